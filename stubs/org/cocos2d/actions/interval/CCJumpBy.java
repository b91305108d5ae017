// Stand-in for the engine's CCJumpBy (no rendering): moves the target by an offset in a number of hops.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCJumpBy extends CCIntervalAction {
    protected CGPoint startPosition;
    protected CGPoint delta;
    protected float height;
    protected int jumps;

    public static CCJumpBy action(float d, CGPoint pos, float height, int jumps) {
        return new CCJumpBy(d, pos, height, jumps);
    }

    protected CCJumpBy(float d, CGPoint pos, float height, int jumps) {
        super(d);
        delta = CGPoint.make(pos.x, pos.y);
        this.height = height;
        this.jumps = jumps;
        startPosition = CGPoint.zero();
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        startPosition.set(target.getPosition());
    }

    @Override
    public void update(float t) {
        float frac = (t * jumps) % 1f;
        float y = height * 4f * frac * (1f - frac) + delta.y * t;
        target.setPosition(startPosition.x + delta.x * t, startPosition.y + y);
    }

    @Override
    public CCJumpBy copy() {
        return new CCJumpBy(duration, delta, height, jumps);
    }
}
