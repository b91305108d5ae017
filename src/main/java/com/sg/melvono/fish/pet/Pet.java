/*
 * A CCSprite pet that builds five frame animations in its constructor from frame names
 * "pet<petId>_<level>_<kind>_NN.png", with level 1 to 3 derived from bitCount. auto() loops the
 * stand animation and schedules next() after 5 to 7 seconds. next() plays the click animation when
 * TopLayer.petFlag is false, otherwise one of three random animations. After one pass,
 * stopPetmove() returns to auto() and sets petFlag true. petParticle attaches a pulsing particle
 * and hands it back to ParticleFactory after 3 seconds.
 */
package com.sg.melvono.fish.pet;

import com.sg.melvono.fish.Fire;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.particle.Particle;
import com.sg.melvono.fish.particle.ParticleFactory;
import com.sg.melvono.fish.util.MathUtil;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;

/**
 * 宠物类
 *
 */
public class Pet extends CCSprite {

	/**
	 * Every animation shows each frame for this long, so a clip lasts frame count × 0.2 s. For
	 * example, 6 frames last 1.2 s.
	 */
	float frameDuration = 0.2f;

	//宠物动画
	CCAnimate petauto;
	/**
	 * These counts set both how many frames are loaded and how long each clip runs.
	 */
	int autoFrameCount;
	int random1FrameCount;
	int random2FrameCount;
	int random3FrameCount;
	int click;
	
	CCAnimation pet1_animation , pet1_animation_r1 ,pet1_animation_r2 , pet1_animation_r3 , pet1_animation_click;

	public Pet(int petId , int _autoFrameCount , int _random1FrameCount , int _random2FrameCount , int _random3FrameCount ,int _click , String framePrifx , int bitCount) {
		// The first frame shown is framePrifx itself, used as a complete frame name.
		super(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(framePrifx));
		
		autoFrameCount = _autoFrameCount;
		random1FrameCount = _random1FrameCount;
		random2FrameCount = _random2FrameCount;
		random3FrameCount = _random3FrameCount;
		click = _click;
		
		// bitCount ≤ 3 gives 1, 4 to 6 gives 2, and ≥ 7 gives 3. For example, 5 gives level 2.
		// Every int matches one branch, so the initial 1 is always overwritten.
		int level = 1;
		if(bitCount <= 3) level = 1;
		else if(bitCount > 3 && bitCount <= 6) level = 2;
		else if(bitCount >= 7) level = 3;
		
		ArrayList<CCSpriteFrame> listPet = new ArrayList<CCSpriteFrame>();
		for(int i = 0 ; i < autoFrameCount ; i++){
			// Frames are numbered from 01 with two digits. For example, petId 2, level 3 and i = 0
			// give "pet2_3_stand_01.png".
			listPet.add(CCSpriteFrameCache.spriteFrameByName(String.format("%s%02d.png", "pet"+petId+"_"+level+"_stand_" , i+1)));
		}
		pet1_animation = CCAnimation.animation("petauto", listPet);
		
		ArrayList<CCSpriteFrame> listPet1 = new ArrayList<CCSpriteFrame>();
		for(int i = 0 ; i < random1FrameCount ; i++){
			listPet1.add(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(String.format("%s%02d.png", "pet"+petId+"_"+level+"_random_1_" , i+1)));
		}
		pet1_animation_r1 = CCAnimation.animation("petmove1", frameDuration, listPet1);
		
		ArrayList<CCSpriteFrame> listPet2 = new ArrayList<CCSpriteFrame>();
		for(int i = 0 ; i < random2FrameCount ; i++){
			listPet2.add(CCSpriteFrameCache.spriteFrameByName(String.format("%s%02d.png", "pet"+petId+"_"+level+"_random_2_" , i+1)));
		}
		pet1_animation_r2 = CCAnimation.animation("petmove2", frameDuration, listPet2);
		
		ArrayList<CCSpriteFrame> listPet3 = new ArrayList<CCSpriteFrame>();
		for(int i = 0 ; i < random3FrameCount ; i++){
			listPet3.add(CCSpriteFrameCache.spriteFrameByName(String.format("%s%02d.png", "pet"+petId+"_"+level+"_random_3_" , i+1)));
		}
		pet1_animation_r3 = CCAnimation.animation("petmove3", frameDuration, listPet3);
		
		ArrayList<CCSpriteFrame> listPetClick = new ArrayList<CCSpriteFrame>();
		for(int i = 0 ; i < click ; i++){
			listPetClick.add(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(String.format("%s%02d.png", "pet"+petId+"_"+level+"_click_" , i+1)));
		}
		pet1_animation_click = CCAnimation.animation("petmove3", frameDuration, listPetClick);		
	}

