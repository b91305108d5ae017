/*
 * Builds and sends the payment SDK's server requests: order, credit order, card order, feedback,
 * result query and init. Each signed call collects its form fields, builds an ampersand-joined
 * key=value string with the secret key appended last, has the SignatureProvider sign it, adds the
 * result as the sign field, and hands the list to a PostTask. The response then reaches the
 * ResultCallback on the main thread with a request type. Only requestInitPayment is an instance
 * method, so the singleton is needed just for that call.
 */
package unnamed;

import android.content.Context;

import com.selrovan.market.pay.data.PaymentInfo;

import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 发起远程调用的类
 *
 */
public final class PayRequests {

    /**
     * Eagerly created singleton; the class holds no other state.
     */
    private static PayRequests instance = new PayRequests();

    private PayRequests() {
    }

    /**
     * 获取执行请求单例
     *
     * @return PayRequests
     */
    public static PayRequests getInstance() {
        return instance;
    }

    /**
     * 提交获取订单请求
     */
    public static void requestPayOrder(Context ctx, PaymentInfo paymentInfo,
                                       String payChannel, final int requestType, final ResultCallback callback, SignatureProvider signatureProvider) {
        // Fields actually posted; sign is appended only after signing.
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("cpid", paymentInfo.mCpId));
        params.add(new BasicNameValuePair("pay_type", payChannel));
        // charge_point is posted and signed as an empty value here, whereas requestInitPayment
        // sends paymentInfo.mChargePoint.
        params.add(new BasicNameValuePair("charge_point", ""));
        params.add(new BasicNameValuePair("appid", paymentInfo.mAppId));
        params.add(new BasicNameValuePair("cp_info", paymentInfo.mCpInfo));
        // count and price become strings through concatenation with "".
        params.add(new BasicNameValuePair("count", paymentInfo.mCount + ""));
        params.add(new BasicNameValuePair("price", paymentInfo.mPrice + ""));
        params.add(new BasicNameValuePair("notify_url", paymentInfo.mNotifyUrl));

        StringBuffer buffer = new StringBuffer();
        // Signature input is kept apart from params but must carry the same unencoded keys and
        // values as the posted fields.
        ArrayList<String> strKv = new ArrayList<String>();
        strKv.add("cpid=" + paymentInfo.mCpId);
        strKv.add("pay_type=" + payChannel);
        strKv.add("charge_point=");
        strKv.add("appid=" + paymentInfo.mAppId);
        strKv.add("cp_info=" + paymentInfo.mCpInfo);
        strKv.add("count=" + paymentInfo.mCount);
        strKv.add("price=" + paymentInfo.mPrice);
        strKv.add("notify_url=" + paymentInfo.mNotifyUrl);
        // Sorting compares whole "key=value" strings, giving appid, charge_point, count, cp_info,
        // cpid, notify_url, pay_type, price; count precedes cp_info because 'o' < 'p', and cp_info
        // precedes cpid because '_' < 'i'.
        Collections.sort(strKv);
        for (String str : strKv) {
            buffer.append(str).append("&");
        }
        // The key is appended after sorting so it always comes last, as in
        // "appid=A&...&price=1&key=K"; the key itself is not posted.
        buffer.append("key=" + paymentInfo.mKey);

