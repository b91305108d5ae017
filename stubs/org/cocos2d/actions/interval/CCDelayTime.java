// Stand-in for the engine's CCDelayTime (no rendering): waits for its duration.
package org.cocos2d.actions.interval;

public class CCDelayTime extends CCIntervalAction {
    public static CCDelayTime action_2(float d) {
        return new CCDelayTime(d);
    }

    protected CCDelayTime(float d) {
        super(d);
    }

    @Override
    public void update(float t) {
    }

    @Override
    public CCDelayTime copy() {
        return new CCDelayTime(duration);
    }
}
