/*
 * Contact screen: a background and a fit sprite hold a header bar, a contact image, static icons
 * and a menu of four buttons. phone opens the dialer with a fixed number, sina opens a web page
 * with ACTION_VIEW, advice starts the feedback activity of FishActivity.agent, and back pops the
 * scene stack. The whole scene is scaled by SCALE, and bg and fit get an extra scale only on
 * narrow windows.
 */
package com.sg.melvono.fish;

import android.content.Intent;
import android.net.Uri;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class ConnectUsScreen extends CCLayer{

	private CCMenu menu =null;
	private CCSprite fit;

	public ConnectUsScreen() {
		// Turns touch input on for this layer.
		setIsTouchEnabled(true);
		CGSize s = CCDirector.sharedDirector().winSize();
		String bgPic = "images/connect_us/bg.png";
		CCSprite bg = CCSprite.sprite(bgPic);
		bg.setPosition(CGPoint.make(s.width / 2f, s.height / 2f));
		// On windows 480 wide or less, bg and fit get SCALEFIT/SCALE, which with the scene's SCALE
		// gives SCALEFIT overall; on wider windows they stay at SCALE.
		if(s.width<=480f){
			bg.setScale(FishActivity.SCALEFIT / FishActivity.SCALE);
		}
		addChild(bg, 0, 2);
		
		
		fit = CCSprite.sprite("images/no.png");
		fit.setPosition(CGPoint.make(s.width / 2f, s.height / 2f));
		if(s.width<=480f){
			fit.setScale(FishActivity.SCALEFIT / FishActivity.SCALE);
		}
		addChild(fit);
		CCSprite topBg = CCSprite.sprite("images/connect_us/topBg.png");
		// An anchor of (0,1) makes each position the image's top-left corner, with y counted up
		// from fit's bottom edge.
		topBg.setAnchorPoint(0, 1f);
		topBg.setPosition(0, 480);
		fit.addChild(topBg);
		
		
		CCSprite connect = CCSprite.sprite("images/connect_us/connect.png");
		connect.setAnchorPoint(0f,1f);
		connect.setPosition(15f, 315f);
		fit.addChild(connect);
		CCMenuItemImage back   = CCMenuItemImage.item("images/connect_us/back1.png", "images/connect_us/back2.png",this,"back");
		back.setPosition(10f, 110f);
		back.setAnchorPoint(0f, 1f);
		CCMenuItemImage phone   = CCMenuItemImage.item("images/connect_us/phone1.png", "images/connect_us/phone2.png",this,"phone");
		phone.setPosition(87f, 456f);
		phone.setAnchorPoint(0f, 1f);
		CCMenuItemImage sina   = CCMenuItemImage.item("images/connect_us/sina1.png", "images/connect_us/sina2.png",this,"sina");
		sina.setPosition(154f, 456f);
		sina.setAnchorPoint(0f, 1f);
		CCMenuItemImage advice   = CCMenuItemImage.item("images/connect_us/advice1.png", "images/connect_us/advice2.png",this,"advice");
		advice.setPosition(221f, 456f);
		advice.setAnchorPoint(0f, 1f);
		// The menu sits at the origin, so item positions are in fit's coordinates, and it is added
		// at z 1. Its selectors are method names given as strings.
		menu = CCMenu.menu(back,phone,advice,sina);
		menu.setPosition(CGPoint.make(0f, 0f));
		
		fit.addChild(menu,1);
		CCSprite qq = CCSprite.sprite("images/connect_us/qq.png");
		qq.setAnchorPoint(0f, 1f);
		qq.setPosition(288f, 456f);
		fit.addChild(qq);
		CCSprite weixin = CCSprite.sprite("images/connect_us/weixin.png");
		weixin.setAnchorPoint(0f, 1f);
		weixin.setPosition(355f, 456f);
		fit.addChild(weixin);
		
		CCSprite notice = CCSprite.sprite("images/connect_us/notice.png");
		notice.setAnchorPoint(0f, 1f);
		notice.setPosition(450f, 445f);
		fit.addChild(notice);
		
	}

	public static CCScene scene() {
		CCScene result = CCScene.node();
		result.addChild(new ConnectUsScreen());
		result.setScale(FishActivity.SCALE);
		return result;
	}
	/**
	 * 拨打电话
	 * @param obj
	 */
	public void phone(Object obj){
		// ACTION_DIAL only fills in the dialer; the user still places the call.
		Intent callIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:02500000000"));
		CCDirector.sharedDirector().getActivity().startActivity(callIntent);
	}
	
	public void advice(Object obj){
		try {
			// Any exception from the feedback call is printed and swallowed, so the screen stays
			// as it is.
			FishActivity.agent.startFeedbackActivity();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public void sina(Object obj){
		Uri uri = Uri.parse("http://weibo.com/examplegame");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		CCDirector.sharedDirector().getActivity().startActivity(intent);
	}
	
	public void back(Object obj){
		// Returns to whichever scene was below this one on the director's stack.
		CCDirector.sharedDirector().popScene();
	}
	
	@Override
	public void onExit() {
		// Cleanup stops this layer's actions and callbacks when it leaves the stage;
		// scene always builds a new layer.
		cleanup();
		super.onExit();
	}



}
