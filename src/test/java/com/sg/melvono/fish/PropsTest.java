package com.sg.melvono.fish;

import static com.sg.melvono.fish.Screens.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;

import com.sg.melvono.fish.achieve.FishAchieve;
import com.sg.melvono.fish.achieve.FishLocalAchieve;
import com.sg.melvono.fish.animation.Achieve;
import com.sg.melvono.fish.fish.Fish;
import com.sg.melvono.fish.layer.FishLayer;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.pet.PetScreen;
import com.sg.melvono.fish.task.FishTask;
import com.sg.melvono.fish.task.FishTaskImpl;
import com.sg.melvono.fish.util.ContextConfigure;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Props, rewards and progression, played through FishActivity and taps on the GL view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class PropsTest {

    FishActivity act;

    @Before
    public void clean() {
        TopLayer.prop_yulei = TopLayer.prop_lunpan = TopLayer.prop_baoxiang = 0;
        TopLayer.prop_starfish = TopLayer.prop_lightning = TopLayer.prop_yuanzipao = 0;
        TopLayer.starfishTime = 0; // the game's statics outlive a test's activity
        TopLayer.haveYuleiFlag = TopLayer.haveYuzipaoFlag = TopLayer.haveLightningFlag = TopLayer.delayLightningFlag = false;
        TopLayer.msgQueue.clear();
        TopLayer.coinQueue.clear();
        TopLayer.achieveQueue.clear();
        Achieve.isDisplay = true;
        TopLayer.onlineTime = 0;
        ContextConfigure.netSecond = 300; // the online-time bonus's 50 coins come 300 s into a game
        FishTaskImpl.currentTaskId = FishTaskImpl.accepteTaskId = FishTaskImpl.taskCatchFishesNum = 0;
        PetScreen.useingPet = PetScreen.pet_penguin_level = PetScreen.pet_cat_level = 0;
        PetScreen.pet_seal_level = PetScreen.pet_bear_level = 0;
    }

    @After
    public void destroy() {
        leave();
    }

    static void confirmDialog() {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(0.1);
    }

    /** Starts FishActivity, loads, taps the menu's start button; the daily wheel shows unless today's start is stored. */
    void startGame(boolean dailyDone) throws Exception {
        if (dailyDone) {
            RuntimeEnvironment.getApplication().getSharedPreferences(EveryDayScreen.SHAREDFILE_NAME, 0).edit()
                    .putString(EveryDayScreen.SHARED_KEY, new SimpleDateFormat("yyyy-MM-dd").format(new Date())).commit();
        }
        act = launch(null);
        run(1);
        tap("startGame");
        run(0.2);
        if (top() instanceof com.sg.melvono.fish.rank.RegisterLayer) {
            ((com.sg.melvono.fish.rank.RegisterLayer) top()).close(null);
            run(0.2);
        }
        assertSame(act.result, CCDirector.sharedDirector().getRunningScene());
        run(1);
    }

    TopLayer hud() {
        return (TopLayer) act.result.getChild(2);
    }

    CCNode bg() {
        return act.result.getChild(1).getChildren().get(0);
    }

    /** A swimming fish well inside the screen (waiting up to 10 s for one). */
    Fish fishInView() {
        for (int n = 0; n < 20; n++, run(0.5)) {
            for (CCNode c : bg().getChildren()) {
                CGPoint w = bg().convertToWorldSpace(c.getPosition().x, c.getPosition().y);
                if (c instanceof Fish && ((Fish) c).getStatus() == Fish.RUN && w.x > 150 && w.x < 650 && w.y > 220
                        && w.y < 420) {
                    return (Fish) c;
                }
            }
        }
        throw new AssertionError("no fish");
    }

    /** Coins, exp, laser charge, props and pet levels, weighted so that any one reward raises it. */
    static int wealth() {
        return Coin.nowCoin + Coin.nowLevelRemainCoins + Coin.nowLaserRemainCoins + 1000 * (TopLayer.prop_yulei
                + TopLayer.prop_lunpan + TopLayer.prop_baoxiang + TopLayer.prop_starfish + TopLayer.prop_lightning
                + TopLayer.prop_yuanzipao + PetScreen.pet_penguin_level
                + PetScreen.pet_cat_level + PetScreen.pet_seal_level
                + PetScreen.pet_bear_level);
    }

    static void tapOn(Fish f) throws Exception {
        tapAt(f.getParent().convertToWorldSpace(f.getPosition().x, f.getPosition().y));
    }

    @Test
    public void chargedLaserFiresOnTheSecondTapAndCatchesTheFishOnItsLine() throws Exception {
        startGame(true);
        run(5);
        Coin.nowLaserRemainCoins = ContextConfigure.LASERPROGREE - 8;
        act.addCoinBy(8, 1, 1); // the catch that fills the bar
        run(1);
        Fish target = fishInView();
        CGPoint aim = bg().convertToWorldSpace(target.getPosition().x, target.getPosition().y);
        tapAt(aim);
        assertNull(bg().getChild(1050)); // the first tap only readies it
        tapAt(aim);
        assertNotNull(bg().getChild(1050));
        assertTrue(FishLayer.laserFlag);
        run(0.1);
        assertEquals(Fish.CATCHED, target.getStatus());
        int shot = FishLayer.laserHaveFishCoins;
        FishLayer.laserHaveFishCoins += 400; // as if a big catch on the beam too
        run(3);
        assertNull(bg().getChild(1050));
        assertFalse(FishLayer.laserFlag);
        assertFalse(FishLayer.laseringFlag);
        assertTrue(TopLayer.changeFireFlag); // the normal cannon is back
        assertTrue(Coin.nowLaserRemainCoins < ContextConfigure.LASERPROGREE);
        assertEquals(shot + 400, FishAchieve.highest_onelaserCoins, 200);
        assertTrue(new com.sg.melvono.fish.paypal.DBUtil().getSpeciestypeIsExit(51, 9)); // 400 coins in one shot
    }

    /** Torpedo, atom cannon and lightning: the button readies the cannon, the next tap fires it and uses one up. */
    void specialCannon(String selector, String buy) throws Exception {
        startGame(true);
        assertNull(item(selector)); // none held: no button
        hud().getClass().getMethod(selector, Object.class).invoke(hud(), (Object) null); // its handler refuses too
        assertTrue(TopLayer.changeFireFlag);
        hud().getClass().getMethod(buy, int.class).invoke(hud(), 1); // one bought (the shop's grant)
        run(3);
        tap(selector);
        assertFalse(TopLayer.changeFireFlag); // the cannon is swapped
        tapOn(fishInView());
        run(4);
        assertNull(item(selector)); // the one held is used
        assertTrue(TopLayer.changeFireFlag);
    }

    @Test
    public void torpedoFiresFromItsButtonOnlyWhenHeld() throws Exception {
        specialCannon("yulei", "buyYuLeiMess");
        assertEquals(0, TopLayer.prop_yulei);
        assertFalse(TopLayer.haveYuleiFlag);
    }

    @Test
    public void atomCannonFiresFromItsButtonOnlyWhenHeld() throws Exception {
        specialCannon("yuanzipao", "buyYuanzipaofishMess");
        assertEquals(0, TopLayer.prop_yuanzipao);
        assertFalse(TopLayer.haveYuzipaoFlag);
    }

    @Test
    public void lightningFiresFromItsButtonOnlyWhenHeld() throws Exception {
        specialCannon("lightning", "buyLightningMess");
        assertEquals(0, TopLayer.prop_lightning);
        assertFalse(TopLayer.haveLightningFlag);
        assertFalse(TopLayer.delayLightningFlag);
    }

    @Test
    public void starfishGivesSixtySecondsOfLuckOnlyWhenHeld() throws Exception {
        startGame(true);
        assertNull(item("starfish"));
        hud().starfish(null);
        assertEquals(0, TopLayer.starfishTime);
        hud().buyStarfishMess(2);
        run(1);
        tap("starfish");
        assertEquals(1, TopLayer.prop_starfish);
        assertEquals(60, TopLayer.starfishTime);
        tap("starfish"); // refused while one runs
        assertEquals(1, TopLayer.prop_starfish);
        run(10);
        assertEquals(50, TopLayer.starfishTime, 1);
    }

    @Test
    public void wheelSpinsOncePerWheelHeldAndPaysItsSlot() throws Exception {
        TopLayer.prop_lunpan = 1;
        startGame(true);
        tap("lunpan");
        CompassScreen wheel = (CompassScreen) hud().getChild(4444);
        int coins = Coin.nowCoin, yulei = TopLayer.prop_yulei, starfish = TopLayer.prop_starfish;
        int lightning = TopLayer.prop_lightning;
        tap("start");
        assertEquals(0, TopLayer.prop_lunpan);
        assertNull(item("start")); // no second spin
        run(13);
        int slot = ((int) wheel.compass.getRotation() % 360 + 20) / 40;
        run(6);
        assertNull(hud().getChild(4444));
        assertNull(item("lunpan"));
        int[] slotCoins = { 0, 100, 10, 0, 60, 30, 0, 80, 20, 0 };
        assertEquals(coins + slotCoins[slot], Coin.nowCoin);
        assertEquals(yulei + (slot == 0 || slot == 9 ? 1 : 0), TopLayer.prop_yulei);
        assertEquals(starfish + (slot == 3 ? 1 : 0), TopLayer.prop_starfish);
        assertEquals(lightning + (slot == 6 ? 1 : 0), TopLayer.prop_lightning);
    }

    @Test
    public void dailyWheelOpensOnTheDaysFirstStartOnly() throws Exception {
        startGame(false);
        assertTrue(hud().getChild(4444) instanceof EveryDayScreen);
        int before = wealth();
        tap("start");
        for (int i = 0; i < 300 && (hud().getChild(4444) != null || wealth() == before); i++) {
            run(0.1); // the spin's length is random: up to about 6 s, then the award's 4.5 s and the coin queue
        }
        assertNull(hud().getChild(4444));
        assertTrue(wealth() > before);
        leave();
        startGame(false);
        assertNull(hud().getChild(4444));
    }

    @Test
    public void treasureBoxDealsFiveCardsAndPaysThePickedOne() throws Exception {
        TopLayer.prop_baoxiang = 1;
        startGame(true);
        tap("baoxiang");
        BaoXiangScreen box = (BaoXiangScreen) hud().getChild(4444);
        run(7);
        java.util.List<CCNode> cards = new java.util.ArrayList<>();
        for (CCNode c : box.fit.getChildren()) {
            for (int id : box.baiFangItem) {
                if (c.getTag() == id && !cards.contains(c)) {
                    cards.add(c);
                }
            }
        }
        assertEquals(5, cards.size());
        int before = wealth();
        tap(cards.get(0));
        assertEquals(0, TopLayer.prop_baoxiang);
        run(10);
        assertNull(hud().getChild(4444));
        assertTrue(wealth() > before - 1000); // the box itself was one prop
        assertNull(item("baoxiang"));
    }

    int rows() {
        return ((AchieveScreen) top()).node.getChildren().size();
    }

    @Test
    public void anAchievementUnlocksPopsUpAndIsListedOnAchieveScreensTabs() throws Exception {
        startGame(true);
        TopLayer.onlineTime = 59; // minutes played
        for (int n = 0; n < 40 && hud().getChild(Achieve.TAG) == null; n++) {
            run(2); // the 60th minute online unlocks achievement 1
        }
        assertNotNull(hud().getChild(Achieve.TAG));
        assertFalse(Achieve.isDisplay); // the queue waits for the popup
        run(4);
        assertNull(hud().getChild(Achieve.TAG));
        assertTrue(Achieve.isDisplay);

        tap("setting");
        tap("achieve");
        int all = rows();
        tap("rigtBt", 2);
        run(0.1);
        assertEquals(1, rows()); // done
        tap("rigtBt", 3);
        run(0.1);
        assertEquals(all - 1, rows()); // not done
    }

    @Test
    public void tenAchievementsUnlockedTogetherPopUpOneAfterAnother() throws Exception {
        startGame(true);
        FishLocalAchieve.achieve2(1, 10080); // six online-time tiers
        FishLocalAchieve.achieve2(2, 10000); // two earned-coin tiers
        FishLocalAchieve.achieve2(5, 15); // two missed-shot tiers
        List<String> queued = new ArrayList<>(), shown = new ArrayList<>();
        for (Message m : TopLayer.achieveQueue) {
            queued.add(m.getAchieve().getName());
        }
        assertEquals(10, queued.size());
        List<Integer> steps = new ArrayList<>(); // 10 ms steps each popup was up (a frame is 1/60 s)
        CCNode last = null;
        for (int i = 0; i < 6000 && (last != null || !TopLayer.achieveQueue.isEmpty()); i++) {
            run(0.01);
            CCNode panel = hud().getChild(Achieve.TAG);
            if (panel != null && panel != last) {
                shown.add(((CCLabel) panel.getChildren().get(1)).getString());
                steps.add(0);
            }
            if (panel != null) {
                steps.set(steps.size() - 1, steps.get(steps.size() - 1) + 1);
            }
            last = panel;
        }
        assertEquals(queued, shown);
        for (int n = 3; n < 10; n++) { // the first ones drain the backlog of more than six; a popup is up 3.1 s
            assertTrue(shown.get(n) + " stays up", steps.get(n) >= 250);
        }
    }

    @Test
    public void aTaskIsAcceptedCountedCompletedAndResetForCoins() throws Exception {
        startGame(true);
        FishTaskImpl.accepteTaskId = 5; // on offer: five 10-coin fish in 8 minutes for a wheel
        tap("task");
        tap("taskStatus", 4); // accept the offer
        run(0.2);
        assertSame(act.result, CCDirector.sharedDirector().getRunningScene());
        String[] task = FishTask.task[FishTaskImpl.currentTaskId - 1];
        FishTaskImpl.taskCatchFishesNum = Integer.parseInt(task[13]) - 1; // all but the last catch
        Fish last = com.sg.melvono.fish.fish.FishFactory.getFish(Integer.parseInt(task[10]), 0);
        bg().addChild(last);
        last.catched();
        assertEquals(Integer.parseInt(task[13]), FishTaskImpl.taskCatchFishesNum);

        int before = wealth();
        tap("task");
        tap("taskStatus", 1); // complete: the reward
        run(1);
        assertEquals(0, FishTaskImpl.currentTaskId);
        assertTrue(wealth() > before);

        int coins = Coin.nowCoin;
        tap("task"); // an hour's wait for the next one, unless reset for coins
        assertNull(item("taskStatus"));
        tap("isResetTask");
        confirmDialog();
        assertEquals(4, item("taskStatus").getTag()); // a new offer
        tap("continueGame");
        run(1);
        assertEquals(coins - 110, Coin.nowCoin);
    }

    @Test
    public void aTimedTaskFailsWhenItsTimeRunsOut() throws Exception {
        startGame(true);
        FishTaskImpl.accepteTaskId = 2; // on offer: two 7-coin fish in 8 minutes
        tap("task");
        tap("taskStatus", 4);
        run(0.2);
        assertEquals(2, FishTaskImpl.currentTaskId);
        FishTaskImpl.taskLastTime = 3; // the last seconds
        run(6);
        assertEquals(0, FishTaskImpl.currentTaskId);
        tap("task");
        tap("taskStatus", 3); // take it again
        run(0.2);
        assertEquals(2, FishTaskImpl.currentTaskId);
        assertEquals(480, FishTaskImpl.taskLastTime, 2);
    }

    @Test
    public void aPetIsActivatedWithAchievementPointsSummonedAndDismissedAndItsBonusApplies() throws Exception {
        startGame(true);
        com.sg.melvono.fish.achieve.FishLocalAchieve.achieve2(3, 150); // level achievements: 245 points
        run(1);
        tap("petbt");
        tap("activation", PetScreen.PET_TYPE_PENGUIN);
        confirmDialog(); // 100 points for the penguin
        run(0.2);
        assertEquals(1, PetScreen.pet_penguin_level);
        tap("call", PetScreen.PET_TYPE_PENGUIN);
        run(0.2);
        assertEquals(PetScreen.PET_TYPE_PENGUIN, PetScreen.useingPet);
        tap("back");
        run(0.2);
        assertNotNull(hud().bottom.getChild(444)); // the pet on the bottom bar
        int coins = Coin.nowCoin;
        act.addCoinBy(100, 2, 1);
        run(1);
        assertEquals(coins + 102, Coin.nowCoin); // penguin level 1: 2 % more

        run(5); // the pet's greeting ends
        tap(hud().bottom.getChild(444)); // tapping the pet opens its screen
        tap("callBack", PetScreen.PET_TYPE_PENGUIN);
        run(0.2);
        assertEquals(0, PetScreen.useingPet);
        tap("back");
        coins = Coin.nowCoin;
        act.addCoinBy(100, 2, 1);
        run(1);
        assertEquals(coins + 100, Coin.nowCoin);
    }

    @Test
    public void achievementFlagsCatchCountsOnlineTimePetAndTheTaskInHandComeBackInANewStart() throws Exception {
        startGame(true);
        FishTaskImpl.accepteTaskId = 2;
        tap("task");
        tap("taskStatus", 4);
        run(0.2);
        FishTaskImpl.taskCatchFishesNum = 1;
        FishAchieve.isHaveAPet = true;
        FishAchieve.highest_onelaserCoins = 450;
        FishLayer.catchSevenCount = 12;
        TopLayer.onlineTime = 75;
        com.sg.melvono.fish.paypal.PaypalNewScreen.getPetSuccess(PetScreen.PET_TYPE_CAT, 3); // a cat won
        PetScreen.useingPet = PetScreen.PET_TYPE_CAT;
        act.saveGamePar();
        FishTaskImpl.currentTaskId = FishTaskImpl.taskCatchFishesNum = FishTaskImpl.taskLastTime = 0;
        FishTaskImpl.taskType = FishAchieve.isHaveAPet = false;
        FishAchieve.highest_onelaserCoins = FishLayer.catchSevenCount = TopLayer.onlineTime = 0;
        PetScreen.useingPet = PetScreen.pet_cat_level = 0;
        leave();

        startGame(true);
        assertEquals(2, FishTaskImpl.currentTaskId);
        assertEquals(1, FishTaskImpl.taskCatchFishesNum);
        assertTrue(FishTaskImpl.taskType);
        assertTrue(FishTaskImpl.taskLastTime > 470);
        assertTrue(FishAchieve.isHaveAPet);
        assertEquals(450, FishAchieve.highest_onelaserCoins);
        assertEquals(12, FishLayer.catchSevenCount);
        assertEquals(75, TopLayer.onlineTime);
        assertEquals(1, PetScreen.pet_cat_level);
        assertTrue(hud().bottom.getChild(444) instanceof com.sg.melvono.fish.pet.PetCat); // summoned again
    }
}
