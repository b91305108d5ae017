// Stand-in for the engine's CCRepeatForever (no rendering): restarts an interval action each time it ends.
package org.cocos2d.actions.base;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
    protected CCIntervalAction other;

    public static CCRepeatForever action(CCIntervalAction action) {
        return new CCRepeatForever(action);
    }

    protected CCRepeatForever(CCIntervalAction action) {
        other = action;
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        other.start(aTarget);
    }

    @Override
    public void step(float dt) {
        other.step(dt);
        if (other.isDone()) {
            // the time past the end is carried into the next round
            float over = other.getElapsed() - other.getDuration();
            other.start(target);
            other.step(0f);
            if (over > 0f && over < other.getDuration()) {
                other.step(over);
            }
        }
    }

    @Override
    public void stop() {
        other.stop();
        super.stop();
    }

    @Override
    public boolean isDone() {
        return false;
    }

    @Override
    public CCRepeatForever copy() {
        return new CCRepeatForever(other.copy());
    }
}
