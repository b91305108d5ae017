package com.sg.melvono.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.rank.AdScreen;
import com.sg.melvono.fish.util.ContextConfigure;

import org.cocos2d.nodes.CCDirector;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The menu's screens and buttons, each opened from its button on FishScreen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MenuScreensTest {

    @After
    public void leave() {
        Screens.leave();
    }

    @Test
    public void helpTurnsItsPagesAndGoesBackToTheMenu() {
        Screens.start();
        Screens.tap("openMenu");
        Screens.run(0.5);
        Screens.tap("help");
        HelpScreen help = Screens.find(HelpScreen.class);
        assertNotNull(help);
        for (int i = 0; i < HelpScreen.PAGES; i++) {
            Screens.tap("next");
        }
        assertEquals(HelpScreen.PAGES, help.page);
        Screens.tap("previous");
        assertEquals(HelpScreen.PAGES - 1, help.page);
        Screens.tap("back");
        assertNotNull(Screens.find(FishScreen.class));
        assertNull(Screens.find(HelpScreen.class));
    }

    @Test
    public void aboutCoversTheMenuUntilATap() {
        Screens.start();
        Screens.tap("about");
        AboutInfoScreen about = Screens.find(AboutInfoScreen.class);
        assertFalse(FishScreen.menu.isTouchEnabled());
        Screens.tapAt(10, 10);
        assertTrue(about.getChildren() == null || about.getChildren().isEmpty());
        assertTrue(FishScreen.menu.isTouchEnabled());
    }

    @Test
    public void weiboMoreAndCodeButtonsOpenTheirPagesAndDialog() throws Exception {
        ContextConfigure.ISWAILIAN = true;
        ContextConfigure.ISMORE = true;
        try {
            FishActivity activity = Screens.start();
            String channel = ContextConfigure.CHANNEL;
            ContextConfigure.CHANNEL = "mm1.50";
            CCDirector.sharedDirector().replaceScene(FishScreen.scene());
            Screens.run(0.1);
            ContextConfigure.CHANNEL = channel;
            Screens.tap("sina");
            assertEquals("http://weibo.com/example", shadowOf(activity).getNextStartedActivity().getData().toString());
            Screens.tap("qq");
            assertEquals("http://t.qq.com/example", shadowOf(activity).getNextStartedActivity().getData().toString());
            Screens.tap("more");
            Intent more = shadowOf(activity).getNextStartedActivity();
            assertEquals(activity.getString(R.string.more), more.getData().toString());
            Screens.tap("activeCode");
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.codeid)).setText("FISH100");
            StandInServer.CODES.put("FISH100", 100);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // the site took the code, once; the grant and its toast follow on the UI thread
            Screens.await(() -> ShadowToast.getTextOfLatestToast() != null, 30);
            assertEquals("FISH100", activity.getExchangeActCode());
            assertFalse(StandInServer.CODES.containsKey("FISH100"));
            assertEquals(activity.getString(R.string.exchange_act_gift_send_ok), ShadowToast.getTextOfLatestToast());
        } finally {
            ContextConfigure.ISWAILIAN = false;
            ContextConfigure.ISMORE = false;
        }
    }

    @Test
    public void promotionPageAndItsRewardAfterTheDownload() {
        FishActivity activity = Screens.start();
        Screens.tap("bindApp");
        assertNotNull(Screens.find(bindAppScreen.class));
        Screens.tap("downLoad");
        android.app.AlertDialog dl = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        dl.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.run(0.1);
        assertEquals("http://dl.fishgame.example/spread/com.example.deepsea.apk",
                shadowOf(activity).getNextStartedActivity().getData().toString());
        Screens.tap("continueGame");
        // the promoted game is installed now
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.deepsea";
        shadowOf(activity.getPackageManager()).installPackage(installed);
        CCDirector.sharedDirector().replaceScene(FishScreen.scene());
        Screens.run(0.1);
        int before = TopLayer.coinQueue.size();
        Screens.tap("bindAppDone");
        assertEquals("done", activity.getBindId("com.example.deepsea"));
        assertEquals(before + 1, TopLayer.coinQueue.size());
        assertEquals(500, new java.util.ArrayList<>(TopLayer.coinQueue).get(before).getCoins()); // the one it added
    }

    @Test
    public void adFromTheServerShowsOverTheMenuUntilClosed() {
        StandInServer.SWITCH.put("adStatus", "1");
        FishScreen.MMflag = null;
        try {
            Screens.start();
            Screens.run(0.5);
            AdScreen ad = Screens.find(AdScreen.class);
            assertEquals(3, ad.getChildren().get(1).getChildren().size()); // its frame, the server's image, OK
            Screens.tap("close");
            assertNull(Screens.find(AdScreen.class));
            assertNotNull(Screens.find(FishScreen.class));
        } finally {
            StandInServer.SWITCH.put("adStatus", "0");
        }
    }

    @Test
    public void theMenuPopsTheServersNewsOncePerNewAdId() throws Exception {
        FishActivity activity = Screens.start();
        StandInServer.NEWS.add(new String[] {"2", "Deep Sea 2", "Another new game"});
        try {
            CCDirector.sharedDirector().replaceScene(FishScreen.scene());
            Screens.run(0.1);
            Screens.find(FishScreen.class).newGameThread.join(10000);
            Screens.run(0.1);
            AlertDialog news = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(news.isShowing());
            assertEquals("Another new game", shadowOf(news).getMessage());
            news.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            Screens.run(0.1);
            assertEquals("2", activity.getNewGameADId());

            CCDirector.sharedDirector().replaceScene(FishScreen.scene()); // the menu again: no second pop
            Screens.run(0.1);
            Screens.find(FishScreen.class).newGameThread.join(10000);
            Screens.run(0.1);
            assertSame(news, ShadowDialog.getLatestDialog());
        } finally {
            StandInServer.NEWS.remove(StandInServer.NEWS.size() - 1);
        }
    }
}
