// Stand-in for the engine's CCInstantAction (no rendering): an action done as soon as it starts.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;

public abstract class CCInstantAction extends CCFiniteTimeAction {
    protected CCInstantAction() {
        super(0f);
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public void step(float dt) {
        update(1f);
    }

    @Override
    public abstract CCInstantAction copy();
}
