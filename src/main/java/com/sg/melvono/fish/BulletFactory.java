package com.sg.melvono.fish;

import org.cocos2d.nodes.CCSpriteFrameCache;

/**
 * Makes the bullet of a cannon level: frame "bullet0<level>.png", type = level (its net is
 * "net0<type>.png"). Levels run 1 to 13, the bullet types Bullet knows; any other gives null.
 */
public class BulletFactory {

	public static Bullet getBullet(int level, boolean isLevelUp) {
		if (level < 1 || level > 13) {
			return null;
		}
		return new Bullet(level, CCSpriteFrameCache.spriteFrameByName("bullet0" + level + ".png"), isLevelUp);
	}
}
