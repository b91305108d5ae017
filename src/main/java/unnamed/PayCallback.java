package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * 安全支付服务带回结果的监听器
 */
final class PayCallback extends RemoteServiceCallbackStub {

    private PayServiceHolder holder;

    PayCallback(PayServiceHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onComplete() {
        Log.d("PayCallback", "complete");
    }

    @Override
    public void startActivity(String packageName, String className, int paramInt,
                  Bundle bundle) {
        Intent intent = new Intent("android.intent.action.MAIN", null);

        if (bundle == null) {
            bundle = new Bundle();
        }

        try {
            bundle.putInt("calling_pid", paramInt);

            intent.putExtras(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        intent.setClassName(packageName, className);

        holder.activity.startActivity(intent);
    }
}
