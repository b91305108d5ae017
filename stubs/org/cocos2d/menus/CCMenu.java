// Stand-in for the engine's CCMenu (no rendering): a touch layer that hit-tests its items and activates the tapped one.
package org.cocos2d.menus;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCMenu extends CCLayer {
    private static final int WAITING = 0;
    private static final int TRACKING = 1;

    private int state = WAITING;
    private CCMenuItem selectedItem;

    protected CCMenu(CCMenuItem... items) {
        isTouchEnabled_ = true;
        CGSize s = CCDirector.sharedDirector().winSize();
        setRelativeAnchorPoint(false);
        setAnchorPoint(0.5f, 0.5f);
        setContentSize(s);
        setPosition(s.width / 2, s.height / 2);
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                if (items[i] != null) {
                    addChild(items[i], i);
                }
            }
        }
    }

    public static CCMenu menu(CCMenuItem... items) {
        return new CCMenu(items);
    }

    @Override
    protected void registerWithTouchDispatcher() {
        CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, Integer.MIN_VALUE + 1, true);
    }

    @Override
    public void onExit() {
        if (state == TRACKING && selectedItem != null) {
            selectedItem.unselected();
        }
        state = WAITING;
        selectedItem = null;
        super.onExit();
    }

    /** The first visible, enabled item (in child order) whose content rect holds the touch. */
    protected CCMenuItem itemForTouch(MotionEvent event) {
        CGPoint gl = new CGPoint();
        CCDirector.sharedDirector().convertToGL(event.getX(), event.getY(), gl);
        if (children_ == null) {
            return null;
        }
        CGPoint local = new CGPoint();
        for (CCNode child : new ArrayList<CCNode>(children_)) {
            if (!(child instanceof CCMenuItem)) {
                continue;
            }
            CCMenuItem item = (CCMenuItem) child;
            if (!item.getVisible() || !item.isEnabled()) {
                continue;
            }
            item.convertToNodeSpace(gl.x, gl.y, local);
            CGSize size = item.getContentSizeRef();
            if (local.x >= 0 && local.y >= 0 && local.x <= size.width && local.y <= size.height) {
                return item;
            }
        }
        return null;
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        if (state != WAITING || !visible_) {
            return false;
        }
        selectedItem = itemForTouch(event);
        if (selectedItem == null) {
            return false;
        }
        selectedItem.selected();
        state = TRACKING;
        return true;
    }

    @Override
    public boolean ccTouchesMoved(MotionEvent event) {
        if (state != TRACKING) {
            return false;
        }
        CCMenuItem current = itemForTouch(event);
        if (current != selectedItem) {
            if (selectedItem != null) {
                selectedItem.unselected();
            }
            selectedItem = current;
            if (selectedItem != null) {
                selectedItem.selected();
            }
        }
        return true;
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        if (state != TRACKING) {
            return false;
        }
        state = WAITING;
        CCMenuItem item = selectedItem;
        selectedItem = null;
        if (item != null) {
            item.unselected();
            item.activate();
        }
        return true;
    }

    @Override
    public boolean ccTouchesCancelled(MotionEvent event) {
        if (state != TRACKING) {
            return false;
        }
        state = WAITING;
        if (selectedItem != null) {
            selectedItem.unselected();
        }
        selectedItem = null;
        return true;
    }
}
