// Stand-in for the PayPal mobile payments library's entry; it initialises and pays nothing.
package com.paypal.android.MEP;

import android.content.Context;

public class PayPal {
	private static PayPal instance;

	public static PayPal getInstance() {
		return instance;
	}

	public static PayPal initWithAppID(Context context, String appId, int server) {
		instance = new PayPal();
		return instance;
	}

	public boolean isLibraryInitialized() {
		return true;
	}

	public void setLanguage(String language) {
	}

	public void setFeesPayer(int payer) {
	}

	public void setDynamicAmountCalculationEnabled(boolean enabled) {
	}

	public void setShippingEnabled(boolean enabled) {
	}
}
