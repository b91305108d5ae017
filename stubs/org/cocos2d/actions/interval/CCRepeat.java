// Stand-in for the engine's CCRepeat (no rendering): runs an action a number of times.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCRepeat extends CCIntervalAction {
    protected CCFiniteTimeAction other;
    protected int times;
    /** Rounds finished so far. */
    protected int total;

    public static CCRepeat action(CCFiniteTimeAction action, int times) {
        return new CCRepeat(action, times);
    }

    protected CCRepeat(CCFiniteTimeAction action, int times) {
        super(action.getDuration() * times);
        other = action;
        this.times = times;
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        total = 0;
        if (times > 0) {
            other.start(aTarget);
        }
    }

    @Override
    public void update(float t) {
        int round = t >= 1f ? times : Math.min(times, (int) (t * times));
        while (total < round) {
            other.update(1f);
            other.stop();
            total++;
            if (total < times) {
                other.start(target);
            }
        }
        if (total < times) {
            other.update(t * times - total);
        }
    }

    @Override
    public void stop() {
        if (total < times) {
            other.stop();
        }
        super.stop();
    }

    @Override
    public CCRepeat copy() {
        return new CCRepeat(other.copy(), times);
    }
}
