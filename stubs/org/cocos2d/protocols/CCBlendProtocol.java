// Stand-in for the engine's CCBlendProtocol (no rendering): a node with a blend function.
package org.cocos2d.protocols;

import org.cocos2d.types.ccBlendFunc;

public interface CCBlendProtocol {
    void setBlendFunc(ccBlendFunc blendFunc);

    ccBlendFunc getBlendFunc();
}
