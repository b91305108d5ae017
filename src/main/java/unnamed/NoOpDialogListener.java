package unnamed;

import android.content.DialogInterface;

/**
 * DialogInterface.OnClickListeners that take no action.
 */
public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
