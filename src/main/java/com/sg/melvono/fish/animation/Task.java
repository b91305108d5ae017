/*
 * Shows a gold award: a particle net from ParticleFactory bursts in near the lower middle of the
 * screen while a "+" sprite and a digit label show the amount. After the burst, stopTaskAward
 * hides them and returns the net to the factory. The sprite and label are static and found on the
 * parent by tags 1000 and 1001, so overlapping awards share them, and sysLatest records which net
 * was started last.
 */
package com.sg.melvono.fish.animation;

import com.sg.melvono.fish.Fire;
import com.sg.melvono.fish.FishActivity;
import com.sg.melvono.fish.particle.Particle;
import com.sg.melvono.fish.particle.ParticleFactory;
import com.sg.melvono.fish.util.ContextConfigure;

import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;

public class Task {

	static CCLabelAtlas sysLabel = CCLabelAtlas.label("0","images/add_num.png",33,38, '0');
	static CCSprite sysAdd = CCSprite.sprite("images/8num_add.png");
	static Particle sysLatest;
	public void getAward(CCNode parentNode, int awardGold) {

		Particle p = ParticleFactory.getNet(Fire.level);
		sysLatest = p;
		p.setPosition(FishActivity.DEVICE_WIDTH / 2f + -170, 20);
		parentNode.addChild(p, 1000);
		p.setTexture(CCTextureCache.sharedTextureCache().addImage("images/stars.png"));
		
		// The tag is checked rather than the static reference, so a parent that does not yet hold
		// the sprite gets a fresh one.
		if(parentNode.getChild(1000)==null){
			sysAdd = CCSprite.sprite("images/8num_add.png");
			parentNode.addChild(sysAdd,1000,1000);
		}
		sysAdd.setPosition(FishActivity.DEVICE_WIDTH / 2f + -170 * ContextConfigure.topScale, 35);
		sysAdd.setVisible(true);
		sysAdd.setScale(ContextConfigure.topScale);
		
		if(parentNode.getChild(1001)==null){
			sysLabel = CCLabelAtlas.label("0","images/add_num.png",33,38, '0');
			parentNode.addChild(sysLabel,1000,1001);
		}
		// The label draws characters from '0' onward in 33×38 cells of add_num.png, so awardGold
		// 250 draws three digit cells.
		sysLabel.setString(awardGold + "");
		sysLabel.setPosition(FishActivity.DEVICE_WIDTH / 2f + -150 * ContextConfigure.topScale, 20);
		sysLabel.setVisible(true);
		sysLabel.setScale(ContextConfigure.topScale);

		CCScaleTo scalesmall = CCScaleTo.action(0f, 0.2f);
		CCScaleTo scaleBig = CCScaleTo.action(0.1f, 1f);
		CCDelayTime delay = CCDelayTime.action_2(2f);
		CCCallFuncND stopTaskAward = CCCallFuncND.action(this, "stopTaskAward", p);
		// The net snaps to 0.2 scale, grows to full size in 0.1s, then holds 2s before the
		// callback runs.
		CCSequence scaleSmall2big = CCSequence.actions(scalesmall, scaleBig, delay,stopTaskAward);
		p.runAction(scaleSmall2big);
	}

	public void stopTaskAward(Object obj,Object data){
		// These nodes are shared, so only the latest award's callback hides them.
		if (data == sysLatest) {
			sysLabel.setVisible(false);
			sysAdd.setVisible(false);
		}
		Particle p = (Particle) data;
		ParticleFactory.releaseNet(p.getId());
	}
}
