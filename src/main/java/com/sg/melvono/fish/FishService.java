/*
 * Runs as both a bound and a started service and slowly refills the player's coin balance kept in
 * shared preferences. onCreate opens the preferences and starts a once-a-second timer. The timer
 * task adds one coin every ten ticks while the static flag is set, writes the balance back, and
 * copies it to the database through the static activity reference when one is set. onCreate and
 * onStart raise the flag whenever the stored balance is below 200, and the task clears it once the
 * balance reaches 200.
 */
package com.sg.melvono.fish;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.sg.melvono.fish.paypal.DBUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 服务 
 *
 */
public class FishService extends Service {
	/**
	 * 通知的id
	 */
	public final static int NOTIFICATIONID=R.layout.notifying;
	/**
	 * log tag 类名
	 */
	private final static String TAG="FishService";
	private final String SHARE_FISH_TAG="SHARE_FISH_TAG";
	private MyBinder mBinder=new MyBinder();
	
	private SharedPreferences share;//全局信息缓存
	/**
	 * Static, so other code can read or set it; the timer task adds coins only while it is true
	 * and clears it itself at 200.
	 */
	public static boolean sysAddCoinFlag=false;//是否系统增加角币的标记
	/**
	 * 内部类：实现binder
	 *
	 */
	 public class MyBinder extends Binder{
		 /**
		  * Hands bound clients the running service instance itself.
		  */
		 FishService getService(){
			return FishService.this; 
		 }
		 
	 }
    //sevice通知工具类
     NotificationManager nm; 
     //service通知
    Notification m_Notification ;
    /****
     * 显示通知图标
     */
	public void showIcon(){
        nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);   
              
        m_Notification = new Notification();
        m_Notification.icon = R.drawable.notify;
        
        //点击通知时转移内容
        Intent m_Intent = new Intent(this, NotifyingActivity.class);  
        //主要是设置点击通知时显示内容的类
        PendingIntent pendIntent = PendingIntent.getActivity(this, 0, m_Intent, 0);
           
        m_Notification.setLatestEventInfo(getApplicationContext(), "Wow Fish", "Wow Fish", pendIntent);
        //发出通知
        nm.notify(NOTIFICATIONID, m_Notification);
	}
	Timer t;
	 public static Activity app=null;//主控程序
	public FishService(){
		
	}
	/**
	 * Tick counter for the refill; it is only advanced while sysAddCoinFlag is set.
	 */
	int t_flag=0;//角币计时标记
	TimerTask task=new TimerTask(){//TimerTask是个抽象类,实现了Runnable接口
		public void run(){
			Log.i("---------service11-------", "------service timertask-----------");
			if(sysAddCoinFlag){
				// A coin is added once t_flag reaches 10; the reset to 0 followed by the increment
				// below leaves it at 1, so later coins arrive every ten ticks, about ten seconds
				// apart.
				if(t_flag>=10){
					t_flag=0;
					Log.i("---------service22-------", "------service timertask-----------");
					// A missing key defaults to 200, which counts as a full balance, so nothing is
					// added and the flag is cleared.
					int nowCoins=share.getInt("SHARE_FISH_NOWCOIN", 200); 
					if(nowCoins<200){
						nowCoins++;
						share.edit().putInt("SHARE_FISH_NOWCOIN", nowCoins).commit();
						if(app!=null){
							DBUtil db=new DBUtil(app);
							db.updateCoinByService(nowCoins);
						}
					}else{
						sysAddCoinFlag=false;
					}
				}
				t_flag++;
			}
			
		}
	};
	
	@Override
	public void onCreate() {
		Log.i(TAG,"my service onCreate------------");   
		share=getSharedPreferences(SHARE_FISH_TAG, Context.MODE_PRIVATE);
        int nowCoins=share.getInt("SHARE_FISH_NOWCOIN", 200); 
        t=new Timer("fish");
        // Runs after 1 ms and then every 1000 ms on the Timer's own thread, not the main thread.
        t.schedule(task, 1, 1000);
        if(nowCoins<200){
        	sysAddCoinFlag=true;
        }
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.i(TAG,"my service onStart----------");
		share=getSharedPreferences(SHARE_FISH_TAG, Context.MODE_PRIVATE);
		// Restarts the ten-tick wait on every start command.
		t_flag=0;
		int nowCoins=share.getInt("SHARE_FISH_NOWCOIN", 200); 
        if(nowCoins<200){
        	sysAddCoinFlag=true;
        }
		super.onStart(intent, startId);
	}

	@Override
	public void onDestroy() {
		Log.i(TAG,"my service onDestroy----");
		if(t!=null){
			t.cancel();
		}
		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.i(TAG,"my service onUnbind---");
		return super.onUnbind(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.i(TAG,"my service onbind---");
		return mBinder;
	}
    public long getSystemTime(){
 	  return System.currentTimeMillis();
    }

}
