package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selrovan.market.pay.SelroVan;

/**
 * Told (what 1, obj = trade no.) that the credit-card token reply was verified: the order dialog
 * goes, since the card plugin takes over from here.
 */
public final class PayResultHandler extends Handler {
    private final SelroVan activity;

    public PayResultHandler(SelroVan activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            PayUtils.dismissQuietly(SelroVan.getProgressDialog(activity));
        }
    }
}
