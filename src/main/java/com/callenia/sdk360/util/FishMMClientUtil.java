/*
 * Builds query-string URLs for the game server's user, rank, item, spread and activity-switch
 * endpoints and sends each one as a single GET through HttpClientUtil, returning the response body
 * as a string. Each method is static and keeps no state, so calls can come in any order. Each
 * method joins its arguments into the URL, encodes only a few of them with URLEncoder, and lets
 * any exception from encoding or the request reach the caller. Methods with an int domain choose
 * which base-address constant to read, and gameSpread and getAppActivitySwitch send through
 * httpGetStandard where the others use httpGet.
 */
package com.callenia.sdk360.util;

import java.net.URLEncoder;

public class FishMMClientUtil {
	/**
	 * Base host for every method without a domain argument; each path appended to it starts with a
	 * slash.
	 */
	private static final String SERVER_ADDRESS = "http://gc.gamehost.example";
	/**
	 * Read by the domain-switching methods when domain is any value other than 0.
	 */
	private static final String TEST_SERVER_ADDRESS = "http://www.gamehost.example";
	/**
	 * Read by the domain-switching methods when domain is 0.
	 */
	private static final String APIV1_SERVER_ADDRESS = "http://www.gamehost.example";
	
	/**
	 * Only username is encoded with UTF-8, where "a b" becomes "a+b" and non-ASCII characters
	 * become %XX bytes; the other values are appended as given, so callers must pass them already
	 * in query-safe form.
	 */
	public static String register(String username,String platform, String language, 
			String imei, String mobile , String appid) throws Exception{
		
		String returnStr = "";
		try{
			String URL_STR = SERVER_ADDRESS + "/apiv1/user/register?username=";
			URL_STR = URL_STR + URLEncoder.encode(username, "utf8") + "&platform=" + platform + "&language=" 
			+ language + "&imei=" + imei + "&mobile=" + mobile + "&appid=" + appid;
			// On failure the exception propagates, so the empty initial value of returnStr is
			// never returned in place of an error.
			returnStr = HttpClientUtil.httpGet(URL_STR);
		}catch(Exception e){
			throw e;
		}
		return returnStr;
	}
	/**
	 * Goes to the apiv2 path and encodes both the username and qq; a null for either makes
	 * URLEncoder.encode throw NullPointerException before any request is sent, and sign is
	 * appended unchanged.
	 */
	public static String activityRegister(String Actualusername, String platform, String language, 
			String imei, String mobile , String appid, String qq, String sign) throws Exception{
		
		String returnStr = "";
		try{
			String URL_STR = SERVER_ADDRESS + "/apiv2/UserRegister?username=";
			URL_STR = URL_STR + URLEncoder.encode(Actualusername, "utf8") + "&platform=" + platform + "&language=" 
			+ language + "&imei=" + imei + "&mobile=" + mobile + "&appid=" + appid
			+ "&qq=" + URLEncoder.encode(qq, "utf8") + "&sign=" + sign;
			returnStr = HttpClientUtil.httpGet(URL_STR);
		}catch(Exception e){
			throw e;
		}
		return returnStr;
	}
	public static String existRegister(String imei, String appid, String platform) throws Exception{
		
		String returnStr = "";
		try{
			String URL_STR = SERVER_ADDRESS + "/apiv1/user/existImei?imei=";
			// All three values are appended without encoding.
			URL_STR = URL_STR + imei + "&appid=" + appid + "&platform=" + platform;
			returnStr = HttpClientUtil.httpGet(URL_STR);
		}catch(Exception e){
			throw e;
		}
		return returnStr;
	}
	
	
	public static String getGameData(String appid, String imei, String platform) throws Exception{
		
		String returnStr = "";
		try{
			String URL_STR = SERVER_ADDRESS + "/apiv1/rank/GetFishGameData?platform=";
			// The query lists platform, imei, appid, the reverse of the argument order appid,
			// imei, platform, so callers must keep to the declared parameter positions.
			URL_STR = URL_STR + platform + "&imei=" + imei + "&appid=" + appid;
			returnStr = HttpClientUtil.httpGet(URL_STR);
		}catch(Exception e){
			throw e;
		}
		return returnStr;
	}
	
	public static String getFishMMRank(String timetype, String dataid, 
			String platform , String language, String imei, String appid, String channel) throws Exception{
		
		String returnStr = "";
		try{
			String URL_STR = SERVER_ADDRESS + "/apiv1/rank/getRankData?timetype="; 
			// None of the seven values is encoded here, so language or channel text with spaces or
			// non-ASCII characters has to be encoded by the caller.
			URL_STR = URL_STR 
					+ timetype + "&dataid=" + dataid + "&platform=" + platform 
					+ "&language=" + language  
					+ "&imei=" + imei + "&appid=" + appid + "&channel=" +channel;
			returnStr = HttpClientUtil.httpGet(URL_STR);
		}catch(Exception e){
			throw e;
		}
		return returnStr;
	}
	
