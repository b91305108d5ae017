package com.sg.melvono.fish.fish;

import com.sg.melvono.fish.achieve.FishAchieve;
import com.sg.melvono.fish.achieve.FishLocalAchieve;
import com.sg.melvono.fish.layer.FishLayer;

/**
 * The flying fish: worth 45 coins, type 17.
 */
public class FishFly extends Fish {

	public FishFly() {
		super("fish15_", 10, 4);
	}

	@Override
	public int getCoin() {
		return 45;
	}

	@Override
	public int getFishType() {
		return FishFactory.FISH_FLY;
	}

	@Override
	public float getEffectWidth() {
		return 80f;
	}

	@Override
	public float getEffectHeight() {
		return 20f;
	}

	@Override
	public void setAnchorPoint() {
		setAnchorPoint(0.20f, 0.5f);
	}

	@Override
	public void achieve(int bullettype) {
		// Counts every catch. Achievement 37 (300 flying fish) is granted once.
		FishLayer.catchFlyCount++;
		if ((FishLayer.catchFlyCount >= FishLocalAchieve.singleAchieveValue(37))
				&& !FishAchieve.isCompleteCATCHSUMFFLYCount) {
			FishAchieve.isCompleteCATCHSUMFFLYCount = true;
			FishLocalAchieve.achieve1(37);
		}
	}

	@Override
	public float getLightning() {
		return 0.43f;
	}

}
