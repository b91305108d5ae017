/*
 * Client calls for a level ranking service, plus an uploader for action logs. Each ranking method
 * picks the test or production base URL from its isTest flag and appends an action name.
 * postTollGate and getOwnRank fill a parameter map, compute a sign over it with createSig, add
 * that sign and send the map through HttpClientUtil. getRankUrl sends nothing and only returns the
 * URL it builds. record_ActionLog takes its test flag from FishPlayLevel.TEST rather than from an
 * argument.
 */
package com.callenia.sdk360.util;

import com.sg.melvono.fish.level.FishPlayLevel;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FishTollGateUtil {
	/**
	 * Both base URLs end in "?action_", so appending an action name such as getUserId yields the
	 * query key action_getUserId.
	 */
	private static final String TEST_SERVER_ADDRESS = "http://192.168.10.13:8001/apiv1/community/tollgate/rank?action_";
	private static final String SERVER_ADDRESS = "http://gc.gamehost.example/apiv1/community/tollgate/rank?action_";
	
	// 获取userid
	public static String getUserId(String imei,String appId, boolean isTest) throws Exception {
		try {
			String url = null;
			if(isTest){
		 		url = TEST_SERVER_ADDRESS+"getUserId";
			}else{
				url =  SERVER_ADDRESS+"getUserId";
			}
	        HashMap<String, String> map = new HashMap<String, String>();
	        map.put("imei", imei);
	        map.put("appId", appId);
	        // The parameters travel as a map to the two-argument httpGet rather than being joined
	        // into the URL here.
	        return HttpClientUtil.httpGet(url, map);
		} catch (Exception e) {
			throw e;
		}
	}
	
	// 获取当前玩家排行榜地址
	public static String getRankUrl(String imei,String appId, boolean isTest) throws Exception {
		try {
			String url = null;
			if(isTest){
		 		// imei and appId are joined unencoded into the returned URL, and nothing is signed
		 		// or sent; getOwnRank calls the same action with a signed map.
		 		url = TEST_SERVER_ADDRESS+"getRankView&imei="+imei+"&appId="+appId;
			}else{
				url =  SERVER_ADDRESS+"getRankView&imei="+imei+"&appId="+appId;
			}
	        return url;
		} catch (Exception e) {
			throw e;
		}
	}
	
	// 上报关卡记录
	public static String postTollGate(String imei,String appId, String channel,
			String language, String platform, String version, String gameData,
			int score, int toll, String appSign, boolean isTest) throws Exception {
		try {
			String url = null;
			if(isTest){
		 		url = TEST_SERVER_ADDRESS+"postToll";
			}else{
				url =  SERVER_ADDRESS+"postToll";
			}
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("imei", imei);
			map.put("appId", appId);
			map.put("channel", channel);
			map.put("language", language);
			map.put("platform", platform);
			map.put("version", version);
			map.put("gameData", gameData);
			// score and toll become decimal strings, so 1500 becomes "1500", because the map and
			// the signature work only on strings.
			map.put("score", score+"");
			map.put("toll", toll+"");
			map.put("appSign", appSign);
			// The sign is computed before "sign" is put into the map, so it covers every other
			// parameter, appSign included, but not itself.
			String sign = createSig(map);
			map.put("sign", sign);

			return HttpClientUtil.httpPost(url, map);
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * 查看个人关卡排名
	 */
	public static String getOwnRank(String imei,String appId, String channel,
			String language, String platform, String version, String appSign, boolean isTest)
			throws Exception {
		try {
			String url = null;
			if(isTest){
		 		url = TEST_SERVER_ADDRESS + "getRankView";
			}else{
				url =  SERVER_ADDRESS + "getRankView";
			}
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("imei", imei);
			map.put("appId", appId);
			map.put("channel", channel);
			map.put("language", language);
			map.put("platform", platform);
			map.put("version", version);
			map.put("appSign", appSign);
			String sign = createSig(map);
			map.put("sign", sign);
			
			return HttpClientUtil.httpGet(url, map);
		} catch (Exception e) {
			throw e;
		}
	}

	// 按键名排序后拼接非空值（以#分隔），取MD5作为签名
	private static String createSig(Map<String, String> params) throws UnsupportedEncodingException {
		List<String> paraKeys=new ArrayList<String>();
		Iterator<Map.Entry<String,String>> iterator= params.entrySet().iterator();
		while(iterator.hasNext()){
			Map.Entry<String,String> node=iterator.next();
			paraKeys.add(node.getKey());
		}
		
		// Collections.sort uses String's case-sensitive order, where uppercase sorts before
		// lowercase, so appId comes before appSign because 'I' < 'S'. For {appId=7, imei=abc,
		// score=0} the text becomes "7#abc#0#", with a trailing #.
		Collections.sort(paraKeys);
		StringBuffer plainText=new StringBuffer();
		for(String key : paraKeys){
			// String.valueOf turns a null value into the text "null", which is not blank and so is
			// signed as "null#". A blank value adds nothing at all, so {a=1, b=" ", c=2} signs the
			// same text, "1#2#", as {a=1, c=2}.
			String value = String.valueOf(params.get(key));
			if(!isBlank(value)){
				plainText.append(value);
				
				plainText.append("#");
			}
		}
		String sign = new MD5(plainText.toString()).asHex();
		return sign;
	}
	
	/**
	 * Returns true for null, for the empty string and for text that is entirely
	 * Character.isWhitespace, such as " \t"; " a" is not blank.
	 */
	private static boolean isBlank(String str) {
		int strLen;
		if (str == null || (strLen = str.length()) == 0) {
			return true;
		}
		for (int i = 0; i < strLen; i++) {
			if ((Character.isWhitespace(str.charAt(i)) == false)) {
				return false;
			}
		}
		return true;
	}

	public static String record_ActionLog(List<String[]> actionList) throws Exception {
		String urlString;
		boolean isTest = FishPlayLevel.TEST;
		try {
			if(isTest){
			urlString = "http://192.168.10.13:8003/apiv1/actionLog";
			}else{
				urlString = "http://dc.gamehost.example/apiv1/actionLog";
			}
			StringBuffer stringBuffer = new StringBuffer();
			// Each array's fields are followed by commas and each array ends with "|", so
			// [["a","b"],["c"]] becomes "a,b,|c,|"; an empty list sends an empty data string.
			for (String[] strings : actionList) {
				for (String string : strings) {
					stringBuffer.append(string);
					stringBuffer.append(",");
				}
				stringBuffer.append("|");
			}
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("data", stringBuffer.toString());
			// The send time uses the default time zone in yyyy-MM-dd-HH-mm-ss form, and a new
			// formatter is built on each call.
			SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
			String sendTimeString=dateFormat.format(new Date());
			map.put("sendtime", sendTimeString);
			return HttpClientUtil.httpPost(urlString, map);
		} catch (Exception e) {
			throw e;
		}
	}
	
}
