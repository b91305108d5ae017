/*
 * Moves a sprite back and forth over a path. While its 10-frame swim animation loops, go() places
 * the sprite at a start point and moves it to an end point. The "next" callback then calls go()
 * again with the same stored points, so the trip repeats forever. Only the first trip waits first,
 * for a delay that depends on type.
 */
package com.sg.melvono.fish.fish;

import com.sg.melvono.fish.Path;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class SwimFish extends CCSprite {

	/**
	 * Cleared after the first trip so that only it gets the type-based start delay.
	 */
	boolean isFirst = true;

	int type;
	
	int x1,y1,x2,y2;
	
	public SwimFish(int type) {
		super("images/fish/fish00_01.png");

		this.type=type;
		
		// Anchor (0, 0.5) makes the position refer to the sprite's left edge at its vertical
		// middle.
		setAnchorPoint(0, 0.5f);
		
		CCAnimation animation = CCAnimation.animation("swim", 0.1f);

		for (int i = 1; i <= 10; i++) {

			animation.addFrame(String.format("%s%02d.png", "images/fish/fish00_", i));

		}

		CCAnimate animate = CCAnimate.action(animation);

		CCRepeatForever repeat1 = CCRepeatForever.action(animate);
		
		runAction(repeat1);
		
		
		
	}

	public void go(int x1, int y1, int x2, int y2) {
		this.x1=x1;
		this.y1=y1;
		this.x2=x2;
		this.y2=y2;
		
		float s = Path.getS(x1, y1, x2, y2);
		
		setPosition(x1, y1);
		
		// The move lasts s / 40 seconds; for example s = 400 gives a 10 s trip.
		CCSequence sequence1 = null;
		if (isFirst) {
			CCDelayTime time1 = null;
			// Type 1 starts at once, type 3 after 1.2 s, and type 2 after 1.8 s.
			if(type==1){
				time1 = CCDelayTime.action_2(0.0f);
			}else if(type==2){
				time1 = CCDelayTime.action_2(1.8f);
			}else if(type==3){
				time1 = CCDelayTime.action_2(1.2f);
			}
			
			CCMoveTo moveto1 = CCMoveTo.action(s / 40, CGPoint.make(x2, y2));
			// The callback names next by string, so renaming or hiding next() stops the loop.
			sequence1 = CCSequence.actions(time1, moveto1, CCCallFunc.action(this,"next"));
			isFirst = false;
			
		} else {

			CCMoveTo moveto1 = CCMoveTo.action(s / 40, CGPoint.make(x2, y2));
			sequence1 = CCSequence.actions(moveto1, CCCallFunc.action(this,"next"));
			
		}
		runAction(sequence1);
	}
	
	public void next(){
		go(x1, y1, x2, y2);
	}

}
