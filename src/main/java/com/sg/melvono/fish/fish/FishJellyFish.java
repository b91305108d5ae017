/*
 * The 35-coin jellyfish on sprite prefix fish14_, with its hit box, anchor and lightning value.
 * achieve counts catches in FishLayer.catchJellyFishCount and unlocks achievement 20 the first
 * time the count reaches that achievement's threshold.
 */
package com.sg.melvono.fish.fish;

import com.sg.melvono.fish.achieve.FishAchieve;
import com.sg.melvono.fish.achieve.FishLocalAchieve;
import com.sg.melvono.fish.layer.FishLayer;

public class FishJellyFish extends Fish {

	public FishJellyFish() {
		super("fish14_", 10, 4);
	}

	@Override
	public int getCoin() {
		return 35;
	}

	@Override
	public int getFishType() {
		return FishFactory.FISH_JELLYFISH;
	}

	@Override
	public float getEffectWidth() {
		return 70f;
	}

	@Override
	public float getEffectHeight() {
		return 25f;
	}

	@Override
	public void setAnchorPoint() {
		setAnchorPoint(0.03f, 0.5f);
	}

	// 决定成就快慢
	@Override
	public void achieve(int level) {
		// The count rises on every catch, even after the achievement is complete.
		FishLayer.catchJellyFishCount++;
		if ((FishLayer.catchJellyFishCount >= FishLocalAchieve
				.singleAchieveValue(20))
				&& !FishAchieve.isCompleteCATCHSUMJELLYFISHCount) {
			FishAchieve.isCompleteCATCHSUMJELLYFISHCount = true;
			FishLocalAchieve.achieve1(20);
		}
	}

	@Override
	public float getLightning() {
		return 0.5f;
	}

}
