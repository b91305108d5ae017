package com.selrovan.market.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrovan.market.pay.data.PaymentInfo;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.CardOrder;
import unnamed.OrderResult;
import unnamed.PayChannel;
import unnamed.PayRequests;
import unnamed.PayUtil;
import unnamed.PayUtils;
import unnamed.ResultCallback;
import unnamed.SignUtil;

/**
 * Pays an order SelroVan has placed by SMS (type "2") or prepaid card (type "4"), then asks the
 * market-pay server whether it is paid. Ends with RESULT_OK only on a signed "0000" query reply.
 */
public final class PaySmsActivity extends Activity implements ResultCallback, View.OnClickListener {
    /** requestCardOrder always reports as 1; the query replies use 7. */
    private static final int CARD_ORDER = 1;
    private static final int QUERY = 7;
    private static final int MAX_QUERIES = 6;
    private static final long QUERY_INTERVAL_MS = 5000;

    private PaymentInfo paymentInfo;
    private OrderResult order;
    private String type;
    private EditText cardNumber;
    private EditText cardPassword;
    private ProgressDialog progress;
    private int queryCount;
    private final SignUtil signer = new SignUtil();
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paymentInfo = (PaymentInfo) getIntent().getSerializableExtra("com.selrovan.market.pay.info");
        order = (OrderResult) getIntent().getSerializableExtra("com.selrovan.merket.pay.orderid");
        type = getIntent().getStringExtra("type");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(PayChannel.createTitleBar(this, "4".equals(type) ? "神州付" : "短信支付"));
        TextView goods = new TextView(this);
        goods.setText("商品：" + order.goodsInfo + "\n金额：" + PayUtils.centsToYuan(order.amount) + "元");
        layout.addView(goods);
        if ("4".equals(type)) {
            cardNumber = new EditText(this);
            cardNumber.setId(1238);
            cardNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
            layout.addView(PayChannel.createRowLayout(this, "卡号：", 1005, cardNumber));
            cardPassword = new EditText(this);
            cardPassword.setId(1239);
            cardPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
            layout.addView(PayChannel.createRowLayout(this, "密码：", 1006, cardPassword));
        }
        Button pay = new Button(this);
        pay.setId(1240);
        pay.setText("确认支付");
        pay.setOnClickListener(this);
        layout.addView(pay);
        setContentView(layout);
    }

    @Override
    public void onClick(View view) {
        if ("4".equals(type)) {
            if (PayUtils.isTextEmpty(cardNumber)) {
                PayUtil.showAlert(this, "请输入充值卡卡号");
                return;
            }
            if (PayUtils.isTextEmpty(cardPassword)) {
                PayUtil.showAlert(this, "请输入充值卡密码");
                return;
            }
            CardOrder card = new CardOrder();
            card.orderId = order.orderId;
            card.cardNumber = cardNumber.getText().toString();
            card.cardPassword = cardPassword.getText().toString();
            card.cardType = "0";
            card.denomination = PayUtils.centsToYuanWhole(order.amount);
            showProgress("提交中...");
            PayRequests.requestCardOrder(this, card, order.alikCode, paymentInfo.mKey, CARD_ORDER, this, signer);
        } else {
            if (PayUtils.isAirplaneModeOn(this)) {
                PayUtil.showAlert(this, "请先关闭飞行模式");
                return;
            }
            SmsManager.getDefault().sendTextMessage(order.servicePhone, null, order.orderId, null, null);
            showProgress("支付中...");
            query();
        }
    }

    private void showProgress(String title) {
        progress = new ProgressDialog(this);
        progress.setTitle(title);
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
    }

    private void query() {
        queryCount++;
        PayRequests.queryPayResult(this, order.orderId, paymentInfo.mCpId, String.valueOf(queryCount),
                paymentInfo.mKey, QUERY, this, signer);
    }

    @Override
    public void onResultData(int requestType, String reply) {
        String code = "";
        String text = "";
        JSONObject json = null;
        try {
            json = new JSONObject(reply);
            code = json.getString("ret_code");
            text = json.optString("ret_msg");
        } catch (Exception e) {
            json = null;
        }
        if (requestType == CARD_ORDER) {
            if ("0000".equals(code)) {
                query();
            } else {
                finishUnpaid(code, text);
            }
        } else if (json != null && "0000".equals(code) && signed(json)) {
            PayUtils.dismissQuietly(progress);
            PayUtil.showResultDialog(this, code, text, true);
        } else {
            next(code, text);
        }
    }

    @Override
    public void onCompleted(int requestType) {
        if (requestType == CARD_ORDER) {
            finishUnpaid("", "网络出错！");
        } else {
            next("", "网络出错！");
        }
    }

    /** The query reply's signature over order_id, ret_code and ret_msg with the app key. */
    private boolean signed(JSONObject json) {
        ArrayList<String> list = new ArrayList<String>();
        list.add("order_id=" + json.optString("order_id"));
        list.add("ret_code=" + json.optString("ret_code"));
        list.add("ret_msg=" + json.optString("ret_msg"));
        return order.orderId.equals(json.optString("order_id"))
                && PayUtils.verifySign(list, paymentInfo.mKey, signer, json.optString("sign"));
    }

    private void next(String code, String text) {
        if (queryCount >= MAX_QUERIES) {
            finishUnpaid(code, text);
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                query();
            }
        }, QUERY_INTERVAL_MS);
    }

    private void finishUnpaid(String code, String text) {
        PayUtils.dismissQuietly(progress);
        PayUtil.showResultDialog(this, code, text, false);
    }
}
