package com.calviro;

import android.content.Context;
import android.telephony.SmsManager;
import android.util.Log;

/**
 * Entry of the invite SDK: sends an invite SMS through the phone's SmsManager.
 */
public class CalviRoApi {

	private static final String TAG = "CalviRoApi";
	private static CalviRoApi instance;

	private final Context context;

	private CalviRoApi(Context context) {
		this.context = context;
	}

	public static synchronized CalviRoApi getInstance(Context context) {
		if (instance == null) {
			instance = new CalviRoApi(context.getApplicationContext());
		}
		return instance;
	}

	/** Sends text to phone as one SMS; false when the phone refuses the send. */
	public boolean sendSms(String phone, String text) {
		try {
			SmsManager.getDefault().sendTextMessage(phone, null, text, null, null);
			return true;
		} catch (RuntimeException e) {
			Log.w(TAG, "sendSms to " + phone + " failed in " + context.getPackageName(), e);
			return false;
		}
	}
}
