// Stand-in for the engine's CGSize (no rendering): a mutable width/height pair.
package org.cocos2d.types;

public class CGSize {
    public float width;
    public float height;

    public CGSize() {
    }

    private CGSize(float w, float h) {
        width = w;
        height = h;
    }

    public static CGSize make(float w, float h) {
        return new CGSize(w, h);
    }

    public static CGSize zero() {
        return new CGSize(0, 0);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void set(CGSize s) {
        width = s.width;
        height = s.height;
    }

    public void set(float w, float h) {
        width = w;
        height = h;
    }

    @Override
    public String toString() {
        return "<" + width + " x " + height + ">";
    }
}
