/*
 * Receives a Tapjoy points award, posts a toast with the amount to the UI thread, then credits the
 * same amount to the running FishActivity through addCoinBy with a second argument of 2.
 */
package com.sg.melvono.tapjoy;

import android.widget.Toast;

import com.sg.melvono.fish.FishActivity;
import com.tapjoy.TapjoyEarnedPointsNotifier;

import org.cocos2d.nodes.CCDirector;

public class EarnedGoldNotifier implements TapjoyEarnedPointsNotifier {
  //当用户获取Tapjoy金币奖励后调用
	public void earnedTapPoints(final int amountGold) {
    Runnable runnable = new Runnable() {
		public void run() {		   
			Toast.makeText(CCDirector.sharedDirector().getActivity(), "You Earned " + amountGold + " Golds from Tapjoy!", 1).show();
		}
    };
    CCDirector.sharedDirector().getActivity().runOnUiThread(runnable);
    // The cast needs the director's current activity to be a FishActivity; any other activity
    // throws here, after the toast has been posted.
    FishActivity activity = (FishActivity)CCDirector.sharedDirector().getActivity();
    activity.addCoinBy(amountGold, 2);
  }
}
