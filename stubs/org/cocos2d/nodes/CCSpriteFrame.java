// Stand-in for the engine's CCSpriteFrame (no rendering): a texture and the rect of it to show.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCSpriteFrame {
    private final CCTexture2D texture;
    private final CGRect rect;
    private final CGPoint offset;

    protected CCSpriteFrame(CCTexture2D texture, CGRect rect, CGPoint offset) {
        this.texture = texture != null ? texture : new CCTexture2D();
        this.rect = rect != null ? CGRect.make(rect.origin, rect.size)
                : CGRect.make(0, 0, this.texture.getWidth(), this.texture.getHeight());
        this.offset = offset != null ? CGPoint.make(offset.x, offset.y) : CGPoint.zero();
    }

    public static CCSpriteFrame frame(CCTexture2D texture, CGRect rect, CGPoint offset) {
        return new CCSpriteFrame(texture, rect, offset);
    }

    public CCTexture2D getTexture() {
        return texture;
    }

    public CGRect getRect() {
        return CGRect.make(rect.origin, rect.size);
    }

    public CCSpriteFrame copy() {
        return new CCSpriteFrame(texture, rect, offset);
    }
}
