/*
 * Shows the per-minute automatic coin bonus: a pooled star particle, a plus icon and a number
 * label appear near the top, the particle pops from 0.2 to full scale in 0.1 s, and 2 s later a
 * callback hides the icon and label and returns the particle to ParticleFactory.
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

public class Gift {

	/**
	 * 系统自动加币
	 */
	static CCLabelAtlas sysLabel = CCLabelAtlas.label("0","images/add_num.png",33,38,'0');
	
	static CCSprite sysAdd = CCSprite.sprite("images/8num_add.png");
	
	/**
	 * @name 系统每分钟奖励金币
	 */
	public void sysPerMinGainCoin(CCNode node,int coins){
		Particle p = ParticleFactory.getNet(Fire.level);
		p.setPosition(-170+ FishActivity.DEVICE_WIDTH /2.0f, 20);
		node.addChild(p,1000);
		p.setTexture(CCTextureCache.sharedTextureCache().addImage("images/stars.png"));  
		// Icon and label are static and marked on the node by tags 1000 and 1001, so repeated
		// bonuses reuse one pair instead of stacking copies.
		if(node.getChild(1000) == null){
			sysAdd = CCSprite.sprite("images/8num_add.png");
			node.addChild(sysAdd,1000,1000);		
		}
		sysAdd.setPosition(-170+ FishActivity.DEVICE_WIDTH /2.0f, 35);
		sysAdd.setVisible(true);
		sysAdd.setScale(ContextConfigure.topScale);
		
		if(node.getChild(1001) == null){
			sysLabel = CCLabelAtlas.label("0","images/add_num.png",33,38,'0');
			node.addChild(sysLabel,1000,1001);
		
		}
		sysLabel.setString(coins+"");
		// On an 800-pixel-wide device the icon sits at x 230 and the label 20 pixels to its right
		// at x 250.
		sysLabel.setPosition(-170+ FishActivity.DEVICE_WIDTH /2.0f + 20, 20);
		sysLabel.setVisible(true);
		sysLabel.setScale(ContextConfigure.topScale);
		
		CCScaleTo scalesmall = CCScaleTo.action(0/*时间*/,0.2f/*比例*/);
		CCScaleTo scaleBig = CCScaleTo.action(0.1f,1);		
		CCDelayTime delay = CCDelayTime.action_2(2f);//延迟动画
		// Looked up by method name, so renaming stopSysPerMinGainCoin breaks it; the particle is
		// passed as data so it can be released.
		CCCallFuncND stop = CCCallFuncND.action(this,"stopSysPerMinGainCoin",p);
		CCSequence sequence = CCSequence.actions(scalesmall,scaleBig,delay,stop);
		p.runAction(sequence);

	}
	public void stopSysPerMinGainCoin(Object sender, Object data) {
		sysLabel.setVisible(false);
		sysAdd.setVisible(false);
		Particle p = (Particle) data;
		ParticleFactory.releaseNet(p.getId());
	}
	
}
