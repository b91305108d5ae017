/*
 * Shows a daily prize wheel over the running fish game and reports the prize it lands on. The
 * constructor uses noSureTimeChoose to pick 9 distinct prize indices from the 22 weights in
 * itemCount, leaving out the indices findPet returns, and places their icons at 40-degree steps.
 * Pressing the button runs start, which spins the compass sprite and then calls result. result
 * maps the final rotation back to a slot, turns the prize index into a type and value, records
 * today's spin and hands the prize to TopLayer.lunpanAnimation. onEnter pauses the game and
 * disables buying and the top menu, and onExit re-enables buying and the menu. The static helpers
 * keep the last spin date and a daily cost in shared preferences.
 */
package com.sg.melvono.fish;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.MotionEvent;

import com.sg.melvono.fish.layer.FishLayer;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.paypal.DBUtil;
import com.sg.melvono.fish.paypal.HolidayScreen;
import com.sg.melvono.fish.util.SoundEngine;
import com.sg.melvono.lib.action.CCRotateAccelerate;
import com.sg.melvono.lib.action.CCRotateDecelerate;

import java.sql.Date;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class EveryDayScreen extends CCLayer implements CCRGBAProtocol{
	private CCSprite fit;
	CCSprite compass;
	CCSprite compasstop;
	CCSprite buttonTop;
	CCMenuItemImage start;
	CCSprite biaotiSprite;
	/**
	 * Relative draw weights for the 22 prize indices, which are also the icon numbers minus one
	 * and the cases of result's switch; they total 992, so index 0 wins a single draw with chance
	 * 100/992.
	 */
	private int[] itemCount = { 100,80,50,20,
								100,80,50,20,
								100,90,80,50,
								50,30,20,20,
								30,18 ,1,1,1,1 };
	public int whichItem;
	/**
	 * One icon per wheel slot, filled in the constructor; setOpacity touches every element, so all
	 * 9 must exist.
	 */
	CCSprite itemSprite[] = new CCSprite[9];
	/**
	 * Today's date as yyyy-MM-dd, set only by isFirstTimeLoad and written out by saveTodayLog; it
	 * stays null until isFirstTimeLoad has run in this process.
	 */
	private static String serviceTime = null;
	CCSprite bg;
	CCSprite compassBg;
	private int type;
	private float value;
	
	public static final String SHAREDFILE_NAME = "is_firstTime";
	public static final String SHARED_KEY = "first_key";	//判断是否今天首次登陆用到的KEY值
	public static final String SHARED_COST = "money_cost";	//判断今天用了多少钱的KEY 值
	
	/**
	 * The 9 chosen prize indices; slot i holds baiFangItem[i], drawn at i*40 degrees clockwise
	 * from the top of the wheel.
	 */
	public int[] baiFangItem;
	public static boolean isShow = false;
	public  EveryDayScreen() {
		isShow = true;
		CompassScreen.isShow = true;
		CompassScreen.isRunning = true;
		setScale(FishActivity.SCALE);
		CGSize s = CCDirector.sharedDirector().winSize();
		
		/* 背景 */
		bg = new CCSprite("images/bg/setting.jpg");
		bg.setPosition(CGPoint.make(s.width/2, s.height/2));
		addChild(bg,0,1);
		fit = CCSprite.sprite("images/no.png");
		fit.setPosition(CGPoint.make(s.width/2, s.height/2));
		// Scales the container so that SCALEFIT applies on top of the layer's own SCALE set above.
		fit.setScale(FishActivity.SCALEFIT/FishActivity.SCALE);
		addChild(fit);
		String biaoTiStr;
		String languageCode = CCDirector.sharedDirector().getActivity().getResources().getConfiguration().locale.getCountry();
		if("CN".equals(languageCode)){
			biaoTiStr = "images/dayAward/lunpan_cn.png";
		}else{
			biaoTiStr = "images/dayAward/lunpan_en.png";
		}
		/* 标题 */
		biaotiSprite = new CCSprite(biaoTiStr);
		biaotiSprite.setAnchorPoint(0.0f, 1.0f);
		biaotiSprite.setPosition(20, 470);
		fit.addChild(biaotiSprite);
		/* 罗盘 */
		compass = CCSprite.sprite("images/dayAward/lunpan_new.png");
		fit.addChild(compass);
		compass.setPosition(fit.getContentSize().width/2,fit.getContentSize().height/2);
		compassBg = CCSprite.sprite("images/compass/zhuanpan01.png");
		fit.addChild(compassBg);
		compassBg.setPosition(fit.getContentSize().width/2,fit.getContentSize().height/2);
		
		/* 罗盘上的奖励物品图标设置 */
		CCSprite baseSprite = new CCSprite("images/dayAward/jl_01.png");
		float base_position_x = compass.getContentSize().width/2;
		float base_position_y = compass.getContentSize().height-15-baseSprite.getContentSize().height/2;
		// Radius of the icon circle: the distance from the wheel centre to an icon centre placed
		// 15 units below the top edge.
		float r_lunpan_x = base_position_y-compass.getContentSize().height/2;
		ArrayList<Integer> hasPetList = findPet();
		/*
		 * 不确定奖励道具的添加方法及变量baiFangItem的设置
		 * */
		baiFangItem = noSureTimeChoose(itemCount, 9,hasPetList);
		for (int i = 0; i < 9; i++) {
			// Since (18-8i)*pi/36 equals 90-40i degrees, cos_x is cos(40i degrees); with
			// base_position_y-r_lunpan_x being the compass's vertical centre, icon i lands on the
			// circle at 40i degrees clockwise from the top, e.g. i=0 at (w/2, base_position_y) and
			// i=2 at 80 degrees, slightly above the centre on the right.
			double sin_x = Math.sin(i*4*2*3.1415926/36);
			double cos_x = Math.sin((18-i*8)*3.1415926/36);
			int k = baiFangItem[i]+1;
			String str = String.format("%02d", k);
			Log.w("wang",str);
			itemSprite[i] = new CCSprite("images/dayAward/jl_"+str+".png");
			itemSprite[i].setRotation(i*40);
			itemSprite[i].setPosition((float)(base_position_x+ r_lunpan_x*sin_x),(float)(base_position_y -r_lunpan_x+ r_lunpan_x*cos_x));
			compass.addChild(itemSprite[i]);
		}

		compasstop = CCSprite.sprite("images/compass/zhuanpan03.png");//转盘上层
		fit.addChild(compasstop);
		compasstop.setPosition(fit.getContentSize().width/2,fit.getContentSize().height/2);
		start = CCMenuItemImage.item("images/compass/zhuanpanbtn1.png", "images/compass/zhuanpanbtn2.png",this,"start");
		start.setPosition(fit.getContentSize().width/2,fit.getContentSize().height/2);
		buttonTop = CCSprite.sprite("images/compass/zhuanpanbtn3.png");
		fit.addChild(buttonTop);
		buttonTop.setPosition(fit.getContentSize().width/2,fit.getContentSize().height/2);
		// start swaps this image in for the button while the wheel turns.
		buttonTop.setVisible(false);
		
		CCMenu menu = CCMenu.menu(start);
		menu.setPosition(CGPoint.make(0, 0));
		fit.addChild(menu);
	}
	/**
	 * 判断已经有的神兽
	 */
	private ArrayList<Integer> findPet() {
		ArrayList<Integer> list = new ArrayList<Integer>();
		DBUtil dbUtil = new DBUtil();
		// Each pet id 1 to 4 found in the database excludes prize index 17+id; indices 20 and 21
		// are excluded in every case by the adds below.
		for (int i = 1; i < 5; i++) {
			if (dbUtil.getPetInformationById(i) != null)
				list.add(17 + i);
		}
		if(!BaoXiangScreen.flag_version_19)
			list.add(16);
		if(!BaoXiangScreen.flag_version_21)
			list.add(17);
		list.add(20);
		list.add(21);
		return list;
	}
	@Override
	public void onExit(){
		isShow = false;
		CompassScreen.isShow = false;
		CompassScreen.isRunning = false;
		if(HolidayScreen.isShow){
			((FishLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(1)).pauseGame();
		}
		HolidayScreen.enableBuy();
		((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).enableMenu();
		super.onExit();
	}
	@Override
	public void onEnter(){
		((FishLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(1)).pauseGame();
		// Buying and the top menu stay disabled for as long as the wheel is on screen; onExit
		// turns them back on.
		HolidayScreen.disableBuy();
		((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).disableMenu();
		super.onEnter();
	}
	public void start(Object sender){
		CompassScreen.isRunning = true;
		SoundEngine.playMusic(24);
		SoundEngine.playMusic(20);
		buttonTop.setVisible(true);
		start.setVisible(false);
		float fullCircle = 360f;
		// accel lies in [1,2) and duration in [2,4), so each spin differs.
		float accel = 1+new Double(Math.random()).floatValue(); //转动加速度,1-2的随机数
		float duration = 2f+new Double(Math.random()).floatValue()*2; //匀速转动的参数,2-4之间随机
		float accelAngle = 0.5f*fullCircle*accel*accel;	//加速运动的角度
		// The estimate simplifies to 180*a*a + 180*a*d; with accel 1.5 and duration 3 it gives 405
		// + 810 = 1215 degrees, so the stop is estimated at 1215 % 360 = 135.
		float totalAngle = accelAngle+fullCircle*accel*duration-0.5f*fullCircle*accel*duration;	//转盘总共转过的角度
		int totalAngleInt = new Float(totalAngle).intValue()%360;	//转盘停止位置的角度
		// (angle+20)%40 near 0 means the estimated stop lies within 3 degrees of a boundary
		// between two 40-degree slots (20, 60, 100, ...); for 135, 155 % 40 = 35, so nothing
		// changes.
		if(Math.abs((totalAngleInt+20)%40)<3 || Math.abs((totalAngleInt+20)%40)>37){
			// In the estimate the decelerating phase turns 180*accel degrees per second, so adding
			// t moves the estimated stop 10 degrees further, away from the boundary.
			float t = 10/(fullCircle*accel-0.5f*fullCircle*accel);	//时间差
			duration+=t;
		}
		// The two rotation steps run in order and result is called only after both finish, so
		// result reads the final rotation.
		CCRotateAccelerate accelerate = CCRotateAccelerate.action(0, fullCircle, accel);
		CCRotateDecelerate decelerate = CCRotateDecelerate.action(fullCircle*accel, (fullCircle*accel)/duration);
		CCCallFunc callResult = CCCallFunc.action(this, "result");
		CCSequence sequence = CCSequence.actions(accelerate,decelerate,callResult);
		
		compass.runAction(sequence);
		Log.i("wang","start");
	}
	public void result(){
		// Turns the final rotation into a slot: for a rotation of 1215, (1215-20) % 360 = 115,
		// 115/40 = 2 and i = 8-2 = 6, so baiFangItem[6] is the prize.
		int angle = (new Float(compass.getRotation()).intValue()-20)%360;
		int i = 8-(angle/40);
		Log.i("wang","i = " + i);
		Log.i("wang","chooseItemId = " + baiFangItem[i]);
		this.whichItem = baiFangItem[i];
		// Indices 0-3, 4-7 and 8-11 give types 1, 2 and 3 with growing values; 12-17 give types
		// 4-9 without setting value; 18-21 give types 10-13 with value 1.
		switch (whichItem) {
		case 0:
			type = 1;
			value = 0.01f;
			break;
		case 1:
			value = 0.02f;
			type = 1;
			break;
		case 2:
			value = 0.05f;
			type = 1;
			break;
		case 3:
			value = 0.1f;
			type = 1;
			break;
		case 4:
			type = 2;
			value = 20f;
			break;
		case 5:
			type = 2;
			value = 50f;
			break;
		case 6:
			type = 2;
			value = 100f;
			break;
		case 7:
			type = 2;
			value = 200f;
			break;	
		case 8:
			value = 0.1f;
			type = 3;
			break;
		case 9:
			value = 0.2f;
			type = 3;
			break;
		case 10:
			value = 0.3f;
			type = 3;
			break;
		case 11:
			value = 0.4f;
			type = 3;
			break;
		case 12:
			type = 4;
			break;
		case 13:
			type = 5;
			break;
		case 14:
			type = 6;
			break;
		case 15:
			type = 7;
			break;
		case 16:
			type = 8;
			break;
		case 17:
			type = 9;
			break;
		case 18:
			type = 10;
			value = 1;
			break;
		case 19:
			type = 11;
			value = 1;
			break;
		case 20:
			type = 12;
			value = 1;
			break;
		case 21:
			value = 1;
			type = 13;
			break;
		}
		
		// A hidden copy of the won icon, drawn above everything else (z 6000) at the wheel centre,
		// passed to lunpanAnimation with the type and value.
		String moveImgs = String.format("images/dayAward/jl_%02d.png", baiFangItem[i]+1);
		CCSprite moveImg = new CCSprite(moveImgs);
		moveImg.setPosition(fit.getContentSize().width/2, fit.getContentSize().height/2);
		moveImg.setVisible(false);
		fit.addChild(moveImg,6000);
		// Records today's date and resets today's cost to 0 before the prize animation starts.
		saveTodayLog();
		((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).lunpanAnimation(this, type, value, moveImg,false);
	}
	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		return false;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		return false;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean doesOpacityModifyRGB() {
		return false;
	}

	public ccColor3B getColor() {
		return null;
	}

	public int getOpacity() {
		return 0;
	}

	public void setColor(ccColor3B arg0) {
	}

	/**
	 * Forwards opacity to every sprite of the wheel, so fade actions run on this layer reach its
	 * children; the other colour methods return fixed values and ignore their input.
	 */
	public void setOpacity(int anOpacity) {
		biaotiSprite.setOpacity(anOpacity);
		buttonTop.setOpacity(anOpacity);
		compass.setOpacity(anOpacity);
		start.setOpacity(anOpacity);
		bg.setOpacity(anOpacity);
		compassBg.setOpacity(anOpacity);
		compasstop.setOpacity(anOpacity);
		fit.setOpacity(anOpacity);
		for (int i = 0; i < itemSprite.length; i++) {
			itemSprite[i].setOpacity(anOpacity);
		}
		
	}

	public void setOpacityModifyRGB(boolean arg0) {
	}
	/*
	 * 计算道具与位置*/
	public static int[] noSureTimeChoose(int itemCount[], int chooseNum,ArrayList<Integer> hasItem) {
		// Indices 0 to itemCount.length-1, shuffled again before each draw.
		ArrayList<Integer> indexList = new ArrayList<Integer>();// 所有道具索引
		for (int i = 0; i < itemCount.length; i++) {
			indexList.add(i);
		}
		Random random = new Random();
		int sumCount = 0;// 道具总概率
		for (int i = 0; i < itemCount.length; i++) {
			sumCount += itemCount[i];
		}
		int indexNum = itemCount.length;
		List<Integer> resultList = new ArrayList<Integer>();// 概率后返回道具
		// Each pass draws one weighted index; a draw that hits an index in hasItem or one already
		// in resultList adds nothing, and the loop ends only once chooseNum distinct allowed
		// indices are collected.
		while (true) {
			if (resultList.size() < chooseNum) {
				int sum = 0;
				// suiJiNum is in 1..sumCount; walking the shuffled indices and adding their
				// weights, the first index whose running sum reaches suiJiNum wins, so each index
				// wins with chance weight/sumCount in any order. E.g. if the first two indices
				// weigh 100 and 80, a draw of 150 picks the second.
				int suiJiNum = random.nextInt(sumCount) + 1;
				Collections.shuffle(indexList);
				for (int i = 0; i <= indexNum; i++) {
					int index = indexList.get(i);
					sum += itemCount[index];
					if (suiJiNum <= sum) {
						if (!hasItem.contains(index)
								&& !resultList.contains(index))
							resultList.add(index);
						break;
					}
				}
			} else {
				break;
			}
		}
		int b[] = new int[chooseNum];
		// Shuffled again so the slot order on the wheel doesn't follow the draw order.
		Collections.shuffle(resultList);
		for (int i = 0; i < b.length; i++) {
			b[i] = resultList.get(i);
		}
		return b;
	}
	
	/**
	 * 判断是否为当日首次登陆
	 * @return true表示首次登陆，false表示不是首次登陆
	 */
	public static boolean isFirstTimeLoad(){
		// Any failure here, such as a preferences error, makes the method report false.
		try {
			SharedPreferences shared = CCDirector.sharedDirector()
					.getActivity().getSharedPreferences(
					SHAREDFILE_NAME, Context.MODE_PRIVATE);
			String lastTime = null;
			try{
				lastTime = shared.getString(SHARED_KEY, null);
			}catch(Exception e ){ //存储的值为long类型时按日期转换
				long timeL = shared.getLong(SHARED_KEY, 0);
				lastTime = MessageFormat.format("{0,date,yyyy-MM-dd}",new java.sql.Date(timeL));
			}
			serviceTime = MessageFormat
					.format("{0,date,yyyy-MM-dd}",  new java.sql.Date(
							System.currentTimeMillis()));
			// Zero-padded yyyy-MM-dd strings compare in date order, so a stored date of today or
			// later means not the first time today; a missing date counts as the first time.
			if (lastTime != null && lastTime.compareTo(serviceTime) >= 0) {// 今天已经登陆过
				return false;
			} else {
				return true;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 写今天首次登陆游戏到文件
	 */
	public static void saveTodayLog(){
		SharedPreferences shared = CCDirector.sharedDirector()
				.getActivity().getSharedPreferences(
				SHAREDFILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = shared.edit();
		// Writes the date last computed by isFirstTimeLoad, not the current time.
		edit.putString(SHARED_KEY, serviceTime);
		edit.commit();
		// Each new day's log also resets the stored cost to 0.
		saveTodayCost(0);
	}
	/**
	 * 将今日花费存入文件中
	 */
	public static void saveTodayCost(int costMoney){ 
		SharedPreferences shared = CCDirector.sharedDirector()
				.getActivity().getSharedPreferences(
				SHAREDFILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = shared.edit();
		edit.putInt(SHARED_COST, costMoney);
		edit.commit();
	}
	/**
	 * 获取当日花费
	 */
	public static int getTodayCost(){
		SharedPreferences shared = CCDirector.sharedDirector()
				.getActivity().getSharedPreferences(
				SHAREDFILE_NAME, Context.MODE_PRIVATE);
		int costMoney = 0;
		// A missing key gives 0, and a value of another type is swallowed, also giving 0.
		try{
			costMoney = shared.getInt(SHARED_COST, 0);//获取花费详情
		} catch(Exception e){
		}
		return costMoney;
	}
}
