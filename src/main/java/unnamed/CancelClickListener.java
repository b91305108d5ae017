package unnamed;

import android.content.DialogInterface;

/**
 * 取消更新按钮监听器
 */
final class CancelClickListener implements DialogInterface.OnClickListener {

    /**
     * 升级管理类
     */
    private UpdateManager updater;

    /**
     * 默认构造函数
     */
    CancelClickListener(UpdateManager updater) {
        this.updater = updater;
    }

    /**
     * 取消更新的消息处理方法
     *
     * @param dialog DialogInterface
     * @param which  被点击的按钮
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.updater.dismissProgress();
    }
}
