package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 升级管理类
 */
public final class UpdateManager {

	/**
	 * 上下文对象
	 */
	final Activity activity;

	/**
	 * 等待提示框信息
	 */
	ProgressDialog progressDialog = null;

	/**
	 * 消息处理句柄
	 */
	Handler handler = new UpdateHandler(this);

	/**
	 * 默认构造函数
	 * 
	 * @param activity
	 *            调用此类的Activity
	 */
	public UpdateManager(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 升级确认过程
	 * 
	 * 检查是否已安装安全支付服务。 如果未安装，则释放内置安装包并检查版本，有新版本时提示更新，否则安装内置安装包。
	 * 如果已安装，则检查版本，有新版本时提示更新。
	 * 
	 * @return 已安装的安全支付服务无需更新时返回true
	 */
	public boolean checkUpdate() {
        boolean result;
        File cacheDir = activity.getCacheDir();
        String apkPath = new StringBuilder(cacheDir.getAbsolutePath()).append(
                "/temp.apk").toString();
        if (AppUtils.getPackageInfo(this.activity.getPackageManager(),
                "com.dallanex.creditcard.android") == null) {
            if (extractApk(apkPath)) {
                progressDialog = showProgressDialog(this.activity, null, "正在检测安全支付服务版本",
                        false);
                PackageInfo info = this.activity.getPackageManager()
                        .getPackageArchiveInfo(apkPath,
                                PackageManager.GET_META_DATA);
                if (info != null) {
                    VersionInfo versionInfo = VersionChecker.getInstance(
                            this.activity).checkVersion(info.versionCode);
                    if (versionInfo == null) {
                        showNetworkError();
                        result = false;
                    } else {
                        float newVersion = 1;
                        try {
                            newVersion = Float.valueOf(versionInfo.version);
                        } catch (Exception e) {
                            Log.e("PAYSDK", "error for version");
                        }
                        if (newVersion > info.versionCode) {
                            if (TextUtils.isEmpty(versionInfo.downloadUrl)) {
                                Log.e("PAYSDK", "apk download url is null.");
                            }
                            showUpdateDialog(versionInfo.downloadUrl, apkPath,
                                    "确认升级新版本吗？");
                        } else {
                            handler.sendMessage(handler.obtainMessage(1, apkPath));
                        }
                    }
                }
                result = false;
            } else {
                result = false;
            }
        } else {
            PackageInfo info = UpdateManager.getInstalledPackageInfo(activity,
                    "com.dallanex.creditcard.android");
            if (info != null) {
                VersionInfo versionInfo = VersionChecker.getInstance(activity)
                        .checkVersion(info.versionCode);
                if (versionInfo == null) {
                    showNetworkError();
                    result = false;
                } else {
                    float newVersion = 1;
                    try {
                        newVersion = Float.valueOf(versionInfo.version);
                    } catch (Exception e) {
                        Log.e("PAYSDK", "error for version");
                    }
                    if (newVersion > info.versionCode) {
                        if (TextUtils.isEmpty(versionInfo.downloadUrl)) {
                            Log.e("PAYSDK", "apk download url is null.");
                        }
                        showUpdateDialog(versionInfo.downloadUrl, apkPath, "确认升级新版本吗？");
                        result = false;
                    } else {
                        result = true;
                    }
                }
            } else {
                result = true;
            }
        }
        return result;
	}

	/**
	 * 无法连接服务器错误提示信息
	 */
	private void showNetworkError() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(android.R.drawable.ic_dialog_alert).setMessage(
				"无法连接服务器，请检查您的网络连接，点击按钮退出").setPositiveButton(
				android.R.string.ok, new ExitClickListener(this)).show();
	}

	/**
	 * 显示升级提示框
	 * 
	 * @param downloadUrl
	 *            新版本下载地址
	 * @param apkPath
	 *            安装包存放位置
	 * @param message
	 *            对话框中的提示信息
	 */
	private void showUpdateDialog(String downloadUrl, String apkPath,
			String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(message)
				.setPositiveButton(android.R.string.ok,
						new DownloadClickListener(this, apkPath, downloadUrl))
				.setNegativeButton(android.R.string.cancel,
						new CancelClickListener(this)).show();

	}

	/**
	 * 获取已安装Apk文件的PackageInfo
	 * 
	 * @return 未安装时返回null
	 */
	private static PackageInfo getInstalledPackageInfo(Context context,
			String packageName) {
		PackageInfo packageInfo = null;
		PackageManager pm = context.getPackageManager();
		try {
			packageInfo = pm.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			Log.d("PAYSDK", "error" + e);
		}
		return packageInfo;
	}

	/**
	 * 释放资源中的安装文件
	 * 
	 * @param apkPath
	 *            安装包提取到的全路径
	 * @return 是否提取成功
	 */
	private static boolean extractApk(String apkPath) {
		boolean successful = false;
		try {
			InputStream stream = AppUtils.getResourceStream("res/DALLANEX_MCF19.apk");
			try {
				successful = AppUtils.copyStream(stream, new File(apkPath));
			} finally {
				stream.close();
			}
		} catch (IOException e) {
			successful = false;
		}
		return successful;
	}

	/**
	 * 下载安装包
	 * 
	 * @param context
	 *            应用上下文对象
	 * @param url
	 *            下载路径
	 * @param apkPath
	 *            下载保存路径
	 * @return 是否下载成功
	 */
	public static boolean downloadApk(Context context, String url,
			String apkPath) {
		boolean successful = false;
		try {
			successful = new ApkDownloader()
					.download(context, url, apkPath);
		} catch (Exception e) {
			Log.e("PAYSDK", e.getMessage(), e);
		}
		return successful;
	}

	/**
	 * 显示等待框
	 * 
	 * @param context
	 *            上下文对象
	 * @param title
	 *            对话框标题
	 * @param message
	 *            对话框提示信息
	 * @param indeterminate
	 *            对话框是否不确定
	 * @return 等待提示框
	 */
	static ProgressDialog showProgressDialog(Context context,
			CharSequence title, CharSequence message, boolean indeterminate) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.setCancelable(false);
		dialog.setOnCancelListener(null);
		dialog.show();
		return dialog;
	}

	/**
	 * 关闭等待提示框
	 */
	public void dismissProgress() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
