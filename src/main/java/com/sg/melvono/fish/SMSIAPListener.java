/*
 * Receives SMS purchase SDK callbacks and forwards the init result to SMSIAPHandler as message
 * 10000, with readable reason text in obj. For billing code 1001 it grants goods and adds the item
 * price to today's spending. It then posts the order and coin data on a background thread. Any
 * other code except 1201 may offer another payment method in a dialog. Both billing paths read
 * static purchase state from FishActivity and ContextConfigure, so buyTag and buyStyle must be set
 * before billing finishes.
 */
package com.sg.melvono.fish;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.sg.melvono.fish.alipay.Constant;
import com.sg.melvono.fish.paypal.PaySuccess;
import com.sg.melvono.fish.util.Connection;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.FishDialog;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.PurchaseCode;
import mm.sms.purchasesdk.SMSPurchase;

import org.cocos2d.nodes.CCDirector;

public class SMSIAPListener implements OnSMSPurchaseListener {

	private final String TAG  ="SMSIAPListener";
	private FishActivity context;
	private SMSIAPHandler SMSiapHandler;
	public SMSIAPListener(Context context, SMSIAPHandler SMSiapHandler) {
		 // The cast throws ClassCastException if the given context is not a FishActivity.
		 this.context =  (FishActivity) context;
		 this.SMSiapHandler = SMSiapHandler;
	}
	/*
	 * (non-Javadoc)
	 * @see mm.sms.purchasesdk.OnSMSPurchaseListener#onInitFinish(int)
	 */
	@Override
	public void onInitFinish(int arg0) {
		Log.d(TAG, "Init finish, status code = "
			+ arg0);
		Message msg = SMSiapHandler.obtainMessage(10000);
		String resultString = "初始化结果：" +SMSPurchase.getReason(arg0);		

		msg.obj = resultString;
		msg.sendToTarget();
	}	
	/*
	 * (non-Javadoc)
	 * @see mm.sms.purchasesdk.OnSMSPurchaseListener#onBillingFinish(int, java.util.HashMap)
	 */
	
	@Override
	public void onBillingFinish(int arg0, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = "
				+ arg0);
		String resultString = " ";
		Message msg = SMSiapHandler.obtainMessage(10001);
		
		if (arg0 == 1001) {
			PaySuccess.addGooods();
			
			// Slot 7 is overwritten before the cost is saved and the order is built, so both use
			// the new price and name.
			if ((FishActivity.buyTag == 7)&&
					(FishActivity.buyStyle.equals("yidong"))&&(!ContextConfigure.CHANNEL.equals("mm1.50"))) {
				ContextConfigure.GOODS_PRICES[7]=0.1f;
				ContextConfigure.GOODS_NAME[7]="福袋";
			}
			// The float price is truncated, so the 0.1f price set above adds 0 to today's cost.
			EveryDayScreen.saveTodayCost(EveryDayScreen.getTodayCost()+(int)ContextConfigure.GOODS_PRICES[FishActivity.buyTag]);
			Runnable sendPayInfo = new Runnable() {
				@Override
				public void run() {
					try {

						// buyTag is read when the thread runs, not when the Runnable is made.
						Connection.insertNewOrderInfo(Connection.getOutTradeNo(), ContextConfigure.GOODS_NUM[FishActivity.buyTag],
								ContextConfigure.GOODS_PRICES[FishActivity.buyTag], ContextConfigure.GOODS_NAME[FishActivity.buyTag], 22, 1);
						Connection.commitCoinInformation();
					} catch (Exception e) {
						// Failures are only printed and the order is not sent again.
						e.printStackTrace();
					}
				}
			};
			new Thread(sendPayInfo).start();
		} 
		else if (arg0 == 1201) {
			
			resultString = "订购结果：" + PurchaseCode.getReason(arg0);
		} else {
			resultString = "订购结果：" + PurchaseCode.getReason(arg0);				
			if(ContextConfigure.ISALIPAY)
			{
				// This skips the same buyTag 7 "yidong" case that the success branch reprices.
				if(!(FishActivity.buyStyle.equals("yidong")&&(FishActivity.buyTag ==7)))
				{
		            if (Connection.isNetworkAvailable(context)) {
		            	Runnable RunThread = new Runnable() {
		            		public void run() {
		            			FishDialog.showDialog("", "支付失败，是否选择其他支付?", 22);
		            		}
		            	};
		            	// The dialog is shown on the director's activity UI thread, and only when
		            	// a network is available.
		            	CCDirector.sharedDirector().getActivity().runOnUiThread(RunThread);
		            }
				}
			}
		}
		
	}
}
