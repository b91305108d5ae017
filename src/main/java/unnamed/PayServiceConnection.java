package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PayServiceConnection implements ServiceConnection {

    private PayServiceHolder holder;

    PayServiceConnection(PayServiceHolder holder) {
        this.holder = holder;
    }

    /**
     * 保存服务接口并唤醒等待服务的线程
     */
    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        synchronized (holder.lock) {
            holder.service = DallaNexServiceStub.asInterface(service);
            holder.lock.notify();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        holder.service = null;
    }
}
