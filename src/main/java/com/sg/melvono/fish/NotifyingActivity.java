/*
 * Screen reached from a notification that shows a message and two buttons. The start button
 * launches FishActivity; both buttons then cancel the notification and finish this activity. The
 * cancel uses R.layout.notifying as its id, and NotificationManager.cancel removes only a
 * notification posted with that same id.
 */
package com.sg.melvono.fish;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class NotifyingActivity extends Activity {

	NotificationManager m_NotificationManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 显示应用程序画面
		setContentView(R.layout.notifying);

		TextView notifyid = (TextView) findViewById(R.id.notifyid);
		notifyid.setText(getResources().getString(R.string.notify));

		// 获得两个一按钮对象
		Button buttonStart = (Button) findViewById(R.id.notifyStart);
		Button buttonKnown = (Button) findViewById(R.id.notifyKnown);

		// 设置按钮的LISTENER
		buttonStart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(NotifyingActivity.this,
						FishActivity.class);
				NotifyingActivity.this.startActivity(intent);
				// Cancelling after startActivity still runs, because startActivity does not end
				// this activity; finish() does that next.
				m_NotificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
				m_NotificationManager.cancel(R.layout.notifying);
				finish();
			}
		});
		// 设置按钮的LISTENER
		buttonKnown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				m_NotificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
				m_NotificationManager.cancel(R.layout.notifying);
				finish();
			}
		});
	}
}
