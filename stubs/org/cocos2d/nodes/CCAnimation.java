// Stand-in for the engine's CCAnimation (no rendering): a named list of sprite frames and a delay per frame.
package org.cocos2d.nodes;

import java.util.ArrayList;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCAnimation {
    protected String name;
    protected float delay;
    protected ArrayList<CCSpriteFrame> frames;

    public static CCAnimation animation(String name) {
        return new CCAnimation(name, 0f, new ArrayList<CCSpriteFrame>());
    }

    public static CCAnimation animation(String name, float delay) {
        return new CCAnimation(name, delay, new ArrayList<CCSpriteFrame>());
    }

    public static CCAnimation animation(String name, ArrayList<CCSpriteFrame> frames) {
        return new CCAnimation(name, 0f, frames);
    }

    public static CCAnimation animation(String name, float delay, ArrayList<CCSpriteFrame> frames) {
        return new CCAnimation(name, delay, frames);
    }

    protected CCAnimation(String name, float delay, ArrayList<CCSpriteFrame> frames) {
        this.name = name;
        this.delay = delay;
        this.frames = new ArrayList<CCSpriteFrame>(frames);
    }

    public String name() {
        return name;
    }

    public float delay() {
        return delay;
    }

    public ArrayList<CCSpriteFrame> frames() {
        return frames;
    }

    public void addFrame(CCSpriteFrame frame) {
        frames.add(frame);
    }

    /** Adds the whole image (through the texture cache) as a frame. */
    public void addFrame(String imagePath) {
        addFrame(CCTextureCache.sharedTextureCache().addImage(imagePath));
    }

    public void addFrame(CCTexture2D texture) {
        frames.add(CCSpriteFrame.frame(texture, CGRect.make(0, 0, texture.getWidth(), texture.getHeight()),
                CGPoint.zero()));
    }
}
