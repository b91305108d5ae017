/*
 * Shows a prize wheel over a shaded background. The constructor builds the wheel, its frame and
 * cover, a start button, a back button and three item tip images, all under the scaled fit sprite.
 * Pressing start spins the wheel through an accelerate-then-decelerate sequence whose last step
 * calls result. result maps the final angle to one of ten 40-degree slices and hands the prize to
 * the TopLayer found as child 2 of FishActivity.result. onEnter and onExit disable and re-enable
 * that layer's menu.
 */
package com.sg.melvono.fish;

import android.util.Log;
import android.view.MotionEvent;

import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.SoundEngine;
import com.sg.melvono.lib.action.CCRotateAccelerate;
import com.sg.melvono.lib.action.CCRotateDecelerate;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/**
 * Implements CCRGBAProtocol so that a fade applied to the layer reaches the sprites through
 * setOpacity; the other color methods return fixed values or do nothing.
 */
public class CompassScreen extends CCLayer  implements CCRGBAProtocol{
	

	CCSprite bg;
	private CCSprite fit;
	CCSprite compass;
	CCSprite compassBg;
	CCSprite compasstop;
	CCMenuItemImage start;
	CCSprite buttonTop;
	public static final int STARTFISH =1;
	public static final int LIGHTNING =2;
	/**
	 * The constructor sets both flags to true, start sets isRunning again for each spin, and
	 * onExit clears both.
	 */
	public static boolean isShow = false;
	public static boolean isRunning = false;
	CCSprite yuleiInf;
	CCSprite haixingInf;
	CCSprite lightningInf;
	/**
	 * Holds the prize code from the last result: 0, 1 or 2 for the three special slices, or else
	 * the coin amount, which also builds the prize image name.
	 */
	private int coin = 0;
	CCMenuItemImage back;
	
	
	
