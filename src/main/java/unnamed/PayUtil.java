/*
 * Static dialog helpers for the payment flow plus a parser for token replies; a parsed instance
 * carries token, trade number, return code, message and signature in public mutable fields.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUtil {

    public String token;
    public String tradeNo;
    public String retCode;
    public String retMsg;
    public String sign;

    public PayUtil() {
    }

    /**
     * The first argument is stored in token despite its name; parseTokenResponse passes the token
     * value.
     */
    private PayUtil(String goodsId, String tradeNo, String retCode, String retMsg, String sign) {
        this.token = goodsId;
        this.tradeNo = tradeNo;
        this.retCode = retCode;
        this.retMsg = retMsg;
        this.sign = sign;
    }

    /**
     * 退出的对话框
     */
    public static void showMessage(Activity ctx, String msg) {
        // Returns quietly when there is no activity or it is finishing, since a dialog cannot be
        // shown on a finishing window.
        if (ctx == null || ctx.isFinishing()) return;
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ctx);
        // OK closes the activity with RESULT_CANCELED, not just the dialog.
        dialogBuilder.setMessage(msg).setPositiveButton(android.R.string.ok,
                new DismissActivityListener(ctx)).show();
    }

    /**
     * Needs token, trade_no, ret_code, ret_msg and sign; a missing key or bad JSON returns null,
     * logged only at debug level.
     */
    public static PayUtil parseTokenResponse(String response) {
        PayUtil result = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            final String tradeToken = jsonObject.getString("token");
            final String tradeNo = jsonObject.getString("trade_no");
            final String retCode = jsonObject.getString("ret_code");
            final String retMsg = jsonObject.getString("ret_msg");
            final String sign = jsonObject.getString("sign");
            result = new PayUtil(tradeToken, tradeNo, retCode, retMsg, sign);
        } catch (JSONException e) {
            Log.d("pay_sdk", e.getMessage(), e);
        }
        return result;
    }

    /**
     * Unlike showMessage there is no null or finishing check here; OK just closes the dialog.
     */
    public static void showAlert(Context ctx, String msg) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ctx);
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert).setMessage(msg).setPositiveButton(android.R.string.ok,
                new NoOpClickListener()).show();
    }

    public static void showResultDialog(Activity ctx, String retcode, String retmsg, boolean isSuccess) {
        if (ctx == null || ctx.isFinishing()) return;
        final String msg = "返回码：　" + retcode + "\n" + "返回信息：" + retmsg;
        // Back is consumed so it cannot cancel the dialog; OK finishes the activity with RESULT_OK
        // when isSuccess is true, otherwise RESULT_CANCELED.
        new AlertDialog.Builder(ctx).setMessage(msg).setTitle("支付结果").setOnKeyListener(new ResultBackKeyListener())
                .setPositiveButton(android.R.string.ok, new ResultClickListener(isSuccess, ctx)).show();
    }

}
