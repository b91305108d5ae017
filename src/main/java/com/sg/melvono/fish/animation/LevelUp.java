/*
 * Plays the level-up banner and, at certain levels, a new-cannon reveal. levelUpAnimation shows an
 * 8-frame banner above screen centre; 2.5 s later its stopLevelUp callback runs displayFire on the
 * banner's parent, removes the banner and tells the TopLayer under the activity's result node (tag
 * 2) to run levelUpScatterNet. displayFire shows a cannon image only when
 * ContextConfigure.GAMELEVEL is 15, 25, 35, 45 or 55, fades it in, holds it, then flies and
 * shrinks it toward the TopLayer's bottom node before clearFire removes it.
 */
package com.sg.melvono.fish.animation;

import com.sg.melvono.fish.FishActivity;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.util.ContextConfigure;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGSize;

/**
 * 升级动画类
 *
 */
public class LevelUp{
	public void levelUpAnimation(CCNode node){
		ArrayList<CCSpriteFrame> sprites = new ArrayList<CCSpriteFrame>();
		// Frames levelup1.png to levelup8.png come from the shared sprite frame cache, so they are
		// expected to be loaded there before this runs.
		for(int i=1;i<=8;i++){
			sprites.add(CCSpriteFrameCache.spriteFrameByName("levelup"+i+".png"));
		}
		CCAnimation animation = CCAnimation.animation("levelup", sprites);
		
		// The 8 frames play over 0.5 s, and true restores the first frame when the animation ends.
		CCAnimate animate = CCAnimate.action(0.5f, animation,true);	
		CCSprite levelup = CCSprite.sprite(sprites.get(0));
		levelup.setScale(ContextConfigure.topScale);
		levelup.setPosition(FishActivity.DEVICE_WIDTH/2.0f,FishActivity.DEVICE_HEIGHT/2.0f+70);
		// Z order 2000 keeps the banner above any sibling with a lower z order.
		node.addChild(levelup, 2000);

		CCCallFuncND stop = CCCallFuncND.action(this,"stopLevelUp",levelup);
		CCDelayTime delay = CCDelayTime.action_2(2.0f);
		CCFadeOut out = CCFadeOut.action_2(1.0f);

		// Timeline: 0.5 s animation plus 2 s delay, so stopLevelUp fires 2.5 s after the start.
		CCSequence c = CCSequence.actions(animate,delay,stop,out);	
		levelup.runAction(c);
		// A second, endless copy keeps the banner frames cycling while the timed sequence runs; a
		// copy is needed because the first instance is already running inside the sequence.
		levelup.runAction(CCRepeatForever.action(animate.copy()));
	}
	public void stopLevelUp(Object sender, Object data){
		CCSprite p = (CCSprite)data;
		// displayFire runs before removal, on the banner's parent, so that parent receives the
		// cannon sprite and, when a reveal level matches, is cast to TopLayer.
		displayFire(p.getParent());
		p.removeFromParentAndCleanup(true);
		// Relies on the activity's result node holding a TopLayer at tag 2; anything else there
		// throws ClassCastException.
		TopLayer layer = (TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2);
		layer.levelUpScatterNet();
	}
	
