package com.sg.melvono.fish;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.Toast;

import com.sg.melvono.fish.achieve.FishAchieve;
import com.sg.melvono.fish.layer.BgLayer;
import com.sg.melvono.fish.layer.FishLayer;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.level.FishPlayLevel;
import com.sg.melvono.fish.paypal.DBUtil;
import com.sg.melvono.fish.pet.PetFactory;
import com.sg.melvono.fish.pet.PetScreen;
import com.sg.melvono.fish.task.FishTaskImpl;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.FishDialog;
import com.sg.melvono.fish.util.StreamTool;
import com.umeng.fb.FeedbackAgent;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGSize;

/**
 * The game's Activity: a GL view with the director attached, the loading scene first. It keeps
 * the game's state in its preferences, plays the background music, and shows the game's dialogs.
 */
public class FishActivity extends Activity {
	/** Window size in pixels (landscape). */
	public static float DEVICE_WIDTH, DEVICE_HEIGHT;
	/** Scale from the 800x480 design: SCALE fills the screen, SCALEFIT fits it. */
	public static float SCALE, SCALEFIT;
	/** The back key works once loading is done. */
	public static boolean keyBackFlag;
	public static String registerInfo, appSwitchInfo, gameSpreadInfo;
	/** Carrier of the SIM: "yidong", "liantong", "dianxin", or "" (none known). */
	public static String buyStyle = "";
	public static int buyTag;
	public static boolean isCheckInvalid;
	public static String codeStr;
	public static String UpdateAPPUrl;
	public static FeedbackAgent agent;
	/** The SIM's operator code (the first digits of its IMSI). */
	public static String imsi;
	public static int yeepay;

	/** The game scene: BgLayer tag 0, FishLayer tag 1, TopLayer tag 2. */
	public CCScene result;
	public boolean mogoTag;

	private MediaPlayer bgMusic;
	private int bgMusicId;
	private MediaPlayer laserWait;
	private boolean laserWaitPaused;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CCGLSurfaceView view = new CCGLSurfaceView(this);
		setContentView(view);
		CCDirector director = CCDirector.sharedDirector();
		director.attachInView(view);
		director.setDeviceOrientation(CCDirector.kCCDeviceOrientationLandscapeLeft);
		director.setDisplayFPS(false);
		director.setAnimationInterval(1.0f / 60);
		CGSize size = director.winSize();
		DEVICE_WIDTH = size.width;
		DEVICE_HEIGHT = size.height;
		SCALE = Math.max(DEVICE_WIDTH / 800, DEVICE_HEIGHT / 480);
		SCALEFIT = Math.min(DEVICE_WIDTH / 800, DEVICE_HEIGHT / 480);
		try {
			ContextConfigure.CLIENT_VERSION = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			ContextConfigure.CHANNEL = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		String operator = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getSimOperator();
		imsi = operator;
		buyStyle = operator == null ? "" : operator.matches("4600[027]") ? "yidong"
				: operator.equals("46001") ? "liantong" : operator.equals("46003") ? "dianxin" : "";
		agent = new FeedbackAgent(this);
		keyBackFlag = false;
		FishPlayLevel.startGame = System.currentTimeMillis();
		director.runWithScene(ProgressScreen.scene());
	}

	@Override
	protected void onPause() {
		super.onPause();
		CCDirector.sharedDirector().pause();
		if (bgMusic != null && bgMusic.isPlaying()) {
			bgMusic.pause();
		}
		if (laserWait != null && laserWait.isPlaying()) {
			laserWait.pause();
			laserWaitPaused = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		CCDirector.sharedDirector().resume();
		if (bgMusic != null && ContextConfigure.MUSIC_BG) {
			bgMusic.start();
		}
		if (laserWaitPaused && laserWait != null && ContextConfigure.MUSIC_SOUND) {
			laserWait.start();
		}
		laserWaitPaused = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CCDirector.sharedDirector().end();
		releaseMusic();
		if (fishServiceBound) {
			getApplicationContext().unbindService(fishService);
			fishServiceBound = false;
		}
	}

	// ---- while the game is away: FishService brings the coins back up to 200 ----

	/** Posts the service's notification once bound (its binder hands out the service). */
	private final ServiceConnection fishService = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder binder) {
			if (binder instanceof FishService.MyBinder) {
				((FishService.MyBinder) binder).getService().showIcon();
			}
		}

