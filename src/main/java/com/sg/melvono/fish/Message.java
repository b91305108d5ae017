package com.sg.melvono.fish;

import com.sg.melvono.fish.achieve.AchieveDomain;

/**
 * A message on the game's queues (TopLayer.msgQueue/coinQueue/achieveQueue, FishLayer.msgQueue):
 * its type says what to do, the other fields carry where and how much.
 */
public class Message {
	public static final int Message_BULLET = 1;
	public static final int Message_ADDCOINS = 2;
	public static final int Message_SUBCOINS = 3;
	public static final int Message_ADDFIRE = 4;
	public static final int Message_SUBFIRE = 5;
	public static final int Message_COINANIMATION = 6;
	public static final int Message_ACHIEVE = 7;
	public static final int Message_LASER = 8;
	public static final int Message_JIGUANGFIRE = 9;
	public static final int Message_RIPPLE = 10;
	public static final int Message_YULEI1 = 11;
	public static final int Message_YUANZIPAO = 12;
	public static final int Message_FIRELIGHNING = 13;
	public static final int Message_HAIXING = 14;
	public static final int Message_LUNPAN = 15;
	public static final int Message_BAOXIANG = 16;
	public static final int Message_BUYYULEI = 17;
	public static final int Message_BUYHAIXING = 18;
	public static final int Message_BUYLIGHNING = 19;
	public static final int Message_BUYYUANZIPAO = 20;
	public static final int Message_PLAYLEVEL = 21;

	private int mesType;
	private float x;
	private float y;
	private int coins;
	private int multiply;
	private int coinType;
	private AchieveDomain achieve;
	private boolean levelNet;
	private boolean petLevel;

	public int getMesType() { return mesType; }
	public void setMesType(int mesType) { this.mesType = mesType; }
	public float getX() { return x; }
	public void setX(float x) { this.x = x; }
	public float getY() { return y; }
	public void setY(float y) { this.y = y; }
	public int getCoins() { return coins; }
	public void setCoins(int coins) { this.coins = coins; }
	public int getMultiply() { return multiply; }
	public void setMultiply(int multiply) { this.multiply = multiply; }
	public int getCoinType() { return coinType; }
	public void setCoinType(int coinType) { this.coinType = coinType; }
	public AchieveDomain getAchieve() { return achieve; }
	public void setAchieve(AchieveDomain achieve) { this.achieve = achieve; }
	public boolean isLevelNet() { return levelNet; }
	public void setLevelNet(boolean levelNet) { this.levelNet = levelNet; }
	public boolean isPetLevel() { return petLevel; }
	public void setPetLevel(boolean petLevel) { this.petLevel = petLevel; }
}
