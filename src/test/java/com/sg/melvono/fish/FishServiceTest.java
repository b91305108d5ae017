package com.sg.melvono.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;

import org.cocos2d.nodes.CCDirector;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
    public void coinsRiseWhileAwayAndTheNotificationsStartButtonBringsTheGameBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FishActivity activity = Screens.start();
        Coin.nowCoin = 150;
        // the service the game starts and binds, as the system would run it
        ServiceController<FishService> service = Robolectric.buildService(FishService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FishService.class),
                service.get().onBind(null));
        ActivityController<FishActivity> game = Screens.started.get(0);
        game.pause().stop(); // Home: the player leaves the game with 150 coins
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
        Intent start = shadowOf(notifying).getNextStartedActivity();
        assertEquals(FishActivity.class.getName(), start.getComponent().getClassName());
        assertNull(shadowOf(nm).getNotification(R.layout.notifying));
        // one game: the system brings the running FishActivity back instead of opening a second
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(start.getComponent(), 0).launchMode);

        game.restart().newIntent(start).resume();
        assertSame(activity, CCDirector.sharedDirector().getActivity());
        assertNotNull(Screens.find(FishScreen.class)); // the menu it was left on
        assertEquals(151, Coin.nowCoin); // with the coins the service brought
        assertFalse(share.contains("SHARE_FISH_NOWCOIN"));
        service.destroy();
    }
}
