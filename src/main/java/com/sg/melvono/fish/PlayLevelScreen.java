/*
 * Builds one of three cocos2d challenge-mode dialogs, chosen by the constructor argument: 0 offers
 * a paid retry after a failed level, 1 shows the coin reward for a cleared level, and 2 shows the
 * session summary with close, replay, share and rank buttons. Each branch first records an action
 * event through Connection.insertPlayLevelActionInfo and posts pending events only when the
 * network is available. onEnter and onExit flip the shared CompassScreen flags and disable or
 * re-enable the menu of the TopLayer kept under tag 2 of the activity's result node. Button
 * callbacks are bound by method-name strings and drive that TopLayer to retry, advance or restart
 * the challenge.
 */
package com.sg.melvono.fish;

import android.content.Intent;
import android.util.Log;

import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.level.FishPlayLevel;
import com.sg.melvono.fish.level.RankActivity;
import com.sg.melvono.fish.paypal.PaypalNewScreen;
import com.sg.melvono.fish.util.Connection;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.FishDialog;
import com.sg.melvono.fish.util.MathUtil;
import com.sg.melvono.fish.util.SoundEngine;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/**
 * Acts as a layer and as an opacity target, so actions that fade the dialog reach the background
 * and the content sprite through setOpacity.
 */
public class PlayLevelScreen extends CCLayer implements CCRGBAProtocol {
	/**
	 * Parent of all dialog content, so children are positioned in its local coordinates and scaled
	 * together with it.
	 */
	public CCSprite fit;
	private CCSprite bg;
	/**
	 * Set only by share before the screenshot is taken; nothing in this class clears it.
	 */
	public static boolean isPlayLevelShare = false;
	/**
	 * Read and reset by the summary branch, so the completion label appears on one summary only.
	 */
	public static boolean isPlayLevelOver = false;

	@Override
	public void onEnter() {
		// The compass flags stay true for as long as this layer is in the scene, and onExit clears
		// them again.
		CompassScreen.isShow = true;
		CompassScreen.isRunning = true;
		// The cast assumes the child with tag 2 is a TopLayer; any other node there throws
		// ClassCastException.
		TopLayer top = (TopLayer) ((FishActivity) CCDirector.sharedDirector()
				.getActivity()).result.getChild(2);
		// The top menu stays disabled while the dialog is on screen, and onExit restores it.
		top.disableMenu();
		super.onEnter();
	}

	@Override
	public void onExit() {
		CompassScreen.isShow = false;
		CompassScreen.isRunning = false;
		TopLayer top = (TopLayer) ((FishActivity) CCDirector.sharedDirector()
				.getActivity()).result.getChild(2);
		top.enableMenu();
		super.onExit();
	}

	@Override
	public void setOpacity(int o) {
		// Only the two direct sprites get the value; nodes added to fit are not set here.
		bg.setOpacity(o);
		fit.setOpacity(o);
	}

	@Override
	public void setColor(ccColor3B color) {
	}

	@Override
	public void setOpacityModifyRGB(boolean realColor) {
	}

	/**
	 * The getters return fixed values and do not reflect what setOpacity applied.
	 */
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

