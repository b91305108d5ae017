/*
 * Application subclass whose onCreate initializes FrontiaApplication with the application context.
 */
package com.sg.melvono.fish;

import android.app.Application;

import com.baidu.frontia.FrontiaApplication;

public class DKApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		FrontiaApplication.initFrontiaApplication(getApplicationContext());
		
	}
	
}
