// Stand-in for the Umeng social-share SDK (not served by any registry): shares nothing and shows no panel;
// it keeps the text its caller sets and whether the panel was asked for.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	public String shareContent;
	public boolean panelOpened;

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setShareMedia(UMediaObject media) {
	}

	public void openShare(Activity activity, boolean forceLogin) {
		panelOpened = true;
	}

	public void registerListener(SocializeListeners.SnsPostListener listener) {
	}
}
