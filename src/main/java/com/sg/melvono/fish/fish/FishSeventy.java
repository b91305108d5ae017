/*
 * Defines the 70-coin fish of type 12 with a 153 by 12 effect area. Each achieve call adds one to
 * the shared FishLayer.catchSeventyCount, and once that reaches
 * FishLocalAchieve.singleAchieveValue(18), achievement 18 is granted only once, because
 * FishAchieve.isCompleteCATCHSUMSEVENTYCount is set first.
 */
package com.sg.melvono.fish.fish;

import com.sg.melvono.fish.achieve.FishAchieve;
import com.sg.melvono.fish.achieve.FishLocalAchieve;
import com.sg.melvono.fish.layer.FishLayer;

public class FishSeventy extends Fish{

	public FishSeventy(){
		super("fish16_", 10, 2);
	}
	
	@Override
	public int getCoin() {
		return 70;
	}

	@Override
	public int getFishType() {
		return 12;
	}
	
	@Override
	public float getEffectWidth() {
		return 153;
	}

	@Override
	public float getEffectHeight() {
		return 12;
	}
	

	@Override
	public void setAnchorPoint() {
		setAnchorPoint(0.19f, 0.5f);
	}

	@Override
	public void achieve(int bullettype) {
		FishLayer.catchSeventyCount++;
		if(FishLayer.catchSeventyCount>=FishLocalAchieve.singleAchieveValue(18)){
			if(!FishAchieve.isCompleteCATCHSUMSEVENTYCount){
				FishAchieve.isCompleteCATCHSUMSEVENTYCount = true;
				FishLocalAchieve.achieve1(18);
			}
		}
		
	}

	@Override
	public float getLightning() {
		return 0.52f;
	}

}
