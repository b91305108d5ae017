// Stand-in for the engine's CCTextureProtocol (no rendering): a node drawn from a texture.
package org.cocos2d.protocols;

import org.cocos2d.opengl.CCTexture2D;

public interface CCTextureProtocol extends CCBlendProtocol {
    CCTexture2D getTexture();

    void setTexture(CCTexture2D texture);
}
