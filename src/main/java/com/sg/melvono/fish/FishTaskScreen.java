/*
 * Builds the fishing-task panel as a cocos2d layer. The constructor reads the last completion time
 * from the database. Within an hour of it, the panel shows a countdown that handleTask ticks each
 * second and then rebuilds. Otherwise it loads the incomplete task record and shows its progress,
 * a failure, or a new offer, with the fish picture, reward and scrollable description taken from a
 * FishTask.task row in the current language. The one status button's tag routes taskStatus to
 * complete, give up, re-accept or accept through FishTaskImpl. isResetTask compares coins with
 * refreshTaskNeedCoins, and resetTask charges that cost and resets the record.
 */
package com.sg.melvono.fish;

import android.util.Log;

import com.sg.melvono.fish.fish.FishHaiTun;
import com.sg.melvono.fish.fish.FishHeTun;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.paypal.DBUtil;
import com.sg.melvono.fish.task.FishTask;
import com.sg.melvono.fish.task.FishTaskImpl;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.LabelCache;
import com.sg.melvono.fish.util.LineBreak;
import com.sg.melvono.fish.util.MathUtil;
import com.sg.melvono.lib.ui.CCScrollView;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/**
 * 游戏任务
 *
 */
public class FishTaskScreen extends CCLayer {
	private CCSprite fit;//屏幕及其大的精灵
	/**
	 * Task reset cost for each level band, indexed by refreshTaskNeedCoins.
	 */
	private static int[] taskNeedCoins={110,210,250,320};
	long taskIntervalTime=0;//刷新任务的剩余时间（秒）
	String taseFreshTime;//任务刷新时间描述
	CCLabel taskDesc_;
	/**
	 * Static database row id of the current task record; it is set in the constructor and passed
	 * back to the FishTaskImpl calls in taskStatus.
	 */
	public static int acceptTaskDBId;
	/**
	 * Wraps a new panel in a scene scaled by FishActivity.SCALE; clickType 2 picks the fish-tank
	 * background instead of the settings one.
	 */
	public static CCScene scene(int clickType){
        CCScene s =CCScene.node();
        s.addChild(new FishTaskScreen(clickType));
        s.setScale(FishActivity.SCALE);
        return s;
	}
	public FishTaskScreen(int clickType){
		this.setIsTouchEnabled(true);
		CGSize s=CCDirector.sharedDirector().winSize();
		String bgPic="images/bg/setting.jpg";
		if(clickType==2){
			bgPic="images/bg/fishshadebg_"+ContextConfigure.FISHBGID+".jpg";
		}
        CCSprite bg=CCSprite.sprite(bgPic);
        bg.setPosition(CGPoint.make(s.width/2, s.height/2));
        this.addChild(bg,0,1);
		
        // Every panel node below is added to fit, so their positions are measured from fit's
        // origin.
        fit=CCSprite.sprite("images/no.png");
		fit.setPosition(CGPoint.make(s.width/2, s.height/2));
		this.addChild(fit);
		CCSprite taskBG=CCSprite.sprite("images/task/task_bg.png");
		taskBG.setPosition(400,240);
		fit.addChild(taskBG);
		DBUtil db2=new DBUtil();
	    long completeTaskTime=db2.getLastCompleteTaskTime();//上次完成任务的时间
		ccColor3B titleCol=ccColor3B.ccc3(153, 255, 0);
		String taskFresh=CCDirector.sharedDirector().getActivity().getResources().getString(R.string.taskfreshdesc);
		CCLabel taskFresh_;
		// The label is created once under this key and reused by later panels.
		if(LabelCache.getLabel("t_taskFresh")==null){
			taskFresh_=CCLabel.makeLabel(taskFresh,null, 16.0f);
			LabelCache.setLabel("t_taskFresh", taskFresh_);
		}else{
			taskFresh_=LabelCache.getLabel("t_taskFresh");
		}
		taskFresh_.setColor(titleCol);
		taskFresh_.setPosition(720,459);
		taskFresh_.setAnchorPoint(1f, 1f);
		fit.addChild(taskFresh_);
		String filePath=CCDirector.sharedDirector().getActivity().getResources().getString(R.string.task_path);
		//重新设置
		CCMenuItemImage resetTask=CCMenuItemImage.item(filePath+"m_btn_11.png", filePath+"m_btn_12.png", this, "isResetTask");
		resetTask.setPosition(433, 95);
		//继续游戏
		CCMenuItemImage continueGame=CCMenuItemImage.item(filePath+"m_btn_09.png", filePath+"m_btn_10.png", this, "continueGame");
		continueGame.setPosition(605, 95);
		CCMenu menu1=CCMenu.menu(resetTask,continueGame);
		menu1.setPosition(CGPoint.make(0,0));
		fit.addChild(menu1);
		String refreshTaskCoins=CCDirector.sharedDirector().getActivity().getString(R.string.refresh_task_coins);
		// Fills the resource template with the reset cost for the current level.
		refreshTaskCoins=String.format(refreshTaskCoins, refreshTaskNeedCoins());
		CCLabel lab=CCLabel.makeLabel(refreshTaskCoins,null, 16.0f);
		lab.setColor(titleCol);
		lab.setPosition(taskBG.getPosition().x,25);
		fit.addChild(lab);
		// Cooldown case: a recorded completion within the last 3,600,000 ms, one hour.
		if(completeTaskTime>0 && System.currentTimeMillis()-completeTaskTime<1*60*60*1000){//系统设置的刷新时间，在这段时间内不能再重置任务
			// A plain sprite takes the status button's place, so nothing can be tapped during the
			// cooldown.
			CCSprite reset=CCSprite.sprite(filePath+"m_btn_00.png");
			reset.setPosition(230, 95);
			fit.addChild(reset);
			// Remaining seconds equal one hour minus the time elapsed; a task completed 1,000,000
			// ms ago gives -1000 + 3600 = 2600 seconds.
			taskIntervalTime=(completeTaskTime-System.currentTimeMillis())/1000+60*60;
			taseFreshTime=CCDirector.sharedDirector().getActivity().getResources().getString(R.string.taskfreshtime)+": ";
			taskDesc_=CCLabel.makeLabel(taseFreshTime+MathUtil.longToHhmmss(taskIntervalTime),null, 16.0f);
			taskDesc_.setPosition(400,240);
			fit.addChild(taskDesc_);
			schedule("handleTask",1.0f);
		}else{//重新设置任务
			ccColor3B yellowCol=ccColor3B.ccc3(255, 255, 0);
			CCSprite left=CCSprite.sprite("images/task/task_fishbg.png");
			left.setPosition(260, 163);
			fit.addChild(left);
			CCSprite right=CCSprite.sprite("images/task/task_fishbg.png");
			right.setPosition(550, 163);
			fit.addChild(right);
			DBUtil db=new DBUtil();
			// Index 0 is the row id, index 1 the task id and index 2 the status; 2 means accepted,
			// 3 failed, and any other value means no running task.
			int[] userTask=db.getInCompleteTask();
			int taskid=userTask[1];
			acceptTaskDBId=userTask[0];
			CCLabel title;
			CCLabel desc;
			if(userTask[2]==2){//已接受的任务
				title=CCLabel.makeLabel(CCDirector.sharedDirector().getActivity().getResources().getString(R.string.taskcompletestatus),null, 16.0f);
				int fishes=FishTaskImpl.taskCatchFishesNum;
				// Task ids are 1-based, hence the -1; column 13 holds the required catch count.
				int sysFishes=Integer.valueOf(FishTask.task[taskid-1][13]);
				// Caps the shown progress, so 12 caught of 10 shows 10/10 together with the
				// complete button, tag 1.
				if(fishes>=sysFishes){//完成任务的所有需求
					fishes=sysFishes;
				}
				desc=CCLabel.makeLabel(fishes+"/"+sysFishes,null, 16.0f);
				if(fishes>=sysFishes){
					itemBt=CCMenuItemImage.item(filePath+"m_btn_05.png", filePath+"m_btn_06.png", this, "taskStatus");
					itemBt.setTag(1);
					CCLabel taskcompleted=CCLabel.makeLabel(CCDirector.sharedDirector().getActivity().getResources().getString(R.string.taskcompleted),null, 16.0f);
					taskcompleted.setColor(yellowCol);
					taskcompleted.setPosition(360,163);
					fit.addChild(taskcompleted);
				}else{
					itemBt=CCMenuItemImage.item(filePath+"m_btn_03.png", filePath+"m_btn_04.png", this, "taskStatus");
					itemBt.setTag(2);
				}
			}else if(userTask[2]==3){//任务失败
				itemBt=CCMenuItemImage.item(filePath+"m_btn_07.png", filePath+"m_btn_08.png", this, "taskStatus");
				itemBt.setTag(3);
				title=CCLabel.makeLabel(CCDirector.sharedDirector().getActivity().getResources().getString(R.string.taskcompletestatus),null, 16.0f);
				CCLabel taskFail=CCLabel.makeLabel(CCDirector.sharedDirector().getActivity().getResources().getString(R.string.taskfail),null, 16.0f);
				desc=CCLabel.makeLabel(FishTaskImpl.taskCatchFishesNum+"/"+FishTask.task[taskid-1][13],null, 16.0f);
				taskFail.setColor(yellowCol);
				taskFail.setPosition(0,1);
				taskFail.setPosition(360,163);
				fit.addChild(taskFail);
			}else{
				// The static id keeps the same offer on screen each time the panel reopens, until
				// a new one is drawn.
				if(FishTaskImpl.accepteTaskId>0){
				taskid=FishTaskImpl.accepteTaskId;
				}else{
				int newid=getNewTaskId();
				FishTaskImpl.accepteTaskId=newid;
				taskid=newid;
				}
				itemBt=CCMenuItemImage.item(filePath+"m_btn_01.png", filePath+"m_btn_02.png", this, "taskStatus");
				itemBt.setTag(4);
				title=CCLabel.makeLabel(CCDirector.sharedDirector().getActivity().getResources().getString(R.string.taskneed),null, 16.0f);
				desc=CCLabel.makeLabel("x"+FishTask.task[taskid-1][13],null, 16.0f);
			}
			itemBt.setPosition(230, 95);
			CCMenu menu=CCMenu.menu(itemBt);
			menu.setPosition(CGPoint.make(0, 0));
			fit.addChild(menu);
			// Kept in a field because taskStatus later reads column 0 (task id), 14 (reward
			// amount) and 15 (reward type).
			String[] sysTask=FishTask.task[taskid-1];
			this.sysTask=sysTask;
			// Column 11 names a sprite frame that must already be in the frame cache.
			CCSprite fishPic=CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName(sysTask[11]));
			fishPic.setPosition(238, 163);
			fit.addChild(fishPic);
			desc.setColor(yellowCol);//任务需要捕获的目标鱼的个数描述
			// Places the count one picture-width to the right of the fish picture's position.
			desc.setPosition(fishPic.getPosition().x+fishPic.getContentSize().width, 163);
			fit.addChild(desc);
			title.setColor(titleCol);//内容任务描述
			title.setPosition(174,163);
			fit.addChild(title);
			//奖励描述
			CCLabel completeAward=CCLabel.makeLabel(CCDirector.sharedDirector().getActivity().getResources().getString(R.string.taskaward),null, 16.0f);
			completeAward.setColor(titleCol);
			completeAward.setPosition(460,163);
			fit.addChild(completeAward);
			//奖励数量描述
			CCLabel completeAwardNum=CCLabel.makeLabel(sysTask[14],null, 16.0f);
			completeAwardNum.setColor(yellowCol);
			completeAwardNum.setPosition(528,163);
			fit.addChild(completeAwardNum);
			//奖励类型描述
			CCSprite awardPic=CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("task_reward"+sysTask[15]+".png"));
			awardPic.setPosition(550,163);
			fit.addChild(awardPic);
			
