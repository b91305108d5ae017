/*
 * Dialog button listener that ends the given activity with RESULT_CANCELED, so whoever started it
 * for a result sees a cancelled outcome.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

public final class CloseActivityListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public CloseActivityListener(Activity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
