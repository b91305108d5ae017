/*
 * The 150-coin fish on sprite prefix fish17_, with its hit box, anchor and an achieve hook. It
 * keeps the base getLightning.
 */
package com.sg.melvono.fish.fish;

import com.sg.melvono.fish.achieve.FishAchieve;
import com.sg.melvono.fish.achieve.FishLocalAchieve;
import com.sg.melvono.fish.layer.FishLayer;

public class FishOneHundredAndFifty extends Fish {

	public FishOneHundredAndFifty() {
		super("fish17_", 10, 4);
	}

	@Override
	public int getCoin() {
		return 150;
	}

	@Override
	public int getFishType() {
		return FishFactory.FISH_ONEHUNDREDANDFIFTY;
	}

	@Override
	public float getEffectWidth() {
		return 352f;
	}

	@Override
	public float getEffectHeight() {
		return 42f;
	}

	@Override
	public void setAnchorPoint() {
		setAnchorPoint(0.016f, 0.5f);
	}

	// 决定成就快慢
	@Override
	public void achieve(int level) {
		// Achievement 22 unlocks on a level-1 catch and achievement 25 on a level-9 catch, each
		// only once. Every catch also raises catchHundredAndFifyCount, and achievement 19 unlocks
		// once that count reaches its threshold. Because the level checks are independent of the
		// count, one catch can unlock two achievements.
		if ((level == 1) && !(FishAchieve.isCompleteOnefireHundredAndFifty)) {
			FishAchieve.isCompleteOnefireHundredAndFifty = true;
			FishLocalAchieve.achieve1(22);
		}
		if (level == 9 && !(FishAchieve.isCompleteNinefireHundredAndFifty)) {
			FishAchieve.isCompleteNinefireHundredAndFifty = true;
			FishLocalAchieve.achieve1(25);
		}
		FishLayer.catchHundredAndFifyCount++;
		if ((FishLayer.catchHundredAndFifyCount >= FishLocalAchieve.singleAchieveValue(19)
				&& !FishAchieve.isCompleteCATCHSUMONEHUNDREDANDFIFTYCount)) {
			FishAchieve.isCompleteCATCHSUMONEHUNDREDANDFIFTYCount = true;
			FishLocalAchieve.achieve1(19);
		}
	}

}
