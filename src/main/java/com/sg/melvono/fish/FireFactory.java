/*
 * Hands out one shared Fire built from the sprite frame named by level; getFire reuses it, while
 * getNewFire replaces it.
 */
package com.sg.melvono.fish;

import org.cocos2d.nodes.CCSpriteFrameCache;

public class FireFactory {

	private static Fire fire = null;
	private static int level = 1;
	public static synchronized Fire getFire(int level) {
		// Once a Fire exists, later calls return it unchanged, whatever level they pass.
		if (fire ==null) {
			fire = new Fire(CCSpriteFrameCache.spriteFrameByName("net_"+level+"1.png"), level);
		}
		return fire;
	}
	public static synchronized Fire getNewFire(int level) {
		fire = new Fire(CCSpriteFrameCache.spriteFrameByName("net_"+level+"1.png"), level);
		return fire;
	}
	public static int getLevel() {
		return level;
	}
	public static void setLevel(int level) {
		FireFactory.level = level;
	}
	
	
	
}
