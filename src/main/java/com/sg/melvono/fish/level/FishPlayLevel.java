/*
 * Holds the static state and lookup tables for a level-based play mode, and derives each level's
 * goal text, icon path and coin amounts from them. PLAY_LEVEL_ID selects a row of PLAY_LEVEL_INFO.
 * That row's second column indexes the parallel FISH_NAME and FISH_ICON arrays, and its fourth
 * column is the target count. The description, icon, award and relive methods all read that shared
 * field, so it must be set to the current level before they are called. The remaining methods call
 * FishTollGateUtil with the device IMEI, channel, client version, signature and TEST flag. One
 * posts the level result on a new thread; the others fetch rank text, a rank URL or a user id
 * synchronously.
 */
package com.sg.melvono.fish.level;

import android.util.Log;

import com.callenia.sdk360.util.FishTollGateUtil;
import com.sg.melvono.fish.util.Connection;
import com.sg.melvono.fish.util.ContextConfigure;

public class FishPlayLevel {    
    public static boolean PLAY_LEVEL_FLAG = false;
    public static boolean FAIL_FLAG = false;
    public static boolean TIDE_FLAG = false;
    public static int PLAY_LEVEL_NUMBER = 0;
    /**
     * 1-based level number; the methods below subtract 1 to index PLAY_LEVEL_INFO, so the usable
     * values are 1 to 205.
     */
    public static int PLAY_LEVEL_ID = 1;
    /**
     * Coin total sent to the server by postPlayLevelDate together with PLAY_LEVEL_ID.
     */
    public static int PLAY_LEVEL_GET_COINS = 0;
    public static int PLAY_LEVEL_SUB_COINS = 0;
    public static int PLAY_LEVEL_AGAIN_TIMES = 0;
    public static int PLAY_LEVEL_THISAGAIN_TIMES = 0;
    /**
     * Level outcome codes: 0 for fail, 1 for success and 2 for result.
     */
    public static int PLAY_LEVEL_FAIL = 0;
    public static int PLAY_LEVEL_SUCCESS = 1;
    public static int PLAY_LEVEL_RESULT = 2;
    
    /**
     * Parallel to FISH_ICON: both have 26 entries and are indexed by the second column of
     * PLAY_LEVEL_INFO. Index 0 is the coin goal and index 25 the combo goal, which
     * getPlayLevelDescription phrases differently from fish catches.
     */
    public static String[] FISH_NAME = {
        "金币", "小斑马鱼", "红色珊瑚鱼", "小绿鱼", "乌贼","小丑鱼",
        "大黄鱼","大蓝鱼","海龟","灯笼鱼","魔鬼鱼","鲨鱼",
        "剑鱼","虎鲸","水母","美人鱼","黄金蛙","飞鱼","黄金龟",
        "海豚","河豚","蓝环神仙","海马","狐狸鱼","任意鱼","连击"
    };
    /**
     * Image file for each target index, picked by getObjectPath with the same index as FISH_NAME;
     * some entries are a single space rather than a file name.
     */
    public static String[] FISH_ICON = {
            "playLevelCoins.png", "taskfish01.png", "taskfish02.png","taskfish04.png","taskfish07.png","taskfish10.png",
            "taskfish20.png","taskfish30.png","taskfish40.png","taskfish50.png","taskfish60.png","taskfish100.png",
            "taskfish70.png","taskfish150.png","taskfish35.png","taskfish120.png"," ","taskfish45.png"," ","taskfish90.png",
            "taskfish15.png","taskfishshenxian.png"," ","taskfish05.png","anyFish.png","playLevelCatch.png"
    };
    
