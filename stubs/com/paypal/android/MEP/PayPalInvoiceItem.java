// Stand-in for the PayPal mobile payments library's invoice line.
package com.paypal.android.MEP;

import java.math.BigDecimal;

public class PayPalInvoiceItem {
	public void setName(String name) {
	}

	public void setID(String id) {
	}

	public void setTotalPrice(BigDecimal price) {
	}

	public void setUnitPrice(BigDecimal price) {
	}
}
