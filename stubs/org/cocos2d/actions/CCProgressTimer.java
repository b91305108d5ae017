// Stand-in for the engine's CCProgressTimer (no rendering): an image shown in part by a percentage.
package org.cocos2d.actions;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;

public class CCProgressTimer extends CCNode {
    public static final int kCCProgressTimerTypeRadialCCW = 0;

    protected CCTexture2D texture;
    protected int type = kCCProgressTimerTypeRadialCCW;
    protected float percentage;

    public static CCProgressTimer progress(String imagePath) {
        return new CCProgressTimer(CCTextureCache.sharedTextureCache().addImage(imagePath));
    }

    protected CCProgressTimer(CCTexture2D texture) {
        this.texture = texture;
        setAnchorPoint(0.5f, 0.5f);
        setContentSize(texture.getWidth(), texture.getHeight());
    }

    public CCTexture2D getTexture() {
        return texture;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** Clamped to 0..100. */
    public void setPercentage(float percentage) {
        this.percentage = Math.max(0f, Math.min(100f, percentage));
    }
}
