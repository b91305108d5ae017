// Stand-in for the engine's CCMenuItemLabel (no rendering): a menu item showing a label node.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.protocols.CCLabelProtocol;
import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.types.ccColor3B;

public class CCMenuItemLabel extends CCMenuItem implements CCRGBAProtocol {
    private CCNode label_;
    private final ccColor3B color_ = new ccColor3B(255, 255, 255);
    private int opacity_ = 255;

    protected CCMenuItemLabel(CCLabelProtocol label, Object target, String selector) {
        super(target, selector);
        setLabel(label);
    }

    public static CCMenuItemLabel item(CCLabelProtocol label, Object target, String selector) {
        return new CCMenuItemLabel(label, target, selector);
    }

    public CCLabelProtocol getLabel() {
        return (CCLabelProtocol) label_;
    }

    public void setLabel(CCLabelProtocol label) {
        if (label_ != null) {
            removeChild(label_, true);
        }
        label_ = (CCNode) label;
        if (label_ != null) {
            label_.setAnchorPoint(0, 0);
            label_.setPosition(0, 0);
            addChild(label_);
            setContentSize(label_.getContentSizeRef());
        }
    }

    public void setString(CharSequence s) {
        ((CCLabelProtocol) label_).setString(s);
        setContentSize(label_.getContentSizeRef());
    }

    @Override
    public void setColor(ccColor3B color) {
        color_.set(color);
        if (label_ instanceof CCRGBAProtocol) {
            ((CCRGBAProtocol) label_).setColor(color);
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
        if (label_ instanceof CCRGBAProtocol) {
            ((CCRGBAProtocol) label_).setOpacity(opacity);
        }
    }

    @Override
    public void setOpacityModifyRGB(boolean b) {
    }

    @Override
    public boolean doesOpacityModifyRGB() {
        return false;
    }
}
