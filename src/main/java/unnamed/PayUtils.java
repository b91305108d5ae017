package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import com.selrovan.market.pay.ImageLoader;
import com.selrovan.market.pay.data.PaymentInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Pattern;

public class PayUtils {
	static private boolean highDensity;

	/**
	 * 获得图片资源
	 * @param imageName 文件名
	 */
	public static Drawable loadDrawable(String imageName) {
		InputStream is = ImageLoader.class.getResourceAsStream(imageName);
		return Drawable.createFromStream(is, imageName);
	}

	public static boolean isHighDensity() {
		return highDensity;
	}

	/**
	 * 初始化设备所支持屏幕的是否为高分辨率。targetSdkVersion 低于 4 时视为非高分辨率。
	 * @param context :
	 */

	public static void initDensity(Context context) {
		try {
			ApplicationInfo ai = null;

			ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			int foundTargetSdkVersion = ai.getClass()
					.getField("targetSdkVersion").getInt(ai);

			if (foundTargetSdkVersion < 4) {
				highDensity = false;
				return;
			}
		} catch (Exception e) {
			Log.e("pay_sdk", "error:" + e);
			highDensity = false;
			return;
		}

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);

		highDensity = (metrics.density > 1.0f);
	}

	/**
	 * 
	 * 将分转换成元 用于界面显示，两位小数，整数转浮点小数
	 * @param iCents : 分 金额
	 * @return 元 ，金额字符串
	 */
	public static String centsToYuan(String iCents) {
		DecimalFormat nf = new DecimalFormat("00");
		StringBuilder sb = new StringBuilder();
		try {
			sb.append(String.valueOf(Long.parseLong(iCents) / 100)).append(".")
					.append(nf.format(Long.parseLong(String.valueOf(Long
							.parseLong(iCents)
							% 100))));
		} catch (Exception e) {
			Log.d("pay_sdk", " Error" + e);
		}
		String strYuan = sb.toString();
		return strYuan;
	}

	/**
	 * 将分转换成元，用于界面显示，整数金额，小数部分舍去。
	 * @param iCents : 分 金额
	 * @return 元 ，金额字符串
	 */
	public static String centsToYuanWhole(String iCents) {
		StringBuilder sb = new StringBuilder();
		try {
			sb.append(String.valueOf(Long.parseLong(iCents) / 100));
		} catch (Exception e) {
			Log.d("pay_sdk", " Error" + e);
		}
		String strYuan = sb.toString();
		return strYuan;
	}

	/**
	 * 判断网络状况，更全面的判断
	 * @param context : Context
	 * @return boolean
	 */

	static public boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			Log.w("pay_sdk", "couldn't get connectivity manager");
		} else {
			NetworkInfo[] tmp = cm.getAllNetworkInfo();
			if (tmp != null) {
				for (NetworkInfo ni : tmp) {
					if (ni.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 判断购买项中的参数是否合法
	 * @param payment : 购买项
	 * @return boolean
	 */
	static public boolean isValidPayment(PaymentInfo payment) {
		if (payment == null)
			return false;
		String cpInfo = payment.mCpInfo;
		boolean isValid = (payment.mAppId != null && !payment.mAppId.equals(""))
				&& (payment.mCpId != null && !payment.mCpId.equals(""))
				&& (payment.mCount != 0) // 商品数量不能为0
				&& (payment.mKey != null && !payment.mKey.equals(""))
				&& (cpInfo != null) && (payment.mPrice != 0)
				&& (payment.mGoodsInfo != null && !payment.mGoodsInfo
						.equals(""))
				&& (payment.mNotifyUrl != null) && (payment.mChargePoint != null);

		if (isValid) {
			isValid &= cpInfo.length() <= 32 && matchesRegex("[a-zA-Z0-9]*",cpInfo);
			isValid &= payment.mCount >= 0;
			isValid &= payment.mPrice >= 0;
		}
		return isValid;
	}
	// 判断字符串是否完整匹配正则。
	private static boolean matchesRegex(String pattern, String input) {
	    return Pattern.compile(pattern).matcher(input).matches();
	}

	/**
	 * 判断字符串是否只含数字。
	 * @param s
	 */
	static public boolean isDigits(String s) {
		return matchesRegex("[0-9]*", s);
	}

	/**
	 * 查询是否为飞行模式。
	 * @param context
	 */
	static public boolean isAirplaneModeOn(Context context) {
		try {
			return Settings.System.getInt(context.getContentResolver(),
					Settings.System.AIRPLANE_MODE_ON) == 1;
		} catch (Exception e) {
			Log.e("pay_sdk", e.toString());
		}
		return false;
	}

	/**
	 * 获取应用的配置。
	 * @param defaultKey 配置的键
	 * @param pkey 默认值
	 */
	static public String getPref(Context context, String defaultKey, String pkey) {
		return context.getSharedPreferences("pay_service", 0).getString(defaultKey, pkey);
	}
	/**
	 * 设置应用的配置。
	 * @param defaultKey 配置的键
	 * @param pkey 配置的值
	 */
	static public void setPref(Context context, String defaultKey, String pkey) {
		context.getSharedPreferences("pay_service", 0).edit().putString(defaultKey, pkey).commit();
	}

	/**
	 * 打开 classPath下的 资源。必须是正式路径。
	 * @param resourcePath 路径名字
	 */
	public static InputStream openResource(String resourcePath) {
		return PayUtils.class.getClassLoader()
				.getResourceAsStream(resourcePath);
	}
	/**
	 * copy一个数据流到某个文件。
	 * @param srcStream
	 * @param target
	 */
	public static boolean copyStreamToFile(InputStream srcStream, File target) {
		try {
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buf = new byte[4096];
				int len;

				while ((len = srcStream.read(buf)) >= 0) {
					out.write(buf, 0, len);
				}
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}
	/**
	 * 判断textview 是否为空。
	 * @param textView
	 */
	public static boolean isTextEmpty(TextView textView) {
		String str = textView.getText().toString();
		return str == null || str.equals("");
	}

	/**
	 * 关闭progressdialog。
	 * @param dialog
	 */
	static public void dismissQuietly(ProgressDialog dialog) {
		if (dialog != null)
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	/**
	 * 获取程序的版本。
	 * @param context
	 */
	public static String getAppVersionCode(Context context) {
		String versionCode = "";
		try {
			PackageInfo packInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionCode = String.valueOf("") + packInfo.versionCode;
			if (versionCode != null && versionCode.length() > 0) {
			} else {
				versionCode = "";
			}
		} catch (Exception e) {
		}
		return versionCode;
	}
	/**
	 * 验证签名
	 * @param paras
	 * @param key
	 * @param provider
	 * @param serverSignature
	 */

	public static boolean verifySign(ArrayList paras, String key,
			SignatureProvider provider, String serverSignature) {

		if (serverSignature == null || serverSignature.equals("")) {
			return false;
		}
		StringBuffer sb = new StringBuffer();
		Collections.sort(paras);
		
		for (String str: (ArrayList<String>)paras) {
			sb.append(str).append("&");
		}		
		sb.append("key=").append(key);		
		String sig = provider.sign(sb.toString());
		return serverSignature.equalsIgnoreCase(sig);	
	}
	
	public static String extractReplyCode(String paramsStr1) {

		String replyCode = "";
		
		if (paramsStr1.contains("回复数字")) {
			int start = paramsStr1.indexOf("回复数字");
			replyCode = paramsStr1.substring(start + 4, start + 7);
		} else if (paramsStr1.contains("回复")) {
			int start = paramsStr1.indexOf("回复");
			replyCode = paramsStr1.substring(start + 2, start + 5);
		}

		return replyCode;
	}

}
