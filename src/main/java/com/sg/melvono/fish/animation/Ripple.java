/*
 * Plays a one-shot water ripple. A static block builds a 10-frame animation once. play() puts a
 * sprite at the given point, runs a copy of that animation on it, and then calls clear() to remove
 * the sprite.
 */
package com.sg.melvono.fish.animation;

import com.sg.melvono.fish.util.ContextConfigure;

import java.util.ArrayList;

import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;

/**
 * 水波
 */
public class Ripple {
	/**
	 * Holds water_1.png to water_10.png in order; entry 0 is also the new sprite's starting frame.
	 */
	static ArrayList<CCSpriteFrame> list = new ArrayList<CCSpriteFrame>();
	static CCAnimate animate;
	static{
		// Runs once when the class loads, so these frames must already be in the sprite frame
		// cache before Ripple is first used.
		for (int i=1;i<=10;i++){
			list.add(CCSpriteFrameCache.spriteFrameByName("water_" + i + ".png"));
		}
		CCAnimation animation = CCAnimation.animation("ripple", list);
		// Ten frames over 0.5 s is 0.05 s a frame; true restores the original frame when the
		// animation ends.
		animate = CCAnimate.action(0.5f, animation, true);
	}
	public void play(CCNode parent,float endx,float endy){
		CCSprite showRip = CCSprite.sprite(list.get(0));
		showRip.setPosition(endx, endy);
		parent.addChild(showRip, 100);
		showRip.setScale(ContextConfigure.topScale);
		CCCallFuncND clear = CCCallFuncND.action(this, "clear", showRip);
		
		// The static animate is shared, so each sprite runs its own copy; this keeps ripples that
		// overlap in time from sharing one action's state.
		CCSequence sequence = CCSequence.actions(animate.copy(),clear);
		showRip.runAction(sequence);
	}
	/**
	 * Receives the ripple sprite as data from the CCCallFuncND in play and removes it from its
	 * parent with cleanup.
	 */
	public void clear(Object sender,Object data){
		CCSprite sp = (CCSprite)data;
		sp.getParent().removeChild(sp, true);
	}
}
