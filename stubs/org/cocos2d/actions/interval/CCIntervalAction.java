// Stand-in for the engine's CCIntervalAction (no rendering): an action spread over its duration.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public abstract class CCIntervalAction extends CCFiniteTimeAction {
    /** Smallest duration; a duration of 0 becomes this. */
    public static final float FLT_EPSILON = 1.192092896e-07f;

    protected float elapsed;
    protected boolean firstTick;

    protected CCIntervalAction(float d) {
        super(d == 0f ? FLT_EPSILON : d);
    }

    public float getElapsed() {
        return elapsed;
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        elapsed = 0f;
        firstTick = true;
    }

    @Override
    public boolean isDone() {
        return elapsed >= duration;
    }

    /** The first step after start applies t = 0; later steps add dt to elapsed. */
    @Override
    public void step(float dt) {
        if (firstTick) {
            firstTick = false;
            elapsed = 0f;
        } else {
            elapsed += dt;
        }
        update(Math.min(1f, elapsed / duration));
    }

    @Override
    public abstract CCIntervalAction copy();
}
