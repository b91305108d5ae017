/*
 * Drives the player's cannon: fire turns it toward a target and launches a bullet of the current
 * level, while add, sub and changeToLevel step through levels with a shrink, swap and grow effect.
 * The level is static, so every Fire instance, the bullet factory call and changeTexture all read
 * one shared value, and each constructor call overwrites it. Shots whose angle is below 10 or
 * above 170 degrees are refused with null.
 */
package com.sg.melvono.fish;

import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.SoundEngine;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCRotateTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;

public class Fire extends CCSprite {
	public static int MAX_LEVEL = 7;
	/**
	 * Shared by all instances; add and sub keep it in 1..MAX_LEVEL, while the constructor and
	 * setLevel accept any value.
	 */
	public static int level = 1;
	static final int kTagNetParticle = 1;
	float startx = 0;
	float starty = 0;
	float endx = 0;
	float endy = 0;
	Bullet bullet;
	public Fire(CCSpriteFrame file, int level) {
		super(file);
		Fire.level = level;
	}
	public Bullet fire(float endx, float endy, CCNode parent) {
		Bullet bullet ;
		startx = parent.getContentSize().width/2;
		// The start point is the parent's horizontal centre and the cannon's y, converted out of
		// scaled units and shifted by half the difference between the parent's height and 480.
		starty = (parent.getContentSize().height-480)/2/FishActivity.SCALE + getPosition().y/FishActivity.SCALE;
		float angle = Path.getRotate(startx, starty, endx, endy);
		if(angle<10||angle>170){
			return null;
		}
		// An angle of 90 gives rotation 0 and 60 gives 30; the 10..170 limit keeps the turn within
		// 80 degrees either way.
		CCRotateTo rotateTo = CCRotateTo.action(0.1f, 90 - angle);
		this.endx = endx;
		this.endy = endy;
		bullet = BulletFactory.getBullet(level,false);
		this.bullet = bullet;
		// Levels above 7 get a looping animation: level 12 uses frames bullet012_0 to bullet012_2,
		// other levels frames _1 and _2, e.g. level 8 uses bullet08_1.png and bullet08_2.png.
		if (level > 7) {
			ArrayList<CCSpriteFrame> list = new ArrayList<CCSpriteFrame>();
			if(level ==12){
				for (int i = 0; i < 3; i++) {
					list.add(CCSpriteFrameCache.spriteFrameByName("bullet0"
							+ level + "_" + i + ".png"));
				}
			}else{
				for (int i = 1; i <= 2; i++) {
					list.add(CCSpriteFrameCache.spriteFrameByName("bullet0"
							+ level + "_" + i + ".png"));
				}
			}
			CCAnimation animation = CCAnimation.animation("highLevelFire", list);
			CCAnimate highLevelFireAnimate = CCAnimate.action(0.10f, animation, true);
			parent.addChild(bullet,3100);
			bullet.runAction(CCRepeatForever.action(highLevelFireAnimate)); 
		}else{
			parent.addChild(bullet,3100);
		}
		CCSequence sequence = CCSequence.actions(rotateTo);
		this.runAction(sequence);
		bullet.fire(startx, starty, endx, endy);
		return bullet;
	}
	
	public void changeToLevel(int levelx) {
		SoundEngine.playMusic(4);
		CCSprite changeCCSprite = CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache()
				.getSpriteFrame("paolizi_01.png"));
		CCCallFuncND play = CCCallFuncND.action(this, "playParticle", changeCCSprite);
		CCScaleTo scale = CCScaleTo.action(0.2f, 0.1f*ContextConfigure.topScale);
		// The level changes before the sequence runs, so changeTexture, called partway through,
		// already reads the new level.
		Fire.level = levelx;
		CCCallFunc change = CCCallFunc.action(this, "changeTexture");
		CCScaleTo scaleBig = CCScaleTo.action(0.3f, 1f*ContextConfigure.topScale);
		CCDelayTime delay = CCDelayTime.action_2(0.5f);
		// Runs the particle effect, shrinks over 0.2s, swaps the frame, grows back over 0.3s, then
		// waits 0.5s.
		CCSequence sequence = CCSequence.actions(play,scale,change,scaleBig,delay);
		this.runAction(sequence);
	}
	
	public void changeTexture(){
		// For level 3 this shows frame net_31.png.
		this.setDisplayFrame(CCSpriteFrameCache.spriteFrameByName("net_"
				+ Fire.level + "1.png"));
	}

	public void clear() {
		removeFromParentAndCleanup(true);
	}

	public void add() {
		// Wraps around: add at MAX_LEVEL goes to 1, and sub at 1 goes to MAX_LEVEL.
		if (level < MAX_LEVEL) {
			changeToLevel(level+1);
		} else {
			changeToLevel(1);
		}
	}
	
	public void sub() {
		if (level > 1) {
			changeToLevel(level -1 );
		} else {
			changeToLevel(MAX_LEVEL);
		}
	}
	public static int getLevel(){
		return level;
	}
	public void setLevel(int level){
		Fire.level = level;
	}
	public void playParticle(Object sender,Object data){
	   CCSprite changeCCSprite = (CCSprite)data;
	   changeCCSprite.setScale(1.5f);
	   changeCCSprite.setPosition(getPosition().x, (this.getPosition().y));
	   (this.getParent()).addChild(changeCCSprite,1010);
		CCAnimation changeAnimation = CCAnimation.animation("pao",0.1f);
		for (int i = 0; i < 8; i++) {
			changeAnimation.addFrame(CCSpriteFrameCache
						.sharedSpriteFrameCache().getSpriteFrame(
								String.format("%s%02d.png","paolizi_",(i+1))));
		}
		CCAnimate changeParticleAnimate = CCAnimate.action(changeAnimation);
		CCCallFuncND stop = CCCallFuncND.action(this, "stopParticle",changeCCSprite);
		CCSequence sequence2 =  CCSequence.actions(changeParticleAnimate,stop);
		changeCCSprite.runAction(sequence2);
	}
	public void stopParticle(Object sender,Object data){
		CCSprite changeCCSprite = (CCSprite)data;
		changeCCSprite.removeFromParentAndCleanup(true);
	}
}
