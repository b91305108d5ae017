package com.sg.melvono.fish;

import static com.sg.melvono.fish.Screens.run;
import static com.sg.melvono.fish.Screens.tap;
import static com.sg.melvono.fish.Screens.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.sg.melvono.fish.layer.BgLayer;
import com.sg.melvono.fish.layer.FishLayer;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.rank.RegisterLayer;
import com.sg.melvono.fish.util.ContextConfigure;

import org.cocos2d.nodes.CCDirector;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start: FishActivity under Robolectric, its frame loop run by idling the main looper. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class FishActivityTest {

	@After
	public void destroy() {
		Screens.leave();
	}

	@Test
	public void startLoadsThenTheStartButtonOpensTheGameScene() {
		FishActivity activity = Screens.launch(null);
		assertEquals(800, FishActivity.DEVICE_WIDTH, 0);
		assertEquals("duokumm", ContextConfigure.CHANNEL);
		run(0.05);
		assertTrue(top() instanceof ProgressScreen);
		run(1);
		assertTrue(top() instanceof FishScreen);
		assertNotNull(FishActivity.registerInfo); // asked of the server in a loading step
		assertTrue(FishActivity.keyBackFlag);

		tap(FishScreen.menu.getChildren().get(0)); // the start button
		run(0.1);
		if (top() instanceof RegisterLayer) { // the server's switch "1" asks an unregistered player to register first
			((RegisterLayer) top()).close(null);
			run(0.1);
		}
		assertSame(activity.result, CCDirector.sharedDirector().getRunningScene());
		assertTrue(activity.result.getChild(0) instanceof BgLayer);
		assertTrue(activity.result.getChild(1) instanceof FishLayer);
		assertTrue(activity.result.getChild(2) instanceof TopLayer);
	}

	@Test
	public void savedCoinsAndLevelComeBackInANewStart() {
		FishActivity activity = Screens.launch(null);
		run(1);
		Coin.nowCoin = 4321;
		ContextConfigure.GAMELEVEL = 16;
		activity.saveGamePar();
		Coin.nowCoin = 0;
		ContextConfigure.GAMELEVEL = 1;

		Screens.launch(null);
		run(1);
		assertEquals(4321, Coin.nowCoin);
		assertEquals(16, ContextConfigure.GAMELEVEL);
		assertEquals(8, Fire.MAX_LEVEL); // level 15 unlocked the eighth cannon
	}

	@Test
	public void backKeyDoesNothingWhileLoadingAndQuitsFromTheMenu() {
		FishActivity activity = Screens.launch(null);
		run(0.05);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		run(0.02);
		assertFalse(activity.isFinishing());
		assertTrue(top() instanceof ProgressScreen);

		run(1);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		run(0.02);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void leavingWithTheBackKeySavesTheGameForTheNextStart() {
		FishActivity activity = Screens.start();
		Screens.tap("openMenu");
		run(0.5);
		Screens.tap("bgMusic"); // music off in the menu
		assertFalse(ContextConfigure.MUSIC_BG);
		ContextConfigure.GAMELEVEL = 2; // played since the last autosave
		Fire.level = 3;
		TopLayer.prop_yulei = 0;
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		run(0.02);
		assertTrue(activity.isFinishing());
		Screens.started.remove(0).pause().stop().destroy();

		ContextConfigure.MUSIC_BG = true; // a new process
		ContextConfigure.GAMELEVEL = 1;
		Fire.level = 1;
		TopLayer.prop_yulei = 5;
		Screens.start();
		assertFalse(ContextConfigure.MUSIC_BG);
		assertEquals(2, ContextConfigure.GAMELEVEL);
		assertEquals(3, Fire.level);
		assertEquals(0, TopLayer.prop_yulei);
		ContextConfigure.MUSIC_BG = true;
	}

	@Test
	public void homeDuringLoadingKeepsTheSavedCoins() {
		Screens.launch(null);
		run(1);
		Coin.nowCoin = 5000;
		Screens.started.remove(0).pause().stop().destroy(); // left with 5000 coins

		Coin.nowCoin = 0; // a new process, left again before loading has read the save
		Screens.launch(null);
		assertTrue(top() instanceof ProgressScreen);
		Screens.started.remove(0).pause().stop().destroy();

		Coin.nowCoin = 0;
		Screens.launch(null);
		run(1);
		assertEquals(5000, Coin.nowCoin);
	}
}
