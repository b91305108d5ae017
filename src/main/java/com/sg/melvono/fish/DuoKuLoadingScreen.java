/*
 * Splash layer that shows one background image, then after three seconds replaces the running
 * scene with ProgressScreen's scene.
 */
package com.sg.melvono.fish;

import android.os.Handler;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class DuoKuLoadingScreen extends CCLayer {
	
	public static CCScene scene() {
		CCScene result = CCScene.node();
		result.addChild(new DuoKuLoadingScreen());
		// The scene is scaled by SCALEFIT, and the background by SCALE/SCALEFIT, so the image ends
		// up at SCALE.
		result.setScale(FishActivity.SCALEFIT);
		return result;
	}

	public DuoKuLoadingScreen() {
		CGSize s = CCDirector.sharedDirector().winSize();
		CCSprite bg = CCSprite.sprite("images/bg/duoku_bg.png");
		bg.setPosition(CGPoint.make(s.width / 2f, s.height / 2f+10));
		addChild(bg, 0, 1);
		bg.setScale(FishActivity.SCALE / FishActivity.SCALEFIT);
		
		// The Handler is bound to the looper of the constructing thread, and the Runnable runs
		// there after 3000 ms.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				CCDirector.sharedDirector().replaceScene(
						ProgressScreen.scene());
			}
		}, 3000);
	}

	
}
