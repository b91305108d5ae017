/*
 * Draws lightning-chain effects and carries out the chain catch. The list-based genLightning
 * catches the hit fish at once, then links every other on-screen fish of the same type with
 * delayed bolts, each starting where the previous one ended; each bolt stays hidden until its put
 * callback aims it, drops a Star burst on the target fish and calls catched on it. Coin total and
 * catch count go to the activity and the lightning achievements, and caught fish are removed from
 * the caller's list.
 */
package com.sg.melvono.fish.animation;

import android.util.Log;

import com.sg.melvono.fish.FishActivity;
import com.sg.melvono.fish.Path;
import com.sg.melvono.fish.achieve.FishAchieve;
import com.sg.melvono.fish.achieve.FishLocalAchieve;
import com.sg.melvono.fish.fish.Fish;

import java.util.List;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * 闪电炮动画类
 *
 */
public class Lightning extends CCSprite{
	CCAnimation lAnimation;
	/**
	 * Built once, lazily, by the first Lightning constructor and shared by every Star afterward,
	 * so a Lightning must exist before any Star.
	 */
	static CCAnimation fishAnimation ;
	public Lightning() {		
		super("images/lightning/lightning1.png");
		
		lAnimation = CCAnimation.animation("lightning", 0.05f);
		
		// Frames 1, 2, 3 and 8 are added twice and 4 to 7 once, so the bolt animation has 12
		// frames at 0.05 s, 0.6 s per play.
		for(int i = 0;i < 8;i++){
			lAnimation.addFrame("images/lightning/lightning"+(i+1)+".png");
			
				if(i >= 3 && i < 7){
					
				}else{
					lAnimation.addFrame("images/lightning/lightning"+(i+1)+".png");
				}
			
			
		}
		
		if(fishAnimation == null){
			fishAnimation = CCAnimation.animation("fishAnimation", 0.1f);
			
			for(int i = 0;i < 4;i++){
				fishAnimation.addFrame(String.format("images/lightning/diliu%02d.png",i+1));
			}
		}
	}
	/**
	 * Set by each list-based chain to the number of fish it caught, including the hit fish.
	 */
	public static int catchFishesnum = 0;
	public static float delay = 0.1f;
	public void run(CGPoint sp,float rotate,float scale,CCNode parent){
		parent.addChild(this);
		
		// Anchoring at the left middle makes the sprite grow from sp toward the end point;
		// dividing by the texture width makes the bolt exactly scale pixels long before any parent
		// scaling.
		setAnchorPoint(0,0.5f);
		setPosition(sp);
		setRotation(360-rotate);
		setScaleX(scale/getContentSize().width);
		
		CCCallFunc callFunc = CCCallFunc.action(this, "remove");
		CCRepeat ani = CCRepeat.action(CCAnimate.action(lAnimation),2);
		CCSequence seq =  CCSequence.actions(ani,callFunc);
		runAction(seq);
		
	}
	
	public static Lightning genLightning(CGPoint sp,CGPoint ep,float time,CCNode parent){
		float rotate = Path.getRotate(sp.x, sp.y, ep.x,ep.y);
		float scale = Path.getS(sp.x, sp.y, ep.x, ep.y);
		Lightning l = new Lightning();
		l.run(sp, rotate, scale, parent);
		return l;
	}
	/**
	 * 产生一个闪电炮
	 * @param startfish 起点的鱼
	 * @param endfish	终点的鱼
	 */
	public static void genLightning(Fish startfish,Fish endfish,float time,CCNode parent){
		Lightning l = new Lightning();
		TempData data = l.new TempData();
		data.startFish = startfish;
		data.endFish = endfish;
		data.node = parent;
		l.run(data, time,parent);
	}
	
