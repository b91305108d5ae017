/*
 * Builds the in-game settings panel as a cocos2d layer and reacts to its buttons. Music, sound and
 * particle each get two menu items stacked at the same spot, and only one of each pair is visible.
 * Which one shows follows the matching ContextConfigure flag, both when the layer is built and
 * after each toggle. Every button names its handler as a string selector on this layer. Those
 * handlers change the shared ContextConfigure flags, call into FishActivity, or switch scenes. The
 * screen is meant to be pushed, because backGame returns with popScene.
 */
package com.sg.melvono.fish;

import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.level.FishPlayLevel;
import com.sg.melvono.fish.particle.ParticleFactory;
import com.sg.melvono.fish.util.Connection;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.FishDialog;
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
 * Holds the toggle items as fields so the handlers can swap which item of each pair is visible;
 * the other buttons only need locals.
 */
public class SettingScreen extends CCLayer{
	CCMenu menu = null;
	CCMenuItemImage item1 = null; //音乐图标
	CCMenuItemImage item1_ = null;
	CCMenuItemImage item2 = null;//音效图标
	CCMenuItemImage item2_ = null;
	CCMenuItemImage  item3 = null;
	CCMenuItemImage  item3_ = null;
	/**
	 * Container centred on screen. The panel art and the menu are attached to it, so their
	 * coordinates are relative to it rather than to the window.
	 */
	private CCSprite fit;
	public SettingScreen()
	{
		setIsTouchEnabled(true);
		CGSize s = CCDirector.sharedDirector().winSize();
		String bgPic = "images/bg/fishshadebg_"+ContextConfigure.FISHBGID+".jpg";
		CCSprite bg = CCSprite.sprite(bgPic);
		bg.setPosition(CGPoint.make(s.width/2, s.height/2));
		addChild(bg, 0, 1);	
		fit = CCSprite.sprite("images/no.png");
		fit.setPosition(CGPoint.make(s.width/2, s.height/2));
		addChild(fit);

		// The resource string is a prefix joined directly to each image file name, so it must
		// already end with whatever separator the asset paths need.
		final String filePath = CCDirector.sharedDirector().getActivity().getResources().getString(R.string.pause_path);
		CCSprite store_bg = CCSprite.sprite("images/pause/pause_bg.png");
		// A top-left anchor at y=480 puts the panel's top edge at y=480 in the container's
		// coordinates.
		store_bg.setAnchorPoint(0,1);
		store_bg.setPosition(0,480);
		fit.addChild(store_bg);
		
		// Both items of a pair share the bgMusic selector, so tapping whichever one is visible
		// runs the same toggle.
		item1 = CCMenuItemImage.item(filePath+"pause_01.png", filePath+"pause_02.png", this, "bgMusic");
		item1_ = CCMenuItemImage.item(filePath+"pause_03.png", filePath+"pause_04.png", this, "bgMusic");
		if(ContextConfigure.MUSIC_BG==true)
		{
			item1.setVisible(true);
			item1_.setVisible(false);
		}else {
			item1.setVisible(false);
			item1_.setVisible(true);
		}
		item2 = CCMenuItemImage.item(filePath+"pause_05.png", filePath+"pause_06.png", this, "sound");
		item2_ = CCMenuItemImage.item(filePath+"pause_07.png", filePath+"pause_08.png", this, "sound");
		if(ContextConfigure.MUSIC_SOUND==true)
		{
			item2.setVisible(true);
			item2_.setVisible(false);
		}else {
			item2.setVisible(false);
			item2_.setVisible(true);
		}
		item1.setPosition(204,399);
		item1.setAnchorPoint(0, 1);
		// Copying the position makes the two items of a pair overlap exactly, so swapping
		// visibility looks like one button changing state.
		item1_.setPosition(item1.getPosition());
		item1_.setAnchorPoint(0, 1);
		item2.setPosition(344,399);
		item2.setAnchorPoint(0, 1);
		item2_.setPosition(item2.getPosition());
		item2_.setAnchorPoint(0, 1);
		item3 = CCMenuItemImage.item(filePath+"pause_09.png", filePath+"pause_10.png", this, "particle");
		item3_ = CCMenuItemImage.item(filePath+"pause_11.png", filePath+"pause_12.png", this, "particle");
		if(ContextConfigure.IS_SHOW_PARTICLE==true)
		{
			item3.setVisible(true);
			item3_.setVisible(false);
		}else {
			item3.setVisible(false);
			item3_.setVisible(true);
		}
		item3.setPosition(493,399);
		item3.setAnchorPoint(0, 1);
		item3_.setPosition(item3.getPosition());
		item3_.setAnchorPoint(0, 1);
		
		CCMenuItemImage  item4 = CCMenuItemImage.item(filePath+"pause_13.png", filePath+"pause_14.png", this, "activityCode");
		item4.setPosition(204,248);
		item4.setAnchorPoint(0, 1);
		CCMenuItemImage  item6 = CCMenuItemImage.item(filePath+"pause_15.png", filePath+"pause_16.png", this, "achieve");
		item6.setPosition(344,248);
		item6.setAnchorPoint(0, 1);
		CCMenuItemImage  item5 = CCMenuItemImage.item(filePath+"pause_17.png", filePath+"pause_18.png", this, "mainMenu");
		item5.setPosition(493,248);
		item5.setAnchorPoint(0, 1);
		
		final String filePath2 = CCDirector.sharedDirector().getActivity().getResources().getString(R.string.path_help);
		CCMenuItemImage  item7 = CCMenuItemImage.item(filePath2+"help_back1.png", filePath2+"help_back2.png", this, "backGame");
		item7.setPosition(306, 63);
		item7.setAnchorPoint(0, 1);
		
		// The menu is placed at the origin so each item's setPosition value is used as given
		// inside the container.
		menu = CCMenu.menu(item1,item1_, item2,item2_,item3,item3_,item7,item5,item4,item6);
		menu.setPosition(CGPoint.make(0, 0));
		fit.addChild(menu,1);
		
		// The activation-code button is still added to the menu but hidden while ISACTCODE is
		// false.
		if(ContextConfigure.ISACTCODE==false){		
			item4.setVisible(false);
		}
	}
	/**
	 * Wraps the layer in a new scene scaled by FishActivity.SCALE, the same way every screen here
	 * is scaled.
	 */
	public static CCScene scene(){
		CCScene s = CCScene.node_2();
		s.addChild(new SettingScreen());
		s.setScale(FishActivity.SCALE);
		return s;
	}
	//背景声音开关
	public void bgMusic(Object sender){
		SoundEngine.playMusic(13);
		if(ContextConfigure.MUSIC_BG){
			ContextConfigure.MUSIC_BG = false;
			item1.setVisible(false);
			item1_.setVisible(true);
		}else {
			ContextConfigure.MUSIC_BG = true;
			item1.setVisible(true);
			item1_.setVisible(false);
		}
		((FishActivity) CCDirector.sharedDirector().getActivity()).startOrPauseBGMusic();
	}
	//音效开关
	public void sound(Object sender){
		SoundEngine.playMusic(13);
		if(ContextConfigure.MUSIC_SOUND){
			ContextConfigure.MUSIC_SOUND = false;
			item2.setVisible(false);
			item2_.setVisible(true);
		}else {
			ContextConfigure.MUSIC_SOUND = true;
			item2.setVisible(true);
			item2_.setVisible(false);
		}
		((FishActivity) CCDirector.sharedDirector().getActivity()).startOrPauseSound();
	}
	//粒子特效开关
	public void particle(Object sender){
		SoundEngine.playMusic(13);
		// The icons follow the flag as it was read on entry; stopParticle and startParticle flip it.
		if(ContextConfigure.IS_SHOW_PARTICLE )
		{
			ParticleFactory.stopParticle();
			item3.setVisible(false);
			item3_.setVisible(true);
		}
		else
		{
			ParticleFactory.startParticle();
			item3.setVisible(true);
			item3_.setVisible(false);
		}
	}
	