	public static String postFishMMRank(String appid, String language, 
			String platform, String dataid, String datavalue, 
			String userid, String username, String imei, 
			String timestamp, String channel, String version, String sign, 
			String appsign, String gamedata) throws Exception{
		
		String returnStr = "";
		try{
			// gamedata and username are replaced by their encoded forms before the URL is built;
			// sign and appsign are appended exactly as passed in.
			gamedata = URLEncoder.encode(gamedata, "utf8");
			username = URLEncoder.encode(username, "utf8");
			String URL_STR = SERVER_ADDRESS + "/apiv1/rank/postRankData"; 
			// A Math.random() double such as 0.8123 is added as random, so two posts with the same
			// data still produce different URLs.
			URL_STR = URL_STR 
					+ "?appid=" + appid + "&language=" + language + "&platform=" + platform 
					+ "&dataid=" + dataid + "&datavalue=" + datavalue
					+ "&userid=" + userid + "&username=" + username+"&imei=" + imei
					+ "&timestamp="+timestamp+"&channel="+channel+"&version="+version +"&sign="+sign
					+"&appsign=" + appsign + "&gamedata="+gamedata+"&random="+Math.random();
			returnStr = HttpClientUtil.httpGet(URL_STR);
		}catch(Exception e){
			throw e;
		}
		return returnStr;
	}
	public static String getFishMMItemCallback(String imei, String appid) throws Exception{
		
		String returnStr = "";
		try{
			String URL_STR = SERVER_ADDRESS + "/apiv1/rank/GetFishMMItemCallback?imei=";
			URL_STR = URL_STR 
					+ imei + "&appid=" + appid;
			returnStr = HttpClientUtil.httpGet(URL_STR);
		}catch(Exception e){
			throw e;
		}
		return returnStr;
	}
	public static String optionUserReceiveItem(String imei,String platform, String appid) throws Exception{
		
		String returnStr = "";
		try{
			String URL_STR = SERVER_ADDRESS + "/apiv1/rank/GetFishMMItemRecord?imei=";
			
			// The query lists appid before platform, the reverse of the argument order.
			URL_STR = URL_STR 
					+ imei 
					+ "&appid=" + appid + "&platform=" + platform;
			returnStr = HttpClientUtil.httpGet(URL_STR);
		}catch(Exception e){
			throw e;
		}
		return returnStr;
	}
	public static String getFishMMWinnerMessage(String userid) throws Exception{
		
		String returnStr = "";
		try{
			String URL_STR = SERVER_ADDRESS + "/apiv1/rank/GetFishMMWinnerMessage?userid=";
			// Only userid is sent, and it is appended without encoding.
			URL_STR = URL_STR 
					+ userid ;
			returnStr = HttpClientUtil.httpGet(URL_STR);
		}catch(Exception e){
			throw e;
		}
		return returnStr;
	}
	
	/**
	 * 获取游戏推广信息
	 * 
	 * @param domain	0 或其他值，选择请求的服务器地址
	 */
	public static String gameSpread(String appid,
			String channel, String platform, String imei, int domain)
			throws Exception {
		try {
			String returnStr = "";
			String URL_STR;
			// domain 0 selects APIV1_SERVER_ADDRESS; every other value, negative ones included,
			// selects TEST_SERVER_ADDRESS.
			if(domain == 0){
				URL_STR = APIV1_SERVER_ADDRESS + "/apiv1/gameSpreadInfo?appid=";
			}else{
				URL_STR = TEST_SERVER_ADDRESS + "/apiv1/gameSpreadInfo?appid=";
				
			}

			URL_STR = URL_STR + appid + "&platform=" + platform + "&channel="
					+ channel + "&imei=" + imei;

			// httpGetStandard is used here and in getAppActivitySwitch, while insertGameSpread
			// sends through httpGet.
			returnStr = HttpClientUtil.httpGetStandard(URL_STR);
			return returnStr;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 插入游戏推广信息
	 *  
	 * @param domain	0 或其他值，选择请求的服务器地址
	 */
	public static String insertGameSpread(String appid,
			String channel, String platform, String imei, String spreadid,
			String sign , int domain) throws Exception {
		try {
			String returnStr = "";
			String URL_STR;
			// Same domain switch as gameSpread; the caller supplies a ready-made sign, which is
			// appended as given.
			if(domain == 0){
				URL_STR = APIV1_SERVER_ADDRESS + "/apiv1/userGameSpread?imei="; 
			}else{
				URL_STR = TEST_SERVER_ADDRESS + "/apiv1/userGameSpread?imei=";
			}

			URL_STR = URL_STR + imei + "&appid=" + appid + "&channel="
					+ channel + "&platform=" + platform + "&spreadid="
					+ spreadid + "&sign=" + sign;

			returnStr = HttpClientUtil.httpGet(URL_STR);
			return returnStr;
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * 获取游戏平台对应活动是否关闭信息
	 *@param  domain	0 或其他值，选择请求的服务器地址
	 *@return json
	 */
	public static String getAppActivitySwitch(String appid, String channel,
			String platform, String version, String mobile, int domain) throws Exception {
		try {
			String returnStr = "";
			String URL_STR;
			if(domain == 0){
				URL_STR = APIV1_SERVER_ADDRESS + "/apiv1/activitySwitch?appid=";
			}else{
				URL_STR = TEST_SERVER_ADDRESS + "/apiv1/activitySwitch?appid=";
			}
			
			URL_STR = URL_STR + appid + "&platform=" + platform + "&channel="
					+ channel + "&version=" + version+"&mobile="+mobile;

			returnStr = HttpClientUtil.httpGetStandard(URL_STR);
			return returnStr;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Calls getAppActivitySwitch with domain 1, so the request goes to TEST_SERVER_ADDRESS, then
	 * prints the response or the stack trace.
	 */
	public static void main(String[] args) {
		try {
			String result = FishMMClientUtil.getAppActivitySwitch("4", "mm",
					"android", "2.90", "13511112222", 1); 
			System.out.println(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
