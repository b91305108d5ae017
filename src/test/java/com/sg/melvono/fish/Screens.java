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

/** Drives the game in the screens tests: starts FishActivity, runs frames, taps menu items, finds layers. */
final class Screens {
    private Screens() {
    }

    /** The last started game's activity controller (for its lifecycle). */
    static ActivityController<FishActivity> controller;

    /** FishActivity started against the stand-in server (for a player who had today's daily wheel), run to the menu. */
    static FishActivity start() {
        return start(null);
    }

    /** The same, started by this intent. */
    static FishActivity start(Intent intent) {
        StandInServer.start();
        // the game's statics outlive a test's activity: a new game starts with empty HUD queues and its
        // first online-time bonus 300 s away
        TopLayer.coinQueue.clear();
        TopLayer.msgQueue.clear();
        TopLayer.achieveQueue.clear();
        ContextConfigure.netSecond = 300;
        RuntimeEnvironment.getApplication().getSharedPreferences("is_firstTime", 0).edit()
                .putString("first_key", new SimpleDateFormat("yyyy-MM-dd").format(new Date())).commit();
        controller = Robolectric.buildActivity(FishActivity.class, intent).setup();
        FishActivity activity = controller.get();
        for (int i = 0; i < 300 && find(FishScreen.class) == null; i++) {
            run(0.1);
        }
        return activity;
    }

    /** Makes the player one the game server does not know yet (the menu reads the registration again). */
    static void newPlayer() {
        StandInServer.start();
        StandInServer.USERS.clear();
        FishScreen.MMflag = null;
    }

    /** Waits (real time, frames running) up to the given seconds for what another thread brings. */
    static void await(BooleanSupplier condition, double seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + Math.round(seconds * 1000);
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            run(0.05);
        }
    }

    /** Destroys the started game (its director ends). */
    static void leave() {
        if (controller != null) {
            controller.destroy();
            controller = null;
        }
    }

    static void run(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
    }

    /** Taps the visible menu item with this selector in the running scene, then runs a few frames. */
    static void tap(String selector) {
        CCMenuItem item = item(selector);
        CGPoint p = item.convertToWorldSpace(item.getContentSize().width / 2, item.getContentSize().height / 2);
        View view = CCDirector.sharedDirector().getOpenGLView();
        CGSize win = CCDirector.sharedDirector().winSize();
        float x = p.x / win.width * view.getWidth();
        float y = (win.height - p.y) / win.height * view.getHeight();
        tapAt(x, y);
    }

    /** Taps this point of the view (y down). */
    static void tapAt(float x, float y) {
        View view = CCDirector.sharedDirector().getOpenGLView();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        run(0.1);
    }

    static CCMenuItem item(String selector) {
        List<CCNode> all = new ArrayList<>();
        collect(CCDirector.sharedDirector().getRunningScene(), all);
        try {
            Field f = CCMenuItem.class.getDeclaredField("selector");
            f.setAccessible(true);
            for (int i = all.size() - 1; i >= 0; i--) { // the topmost: the last drawn
                if (all.get(i) instanceof CCMenuItem && selector.equals(f.get(all.get(i)))) {
                    return (CCMenuItem) all.get(i);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new AssertionError("no visible item " + selector);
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
