// Stand-in for the engine's CCGLSurfaceView (no rendering): a plain View that hands touches to the dispatcher.
package org.cocos2d.opengl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.events.CCTouchDispatcher;

public class CCGLSurfaceView extends View {
    public CCGLSurfaceView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public CCGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CCTouchDispatcher.sharedDispatcher().dispatch(event);
        return true;
    }

    /** Runs the event on the thread that draws the frames, here the main Looper's. */
    public void queueEvent(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
