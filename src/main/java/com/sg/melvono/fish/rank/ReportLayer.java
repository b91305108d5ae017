/*
 * Shows the end-of-round ranking report. Building the layer first asks the SDK for the ranking
 * list, then draws the background, this round's coin gain and the best score held by RankingLayer,
 * plus a close button. Closing asks for the ranking and the game data again, and moves to the
 * ReadyLayer scene only when the server accepts.
 */
package com.sg.melvono.fish.rank;

import com.callenia.sdk360.util.FishMMClientUtil;
import com.sg.melvono.fish.FishActivity;
import com.sg.melvono.fish.FishScreen;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.util.Connection;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.Encoder;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * 排行榜
 */
public class ReportLayer extends CCLayer {
	private CCSprite fit;

	/**
	 * The new scene gets a single ReportLayer and is scaled by FishActivity.SCALE, so every child
	 * is drawn at that scale.
	 */
	public static CCScene scene(int clickType) {
		CCScene s = CCScene.node_2();
		ReportLayer layer = new ReportLayer(clickType);
		s.addChild(layer);
		s.setScale(FishActivity.SCALE);
		return s;
	}

	public ReportLayer(int clickType) {
		super();
		
		// 调用系统方法获取排行榜
		try{
			// A failed ranking request is only printed, and the layer is still built. The
			// best-score label then shows whatever RankingLayer.bestScore already holds.
			RankingLayer.getList(FishMMClientUtil.getFishMMRank("1",
					"1", RegisterLayer.platform, "cn",Connection.getImei(),"4",ContextConfigure.CHANNEL));
		}catch(Exception e){
			e.printStackTrace();
		}
		
		this.setIsTouchEnabled(true);
		CGSize wins = CCDirector.sharedDirector().winSize();

		String bgPic = "images/bg/setting.jpg";
		// Only clickType 2 switches to the shaded fish background numbered by
		// ContextConfigure.FISHBGID; any other value keeps setting.jpg.
		if (clickType == 2) {
			// 换背景图 bg
			bgPic = "images/bg/fishshadebg_" + ContextConfigure.FISHBGID
					+ ".jpg";
		}

		CCSprite bg = CCSprite.sprite(bgPic);
		bg.setPosition(CGPoint.make(wins.width / 2, wins.height / 2));
		this.addChild(bg, 0, 2);

		fit = CCSprite.sprite("images/no.png");
		fit.setPosition(CGPoint.make(wins.width / 2, wins.height / 2));
		// The scene is already scaled by SCALE, so dividing by it gives fit a net scale of
		// SCALEFIT. For example, SCALEFIT 1.2 and SCALE 1.5 give 0.8, and 0.8 × 1.5 = 1.2.
		fit.setScale(FishActivity.SCALEFIT / FishActivity.SCALE);
		this.addChild(fit);

		CCSprite _bg = CCSprite.sprite("images/rank/reportBg.png");
		_bg.setPosition(400, 240);
		fit.addChild(_bg);
		
		String score ;
		// A gain of "0" is stored as plain text and shown as it is; any other value is decrypted
		// first.
		if ( TopLayer.rankGainCoin.equals("0")){
			score ="0";
		}else{
			score = Encoder.decryptAES(TopLayer.rankGainCoin,"abcd");
		}
		
		// 本局所得金币
		CCLabelAtlas labelValueItem1 = CCLabelAtlas.label(score,
				"images/rank/readydaoju_num.png", 24, 24, '0');
		// With the anchor at the lower-left corner, the digits start at x 252 and grow to the
		// right whatever their count.
		labelValueItem1.setAnchorPoint(0, 0);
		labelValueItem1.setPosition(252, 140);
		_bg.addChild(labelValueItem1);

		// 最佳成绩
		CCLabelAtlas labelValueItem2 = CCLabelAtlas.label(
				String.valueOf(RankingLayer.bestScore).toString(),
				"images/rank/readydaoju_num.png", 24, 24, '0');
		labelValueItem2.setAnchorPoint(0, 0);
		labelValueItem2.setPosition(252, 90);
		_bg.addChild(labelValueItem2);

		// 关闭
		CCMenuItemImage closeBtn = CCMenuItemImage.item(
				"images/rank/closeBtn1.png", "images/rank/closeBtn2.png", this,
				"close");
		closeBtn.setPosition(430, 283);
		CCMenu closeMenu = CCMenu.menu(closeBtn);
		// Putting the menu at the origin makes closeBtn's (430, 283) a position inside _bg.
		closeMenu.setPosition(CGPoint.make(0, 0));
		_bg.addChild(closeMenu);

	}
	
	/**
	 * Only a game-data reply of exactly "0000" leaves this layer. Any other reply, a null reply or
	 * an exception shows a toast and keeps the report on screen.
	 */
	public void close(Object o){

		try{
			//再次调用排行榜
			FishScreen.getList(FishMMClientUtil.getFishMMRank("1",
					"1", RegisterLayer.platform, "cn",Connection.getImei(),"4",ContextConfigure.CHANNEL));
			
			//调用续关实时获取
			String info = FishScreen.getInfo(FishMMClientUtil.getGameData("4", Connection.getImei(),RegisterLayer.platform));
			
			//返回的data不为null
			if( info != null ){
				if (info.equals("0000")){
					//跳转到选场
					CCDirector.sharedDirector().replaceScene(ReadyLayer.scene(2));
				}else{
					FishScreen.showToast("参数错误");
				}
			}else{
				FishScreen.showToast("网络获取错误");
			}
			
		}catch(Exception e){
			e.printStackTrace();
			FishScreen.showToast("网络获取错误");
		}
	
		
	}
	
	
}
