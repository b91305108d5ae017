// Stand-in for the engine's CCLabelAtlas (no rendering): a string drawn with fixed-size glyphs from a character map image.
package org.cocos2d.nodes;

import org.cocos2d.protocols.CCLabelProtocol;

public class CCLabelAtlas extends CCAtlasNode implements CCLabelProtocol, CCNode.CocosNodeSize {
    protected String string_;
    protected char mapStartChar;

    public static CCLabelAtlas label(CharSequence string, String charMapFile, int itemWidth, int itemHeight,
            char startChar) {
        return new CCLabelAtlas(string, charMapFile, itemWidth, itemHeight, startChar);
    }

    protected CCLabelAtlas(CharSequence string, String charMapFile, int itemWidth, int itemHeight, char startChar) {
        super(charMapFile, itemWidth, itemHeight, string.length());
        mapStartChar = startChar;
        setString(string);
    }

    /** Content size = length x item width by item height. */
    @Override
    public void setString(CharSequence newString) {
        string_ = newString.toString();
        setContentSize(string_.length() * itemWidth, itemHeight);
    }

    public String getString() {
        return string_;
    }
}
