/*
 * Builds the ranked-mode ready screen and handles its buttons. The panel shows the player's name,
 * best score, rank, coin and four prop counts, all read from static fields of `RegisterLayer` and
 * `RankingLayer`, and it has buttons for buy, help, close, start and info. Building the screen
 * sets the static `isRankPay` to true. Closing the screen, or starting while online, sets it back
 * to false, so other code can tell that this screen is open. Buy and start both check the network
 * first and only show a toast when it is unavailable. Help toggles a help image that starts
 * hidden, and `clear` only hides it.
 */
package com.sg.melvono.fish.rank;

import android.content.Intent;
import android.net.Uri;

import com.sg.melvono.fish.FishActivity;
import com.sg.melvono.fish.FishScreen;
import com.sg.melvono.fish.paypal.PaypalNewScreen;
import com.sg.melvono.fish.util.Connection;
import com.sg.melvono.fish.util.ContextConfigure;
import com.umeng.analytics.MobclickAgent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class ReadyLayer extends CCLayer {
	public static boolean isRankPay = false;
	private CCSprite fit;
	private CCSprite helpPic;
	int i = 0;

	/**
	 * Wraps a new layer in a new scene and scales the whole scene by `FishActivity.SCALE`. The
	 * type goes straight to the constructor, where it only chooses the background.
	 */
	public static CCScene scene(int type) {
		CCScene scene = CCScene.node_2();
		CCLayer layer = new ReadyLayer(type);
		scene.addChild(layer);
		scene.setScale(FishActivity.SCALE);
		return scene;
	}

	public ReadyLayer(int type) {
		isRankPay = true;
		this.setIsTouchEnabled(true);
		CGSize winSize = CCDirector.sharedDirector().winSize();
		String stringname = "images/bg/setting.jpg";
		// Type 2 uses the background numbered by `ContextConfigure.FISHBGID`. Every other value,
		// including 0 and 1, keeps the settings background.
		if(type == 2){
			stringname = "images/bg/fishshadebg_"+ContextConfigure.FISHBGID+".jpg";
		}
		CCSprite bg = CCSprite.sprite(stringname);
		bg.setPosition(CGPoint.make(winSize.width / 2, winSize.height / 2));
		this.addChild(bg, 0, 2);

		fit = CCSprite.sprite("images/no.png");
		fit.setPosition(CGPoint.make(winSize.width / 2, winSize.height / 2));
		// The scene is already scaled by `SCALE`, so scaling `fit` by `SCALEFIT/SCALE` gives it an
		// on-screen scale of exactly `SCALEFIT`. For example, `SCALE` 1.5 and `SCALEFIT` 1.2 give
		// `fit` a scale of 0.8 and an on-screen scale of 1.2. All panel and menu positions below
		// are in `fit`'s own coordinates.
		fit.setScale(FishActivity.SCALEFIT / FishActivity.SCALE);
        this.addChild(fit);
        CCSprite regiterBg = CCSprite.sprite("images/rank/readyBg.png");
        regiterBg.setPosition(400,260);
        fit.addChild(regiterBg);

        // Shared baseline y for the name, score and rank row, so these three stay aligned if it
        // changes.
        int hight = 365;
        CCLabel myName = CCLabel.makeLabel(RegisterLayer.username,null,20);
        myName.setAnchorPoint(0,0);
        myName.setPosition(177, hight);
        regiterBg.addChild(myName);
        // The atlas draws each character from a strip of 17x23 cells, located by its offset from
        // '0'. The text must therefore use only characters that the strip image holds.
        CCLabelAtlas myCoinNum = CCLabelAtlas.label(
				"" + RankingLayer.bestScore, "images/rank/myRankNum.png", 17, 23, '0');
        myCoinNum.setAnchorPoint(0,0);
        myCoinNum.setPosition(447, hight);
        regiterBg.addChild(myCoinNum);
        CCLabelAtlas myRankNum = CCLabelAtlas.label(
				"" + RankingLayer.currentRank, "images/rank/myRankNum.png", 17, 23, '0');
        myRankNum.setAnchorPoint(0,0);
        myRankNum.setPosition(585, hight);
        regiterBg.addChild(myRankNum);
        CCSprite myrank = CCSprite.sprite("images/rank/other.png");
        myrank.setAnchorPoint(0,0);
        myrank.setPosition(583, hight);
        regiterBg.addChild(myrank);
        // Ranks up to 100 show the digit atlas. Higher ranks hide it and show the `other.png`
        // sprite at almost the same spot instead, so only one of the two is ever visible. For
        // example, rank 57 shows "57", and rank 250 shows the sprite.
        if(RankingLayer.currentRank <= 100){
        	myrank.setVisible(false);
        }else{
        	myRankNum.setVisible(false);
        }

        // `String.valueOf(...).toString()` yields the same string as `valueOf` alone. These four
        // counters share one atlas with 24x24 cells.
        CCLabelAtlas valueCoin = CCLabelAtlas.label(
				String.valueOf(RankingLayer.rankingCoin).toString(), "images/rank/readycoin_num.png", 20, 25, '0');
        valueCoin.setAnchorPoint(0,0);
        valueCoin.setPosition(182,310);
        regiterBg.addChild(valueCoin);
        CCLabelAtlas valueItem1 = CCLabelAtlas.label(
				String.valueOf(RankingLayer.prop_starfish_ranking).toString(), "images/rank/readydaoju_num.png", 24, 24, '0');
        valueItem1.setAnchorPoint(0,0);
        valueItem1.setPosition(234,228);
        regiterBg.addChild(valueItem1);
        CCLabelAtlas valueItem2 = CCLabelAtlas.label(
				String.valueOf(RankingLayer.prop_yulei_ranking).toString(), "images/rank/readydaoju_num.png", 24, 24, '0');
        valueItem2.setAnchorPoint(0,0);
        valueItem2.setPosition(332,228);
        regiterBg.addChild(valueItem2);
        CCLabelAtlas valueItem3 = CCLabelAtlas.label(
				String.valueOf(RankingLayer.prop_yuanzipao_ranking).toString(), "images/rank/readydaoju_num.png", 24, 24, '0');
        valueItem3.setAnchorPoint(0,0);
        valueItem3.setPosition(425,228);
        regiterBg.addChild(valueItem3);
        CCLabelAtlas valueItem4 = CCLabelAtlas.label(
        		String.valueOf(RankingLayer.prop_lightning_ranking).toString(), "images/rank/readydaoju_num.png", 24, 24, '0');
        valueItem4.setAnchorPoint(0,0);
        valueItem4.setPosition(518,228);
        regiterBg.addChild(valueItem4);
        
		// Tags 0 to 3 tell `buy` which of the four buttons was pressed, running left to right at x
		// 195, 335, 480 and 625. The tag is the only thing passed on to payment.
		CCMenuItemImage buyItme1 = CCMenuItemImage.item(
				"images/rank/item1_1.png", "images/rank/item1_2.png", this,
				"buy");
		buyItme1.setTag(0);
		buyItme1.setPosition(195, 148);
		CCMenuItemImage buyItme2 = CCMenuItemImage.item(
				"images/rank/item2_1.png", "images/rank/item2_2.png", this,
				"buy");
		buyItme2.setTag(1);
		buyItme2.setPosition(335, 148);
		CCMenuItemImage buyItme3 = CCMenuItemImage.item(
				"images/rank/item3_1.png", "images/rank/item3_2.png", this,
				"buy");
		buyItme3.setTag(2);
		buyItme3.setPosition(480, 148);
		CCMenuItemImage buyItme4 = CCMenuItemImage.item(
				"images/rank/item4_1.png", "images/rank/item4_2.png", this,
				"buy");
		buyItme4.setTag(3);
		buyItme4.setPosition(625, 148);
		CCMenuItemImage help = CCMenuItemImage.item(
				"images/rank/help1.png", "images/rank/help2.png", this,
				"help");
		help.setPosition(95, 454);
		CCMenuItemImage close = CCMenuItemImage.item(
				"images/rank/reportback1.png", "images/rank/reportback2.png", this,
				"close");
		close.setPosition(253, 25);
		CCMenuItemImage continueBtn = CCMenuItemImage.item(
				"images/rank/start1.png", "images/rank/start2.png", this,
				"start");
		continueBtn.setPosition(522, 25);
		CCMenuItemImage info = CCMenuItemImage.item(
				"images/rank/actInfo.png", "images/rank/actInfo.png", this,
				"info");
		info.setPosition(763, 60);
		// The menu sits at the origin so each item keeps its own `fit`-relative position.
		// Callbacks are looked up by method name on this layer, so renaming `buy`, `help`,
		// `close`, `start` or `info` breaks the matching button.
		CCMenu menu = CCMenu.menu(info, close, continueBtn, buyItme1, buyItme2, buyItme3, buyItme4,help);
		menu.setPosition(CGPoint.make(0, 0));
		fit.addChild(menu);
		
		helpPic = CCSprite.sprite("images/rank/rankHelp.png");
		helpPic.setAnchorPoint(0, 0);
		helpPic.setPosition(120, 180);
		// Z-order 11111 draws the help image above the panel and the menu.
		fit.addChild(helpPic,11111);
		helpPic.setVisible(false);
		
	}
	
	/**
	 * Opens `FishScreen.actUrl` in an external viewer through `ACTION_VIEW`, with no network
	 * check.
	 */
	public void info(Object object){
		FishActivity act = (FishActivity) CCDirector.sharedDirector()
		.getActivity();
        Uri uri = Uri.parse(FishScreen.actUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        act.startActivity(intent);
	}
	
	/**
	 * The field `i` flips between 0 and 1 on each press, so the first press shows the help image
	 * and the second hides it.
	 */
	public void help(Object object){
		if(i == 0){
			helpPic.setVisible(true);
			i = 1;
		}else if(i == 1){
			helpPic.setVisible(false);
			i = 0;
		}
		
	}
	
	
	/**
	 * Hides the help image but leaves `i` unchanged.
	 */
	public void clear(){
		helpPic.setVisible(false);
	}
	
	public void buy(Object object) {
		boolean networkAvailable = Connection
				.isNetworkAvailable((FishActivity) CCDirector
						.sharedDirector().getActivity());
		if (networkAvailable) {
			CCMenuItemImage item = (CCMenuItemImage) object;
			
			// This local `i` shadows the help toggle field, so buying never changes the toggle.
			int i = item.getTag();

			PaypalNewScreen.smsPay(i);
			
		} else {
			FishScreen.showToast("挑战模式必须联网，请检查网络");
		}
	}
	
	/**
	 * Clears `isRankPay` before replacing, not popping, the current scene with a new `FishScreen`
	 * scene.
	 */
	public void close(Object object){
		isRankPay  = false;
		CCDirector.sharedDirector().replaceScene(FishScreen.scene());
	}
	
	/**
	 * When online, this clears `isRankPay` and sets `FishScreen.rankFlag`, then logs an analytics
	 * event. The event call is wrapped so that a logging failure cannot stop the start. It then
	 * switches to music 1 and asks the activity to add the game layers, without replacing this
	 * scene itself.
	 */
	public void start(Object object) {
		boolean networkAvailable = Connection
				.isNetworkAvailable((FishActivity) CCDirector
						.sharedDirector().getActivity());
		if (networkAvailable) {
			isRankPay  = false;
			FishScreen.rankFlag = true;
			try{
				MobclickAgent.onEvent((FishActivity) CCDirector
						.sharedDirector().getActivity(), "begintochallenge");
			}catch(Exception e){
				e.printStackTrace();
			}
			((FishActivity)CCDirector.sharedDirector().getActivity()).changeFishMusic(1);
			((FishActivity)CCDirector.sharedDirector().getActivity()).addLayers();
		} else {
			FishScreen.showToast("挑战模式必须联网，请检查网络");
		}
	
	}
}
