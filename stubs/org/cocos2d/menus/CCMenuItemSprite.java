// Stand-in for the engine's CCMenuItemSprite (no rendering): a menu item showing a normal, selected or disabled image.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.types.ccColor3B;

public class CCMenuItemSprite extends CCMenuItem implements CCRGBAProtocol {
    protected CCNode normalImage_;
    protected CCNode selectedImage_;
    protected CCNode disabledImage_;
    private final ccColor3B color_ = new ccColor3B(255, 255, 255);
    private int opacity_ = 255;
    private boolean opacityModifyRGB_ = true;

    protected CCMenuItemSprite(CCNode normal, CCNode selected, CCNode disabled, Object target, String selector) {
        super(target, selector);
        setNormalImage(normal);
        setSelectedImage(selected);
        setDisabledImage(disabled);
        updateImages();
    }

    public static CCMenuItemSprite item(CCNode normal, CCNode selected, Object target, String selector) {
        return new CCMenuItemSprite(normal, selected, null, target, selector);
    }

    public static CCMenuItemSprite item(CCNode normal, CCNode selected, CCNode disabled, Object target,
            String selector) {
        return new CCMenuItemSprite(normal, selected, disabled, target, selector);
    }

    private CCNode replaceImage(CCNode old, CCNode image) {
        if (old != null && old != image) {
            removeChild(old, true);
        }
        if (image != null && image != old) {
            image.setAnchorPoint(0, 0);
            image.setPosition(0, 0);
            addChild(image);
        }
        return image;
    }

    public void setNormalImage(CCNode image) {
        normalImage_ = replaceImage(normalImage_, image);
        if (image != null) {
            setContentSize(image.getContentSizeRef());
        }
        updateImages();
    }

    public void setSelectedImage(CCNode image) {
        selectedImage_ = replaceImage(selectedImage_, image);
        updateImages();
    }

    public void setDisabledImage(CCNode image) {
        disabledImage_ = replaceImage(disabledImage_, image);
        updateImages();
    }

    /** Shows the image for the current state (selected, disabled or normal). */
    private void updateImages() {
        CCNode shown = normalImage_;
        if (!isEnabled_ && disabledImage_ != null) {
            shown = disabledImage_;
        } else if (isSelected_ && selectedImage_ != null) {
            shown = selectedImage_;
        }
        setShown(normalImage_, shown);
        setShown(selectedImage_, shown);
        setShown(disabledImage_, shown);
    }

    private static void setShown(CCNode image, CCNode shown) {
        if (image != null) {
            image.setVisible(image == shown);
        }
    }

    @Override
    public void selected() {
        super.selected();
        updateImages();
    }

    @Override
    public void unselected() {
        super.unselected();
        updateImages();
    }

    @Override
    public void setIsEnabled(boolean enabled) {
        super.setIsEnabled(enabled);
        updateImages();
    }

    @Override
    public void setColor(ccColor3B color) {
        color_.set(color);
        for (CCNode n : new CCNode[] {normalImage_, selectedImage_, disabledImage_}) {
            if (n instanceof CCRGBAProtocol) {
                ((CCRGBAProtocol) n).setColor(color);
            }
        }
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
        for (CCNode n : new CCNode[] {normalImage_, selectedImage_, disabledImage_}) {
            if (n instanceof CCRGBAProtocol) {
                ((CCRGBAProtocol) n).setOpacity(opacity);
            }
        }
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
