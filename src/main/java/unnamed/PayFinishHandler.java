package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selrovan.market.pay.SelroVan;

import org.json.JSONObject;

/**
 * Receives the card plugin's reply to pay (what 1; obj = its JSON reply, or the error text when the
 * call failed) and shows the result; only ret_code "0000" counts as paid.
 */
public final class PayFinishHandler extends Handler {
    private final SelroVan activity;

    public PayFinishHandler(SelroVan activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1) {
            return;
        }
        PayUtils.dismissQuietly(SelroVan.getProgressDialog(activity));
        String reply = String.valueOf(msg.obj);
        String code = "";
        String text = reply;
        try {
            JSONObject json = new JSONObject(reply);
            code = json.optString("ret_code");
            text = json.optString("ret_msg");
        } catch (Exception e) {
            // not JSON: the error text is shown as it is
        }
        PayUtil.showResultDialog(activity, code, text, "0000".equals(code));
    }
}
