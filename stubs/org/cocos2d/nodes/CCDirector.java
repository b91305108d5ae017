// Stand-in for the engine's CCDirector (no rendering): scene stack and a frame loop on the main Looper.
package org.cocos2d.nodes;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCScene;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.opengl.GLResourceHelper;
import org.cocos2d.opengl.GLStandIn;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
    public static final int kCCDeviceOrientationPortrait = 0;
    public static final int kCCDeviceOrientationLandscapeLeft = 2;
    public static final int kCCDeviceOrientationLandscapeRight = 3;

    /** Width and height used when no view or Activity gives a size. */
    private static final float DEFAULT_WIDTH = 800f;
    private static final float DEFAULT_HEIGHT = 480f;

    /** The GL object handed to GL tasks and read by project code (no-op, implements GL11). */
    public static GL10 gl = GLStandIn.create();

    private static CCDirector shared;

    private View view;
    private Activity activity;
    private final CGSize winSize = CGSize.make(DEFAULT_WIDTH, DEFAULT_HEIGHT);
    private int orientation = kCCDeviceOrientationPortrait;
    private double animationInterval = 1.0 / 60;

    private final ArrayList<CCScene> scenes = new ArrayList<CCScene>();
    private CCScene runningScene;
    private CCScene nextScene;
    private boolean sendCleanupToScene;

    private boolean paused;
    private boolean ended;
    private boolean looping;
    private boolean inLoopFrame;
    private long loopStart;
    private long frameCount;
    private Handler handler;
    private final Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            looping = false;
            if (!ended && !paused && view != null) {
                inLoopFrame = true;
                try {
                    drawFrame();
                } finally {
                    inLoopFrame = false;
                    if (!ended && !paused && view != null) {
                        scheduleNextFrame();
                    }
                }
            }
        }
    };

    protected CCDirector() {
    }

    public static synchronized CCDirector sharedDirector() {
        if (shared == null) {
            shared = new CCDirector();
        }
        return shared;
    }

    // ---- view, activity and window ----

    /** Remembers the view; its Context is the Activity. Starts the frame loop. */
    public boolean attachInView(View v) {
        view = v;
        activity = findActivity(v.getContext());
        ended = false;
        updateWinSize();
        startLoop();
        return true;
    }

    private static Activity findActivity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private void updateWinSize() {
        float w = 0;
        float h = 0;
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            w = view.getWidth();
            h = view.getHeight();
        } else if (activity != null) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            w = dm.widthPixels;
            h = dm.heightPixels;
        }
        if (w <= 0 || h <= 0) {
            w = DEFAULT_WIDTH;
            h = DEFAULT_HEIGHT;
        }
        if (isLandscape() && h > w) {
            float t = w;
            w = h;
            h = t;
        }
        winSize.set(w, h);
    }

    private boolean isLandscape() {
        return orientation == kCCDeviceOrientationLandscapeLeft
                || orientation == kCCDeviceOrientationLandscapeRight;
    }

    public Activity getActivity() {
        return activity;
    }

    public CCGLSurfaceView getOpenGLView() {
        return (CCGLSurfaceView) view;
    }

    public CGSize winSize() {
        return CGSize.make(winSize.width, winSize.height);
    }

    public void setDeviceOrientation(int o) {
        orientation = o;
        updateWinSize();
    }

    public void setDisplayFPS(boolean on) {
    }

    public void setAnimationInterval(double interval) {
        if (interval > 0) {
            animationInterval = interval;
        }
    }

    /** View coordinates (y down, surface pixels) to GL coordinates (y up, win size units). */
    public CGPoint convertToGL(CGPoint uiPoint) {
        CGPoint p = new CGPoint();
        convertToGL(uiPoint.x, uiPoint.y, p);
        return p;
    }

    public void convertToGL(float x, float y, CGPoint out) {
        float sw = winSize.width;
        float sh = winSize.height;
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            sw = view.getWidth();
            sh = view.getHeight();
        }
        float gx = x / sw * winSize.width;
        float gy = winSize.height - y / sh * winSize.height;
        out.set(gx, gy);
    }

    // ---- scenes (changes take effect on the next frame) ----

    public CCScene getRunningScene() {
        return runningScene;
    }

    public void runWithScene(CCScene scene) {
        if (runningScene != null || !scenes.isEmpty()) {
            replaceScene(scene);
            return;
        }
        pushScene(scene);
        startLoop();
    }

    public void replaceScene(CCScene scene) {
        int n = scenes.size();
        if (n == 0) {
            scenes.add(scene);
        } else {
            scenes.set(n - 1, scene);
        }
        sendCleanupToScene = true;
        nextScene = scene;
    }

    public void pushScene(CCScene scene) {
        sendCleanupToScene = false;
        scenes.add(scene);
        nextScene = scene;
    }

    public void popScene() {
        if (scenes.isEmpty()) {
            return;
        }
        scenes.remove(scenes.size() - 1);
        if (scenes.isEmpty()) {
            end();
        } else {
            sendCleanupToScene = true;
            nextScene = scenes.get(scenes.size() - 1);
        }
    }

    private void setNextScene() {
        CCScene next = nextScene;
        nextScene = null;
        if (runningScene != null && runningScene != next) {
            runningScene.onExit();
            if (sendCleanupToScene) {
                runningScene.cleanup();
            }
        }
        runningScene = next;
        if (next != null && !next.isRunning()) {
            next.onEnter();
            next.onEnterTransitionDidFinish();
        }
    }

    // ---- the frame loop ----

    /** One frame: queued GL tasks, pending scene change, timers, then actions (dt = the animation interval). */
    private void drawFrame() {
        float dt = (float) animationInterval;
        GLResourceHelper helper = GLResourceHelper.sharedHelper();
        try {
            helper.beginFrame();
            if (nextScene != null) {
                setNextScene();
            }
            if (!paused) {
                CCNode.tick(dt);
            }
        } finally {
            helper.endFrame();
        }
    }

    private void startLoop() {
        if (ended || paused || view == null || inLoopFrame) {
            return;
        }
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        } else if (looping && handler.hasCallbacks(frameRunnable)) {
            return;
        }
        loopStart = SystemClock.uptimeMillis();
        frameCount = 0;
        scheduleNextFrame();
    }

    private void scheduleNextFrame() {
        frameCount++;
        long at = loopStart + Math.round(frameCount * animationInterval * 1000.0);
        long now = SystemClock.uptimeMillis();
        if (at < now - 250) {
            // Far behind (a slow frame): restart the schedule from now instead of catching up.
            loopStart = now;
            frameCount = 1;
            at = now + Math.round(animationInterval * 1000.0);
        }
        looping = true;
        handler.postAtTime(frameRunnable, at);
    }

    private void stopLoop() {
        if (handler != null) {
            handler.removeCallbacks(frameRunnable);
        }
        looping = false;
    }

    public void pause() {
        paused = true;
        stopLoop();
    }

    public void resume() {
        if (!paused) {
            return;
        }
        paused = false;
        startLoop();
    }

    public void onPause() {
        pause();
    }

    public void onResume() {
        resume();
    }

    /** Leaves the running scene, empties the stack and stops the loop. */
    public void end() {
        if (runningScene != null) {
            runningScene.onExit();
            runningScene.cleanup();
        }
        runningScene = null;
        nextScene = null;
        scenes.clear();
        ended = true;
        stopLoop();
        view = null;
        CCTouchDispatcher.sharedDispatcher().removeAllDelegates();
    }
}
