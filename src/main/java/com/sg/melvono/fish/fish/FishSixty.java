/*
 * Defines the 60-coin fish of type 10 with a 75 by 65 effect area. Each achieve call adds one to
 * the shared FishLayer.catchSixtyCount, and once that reaches
 * FishLocalAchieve.singleAchieveValue(12), achievement 12 is granted a single time, guarded by
 * FishAchieve.isCompleteCATCHSUMSixtyCount.
 */
package com.sg.melvono.fish.fish;

import com.sg.melvono.fish.achieve.FishAchieve;
import com.sg.melvono.fish.achieve.FishLocalAchieve;
import com.sg.melvono.fish.layer.FishLayer;

public class FishSixty extends Fish{

	public FishSixty(){
		super("fish10_", 10, 4);
	}
	
	@Override
	public int getCoin() {
		return 60;
	}

	@Override
	public int getFishType() {
		return 10;
	}
	
	@Override
	public float getEffectWidth() {
		return 75;
	}

	@Override
	public float getEffectHeight() {
		return 65;
	}
	

	@Override
	public void setAnchorPoint() {
		setAnchorPoint(0.06f, 0.5f);
	}

	@Override
	public void achieve(int bullettype) {
		
		FishLayer.catchSixtyCount++;
		if(FishLayer.catchSixtyCount>=FishLocalAchieve.singleAchieveValue(12)){
			if(!FishAchieve.isCompleteCATCHSUMSixtyCount){
				FishAchieve.isCompleteCATCHSUMSixtyCount = true;
				FishLocalAchieve.achieve1(12);
			}
		}
	}

	@Override
	public float getLightning() {
		return 0.7f;
	}

}
