// Stand-in for the engine's CCColorLayer (no rendering): a layer filled with one colour.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class CCColorLayer extends CCLayer implements CCRGBAProtocol, CCNode.CocosNodeSize {
    protected final ccColor3B color_ = new ccColor3B(0, 0, 0);
    protected int opacity_;
    protected ccBlendFunc blendFunc_ = new ccBlendFunc(0x0302, 0x0303);

    protected CCColorLayer(ccColor4B color) {
        this(color, CCDirector.sharedDirector().winSize().width, CCDirector.sharedDirector().winSize().height);
    }

    protected CCColorLayer(ccColor4B color, float w, float h) {
        color_.r = color.r;
        color_.g = color.g;
        color_.b = color.b;
        opacity_ = color.a;
        setContentSize(w, h);
    }

    public static CCColorLayer node(ccColor4B color) {
        return new CCColorLayer(color);
    }

    public static CCColorLayer node(ccColor4B color, float w, float h) {
        return new CCColorLayer(color, w, h);
    }

    public void setBlendFunc(ccBlendFunc blendFunc) {
        blendFunc_ = blendFunc;
    }

    public ccBlendFunc getBlendFunc() {
        return blendFunc_;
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
    }

    @Override
    public boolean doesOpacityModifyRGB() {
        return false;
    }
}
