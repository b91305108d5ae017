/*
 * Defines every achievement in a static table, groups the rows by their type column when the class
 * loads, and awards achievements during play by recording them through DBUtil and queueing their
 * animation on the TopLayer. The static initializer builds a per-type list of AchieveDomain
 * objects, using the language resource to choose Chinese or English text. achieve1 handles
 * one-shot types and looks only at the first entry. achieve2 handles tiered types, either awarding
 * every threshold the passed value has reached or awarding the one entry whose value equals it
 * exactly. Both award methods do nothing while FishScreen.rankFlag is set. A separate running
 * total is kept in SharedPreferences and read back through its getter.
 */
package com.sg.melvono.fish.achieve;

import android.content.Context;
import android.content.SharedPreferences;

import com.sg.melvono.fish.FishActivity;
import com.sg.melvono.fish.FishScreen;
import com.sg.melvono.fish.R;
import com.sg.melvono.fish.layer.FishLayer;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.paypal.DBUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.cocos2d.nodes.CCDirector;

/**
 * Every member is static, so the grouped map is built once per process, and the award calls can be
 * made from anywhere once the director holds a FishActivity.
 */
public class FishLocalAchieve {
	// 配表 0.编号 1.名字 2.描述 3.英文名，4.英文描述 5.积分点 6.图标 7.类型 8.值

