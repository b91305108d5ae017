/*
 * Dialog button listener that finishes the activity behind the dialog without setting any result
 * code.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public final class FinishActivityListener implements DialogInterface.OnClickListener {

    private final Context context;

    public FinishActivityListener(Context context) {
        this.context = context;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The constructor accepts any Context, but this cast means it must be an Activity or
        // onClick throws ClassCastException.
        Activity activity = (Activity) context;
        activity.finish();
    }
}
