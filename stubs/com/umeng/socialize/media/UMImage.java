// Stand-in for the Umeng social-share SDK (not served by any registry): shares nothing and shows no panel;
// an image to share.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends UMediaObject {
	public UMImage(Context context, Bitmap bitmap) {
	}
}
