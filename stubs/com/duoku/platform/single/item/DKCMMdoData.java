// Stand-in for the Duoku single-player SDK's carrier SMS (MDO) order data.
package com.duoku.platform.single.item;

public class DKCMMdoData {
	public void setPropsId(String propsId) {
	}

	public void setPrice(String price) {
	}

	public void setDest(String dest) {
	}

	public void setChannelNum(String channelNum) {
	}

	public void setCode(String code) {
	}
}
