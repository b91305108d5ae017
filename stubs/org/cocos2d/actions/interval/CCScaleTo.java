// Stand-in for the engine's CCScaleTo (no rendering): scales the target to given factors.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCScaleTo extends CCIntervalAction {
    protected float endScaleX;
    protected float endScaleY;
    protected float startScaleX;
    protected float startScaleY;

    public static CCScaleTo action(float d, float s) {
        return new CCScaleTo(d, s, s);
    }

    public static CCScaleTo action(float d, float sx, float sy) {
        return new CCScaleTo(d, sx, sy);
    }

    protected CCScaleTo(float d, float sx, float sy) {
        super(d);
        endScaleX = sx;
        endScaleY = sy;
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        startScaleX = target.getScaleX();
        startScaleY = target.getScaleY();
    }

    @Override
    public void update(float t) {
        target.setScaleX(startScaleX + (endScaleX - startScaleX) * t);
        target.setScaleY(startScaleY + (endScaleY - startScaleY) * t);
    }

    @Override
    public CCScaleTo copy() {
        return new CCScaleTo(duration, endScaleX, endScaleY);
    }
}
