/*
 * A zero-coin item fish on sprite prefix fish18_. Catching it adds one lunpan prop and posts a
 * message to the top layer, and its achieve hook counts catches toward achievement 30.
 */
package com.sg.melvono.fish.fish;

import com.sg.melvono.fish.FishActivity;
import com.sg.melvono.fish.Message;
import com.sg.melvono.fish.achieve.FishAchieve;
import com.sg.melvono.fish.achieve.FishLocalAchieve;
import com.sg.melvono.fish.layer.FishLayer;
import com.sg.melvono.fish.layer.TopLayer;

import org.cocos2d.nodes.CCDirector;

public class FishItem1 extends Fish {

	public FishItem1() {
		super("fish18_", 10, 4);
	}

	@Override
	public int getCoin() {
		return 0;
	}

	@Override
	public int getFishType() {
		return FishFactory.FISH_ITEM1;
	}

	@Override
	public float getEffectWidth() {
		return 64f;
	}

	@Override
	public float getEffectHeight() {
		return 12f;
	}

	@Override
	public void setAnchorPoint() {
		setAnchorPoint(0.15f, 0.5f);
	}

	/**
	 * Runs the base catch first, then increments TopLayer.prop_lunpan. It then shows
	 * Message_LUNPAN at startX, startY on child 2 of the activity's result node, cast to TopLayer.
	 */
	@Override
	public void catched() {
		super.catched();
		TopLayer.prop_lunpan++;

		// 发送消息显示道具鱼名字
		TopLayer topLayer = (TopLayer) ((FishActivity) CCDirector
				.sharedDirector().getActivity()).result.getChild(2);
		topLayer.catchMonsterMessage(startX, startY, Message.Message_LUNPAN);

	}

	// 当前鱼为鱼类道具时应要加成就
	@Override
	public void achieve(int level) {
		// Counts in catchForgCount against achievement 30's threshold, so these catches progress
		// separately from the coin-value fish counters.
		FishLayer.catchForgCount++;
		if ((FishLayer.catchForgCount >= FishLocalAchieve
				.singleAchieveValue(30))
				&& !FishAchieve.isCompleteCATCHSUMFROGCount) {
			FishAchieve.isCompleteCATCHSUMFROGCount = true;
			FishLocalAchieve.achieve1(30);
		}

	}

	@Override
	public float getLightning() {
		return 0.41f;
	}

}
