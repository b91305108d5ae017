package com.sg.melvono.fish.paypal;

import static com.sg.melvono.fish.Screens.item;
import static com.sg.melvono.fish.Screens.items;
import static com.sg.melvono.fish.Screens.run;
import static com.sg.melvono.fish.Screens.tap;
import static com.sg.melvono.fish.Screens.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.DatabaseUtils;
import android.os.Message;

import com.duoku.platform.single.DKPlatform;
import com.sg.melvono.fish.Coin;
import com.sg.melvono.fish.EveryDayScreen;
import com.sg.melvono.fish.FishActivity;
import com.sg.melvono.fish.FishScreen;
import com.sg.melvono.fish.R;
import com.sg.melvono.fish.Screens;
import com.sg.melvono.fish.alipay.Constant;
import com.sg.melvono.fish.alipay.LightningHandle;
import com.sg.melvono.fish.fish.FishHaiTun;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.pet.PetScreen;
import com.sg.melvono.fish.rank.RegisterLayer;
import com.sg.melvono.fish.util.ContextConfigure;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The shop, reached from the game's HUD; pay answers come from the pay SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ShopTest {
	private FishActivity activity;

	/** Start, loading, the menu's start button: the game scene with its HUD. */
	@Before
	public void startGame() throws Exception {
		TopLayer.coinQueue.clear(); // the game's statics outlive a test: empty HUD queue, online bonus 300 s away
		ContextConfigure.netSecond = 300;
		activity = Screens.launch(null);
		run(1);
		tap(FishScreen.menu.getChildren().get(0));
		run(0.1);
		if (top() instanceof RegisterLayer) {
			((RegisterLayer) top()).close(null);
			run(0.1);
		}
		assertTrue(CCDirector.sharedDirector().getRunningScene() == activity.result);
		CCNode hud = activity.result.getChild(2);
		if (hud.getChild(4444) instanceof EveryDayScreen) { // the day's first start spins the daily wheel
			tap(item(hud.getChild(4444), "start", -1));
			for (int i = 0; i < 300 && (hud.getChild(4444) != null || !TopLayer.coinQueue.isEmpty()); i++) {
				run(0.1); // the spin's length is random; its coins go through the HUD's queue
			}
			run(2); // the coin counter ends its count
		}
		assertNull(hud.getChild(4444));
	}

	@After
	public void end() {
		DKPlatform.setPaid(false);
		Screens.leave();
	}

	/** Shown goods of the shop's open tab: pay tags 0 to 17, 102/103 for coins. */
	static List<Integer> goods() throws Exception {
		List<Integer> tags = new ArrayList<>();
		for (CCMenuItem i : items(top(), "buy", -1)) {
			if (i.getTag() < 100 || i.getTag() == 102 || i.getTag() == 103) { // not back, contact, lottery
				tags.add(i.getTag());
			}
		}
		return tags;
	}

	void openShop() throws Exception {
		tap(item(activity.result.getChild(2), "buy", -1));
		run(0.1);
		assertTrue(top() instanceof PaypalNewScreen);
	}

	void tab(int type) throws Exception {
		tap(item(top(), "chooseType", type));
	}

	void buy(int tag) throws Exception {
		tap(item(top(), "buy", tag));
	}

	/** Back from the shop to the game, frames run so the HUD takes its queued grants. */
	void back() throws Exception {
		buy(101);
		run(0.5);
		assertTrue(CCDirector.sharedDirector().getRunningScene() == activity.result);
	}

	static long orderRows() {
		DBUtil db = new DBUtil();
		try {
			return DatabaseUtils.queryNumEntries(db.getReadableDatabase(), DBUtil.TABLE_NAME_ORDER_NEW);
		} finally {
			db.close();
		}
	}

	/** The orders the coinget stand-in recorded, as "itemname coin payflat". */
	static List<String> reported() {
		List<String> items = new ArrayList<>();
		for (Map<String, String> o : new ArrayList<>(StandInServer.ORDERS.values())) {
			items.add(o.get("itemname") + " " + o.get("coin") + " " + o.get("payflat"));
		}
		return items;
	}

	/** Waits (at most 20 s) for the buy's report thread: the order at the server, its row marked complete here. */
	static void awaitOrder(String order) throws InterruptedException {
		Screens.await(() -> reported().contains(order) && new DBUtil().getIncompleteNewOrders().isEmpty(), 20);
	}

	@Test
	public void theShopOpensFromTheHudAndListsItsGoodsByTab() throws Exception {
		openShop();
		assertEquals(List.of(0, 1, 2), goods()); // coins 200, 500, 1800
		tab(2);
		assertEquals(List.of(3), goods()); // the four-in-one prop pack
		tab(3);
		assertEquals(List.of(4, 5), goods()); // penguin, cat
		tab(4);
		assertTrue(goods().contains(103)); // the globefish for coins
	}

	@Test
	public void anUnpaidBuyGrantsNothingAndSaysSo() throws Exception {
		int coins = Coin.nowCoin;
		openShop();
		buy(1);
		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
		back();
		assertEquals(coins, Coin.nowCoin);
		assertEquals(0, orderRows());
	}

	@Test
	public void paidBuysGrantCoinsPropsAndAPetAndReportTheirOrders() throws Exception {
		DKPlatform.setPaid(true);
		int coins = Coin.nowCoin, yulei = TopLayer.prop_yulei;
		openShop();
		buy(1);
		assertEquals("你获得了500金币", ShadowToast.getTextOfLatestToast());
		awaitOrder("500金币 500 99");
		tab(2);
		buy(3);
		awaitOrder("道具包 1 99");
		tab(3);
		buy(4);
		awaitOrder("企鹅 1 99");
		assertEquals(2, new DBUtil().getPetInformationById(1).getType()); // penguin, bought
		assertEquals(1, PetScreen.pet_penguin_level);
		back();
		assertEquals(coins + 500, Coin.nowCoin);
		assertEquals(yulei + 1, TopLayer.prop_yulei);

		assertTrue(reported().toString(), reported().containsAll(List.of("500金币 500 99", "道具包 1 99", "企鹅 1 99")));
		assertEquals(3, orderRows());
		assertTrue(new DBUtil().getIncompleteNewOrders().isEmpty()); // rows written, then marked complete
	}

	@Test
	public void aFishBoughtWithCoinsTakesTheCoins() throws Exception {
		Coin.nowCoin = 60000;
		openShop();
		tab(4);
		buy(102);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定花费50000金币购买吗？", shadowOf(ask).getMessage());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		run(0.05);
		assertEquals(10000, Coin.nowCoin);
		assertTrue(FishHaiTun.isBuy);
		assertFalse(goods().contains(102)); // bought: its button is gone
	}

	@Test
	public void theFirstBuyOfferShowsOnce() throws Exception {
		DKPlatform.setPaid(true);
		int coins = Coin.nowCoin;
		CCNode hud = activity.result.getChild(2);
		CCMenuItem offer = item(hud, "firstPay", -1);
		tap(offer);
		assertTrue(hud.getChild(4444) instanceof FirstBuyScreen);
		tap(item(hud.getChild(4444), "buy", -1));
		run(0.5);
		assertNull(hud.getChild(4444));
		assertEquals("down", activity.getFirstBuy());
		assertEquals(coins + 500, Coin.nowCoin);

		assertNull(item(hud, "firstPay", -1)); // the offer's button is hidden
		tap(offer);
		assertNull(hud.getChild(4444));
	}

	@Test
	public void anAlipayReplyClaimingSuccessWithoutAValidSignatureGrantsNothing() throws Exception {
		int lightning = TopLayer.prop_lightning;
		String reply = "resultStatus={9000};memo={};result={out_trade_no=\"1\"&total_fee=\"" + Constant.lightningPrice
				+ "\"&success=\"true\"&sign_type=\"RSA\"&sign=\"Zm9yZ2Vk\"}";
		new LightningHandle().handleMessage(Message.obtain(null, 1, reply));
		assertEquals(activity.getString(R.string.check_sign_failed),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		run(0.5);
		assertEquals(lightning, TopLayer.prop_lightning);
	}
}