    /**
     * One row per level in order, so row i holds level i+1. Column 0 is the level number as text,
     * column 1 the target index into FISH_NAME and FISH_ICON, and column 3 the target count;
     * columns 2 and 4 are not read in this class. All values are strings parsed where used, so row
     * {"3","0","90","400","1"} is a 400-coin goal.
     */
    public static String[][] PLAY_LEVEL_INFO = {
    	{"1","0","45","150","0"},{"2","1","45","10","0"},{"3","0","90","400","1"},
    	{"4","2","90","20","0"},{"5","0","135","750","0"},{"6","3","45","8","0"},
    	{"7","0","45","300","0"},{"8","23","90","16","0"},{"9","24","90","40","0"},
    	{"10","0","135","1050","0"},{"11","4","45","6","0"},{"12","0","90","800","1"},
    	{"13","5","90","10","0"},{"14","0","90","900","0"},{"15","14","135","3","0"},
    	{"16","0","45","500","0"},{"17","20","45","5","0"},{"18","24","90","42","1"},
    	{"19","0","90","1100","0"},{"20","6","135","15","0"},{"21","0","90","1200","1"},
    	{"22","21","90","10","0"},{"23","0","90","1300","0"},{"24","7","90","10","0"},
    	{"25","0","135","2100","0"},{"26","14","45","5","0"},{"27","24","45","22","0"},
    	{"28","0","90","1500","0"},{"29","8","90","8","0"},{"30","0","135","2400","1"},
    	{"31","17","90","8","0"},{"32","0","45","850","0"},{"33","13","90","2","0"},
    	{"34","0","90","1800","0"},{"35","9","135","9","0"},{"36","24","90","48","1"},
    	{"37","0","90","1900","0"},{"38","10","90","6","0"},{"39","0","90","2000","1"},
    	{"40","12","135","6","0"},{"41","0","45","1050","0"},{"42","19","45","2","0"},
    	{"43","0","90","2200","0"},{"44","11","90","4","0"},{"45","25","135","6","0"},
    	{"46","0","45","1150","0"},{"47","1","45","14","0"},{"48","0","90","2400","1"},
    	{"49","2","90","28","0"},{"50","0","135","3750","0"},{"51","3","45","12","0"},
    	{"52","0","45","1300","0"},{"53","23","90","24","0"},{"54","24","90","52","0"},
    	{"55","0","135","4050","0"},{"56","4","45","10","0"},{"57","0","90","2800","1"},
    	{"58","5","90","16","0"},{"59","0","90","2900","0"},{"60","14","135","6","0"},
    	{"61","0","45","1500","0"},{"62","20","45","7","0"},{"63","24","90","54","1"},
    	{"64","0","90","3100","0"},{"65","6","135","21","0"},{"66","0","45","1600","0"},
    	{"67","21","45","7","0"},{"68","0","90","3300","0"},{"69","7","90","12","0"},
    	{"70","0","135","5100","0"},{"71","14","45","6","0"},{"72","24","45","28","0"},
    	{"73","0","90","3500","0"},{"74","8","90","10","0"},{"75","0","135","5400","1"},
    	{"76","17","90","10","0"},{"77","0","45","1850","0"},{"78","13","90","4","0"},
    	{"79","0","90","3800","0"},{"80","9","135","12","0"},{"81","24","45","30","0"},
    	{"82","0","45","1950","0"},{"83","10","90","8","0"},{"84","0","90","4000","1"},
    	{"85","12","135","9","0"},{"86","0","45","2050","0"},{"87","19","45","3","0"},
    	{"88","0","90","4200","0"},{"89","11","90","6","0"},{"90","25","135","7","0"},
    	{"91","0","45","2150","0"},{"92","1","45","18","0"},{"93","0","90","4400","1"},
    	{"94","2","90","36","0"},{"95","0","135","6750","0"},{"96","3","45","16","0"},
    	{"97","0","45","2300","0"},{"98","23","90","32","0"},{"99","24","90","64","0"},
    	{"100","0","135","7050","0"},{"101","4","45","14","0"},{"102","0","90","4820","1"},
    	{"103","5","90","24","0"},{"104","0","90","4940","0"},{"105","14","135","9","0"},
    	{"106","0","45","2530","0"},{"107","20","45","9","0"},{"108","24","90","66","1"},
    	{"109","0","90","5180","0"},{"110","6","135","27","0"},{"111","0","45","2650","0"},
    	{"112","21","45","9","0"},{"113","0","90","5420","0"},{"114","7","90","14","0"},
    	{"115","0","135","8310","0"},{"116","14","45","7","0"},{"117","24","45","34","0"},
    	{"118","0","90","5660","0"},{"119","8","90","12","0"},{"120","0","135","8670","1"},
    	{"121","17","90","12","0"},{"122","0","45","2950","0"},{"123","13","90","6","0"},
    	{"124","0","90","6020","0"},{"125","9","135","15","0"},{"126","24","45","36","0"},
    	{"127","0","45","3070","0"},{"128","10","90","10","0"},{"129","0","90","6260","1"},
    	{"130","12","135","12","0"},{"131","0","45","3190","0"},{"132","19","45","4","0"},
    	{"133","0","90","6500","0"},{"134","11","90","8","0"},{"135","25","135","8","0"},
    	{"136","0","45","3310","0"},{"137","1","45","22","0"},{"138","0","90","6740","1"},
    	{"139","2","90","44","0"},{"140","0","135","10290","0"},{"141","3","45","20","0"},
    	{"142","0","45","3500","0"},{"143","23","90","40","0"},{"144","24","90","76","0"},
    	{"145","0","135","10710","0"},{"146","4","45","18","0"},{"147","0","90","7280","1"},
    	{"148","5","90","32","0"},{"149","0","90","7420","0"},{"150","14","135","12","0"},
    	{"151","0","45","3780","0"},{"152","20","45","12","0"},{"153","24","90","80","1"},
    	{"154","0","90","7700","0"},{"155","6","135","36","0"},{"156","0","45","3920","0"},
    	{"157","21","45","12","0"},{"158","0","90","7980","0"},{"159","7","90","16","0"},
    	{"160","24","135","126","0"},{"161","0","45","4060","0"},{"162","14","45","8","0"},
    	{"163","0","90","8260","0"},{"164","8","90","14","0"},{"165","0","135","12600","1"},
    	{"166","17","90","14","0"},{"167","0","45","4270","0"},{"168","13","90","8","0"},
    	{"169","24","90","86","1"},{"170","0","135","13020","0"},{"171","9","45","6","0"},
    	{"172","0","45","4410","0"},{"173","10","90","12","0"},{"174","0","90","8960","1"},
    	{"175","12","135","15","0"},{"176","0","45","4550","0"},{"177","19","45","5","0"},
    	{"178","25","90","8","0"},{"179","0","90","9240","0"},{"180","11","135","15","0"},
    	{"181","1","45","26","0"},{"182","2","45","26","0"},{"183","3","90","48","0"},
    	{"184","23","90","48","0"},{"185","24","135","132","0"},{"186","4","45","22","0"},
    	{"187","5","45","20","0"},{"188","14","90","10","0"},{"189","20","90","30","0"},
    	{"190","6","135","45","0"},{"191","24","45","46","0"},{"192","21","45","15","0"},
    	{"193","7","90","18","0"},{"194","14","90","18","0"},{"195","24","135","144","0"},
    	{"196","8","45","8","0"},{"197","17","45","8","0"},{"198","24","90","100","1"},
    	{"199","13","90","10","0"},{"200","9","135","21","0"},{"201","10","45","7","0"},
    	{"202","12","45","6","0"},{"203","19","90","12","0"},{"204","11","90","12","0"},
    	{"205","25","135","10","0"}
    };
    
