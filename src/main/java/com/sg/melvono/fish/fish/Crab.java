/*
 * A sprite that loops one of three 12-frame animations (stay, left, right) and, once run() is
 * called, wanders back and forth along a random direction. run() turns the sprite to a random
 * angle and starts an endless sequence of waits, animation switches and moves along that angle.
 * The switches happen through the stay, stopAndLeft and stopAndRight callbacks. The field current
 * holds the frame loop that is playing, so each callback can stop it before starting the next one.
 */
package com.sg.melvono.fish.fish;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;

public class Crab extends CCSprite {

	CCAnimate leftanimate;
	CCAnimate rightanimate;
	CCAnimate stayAnimate;
	/**
	 * The frame loop that is running now; each switch method stops it before replacing it, so the
	 * loops don't pile up.
	 */
	CCRepeatForever current;
	public Crab() {
		super(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame("px_stay01.png"));

		CCAnimation stayAnimation = CCAnimation.animation("stay");
		int i;
		for (i = 0; i < 12; i++) {
			stayAnimation.addFrame(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(String.format("%s%02d.png", "px_stay", i + 1)));
		}
		// Twelve frames over 1.2 s is 0.1 s a frame; the left and right animations below use the
		// same timing.
		stayAnimate = CCAnimate.action(12 / 10f, stayAnimation, false);

		CCAnimation leftAnimation = CCAnimation.animation("left");
		for (i = 0; i < 12; i++) {
			leftAnimation.addFrame(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(String.format("%s%02d.png", "px_left", i + 1)));
		}
		leftanimate = CCAnimate.action(12 / 10f, leftAnimation, false);
		
		
		CCAnimation rightAnimation = CCAnimation.animation("right");
		for (i = 0; i < 12; i++) {
			rightAnimation.addFrame(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(String.format("%s%02d.png", "px_right", i + 1)));
		}
		rightanimate = CCAnimate.action(12 / 10f, rightAnimation, false);
		
		// The crab starts in its left loop; current is set so that the first switch can stop it.
		CCRepeatForever repeat = CCRepeatForever.action(leftanimate);
		current = repeat;
		runAction(repeat);

	}
	
