package unnamed;

import android.app.Activity;
import android.content.ServiceConnection;

import com.dallanex.creditcard.android.IRemoteServiceCallback;
import com.dallanex.creditcard.android.IUMPayService;

public final class PayServiceHolder {

    final Object lock = new Object();

    public IUMPayService service;

    public boolean bound = false;

    public Activity activity = null;

    public ServiceConnection connection = new PayServiceConnection(this);

    IRemoteServiceCallback callback = new PayCallback(this);

}
