// Stand-in for the PayPal mobile payments library's payment description.
package com.paypal.android.MEP;

import java.math.BigDecimal;

public class PayPalPayment {
	public void setCurrencyType(String currency) {
	}

	public void setRecipient(String recipient) {
	}

	public void setSubtotal(BigDecimal subtotal) {
	}

	public void setPaymentType(int type) {
	}

	public void setInvoiceData(PayPalInvoiceData data) {
	}

	public void setMerchantName(String name) {
	}

	public void setDescription(String description) {
	}

	public void setCustomID(String id) {
	}

	public void setIpnUrl(String url) {
	}

	public void setMemo(String memo) {
	}
}
