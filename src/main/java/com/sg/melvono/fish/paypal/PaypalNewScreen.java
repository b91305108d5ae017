/*
 * Builds the cocos2d shop layer with four switchable pages (gold, items, pets, fish) and starts
 * purchases from it. Every item except the four page buttons calls buy, which dispatches on the
 * item's tag: 0–7 go to smsPay, 8–17 go to aliPay, and 100–105 run actions such as free coins,
 * back, coin-priced fish, contact and lottery. When the Baidu SDK flag is set, both pay paths
 * store the tag in FishActivity.buyTag and open DKPlatform's pay center on the UI thread.
 * RechargeCallback and the SMS-sent receiver later read that shared static tag to index the goods
 * tables. Owned goods are marked by actHaiTun, actHeTun and actPet, and the static getFishSuccess
 * and getPetSuccess refresh a running shop screen after a purchase.
 */
package com.sg.melvono.fish.paypal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.telephony.SmsManager;
import android.util.Log;
import android.widget.Toast;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.DKCMMMData;
import com.duoku.platform.single.item.DKCMMdoData;
import com.duoku.platform.single.item.GamePropsInfo;
import com.sg.melvono.fish.BaoXiangScreen;
import com.sg.melvono.fish.Coin;
import com.sg.melvono.fish.ConnectUsScreen;
import com.sg.melvono.fish.EveryDayScreen;
import com.sg.melvono.fish.FishActivity;
import com.sg.melvono.fish.R;
import com.sg.melvono.fish.fish.FishHaiTun;
import com.sg.melvono.fish.fish.FishHeTun;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.pet.PetScreen;
import com.sg.melvono.fish.util.Connection;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.FishDialog;
import com.sg.melvono.fish.util.LabelCache;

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
import org.json.JSONObject;

/**
 * 商城界面_new
 */
public class PaypalNewScreen extends CCLayer {
	
	/**
	 * Becomes "cn" only when the R.string.lang resource equals "cn", and "en" otherwise. It is
	 * spliced into most image paths, so each localized asset must exist under both suffixes.
	 */
	private String language = "en";
	/**
	 * Tag of the page currently attached to fit: 1 gold, 2 items, 3 pets, 4 fish. It starts at 1
	 * because the constructor attaches only store_gold_bg.
	 */
	private int lastType = 1;
	
	/**
	 * Root sprite for all shop content. Its scale is SCALEFIT/SCALE, and the layer itself is
	 * scaled by SCALE, so the net scale on screen is SCALE × SCALEFIT/SCALE = SCALEFIT.
	 */
	private CCSprite fit;
	/**
	 * At most one of these pages is a child of fit at a time. The others stay referenced here
	 * while detached, so changeAllmenu can re-add them.
	 */
	private CCSprite store_gold_bg,store_item_bg,store_pet_bg,store_fish_bg;//可切换的背景
	/**
	 * Highlight overlays for the page buttons. The code keeps exactly one visible, the one
	 * matching lastType.
	 */
	private CCSprite buttonSprite1,buttonSprite2,buttonSprite3,buttonSprite4; //按钮的亮背景
	/**
	 * Kept as fields so actPet can hide the buy button of a pet that is already owned.
	 */
	private CCMenuItemImage petItem0,petItem1,petItem2,petItem3;
	
	/**
	 * Kept so actHaiTun and actHeTun can hide both the coin and the paid button of an owned fish.
	 */
	private CCMenuItemImage fishItem0,fishItem1,fishItem2,fishItem3;//鱼钮
	/**
	 * Marker sprites that actPet adds over owned pet slots.
	 */
	private CCSprite petActSprite1,petActSprite2,petActSprite3,petActSprite4;//宠物激活图片
	private CCSprite fishHaiTunActSprite,fishHeTunActSprite;//鱼激活图片
	
	/**
	 * Page switch buttons. Their tags 1–4 are the page numbers used by chooseType and
	 * changeAllmenu.
	 */
	private CCMenuItemImage button1,button2,button3,button4;//按钮
	private CCMenu buttonMenu;
	
	/**
	 * Shared static dialog. showProgressDialog creates it lazily, and the SMS-sent receiver or
	 * dismissProgressDialog closes it.
	 */
	public static ProgressDialog mProgressDialog;
	/**
	 * Defaults to the client version with dots replaced, so "1.2" becomes "1dot2". smsPay
	 * overwrites it with the player id when that id is non-empty. It is passed as the pass-through
	 * data of GamePropsInfo and appended to the lottery page query.
	 */
	public static String mmArgs = ContextConfigure.CLIENT_VERSION.replace(".", "dot");//mm支付的payload
	
	/**
	 * Only when true does actPet check the database and mark owned pets.
	 */
	public static boolean flag_version_20 = false; //是否显示宠物激活状态
	
	/**
	 * Chooses the fish page background and whether the FishHeTun coin button and name are shown.
	 */
	public static boolean flag_version_22 = false;//是否可以购买河豚
	/**
	 * Only the exact string "1" adds the lottery button (tag 105); null or any other value leaves
	 * it out.
	 */
	public static String LottoBtnFlag;
	
