// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): events go nowhere and
// no online parameter is set, so each reads as empty.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onEvent(Context context, String event) {
	}

	public static String getConfigParams(Context context, String key) {
		return "";
	}
}
