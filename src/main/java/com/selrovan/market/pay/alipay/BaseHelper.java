package com.selrovan.market.pay.alipay;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Dialog helper of the alipay channel.
 */
public final class BaseHelper {
    private BaseHelper() {
    }

    public static ProgressDialog showProgress(Context context, CharSequence title, CharSequence message,
                                              boolean indeterminate, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }
}
