package com.sg.melvono.fish.util;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Number, time and hash helpers of the game.
 */
public class MathUtil {
	private static final Random random = new Random();

	/** MD5 of the string's UTF-8 bytes, as 32 lower-case hex digits. */
	public static String MD5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** a / b rounded half-up to scale decimal places. */
	public static double div(double a, double b, int scale) {
		return new BigDecimal(Double.toString(a)).divide(new BigDecimal(Double.toString(b)), scale,
				BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/** d rounded half-up to a whole number. */
	public static int getDoubleRoundInt(double d) {
		return (int) Math.round(d);
	}

	/** A random int in [min, max). */
	public static int getRandom(int min, int max) {
		return min + random.nextInt(max - min);
	}

	/** A random float in [min, max). */
	public static float getRandom(float min, float max) {
		return min + random.nextFloat() * (max - min);
	}

	/** Seconds as hh:mm:ss (digits and ':' only, for the number atlases). */
	public static String longToHhmmss(long seconds) {
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	/** A time in milliseconds as its date, yyyy-MM-dd. */
	public static String formatLongToTimeStr(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
	}

	/** The face picture of the player level: 1 up to level 9, then one more every 10 levels, up to 10. */
	public static int face() {
		return Math.min(10, ContextConfigure.GAMELEVEL / 10 + 1);
	}

	/** Picks the game scene's background, 0..9, and keeps it in ContextConfigure.FISHBGID for the other screens. */
	public static int fishBgId() {
		ContextConfigure.FISHBGID = random.nextInt(10);
		return ContextConfigure.FISHBGID;
	}
}