	public static String localAchieve[][] = {
			{ "1", "江湖小虾米", "在游戏中累计时间超过1小时", "Newbie Fisherman",
					"Over 1 hour accumulative gaming time", "1", "achievement01",
					"1", "60" },
			{ "2", "捕鱼能手", "在游戏中累计时间超过5个小时", "Expert Fisherman",
					"Over 5 hours accumulative gaming time", "3", "achievement02",
					"1", "300" },
			{ "3", "洞庭泛舟客", "在游戏中累计时间超过24小时", "Voyager",
					"Over 24 hours accumulative gaming time", "5", "achievement03",
					"1", "1440" },
			{ "4", "湘江摆渡人", "在游戏中累计时间超过2天", "Ferryman",
					"Over 2 days accumulative gaming time", "7", "achievement04",
					"1", "2880" },
			{ "5", "潮州赶海", "在游戏中累计时间超过5天", "Seahunter",
					"Over 5 days accumulative gaming time", "12", "achievement05",
					"1", "7200" },
			{ "6", "汕头听涛", "在游戏中累计时间超过1周时间", "Ocean echo",
					"Over 1 week accumulative gaming time", "20", "achievement06",
					"1", "10080" },
			{ "7", "Lv.10", "恭喜！您的捕鱼等级达到10级", "Lv.10",
					"Congratulations You have become a level 10 fisherman.", "2",
					"achievement07", "3", "10" },
			{ "8", "Lv.20", "恭喜！您的捕鱼等级达到20级", "Lv.20",
					"Congratulations You have become a level 20 fisherman.", "4",
					"achievement08", "3", "20" },
			{ "9", "Lv.30", "恭喜！您的捕鱼等级达到30级", "Lv.30",
					"Congratulations You have become a level 30 fisherman.", "6",
					"achievement09", "3", "30" },
			{ "10", "Lv.40", "恭喜！您的捕鱼等级达到40级", "Lv.40",
					"Congratulations You have become a level 40 fisherman.", "8",
					"achievement10", "3", "40" },
			{ "11", "Lv.50", "恭喜！您的捕鱼等级达到50级", "Lv.50",
					"Congratulations You have become a level 50 fisherman.", "10",
					"achievement11", "3", "50" },
			{ "12", "Lv.60", "恭喜！您的捕鱼等级达到60级", "Lv.60",
					"Congratulations You have become a level 60 fisherman.", "15",
					"achievement12", "3", "60" },
			{ "13", "Lv.70", "恭喜！您的捕鱼等级达到70级", "Lv.70",
					"Congratulations You have become a level 70 fisherman.", "20",
					"achievement13", "3", "70" },
			{ "14", "Lv.80", "恭喜！您的捕鱼等级达到80级", "Lv.80",
					"Congratulations You have become a level 80 fisherman.", "25",
					"achievement14", "3", "80" },
			{ "15", "海神！", "恭喜！您的捕鱼等级达到90级", "Ocean King",
					"Congratulations You have become a level 90 fisherman.", "30",
					"achievement15", "3", "90" },
			{ "16", "千金之躯", "捕鱼累计获得的金币达到1000", "Good Status",
					"You have earned up to 1000 golds from fishing", "2",
					"achievement16", "2", "1000" },
			{ "17", "万户候", "捕鱼累计获得的金币达到10000", "High Status",
					"You have earned up to 10000 golds from fishing", "4",
					"achievement17", "2", "10000" },
			{ "18", "十万身家", "捕鱼累计获得的金币达到100000", "Worthy Status",
					"You have earned up to 100000 golds from fishing", "6",
					"achievement18", "2", "100000" },
			{ "19", "百万富翁", "捕鱼累计获得的金币达到1000000", "Millionare",
					"You have earned up to 1000000 golds from fishing", "10",
					"achievement19", "2", "1000000" },
			{ "20", "终级大款", "捕鱼累计获得的金币达到10000000", "Sugar Daddy",
					"You have earned up to 10000000 golds from fishing", "20",
					"achievement20", "2", "10000000" },

			{ "21", "千金洒尽还复来", "累计消耗超过1000金币", "Big consumer",
					"You have spent over 1000 golds accumulatively", "1",
					"achievement21", "6", "1000" },
			{ "22", "万金油", "累计消耗超过10000金币", "Great consumer",
					"You have spent over 10000 golds accumulatively", "3",
					"achievement22", "6", "10000" },
			{ "23", "花钱似流水", "累计消耗超过100000金币", "Big loss",
					"You have spent over 100000 golds accumulatively", "5",
					"achievement23", "6", "100000" },
			{ "24", "不差钱", "累计消耗超过1000000金币", "Low balance ",
					"You have spent over 1000000 golds accumulatively", "10",
					"achievement24", "6", "1000000" },
			{ "25", "千万！千万不要", "累计消耗超过10000000金币", "No way!",
					"You have spent over 10000000 golds accumulatively", "15",
					"achievement25", "6", "10000000" },

			{ "26", "5连击", "连续5次发射的渔网都获得5个以上的金币", "Five combo hit",
					"You have been earning over 5 golds each shoot for 5 times", "5",
					"achievement26", "4", "5" },
			{ "27", "10连击", "连续10次发射的渔网都获得超过5个金币", "Ten combo hit",
					"You have been earning over 5 golds each shoot for 10 times", "10",
					"achievement27", "4", "10" },
			{ "28", "神枪手", "连续15次发射的渔网都获得超过5个金币", "Sharp shooter",
					"You have been earning over 5 golds each shoot for 15 times", "15",
					"achievement28", "4", "15" },
			{ "29", "弹无虚发", "连续20次发射的渔网都获得超过5个金币", "Never miss!",
					"You have been earning over 5 golds each shoot for 20 times", "20",
					"achievement29", "4", "20" },
			{ "30", "康宝达人", "连续25次发射的渔网都获得超过5个金币", "Talented Canbo!",
					"You have been earning over 5 golds each shoot for 25 times", "25",
					"achievement30", "4", "25" },

			{ "31", "过江之鲫", "累计捕捉2000只1分小鱼", "Crucian carp",
					"You have caught over 2000 1-gold fish accumulatively", "10",
					"achievement31", "11", "2000" },
			{ "32", "龟仙人", "累计捕捉1000只40分乌龟", "Master Roshi",
					"You have caught over 1000 40-gold turtles accumulatively", "10",
					"achievement32", "13", "1000" },
			{ "33", "鲨鱼猎手", "累计捕捉100条100分鲨鱼", "Shark hunter",
					"You have caught over 100 100-gold sharks accumulatively", "10",
					"achievement33", "14", "100" },
			{ "34", "还真是停电了", "累计捕捉300条50分鮟鱇鱼", "Power cut",
					"You have caught over 300 50-gold anglerfish accumulatively", "10",
					"achievement34", "15", "300" },
			{ "35", "乌贼是你的菜", "累计捕捉300条7分乌贼", "Cuttlefish dish",
					"You have caught 300 7-gold cuttlefish accumulatively", "10",
					"achievement35", "16", "300" },
			{ "36", "我在海底放风筝", "累计捕捉200条60分魔鬼鱼", "Abyssal kiting",
					"You have caught over 200 60-gold devil fish accumulatively", "10",
					"achievement36", "12", "200" },
			{ "37", "我爱美人鱼", "累计捕捉50条120分美人鱼", "Mermaid madness",
					"You have caught over 50 120-gold mermaids accumulatively", "10",
					"achievement37", "17", "50" },
			{ "38", "你刺不破我的网", "累计捕捉300条70分剑鱼", "Solid net",
					"You have caught over 300 70-gold doradoes accumulatively", "10",
					"achievement38", "18", "300" },
			{ "39", "大家伙！", "累计捕捉50条150分鲸鱼", "The giant",
					"You have caught over 50 150-gold whales accumulatively", "10",
					"achievement39", "19", "50" },
			{ "40", "危险动物", "累计捕捉200条35分水母", "Dangerous animals",
					"You have caught over 200 35-gold jellyfish accumulatively", "10",
					"achievement40", "20", "200" },

			{ "41", "狗屎运", "1级炮打到鲨鱼", "Lucky bastard",
					"Catch the shark with a level 1 cannon", "10", "achievement41",
					"10", "1" },
			{ "42", "花落谁家", "1级炮打到美人鱼", "Who's the one",
					"Catch the mermaid with a level 1 cannon", "15", "achievement42",
					"21", "1" },
			{ "43", "神之眷顾", "1级炮打到鲸鱼", "God's blessings",
					"Catch the whale with a level 1 cannon", "20", "achievement43",
					"22", "1" },
			{ "44", "终于逮着你了", "7级炮打到鲨鱼", "Final catch",
					"Catch the shark with a level 7 cannon", "5", "achievement44",
					"23", "1" },
			{ "45", "你是我的！", "8级炮打到美人鱼", "You are mine.",
					"Catch the mermaid with a level 8 cannon", "5", "achievement45",
					"24", "1" },
			{ "46", "你跑不了！", "9级炮打到鲸鱼", "Don't run!",
					"Catch the whale with a level 9 cannon", "5", "achievement46",
					"25", "1" },

			{ "47", "临渊羡鱼", "10炮发出，一无所获", "Fish sightseeing",
					"10 cannons out, no fish caught ", "2", "achievement47", "5",
					"10" },
			{ "48", "钱财乃身外物", "15炮发出，一无所获", "Unexpected loss",
					"15 cannons out, no fish caught ", "3", "achievement48", "5",
					"15" },
			{ "49", "你真慷慨", "20炮发出，一无所获", "Great generosity",
					"20 cannons out, no fish caught ", "4", "achievement49", "5",
					"20" },
			{ "50", "请理智捕鱼", "25炮发出，一无所获", "Please be wise!",
					"25 cannons out, no fish caught ", "5", "achievement50", "5",
					"25" },

			{ "51", "激光挣着钱了", "一道激光获得400以上的金币", "Laser's earning",
					"You have earned over 400 golds with one laser ray", "3",
					"achievement51", "9", "400" },
			{ "52", "激光靠得住", "一道激光获得500以上的金币", "Count on lasers",
					"You have earned over 500 golds with one laser ray", "4",
					"achievement52", "9", "500" },
			{ "53", "奥特曼的激光", "一道激光获得600以上的金币", "Ultraman's laser",
					"You have earned over 600 golds with one laser ray", "10",
					"achievement53", "9", "600" },

			{ "54", "任务达人", "完成10个日常任务", "Responsible",
					"You have accomplished 10 routine tasks", "5", "achievement54",
					"26", "10" },
			{ "55", "任务狂人", "完成30个日常任务", "Workaholic",
					"You have accomplished 50 routine tasks", "10", "achievement55",
					"26", "30" },
			{ "56", "我的眼里只有鱼", "完成100个日常任务", "Fish everywhere",
					"You have accomplished 100 routine tasks", "30", "achievement56",
					"26", "100" },

			{ "57", "三花聚顶", "同一个渔网打到3种鱼", "three fish type combo",
					"Catch 3 different types of fish with one cannon", "5",
					"achievement57", "27", "3" },
			{ "58", "四海承风", "同一个渔网打到4种鱼", "four fish type combo",
					"Catch 4 different types of fish with one cannon", "5",
					"achievement58", "27", "4" },
			{ "59", "五气朝元", "同一个渔网打到5种鱼", "five fish type combo",
					"Catch 5 different types of fish with one cannon", "5",
					"achievement59", "27", "5" },
			{ "60", "六根清净", "同一个渔网打到6种鱼", "six fish type combo",
					"Catch 6 different types of fish with one cannon", "5",
					"achievement60", "27", "6" },
			{ "61", "七擒七纵 ", "同一个渔网打到7种鱼", "seven fish type combo",
					"Catch 7 different types of fish with one cannon", "10",
					"achievement61", "27", "7" },
			{ "62", "八面威风", "同一个渔网打到8种鱼", "eight fish type combo",
					"Catch 8 different types of fish with one cannon", "15",
					"achievement62", "27", "8" },

			{ "63", "三阳开泰", "同一个渔网打到3条鱼", "three fish combo",
					"Catch 3 fish with one cannon", "2", "achievement63", "28", "3" },
			{ "64", "四季发财", "同一个渔网打到4条鱼", "four fish combo",
					"Catch 4 fish with one cannon", "3", "achievement64", "28", "4" },
			{ "65", "五谷丰登", "同一个渔网打到5条鱼", "five fish combo",
					"Catch 5 fish with one cannon", "4", "achievement65", "28", "5" },
			{ "66", "六六大顺", "同一个渔网打到6条鱼", "six fish combo",
					"Catch 6 fish with one cannon", "5", "achievement66", "28", "6" },
			{ "67", "七雄逐鹿", "同一个渔网打到7条鱼", "seven fish combo",
					"Catch 7 fish with one cannon", "8", "achievement67", "28", "7" },
			{ "68", "八仙过海", "同一个渔网打到8条鱼", "eight fish combo",
					"Catch 8 fish with one cannon", "8", "achievement68", "28", "8" },
			{ "69", "九死一生", "同一个渔网打到9条鱼", "nine fish combo",
					"Catch 9 fish with one cannon", "8", "achievement69", "28", "9" },
			{ "70", "十全十美", "同一个渔网打到10条鱼", "ten fish combo",
					"Catch 10 fish with one cannon", "20", "achievement70", "28",
					"10" },

			{ "71", "雷震子", "一个鱼雷获得300以上的金币", "Mr thunder",
					"You have earned over 300 golds with one torpedo.", "2",
					"achievement71", "29", "300" },
			{ "72", "雷公", "一个鱼雷获得350以上的金币", "You shake me!",
					"You have earned over 350 golds with one torpedo.", "4",
					"achievement72", "29", "350" },
			{ "73", "雷霆王", "一个鱼雷获得400以上的金币", "Thunder king",
					"You have earned over 400 golds with one torpedo.", "6",
					"achievement73", "29", "400" },
			{ "74", "天雷地网", "一个鱼雷获得450以上的金币", "You really shake me!",
					"You have earned over 450 golds with one torpedo.", "8",
					"achievement74", "29", "450" },
			{ "75", "五雷轰顶", "一个鱼雷获得500以上的金币", "Five Thunder on your head?",
					"You have earned over 500 golds with one torpedo.", "10",
					"achievement75", "29", "500" },
			{ "76", "请叫我雷人", "一个鱼雷获得600以上的金币", "NO torpedo,no happy.",
					"You have earned over 600 golds with one torpedo.", "15",
					"achievement76", "29", "600" },

			{ "77", "蟾宫折桂", "累计捕捉50只黄金蛙怪", "Super murloc killer",
					"You have caught over 50 murlocs", "10", "achievement77", "30",
					"50" },

			{ "78", "家有宠物", "带着你的宠物开始捕鱼", "I love pet", "Fishing with your pet",
					"5", "achievement78", "31", "1" },
			{ "79", "宠物狂想曲", "宠物升到10级", "Mr. pet", "Level up pet 10", "15",
					"achievement79", "32", "1" },
			{ "80", "宠物收集者", "成功召唤四种宠物", "Fan of pets", "Summons 4 kinds of pets",
					"15", "achievement80", "33", "1" },
			{ "81", "宠物达人", "四种宠物的等级都到10级", "Huge fan of pets",
					"Level up 4 kinds of pets 10", "30", "achievement81", "34", "1" },

			{ "82", "闪电之怒", "一个闪电炮获得400以上的金币", "Wrath of lightning",
					"Earned 400 golds with one Lightning Storm", "5", "achievement82",
					"35", "400" },
			{ "83", "潮鸣电掣", "一个闪电炮获得500以上的金币", "Tide of lightning",
					"Earned 500 golds with one Lightning Storm", "10", "achievement83",
					"35", "500" },
			{ "84", "雷神归来", "一个闪电炮获得600以上的金币", "Return of Thor",
					"Earned 600 golds with one Lightning Storm", "15", "achievement84",
					"35", "600" },

			{ "85", "电击术", "一个闪电炮命中20个目标", "Electric shock",
					"Catch 20 fishes with one Lightning Storm", "3", "achievement85",
					"36", "20" },
			{ "86", "无尽之电", "一个闪电炮命中30个目标", "Endless Power",
					"Catch 30 fishes with one Lightning Storm", "8", "achievement86",
					"36", "30" },

			{ "87", "蝴蝶儿飞呀飞", "累计捕捉300条45分飞鱼", "Fly away",
					"You have caught over 300 45-gold flying fish accumulatively",
					"10", "achievement87", "37", "300" },

			{ "88", "大圆满", "恭喜！您的捕鱼等级达到99级", "the Great Perfection",
					"Congratulations You have become a level 99 fisherman.", "35",
					"achievement88", "3", "99" },
			{ "89", "天上掉下个黄金龟", "1级炮打到黄金龟", "Gift of Golden Turtle",
					"Catch the Golden Turtle with a level 1 cannon", "10",
					"achievement89", "38", "1" },
			{ "90", "海贼的宝藏", "用渔网捞到一个宝箱", "Treasure of pirates",
					"Owned a treasure chest with one cannon", "2", "achievement90",
					"39", "1" },
			{ "91", "海豚湾", "累计捕捉100条90分海豚", "The Cove",
					"You have caught 100 dolphins", "10", "achievement91", "40", "100" },
			{ "92", "正是河豚欲上时", "累计捕捉300条15分河豚", "It's time for globefishes",
					"You have caught 300 globefishes", "10", "achievement92", "41",
					"300" },
			{ "93", "天翻地覆", "一个原子炮获得1000以上的金币", "Upside Down",
					"Owned over 1000 gold with one Atomic Gun", "5", "achievement93",
					"42", "1000" },
			{ "94", "末日审判", "一个原子炮获得1200以上的金币", "Judgement Day",
					"Owned over 1200 gold with one Atomic Gun", "15", "achievement94",
					"42", "1200" },
			{ "95", "他不是神仙", "累计捕捉200只20分蓝环神仙", "He is not god",
					"Accumulately catch 200 emperor angels", "5", "achievement95",
					"43", "200" },
			{ "96", "小狐仙", "累计捕捉500只5分狐狸鱼", "A little fairy fox",
					"Accumulately catch 200 Foxfish", "5", "achievement96", "44",
					"500" },

			{ "97", "突破极限", "恭喜！您的捕鱼等级达到120级", "Limit Break",
					"Congratulations You have become a level 120 fisherman.", "40",
					"achievement97", "3", "120" },
			{ "98", "登峰造极", "恭喜！您的捕鱼等级达到150级", "Reach the peak of perfection",
					"Congratulations You have become a level 150 fisherman.", "50",
					"achievement98", "3", "150" },

	};