		public void onServiceDisconnected(ComponentName name) {
		}
	};
	private boolean fishServiceBound;
	/** Loading step 1 (preloadSetting) has read the save. */
	private boolean loaded;

	/**
	 * Leaving, once loading has read the save: the game is saved as TopLayer's autosave does (not in
	 * a challenge round), the coins go to the service's store, and the service starts and posts its
	 * notification.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (!loaded) {
			return;
		}
		if (!FishScreen.rankFlag) {
			saveGamePar();
			PetFactory.savePetUserInfo();
		}
		getSharedPreferences("SHARE_FISH_TAG", MODE_PRIVATE).edit().putInt("SHARE_FISH_NOWCOIN", Coin.nowCoin).commit();
		FishService.app = this;
		Intent service = new Intent(this, FishService.class);
		startService(service);
		fishServiceBound = getApplicationContext().bindService(service, fishService, BIND_AUTO_CREATE);
	}

	/** Back to this game: the coins the service brought are the game's. */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (fishServiceBound) {
			getApplicationContext().unbindService(fishService);
			fishServiceBound = false;
		}
		takeServiceCoins();
	}

	/** On return or after loading: the coins the service brought (stored when the game went away) are the
	 * game's, and the service stops (without a stored balance it adds none). */
	private void takeServiceCoins() {
		SharedPreferences share = getSharedPreferences("SHARE_FISH_TAG", MODE_PRIVATE);
		if (share.contains("SHARE_FISH_NOWCOIN")) {
			Coin.nowCoin = share.getInt("SHARE_FISH_NOWCOIN", Coin.nowCoin);
			share.edit().remove("SHARE_FISH_NOWCOIN").commit();
		}
		stopService(new Intent(this, FishService.class));
	}

	/** Back: nothing while loading; leaves a challenge (23) or a stage (24) round, else quits. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		if (keyBackFlag) {
			boolean inGame = result != null && CCDirector.sharedDirector().getRunningScene() == result;
			if (inGame && FishScreen.rankFlag) {
				FishDialog.showDialog(getString(R.string.start_leave_title), getString(R.string.start_leave_rank), 23);
			} else if (inGame && FishPlayLevel.PLAY_LEVEL_FLAG) {
				FishDialog.showDialog(getString(R.string.start_leave_title), getString(R.string.start_leave_stage), 24);
			} else {
				exit();
			}
		}
		return true;
	}

	/** Builds the game scene and switches to it. */
	public void addLayers() {
		result = CCScene.node();
		result.addChild(new BgLayer(), 0, 0);
		result.addChild(new FishLayer(), 1, 1);
		result.addChild(new TopLayer(), 2, 2);
		CCDirector.sharedDirector().replaceScene(result);
	}

	// ---- game state ----

	private SharedPreferences prefs() {
		return getPreferences(0);
	}

	/** Creates the tables and restores the saved game (loading step 1). */
	public void preloadSetting() {
		DBUtil db = new DBUtil(this);
		db.initAchieveDB();
		db.initNewOrderDB();
		db.initPlayLevelActionDB();
		db.initPetDB();
		db.initUsersInformation();
		SharedPreferences p = prefs();
		ContextConfigure.GAMELEVEL = p.getInt("level", 1);
		Coin.nowCoin = p.getInt("coins", 200);
		Coin.nowLevelRemainCoins = p.getInt("levelCoins", 0);
		Coin.nowLaserRemainCoins = p.getInt("laserCoins", 0);
		Coin.gainCoin = p.getInt("gainCoins", 0);
		Coin.costCoin = p.getInt("costCoins", 0);
		TopLayer.prop_yulei = p.getInt("yulei", TopLayer.prop_yulei);
		TopLayer.prop_lunpan = p.getInt("lunpan", TopLayer.prop_lunpan);
		TopLayer.prop_baoxiang = p.getInt("baoxiang", TopLayer.prop_baoxiang);
		TopLayer.prop_starfish = p.getInt("starfish", TopLayer.prop_starfish);
		TopLayer.prop_lightning = p.getInt("lightning", TopLayer.prop_lightning);
		TopLayer.prop_yuanzipao = p.getInt("yuanzipao", TopLayer.prop_yuanzipao);
		TopLayer.onlineTime = p.getInt("onlineTime", 0);
		PetScreen.useingPet = p.getInt("pet", 0);
		ContextConfigure.MUSIC_BG = p.getBoolean("musicBg", ContextConfigure.MUSIC_BG);
		ContextConfigure.MUSIC_SOUND = p.getBoolean("musicSound", ContextConfigure.MUSIC_SOUND);
		ContextConfigure.IS_SHOW_PARTICLE = p.getBoolean("particle", ContextConfigure.IS_SHOW_PARTICLE);
		ContextConfigure.LASERPROGREE = ContextConfigure.GAMELEVEL * 108 + 1500;
		PetFactory.initPetInformation();
		progress(p, null);
		maxFireLevel();
		Fire.level = Math.min(p.getInt("fireLevel", 1), Fire.MAX_LEVEL);
		takeServiceCoins();
		loaded = true;
	}

	/** Saves the game (read back by preloadSetting). */
	public void saveGamePar() {
		prefs().edit().putInt("level", ContextConfigure.GAMELEVEL).putInt("coins", Coin.nowCoin)
				.putInt("levelCoins", Coin.nowLevelRemainCoins).putInt("laserCoins", Coin.nowLaserRemainCoins)
				.putInt("gainCoins", Coin.gainCoin).putInt("costCoins", Coin.costCoin)
				.putInt("yulei", TopLayer.prop_yulei).putInt("lunpan", TopLayer.prop_lunpan)
				.putInt("baoxiang", TopLayer.prop_baoxiang).putInt("starfish", TopLayer.prop_starfish)
				.putInt("lightning", TopLayer.prop_lightning).putInt("yuanzipao", TopLayer.prop_yuanzipao)
				.putInt("onlineTime", TopLayer.onlineTime).putInt("pet", PetScreen.useingPet)
				.putInt("fireLevel", Fire.level).putBoolean("musicBg", ContextConfigure.MUSIC_BG)
				.putBoolean("musicSound", ContextConfigure.MUSIC_SOUND)
				.putBoolean("particle", ContextConfigure.IS_SHOW_PARTICLE).commit();
		SharedPreferences.Editor e = prefs().edit();
		progress(null, e);
		e.commit();
	}

	/**
	 * Also saved with the game: FishAchieve's completion flags and bests, FishLayer's catch counters
	 * and FishTaskImpl's task in hand, each public static int or boolean by class and name. Saves
	 * into e, or with e null restores from p.
	 */
	private static void progress(SharedPreferences p, SharedPreferences.Editor e) {
		try {
			for (Class<?> c : new Class<?>[] { FishAchieve.class, FishLayer.class, FishTaskImpl.class }) {
				for (Field f : c.getFields()) {
					int m = f.getModifiers();
					String key = c.getSimpleName() + "." + f.getName();
					if (!Modifier.isStatic(m) || Modifier.isFinal(m) || c == FishLayer.class && !f.getName().startsWith("catch")) {
						continue;
					} else if (f.getType() == int.class) {
						if (e != null) e.putInt(key, f.getInt(null)); else f.setInt(null, p.getInt(key, 0));
					} else if (f.getType() == boolean.class) {
						if (e != null) e.putBoolean(key, f.getBoolean(null)); else f.setBoolean(null, p.getBoolean(key, false));
					}
				}
			}
		} catch (IllegalAccessException ex) {
			throw new IllegalStateException(ex);
		}
	}

	/** Cannons 8..13 come at player levels 15, 25, 35, 45, 55 and 100; a challenge round keeps 7. */
	public void maxFireLevel() {
		int max = 7;
		if (!FishScreen.rankFlag) {
			for (int level : new int[] { 15, 25, 35, 45, 55, 100 }) {
				if (ContextConfigure.GAMELEVEL >= level) {
					max++;
				}
			}
		}
		Fire.MAX_LEVEL = max;
	}

	public void addCoinBy(int coins, int type, int multiply) {
		if (result == null) {
			// No game scene yet (a reward taken on the menu): the coins wait in the HUD's queue.
			Message message = new Message();
			message.setMesType(Message.Message_ADDCOINS);
			message.setCoinType(type);
			message.setCoins(coins);
			message.setMultiply(multiply);
			TopLayer.coinQueue.add(message);
			return;
		}
		((TopLayer) result.getChild(2)).addCoinEvent(coins, type, multiply);
	}

	public void addCoinBy(int coins, int type) {
		addCoinBy(coins, type, 1);
	}

	public void subCoinBy(int coins, int multiply) {
		((TopLayer) result.getChild(2)).subCoinEvent(coins, multiply);
	}

	public void castNet() {
		((FishLayer) result.getChild(1)).castNet();
	}

	public void castPetNet() {
		((FishLayer) result.getChild(1)).castPetNet();
	}

	private String get(String key) {
		return prefs().getString(key, "");
	}

	private void put(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}

	public String getPlayLevelUserId() { return get("playLevelUserId"); }
	public void savePlayLevelUserId(String id) { put("playLevelUserId", id); }
	public String getActivityPhone() { return get("activityPhone"); }
	public void saveActivityPhone(String phone) { put("activityPhone", phone); }
	public String getBindId(String pkg) { return get("bind_" + pkg); }
	public void saveBindId(String state, String pkg) { put("bind_" + pkg, state); }
	public String getPrizeId(String pkg) { return get("prize_" + pkg); }
	public void savePrizeId(String state, String pkg) { put("prize_" + pkg, state); }
	public String getExchangeActCode() { return get("exchangeActCode"); }
	public String getFirstBuy() { return get("firstBuy"); }
	public void saveFirstBuy(String s) { put("firstBuy", s); }
	public String getHolidayNetWorkBuy() { return get("holidayNetWorkBuy"); }
	public void saveHolidayNetWorkBuy(String s) { put("holidayNetWorkBuy", s); }
	/** The version whose update gift was given ("0": none yet). */
	public String getUpdateGift() { return prefs().getString("updateGift", "0"); }
	public void saveUpdateGift(String version) { put("updateGift", version); }
	public String getNewGameId() { return get("newGameId"); }
	public void saveNewGameId(String id) { put("newGameId", id); }
	public String getNewGameADId() { return get("newGameADId"); }
	public void saveNewGameADId(String id) { put("newGameADId", id); }

	// ---- music ----

	public void preLoadBgMusic() {
		if (bgMusic == null) {
			playBgMusic(R.raw.menubg);
		}
	}

	public void startBgMusic() {
		playBgMusic(R.raw.menubg);
	}

	/** 1: the play music, 2: a tide's music. */
	public void changeFishMusic(int type) {
		if (type == 1) {
			playBgMusic(Math.random() < 0.5 ? R.raw.fishbg1 : R.raw.fishbg2);
		} else if (type == 2) {
			playBgMusic(Math.random() < 0.5 ? R.raw.tidebg1 : R.raw.tidebg2);
		}
	}

	private void playBgMusic(int resId) {
		if (bgMusic == null || bgMusicId != resId) {
			if (bgMusic != null) {
				bgMusic.release();
			}
			bgMusic = MediaPlayer.create(this, resId);
			bgMusicId = resId;
			if (bgMusic != null) {
				bgMusic.setLooping(true);
			}
		}
		startOrPauseBGMusic();
	}

	/** Plays or pauses the background music as ContextConfigure.MUSIC_BG says. */
	public void startOrPauseBGMusic() {
		if (bgMusic == null) {
			return;
		}
		if (ContextConfigure.MUSIC_BG) {
			bgMusic.start();
		} else if (bgMusic.isPlaying()) {
			bgMusic.pause();
		}
	}

	/** Sounds follow ContextConfigure.MUSIC_SOUND at each play; the laser's waiting loop stops at once. */
	public void startOrPauseSound() {
		if (!ContextConfigure.MUSIC_SOUND) {
			stopLaserWaitMusic();
		}
	}

	public void playLaserWaitMusic() {
		if (!ContextConfigure.MUSIC_SOUND) {
			return;
		}
		if (laserWait == null) {
			laserWait = MediaPlayer.create(this, R.raw.laserwaitfire);
			if (laserWait == null) {
				return;
			}
			laserWait.setLooping(true);
		}
		laserWait.start();
	}

	public void stopLaserWaitMusic() {
		laserWaitPaused = false;
		if (laserWait != null && laserWait.isPlaying()) {
			laserWait.pause();
		}
	}

	private void releaseMusic() {
		if (bgMusic != null) {
			bgMusic.release();
			bgMusic = null;
		}
		if (laserWait != null) {
			laserWait.release();
			laserWait = null;
		}
	}

	// ---- dialogs and messages (all on the UI thread) ----

	private void dialog(final String text, final int id) {
		runOnUiThread(new Runnable() {
			public void run() {
				FishDialog.showDialog(getString(R.string.app_name), text, id);
			}
		});
	}

	private void sure(final String text) {
		runOnUiThread(new Runnable() {
			public void run() {
				FishDialog.showSureDialog(getString(R.string.app_name), text);
			}
		});
	}

	private void toast(final String text) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(FishActivity.this, text, Toast.LENGTH_LONG).show();
			}
		});
	}

	public void exchangeActivityCode() {
		runOnUiThread(new Runnable() {
			public void run() {
				FishDialog.showSendCodeDialog(getString(R.string.exchange_act_title));
			}
		});
	}

	public void activityCode() {
		exchangeActivityCode();
	}

	/**
	 * Sends the code typed (codeStr) to the game server; an answer of a number of coins grants them
	 * and keeps the code, so the code button goes.
	 */
	public void sendCode(String title) {
		final String code = codeStr;
		new Thread() {
			public void run() {
				try {
					HttpURLConnection c = (HttpURLConnection) new URL("http://www.fishgame.example/exchangeCode?appid=4&code="
							+ URLEncoder.encode(code, "UTF-8")).openConnection();
					c.setConnectTimeout(5000);
					c.setReadTimeout(5000);
					final int coins = Integer.parseInt(new String(StreamTool.readInputStream(c.getInputStream()), "UTF-8").trim());
					put("exchangeActCode", code);
					runOnUiThread(new Runnable() {
						public void run() {
							addCoinBy(coins, 2, 1);
							FishScreen.saveExchangeActCode();
							Toast.makeText(FishActivity.this, getString(R.string.exchange_act_gift_send_ok), Toast.LENGTH_LONG).show();
						}
					});
				} catch (Exception e) {
					sure(getString(R.string.act_code_httperr));
				}
			}
		}.start();
	}

	public void connectionFail(int type) {
		sure(getString(R.string.start_net_fail));
	}

	public void activityYeepay() {
		runOnUiThread(new Runnable() {
			public void run() {
				FishDialog.yeePayDialog(getString(R.string.app_name));
			}
		});
	}

	/** Card payment: no card server here, so it is not paid. */
	public void yeepay(String pwd, String cardNo) {
		sure(getString(pwd.length() == 0 || cardNo.length() == 0 ? R.string.yeepayinputerr : R.string.yeepay_connfail));
	}

	public void checkSDCrad() {
		toast(getString(R.string.nosdcard));
	}

	public void petExchange() {
		dialog(getString(R.string.pet_exchange), 13);
	}

	public void petCannotExchange() {
		sure(getString(R.string.pet_cannot_exchange));
	}

	public void refreshTaskCoinInEnough() {
		sure(getString(R.string.refresh_task_coins_notenough));
	}

	public void refreshTask() {
		dialog(getString(R.string.refresh_task_progress), 15);
	}

	public void resetTask() {
		dialog(getString(R.string.refresh_task_rest), 9);
	}

	/** The invite screen's report of each SMS sent (phone null: a number of the wrong length); each invite sent is counted. */
	public void clickSend(String phone, boolean sent) {
		if (sent) {
			prefs().edit().putInt("invites", prefs().getInt("invites", 0) + 1).commit();
		}
		toast(phone == null ? getString(R.string.start_invite_bad) : sent ? phone : getString(R.string.start_invite_failed));
	}

	/** The "more games" page. */
	public void addMoreView() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more))));
	}

	public void exit() {
		runOnUiThread(new Runnable() {
			public void run() {
				CCDirector.sharedDirector().end();
				finish();
			}
		});
	}
}
