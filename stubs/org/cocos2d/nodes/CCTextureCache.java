// Stand-in for the engine's CCTextureCache (no rendering): one placeholder texture per image path, nothing decoded.
package org.cocos2d.nodes;

import java.util.HashMap;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
    private static CCTextureCache shared;

    private final HashMap<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

    public static synchronized CCTextureCache sharedTextureCache() {
        if (shared == null) {
            shared = new CCTextureCache();
        }
        return shared;
    }

    public synchronized CCTexture2D addImage(String path) {
        CCTexture2D t = textures.get(path);
        if (t == null) {
            t = new CCTexture2D();
            textures.put(path, t);
        }
        return t;
    }

    public synchronized void removeTexture(CCTexture2D texture) {
        textures.values().remove(texture);
    }

    public synchronized void removeAllTextures() {
        textures.clear();
    }
}
