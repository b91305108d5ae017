/*
 * Shows a holiday purchase offer: a shaded background, a holder sprite with net scale SCALEFIT, a
 * panel, a back button and a buy button whose images depend on FishActivity.buyStyle. Entering
 * disables the menu of the TopLayer at child 2 of the activity's result; exiting re-enables it,
 * runs the ad action on the UI thread and clears the static isShow and isRunning flags. The button
 * menu sits in a static field so disableBuy and enableBuy can toggle its touch handling from other
 * classes.
 */
package com.sg.melvono.fish.paypal;

import android.view.MotionEvent;

import com.sg.melvono.fish.FishActivity;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.util.ContextConfigure;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class HolidayScreen extends CCLayer implements CCRGBAProtocol {
	public static boolean isShow;
	public static boolean isRunning = false;
	public static CCScene scene(){
		CCScene result = CCScene.node_2();
		result.addChild(new HolidayScreen());
		return result;
	}
	
	
	int enterType;
	
	CCSprite bg;
	private CCSprite fit;
	private CCSprite giftBg;
	private CCMenuItemImage close;
	/**
	 * Refers to the menu of the most recently constructed screen and is not reset in onExit.
	 */
	public static CCMenu menu;
	private CCMenuItemImage buy;
	
	/**
	 * The null check covers calls made before any HolidayScreen has been constructed.
	 */
	public static void disableBuy() {
		if (menu != null) {
			menu.setIsTouchEnabled(false);
		}
	}
	public static void enableBuy() {

		if (menu != null) {
			menu.setIsTouchEnabled(true);
		}

	}
	public HolidayScreen() {
		isShow = true;
		isRunning = true;
		setIsTouchEnabled(true);
		setScale(FishActivity.SCALE);
		final CGSize s = CCDirector.sharedDirector().winSize();
		String bgPic = "images/bg/fishshadebg_" + ContextConfigure.FISHBGID
				+ ".jpg";
		bg = CCSprite.sprite(bgPic);
		bg.setPosition(CGPoint.make(s.width / 2, s.height / 2));
		addChild(bg, 0, 1);

		fit = CCSprite.sprite("images/no.png");
		fit.setPosition(CGPoint.make(s.width / 2, s.height / 2));
		// The layer is scaled by SCALE, so fit ends up at SCALEFIT overall and its children are
		// placed in fit's coordinates.
		fit.setScale(FishActivity.SCALEFIT / FishActivity.SCALE);
		addChild(fit);

		giftBg = CCSprite.sprite("images/360/holidayBg02.png");
		fit.addChild(giftBg);
		giftBg.setPosition(415, 255);
		close = CCMenuItemImage.item(
				"images/help/cn/help_back1.png",
				"images/help/cn/help_back2.png", this, "close");
		close.setPosition(400, 30);
		// buyStyle must be non-null here; exactly "liantong" picks the alternate button images,
		// any other value the default pair.
		if(FishActivity.buyStyle.equals("liantong")){
			buy = CCMenuItemImage.item(
					"images/360/brn_Xmas_buy03.png",
					"images/360/brn_Xmas_buy04.png", this, "buy");
		}else{
			buy = CCMenuItemImage.item(
					"images/360/brn_Xmas_buy01.png",
					"images/360/brn_Xmas_buy02.png", this, "buy");
		}
		buy.setPosition(520, 233);
		menu = CCMenu.menu(close, buy);
		// At the origin, close at 400,30 and buy at 520,233 are read in fit's coordinates.
		menu.setPosition(0, 0);
		fit.addChild(menu);
	}

	/**
	 * The ad is shown only when TopLayer.moveFlag is false; delCompass on the TopLayer always
	 * runs.
	 */
	public void close(Object sender) {

		if (!TopLayer.moveFlag) {
			((FishActivity) CCDirector.sharedDirector().getActivity())
					.runOnUiThread(TopLayer.showAdAction);
		}
		((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result
				.getChild(2)).delCompass();

	}

	public void buy(Object sender) {
		PaypalNewScreen.smsPay(7);
	}

	@Override
	public void onEnter() {
		super.onEnter();
		((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result
				.getChild(2)).disableMenu();

	}

	@Override
	public void onExit() {
		isShow = false;
		isRunning = false;
		((FishActivity) CCDirector.sharedDirector().getActivity())
				.runOnUiThread(TopLayer.showAdAction);
		((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result
				.getChild(2)).enableMenu();
		super.onExit();
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {

		return true;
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

	@Override
	public void setOpacity(int anOpacity) {

		// Forwards opacity to all five nodes so fades reach them, while getOpacity always reports
		// 0.
		bg.setOpacity(anOpacity);
		giftBg.setOpacity(anOpacity);
		fit.setOpacity(anOpacity);
		close.setOpacity(anOpacity);
		buy.setOpacity(anOpacity);
	}

	@Override
	public void setOpacityModifyRGB(boolean modifyRGB) {
	}

}
