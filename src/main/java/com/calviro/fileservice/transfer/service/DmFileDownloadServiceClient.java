/*
 * Runs a background Android service that keeps downloads recorded in a content provider and feeds
 * them to a task manager and a thumbnail pipeline. Requests are posted with sendMessage onto a
 * dedicated handler thread, and handleMessage switches on the message type to add, reload, cancel
 * or delete tasks; thumbnail work is posted to a second thread with sendThumbnailMessage. The
 * static helpers take the service instance and use its resolver, connectivity manager and sharing
 * proxy, while taskManager, thumbnailManager and callbacks are static and so shared. onCreate must
 * run first, because it builds the managers, threads and handlers that the message and helper
 * methods use.
 */
package com.calviro.fileservice.transfer.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import com.calviro.common.db.DownloadDatabase;
import com.calviro.common.db.DownloadQuery;
import com.calviro.common.log.DmLog;
import com.calviro.common.util.TransferSettings;
import com.calviro.network.connection.service.client.DmConnectionServiceProxy;
import com.calviro.network.connection.service.client.UserStateListener;
import com.calviro.network.user.DmUserHandle;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DmFileDownloadServiceClient extends Service implements DownloadListener, ProxyCallback, UserStateListener {
	private BroadcastReceiver mediaReceiver;
	
	private DmConnectionServiceProxy connectionProxy = new DmConnectionServiceProxy("DmFileDownloadService", this, null, null, this);
	
	ConnectivityManager connectivityManager;
	/**
	 * Set in onCreate from the external storage state; it is package-visible, so other classes in
	 * this package can read or change it.
	 */
	boolean sdCardMounted;
	ServiceHandler serviceHandler;
	private HandlerThread serviceThread;
	private ThumbnailHandler thumbnailHandler;
	private HandlerThread thumbnailThread;
	
	AtomicInteger seqCounter = new AtomicInteger(0);
	/**
	 * Static, so this and thumbnailManager are replaced each time onCreate runs and are read by
	 * the static helpers without an instance.
	 */
	static DownloadTaskManager taskManager;
	static ThumbnailManager thumbnailManager;
	/**
	 * Clients registered here are told about each finished thumbnail by handleThumbnailResult when
	 * the result asks for it.
	 */
	final static RemoteCallbackList<IDmThumbDownloadServiceClientCallback> callbacks = 
			new RemoteCallbackList<IDmThumbDownloadServiceClientCallback>();
	
	private final IDmFileDownloadServiceClient.Stub binder = new ClientBinder(this);
	
	/**
	 * Outgoing cancel, progress and status messages go through this proxy; until the sharing
	 * service connects they are dropped.
	 */
	DmFileSharingServiceProxy sharingProxy = new DmFileSharingServiceProxy(this, this);

	@Override
	public void onCreate() {
		DmLog.debug("DmFileDownloadService", "onCreate()");
		
		taskManager = new DownloadTaskManager(this);
		
		// The thread must be started before getLooper is called, or there is no looper to attach
		// the handler to.
		serviceThread = new HandlerThread("DmFileDownloadService");
		serviceThread.start();
		serviceHandler = new ServiceHandler(this, serviceThread.getLooper());
		// Queues message type 5 as the first item on the service thread; it runs later, not
		// inline.
		sendMessage(5, 0, 0, null);
		
		thumbnailManager = new ThumbnailManager(this, this);
		
		thumbnailThread = new HandlerThread("thumb");
		thumbnailThread.start();
		
		thumbnailHandler = new ThumbnailHandler(this, thumbnailThread.getLooper());

		// The connectivity manager is read later by handleTaskStatus and resumeNetworkTasks to
		// gate requeuing on the active network.
		connectivityManager = (ConnectivityManager)getSystemService(Service.CONNECTIVITY_SERVICE);
		
		mediaReceiver = new MediaStateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		filter.addAction(Intent.ACTION_MEDIA_EJECT);
		// Media broadcasts carry file: URIs, so without this scheme the filter would not match
		// them.
		filter.addDataScheme("file");
		registerReceiver(mediaReceiver, filter);
		
		// Connectivity broadcasts carry no data, so they need their own filter; a filter with a
		// data scheme would not match them.
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(mediaReceiver, filter2);
		
		sdCardMounted = Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED);
		// At start-up an unmounted card is announced at once; passing false makes the broadcast
		// say "removed".
		if (!sdCardMounted) {
			broadcastSdCardState(false);
		}
		
		// Both bindings are asynchronous, so the proxies are not usable until their connections
		// arrive.
		connectionProxy.bind();
		sharingProxy.bindService();
		
		// The task manager is resumed (type 7) only when some network is already active.
		NetworkInfo network = connectivityManager.getActiveNetworkInfo();
		if (network != null) {
			sendMessage(7, 0, 0, null);
		}
	}
	
	@Override
	public void onDestroy() {
		DmLog.debug("DmFileDownloadService", "onDestroy()");
		DmLog.debug("DmFileDownloadService", "stop()");
		// Tasks are stopped before the proxies are unbound and the threads quit; quitting a looper
		// discards any messages still queued.
		taskManager.stop();
		
		thumbnailManager.shutdown();
		
		connectionProxy.unbind();
		sharingProxy.unbindService();
		
		serviceThread.quit();
		thumbnailThread.quit();
		
		unregisterReceiver(mediaReceiver);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		DmLog.info("DmFileDownloadService", "Received start id " + startId + ": " + intent);
        // START_STICKY asks the system to recreate the service after it is killed, then with a
        // null intent.
        return START_STICKY;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	/**
	 * arg1 carries a sequence number or status and arg2 a status; handling happens later on
	 * serviceThread, not in the caller.
	 */
	final void sendMessage(int type, int seq, int status, Object obj) {
	    Message msg = new Message();
	    msg.what = type;
	    msg.obj = obj;
	    msg.arg1 = seq;
	    msg.arg2 = status;
	    serviceHandler.sendMessage(msg);
	}
	
	final void handleMessage(int type, int seq, Object obj) {
		switch (type) {
		case 0: {
			// a new download described as JSON
			DownloadTask task = addTaskFromJson((String) obj);
			if (task != null) {
				processTask(task);
			}
			break;
		}
		case 1: {
			// Only a task not live in the manager is touched: its row is reloaded and, unless its
			// status is 0, the row is set to status 7.
			long id = (Long) obj;
			DownloadTask task = taskManager.findTaskById(id);
			if (task == null) {
				Uri uri = ContentUris.withAppendedId(DownloadDatabase.CONTENT_URI, id);
				task = getTaskByUri(uri);
				if (task != null && task.status != 0) {
					ContentValues values = new ContentValues();
					values.put("status", 7);
					getContentResolver().update(uri, values, null, null);
				}
			}
			break;
		}
		case 2: {
			long id = (Long) obj;
			// Reloads the row by id and runs it through processTask again unless its status is 0.
			DownloadTask task = getTaskByUri(ContentUris.withAppendedId(DownloadDatabase.CONTENT_URI, id));
			if (task != null && task.status != 0) {
				processTask(task);
			}
			break;
		}
		case 3: {
			long[] ids = (long[]) obj;
			Set<Long> waitingIds = new HashSet<Long>();
			for (int i = 0; i < ids.length; i++) {
				// Ids with no live task are collected and looked up in the provider below; live
				// tasks on a local network are cancelled with their owner directly.
				DownloadTask task = taskManager.lookupTaskById(ids[i]);
				if (task == null) {
					waitingIds.add(ids[i]);
				}
				if (task != null && DownloadDatabase.isLocalNetwork(task.network) && task.status != 0) {
					TransferMessage transferMessage = new TransferMessage(1);
					transferMessage.setFields(2, TransferUtils.getDeviceId(), task.key);
					sharingProxy.sendCancel(transferMessage.toJson(), task.owner);
				}
			}
			if (waitingIds.size() > 0) {
				// For ids {4, 9} where only 4 is live, 4 is handled above and this selects rows
				// for 9 whose status is not '0'.
				String sel = "status!='0' AND " + TransferUtils.buildWhereIn(waitingIds);
				Cursor cursor = getContentResolver().query(DownloadDatabase.CONTENT_URI, null, sel, null, null);
				if (cursor != null) {
					try {
						cursor.moveToFirst();
						while (!cursor.isAfterLast()) {
							DownloadTask task = new TaskCursor(cursor).toTask(this);
							task.refresh();
							if (task != null && DownloadDatabase.isLocalNetwork(task.network) && task.status != 0) {
								TransferMessage transferMessage = new TransferMessage(1);
								transferMessage.setFields(2, TransferUtils.getDeviceId(), task.key);
								sharingProxy.sendCancel(transferMessage.toJson(), task.owner);
							}
							cursor.moveToNext();
						}
					} finally {
						cursor.close();
					}
				}
			}
			// Every id is deleted and the acknowledgement is sent with res 0, whether or not any
			// cancel was sent.
			getContentResolver().delete(DownloadDatabase.CONTENT_URI, TransferUtils.buildWhereIds(ids), null);
			Intent cmdAck = new Intent();
			cmdAck.setAction("com.example.fileshare.download.CMD_ACK");
			cmdAck.putExtra("seq", seq);
			cmdAck.putExtra("res", 0);
			sendBroadcast(cmdAck);
			break;
		}
		case 5: {
			processTask((DownloadTask) obj);
			break;
		}
		case 6: {
			taskManager.start();
			break;
		}
		case 7: {
			taskManager.resume();
			break;
		}
		case 8: {
			TransferMessage tb = (TransferMessage) obj;
			// Looks first at live tasks, then at stored rows for that device and key, and deletes
			// the matching row.
			DownloadTask task = taskManager.findTaskByDeviceKey(tb.getDevice(), tb.getKey());
			if (task == null) {
				task = getTaskByDeviceKey(tb.getDevice(), tb.getKey());
				if (task != null) {
					task.refresh();
				}
			}
			if (task != null) {
				Uri uri = ContentUris.withAppendedId(DownloadDatabase.CONTENT_URI, task.id);
				getContentResolver().delete(uri, null, null);
			}
			break;
		}
		default:
			break;
		}
	}
	
	static void handleThumbnailResult(DmFileDownloadServiceClient client, int result, ThumbnailResult tb) {
		if (tb.notifyClients) {
			try {
				// beginBroadcast has to be paired with finishBroadcast, which is kept outside the
				// try so it also runs after a caught exception.
				int count = callbacks.beginBroadcast();
				for (int i = 0; i < count; i++) {
					try {
						callbacks.getBroadcastItem(i).onThumbDownloaded(tb.path, tb.url, result);
					} catch (RemoteException e) {
					}
				}
			} catch (Exception e) {
				DmLog.error("DmFileDownloadService", e.toString());
			}
			callbacks.finishBroadcast();
		}
		thumbnailManager.remove(tb);
		// Only on result 0 is the cached path copied into each waiting task and its row's
		// thumbcache column.
		if (result == 0) {
			// remember the cached thumbnail for every task waiting on it
			for (DownloadTask task : (List<DownloadTask>) tb.tasks) {
				task.thumbPath = tb.path;
				ContentValues values = new ContentValues();
				values.put("thumbcache", tb.path);
				client.getContentResolver().update(task.contentUri, values, null, null);
			}
		}
	}
	
	static void handleTaskStatus(DmFileDownloadServiceClient client, int status, DownloadTask task) {
		// Every status except 20 sends the owner a message carrying the task's current status.
		if (status != 20) {
			TransferMessage transferMessage = new TransferMessage(1);
			transferMessage.setFieldsWithStatus(3, TransferUtils.getDeviceId(), task.key, task.status);
			client.sharingProxy.sendCancel(transferMessage.toJson(), task.owner);
		}
		switch (status) {
		case 0: {
			taskManager.remove(task);
			JSONObject object = new JSONObject();
			try {
				object.put("owner", task.owner);
				object.put("device", TransferUtils.getDeviceId());
				object.put("receiver", TransferUtils.getDeviceId());
				object.put("category", task.category);
				object.put("url", task.downloadUrl);
				// The network field is included only when it is non-zero.
				if (task.network != 0) {
					object.put("network", task.network);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			client.sharingProxy.sendProgress(object.toString(), task.filePath, task.totalBytes);
			break;
		}
		case 1:
			taskManager.remove(task);
			// A failed task is requeued only while shouldRetry accepts its retry state.
			if (TransferUtils.shouldRetry(task.retryState)) {
				taskManager.enqueue(task);
			}
			break;
		case 10:
		case 11:
		case 12: {
			taskManager.remove(task);
			// Local-network tasks bypass the connectivity check and are requeued only while their
			// owner is online.
			if (DownloadDatabase.isLocalNetwork(task.network)) {
				if (TransferUtils.isOwnerOnline(task.owner)) {
					taskManager.enqueue(task);
				}
				break;
			}
			NetworkInfo network = client.connectivityManager.getActiveNetworkInfo();
			// Requeuing needs an active network, and on Wi-Fi also needs Wi-Fi transfer allowed.
			if (network != null && (network.getType() != ConnectivityManager.TYPE_WIFI
					|| TransferSettings.isWifiTransferAllowed())) {
				// Status 11 is requeued only on Wi-Fi, 10 on any allowed network and 12 never
				// here; for example, 11 on mobile data enters this block but breaks without
				// enqueueing.
				if (status == 11) {
					if (network.getType() == ConnectivityManager.TYPE_WIFI) {
						taskManager.enqueue(task);
					}
					break;
				}
				if (status == 10) {
					taskManager.enqueue(task);
				}
			}
			break;
		}
		default:
			// Any other status only drops the task from the manager.
			taskManager.remove(task);
			break;
		}
	}
	
	/**
	 * Stored rows for the device with status 1 are reprocessed synchronously on the caller's
	 * thread through handleMessage type 5, not posted.
	 */
	static void resumeUserTasks(DmFileDownloadServiceClient client, String device) {
		DownloadDatabase db = new DownloadDatabase(client.getContentResolver());
		DownloadQuery query = new DownloadQuery();
		query.begin();
		query.device(device);
		query.and();
		query.status(1);
		Cursor cursor = db.query(query, DownloadDatabase.CONTENT_URI);
		if (cursor != null) {
			try {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					client.handleMessage(5, 0, new TaskCursor(cursor).toTask(client));
					cursor.moveToNext();
				}
			} finally {
				cursor.close();
			}
		}
	}
	
	/**
	 * Passing true makes the broadcast say "full"; false says "removed".
	 */
	static void postSdCardState(DmFileDownloadServiceClient client, boolean full) {
		client.broadcastSdCardState(full);
	}
	
	private void processTask(DownloadTask task) {
		// thumbPath must be non-null here; an existing cached thumbnail skips the thumbnail thread
		// entirely.
		if (task.thumbPath.length() > 0 && new File(task.thumbPath).exists()) {
			taskManager.enqueue(task);
		} else {
			ThumbnailResult tb = new ThumbnailResult();
			tb.path = TransferUtils.getThumbPath(task.url);
			tb.url = task.url;
			tb.network = task.network;
			// With no thumbnail path no thumbnail work is queued; with one, type 100 is used for
			// an existing file and 101 for a missing one.
			if (tb.path != null) {
				File thumbFile = new File(tb.path);
				tb.tasks.add(task);
				if (thumbFile.exists()) {
					sendThumbnailMessage(100, 0, tb);
				} else {
					sendThumbnailMessage(101, 0, tb);
				}
			}
			// The task is enqueued whether or not its thumbnail is ready.
			taskManager.enqueue(task);
		}
	}
	
	private void broadcastSdCardState(boolean full) {
		Intent intent = new Intent();
		intent.setAction("com.example.fileshare.download.SDCARD");
		if (full) {
			intent.putExtra("sdinfo", "full");
		} else {
			intent.putExtra("sdinfo", "removed");
		}
		sendBroadcast(intent);
	}
	
	private DownloadTask addTaskFromJson(String json) {
		String thumbUrl = "";
		String pkg_name = null;
		String title = "";
		String url = null;
		JSONObject object = null;
		String category = "";
		String owner = null;
		long size = -1;
		int ver_code = -1;
		int net = 0;
		String version = "";
		String path = "";
		try {
			object = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
			DmLog.error("DmFileDownloadService", "new -- json error");
			return null;
		}
		try {
			// url and thumb_url are required, since getString throws when a key is absent; every
			// other key falls back to its default.
			url = object.getString("url");
			if (object.has("size")) {
				size = object.getLong("size");
			}
			thumbUrl = object.getString("thumb_url");
			if (object.has("category")) {
				category = object.getString("category");
			}
			if (object.has("title")) {
				title = object.getString("title");
			} else {
				// Without a title, the file name taken from the url is used.
				title = TransferUtils.getFileName(url);
			}
			if (object.has("network")) {
				net = object.getInt("network");
			}
			if (object.has("version")) {
				version = object.getString("version");
			}
			if (object.has("ver_code")) {
				ver_code = object.getInt("ver_code");
			}
			if (object.has("pkg_name")) {
				pkg_name = object.getString("pkg_name");
			}
			if (object.has("path")) {
				path = object.getString("path");
			}
			if (object.has("owner")) {
				owner = object.getString("owner");
			}
		} catch (JSONException e) {
			Log.e("DmFileDownloadService", e.toString());
			e.printStackTrace();
			DmLog.error("DmFileDownloadService", "new -- pares json error");
			return null;

		}
		ContentValues values = new ContentValues();
		// Network 0 needs a known user for the url, else no row is written; other networks store
		// an empty nick.
		if (net == 0) {
			DmUserHandle uh = TransferUtils.findUserByUrl(url);
			if (uh == null) {
				DmLog.error("DmFileDownloadService", "user not find");
				return null;
			}
			values.put("nick", uh.getProfile().getNickName());
		} else {
			values.put("nick", "");
		}

		values.put("category", category);
		values.put("url", url);
		values.put("thumb", thumbUrl);
		values.put("totalbytes", size);
		// On a local network the given path becomes the row's key and the file name from the url
		// becomes its path.
		if (DownloadDatabase.isLocalNetwork(net)) {
			values.put("_key", path);
			values.put("path", TransferUtils.getFileName(url));
		} else {
			values.put("path", path);
		}
		
		values.put("title", title);
		values.put("net", net);
		if (pkg_name != null) {
			String sc = DownloadDatabase.encodeAppInfo(ver_code, version, pkg_name);
			values.put("sharecount", sc);
		}
		if (owner != null) {
			values.put("device", owner);
		}
		try {
			// The sharing service is told about the new item, with date and receiver added, before
			// the row is inserted, so it is told even if the insert fails.
			object.put("date", System.currentTimeMillis());
			object.put("receiver", TransferUtils.getDeviceId());
			JSONArray jsonArr = new JSONArray();
			jsonArr.put(object);
			sharingProxy.sendStatus(jsonArr.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Uri uri = getContentResolver().insert(DownloadDatabase.CONTENT_URI, values);
		DownloadTask task = null;
		if (uri != null) {
			// The task is read back from the inserted row so it carries the provider's id and
			// defaults.
			task = getTaskByUri(uri);
		}
		return task;
	}
	
	/**
	 * arg2 is always 0 here; onThumbnailReady puts its failure flag in arg1.
	 */
	final void sendThumbnailMessage(int type, int seq, Object obj) {
	    Message msg = new Message();
	    msg.what = type;
	    msg.obj = obj;
	    msg.arg1 = seq;
	    msg.arg2 = 0;
	    thumbnailHandler.sendMessage(msg);
	}
	
	static void loadPendingTasks(DmFileDownloadServiceClient client) {
		DownloadDatabase db = new DownloadDatabase(client.getContentResolver());
		DownloadQuery query = new DownloadQuery();
		query.pending();
		query.and();
		// Each pending row is reprocessed synchronously through handleMessage type 5.
		Cursor cursor = db.query(query, DownloadDatabase.CONTENT_URI);
		if (cursor != null) {
			try {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					client.handleMessage(5, 0, new TaskCursor(cursor).toTask(client));
					cursor.moveToNext();
				}
			} finally {
				cursor.close();
			}
		}
	}
	
	static void resumeNetworkTasks(DmFileDownloadServiceClient client) {
		NetworkInfo network = client.connectivityManager.getActiveNetworkInfo();
		if (network != null && (network.getType() != ConnectivityManager.TYPE_WIFI
				|| TransferSettings.isWifiTransferAllowed())) {
			// On Wi-Fi, rows with status 6 are resumed; on any other network, rows with status 4.
			int status = network.getType() == ConnectivityManager.TYPE_WIFI ? 6 : 4;
			DownloadDatabase db = new DownloadDatabase(client.getContentResolver());
			DownloadQuery query = new DownloadQuery();
			query.begin();
			query.status(status);
			query.and();
			Cursor cursor = db.query(query, DownloadDatabase.CONTENT_URI);
			if (cursor != null) {
				try {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						client.handleMessage(5, 0, new TaskCursor(cursor).toTask(client));
						cursor.moveToNext();
					}
				} finally {
					cursor.close();
				}
			}
		}
	}
	
	static void markInterruptedTasks(DmFileDownloadServiceClient client) {
		ContentValues values = new ContentValues();
		values.put("status", 12);
		String[] args = {Integer.toString(8), Integer.toString(9)};
		// All rows in status 8 or 9 become status 12 in one update.
		client.getContentResolver().update(DownloadDatabase.CONTENT_URI, values, "status=? OR status=?", args);
	}
	
	static void scheduleNetworkCheck(DmFileDownloadServiceClient client) {
		Message msg = new Message();
		msg.what = 7;
		msg.obj = null;
		msg.arg1 = 0;
		msg.arg2 = 0;
		// Type 7 resumes the task manager; it runs after three seconds of uptime, not at once.
		client.serviceHandler.sendMessageDelayed(msg, 3000L);
	}
	
	private DownloadTask getTaskByUri(Uri uri) {
		DownloadTask task = null;
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		if (cursor != null) {
			try {
				// Only the first row is used; a null cursor or no row gives null.
				if (cursor.moveToFirst()) {
					task = new TaskCursor(cursor).toTask(this);
				}
			} finally {
				cursor.close();
			}
		}
		return task;
	}
	
	private DownloadTask getTaskByDeviceKey(String device, String key) {
		Cursor cursor = null;
		DownloadTask task = null;
		// Matches only network-0 rows with a non-zero status for this device and key, taking the
		// first.
		String sel = "net=? AND device=? AND _key=? AND status!=?";
		String[] values = new String[]{String.valueOf(0), device, key, String.valueOf(0)};
		cursor = getContentResolver().query(DownloadDatabase.CONTENT_URI, null, sel, values, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					task = new TaskCursor(cursor).toTask(this);
				}
			} finally {
				cursor.close();
			}
		}
		return task;
	}

	@Override
	public final void onThumbnailReady(ThumbnailResult tb, boolean success) {
		if (success) {
			// Both outcomes use type 100; arg1 is 0 on success and 1 on failure.
			sendThumbnailMessage(100, 0, tb);
		} else {
			sendThumbnailMessage(100, 1, tb);
		}
	}
	
	@Override
	public final void onTaskStatusChanged(DownloadTask task, int status) {
		switch (status) {
			case 2:
				// Status 2 also queues a task manager start (type 6) ahead of the status message.
				sendMessage(6, 0, 0, null);
				break;
			default:
				break;
		}
		// Callbacks only post messages, so the work runs on the service thread in arrival order.
		sendMessage(0, status, 0, task);
	}

	@Override
	public final void onUserChanged(DmUserHandle uh, int status) {
		if (status == 1) {
			// Status 1 queues type 2 and status 2 queues type 3, each with the device id; other
			// statuses are ignored.
			sendMessage(2, 0, 0, uh.getProfile().getDeviceId());
		} else if (status == 2) {
			sendMessage(3, 0, 0, uh.getProfile().getDeviceId());
		}
	}

	@Override
	public final void onMessage(String msg) {
		TransferMessage tb = TransferMessage.parse(msg);
		// Messages that fail to parse or carry a non-zero status are dropped.
		if (tb != null && tb.getStatus() == 0) {
			switch (tb.getType()) {
			case 2:
				sendMessage(1, 8, 0, tb);
				break;
			default:
				break;
			}
		}
	}

}
