/*
 * Builds a cocos2d store screen whose buttons start purchases and related actions. The constructor
 * places a background, a scaled panel sprite and two menus on that panel, and each button names a
 * method of this layer that its menu calls on tap. The coin buttons branch on the "lang" string
 * resource. For "cn" they post an order, sign and pay sequence to the Android UI thread through
 * the alipay classes; otherwise they show Youmi offers. The three item buttons always take the
 * signed payment path, while other buttons hand off to FishActivity for yeepay, show offers, or
 * pop the scene.
 */
package com.sg.melvono.fish.paypal;

import com.sg.melvono.fish.CCMyMenu;
import com.sg.melvono.fish.FishActivity;
import com.sg.melvono.fish.R;
import com.sg.melvono.fish.alipay.AliHandel;
import com.sg.melvono.fish.alipay.Constant;
import com.sg.melvono.fish.alipay.FireHandel;
import com.sg.melvono.fish.alipay.LightningHandle;
import com.sg.melvono.fish.alipay.MobileSecurePayHelper;
import com.sg.melvono.fish.alipay.MobileSecurePayer;
import com.sg.melvono.fish.alipay.StarfishHandel;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.util.Connection;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.youmi.MyPointsManager;

import java.net.URLEncoder;

import net.youmi.android.appoffers.YoumiOffersManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class PaypalScreen extends CCLayer {
	/**
	 * Parent of every button, title and tip, so their coordinates all share the panel's scale.
	 */
	private CCSprite panel;

	public PaypalScreen() {
		// Scales the whole layer; the background is centered in window coordinates under this
		// scale.
		setScale(FishActivity.SCALE);
		CGSize s = CCDirector.sharedDirector().winSize();
		CCSprite background = CCSprite
				.sprite("images/bg/fishshadebg_"
						+ ContextConfigure.FISHBGID + ".jpg");
		background.setPosition(CGPoint.make(s.width / 2, s.height / 2));
		this.addChild(background, 0, 1);

		panel = CCSprite.sprite("images/no.png");
		panel.setPosition(CGPoint.make(s.width / 2, s.height / 2));
		// Dividing by SCALE cancels the layer's own scale, so the panel ends up at SCALEFIT
		// overall; e.g. SCALE 1.5 and SCALEFIT 1.2 give a panel scale of 0.8, and 1.5 × 0.8 = 1.2
		// on screen.
		panel.setScale(FishActivity.SCALEFIT / FishActivity.SCALE);
		this.addChild(panel);
		CCSprite titleBg = CCSprite
				.sprite("images/buy/" + "store_bg.png");
		// With anchor (0,1), setPosition places the top-left corner in panel coordinates; every
		// button and tip below uses the same convention.
		titleBg.setAnchorPoint(0, 1);
		titleBg.setPosition(0, 480);
		panel.addChild(titleBg);

		// Tags 0 to 4 on the five coin buttons are passed by buy to Constant.getOrderInfo to pick
		// the order.
		CCMenuItemImage buy01 = CCMenuItemImage.item("images/buy/buy01_1.png",
				"images/buy/buy01_2.png", this, "buy");
		buy01.setAnchorPoint(0, 1);
		buy01.setPosition(229, 395);
		buy01.setTag(0);
		CCMenuItemImage buy02 = CCMenuItemImage.item("images/buy/buy02_1.png",
				"images/buy/buy02_2.png", this, "buy");
		buy02.setAnchorPoint(0, 1);
		buy02.setPosition(343, 395);
		buy02.setTag(1);
		CCMenuItemImage buy03 = CCMenuItemImage.item("images/buy/buy03_1.png",
				"images/buy/buy03_2.png", this, "buy");
		buy03.setAnchorPoint(0, 1);
		buy03.setPosition(457, 395);
		buy03.setTag(2);

		CCMenuItemImage buy04 = CCMenuItemImage.item("images/buy/buy04_1.png",
				"images/buy/buy04_2.png", this, "buy");
		buy04.setAnchorPoint(0, 1);
		buy04.setPosition(229, 258);
		buy04.setTag(3);
		CCMenuItemImage buy05 = CCMenuItemImage.item("images/buy/buy05_1.png",
				"images/buy/buy05_2.png", this, "buy");
		buy05.setAnchorPoint(0, 1);
		buy05.setPosition(343, 258);
		buy05.setTag(4);
		// Carries no tag and calls showad instead of buy.
		CCMenuItemImage buy06 = CCMenuItemImage.item("images/buy/buy06_1.png",
				"images/buy/buy06_2.png", this, "showad");
		buy06.setAnchorPoint(0, 1);
		buy06.setPosition(457, 258);

		CCMenuItemImage back = CCMenuItemImage.item(
				"images/help/cn/help_back1.png",
				"images/help/cn/help_back2.png", this, "back");
		back.setAnchorPoint(0, 1);
		back.setPosition(307, 66);

		// The yeepay tags 0 and 1 are read by yeepay to choose the value of FishActivity.yeepay;
		// both states of each button use the same image.
		CCMenuItemImage yeepay1 = CCMenuItemImage.item("images/buy/buy07_1.png",
				"images/buy/buy07_1.png", this, "yeepay");
		yeepay1.setAnchorPoint(0, 1);
		yeepay1.setPosition(112, 395);
		yeepay1.setTag(0);
		
		CCMenuItemImage yeepay2 = CCMenuItemImage.item("images/buy/buy08_1.png",
				"images/buy/buy08_1.png", this, "yeepay");
		yeepay2.setAnchorPoint(0, 1);
		yeepay2.setPosition(112, 258);
		yeepay2.setTag(1);
		CCMenu menu;
		// buy06, the offers button, is only put in the menu when ContextConfigure.ISAID is true;
		// otherwise it is created but never shown.
		if(ContextConfigure.ISAID){
			menu = CCMenu.menu(buy01, buy02, buy03, buy04, buy05, buy06, back,
				yeepay1,yeepay2);
		}else{
			menu = CCMenu.menu(buy01, buy02, buy03, buy04, buy05, back,
					yeepay1,yeepay2);
		}
		menu.setPosition(0,0);
		panel.addChild(menu,1);

		// The item buttons go into a separate CCMyMenu at z-order 1 on the same panel, and each
		// calls its own purchase method.
		CCMenuItemImage buyStarFish = CCMenuItemImage.item(
				"images/buy/buy_pro01_1.png", "images/buy/buy_pro01_2.png",
				this, "buyStarFish");
		buyStarFish.setTag(1);
		buyStarFish.setAnchorPoint(0, 1);
		buyStarFish.setPosition(598, 395);
		CCMenuItemImage buyFire = CCMenuItemImage.item(
				"images/buy/buy_pro02_1.png", "images/buy/buy_pro02_2.png",
				this, "buyFire");
		buyFire.setTag(2);
		buyFire.setAnchorPoint(0, 1);
		buyFire.setPosition(598, 223);
		CCMenuItemImage buyLightning = CCMenuItemImage.item(
				"images/buy/buy_pro03_1.png", "images/buy/buy_pro03_2.png",
				this, "buyLightning");
		buyLightning.setTag(3);
		buyLightning.setAnchorPoint(0, 1);
		buyLightning.setPosition(598, 309);
		CCMyMenu buyP = CCMyMenu.menu(buyStarFish, buyFire,
				buyLightning);
		buyP.setPosition(0, 0);
		panel.addChild(buyP,1);

		CCSprite tip1 = CCSprite
				.sprite("images/buy/" + "buy_tip1.png");
		tip1.setAnchorPoint(0, 1);
		tip1.setPosition(22, 52);
		CCSprite tip2 = CCSprite
				.sprite("images/buy/" + "buy_tip2.png");
		tip2.setAnchorPoint(0, 1);
		tip2.setPosition(528, 52);
		panel.addChild(tip1);
		panel.addChild(tip2);
	}

	/**
	 * Wraps a new layer in its own scene for the director to show; back leaves it with popScene.
	 */
	public static CCScene scene() {
		CCScene scene = CCScene.node();
		PaypalScreen layer = new PaypalScreen();
		scene.addChild(layer);
		return scene;
	}

	/**
	 * Unless TopLayer.moveFlag is set, posts TopLayer.showAdAction to the Android UI thread before
	 * leaving this screen.
	 */
	public void back(Object sender) {
		if (!TopLayer.moveFlag) {
			((FishActivity) CCDirector.sharedDirector().getActivity())
					.runOnUiThread(TopLayer.showAdAction);
		}
		// Returns to the scene below this one on the director's stack.
		CCDirector.sharedDirector().popScene();
	}

	/**
	 * Handles all five coin buttons; comparing the localized lang resource to "cn" lets the device
	 * locale decide between payment and offers.
	 */
	public void buy(Object sender) {
		if (((FishActivity) CCDirector.sharedDirector().getActivity())
				.getString(R.string.lang).equals("cn")) {
			// final so the Runnable can still read the tag when it runs later on the UI thread.
			final CCMenuItemImage item = (CCMenuItemImage) sender;
			Runnable r = new Runnable() {
				@Override
				public void run() {

					// The whole sequence runs on the UI thread, and detectMobile_sp runs on every
					// tap before the order is built.
					MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(
							CCDirector.sharedDirector().getActivity());
					mspHelper.detectMobile_sp();
					try {

						String orderInfo = Constant.getOrderInfo(item.getTag());

						// 对订单做签名
						String sign = Constant.sign(Constant.getSignType(),
								orderInfo);
						// 仅需对sign 做URL编码
						sign = URLEncoder.encode(sign);

						// 完整的符合支付宝参数规范的订单信息
						final String payInfo = orderInfo + "&sign=" + "\""
								+ sign + "\"" + "&"
								+ Constant.getSignType();
						// payInfo is the order, then &sign= with the encoded signature in double
						// quotes, then & and the sign type; e.g. order a=1 and signature x+y give
						// a=1&sign="x%2By"& followed by the type. AliHandel receives the payment
						// result.
						MobileSecurePayer msp = new MobileSecurePayer();
						msp.pay(payInfo,
								new AliHandel(),
								1,
								CCDirector.sharedDirector().getActivity());

					} catch (Exception e) {
						// Any exception from building, signing or starting the payment is caught
						// and only printed, so no purchase starts.
						e.printStackTrace();
					}

				}
			};
			((FishActivity) CCDirector.sharedDirector().getActivity())
					.runOnUiThread(r);
		} else {
			CCMenuItemImage item = (CCMenuItemImage) sender;
			CCDirector.sharedDirector().getActivity();
			// Resumes the director before the offers view is opened.
			CCDirector.sharedDirector().resume();
			// Offers appear only while FishActivity.isCheckInvalid is true; otherwise the tap does
			// nothing beyond the resume.
			if (FishActivity.isCheckInvalid)
				YoumiOffersManager.showOffers(
						(FishActivity) CCDirector.sharedDirector().getActivity(),
						0,
						MyPointsManager.getInstance());
		}
	}

	/**
	 * Same sequence as the cn branch of buy, but with the fixed order from Constant.getFireOrder
	 * and FireHandel for the result; there is no language check, so it runs in every locale.
	 */
	public void buyFire(Object sender) {
		Runnable r = new Runnable() {
			@Override
			public void run() {

				MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(
						CCDirector.sharedDirector().getActivity());
				mspHelper.detectMobile_sp();
				try {

					String orderInfo = Constant.getFireOrder();

					// 对订单做签名
					String sign = Constant.sign(Constant.getSignType(),
							orderInfo);
					// 仅需对sign 做URL编码
					sign = URLEncoder.encode(sign);

					// 完整的符合支付宝参数规范的订单信息
					final String payInfo = orderInfo + "&sign=" + "\"" + sign
							+ "\"" + "&" + Constant.getSignType();
					MobileSecurePayer msp = new MobileSecurePayer();
					msp.pay(payInfo,
							new FireHandel(),
							1,
							CCDirector.sharedDirector().getActivity());

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
		((FishActivity) CCDirector.sharedDirector().getActivity())
				.runOnUiThread(r);
	}

	/**
	 * Same signed payment sequence, with Constant.getLightningOrder as the order and
	 * LightningHandle receiving the result.
	 */
	public void buyLightning(Object sender) {
		Runnable r = new Runnable() {
			@Override
			public void run() {

				MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(
						CCDirector.sharedDirector().getActivity());
				mspHelper.detectMobile_sp();
				try {

					String orderInfo = Constant.getLightningOrder();

					// 对订单做签名
					String sign = Constant.sign(Constant.getSignType(),
							orderInfo);
					// 仅需对sign 做URL编码
					sign = URLEncoder.encode(sign);

					// 完整的符合支付宝参数规范的订单信息
					final String payInfo = orderInfo + "&sign=" + "\"" + sign
							+ "\"" + "&" + Constant.getSignType();
					MobileSecurePayer msp = new MobileSecurePayer();
					msp.pay(payInfo,
							new LightningHandle(),
							1,
							CCDirector.sharedDirector().getActivity());

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
		((FishActivity) CCDirector.sharedDirector().getActivity())
				.runOnUiThread(r);
	}

	/**
	 * Same signed payment sequence, with Constant.getStarfishOrder as the order and StarfishHandel
	 * receiving the result.
	 */
	public void buyStarFish(Object sender) {
		Runnable r = new Runnable() {
			@Override
			public void run() {

				MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(
						CCDirector.sharedDirector().getActivity());
				mspHelper.detectMobile_sp();
				try {

					String orderInfo = Constant.getStarfishOrder();

					// 对订单做签名
					String sign = Constant.sign(Constant.getSignType(),
							orderInfo);
					// 仅需对sign 做URL编码
					sign = URLEncoder.encode(sign);

					// 完整的符合支付宝参数规范的订单信息
					final String payInfo = orderInfo + "&sign=" + "\"" + sign
							+ "\"" + "&" + Constant.getSignType();
					MobileSecurePayer msp = new MobileSecurePayer();
					msp.pay(payInfo,
							new StarfishHandel(),
							1,
							CCDirector.sharedDirector().getActivity());

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
		((FishActivity) CCDirector.sharedDirector().getActivity())
				.runOnUiThread(r);
	}

	/**
	 * The same offers call as buy's non-cn branch, but without resuming the director first.
	 */
	public void showad(Object sender) {
		if (FishActivity.isCheckInvalid)
			YoumiOffersManager.showOffers(
					(FishActivity) CCDirector.sharedDirector().getActivity(),
					0,
					MyPointsManager.getInstance());
	}

	/**
	 * Records which yeepay button was tapped in the static FishActivity.yeepay, which is set
	 * before activityYeepay is called.
	 */
	public void yeepay(Object sender) {
		CCMenuItemImage item = (CCMenuItemImage) sender;
		// Tag 0 maps to 1; every other tag, including 1, maps to 2.
		if(item.getTag()==0){
			FishActivity.yeepay = 1;
		}else{
			FishActivity.yeepay =2;
		}
		// Without a network connection, connectionFail(2) is called instead of starting yeepay,
		// though FishActivity.yeepay has already been changed.
		if (Connection.isNetworkAvailable(CCDirector.sharedDirector()
				.getActivity()))
			((FishActivity) CCDirector.sharedDirector().getActivity())
					.activityYeepay();
		else
			((FishActivity) CCDirector.sharedDirector().getActivity())
					.connectionFail(2);
	}
}