	/**
	 * Maps a type number (column 7) to that type's rows in table order, so tiers with rising
	 * values such as the level rows (10 up to 90, then 99, 120, 150) keep ascending order. Types 7
	 * and 8 have no rows and therefore no key, so get returns null for them.
	 */
	private static Map<Integer, ArrayList<AchieveDomain>> sysAchieve = new HashMap<Integer, ArrayList<AchieveDomain>>();
	static {

		// Rescans the whole table once for each type from 1 to 44, so a row whose type lies
		// outside that range would never enter the map. Each list is in the order its rows appear
		// in the table, and award lookups depend on that order.
		for (int j = 1; j <= 44; j++) {

			ArrayList<AchieveDomain> sysList = new ArrayList<AchieveDomain>();

			for (int i = 0; i < localAchieve.length; i++) {
				// Comparing the Integer with the int loop variable unboxes it, so this is a
				// numeric comparison rather than a reference check. A cell that is not a number
				// throws NumberFormatException here and fails the class initialization.
				if ((Integer.valueOf(localAchieve[i][7])) == j) {
					AchieveDomain ach = new AchieveDomain();
					ach.setOid(Integer.valueOf(localAchieve[i][0]));
					// The language is read once, during static initialization. This needs the
					// director to already hold a FishActivity, and later changes to the locale do
					// not change the names or descriptions already stored.
					if ((((FishActivity) CCDirector.sharedDirector().getActivity())
							.getString(R.string.lang)).equals("cn")) {
						// When the language resource is "cn", columns 1 and 2 are used. Any other
						// value falls back to the English columns 3 and 4.
						ach.setName(localAchieve[i][1]);
						ach.setDesc(localAchieve[i][2]);
					} else {
						ach.setName(localAchieve[i][3]);
						ach.setDesc(localAchieve[i][4]);
					}

					// Column 5 holds the point award and column 8 the threshold or target value.
					// Both are parsed to int so that achieve2 can compare them with its pars
					// argument.
					ach.setOfpts(Integer.valueOf(localAchieve[i][5]));
					ach.setPic(localAchieve[i][6]);
					// Setting the type from j is the same as parsing column 7, because only rows
					// whose column 7 equals j reach this point.
					ach.setType(j);
					ach.setValue(Integer.valueOf(localAchieve[i][8]));
					sysList.add(ach);
				}

			}

			// Only types with at least one row get an entry, which keeps the null checks in the
			// award methods meaningful.
			if (sysList.size() > 0) {
				sysAchieve.put(j, sysList);
			}

		}
	}

