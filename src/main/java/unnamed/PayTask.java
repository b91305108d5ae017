package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * 等待服务连接后发起请求，并将结果通过Handler发送
 */
public final class PayTask implements Runnable {

    private final Handler handler;

    private final String requestData;

    private final String extra;

    private final int what;

    private PayServiceHolder holder;

    public PayTask(PayServiceHolder holder, String requestData, String extra,
                   int what, Handler handler) {
        this.holder = holder;
        this.requestData = requestData;
        this.extra = extra;
        this.what = what;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            synchronized (holder.lock) {
                while (holder.service == null) {
                    holder.lock.wait();
                }
            }
            holder.service.registerCallback(holder.callback);
            String response = holder.service.pay(requestData, extra);

            holder.bound = false;
            holder.service.unregisterCallback(holder.callback);
            holder.activity.unbindService(holder.connection);
            holder.service = null;

            Message msg = new Message();
            msg.what = what;
            msg.obj = response;
            handler.sendMessage(msg);

        } catch (Exception e) {
            e.printStackTrace();
            if (holder.service != null) {
                holder.bound = false;
                try {
                    holder.service.unregisterCallback(holder.callback);
                } catch (Exception ignored) {
                }
                try {
                    holder.activity.unbindService(holder.connection);
                } catch (Exception ignored) {
                }
                holder.service = null;
            }
            Message msg = new Message();
            msg.what = what;
            msg.obj = e.toString();
            handler.sendMessage(msg);
        }
    }
}
