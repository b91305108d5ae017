// Stand-in for the engine's CGPointUtil (no rendering): in-place point helpers.
package org.cocos2d.types.util;

import org.cocos2d.types.CGPoint;

public final class CGPointUtil {
    private CGPointUtil() {
    }

    public static void zero(CGPoint p) {
        p.x = 0;
        p.y = 0;
    }
}
