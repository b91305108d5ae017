package com.selrovan.market.pay.alipay;

import android.app.AlertDialog;
import android.content.Context;

import unnamed.AppUtils;
import unnamed.NoOpClickListener;

/**
 * Checks for the alipay secure-pay plugin (package com.alipay.android.app), which the alipay
 * channel pays through.
 */
public final class MobileSecurePayHelper {
    static final String PLUGIN_PACKAGE = "com.alipay.android.app";

    private final Context context;

    public MobileSecurePayHelper(Context context) {
        this.context = context;
    }

    /** True when the plugin is installed; otherwise tells the user it is needed. */
    public boolean detectMobile_sp() {
        if (AppUtils.getPackageInfo(context.getPackageManager(), PLUGIN_PACKAGE) != null) {
            return true;
        }
        new AlertDialog.Builder(context).setTitle("提示")
                .setMessage("支付宝支付需要先安装支付宝安全支付服务")
                .setPositiveButton(android.R.string.ok, new NoOpClickListener()).show();
        return false;
    }
}