	/**
	 * Key under which the running total of actAddAchievementValue is stored in the "is_firstTime"
	 * preferences file.
	 */
	private static String ACTACHIEVEKEY = "ACTACHIEVEKEY";

	// 返回该类型第一个成就的达成值
	public static int singleAchieveValue(int type) {
		return sysAchieve.get(type).get(0).getValue();
	}

	// 方法1，只判断该类型的第一个成就
	public static void achieve1(int type) {

		// While this flag is set, no achievement is checked or recorded.
		if (FishScreen.rankFlag)
			return;

		// Handles types whose first entry is the only one that matters. For type 10 that is oid
		// 41, and for a type with several tiers the later entries are never reached here.
		ArrayList<AchieveDomain> sysTypeAchList = sysAchieve.get(type);
		if (sysTypeAchList != null) {
			AchieveDomain ach = sysAchieve.get(type).get(0);

			DBUtil db = new DBUtil();
			// An achievement is recorded and animated only when the database reports no existing
			// record for this oid and type, so repeated calls award it once. The animation call
			// requires child 2 of the activity's result node to be a TopLayer.
			if (!db.getSpeciestypeIsExit(ach.getOid(), ach.getType())) {
				db.insertAchieve(ach.getOid(), ach.getType());
				((TopLayer) ((FishActivity) CCDirector.sharedDirector()
						.getActivity()).result.getChild(2))
						.achieveAnimateQueue(ach);
			}

		}
	}

