package com.sg.melvono.fish.layer;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;

import com.callenia.sdk360.util.FishMMClientUtil;
import com.sg.melvono.fish.BaoXiangScreen;
import com.sg.melvono.fish.Coin;
import com.sg.melvono.fish.CompassScreen;
import com.sg.melvono.fish.EveryDayScreen;
import com.sg.melvono.fish.Fire;
import com.sg.melvono.fish.FireFactory;
import com.sg.melvono.fish.FishActivity;
import com.sg.melvono.fish.FishScreen;
import com.sg.melvono.fish.FishTaskScreen;
import com.sg.melvono.fish.Message;
import com.sg.melvono.fish.NoticeScreen;
import com.sg.melvono.fish.PlayLevelScreen;
import com.sg.melvono.fish.R;
import com.sg.melvono.fish.ScreenShotScreen;
import com.sg.melvono.fish.SettingScreen;
import com.sg.melvono.fish.achieve.AchieveDomain;
import com.sg.melvono.fish.achieve.FishLocalAchieve;
import com.sg.melvono.fish.animation.Achieve;
import com.sg.melvono.fish.animation.Gift;
import com.sg.melvono.fish.animation.LevelUp;
import com.sg.melvono.fish.animation.Lightning;
import com.sg.melvono.fish.level.FishPlayLevel;
import com.sg.melvono.fish.particle.Particle;
import com.sg.melvono.fish.particle.ParticleFactory;
import com.sg.melvono.fish.paypal.DBUtil;
import com.sg.melvono.fish.paypal.FirstBuyScreen;
import com.sg.melvono.fish.paypal.HolidayScreen;
import com.sg.melvono.fish.paypal.PaypalNewScreen;
import com.sg.melvono.fish.pet.Pet;
import com.sg.melvono.fish.pet.PetDomain;
import com.sg.melvono.fish.pet.PetFactory;
import com.sg.melvono.fish.pet.PetScreen;
import com.sg.melvono.fish.rank.RankingLayer;
import com.sg.melvono.fish.rank.ReadyLayer;
import com.sg.melvono.fish.rank.RegisterLayer;
import com.sg.melvono.fish.rank.ReportLayer;
import com.sg.melvono.fish.task.FishTask;
import com.sg.melvono.fish.task.FishTaskImpl;
import com.sg.melvono.fish.util.Connection;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.Encoder;
import com.sg.melvono.fish.util.LabelCache;
import com.sg.melvono.fish.util.MathUtil;
import com.sg.melvono.fish.util.ScreenShot;
import com.sg.melvono.fish.util.SoundEngine;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import org.cocos2d.actions.CCProgressTimer;
import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCJumpBy;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class TopLayer extends CCLayer {
	/**
	 * Static so that addCoinBy and subCoinBy can toggle it: it is shown while the balance is below
	 * 200 and MMflag is not "1", and hidden once the balance reaches 200.
	 */
	public static CCMenu coin500Menu;
	public static CCMenuItemImage menuLightning;
	public static CCMenuItemImage menuYuanzipao;
	public static CCMenu prop4in1Menu;
	/**
	 * Seconds left on the starfish effect in ranking mode; starfish() sets it to 60 and handleMsg
	 * lowers it by one each second. While it is above zero, getMultiply returns the first
	 * multiplier.
	 */
	public static int rankStarfishTime;
	/**
	 * Normal-mode counterpart of rankStarfishTime: set to 60 by starfish(), lowered each second in
	 * handleMsg, and when it reaches 0 the multiplier button is enabled again.
	 */
	public static int starfishTime;
	/**
	 * Set once the ranking round clock has run past zero; the constructor clears it for each new
	 * layer.
	 */
	public static boolean endFlag = false;

	/**
	 * Seconds until the next network check. handleMsg lowers it each second and, on reaching -1,
	 * resets it to 9 and checks again, so the check repeats every ten seconds.
	 */
	int checkTime = 10;
	/**
	 * Chooses the length of the next network countdown each time ContextConfigure.netSecond runs
	 * out: tier 2 gives 600, 3 gives 1800, 4 gives 3600, 5 gives 300, and the tier then moves to
	 * 6, where no branch matches.
	 */
	int netTier = 2;
	boolean netFlag = false;
	
	/**
	 * Index into multipleArray chosen with the multiply button; multiply() cycles it from 0 up to
	 * a level-dependent maximum, and ranking mode forces it to 0.
	 */
	public static int multiple = 0;
	/**
	 * Coin multipliers by index; for example multiple 3 selects 10, so a shot costing 2 coins is
	 * charged 20.
	 */
	public static int[] multipleArray = {1,2,5,10,20,50,100};
	private int type;
	private float value;
	/**
	 * General event queue; every queued message is handled on the next handleMsg tick, on the
	 * scheduler thread that owns the nodes.
	 */
	public static Queue<Message> msgQueue = new LinkedList<Message>();
	/**
	 * Coin add/subtract events. handleMsg only peeks at the head and removes it once coinStatus
	 * allows, so coin changes are applied one at a time and in order.
	 */
	public static Queue<Message> coinQueue = new LinkedList<Message>();
	/**
	 * Achievement pop-ups, shown one at a time as Achieve.isDisplay allows.
	 */
	public static Queue<Message> achieveQueue = new LinkedList<Message>();
	/**
	 * Minutes played in this session; handleMsg adds one each time the minute counter reaches 0
	 * and reports it to the online achievement.
	 */
	public static int onlineTime;
	int string =0 ;
	/**
	 * Balance read by showCoin during construction; it becomes the first value of displayCoin.
	 */
	int coin = 1;
	/**
	 * Value currently shown on coinnum. The coin animations step it toward the real balance
	 * (Coin.nowCoin or RankingLayer.rankingCoin), and the fast paths set it directly.
	 */
	int displayCoin = 1;
	/**
	 * Seconds within the current minute, counting 59 down to 0 and wrapping back to 59 in normal
	 * mode.
	 */
	int second = 59;
	/**
	 * Time at which a level achievement (type 3) was shown; handleMsg takes a screenshot 2000 ms
	 * later and then clears it to 0.
	 */
	long currentlevelachieveTime = 0L;
	float intervalSaveTime = 0;
	float intervalSaveUserPetTime = 0;
	float intervalAdViewTime = 0;
	boolean minFlag = true;
	float adViewTime = 0;
	private boolean adViewFlag = false;
	float timet = 0;
	/**
	 * False while a coin label animation is running; the head of coinQueue is not processed until
	 * the animation callback sets it back to true.
	 */
	private transient boolean coinStatus = true;
	/**
	 * Guards the one-time cleanup at the end of the starfish effect (particle released, timer icon
	 * restored); starfish() clears it when a new effect starts.
	 */
	public boolean starfishTimeFlag = false;
	float rankingTime = 0;
	/**
	 * Ranking round length in seconds; the label shows it in hh:mm:ss form through
	 * MathUtil.longToHhmmss.
	 */
	float rankingRoundTime = 180;
	/**
	 * Extra seconds counted after the round clock hits zero before the report scene is shown.
	 */
	float endTime = 3;
	int laserT;
	String lan;
	
	/**
	 * When false, buyItemStop leaves the shop button's jump action and position as they are.
	 */
	public static boolean moveFlag = true;
	private int xLeft,xRight;
	public static int prop_yulei = 1;
	public static int prop_lunpan = 0;
	public static int prop_baoxiang = 0;
	public static int prop_starfish = 1;
	public static int prop_lightning = 0;
	public static int prop_yuanzipao = 0;
	/**
	 * These flags mark a special cannon that is armed or firing. The yulei, yuanzipao and
	 * lightning handlers refuse to start (and play sound 2) while any of them is set, while the
	 * laser is charged, or while the laser bar is draining.
	 */
	public static boolean haveYuleiFlag = false;
	public static boolean haveYuzipaoFlag = false;
	public static boolean haveLightningFlag = false;
	public static boolean delayLightningFlag = false;
	
	/**
	 * When false, add, sub and blankFire queue nothing, so the cannon level cannot change while a
	 * special weapon is loaded.
	 */
	public static boolean changeFireFlag = true;
	/**
	 * While true, tapping the pet (tag 444) in ccTouchesBegan opens the pet screen; petPlay clears
	 * it.
	 */
	public static boolean petFlag = true;
	public static int playLevelRoundTime = 0;
	/**
	 * Either the literal "0" or an AES-encrypted decimal string of the coins gained in the ranking
	 * round; addCoinBy decrypts it, adds, and encrypts it again, and the label shows the decrypted
	 * value clamped to 0.
	 */
	public static String rankGainCoin = "0";
	public static Runnable showAdAction = new Runnable(){

		@Override
		public void run() {
			
			
		}
		
	};
	
	public static Runnable hiddenAdAction = new Runnable(){

		@Override
		public void run() {
			
			
		}
		
	};
	
	/**
	 * getMultiply returns the chosen multiplier only while this is true; subCoinBy sets it and
	 * setMultiplyIsEnabledFalse clears it.
	 */
	public static boolean multiplyFlag;
	
	
	private CCSprite top_fit;
	CCMenuItemImage top;
	CCSprite notice;
	CCSprite face;
	
	private CCSprite taskHolo;
	private CCMenuItemImage task;
	public CCSprite holo ;
	public CCMenuItemImage holoBtn ;
	
	CCMenu holoMenu;
	
	public CCSprite coin500Light;
	public CCMenuItemImage coin500Btn;
	
	public CCSprite prop4in1Light;
	public CCMenuItemImage prop4in1Btn;
	
	private CCSprite holo1 ;
	private CCMenuItemImage holoBtn1 ;
	private CCMenu holoMenufight;
	
	/**
	 * Prop counts shown on the buttons. In ranking mode they come from RankingLayer capped at 10;
	 * otherwise they are copied from the prop_* fields. Some handlers change only these, not the
	 * underlying counts.
	 */
	public static int showprop_lunpan;
	public static int showprop_baoxiang;
	public static int showprop_yulei;
	public static int showprop_starfish;
	public static int showprop_lightning;
	public static int showprop_yuanzipao;
	
	CCMenuItemImage taskBg;
	CCMenu taskMenu;
	CCLabelAtlas taskCatchFish;
	CCSprite taskFishPic;
	CCLabelAtlas taskTime;
	CCLabel taskTimeLabel;
	CCLabelAtlas level ;
	CCLabelAtlas playlevelNum;
	CCProgressTimer ex1 ;	
	private CCMenuItemImage pause ;
	private CCMenuItemImage screenShot ;
	private CCMenuItemImage petButton;
	CCMenu noticeMenu;
	CCMenu topMenu_screenShot;
	
	FishActivity activity;
	public CCSprite bottom;
	CCSprite laser;
	CCAnimate laerAnimate;
	private CCSprite laserBg;
	CCProgressTimer laserProgress;

/**************底部******************/	
	Fire net;
	CCSprite coinsbg;
	CCLabelAtlas coinnum;
	
	CCMenuItemImage buy ;
	CCSprite min ;
	CCLabelAtlas time ;
	
	CCSprite netTimeBg;
	CCLabelAtlas netTime;
	/**
	 * Number of bursts cast so far in the current level-up net shower; see levelUpScatterNet.
	 */
	int netCount_ = 0;
	/**
	 * Level-up net shower in progress; handleMsg casts one net every 0.1 s until netCount_ passes
	 * the level's limit.
	 */
	boolean levelNetFlag = false;
	float levelNetTime = 0;
	
	/**
	 * Same bookkeeping as netCount_ and levelNetFlag, for the pet's net shower.
	 */
	int petNetCount_ = 0;
	boolean petLevelNetFlag = false;
	float petLevelNetTime = 0;
	

	CCMenuItemImage multiplyBtn;
	
	CCSprite multiplyInt0;
	CCSprite multiplyInt1;
	CCSprite multiplyInt2;
	CCSprite multiplyInt3;
	CCSprite multiplyInt4;
	CCSprite multiplyInt5;
	CCSprite multiplyInt6;
	
	CCMenu bottomMenu;
	
	CCMenuItemImage menuBaoxiang;
	CCLabelAtlas numBaoxiang;
	
	CCMenuItemImage menuYulei;
	CCLabelAtlas numYulei;
	
	CCMenuItemImage menuLunpan;
	CCLabelAtlas numLunpan;
	
	CCMenuItemImage menuStarfish;
	CCLabelAtlas numStarfish;
	
	CCLabelAtlas numYuanzipao;
	
	CCLabelAtlas numLightning;
	
	CCMenu fishProp;
	
	private CCSprite rankTime;
	public CCLabelAtlas rankTimeNum;
	private CCSprite rankGainCoinBg;
	private CCLabelAtlas rankGainCoinNum;
	
	
	private CCSprite playLevel;
	private CCSprite playLevelBg;
	CCLabel playLevelLabel;
	CCLabel playLevelLabelObject;
	private CCSprite playLevelTime;
	public CCLabelAtlas playLevelTimeNum;
	private CCSprite playLevelProgressBg;
	private CCSprite playLevelObject;
	public CCLabel playLevelNumberLabel;
	
	/**
	 * Builds the whole overlay in a fixed order: flags and prop counts first, then the top bar,
	 * side buttons, task panel, level bar, bottom bar with cannon and coins, timers, multiplier,
	 * prop column, then the ranking or play-level panels, and finally the pet and the handleMsg
	 * schedule. Later steps read nodes made by earlier ones (for example every bottom-bar element
	 * is positioned from bottom's size), so the order cannot be shuffled freely.
	 */
	public TopLayer(){
		endFlag = false;
		rankGainCoin = "0";
		/*网络判断*/
		netFlag = Connection.isNetworkAvailable((FishActivity)CCDirector.sharedDirector().getActivity());
		// xLeft and xRight are chosen by screen width: ±75 for widths up to 480, ±90 above that.
		if(FishActivity.DEVICE_WIDTH <= 480){
	        xLeft = -75;
	        xRight = 75;
	    }else{
	        xLeft = -90;
	        xRight = 90;
	    }
		petFlag = true;
		FishActivity.keyBackFlag = true;
		haveYuleiFlag = false;
		haveYuzipaoFlag = false;
		haveLightningFlag = false;
		delayLightningFlag = false;
		
		// In ranking mode each shown prop count is the ranking count capped at 10, so a ranking
		// stock of 14 shows as 10.
		if(FishScreen.rankFlag){
			if(RankingLayer.prop_lunpan_ranking >= 10){
				showprop_lunpan = 10;
			}else{
				showprop_lunpan = RankingLayer.prop_lunpan_ranking;
			}
			
			if(RankingLayer.prop_baoxiang_ranking >= 10){
				showprop_baoxiang = 10;
			}else{
				showprop_baoxiang = RankingLayer.prop_baoxiang_ranking;
			}
			
			if(RankingLayer.prop_yulei_ranking >= 10){
				showprop_yulei = 10;
			}else{
				showprop_yulei = RankingLayer.prop_yulei_ranking;
			}
			
			if(RankingLayer.prop_starfish_ranking >= 10){
				showprop_starfish = 10;
			}else{
				showprop_starfish = RankingLayer.prop_starfish_ranking;
			}
			
			if(RankingLayer.prop_lightning_ranking >= 10){
				showprop_lightning = 10;
			}else{
				showprop_lightning = RankingLayer.prop_lightning_ranking;
			}	
			if(RankingLayer.prop_yuanzipao_ranking >= 10){
				showprop_yuanzipao = 10;
			}else{
				showprop_yuanzipao = RankingLayer.prop_yuanzipao_ranking;
			}			
			
		}else{
			showprop_lunpan = prop_lunpan;
			showprop_baoxiang = prop_baoxiang;
			showprop_yulei = prop_yulei;
			showprop_starfish = prop_starfish;
			showprop_lightning = prop_lightning;
			showprop_yuanzipao = prop_yuanzipao;
		}
		// A cannon whose laser charge is already full starts locked, so add/sub cannot change it
		// before the laser is fired.
		changeFireFlag = true;
		if(Coin.nowLaserRemainCoins>= ContextConfigure.LASERPROGREE){
			changeFireFlag =false;
		}
		CCDirector.sharedDirector().winSize();
		// topScale is copied from FishActivity.SCALE here; all top and bottom bar nodes below are
		// scaled with it.
		ContextConfigure.topScale = FishActivity.SCALE;
		
		activity = (FishActivity)CCDirector.sharedDirector().getActivity();
		lan = CCDirector.sharedDirector().getActivity().getString(R.string.lang);
		this.setIsTouchEnabled(true);	
	
		top_fit = CCSprite.sprite("images/top_fit.png");
		top_fit.setScale(ContextConfigure.topScale);
		// The y position places the sprite's top edge 10 * scale above the screen: centre = H -
		// h/2*s + 10*s, so top = centre + h/2*s = H + 10*s.
		top_fit.setPosition(FishActivity.DEVICE_WIDTH / 2, 
				FishActivity.DEVICE_HEIGHT - top_fit.getContentSize().getHeight() / 2 * top_fit.getScale() + 10 * top_fit.getScale());
		
		// The top bar is itself a menu item whose callback is notice, so tapping anywhere on it
		// opens the notice screen when notices are waiting.
		top = CCMenuItemImage.item("images/top.png", "images/top.png",this,"notice");
		top.setScale(ContextConfigure.topScale);
		top.setPosition(top.getContentSize().getWidth() / 2 * ContextConfigure.topScale, 
				FishActivity.DEVICE_HEIGHT - top.getContentSize().getHeight() / 2 * top.getScale() + 10 * top.getScale() - 10);
		
		
		this.addChild(top_fit, -2);
		
/**********************通知******************************************/
		notice = CCSprite.sprite("images/notice/notic.png");
		// Hidden badge holder; handleMsg adds the count label and shows it once the notice thread
		// reports a positive count.
		notice.setAnchorPoint(0,0.5f);
		notice.setPosition(CGPoint.ccp(top.getContentSize().getWidth()/2 - 35, top.getContentSize().getHeight()/2+25));
		notice.setVisible(false);
		top.addChild(notice);
		
/**********************头像******************************************/		
		face = CCSprite.sprite(showFace());
		face.setPosition(38, top.getContentSize().getHeight() / 2 - 5);
		top.addChild(face, 901);
		
/**********************任务******************************************/
		CCAnimation animationTask = CCAnimation.animation("hundred");
		for (int i = 1; i <= 2; i++) {
			animationTask.addFrame("images/task/top_task" + i + ".png");
		}

		CCAnimate hundredAnimateTask = CCAnimate.action(0.5f, animationTask, true);
		taskHolo = CCSprite.sprite("images/task/top_task1.png");
		taskHolo.setScale(ContextConfigure.topScale);
		taskHolo.runAction(CCRepeatForever.action(hundredAnimateTask));
		taskHolo.setPosition(30 * ContextConfigure.topScale ,FishActivity.DEVICE_HEIGHT * 5/6 - 30 * ContextConfigure.topScale);
		this.addChild(taskHolo);
		task = CCMenuItemImage.item("images/task/top_task1.png", "images/task/top_task2.png",this,"task");
		task.setScale(ContextConfigure.topScale);
		task.setPosition(30 * ContextConfigure.topScale ,FishActivity.DEVICE_HEIGHT * 5/6 - 30 * ContextConfigure.topScale);
	
		// Three-frame glow shown behind the holoBtn button, which opens the first-purchase offer
		// through firstPay.
		CCAnimation animation = CCAnimation.animation("hundred");
		for (int i = 1; i <= 3; i++) {
			animation.addFrame("images/360/xin_"+i+".png");
		}
		
		CCAnimate hundredAnimate = CCAnimate.action(0.5f, animation, true);
		holo = CCSprite.sprite("images/360/xin_1.png");
		holo.setScale(ContextConfigure.topScale);
		holo.runAction(CCRepeatForever.action(hundredAnimate));
		holoBtn = CCMenuItemImage.item("images/360/xin_btn.png", "images/360/xin_btn.png",this,"firstPay");
		holoBtn.setPosition(30* ContextConfigure.topScale ,FishActivity.DEVICE_HEIGHT * 5/6 - 100 * ContextConfigure.topScale);
		holoBtn.setScale(ContextConfigure.topScale);
		holo.setPosition(30 * ContextConfigure.topScale ,FishActivity.DEVICE_HEIGHT * 5/6 - 100* ContextConfigure.topScale);
		holoMenu = CCMenu.menu(holoBtn);
		
/**********************500元宝******************************************/
		coin500Light  = CCSprite.sprite("images/coin_500_light.png");
		// Pulses the glow behind the 500 button: fade out over 0.5 s, fade in over 0.5 s, forever.
		coin500Light.runAction(CCRepeatForever.action(CCSequence.actions(CCFadeOut.action_2(0.5f),CCFadeIn.action_2(0.5f))));
		coin500Btn = CCMenuItemImage.item("images/coin_500.png", "images/coin_500.png",this,"coin500BtnCallBack");
		coin500Btn.setPosition(30 * ContextConfigure.topScale, FishActivity.DEVICE_HEIGHT * 4 / 6 - 100*ContextConfigure.topScale);
		coin500Btn.setScale(ContextConfigure.topScale);
		coin500Btn.addChild(coin500Light, -1);
		coin500Light.setPosition(coin500Btn.getContentSize().width / 2, coin500Btn.getContentSize().height / 2);
		coin500Menu = CCMenu.menu(coin500Btn);
		
		// The 500 offer is shown only for a balance under 200 and when MMflag is not "1";
		// addCoinBy and subCoinBy keep applying the same threshold later.
		if(Coin.nowCoin<200 && !"1".equals(FishScreen.MMflag)){
			coin500Menu.setVisible(true);
		} else {
			coin500Menu.setVisible(false);
		}
	
/**********************4合一礼包******************************************/
		prop4in1Light = CCSprite.sprite("images/prop_4In1_light.png");
		prop4in1Light.runAction(CCRepeatForever.action(CCSequence.actions(CCFadeOut.action_2(0.5f),CCFadeIn.action_2(0.5f))));
		// The "dianxin" buy style uses a different picture for the same button and callback.
		if(FishActivity.buyStyle.equals("dianxin")){
			prop4in1Btn = CCMenuItemImage.item("images/prop_4In1_telcom.png", "images/prop_4In1_telcom.png",this,"prop4in1BtnCallBack");
		}else{
			prop4in1Btn = CCMenuItemImage.item("images/prop_4In1.png", "images/prop_4In1.png",this,"prop4in1BtnCallBack");
		}
		prop4in1Btn.setPosition(40* ContextConfigure.topScale, FishActivity.DEVICE_HEIGHT * 4/6 - 100*ContextConfigure.topScale);
		prop4in1Btn.setScale(ContextConfigure.topScale);
		prop4in1Btn.addChild(prop4in1Light, -1);
		prop4in1Light.setPosition(prop4in1Btn.getContentSize().width / 2, prop4in1Btn.getContentSize().height / 2);
		prop4in1Menu = CCMenu.menu(prop4in1Btn);
		
		// The four-in-one offer always starts hidden; no code here shows it again.
		prop4in1Menu.setVisible(false);
		holoMenu.setPosition(0,	 0);
		coin500Menu.setPosition(0,0);
		prop4in1Menu.setPosition(0,0);
		this.addChild(holoMenu);
		this.addChild(coin500Menu);
		this.addChild(prop4in1Menu);
		this.addChild(holo);
		
		// Runs after holo and holoBtn exist because it may hide them.
		saveFistBuy();
		
		// The fight-mode entry (glow and button calling rank) is created only when MMflag is "1";
		// holo1 and holoMenufight stay null otherwise, which is why the later uses test for null.
		if(FishScreen.MMflag != null && FishScreen.MMflag.equals("1")){
			CCAnimation animation1 = CCAnimation.animation("hundred");
			for (int i = 1; i <= 7; i++) {
				animation1.addFrame("images/rank/fightin" + i + ".png");
			}
			CCAnimate hundredAnimate1 = CCAnimate.action(1.2f, animation1, true);
			holo1 = CCSprite.sprite("images/rank/fightin1.png");
			holo1.setScale(ContextConfigure.topScale);
			holo1.runAction(CCRepeatForever.action(hundredAnimate1));
			holoBtn1 = CCMenuItemImage.item("images/rank/fightin.png", "images/rank/fightin.png",this,"rank");
			holoBtn1.setPosition(30* ContextConfigure.topScale ,FishActivity.DEVICE_HEIGHT * 5/6 - 170 * ContextConfigure.topScale);
			holoBtn1.setScale(ContextConfigure.topScale);
			holo1.setPosition(35 * ContextConfigure.topScale ,FishActivity.DEVICE_HEIGHT * 5/6 - 150* ContextConfigure.topScale);
			holoMenufight= CCMenu.menu(holoBtn1);
			holoMenufight.setPosition(0,0);
			this.addChild(holoMenufight);			
			this.addChild(holo1);
		}
		
		// Task panel anchored at its top-left corner at 5/6 of the screen height; tapping it also
		// calls task.
		taskBg = CCMenuItemImage.item("images/task/tmain_bg.png", "images/task/tmain_bg.png",this,"task");
		taskBg.setScale(ContextConfigure.topScale);
		taskBg.setAnchorPoint(0, 1);
		taskBg.setPosition(0, FishActivity.DEVICE_HEIGHT * 5 / 6);
		taskBg.setVisible(false);
		
		CCSprite taskBtn = CCSprite.sprite("images/task/task_except.png");
		taskBtn.setAnchorPoint(0, 1);
		taskBtn.setPosition(5, 34);
		taskBg.addChild(taskBtn);
		
		taskMenu = CCMenu.menu(taskBg);
		taskMenu.setPosition(CGPoint.make(0, 0));
		this.addChild(taskMenu, 100);
		// Restores the task panel from the database in normal mode. getInCompleteTask returns
		// {database id, task id, status}: status 2 shows progress, or the completed text once the
		// catch count reaches the requirement in column 13 of the task table; status 3 shows the
		// fail text; anything else leaves the panel hidden.
		if(!FishScreen.rankFlag){
			int[] taskarr = new DBUtil().getInCompleteTask();
			if(taskarr[2] == 2){
				FishTaskScreen.acceptTaskDBId = taskarr[0];
				taskBg.setVisible(true);
				// Only fills currentTaskId from the database when no task id is set yet, so an id
				// already held in memory wins.
				if(FishTaskImpl.currentTaskId==0){
					FishTaskImpl.currentTaskId = taskarr[1];
				}
				if(FishTaskImpl.taskCatchFishesNum >= Integer.valueOf(FishTask.task[FishTaskImpl.currentTaskId - 1][13])){
					// taskSetting creates taskTime and taskTimeLabel, so it has to run before
					// those two are touched in the next lines.
					taskSetting(taskarr[1]);
					taskTime.setVisible(false);
					taskTimeLabel.setVisible(true);
					taskTimeLabel.setString(CCDirector.sharedDirector().getActivity().getString(R.string.taskcompleted));
				}else{
					taskSetting(taskarr[1]);
				}
			}else if(taskarr[2] == 3){
				FishTaskScreen.acceptTaskDBId = taskarr[0];
				taskSetting(taskarr[1]);
				taskBg.setVisible(true);
				taskTime.setVisible(false);
				taskTimeLabel.setVisible(true);
				taskTimeLabel.setString(CCDirector.sharedDirector().getActivity().getString(R.string.taskfail));
			}else{
				taskBg.setVisible(false);
				taskSetting(taskarr[1]);
			}		
		}
/**********************等级及经验******************************************/
		level = CCLabelAtlas.label("1", "images/num_level.png", 9, 14, '0');
		showLevel();
		
		top.addChild(level, 901);
		
		ex1 = CCProgressTimer.progress("images/jindu2.png");
		// ex1 is the experience bar; showNowLevelProsess gives its starting percentage.
		ex1.setType(2);
		
		ex1.setPercentage(showNowLevelProsess());
		ex1.setPosition(top.getContentSize().getWidth()/2 + 28, top.getContentSize().getHeight()/2);
		
		top.addChild(ex1, 901);
		
		pause = CCMenuItemImage.item("images/top_pause1.png", "images/top_pause2.png",this,"setting");
		pause.setScale(ContextConfigure.topScale);
		screenShot = CCMenuItemImage.item("images/top_camera1.png", "images/top_camera2.png",this,"screenShot");
		petButton = CCMenuItemImage.item("images/top_pet1.png", "images/top_pet2.png",this,"petbt");
		// noticeMenu holds the top bar, the task button and the pause button; the screenshot
		// button is in its own menu inside the top bar.
		noticeMenu = CCMenu.menu(top,task,pause);
		
		
		noticeMenu.setPosition(	CGPoint.make(0, 0));
		this.addChild(noticeMenu);
		
		// Fetching the notice count starts on a separate thread only when ISGUANFANG is set;
		// onExit interrupts it.
		if(ContextConfigure.ISGUANFANG){
			try {
				noticeThread = new Thread(noticeTask);
				noticeThread.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		screenShot.setPosition(CGPoint.ccp(top.getContentSize().getWidth()/2 + 120, top.getContentSize().getHeight()/2 - 3));
		topMenu_screenShot = CCMenu.menu(screenShot);
		topMenu_screenShot.setPosition(CGPoint.make(0, 0));
		top.addChild(topMenu_screenShot, 3000);
		
		bottom = CCSprite.sprite("images/bottom.png");
		bottom.setScale(ContextConfigure.topScale);
		bottom.setPosition(CGPoint.ccp(FishActivity.DEVICE_WIDTH / 2 , bottom.getContentSize().getHeight() / 2*bottom.getScale()));
		this.addChild(bottom,900);
		
		//激光进度
		laserBg = CCSprite.sprite("images/laserBg.png");
		laserBg.setScale(ContextConfigure.topScale);
		// The laser background and progress bar share one spot, 6 units below the centre of the
		// bottom bar in unscaled units.
		laserBg.setPosition(CGPoint.ccp(FishActivity.DEVICE_WIDTH / 2 , (bottom.getContentSize().getHeight() / 2-6)*bottom.getScale()));
		this.addChild(laserBg);
		
		
		laserProgress = CCProgressTimer.progress("images/laserjindu.png");
		laserProgress.setScale(ContextConfigure.topScale);
		laserProgress.setType(2);	
		laserProgress.setPercentage(showLaserProsess());	
		laserProgress.setPosition(CGPoint.ccp(FishActivity.DEVICE_WIDTH / 2 , (bottom.getContentSize().getHeight() / 2-6)*bottom.getScale()));
		this.addChild(laserProgress);
		
		petButton.setPosition(CGPoint.ccp(bottom.getContentSize().getWidth()/2 + 250, bottom.getContentSize().getHeight()/2));
		
		// getNowLevel returns Fire.level but also starts the laser glow when the charge is already
		// full, so it must run after bottom exists.
		net = FireFactory.getNewFire(getNowLevel());
		net.setPosition(bottom.getPosition().x,bottom.getPosition().y);
		
		net.setScale(ContextConfigure.topScale);
		// The cannon is added with tag 999 and z 1000 so it draws above the bottom bar.
		addChild(net, 1000,999);
		
		// A full laser charge shows the laser cannon frame from the start.
		if(Coin.nowLaserRemainCoins>= ContextConfigure.LASERPROGREE){
			net.setDisplayFrame(CCSpriteFrameCache.spriteFrameByName("jg_pao2.png"));
		}
		
		
		coinsbg = CCSprite.sprite("images/bottom_gold.png");
		coinsbg.setPosition(CGPoint.ccp(bottom.getContentSize().getWidth() / 2-205 , bottom.getContentSize().getHeight() / 2));
		bottom.addChild(coinsbg,900);

		// showCoin clamps a negative Coin.nowCoin to 0 and stores the mode's balance in coin,
		// which is copied to displayCoin a few steps later.
		coinnum = CCLabelAtlas.label(String.valueOf(showCoin()).toString(), "images/num_gold.png", 12, 19, '0');
		coinnum.setPosition(CGPoint.ccp(bottom.getContentSize().getWidth() / 2-210, bottom.getContentSize().getHeight() / 2 -10));
		bottom.addChild(coinnum,901);
		
		pause.setPosition(CGPoint.ccp(30*ContextConfigure.topScale , pause.getContentSize().getHeight() / 2*ContextConfigure.topScale));
		
	
		
		buy = CCMenuItemImage.item("images/top_shop1.png", "images/top_shop2.png",this,"buy");
		buy.setPosition(CGPoint.ccp(bottom.getContentSize().getWidth() / 2-285 , bottom.getContentSize().getHeight() / 2 +5));
		
		CCMenuItemImage buyCoin = CCMenuItemImage.item("images/buy1.png", "images/buy2.png",this,"buy");
		buyCoin.setPosition(CGPoint.ccp(bottom.getContentSize().getWidth() / 2-235 , bottom.getContentSize().getHeight() / 2 -2));
		
		 // Starts the low-coin flicker if needed, then makes the shown value and the stored
		 // balance agree; in normal mode this writes the clamped value back to Coin.nowCoin.
		 coinBgItemPlay();
		 displayCoin = coin;
		 
		 if(FishScreen.rankFlag){
			 RankingLayer.rankingCoin = displayCoin;
		 }else{
			 Coin.nowCoin = displayCoin;
		 }
/*************************幸运海星**********************************/
		
		 if(FishScreen.rankFlag){
			 if(rankStarfishTime>0){
			min = CCSprite.sprite("images/starfish/bottom_luckystar.png");
			time = CCLabelAtlas.label(String.format("%02d", rankStarfishTime),"images/num_time.png", 12, 19, '0');
			}else{
			min = CCSprite.sprite("images/bottom_time.png");
			time = CCLabelAtlas.label(String.format("%02d", second),"images/num_time.png", 12, 19, '0');
			}
		 }else{
		if(starfishTime>0){
		min = CCSprite.sprite("images/starfish/bottom_luckystar.png");
		time = CCLabelAtlas.label(String.format("%02d", starfishTime),"images/num_time.png", 12, 19, '0');
		}else{
		min = CCSprite.sprite("images/bottom_time.png");
		time = CCLabelAtlas.label(String.format("%02d", second),"images/num_time.png", 12, 19, '0');
		}
		 }
		
		/*************************上网功勋**********************************/
		
		netTimeBg = CCSprite.sprite("images/bottom_time.png");
		// Countdown for the network reward, hidden until handleMsg finds the network is available
		// and ISNETFLAG is set.
		netTime = CCLabelAtlas.label(String.format("%02d", ContextConfigure.netSecond),"images/net_time.png", 12, 19, '0');

		/*----------netTime-------------*/
		netTimeBg.setPosition(CGPoint.ccp(bottom.getContentSize().getWidth() / 2-205 , bottom.getContentSize().getHeight() / 2 + 28));
		bottom.addChild(netTimeBg,900);

		netTime.setPosition(CGPoint.ccp(bottom.getContentSize().getWidth() / 2-222, bottom.getContentSize().getHeight() / 2 -10+ 28));
		bottom.addChild(netTime,901);

		netTimeBg.setVisible(false);
		netTime.setVisible(false);
		/*-------- minute-----------*/

		min.setPosition(CGPoint.ccp(bottom.getContentSize().getWidth() / 2-205 , bottom.getContentSize().getHeight() / 2 + 28));
		bottom.addChild(min,900);

		min.setVisible(false);
		
		/*-------- second-----------*/
		
		time.setVisible(false);
		time.setPosition(CGPoint.ccp(bottom.getContentSize().getWidth() / 2-222 , bottom.getContentSize().getHeight() / 2 -10 + 28));
		bottom.addChild(time,901);

		
		/*****************************************************************************/

		CCMenuItemImage add = CCMenuItemImage.item("images/add_01.png","images/add_02.png",this,"add");
		CCMenuItemImage sub = CCMenuItemImage.item("images/sub_01.png","images/sub_02.png",this,"sub");
		sub.setPosition(CGPoint.ccp(bottom.getContentSize().getWidth() / 2-76 , bottom.getContentSize().getHeight() / 2));
		add.setPosition(CGPoint.ccp(bottom.getContentSize().getWidth() / 2+76 , bottom.getContentSize().getHeight() / 2 ));
		
		// The multiplier button carries seven stacked number sprites, one per entry in
		// multipleArray; initMultiply makes exactly the one matching multiple visible.
		multiplyBtn = CCMenuItemImage.item("images/multiply/multiply_bg.png","images/multiply/multiply_bg1.png","images/multiply/multiply_bg1.png",this,"multiply");
		multiplyBtn.setPosition(CGPoint.ccp(bottom.getContentSize().getWidth() / 2+155 , bottom.getContentSize().getHeight() / 2 ));
		
		multiplyInt0 = CCSprite.sprite("images/multiply/multiply_0.png");		
		multiplyBtn.addChild(multiplyInt0);
		multiplyInt0.setPosition(multiplyBtn.getContentSize().width / 2+10, multiplyBtn.getContentSize().height / 2);
		
		multiplyInt1 = CCSprite.sprite("images/multiply/multiply_1.png");
		multiplyBtn.addChild(multiplyInt1);
		multiplyInt1.setPosition(multiplyBtn.getContentSize().width / 2+10, multiplyBtn.getContentSize().height / 2);
	
		multiplyInt2 = CCSprite.sprite("images/multiply/multiply_2.png");
		multiplyBtn.addChild(multiplyInt2);
		multiplyInt2.setPosition(multiplyBtn.getContentSize().width / 2+10, multiplyBtn.getContentSize().height / 2);
	
		multiplyInt3 = CCSprite.sprite("images/multiply/multiply_3.png");
		multiplyBtn.addChild(multiplyInt3);
		multiplyInt3.setPosition(multiplyBtn.getContentSize().width / 2+10, multiplyBtn.getContentSize().height / 2);
	
		multiplyInt4 = CCSprite.sprite("images/multiply/multiply_4.png");
		multiplyBtn.addChild(multiplyInt4);
		multiplyInt4.setPosition(multiplyBtn.getContentSize().width / 2+10, multiplyBtn.getContentSize().height / 2);
		
		multiplyInt5 = CCSprite.sprite("images/multiply/multiply_5.png");
		multiplyBtn.addChild(multiplyInt5);
		multiplyInt5.setPosition(multiplyBtn.getContentSize().width / 2+10, multiplyBtn.getContentSize().height / 2);
		
		multiplyInt6 = CCSprite.sprite("images/multiply/multiply_6.png");
		multiplyBtn.addChild(multiplyInt6);
		multiplyInt6.setPosition(multiplyBtn.getContentSize().width / 2+10, multiplyBtn.getContentSize().height / 2);
		
		initMultiply();
		// The shop button is included in the bottom menu only when ISPAY is set, but buy is still
		// created, and other methods call it either way.
		if(ContextConfigure.ISPAY)
			bottomMenu = CCMenu.menu(petButton,buy,buyCoin,add,sub, multiplyBtn);
		else 
			bottomMenu = CCMenu.menu(petButton,add,buyCoin,sub, multiplyBtn);
		
		if(!ContextConfigure.ISBEILV)
			multiplyBtn.setVisible(false);
		
		
		// A running starfish effect locks the multiplier at its first value.
		if(starfishTime > 0){
			setMultiplyIsEnabledFalse();
		}
		bottomMenu.setPosition(CGPoint.make(0,0));
		this.bottom.addChild(bottomMenu, 1000);
		
		
		
		// All prop buttons sit in a column at the right edge at y = k * scale - 40 * scale; at
		// scale 1 that is 31 for yulei, 104 for starfish, 187 for lightning, 270 for lunpan, 350
		// for yuanzipao and 420 for baoxiang.
		int height = (int)(40.0f*ContextConfigure.topScale);
		menuBaoxiang = CCMenuItemImage.item("images/baoxiang/box.png", "images/baoxiang/box.png",this,"baoxiang");
		menuBaoxiang.setScale(ContextConfigure.topScale);
		menuBaoxiang.setPosition(FishActivity.DEVICE_WIDTH-30.0f*ContextConfigure.topScale, 460.0f*ContextConfigure.topScale - height);
		// The baoxiang button appears only when flag_version_19 is set and the count is positive.
		if(!BaoXiangScreen.flag_version_19){
			menuBaoxiang.setVisible(false);
		}
		int boxiang_num;
		if(FishScreen.rankFlag){
			boxiang_num = RankingLayer.prop_baoxiang_ranking;
		}else{
			boxiang_num = prop_baoxiang;
		}
		numBaoxiang = CCLabelAtlas.label(new StringBuilder().append(boxiang_num).toString(), "images/num_level.png", 9, 14, '0');
		numBaoxiang.setAnchorPoint(0.5f, 0);
		// The width is the digit count times the glyph width of 9, so a count of 12 gives width 18
		// and, with anchor x 0.5, the number stays centred.
		numBaoxiang.setContentSize(countByte(boxiang_num) * 9, 14);
		numBaoxiang.setPosition(menuBaoxiang.getContentSize().width / 2 +12, menuBaoxiang.getContentSize().height / 2-26);
		menuBaoxiang.addChild(numBaoxiang, 3001);
		if(boxiang_num<=0){
			menuBaoxiang.setVisible(false);
		}
		
		menuYulei = CCMenuItemImage.item("images/compass/yulei.png", "images/compass/yulei.png",this,"yulei");
		menuYulei.setScale(ContextConfigure.topScale);
		menuYulei.setPosition(FishActivity.DEVICE_WIDTH-30.0f*ContextConfigure.topScale, 71.0f*ContextConfigure.topScale - height);
		int yulei_num;
		if(FishScreen.rankFlag){
			if(RankingLayer.prop_yulei_ranking >= 10){
				yulei_num = 10;
			}else{
				yulei_num = RankingLayer.prop_yulei_ranking;
			}
		}else{
			yulei_num = prop_yulei;
		}
		numYulei = CCLabelAtlas.label(new StringBuilder().append(yulei_num).toString(), "images/num_level.png", 9, 14, '0');
		numYulei.setAnchorPoint(0.5f, 0);
		numYulei.setContentSize(countByte(yulei_num) * 9, 14);
		numYulei.setPosition(menuYulei.getContentSize().width / 2 + 12, menuYulei.getContentSize().height / 2-26);
		menuYulei.addChild(numYulei, 3001);
		if(yulei_num<=0){
			menuYulei.setVisible(false);
		}
		
		menuLunpan = CCMenuItemImage.item("images/compass/lunpan.png", "images/compass/lunpan.png",this,"lunpan");
		menuLunpan.setPosition(FishActivity.DEVICE_WIDTH-30.0f*ContextConfigure.topScale, 310.0f*ContextConfigure.topScale - height);
		menuLunpan.setScale(ContextConfigure.topScale);
		int lunpan_num;
		// The lunpan count starts at 0 in ranking mode whatever the ranking stock is.
		if(FishScreen.rankFlag){
			lunpan_num = 0;
		}else{
			lunpan_num = prop_lunpan;
		}
		numLunpan = CCLabelAtlas.label(new StringBuilder().append(lunpan_num).toString(), "images/num_level.png", 9, 14, '0');
		numLunpan.setAnchorPoint(0.5f, 0);
		numLunpan.setContentSize(countByte(lunpan_num) * 9, 14);
		numLunpan.setPosition(menuLunpan.getContentSize().width / 2 +12, menuLunpan.getContentSize().height / 2-26);
		menuLunpan.addChild(numLunpan, 3);
		if(lunpan_num<=0){
			menuLunpan.setVisible(false);
		}
		
		menuStarfish = CCMenuItemImage.item("images/starfish/starfish.png", "images/starfish/starfish.png",this,"starfish");
		menuStarfish.setPosition(FishActivity.DEVICE_WIDTH-30.0f*ContextConfigure.topScale, 144.0f*ContextConfigure.topScale - height);
		menuStarfish.setScale(ContextConfigure.topScale);
		int starfish_num;
		if(FishScreen.rankFlag){
			if(RankingLayer.prop_starfish_ranking >= 10){
				starfish_num = 10;
			}else{
				starfish_num = RankingLayer.prop_starfish_ranking;
			}
		}else{
			starfish_num = prop_starfish;
		}
		numStarfish = CCLabelAtlas.label(new StringBuilder().append(starfish_num).toString(), "images/num_level.png", 9, 14, '0');
		numStarfish.setAnchorPoint(0.5f, 0);
		numStarfish.setContentSize(countByte(starfish_num) * 9, 14);
		numStarfish.setPosition(menuStarfish.getContentSize().width / 2 +12 , menuStarfish.getContentSize().height / 2-26);
		menuStarfish.addChild(numStarfish, 3);
		if(starfish_num<=0){
			menuStarfish.setVisible(false);
		}
		
		
		menuYuanzipao= CCMenuItemImage.item("images/baoxiang/yuanzipao.png", "images/baoxiang/yuanzipao.png",this,"yuanzipao");
		menuYuanzipao.setPosition(FishActivity.DEVICE_WIDTH-30.0f*ContextConfigure.topScale, 390.0f*ContextConfigure.topScale- height);
		menuYuanzipao.setScale(ContextConfigure.topScale);
		
		int yuanzipao_num;
		if(FishScreen.rankFlag){
			if(RankingLayer.prop_yuanzipao_ranking >= 10){
				yuanzipao_num = 10;
			}else{
				yuanzipao_num = RankingLayer.prop_yuanzipao_ranking;
			}
		}else{
			yuanzipao_num = prop_yuanzipao;
		}
		numYuanzipao = CCLabelAtlas.label(new StringBuilder().append(yuanzipao_num).toString(), "images/num_level.png", 9, 14, '0');
		numYuanzipao.setAnchorPoint(0.5f, 0);
		numYuanzipao.setContentSize(countByte(yuanzipao_num) * 9, 14);
		numYuanzipao.setPosition(menuYuanzipao.getContentSize().width / 2 +12 , menuYuanzipao.getContentSize().height / 2-26);
		menuYuanzipao.addChild(numYuanzipao, 3);
		// yuanzipao also needs flag_version_21 to be shown.
		if(yuanzipao_num<=0||(!BaoXiangScreen.flag_version_21)){
			menuYuanzipao.setVisible(false);
		}	
		
		menuLightning = CCMenuItemImage.item("images/compass/lightning.png", "images/compass/lightning.png",this,"lightning");
		menuLightning.setPosition(FishActivity.DEVICE_WIDTH-30.0f*ContextConfigure.topScale, 227.0f*ContextConfigure.topScale- height);
		menuLightning.setScale(ContextConfigure.topScale);
		int lightning_num;
		if(FishScreen.rankFlag){
			if(RankingLayer.prop_lightning_ranking >= 10){
				lightning_num = 10;
			}else{
				lightning_num = RankingLayer.prop_lightning_ranking;
			}
		}else{
			lightning_num = prop_lightning;
		}
		numLightning = CCLabelAtlas.label(new StringBuilder().append(lightning_num).toString(), "images/num_level.png", 9, 14, '0');
		numLightning.setAnchorPoint(0.5f, 0);
		numLightning.setContentSize(countByte(lightning_num) * 9, 14);
		numLightning.setPosition(menuLightning.getContentSize().width / 2 +12 , menuLightning.getContentSize().height / 2-26);
		menuLightning.addChild(numLightning, 3);
		if(lightning_num<=0){
			menuLightning.setVisible(false);
		}
		
		
		
		
		// One menu carries all six prop buttons so they can be enabled and disabled together.
		fishProp = CCMenu.menu(menuYulei,menuLunpan,menuStarfish,menuLightning,menuBaoxiang,menuYuanzipao);
		fishProp.setPosition(CGPoint.make(0, 0));
		this.addChild(fishProp,3);
		
		// Ranking mode hides the side offers, the shop, the task UI, pause and the multiplier,
		// forces multiplier index 0, and adds the round clock and the gained-coin counter at the
		// top centre.
		if(FishScreen.rankFlag){
			if(holo1 != null) holo1.setVisible(false);
			if(holoMenufight != null) holoMenufight.setVisible(false);
			holo.setVisible(false);
		
		buy.setVisible(false);
		
		task.setVisible(false);
		taskHolo.setVisible(false);
		taskBg.setVisible(false);
		pause.setVisible(false);	
		holoMenu.setVisible(false);	
		multiplyBtn.setVisible(false);
		multiple = 0;
	
	rankTime = CCSprite.sprite("images/rank/rankTimeBg.png");
	
	rankTime.setPosition(FishActivity.DEVICE_WIDTH / 2, FishActivity.DEVICE_HEIGHT - rankTime.getContentSize().getHeight() / 2 - 20 * FishActivity.SCALE);
	this.addChild(rankTime, 900);
	rankTime.setScale(FishActivity.SCALE);

	// Starts at the full round length of 180 seconds, shown as hh:mm:ss.
	rankTimeNum = CCLabelAtlas.label(String.format("%02d", (long)rankingRoundTime), "images/net_time.png", 12, 19, '0');
	
	rankTimeNum.setAnchorPoint(0.5f,0.5f);
	rankTimeNum.setScale(FishActivity.SCALE);
	rankTimeNum.setString(MathUtil.longToHhmmss((long)rankingRoundTime));
	rankTimeNum.setPosition(FishActivity.DEVICE_WIDTH / 2 , FishActivity.DEVICE_HEIGHT - rankTime.getContentSize().getHeight() / 2 - 20 * FishActivity.SCALE);
	this.addChild(rankTimeNum, 901);
	
	rankGainCoinBg = CCSprite.sprite("images/rank/rankGainCoin.png");
	rankGainCoinBg.setPosition(
			FishActivity.DEVICE_WIDTH / 2, 
			FishActivity.DEVICE_HEIGHT - rankTime.getContentSize().getHeight() / 2 - 37 * FishActivity.SCALE - rankGainCoinBg.getContentSize().getHeight() / 2);
	rankGainCoinBg.setScale(FishActivity.SCALE);
	this.addChild(rankGainCoinBg, 902);
	
	// rankGainCoin is "0" here because the constructor reset it, so the label starts at 0.
	rankGainCoinNum = CCLabelAtlas.label(String.valueOf(rankGainCoin).toString(), "images/rank/rankCoin_num.png", 11,13, '0');
	rankGainCoinNum.setScale(FishActivity.SCALE);
	rankGainCoinNum.setPosition(
			FishActivity.DEVICE_WIDTH / 2 - 10 * FishActivity.SCALE, 
			FishActivity.DEVICE_HEIGHT - rankTime.getContentSize().getHeight() / 2 - 44 * FishActivity.SCALE - rankGainCoinBg.getContentSize().getHeight() / 2);
	this.addChild(rankGainCoinNum, 903);
		}
		// Play-level mode reads row PLAY_LEVEL_ID - 1 of PLAY_LEVEL_INFO: column 2 is the round
		// length in seconds and column 3 the target count shown as "number/target".
		if(FishPlayLevel.PLAY_LEVEL_FLAG){
			playLevelRoundTime = Integer.valueOf(FishPlayLevel.PLAY_LEVEL_INFO[FishPlayLevel.PLAY_LEVEL_ID - 1][2]);
			playLevelBg = CCSprite.sprite("images/playLevel/playLevelObjectBg.png");
			playLevelBg.setAnchorPoint(0.5f, 0.5f);
			playLevelBg.setScale(FishActivity.SCALE);
			playLevelBg.setPosition(
					FishActivity.DEVICE_WIDTH / 2, 
					FishActivity.DEVICE_HEIGHT - playLevelBg.getContentSize().getHeight() / 2 - 10 * FishActivity.SCALE + 10);
			this.addChild(playLevelBg, 897);
			
			//设置关卡
			playLevelLabel = CCLabel.makeLabel("关卡" + FishPlayLevel.PLAY_LEVEL_ID, null, 24);
			playLevelLabel.setAnchorPoint(0.5f, 0.5f);
			//设置字体的颜色	
			playLevelLabel.setScale(FishActivity.SCALE);
			playLevelLabel.setColor(ccColor3B.ccc3(0, 255, 110));
			playLevelLabel.setPosition(
					FishActivity.DEVICE_WIDTH / 2 - 90 * FishActivity.SCALE, 
					FishActivity.DEVICE_HEIGHT - playLevelLabel.getContentSize().getHeight() / 2 - 10 * FishActivity.SCALE);
			this.addChild(playLevelLabel, 898);
			
			//设置关卡描述
			playLevelLabelObject = CCLabel.makeLabel(FishPlayLevel.getPlayLevelDescription(), null, 24);
			playLevelLabelObject.setAnchorPoint(0.5f, 0.5f);
			//设置字体的颜色	
			playLevelLabelObject.setScale(FishActivity.SCALE);
			playLevelLabelObject.setColor(ccColor3B.ccc3(255, 255, 110));
			playLevelLabelObject.setPosition(
					FishActivity.DEVICE_WIDTH / 2 + 65 * FishActivity.SCALE, 
					FishActivity.DEVICE_HEIGHT - playLevelLabelObject.getContentSize().getHeight() / 2 - 10 * FishActivity.SCALE);
			this.addChild(playLevelLabelObject, 899);
			
			playLevelTime = CCSprite.sprite("images/playLevel/playLevelTimeBg.png");
			
			playLevelTime.setPosition(
					FishActivity.DEVICE_WIDTH / 2, 
					FishActivity.DEVICE_HEIGHT - playLevelTime.getContentSize().getHeight() / 2 - 45 * FishActivity.SCALE);
			this.addChild(playLevelTime, 900);
			playLevelTime.setScale(FishActivity.SCALE);

			playLevelTimeNum = CCLabelAtlas.label(String.format("%02d", playLevelRoundTime), "images/net_time.png", 12, 19, '0');
			
			playLevelTimeNum.setAnchorPoint(0.5f,0.5f);
			playLevelTimeNum.setScale(FishActivity.SCALE);
			playLevelTimeNum.setString(MathUtil.longToHhmmss(playLevelRoundTime));
			playLevelTimeNum.setPosition(
					FishActivity.DEVICE_WIDTH / 2 + 18, 
					FishActivity.DEVICE_HEIGHT - playLevelTime.getContentSize().getHeight() / 2 - 45 * FishActivity.SCALE);
			this.addChild(playLevelTimeNum, 901);
			
			playLevelProgressBg = CCSprite.sprite("images/playLevel/playLevelProgressBg.png");
			playLevelProgressBg.setPosition(
					FishActivity.DEVICE_WIDTH / 2, 
					FishActivity.DEVICE_HEIGHT - playLevelTime.getContentSize().getHeight() / 2 - 65 * FishActivity.SCALE - playLevelProgressBg.getContentSize().getHeight() / 2);
			
			playLevelProgressBg.setScale(FishActivity.SCALE);
			this.addChild(playLevelProgressBg, 902);
			
			playLevelObject = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName(FishPlayLevel.getObjectPath()));
			playLevelObject.setPosition(
					FishActivity.DEVICE_WIDTH / 2 - 45 * FishActivity.SCALE, 
					FishActivity.DEVICE_HEIGHT - playLevelTime.getContentSize().getHeight() / 2 - 65 * FishActivity.SCALE - playLevelProgressBg.getContentSize().getHeight() / 2);
			
			playLevelObject.setScale(FishActivity.SCALE);
			this.addChild(playLevelObject, 903);
			
			playLevelNumberLabel = CCLabel.makeLabel(FishPlayLevel.PLAY_LEVEL_NUMBER + "/" + FishPlayLevel.PLAY_LEVEL_INFO[FishPlayLevel.PLAY_LEVEL_ID - 1][3], null, 16);
			//设置字体的颜色	
			playLevelNumberLabel.setScale(FishActivity.SCALE);
			playLevelNumberLabel.setColor(ccColor3B.ccc3(255, 255, 0));
			playLevelNumberLabel.setPosition(
					FishActivity.DEVICE_WIDTH / 2 + 15 * FishActivity.SCALE, 
					FishActivity.DEVICE_HEIGHT - playLevelTime.getContentSize().getHeight() / 2 - 65 * FishActivity.SCALE - playLevelProgressBg.getContentSize().getHeight() / 2);
			this.addChild(playLevelNumberLabel, 904);
			// Queues the level intro so beginPlayLevel runs on the first handleMsg tick, after
			// every node above exists.
			showPlayLevelMessage(Message.Message_PLAYLEVEL);
		}
			
		// Places the chosen pet on the bottom bar, then starts handleMsg at 1/60 s; every timer
		// below depends on that schedule.
		usePet();
		this.schedule("handleMsg", 1.0f/60.0f);			
	}
	
	/**
	 * Blocks touches on every menu while the layer is off screen or an overlay is open;
	 * coin500Menu, prop4in1Menu and holoMenufight are checked for null because they may not have
	 * been built.
	 */
	public void disableMenu(){
		if(holoMenufight != null && FishScreen.MMflag != null && FishScreen.MMflag.equals("1"))
		holoMenufight.setIsTouchEnabled(false);
		 if(coin500Menu != null)
			coin500Menu.setIsTouchEnabled(false);
		 if(prop4in1Menu != null)
			prop4in1Menu.setIsTouchEnabled(false);
		bottomMenu.setIsTouchEnabled(false);
		topMenu_screenShot.setIsTouchEnabled(false);
		fishProp.setIsTouchEnabled(false);
		holoMenu.setIsTouchEnabled(false);
		taskMenu.setIsTouchEnabled(false);
		noticeMenu.setIsTouchEnabled(false);
	}
	
	/**
	 * Mirror of disableMenu, called from onEnter when no holiday, daily or compass overlay is
	 * showing.
	 */
	public void enableMenu(){
		if(holoMenufight != null && FishScreen.MMflag != null && FishScreen.MMflag.equals("1"))
		holoMenufight.setIsTouchEnabled(true);
		if(coin500Menu != null)
			coin500Menu.setIsTouchEnabled(true);
		if(prop4in1Menu != null)
			prop4in1Menu.setIsTouchEnabled(true);
		bottomMenu.setIsTouchEnabled(true);
		topMenu_screenShot.setIsTouchEnabled(true);
		fishProp.setIsTouchEnabled(true);
		holoMenu.setIsTouchEnabled(true);
		taskMenu.setIsTouchEnabled(true);
		noticeMenu.setIsTouchEnabled(true);
	}
	
	//判断数字位数
	private int countByte(int num){
		int count = 1;
		
		while(num>9){
			num = num/10;
			count ++;
		}
		return count;
	}
	
	/**
	 * Entry to ranking mode. Without a network connection it only shows a toast. Otherwise
	 * regsiterBack decides: "0000" opens registration, "0006" downloads the rank list and the
	 * player's data on the calling thread and goes to the ready scene when getInfo answers "0000",
	 * "0004" shows a parameter toast; other codes do nothing.
	 */
	public void rank(Object sender) {
		try {
			MobclickAgent.onEvent(((FishActivity)CCDirector.sharedDirector().getActivity()),"intochallenge");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(Connection.isNetworkAvailable((FishActivity)CCDirector.sharedDirector().getActivity())){
		try {
			if(FishScreen.regsiterBack.equals("0000")){
				CCDirector.sharedDirector().pushScene(RegisterLayer.scene(2));
			}else if(FishScreen.regsiterBack.equals("0006"))
			{
				try {
					// Both the rank list and the player data are parsed into FishScreen before the
					// scene is replaced.
					String rankresult = FishMMClientUtil.getFishMMRank("1","1",RegisterLayer.platform, "cn", Connection.getImei(), "4", ContextConfigure.CHANNEL);
					
					FishScreen.getList(rankresult);
					String userResult = FishMMClientUtil.getGameData("4", Connection.getImei(), RegisterLayer.platform);
					String backPalyerId = FishScreen.getInfo(userResult);
					if(backPalyerId != null){
	                	if(backPalyerId.equals("0000")){
							CCDirector.sharedDirector().replaceScene(ReadyLayer.scene(2));
	                	}else {
	                		FishScreen.showToast("参数错误");
	    				}
	                	}else {
	                		FishScreen.showToast("网络获取错误");
	                }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if(FishScreen.regsiterBack.equals("0004")){
				FishScreen.showToast("参数异常");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			FishScreen.showToast("网络异常");
		}
	}else{
		FishScreen.showToast("挑战模式必须联网，请检查网络");
	}
	
	}
	
	/**
	 * With ISPAY set, chooses which purchase panel to open; without ISPAY the nested if/else does
	 * nothing. Panel 5 is used for the "yidong" style without the Baidu SDK when the networkGift
	 * parameter differs from the stored holiday value, and panel 4 otherwise. Neither opens while
	 * FirstBuyScreen.isShow is set.
	 */
	public void firstPay(Object sender){
		if(ContextConfigure.ISPAY)
		if(!Connection.getUmengMobclickAgent("networkGift").equals(((FishActivity)CCDirector.sharedDirector().getActivity()).getHolidayNetWorkBuy()) && FishActivity.buyStyle.equals("yidong") && !ContextConfigure.ISBAIDUSDKOPEN){	
			((FishActivity)CCDirector.sharedDirector().getActivity()).runOnUiThread(hiddenAdAction);
			if(!FirstBuyScreen.isShow){
			((TopLayer) (((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(2))).addAwardLayer(5,1);
			}			
		}else{
			((FishActivity)CCDirector.sharedDirector().getActivity()).runOnUiThread(hiddenAdAction);
			
			if(!FirstBuyScreen.isShow){
			((TopLayer) (((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(2))).addAwardLayer(4,1);
			}
			
		}
	}
	
	/**
	 * Hides the first-purchase button once a first purchase is stored (non-empty value); for the
	 * "yidong" style without the Baidu SDK, the networkGift parameter must also equal the stored
	 * holiday value.
	 */
	public void saveFistBuy(){
		if(FishActivity.buyStyle.equals("yidong") && !ContextConfigure.ISBAIDUSDKOPEN){
			if(!((FishActivity)CCDirector.sharedDirector().getActivity()).getFirstBuy().equals("") && Connection.getUmengMobclickAgent("networkGift").equals(((FishActivity)CCDirector.sharedDirector().getActivity()).getHolidayNetWorkBuy())){
				holo.setVisible(false);
				holoBtn.setVisible(false);
			}
		}else{
			if(!((FishActivity)CCDirector.sharedDirector().getActivity()).getFirstBuy().equals("")){
				holo.setVisible(false);
				holoBtn.setVisible(false);
			}
		}
	}
	/**
	 * Opens a fixed web address in a view intent through the activity.
	 */
	public void adClick(Object sender){		
		Uri uri = Uri.parse("http://www.fishgame.example");
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		CCDirector.sharedDirector().getActivity().startActivity(intent);		
	}	
	
	
	
	/**
	 * Runs on the scheduler about 60 times a second with dt in seconds. It applies queued events,
	 * then advances the time-based work: lightning delay, net showers, periodic saves,
	 * once-per-second clocks, laser bar drain and laser cannon retreat.
	 */
	public void handleMsg(float dt){
		// noticeReady is written by the notice thread and read here, so the badge label is created
		// on the scheduler rather than on the network thread.
		if(noticeReady){
			noticeReady = false;
			CCLabelAtlas notice_ = CCLabelAtlas.label(noticeCount, "images/notice/notic_num.png", 8, 10, '0');
			notice_.setPosition(notice.getContentSize().width/2 - 4f , notice.getContentSize().height/2 - 4);
			notice.addChild(notice_);
			notice.setVisible(true);
		}
		Message msg;
		// msgQueue is emptied completely each tick, so events queued during one frame all take
		// effect in the next one.
		while ((msg = msgQueue.poll())!=null) {
			if(msg.getMesType() == Message.Message_ADDFIRE ){
				net.add();
			} else if(msg.getMesType() == Message.Message_SUBFIRE ){
				net.sub();
				
				
			} else if (msg.getMesType() == Message.Message_COINANIMATION ) {
				Coin coinAnimate = new Coin();
				float x = msg.getX();
				float y = msg.getY();
				// Message coordinates arrive unscaled; for example x = 100 with SCALE 1.5 starts
				// the coin animation at 150.
				x = x*(FishActivity.SCALE);
				y = y*(FishActivity.SCALE);
				coinAnimate.coidAnimation(msg.getCoins(), x, y,msg.getMultiply(), TopLayer.this);
			}else if(msg.getMesType() == Message.Message_LUNPAN){
				float x = msg.getX()*FishActivity.SCALE;
				float y = msg.getY()*FishActivity.SCALE;
				catchMonster(x,y,1);
			}else if(msg.getMesType() == Message.Message_BAOXIANG){
				float x = msg.getX()*FishActivity.SCALE;
				float y = msg.getY()*FishActivity.SCALE;
				catchMonster(x,y,2);
			}else if(msg.getMesType() == Message.Message_PLAYLEVEL){
				beginPlayLevel();
			}else if(msg.getMesType() == Message.Message_HAIXING){
				// A new starfish particle is made only when none is active, so starting the effect
				// again does not stack particles.
				if(starfishParticle != null && starfishParticle.isUsed()){
					
				}else{
				starfishParticle();
				}
			}else if(msg.getMesType() == Message.Message_BUYHAIXING){
				// Purchase messages carry the count in the coins field; the stock for the current
				// mode is raised and the shown count is raised by the same amount.
				int num = msg.getCoins();
				if(FishScreen.rankFlag){
					RankingLayer.prop_starfish_ranking+=num;
				}else{
					prop_starfish +=num;
				}
				addStarfish(num);
			}else if(msg.getMesType() == Message.Message_BUYYULEI){
				int num = msg.getCoins();
				if(FishScreen.rankFlag){
					RankingLayer.prop_yulei_ranking+=num;
				}else{
					prop_yulei +=num;
				}
				addYulei(num);
			}else if(msg.getMesType() == Message.Message_BUYYUANZIPAO){
				int num = msg.getCoins();
				if(FishScreen.rankFlag){
					RankingLayer.prop_yuanzipao_ranking+=num;
				}else{
					prop_yuanzipao +=num;
				}
				addYuanzipao(num);
			}else if(msg.getMesType() == Message.Message_BUYLIGHNING ){
				int num = msg.getCoins();
				if(FishScreen.rankFlag){
					RankingLayer.prop_lightning_ranking+=num;
				}else{
					prop_lightning +=num;
				}
				addLightning(num);
			}else if(msg.getMesType() == Message.Message_JIGUANGFIRE){		
				// Laser fire: hides the charge bar, cancels any pending resumeFire frame swap,
				// drops the cannon 10 units and raises it to 10 * scale above the bar over 0.5 s.
				if(net ==null) continue;
				float y =bottom.getPosition().y;
				laserBg.setVisible(false);
				laserProgress.setVisible(false);
				net.stopAllActions();
				net.unschedule("resumeFire");
				net.setDisplayFrame(CCSpriteFrameCache.spriteFrameByName("jg_pao2.png"));
				net.setPosition(net.getPosition().x, y-10);
				CCMoveTo mulMoveTo = CCMoveTo.action(0.5f, CGPoint.ccp(net.getPosition().x,10*ContextConfigure.topScale+y));			
				net.runAction(mulMoveTo);		
			}				
		}
		
		// Only the head is examined and it is removed only when coinStatus is true, so while a
		// coin animation runs the queue waits instead of skipping items.
		Message coinmsg = coinQueue.peek();
		
		if(coinmsg != null){
			if (coinmsg.getMesType() == Message.Message_SUBCOINS && coinStatus) {
				subCoinBy(coinmsg.getCoins(),coinmsg.getMultiply());
				coinQueue.remove(coinmsg);
			}else if (coinmsg.getMesType() == Message.Message_ADDCOINS && coinStatus) {
				addCoinBy(coinmsg.getCoins(),coinmsg.getCoinType(),coinmsg.getMultiply());
				coinQueue.remove(coinmsg);
			}
		}
		
		Message achievemsg;
		achievemsg = achieveQueue.peek();
		
		if (achievemsg!=null) {
			// With more than six achievements waiting, the display gate is forced open so the
			// backlog moves; otherwise the next pop-up waits for Achieve.isDisplay.
			if (achieveQueue.size()>6) {
				Achieve.isDisplay = true;
			}
			if (achievemsg.getMesType()==Message.Message_ACHIEVE) {
				if (Achieve.isDisplay) {
					Achieve.isDisplay = false;
					Achieve ach = new Achieve();
					ach.achieveAnimation(achievemsg.getAchieve());
					if(achievemsg.getAchieve().getType()==3)
						currentlevelachieveTime = System.currentTimeMillis();
					achieveQueue.remove(achievemsg);
				}
			}
		}
		
		// A level achievement triggers an automatic screenshot 2 seconds after its pop-up.
		if (currentlevelachieveTime!=0)
			if ((System.currentTimeMillis()-currentlevelachieveTime)>=2000) {
				screenShot(this);
				currentlevelachieveTime = 0;
			}
		
		lightningTime += dt;
		// After lightning, the normal cannon returns once Lightning.catchFishesnum *
		// Lightning.delay + 1.2 s have passed; for example 5 fish with a delay of 0.2 wait 2.2 s.
		if (delayLightningFlag && lightningTime >= (Lightning.catchFishesnum*Lightning.delay + 1.2f)) {
			delayLightningFlag = false;
			lightningTime = 0;
			changeLightningFire();
		}
		
		levelNetTime += dt;
		if (levelNetFlag && levelNetTime >= 0.1f) {
			// Subtracting 0.1 instead of resetting keeps the leftover time, so bursts stay 0.1 s
			// apart even when frames are uneven. Column 4 of levelAndNetPar for the current level
			// sets how many bursts are cast.
			levelNetTime -= 0.1f;
			netCount_++;
			if(netCount_<=ContextConfigure.levelAndNetPar[ContextConfigure.GAMELEVEL-1][4])
				((FishActivity) CCDirector.sharedDirector().getActivity()).castNet();
			else {
				levelNetFlag = false;
			}					
		}
		
		petLevelNetTime += dt;
		if (petLevelNetFlag && petLevelNetTime >= 0.1f) {
			petLevelNetTime -= 0.1f;
			petNetCount_++;
			// The pet shower reads its burst count from column 2 of PetNet for the pet's current
			// level.
			if(petNetCount_<=ContextConfigure.PetNet[PetScreen.nowUsePetLevel()-1][2])
				((FishActivity) CCDirector.sharedDirector().getActivity()).castPetNet();
			else {
				petLevelNetFlag = false;
			}					
		}
		
		
		
		intervalSaveTime += dt;
		// Saves game values every 43 s, pet and user data every 90 s, and posts showAdAction every
		// 35 s; ranking mode skips all three, though the timers keep running.
		if (intervalSaveTime>=43) {
		
			intervalSaveTime -= 43;
			if(!FishScreen.rankFlag){
				saveGame();
			}
		}
		
		intervalSaveUserPetTime += dt;
		if (intervalSaveUserPetTime>=90) {
		
			intervalSaveUserPetTime -= 90;
			if(!FishScreen.rankFlag){
				saveUserInformation();
			}
		}
		intervalAdViewTime +=dt;
		if(intervalAdViewTime>=35){
			intervalAdViewTime -=35;
			if(!FishScreen.rankFlag){
			((FishActivity)CCDirector.sharedDirector().getActivity()).runOnUiThread(showAdAction); 
			}
		}
		
		if(FishScreen.rankFlag){
			rankingTime += dt;
		}
		
		timet += dt;
		// The block below runs once per whole second; timet keeps the fraction beyond each second.
		if (timet >1) {
			timet -= 1;
			second--;
			checkTime--;
			
			if(FishScreen.rankFlag){
				rankingRoundTime -= 1;
				// When the clock passes zero it is held at 0 and endFlag is set. Each further
				// second pulls it to -1 again and lowers endTime, so from 3 the report scene comes
				// on the fourth tick after the round ends, after posting results and leaving
				// ranking mode.
				if(rankingRoundTime==-1){
					rankingRoundTime = 0;
					endFlag = true;
					endTime -= 1;
					if(endTime == -1){
						FishScreen.rankFlag = false;
						RegisterLayer.post();
						CCDirector.sharedDirector().replaceScene(ReportLayer.scene(2));
					}
				}
				rankTimeNum.setString(MathUtil.longToHhmmss((long)rankingRoundTime));
			}
			
			if(!FishScreen.rankFlag){
				if(FishPlayLevel.PLAY_LEVEL_FLAG){
					// The play-level clock stops once the target is reached or while the compass,
					// holiday or first-buy panel is open.
					if(FishPlayLevel.PLAY_LEVEL_NUMBER < Integer.valueOf(FishPlayLevel.PLAY_LEVEL_INFO[FishPlayLevel.PLAY_LEVEL_ID - 1][3]) && !CompassScreen.isShow && !HolidayScreen.isShow && !FirstBuyScreen.isShow){
						playLevelRoundTime --;
					}
					
					// When time runs out before the target, the level is marked failed and the
					// result panel opens.
					if(playLevelRoundTime == -1&& FishPlayLevel.PLAY_LEVEL_NUMBER < Integer.valueOf(FishPlayLevel.PLAY_LEVEL_INFO[FishPlayLevel.PLAY_LEVEL_ID - 1][3])){
						playLevelRoundTime = 0;
						FishPlayLevel.PLAY_LEVEL_FLAG = false;
						FishPlayLevel.FAIL_FLAG = true;
						playLevelResult(FishPlayLevel.PLAY_LEVEL_FAIL);
					}
					playLevelTimeNum.setString(MathUtil.longToHhmmss(playLevelRoundTime));
				}
				
				if(checkTime==-1){
					checkTime = 9;
					netFlag = Connection.isNetworkAvailable((FishActivity)CCDirector.sharedDirector().getActivity());
					
				}
				// The network reward counter only runs while the last check found a network and
				// ISNETFLAG is set; when it passes zero the next length comes from netTier.
				if(netFlag&&ContextConfigure.ISNETFLAG){
					ContextConfigure.netSecond--;
					if(ContextConfigure.netSecond==-1){
						if(netTier == 2){
							
							ContextConfigure.netSecond = 600;
							netTier++;
						}else if(netTier == 3){
						
							ContextConfigure.netSecond = 1800;
							netTier++;
						}else if(netTier == 4){
							
							ContextConfigure.netSecond = 3600;
							netTier++;
						}else if(netTier == 5){
							ContextConfigure.netSecond = 300;
							netTier++;
						}
						
					}
					netTime.setString(MathUtil.longToHhmmss(ContextConfigure.netSecond));
					
					// minFlag true means the minute/starfish slot is not in use, so the network
					// timer may take that spot.
					if(minFlag){
						netTimeBg.setVisible(true);
						netTime.setVisible(true);
					}
						
				}else{
					netTimeBg.setVisible(false);
					netTime.setVisible(false);
				}
				
				if(second==-1)
					second = 59;
				
				
				// 50-coin bonus when the running online-time countdown reaches exactly zero.
				if(netFlag&&ContextConfigure.ISNETFLAG&&ContextConfigure.netSecond==0){					
						SoundEngine.playMusic(12);
					addCoinBy(50,2,1);	
					Gift g = new Gift();
					g.sysPerMinGainCoin(TopLayer.this, 50);
								
				}

				// Once a minute: online time and its achievement go up. A balance under 200 grants
				// 7 coins plus the seal pet's bonus; otherwise only the seal bonus is paid, if the
				// seal is in use. Without a seal, a balance of 150 gains 7.
				if(second==0){
					onlineTime ++;
					onlineAchieve();
					if(Coin.nowCoin<200){
						SoundEngine.playMusic(12);
						
						int addPetCoins = 0;
						if(PetScreen.pet_seal_level>0&&PetScreen.useingPet==PetScreen.PET_TYPE_SEAL){
							// The seal bonus comes from PetAdd row PET_TYPE_SEAL - 1 at the seal's
							// level - 1.
							addPetCoins = (int)ContextConfigure.PetAdd[PetScreen.PET_TYPE_SEAL-1][PetScreen.pet_seal_level-1];
						}						
						addCoinBy(addPetCoins+7,2,1);
						Gift g = new Gift();
						g.sysPerMinGainCoin(TopLayer.this, addPetCoins+7);
						}else{	
							if(PetScreen.pet_seal_level>0&&PetScreen.useingPet==PetScreen.PET_TYPE_SEAL){
								int coins = (int)ContextConfigure.PetAdd[PetScreen.PET_TYPE_SEAL-1][PetScreen.pet_seal_level-1];
								addCoinBy(coins,2,1);	
								Gift g = new Gift();
								g.sysPerMinGainCoin(TopLayer.this, coins);
							}
						}					
				}
				// Below 200 coins the minute clock replaces the network timer; above that the slot
				// stays only for a running starfish effect, and minFlag records whether the slot
				// is free.
				if(Coin.nowCoin<200){
					if(minFlag){
					
						min.setVisible(true);
						time.setVisible(true);
						netTimeBg.setVisible(false);
						netTime.setVisible(false);
						minFlag = false;
					}
				}else{			
					if(starfishTime>0){
						if(minFlag){						
							min.setVisible(true);
							time.setVisible(true);
							minFlag = false;
						}
					}else{
						min.setVisible(false);
						time.setVisible(false);	
						minFlag = true;
					}
					
				}
				// A timed task counts down while uncompleted; t takes the value before the
				// decrement, so the display shows 0 at the moment it runs out. At 0 the fail text
				// is shown from LabelCache (created on first use) and the task is marked failed in
				// storage.
				if(FishTaskImpl.currentTaskId>0&&FishTaskImpl.taskType&&FishTaskImpl.taskCatchFishesNum<Integer.valueOf(FishTask.task[FishTaskImpl.currentTaskId-1][13])){
					FishTaskImpl.taskTimer++;
					int t= FishTaskImpl.taskLastTime--;
					taskTimeLabel.setVisible(false);
					taskTime.setVisible(true);
					if(t>0){
						taskTime.setString(MathUtil.longToHhmmss(t));
					}else{
						taskTime.setString(MathUtil.longToHhmmss(0));
						if(FishTaskImpl.taskCatchFishesNum<Integer.valueOf(FishTask.task[FishTaskImpl.currentTaskId-1][13])){
							taskTime.setVisible(false);
							taskTimeLabel = LabelCache.getLabel("R.string.taskfail"+lan);
							if(taskTimeLabel==null){
								taskTimeLabel = CCLabel.makeLabel(CCDirector.sharedDirector().getActivity().getString(R.string.taskfail),null,16);
								taskTimeLabel.setPosition(0,1);
								taskTimeLabel.setPosition(155,16);
								taskBg.addChild(taskTimeLabel);
								LabelCache.setLabel("R.string.taskfail"+lan, taskTimeLabel);
							}
							taskTimeLabel.setVisible(true);
							FishTask task = new FishTaskImpl();
							task.fail(FishTaskScreen.acceptTaskDBId);
							
						}
					}
				}
			}
			
			
			
		// Ranking mode: the starfish seconds count down with the icon visible. After that, the
		// first second without an effect releases the particle and restores the clock icon once,
		// guarded by starfishTimeFlag.
		if(FishScreen.rankFlag){
			if(rankStarfishTime>0){			
				rankStarfishTime -= 1;
				time.setString(String.format("%02d", rankStarfishTime));
				if(rankStarfishTime==0){					
					min.setVisible(false);
					time.setVisible(false);
					
				} 
			}else{
										
				if(!starfishTimeFlag){
					if(starfishParticle != null){
						ParticleFactory.releaseLucky(starfishParticle.getId());
					}			
			min.setTexture(CCTextureCache.sharedTextureCache().addImage("images/bottom_time.png"));
				}
				starfishTimeFlag = true;
				time.setString(String.format("%02d", second));
				min.setVisible(false);
				time.setVisible(false);
			}
		}else{
			
			if(starfishTime>0){			
				netTimeBg.setVisible(false);
				netTime.setVisible(false);
				starfishTime -= 1;
				time.setString(String.format("%02d", starfishTime));
				// The multiplier is re-enabled through the TopLayer found at child index 2 of the
				// activity's result scene.
				if(starfishTime==0){
					((TopLayer) (activity.result.getChild(2))).setMultiplyIsEnabledTrue();
				}
			}else{
										
				if(!starfishTimeFlag){
					if(starfishParticle != null){
						ParticleFactory.releaseLucky(starfishParticle.getId());
					}
			min.setTexture(CCTextureCache.sharedTextureCache().addImage("images/bottom_time.png"));
				}
				starfishTimeFlag = true;
				time.setString(String.format("%02d", second));
			}
		}

		}
		
		
		// The laser bar drains after a shot as subLaster = P - t * P / 2, so a full bar empties in
		// 2 s; with P = 2000 and t = 0.5 it reads 1500, which is 75%. It stops once the value
		// falls to the remaining charge, and then laser can be pushed again.
		if(isSublaster){
			subLastertime+=dt;
			if(subLaster > Coin.nowLaserRemainCoins){
			subLaster = ContextConfigure.LASERPROGREE -subLastertime*ContextConfigure.LASERPROGREE/2;
			laserProgress.setPercentage(subLaster*100/ContextConfigure.LASERPROGREE);
			}else{
				subLastertime = 0;
				subLaster = ContextConfigure.LASERPROGREE;
				isSublaster = false;
				laserShowFlag = true;
			}
		}
				
		laserFiretime +=dt;
		// 2.05 s after the laser is fired, the cannon slides down by (half its height + 20) *
		// scale over 0.5 s.
		if(isMoveLaserFire && laserFiretime>=(2.05)){
			isMoveLaserFire = false;
			laserFiretime = 0;
			net.stopAllActions();
			float y = net.getPosition().y;
			CCMoveTo mulMoveTo = CCMoveTo.action(0.5f, CGPoint.ccp(net.getPosition().x,y-(net.getContentSize().height /2 + 20)*ContextConfigure.topScale));			
			net.runAction(mulMoveTo);
		}		
	}
	
	/**
	 * 保存游戏状态
	 */
	public void saveGame(){
		
		// The Runnable is run directly, so the save happens on the scheduler thread during this
		// tick; no other thread is started.
		Runnable intervalSaveGameParsTask = new Runnable(){
			
			@Override
			public void run() {
				activity.saveGamePar();				
			}			
		};	
		intervalSaveGameParsTask.run();
		
		
	}
	
	
	/**
	 * 保存宠物信息
	 */
	public void saveUserInformation(){
		
		// Run in place like saveGame, on the calling thread.
		Runnable intervalSaveUserInformation = new Runnable(){
			
			@Override
			public void run() {
				PetFactory.savePetUserInfo();				
			}			
		};	
		intervalSaveUserInformation.run();
		
		
	}
	
	/**
	 * 记录在线成就
	 */
	public void onlineAchieve(){
		
		// Reports the online minute count to achievement kind 1, in place on the calling thread.
		Runnable onlineAchieveTask = new Runnable(){
			
			@Override
			public void run() {
			 
				FishLocalAchieve.achieve2(1, onlineTime);					
			}			
		};	
		onlineAchieveTask.run();
		
		
	}
	
	/*
	 * 添加金币动画
	 * */
	public void coidAnimation(int fishCoinType,float startX,float startY,int multiplyInt){
		// Queues a coin fly-out; coordinates are scaled by SCALE when handleMsg handles it.
		Message message = new Message();
		message.setMesType(Message.Message_COINANIMATION);
		message.setCoins(fishCoinType);
		message.setX(startX);
		message.setY(startY);
		message.setMultiply(multiplyInt);
		msgQueue.add(message);
	}
	
	/**
	 * Besides greying the button, this clears multiplyFlag, so getMultiply returns 1 until the
	 * next subCoinBy sets the flag again.
	 */
	public void setMultiplyIsEnabledFalse(){
		multiplyFlag =false;
		multiplyBtn.setIsEnabled(false);
	}
	public void setMultiplyIsEnabledTrue(){
		multiplyBtn.setIsEnabled(true);
	}
	
	/**
	 * Cycles the multiplier index; the top index allowed depends on level: 2 from level 5, 3 from
	 * 10, 4 from 20, and 5 or 6 from 30 or 50 with HIGHMULTIPLY. At level 12 it goes 0, 1, 2, 3,
	 * 0, that is multipliers 1, 2, 5, 10, 1.
	 */
	public void multiply(Object sender){
		multiple++;
		int maxMultiple = 1;
		if(ContextConfigure.GAMELEVEL>=50 && ContextConfigure.HIGHMULTIPLY)
			maxMultiple = 6;
		else if(ContextConfigure.GAMELEVEL>=30 && ContextConfigure.HIGHMULTIPLY)
			maxMultiple = 5;
		else if(ContextConfigure.GAMELEVEL>=20)
			maxMultiple = 4;
		else if(ContextConfigure.GAMELEVEL>=10)
			maxMultiple = 3;
		else if(ContextConfigure.GAMELEVEL>=5)
			maxMultiple = 2;		
			
		if(multiple == maxMultiple+1){
			multiple = 0;
		}
		SoundEngine.playMusic(4);
		Log.e("multiply","multiply = "+multiple);
		initMultiply();
	}
	/**
	 * Shows the sprite for the current index and hides the other six; values outside 0..6 change
	 * nothing.
	 */
	public void initMultiply(){
		if(multiple == 0){
			multiplyInt0.setVisible(true);
			multiplyInt1.setVisible(false);
			multiplyInt2.setVisible(false);
			multiplyInt3.setVisible(false);
			multiplyInt4.setVisible(false);
			multiplyInt5.setVisible(false);
			multiplyInt6.setVisible(false);
		}else if(multiple == 1){
			multiplyInt0.setVisible(false);
			multiplyInt1.setVisible(true);
			multiplyInt2.setVisible(false);
			multiplyInt3.setVisible(false);
			multiplyInt4.setVisible(false);
			multiplyInt5.setVisible(false);
			multiplyInt6.setVisible(false);
		}else if(multiple == 2){
			multiplyInt0.setVisible(false);
			multiplyInt1.setVisible(false);
			multiplyInt2.setVisible(true);
			multiplyInt3.setVisible(false);
			multiplyInt4.setVisible(false);
			multiplyInt5.setVisible(false);
			multiplyInt6.setVisible(false);
		}else if(multiple == 3){
			multiplyInt0.setVisible(false);
			multiplyInt1.setVisible(false);
			multiplyInt2.setVisible(false);
			multiplyInt3.setVisible(true);
			multiplyInt4.setVisible(false);
			multiplyInt5.setVisible(false);
			multiplyInt6.setVisible(false);
		}else if(multiple == 4){
			multiplyInt0.setVisible(false);
			multiplyInt1.setVisible(false);
			multiplyInt2.setVisible(false);
			multiplyInt3.setVisible(false);
			multiplyInt4.setVisible(true);
			multiplyInt5.setVisible(false);
			multiplyInt6.setVisible(false);
		}else if(multiple == 5){
			multiplyInt0.setVisible(false);
			multiplyInt1.setVisible(false);
			multiplyInt2.setVisible(false);
			multiplyInt3.setVisible(false);
			multiplyInt4.setVisible(false);
			multiplyInt5.setVisible(true);
			multiplyInt6.setVisible(false);
		}else if(multiple == 6){
			multiplyInt0.setVisible(false);
			multiplyInt1.setVisible(false);
			multiplyInt2.setVisible(false);
			multiplyInt3.setVisible(false);
			multiplyInt4.setVisible(false);
			multiplyInt5.setVisible(false);
			multiplyInt6.setVisible(true);
		}
	}
	/**
	 * Returns 1 while multiplyFlag is clear or either starfish effect is running; otherwise the
	 * chosen multiplier, for example 20 at index 4.
	 */
	public static int getMultiply(){
		if(!multiplyFlag || starfishTime>0 || rankStarfishTime>0){
			return multipleArray[0];
		}else{
			return multipleArray[multiple];
		}
	}
	
	/**
	 * Applies a coin gain and starts the display update. The amount is multiplied, then the
	 * penguin adds its percentage rounded at 3 decimals (10 coins at x5 with a 10% bonus gives 50
	 * + 5 = 55). Type 3 in ranking mode credits the ranking balance and the encrypted gain; every
	 * other case credits Coin.nowCoin. Only type 1 in normal mode feeds play-level progress,
	 * experience, the laser charge and pet experience.
	 */
	public void addCoinBy(int addCoin,int type,int multiply){
		Log.e("addCoinBy","addCoin = "+addCoin+"*"+multiply);
		addCoin = addCoin*multiply;
		
		if(PetScreen.pet_penguin_level >0 &&PetScreen.useingPet == PetScreen.PET_TYPE_PENGUIN){
			addCoin += MathUtil.getDoubleRoundInt(MathUtil.div(addCoin*ContextConfigure.PetAdd[0][PetScreen.pet_penguin_level-1], 100, 3));
		}	
		if(FishScreen.rankFlag&&(type == 3)){		
			RankingLayer.rankingCoin += addCoin;
			if(rankGainCoin.equals("0")){
				int rankGainCoinDes = 0;
				rankGainCoin = Encoder.encryptAES(String.valueOf(rankGainCoinDes+addCoin), "abcd");
			}else{	
				int rankGainCoinDes = Integer.parseInt(Encoder.decryptAES(rankGainCoin, "abcd"));				
				rankGainCoin = Encoder.encryptAES(String.valueOf(rankGainCoinDes+addCoin), "abcd");
			}
		}else{
			Coin.nowCoin += addCoin;			
		}
		
		// Every type except 4 counts toward the coins gained in the current play level.
		if(FishPlayLevel.PLAY_LEVEL_FLAG && type != 4){
			FishPlayLevel.PLAY_LEVEL_GET_COINS += addCoin;
		}
		
		if(!FishScreen.rankFlag && type == 1){
			if(FishPlayLevel.PLAY_LEVEL_FLAG){
				// Play levels whose column 1 is "0" count coins toward the target, until the
				// target is reached.
				if(FishPlayLevel.PLAY_LEVEL_INFO[FishPlayLevel.PLAY_LEVEL_ID - 1][1].equals("0") && FishPlayLevel.PLAY_LEVEL_NUMBER < Integer.valueOf(FishPlayLevel.PLAY_LEVEL_INFO[FishPlayLevel.PLAY_LEVEL_ID - 1][3])){
					FishPlayLevel.PLAY_LEVEL_NUMBER += addCoin;
					playLevelNumberLabel.setString(FishPlayLevel.PLAY_LEVEL_NUMBER + "/" + FishPlayLevel.PLAY_LEVEL_INFO[FishPlayLevel.PLAY_LEVEL_ID - 1][3]);
				}
			}
			
			changeProsess(addCoin);
			PetFactory.petAchieve(); 
			if(PetScreen.pet_penguin_level >0 &&PetScreen.useingPet == PetScreen.PET_TYPE_PENGUIN && PetScreen.pet_penguin_level<ContextConfigure.PetExp[0].length){			
				PetFactory.addPenguinExp(addCoin);	
			}else if(PetScreen.pet_cat_level >0 &&PetScreen.useingPet == PetScreen.PET_TYPE_CAT && PetScreen.pet_cat_level<ContextConfigure.PetExp[1].length){
				PetFactory.addCatExp(addCoin);
			}else if(PetScreen.pet_seal_level >0 &&PetScreen.useingPet == PetScreen.PET_TYPE_SEAL&& PetScreen.pet_seal_level<ContextConfigure.PetExp[2].length){
				PetFactory.addSealExp(addCoin);
			}else if(PetScreen.pet_bear_level >0 &&PetScreen.useingPet == PetScreen.PET_TYPE_BEAR && PetScreen.pet_bear_level<ContextConfigure.PetExp[3].length){
				PetFactory.addBearExp(addCoin);
			}
		}
			
		// Blocks the next coinQueue item until the display has caught up.
		coinStatus = false;		
		if(Coin.nowCoin>=200){
			coin500Menu.setVisible(false);
		}
		if(Coin.nowCoin>=ContextConfigure.COINSLESSTHAN){
			coinBgItemStop();
		}		
		
		if(FishScreen.rankFlag)rankGainCoinNum.setString(String.valueOf(Integer.parseInt(Encoder.decryptAES(rankGainCoin, "abcd"))<0 ?0:Integer.parseInt(Encoder.decryptAES(rankGainCoin, "abcd"))).toString());
		
		// With more than four coin events waiting, the label jumps straight to the balance so the
		// queue does not fall behind.
		if(coinQueue.size()>4){
			
			if(FishScreen.rankFlag){
				displayCoin = RankingLayer.rankingCoin;
			}else{
				displayCoin = Coin.nowCoin;
			}
			coinnum.setString(String.valueOf(displayCoin<0 ?0:displayCoin).toString());
			coinStatus = true;
			
		}else{
			// Otherwise the label climbs by a tenth of the gain (at least 1) every 0.1 s, and the
			// last step closes the gap exactly: 35 coins climb by 3 eleven times and then by 2,
			// about 1.2 s in all.
			int temp = addCoin/10;
			if(temp<1){
				temp = 1;
			}
			final int onceAddCoin = temp;
			
			UpdateCallback callBack = new UpdateCallback() {
				
				@Override
				public void update(float d) {
					if(FishScreen.rankFlag){
						if(displayCoin < RankingLayer.rankingCoin){
							if(RankingLayer.rankingCoin - displayCoin>onceAddCoin){
									displayCoin+=onceAddCoin;
								}else
							{
								displayCoin += RankingLayer.rankingCoin-displayCoin;
							}
							
							coinnum.setString(String.valueOf(displayCoin>=0?displayCoin:0).toString());
						}else{
							coinStatus = true;
							unschedule(this);
						}
					}else{
						if(displayCoin < Coin.nowCoin){
							if(Coin.nowCoin - displayCoin>onceAddCoin){
								displayCoin+=onceAddCoin;
							}else
							{
								displayCoin += Coin.nowCoin-displayCoin;
							}
							
							coinnum.setString(String.valueOf(displayCoin>=0?displayCoin:0).toString());
						}else{
							coinStatus = true;
							unschedule(this);
						}
					}
					
					
				}
			};
			
			schedule(callBack,0.1f);
		}
		 
	}
	
	/**
	 * Applies a coin cost. It first sets multiplyFlag so getMultiply honours the chosen multiplier
	 * again, and scales the cost by multiply.
	 */
	public void subCoinBy(int subCoin,int multiply){
		multiplyFlag =true;
		coinStatus = false;	
		subCoin = subCoin*multiply;
		
		if(FishPlayLevel.PLAY_LEVEL_FLAG){
			FishPlayLevel.PLAY_LEVEL_SUB_COINS += subCoin;
		}
			
		// With more than one coin event waiting, the balance is reduced and the label updated at
		// once; this path also clamps both balances at 0.
		if(coinQueue.size()>1){
			if(FishScreen.rankFlag){
				RankingLayer.rankingCoin -= subCoin;
			}else{
				Coin.nowCoin -= subCoin;
				
			}
			if(Coin.nowCoin<0){
				Coin.nowCoin=0;
			}
			if(RankingLayer.rankingCoin<0){
				RankingLayer.rankingCoin=0;
			}
			
			if(FishScreen.rankFlag){
				displayCoin = RankingLayer.rankingCoin;
			}else{
				displayCoin = Coin.nowCoin;
			}
			coinnum.setString(String.valueOf(displayCoin>=0?displayCoin:0).toString());			
			coinStatus = true;
		}else{
			// The animated path shows the 500 offer below 200 coins, starts the low-coin flicker
			// at or below COINSLESSTHAN, and counts the label down by a tenth of the cost every
			// 0.05 s.
			if(FishScreen.rankFlag){
				RankingLayer.rankingCoin -= subCoin;
			}else{
				Coin.nowCoin -= subCoin;
				
			}
			if(Coin.nowCoin<200 && !"1".equals(FishScreen.MMflag)){
				coin500Menu.setVisible(true);
			}
			
			if(Coin.nowCoin<=ContextConfigure.COINSLESSTHAN){
				coinBgItemPlay();		
			}
			
			int temp = subCoin/10;
			if(temp<1){
				temp = 1;
			}
			final int onceSubCoin = temp;
			
			UpdateCallback callBack = new UpdateCallback() {
				
				@Override
				public void update(float d) {
					if(FishScreen.rankFlag){
						if(displayCoin > RankingLayer.rankingCoin){
							if(displayCoin -RankingLayer.rankingCoin	>onceSubCoin){
								displayCoin-=onceSubCoin;
							}else
							{
								displayCoin = RankingLayer.rankingCoin;
							}
							coinnum.setString(String.valueOf(displayCoin>=0?displayCoin:0).toString());
						}else{
							coinStatus = true;
							unschedule(this);
						}
					}else{
						if(displayCoin > Coin.nowCoin){
							if(displayCoin - Coin.nowCoin >onceSubCoin){
								displayCoin-=onceSubCoin;
							}else
							{
								displayCoin = Coin.nowCoin;
							}
							coinnum.setString(String.valueOf(displayCoin>=0?displayCoin:0).toString());
						}else{
							coinStatus = true;
							unschedule(this);
						}
					}
					
				}
			};
			
			
			schedule(callBack,0.05f);
			
		}
	}
	
	/**
	 * True while no flicker is running; stops a second flicker being stacked on the coin
	 * background and shop button.
	 */
	boolean flickerFlag = true;
	/**
	 * Normal mode only, and only below 10 coins: swaps the coin background between two pictures
	 * every 0.5 s and makes the shop button jump 10 units, 4 times a second.
	 */
	private void coinBgItemPlay(){
		if(!FishScreen.rankFlag){
			if(Coin.nowCoin<10){			
				if(flickerFlag){
					flickerFlag = false;
					CCAnimation change = CCAnimation.animation("change", 0.5f);
					change.addFrame(CCTextureCache.sharedTextureCache().addImage("images/bottom_gold.png"));
					change.addFrame(CCTextureCache.sharedTextureCache().addImage("images/bottom_gold1.png"));
					CCAnimate animate = CCAnimate.action(change);
					CCRepeatForever repeat = CCRepeatForever.action(animate);
					
					
					coinsbg.runAction(repeat);		
				
					CCJumpBy actionUp = CCJumpBy.action(1.0f, CGPoint.ccp(0, 0),10, 4);			
					buy.runAction( CCRepeatForever.action(actionUp));

				}
				
		}
		}
	}
	
	/**
	 * Resets the flicker guard and restores the coin background and the shop button.
	 */
	private void coinBgItemStop(){
		flickerFlag = true;
		coinItemStop();
		 buyItemStop();
	}
	
	/**
	 * Forces the label to the real balance (clamped at 0 for display) and stops the low-coin
	 * effects once the normal balance is 10 or more.
	 */
	public void nowCoin(){
			if(coinnum != null){
				if(FishScreen.rankFlag){
					displayCoin = RankingLayer.rankingCoin;
					coinnum.setString(String.valueOf(RankingLayer.rankingCoin>=0?RankingLayer.rankingCoin:0).toString());
				}else{
					displayCoin = Coin.nowCoin;
					coinnum.setString(String.valueOf(Coin.nowCoin>=0?Coin.nowCoin:0).toString());
				}					
					if(Coin.nowCoin>=10 && coinsbg != null)
						coinItemStop();
			}
			
			
			
			if(Coin.nowCoin>=10 && buy != null)
				buyItemStop();
		
	}
	
	
	private void coinItemStop(){
		coinsbg.stopAllActions();
		coinsbg.setTexture(CCTextureCache.sharedTextureCache().addImage("images/bottom_gold.png"));
		coinsbg.setVisible(true);
	}
	
	/**
	 * The shop button is put back in place only when moveFlag is set, and shown again only in
	 * normal mode.
	 */
	private void buyItemStop(){	
		Log.w("-----buyItemStop-----", "----buyItemStop-------"+moveFlag);
		if(moveFlag){
			buy.stopAllActions();
			buy.setPosition(CGPoint.ccp(bottom.getContentSize().width / 2-285 , bottom.getContentSize().height / 2 +5));
			
		}
		
		if(!FishScreen.rankFlag)
		buy.setVisible(true);
	}
	
	/**
	 * Raises the level unless it would pass the last row of levelAndNetPar. Unless a laser is
	 * firing, the full laser charge becomes level * 108 + 1500, so level 10 needs 2580. Then it
	 * records the achievement, plays the level-up sound, and shows the unlock notices, new face
	 * and level-up animation.
	 */
	public void addLevel(){
		int l = ContextConfigure.GAMELEVEL+1;
		if(l<=ContextConfigure.levelAndNetPar.length){
			ContextConfigure.GAMELEVEL++;
			
			
			if(!FishLayer.laseringFlag){
				ContextConfigure.LASERPROGREE = ContextConfigure.GAMELEVEL*108+1500;	
			}
			
			activity.maxFireLevel();
			//新成就记录
 			FishLocalAchieve.achieve2(3, ContextConfigure.GAMELEVEL);   
			SoundEngine.playMusic(10);
			showLevel();
			// Cannon unlock notices appear at levels 15, 25, 35, 45, 55 and 100.
			if(ContextConfigure.GAMELEVEL == 100){
				showUnlockNotic("13",0);				
			}else if(ContextConfigure.GAMELEVEL == 55){
				showUnlockNotic("12",0);
			}else if(ContextConfigure.GAMELEVEL == 45){
				showUnlockNotic("11",0);
			}else if(ContextConfigure.GAMELEVEL == 35){
				showUnlockNotic("10",0);
			}else if(ContextConfigure.GAMELEVEL == 25){
				showUnlockNotic("9",0);
			}else if(ContextConfigure.GAMELEVEL == 15){
				showUnlockNotic("8",0);
			} 		
			
			// Multiplier unlock notices appear at levels 5, 10 and 20, and at 30 and 50 only with
			// HIGHMULTIPLY; they are moved 120 units right so they do not cover a cannon notice.
			if(ContextConfigure.ISBEILV){
				if(ContextConfigure.GAMELEVEL == 50 && ContextConfigure.HIGHMULTIPLY){
						showUnlockNotic("100",120);
				}else if(ContextConfigure.GAMELEVEL == 30 && ContextConfigure.HIGHMULTIPLY){
						showUnlockNotic("50",120);
						
				}else if(ContextConfigure.GAMELEVEL == 20){
						showUnlockNotic("20",120);
				}else if(ContextConfigure.GAMELEVEL == 10){
						showUnlockNotic("10",120);						
				}else if(ContextConfigure.GAMELEVEL == 5){
						showUnlockNotic("5",120);					
				} 
			}
							
			changeFace();						
			LevelUp lv = new LevelUp();
			lv.levelUpAnimation(this);						
		}
	}
	//解锁公告
	public void showUnlockNotic(String level,int pix){
		//创建等级的标签
		CCLabelAtlas lv = CCLabelAtlas.label(level, "images/multiply/number.png", 9, 12, '0');
		//创建背景
		CCSprite bg = CCSprite.sprite("images/multiply/noticBg.png");
		// The notice sits at y = 100, half its description's width plus 20 plus pix to the right
		// of centre, and all three parts fade out over 4.5 s.
		CCSprite desc;
		//pix=0代表解锁炮台，否则为解锁倍率
		if(pix==0){
			//设置解锁炮台描述
			desc = CCSprite.sprite("images/multiply/unlockFire.png");
			//设置描述位置，和父控件居中
			desc.setPosition(
					bg.getContentSize().getWidth() / 2 , 
					bg.getContentSize().getHeight() / 2 + desc.getContentSize().getHeight() / 2 + 5);
			lv.setPosition(bg.getContentSize().getWidth() / 2 - 68, bg.getContentSize().getHeight() / 2 + 7);
		}else{
			//设置解锁倍率描述
			desc = CCSprite.sprite("images/multiply/unlockMultiply.png");
			//设置描述位置，和父控件居中
			desc.setPosition(
					bg.getContentSize().getWidth() / 2 ,
					bg.getContentSize().getHeight() / 2 + desc.getContentSize().getHeight() / 2 + 5);
			lv.setPosition(bg.getContentSize().getWidth() / 2 - 68, bg.getContentSize().getHeight() / 2 + 7);
		}
		//将描述加进背景
		bg.addChild(desc);
		//将等级数字加进背景
		bg.addChild(lv);
		//设置公告位置和大小
		bg.setPosition(FishActivity.DEVICE_WIDTH  / 2 +desc.getContentSize().getWidth()/2 + 20+pix, 100);
		bg.setScale(ContextConfigure.topScale);
		this.addChild(bg);
			
		CCIntervalAction action1 = CCFadeOut.action_2(4.5f);		
		CCIntervalAction action2 = CCFadeOut.action_2(4.5f);		
		CCIntervalAction action3 = CCFadeOut.action_2(4.5f);		
				
			lv.runAction(action1);	
		    desc.runAction(action2);
		    bg.runAction(action3);		
	}
	
	/**
	 * Builds the "caught/required" text, with the caught count capped at the required value from
	 * column 13, so 12 of 10 reads "10/10". It also shows the task panel and hides the task
	 * button, and switches to the completed text once reached. Ranking mode or no task returns a
	 * single space.
	 */
	private String showTaskCatchFishes(int taskid){
		String s;
		if(taskid>0&&!FishScreen.rankFlag){
			taskBg.setVisible(true);
			task.setVisible(false);
			taskHolo.setVisible(false);
			int sysNum = Integer.valueOf(FishTask.task[taskid-1][13]);
			int catchFishes = FishTaskImpl.taskCatchFishesNum;
			if(catchFishes>=sysNum){
				catchFishes = sysNum;
				
				if(taskTime!=null){
					taskTime.setVisible(false);
					taskTimeLabel = LabelCache.getLabel("R.string.taskcompleted"+lan);
					if(taskTimeLabel==null){
						taskTimeLabel = CCLabel.makeLabel(CCDirector.sharedDirector().getActivity().getString(R.string.taskcompleted),null,16);
						taskTimeLabel.setPosition(0,1);
						taskTimeLabel.setPosition(155,16);
						taskBg.addChild(taskTimeLabel);
						LabelCache.setLabel("R.string.taskcompleted"+lan, taskTimeLabel);
					}
					taskTimeLabel.setVisible(true);
				}
			}
			s = new StringBuilder().append(catchFishes).append("/").append(sysNum).toString();
		}else{
			s=" ";
		}
		return s;
	}
	
	
	public void setTaskCatchFishes(int taskid){
		// Requires taskSetting to have created taskCatchFish first.
		taskCatchFish.setString(showTaskCatchFishes(taskid));
	}
	
	public void setTaskFishPic(){
		// Column 11 of the task row names the sprite frame of the target fish.
		taskFishPic.setDisplayFrame(CCSpriteFrameCache.spriteFrameByName(FishTask.task[FishTaskImpl.currentTaskId-1][11]));
		taskFishPic.setVisible(true);
		taskTimeLabel.setVisible(false);
		
	}
	
	public void setTaskGiveup(){
		taskTime.setString("");
		taskTime.setVisible(false);
		taskTimeLabel.setVisible(false);		
		taskBg.setVisible(false);
		task.setVisible(true);
		taskHolo.setVisible(true);
	}
	
	public void setTaskComplete(){
		taskBg.setVisible(false);
		task.setVisible(true);
		taskHolo.setVisible(true);
	}
	/**
	 * Creates the panel's fish picture, count label and timer, and attaches the cached completed
	 * label; everything is added to taskBg, so each call adds a new set.
	 */
	public void taskSetting(int taskid){

		int length = 20;
		// The picture starts from the first task's fish so it always has a frame, then switches to
		// the given task when there is one.
		taskFishPic = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName(FishTask.task[0][11]));
		taskFishPic.setAnchorPoint(0,1);
		taskFishPic.setPosition(length,34);
		if(taskid>0){
			taskFishPic.setDisplayFrame(CCSpriteFrameCache.spriteFrameByName(FishTask.task[taskid-1][11]));
			taskFishPic.setVisible(true);
		}else{
			taskFishPic.setVisible(false);
		}
		taskBg.addChild(taskFishPic);
		
		// The count atlas starts at '/', so both the slash and the digits in "3/10" come from the
		// same image.
		taskCatchFish = CCLabelAtlas.label("1", "images/task_num.png", 10, 14, '/');
		taskCatchFish.setString(showTaskCatchFishes(taskid));
		taskCatchFish.setAnchorPoint(0,1);
		taskCatchFish.setPosition(75,24);
		taskBg.addChild(taskCatchFish);

		taskTime = CCLabelAtlas.label("1", "images/task_time.png", 10, 14, '0');
		taskTime.setString(" ");
		taskTime.setPosition(0,1);
		taskTime.setPosition(131,11);
		taskTime.setVisible(false);
		taskBg.addChild(taskTime);

		// Labels are cached per language through lan, so a language change gets its own label.
		taskTimeLabel = LabelCache.getLabel("R.string.taskcompleted"+lan);
		if(taskTimeLabel==null){
			taskTimeLabel = CCLabel.makeLabel(CCDirector.sharedDirector().getActivity().getString(R.string.taskcompleted),null,16);
			LabelCache.setLabel("R.string.taskcompleted"+lan, taskTimeLabel);
		}
		taskTimeLabel.setPosition(0,1);
		taskTimeLabel.setPosition(175,16);
		taskTimeLabel.setVisible(false);
		taskBg.addChild(taskTimeLabel);
	}
	
	 /*头像
	  * */
	private String showFace(){
		// The face picture number comes from MathUtil.face().
		return "images/face/face_" + MathUtil.face() + ".png";
	}

	/**
	 * Swaps in the new face texture and resizes the texture rect to it, so a picture of another
	 * size is not clipped to the old one.
	 */
	private void changeFace(){
		CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(showFace());
		CGRect rect = CGRect.make(0, 0, 0, 0);
	    rect.size = texture.getContentSize();
	    face.setTexture(texture);
	    face.setTextureRect(rect);
	}
	
	/**
	 * Levels of 10 and above are shifted 2 units further right to keep the number centred.
	 */
	public void showLevel(){
		level.setString(String.valueOf(ContextConfigure.GAMELEVEL));
		if(ContextConfigure.GAMELEVEL>=10){
			level.setPosition(top.getContentSize().getWidth()/2 + 9, top.getContentSize().getHeight()/2 + 11);
		}else{
			level.setPosition(top.getContentSize().getWidth()/2 + 7, top.getContentSize().getHeight()/2 + 11);
		}
	}
	
	/**
	 * Clamps a negative normal balance to 0 and returns the balance of the current mode, also
	 * storing it in coin.
	 */
	private int showCoin(){
		if(Coin.nowCoin<0){
			Coin.nowCoin=0;
		}
		if(FishScreen.rankFlag){
			coin = RankingLayer.rankingCoin;
		}else{
			coin = Coin.nowCoin;
		}
		
		return coin;
	}
	
	private int sysLevelCoins(){		
		return ContextConfigure.levelAndNetPar[ContextConfigure.GAMELEVEL-1][1];
	}
	
	/**
	 * Percentage uses integer division before the conversion to float: 333 of 1000 gives 33, not
	 * 33.3.
	 */
	private float showNowLevelProsess(){
		int nowLevelRemainCoins = Coin.nowLevelRemainCoins;		
		return nowLevelRemainCoins*100/sysLevelCoins();
	}
	
	private float showLaserProsess(){	
		int nowLaserRemainCoins = Coin.nowLaserRemainCoins;
		return nowLaserRemainCoins*100/ContextConfigure.LASERPROGREE;
	}
	
	/**
	 * Both branches return Fire.level; a full laser charge only adds the laser glow as a side
	 * effect.
	 */
	private int getNowLevel(){
		int level;		
		
		if(Coin.nowLaserRemainCoins>= ContextConfigure.LASERPROGREE)
		{	
			laser();
			level = Fire.level;
		}else{
			level = Fire.level;
		}	
		return level ;
	}	
	/**
	 * Blocks a second laser trigger until the drain ends, starts the waiting music, and puts a
	 * four-frame glow (0.2 s per cycle) behind the bottom bar, stopping the previous glow's
	 * animation first.
	 */
	private void laser(){
		 laserShowFlag = false;
		 activity.playLaserWaitMusic();
		 ArrayList<CCSpriteFrame> list = new ArrayList<CCSpriteFrame>();
		 for(int i=1;i<=4;i++){			
			list.add(CCSpriteFrameCache.spriteFrameByName("jiguang_"+i+".png"));
		 }
		 if(laerAnimate != null && laser != null){
			laser.stopAction(laerAnimate);
		 }
		 CCAnimation animation = CCAnimation.animation("jiguang", list);
		 laerAnimate = CCAnimate.action(0.2f, animation,true);
		 laser = CCSprite.sprite(list.get(0));
		 laser.setPosition(bottom.getContentSize().getWidth() / 2,40);
		 
		 bottom.addChild(laser, -1);
		 laser.runAction(CCRepeatForever.action(laerAnimate));
	}
	
	/**
	 * Normal mode only: adds the gain to the total and the level bar and reports the coin
	 * achievement. The laser charge gets the cat bonus on top, and a full charge fires the laser
	 * when no laser or lightning is already pending. Then level-up is checked.
	 */
	private void changeProsess(int addCoin){
		if(!FishScreen.rankFlag){
			Coin.gainCoin += addCoin;
			Coin.nowLevelRemainCoins += addCoin; 
			/*成就记录，金币*/
			FishLocalAchieve.achieve2(2, Coin.gainCoin);
			
			int laserGain;
			if(PetScreen.pet_cat_level>0&&PetScreen.useingPet==PetScreen.PET_TYPE_CAT){
				laserGain = addCoin + MathUtil.getDoubleRoundInt(MathUtil.div(addCoin*ContextConfigure.PetAdd[1][PetScreen.pet_cat_level-1], 100, 3));
			}else{
				laserGain = addCoin;
			}
			
			Coin.nowLaserRemainCoins += laserGain; 
			
			if(Coin.nowLaserRemainCoins>= ContextConfigure.LASERPROGREE &&laserShowFlag&&!delayLightningFlag){
				pushLaserFire();
			}
			if(!isSublaster){
				laserProgress.setPercentage(Coin.nowLaserRemainCoins*100/ContextConfigure.LASERPROGREE);
			}
			
			// On level-up the requirement is subtracted; 950 + 100 against 1000 leaves 50. The bar
			// is then redrawn against the next level's requirement, because addLevel has already
			// raised the level.
			if(Coin.nowLevelRemainCoins >= sysLevelCoins()){
				Coin.nowLevelRemainCoins -= sysLevelCoins();
				if(Coin.nowLevelRemainCoins <0)
					Coin.nowLevelRemainCoins = 0;
				addLevel();
			
			}
			ex1.setPercentage(Coin.nowLevelRemainCoins*100/sysLevelCoins());
		}
		
			
	}
	
	/**
	 * Locks the multiplier and cannon changes and marks the laser as firing; the cannon move
	 * itself is queued for handleMsg.
	 */
	private void pushLaserFire(){
		setMultiplyIsEnabledFalse();
		SoundEngine.playMusic(7);
		changeFireFlag = false;
		FishLayer.laseringFlag = true;
		laser();		
		Message message = new Message();
		message.setMesType(Message.Message_JIGUANGFIRE);
		msgQueue.add(message);
		activity.playLaserWaitMusic();
	}
	
	
	/**
	 * Starts a level-up net shower; handleMsg casts one burst every 0.1 s.
	 */
	public void levelUpScatterNet(){
		netCount_ = 0;
		levelNetTime = 0;
		levelNetFlag = true;
	}
	
	public void petLevelUpScatterNet(){
		petNetCount_ = 0;
		petLevelNetTime = 0;
		petLevelNetFlag = true;
	}
	
	boolean isSublaster = false;	
	float subLaster = ContextConfigure.LASERPROGREE;
	float subLastertime = 0;
	float laserFiretime = 0;
	boolean isMoveLaserFire = false;
	/**
	 * Called when the laser is spent: unlocks the cannon, stops the music and, if a full charge is
	 * present, removes one charge and starts the bar drain and the cannon retreat timer from zero.
	 */
	public void subLaserProsess(){
		changeFireFlag = true;
		activity.stopLaserWaitMusic();
		
		if(Coin.nowLaserRemainCoins >= ContextConfigure.LASERPROGREE){
			Coin.nowLaserRemainCoins -= ContextConfigure.LASERPROGREE;
			isSublaster = true;		
			isMoveLaserFire =true;
			laserFiretime = 0;
			if(laerAnimate != null && laser != null){
				 laser.stopAction(laerAnimate);
			}  
			bottom.removeChild(laser, true);
		}
		
	
	}
	
	
	/**
	 * Shows the cannon's firing frame for the current level; resumeFire switches back to the
	 * normal frame on the next 0.1 s tick. Both do nothing while the laser is charged or firing.
	 */
	public void fireScale(){
		if(Coin.nowLaserRemainCoins < ContextConfigure.LASERPROGREE  && !FishLayer.laseringFlag){		
			net.setDisplayFrame(CCSpriteFrameCache.spriteFrameByName("net_"+Fire.level+"2.png"));
			this.schedule("resumeFire", 0.1f);			
			
		}
	}
	public void resumeFire(float dt){
		if(Coin.nowLaserRemainCoins < ContextConfigure.LASERPROGREE && !FishLayer.laseringFlag){
			net.setDisplayFrame(CCSpriteFrameCache.spriteFrameByName("net_"+Fire.level+"1.png"));
			this.unschedule("resumeFire");
		}
		
	}
	
	boolean laserShowFlag = true;
	/**
	 * Pushes the settings scene unless the compass panel is open; the ad action is posted either
	 * way.
	 */
	public void setting(Object sender){
		((FishActivity)CCDirector.sharedDirector().getActivity()).runOnUiThread(hiddenAdAction); 
		if(!CompassScreen.isShow){
		SoundEngine.playMusic(13);
		activity.stopLaserWaitMusic();
		CCDirector.sharedDirector().pushScene(SettingScreen.scene());
		}
		
	}
	
	
	/**
	 * Pushes the task scene under the same compass check.
	 */
	public void task(Object sender){
		((FishActivity)CCDirector.sharedDirector().getActivity()).runOnUiThread(hiddenAdAction); 
		if(!CompassScreen.isShow){
		SoundEngine.playMusic(13);
		activity.stopLaserWaitMusic();
		CCDirector.sharedDirector().pushScene(FishTaskScreen.scene(2));
		}
	}
	
	/**
	 * Written by noticeTask on its own thread and read on the scheduler; only noticeReady is
	 * volatile.
	 */
	String noticeCount;
	Thread noticeThread;
	volatile boolean noticeReady = false;
	/**
	 * Runs on its own thread. It fetches the notice count and flags a badge for handleMsg only for
	 * a positive number; any failure is printed and ignored.
	 */
	Runnable noticeTask = new Runnable(){
		@Override
		public void run() {
			try {
				String url = ContextConfigure.NOTICECOUNTURL + "&playLevelUserId=" + ContextConfigure.PLAYLEVEL_USERID;
				noticeCount = Connection.getString(url);
				if(noticeCount != null && Integer.valueOf(noticeCount) >0){
					noticeReady = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
	};
	
	/**
	 * Does nothing until the notice thread has fetched a positive count.
	 */
	public void notice(Object sender){
		if(noticeCount != null && Integer.valueOf(noticeCount) >0){
		((FishActivity)CCDirector.sharedDirector().getActivity()).runOnUiThread(hiddenAdAction); 
		if(!CompassScreen.isShow){
		SoundEngine.playMusic(13);
		activity.stopLaserWaitMusic();
		CCDirector.sharedDirector().pushScene(NoticeScreen.scene(2));  
		}
		}
	}
	
	/**
	 * The screenshot scene opens only when ScreenShot.checkSDCard passes; otherwise the activity
	 * handles the missing card.
	 */
	public void screenShot(Object sender){
		((FishActivity)CCDirector.sharedDirector().getActivity()).runOnUiThread(hiddenAdAction); 
		
		SoundEngine.playMusic(17);
		if(ScreenShot.checkSDCard())
			CCDirector.sharedDirector().pushScene(ScreenShotScreen.scene(2, 3));
		else
			((FishActivity)CCDirector.sharedDirector().getActivity()).checkSDCrad();
		
	}
	public void showKTPlay(Object sender){
	}
	
	/**
	 * Resumes the FishLayer found at child index 1 of the activity's result scene.
	 */
	public void reSumeGame(){
		((FishLayer)(((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(1))).reSumeGame();
	}
	
	public void fullscreen(Object sender){
	}
	
	/**
	 * Queues a coin gain; handleMsg applies one coin event at a time once the display is idle.
	 */
	public void addCoinEvent(int addCoin,int coinType,int multiple){
		Message message = new Message();
		message.setMesType(Message.Message_ADDCOINS);
		message.setCoinType(coinType);
		message.setCoins(addCoin);
		message.setMultiply(multiple);
		coinQueue.add(message);
	}
	
	
	public void subCoinEvent(int subCoin,int multiple){
		Message message = new Message();
		message.setMesType(Message.Message_SUBCOINS);
		message.setCoins(subCoin);
		message.setMultiply(multiple);
		coinQueue.add(message);
	}
	
	
	public void achieveAnimateQueue(AchieveDomain ach){
		Message message = new Message();
		message.setMesType(Message.Message_ACHIEVE);
		message.setAchieve(ach);
		achieveQueue.add(message);
	}
	
	/**
	 * Queues a cannon level-up like add, without the compass check, and only while the cannon may
	 * change.
	 */
	public void blankFire(){
		if(changeFireFlag){
		Message message = new Message();
		message.setMesType(Message.Message_ADDFIRE);
		msgQueue.add(message);
		}
	}
	
	public void add(Object sender){
		if(!CompassScreen.isShow){		
			if(changeFireFlag){
				Message message = new Message();
				message.setMesType(Message.Message_ADDFIRE);
				msgQueue.add(message);
			}
		
		}
	}
	
	public void sub(Object sender){
		if(!CompassScreen.isShow){		
			if(changeFireFlag){
				Message message = new Message();
				message.setMesType(Message.Message_SUBFIRE);
				msgQueue.add(message);
			}
		
		}
	}
	/**
	 * Opens the shop only in normal mode with ISPAY set and no compass panel.
	 */
	public void buy(Object sender){
		if(!FishScreen.rankFlag&&ContextConfigure.ISPAY){
			((FishActivity)CCDirector.sharedDirector().getActivity()).runOnUiThread(hiddenAdAction); 
			if(!CompassScreen.isShow){
			CCDirector.sharedDirector().pushScene(PaypalNewScreen.scene());
			}
			}		
	}
	public void petbt(Object sender){		
			((FishActivity)CCDirector.sharedDirector().getActivity()).runOnUiThread(hiddenAdAction); 
			if(!CompassScreen.isShow){	
				activity.stopLaserWaitMusic();
				CCDirector.sharedDirector().pushScene(PetScreen.scene(2,true));
			}
	}
	public void showad(Object sender){
		if(!CompassScreen.isShow){		
			boolean isCheckInvalid = FishActivity.isCheckInvalid;
		}
	}
	public void showadTapjoy(Object sender){
		if(CompassScreen.isShow){		
			
		}
	}
	
	/**
	 * Starts SMS payment item 1; the four-in-one button uses item 3.
	 */
	public void coin500BtnCallBack(Object sender){
		PaypalNewScreen.smsPay(1);
	}
	
	public void prop4in1BtnCallBack(Object sender){
		PaypalNewScreen.smsPay(3);
	}
	
	
	/**
	 * Queues a prop pickup at a fish's position; type Message_LUNPAN or Message_BAOXIANG picks the
	 * flight target in catchMonster.
	 */
	public void catchMonsterMessage(float x,float y,int message_type){
		Message message = new Message();
		message.setMesType(message_type);
		message.setX(x);
		message.setY(y);		
		msgQueue.add(message);
	}
	
	/**
	 * Flies a small icon from the catch point to the matching prop button: it waits 0.5 s, moves
	 * and shrinks to half over 1 s, then clearLunpan gets the type as an Integer.
	 */
	public void catchMonster(float x,float y,int type){//1=lunpan,2=baoxiang
		Integer types = new Integer(type);
		if(type ==1){
			CCSprite fire = CCSprite.sprite("images/compass/zhuangpan_small.png");
			fire.setScale(FishActivity.SCALE);
			fire.setPosition(x,y);	
			addChild(fire);
			CCDelayTime delay = CCDelayTime.action_2(0.5f);
			CCMoveTo move = CCMoveTo.action(1.0f, menuLunpan.getPosition());	
			CCCallFuncND clearFire= CCCallFuncND.action(this, "clearLunpan",types);			
			CCScaleTo scale = CCScaleTo.action(1.0f, 0.5f);
			CCSpawn spawn = CCSpawn.actions(move,scale);
			CCSequence c = CCSequence.actions(delay,spawn,clearFire);
			fire.runAction(c);		
		}else if(type == 2){
			CCSprite fire = CCSprite.sprite("images/baoxiang/getbox.png");
			fire.setScale(FishActivity.SCALE);
			fire.setPosition(x,y);	
			addChild(fire);
			CCDelayTime delay = CCDelayTime.action_2(0.5f);
			CCMoveTo move = CCMoveTo.action(1.0f, menuBaoxiang.getPosition());	
			CCCallFuncND clearFire= CCCallFuncND.action(this, "clearLunpan",types);			
			CCScaleTo scale = CCScaleTo.action(1.0f, 0.5f);
			CCSpawn spawn = CCSpawn.actions(move,scale);
			CCSequence c = CCSequence.actions(delay,spawn,clearFire);
			fire.runAction(c);
		}
		 
	}
	
	/**
	 * Removes the flying icon and raises the shown lunpan or baoxiang count by one; only the shown
	 * count changes here.
	 */
	public void clearLunpan(Object sender , Object data){
		CCSprite p = (CCSprite)sender;
		p.stopAllActions();
		p.removeFromParentAndCleanup(true);
		SoundEngine.playMusic(27);
		Integer type = (Integer)data;
		if(type ==1){
			addLunpan(1);
		}else{
			addBaoxiang(1);
		}
	}
	/**
	 * Arms the yulei cannon only when a yulei is owned, the compass is closed, and no laser, drain
	 * or other special weapon is active; otherwise it plays sound 2. subYulei lowers only the
	 * shown count. The cannon rises over 2 s and the laser glow is reused as the charge effect.
	 */
	public void yulei(Object sender){

		if(!CompassScreen.isShow&& (prop_yulei>0||RankingLayer.prop_yulei_ranking>0)){
			
			if(Coin.nowLaserRemainCoins>= ContextConfigure.LASERPROGREE){
				SoundEngine.playMusic(2);
			}else if(haveYuleiFlag){
				
				SoundEngine.playMusic(2);
			}else if(haveYuzipaoFlag){
				SoundEngine.playMusic(2);
			}else if(isSublaster){
				SoundEngine.playMusic(2);
			}else if(haveLightningFlag){
				SoundEngine.playMusic(2);
			}else if(delayLightningFlag){
				SoundEngine.playMusic(2);
			}else{
			haveYuleiFlag = true;
			changeFireFlag = false;
			this.setMultiplyIsEnabledFalse();
			SoundEngine.playMusic(19);
			laserBg.setVisible(false);
			laserProgress.setVisible(false);
			subYulei();
			float y = net.getPosition().y;
			net.setRotation(0);
			net.setDisplayFrame(CCSpriteFrameCache.spriteFrameByName("boom_pao.png"));
			
			net.setPosition(net.getPosition().x, y-15);
			CCMoveTo mulMoveTo = CCMoveTo.action(2f, CGPoint.ccp(net.getPosition().x,10*ContextConfigure.topScale+y));			
			net.runAction(mulMoveTo);		
		
			activity.playLaserWaitMusic();
			 ArrayList<CCSpriteFrame> list = new ArrayList<CCSpriteFrame>();
			 for(int i=1;i<=4;i++){			
				list.add(CCSpriteFrameCache.spriteFrameByName("jiguang_"+i+".png"));
	 }
	 if(laerAnimate != null && laser != null){
		laser.stopAction(laerAnimate);
	 }  
	 
	
	 CCAnimation animation = CCAnimation.animation("jiguang", list);
	 laerAnimate = CCAnimate.action(0.2f, animation,true);
	 laser = CCSprite.sprite(list.get(0));
	 laser.setPosition(bottom.getContentSize().getWidth() / 2,40);
	 bottom.addChild(laser, -1);
	 laser.runAction(CCRepeatForever.action(laerAnimate));
			}
		}
	}
	/**
	 * Same guards as yulei. The cannon frame is built straight from a texture rather than the
	 * sprite frame cache, and no glow is added.
	 */
	public void yuanzipao(Object sender){
		if(!CompassScreen.isShow&&(prop_yuanzipao>0||RankingLayer.prop_yuanzipao_ranking>0)){
			
			if(Coin.nowLaserRemainCoins>= ContextConfigure.LASERPROGREE){
				SoundEngine.playMusic(2);
			}else if(haveYuleiFlag){
				SoundEngine.playMusic(2);
			}else if(haveYuzipaoFlag){
				SoundEngine.playMusic(2);
			}else if(isSublaster){
				SoundEngine.playMusic(2);
			}else if(haveLightningFlag){
				SoundEngine.playMusic(2);
			}else if(delayLightningFlag){
				SoundEngine.playMusic(2);
			}else{
			haveYuzipaoFlag = true;
			changeFireFlag = false;
			this.setMultiplyIsEnabledFalse();
			SoundEngine.playMusic(19);
			subYuanzipao();
			laserBg.setVisible(false);
			laserProgress.setVisible(false);
			
			float y = net.getPosition().y;
			net.setRotation(0);
			CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("images/baoxiang/atom1.png");
			CCSpriteFrame frame = CCSpriteFrame.frame(tex, CGRect.make(0,0,tex.getContentSize().width,tex.getContentSize().height),CGPoint.ccp(0, 0));
			net.setDisplayFrame(frame);
			
			net.setPosition(net.getPosition().x, y-15);
			CCMoveTo mulMoveTo = CCMoveTo.action(2f, CGPoint.ccp(net.getPosition().x,10*ContextConfigure.topScale+y));			
			net.runAction(mulMoveTo);		
			}
		}
	}
	
	
	/**
	 * Starts a 60 s starfish effect when the current mode has a starfish and no effect is running.
	 * The stock and shown count drop by one, the multiplier locks, and the particle is queued.
	 */
	public void starfish(Object sender){
		if(!CompassScreen.isShow){
		starfishTimeFlag = false;
		if((prop_starfish>0&&!FishScreen.rankFlag&&starfishTime<=0)||(FishScreen.rankFlag&&RankingLayer.prop_starfish_ranking>0&&rankStarfishTime<=0)){
			min.setVisible(true);
			time.setVisible(true);
			this.setMultiplyIsEnabledFalse();
			SoundEngine.playMusic(30);
			if(FishScreen.rankFlag){
				RankingLayer.prop_starfish_ranking--;
				showprop_starfish--;
				rankStarfishTime = 60;
			}else{
				prop_starfish--;
				showprop_starfish = prop_starfish;
				starfishTime = 60;
			}
			
			if(showprop_starfish<=0){
				menuStarfish.setVisible(false);
			}else{
			numStarfish.setString(new StringBuilder().append(showprop_starfish).toString());
			}
			
			min.setTexture(CCTextureCache.sharedTextureCache().addImage("images/starfish/bottom_luckystar.png"));
			Message message = new Message();
			message.setMesType(Message.Message_HAIXING);
			msgQueue.add(message);				
		}else{
			SoundEngine.playMusic(2);
		}
	}
	}
	Particle starfishParticle;
	/**
	 * The particle comes from ParticleFactory and must be returned with releaseLucky, which onExit
	 * and the end-of-effect code do.
	 */
	private void starfishParticle(){
		starfishParticle = ParticleFactory.getLucky();
		starfishParticle.setPosition(bottom.getPosition());
		starfishParticle.setScale(ContextConfigure.topScale);
		addChild(starfishParticle);
	}
	/**
	 * Same guards as yulei. The lightning effect is added to the cannon with tag 1 so
	 * changeLightningFire can remove it, and lightningTime restarts the return-delay timer.
	 */
	public void lightning(Object sender){
	if(!CompassScreen.isShow&&(prop_lightning>0||RankingLayer.prop_lightning_ranking>0)){
			if(Coin.nowLaserRemainCoins>= ContextConfigure.LASERPROGREE){
				SoundEngine.playMusic(2);
			}else if(haveYuleiFlag){
				SoundEngine.playMusic(2);
			}else if(haveYuzipaoFlag){
				SoundEngine.playMusic(2);
			}else if(isSublaster){
				SoundEngine.playMusic(2);
			}else if(haveLightningFlag){
				SoundEngine.playMusic(2);
			}else if(delayLightningFlag){
				SoundEngine.playMusic(2);
			}else{
		
				
			haveLightningFlag = true;
			
			changeFireFlag = false;
			lightningTime = 0;
			this.setMultiplyIsEnabledFalse();
			subLightning();
			laserBg.setVisible(false);
			laserProgress.setVisible(false);
			CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("images/lightning/lightning_pao.png");
			SoundEngine.playMusic(19);
			
			float y = net.getPosition().y;
			net.stopAllActions();
			net.setRotation(0);
			net.setDisplayFrame(CCSpriteFrame.frame(tex,CGRect.make(0, 0, tex.getWidth(), tex.getHeight()), CGPoint.make(0, 0)));
			
			net.setPosition(net.getPosition().x, y-10);
			CCMoveTo mulMoveTo = CCMoveTo.action(1.5f, CGPoint.ccp(net.getPosition().x,10*ContextConfigure.topScale+y));			
			net.runAction(mulMoveTo);		
			
			ArrayList<CCSpriteFrame> list = new ArrayList<CCSpriteFrame>();
			for(int i=1;i<=4;i++){	
				CCTexture2D an = CCTextureCache.sharedTextureCache().addImage("images/lightning/lightning_effect"+i+".png");
				list.add(CCSpriteFrame.frame(an , CGRect.make(0, 0, an.getWidth(), an.getHeight()),CGPoint.make(0, 0)));
			 }
			
			CCAnimation animation = CCAnimation.animation("lighting", list);
			CCAnimate lightningAnimate = CCAnimate.action(0.3f, animation,true);
			lightning = CCSprite.sprite(list.get(0));
						
			lightning.setPosition(net.getContentSize().getWidth()/2 , net.getContentSize().getHeight()/2);
			net.addChild(lightning,1,1);
			lightning.runAction(CCRepeatForever.action(lightningAnimate));		
		}
			
		}
	}
	
	CCSprite lightning;
	/**
	 * Opens the baoxiang panel (type 3) in normal mode only; lunpan opens the compass panel (type
	 * 1).
	 */
	public void baoxiang(Object sender){
		if((!FishScreen.rankFlag)){
			addAwardLayer(3,0);
		}
	}
	public void lunpan(Object sender){
		if((!FishScreen.rankFlag)){
			addAwardLayer(1,0);
		}
	}
	
	
	/**
	 * Stores the award type and value for clearLunpanAward, flies the award icon, fades the panel
	 * over 3 s, and shows a centre effect for 3 s plus a 1 s fade before stopLunpanAn resumes the
	 * game. Baoxiang awards use a static picture instead of the animated sun.
	 */
	public void lunpanAnimation(CCLayer compass,int type,float value,CCSprite moveImg,boolean baoxiang){
		this.type = type;
		this.value = value;
		lunpanAward(compass,moveImg);
			
		compass.runAction(CCFadeOut.action_2(3f));
		//画面中间的太阳
		ArrayList<CCSpriteFrame> list = new ArrayList<CCSpriteFrame>();
		for(int i=1;i<=6;i++){
			
			list.add(CCSpriteFrameCache.spriteFrameByName("yulei1_sun0"+i+".png"));
		 }
		 CCAnimation animation = CCAnimation.animation("lunpanAnimation", list);
		 CCAnimate animate = CCAnimate.action(0.2f, animation,true);
		 CCSprite lunpanAn;
		 if(baoxiang){
			 lunpanAn = new CCSprite("images/no.png");
		 }else{
			 lunpanAn = CCSprite.sprite(list.get(0));
		 } 
		 lunpanAn.setScale(2f);
		 lunpanAn.setPosition(
				 FishActivity.DEVICE_WIDTH / 2,
				 FishActivity.DEVICE_HEIGHT / 2);
			
		compass.addChild(lunpanAn);
		CCCallFuncN stop = CCCallFuncN.action_2(this, "stopLunpanAn");		
		CCDelayTime delay = CCDelayTime.action_2(3f);
		CCFadeOut out = CCFadeOut.action_2(1f);
		CCSequence  c= CCSequence.actions(delay, out , stop);
		lunpanAn.runAction(c);	
		if(!baoxiang){
			lunpanAn.runAction(CCRepeatForever.action(animate));
		}
	}
	
	/**
	 * Removes the centre effect and resumes the FishLayer at child index 1.
	 */
	public void stopLunpanAn(Object sender){

		CCSprite p = (CCSprite)sender;
		p.removeFromParentAndCleanup(true);
		((FishLayer)(((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(1))).reSumeGame();
	}
	/**
	 * After 3.5 s the award icon flies for 1 s to a fixed point chosen by type, in unscaled
	 * coordinates; types 10 to 13 share one point.
	 */
	public void lunpanAward(CCLayer compass,CCSprite award){
		 award.setVisible(true);  
		 CCDelayTime delay = CCDelayTime.action_2(3.5f);
		 CCMoveTo move = null;
		 switch (type) {
		case 1:
			move = CCMoveTo.action(1.0f, CGPoint.ccp(100, 448));	
			 break;
		case 2:
			move = CCMoveTo.action(1.0f, CGPoint.ccp(240, 23));	
			 break;
		case 3:
			move = CCMoveTo.action(1.0f, CGPoint.ccp(400, 40));	
			 break;
		case 4:
			move = CCMoveTo.action(1.0f, CGPoint.ccp(760, 265));	
			 break;
		case 5:
			move = CCMoveTo.action(1.0f, CGPoint.ccp(760, 116));	
			 break;
		case 6:
			move = CCMoveTo.action(1.0f, CGPoint.ccp(760, 37));	
			break;
		case 7:
			move = CCMoveTo.action(1.0f, CGPoint.ccp(760, 191));	
			 break;
		case 8:
			move = CCMoveTo.action(1.0f, CGPoint.ccp(760, 400));	
			 break;
		case 9:
			move = CCMoveTo.action(1.0f, CGPoint.ccp(760, 320));	
			 break;
		case 10:
			move = CCMoveTo.action(1.0f, CGPoint.ccp(620, 23));	
			break;
		case 11:
			move = CCMoveTo.action(1.0f, CGPoint.ccp(620, 23));	
			break;
		case 12:
			move = CCMoveTo.action(1.0f, CGPoint.ccp(620, 23));	
			break;
		case 13:
			move = CCMoveTo.action(1.0f, CGPoint.ccp(620, 23));
			break;
		case 14:
			move = CCMoveTo.action(1.0f, CGPoint.ccp(50, 230));
			break;
		default:
			break;
		}
		 CCCallFuncND clearFire= CCCallFuncND.action(this, "clearLunpanAward", compass);	
		CCScaleTo scale = CCScaleTo.action(1.0f, 0.5f);
		CCSpawn spawn = CCSpawn.actions(move,scale);
		CCSequence c = CCSequence.actions(delay,spawn,clearFire);
		award.runAction(c);
		
	}
	
	/**
	 * Applies the stored award when the icon lands. Type 1 adds value times the level requirement
	 * (0.5 of 1000 adds 500) and type 3 value times the laser charge; both then run
	 * changeProsess(0) for level-up and laser checks. Type 2 queues value as coins; types 4 to 9
	 * raise a prop in the current mode.
	 */
	public void clearLunpanAward(Object sender , Object data){
		switch (type) {
		case 1:
			Coin.nowLevelRemainCoins += (int)(value*sysLevelCoins());
			changeProsess(0);
			SoundEngine.playMusic(26);
			
			break;
		case 2:
			SoundEngine.playMusic(22);
			addCoinEvent(new Float(value).intValue(),2, 1);
			break;
		case 3:
			Coin.nowLaserRemainCoins += (int)(value*ContextConfigure.LASERPROGREE);			
			changeProsess(0);
			SoundEngine.playMusic(26);
			
			break;
		case 4://lunpan
			if(FishScreen.rankFlag){
				RankingLayer.prop_lunpan_ranking++;
			}else{
				prop_lunpan++;
			}
			SoundEngine.playMusic(27);
			addLunpan(1);
			break;
		case 5://starfish
			if(FishScreen.rankFlag){
				RankingLayer.prop_starfish_ranking++;
			}else{
				prop_starfish++;
			}
			SoundEngine.playMusic(29);
			addStarfish(1);
			break;			
		case 6://yulei
			if(FishScreen.rankFlag){
				RankingLayer.prop_yulei_ranking++;
			}else{
				prop_yulei++;
			}
			SoundEngine.playMusic(26);
			addYulei(1);
			break;	
		case 7://lightning
			if(FishScreen.rankFlag){
				RankingLayer.prop_lightning_ranking++;
			}else{
				prop_lightning++;
			}
			SoundEngine.playMusic(37);
			addLightning(1);
			break;	
		case 8://baoxiang
			if(FishScreen.rankFlag){
				RankingLayer.prop_baoxiang_ranking++;
				
			}else{
				prop_baoxiang++;
			}
			addBaoxiang(1);
			SoundEngine.playMusic(27);
			break;
		case 9://yuanzipao		
			if(FishScreen.rankFlag){
				RankingLayer.prop_yuanzipao_ranking++;
			}else{
				prop_yuanzipao++;
			}
			SoundEngine.playMusic(27);
			addYuanzipao(1);
			break;
		// cases 10-13: if the pet is already owned, fall through to the next award
		case 10:  
			
			PetDomain m = new DBUtil().getPetInformationById(1);
			if(m==null){					
				SoundEngine.playMusic(32);
				PaypalNewScreen.getPetSuccess(1,3);
				break;
			}
		case 11:  
			
			PetDomain m1 = new DBUtil().getPetInformationById(2);
			if(m1==null){					
				SoundEngine.playMusic(34);
				PaypalNewScreen.getPetSuccess(2,3);
				break;
			}
		case 12:  
			
			PetDomain m2 = new DBUtil().getPetInformationById(3);
			if(m2==null){					
				SoundEngine.playMusic(35);
				PaypalNewScreen.getPetSuccess(3,3);
				break;
			}
		case 13:  
			
			PetDomain m3 = new DBUtil().getPetInformationById(4);
			if(m3==null){					
				SoundEngine.playMusic(33);
				PaypalNewScreen.getPetSuccess(4,3);
				break;
			}
		// Type 14, also reached when all four pets are already owned, shows the first-purchase
		// button again.
		case 14:
			
			holo.setVisible(true);
			holoBtn.setVisible(true);
			break;
		default:
			break;
		}
		// Saves game values, then removes the icon and the panel passed as data.
		CCLayer compass = (CCLayer)data;
		CCSprite award = (CCSprite)sender;
		if(activity!=null)activity.saveGamePar();
		award.stopAllActions();
		award.removeFromParentAndCleanup(true);
		
		removeChild(compass, true);
	}
	
	/**
	 * Resumes the game and removes the panel added by addAwardLayer under tag 4444.
	 */
	public void delCompass(){
		((FishLayer)(((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(1))).reSumeGame();
		 removeChild(4444, true);
	}
	
	
	/**
	 * Changes only the shown count and hides the button at zero; the owned stock is left as it is.
	 */
	public void subYulei(){
		showprop_yulei--;
		if(showprop_yulei<=0){
			menuYulei.setVisible(false);
		}else{
			numYulei.setString(new StringBuilder().append(showprop_yulei).toString());
		}
	}
	public void addYulei(int num){
		showprop_yulei +=num;			
		menuYulei.setVisible(true);
		numYulei.setString(new StringBuilder().append(showprop_yulei).toString());
	}
	public void addStarfish(int num){
		showprop_starfish +=num;
		menuStarfish.setVisible(true);
		numStarfish.setString(new StringBuilder().append(showprop_starfish).toString());
	}
	public void subLightning(){
		showprop_lightning--;
		if(showprop_lightning<=0){
			menuLightning.setVisible(false);
		}else{
			numLightning.setString(new StringBuilder().append(showprop_lightning).toString());
		}
	}
	
	public void addYuanzipao(int num){
		showprop_yuanzipao +=num;
		menuYuanzipao.setVisible(true);
		numYuanzipao.setString(new StringBuilder().append(showprop_yuanzipao).toString());
	}
	public void subYuanzipao(){
		showprop_yuanzipao--;
		if(showprop_yuanzipao<=0){
			menuYuanzipao.setVisible(false);
		}else{
			numYuanzipao.setString(new StringBuilder().append(showprop_yuanzipao).toString());
		}
	}
	
	public void addLightning(int num){
		showprop_lightning +=num;
		menuLightning.setVisible(true);
		numLightning.setString(new StringBuilder().append(showprop_lightning).toString());
	}
	/**
	 * Unlike subYulei, this lowers the real stock of the current mode and copies it to the shown
	 * count.
	 */
	public void subLunpan(){
		if(FishScreen.rankFlag){
			RankingLayer.prop_lunpan_ranking--;
			showprop_lunpan = RankingLayer.prop_lunpan_ranking;
			if(RankingLayer.prop_lunpan_ranking<=0){
				menuLunpan.setVisible(false);
			}else{
				numLunpan.setString(new StringBuilder().append(RankingLayer.prop_lunpan_ranking).toString());
			}	
		}else{
			prop_lunpan--;
			showprop_lunpan = prop_lunpan;
			if(prop_lunpan<=0){
				menuLunpan.setVisible(false);
			}else{
				numLunpan.setString(new StringBuilder().append(prop_lunpan).toString());
			}
		}
		
	}
	public void subBaoxiang(){
		if(FishScreen.rankFlag){
			RankingLayer.prop_baoxiang_ranking--;
			showprop_baoxiang = RankingLayer.prop_baoxiang_ranking;
			if(RankingLayer.prop_baoxiang_ranking<=0){
				menuBaoxiang.setVisible(false);
			}else{
				numBaoxiang.setString(new StringBuilder().append(RankingLayer.prop_baoxiang_ranking).toString());
			}
		}else{
			prop_baoxiang--;
			showprop_baoxiang = prop_baoxiang;
			if(prop_baoxiang<=0){
				menuBaoxiang.setVisible(false);
			}else{
				numBaoxiang.setString(new StringBuilder().append(prop_baoxiang).toString());
			}
		}
		
		
	}
	public void addLunpan(int num){
		showprop_lunpan +=num;
		menuLunpan.setVisible(true);
		numLunpan.setString(new StringBuilder().append(showprop_lunpan).toString());
	}
	public void addBaoxiang(int num){
		showprop_baoxiang +=num;
		menuBaoxiang.setVisible(true);
		numBaoxiang.setString(new StringBuilder().append(showprop_baoxiang).toString());
	}
	
	/**
	 * Restores the normal cannon: shows the laser bar again, resets the frame and position,
	 * unlocks level changes, stops the waiting music and removes the glow sprite.
	 */
	public void changeFire(){
		laserBg.setVisible(true);
		laserProgress.setVisible(true);
		net.stopAllActions();
		net.setDisplayFrame(CCSpriteFrameCache.spriteFrameByName("net_"+Fire.level+"1.png"));
		net.setPosition(bottom.getPosition().x,bottom.getPosition().y);
		changeFireFlag = true;
		activity.stopLaserWaitMusic();
		
		if(laerAnimate != null && laser != null){
			laser.stopAction(laerAnimate);
		}
		bottom.removeChild(laser, true);
	}
	
	/**
	 * Removes the lightning effect (tag 1); a laser charge filled meanwhile fires next, otherwise
	 * the normal cannon returns.
	 */
	public void changeLightningFire(){
		net.removeChild(1, true);
	
		if(Coin.nowLaserRemainCoins>= ContextConfigure.LASERPROGREE){
			pushLaserFire();
		}else{
			changeFire();
		}
	}
	
	float lightningTime = 0;
	/**
	 * Points the cannon at angle r measured from the x axis: r = 90 gives rotation 0 (straight
	 * up). It also restarts lightningTime, so aiming resets the lightning return delay.
	 */
	public void changeFireRotate(float r){
		net.stopAllActions();
		net.setRotation(90-r);
		lightningTime = 0;
	}
	
/**
 * These four helpers queue purchased prop counts; handleMsg adds them to the stock of the current
 * mode.
 */
public void buyStarfishMess(int num){
		Message message = new Message();
		message.setMesType(Message.Message_BUYHAIXING);
		message.setCoins(num);
		msgQueue.add(message);
	}

public void buyYuanzipaofishMess(int num){
	Message message = new Message();
	message.setMesType(Message.Message_BUYYUANZIPAO);
	message.setCoins(num);
	msgQueue.add(message);
}
	public void buyLightningMess(int num){
		Message message = new Message();
		message.setMesType(Message.Message_BUYLIGHNING);
		message.setCoins(num);
		msgQueue.add(message);
	}
	public void buyYuLeiMess(int num){
		Message message = new Message();
		message.setMesType(Message.Message_BUYYULEI);
		message.setCoins(num);
		msgQueue.add(message);
	}
	/**
	 * Posts the ad action, restores the starfish particle if a normal-mode effect is still
	 * running, and enables the menus unless a holiday, daily or compass panel is open.
	 */
	@Override
	public void onEnter() {
		super.onEnter();
		((FishActivity)CCDirector.sharedDirector().getActivity()).runOnUiThread(showAdAction);
		
		if(starfishTime>0&&!FishScreen.rankFlag){
			starfishParticle();
		}
		if(!HolidayScreen.isShow&&!EveryDayScreen.isShow&& !CompassScreen.isShow){
			enableMenu();
		}
		
	}

	/**
	 * Releases the starfish particle, interrupts the notice thread, and if no ranking starfish
	 * time is left, finishes the end-of-effect reset before disabling the menus.
	 */
	@Override
	public void onExit() {
		super.onExit();
		((FishActivity)CCDirector.sharedDirector().getActivity()).runOnUiThread(hiddenAdAction); 
		if(starfishParticle != null){
			ParticleFactory.releaseLucky(starfishParticle.getId());
		}
		
		if(noticeThread != null){
			noticeThread.interrupt();
			noticeThread = null;
		}
		
		if(rankStarfishTime==0){
		if(!starfishTimeFlag){
			if(starfishParticle != null){
				ParticleFactory.releaseLucky(starfishParticle.getId());
			}
	min.setTexture(CCTextureCache.sharedTextureCache().addImage("images/bottom_time.png"));
		}
		starfishTimeFlag = true;
		time.setString(String.format("%02d", second));
		}
		disableMenu();
	}
	
	Pet pet;
	/**
	 * Replaces any current pet with the one in use and hides the pet button; a pet type without a
	 * level falls back to the penguin. Tag 444 is what ccTouchesBegan looks for.
	 */
	public void usePet(){
		petFlag = true;
		if(pet != null){
			pet.stop();
			bottom.removeChild(pet, true);
		}
		if(PetScreen.useingPet != 0){
			petButton.setVisible(false);
			if(PetScreen.pet_penguin_level>0&&PetScreen.useingPet==PetScreen.PET_TYPE_PENGUIN){
				pet = PetFactory.getPet(PetScreen.PET_TYPE_PENGUIN);
			}else if(PetScreen.pet_cat_level>0&&PetScreen.useingPet==PetScreen.PET_TYPE_CAT){
				pet = PetFactory.getPet(PetScreen.PET_TYPE_CAT);
			}else if(PetScreen.pet_seal_level>0&&PetScreen.useingPet==PetScreen.PET_TYPE_SEAL){
				pet = PetFactory.getPet(PetScreen.PET_TYPE_SEAL);
			}else if(PetScreen.pet_bear_level>0&&PetScreen.useingPet==PetScreen.PET_TYPE_BEAR){
				pet = PetFactory.getPet(PetScreen.PET_TYPE_BEAR);
			}else{
				pet = PetFactory.getPet(PetScreen.PET_TYPE_PENGUIN);
			}
			pet.setScale(1.2f);
			pet.setPosition(CGPoint.ccp(bottom.getContentSize().getWidth() / 2+260, pet.getContentSize().getHeight() * 1.2f / 2));
		
			bottom.addChild(pet,1,444);
			
			pet.auto();
		}
	}
	

	/**
	 * Expects a pet to be present, as after usePet with a pet in use.
	 */
	public void unusePet(){
		pet.setVisible(false);
		petButton.setVisible(true);
		pet.stop();
		bottom.removeChild(pet, true);
	}

	
	/**
	 * Returns null when no pet is placed; petContentSize does the same.
	 */
	public CGPoint petPosition(){
		CGPoint point=null;
		if (pet != null) {
			point = pet.getPosition();
		}		
		return point; 
	}
	public CGSize petContentSize(){
		CGSize size=null;
		if (pet != null) {			
			size = pet.getContentSize();
		}
		return size; 
	}
	
	public void petParticle(){
		pet.petParticle();
	}
	
	/**
	 * Plays the pet's sound, blocks the tap-to-open action and moves the pet to its next state.
	 */
	public void petPlay(){
		if(PetScreen.useingPet == PetScreen.PET_TYPE_PENGUIN){
			SoundEngine.playMusic(32);
		}else if(PetScreen.useingPet == PetScreen.PET_TYPE_CAT){
			SoundEngine.playMusic(34);
		}else if(PetScreen.useingPet == PetScreen.PET_TYPE_SEAL){
			SoundEngine.playMusic(35);
		}else if(PetScreen.useingPet == PetScreen.PET_TYPE_BEAR){
			SoundEngine.playMusic(33);
		}
		petFlag = false;
		if(pet !=null){		
			pet.stop();
			pet.next();		
		}
	}
	
	/**
	 * Maps "2" to lunpan, "3" to lightning, "4" to starfish and "5" to yulei; any other value
	 * gives (0, 0).
	 */
	public CGPoint getProPostion(String proType){
		 CGPoint p = CGPoint.zero();
		 if(proType.equals("2")){
			 p.set(menuLunpan.getPosition());
		 }else if(proType.equals("3")){
			 p.set(menuLightning.getPosition());
		 }else if(proType.equals("4")){
			 p.set(menuStarfish.getPosition());
		 }else if(proType.equals("5")){
			 p.set(menuYulei.getPosition());
		 }
		return p;
		
	}
	/**
	 * Returns false when the touch hits no child of the bottom bar; tapping the pet opens the pet
	 * screen while petFlag is set.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event){
		CCNode touchSprite = getTouchSprite(event);
		if(touchSprite == null){
			return false;
		}else{
			if(touchSprite.getTag()==444&&petFlag){
				((FishActivity)CCDirector.sharedDirector().getActivity()).runOnUiThread(hiddenAdAction); 
				((FishActivity)CCDirector.sharedDirector().getActivity()).stopLaserWaitMusic();
				CCDirector.sharedDirector().pushScene(PetScreen.scene(2,true));
			}
		}
		return true;
	}
	/**
	 * Converts the touch to GL coordinates, then into the bottom bar's space, and returns the
	 * first child in child order whose bounding box contains it.
	 */
	public CCNode getTouchSprite(MotionEvent event){
		CCNode touchedSprite = null;
		CGPoint local = CGPoint.make(0, 0);	
		for (int i = 0; i < bottom.getChildren().size(); i++) {
			CGPoint touchLocation = CGPoint.make(event.getX(), event.getY());
			CGPoint location = CCDirector.sharedDirector().convertToGL(touchLocation);
			
			CCNode sprite = (CCNode)bottom.getChildren().get(i);
			bottom.convertToNodeSpace(location.x, location.y, local);
			if (sprite.getBoundingBox().contains(local.x, local.y)) {
				touchedSprite = sprite;
				break;
			} 	
		}
		return touchedSprite;
	}
	
	
	
	/**
	 * 添加界面
	 * @param type 1-转盘 2-每日签到 3-宝箱 4-首充 5-节日 6-关卡
	 */
	public void addAwardLayer(int type,int enterType){
		((FishActivity)CCDirector.sharedDirector().getActivity()).runOnUiThread(hiddenAdAction); 
		CCLayer layer = null;
		switch (type) {
		case 1:
			layer = new CompassScreen();
			break;
		case 2:
			layer = new EveryDayScreen();
			break;
		case 3:
			layer  = new BaoXiangScreen();
			break;
		case 4:
			layer  = new FirstBuyScreen();
			break;
		case 5:
			layer  = new HolidayScreen();
			break;
		case 6:
			layer  = new PlayLevelScreen(enterType);
			break;
			default:
				break;
		}
		
		addChild(layer, 100000, 4444);
		((FishLayer)(((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(1))).pauseGame();
	}
	
	
	public void addEveryDayAward(){
		addAwardLayer(2,0);
	}
	
	/*关卡相关*/
	public void playLevelResult(int result){
		if(result ==FishPlayLevel.PLAY_LEVEL_RESULT && Connection.isNetworkAvailable((FishActivity)CCDirector.sharedDirector().getActivity())){
			FishPlayLevel.postPlayLevelDate();
			if(((FishActivity)CCDirector.sharedDirector().getActivity()).getPlayLevelUserId().equals("")){
				//获取userID
				String userId = null;
				try {
					userId = FishPlayLevel.getUserID();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(userId != null){
					ContextConfigure.PLAYLEVEL_USERID = userId;
					((FishActivity)CCDirector.sharedDirector().getActivity()).savePlayLevelUserId(userId);
				}
			}
		}
		
		addAwardLayer(6, result);
	}
	
	
	/**
	 * Pays the reward for the remaining time, then starts the next level or, after the last row,
	 * marks play levels over and shows the final result.
	 */
	public void playNextLevel(){
		((FishActivity)CCDirector.sharedDirector().getActivity()).addCoinBy(FishPlayLevel.getAwardCoins(playLevelRoundTime), 2, 1);	
		
		if(FishPlayLevel.PLAY_LEVEL_ID + 1 <= FishPlayLevel.PLAY_LEVEL_INFO.length){
			FishPlayLevel.PLAY_LEVEL_ID ++;
			
			FishPlayLevel.startLevel = System.currentTimeMillis();
			
			goPlayLevel();
			
		}else{
			PlayLevelScreen.isPlayLevelOver = true;
			playLevelResult(FishPlayLevel.PLAY_LEVEL_RESULT);
		}
		
	}
	
	/**
	 * Resets the clock, counter and labels from the new level's row; column 4 set to "1" turns the
	 * tide on. It replaces the target sprite with a new one, hiding the old one, and queues the
	 * intro.
	 */
	public void goPlayLevel(){
		if(FishPlayLevel.PLAY_LEVEL_INFO[FishPlayLevel.PLAY_LEVEL_ID - 1][4].equals("1")){
			FishPlayLevel.TIDE_FLAG = true;
		}
		FishPlayLevel.PLAY_LEVEL_FLAG = true;
		playLevelRoundTime = Integer.valueOf(FishPlayLevel.PLAY_LEVEL_INFO[FishPlayLevel.PLAY_LEVEL_ID - 1][2]);
		playLevelTimeNum.setString(MathUtil.longToHhmmss(playLevelRoundTime));
		
		FishPlayLevel.PLAY_LEVEL_NUMBER = 0;
		playLevelNumberLabel.setString(FishPlayLevel.PLAY_LEVEL_NUMBER + "/" + FishPlayLevel.PLAY_LEVEL_INFO[FishPlayLevel.PLAY_LEVEL_ID -1][3]);
		
		playLevelLabel.setString("关卡" +FishPlayLevel.PLAY_LEVEL_ID);
		
		playLevelLabelObject.setString(FishPlayLevel.getPlayLevelDescription());
		
		playLevelObject.setVisible(false);
		playLevelObject = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName(FishPlayLevel.getObjectPath()));
		
		playLevelObject.setPosition(
				FishActivity.DEVICE_WIDTH / 2 - 45 * FishActivity.SCALE, 
				FishActivity.DEVICE_HEIGHT - playLevelTime.getContentSize().getHeight() / 2 - 65 * FishActivity.SCALE - playLevelProgressBg.getContentSize().getHeight() / 2);
		
		playLevelObject.setScale(FishActivity.SCALE);
		this.addChild(playLevelObject, 903);
		
		showPlayLevelMessage(Message.Message_PLAYLEVEL);
		
	}
	
	public void showPlayLevelMessage(int message_type){
		Message message = new Message();
		message.setMesType(message_type);
		msgQueue.add(message);
	}
	
	/**
	 * Shows the intro banner, level number, background and description in the centre, then after 1
	 * s each flies for 1 s to the top panel, shrinking to half, and clearPlayLevel removes it.
	 */
	public void beginPlayLevel(){
		CCSprite playLevel = CCSprite.sprite("images/playLevel/playLevel.png");
		playLevel.setScale(FishActivity.SCALE);
		playLevel.setPosition(
				FishActivity.DEVICE_WIDTH / 2 - 20 * FishActivity.SCALE, 
				FishActivity.DEVICE_HEIGHT / 2 + 60 * FishActivity.SCALE);
		
		this.addChild(playLevel);
		CCDelayTime delay1 = CCDelayTime.action_2(1.0f);
		CCMoveTo move1 = CCMoveTo.action(1.0f, playLevelBg.getPosition());	
		
		CCCallFuncND clearFire1= CCCallFuncND.action(this, "clearPlayLevel",null);			
		CCScaleTo scale1 = CCScaleTo.action(1.0f, 0.5f);
		CCSpawn spawn1 = CCSpawn.actions(move1,scale1);
		CCSequence c1 = CCSequence.actions(delay1,spawn1,clearFire1);
		
		playlevelNum = CCLabelAtlas.label(String.valueOf(FishPlayLevel.PLAY_LEVEL_ID).toString(), "images/playLevel/playLevelTopNumber.png", 36, 50, '0');
		playlevelNum.setScale(FishActivity.SCALE);
		playlevelNum.setPosition(
				FishActivity.DEVICE_WIDTH / 2 + 42 * FishActivity.SCALE, 
				FishActivity.DEVICE_HEIGHT / 2 + 33 * FishActivity.SCALE);
		this.addChild(playlevelNum);
		
		CCDelayTime delay2 = CCDelayTime.action_2(1.0f);
		CCMoveTo move2 = CCMoveTo.action(1.0f, playLevelBg.getPosition());	
		
		CCCallFuncND clearFire2= CCCallFuncND.action(this, "clearPlayLevel",null);			
		CCScaleTo scale2 = CCScaleTo.action(1.0f, 0.5f);
		CCSpawn spawn2 = CCSpawn.actions(move2,scale2);
		CCSequence c2 = CCSequence.actions(delay2,spawn2,clearFire2);
		
		CCSprite bg = CCSprite.sprite("images/playLevel/playLevelObjectBg.png");
		bg.setScale(FishActivity.SCALE);
		bg.setPosition(
				FishActivity.DEVICE_WIDTH / 2, 
				FishActivity.DEVICE_HEIGHT / 2);
		
		this.addChild(bg);
		CCDelayTime delay3 = CCDelayTime.action_2(1.0f);
		CCMoveTo move3 = CCMoveTo.action(1.0f, playLevelBg.getPosition());	
		
		CCCallFuncND clearFire3= CCCallFuncND.action(this, "clearPlayLevel",null);			
		CCScaleTo scale3 = CCScaleTo.action(1.0f, 0.5f);
		CCSpawn spawn3 = CCSpawn.actions(move3,scale3);
		CCSequence c3 = CCSequence.actions(delay3,spawn3,clearFire3);
		
		CCLabel playLevelObject = CCLabel.makeLabel(FishPlayLevel.getPlayLevelDescription(), null, 34);
		playLevelObject.setScale(FishActivity.SCALE);
		playLevelObject.setColor(ccColor3B.ccc3(255, 255, 110));
		playLevelObject.setPosition(
				FishActivity.DEVICE_WIDTH / 2, 
				FishActivity.DEVICE_HEIGHT / 2);
		
		this.addChild(playLevelObject);
		CCDelayTime delay4 = CCDelayTime.action_2(1.0f);
		CCMoveTo move4 = CCMoveTo.action(1.0f, playLevelBg.getPosition());	
		
		CCCallFuncND clearFire4= CCCallFuncND.action(this, "clearPlayLevel",null);			
		CCScaleTo scale4 = CCScaleTo.action(1.0f, 0.5f);
		CCSpawn spawn4 = CCSpawn.actions(move4,scale4);
		CCSequence c4 = CCSequence.actions(delay4,spawn4,clearFire4);
		
		playLevel.runAction(c1);
		playlevelNum.runAction(c2);
		playLevelObject.runAction(c3);
		bg.runAction(c4);
	}
	
	 /**
	  * Removes the finished node; each of the four calls also hides playlevelNum.
	  */
	 public void clearPlayLevel(Object sender , Object data){
		CCNode p = (CCNode)sender;
		p.stopAllActions();
		p.removeFromParentAndCleanup(true);
		playlevelNum.setVisible(false);
	}
}
