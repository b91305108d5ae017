package com.sg.melvono.fish.util;

import java.util.HashMap;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;

/**
 * Labels and text sprites kept by key so screens built again reuse them (a node added to a new
 * parent leaves its old one).
 */
public class LabelCache {
	private static final HashMap<String, CCLabel> labels = new HashMap<String, CCLabel>();
	private static final HashMap<String, CCSprite> sprites = new HashMap<String, CCSprite>();

	public static CCLabel getLabel(String key) {
		return labels.get(key);
	}

	public static void setLabel(String key, CCLabel label) {
		labels.put(key, label);
	}

	public static CCSprite getSprite(String key) {
		return sprites.get(key);
	}

	public static void setSprite(String key, CCSprite sprite) {
		sprites.put(key, sprite);
	}

	/** Forgets the sprite, so the next screen makes it again with new text. */
	public static void clearSprite(String key) {
		sprites.remove(key);
	}
}
