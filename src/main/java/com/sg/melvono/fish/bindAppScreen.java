/*
 * Shows the app described by FishScreen.appInfo. Its wrapped description and coloured title sit in
 * a scrollable box, with one button to go back to the main screen and one to start a download. The
 * download button only opens a confirmation dialog on the Android UI thread that gives the package
 * size. Nothing is downloaded directly here.
 */
package com.sg.melvono.fish;

import com.sg.melvono.fish.util.FishDialog;
import com.sg.melvono.fish.util.LineBreak;
import com.sg.melvono.lib.ui.CCScrollView;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class bindAppScreen extends CCLayer {

	/**
	 * Builds a new scene holding this layer, scaled by FishActivity.SCALE.
	 */
	public static CCScene scene() {
		CCScene s = CCScene.node_2();
		s.addChild(new bindAppScreen());
		s.setScale(FishActivity.SCALE);
		return s;
	}
	
	
	public bindAppScreen(){
		setIsTouchEnabled(true);
		CGSize s = CCDirector.sharedDirector().winSize();
		CCSprite bgPic = CCSprite.sprite("images/bg/setting.jpg");
		bgPic.setPosition(CGPoint.make(s.width / 2, s.height / 2));
		addChild(bgPic, 0, 1);
		
		CCSprite taskBG = CCSprite.sprite("images/task/task_bg.png");
		taskBG.setPosition(400,240);
		bgPic.addChild(taskBG);
		
		CCDirector.sharedDirector().getActivity().getResources().getString(R.string.task_path);
		
		CCMenuItemImage continueGame = CCMenuItemImage.item("images/notice/m_btn_13.png", "images/notice/m_btn_14.png", this, "continueGame");
		continueGame.setPosition(561,95);
		CCMenuItemImage downLoad = CCMenuItemImage.item("images/notice/m_btn_11.png", "images/notice/m_btn_12.png", this, "downLoad");
		downLoad.setPosition(263,95);
		
		// Positioning the menu at the origin lets the item coordinates apply directly inside the
		// background sprite.
		CCMenu menu1 = CCMenu.menu(continueGame,downLoad);
		menu1.setPosition(CGPoint.make(0, 0));
		bgPic.addChild(menu1);
		
		ccColor3B titleCol = ccColor3B.ccc3(0x99, 0xff, 0x00);
		String desc = FishScreen.appInfo.getDesc();
		lineBreak = new LineBreak();
		// LineBreak turns the description into a single sprite. Its content height is used below
		// to place the title above it.
		CCSprite taskStrDesc_ = lineBreak.lineBreak(desc, 520, 20);
		taskStrDesc_.setAnchorPoint(0, 0);
		taskStrDesc_.setPosition(15, 5);

		CCLabel taskName_ = CCLabel.makeLabel(FishScreen.appInfo.getTitle(), null, 24.0f);
		taskName_.setAnchorPoint(0,0);
		taskName_.setColor(titleCol);
		// The title sits 5 units above the top of the description. For example, a description 100
		// high at y=5 puts the title at 5+100+5=110.
		taskName_.setPosition(15, taskStrDesc_.getPosition().y + taskStrDesc_.getContentSize().height + 5);

		CCNode node3 = CCNode.node();
		node3.setPosition(570,113);
		node3.addChild(taskStrDesc_);
		node3.addChild(taskName_);
		// The content height must cover the title's top plus 10 so the scroll view knows how far
		// it can scroll. A 30-high title at y=110 gives 110+30+10=150.
		node3.setContentSize(599, taskName_.getPosition().y + taskName_.getContentSize().height + 10);

		// Shows a 599 by 270 window onto node3. Content taller than 270 is reached by scrolling.
		CCScrollView scrollView = new CCScrollView(0, 0, 599, 270, node3);
		scrollView.setAnchorPoint(0, 1);
		bgPic.addChild(scrollView);
		scrollView.setPosition(120,415);
	
	}
	
	//继续游戏
	public void continueGame(Object sender){
		// Replaces this screen with a fresh main screen instead of popping back.
		CCDirector.sharedDirector().replaceScene(FishScreen.scene());
	}
	
	//下载
	public void downLoad(Object sender){
		// The dialog is posted to the UI thread because Android views cannot be created from the
		// cocos2d callback.
		Runnable bindAppAction = new Runnable(){					
			@Override
			public void run() {
				FishDialog.showDialog("提示", "下载需耗费"+FishScreen.appInfo.getPacksize()+"M流量，是否继续", 20);
			}			
		};
		CCDirector.sharedDirector().getActivity().runOnUiThread(bindAppAction);
	}
	
	/**
	 * Keeps the LineBreak used to build the description sprite as a field of the layer.
	 */
	LineBreak lineBreak;
}
