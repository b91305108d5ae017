// Stand-in for the engine's CCMoveTo (no rendering): moves the target from its position to a point.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCIntervalAction {
    protected CGPoint endPosition;
    protected CGPoint startPosition;
    protected CGPoint delta;

    public static CCMoveTo action(float d, CGPoint pos) {
        return new CCMoveTo(d, pos);
    }

    protected CCMoveTo(float d, CGPoint pos) {
        super(d);
        endPosition = CGPoint.make(pos.x, pos.y);
        startPosition = CGPoint.zero();
        delta = CGPoint.zero();
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        startPosition.set(target.getPosition());
        delta.set(endPosition.x - startPosition.x, endPosition.y - startPosition.y);
    }

    @Override
    public void update(float t) {
        target.setPosition(startPosition.x + delta.x * t, startPosition.y + delta.y * t);
    }

    @Override
    public CCMoveTo copy() {
        return new CCMoveTo(duration, endPosition);
    }
}
