package unnamed;

import android.content.DialogInterface;

/**
 * 退出按钮监听器
 *
 * 无法连接服务器时退出当前的Activity
 */
final class ExitClickListener implements DialogInterface.OnClickListener {

    /**
     * 升级管理类
     */
    private UpdateManager updater;

    /**
     * 默认构造函数
     */
    ExitClickListener(UpdateManager updater) {
        this.updater = updater;
    }

    /**
     * 退出当前的Activity
     *
     * @param dialog DialogInterface
     * @param which  被点击的按钮
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.updater.activity.finish();
    }
}
