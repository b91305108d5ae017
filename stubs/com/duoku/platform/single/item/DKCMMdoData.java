// Stand-in for the Duoku single-player SDK's carrier SMS (MDO) order data.
package com.duoku.platform.single.item;

public class DKCMMdoData {
	private String propsId, price, dest, channelNum, code;

	public void setPropsId(String propsId) {
		this.propsId = propsId;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setDest(String dest) {
		this.dest = dest;
	}

	public void setChannelNum(String channelNum) {
		this.channelNum = channelNum;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
