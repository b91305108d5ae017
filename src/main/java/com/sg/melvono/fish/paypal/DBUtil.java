/*
 * Keeps the game's local state in one SQLite database named fish, opened through an Android
 * SQLiteOpenHelper at schema version 1. It holds pending payment orders in two tables, play-level
 * actions queued as string arrays, a single user row of level, experience and item counts, pets,
 * shop achievements and accepted tasks. onCreate makes only the fish_coin_get table, so the caller
 * must run the matching init method before any other table is read or written. Each public method
 * opens the helper's database, does its work and closes it in a finally block, so no connection is
 * held between calls. Errors are caught and logged, and callers get defaults such as empty lists,
 * null, zero or false instead of exceptions.
 */
package com.sg.melvono.fish.paypal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.sg.melvono.fish.FishTaskScreen;
import com.sg.melvono.fish.achieve.AchieveDomain;
import com.sg.melvono.fish.achieve.FishOrder;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.pet.PetDomain;
import com.sg.melvono.fish.util.Connection;
import com.sg.melvono.fish.util.ContextConfigure;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.cocos2d.nodes.CCDirector;

public class DBUtil extends SQLiteOpenHelper {
	/**
	 * Database file name that both constructors pass to SQLiteOpenHelper; every table in this
	 * class lives in this one file.
	 */
	private static String DATABASE_NAME = "fish"; //数据库名称

	private static String TABLE_NAME_ORDER = "fish_order"; //表名称
	public static String TABLE_NAME_USERACHIEVE = "fish_user_achieve"; //表名称
	private static String TABLE_NAME_USERTASK = "fish_user_task"; //任务列表
	public static String TABLE_NAME_PET = "fish_user_pet";
	public static String TABLE_NAME_USER = "fish_user_information";
	
	/**
	 * Newer order table; besides the fish_coin_get columns it also stores payflat, currency and
	 * the phone number read at insert time.
	 */
	public static String TABLE_NAME_ORDER_NEW = "fish_order_new";
	/**
	 * Queue of play-level actions: insertPlayLevelAction writes rows, getIncompletePlayLevelAction
	 * reads them back as arrays and deletePlayLevelAction empties the table.
	 */
	public static String TABLE_NAME_PLAY_LEVEL = "fish_order_playLevel";
	
	
	/**
	 * Takes its Context from the cocos2d director's activity, so the director must already have an
	 * activity attached when this runs.
	 */
	public DBUtil() {
		super(CCDirector.sharedDirector().getActivity(), DATABASE_NAME, null,
				1);
	}

	
	public DBUtil(Context con) {
		super(con, DATABASE_NAME, null, 1);
	}
	
	
	/**
	 * Left empty because the version passed to super is fixed at 1; columns added later come from
	 * the ALTER TABLE statements in initUsersInformation.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Only this order table is created when the database file is first made; insertOrder,
		// getIncompleteOrders and updateOrderByOid refer to it by its literal name.
		String table2sql = "CREATE TABLE  fish_coin_get  (oid INTEGER PRIMARY KEY AUTOINCREMENT,orderid varchar(255) ,coin INTEGER , money float(5,2),itemname varchar(20) ,complete INTEGER)";
		
		db.execSQL(table2sql);
	}
	
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}
	
	/**
	 * Both CREATE statements share one try block. If the achievement table already exists, its
	 * CREATE throws, the task table CREATE is skipped as well, and only a stack trace is printed.
	 */
	public void initAchieveDB(){
		SQLiteDatabase db = this.getWritableDatabase();
        try {
        	String table3sql = "CREATE TABLE  " + this.TABLE_NAME_USERACHIEVE + " (oid INTEGER PRIMARY KEY AUTOINCREMENT,sysid INTEGER,type INTEGER,completeTime long )";
        	db.execSQL(table3sql);
    		
    		String table4sql = "CREATE TABLE  " + this.TABLE_NAME_USERTASK + " (oid INTEGER PRIMARY KEY AUTOINCREMENT,taskid INTEGER,acceptTime long,completeTime long,isComplete INTEGER )";
    		db.execSQL(table4sql);
        }catch(Exception e){
        	e.printStackTrace();
        }finally{
        	if(db!=null){
				db.close();
			}
        }
	}
	
	
	/**
	 * 创建新的订单表
	 */
	public void initNewOrderDB(){
		// As with the other init methods, a second call fails on the existing table, and the
		// exception is only printed.
		SQLiteDatabase db = this.getWritableDatabase();
        try {
        	String table3sql = "CREATE TABLE  " + this.TABLE_NAME_ORDER_NEW + "  (oid INTEGER PRIMARY KEY AUTOINCREMENT,orderid varchar(255) ,coin INTEGER , money float(5,2),itemname varchar(20) ,complete INTEGER,payflat INTEGER,currency INTEGER, phoneNumber varchar(20))";
        	db.execSQL(table3sql);
        }catch(Exception e){
        	e.printStackTrace();
        }finally{
        	if(db!=null){
				db.close();
			}
        }
	}
	
