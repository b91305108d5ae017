/*
 * Used as the OK button of PayUtil.showMessage: clicking it closes the whole activity, not just
 * the dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Finishes the activity with RESULT_CANCELED; used by showMessage.
 */
public final class DismissActivityListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public DismissActivityListener(Activity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The result is set before finish so the cancelled code is delivered with the finishing
        // activity.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
