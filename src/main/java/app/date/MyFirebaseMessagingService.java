/*
 * Receives push messages, turns the JSON string carried under the data key "notification" into the
 * shared NotificationVO, and posts a system notification chosen by its notify value.
 * onMessageReceived parses every field and stops when the stored owner record reads as null. It
 * also skips the message when appli.frnd matches the sender's user_id, and otherwise calls
 * generateNotification. That method switches on notify to build the target Intent, its
 * PendingIntent, the notification and often a short sound. The parsed values live in instance
 * fields, so generateNotification reads whatever the latest parse wrote and must run after it;
 * StringToBitMap turns a Base64 image string into a large icon or null.
 */
package app.date;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.util.Base64;
import android.util.Log;

import app.CommonClass;
import app.OwnerDataVO;
import app.async.AsyncFunctions;
import app.utils.DebugLog;
import app.utils.NotificationVO;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.drabevan.photoeditor.utils.Foreground;

import io.paperdb.Paper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private final String TAG = "FCM Service";
    /**
     * Hold the latest message's parsed JSON and raw data map; every message overwrites both before
     * anything reads them.
     */
    private JSONObject mJsonObject;
    private Map<String, String> mHashMap;
    private CommonClass mCommonClass = new CommonClass();

    private String pic = "", activity = "", place = "", ExpiryStatus = "", when = "", audio = "", latForDate = "", longForDate = "";

    /**
     * Reused for every message; each parse assigns every field the switch reads, so values only
     * carry over when parsing stops partway, and in that case the method returns before dispatch.
     */
    private NotificationVO mNotificationVO = new NotificationVO();

    /**
     * Shared by every MediaPlayer started here; the players are kept only in local variables, so
     * this callback is where each one is released once its sound has finished.
     */
    private final MediaPlayer.OnCompletionListener mReleaseOnCompletion = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    };


    public MyFirebaseMessagingService() {
        super();
    }

    /**
     * Runs as two try blocks. A failure while parsing, such as malformed JSON, ends the first
     * block and returns, so the dispatch block does not run on fields left by an earlier message.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        try {

            DebugLog.logE("From: " + remoteMessage.getFrom());
            // getData() is the string key/value payload; the loop below only logs it, and only the
            // "notification" entry is used further.
            mHashMap = remoteMessage.getData();

            Iterator<String> iter = mHashMap.keySet().iterator();
            while (iter.hasNext()) {
                final String key = iter.next();
                DebugLog.logE(key + " : " + mHashMap.get(key));
            }


            // All payload fields sit inside one JSON string under the "notification" data key
            // rather than as separate data entries.
            mJsonObject = new JSONObject(mHashMap.get("notification"));

            Iterator<String> iter1 = mJsonObject.keys();
            while (iter1.hasNext()) {
                String key = iter1.next();
                // The inner try lets one unreadable key be logged without ending the logging loop.
                try {
                    Object value = mJsonObject.get(key);
                    DebugLog.logE("NOTIFICATION JSON" + "  " + key + " : " + value);
                } catch (JSONException e) {
                    DebugLog.logE(e);

                }
            }

            // Every field is read by key through CommonClass.fromJson. notify drives the dispatch,
            // user_id identifies the sender, and price is passed as the text of every notification
            // built below.
            mNotificationVO.country = mCommonClass.fromJson(mJsonObject, "country");
            mNotificationVO.image = mCommonClass.fromJson(mJsonObject, "image");
            mNotificationVO.fname = mCommonClass.fromJson(mJsonObject, "fname");
            mNotificationVO.gender = mCommonClass.fromJson(mJsonObject, "gender");
            mNotificationVO.city = mCommonClass.fromJson(mJsonObject, "city");
            mNotificationVO.created = mCommonClass.fromJson(mJsonObject, "created");
            mNotificationVO.unix_time = mCommonClass.fromJson(mJsonObject, "unix_time");
            mNotificationVO.emailid = mCommonClass.fromJson(mJsonObject, "emailid");
            mNotificationVO.notify = mCommonClass.fromJson(mJsonObject, "notify");
            mNotificationVO.facebook_id = mCommonClass.fromJson(mJsonObject, "facebook_id");
            mNotificationVO.lname = mCommonClass.fromJson(mJsonObject, "lname");
            mNotificationVO.event_id = mCommonClass.fromJson(mJsonObject, "event_id");
            mNotificationVO.user_id = mCommonClass.fromJson(mJsonObject, "user_id");
            mNotificationVO.dob = mCommonClass.fromJson(mJsonObject, "dob");
            mNotificationVO.price = mCommonClass.fromJson(mJsonObject, "price");
            mNotificationVO.location = mCommonClass.fromJson(mJsonObject, "location");
            mNotificationVO.id = mCommonClass.fromJson(mJsonObject, "id");
            Log.e("receiptIdfir",mCommonClass.fromJson(mJsonObject, "id"));
            mNotificationVO.state = mCommonClass.fromJson(mJsonObject, "state");
            mNotificationVO.updated = mCommonClass.fromJson(mJsonObject, "updated");
            mNotificationVO.age = mCommonClass.fromJson(mJsonObject, "age");
            mNotificationVO.username = mCommonClass.fromJson(mJsonObject, "username");
            mNotificationVO.code = mCommonClass.fromJson(mJsonObject, "code");
            mNotificationVO.opp_fname = mCommonClass.fromJson(mJsonObject, "opp_fname");
            mNotificationVO.is_superlike = mCommonClass.fromJson(mJsonObject, "is_superlike");
            mNotificationVO.is_doublelike = mCommonClass.fromJson(mJsonObject, "is_doublelike");


            // Null or blank image strings are left as they are; only a non-blank value is
            // rewritten through ConstVal.getImageCorrectPath.
            if (mNotificationVO.image != null && !mNotificationVO.image.trim().equalsIgnoreCase("")) {
                mNotificationVO.image = ConstVal.getImageCorrectPath(mNotificationVO.image);
            }


            OwnerDataVO mOwnerDataVO;

            try {

                // No stored owner means no logged-in user, so the push is ignored
                mOwnerDataVO = (OwnerDataVO) Paper.book().read("owner_details", null);
                if (mOwnerDataVO == null) {
                    return;
                }

            } catch (Exception mE) {
                // A read that throws is only logged, so processing goes on as if an owner were
                // stored; only a null result stops the message.
                DebugLog.logE(mE);
            }

        } catch (Exception ex) {
            System.out.println("Firebase Notification " + ex);
            return;
        }

        // The second stage uses only what the first stage left in mNotificationVO; any exception
        // here, such as one from a null notify, is printed and the message is dropped.
        try {
            Log.e("mNotificationVO.notify",""+mNotificationVO.notify);
            // A case-insensitive match of appli.frnd against the sender's user_id suppresses the
            // notification and its sound entirely.
            if (appli.frnd.equalsIgnoreCase(mNotificationVO.user_id)) {
                DebugLog.logE("Connection Closed But Chat is open");
            } else {
                // A notify value matching none of the branches below falls through them all and
                // posts nothing.
                Context mContext = this.getApplicationContext();
                // admin, voted and user_payment compare with equals and must match exactly; the
                // others ignore case, and daily_message and groups also trim. generateNotification
                // switches on the raw string with exact case, so "Chat" passes its check here but
                // reaches the switch's default and posts nothing.
                if (mNotificationVO.notify.equals("admin")) {
                    generateNotification(mContext);
                    DebugLog.logE("NOTIF 1");

                }

                else if (mNotificationVO.notify.equals("voted")) {
                    generateNotification(mContext);
                    DebugLog.logE("NOTIF voted");

                } else if (mNotificationVO.notify.equals("user_payment")) {
                    generateNotification(mContext);
                    DebugLog.logE("NOTIF voted");

                }
                else if (mNotificationVO.notify.equalsIgnoreCase("interested")) {
                    generateNotification(mContext);
                    DebugLog.logE("NOTIF interested");

                } else if (mNotificationVO.notify.equalsIgnoreCase("no_interest")) {
                    generateNotification(mContext);
                    DebugLog.logE("NOTIF no_interest");

                } else if (mNotificationVO.notify.equalsIgnoreCase("share")) {
                    generateNotification(mContext);
                    DebugLog.logE("NOTIF share");

                } else if (mNotificationVO.notify.equalsIgnoreCase("chat")) {
                    generateNotification(mContext);
                    DebugLog.logE("NOTIF chat");

                } else if (mNotificationVO.notify.equalsIgnoreCase("party")) {

                    generateNotification(mContext);
                    // party is the only type that plays a sound here, so_superlike, and its case
                    // in generateNotification plays none, so only one sound is heard.
                    MediaPlayer mediaPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.so_superlike);
                    mediaPlayer.setOnCompletionListener(mReleaseOnCompletion);
                    mediaPlayer.start(); // no need to call prepare(); create() does that for you

                    DebugLog.logE("NOTIF party_gif");

                } else if (mNotificationVO.notify.equalsIgnoreCase("suspended")) {

                    generateNotification(mContext);
                    DebugLog.logE("NOTIF suspended");

                } else if (mNotificationVO.notify.equalsIgnoreCase("video")) {

                    generateNotification(mContext);
                    DebugLog.logE("NOTIF video");
                } else if (mNotificationVO.notify.trim().equalsIgnoreCase("daily_message")) {

                    generateNotification(mContext);
                    DebugLog.logE("NOTIF DAILY MESSAGE");
                } else if (mNotificationVO.notify.trim().equalsIgnoreCase("groups")) {
                    Log.e("kk-grp-","111");
                    generateNotification(mContext);
                }
            }
        } catch (Exception ex) {
            System.out.println(ex);
        }


    }

    /**
     * Builds and posts one notification for the current notify value. Each case picks a target
     * activity and extras and wraps them in a PendingIntent with FLAG_UPDATE_CURRENT, so a
     * matching earlier PendingIntent takes the new extras. It then builds the notification with
     * CommonClass.generateNotificationSpannable and posts it under a fixed id, so a new push of
     * the same type replaces the one already shown. The annotation allows log tags longer than the
     * platform's limit.
     */
    @SuppressLint("LongLogTag")
    private void generateNotification(Context context) {
        System.out.println("GENERATE NOTIFICATION1");
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        System.out.println("DATE ID FROM FCM :" + mNotificationVO.user_id + "::::" + mNotificationVO.notify);

        MediaPlayer mp;

        // Notification ids by type: admin 3, no_interest 1, interested 2, voted 5, share 4, party
        // 4, suspended 6, video 7, daily_message 15, groups 15, user_payment 16, and a random one
        // for chat.
        switch (mNotificationVO.notify) {

            case "admin":
                DebugLog.logE("NOTIF 44");
                Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_icon);
                Intent notificationIntent = new Intent(context, FeedPage.class);

                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Set when the push arrives, not when the notification is tapped, so it is already
                // true if the user opens the app another way.
                appli.showSupportPop = true;
                notificationIntent.putExtra("message", mNotificationVO.price);
                // FeedPage intents differ only in extras and flags, which PendingIntent matching
                // ignores, so each uses its notification id as request code. Cases that share a
                // notification id also share one PendingIntent.
                PendingIntent intent = PendingIntent.getActivity(context, 3, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    // appli.appdate_last_open_fragment is likewise set on receipt: admin,
                    // no_interest, user_payment, share, suspended and video set 1, party sets 6,
                    // and the other types leave it unchanged.
                    appli.appdate_last_open_fragment = 1;
                } catch (Exception ex) {
                    DebugLog.logE(ex);
                }
                DebugLog.logE("NOTIF 44");
                // The large icon comes from StringToBitMap on the image string, so it is null
                // unless that string decodes as Base64 image data; share does the same, and the
                // other cases pass the bundled notification_icon.
                Notification notification = mCommonClass.generateNotificationSpannable(context, mNotificationVO.fname, mNotificationVO.price, intent, R.drawable.notification_icon, StringToBitMap(mNotificationVO.image), 12);

                // The sound starts immediately, whatever the notification manager does. admin,
                // no_interest, interested, video, daily_message, groups and every chat branch play
                // chat_send_click_new; voted, user_payment, share, party and suspended play none.
                mp = MediaPlayer.create(context, R.raw.chat_send_click_new);
                mp.setOnCompletionListener(mReleaseOnCompletion);
                mp.start();

                mCommonClass.notifyNotification(notificationManager, notification, 3);
                break;

            case "no_interest":
                DebugLog.logE("NOTIF 44");

                icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_icon);
                notificationIntent = new Intent(context, FeedPage.class);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent = PendingIntent.getActivity(context, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    appli.appdate_last_open_fragment = 1;
                } catch (Exception ex) {
                    DebugLog.logE(ex);
                }
                notification = mCommonClass.generateNotificationSpannable(context, mNotificationVO.fname, mNotificationVO.price, intent, R.drawable.notification_icon, icon, 12);

                mp = MediaPlayer.create(context, R.raw.chat_send_click_new);
                mp.setOnCompletionListener(mReleaseOnCompletion);
                mp.start();

                mCommonClass.notifyNotification(notificationManager, notification, 1);
                break;


            case "interested":
                DebugLog.logE("NOTIF 45");

                icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_icon);
                notificationIntent = new Intent(context, FeedPage.class);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                notificationIntent.putExtra("opnBuz", true);
                intent = PendingIntent.getActivity(context, 2, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                notification = mCommonClass.generateNotificationSpannable(context, mNotificationVO.fname, mNotificationVO.price, intent, R.drawable.notification_icon, icon, 12);

                mp = MediaPlayer.create(context, R.raw.chat_send_click_new);
                mp.setOnCompletionListener(mReleaseOnCompletion);
                mp.start();

                mCommonClass.notifyNotification(notificationManager, notification, 2);
                break;
            case "voted":

                icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_icon);

                // voted is the only case whose target is SecondOpinionActivity; CLEAR_TOP with
                // SINGLE_TOP reuses an existing instance instead of clearing the task, and its
                // title is opp_fname rather than fname.
                notificationIntent = new Intent(context, SecondOpinionActivity.class);
                notificationIntent.putExtra("InviteCode", mNotificationVO.code);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 0 differs from notification id 5; the different target component
                // already keeps this PendingIntent apart from the FeedPage ones.
                intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                notification = mCommonClass.generateNotificationSpannable(context, mNotificationVO.opp_fname, mNotificationVO.price, intent, R.drawable.notification_icon, icon, 9);
                mCommonClass.notifyNotification(notificationManager, notification, 5);

                break;

            case "user_payment":
                icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_icon);
                notificationIntent = new Intent(context, FeedPage.class);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent = PendingIntent.getActivity(context, 16, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    appli.appdate_last_open_fragment = 1;
                } catch (Exception ex) {
                    DebugLog.logE(ex);
                }
                notification = mCommonClass.generateNotificationSpannable(context, mNotificationVO.fname, mNotificationVO.price, intent, R.drawable.notification_icon, icon, 12);

                mCommonClass.notifyNotification(notificationManager, notification, 16);
                // The payment flag is written after the notification is posted; a storage failure
                // is only logged and leaves the notification in place.
                try {

                    Paper.book().write("PAYMENT_PAID", "Paid");

                } catch (Exception ex) {
                    DebugLog.logE(ex);
                }
                break;

            case "share":
                DebugLog.logE("NOTIF 100");
                notificationIntent = new Intent(context, FeedPage.class);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                notificationIntent.putExtra("openShare", true);
                // Request code and id 4 are shared with party, so a party push replaces a shown
                // share notification and the other way round.
                intent = PendingIntent.getActivity(context, 4, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    appli.appdate_last_open_fragment = 1;
                } catch (Exception ex) {
                    System.out.println(ex);
                }

                notification = mCommonClass.generateNotificationSpannable(context, mNotificationVO.fname, mNotificationVO.price, intent, R.drawable.notification_icon, StringToBitMap(mNotificationVO.image), 12);

                mCommonClass.notifyNotification(notificationManager, notification, 4);
                break;

            case "chat":
                Log.e("Foreground.isAppInForeground",""+Foreground.isAppInForeground);
                // Chat pushes post only while Foreground.isAppInForeground is false; in the
                // foreground this case does nothing, not even play a sound.
                if (!Foreground.isAppInForeground) {
                    Log.e("click","click");
                    // The sender id goes into both the id and frndid extras, and fname into both
                    // name and fname.
                    Intent resultIntent = new Intent(this, ChatFromPush.class);
                    resultIntent.putExtra("id", mNotificationVO.user_id);
                    resultIntent.putExtra("pic", mNotificationVO.image);
                    resultIntent.putExtra("name", mNotificationVO.fname);
                    resultIntent.putExtra("age", mNotificationVO.age);
                    resultIntent.putExtra("city", mNotificationVO.city);

                    resultIntent.putExtra("fname", mNotificationVO.fname);
                    resultIntent.putExtra("frndid", mNotificationVO.user_id);
                    resultIntent.putExtra("GENDER", mNotificationVO.gender);

                    resultIntent.putExtra("From", "Push");

                    icon = new AsyncFunctions().getBitmapFromURL(mNotificationVO.image);

                    icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_icon);

                    // The date extra is the local time of receipt in yyyy-MM-dd HH:mm:ss form, not
                    // the payload's created or unix_time value.
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date();
                    String m_str_curr_date;
                    m_str_curr_date = dateFormat.format(date);
                    resultIntent.putExtra("date", m_str_curr_date);
                    // The info extra holds price after CommonUtilities.decode, while the
                    // notification text below uses price as received.
                    String step1 = CommonUtilities.decode(mNotificationVO.price);
                    resultIntent.putExtra("info", step1);


                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // A random request code in 0..499 keeps PendingIntents for different chat
                    // pushes apart, so each tap carries its own extras; two pushes drawing the
                    // same number share one PendingIntent and the later extras win.
                    intent = PendingIntent.getActivity(context, new Random().nextInt(500), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);


                    // Checked in order, so is_doublelike "1" wins over is_superlike "1"; anything
                    // else, null included, gives a plain message. Only the two later branches
                    // flatten newlines in price.
                    if (mNotificationVO.is_doublelike != null && mNotificationVO.is_doublelike.equals("1")) {
                        Log.e("Push--Price--", mNotificationVO.price);
                        String custom_title = ("APPdate Double Like!");
                        notification = mCommonClass.generateNotificationSpannable(context, custom_title, mNotificationVO.price, intent,
                                R.drawable.notification_icon, icon, 1);

                        mp = MediaPlayer.create(context, R.raw.chat_send_click_new);
                        mp.setOnCompletionListener(mReleaseOnCompletion);
                        mp.start(); // no need to call prepare(); create() does that for you
                        // The notification id is a second, independent draw in 0..499, so chat
                        // notifications usually stack; an equal draw replaces the earlier
                        // notification.
                        mCommonClass.notifyNotification(notificationManager, notification, new Random().nextInt(500));

                    } else if (mNotificationVO.is_superlike != null && mNotificationVO.is_superlike.equals("1")) {

                        // In the Java source "\\n" is the regex \n, which matches a newline
                        // character, so "Hi\nthere" is shown as "Hi there".
                        String newString = mNotificationVO.price.replaceAll("\\n", " ");
                        notification = mCommonClass.generateNotificationSpannable(context, "Appdate SuperLike!", newString, intent,
                                R.drawable.notification_icon, icon, 1);

                        mp = MediaPlayer.create(context, R.raw.chat_send_click_new);
                        mp.setOnCompletionListener(mReleaseOnCompletion);
                        mp.start(); // no need to call prepare(); create() does that for you
                        mCommonClass.notifyNotification(notificationManager, notification, new Random().nextInt(500));
                    } else {
                        Log.e("alex-log-1-","1");
                        String newString = mNotificationVO.price.replaceAll("\\n", " ");
                        Log.e("alex-log-2-",newString);
                        Log.e("alex-log-3-",mNotificationVO.image);
                        notification = mCommonClass.generateNotificationSpannable(context, "APPdate message!", newString, intent,
                                R.drawable.notification_icon, icon, 1);

                        mp = MediaPlayer.create(context, R.raw.chat_send_click_new);
                        mp.setOnCompletionListener(mReleaseOnCompletion);
                        mp.start(); // no need to call prepare(); create() does that for you
                        mCommonClass.notifyNotification(notificationManager, notification, new Random().nextInt(500));
                    }
                }
                break;

            case "party":
                DebugLog.logE("NOTIF 100");

                icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_icon);
                notificationIntent = new Intent(context, FeedPage.class);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                notificationIntent.putExtra("Party", true);
                // Same request code and id 4 as share; this case also marks the feed with fragment
                // 6 and the Party extra.
                intent = PendingIntent.getActivity(context, 4, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    appli.appdate_last_open_fragment = 6;
                } catch (Exception ex) {
                    System.out.println(ex);
                }

                notification = mCommonClass.generateNotificationSpannable(context, mNotificationVO.fname, mNotificationVO.price, intent, R.drawable.notification_icon, icon, 12);

                mCommonClass.notifyNotification(notificationManager, notification, 4);

                break;

            case "suspended":
                DebugLog.logE("NOTIF 44");
                icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_icon);
                notificationIntent = new Intent(context, FeedPage.class);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                notificationIntent.putExtra("showViolation", true);
                // The suspension text travels both as the suspention_message extra and as the
                // notification text.
                notificationIntent.putExtra("suspention_message", mNotificationVO.price);
                intent = PendingIntent.getActivity(context, 6, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    appli.appdate_last_open_fragment = 1;
                } catch (Exception ex) {
                    DebugLog.logE(ex);
                }
                notification = mCommonClass.generateNotificationSpannable(context, mNotificationVO.fname, mNotificationVO.price, intent, R.drawable.notification_icon, icon, 12);
                mCommonClass.notifyNotification(notificationManager, notification, 6);
                break;

            case "video":
                icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_icon);
                notificationIntent = new Intent(context, FeedPage.class);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                notificationIntent.putExtra("openRandomVideo", true);
                intent = PendingIntent.getActivity(context, 7, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    appli.appdate_last_open_fragment = 1;
                } catch (Exception ex) {
                    DebugLog.logE(ex);
                }
                notification = mCommonClass.generateNotificationSpannable(context, mNotificationVO.fname, mNotificationVO.price, intent, R.drawable.notification_icon, icon, 12);

                mp = MediaPlayer.create(context, R.raw.chat_send_click_new);
                mp.setOnCompletionListener(mReleaseOnCompletion);
                mp.start();

                mCommonClass.notifyNotification(notificationManager, notification, 7);
                break;

            case "daily_message":
                icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_icon);
                notificationIntent = new Intent(context, FeedPage.class);
                notificationIntent.putExtra("openDailyMessage", true);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Request code and id 15 are shared with groups, so each of these two types
                // replaces the other's shown notification.
                intent = PendingIntent.getActivity(context, 15, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                notification = mCommonClass.generateNotificationSpannable(context, mNotificationVO.fname, mNotificationVO.price, intent, R.drawable.notification_icon, icon, 15);

                mp = MediaPlayer.create(context, R.raw.chat_send_click_new);
                mp.setOnCompletionListener(mReleaseOnCompletion);
                mp.start();

                mCommonClass.notifyNotification(notificationManager, notification, 15);
                break;
            case "groups":
                icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_icon);
                notificationIntent = new Intent(context, FeedPage.class);
                notificationIntent.putExtra("groupmsg", true);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent = PendingIntent.getActivity(context, 15, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                notification = mCommonClass.generateNotificationSpannable(context, mNotificationVO.fname, mNotificationVO.price, intent, R.drawable.notification_icon, icon, 15);

                mp = MediaPlayer.create(context, R.raw.chat_send_click_new);
                mp.setOnCompletionListener(mReleaseOnCompletion);
                mp.start();

                mCommonClass.notifyNotification(notificationManager, notification, 15);
                break;
            // Types with no case here, including values that only matched onMessageReceived's
            // case-insensitive or trimmed checks, post nothing.
            default:
                break;
        }
    }


    /**
     * Decodes Base64 with DEFAULT flags, then decodes the bytes as an image. It returns null when
     * decodeByteArray cannot read the bytes as an image, or when invalid Base64 throws and the
     * catch swallows it.
     */
    public Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = android.util.Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }


}
