package com.sg.melvono.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** While the game is away, FishService raises its coins toward 200 and its notification leads back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class FishServiceTest {

    @After
    public void leave() {
        Screens.leave();
    }

    @Test
    public void coinsRiseWhileAwayAndTheNotificationsStartButtonOpensTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Screens.start();
        Coin.nowCoin = 150;
        // the service the game starts and binds, as the system would run it
        ServiceController<FishService> service = Robolectric.buildService(FishService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FishService.class),
                service.get().onBind(null));
        Screens.started.remove(0).pause().stop().destroy(); // the player leaves the game with 150 coins
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FishService.class.getName(), started.getComponent().getClassName());
        service.create().startCommand(0, 1);
        Screens.run(0.1);

        SharedPreferences share = app.getSharedPreferences("SHARE_FISH_TAG", Context.MODE_PRIVATE);
        Screens.await(() -> share.getInt("SHARE_FISH_NOWCOIN", 0) > 150, 60); // the service's timer: a coin each 10 s (real time)
        assertEquals(151, share.getInt("SHARE_FISH_NOWCOIN", 0));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(R.layout.notifying);
        Intent landing = shadowOf(notification.contentIntent).getSavedIntent();
        NotifyingActivity notifying = Robolectric.buildActivity(NotifyingActivity.class, landing).setup().get();
        notifying.findViewById(R.id.notifyStart).performClick();
        Intent game = shadowOf(notifying).getNextStartedActivity();
        assertEquals(FishActivity.class.getName(), game.getComponent().getClassName());
        assertNull(shadowOf(nm).getNotification(R.layout.notifying));

        service.destroy();
        Screens.start(game);
        assertEquals(151, Coin.nowCoin); // loaded with the coins the service brought
        assertFalse(share.contains("SHARE_FISH_NOWCOIN"));
    }
}