	//主菜单
	public void mainMenu(Object sender){
		// While a level run is in progress it asks for confirmation instead of leaving. Android
		// dialogs must be created on the UI thread, so the dialog is posted there.
		if(FishPlayLevel.PLAY_LEVEL_FLAG){
			Runnable RunThread=new Runnable(){					
				@Override
				public void run() {
					FishDialog.showDialog("提示：", "冲关正在进行，确定要返回主菜单吗？", 25);
				}			
			};
			CCDirector.sharedDirector().getActivity().runOnUiThread(RunThread);
		}else{
			SoundEngine.playMusic(13);
			// Replacing the scene, rather than popping it, discards the current scene stack and
			// goes straight to the main menu.
			CCDirector.sharedDirector().replaceScene(FishScreen.scene());
		}
	}
		
  	//继续游戏
	public void backGame(Object sender){
		SoundEngine.playMusic(13);
		// The ad action is posted to the UI thread only while TopLayer.moveFlag is false. After
		// that, popScene returns to the scene that pushed this one.
		if (!TopLayer.moveFlag) {
			((FishActivity) CCDirector.sharedDirector().getActivity()).runOnUiThread(TopLayer.showAdAction);
		}
		CCDirector.sharedDirector().popScene();

	}
	//激活码 
	public void activityCode(Object sender){
		SoundEngine.playMusic(13);
		// Checks the network first. When there is no connection, the activity's connectionFail is
		// called instead of opening the activation-code flow.
		if(Connection.isNetworkAvailable(CCDirector.sharedDirector().getActivity())) {	
			((FishActivity) CCDirector.sharedDirector().getActivity()).activityCode();
		}else {
			((FishActivity) CCDirector.sharedDirector().getActivity()).connectionFail(1);
		}		
	}
	//成就
	public void achieve(Object sender){
		SoundEngine.playMusic(13);
		// Pushes instead of replaces, so the achievements screen can pop back to these settings.
		CCDirector.sharedDirector().pushScene(AchieveScreen.scene(2,1));
	}
	
	
}