	public PlayLevelScreen(int playLevelResult) {
		this.setScale(FishActivity.SCALE);// 缩放比例采用全局形式
		this.setIsTouchEnabled(true);// 允许触摸

		CGSize s = CCDirector.sharedDirector().winSize();
		bg = new CCSprite("images/baoxiang/bg.png");
		// Scales the background to an 800 by 480 area regardless of image size; a 400 by 240 image
		// gets 2.0 on both axes.
		float w = 800.0f / bg.getContentSize().width;
		float h = 480.0f / bg.getContentSize().height;
		bg.setPosition(CGPoint.make(s.width / 2f, s.height / 2f));
		bg.setScaleX(w);
		bg.setScaleY(h);
		addChild(bg, 0, 1);

		fit = CCSprite.sprite("images/no.png");
		fit.setPosition(CGPoint.make(s.width / 2f, s.height / 2f));// 精灵位置在中间
		// A child's scale multiplies its parent's, so dividing by SCALE makes fit's effective size
		// SCALEFIT; with SCALE 1.5 and SCALEFIT 1.2, fit gets 0.8, and 0.8 times 1.5 gives 1.2.
		float scale = FishActivity.SCALEFIT / FishActivity.SCALE;
		fit.setScale(scale);
		addChild(fit);

		// Failure logs event code 21 with the current level id and no timing data.
		if (playLevelResult == 0) {
			// 挑战失败，继续挑战本关吗
			Connection
					.insertPlayLevelActionInfo(
							21,
							0, FishPlayLevel.PLAY_LEVEL_ID,
							0, 0, 0);
			if (Connection.isNetworkAvailable((FishActivity) CCDirector
					.sharedDirector().getActivity())) {
				Connection.postPlayLevelActionInfoToServer();
			}

			CCSprite temp = CCSprite.sprite("images/playLevel/bg.png");
			temp.setPosition(400, 240);
			fit.addChild(temp);

			temp = CCSprite.sprite("images/playLevel/playLevelFail.png");
			temp.setPosition(400, 344);
			fit.addChild(temp);

			// The prompt shows the same retry cost that sure later checks and deducts.
			CCLabel message = CCLabel.makeLabel("想花"
					+ FishPlayLevel.getReliveCoins() + "金币再试一次第"
					+ FishPlayLevel.PLAY_LEVEL_ID + "关吗？", null, 22);
			message.setColor(ccColor3B.ccc3(255, 255, 150));
			message.setPosition(400, 255);
			fit.addChild(message);

			// The string names the callback method, so sure(Object) must keep this exact name.
			CCMenuItemImage sure = CCMenuItemImage.item(
					"images/playLevel/playLevelSure_up.png",
					"images/playLevel/playLevelSure_down.png", this, "sure");
			sure.setPosition(320, 180);

			CCMenuItemImage cancel = CCMenuItemImage.item(
					"images/playLevel/playLevelCancel_up.png",
					"images/playLevel/playLevelCancel_down.png", this, "cancel");
			cancel.setPosition(480, 180);

			CCMenu menu = CCMenu.menu(sure, cancel);
			menu.setPosition(0, 0);
			fit.addChild(menu);
		} else if (playLevelResult == 1) {
			// 挑战成功
			FishPlayLevel.endLevel = System.currentTimeMillis();// 记录结束挑战一关时间点
			// Resetting the per-level retry count here makes the code 22 events of the next level
			// count from 1.
			FishPlayLevel.PLAY_LEVEL_THISAGAIN_TIMES=0;
			// Milliseconds become whole seconds with truncation, so 65432 ms is logged as 65.
			int time = (int) ((FishPlayLevel.endLevel - FishPlayLevel.startLevel) / 1000L);
			Connection.insertPlayLevelActionInfo(
					20, time,
					FishPlayLevel.PLAY_LEVEL_ID, TopLayer.playLevelRoundTime,
					0, 0);
			if (Connection.isNetworkAvailable((FishActivity) CCDirector
					.sharedDirector().getActivity())) {
				Connection.postPlayLevelActionInfoToServer();
			}

			CCSprite temp = CCSprite.sprite("images/playLevel/bg.png");
			temp.setPosition(400, 240);
			fit.addChild(temp);

			temp = CCSprite.sprite("images/playLevel/playLevelSuccess.png");
			temp.setPosition(400, 344);
			fit.addChild(temp);

			CCLabel getReward = CCLabel.makeLabel("奖励：", null, 28);
			getReward.setColor(ccColor3B.ccc3(0, 255, 0));
			getReward.setPosition(320, 290);
			fit.addChild(getReward);

			// The reward is computed from the round time left on the TopLayer clock, the same
			// value shown below in hh:mm:ss form.
			CCLabel coinNumbers = CCLabel.makeLabel(FishPlayLevel
					.getAwardCoins(TopLayer.playLevelRoundTime) + "金币", null,
					28);
			coinNumbers.setColor(ccColor3B.ccc3(110, 255, 0));
			coinNumbers.setPosition(420, 290);
			fit.addChild(coinNumbers);

			CCLabel lessTime = CCLabel.makeLabel("剩余时间：", null, 28);
			lessTime.setColor(ccColor3B.ccc3(255, 255, 0));
			lessTime.setPosition(350, 240);
			fit.addChild(lessTime);

			CCLabel lastTime = CCLabel.makeLabel(MathUtil
					.longToHhmmss(TopLayer.playLevelRoundTime), null, 28);
			lastTime.setColor(ccColor3B.ccc3(255, 255, 150));
			lastTime.setPosition(475, 240);
			fit.addChild(lastTime);

			CCMenuItemImage getCoin = CCMenuItemImage.item(
					"images/playLevel/getPlayLevelCoin_up.png",
					"images/playLevel/getPlayLevelCoin_down.png", this, "getCoin");
			getCoin.setPosition(400, 180);

			CCMenu menu = CCMenu.menu(getCoin);
			menu.setPosition(0, 0);
			fit.addChild(menu);
		} else if (playLevelResult == 2) {
			// 挑战结束对话框，显示统计界面
			FishPlayLevel.endPlayLevel = System.currentTimeMillis();// 记录结束本次挑战时间点
			// Measures the whole challenge session from startPlayLevel, which playLevelAgain sets,
			// rather than a single level.
			int time = (int) ((FishPlayLevel.endPlayLevel - FishPlayLevel.startPlayLevel) / 1000L);
			Connection.insertPlayLevelActionInfo(
					19, time,
					FishPlayLevel.PLAY_LEVEL_ID,
					FishPlayLevel.PLAY_LEVEL_AGAIN_TIMES,
					FishPlayLevel.PLAY_LEVEL_SUB_COINS,
					FishPlayLevel.PLAY_LEVEL_GET_COINS);
			if (Connection.isNetworkAvailable((FishActivity) CCDirector
					.sharedDirector().getActivity())) {
				Connection.postPlayLevelActionInfoToServer();
			}

			CCSprite temp = CCSprite.sprite("images/playLevel/playLevelOverBg.png");
			temp.setPosition(400, 240);
			fit.addChild(temp);

			temp = CCSprite.sprite("images/playLevel/playLevelLogo.png");
			temp.setPosition(400, 368);
			fit.addChild(temp);

			// Draws the level id with a digit atlas of 16 by 22 pixel glyphs whose first glyph
			// maps to the character '0'.
			CCLabelAtlas testLabel = CCLabelAtlas
					.label(String.valueOf(FishPlayLevel.PLAY_LEVEL_ID)
							.toString(),
							"images/playLevel/playLevelNumber.png", 16, 22, '0');
			testLabel.setPosition(505, 355);
			fit.addChild(testLabel);

			CCLabel getCoins = CCLabel.makeLabel("累积获得金币 "
					+ FishPlayLevel.PLAY_LEVEL_GET_COINS, null, 28);
			getCoins.setColor(ccColor3B.ccc3(255, 255, 150));
			getCoins.setPosition(440, 270);
			fit.addChild(getCoins);

			CCLabel getReward = CCLabel.makeLabel("成绩：", null, 28);
			getReward.setColor(ccColor3B.ccc3(0, 255, 0));
			getReward.setPosition(275, 270);
			fit.addChild(getReward);

			CCMenuItemImage close = CCMenuItemImage.item(
					"images/playLevel/playLevelClose_up.png",
					"images/playLevel/playLevelClose_down.png", this, "close");
			close.setPosition(216, 160);

			CCMenuItemImage playAgain = CCMenuItemImage.item(
					"images/playLevel/playLevelAgain_up.png",
					"images/playLevel/playLevelAgain_down.png", this,
					"playLevelAgain");
			playAgain.setPosition(330, 160);

			CCMenuItemImage share = CCMenuItemImage.item(
					"images/playLevel/playLevelShare_up.png",
					"images/playLevel/playLevelShare_down.png", this, "share");
			share.setPosition(444, 160);

			CCMenuItemImage rank = CCMenuItemImage.item(
					"images/playLevel/playLevelRank_up.png",
					"images/playLevel/playLevelRank_down.png", this, "rank");
			rank.setPosition(558, 160);

			CCLabel shareMessage = CCLabel.makeLabel("分享成绩，让小伙伴都来围观吧！", null, 24);
			shareMessage.setColor(ccColor3B.ccc3(255, 255, 0));
			shareMessage.setPosition(370, 115);
			fit.addChild(shareMessage);
			
			// Cleared right after it is read, so the banner is not repeated if another summary is
			// built later.
			if(isPlayLevelOver){
				isPlayLevelOver=false;
				CCLabel ivePlayLevelOver = CCLabel.makeLabel("恭喜您，冲关全部完成！", null, 32);
				ivePlayLevelOver.setColor(ccColor3B.ccc3(255, 0, 0));
				ivePlayLevelOver.setPosition(400, 220);
				fit.addChild(ivePlayLevelOver);
			}

			CCMenu menu = CCMenu.menu(close, playAgain, share, rank);
			menu.setPosition(0, 0);
			fit.addChild(menu);
			// Turning the flag off ends challenge mode; playLevelAgain turns it back on.
			FishPlayLevel.PLAY_LEVEL_FLAG = false;
		}
	}