	/**
	 * 自动播放
	 */
	public void auto() {
		setVisible(true);
		// The duration is frame count × frameDuration, so the stand loop keeps 0.2 s per frame.
		petauto = CCAnimate.action(autoFrameCount * frameDuration, pet1_animation ,false);
		// The repeating stand loop and this one-shot delay run side by side on the sprite, and
		// next() is called when the delay ends.
		CCDelayTime delayTime = CCDelayTime.action_2(MathUtil.getRandom(5f, 7f));
		CCCallFunc next = CCCallFunc.action(this, "next");
		
		runAction(CCRepeatForever.action(petauto));
		runAction(CCSequence.actions(delayTime , next));
	}
	
	public void next(){
		// This clears the stand loop and the pending delay before a new clip starts.
		stopAllActions();
		
		// If the random value is outside 1 to 3, no branch matches. The stand animation then
		// repeats, and stopPetmove fires after 1.2 s.
		int rid = MathUtil.getRandom(1, 4);
		float duration = 1f;
		// A false petFlag takes priority over the random choice and plays the click clip.
		if(!TopLayer.petFlag){
			duration = click * frameDuration;
			petauto = CCAnimate.action(duration,pet1_animation_click,false);
		}else if(rid ==1){
			duration = random1FrameCount * frameDuration;
			petauto = CCAnimate.action(duration,pet1_animation_r1,false);
		}else if(rid ==2){
			duration = random2FrameCount * frameDuration;
			petauto = CCAnimate.action(duration,pet1_animation_r2,false);
		}else if(rid ==3){
			duration = random3FrameCount * frameDuration;
			petauto = CCAnimate.action(duration,pet1_animation_r3,false);
		}
		CCCallFunc stop = CCCallFunc.action(this,"stopPetmove");
		// One extra frame of slack lets the clip finish a full pass before stopPetmove. For
		// example, 5 frames give 1.0 + 0.2 = 1.2 s.
		CCDelayTime delay = CCDelayTime.action_2(frameDuration+duration);
		CCSequence c = CCSequence.actions(delay,stop);
		runAction(c);
		
		// The clip loops until the delayed stopPetmove cancels it.
		runAction(CCRepeatForever.action(petauto));
	}

	public void stopPetmove(){
		// Restarting auto() begins a new cycle. Setting petFlag true means the next next() picks a
		// random clip instead of the click clip.
		stopAllActions();
		auto();
		TopLayer.petFlag =true;
	}	
	
	/**
	 * 点击宠物
	 */
	public void click() {
		// Tapping the pet skips the remaining 5 to 7 s wait and starts a clip at once.
		stopAllActions();
		next();
	}
	
	/**
	 * 停止所有动作
	 */
	public void stop(){
		stopAllActions();
	}

	/**
	 * 宠物粒子特效
	 */
	public void petParticle() {
		// The particle is chosen by Fire.level, centered on the sprite, and added at z −1 with tag
		// 555 so it draws behind the pet.
		Particle p = ParticleFactory.getPet(Fire.level);
		p.setPosition(getContentSize().getWidth() / 2, getContentSize()
				.getHeight() / 2);
		addChild(p, -1, 555);

		// 粒子的缩放动作
		CCScaleTo scalesmall = CCScaleTo.action(0, 0.2f);
		// The repeating sequence snaps the particle to 0.2 scale and grows it to 0.7 over 0.1 s,
		// so it pulses every 0.1 s.
		CCScaleTo scaleBig = CCScaleTo.action(0.1f, 0.7f);
		CCDelayTime delay = CCDelayTime.action_2(3);
		// The particle is passed as data, so stopParticle receives it after the 3 s delay.
		CCCallFuncND stop = CCCallFuncND.action(this, "stopParticle", p);
		CCSequence sequence = CCSequence.actions(scalesmall, scaleBig);
		CCSequence c = CCSequence.actions(delay, stop);
		p.runAction(c);
		p.runAction(CCRepeatForever.action(sequence));
	}

	public void stopParticle(Object sender, Object data) {
		Particle p = (Particle) data;
		// The particle is handed back to ParticleFactory by its id.
		ParticleFactory.releasePet(p.getId());
	}

}
