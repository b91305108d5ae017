package unnamed;

/**
 * 下载安装包的异步任务
 */
final class DownloadTask implements Runnable {

    private DownloadClickListener listener;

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
     *
     * @param apkPath     String
     * @param downloadUrl String
     */
    DownloadTask(DownloadClickListener listener, String apkPath,
                 String downloadUrl) {
        this.listener = listener;
        this.apkPath = apkPath;
        this.downloadUrl = downloadUrl;
    }

    /**
     * 显示下载提示，下载安装包后发送安装消息
     */
    @Override
    public void run() {
        this.listener.updater.dismissProgress();
        this.listener.updater.handler.sendMessage(this.listener.updater.handler.obtainMessage(2, apkPath));
        this.listener.updater.downloadApk(this.listener.updater.activity,
                this.downloadUrl, apkPath);
        this.listener.updater.handler.sendMessage(this.listener.updater.handler.obtainMessage(1, apkPath));
    }
}
