package com.sg.melvono.fish.animation;

import com.sg.melvono.fish.FishActivity;
import com.sg.melvono.fish.achieve.AchieveDomain;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.SoundEngine;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;

/**
 * The popup of a newly unlocked achievement: a panel with the achievement's icon, name and points
 * drops in at the top of the HUD, stays, and goes back up. TopLayer shows one achievement at a
 * time: it clears isDisplay before calling achieveAnimation, and the popup sets it again when it
 * is gone (or the game scene is left), which lets the next queued achievement show. A popup that a
 * new one replaces does not set it: the gate stays with the new popup.
 */
public class Achieve {

	public static final int TAG = 1060;

	public static boolean isDisplay = true;

	/** True while achieveAnimation removes the popup it replaces. */
	private static boolean replacing;

	public void achieveAnimation(AchieveDomain ach) {
		CCNode top = ((FishActivity) CCDirector.sharedDirector().getActivity()).result
				.getChild(2);
		replacing = true;
		top.removeChild(TAG, true);
		replacing = false;
		SoundEngine.playMusic(9);

		// Leaving the game scene while it shows must not hold the queue up.
		CCSprite panel = new CCSprite("images/achieve/achieve_pop.png") {
			@Override
			public void onExit() {
				super.onExit();
				if (!replacing)
					isDisplay = true;
			}
		};
		float h = panel.getContentSize().height;
		CCSprite icon = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName(ach.getPic() + ".png"));
		icon.setPosition(h / 2, h / 2);
		panel.addChild(icon);
		CCLabel name = CCLabel.makeLabel(ach.getName(), null, 20);
		name.setAnchorPoint(0, 0.5f);
		name.setPosition(h, h * 2 / 3);
		panel.addChild(name);
		CCLabel points = CCLabel.makeLabel("+" + ach.getOfpts(), null, 16);
		points.setAnchorPoint(0, 0.5f);
		points.setPosition(h, h / 3);
		panel.addChild(points);

		float scale = ContextConfigure.topScale;
		panel.setScale(scale);
		float x = FishActivity.DEVICE_WIDTH / 2;
		CGPoint out = CGPoint.ccp(x, FishActivity.DEVICE_HEIGHT + h * scale);
		CGPoint in = CGPoint.ccp(x, FishActivity.DEVICE_HEIGHT - h * scale);
		panel.setPosition(out);
		top.addChild(panel, 1000, TAG);
		panel.runAction(CCSequence.actions(CCMoveTo.action(0.3f, in),
				CCDelayTime.action_2(2.5f), CCMoveTo.action(0.3f, out),
				CCCallFuncN.action(this, "finish")));
	}

	public void finish(Object sender) {
		((CCNode) sender).removeFromParentAndCleanup(true);
		isDisplay = true;
	}
}