	public static CCScene scene() {
		CCScene result = CCScene.node();
		result.addChild(new CompassScreen());
		return result;
	}
	public CompassScreen() {
		isShow = true;
		isRunning = true;
		// The layer is scaled by SCALE, and fit is then scaled by SCALEFIT/SCALE, so fit's
		// children end up at SCALEFIT overall.
		setScale(FishActivity.SCALE);
		CGSize s = CCDirector.sharedDirector().winSize();
		String bgPic = "images/bg/fishshadebg_"+ContextConfigure.FISHBGID+".jpg";
		bg = CCSprite.sprite(bgPic);
		bg.setPosition(CGPoint.make(s.width / 2f, s.height / 2f));
		addChild(bg,0,1);

		fit = new CCSprite("images/no.png");
		fit.setPosition(CGPoint.make(s.width / 2f, s.height / 2f));
		fit.setScale(FishActivity.SCALEFIT / FishActivity.SCALE);
		addChild(fit);
		compass = CCSprite.sprite ("images/compass/zhuanpan02.png");
		fit.addChild(compass);
		// The wheel, frame, cover, button and button cover all sit on one point, 124 units right
		// of fit's center, so they stack on each other; only compass is rotated.
		compass.setPosition(124f+(fit.getContentSize().width/2f), fit.getContentSize().height/2f);
		compassBg = CCSprite.sprite ("images/compass/zhuanpan01.png");
		fit.addChild(compassBg);
		compassBg.setPosition(124f+(fit.getContentSize().width/2f), fit.getContentSize().height/2f);
		compasstop = CCSprite.sprite ("images/compass/zhuanpan03.png");
		fit.addChild(compasstop);
		compasstop.setPosition(124f+(fit.getContentSize().width/2f), fit.getContentSize().height/2f);
		// Menu selectors are method names given as strings, so renaming start or back breaks these
		// buttons without a compile error.
		start   = CCMenuItemImage.item("images/compass/zhuanpanbtn1.png","images/compass/zhuanpanbtn2.png",this,"start");
		start.setPosition(124f+(fit.getContentSize().width/2f), fit.getContentSize().height/2f);
		buttonTop = CCSprite.sprite("images/compass/zhuanpanbtn3.png");
		fit.addChild(buttonTop);
		buttonTop.setPosition(124f+(fit.getContentSize().width/2f), fit.getContentSize().height/2f);
		// Stays hidden until start shows it as the pressed cover during a spin.
		buttonTop.setVisible(false);
		
		// The tip image folder comes from the path_index string resource, so it can differ per
		// resource configuration.
		String filePath = CCDirector.sharedDirector().getActivity().getResources().getString(R.string.path_index);
		yuleiInf = CCSprite.sprite(filePath+"item_tip1.png");
		yuleiInf.setAnchorPoint(0f, 1f);
		yuleiInf.setPosition(12f,429f);
		haixingInf = CCSprite.sprite(filePath+"item_tip2.png");
		haixingInf.setAnchorPoint(0f, 1f);
		haixingInf.setPosition(12f,353f);
		lightningInf = CCSprite.sprite(filePath+"item_tip3.png");
		lightningInf.setAnchorPoint(0f, 1f);
		lightningInf.setPosition(12f,277f);
		fit.addChild(yuleiInf);
		fit.addChild(haixingInf);
		fit.addChild(lightningInf);
		
		filePath = CCDirector.sharedDirector().getActivity().getResources().getString(R.string.path_help);
		back = CCMenuItemImage.item(filePath+"help_back1.png", filePath+"help_back2.png", this, "back");
		back.setAnchorPoint(0, 1);
		// The y value is 480 minus 403, that is 77.
		back.setPosition(CGPoint.make(50f, 480f-403f));
		// start and back share one menu placed at the origin, so their positions are in fit's
		// coordinates.
		CCMenu menu = CCMenu.menu(start,back);
		menu.setPosition(CGPoint.make(0f, 0f));
		fit.addChild(menu);
		
		
		
		
	}	
	/**
	 * Posts the ad action to the activity's UI thread unless TopLayer.moveFlag is set, then asks
	 * TopLayer to remove this compass.
	 */
	public void back(Object sender){

		if(!TopLayer.moveFlag){
			((FishActivity)CCDirector.sharedDirector().getActivity()).runOnUiThread(TopLayer.showAdAction);
		}
		
		TopLayer t = (TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2);
		t.delCompass();
	}
	@Override
	public void onEnter()
	{
		// TopLayer is fetched by tag 2 from FishActivity.result; its menu stays disabled while
		// this layer is on stage and is re-enabled in onExit.
		TopLayer t = (TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2);
		t.disableMenu();
		super.onEnter();
	}
	@Override
	public void onExit()
	{
		isShow =false;
		isRunning = false;
		TopLayer t = (TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2);
		t.enableMenu();
		super.onExit();
	}

