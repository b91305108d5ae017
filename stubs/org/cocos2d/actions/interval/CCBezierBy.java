// Stand-in for the engine's CCBezierBy (no rendering): moves the target along a cubic Bezier path relative to its start.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CCBezierConfig;
import org.cocos2d.types.CGPoint;

public class CCBezierBy extends CCIntervalAction {
    protected CCBezierConfig config;
    protected CGPoint startPosition;

    protected CCBezierBy(float d, CCBezierConfig c) {
        super(d);
        config = c;
        startPosition = CGPoint.zero();
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        startPosition.set(target.getPosition());
    }

    /** Control points and end relative to the start position. */
    protected CGPoint[] relativePoints() {
        return new CGPoint[] {config.controlPoint_1, config.controlPoint_2, config.endPosition};
    }

    @Override
    public void update(float t) {
        CGPoint[] p = relativePoints();
        float x = bezier(0f, p[0].x, p[1].x, p[2].x, t);
        float y = bezier(0f, p[0].y, p[1].y, p[2].y, t);
        target.setPosition(startPosition.x + x, startPosition.y + y);
    }

    protected static float bezier(float a, float b, float c, float d, float t) {
        float u = 1f - t;
        return u * u * u * a + 3f * t * u * u * b + 3f * t * t * u * c + t * t * t * d;
    }

    @Override
    public CCBezierBy copy() {
        return new CCBezierBy(duration, config);
    }
}
