// Stand-in for the Duoku single-player SDK's goods description.
package com.duoku.platform.single.item;

public class GamePropsInfo {
	private final String propsId;
	private final String price;

	public GamePropsInfo(String propsId, String price, String title, String userData, boolean isUserData) {
		this.propsId = propsId;
		this.price = price;
	}

	public String getPropsId() {
		return propsId;
	}

	public String getPrice() {
		return price;
	}
}
