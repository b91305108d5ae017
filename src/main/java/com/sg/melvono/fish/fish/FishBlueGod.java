/*
 * Defines the fish created for the blue-god type id. It has a fixed 20-coin value, its own hit
 * box, anchor and lightning value, and an achieve hook that counts catches in a shared FishLayer
 * counter and unlocks achievement 43 once.
 */
package com.sg.melvono.fish.fish;

import com.sg.melvono.fish.achieve.FishAchieve;
import com.sg.melvono.fish.achieve.FishLocalAchieve;
import com.sg.melvono.fish.layer.FishLayer;

public class FishBlueGod extends Fish {

	public FishBlueGod(String path) {
		super(path, 10, 4);

	}

	@Override
	public int getCoin() {

		return 20;
	}

	@Override
	public int getFishType() {

		return FishFactory.FISH_BLUEGODS;
	}

	@Override
	public float getEffectWidth() {

		return 75.0f;
	}

	@Override
	public float getEffectHeight() {

		return 18.0f;
	}

	@Override
	public void setAnchorPoint() {
		setAnchorPoint(0.45f, 0.45f);
	}

	@Override
	public void achieve(int level) {
		// The counter rises before the comparison, so the catch that reaches the threshold is the
		// one that unlocks. The flag then keeps achieve1(43) from firing on later catches.
		FishLayer.catchBuleGodsCount++;
		if ((FishLayer.catchBuleGodsCount >= FishLocalAchieve
				.singleAchieveValue(43))
				&& !FishAchieve.isCompleteCATCHBLUEGODCount) {
			FishAchieve.isCompleteCATCHBLUEGODCount = true;
			FishLocalAchieve.achieve1(43);
		}
	}

	@Override
	public float getLightning() {
		return 0.40f;
	}

}
