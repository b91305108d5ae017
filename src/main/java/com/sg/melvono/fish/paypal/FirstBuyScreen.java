/*
 * Builds a full-screen purchase offer: a shaded background filling the window, a holder sprite,
 * and on it a gift panel plus close and buy buttons. While shown it disables the menu of the
 * TopLayer found as child 2 of the activity's result; on exit it re-enables that menu and runs
 * TopLayer.showAdAction on the UI thread. The static isShow and isRunning flags are set on
 * construction and cleared in onExit, marking whether the offer is up.
 */
package com.sg.melvono.fish.paypal;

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

public class FirstBuyScreen extends CCLayer implements CCRGBAProtocol {
	public static boolean isShow;
	public static boolean isRunning = false;
	public static CCScene scene(){
		CCScene result = CCScene.node_2();
		result.addChild(new FirstBuyScreen());
		return result;
	}
	int enterType;
	
	CCSprite bg;
	private CCSprite fit;
	private CCSprite giftBg;
	private CCMenuItemImage close;
	private CCMenuItemImage buy;
	public FirstBuyScreen() {
		isShow = true;
		isRunning = true;
		setScale(FishActivity.SCALE);
		setIsTouchEnabled(true);
		this.enterType = enterType;
		final CGSize s = CCDirector.sharedDirector().winSize();
		
		String bgPic = "images/bg/fishshadebg_" + ContextConfigure.FISHBGID
				+ ".jpg";
		bg = CCSprite.sprite(bgPic);
		bg.setPosition(CGPoint.make(s.width / 2, s.height / 2));
		addChild(bg, 0, 1);
		
		fit = CCSprite.sprite("images/no.png");
		// The layer is already scaled by SCALE, so dividing gives fit a net scale of SCALEFIT; its
		// children use fit's own coordinates, e.g. giftBg at 400,240.
		fit.setScale(FishActivity.SCALEFIT / FishActivity.SCALE);
		fit.setPosition(CGPoint.make(s.width / 2, s.height / 2));
		addChild(fit);
		
		
		giftBg = CCSprite.sprite("images/buy_new/giftBg.png");
		giftBg.setPosition(400,240);
		
		fit.addChild(giftBg);
		
		
		// The selector strings must match this class's public close(Object) and buy(Object).
		close = CCMenuItemImage.item(
				"images/buy_new/close1.png",
				"images/buy_new/close2.png", this, "close");
		close.setPosition(680,402);
		
		buy = CCMenuItemImage.item(
				"images/buy_new/gift_buy_1.png",
				"images/buy_new/gift_buy_2.png", this, "buy");
		buy.setPosition(400,100);
		
		CCMenu menu = CCMenu.menu(close,buy);
		// At the origin, the item positions are read directly in fit's coordinates.
		menu.setPosition(0, 0);
		fit.addChild(menu);
	}
	
/**
 * The ad is shown only when TopLayer.moveFlag is false; delCompass on the TopLayer always runs.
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
	PaypalNewScreen.smsPay(6);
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
	 * Forwards opacity to all five nodes so fades on the layer reach them, while getOpacity always
	 * reports 0.
	 */
	@Override
	public void setOpacity(int anOpacity) {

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
