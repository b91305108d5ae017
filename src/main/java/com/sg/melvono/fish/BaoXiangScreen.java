/*
 * Runs a treasure-box pick game inside a frame sprite. A box drops in, shakes and opens, and five
 * face-up item cards are dealt out. The cards flip face down, gather in the middle, shuffle and
 * are laid out again. A touch then opens one card, the others are revealed, and the picked item's
 * type and value are handed to the top layer's reward animation. Each step schedules the next
 * through delayed callback actions. The steps share index, canClick, resultId and the sprites
 * list, and the touch is accepted only after the last layout step sets canClick.
 */
package com.sg.melvono.fish;

import android.util.Log;
import android.view.MotionEvent;

import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.paypal.DBUtil;
import com.sg.melvono.fish.util.SoundEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCBezierTo;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.types.CCBezierConfig;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class BaoXiangScreen extends CCLayer implements CCRGBAProtocol{
	private CCSprite bg;
	/**
	 * Parent of the box, every card and the final prize image, so card positions and touch
	 * hit-tests are all in this sprite's space.
	 */
	public CCSprite fit;
	private CCAnimation dust, shakeAnimation, openAnimation;
	/**
	 * Tag of the picked card, which is the chosen item index; it selects types, values and the
	 * prize image.
	 */
	private int resultId;
	/**
	 * True only from layDone until the first card hit, so each opening allows one pick.
	 */
	private boolean canClick = false;
	private ArrayList<CCSprite> sprites = new ArrayList<CCSprite>();
	public static boolean flag_version_19 = false;
	public static boolean flag_version_21 = false;
	//道具的权重
	private int[] itemCount = {150, 90, 100, 100, 80, 20, 150, 90 , 217, 1, 1, 1,};
	
	/**
	 * types, values and itemCount are parallel by item index, and image bkjl_(i+1) shows item i;
	 * e.g. index 3 gives type 2, value 40 and bkjl_4.png.
	 */
	public int[] types = {
			1 , 1 , 2 , 2 ,
			2 , 2 , 3 , 
			3 , 9 , 10 , 
			11 , 12};
	public float[] values = {
			0.10f , 0.20f , 20 , 40 , 80 , 100 , 0.20f , 0.40f , 1 , 1 , 1 , 1};
	/**
	 * Chosen item indices in dealing order; showCards deals exactly five of them.
	 */
	public int[] baiFangItem;
	
	/**
	 * Next card for showCards to deal; it is never reset, so dealing runs once per instance.
	 */
	private int index = 0;
	
	/**
	 * Sets both CompassScreen flags, which onExit clears again.
	 */
	public BaoXiangScreen(){
		CompassScreen.isShow = true;
		CompassScreen.isRunning = true;
		canClick = false;
		setScale(FishActivity.SCALE);
		
		setIsTouchEnabled(true);
		
		CGSize winSize = CCDirector.sharedDirector().winSize();
		bg = new CCSprite("images/baoxiang/bg.png");
		// Stretches the background to the 800x480 design size whatever the image size; e.g. a
		// 400x240 image gets scale 2 on each axis.
		float scale_x = 800/bg.getContentSize().width;
		float scale_y = 480/bg.getContentSize().height;
		bg.setPosition(CGPoint.make(winSize.width/2, winSize.height/2));
		bg.setScaleX(scale_x);
		bg.setScaleY(scale_y);
		addChild(bg, 0 , 1);
		
		fit = CCSprite.sprite("images/no.png");
		fit.setPosition(CGPoint.make(winSize.width/2,winSize.height/2));
		// The layer already scales its children by SCALE, so dividing here leaves fit at SCALEFIT
		// on screen.
		fit.setScale(FishActivity.SCALEFIT / FishActivity.SCALE);
		addChild(fit);
		
		dust = CCAnimation.animation("lunpanAnimation");
		for(int i = 1; i <= 5 ; i++)
			dust.addFrame(String.format("images/baoxiang/hui%d.png" , i));
		
		shakeAnimation = CCAnimation.animation("shakeAnimation");
		for(int i = 1 ; i <= 4 ; i++)
			shakeAnimation.addFrame(String.format("images/baoxiang/box%d.png" , i));
		
		openAnimation = CCAnimation.animation("openAnimation");
		for(int i = 0 ; i < 9 ; i++)
			openAnimation.addFrame(String.format("images/baoxiang/ob%02d.png" , i));
		
		ArrayList<Integer> hasPetList = findPet();
		// The chooser gets the weights, a count of 5 and the pet list from findPet; its result
		// decides every card.
		baiFangItem = EveryDayScreen.noSureTimeChoose(itemCount , 5, hasPetList);
		CCSprite img = null;
		// Each card is a face-up boke2 back with the item image as child tag 1; changePic and
		// openPic toggle that child and setOpacity fades it.
		for(int i = 0 ; i < baiFangItem.length ; i++){
			img = new CCSprite("images/baoxiang/boke2.png");
			String chooseItem = String.format("images/baoxiang/bkjl_%d.png" , baiFangItem[i]+1);
			CCSprite color = new CCSprite(chooseItem);
			color.setPosition(CGPoint.make(img.getContentSize().width/2 , img.getContentSize().height/2));
			img.addChild(color , 1 ,1);
			img.setScale(0.3f);
			sprites.add(img);
		}
		
		// contentSize ignores the 0.3 scale, so these are full card sizes, used by calcPosition
		// for slot placement.
		puke_width = img.getContentSize().width;
		puke_height = img.getContentSize().height;
		
		CCSprite box = CCSprite.sprite(shakeAnimation.frames().get(0));
		// The box starts just above fit's top edge, drops to its centre in 0.5s, and then openBox
		// runs with the box as data.
		box.setPosition(CGPoint.make(fit.getContentSize().width/2 , fit.getContentSize().height+box.getContentSize().height/2));
		
		fit.addChild(box , 50);
		CCMoveTo down = CCMoveTo.action(0.5f , CGPoint.make(fit.getContentSize().width/2 , fit.getContentSize().height/2));
		CCCallFuncND openBox = CCCallFuncND.action(this, "openBox", box);
		CCSequence seq = CCSequence.actions(down , openBox);
		
		box.runAction(seq);
	}	
	@Override
	public void onEnter() {
		// Disables the top layer's menu, found as child tag 2 of the activity's result node;
		// onExit enables it again.
		super.onEnter();
		((TopLayer)((FishActivity)CCDirector.sharedDirector().
				getActivity()).result.getChild(2)).disableMenu();
	}
	@Override
	public void onExit() {
		CompassScreen.isShow = false;
		CompassScreen.isRunning = false;
		((TopLayer)((FishActivity)CCDirector.sharedDirector().
				getActivity()).result.getChild(2)).enableMenu();
		super.onExit();
	}
	
	@Override
	public boolean doesOpacityModifyRGB() {
		return false;
	}
	@Override
	public ccColor3B getColor() {
		return null;
	}
	@Override
	public int getOpacity() {
		return 0;
	}
	@Override
	public void setColor(ccColor3B color) {
	}
	/**
	 * Of the colour methods, only this one does work: it fades bg, fit and each card together with
	 * its face child.
	 */
	@Override
	public void setOpacity(int opacity) {
		bg.setOpacity(opacity);
		fit.setOpacity(opacity);
		for(int i = 0 ; i < sprites.size() ; i++){
			CCSprite s = (CCSprite) sprites.get(i).getChild(1);
			s.setOpacity(opacity);
			sprites.get(i).setOpacity(opacity);
		}
	}
	@Override
	public void setOpacityModifyRGB(boolean modifyRGB) {
		
	}
	
	
	/**
	 * Adds i+8 for each pet id 1–4 that the database returns, plus 8 while flag_version_21 is
	 * false.
	 */
	private ArrayList<Integer> findPet(){
		ArrayList<Integer> list = new ArrayList<Integer>();
		DBUtil dbUtil = new DBUtil();
		for(int i = 1; i < 5; i++){
			if(dbUtil.getPetInformationById(i) != null){
				list.add(i+8);
			}
		}
		if(!flag_version_21){
			list.add(8);
		}
		return list;
	}
	
	
	/**
	 * The box waits 0.5s, shakes twice (0.6s), then calls shakeDone. Meanwhile a dust sprite, tag
	 * 1000, plays on the box and is removed by clearDust when the copied dust animation ends.
	 */
	public void openBox(Object sender , Object data){
		SoundEngine.playMusic(40);
		CCSprite box = (CCSprite) data;
		CCAnimate shakeAnimate = CCAnimate.action(0.3f, shakeAnimation, true);
		CCAnimate dustAnimate = CCAnimate.action(0.6f, dust, true);
		
		CCRepeat repeat = CCRepeat.action(shakeAnimate, 2);
		CCDelayTime delay = CCDelayTime.action_2(0.5f);
		CCCallFuncN open = CCCallFuncN.action_2(this, "shakeDone");
		
		CCSequence seq = CCSequence.actions(delay , repeat , open);
		box.runAction(seq);
		
		CCSpriteFrame dustSpriteFrame = shakeAnimation.frames().get(0);
		CCSprite dustSprite = CCSprite.sprite(dustSpriteFrame);
		dustSprite.setPosition(CGPoint.make(
				box.getContentSize().width/2 , box.getContentSize().height/2));
		dustSprite.runAction(dustAnimate);
		CCCallFuncN clearDust = CCCallFuncN.action_2(this, "clearDust");
		CCSequence dustSeq = CCSequence.actions(dustAnimate.copy() , clearDust);
		dustSprite.runAction(dustSeq);
		
		
		box.addChild(dustSprite,1,1000);
		
	}
	
	/**
	 * Resets the box to its first shake frame. After 0.3s dealing starts while the open animation
	 * plays for 0.6s, and then clearBox removes the box.
	 */
	public void shakeDone(Object sender){
		CCSprite box = (CCSprite) sender;
		CCSpriteFrame boxFrame = shakeAnimation.frames().get(0);
		box.setDisplayFrame(boxFrame);
		CCAnimate openAnimate = CCAnimate.action(0.6f, openAnimation, true);
		CCCallFunc beginCard = CCCallFunc.action(this, "beginCards");
		CCCallFuncN clearBox = CCCallFuncN.action_2(this, "clearBox");
		CCDelayTime delay = CCDelayTime.action_2(0.3f);
		CCSequence seq = CCSequence.actions(delay,beginCard , openAnimate  , clearBox);
		box.runAction(seq);
	}
	
	
	/**
	 * Deals one card every 0.2s through showCards.
	 */
	public void beginCards(){
		schedule("showCards" , 0.2f);
	}
	
	/**
	 * Each tick moves the next card to fit's centre and flies it along a curve that bulges 200 up
	 * over the midpoint to its slot. The card grows from 0.3 to 1 as it goes, and the deal sound
	 * plays at 0.15s.
	 */
	public void showCards(float dt){
		CCSprite img = sprites.get(index);
		CGPoint pos = calcPosition(index);
		float ex = pos.x;
		float ey = pos.y;
		float sx = fit.getContentSize().width / 2;
		float sy = fit.getContentSize().height / 2;
		img.setPosition(CGPoint.make(sx, sy));
		
		CCBezierConfig bezier = new CCBezierConfig();
		bezier.controlPoint_1 = CGPoint.ccp(sx, sy);
		bezier.controlPoint_2 = CGPoint.make((ex - sx)*0.5f + sx, (ey - sy)*0.5f + sy + 200);
		bezier.endPosition = CGPoint.ccp(ex, ey);
		
		CCBezierTo move = CCBezierTo.action_2(0.2f, bezier);
		CCScaleTo scaleBig = CCScaleTo.action(0.2f, 1);
		CCCallFunc open = CCCallFunc.action(this, "chupaisound");
		CCDelayTime waitSound = CCDelayTime.action_2(0.15f);
		CCSequence wait = CCSequence.actions(waitSound , open);
		CCSpawn spwan = CCSpawn.actions(move , scaleBig , wait);
		img.runAction(spwan);
		
		// The tag holds the item index, so getTag later yields the item; if two cards share an
		// index, openAll and invisible treat both as the picked one.
		fit.addChild(img, 100, baiFangItem[index]);
		++index;
		// After the fifth card, ticking stops and the cards are turned face down 1s later.
		if(index == 5){
			unschedule("showCards");
			CCDelayTime delay = CCDelayTime.action_2(1f);
			CCCallFunc close = CCCallFunc.action(this, "closeCard");
			CCSequence seq = CCSequence.actions(delay ,close);
			runAction(seq);
		}
	}
	
	public void chupaisound(){
		SoundEngine.playMusic(41);
	}
	
	public void clearDust(Object sender){
		((CCSprite)sender).removeFromParentAndCleanup(true);
	}
	
	
	public void clearBox(Object sender){
		((CCSprite)sender).removeFromParentAndCleanup(true);
	}
	
	/**
	 * Each card flips by squeezing its width to 0.1 and back over 0.5s, with its face swapped by
	 * changePic at the 0.25s midpoint; moveCard follows at 0.6s.
	 */
	public void closeCard(){
		for(int i = 0 ; i < sprites.size() ; i++){
			CCScaleTo scale1 = CCScaleTo.action(0.25f, 0.1f, 1f);
			CCScaleTo scale2 = CCScaleTo.action(0.25f, 1f, 1f);
			CCSequence orbit = CCSequence.actions(scale1 , scale2);
			
			CCDelayTime delay = CCDelayTime.action_2(0.25f);
			CCCallFuncN change = CCCallFuncN.action_2(this, "changePic");
			CCSequence seq = CCSequence.actions(delay , change);
			
			CCSpawn spawn = CCSpawn.actions(orbit , seq);
			sprites.get(i).runAction(spawn);
		}
		
		CCDelayTime delay = CCDelayTime.action_2(0.6f);
		CCCallFunc move = CCCallFunc.action(this, "moveCard");
		CCSequence seq = CCSequence.actions(delay,move);
		runAction(seq);
		
	}
	
	@SuppressWarnings("deprecation")
	public void changePic(Object sender){
		CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("images/baoxiang/boke1.png");
		CCSpriteFrame frame = CCSpriteFrame.frame(tex, CGRect.make
				(CGPoint.ccp(0, 0), CGSize.make(tex.getContentSize().width, 
						tex.getContentSize().height)),CGPoint.ccp(0, 0) );
		CCSprite img = (CCSprite) sender;
		img.getChild(1).setVisible(false);
		img.setDisplayFrame(frame);
	}
	
	@SuppressWarnings("deprecation")
	public void openPic(Object sender){
		CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("images/baoxiang/boke2.png");
		CCSpriteFrame frame = CCSpriteFrame.frame(tex, CGRect.make
				(CGPoint.ccp(0, 0), CGSize.make(tex.getContentSize().width, 
						tex.getContentSize().height)),CGPoint.ccp(0, 0) );
		CCSprite img = (CCSprite) sender;
		img.getChild(1).setVisible(true);
		img.setDisplayFrame(frame);
	}
	
	/**
	 * Gathers all cards into the middle slot, then shuffles after 0.5s.
	 */
	public void moveCard(){
		for(int i = 0; i < sprites.size() ; i++){
			CCMoveTo move = CCMoveTo.action(0.4f, calcPosition(2));
			sprites.get(i).runAction(move);
		}
		
		CCDelayTime delay = CCDelayTime.action_2(0.5f);
		CCCallFunc shulf = CCCallFunc.action(this, "shuffleCard");
		CCSequence seq = CCSequence.actions(delay,shulf);
		runAction(seq);
	}
	
	public void shuffleCard(){
		// The new list order decides which slot each card gets in layCard; tags stay with the
		// cards. Random z orders 0–19 mix the stacking of the pile.
		Collections.shuffle(sprites);
		Random random = new Random();
		for(int i = 0 ; i < sprites.size() ; i++){
			int Zorder = random.nextInt(20);
			fit.reorderChild(sprites.get(i) , Zorder);
		}
		
		CCDelayTime delay = CCDelayTime.action_2(1f);
		CCCallFunc lay = CCCallFunc.action(this, "layCard");
		CCSequence seq = CCSequence.actions(delay,lay);
		runAction(seq);
		
	}
	
	/**
	 * Sends each card to the slot of its new list position and enables picking 0.7s later.
	 */
	public void layCard(){
		for(int i = 0 ; i < sprites.size() ; i++){
			CGPoint pos = calcPosition(i);
			CCMoveTo move = CCMoveTo.action(0.5f, pos);
			sprites.get(i).runAction(move);
		}
		
		CCDelayTime delay = CCDelayTime.action_2(0.7f);
		CCCallFunc done = CCCallFunc.action(this, "layDone");
		CCSequence seq = CCSequence.actions(delay,done);
		runAction(seq);
	}
	
	public void layDone(){
		Log.w("wang" , "layDone");
		canClick = true;
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if(!canClick){
			return false;
		}
		getTouched(event);
		return true;
	}
	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		return false;
	}
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		return false;
	}
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		return false;
	}
	
	public void getTouched(MotionEvent event){
		Log.i("wang", "getTouched");
		// Converts from view coordinates to GL, then into fit's space, where the cards' bounding
		// boxes lie.
		CGPoint touchLocation = CGPoint.make(event.getX() , event.getY());
		CGPoint location = CCDirector.sharedDirector().convertToGL(touchLocation);
		CGPoint point = fit.convertToNodeSpace(location);
		Log.w("wang" , "x = "+ point.x +", y = "+point.y);
		for(int i = 0 ; i < sprites.size() ; i++){
			if(sprites.get(i).getBoundingBox().contains(point.x, point.y)){
				// Cleared first, so later touches are ignored during the reveal.
				canClick = false;
				SoundEngine.playMusic(42);
				
				((TopLayer)((FishActivity)CCDirector.sharedDirector().
						getActivity()).result.getChild(2)).subBaoxiang();
				
				CCSprite sprite = sprites.get(i);
				// Z order 120 puts the picked card above the others, whose z orders come from
				// dealing (100) or shuffling (0–19).
				fit.reorderChild(sprite, 120);
				resultId = sprite.getTag();
				Log.w("wang" , "tag = "+ resultId);
				
				CCScaleTo scale1 = CCScaleTo.action(0.25f, 0.1f, 1f);
				CCScaleTo scale2 = CCScaleTo.action(0.25f, 1f, 1f);
				CCSequence orbit = CCSequence.actions(scale1 , scale2);
				
				CCDelayTime delay = CCDelayTime.action_2(0.25f);
				CCCallFuncN change = CCCallFuncN.action_2(this, "openPic");
				CCSequence seq = CCSequence.actions(delay , change);
				
				CCSpawn spawn = CCSpawn.actions(orbit , seq);
				sprite.runAction(spawn);
				
				CCDelayTime finishDelay = CCDelayTime.action_2(1.5f);
				CCCallFunc open = CCCallFunc.action(this, "openAll");
				CCSequence fin = CCSequence.actions(finishDelay ,open);
				// Reveals the rest 1.5s after the picked card starts flipping.
				runAction(fin);
				
				break;
			}
		}
	}
	
	
	private void result(){
	}
	
	/**
	 * Hides every card whose tag differs from resultId.
	 */
	private void invisible(){
		for(int i = 0 ; i < sprites.size() ; i++){
			if(resultId != sprites.get(i).getTag()){
				sprites.get(i).setVisible(false);
			}
		}
	}
	
	
	/**
	 * The picked card waits 1.5s and slides to the middle slot. Each other card flips face up over
	 * 0.5s, waits 1s and slides there too. finish runs at 2.5s.
	 */
	public void openAll(){
		for(int i = 0 ; i < sprites.size(); i++){
			if(resultId == sprites.get(i).getTag()){
				CCDelayTime moveDelay = CCDelayTime.action_2(1.5f);
				CCMoveTo move = CCMoveTo.action(0.4f, calcPosition(2));
				
				CCSequence actions;
				actions = CCSequence.actions(moveDelay, move);
				sprites.get(i).runAction(actions);
				
			}
			else{
				CCScaleTo scale1 = CCScaleTo.action(0.25f, 0.1f, 1f);
				CCScaleTo scale2 = CCScaleTo.action(0.25f, 1f, 1f);
				CCSequence orbit = CCSequence.actions(scale1 , scale2);
				
				CCDelayTime delay = CCDelayTime.action_2(0.25f);
				CCCallFuncN change = CCCallFuncN.action_2(this, "openPic");
				CCSequence seq = CCSequence.actions(delay , change);
				
				CCSpawn spawn = CCSpawn.actions(orbit , seq);
				
				CCDelayTime moveDelay = CCDelayTime.action_2(1.0f);
				CCMoveTo move = CCMoveTo.action(0.4f, calcPosition(2));
				 CCSequence actions = CCSequence.actions(spawn, moveDelay ,move);
				 sprites.get(i).runAction(actions);
			}
		}
		
		CCDelayTime delay = CCDelayTime.action_2(2.5f);
		CCCallFunc finish = CCCallFunc.action(this, "finish");
		CCSequence seq = CCSequence.actions(delay,finish);
		runAction(seq);
	}
	
	public void movefinish(Object sender){	
	}
	
	
	/**
	 * Builds a hidden prize image at the middle slot, z 600, and passes it with the picked item's
	 * type and value to the top layer; e.g. resultId 2 gives type 2, value 20 and bkjl_3.png. The
	 * other cards are then hidden.
	 */
	public void finish(){
		Log.w("wang" , "finsh anime");
		String moveImgs = String.format("images/baoxiang/bkjl_%d.png" , resultId+1);
		CCSprite moveImg = new CCSprite(moveImgs);
		moveImg.setPosition(calcPosition(2));
		moveImg.setVisible(false);
		fit.addChild(moveImg,600);
		((TopLayer)((FishActivity)CCDirector.sharedDirector().
				getActivity()).result.getChild(2)).lunpanAnimation(this, types[resultId], values[resultId], moveImg , true);
		invisible();
	}
	
	private float puke_width;
	private float puke_height; 
	/**
	 * Five slots in fit space, 148 apart from x 40, with the card top at y 358; e.g. slot 2
	 * centres at 336 + width/2. Any other index falls back to slot 0.
	 */
	public CGPoint calcPosition(int index){
		CGPoint point = null;
		switch(index){
		case 0:
			point = CGPoint.make(puke_width/2 + 40, 358-puke_height/2);
			break;
		case 1:
			point = CGPoint.make(188+puke_width/2, 358-puke_height/2);
			break;
		case 2:
			point = CGPoint.make(336+puke_width/2, 358-puke_height/2);
			break;
		case 3:
			point = CGPoint.make(484+puke_width/2, 358-puke_height/2);
			break;
		case 4:
			point = CGPoint.make(632+puke_width/2, 358-puke_height/2);
			break;
		default:
			point = CGPoint.make(puke_width/2 + 40, 358-puke_height/2);
			break;
		}
		return point;
	}
}