	public PaypalNewScreen(){
		
		// The director's activity is cast to FishActivity here and in most methods below, so the
		// shop only works inside that activity.
		String lang = ((FishActivity)CCDirector.sharedDirector().getActivity()).getString(R.string.lang);
	
		
		if(lang.equals("cn"))
			language = "cn";
		else
			language = "en";
		
		setScale(FishActivity.SCALE);
		CGSize s = CCDirector.sharedDirector().winSize();
		
		//背景图片
		String bgPic = "images/bg/fishshadebg_"+ContextConfigure.FISHBGID+".jpg";
		// The background is added straight to the layer with tag 1, beneath fit.
		CCSprite bg = CCSprite.sprite(bgPic);
		bg.setPosition(CGPoint.make(s.width / 2, s.height / 2));
		addChild(bg,0,1);
		
		// fit is centered, and its children use anchor (0,1) with y written as 480 minus an
		// offset. Positions are therefore measured from the top of a 480-high design space.
		fit = CCSprite.sprite("images/no.png");
		fit.setPosition(CGPoint.make(s.width / 2, s.height / 2));
		fit.setScale(FishActivity.SCALEFIT/FishActivity.SCALE);
		addChild(fit);
		
		String filePath = "images/buy_new/";
		CCSprite biaoTiSprite = new CCSprite(filePath+"storename_"+language+".png");
		biaoTiSprite.setAnchorPoint(0, 1);
		biaoTiSprite.setPosition(202, 480-9);
		// z 900 keeps the title above the page backgrounds, which are added with default z.
		fit.addChild(biaoTiSprite,900);
		
		//返回按钮
		CCMenuItemImage backItem = CCMenuItemImage.item("images/help/"+language+"/help_back1.png", 
				"images/help/"+language+"/help_back2.png", this, "buy");
		// Back button; tag 101 makes buy call back().
		backItem.setAnchorPoint(0, 1);
		backItem.setPosition(463, 480-424);
		backItem.setTag(101);
		
		// The contact button is only created outside the "mm1.50" channel. Under ISAIYOUXIPAY or
		// the three mm channels it is created but hidden.
		if(ContextConfigure.CHANNEL.equals("mm1.50") == false){
			//联系我们按钮
			CCMenuItemImage connectUsItem = CCMenuItemImage.item("images/help/"+language+"/connect_us1.png", 
					"images/help/"+language+"/connect_us2.png", this, "buy");
			connectUsItem.setAnchorPoint(0, 1);
			connectUsItem.setPosition(149, 480-424);
			// Tag 104 makes buy call connectUs().
			connectUsItem.setTag(104);
			
			CCMenu connectMenu = CCMenu.menu(connectUsItem);
			connectMenu.setPosition(0, 0);
			fit.addChild(connectMenu,1000);
			
			if(ContextConfigure.ISAIYOUXIPAY || ContextConfigure.CHANNEL.equals("91mm")||ContextConfigure.CHANNEL.equals("duokumm")||ContextConfigure.CHANNEL.equals("baidumm")){
				connectUsItem.setVisible(false);
			}
		}

		// z 1000 keeps the bottom menu above every page background and highlight.
		CCMenu bottomMenu = CCMenu.menu(backItem);
		bottomMenu.setPosition(0, 0);
		fit.addChild(bottomMenu, 1000);
		
		//判断是否显示"我的彩票"按钮
		if(LottoBtnFlag != null && LottoBtnFlag.equals("1")){
			//获取彩票按钮
			CCMenuItemImage myCode = CCMenuItemImage.item("images/buy_new/myCode1.png",
					"images/buy_new/myCode2.png", this, "buy");
			myCode.setAnchorPoint(0, 1);
			myCode.setPosition(680, 480-340);
			// Tag 105 makes buy call goMyCode().
			myCode.setTag(105);
			
			CCMenu bottomCode = CCMenu.menu(myCode);
			bottomCode.setPosition(0, 0);
			fit.addChild(bottomCode,1000);
		}
		
	//********************************************金币页面***********************************************
		
		store_gold_bg = CCSprite.sprite(filePath+"storebg_gold.png");
		store_gold_bg.setAnchorPoint(0, 1);
		store_gold_bg.setPosition(0, 480);
		// Unlike the other pages, the gold page is attached immediately, which matches lastType
		// starting at 1.
		fit.addChild(store_gold_bg);
		
				//金币页面的话费描述
				CCSprite desc_gold = CCSprite.sprite("images/buy_new/desc.png");
				// The description sits 65 units left of the page center, near its bottom.
				desc_gold.setPosition(store_gold_bg.getContentSize().getWidth()/2-65, 480-393);
				store_gold_bg.addChild(desc_gold);
				CCSprite icon_gold = CCSprite.sprite("images/buy_new/phoneIcon.png");
				// The icon is placed left of the description: x = bgWidth/2 − descWidth/2 −
				// iconWidth/2 − 70. For example, widths of 800, 200 and 40 give 400 − 100 − 20 −
				// 70 = 210.
				icon_gold.setPosition(store_gold_bg.getContentSize().getWidth()/2-desc_gold.getContentSize().getWidth()/2-icon_gold.getContentSize().getWidth()/2-70, 480-392);
				store_gold_bg.addChild(icon_gold);
				
				//金币页面的金币按钮
				CCMenuItemImage goldItem0 = CCMenuItemImage.item(filePath+"s_1"+language+"gold1_200.png",
						filePath+"s_1"+language+"gold1_200_on.png", this, "buy");
				goldItem0.setAnchorPoint(0, 1);
				goldItem0.setPosition(132, 480-56);
				// Tags 0, 1 and 2 fall in buy's SMS range (≤ 7). The phone icons beside them mark
				// SMS-payable items.
				goldItem0.setTag(0);
					CCSprite icon0 = CCSprite.sprite("images/buy_new/phoneIcon.png");
					icon0.setAnchorPoint(0, 1);
					icon0.setPosition(206, 480-178);
					store_gold_bg.addChild(icon0);
				CCMenuItemImage goldItem1 = CCMenuItemImage.item(filePath+"s_1"+language+"gold2_500.png",
						filePath+"s_1"+language+"gold2_500_on.png", this, "buy");
				goldItem1.setAnchorPoint(0, 1);
				goldItem1.setPosition(270, 480-56);
				goldItem1.setTag(1);
					CCSprite icon1 = CCSprite.sprite("images/buy_new/phoneIcon.png");
					icon1.setAnchorPoint(0, 1);
					icon1.setPosition(344, 480-178);
					store_gold_bg.addChild(icon1);
				CCMenuItemImage goldItem2 = CCMenuItemImage.item(filePath+"s_1"+language+"gold3_1800.png",
						filePath+"s_1"+language+"gold3_1800_on.png", this, "buy");
				
				// For the "dianxin" buy style only the third gold image changes. Its tag stays 2,
				// so billing still uses table index 2.
				if(FishActivity.buyStyle.equals("dianxin") )
				{
					goldItem2 = CCMenuItemImage.item(filePath+"s_1"+language+"gold3_1200.png",
							filePath+"s_1"+language+"gold3_1200_on.png", this, "buy");			
				}
				goldItem2.setAnchorPoint(0, 1);
				goldItem2.setPosition(408, 480-56);
				goldItem2.setTag(2);
					CCSprite icon2 = CCSprite.sprite("images/buy_new/phoneIcon.png");
					icon2.setAnchorPoint(0, 1);
					icon2.setPosition(482, 480-178);
					store_gold_bg.addChild(icon2);
				CCMenuItemImage goldItem3 = CCMenuItemImage.item(filePath+"s_1"+language+"gold4_3500.png",
						filePath+"s_1"+language+"gold4_3500_on.png", this, "buy");
				goldItem3.setAnchorPoint(0, 1);
				goldItem3.setPosition(134, 480-215);
				// Tags 8 and 9 fall in buy's 8–17 range, which goes to aliPay.
				goldItem3.setTag(8);
				
				CCMenuItemImage goldItem4 = CCMenuItemImage.item(filePath+"s_1"+language+"gold5_8000.png",
						filePath+"s_1"+language+"gold5_8000_on.png", this, "buy");
				goldItem4.setAnchorPoint(0, 1);
				goldItem4.setPosition(270, 480-215);
				goldItem4.setTag(9);
				
				CCMenuItemImage goldfree5 = CCMenuItemImage.item(filePath+"s_1"+language+"gold6_free.png",
						filePath+"s_1"+language+"gold6_free_on.png",this,"buy");
				goldfree5.setAnchorPoint(0,1);
				goldfree5.setPosition(409,480-215);
				// Tag 100 makes buy call showad. The button is hidden unless
				// ContextConfigure.ISAID is true.
				goldfree5.setTag(100);
				CCMenu goldMenu = CCMenu.menu(goldItem0,goldItem1,goldItem2,goldItem3,goldItem4,goldfree5);
				goldMenu.setPosition(0, 0);
				store_gold_bg.addChild(goldMenu);
				
				if(ContextConfigure.ISAID == false)
				{
					goldfree5.setVisible(false);
				}

		
	//***********************************道具页面*****************************************************		
		store_item_bg = CCSprite.sprite(filePath+"storebg_itemdaoju.png");
		// The item page is built now but is not attached to fit until its page button is chosen.
		store_item_bg.setAnchorPoint(0, 1);
		store_item_bg.setPosition(0, 480);
		
		CCMenuItemImage daojuItem0 = CCMenuItemImage.item(filePath+"s_item_"+language+"_5.png",
				filePath+"s_item_"+language+"_5_on.png", this, "buy");
		if(FishActivity.buyStyle.equals("dianxin") )
		{
			daojuItem0 = CCMenuItemImage.item(filePath+"s_item_dianxin_"+language+"_5.png",
					filePath+"s_item_dianxin_"+language+"_5_on.png", this, "buy");			
		}
		daojuItem0.setAnchorPoint(0, 1);
		daojuItem0.setPosition(132, 480-56);
		// Tag 3 is SMS-billed. The "dianxin" variant above changes only the image.
		daojuItem0.setTag(3);
		CCSprite daojuicon0 = CCSprite.sprite("images/buy_new/phoneIcon.png");
		daojuicon0.setAnchorPoint(0, 1);
		daojuicon0.setPosition(266, 480-180);
		store_item_bg.addChild(daojuicon0);
		
		CCMenuItemImage daojuItem1 = CCMenuItemImage.item(filePath+"s_item_"+language+"_1.png",
				filePath+"s_item_"+language+"_1_on.png", this, "buy");
		daojuItem1.setAnchorPoint(0, 1);
		daojuItem1.setPosition(332, 480-56);
		// Tags 10–13 are aliPay-billed.
		daojuItem1.setTag(10);
		CCMenuItemImage daojuItem2 = CCMenuItemImage.item(filePath+"s_item_"+language+"_2.png",
				filePath+"s_item_"+language+"_2_on.png", this, "buy");
		daojuItem2.setAnchorPoint(0, 1);
		daojuItem2.setPosition(132, 480-210);
		daojuItem2.setTag(11);
		CCMenuItemImage daojuItem3 = CCMenuItemImage.item(filePath+"s_item_"+language+"_3.png",
				filePath+"s_item_"+language+"_3_on.png", this, "buy");
		daojuItem3.setAnchorPoint(0, 1);
		daojuItem3.setPosition(269, 480-212);
		daojuItem3.setTag(12);
		CCMenuItemImage daojuItem4 = CCMenuItemImage.item(filePath+"s_item_"+language+"_4.png",
				filePath+"s_item_"+language+"_4_on.png", this, "buy");
		daojuItem4.setAnchorPoint(0, 1);
		daojuItem4.setPosition(408, 480-211);
		daojuItem4.setTag(13);
		
		// The tag 12 item is shown only when BaoXiangScreen.flag_version_21 is set. The ISALIPAY
		// check below can also hide it.
		if(BaoXiangScreen.flag_version_21 == false){
			daojuItem3.setVisible(false);
		}
		
		CCMenu daojuMenu = CCMenu.menu(daojuItem0,daojuItem1,daojuItem2,daojuItem3,daojuItem4);
		daojuMenu.setPosition(0, 0);
		store_item_bg.addChild(daojuMenu);
		
		//道具页面
				CCSprite desc_daoju = CCSprite.sprite("images/buy_new/desc.png");
				desc_daoju.setPosition(store_item_bg.getContentSize().getWidth()/2-65, 480-393);
				store_item_bg.addChild(desc_daoju);
				CCSprite icon_daoju = CCSprite.sprite("images/buy_new/phoneIcon.png");
				icon_daoju.setPosition(store_item_bg.getContentSize().getWidth()/2-desc_daoju.getContentSize().getWidth()/2-icon_daoju.getContentSize().getWidth()/2-70, 480-392);
				store_item_bg.addChild(icon_daoju);
		
	//********************************宠物界面***********************************
		store_pet_bg = CCSprite.sprite(filePath+"storebg_itempet.png");
		store_pet_bg.setAnchorPoint(0, 1);
		store_pet_bg.setPosition(0, 480);
		
		//宠物页面
				CCSprite desc_pet = CCSprite.sprite("images/buy_new/desc.png");
				desc_pet.setPosition(store_pet_bg.getContentSize().getWidth()/2-65, 480-393);
				store_pet_bg.addChild(desc_pet);
				CCSprite icon_pet = CCSprite.sprite("images/buy_new/phoneIcon.png");
				icon_pet.setPosition(store_pet_bg.getContentSize().getWidth()/2-desc_pet.getContentSize().getWidth()/2-icon_pet.getContentSize().getWidth()/2-70, 480-392);
				store_pet_bg.addChild(icon_pet);
				
		petItem0 = CCMenuItemImage.item(filePath+"s_pet_"+language+"_1.png",
				filePath+"s_pet_"+language+"_1_on.png", this, "buy");
		petItem0.setAnchorPoint(0, 1);
		petItem0.setPosition(132, 480-56);
		// Pet tags 4 and 5 are SMS-billed, and buy calls actPet right after smsPay for them. Tags
		// 14 and 15 below are aliPay-billed.
		petItem0.setTag(4);
		CCSprite peticon0 = CCSprite.sprite("images/buy_new/phoneIcon.png");
		peticon0.setAnchorPoint(0, 1);
		peticon0.setPosition(262, 480-180);
		store_pet_bg.addChild(peticon0);
		
		petItem1 = CCMenuItemImage.item(filePath+"s_pet_"+language+"_2.png",
				filePath+"s_pet_"+language+"_2_on.png", this, "buy");
		
		if(FishActivity.buyStyle.equals("dianxin") )
		{
			petItem1 = CCMenuItemImage.item(filePath+"s_pet_dianxin_"+language+"_2.png",
					filePath+"s_pet_dianxin_"+language+"_2_on.png", this, "buy");			
		}
		petItem1.setAnchorPoint(0, 1);
		petItem1.setPosition(328, 480-56);
		petItem1.setTag(5);
		
			CCSprite peticon1 = CCSprite.sprite("images/buy_new/phoneIcon.png");
			peticon1.setAnchorPoint(0, 1);
			peticon1.setPosition(466, 480-180);
			store_pet_bg.addChild(peticon1);
		petItem2 = CCMenuItemImage.item(filePath+"s_pet_"+language+"_3.png",
				filePath+"s_pet_"+language+"_3_on.png", this, "buy");
		petItem2.setAnchorPoint(0, 1);
		petItem2.setPosition(132, 480-212);
		petItem2.setTag(14);
		petItem3 = CCMenuItemImage.item(filePath+"s_pet_"+language+"_4.png",
				filePath+"s_pet_"+language+"_4_on.png", this, "buy");
		petItem3.setAnchorPoint(0, 1);
		petItem3.setPosition(328, 480-212);
		petItem3.setTag(15);
		
		CCMenu petMenu = CCMenu.menu(petItem0,petItem1,petItem2,petItem3);
		petMenu.setPosition(0, 0);
		store_pet_bg.addChild(petMenu);
		
	//********************************鱼界面**************************************	
		if(flag_version_22)
			store_fish_bg = CCSprite.sprite(filePath+"storebg_fish.png");
		else
			store_fish_bg = CCSprite.sprite(filePath+"storebg_fish_1.png");
		
		// The background variant was chosen above from flag_version_22, the same flag that hides
		// the FishHeTun coin button further down.
		store_fish_bg.setAnchorPoint(0, 1);
		store_fish_bg.setPosition(0, 480);
		
				
		fishItem0 = CCMenuItemImage.item(filePath+"s_fish_btn_5w.png",
				filePath+"s_fish_btn_5w_on.png", this, "buy");
		fishItem0.setAnchorPoint(0, 1);
		fishItem0.setPosition(142, 480-236);
		// Tags 102 and 103 buy fish with in-game coins through goinBuyFish. Tags 16 and 17 are
		// aliPay-billed.
		fishItem0.setTag(102);
		
		fishItem1 = CCMenuItemImage.item(filePath+"s_fish_btn_2w.png",
				filePath+"s_fish_btn_2w_on.png", this, "buy");
		fishItem1.setAnchorPoint(0, 1);
		fishItem1.setPosition(347, 480-236);
		fishItem1.setTag(103);
		fishItem2 = CCMenuItemImage.item(filePath+"s_fish_btn_"+language+"25.png",
				filePath+"s_fish_btn_"+language+"25_on.png", this, "buy");
		fishItem2.setAnchorPoint(0, 1);
		fishItem2.setPosition(142, 480-296);
		fishItem2.setTag(16);
		fishItem3 = CCMenuItemImage.item(filePath+"s_fish_btn_"+language+"12.png",
				filePath+"s_fish_btn_"+language+"12_on.png", this, "buy");
		fishItem3.setAnchorPoint(0, 1);
		fishItem3.setPosition(347, 480-296);
		fishItem3.setTag(17);
		
		CCSprite fishHaitunName = new CCSprite(filePath+"s_fish_dolphin_"+language+".png");
		fishHaitunName.setAnchorPoint(0, 1);
		fishHaitunName.setPosition(171, 480-177);
		store_fish_bg.addChild(fishHaitunName);
		CCSprite fishHetunName = new CCSprite(filePath+"s_fish_globefish_"+language+".png");
		fishHetunName.setAnchorPoint(0, 1);
		fishHetunName.setPosition(375, 480-177);
		store_fish_bg.addChild(fishHetunName);
			
		// Without flag_version_22, the FishHeTun coin button and its name are hidden. Its paid
		// button (tag 17) still depends on ISALIPAY and actHeTun.
		if(flag_version_22 == false){
			fishItem1.setVisible(false);
			fishHetunName.setVisible(false);
		}
			
		CCMenu fishMenu = CCMenu.menu(fishItem0,fishItem1,fishItem2,fishItem3);
		fishMenu.setPosition(0, 0);
		store_fish_bg.addChild(fishMenu);
		
		
		
	//******************************************切换按钮*定义	******************************************
		
		button1 = CCMenuItemImage.item(filePath+"s_btn_"+language+"_gold.png",
				filePath+"s_btn_"+language+"_gold2.png", this, "chooseType");
		button1.setAnchorPoint(0, 1);
		button1.setPosition(540,480-62);
		// The tag equals the page number that changeAllmenu switches on.
		button1.setTag(1);
		buttonSprite1 = new CCSprite(filePath+"s_btn_"+language+"_gold_on.png");//亮显的背景
		buttonSprite1.setAnchorPoint(0, 1);
		buttonSprite1.setPosition(540,480-62);
		// Only the gold highlight starts visible, to match the gold page attached above.
		buttonSprite1.setVisible(true);
		// The highlights use z 99–102, above the button menu at z 50, so the lit image covers the
		// selected button.
		fit.addChild(buttonSprite1,99);
		
		button2 = CCMenuItemImage.item(filePath+"s_btn_"+language+"_item.png",
				filePath+"s_btn_"+language+"_item2.png", this, "chooseType");
		button2.setAnchorPoint(0, 1);
		button2.setPosition(540,480-134);
		button2.setTag(2);
		buttonSprite2 = new CCSprite(filePath+"s_btn_"+language+"_item_on.png");//亮显的背景
		buttonSprite2.setAnchorPoint(0, 1);
		buttonSprite2.setPosition(540,480-134);
		buttonSprite2.setVisible(false);
		fit.addChild(buttonSprite2,100);
		
		button3 = CCMenuItemImage.item(filePath+"s_btn_"+language+"_pet.png",
				filePath+"s_btn_"+language+"_pet2.png", this, "chooseType");
		button3.setAnchorPoint(0, 1);
		button3.setPosition(540,480-207);
		button3.setTag(3);
		buttonSprite3 = new CCSprite(filePath+"s_btn_"+language+"_pet_on.png");//亮显的背景
		buttonSprite3.setAnchorPoint(0, 1);
		buttonSprite3.setPosition(540,480-207);
		buttonSprite3.setVisible(false);
		fit.addChild(buttonSprite3,101);
		
		button4 = CCMenuItemImage.item(filePath+"s_btn_"+language+"_fish.png",
				filePath+"s_btn_"+language+"_fish2.png", this, "chooseType");
		button4.setAnchorPoint(0, 1);
		button4.setPosition(540,480-280);
		button4.setTag(4);
		buttonSprite4 = new CCSprite(filePath+"s_btn_"+language+"_fish_on.png");//亮显的背景
		buttonSprite4.setAnchorPoint(0, 1);
		buttonSprite4.setPosition(540,480-280);
		buttonSprite4.setVisible(false);
		fit.addChild(buttonSprite4,102);
		
		buttonMenu = CCMenu.menu(button1,button2,button3,button4);
		buttonMenu.setPosition(0, 0);
		fit.addChild(buttonMenu,50);
		
		// These run after every item and page exists, because they hide buttons and add markers on
		// page sprites, including pages not yet attached.
		actHeTun();
		actHaiTun();
		actPet();
		
		// The label is built with the IMSI but set invisible right away.
		CCLabel imsiLabel = CCLabel.makeLabel("imsi = "+FishActivity.imsi, null, 20);
		imsiLabel.setPosition(s.width / 2, 440);
		addChild(imsiLabel);
		
		imsiLabel.setVisible(false);
		
	//***************************************分渠道处理图标的显隐	****************************************
		if(ContextConfigure.ISSMSPAY == false){
				desc_gold.setVisible(false);
				desc_daoju.setVisible(false);
				desc_pet.setVisible(false);
				icon_gold.setVisible(false);
				icon_daoju.setVisible(false);
				icon_pet.setVisible(false);
				icon0.setVisible(false);
				icon1.setVisible(false);
				icon2.setVisible(false);
				daojuicon0.setVisible(false);
				peticon0.setVisible(false);
				peticon1.setVisible(false);
		}
		// Without Alipay, each item with a tag in 8–17 is hidden, leaving only the SMS, free and
		// coin buttons.
		if(ContextConfigure.ISALIPAY == false){
			goldItem3.setVisible(false);
			goldItem4.setVisible(false);
			daojuItem1.setVisible(false);
			daojuItem2.setVisible(false);
			daojuItem3.setVisible(false);
			daojuItem4.setVisible(false);
			petItem2.setVisible(false);
			petItem3.setVisible(false);
			fishItem2.setVisible(false);
			fishItem3.setVisible(false);
		}
		// With the Baidu SDK, the SMS icons and descriptions are hidden as well, even when
		// ISSMSPAY is true.
		if(ContextConfigure.ISBAIDUSDKOPEN){
			icon0.setVisible(false);
			icon1.setVisible(false);
			icon2.setVisible(false);
			desc_gold.setVisible(false);
			icon_gold.setVisible(false);//金币页的图标和描述不要
			daojuicon0.setVisible(false);
			desc_daoju.setVisible(false);
			icon_daoju.setVisible(false);//道具页的图标和描述不要
			peticon0.setVisible(false);
			peticon1.setVisible(false);
			desc_pet.setVisible(false);
			icon_pet.setVisible(false);//宠物页的图标和描述不要
		}
	}
	
	
	/**
	 * 点击不同按钮
	 * @param sender
	 */
	public void chooseType(Object sender)
	{
		// The sender's tag (1–4) is the requested page. For example, on the gold page (lastType
		// 1), tapping the pet button (tag 3) calls changeAllmenu(3); tapping gold again does
		// nothing.
		CCMenuItemImage chooseItem = (CCMenuItemImage)sender;
		int thisType = chooseItem.getTag();
		if(lastType != thisType)
			changeAllmenu(thisType);
	}
		
