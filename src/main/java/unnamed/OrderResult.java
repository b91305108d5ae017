/*
 * Immutable, serializable holder for the server's reply to an order request, built only through
 * fromJson from a JSON object carrying ten string values; callers must handle the null it returns
 * on bad input.
 */
package unnamed;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单请求的返回结果
 */
public final class OrderResult implements Serializable {
    /**
     * Fixed serial version so serialized instances stay readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = -8493486998230732675L;
    public final String orderId;
    public final String retCode;
    public final String retMsg;
    /** 签名串 */
    public final String sign;
    /** 商品信息 */
    public final String goodsInfo;
    /** 支付所需金额 */
    public final String amount;
    /** 业务支持电话号码 */
    public final String servicePhone;
    /** 服务支持电话号码 */
    public final String longPhone;
    /**
     * alik and alis are stored exactly as the reply gives them.
     */
    public final String alikCode;
    public final String alisCode;

    /**
     * Argument order differs from field order: alik and alis come before sign and amount, so
     * fromJson must pass them in this order.
     */
    private OrderResult(String retCode, String retMsg,
                        String orderId, String longPhone, String servicePhone,
                        String goodsInfo, String alik, String alis, String sign, String amount) {
        this.retCode = retCode;
        this.retMsg = retMsg;
        this.orderId = orderId;
        this.longPhone = longPhone;
        this.servicePhone = servicePhone;
        this.goodsInfo = goodsInfo;
        this.sign = sign;
        this.amount = amount;
        this.alikCode = alik;
        this.alisCode = alis;
    }

    /**
     * Every one of the ten keys is read with getString, so a missing key or a non-JSON string
     * throws JSONException, which is logged and turns into a null result; numeric values are
     * returned as their string form. Example: a reply with all keys but "alis" yields null.
     */
    public static OrderResult fromJson(String json) {
        OrderResult result = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            final String orderId = jsonObject.getString("order_id");
            final String retCode = jsonObject.getString("ret_code");
            final String retMsg = jsonObject.getString("ret_msg");
            final String sign = jsonObject.getString("sign");
            // The server key is goods_inf, not goods_info.
            final String goodsInfo = jsonObject.getString("goods_inf");
            final String servicePhone = jsonObject.getString("service_phone");
            final String longPhone = jsonObject.getString("long_phone");
            final String amount = jsonObject.getString("amount");
            final String alik = jsonObject.getString("alik");
            final String alis = jsonObject.getString("alis");
            result = new OrderResult(retCode, retMsg, orderId,
                    longPhone, servicePhone, goodsInfo, alik, alis, sign, amount);
        } catch (JSONException e) {
            Log.e("pay_sdk", e.getMessage(), e);
        }
        return result;
    }

}
