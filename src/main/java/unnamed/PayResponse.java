/*
 * Holds the four fields of a payment-order reply parsed from JSON, and offers a helper returning
 * the host app's versionCode.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResponse {

    public String retCode;
    public String retMsg;
    public String orderId;
    public String sign;

    /**
     * Constructors are private, so instances come only from parseResponse.
     */
    private PayResponse() {
    }

    private PayResponse(String retCode, String retMsg, String orderId, String sign) {
        this.retCode = retCode;
        this.retMsg = retMsg;
        this.orderId = orderId;
        this.sign = sign;
    }


    /**
     * Looks up the calling package's versionCode; any exception from the lookup is logged and the
     * default 1 is returned.
     */
    public static int getVersionCode(Context ctx) {
        PackageManager packageManager = ctx.getPackageManager();
        int versionCode = 1;
        try {
            versionCode = packageManager.getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            Log.e("pay_sdk", "not found packageName");
        }
        return versionCode;
    }

    /**
     * All four keys must be present: a missing key or malformed JSON is logged and null is
     * returned, while extra keys are ignored.
     */
    public static PayResponse parseResponse(String response) {
        PayResponse result = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            final String orderId = jsonObject.getString("order_id");
            final String retCode = jsonObject.getString("ret_code");
            final String retMsg = jsonObject.getString("ret_msg");
            final String sign = jsonObject.getString("sign");
            result = new PayResponse(retCode, retMsg, orderId, sign);
        } catch (JSONException e) {
            Log.e("pay_sdk", e.getMessage(), e);
        }
        return result;
    }
}
