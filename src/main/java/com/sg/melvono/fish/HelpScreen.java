package com.sg.melvono.fish;

import com.sg.melvono.fish.util.SoundEngine;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Help opened from the main menu: the pages help_1..help_PAGES of the path_help folder, one at a
 * time, turned with the arrows; back returns to the menu.
 */
public class HelpScreen extends CCLayer {
	public static final int PAGES = 3;
	int page = 1;
	private CCSprite fit;
	private CCSprite pageSprite;
	private String filePath;

	public static CCScene scene() {
		CCScene s = CCScene.node_2();
		s.addChild(new HelpScreen());
		s.setScale(FishActivity.SCALE);
		return s;
	}

	public HelpScreen() {
		setIsTouchEnabled(true);
		CGSize s = CCDirector.sharedDirector().winSize();
		CCSprite bg = CCSprite.sprite("images/bg/setting.jpg");
		bg.setPosition(CGPoint.make(s.width / 2, s.height / 2));
		addChild(bg, 0, 1);

		fit = CCSprite.sprite("images/no.png");
		fit.setPosition(CGPoint.make(s.width / 2, s.height / 2));
		fit.setScale(FishActivity.SCALEFIT / FishActivity.SCALE);
		addChild(fit);

		filePath = CCDirector.sharedDirector().getActivity().getResources().getString(R.string.path_help);
		showPage();

		CCMenuItemImage previous = CCMenuItemImage.item(filePath + "help_left1.png", filePath + "help_left2.png", this, "previous");
		previous.setPosition(60, 260);
		CCMenuItemImage next = CCMenuItemImage.item(filePath + "help_right1.png", filePath + "help_right2.png", this, "next");
		next.setPosition(740, 260);
		CCMenuItemImage back = CCMenuItemImage.item(filePath + "help_back1.png", filePath + "help_back2.png", this, "back");
		back.setPosition(400, 35);
		CCMenu menu = CCMenu.menu(previous, next, back);
		menu.setPosition(CGPoint.make(0, 0));
		fit.addChild(menu, 1);
	}

	private void showPage() {
		if (pageSprite != null) {
			fit.removeChild(pageSprite, true);
		}
		pageSprite = CCSprite.sprite(filePath + "help_" + page + ".png");
		pageSprite.setPosition(400, 260);
		fit.addChild(pageSprite);
	}

	public void previous(Object sender) {
		SoundEngine.playMusic(13);
		if (page > 1) {
			page--;
			showPage();
		}
	}

	public void next(Object sender) {
		SoundEngine.playMusic(13);
		if (page < PAGES) {
			page++;
			showPage();
		}
	}

	public void back(Object sender) {
		SoundEngine.playMusic(13);
		CCDirector.sharedDirector().replaceScene(FishScreen.scene());
	}
}
