/*
 * Runs an Android service that turns connection, login and group events into callbacks to bound
 * clients and into Intent broadcasts. ConnectionStateManager, ConnectionRegistry and
 * ConnectionSession report events through the public notify methods. Those methods mostly pack
 * their arguments into a Message's arg1, arg2 and obj and post it to the handler. The protected
 * handle methods read the same fields, update the shared UserHandleManager, talk back through the
 * session, and fan results out to every registered IDmConnectionServiceCallback. State shared
 * across these paths is the user store, the callback list, the session and the change counter.
 */
package com.calviro.network.connection.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.calviro.common.connection.Connection2;
import com.calviro.common.connection.ConnectionListener;
import com.calviro.common.connection.ConnectionRegistry;
import com.calviro.common.log.DmLog;
import com.calviro.common.log.ThrowableUtil;
import com.calviro.common.result.ConnectResult;
import com.calviro.common.util.AddressUtil;
import com.calviro.network.connection.network.DmConnectionInfo;
import com.calviro.network.connection.network.NetworkAddresses;
import com.calviro.network.connection.network.ConnectionStateManager;
import com.calviro.network.connection.transport.session.ConnectionConfig;
import com.calviro.network.connection.transport.session.ConnectionSession;
import com.calviro.network.connection.transport.session.DefaultConnectionHandler;
import com.calviro.network.user.DmUserHandle;
import com.calviro.network.user.UserRole;
import com.calviro.network.user.UserType;
import com.calviro.network.user.GroupMessage;
import com.calviro.network.user.manager.UserHandleManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to both the connection registry and the session (each is given this service as listener
 * in onCreate) and is unhooked from the registry and session in onDestroy.
 */
