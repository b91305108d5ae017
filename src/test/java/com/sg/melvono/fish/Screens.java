package com.sg.melvono.fish;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.util.ContextConfigure;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

/** Drives the game in the tests: starts FishActivity, runs frames, taps nodes and menu items, finds layers. */
public final class Screens {
    private Screens() {
    }

    /** The started games' activity controllers, the last one last (for their lifecycle). */
    public static final List<ActivityController<FishActivity>> started = new ArrayList<>();

    /** The time of the last tap. */
    private static long tapped;

    /** FishActivity started against the stand-in server (for a player who had today's daily wheel), run to the menu. */
    static FishActivity start() {
        return start(null);
    }

    /** The same, started by this intent. */
    static FishActivity start(Intent intent) {
        // the game's statics outlive a test's activity: a new game starts with empty HUD queues and its
        // first online-time bonus 300 s away
        TopLayer.coinQueue.clear();
        TopLayer.msgQueue.clear();
        TopLayer.achieveQueue.clear();
        ContextConfigure.netSecond = 300;
        RuntimeEnvironment.getApplication().getSharedPreferences("is_firstTime", 0).edit()
                .putString("first_key", new SimpleDateFormat("yyyy-MM-dd").format(new Date())).commit();
        FishActivity activity = launch(intent);
        for (int i = 0; i < 300 && find(FishScreen.class) == null; i++) {
            run(0.1);
        }
        return activity;
    }

    /** FishActivity started by this intent against the stand-in server, its frames not run yet. */
    public static FishActivity launch(Intent intent) {
        StandInServer.start();
        // a player who has closed the server's news (the menu pops news with a new ad id)
        RuntimeEnvironment.getApplication().getSharedPreferences("FishActivity", 0).edit()
                .putString("newGameADId", StandInServer.NEWS.get(StandInServer.NEWS.size() - 1)[0]).commit();
        started.add(Robolectric.buildActivity(FishActivity.class, intent).setup());
        return started.get(started.size() - 1).get();
    }

    /** Makes the player one the game server does not know yet (the menu reads the registration again). */
    static void newPlayer() {
        StandInServer.start();
        StandInServer.USERS.clear();
        FishScreen.MMflag = null;
    }

    /** Waits (real time, frames running) up to the given seconds for what another thread brings. */
    public static void await(BooleanSupplier condition, double seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + Math.round(seconds * 1000);
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            run(0.05);
        }
    }

    /** Destroys the started games (their director ends). */
    public static void leave() {
        for (ActivityController<FishActivity> c : started) {
            c.destroy();
        }
        started.clear();
    }

    /** Runs the frame loop for these seconds by idling the main looper. */
    public static void run(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
    }

    /** Taps the visible menu item with this selector in the running scene, then runs a few frames. */
    public static void tap(String selector) {
        tap(selector, -1);
    }

    /** The same for the item with this tag (any tag if -1). */
    public static void tap(String selector, int tag) {
        CCMenuItem item = item(CCDirector.sharedDirector().getRunningScene(), selector, tag);
        if (item == null) {
            throw new AssertionError("no visible item " + selector + (tag == -1 ? "" : " " + tag));
        }
        tap(item);
    }

    /** Taps the GL view where the node's centre is shown, then runs a few frames. */
    public static void tap(CCNode node) {
        tapAt(node.convertToWorldSpace(node.getContentSize().width / 2, node.getContentSize().height / 2));
    }

    /** The same where this point of GL (world) space is shown. */
    public static void tapAt(CGPoint p) {
        View view = CCDirector.sharedDirector().getOpenGLView();
        CGSize win = CCDirector.sharedDirector().winSize();
        tapAt(p.x / win.width * view.getWidth(), (win.height - p.y) / win.height * view.getHeight());
    }

    /** Taps this point of the view (y down), then runs a few frames; 300 ms apart (FishLayer drops closer taps). */
    public static void tapAt(float x, float y) {
        try {
            Thread.sleep(Math.max(0, tapped + 300 - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        View view = CCDirector.sharedDirector().getOpenGLView();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        tapped = System.currentTimeMillis();
        run(0.1);
    }

    /** The topmost visible menu item with this selector in the running scene, or null. */
    public static CCMenuItem item(String selector) {
        return item(CCDirector.sharedDirector().getRunningScene(), selector, -1);
    }

    /** The visible menu items under node (ancestors visible) with this selector and tag (any if -1), as drawn. */
    public static List<CCMenuItem> items(CCNode node, String selector, int tag) {
        List<CCNode> all = new ArrayList<>();
        collect(node, all);
        List<CCMenuItem> items = new ArrayList<>();
        try {
            Field f = CCMenuItem.class.getDeclaredField("selector");
            f.setAccessible(true);
            for (CCNode n : all) {
                if (n instanceof CCMenuItem && selector.equals(f.get(n)) && (tag == -1 || n.getTag() == tag)) {
                    items.add((CCMenuItem) n);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return items;
    }

    /** The topmost (the last drawn) of these items, or null. */
    public static CCMenuItem item(CCNode node, String selector, int tag) {
        List<CCMenuItem> found = items(node, selector, tag);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /** The running scene's first layer. */
    public static CCNode top() {
        return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
    }

    /** The texts of the visible labels under the first node of this type. */
    static List<String> texts(Class<? extends CCNode> type) {
        List<CCNode> all = new ArrayList<>();
        collect(find(type), all);
        List<String> texts = new ArrayList<>();
        for (CCNode node : all) {
            if (node instanceof CCLabel) {
                texts.add(((CCLabel) node).getString());
            } else if (node instanceof CCLabelAtlas) {
                texts.add(((CCLabelAtlas) node).getString());
            }
        }
        return texts;
    }

    /** The first node of this type in the running scene, or null. */
    static <T> T find(Class<T> type) {
        List<CCNode> all = new ArrayList<>();
        collect(CCDirector.sharedDirector().getRunningScene(), all);
        for (CCNode node : all) {
            if (type.isInstance(node)) {
                return type.cast(node);
            }
        }
        return null;
    }

    /** The visible nodes under this one, depth first. */
    private static void collect(CCNode node, List<CCNode> out) {
        if (node == null || !node.getVisible()) {
            return;
        }
        out.add(node);
        if (node.getChildren() != null) {
            for (CCNode child : new ArrayList<>(node.getChildren())) {
                collect(child, out);
            }
        }
    }
}
