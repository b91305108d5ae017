/*
 * Holds the achievement type ids and shared achievement progress as static members, so any class
 * reads and writes them without an instance. The int constants are ids passed with a value to
 * achievement recording, as the lightning chain does with FishLocalAchieve.achieve2 for its coin
 * total and catch count. The boolean flags and highest_ counters are mutable process-wide state
 * that starts false or zero when the class loads; nothing here saves or restores them.
 */
package com.sg.melvono.fish.achieve;

/**
 * 成就系统类
 */
public class FishAchieve{
	// 累计成就
	public static final int ONLINETIME = 1;//累计在线时间
	public static final int COINS = 2;//累计获得金币
	public static final int LEVEL = 3;//达到等级
	public static final int FIREHAVEFISH = 4;//1分钟内发射子弹捕获到鱼
	public static final int FIRENOFISH = 5;//1分钟内发射子弹未捕获到鱼
	public static final int BULLETCONSUME = 6;//累计消耗子弹
	public static final int ONELASERGAIN = 9;//一次激光炮发射获得金币
	public static final int CATCHSUMONE = 11;//累计捕获点鱼
	public static final int CATCHSUMSIXTY = 12;//累计捕获数量

	public static final int CATCHSUMFORTY = 13;
	public static final int CATCHSUMHUNDRED = 14;
	public static final int CATCHSUMFIFTY = 15;
	public static final int CATCHSUMSEVEN = 16;
	public static final int CATCHSUMONEHUNDREDANDTWENTY = 17;
	public static final int CATCHSUMSEVENTY = 18;
	public static final int CATCHSUMONEHUNDREDANDFIFTY = 19;
	public static final int CATCHSUMJELLYFISHY = 20;
	public static final int CATCHONEMERMAID = 21;
	public static final int CATCHONEWHALE = 22;//捕获巨鲸鲨数量
	/**
	 * Value 10 sits out of order among ids 20 to 25; its value, not its position, is what
	 * identifies it.
	 */
	public static final int CATCHONEFIREHUNDRED = 10;//捕获数量
	public static final int CATCHONEFIREHUNDRED2 = 23;
	public static final int CATCHONEMERMAID2 = 24;
	public static final int CATCHONEWHALE2 = 25;//捕获巨鲸鲨数量
	public static final int COMPLETEDTASKS= 26;//获取总任务
	
	public static final int ONENETCATCHFISHTYPE = 27;//一网打尽捕获鱼的种类
	public static final int ONENETCATCHFISHES = 28;//一网打尽捕获鱼的数量
	public static final int ONETORPEDOCATCHFISHES = 29;//一枚鱼雷捕获鱼的数量
	public static final int CATCHSUMFORG = 30;
	public static final int SUMMONONEPET = 31;//招唤宠物次数
	public static final int PETLEVELUP10 = 32;//宠物升级至10次数
	public static final int SUMMONFOURPET = 33;//召唤出所有宠物
	public static final int ALLPETLEVELUP10 = 34;//宠物升级至10次数
	
	public static final int ONELIGHTNINGATCHFISHESCOIN = 35;
	public static final int ONELIGHTNINGATCHFISHESNUM = 36;
	
	public static final int CATCHSUMFLY = 37;//一次捕获苍蝇的数量
	public static final int CATCHONEWUGUI = 38;
	
	public static final int CATCHBAOXIANG = 39;//捕获一个宝箱可以获得大量金币
	public static final int CATCHSUMHAITUN = 40;//捕获海豚数量
	public static final int CATCHSUMHETUN = 41;
	public static final int ONEYUANZIPAOGAIN = 42;//元子炮一次发射获得金币
	public static final int CATCHBLUEGOD = 43;
	public static final int CATCHFOX= 44;
	
	/**
	 * Completion flags start false and, being plain statics, are shared by all code in the process
	 * and reset only when the class is loaded again.
	 */
	public static boolean isCompleteCATCHSUMOneCount = false;
	public static boolean isCompleteCATCHSUMSixtyCount = false;
	public static boolean isCompleteCATCHSUMFORTYCount = false;
	public static boolean isCompleteCATCHSUMHUNDREDCount = false;
	public static boolean isCompleteCATCHSUMFIFTYCount = false;
	public static boolean isCompleteCATCHSUMHAITUNCount = false;
	public static boolean isCompleteCATCHSUMHETUNCount = false;
	public static boolean isCompleteCATCHSEAHORSECount = false;
	public static boolean isCompleteCATCHBLUEGODCount = false;
	public static boolean isCompleteCATCHSUMSEVENCount = false;
	public static boolean isCompleteCATCHSUMONEHUNDREDANDTWENTYCount = false;
	public static boolean isCompleteCATCHSUMSEVENTYCount = false;
	public static boolean isCompleteCATCHSUMONEHUNDREDANDFIFTYCount = false;
	public static boolean isCompleteCATCHSUMJELLYFISHCount = false;
	public static boolean isCompleteCATCHSUMFROGCount = false;
	public static boolean isCompleteOnefireHundred = false;
	public static boolean isCompleteOnefireHundredAndTwtenty = false;
	public static boolean isCompleteOnefireHundredAndFifty = false;
	public static boolean isCompleteSevenfireHundred = false;
	public static boolean isCompleteEightfireHundredAndTwtenty = false;
	public static boolean isCompleteNinefireHundredAndFifty = false;
	public static boolean isHaveAPet = false;
	public static boolean isHaveFourPets = false;
	public static boolean isCompleteCATCHSUMFFLYCount = false;
	public static boolean isCompleteCATFOXCount = false;
	
	/**
	 * Best-so-far values start at zero; as plain statics they are kept only in memory.
	 */
	public static int highest_onelaserCoins = 0;
	public static int highest_fireHaveFish = 0;
	public static int highest_fireNoFish = 0;
	
}
