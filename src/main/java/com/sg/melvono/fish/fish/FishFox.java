/*
 * The 5-coin fox fish on sprite prefix fish24_, with a static turnOn that may replace a low-value
 * type id with the fox id. Its achieve hook counts fox catches in FishLayer and unlocks
 * achievement 44 once.
 */
package com.sg.melvono.fish.fish;

import com.sg.melvono.fish.achieve.FishAchieve;
import com.sg.melvono.fish.achieve.FishLocalAchieve;
import com.sg.melvono.fish.layer.FishLayer;

import java.util.Random;

public class FishFox extends Fish {

	/**
	 * Lets callers choose the sprite prefix, loop frame count and effect count instead of the
	 * fixed defaults used by the no-argument constructor.
	 */
	public FishFox(String fishPicName, int loopFrame, int effectCount) {
		super(fishPicName, loopFrame, effectCount);
	}
	
	

	public FishFox() {
		super("fish24_", 8, 5);
	}

	@Override
	public int getCoin() {
		return 5;
	}

	@Override
	public int getFishType() {
		return FishFactory.FISH_FOX;
	}

	@Override
	public float getEffectWidth() {
		return 75f;
	}

	@Override
	public float getEffectHeight() {
		return 15f;
	}

	@Override
	public void setAnchorPoint() {
		setAnchorPoint(0.40f, 0.5f);
		
		
	}

	@Override
	public float getLightning() {
		return 0.4f;
	}
	
	@Override
	public void achieve(int level) {
		FishLayer.catchFoxCount++;
		if(FishLayer.catchFoxCount>=FishLocalAchieve.singleAchieveValue(44)&&!FishAchieve.isCompleteCATFOXCount){
			FishAchieve.isCompleteCATFOXCount=true;
			FishLocalAchieve.achieve1(44);
		}
		
	}
	
	/**
	 * Draws one number in 0..99 and swaps the id for FISH_FOX when the draw falls under the case's
	 * limit: 10% for FISH_ONE and FISH_SEVEN, 20% for FISH_TWO and FISH_FOUR. Any other id comes
	 * back unchanged. Example: FISH_TWO with a draw of 17 returns FISH_FOX, and with a draw of 20
	 * returns FISH_TWO.
	 */
	public static int turnOn(int type){
		int changeType = type;
		Random r = new Random();
		int suiTiNum = r.nextInt(100);
		switch (type) {
		case FishFactory.FISH_ONE:
			if (suiTiNum < 10)
			{
				changeType = FishFactory.FISH_FOX;
			}
			break;
		case FishFactory.FISH_TWO:
			if (suiTiNum < 20)
			{
				changeType = FishFactory.FISH_FOX;
			}
			break;
		case FishFactory.FISH_FOUR:
			if (suiTiNum < 20)
			{
				changeType = FishFactory.FISH_FOX;
			}
			break;
		case FishFactory.FISH_SEVEN:
			if (suiTiNum < 10)
			{
				changeType = FishFactory.FISH_FOX;
			}
			break;

		default:
			break;
		}
		return changeType;
		
	}

}
