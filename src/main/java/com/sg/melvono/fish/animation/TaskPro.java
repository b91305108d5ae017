/*
 * Flies a prop reward icon from the wheel area to its slot in the top layer and then credits it.
 * proAward picks the icon by type "2" to "5", tags the sprite with that number and runs delay,
 * move-and-shrink, then clearProAward. clearProAward reads the tag back to choose the sound and
 * the TopLayer counter, using the amount stored in awardNum.
 */
package com.sg.melvono.fish.animation;

import com.sg.melvono.fish.FishActivity;
import com.sg.melvono.fish.R;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.util.SoundEngine;

import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;

public class TaskPro {

	private int awardNum;
	public void proAward(CCNode parentNode,int proAward,String type) {
		awardNum = proAward;
		CCSprite tempCCSprite = null;
		String lan = CCDirector.sharedDirector().getActivity().getString(R.string.lang);
		// Only "2" to "5" set a sprite; types 4 and 5 need their frames already in the
		// sprite-frame cache, and types 3 to 5 add the language string from resources to the image
		// name.
		if(type.equals("2")){
			tempCCSprite = CCSprite.sprite("images/compass/zhuangpan_small.png");
		}else if(type.equals("3")){
			tempCCSprite = CCSprite.sprite("images/compass/zhuangpan_jl_light_"+lan+".png");
		}else if(type.equals("4")){
			tempCCSprite = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("zhuangpan_jl_luckystarfish_"+lan+".png"));
		}else if(type.equals("5")){
			tempCCSprite =  CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("zhuangpan_jl_pao_"+lan+".png"));
		}
		
		tempCCSprite.setPosition(230,95);
		// The tag is the type number, which is how clearProAward tells the reward kinds apart.
		parentNode.addChild(tempCCSprite,100,Integer.valueOf(type).intValue());

		CCDelayTime delayTime = CCDelayTime.action_2(0.3f);
		CCMoveTo moveTo = CCMoveTo.action(1f,((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).getProPostion(type));
		CCCallFuncND clearFire = CCCallFuncND.action(this, "clearProAward", tempCCSprite);
		CCScaleTo scalesmall = CCScaleTo.action(1, 0.5f);
		CCSpawn scaleSmall2big = CCSpawn.actions(moveTo,scalesmall);
		// Timeline: a 0.3s wait, then 1s moving to the slot from getProPostion while scaling to
		// half size, then the callback.
		CCSequence c = CCSequence.actions(delayTime,scaleSmall2big,clearFire);
		tempCCSprite.runAction(c);
	}

	/**
	 * awardNum is read when the callback fires, so it holds the amount from the latest proAward
	 * call on this object.
	 */
	public void clearProAward(Object obj,Object data){
		CCSprite tempCCSprite2 = (CCSprite)data;
		if(tempCCSprite2.getTag()==2){
			SoundEngine.playMusic(27);
			((TopLayer)((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(2)).addLunpan(awardNum);
		}else if(tempCCSprite2.getTag()==3){
			SoundEngine.playMusic(37);
			((TopLayer)((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(2)).addLightning(awardNum);
		}else if(tempCCSprite2.getTag()==4){
			SoundEngine.playMusic(29);
			((TopLayer)((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(2)).addStarfish(awardNum);
		}else if(tempCCSprite2.getTag()==5){
			SoundEngine.playMusic(26);
			((TopLayer)((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(2)).addYulei(awardNum);
		}
		tempCCSprite2.removeFromParentAndCleanup(true);
	}
}