	/**
	 * Detaches the old page and hides its highlight, then attaches the new page and shows its
	 * highlight. The page sprite stays referenced by its field, so it can be re-added later;
	 * cleanup=true stops actions running on it.
	 */
	private void changeAllmenu(int thisType)
	{
		if(lastType != thisType)
		{
			// This must run before the second switch; otherwise two pages would be attached to fit
			// together.
			switch(lastType)//取消亮显背景//清除上次选择的背景//隐藏之前的按钮
			{
			case 1:
				{
					buttonSprite1.setVisible(false);
					store_gold_bg.removeFromParentAndCleanup(true);
					break;
				}
			case 2:
				{
					buttonSprite2.setVisible(false);
					store_item_bg.removeFromParentAndCleanup(true);
					break;
				}
			case 3:
				{
					buttonSprite3.setVisible(false);
					store_pet_bg.removeFromParentAndCleanup(true);
					break;
				}
			case 4:
				{
					buttonSprite4.setVisible(false);
					store_fish_bg.removeFromParentAndCleanup(true);
					break;
				}
			}
			
			switch(thisType)//亮显目标的按钮背景//加上当前的背景
			{
				case 1:
					{
						buttonSprite1.setVisible(true);

						// Pages are re-added with default z, below the title (900), menus (50,
						// 1000) and highlights (99–102).
						fit.addChild(store_gold_bg);
						break;
					}
				case 2:
					{
						buttonSprite2.setVisible(true);
						fit.addChild(store_item_bg);
						break;
					}
				case 3:
					{
						buttonSprite3.setVisible(true);
						fit.addChild(store_pet_bg);
						break;
					}
				case 4:
					{
						buttonSprite4.setVisible(true);
						fit.addChild(store_fish_bg);
						break;
					}
			}
				
			// Updated only after the swap, so the next call detaches the page that was just
			// attached.
			lastType = thisType;
		}
	}
	
