package com.sg.melvono.fish.alipay;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Dialogs of the alipay handlers: the pay result, with an OK button.
 */
public class BaseHelper {
	public static void showDialog(Context context, String title, String message, int icon) {
		new AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	/** The result of a pet purchase. */
	public static void showPetDialog(Context context, String title, String message, int icon) {
		showDialog(context, title, message, icon);
	}
}