    public static long startGame;
    public static long startLevel;
    public static long endLevel;
    public static long startPlayLevel;
    public static long endPlayLevel;
    
    /**
     * Passed as the last argument to every FishTollGateUtil call in this class.
     */
    public static boolean TEST = false;
    
    /**
     * Builds the goal text for the current level from its target index and count. Index 0 gives a
     * coin-amount goal, index 25 a combo-count goal, and any other index a catch goal that names
     * the fish from FISH_NAME. For example, level 2 (row {"2","1","45","10","0"}) asks for a catch
     * of 10 of FISH_NAME[1].
     */
    public static String getPlayLevelDescription(){
    	String description;
		// A PLAY_LEVEL_ID outside 1 to 205 throws ArrayIndexOutOfBoundsException here.
		if(PLAY_LEVEL_INFO[PLAY_LEVEL_ID-1][1].equals("0")){
			description = "捕鱼获得"+PLAY_LEVEL_INFO[PLAY_LEVEL_ID-1][3]+"金币";
		}else if(PLAY_LEVEL_INFO[PLAY_LEVEL_ID-1][1].equals("25")){
			description = "捕鱼连击达到"+PLAY_LEVEL_INFO[PLAY_LEVEL_ID-1][3]+"次";
		}else{
			// The index string is parsed with Integer.valueOf; every column 1 value in the table
			// is numeric and below 26.
			description = "捕获"+PLAY_LEVEL_INFO[PLAY_LEVEL_ID-1][3]+"条"
			+FishPlayLevel.FISH_NAME[Integer.valueOf(PLAY_LEVEL_INFO[PLAY_LEVEL_ID-1][1]).intValue()];
		}
		return description;
    }
    
