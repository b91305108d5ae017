// Stand-in for the engine's CCLabel (no rendering): a text sprite whose size is estimated from the text and font size.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.protocols.CCLabelProtocol;
import org.cocos2d.types.CGRect;

public class CCLabel extends CCSprite implements CCLabelProtocol {
    protected String string_;
    protected String fontName;
    protected float fontSize;

    public static CCLabel makeLabel(String string, String fontName, float fontSize) {
        return new CCLabel(string, fontName, fontSize);
    }

    protected CCLabel(CharSequence string, String fontName, float fontSize) {
        this.fontName = fontName;
        this.fontSize = fontSize;
        setString(string);
    }

    /** Size: half the font size per ASCII character, the font size per other character, a line per '\n'. */
    @Override
    public void setString(CharSequence text) {
        string_ = text == null ? "" : text.toString();
        float w = 0f;
        float line = 0f;
        int lines = 1;
        for (int i = 0; i < string_.length(); i++) {
            char c = string_.charAt(i);
            if (c == '\n') {
                lines++;
                line = 0f;
            } else {
                line += c < 128 ? fontSize / 2f : fontSize;
                w = Math.max(w, line);
            }
        }
        float h = lines * fontSize;
        setTexture(new CCTexture2D(w, h));
        setTextureRect(CGRect.make(0, 0, w, h));
    }

    public String getString() {
        return string_;
    }
}
