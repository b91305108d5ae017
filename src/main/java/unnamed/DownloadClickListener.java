package unnamed;

import android.content.DialogInterface;

/**
 * 下载更新按钮监听器
 */
final class DownloadClickListener implements DialogInterface.OnClickListener {

    /**
     * 升级管理类
     */
    UpdateManager updater;

    /**
     * 安装文件路径
     */
    private final String apkPath;

    /**
     * 安装文件下载地址
     */
    private final String downloadUrl;

    /**
     * 默认构造函数
     */
    DownloadClickListener(UpdateManager updater, String apkPath,
                          String downloadUrl) {
        this.updater = updater;
        this.apkPath = apkPath;
        this.downloadUrl = downloadUrl;
    }

    /**
     * 下载升级的消息处理方法
     *
     * @param dialog DialogInterface
     * @param which  被点击的按钮
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Thread thread = new Thread(new DownloadTask(this, this.apkPath,
                this.downloadUrl));
        thread.start();
    }
}
