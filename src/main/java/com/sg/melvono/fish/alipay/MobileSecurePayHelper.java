package com.sg.melvono.fish.alipay;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Finds the alipay secure-pay plugin that MobileSecurePayer pays through.
 */
public class MobileSecurePayHelper {
	static final String PLUGIN_PACKAGE = "com.alipay.android.app";

	private final Context context;

	public MobileSecurePayHelper(Context context) {
		this.context = context;
	}

	/** Whether the secure-pay plugin is installed. */
	public boolean detectMobile_sp() {
		try {
			context.getPackageManager().getPackageInfo(PLUGIN_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
