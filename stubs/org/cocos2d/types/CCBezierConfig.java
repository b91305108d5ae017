// Stand-in for the engine's CCBezierConfig (no rendering): the points of a cubic Bezier path.
package org.cocos2d.types;

public class CCBezierConfig {
    public CGPoint endPosition;
    public CGPoint controlPoint_1;
    public CGPoint controlPoint_2;

    public CCBezierConfig() {
    }
}
