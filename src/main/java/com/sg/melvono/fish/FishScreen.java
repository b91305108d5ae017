/*
 * Builds the title-screen layer of a cocos2d fish game: background, logo, a main menu whose items
 * and layout depend on ContextConfigure flags, the language resource and server switches, swimming
 * fish, optional bubble particles and a collapsible settings menu at the bottom right. Each button
 * is bound by method name through CCMenuItemImage.item(..., this, "name"), so the public methods
 * taking an Object sender are button handlers. Server replies for registration, feature switches
 * and app promotion are parsed into static fields read by other screens such as PaypalNewScreen,
 * RankingLayer and AdScreen. The constructor skips fetching them on later constructions once
 * MMflag or appInfo is set. A worker thread fetches news and posts a dialog to the UI thread, and
 * handleMsg is polled every frame to push the ad scene when a switch asks for it.
 */
package com.sg.melvono.fish;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.callenia.sdk360.util.FishMMClientUtil;
import com.sg.melvono.fish.achieve.AchieveDomain;
import com.sg.melvono.fish.fish.SwimFish;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.level.FishPlayLevel;
import com.sg.melvono.fish.level.RankActivity;
import com.sg.melvono.fish.particle.Particle;
import com.sg.melvono.fish.particle.ParticleFactory;
import com.sg.melvono.fish.paypal.PaypalNewScreen;
import com.sg.melvono.fish.rank.AdScreen;
import com.sg.melvono.fish.rank.RankingLayer;
import com.sg.melvono.fish.rank.ReadyLayer;
import com.sg.melvono.fish.rank.RegisterLayer;
import com.sg.melvono.fish.util.Connection;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.FishDialog;
import com.sg.melvono.fish.util.SoundEngine;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title-screen layer; scene() wraps it in a scaled CCScene, and most of its handlers reach
 * FishActivity through CCDirector.sharedDirector().getActivity().
 */
public class FishScreen extends CCLayer {

	/**
	 * Switch values filled by getSwitch from the server JSON; a value of "1" turns the matching
	 * feature on, and handleMsg checks the ad and award flags.
	 */
	public static String AdStatusflag;
	public static String AwardStatusflag;
	public static String ExchangeActCodeflag;
	public static String actUrl;
	public static String adImageUrl;
	/**
	 * Promotion data parsed once by parseJson; it stays null when the network is down or the JSON
	 * cannot be parsed, and the promotion buttons then stay hidden.
	 */
	public static AppInfo appInfo;
	public static String isAid;
	public static String isLink;
	public static String regsiterBack;
	public final static int urlType = 1;
	private static float delyTime = 0;

	/**
	 * Set by newGameTask from the first news entry and compared with the stored id to decide
	 * whether the newGame badge shows; more() saves it as seen.
	 */
	protected String isNewGameId;
	CCSprite newGame;
	/**
	 * item8/item8_ are the music-on and music-off icons, and item9/item9_ are the sound pair;
	 * openMenu, bgMusic and sound keep exactly one of each pair visible.
	 */
	CCMenuItemImage item8 = null;
	CCMenuItemImage item8_ = null;
	CCMenuItemImage item9 = null;
	CCMenuItemImage item9_ = null;
	JSONArray newsList;
	ArrayList<AchieveDomain> userAchieve;
	public static CCMenu menu;
	/**
	 * Static because the static saveExchangeActCode hides it; it must be assigned before that
	 * method runs.
	 */
	static CCMenuItemImage itemActive;
	public static CCMenu down;
	/**
	 * Static, so once handleMsg has pushed the ad scene and cleared it, later FishScreen instances
	 * no longer schedule the polling.
	 */
	private static boolean adFlag = true;
	public static boolean rankFlag = false;
	/**
	 * Only kuaiya sets this flag, and it only ever goes from false to true.
	 */
	private static boolean flag_sdkInitialize = false;


