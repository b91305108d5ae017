/*
 * Plays the reward effect when a fish is caught: a score number or special-fish animation, an
 * optional multiplier picture, and a spinning coin that flies to a fixed spot near the bottom of
 * the screen. coidAnimation builds every sprite and action sequence, and cocos2d later calls
 * stopHighPoint, clear and stopParticle back by name through CCCallFunc actions, so their names
 * and signatures must match those strings. The number, multiplier and particle objects are kept in
 * instance fields so the callbacks can reach them; each call overwrites those fields. The static
 * counters hold coin totals shared across the game.
 */
package com.sg.melvono.fish;

import android.util.Log;

import com.sg.melvono.fish.particle.Particle;
import com.sg.melvono.fish.particle.ParticleFactory;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.SoundEngine;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;

public class Coin {
	public static int nowCoin; //当前金币数量
	public static int gainCoin = 0; //本次获得金币
	public static int costCoin = 0; //本次消耗金币
    public static int nowLaserRemainCoins = 0;//当前能量炮剩余的子弹数量
    public static int nowLevelRemainCoins = 0;//关卡剩余的子弹数量
	int displayCoin = 0;
	CCAnimate animate;
	ArrayList<CCSpriteFrame> list;
	float r;
	Particle emitter;
	CCSprite mulPic,mulNum,multiply;
	FishActivity activity;

	/**
	 * fishCoinType picks the effect: the listed values from 40 to 90 show a six-frame animation at
	 * (x, y), 100, 120 and 150 show an eight-frame one at screen centre, 10, 15, 20, 30 and 35
	 * load one combined number sprite, and any other value builds a separate 'x' picture plus a
	 * digit sprite.
	 */
	public void coidAnimation(int fishCoinType, final float x, final float y,
			final int multiply, final CCNode parent) {
	    
		// With multiply 3 the picture loaded is images/multiply/x3.png; a multiplier of 1 loads
		// nothing here.
		if(multiply!=1){
			this.multiply=CCSprite.sprite("images/multiply/x"+multiply+".png");
		}
		activity=(FishActivity) CCDirector.sharedDirector().getActivity();
		list = new ArrayList<CCSpriteFrame>();
		// The nine gold frames, gold01 to gold09, are looked up by name in the sprite frame cache
		// and loop to make the coin spin.
		int i = 1;
		while (i <= 9) {
			list.add(CCSpriteFrameCache.spriteFrameByName("gold0" + i + ".png"));
			i++;
		}
		CCAnimation anim1 = CCAnimation.animation("coin", list);
		animate = CCAnimate.action(0.5f, anim1, true);

		// Clears the parent's actions and removes the emitter this instance kept from its previous
		// call before a new one is made.
		parent.stopAllActions();
		parent.removeChild(emitter, true);

		if (fishCoinType == 40 || fishCoinType == 45 || fishCoinType == 50
				|| fishCoinType == 60 || fishCoinType == 70 || fishCoinType==80||fishCoinType==90) {//特种鱼死亡特效
			SoundEngine.playMusic(5);
			ArrayList<CCSpriteFrame> listHighPoint = new ArrayList<CCSpriteFrame>();
			i = 1;
			while (i <= 6) {
				listHighPoint.add(CCSpriteFrameCache
						.spriteFrameByName(fishCoinType + "_" + i + ".png"));
				i++;
			}
			// Drawn above the other effect sprites (z 1040 against 1030); its frames loop while,
			// after a 2 s wait, it fades over 0.5 s and stopHighPoint removes it.
			final CCSprite highPoint = CCSprite.sprite(listHighPoint.get(0));
			highPoint.setScale(ContextConfigure.topScale);
			highPoint.setPosition(x, y);
			parent.addChild(highPoint, 1040);
			if(this.multiply!=null){
				parent.addChild(this.multiply);
				this.multiply.setAnchorPoint(0.0f, 0.5f);
				// Anchored at its left-centre, the multiplier starts at the animation's right
				// edge: x = 200 with a 100-wide sprite puts it at 250.
				this.multiply.setPosition(x+highPoint.getContentSize().getWidth()/2.0f, y);
			}
			CCAnimation anim2 = CCAnimation.animation("highPoint", listHighPoint);
			CCAnimate highPointAnimate = CCAnimate.action(0.5f, anim2, true);

			CCDelayTime delay=CCDelayTime.action_2(2.0f);
			CCCallFuncND finish=CCCallFuncND.action(this, "stopHighPoint", highPoint);
			CCIntervalAction ccfadeOut = CCFadeOut.action_2(0.5f);
			CCSequence seq=CCSequence.actions(delay,ccfadeOut, finish);
			
			
			highPoint.runAction(CCRepeatForever.action(highPointAnimate));
			highPoint.runAction(seq);

		}else{
			if(fishCoinType == 10 || fishCoinType == 20 || fishCoinType == 30||fishCoinType == 35||fishCoinType == 15){
				mulNum = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("num_x"+ fishCoinType + ".png"));
				
			}else if(fishCoinType==100||fishCoinType==120||fishCoinType==150){//特种鱼死亡特效
				SoundEngine.playMusic(6);
				ArrayList<CCSpriteFrame> listHundred = new ArrayList<CCSpriteFrame>();
				for(i=1;i<=8;i++){
					listHundred.add(CCSpriteFrameCache
							.spriteFrameByName(fishCoinType + "_" + i + ".png"));
					
				}
				CCAnimation anim2 = CCAnimation.animation("hundred", listHundred);
				CCAnimate hundredAnimate = CCAnimate.action(0.2f, anim2, true);
				final CCSprite hundred = CCSprite.sprite(listHundred.get(0));
				hundred.setScale(ContextConfigure.topScale);
				hundred.setPosition(FishActivity.DEVICE_WIDTH/2.0f, FishActivity.DEVICE_HEIGHT/2.0f);
				// The z-order grows with the type, so 150 (z 15000) draws above 100 (z 10000);
				// stopHighPoint removes the sprite after 7 s with no fade.
				parent.addChild(hundred, fishCoinType*100);
				if(this.multiply!=null){
					parent.addChild(this.multiply);
					this.multiply.setAnchorPoint(0.0f, 0.5f);
					this.multiply.setPosition(FishActivity.DEVICE_WIDTH/2.0f+hundred.getContentSize().getWidth()/2.0f, FishActivity.DEVICE_HEIGHT/2.0f);
				}
				Log.e("hundred", "addhundred");
				CCCallFuncND finish=CCCallFuncND.action(this, "stopHighPoint", hundred);
				CCDelayTime delay=CCDelayTime.action_2(7f);
				CCSequence seq=CCSequence.actions(delay, finish);
				hundred.runAction(CCRepeatForever.action(hundredAnimate));
				hundred.runAction(seq);
			}else{
				mulPic = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("num_x.png"));
				
				mulNum = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("num_"+ fishCoinType + ".png"));
			
