package com.sg.melvono.fish.util;

import java.util.HashMap;
import java.util.HashSet;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.sg.melvono.fish.R;

import org.cocos2d.nodes.CCDirector;

/**
 * The game's sound effects: playMusic(id) plays the raw sound of a game sound id through a
 * SoundPool, unless the player turned sounds off (ContextConfigure.MUSIC_SOUND).
 */
public class SoundEngine {
	private static SoundEngine shared;
	private SoundPool pool;
	/** raw resource id -> SoundPool sound id */
	private final HashMap<Integer, Integer> sounds = new HashMap<Integer, Integer>();
	/** SoundPool sound ids that have finished loading */
	private final HashSet<Integer> loaded = new HashSet<Integer>();
	/** SoundPool sound ids to play as soon as they finish loading */
	private final HashSet<Integer> pending = new HashSet<Integer>();

	public static synchronized SoundEngine sharedEngine() {
		if (shared == null) {
			shared = new SoundEngine();
		}
		return shared;
	}

	@SuppressWarnings("deprecation")
	private int load(Context context, int resId) {
		if (pool == null) {
			pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
			pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
					synchronized (SoundEngine.this) {
						boolean wanted = pending.remove(sampleId);
						if (status == 0) {
							loaded.add(sampleId);
							if (wanted) {
								soundPool.play(sampleId, 1f, 1f, 1, 0, 1f);
							}
						}
					}
				}
			});
		}
		Integer id = sounds.get(resId);
		if (id == null) {
			id = pool.load(context, resId, 1);
			sounds.put(resId, id);
		}
		return id;
	}

	public void preloadEffect(Context context, int resId) {
		load(context, resId);
	}

	public synchronized void playEffect(Context context, int resId) {
		int id = load(context, resId);
		if (loaded.contains(id)) {
			pool.play(id, 1f, 1f, 1, 0, 1f);
		} else {
			pending.add(id);
		}
	}

	public static void playMusic(int id) {
		int resId = rawOf(id);
		if (!ContextConfigure.MUSIC_SOUND || resId == 0) {
			return;
		}
		sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), resId);
	}

	/** The raw sound of a game sound id (0: none). */
	static int rawOf(int id) {
		switch (id) {
		case 1: return R.raw.coinanimate;
		case 2: return R.raw.coinsnone;
		case 3: return R.raw.fire;
		case 4: return R.raw.firechange;
		case 5: return R.raw.highpoints;
		case 6: return R.raw.hundredpoints;
		case 7: return R.raw.laserpush;
		case 8: return R.raw.laserfire;
		case 9: return R.raw.achieve;
		case 10: return R.raw.level;
		case 11: return R.raw.opennet;
		case 12: return R.raw.syspermincoins;
		case 13: return R.raw.pause;
		case 14: return R.raw.monster1;
		case 15: return R.raw.seamaid;
		case 16: return R.raw.tide;
		case 17: return R.raw.camera;
		case 18: return R.raw.yulei1fire;
		case 19: return R.raw.yulei1push;
		case 20: return R.raw.lunpanspin;
		case 22: return R.raw.lunpangetcoin;
		case 23: return R.raw.spinyulei1;
		case 24: return R.raw.lunpanbt;
		case 25: return R.raw.lunpangetcoin;
		case 26: return R.raw.lunpanyulei1luodai;
		case 27: return R.raw.lunpanluodai;
		case 28: return R.raw.spinstarfish;
		case 29: return R.raw.lunpanstarfishluodai;
		case 30: return R.raw.starfishbt;
		case 31: return R.raw.petlevelup;
		case 32: return R.raw.petpenguin;
		case 33: return R.raw.petbear;
		case 34: return R.raw.petcat;
		case 35: return R.raw.petseal;
		case 36: return R.raw.spinlightning;
		case 37: return R.raw.lightningluodai;
		case 38: return R.raw.lightning;
		case 39: return R.raw.haitun;
		case 40: return R.raw.baoxiang_down;
		case 41: return R.raw.chupai;
		case 42: return R.raw.dianpai;
		default: return 0;
		}
	}
}
