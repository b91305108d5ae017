package com.sg.melvono.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.Signature;
import android.widget.EditText;

import com.callenia.sdk360.util.FishMMClientUtil;
import com.callenia.sdk360.util.MD5;
import com.sg.melvono.fish.rank.ReadyLayer;
import com.sg.melvono.fish.rank.RegisterLayer;
import com.sg.melvono.fish.rank.ReportLayer;

import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rank challenge from the menu's challenge button, for a player the server does not know yet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class RankChallengeTest {

    @After
    public void leave() {
        Screens.leave();
        // the game's statics outlive the test: a round cut short leaves rankFlag set, and the ready screen the
        // round ends on marks the shop's buys as challenge buys until it is closed
        FishScreen.rankFlag = false;
        ReadyLayer.isRankPay = false;
    }

    @Before
    public void newPlayer() {
        Screens.newPlayer();
    }

    /** A self-signed certificate (EC P-256, CN=fish). */
    static final String CERT = "MIIBNzCB3qADAgECAgkAlyfmKr44WcwwCgYIKoZIzj0EAwIwDzENMAsGA1UEAxMEZmlzaDAgFw0yNjEyMTYxMjEwNTdaGA8yMTI2"
            + "MTEyMjEyMTA1N1owDzENMAsGA1UEAxMEZmlzaDBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABKvTEvWwa9Nw2543GPfQJlheHfW6"
            + "2zd6yS8cd2zD0rFDBKaqaPoQhVJ1zt/9o+JnE4jBhO1y/4tDFdTLZ/cELU+jITAfMB0GA1UdDgQWBBSW3ypdH0sE2UacYnV/ZfUI"
            + "4iO+BTAKBggqhkjOPQQDAgNIADBFAiBQWdlPT4MSlJn4k4gcucOw1EfIIE/4WOfPEOxferaQPgIhAO0UjvVOzxAxPYoUn8g/ezWyopNRR1wOaZZNGGl55maT";

    /** The game started, its package signed (Robolectric's package has no signature; the posts send its key's MD5). */
    static FishActivity start() {
        FishActivity activity = Screens.start();
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                new Signature[] {new Signature(Base64.getDecoder().decode(CERT))};
        return activity;
    }

    /** The challenge button (unless its registration is open), then the phone typed in the registration's phone dialog and registered. */
    static void register(String phone) {
        if (Screens.find(RegisterLayer.class) == null) {
            Screens.tap("ranking");
        }
        assertNotNull(Screens.find(RegisterLayer.class));
        Screens.tap("phone");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.register_text)).setText(phone);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.run(0.1);
        Screens.tap("register");
    }

    @Test
    public void registeredPlayersRoundEndsAfter180sWithTheReportShowingThePostedScore() {
        FishActivity activity = start();
        register("13900000008");
        assertEquals("恭喜您，注册成功！", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.find(RegisterLayer.class));

        Screens.tap("ranking");
        assertNotNull(Screens.find(ReadyLayer.class));
        Screens.tap("start");
        assertTrue(FishScreen.rankFlag);
        activity.addCoinBy(120, 3, 1); // catches in the round
        Screens.run(175);
        assertNull(Screens.find(ReportLayer.class));
        Screens.run(15);
        assertNotNull(Screens.find(ReportLayer.class));
        // this round's coins, then the best score the server has from the post
        assertEquals("[120, 120]", Screens.texts(ReportLayer.class).toString());

        Screens.tap("close");
        assertNotNull(Screens.find(ReadyLayer.class));
    }

    @Test
    public void aPhoneRegisteredBeforeIsRefusedButNotTheNameThisClientAlwaysSends() throws Exception {
        String other = "b3RoZXI=02:00:00:00:00:09";
        FishMMClientUtil.activityRegister("username", "android", "cn", other, "13900000009", "4", "",
                new MD5("username" + "android" + "cn" + other + 4 + "13900000009").asHex());
        start();
        register("13900000009");
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertNotNull(Screens.find(RegisterLayer.class));
        register("13833334444"); // a second device, its own phone
        assertEquals("恭喜您，注册成功！", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.find(RegisterLayer.class));
    }
}
