// Stand-in for the Duoku single-player SDK's mobile-market (MM) order data.
package com.duoku.platform.single.item;

public class DKCMMMData {
	public static String APPID;
	public static String APPKEY;

	public void setPaycode(String paycode) {
	}
}
