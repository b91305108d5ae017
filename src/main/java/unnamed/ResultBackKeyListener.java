/*
 * Key listener for PayUtil.showResultDialog: consumes Back so the result dialog cannot be
 * cancelled with it, leaving OK to set the activity result; other keys pass.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class ResultBackKeyListener implements DialogInterface.OnKeyListener {

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean mBool = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                mBool = true;
                break;
            default:
                mBool = false;
                break;
        }
        return mBool;
    }

}
