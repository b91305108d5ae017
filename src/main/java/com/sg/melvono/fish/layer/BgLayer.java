/*
 * Builds the game background. It picks an image by MathUtil.fishBgId(), scales that image and an
 * overlay sprite by FishActivity.SCALE, and hangs an Aquatic and a Shell decoration on the
 * overlay. diff places or hides the two decorations to suit the chosen background, and hide makes
 * both invisible. shake jolts the background sprite through short random moves and pauses that end
 * back at the screen centre, finding the sprite through the activity's result node.
 */
package com.sg.melvono.fish.layer;

import com.sg.melvono.fish.FishActivity;
import com.sg.melvono.fish.fish.Aquatic;
import com.sg.melvono.fish.fish.Shell;
import com.sg.melvono.fish.util.MathUtil;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class BgLayer extends CCLayer {
	/**
	 * Each is created once and parented to fit; diff and hide dereference them, which works
	 * because the constructor creates both before calling diff.
	 */
	private Aquatic aquatic;
	private Shell shell;
	/**
	 * The decorations are children of this overlay, so their positions are in its local
	 * coordinates and scale with it.
	 */
	CCSprite fit;

	public BgLayer() {
		int bgId = MathUtil.fishBgId();
		CGSize s = CCDirector.sharedDirector().winSize();
		CCSprite bg = CCSprite.sprite("images/bg/fishlightbg_"+ bgId + ".jpg");
		bg.setPosition(CGPoint.make(s.width / 2, s.height / 2));
		// shake reaches this sprite as child index 0, so it has to stay the first child added.
		addChild(bg, 0, 1);
		bg.setScale(FishActivity.SCALE);
		
		// 这个图片是适应屏幕的
		fit = CCSprite.sprite("images/no.png");
		fit.setPosition(CGPoint.make(s.width / 2, s.height / 2));
		fit.setScale(FishActivity.SCALE);
		
		addChild(fit);

		// fit must already exist here, because both methods add their node to it.
		addAquqtic();
		addShell();

		// Runs last, since diff dereferences aquatic and shell.
		diff(bgId);
	}
	
	public void hide(){
		aquatic.setVisible(false);
		shell.setVisible(false);
	}

	/**
	 * Each position adds half the content width and subtracts half the height, so the numbers mark
	 * the left and top edges when the anchor is centred. For example, with bgId 1 and an aquatic
	 * of 100 by 50, the aquatic sits at (372, 243). Ids 7 and 8 share one layout, and an id
	 * outside 0 to 9 keeps the placements set by the add methods.
	 */
	public void diff(int bgId) {

		// Background 0 shows only the shell.
		if (bgId == 0) {

			aquatic.setVisible(false);
			shell.setVisible(true);
			shell.setPosition(191 + shell.getContentSize().width / 2, 408 - shell.getContentSize().height / 2);
		}

		else if (bgId == 1) {
			aquatic.setVisible(true);
			shell.setVisible(true);
			aquatic.setPosition(322 + aquatic.getContentSize().width / 2, 268 - aquatic.getContentSize().height / 2);
			shell.setPosition(689 + shell.getContentSize().width / 2, 132 - shell.getContentSize().height / 2);
		}
		
		else if (bgId == 2) {
			aquatic.setVisible(true);
			shell.setVisible(true);
			aquatic.setPosition(549 + aquatic.getContentSize().width / 2, 407 - aquatic.getContentSize().height / 2);
			shell.setPosition(222 + shell.getContentSize().width / 2, 165 - shell.getContentSize().height / 2);
		}

		else if (bgId == 3) {
			aquatic.setVisible(true);
			shell.setVisible(true);
			aquatic.setPosition(567 + aquatic.getContentSize().width / 2, 464 - aquatic.getContentSize().height / 2);
			shell.setPosition(202 + shell.getContentSize().width / 2, 373 - shell.getContentSize().height / 2);
		}

		else if (bgId == 4) {
			aquatic.setVisible(true);
			shell.setVisible(true);
			aquatic.setPosition(56 + aquatic.getContentSize().width / 2, 393 - aquatic.getContentSize().height / 2);
			shell.setPosition(527 + shell.getContentSize().width / 2, 337 - shell.getContentSize().height / 2);
		}

		else if (bgId == 5) {
			aquatic.setVisible(true);
			shell.setVisible(true);
			aquatic.setPosition(226 + aquatic.getContentSize().width / 2, 393 - aquatic.getContentSize().height / 2);
			shell.setPosition(664 + shell.getContentSize().width / 2, 73 - shell.getContentSize().height / 2);
		}

		else if (bgId == 6) {
			aquatic.setVisible(true);
			shell.setVisible(true);
			aquatic.setPosition(457 + aquatic.getContentSize().width / 2, 162 - aquatic.getContentSize().height / 2);
			shell.setPosition(109 + shell.getContentSize().width / 2, 407 - shell.getContentSize().height / 2);
		}

		else if (bgId == 7) {
			aquatic.setVisible(true);
			shell.setVisible(true);
			aquatic.setPosition(311 + aquatic.getContentSize().width / 2, 200 - aquatic.getContentSize().height / 2);
			shell.setPosition(659 + shell.getContentSize().width / 2, 375 - shell.getContentSize().height / 2);
		}

		else if (bgId == 8) {
			aquatic.setVisible(true);
			shell.setVisible(true);
			aquatic.setPosition(311 + aquatic.getContentSize().width / 2, 200 - aquatic.getContentSize().height / 2);
			shell.setPosition(659 + shell.getContentSize().width / 2, 375 - shell.getContentSize().height / 2);
		}

		else if (bgId == 9) {
			aquatic.setVisible(true);
			shell.setVisible(true);
			aquatic.setPosition(226 + aquatic.getContentSize().width / 2, 393 - aquatic.getContentSize().height / 2);
			shell.setPosition(554 + shell.getContentSize().width / 2, 152 - shell.getContentSize().height / 2);
		}
	}

	/**
	 * The null check makes repeat calls do nothing, and the starting position matches the bgId 1
	 * layout.
	 */
	private void addAquqtic() {
		if (aquatic == null) {
			aquatic = new Aquatic();
			aquatic.setPosition(322 + aquatic.getContentSize().width / 2, 268 - aquatic.getContentSize().height / 2);
			fit.addChild(aquatic);
		}



	}
	private void addShell() {
		if (shell == null) {
			shell = new Shell();
			shell.setPosition(191 + shell.getContentSize().width / 2, 408 - shell.getContentSize().height / 2);
			fit.addChild(shell);
			// The shell's own run starts only after it has been attached to fit.
			shell.run();
		}
	}

	/**
	 * Two separate random draws shift the target right and down. For example, draws of 3 and 5
	 * from (400, 240) give (403, 235).
	 */
	private CCMoveTo move(float t, int mixPix, int maxPix, float x, float y) {
		return CCMoveTo.action(t,
				CGPoint.ccp(MathUtil.getRandom(mixPix, maxPix) + x, y
						- MathUtil.getRandom(mixPix, maxPix)));
	}

	public void shake() {

		int maxPix = 6;
		int mixPix = 1;
		float t = 0.012f;

		// This is both the array length and the step count. The loop fills slots up to cishu - 3
		// and the last two are set afterwards, so every slot is filled for any cishu of at least
		// 2.
		int cishu = 60;

		// The cast assumes the first child of result's child 0 is a CCSprite, namely the
		// background added first in the constructor.
		CCSprite bg = (CCSprite) ((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(0).getChildren().get(0);
		
		// Any earlier shake still running is stopped, and the final step returns bg to the
		// screen centre, where it was placed at creation.
		bg.stopAllActions();
		CGSize s = CCDirector.sharedDirector().winSize();
		float x = s.width / 2;
		
		float y = s.height / 2;

		CCDelayTime delay = CCDelayTime.action_2(t);

		CCFiniteTimeAction[] actions = new CCFiniteTimeAction[cishu];

		// Even slots move and odd slots pause: with 60 slots, 0 to 56 are moves and 1 to 57 are
		// pauses.
		for (int i = 0; i <= cishu - 3; i++) {
			if (i % 2 == 0) {
				actions[i] = move(t, mixPix, maxPix, x, y);
			} else {
				actions[i] = delay;
			}
		}

		actions[cishu - 2] = delay;
		actions[cishu - 1] = CCMoveTo.action(t, CGPoint.ccp(x, y));
		CCSequence c = CCSequence.actions(actions[0], actions);
		bg.runAction(c);
	}
}
