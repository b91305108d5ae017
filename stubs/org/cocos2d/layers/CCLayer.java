// Stand-in for the engine's CCLayer (no rendering): a full-screen node that can receive touches and keys.
package org.cocos2d.layers;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.protocols.CCKeyDelegateProtocol;
import org.cocos2d.protocols.CCTouchDelegateProtocol;
import org.cocos2d.types.CGSize;

public class CCLayer extends CCNode implements CCTouchDelegateProtocol, CCKeyDelegateProtocol {
    protected boolean isTouchEnabled_;

    public CCLayer() {
        CGSize s = CCDirector.sharedDirector().winSize();
        setRelativeAnchorPoint(false);
        setAnchorPoint(0.5f, 0.5f);
        setContentSize(s);
    }

    /** Registers as a standard touch delegate; subclasses may register as targeted instead. */
    protected void registerWithTouchDispatcher() {
        CCTouchDispatcher.sharedDispatcher().addDelegate(this, 0);
    }

    public boolean isTouchEnabled() {
        return isTouchEnabled_;
    }

    public void setIsTouchEnabled(boolean enabled) {
        if (isTouchEnabled_ != enabled) {
            isTouchEnabled_ = enabled;
            if (isRunning_) {
                if (enabled) {
                    registerWithTouchDispatcher();
                } else {
                    CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
                }
            }
        }
    }

    @Override
    public void onEnter() {
        if (isTouchEnabled_) {
            registerWithTouchDispatcher();
        }
        super.onEnter();
    }

    @Override
    public void onExit() {
        if (isTouchEnabled_) {
            CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
        }
        super.onExit();
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        return true;
    }

    @Override
    public boolean ccTouchesMoved(MotionEvent event) {
        return false;
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        return false;
    }

    @Override
    public boolean ccTouchesCancelled(MotionEvent event) {
        return false;
    }

    @Override
    public boolean ccKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
