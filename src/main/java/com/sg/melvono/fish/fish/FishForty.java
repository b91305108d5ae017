package com.sg.melvono.fish.fish;

import com.sg.melvono.fish.achieve.FishAchieve;
import com.sg.melvono.fish.achieve.FishLocalAchieve;
import com.sg.melvono.fish.layer.FishLayer;

/**
 * The turtle: worth 40 coins, type 8.
 */
public class FishForty extends Fish {

	public FishForty() {
		super("fish08_", 10, 4);
	}

	@Override
	public int getCoin() {
		return 40;
	}

	@Override
	public int getFishType() {
		return FishFactory.FISH_FORTY;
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
		setAnchorPoint(0.10f, 0.5f);
	}

	@Override
	public void achieve(int bullettype) {
		// Counts every catch. Achievement 13 (1000 turtles) is granted once.
		FishLayer.catchFortyCount++;
		if ((FishLayer.catchFortyCount >= FishLocalAchieve.singleAchieveValue(13))
				&& !FishAchieve.isCompleteCATCHSUMFORTYCount) {
			FishAchieve.isCompleteCATCHSUMFORTYCount = true;
			FishLocalAchieve.achieve1(13);
		}
	}

	@Override
	public float getLightning() {
		return 0.43f;
	}

}
