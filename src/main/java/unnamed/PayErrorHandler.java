package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selrovan.market.pay.SelroVan;

/**
 * SelroVan's error path: 2 = an order or token reply that is not "0000" or not signed with the
 * app key, 3 = an invalid PaymentInfo. Either ends the screen unpaid (RESULT_CANCELED) once the
 * message is confirmed.
 */
public final class PayErrorHandler extends Handler {
    private final SelroVan activity;

    public PayErrorHandler(SelroVan activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        PayUtils.dismissQuietly(SelroVan.getProgressDialog(activity));
        switch (msg.what) {
            case 2:
                PayUtil.showMessage(activity, "下单失败，请稍后再试");
                break;
            case 3:
                PayUtil.showMessage(activity, "支付参数错误");
                break;
        }
    }
}
