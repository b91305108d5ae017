/*
 * Captures the current GL frame, or a given bitmap, as an image file in a wowfish folder on
 * external storage and returns the file path. screenShot reads the pixels, reorders them into a
 * bitmap and passes it to save, which writes a JPEG and recycles the bitmap. savePic instead
 * copies the given bitmap, draws a text string on the copy and writes a PNG.
 */
package com.sg.melvono.fish.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import com.sg.melvono.fish.FishActivity;
import com.sg.melvono.fish.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL11;

import org.cocos2d.nodes.CCDirector;

public class ScreenShot {
    /**
     * Computed once when the class loads, from the external storage root at that moment.
     */
    public static String SCREEN_SHOTS_LOCATION = Environment.getExternalStorageDirectory().getAbsolutePath()+"/wowfish";

    public static boolean checkSDCard(){
        String status = Environment.getExternalStorageState();
        // True only for MEDIA_MOUNTED, so read-only or missing storage gives false.
        return status.equals(Environment.MEDIA_MOUNTED);
    }
    
    public static String screenShot(){
        // Reads the whole device-sized frame from the origin as one int per pixel. A 480 by 800
        // screen needs 384000 ints in both the array and the buffer.
        int w = (int)FishActivity.DEVICE_WIDTH; 
        int h = (int)FishActivity.DEVICE_HEIGHT;
        int x = 0;
        int y = 0;
        GL11 gl = (GL11)CCDirector.gl;
        int bt[] =new int[w*h];
        IntBuffer ib =IntBuffer.allocate(w*h);
        ib.position(0);
        gl.glReadPixels(x, y, w, h, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, ib);
        
        // 交换红蓝通道并上下翻转
        for(int i=0, k=0; i<h; i++, k++)
        {
            for(int j=0; j<w; j++)
            {
                int pix=ib.get(i*w+j);
                // pb moves bits 16 to 23 down to the low byte and pr moves the low byte up to bits
                // 16 to 23, while the mask keeps bits 8 to 15 and 24 to 31 in place.
                int pb=(pix>>16)&0xff;
                int pr=(pix<<16)&0x00ff0000;
                int pix1=(pix&0xff00ff00) | pr | pb;
                // GL rows start at the bottom of the frame, so row i goes to row h-i-1. With h =
                // 480, row 0 lands at row 479. k always equals i.
                bt[(h-k-1)*w+j]=pix1;
            }
        }
        
        Bitmap bitmap = Bitmap.createBitmap(bt, w, h, Bitmap.Config.ARGB_8888);
        ib.clear();
        ib.compact();
        
        return save(bitmap);
    }

    
    public static String save(final Bitmap bitmap) {
        FileOutputStream fos = null;
        String path = "";
        try {
            File sddir = new File(SCREEN_SHOTS_LOCATION);
            if (!sddir.exists()) {
                sddir.mkdirs(); // 文件夹不存在的话，新建一个
            }
            // Files are named by the current time in milliseconds, so two saves in the same
            // millisecond write to the same file.
            path = SCREEN_SHOTS_LOCATION + File.separator
                    + "wowfish_" + System.currentTimeMillis() + ".jpg";
            File file = new File(path);
             fos = new FileOutputStream(file);
            if (fos != null) {
                // JPEG quality is 80. Once set, the path is returned even if compress or close
                // fails, and it is empty only if something throws before the name is built.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bitmap != null) {
                // The bitmap is recycled on every path, so the caller must not use it after save
                // returns.
                bitmap.recycle();
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }

    public static String savePic(Bitmap bm) {
        // Drawing happens on a mutable ARGB_8888 copy, so the caller's bitmap is never drawn on
        // and is not recycled.
        Bitmap newBitmap = Bitmap.createBitmap(bm);
        newBitmap = newBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(newBitmap);
        int w = newBitmap.getWidth();
        int h = newBitmap.getHeight();
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(20);
        String str = CCDirector.sharedDirector().getActivity()
                .getString(R.string.screenshot);
        // The text wraps at 250 px and is drawn with its top-left corner at the screen centre, set
        // by the translate below, not at the centre of the bitmap.
        StaticLayout layout = new StaticLayout(str, textPaint, 250,
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 1.0F, true);
        canvas.translate(FishActivity.DEVICE_WIDTH/2, FishActivity.DEVICE_HEIGHT/2);
        layout.draw(canvas);
        canvas.save();
        canvas.restore();
        String path = "";
        try {
            File sddir = new File(SCREEN_SHOTS_LOCATION);
            if (!sddir.exists()) {
                sddir.mkdirs(); // 文件夹不存在的话，新建一个
            }
            path = SCREEN_SHOTS_LOCATION + File.separator
                    + System.currentTimeMillis() + ".png";
            File file = new File(path);
            FileOutputStream fos = new FileOutputStream(file);
            if (fos != null) {
                newBitmap
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 90, fos);
                fos.close();
            }
        } catch (Exception e) {
            Log.e("tag", String.valueOf(e.getCause()));
            e.printStackTrace();
        }
        return path;
    }
}