	public void buy(Object sender)
	{
		CCMenuItemImage clickMenu = (CCMenuItemImage)sender;
		
		Log.w("shop", "menu type = "+clickMenu.getTag());
	
		// Tag ranges pick the billing path; the menus above assign the ranges. For example, tag 9
		// goes to aliPay and tag 5 goes to smsPay.
		int selectTag = clickMenu.getTag();
		if(selectTag <= 7) //短代计费购买
		{	
			smsPay(selectTag);
			
			//购买宠物成功
			if(selectTag == 4 || selectTag == 5)
			{
				// smsPay only records the tag and posts the pay request, so this actPet reads the
				// pet table as it is now. getPetSuccess calls actPet again once a pet is stored.
				actPet();
			}
		}
		else if(selectTag >= 8 && selectTag <= 17) //支付宝计费购买
		{
			// For tags 14–17 the matching marker method runs right after aliPay. Each marker
			// method only changes the page when the database or isBuy flag already shows
			// ownership.
			aliPay(selectTag);
			
			// petItem3petItem2购买成功
			if(selectTag == 14 || selectTag == 15)
			{
				actPet();
			}
			
			if(selectTag == 16)
			{
				actHaiTun();
			}
			
			if(selectTag == 17)
			{
				actHeTun();
			}
		}else if(selectTag == 100)//免费金币
		{
			// Free coins: showad only sets FishActivity.isCheckInvalid.
			showad();
		}
		
		else if(selectTag == 101)
		{
			back();
		}
		else if(selectTag == 102)
		{
			//购买5W海豚
			goinBuyFish(1);
		}
		else if(selectTag == 103)
		{
			//购买2W河豚
			goinBuyFish(2);
		}
		else if(selectTag == 104)
		{
			//联系我们
			connectUs();
		}else if(selectTag == 105)
		{
			//我的彩票
			goMyCode();
		}
		
	}
	
