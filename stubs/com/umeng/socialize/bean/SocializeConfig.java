// Stand-in for the Umeng social-share SDK (not served by any registry): shares nothing and shows no panel;
// the platforms and sign-on handlers its caller sets are ignored.
package com.umeng.socialize.bean;

import android.content.Context;

import com.umeng.socialize.controller.UMWXHandler;
import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
	public void setSsoHandler(UMSsoHandler handler) {
	}

	public UMWXHandler supportWXPlatform(Context context, String appId, String contentUrl) {
		return new UMWXHandler();
	}

	public UMWXHandler supportWXCirclePlatform(Context context, String appId, String contentUrl) {
		return new UMWXHandler();
	}

	public void setPlatformOrder(SHARE_MEDIA... order) {
	}

	public void removePlatform(SHARE_MEDIA... removed) {
	}
}
