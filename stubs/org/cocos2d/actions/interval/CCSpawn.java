// Stand-in for the engine's CCSpawn (no rendering): runs actions at the same time.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSpawn extends CCIntervalAction {
    protected CCFiniteTimeAction[] actions;
    protected boolean[] finished;

    public static CCSpawn actions(CCFiniteTimeAction first, CCFiniteTimeAction... rest) {
        CCFiniteTimeAction[] all = new CCFiniteTimeAction[rest.length + 1];
        all[0] = first;
        System.arraycopy(rest, 0, all, 1, rest.length);
        return new CCSpawn(all);
    }

    protected CCSpawn(CCFiniteTimeAction[] list) {
        super(longest(list));
        actions = list;
        finished = new boolean[list.length];
    }

    private static float longest(CCFiniteTimeAction[] list) {
        float max = 0f;
        for (CCFiniteTimeAction a : list) {
            max = Math.max(max, a.getDuration());
        }
        return max;
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        for (int i = 0; i < actions.length; i++) {
            finished[i] = false;
            actions[i].start(aTarget);
        }
    }

    @Override
    public void update(float t) {
        float now = t * duration;
        for (int i = 0; i < actions.length; i++) {
            if (finished[i]) {
                continue;
            }
            float d = actions[i].getDuration();
            float local = (t >= 1f || d <= 0f) ? 1f : Math.min(1f, now / d);
            actions[i].update(local);
            if (local >= 1f) {
                finished[i] = true;
                actions[i].stop();
            }
        }
    }

    @Override
    public void stop() {
        for (int i = 0; i < actions.length; i++) {
            if (!finished[i]) {
                finished[i] = true;
                actions[i].stop();
            }
        }
        super.stop();
    }

    @Override
    public CCSpawn copy() {
        CCFiniteTimeAction[] list = new CCFiniteTimeAction[actions.length];
        for (int i = 0; i < list.length; i++) {
            list[i] = actions[i].copy();
        }
        return new CCSpawn(list);
    }
}
