// Stand-in for the Umeng social-share SDK (not served by any registry): shares nothing and shows no panel;
// it keeps the platform order its caller sets.
package com.umeng.socialize.bean;

import android.content.Context;

import com.umeng.socialize.controller.UMWXHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SocializeConfig {
	final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>();

	public void setSsoHandler(UMSsoHandler handler) {
	}

	public UMWXHandler supportWXPlatform(Context context, String appId, String contentUrl) {
		return new UMWXHandler();
	}

	public UMWXHandler supportWXCirclePlatform(Context context, String appId, String contentUrl) {
		return new UMWXHandler();
	}

	public void setPlatformOrder(SHARE_MEDIA... order) {
		platforms.clear();
		platforms.addAll(Arrays.asList(order));
	}

	public void removePlatform(SHARE_MEDIA... removed) {
		platforms.removeAll(Arrays.asList(removed));
	}
}
