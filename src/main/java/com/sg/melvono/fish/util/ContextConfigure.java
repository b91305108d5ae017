package com.sg.melvono.fish.util;

/**
 * The game's settings and tables, shared as statics. CHANNEL and CLIENT_VERSION are set by
 * FishActivity from the manifest; the flags say which parts of the game this build shows; the
 * tables hold the catch rates, level steps and pet bonuses the game reads.
 */
public class ContextConfigure {
	public static String CHANNEL;
	public static String CLIENT_VERSION;
	public static final String AIYOUXI_CHANNEL = "aiyouxi";
	public static String PLAYLEVEL_USERID = "";
	public static String NOTICECOUNTURL = "http://www.fishgame.example/bulletin?eventSubmit_count=true&appid=4";
	public static String packageName = "com.sg.melvono.fish";
	public static String publicKeyMD5 = "PUBLIC_KEY_MD5_PLACEHOLDER";
	public static String APK_SIGN = "APK_SIGN_PLACEHOLDER";
	public static String MM_APPID = "MM_APPID_PLACEHOLDER";
	public static String MM_APPKEY = "MM_APPKEY_PLACEHOLDER";

	// What this build shows (a Duoku/Baidu build: its pay centre sells the goods).
	public static boolean ISNEWYEAR = false;
	public static boolean ISMORE = false;
	public static boolean ISAID = false;
	public static boolean ISPLAYLEVELOPEN = true;
	public static boolean ISWAILIAN = false;
	public static boolean ISGUANFANG = true;
	public static boolean ISBIND = true;
	public static boolean ISBAIDUSDKOPEN = true;
	public static boolean ISPAY = true;
	public static boolean ISBEILV = true;
	public static boolean HIGHMULTIPLY = true;
	public static boolean ISNETFLAG = true;
	public static boolean ISACTCODE = true;
	public static boolean ISALIPAY = false;
	public static boolean ISSMSPAY = false;
	public static boolean ISAIYOUXIPAY = false;
	public static boolean ISADDFREEDAOJU = false;
	public static boolean IS_SHOW_PARTICLE = true;
	public static boolean MUSIC_BG = true;
	public static boolean MUSIC_SOUND = true;
	public static boolean flag_version_24 = false;

	public static int GAMELEVEL = 1;
	/** Laser charge needed: GAMELEVEL * 108 + 1500 (TopLayer.addLevel). */
	public static int LASERPROGREE = 1608;
	public static float topScale = 1;
	/** Seconds to the next online bonus; the first tier is 300 s. */
	public static int netSecond = 300;
	/** At or under this many coins the coin counter blinks. */
	public static int COINSLESSTHAN = 100;
	/** x of the coin counter that won coins fly to, in the 800x480 design. */
	public static float COIN_X = 228;
	/** Background picked for the game scene by MathUtil.fishBgId() (0..9). */
	public static int FISHBGID = 0;
	/** Multiplier on every catch rate. */
	public static double GAMEP = 1.0;

	/** Coins paid for each fish type 1..23 (types without coins count as 50). */
	private static final int[] FISH_VALUE = { 1, 2, 4, 7, 10, 20, 30, 40, 50, 60, 100, 70, 150, 35, 120, 50, 45, 50,
			90, 15, 20, 8, 5 };
	/**
	 * Catch rate in percent, [bullet level - 1][fish type - 1]: a net of level b costs b coins, so it
	 * catches a fish worth v with 90 * b / v percent (at most 100).
	 */
	public static double[][] normal = new double[13][FISH_VALUE.length];
	/** Per player level (row = level - 1): level, coins to the next level, -, level-up net level, net count. */
	public static int[][] levelAndNetPar = new int[100][5];
	/** Per pet level (row = level - 1): level, net level, net count of the pet level-up burst. */
	public static int[][] PetNet = new int[10][3];
	/**
	 * Pet bonus in percent by [type - 1][level - 1]: penguin extra coins, cat extra laser charge,
	 * seal coins per minute (a count), bear extra catch rate.
	 */
	public static double[][] PetAdd = {
			{ 2, 4, 6, 8, 10, 12, 14, 16, 18, 20 },
			{ 5, 10, 15, 20, 25, 30, 35, 40, 45, 50 },
			{ 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 },
			{ 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 } };
	/** Experience a pet needs to leave its level, by [type - 1][current level]. */
	public static int[][] PetExp = new int[4][10];

	// Goods by FishActivity.buyTag (PaySuccess.addGooods says what each grants).
	public static int[] GOODS_NUM = { 200, 500, 1800, 1, 1, 1, 1, 100, 3500, 8000, 5, 5, 5, 5, 1, 1, 1, 1 };
	public static float[] GOODS_PRICES = { 2, 4, 10, 6, 10, 10, 1, 2, 20, 30, 2, 2, 2, 2, 10, 10, 6, 4 };
	public static String[] GOODS_NAME = { "200金币", "500金币", "1800金币", "道具包", "企鹅", "猫", "首充礼包", "节日礼包",
			"3500金币", "8000金币", "海星", "鱼雷", "闪电", "原子炮", "海豹", "熊", "海豚", "河豚" };
	public static String[] LIANTONG_PRICES = { "2.00", "4.00", "10.00", "6.00", "10.00", "10.00", "1.00", "2.00",
			"20.00", "30.00", "2.00", "2.00", "2.00", "2.00", "10.00", "10.00", "6.00", "4.00" };
	public static String[] MM_PAYCODE = { "MM_PAYCODE_0", "MM_PAYCODE_1", "MM_PAYCODE_2", "MM_PAYCODE_3",
			"MM_PAYCODE_4", "MM_PAYCODE_5", "MM_PAYCODE_6", "MM_PAYCODE_7" };

	static {
		for (int b = 1; b <= normal.length; b++) {
			for (int t = 1; t <= FISH_VALUE.length; t++) {
				normal[b - 1][t - 1] = Math.min(100, 90.0 * b / FISH_VALUE[t - 1]);
			}
		}
		for (int l = 1; l <= levelAndNetPar.length; l++) {
			levelAndNetPar[l - 1] = new int[] { l, 200 * l, 0, Math.min(13, 1 + l / 10), 10 };
		}
		for (int l = 1; l <= PetNet.length; l++) {
			PetNet[l - 1] = new int[] { l, Math.min(13, l + 3), 5 + l };
			for (int t = 0; t < PetExp.length; t++) {
				PetExp[t][l - 1] = 500 * l;
			}
		}
	}
}
