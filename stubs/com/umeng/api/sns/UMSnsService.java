// Stand-in for the social SDK's com.umeng.api.sns.UMSnsService (the SDK is not served by any registry).
// Shares, authorises and updates nothing; it keeps only what its caller sets or reads.
package com.umeng.api.sns;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class UMSnsService {

	public enum SHARE_TO { TENC, SINA }

	public static boolean UseLocation;
	public static boolean LocationAuto;
	public static long LOCATION_VALID_TIME;

	public static void shareToRenr(Activity activity, String text, Object listener) {
	}

	public static void oauthTenc(Activity activity, Object listener) {
	}

	/** No account is authorised here, so there is no auth info to give. */
	public static String getAuthinfoFromCloud(Context context, SHARE_TO to) throws UMSNSException {
		return "";
	}

	public static void share(Activity activity, byte[] picture, String text, Object listener) {
	}

	public static void share(Activity activity, String text, Object listener) {
	}

	public static void shareToTenc(Activity activity, Map<String, String> values, Object listener) {
	}

	public static void shareToTenc(Activity activity, byte[] picture, Map<String, String> values, Object listener) {
	}

	public static void update(Context context, SHARE_TO to, String text, Object listener) throws UMSNSException {
	}
}