	/**
	 * 查看彩票
	 */
	private void goMyCode(){
		// Opens the lottery page through an ACTION_VIEW intent, with mmArgs appended as the query
		// value.
		Uri uri = Uri.parse("http://lotto.example/apiv1/activityLotto?mobile="+mmArgs);  
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
		CCDirector.sharedDirector().getActivity().startActivity(intent);
	}
	
	/**
	 * 跳转到联系我们页面
	 */
	private void connectUs(){
		// pushScene keeps the shop beneath, so leaving the contact screen returns here.
		CCDirector.sharedDirector().pushScene(ConnectUsScreen.scene());
	}
	
//////////////////////////////////////////////////////计费请求////////////////////////////////////////////////////////////////////////
	
	//短代计费处理
	public static void smsPay(int tag)
	{
		// mmArgs is static, so once the player id replaces it, later payments and the lottery link
		// keep using that id.
		if(((FishActivity)CCDirector.sharedDirector().getActivity()).getPlayLevelUserId().equals("") == false)
			mmArgs = ((FishActivity)CCDirector.sharedDirector().getActivity()).getPlayLevelUserId();
		
		// Stored statically because the SDK callback and SMS receiver read it later to index the
		// price, name and goods tables. A new purchase started before a result arrives replaces
		// it.
		FishActivity.buyTag = tag;
		
		//调用百度接口
		if(ContextConfigure.ISBAIDUSDKOPEN){
			// Without the Baidu SDK flag, smsPay only records the tag and mmArgs; sendMessage is a
			// separate entry point.
			baiduSdkPay();
		}
	}
	
