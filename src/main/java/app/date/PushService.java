/*
 * Keeps one XMPP chat session alive for the stored user, sends queued chat messages until a
 * receipt arrives, and files incoming messages, receipts and read notices in the local database.
 * Public entry points and Smack callbacks hand their work to a single worker thread, which runs
 * connect() before flush() wherever both are queued. flush() decides per spooled message, from its
 * DBHandler tick status and a per-login send record, whether to send, skip or drop it. Incoming
 * stanzas go from Smack's listener to onMessage/store or markDelivered. The spool, sentOnLogin,
 * logins and welcomeRequested are static state shared by these paths, and every broadcast and
 * notification write is posted to the main looper.
 */
package app.date;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.OwnerDataVO;
import app.date.broadcaster.ConnectionWatchDog;
import app.date.db.DBHandler;
import app.date.manager.ChatBuffer;
import app.utils.CustomNotificationVO;
import app.utils.DebugLog;
import app.utils.OwnerUserDetailsPreference;
import app.utils.Pong;

import io.paperdb.Paper;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.iqrequest.AbstractIqRequestHandler;
import org.jivesoftware.smack.iqrequest.IQRequestHandler;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.bytestreams.ibb.packet.DataPacketExtension;
import org.jivesoftware.smackx.ping.packet.Ping;
import org.jivesoftware.smackx.privacy.PrivacyListManager;
import org.jivesoftware.smackx.privacy.packet.PrivacyItem;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.jivesoftware.smackx.receipts.ReceiptReceivedListener;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;

/**
 * The chat connection: one Smack XMPPTCPConnection for the logged-in user, held statically so the
 * screens reach it. The account is the login id of pref "FBLogID" key "id" at the chat domain, with
 * the same id as password. The server is read from the system properties app.xmpp.host (default the
 * chat domain) and app.xmpp.port (default 5222); the connection requires TLS. All Smack work runs on
 * one background thread; broadcasts are posted to the main looper.
 * <p>
 * Received messages go into DBHandler (friends and messages tables) and are announced with
 * "update_list" and "update_counter"; delivery receipts and read notices mark the sent message and
 * are announced with "refresh_tick" (extra "message_id"). Messages to send wait in the spool until
 * their receipt arrives.
 */
public class PushService extends Service {
    /**
     * Used both as the XMPP domain of the connection and as the part after "@" that jidOf appends
     * to a user id.
     */
    public static final String DOMAIN = "service-host.example";
    /**
     * Name of the privacy list that XMPPAddNewPrivacyList creates or extends and then makes the
     * default and active list.
     */
    private static final String BLOCK_LIST = "blocked";
    // The support contact of SupportFragment; the server's welcome message is filed under it.
    static final String SUPPORT_ID = "183872511984980";
    // After five sends without a receipt the chat row offers a manual resend instead.
    private static final int MAX_AUTO_SENDS = 5;

    /**
     * Replaced in connect() when the stored user id differs from connectionId, and set to null by
     * disconnect() on the worker thread; other threads read it without a lock.
     */
    public static XMPPTCPConnection connection;
    // The user id the connection logs in with.
    private static String connectionId;

    /**
     * A single thread runs the queued Runnables one at a time in submission order. This is why
     * sendPoolMsgs can rely on connect() finishing before flush(), and why disconnect()'s nulling
     * runs only after the queued disconnectCall.
     */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Guarded by synchronizing on the list itself. flush() iterates over a copy, so removals made
     * while it sends cannot break its loop.
     */
    private static final ArrayList<ChatBuffer> spool = new ArrayList<>();
    // Counts the logins; the login a spooled message was last sent on (a login's flush skips those
    // already sent on it).
    private static volatile int logins;
    /**
     * Message id to the value of logins when flush() last sent that message. It is read and
     * written only inside flush(), so only on the worker thread.
     */
    private static final HashMap<String, Integer> sentOnLogin = new HashMap<>();
    /**
     * Created lazily by main() and shared by broadcast() and queueNotification().
     */
    private static Handler mainHandler;
    /**
     * Set just before the presence toggle in getWelcomeMessageFromServer and cleared by store()
     * when the first server-sent message with a body arrives. Server messages that arrive while it
     * is false are dropped.
     */
    private static volatile boolean welcomeRequested = false;

    private BroadcastReceiver restartReceiver;

