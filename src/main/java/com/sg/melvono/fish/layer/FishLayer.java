/*
 * Runs the main fishing play loop on a background sprite. Touches become Message objects on
 * msgQueue, and handleMsg, scheduled about every 1/60 s, drains that queue to fire nets, the
 * laser, torpedoes, atom bombs and lightning. It then spawns fish from a rule table, drives the
 * tide cycle, resolves bullet-fish hits with a percentage roll, pays coins and updates achievement
 * counters. Much of the state is static and shared with TopLayer, RankingLayer, Coin and
 * FishPlayLevel, and FishScreen.rankFlag picks which coin pool and prop counters are used.
 * changeDW retunes FishFactory.status from the ratio of coins won to coins spent.
 */
package com.sg.melvono.fish.layer;

import android.util.Log;
import android.view.MotionEvent;

import com.sg.melvono.fish.Bullet;
import com.sg.melvono.fish.BulletFactory;
import com.sg.melvono.fish.Coin;
import com.sg.melvono.fish.CompassScreen;
import com.sg.melvono.fish.Fire;
import com.sg.melvono.fish.FireFactory;
import com.sg.melvono.fish.FishActivity;
import com.sg.melvono.fish.FishRuler;
import com.sg.melvono.fish.FishScreen;
import com.sg.melvono.fish.Laser;
import com.sg.melvono.fish.Message;
import com.sg.melvono.fish.Path;
import com.sg.melvono.fish.PathFactory;
import com.sg.melvono.fish.R;
import com.sg.melvono.fish.Tide;
import com.sg.melvono.fish.TideFishRuler1;
import com.sg.melvono.fish.achieve.FishAchieve;
import com.sg.melvono.fish.achieve.FishLocalAchieve;
import com.sg.melvono.fish.animation.Lightning;
import com.sg.melvono.fish.animation.Ripple;
import com.sg.melvono.fish.fish.Fish;
import com.sg.melvono.fish.fish.FishFactory;
import com.sg.melvono.fish.fish.FishFox;
import com.sg.melvono.fish.fish.FishHaiTun;
import com.sg.melvono.fish.fish.FishHeTun;
import com.sg.melvono.fish.level.FishPlayLevel;
import com.sg.melvono.fish.pet.PetScreen;
import com.sg.melvono.fish.rank.RankingLayer;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.FishDialog;
import com.sg.melvono.fish.util.MathUtil;
import com.sg.melvono.fish.util.SoundEngine;
import com.sg.melvono.fish.util.collision.CollistionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCFadeTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

/**
 * 游戏主体界面
 * 
 */
public class FishLayer extends CCLayer {

        /**
         * When true, handleMsg tests each uncaught fish against bg's child tagged 1050 every frame
         * and catches those it touches; this class only reads the flag.
         */
        public static boolean laserFlag = false;
        /**
         * Running sum of the coin values of fish caught by the laser; this class only adds to it
         * and never resets it.
         */
        public static int laserHaveFishCoins = 0;
        /**
         * Cleared in the constructor and set when a laser shot is accepted; while it stays true an
         * ordinary tap queues no Message_BULLET, though prop and laser taps still queue.
         */
        public static boolean laseringFlag = false;

        /**
         * Read when a tide starts: if true the mermaid tide ruler is loaded instead of the normal
         * tide ruler and the flag is cleared, so it affects only the next tide.
         */
        public static boolean isSeamaidCatched = false;
        /**
         * 各类鱼的捕获计数
         */
        public static int catchSevenCount = 0;
        public static int catchForgCount = 0;
        public static int catchFlyCount = 0;
        public static int catchHaiTunCount = 0;
        public static int catchHeTunCount = 0;
        public static int catchJellyFishCount = 0;
        public static int catchFoxCount = 0;
        public static int catchOneCount = 0;
        public static int catchFiftyCount = 0;
        public static int catchFortyCount = 0;
        public static int catchSixtyCount = 0;
        public static int catchSeventyCount = 0;
        public static int catchHundredCount = 0;
        public static int catchHundredAndFifyCount = 0;
        public static int catchHundredAndTwentyCount = 0;
        public static int catchBuleGodsCount = 0;

        /**
         * Set of fish types caught by one ordinary net, keyed by type; every value stored is true,
         * so only the key count matters. It is cleared for each opened bullet and its size is
         * reported as achievement 27.
         */
        static Map<Integer, Boolean> oneNetCatchfishTyp = new HashMap<Integer, Boolean>();

        /**
         * 多少炮未打中了
         */
        public static int fireNoFish = 0;
        /**
         * Streak of consecutive ordinary shots that caught enough coins: at least 1 coin in a play
         * level, at least 5 otherwise. A shot below that, or one that caught nothing, sets it back
         * to 0.
         */
        public static int fireHaveFish = 0;

        /**
         * Lets the out-of-coins shop dialog show at most once for this layer, since it is cleared
         * after the first dialog and never set again here.
         */
        public boolean shopFlag = true;

        /**
         * 打中的鱼获得了多少金币
         */
        int fishGainCoins;
        /**
         * 打了几炮扣了多少金币
         */
        int fireCostCoins;
        /**
         * 倍率
         */
        int multipleNow;
        /**
         * 渔网等级
         */
        public int netLevel = 1;

        int string = 0;
        /**
         * 上次触摸时间
         */
        long current;
        CCLabelAtlas coinnum;
        int coin = 1;
        int displayCoin = coin;
        /**
         * 没有用的
         */
        int second = 0;
        /**
         * 渔网
         */
        Fire net;
        /**
         * 消息队列 一切的动力之源
         */
        Queue<Message> msgQueue = new LinkedList<Message>();
        /**
         * 存储鱼
         */
        List<Fish> fishs = new ArrayList<Fish>();
        /**
         * 存储炮弹
         */
        List<Bullet> bullets = new ArrayList<Bullet>();
        /**
         * 出鱼计时
         */
        float fisht = 0.0f;
        /**
         * 这一波鱼是否显示完毕
         */
        boolean isFinish = true;
        /**
         * 用来存储出鱼规则
         */
        int ruler[][];
        /**
         * 出鱼规则当前位置
         */
        int arrayPosition = 0;

        /**
         * 累计时间
         */
        float elapsedTime = 0f;
        /**
         * 随机鱼计时器
         */
        float fishRandomTime = 0f;
        float fishRandomTime_ = 0f;

        /**
         * Host activity taken from the director; its result node's child at index 2 is cast to
         * TopLayer throughout this class, so that child must stay a TopLayer.
         */
        FishActivity activity;

        /**
         * Background sprite that parents the fish and bullets; all Message coordinates and hit
         * tests are in its node space.
         */
        CCSprite bg;

        /**
         * Counts taps while the laser charge is full. Starting at 1, the first tap raises it to 2
         * and fires nothing; the second raises it to 3, queues the laser and resets it to 1. So
         * every second charged tap fires.
         */
        int clickLaserNum = 1;

        float[] fishQuad = new float[8];

        /**
         * Builds the layer. It applies the global scale, enables touch, resets laseringFlag and
         * the prop hint flag, and draws the first retune delay of 15 to 30 seconds. It then
         * centres bg in the window and schedules handleMsg. ruler stays null until handleMsg loads
         * it; in normal play this happens on the first frame because isFinish starts true.
         */
        public FishLayer() {
                this.setScale(FishActivity.SCALE);
                this.setIsTouchEnabled(true);
                laseringFlag = false;
                this.isItemAction = false;
                // 生成第一个随机的时间
                fishRandomTime = MathUtil.getRandom(15, 30);
                activity = (FishActivity) CCDirector.sharedDirector()
                                .getActivity();
                CGSize s = CCDirector.sharedDirector().winSize();
                bg = CCSprite.sprite("images/no.png");

                bg.setPosition(CGPoint.make(s.width / 2, s.height / 2));

                this.addChild(bg);

                // Calls handleMsg every 0.016666668 s, about 60 times a second; the dt it receives
                // drives all spawn, tide and retune timers.
                this.schedule("handleMsg", 0.016666668f);
        }

        /**
         * In normal play, tidePreTime counts seconds since the last tide began or ended and
         * tideIngTime counts the running tide's length; play levels reset these timers but never
         * advance them.
         */
        float tidePreTime = 0.0f;
        float tideIngTime = 0.0f;
        float tideLastTime = 0.0f;

        /**
         * tidePreFlag means a tide is pending: spawning is held and fish on screen speed up until
         * the list is empty. tideIngFlag means the tide rule table is being played.
         */
        boolean tidePreFlag = false;
        boolean tideIngFlag = false;

