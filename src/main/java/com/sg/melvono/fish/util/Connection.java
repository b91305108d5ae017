/*
 * Connects the game to its servers and to the device. Purchase orders are first saved through
 * insertNewOrderInfo. postIapInfoToServer later sends each pending order as a signed GET through
 * getString and marks it done only on an "ok" reply, and commitCoinInformation retries that
 * upload. Level-play actions follow the same pattern: they are stored locally, then uploaded in a
 * background thread and deleted after an "ok". The other methods read device identity (IMEI plus
 * MAC, phone number, model), the channel from a bundled XML resource, and an MD5 of the app
 * certificate's public key.
 */
package com.sg.melvono.fish.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.callenia.sdk360.util.FishTollGateUtil;
import com.sg.melvono.fish.FishActivity;
import com.sg.melvono.fish.achieve.FishOrder;
import com.sg.melvono.fish.paypal.DBUtil;
import com.sg.melvono.fish.rank.RegisterLayer;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.cocos2d.nodes.CCDirector;
import org.json.JSONArray;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 客户端通信
 */
public class Connection {

	/**
	 * The id is the 14-digit timestamp followed by the random int, cut to 19 characters. For
	 * example, a random value of 123456789 contributes "12345".
	 */
	public static String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 19);
		return key;
	}

	/**
	 * Reads an online config parameter by name from the analytics agent, using the current
	 * FishActivity as the context.
	 */
	public static String getUmengMobclickAgent(String item) {
		String s = MobclickAgent.getConfigParams(((FishActivity)CCDirector.sharedDirector().getActivity()),
				item);
		Log.e("getUmengMobclickAgent", item + " = " + s);
		return s;
	}

	/**
	 * Each call makes at most three upload passes and stops at the first pass that returns 0.
	 * Orders still pending after that stay in the database for the next call.
	 */
	public static void commitCoinInformation() {
		// 如果网络异常,数据未提交，则继续执行3次提交，之后等待下次提交
		for (int i = 0; i < 3; i++) {
			int status = postIapInfoToServer();
			if (status == 0) {
				return; // 提交成功或无需提交
			}
			Log.e("commit", "" + i);
		}
	}
	
	/**
	 * Saves the order locally only; nothing is sent here, and postIapInfoToServer picks it up
	 * later.
	 */
	public static void insertNewOrderInfo(String orderid, int coin,
			float money, String itemname ,int payflat ,int currency) {
		DBUtil db = new DBUtil();
		db.insertNewOrder(orderid, coin, money, itemname,payflat,currency );
	}
	

	/**
	 * Returns 0 when there are no pending orders or every order got "ok", and -1 if any order
	 * failed. A failure does not stop the loop, so the remaining orders are still tried in the
	 * same pass.
	 */
	public static int postIapInfoToServer() {
		int rs = 0;
		DBUtil db = new DBUtil();
		ArrayList<FishOrder> dbList = db.getIncompleteNewOrders();
		if ( dbList == null || dbList.size() <=0 ){
			return 0;
		}
		
		for(int i =0; i< dbList.size(); i++){
		
			String str = null;
			try {
				FishOrder ord = dbList.get(i);
				int oid = ord.getOid();
				String orderid = ord.getOrderid();
				int coin = ord.getCoin();
				float fee = ord.getMoney();
				String itemname = ord.getItemname();
				int payflat = ord.getPayflat();
				int currency = ord.getCurrency();
				
				StringBuffer httpUrl = new StringBuffer(
						"http://www.fishgame.example/coinget?");
				httpUrl.append("orderid=");
				httpUrl.append(orderid);
				httpUrl.append("&money=");
				httpUrl.append(fee);
				httpUrl.append("&coin=");
				httpUrl.append(coin);
				httpUrl.append("&channel=");
				httpUrl.append(ContextConfigure.CHANNEL);
				httpUrl.append("&appid=");
				httpUrl.append(4);
				httpUrl.append("&itemname=");
				httpUrl.append(URLEncoder.encode(itemname, "utf-8"));
				httpUrl.append("&sign=");
				// The signature is the MD5 of orderid, coin, fee and channel concatenated with a
				// fixed suffix. The fee is appended the same way as in the money parameter, so a
				// fee of 6 appears as "6.0" in both. Changing either format breaks the match the
				// server checks.
				String sign = MathUtil.MD5(orderid + coin + fee + ContextConfigure.CHANNEL + "SIGN_KEY_PLACEHOLDER");
				httpUrl.append(sign);

				httpUrl.append("&paytype=");
				httpUrl.append(1);
				
				httpUrl.append("&payflat=");
				httpUrl.append(payflat);
				httpUrl.append("&currency=");
				httpUrl.append(currency);
				
				httpUrl.append("&as=");
				httpUrl.append(ContextConfigure.publicKeyMD5);

				httpUrl.append("&ver=");
				httpUrl.append(ContextConfigure.CLIENT_VERSION);

				String imsi = getImei();
				httpUrl.append("&imei=");
				httpUrl.append(imsi);
				
				
				//添加手机号
				String phoneNumber = getPhoneNumber();
				httpUrl.append("&phoneNumber=");
				httpUrl.append(phoneNumber);
				
				httpUrl.append("&playLevelUserId=");
				httpUrl.append(ContextConfigure.PLAYLEVEL_USERID);
				
				str = getString(httpUrl.toString());
				Log.e("str", str);		
				// Only an exact "ok" body marks this order complete by its oid. Anything else,
				// including a null reply, leaves it pending and sets the failure result.
				if (str != null && str.equals("ok")) {
					Log.e("post", str );
					
					DBUtil orderDb = new DBUtil();
					orderDb.updateNewOrderByOid(oid);
				} else {
					rs = -1;
				}

			} catch (Exception e) {
				e.printStackTrace();
				rs = -1;
			}
		
		}
		return rs;
	}  
	
	
	/**
	 * 获取手机号
	 * @return
	 */
	public static String getPhoneNumber(){
		// Uses the number entered at registration first, then the activity's phone, and finally an
		// empty string. It never returns null.
		if( RegisterLayer.phone != null){
			return RegisterLayer.phone;
		}else{
			if( ((FishActivity)CCDirector.sharedDirector().getActivity()).getActivityPhone() != null){
				return ((FishActivity)CCDirector.sharedDirector().getActivity()).getActivityPhone();
			}else{
				return "";
			}
		}
	}

	/**
	 * 获取设备的mac地址
	 * 
	 * @param context
	 *            上下文
	 * @return mac地址
	 */
	public static String getMacAddress(Context context) {
		// The method returns "CantGetAddr" when there is no Wi-Fi manager or connection info, and
		// "CannotGetAddr" when the info has no MAC.
		String address = "CantGetAddr";
		WifiManager mng = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = mng == null ? null : mng.getConnectionInfo();
		if (info != null) {
			address = info.getMacAddress();
			if (address == null) {
				address = "CannotGetAddr";
			}
		}
		Log.d("hardware*********************************** ::", "mac address :"
				+ address);
		return address;
	}

	/**
	 * 用户唯一标示符(imei加mac地址拼接作为唯一标示增强唯一性)
	 * 
	 * @return
	 */
	public static String getImei() {
		TelephonyManager telephonyManager = (TelephonyManager) ((FishActivity)CCDirector.sharedDirector().getActivity())
				.getSystemService(Context.TELEPHONY_SERVICE); // 获取设备号
		// The id is the Base64-encoded device id followed by the raw Wi-Fi MAC. Each part becomes
		// empty when null, so the result can be an empty string.
		String imei = telephonyManager.getDeviceId();

		WifiManager wifi = (WifiManager) ((FishActivity)CCDirector.sharedDirector().getActivity())
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String mac = info.getMacAddress(); // 获取mac地址

		if (imei != null) {
			imei = Encoder.encodeBase64(imei);
		} else {
			imei = "";
		}
		if (mac != null) {
			imei = imei + mac;
		} else {
			imei = imei + "";
		}

		Log.e("imei", imei);
		return imei;
	}

	/**
	 * 根据xml文件获取渠道号
	 * 
	 * @param fileNeme
	 *            xml名称
	 * @return
	 */
	public static String getChannel(String fileNeme) {
		try {
			Class cls = ((FishActivity)CCDirector.sharedDirector().getActivity()).getClass();
			// The leading slash looks the name up from the classpath root. A missing resource
			// returns null without parsing.
			InputStream is = cls.getResourceAsStream("/" + fileNeme);
			if (is != null) {
				try {
				DocumentBuilderFactory factory = DocumentBuilderFactory
						.newInstance();
				// 禁止DOCTYPE声明，防止外部实体注入
				try {
					factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch (ParserConfigurationException ignored) {
				}
				factory.setExpandEntityReferences(false);
				DocumentBuilder builder;
				builder = factory.newDocumentBuilder();
				Document document = builder.parse(is);
				Element rootElement = document.getDocumentElement();
				NodeList temnodeList = rootElement
						.getElementsByTagName("data");
				// Returns the text of the first element child found under the "data" elements,
				// searched in document order. It gives null when no "data" element has an element
				// child, and null on any I/O, parse or parser-setup error.
				String channel = null;
				for (int i = 0; i < temnodeList.getLength(); i++) {
					Element e = (Element) temnodeList.item(i);
					NodeList list = e.getChildNodes();
					for (int z = 0; z < list.getLength(); z++) {
						Node node = list.item(z);
						if (node.getNodeType() == Node.ELEMENT_NODE) {
							Element n = (Element) node;
							channel = n.getFirstChild().getNodeValue();
							Log.e("channel",channel);
							return channel;
						}
					}
				}
				return channel;
				} finally {
					// The finally block closes the stream on every path, including the early
					// return of a found channel.
					is.close();
				}
			} else {
				return null;
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * 获取应用的签名
	 * 
	 * @param context
	 * @return 签名
	 */
	public static byte[] getSign(Context context) {
		byte[] mSign = null;
		// Scans all installed packages for ContextConfigure.packageName and returns the bytes of
		// that package's first signature, or null when it is not found.
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> apps = pm
				.getInstalledPackages(PackageManager.GET_SIGNATURES);
		Iterator<PackageInfo> iter = apps.iterator();
		while (iter.hasNext()) {
			PackageInfo info = (PackageInfo) iter.next();
			String packageName = info.packageName;
			if (packageName.equals(ContextConfigure.packageName)) {
				mSign = info.signatures[0].toByteArray();
				break;
			}
		}
		return mSign;
	}

	/**
	 * 获取应用的publickey
	 * 
	 * @param sign
	 * @return
	 */
	public static String getPublicKey(byte[] sign) {
		if (null == sign) {
			return null;
		}
		try {
			CertificateFactory certFactory = CertificateFactory
					.getInstance("X.509");
			X509Certificate cert = (X509Certificate) certFactory
					.generateCertificate(new ByteArrayInputStream(sign));
			// The encoded key bytes are turned into a String with the platform default charset
			// before hashing, so the MD5 depends on that conversion. Null input or a certificate
			// that cannot be parsed returns null.
			String publickey = new String(cert.getPublicKey().getEncoded());

			publickey = MathUtil.MD5(publickey);
			Log.e("TRACK  MD5", publickey);

			return publickey;
		} catch (CertificateException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 网络连接方法
	 * 
	 * @param urlString
	 * @return
	 */
	public static String getString(String urlString) {
		String strResult = null;
		try {
			Log.e("url=====", urlString);
			HttpGet request = new HttpGet(urlString);

			HttpParams httpPar = new BasicHttpParams();
			// Connecting and reading each time out after 5000 ms, and a timeout lands in the catch
			// block and yields null.
			HttpConnectionParams.setConnectionTimeout(httpPar, 5000); // 设定超时处理
			HttpConnectionParams.setSoTimeout(httpPar, 5000);

			HttpClient httpClient = new DefaultHttpClient(httpPar);
			try {
			HttpResponse response = httpClient.execute(request);
			// Only status 200 returns the body. Any other status, or an exception, returns null,
			// so callers must check for null before comparing replies.
			if (response.getStatusLine().getStatusCode() == 200) {
				strResult = EntityUtils.toString(response.getEntity());
				if (strResult == null)
					return null;
			} else {
				// 网络连接失败
				strResult = null;
				Log.e("Connection", "Connection HttpResponse err!");
			}
			} finally {
				// The connection manager is shut down after every request, so each call builds and
				// discards its own client.
				httpClient.getConnectionManager().shutdown();
			}
		} catch (Exception e) {
			strResult = null;
			e.printStackTrace();
			Log.e("Connection", "Connection err", e);
		}
		return strResult;
	}

	/**
	 * 取得公告接口信息
	 * 
	 * @param urlString
	 * @return
	 */
	public static JSONArray noticeList(String urlString) {

		JSONArray jArray = null;
		try {

			HttpGet request = new HttpGet(urlString);

			HttpParams httpPar = new BasicHttpParams();
			// Notices use 1000 ms timeouts. A non-200 status, a network error or a body that is
			// not a JSON array all return null.
			HttpConnectionParams.setConnectionTimeout(httpPar, 1000); // 设定超时处理
			HttpConnectionParams.setSoTimeout(httpPar, 1000);

			HttpClient httpClient = new DefaultHttpClient(httpPar);
			HttpResponse response = httpClient.execute(request);
			if (response.getStatusLine().getStatusCode() == 200) {

				String strResult = EntityUtils.toString(response.getEntity());

				if (strResult != null) {
					jArray = new JSONArray(strResult);
				}
			} else {
				Log.e("Connection", "Connection HttpResponse err!");
			}
		} catch (Exception e) {
			Log.e("Connection", "Connection err", e);
		}

		return jArray;

	}

	/**
	 * 判断当前ANDROID设备是否联网
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Returns true only when an active network exists and reports itself connected. A missing
		// connectivity service counts as offline.
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (null != cm) {
			NetworkInfo network = cm.getActiveNetworkInfo();
			if (null != network && network.isConnected()) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * 获取手机型号
	 * 
	 * @return
	 */
	public static String getPhoneModel() {
		String model = Build.MODEL;
		// 手机型号
		if (model == null) {
			model = "";
		}
		return model;
	}

	/**
	 * 记录用户玩游戏的动作
	 * 
	 * @param completed
	 * @param tollgate
	 * @param startTime
	 * @param level
	 * @param energy
	 * @param coins
	 */
	public static void insertPlayLevelActionInfo(int completed, int tollgate,
			int startTime, int level, int energy, int coins) {
		// Stores the action only; postPlayLevelActionInfoToServer uploads the stored rows later.
		DBUtil db = new DBUtil();
		db.insertPlayLevelAction(completed, tollgate,startTime,level,energy,coins);
	}
	
	/**
	 * 将装在本地的PlayLevelAction记录回传给服务器
	 */
	public static void postPlayLevelActionInfoToServer() {
		 // The upload runs on a new thread so the caller does not wait on the network. Any
		 // exception there is only printed.
		 Runnable showpay = new Runnable() {
			@Override
			public void run() {

				try {
					DBUtil db = new DBUtil();
					ArrayList<String[]> dbList = db.getIncompletePlayLevelAction();
					
					String str = FishTollGateUtil.record_ActionLog(dbList);
					Log.e("postPlayLevelActionInfoToServer  str： ", str);
					
					// Only an "ok" reply leads to deletePlayLevelAction. Any other reply keeps the
					// rows, so they are sent again on the next run.
					if (str != null && str.equals("ok")) {
						Log.e("postPlayLevelActionInfoToServer  post：", str);
						DBUtil actionDb = new DBUtil();
						actionDb.deletePlayLevelAction();
					}
				}catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
		new Thread(showpay).start();
	}

}
