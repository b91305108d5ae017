/*
 * Runs as an Android service that keeps a shared pool of file entries among connected devices,
 * acting either as the host that holds subscribers or as a client subscribed to one host. Incoming
 * text arrives through onMessageReceived, is parsed into an FspMessage and routed by
 * handleFspMethod and handleNotify, which edit the category-grouped pool via updatePoolList, relay
 * changes with notifyPeersOnPoolChange and stream initial pool snapshots in ACK-paced batches.
 * Transfers are recorded in a sharing log and a download log, exchanged between devices as
 * numbered history and later uploaded through LogUploader. Most of this state lives in static
 * fields guarded by single-permit semaphores, and UI clients hear about changes through
 * dispatchCallback. onCreate must run first to reset that state and bind the helper services.
 */
package com.calviro.fileservice.sharing.service;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.calviro.common.log.DmLog;
import com.calviro.common.util.DeviceInfo;
import com.calviro.common.util.LocationFix;
import com.calviro.fileservice.transfer.service.IDmFileDownloadServiceClient;
import com.calviro.fileservice.transfer.service.IDmThumbDownloadServiceClientCallback;
import com.calviro.network.connection.service.IDmConnectionService;
import com.calviro.network.connection.service.IDmConnectionServiceCallback;
import com.calviro.network.connection.service.client.ConnectionServiceListener;
import com.calviro.network.connection.service.client.DmConnectionServiceProxy;
import com.calviro.network.upload.LogUploader;
import com.calviro.network.user.DmProfile;
import com.calviro.network.user.DmUserHandle;
import com.calviro.network.user.LocationTracker;
import com.calviro.network.user.UserRelation;
import com.calviro.network.user.UserRole;
import com.calviro.network.user.directory.UserDirectory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Semaphore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DmFileSharingServiceClient extends Service implements ConnectionServiceListener {

    /**
     * Pool entries as JSON objects, stored as contiguous runs per category whose bounds live in
     * categoryPointers; inserting or removing must go through the pointer helpers so the runs stay
     * aligned with the list.
     */
    static List poolList = new ArrayList(0);  
    /**
     * On a host, the devices subscribed to its pool; on a client, the host is added here once its
     * SUBSCRIBE is acknowledged, and sendNextBatchToHost reads it from index 0.
     */
    static List subscribers = new ArrayList(0);
    static List deferredList = new ArrayList(0);
    private static List pendingBatch = new ArrayList(0);
    /**
     * Per destination address, the snapshot of poolList still waiting to be sent in batches;
     * sendNextPoolBatch creates an entry on the first batch and drops it once the last one leaves.
     */
    private static HashMap pendingBatches = new HashMap();
    /**
     * Callback events raised while a broadcast was already running, kept as JSON objects with the
     * keys event, arg1 and arg2.
     */
    static List queuedCallbacks = new ArrayList(0);
    /**
     * Sharing records in order; the record at index i carries global number sharingRevision + i,
     * which is how peers line up their copies of the history.
     */
    static List sharingLog = new ArrayList(0); 
    private static List downloadLog = new ArrayList(0);
    /**
     * Maps a url to the index at which it was inserted; only its keys are consulted, to skip an
     * append whose url is already in the pool.
     */
    private static HashMap poolUrlIndex = new HashMap();
    /**
     * Holds for each category a start key "name[" and an end key "name]" with inclusive indexes
     * into poolList, both -1 while the category has no entries.
     */
    static HashMap categoryPointers = new HashMap();
    static HashMap urlCache = new HashMap();
    
	static HashMap mediaCache = new HashMap();
	static HashMap thumbCache = new HashMap();
	static HashMap fileCache = new HashMap();
	
	/**
	 * Single-permit semaphores are not reentrant, so helpers that may run while the caller already
	 * holds a lock take a flag telling them whether to acquire it.
	 */
	static Semaphore subscriberLock = new Semaphore(1);
	static Semaphore poolLock = new Semaphore(1);
    private static Semaphore downloadLogLock = new Semaphore(1);
   
    static boolean isHost = false;
    static boolean subscribed = false;
    static boolean subscribePending = false;
    private static boolean poolSyncing = false;
    
    /**
     * Only these categories receive pointer pairs; a pool entry with any other category has no
     * pointers and is not inserted into poolList.
     */
    private static final String[] categories = new String[] { "video", "image", "audio", "app", "folder"};
    
    static String localUserId;
    static String hostId;
    private static String hostName;
    
    /**
     * Sequence number put on outgoing requests; replies reuse the sequence number of the message
     * they acknowledge instead.
     */
    static int seqNo = 0;
    static long requestTimeout;
   
	/**
	 * Global number of the first record still held in sharingLog; uploading n records removes them
	 * from the list and adds n here.
	 */
	static int sharingRevision = 0;

	static boolean userLoggedIn = false;
    static Semaphore queueLock = new Semaphore(1);
    static Semaphore sharingLogLock = new Semaphore(1);
    private static Semaphore callbackLock = new Semaphore(1);
    private static boolean inCallback = false;
    
    /**
     * Outgoing FSP traffic goes through this proxy's sendMessage; this service is passed to it as
     * a ConnectionServiceListener, the interface through which onUserLoginDone and
     * onMessageReceived arrive.
     */
    DmConnectionServiceProxy connectionProxy = new DmConnectionServiceProxy("AIDLMessageService", this, null, this, null);
	static int seqCounter = 0;
   
    private static UserLoginMonitor userLoginMonitor;
 
    boolean fileDownloadBound = false;
    IDmFileDownloadServiceClient fileDownloadClient = null;
    
    boolean connectionBound = false;
    IDmConnectionService connectionService = null;
    
    IDmThumbDownloadServiceClientCallback thumbCallback = new ThumbDownloadCallback(this);
    IDmConnectionServiceCallback connectionCallback = new ConnectionServiceCallback(this);
    
    private final ServiceConnection serviceConnection = new FileServiceConnection(this);
    
    /**
     * UI clients registered through the binder; dispatchCallback broadcasts pool, push, status and
     * message events to them.
     */
    final RemoteCallbackList callbackList = new RemoteCallbackList();
    
    private final IDmFileSharingServiceClient.Stub binder = new FileSharingBinder(this);
    
    /**
     * Empties the pool, its url index, the deferred list and the three caches under the pool lock
     * where the pool is touched, and marks every category as empty.
     */
    static void resetState() {
    	try {
            poolLock.acquire();
            DmFileSharingServiceClient.poolList.clear();
			DmFileSharingServiceClient.poolUrlIndex.clear();
            poolLock.release();
        }
        catch (InterruptedException ie) {
        }
        DmFileSharingServiceClient.deferredList.clear();
        DmFileSharingServiceClient.mediaCache.clear();
        DmFileSharingServiceClient.thumbCache.clear();
        DmFileSharingServiceClient.fileCache.clear();
        // Both pointers at -1 is what the append branch of updatePoolList reads as no entry of
        // this category yet, so the first append starts a new run at the end of poolList.
        for (String type_name : categories) {
			categoryPointers.put(type_name+"[", -1);
			categoryPointers.put(type_name+"]", -1);
		}
        poolSyncing = false;
    }
    
    /**
     * Linear search by address, compared without case; returns the position or -1. Callers that
     * already hold subscriberLock pass lock false, since acquiring the single permit again would
     * block forever.
     */
    private static int indexOfSubscriber(DmUserHandle user, boolean lock) {
    	boolean bFound = false;
    	int pos = 0;
    	try {
    		if (lock)
    			subscriberLock.acquire();
        	Iterator sit = subscribers.iterator();
            while (sit.hasNext()) {
            	DmUserHandle _user = ((DmUserHandle) sit.next());
            	if (_user.getAddress().equalsIgnoreCase(user.getAddress())) {
            		bFound = true;
            		break;
            	}
            	pos++;
            }
        	if (lock)
        		subscriberLock.release();
        }
        catch (InterruptedException ie) {
        	// The found flag stays false here, so an interrupted search also reports -1.
        	pos = 0;
        }
    	return (bFound ? pos : -1);
    }
    
    /**
     * Sends one NOTIFY with the next slice of the pool to destUser and returns how many entries
     * remain. playJingle starts a new transfer by snapshotting poolList; later calls pass a
     * positive maxPoolEntries to continue. The peer's ACK of each batch drives the next call
     * through sendNextBatchToClient or sendNextBatchToHost.
     */
    private int sendNextPoolBatch(DmUserHandle destUser, boolean playJingle, int maxPoolEntries) {
        List batch = new ArrayList(0);
        String status = "";
    	
        int remainingEntries = 0;
        if (playJingle) {
        	try {
        		poolLock.acquire();
        		// Copying under poolLock fixes the content of this transfer, so pool edits made
        		// while batches are in flight do not change what this peer receives.
        		pendingBatches.put(destUser.getAddress(), new ArrayList(DmFileSharingServiceClient.poolList));
        		poolLock.release();
        	}
        	catch (InterruptedException ie) {
        	}
        }
        pendingBatch = (List) pendingBatches.get(destUser.getAddress());
        if (pendingBatch == null)
        	pendingBatch = new ArrayList(0);
        // A continuation with maxPoolEntries 0 sends nothing and returns 0, which ends the
        // transfer for that peer.
        if (playJingle || maxPoolEntries > 0) {
        	remainingEntries = pendingBatch.size();
        	if (remainingEntries > 0) {
        		int totalAttachedBytes = 0;
        		// send entries until the attached thumbnails reach 64 KB
        		do {
        			// At least one entry goes out per batch, even if its thumbnail alone is over
        			// the limit. Example: three entries with 40000-character thumbnails: this pass
        			// takes two (40000, then 80000, which reaches 65536), leaving one, so the
        			// subject is pool-list/first; the ACK triggers the next call, which sends the
        			// last one as pool-list/last.
        			JSONObject entry = (JSONObject) pendingBatch.remove(0);
        			batch.add(entry);
        			if (entry.has("thumb")) {
						try {
							String thumbData = entry.getString("thumb");
							totalAttachedBytes += thumbData.length();
						} catch (JSONException je) {
							je.printStackTrace();
						}
        			}
        			remainingEntries--;
        		} while (remainingEntries > 0 && totalAttachedBytes < 64*1024);
        		// The suffix tells the receiver where it is: /first opens a multi-batch sync,
        		// /more continues it, /last closes it, and no suffix means the whole pool fit in
        		// one message.
        		if (remainingEntries > 0)
        			status = playJingle ? "/first" : "/more";
        		else {
    				status = playJingle ? "" : "/last";
        			pendingBatch.clear();
        			pendingBatches.remove(destUser.getAddress());
        		}
        	}
        }
        if (batch.size() > 0) {
        	FspMessage fspMsg = new FspMessage(this, "NOTIFY", destUser.getAddress(), localUserId, seqNo++);
        	fspMsg.setSubject("pool-list"+status);
        	fspMsg.setContent(batch);
        	this.connectionProxy.sendMessage("FSP client", fspMsg.encode(), destUser);
			DmLog.debug("DmFileSharingServiceClient", "sendNextBatchOfPoolUpdate sends NOTIFY "+batch.size()+" initial entries, "+remainingEntries+" entries more to go."+remainingEntries);
        }
        return remainingEntries;
    }

    /**
     * Applies an append or remove from byUser to poolList and returns the entries added or
     * removed, which callers relay to other peers. A null poolListJson means a whole-device
     * operation: for remove it drops every entry owned by byUser's device in one pass, for append
     * it returns an empty list. needNotify false marks a local request, whose entries are
     * rewritten through FspMessage.localizeEntry with the loopback address before use.
     */
    private List updatePoolList(String action, DmUserHandle byUser, JSONArray poolListJson, boolean needNotify) {
        JSONObject poolItemJson;
        String url;

        List list = new ArrayList(0);
        String deviceName = byUser.getProfile().getDeviceName();
        String localDeviceName = DeviceInfo.getDeviceName();
        boolean poolSync = poolListJson == null;
        boolean append = action.equalsIgnoreCase("append");
 
		DmLog.debug("DmFileSharingServiceClient", "updatePoolList:"+deviceName+ " " +action + ", byRemote="+needNotify+", content="+(poolListJson == null ? "null" : poolListJson.toString()));

		if (poolSync && append) {
			return list;
       	}

        int i = 0;
        // With a null array the body runs once and leaves at the break below; otherwise it walks
        // every array element, and an element that fails to parse is skipped.
        while (poolSync || i < poolListJson.length()) {

        	poolItemJson = null;
        	url = null;
        	if (!poolSync)
        	{
        		try {
        			poolItemJson = poolListJson.getJSONObject(i++);
               		DmLog.debug("DmFileSharingServiceClient", "updatePoolList Line "+Integer.toString(i)+":"+poolItemJson.toString());
   					if (!needNotify) {
						FspMessage fspMsg = new FspMessage(this, "NOTIFY", "127.0.0.1", "127.0.0.1", 0);
						poolItemJson = fspMsg.localizeEntry(poolItemJson);
						DmLog.debug("DmFileSharingServiceClient", "updatePoolList Local pool " + action + " with local address = 127.0.0.1");
					}
					url = poolItemJson.getString("url");
       			}
       			catch (JSONException je) {
       				je.printStackTrace();
       				continue;
       			}
        	}
   			try {
    			poolLock.acquire();
    			if (!append) {
    				String category = null;
					Integer start = null;
					Integer end = null;
	    			if (!poolSync) { // remove entry with url of this item
	    				category = poolItemJson.getString("category");
	    				// Removal only scans the run of the entry's own category; if that category
	    				// is empty or unknown, start or end stays null and nothing is removed.
	    				start = (Integer) categoryPointers.get(category+"[");
	    				if (start != null) {
	    		    		DmLog.debug("DmFileSharingServiceClient", "updatePoolList media-type:"+category+" start pointer="+start);
	    					if (start >= 0) {
		    		    		end = (Integer) categoryPointers.get(category+"]");
	    			    		DmLog.debug("DmFileSharingServiceClient", "updatePoolList media-type:"+category+" end pointer="+end);
	    					}
	    				}
	    			}
	    			else { // remove entries of device when peer leaves pool
    					// For a whole-device removal the scan covers the entire list, and each
    					// entry's category is taken from the entry itself.
    					start = 0;
    					end = DmFileSharingServiceClient.poolList.size()-1;
	    			}
	    			if (start != null && end != null && start >= 0 && end >= start) {
	    				for (int k = start; k <= end; k++) {
	        	        	JSONObject poolEntry = (JSONObject) poolList.get(k);
	        	        	boolean bSelected = false;
	        	        	// When the request names the local device, every entry in range
	        	        	// qualifies regardless of its owner.
	        	        	if (deviceName.equalsIgnoreCase(localDeviceName))
	        	        		bSelected = true;
	        	        	else if (poolEntry.getString("owner").equalsIgnoreCase(deviceName))
	        	        		bSelected = true;
	        	        	if (bSelected && (poolSync || poolEntry.getString("url").equalsIgnoreCase(url))) {
	        	        		if (poolSync)
	        	        			category = poolEntry.getString("category");
	        	        		if (removePoolEntry(category, k)) {
		        	        		DmLog.debug("DmFileSharingServiceClient", "updatePoolList remove pos=" + k + " from the pool list.");
	        	        			k--; // decrement pos because removePoolEntry() has removed 1 element 
	        	        			// end must shrink too, since the run lost one slot; example:
	        	        			// run [2,4], removing at k=3 leaves [2,3] and the next check
	        	        			// is again at k=3.
	        	        			end--;
	        	        		}
		        	    		list.add(poolEntry);
	        	        	}
	    				}
	    			}
	    			if (poolSync || i >= poolListJson.length()) {
		        		DmLog.debug("DmFileSharingServiceClient", "FSP client has "+poolList.size()+" entries in the pool list now.");
					}
    			}
    			else { // track added items by category, keep order of pool entries by category
	    			// Append inserts at the end of the category's run, growing it by one; example:
	    			// video [0,1] and image [2,3], appending a video moves image to [3,4], sets
	    			// the video end to 2 and inserts at index 2.
	    			if (!poolUrlIndex.containsKey(url) && poolItemJson != null) {
						try {
							url = poolItemJson.getString("url");
							String category = poolItemJson.getString("category");
							Integer end = null;
							Integer start = (Integer) categoryPointers.get(category+"[");
							if (start != null) {
								if (start < 0) { // no item on this media type found yet
									end = poolList.size();
									categoryPointers.put(category+"[", end); // start ptr
									start = end;
								}
								else { // open up block
									// Only other categories starting after this run's start move;
									// this run's own end pointer is bumped on the next line.
									shiftPoolPointers(category, start, 1);
									end = (Integer) categoryPointers.get(category+"]") + 1;
								}
								categoryPointers.put(category+"]", end); // end ptr
								DmLog.debug("DmFileSharingServiceClient", "Added media-type '"+category +"' pos="+end+", new range=" + "[" + start + "," + end + "]");
								poolList.add((int) end, poolItemJson);
								poolUrlIndex.put(url, end);
							}
							else {
								DmLog.error("DmFileSharingServiceClient", "Media type '"+category+"' lost its pointers of pool list on adding!");
							}
						} catch (JSONException je) {
							je.printStackTrace();
						}

	        			DmLog.debug("DmFileSharingServiceClient", "updatePoolList append 1 entry to the pool list.");
	        			list.add(poolItemJson);
	    			}
	    		}
        		poolLock.release();
        	}   			
  	     	catch (JSONException je) {
  	     			// poolLock is released here on a JSON error so the next element can acquire it
  	     			// again.
  	     			poolLock.release();
 					je.printStackTrace();
   			}
   			catch (InterruptedException ie) {
   			}
			if (poolSync)
				break;
		}
		// While a batched sync is in progress the per-batch refresh is suppressed; handleNotify
		// raises the refresh when the last batch arrives.
		if (!list.isEmpty() && !poolSyncing) {
			DmLog.debug("DmFileSharingServiceClient", "updatePoolList callback UI to refresh pool view");
			dispatchCallback(true, 0, null, 0);
		}
		DmLog.debug("DmFileSharingServiceClient", "updatePoolList Totally "+list.size()+" entries updated to the pool list.");
        return list;
    }

    /**
     * Moves records out of a log and hands them to LogUploader wrapped in one JSON envelope. With
     * bumpRevision true it works on sharingLog: startPos 0 uploads the whole log, a positive value
     * that many oldest records. With bumpRevision false it works on downloadLog: a negative
     * startPos uploads the whole log, otherwise only the record at that index. lock false is for
     * callers already holding the matching semaphore.
     */
    private static void uploadSharingLog(int startPos, boolean lock, boolean bumpRevision) {
		try {
			if (lock) {
				if (bumpRevision)
					sharingLogLock.acquire();
				else
					downloadLogLock.acquire();
			}
			JSONArray jsonArray = new JSONArray();

			boolean lastSession;
    		if (bumpRevision) {
				if (startPos == 0) {
					startPos = sharingLog.size();
					lastSession = true;
				} else {
					lastSession = false;
				}
				DmLog.debug("DmFileSharingServiceClient", "uploadSharingLog: " + startPos + " record(s).");
			}
			else if (startPos < 0) {
				startPos = downloadLog.size();
				DmLog.debug("DmFileSharingServiceClient", "uploadSharingLog: " + startPos + " record(s).");
				lastSession = true;
			}
			else {
				DmLog.debug("DmFileSharingServiceClient", "uploadSharingLog: download record#" + startPos);
				lastSession = false;
			}
			// a single download record is uploaded by its position
			boolean singleRecord = !bumpRevision && !lastSession;
    		// An empty log being emptied gives startPos 0 here, so nothing is sent.
    		if (singleRecord || startPos > 0) {
				int first = singleRecord ? startPos : 0;
				int endPos = singleRecord ? startPos : startPos - 1;
				for (int i = first; i <= endPos; i++) {
					// Records are removed as they are packed; a full upload takes index 0
					// repeatedly, while a single download record is taken at its own position.
					JSONObject jsonRecord = (JSONObject) (bumpRevision ? sharingLog.remove(0) : downloadLog.remove(lastSession ? 0 : i));
					// category and url stay on local records for matching in updateTransferRecord
					// and are dropped from the uploaded copy.
					jsonRecord.remove("category");
					jsonRecord.remove("url");
					jsonArray.put(jsonRecord);
				}
				JSONObject jsonObj = new JSONObject();
				try {
					jsonObj.put("host", bumpRevision ? hostName : DeviceInfo.getDeviceName());
					jsonObj.put("device", DeviceInfo.getDeviceName());
					jsonObj.put("session", String.valueOf(new Random().nextInt(Integer.MAX_VALUE)));
					if (bumpRevision) {
						// Example: with sharingRevision 10 and 5 records, revision is sent as "11"
						// and sharingRevision becomes 15, keeping sharingRevision + index equal to
						// each remaining record's global number.
						jsonObj.put("revision", String.valueOf(sharingRevision+1));
						sharingRevision += startPos;
						jsonObj.put("items", String.valueOf(startPos));
					}
					else {
						jsonObj.put("revision", "0");
						jsonObj.put("items", String.valueOf(lastSession ? startPos : 1));
					}
					jsonObj.put("time", String.valueOf(System.currentTimeMillis()));
					LocationFix cachedLoc = LocationTracker.getInstance().getLastLocation();
					boolean expired = false;
					if (cachedLoc != null && cachedLoc.time < System.currentTimeMillis() - 3600*1000L) {
						expired = true; // ignore locations older than one hour
					}
					// An absent or stale location is sent as an empty string rather than left out
					// of the envelope.
					if (cachedLoc == null || expired) {
						jsonObj.put("location", "");
					}
					else {
						jsonObj.put("location", cachedLoc.latitude + "," + cachedLoc.longitude);
					}
					jsonObj.put("files", jsonArray);
					LogUploader.getInstance().upload(jsonObj.toString());
					DmLog.debug("DmFileSharingServiceClient", "uploadSharingLog: done scheduling for log uploading");
				} catch (JSONException je) {
					je.printStackTrace();
				}
			}
			if (lock) {
				if (bumpRevision)
					sharingLogLock.release();
				else
					downloadLogLock.release();
			}
		}
		catch (InterruptedException ie)
		{
		}
	}

    /**
     * Handles a NOTIFY from a peer. pool-list, append and remove subjects update the pool and are
     * acknowledged; sharing-history/N merges records numbered from N into sharingLog;
     * history-update attaches a digest and duration to a matching sharing record. The ACK subject
     * is "NOTIFY/" plus the incoming subject, which the sender matches to send its next batch.
     */
    private void handleNotify(FspMessage fspMsg, DmUserHandle fromUser) {
		String method = fspMsg.getSubject();
		String addr = fspMsg.getSender();
		String sender = fspMsg.getReceiver();
		String op = null;
		if (method.startsWith("pool-list")) {
			op = "append";
			// A /first batch begins a multi-batch sync: poolSyncing stops per-batch refreshes in
			// updatePoolList, and event 0 with argument 1 tells the UI a sync has started.
			if (method.endsWith("/first")) {
				poolSyncing = true;
				dispatchCallback(true, 0, null, 1);
			}
		}
		else if (method.equalsIgnoreCase("append") || method.equalsIgnoreCase("remove")) {
			op = method;
		}
		if (op != null) {
			updatePoolList(op, fromUser, fspMsg.getContent(), true);
			
			FspMessage responseMsg = new FspMessage(this, "ACK", addr, sender, fspMsg.getSeqNo());
			responseMsg.setSubject("NOTIFY/" + method);
			connectionProxy.sendMessage("FSP client", responseMsg.encode(), fromUser);
			
			// The closing batch gets a pool event with argument 0 followed by one with argument 2,
			// and only then clears poolSyncing.
			if (method.startsWith("pool-list") && method.endsWith("/last")) {
				dispatchCallback(true, 0, null, 0);
				dispatchCallback(true, 0, null, 2);
				poolSyncing = false;
			}
		}
		else if (method.startsWith("sharing-history")) {
			int pos = method.lastIndexOf('/');
			if (pos > 0) {
				int remoteMsgSeqNo;
				try {
					// The number after the last slash is the global number of the first record in
					// the content.
					remoteMsgSeqNo = Integer.parseInt(method.substring(pos + 1));
				} catch (NumberFormatException nfe) {
					DmLog.warn("DmFileSharingServiceClient", "Invalid sharing history revision in " + method);
					remoteMsgSeqNo = -1;
				}
				if (remoteMsgSeqNo >= 0) {
		    		try {
						sharingLogLock.acquire();
						
						if (sharingRevision < 0) {
							sharingRevision = remoteMsgSeqNo;
						}
						int localStart = sharingLog.size();
						// remoteLast is chosen so that element n lands at local index i = N -
						// sharingRevision + n. Example: sharingRevision 10, three local records, N
						// 12 and two elements: remoteLast is 1, element 0 overwrites index 2 and
						// element 1, whose i equals the size 3, is appended.
						int remoteLast = sharingRevision + localStart - remoteMsgSeqNo;
		
						JSONArray jsonArray = fspMsg.getContent();
						if (jsonArray != null) {
							int n = 0;
		    				while (n < jsonArray.length()) {
		    					// n greater than remoteLast means i would lie past the end of the
		    					// list, leaving a gap, so the rest of the content is dropped.
		    					if (n > remoteLast) 
		    						break;
		    					try {
		    						JSONObject jsonObj = jsonArray.getJSONObject(n);
		    						int i = localStart - (remoteLast - n); 
		    						if (i == localStart) {
		        						sharingLog.add(jsonObj);
		        						// Both counters advance together, keeping the formula for
		        						// i valid for the next element after the list has grown.
		        						remoteLast++;
		        						localStart++;
		        						DmLog.debug("DmFileSharingServiceClient", "append Sharing Log at location "+ i);
		    						}
		    						else if (i >= 0) {
		        						sharingLog.set(i, jsonObj);
		        						DmLog.debug("DmFileSharingServiceClient", "update Sharing Log at location "+ i);
		    						}
		    						else {
		    							DmLog.warn("DmFileSharingServiceClient", "try to update Sharing Log at location "+ i);
		    						}
		    					} catch (JSONException je) {
		    						je.printStackTrace();
		    					}
		    					n++;
		    				}
		        		}
		    			sharingLogLock.release();
					}
					catch (InterruptedException ie)
					{
					}
					FspMessage responseMsg = new FspMessage(this, "ACK", addr, sender, fspMsg.getSeqNo());
					responseMsg.setSubject("NOTIFY/" + method);
					connectionProxy.sendMessage("FSP client", responseMsg.encode(), fromUser);
				}
			}
		}
		else if (method.startsWith("history-update")) {
			JSONArray jsonArray = null;
			jsonArray = fspMsg.getContent();
			try {
				// Only the first element is read; digest and duration are removed before the rest
				// is passed as the record to look up, since updateTransferRecord matches on owner,
				// device, category and url.
				JSONObject jsonObj = jsonArray.getJSONObject(0);
				if (jsonObj.has("digest") && jsonObj.has("duration")) {
					String digest = jsonObj.getString("digest");
					String duration = jsonObj.getString("duration");
					jsonObj.remove("digest");
					jsonObj.remove("duration");
					updateTransferRecord(jsonObj.toString(), digest, duration, true);
				}
			} catch (JSONException je) {
				je.printStackTrace();
			}
		}
	}

    /**
     * Moves both pointers of every other category whose run starts after pos by delta; the given
     * category is left for the caller to adjust. Example: removing index 1 from a video run [0,2]
     * moves image [3,4] to [2,3].
     */
    private static void shiftPoolPointers(String media_type, int pos, int delta) {
		for (String type_name : categories) {
			if (!type_name.equalsIgnoreCase(media_type)) {
				Integer bound = (Integer) categoryPointers.get(type_name+"[");
				if (bound > pos) {
					bound += delta;
	    			categoryPointers.put(type_name+"[", bound);	
					bound = (Integer) categoryPointers.get(type_name+"]") + delta;
	    			categoryPointers.put(type_name+"]", bound);	
				}
			}
		}
	}
    
	/**
	 * Relays a non-empty list of pool changes. A host sends NOTIFY with the action as subject to
	 * each subscriber except the host's own address and the device that made the change; a
	 * subscribed client sends one UPDATE to the host, which relays it onward. localReq decides
	 * whether subscriberLock is taken here.
	 */
	private void notifyPeersOnPoolChange(String action, DmUserHandle fromUser, List poolUpdates, boolean localReq) {
		if (!poolUpdates.isEmpty()) {
			if (isHost) {
				try {
					if (localReq)
						subscriberLock.acquire();
					
					String hostDeviceName = fromUser.getProfile().getDeviceName();
					
				    Iterator it = DmFileSharingServiceClient.subscribers.iterator();
				    while (it.hasNext()) {
						DmUserHandle user = ((DmUserHandle) it.next());
						String deviceName = user.getProfile().getDeviceName();
						String addr = user.getAddress();
				    	if (!DmFileSharingServiceClient.hostId.equalsIgnoreCase(addr) && !hostDeviceName.equalsIgnoreCase(deviceName)) {
				    		DmLog.debug("DmFileSharingServiceClient", "nofityPeersOnPoolChange notify client("+deviceName+") pool updates.");
							DmFileSharingServiceClient.seqNo++;
							FspMessage msg = new FspMessage(this, "NOTIFY", addr, DmFileSharingServiceClient.localUserId, DmFileSharingServiceClient.seqNo);
							msg.setSubject(action);
							msg.setContent(poolUpdates);
							connectionProxy.sendMessage("FSP host", msg.encode(), user);
				    	}
				    }
				    
					if (localReq)
						subscriberLock.release();
				}
	    		catch (InterruptedException ie)
	    		{
	    		}
			}
			else if (subscribed) {
				DmLog.debug("DmFileSharingServiceClient", "nofityPeersOnPoolChange notify host(" + hostId + ") pool updates.");
				
				DmUserHandle hostUser = new DmUserHandle("HOST", hostId, UserRole.HOST, UserRelation.OTHER);
				FspMessage msg = new FspMessage(this, "UPDATE", hostId, DmFileSharingServiceClient.localUserId, ++DmFileSharingServiceClient.seqNo);
				msg.setSubject(action);
				msg.setContent(poolUpdates);
				connectionProxy.sendMessage("FSP host", msg.encode(), hostUser);
			}
		}
	}

	/**
	 * Turns each file object into a history record and adds it to downloadLog for download, or
	 * sharingLog otherwise. A host then sends the newly added sharing records to subscribers as
	 * sharing-history/N, where N is the global number of the first new record. Share actions
	 * return at once without a record.
	 */
	private void appendSharingLog(String action, JSONArray filesSrc, DmUserHandle fromUser, DmUserHandle selfUser) {
    	
    	if (action.equalsIgnoreCase("share")) {
    		DmLog.debug("DmFileSharingServiceClient", "appendSharingLog: SKIP "+action+" events for now.");
    		return;
    	}

    	try {
    		int startPos;
    		if (action.equalsIgnoreCase("download")) {
    			downloadLogLock.acquire();
    			startPos = 0;
    		}
    		else {
    			sharingLogLock.acquire();
    			// The size before appending is the index of the first new record, used for the
    			// broadcast subject and sublist below.
    			startPos = sharingLog.size();
    		}
	        for (int i=0; i < filesSrc.length(); i++) {
				try {
					JSONObject fileObj = filesSrc.getJSONObject(i);
					JSONObject recordObj = new JSONObject();
					recordObj.put("action", action);
					String owner;
					if (action.equalsIgnoreCase("share")) {
						recordObj.put("receiver", "pool");
						recordObj.put("receiver_uid", "");
						owner = fromUser.getProfile().getDeviceName();
						recordObj.put("owner", owner);
						DmUserHandle ownerUser = null;
						if (owner.length() > 0) {
							ownerUser = UserDirectory.getInstance().findByDeviceName(owner);
						}
						if (ownerUser != null) {
							recordObj.put("owner_uid", ownerUser.getProfile().getUid());
						} else {
							recordObj.put("owner_uid", "");							
						}
					}
					else if (action.equalsIgnoreCase("download")) {
						// For downloads the owner falls back to source, and the receiver to the
						// local device, when the file object lacks them.
						if (fileObj.has("owner"))
							owner = fileObj.getString("owner");
						else
							owner = fileObj.getString("source");
						recordObj.put("owner", owner);
						recordObj.put("owner_uid", "");
						String receiver;
						if (fileObj.has("receiver"))
							receiver = fileObj.getString("receiver");
						else
							receiver = selfUser.getProfile().getDeviceName();
						recordObj.put("receiver", receiver);
						DmUserHandle receiverUser = null;
						if (receiver.length() > 0) {
							receiverUser = UserDirectory.getInstance().findByDeviceName(receiver);
						}
						if (receiverUser != null) {
							recordObj.put("receiver_uid", receiverUser.getProfile().getUid());
						} else {
							recordObj.put("receiver_uid", "");							
						}
					}
					else { // push or pull
						String self = selfUser.getProfile().getDeviceName();
						recordObj.put("receiver", self);
						// Device names are resolved to user ids through UserDirectory; an empty
						// name or an unknown device leaves the uid as an empty string.
						DmUserHandle recipient = null;
						if (self.length() > 0) {
							recipient = UserDirectory.getInstance().findByDeviceName(self);
						}
						if (recipient != null) {
							recordObj.put("receiver_uid", recipient.getProfile().getUid());
						} else {
							recordObj.put("receiver_uid", "");
						}
						owner = fileObj.getString("owner");
						recordObj.put("owner", owner);
						DmUserHandle ownerUser = null;
						if (owner.length() > 0) {
						    ownerUser = UserDirectory.getInstance().findByDeviceName(owner);
						}
						if (ownerUser != null) {
							recordObj.put("owner_uid", ownerUser.getProfile().getUid());
						} else {
							recordObj.put("owner_uid", "");							
						}
					}
					recordObj.put("size", fileObj.getString("size"));
					recordObj.put("category", fileObj.getString("category"));
					String filepath = fileObj.getString("path");
					// Only the part after the last slash is kept; a path with no slash, or whose
					// only slash is the first character, stays unchanged.
					int pos = filepath.lastIndexOf('/');
					if (pos > 0) {
						filepath = filepath.substring(pos + 1);
					}
					recordObj.put("filename", filepath);
					if (fileObj.has("source")) {
						recordObj.put("source", fileObj.getString("source"));
					}
					else {
						recordObj.put("source", owner);						
					}
					recordObj.put("url",  fileObj.getString("url"));
					if (fileObj.has("category") && fileObj.getString("category").equalsIgnoreCase("app")) {
						String url = fileObj.getString("url");
						// For apps the title is the path segment after /media/db/fetch/app/, whose
						// 20 characters are skipped; example: .../media/db/fetch/app/notes/icon
						// gives notes. Without that prefix or a following slash the title field is
						// used.
						int pos1 = url.indexOf("/media/db/fetch/app/");
						int pos2 = -1;
						if (pos1 >= 0) {
							pos1 += 20;
							pos2 = url.indexOf('/', pos1);
							if (pos2 >= 0) {
								recordObj.put("title", url.substring(pos1, pos2));
							}
						}
						if (pos2 < 0) {
							recordObj.put("title", fileObj.getString("title"));
						}
						recordObj.put("version", fileObj.getString("version"));
					}
					else {
						recordObj.put("title", fileObj.getString("title"));
						recordObj.put("version", fileObj.getString("date"));
					}
					recordObj.put("digest",  fileObj.has("digest") ? fileObj.getString("digest") : "");
					if (action.equalsIgnoreCase("download")) {
						downloadLog.add(recordObj);
					} else {
						sharingLog.add(recordObj);
					}
					DmLog.debug("DmFileSharingServiceClient", "appendSharingLog: " + action + " " + recordObj.toString());
				} catch (JSONException je) {
					je.printStackTrace();
				}
        	}
    		// Download records are not broadcast, so the download lock is released and the method
    		// ends here.
    		if (action.equalsIgnoreCase("download")) {
    			downloadLogLock.release();
    			return;
    		}
    		if (isHost) { // broadcast history updates
		    	String hostAddress = hostId;
		    	try {
		    		// sharingLogLock is still held while subscriberLock is taken;
		    		// updateTransferRecord takes the two in the same order.
		    		subscriberLock.acquire();
				    Iterator it = subscribers.iterator();
				    while (it.hasNext()) {
						DmUserHandle user = ((DmUserHandle) it.next());
						String deviceName = user.getProfile().getDeviceName();
						String addr = user.getAddress();
				    	if (!hostAddress.equalsIgnoreCase(addr)) {
				    		// Only subscribers whose flag 1 reads zero receive history updates.
				    		if (user.getFlag(1) == 0) {
				    			DmLog.debug("DmFileSharingServiceClient", "Notify client("+deviceName+") sharing updates.");
								seqNo++;
								FspMessage fspMessageObj = new FspMessage(this, "NOTIFY", addr, DmFileSharingServiceClient.localUserId, seqNo);
								int endPos = sharingLog.size();
								fspMessageObj.setSubject("sharing-history"+"/"+(sharingRevision+startPos));
								fspMessageObj.setContent(sharingLog.subList(startPos, endPos)); 
								connectionProxy.sendMessage("FSP host", fspMessageObj.encode(), user);
				    		}
				    	}
				    }
			    	subscriberLock.release();
		    	}
		    	catch (InterruptedException ie) {
		    	}
		    }
	    	sharingLogLock.release();
    	}
    	catch (InterruptedException ie) {
			DmLog.warn("DmFileSharingServiceClient", "appendSharingLog failed to lock sharing log list, lost "+filesSrc.length()+" sharing records.");
    	}
    }
    
	/**
	 * Removes poolList[k] and keeps the pointers in step: runs of other categories after k move
	 * down one, this category's end shrinks by one, and an emptied run goes back to -1,-1. Returns
	 * true once the entry is removed, even if its url cannot be read; returns false without
	 * removing when the category has no run.
	 */
	private static boolean removePoolEntry(String pool_type, int k) {
		boolean bResult = false;
		Integer startIndex = (Integer) categoryPointers.get(pool_type+"[");
		if (startIndex != null && startIndex >= 0) {
			shiftPoolPointers(pool_type, k, -1);
			Integer endIndex = (Integer) categoryPointers.get(pool_type+"]") - 1;
			if (startIndex > endIndex) { // no left entries
				startIndex = -1;
				endIndex = -1;
				categoryPointers.put(pool_type+"[", startIndex);
			}
			categoryPointers.put(pool_type+"]", endIndex);
			DmLog.debug("DmFileSharingServiceClient", "Removed media-type '" + pool_type+"' pos="+k+", new range=" + "[" + startIndex + "," + endIndex + "]");
			JSONObject itemJson = (JSONObject) poolList.remove(k);
			try {
				String url = (String) itemJson.getString("url");
				poolUrlIndex.remove(url);
				bResult = true;
			} catch (JSONException je) {
				je.printStackTrace();
				bResult = true;
			}
		}
		else {
			DmLog.error("DmFileSharingServiceClient", "Media type '"+pool_type+"' lost its pointers of pool list on removing!");
		}
		return bResult;
	}

    // events: 0 = pool update, 1 = pushed file, 2 = server status, 3 = message
    private boolean dispatchCallback(boolean queueable, int what, String arg1, int arg2) {
    	try {
			DmLog.debug("DmFileSharingServiceClient", "callback enter(event="+what+", arg1="+arg1+", arg2="+arg2);
    		if (inCallback) {
    			if (queueable) {
    				JSONObject event = new JSONObject();
    				try { 
    					event.put("event", what);
    					event.put("arg1", arg1);
    					event.put("arg2", arg2);
    					try {
							queueLock.acquire();
	    					queuedCallbacks.add(event);
							queueLock.release();
							
						} catch (InterruptedException e) {
							DmLog.warn("DmFileSharingServiceClient", "Lost callback event ("+what+")");
						}
        				DmLog.debug("DmFileSharingServiceClient", "queue callback event ("+what+") for later execution");
    				} catch (JSONException je) {
						DmLog.warn("DmFileSharingServiceClient", "Lost callback event ("+what+")");
    					je.printStackTrace();
    				}
    			}
    			return false;
    		}
       		// callbackLock keeps one broadcast at a time, since RemoteCallbackList allows only one
       		// beginBroadcast before its finishBroadcast.
       		callbackLock.acquire();
       		inCallback = true;
       		int count = callbackList.beginBroadcast();
       		// A RemoteException from one callback is ignored so the remaining callbacks still
       		// receive the event.
       		for (int i = 0; i < count; i++) {
       			try {
       				if (what == 0)
       					((IDmFileSharingServiceClientCallback) callbackList.getBroadcastItem(i)).onPoolUpdate(arg2);
       				else if (what == 1) 
       					((IDmFileSharingServiceClientCallback) callbackList.getBroadcastItem(i)).onFilePushed(arg1);
       				else if (what == 2) 
       					((IDmFileSharingServiceClientCallback) callbackList.getBroadcastItem(i)).onServerStatus(arg2);
       				else if (what == 3) 
       					((IDmFileSharingServiceClientCallback) callbackList.getBroadcastItem(i)).onMessage(arg1);
       	        }
       	        catch (RemoteException re) {        	        	
       	        }
       		}
       		callbackList.finishBroadcast();
       		callbackLock.release();
        }
        catch (InterruptedException ie) {
        	return false;
        }
   		inCallback = false;
   		DmLog.debug("DmFileSharingServiceClient", "callback exit");
    	return true;
    }

    /**
     * Dispatches an FSP message by method. INVITE and MESSAGE are handled in either role; a host
     * also handles SUBSCRIBE, keep-alive, NOTIFY, UPDATE, INFO, BYE and batch ACKs from clients,
     * while a client handles NOTIFY and ACKs of its own SUBSCRIBE, BYE and pool batches. The local
     * variable addr holds the message subject.
     */
    private void handleFspMethod(FspMessage fspMsg, DmUserHandle fromUser) {
    	DmLog.debug("DmFileSharingServiceClient", "In fspMethodHandler");
       	String method = fspMsg.getMethod();
       	String addr = fspMsg.getSubject();
		String sender = fspMsg.getSender();
		String local = fspMsg.getReceiver();
        DmLog.debug("DmFileSharingServiceClient", "fspMethodHandler: from "+fromUser.toString()+" method="+method+" subject="+addr);
        
        if (method.equalsIgnoreCase("INVITE")) {
        	JSONArray jsonArray = null;
        	jsonArray = fspMsg.getContent();
        	if (jsonArray != null) {
	            for (int i=0; i < jsonArray.length(); i++) {
					try {
						JSONObject jsonObj = jsonArray.getJSONObject(i);
				        String url = jsonObj.getString("url");
						// Only entries whose url starts with http reach the UI as pushed files;
						// the whole content is still logged or reported below.
						if (url.startsWith("http")) {
				        	DmLog.debug("DmFileSharingServiceClient", "Receiving pushed file " + url);
	    					dispatchCallback(true, 1, jsonObj.toString(), 0);
						}
					} catch (JSONException je) {
						je.printStackTrace();
					}
	    		}
				if (isHost) {
					DmUserHandle me = new DmUserHandle("HOST", hostId, UserRole.HOST, UserRelation.ME);
					me.setProfile(new DmProfile("me"));
					appendSharingLog("push", fspMsg.getContent(), null, me);
				}
	        	else {
	        		// A client forwards push records to the host as INFO pushing-log, which the
	        		// host's INFO branch adds to its sharing log.
	        		FspMessage msgObj = new FspMessage(this, "INFO", hostId, DmFileSharingServiceClient.localUserId, ++DmFileSharingServiceClient.seqNo);
					msgObj.setSubject("pushing-log");
					msgObj.setContentArray(jsonArray);
					DmUserHandle hostUser = new DmUserHandle("HOST", hostId, UserRole.HOST, UserRelation.OTHER);
					connectionProxy.sendMessage("FSP client", msgObj.encode(), hostUser);
	        	}
        	}
        }
        else if (method.equalsIgnoreCase("MESSAGE")) {
        	JSONArray jsonArray = null;
        	jsonArray = fspMsg.getContent();
        	if (jsonArray != null) {
				try {
					JSONObject jsonObj = jsonArray.getJSONObject(0);
		        	DmLog.debug("DmFileSharingServiceClient", "Receiving message " + jsonObj.toString());
					dispatchCallback(true, 3, jsonObj.toString(), 0);
				}
				catch (JSONException je) {
					je.printStackTrace();
				}
        	}
        }
       	else if (isHost) {
	       	if (method.equalsIgnoreCase("SUBSCRIBE")) {
	       		if (addr.equalsIgnoreCase("pool-list")) {
					addSubscriber(fromUser, true);
					
					FspMessage msgObj = new FspMessage(this, "ACK", sender, local, fspMsg.getSeqNo());
					msgObj.setSubject(method + "/" + addr);
	        		connectionProxy.sendMessage("FSP client", msgObj.encode(), fromUser);
	           		DmLog.debug("DmFileSharingServiceClient", "fspMethodHandler sends ACK "+(method + "/" + addr));
					// The snapshot for the new subscriber is taken here, before its own offered
					// entries are merged on the next line, so its first batches do not echo them
					// back.
					sendNextBatchToClient(fromUser, true);
					
					List list = updatePoolList("append", fromUser, fspMsg.getContent(), true);
					notifyPeersOnPoolChange("append", fromUser, list, true);
					appendSharingLog("share", fspMsg.getContent(), fromUser, null);
	       		}
	       		else if (addr.equalsIgnoreCase("keep-alive")) {
	        		try {
						subscriberLock.acquire();
	       	    		// false because subscriberLock is already held here.
	       	    		int pos = indexOfSubscriber(fromUser, false); 
	       	    		if (pos >= 0)
	       	    			((DmUserHandle) subscribers.get(pos)).touch();
						subscriberLock.release();
	       	    	}	
	        		catch (InterruptedException ie)
	        		{
	        		}
	           		FspMessage msgObj = new FspMessage(this, "ACK", sender, local, fspMsg.getSeqNo());
					msgObj.setSubject(method + "/" + addr);
	        		connectionProxy.sendMessage("FSP client", msgObj.encode(), fromUser);
	       		}
	       	}
        	else if (method.equalsIgnoreCase("NOTIFY")) { // from peer for history push
        		handleNotify(fspMsg, fromUser);
        		if (addr.startsWith("pool-list")) {
		        	appendSharingLog("share",  fspMsg.getContent(), fromUser, null);
        		}
        	}
        	else if (method.equalsIgnoreCase("UPDATE")) {
           		// UPDATE is accepted only from a known subscriber; its subject is the action
           		// applied to the pool and relayed.
           		if (indexOfSubscriber(fromUser, true) >= 0) {
    				List list = updatePoolList(addr, fromUser, fspMsg.getContent(), true);
					notifyPeersOnPoolChange(addr, fromUser, list, true);
					if (addr.equalsIgnoreCase("append")) {
						appendSharingLog("share",  fspMsg.getContent(), fromUser, null);
					}
           		}
        	}
        	else if (method.equalsIgnoreCase("INFO") ) {
	        	if (addr.equalsIgnoreCase("pulling-log")) {
		        	appendSharingLog("pull", fspMsg.getContent(),  null, fromUser);
	        	}
	        	else if (addr.equalsIgnoreCase("pushing-log")) {
		        	appendSharingLog("push", fspMsg.getContent(), null, fromUser);
	        	}
	       	}
	       	else if (method.equalsIgnoreCase("BYE")) {
       	    	if (indexOfSubscriber(fromUser, true) >= 0) {
	    			FspMessage msgObj = new FspMessage(this, "ACK", sender, local, fspMsg.getSeqNo());
					msgObj.setSubject(method + "/" + addr);
					connectionProxy.sendMessage("FSP client", msgObj.encode(), fromUser);
		       	   	// After the ACK the client is dropped, and a remove with null content deletes
		       	   	// every pool entry owned by its device; those removals are then relayed to the
		       	   	// remaining subscribers.
		       	   	cancelSubscription(fromUser);
	       	    	
	       	    	List list = updatePoolList("remove", fromUser, (JSONArray) null, true);
					notifyPeersOnPoolChange("remove", fromUser, list, true); 
       	    	}
	    	}
	       	else if (method.equalsIgnoreCase("ACK")) {
	       		if (addr.startsWith("NOTIFY/pool-list")) {
	       			sendNextBatchToClient(fromUser, false);
	       		}
	       	}
       	}	
       	else if (method.equalsIgnoreCase("NOTIFY")) {
       		handleNotify(fspMsg, fromUser);
       	}
       	else if (method.equalsIgnoreCase("ACK")) {
	        if (addr.equalsIgnoreCase("SUBSCRIBE/pool-list")) {
	        	// Adding the host as a subscriber lets sendNextBatchToHost, which reads index 0,
	        	// start sending this client's pool; event 2 with argument 1 reports the
	        	// subscription as up, and argument 0 on BYE reports it down.
	        	if (!subscribed) {
					subscribed = true;
					subscribePending = false;
					DmUserHandle host = new DmUserHandle("HOST", hostId, UserRole.HOST, UserRelation.OTHER); 
					addSubscriber(host, true);
					sendNextBatchToHost(true);
					dispatchCallback(true, 2, null, 1);
	        	}
	        	else {
	           		DmLog.warn("DmFileSharingServiceClient", "Received SUBSCRIBE OK in subscribed state!");
	        	}
	        }
	        else if (addr.equalsIgnoreCase("BYE/pool-list")) {
	        	if (subscribed) {
					subscribed = false;
					subscribePending = false;
					DmUserHandle host = new DmUserHandle("HOST", hostId, UserRole.HOST, UserRelation.OTHER); 
	           		cancelSubscription(host);
					dispatchCallback(true, 2, null, 0);
	        	}
	        	else {
	           		DmLog.warn("DmFileSharingServiceClient", "Received BYE OK in unsubscribed state!");
	        	}
	        }
	        else if (addr.startsWith("NOTIFY/pool-list")) {
	       		sendNextBatchToHost(false);
	       	}
	    }
	}

    /**
     * Removes the subscriber with the same address under subscriberLock and returns whether one
     * was found.
     */
    private static boolean cancelSubscription(DmUserHandle user) {
    	boolean bFound = false;
		int pos = 0;
		DmLog.debug("DmFileSharingServiceClient", "Canceling " + user.getAddress());
		try {
			subscriberLock.acquire();
			pos = indexOfSubscriber(user, false);
			bFound = removeSubscriberAt(pos);
			subscriberLock.release();
		}
	    catch (InterruptedException ie) {
	    }
		return bFound;
	}

    /**
     * Adds or replaces a subscriber by address, moving a replaced one to the end of the list; the
     * handle is touched and flags 0 and 1 are set first. Returns false for null or an interrupted
     * lock.
     */
    private static boolean addSubscriber(DmUserHandle user, boolean lock) {
        if (user == null) {
        	DmLog.warn("DmFileSharingServiceClient", "addSubscriber, user=null");
        	return false;
        }
    	boolean bSuccess = false;
        DmLog.debug("DmFileSharingServiceClient", "addSubscriber, user=" + user.getAddress());
        try {
        	if (lock)
        		subscriberLock.acquire();
    		user.touch();
    		user.setFlag(0);
    		user.setFlag(1);
    		int pos = DmFileSharingServiceClient.indexOfSubscriber(user, false);
    		if (pos < 0)
    			subscribers.add(user);
    		else {
    			subscribers.remove(pos);
    			subscribers.add(user);
    		}
        	if (lock)
        		subscriberLock.release();
        	
        	bSuccess = true;
        }
        catch (InterruptedException ie) {
        }
        DmLog.debug("DmFileSharingServiceClient", "Adding was " + (bSuccess ? "successful" : "failed"));
        return bSuccess;
    }

    /**
     * Sends the next batch to a known client and records in its flag 0 whether entries remain,
     * which is read back as maxPoolEntries on the following ACK; a first batch goes out regardless
     * of the flag.
     */
    private void sendNextBatchToClient(DmUserHandle toUser, boolean playJingle) {
    	try {
			subscriberLock.acquire();
	    	int pos = indexOfSubscriber(toUser, false); 
	    	if (pos >= 0) {
	    		DmUserHandle subscribedUser = (DmUserHandle) subscribers.get(pos);
	    		if (sendNextPoolBatch(toUser, playJingle, subscribedUser.getFlag(0)) > 0) {
	    			subscribedUser.setFlag(0);
	    		} 
	    		else {
	    			subscribedUser.clearFlag(0);
	    		}
	    	}
	    	else {
	   			DmLog.warn("DmFileSharingServiceClient", "sendNextBatchOfPoolUpdateToClient client " + toUser.getAddress() + " not found on sending NOTIFY init pool list");
	    	}
	    	subscriberLock.release();
        }
        catch (InterruptedException ie) {
        }
	}

    /**
     * Client-side counterpart of sendNextBatchToClient, treating the subscriber at index 0 as the
     * host.
     */
    private void sendNextBatchToHost(boolean playJingle) {
		try {
	    	subscriberLock.acquire();
	    	if (subscribers.size() > 0) {
		    	DmUserHandle subscribedUser = (DmUserHandle) subscribers.get(0); 
		    	if (sendNextPoolBatch(subscribedUser, playJingle, subscribedUser.getFlag(0)) > 0) {
					subscribedUser.setFlag(0);
		    	} 
		    	else {
		    		subscribedUser.clearFlag(0);
		    	}
	    	}
	    	else {
				DmLog.error("DmFileSharingServiceClient", "sendNextBatchOfPoolUpdateToHost host is not found due to empty subscribers list!");
	    	}
			subscriberLock.release();
		}
        catch (InterruptedException ie) {
        }
	}

    /**
     * Expects the caller to hold subscriberLock; a position of -1 from indexOfSubscriber is
     * reported as false without touching the list.
     */
    static boolean removeSubscriberAt(int pos) {
    	DmLog.debug("DmFileSharingServiceClient", "Removing pos=" + pos + " in subscribers list");
    	boolean bFound = false;
		if (pos >= 0) {
			subscribers.remove(pos);
			bFound = true;
		}
		return bFound;
	}
   
	@Override
	public final void onUserLoginDone() {
		// Wakes a thread waiting on the monitor object; notify requires holding that object's
		// lock, hence the synchronized block.
		if (userLoginMonitor != null) {
			synchronized (userLoginMonitor) {
				DmLog.debug("DmFileSharingServiceClient", "userLoginDone notify");
				userLoginMonitor.notify();
			}
		}
		DmLog.debug("DmFileSharingServiceClient", "Got userLoginDone, activate message channel.");
		userLoggedIn = true;
	}

	@Override
	public final void onMessageReceived(String message, DmUserHandle fromUser) {
		DmLog.debug("DmFileSharingServiceClient", "FSP client receives unicast message="+message+" from user="+fromUser);
		
		FspMessage fspMsg = new FspMessage(message);
		if (fspMsg.isValid()) {
			DmLog.debug("DmFileSharingServiceClient", "Found valid FSP destined to " + fspMsg.getSender());
		   	// If no sender handle is supplied, one is built from the message's sender with the
		   	// role opposite to this device's.
		   	if (fromUser == null) { // error on senderUser as null 
		       	DmLog.warn("DmFileSharingServiceClient", "fromUser is NULL! HACKING one for it.");
		       	fromUser = isHost ? new DmUserHandle("GUEST", fspMsg.getSender(), UserRole.CLIENT, UserRelation.OTHER) : new DmUserHandle("HOST", fspMsg.getSender(), UserRole.HOST, UserRelation.OTHER);
		   	}
			if (isHost) {   	
		       	try {
		           	// A host also routes: a message whose target id is not this device is
		           	// forwarded unchanged to that target, and only messages addressed here are
		           	// handled.
		           	String host = fspMsg.getTargetId();
		           	if (!host.equalsIgnoreCase(DmFileSharingServiceClient.localUserId)) {
		        		DmUserHandle hostUser = new DmUserHandle("GUEST", host, UserRole.CLIENT, UserRelation.OTHER);
		        		connectionProxy.sendMessage("FSP router", message, hostUser);
		           	}
		           	else {
		        		handleFspMethod(fspMsg, fromUser);
		           	}
		        }
		        catch (Exception e) {
		        	e.printStackTrace();
		        }
			}
			else {
				handleFspMethod(fspMsg, fromUser);
			}
			// hostName starts empty and is filled once from UserDirectory; uploadSharingLog sends
			// it as the host field of sharing uploads.
			if (hostName.length() == 0) {
				DmUserHandle hostUser = UserDirectory.getInstance().findByAddress(hostId);
				if (hostUser != null) {
					hostName = hostUser.getProfile().getDeviceName();
				}
			}
		}
	}

	/**
	 * Attaches a digest and duration to the newest record matching owner, receiver (the device
	 * field here), category and url. needNotification true searches sharingLog and, on a host,
	 * sends that one record to subscribers; false searches downloadLog and uploads the updated
	 * record at once. Without a match nothing changes.
	 */
	public void updateTransferRecord(String fileRecord, String digest, String duration , boolean needNotification) {
		try {
			JSONObject jsonObj = new JSONObject(fileRecord);
			String owner = jsonObj.getString("owner");
			String receiver = jsonObj.getString("device");
			String category = jsonObj.getString("category");
			String url = jsonObj.getString("url");
			DmLog.debug("DmFileSharingServiceClient", "updateTransferRecord: " + owner + " -> " + receiver + " (" + category + " " + url + ")");
		
			try {
				if (needNotification)
					sharingLogLock.acquire();
				else
					downloadLogLock.acquire();
				
				int n = needNotification ? sharingLog.size() : downloadLog.size(); 
				int i = -1;
				if (n > 0) {
					JSONObject tempObj = null;
					// search from latest to earliest
					int pos = n - 1;
					while (pos >= 0) {
						if (needNotification)
							tempObj = (JSONObject)sharingLog.get(pos);
						else
							tempObj = (JSONObject)downloadLog.get(pos);
						if (tempObj.has("owner") && tempObj.has("receiver") && tempObj.has("category") && tempObj.has("url")
								&& tempObj.getString("owner").equalsIgnoreCase(owner)
								&& tempObj.getString("receiver").equalsIgnoreCase(receiver)
								&& tempObj.getString("category").equalsIgnoreCase(category)
								&& tempObj.getString("url").equalsIgnoreCase(url)) {
							tempObj.put("digest", digest);
							tempObj.put("duration", duration);
							DmLog.debug("DmFileSharingServiceClient",  "updateTransferRecord: update " + tempObj.getString("title") + " MD5="+digest+" duration="+duration);
							if (needNotification) {
								sharingLog.set(pos, tempObj);
								i = pos;
							}
							else {
								downloadLog.set(pos, tempObj);
								// lock false because downloadLogLock is already held here; the
								// upload also removes this record from downloadLog.
								uploadSharingLog(pos, false, false); // upload the updated download record
							}
							break;
						}
						pos--;
					}
				}
				if (needNotification && isHost && i >= 0) { // broadcast single history update
					String hostAddress = hostId;
					try {
			    		subscriberLock.acquire();
					    Iterator it = subscribers.iterator();
					    while (it.hasNext()) {
							DmUserHandle user = ((DmUserHandle) it.next());
							String deviceName = user.getProfile().getDeviceName();
							String addr = user.getAddress();
					    	if (!hostAddress.equalsIgnoreCase(addr)) {
					    		if (user.getFlag(1) == 0) {
					    			DmLog.debug("DmFileSharingServiceClient", "Notify client("+deviceName+") sharing updates.");
									seqNo++;
									FspMessage fspMessageObj = new FspMessage(this, "NOTIFY", addr, DmFileSharingServiceClient.localUserId, seqNo);
									// The subject number is the record's global number, so
									// receivers overwrite their copy at the same position.
									fspMessageObj.setSubject("sharing-history"+"/"+(sharingRevision+i));
									fspMessageObj.setContent(sharingLog.subList(i, i+1)); 
									connectionProxy.sendMessage("FSP host", fspMessageObj.encode(), user);
					    		}
					    	}
					    }
				    	subscriberLock.release();
			    	}
			    	catch (InterruptedException ie) {
			    	}
				}
				if (needNotification)
					sharingLogLock.release();
				else
					downloadLogLock.release();
			}
			catch (InterruptedException ie)
			{
			}
		} catch (JSONException je) {
			je.printStackTrace();
		}	
	}

	@Override
	public void onCreate() {
		DmLog.debug("DmFileSharingServiceClient", "onCreate()");
		// Static fields outlive one Service instance within the process, so every creation resets
		// roles, flags, counters, pool and revision before binding.
		userLoginMonitor = null;
		isHost = false;
		subscribed = false;
		subscribePending = false;
		userLoggedIn = false;
		seqNo = 0;
		DmLog.debug("DmFileSharingServiceClient", "Initial random SeqNo=" + seqNo);
		seqCounter = 0;
		DmFileSharingServiceClient.resetState();
		sharingRevision = 0;

		DmLog.debug("DmFileSharingServiceClient", "doBindService()");
		connectionProxy.bind();
		if (fileDownloadBound) {
			DmLog.debug("DmFileSharingServiceClient", "doBindService() - ignore binding File Download Service since it's already bound");
		} else {
			// The file download service is bound by its interface name, restricted to this app's
			// own package.
			bindService(new Intent(IDmFileDownloadServiceClient.class.getName()).setPackage(getPackageName()), serviceConnection, 1);
		}
		if (connectionBound) {
			DmLog.debug("DmFileSharingServiceClient", "doBindService() - ignore binding Connection Service since it's already bound");
		}

		DmLog.debug("DmFileSharingServiceClient", "start()");
		if (userLoginMonitor != null) {
			userLoginMonitor.stopMonitor();
		}
		localUserId = "";
		hostId = "";
		hostName = "";
		DmFileSharingServiceClient.requestTimeout = 10*1000;
		// A fresh UserLoginMonitor replaces any previous one; onUserLoginDone later wakes it.
		userLoginMonitor = new UserLoginMonitor(this);
		userLoginMonitor.startMonitor();
	}

	@Override
	public void onDestroy() {
		DmLog.debug("DmFileSharingServiceClient", "onDestroy()");
		// startPos 0 for the sharing log and -1 for the download log both mean upload every record
		// still held, before shutdown.
		uploadSharingLog(0, true, true); // flush sharing log out
		uploadSharingLog(-1, true, false); // flush download history out

		DmLog.debug("DmFileSharingServiceClient", "stop()");
		if (userLoginMonitor != null) {
			userLoginMonitor.stopMonitor();
			userLoginMonitor = null;
			localUserId = "";
			hostId = "";
		}

		if (fileDownloadBound) {
			try {
				DmFileSharingServiceClient.this.unbindService(serviceConnection);
			} catch (Exception e) {
				DmLog.error("DmFileSharingServiceClient", "doUnbindService() error:" + e.toString());
			}
			fileDownloadBound = false;
		}

		if (connectionBound) {
			try {
				DmFileSharingServiceClient.this.unbindService(serviceConnection);
			} catch (Exception e) {
				DmLog.error("DmFileSharingServiceClient", "doUnbindService() error:" + e.toString());
			}
			connectionBound = false;
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		DmLog.info("DmFileSharingServiceClient", "Received start id " + startId + ": " + intent);
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Clients get the FileSharingBinder stub created with this service.
		return binder;
	}
}