    /**
     * Returns the icon for the current level's target type, so coin goals show FISH_ICON[0] and
     * combo goals FISH_ICON[25].
     */
    public static String getObjectPath(){
    	return FISH_ICON[Integer.valueOf(PLAY_LEVEL_INFO[PLAY_LEVEL_ID-1][1]).intValue()];
    }
    
    /**
     * Multiplies time by a factor that rises with the level tier, then caps the result at 30 times
     * that factor. The factors are 1 for levels 1-10, 2 for 11-20, 3 for 21-40, 4 for 41-70, 5 for
     * 71-100, 6 for 101-140, 8 for 141-180 and 10 from 181. For level 25, time 20 gives 60, while
     * time 40 would give 120 and is capped to 90.
     */
    public static int getAwardCoins(int time){
        if ((PLAY_LEVEL_ID >= 1) && (PLAY_LEVEL_ID <= 10)) {
            // The factor for the first tier is 1, so this tier only applies the cap of 30.
            if (time >= 30) {
            	time = 30;
            }
        } else if ((PLAY_LEVEL_ID >= 11) && (PLAY_LEVEL_ID <= 20)) {
            if (time * 2 >= 60) {
            	time = 60;
            } else {
            	time *= 2;
            }
        } else if ((PLAY_LEVEL_ID >= 21) && (PLAY_LEVEL_ID <= 40)) {
			if (time * 3 >= 90) {
				time = 90;
			} else {
				time *= 3;
			}
        } else if ((PLAY_LEVEL_ID >= 41) && (PLAY_LEVEL_ID <= 70)) {
			if (time * 4 >= 120) {
				time = 120;
			} else {
				time *= 4;
			}
        } else if ((PLAY_LEVEL_ID >= 71) && (PLAY_LEVEL_ID <= 100)) {
        	if (time * 5 >= 150) {
				time = 150;
			} else {
				time *= 5;

			}
        } else if ((PLAY_LEVEL_ID >= 101) && (PLAY_LEVEL_ID <= 140)) {
        	if (time * 6 >= 180) {
				time = 180;
			} else {
				time *= 6;
			}
        } else if ((PLAY_LEVEL_ID >= 141) && (PLAY_LEVEL_ID <= 180)) {
			if (time * 8 >= 240) {
				time = 240;
			} else {
				time *= 8;
			}
        } else if (PLAY_LEVEL_ID >= 181) {
			if (time * 10 >= 300) {
				time = 300;
			} else {
				time *= 10;
			}
        } else {
        	// Reached only when PLAY_LEVEL_ID is below 1, in which case no coins are awarded.
        	time = 0;
        }
        return time;
    }
    
