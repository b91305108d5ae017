// Stand-in for the engine's CCLabelProtocol (no rendering): a node showing a string.
package org.cocos2d.protocols;

public interface CCLabelProtocol {
    void setString(CharSequence label);
}
