/*
 * Shows a full-screen ad. The image is downloaded from FishScreen.adImageUrl and drawn over a
 * frame on a background chosen by clickType. A single button logs an analytics event and pops the
 * scene.
 */
package com.sg.melvono.fish.rank;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sg.melvono.fish.FishActivity;
import com.sg.melvono.fish.FishScreen;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.ImageService;
import com.umeng.analytics.MobclickAgent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class AdScreen extends CCLayer{
	private CCSprite fit;
	/**
	 * The scene is scaled by SCALE, and the constructor scales the fit sprite by SCALEFIT/SCALE.
	 * Children of fit therefore end up at SCALE × SCALEFIT/SCALE = SCALEFIT.
	 */
	public static CCScene scene(int clickType){
		CCScene s = CCScene.node_2();
		s.addChild(new AdScreen(clickType));
		s.setScale(FishActivity.SCALE);
		return s;
	}
	public AdScreen(int clickType){
		CGSize s = CCDirector.sharedDirector().winSize(); 
		String bgPic = "images/bg/setting.jpg";
		// clickType 2 uses the fish background selected by FISHBGID; every other value uses the
		// settings background.
		if(clickType==2){
			bgPic = "images/bg/fishshadebg_"+ContextConfigure.FISHBGID+".jpg";
		}
		CCSprite bgSprite = CCSprite.sprite(bgPic);
		bgSprite.setPosition(CGPoint.ccp(s.width / 2, s.height / 2));
		addChild(bgSprite,0,2);
		fit = CCSprite.sprite("images/no.png");
		fit.setPosition(CGPoint.ccp(s.width/2,s.height/2));
		fit.setScale(FishActivity.SCALEFIT/FishActivity.SCALE);
		this.addChild(fit);
		
		CCSprite bg = CCSprite.sprite("images/rank/adBg.png");
		bg.setPosition(400, 240);
		fit.addChild(bg);
		try{
			// If the download gives null, the bytes fail to decode, or an exception is thrown,
			// only the adBg frame is shown.
			byte[] data = ImageService.getImage(FishScreen.adImageUrl);
			if(data!=null){
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				if(bitmap!=null){	
					CCSprite ad = CCSprite.sprite(bitmap);
					ad.setPosition(400,240);
					fit.addChild(ad);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		CCMenuItemImage close = CCMenuItemImage.item("images/rank/ok1.png", "images/rank/ok2.png", this, "close");
		close.setPosition(400,30);
		
		CCMenu menu = CCMenu.menu(close);
		menu.setPosition(CGPoint.ccp(0,0));
		fit.addChild(menu);
	}
	public void close(Object sender){
		// An analytics failure is caught, so the scene is still popped.
		try{
			MobclickAgent.onEvent((FishActivity)CCDirector.sharedDirector().getActivity(), "isee");
		}catch(Exception e){
			e.printStackTrace();
		}
		
		CCDirector.sharedDirector().popScene();
	}
}