    /**
     * Flat relive cost using the same level tiers as getAwardCoins, from 100 for levels 1-10 up to
     * 800 from level 181. IDs below 1 match no branch and return 0.
     */
    public static int getReliveCoins(){
    	 int relive_coins=0;
        if ((PLAY_LEVEL_ID >= 1) && (PLAY_LEVEL_ID <= 10)) {
            relive_coins = 100;
        } else if ((PLAY_LEVEL_ID >= 11) && (PLAY_LEVEL_ID <= 20)) {
            relive_coins = 200;
        } else if ((PLAY_LEVEL_ID >= 21) && (PLAY_LEVEL_ID <= 40)) {
            relive_coins = 300;
        } else if ((PLAY_LEVEL_ID >= 41) && (PLAY_LEVEL_ID <= 70)) {
            relive_coins = 400;
        } else if ((PLAY_LEVEL_ID >= 71) && (PLAY_LEVEL_ID <= 100)) {
            relive_coins = 500;
        } else if ((PLAY_LEVEL_ID >= 101) && (PLAY_LEVEL_ID <= 140)) {
            relive_coins = 600;
        } else if ((PLAY_LEVEL_ID >= 141) && (PLAY_LEVEL_ID <= 180)) {
            relive_coins = 700;
        } else if (PLAY_LEVEL_ID >= 181) {
            relive_coins = 800;
        }
        return relive_coins;
    }
    
    /**
     * Posts the current level ID and PLAY_LEVEL_GET_COINS on a new thread so the caller does not
     * wait. Each call starts its own thread and returns at once without a result.
     */
    public static void postPlayLevelDate() {
		Runnable showpay = new Runnable() {
			@Override
			public void run() {
				String postResult = null;
				try {
					// The static fields are read when the thread runs, not when postPlayLevelDate
					// is called, so any values changed in between are what get posted.
					postResult = FishTollGateUtil.postTollGate(
							Connection.getImei(), "4",
							ContextConfigure.CHANNEL, "zh", "android",
							ContextConfigure.CLIENT_VERSION, "",
							PLAY_LEVEL_GET_COINS, PLAY_LEVEL_ID,
							ContextConfigure.APK_SIGN,TEST);
				} catch (Exception e) {
					// A failed post only prints the stack trace; postResult then stays null and is
					// logged as null.
					e.printStackTrace();
				}
				try {
					Log.e("playLevel postResult", "post playLevel result = "+postResult);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(showpay).start();
	}
    
    /**
     * Fetches this device's rank message synchronously on the calling thread, blocking until
     * FishTollGateUtil returns. Yields null if that call throws.
     */
    public static String getPlayLevelRank(){
    	String rankMessage = null;
    	try {
			rankMessage = FishTollGateUtil.getOwnRank(Connection.getImei(), "4", 
					ContextConfigure.CHANNEL, "zh", "android", ContextConfigure.CLIENT_VERSION, 
					ContextConfigure.APK_SIGN,TEST);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	// Logged at error level whether or not the call succeeded.
    	Log.e("playLevel rankMessage", " playLevel rankMessage = "+rankMessage);
    	return rankMessage;
    }
    
    /**
     * Follows the same pattern as getPlayLevelRank, passing only the IMEI, the "4" code and TEST.
     * Returns null if the lookup throws.
     */
    public static String getRankUrl(){
    	String rankUrl = null;
    	try {
			rankUrl = FishTollGateUtil.getRankUrl(Connection.getImei(), "4",TEST);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	 Log.e("playLevel rankUrl", " playLevel rankUrl = "+rankUrl);
    	return rankUrl;
    }

    /**
     * Looks up a user id keyed by the device IMEI and the same "4" code. Returns null on any
     * exception.
     */
    public static String getUserID() {
		String userId = null;
		try {
			userId = FishTollGateUtil.getUserId(Connection.getImei(), "4",TEST);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("playLevel userId", " playLevel userId = "+userId);
		return userId;
	}
}
