/*
 * Builds a cocos2d layer that shows the current game screen, scaled to 400x240, on a panel with a
 * share button and a back button. The constructor captures the screenshot through
 * ScreenShot.screenShot(), keeps its file path and turns a scaled copy into a texture that onExit
 * later releases on the GL thread. Pressing share queues work on the Android UI thread that sets
 * up the static social controller, builds a text from level, coins, pet and achievement data (mess
 * over achieve) or from the play level, attaches the full-size screenshot file and opens the share
 * panel. backGame then leaves the screen based on srcType.
 */
package com.sg.melvono.fish;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.sg.melvono.fish.achieve.AchieveDomain;
import com.sg.melvono.fish.achieve.FishLocalAchieve;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.level.FishPlayLevel;
import com.sg.melvono.fish.paypal.DBUtil;
import com.sg.melvono.fish.pet.PetScreen;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.ScreenShot;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMWXHandler;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.CircleShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.WeiXinShareContent;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.opengl.GLResourceHelper;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class ScreenShotScreen extends CCLayer{
	/**
	 * Screenshot file path, decoded twice: once scaled for the preview, and again at full size
	 * when share attaches it.
	 */
	String path="";
	private CCSprite fit;
	/**
	 * Kept as a field so onExit can free the GL texture built from the screenshot.
	 */
	CCTexture2D texture;
	/**
	 * Only read by backGame to choose where to return.
	 */
	int srcType;
	/**
	 * Static, and replaced with a freshly configured service every time share runs.
	 */
	public static UMSocialService mController;
	
	/**
	 * clickType 2 picks the fish-shade background numbered by ContextConfigure.FISHBGID; any other
	 * value uses the settings background.
	 */
	public ScreenShotScreen(int clickType,int type) {
		this.srcType=type;
		setIsTouchEnabled(true);
		CGSize s = CCDirector.sharedDirector().winSize();
		String pictuceName="images/bg/setting.jpg";
		if(clickType==2)
			pictuceName="images/bg/fishshadebg_" + ContextConfigure.FISHBGID  + ".jpg";
		CCSprite sprite = CCSprite.sprite(pictuceName);
		sprite.setPosition(CGPoint.make(s.width/2, s.height/2));
		addChild(sprite,0,1);
		
		fit=CCSprite.sprite("images/no.png");
		fit.setPosition(CGPoint.make(s.width / 2, s.height / 2));
		addChild(fit);
		
		CCDirector.sharedDirector().getActivity().getResources().getString((R.string.lang));
		
		CCSprite rr=CCSprite.sprite("images/screenshot/bg.png");
		// Centres rr inside fit using half of fit's content size, so everything added to rr is
		// laid out in the panel's own coordinates.
		rr.setPosition(fit.getContentSize().getWidth()/2,fit.getContentSize().getHeight()/2);
		fit.addChild(rr);
		path=ScreenShot.screenShot();
		Bitmap bitMap=BitmapFactory.decodeFile(path);
		// Fixed 400x240 whatever the source aspect ratio, so the preview fills the same slot on
		// every screen size.
		bitMap=Bitmap.createScaledBitmap(bitMap, 400, 240, true);
		texture = new CCTexture2D();
		texture.initWithImage(bitMap);
		CCSprite updateSprite = new CCSprite(texture);
		updateSprite.setPosition(225, 220);
		rr.addChild(updateSprite);
		// The scaled bitmap is recycled once the texture has been built from it; share decodes the
		// file again instead of reusing it.
		bitMap.recycle();
		showScreenInfo();
		
		//Menu
		CCMenuItemImage sinaFace=CCMenuItemImage.item("images/screenshot/sina.png", "images/screenshot/sina.png", this,"sina");
		CCMenuItemImage qqTwitter=CCMenuItemImage.item("images/screenshot/qq.png", "images/screenshot/qq.png", this,"qq");
		
		CCMenuItemImage FacenBook=CCMenuItemImage.item("images/screenshot/share1.png", "images/screenshot/share2.png", this,"share");
		CCMenuItemImage back_cn=CCMenuItemImage.item("images/screenshot/back_cn1.png", "images/screenshot/back_cn2.png", this,"backGame");
		// Only the share and back items are in the menu; CCMenuItemImage calls the methods named
		// "share" and "backGame" on this layer when tapped.
		CCMenu menu=CCMenu.menu(FacenBook,back_cn);
		FacenBook.setPosition(126,57);
		// Menu at the origin so each item's position is measured in rr's coordinates, e.g. back at
		// (324,57).
		menu.setPosition(CGPoint.make(0, 0));
		rr.addChild(menu,1);
		
		qqTwitter.setPosition(136,57);
		// The share button stays hidden unless ContextConfigure.ISWAILIAN is set.
		if(!ContextConfigure.ISWAILIAN)
		{
			FacenBook.setVisible(false);
		}
		if(ContextConfigure.CHANNEL.equals("qq"))
		{
			sinaFace.setVisible(false);
		}
		back_cn.setPosition(324,57);
	}
	
	public static CCScene scene(int clickType,int type) 
	{
		CCScene sc = CCScene.node();
		ScreenShotScreen layer = new ScreenShotScreen(clickType,type);
		sc.addChild(layer);
		// The whole scene, screenshot layer included, is scaled by FishActivity.SCALE.
		sc.setScale(FishActivity.SCALE);
		return sc;
	}
	
	//listen objectClicked
	public void share(Object sender)
	{
	
		// All share setup runs inside this Runnable, which is posted to the activity's UI thread
		// at the end of share.
		Runnable shareRun=new Runnable() {
						
			@Override
			public void run() {
				mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);//コントローラを取得し
				mController.getConfig().setSsoHandler(new QZoneSsoHandler(CCDirector.sharedDirector().getActivity()));//QQ/Qzone設定
				mController.getConfig().setSsoHandler(new SinaSsoHandler());//新浪sso設定
				mController.getConfig().setSsoHandler(new TencentWBSsoHandler());//腾讯微博sso设置
				
				String appID = "YOUR_WEIXIN_APP_ID";//微信開発者センターで申請したappID
				String contentUrl = "www.fishgame.example";//Appダウンロードページ
				mController.getConfig().supportWXPlatform(
						CCDirector.sharedDirector().getActivity(), appID, contentUrl).setWXTitle("捕鱼之海底捞");
				UMWXHandler wxCircleHandler = mController.getConfig()
						.supportWXCirclePlatform(
								CCDirector.sharedDirector().getActivity(), appID, contentUrl);
				// When a play level is being shared, the circle title carries
				// FishPlayLevel.PLAY_LEVEL_ID; otherwise it is the plain game title.
				if(PlayLevelScreen.isPlayLevelShare)
				{
					wxCircleHandler.setCircleTitle("捕鱼我冲到第"
							+ FishPlayLevel.PLAY_LEVEL_ID		
							+ "关了！你能超过我吗？");
				}else{
					wxCircleHandler.setCircleTitle("捕鱼之海底捞");
				}
			    // Starts from the achievement text, then, when a level is shared, swaps in a level
			    // text: the three listed channels get it without the download link, every other
			    // channel with it.
			    String shareMassage=mess(achieve());
				if(PlayLevelScreen.isPlayLevelShare&&!ContextConfigure.CHANNEL.equals("baidumdo")&&!ContextConfigure.CHANNEL.equals("duokumdo")&&!ContextConfigure.CHANNEL.equals("91mdo"))
					shareMassage="捕鱼我冲到第"
						+FishPlayLevel.PLAY_LEVEL_ID
						+ "关了！你能超过我吗？" 
			            +" 游戏下载地址:http://www.fishgame.example/download";
				else if(PlayLevelScreen.isPlayLevelShare&&(ContextConfigure.CHANNEL.equals("baidumdo")||ContextConfigure.CHANNEL.equals("duokumdo")||ContextConfigure.CHANNEL.equals("91mdo")))
					shareMassage= "捕鱼我冲到第"
							+FishPlayLevel.PLAY_LEVEL_ID
							+ "关了！你能超过我吗？"; 
				mController.setShareContent(shareMassage);
				UMImage mUMImgBitmap;
				// The image is attached only on API 12 or newer; on older devices the share
				// carries only the text set above.
				if(android.os.Build.VERSION.SDK_INT>=12){
					//读取图片资源:
					mUMImgBitmap = new UMImage(CCDirector.sharedDirector().getActivity(),
						BitmapFactory.decodeFile(path));
					mController.setShareMedia(mUMImgBitmap);//分享画像セット
				    Log.e("openShare","path is :"+path);
					// The same UMImage backs the general media, the WeChat content and the circle
					// content, each paired with the same message.
					WeiXinShareContent weixinContent = new WeiXinShareContent(mUMImgBitmap);
					weixinContent.setShareContent(shareMassage);
					mController.setShareMedia(weixinContent);
			
					// 设置微信朋友圈分享内容并设置微信朋友圈分享图片
					CircleShareContent circleMedia = new CircleShareContent(mUMImgBitmap);
					circleMedia.setShareContent(shareMassage);
					mController.setShareMedia(circleMedia);
				}
				
				
				// Sets the order of platforms in the share panel and removes four platforms from
				// it.
				mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE,SHARE_MEDIA.TENCENT,SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN);
				mController.getConfig().removePlatform( SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN,SHARE_MEDIA.EMAIL,SHARE_MEDIA.SMS);
				// The panel is opened before the post listener is registered; the listener only
				// logs the platform and code on completion.
				mController.openShare(CCDirector.sharedDirector().getActivity(), false);
				SocializeListeners.SnsPostListener mSnsListener = new SocializeListeners.SnsPostListener() {  

					@Override
					public void onStart() {
						if(PlayLevelScreen.isPlayLevelShare)
						{
						}
						
					}  

					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,  
							SocializeEntity entity) {  
						Log.e("SHARE_MEDIA platform", "SHARE_MEDIA platform ++++++++:"+platform+"++++++eCode:"+eCode);
					}  
				};
				mController.registerListener(mSnsListener);  
			}
		};
		CCDirector.sharedDirector().getActivity().runOnUiThread(shareRun);
	}
	
	
	
	public void sina(Object sender)
	{
	}
	
	
	public void qq(Object sender)
	{
	}
	
	
	public void twitter(Object sender){}
	
	public void facebook(Object sender){}
	
	private String mess(Map map)
	{
		// Negative coin counts are shown as 0, e.g. -5 becomes 0.
		int coin=Coin.nowCoin<=0?0:Coin.nowCoin;
		String achieveMess="";
		String pet_mess="";
		// useingPet values 1 to 4 select a pet and its level; any other value leaves pet_mess
		// empty, so the text without a pet part is used.
		if(PetScreen.useingPet==1)
		{
			pet_mess="当前宠物企鹅已经"+PetScreen.pet_penguin_level+"级，";
		}else if(PetScreen.useingPet==2)
		{
			pet_mess="当前宠物猫已经"+PetScreen.pet_cat_level+"级，";
		}else if(PetScreen.useingPet==3)
		{
			pet_mess="当前宠物海豹已经"+PetScreen.pet_seal_level+"级，";
		}else if(PetScreen.useingPet==4)
		{
			pet_mess="当前宠物北极熊已经"+PetScreen.pet_bear_level+"级，";
		}
		
		if(pet_mess.length()>0)
		{
			// The achievement count and points are read from the map keys that achieve() fills.
			achieveMess="比一比，看一看，我的Android游戏#捕鱼之海底捞#已经"+ContextConfigure.GAMELEVEL+"级了，还有"+coin+"个金币，"+pet_mess+"完成"+map.get("achieveListNum")+"个成就，获得"+map.get("achieveOpts")+"个成就点！游戏下载地址:http://dl.fishgame.example/sys/fish/fish.apk";
		}else
		{
			achieveMess="比一比，看一看，我的Android游戏#捕鱼之海底捞#已经"+ContextConfigure.GAMELEVEL+"级了，还有"+coin+"个金币，"+"完成"+map.get("achieveListNum")+"个成就，获得"+map.get("achieveOpts")+"个成就点！游戏下载地址:http://dl.fishgame.example/sys/fish/fish.apk";
		}
		return achieveMess;
	}
	
	public void backGame(Object sender)
	{
		// Cleared so later shares, reached from other screens, fall back to the achievement text.
		PlayLevelScreen.isPlayLevelShare=false;
		FishActivity.keyBackFlag=true;
		// srcType picks the screen to return to: 1 goes to achievements, 2 goes to pets (each put
		// this screen in its own place, so it is replaced back); anything else was pushed over the
		// game, so it shows the ad unless TopLayer.moveFlag is set and pops.
		if(srcType==1)
		{
			CCDirector.sharedDirector().replaceScene(AchieveScreen.scene(2,1));
		}else if(srcType==2)
		{
			CCDirector.sharedDirector().replaceScene(PetScreen.scene(2,true));
		}else {
			if(!TopLayer.moveFlag)
				((FishActivity)CCDirector.sharedDirector().getActivity()).runOnUiThread(TopLayer.showAdAction);
			CCDirector.sharedDirector().popScene();
		}
	}   
	
	private void showScreenInfo() {
		// Toast is built and shown on the UI thread because this layer runs on the game's render
		// thread.
		Runnable screenInfo = new Runnable() {

			@Override
			public void run() {
				String str = CCDirector.sharedDirector().getActivity()
						.getString(R.string.screenshot);
				toast(str, 15);
			}
		};

		CCDirector.sharedDirector().getActivity().runOnUiThread(screenInfo);
	}
	/*立即显示toast*/
	private void toast(String str, int offsetY) {
			Toast toast = Toast.makeText(CCDirector.sharedDirector().getActivity(),
					str, Toast.LENGTH_LONG);
			// Shown at the top of the screen, 15 pixels down, for the long toast duration.
			toast.setGravity(Gravity.TOP, 0, offsetY);
			toast.show();
	}
	
	
	/*
	 * Release the screenshot texture on the GL thread
	 */
	@Override
	public void onExit() {
		GLResourceHelper helper = GLResourceHelper.sharedHelper();
		helper.perform(new GLResourceHelper.GLResorceTask() {
			@Override
			public void perform(GL10 gl) {
				texture.releaseTexture(gl);
			}
		});

		// The release is only queued with GLResourceHelper; super.onExit runs right after, without
		// waiting for it.
		super.onExit();
	}
	
	
	
	/**
	 * 取得成就数据信息
	 * @return map{'achieveListNum':'成就数量','achieveOpts':'成就积分'}
	 */
	private Map achieve() {
		Map map = new HashMap();

		String[][] localAchieve = FishLocalAchieve.localAchieve;
		int achieveOpts = 0;
		DBUtil db = new DBUtil();
		ArrayList<AchieveDomain> userAchieve = db.getAchieves();
        
        // Each local row holds the achievement id in column 0 and its points in column 5; a row's
        // points are added once if any user achievement has that id, e.g. row id 3 worth 20 and a
        // user oid 3 adds 20.
        for(int i=localAchieve.length-1;i>=0;i--){
            String[] tmp = localAchieve[i];
            for(int n=0;n<userAchieve.size();n++){
                // Integer.valueOf throws NumberFormatException if a row's id or points column is
                // not a number.
                int ofid=Integer.valueOf(tmp[0]);
                int afid=userAchieve.get(n).getOid();
                if(ofid==afid){
                	achieveOpts += Integer.valueOf(tmp[5]);
                    break;
                }
            }
        }
        
        //所有成就数据
        map.put("achieveListNum", userAchieve.size());
        //成就点数
        map.put("achieveOpts", achieveOpts);
        
        return map;
	}
	
	/**
	 * Re-encodes the bitmap as JPEG, lowering quality until the data fits the size limit, and
	 * decodes the result into a new bitmap; the input bitmap is left untouched.
	 */
	public Bitmap compressImage(Bitmap image) {  
          
        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中  
        int options = 100;
          
        // Integer division makes the limit 32 whole KB: 33,000 bytes gives 32 and stops the loop,
        // 33,792 gives 33 and goes on. Quality steps 100, 90, down to 0, so at most 11 passes, and
        // the last result is kept even if still too large.
        while ( baos.toByteArray().length / 1024>32 && options >= 0) {  //循环判断如果压缩后图片是否大于32kb,大于继续压缩         
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中  
            options -= 10;//每次都减少10  
        }  
          
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中  
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片  
          
        return bitmap;  
    }  
	
	}
