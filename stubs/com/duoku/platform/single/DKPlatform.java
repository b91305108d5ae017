// Stand-in for the Duoku single-player SDK's platform entry (its pay centre). It pays nothing: every
// pay request answers "failed" (3011) unless a test's own call to setPaid(true) has been made.
package com.duoku.platform.single;

import android.app.Activity;

import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.DKCMMMData;
import com.duoku.platform.single.item.DKCMMdoData;
import com.duoku.platform.single.item.GamePropsInfo;

public class DKPlatform {
	private static final DKPlatform INSTANCE = new DKPlatform();
	private static volatile boolean paid;

	public static DKPlatform getInstance() {
		return INSTANCE;
	}

	/** For tests only: whether later pay requests answer paid (3010) instead of failed (3011). */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void invokePayCenterActivity(Activity activity, GamePropsInfo props, DKCMMdoData mdoData,
			DKCMMMData mmData, IDKSDKCallBack callback) {
		boolean ok = paid;
		callback.onResponse("{\"function_status_code\":" + (ok ? 3010 : 3011)
				+ ",\"bd_order_id\":\"" + System.currentTimeMillis() + "\",\"bd_order_status\":\"" + (ok ? 3 : 0)
				+ "\",\"bd_order_product_id\":\"" + props.getPropsId() + "\",\"bd_order_price\":\"" + props.getPrice()
				+ "\",\"bd_order_pay_channel\":\"1\"}");
	}
}
