/*
 * Builds the ranking screen. It fetches the ranking from the server through
 * FishMMClientUtil.getFishMMRank and parses it with getList, which also sets the player's rank and
 * score statics. One row sprite per entry is stacked into a node shown inside a CCScrollView.
 * Below the list are the player's name, current rank and best score. Back pops the scene. Continue
 * fetches game data, parses it with getInfo into the static ranking values and, when the code is
 * "0000", replaces the scene with ReadyLayer. Info opens a web page.
 */
package com.sg.melvono.fish.rank;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.callenia.sdk360.util.FishMMClientUtil;
import com.sg.melvono.fish.FishActivity;
import com.sg.melvono.fish.FishScreen;
import com.sg.melvono.fish.paypal.PaypalNewScreen;
import com.sg.melvono.fish.util.Connection;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.lib.ui.CCScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.json.JSONArray;
import org.json.JSONObject;

public class RankingLayer extends CCLayer{
	/**
	 * Defaults to 200 and is overwritten by getInfo when the response code is "0000".
	 */
	public static int rankingCoin = 200;
	public static int prop_yulei_ranking = 0;
	public static int prop_lunpan_ranking = 0;
	public static int prop_baoxiang_ranking = 0;
	public static int prop_starfish_ranking = 0;
	public static int prop_lightning_ranking = 0;
	public static int prop_yuanzipao_ranking = 0;
	/**
	 * These four are set by getList from the first myrank element. If parsing fails first, they
	 * keep their previous values.
	 */
	public static int bestScore = 0;
	public static int bestRank = 0;
	public static int currentRank = 0;
	public static int currentValue = 0;
	/**
	 * The row added most recently. The next row is stacked above it, and the content height is
	 * derived from it.
	 */
	CCSprite lastbg;
	/**
	 * The content node shown by the scroll view; every row sprite is added to it.
	 */
	CCNode node = CCNode.node();
	List<Map<String, String>> rankingList;
	CCScrollView scrollView;
	CCSprite bg = null;
	private CCSprite fit;
	
