/*
 * The 100-coin fish on sprite prefix fish13_. Its achieve hook can unlock up to three achievements
 * from a single catch.
 */
package com.sg.melvono.fish.fish;

import com.sg.melvono.fish.achieve.FishAchieve;
import com.sg.melvono.fish.achieve.FishLocalAchieve;
import com.sg.melvono.fish.layer.FishLayer;

public class FishHundred extends Fish {

	public FishHundred() {
		super("fish13_", 10, 2);
	}

	@Override
	public int getCoin() {
		return 100;
	}

	@Override
	public int getFishType() {
		return FishFactory.FISH_HUNDRED;
	}

	@Override
	public float getEffectWidth() {
		return 230f;
	}

	@Override
	public float getEffectHeight() {
		return 23f;
	}

	@Override
	public void setAnchorPoint() {
		setAnchorPoint(0.016f, 0.5f);
	}

	/**
	 * Achievement 10 unlocks on a catch at level 1 and achievement 23 on a catch at level 7, each
	 * only once. Separately, every catch increments catchHundredCount, and achievement 14 unlocks
	 * once that count reaches its threshold. Example: a first catch at level 7 unlocks 23 and, if
	 * 14's threshold is 1, also 14.
	 */
	@Override
	public void achieve(int level) {
		if ((level == 1) && !(FishAchieve.isCompleteOnefireHundred)) {
			FishAchieve.isCompleteOnefireHundred = true;
			FishLocalAchieve.achieve1(10);
		}
		if (level == 7
				&& !(FishAchieve.isCompleteSevenfireHundred)) {
			FishAchieve.isCompleteSevenfireHundred = true;
			FishLocalAchieve.achieve1(23);
		}
		FishLayer.catchHundredCount++;
		if ((FishLayer.catchHundredCount >= FishLocalAchieve
				.singleAchieveValue(14))
				&& !FishAchieve.isCompleteCATCHSUMHUNDREDCount) {
			FishAchieve.isCompleteCATCHSUMHUNDREDCount = true;
			FishLocalAchieve.achieve1(14);
		}

	}
	
	@Override
	public float getLightning() {
		return 0.7f;
	}

}
