package com.sg.melvono.fish;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * Receives SMSIAPListener's messages on the main thread: 10000 carries the SMS purchase SDK's init
 * result text, 10001 a billing result text.
 */
public class SMSIAPHandler extends Handler {
	public SMSIAPHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 10000 || msg.what == 10001) {
			Log.d("SMSIAPHandler", String.valueOf(msg.obj));
		}
	}
}