	/**
	 * 调用百度接口
	 */
	public static void baiduSdkPay(){
		// The pay center is opened inside a Runnable posted with runOnUiThread, since it starts an
		// Android activity.
		Runnable showpay = new Runnable() {
			@Override
			public void run()
			{
				try {
					// buyTag indexes BAIDU_PropsId, LIANTONG_PRICES and GOODS_NAME. BAIDU_PropsId
					// has 18 entries (indices 0–17), matching the highest item tag, 17.
					GamePropsInfo propsFirst = new GamePropsInfo(BAIDU_PropsId[FishActivity.buyTag], ContextConfigure.LIANTONG_PRICES[FishActivity.buyTag],ContextConfigure.GOODS_NAME[FishActivity.buyTag],mmArgs,false);

					DKCMMdoData mdoData = null;
					DKCMMMData mmData = null;
					// Carrier SMS and MM data are built only for the "yidong" buy style and tags
					// 0–6. Otherwise both stay null when passed to invokePayCenterActivity.
					if(FishActivity.buyStyle.equals("yidong") && FishActivity.buyTag<=6){
						String modChannel = null;
						String content = null;
						// Each mm channel has its own content table and channel number. If CHANNEL
						// matches none of them, content and modChannel stay null.
						if(ContextConfigure.CHANNEL.equals("duokumm")){
							content = MOD_Content_duokumm[FishActivity.buyTag];
							modChannel = "622009";
						}
						else if(ContextConfigure.CHANNEL.equals("91mm")){
							content = MOD_Content_91mm[FishActivity.buyTag];
							modChannel = "622006";
						}
						else if(ContextConfigure.CHANNEL.equals("baidumm")){
							content = MOD_Content_baidumm[FishActivity.buyTag];
							modChannel = "622001";
						}

						mdoData = new DKCMMdoData();
						mdoData.setPropsId(BAIDU_PropsId[FishActivity.buyTag]);
						mdoData.setPrice(ContextConfigure.LIANTONG_PRICES[FishActivity.buyTag]);
						mdoData.setDest(MOD_NUMBER);
						mdoData.setChannelNum(modChannel);
						mdoData.setCode(content);
						
						mmData = new DKCMMMData();
						// APPID and APPKEY are static fields of DKCMMMData, set again on every
						// payment of this kind.
						DKCMMMData.APPID = ContextConfigure.MM_APPID;
						DKCMMMData.APPKEY = ContextConfigure.MM_APPKEY;
						mmData.setPaycode(ContextConfigure.MM_PAYCODE[FishActivity.buyTag]);
					}
					// RechargeCallback receives the result as a JSON string.
					DKPlatform.getInstance().invokePayCenterActivity( ((FishActivity)CCDirector.sharedDirector().getActivity()),
							propsFirst , mdoData, mmData, RechargeCallback);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		((FishActivity)CCDirector.sharedDirector().getActivity()).runOnUiThread(showpay);
	}
	
	/*
	 * 梦网短信支付
	 */
	public static String[] BAIDU_PropsId = {
		"1499","1500","1501","1505","1502","1503","1504"," ","1516","1517","1518","1519","1520","1521","1522","1523","1524","1525"
	};
	/**
	 * Per-channel SMS contents, 8 entries each (indices 0–7), indexed by buyTag. Both sendMessage
	 * and baiduSdkPay pick the table from ContextConfigure.CHANNEL.
	 */
	public static String[] MOD_Content_baidumm = {
		"YX,254038,1,048c,1822026,622001","YX,254038,2,d773,1822026,622001","YX,254038,3,5ca6,1822026,622001","YX,254038,7,3c52,1822026,622001","YX,254038,4,1014,1822026,622001","YX,254038,5,fd01,1822026,622001","YX,254038,6,a3b9,1822026,622001","YX,254038,8,253c,1822026,622001"
	};
	public static String[] MOD_Content_duokumm = {
		"YX,254038,1,048c,1822026,622009","YX,254038,2,d773,1822026,622009","YX,254038,3,5ca6,1822026,622009","YX,254038,7,3c52,1822026,622009","YX,254038,4,1014,1822026,622009","YX,254038,5,fd01,1822026,622009","YX,254038,6,a3b9,1822026,622009","YX,254038,8,253c,1822026,622009"
	};
	public static String[] MOD_Content_91mm = {
		"YX,254038,1,048c,1822026,622006","YX,254038,2,d773,1822026,622006","YX,254038,3,5ca6,1822026,622006","YX,254038,7,3c52,1822026,622006","YX,254038,4,1014,1822026,622006","YX,254038,5,fd01,1822026,622006","YX,254038,6,a3b9,1822026,622006","YX,254038,8,253c,1822026,622006"
	};
	/**
	 * Destination used by sendMessage and set as the DKCMMdoData dest.
	 */
	public static String MOD_NUMBER = "10658077016622";
	/**
	 * Parses function_status_code from the SDK's JSON. 3015 shows a toast, and because the next
	 * check is a separate if, it still enters the else branch, where none of 3010/3011/3013
	 * matches. 3014 does nothing. A JSON error is only printed.
	 */
	static IDKSDKCallBack RechargeCallback=new IDKSDKCallBack() {
		public void onResponse(String data){
			Log.e("GamePropsActivity", data);
			try {
				JSONObject jsonObject = new JSONObject(data);
				int mStatusCode = jsonObject.getInt("function_status_code");
				if(mStatusCode == 3015){
					Toast.makeText(
							CCDirector.sharedDirector().getActivity(),
							"用户透传数据不合法",Toast.LENGTH_LONG).show();
				} 
				if (mStatusCode == 3014) {
					

				} else 
				{

					// Each order field stays "" unless its key is present in the response.
					String orderId = "";  //百度支付订单号
    				String order_status = "";  //0:初始状态，1：订单进入提交买家阶段，2:支付中, 3：支付成功
    				String order_product_id = "";  //道具id
    				String order_price = ""; //订单价格
    				String order_paychannel = ""; //支付通道：点卡：0，短信：1，AIMI：3
					if (jsonObject.has("bd_order_id")) {
						orderId = jsonObject.getString("bd_order_id");
					}
					if (jsonObject.has("bd_order_status")) {
						order_status = jsonObject.getString("bd_order_status");
					}
					if (jsonObject.has("bd_order_product_id")) {
						order_product_id = jsonObject.getString("bd_order_product_id");
					}
					if (jsonObject.has("bd_order_price")) {
						order_price = jsonObject.getString("bd_order_price");
					}
					if (jsonObject.has("bd_order_pay_channel")) {
						order_paychannel = jsonObject.getString("bd_order_pay_channel");
					}
					
					
					// 支付成功
					if (mStatusCode == 3010) {
						Log.d("", "当前索引值为" +FishActivity.buyTag);
						
						PaySuccess.addGooods();
						Runnable showpay = new Runnable() {
							@Override
							public void run()
							{
								try {
									// buyTag is read when this thread runs, so it indexes
									// GOODS_NUM, GOODS_PRICES and GOODS_NAME with whatever tag is
									// set at that moment.
									Connection.insertNewOrderInfo(Connection.getOutTradeNo(), ContextConfigure.GOODS_NUM[FishActivity.buyTag], 
											ContextConfigure.GOODS_PRICES[FishActivity.buyTag], ContextConfigure.GOODS_NAME[FishActivity.buyTag], 99, 1);
									//给服务器发接收数据
									Connection.commitCoinInformation();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						};
						new Thread(showpay).start();
						
					}
					// 支付失败
					else if ((mStatusCode == 3011)) {
						Toast.makeText(
								CCDirector.sharedDirector().getActivity(),
								"购买失败",Toast.LENGTH_LONG).show();
					}
					// 支付异常 
					else if ((mStatusCode == 3013)) {
						Toast.makeText(
								CCDirector.sharedDirector().getActivity(),
								"购买出现异常",Toast.LENGTH_LONG).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};
	

	/**
	 * 发短信
	 */
	public static void sendMessage()
	{
		// The action string links the PendingIntent below to the receiver registered for it.
		String SENT = "sms_sent";

		// FLAG_CANCEL_CURRENT replaces any earlier pending intent for this action, so the send
		// result arrives through this new one.
		PendingIntent sentPI = PendingIntent.getBroadcast((FishActivity)CCDirector.sharedDirector().getActivity(), 0,
				new Intent(SENT), PendingIntent.FLAG_CANCEL_CURRENT);
		// A fresh receiver is registered for each send and unregisters itself after its first
		// result.
		CCDirector.sharedDirector().getActivity().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) 
			{	
				if(mProgressDialog != null && mProgressDialog.isShowing())
				{
					mProgressDialog.dismiss();
				}
				
				// On a failed send, another payment is offered through FishDialog id 22, only when
				// Alipay is enabled and the network is available.
				if(getResultCode() != Activity.RESULT_OK)
				{
					if(ContextConfigure.ISALIPAY && Connection.isNetworkAvailable(CCDirector.sharedDirector().getActivity()))
					{
						Runnable RunThread = new Runnable() {
							@Override
							public void run() {
								FishDialog.showDialog("", "支付失败，是否选择其他支付?",22);
							}
						};
						CCDirector.sharedDirector().getActivity().runOnUiThread(RunThread);
					}
				}
				else
				{
					PaySuccess.addGooods();
					// Adds the price to today's spending, with (int) dropping any fraction. For
					// example, a cost of 10 and a price of 6.0 gives 16.
					EveryDayScreen.saveTodayCost(EveryDayScreen.getTodayCost() + (int)ContextConfigure.GOODS_PRICES[FishActivity.buyTag]);
					// Unlike RechargeCallback, here the order record and coin commit run directly
					// inside onReceive, not on a separate thread.
					Connection.insertNewOrderInfo(Connection.getOutTradeNo(), ContextConfigure.GOODS_NUM[FishActivity.buyTag], 
								ContextConfigure.GOODS_PRICES[FishActivity.buyTag], ContextConfigure.GOODS_NAME[FishActivity.buyTag], 99, 1);
					
					//给服务器发接收数据
					Connection.commitCoinInformation();
				}
				
				try {
					// Wrapped in try so a failed unregister is only printed.
					CCDirector.sharedDirector().getActivity().unregisterReceiver(this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new IntentFilter(SENT));
		
		String content = null;
		if(ContextConfigure.CHANNEL.equals("duokumm"))
		{
			content = MOD_Content_duokumm[FishActivity.buyTag];
		}
		else if(ContextConfigure.CHANNEL.equals("91mm"))
		{
			content = MOD_Content_91mm[FishActivity.buyTag];
		}
		else if(ContextConfigure.CHANNEL.equals("baidumm"))
		{
			content = MOD_Content_baidumm[FishActivity.buyTag];
		}
		SmsManager smsm = SmsManager.getDefault();
		
		// Only a sent-status intent is passed; no delivery report is requested.
		smsm.sendTextMessage(MOD_NUMBER, null, content, sentPI, null);
		
		// The dialog is shown after the send is queued; the receiver above dismisses it.
		showProgressDialog();
	}
	
	
	public static void showProgressDialog()
	{
		// Created once, on the activity current at the first call, and reused after that.
		if(mProgressDialog == null)
		{
			mProgressDialog = new ProgressDialog(CCDirector.sharedDirector().getActivity());
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("正在支付，请稍候...");
		}
		
		// Avoids showing the same dialog twice.
		if(mProgressDialog.isShowing() == false)
			mProgressDialog.show();
	}
	
	public static void dismissProgressDialog()
	{
		if(mProgressDialog != null && mProgressDialog.isShowing())
		{
			mProgressDialog.dismiss();
		}
	}
	
	/*
	 * 支付宝或者SDK支付
	 */
	public static void aliPay(int tag)
	{
		// Only records the tag unless the Baidu SDK flag is set, in which case both paths use the
		// same pay center.
		FishActivity.buyTag = tag;
		
		if(ContextConfigure.ISBAIDUSDKOPEN)
			baiduSdkPay();
	}
	
	
	//点击购买鱼
	private void goinBuyFish(int fishType){
		// Type 1 costs 50000 coins (FishHaiTun) and type 2 costs 20000 (FishHeTun). With fewer
		// coins, only the sorry dialog appears. For example, 30000 coins allows type 2 but not
		// type 1.
		switch (fishType) {
		case 1:
			if(Coin.nowCoin < 50000){
				String msg = CCDirector.sharedDirector().getActivity().getString(R.string.buyfishsorry);
				showDialog(msg);
			}else{
				buyFishshowDialog(50000);
			}
			break;
		case 2:
			if(Coin.nowCoin < 20000){
				String msg = CCDirector.sharedDirector().getActivity().getString(R.string.buyfishsorry);
				showDialog(msg);
			}else{
				buyFishshowDialog(20000);
			}
			break;
			
		default:
			break;
		}
	}
	
	//金币不足提示
	private void showDialog(String msg){
		// Copied into a final local so the anonymous Runnable can capture it.
		final String messege = msg;
		Runnable dialogRunnable = new Runnable(){
			@Override
			public void run() {
				String sure = CCDirector.sharedDirector().getActivity().getString(R.string.Ensure);
				new AlertDialog.Builder(CCDirector.sharedDirector().getActivity()).setMessage(messege).setPositiveButton(sure, null).show();
			}
		};
		// Dialogs are built in a Runnable posted to the Android UI thread rather than on the
		// calling thread.
		CCDirector.sharedDirector().getActivity().runOnUiThread(dialogRunnable);  
	}
	
	//是否花金币购买鱼的对话框
	private void buyFishshowDialog(final int coin){
		Runnable dialogRunnable = new Runnable(){
			@Override
			public void run() {
				String sure = CCDirector.sharedDirector().getActivity().getString(R.string.Ensure);
				String cancel = CCDirector.sharedDirector().getActivity().getString(R.string.Cancel);
				String str = CCDirector.sharedDirector().getActivity().getString(R.string.buyfishask);
				// Inserts the coin amount into the buyfishask resource text.
				str = String.format(str, coin);
				new AlertDialog.Builder(CCDirector.sharedDirector().getActivity()).setMessage(str).
				setPositiveButton(sure,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Coins are checked again on confirm, since the balance may have changed
						// while the dialog was open.
						if(Coin.nowCoin < coin){
							String msg = CCDirector.sharedDirector().getActivity().getString(R.string.buyfishsorry);
							showDialog(msg);
						}else{			
							// The coin amount picks the fish. The purchase is persisted with
							// save_isBuy, then the marker is added, and then the coin display of
							// the TopLayer at child tag 2 of FishActivity.result refreshes.
							if(coin == 50000){
								//购买海豚
								Coin.nowCoin -= 50000;
								FishHaiTun.save_isBuy();
								actHaiTun();
							}else{
								//购买河豚
								Coin.nowCoin -= 20000;			
								FishHeTun.save_isBuy();
								actHeTun();
							}
							((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).nowCoin();
						}
					}
				}).
				setNegativeButton(cancel, null).show();
			}
		};
		CCDirector.sharedDirector().getActivity().runOnUiThread(dialogRunnable);  
	}
	
	private void showad(){
		// Only sets FishActivity.isCheckInvalid; nothing else happens here.
		FishActivity.isCheckInvalid = true;
	}
	
	/**
	 * Type 0 sets FishActivity.yeepay to 1 and any other type sets it to 2. The payment activity
	 * opens only when the network is available; otherwise connectionFail(2) is called.
	 */
	private void yeepay(int type){
		if(type == 0){
			//宝石
			FishActivity.yeepay = 1;
		}else{
			//点卡
			FishActivity.yeepay = 2;
		}
		if(Connection.isNetworkAvailable(CCDirector.sharedDirector().getActivity()))
			((FishActivity)CCDirector.sharedDirector().getActivity()).activityYeepay();
		else ((FishActivity)CCDirector.sharedDirector().getActivity()).connectionFail(2);
	}
	
	private void back(){
		// The ad action is posted only while TopLayer.moveFlag is false.
		if(TopLayer.moveFlag == false){
			((FishActivity)CCDirector.sharedDirector().getActivity()).runOnUiThread(TopLayer.showAdAction);
		}
		
		// Pops this scene, returning to the one that pushed it.
		CCDirector.sharedDirector().popScene();
	}

	public static CCScene scene()
	{
        CCScene result = CCScene.node_2();
        
        // The layer is added without an explicit tag, so it keeps the node default of -1, which is
        // what getFishSuccess and getPetSuccess look up.
        result.addChild(new PaypalNewScreen());
        return result;
	}
	
	
	//海豚激活
	private void actHaiTun(){
		// Runs only when FishHaiTun.isBuy. It marks the FishHaiTun slot and hides both of its buy
		// buttons, coin (tag 102) and paid (tag 16).
		if(FishHaiTun.isBuy){
			fishHaiTunActSprite = new CCSprite("images/buy_new/activated_"+language+".png");
			fishHaiTunActSprite.setAnchorPoint(0, 1);
			fishHaiTunActSprite.setPosition(137, 480-222);
			store_fish_bg.addChild(fishHaiTunActSprite,200);
			
			//隐藏购买海豚按钮
			fishItem0.setVisible(false);
			fishItem2.setVisible(false);
		}
	}
	
	//河豚激活
	private void actHeTun(){
		// Runs only when FishHeTun.isBuy. It marks the FishHeTun slot and hides its coin (tag 103)
		// and paid (tag 17) buttons.
		if(FishHeTun.isBuy){
			fishHeTunActSprite = new CCSprite("images/buy_new/activated_"+language+".png");
			fishHeTunActSprite.setAnchorPoint(0, 1);
			fishHeTunActSprite.setPosition(342, 480-222);
			store_fish_bg.addChild(fishHeTunActSprite,200);
			
			fishItem1.setVisible(false);
			fishItem3.setVisible(false);
		}
	}
	
	//宠物激活
	private void actPet(){
		// Pet ids 1–4 map to petItem0–3 (tags 4, 5, 14, 15). For example, if pet 3 is in the
		// database, petItem2 is hidden and a marker is placed at (132, 268).
		if(flag_version_20)
		{
			DBUtil dbUtil = new DBUtil();
			for(int i = 1;i<5;i++){
				// A null from the database means that pet is not owned, so its slot is left
				// unchanged.
				if(dbUtil.getPetInformationById(i) == null) continue;
				
				switch(i){
				case 1:
					petActSprite1 = new CCSprite("images/buy_new/activated_"+language+".png");
					petActSprite1.setAnchorPoint(0, 1);
					petActSprite1.setPosition(132, 480-56);
					store_pet_bg.addChild(petActSprite1,200);
					petItem0.setVisible(false);
					break;
				case 2:
					petActSprite2 = new CCSprite("images/buy_new/activated_"+language+".png");
					petActSprite2.setAnchorPoint(0, 1);
					petActSprite2.setPosition(328,480-56);
					store_pet_bg.addChild(petActSprite2,200);
					petItem1.setVisible(false);
					break;
				case 3:
					petActSprite3 = new CCSprite("images/buy_new/activated_"+language+".png");
					petActSprite3.setAnchorPoint(0, 1);
					petActSprite3.setPosition(132, 480-212);
					store_pet_bg.addChild(petActSprite3,200);
					petItem2.setVisible(false);
					break;
				case 4:
					petActSprite4 = new CCSprite("images/buy_new/activated_"+language+".png");
					petActSprite4.setAnchorPoint(0, 1);
					petActSprite4.setPosition(328, 480-212);
					store_pet_bg.addChild(petActSprite4,200);
					petItem3.setVisible(false);
					break;
				}
			}
		}
	}
	
	//获得鱼成功
	public static void getFishSuccess(int fishType){
		// Persists the fish first, so ownership is saved even when the shop is not on screen.
		switch (fishType) {
		case 1:
			FishHaiTun.save_isBuy();
			break;
		case 2:
			FishHeTun.save_isBuy();
			break;
		default:
			break;
		}
		
		// The marker is refreshed only when the running scene's child with tag -1 is this shop
		// layer, as built by scene().
		CCNode node = CCDirector.sharedDirector().getRunningScene().getChild(-1);
		if(node instanceof PaypalNewScreen){
			PaypalNewScreen screen = (PaypalNewScreen)node;
			switch (fishType) {
			case 1:
				screen.actHaiTun();
				break;
			case 2:
				screen.actHeTun();
				break;
			default:
				break;
			}
		}
	}
	
	//获得宠物成功
	
	public static void getPetSuccess(int petType,int type){
		// Stores the pet, redraws pet markers if the shop is showing, and then resets that pet's
		// PetScreen statics to level 1 and exp 0, with type stored in its gettype field.
		DBUtil db = new DBUtil();
		db.insertPet(petType, 1, 0,type);
		
		CCNode node = CCDirector.sharedDirector().getRunningScene().getChild(-1);
		if(node instanceof PaypalNewScreen){
			PaypalNewScreen screen = (PaypalNewScreen)node;
			screen.actPet();
		}
		
		switch (petType) {
		case 1:
			// Cached labels are cleared under both language suffixes so they are rebuilt with the
			// new pet state.
			LabelCache.clearSprite("2131165690"+"cn");
			LabelCache.clearSprite("2131165690"+"en");
			PetScreen.pet_penguin_level = 1;
			PetScreen.pet_penguin_exp = 0;
			PetScreen.pet_penguin_gettype = type;
			break;
		case 2:
			LabelCache.clearSprite("2131165692"+"cn");
			LabelCache.clearSprite("2131165692"+"en");
			PetScreen.pet_cat_level = 1;
			PetScreen.pet_cat_exp = 0;
			PetScreen.pet_cat_gettype = type;
			break;
		case 3:
			LabelCache.clearSprite("2131165694"+"cn");
			LabelCache.clearSprite("2131165694"+"en");
			PetScreen.pet_seal_level = 1;
			PetScreen.pet_seal_exp = 0;
			PetScreen.pet_seal_gettype = type;
			break;
		case 4:
			LabelCache.clearSprite("2131165696"+"cn");
			LabelCache.clearSprite("2131165696"+"en");
			PetScreen.pet_bear_level = 1;
			PetScreen.pet_bear_exp = 0;
			PetScreen.pet_bear_gettype = type;
			break;
		}
	}
}
