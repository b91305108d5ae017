/*
 * Handles a payment result string arriving as msg.obj with what 1, granting a pet for a result
 * that passes the signature check and reports success. The pet is read from the static
 * PetScreen.tag when the message is handled, not stored in this handler. That field must therefore
 * still hold the chosen 1-based pet when the result arrives. After the grant and dialog it reports
 * the order to a remote server and stores it via DBUtil. Any exception is printed and stops the
 * later steps.
 */
package com.sg.melvono.fish.alipay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sg.melvono.fish.R;
import com.sg.melvono.fish.paypal.DBUtil;
import com.sg.melvono.fish.paypal.PaypalNewScreen;
import com.sg.melvono.fish.pet.PetScreen;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.MathUtil;

import java.net.URLEncoder;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.cocos2d.nodes.CCDirector;

public class PetHandel extends Handler{
	@Override
	public void handleMessage(Message msg) {
		try {
			String ret = (String) msg.obj;
			Context context=CCDirector.sharedDirector().getActivity();
			switch (msg.what) {
			case 1:

				try {

					String resultInfo = ret;
					// Throws when ';result=' is missing, which ends handling before any grant.
					String tradeStatus = resultInfo.substring(
							resultInfo.indexOf("memo=")+ "memo=".length()  
								, resultInfo.indexOf(";result="));
					
					ResultChecker resultChecker = new ResultChecker(ret);
					int retVal = resultChecker.checkSign();					
					// A checkSign value of 1 means the signature failed, and only the alert is
					// shown.
					if (retVal == 1) {
						BaseHelper.showDialog(CCDirector.sharedDirector().getActivity(),
								"提示", 
								context.getResources().getString(R.string.check_sign_failed),
								android.R.drawable.ic_dialog_alert);
					} else {
						if (ret
								.indexOf("&success=\"true\"") >-1) {
							int totalPriceIndex=ret.indexOf("total_fee=\"")+"total_fee=\"".length();
							int totalPriceEndIndex=ret.indexOf("\"&",totalPriceIndex);
							// No price check follows: any amount, such as 1.0f parsed from
							// total_fee="1.00", grants the pet.
							float fish_money = new Float(ret.substring(totalPriceIndex, totalPriceEndIndex));
							{
								PaypalNewScreen.getPetSuccess(PetScreen.tag,2);
								// 支付成功信息
								BaseHelper.showPetDialog(CCDirector.sharedDirector().getActivity(), "提示",
										"支付成功,获得"+Constant.petName[PetScreen.tag-1]+"宠物", R.drawable.infoicon);
								int iff = ret.indexOf("out_trade_no=\"") + "out_trade_no=\"".length();
								String str = ret.substring(iff, ret.indexOf("\"&",iff));
								StringBuffer sb = new StringBuffer("http://www.coinserver.example/coinget?");
								sb.append("orderid=").append(str);
								sb.append("&money=").append(fish_money);
								sb.append("&coin=").append(1);
								sb.append("&channel=").append(ContextConfigure.CHANNEL);
								sb.append("&appid=").append(4);
								sb.append("&itemname=").append(URLEncoder.encode("宠物", "utf-8"));
								// MD5 of order id, count 1, amount, channel and a fixed key,
								// concatenated in that order.
								sb.append("&sign=").append(MathUtil.MD5(str+1+fish_money+ContextConfigure.CHANNEL+"SIGN_KEY_PLACEHOLDER"));
								sb.append("&paytype=").append("1").append("&payflat=").append("1");
								HttpGet reqet = new HttpGet(sb.toString());
								BasicHttpParams bpp = new BasicHttpParams();  
								HttpConnectionParams.setConnectionTimeout(bpp, 3000);  
								HttpConnectionParams.setSoTimeout(bpp, 3000);   
								HttpClient httpClient = new DefaultHttpClient(bpp);
								// 3000 ms connect and read timeouts apply. If this throws,
								// insertOrder is skipped but the pet stays granted.
								httpClient.execute(reqet);
								httpClient.getConnectionManager().shutdown();
								new DBUtil().insertOrder(str, 1, fish_money, "宠物");

							}
						}
					}			
				} catch (Exception e) {
					e.printStackTrace();
				}				

				
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public void callBack() {
	}
}
