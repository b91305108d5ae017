// Stand-in for the engine's CCTextureCache (no rendering): one placeholder texture per image path, nothing decoded (an image the assets hold gives its PNG header size).
package org.cocos2d.nodes;

import java.io.DataInputStream;
import java.io.InputStream;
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
            float[] size = pngSize(path);
            t = size != null ? new CCTexture2D(size[0], size[1]) : new CCTexture2D();
            textures.put(path, t);
        }
        return t;
    }

    /** Width and height from the PNG header of the asset, when the assets hold it; else null. */
    private static float[] pngSize(String path) {
        try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(path)) {
            DataInputStream data = new DataInputStream(in);
            byte[] head = new byte[16];
            data.readFully(head);
            if ((head[1] & 0xff) != 'P' || (head[2] & 0xff) != 'N' || (head[3] & 0xff) != 'G') {
                return null;
            }
            return new float[] { data.readInt(), data.readInt() };
        } catch (Exception e) {
            return null;
        }
    }
}