			String taskName;
			String taskDesc;
			String taskNeedDesc;
			String lang=((FishActivity)CCDirector.sharedDirector().getActivity()).getString(R.string.lang);
			// Columns 4–6 hold the "cn" name, description and requirement text, and columns 7–9
			// the other language.
			if(lang.equals("cn")){
				taskName=sysTask[4];
				taskDesc=sysTask[5];
				taskNeedDesc=sysTask[6];
			}else{
				taskName=sysTask[7];
				taskDesc=sysTask[8];
				taskNeedDesc=sysTask[9];
			}
			// Kept in a field so onExit can release it.
			taskStrLineBreak=new LineBreak();
			CCSprite taskStrDesc_=taskStrLineBreak.lineBreak(taskDesc,520,20);
			taskStrDesc_.setAnchorPoint(0, 0);
			taskStrDesc_.setPosition(15,5);
			CCLabel taskNeedDesc_=CCLabel.makeLabel(taskNeedDesc,null, 16.0f);
			taskNeedDesc_.setAnchorPoint(0, 0);
			taskNeedDesc_.setColor(yellowCol);
			// The labels stack upward: description at y 5, requirement 5 above it, name 5 above
			// that, and the node's height ends 10 above the name so the scroll view covers the
			// whole text.
			taskNeedDesc_.setPosition(15,taskStrDesc_.getPosition().y+taskStrDesc_.getContentSize().height+5);
			CCLabel taskName_=CCLabel.makeLabel(taskName,null, 24.0f);
			taskName_.setAnchorPoint(0, 0);
			taskName_.setColor(titleCol);
			taskName_.setPosition(15,taskNeedDesc_.getPosition().y+taskNeedDesc_.getContentSize().height+5);
			CCNode node=CCNode.node();
			node.setPosition(570,113);//设置原点位置
			node.addChild(taskStrDesc_);
			node.addChild(taskNeedDesc_);
			node.addChild(taskName_);
			node.setContentSize(599, taskName_.getPosition().y+taskName_.getContentSize().height+10);
			// Visible area is 599×226; the anchor (0,1) makes the position below set its top-left
			// corner.
			CCScrollView scrollView=new CCScrollView(0, 0, 599, 226,node);
			scrollView.setAnchorPoint(0, 1);
			
