// Stand-in for the engine's CCMenuItem (no rendering): a node that calls public void sel(Object sender) on its target.
package org.cocos2d.menus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGRect;

public class CCMenuItem extends CCNode {
    protected Object targetCallback;
    protected String selector;
    protected boolean isEnabled_ = true;
    protected boolean isSelected_;
    private Method invocation;

    protected CCMenuItem(Object target, String selector) {
        setAnchorPoint(0.5f, 0.5f);
        this.targetCallback = target;
        this.selector = selector;
        if (target != null && selector != null) {
            try {
                invocation = target.getClass().getMethod(selector, Object.class);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    public static CCMenuItem item(Object target, String selector) {
        return new CCMenuItem(target, selector);
    }

    /** Calls the target's selector with this item as sender (when enabled). */
    public void activate() {
        if (!isEnabled_ || invocation == null) {
            return;
        }
        try {
            invocation.invoke(targetCallback, this);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            cause.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void selected() {
        isSelected_ = true;
    }

    public void unselected() {
        isSelected_ = false;
    }

    public void setIsEnabled(boolean enabled) {
        isEnabled_ = enabled;
    }

    public boolean isEnabled() {
        return isEnabled_;
    }

    /** The item's rect in its parent's space (position minus anchor, content size). */
    public CGRect rect() {
        CGRect r = new CGRect();
        rect(r);
        return r;
    }

    public void rect(CGRect out) {
        out.set(position_.x - contentSize_.width * anchorPoint_.x,
                position_.y - contentSize_.height * anchorPoint_.y,
                contentSize_.width, contentSize_.height);
    }
}
