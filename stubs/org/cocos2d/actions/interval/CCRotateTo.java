// Stand-in for the engine's CCRotateTo (no rendering): turns the target to an angle the shorter way.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCRotateTo extends CCIntervalAction {
    protected float dstAngle;
    protected float startAngle;
    protected float diffAngle;

    public static CCRotateTo action(float d, float angle) {
        return new CCRotateTo(d, angle);
    }

    protected CCRotateTo(float d, float angle) {
        super(d);
        dstAngle = angle;
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        startAngle = target.getRotation() % 360f;
        // the difference taken into [-180, 180)
        diffAngle = ((dstAngle - startAngle) % 360f + 540f) % 360f - 180f;
    }

    @Override
    public void update(float t) {
        target.setRotation(startAngle + diffAngle * t);
    }

    @Override
    public CCRotateTo copy() {
        return new CCRotateTo(duration, dstAngle);
    }
}