			fit.addChild(scrollView);
			scrollView.setPosition(120, 415);
		}
	}
	/**
	 * 显示任务刷新描述
	 * @param dt
	 */
	public void handleTask(float dt){
		// Called once per second, so each call removes one second from the countdown.
		taskIntervalTime--;
		taskDesc_.setString(taseFreshTime+MathUtil.longToHhmmss(taskIntervalTime));
		// At zero, the panel is replaced by a fresh one, whose constructor then takes the task
		// branch because the hour has passed.
		if(taskIntervalTime<=0){
			unschedule("handleTask");
			CCDirector.sharedDirector().popScene();
			CCDirector.sharedDirector().pushScene(scene(2));
		}
	}
	CCMenuItemImage itemBt;
	String[] sysTask;
	/**
	 * 状态转发
	 * @param sender
	 */
	public void taskStatus(Object sender){
		CCMenuItemImage item=(CCMenuItemImage)sender;
		// Disabled first so repeat taps are ignored while the action runs.
		item.setIsEnabled(false);
		boolean flag=true;
		FishTask task=new FishTaskImpl();
		if(item.getTag()==1){//1：完成点击
			task.complete(Integer.valueOf(sysTask[14]), acceptTaskDBId,sysTask[15]);
		}else if(item.getTag()==2){//2：放弃点击
			task.giveup(acceptTaskDBId);
			// Giving up rebuilds this panel instead of returning to the game, so flag is cleared
			// to skip continueGame.
			CCDirector.sharedDirector().popScene();
			CCDirector.sharedDirector().pushScene(scene(2));
			flag=false;
		}else if(item.getTag()==3){//3：重新接受任务
			task.acceptOld(Integer.valueOf(sysTask[0]), acceptTaskDBId);
		}else if(item.getTag()==4){//4：接受任务
			task.acceptNew(Integer.valueOf(sysTask[0]));
		}
		if(flag){
			continueGame(null);
		}
	}
	/**
	 * 继续游戏
	 * @param sender
	 */
	public void continueGame(Object sender){
		// When TopLayer.moveFlag is false, the ad action is posted to the Android UI thread, and
		// this panel is then popped to return to the previous scene.
		if(!TopLayer.moveFlag){
			((FishActivity)CCDirector.sharedDirector().getActivity()).runOnUiThread(TopLayer.showAdAction);
		}
		CCDirector.sharedDirector().popScene();
	}
	/**
	 * 判断是否执行任务重置
	 * @param sender
	 */
	public void isResetTask(Object sender){
		synchronized (this) {
		// With too few coins the activity shows its not-enough prompt; otherwise it calls
		// refreshTask when FishTaskImpl.currentTaskId is positive, or resetTask.
		if(Coin.nowCoin<refreshTaskNeedCoins()){
			((FishActivity)CCDirector.sharedDirector().getActivity()).refreshTaskCoinInEnough();
		}else{
			if(FishTaskImpl.currentTaskId>0){
				((FishActivity)CCDirector.sharedDirector().getActivity()).refreshTask();
			}else{
				((FishActivity)CCDirector.sharedDirector().getActivity()).resetTask();
			}
		}
		}
	}
	/**
	 * 任务重置
	 */
	public static void resetTask(){
		((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).subCoinBy(refreshTaskNeedCoins(),1);//重置任务需要的费用
    	// The cost is charged through the TopLayer found as child 2 of the activity's result node
    	// before the incomplete record is reset.
    	DBUtil db1=new DBUtil();
    	int[] userTask=db1.getInCompleteTask();//获取未完成任务
		FishTask task=new FishTaskImpl();
		task.reset(userTask[0]);
		DBUtil db2=new DBUtil();
		// Updates the completion time that the constructor's one-hour check reads, then replaces
		// this scene with a fresh panel.
		db2.updateCompleteTaskTime();
    	CCDirector.sharedDirector().replaceScene(scene(2));
	}

	LineBreak taskStrLineBreak;
	/**
	 * 获取一个随机任务
	 * @return 任务id
	 */
	public int getNewTaskId(){
		// Level bands pick the pool: 14 or below uses pool 0, 15–24 pool 1, 25–34 pool 2, 35–40
		// pool 3, and above 40 pool 4.
		int levelTask=ContextConfigure.GAMELEVEL;
		int[] curentLevelTasks=FishTask.TASKIDS[0];
		if(levelTask<=14){
			curentLevelTasks=FishTask.TASKIDS[0];
		}else if(levelTask>=15 && levelTask<=24){
			curentLevelTasks=FishTask.TASKIDS[1];
		}else if(levelTask>=25 && levelTask<=34){
			curentLevelTasks=FishTask.TASKIDS[2];
		}else if(levelTask>=35 && levelTask<=40){
			curentLevelTasks=FishTask.TASKIDS[3];
		}else{
			curentLevelTasks=FishTask.TASKIDS[4];
		}
        DBUtil db=new DBUtil();
        int[] userCompleteTask=db.getLastThreeCompletedTasks();
        ArrayList<Integer> canUseTask=new ArrayList<Integer>();
        for(int i=0;i<curentLevelTasks.length;i++){
        	int currentTask=curentLevelTasks[i];
        	boolean canAdd=true;
        	// Task ids 59–62 stay out unless FishHaiTun.isBuy is set, and ids 55–58 unless
        	// FishHeTun.isBuy is set.
        	if(!FishHaiTun.isBuy && (currentTask==59 || currentTask==60 || currentTask==61 || currentTask==62)){//未购买海豚时排除海豚任务
        		canAdd=false;
        	}
        	if(!FishHeTun.isBuy && (currentTask==55 || currentTask==56 || currentTask==57 || currentTask==58)){//未购买河豚时排除河豚任务
        		canAdd=false;
        	}
        	// Also drops any task id returned by getLastThreeCompletedTasks; the loop stops early
        	// once canAdd is false.
        	for(int j=0;canAdd && j<userCompleteTask.length;j++){
        		if(currentTask==userCompleteTask[j]){//排除最近完成的任务
        			canAdd=false;
        		}
        	}
        	if(canAdd){
        		canUseTask.add(currentTask);
        	}
        }
        
        Log.e("tasklog", "task success");
        	// Math.random() is in [0,1), so the index runs from 0 to size-1 with equal odds; with
        	// 5 candidates, 0.87 gives index 4.
        	int index = (int)(Math.random()*canUseTask.size());
        	return canUseTask.get(index);
    }
	/**
	 * 获取重置任务所需要角币的费用
	 * @return
	 */
	public static int refreshTaskNeedCoins(){
		// Level 14 or below costs 110, 15–24 cost 210, 25–34 cost 250, and 35 or above cost 320;
		// level 20, for example, gives 210.
		int i=taskNeedCoins[0];
		int levelTask=ContextConfigure.GAMELEVEL;
		if(levelTask<=14){
			i=taskNeedCoins[0];
		}else if(levelTask>=15 && levelTask<=24){
			i=taskNeedCoins[1];
		}else if(levelTask>=25 && levelTask<=34){
			i=taskNeedCoins[2];
		}else if(levelTask>=35){
			i=taskNeedCoins[3];
		}
		return i;
	}
	
	
	/**
	 * (non-Javadoc)
	 * @see org.cocos2d.layers.CCLayer#onExit()
	 */
	@Override
	public void onExit() {
		Log.i("task-----------", "onExit");
		// Null when the cooldown branch was built, since the LineBreak is only created in the task
		// branch.
		if(taskStrLineBreak!=null){
			taskStrLineBreak.release();
		}
		super.onExit();
	}
	
}
