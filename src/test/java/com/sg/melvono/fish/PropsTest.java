package com.sg.melvono.fish;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sg.melvono.fish.achieve.FishAchieve;
import com.sg.melvono.fish.animation.Achieve;
import com.sg.melvono.fish.fish.Fish;
import com.sg.melvono.fish.layer.FishLayer;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.util.ContextConfigure;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** Props, rewards and progression, played through FishActivity and taps on the GL view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class PropsTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    ActivityController<FishActivity> controller;
    FishActivity act;

    @Before
    public void clean() {
        TopLayer.prop_yulei = TopLayer.prop_lunpan = TopLayer.prop_baoxiang = 0;
        TopLayer.prop_starfish = TopLayer.prop_lightning = TopLayer.prop_yuanzipao = 0;
        TopLayer.starfishTime = 0; // the game's statics outlive a test's activity
        TopLayer.haveYuleiFlag = TopLayer.haveYuzipaoFlag = TopLayer.haveLightningFlag = TopLayer.delayLightningFlag = false;
        TopLayer.msgQueue.clear();
        TopLayer.coinQueue.clear();
        TopLayer.achieveQueue.clear();
        Achieve.isDisplay = true;
    }

    @After
    public void destroy() {
        if (controller != null) {
            controller.destroy();
        }
    }

    static void run(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** The visible menu item calling selector (and with this tag, if one is given) in the running scene. */
    static CCMenuItem item(CCNode node, String selector, Integer tag) throws Exception {
        if (!node.getVisible()) {
            return null;
        }
        if (node instanceof CCMenuItem && (tag == null || tag == node.getTag())) {
            Field f = CCMenuItem.class.getDeclaredField("selector");
            f.setAccessible(true);
            if (selector.equals(f.get(node))) {
                return (CCMenuItem) node;
            }
        }
        for (int i = 0; node.getChildren() != null && i < node.getChildren().size(); i++) {
            CCMenuItem found = item(node.getChildren().get(i), selector, tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static CCMenuItem item(String selector) throws Exception {
        return item(CCDirector.sharedDirector().getRunningScene(), selector, null);
    }

    /** A tap on the GL view at a point in GL coordinates; taps are 300 ms apart (FishLayer drops closer ones). */
    static void tapAt(CGPoint p) throws Exception {
        Thread.sleep(300);
        View view = CCDirector.sharedDirector().getOpenGLView();
        CGSize win = CCDirector.sharedDirector().winSize();
        float x = p.x * view.getWidth() / win.width, y = (win.height - p.y) * view.getHeight() / win.height;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        run(0.05);
    }

    static void tap(CCNode n) throws Exception {
        tapAt(n.convertToWorldSpace(n.getContentSize().width / 2, n.getContentSize().height / 2));
    }

    static void tap(String selector) throws Exception {
        CCMenuItem i = item(selector);
        assertNotNull(selector, i);
        tap(i);
    }

    static void tap(String selector, int tag) throws Exception {
        CCMenuItem i = item(CCDirector.sharedDirector().getRunningScene(), selector, tag);
        assertNotNull(selector + tag, i);
        tap(i);
    }

    static void confirmDialog() {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(0.1);
    }

    static CCNode top() {
        return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
    }

    /** Starts FishActivity, loads, taps the menu's start button; the daily wheel shows unless today's start is stored. */
    void startGame(boolean dailyDone) throws Exception {
        if (dailyDone) {
            RuntimeEnvironment.getApplication().getSharedPreferences(EveryDayScreen.SHAREDFILE_NAME, 0).edit()
                    .putString(EveryDayScreen.SHARED_KEY, new SimpleDateFormat("yyyy-MM-dd").format(new Date())).commit();
        }
        controller = Robolectric.buildActivity(FishActivity.class).setup();
        act = controller.get();
        run(1);
        tap("startGame");
        run(0.2);
        if (top() instanceof com.sg.melvono.fish.rank.RegisterLayer) {
            ((com.sg.melvono.fish.rank.RegisterLayer) top()).close(null);
            run(0.2);
        }
        assertSame(act.result, CCDirector.sharedDirector().getRunningScene());
        run(1);
    }

    TopLayer hud() {
        return (TopLayer) act.result.getChild(2);
    }

    CCNode bg() {
        return act.result.getChild(1).getChildren().get(0);
    }

    /** A swimming fish well inside the screen (waiting up to 10 s for one). */
    Fish fishInView() {
        for (int n = 0; n < 20; n++, run(0.5)) {
            for (CCNode c : bg().getChildren()) {
                CGPoint w = bg().convertToWorldSpace(c.getPosition().x, c.getPosition().y);
                if (c instanceof Fish && ((Fish) c).getStatus() == Fish.RUN && w.x > 150 && w.x < 650 && w.y > 220
                        && w.y < 420) {
                    return (Fish) c;
                }
            }
        }
        throw new AssertionError("no fish");
    }

    static void tapOn(Fish f) throws Exception {
        tapAt(f.getParent().convertToWorldSpace(f.getPosition().x, f.getPosition().y));
    }

    @Test
    public void chargedLaserFiresOnTheSecondTapAndCatchesTheFishOnItsLine() throws Exception {
        startGame(true);
        run(5);
        Coin.nowLaserRemainCoins = ContextConfigure.LASERPROGREE - 8;
        act.addCoinBy(8, 1, 1); // the catch that fills the bar
        run(1);
        Fish target = fishInView();
        CGPoint aim = bg().convertToWorldSpace(target.getPosition().x, target.getPosition().y);
        tapAt(aim);
        assertNull(bg().getChild(1050)); // the first tap only readies it
        tapAt(aim);
        assertNotNull(bg().getChild(1050));
        assertTrue(FishLayer.laserFlag);
        run(1);
        assertEquals(Fish.CATCHED, target.getStatus());
        run(2);
        assertNull(bg().getChild(1050));
        assertFalse(FishLayer.laserFlag);
        assertFalse(FishLayer.laseringFlag);
        assertTrue(Coin.nowLaserRemainCoins < ContextConfigure.LASERPROGREE);
        assertTrue(FishAchieve.highest_onelaserCoins >= target.getCoin());
    }

    /** Torpedo, atom cannon and lightning: the button readies the cannon, the next tap fires it and uses one up. */
    void specialCannon(String selector, String buy) throws Exception {
        startGame(true);
        assertNull(item(selector)); // none held: no button
        hud().getClass().getMethod(selector, Object.class).invoke(hud(), (Object) null); // its handler refuses too
        assertTrue(TopLayer.changeFireFlag);
        hud().getClass().getMethod(buy, int.class).invoke(hud(), 1); // one bought (the shop's grant)
        run(3);
        tap(selector);
        assertFalse(TopLayer.changeFireFlag); // the cannon is swapped
        tapOn(fishInView());
        run(4);
        assertNull(item(selector)); // the one held is used
        assertTrue(TopLayer.changeFireFlag);
    }

    @Test
    public void torpedoFiresFromItsButtonOnlyWhenHeld() throws Exception {
        specialCannon("yulei", "buyYuLeiMess");
        assertEquals(0, TopLayer.prop_yulei);
        assertFalse(TopLayer.haveYuleiFlag);
    }

    @Test
    public void atomCannonFiresFromItsButtonOnlyWhenHeld() throws Exception {
        specialCannon("yuanzipao", "buyYuanzipaofishMess");
        assertEquals(0, TopLayer.prop_yuanzipao);
        assertFalse(TopLayer.haveYuzipaoFlag);
    }

    @Test
    public void lightningFiresFromItsButtonOnlyWhenHeld() throws Exception {
        specialCannon("lightning", "buyLightningMess");
        assertEquals(0, TopLayer.prop_lightning);
        assertFalse(TopLayer.haveLightningFlag);
        assertFalse(TopLayer.delayLightningFlag);
    }

    @Test
    public void starfishGivesSixtySecondsOfLuckOnlyWhenHeld() throws Exception {
        startGame(true);
        assertNull(item("starfish"));
        hud().starfish(null);
        assertEquals(0, TopLayer.starfishTime);
        hud().buyStarfishMess(2);
        run(1);
        tap("starfish");
        assertEquals(1, TopLayer.prop_starfish);
        assertEquals(60, TopLayer.starfishTime);
        tap("starfish"); // refused while one runs
        assertEquals(1, TopLayer.prop_starfish);
        run(10);
        assertEquals(50, TopLayer.starfishTime, 1);
    }
}
