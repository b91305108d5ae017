/*
 * The 50-coin fish on sprite prefix fish09_, with its hit box, anchor and lightning value. Its
 * achieve hook tallies catches in FishLayer.catchFiftyCount and unlocks achievement 15 once the
 * tally reaches that achievement's threshold.
 */
package com.sg.melvono.fish.fish;

import com.sg.melvono.fish.achieve.FishAchieve;
import com.sg.melvono.fish.achieve.FishLocalAchieve;
import com.sg.melvono.fish.layer.FishLayer;

public class FishFifty extends Fish {

	public FishFifty() {
		super("fish09_", 10, 4);
	}

	@Override
	public int getCoin() {
		return 50;
	}

	@Override
	public int getFishType() {
		return FishFactory.FISH_FIFTY;
	}

	@Override
	public float getEffectWidth() {
		return 85f;
	}

	@Override
	public float getEffectHeight() {
		return 20f;
	}

	@Override
	public void setAnchorPoint() {
		setAnchorPoint(0.30f, 0.5f);
	}

		@Override
		public void achieve(int level) {
			FishLayer.catchFiftyCount++;
			// The completion flag is set before achieve1 runs, so further catches keep counting
			// but never unlock 15 again.
			if((FishLayer.catchFiftyCount>=FishLocalAchieve.singleAchieveValue(15))&&!FishAchieve.isCompleteCATCHSUMFIFTYCount){
				FishAchieve.isCompleteCATCHSUMFIFTYCount=true;
				FishLocalAchieve.achieve1(15);
			}
			
		}
		
		@Override
		public float getLightning() {
			return 0.43f;
		}

}
