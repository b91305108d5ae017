// Stand-in for the engine's CCFiniteTimeAction (no rendering): an action with a duration.
package org.cocos2d.actions.base;

public abstract class CCFiniteTimeAction extends CCAction {
    protected float duration;

    protected CCFiniteTimeAction(float d) {
        duration = d;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float d) {
        duration = d;
    }

    @Override
    public abstract CCFiniteTimeAction copy();
}
