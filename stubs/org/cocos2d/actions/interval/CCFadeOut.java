// Stand-in for the engine's CCFadeOut (no rendering): lowers the target's opacity from 255 to 0.
package org.cocos2d.actions.interval;

import org.cocos2d.protocols.CCRGBAProtocol;

public class CCFadeOut extends CCIntervalAction {
    public static CCFadeOut action_2(float d) {
        return new CCFadeOut(d);
    }

    protected CCFadeOut(float d) {
        super(d);
    }

    @Override
    public void update(float t) {
        if (target instanceof CCRGBAProtocol) {
            ((CCRGBAProtocol) target).setOpacity((int) (255 * (1 - t)));
        }
    }

    @Override
    public CCFadeOut copy() {
        return new CCFadeOut(duration);
    }
}
