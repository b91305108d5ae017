// Stand-in for the engine's CCBezierTo (no rendering): moves the target along a cubic Bezier path to absolute points.
package org.cocos2d.actions.interval;

import org.cocos2d.types.CCBezierConfig;
import org.cocos2d.types.CGPoint;

public class CCBezierTo extends CCBezierBy {
    public static CCBezierTo action_2(float d, CCBezierConfig c) {
        return new CCBezierTo(d, c);
    }

    protected CCBezierTo(float d, CCBezierConfig c) {
        super(d, c);
    }

    @Override
    protected CGPoint[] relativePoints() {
        CGPoint s = startPosition;
        return new CGPoint[] {CGPoint.ccpSub(config.controlPoint_1, s), CGPoint.ccpSub(config.controlPoint_2, s),
                CGPoint.ccpSub(config.endPosition, s)};
    }

    @Override
    public CCBezierTo copy() {
        return new CCBezierTo(duration, config);
    }
}
