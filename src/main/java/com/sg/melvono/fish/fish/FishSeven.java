/*
 * Defines the 7-coin fish of type 4 with a 53 by 10 effect area. Each achieve call adds one to the
 * shared FishLayer.catchSevenCount, and once that reaches FishLocalAchieve.singleAchieveValue(16),
 * achievement 16 is granted a single time, guarded by FishAchieve.isCompleteCATCHSUMSEVENCount.
 */
package com.sg.melvono.fish.fish;

import com.sg.melvono.fish.achieve.FishAchieve;
import com.sg.melvono.fish.achieve.FishLocalAchieve;
import com.sg.melvono.fish.layer.FishLayer;

public class FishSeven extends Fish{
	


	public FishSeven(){
		super("fish04_", 10, 2);
	}

	@Override
	public int getCoin() {
		return 7;
	}

	@Override
	public int getFishType() {
		return 4;
	}
	
	@Override
	public float getEffectWidth() {
		return 53;
	}

	@Override
	public float getEffectHeight() {
		return 10;
	}
	

	@Override
	public void setAnchorPoint() {
		setAnchorPoint(0.03f, 0.5f);
	}

	@Override
	public void achieve(int bullettype) {
		FishLayer.catchSevenCount++;
		if(FishLayer.catchSevenCount>=FishLocalAchieve.singleAchieveValue(16)){
			if(!FishAchieve.isCompleteCATCHSUMSEVENCount){
				FishAchieve.isCompleteCATCHSUMSEVENCount = true;
				FishLocalAchieve.achieve1(16);
			}
		}
		
	}

	@Override
	public float getLightning() {
		return 0.4f;
	}
}