	/**
	 * 构造函数
	 */
	public RankingLayer(String username,int clickType){
		
		this.setIsTouchEnabled(true);
		// A toast appears only for a non-null, non-empty username.
		if(username!=null&&!username.equals("")){
			FishScreen.showToast("欢迎回来，"+username+"!");
		}
		//背景
		CGSize s = CCDirector.sharedDirector().winSize();
		String bgPic = "images/bg/setting.jpg";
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
		// 背景框
		CCSprite kuang = CCSprite.sprite("images/rank/rankingBg.png");
		kuang.setPosition(400,250);
		fit.addChild(kuang);
		//从服务器获取排行榜列表
		try{
			rankingList = getList(FishMMClientUtil.getFishMMRank("1", "1", RegisterLayer.platform, "cn", Connection.getImei(),"4", ContextConfigure.CHANNEL));
			//添加列表的每一个对象，并初始化
			for(int i=rankingList.size()-1;i>=0;i--){
				String name = rankingList.get(i).get("username");
				String value = rankingList.get(i).get("value");
				// This local bg shadows the bg field.
				CCSprite bg = CCSprite.sprite("images/rank/rankingListBg.png");
				addChildList(i+1,bg,name,value);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// The content height is the top row's y plus its height. With no rows the node keeps its
		// default size.
		if(lastbg!=null){
		node.setContentSize(555, lastbg.getPosition().y+lastbg.getContentSize().height);
		}
		
		// 向景list中添加node节点，并且初始化位置
		scrollView = new CCScrollView(0, 0, 570, 275, node);
		scrollView.setAnchorPoint(0f, 1f);
		fit.addChild(scrollView);
		scrollView.setPosition(129f, 385f);			
		//显示自己的名字
		CCLabel myName = CCLabel.makeLabel(RegisterLayer.username, null, 20f);
		myName.setAnchorPoint(0, 0);
		myName.setPosition(40f, 15f);
		kuang.addChild(myName);
		//显示自己的排名
		CCLabelAtlas myRankNum = CCLabelAtlas.label(""+currentRank, "images/rank/myRankNum.png", 17, 23, '0');
		myRankNum.setAnchorPoint(0,0);
		myRankNum.setPosition(330f,15f);
		kuang.addChild(myRankNum);
		//显示自己的分数
		CCLabelAtlas myCoinNum = CCLabelAtlas.label(""+bestScore, "images/rank/myRankNum.png", 17, 23, '0');
		myCoinNum.setAnchorPoint(0,0);
		myCoinNum.setPosition(505f,15f);
		kuang.addChild(myCoinNum);
		CCMenuItemImage info = CCMenuItemImage.item("images/rank/info1.png", "images/rank/info2.png", this, "info");
		info.setPosition(746,96);
		CCMenuItemImage close = CCMenuItemImage.item("images/rank/back1.png", "images/rank/back2.png", this, "close");
		close.setPosition(253,32);

		CCMenuItemImage continueBtn = CCMenuItemImage.item("images/rank/continue1.png", "images/rank/continue2.png", this, "continueFun");
		continueBtn.setPosition(522,32);
		
		CCMenu menu = CCMenu.menu(close,continueBtn,info);
		menu.setPosition(CGPoint.ccp(0,0));
		fit.addChild(menu);
		
		CCSprite infotime = CCSprite.sprite("images/rank/infotime.png");
		infotime.setPosition(712,30);
		fit.addChild(infotime);	
				
	}
	
	/**
	 * Opens the event page in an external viewer through an ACTION_VIEW intent.
	 */
	public void info(Object sender){
		FishActivity act = (FishActivity) CCDirector.sharedDirector().getActivity();
		Uri uri = Uri.parse("http://www.game-portal.example/sys/event/fish.html");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		act.startActivity(intent);
	}

	/**
	 * 增加list的孩子节点
	 * @param bg
	 */
	private void addChildList(int i,CCSprite bg,String name,String number){
		
		// Builds one row: rank digits, name, coin icon, x sign and coin value, all anchored at the
		// bottom left of the row sprite.
		CCLabelAtlas rank = CCLabelAtlas.label(String.valueOf(i).toString(), "images/rank/ranking_num.png", 19, 27, '0');
		rank.setAnchorPoint(0,0);
		rank.setPosition(15f,16f);
		bg.addChild(rank);
		
		String nameInfo = name;
		
		CCLabel username = CCLabel.makeLabel(nameInfo, null, 20f);
		username.setAnchorPoint(0,0);
		username.setPosition(50f,16f);
		bg.addChild(username);

		CCSprite fish = CCSprite.sprite("images/rank/ranking_coin.png");
		fish.setAnchorPoint(0,0);
		fish.setPosition(257f,4f);
		bg.addChild(fish);
		
		CCSprite plus = CCSprite.sprite("images/rank/x.png");
		plus.setAnchorPoint(0,0);
		plus.setPosition(330f,18f);
		bg.addChild(plus);
		
		CCLabelAtlas valueCoin = CCLabelAtlas.label(String.valueOf(number).toString(), "images/rank/coin_num.png", 13, 19, '0');
		valueCoin.setAnchorPoint(0,0);
		valueCoin.setPosition(355f,16f);
		bg.addChild(valueCoin);
		
		bg.setAnchorPoint(0, 0);
		
		// The first row sits at y 0. Each later row goes at the previous y plus its own height
		// plus a 7-unit gap, so 50-high rows land at 0, 57 and 114.
		if(lastbg==null){
			bg.setPosition(0,0);
		}else{
			bg.setPosition(0,lastbg.getPosition().y+bg.getContentSize().height+7);
		}
		node.addChild(bg);
		lastbg = bg;
	}
	
	/**
	 * 返回
	 * @param sender
	 */
	public void close(Object sender){
		CCDirector.sharedDirector().popScene();
	}
	
	/**
	 * 继续游戏
	 * @param sender
	 */
	public void continueFun(Object sender){
		// A null result from getInfo shows a network error toast. Any code other than "0000" shows
		// a parameter error toast. Exceptions are only printed.
		try{
			String s = getInfo(FishMMClientUtil.getGameData("4", Connection.getImei(),RegisterLayer.platform));
			if(s!=null){
				if(s.equals("0000")){
					// replaceScene swaps out this scene rather than pushing a new one.
					CCDirector.sharedDirector().replaceScene(ReadyLayer.scene(2));
				}else{
					FishScreen.showToast("参数错误");
				}
			}else{
				FishScreen.showToast("网络获取错误");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	/**
	 * 解析游戏数据
	 * @param respInfo
	 * @return
	 */
	public static String getInfo(String respInfo){
		// Returns null for a null response or when rtnCode is missing or unparsable. Once rtnCode
		// is read, it is returned even if later fields fail.
		String rtnCode = null;
		if(respInfo !=null ){
			Log.e("getInfo", respInfo);
			try{
				
				JSONObject obj = new JSONObject(respInfo);
				//返回码
				rtnCode = obj.getString("rtnCode");
				// When present, "mobile" is stored in PaypalNewScreen.mmArgs whatever the return
				// code.
				if(obj.has("mobile")){
					PaypalNewScreen.mmArgs = obj.getString("mobile");
				}
				String gamedata = obj.getString("gamedata");
				//状态码
				if(rtnCode.equals("0000")){
		
					JSONObject ob = new JSONObject(gamedata);
					// The statics are updated one by one, so a bad value partway through leaves
					// the earlier ones already changed.
					rankingCoin = Integer.valueOf(ob.getString("rankingCoin"));
					prop_yulei_ranking = Integer.valueOf(ob.getString("prop_yulei_ranking"));
					prop_starfish_ranking = Integer.valueOf(ob.getString("prop_starfish_ranking"));
					prop_lightning_ranking = Integer.valueOf(ob.getString("prop_lightning_ranking"));
					prop_yuanzipao_ranking = Integer.valueOf(ob.getString("prop_yuanzipao_ranking"));
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return rtnCode;
	}
	
	/**
	 * 排行榜列表
	 * @param respInfo
	 * @return
	 */
	public static List<Map<String, String>> getList(String respInfo) {
		// Returns an empty list for a null response, a code other than "0000", or bad JSON. An
		// error partway through the array keeps the entries read so far.
		List<Map<String,String>> list = new ArrayList<Map<String,String>>();
		try{
			if(respInfo !=null ){
				JSONObject obj = new JSONObject(respInfo);
				//返回码
				String rtnCode = obj.getString("rtnCode");
				if(rtnCode.equals("0000")){
					JSONArray  js = obj.getJSONArray("value");			
					for(int i=0;i<js.length();i++){
						JSONObject ob = js.getJSONObject(i);
						String username = ob.getString("username");
						String value = ob.getString("value");
						Map<String,String> map = new HashMap<String,String>();
						map.put("username", username);
						map.put("value", value);
						list.add(map);
					}
					// myrank is read after the list, so a missing myrank still leaves the full
					// list returned but skips the four rank statics.
					JSONArray  js1 = obj.getJSONArray("myrank");		
					JSONObject ob1 = js1.getJSONObject(0);
					bestScore = Integer.valueOf(ob1.getString("bestScore"));
					bestRank = Integer.valueOf(ob1.getString("bestRank"));
					currentRank = Integer.valueOf(ob1.getString("currentRank"));
					currentValue = Integer.valueOf(ob1.getString("currentValue"));
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return list;
	}
	
}