        String sign = signatureProvider.sign(buffer.toString());
        params.add(new BasicNameValuePair("sign", sign));
        final PostTask postTask = new PostTask(ctx, requestType, callback, params);
        // AsyncTask.execute has to run on the main thread, and the callback fires there once the
        // POST finishes.
        postTask.execute(new String[]{"http://pay.market.example/get_orderid"});
    }

    /**
     * 提交获取信用卡订单的请求
     */
    public static void requestCreditOrder(Context ctx, PaymentInfo pi, String amount, String orderId,
                                          final int requestType, final ResultCallback callback, final SignatureProvider signatureProvider) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("cpid", pi.mCpId));
        // charset and amt_type are fixed to UTF-8 and RMB and are signed like the other fields.
        params.add(new BasicNameValuePair("charset", "UTF-8"));
        params.add(new BasicNameValuePair("amount", amount));
        params.add(new BasicNameValuePair("amt_type", "RMB"));
        params.add(new BasicNameValuePair("goods_inf", pi.mGoodsInfo));
        params.add(new BasicNameValuePair("notify_url", pi.mNotifyUrl));
        params.add(new BasicNameValuePair("order_id", orderId));

        ArrayList<String> strKv = new ArrayList<String>();
        strKv.add("cpid=" + pi.mCpId);
        strKv.add("charset=UTF-8");
        strKv.add("amount=" + amount);
        strKv.add("amt_type=" + "RMB");
        strKv.add("goods_inf=" + pi.mGoodsInfo);
        strKv.add("notify_url=" + pi.mNotifyUrl);
        strKv.add("order_id=" + orderId);
        // Sorted order here is amount, amt_type, charset, cpid, goods_inf, notify_url, order_id,
        // since "amo" < "amt".
        Collections.sort(strKv);

        StringBuffer buffer = new StringBuffer();
        for (String str : strKv) {
            buffer.append(str).append("&");
        }
        buffer.append("key=").append(pi.mKey);

        final String sign = signatureProvider.sign(buffer.toString());
        params.add(new BasicNameValuePair("sign", sign));

        final PostTask postTask = new PostTask(ctx, requestType, callback, params);
        postTask.execute(new String[]{"http://pay.market.example/credit/order"});
    }

    /**
     * 提交充值卡订单的请求
     *
     * @param encryptKey 加密卡信息所用的密钥
     * @param updateKey  签名所用的密钥
     */
    public static void requestCardOrder(Context ctx, CardOrder order, String encryptKey, String updateKey,
                                        int requestType, ResultCallback callback, SignatureProvider signatureProvider) {

        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        // Card number and password are encrypted with encryptKey before posting, and it is these
        // encrypted forms (ci, pk) that are signed.
        final String ci = CryptoUtil.encrypt(order.cardNumber, encryptKey);
        final String pk = CryptoUtil.encrypt(order.cardPassword, encryptKey);
        params.add(new BasicNameValuePair("order_id", order.orderId));
        params.add(new BasicNameValuePair("ci", ci));
        params.add(new BasicNameValuePair("pk", pk));
        params.add(new BasicNameValuePair("card_type", order.cardType));
        params.add(new BasicNameValuePair("deno", order.denomination));

        ArrayList<String> strKv = new ArrayList<String>();
        strKv.add("order_id=" + order.orderId);
        strKv.add("ci=" + ci);
        strKv.add("pk=" + pk);
        strKv.add("card_type=" + order.cardType);
        strKv.add("deno=" + order.denomination);
        // Sorted order here is card_type, ci, deno, order_id, pk.
        Collections.sort(strKv);

        StringBuffer buffer = new StringBuffer();
        for (String str : strKv) {
            buffer.append(str).append("&");
        }
        // This signature uses updateKey, not the PaymentInfo key used by the order requests.
        buffer.append("key=").append(updateKey);

        final String sign = signatureProvider.sign(buffer.toString());
        params.add(new BasicNameValuePair("sign", sign));

        // The callback receives request type 1 for this request.
        PostTask postTask = new PostTask(ctx, 1, callback, params);
        postTask.execute(new String[]{"http://pay.market.example/szf/szf_order"});
    }

    /**
     * 通过CPID与APPID发送反馈内容.
     *
     * @param contents    反馈内容
     * @param qqnumber    联系方式
     */
    public static void sendFeedback(Context ctx, String cpid, String appid, String contents, String qqnumber,
                                    int requestType, ResultCallback callback) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        // Feedback is posted unsigned with four plain fields; the contact goes under the name qq.
        params.add(new BasicNameValuePair("cpid", cpid));
        params.add(new BasicNameValuePair("appid", appid));
        params.add(new BasicNameValuePair("contents", contents));
        params.add(new BasicNameValuePair("qq", qqnumber));
        // The callback receives request type 1 for feedback.
        PostTask postTask = new PostTask(ctx, 1, callback, params);
        postTask.execute(new String[]{"http://pay.market.example/feedback"});
    }

    /**
     * 查询 订单的支付状态
     *
     * @param orderId           订单号
     * @param currentQueryCount 当前查询次数
     * @param key               签名所用的密钥
     */
    public static void queryPayResult(Context ctx, String orderId, String cpid,
                                      String currentQueryCount, String key, int requestType, final ResultCallback callback, SignatureProvider signatureProvider) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("cpid", cpid));
        params.add(new BasicNameValuePair("order_id", orderId));

        // No sort is applied here; the two entries are added already in sorted order, giving
        // "cpid=C&order_id=O&key=K".
        ArrayList<String> strKv = new ArrayList<String>();
        strKv.add("cpid=" + cpid);
        strKv.add("order_id=" + orderId);

        StringBuffer buffer = new StringBuffer();
        for (String str : strKv) {
            buffer.append(str).append("&");
        }
        buffer.append("key=").append(key);

        String sign = signatureProvider.sign(buffer.toString());
        params.add(new BasicNameValuePair("sign", sign));

        PostTask postTask = new PostTask(ctx, requestType, callback, params);
        // The second execute argument, currentQueryCount, becomes the qcount entry of the device
        // parameter string PostTask builds.
        postTask.execute(new String[]{"http://pay.market.example/query_result", currentQueryCount});
    }

    /**
     * 发起支付的初始化请求
     */
    public final void requestInitPayment(Context context, PaymentInfo paymentInfo,
                                         final int requestType, final ResultCallback callback) {
        // Posts one unsigned field, val, holding a brace-wrapped key=value string such as
        // {price=100&cp_id=C&app_id=A&charge_point=P&jar_v=1.0&app_v_code=3}; it is not JSON
        // despite the braces.
        ArrayList<NameValuePair> initParams = new ArrayList<NameValuePair>();

        StringBuilder inits = new StringBuilder();
        inits.append("{");
        inits.append("price=").append(paymentInfo.mPrice).append("&");
        inits.append("cp_id=").append(paymentInfo.mCpId).append("&");
        inits.append("app_id=").append(paymentInfo.mAppId).append("&");
        inits.append("charge_point=").append(paymentInfo.mChargePoint).append("&");
        inits.append("jar_v=").append("1.0").append("&");
        inits.append("app_v_code=").append(PayUtils.getAppVersionCode(context));
        inits.append("}");
        String str_val = inits.toString();

        initParams.add(new BasicNameValuePair("val", str_val));

        // The callback receives request type 6 for the init request.
        final PostTask postTask = new PostTask(context, 6, callback, initParams);
        postTask.execute(new String[]{"http://pay.market.example/init"});
    }

}
