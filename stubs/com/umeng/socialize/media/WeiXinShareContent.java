// Stand-in for the Umeng social-share SDK (not served by any registry): shares nothing and shows no panel;
// share content for one platform: an image and a text.
package com.umeng.socialize.media;

public class WeiXinShareContent extends UMediaObject {
	public WeiXinShareContent(UMImage image) {
	}

	public void setShareContent(String content) {
	}
}
