// Stand-in for the engine's CCSpriteFrameCache (no rendering): frames by name, made on demand (never null).
package org.cocos2d.nodes;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCSpriteFrameCache {
    private static CCSpriteFrameCache shared;

    private final HashMap<String, CCSpriteFrame> frames = new HashMap<String, CCSpriteFrame>();

    public static synchronized CCSpriteFrameCache sharedSpriteFrameCache() {
        if (shared == null) {
            shared = new CCSpriteFrameCache();
        }
        return shared;
    }

    /** The frame of that name; one with a placeholder texture is made when none was added. */
    public static CCSpriteFrame spriteFrameByName(String name) {
        return sharedSpriteFrameCache().getSpriteFrame(name);
    }

    public synchronized CCSpriteFrame getSpriteFrame(String name) {
        CCSpriteFrame f = frames.get(name);
        if (f == null) {
            CCTexture2D t = new CCTexture2D();
            f = CCSpriteFrame.frame(t, CGRect.make(0, 0, t.getWidth(), t.getHeight()), CGPoint.zero());
            frames.put(name, f);
        }
        return f;
    }

    /** The sheet's images are not read: its frames are made when asked for by name. */
    public Set<String> addSpriteFrames(String plist) {
        return new HashSet<String>();
    }

    public synchronized void removeSpriteFrame(String name) {
        frames.remove(name);
    }
}
