package com.sg.melvono.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.sg.melvono.fish.util.ContextConfigure;

import java.io.File;

import org.cocos2d.nodes.CCDirector;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import standin.server.StandInServer;

/** The screens the game's HUD opens: settings, notices, screenshots. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameScreensTest {

    @After
    public void leave() {
        Screens.leave();
    }

    /** The menu's start button, then the challenge's registration (pushed for a new player) closed. */
    static FishActivity inGame() {
        Screens.newPlayer();
        FishActivity activity = Screens.start();
        Screens.tap("startGame");
        Screens.tap("close");
        assertSame(activity.result, CCDirector.sharedDirector().getRunningScene());
        return activity;
    }

    @Test
    public void settingsToggleMusicAndParticlesThenGoBackToTheGame() throws Exception {
        FishActivity activity = inGame();
        Screens.tap("setting");
        assertNotNull(Screens.find(SettingScreen.class));
        boolean music = ContextConfigure.MUSIC_BG, particles = ContextConfigure.IS_SHOW_PARTICLE;
        Screens.tap("bgMusic");
        Screens.tap("particle");
        assertEquals(!music, ContextConfigure.MUSIC_BG);
        assertEquals(!particles, ContextConfigure.IS_SHOW_PARTICLE);
        Screens.tap("backGame");
        assertSame(activity.result, CCDirector.sharedDirector().getRunningScene());
    }

    @Test
    public void noticesFromTheServerTurnPages() throws Exception {
        StandInServer.NOTICES.add(new String[] {"Stage week", "New stages", "", "0", "2000-01-01 00:00", "2999-01-01 00:00"});
        try {
            FishActivity activity = inGame();
            // the HUD fetches the notice count, and the screen its list, each on its own thread
            Screens.await(() -> {
                Screens.tap("notice");
                return Screens.find(NoticeScreen.class) != null;
            }, 30);
            NoticeScreen notices = Screens.find(NoticeScreen.class);
            Screens.await(() -> "Welcome".equals(notices.title_), 30);
            assertEquals("Welcome", notices.title_);
            Screens.tap("right");
            assertEquals("Stage week", notices.title_);
            Screens.tap("back");
            assertSame(activity.result, CCDirector.sharedDirector().getRunningScene());
        } finally {
            StandInServer.NOTICES.remove(StandInServer.NOTICES.size() - 1);
        }
    }

    @Test
    public void screenshotIsSavedAndShared() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ContextConfigure.ISWAILIAN = true;
        try {
            FishActivity activity = inGame();
            Screens.tap("screenShot");
            ScreenShotScreen shot = Screens.find(ScreenShotScreen.class);
            assertTrue(shot.path, new File(shot.path).isFile());
            assertTrue(shot.path, shot.path.matches(".*/wowfish/wowfish_\\d+\\.jpg"));
            Screens.tap("share");
            assertTrue(ScreenShotScreen.mController.panelOpened);
            assertTrue(ScreenShotScreen.mController.shareContent.contains(ContextConfigure.GAMELEVEL + "级了"));
            Screens.tap("backGame");
            assertSame(activity.result, CCDirector.sharedDirector().getRunningScene());
        } finally {
            ContextConfigure.ISWAILIAN = false;
        }
    }

    @Test
    public void screenshotFromTheAchievementsGoesBackToThem() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        inGame();
        Screens.tap("setting");
        Screens.tap("achieve");
        Screens.tap("screenShot");
        assertNotNull(Screens.find(ScreenShotScreen.class));
        Screens.tap("backGame");
        assertNotNull(String.valueOf(CCDirector.sharedDirector().getRunningScene().getChildren()), Screens.find(AchieveScreen.class));
    }
}
