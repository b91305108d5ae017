package com.sg.melvono.fish.task;

import com.sg.melvono.fish.FishActivity;
import com.sg.melvono.fish.achieve.FishLocalAchieve;
import com.sg.melvono.fish.animation.Task;
import com.sg.melvono.fish.animation.TaskPro;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.paypal.DBUtil;
import com.sg.melvono.fish.util.SoundEngine;

import org.cocos2d.nodes.CCDirector;

public class FishTaskImpl implements FishTask{
	
	
	// current task id
	public static int currentTaskId = 0;
	// current task timer , used to compute the elapsed time
	public static int taskTimer = 0;
	
	// catch fishes number
	public static int taskCatchFishesNum = 0;
	// the fish type that to be catched
	public static int taskCatchFishesType = 0;
	
	// task type
	public static boolean taskType = false;
	
	// paying task
	public static int accepteTaskId = 0;
	
	// compute last time
	public static int taskLastTime = 0;
	
	// accept new task, need insert db task
	@Override
	public void acceptNew(int taskid) {
		String[] task = FishTask.task[taskid-1];
		
		// set current data
		currentTaskId = taskid;
		taskCatchFishesType = Integer.valueOf(task[10]);
		taskCatchFishesNum = 0;
		taskType = task[3].equals("time") ;
		((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).setTaskCatchFishes(currentTaskId);
		((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).setTaskFishPic();
		
		if(task[3].equals("time")){
			taskLastTime = Integer.valueOf(task[12]);
		}
		
		// insert task to db
		DBUtil db = new DBUtil();
		db.insertTask(taskid);
	}

	// accept old task
	@Override
	public void acceptOld(int taskid,int taskDBid) {
		String[] task = FishTask.task[taskid-1];
		
		// set current data
		currentTaskId = taskid;
		taskCatchFishesType = Integer.valueOf(task[10]);
		taskCatchFishesNum = 0;
		taskType = task[3].equals("time") ;
		((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).setTaskCatchFishes(currentTaskId);
		((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).setTaskFishPic();
		
		if(task[3].equals("time")){
			taskLastTime = Integer.valueOf(task[12]);
		}
		
		// update task in db
		DBUtil db = new DBUtil();
		db.updateOldTask(taskDBid);
		
	}

	// task be failed 
	@Override
	public void fail(int taskDBid) {
		currentTaskId = 0;
		taskTimer = 0;
		taskType = false;
		
		//  update db
		DBUtil  db = new DBUtil();
		db.updateFailTask(taskDBid);
	}

	// task be given up	
	@Override
	public void giveup(int taskDBid) {
		currentTaskId = 0;
		taskTimer = 0;
		taskCatchFishesNum = 0;
		taskType = false;

		// update task title
		((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).setTaskGiveup();
		
		// update db
		DBUtil db = new DBUtil();
		db.giveupTask(taskDBid);
	}

	// task complete give gold
	@Override
	public void complete(int awardGolds ,int taskDBid, String awardType) {
		currentTaskId = 0;
		taskTimer = 0;
		taskCatchFishesNum = 0;
		taskType = false;
		// free the paying task id
		accepteTaskId = 0;
		
		// show task complete syb page
		((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).setTaskComplete();
		
		// rise award
		if( awardType.equals("1")){
			SoundEngine.playMusic(12);
			((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).addCoinBy(awardGolds, 2, 1);
			Task t = new Task();
			t.getAward(((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)),awardGolds); 
        	
		} else {
			if( awardType.equals("2")){
				// 轮盘
				TopLayer.prop_lunpan += awardGolds;
			} else if( awardType.equals("3")){
				// 闪电
				TopLayer.prop_lightning += awardGolds;
			} else if( awardType.equals("4")){
				// 海星
				TopLayer.prop_starfish += awardGolds;
			} else if( awardType.equals("5")){
				// 鱼雷
				TopLayer.prop_yulei += awardGolds;
			}
			
			TaskPro t = new TaskPro();
			t.proAward(((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)),awardGolds,awardType);
		}
		
		// set the db data
		DBUtil db = new DBUtil();
		db.updateCompleteTask(taskDBid);
		
		FishLocalAchieve.achieve2(26,(new DBUtil()).completedTaskNum());
	}

	@Override
	public void reset(int taskDBid) {
		
		currentTaskId = 0;
		taskTimer = 0;
		taskCatchFishesNum = 0;
		taskType = false;
		// free the paying task id
		accepteTaskId = 0;

		// reload task title
		((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).setTaskGiveup();
		
		// update db
		DBUtil db = new DBUtil();
		db.giveupTask(taskDBid);
		
		
	}

}
