// Stand-in for the engine's CCSequence (no rendering): runs actions one after another.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCIntervalAction {
    protected CCFiniteTimeAction[] actions;
    /** Time at which each action ends, from the start of the sequence. */
    protected float[] ends;
    /** Index of the action in progress; -1 before the first. */
    protected int current;

    public static CCSequence actions(CCFiniteTimeAction first, CCFiniteTimeAction... rest) {
        CCFiniteTimeAction[] all = new CCFiniteTimeAction[rest.length + 1];
        all[0] = first;
        System.arraycopy(rest, 0, all, 1, rest.length);
        return new CCSequence(all);
    }

    protected CCSequence(CCFiniteTimeAction one, CCFiniteTimeAction two) {
        this(new CCFiniteTimeAction[] {one, two});
    }

    protected CCSequence(CCFiniteTimeAction[] list) {
        super(total(list));
        actions = list;
        ends = new float[list.length];
        float sum = 0f;
        for (int i = 0; i < list.length; i++) {
            sum += list[i].getDuration();
            ends[i] = sum;
        }
    }

    private static float total(CCFiniteTimeAction[] list) {
        float sum = 0f;
        for (CCFiniteTimeAction a : list) {
            sum += a.getDuration();
        }
        return sum;
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        current = -1;
    }

    /** Each action is started when its slot begins (so one instance may fill several slots) and ended with update(1). */
    @Override
    public void update(float t) {
        if (current >= actions.length) {
            return;
        }
        float now = t >= 1f ? ends[ends.length - 1] : t * duration;
        while (true) {
            if (current >= 0) {
                CCFiniteTimeAction a = actions[current];
                float d = a.getDuration();
                if (now < ends[current] && t < 1f) {
                    a.update(d > 0f ? (now - (ends[current] - d)) / d : 1f);
                    return;
                }
                a.update(1f);
                a.stop();
            }
            if (current + 1 >= actions.length) {
                current = actions.length;
                return;
            }
            current++;
            actions[current].start(target);
        }
    }

    @Override
    public void stop() {
        if (current >= 0 && current < actions.length) {
            actions[current].stop();
        }
        super.stop();
    }

    @Override
    public CCSequence copy() {
        CCFiniteTimeAction[] list = new CCFiniteTimeAction[actions.length];
        for (int i = 0; i < list.length; i++) {
            list[i] = actions[i].copy();
        }
        return new CCSequence(list);
    }
}
