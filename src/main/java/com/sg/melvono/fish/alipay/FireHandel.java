package com.sg.melvono.fish.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.sg.melvono.fish.FishActivity;
import com.sg.melvono.fish.R;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.paypal.DBUtil;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.MathUtil;

import java.net.URLEncoder;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.cocos2d.nodes.CCDirector;

/**
 * Result of an alipay torpedo purchase from PaypalScreen (buyFire): on a verified, successful
 * reply for Constant.firePrice, grants Constant.fireNumber torpedoes, says so, reports the order to
 * coinget and stores it.
 */
public class FireHandel extends Handler {
	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) {
			return;
		}
		try {
			String ret = (String) msg.obj;
			Activity activity = CCDirector.sharedDirector().getActivity();
			if (new ResultChecker(ret).checkSign() == ResultChecker.RESULT_CHECK_SIGN_FAILED) {
				BaseHelper.showDialog(activity, "提示", activity.getString(R.string.check_sign_failed),
						android.R.drawable.ic_dialog_alert);
			} else if (ret.indexOf("&success=\"true\"") > -1) {
				float money = value(ret, "total_fee");
				if (money == Constant.firePrice) {
					((TopLayer) ((FishActivity) activity).result.getChild(2)).buyYuLeiMess(Constant.fireNumber);
					BaseHelper.showDialog(activity, "提示", "支付成功,获得" + Constant.fireNumber + "个鱼雷",
							R.drawable.infoicon);
					report(text(ret, "out_trade_no"), Constant.fireNumber, money, "鱼雷");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The quoted value of key in the reply: key="value"&. */
	static String text(String ret, String key) {
		int start = ret.indexOf(key + "=\"") + key.length() + 2;
		return ret.substring(start, ret.indexOf("\"&", start));
	}

	static float value(String ret, String key) {
		return Float.parseFloat(text(ret, key));
	}

	/** Off the UI thread: reports the order to coinget, then stores it in fish_coin_get. */
	static void report(final String orderId, final int count, final float money, final String name) {
		new Thread() {
			public void run() {
				try {
					String url = "http://www.coinserver.example/coinget?orderid=" + orderId + "&money=" + money
							+ "&coin=" + count + "&channel=" + ContextConfigure.CHANNEL + "&appid=4&itemname="
							+ URLEncoder.encode(name, "utf-8") + "&sign="
							+ MathUtil.MD5(orderId + count + money + ContextConfigure.CHANNEL + "SIGN_KEY_PLACEHOLDER")
							+ "&paytype=1&payflat=1";
					BasicHttpParams params = new BasicHttpParams();
					HttpConnectionParams.setConnectionTimeout(params, 3000);
					HttpConnectionParams.setSoTimeout(params, 3000);
					DefaultHttpClient client = new DefaultHttpClient(params);
					try {
						client.execute(new HttpGet(url));
					} finally {
						client.getConnectionManager().shutdown();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				new DBUtil().insertOrder(orderId, count, money, name);
			}
		}.start();
	}
}
