/*
 * A swimming fish sprite that follows a Path segment by segment and handles its own capture. go
 * places it at the first point and starts both a looping swim animation and the first move; each
 * move ends by calling next, and next chains moves until the segment ending at the last point,
 * where clear removes the fish. catched(coin, ...) stops everything, plays the capture animation
 * and then calls the no-argument catched. That method clears the fish and updates coins, task
 * counters and play-level progress through the top layer and the static FishTaskImpl and
 * FishPlayLevel state. turnOn separately may swap a spawned fish number for the current level's
 * target type.
 */
package com.sg.melvono.fish.fish;

import com.sg.melvono.fish.FishActivity;
import com.sg.melvono.fish.Path;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.level.FishPlayLevel;
import com.sg.melvono.fish.task.FishTaskImpl;

import java.util.Random;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCRotateTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class Fish extends CCSprite{

	public static int RUN = 1;
	public static int CATCHED = 2;
	public static int OUT = 0;
	
	private int fishType = 1;

	private float rate = 1f; 

	/**
	 * Static, so all fish share it. A later catch overwrites it; each fish's pending callback
	 * uses its own copy.
	 */
	public static int multiplyInt;
	private int fishMultiply;
	private int coin = 5;
	public boolean isAchieve = false;
	private int speed = 50;

	private Path path;
	public int status = RUN;
	float startX;
	float startY;
	CCNode node;
	float preAngle = 180;
	boolean isAccelerate = false;
	long escapeTime = 0;
	int pathPosition = 0;
	float effectWidth;
	float effectHeight;

	int fishCoin;
	public Fish(String textureName,int turnpage,int catched) {
		// Frames are looked up as textureName plus a two-digit index, so "fish11_" starts from
		// "fish11_01.png"; the cache must already hold them.
		super(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(
				textureName+"01.png"));
		setAnchorPoint();
		float time = 0.1f;
		if (textureName.equals("fish11_") || textureName.equals("fish12_")) {
			time = 0.05f;
		}
		swimAnimation = CCAnimation.animation("swim", time);
		for (int i = 0; i < turnpage; i++) {
			swimAnimation.addFrame(CCSpriteFrameCache
					.sharedSpriteFrameCache().getSpriteFrame(
							String.format("%s%02d.png", textureName, i + 1)));
		}
		
		catchedAnimation = CCAnimation.animation("catched", 0.1f);
		textureName = textureName+"catch_";
		// Capture frames use "catch_0" plus i, so catched = 3 asks for "…catch_01.png" to
		// "…catch_03.png".
		for (int i=1;i<=catched;i++) {
			catchedAnimation.addFrame(CCSpriteFrameCache
					.sharedSpriteFrameCache().getSpriteFrame(
							String.format("%s0"+i+".png", textureName)));
		}
	}
	private CCAnimation swimAnimation;
	private CCAnimation catchedAnimation;
	
	public void setAnchorPoint() {
		// With the anchor at the left-middle edge, the position is that edge, which is why
		// getCenterPosition adds half the effect width along the heading.
		this.setAnchorPoint(0, 0.5f);
	}

	
	public Path getPath() {
		return path;
	}

	public void setPath(Path path) {
		this.path = path;
	}

	/**
	 * 捕获的鱼
	 */
	public void catched(int coin,float startX,float startY,int scale) {
		fishCoin = coin;
		this.startX = startX;
		this.startY = startY;
		multiplyInt = scale;
		fishMultiply = scale;
		// Stopping all actions also drops the pending next or clear callback, so the capture
		// sequence is what removes the fish.
		stopAllActions();
		status = CATCHED;
		CCAnimate animate1 = CCAnimate.action(catchedAnimation);
		
		CCRepeat action2;
		// Fish worth 100, 120 or 150 coins play the capture loop 6 times instead of 4, so their
		// payout comes later.
		if (coin == 100 || coin == 120 || coin == 150) {
			action2  = CCRepeat.action(animate1, 6);
		}else{
			action2  = CCRepeat.action(animate1, 4);
		}
		
		CCCallFunc f1 = CCCallFunc.action(this, "catched");
		CCSequence c = CCSequence.actions(action2, f1);
		runAction(c);
	}

	/**
	 * 行走
	 */
	public void go(int state) {
		if (pathPosition == 0) {

			setPosition(path.getPathPoint(0));
			float rotation = path.getRotate(0);
			float r = preAngle - rotation;
			preAngle = rotation;
			setVisible(false);
			CCRotateTo action1;
			// State 21 sets rotation 0 at once; any other state, including the 1 used by back,
			// turns by preAngle minus the first segment's angle.
			if (state == 21) {
				action1 = CCRotateTo.action(0f, 0);
			}else{
				action1 = CCRotateTo.action(0f, r);
			}
			float s = path.getS(0);
			// Segment duration is distance over speed, so s = 200 at speed 50 takes 4s; a speed
			// change affects only segments started afterwards.
			float time = s / this.speed ;
			CCMoveTo action2 = CCMoveTo.action(time, path.getPathPoint(1));
			// The fish stays hidden until the instant rotation is applied, so it never appears
			// with the wrong heading.
			CCSequence c = CCSequence.actions(action1, CCCallFunc.action(this,
					"visible"), action2, CCCallFunc.action(this, "next"));

			runAction(c);
			CCAnimate animate = CCAnimate.action(swimAnimation);
			CCRepeatForever foeve = CCRepeatForever.action(animate);
			runAction(foeve);
		}
	}
	
	/**
	 * 鱼显示
	 */
	public void visible(){
		setVisible(true);
	}
		
	/**
	 * 继续行走
	 */
	public void next() {
		pathPosition++;
		float rotation = path.getRotate(pathPosition);
		float r = preAngle - rotation;
		preAngle = rotation;
		
		// 判断范围 -180,180之间
		if (r>180) {
			r -=360;
		}else if(r<-180){
			r+=360;
		}
		float s = path.getS(pathPosition);
		float time = s / this.speed ;
		CCRotateBy action1 = CCRotateBy.action(time, r);
		runAction(action1);
		CCMoveTo action2 = CCMoveTo.action(time, path.getPathPoint(pathPosition + 1));

		CCSpawn spawn = CCSpawn.actions(action2, action1);
		// The move started at position length-2 reaches the last point, so it ends with clear
		// instead of another next.
		if (pathPosition == path.length() - 2) {
			CCSequence sequence = CCSequence.actions(spawn, CCCallFunc.action(
					this, "clear"));
			runAction(sequence);
		} else {
			CCSequence sequence = CCSequence.actions(spawn, CCCallFunc.action(
					this, "next"));
			runAction(sequence);
		}
	}
	
	/**
	 * 清理
	 */
	public void clear() {
		stopAllActions();
		removeFromParentAndCleanup(true);
		status = OUT;
	}

	/**
	 * 捕获
	 */

	public void catched() {
		clear();
		// A fishCoin of 0 or less skips the coin animation.
		if (fishCoin > 0 ) {
			TopLayer t = (TopLayer) ((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2);
			t.coidAnimation(fishCoin,startX,startY,fishMultiply);
		}
		// Task progress counts only while a task is active (currentTaskId above 0) and only for
		// fish of the task's type.
		if(FishTaskImpl.currentTaskId>0 && FishTaskImpl.taskCatchFishesType == getFishType()){
			FishTaskImpl.taskCatchFishesNum = FishTaskImpl.taskCatchFishesNum+1;
			TopLayer t = (TopLayer) ((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2);
			t.setTaskCatchFishes(FishTaskImpl.currentTaskId);
		}
		// Row PLAY_LEVEL_ID-1 of PLAY_LEVEL_INFO holds the target fish type at index 1, with "0"
		// meaning none, and the goal count at index 3; the count stops rising at the goal, and the
		// label shows count/goal, e.g. "7/20".
		if(FishPlayLevel.PLAY_LEVEL_FLAG && !FishPlayLevel.PLAY_LEVEL_INFO[FishPlayLevel.PLAY_LEVEL_ID-1][1].equals("0") &&
				Integer.valueOf(FishPlayLevel.PLAY_LEVEL_INFO[FishPlayLevel.PLAY_LEVEL_ID-1][1]).intValue()==getFishType() &&
				FishPlayLevel.PLAY_LEVEL_NUMBER<Integer.valueOf(FishPlayLevel.PLAY_LEVEL_INFO[FishPlayLevel.PLAY_LEVEL_ID-1][3]).intValue()){
			FishPlayLevel.PLAY_LEVEL_NUMBER++;
			((TopLayer)((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(2)).playLevelNumberLabel.setString(FishPlayLevel.PLAY_LEVEL_NUMBER+"/"+FishPlayLevel.PLAY_LEVEL_INFO[FishPlayLevel.PLAY_LEVEL_ID-1][3]);
		}
		// A target of "24" counts every caught fish regardless of type, up to the same goal.
		if(FishPlayLevel.PLAY_LEVEL_FLAG &&FishPlayLevel.PLAY_LEVEL_INFO[FishPlayLevel.PLAY_LEVEL_ID-1][1].equals("24") &&
				FishPlayLevel.PLAY_LEVEL_NUMBER<Integer.valueOf(FishPlayLevel.PLAY_LEVEL_INFO[FishPlayLevel.PLAY_LEVEL_ID-1][3]).intValue()){
			FishPlayLevel.PLAY_LEVEL_NUMBER++;
			((TopLayer)((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(2)).playLevelNumberLabel.setString(FishPlayLevel.PLAY_LEVEL_NUMBER+"/"+FishPlayLevel.PLAY_LEVEL_INFO[FishPlayLevel.PLAY_LEVEL_ID-1][3]);
		}
	}

	/**
	 * 返回
	 */
	public void back() {
		// Reverses the Path object in place, then restarts through go with state 1.
		path.reverse();
		go(1);
	}

	public float getP() {
		return rate;
	}

	public void setP(float rate) {
		this.rate = rate;
	}
	public int getV() {
		return speed;
	}

	public void setV(int speed) {
		this.speed = speed;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
	public void runAway(){
		// An escape time of 0 means not escaping: the first call doubles speed and stamps the
		// time, and later calls do nothing until runAwayEnd resets it.
		if (getEscapeTime()==0) {
			setV(getV()*2);
			setEscapeTime(System.currentTimeMillis());
		}
	}
	
	public void runAwayEnd(){
		// Speed is halved only after at least 2000 ms, so a speed of 50 becomes 100 for the escape
		// and returns to 50.
		if (getEscapeTime()>0 && (System.currentTimeMillis()-getEscapeTime())>=2000) {
			setV(getV()/2);
			setEscapeTime(0);
		}
	}
	
	public void achieve(int fishInt) {
		
	}

	public int getFishType() {
		return fishType;
	}

	public void setFishType(int fishType) {
		this.fishType = fishType;
	}
	public boolean isAccelerate() {
		return isAccelerate;
	}

	public void setAccelerate(boolean isAccelerate) {
		this.isAccelerate = isAccelerate;
	}

	public long getEscapeTime() {
		return escapeTime;
	}

	public void setEscapeTime(long escapeTime) {
		this.escapeTime = escapeTime;
	}

	public float getEffectWidth() {
		return effectWidth;
	}

	public void setEffectWidth(float effectWidth) {
		this.effectWidth = effectWidth;
	}

	public float getEffectHeight() {
		return effectHeight;
	}

	public void setEffectHeight(float effectHeight) {
		this.effectHeight = effectHeight;
	}

	@Override
	public CGSize getContentSize() {
		// The reported size is effect width by twice effect height, not the texture size;
		// getContentWidth and getContentHeight still return the sprite's own size.
		return CGSize.make(getEffectWidth(), getEffectHeight()*2);
	}
	
	public boolean isAchieve() {
		return isAchieve;
	}

	public void setAchieve(boolean isAchieve) {
		this.isAchieve = isAchieve;
	}
	public int getCoin() {
		return coin;
	}

	public void setCoin(int coin) {
		this.coin = coin;
	}
	
	/**鱼的宽高*/
	public float getContentWidth(){
		return super.getContentSize().width;
	}
	public float getContentHeight(){
		return super.getContentSize().height;
	}

	/*鱼中心点位置*/
	public CGPoint getCenterPosition(){
		float r =getEffectWidth()/2;
		// Cocos rotation runs clockwise, so 360 minus it is the math angle: rotation 90 gives 270
		// degrees and an offset of (0, -r).
		Float _x =new Float(r * Math.cos(Math.toRadians(360-getRotation())));
		Float _y = new Float(r * Math.sin(Math.toRadians(360-getRotation())));
		CGPoint centerP = CGPoint.ccpAdd(this.getPosition(), CGPoint.make(_x, _y));
		return centerP;

	}
	/** 闪电使用*/
	public float getLightning(){return 1;}
	
	public static int turnOn(int fishNum){
		int changeNumber = fishNum;
		Random random = new Random();
		// suiTiNum is 0 to 99, so the < 50 checks give a 50% chance, while < 100 in the 14/8 group
		// always passes.
		int suiTiNum = random.nextInt(100);
		// num is the current level's target fish type; a fish number in the target's group may be
		// turned into it, e.g. target 3 and fishNum 1 return 3 on a roll of 37 but 1 on a roll of
		// 60.
		int num = Integer.valueOf(FishPlayLevel.PLAY_LEVEL_INFO[FishPlayLevel.PLAY_LEVEL_ID-1][1]);
		if (num==1||num==2||num==3||num==4||num==5||num==23) {
			if ((fishNum==1||fishNum==2||fishNum== 3 ||fishNum== 4 ||fishNum== 5 || fishNum == FishFactory.FISH_FOX)&&suiTiNum<50) {
				changeNumber = num;
			}
		}else if (num==21||num==20||num==6||num==7||num==9||num==10||num==17) {
			if ((fishNum==6||fishNum==7||fishNum==9||fishNum==FishFactory.FISH_BLUEGODS||fishNum==10||fishNum==FishFactory.FISH_BLUEGODS||fishNum==FishFactory.FISH_FLY)&&suiTiNum<50) {
				changeNumber = num;
			}
		}else if (num==14||num==8) {
			if ((fishNum==14||fishNum==FishFactory.FISH_FORTY)&&suiTiNum<100) {
				changeNumber = num;
			}
		}else if (num==11||num==12||num==19||num==15||num==13) {
			if ((fishNum ==12||fishNum==11||fishNum==FishFactory.FISH_HAITUN ||fishNum==15||fishNum==13)&&suiTiNum<50) {
				changeNumber = num;
			}
		}
		return changeNumber;
	}
}
