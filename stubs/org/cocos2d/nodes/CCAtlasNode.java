// Stand-in for the engine's CCAtlasNode (no rendering): a node drawn from equal-sized tiles of one texture.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.protocols.CCTextureProtocol;
import org.cocos2d.types.ccBlendFunc;
import org.cocos2d.types.ccColor3B;

public abstract class CCAtlasNode extends CCNode implements CCRGBAProtocol, CCTextureProtocol {
    protected CCTexture2D texture_;
    protected int itemWidth;
    protected int itemHeight;
    protected final ccColor3B color_ = new ccColor3B(255, 255, 255);
    protected int opacity_ = 255;
    protected boolean opacityModifyRGB_ = true;
    protected ccBlendFunc blendFunc_ = new ccBlendFunc(1, 0x0303);

    protected CCAtlasNode(String tile, int w, int h, int itemsToRender) {
        texture_ = CCTextureCache.sharedTextureCache().addImage(tile);
        itemWidth = w;
        itemHeight = h;
    }

    @Override
    public void setColor(ccColor3B color) {
        color_.set(color);
    }

    @Override
    public ccColor3B getColor() {
        return new ccColor3B(color_);
    }

    @Override
    public int getOpacity() {
        return opacity_;
    }

    @Override
    public void setOpacity(int opacity) {
        opacity_ = opacity;
    }

    @Override
    public void setOpacityModifyRGB(boolean b) {
        opacityModifyRGB_ = b;
    }

    @Override
    public boolean doesOpacityModifyRGB() {
        return opacityModifyRGB_;
    }

    @Override
    public CCTexture2D getTexture() {
        return texture_;
    }

    @Override
    public void setTexture(CCTexture2D texture) {
        texture_ = texture;
    }

    @Override
    public ccBlendFunc getBlendFunc() {
        return blendFunc_;
    }

    @Override
    public void setBlendFunc(ccBlendFunc blendFunc) {
        blendFunc_ = blendFunc;
    }
}