	/**
	 * 调用扇面散射炮
	 * @param node
	 */
	public void displayFire(CCNode node){
		// Level 15 shows image 08, 25 shows 09, 35 shows 10, 45 shows 11 and 55 shows 12; any
		// other level shows nothing.
		if(ContextConfigure.GAMELEVEL == 15){
			CCSprite fires = CCSprite.sprite("images/08levelpao.png");
			fires.setScale(ContextConfigure.topScale);
			CGSize size = CCDirector.sharedDirector().winSize();
			fires.setPosition(size.width / 2, size.height / 2);
			node.addChild(fires);	
			
			CCFadeIn in = CCFadeIn.action_2(0.8f);
			CCDelayTime delay = CCDelayTime.action_2(1.5f);//延迟动画
			// Target is the current position of TopLayer's bottom node, so node must be a TopLayer
			// here.
			CCMoveTo move = CCMoveTo.action(1.0f,((TopLayer)node).bottom.getPosition());
			CCCallFuncND stop = CCCallFuncND.action(this,"clearFire",fires);
			CCScaleTo scale = CCScaleTo.action(1.0f, 0.3f);
			CCSpawn spawn = CCSpawn.actions(move,scale);
			// Timeline: 0.8 s fade-in, 1.5 s hold, 1 s move while shrinking to 0.3, then
			// clearFire, about 3.3 s in all.
			CCSequence c = CCSequence.actions(in,delay,spawn,stop);	
			fires.runAction(c);
			
		}else if(ContextConfigure.GAMELEVEL == 25){
			CCSprite fires = CCSprite.sprite("images/09levelpao.png");
			fires.setScale(ContextConfigure.topScale);
			CGSize size = CCDirector.sharedDirector().winSize();
			fires.setPosition(size.width / 2, size.height / 2);
			node.addChild(fires);
			
			CCFadeIn in = CCFadeIn.action_2(0.8f);
			CCDelayTime delay = CCDelayTime.action_2(1.5f);//延迟动画
			CCMoveTo move = CCMoveTo.action(1.0f,((TopLayer)node).bottom.getPosition());
			CCCallFuncND stop = CCCallFuncND.action(this,"clearFire",fires);
			CCScaleTo scale = CCScaleTo.action(1.0f, 0.3f);
			CCSpawn spawn = CCSpawn.actions(move,scale);
			CCSequence c = CCSequence.actions(in,delay,spawn,stop);	
			fires.runAction(c);	
			
		}else if(ContextConfigure.GAMELEVEL == 35){
			CCSprite fires = CCSprite.sprite("images/10levelpao.png");
			fires.setScale(ContextConfigure.topScale);
			CGSize size = CCDirector.sharedDirector().winSize();
			fires.setPosition(size.width / 2, size.height / 2);
			node.addChild(fires);
			
			CCFadeIn in = CCFadeIn.action_2(0.8f);
			CCDelayTime delay = CCDelayTime.action_2(1.5f);//延迟动画
			CCMoveTo move = CCMoveTo.action(1.0f,((TopLayer)node).bottom.getPosition());
			CCCallFuncND stop = CCCallFuncND.action(this,"clearFire",fires);
			CCScaleTo scale = CCScaleTo.action(1.0f, 0.3f);
			CCSpawn spawn = CCSpawn.actions(move,scale);
			CCSequence c = CCSequence.actions(in,delay,spawn,stop);	
			fires.runAction(c);
			
			
		}else if(ContextConfigure.GAMELEVEL == 45){
			CCSprite fires = CCSprite.sprite("images/11levelpao.png");
			// Levels 45 and 55 scale by FishActivity.SCALE where the lower levels use
			// ContextConfigure.topScale.
			fires.setScale(FishActivity.SCALE);
			CGSize size = CCDirector.sharedDirector().winSize();
			fires.setPosition(size.width / 2, size.height / 2);
			node.addChild(fires);	
			
			CCFadeIn in = CCFadeIn.action_2(0.8f);
			CCDelayTime delay = CCDelayTime.action_2(1.5f);//延迟动画
			CCMoveTo move = CCMoveTo.action(1.0f,((TopLayer)node).bottom.getPosition());
			CCCallFuncND stop = CCCallFuncND.action(this,"clearFire",fires);
			CCScaleTo scale = CCScaleTo.action(1.0f, 0.3f);
			CCSpawn spawn = CCSpawn.actions(move,scale);
			CCSequence c = CCSequence.actions(in,delay,spawn,stop);	
			fires.runAction(c);	
			
		}else if(ContextConfigure.GAMELEVEL == 55){
			CCSprite fires = CCSprite.sprite("images/12levelpao.png");
			fires.setScale(FishActivity.SCALE);
			CGSize size = CCDirector.sharedDirector().winSize();
			fires.setPosition(size.width / 2, size.height / 2);
			node.addChild(fires);	
			
			CCFadeIn in = CCFadeIn.action_2(0.8f);
			CCDelayTime delay = CCDelayTime.action_2(1.5f);//延迟动画
			CCMoveTo move = CCMoveTo.action(1.0f,((TopLayer)node).bottom.getPosition());
			CCCallFuncND stop = CCCallFuncND.action(this,"clearFire",fires);
			CCScaleTo scale = CCScaleTo.action(1.0f, 0.3f);
			CCSpawn spawn = CCSpawn.actions(move,scale);
			CCSequence c = CCSequence.actions(in,delay,spawn,stop);	
			fires.runAction(c);	
			
		}else if(ContextConfigure.GAMELEVEL == 55){
			CCSprite fires = CCSprite.sprite("images/12levelpao.png");
			fires.setScale(FishActivity.SCALE);
			CGSize size = CCDirector.sharedDirector().winSize();
			fires.setPosition(size.width / 2, size.height / 2);
			node.addChild(fires);	
			
			CCFadeIn in = CCFadeIn.action_2(0.8f);
			CCDelayTime delay = CCDelayTime.action_2(1.5f);//延迟动画
			CCMoveTo move = CCMoveTo.action(1.0f,((TopLayer)node).bottom.getPosition());
			CCCallFuncND stop = CCCallFuncND.action(this,"clearFire",fires);
			CCScaleTo scale = CCScaleTo.action(1.0f, 0.3f);
			CCSpawn spawn = CCSpawn.actions(move,scale);
			CCSequence c = CCSequence.actions(in,delay,spawn,stop);	
			fires.runAction(c);	
			
		}
	}
	
	/**
	 * 清除扇面散射炮
	 */
	public void clearFire(Object sender, Object data){
		// Invoked by name from the CCCallFuncND in displayFire, so the name and the (Object,
		// Object) signature must stay unchanged.
		CCSprite p = (CCSprite)data;
		p.stopAllActions();
		p.removeFromParentAndCleanup(true);
	}
	

}
