package com.sg.melvono.fish.alipay;

import android.util.Base64;

import com.sg.melvono.fish.util.Connection;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * Goods, prices and keys of the alipay shop (PaypalScreen and the handlers in this package), and
 * the order strings it signs. The merchant keys are not in the tree: the two key constants are
 * empty, so sign() signs nothing and ResultChecker accepts no reply until real keys are set.
 */
public class Constant {
	public static final String PARTNER = "";
	public static final String SELLER = "";
	/** Merchant private key (PKCS#8, base64) for order signing. */
	public static final String RSA_PRIVATE = "";
	/** Alipay public key (X.509, base64) for checking signed replies. */
	public static final String RSA_ALIPAY_PUBLIC = "";
	public static final String NOTIFY_URL = "http://www.coinserver.example/alipaynotify";

	public static String[] fishName = { "海豚", "河豚" };
	public static String[] petName = { "企鹅", "猫", "海豹", "熊" };

	/** Coins for PaypalScreen's buttons buy01 to buy05 (tags 0 to 4), and their prices. */
	public static int[] coinNumber = { 200, 500, 800, 2000, 5000 };
	public static float[] coinPrice = { 2f, 5f, 8f, 20f, 50f };

	public static float starfishPrice = 2f;
	public static int starfishNumber = 5;
	public static float firePrice = 2f;
	public static int fireNumber = 5;
	public static float lightningPrice = 2f;
	public static int lightningNumber = 5;
	public static float yuanzipaoPrice = 2f;
	public static int yuanzipaoNumber = 2;

	public static String getOrderInfo(int tag) {
		return order(coinNumber[tag] + "金币", coinPrice[tag]);
	}

	public static String getStarfishOrder() {
		return order(starfishNumber + "个海星", starfishPrice);
	}

	public static String getFireOrder() {
		return order(fireNumber + "个鱼雷", firePrice);
	}

	public static String getLightningOrder() {
		return order(lightningNumber + "个闪电炮", lightningPrice);
	}

	private static String order(String subject, float price) {
		return "partner=\"" + PARTNER + "\"&seller=\"" + SELLER + "\"&out_trade_no=\""
				+ Connection.getOutTradeNo() + "\"&subject=\"" + subject + "\"&body=\"" + subject
				+ "\"&total_fee=\"" + price + "\"&notify_url=\"" + NOTIFY_URL + "\"";
	}

	public static String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/** RSA (SHA1) signature of content in base64, or null when it cannot be made. */
	public static String sign(String signType, String content) {
		try {
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(RSA_PRIVATE, Base64.DEFAULT)));
			Signature s = Signature.getInstance("SHA1WithRSA");
			s.initSign(key);
			s.update(content.getBytes("utf-8"));
			return Base64.encodeToString(s.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Whether sign is a valid RSA (SHA1) signature of content under the alipay public key. */
	static boolean verify(String content, String sign) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(RSA_ALIPAY_PUBLIC, Base64.DEFAULT)));
			Signature s = Signature.getInstance("SHA1WithRSA");
			s.initVerify(key);
			s.update(content.getBytes("utf-8"));
			return s.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception e) {
			return false;
		}
	}
}
