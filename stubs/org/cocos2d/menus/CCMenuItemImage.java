// Stand-in for the engine's CCMenuItemImage (no rendering): a sprite menu item made from image paths.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItemSprite {
    protected CCMenuItemImage(CCNode normal, CCNode selected, CCNode disabled, Object target, String selector) {
        super(normal, selected, disabled, target, selector);
    }

    private static CCSprite image(String path) {
        return path == null ? null : CCSprite.sprite(path);
    }

    public static CCMenuItemImage item(String normal, String selected) {
        return new CCMenuItemImage(image(normal), image(selected), null, null, null);
    }

    public static CCMenuItemImage item(String normal, String selected, CCNode target, String selector) {
        return new CCMenuItemImage(image(normal), image(selected), null, target, selector);
    }

    public static CCMenuItemImage item(String normal, String selected, String disabled, CCNode target,
            String selector) {
        return new CCMenuItemImage(image(normal), image(selected), image(disabled), target, selector);
    }
}
