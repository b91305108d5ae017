/*
 * A sprite that starts on hc_01.png and loops a 16-frame animation from hc_01.png to hc_16.png
 * forever. Each pass lasts 2 seconds, and the loop starts as soon as the sprite is constructed.
 */
package com.sg.melvono.fish.fish;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;

public class Aquatic extends CCSprite {
	
	public Aquatic(){
		super(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame("hc_01.png"));
    	CCAnimation animation = CCAnimation.animation("open", 2 / 11f);
        for (int i = 0; i < 16; i++) {
            // The %02d pads with a zero, so i=0 gives hc_01.png and i=15 gives hc_16.png.
            animation.addFrame(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(String.format("%s%02d.png", "hc_", i + 1)));
        }
        CCAnimate animate = CCAnimate.action(2f, animation, false);
        CCRepeatForever repeat = CCRepeatForever.action(animate);
        runAction(repeat);
        
	}
}
