// Stand-in for the engine's ccColor4F (no rendering): an RGBA colour, 0..1 per channel.
package org.cocos2d.types;

public class ccColor4F {
    public float r;
    public float g;
    public float b;
    public float a;

    public ccColor4F() {
    }

    public ccColor4F(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    public ccColor4F(ccColor4F c) {
        this(c.r, c.g, c.b, c.a);
    }

    public void set(ccColor4F c) {
        r = c.r;
        g = c.g;
        b = c.b;
        a = c.a;
    }
}