        /**
         * Per-frame driver, and its order matters. Queued input is applied first. Timers and tide
         * state then decide which ruler is active before the spawn loop reads it. After that,
         * bullets and fish are resolved, coins paid, opened nets rolled, the laser applied and
         * play-level success checked. Touch handlers mostly just enqueue, leaving fish and bullet
         * changes to this method.
         */
        public void handleMsg(float dt) {
                while (true) {
                        // The loop drains every queued message each frame, so several taps between
                        // frames are all handled, in the order they arrived.
                        Message msg = msgQueue.poll();
                        // 若msg==null说明该循环暂时结束必须return
                        if (msg == null) {
                                break;
                        }
                        // A ripple plays for every tap that passes the touch checks, since
                        // ccTouchesBegan queues one before any shot message.
                        if (msg.getMesType() == Message.Message_RIPPLE) {
                                Ripple ripple = new Ripple();
                                ripple.play(bg, msg.getX(), msg.getY());
                        } else if (msg.getMesType() == Message.Message_BULLET) {
                                // Level-up and pet nets from castNet and castPetNet. The bullet
                                // type comes from the pet table for the pet in use, or from the
                                // level table for the current GAMELEVEL. The net opens at once
                                // where it is placed instead of flying, and no coins are charged.
                                // It is flagged achieve, which keeps its catches out of the shot
                                // streak counters.
                                if (msg.isLevelNet()) {
                                        Bullet bullet;
                                        if (msg.isPetLevel()) {
                                                bullet = BulletFactory
                                                                .getBullet(ContextConfigure.PetNet[PetScreen
                                                                                .nowUsePetLevel() - 1][1], true);
                                        } else {
                                                bullet = BulletFactory
                                                                .getBullet(ContextConfigure.levelAndNetPar[ContextConfigure.GAMELEVEL - 1][3], true);
                                        }
                                        if (bullet != null) {
                                                TopLayer.multiplyFlag=false;
                                                bullet.setPosition(msg.getX(), msg.getY());
                                                bullet.setAchieve(true);
                                                bullets.add(bullet);
                                                bg.addChild(bullet);
                                                bullet.openLevelUpNet(
                                                                bullet.getPosition().x,
                                                                bullet.getPosition().y);

                                        }
                                } else {
                                        // Ordinary shot. The active mode's pool
                                        // (RankingLayer.rankingCoin in rank mode, Coin.nowCoin
                                        // otherwise) must cover Fire.getLevel(). If it does not
                                        // but holds at least 1 coin, the cannon drops to level 1
                                        // and this tap fires nothing. With no coins in normal
                                        // mode, sound 2 plays.
                                        Fire net = FireFactory.getFire(netLevel);

                                        ((TopLayer) activity.result.getChild(2))
                                                        .fireScale();

                                        if (FishScreen.rankFlag) {
                                                if (RankingLayer.rankingCoin >= Fire
                                                                .getLevel() && net != null) {
                                                        addBullet(bg, msg, net);
                                                } else if (RankingLayer.rankingCoin >= 1) {
                                                        net.changeToLevel(1);
                                                }
                                        } else {
                                                if (Coin.nowCoin >= Fire
                                                                .getLevel()
                                                                && net != null) {
                                                        addBullet(bg, msg, net);
                                                } else {
                                                        if (Coin.nowCoin >= 1) {
                                                                net.changeToLevel(1);
                                                        } else {
                                                                // 当没炮弹时候
                                                                SoundEngine.playMusic(2);

                                                        }

                                                        // In normal mode, after any shortfall and when the
                                                        // R.string.lang resource equals "cn", a shop prompt
                                                        // with dialog code 21 is shown, once per layer.
                                                        if (CCDirector
                                                                        .sharedDirector()
                                                                        .getActivity()
                                                                        .getResources()
                                                                        .getString(
                                                                                        R.string.lang)
                                                                        .equals("cn")
                                                                        && shopFlag) {
                                                                // The dialog is posted through runOnUiThread because
                                                                // Android dialogs must be created on the UI thread.
                                                                final Runnable enterToShop = new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                                FishDialog.showDialog(
                                                                                                "",
                                                                                                "金币不够用？去看看我们准备的更多金币吧！",

                                                                                                21);
                                                                        }
                                                                };
                                                                CCDirector.sharedDirector()
                                                                                .getActivity()
                                                                                .runOnUiThread(enterToShop);
                                                                shopFlag = false;
                                                        }
                                                }
                                        }

                                        // After the shot, checks whether another shot at the
                                        // current multiplier is affordable, with cost = level ×
                                        // multiplier. Traced branch by branch, the multiplier is
                                        // reset to 0 when net is null or the active mode's pool is
                                        // below that cost; the reset comes with sound 4 and
                                        // TopLayer.initMultiply. Example: level 5, multiplier 3
                                        // and 12 coins in that pool give 12 < 15 and a reset.
                                        if (Coin.nowCoin >= Fire
                                                        .getLevel()
                                                        * TopLayer
                                                                        .getMultiply()
                                                        && net != null) {

                                                if ((RankingLayer.rankingCoin < Fire
                                                                .getLevel()
                                                                * TopLayer
                                                                                .getMultiply()
                                                                || net == null)
                                                                && FishScreen.rankFlag) {
                                                        SoundEngine.playMusic(4);
                                                        TopLayer.multiple = 0;
                                                        ((TopLayer) activity.result.getChild(2))
                                                                        .initMultiply();
                                                }
                                        } else if (RankingLayer.rankingCoin >= Fire
                                                        .getLevel()
                                                        * TopLayer
                                                                        .getMultiply()
                                                        && net != null) {
                                                if (!FishScreen.rankFlag) {
                                                        SoundEngine.playMusic(4);
                                                        TopLayer.multiple = 0;
                                                        ((TopLayer) activity.result.getChild(2))
                                                                        .initMultiply();
                                                }
                                        } else {
                                                SoundEngine.playMusic(4);

                                                TopLayer.multiple = 0;
                                                ((TopLayer) activity.result.getChild(2))
                                                                .initMultiply();
                                        }
                                }
                        } else if (msg.getMesType() == Message.Message_LASER) {
                                Fire net = FireFactory.getFire(netLevel);

                                float startx = bg.getContentSize().width / 2.0f;

                                // The cannon's y is moved into bg space: half of bg's height
                                // beyond 480, divided by the scale, plus the net's y divided by
                                // the scale. With a 480-high bg the first term is 0, so a net at y
                                // 40 with SCALE 1 gives starty 40.
                                float starty = (((bg.getContentSize().height - 480f) / 2f) / FishActivity.SCALE)
                                                + (net.getPosition().y / FishActivity.SCALE);

                                float r = Path.getRotate(startx, starty,
                                                msg.getX(), msg.getY());

                                // Path.getRotate gives the firing angle. Taps that make it below
                                // 10 or above 170 only play sound 2; no flag or prop count
                                // changes.
                                if (r < 10f || r > 170f) {
                                        SoundEngine.playMusic(2);
                                } else {
                                        TopLayer.multiplyFlag=false;
                                        ((TopLayer) activity.result.getChild(2))
                                                        .changeFireRotate(r);
                                        // Set before firing so further ordinary taps are ignored;
                                        // the multiplier button is re-enabled only when no
                                        // starfish bonus time remains.
                                        laseringFlag = true;
                                        if(TopLayer.starfishTime<=0){
                                                ((TopLayer) activity.result.getChild(2)).setMultiplyIsEnabledTrue();
                                        }
                                        
                                        // Stops the laser wait music and plays sound 8 before
                                        // Laser draws the beam from the cannon point to the tap at
                                        // angle r.
                                        activity.stopLaserWaitMusic();
                                        SoundEngine.playMusic(8);
                                        Laser laser = new Laser();

                                        laser.fireLaser(bg, startx, starty,
                                                        msg.getX(), msg.getY(), r);
                                }
                        } else if (msg.getMesType() == Message.Message_YULEI1) {
                                // Torpedo, using the same angle gate as the laser. On acceptance
                                // haveYuleiFlag is cleared so the next tap is an ordinary shot.
                                // The torpedo is placed at the tap and set off with yuleiFire mode
                                // 1 under bg, and one torpedo is taken from the rank or normal
                                // prop count by mode.
                                Log.w("dev", "yulei");

                                Fire net = FireFactory.getFire(netLevel);

                                float startx = bg.getContentSize().width / 2.0f;

                                float starty = (((bg.getContentSize().height - 480f) / 2f) / FishActivity.SCALE)
                                                + (net.getPosition().y / FishActivity.SCALE);

                                float r = Path.getRotate(startx, starty,
                                                msg.getX(), msg.getY());

                                if (r < 10f || r > 170f) {
                                        SoundEngine.playMusic(2);
                                } else {
                                        TopLayer.multiplyFlag=false;
                                        TopLayer.haveYuleiFlag = false;
                                        // Built at the current Fire.level; once it opens, its
                                        // catches bypass the probability roll and pay at
                                        // multiplier 1.
                                        Bullet bullet = new Bullet(Fire.level,
                                                        CCSpriteFrameCache
                                                                        .spriteFrameByName("boom_net.png"));
                                        if (bullet != null) {
                                                bullet.setPosition(msg.getX(),
                                                                msg.getY());
                                                bullet.setYulei1(true);
                                                bullet.yuleiFire(
                                                                bullet.getPosition().x,
                                                                bullet.getPosition().y,
                                                                bg, 1);
                                                bullets.add(bullet);

                                        }
                                        if(TopLayer.starfishTime<=0){
                                                ((TopLayer) activity.result.getChild(2)).setMultiplyIsEnabledTrue();
                                        }
                                        ((TopLayer) activity.result.getChild(2))
                                                        .changeFire();
                                        if (FishScreen.rankFlag) {
                                                RankingLayer.prop_yulei_ranking--;
                                        } else {
                                                TopLayer.prop_yulei--;
                                        }
                                }
                        } else if (msg.getMesType() == Message.Message_YUANZIPAO) {
                                // Atom bomb: there is no angle gate and the tap point is ignored;
                                // it always goes off at bg's centre in yuleiFire mode 2. Like the
                                // torpedo it clears its own flag and catches whatever it covers at
                                // multiplier 1. One charge is taken from the prop count of the
                                // active mode.
                                Log.w("dev", "YUANZIPAO");
                                float startx = bg.getContentSize().width / 2.0f;

                                float starty = (bg.getContentSize().height / 2) ;

                                TopLayer.multiplyFlag=false;
                                TopLayer.haveYuzipaoFlag = false;
                                Bullet bullet = new Bullet(Fire.level,
                                                "images/baoxiang/atom1.png");
                                if (bullet != null) {

                                        bullet.setYuanzipao(true);
                                        bullet.yuleiFire(startx, starty, bg, 2);
                                        bullets.add(bullet);
                                        if(TopLayer.starfishTime<=0){
                                                ((TopLayer) activity.result.getChild(2)).setMultiplyIsEnabledTrue();
                                        }
                                        ((TopLayer) activity.result.getChild(2))
                                                        .changeFire();
                                        if (FishScreen.rankFlag) {
                                                RankingLayer.prop_yuanzipao_ranking--;
                                        } else {
                                                TopLayer.prop_yuanzipao--;
                                        }
                                }
                        } else if (msg.getMesType() == Message.Message_FIRELIGHNING) {
                                // Lightning, using the same angle gate. On acceptance
                                // haveLightningFlag is cleared, delayLightningFlag is set, the
                                // cannon turns to r and sound 38 plays. One lightning prop is
                                // taken from the count for the active mode.
                                Fire net = FireFactory.getFire(netLevel);

                                float startx = bg.getContentSize().width / 2.0f;

                                float starty = (((bg.getContentSize().height - 480f) / 2f) / FishActivity.SCALE)
                                                + (net.getPosition().y / FishActivity.SCALE);

                                float r = Path.getRotate(startx, starty,
                                                msg.getX(), msg.getY());

                                if (r < 10f || r > 170f) {
                                        SoundEngine.playMusic(2);
                                } else {
                                        TopLayer.multiplyFlag=false;
                                        TopLayer.haveLightningFlag = false;
                                        TopLayer.delayLightningFlag = true;

                                        ((TopLayer) activity.result.getChild(2))
                                                        .changeFireRotate(r);

                                        SoundEngine.playMusic(38);

                                        // The bullet frame spans the whole lightning texture, from
                                        // (0, 0) to its full width and height.
                                        CCTexture2D texture1 = CCTextureCache
                                                        .sharedTextureCache()
                                                        .addImage("images/lightning/lightning_bullet.png");

                                        Bullet bullet = new Bullet(
                                                        Fire.level,
                                                        CCSpriteFrame
                                                                        .frame(texture1,
                                                                                        CGRect.make(
                                                                                                        0,
                                                                                                        0,
                                                                                                        texture1.getWidth(),
                                                                                                        texture1.getHeight()),
                                                                                        CGPoint.make(0,
                                                                                                        0)),
                                                        false, 800);

                                        // bullet.type is the value handed to FishFactory.getProb
                                        // and getProbStarfish when an opened bullet is rolled
                                        // against a fish.
                                        bullet.type = 8;
                                        if (bullet != null) {
                                                bg.addChild(bullet);
                                                bullet.setPosition(msg.getX(),
                                                                msg.getY());
                                                bullet.setLightning(true);
                                                // fire sends the bullet from the cannon point toward
                                                // the tap; the bullet pass further down stretches
                                                // its Lightning sprite to follow it.
                                                bullet.fire(startx, starty,
                                                                msg.getX(),
                                                                msg.getY());
                                                bullets.add(bullet);

                                        }
                                        if(TopLayer.starfishTime<=0){
                                                ((TopLayer) activity.result.getChild(2)).setMultiplyIsEnabledTrue();
                                        }
                                        if (FishScreen.rankFlag) {
                                                RankingLayer.prop_lightning_ranking--;
                                        } else {
                                                TopLayer.prop_lightning--;
                                        }

                                }
                        }
                }
                // Both timers advance by the frame time; elapsedTime only accumulates here, while
                // fishRandomTime_ is compared against the drawn retune delay.
                elapsedTime += dt;
                fishRandomTime_ += dt;
                // 到了随机时间就重新确定出鱼规则
                if (fishRandomTime <= fishRandomTime_) {
                        // changeDW resets fishRandomTime_ and draws a new delay, so retuning
                        // happens once per 15 to 30 s window.
                        changeDW();
                }
                // Play levels whose info column 4 is "1" run tides back to back: whenever no tide
                // is playing, a new one is made pending, with spawning held at the ruler's last
                // row. Outside play levels a tide becomes pending only after about 290 s.
                if (FishPlayLevel.PLAY_LEVEL_FLAG) {
                        if (FishPlayLevel.PLAY_LEVEL_INFO[FishPlayLevel.PLAY_LEVEL_ID - 1][4]
                                        .equals("1")) {
                                // Pointing arrayPosition at the last row stops fresh spawning, so
                                // the screen can empty before the tide table is loaded.
                                if (!tideIngFlag) {
                                        tidePreFlag = true;
                                        arrayPosition = ruler.length - 1;
                                }
                                // The tide starts only once every fish is gone. Before it loads,
                                // one prop hint is chosen. The atom bomb button blinks if any are
                                // held; otherwise the lightning button blinks; otherwise the
                                // 4-in-1 menu shows when coin500Menu is hidden and MMflag is not
                                // "1". isItemAction keeps a blink from being stacked.
                                if (fishs.size() == 0 && tidePreFlag) {
                                        if (TopLayer.prop_yuanzipao >= 1
                                                        && !isItemAction) {
                                                TopLayer.menuYuanzipao
                                                                .runAction(CCRepeatForever
                                                                                .action(CCSequence
                                                                                                .actions(CCFadeTo
                                                                                                                .action(0.4f,
                                                                                                                                130),
                                                                                                                CCFadeTo.action(
                                                                                                                                0.4f,
                                                                                                                                255))));
                                                isItemAction = true;
                                        } else if (TopLayer.prop_lightning >= 1
                                                        && !isItemAction) {
                                                TopLayer.menuLightning
                                                                .runAction(CCRepeatForever
                                                                                .action(CCSequence
                                                                                                .actions(CCFadeTo
                                                                                                                .action(0.4f,
                                                                                                                                130),
                                                                                                                CCFadeTo.action(
                                                                                                                                0.4f,
                                                                                                                                255))));
                                                isItemAction = true;
                                        } else if (!TopLayer.coin500Menu
                                                        .getVisible()
                                                        && !isItemAction
                                                        && !"1"
                                                                        .equals(FishScreen.MMflag)) {
                                                TopLayer.prop4in1Menu
                                                                .setVisible(true);
                                        }
                                        // Resetting to row 0 and clearing isFinish lets the spawn
                                        // loop play the tide ruler from its start in this same
                                        // frame.
                                        arrayPosition = 0;
                                        if (isSeamaidCatched) {
                                                isSeamaidCatched = false;
                                                ruler = TideFishRuler1
                                                                .getMermaidTideRuler();
                                        } else {
                                                ruler = TideFishRuler1
                                                                .getTideRuler();
                                        }

                                        // Swaps pending for running; tidePreTime restarts so the
                                        // countdown does not fire again while the tide plays.
                                        tidePreTime = 0.0f;
                                        tidePreFlag = false;
                                        tideIngFlag = true;
                                        isFinish = false;
                                        Tide tide = new Tide();
                                        tide.tideAnimation(true);
                                }
                        }
                } else {
                        // 进入潮来时
                        tidePreTime += dt;
                        // Tide timing in normal play. During a tide both timers grow by the same
                        // dt from 0, so 300 + tideIngTime - tidePreTime stays 300 and this never
                        // fires. After a tide both are 0, so it fires once tidePreTime reaches 290
                        // s; at that point 300 + 0 - 290 = 10, which is ≤ 10.
                        if (300f + tideIngTime - tidePreTime <= 10) {
                                if (!tideIngFlag) {
                                        tidePreFlag = true;
                                        arrayPosition = ruler.length - 1;
                                }
                                // Same tide start as in the play-level branch: wait for an empty
                                // screen, pick one prop hint, load the tide or mermaid tide ruler
                                // and play the opening animation.
                                if (fishs.size() == 0 && tidePreFlag) {
                                        if (TopLayer.prop_yuanzipao >= 1
                                                        && !isItemAction) {
                                                TopLayer.menuYuanzipao
                                                                .runAction(CCRepeatForever
                                                                                .action(CCSequence
                                                                                                .actions(CCFadeTo
                                                                                                                .action(0.4f,
                                                                                                                                130),
                                                                                                                CCFadeTo.action(
                                                                                                                                0.4f,
                                                                                                                                255))));
                                                isItemAction = true;
                                        } else if (TopLayer.prop_lightning >= 1
                                                        && !isItemAction) {
                                                TopLayer.menuLightning
                                                                .runAction(CCRepeatForever
                                                                                .action(CCSequence
                                                                                                .actions(CCFadeTo
                                                                                                                .action(0.4f,
                                                                                                                                130),
                                                                                                                CCFadeTo.action(
                                                                                                                                0.4f,
                                                                                                                                255))));
                                                isItemAction = true;
                                        } else if (!TopLayer.coin500Menu
                                                        .getVisible()
                                                        && !isItemAction
                                                        && !"1"
                                                                        .equals(FishScreen.MMflag)) {
                                                TopLayer.prop4in1Menu
                                                                .setVisible(true);
                                        }
                                        arrayPosition = 0;
                                        if (isSeamaidCatched) {
                                                isSeamaidCatched = false;
                                                ruler = TideFishRuler1
                                                                .getMermaidTideRuler();
                                        } else {
                                                ruler = TideFishRuler1
                                                                .getTideRuler();
                                        }

                                        tidePreTime = 0.0f;
                                        tidePreFlag = false;
                                        tideIngFlag = true;
                                        isFinish = false;
                                        Tide tide = new Tide();
                                        tide.tideAnimation(true);
                                }
                        }
                }
                // Normal spawning: when the previous table has finished, FishRuler supplies a new
                // one and spawning restarts at row 0. This is skipped while a tide is pending or
                // running, so the tide table is not replaced.
                if (!tideIngFlag && !tidePreFlag) {
                        if (isFinish) {
                                ruler = FishRuler.getRuler();
                                arrayPosition = 0;
                                isFinish = false;
                        }
                }
                // 出鱼的规则
                fisht += dt;
                // Each row's wait in ms is column 1 for row 0, else the gap to the previous row's
                // column 1, cut to 6/10 outside tides by integer math. For example, columns 1000
                // and 2500 give 1500 ms in a tide and 900 ms otherwise. When fisht*1000 passes the
                // wait, fisht is zeroed, so a further row in the same frame passes only if its
                // wait is negative.
                for (int i = arrayPosition; i < ruler.length; i++) {
                        // 出鱼间隔时间在这里那出鱼间隔时间若大于获得的时间就卡在这里
                        int fishInterval = ruler[i][1];
                        if (i > 0) {
                                if (tideIngFlag) {
                                        fishInterval = ruler[i][1]
                                                        - ruler[i - 1][1];
                                } else {
                                        fishInterval = (ruler[i][1] - ruler[i - 1][1])
                                                        * 6 / 10;
                                }
                        }
                        if (fisht * 1000 > fishInterval) {
                                fisht = 0;
                                // 如果出鱼规则取点到-1说明这一波鱼已经完成
                                if (ruler[i][0] == -1) {
                                        // A type of -1 is a pause row: it uses up its wait but
                                        // spawns nothing; on the last row it also marks the table
                                        // finished.
                                        arrayPosition = i + 1;
                                        // 情况发生在数组走到最后也就是都取到-1时候
                                        if (i == ruler.length - 1) {
                                                isFinish = true;
                                        }
                                } else {
                                        // Rows are read as follows: column 0 is the fish type and
                                        // columns 2 and 3 are summed for speed. Column 4 is the
                                        // path id, and columns 5 and 6 are the offset for
                                        // path.Move. Column 7 is a direction also passed to
                                        // FishFactory, where 0 makes the fish turn back.
                                        Fish fish;
                                        Path path;

                                        // 正常鱼同时出的逻辑
                                        if (!tideIngFlag) {
                                                // 取到鱼的种类是什么
                                                ruler[i][0] = FishFox
                                                                .turnOn(ruler[i][0]);
                                                // Outside tides, the type is passed through each
                                                // class's turnOn and the result is stored back into
                                                // ruler[i][0]. FishFox always applies. FishHaiTun
                                                // and FishHeTun apply when bought or in a play
                                                // level. Fish.turnOn applies in play levels except
                                                // when info column 1 is "0", "24" or "25".
                                                if (FishHaiTun.isBuy
                                                                || FishPlayLevel.PLAY_LEVEL_FLAG)
                                                        ruler[i][0] = FishHaiTun
                                                                        .turnOn(ruler[i][0]);
                                                if (FishHeTun.isBuy
                                                                || FishPlayLevel.PLAY_LEVEL_FLAG)
                                                        ruler[i][0] = FishHeTun
                                                                        .turnOn(ruler[i][0]);

                                                if (FishPlayLevel.PLAY_LEVEL_FLAG) {
                                                        if (!(FishPlayLevel.PLAY_LEVEL_INFO[FishPlayLevel.PLAY_LEVEL_ID - 1][1]
                                                                        .equals("0")
                                                                        || FishPlayLevel.PLAY_LEVEL_INFO[FishPlayLevel.PLAY_LEVEL_ID - 1][1]
                                                                                        .equals("24") || FishPlayLevel.PLAY_LEVEL_INFO[FishPlayLevel.PLAY_LEVEL_ID - 1][1]
                                                                        .equals("25")))
                                                                ruler[i][0] = Fish
                                                                                .turnOn(ruler[i][0]);
                                                }

                                                fish = FishFactory.getFish(
                                                                ruler[i][0], ruler[i][7]);

                                                // Types 11, 13 and 15 take
                                                // PathFactory.getSpecialPath and ignore column 4.
                                                if (ruler[i][0] == 11
                                                                || ruler[i][0] == 13
                                                                || ruler[i][0] == 15) {
                                                        path = PathFactory
                                                                        .getSpecialPath();
                                                } else {
                                                        path = PathFactory
                                                                        .getPath(ruler[i][4]);
                                                }
                                        } else {
                                                // 潮来的规则
                                                if (FishHaiTun.isBuy
                                                                && TideFishRuler1.isGongYong)
                                                        ruler[i][0] = FishHaiTun
                                                                        .turnOn(ruler[i][0]);
                                                // In a tide, the FishHaiTun and FishHeTun remaps
                                                // need both the purchase and
                                                // TideFishRuler1.isGongYong; the FishFox and Fish
                                                // remaps are not applied.
                                                if (FishHeTun.isBuy
                                                                && TideFishRuler1.isGongYong)
                                                        ruler[i][0] = FishHeTun
                                                                        .turnOn(ruler[i][0]);
                                                fish = FishFactory.getFish(
                                                                ruler[i][0], ruler[i][7]);
                                                path = PathFactory
                                                                .getPath(ruler[i][4]);
                                        }
                                        path.Move(ruler[i][5], ruler[i][6]);
                                        // Outside tides the speed is (col2 + col3) × 6 / 5 in
                                        // integer math, so (10 + 5) × 6 / 5 = 18; tide fish keep
                                        // the plain sum, 15.
                                        if (!tideIngFlag)
                                                fish.setV((ruler[i][2] + ruler[i][3]) * 6 / 5);
                                        else
                                                fish.setV(ruler[i][2]
                                                                + ruler[i][3]);
                                        fish.setPath(path);
                                        fish.setFishType(ruler[i][0]);
                                        fish.setAccelerate(false);
                                        // The z order is 2000 minus the fish's coin value, so
                                        // higher-value fish sit lower in the stack: a 100-coin
                                        // fish at 1900 is drawn under a 2-coin fish at 1998.
                                        bg.addChild(fish,
                                                        2000 - fish.getCoin());
                                        fishs.add(fish);
                                        arrayPosition = i + 1;

                                        if (ruler[i][7] == 0) {
                                                // 当鱼的方向为0时向后转
                                                fish.back();
                                        } else {
                                                // 否则按鱼的种类向前游
                                                fish.go(ruler[i][0]);
                                        }

                                        // Reaching the last row by spawning also marks the table
                                        // finished, so either a -1 row or a fish can close it.
                                        if (i == ruler.length - 1) {
                                                isFinish = true;
                                        }

                                }
                        } else {
                                // 当时间不满足当前的时候
                                break;
                        }
                }

                // 这里是潮来时间的判断
                if (FishPlayLevel.PLAY_LEVEL_FLAG) {
                        // Play-level tide end: once the tide table is finished and the screen is
                        // empty, fisht and both timers reset and the closing tide animation plays.
                        // In levels whose column 4 is "1", the next frame makes a new tide pending
                        // again.
                        if (tideIngFlag && fishs.size() == 0 && isFinish) {
                                tideIngTime = 0.0f;
                                tidePreTime = 0.0f;
                                tideIngFlag = false;
                                fisht = 0;
                                Tide tide = new Tide();
                                tide.tideAnimation(false);
                        }
                        
                        // A set FishPlayLevel.TIDE_FLAG in such a level is consumed here only when
                        // no tide is running; it plays the closing animation and resets the
                        // timers.
                        if (FishPlayLevel.PLAY_LEVEL_INFO[FishPlayLevel.PLAY_LEVEL_ID - 1][4]
                                        .equals("1") && FishPlayLevel.TIDE_FLAG) {
                                if(!tideIngFlag){
                                    FishPlayLevel.TIDE_FLAG = false;
                                    tideIngTime = 0.0f;
                                    tidePreTime = 0.0f;
                                    tideIngFlag = false;
                                    fisht = 0;
                                    Tide tide = new Tide();
                                    tide.tideAnimation(false);
                                }
                        }
                        

                        // Once the level's goal count in info column 3 is reached, a pending tide
                        // is cancelled, and fisht and the timers are reset on each frame this
                        // holds.
                        if (tidePreFlag
                                        && FishPlayLevel.PLAY_LEVEL_INFO[FishPlayLevel.PLAY_LEVEL_ID - 1][4]
                                                        .equals("1")
                                        && FishPlayLevel.PLAY_LEVEL_NUMBER >= Integer
                                                        .valueOf(FishPlayLevel.PLAY_LEVEL_INFO[FishPlayLevel.PLAY_LEVEL_ID - 1][3])) {
                                tideIngTime = 0.0f;
                                tidePreTime = 0.0f;
                                tidePreFlag = false;
                                tideIngFlag = false;
                                fisht = 0;
                        }
                } else {
                        // 潮来显示的时间判断
                        if (tideIngFlag) {
                                // Normal-play tide end: tideIngTime grows only while the tide
                                // runs, and the tide closes once its table is finished and no fish
                                // remain. Resetting both timers starts the next 290 s countdown.
                                tideIngTime += dt;
                                if (fishs.size() == 0 && tideIngFlag && isFinish) {
                                        tideIngTime = 0.0f;
                                        tidePreTime = 0.0f;
                                        tideIngFlag = false;
                                        fisht = 0;
                                        Tide tide = new Tide();
                                        tide.tideAnimation(false);
                                }
                        }
                }

                // clickCoins totals the coin values of fish found CATCHED in this frame's fish
                // pass. It is paid through addCoinBy once after that pass, with 3 in rank mode or
                // 1 in normal mode as the second argument and Fish.multiplyInt as the third.
                int clickCoins = 0;
                boolean fireHaveFishFlag = false;
                // 子弹的循环
                for (int j = bullets.size() - 1; j >= 0; j--) {
                        // Each lightning bullet's Lightning sprite is stretched along x to the
                        // distance between the sprite and the bullet divided by 200, so a 400-unit
                        // gap gives scaleX 2.
                        Bullet bullet = bullets.get(j);
                        if (bullet.isLightning) {
                                Lightning l = bullet.getL();
                                l.setScaleX(Path.getS(l.getPosition().x,
                                                l.getPosition().y, bullet
                                                                .getPosition().x,
                                                bullet.getPosition().y) / 200);
                                Log.i("lightning", ""
                                                + (Path.getS(
                                                                l.getPosition().x,
                                                                l.getPosition().y,
                                                                bullet.getPosition().x,
                                                                bullet.getPosition().y) / 200));

                        }

                }
                // Tracks big fish (100 coins or more) outside tides. monkyOneFishType becomes -1
                // only when a big fish matches the type stored just before it in this reverse
                // scan. So types A, A give -1, but A, A, A end at A again and A, B end at B.
                int monkyOneFishType = 0;
                int monkyFishCount = 0;
                // Fish are scanned from the end so removal by index skips no entries. OUT fish are
                // dropped. CATCHED fish add their coins to fishGainCoins and clickCoins and are
                // dropped. Live fish are tested against the bullets.
                for (int i = fishs.size() - 1; i >= 0; i--) {
                        Fish fish = fishs.get(i);
                        // While a tide is pending, each fish is sped up ×4 once, with isAccelerate
                        // guarding against compounding; new fish are spawned with it cleared.
                        if (tidePreFlag && !fish.isAccelerate()) {
                                fish.setAccelerate(true);
                                fish.setV(fish.getV() * 4);
                        }

                        if (fish.getStatus() == Fish.OUT) {
                                fishs.remove(i);
                        } else if (fish.getStatus() != Fish.CATCHED) {
                                // 子弹循环
                                for (int j = bullets.size() - 1; j >= 0; j--) {

                                        // OUT bullets are pruned here as they are met.
                                        Bullet bullet = bullets.get(j);
                                        if (bullet.getStatus() == Bullet.OUT) {
                                                bullets.remove(j);
                                        } else {
                                                // Outside tide preparation, runAwayEnd is called on
                                                // the fish once for every bullet checked.
                                                if (!tidePreFlag) {
                                                        fish.runAwayEnd();
                                                }
                                                // A cheap bounding-box test runs first and
                                                // CollistionUtil.checkCollisionFish confirms it;
                                                // already caught fish and spent bullets are passed
                                                // over.
                                                if (fish.getStatus() == Fish.CATCHED
                                                                || bullet.getStatus() == Bullet.CATCHED) {
                                                } else if (CGRect
                                                                .intersects(
                                                                                fish.getBoundingBox()
                                                                                ,
                                                                                bullet.getBoundingBox())) {
                                                        // 判断总体撞没撞
                                                        if (CollistionUtil
                                                                        .checkCollisionFish(fish, bullet)) {

                                                                // Only flying bullets react here. Ordinary nets open
                                                                // where the bullet is, with the last argument
                                                                // telling whether the bullet is at or above the
                                                                // fish. Torpedo, atom bomb and lightning bullets do
                                                                // not open this way.
                                                                if (bullet
                                                                                .getStatus() == Bullet.RUN) {

                                                                        if (!bullet.isYulei1()
                                                                                        && !bullet.isLightning
                                                                                        && !bullet.isYuanzipao()) {
                                                                                bullet.openNet(
                                                                                                bullet.getPosition().x,
                                                                                                bullet.getPosition().y,
                                                                                                bullet.getPosition().y >= fish.getPosition().y);
                                                                        }

                                                                        // A lightning hit is marked OUT and removed from
                                                                        // both the list and the scene. A bolt is drawn from
                                                                        // the bullet to the fish centre, then a chain is
                                                                        // generated from that fish over the fish list. The
                                                                        // break then ends this fish's bullet checks.
                                                                        if (bullet
                                                                                        .isLightning()) {
                                                                                bullet.status = Bullet.OUT;
                                                                                Lightning
                                                                                                .genLightning(
                                                                                                                bullet.getPosition(),
                                                                                                                fish.getCenterPosition(),
                                                                                                                0,
                                                                                                                bg);
                                                                                bullets.remove(bullet);
                                                                                bullet.removeFromParentAndCleanup(true);

                                                                                Lightning
                                                                                                .genLightning(
                                                                                                                fishs,
                                                                                                                fish,
                                                                                                                fish.getParent());
                                                                                break;
                                                                        }

                                                                }
                                                        }
                                                }
                                        }
                                }

                                // 专门监控怪鱼，同类出现多条时为-1
                                if (!tideIngFlag) {
                                    if (fish.getCoin()>=100) {
                                        monkyFishCount++;
                                        if (monkyOneFishType == 0) {
                                            monkyOneFishType = fish.getFishType();

                                        } else if (monkyOneFishType == fish
                                                        .getFishType()) {
                                            monkyOneFishType = -1;
                                        }else if(monkyOneFishType != fish
                                                        .getFishType()){
                                            monkyOneFishType = fish
                                                            .getFishType();
                                        }
                                    }
                                }
                        } else {
                                // 已捕中的鱼计入获得的金币
                                fishGainCoins += fish.getCoin();
                                clickCoins += fish.getCoin();
                                fishs.remove(i);
                        }
                }
                // 大鱼出现时提示可用的道具
                if(monkyFishCount>=2){
                        // With two or more big fish on screen, one prop hint is shown. The atom
                        // bomb button blinks when atom bombs are held and the tracked type is not
                        // -1. The lightning button blinks faster, in 0.2 s steps, when it is -1.
                        // Otherwise the 4-in-1 menu appears under the same coin500Menu and MMflag
                        // rules as at tide start.
                        if (TopLayer.prop_yuanzipao >= 1 && !isItemAction&&monkyOneFishType!=-1) {
                                TopLayer.menuYuanzipao.runAction
                                (CCRepeatForever.action(CCSequence.actions(CCFadeTo.action(0.4f, 130),CCFadeTo.action(0.4f,255))));
                                isItemAction = true;
                        }else if(TopLayer.prop_lightning >= 1 &&monkyOneFishType==-1&&!isItemAction ){
                                TopLayer.menuLightning.runAction
                                (CCRepeatForever.action(CCSequence.actions(CCFadeTo.action(0.2f, 130),CCFadeTo.action(0.2f,255))));
                                isItemAction = true;
                        }else if(!TopLayer.coin500Menu.getVisible() && !isItemAction &&
                                        !"1".equals(FishScreen.MMflag)){
                                TopLayer.prop4in1Menu.setVisible(true);
                        }
                }else if(!tideIngFlag){
                        // 清除道具提示
                        TopLayer.menuYuanzipao.stopAllActions();
                        // With fewer than two big fish and no tide running, blinking stops and
                        // opacity returns to full. The 4-in-1 menu hides and isItemAction clears,
                        // so a later hint can start.
                        TopLayer.menuYuanzipao.setOpacity(255);
                        TopLayer.menuLightning.stopAllActions();
                        TopLayer.menuLightning.setOpacity(255);
                        TopLayer.prop4in1Menu.setVisible(false);
                        isItemAction=false;
                }
                if (clickCoins > 0) {
                        if (FishScreen.rankFlag) {
                                activity.addCoinBy(clickCoins, 3, Fish.multiplyInt);
                        } else {
                                activity.addCoinBy(clickCoins, 1, Fish.multiplyInt);
                        }
                }

                // Resolves each bullet that has opened into a net: every fish it covers is rolled
                // once. The bullet is then set CATCHED, so the same net is never rolled again.
                for (int j = bullets.size() - 1; j >= 0; j--) {
                        int fireHaveFishCoins = 0;
                        Bullet bullet = bullets.get(j);
                        if (bullet.getStatus() == Bullet.OPEN) {
                                // Per-net tallies restart for each opened bullet.
                                oneNetCatchfishTyp.clear();
                                // 网中是怎么处理的
                                int oneNetCatchFishes = 0;
                                int oneTorpedoCatchfishesCoins = 0;
                                for (int i = fishs.size() - 1; i >= 0; i--) {
                                        Fish fish = fishs.get(i);
                                        // An achieve-flagged bullet marks each fish it is checked
                                        // against as achieve, before the hit test.
                                        if (bullet.isAchieve) {
                                                fish.setAchieve(true);
                                        }
                                        if (fish.getStatus() == Fish.CATCHED
                                                        || bullet.getStatus() == Bullet.CATCHED) {
                                        } else if (CollistionUtil
                                                        .checkCollision(fish,
                                                                        bullet)) {
                                                boolean f;
                                                // Torpedo and atom bomb nets catch every fish they
                                                // cover without a roll; the log lines only trace
                                                // their size.
                                                if (bullet.isYulei1()
                                                                || bullet.isYuanzipao()) {
                                                        f = true;
                                                        Log.i("dev", "isyulei = "
                                                                        + bullet.isYulei1()
                                                                        + ", = "
                                                                        + bullet.isYuanzipao());
                                                        Log.i("dev",
                                                                        "size.width = "
                                                                                        + bullet.getContentSize().width

                                                                                        + "size.height = "
                                                                                        + bullet.getContentSize().height);

                                                } else {
                                                        double f1;

                                                        // The catch chance f1 is a percentage from
                                                        // FishFactory. The starfish table is used while the
                                                        // active mode's starfish timer runs: starfishTime in
                                                        // normal play, rankStarfishTime in rank mode.
                                                        if (TopLayer.starfishTime > 0
                                                                        && !FishScreen.rankFlag
                                                                        || TopLayer.rankStarfishTime > 0
                                                                        && FishScreen.rankFlag) {
                                                                f1 = FishFactory
                                                                                .getProbStarfish(
                                                                                                fish.getFishType(),
                                                                                                bullet.type);
                                                        } else {
                                                                f1 = FishFactory
                                                                                .getProb(fish.getFishType(),
                                                                                                bullet.type);
                                                        }
                                                        // With the bear pet in use at level 1 or above, f1
                                                        // grows by PetAdd × f1 × 0.8 / 100, rounded to 3
                                                        // places. For example, f1 10 and PetAdd 20 give 10 +
                                                        // 1.6 = 11.6.
                                                        if (PetScreen.pet_bear_level > 0
                                                                        && PetScreen.useingPet == PetScreen.PET_TYPE_BEAR) {
                                                                f1 += MathUtil.div(
                                                                                ContextConfigure.PetAdd[PetScreen.PET_TYPE_BEAR - 1][PetScreen.pet_bear_level - 1]
                                                                                                * f1 * 0.8,
                                                                                100, 3);
                                                        }
                                                        // r is uniform in [0, 100), so the fish is caught
                                                        // with probability f1 percent, and any f1 of 100 or
                                                        // more always catches.
                                                        double r = Math
                                                                        .random() * 100;

                                                        if (f1 >= r) {
                                                                f = true;
                                                        } else {
                                                                f = false;
                                                        }
                                                }
                                                if (f) {
                                                        // Prop catches pay at multiplier 1 and clear
                                                        // multiplyFlag. Ordinary nets pay at multipleNow,
                                                        // the multiplier captured when the last shot was
                                                        // charged in addBullet.
                                                        if (bullet
                                                                        .isYulei1()
                                                                        || bullet.isYuanzipao()) {
                                                                TopLayer.multiplyFlag=false;
                                                                fish.catched(fish.getCoin(),
                                                                                fish.getPosition().x,
                                                                                fish.getPosition().y,
                                                                                1);
                                                        } else {
                                                                fish.catched(fish.getCoin(),
                                                                                fish.getPosition().x,
                                                                                fish.getPosition().y,
                                                                                multipleNow);
                                                        }

                                                        // Achievement tallies run only outside rank mode.
                                                        // Ordinary nets count fish and distinct types.
                                                        // Non-achieve ordinary nets add to the shot's coin
                                                        // total and flag it as a hit. Torpedo and atom bomb
                                                        // catches sum their coins separately.
                                                        if (!FishScreen.rankFlag) {
                                                                // 统计网中鱼的成就
                                                                if (!bullet.isYulei1
                                                                                && !bullet.isYuanzipao()) {
                                                                        oneNetCatchFishes++;
                                                                        if (oneNetCatchfishTyp
                                                                                        .get(fish.getFishType()) == null) {
                                                                                oneNetCatchfishTyp
                                                                                                .put(fish.getFishType(),
                                                                                                                true);
                                                                        } else if (oneNetCatchfishTyp
                                                                                        .get(fish.getFishType())) {

                                                                        } else {
                                                                                oneNetCatchfishTyp
                                                                                                .put(fish.getFishType(),
                                                                                                                true);
                                                                        }
                                                                }
                                                                if (!bullet.isAchieve) {
                                                                        if (!bullet.isYulei1
                                                                                        && !bullet.isYuanzipao()) {
                                                                                fireHaveFishCoins += fish.getCoin();
                                                                                fireHaveFishFlag = true;
                                                                                fish.achieve(bullet
                                                                                                .getType());
                                                                        }
                                                                }
                                                                if (bullet.isYulei1
                                                                                || bullet.isYuanzipao()) {
                                                                        oneTorpedoCatchfishesCoins += fish.getCoin();
                                                                }

                                                        }
                                                } else {
                                                        // 未捕中时小鱼随机逃跑
                                                        if (!tidePreFlag && fish.getFishType() <=5 && Math.random() * 100 < 20) {
                                                                // A failed roll on a small fish, type 5 or below,
                                                                // has a 20% chance to send it running, except while
                                                                // a tide is pending.
                                                                fish.runAway();
                                                        }

                                                }
                                        }
                                }

                                // Reports the per-net results outside rank mode, each only when
                                // above zero: torpedo coins as achievement 29, atom bomb coins as
                                // 42, fish count as 28 and distinct types as 27.
                                if (!FishScreen.rankFlag) {
                                        if (bullet.isYulei1 && oneTorpedoCatchfishesCoins > 0) {
                                                FishLocalAchieve
                                                                .achieve2(
                                                                                29,
                                                                                oneTorpedoCatchfishesCoins);
                                        } else if (bullet.isYuanzipao() && oneTorpedoCatchfishesCoins > 0) {
                                                FishLocalAchieve
                                                                .achieve2(
                                                                                42,
                                                                                oneTorpedoCatchfishesCoins);
                                        }

                                        if (oneNetCatchFishes > 0) {
                                                FishLocalAchieve
                                                                .achieve2(
                                                                                28,
                                                                                oneNetCatchFishes);
                                        }
                                        if (oneNetCatchfishTyp.size() > 0) {
                                                FishLocalAchieve
                                                                .achieve2(
                                                                                27,
                                                                                oneNetCatchfishTyp
                                                                                                .size());
                                        }
                                }
                                // 网中鱼的成就章统计结束

                                bullet.setStatus(Bullet.CATCHED);
                                // Streak bookkeeping for ordinary non-achieve shots outside rank
                                // mode. A hit that paid enough extends fireHaveFish and resets
                                // fireNoFish, and a hit that paid too little resets fireHaveFish.
                                // A miss resets fireHaveFish and extends fireNoFish, recording any
                                // new high as achievement 5.
                                if (!FishScreen.rankFlag) {
                                        if (!bullet.isAchieve && !bullet.isYulei1
                                                        && !bullet.isYuanzipao()) {

                                                if (fireHaveFishFlag) {
                                                        // In a play level, any catch worth 1 or more extends
                                                        // the streak. For level type "25", a new longest
                                                        // streak becomes the level's progress and the
                                                        // TopLayer label shows it as progress/goal, such as
                                                        // "4/10".
                                                        if (FishPlayLevel.PLAY_LEVEL_FLAG) {
                                                                fireNoFish = 0;
                                                                if (fireHaveFishCoins >= 1) {
                                                                        fireHaveFish++;
                                                                        if (FishPlayLevel.PLAY_LEVEL_INFO[FishPlayLevel.PLAY_LEVEL_ID - 1][1]
                                                                                        .equals("25")
                                                                                        && fireHaveFish > FishPlayLevel.PLAY_LEVEL_NUMBER) {
                                                                                FishPlayLevel.PLAY_LEVEL_NUMBER = fireHaveFish;
                                                                                ((TopLayer) ((FishActivity) CCDirector
                                                                                                .sharedDirector()
                                                                                                .getActivity()).result
                                                                                                .getChild(2)).playLevelNumberLabel
                                                                                                .setString(new StringBuilder(
                                                                                                                String.valueOf(FishPlayLevel.PLAY_LEVEL_NUMBER))
                                                                                                                .append("/")
                                                                                                                .append(FishPlayLevel.PLAY_LEVEL_INFO[FishPlayLevel.PLAY_LEVEL_ID - 1][3])
                                                                                                                .toString());
                                                                        }
                                                                } else {
                                                                        fireHaveFish = 0;
                                                                }

                                                        } else {
                                                                // In normal play a shot must catch at least 5 coins
                                                                // to extend the streak; a new best is stored in
                                                                // FishAchieve and reported as achievement 4.
                                                                fireNoFish = 0;
                                                                if (fireHaveFishCoins >= 5) {
                                                                        fireHaveFish++;
                                                                        if (fireHaveFish > FishAchieve.highest_fireHaveFish) {
                                                                                FishAchieve.highest_fireHaveFish = fireHaveFish;
                                                                                FishLocalAchieve
                                                                                                .achieve2(4,
                                                                                                                FishAchieve.highest_fireHaveFish);
                                                                        }
                                                                } else {
                                                                        fireHaveFish = 0;
                                                                }
                                                        }
                                                } else {
                                                        fireHaveFish = 0;
                                                        fireNoFish++;
                                                        if (fireNoFish > FishAchieve.highest_fireNoFish) {
                                                                FishAchieve.highest_fireNoFish = fireNoFish;
                                                                FishLocalAchieve
                                                                                .achieve2(5,
                                                                                                FishAchieve.highest_fireNoFish);
                                                        }
                                                }
                                        }
                                        // Cleared after each resolved non-rank net so the next
                                        // bullet starts without a hit; in rank mode it is never
                                        // set.
                                        fireHaveFishFlag = false;
                                }
                        }
                }

                // 如果激光还在
                if (laserFlag) {
                        // The laser beam is looked up as bg's child tagged 1050.
                        CCNode laser = bg.getChild(1050);

                        for (int i = fishs.size() - 1; i >= 0; i--) {
                                Fish fish = fishs.get(i);
                                if (fish.getStatus() == Fish.CATCHED) {
                                        continue;
                                }
                                // Each fish the beam touches is caught at multiplier 1 and flagged
                                // achieve, and its coins reach the player through the CATCHED pass
                                // of a later frame.
                                if (CollistionUtil.checkCollisionFish(fish,
                                                laser)) {
                                        fish.catched(fish.getCoin(),
                                                        fish.getPosition().x,
                                                        fish.getPosition().y,
                                                        1);
                                        fish.setAchieve(true);
                                        laserHaveFishCoins += fish.getCoin();
                                }
                        }
                }

                // Play-level success: when progress reaches the goal in info column 3 and no
                // compass screen is showing, TopLayer.playLevelResult is called on every frame the
                // condition holds.
                if (FishPlayLevel.PLAY_LEVEL_FLAG
                                && FishPlayLevel.PLAY_LEVEL_NUMBER >= Integer
                                                .valueOf(FishPlayLevel.PLAY_LEVEL_INFO[FishPlayLevel.PLAY_LEVEL_ID - 1][3])) {
                        if(!CompassScreen.isShow){
                            ((TopLayer) ((FishActivity) CCDirector
                                            .sharedDirector().getActivity()).result
                                            .getChild(2))
                                            .playLevelResult(FishPlayLevel.PLAY_LEVEL_SUCCESS);
                            
                        }
                }

        }

        /**
         * Retunes FishFactory.status from the last window's results, then starts a new window;
         * handleMsg calls it once fishRandomTime_ reaches fishRandomTime.
         */
        public void changeDW() {
                // When the window has no data (nothing won or nothing spent), the status is picked
                // at random from 0 to 99: 0-29 gives LOW (30%), 30-70 NORMAL (41%) and 71-99 HIGH
                // (29%).
                if (fishGainCoins == 0 || fireCostCoins == 0) {
                        // 确定出鱼规则
                        int ran = (int) (Math.random() * 100);
                        if (ran < 30) {
                                FishFactory.status = FishFactory.LOW;

                        } else if (ran >= 30 && ran <= 70) {

                                FishFactory.status = FishFactory.NORMAL;

                        } else if (ran > 70) {
                                FishFactory.status = FishFactory.HIGH;
                        }
                } else {

                        // Otherwise the ratio won/spent, to 2 decimals, picks the status. Note
                        // that fireCostCoins counts only the cannon level per shot, not the
                        // multiplier, while fishGainCoins adds each caught fish's getCoin().
                        double ran = MathUtil.div(fishGainCoins, fireCostCoins,
                                        2);
                        // At 1.2 or more the status is LOW, from 0.6 up to 1.2 NORMAL, and below
                        // 0.6 HIGH. For example, 150 won against 100 spent gives 1.5 and LOW, and
                        // 50 against 100 gives 0.5 and HIGH.
                        if (ran >= 1.2) {
                                FishFactory.status = FishFactory.LOW;
                        } else if (ran >= 0.6 && ran <= 1.2) {
                                FishFactory.status = FishFactory.NORMAL;
                        } else if (ran < 0.6) {
                                FishFactory.status = FishFactory.HIGH;
                        }

                }

                // 每次都是重新生成时间
                fishRandomTime = MathUtil.getRandom(15, 30);
                // Starts a new window: a fresh 15 to 30 s delay and zeroed won and spent totals.
                fishRandomTime_ = 0f;
                fishGainCoins = 0;
                fireCostCoins = 0;
        }

        /**
         * Queues a level-up net at a random point in bg space, x 120 to 680 and y 72 to 408.
         * handleMsg places it there the next time it drains the queue and opens it without
         * charging coins.
         */
        public void castNet() {
                Message message = new Message();
                message.setMesType(Message.Message_BULLET);
                message.setX(MathUtil.getRandom(
                                120.00001f,
                                680.0f));
                message.setY(MathUtil.getRandom(72.0f,
                                408.0f));
                message.setLevelNet(true);
                msgQueue.add(message);
        }

        /**
         * Same as castNet, but the pet flag makes handleMsg take the bullet type from
         * ContextConfigure.PetNet for the pet level in use.
         */
        public void castPetNet() {
                Message message = new Message();
                message.setMesType(Message.Message_BULLET);
                message.setX(MathUtil.getRandom(
                                120.00001f,
                                680.0f));
                message.setY(MathUtil.getRandom(72.0f,
                                408.0f));
                message.setLevelNet(true);
                message.setPetLevel(true);
                msgQueue.add(message);
        }

        /**
         * Fires an ordinary net and charges for it; handleMsg calls it only when the active pool
         * covers Fire.getLevel(). The level is first clamped to Fire.MAX_LEVEL. On success it
         * plays sound 3 and stores the TopLayer multiplier in multipleNow for later payouts. It
         * adds level × multiplier to Coin.costCoin outside rank mode, reports Coin.costCoin as
         * achievement 6 in both modes, and debits through activity.subCoinBy. Finally it adds the
         * bare level to fireCostCoins. A null bullet only plays sound 2.
         */
        private void addBullet(CCNode parent, Message msg, Fire net) {
            if(Fire.getLevel()>Fire.MAX_LEVEL){
                net.changeToLevel(Fire.MAX_LEVEL);
            }
                Bullet bullet = net.fire(msg.getX(), msg.getY(), parent);
                if (bullet != null) {
                        SoundEngine.playMusic(3);
                        multipleNow = TopLayer.getMultiply();
                        if (!FishScreen.rankFlag) {
                                // 发炮弹成就统计
                                Coin.costCoin += Fire.getLevel()*multipleNow;
                        }
                        FishLocalAchieve.achieve2(
                                        6,
                                        Coin.costCoin);

                        activity.subCoinBy(Fire.getLevel(), multipleNow);

                        fireCostCoins += Fire.getLevel();
                        bullets.add(bullet);
                } else {
                        // 当没炮弹时候
                        SoundEngine.playMusic(2);
                }

        }

        /**
         * True while running; only ccTouchesBegan reads it, so pausing blocks new taps while
         * handleMsg keeps its schedule.
         */
        private boolean pauseFlag = true;

        public void pauseGame() {
                pauseFlag = false;
        }

        public void reSumeGame() {
                pauseFlag = true;
        }

        /**
         * Set once a prop button has been given its repeating blink, so later frames do not stack
         * more actions; cleared when the hints are removed.
         */
        boolean isItemAction = false;

        /**
         * Turns one tap into queued messages. Taps are refused after the game ends, while paused,
         * or within 250 ms of the last accepted tap. current is updated only on acceptance, so
         * rapid taps stay refused until 250 ms have passed since the last one that got through.
         */
        @Override
        public boolean ccTouchesBegan(MotionEvent event) {
                if (TopLayer.endFlag) {
                        return false;
                }else if (!pauseFlag) {
                        return false;
                } else {
                        long currentms = System.currentTimeMillis();
                        if (System.currentTimeMillis() - current < 250) {
                                return false;
                        } else {
                                current = currentms;
                                CGPoint local = CGPoint.make(0, 0);
                                CGPoint touchLocation = CGPoint.make(
                                                event.getX(), event.getY());
                                // The screen point is flipped into GL coordinates by the director
                                // and then into bg's node space; the result, written into local,
                                // is what every message carries.
                                CGPoint location = CCDirector.sharedDirector()
                                                .convertToGL(
                                                                CGPoint.make(
                                                                                event.getX(),
                                                                                event.getY()));
                                bg.convertToNodeSpace(location.x, location.y,
                                                local);
                                // A tap within 75 of x 400 and at or below y 55 in bg space goes
                                // to TopLayer.blankFire and queues nothing else.
                                if (Math.abs(400f
                                                - local.x) <= 75
                                                && local.y <= 55) {
                                        ((TopLayer) activity.result
                                                        .getChild(2)).blankFire();
                                        return true;
                                }
                                // The pet's position and size come from TopLayer; when point is
                                // null the pet test is skipped.
                                CGPoint point = ((TopLayer) activity.result
                                .getChild(2)).petPosition();
CGSize size = ((TopLayer) activity.result
                .getChild(2)).petContentSize();
// Taps on the pet are swallowed. Horizontally, the pet's x offset from the device centre is
// compared with the raw touch x; vertically, pet y is compared with bg y. Each side is shifted by
// 35 or 20, scaled by ContextConfigure.topScale, and tested against half the pet's scaled size.
if (point != null
&& Math.abs((FishActivity.DEVICE_WIDTH / 2.0f) + point.x
* ContextConfigure.topScale - touchLocation.x - 35
* ContextConfigure.topScale) <= size.getWidth()
* ContextConfigure.topScale / 2
&& Math.abs(point.y * ContextConfigure.topScale
- local.y * ContextConfigure.topScale - 20
* ContextConfigure.topScale) <= size.getHeight()
* ContextConfigure.topScale / 2
                                        ) {
                                        return true;

                                }
                                Message m = new Message();
                                m.setMesType(Message.Message_RIPPLE);
                                m.setX(local.x);
                                m.setY(local.y);
                                msgQueue.add(m);
                                // With the laser charge at ContextConfigure.LASERPROGREE or more,
                                // every tap goes to the laser counter and no other shot is queued.
                                if (Coin.nowLaserRemainCoins >= ContextConfigure.LASERPROGREE) {

                                        clickLaserNum++;
                                        if (clickLaserNum >= 3) {
                                                Message mess = new Message();
                                                mess.setMesType(Message.Message_LASER);
                                                mess.setX(local.x);
                                                mess.setY(local.y);
                                                msgQueue.add(mess);
                                                clickLaserNum = 1;
                                        }

                                } else {
                                        // Otherwise one prop is used, in priority order torpedo,
                                        // atom bomb, lightning, and handleMsg clears that prop's
                                        // flag once the shot is accepted. An ordinary bullet is
                                        // queued only when no prop is armed, and not while
                                        // laseringFlag is set.
                                        if (TopLayer.haveYuleiFlag) {
                                                Message message = new Message();
                                                message.setMesType(Message.Message_YULEI1);
                                                message.setX(local.x);
                                                message.setY(local.y);
                                                msgQueue.add(message);
                                        } else if (TopLayer.haveYuzipaoFlag) {
                                                Message message = new Message();
                                                message.setMesType(Message.Message_YUANZIPAO);
                                                message.setX(local.x);
                                                message.setY(local.y);
                                                msgQueue.add(message);
                                        } else if (TopLayer.haveLightningFlag) {
                                                Message message = new Message();
                                                message.setMesType(Message.Message_FIRELIGHNING);
                                                message.setX(local.x);
                                                message.setY(local.y);
                                                msgQueue.add(message);
                                        } else {
                                                if (!laseringFlag) {
                                                        Message message = new Message();
                                                        message.setMesType(Message.Message_BULLET);
                                                        message.setX(local.x);
                                                        message.setY(local.y);
                                                        msgQueue.add(message);
                                                }
                                        }
                                }
                        }
                }
                // Every tap that passed the refusal checks is reported as handled.
                return true;
        }

}
