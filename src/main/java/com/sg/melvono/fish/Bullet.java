/*
 * Runs one shot from launch to removal; the sprite itself is the flying bullet first and the
 * opened net afterwards. fire sets the angle and picks an end point, either on an ellipse chosen
 * by type or where the ray meets the 800 by 480 field. It moves the bullet there, then chains by
 * method name into opening a net or clearing. The yulei path instead flies a separate animated
 * sprite, flashes a white overlay and plays an explosion, using the node and target stored by
 * yuleiFire. Particles are taken from ParticleFactory on launch or opening and handed back on
 * opening or clearing, while status records RUN, OPEN or OUT.
 */
package com.sg.melvono.fish;

import android.util.Log;

import com.sg.melvono.fish.animation.Lightning;
import com.sg.melvono.fish.layer.BgLayer;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.particle.CCparticleBullet;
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
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateTo;
import org.cocos2d.actions.interval.CCScaleTo;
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
import org.cocos2d.types.CGSize;

/**
 * Every later phase is entered through CCCallFunc or CCCallFuncND, which look up the target method
 * by its string name, so renaming a callback method breaks the chain without a compile error.
 */
public class Bullet extends CCSprite {

	/**
	 * Values stored in status: RUN is the initial value, OPEN is set while a net or explosion is
	 * shown, and OUT is set once the sprite or its explosion has been removed.
	 */
	public static int RUN = 1, OPEN = 2, CATCHED = 3, OUT = 0;
	
	public boolean isAchieve = false , isYulei1 = false;
	private boolean isYuanzipao = false;
	public boolean isLightning = false;
	/** 弹头的高度 */
	static float[] bulletHeight = new float[13];

	//普通子弹上绑定的粒子
	CCparticleBullet emitter ;
	
	//闪电
	Lightning lightningEffect ;
	
