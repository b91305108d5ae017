// Stand-in for the engine's ccColor3B (no rendering): an RGB colour, 0..255 per channel.
package org.cocos2d.types;

public class ccColor3B {
    public int r;
    public int g;
    public int b;

    public ccColor3B(int r, int g, int b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }

    public ccColor3B(ccColor3B c) {
        this(c.r, c.g, c.b);
    }

    public static ccColor3B ccc3(int r, int g, int b) {
        return new ccColor3B(r, g, b);
    }

    public void set(ccColor3B c) {
        r = c.r;
        g = c.g;
        b = c.b;
    }
}
