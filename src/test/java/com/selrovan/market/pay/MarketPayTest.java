package com.selrovan.market.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;

import com.alipay.android.app.AlixPayService;
import com.dallanex.creditcard.android.PayPluginService;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import unnamed.PayUtil;

/** The market-pay screen against the stand-in server, which knows merchant cp1 by key "k". */
@RunWith(RobolectricTestRunner.class)

public class MarketPayTest {

    @Before
    public void server() {
        StandInServer.start();
        StandInServer.marketCp("cp1", "k");
    }

    @After
    public void reset() {
        StandInServer.pluginVersion = "2";
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits for a message dialog, reads it, and confirms it. */
    static String confirm() throws InterruptedException {
        until(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing();
        });
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = String.valueOf(shadowOf(d).getMessage());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return text;
    }

    static SelroVan choose(int channel) {
        SelroVan a = SelroVanTest.start(SelroVanTest.order(1000));
        ((ListView) a.findViewById(1234)).performItemClick(null, channel, channel);
        return a;
    }

    static void plugin(String pkg, int version, String action, IBinder service) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.versionCode = version;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(action).setPackage(pkg), new ComponentName(pkg, "Service"), service);
    }

    static void unpaid(Activity a, String code) throws InterruptedException {
        assertTrue(confirm().contains(code));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test
    public void creditCardChannelEndsUnpaid() throws Exception {
        plugin("com.dallanex.creditcard.android", 2, "com.dallanex.creditcard.android.IUMPayService",
                new PayPluginService().onBind(null));
        unpaid(choose(1), "1001");
    }

    @Test
    public void alipayChannelEndsUnpaid() throws Exception {
        plugin("com.alipay.android.app", 1, "com.alipay.android.app.IAlixPay", new AlixPayService().onBind(null));
        unpaid(choose(3), "6001");
    }

    static PaySmsActivity payScreen(SelroVan a) throws InterruptedException {
        until(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(PaySmsActivity.class, i).setup().get();
    }

    @Test
    public void smsChannelEndsUnpaid() throws Exception {
        PaySmsActivity p = payScreen(choose(2));
        p.findViewById(1240).performClick();
        assertEquals("10658077016622", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        unpaid(p, "2001");
    }

    @Test
    public void prepaidCardChannelEndsUnpaid() throws Exception {
        PaySmsActivity p = payScreen(choose(4));
        ((EditText) p.findViewById(1238)).setText("1234567890");
        ((EditText) p.findViewById(1239)).setText("1234");
        p.findViewById(1240).performClick();
        unpaid(p, "1001");
    }

    @Test
    public void feedbackIsSent() throws Exception {
        SelroVan a = SelroVanTest.start(SelroVanTest.order(1000));
        shadowOf(a).clickMenuItem(1);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(1236)).setText("more fish");
        d.findViewById(1235).performClick();
        until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(StandInServer.FEEDBACK.contains("cp1|app1||more fish"));
    }

    @Test
    public void newerPluginIsDownloaded() throws Exception {
        StandInServer.pluginVersion = "20";
        SelroVan a = SelroVanTest.start(SelroVanTest.order(1000));
        SelroVan.bindDallanexService(a, new PayUtil());
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> shadowOf(a).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(shadowOf(a).peekNextStartedActivity().getAction()));
        java.io.File apk = new java.io.File(shadowOf(a).getNextStartedActivity().getData().getPath());
        assertEquals("stand-in package /apkpay/download/plugin_20.apk", new String(java.nio.file.Files.readAllBytes(apk.toPath())));
    }
}
