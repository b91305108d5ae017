/*
 * Loads eight net sprites once and returns one by level.
 */
package com.sg.melvono.fish;

import org.cocos2d.nodes.CCSprite;

public class FireNet {

	public static CCSprite[] net;
	
	public synchronized static CCSprite getNet(int level) {
		if (net == null) {
			net = new CCSprite[8];
			for (int i = 1; i < 9; i++) {
				net[i-1] = CCSprite.sprite("images/net_"+i+"1.png");
			}
		}
		// The index is zero-based: level 0 gives images/net_11.png, level 7 gives
		// images/net_81.png.
		return net[level];
	}
}
