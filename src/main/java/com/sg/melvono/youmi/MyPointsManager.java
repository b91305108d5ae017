/*
 * Turns each earned-points order from the Youmi offer wall into a server report and an in-game
 * coin credit. onEarnedPoints walks the list and hands every element to recordOrder. recordOrder
 * builds a signed GET query from the order id, the points, a money value of points divided by 100,
 * the channel and the device id, then sends it with 3 s timeouts before it toasts and credits the
 * coins. One lazily created instance is shared through getInstance. Exceptions are caught and
 * dropped, so if the request throws, that order is neither toasted nor credited.
 */
package com.sg.melvono.youmi;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.sg.melvono.fish.FishActivity;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.Encoder;
import com.sg.melvono.fish.util.MathUtil;

import java.util.List;

import net.youmi.android.appoffers.EarnedPointsNotifier;
import net.youmi.android.appoffers.EarnedPointsOrder;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.cocos2d.nodes.CCDirector;

public class MyPointsManager implements EarnedPointsNotifier {

    private static MyPointsManager instance;

    /**
     * Creates the instance on the first call and returns that same object afterward.
     */
    public static MyPointsManager getInstance() {
        if (instance == null) {
            instance = new MyPointsManager();
        }
        return instance;
    }

    public void onEarnedPoints(Context context, List list) {
        try {
			if (list != null) {
			    for (int i = 0; i < list.size(); i++) {
			        // recordOrder catches its own exceptions, so only this cast can end the loop
			        // early; the outer catch then drops the remaining orders.
			        EarnedPointsOrder order = (EarnedPointsOrder) list.get(i);
			        recordOrder(context, order);
			    }
			} else {
			    Log.e("MyPointsManager", "onPullPoints:pointsList is null");
			}
		} catch (Exception e) {
		}
    }

    private void recordOrder(Context context, EarnedPointsOrder order) {
    	try {
			// Orders that are null or carry zero or negative points get no request, toast or
			// credit.
			if ((order != null) && (order.getPoints() > 0)) {
			    TelephonyManager telephonyManager = (TelephonyManager)((FishActivity)CCDirector.sharedDirector().getActivity()).getSystemService("phone");
			    String deviceId = telephonyManager.getDeviceId();
			    // Without a device id the literal none is sent; otherwise the id is Base64-encoded
			    // before it goes into the query.
			    if (deviceId == null){
			    	deviceId = "none";
			    }else{
			    	String tmp = (String) deviceId;
			    	deviceId = Encoder.encodeBase64(tmp);
			    }
			    
			    final int amountGold = order.getPoints(); 
			    String orderid = order.getOrderId();
			    
			    StringBuffer url = new StringBuffer("http://pay.example/coinget");
			    url.append("?orderid=").append(orderid);
			    // Money is points divided by 100 as a float, so 250 points gives 2.5; the sign
			    // below repeats this expression so that both carry the same text.
			    url.append("&money=").append(new Float(order.getPoints()).floatValue() / 100f);
			    url.append("&coin=").append(order.getPoints());
			    url.append("&channel=").append(ContextConfigure.CHANNEL);			    
			    // MD5 over order id, points, money, channel and a fixed key, joined with no
			    // separators in that order; order A1 with 250 points hashes A1 + 250 + 2.5 +
			    // channel + key.
			    url.append("&sign=").append(MathUtil.MD5(orderid + order.getPoints() + new Float(order.getPoints()).floatValue() / 100f + ContextConfigure.CHANNEL + "SIGN_KEY_PLACEHOLDER"));
			    url.append("&paytype=").append(2);
			    url.append("&payflat=").append(2);
			    url.append("&imei=").append(deviceId);
			  
			    HttpGet get = new HttpGet(url.toString());
			    
			    HttpParams httpParams = new BasicHttpParams();
			    // Connect and read timeouts are 3000 ms each; a slow server makes execute throw,
			    // and the order is then not credited.
			    HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
			    HttpConnectionParams.setSoTimeout(httpParams, 3000);
			    HttpClient httpClient = new DefaultHttpClient(httpParams);
			    // The response is never read; only a thrown exception stops the toast and the
			    // credit below.
			    httpClient.execute(get);
			    Runnable runnable = new Runnable() {
					public void run() {		   
						Toast.makeText(CCDirector.sharedDirector().getActivity(), "你获得了 " + amountGold + " 个金币!",Toast.LENGTH_LONG).show();
					}
			    };
			    // A Toast must be shown on the UI thread, so it is posted there while the credit
			    // runs on the calling thread.
			    CCDirector.sharedDirector().getActivity().runOnUiThread(runnable);
			    
			    FishActivity activity = (FishActivity)CCDirector.sharedDirector().getActivity();
			    // Credits the points unchanged as coins, with the same second argument 2 that the
			    // Tapjoy notifier uses.
			    activity.addCoinBy(order.getPoints(),2);
			}
		} catch (Exception e) {
		}
	}
}