	public void sure(Object sender) {
		// With too few coins, the purchase screen is pushed only when ISPAY is true; otherwise the
		// tap does nothing and the dialog stays.
		if (Coin.nowCoin < FishPlayLevel.getReliveCoins()) {
			if (ContextConfigure.ISPAY) {
				CCDirector.sharedDirector().pushScene(
						PaypalNewScreen.scene());
			}
		} else {
			// The session total and the per-level count both rise, and code 22 logs the per-level
			// count.
			FishPlayLevel.PLAY_LEVEL_AGAIN_TIMES++;
			FishPlayLevel.PLAY_LEVEL_THISAGAIN_TIMES++;
			Connection.insertPlayLevelActionInfo(
					22, 0,
					FishPlayLevel.PLAY_LEVEL_ID,
					FishPlayLevel.PLAY_LEVEL_THISAGAIN_TIMES, 0,
					0);
			if (Connection.isNetworkAvailable((FishActivity) CCDirector
					.sharedDirector().getActivity())) {
				Connection.postPlayLevelActionInfoToServer();
			}
			TopLayer top = (TopLayer) ((FishActivity) CCDirector.sharedDirector()
					.getActivity()).result.getChild(2);
			// Coins are deducted before the dialog is removed and the level restarts, in that
			// order on the same TopLayer.
			top.subCoinBy(FishPlayLevel.getReliveCoins(), 1);// 扣除金币，继续本关
			((TopLayer) ((FishActivity) CCDirector.sharedDirector()
					.getActivity()).result.getChild(2)).delCompass();
			((TopLayer) ((FishActivity) CCDirector.sharedDirector()
					.getActivity()).result.getChild(2)).goPlayLevel();
		}
	}

