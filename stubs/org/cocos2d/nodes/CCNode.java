// Stand-in for the engine's CCNode (no rendering): node tree, transforms, scheduler and action list.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCNode {
    /** Marker of nodes that know their size. */
    public interface CocosNodeSize {
    }

    public static final int kCCNodeTagInvalid = -1;

    protected List<CCNode> children_;
    protected boolean visible_ = true;
    protected CCNode parent_;
    protected int tag_ = kCCNodeTagInvalid;
    protected int zOrder_;
    protected boolean isRunning_;
    protected boolean isRelativeAnchorPoint_ = true;
    protected float rotation_;
    protected float scaleX_ = 1f;
    protected float scaleY_ = 1f;
    protected final CGPoint position_ = CGPoint.zero();
    protected final CGPoint anchorPoint_ = CGPoint.zero();
    protected final CGPoint anchorPointInPixels_ = CGPoint.zero();
    protected final CGSize contentSize_ = CGSize.zero();

    // ---- scheduler and actions (ticked by the director for running nodes) ----

    private static final class Timer {
        final String selector;
        final Method method;
        final UpdateCallback callback;
        final boolean everyFrame;
        float interval;
        float elapsed = -1f;
        boolean alive = true;

        Timer(String selector, Method method, UpdateCallback callback, float interval, boolean everyFrame) {
            this.selector = selector;
            this.method = method;
            this.callback = callback;
            this.interval = interval;
            this.everyFrame = everyFrame;
        }
    }

    /** Nodes that have timers or actions, in the order they got them. */
    private static final LinkedHashSet<CCNode> ACTIVE = new LinkedHashSet<CCNode>();

    private ArrayList<Timer> timers;
    private Timer updateTimer;
    private ArrayList<CCAction> actions;

    public CCNode() {
    }

    public static CCNode node() {
        return new CCNode();
    }

    // ---- tree ----

    public CCNode addChild(CCNode child) {
        return addChild(child, child.zOrder_, child.tag_);
    }

    public CCNode addChild(CCNode child, int z) {
        return addChild(child, z, child.tag_);
    }

    public CCNode addChild(CCNode child, int z, int tag) {
        if (child.parent_ != null) {
            child.parent_.detachChild(child, false);
        }
        if (children_ == null) {
            children_ = new ArrayList<CCNode>(4);
        }
        child.tag_ = tag;
        insertChild(child, z);
        child.parent_ = this;
        if (isRunning_) {
            child.onEnter();
        }
        return this;
    }

    private void insertChild(CCNode child, int z) {
        int i = children_.size();
        while (i > 0 && children_.get(i - 1).zOrder_ > z) {
            i--;
        }
        children_.add(i, child);
        child.zOrder_ = z;
    }

    public void reorderChild(CCNode child, int z) {
        if (children_ != null && children_.remove(child)) {
            insertChild(child, z);
        }
    }

    public CCNode getChild(int tag) {
        if (children_ != null) {
            for (CCNode c : children_) {
                if (c.tag_ == tag) {
                    return c;
                }
            }
        }
        return null;
    }

    public List<CCNode> getChildren() {
        return children_;
    }

    public CCNode getParent() {
        return parent_;
    }

    public void removeChild(CCNode child, boolean cleanup) {
        if (child != null && children_ != null && children_.contains(child)) {
            detachChild(child, cleanup);
        }
    }

    public void removeChild(int tag, boolean cleanup) {
        CCNode child = getChild(tag);
        if (child != null) {
            detachChild(child, cleanup);
        }
    }

    public void removeFromParentAndCleanup(boolean cleanup) {
        if (parent_ != null) {
            parent_.removeChild(this, cleanup);
        }
    }

    public void removeAllChildren(boolean cleanup) {
        if (children_ == null) {
            return;
        }
        ArrayList<CCNode> copy = new ArrayList<CCNode>(children_);
        children_.clear();
        for (CCNode c : copy) {
            if (isRunning_ && c.isRunning_) {
                c.onExit();
            }
            if (cleanup) {
                c.cleanup();
            }
            c.parent_ = null;
        }
    }

    private void detachChild(CCNode child, boolean cleanup) {
        if (isRunning_ && child.isRunning_) {
            child.onExit();
        }
        if (cleanup) {
            child.cleanup();
        }
        child.parent_ = null;
        children_.remove(child);
    }

    /** Stops all actions and timers of this node and its children. */
    public void cleanup() {
        stopAllActions();
        unscheduleAllSelectors();
        if (children_ != null) {
            for (CCNode c : new ArrayList<CCNode>(children_)) {
                c.cleanup();
            }
        }
    }

    // ---- running state ----

    public void onEnter() {
        if (children_ != null) {
            for (CCNode c : new ArrayList<CCNode>(children_)) {
                if (c.parent_ == this) {
                    c.onEnter();
                }
            }
        }
        isRunning_ = true;
    }

    public void onEnterTransitionDidFinish() {
        if (children_ != null) {
            for (CCNode c : new ArrayList<CCNode>(children_)) {
                c.onEnterTransitionDidFinish();
            }
        }
    }

    public void onExit() {
        isRunning_ = false;
        if (children_ != null) {
            for (CCNode c : new ArrayList<CCNode>(children_)) {
                if (c.parent_ == this) {
                    c.onExit();
                }
            }
        }
    }

    public boolean isRunning() {
        return isRunning_;
    }

    // ---- drawing (nothing is drawn) ----

    public void draw(GL10 gl) {
    }

    public void visit(GL10 gl) {
        if (!visible_) {
            return;
        }
        draw(gl);
        if (children_ != null) {
            for (CCNode c : new ArrayList<CCNode>(children_)) {
                c.visit(gl);
            }
        }
    }

    // ---- properties ----

    public int getTag() {
        return tag_;
    }

    public void setTag(int tag) {
        tag_ = tag;
    }

    public boolean getVisible() {
        return visible_;
    }

    public void setVisible(boolean visible) {
        visible_ = visible;
    }

    public CGPoint getPosition() {
        return CGPoint.make(position_.x, position_.y);
    }

    public CGPoint getPositionRef() {
        return position_;
    }

    public void setPosition(CGPoint p) {
        position_.set(p.x, p.y);
    }

    public void setPosition(float x, float y) {
        position_.set(x, y);
    }

    public CGPoint getAnchorPointRef() {
        return anchorPoint_;
    }

    public void setAnchorPoint(CGPoint p) {
        setAnchorPoint(p.x, p.y);
    }

    public void setAnchorPoint(float x, float y) {
        anchorPoint_.set(x, y);
        anchorPointInPixels_.set(contentSize_.width * x, contentSize_.height * y);
    }

    public void setRelativeAnchorPoint(boolean relative) {
        isRelativeAnchorPoint_ = relative;
    }

    public CGSize getContentSize() {
        return CGSize.make(contentSize_.width, contentSize_.height);
    }

    public CGSize getContentSizeRef() {
        return contentSize_;
    }

    public void setContentSize(CGSize size) {
        setContentSize(size.width, size.height);
    }

    public void setContentSize(float w, float h) {
        contentSize_.set(w, h);
        anchorPointInPixels_.set(w * anchorPoint_.x, h * anchorPoint_.y);
    }

    public float getRotation() {
        return rotation_;
    }

    public void setRotation(float degrees) {
        rotation_ = degrees;
    }

    public float getScale() {
        return scaleX_;
    }

    public void setScale(float s) {
        scaleX_ = s;
        scaleY_ = s;
    }

    public float getScaleX() {
        return scaleX_;
    }

    public void setScaleX(float s) {
        scaleX_ = s;
    }

    public float getScaleY() {
        return scaleY_;
    }

    public void setScaleY(float s) {
        scaleY_ = s;
    }

    // ---- transforms: T(anchor if !relative) T(position) R(-rotation) S(scale) T(-anchor) ----

    private void toParent(CGPoint p) {
        float x = (p.x - anchorPointInPixels_.x) * scaleX_;
        float y = (p.y - anchorPointInPixels_.y) * scaleY_;
        if (rotation_ != 0f) {
            double a = -Math.toRadians(rotation_);
            float c = (float) Math.cos(a);
            float s = (float) Math.sin(a);
            float rx = x * c - y * s;
            y = x * s + y * c;
            x = rx;
        }
        x += position_.x;
        y += position_.y;
        if (!isRelativeAnchorPoint_) {
            x += anchorPointInPixels_.x;
            y += anchorPointInPixels_.y;
        }
        p.set(x, y);
    }

    private void fromParent(CGPoint p) {
        float x = p.x - position_.x;
        float y = p.y - position_.y;
        if (!isRelativeAnchorPoint_) {
            x -= anchorPointInPixels_.x;
            y -= anchorPointInPixels_.y;
        }
        if (rotation_ != 0f) {
            double a = Math.toRadians(rotation_);
            float c = (float) Math.cos(a);
            float s = (float) Math.sin(a);
            float rx = x * c - y * s;
            y = x * s + y * c;
            x = rx;
        }
        x = x / scaleX_ + anchorPointInPixels_.x;
        y = y / scaleY_ + anchorPointInPixels_.y;
        p.set(x, y);
    }

    public CGPoint convertToWorldSpace(float x, float y) {
        CGPoint p = CGPoint.make(x, y);
        for (CCNode n = this; n != null; n = n.parent_) {
            n.toParent(p);
        }
        return p;
    }

    public CGPoint convertToWorldSpace(CGPoint p) {
        return convertToWorldSpace(p.x, p.y);
    }

    public void convertToNodeSpace(float x, float y, CGPoint out) {
        ArrayList<CCNode> chain = new ArrayList<CCNode>();
        for (CCNode n = this; n != null; n = n.parent_) {
            chain.add(n);
        }
        out.set(x, y);
        for (int i = chain.size() - 1; i >= 0; i--) {
            chain.get(i).fromParent(out);
        }
    }

    public CGPoint convertToNodeSpace(float x, float y) {
        CGPoint p = new CGPoint();
        convertToNodeSpace(x, y, p);
        return p;
    }

    public CGPoint convertToNodeSpace(CGPoint world) {
        return convertToNodeSpace(world.x, world.y);
    }

    /** The content rect in the parent's space (axis-aligned box around the transformed corners). */
    public CGRect getBoundingBox() {
        float w = contentSize_.width;
        float h = contentSize_.height;
        float[] xs = {0, w, 0, w};
        float[] ys = {0, 0, h, h};
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        CGPoint p = new CGPoint();
        for (int i = 0; i < 4; i++) {
            p.set(xs[i], ys[i]);
            toParent(p);
            minX = Math.min(minX, p.x);
            minY = Math.min(minY, p.y);
            maxX = Math.max(maxX, p.x);
            maxY = Math.max(maxY, p.y);
        }
        return CGRect.make(minX, minY, maxX - minX, maxY - minY);
    }

    // ---- actions ----

    public CCAction runAction(CCAction action) {
        if (actions == null) {
            actions = new ArrayList<CCAction>(2);
        }
        actions.add(action);
        ACTIVE.add(this);
        action.startWithTarget(this);
        return action;
    }

    public void stopAction(CCAction action) {
        if (actions != null) {
            actions.remove(action);
        }
    }

    public void stopAllActions() {
        if (actions != null) {
            actions.clear();
        }
    }

    // ---- scheduler ----

    /** Calls {@code public void selector(float dt)} on this node every {@code interval} seconds (0 = every frame). */
    public void schedule(String selector, float interval) {
        Method m = null;
        try {
            m = getClass().getMethod(selector, float.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        addTimer(new Timer(selector, m, null, interval, false));
    }

    public void schedule(String selector) {
        schedule(selector, 0f);
    }

    public void schedule(UpdateCallback callback, float interval) {
        addTimer(new Timer(null, null, callback, interval, false));
    }

    public void schedule(UpdateCallback callback) {
        schedule(callback, 0f);
    }

    /** Calls this node's {@code update(float)} (it must be an UpdateCallback) every frame. */
    public void scheduleUpdate(int priority) {
        if (updateTimer != null) {
            return;
        }
        if (this instanceof UpdateCallback) {
            updateTimer = new Timer(null, null, (UpdateCallback) this, 0f, true);
            ACTIVE.add(this);
        }
    }

    public void scheduleUpdate() {
        scheduleUpdate(0);
    }

    public void unscheduleUpdate() {
        if (updateTimer != null) {
            updateTimer.alive = false;
            updateTimer = null;
        }
    }

    public void unschedule(String selector) {
        if (timers == null || selector == null) {
            return;
        }
        for (int i = 0; i < timers.size(); i++) {
            Timer t = timers.get(i);
            if (selector.equals(t.selector)) {
                t.alive = false;
                timers.remove(i);
                return;
            }
        }
    }

    public void unschedule(UpdateCallback callback) {
        if (timers == null || callback == null) {
            return;
        }
        for (int i = 0; i < timers.size(); i++) {
            Timer t = timers.get(i);
            if (t.callback == callback) {
                t.alive = false;
                timers.remove(i);
                return;
            }
        }
    }

    public void unscheduleAllSelectors() {
        if (timers != null) {
            for (Timer t : timers) {
                t.alive = false;
            }
            timers.clear();
        }
        unscheduleUpdate();
    }

    private void addTimer(Timer t) {
        if (timers == null) {
            timers = new ArrayList<Timer>(2);
        }
        timers.add(t);
        ACTIVE.add(this);
    }

    private void fire(Timer t, float dt) {
        if (t.everyFrame) {
            t.callback.update(dt);
            return;
        }
        if (t.elapsed < 0f) {
            t.elapsed = 0f;
            return;
        }
        t.elapsed += dt;
        if (t.elapsed >= t.interval) {
            float e = t.elapsed;
            t.elapsed = 0f;
            if (t.callback != null) {
                t.callback.update(e);
            } else if (t.method != null) {
                invoke(t.method, this, e);
            }
        }
    }

    /** Calls a public method found by reflection; exceptions of the callee are printed and swallowed. */
    static void invoke(Method m, Object target, Object... args) {
        try {
            m.invoke(target, args);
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

    private boolean hasWork() {
        return (timers != null && !timers.isEmpty()) || updateTimer != null
                || (actions != null && !actions.isEmpty());
    }

    /** One scheduler tick: timers and updates of running nodes, then their actions. Called by the director. */
    static void tick(float dt) {
        CCNode[] nodes = ACTIVE.toArray(new CCNode[0]);
        for (CCNode n : nodes) {
            if (!n.isRunning_) {
                continue;
            }
            Timer u = n.updateTimer;
            if (u != null && u.alive) {
                n.fire(u, dt);
            }
            if (n.timers != null && !n.timers.isEmpty()) {
                for (Timer t : n.timers.toArray(new Timer[0])) {
                    if (t.alive && n.isRunning_) {
                        n.fire(t, dt);
                    }
                }
            }
        }
        for (CCNode n : nodes) {
            if (!n.isRunning_ || n.actions == null || n.actions.isEmpty()) {
                continue;
            }
            for (CCAction a : n.actions.toArray(new CCAction[0])) {
                if (!n.isRunning_ || n.actions == null || !n.actions.contains(a)) {
                    continue;
                }
                a.step(dt);
                if (a.isDone() && n.actions.remove(a)) {
                    a.stop();
                }
            }
        }
        for (CCNode n : nodes) {
            if (!n.hasWork()) {
                ACTIVE.remove(n);
            }
        }
    }
}
