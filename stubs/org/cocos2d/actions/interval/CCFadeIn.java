// Stand-in for the engine's CCFadeIn (no rendering): raises the target's opacity from 0 to 255.
package org.cocos2d.actions.interval;

import org.cocos2d.protocols.CCRGBAProtocol;

public class CCFadeIn extends CCIntervalAction {
    public static CCFadeIn action_2(float d) {
        return new CCFadeIn(d);
    }

    protected CCFadeIn(float d) {
        super(d);
    }

    @Override
    public void update(float t) {
        if (target instanceof CCRGBAProtocol) {
            ((CCRGBAProtocol) target).setOpacity((int) (255 * t));
        }
    }

    @Override
    public CCFadeIn copy() {
        return new CCFadeIn(duration);
    }
}
