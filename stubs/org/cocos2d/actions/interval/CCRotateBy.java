// Stand-in for the engine's CCRotateBy (no rendering): turns the target by an angle in degrees (clockwise).
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCRotateBy extends CCIntervalAction {
    protected float angle;
    protected float startAngle;

    public static CCRotateBy action(float d, float angle) {
        return new CCRotateBy(d, angle);
    }

    protected CCRotateBy(float d, float angle) {
        super(d);
        this.angle = angle;
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        startAngle = target.getRotation();
    }

    @Override
    public void update(float t) {
        target.setRotation(startAngle + angle * t);
    }

    @Override
    public CCRotateBy copy() {
        return new CCRotateBy(duration, angle);
    }
}
