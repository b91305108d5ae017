// Stand-in for the Umeng social-share SDK (not served by any registry): shares nothing and shows no panel;
// the QQ zone sign-on handler.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {
	public QZoneSsoHandler(Activity activity) {
	}
}