	// 方法2，会判断该类型下所有未达成的成就
	public static void achieve2(int type, int pars) {

		if (FishScreen.rankFlag)
			return;

		// 该类型的所有成就列表
		ArrayList<AchieveDomain> sysTypeAchList = sysAchieve.get(type);

		// 用户成就列表
		DBUtil db = new DBUtil();
		// Records the player already holds for this type. They are used below to skip tiers that
		// were already earned before the per-oid database check runs.
		ArrayList<AchieveDomain> userTypeAchList = db.getAchieveByType(type);

		// Threshold types. Every unearned tier whose value is at or below pars is awarded in one
		// call, so several can unlock together. Example: type 2 with pars 15000 and no records
		// awards oids 16 (1000) and 17 (10000) but not 18 (100000). Type numbers outside all three
		// branches pass through with no effect.
		if (type == 1 || type == 3 || type == 2 || type == 6 || type == 4
				|| type == 5 || type == 26) {

			if (sysTypeAchList != null) {
				for (int i = 0; i < sysTypeAchList.size(); i++) {
					AchieveDomain ach = sysTypeAchList.get(i);
					int sysAchOid = ach.getOid();
					int sysAchType = ach.getType();
					int sysAchValue = ach.getValue();
					boolean completedFlag = false;
					// Linear scan of the player's records for this oid. A match marks the tier as
					// already completed.
					for (int j = 0; j < userTypeAchList.size(); j++) {
						if (sysAchOid == userTypeAchList.get(j).getOid()) {
							completedFlag = true;
							break;
						}
					}
					// Uses greater-or-equal, so a value exactly at the threshold counts. Example:
					// type 1 with pars 60 awards oid 1.
					if ((!completedFlag) && (pars >= sysAchValue)) {
						// The database is checked again by oid and type, so a record missing from
						// the type query still cannot cause a duplicate insert.
						if (!db.getSpeciestypeIsExit(sysAchOid, sysAchType)) {
							db.insertAchieve(sysAchOid, sysAchType);
							// After an award of type 5 or type 4, the matching FishLayer counter
							// is set back to 0. If one call passes several tiers, the counter is
							// reset once per tier awarded, and it still ends at 0.
							if (type == 5) {
								FishLayer.fireNoFish = 0;
							}
							if (type == 4) {
								FishLayer.fireHaveFish = 0;
							}
							((TopLayer) ((FishActivity) CCDirector
									.sharedDirector().getActivity()).result
									.getChild(2)).achieveAnimateQueue(ach);
						}

					}
				}
			}

		} else if (type == 9 || type == 29 || type == 35 || type == 36
				|| type == 42) {
			// Same at-or-above rule as the first branch, but no shared counter is reset. Example:
			// type 29 with pars 420 and no records awards oids 71, 72 and 73 (300, 350, 400) and
			// leaves 74 (450) for a later call.
			if (sysTypeAchList != null) {
				for (int i = 0; i < sysTypeAchList.size(); i++) {
					AchieveDomain ach = sysTypeAchList.get(i);
					int sysAchOid = ach.getOid();
					int sysAchType = ach.getType();
					int sysAchValue = ach.getValue();
					boolean completedFlag = false;
					for (int j = 0; j < userTypeAchList.size(); j++) {
						if (sysAchOid == userTypeAchList.get(j).getOid()) {
							completedFlag = true;
							break;
						}
					}
					if ((!completedFlag) && (pars >= sysAchValue)) {
						if (!db.getSpeciestypeIsExit(sysAchOid, sysAchType)) {
							db.insertAchieve(sysAchOid, sysAchType);
							((TopLayer) ((FishActivity) CCDirector
									.sharedDirector().getActivity()).result
									.getChild(2)).achieveAnimateQueue(ach);
						}
					}
				}
			}
		} else if (type == 27 || type == 28) {

			// Exact-match types. Only the entry whose value equals pars is considered, and lower
			// tiers are not filled in. Example: type 28 with pars 5 awards oid 65 but not 63 or
			// 64. A pars of 2 or 12 matches no entry and awards nothing.
			if (sysTypeAchList != null) {
				for (int i = 0; i < sysTypeAchList.size(); i++) {
					AchieveDomain ach = sysTypeAchList.get(i);
					if (ach.getValue() == pars) {

						if (!db.getSpeciestypeIsExit(ach.getOid(),
								ach.getType())) {
							db.insertAchieve(ach.getOid(), ach.getType());
							((TopLayer) ((FishActivity) CCDirector
									.sharedDirector().getActivity()).result
									.getChild(2)).achieveAnimateQueue(ach);
						}

						// Stops at the first entry with an equal value, whether or not it was
						// newly recorded. Values within types 27 and 28 are distinct, so at most
						// one entry could match anyway.
						break;
					}
				}
			}
		}

	}

