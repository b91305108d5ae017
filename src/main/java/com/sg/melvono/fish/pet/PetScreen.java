/*
 * Builds the pet selection screen as a cocos2d layer whose constructor reads the static pet state
 * and sums achievement points from the local database, then lays out every sprite, label and
 * button under one scaled child sprite. The state it reads includes the selected pet, the summoned
 * pet and each pet's level, experience and get type. The button handlers change those static
 * fields and then replace the scene with a fresh PetScreen(2, false), so every change is shown by
 * rebuilding the whole screen rather than by editing nodes. Activating a pet compares earned
 * points, minus points already spent on exchanged pets, with that pet's cost, and asks the
 * activity for an exchange or refusal dialog. Static petExchange then finishes the exchange using
 * tag, needAchievePoints and completedOpts, which the last activation and the last constructor
 * left behind.
 */
package com.sg.melvono.fish.pet;

import android.app.Activity;
import android.util.Log;

import com.sg.melvono.fish.FishActivity;
import com.sg.melvono.fish.FishScreen;
import com.sg.melvono.fish.ProgressScreen;
import com.sg.melvono.fish.R;
import com.sg.melvono.fish.ScreenShotScreen;
import com.sg.melvono.fish.achieve.AchieveDomain;
import com.sg.melvono.fish.achieve.FishLocalAchieve;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.paypal.DBUtil;
import com.sg.melvono.fish.paypal.PaypalNewScreen;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.LabelCache;
import com.sg.melvono.fish.util.LineBreak;
import com.sg.melvono.fish.util.MathUtil;
import com.sg.melvono.fish.util.ScreenShot;
import com.sg.melvono.fish.util.SoundEngine;

import java.util.ArrayList;

import org.cocos2d.actions.CCProgressTimer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/**
 * All pet state lives in static fields, so it outlives each layer instance and is what the rebuilt
 * scenes read back.
 */
