/*
 * The 15-coin pufferfish on sprite prefix fish21_. It uses the same purchase-flag pattern as the
 * dolphin, but keyed on ISBUY_HETUN_KEY and gated by PaypalNewScreen.flag_version_22. The static
 * block loads the flag on first use of the class, and save_isBuy persists it once. achieve unlocks
 * achievement 41 after enough catches, and turnOn may swap a mid-value type id to this one.
 */
package com.sg.melvono.fish.fish;

import android.content.SharedPreferences;

import com.sg.melvono.fish.achieve.FishAchieve;
import com.sg.melvono.fish.achieve.FishLocalAchieve;
import com.sg.melvono.fish.layer.FishLayer;
import com.sg.melvono.fish.paypal.PaypalNewScreen;

import java.util.Random;

import org.cocos2d.nodes.CCDirector;

public class FishHeTun extends Fish {
	public static boolean isBuy = true;
	
	private static final String ISBUY_HETUN_KEY = "ISBUY_HETUN_KEY";
	
	static {
		// A missing key reads as false, and even a stored true is overridden to false when
		// flag_version_22 is off.
		isBuy = CCDirector.sharedDirector().getActivity().getPreferences(0).getBoolean(ISBUY_HETUN_KEY, false);
		
		if(! PaypalNewScreen.flag_version_22){
			isBuy = false;
		}
	}
	
	/**
	 * Writes only when flag_version_22 is on and the flag was still false, so later calls change
	 * nothing.
	 */
	public static void save_isBuy(){
		if(PaypalNewScreen.flag_version_22){
			if(! isBuy){
				isBuy = true;
				
				SharedPreferences shared = CCDirector.sharedDirector().getActivity().getPreferences(0);
				SharedPreferences.Editor edit = shared.edit();
				edit.putBoolean(ISBUY_HETUN_KEY, true);
				edit.commit();
			}
		}
	}
	
	public FishHeTun() {
		super("fish21_", 10, 4);
	}

	@Override
	public int getCoin() {
		return 15;
	}

	@Override
	public int getFishType() {
		return FishFactory.FISH_HETUN;
	}

	@Override
	public float getEffectWidth() {
		return 83f;
	}

	@Override
	public float getEffectHeight() {
		return 12f;
	}

	@Override
	public void setAnchorPoint() {
		setAnchorPoint(0.13f, 0.5f);
	}

	// 决定成就快慢
	@Override
	public void achieve(int level) {
		FishLayer.catchHeTunCount++;
		if ((FishLayer.catchHeTunCount >= FishLocalAchieve
				.singleAchieveValue(41))
				&& !FishAchieve.isCompleteCATCHSUMHETUNCount) {
			FishAchieve.isCompleteCATCHSUMHETUNCount = true;
			FishLocalAchieve.achieve1(41);
		}
	}

	@Override
	public float getLightning() {
		return 0.13f;
	}

	/**
	 * Makes one draw in 0..99. FISH_TWENTY, FISH_THIRTY and FISH_JELLYFISH switch to FISH_HETUN
	 * below 15, FISH_FIFTY below 10, and other ids return unchanged. Example: with a draw of 12,
	 * FISH_FIFTY stays FISH_FIFTY while FISH_THIRTY becomes FISH_HETUN.
	 */
	public static int turnOn(int type) {
		int changeType = type;
		Random r = new Random();
		int suiTiNum = r.nextInt(100);
		switch (type) {
		case FishFactory.FISH_TWENTY:
			if (suiTiNum < 15)
			{
				changeType = FishFactory.FISH_HETUN;
			}
			break;
		case FishFactory.FISH_THIRTY:
			if (suiTiNum < 15)
			{
				changeType = FishFactory.FISH_HETUN;
			}
			break;
		case FishFactory.FISH_FIFTY:
			if (suiTiNum < 10)
			{
				changeType = FishFactory.FISH_HETUN;
			}
			break; 
		case FishFactory.FISH_JELLYFISH:
			if (suiTiNum < 15)
			{
				changeType = FishFactory.FISH_HETUN;
			}
			break; 
			
		default:
			break; 
		}
		return changeType;
		
	}
}
