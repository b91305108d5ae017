/*
 * The 90-coin dolphin fish on sprite prefix fish20_, with a purchase flag kept in the activity's
 * preferences. The static block loads isBuy when the class is first used and forces it false
 * unless PaypalNewScreen.flag_version_20 is set, and save_isBuy sets and persists it under the
 * same key. catched adds sound 39 to the base catch handling. achieve unlocks achievement 40 once,
 * and turnOn may swap a high-value type id to this one.
 */
package com.sg.melvono.fish.fish;

import android.content.SharedPreferences;

import com.sg.melvono.fish.achieve.FishAchieve;
import com.sg.melvono.fish.achieve.FishLocalAchieve;
import com.sg.melvono.fish.layer.FishLayer;
import com.sg.melvono.fish.paypal.PaypalNewScreen;
import com.sg.melvono.fish.util.SoundEngine;

import java.util.Random;

import org.cocos2d.nodes.CCDirector;

public class FishHaiTun extends Fish {
	public static boolean isBuy = true;
	
	private static final String ISBUY_HAITUN_KEY = "ISBUY_HAITUN_KEY";
	
	static {
		// Runs once, when the class loads, and reads through the director's activity, so that
		// activity has to be available by then. A missing key reads as false.
		isBuy = CCDirector.sharedDirector().getActivity().getPreferences(0).getBoolean(ISBUY_HAITUN_KEY, false);
		
		if(! PaypalNewScreen.flag_version_20){
			isBuy = false;
		}
	}
	
	/**
	 * Does nothing when flag_version_20 is off or isBuy is already true, so the preference is
	 * written at most once per run. commit writes it synchronously.
	 */
	public static void save_isBuy(){
		if(PaypalNewScreen.flag_version_20){
			if(! isBuy){
				isBuy = true;
				
				SharedPreferences shared = CCDirector.sharedDirector().getActivity().getPreferences(0);
				SharedPreferences.Editor edit = shared.edit();
				edit.putBoolean(ISBUY_HAITUN_KEY, true);
				edit.commit();
			}
		}
	}
	
	public FishHaiTun() {
		super("fish20_", 10, 4);
	}

	@Override
	public int getCoin() {
		return 90;
	}

	@Override
	public int getFishType() {
		return FishFactory.FISH_HAITUN;
	}

	@Override
	public float getEffectWidth() {
		return 252f;
	}

	@Override
	public float getEffectHeight() {
		return 29f;
	}

	@Override
	public void setAnchorPoint() {
		setAnchorPoint(0.08f, 0.5f);
	}

	@Override
	public void catched(int catchNum, float startX, float startY,
			int multipleType) {
		// The base handling runs first, then sound 39 plays.
		super.catched(catchNum, startX, startY, multipleType);
		
		SoundEngine.playMusic(39);
	}

	// 决定成就快慢
	@Override
	public void achieve(int level) {
		FishLayer.catchHaiTunCount++;
		if ((FishLayer.catchHaiTunCount >= FishLocalAchieve
				.singleAchieveValue(40))
				&& !FishAchieve.isCompleteCATCHSUMHAITUNCount) {
			FishAchieve.isCompleteCATCHSUMHAITUNCount = true;
			FishLocalAchieve.achieve1(40);
		}
	}

	@Override
	public float getLightning() {
		return 0.08f;
	}

	/**
	 * Makes one draw in 0..99 and swaps the id for FISH_HAITUN with 10% odds for FISH_HUNDRED,
	 * FISH_ONEHUNDREDANDFIFTY and FISH_ONEHUNDREDANDTWENTY, and 20% for FISH_SEVENTY. Other ids
	 * pass through unchanged. Example: FISH_SEVENTY with a draw of 15 becomes FISH_HAITUN, while
	 * FISH_HUNDRED with the same draw stays.
	 */
	public static int turnOn(int type) {
		int changeType = type;
		Random r = new Random();
		int suiTiNum = r.nextInt(100);
		switch (type) {
		case FishFactory.FISH_HUNDRED:
			if (suiTiNum < 10)
			{
				changeType = FishFactory.FISH_HAITUN;
			}
			break;
		case FishFactory.FISH_SEVENTY:
			if (suiTiNum < 20)
			{
				changeType = FishFactory.FISH_HAITUN;
			}
			break;
		case FishFactory.FISH_ONEHUNDREDANDFIFTY:
			if (suiTiNum < 10)
			{
				changeType = FishFactory.FISH_HAITUN;
			}
			break;
		case FishFactory.FISH_ONEHUNDREDANDTWENTY:
			if (suiTiNum < 10)
			{
				changeType = FishFactory.FISH_HAITUN;
			}
			break;  
		default:
			break;
		}
		return changeType;

	}
}
