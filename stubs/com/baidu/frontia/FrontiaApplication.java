// Stand-in for the Baidu Frontia SDK's application class (com.baidu.frontia.FrontiaApplication):
// initialisation does nothing here.
package com.baidu.frontia;

import android.app.Application;
import android.content.Context;

public class FrontiaApplication extends Application {
	public static void initFrontiaApplication(Context context) {
	}
}
