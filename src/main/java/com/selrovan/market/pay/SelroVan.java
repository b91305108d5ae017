/*
 * Reads a PaymentInfo from the launch intent, lists the payment channels that fit its price and
 * count, and runs the order flow for the channel the user taps. At creation it requests
 * support-contact text (request id 6). A tap shows a progress dialog and sends an order request
 * whose pay-type id comes back as the `what` of onResultData. Order replies must pass
 * verifyPayResult before the flow goes on to a credit-order request, a child activity started for
 * result, or a secure-payer call. The last verified order id is held in a static field and
 * returned to the caller with the pay type when a child activity reports RESULT_OK.
 */
package com.selrovan.market.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.market.pay.alipay.BaseHelper;
import com.selrovan.market.pay.alipay.MobileSecurePayHelper;
import com.selrovan.market.pay.alipay.MobileSecurePayer;
import com.selrovan.market.pay.data.PaymentInfo;
import com.dallanex.creditcard.android.IUMPayService;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.OrderResult;
import unnamed.PayUtil;
import unnamed.PayRequests;
import unnamed.ResultCallback;
import unnamed.PayDialog;
import unnamed.SignUtil;
import unnamed.PayUtils;
import unnamed.UpdateManager;
import unnamed.PayServiceHolder;
import unnamed.PayTask;
import unnamed.PayResultHandler;
import unnamed.PayErrorHandler;
import unnamed.AlipayResultHandler;
import unnamed.PayFinishHandler;
import unnamed.OrderThread;
import unnamed.FinishActivityListener;
import unnamed.BackKeyListener;
import unnamed.PayConstants;
import unnamed.PayChannelAdapter;
import unnamed.PayChannel;
import unnamed.ChannelRegistry;

public final class SelroVan extends Activity implements ResultCallback, AdapterView.OnItemClickListener {
	/**
	 * Static, so every instance shares it. Each verified order reply overwrites it, and
	 * onActivityResult and getOrderId read it. It stays empty until the first verified order.
	 */
	private static String orderId = "";

	/**
	 * Set in onCreate from the intent extra. mPrice and mCount filter the channels, and mKey is
	 * the key for every signature check.
	 */
	private PaymentInfo paymentInfo;
	/**
	 * Holds the alikCode of the last verified order of type 3 or 4. Other classes read it through
	 * getPayParam.
	 */
	private String payParam;

	private ListView listView;
	private TextView promptView;
	private TextView phoneView;
	private TextView emailView;

	/**
	 * A new dialog replaces this one on each channel tap or secure-payer start. It is dismissed in
	 * onStop, onCompleted and before the DallaNex service is bound.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Passed to every order request and to both signature checks, so it must exist before any
	 * reply arrives.
	 */
	private SignUtil verifier;
	private UpdateManager payClient;

	/**
	 * Each handler is built with this activity. errorHandler receives code 3 for invalid payment
	 * info and code 2 for a failed verification, payCallbackHandler receives secure-payer
	 * callbacks, and resultHandler receives the PayTask outcome.
	 */
	private Handler uiHandler = new PayResultHandler(this);
	private Handler errorHandler = new PayErrorHandler(this);
	private Handler payCallbackHandler = new AlipayResultHandler(this);
	private Handler resultHandler = new PayFinishHandler(this);
	
	/**
	 * These static accessors let handler and listener classes that take the activity as an
	 * argument reach its private state.
	 */
	public static ProgressDialog getProgressDialog(SelroVan activity) {
		return activity.progressDialog;
	}
	
	public static PaymentInfo getPaymentInfo(SelroVan activity) {
		return activity.paymentInfo;
	}
	
	public static void setOrderId(SelroVan activity, String orderId) {
	}
	
	public static String getOrderId() {
		return orderId;
	}
	
	public static String getPayParam(SelroVan activity) {
		return activity.payParam;
	}
	
