/*
 * Defines a fish worth no coins, of type FishFactory.FISH_WUGUI. A catch runs the base handling,
 * adds one to the shared TopLayer.prop_baoxiang counter and has the top layer show a BAOXIANG
 * message at the catch position. achieve grants achievement 38 only for bullet type 1, and grants
 * achievement 39 on every call.
 */
package com.sg.melvono.fish.fish;

import com.sg.melvono.fish.FishActivity;
import com.sg.melvono.fish.Message;
import com.sg.melvono.fish.achieve.FishLocalAchieve;
import com.sg.melvono.fish.layer.TopLayer;

import org.cocos2d.nodes.CCDirector;

public class FishWuGui extends Fish{

	public FishWuGui() {
		super("fish19_", 10, 4);
	}

	@Override
	public int getCoin() {
		return 0;
	}

	@Override
	public int getFishType() {
		return FishFactory.FISH_WUGUI;
	}

	@Override
	public float getEffectWidth() {
		return 60;
	}

	@Override
	public float getEffectHeight() {
		return 24;
	}

	@Override
	public void setAnchorPoint() {
		setAnchorPoint(0.45f, 0.5f);
	}

	@Override
	public void catched(){
		super.catched();
		// The cast assumes child 2 of the activity's result node is a TopLayer; any other node
		// there throws a ClassCastException.
		TopLayer.prop_baoxiang++;
		((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).catchMonsterMessage(startX,startY,Message.Message_BAOXIANG);
	}
	
	@Override
	public void achieve(int bullettype) {
		if(bullettype==1){
			FishLocalAchieve.achieve1(38);
		}
		
		FishLocalAchieve.achieve1(39);
	}

	@Override
	public float getLightning() {
		return 0.45f;
	}

}
