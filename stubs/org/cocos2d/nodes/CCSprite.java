// Stand-in for the engine's CCSprite (no rendering): a node showing a texture rect or a sprite frame.
package org.cocos2d.nodes;

import android.graphics.Bitmap;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.protocols.CCTextureProtocol;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccBlendFunc;
import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode implements CCRGBAProtocol, CCTextureProtocol {
    protected CCTexture2D texture_;
    protected final CGRect rect_ = CGRect.zero();
    protected CCSpriteFrame displayedFrame_;
    protected final ccColor3B color_ = new ccColor3B(255, 255, 255);
    protected int opacity_ = 255;
    protected boolean opacityModifyRGB_ = true;
    protected ccBlendFunc blendFunc_ = new ccBlendFunc(1, 0x0303);

    /** An empty sprite (no texture, size 0). */
    public CCSprite() {
        setAnchorPoint(0.5f, 0.5f);
    }

    public CCSprite(String imagePath) {
        this(CCTextureCache.sharedTextureCache().addImage(imagePath));
    }

    public CCSprite(CCTexture2D texture) {
        this();
        if (texture != null) {
            setTexture(texture);
            setTextureRect(CGRect.make(0, 0, texture.getWidth(), texture.getHeight()));
        }
    }

    public CCSprite(CCTexture2D texture, CGRect rect) {
        this();
        setTexture(texture);
        setTextureRect(rect);
    }

    public CCSprite(CCSpriteFrame frame) {
        this();
        if (frame != null) {
            setDisplayFrame(frame);
        }
    }

    public static CCSprite sprite(String imagePath) {
        return new CCSprite(imagePath);
    }

    public static CCSprite sprite(CCSpriteFrame frame) {
        return new CCSprite(frame);
    }

    public static CCSprite sprite(CCTexture2D texture) {
        return new CCSprite(texture);
    }

    public static CCSprite sprite(CCTexture2D texture, CGRect rect) {
        return new CCSprite(texture, rect);
    }

    public static CCSprite sprite(Bitmap image) {
        CCTexture2D t = new CCTexture2D();
        t.initWithImage(image);
        return new CCSprite(t);
    }

    // ---- frames and textures ----

    public void setDisplayFrame(CCSpriteFrame frame) {
        displayedFrame_ = frame;
        texture_ = frame.getTexture();
        setTextureRect(frame.getRect());
    }

    public CCSpriteFrame displayedFrame() {
        if (displayedFrame_ == null) {
            displayedFrame_ = CCSpriteFrame.frame(texture_, rect_, CGPoint.zero());
        }
        return displayedFrame_;
    }

    public boolean isFrameDisplayed(CCSpriteFrame frame) {
        return frame == displayedFrame_;
    }

    public void setTextureRect(CGRect rect) {
        rect_.set(rect);
        setContentSize(rect.size.width, rect.size.height);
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
    public void setBlendFunc(ccBlendFunc blendFunc) {
        blendFunc_ = blendFunc;
    }

    @Override
    public ccBlendFunc getBlendFunc() {
        return blendFunc_;
    }

    // ---- colour ----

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
}
