package com.sg.melvono.fish.paypal;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.paypal.android.MEP.CheckoutButton;
import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalInvoiceData;
import com.paypal.android.MEP.PayPalInvoiceItem;
import com.paypal.android.MEP.PayPalPayment;

import java.math.BigDecimal;

public class PaypalBuy {

	protected static final int INITIALIZE_SUCCESS = 1;
	protected static final int INITIALIZE_FAILURE = 0;

	// PayPal application id used to initialize the library.
	private static final String appID = "YOUR_PAYPAL_APP_ID";
	// Environment passed to the library on initialization.
	private static final int server = 0;

	// Recipient of the payments.
	private static final String account = "seller@merchant.example";
	Context context;
	CheckoutButton launchSimplePayment;

	/**
	 * Last initialization result; stays 0, equal to INITIALIZE_FAILURE, until the handler receives
	 * a message.
	 */
	private static int status;

	/**
	 * Both arrays hold five entries; getPayPalPayment prices the payment and stores the order with both.
	 */
	public static float[] prices = { 0.99f, 1.99f, 3.99f, 7.99f, 17.99f };
	public static int[] coins = { 200, 500, 800, 2000, 5000 };

	/**
	 * Bound to the thread that constructs PaypalBuy, so results sent from the initialization
	 * thread are handled there.
	 */
	Handler hRefresh = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case INITIALIZE_SUCCESS:
				status = INITIALIZE_SUCCESS;
				break;
			case INITIALIZE_FAILURE:
				status = INITIALIZE_FAILURE;
				break;
			default:
				break;
			}
		}
	};

	/**
	 * index must be 0..4; out of range, the exception is caught and the returned payment has only
	 * currency and recipient set.
	 */
	public static PayPalPayment getPayPalPayment(int index) {

		PayPalPayment newPayment = new PayPalPayment();
		try {

			newPayment.setCurrencyType("USD");
			newPayment.setRecipient(account);
			newPayment.setSubtotal(new BigDecimal(String.valueOf(prices[index])));
			newPayment.setPaymentType(0);
			PayPalInvoiceData ppid = new PayPalInvoiceData();

			PayPalInvoiceItem item1 = new PayPalInvoiceItem();

			item1.setName("pay " + prices[index]);
			item1.setID(String.valueOf(index));
			item1.setTotalPrice(new BigDecimal(String.valueOf(prices[index])));
			item1.setUnitPrice(new BigDecimal(String.valueOf(prices[index])));
			ppid.getInvoiceItems().add(item1);

			newPayment.setInvoiceData(ppid);

			newPayment.setMerchantName("buy coin");
			newPayment.setDescription(String.valueOf(prices[index]));
			// Order id: current time followed by a random number below 1000
			String payId = new StringBuilder(String.valueOf(System
					.currentTimeMillis())).append(
					new Float(Math.random() * 1000).intValue()).toString();
			newPayment.setCustomID(payId);
			// The order is stored locally under the same custom id before the payment is returned.
			new DBUtil().insertOrder(payId, coins[index], prices[index], "金币");
			newPayment.setIpnUrl("http://payments.example/buylist");

			newPayment.setMemo("Hi! I'm making a memo for a simple payment.");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newPayment;
	}

	public PaypalBuy(Context context) {

		this.context = context;
		// Initialization runs off the calling thread; getStatus reads as failure until it reports.
		Thread libraryInitializationThread = new Thread() {
			@Override
			public void run() {
				initLibrary();
				// Report whether the library is ready for payments.
				if (PayPal.getInstance().isLibraryInitialized()) {
					hRefresh.sendEmptyMessage(INITIALIZE_SUCCESS);
				} else {
					hRefresh.sendEmptyMessage(INITIALIZE_FAILURE);
				}
			}
		};
		libraryInitializationThread.start();
	}

	/**
	 * Initializes the PayPal library unless it has already been initialized.
	 */
	private void initLibrary() {
		try {
			//Will be non-null if the library has already been initialized
			PayPal pp = PayPal.getInstance();
			if (pp == null) {
				pp = PayPal.initWithAppID(context, appID, server);
				// Language for the library
				pp.setLanguage("en_US"); // United States English
				// Sets who pays any transaction fees.
				pp.setFeesPayer(0);

				// Disables customizing the amount.
				pp.setDynamicAmountCalculationEnabled(false);
				// Enables shipping.
				pp.setShippingEnabled(true);
			}
		} catch (IllegalStateException ex) {
			ex.printStackTrace();
		}
	}

	public static int getStatus() {
		return status;
	}

	public static void setStatus(int status) {
		PaypalBuy.status = status;
	}

}