	/**
	 * Hides start and back and shows the pressed cover before spinning; TopLayer.subLunpan is
	 * called once per press.
	 */
	public void start(Object obj){
		isRunning = true;
		SoundEngine.playMusic(24);
		SoundEngine.playMusic(20);
		TopLayer t = (TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2);
		t.subLunpan();
		buttonTop.setVisible(true);
		start.setVisible(false);
		back.setVisible(false);

		// The value a serves both as the acceleration and, through a*at, to give the peak speed.
		float a = 360f;
		
		// 匀加速时间随机在2到3秒
		float at = 2f+ new Double(Math.random()).floatValue();
		// 匀减速时间随机在7到9秒
		float dt = 7f+ new Double(Math.random()).floatValue()*2f;
		// 匀加速转过的角度
		float fr1 = 0.5f*a*at*at;
		// 总共转过的角度
		float fr2 = a*at*dt+fr1-0.5f*a*at*dt;
		
		// fr2 reduces to fr1 + 0.5*a*at*dt, the speed-up plus the ramp down from peak speed a*at.
		// For example, at=2 and dt=8 give fr1=720 and fr2=720+2880=3600, so fr3=0, the middle of
		// slice 0.
		int fr3 = ((new Float(fr2).intValue())%360);
		// 停在两格交界附近时延长减速时间
		if(Math.abs((fr3+20)%40)<3||Math.abs((fr3+20)%40)>37){
			// For example, fr3=19 gives (39)%40=39>37, within 3 degrees of a slice edge.
			// dtd=10/(0.5*a*at) stretches the ramp so that it covers 0.5*a*at*dtd = 5 more
			// degrees, moving the stop away from the edge.
			float dtd = 10f/(a*at-0.5f*a*at);
			dt=dt+dtd;
		}
		// r2 starts at the peak speed a*at and slows by a*at/dt, so it lasts dt; the CCCallFunc
		// then calls result by its name once the wheel stops.
		CCRotateAccelerate r1=CCRotateAccelerate.action(0f, a, at);
		CCRotateDecelerate r2=CCRotateDecelerate.action(a*at, a*at/dt);
		CCCallFunc result = CCCallFunc.action(this, "result");
		CCSequence s =CCSequence.actions(r1,r2,result);
		compass.runAction(s);
		Log.i("start", "start");


		
	}
	/**
	 * Reads the wheel's actual rotation rather than the predicted fr3. fg2=(fg+20)/40 gives 0 to 9
	 * for fg from 0 to 359, so 0 and 9 both cover the slice around 0 degrees; for example, a
	 * rotation of 130 gives 150/40=3, the star branch.
	 */
	public void result(){
		String lan = CCDirector.sharedDirector().getActivity().getString(R.string.lang);
		// c stays 1 for the three special slices; the coin slices overwrite it with their amount.
		float c = 1;
		int fg = ((new Float(compass.getRotation()).intValue())%360);
		int fg2 = (fg+20)/40;
		
		TopLayer t1 = (TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2);
		
		CCSprite s7;
		// Not used as a z-order here; it is a code (6, 7, 5 or 2) passed to lunpanAnimation.
		int zindex;
		if(fg2==0||fg2==9){
			coin =0;
			Log.i("fire", "fire");
			SoundEngine.playMusic(23);
			// Looks the frame up in CCSpriteFrameCache, so the frame must already be in the cache;
			// the name carries the lang resource string.
			s7 = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("zhuangpan_jl_pao_"+lan+".png"));
			zindex=6;
		}else if(fg2==6){
			coin =2;
			Log.i("lightning", "lightning");
			SoundEngine.playMusic(36);
			s7 = CCSprite.sprite("images/compass/zhuangpan_jl_light_"+lan+".png");
			zindex=7;
		}else if(fg2==3){
			SoundEngine.playMusic(28);
			coin =1;
			Log.i("star", "star");
			s7 = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("zhuangpan_jl_luckystarfish_"+lan+".png")) ;
			zindex=5;
		}else{
			if(fg2 == 8){
				coin =20;
				c=20;
			}else if(fg2 == 7){
				coin =80;
				c=80;
			}else if(fg2 == 5){
				coin =30;
				c=30;
			}else if(fg2 == 4){
				coin =60;
				c=60;
			}else if(fg2 == 2){
				coin =10;
				c=10;
			}else if(fg2 == 1){
				coin =100;
				c=100;
			}
			Log.i("coin", String.valueOf(coin));
			SoundEngine.playMusic(25);
			// The frame name is built from coin, so each amount needs a matching cached frame.
			s7 = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("zhuangpan_jl_"+coin+".png")) ;
			zindex=2;
	
		}
	
		
		// The prize sprite is centred on fit, placed above the other children at z 6000, added
		// hidden, and passed to lunpanAnimation with this layer, the code and c.
		s7.setPosition(fit.getContentSize().width/2f, fit.getContentSize().height/2f);
		s7.setVisible(false);
		fit.addChild(s7,6000);
		t1.lunpanAnimation(this,zindex,c,s7,false);
		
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
	public boolean doesOpacityModifyRGB() {
		return false;
	}
	@Override
	public void setOpacityModifyRGB(boolean newValue) {
		
	}
	@Override
	public void setColor(ccColor3B color) {
		
	}
	@Override
	public void setOpacity(int anOpacity) {
		buttonTop.setOpacity(anOpacity);
		compass.setOpacity(anOpacity);
		start.setOpacity(anOpacity);
		bg.setOpacity(anOpacity);
		compassBg.setOpacity(anOpacity);
		compasstop.setOpacity(anOpacity);
		
		
		yuleiInf.setOpacity(anOpacity);
		haixingInf.setOpacity(anOpacity);
		lightningInf.setOpacity(anOpacity);
		fit.setOpacity(anOpacity);
		
	}
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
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
	
	
	
	

}
