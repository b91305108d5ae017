/*
 * Defines the fish worth 120 coins with fish type 15, a 233 by 19 effect area and an anchor near
 * its left edge. A catch runs the base handling, plays sound 15 and raises the shared
 * FishLayer.isSeamaidCatched flag. achieve grants one-time achievements for catches with bullet
 * type 1 or 8, and counts every catch toward achievement 17, whose target is read from
 * FishLocalAchieve.singleAchieveValue(17).
 */
package com.sg.melvono.fish.fish;

import com.sg.melvono.fish.achieve.FishAchieve;
import com.sg.melvono.fish.achieve.FishLocalAchieve;
import com.sg.melvono.fish.layer.FishLayer;
import com.sg.melvono.fish.util.SoundEngine;

public class FishOneHundredAndTwenty extends Fish {
	
	public FishOneHundredAndTwenty(String image) {
		super(image, 16, 4);
	}

	@Override
	public int getCoin() {
		return 120;
	}

	@Override
	public int getFishType() {
		return 15;
	}

	@Override
	public float getEffectWidth() {
		return 233;
	}

	@Override
	public float getEffectHeight() {
		return 19;
	}

	@Override
	public void setAnchorPoint() {
		setAnchorPoint(0.02f, 0.5f);
	}

	@Override
	public void catched(int fish,float startX,float startY,int multiple) {
		super.catched(fish,startX,startY, multiple);
		SoundEngine.playMusic(15);
		FishLayer.isSeamaidCatched = true;
	}
	
	@Override
	public void achieve(int bullettype) {
		if(bullettype==1){
			if(!FishAchieve.isCompleteOnefireHundredAndTwtenty){
				FishAchieve.isCompleteOnefireHundredAndTwtenty = true;
				FishLocalAchieve.achieve1(21);
			}
		}
		
		if(bullettype==8){
			if(!FishAchieve.isCompleteEightfireHundredAndTwtenty){
				FishAchieve.isCompleteEightfireHundredAndTwtenty = true;
				FishLocalAchieve.achieve1(24);
			}
		}
		
		FishLayer.catchHundredAndTwentyCount++;
		// The count keeps rising past the target, so the FishAchieve flag, not the comparison, is
		// what stops achievement 17 from being granted again.
		if(FishLayer.catchHundredAndTwentyCount>=FishLocalAchieve.singleAchieveValue(17)){
			if(!FishAchieve.isCompleteCATCHSUMONEHUNDREDANDTWENTYCount){
				FishAchieve.isCompleteCATCHSUMONEHUNDREDANDTWENTYCount = true;
				FishLocalAchieve.achieve1(17);
			}
		}
		
		
	}

	@Override
	public float getLightning() {
		return 0.5f;
	}
	
	
	

}
