package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

/**
 * 消息处理句柄
 * 
 * <p>处理2种消息： </p>
 * <p>1. 安装安装包 </p> <p>2. 显示下载中提示 </p>
 */
final class UpdateHandler extends Handler {
	/**
	 * 升级管理类
	 */
	private UpdateManager updater;

	/**
	 * 默认构造函数
	 */
	UpdateHandler(UpdateManager updater) {
		this.updater = updater;
	}

	/**
	 * 消息处理方法
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 1: {
			this.updater.dismissProgress();
			String apkPath = (String) msg.obj;
			AppUtils.chmod("644", apkPath);
			Intent intent = new Intent("android.intent.action.VIEW");

			intent.addFlags(268435456);
			intent.addCategory("android.intent.category.DEFAULT");

			intent.setDataAndType(Uri.parse("file://" + apkPath),
					"application/vnd.android.package-archive");
			this.updater.activity.startActivity(intent);
			break;
		}

		case 2: {
			this.updater.progressDialog =this.updater.showProgressDialog(
                    this.updater.activity, null, "下载中...", false);
			break;
		}

		}
	}
}
