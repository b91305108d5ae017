/*
 * Plays a looping open-and-close animation on a sprite. The constructor builds one action sequence
 * from cached sprite frames: a 10 s wait, an 11-frame opening over 2 s, a 5 s wait, then a
 * 13-frame closing over 1 s. run() turns the sprite to a random angle and repeats that sequence
 * forever, so the sequence exists only after construction and starts only when run() is called.
 */
package com.sg.melvono.fish.fish;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCRotateTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;

public class Shell extends CCSprite {

	CCSequence sequence;

	public Shell() {
		super(
				CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(
						"bk_01.png"));

		// Each frame gets 2/11 s, so the 11 frames fill the 2 s set on the animate below.
		CCAnimation openAnimation = CCAnimation.animation("open",
				2.0f / (11.0f));

		// i from 0 to 10 gives frame names bk_01 to bk_11, since %02d pads i + 1 to two digits.
		for (int i = 0; i < 11; i++) {
			CCSpriteFrame frame = CCSpriteFrameCache
					.sharedSpriteFrameCache()
					.getSpriteFrame(String.format("%s%02d.png", "bk_", i + 1));
			openAnimation.addFrame(frame);
		}

		CCAnimate openAnimate = CCAnimate.action(2f, openAnimation, false);

		CCAnimation closeAnimation = CCAnimation.animation("close",
				1.0f / (13.0f));
		// i from 11 to 23 gives frame names bk_12 to bk_24, the 13 closing frames.
		for (int i = 11; i < 24; i++) {
			CCSpriteFrame frame = CCSpriteFrameCache
					.sharedSpriteFrameCache()
					.getSpriteFrame(String.format("%s%02d.png", "bk_", i + 1));
			closeAnimation.addFrame(frame);
		}
		CCAnimate closeanimate = CCAnimate.action(1.0f, closeAnimation, false);

		CCDelayTime delay1 = CCDelayTime.action_2(10.0f);
		CCDelayTime delay2 = CCDelayTime.action_2(5.0f);
		sequence = CCSequence.actions(delay1, openAnimate, delay2, closeanimate);

	}

	public void run() {

		// Math.random() is in [0, 1), so the angle is in [0, 360) degrees; a zero-duration rotate
		// applies it at once.
		float rotation = new Double(Math.random() * 360).floatValue();
		CCRotateTo rotate = CCRotateTo.action(0.0f, rotation);
		runAction(rotate);

		CCRepeatForever repeat = CCRepeatForever.action(sequence);
		runAction(repeat);
	}
}
