/*
 * A cocos2d layer that shows an about panel over the game screen. scene() wraps it in a scaled
 * scene, and the constructor puts a centred background sprite in place, then adds the info image
 * and text labels on top of it. onEnter turns off touch on FishScreen's menu and down layers, and
 * the first touch removes all of this layer's children and turns their touch back on. Of the
 * color-protocol methods, only setOpacity has an effect, which it passes on to the background
 * sprite.
 */
package com.sg.melvono.fish;

import android.view.MotionEvent;

import com.sg.melvono.fish.util.ContextConfigure;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class AboutInfoScreen extends CCLayer implements CCRGBAProtocol{
	public static CCScene scene() {
		CCScene scene = CCScene.node_2();
		CCLayer layer = new AboutInfoScreen();
		scene.addChild(layer);
		scene.setScale(FishActivity.SCALE);
		return scene;
	}
	
	public AboutInfoScreen(){
		setIsTouchEnabled(true);
		CGSize size=CCDirector.sharedDirector().winSize();
		
		fit=CCSprite.sprite("images/no.png");
		fit.setPosition(CGPoint.make(size.width/2, size.height/2));
		// Dividing by SCALE cancels the scale that scene() puts on the scene, so the background
		// ends at SCALEFIT overall; for example SCALE 1.5 and SCALEFIT 1.2 give 0.8 here.
		fit.setScale(FishActivity.SCALEFIT/FishActivity.SCALE);
		addChild(fit);
		
		CCSprite aboutInfoImage = CCSprite.sprite("images/aboutInfo.png") ;
		aboutInfoImage.setPosition(400,240);
		// Children of fit are placed in fit's own coordinates, so they scale along with it.
		fit.addChild(aboutInfoImage);
		// 图片资源添加完成
		
		// 页面信息设置
		CCLabel yxmc = CCLabel.makeLabel("捕鱼之海底捞", null , 24);	//游戏名称
		yxmc.setPosition(318, 338);
		fit.addChild(yxmc);
		
		CCLabel gameNo = CCLabel.makeLabel("V" + ContextConfigure.CLIENT_VERSION, null , 24);	//游戏版本号
		gameNo.setPosition(283, 302);
		fit.addChild(gameNo);
		
		CCLabel qdh = CCLabel.makeLabel("<" + ContextConfigure.CHANNEL + ">", null , 24);	//渠道号
		qdh.setPosition(420, 302);
		fit.addChild(qdh);

		
		CCLabel gameName = CCLabel.makeLabel("示范工作室", null , 24);	//开发商
		gameName.setPosition(438, 266);
		fit.addChild(gameName);
		
		CCLabel phone = CCLabel.makeLabel("400-000-0000", null , 24);		//客服电话
		phone.setPosition(330, 230);
		fit.addChild(phone);
		
		// The three notice labels are always created, but they become visible only through the
		// channel check below.
		CCLabel bz_1 = CCLabel.makeLabel("本游戏的版权归游戏开发者所有，游戏中的文字、图片等", null , 22);
		bz_1.setPosition(400, 190);
		
		CCLabel bz_2 = CCLabel.makeLabel("内容均为游戏版权所有者的个人态度或立场，中国电信对", null , 22);
		bz_2.setPosition(400, 160);
		
		CCLabel bz_3 = CCLabel.makeLabel("此不承担任何法律责任。", null , 22);
		bz_3.setPosition(246, 130);
		
		// 版权声明仅在爱游戏渠道显示
		if(ContextConfigure.CHANNEL.equals(ContextConfigure.AIYOUXI_CHANNEL)){
			fit.addChild(bz_1);
			fit.addChild(bz_2);
			fit.addChild(bz_3);
		}
	// 信息设置完成
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// The layer itself stays in the scene with touch still on, so each later touch repeats the
		// removal and turns the two layers' touch on again.
		this.removeAllChildren(true);	//点击后直接消失（移除所有子节点）
		FishScreen.menu.setIsTouchEnabled(true);
		FishScreen.down.setIsTouchEnabled(true);
		
		
		return super.ccTouchesBegan(event);
	}
	
	@Override
	public void onEnter() {
		// Touch on menu and down is turned off before super.onEnter; within this class, only
		// ccTouchesBegan turns it back on.
		FishScreen.menu.setIsTouchEnabled(false);
		FishScreen.down.setIsTouchEnabled(false);
		super.onEnter();
	}
	
	@Override
	public void onExit() {
		super.onExit();
	}
	
	@Override
	public void setColor(ccColor3B color) {
	}
	@Override
	public ccColor3B getColor() {
		// getColor and getOpacity return fixed values, whatever setOpacity has been given.
		return null;
	}
	
	@Override
	public int getOpacity() {
		return 0;
	}

	@Override
	public void setOpacity(int opacity) {
		fit.setOpacity(opacity);
	}
	public boolean doesOpacityModifyRGB(){
		return false;
	}
	@Override
	public void setOpacityModifyRGB(boolean modify) {
	}
	/**
	 * Background sprite built in the constructor and the parent of every image and label;
	 * setOpacity forwards to it.
	 */
	public CCSprite fit;
}
