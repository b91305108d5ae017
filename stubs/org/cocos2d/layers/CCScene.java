// Stand-in for the engine's CCScene (no rendering): the root node of a screen, centred on the window.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

public class CCScene extends CCNode {
    public CCScene() {
        CGSize s = CCDirector.sharedDirector().winSize();
        setRelativeAnchorPoint(false);
        setAnchorPoint(0.5f, 0.5f);
        setContentSize(s);
    }

    public static CCScene node() {
        return new CCScene();
    }

    /** The project's second name for {@link #node()}. */
    public static CCScene node_2() {
        return new CCScene();
    }
}
