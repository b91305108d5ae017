/*
 * Word-wraps a string at a pixel width into white anti-aliased text, draws it into a bitmap and
 * returns a sprite on a texture made from it; the texture stays in a field so release can free it
 * on the GL thread.
 */
package com.sg.melvono.fish.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.opengl.GLResourceHelper;

public class LineBreak {
	CCTexture2D texture;

	public CCSprite lineBreak(String text, int width, int fontSize) {
		TextPaint textPaint = new TextPaint();
		textPaint.setTextSize(fontSize);
		textPaint.setColor(Color.argb(0xff, 0xff, 0xff, 0xff));
		textPaint.setAntiAlias(true);
		StaticLayout staticLayout = new StaticLayout(text, textPaint, width,
				Layout.Alignment.ALIGN_NORMAL, 1.0F, 1.0F, true);
		Bitmap.Config config = Bitmap.Config.ARGB_4444;
		// Sized from the layout, so the width equals the wrap width and the height grows with the
		// number of wrapped lines.
		Bitmap bitmap = Bitmap.createBitmap(staticLayout.getWidth(),
				staticLayout.getHeight(), config);
		Canvas canvas = new Canvas(bitmap);
		staticLayout.draw(canvas);
		canvas.save();
		canvas.restore();
		texture = new CCTexture2D();
		texture.initWithImage(bitmap);
		CCSprite tmp = CCSprite.sprite(texture);
		return tmp;
	}

	/**
	 * Call only after lineBreak, which sets texture; only the most recently created texture is
	 * released.
	 */
	public void release() {
		GLResourceHelper.sharedHelper().perform(
				new GLResourceHelper.GLResorceTask() {
					public void perform(GL10 gl) {
						texture.releaseTexture(gl);
					}
				});
	}

}
