/*
 * The 1-coin fish on sprite prefix fish01_, which FishFactory also builds for any unknown id.
 * achieve counts catches toward achievement 11 and unlocks it once.
 */
package com.sg.melvono.fish.fish;

import com.sg.melvono.fish.achieve.FishAchieve;
import com.sg.melvono.fish.achieve.FishLocalAchieve;
import com.sg.melvono.fish.layer.FishLayer;

public class FishOne extends Fish {

	public FishOne() {
		super("fish01_", 10, 2);
	}

	@Override
	public int getCoin() {
		return 1;
	}

	@Override
	public int getFishType() {
		return FishFactory.FISH_ONE;
	}

	@Override
	public float getEffectWidth() {
		return 40f;
	}

	@Override
	public float getEffectHeight() {
		return 4f;
	}

	@Override
	public void setAnchorPoint() {
		setAnchorPoint(0.04f, 0.5f);
	}
	// 决定成就快慢

	@Override
	public void achieve(int level) {
		// The flag check limits achieve1(11) to a single call, even though the count keeps growing
		// with every catch.
		FishLayer.catchOneCount++;
		if ((FishLayer.catchOneCount >= FishLocalAchieve
				.singleAchieveValue(11)) && !FishAchieve.isCompleteCATCHSUMOneCount ) {
			FishAchieve.isCompleteCATCHSUMOneCount=true;
			FishLocalAchieve.achieve1(11);
		}
	}

	@Override
	public float getLightning() {
		return 0.3f;
	}

}
