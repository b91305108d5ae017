/*
 * Shows a pet level-up effect: an eight-frame sprite animation is placed above the screen centre
 * on the given parent and run twice, once as an endless flip-book and once inside a timed sequence
 * that plays, waits, fades and finally calls stopLevelUp. The two public entry points differ only
 * in frame source: levelUpAnimation1 needs the frames already in the sprite-frame cache, while
 * levelUpAnimation loads each image file into the texture cache itself. stopLevelUp removes the
 * sprite and then has the top layer, child 2 of the activity's result node, run its scatter-net
 * step.
 */
package com.sg.melvono.fish.animation;

import com.sg.melvono.fish.FishActivity;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.util.ContextConfigure;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class PetLevelUp {

	/**
	 * @desc 升级效果
	 */
	public void levelUpAnimation1(CCNode parentNode){
		ArrayList<CCSpriteFrame> levels = new ArrayList<CCSpriteFrame>();
		for (int i = 1; i <= 8; i++) {
			// The name is built by plain concatenation, so i = 3 gives "petlevelup03.png"; the
			// two-digit pattern holds only for one-digit indices.
			levels.add(CCSpriteFrameCache.spriteFrameByName("petlevelup0"+i+".png"));
		}
		CCAnimation levelAnimation = CCAnimation.animation("petlevelup", levels);
		CCAnimate levelAnimate = CCAnimate.action(0.5f, levelAnimation,true);
		final CCSprite levelSprite = CCSprite.sprite(levels.get(0));
		levelSprite.setScale(ContextConfigure.topScale);
		levelSprite.setPosition(FishActivity.DEVICE_WIDTH/2f, FishActivity.DEVICE_HEIGHT/2f+70);
		parentNode.addChild(levelSprite, 2000);
		/**消除效果*/
		CCCallFuncND stopLevelUp = CCCallFuncND.action(this, "stopLevelUp", levelSprite);
		CCDelayTime delayTime = CCDelayTime.action_2(2f);
		CCFadeOut fadeOut = CCFadeOut.action_2(1f);
		// stopLevelUp fires about 3.5s after start: 0.5s of animation, the 2s delay and the 1s fade.
		CCSequence c2 = CCSequence.actions(levelAnimate,delayTime, fadeOut,stopLevelUp);
		levelSprite.runAction(c2);		
		// A copy is used because the original action object is already held by the sequence; the
		// loop keeps cycling frames until stopLevelUp removes the sprite with cleanup.
		CCRepeatForever animate = CCRepeatForever.action(levelAnimate.copy());
		levelSprite.runAction(animate);
	}
	
	/**
	 * @desc 升级效果
	 */
	public void levelUpAnimation(CCNode parentNode){
		ArrayList<CCSpriteFrame> levels = new ArrayList<CCSpriteFrame>();
		for (int i = 1; i <= 8; i++) {
			CCTexture2D levelTexture2d= CCTextureCache.sharedTextureCache().addImage("images/pet/petlevelup0"+i+".png");
			// Each frame covers the whole texture with zero offset, so every PNG must hold exactly
			// one frame.
			levels.add(CCSpriteFrame.frame(levelTexture2d,CGRect.make(0, 0, levelTexture2d.getWidth(), levelTexture2d.getHeight()),CGPoint.make(0, 0)));
		}
		CCAnimation levelAnimation = CCAnimation.animation("petlevelup", levels);
		CCAnimate levelAnimate = CCAnimate.action(0.5f, levelAnimation,true);
		final CCSprite levelSprite = CCSprite.sprite(levels.get(0));
		levelSprite.setScale(ContextConfigure.topScale);
		levelSprite.setPosition(FishActivity.DEVICE_WIDTH/2f, FishActivity.DEVICE_HEIGHT/2f+70);
		parentNode.addChild(levelSprite, 2000);
		/**消除效果*/
		CCCallFuncND stopLevelUp = CCCallFuncND.action(this, "stopLevelUp", levelSprite);
		CCDelayTime delayTime = CCDelayTime.action_2(2f);
		CCFadeOut fadeOut = CCFadeOut.action_2(1f);
		CCSequence c2 = CCSequence.actions(levelAnimate,delayTime, fadeOut,stopLevelUp);
		levelSprite.runAction(c2);		
		CCRepeatForever animate = CCRepeatForever.action(levelAnimate.copy());
		levelSprite.runAction(animate);
	}
	
	public void stopLevelUp(Object obj,Object data){
		CCSprite levelSprite =(CCSprite) data;
		levelSprite.removeFromParentAndCleanup(true);
		FishActivity activity = (FishActivity) CCDirector.sharedDirector().getActivity();
		// Child 2 of result is cast to TopLayer, so any other node there fails the cast.
		TopLayer tp = (TopLayer) activity.result.getChild(2);
		tp.petLevelUpScatterNet();
	}
}
