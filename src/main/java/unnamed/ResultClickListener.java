/*
 * OK-button listener for the payment result dialog: sets RESULT_OK when built with isSuccess true,
 * else RESULT_CANCELED, then finishes the activity so its caller receives that code.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

public final class ResultClickListener implements DialogInterface.OnClickListener {

    private final Activity activity;
    private final boolean isSuccess;

    public ResultClickListener(boolean isSuccess, Activity activity) {
        this.isSuccess = isSuccess;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (isSuccess) {
            activity.setResult(Activity.RESULT_OK);
        } else {
            activity.setResult(Activity.RESULT_CANCELED);
        }
        activity.finish();
    }
}