public class PetScreen extends CCLayer
{
    /**
     * The pet type ids 1 to 4 also serve as the menu item tags, and id minus one indexes
     * petAchieve and the rows of ContextConfigure.PetExp and PetAdd.
     */
    public static int PET_TYPE_PENGUIN = 1;
    public static int PET_TYPE_CAT = 2;
    public static int PET_TYPE_SEAL = 3;
    public static int PET_TYPE_BEAR = 4;
    /**
     * The pet whose details are drawn; it is static, so a selection survives the scene rebuilds
     * that every button triggers.
     */
    public static int choosePet = PET_TYPE_PENGUIN;
    public static int buyAchievePoint;
    /**
     * Set by activation from petAchieve and read again by petExchange, which has no sender of its
     * own.
     */
    static int needAchievePoints; //激活所选宠物所需的成就点数
    /**
     * Total points earned, not net of spending; the points still available are completedOpts minus
     * exchangedAchieveOpts(). The constructor zeroes and re-sums it on every build.
     */
    static int completedOpts = 0;
    public static int useingPet = 0;//0:未召唤宠物,1:企鹅,2:猫,3:海豹,4:熊
    /**
     * Point cost per pet, indexed by id minus one; for example the seal (id 3) costs petAchieve[2]
     * = 300.
     */
    private static final int[] petAchieve={100,200,300,400};
    private static final String[] petPrice={"￥9.99","￥29.99","￥69.99","￥99.99",};
    /**
     * exchangedAchieveOpts counts a pet's cost only when its level is non-zero and this get type
     * is 1.
     */
    public static int pet_penguin_gettype=0;//获得方式，1:成就兑换
    /**
     * A level of 0 means the pet is not owned; every owned/unowned branch in the constructor tests
     * level != 0.
     */
    public static int pet_penguin_level = 0;//宠物等级
    public static int pet_penguin_exp=0;//宠物当前经验
    public static int pet_cat_gettype=0;
    public static int pet_cat_level = 0;
    public static int pet_cat_exp=0;
    public static int pet_seal_gettype=0;
    public static int pet_seal_level = 0;
    public static int pet_seal_exp=0;
    public static int pet_bear_gettype=0;
    public static int pet_bear_level = 0;
    public static int pet_bear_exp=0;
    /**
     * Static copy of the activation button's tag, kept so that petExchange, which is static and
     * takes no sender, knows which pet to grant.
     */
    public static int tag = 0;//宠物ID
    /**
     * Wraps a new PetScreen in a new scene. clickType 2 picks the fish background, and flag true
     * resets the selection to the summoned pet.
     */
    public static CCScene scene(int clickType, boolean flag)
    {
        CCScene s = CCScene.node();
        s.addChild(new PetScreen(clickType, flag));
        return s;
    }
    /**
     * The constructor reads the static state, sums the points and creates every node up front. It
     * then uses one per-pet block to choose which of those nodes are visible, so there is no later
     * update pass.
     */
    public PetScreen(int clickType, boolean flag)
    {
        this.setScale(FishActivity.SCALE);
        // Reset before re-summing; the field is static, so without this each rebuild would add the
        // same achievements again.
        PetScreen.completedOpts = 0;
        if(flag) //是否按当前召唤的宠物设置选择项
        {
            // useingPet 0 means nothing is summoned, so the selection falls back to the penguin
            // (1).
            if(useingPet != 0) choosePet = useingPet;
            else choosePet = 1;
        }
        Activity act = CCDirector.sharedDirector().getActivity();
        CGSize s = CCDirector.sharedDirector().winSize();
        String bgPic = "images/bg/setting.jpg";
        // Only clickType 2 switches to the background numbered by ContextConfigure.FISHBGID; any
        // other value keeps the settings image.
        if(clickType == 2)
        {
            bgPic = "images/bg/fishshadebg_" + ContextConfigure.FISHBGID + ".jpg";
        }
        CCSprite bg = CCSprite.sprite(bgPic);
        bg.setPosition(CGPoint.make(s.width / 2, s.height / 2));
        this.addChild(bg, 0, 1);
        // This sprite is scaled by SCALEFIT / SCALE, so together with the layer's SCALE its
        // children end up scaled by SCALEFIT. All later positions are in this sprite's coordinate
        // space.
        CCSprite fit = CCSprite.sprite("images/no.png");
        fit.setPosition(CGPoint.make(s.width / 2, s.height / 2));
        fit.setScale(FishActivity.SCALEFIT / FishActivity.SCALE);
        this.addChild(fit);
        //截屏按钮
        CCMenuItemImage screenShot = CCMenuItemImage.item(
                "images/top_camera1.png", 
                "images/top_camera2.png", 
                this, "screenShot");
        screenShot.setPosition(720, 445);
        //获取本地成就完成点数，判断是否开启相应的宠物
        DBUtil db = new DBUtil();
    	// Each stored achievement adds column 5 of FishLocalAchieve.localAchieve at row oid - 1
    	// (oid is 1-based). Integer.valueOf throws if that cell is not a number, and an empty list
    	// adds nothing.
    	ArrayList<AchieveDomain> userAchieve = db.getAchieves();
    	for(int j=0;j<userAchieve.size();j++)
    	{
    		PetScreen.completedOpts = PetScreen.completedOpts + Integer.valueOf(FishLocalAchieve.localAchieve[userAchieve.get(j).getOid()-1][5]);
        }
    	Log.e("PetScreen", "buyAchievePoint="+buyAchievePoint);
    	// Points from FishLocalAchieve.getActAchievementValue() and bought points are added to the
    	// database sum, so completedOpts is the total across all three sources.
    	PetScreen.completedOpts += FishLocalAchieve.getActAchievementValue();
    	PetScreen.completedOpts += buyAchievePoint;
    	// lan becomes "en" when the pet_path resource contains "en" anywhere, and "cn" otherwise.
    	// It is appended to the LabelCache keys, so a key is the resource id's digits followed by
    	// lan, and each language has its own cached text.
    	String filePath=CCDirector.sharedDirector().getActivity().getResources().getString(R.string.pet_path);
		String lan;
		if(filePath.indexOf("en")!=-1){
			lan="en";
		}else{
			lan="cn";
		}
    	CCSprite petPic = null;
        // The picture tier follows the level: 0 to 3 gives image 1, 4 to 6 gives image 2, and 7 or
        // more gives image 3. For example, a penguin at level 5 uses pet_penguin2.png.
        if(choosePet == PET_TYPE_PENGUIN)
        {
        	if(pet_penguin_level<=3){
        		petPic = CCSprite.sprite("images/pet/pet_penguin1.png");
        	}else if(pet_penguin_level>3&&pet_penguin_level<=6){
        		petPic = CCSprite.sprite("images/pet/pet_penguin2.png");
        	}else if(pet_penguin_level>=7){
        		petPic = CCSprite.sprite("images/pet/pet_penguin3.png");
        	}
        }else if(choosePet == PET_TYPE_CAT)
        {
        	if(pet_cat_level<=3){
        		petPic = CCSprite.sprite("images/pet/pet_cat1.png");
        	}else if(pet_cat_level>3&&pet_cat_level<=6){
        		petPic = CCSprite.sprite("images/pet/pet_cat2.png");
        	}else if(pet_cat_level>=7){
        		petPic = CCSprite.sprite("images/pet/pet_cat3.png");
        	}
        }else if(choosePet == PET_TYPE_SEAL)
        {
        	if(pet_seal_level<=3){
        		petPic = CCSprite.sprite("images/pet/pet_seal1.png");
        	}else if(pet_seal_level>3&&pet_seal_level<=6){
        		petPic = CCSprite.sprite("images/pet/pet_seal2.png");
        	}else if(pet_seal_level>=7){
        		petPic = CCSprite.sprite("images/pet/pet_seal3.png");
        	}
        }else if(choosePet == PET_TYPE_BEAR)
        {
        	if(pet_bear_level<=3){
        		petPic = CCSprite.sprite("images/pet/pet_bear1.png");
        	}else if(pet_bear_level>3&&pet_bear_level<=6){
        		petPic = CCSprite.sprite("images/pet/pet_bear2.png");
        	}else if(pet_bear_level>=7){
        		petPic = CCSprite.sprite("images/pet/pet_bear3.png");
        	}
        }
        // This requires choosePet to be 1 to 4; for any other value petPic is still null here and
        // the call throws.
        petPic.setTag(2222);
        petPic.setAnchorPoint(0, 1);
        petPic.setPosition(186,398);
        petPic.setContentSize(petPic.getContentSize());
        // The high z-order draws the pet above the pet house sprite, which is added next at the
        // default z-order.
        fit.addChild(petPic,20000);
        CCSprite pet_bg=CCSprite.sprite("images/pet/pethouse.png");
        pet_bg.setAnchorPoint(0, 1);
        pet_bg.setPosition(70, 479);
        fit.addChild(pet_bg);
        //选择类型按钮
        CCMenuItemImage pet_penguin = CCMenuItemImage.item(
        		"images/pet/pets_list1.png",
        		"images/pet/pets_list1.png", 
                this, "choosePet");
        pet_penguin.setTag(1);
        pet_penguin.setAnchorPoint(0, 1);
        pet_penguin.setPosition(215,170);
        // The "over" sprite is an overlay left visible only for pets not yet owned. The "now"
        // sprite starts hidden and is shown later only under the selected pet's button.
        CCSprite penguin_list_over=CCSprite.sprite("images/pet/pets_list_over.png");
		penguin_list_over.setAnchorPoint(0, 1);
		penguin_list_over.setPosition(215,165);
		fit.addChild(penguin_list_over,2);
		CCSprite penguin_list_now=CCSprite.sprite("images/pet/pets_list_now.png");
		penguin_list_now.setAnchorPoint(0, 1);
		penguin_list_now.setPosition(215,165);
		penguin_list_now.setVisible(false);
		fit.addChild(penguin_list_now,2);
		if(pet_penguin_level!=0){
			penguin_list_over.setVisible(false);
		}
		CCSprite penguin_style=null;
		// The three branches cover every case: level 0 shows style1_no, owned but not summoned
		// shows style2_activation, and owned and summoned shows style3_using.
		if(pet_penguin_level==0){
			penguin_style=CCSprite.sprite(filePath+"style1_no.png");
		}else if(pet_penguin_level!=0&&useingPet!=1){
			penguin_style=CCSprite.sprite(filePath+"style2_activation.png");
		}else if(pet_penguin_level!=0&&useingPet==1){
			penguin_style=CCSprite.sprite(filePath+"style3_using.png");
		}
		penguin_style.setAnchorPoint(0, 1);
		penguin_style.setPosition(223,94);
		fit.addChild(penguin_style);
        
        // Same layout as the penguin entry, shifted right, with tag 2 and summoned id 2.
        CCMenuItemImage pet_cat = CCMenuItemImage.item(
        		"images/pet/pets_list2.png",
        		"images/pet/pets_list2.png", 
                this, "choosePet");
        pet_cat.setTag(2);
        pet_cat.setAnchorPoint(0, 1);
        pet_cat.setPosition(315,170);
        CCSprite cat_list_over=CCSprite.sprite("images/pet/pets_list_over.png");
        cat_list_over.setAnchorPoint(0, 1);
        cat_list_over.setPosition(315,165);
		fit.addChild(cat_list_over,2);
		CCSprite cat_list_now=CCSprite.sprite("images/pet/pets_list_now.png");
		cat_list_now.setAnchorPoint(0, 1);
		cat_list_now.setPosition(315,165);
		cat_list_now.setVisible(false);
		fit.addChild(cat_list_now,2);
        if(pet_cat_level!=0){
			cat_list_over.setVisible(false);
		}
        CCSprite cat_style=null;
        if(pet_cat_level==0){
			cat_style=CCSprite.sprite(filePath+"style1_no.png");
		}else if(pet_cat_level!=0&&useingPet!=2){
			cat_style=CCSprite.sprite(filePath+"style2_activation.png");
		}else if(pet_cat_level!=0&&useingPet==2){
			cat_style=CCSprite.sprite(filePath+"style3_using.png");
		}
        cat_style.setAnchorPoint(0, 1);
        cat_style.setPosition(327,94);
		fit.addChild(cat_style);
        
        // Same layout again, for the seal with tag 3.
        CCMenuItemImage pet_seal = CCMenuItemImage.item(
        		"images/pet/pets_list3.png",
        		"images/pet/pets_list3.png", 
                this, "choosePet");
        pet_seal.setTag(3);
        pet_seal.setAnchorPoint(0, 1);
        pet_seal.setPosition(412,170);
        CCSprite seal_list_over=CCSprite.sprite("images/pet/pets_list_over.png");
        seal_list_over.setAnchorPoint(0, 1);
        seal_list_over.setPosition(412,165);
		fit.addChild(seal_list_over,2);
		CCSprite seal_list_now=CCSprite.sprite("images/pet/pets_list_now.png");
		seal_list_now.setAnchorPoint(0, 1);
		seal_list_now.setPosition(412,165);
		seal_list_now.setVisible(false);
		fit.addChild(seal_list_now,2);
        if(pet_seal_level!=0){
			seal_list_over.setVisible(false);
		}
        CCSprite seal_style=null;
        if(pet_seal_level==0){
			seal_style=CCSprite.sprite(filePath+"style1_no.png");
		}else if(pet_seal_level!=0&&useingPet!=3){
			seal_style=CCSprite.sprite(filePath+"style2_activation.png");
		}else if(pet_seal_level!=0&&useingPet==3){
			seal_style=CCSprite.sprite(filePath+"style3_using.png");
		}
        seal_style.setAnchorPoint(0, 1);
        seal_style.setPosition(423,94);
		fit.addChild(seal_style);
        
        // Same layout again, for the bear with tag 4.
        CCMenuItemImage pet_bear = CCMenuItemImage.item(
        		"images/pet/pets_list4.png",
        		"images/pet/pets_list4.png", 
                this, "choosePet");
        pet_bear.setTag(4);
        pet_bear.setAnchorPoint(0, 1);
        pet_bear.setPosition(509, 170);
        CCSprite bear_list_over=CCSprite.sprite("images/pet/pets_list_over.png");
        bear_list_over.setAnchorPoint(0, 1);
        bear_list_over.setPosition(509,165);
		fit.addChild(bear_list_over,2);
		CCSprite bear_list_now=CCSprite.sprite("images/pet/pets_list_now.png");
		bear_list_now.setAnchorPoint(0, 1);
		bear_list_now.setPosition(509,165);
		bear_list_now.setVisible(false);
		fit.addChild(bear_list_now,2);
        if(pet_bear_level!=0){
			bear_list_over.setVisible(false);
		}
        CCSprite bear_style=null;
        if(pet_bear_level==0){
			bear_style=CCSprite.sprite(filePath+"style1_no.png");
		}else if(pet_bear_level!=0&&useingPet!=4){
			bear_style=CCSprite.sprite(filePath+"style2_activation.png");
		}else if(pet_bear_level!=0&&useingPet==4){
			bear_style=CCSprite.sprite(filePath+"style3_using.png");
		}
        bear_style.setAnchorPoint(0, 1);
        bear_style.setPosition(518,94);
		fit.addChild(bear_style);
        
        //激活按钮
        CCMenuItemImage pet_activation = CCMenuItemImage.item(
        		filePath+"btn1_1.png", 
        		filePath+"btn1_2.png", 
                this, "activation");
        // Each action button carries choosePet as its tag, so its handler acts on the pet being
        // shown and not on a value read later.
        pet_activation.setTag(choosePet);
        pet_activation.setAnchorPoint(0, 1);
        pet_activation.setPosition(370, 270);
        //购买按钮
        CCMenuItemImage pet_buy = CCMenuItemImage.item(
        		filePath+"btn2_1.png", 
        		filePath+"btn2_2.png", 
                this, "buyPet");
        pet_buy.setTag(choosePet);
        pet_buy.setAnchorPoint(0, 1);
        pet_buy.setPosition(510, 270);
        // When FishScreen.rankFlag is set, the buy button is hidden for every pet.
        if(FishScreen.rankFlag){
        	pet_buy.setVisible(false);
        }
        //召唤按钮
        CCMenuItemImage pet_call = CCMenuItemImage.item(
                filePath+"btn3_1.png", 
        		filePath+"btn3_2.png", 
                this, "call");
        // The summon and recall buttons share one position and both start hidden; the per-pet
        // block shows at most one of them, and only for an owned pet.
        pet_call.setTag(choosePet);
        pet_call.setAnchorPoint(0, 1);
        pet_call.setPosition(430, 270);
        pet_call.setVisible(false);
        //收回按钮
        CCMenuItemImage pet_call_back = CCMenuItemImage.item(
                filePath+"btn4_1.png", 
                filePath+"btn4_2.png", 
                this, "callBack");
        pet_call_back.setTag(choosePet);
        pet_call_back.setAnchorPoint(0, 1);
        pet_call_back.setPosition(430, 270);
        pet_call_back.setVisible(false);
        //常用Label
        CCLabel  petName =CCLabel.makeLabel(act.getString(R.string.pet_name), null, 16);
        CCLabel  petLv =CCLabel.makeLabel(act.getString(R.string.pet_rate_range), null, 16);
        CCLabel  petCoast =CCLabel.makeLabel(act.getString(R.string.pet_coast_achievePoints), null, 16);
        CCLabel  petAbility =CCLabel.makeLabel(act.getString(R.string.pet_special_ability), null, 16);
        
        petName.setAnchorPoint(0, 1);
        petLv.setAnchorPoint(0, 1);
        petCoast.setAnchorPoint(0, 1);
        petAbility.setAnchorPoint(0, 1);
        
        petName.setPosition(370, 420);
        petLv.setPosition(370, 400);
        petCoast.setPosition(370, 380);
        petAbility.setPosition(370, 360);
        
        petName.setColor(ccColor3B.ccc3(0x99,0xff,0x00));
        petLv.setColor(ccColor3B.ccc3(0x99,0xff,0x00));
        petCoast.setColor(ccColor3B.ccc3(0x99,0xff,0x00));
        petAbility.setColor(ccColor3B.ccc3(0x99,0xff,0x00));
        
        //当前所选宠物的信息
        CCLabel petNameNow = CCLabel.makeLabel(act.getString(R.string.penguin_name), null, 16);
        petNameNow.setAnchorPoint(0, 1);
        petNameNow.setPosition(462, 420);
        CCLabel petLvNow = CCLabel.makeLabel(act.getString(R.string.pet_rate_range_int), null, 16);
        petLvNow.setAnchorPoint(0, 1);
        petLvNow.setPosition(462, 400);
		// The cost turns red when it exceeds the available points and green otherwise. Example:
		// 350 earned with the penguin exchanged (100) leaves 250, so the cat (200) shows green and
		// the seal (300) shows red.
		String petCoastNow=String.valueOf(petAchieve[choosePet-1]);
        CCLabel petCoastNow1 =CCLabel.makeLabel(petCoastNow, null, 16);
        petCoastNow1.setAnchorPoint(0, 1);
        petCoastNow1.setPosition(462,380);
        if(petAchieve[choosePet-1]>(completedOpts-exchangedAchieveOpts())){
            petCoastNow1.setColor(ccColor3B.ccc3(0xff,0,0));
        }else{
            petCoastNow1.setColor(ccColor3B.ccc3(41,249,0));
        }
        // Shows "/available" and is placed 5 units past the cost label's width, so the two read as
        // one "cost/available" line at any digit count.
        CCLabel petCoastNow2 =CCLabel.makeLabel("/"+(completedOpts-exchangedAchieveOpts()), null, 16);
        petCoastNow2.setAnchorPoint(0, 1);
        petCoastNow2.setPosition(petCoastNow1.getPosition().x+petCoastNow1.getContentSize().width+5,380);
        fit.addChild(petNameNow);
        fit.addChild(petLvNow);
        fit.addChild(petCoastNow1);
        fit.addChild(petCoastNow2);
        fit.addChild(petName);
        fit.addChild(petLv);
        fit.addChild(petCoast);
        fit.addChild(petAbility);
        //宠物级别标志
        CCLabelAtlas level = CCLabelAtlas.label("1", "images/num_level.png", 9, 14, '0');
        showLevel(level);
        level.setVisible(false);
        fit.addChild(level,901);
        //宠物级别进度条背景面板的制作
        CCSprite exp=CCSprite.sprite("images/pet/pet_lvbg.png");
        exp.setAnchorPoint(0, 1);
        exp.setPosition(405, 389);
        fit.addChild(exp);
        exp.setVisible(false);
        //宠物级别具体进度条制作
        CCProgressTimer expProgress=CCProgressTimer.progress("images/pet/pet_lv_loading.png");
        expProgress.setType(2);
        // The fill comes from showNowPetLevelProsess for the selected pet; the bar stays hidden
        // unless that pet is owned.
        expProgress.setPercentage(showNowPetLevelProsess());
        expProgress.setAnchorPoint(0, 1);
        expProgress.setPosition(442,378);
        fit.addChild(expProgress);
    	expProgress.setVisible(false);
        // This placeholder is replaced by lvN.png for an owned pet and hidden for an unowned one.
        CCSprite petLevel = CCSprite.sprite("images/pet/lv1.png");
        // Under the "en" language string the buy button is hidden as well, independent of
        // rankFlag.
        if(((FishActivity)CCDirector.sharedDirector().getActivity()).getString(R.string.lang).equals("en")){
        	pet_buy.setVisible(false);
        }
        // Each pet block marks its list entry and sets the name. For an owned pet it hides the
        // activation, buy and cost widgets and shows the summon or recall button, the level and
        // the exp bar. For an unowned pet it shows the locked description instead.
        CCSprite petAbilityNow=null;
        if(PetScreen.choosePet == PET_TYPE_PENGUIN)
        {
        	penguin_list_now.setVisible(true);
        	petNameNow.setString(act.getString(R.string.penguin_name));
            if(pet_penguin_level!=0){
            	pet_activation.setVisible(false);
            	pet_buy.setVisible(false);
            	pet_call.setVisible(true);
            	if(useingPet==PET_TYPE_PENGUIN){
            		pet_call.setVisible(false);
            		pet_call_back.setVisible(true);
            	}

            	petNameNow.setVisible(false);
            	petName.setVisible(false);
            	petLv.setVisible(false);
            	petCoast.setVisible(false);
            	petCoastNow1.setVisible(false);
            	petCoastNow2.setVisible(false);
            	petAbility.setVisible(false);
            	exp.setVisible(true);
            	expProgress.setVisible(true);
				level.setVisible(true);
				petLvNow.setVisible(false);
				// Wrapped text sprites are cached by key and built with LineBreak only on a cache
				// miss: 190 wide for owned pets and 140 for unowned ones, at size 16.
				petAbilityNow=LabelCache.getSprite(R.string.penguin_special_ability_now+lan);
				if(petAbilityNow==null){
					LineBreak abilityLineBreak=new LineBreak();
					String abilityNow=act.getString(R.string.penguin_special_ability_now);
					// PetAdd is indexed by level - 1, because owned levels start at 1. An even
					// level formats the bonus as an int, and an odd level keeps the fractional
					// value.
					if((pet_penguin_level%2)==0){
						abilityNow=String.format(abilityNow,(int)ContextConfigure.PetAdd[0][pet_penguin_level-1]+"%");
					}else{
						abilityNow=String.format(abilityNow,ContextConfigure.PetAdd[0][pet_penguin_level-1]+"%");
					}
					petAbilityNow =abilityLineBreak.lineBreak(abilityNow,190,16);
					LabelCache.setSprite(R.string.penguin_special_ability_now+lan, petAbilityNow);
				}
				petAbilityNow.setAnchorPoint(0, 1);
				petAbilityNow.setPosition(413, 337);
				petLevel=CCSprite.sprite("images/pet/lv"+pet_penguin_level+".png");
            }else{
            	petLevel.setVisible(false);
            	petAbilityNow=LabelCache.getSprite(R.string.penguin_special_ability+lan);
				if(petAbilityNow==null){
					LineBreak abilityLineBreak=new LineBreak();
					String abilityNow=act.getString(R.string.penguin_special_ability);
					petAbilityNow =abilityLineBreak.lineBreak(abilityNow,140,16);
					LabelCache.setSprite(R.string.penguin_special_ability+lan, petAbilityNow);
				}
				petAbilityNow.setAnchorPoint(0, 1);
				petAbilityNow.setPosition(462, 360);
            }
        }
        else if(PetScreen.choosePet == PET_TYPE_CAT)
        {
        	cat_list_now.setVisible(true);
        	petNameNow.setString(act.getString(R.string.cat_name));
            if(pet_cat_level!=0){
            	pet_activation.setVisible(false);
            	pet_buy.setVisible(false);
            	pet_call.setVisible(true);
            	if(useingPet==PET_TYPE_CAT){
            		pet_call.setVisible(false);
            		pet_call_back.setVisible(true);
            	}
            	
            	petNameNow.setVisible(false);
            	petName.setVisible(false);
            	petLv.setVisible(false);
            	petCoast.setVisible(false);
            	petCoastNow1.setVisible(false);
            	petCoastNow2.setVisible(false);
            	petAbility.setVisible(false);
            	exp.setVisible(true);
            	expProgress.setVisible(true);
				level.setVisible(true);
				petLvNow.setVisible(false);
				petAbilityNow=LabelCache.getSprite(R.string.cat_special_ability_now+lan);
				if(petAbilityNow==null){
					LineBreak abilityLineBreak=new LineBreak();
					String abilityNow=act.getString(R.string.cat_special_ability_now);
					abilityNow=String.format(abilityNow,(int)ContextConfigure.PetAdd[1][pet_cat_level-1]+"%");
					petAbilityNow=abilityLineBreak.lineBreak(abilityNow,190,16);
					LabelCache.setSprite(R.string.cat_special_ability_now+lan, petAbilityNow);
				}
				petAbilityNow.setAnchorPoint(0, 1);
				petAbilityNow.setPosition(413, 337);
				petLevel=CCSprite.sprite("images/pet/lv"+pet_cat_level+".png");
            }else{
            	petLevel.setVisible(false);
            	petAbilityNow=LabelCache.getSprite(R.string.cat_special_ability+lan);
				if(petAbilityNow==null){
					LineBreak abilityLineBreak=new LineBreak();
					String abilityNow=act.getString(R.string.cat_special_ability);
					petAbilityNow =abilityLineBreak.lineBreak(abilityNow,140,16);
					LabelCache.setSprite(R.string.cat_special_ability+lan, petAbilityNow);
				}
				petAbilityNow.setAnchorPoint(0, 1);
				petAbilityNow.setPosition(462, 360);
            }
        }
        else if(PetScreen.choosePet == PET_TYPE_SEAL)
        {
        	seal_list_now.setVisible(true);
        	petNameNow.setString(act.getString(R.string.seal_name));
            if(pet_seal_level!=0){
            	pet_activation.setVisible(false);
            	pet_buy.setVisible(false);
            	pet_call.setVisible(true);
            	if(useingPet==PET_TYPE_SEAL){
            		pet_call.setVisible(false);
            		pet_call_back.setVisible(true);
            	}
            	
            	petNameNow.setVisible(false);
            	petName.setVisible(false);
            	petLv.setVisible(false);
            	petCoast.setVisible(false);
            	petCoastNow1.setVisible(false);
            	petCoastNow2.setVisible(false);
            	petAbility.setVisible(false);
            	exp.setVisible(true);
            	expProgress.setVisible(true);
				level.setVisible(true);
				petLvNow.setVisible(false);
				petAbilityNow=LabelCache.getSprite(R.string.seal_special_ability_now+lan);
				if(petAbilityNow==null){
					LineBreak abilityLineBreak=new LineBreak();
					String abilityNow=act.getString(R.string.seal_special_ability_now);
					abilityNow=String.format(abilityNow,(int)ContextConfigure.PetAdd[2][pet_seal_level-1]);
					petAbilityNow=abilityLineBreak.lineBreak(abilityNow,190,16);
					LabelCache.setSprite(R.string.seal_special_ability_now+lan, petAbilityNow);
				}
				petAbilityNow.setAnchorPoint(0, 1);
				petAbilityNow.setPosition(413, 337);
				petLevel=CCSprite.sprite("images/pet/lv"+pet_seal_level+".png");
            }else{
            	// Under that channel string, or when ContextConfigure.ISALIPAY is false, the buy
            	// button is hidden and activation moves to x 430, the spot the summon button uses.
            	if(ContextConfigure.CHANNEL.equals("mm1.50")||!ContextConfigure.ISALIPAY){
            		pet_buy.setVisible(false);
            		pet_activation.setPosition(430, 270);
            	}
            	petLevel.setVisible(false);
            	petAbilityNow=LabelCache.getSprite(R.string.seal_special_ability+lan);
				if(petAbilityNow==null){
					LineBreak abilityLineBreak=new LineBreak();
					String abilityNow=act.getString(R.string.seal_special_ability);
					petAbilityNow =abilityLineBreak.lineBreak(abilityNow,140,16);
					LabelCache.setSprite(R.string.seal_special_ability+lan, petAbilityNow);
				}
				petAbilityNow.setAnchorPoint(0, 1);
				petAbilityNow.setPosition(462, 360);
            }
        }
        else if(PetScreen.choosePet == PET_TYPE_BEAR)
        {
        	bear_list_now.setVisible(true);
        	petNameNow.setString(act.getString(R.string.bear_name));
            if(pet_bear_level!=0){
            	pet_activation.setVisible(false);
            	pet_buy.setVisible(false);
            	pet_call.setVisible(true);
            	if(useingPet==PET_TYPE_BEAR){
            		pet_call.setVisible(false);
            		pet_call_back.setVisible(true);
            	}
            	
            	petNameNow.setVisible(false);
            	petName.setVisible(false);
            	petLv.setVisible(false);
            	petCoast.setVisible(false);
            	petCoastNow1.setVisible(false);
            	petCoastNow2.setVisible(false);
            	petAbility.setVisible(false);
            	exp.setVisible(true);
            	expProgress.setVisible(true);
				level.setVisible(true);
				petLvNow.setVisible(false);
				petAbilityNow=LabelCache.getSprite(R.string.bear_special_ability_now+lan);
				if(petAbilityNow==null){
					LineBreak abilityLineBreak=new LineBreak();
					String abilityNow=act.getString(R.string.bear_special_ability_now);
					abilityNow=String.format(abilityNow,(int)ContextConfigure.PetAdd[3][pet_bear_level-1]+"%");
					petAbilityNow=abilityLineBreak.lineBreak(abilityNow,190,16);
					LabelCache.setSprite(R.string.bear_special_ability_now+lan, petAbilityNow);
				}
				petAbilityNow.setAnchorPoint(0, 1);
				petAbilityNow.setPosition(413, 337);
				petLevel=CCSprite.sprite("images/pet/lv"+pet_bear_level+".png");
            }else{
            	if(ContextConfigure.CHANNEL.equals("mm1.50")||!ContextConfigure.ISALIPAY){
            		pet_buy.setVisible(false);
            		pet_activation.setPosition(430, 270);
            	}
            	petLevel.setVisible(false);
            	petAbilityNow=LabelCache.getSprite(R.string.bear_special_ability+lan);
				if(petAbilityNow==null){
					LineBreak abilityLineBreak=new LineBreak();
					String abilityNow=act.getString(R.string.bear_special_ability);
					petAbilityNow =abilityLineBreak.lineBreak(abilityNow,140,16);
					LabelCache.setSprite(R.string.bear_special_ability+lan, petAbilityNow);
				}
				petAbilityNow.setAnchorPoint(0, 1);
				petAbilityNow.setPosition(462, 360);
            }
        }
        // Whichever branch ran has set petAbilityNow, so it is added once here.
        fit.addChild(petAbilityNow);
        petLevel.setAnchorPoint(0, 1);
        petLevel.setPosition(159, 437);
        fit.addChild(petLevel);
        //返回按钮
        String filePath1=CCDirector.sharedDirector().getActivity().getResources().getString(R.string.path_help);
        CCMenuItemImage back = CCMenuItemImage.item(
        		filePath1+"help_back1.png", 
                filePath1+"help_back2.png", 
                this, "back");
        back.setPosition(CGPoint.make(400, 35));
        // Every button sits in one menu placed at the origin, so the item positions set above
        // apply directly in the scaled sprite's space.
        back.setTag(choosePet);
        CCMenu menuback = CCMenu.menu(back, pet_penguin, pet_cat, pet_seal,pet_bear,pet_activation,pet_buy,pet_call,pet_call_back,screenShot);
        menuback.setPosition(CGPoint.make(0, 0));
        fit.addChild(menuback);
        //客服提示
        if(((FishActivity)CCDirector.sharedDirector().getActivity()).getString(R.string.lang).equals("cn"))
        {
	        CCSprite serviceNub=CCSprite.sprite("images/buy_new/buy_tip1.png");
	        serviceNub.setAnchorPoint(0, 1);
	        serviceNub.setPosition(22, 52);
	        CCSprite serviceMailbox=CCSprite.sprite("images/buy_new/buy_tip2.png");
	        serviceMailbox.setAnchorPoint(0, 1);
	        serviceMailbox.setPosition(528, 52);
	        fit.addChild(serviceNub);
	        fit.addChild(serviceMailbox);
	    }
    }
    /**
     * Shows the selected pet's level. A two-digit level starts 5 units further left (x 414 instead
     * of 419), so level 12 sits at 414 and level 7 at 419.
     */
    private void showLevel(CCLabelAtlas level) {
		// 等级显示，根据当前宠物的ID值来确定读取哪个宠物的相关信息,以确定等级显示
	    if(PetScreen.choosePet == PET_TYPE_PENGUIN)
        {
	    	level.setString(String.valueOf(pet_penguin_level));
	    	if(pet_penguin_level>=10){
	    		level.setPosition(414, 364);
			}else{
				level.setPosition(419, 364);
			}
        }
	    else if(PetScreen.choosePet == PET_TYPE_CAT)
        {
	    	level.setString(String.valueOf(pet_cat_level));
	    	if(pet_cat_level>=10){
	    		level.setPosition(414, 364);
			}else{
				level.setPosition(419, 364);
			}
        }
	    else if(PetScreen.choosePet == PET_TYPE_SEAL)
        {
	    	level.setString(String.valueOf(pet_seal_level));
	    	if(pet_seal_level>=10){
	    		level.setPosition(414, 364);
			}else{
				level.setPosition(419, 364);
			}
        }
	    else if(PetScreen.choosePet == PET_TYPE_BEAR)
        {
	    	level.setString(String.valueOf(pet_bear_level));
	    	if(pet_bear_level>=10){
	    		level.setPosition(414, 364);
			}else{
				level.setPosition(419, 364);
			}
        }
	}
    /**
     * Returns exp * 100 / PetExp[row][level] through MathUtil.div with a third argument of 1; for
     * example, 30 exp against a threshold of 120 gives 25. When the level equals the row's length
     * it returns 0 first, which also keeps the index inside the row.
     */
    private float showNowPetLevelProsess() {
		// 设置当前的进度条显示
	    if(PetScreen.choosePet == PET_TYPE_PENGUIN)
        {
	    	if(pet_penguin_level==ContextConfigure.PetExp[0].length)
	    		return 0;
	    	return (float)MathUtil.div(pet_penguin_exp*100, ContextConfigure.PetExp[0][pet_penguin_level],1);
        }
	    else if(PetScreen.choosePet == PET_TYPE_CAT)
        {
	    	if(pet_cat_level==ContextConfigure.PetExp[1].length)
	    		return 0;
	    	return (float)MathUtil.div(pet_cat_exp*100, ContextConfigure.PetExp[1][pet_cat_level],1);
        }
	    else if(PetScreen.choosePet == PET_TYPE_SEAL)
        {
	    	if(pet_seal_level==ContextConfigure.PetExp[2].length)
	    		return 0;
	    	return (float)MathUtil.div(pet_seal_exp*100, ContextConfigure.PetExp[2][pet_seal_level],1);
        }
	    else if(PetScreen.choosePet == PET_TYPE_BEAR)
        {
	    	if(pet_bear_level==ContextConfigure.PetExp[3].length)
	    		return 0;
	    	return (float)MathUtil.div(pet_bear_exp*100, ContextConfigure.PetExp[3][pet_bear_level],1);
        }
		// A choosePet outside 1 to 4 gives an empty bar.
		return 0;
	}
    /**
     * This uses replaceScene, not push, so the pet screen is discarded rather than kept beneath
     * the purchase scene.
     */
    public void buyPet(Object sender)
	{
    	CCDirector.sharedDirector().replaceScene(PaypalNewScreen.scene());
	}
	/**
	 * Stores the tapped pet and rebuilds with flag false, so the new selection is not reset to the
	 * summoned pet; a tag outside 1 to 4 leaves choosePet unchanged.
	 */
	public void choosePet(Object sender)
	{
		int tag = ((CCMenuItemImage)sender).getTag();
		if(tag == PetScreen.PET_TYPE_PENGUIN)
		{
			PetScreen.choosePet = PetScreen.PET_TYPE_PENGUIN;
		}
		else if(tag == PetScreen.PET_TYPE_CAT)
		{
			PetScreen.choosePet = PetScreen.PET_TYPE_CAT;
		}
		else if(tag == PetScreen.PET_TYPE_SEAL)
		{
			PetScreen.choosePet = PetScreen.PET_TYPE_SEAL;
		}
		else if(tag == PetScreen.PET_TYPE_BEAR)
		{
			PetScreen.choosePet = PetScreen.PET_TYPE_BEAR;
		}
		CCDirector.sharedDirector().replaceScene(PetScreen.scene(2,false));
	}

