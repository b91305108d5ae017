package unnamed;

import android.os.Looper;

import com.selrovan.market.pay.SelroVan;

/**
 * Handles the credit-order reply off the UI thread, since the plugin check in bindDallanexService
 * asks the update server: it verifies the signed token reply and, when it holds, starts the card
 * plugin. The thread keeps a Looper for the dialogs the plugin check shows.
 */
public final class OrderThread extends Thread {
    private final SelroVan activity;
    private final String json;

    public OrderThread(SelroVan activity, String json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void run() {
        PayUtil token = SelroVan.verifyTokenResponse(activity, json, SelroVan.getUiHandler(activity));
        if (token != null) {
            Looper.prepare();
            SelroVan.bindDallanexService(activity, token);
            Looper.loop();
        }
    }
}
