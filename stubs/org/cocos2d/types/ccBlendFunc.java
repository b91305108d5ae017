// Stand-in for the engine's ccBlendFunc (no rendering): a source/destination blend pair.
package org.cocos2d.types;

public class ccBlendFunc {
    public int src;
    public int dst;

    public ccBlendFunc() {
    }

    public ccBlendFunc(int src, int dst) {
        this.src = src;
        this.dst = dst;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public void setDst(int dst) {
        this.dst = dst;
    }
}