		        // The 'x' picture sits 30 left of the digits; it rises 30 over 0.5 s and then
		        // fades over 1 s, matching the digits below.
		        mulPic.setPosition(x-30, y);
		        
		        parent.addChild(mulPic, 1030);
		        
		        CCMoveTo ccmoveTo1 = CCMoveTo.action(0.5f, CGPoint.ccp(x-30, y+30));  
		        CCIntervalAction ccfadeOut1 = CCFadeOut.action_2(1.0f);
		        CCMySequence seq1 = new CCMySequence(ccmoveTo1, ccfadeOut1);

		        mulPic.setScale(ContextConfigure.topScale);
		        mulPic.runAction(seq1);
			}
			if(mulNum!=null){
				
		        // The number rises 30 over 0.5 s and fades over 1 s, with the multiplier picture
		        // doing the same at its right edge.
		        mulNum.setPosition(x, y);
		        
		        parent.addChild(mulNum, 1030);
		        
		        CCMoveTo ccmoveTo = CCMoveTo.action(0.5f, CGPoint.ccp(x, y+30));  
		        CCIntervalAction ccfadeOut = CCFadeOut.action_2(1.0f);
		        CCMySequence seq = new CCMySequence(ccmoveTo, ccfadeOut);

		        mulNum.setScale(ContextConfigure.topScale);
		        
		        if(this.multiply!=null){
					parent.addChild(this.multiply);
					this.multiply.setAnchorPoint(0.0f, 0.5f);
					this.multiply.setPosition(x+mulNum.getContentSize().getWidth()/2.0f, y);
					CCMoveTo ccmoveTo1 = CCMoveTo.action(0.5f, CGPoint.ccp(x+mulNum.getContentSize().getWidth()/2.0f, y+30));  
			        CCIntervalAction ccfadeOut1 = CCFadeOut.action_2(1.0f);
			        CCMySequence seq1 = new CCMySequence(ccmoveTo1, ccfadeOut1);
			        
			        this.multiply.setScale(ContextConfigure.topScale);
			        this.multiply.runAction(seq1);
				}
		        

		        mulNum.runAction(seq);
			}
		}
		
		SoundEngine.playMusic(1);
		CCSprite coin = CCSprite.sprite(list.get(0));
		coin.setPosition(x, y);
        coin.setScale(ContextConfigure.topScale);
		// The coin hops 30 up in 0.2 s, waits 0.2 s, then flies for 1 s to y = 5 left of centre;
		// if DEVICE_WIDTH were 800 with topScale 1 it would land at (228, 5). Then clear removes
		// the number sprites and stopParticle removes the coin.
		CCMoveTo moveup = CCMoveTo.action(0.2f, CGPoint.ccp(x, y+30));
		CCDelayTime delay = CCDelayTime.action_2(0.2f);
		CCMoveTo move = CCMoveTo.action(1.0f, CGPoint.ccp(FishActivity.DEVICE_WIDTH/2.0f-172*ContextConfigure.topScale, 5));
		
		CCCallFunc fun=CCCallFunc.action(this, "clear");
		
		CCCallFuncND finish=CCCallFuncND.action(this, "stopParticle", coin);
		
		CCSequence seq = CCSequence.actions(moveup,delay, move,fun, finish);
		parent.addChild(coin, 1030);
		if(ContextConfigure.IS_SHOW_PARTICLE) {
	        emitter = ParticleFactory.getCoin();
	        
	        // Only the sign of this ratio is used: 100 right of COIN_X and 100 above y = 5 gives
	        // 1, so the trail's gravity points up; when exactly one difference is negative it
	        // points down.
	        float angle = (x - ContextConfigure.COIN_X)
					/ (y - 5);
	        emitter.setSource(CGPoint.ccp(0, 0));
			if (angle > 0) {			
				emitter.setGravity(CGPoint.ccp(0, 300));
			} else {			
				emitter.setGravity(CGPoint.ccp(0, -300));
			}
			coin.addChild(emitter);
	    }
        // The frame loop runs alongside the flight with no end of its own; it stops when
        // stopParticle stops all the coin's actions.
        coin.runAction(CCRepeatForever.action(animate));
		coin.runAction(seq);
	}
	
	/**
	 * Called by CCCallFuncND with the sprite passed as data; removing with cleanup true also stops
	 * its repeating frame loop.
	 */
	public void stopHighPoint(Object sender,Object data) {
		CCSprite p=(CCSprite) data;
		p.removeFromParentAndCleanup(true);
	}
	
	/**
	 * Returns the emitter held in the field to ParticleFactory by its id, then stops the coin's
	 * actions and detaches it without cleanup.
	 */
	public void stopParticle(Object sender,Object data) {		
		CCSprite p=(CCSprite) data;
		if(emitter!=null)
			ParticleFactory.releaseCoin(emitter.getId());		
		p.stopAllActions();
		p.removeFromParentAndCleanup(false);
	}
	/**
	 * The coin reaches this after 0.2 + 0.2 + 1.0 = 1.4 s while the number's rise and fade take
	 * 1.5 s, so the last 0.1 s of fade is cut short; this is also where the multiplier picture is
	 * removed.
	 */
	public void clear(){
		 if(mulNum!=null){          
	        mulNum.stopAllActions();
	        mulNum.removeFromParentAndCleanup(true);
	    }
		 if(mulPic!=null){          
		        mulPic.stopAllActions();
		        mulPic.removeFromParentAndCleanup(true);
		    }
			if(multiply!=null){          
		        multiply.stopAllActions();
		        multiply.removeFromParentAndCleanup(true);
		    }
	}
}
