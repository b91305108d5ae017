// Stand-in for the engine's CGRect (no rendering): origin and size, with hit and overlap tests.
package org.cocos2d.types;

public class CGRect {
    public CGPoint origin;
    public CGSize size;

    public CGRect() {
        origin = CGPoint.zero();
        size = CGSize.zero();
    }

    private CGRect(float x, float y, float w, float h) {
        origin = CGPoint.make(x, y);
        size = CGSize.make(w, h);
    }

    public static CGRect make(float x, float y, float w, float h) {
        return new CGRect(x, y, w, h);
    }

    public static CGRect make(CGPoint origin, CGSize size) {
        return new CGRect(origin.x, origin.y, size.width, size.height);
    }

    public static CGRect zero() {
        return new CGRect(0, 0, 0, 0);
    }

    public void set(float x, float y, float w, float h) {
        origin.set(x, y);
        size.set(w, h);
    }

    public void set(CGRect r) {
        set(r.origin.x, r.origin.y, r.size.width, r.size.height);
    }

    public static float minX(CGRect r) {
        return Math.min(r.origin.x, r.origin.x + r.size.width);
    }

    public static float maxX(CGRect r) {
        return Math.max(r.origin.x, r.origin.x + r.size.width);
    }

    public static float minY(CGRect r) {
        return Math.min(r.origin.y, r.origin.y + r.size.height);
    }

    public static float maxY(CGRect r) {
        return Math.max(r.origin.y, r.origin.y + r.size.height);
    }

    public boolean contains(float x, float y) {
        return x >= minX(this) && x <= maxX(this) && y >= minY(this) && y <= maxY(this);
    }

    public static boolean containsPoint(CGRect r, CGPoint p) {
        return r.contains(p.x, p.y);
    }

    public static boolean intersects(CGRect a, CGRect b) {
        return !(maxX(a) < minX(b) || maxX(b) < minX(a) || maxY(a) < minY(b) || maxY(b) < minY(a));
    }

    @Override
    public String toString() {
        return "[" + origin + " " + size + "]";
    }
}