	/**
	 * Every move target is computed once from the position at the time of this call, so run()
	 * should come after the crab is placed; each pass of the repeat returns to the same absolute
	 * points.
	 */
	public void run() {
		// r1 lies in [0, 360) degrees; the sprite is rotated to its negative at once (duration 0).
		float r1 = new Double(Math.random() * 360).floatValue();
		CCRotateTo rotate = CCRotateTo.action(0, -r1);
		runAction(rotate);
		
		// sin(90-r1) = cos r1, so offX = |cos r1| and offY = |sin r1|; for r1=30, offX≈0.866 and
		// offY=0.5, so a 30-point step moves about 26 in x and 15 in y.
		float offX = Math.abs((float) Math.sin(Math.toRadians(90-r1)));
		float offY = Math.abs((float) Math.cos(Math.toRadians(90-r1)));
		// The pauses are in seconds; together they total 38 s per pass, plus 5.4 s of moves.
		CCDelayTime delay1 = CCDelayTime.action_2(10);
		CCDelayTime delay2 = CCDelayTime.action_2(5);
		CCDelayTime delay3 = CCDelayTime.action_2(3);
		CCDelayTime delay4 = CCDelayTime.action_2(9);
		CCDelayTime delay5 = CCDelayTime.action_2(1);
		CCDelayTime delay6 = CCDelayTime.action_2(8);
		CCDelayTime delay7 = CCDelayTime.action_2(2);
		
		CCMoveTo move1 = null;
		CCMoveTo move2 = null;
		CCMoveTo move3 = null;
		CCMoveTo move4 = null;
		CCMoveTo move5 = null;
		CCMoveTo move6 = null;
		
		// The branches set the signs so that every target lies on the line through the start point
		// at angle r1: quadrants one and three move x and y together, and two and four flip y.
		// Each CCMoveTo goes to an absolute point measured from the start, not from the previous
		// step.
		if (0<=r1&&r1<90){
			move1 = CCMoveTo.action(0.5f, CGPoint.ccp(getPosition().x-30*offX,getPosition().y-30*offY));
			move2 = CCMoveTo.action(0.8f, CGPoint.ccp(getPosition().x-50*offX,getPosition().y-50*offY));
			move3 = CCMoveTo.action(1.0f, CGPoint.ccp(getPosition().x+70*offX,getPosition().y+70*offY));
			move4 = CCMoveTo.action(0.7f, CGPoint.ccp(getPosition().x+40*offX,getPosition().y+40*offY));
			move5 = CCMoveTo.action(0.9f, CGPoint.ccp(getPosition().x+60*offX,getPosition().y+60*offY));
			move6 = CCMoveTo.action(1.5f, CGPoint.ccp(getPosition().x-90*offX,getPosition().y-90*offY));
		}else if(90<=r1&&r1<=180){
			move1 = CCMoveTo.action(0.5f, CGPoint.ccp(getPosition().x-30*offX,getPosition().y+30*offY));
			move2 = CCMoveTo.action(0.8f, CGPoint.ccp(getPosition().x-50*offX,getPosition().y+50*offY));
			move3 = CCMoveTo.action(1.0f, CGPoint.ccp(getPosition().x+70*offX,getPosition().y-70*offY));
			move4 = CCMoveTo.action(0.7f, CGPoint.ccp(getPosition().x+40*offX,getPosition().y-40*offY));
			move5 = CCMoveTo.action(0.9f, CGPoint.ccp(getPosition().x+60*offX,getPosition().y-60*offY));
			move6 = CCMoveTo.action(1.5f, CGPoint.ccp(getPosition().x-90*offX,getPosition().y+90*offY));
		}else if(180<r1&&r1<=270){
			move1 = CCMoveTo.action(0.5f, CGPoint.ccp(getPosition().x-30*offX,getPosition().y-30*offY));
			move2 = CCMoveTo.action(0.8f, CGPoint.ccp(getPosition().x-50*offX,getPosition().y-50*offY));
			move3 = CCMoveTo.action(1.0f, CGPoint.ccp(getPosition().x+70*offX,getPosition().y+70*offY));
			move4 = CCMoveTo.action(0.7f, CGPoint.ccp(getPosition().x+40*offX,getPosition().y+40*offY));
			move5 = CCMoveTo.action(0.9f, CGPoint.ccp(getPosition().x+60*offX,getPosition().y+60*offY));
			move6 = CCMoveTo.action(1.5f, CGPoint.ccp(getPosition().x-90*offX,getPosition().y-90*offY));
		}else if(270<r1&&r1<=360){
			move1 = CCMoveTo.action(0.5f, CGPoint.ccp(getPosition().x-30*offX,getPosition().y+30*offY));
			move2 = CCMoveTo.action(0.8f, CGPoint.ccp(getPosition().x-50*offX,getPosition().y+50*offY));
			move3 = CCMoveTo.action(1.0f, CGPoint.ccp(getPosition().x+70*offX,getPosition().y-70*offY));
			move4 = CCMoveTo.action(0.7f, CGPoint.ccp(getPosition().x+40*offX,getPosition().y-40*offY));
			move5 = CCMoveTo.action(0.9f, CGPoint.ccp(getPosition().x+60*offX,getPosition().y-60*offY));
			move6 = CCMoveTo.action(1.5f, CGPoint.ccp(getPosition().x-90*offX,getPosition().y+90*offY));
		}
	
		// These callbacks are found by method name, so renaming stay, stopAndLeft or stopAndRight
		// breaks them without any compile error.
		CCCallFunc stay = CCCallFunc.action(this, "stay");
		CCCallFunc stopAndLeft = CCCallFunc.action(this, "stopAndLeft");
		CCCallFunc stopAndRight = CCCallFunc.action(this, "stopAndRight");
		
		// Each pass stays for 10 s, then switches the frame loop just before each move: left to
		// -30, left to -50, right to +70, right to +40, right to +60, left to -90, with waits of
		// 5, 3, 9, 1, 8 and 2 s after them.
		CCSequence run = CCSequence.actions(stay, delay1, stopAndLeft, move1,delay2, stopAndLeft,move2,delay3,stopAndRight,move3,delay4,stopAndRight,move4, delay5,stopAndRight,move5,delay6,stopAndLeft,move6,delay7);
		// This repeat is separate from the frame loop in current; the callbacks replace only that
		// loop and never stop this movement.
		CCRepeatForever repeat = CCRepeatForever.action(run);
		runAction(repeat);
	}
	
	/**
	 * The three switch methods differ only in which animate they loop.
	 */
	public void stay(){
		if (current != null){
			stopAction(current);
		}
		current = null;
		CCRepeatForever repeat = CCRepeatForever.action(stayAnimate);
		current = repeat;
		runAction(repeat);
	}
	public void stopAndLeft(){
		if (current != null){
			stopAction(current);
		}
		current = null;
		CCRepeatForever repeat = CCRepeatForever.action(leftanimate);
		current = repeat;
		runAction(repeat);
	}
	public void stopAndRight(){
		if (current != null){
			stopAction(current);
		}
		current = null;
		CCRepeatForever repeat = CCRepeatForever.action(rightanimate);
		current = repeat;
		runAction(repeat);
	}

}