	public FishScreen() {

		// Analytics is wrapped so a failure there cannot stop the screen from being built.
		try {
			MobclickAgent.onEvent(((FishActivity) CCDirector.sharedDirector().getActivity()), "startgame"); // 友盟统计
		} catch (Exception e) {
			e.printStackTrace();
		}

		setIsTouchEnabled(true);

		CGSize size = CCDirector.sharedDirector().winSize();

		CCSprite bg = CCSprite.sprite("images/bg/start.jpg");
		bg.setPosition(CGPoint.make(size.width / 2, size.height / 2));
		addChild(bg, 0, 1);
		// scene() scales the whole scene by SCALEFIT, so dividing by it here leaves the background
		// at a net scale of SCALE.
		bg.setScale(FishActivity.SCALE / FishActivity.SCALEFIT);

		if (ContextConfigure.ISNEWYEAR) {
			CCSprite lion = CCSprite.sprite("images/shizi.png");
			lion.setPosition(size.width / 2 + 90, size.height / 2 - 50);
			addChild(lion);
		}

		CCSprite root = CCSprite.sprite("images/no.png");
		root.setPosition(CGPoint
				.make(size.width / 2, size.height / 2));
		addChild(root);

		// Prefix for the image paths, read from the path_index string resource so that resource
		// sets can point to another image folder.
		String filePath = CCDirector.sharedDirector().getActivity().getResources().getString(R.string.path_index);
		CCSprite logo = null;
		// isHoliday returns true unconditionally, so logoV.png is the logo used.
		if (isHoliday()) {
			logo = CCSprite.sprite(filePath + "logoV.png");
		} else {
			logo = CCSprite.sprite(filePath + "logo.png");
		}
		logo.setPosition(CGPoint.ccp(400, 350));
		root.addChild(logo, 2);

		// Vertical space between the logo's bottom edge and the first button when the level mode
		// is off.
		float gap = 60;

		CCMenuItemImage item1 = CCMenuItemImage.item(filePath
				+ "main_button1_1.png", filePath + "main_button1_2.png", this,
				"startGame");

		CCMenuItemImage item2 = CCMenuItemImage.item(filePath
				+ "main_button2_1.png", filePath + "main_button2_2.png", this,
				"help");

		CCMenuItemImage item3 = CCMenuItemImage.item(filePath + "more1.png",
				filePath + "more2.png", this, "more");

		CCMenuItemImage item7 = CCMenuItemImage.item(filePath + "exit1.png",
				filePath + "exit2.png", this, "exit");

		newGame = CCSprite.sprite(filePath + "newGame.png");
		CCMenuItemImage item4 = CCMenuItemImage.item("images/sina1.png",
				"images/sina2.png", this, "sina");
		CCMenuItemImage item5 = CCMenuItemImage.item("images/qq1.png",
				"images/qq2.png", this, "qq");
		CCMenuItemImage UMengFeedBack = CCMenuItemImage.item(
				"images/feedback1.png", "images/feedback1.png", this,
				"feedback");

		// On these three channels the two social-site buttons start hidden; later checks may hide
		// them as well.
		if (ContextConfigure.CHANNEL.equals("91mm") || ContextConfigure.CHANNEL.equals("duokumm")
				|| ContextConfigure.CHANNEL.equals("baidumm")) {
			item4.setVisible(false);
			item5.setVisible(false);
		}

		CCMenuItemImage item91 = CCMenuItemImage.item("images/b91logo.png",
				"images/b91logo.png", this, "click91");
		CCMenuItemImage free = CCMenuItemImage.item("images/buy_new/button_main6_1.png",
				"images/buy_new/button_main6_2.png", this, "showad");
		CCMenuItemImage about = CCMenuItemImage.item("images/about1.png",
				"images/about2.png", this, "about");// 关于
		about.setPosition(CGPoint.make(255, 40));

		// Which items go into the menu decides which of them can take touches; items left out are
		// still positioned below but are never drawn or touched.
		if (((FishActivity) (CCDirector.sharedDirector().getActivity()))
				.getString(R.string.lang).equals("cn")) {
			if (ContextConfigure.ISMORE && ContextConfigure.ISAID) {
				menu = CCMenu.menu(item1, item2, item3, item4, item5, item7, free, UMengFeedBack,item91 ,about);
			} else if (ContextConfigure.ISMORE) {
				menu = CCMenu.menu(item1, item2, item3, item4, item5, item7, UMengFeedBack,item91 ,about);
			} else if (ContextConfigure.ISAID) {
				menu = CCMenu.menu(item1, item2, item4, item5, item7, free, UMengFeedBack,item91 ,about);
			} else {
				menu = CCMenu.menu(item1, item2, item4, item5, item7, UMengFeedBack,item91 ,about);
			}
		} else {
			menu = CCMenu.menu(item1, item2, item3, item4, item5, item7,item91 ,about);
		}

		// Buttons are stacked top down so that each centre sits one half-height of itself plus one
		// half-height of the previous button below the previous centre. With the logo at y 350 and
		// 200 high, its bottom is at 250 and item1 lands at 250 - 60 = 190; an 80-high item2 after
		// an 80-high item1 then goes to 190 - (40 + 40) = 110.
		float y = (logo.getPosition().y
				- logo.getContentSize().getHeight() / 2 - gap);
		item1.setPosition(CGPoint.make(400, y));
		float height1 = item1.getContentSize().getHeight() / 2;
		float height2 = height1;
		// With the level mode on, the menu chosen above is replaced; this menu never contains the
		// free button, and the rank button is added only when a level user id is stored.
		if (ContextConfigure.ISPLAYLEVELOPEN) {
			CCMenuItemImage itemLevel = CCMenuItemImage.item(filePath + "main_level_1.png",
					filePath + "main_level_2.png", this, "playLevelGame");
			 y = (logo.getPosition().y
					- logo.getContentSize().getHeight() / 2 - 20);

			item1.setPosition(CGPoint.make(400, y));
			height1 = item1.getContentSize().getHeight() / 2; 
			// The level button overlaps item1 by 22 points, and item1 sits only 20 points below
			// the logo instead of the usual gap.
			y = y - (itemLevel.getContentSize().getHeight() / 2 + height1 - 22) ;
			height2 =  itemLevel.getContentSize().getHeight() / 2; 
			itemLevel.setPosition(CGPoint.make(389, y));
			if (!ContextConfigure.PLAYLEVEL_USERID.equals("")) {
				CCMenuItemImage rankPlayLevel = CCMenuItemImage.item("images/playLevel/rankPlayLevel_up.png",
						"images/playLevel/rankPlayLevel_down.png", this, "rankPlayLevel");
				rankPlayLevel.setPosition(CGPoint.make(200, y - 8));
				menu = CCMenu.menu(item1, itemLevel, item2, item3, item4, item5, item7, UMengFeedBack,item91 ,about,rankPlayLevel);
			} else {
				menu = CCMenu.menu(item1, itemLevel, item2, item3, item4, item5, item7, UMengFeedBack,item91 ,about);
			}
		} else {
			 y = (logo.getPosition().y
					- logo.getContentSize().getHeight() / 2 - gap);
			item1.setPosition(CGPoint.make(400, y));
			height2 = item1.getContentSize().getHeight() / 2; 
		}
		
		// At the origin, item positions are given in the coordinates of root.
		menu.setPosition(CGPoint.make(0, 0));

		// height2 carries the half-height of whichever button was placed last, item1 or the level
		// button, so item2 lands right under it.
		y = y - (item2.getContentSize().getHeight() / 2 + height2);
		height1 = item2.getContentSize().getHeight() / 2;
		item2.setPosition(CGPoint.make(400, y));
		
		// With ISMORE, the more button takes item2's slot and item2 is hidden; the newGame badge
		// sits on the more button's right edge and stays hidden until newGameTask shows it.
		if (ContextConfigure.ISMORE) {
			item2.setVisible(false);
			item3.setPosition(CGPoint.make(400, y));
			newGame.setPosition(CGPoint.make(400
					+ item3.getContentSize().getWidth() / 2, y));
			newGame.setVisible(false);

			// The badge is attached to the scene only in this branch.
			root.addChild(newGame, 2);
		} else {
			item3.setVisible(false);
		}

		// Chinese builds with ISAID put the free button in the next slot and hide the exit item;
		// exit stays reachable from the bottom-right menu.
		if (((FishActivity) (CCDirector.sharedDirector().getActivity()))
				.getString(R.string.lang).equals("cn")
				&& ContextConfigure.ISAID) {
			y = y - (free.getContentSize().getHeight() / 2 + height1);
			height1 = free.getContentSize().getHeight() / 2;
			free.setPosition(CGPoint.make(400, y));

			item7.setVisible(false);
		} else {
			free.setVisible(false);
			y = y - (item7.getContentSize().getHeight() / 2 + height1);
			item7.setPosition(CGPoint.make(400, y));
		}
		
		
    		//排行榜的小按钮
    		CCAnimation animationfight =  CCAnimation.animation("hundred");
    		// Nine frames played over 1.4 seconds and repeated forever make the animated challenge
    		// icon.
    		for (int i = 1; i <= 9; i++) {	
    			animationfight.addFrame("images/rank/fight" + i + ".png" );	
    		}
        	CCAnimate hundredAnimate = CCAnimate.action(1.4f, animationfight, true);
						
    		// The animated sprite is only the visual; the itemRank button at the same position
    		// takes the touch, and both appear only when MMflag equals "1".
    		final CCSprite fight = CCSprite.sprite("images/rank/fight1.png");
    		fight.runAction(CCRepeatForever.action(hundredAnimate));
            fight.setPosition(CGPoint.make(620,170));
            fight.setVisible(false);
            
            final CCMenuItemImage itemRank = CCMenuItemImage.item("images/rank/fight.png", "images/rank/fight.png", this, "ranking");
    		itemRank.setPosition(CGPoint.make(620,170));
    		
    		// Registration state and switches are fetched only while MMflag is still null, so a
    		// failed or offline attempt is retried the next time this screen is built.
    		if(MMflag == null){
    			try {
    				if (Connection.isNetworkAvailable((FishActivity)(CCDirector.sharedDirector().getActivity()))) {
    					regsiterBack = RegisterLayer.getRegsiterBack(FishActivity.registerInfo);
    					MMflag = getSwitch(FishActivity.appSwitchInfo);
    				}
    				// Without a registration answer, the phone number known to the activity is
    				// handed to PaypalNewScreen as mmArgs.
    				if(regsiterBack == null &&!((FishActivity)CCDirector.sharedDirector().getActivity()).getActivityPhone().equals("")){
    					PaypalNewScreen.mmArgs = ((FishActivity)CCDirector.sharedDirector().getActivity()).getActivityPhone();
    				}
        		} catch (Exception e1) {
        			e1.printStackTrace();
        		}
    		}
            
    		if(MMflag != null && MMflag.equals("1")){
    			menu.addChild(itemRank);
    			fight.setVisible(true);
    		}
    		
    		itemActive = CCMenuItemImage.item("images/code1.png","images/code2.png", this, "activeCode");
			itemActive.setPosition(CGPoint.make(690, 40));
			menu.addChild(itemActive);
			
			// Runs after itemActive is created because saveExchangeActCode dereferences it.
			saveExchangeActCode();
			
			item4.setPosition(CGPoint.make(60, 40));
			item5.setPosition(CGPoint.make(125, 40));
			UMengFeedBack.setPosition(CGPoint.make(190, 40));
			item91.setPosition(CGPoint.make(600, 40));
			
			
		root.addChild(menu, 9);
		root.addChild(fight, 111);
		// Started after newGame exists, since the task may make the badge visible.
		newGameThread = new Thread(newGameTask);
		newGameThread.start();
		// The item91 button is always hidden once built.
		item91.setVisible(false);
		if (!ContextConfigure.ISWAILIAN) {
			item4.setVisible(false);
			item5.setVisible(false);
		}
		
		if(!ContextConfigure.ISGUANFANG){
			UMengFeedBack.setVisible(false);
			about.setVisible(false);
		}
		
		if (ContextConfigure.IS_SHOW_PARTICLE) {
			// Bubble emitters come from ParticleFactory and are handed back by id in onExit.
			bubble1 = ParticleFactory.getBubble();
			bubble1.setTexture(CCTextureCache.sharedTextureCache().addImage("images/bubble.png"));
			bubble1.setPosition(180, 70.f);
			bubble1.setBlendAdditive(false);
			root.addChild(bubble1);
			
			bubble2 = ParticleFactory.getBubble();
			bubble2.setTexture(CCTextureCache.sharedTextureCache().addImage("images/bubble.png"));
			bubble2.setPosition(700, 130);
			bubble2.setBlendAdditive(false);
			root.addChild(bubble2);
		}
		// Each fish swims from x 900 to x -200 at a fixed height; the smaller scales on fish 2 and
		// 3 make them look further away.
		SwimFish swimFish1 = new SwimFish(1);
		root.addChild(swimFish1);
		swimFish1.go(900, 296, -200, 296);
		
		SwimFish swimFish2 = new SwimFish(2);
		swimFish2.setScale(0.7f);
		root.addChild(swimFish2);
		swimFish2.go(900, 325, -200, 325);
		
		SwimFish swimFish3 = new SwimFish(3);
		root.addChild(swimFish3);
		swimFish3.setScale(0.5f);
		swimFish3.go(900, 345, -200, 345);
		

		
		if (ContextConfigure.CHANNEL.equals("qq")) {
			item4.setVisible(false);
		}
		
		
		try {
			// Promotion info is parsed only once and only with a network connection.
			if(appInfo == null && Connection.isNetworkAvailable((FishActivity) (CCDirector.sharedDirector().getActivity()))){
				appInfo = parseJson(FishActivity.gameSpreadInfo);
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		//360第三方互推画面
		CCAnimation animationtuiguang =  CCAnimation.animation("hundred");
		// Two looping animations: frames 1 and 2 for the invite icon, frames 3 and 4 for the
		// reward icon. The sprites are visuals, the buttons at the same spot take touches, and all
		// four start hidden.
		for (int i = 1; i <= 2; i++) {	
			animationtuiguang.addFrame("images/360/tuiguang" + i + ".png" );	
		}
    	CCAnimate hundredAnimateduiguang = CCAnimate.action(1.4f, animationtuiguang, true);
    	tuiguang = CCSprite.sprite("images/360/tuiguang1.png");
    	tuiguang.runAction(CCRepeatForever.action(hundredAnimateduiguang));
        tuiguang.setPosition(CGPoint.make(135, 155));
        tuiguang.setVisible(false);
        
        tuiguangBtn = CCMenuItemImage.item("images/360/tuiguang1.png", "images/360/tuiguang1.png", this, "bindApp");
         tuiguangBtn.setPosition(CGPoint.make(135, 155));
         tuiguangBtn.setVisible(false);
        
        CCAnimation animationlingjiang =  CCAnimation.animation("hundred");
        for (int i = 3; i <= 4; i++) {	
        	animationlingjiang.addFrame("images/360/tuiguang" + i + ".png" );	
        }
        CCAnimate hundredAnimatelingjiang = CCAnimate.action(1.4f, animationlingjiang, true);
        lingjiang = CCSprite.sprite("images/360/tuiguang1.png");
        lingjiang.runAction(CCRepeatForever.action(hundredAnimatelingjiang));
        lingjiang.setPosition(CGPoint.make(135, 155));
        lingjiang.setVisible(false);
        
        lingjiangBtn = CCMenuItemImage.item("images/360/tuiguang3.png", "images/360/tuiguang4.png", this, "bindAppDone");
        lingjiangBtn.setPosition(CGPoint.make(135, 155));
        lingjiangBtn.setVisible(false);
        
        CCMenu tuiguangMenu = CCMenu.menu(tuiguangBtn, lingjiangBtn);
    	tuiguangMenu.setPosition(CGPoint.make(0, 0));
        
        root.addChild(tuiguangMenu);  
        // 闪动的小图标
        root.addChild(tuiguang);
        root.addChild(lingjiang);
        
        if(appInfo !=null){
        	// With the promotion switch "1", a Chinese build shows the reward button when no bind
        	// id is stored, the promoted package is installed and its prize id is "done";
        	// otherwise it shows the invite button when no bind id is stored, ISBIND is set and
        	// the network is up.
        	if(appInfo.getSwitchOn() !=null && appInfo.getSwitchOn().equals("1")){
                try {
                	if(appInfo.getPackages() !=null ){
                		String prize =((FishActivity)CCDirector.sharedDirector().getActivity()).getPrizeId(appInfo.getPackages());
                		String bind = ((FishActivity)CCDirector.sharedDirector().getActivity()).getBindId(appInfo.getPackages());
                		if ((((FishActivity)CCDirector.sharedDirector().getActivity()).getString(R.string.lang).equals("cn"))
         						&&bind.equals("") && isAvilible(((FishActivity)CCDirector.sharedDirector().getActivity()), appInfo.getPackages()) && prize.equals("done")){
                			lingjiang.setVisible(true);
                			lingjiangBtn.setVisible(true);
         				}else if((((FishActivity)CCDirector.sharedDirector().getActivity()).getString(R.string.lang).equals("cn")  
       							&& bind.equals("") && ContextConfigure.ISBIND && Connection.isNetworkAvailable((FishActivity) (CCDirector.sharedDirector().
       			    					getActivity())))){
                			tuiguangBtn.setVisible(true);
                			tuiguang.setVisible(true);
                    	}
                	}	
      						
         		} catch (Exception e1) {
         			e1.printStackTrace();
         		}
        	}
        	// A bind id of "doneFail" is saved by bindAppDone when the reward was taken offline;
        	// once online it is rewritten as "doneSucces" and the reward analytics event is sent.
        	if(Connection.isNetworkAvailable((FishActivity) (CCDirector.sharedDirector().
					getActivity()))){
        		String bind = ((FishActivity)CCDirector.sharedDirector().getActivity()).getBindId(appInfo.getPackages());
        		if(bind.equals("doneFail")){
            		try {
    	    			((FishActivity)CCDirector.sharedDirector().getActivity()).saveBindId("doneSucces",appInfo.getPackages());
    	    			MobclickAgent.onEvent((FishActivity)CCDirector.sharedDirector().getActivity(), "getReward"); //赠送
    		    	} catch (Exception e) {
    		    		e.printStackTrace();
    		    	}
    			 }
        }
      }

		
		// The bottom-right menu starts collapsed: every item sits at (760, 40), and only the open
		// toggle is visible until openMenu slides the others up.
		allOpen = CCMenuItemImage.item("images/all_open.png", "images/all_open.png",
				this, "openMenu");
		allOpen.setPosition(760, 40);
		
		allClose = CCMenuItemImage.item("images/all_close.png", "images/all_close.png",
				this, "closeMenu");
		allClose.setPosition(760, 40);
		allClose.setVisible(false);

		exit = CCMenuItemImage.item("images/exit.png", "images/exit.png",
				this, "exit");
		exit.setPosition(760, 40);
		exit.setVisible(false);

		item8 = CCMenuItemImage.item("images/music1.png", "images/music2.png",
				this, "bgMusic");
		item8_ = CCMenuItemImage.item("images/music3.png", "images/music4.png",
				this, "bgMusic");
		item9 = CCMenuItemImage.item("images/sound1.png", "images/sound2.png",
				this, "sound");
		item9_ = CCMenuItemImage.item("images/sound3.png", "images/sound4.png",
				this, "sound");
		item8.setPosition(CGPoint.make(760, 40));
		item8_.setPosition(CGPoint.make(760, 40));
		item9.setPosition(CGPoint.make(760, 40));
		item9_.setPosition(CGPoint.make(760, 40));

		help = CCMenuItemImage.item("images/help.png", "images/help.png",
				this, "help");
		help.setPosition(CGPoint.make(760, 40));
		help.setVisible(false);

		down = CCMenu.menu(allOpen, allClose, exit, item8, item8_, item9, item9_,
				help);

		down.setPosition(CGPoint.make(0, 0));
		
		root.addChild(down);
		
		item8.setVisible(false);
		item8_.setVisible(false);
		item9.setVisible(false);
		item9_.setVisible(false);
		
		// Polls the ad and award flags 60 times a second until handleMsg finds one set.
		if (adFlag) {
			schedule("handleMsg", 1.f / 60.f);
		}
	}

	public void handleMsg(float delta) {//广告的回调函数
		// The award flag is checked first; either flag pushes AdScreen.scene(2) once, then polling
		// stops and adFlag is cleared for later instances.
		if (AwardStatusflag != null && AwardStatusflag.equals("1")) {
			 CCDirector.sharedDirector().pushScene(
			   AdScreen.scene(2));
			unschedule("handleMsg");
			adFlag = false;
		}else if (AdStatusflag != null && AdStatusflag.equals("1")) {
			CCDirector.sharedDirector().pushScene(
			  AdScreen.scene(2));
			unschedule("handleMsg");
			adFlag = false;
		}
	}
	
	
	
	/**
	 * Parses the switch JSON, stores its side values in static fields and returns the switch used
	 * for the ranking button. "status" wins over "lottoStatus", so
	 * {"lottoStatus":"0","status":"1"} returns "1"; null input returns null.
	 */
	private String getSwitch(String data) {
		String switchMM = null;
		if(data != null){
    		JSONObject jsonObj;
    		try {
    			jsonObj = new JSONObject(data);
    			if(jsonObj.has("lottoBtnStatus")){
        			PaypalNewScreen.LottoBtnFlag = jsonObj.getString("lottoBtnStatus");
        		}
				if(jsonObj.has("lottoStatus")){
					switchMM = jsonObj.getString("lottoStatus");
				}
				if(jsonObj.has("status")){
					switchMM = jsonObj.getString("status");
				}
			
    			if(jsonObj.has("url")){	
    				actUrl = jsonObj.getString("url");
    			}
    			if(jsonObj.has("codeStatus")){	
    				ExchangeActCodeflag = jsonObj.getString("codeStatus");
    			}
    			// When both the ad and award flags are "1", awardImage overwrites adImage in
    			// adImageUrl because it is read later.
    			if(jsonObj.has("adStatus")){	
    				AdStatusflag = jsonObj.getString("adStatus");
    				if(AdStatusflag != null && AdStatusflag.equals("1") 
    						&& jsonObj.has("adImage")){	
    					adImageUrl = jsonObj.getString("adImage");
    				}
    			}
    			if(jsonObj.has("awardStatus")){	
    				AwardStatusflag = jsonObj.getString("awardStatus");
    				if(AwardStatusflag != null && AwardStatusflag.equals("1") 
    						&& jsonObj.has("awardImage")){	
    					adImageUrl = jsonObj.getString("awardImage");
    				}	
    			}
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
		}	
			
		return switchMM;
	 }
	
	/**
	 * The redeem-code button stays visible only when the code switch is "1" and the activity has
	 * no stored exchange code; in every other case it is hidden.
	 */
	public static void saveExchangeActCode() {
		if(ExchangeActCodeflag != null && ExchangeActCodeflag.equals("1")){
			if(!((FishActivity) CCDirector.sharedDirector().getActivity()).getExchangeActCode().equals("")){	
				itemActive.setVisible(false);
			}
		}else{
			itemActive.setVisible(false);
		}
	}
	//兑换码按钮的回调函数
	public void activeCode(Object sender) {
		SoundEngine.playMusic(13);
		// Redeeming needs the network; otherwise the activity shows its connection-failure message
		// with type 1.
		if(Connection.isNetworkAvailable(CCDirector.sharedDirector().getActivity())){
			((FishActivity)CCDirector.sharedDirector().getActivity()).exchangeActivityCode();
		}else{
			((FishActivity)CCDirector.sharedDirector().getActivity()).connectionFail(1);
		}
	}

	public void about(Object sender) {
		// Added with a very high z-order so the about panel covers every other child.
		this.addChild(new AboutInfoScreen(), 100000, 4444);
	}
	
	private CCMenuItemImage allOpen;
	private CCMenuItemImage allClose;
	private CCMenuItemImage exit;
	private CCMenuItemImage help;
	
	/**
	 * Shows the music and sound icons that match the current settings, swaps the toggle, and
	 * slides the items up over 0.3 seconds: exit to y 110, help to 180, music to 250 and sound to
	 * 320.
	 */
	public void openMenu(Object sender) {
		if (ContextConfigure.MUSIC_BG) {
			item8.setVisible(true);
			item8_.setVisible(false);
		} else {
			item8.setVisible(false);
			item8_.setVisible(true);
		}

		if (ContextConfigure.MUSIC_SOUND) {
			item9.setVisible(true);
			item9_.setVisible(false);
		} else {
			item9.setVisible(false);
			item9_.setVisible(true);
		}

		allOpen.setVisible(false);
		allClose.setVisible(true);

		exit.setVisible(true);
		CCMoveTo exitMove = CCMoveTo
				.action(0.3f, CGPoint.make(760, 110));
		exit.runAction(exitMove);

		CCMoveTo item8Move = CCMoveTo.action(0.3f,
				CGPoint.make(760, 250));
		item8.runAction(item8Move);

		CCMoveTo item8_Move = CCMoveTo.action(0.3f,
				CGPoint.make(760, 250));
		item8_.runAction(item8_Move);

		CCMoveTo item9Move = CCMoveTo.action(0.3f,
				CGPoint.make(760, 320));
		item9.runAction(item9Move);

		CCMoveTo item9_Move = CCMoveTo.action(0.3f,
				CGPoint.make(760, 320));
		item9_.runAction(item9_Move);

		help.setVisible(true);
		CCMoveTo helpMove = CCMoveTo.action(0.3f,
				CGPoint.make(760, 180));
		help.runAction(helpMove);
	}

	/**
	 * Every item slides back to y 40 over the same 0.3 seconds; only help's move is chained to
	 * clear, which works because all the moves end together.
	 */
	public void closeMenu(Object sender) {
		allOpen.setVisible(true);
		allClose.setVisible(false);
		CCMoveTo downMove = CCMoveTo.action(0.3f, CGPoint
				.make(760, 40));
		CCCallFuncN clear = CCCallFuncN.action(this,
				"clear");
		exit.runAction(CCMoveTo.action(0.3f, CGPoint.make(
				760, 40)));

		item8.runAction(CCMoveTo.action(0.3f, CGPoint.make(
				760, 40)));

		item8_.runAction(CCMoveTo.action(0.3f, CGPoint.make(
				760, 40)));

		item9.runAction(CCMoveTo.action(0.3f, CGPoint.make(
				760, 40)));

		item9_.runAction(CCMoveTo.action(0.3f, CGPoint.make(
				760, 40)));

		CCSequence dustSeq = CCSequence.actions(downMove, clear);

		help.runAction(dustSeq);
	}

	/**
	 * Hides the collapsed items so that those stacked under the toggle can no longer be seen or
	 * touched.
	 */
	public void clear(Object sender) {
		exit.setVisible(false);
		
		item8.setVisible(false);
		item8_.setVisible(false);
		
		item9.setVisible(false);
		item9_.setVisible(false);
		
		help.setVisible(false);
	}
	
	/**
	 * The Toast is built inside a Runnable posted with runOnUiThread, because Android only shows
	 * toasts from the UI thread.
	 */
	public static void showToast(final String msg) {
		Runnable run = new Runnable() {
			@Override
			public void run() {
				Toast.makeText((FishActivity)(CCDirector.sharedDirector()
						.getActivity()), msg, Toast.LENGTH_SHORT).show();
			}
		};
		((FishActivity)(CCDirector.sharedDirector().getActivity()))
				.runOnUiThread(run);
	}
	
	 /**
	  * Challenge-mode entry, which needs the network. regsiterBack "0000" pushes the registration
	  * scene; "0006" refreshes rank and game data and goes to ReadyLayer when the game data answer
	  * is "0000"; "0004" shows a parameter toast. A null regsiterBack makes equals throw, and the
	  * outer catch shows the network-error toast.
	  */
	 public void ranking(Object sender){
	    	
	    	try {
			    MobclickAgent.onEvent((FishActivity)(CCDirector.sharedDirector().getActivity()),"intochallenge");//进入挑战房间
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	
	    	
	    	if(Connection.isNetworkAvailable((FishActivity)CCDirector.sharedDirector().getActivity())){
	    		try {
					if(regsiterBack.equals("0000")){
						CCDirector.sharedDirector().pushScene(RegisterLayer.scene(2));//注册
					}
					else
					if(regsiterBack.equals("0006")){
						try {
							// getList is called for its side effect of filling the rank fields of
							// RankingLayer; its returned list is ignored.
							getList(FishMMClientUtil.getFishMMRank("1", "1", RegisterLayer.platform, "cn", Connection.getImei(), "4", ContextConfigure.CHANNEL));// 刷新用户排名信息列表
							String infoBack = getInfo(FishMMClientUtil.getGameData("4", Connection.getImei(),RegisterLayer.platform));
							if(infoBack != null){
								
								if(infoBack.equals("0000")){
									regsiterBack =  "0006";
									CCDirector.sharedDirector().replaceScene(ReadyLayer.scene(2) );
								}else{
									showToast("参数错误");
								}
							}else{
								showToast("网络获取错误");
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else if(regsiterBack.equals("0004")){
						showToast("参数异常");
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToast("网络异常");
				}
	    	}else{
	    		showToast("挑战模式必须联网，请检查网络");
	    	}
	    }

	/**
	 * Always returns an empty list. When rtnCode is "0000", it copies best score, best rank,
	 * current rank and current value from the first "myrank" entry into RankingLayer; a missing
	 * key or a non-numeric value is caught, and the fields set before it keep their new values.
	 */
	public static List<Map<String, String>> getList(String str) {
		List<Map<String, String>> maps = new ArrayList<Map<String, String>>();
		if(str !=null){
			try {
				JSONObject obj = new JSONObject(str);
				if(obj.getString("rtnCode").equals("0000")){
					JSONArray jsonArray = obj.getJSONArray("myrank");
					JSONObject subJson = jsonArray.getJSONObject(0);
					RankingLayer.bestScore = Integer.valueOf(subJson.getString("bestScore"));
					RankingLayer.bestRank = Integer.valueOf(subJson.getString("bestRank"));
					RankingLayer.currentRank = Integer.valueOf(subJson.getString("currentRank"));
					RankingLayer.currentValue= Integer.valueOf(subJson.getString("currentValue"));
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return maps;
	}
	
	/**
	 * Returns the rtnCode, or null for null input. "mobile" is copied to PaypalNewScreen.mmArgs
	 * whatever the code, and rtnCode is assigned before "gamedata" is read, so a reply without
	 * gamedata still returns its code.
	 */
	public static String getInfo(String str){
		Log.e("getInfo", String.valueOf(str));
		String rtnCode = null;
		if(str!=null){
			try {
				JSONObject json=new  JSONObject(str);
				rtnCode = json.getString("rtnCode");
				
				if(json.has("mobile")){
					PaypalNewScreen.mmArgs = json.getString("mobile");
				}
				
				String gamedata = json.getString("gamedata");
				
				if(rtnCode.equals("0000")){
					// gamedata holds a JSON object as a string, so it is parsed a second time
					// before the coin and prop counts are read.
					json=new  JSONObject(gamedata);
					RankingLayer.rankingCoin = Integer.valueOf(json.getString("rankingCoin"));
					RankingLayer.prop_yulei_ranking = Integer.valueOf(json.getString("prop_yulei_ranking"));
					RankingLayer.prop_starfish_ranking = Integer.valueOf(json.getString("prop_starfish_ranking"));
					RankingLayer.prop_lightning_ranking = Integer.valueOf(json.getString("prop_lightning_ranking"));
					RankingLayer.prop_yuanzipao_ranking =  Integer.valueOf(json.getString("prop_yuanzipao_ranking"));
				}	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rtnCode;
	}


	/**
	 * Returns null for null input or when the text is not a JSON object, because appinfo is
	 * created only after parsing succeeds; keys that are missing leave their AppInfo fields unset.
	 */
	private AppInfo parseJson(String data) {
		AppInfo appinfo = null;
			if(data != null){
				try {
					JSONObject jsonObj = new JSONObject(data);
					appinfo = new AppInfo();
					if(jsonObj.has("title")){
						String title = jsonObj.getString("title");
						appinfo.setTitle(title);
					}
		    		if(jsonObj.has("desc")){
		    			String desc = jsonObj.getString("desc");
		    			appinfo.setDesc(desc);
		    		}
		    		if(jsonObj.has("download")){
		    			String download= jsonObj.getString("download");
		    			appinfo.setDownLoad(download);
		    		}
		    		if(jsonObj.has("pack")){
		    			String pack = jsonObj.getString("pack");
		    			appinfo.setPackages(pack);
		    		}
		    		if(jsonObj.has("packsize")){
		    			String packsize = jsonObj.getString("packsize");
		    			appinfo.setPacksize(packsize);
		    		}
		    		if(jsonObj.has("switch")){
		    			String switchOn = jsonObj.getString("switch");
		    			appinfo.setSwitchOn(switchOn);
		    		}
		    		if(jsonObj.has("award")){
		    			String award = jsonObj.getString("award");
		    			appinfo.setAward(award);
		    		}
		    			
				} catch (JSONException e) {
					e.printStackTrace();
				}
	    		
			}
		return appinfo;
	}
    
	/**
	 * Opens the forum page in the browser through an ACTION_VIEW intent.
	 */
	public void click91(Object sender) {
		FishActivity act = (FishActivity) CCDirector.sharedDirector()
				.getActivity();
		Uri uri = Uri.parse("http://bbs.18183.com/forum-buyuhaidilao-1.html");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		act.startActivity(intent);
	}
	public void feedback(Object sender){
		Log.e("feedback","feedback");
		try {
			// Feedback goes through the agent held by FishActivity; any failure is only logged.
			FishActivity.agent.startFeedbackActivity();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
    

	/**
	 * Leaves this screen for the bind screen, then logs the analytics event.
	 */
	public void bindApp(Object sender){
    	CCDirector.sharedDirector().replaceScene(bindAppScreen.scene());
    	try {
    		MobclickAgent.onEvent((FishActivity)CCDirector.sharedDirector().getActivity(), "bind-devil1");
    	} catch (Exception e) {
    		
    		e.printStackTrace();
    	}
       }
	
	/**
	 * Marks the promoted app as bound, credits appInfo's award as coins and shows a toast on the
	 * UI thread. When offline, the bind id is overwritten with "doneFail" so the next online
	 * FishScreen sends the reward event, and all four promotion items are hidden.
	 */
	public void bindAppDone(Object sender){
		
    	((FishActivity)CCDirector.sharedDirector().getActivity()).saveBindId("done", appInfo.getPackages());
    	((FishActivity)CCDirector.sharedDirector().getActivity()).addCoinBy(Integer.valueOf(appInfo.getAward()), 2, 1);
    	Runnable action = new Runnable() {

			@Override
			public void run() {
				Toast.makeText(CCDirector.sharedDirector().getActivity(),
						"你获得了 " + appInfo.getAward() + " 个金币!", Toast.LENGTH_LONG)
						.show();
			
			}
		};
		CCDirector.sharedDirector().getActivity().runOnUiThread(action);
		if(Connection.isNetworkAvailable((FishActivity)CCDirector.sharedDirector().getActivity())){
			try {
	    		MobclickAgent.onEvent((FishActivity)CCDirector.sharedDirector().getActivity(), "bind-devil3");
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
		}else{
			((FishActivity)CCDirector.sharedDirector().getActivity()).saveBindId("doneFail", appInfo.getPackages());
		}
 
    	lingjiang.setVisible(false);
    	lingjiangBtn.setVisible(false);
    	tuiguangBtn.setVisible(false);
    	tuiguang.setVisible(false);
       }

	 /**
	  * Collects the package names of all installed apps and reports whether packageName is among
	  * them; a null or unknown name gives false.
	  */
	 private  boolean isAvilible(Context context, String packageName){
		 //获取所有已安装程序的包信息
		 List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
		 //用于存储所有已安装程序的包名
		 List<String> pName = new ArrayList<String>();
		 //从pinfo中将包名字逐一取出，压入pName list中
		 if(pinfo != null){
			 for(int i = 0; i < pinfo.size(); i++){
			 String pn = pinfo.get(i).packageName;
			 pName.add(pn);
			 }
		 }
		 //判断pName中是否有目标程序的包名，有TRUE，没有FALSE
		 return pName.contains(packageName); 
	 }

    
	/**
	 * Shared start path for the start and level buttons. addLayers must run first, because the
	 * later steps reach TopLayer as child 2 of the activity's result.
	 */
	public void startGame() {
		FishActivity activity = (FishActivity) CCDirector.sharedDirector()
				.getActivity();
		activity.mogoTag = true;
		
		
		((FishActivity) CCDirector.sharedDirector().getActivity())
				.changeFishMusic(1);

		((FishActivity) CCDirector.sharedDirector().getActivity()).addLayers();

		// The network gift layer is added once the stored holiday purchase value differs from the
		// analytics online parameter "networkGift", on the "yidong" buy style when the Baidu SDK
		// is off.
		try {
			if (!Connection.getUmengMobclickAgent("networkGift")
					.equals(((FishActivity) CCDirector.sharedDirector()
							.getActivity()).getHolidayNetWorkBuy())
					&& FishActivity.buyStyle.equals("yidong")&& !ContextConfigure.ISBAIDUSDKOPEN) {
				((TopLayer) ((FishActivity) CCDirector.sharedDirector()
						.getActivity()).result.getChild(2))
						.addAwardLayer(
								5, 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// The update gift is paid when the stored version is lower than CLIENT_VERSION, for
			// example 1.2 < 1.3 gives 200 coins. The new version is then saved, so the gift is
			// paid once per version, and a version that is not a number is caught and gives
			// nothing.
			float realversion = Float.valueOf(((FishActivity) CCDirector
					.sharedDirector().getActivity()).getUpdateGift());
			float serviceVersion =Float.valueOf(
					ContextConfigure.CLIENT_VERSION).floatValue();
			if (realversion < serviceVersion) {
				((FishActivity) CCDirector.sharedDirector().getActivity())
						.addCoinBy(200, 2, 1);
				showToast("更新有礼，赠送您200金币");
				((FishActivity) CCDirector.sharedDirector().getActivity())
						.saveUpdateGift(ContextConfigure.CLIENT_VERSION);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (EveryDayScreen.isFirstTimeLoad()) {
				((TopLayer) ((FishActivity) CCDirector.sharedDirector()
						.getActivity()).result.getChild(2)).addEveryDayAward();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Hands out challenge items held on the server when it reports them as not yet received
		// and MMflag is "00"; a null MMflag throws and is caught.
		if(Connection.isNetworkAvailable((FishActivity)CCDirector.sharedDirector().getActivity())){
			try {
				if(FishMMClientUtil.optionUserReceiveItem(Connection.getImei(),RegisterLayer.platform,"4").equals("false")&& MMflag.equals("00")){
					RankingLayer.getInfo(FishMMClientUtil.getGameData("4", Connection.getImei(),RegisterLayer.platform));
					if(RankingLayer.prop_starfish_ranking > 0){
						((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(2)).buyStarfishMess(RankingLayer.prop_starfish_ranking);
					}
					if(RankingLayer.prop_yulei_ranking > 0){
						((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(2)).buyYuLeiMess(RankingLayer.prop_yulei_ranking);
					}
					if(RankingLayer.prop_lightning_ranking> 0){
						((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(2)).buyLightningMess(RankingLayer.prop_lightning_ranking);
					}
					if(RankingLayer.prop_yuanzipao_ranking> 0){
						((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(2)).buyYuanzipaofishMess(RankingLayer.prop_yuanzipao_ranking);
					}
					((FishActivity) CCDirector.sharedDirector().getActivity())
					.addCoinBy(RankingLayer.rankingCoin, 2, 1);
					// Counts are zeroed after the grant so the same items are not handed out again
					// from these static fields, and the game is saved before the server is told
					// the items were received.
					RankingLayer.prop_starfish_ranking = 0;
					RankingLayer.prop_yulei_ranking = 0;
					RankingLayer.prop_lightning_ranking = 0;
					RankingLayer.prop_yuanzipao_ranking = 0;
					RankingLayer.rankingCoin = 0;
					RegisterLayer.post();
					showToast("您已成功领取有奖挑战库存");
					((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result
							.getChild(2)).saveGame();
					((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result
	            			.getChild(2)).saveUserInformation();
					FishMMClientUtil.getFishMMItemCallback(Connection.getImei(),"4");
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		
	}

	/**
	 * Starts the paid level mode at level 1 with every counter reset, then falls through to the
	 * normal start.
	 */
	public void playLevelGame(Object sender) {
		FishPlayLevel.PLAY_LEVEL_FLAG = true;
		FishPlayLevel.PLAY_LEVEL_ID = 1;
		FishPlayLevel.startPlayLevel = System.currentTimeMillis();
		FishPlayLevel.startLevel = System.currentTimeMillis();
		FishPlayLevel.PLAY_LEVEL_AGAIN_TIMES = 0;
		FishPlayLevel.PLAY_LEVEL_THISAGAIN_TIMES = 0;
		FishPlayLevel.PLAY_LEVEL_SUB_COINS = 0;
		FishPlayLevel.PLAY_LEVEL_NUMBER = 0;
		FishPlayLevel.PLAY_LEVEL_GET_COINS = 0;
		// Seconds since the game started, truncated: 95,400 ms gives 95.
		int receivePlayLevelTime = (int)((FishPlayLevel.startPlayLevel - FishPlayLevel.startGame) / 1000L);
		//插入进入收费关后的操作数据
		Connection.insertPlayLevelActionInfo(18, receivePlayLevelTime, 0, 0, 0, 0);
		// The action is always recorded locally with code 18 and pushed to the server only when
		// online.
		if (Connection.isNetworkAvailable((FishActivity) CCDirector
				.sharedDirector().getActivity())) {
			Connection.postPlayLevelActionInfoToServer();
		}
		startGame();
	}
	
	/**
	 * Opens RankActivity with the rank URL when online; otherwise a dialog is posted to the UI
	 * thread because FishDialog builds UI.
	 */
	public void rankPlayLevel(Object sender) {
		if (Connection.isNetworkAvailable((FishActivity) CCDirector
				.sharedDirector().getActivity())) {
			Log.d("loadPlayLevelRank","loadPlayLevelRank");

			String url = FishPlayLevel.getRankUrl();
			Intent intent = new Intent((FishActivity)CCDirector.sharedDirector().getActivity(), RankActivity.class);
			intent.putExtra("RANKURL", url);
			CCDirector.sharedDirector().getActivity().startActivity(intent);
			
		} else {
			Runnable message = new Runnable() {
				@Override
				public void run() {
					FishDialog.showSureDialog(null, "您的网络未打开，请连接后再查看排行榜！");
				}
			};
			CCDirector.sharedDirector().getActivity()
					.runOnUiThread(message);
		}
	}
	
	/**
	 * Start button: starts the game, then, when online with the switch on and regsiterBack "0000",
	 * pushes the registration scene on top of it.
	 */
	public void startGame(Object sender) {
		startGame();	
		if(Connection.isNetworkAvailable((FishActivity)CCDirector.sharedDirector().getActivity())&& MMflag != null && MMflag.equals("1") ){
			try {
				if(regsiterBack.equals("0000")){
					CCDirector.sharedDirector().pushScene(RegisterLayer.scene(2));//注册
				}
			} catch (Exception e) {
				e.printStackTrace();
				showToast("网络异常");
			}
			
		}
	}
	
	@Override
	public void onExit() {
		super.onExit();
		// Bubbles exist only when particles are enabled, so each one is released by id only if it
		// was created.
		if (bubble1 != null) {
			ParticleFactory.releaseBubble(bubble1.getId());
		}
		if (bubble2 != null) {
			ParticleFactory.releaseBubble(bubble2.getId());
		}
	}

	Particle bubble1;
	Particle bubble2;
	private CCSprite tuiguang;
	private CCMenuItemImage tuiguangBtn;
	private CCSprite lingjiang;
	private CCMenuItemImage lingjiangBtn;

	/**
	 * The whole scene is scaled by SCALEFIT, which the constructor offsets for the background.
	 */
	public static CCScene scene() {
		CCScene result = CCScene.node();
		result.addChild(new FishScreen());
		result.setScale(FishActivity.SCALEFIT);
		return result;
	}

	CCMenuItemImage bindApp;
	Thread newGameThread;

	/**
	 * Runs on its own thread. It expects a JSON array of exactly two entries: entry 0's id, when
	 * it differs from the stored new-game id, shows the badge, and entry 1's id, when it differs
	 * from the stored ad id, posts popNews to the UI thread. A failed download gives null, and
	 * nothing happens.
	 */
	Runnable newGameTask = new Runnable() {

		@Override
		public void run() {
			String adID = ((FishActivity) CCDirector.sharedDirector()
					.getActivity()).getNewGameId();
			String nowADID = ((FishActivity) CCDirector.sharedDirector()
					.getActivity()).getNewGameADId();
			String newsString = Connection.getString("http://www.game.example/newgame?eventSubmit_getNews");
			if (newsString != null) {
				try {
					newsList = new JSONArray(newsString);

					if (newsList != null && newsList.length() == 2) {
						isNewGameId = ((JSONObject) newsList.get(0))
								.getString("newid");

						String nowADID_ = ((JSONObject) newsList.get(1))
								.getString("newid");
						if (!nowADID.equals(nowADID_)) {
							((FishActivity) CCDirector.sharedDirector()
									.getActivity()).runOnUiThread(popNews);
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (isNewGameId != null && !isNewGameId.equals(adID)) {
					newGame.setVisible(true);
				}
			}
		}

	};

	/**
	 * Shows the second news entry's title, comment and id in an ad dialog; it runs only after
	 * newGameTask has filled newsList.
	 */
	Runnable popNews = new Runnable() {

		@Override
		public void run() {
			try {
				FishDialog.showADDialog(((JSONObject) newsList.get(1))
						.getString("title"), ((JSONObject) newsList.get(1))
						.getString("comment"), ((JSONObject) newsList.get(1))
						.getString("newid"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	};

	public void facebook(Object sender) {
	}

	public void twitter(Object sender) {
	}

	/**
	 * Opens the microblog page in the browser.
	 */
	public void sina(Object sender) {
		Uri uri = Uri.parse("http://weibo.com/example");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		CCDirector.sharedDirector().getActivity().startActivity(intent);
	}

	public void qq(Object sender) {
		Uri uri = Uri.parse("http://t.qq.com/example");

		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		CCDirector.sharedDirector().getActivity().startActivity(intent);
	}

	public void showad(Object sender) {
		boolean isCheckInvalid = FishActivity.isCheckInvalid;
	}

	public static String MMflag = null;
	
    public void kuaiya(Object sender) {
		if (!flag_sdkInitialize) {
			flag_sdkInitialize  = true;
			
		}
 	}
	
	public void order(Object sender) {
		FishActivity act = (FishActivity) CCDirector.sharedDirector()
				.getActivity();
		Uri uri = Uri.parse("market://details?id=com.sg.melvono.fish.google");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		act.startActivity(intent);
	}

	public void exit(Object sender) {
		((FishActivity) CCDirector.sharedDirector().getActivity()).exit();
	}
	
	
	public void help(Object sender){
			CCDirector.sharedDirector().replaceScene(
					HelpScreen.scene());
	}
	
	/**
	 * Always true, so the holiday logo is always chosen.
	 */
	public static boolean isHoliday() {
		return true;
	}
	/**
	 * On the AIYOUXI channel it launches the installed store app, and when launching throws, the
	 * catch opens a web page instead. Other channels show the activity's more-games view on SDK
	 * levels above 7 or open the URL from R.string.more; both then save the news id as seen and
	 * hide the badge.
	 */
	public void more(Object sender) {
		if (ContextConfigure.CHANNEL.equals(ContextConfigure.AIYOUXI_CHANNEL)) {
			try {
				Intent intent = CCDirector.sharedDirector().getActivity()
						.getPackageManager()
						.getLaunchIntentForPackage("com.egame");
				CCDirector.sharedDirector().getActivity().startActivity(intent);
			} catch (Exception e1) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri
						.parse("http://wapgame.189.cn/hd/yx?VAF=20110041"));
				CCDirector.sharedDirector().getActivity().startActivity(intent);
			}

		} else {
			try {
					if(Build.VERSION.SDK_INT > 7){
				final FishActivity act = (FishActivity) CCDirector.sharedDirector()
						.getActivity();
				Runnable action = new Runnable() {

					@Override
					public void run() {
						act.addMoreView();
					}
				};
				act.runOnUiThread(action);
					}else{
						FishActivity act = (FishActivity) CCDirector.sharedDirector()
								.getActivity();
						Uri uri = Uri.parse(act.getResources().getString(R.string.more));
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						act.startActivity(intent);
					}
				if (isNewGameId != null) {
					((FishActivity) CCDirector.sharedDirector().getActivity())
							.saveNewGameId(isNewGameId);
					newGame.setVisible(false);
				}
			} catch (Resources.NotFoundException e1) {
				e1.printStackTrace();
			}

		}
	}
	/**
	 * Flips the global music setting, swaps the visible icon to match, then lets the activity
	 * start or pause the background music.
	 */
	public void bgMusic(Object sender){
		if(ContextConfigure.MUSIC_BG){
			ContextConfigure.MUSIC_BG = false;
			item8.setVisible(false);
			item8_.setVisible(true);
		}else{
			ContextConfigure.MUSIC_BG = true;
			item8.setVisible(true);
			item8_.setVisible(false);
		}
		((FishActivity) CCDirector.sharedDirector().getActivity()).startOrPauseBGMusic();
	}
	
	/**
	 * Flips the global sound-effect setting, swaps the icon and lets the activity apply it.
	 */
	public void sound(Object sender){
		if(ContextConfigure.MUSIC_SOUND){
			ContextConfigure.MUSIC_SOUND = false;
			item9.setVisible(false);
			item9_.setVisible(true);
		}else{
			ContextConfigure.MUSIC_SOUND = true;
			item9.setVisible(true);
			item9_.setVisible(false);
		}
		((FishActivity) CCDirector.sharedDirector().getActivity()).startOrPauseSound();
	}
}
