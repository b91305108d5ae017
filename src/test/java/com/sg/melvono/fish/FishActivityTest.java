package com.sg.melvono.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.sg.melvono.fish.layer.BgLayer;
import com.sg.melvono.fish.layer.FishLayer;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.rank.RegisterLayer;
import com.sg.melvono.fish.util.ContextConfigure;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/** The start: FishActivity under Robolectric, its frame loop run by idling the main looper. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class FishActivityTest {

	@BeforeClass
	public static void server() {
		StandInServer.start();
	}

	private final List<ActivityController<FishActivity>> started = new ArrayList<>();

	FishActivity start() {
		started.add(Robolectric.buildActivity(FishActivity.class).setup());
		return started.get(started.size() - 1).get();
	}

	@After
	public void destroy() {
		for (ActivityController<FishActivity> c : started) {
			c.destroy();
		}
	}

	static void run(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static CCNode top() {
		return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	/** A tap on the GL view where the node's centre stands. */
	static void tap(CCNode node) {
		CGPoint p = node.convertToWorldSpace(node.getContentSize().width / 2, node.getContentSize().height / 2);
		View view = CCDirector.sharedDirector().getOpenGLView();
		CGSize win = CCDirector.sharedDirector().winSize();
		float x = p.x * view.getWidth() / win.width, y = (win.height - p.y) * view.getHeight() / win.height;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void startLoadsThenTheStartButtonOpensTheGameScene() {
		FishActivity activity = start();
		assertEquals(800, FishActivity.DEVICE_WIDTH, 0);
		assertEquals("duokumm", ContextConfigure.CHANNEL);
		run(50);
		assertTrue(top() instanceof ProgressScreen);
		run(1000);
		assertTrue(top() instanceof FishScreen);
		assertNotNull(FishActivity.registerInfo); // asked of the server in a loading step
		assertTrue(FishActivity.keyBackFlag);

		tap(FishScreen.menu.getChildren().get(0)); // the start button
		run(100);
		if (top() instanceof RegisterLayer) { // the server's switch "1" asks an unregistered player to register first
			((RegisterLayer) top()).close(null);
			run(100);
		}
		assertSame(activity.result, CCDirector.sharedDirector().getRunningScene());
		assertTrue(activity.result.getChild(0) instanceof BgLayer);
		assertTrue(activity.result.getChild(1) instanceof FishLayer);
		assertTrue(activity.result.getChild(2) instanceof TopLayer);
	}

	@Test
	public void savedCoinsAndLevelComeBackInANewStart() {
		FishActivity activity = start();
		run(1000);
		Coin.nowCoin = 4321;
		ContextConfigure.GAMELEVEL = 16;
		activity.saveGamePar();
		Coin.nowCoin = 0;
		ContextConfigure.GAMELEVEL = 1;

		start();
		run(1000);
		assertEquals(4321, Coin.nowCoin);
		assertEquals(16, ContextConfigure.GAMELEVEL);
		assertEquals(8, Fire.MAX_LEVEL); // level 15 unlocked the eighth cannon
	}

	@Test
	public void backKeyDoesNothingWhileLoadingAndQuitsFromTheMenu() {
		FishActivity activity = start();
		run(50);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		run(20);
		assertFalse(activity.isFinishing());
		assertTrue(top() instanceof ProgressScreen);

		run(1000);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		run(20);
		assertTrue(activity.isFinishing());
	}
}