	static {
		// Filled once when the class loads, so bullet01.png to bullet013.png must already be in
		// the sprite frame cache before Bullet is first touched; index i holds the frame height of
		// bullet type i + 1.
		bulletHeight[0] = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("bullet01.png")).getContentSize().getHeight();
		bulletHeight[1] = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("bullet02.png")).getContentSize().getHeight();
		bulletHeight[2] = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("bullet03.png")).getContentSize().getHeight();
		bulletHeight[3] = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("bullet04.png")).getContentSize().getHeight();
		bulletHeight[4] = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("bullet05.png")).getContentSize().getHeight();
		bulletHeight[5] = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("bullet06.png")).getContentSize().getHeight();
		bulletHeight[6] = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("bullet07.png")).getContentSize().getHeight();
		bulletHeight[7] = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("bullet08.png")).getContentSize().getHeight();
		bulletHeight[8] = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("bullet09.png")).getContentSize().getHeight();
		bulletHeight[9] = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("bullet010.png")).getContentSize().getHeight();
		bulletHeight[10] = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("bullet011.png")).getContentSize().getHeight();
		bulletHeight[11] = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("bullet012.png")).getContentSize().getHeight();
		bulletHeight[12] = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("bullet013.png")).getContentSize().getHeight();
	}

	/** 子弹/渔网的当前状态，初始为运行状态 */
	public int status = RUN;

	/**
	 * Types 1 to 4 end in a net and higher types are cleared at the field edge; openNet reads
	 * bulletHeight[type - 1], so type must be 1 to 13 there.
	 */
	public int type;

	public boolean isLevel;
	/**
	 * 子弹的标准运动速度值，用于计算子弹运行到终点的时间
	 */
	int speed = 360;
	/**
	 * @return the l
	 */
	public Lightning getL() {
		return lightningEffect;
	}

	/**
	 * @param l the l to set
	 */
	public void setL(Lightning l) {
		this.lightningEffect = l;
	}

	/**
	 * Every constructor except the four-argument one leaves speed at 360.
	 */
	public Bullet(int type, String file) {
		super(file);
		this.type = type;
	}

	public Bullet(int type, CCSpriteFrame file) {
		super(file);
		this.type = type;
	}
	
	public Bullet(int type, CCSpriteFrame file, boolean isLevelUp) {
		super(file);
		this.type = type;
		isLevel = isLevelUp;
		this.speed = 360;
	}

	/**
	 * fire divides path length by speed, so zero yields an infinite (or NaN) move duration rather
	 * than an exception.
	 */
	public Bullet(int type, CCSpriteFrame file, boolean isLevelUp, int speed) {
		super(file);
		this.type = type;
		isLevel = isLevelUp;
		this.speed = speed;
	}

	/**
	 * 
	 * @return The type
	 */
	public int getType() {
		return type;
	}

	/**
	 * 
	 * @param type
	 *            The type to set
	 */
	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * Degrees handed to CCRotateTo, stored as 90 minus the Path.getRotate angle; fire and
	 * yuleiFire set it from the launch point, and openNet recomputes it from (DEVICE_WIDTH/2, 5).
	 */
	private float rotation;
	/**
	 * 发射子弹：按类型计算终点，到达后张网(类型1-4)或直接清除
	 */
	public void fire(float startX, float startY, float endX, float endY) {
		float rot = Path.getRotate(startX, startY, endX, endY);
		// A lightning shot starts a Lightning effect from the launch point in the same parent and
		// gets no particle trail below.
		if (isLightning()){
			Lightning l = new Lightning();
			l.run(CGPoint.make(startX, startY), rot,1.0f,getParent());
			setL(l);
		}
		
		this.setPosition(startX, startY);
		float r1 = Path.getRotate(startX, startY, endX, endY);
		rotation= 90 - r1;
		// Zero duration applies the turn at once.
		CCRotateTo rotate = CCRotateTo.action(0, rotation);
		runAction(rotate);

		// m is the shot's dx/dy; m1 and m2 are dx/dy from the start to the top corners (0, 480)
		// and (800, 480), so comparing m with them picks the edge the ray leaves through.
		float m = (endX - startX) / (endY - startY);
		float m1 = (0 - startX) / (480 - startY);
		float m2 = (800 - startX) / (480 - startY);
		float x, y;
		// Types 1 to 4 stop on an ellipse around x = 400 whose radii grow with type; e.g. type 1
		// with r1 = 60 gives x = 400 + 240·0.5 = 520 and y ≈ startY + 312·0.866 ≈ startY + 270.
		if (type == 1) {
			x = 400 + (float) (240 * Math.cos(Math.toRadians(r1)));
			y = startY + (float) (312 * Math.sin(Math.toRadians(r1)));
		} else if (type == 2) {
			x = 400 + (float) (321.6 * Math.cos(Math.toRadians(r1)));
			y = startY + (float) (384 * Math.sin(Math.toRadians(r1)));
		} else if (type == 3) {
			x = 400 + (float) (360 * Math.cos(Math.toRadians(r1)));
			y = startY + (float) (432 * Math.sin(Math.toRadians(r1)));
		} else if (type == 4) {
			x = 400 + (float) (422.4 * Math.cos(Math.toRadians(r1)));
			y = startY + (float) (456 * Math.sin(Math.toRadians(r1)));
		} else if (m < m1) {
			x = 0;
			y = -1.0f * startX / m + startY;
		} else if (m >= m1 && m < m2) {
			y = 480;
			x = (480 - startY) * m + startX;
		} else {
			// If endY equals startY, m is infinite in float arithmetic: +Infinity lands here and
			// -Infinity in the left-edge branch, both giving y = startY.
			x = 800;
			y = (800 - startX) / m + startY;
		}
		float s = Path.getS(startX, startY, x, y);

		// Duration is path length over speed; a getS result of 720 at speed 360 takes 2 seconds.
		CCMoveTo moveTo = CCMoveTo.action(s / speed, CGPoint.ccp(x, y));
		
		//添加特效
		if (ContextConfigure.IS_SHOW_PARTICLE && ! isLightning()){
			// getBullet may return null, in which case no trail is shown; a trail that is obtained
			// goes back to the factory in openNet or clear.
			emitter = ParticleFactory.getBullet();
			if (emitter != null) {
				// Local coordinates: bottom centre of the bullet, so the trail moves with it.
				emitter.setPosition(CGPoint.ccp(getContentSize().width/2, 0));
				if(m>0)
				emitter.setGravity(CGPoint.ccp(-100,0));
				else
				emitter.setGravity(CGPoint.ccp(-100,0));
				emitter.setTexture(CCTextureCache.sharedTextureCache().addImage(
						"images/stars.png"));
				addChild(emitter, 1020);
			}
		}
		
		CCMySequence c;
		// openNet here is the (Object, Object) overload, given this bullet as data, so the net
		// opens wherever the move actually ended.
		if(type>4){
			CCCallFunc clear = CCCallFunc.action(this, "clear");
			c = new CCMySequence(moveTo, clear);
		}else{
			CCCallFuncND opennet = CCCallFuncND.action(this, "openNet", this);
			c = new CCMySequence(moveTo, opennet);
		}
		this.runAction(c);
		status = RUN;
	}
	
	/**
	 * Stored by yuleiFire and read by screenChangeWhite and openYuleiNet, so those callbacks
	 * depend on yuleiFire having run first.
	 */
	CCNode yuleiNode;
	float yuleiX,yuleiY;
	/**
	 * Flies a separate animated projectile from the bottom centre of parent to (endX, endY) in one
	 * second; on arrival showWhitePic starts the flash and explosion, and clearYulei then removes
	 * the projectile.
	 */
	public void yuleiFire(float endX, float endY,CCNode parent, int type) {
		Log.w("wang", "type = "+type);
		SoundEngine.playMusic(18);
		yuleiNode=parent;
		yuleiX = endX;
		yuleiY = endY;
		float startX = parent.getContentSize().width/2;
		float startY = 10*FishActivity.SCALE;
		this.setPosition(startX, startY);
		float r1 = Path.getRotate(startX, startY, endX, endY);
		rotation= 90 - r1;
		CCRotateTo rotate = CCRotateTo.action(0, rotation);
		ArrayList<CCSpriteFrame> list = new ArrayList<CCSpriteFrame>();
		// Only types 1 and 2 add frames; list.get(0) below needs at least one, so any other type
		// fails here.
		if (type == 1) {
			for(int i=1;i<=3;i++){
				list.add(CCSpriteFrameCache.spriteFrameByName("boom"+i+".png"));
			}
		}else if(type == 2) {
			for(int i=1;i<=2;i++){
				String buf = "images/baoxiang/atom" + i + ".png";
				CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(buf);
				CCSpriteFrame frame = CCSpriteFrame.frame(texture,
						CGRect.make(0, 0, texture.getContentSize().width, texture.getContentSize().height),
						CGPoint.make(0, 0));
				list.add(frame);
			}
		}
		CCAnimation animation = CCAnimation.animation("yulei1Fire", list);
		CCAnimate newAnimate = CCAnimate.action(0.1f, animation, true);
		CCSprite yulei = CCSprite.sprite(list.get(0));
		yulei.setPosition(startX, startY);
		yulei.runAction(CCRepeatForever.action(newAnimate));
		parent.addChild(yulei, 3100);
		CCMoveTo moveTo = CCMoveTo.action( 1, CGPoint.ccp(endX, endY));
		
		CCCallFuncND fun = CCCallFuncND.action(this, "clearYulei", yulei);
		// Boxed so it can travel as CCCallFuncND data and be unboxed in openYuleiNet.
		Integer typeAnimal=type;
		CCCallFuncND opennet = CCCallFuncND.action(this, "showWhitePic", typeAnimal);
		CCSequence c = CCSequence.actions(rotate, moveTo, opennet,fun);
		yulei.runAction(c);
		status = RUN;
	}

	/**
	 * Passing false for isOpenAuto means all running actions are stopped before the net opens.
	 */
	public void openNet(float endx, float endy, boolean f) {
		openNet(endx, endy, f, false);
	}
	
	/**
	 * Plays the hit sound and hands back the trail emitter. It then moves the sprite forward by
	 * half the bullet frame height along the angle, swaps in frame net0<type>.png and pops it
	 * through scales 0.2, 1.2, 0.9 and 1.0 over 0.3 s. Finally it plays the net particle, waits 1
	 * s and clears. isOpenAuto skips stopAllActions for the call made from inside the bullet's own
	 * move sequence.
	 */
	public void openNet(float endx, float endy, boolean f, boolean isOpenAuto) {

		// The net is lifted 20 units higher unless f is true.
		int parH = 20;
		if(f){
			parH = 0;
		}
		SoundEngine.playMusic(11);
		if (emitter != null){
			ParticleFactory.releaseBullet(emitter.getId());
		}
		if (!isOpenAuto){
			stopAllActions();
		}
		Particle p = null;
		if (ContextConfigure.IS_SHOW_PARTICLE) {
			// A failed lookup is only printed; p stays null and the play and stop callbacks then
			// do nothing.
			try {
				p = ParticleFactory.getNet(Fire.level);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		CCCallFuncND play = CCCallFuncND.action(this, "playParticle", p);
		float bulletWidth = bulletHeight[type - 1];
		rotation = 90-Path.getRotate(FishActivity.DEVICE_WIDTH/2, 5, endx, endy);
		float x,y;
		// With a frame 40 high and rotation 60, x = endx + 0.5·20 = endx + 10 and y ≈ endy + 17.3
		// + 20; at rotation 120 cos is -0.5, so subtracting also yields endx + 10.
		if(rotation<=90){
			x = (float) (endx + Math.cos(Math.toRadians(rotation)) * bulletWidth / 2);
			y = (float) (endy + Math.sin(Math.toRadians(rotation)) * bulletWidth / 2)+parH;
		}else{
			x = (float) (endx - Math.cos(Math.toRadians(rotation)) * bulletWidth / 2);
			y = (float) (endy + Math.sin(Math.toRadians(rotation)) * bulletWidth / 2)+parH;
		}
		
		//先把net加上去，然后换图片为展开的大网，并按照展开时间执行
		this.setPosition(x, y);
		this.setDisplayFrame(CCSpriteFrameCache.spriteFrameByName("net0" + type + ".png"));

		// The tilt is reset so the net is drawn upright, and the zero-duration scale makes it
		// start at one fifth size.
		CCRotateTo rotate = CCRotateTo.action(0.0f, 0.0f);
		CCScaleTo scalesmall = CCScaleTo.action(0, 0.2f);
		CCCallFunc visible = CCCallFunc.action(this, "visible");
		CCScaleTo scaleBig = CCScaleTo.action(0.1f, 1.2f);
		CCScaleTo scaleBig2 = CCScaleTo.action(0.1f, 0.9f);
		CCScaleTo scaleBig3 = CCScaleTo.action(0.1f, 1.0f);
		// The net stays open for 1 s before its particle is released and the sprite removed.
		CCDelayTime delay = CCDelayTime.action_2(1);
		CCCallFuncND stop = CCCallFuncND.action(this, "stopParticle", p);
		CCCallFunc clear = CCCallFunc.action(this, "clear");
		CCSequence sequence = CCSequence.actions(rotate, scalesmall, visible, scaleBig, scaleBig2,scaleBig3, play, delay, stop, clear);

		this.runAction(sequence);
		status = OPEN;
	}
	/**
	 * Explosion stage of the yulei shot, reached from screenChangeWhite with the boxed type. It
	 * removes any child tagged 200009 from the TopLayer at child 2 of the activity's result node,
	 * plays the explosion in yuleiNode and shakes the BgLayer at child 0. stopYuleiNet later sets
	 * OUT.
	 */
	public void openYuleiNet(Object data) {
		int type=(Integer) data;
		((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).removeChild(200009, true);
		// Type 1 loops 15 frames, yulei1_01.png to yulei1_15.png, at 0.15 s each (2.25 s per loop)
		// at the target, and removes them after 2.55 s.
		if(type==1){
			this.setPosition(yuleiX, yuleiY);
			ArrayList<CCSpriteFrame> list = new ArrayList<CCSpriteFrame>();
			for(int i=0;i<15;i++){
				list.add(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(String.format("%s%02d.png", "yulei1_", (i+1))));
			}
			CCAnimation animation = CCAnimation.animation("yuleiNetAnimation", 0.15f, list);
			CCAnimate animate = CCAnimate.action(animation);
			CCSprite yuleiAn = CCSprite.sprite(list.get(0));
			yuleiAn.setPosition(yuleiX, yuleiY);
			yuleiNode.addChild(yuleiAn, 2000,111);
			CCCallFuncND stop = CCCallFuncND.action(this, "stopYuleiNet", yuleiAn);
			CCDelayTime delay = CCDelayTime.action_2(2.55f);
			CCSequence c = CCSequence.actions(delay, stop);
			yuleiAn.runAction(c);
			yuleiAn.runAction(CCRepeatForever.action(animate));
		}else if(type==2){
			CGSize winSize = CCDirector.sharedDirector().winSize();
			this.setPosition(winSize.width/2, winSize.height/2);
			CCSprite atomAn =CCSprite.sprite("images/baoxiang/atomboom.png");
			atomAn.setPosition(CGPoint.make(yuleiX, yuleiY));
			yuleiNode.addChild(atomAn, 2000,111);
			CCCallFuncND stop = CCCallFuncND.action(this, "stopYuleiNet", atomAn);
			float scaleTo = winSize.width/atomAn.getContentSize().width;
			CCScaleTo scale = CCScaleTo.action(0.8f, scaleTo);
			CCSequence seq = CCSequence.actions(scale, stop);
			atomAn.runAction(seq);
			// These values override the window-centre position set above, so while OPEN the bullet
			// is an 800 by 480 box centred on (400, 240).
			this.setPosition(CGPoint.make(400, 240));
			this.setContentSize(CGSize.make(800, 480));
			
		}
		((BgLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(0)).shake();
		status = OPEN;
	}
	
	/**
	 * Adds a white overlay scaled 80 by 48 at opacity 150 with tag 200009; it waits 0.2 s, fades
	 * for 0.2 s and is removed by clearwhite. The explosion starts at once rather than after the
	 * fade.
	 */
	public void screenChangeWhite(Object data) {
		CCSprite fit = CCSprite.sprite("images/white.png");
		fit.setPosition(400, 240);
		fit.setScaleX(80);
		fit.setScaleY(48);
		yuleiNode.addChild(fit,20000,200009);
		fit.setOpacity(150);
		CCDelayTime delay1 = CCDelayTime.action_2(0.2f);
		CCFadeOut out = CCFadeOut.action_2(0.2f);
		CCCallFuncND clearwhite = CCCallFuncND.action(this, "clearwhite", fit);
		CCSequence c = CCSequence.actions(delay1, out,clearwhite);
		fit.runAction(c);
		openYuleiNet(data);
	}
	
	/**
	 * Removes the sprite passed as data, not the sender.
	 */
	public void clearwhite(Object sender,Object data) {
		CCSprite p = (CCSprite)data;
		p.stopAllActions();
		p.removeFromParentAndCleanup(true);
	}

	/**
	 * Removes the sender, the sprite that ran the sequence, and ends the bullet's life.
	 */
	public void stopYuleiNet(Object sender,Object data) {
		CCSprite p = (CCSprite)sender;
		p.stopAllActions();
		p.removeFromParentAndCleanup(true);
		status = OUT;
	}
	
	/**
	 * Level-up variant: the net is placed exactly at the target with no offset and no tilt reset,
	 * hidden until visible() runs, held 0.4 s and ended by clearLevel.
	 */
	public void openLevelUpNet(float endx, float endy) {

		SoundEngine.playMusic(11);
		Particle p = null;
		if (ContextConfigure.IS_SHOW_PARTICLE) {
			p = ParticleFactory.getNet(Fire.level);
		}
		CCCallFuncND play = CCCallFuncND.action(this, "playParticle", p);
		this.setVisible(false);
		this.setPosition(endx, endy);
		this.setDisplayFrame(CCSpriteFrameCache.spriteFrameByName("net0" + type + ".png"));

		CCScaleTo scalesmall = CCScaleTo.action(0, 0.2f);
		CCCallFunc visible = CCCallFunc.action(this, "visible");
		CCScaleTo scaleBig = CCScaleTo.action(0.1f, 1.2f);
		CCScaleTo scaleBig2 = CCScaleTo.action(0.1f, 0.9f);
		CCScaleTo scaleBig3 = CCScaleTo.action(0.1f, 1.0f);
		CCDelayTime delay = CCDelayTime.action_2(0.4f);
		CCCallFuncND stop = CCCallFuncND.action(this, "stopParticle", p);
		CCCallFunc clear = CCCallFunc.action(this, "clearLevel");
		CCSequence sequence = CCSequence.actions(visible, scalesmall, scaleBig, scaleBig2, scaleBig3, play, delay, stop,clear);

		this.runAction(sequence);
		status = OPEN;
	}
	
	public void clearNet() {
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Returns the stored sprite angle, which is 90 minus the Path angle, not the Path value
	 * itself.
	 */
	public float getRotate() {
		return rotation;
	}

	public void visible() {
		setVisible(true);
	}

	/**
	 * The emitter is handed back only while it is still in use and attached to this bullet or to
	 * no node, so an emitter now under another parent is left alone.
	 */
	public void clear() {
		setVisible(true);
		if (emitter != null && emitter.isUsed() && (emitter.getParent()==null||emitter.getParent().equals(this))){
			ParticleFactory.releaseBullet(emitter.getId());
		}
		removeFromParentAndCleanup(true);
		status = OUT;
	}

	/**
	 * Unlike clear, this stops actions first and touches neither the emitter nor visibility.
	 */
	public void clearLevel() {
		stopAllActions();
		removeFromParentAndCleanup(true);
		status = OUT;
	}
	public void clearYulei(Object sender,Object data) {
		((CCSprite)data).removeFromParentAndCleanup(true);
	}

	/**
	 * The particle goes into the bullet's parent at z 1020 at the net's current position, so it is
	 * not removed with the bullet; stopParticle hands it back.
	 */
	public void playParticle(Object sender,Object data) {

		if (data != null) {
			Particle p = (Particle)data;
			this.getParent().addChild(p, 1020);
			p.setPosition(this.getPosition());
			p.setSource(this.getPosition());
			p.setTexture(CCTextureCache.sharedTextureCache().addImage(
					"images/stars.png"));
		}
	}

	/**
	 * Null data (particles switched off or lookup failed) does nothing; otherwise the net particle
	 * goes back to ParticleFactory by its id.
	 */
	public void stopParticle(Object sender,Object data) {
		if (data != null) {
			Particle p = (Particle) data;
			ParticleFactory.releaseNet(p.getId());
		}
	}
	
	/**
	 * Called at the end of fire's move with this bullet as data; true for isOpenAuto leaves the
	 * calling sequence running.
	 */
	public void openNet(Object sender,Object data) {
		Bullet b = (Bullet)data;
		openNet(b.getPosition().x, b.getPosition().y, false, true);
	} 
	
	/**
	 * Called at the end of the yulei flight; data is the boxed type from yuleiFire.
	 */
	public void showWhitePic(Object sender,Object data){
		screenChangeWhite(data);
		
	}

	/**
	 * 
	 * @return The isLevel
	 */
	public boolean isLevel() {
		return isLevel;
	}

	/**
	 * 
	 * @param isLevel
	 *            The isLevel to set
	 */
	public void setLevel(boolean isLevel) {
		this.isLevel = isLevel;
	}
	
	
	public boolean isAchieve() {
		return isAchieve;
	}

	public void setAchieve(boolean isAchieve) {
		this.isAchieve = isAchieve;
	}

	/**
	 * @return the isYulei1
	 */
	public boolean isYulei1() {
		return isYulei1;
	}

	/**
	 * @param isYulei1 the isYulei1 to set
	 */
	public void setYulei1(boolean isYulei1) {
		this.isYulei1 = isYulei1;
	}

	/**
	 * @return the isLightning
	 */
	public boolean isLightning() {
		return isLightning;
	}

	/**
	 * @param isLightning the isLightning to set
	 */
	public void setLightning(boolean isLightning) {
		this.isLightning = isLightning;
	}

	/**
	 * @return the isYuanzipao
	 */
	public boolean isYuanzipao() {
		return isYuanzipao;
	}

	/**
	 * @param isYuanzipao the isYuanzipao to set
	 */
	public void setYuanzipao(boolean isYuanzipao) {
		this.isYuanzipao = isYuanzipao;
	}
	
	
	

}
