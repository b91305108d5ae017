// Stand-in for the Duoku single-player SDK's goods description.
package com.duoku.platform.single.item;

public class GamePropsInfo {
	private final String propsId;
	private final String price;
	private final String title;
	private final String userData;

	public GamePropsInfo(String propsId, String price, String title, String userData, boolean isUserData) {
		this.propsId = propsId;
		this.price = price;
		this.title = title;
		this.userData = userData;
	}

	public String getPropsId() {
		return propsId;
	}

	public String getPrice() {
		return price;
	}
}
