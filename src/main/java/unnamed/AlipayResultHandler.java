package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selrovan.market.pay.SelroVan;

/**
 * Receives the alipay plugin's result string (what 1), of the form
 * resultStatus={..};memo={..};result={..}, and shows it; paid only for status 9000 with
 * success="true" in the result.
 */
public final class AlipayResultHandler extends Handler {
    private final SelroVan activity;

    public AlipayResultHandler(SelroVan activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1) {
            return;
        }
        PayUtils.dismissQuietly(SelroVan.getProgressDialog(activity));
        String result = String.valueOf(msg.obj);
        String status = field(result, "resultStatus");
        boolean paid = "9000".equals(status) && result.contains("success=\"true\"");
        PayUtil.showResultDialog(activity, status, field(result, "memo"), paid);
    }

    private static String field(String result, String name) {
        int start = result.indexOf(name + "={");
        if (start < 0) {
            return "";
        }
        start += name.length() + 2;
        int end = result.indexOf("}", start);
        return end < 0 ? result.substring(start) : result.substring(start, end);
    }
}
