/*
 * Maps integer fish type ids to concrete Fish instances and computes catch probabilities from the
 * ContextConfigure.normal table. getFish picks the subclass by id, and for two types it chooses
 * the sprite prefix at random or from the ruler argument. getProb and getProbStarfish scale the
 * table entry by the shared static status, the game level and GAMEP. Ids are 1-based and double as
 * column indices into normal, so any type id passed to those methods needs a column there.
 */
package com.sg.melvono.fish.fish;

import android.util.Log;

import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.util.ContextConfigure;

public class FishFactory {

	public final static int FISH_ONE = 1;
	public final static int FISH_TWO = 2;
	public final static int FISH_FOUR = 3;
	public final static int FISH_SEVEN = 4;
	public final static int FISH_TEN = 5;
	public final static int FISH_TWENTY = 6;
	public final static int FISH_THIRTY = 7;
	public static int FISH_FORTY = 8;
	public final static int FISH_FIFTY = 9;
	public final static int FISH_SIXTY = 10;
	public final static int FISH_HUNDRED = 11;
	public final static int FISH_SEVENTY = 12;
	public final static int FISH_ONEHUNDREDANDFIFTY = 13;
	public final static int FISH_JELLYFISH = 14;
	public final static int FISH_ONEHUNDREDANDTWENTY = 15;
	// 加入道具鱼id
	public static int FISH_ITEM1 = 16;
	// 加入苍蝇id
	public static int FISH_FLY = 17;
	// 加入乌龟
	public static int FISH_WUGUI = 18;
	// 加入海豚
	public static int FISH_HAITUN = 19;
	// 加入河豚
	public static int FISH_HETUN = 20;
	public static int FISH_BLUEGODS = 21;

	public static int FISH_SEAHORSE = 22;
	public static int FISH_FOX = 23;

	/**
	 * LOW, NORMAL and HIGH are the values status takes. status starts at NORMAL and selects which
	 * multiplier getProb and getProbStarfish apply.
	 */
	public static int LOW = 0, NORMAL = 1, HIGH = 2;
	public static int status = NORMAL;

	/**
	 * Returns a new fish for the id, and ruler is read only for the blue-god type. Any unmatched
	 * id, including 0 or a negative, falls through to a FishOne, so the result is never null.
	 */
	public static Fish getFish(int fishType, int ruler) {
		Fish fish = null;
		if (fishType == FISH_ONE)
			fish = new FishOne();
		else if (fishType == FISH_TWO)
			fish = new FishTwo();
		else if (fishType == FISH_FOUR)
			fish = new FishFour();
		else if (fishType == FISH_SEVEN)
			fish = new FishSeven();
		else if (fishType == FISH_TEN)
			fish = new FishTen();
		else if (fishType == FISH_TWENTY)
			fish = new FishTwenty();
		else if (fishType == FISH_THIRTY)
			fish = new FishThirty();
		else if (fishType == FISH_FORTY)
			fish = new FishForty();
		else if (fishType == FISH_FIFTY)
			fish = new FishFifty();
		else if (fishType == FISH_SIXTY)
			fish = new FishSixty();
		else if (fishType == FISH_HUNDRED)
			fish = new FishHundred();
		else if (fishType == FISH_JELLYFISH)
			fish = new FishJellyFish();
		else if (fishType == FISH_SEVENTY)
			fish = new FishSeventy();
		else if (fishType == FISH_ONEHUNDREDANDTWENTY) {
			// Either sprite prefix comes up with about equal odds: Math.random above 0.5 selects
			// fish11_, otherwise fish12_ stays.
			String path = "fish12_";
			if (Math.random() > 0.5) {
				path = "fish11_";
			}

			fish = new FishOneHundredAndTwenty(path);
		} else if (fishType == FISH_ONEHUNDREDANDFIFTY) {
			fish = new FishOneHundredAndFifty();
		} else if (fishType == FISH_ITEM1) {
			fish = new FishItem1();
		} else if (fishType == FISH_FLY) {
			fish = new FishFly();
		} else if (fishType == FISH_WUGUI) {
			fish = new FishWuGui();
		} else if (fishType == FISH_HAITUN) {
			fish = new FishHaiTun();
		} else if (fishType == FISH_HETUN) {
			fish = new FishHeTun();
		} else if (fishType == FISH_BLUEGODS) {
			String path = "fish22_";
			// A ruler of 0 keeps fish22_, and any other value, including a negative, selects
			// fish23_.
			if (ruler == 0) {
				path = "fish22_";
			} else {
				path = "fish23_";
			}
			Log.e("FishBlueGod", "path = " + path);
			fish = new FishBlueGod(path);
		} else if (fishType == FISH_SEAHORSE) {
			fish = new FishSeahorse("fish25_");
		} else if (fishType == FISH_FOX) {
			fish = new FishFox();
		} else
			fish = new FishOne();
		return fish;
	}

	/**
	 * Multiplies normal[level-1][fishType-1] by a status factor (0.8 LOW, 1 NORMAL, 1.04 HIGH), by
	 * 1 - GAMELEVEL*0.0005 and by GAMEP, so level and fishType must both be at least 1. Example:
	 * an entry of 0.5 with NORMAL, GAMELEVEL 100 and GAMEP 1 gives 0.5*0.95 = 0.475. A status
	 * outside the three values yields 0.
	 */
	public static double getProb(int fishType, int level) {
		// This test comes first, so when TopLayer.multiple is 4 the 0.9 factor applies whatever
		// status holds.
		if (TopLayer.multiple == 4)
			return ContextConfigure.normal[level - 1][fishType - 1] * 0.9
					* (1 - ContextConfigure.GAMELEVEL * 0.0005)
					* ContextConfigure.GAMEP;
		else if (status == LOW)
			return ContextConfigure.normal[level - 1][fishType - 1] * 0.8
					* (1 - ContextConfigure.GAMELEVEL * 0.0005)
					* ContextConfigure.GAMEP;
		else if (status == NORMAL)
			return ContextConfigure.normal[level - 1][fishType - 1]
					* (1 - ContextConfigure.GAMELEVEL * 0.0005)
					* ContextConfigure.GAMEP;
		else if (status == HIGH) {
			return ContextConfigure.normal[level - 1][fishType - 1] * 1.04
					* (1 - ContextConfigure.GAMELEVEL * 0.0005)
					* ContextConfigure.GAMEP;
		} else
			return 0;

	}

	// 捕捉海星时 捕中率高于普通捕中率
	public static double getProbStarfish(int fishType, int level) {
		// Uses the same formula as getProb with an extra multiplier of 1.8, 2 or 2.05 by status,
		// and it does not check TopLayer.multiple. Example: an entry of 0.2 with HIGH, GAMELEVEL 0
		// and GAMEP 1 gives 0.2*1.04*2.05 = 0.4264.
		if (status == LOW)
			return ContextConfigure.normal[level - 1][fishType - 1] * 0.8
					* (1 - ContextConfigure.GAMELEVEL * 0.0005)
					* ContextConfigure.GAMEP * 1.8;
		else if (status == NORMAL)
			return ContextConfigure.normal[level - 1][fishType - 1]
					* (1 - ContextConfigure.GAMELEVEL * 0.0005)
					* ContextConfigure.GAMEP * 2;
		else if (status == HIGH) {
			return ContextConfigure.normal[level - 1][fishType - 1] * 1.04
					* (1 - ContextConfigure.GAMELEVEL * 0.0005)
					* ContextConfigure.GAMEP * 2.05;
		} else
			return 0;

	}
}
