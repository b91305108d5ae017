// Stand-in for the engine's CCAction (no rendering): an action run on a node by CCNode.runAction.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.Copyable;

public abstract class CCAction implements Copyable {
    /** The node the action runs on, set by start. */
    public CCNode target;

    protected CCAction() {
    }

    /** Called by CCNode.runAction; starts the action on the node. */
    public void startWithTarget(CCNode aTarget) {
        start(aTarget);
    }

    public void start(CCNode aTarget) {
        target = aTarget;
    }

    public void stop() {
    }

    public boolean isDone() {
        return true;
    }

    /** Called once per frame with the frame's dt. */
    public void step(float dt) {
    }

    /** Applies the action at t, 0 (start) to 1 (end). */
    public void update(float t) {
    }

    public abstract CCAction copy();
}
