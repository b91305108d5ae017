package com.sg.melvono.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.sg.melvono.fish.level.FishPlayLevel;
import com.sg.melvono.fish.level.RankActivity;
import com.sg.melvono.fish.util.Connection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/** Stage mode from the menu's stage button: stage 1 asks for 150 coins in 45 s. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class StageModeTest {

    @After
    public void leave() {
        Screens.leave();
        FishPlayLevel.PLAY_LEVEL_FLAG = false; // the game's statics outlive the test: later starts are not in stage mode
    }

    static FishActivity stageOne() {
        FishActivity activity = Screens.start();
        Screens.tap("playLevelGame");
        Screens.run(3);
        assertTrue(FishPlayLevel.PLAY_LEVEL_FLAG);
        assertEquals(1, FishPlayLevel.PLAY_LEVEL_ID);
        return activity;
    }

    @Test
    public void stageOneIsClearedOnReachingItsTargetAndTheNextStageFollows() {
        FishActivity activity = stageOne();
        activity.addCoinBy(100, 1, 1); // catches paying 150 coins
        activity.addCoinBy(50, 1, 1);
        Screens.run(3);
        assertTrue(Screens.texts(PlayLevelScreen.class).contains("奖励："));
        Screens.tap("getCoin");
        assertNull(Screens.find(PlayLevelScreen.class));
        assertEquals(2, FishPlayLevel.PLAY_LEVEL_ID);
        assertEquals(0, FishPlayLevel.PLAY_LEVEL_NUMBER);
    }

    @Test
    public void stageOneIsLostWhenTimeRunsOutTriedAgainAndTheSummaryPostsTheScore() throws Exception {
        FishActivity activity = stageOne();
        activity.addCoinBy(40, 1, 1);
        Screens.run(40);
        assertNull(Screens.find(PlayLevelScreen.class));
        Screens.run(8);
        assertTrue(FishPlayLevel.FAIL_FLAG);
        assertNotNull(Screens.find(PlayLevelScreen.class));
        int coins = Coin.nowCoin;
        Screens.tap("sure"); // another try for 100 coins
        Screens.run(3);
        assertTrue(FishPlayLevel.PLAY_LEVEL_FLAG);
        assertEquals(coins - 100, Coin.nowCoin);
        Screens.run(48);
        Screens.tap("cancel");
        assertFalse(FishPlayLevel.PLAY_LEVEL_FLAG);
        int score = FishPlayLevel.PLAY_LEVEL_GET_COINS; // the 40 and the start's gifts
        assertTrue(score >= 40);
        assertTrue(Screens.texts(PlayLevelScreen.class).contains("累积获得金币 " + score));
        Screens.await(() -> StandInServer.TOLLS.containsKey(Connection.getImei()), 30); // posted on its own thread
        assertEquals(Integer.valueOf(score), StandInServer.TOLLS.get(Connection.getImei()).get(1));

        Screens.tap("rank");
        Intent rank = shadowOf(activity).getNextStartedActivity();
        assertEquals(FishPlayLevel.getRankUrl(), rank.getStringExtra("RANKURL"));
        RankActivity page = Robolectric.buildActivity(RankActivity.class, rank).setup().get();
        WebView web = page.findViewById(R.id.webview);
        assertEquals(FishPlayLevel.getRankUrl(), shadowOf(web).getLastLoadedUrl());
    }
}
