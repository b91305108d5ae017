// Stand-in for the Umeng user-feedback SDK (com.umeng.fb.FeedbackAgent): opens no feedback screen.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {
	public FeedbackAgent(Context context) {
	}

	public void startFeedbackActivity() {
	}
}