	/**
	 * 插入新的订单数据
	 * @param orderid
	 * @param coin
	 * @param money
	 * @param itemname
	 */
	public void insertNewOrder(String orderid,int coin,float money,String itemname,int payflat,int currency){
		// complete starts at 0, so getIncompleteNewOrders returns this row until
		// updateNewOrderByOid sets it to 1.
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			ContentValues content = new ContentValues();
			content.put("orderid", orderid);
			content.put("coin", coin);
			content.put("money", money);
			content.put("itemname", itemname);
			content.put("complete", 0);
			content.put("payflat", payflat);
			content.put("currency", currency);
			content.put("phoneNumber", Connection.getPhoneNumber());
			db.insert(TABLE_NAME_ORDER_NEW, null, content);
		} catch (Exception e) {
			Log.v(getClass().getName(), "err", e);
		} finally {
			db.close();
		}
	}
	
	/**
	 * 获得没完成的订单
	 * @return
	 */
	public ArrayList getIncompleteNewOrders() {
		SQLiteDatabase db = this.getWritableDatabase();
		ArrayList<FishOrder> dbList = new ArrayList<FishOrder>();
		Cursor result = null;
		try {
			String sql = "select oid,orderid,coin,money,itemname,payflat,currency,phoneNumber from "
					+ TABLE_NAME_ORDER_NEW + " where complete=0";
			result = db.rawQuery(sql, null);
			// The loop uses moveToFirst and isAfterLast, so an empty result skips the loop and an
			// empty list is returned.
			result.moveToFirst();
			while (result.isAfterLast() == false) {
				FishOrder ord = new FishOrder();
				int sysid = result.getInt(0);
				String orderid = result.getString(1);
				int coin = result.getInt(2);
				float money = result.getFloat(3);
				String itemname = result.getString(4);
				int payflat = result.getInt(5);
				int currency = result.getInt(6);
				// The cursor advances only after all values for this row are read; the setters
				// below use the saved locals. The phoneNumber column is selected but not copied
				// onto the order.
				result.moveToNext();
				ord.setOid(sysid);
				ord.setOrderid(orderid);
				ord.setCoin(coin);
				ord.setMoney(money);
				ord.setItemname(itemname);
				ord.setPayflat(payflat);
				ord.setCurrency(currency);
				dbList.add(ord);
			}
			// If the query fails, the catch still returns the list, holding whatever rows were
			// read before the exception.
			return dbList;
		} catch (Exception e) {
			Log.v(getClass().getName(), "err", e);
			return dbList;
		} finally {
			if (result != null) {
				result.close();
			}
			db.close();
		}
	}
	
	/**
	 * 完成后就更新状态值
	 */
	public void updateNewOrderByOid(int oid) {
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			// oid is an int concatenated directly into the where clause, so no selection arguments
			// are passed.
			String whereSql = "oid=" + oid;
			ContentValues content = new ContentValues();
			content.put("complete", 1);
			db.update(TABLE_NAME_ORDER_NEW, content, whereSql, null);
		} catch (Exception e) {
			Log.v(getClass().getName(), "err", e);
		} finally {
			db.close();
		}
	}
	
	/**
	 * 玩关动作参数
	 */
	public void initPlayLevelActionDB(){
		SQLiteDatabase db = this.getWritableDatabase();
        try {
        	String table3sql = "CREATE TABLE  " + this.TABLE_NAME_PLAY_LEVEL + "  (oid INTEGER PRIMARY KEY AUTOINCREMENT,actionType INTEGER ,param41 INTEGER , param42 INTEGER,param43 INTEGER,param44 INTEGER,param45 INTEGER, userId varchar(20), time varchar(50))";
        	db.execSQL(table3sql);
        }catch(Exception e){
        	e.printStackTrace();
        }finally{
        	if(db!=null){
				db.close();
			}
        }
	}
	
	/**
	 * 插入当前行为
	 * @param actionType
	 * @param param41
	 * @param param42
	 * @param param43
	 * @param param44
	 * @param param45
	 */
	public void insertPlayLevelAction(int actionType,int param41,int param42,int param43,int param44,int param45){
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			ContentValues content = new ContentValues();
			content.put("actionType", actionType);
			content.put("param41", param41);
			content.put("param42", param42);
			content.put("param43", param43);
			content.put("param44", param44);
			content.put("param45", param45);
			// The user id comes from the static ContextConfigure.PLAYLEVEL_USERID at insert time,
			// not from a parameter.
			content.put("userId", ContextConfigure.PLAYLEVEL_USERID);
			// The time is stored as text in the pattern yyyy-MM-dd-HH-mm-ss, formatted in the
			// device's default time zone.
			SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd-HH-mm-ss");    
			Date curDate = new Date(System.currentTimeMillis());
			String time = formatter.format(curDate);
			content.put("time", time);
			db.insert(TABLE_NAME_PLAY_LEVEL, null, content);
		} catch (Exception e) {
			Log.v(getClass().getName(), "err", e);
		} finally {
			db.close();
		}
	}
	
	/**
	 * 获得缓存的玩关动作
	 * @return
	 */
	public ArrayList getIncompletePlayLevelAction() {
		SQLiteDatabase db = this.getWritableDatabase();
		ArrayList<String[]> dbList = new ArrayList<String[]>();
		Cursor result = null;
		try {
			// There is no where clause, so every queued row is returned; the table is emptied only
			// by deletePlayLevelAction.
			String sql = "select oid,actionType,param41,param42,param43,param44,param45,userId,time from "
					+ TABLE_NAME_PLAY_LEVEL;
			result = db.rawQuery(sql, null);
			result.moveToFirst();
			while (result.isAfterLast() == false) {
				// Each row becomes a fixed 61-slot string array; the loop sets slots with no
				// assigned value to the empty string, so no slot is left null.
				String[] action = new String[61];
				int oid = result.getInt(0);
				int actionType = result.getInt(1);
				int param41 = result.getInt(2);
				int param42 = result.getInt(3);
				int param43 = result.getInt(4);
				int param44 = result.getInt(5);
				int param45 = result.getInt(6);
				String userId = result.getString(7);
				String time = result.getString(8);
				result.moveToNext();
				// Slot layout: 0 is "4", 1 is "1", 2 the row oid, 3 the stored insert time, 4 to 7
				// the IMEI, phone model, channel and client version, 9 the sign, 10 the game
				// level, 11 the time of this read, 40 to 44 param41 to param45, and 60 actionType;
				// slot 8 and all others are empty. For a row with oid 5 and param41 7, slot 2 is
				// "5" and slot 40 is "7".
				for(int i=0;i<action.length;i++){
					if(i==0){
						action[i]="4";
					}else if(i==1){
						action[i]="1";
					}else if(i==2){
						action[i]=oid+"";
					}else if(i==3){
						action[i]=time;
					}else if(i==4){
						action[i]=Connection.getImei();
					}else if(i==5){
						action[i]=Connection.getPhoneModel();
					}else if(i==6){
						action[i]=ContextConfigure.CHANNEL;
					}else if(i==7){
						action[i]=ContextConfigure.CLIENT_VERSION;
					}else if(i==9){
						action[i]=ContextConfigure.APK_SIGN;
					}else if(i==10){
						action[i]=ContextConfigure.GAMELEVEL+"";
					}else if(i == 11){
						// Unlike slot 3, this stamp is taken when the queue is read, so the two
						// times can differ.
						SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd-HH-mm-ss");    
						Date curDate = new Date(System.currentTimeMillis());
						action[i]=formatter.format(curDate)+"";
					}else if(i==40){
						action[i]=param41+"";
					}else if(i==41){
						action[i]=param42+"";
					}else if(i==42){
						action[i]=param43+"";
					}else if(i==43){
						action[i]=param44+"";
					}else if(i==44){
						action[i]=param45+"";
					}else if(i==60){
						action[i]=actionType+"";
					}else{
						action[i]="";
					}
				}
				dbList.add(action);
			}
			return dbList;
		} catch (Exception e) {
			Log.v(getClass().getName(), "err", e);
			return dbList;
		} finally {
			if (result != null) {
				result.close();
			}
			db.close();
		}
	}
	
	
	/**
	 * 把缓存删除
	 */
	public void deletePlayLevelAction(){
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes every queued action row; the table itself stays.
		String sql = "delete from " + TABLE_NAME_PLAY_LEVEL ;
		try{
			db.execSQL(sql);
		}catch(Exception e){
			Log.v(getClass().getName(), "err", e);	
		}finally{
			db.close();
		}
	}
	
	//pet start
	public void initPetDB(){
		SQLiteDatabase db = this.getWritableDatabase();
        try {
        	// id has no key or uniqueness constraint, so inserting the same pet id twice keeps
        	// both rows, and getPetInformationById reads only the first match.
        	String table3sql = "CREATE TABLE  " + this.TABLE_NAME_PET + " (id INTEGER,level INTEGER,exp INTEGER,type INTEGER )";
        	db.execSQL(table3sql);
        }catch(Exception e){
        	e.printStackTrace();
        }finally{
        	if(db!=null){
				db.close();
			}
        }
	}
	
	//user group 几种道具
	/**
	 * 用户信息 几种道具
	 */
	public void initUsersInformation(){
		// Tables that already exist get the four newer columns through ALTER TABLE; new installs
		// get a table that already has them, plus a starting row.
		boolean isExist = tabbleIsExist(TABLE_NAME_USER);
		if(isExist){//存在表
			SQLiteDatabase db = this.getWritableDatabase();
	        try {
	        	String sql = "alter table fish_user_information add lightning Integer";//闪电
	        	String sql1 = "alter table fish_user_information add bak1 Integer";//空
	        	String sql2 = "alter table fish_user_information add bak2 Integer";
	        	String sql3 = "alter table fish_user_information add bak3 Integer";
	        	// If lightning already exists, this first ALTER throws and the outer catch prints
	        	// it; the remaining ALTERs and the update are then skipped, so only the first run
	        	// on an old table changes anything.
	        	db.execSQL(sql);
	        	db.execSQL(sql1);
	        	db.execSQL(sql2);
	        	db.execSQL(sql3);
	        	String whereSql="id=1";
	        	try {
					ContentValues content = new ContentValues();
					// Seeds the new lightning column of user row id=1 from the in-memory
					// TopLayer.prop_lightning count.
					content.put("lightning", TopLayer.prop_lightning);
					content.put("bak1", 0);
					content.put("bak2", 0);
					content.put("bak3", 0);
					
					db.update(TABLE_NAME_USER, content, whereSql,null);
				} catch (Exception e) {
					Log.v(getClass().getName(), "err", e);
				} finally {
					try {
						db.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
	        }catch(Exception e){
	        	e.printStackTrace();
	        }finally{
	        	if(db!=null){
					db.close();
				}
	        }
		}else{//不存在表
			SQLiteDatabase db = this.getWritableDatabase();
	        try {
	        	String table3sql = "CREATE TABLE  " + this.TABLE_NAME_USER + " (id INTEGER,level INTEGER,exp INTEGER,yulei INTEGER,lunpan INTEGER,haixing INTEGER,lightning INTEGER,bak1 INTEGER,bak2 INTEGER,bak3 INTEGER  )";
	        	db.execSQL(table3sql);
	        	
	        	// insertUsersInformation opens and closes the helper's database itself; here it
	        	// seeds row id=1 with every count at zero.
	        	insertUsersInformation(1, 0, 0, 0, 0, 0, 0);
	        }catch(Exception e){
	        	e.printStackTrace();
	        }finally{
	        	if(db!=null){
					db.close();
				}
	        }
		}
	}
	/**
	 * 用户信息
	 */
	public void insertUsersInformation(int id,int level,int exp,int yulei,int lunpan,int haixing,int lightning){
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			ContentValues content = new ContentValues();
			// The id column is written as 1 whatever id is passed, which matches the id=1 filter
			// used by every read and update of this table.
			content.put("id", 1);
			content.put("level", level);
			content.put("exp", exp);
			content.put("yulei", yulei);
			content.put("lunpan", lunpan);
			content.put("haixing", haixing);
			content.put("lightning", lightning);
			content.put("bak1", 0);
			content.put("bak2", 0);
			content.put("bak3", 0);
			
			db.insert(TABLE_NAME_USER, null, content);
		} catch (Exception e) {
			Log.v(getClass().getName(), "err", e);
		} finally {
			try {
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 获得用户信息
	 * @return
	 */
	public int[] getUserInformation(){
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor result = null;
		int[] user = null;
		try {
			String wheresql = "id= 1";
			// The column order here fixes the layout of the returned array: 0 level, 1 exp, 2
			// yulei, 3 lunpan, 4 haixing, 5 lightning.
			result = db.query(true, this.TABLE_NAME_USER, new String[] {
					"level", "exp", "yulei", "lunpan", "haixing", 
					"lightning"}, wheresql, null, null, null, null,
					null);
			// Returns null rather than a zeroed array when row id=1 is missing or the query fails,
			// so callers must check for null.
			if(result.moveToNext()){
				user = new int[6];
				user[0] = result.getInt(0);
				user[1] = result.getInt(1);
				user[2] = result.getInt(2);
				user[3] = result.getInt(3);
				user[4] = result.getInt(4);
				user[5] = result.getInt(5);
			}
		} catch (Exception e) {
			Log.v(getClass().getName(), "err", e);
		} finally {
			if (null != result) {
				result.close();
			}
			if (db != null) {
				try {
					db.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return user;
	}
	
	/**
	 * 修改几种道具
	 */
	public void updateUserInformation(int level,int exp,int yulei,int lunpan,int haixing,int lightning){
		SQLiteDatabase db = this.getWritableDatabase();
		String whereSql = "id=1";
		try {
			ContentValues content = new ContentValues();
			content.put("level", level);
			content.put("exp", exp);
			content.put("yulei", yulei);
			content.put("lunpan", lunpan);
			content.put("haixing", haixing);
			content.put("lightning", lightning);
			// All six counts are overwritten together; the bak columns keep their values.
			db.update(TABLE_NAME_USER, content, whereSql,null);
		} catch (Exception e) {
			Log.v(getClass().getName(), "err", e);
		} finally {
			try {
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	//修改经验值
	public void updateCoinByService(int exp){
		SQLiteDatabase db = this.getWritableDatabase();
		if(db!=null){
			// Writes only the exp column of row id=1; the other counts keep their values.
			String whereSql = "id=1";
			try {
				ContentValues content = new ContentValues();
				content.put("exp", exp);
				db.update(TABLE_NAME_USER, content, whereSql,null);
			} catch (Exception e) {
				Log.v(getClass().getName(), "err", e);
			} finally {
				try {
					db.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 宠物
	 */
	public void insertPet(int id,int level,int exp,int type){
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			ContentValues content = new ContentValues();
			content.put("id", id);
			content.put("level", level);
			content.put("exp", exp);
			content.put("type", type);
			db.insert(TABLE_NAME_PET, null, content);
		} catch (Exception e) {
			Log.v(getClass().getName(), "err", e);
		} finally {
			db.close();
		}
	}
	
	
	public PetDomain getPetInformationById(int id){
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor result = null;
		PetDomain pet = null;
		try {
			String wheresql = "id= "+id;
			result = db.query(true, this.TABLE_NAME_PET, new String[] {
					"level", "exp","type"}, wheresql, null, null, null, null,
					null);
			// Reads only the first matching row; if no row has this id, the method returns null.
			if(result.moveToNext()){
				pet = new PetDomain();
				pet.setLevel(result.getInt(0));
				pet.setExp(result.getInt(1));
				pet.setType(result.getInt(2));
			}
		} catch (Exception e) {
			Log.v(getClass().getName(), "err", e);
		} finally {
			if (null != result) {
				result.close();
			}
			db.close();
		}
		return pet;
	}
	
	public void updatePetInformation(int id,int level,int exp){
		SQLiteDatabase db = this.getWritableDatabase();
		// Only level and exp change, and type keeps the value given to insertPet. An unknown id
		// updates zero rows without any error.
		String whereSql = "id="+id;
		try {
			ContentValues content = new ContentValues();
			content.put("level", level);
			content.put("exp", exp);
			db.update(TABLE_NAME_PET, content, whereSql,null);
		} catch (Exception e) {
			Log.v(getClass().getName(), "err", e);
		} finally {
			db.close();
		}
	}
	//pet end
	
	
	private static Map<Integer,ArrayList> useAchieve = new HashMap();
	/**
	 * 查商店得奖的话
	 * @param type
	 * @return
	 */
	public ArrayList getAchieveByType(int type){
		// The static useAchieve map caches one list per achievement type, shared by every DBUtil
		// instance. A cached list is returned as is, with no query, and callers get the same list
		// object until insertAchieve drops that type.
		ArrayList userList = useAchieve.get(type);
		if(userList==null){
			ArrayList<AchieveDomain> dbList = new ArrayList();
			AchieveDomain ach = null;
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor result = null;
			try{
				String wheresql = "type="+type;
				result = db.query(true, this.TABLE_NAME_USERACHIEVE, new String[] { "sysid","type"}, wheresql, null, null, null, null,null);
				result.moveToFirst();
				while(result.isAfterLast() == false){
					ach = new AchieveDomain();
					int sysid = result.getInt(0);
					// Only sysid is read from each row; completeTime is not selected, so these
					// cached objects carry no completion time.
					result.moveToNext();
					ach.setOid(sysid);
					ach.setType(type);
					dbList.add(ach);
				}
				// The list is cached only when the query succeeds. After an exception the partial
				// list is returned without being cached, so the next call queries again.
				useAchieve.put(type, dbList);
			}catch(Exception e){
				Log.v(getClass().getName(), "err", e);
			}finally{
				if(result!=null){
					result.close();
				}
				db.close();
			}
			userList = dbList;
		}
		return userList;
	}
	
	/**
	 * 看商店是否有得奖配置文件ID
	 * @param sysid
	 * @param type
	 * @return
	 */
	public boolean getSpeciestypeIsExit(int sysid,int type){
		// The cache is checked first, and a hit returns true without touching the database; a miss
		// falls through to the query.
		ArrayList<AchieveDomain> userList = useAchieve.get(type);
		if(userList!=null){
			for(int i=0;i<userList.size();i++){
				if(sysid == userList.get(i).getOid()){
					return true;
				}
			}
		}
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor result = null;
		boolean flag=false;
		try{
			// The query filters by sysid alone, so a row with that sysid under any type counts.
			// For example, sysid 3 stored with type 1 makes a call with type 2 return true.
			String wheresql = "sysid="+sysid;
			result = db.query(true, TABLE_NAME_USERACHIEVE, new String[] {"oid", "sysid","type"}, wheresql, null, null, null, null,null);
			int count = result.getCount();
			if(count>0){
				flag=true;
			}
		}catch(Exception e){
			Log.v(getClass().getName(), "err", e);
		}finally{
			if(result!=null){
				result.close();
			}
			db.close();
		}
		return flag;
	}
	
	/**
	 * 插入商店成就
	 */
	public void insertAchieve(int sysid,int type){
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			ContentValues content = new ContentValues();
			content.put("sysid", sysid);
			content.put("type", type);
			content.put("completeTime", System.currentTimeMillis());
			db.insert(TABLE_NAME_USERACHIEVE, null, content);
			// Drops the cached list for this type so the next getAchieveByType rereads it with the
			// new row; this runs only if insert returns without throwing.
			useAchieve.remove(type);
		} catch (Exception e) {
			Log.v(getClass().getName(), "err", e);
		} finally {
			db.close();
		}
	}
	/**
	 * 现有所有成就
	 * @return
	 */
	public ArrayList getAchieves(){
		SQLiteDatabase db = this.getWritableDatabase();
		ArrayList<AchieveDomain> dbList = new ArrayList();
		AchieveDomain ach = null;
		Cursor result = null;
		try{
			// Reads directly from the table, including completeTime, and bypasses the useAchieve
			// cache.
			String sql = "select sysid,type,completeTime from "+this.TABLE_NAME_USERACHIEVE;
			result = db.rawQuery(sql, null);
			result.moveToFirst();
			while(result.isAfterLast() == false){
				ach = new AchieveDomain();
				int sysid = result.getInt(0);
				int type = result.getInt(1);
				long time = result.getLong(2);
				result.moveToNext();
				ach.setOid(sysid);
				ach.setType(type);
				ach.setCompleteTime(time);
				dbList.add(ach);
			}
		}catch(Exception e){
			Log.v(getClass().getName(), "err", e);
		}finally{
			if(result!=null){
				result.close();
			}
			db.close();
		}
		return dbList;
	}
	
	
	/**
	 * 当前自己还没有完成的任务
	 * @return oid, taskid and isComplete
	 */
	public int[] getInCompleteTask(){
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor result = null;
		int[] task = new int[3];
		try{
			// Task status codes used across these methods: 2 is set on accept and re-accept, 1 on
			// completion, and 3 by updateFailTask. This query picks the first row in state 2 or 3.
			String wheresql = "isComplete=2 or isComplete=3";
			result = db.query(true, this.TABLE_NAME_USERTASK, new String[] {"oid", "taskid","isComplete"}, wheresql, null, null, null, null,null);
			result.moveToFirst();
			// With no such row the array stays {0, 0, 0}, so an oid of 0 means there is no open
			// task.
			if(result.isAfterLast() == false){
				task[0] = result.getInt(0);
				task[1] = result.getInt(1);
				task[2] = result.getInt(2);
			}
		}catch(Exception e){
			Log.v(getClass().getName(), "err", e);
		}finally{
			if(result!=null){
				result.close();
			}
			db.close();
		}
		return task;
	}
	/**
	 * 最近一单任务的完成时间，
	 * @return  完成时间
	 */
	public long getLastCompleteTaskTime(){
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor result = null;
		long l = 0l;
		try{
			// The order by and limit clauses travel inside the selection string; query places them
			// after WHERE, which yields the newest completed row by oid.
			String wheresql = "isComplete=1 order by oid desc limit 0,1";
			result = db.query(true, this.TABLE_NAME_USERTASK, new String[] {"oid", "taskid","completeTime"}, wheresql, null, null, null, null,null);
			result.moveToFirst();
			// Returns 0 when no task has been completed.
			if(result.isAfterLast() == false){
				l = result.getLong(2);
			}
		}catch(Exception e){
			Log.v(getClass().getName(), "err", e);
		}finally{
			if(result!=null){
				result.close();
			}
			db.close();
		}
		return l;
	}
	
	public int[] getLastThreeCompletedTasks(){
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor result = null;
		int[] task = new int[1];
		try{
			// Selects the taskid of the single newest row by oid, whatever its status; the
			// one-element array holds 0 when the table is empty.
			String sql = "select taskid from "+this.TABLE_NAME_USERTASK+ " order by oid desc limit 0,1";
			result = db.rawQuery(sql, null);
			result.moveToFirst();
			int i = 0;
			while(result.isAfterLast() == false){
				task[i++] = result.getInt(0);
				result.moveToNext();
			}
			return task;
		}catch(Exception e){
			Log.v(getClass().getName(), "err", e);
		}finally{
			if(result!=null){
				result.close();
			}
			db.close();
		}
		return task;
	}
	/**
	 * 接受任务
	 * @param taskid
	 */
	public void insertTask(int taskid){
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			ContentValues content = new ContentValues();
			content.put("taskid", taskid);
			content.put("acceptTime", System.currentTimeMillis());
			content.put("isComplete", 2);
			// insert returns the new row id as a long. It is narrowed to int and stored in
			// FishTaskScreen.acceptTaskDBId, the oid that updateCompleteTask, updateFailTask,
			// giveupTask and updateOldTask take as dbid.
			int dbid = Long.valueOf(db.insert(TABLE_NAME_USERTASK, null, content)).intValue();
			FishTaskScreen.acceptTaskDBId = dbid;
		} catch (Exception e) {
			Log.v(getClass().getName(), "err", e);
		} finally {
			db.close();
		}
	}
	
	/**
	 * 完成任务
	 */
	public void updateCompleteTask(int dbid){
		SQLiteDatabase db = this.getWritableDatabase();
		String whereSql = "oid="+dbid;
		try {
			ContentValues content = new ContentValues();
			content.put("isComplete", 1);
			// The completeTime set here is the value getLastCompleteTaskTime reads back.
			content.put("completeTime", System.currentTimeMillis());
			db.update(TABLE_NAME_USERTASK, content, whereSql,null);
		} catch (Exception e) {
			Log.v(getClass().getName(), "err", e);
		} finally {
			db.close();
		}
	}
	
	/**
	 * 失败任务
	 */
	public void updateFailTask(int dbid){
		SQLiteDatabase db = this.getWritableDatabase();
		String whereSql = "oid="+dbid;
		try {
			ContentValues content = new ContentValues();
			content.put("isComplete", 3);
			db.update(TABLE_NAME_USERTASK, content, whereSql,null);
		} catch (Exception e) {
			Log.v(getClass().getName(), "err", e);
		} finally {
			db.close();
		}
	}
	
	/**
	 * 放弃任务
	 * @param dbid
	 */
	public void giveupTask(int dbid){
		SQLiteDatabase db = this.getWritableDatabase();
		// Deletes the row outright, so it no longer counts in completedTaskNum or in any status
		// query.
		String sql = "delete from " + TABLE_NAME_USERTASK+" where oid="+dbid;
		try{
			db.execSQL(sql);
		}catch(Exception e){
			Log.v(getClass().getName(), "err", e);	
		}finally{
			db.close();
		}
	}
	
	/**
	 * 重新接任务
	 * @param dbid
	 */
	public void updateOldTask(int dbid){
		SQLiteDatabase db = this.getWritableDatabase();
		String whereSql = "oid="+dbid;
		try {
			ContentValues content = new ContentValues();
			// Reuses the existing row: acceptTime resets to now and the status returns to 2, while
			// completeTime keeps its value.
			content.put("acceptTime", System.currentTimeMillis());
			content.put("isComplete", 2);
			db.update(TABLE_NAME_USERTASK, content, whereSql,null);
		} catch (Exception e) {
			Log.v(getClass().getName(), "err", e);
		} finally {
			db.close();
		}
	}
	/**
	 * 总共完成过任务的次数
	 * @return
	 */
	public int completedTaskNum(){
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor result = null;
		int record=0;
		try{
			String wheresql = "isComplete=1";
			// Counts rows with status 1. DISTINCT over oid, the primary key, never merges rows, so
			// this is the plain count.
			result = db.query(true, this.TABLE_NAME_USERTASK, new String[] {"oid"}, wheresql, null, null, null, null,null);
			record = result.getCount();
		}catch(Exception e){
			Log.v(getClass().getName(), "err", e);
		}finally{
			if(result!=null){
				result.close();
			}
			db.close();
		}
		return record;
	}
	/**
	 * 把最近完成任务的完成时间提前两小时
	 */
	public void updateCompleteTaskTime(){
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor result = null;
		try{
			int[] task = new int[2];
			String wheresql = "isComplete=1 order by oid desc limit 0,1";
			result = db.query(true, this.TABLE_NAME_USERTASK, new String[] {"oid", "completeTime"}, wheresql, null, null, null, null,null);
			result.moveToFirst();
			if(result.isAfterLast() == false){
				task[0] = result.getInt(0);
				task[1] = result.getInt(1);
			}
			// oid starts at 1 under AUTOINCREMENT, so a task[0] still at 0 means there is no
			// completed row, and nothing is updated.
			if(task[0]>0){
				String whereSql = "oid="+task[0];
				ContentValues content = new ContentValues();
				// Sets completeTime to now minus 7,200,000 ms (2 x 60 x 60 x 1000) instead of
				// shifting the stored value, so a task finished just now reads as finished two
				// hours ago.
				content.put("completeTime", System.currentTimeMillis()-7200000l);
				db.update(TABLE_NAME_USERTASK, content, whereSql,null);
			}
		}catch(Exception e){
			Log.v(getClass().getName(), "err", e);
		}finally{
			if(result!=null){
				result.close();
			}
			db.close();
		}
	}
	
	/**
	 * 判断表是否存在
	 * @param tableName
	 * @return
	 */
	public boolean tabbleIsExist(String tableName){
		boolean result = false;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
		    db = this.getReadableDatabase(); 
		    // sqlite_master lists each table with type 'table', and the name is bound as an
		    // argument. count(*) always returns exactly one row, holding 0 when the table is
		    // absent.
		    String sql = "select count(*) as c from Sqlite_master  where type ='table' and name =?";
		    cursor = db.rawQuery(sql, new String[] { tableName });
		    if(cursor.moveToNext()){
		        int count = cursor.getInt(0);
		        if(count>0){
		            result = true;
		        }
		    }                
		} catch (Exception e) {
		    e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
			if(db!=null){
				db.close();
			}
		}
		return result;
	}
	/**
	 * 判断字段是否存在
	 * @param tableName
	 * @param column
	 * @return
	 */
	public boolean columnIsExist(String tableName, String column) {
	    boolean result = false ;
	    SQLiteDatabase db = null ;
	    Cursor cursor = null ;
	    try {
	        db = this.getReadableDatabase();
	        String sql = "select count(*) as c from Sqlite_master  where type ='table' and name =? and sql like ?";
	        // The column is matched as a LIKE substring of the table's CREATE text. A column named
	        // bak therefore also matches a table that only has bak1, and a match on the table name
	        // or a type word counts too.
	        cursor = db.rawQuery(sql, new String[] { tableName, "%" + column + "%" });
	        if (cursor.moveToNext()) {
		        int count = cursor.getInt(0);
		        if(count>0){
		            result = true;
		        }
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    }finally{
	    	if (null != cursor) {
	    	   cursor.close();
	    	}
	    	if (db != null){
	    	   db.close();
	    	}
	    }
	    return result;
	}
	
	/**
	 * 插入新的订单数据
	 * @param orderid
	 * @param coin
	 * @param money
	 * @param itemname
	 */
	public void insertOrder(String orderid,int coin,float money,String itemname){
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			ContentValues content = new ContentValues();
			content.put("orderid", orderid);
			content.put("coin", coin);
			content.put("money", money);
			content.put("itemname", itemname);
			content.put("complete", 0);
			// Writes to the fish_coin_get table made in onCreate, with complete at 0 until
			// updateOrderByOid runs; this table has no payflat, currency or phone columns.
			db.insert("fish_coin_get", null, content);
		} catch (Exception e) {
			Log.v(getClass().getName(), "err", e);
		} finally {
			db.close();
		}
	}
	
	/**
	 * 获得没完成的订单
	 * @return
	 */
	public ArrayList getIncompleteOrders() {
		SQLiteDatabase db = this.getWritableDatabase();
		ArrayList<FishOrder> dbList = new ArrayList();
		FishOrder ord = null;
		Cursor result = null;
		try {
			// Same walk as getIncompleteNewOrders, but over the five columns of fish_coin_get.
			String sql = "select oid,orderid,coin,money,itemname from fish_coin_get where complete=0";
			result = db.rawQuery(sql, null);
			result.moveToFirst();
			while (result.isAfterLast() == false) {
				ord = new FishOrder();
				int sysid = result.getInt(0);
				String orderid = result.getString(1);
				int coin = result.getInt(2);
				float money = result.getFloat(3);
				String itemname = result.getString(4);
				result.moveToNext();
				ord.setOid(sysid);
				ord.setOrderid(orderid);
				ord.setCoin(coin);
				ord.setMoney(money);
				ord.setItemname(itemname);
				dbList.add(ord);
			}
			return dbList;
		} catch (Exception e) {
			Log.v(getClass().getName(), "err", e);
			return dbList;
		} finally {
			if (result != null) {
				result.close();
			}
			db.close();
		}
	}
	
	/**
	 * 完成后就更新状态值
	 */
	public void updateOrderByOid(int oid) {
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			String whereSql = "oid=" + oid;
			ContentValues content = new ContentValues();
			content.put("complete", 1);
			// Marks the row complete so it drops out of getIncompleteOrders.
			db.update("fish_coin_get", content, whereSql, null);
		} catch (Exception e) {
			Log.v(getClass().getName(), "err", e);
		} finally {
			db.close();
		}
	}
}
