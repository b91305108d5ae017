/*
 * Runs the ranked-mode registration screen and the static helpers that exchange rank data with the
 * server. The constructor logs an analytics event and builds a panel with a blank, wide menu item
 * that opens the phone dialog, plus `showPhone` drawn over the same spot. The static fields
 * `username` and `phone` are shared state: `getRegsiterBack` overwrites them from server replies,
 * and `register` refuses to run while `phone` is null. `register` sends the registration and maps
 * the reply code to a toast. On "0000" it uploads a zero-coin rank entry, reloads the rank list
 * and game data, and pops the scene. `post` and `getGameData` serialise the `RankingLayer`
 * counters for upload.
 */
package com.sg.melvono.fish.rank;

import android.util.Log;

import com.callenia.sdk360.util.FishMMClientUtil;
import com.sg.melvono.fish.FishActivity;
import com.sg.melvono.fish.FishScreen;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.paypal.PaypalNewScreen;
import com.sg.melvono.fish.util.Connection;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.Encoder;
import com.sg.melvono.fish.util.FishDialog;
import com.sg.melvono.fish.util.MathUtil;
import com.umeng.analytics.MobclickAgent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemLabel;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterLayer extends CCLayer {


	private CCSprite fit;
	/**
	 * Holds "username" until `getRegsiterBack` reads a name from a reply. `ReadyLayer` displays
	 * this value.
	 */
	public static String username = "username";
	public static String platform = "android";
	public static CCLabel showNick;
	public static String qq = null;
	public static String phone = null;
	public static CCLabel showQq;
	public static CCLabel showPhone;
	
	public static CCScene scene(int type) {
		CCScene scene = CCScene.node_2();
		CCLayer layer = new RegisterLayer(type);
		scene.addChild(layer);
		scene.setScale(FishActivity.SCALE);
		return scene;
	}

	public RegisterLayer(int type) {
		try{
			MobclickAgent.onEvent((FishActivity) CCDirector
					.sharedDirector().getActivity(), "register");
		}catch(Exception e){
			e.printStackTrace();
		}
		this.setIsTouchEnabled(true);
		CGSize winSize = CCDirector.sharedDirector().winSize();
		String stringname = "images/bg/setting.jpg";
		if(type == 2){
			stringname = "images/bg/fishshadebg_"+ContextConfigure.FISHBGID+".jpg";
		}
		CCSprite bg = CCSprite.sprite(stringname);
		bg.setPosition(CGPoint.make(winSize.width / 2, winSize.height / 2));
		this.addChild(bg, 0, 2);

		fit = CCSprite.sprite("images/no.png");
		fit.setPosition(CGPoint.make(winSize.width / 2, winSize.height / 2));
		fit.setScale(FishActivity.SCALEFIT / FishActivity.SCALE);
        this.addChild(fit);
        CCSprite regiterBg = CCSprite.sprite("images/rank/registerBg.png");
        regiterBg.setPosition(400,240);
        fit.addChild(regiterBg);
        // A label made only of spaces gives the item a wide touch area with no visible text, and
        // tapping it calls `phone`. `showPhone` is placed at the same position, so the entered
        // number appears inside that area.
        CCMenuItemLabel name = CCMenuItemLabel.item(CCLabel.makeLabel("                                   " ,null, 35), this ,"phone");
        name.setAnchorPoint(0,0);
        name.setPosition(155,198);
        
        
        showPhone = CCLabel.makeLabel("  ",null,32);
        showPhone.setAnchorPoint(0,0);
        showPhone.setPosition(155,198);
        regiterBg.addChild(showPhone);
        
		
		CCMenuItemImage register = CCMenuItemImage.item(
				"images/rank/register1.png", "images/rank/register2.png", this,
				"register");
		register.setPosition(250,60);
		CCMenuItemImage close = CCMenuItemImage.item(
				"images/rank/close1.png", "images/rank/close2.png", this,
				"close");
		close.setPosition(480,310);
		CCMenu menu = CCMenu.menu(name, register,close);
		menu.setPosition(CGPoint.make(0, 0));
		regiterBg.addChild(menu);
		
	}

	public void qq(Object object){
		// Each dialog opener posts a `Runnable` through `runOnUiThread` so that the dialog is
		// built on the Android UI thread. Each opener passes its own prompt and mode number (3, 1
		// or 2).
		Runnable run = new Runnable() {
			@Override
			public void run() {
				FishDialog.showRegisterDialog("请输入QQ", 3);
			}
		};
		((FishActivity) CCDirector
				.sharedDirector().getActivity()).runOnUiThread(run);
	}
	
	public void nick(Object object){
		Runnable run = new Runnable() {
			@Override
			public void run() {
				FishDialog.showRegisterDialog("请输入昵称", 1);
			}
		};
		((FishActivity) CCDirector
				.sharedDirector().getActivity()).runOnUiThread(run);
	}
	
	public void phone(Object object){
		Runnable run = new Runnable() {
			@Override
			public void run() {
				FishDialog.showRegisterDialog("请输入手机号", 2);
			}
		};
		((FishActivity) CCDirector
				.sharedDirector().getActivity()).runOnUiThread(run);
	}
	
	/**
	 * Sends one rank upload and returns the server reply. It returns null if any step throws.
	 */
	public static String post(){
		String outTradeNo = Connection.getOutTradeNo();
		String data = getGameData();
		String status = null;
		try{
			int coin;
			// The value "0" skips decryption and gives 0 coins. Any other value is decrypted and
			// parsed, and a result that is not an integer throws, so `status` stays null.
			if(TopLayer.rankGainCoin.equals("0")){
				coin = 0;
			}else{
				coin = Integer.parseInt(Encoder.decryptAES(TopLayer.rankGainCoin,
						"abcd"));
			}
			 // The coin goes out as "1-" plus the count; for example, 350 becomes "1-350". The MD5
			 // signature covers the fields in this fixed order, so reordering or changing any one
			 // of them changes the hash.
			 status = FishMMClientUtil.postFishMMRank("4",
					"cn", platform, "1", "1-"+coin, "1", username,
					Connection.getImei(), outTradeNo,
					ContextConfigure.CHANNEL, ContextConfigure.CLIENT_VERSION,
					MathUtil
							.MD5("4" + ContextConfigure.CHANNEL
									+ Connection.getImei() + "cn"
									+ platform + outTradeNo
									+ ContextConfigure.CLIENT_VERSION + data
									+ Connection.getPublicKey(Connection.getSign((FishActivity) CCDirector.sharedDirector().getActivity())) + "abcde"),
					Connection.getPublicKey(Connection.getSign((FishActivity) CCDirector.sharedDirector().getActivity())),data);
			Log.e("post", status + " , coin = "+RankingLayer.rankingCoin);
		}catch(Exception e){
			e.printStackTrace();
		}
		return status;
	}
	
	public void register(Object object) {
		try {
			// A null `phone` sends nothing and only shows a toast.
			if(phone != null){
				String str = FishMMClientUtil.activityRegister(username, platform, "cn" ,
						Connection.getImei(), phone, "4", "",
						MathUtil.MD5(username + platform + "cn" +
								Connection.getImei() + 4 + phone));
				// As a side effect, parsing the reply also replaces `username` and `phone` and
				// stores the phone number.
				String status = getRegsiterBack(str);
				if(status != null){
					if(status.equals("0000")){
						FishScreen.regsiterBack = "0006";
						String outTradeNo = Connection.getOutTradeNo();
						String data = getGameData();
						// This first upload always sends "1-0" and does not read
						// `TopLayer.rankGainCoin`. Its reply is only logged, and its failure is
						// not checked.
						String msg = FishMMClientUtil.postFishMMRank("4",
								"cn", platform, "1", "1-"+0, "1", username,
								Connection.getImei(), outTradeNo,
								ContextConfigure.CHANNEL, ContextConfigure.CLIENT_VERSION,
								MathUtil
								.MD5("4" + ContextConfigure.CHANNEL
										+ Connection.getImei() + "cn"
										+ platform + outTradeNo
										+ ContextConfigure.CLIENT_VERSION + data
										+ Connection.getPublicKey(Connection.getSign((FishActivity) CCDirector.sharedDirector().getActivity())) + "abcde"),
								Connection.getPublicKey(Connection.getSign((FishActivity) CCDirector.sharedDirector().getActivity())),data);
						
						Log.e("post", msg);
						try{
							// The scene is popped only when `FishScreen.getInfo` returns non-null
							// game data. A null result or any exception in this block shows the
							// network-error toast and keeps the screen open.
							String back = FishMMClientUtil.getFishMMRank("1", "1", platform,
									"cn", Connection.getImei(), "4", ContextConfigure.CHANNEL);
							FishScreen.getList(back);
							String gameData = FishMMClientUtil.getGameData("4", Connection.getImei(), platform);
							String info = FishScreen.getInfo(gameData);
							if(info != null){
								if(status.equals("0000")){
									try{
										MobclickAgent.onEvent((FishActivity) CCDirector
												.sharedDirector().getActivity(), "registerok");
									}catch(Exception e){
										e.printStackTrace();
									}
									CCDirector.sharedDirector().popScene();
									FishScreen.showToast("恭喜您，注册成功！");
								}else{
									FishScreen.showToast("参数错误");
								}
							}else{
								FishScreen.showToast("网络获取错误");
							}
						}catch(Exception e){
							e.printStackTrace();
							FishScreen.showToast("网络获取错误");
						}
					}else if (status.equals("0001")) {
						FishScreen.showToast("签名错误");
					} else if (status.equals("0003")) {
						FishScreen.showToast("程序异常");
					} else if (status.equals("0004")) {
						FishScreen.showToast("参数有误");
					} else if (status.equals("0005")) {
						FishScreen.showToast("昵称已存在");
					} else if (status.equals("0006")) {
						FishScreen.showToast("该手机号已注册");
					}
				}
			}else{
				FishScreen.showToast("手机号不能为空！");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the JSON string that `post` and `register` both send and sign.
	 */
	public static String getGameData(){
		JSONObject jsonData = new JSONObject();
		try {
			// A negative coin count is clamped to 0 in `RankingLayer` itself, not only in the
			// JSON. For example, -20 becomes 0 in both places.
			if(RankingLayer.rankingCoin<0){
				RankingLayer.rankingCoin=0;
			}
			jsonData.put("rankingCoin", RankingLayer.rankingCoin);
			jsonData.put("prop_yulei_ranking", RankingLayer.prop_yulei_ranking);
			jsonData.put("prop_starfish_ranking", RankingLayer.prop_starfish_ranking);
			jsonData.put("prop_lightning_ranking", RankingLayer.prop_lightning_ranking);
			jsonData.put("prop_yuanzipao_ranking", RankingLayer.prop_yuanzipao_ranking);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonData.toString();
	}
	
	/**
	 * Pops back to the scene below, unlike `ReadyLayer.close`, which replaces the scene.
	 */
	public void close(Object object){
		CCDirector.sharedDirector().popScene();
	}
	
	/**
	 * Returns "rtnCode", or null for null input or malformed JSON. Because `username` and `phone`
	 * are read first, they may already be updated even when "rtnCode" is missing. A phone number
	 * is also saved through the activity and copied into `PaypalNewScreen.mmArgs`.
	 */
	public static String getRegsiterBack(String s){
		String status = null;
		if(s != null){
			try {
				JSONObject json = new JSONObject(s);
				if(json.has("username")){
					username = json.getString("username");
				}
				
				if(json.has("phone")){
					phone = json.getString("phone");
					((FishActivity) CCDirector
							.sharedDirector().getActivity()).saveActivityPhone(phone);
					PaypalNewScreen.mmArgs = phone;
				}
				status = json.getString("rtnCode");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return status;
	}
}
