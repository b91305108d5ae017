// Stand-in for the engine's CGPoint (no rendering): a mutable 2D point.
package org.cocos2d.types;

public class CGPoint {
    public float x;
    public float y;

    public CGPoint() {
    }

    private CGPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static CGPoint make(float x, float y) {
        return new CGPoint(x, y);
    }

    public static CGPoint ccp(float x, float y) {
        return new CGPoint(x, y);
    }

    public static CGPoint zero() {
        return new CGPoint(0, 0);
    }

    public static CGPoint ccpAdd(CGPoint a, CGPoint b) {
        return new CGPoint(a.x + b.x, a.y + b.y);
    }

    public static CGPoint ccpSub(CGPoint a, CGPoint b) {
        return new CGPoint(a.x - b.x, a.y - b.y);
    }

    public void set(CGPoint p) {
        x = p.x;
        y = p.y;
    }

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