	/**
	 * 产生一个闪电炮
	 * @param sps 鱼的集合
	 * @param curFish 被击中的鱼
	 */
	public static void genLightning(List<Fish> sps,Fish curFish,CCNode parent){
		if(curFish == null){
			return;
		}
		float time  = 0.0f;
		Fish startfish = curFish;
		int coin = 0;
		int num = 0;
		CGPoint left_bottom = parent.convertToNodeSpace(0, 0);	//获取窗口的左下角以及右上角的点在节点中的相对位置
		CGPoint right_top = parent.convertToNodeSpace(FishActivity.DEVICE_WIDTH, FishActivity.DEVICE_HEIGHT);
		for(int i = 0;i< sps.size(); i++){
			Fish fish = sps.get(i);
			// The hit fish is caught immediately without a window test and gets no bolt of its
			// own; the first bolt starts from it.
			if(fish.equals(curFish)){
				Lightning l = new Lightning();
				sps.get(i).catched(fish.getCoin(), fish.getPosition().x, fish.getPosition().y, 1);
				
				Lightning.Star st = l.new Star();
				st.setPosition(fish.getCenterPosition().x, fish.getCenterPosition().y);
				parent.addChild(st, 2000-fish.getCoin()+1);
				st.setScale(fish.getLightning());
				st.setRotation(fish.getRotation());
				coin+=fish.getCoin();
				num+=1;
				continue;
			}
			if(fish.getFishType() != curFish.getFishType()){
				continue;
			}
			//只有在窗口范围内的同类鱼才会被捕获
			CGRect boundingBox = sps.get(i).getBoundingBox();
			CGRect rectA = CGRect.make(left_bottom.x, left_bottom.y, right_top.x - left_bottom.x, right_top.y - left_bottom.y);
			if(!CGRect.intersects(rectA, boundingBox)){
				Log.i("postion2",boundingBox.origin.x+","+boundingBox.origin.y+","+boundingBox.size.width+","+boundingBox.size.height);
				continue;
			}else{
				// Marked caught now, though catched itself is only called in put after the bolt's
				// delay.
				fish.status = Fish.CATCHED;
			}
			
			// Example: with three other same-type fish in view, bolts go from the hit fish to A at
			// 0 s, A to B at 0.1 s and B to C at 0.2 s.
			genLightning(startfish, fish, time,parent);
			time+=delay;
			startfish = fish;
			Log.i("postion1",boundingBox.origin.x+","+boundingBox.origin.y+","+boundingBox.size.width+","+boundingBox.size.height);
			coin+=fish.getCoin();
			num+=1;

		}
		catchFishesnum = num;
		// With no coins, for example a hit fish worth zero and none chained, nothing is credited
		// or recorded.
		if(coin>0){
			((FishActivity)CCDirector.sharedDirector().getActivity()).addCoinBy(coin,1,1);
			FishLocalAchieve.achieve2(FishAchieve.ONELIGHTNINGATCHFISHESCOIN,coin);
			FishLocalAchieve.achieve2(FishAchieve.ONELIGHTNINGATCHFISHESNUM,num);
		}
		//遍历要被删除的鱼的集合，把已经捕获到的鱼移除出集合
		for(int i = sps.size()-1; i >= 0; i--){
			Fish fish = sps.get(i);
			CGRect boundingBox = sps.get(i).getBoundingBox();
			CGRect rectA = CGRect.make(left_bottom.x, left_bottom.y, right_top.x - left_bottom.x, right_top.y - left_bottom.y);
			//判断当前鱼是否在窗口的范围内
			if(!CGRect.intersects(rectA, boundingBox)){
				continue;
			}
			if(fish.getFishType() != curFish.getFishType()){
				continue;
			}
			sps.remove(i);
			Log.i("postion3",boundingBox.origin.x+","+boundingBox.origin.y+","+boundingBox.size.width+","+boundingBox.size.height);
		}
	}
	
	
	
	public class TempData{
		public Fish startFish;
		public Fish endFish;
		public CCNode node;
	}
	
	public class Star extends CCSprite{
		public Star() {
			super("images/lightning/diliu01.png");
			CCCallFunc callFunc = CCCallFunc.action(this, "remove");
			

			// Plays the 4-frame burst over 0.4 s twice, restoring the first frame, then removes
			// the star.
			CCRepeat star = CCRepeat.action(CCAnimate.action(0.4f, fishAnimation,true),2);
			CCSequence seq =  CCSequence.actions(star,callFunc);
			runAction(seq);
		}
		public void remove(){
			removeFromParentAndCleanup(true);
		}
	}
	
	public void remove(){
		removeFromParentAndCleanup(true);
	}
	
	public void put(Object sender, Object data){
		TempData tempDate = (TempData) data;
		// Aim is computed at fire time from the fishes' current centres, so a bolt follows fish
		// that moved during its delay.
		float rotate = Path.getRotate(tempDate.startFish.getCenterPosition().x, tempDate.startFish.getCenterPosition().y, tempDate.endFish.getCenterPosition().x,tempDate.endFish.getCenterPosition().y);
		float scale = Path.getS(tempDate.startFish.getCenterPosition().x, tempDate.startFish.getCenterPosition().y, tempDate.endFish.getCenterPosition().x, tempDate.endFish.getCenterPosition().y);
		setAnchorPoint(0,0.5f);
		setPosition(tempDate.startFish.getCenterPosition());
		setRotation(360-rotate);
		setScaleX(scale/getContentSize().width);
		
		Lightning.Star st = new Lightning.Star();
		st.setScale(tempDate.endFish.getLightning());
		st.setPosition(tempDate.endFish.getCenterPosition());
		st.setRotation(tempDate.endFish.getRotation());
		tempDate.node.addChild(st, 2000-tempDate.endFish.getCoin()+1);
		tempDate.endFish.catched(tempDate.endFish.getCoin(), tempDate.endFish.getPosition().x, tempDate.endFish.getPosition().y, 1);
		setVisible(true);
	}
	
	public void run(TempData data,float time,CCNode parent){
		// Z order 2000 - coin - 1 puts the bolt two below the 2000 - coin + 1 used for that fish's
		// star, so bursts draw over bolts.
		parent.addChild(this, 2000-data.startFish.getCoin()-1);
		
		setVisible(false);
		CCDelayTime delayTime = CCDelayTime.action_2(time);
		CCCallFunc callFunc = CCCallFunc.action(this, "remove");
		CCCallFuncND putAction = CCCallFuncND.action(this, "put", data);
		CCAnimate ani = CCAnimate.action(lAnimation);
		// Delay, then put aims and shows the bolt, plays the animation once (0.6 s), then removes
		// it.
		CCSequence seq =  CCSequence.actions(delayTime,putAction,ani,callFunc);
		runAction(seq);
	}
	
	
}
