/*
 * Shows a background image, scaled by SCALEFIT/SCALE and centred in the window, then replaces the
 * running scene with ProgressScreen's scene after a delay.
 */
package com.sg.melvono.fish;

import android.os.Handler;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class AiyouxiScreen extends CCLayer{

	public static CCScene scene() {
		CCScene scene = CCScene.node_2();
		AiyouxiScreen layer = new AiyouxiScreen();
		scene.addChild(layer);
		return scene;
	}
	
	public AiyouxiScreen() {
		CCDirector director = CCDirector.sharedDirector();
		CGSize s = director.winSize();
		CCSprite bg = CCSprite.sprite("images/bg/aiyouxi_bg.png");
		bg.setPosition(CGPoint.make(s.width / 2, s.height / 2));
		bg.setScale(FishActivity.SCALEFIT/FishActivity.SCALE);
		addChild(bg, 0, 1);
		
		// A new Handler binds to the calling thread's Looper, so this constructor must run on a
		// thread that has one; the Runnable fires after 3000 ms.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {		
				CCDirector.sharedDirector().replaceScene(ProgressScreen.scene());
			}
		}, 3000);
	}
}