	/**
	 * Clears the summoned pet and calls unusePet on the TopLayer at child 2 of the activity's
	 * result, then rebuilds so that pet's button changes from recall to summon.
	 */
	public void callBack(Object sender)
	{
		PetScreen.useingPet = 0;
		((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).unusePet();
		CCDirector.sharedDirector().replaceScene(PetScreen.scene(2,false));
	}
	public void call(Object sender)
	{
		// The old plist is removed before useingPet changes, because removePetPlist takes the
		// previous id; loadPetPlist then runs after the new id is stored. Reversing this order
		// would unload the new pet instead of the old one.
		int tag = ((CCMenuItemImage)sender).getTag();
		//清除之前召唤的宠物plist文件
		ProgressScreen.removePetPlist(PetScreen.useingPet);
		if(tag == PetScreen.PET_TYPE_PENGUIN)
		{
			PetScreen.useingPet = PetScreen.PET_TYPE_PENGUIN;
		}
		else if(tag == PetScreen.PET_TYPE_CAT)
		{
			PetScreen.useingPet = PetScreen.PET_TYPE_CAT;
		}
		else if(tag == PetScreen.PET_TYPE_SEAL)
		{
			PetScreen.useingPet = PetScreen.PET_TYPE_SEAL;
		}
		else if(tag == PetScreen.PET_TYPE_BEAR)
		{
			PetScreen.useingPet = PetScreen.PET_TYPE_BEAR;
		}
		//加载召唤宠物plist文件
		ProgressScreen.loadPetPlist();

		((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).usePet();
		CCDirector.sharedDirector().replaceScene(PetScreen.scene(2,false));
	}
	/**
	 * Adds the cost of each owned pet whose get type is 1. Pets owned another way cost nothing
	 * here; for example, an exchanged penguin plus a bear owned another way gives 100.
	 */
	public static int exchangedAchieveOpts(){//完成兑换的成就点数
		int exchAchieveOpts=0;
		if(pet_penguin_level!=0&&pet_penguin_gettype==1){
			exchAchieveOpts+=petAchieve[0];
		}
		if(pet_cat_level!=0&&pet_cat_gettype==1){
			exchAchieveOpts+=petAchieve[1];
		}
		if(pet_seal_level!=0&&pet_seal_gettype==1){
			exchAchieveOpts+=petAchieve[2];
		}
		if(pet_bear_level!=0&&pet_bear_gettype==1){
			exchAchieveOpts+=petAchieve[3];
		}
		return exchAchieveOpts;
	}
	/**
	 * Saves the button tag in the static field for petExchange, and loads that pet's cost into
	 * needAchievePoints; a tag outside 1 to 4 leaves the previous cost in place.
	 */
	public void activation(Object sender)
	{
		tag = ((CCMenuItemImage)sender).getTag();
		if(tag == PetScreen.PET_TYPE_PENGUIN)
		{
			PetScreen.needAchievePoints = petAchieve[tag - 1];
		}
		else if(tag == PetScreen.PET_TYPE_CAT)
		{
			PetScreen.needAchievePoints = petAchieve[tag - 1];
		}
		else if(tag == PetScreen.PET_TYPE_SEAL)
		{
			PetScreen.needAchievePoints = petAchieve[tag - 1];
		}
		else if(tag == PetScreen.PET_TYPE_BEAR)
		{
			PetScreen.needAchievePoints = petAchieve[tag - 1];
		}
		// Here the activity is only asked to show either the exchange dialog or the
		// not-enough-points one; no points change.
		if((completedOpts-exchangedAchieveOpts())>=PetScreen.needAchievePoints)
		{
			//显示使用成就点数激活宠物界面
	        ((FishActivity)CCDirector.sharedDirector().getActivity()).petExchange();
		}
		else
		{
			((FishActivity)CCDirector.sharedDirector().getActivity()).petCannotExchange();
		}
	}
	
	/**
	 * Re-checks the available points against the last requested cost and, if they are enough,
	 * grants pet tag with get type 1 and rebuilds the screen. If they are not enough it does
	 * nothing. It relies on completedOpts from the last constructor run.
	 */
	public static void petExchange()
	{
		int exchAchieveOpts = PetScreen.exchangedAchieveOpts();
		if((PetScreen.completedOpts-exchAchieveOpts)>= PetScreen.needAchievePoints)
		{
			//成就点数足够时兑换宠物
			PaypalNewScreen.getPetSuccess(tag, 1);
			CCDirector.sharedDirector().replaceScene(PetScreen.scene(2,false));
		}
		 
	}
	/**
	 * Returns the level of the summoned pet; when useingPet is 0 it falls through to the penguin's
	 * level.
	 */
	public static int nowUsePetLevel(){
		return PetScreen.useingPet == PetScreen.PET_TYPE_PENGUIN ? PetScreen.pet_penguin_level :
			 PetScreen.useingPet == PetScreen.PET_TYPE_CAT ? PetScreen.pet_cat_level :
				 PetScreen.useingPet == PetScreen.PET_TYPE_SEAL ? PetScreen.pet_seal_level :
					 PetScreen.useingPet == PetScreen.PET_TYPE_BEAR ? PetScreen.pet_bear_level : PetScreen.pet_penguin_level;
	}
	/**
	 * Pops the scene rather than replacing it, so it returns to whatever lay under the pet screen;
	 * the rebuilds above use replaceScene and so never add stack depth. TopLayer.showAdAction is
	 * posted to the UI thread only when TopLayer.moveFlag is false.
	 */
	public void back(Object sender)
	{
		if(!TopLayer.moveFlag)
		{
            ((FishActivity)CCDirector.sharedDirector().getActivity()).runOnUiThread(TopLayer.showAdAction);
		}
		CCDirector.sharedDirector().popScene();
		((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).petPlay();
	}
	
	/**
	 * Plays sound 17, then opens ScreenShotScreen.scene(2, 2) if ScreenShot.checkSDCard() passes;
	 * otherwise the activity's checkSDCrad handles the missing card.
	 */
	public void screenShot(Object sender){
		SoundEngine.playMusic(17);
		
		if(ScreenShot.checkSDCard()){
			CCDirector
			.sharedDirector()
			.replaceScene(
					ScreenShotScreen
							.scene(2, 2));
		}else{
			((FishActivity)CCDirector.sharedDirector().getActivity()).checkSDCrad();
		}


	}
	
}
