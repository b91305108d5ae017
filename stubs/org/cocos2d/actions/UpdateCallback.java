// Stand-in for the engine's UpdateCallback interface (no rendering): a per-tick callback.
package org.cocos2d.actions;

public interface UpdateCallback {
    void update(float d);
}