public class DmConnectionService
        extends Service
        implements ConnectionListener {

    /**
     * Built with a reference to this service during construction, so it exists before onCreate
     * posts its first message.
     */
    private final Handler handler = new ServiceHandler(this);


    /**
     * Holds the remote callbacks that every handle method broadcasts to; RemoteCallbackList drops
     * callbacks whose process has died, and kill() in onDestroy unregisters all of them.
     */
    final RemoteCallbackList<IDmConnectionServiceCallback> callbacks = new RemoteCallbackList<IDmConnectionServiceCallback>();

    /**
     * Incremented only by notifyChangeCount; it starts at zero and is pre-incremented, so the
     * first value clients see is 1.
     */
    int changeCount = 0;

    /**
     * Picks the binder by comparing the intent action with the fully qualified name of each AIDL
     * interface; an action matching neither returns null, which refuses the bind.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        if (IDmConnectionService.class.getName()
                .equals(arg0.getAction())) {

            DmLog.debug(tag, "onBind() - Found matching 1st intent.action=" + arg0.getAction());

            // Primary interface, served by ServiceStub bound to this service.
            return serviceBinder;
        }
        if (IDmConnectionSecondary.class.getName()
                .equals(arg0.getAction())) {

            DmLog.debug(tag, "onBind() - Found matching 2nd intent.action=" + arg0.getAction());

            // Secondary interface, served by a separate SecondaryStub bound to the same service
            // instance.
            return secondaryBinder;
        }
        DmLog.debug(tag, "onBind() - Not finding matching intent.action="
                + arg0.getAction());
        return null;
    }

    private final IDmConnectionService.Stub serviceBinder = new ServiceStub(this);

    private final IDmConnectionSecondary.Stub secondaryBinder = new SecondaryStub(this);

    private ConnectionRegistry connectionRegistry;

    ConnectionStateManager connectionStateManager;

    ConnectionSession session;


    /**
     * Posts message 0 first, then starts the state manager, then hooks into the registry and
     * session; onDestroy undoes these steps, including removing any pending message 0.
     */
    @Override
    public void onCreate() {
        DmLog.debug(tag, "onCreate()");
        handler.sendEmptyMessage(0);

        // The service is passed twice, once as Context and once as the object the manager reports
        // events back to.
        connectionStateManager = new ConnectionStateManager(this, this);
        connectionStateManager.start();

        // init server
        connectionRegistry = ConnectionRegistry.getInstance();
        connectionRegistry.addListener(this);

        // init session
        session = ConnectionSession.getInstance();
        session.setListener(this);
        // Static initialisation runs after the listener is set, so events raised during init
        // already reach this service.
        ConnectionSession.init();


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DmLog.info(tag,"onStartCommand() Received start id " + startId + ": " + intent);
        // START_STICKY makes the system recreate the service after killing it, with a null intent
        // on restart.
        return START_STICKY; // run until explicitly stopped.
    }


    /**
     * Teardown runs after super.onDestroy(): unhook from the registry, stop the state manager,
     * drop all callbacks, clear queued message 0, then close the session.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DmLog.debug(tag, "onDestroy()");

        connectionRegistry.removeListener(this);

        connectionStateManager.stop();

        callbacks.kill();
        handler.removeMessages(0);

        session.close();

    }

    private static final String tag = "DmConnectionService";


    /**
     * Passes the DmConnectionInfo in msg.obj unchanged to every callback; begin/finishBroadcast
     * must be paired, because RemoteCallbackList rejects a second beginBroadcast while one is
     * still open.
     */
    protected final void handleConnectionInfo(final Message msg) {
        final int N = callbacks.beginBroadcast();
        for (int i = 0; i < N; i++) {
            try {
                callbacks.getBroadcastItem(i)
                        .onConnectionInfo((DmConnectionInfo) msg.obj);
            } catch (final RemoteException e) {
                // Callback can get clean up so any error can be safely
                // ignored.
            }
        }
        callbacks.finishBroadcast();
    }

    /**
     * Sends the user list in msg.obj, as posted by notifyUserListChanged, to every callback
     * without touching UserHandleManager.
     */
    protected final void handleUserListUpdate(final Message msg) {
        final int N = callbacks.beginBroadcast();
        for (int i = 0; i < N; i++) {
            try {
                callbacks.getBroadcastItem(i)
                        .onUserListUpdate((List<DmUserHandle>) msg.obj);
            } catch (final RemoteException e) {
                // Callback can get clean up so any error can be safely
                // ignored.
            }
        }
        callbacks.finishBroadcast();
    }

    /**
     * Relays arg1 and arg2 as posted; notifyLeaveGroupDone posts a message with arg1 = 1 and arg2
     * = the leave reason.
     */
    protected final void handleLeaveGroupDone2(final Message msg) {

        DmLog.debug(tag,"handleLeaveGroupDone()" + msg.arg1 + "," + msg.arg2);
        final int N = callbacks.beginBroadcast();
        for (int i = 0; i < N; i++) {
            try {
                callbacks.getBroadcastItem(i)
                        .onLeaveGroupDone(msg.arg1, msg.arg2);
            } catch (final RemoteException e) {
                // Callback can get clean up so any error can be safely
                // ignored.
            }
        }
        callbacks.finishBroadcast();
    }

    /**
     * Plain relay of the two integer arguments to onGroupCallback; no local state is changed.
     */
    protected final void handleGroupCallback(final Message msg) {
        final int N = callbacks.beginBroadcast();
        for (int i = 0; i < N; i++) {
            try {
                callbacks.getBroadcastItem(i)
                        .onGroupCallback(msg.arg1, msg.arg2);
            } catch (final RemoteException e) {
                // Callback can get clean up so any error can be safely
                // ignored.
            }
        }
        callbacks.finishBroadcast();
    }

    /**
     * Resets the local role to NONE both on the user handle and in UserHandleManager before
     * telling clients, so a callback that queries the role already sees NONE; the local user stays
     * in the user list.
     */
    protected final void handleStopGroupDone(final Message msg) {
        final DmUserHandle me = UserHandleManager.getInstance()
                .getLocalUser();
        if (me != null) {
            DmLog.debug(tag,
                    "handleStopGroupDone" + "Change back to NONE");
            me.setRole(UserRole.NONE);
            UserHandleManager.getInstance()
                    .setMyRole(UserRole.NONE);
        } else {
            DmLog.warn(tag,
                    "handleStopGroupDone"
                            + "Failed to get local user handle");
        }

        final int N = callbacks.beginBroadcast();
        for (int i = 0; i < N; i++) {
            try {
                callbacks.getBroadcastItem(i)
                        .onStopGroupDone(msg.arg1, msg.arg2);
            } catch (final RemoteException e) {
                // Callback can get clean up so any error can be safely
                // ignored.
            }
        }
        callbacks.finishBroadcast();

    }

    /**
     * Marks the local user as HOST in both places and adds it to the user list before
     * broadcasting, so clients that read the list on onStartGroupDone find the host in it.
     */
    protected final void handleStartGroupDone(final Message msg) {

        final DmUserHandle me = UserHandleManager.getInstance()
                .getLocalUser();
        if (me != null) {
            DmLog.debug(tag,
                    "handleMessage().START_GROUP_DONE_MSG: set me into as host");
            me.setRole(UserRole.HOST);
            UserHandleManager.getInstance()
                    .setMyRole(UserRole.HOST);
            UserHandleManager.getInstance()
                    .addUser(me);
        } else {
            DmLog.warn(tag,
                    "handleStartGroupDone"
                            + "Failed to get local user handle");
        }

        final int N = callbacks.beginBroadcast();
        for (int i = 0; i < N; i++) {
            try {
                callbacks.getBroadcastItem(i)
                        .onStartGroupDone(msg.arg1, msg.arg2);

            } catch (final RemoteException e) {
                // Callback can get clean up so any error can be safely
                // ignored.
            }
        }
        callbacks.finishBroadcast();

    }

    /**
     * Runs the heartbeat work as a HeartBeatTask on the shared ConnectionStateManager executor
     * instead of inline; a null user in msg.obj is ignored.
     */
    protected final void handleClientHeartBeat2(final Message msg) {

        final DmUserHandle user = (DmUserHandle) msg.obj;
        final int opType = msg.arg1;
        if (user != null) {
            DmLog.debug(tag,
                    "handleClientHeartBeat()" + "user=" + user.getName());
            final HeartBeatTask task = new HeartBeatTask(this, user, opType);
            ConnectionStateManager.executor.execute(task);
        }

    }

    /**
     * The user in msg.obj is only checked and logged; the heartbeat itself goes to the state
     * manager without the user.
     */
    protected final void handleHostHeartBeat2(final Message msg) {

        final DmUserHandle user = (DmUserHandle) msg.obj;
        if (user != null) {
            DmLog.debug(tag,
                    "handleHostHeartBeat()" + "user=" + user.getName());
            connectionStateManager.onHostHeartBeat();

        }

    }

    /**
     * msg.obj is the host IP string: connect first, and only on success stamp the local user with
     * this device's address and log in with it; a null or failed connect result makes the state
     * manager leave the group with reason 11.
     */
    protected final void handleJoinDoneConnect(final Message msg) {

        // Try to connect
        final ConnectResult connectResult = session.connect((String) msg.obj);
        DmLog.debug(tag,
                "handleMessage(JOIN_DONE_CONNECT_MSG) ipAddr=" + (String) msg.obj
                        + ") => doConnect:result=" + ((connectResult != null) && connectResult.isSuccess()));
        if ((connectResult != null) && connectResult.isSuccess()) {

            final String localIP = NetworkAddresses.getLocalAddress();
            final DmUserHandle localUser = UserHandleManager.getInstance()
                    .getLocalUser();
            // The IP is set before login so the local user handle sent by session.login carries
            // the current local address.
            localUser.setIp(localIP);

            DmLog.debug(tag,
                    "handleMessage(JOIN_DONE_CONNECT_MSG) ipAddr=" + (String) msg.obj
                            + ") => doLogin ... ");
            final ConnectResult loginResult = session.login((String) msg.obj,
                    localUser);

            DmLog.debug(tag,
                    "handleMessage(JOIN_DONE_CONNECT_MSG) ipAddr=" + (String) msg.obj + ") => doLogin:result=" + loginResult.isSuccess());
        } else {
            DmLog.warn(tag,
                    "handleMessage(JOIN_DONE_CONNECT_MSG) doConnect failure.  Leave group.");
            connectionStateManager.leaveGroup("DmConnectionServer:doConnect failure", 11);
        }

    }

    /**
     * Ignores closed connections whose remote IP matches no known user and does nothing while the
     * state manager reports state 0. When the host drops, the group is left unless the state is 3.
     * When a client drops, a removal update is queued locally and a GroupMessage(2) with its user
     * id is sent to the group.
     */
    @Override
    public final void notifyClosedConnection(final Connection2 connection) {

        if (connection != null) {
            final String remoteIP = connection.getRemoteAddress();
            final DmUserHandle user = UserHandleManager.getInstance()
                    .findByIp(remoteIP);
            if (user == null) {
                DmLog.debug(tag,
                        "notifyClosedConnection()" + " remote target<"
                                + remoteIP + "> -> No matching user found.");
            } else {

                if (ConnectionStateManager.getState() != 0) {
                    if (user.getRole() == UserRole.HOST) {
                        if (ConnectionStateManager.getState() != 3) {

                            DmLog.debug(tag,
                                    "notifyClosedConnection()"
                                            + "Detecting host has left => Not in STATE_JOINED_EXITING, leaveGroupDone");
                            notifyLeaveGroupDone("notifyClosedConnection()", 12);
                        }
                    } else {
                        DmLog.debug(tag,
                                "notifyClosedConnection()"
                                        + "Detecting a client has left => remove user and notify group");

                        // opType 2 removes the user; notifyUserUpdate posts it to the handler
                        // rather than removing it here.
                        notifyUserUpdate(user, 2);
                        final GroupMessage message = new GroupMessage(2);
                        message.setUserId(user.getUserId());
                        session.send(message.toString());
                    }

                }

            }
        }

    }

    /**
     * Sends a separate onUserUpdate(user, 2) round to all callbacks for each stored user, closing
     * each broadcast before opening the next, and only then clears the store; a null list skips
     * both steps.
     */
    protected final void handleUserClearAll2() {
        List<DmUserHandle> userList = UserHandleManager.getInstance()
                .getUserList();
        if (userList != null) {
            for (DmUserHandle user : userList) {
                final int N = callbacks.beginBroadcast();
                for (int i = 0; i < N; i++) {
                    try {

                        callbacks.getBroadcastItem(i)
                                .onUserUpdate(user, 2);

                    } catch (final RemoteException e) {
                        // Callback can get clean up so any error can be safely
                        // ignored.
                    }
                }
                callbacks.finishBroadcast();
            }
            DmLog.debug(tag,"handleUserClearAll()" + "-> clear()");
            UserHandleManager.getInstance()
                    .clear();
        }

    }

    /**
     * Relays the login outcome as posted: arg1 is logged as the success flag and both arguments
     * are passed through unchanged.
     */
    protected final void handleLoginDone2(final Message msg) {
        DmLog.debug(tag,
                "handleLoginDone()" + "isSuccess=" + msg.arg1);
        final int N = callbacks.beginBroadcast();
        for (int i = 0; i < N; i++) {
            try {
                callbacks.getBroadcastItem(i)
                        .onLoginDone(msg.arg1, msg.arg2);

            } catch (final RemoteException e) {
                // Callback can get clean up so any error can be safely
                // ignored.
            }
        }
        callbacks.finishBroadcast();

    }

    /**
     * Applies opType to the user store first and then broadcasts onUserUpdate with the same
     * opType, so clients see the store already changed; unknown opTypes change nothing but are
     * still broadcast. Example: opType 1 for a user whose IP equals the local address is skipped
     * in the store but still reaches callbacks.
     */
    protected final void handleUserUpdate2(final Message msg) {

        final DmUserHandle user = (DmUserHandle) msg.obj;
        final int opType = msg.arg1;
        if (user != null) {

            DmLog.debug(tag,
                    "handleUserUpdate()" + "user=" + user.getName() + "],opType=" + opType);
            switch (opType) {
                // Add/update: users with no IP or with this device's IP are not stored; others are
                // marked OTHER and stored. Any exception here is logged so the broadcast below
                // still runs.
                case 1:
                    try {
                        if (user.getIp() == null) {
                            DmLog.warn(tag,
                                    "handleUserUpdate()"
                                            + "ignore operType="
                                            + opType + " on user with NULL IP.");
                        } else {
                            if (!user.getIp()
                                    .equals(NetworkAddresses.getLocalAddress())) {
                                user.setUserType(UserType.OTHER);

                                UserHandleManager.getInstance()
                                        .updateUser(user);

                            } else {
                                DmLog.debug(tag,
                                        "handleUserUpdate()"
                                                + "ignore operType=" + opType + " on ME.");
                            }
                        }
                    } catch (final Exception e) {
                        DmLog.error(tag,
                                "handleUserUpdate()" + "error:" + ThrowableUtil.toLogString(e));
                    }

                    break;
                case 2:
                    UserHandleManager.getInstance()
                            .removeUser(user);
                    break;
                // Marks the user ME or OTHER by comparing with the local user, then removes and
                // re-adds it so the stored entry carries the new type.
                case 3:
                    if (!UserHandleManager.getInstance()
                            .getLocalUser()
                            .equals(user)) {
                        user.setUserType(UserType.OTHER);
                    } else {
                        user.setUserType(UserType.ME);
                    }
                    UserHandleManager.getInstance()
                            .removeUser(user);
                    UserHandleManager.getInstance().updateUser(user);
                    break;

                default:
                    break;
            }

            final int N = callbacks.beginBroadcast();
            for (int i = 0; i < N; i++) {
                try {
                    callbacks.getBroadcastItem(i).onUserUpdate(user, opType);

                } catch (final RemoteException e) {
                    // Callback can get clean up so any error can be safely
                    // ignored.
                }
            }
            callbacks.finishBroadcast();

        } else {
            DmLog.warn(tag,
                    "handleUserUpdate()" + "user=null,opType=" + opType);
        }

    }

    /**
     * Increments the counter and sends the new value to every callback; nothing resets it while
     * the service lives.
     */
    protected final void notifyChangeCount() {
        final int count = ++changeCount;

        final int N = callbacks.beginBroadcast();
        for (int i = 0; i < N; i++) {
            try {
                callbacks.getBroadcastItem(i)
                        .onChangeCount(count);
            } catch (final RemoteException e) {
                // Callback can get clean up so any error can be safely
                // ignored.
            }
        }
        callbacks.finishBroadcast();
    }

    /**
     * Group notifies me the join group request, ask host to verify.
     */
    protected final void handleLoginRequest2(final Message msg) {

        final DmUserHandle user = (DmUserHandle) msg.obj;
        DmLog.debug(tag,
                "handleLoginRequest()" + "user=" + user.getNickname());
        // Group size counts current users plus pending adds minus pending evictions. Example: 2
        // users + 1 waiting to be added - 0 waiting for eviction = 3, below 4, so the request
        // proceeds; 3 + 1 - 0 = 4 is refused. A null user list logs an error and sends no reply or
        // broadcast.
        boolean canJoin = false;
        final List<DmUserHandle> userList = UserHandleManager.getInstance().getUserList();
        if (userList == null) {
            DmLog.error(tag, "handleLoginRequest()" + "UserHandleManager has NULL user list");
        } else {
            final int total = UserHandleManager.getInstance().getUserCount() +
                    UserHandleManager.getInstance().getAddWaitCount() -
                    UserHandleManager.getInstance().getEvictWaitCount();

            // at most 4 members in a group
            if (total < 4) {
                canJoin = true;
            }
            if (canJoin) {

                // With host approval required, the decision is handed to whatever receives the
                // broadcast; otherwise the request is granted at once with reason 1.
                if (ConnectionConfig.isHostApprovalRequired()) {
                    final Intent notificationIntent = new Intent("dm_user_join_group_request");
                    notificationIntent.putExtra("user", (DmUserHandle) msg.obj);
                    sendBroadcast(notificationIntent);
                } else {
                    DmLog.debug(tag,
                            "handleLoginRequest()" + "no need for host approval - auto-respond");
                    doLoginResponse2(user, true, 1L);
                }

            } else {
                // evict
                DmLog.warn(tag,
                        "handleLoginRequest()" + "Exceed maximum limit(4) - Evict");
                // Refusal is only broadcast here; this method sends no reply to the requesting
                // device.
                final Intent intent = new Intent("dm_user_join_group_exceeded_request");
                intent.putExtra("user", (DmUserHandle) msg.obj);
                sendBroadcast(intent);
            }
        }
    }

    /**
     * Client side of a join: arg1 == 1 means granted, arg2 is the reason, obj the host's user list
     * as a JSONArray. The result Intent is broadcast at the end for both outcomes, but a granted
     * response with a null list returns early without broadcasting or accepting the login.
     */
    protected final void handleLoginResponse2(final Message msg) {
        final String mTag = "handleLoginResponse()";
        final boolean isGranted = (msg.arg1 == 1);
        final int reason = msg.arg2;

        String hostIpAddr = null;

        final Intent notificationIntent = new Intent("dm_user_join_group_response");
        notificationIntent.putExtra("isGranted", isGranted);
        notificationIntent.putExtra("reason", reason);

        DmLog.debug(tag,
                mTag + "isAck=" + msg.arg1);

        if (isGranted) {
            final JSONArray jUserList = (JSONArray) msg.obj;

            if (jUserList == null) {
                DmLog.error(tag,
                        mTag
                                + "error - null json object for GRANTED response.");
                return;
            }

            final int size = jUserList.length();
            DmLog.debug(tag, mTag + "loading [" + size
                    + "] users");

            for (int i = 0; i < size; i++) {
                DmUserHandle user;
                try {
                    // Each array element is a JSON string, re-parsed into an object, matching
                    // doLoginResponse2, which puts each user's toString() into the array.
                    final JSONObject jUserJSONObject = new JSONObject(
                            jUserList.getString(i));
                    user = new DmUserHandle(jUserJSONObject);
                    user.setUserType(UserType.OTHER);

                    if (user.getIp() != null) {
                        DmLog.debug(tag, mTag + "add user <" + user.getName() + ">");
                        // Only the entry at the host address is added to the store directly and
                        // remembered as the host IP; every parsed user, host or not, is then
                        // queued as an add through notifyUserUpdate. If no entry is the host,
                        // acceptLogin receives a null host address.
                        if (NetworkAddresses.isHostAddress(user.getIp())) {
                            user.setRole(UserRole.HOST);
                            hostIpAddr = user.getIp();
                            UserHandleManager.getInstance().addUser(user);
                        } else {
                            user.setRole(UserRole.CLIENT);
                        }
                    } else {
                        DmLog.error(tag, mTag + "add user <" + user.getName() + ">");
                    }

                    notifyUserUpdate(user, 1);

                } catch (final JSONException e) {
                    DmLog.error(tag, mTag + "error=" + ThrowableUtil.toLogString(e));
                }
            }

            // Get myself
            final DmUserHandle localUser = UserHandleManager.getInstance().getLocalUser();
            // The role is set on the handle and in the manager before acceptLogin, so the session
            // sees this device as CLIENT.
            localUser.setRole(UserRole.CLIENT);
            // Update me as client
            UserHandleManager.getInstance().setMyRole(UserRole.CLIENT);
            session.acceptLogin(hostIpAddr, localUser);
        } else {

            // A rejection leaves the group, passing the host's reason through; the result Intent
            // is still broadcast below.
            connectionStateManager.leaveGroup("Client receiving LoginResponse(Reject)", reason);
        }

        // Broadcast the result
        this.sendBroadcast(notificationIntent);
    }

    /**
     * Forwards a cancelled join request as an Intent carrying the user; a null user sends nothing.
     */
    protected final void handleCancelJoin(Message msg) {
        DmUserHandle user = (DmUserHandle) msg.obj;
        if (user != null) {

            DmLog.debug(tag,
                    "handleCancelJoin" + "user=" + user.getName());

            final Intent intent = new Intent("dm_use_cancel_login_group");
            intent.putExtra("user", (DmUserHandle) msg.obj);
            sendBroadcast(intent);

        }
    }

    /**
     * Same pattern as handleCancelJoin, with the logout action; a null user is ignored.
     */
    protected final void handleLogout(Message msg) {
        DmUserHandle user = (DmUserHandle) msg.obj;
        if (user != null) {

            DmLog.debug(tag,
                    "handleLogout" + "user=" + user.getName());

            final Intent intent = new Intent("dm_user_logout_group");
            intent.putExtra("user", (DmUserHandle) msg.obj);
            sendBroadcast(intent);

        }

    }


    /**
     * Host side of an approved join: queue the user as added, announce it to the group as
     * GroupMessage(1) with its user id, then tell the state manager the login is confirmed.
     */
    protected final void handleConfirmLogin(final Message msg) {

        final DmUserHandle user = (DmUserHandle) msg.obj;

        DmLog.debug(tag,
                "handleConfirmLogin" + "user=" + user.getNickname());

        // add the user as a member of the group
        notifyUserUpdate(user, 1);

        final GroupMessage message = new GroupMessage(1);
        message.setUserId(user.getUserId());
        session.send(message.toJsonString());

        connectionStateManager.onLoginConfirmed();



    }

    /**
     * The JSON payload is only logged; the evict Intent is broadcast and the group is left with
     * reason 19 whether or not a payload arrived.
     */
    protected final void handleEvictMember(final Message msg) {
        final String json = (String) msg.obj;
        if (json != null) {

            DmLog.debug(tag,
                    "handleEvictMember" + "Host sent evict message ["
                            + json + "]");
        }

        this.sendBroadcast(new Intent("dm_host_evict_me"));

        connectionStateManager.leaveGroup("handleEvictMember", 19);
    }

    /**
     * arg1 holds the sender's IPv4 address as an int, turned back into a dotted string to find the
     * user; if no user has that IP, the callback receives a null label.
     */
    protected final void handleUserNotification2(final Message msg) {



        final String message = (String) msg.obj;
        final int ipIntValue = msg.arg1;

        DmLog.debug(tag,
                "handleUserNotification()" + "ip=" + AddressUtil.toIpString(ipIntValue)
                        + ", " + "message=" + message);
        // Use ip address to get user handle; if it's gone, no label
        final String userIp = AddressUtil.toIpString(ipIntValue);
        final DmUserHandle user = UserHandleManager.getInstance().findByIp(userIp);

        final int N = callbacks.beginBroadcast();
        for (int i = 0; i < N; i++) {
            try {
                callbacks.getBroadcastItem(i)
                        .onUserNotification(message, user == null ? null : user.getLabel());

            } catch (final RemoteException e) {
                // Callback can get clean up so any error can be safely
                // ignored.
            }
        }
        callbacks.finishBroadcast();

    }

    /**
     * Every notification reaches the callbacks, but the user store is changed only while the local
     * role is not NONE. The first entry of a valid GroupMessage's content becomes a user update
     * with the message's op type, except when that entry is the local user.
     */
    protected final void handleGroupNotification2(final Message msg) {

        final String message = (String) msg.obj;
        DmLog.debug(tag,
                "handleGroupNotification()" + "message=" + message);
        final int N = callbacks.beginBroadcast();
        for (int i = 0; i < N; i++) {
            try {
                callbacks.getBroadcastItem(i)
                        .onGroupNotification((String) msg.obj);

            } catch (final RemoteException e) {
                // Callback can get clean up so any error can be safely
                // ignored.
            }
        }
        callbacks.finishBroadcast();



        if (UserHandleManager.getInstance()
                .getMyRole() != UserRole.NONE) {


            try {
                final GroupMessage m = new GroupMessage(message);
                if (m.isValid()) {
                    // track changes in user list
                    final JSONArray jsonObject = m.getContent();

                    if (jsonObject != null) {
                        final JSONObject u = jsonObject.getJSONObject(0);
                        final DmUserHandle o = new DmUserHandle(u);
                        if (!o.equals(UserHandleManager.getInstance()
                                .getLocalUser())) {
                            notifyUserUpdate(o, m.getOpType());
                        } else {
                            DmLog.warn(tag,
                                    "handleGroupNotification()"
                                            + "Ignore updating ME.");
                        }
                    } else {
                        DmLog.error(tag,
                                "handleGroupNotification()" + "Null content");
                    }
                }

            } catch (final JSONException e) {
                // A malformed message is printed and dropped; the callback broadcast above has
                // already gone out.
                e.printStackTrace();
            }

        } else {
            DmLog.warn(tag,
                    "handleGroupNotification()"
                            + "Me not yet a group member.  Ignore.");

            return;
        }

    }

    /**
     * Builds the reply {"userList": [...], "isGranted": bool, "reason": long}, with userList
     * present only when granted. Users and host are serialised with toString(), skipping anyone in
     * the evict-wait list. A JSON failure is logged and whatever was built so far is still sent to
     * the requester's IP.
     */
    private void doLoginResponse2(final DmUserHandle user, boolean isAck, final long reason) {
        //Collect DmUserHandle  List JsonObject to send to client

        final JSONObject jReply = new JSONObject();
        try {
            if (isAck) {
                final UserHandleManager uhm = UserHandleManager.getInstance();
                final JSONArray jUserList = new JSONArray();
                final List<DmUserHandle> userList = uhm.getUsersAndHost();
                final List<DmUserHandle> evictList = uhm.getEvictWaitList();
                DmLog.debug(tag,
                        "doLoginResponse()" + "add to response. num_of_users_and_host=" + userList.size());
                for (DmUserHandle u : userList) {
                    if (!evictList.contains(u)) {
                        jUserList.put(u.toString());
                        DmLog.debug(tag,
                                "doLoginResponse()" + "add to response. user=" + u.getName());
                    } else {
                        DmLog.debug(tag,
                                "doLoginResponse()" + "Skip adding to response. " + "In evictWait list: user=" + u.getName());
                    }
                }
                jReply.put("userList", jUserList);
            }

            jReply.put("isGranted", isAck);
            jReply.put("reason", reason);

        } catch (final Exception e) {
            DmLog.error(tag,
                    "doLoginResponse()" + "json failure - " + e.toString());
        }
        session.sendLoginResponse(user.getIp(), jReply);
    }

    /**
     * The notify methods below run on the caller's thread and only enqueue work; each message code
     * pairs with the arg1/arg2/obj layout its handler reads.
     */
    public final void notifyStateChanged(final int state, final int reason) {

        handler.sendMessage(handler.obtainMessage(1, state, reason));

    }

    /**
     * opType goes in arg1 and the user in obj, the fields handleUserUpdate2 reads.
     */
    public final void notifyUserUpdate(final DmUserHandle user, final int opType) {

        handler.sendMessage(handler.obtainMessage(13, opType, 0, user));

    }

    public final void notifyUserListChanged(final List<DmUserHandle> userList) {
        handler.sendMessage(handler.obtainMessage(5, userList));
    }

    /**
     * Queues message 14 with no payload, then message 4 with arg1 = 1 and the reason; sendMessage
     * keeps that order for the two posts. The source string is only folded into a local label.
     */
    public final void notifyLeaveGroupDone(final String source, final int reason) {
        String mtag = "notifyCallbackLeaveGroupDone(source=" + source + ")";

        handler.sendMessage(handler.obtainMessage(14, null));

        handler.sendMessage(handler.obtainMessage(4, 1, reason));

    }

    /**
     * Static, so it touches no instance state: it makes sure the registry singleton exists, then
     * starts listening on this device's current local address.
     */
    public static void notifyEnterStateStarted2() {
        DmLog.debug(tag, "notifyEnterStateStarted() - start server");

        ConnectionRegistry.getInstance();
        ConnectionRegistry.listen(NetworkAddresses.getLocalAddress());


    }

    /**
     * Every accepted incoming connection gets its own DefaultConnectionHandler; a null connection
     * is only logged.
     */
    @Override
    public final void notifyAcceptedConnection(final Connection2 connection) {

        DmLog.debug(tag, "notifyAcceptedConnection(connection=" + connection + ")");
        if (connection != null) {
            connection.setHandler(new DefaultConnectionHandler());
        }
    }

    /**
     * Only queues the host address; the connect-and-login sequence runs later from the handler.
     */
    public final void notifyEnterStateJoined2(final String ipAddr) {

        DmLog.debug(tag, "notifyEnterStateJoined(ipAddr=" + ipAddr + ")");
        handler.sendMessage(handler.obtainMessage(8, ipAddr));
    }

    /**
     * Unlike the other notify methods, this calls the session directly on the caller's thread
     * instead of posting to the handler.
     */
    public final void notifyExitStateJoined2(final String ipAddr) {

        DmLog.debug(tag, "notifyExitStateJoined(ipAddr=" + ipAddr + ")");
        session.exitJoined(ipAddr);
    }

    public final void notifyUserAdd(final DmUserHandle user) {
        handler.sendMessage(handler.obtainMessage(9, user));
    }

    public final void notifyUserJoin(final String ipAddr) {


        handler.sendMessage(handler.obtainMessage(19, ipAddr));
    }

    public final void notifyJoinFailed(final String serverIp, final int reason) {
        // reason goes in arg1 and the server IP in obj.
        handler.sendMessage(handler.obtainMessage(11, reason, 0, serverIp));
    }

    public final void notifyEvictMember(final String json) {
        handler.sendMessage(handler.obtainMessage(10, json));
    }

    public final void notifyLoginRequest(final DmUserHandle user) {
        handler.sendMessage(handler.obtainMessage(16, user));
    }

    public final void notifyLoginResponse(final int isGranted, final int reason, final JSONArray userList) {
        // isGranted and reason travel in arg1 and arg2, the user list in obj, the layout
        // handleLoginResponse2 reads.
        handler.sendMessage(handler.obtainMessage(12, isGranted, reason, userList));
    }

    /**
     * cancel the login group request, this can be cancelled even before UI confirms to add user.
     */
    public final void notifyUserCancel(final DmUserHandle user) {
        handler.sendMessage(handler.obtainMessage(17, user));
    }


    public final void notifyUserLogout(final DmUserHandle user) {
        handler.sendMessage(handler.obtainMessage(20, user));
    }

    public final void notifyHostHeartBeat(final DmUserHandle user) {
        handler.sendMessage(handler.obtainMessage(18, user));
    }

    public final void notifyUserOperation(final DmUserHandle user, final int opType) {

        // Same arg1/obj layout as notifyUserUpdate, but under its own message code 21.
        handler.sendMessage(handler.obtainMessage(21, opType, 0, user));
    }

    public final void notifyClientDisconnect(final int ms) {
        // The millisecond value travels in arg1.
        handler.sendMessage(handler.obtainMessage(15, ms, 0));
    }

    /**
     * Like notifyLeaveGroupDone it queues message 14 first, but then message 2 instead of 4, with
     * arg1 = 1 and the reason in arg2.
     */
    public final void notifyLeaveGroup(final int reason) {

        handler.sendMessage(handler.obtainMessage(14, null));
        handler.sendMessage(handler.obtainMessage(2, 1, reason));

    }

    public final void notifyUsersLoaded(final List<DmUserHandle> users) {
        handler.sendMessage(handler.obtainMessage(7, users));
    }

    public final void notifyConnectionState(final int state, final int reason) {
        // state and reason go in arg1 and arg2 under code 3, separate from code 1 used by
        // notifyStateChanged.
        handler.sendMessage(handler.obtainMessage(3, state, reason));
    }


}
