/*
 * Builds a scrollable achievement list by walking the static table FishLocalAchieve.localAchieve
 * from last entry to first and matching each entry against the achievement records returned by
 * DBUtil.getAchieves. btType chooses which rows appear: 1 shows every entry, 2 only matched
 * (completed) ones, 3 only unmatched ones. For each shown entry the constructor sets the nameFont
 * and strFont fields and then calls addChildList, which builds one row and stacks it on the
 * previous row through the shared lastbg field. The stacked rows are wrapped in a CCScrollView,
 * and a summary label shows counts and point totals. The side buttons rebuild the whole scene with
 * a new btType, the back item pops the scene, and the camera item opens the screenshot scene.
 */
package com.sg.melvono.fish;

import com.sg.melvono.fish.achieve.AchieveDomain;
import com.sg.melvono.fish.achieve.FishLocalAchieve;
import com.sg.melvono.fish.fish.FishHaiTun;
import com.sg.melvono.fish.fish.FishHeTun;
import com.sg.melvono.fish.layer.FishLayer;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.paypal.DBUtil;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.LabelCache;
import com.sg.melvono.fish.util.MathUtil;
import com.sg.melvono.fish.util.ScreenShot;
import com.sg.melvono.fish.util.SoundEngine;
import com.sg.melvono.lib.ui.CCScrollView;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class AchieveScreen extends CCLayer{
	/**
	 * Most recently added row; addChildList reads it to place the next row, and the constructor
	 * reads it to size the scroll content.
	 */
	CCSprite lastbg;
	float kuangY=0;
	float kuangHeight=0;
	float spriteHeight=0;
	/**
	 * Colours for the name and description labels; they are overwritten before each addChildList
	 * call, which reads them, so every row uses the colours set just before its call.
	 */
	ccColor3B nameFont=ccColor3B.ccc3(0x99, 0xff, 0x00);	
	ccColor3B strFont=ccColor3B.ccc3(0xff, 0xff, 0xff);
	ccColor3B achFont=ccColor3B.ccc3(0x99, 0x99, 0x99);
	CCMenuItemImage bt1=null;
	CCMenuItemImage bt2=null;
	CCMenuItemImage bt3=null;
	CCSprite kuang;
	/**
	 * Container for all row sprites; it is the content of the scroll view.
	 */
	CCNode node;
	/**
	 * Status caption loaded once from resources and passed to every row that shows progress.
	 */
	String achieveStr;
	
	/**
	 * Holds every widget except the background; its scale SCALEFIT/SCALE, multiplied by the SCALE
	 * that scene() applies to the whole scene, gives these widgets an effective scale of SCALEFIT.
	 */
	private CCSprite fit;
	
	public AchieveScreen(int clickType,int btType) {
		setIsTouchEnabled(true);
		CCDirector director = CCDirector.sharedDirector();
		CGSize s = director.winSize();

		String bgPic = "images/bg/setting.jpg";
		
		// A clickType of 2, which every rebuild from rigtBt passes, switches to the background
		// chosen by ContextConfigure.FISHBGID.
		if (clickType == 2) {
			bgPic = "images/bg/fishshadebg_" + ContextConfigure.FISHBGID + ".jpg";
		}
		
		CCSprite bgSprite = CCSprite.sprite(bgPic);
		bgSprite.setPosition(CGPoint.make(s.width / 2, s.height / 2));
		addChild(bgSprite, 0, 2);
		
		fit = CCSprite.sprite("images/no.png");
		fit.setPosition(CGPoint.make(s.width/2, s.height/2));
		fit.setScale(FishActivity.SCALEFIT/FishActivity.SCALE);
		addChild(fit);
		
		String filePath=CCDirector.sharedDirector().getActivity().getResources().getString(R.string.path_help);
	    kuang=CCSprite.sprite("images/achieve/kuang.png");
		kuang.setPosition(350, 260);
		fit.addChild(kuang);
		kuangY=kuang.getPosition().y;
		kuangHeight=kuang.getContentSize().getHeight();
		
		boolean  lan=false;
		CCSprite logo= CCSprite.sprite("images/achieve/kuang_title_cn.png");
		logo.setAnchorPoint(0, 1);
		logo.setPosition(100, 378);
		kuang.addChild(logo,3);
		int onlineTime=TopLayer.onlineTime;
		node =CCNode.node();
		int totalOpts=0;
		int completedOpts=0;
		DBUtil db = new DBUtil();
		ArrayList<AchieveDomain> userAchieve=db.getAchieves();
		int completedFlag=0;
		int inCompletedFlag=0;
		achieveStr=CCDirector.sharedDirector().getActivity().getString(R.string.achievecomplete);
		int achiveSumNum=0;
		// Iterates from the last index down to 0, so the highest-index entry is placed first, at
		// y=0, and index 0 ends up as the top row.
		for (int i = FishLocalAchieve.localAchieve.length-1; i >=0 ; i--) {
			//过滤
			if(!BaoXiangScreen.flag_version_19 && i>=88){
				continue;
			}else if(!FishHaiTun.isBuy && i==90){
				continue;
			}else if(!FishHeTun.isBuy && i==91){
				continue;
			}else if(!BaoXiangScreen.flag_version_21 && (i==92 || i==93)){
				continue;
			}else if(!ContextConfigure.flag_version_24 && i== 94){
				continue;
			}
			achiveSumNum++;//共有多少个
			String [] sysAchieve=FishLocalAchieve.localAchieve[i];
			// Column 5 holds the entry's points; it is summed for every visible entry whether or
			// not that entry is completed.
			totalOpts+=Integer.valueOf(sysAchieve[5]);
			boolean flag=false;			
			String completeTime="";
			// A linear search matches column 0 against each stored oid; break stops at the first
			// match, so a duplicate record neither adds points twice nor changes the time shown.
			for (int j = 0; j < userAchieve.size(); j++) {
				int sysOid=Integer.valueOf(sysAchieve[0]);
				if(sysOid==userAchieve.get(j).getOid()){
					flag=true;
					completeTime=MathUtil.formatLongToTimeStr(userAchieve.get(j).getCompleteTime());
					completedOpts+=Integer.valueOf(sysAchieve[5]);
					break;
				}				
			}
			if(btType==1){
				String spriteStr;
				// With btType 1 the stripe image alternates by table index, so hidden entries can
				// leave two neighbouring rows with the same stripe.
				if (i%2==0) {
					spriteStr="images/achieve/kuang_bg1.png";
				} else {
					spriteStr="images/achieve/kuang_bg2.png";
				}
				CCSprite bg =CCSprite.sprite(spriteStr);
				if (flag) {
					String icon_name= sysAchieve[6];
					nameFont=ccColor3B.ccc3(0x99, 0xff, 0x00);	
					strFont=ccColor3B.ccc3(0xff, 0xff, 0xff);
					addChildList(completeTime,lan,sysAchieve,bg, icon_name);
				} else {
					String icon_name= "achievement_gray";
					nameFont=ccColor3B.ccc3(153, 153, 153);	
					strFont=ccColor3B.ccc3(153, 153, 153);
					addChildList(completeTime,lan,sysAchieve,bg, icon_name);
				}
			}else if(btType==2){
				//完成成就
				if (flag) {
					String icon_name= sysAchieve[6];
					nameFont=ccColor3B.ccc3(0x99, 0xff, 0x00);	
					strFont=ccColor3B.ccc3(0xff, 0xff, 0xff);
					completedFlag++;
					String spritePath;
					// Here the stripe alternates by the running count of completed rows, so the
					// rows that are shown always alternate; the first row (count 1) uses bg2.
					if(completedFlag%2==0){
					   spritePath="images/achieve/kuang_bg1.png";
					}else{
					   spritePath="images/achieve/kuang_bg2.png";
					}
					CCSprite bg = CCSprite.sprite(spritePath);
					addChildList(completeTime,lan,sysAchieve,bg, icon_name);			
				 }			
			}else if(btType==3){
				//未完成成就
				if (!flag) {
					String icon_name= "achievement_gray";
					nameFont=ccColor3B.ccc3(153, 153, 153);	
					strFont=ccColor3B.ccc3(153, 153, 153);
					inCompletedFlag++;
					String spritePath;
					if(inCompletedFlag%2==0){
					 spritePath="images/achieve/kuang_bg1.png";
					}else{
					 spritePath="images/achieve/kuang_bg2.png";
					}
					CCSprite bg = CCSprite.sprite(spritePath);
					addChildList(completeTime,lan,sysAchieve,bg, icon_name);	
				}
			}
		}
		// lastbg stays null when no row was added, and the content size is then left unchanged;
		// otherwise the height reaches the top edge of the last row.
		if(lastbg != null){
			node.setContentSize(570,lastbg.getPosition().y+lastbg.getContentSize().height);
		}
		// The visible window is 570 by 310, and the node scrolls inside it.
		CCScrollView scrollView = new CCScrollView(0, 0, 570, 310,node);
		scrollView.setAnchorPoint(0, 1);
		fit.addChild(scrollView);
		scrollView.setPosition(64, 390);
		
		String achievestatus =CCDirector.sharedDirector().getActivity().getString(R.string.achievestatus);		
		
		// Arguments fill the format in order: the number of stored records, the number of visible
		// entries, the points earned and the points possible. The first argument counts every
		// stored record, including ones whose entries are hidden.
		CCLabel lab=CCLabel.makeLabel(String.format(achievestatus,userAchieve.size(),achiveSumNum,completedOpts,totalOpts),null,16);
		lab.setColor(ccColor3B.ccc3(255, 255, 255));
		lab.setAnchorPoint(0, 1);
		lab.setPosition(kuang.getPosition().x-20,kuang.getPosition().y+108);
		kuang.addChild(lab,1);
		//右上角截屏按钮，返回按钮
		CCMenuItemImage screenShot = CCMenuItemImage.item("images/top_camera1.png", "images/top_camera2.png",this,"screenShot");
		screenShot.setPosition(720, 445);

		// Must run before the menu is built, because it assigns bt1 to bt3, which the menu
		// receives.
		rightButton(btType);
		//右边按钮
		CCMenu topMenu=CCMenu.menu(screenShot,bt1,bt2,bt3);
		topMenu.setPosition(CGPoint.make(0, 0));
		fit.addChild(topMenu);

		CCMenuItemImage item = CCMenuItemImage.item(
				filePath+ "help_back1.png", filePath+ "help_back2.png",
				this, "back");
		item.setPosition(CGPoint.make(350, 25));
		CCMenu menu = CCMenu.menu(item);
		menu.setPosition(CGPoint.make(0, 0));
		fit.addChild(menu);		
	}

	public static CCScene scene(int clickType,int btType){
		// Scales the whole scene by SCALE; the fit sprite's own scale offsets this (see field
		// fit).
		CCScene  s=CCScene.node_2();
		s.addChild( new AchieveScreen(clickType,btType));	
		s.setScale(FishActivity.SCALE);//缩放
		return s;
	}

	/**
	 * Builds one row on bg: an icon, cached name, time, description and points labels, and
	 * optional progress, then stacks bg on top of lastbg inside node. lan chooses columns 3 and 4
	 * instead of 1 and 2 for the name and description.
	 */
	private void addChildList(String completeTime, boolean  lan, String[] sysAchieve, CCSprite bg, String icon_name) {
		String achieveName ;
		String achieveDesc;
		if(lan){
			achieveName =sysAchieve[3];
			achieveDesc=sysAchieve[4];
		}else{
			achieveName =sysAchieve[1];
			achieveDesc=sysAchieve[2];
		}
		
		// The icon is looked up in the shared sprite frame cache, so its frame must already be
		// loaded there under icon_name plus ".png".
		CCSprite pic =CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(icon_name+".png"));
		pic.setAnchorPoint(0, 1);
		pic.setPosition(15,70);
		bg.addChild(pic);
		//缓存name
		CCLabel name;
		// Cache keys join a prefix, lan and the oid from column 0, so each achievement's label is
		// created once and reused on later rebuilds of the screen; colour and position are set
		// again on every use because the cached label keeps its old state.
		if (LabelCache.getLabel("a_name_"+lan+sysAchieve[0])==null) {
			LabelCache.setLabel("a_name_"+lan+sysAchieve[0], CCLabel.makeLabel(achieveName,null,20));		
		    name=LabelCache.getLabel("a_name_"+lan+sysAchieve[0]);
		} else {
			name=LabelCache.getLabel("a_name_"+lan+sysAchieve[0]);
		}	
		name.setColor(nameFont);
		name.setAnchorPoint(0, 1);
		name.setPosition(94,70);
		bg.addChild(name);
		//缓存completeTime
		if (completeTime.length()>0) {
			CCLabel time ;
			if (LabelCache.getLabel("a_time_"+lan+sysAchieve[0])==null) {
				LabelCache.setLabel("a_time_"+lan+sysAchieve[0], CCLabel.makeLabel(completeTime,null,16));			
				time=LabelCache.getLabel("a_time_"+lan+sysAchieve[0]);;
			} else {
				time=LabelCache.getLabel("a_time_"+lan+sysAchieve[0]);;
			}
			time.setColor(ccColor3B.ccc3(255, 255, 255));
			time.setAnchorPoint(0, 1);
			// Placed 5 units to the right of the name's measured width, so a long name pushes the
			// time to the right.
			time.setPosition(name.getPosition().x+name.getContentSize().width+5, 68);
			bg.addChild(time);
		}
		//缓存achieveDesc
		CCLabel desc ;
		if (LabelCache.getLabel("a_desc_"+lan+sysAchieve[0])==null) {
			LabelCache.setLabel("a_desc_"+lan+sysAchieve[0], CCLabel.makeLabel(achieveDesc,null,16));				
			desc =LabelCache.getLabel("a_desc_"+lan+sysAchieve[0]);
		} else {
			desc =LabelCache.getLabel("a_desc_"+lan+sysAchieve[0]);
		}
		desc.setPosition(94,47);
		desc.setAnchorPoint(0, 1);
		desc.setColor(strFont);
		bg.addChild(desc);
		CCLabel ofp;
		//缓存ofp
		if (LabelCache.getLabel("a_ofp_"+lan+sysAchieve[0])==null) {
			// Shows the raw points text from column 5, the same value that is summed into the
			// totals.
			ofp= CCLabel.makeLabel(sysAchieve[5],null,16);
			LabelCache.setLabel("a_ofp_"+lan+sysAchieve[0],ofp);
		} else {
			ofp=LabelCache.getLabel("a_ofp_"+lan+sysAchieve[0]);
		}		
		ofp.setAnchorPoint(0, 0.5f);
		ofp.setPosition(539,30);
		ofp.setColor(ccColor3B.ccc3(255, 255, 255));
		bg.addChild(ofp);	
		
		// 获取每个成就进度		
		String completeStatus = "";
		int type= Integer.valueOf(sysAchieve[7]);
		// These types never show progress; any type not listed here and not handled below also
		// leaves completeStatus empty.
		if (type == 3 || type == 4 || type == 5 || type == 9 || type == 27 || type == 28
				|| type == 10 || type == 21 || type == 22 || type == 38 ||
					type == 39 ||type == 23 || type == 24||  type == 25 || type == 29 || type == 42) {
			// 直接跳过
		} else {
			// Column 8 holds the target count; each branch below shows "current/target" only while
			// the current value is still below the target.
			int sysAchieveNum =Integer.valueOf(sysAchieve[8]);
			if (type == 11) {
				if (FishLayer.catchOneCount < sysAchieveNum) {
					completeStatus = FishLayer.catchOneCount + "/"+ sysAchieveNum;
				}
			} else if (type == 12) {
				if (FishLayer.catchSixtyCount < sysAchieveNum) {
					completeStatus = FishLayer.catchSixtyCount + "/"+ sysAchieveNum;
				}
			} else if (type == 13) {
				if (FishLayer.catchFortyCount < sysAchieveNum) {
					completeStatus = FishLayer.catchFortyCount+ "/"+ sysAchieveNum;
				}
			} else if (type == 14) {
				if (FishLayer.catchHundredCount < sysAchieveNum) {
					completeStatus = FishLayer.catchHundredCount + "/"+ sysAchieveNum;
				}
			} else if (type == 15) {
				if (FishLayer.catchFiftyCount < sysAchieveNum) {
					completeStatus = FishLayer.catchFiftyCount + "/"+ sysAchieveNum;
				}
			} else if (type == 40) {
				if (FishLayer.catchHaiTunCount < sysAchieveNum) {
					completeStatus = FishLayer.catchHaiTunCount + "/"+ sysAchieveNum;
				}
			} else if (type == 41) {
				if (FishLayer.catchHeTunCount < sysAchieveNum) {
					completeStatus = FishLayer.catchHeTunCount + "/"+ sysAchieveNum;
				}
			} else if (type == 16) {
				if (FishLayer.catchSevenCount < sysAchieveNum) {
					completeStatus = FishLayer.catchSevenCount + "/"+ sysAchieveNum;
				}
			} else if (type == 17) {
				if (FishLayer.catchHundredAndTwentyCount < sysAchieveNum) {
					completeStatus = FishLayer.catchHundredAndTwentyCount+ "/"+ sysAchieveNum;
				}
			} else if (type == 18) {
				if (FishLayer.catchSeventyCount < sysAchieveNum) {
					completeStatus = FishLayer.catchSeventyCount + "/"+ sysAchieveNum;
				}
			} else if (type == 19) {
				if (FishLayer.catchHundredAndFifyCount < sysAchieveNum) {
					completeStatus = FishLayer.catchHundredAndFifyCount+ "/"+ sysAchieveNum;
				}
			} else if (type == 20) {
				if (FishLayer.catchJellyFishCount <sysAchieveNum) {
					completeStatus = FishLayer.catchJellyFishCount+ "/"+ sysAchieveNum;
				}
			} else if (type == 30) {
				if (FishLayer.catchForgCount <sysAchieveNum) {
					completeStatus = FishLayer.catchForgCount+ "/"+ sysAchieveNum;
				}
			}else if (type == 43) {
				if (FishLayer.catchBuleGodsCount <sysAchieveNum) {
					completeStatus = FishLayer.catchBuleGodsCount+ "/"+ sysAchieveNum;
				}
			}else if (type == 44) {
				if (FishLayer.catchFoxCount <sysAchieveNum) {
					completeStatus = FishLayer.catchFoxCount+ "/"+ sysAchieveNum;
				}
			} else if (type == 26) {
				// Queries the database separately for each row of this type.
				DBUtil dbTask = new DBUtil();
				int taskNum = dbTask.completedTaskNum();
				if (taskNum < sysAchieveNum) {
					completeStatus = taskNum + "/" + sysAchieveNum;
				}
			} else if (type == 37) {
				if (FishLayer.catchFlyCount < sysAchieveNum) {
					completeStatus = FishLayer.catchFlyCount + "/"+ sysAchieveNum;
				}
			} else if (type == 1) {
				// Online time and target are both divided by 60 with integer division; for example
				// 150 and 600 display as "2/10".
				if(TopLayer.onlineTime<sysAchieveNum){
					completeStatus=TopLayer.onlineTime/60+"/"+sysAchieveNum/60;				
				}
			} else if (type == 2) {
				if (Coin.gainCoin  < sysAchieveNum) {
					completeStatus = Coin.gainCoin  + "/"+ sysAchieveNum;
				}
			} else if (type == 6) {
				if (Coin.costCoin  < sysAchieveNum) {
					completeStatus = Coin.costCoin + "/"+ sysAchieveNum;
				}
			}
		}
		if (completeStatus.length() > 0) {
			
			CCLabel status;
			//缓存achieveStr 
			if (LabelCache.getLabel("a_status_"+lan)==null) {
				status  = CCLabel.makeLabel(achieveStr,null,16);
				LabelCache.setLabel("a_status_"+lan,status);
			} else {
				status =LabelCache.getLabel("a_status_"+lan);
			}
			status.setAnchorPoint(0, 1);
			status.setPosition(94,23);
			status.setColor(strFont);		
			bg.addChild(status);
			
			// The atlas uses glyphs 12 by 19 that begin at '/', followed in ASCII order by the
			// digits, which covers every character in the "current/target" text.
			CCLabelAtlas achAtlas = CCLabelAtlas.label("1","images/ach_num.png", 12, 19, '/');
			achAtlas.setString(completeStatus);
			achAtlas.setAnchorPoint(0, 1);
			achAtlas.setPosition(status.getPosition().x+status.getContentSize().width+5, 23);
			achAtlas.setColor(strFont);	
			bg.addChild(achAtlas);
		}
		bg.setAnchorPoint(0,0);
		// The first row sits at y=0, and each later row sits above the previous one, offset by the
		// new row's own height; for example, rows 80 high would put the third row at y=160.
		if(lastbg==null){
			bg.setPosition(0,0);
		}else{
			bg.setPosition(0,lastbg.getPosition().y+bg.getContentSize().height);
		}
		node.addChild(bg);
		lastbg=bg;
		
	}
	
	/**
	 * For the selected type, the matching button uses one image for both states; each button's tag
	 * equals the btType that rigtBt passes on.
	 */
	private void rightButton(int type) {
		if(type==1){
			bt1= CCMenuItemImage.item("images/achieve/kuang_btn_02.png","images/achieve/kuang_btn_02.png", this,"rigtBt");
			bt2= CCMenuItemImage.item("images/achieve/kuang_btn_03.png","images/achieve/kuang_btn_04.png", this,"rigtBt");
			bt3= CCMenuItemImage.item("images/achieve/kuang_btn_05.png","images/achieve/kuang_btn_06.png", this,"rigtBt");
		}
		else if(type==2){
			bt1= CCMenuItemImage.item("images/achieve/kuang_btn_01.png","images/achieve/kuang_btn_02.png", this,"rigtBt");
			bt2= CCMenuItemImage.item("images/achieve/kuang_btn_04.png","images/achieve/kuang_btn_04.png", this,"rigtBt");
			bt3= CCMenuItemImage.item("images/achieve/kuang_btn_05.png","images/achieve/kuang_btn_06.png", this,"rigtBt");		
		}else if(type==3){
			bt1= CCMenuItemImage.item("images/achieve/kuang_btn_01.png","images/achieve/kuang_btn_02.png", this,"rigtBt");
			bt2= CCMenuItemImage.item("images/achieve/kuang_btn_03.png","images/achieve/kuang_btn_04.png", this,"rigtBt");
			bt3= CCMenuItemImage.item("images/achieve/kuang_btn_06.png","images/achieve/kuang_btn_06.png", this,"rigtBt");
		}
		bt1.setTag(1);
		bt2.setTag(2);
		bt3.setTag(3);
		bt1.setPosition(696,357);
		bt2.setPosition(696,267);
		bt3.setPosition(696,177);
	}
	public void rigtBt(Object sender){
		CCMenuItemImage bt  =(CCMenuItemImage) sender;
		// Replaces rather than pushes the scene, so back still pops to the screen that opened the
		// first achievement scene.
		CCDirector.sharedDirector().replaceScene(AchieveScreen.scene(2,bt.getTag()));
	}
	//返回
	public void back(Object sender){
		CCDirector.sharedDirector().popScene();
	}
	//截屏
	public void screenShot(Object sender){
		SoundEngine.playMusic(17);
		
		// The screenshot scene opens only when the SD card check passes; otherwise the activity
		// handles the failed check.
		boolean flag = ScreenShot.checkSDCard();
		
		if (flag) {
			CCDirector.sharedDirector().replaceScene(ScreenShotScreen.scene(2,1));
		} else {
			FishActivity app = (FishActivity) CCDirector.sharedDirector().getActivity();
			app.checkSDCrad();
		}
	}
	@Override
	public void onExit() {
		// Detaches and cleans up this layer before the base class's exit handling runs.
		removeFromParentAndCleanup(true);
		super.onExit();
	}
}
