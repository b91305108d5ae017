// Stand-in for the PayPal mobile payments library's checkout button (used only as a field type).
package com.paypal.android.MEP;

public class CheckoutButton {
}