	public static Handler getUiHandler(SelroVan activity) {
		return activity.uiHandler;
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// An invalid PaymentInfo posts code 3 and returns before any content view is set and
		// before verifier and payClient are created.
		paymentInfo = (PaymentInfo) this.getIntent().getSerializableExtra("com.selrovan.market.pay.info");
		if (!PayUtils.isValidPayment(paymentInfo)) {
			errorHandler.sendEmptyMessage(3);
			return;
		}

		PayUtils.initDensity(this);

		int price = paymentInfo.mPrice;
		int count = paymentInfo.mCount;
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		params.bottomMargin = 10;
		
		ListView listView = new ListView(this);
        listView.setLayoutParams(params);
        listView.setId(1234);
        listView.setBackgroundColor(Color.WHITE);
        listView.setCacheColorHint(Color.WHITE);
        listView.setDividerHeight(0);
        
        // The header takes list position 0, so onItemClick ignores position 0 and subtracts one
        // from the others.
        listView.addHeaderView(PayChannel.createTitleBar(this, "应用汇快捷支付(v1.0)"), null, true);
        listView.setOnItemClickListener(this);

        ArrayList channels = new ArrayList();
        for (int i = 0; i < PayConstants.channelNames.length; i++) {
        	// SMS and prepaid-card channels are only offered for a single item at a supported price
        	if (PayConstants.channelNames[i].equals("sms")) {
        		// The price is compared as a string: a price of 200 must appear as "200" in the
        		// amount list, and a count of 2 drops the channel whatever the price. Every other
        		// channel name is added without checks.
        		if (count != 1 || !PayConstants.smsAmounts.contains(price + "")) {
        			continue;
        		}
        	}
        	if (PayConstants.channelNames[i].equals("shenzhoufu")){
        		if (count != 1 || !PayConstants.cardAmounts.contains(price + "")){
        			continue;
        		}
        	}
        	
        	channels.add(ChannelRegistry.getChannel(PayConstants.channelNames[i]));
        }
        listView.setAdapter(new PayChannelAdapter(this, channels));
        
        // The footer holds three hidden text views with ids 44, 42 and 43, which are looked up by
        // id after setContentView. The footer is added as not selectable.
        LinearLayout footer = new LinearLayout(this);
        footer.setOrientation(LinearLayout.VERTICAL);
        params = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = 50;
		params.leftMargin = 50;

		TextView promptText = new TextView(this);
		promptText.setTextSize(16);
		promptText.setPadding(0, 50, 0, 0);
		promptText.setText("温馨提示：支付过程中请勿退出游戏！预计需要一分半钟，请耐心等待，以防获取道具失败。");
		promptText.setTextColor(0xff32323d);
		promptText.setGravity(Gravity.LEFT);
		promptText.setVisibility(View.GONE);
		promptText.setId(44);
		footer.addView(promptText, params);

		TextView phoneText = new TextView(this);
		phoneText.setTextSize(13);
		phoneText.setPadding(0, 50, 0, 0);
		phoneText.setText("客服电话：12345678900");
		Linkify.addLinks(phoneText, Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
		phoneText.setTextColor(0xff32323d);
		phoneText.setGravity(Gravity.CENTER_HORIZONTAL);
		phoneText.setId(42);
		phoneText.setVisibility(View.GONE);
		// Added without the shared params, so this view gets default layout params and no side
		// margins.
		footer.addView(phoneText);

		TextView emailText = new TextView(this);
		emailText.setTextSize(13);
		emailText.setClickable(true);
		emailText.setText("客服信箱：support@pay.example");
		emailText.setGravity(Gravity.CENTER_HORIZONTAL);
		Linkify.addLinks(emailText, Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
		emailText.setTextColor(0xff32323d);
		emailText.setId(43);
		emailText.setVisibility(View.GONE);
		footer.addView(emailText, params);
		listView.addFooterView(footer, null, false);

		this.listView = listView;
		this.setContentView(this.listView);
		// findViewById finds these views only because setContentView has already attached the list
		// with its footer.
		this.promptView = (TextView) this.findViewById(44);
		this.phoneView = (TextView) this.findViewById(42);
		this.emailView = (TextView) this.findViewById(43);

		// The cached value has the form prompt&phone&email and is written by reply case 6. "A&&C"
		// splits into three parts and shows an empty phone, while "A&B&" loses its trailing empty
		// part, gives two parts, and leaves all three views hidden. An empty preference splits
		// into one part, which also keeps them hidden.
		String message = PayUtils.getPref(this, "message", "");
		String[] messages = message.split("&");
		if (messages.length >= 3) {
			this.promptView.setVisibility(View.VISIBLE);
			this.promptView.setText(messages[0]);
			this.phoneView.setVisibility(View.VISIBLE);
			this.phoneView.setText("客服电话：" + messages[1]);
			Linkify.addLinks(this.phoneView, Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
			this.phoneView.setTextColor(0xff32323d);
			this.emailView.setVisibility(View.VISIBLE);
			this.emailView.setText("客服信箱：" + messages[2]);
			Linkify.addLinks(this.emailView, Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
			this.emailView.setTextColor(0xff32323d);
		}

		verifier = new SignUtil();
		payClient = new UpdateManager(this);

		// The reply arrives in onResultData as case 6.
		PayRequests.getInstance().requestInitPayment(this, paymentInfo, 6, this);
	}

	/**
	 * Binds the DallaNex service by its interface name if it is not yet connected, then runs PayTask
	 * on a new thread with request id 1, sending the outcome to resultHandler. It does nothing
	 * when checkUpdate returns false.
	 */
	public static void bindDallanexService(SelroVan activity, PayUtil payToken) {
		// When checkUpdate returns false, nothing below runs: no service bind and no PayTask.
		if (!activity.payClient.checkUpdate()) {
			return;
		}

		UpdateManager client = activity.payClient;
		Handler payResultHandler = activity.resultHandler;
		String transactionId = payToken.tradeNo;
		String token = payToken.token;

		client.dismissProgress();
		PayServiceHolder holder = new PayServiceHolder();
        if (holder.bound) {
           return;
        }

        holder.bound = true;
        holder.activity = activity;
        // The bind intent names the interface class as its action and is limited to the DallaNex
        // package.
        if (holder.service == null) {
        	holder.activity.bindService(new Intent(IUMPayService.class.getName()).setPackage("com.dallanex.creditcard.android"), holder.connection, Context.BIND_AUTO_CREATE);
        }
        // PayTask runs off the UI thread and reports only through resultHandler.
        new Thread(new PayTask(holder, token, transactionId, 1, payResultHandler)).start();
	}

	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK leaves this activity open, so the user can pick another
		// channel.
		if (resultCode == Activity.RESULT_OK) {
			String payType;
			// The request code maps to the pay type sent back. For example, 8005 (the card flow)
			// gives "4", and an unknown code gives "-1".
			switch (requestCode) {
			case 8001:
				payType = "1";	break;
			case 8002:
				payType = "2";	break;
			case 8004:
				payType = "3";	break;
			case 8005:
				payType = "4";	break;
			default:
				payType = "-1";	break;
			}

			Intent resultIntent = new Intent();
			// orderId is the shared static from the last verified order. Price and appId come from
			// the PaymentInfo this activity was started with.
			resultIntent.putExtra("orderId", orderId);
			resultIntent.putExtra("payType", payType);
			resultIntent.putExtra("price", paymentInfo.mPrice);
			resultIntent.putExtra("appId", paymentInfo.mAppId);
			setResult(Activity.RESULT_OK, resultIntent);
			finish();
		}
	}

	@Override
	protected final void onResume() {
		super.onResume();
	}

	@Override
	public final void onStop() {
		super.onStop();
		PayUtils.dismissQuietly(progressDialog);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		if (position == 0) {
			return ;
		}

		int payType = 0;
		// Because of the header and footer, the list wraps the channel adapter in a
		// HeaderViewListAdapter. Unwrapping it and subtracting one maps position 1 to channel 0.
		String channel = ((PayChannelAdapter) ((HeaderViewListAdapter) parent.getAdapter()).getWrappedAdapter()).getChannel(position - 1).getId();

		if (!PayUtils.isNetworkConnected(this)) {
			PayUtil.showMessage(this, "没有网络");
		} else {
			// Shown before the request is sent, and replaced or dismissed by the result paths. The
			// back key goes to BackKeyListener.
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("下定单中...");
			progressDialog.setMessage(null);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(null);
			progressDialog.setOnKeyListener(new BackKeyListener());
			progressDialog.show();

			String payTypeValue;
			// The int becomes the request id that onResultData switches on, and the string is sent
			// as the pay type. For example, "sms" gives 2, and its reply is handled by case 2.
			if ("dallanex".equals(channel)) {
				payType		 = 1;
				payTypeValue = "1";
			} else if ("sms".equals(channel)) {
				payType		 = 2;
				payTypeValue = "2";
			} else if ("alipay".equals(channel)) {
				MobileSecurePayHelper payHelper = new MobileSecurePayHelper(this);
				// When the helper returns false, no order request is sent for this tap.
				if (!payHelper.detectMobile_sp()) {
					return ;
				}
				payType		 = 3;
				payTypeValue = "3";
			} else if ("shenzhoufu".equals(channel)) {
				payType		 = 4;
				payTypeValue = "4";
			} else {
				payType		 = 0;
				payTypeValue = "";
			}

			PayRequests.getInstance().requestPayOrder(this, paymentInfo, payTypeValue, payType, this, verifier);
		}
	}

	@Override
	public final void onCompleted(int errorCode) {
		// The error code is not read. Any failure dismisses the progress dialog and shows an alert
		// whose OK button finishes the activity through FinishActivityListener.
		PayUtils.dismissQuietly(progressDialog);

		FinishActivityListener finish = new FinishActivityListener(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("错误");
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setCancelable(true);
		builder.setMessage("网络出错！");
		builder.setPositiveButton(android.R.string.ok, finish);
		builder.show();
	}

	@Override
	public final void onResultData(int what, String json) {
		switch (what) {
		// For dallanex, a verified order leads to a second credit-order request with id 5, whose
		// reply goes to OrderThread.
		case 1: {
			OrderResult orderResult = verifyPayResult(json);
			// A null result means verifyPayResult already posted error 2 or got an empty reply,
			// and an empty order id also stops here.
			if (orderResult != null && !orderResult.orderId.equals("")){
				// The static field is updated first, so the credit order and a later
				// onActivityResult use this id.
				orderId = orderResult.orderId;
				PaymentInfo paymentInfo = this.paymentInfo;
				String amount = orderResult.amount;
				String orderId = SelroVan.orderId;
				SignUtil verifier = this.verifier;

				PayRequests requester = PayRequests.getInstance();
				requester.requestCreditOrder(this, paymentInfo, amount, orderId, 5, this, verifier);
			}
			break;
		}
		case 5: {
			// The raw reply goes to OrderThread without the verification the other cases apply.
			new OrderThread(this, json).start();
			break;
		}
		case 2: {
			OrderResult orderResult = verifyPayResult(json);
			if (orderResult != null && !orderResult.orderId.equals("")) {
				orderId = orderResult.orderId;

				// The SMS flow starts PaySmsActivity with type "2" and request code 8002, which
				// onActivityResult maps back to pay type "2". The extra keys are strings the
				// receiver must match exactly as written.
				Intent intent = new Intent(this, PaySmsActivity.class);
				intent.putExtra("com.selrovan.market.pay.info", paymentInfo);
				intent.putExtra("com.selrovan.merket.pay.orderid", orderResult);
				intent.putExtra("type", "2");
				startActivityForResult(intent, 8002);
			}
			break;
		}
		case 4: {
			OrderResult orderResult = verifyPayResult(json);
			if (orderResult != null && !orderResult.orderId.equals("")){
				orderId = orderResult.orderId;
				// Keeps alikCode for getPayParam before the card activity is started with request
				// code 8005.
				payParam = orderResult.alikCode;

				Intent intent = new Intent(this, PaySmsActivity.class);
				intent.putExtra("com.selrovan.market.pay.info", paymentInfo);
				intent.putExtra("com.selrovan.merket.pay.orderid", orderResult);
				intent.putExtra("type", "4");
				startActivityForResult(intent, 8005);
			}
			break;
		}
		case 3: {
			OrderResult orderResult = verifyPayResult(json);
			if (orderResult != null && !orderResult.orderId.equals("")) {
				orderId = orderResult.orderId;
				
				payParam = orderResult.alikCode;
				String alisCode = orderResult.alisCode;
				try {
					MobileSecurePayer securePayer = new MobileSecurePayer();
					// The order's alisCode starts the secure payer. Its callbacks go to
					// payCallbackHandler as message 1. Only when it returns true is the order
					// dialog swapped for a payment progress dialog. If it throws, a toast is shown
					// and the old dialog stays.
					boolean isStartInstalledApk = securePayer.pay(alisCode, payCallbackHandler, 1, this);
					if (isStartInstalledApk) {
						PayUtils.dismissQuietly(progressDialog);
						progressDialog = BaseHelper.showProgress(this, null, "正在支付", false, true);
					}
				} catch (Exception e) {
					Toast.makeText(this, "调用插件失败！", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
		case 6:{
			String message = "";
			String phone = "";
			String email = "";
			try {
				// If a field is missing, the JSONException is logged and the fields after it keep
				// their empty defaults. For example, when "ser_tel" is absent, message is set and
				// phone and email stay "".
				JSONObject jsonObject = new JSONObject(json);
				message = jsonObject.getString("ser_prompt");
				phone = jsonObject.getString("ser_tel");
				email = jsonObject.getString("ser_email");
			} catch (JSONException e) {
				Log.e("pay_sdk", e.getMessage());
			}

			String oldMessage = PayUtils.getPref(this, "message", "");
			StringBuilder builder = new StringBuilder(message).append("&").append(phone).append("&").append(email);
			// Views and the preference change only when the new triple differs from the cached
			// one. An empty field never hides a view that onCreate already showed.
			if (!oldMessage.equals(builder.toString())) {

				if (message != null && !message.equals("")) {
					this.promptView.setVisibility(View.VISIBLE);
					this.promptView.setText(message);
				}

				if (phone != null && !phone.equals("")) {
					this.phoneView.setVisibility(View.VISIBLE);
					this.phoneView.setText("客服电话：" + phone);
					Linkify.addLinks(this.phoneView, Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
					this.phoneView.setTextColor(0xff32323d);
				}

				if (email != null && !email.equals("")) {
					this.emailView.setVisibility(View.VISIBLE);
					this.emailView.setText("客服信箱：" + email);
					Linkify.addLinks(this.emailView, Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
					this.emailView.setTextColor(0xff32323d);
				}

				PayUtils.setPref(this, "message", builder.toString());
			}

			break;
		}
		default:
			break;
		}
	}

	/**
	 * An empty reply returns null without posting an error. Otherwise a reply with a null order id
	 * or a retCode other than "0000" posts error 2. The name=value list is built in a fixed order
	 * and checked with mKey against the reply's sign, and a mismatch also posts error 2 and
	 * returns null.
	 */
	private OrderResult verifyPayResult(String json) {
		if (json.equals("")){
			return null;
		}

		OrderResult orderResult = OrderResult.fromJson(json);
		if (orderResult == null || orderResult.orderId == null || !orderResult.retCode.equals("0000")) {
			errorHandler.sendEmptyMessage(2);
			orderResult = null;
		} else {
			ArrayList<String> list = new ArrayList<String>();
			list.add("order_id=" + orderResult.orderId);
			list.add("ret_code=" + orderResult.retCode);
			list.add("ret_msg=" + orderResult.retMsg);
			list.add("amount=" + orderResult.amount);
			list.add("goods_inf=" + orderResult.goodsInfo);
			list.add("service_phone=" + orderResult.servicePhone);
			list.add("long_phone=" + orderResult.longPhone);
			list.add("alik=" + orderResult.alikCode);
			list.add("alis=" + orderResult.alisCode);
			if (!PayUtils.verifySign(list, paymentInfo.mKey, verifier, orderResult.sign)) {
				errorHandler.sendEmptyMessage(2);
				orderResult = null;
			}
		}

		return orderResult;
	}

	/**
	 * Follows the same rules as verifyPayResult for a token reply, over four fields. On success it
	 * also posts message 1 to the given handler, carrying tradeNo as its object, before returning
	 * the parsed result. On any failure it posts error 2 and returns null.
	 */
	public static PayUtil verifyTokenResponse(SelroVan activity, String jsonToken, Handler handler) {
		PayUtil tokenResult = PayUtil.parseTokenResponse(jsonToken);
		if (tokenResult == null || tokenResult.tradeNo == null || !tokenResult.retCode.equals("0000")) {
			activity.errorHandler.sendEmptyMessage(2);
			tokenResult = null;
		} else {
			ArrayList<String> list = new ArrayList<String>();
			list.add("token=" + tokenResult.token);
			list.add("trade_no=" + tokenResult.tradeNo);
			list.add("ret_code=" + tokenResult.retCode);
			list.add("ret_msg=" + tokenResult.retMsg);
			if (!PayUtils.verifySign(list, activity.paymentInfo.mKey, activity.verifier, tokenResult.sign)) {
				activity.errorHandler.sendEmptyMessage(2);
				tokenResult = null;
			} else {
				Message message = handler.obtainMessage(1, tokenResult.tradeNo);
				handler.sendMessage(message);
			}
		}

		return tokenResult;
	}
	
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is the one onOptionsItemSelected handles, by opening a PayDialog for the
		// current payment.
		menu.add(0, 1, 0, "反馈");
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			(new PayDialog(this, paymentInfo)).show();
			break;
		}

		return true;
	}
}