    static {
        // Registers a parser for each custom element so incoming stanzas carry these typed
        // extensions, which store() reads back with getExtension. The static block runs before any
        // static method of this class, so the parsers are in place before the first connection is
        // built.
        ProviderManager.addExtensionProvider(AgeExtention.ELEMENT, AgeExtention.NAMESPACE, new ExtentionProvideAge());
        ProviderManager.addExtensionProvider(BlockPushExtention.ELEMENT, BlockPushExtention.NAMESPACE, new ExtentionProvideBlockPush());
        ProviderManager.addExtensionProvider(DateExtention.ELEMENT, DateExtention.NAMESPACE, new ExtentionProvideDate());
        ProviderManager.addExtensionProvider(ImageExtention.ELEMENT, ImageExtention.NAMESPACE, new ExtentionProvideImage());
        ProviderManager.addExtensionProvider(LocationExtention.ELEMENT, LocationExtention.NAMESPACE, new ExtentionProvideLocation());
        ProviderManager.addExtensionProvider(MediaExtention.ELEMENT, MediaExtention.NAMESPACE, new ExtentionProvideMedia());
        ProviderManager.addExtensionProvider(NameExtention.ELEMENT, NameExtention.NAMESPACE, new ExtentionProvideName());
        ProviderManager.addExtensionProvider(SuperLikeExtention.ELEMENT, SuperLikeExtention.NAMESPACE, new ExtentionProvideSuperLike());
        ProviderManager.addExtensionProvider(UnixDateExtention.ELEMENT, UnixDateExtention.NAMESPACE, new ExtentionProvideUnixDate());
        // DataPacketExtension is registered twice, once as a message extension and once as an IQ
        // payload.
        ProviderManager.addExtensionProvider(DataPacketExtension.ELEMENT, DataPacketExtension.NAMESPACE, new DataPacketProvider.PacketExtensionProvider());
        ProviderManager.addIQProvider(DataPacketExtension.ELEMENT, DataPacketExtension.NAMESPACE, new DataPacketProvider.IQProvider());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // checkDisconnect(true) reads this flag and starts the Service only while it is false;
        // onDestroy resets it.
        appli.ServiceRunning = true;
        restartReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A RESTART_XMPP broadcast only queues a connect; it never starts the Service.
                checkDisconnect(false);
            }
        };
        IntentFilter filter = new IntentFilter(UpdateReciever.RESTART_XMPP);
        // Registered here and removed in onDestroy.
        registerReceiver(restartReceiver, filter);
        try {
            // Keep-alive alarm: ConnectionWatchDog calls checkDisconnect while the connection is down.
            new ConnectionWatchDog(this, System.currentTimeMillis(), 60 * 1000);
        } catch (Exception ex) {
            DebugLog.logE(ex);
        }
        // Queues the first connect as soon as the Service exists, without waiting for
        // onStartCommand.
        checkDisconnect(false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkDisconnect(false);
        // If the system kills the process, START_STICKY has the Service recreated, and
        // onStartCommand then queues another connect.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        appli.ServiceRunning = false;
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; that case is ignored.
            unregisterReceiver(restartReceiver);
        } catch (IllegalArgumentException ignored) {
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The Service does not support binding; screens use the static members instead.
        return null;
    }

    // ------------------------------------------------------------------ the connection

    /**
     * Connects and logs in on the background thread when a user id is stored and the connection is
     * not up. startService also starts this Service, which keeps the connection while the app runs.
     */
    public static void checkDisconnect(boolean startService) {
        Context context = context();
        // An empty stored id means nobody is logged in, so nothing is started or queued.
        if (context == null || ownId(context).equals("")) {
            return;
        }
        if (startService && !appli.ServiceRunning) {
            try {
                context.startService(new Intent(context, PushService.class));
            } catch (Exception ex) {
                DebugLog.logE(ex);
            }
        }
        // Only queues the work; the caller never waits for the connection.
        worker.execute(new Runnable() {
            @Override
            public void run() {
                connect();
            }
        });
    }

    // Runs on the worker thread.
    private static void connect() {
        Context context = context();
        if (context == null) {
            return;
        }
        String id = ownId(context);
        if (id.equals("")) {
            return;
        }
        try {
            // A different stored id means another user logged in. The old session is closed and
            // dropped so the new one logs in with the new credentials.
            if (connection != null && !id.equals(connectionId)) {
                connection.disconnect();
                connection = null;
            }
            if (connection == null) {
                connection = newConnection(id);
                connectionId = id;
            }
            // Each step runs only when it is still missing, so calling connect() repeatedly is
            // cheap. If login fails on a connected socket, the next call skips connect() and
            // retries only login(). Exceptions are logged and the connection is kept for the next
            // attempt.
            if (!connection.isConnected()) {
                connection.connect();
            }
            if (!connection.isAuthenticated()) {
                connection.login();
            }
        } catch (Exception ex) {
            DebugLog.logE("PushService connect: " + ex);
        }
    }

    private static XMPPTCPConnection newConnection(String id) throws Exception {
        // With neither system property set, this connects to DOMAIN on port 5222. A non-numeric
        // port property makes parseInt throw, which connect() catches and logs, so no connection
        // is built.
        String host = System.getProperty("app.xmpp.host", DOMAIN);
        int port = Integer.parseInt(System.getProperty("app.xmpp.port", "5222"));
        XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(DOMAIN)
                .setHostAddress(InetAddress.getByName(host))
                .setPort(port)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                .setUsernameAndPassword(id, id)
                .setResource("Android")
                .build();
        final XMPPTCPConnection mConnection = new XMPPTCPConnection(config);

        // Synchronous listeners run on Smack's reader thread in stanza order. onMessage only
        // queues the stanza, so database work does not hold up reading. The cast holds because of
        // the MESSAGE filter.
        mConnection.addSyncStanzaListener(new StanzaListener() {
            @Override
            public void processStanza(Stanza stanza) {
                onMessage((Message) stanza);
            }
        }, StanzaTypeFilter.MESSAGE);

        DeliveryReceiptManager mDeliveryReceiptManager = DeliveryReceiptManager.getInstanceFor(mConnection);
        // Smack answers every incoming message that asks for a receipt, which is what advances the
        // sender's tick on the other side.
        mDeliveryReceiptManager.setAutoReceiptMode(DeliveryReceiptManager.AutoReceiptMode.always);
        mDeliveryReceiptManager.addReceiptReceivedListener(new ReceiptReceivedListener() {
            @Override
            public void onReceiptReceived(Jid fromJid, Jid toJid, String receiptId, Stanza receipt) {
                // A receipt element inside a chat message (as AsyncFunctions adds one) is not an
                // acknowledgement of ours.
                if (receipt instanceof Message && bodyOf((Message) receipt) != null) {
                    return;
                }
                // receiptId is the stanza id of the acknowledged message; buildMessage sets that
                // id to the spooled message_id.
                markDelivered(receiptId);
            }
        });

        // Answers server pings with a Pong in async mode, so the reply does not wait on the reader
        // thread.
        mConnection.registerIQRequestHandler(new AbstractIqRequestHandler(Ping.ELEMENT, Ping.NAMESPACE, IQ.Type.get, IQRequestHandler.Mode.async) {
            @Override
            public IQ handleIQRequest(IQ iqRequest) {
                return new Pong((Ping) iqRequest);
            }
        });

        mConnection.addConnectionListener(new AbstractConnectionListener() {
            @Override
            public void authenticated(XMPPConnection xmppConnection, boolean resumed) {
                // Whatever waited in the spool goes out once the user is logged in again.
                logins++;
                worker.execute(new Runnable() {
                    @Override
                    public void run() {
                        flush(null, null, false);
                    }
                });
            }
        });
        // After an unexpected drop Smack reconnects and logs in by itself, and each successful
        // login fires authenticated() again.
        ReconnectionManager.getInstanceFor(mConnection).enableAutomaticReconnection();
        return mConnection;
    }

    private static boolean isReady() {
        // Sending code checks this instead of isConnected(), because stanzas sent before login
        // would not be routed for the user.
        return connection != null && connection.isAuthenticated();
    }

    /**
     * Stops the reconnecting and the Service and drops the unsent spool (the user logs out).
     */
    public static void logOut() {
        synchronized (spool) {
            // Clearing the spool first makes any flush that is already queued find nothing to
            // send.
            spool.clear();
        }
        XMPPTCPConnection mConnection = connection;
        if (mConnection != null) {
            // Without this, the ReconnectionManager would bring the session back after logout. The
            // socket itself stays open until disconnectCall().
            ReconnectionManager.getInstanceFor(mConnection).disableAutomaticReconnection();
        }
        Context context = context();
        if (context != null) {
            // Stopping the Service runs onDestroy, which clears appli.ServiceRunning and
            // unregisters the restart receiver.
            context.stopService(new Intent(context, PushService.class));
        }
    }

    /**
     * Closes the connection (sending the unavailable presence).
     */
    public static void disconnectCall() {
        // The connection is captured at call time, so the queued task closes that instance even if
        // connect() has replaced the field by then.
        final XMPPTCPConnection mConnection = connection;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (mConnection != null && mConnection.isConnected()) {
                    mConnection.disconnect();
                }
            }
        });
    }

    /**
     * Logs out, closes and forgets the connection (the account is deleted).
     */
    public static void disconnect() {
        // The order matters: the spool is cleared and reconnection disabled first, then the close
        // is queued, then the nulling, and the single worker runs them in that order. The next
        // connect() therefore builds a fresh connection.
        logOut();
        disconnectCall();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                connection = null;
            }
        });
    }

    /**
     * Announces the user as unavailable and available again: the server then sends its welcome
     * message (the message of the day), which is filed as a message from the support contact.
     */
    public static void getWelcomeMessageFromServer() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // Without an authenticated session the request is dropped silently, and the flag
                // stays untouched.
                if (!isReady()) {
                    return;
                }
                try {
                    // The flag is set before the presences go out, so a welcome message that
                    // arrives at once is not discarded. It is cleared again if sending fails, so
                    // later server messages stay ignored.
                    welcomeRequested = true;
                    connection.sendStanza(new Presence(Presence.Type.unavailable));
                    connection.sendStanza(new Presence(Presence.Type.available));
                } catch (Exception ex) {
                    welcomeRequested = false;
                    DebugLog.logE(ex);
                }
            }
        });
    }

    // ------------------------------------------------------------------ sending

    /**
     * The chat with a JID such as "123@service-host.example", or null while there is no connection.
     */
    public static Chat getChat(String to) {
        if (connection == null) {
            return null;
        }
        try {
            // Throws for a malformed JID, which ends up as null here.
            return ChatManager.getInstanceFor(connection).chatWith(JidCreate.entityBareFrom(to));
        } catch (Exception ex) {
            DebugLog.logE(ex);
            return null;
        }
    }

    /**
     * "available" or "unavailable": the presence the roster knows for the user id.
     */
    public static String getUserStatus(String userId) {
        try {
            if (isReady()) {
                // The user id becomes a bare JID, e.g. "123" becomes "123@" followed by DOMAIN.
                // Without a ready connection, or on any error, the result is "unavailable".
                return Roster.getInstanceFor(connection).getPresence(JidCreate.bareFrom(jidOf(userId))).getType().name();
            }
        } catch (Exception ex) {
            DebugLog.logE(ex);
        }
        return Presence.Type.unavailable.name();
    }

    /**
     * Queues a message to send; one with the same message id replaces it.
     */
    public static void addToSpool(ChatBuffer buffer) {
        // A message without an id could never be matched to a receipt or a database row, so it is
        // not queued.
        if (buffer == null || buffer.message_id == null) {
            return;
        }
        synchronized (spool) {
            // Removing and adding under one lock keeps message ids unique in the spool. The
            // replacement goes to the end of the list.
            removeFromSpool(buffer.message_id);
            spool.add(buffer);
        }
    }

    public static void sendPoolMsgs(Context context, String messageId) {
        sendPoolMsgs(context, messageId, false);
    }

    /**
     * Sends the spooled message with this id (the whole spool for null). Without resend, a message
     * that its caller has already sent (status 0 or more) waits for the next login instead.
     */
    public static void sendPoolMsgs(Context context, final String messageId, final boolean resend) {
        // connect() runs first on the same thread. If it fails, flush() returns at its isReady()
        // check and the message waits in the spool for the flush after the next login.
        worker.execute(new Runnable() {
            @Override
            public void run() {
                connect();
                flush(messageId, null, resend);
            }
        });
    }

    /**
     * Sends again every message to this user (id or JID) that has no receipt yet.
     */
    public static void sendUndeliveredMsgs(String userJid) {
        // Accepts "123" or a full JID; both give "123".
        final String friendId = idOf(userJid);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                Context context = context();
                if (context == null) {
                    return;
                }
                DBHandler db = new DBHandler(context);
                // Each returned row is rebuilt into a ChatBuffer from its message_id, message and
                // unix_time columns.
                Cursor c = db.getUnsentMsgsSingleTick(friendId);
                if (c != null) {
                    while (c.moveToNext()) {
                        ChatBuffer buffer = new ChatBuffer();
                        buffer.to = friendId;
                        buffer.message_id = c.getString(c.getColumnIndex("message_id"));
                        buffer.messege = c.getString(c.getColumnIndex("message"));
                        buffer.unix_time = c.getLong(c.getColumnIndex("unix_time"));
                        // When the row has an originalImg value, that value is resent as the body
                        // instead of the message column.
                        if (c.getString(c.getColumnIndex("originalImg")) != null) {
                            buffer.messege = c.getString(c.getColumnIndex("originalImg"));
                        }
                        // A message that is already spooled keeps its existing buffer, including
                        // its resendCount, rather than being replaced.
                        if (!inSpool(buffer.message_id)) {
                            addToSpool(buffer);
                        }
                    }
                    c.close();
                }
                db.close();
                connect();
                // resend = true skips the MAX_AUTO_SENDS cap and the once-per-login rule, but
                // messages whose status already counts as done are still dropped.
                flush(null, friendId, true);
            }
        });
    }

    /**
     * Sends a read notice for each message id to the user who sent them.
     */
    public static void sendReadNotice(final String friendId, final List<String> messageIds) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (!isReady()) {
                    return;
                }
                try {
                    for (String id : messageIds) {
                        // One stanza per id. An exception stops the loop, so the ids after the
                        // failing one get no notice.
                        Message mMessage = new Message(JidCreate.entityBareFrom(jidOf(friendId)));
                        ReadExtention read = new ReadExtention();
                        read.setRead(id);
                        mMessage.addExtension(read);
                        connection.sendStanza(mMessage);
                    }
                } catch (Exception ex) {
                    DebugLog.logE(ex);
                }
            }
        });
    }

    /**
     * Blocks the user: the JID is added to the user's privacy list, which becomes the default and
     * active one, so the server stops their messages.
     */
    public static void XMPPAddNewPrivacyList(final String jid) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                connect();
                if (!isReady()) {
                    return;
                }
                try {
                    PrivacyListManager manager = PrivacyListManager.getInstanceFor(connection);
                    List<PrivacyItem> items = new ArrayList<>();
                    boolean exists = true;
                    try {
                        // An error reply to the lookup is taken to mean the list does not exist
                        // yet. It is then created rather than updated.
                        items.addAll(manager.getPrivacyList(BLOCK_LIST).getItems());
                    } catch (XMPPException.XMPPErrorException notFound) {
                        exists = false;
                    }
                    // The new item gets the highest existing order plus one. For example, items
                    // ordered 1 and 3 give 4, and an empty list gives 1.
                    long order = 0;
                    for (PrivacyItem item : items) {
                        // A JID already on the list ends the task before anything is sent,
                        // including the default and active list settings.
                        if (jid.equalsIgnoreCase(item.getValue())) {
                            return;
                        }
                        order = Math.max(order, item.getOrder());
                    }
                    // false makes the item deny; a jid-type item matches stanzas from that JID.
                    items.add(new PrivacyItem(PrivacyItem.Type.jid, jid, false, order + 1));
                    if (exists) {
                        manager.updatePrivacyList(BLOCK_LIST, items);
                    } else {
                        manager.createPrivacyList(BLOCK_LIST, items);
                    }
                    // The list becomes the default for all sessions and active for this one.
                    manager.setDefaultListName(BLOCK_LIST);
                    manager.setActiveListName(BLOCK_LIST);
                } catch (Exception ex) {
                    DebugLog.logE(ex);
                }
            }
        });
    }

    // Runs on the worker thread: sends the spooled messages chosen by messageId or friendId (null
    // for all) and drops those that have their receipt.
    private static void flush(String messageId, String friendId, boolean resend) {
        Context context = context();
        if (context == null || !isReady()) {
            return;
        }
        ArrayList<ChatBuffer> pending;
        synchronized (spool) {
            // Copied under the lock; sending and database work then run without holding it.
            pending = new ArrayList<>(spool);
        }
        DBHandler db = new DBHandler(context);
        for (ChatBuffer buffer : pending) {
            // A null messageId or friendId means no filter on that field. friendId is compared
            // with the id part of buffer.to.
            if ((messageId != null && !messageId.equals(buffer.message_id))
                    || (friendId != null && !friendId.equals(idOf(buffer.to)))) {
                continue;
            }
            // Status 1 or higher, except 4, counts as done: the entry leaves the spool without
            // being sent. Statuses below 1, and 4, are sent. For example, 2 is dropped, while 4
            // and -1 are sent.
            int status = db.getTickStatusByMessageId(buffer.message_id);
            if (status >= 1 && status != 4) {
                removeFromSpool(buffer.message_id);
                continue;
            }
            // Without resend, entries sent five times wait for a manual resend, and a
            // single-message flush skips a message whose status is already 0 or more. For example,
            // sendPoolMsgs(ctx, "m1") sends m1 at status -1 but leaves it for the next login's
            // flush at status 0.
            if (!resend && (buffer.resendCount >= MAX_AUTO_SENDS || (messageId != null && status >= 0))) {
                continue;
            }
            Integer sentOn = sentOnLogin.get(buffer.message_id);
            // A whole-spool flush sends each message at most once per login. With logins = 3, an
            // entry recorded at 3 is skipped; after a reconnect raises logins to 4, it goes out
            // again.
            if (!resend && messageId == null && sentOn != null && sentOn == logins) {
                continue;
            }
            try {
                Chat chat = getChat(jidOf(buffer.to));
                // When getChat returns null, this line throws, and the catch below logs it; the
                // counters stay as they were.
                chat.send(buildMessage(context, buffer));
                // The bookkeeping runs only after send() returns, so a failed send is neither
                // counted nor recorded for this login.
                buffer.resendCount++;
                sentOnLogin.put(buffer.message_id, logins);
                db.setSendingMessageIncremented(buffer.message_id);
                // Rows that were still at a negative status are also updated through
                // setSendingMessage.
                if (status < 0) {
                    db.setSendingMessage(buffer.message_id, 0, 0);
                }
                broadcast("refresh_tick", "message_id", buffer.message_id);
            } catch (Exception ex) {
                DebugLog.logE(ex);
            }
        }
        db.close();
    }

    // The message as AsyncFunctions builds it: the sender's name and picture, age, city, date and
    // time, and a receipt request.
    private static Message buildMessage(Context context, ChatBuffer buffer) throws Exception {
        EntityBareJid jid = JidCreate.entityBareFrom(jidOf(buffer.to));
        CustomMessage mCustomMessage = new CustomMessage(jid, Message.Type.chat);
        // Using message_id as the stanza id is what lets the receipt's id find both the spool
        // entry and the database row.
        mCustomMessage.setPacketID(buffer.message_id);
        mCustomMessage.addBody(null, buffer.messege);
        // A buffer without a time is stamped with the current time, which then goes into both date
        // extensions.
        long unixTime = buffer.unix_time > 0 ? buffer.unix_time : System.currentTimeMillis();
        String name = CommonUtilities.getUserName(context);
        String image = String.valueOf(CommonUtilities.getPrefByKey(context, "user_profile_picture_url", ""));
        OwnerDataVO owner = Paper.book().read("owner_details", null);
        mCustomMessage.setName(name);
        mCustomMessage.setImage(image);

        NameExtention nameExt = new NameExtention();
        nameExt.setName(name);
        AgeExtention ageExt = new AgeExtention();
        // The owner's stored age wins when it is non-empty; otherwise appli.age is sent as text.
        ageExt.setAge(owner != null && owner.age != null && !owner.age.equals("") ? owner.age : appli.age + "");
        LocationExtention locationExt = new LocationExtention();
        locationExt.setLocation(OwnerUserDetailsPreference.getCityLocation(context));
        DateExtention dateExt = new DateExtention();
        // This is the same pattern store() uses to format the received time, so both sides write
        // matching date strings.
        dateExt.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(unixTime)));
        UnixDateExtention unixDateExt = new UnixDateExtention();
        // Sent as plain millisecond digits, which the receiving store() reads back with
        // Long.parseLong.
        unixDateExt.setDate(unixTime + "");
        ImageExtention imgExt = new ImageExtention();
        imgExt.setImage(image);
        mCustomMessage.addExtension(imgExt);
        mCustomMessage.addExtension(nameExt);
        mCustomMessage.addExtension(ageExt);
        mCustomMessage.addExtension(locationExt);
        mCustomMessage.addExtension(dateExt);
        mCustomMessage.addExtension(unixDateExt);
        // Asks the recipient's client to send back a receipt, which ends up in markDelivered on
        // this side.
        mCustomMessage.addExtension(new DeliveryReceiptRequest());
        return mCustomMessage.getMessage();
    }

    private static boolean inSpool(String messageId) {
        synchronized (spool) {
            for (ChatBuffer buffer : spool) {
                if (buffer.message_id != null && buffer.message_id.equals(messageId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void removeFromSpool(String messageId) {
        synchronized (spool) {
            for (int i = 0; i < spool.size(); i++) {
                // Only the first match is removed, which is enough because addToSpool keeps ids
                // unique. messageId must not be null; each caller checks this.
                if (messageId.equals(spool.get(i).message_id)) {
                    spool.remove(i);
                    return;
                }
            }
        }
    }

    // ------------------------------------------------------------------ receiving

    private static void markDelivered(final String messageId) {
        // Queued on the worker, so it runs after any flush already queued. That flush may send the
        // message once more before the receipt is applied.
        worker.execute(new Runnable() {
            @Override
            public void run() {
                Context context = context();
                if (context == null || messageId == null) {
                    return;
                }
                // Removing the entry first keeps later flushes from sending the message again.
                removeFromSpool(messageId);
                DBHandler db = new DBHandler(context);
                db.setMessageDeliveredStatus(messageId);
                db.close();
                broadcast("refresh_tick", "message_id", messageId);
            }
        });
    }

    private static void onMessage(final Message message) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    store(message);
                } catch (Exception ex) {
                    DebugLog.logE(ex);
                }
            }
        });
    }

    // Runs on the worker thread.
    private static void store(Message message) {
        Context context = context();
        // Error stanzas and stanzas without a sender are ignored.
        if (context == null || message.getType() == Message.Type.error || message.getFrom() == null) {
            return;
        }
        // A read notice carries the id of one of our messages as element text. It only marks that
        // row as read and is not stored as a chat message.
        StandardExtensionElement read = message.getExtension(ReadExtention.ELEMENT, ReadExtention.NAMESPACE);
        if (read != null && read.getFirstElement(ReadExtention.ELEMENT) != null) {
            String readId = read.getFirstElement(ReadExtention.ELEMENT).getText();
            DBHandler db = new DBHandler(context);
            db.setMessageReadStatus(readId);
            db.close();
            broadcast("refresh_tick", "message_id", readId);
            return;
        }
        // Messages without any body, such as bare receipts, stop here.
        String body = bodyOf(message);
        if (body == null) {
            return;
        }
        String senderId;
        String name;
        // A sender JID without a local part is the server domain itself.
        if (message.getFrom().getLocalpartOrNull() == null) {
            // A message from the server itself: only the welcome message that was asked for is kept.
            if (!welcomeRequested) {
                return;
            }
            welcomeRequested = false;
            senderId = SUPPORT_ID;
            name = "Support Team";
        } else {
            senderId = message.getFrom().getLocalpartOrNull().toString();
            NameExtention nameExt = message.getExtension(NameExtention.ELEMENT, NameExtention.NAMESPACE);
            // The name comes from the NameExtention when present, otherwise from the subject with
            // language "name", and empty when neither exists.
            name = nameExt != null ? nameExt.getName() : message.getSubject("name");
            name = name == null ? "" : name;
        }
        String ownId = ownId(context);
        // A message without a stanza id gets the current millisecond count as its id, so a
        // redelivered copy of it cannot be recognised.
        String messageId = message.getStanzaId() != null ? message.getStanzaId() : System.currentTimeMillis() + "";
        body = CommonUtilities.decode(body);

        AgeExtention ageExt = message.getExtension(AgeExtention.ELEMENT, AgeExtention.NAMESPACE);
        LocationExtention locationExt = message.getExtension(LocationExtention.ELEMENT, LocationExtention.NAMESPACE);
        ImageExtention imageExt = message.getExtension(ImageExtention.ELEMENT, ImageExtention.NAMESPACE);
        UnixDateExtention unixExt = message.getExtension(UnixDateExtention.ELEMENT, UnixDateExtention.NAMESPACE);
        BlockPushExtention blockPush = message.getExtension(BlockPushExtention.ELEMENT, BlockPushExtention.NAMESPACE);
        SuperLikeExtention superLike = message.getExtension(SuperLikeExtention.ELEMENT, SuperLikeExtention.NAMESPACE);
        // The image likewise falls back to the subject with language "image".
        String image = imageExt != null ? imageExt.getImage() : message.getSubject("image");
        String location = locationExt != null && locationExt.getLocation() != null ? locationExt.getLocation() : "";
        String age = ageExt != null && ageExt.getAge() != null ? ageExt.getAge() : "0";
        long unixTime = System.currentTimeMillis();
        // Without a UnixDateExtention, getDate() throws on null, and the receive time stays in
        // place; unparseable text does the same.
        try {
            unixTime = Long.parseLong(unixExt.getDate().trim());
        } catch (Exception ignored) {
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(unixTime));

        DBHandler db = new DBHandler(context);
        // A message id already in the table means the stanza was delivered again, for example
        // after a reconnect, so it is not stored twice.
        Cursor existing = db.getMsgWithId(messageId, null);
        boolean seen = existing.getCount() > 0;
        existing.close();
        if (seen) {
            db.close();
            return;
        }
        Cursor friend = db.getFriend(senderId);
        boolean known = friend.getCount() > 0;
        friend.close();
        // An unknown sender gets a friend row first. An age that is not a number, such as "abc",
        // is stored as 0.
        if (!known) {
            int ageValue = 0;
            try {
                ageValue = Integer.parseInt(age.trim());
            } catch (Exception ignored) {
            }
            db.insertListingUnixTime(name, ageValue, ownId, location, senderId, image, "", body, time, unixTime + "", "4");
        } else {
            // A known sender gets a new last-message time and image; the location is changed only
            // when one was sent.
            db.setCurrentTimeStamp(senderId, null, unixTime + "");
            db.updateFrienImagePathInDB(senderId, image);
            if (!location.equals("")) {
                db.updateLocation(location, senderId);
            }
        }
        // Bodies that look like image file names are stored with the body also in the image
        // column.
        if (isImage(body)) {
            db.insertMSGSWithDateAndImage(senderId, ownId, messageId, body, 1, 1, 0, time, body, "4", unixTime + "");
        } else {
            db.insertMSGSWithDateUnix(senderId, ownId, messageId, body, 1, 1, 0, time, "4", unixTime + "");
        }
        db.close();

        // Both broadcasts carry the sender id, so a list screen and a counter can update that one
        // row.
        broadcast("update_list", "id", senderId);
        broadcast("update_counter", "id", senderId);
        // A BlockPushExtention whose getAge() is true suppresses the in-app banner; the message is
        // still stored.
        boolean blocked = blockPush != null && blockPush.getAge();
        // No banner is queued for the chat that is currently open.
        if (!blocked && !senderId.equals(ChatFromPush.openChatId)) {
            CustomNotificationVO notification = new CustomNotificationVO();
            notification.id = senderId;
            notification.pic = image;
            notification.userImage = image;
            notification.fname = name;
            notification.age = age;
            notification.city = location;
            notification.GENDER = "";
            notification.messageBody = body;
            notification.desc = body;
            // A super-like message gets the super_like string as its title instead of the sender's
            // name.
            notification.title = superLike != null ? context.getString(R.string.super_like) : name;
            notification.intentCode = 0;
            queueNotification(notification);
        }
    }

    // The in-app banner queue that appli.sendBroadcastsForPushMessages empties; written on the main
    // thread, where appli reads and writes it.
    private static void queueNotification(final CustomNotificationVO notification) {
        // The read, add and write of the stored list run as one main-thread task, so they cannot
        // interleave with appli's own reads and writes of it.
        main().post(new Runnable() {
            @Override
            public void run() {
                ArrayList<CustomNotificationVO> queue = Paper.book().read("ARRAY_CUSTOM_NOTIFICATION", new ArrayList<CustomNotificationVO>());
                queue.add(notification);
                Paper.book().write("ARRAY_CUSTOM_NOTIFICATION", queue);
            }
        });
    }

    // ------------------------------------------------------------------ helpers

    /**
     * The body, also when the sender tagged it with a language (CustomMessage.addBody("body", ..)).
     */
    private static String bodyOf(Message message) {
        // getBody() returns only the body without a language tag. Otherwise the first body of the
        // set is used, and null when there is none.
        String body = message.getBody();
        if (body == null && !message.getBodies().isEmpty()) {
            body = message.getBodies().iterator().next().getMessage();
        }
        return body;
    }

    /**
     * This is a case-insensitive substring test: "Photo.JPG" and "see a.png here" both count as
     * images. The message must not be null.
     */
    static boolean isImage(String message) {
        String lower = message.toLowerCase();
        return lower.contains(".png") || lower.contains(".jpg") || lower.contains(".jpeg");
    }

    private static void broadcast(String action, String key, String value) {
        final Context context = context();
        if (context == null) {
            return;
        }
        // The Intent is built on the calling thread and only sent from the main looper.
        final Intent intent = new Intent(action);
        intent.putExtra(key, value);
        main().post(new Runnable() {
            @Override
            public void run() {
                context.sendBroadcast(intent);
            }
        });
    }

    /**
     * Synchronized so that concurrent first calls share a single Handler.
     */
    private static synchronized Handler main() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static Context context() {
        // If the first context getter returns null, the main app context is used instead, which
        // may be null as well; callers check for that.
        Context context = appli.getAppContext();
        return context != null ? context : appli.getMainAppContext();
    }

    private static String ownId(Context context) {
        // Returns an empty string when no user has logged in, which every caller treats as "do
        // nothing".
        return context.getSharedPreferences("FBLogID", Context.MODE_PRIVATE).getString("id", "");
    }

    // "123" or "123@service-host.example" -> "123"
    private static String idOf(String user) {
        // Trims, then cuts from the first "@" to the end: " 123@host/res " becomes "123", and null
        // becomes "".
        return user == null ? "" : user.trim().replaceAll("@.*$", "");
    }

    private static String jidOf(String user) {
        // "123" and "123@other" both become "123@" followed by DOMAIN, so a foreign domain is
        // replaced.
        return idOf(user) + "@" + DOMAIN;
    }
}
