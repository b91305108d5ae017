// Stand-in for the engine's CCFadeTo (no rendering): changes the target's opacity to a value.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.protocols.CCRGBAProtocol;

public class CCFadeTo extends CCIntervalAction {
    protected int toOpacity;
    protected int fromOpacity;

    public static CCFadeTo action(float d, int opacity) {
        return new CCFadeTo(d, opacity);
    }

    protected CCFadeTo(float d, int opacity) {
        super(d);
        toOpacity = opacity;
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        if (target instanceof CCRGBAProtocol) {
            fromOpacity = ((CCRGBAProtocol) target).getOpacity();
        }
    }

    @Override
    public void update(float t) {
        if (target instanceof CCRGBAProtocol) {
            ((CCRGBAProtocol) target).setOpacity((int) (fromOpacity + (toOpacity - fromOpacity) * t));
        }
    }

    @Override
    public CCFadeTo copy() {
        return new CCFadeTo(duration, toOpacity);
    }
}
