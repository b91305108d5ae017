package com.sg.melvono.fish.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.sg.melvono.fish.FishActivity;
import com.sg.melvono.fish.R;

import org.cocos2d.nodes.CCDirector;

/**
 * Result of an alipay coin purchase from PaypalScreen (buttons buy01 to buy05): on a successful
 * reply whose sign check does not fail and whose total_fee is one of Constant.coinPrice, grants
 * the matching coins, says so, reports the order to coinget and stores it.
 */
public class AliHandel extends Handler {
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
				float money = FireHandel.value(ret, "total_fee");
				for (int i = 0; i < Constant.coinPrice.length; i++) {
					if (money == Constant.coinPrice[i]) {
						((FishActivity) activity).addCoinBy(Constant.coinNumber[i], 4, 1);
						BaseHelper.showDialog(activity, "提示", "支付成功,获得" + Constant.coinNumber[i] + "金币",
								R.drawable.infoicon);
						FireHandel.report(FireHandel.text(ret, "out_trade_no"), Constant.coinNumber[i], money, "金币");
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
