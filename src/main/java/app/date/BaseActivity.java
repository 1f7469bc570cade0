/*
 * Shared activity base that loads the stored owner record, shows an in-app banner for pushes
 * delivered as local "CUSTOM_NOTIFICATION" broadcasts, reports soft-keyboard show and hide, and
 * raises a full-screen dialog when connectivity changes. The push receiver is created in onCreate
 * but registered only between onResume and onPause, so only the foreground activity draws the
 * banner. The network receiver is registered in onCreate and released in onDestroy, and it shares
 * the networkStatus field with showNoNetworkDialog so the dialog is not re-shown for every
 * broadcast. Subclasses opt into keyboard tracking by calling attachKeyboardListeners after
 * setting a layout that holds rootLayout.
 */
package app.date;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.CommonClass;
import app.OwnerDataVO;
import app.utils.CustomNotificationVO;
import app.utils.DebugLog;
import app.utils.NetworkUtilNew;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import io.paperdb.Paper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base activity with helpers, to provide extra functions to all activities
 */
@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity {
    public CommonClass mCommonClass;
    public OwnerDataVO mOwnerDataVO;
    private TextView TxtRefresh;
    private Dialog dialog;
    /**
     * Null while no outage dialog is recorded; set to the status text when one is shown and
     * cleared when the receiver sees a null status, which stops repeated connectivity broadcasts
     * from opening more dialogs.
     */
    public String networkStatus;
    private NetworksBroadcast networksBroadcast;
    private AlertDialog networkAlertDialog;
    private BroadcastReceiver mBroadcastReceiverForCustomPush;
    /**
     * Shared by every banner sound so each MediaPlayer is released once its clip finishes, since
     * no player is kept in a field.
     */
    private final MediaPlayer.OnCompletionListener releaseOnCompletion = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    };
    /**
     * Guards attachKeyboardListeners so the layout listener is added once, and tells onDestroy
     * whether there is one to remove.
     */
    private boolean keyboardListenersAttached = false;
    private ViewGroup rootLayout;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("chat-from-push-check", "base cre");
        // Owner record persisted with Paper under "owner_details"; null when nothing has been
        // stored.
        mOwnerDataVO = Paper.book().read("owner_details", null);
        mCommonClass = new CommonClass();
        // Broadcasts without a "custom_notif" parcelable extra are ignored.
        mBroadcastReceiverForCustomPush = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    CustomNotificationVO mCustomNotificationVO = intent.getParcelableExtra("custom_notif");
                    if (mCustomNotificationVO != null) {
                        showCustomNotification(mCustomNotificationVO);
                    }
                }
            }
        };

        // Registered here rather than in onResume, so connectivity changes still reach a paused
        // activity; unregisterNetworkBroadcast in onDestroy balances it.
        initializeNetworkBroadcast();
    }

    /**
     * Fills and animates the banner views of the current layout and does nothing if the layout has
     * no linearCustomNotification view. The intent code picks both the tap target (0 opens
     * ChatFromPush, 1 opens FeedPage) and which text and sound are used.
     */
    public void showCustomNotification(final CustomNotificationVO mCustomNotificationVO) {
        final LinearLayout linearCustomNotification = (LinearLayout) findViewById(R.id.linearCustomNotification);
        TextView textViewCustTitle = (TextView) findViewById(R.id.textViewCustTitle);
        TextView textViewCustDesc = (TextView) findViewById(R.id.textViewCustDesc);
        ImageView imageViewCustUserImage = (ImageView) findViewById(R.id.imageViewCustUserImage);

        Log.e("nnn-", "nnn");
        if (linearCustomNotification != null) {
            linearCustomNotification.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Codes other than 0 and 1 give the banner a click listener that does
                            // nothing.
                            if (mCustomNotificationVO.getIntentCode() == 0) {

                                Intent notificationIntent = new Intent(BaseActivity.this, ChatFromPush.class);
                                notificationIntent.putExtra("id", mCustomNotificationVO.id);
                                notificationIntent.putExtra("pic", mCustomNotificationVO.pic);
                                notificationIntent.putExtra("name", mCustomNotificationVO.fname);
                                notificationIntent.putExtra("age", mCustomNotificationVO.age);
                                notificationIntent.putExtra("city", mCustomNotificationVO.city);
                                notificationIntent.putExtra("fname", mCustomNotificationVO.fname);
                                // The id and first name are each sent under two keys
                                // ("id"/"frndid", "name"/"fname"), so the chat screen can read
                                // either.
                                notificationIntent.putExtra("frndid", mCustomNotificationVO.id);
                                notificationIntent.putExtra("GENDER", mCustomNotificationVO.GENDER);
                                // Passes the tap time as a four-digit year, month, day and 24-hour
                                // time in the device's default time zone.
                                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date mDate = new Date();
                                String mStringDate = dateFormat.format(mDate);
                                notificationIntent.putExtra("date", mStringDate);
                                startActivity(notificationIntent);

                            } else if (mCustomNotificationVO.getIntentCode() == 1) {
                                Intent mIntent = new Intent(BaseActivity.this, FeedPage.class);
                                // NEW_TASK with CLEAR_TASK drops the current back stack, so
                                // FeedPage becomes the task's only activity.
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(mIntent);
                            }
                        }
                    }
            );

            setImageInUrl(mCustomNotificationVO.getUserImage(), imageViewCustUserImage);

            CommonClass mCommonClass = new CommonClass();
            if (mCommonClass.isHebrew()) {
                // A title equal to the localized super_like string is shown unchanged; any other
                // title is treated as the sender and gets a "new message from" prefix in the
                // active language.
                if (mCustomNotificationVO.getTitle().equalsIgnoreCase(getResources().getString(R.string.super_like))) {
                    textViewCustTitle.setText(mCustomNotificationVO.getTitle());
                } else {
                    textViewCustTitle.setText(" הודעה חדשה מאת" + mCustomNotificationVO.getTitle());

                }
            } else {
                if (mCustomNotificationVO.getTitle().equalsIgnoreCase(getResources().getString(R.string.super_like))) {
                    textViewCustTitle.setText(mCustomNotificationVO.getTitle());
                } else {
                    textViewCustTitle.setText("new message from " + mCustomNotificationVO.getTitle());

                }
            }
            if (mCustomNotificationVO.getIntentCode() == 0) {
                String messageBody = mCustomNotificationVO.messageBody;
                if (messageBody != null) {
                    // Any superlike keyword in either language replaces the whole body with a
                    // fixed sentence naming the sender; other bodies go through getCustomMessage.
                    // Both branches play the same click sound.
                    if (messageBody.contains("סופרלייק") || messageBody.contains("סופרלייק") || messageBody.contains("SuperLike") || messageBody.contains("superlike") || messageBody.contains("Superlike")) {
                        messageBody = getSlCustomMessage(mCustomNotificationVO.fname);
                        MediaPlayer mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.chat_send_click_new);
                        mediaPlayer.setOnCompletionListener(releaseOnCompletion);
                        mediaPlayer.start();
                    } else {
                        messageBody = getCustomMessage(mCustomNotificationVO.fname, messageBody);
                        MediaPlayer mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.chat_send_click_new);
                        mediaPlayer.setOnCompletionListener(releaseOnCompletion);
                        mediaPlayer.start();
                    }
                }

                // The checks run in order and each one overwrites the body, so the last match
                // wins: a body holding both an ".mp3" name and a ".jpg" link ends as the photo
                // label. Only the image check ignores case.
                if (messageBody != null) {
                    if (messageBody.contains(".mp3")) {
                        messageBody = "🎤 Audio";
                    }
                    if (messageBody.contains("facebook.com")) {
                        messageBody = "Facebook Profile";
                    }
                    if (messageBody.toLowerCase().contains(".png") || messageBody.toLowerCase().contains(".jpg") || messageBody.toLowerCase().contains(".jpeg")) {
                        messageBody = "📷 Photo";
                    }
                }


                // A null body is shown as empty text rather than passed to Html.fromHtml.
                if (messageBody == null) {
                    messageBody = "";
                }
                // The body is rendered as HTML, using the flagged overload from API 24 (N) up and
                // the older one below it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    textViewCustDesc.setText(Html.fromHtml(messageBody, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    textViewCustDesc.setText(Html.fromHtml(messageBody));
                }

                Log.e("messagedes1", messageBody);
            } else if (mCustomNotificationVO.getIntentCode() == 1) {
                // Code 1 shows the description as plain text and plays the superlike sound instead
                // of the chat click.
                Log.e("messagedes", mCustomNotificationVO.getDesc());
                textViewCustDesc.setText(mCustomNotificationVO.getDesc());
                MediaPlayer mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.so_superlike);
                mediaPlayer.setOnCompletionListener(releaseOnCompletion);
                mediaPlayer.start();
            }


            // Both listeners force VISIBLE so a banner that starts GONE still appears, fading in
            // over 300 ms.
            YoYo.with(Techniques.FadeIn).duration(300).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    linearCustomNotification.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    linearCustomNotification.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).playOn(linearCustomNotification);

            // About 3 s after the fade-in starts, a 300 ms fade-out runs and the banner is set
            // GONE when it ends. Each call schedules its own hide on the calling thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    YoYo.with(Techniques.FadeOut).duration(300).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                            linearCustomNotification.setVisibility(View.GONE);

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).playOn(linearCustomNotification);

                }
            }, 3000);
        }

    }

    /**
     * Null or blank paths leave the view untouched; other paths are rewritten by
     * ConstVal.getImageCorrectPath and loaded by Glide, and exceptions thrown here are logged
     * rather than propagated.
     */
    private void setImageInUrl(String imagepath, ImageView imageView) {
        if (imagepath != null && !imagepath.trim().equalsIgnoreCase("")) {
            String newPath = ConstVal.getImageCorrectPath(imagepath);
            try {
                Glide.with(getApplicationContext()).load(newPath).into(imageView);
            } catch (Exception ex) {
                DebugLog.logE(ex);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("chat-from-push-check", "base resu");
        // Paired with onPause, so banners appear only on the activity in front and the receiver is
        // never registered twice.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiverForCustomPush, new IntentFilter("CUSTOM_NOTIFICATION"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiverForCustomPush);
    }

    /**
     * A null or "undefined" sender name becomes empty, so the sentence then ends with no name.
     */
    private String getSlCustomMessage(String senderName) {
        if (senderName != null && !senderName.equalsIgnoreCase("undefined")) {
        } else {
            senderName = "";
        }
        CommonClass mCommonClass = new CommonClass();
        String customMessage;
        if (mCommonClass.isHebrew()) {
            customMessage = "קיבלת הודעת 🌟 💙 סופרלייק מ " + senderName;
        } else {
            customMessage = "You got Superlike 🌟 💙 msg from " + senderName;
        }
        return customMessage;
    }

    /**
     * Returns message unchanged in both languages; senderName does not affect the result.
     */
    private String getCustomMessage(String senderName, String message) {
        if (senderName != null && !senderName.equalsIgnoreCase("undefined")) {
        }
        CommonClass mCommonClass = new CommonClass();
        String customMessage;
        if (mCommonClass.isHebrew()) {
            customMessage = message;
        } else {
            customMessage = message;
        }
        return customMessage;
    }

    /**
     * Empty hooks for subclasses, called from keyboardLayoutListener on each layout pass with the
     * keyboard height in pixels.
     */
    protected void onShowKeyboard(int keyboardHeight) {
    }

    protected void onHideKeyboard() {
    }

    /**
     * Needs a view with id rootLayout in the current layout; calling before setContentView, or
     * with no such view, throws a NullPointerException when the listener is added.
     */
    protected void attachKeyboardListeners() {
        if (keyboardListenersAttached) {
            return;
        }

        rootLayout = (ViewGroup) findViewById(R.id.rootLayout);

        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);

        keyboardListenersAttached = true;


    }

    /**
     * Infers keyboard state from how much taller the root view is than rootLayout. With root 1920,
     * rootLayout 1200 and content top 72, heightDiff is 720, above 72, so the keyboard height is
     * 648. With rootLayout 1848 the diff is 72, not above 72, so the keyboard counts as hidden.
     * Every layout pass also sends a local "KeyboardWillShow" (with "KeyboardHeight") or
     * "KeyboardWillHide" broadcast.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            int heightDiff = rootLayout.getRootView().getHeight() - rootLayout.getHeight();
            int contentViewTop = BaseActivity.this.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();

            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(BaseActivity.this);

            if (heightDiff <= contentViewTop) {
                onHideKeyboard();

                Intent intent = new Intent("KeyboardWillHide");
                broadcastManager.sendBroadcast(intent);

            } else {
                int keyboardHeight = heightDiff - contentViewTop;
                onShowKeyboard(keyboardHeight);

                Intent intent = new Intent("KeyboardWillShow");
                intent.putExtra("KeyboardHeight", keyboardHeight);
                broadcastManager.sendBroadcast(intent);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the listener only if it was added, because rootLayout is still null otherwise.
        if (keyboardListenersAttached) {
            rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
        }

        Log.e("Base Activity", "onDestroy:");
        unregisterNetworkBroadcast();
    }

    public void showToastOne(String str) {
        Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each call builds a new non-cancelable dialog sized to the full display and stores it in
     * dialog, replacing the previous reference. Tapping refresh dismisses it and, if
     * isNetworkAvailable is still false, shows a fresh one with the same status.
     */
    public void showNoNetworkDialog(String status) {
        networkStatus = status;
        dialog = new Dialog(this, R.style.full_screen_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_slow__internet_popup);
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        TxtRefresh = (TextView)
                dialog.findViewById(R.id.txtrefresh);
        TxtRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!isNetworkAvailable()) {
                    showNoNetworkDialog(networkStatus);
                }

            }
        });
        assert wm != null;
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = width;
        lp.height = height;
        dialog.getWindow().setAttributes(lp);
        dialog.setCancelable(false);
        if (!dialog.isShowing())
            dialog.show();

    }

    /**
     * Listens for both connectivity and Wi-Fi state changes, and both run
     * NetworksBroadcast.onReceive.
     */
    private void initializeNetworkBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        networksBroadcast = new NetworksBroadcast(this);
        registerReceiver(networksBroadcast, intentFilter);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * that case is swallowed and the field cleared.
     */
    private void unregisterNetworkBroadcast() {
        try {
            if (networksBroadcast != null) {
                unregisterReceiver(networksBroadcast);
            }
        } catch (IllegalArgumentException e) {
            networksBroadcast = null;
        }
    }


    /**
     * True when the active network is connected or connecting, and false when there is no active
     * network.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        assert connectivityManager != null;
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Inner receiver that reads and writes the outer activity's dialog and networkStatus fields.
     */
    public class NetworksBroadcast extends BroadcastReceiver {
        BaseActivity baseActivity = null;

        public NetworksBroadcast(BaseActivity baseActivity) {
            this.baseActivity = baseActivity;
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // A null status with a dialog on record closes it and resets networkStatus. A non-null
            // status opens the dialog only while none is recorded, so later broadcasts during the
            // same outage are ignored.
            String status = NetworkUtilNew.getConnectivityStatusString(context);
            if (status == null && dialog != null) {
                Log.e("net--chec-", "on");
                networkStatus = null;
                dialog.dismiss();

                // After the dialog closes, a global broadcast with action
                // android.intent.action.MAIN and a "some_msg" extra goes to any receiver
                // registered for it.
                Intent i = new Intent("android.intent.action.MAIN").putExtra("some_msg", "I will be sent!");
                sendBroadcast(i);
            } else if (status != null && networkStatus == null) {
                Log.e("net--chec-", "off");

                showNoNetworkDialog(status);
            }
        }
    }


}
