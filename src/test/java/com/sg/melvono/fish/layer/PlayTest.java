package com.sg.melvono.fish.layer;

import static com.sg.melvono.fish.Screens.item;
import static com.sg.melvono.fish.Screens.run;
import static com.sg.melvono.fish.Screens.tap;
import static com.sg.melvono.fish.Screens.tapAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sg.melvono.fish.Bullet;
import com.sg.melvono.fish.Coin;
import com.sg.melvono.fish.Fire;
import com.sg.melvono.fish.FishActivity;
import com.sg.melvono.fish.FishScreen;
import com.sg.melvono.fish.Screens;
import com.sg.melvono.fish.Tide;
import com.sg.melvono.fish.fish.Fish;
import com.sg.melvono.fish.level.FishPlayLevel;
import com.sg.melvono.fish.task.FishTaskImpl;
import com.sg.melvono.fish.util.ContextConfigure;

import java.util.HashSet;
import java.util.Set;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/** Play on the game scene: started from FishActivity's menu, driven by the frame loop and taps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PlayTest {
	FishActivity activity;
	FishLayer fishLayer;
	TopLayer top;

	@Before
	public void startGame() throws Exception {
		// Today's daily wheel is already spun, and the challenge switch is off.
		RuntimeEnvironment.getApplication().getSharedPreferences("is_firstTime", 0).edit()
				.putString("first_key", "9999-12-31").commit();
		StandInServer.SWITCH.put("status", "0");
		StandInServer.start();
		// As in a fresh process (other tests in this JVM leave a stage, a challenge or a prop behind).
		FishScreen.MMflag = null;
		FishScreen.rankFlag = false;
		FishPlayLevel.PLAY_LEVEL_FLAG = false;
		TopLayer.haveYuleiFlag = TopLayer.haveYuzipaoFlag = TopLayer.haveLightningFlag = false;
		TopLayer.starfishTime = 0;
		FishTaskImpl.currentTaskId = FishTaskImpl.accepteTaskId = FishTaskImpl.taskCatchFishesNum = 0;
		FishLayer.isSeamaidCatched = false;
		CCNode before = CCDirector.sharedDirector().getRunningScene();
		activity = Screens.launch(null);
		for (int i = 0; i < 100 && (CCDirector.sharedDirector().getRunningScene() == before || item("startGame") == null); i++) {
			run(0.1);
		}
		tap(item("startGame"));
		run(2);
		fishLayer = (FishLayer) activity.result.getChild(1);
		top = (TopLayer) activity.result.getChild(2);
		assertSame(activity.result, CCDirector.sharedDirector().getRunningScene());
	}

	@After
	public void destroy() {
		Screens.leave();
		StandInServer.SWITCH.put("status", "1");
	}

	/** Taps the water to send a shot at the given angle (degrees) from the cannon. */
	void shoot(int angle) {
		CCNode bg = fishLayer.bg;
		CGPoint cannon = cannon();
		tapAt(bg.convertToWorldSpace(cannon.x + 300 * (float) Math.cos(Math.toRadians(angle)),
				cannon.y + 300 * (float) Math.sin(Math.toRadians(angle))));
	}

	/** The cannon's point in the water's space (as Fire.fire reckons it). */
	CGPoint cannon() {
		CCNode bg = fishLayer.bg;
		return CGPoint.make(bg.getContentSize().width / 2, (bg.getContentSize().height - 480) / 2
				/ FishActivity.SCALE + top.net.getPosition().y / FishActivity.SCALE);
	}

	@Test
	public void aTapFiresABulletAndTakesItsCost() {
		int coins = Coin.nowCoin, cost = Fire.getLevel() * TopLayer.getMultiply();
		shoot(90);
		run(0.1);
		assertEquals(1, fishLayer.bullets.size());
		assertEquals(coins - cost, Coin.nowCoin);
	}

	@Test
	public void fishSwimTheirPathsAndANetThatMeetsOneCatchesItAndPaysItsCoins() {
		run(5);
		Fish fish = fishLayer.fishs.get(0);
		CGPoint at = CGPoint.make(fish.getPosition().x, fish.getPosition().y);
		run(0.5);
		assertTrue("it swims along its path", at.x != fish.getPosition().x || at.y != fish.getPosition().y);

		// Shots at the fish near the cannon, until a net catches some.
		int coins = Coin.nowCoin, spent = 0, multiply = 1;
		Set<Fish> caught = new HashSet<Fish>();
		for (int shot = 0; shot < 30 && caught.isEmpty(); shot++) {
			Fish target = nearest();
			if (target == null) {
				run(0.5);
				continue;
			}
			multiply = TopLayer.getMultiply();
			spent += Fire.getLevel() * multiply;
			shoot(angleTo(target.getCenterPosition()));
			for (int i = 0; i < 40; i++) {
				run(0.05);
				for (CCNode node : fishLayer.bg.getChildren()) {
					if (node instanceof Fish && ((Fish) node).getStatus() == Fish.CATCHED) {
						caught.add((Fish) node);
					}
				}
			}
		}
		assertTrue("a net caught a fish", !caught.isEmpty());
		run(3);
		int paid = 0;
		for (Fish f : caught) {
			paid += f.getCoin() * multiply;
		}
		assertEquals(coins - spent + paid, Coin.nowCoin);
	}

	/** The small fish (the likeliest catch) nearest the cannon, else the nearest fish, within a net's reach. */
	Fish nearest() {
		CGPoint c = cannon();
		Fish best = null;
		for (Fish fish : fishLayer.fishs) {
			CGPoint p = fish.getCenterPosition();
			double dx = (p.x - c.x) / 240, dy = (p.y - c.y) / 312;
			if (fish.getStatus() != Fish.RUN || p.y < c.y + 60 || dx * dx + dy * dy > 0.8) {
				continue;
			}
			boolean small = fish.getFishType() == 1, bestSmall = best != null && best.getFishType() == 1;
			if (best == null || small && !bestSmall || small == bestSmall && Math.hypot(p.x - c.x, p.y - c.y) < Math
					.hypot(best.getCenterPosition().x - c.x, best.getCenterPosition().y - c.y)) {
				best = fish;
			}
		}
		return best;
	}

	/** The shot angle whose flight (Bullet.fire: to a point on an ellipse round x 400) passes the point. */
	int angleTo(CGPoint p) {
		CGPoint c = cannon();
		int best = 90;
		double bestGap = Double.MAX_VALUE;
		for (int a = 10; a <= 170; a++) {
			double ex = 400 + 240 * Math.cos(Math.toRadians(a)) - c.x;
			double ey = 312 * Math.sin(Math.toRadians(a));
			double len = Math.hypot(ex, ey);
			double gap = Math.abs(ex * (p.y - c.y) - ey * (p.x - c.x)) / len;
			double along = (ex * (p.x - c.x) + ey * (p.y - c.y)) / len;
			if (along > 0 && along < len + 20 && gap < bestGap) {
				bestGap = gap;
				best = a;
			}
		}
		return best;
	}

	@Test
	public void theCannonAndBetButtonsChangeLevelAndMultiplierAndTheCostFollows() throws Exception {
		int level = Fire.getLevel();
		tap(item("add"));
		run(1);
		assertEquals(level + 1, Fire.getLevel());
		shoot(90);
		run(1);
		int multiply = TopLayer.getMultiply();
		tap(item("multiply"));
		run(1);
		assertTrue("the bet changes", TopLayer.getMultiply() != multiply);
		int coins = Coin.nowCoin;
		shoot(90);
		run(0.05);
		assertEquals(coins - (level + 1) * TopLayer.getMultiply(), Coin.nowCoin);
		tap(item("sub"));
		run(1);
		assertEquals(level, Fire.getLevel());
	}

	@Test
	public void enoughCoinsRaiseThePlayerLevelAndFireTheLevelUpNets() {
		assertEquals(1, ContextConfigure.GAMELEVEL);
		activity.addCoinBy(ContextConfigure.levelAndNetPar[0][1], 1, 1);
		run(0.5);
		assertEquals(2, ContextConfigure.GAMELEVEL);
		// The level-up burst: one free net every 0.1 s, as many as the new level's row says.
		Set<Bullet> nets = new HashSet<Bullet>();
		for (int i = 0; i < 120; i++) {
			run(0.05);
			for (Bullet b : fishLayer.bullets) {
				if (b.isLevel()) {
					nets.add(b);
				}
			}
		}
		assertEquals(ContextConfigure.levelAndNetPar[1][4], nets.size());
	}

	@Test
	public void aTideArrivesAndClears() {
		fishLayer.tidePreTime = 289.9f;
		for (int i = 0; i < 60 && !fishLayer.tideIngFlag; i++) {
			run(0.5);
		}
		assertTrue("the tide comes once the water is clear", fishLayer.tideIngFlag);
		assertNotNull("its banner sweeps in", activity.result.getChild(Tide.kTagTide));
		for (int i = 0; i < 240 && fishLayer.tideIngFlag; i++) {
			run(0.5);
		}
		assertTrue("the tide clears", !fishLayer.tideIngFlag);
		assertNull(activity.result.getChild(Tide.kTagTide));
	}

	@Test
	public void aLevelOneGameThatAcceptsTheMermaidTaskMeetsAMermaidInItsTidesAndCompletesIt() {
		assertEquals(1, ContextConfigure.GAMELEVEL);
		FishTaskImpl.accepteTaskId = 6; // on offer: one mermaid (type 15)
		tap("task");
		tap("taskStatus", 4);
		run(0.2);
		assertEquals(6, FishTaskImpl.currentTaskId);
		// Each tide draws one of the level's sheets, no sheet twice in a round of 20; only the first commit's four lack it.
		Fish mermaid = null;
		for (int tide = 0; tide < 14 && mermaid == null; tide++) {
			fishLayer.tidePreTime = 289.9f;
			for (int i = 0; i < 60 && !fishLayer.tideIngFlag; i++) {
				run(0.5);
			}
			assertTrue("the tide comes", fishLayer.tideIngFlag);
			for (int i = 0; i < 240 && fishLayer.tideIngFlag && mermaid == null; i++) {
				run(0.5);
				for (Fish fish : fishLayer.fishs) {
					if (fish.getFishType() == 15 && fish.getStatus() == Fish.RUN) {
						mermaid = fish;
					}
				}
			}
		}
		assertNotNull("a mermaid swims in a tide", mermaid);
		assertTrue(fishLayer.tideIngFlag);
		mermaid.catched(mermaid.getCoin(), 400, 240, 1); // a net's catch: its coins come when its throes end
		run(3);
		assertEquals(1, FishTaskImpl.taskCatchFishesNum);
		tap("task");
		tap("taskStatus", 1); // complete
		run(1);
		assertEquals(0, FishTaskImpl.currentTaskId);
	}

	@Test
	public void theOnlineBonusIsNotPaidAgainEverySecondWhileTheNetworkIsGone() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		run(11); // the HUD's next network check finds none
		ContextConfigure.netSecond = 0; // the countdown had just ended
		int coins = Coin.nowCoin;
		run(3);
		assertTrue(Coin.nowCoin - coins < 50);
	}

	@Test
	public void withNoCoinsATapDoesNotFire() {
		Coin.nowCoin = 0;
		shoot(90);
		run(0.5);
		assertEquals(0, fishLayer.bullets.size());
		assertEquals(0, Coin.nowCoin);
	}
}