	/**
	 * Declining the retry removes the dialog, clears the fail flag, then lets TopLayer handle the
	 * stored PLAY_LEVEL_RESULT.
	 */
	public void cancel(Object sender) {
		((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result
				.getChild(2)).delCompass();
		FishPlayLevel.FAIL_FLAG = false;// 失败标志置为false
		TopLayer top = (TopLayer) ((FishActivity) CCDirector.sharedDirector()
				.getActivity()).result.getChild(2);
		top.playLevelResult(FishPlayLevel.PLAY_LEVEL_RESULT);
	}

	/**
	 * Collecting the reward removes the dialog before TopLayer starts the next level.
	 */
	public void getCoin(Object sender) {
		((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result
				.getChild(2)).delCompass();
		((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result
				.getChild(2)).playNextLevel();
	}

	public void close(Object sender) {
		SoundEngine.playMusic(13);
		// replaceScene discards the current scene instead of stacking the main screen on top of
		// it.
		CCDirector.sharedDirector().replaceScene(FishScreen.scene());
	}

	/**
	 * Restarts the challenge from level 1, resetting every session counter and both start times so
	 * later durations are measured from now.
	 */
	public void playLevelAgain(Object sender) {
		((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result
				.getChild(2)).delCompass();
		FishPlayLevel.PLAY_LEVEL_FLAG = true;// 可以挑战标志为true
		FishPlayLevel.PLAY_LEVEL_ID = 1;
		FishPlayLevel.startPlayLevel = System.currentTimeMillis();
		FishPlayLevel.startLevel = System.currentTimeMillis();
		FishPlayLevel.PLAY_LEVEL_AGAIN_TIMES = 0;
		FishPlayLevel.PLAY_LEVEL_THISAGAIN_TIMES = 0;
		FishPlayLevel.PLAY_LEVEL_SUB_COINS = 0;
		FishPlayLevel.PLAY_LEVEL_NUMBER = 0;
		FishPlayLevel.PLAY_LEVEL_GET_COINS = 0;
		// Logs code 18 with the seconds between game start and this new challenge start.
		int time = (int) ((FishPlayLevel.startPlayLevel - FishPlayLevel.startGame) / 1000L);
		Connection.insertPlayLevelActionInfo(
				18, time, 0,
				0, 0, 0);
		if (Connection.isNetworkAvailable((FishActivity) CCDirector
				.sharedDirector().getActivity())) {
			Connection.postPlayLevelActionInfoToServer();
		}

		TopLayer top = (TopLayer) ((FishActivity) CCDirector.sharedDirector()
				.getActivity()).result.getChild(2);
		top.goPlayLevel();
	}

	public void share(Object sender) {
		// The flag is raised before the screenshot request so it is already set while TopLayer
		// handles the capture of this layer.
		isPlayLevelShare = true;
		((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result
				.getChild(2)).screenShot(this);
	}

	public void rank(Object sender) {
		// Without a connection a dialog is shown instead of opening the ranking page.
		if (Connection.isNetworkAvailable((FishActivity) CCDirector
				.sharedDirector().getActivity())) {
			Log.d("loadPlayLevelRank", "loadPlayLevelRank");
			String rankUrl = FishPlayLevel.getRankUrl();
			Intent intent = new Intent(
					((FishActivity) CCDirector.sharedDirector().getActivity()),
					RankActivity.class);
			// RankActivity reads the ranking address from the RANKURL extra.
			intent.putExtra("RANKURL", rankUrl);
			CCDirector.sharedDirector().getActivity().startActivity(intent);
		} else {
			Runnable showNoNetworkInfo = new Runnable() {
				@Override
				public void run() {
					FishDialog
							.showSureDialog(null, "您的网络未打开，请连接后再查看排行榜！");
				}
			};
			// The dialog is posted to the Android UI thread because Android views and dialogs must
			// be created there, while menu callbacks arrive on the game's render loop.
			CCDirector.sharedDirector().getActivity()
					.runOnUiThread(showNoNetworkInfo);
		}
	}
}
