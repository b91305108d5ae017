package com.sg.melvono.fish;

import com.sg.melvono.fish.achieve.FishAchieve;
import com.sg.melvono.fish.achieve.FishLocalAchieve;
import com.sg.melvono.fish.layer.FishLayer;
import com.sg.melvono.fish.layer.TopLayer;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;

/**
 * One laser shot. The beam is a node on FishLayer's bg with tag 1050, anchored at its bottom
 * centre on the cannon and turned like the cannon (90 - angle). While it lives FishLayer.laserFlag
 * holds, so FishLayer's laser pass catches every fish that touches it. The beam lasts as long as
 * TopLayer's bar drain (2 s); the cannon then slides down (TopLayer, from 2.05 s for 0.5 s) and
 * the normal cannon comes back.
 */
public class Laser {

	public static final int TAG = 1050;

	static final float BEAM_TIME = 2f;
	static final float RESTORE_TIME = 0.6f;
	static final float BEAM_WIDTH = 60f;

	CCNode bg;
	CCNode beam;
	/** From firing until the beam goes out. */
	boolean live;

	public void fireLaser(CCNode bg, float startX, float startY, float endX,
			float endY, float angle) {
		this.bg = bg;
		bg.removeChild(TAG, true);

		// Long enough to leave the 1024x768 design space from any start point.
		float length = (float) Math.max(1280, Math.hypot(bg.getContentSize().width,
				bg.getContentSize().height));
		// The beam catches only while the game scene runs: a scene pushed over it (or one that
		// replaces it) must not leave FishLayer looking for a beam that is not there.
		beam = new CCNode() {
			@Override
			public void onEnter() {
				super.onEnter();
				FishLayer.laserFlag = live;
			}

			@Override
			public void onExit() {
				super.onExit();
				FishLayer.laserFlag = false;
			}
		};
		beam.setContentSize(BEAM_WIDTH, length);
		beam.setAnchorPoint(0.5f, 0f);
		beam.setPosition(startX, startY);
		beam.setRotation(90 - angle);

		ArrayList<CCSpriteFrame> frames = new ArrayList<CCSpriteFrame>();
		for (int i = 1; i <= 4; i++) {
			frames.add(CCSpriteFrameCache.spriteFrameByName("laser_0" + i + ".png"));
		}
		CCSprite light = CCSprite.sprite(frames.get(0));
		light.setAnchorPoint(0.5f, 0f);
		light.setPosition(BEAM_WIDTH / 2, 0);
		light.setScaleX(BEAM_WIDTH / light.getContentSize().width);
		light.setScaleY(length / light.getContentSize().height);
		beam.addChild(light);
		live = true;
		bg.addChild(beam, 10, TAG);
		light.runAction(CCRepeatForever.action(CCAnimate.action(0.2f,
				CCAnimation.animation("laser", frames), false)));

		FishLayer.laserHaveFishCoins = 0;
		topLayer().subLaserProsess();

		beam.runAction(CCSequence.actions(CCDelayTime.action_2(BEAM_TIME),
				CCCallFunc.action(this, "beamEnd"),
				CCDelayTime.action_2(RESTORE_TIME),
				CCCallFunc.action(this, "laserEnd")));
	}

	/** The beam goes out: no more catches; the coins of this one shot go to the achievements. */
	public void beamEnd() {
		live = false;
		FishLayer.laserFlag = false;
		beam.setVisible(false);
		int coins = FishLayer.laserHaveFishCoins;
		FishLayer.laserHaveFishCoins = 0;
		if (coins > FishAchieve.highest_onelaserCoins) {
			FishAchieve.highest_onelaserCoins = coins;
		}
		FishLocalAchieve.achieve2(FishAchieve.ONELASERGAIN, coins);
	}

	/** After the cannon has slid down: the normal cannon returns and taps fire again. */
	public void laserEnd() {
		bg.removeChild(beam, true);
		FishLayer.laseringFlag = false;
		topLayer().changeFire();
	}

	TopLayer topLayer() {
		return (TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result
				.getChild(2);
	}
}
