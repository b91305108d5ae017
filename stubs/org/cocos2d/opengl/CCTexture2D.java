// Stand-in for the engine's CCTexture2D (no rendering): a texture with a fixed placeholder size, no decoding.
package org.cocos2d.opengl;

import android.graphics.Bitmap;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.types.CGSize;

public class CCTexture2D implements GLResourceHelper.Resource {
    /** Width and height of every texture whose image is not decoded. */
    public static final float PLACEHOLDER_SIZE = 64f;

    private float width = PLACEHOLDER_SIZE;
    private float height = PLACEHOLDER_SIZE;

    public CCTexture2D() {
    }

    /** A texture of the given size (used for label and text textures). */
    public CCTexture2D(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** Takes the bitmap's size; the pixels are not kept. */
    public void initWithImage(Bitmap image) {
        if (image != null && image.getWidth() > 0 && image.getHeight() > 0) {
            width = image.getWidth();
            height = image.getHeight();
        }
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public CGSize getContentSize() {
        return CGSize.make(width, height);
    }

    public void releaseTexture(GL10 gl) {
    }
}