	// 累加活动成就值并保存
	public static void actAddAchievementValue(int value) {

		// Uses the private preferences file "is_firstTime" on the director's current activity.
		// This needs that activity to be set.
		SharedPreferences actAchieveSharedPreferences = CCDirector
				.sharedDirector().getActivity()
				.getSharedPreferences("is_firstTime", Context.MODE_PRIVATE);

		// A key that is absent reads as 0, so the first call stores just the value passed in.
		int lastActValue = actAchieveSharedPreferences.getInt(ACTACHIEVEKEY, 0);

		SharedPreferences.Editor edit = actAchieveSharedPreferences.edit();
		// Read-modify-write with no locking, so calls made at the same time from different threads
		// can lose an increment. The int sum wraps past Integer.MAX_VALUE, and a negative value
		// lowers the total.
		edit.putInt(ACTACHIEVEKEY, lastActValue + value);
		// commit writes synchronously before returning, so getActAchievementValue sees the new
		// total immediately afterwards.
		edit.commit();

	}

	/**
	 * Returns the total accumulated by actAddAchievementValue, or 0 if nothing has been stored
	 * under the key yet.
	 */
	public static int getActAchievementValue() {
		SharedPreferences actAchieveSharedPreferences = CCDirector
				.sharedDirector().getActivity()
				.getSharedPreferences("is_firstTime", Context.MODE_PRIVATE);

		return actAchieveSharedPreferences.getInt(ACTACHIEVEKEY, 0);
	}

}
