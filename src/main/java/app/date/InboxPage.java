/*
 * Shows the chat inbox as a searchable RecyclerView of conversations built from the local chat
 * database, plus a banner ad, a timed swipe-ad overlay and a hint popup that is shown until the
 * user closes it. While the Listing preference fetched is false, getAllListing downloads the
 * server's latest-activity list with Volley, writes each entry into the local database and then
 * calls Get_Dates. After that, Get_Dates reads only the database. Get_Dates runs MyAsyncTask,
 * which fills data_temp from a cursor on a background thread and posts a copied list to the
 * adapter on the main thread. The shared isAsyncRunning flag lets only one load run at a time.
 * Broadcast receivers registered in onResume and removed in onPause update chat counts, buzz
 * counts and per-message read ticks, while long-press delete or block and the ChatMSG
 * isSentMessage flag start fresh loads.
 */
package app.date;

import android.Manifest;
import android.animation.Animator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.BaseFragment;
import app.date.adaptor.Inbox_adapter;
import app.date.adaptor.plans;
import app.date.db.DBHandler;
import app.utils.DebugLog;
import app.utils.onResponse;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.zzahn;

import java.io.File;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lifecycle order matters here. onCreate resets the sent-message flag. onCreateView builds the
 * views, the adapter, the receivers and the repeating ad timer, and starts the first load.
 * onResume registers the receivers and may reload, onPause unregisters them, and onDestroyView
 * cancels the timer. mFeedPage, baseActivity, mOwnerDataVO and the bottom toolbar views are used
 * unqualified and are not declared in this class, so they come from BaseFragment.
 */
public class InboxPage extends BaseFragment {

    /**
     * Static, so one value is shared by every InboxPage instance. onResume and each run of the
     * repeating timer task read it to decide whether the swipe-ad overlay is shown; nothing in
     * this class assigns it.
     */
    public static boolean isFirstAdLoad = true;

    String dat;
    boolean flag;

    View menu, view;
    RecyclerView recyclerview;
    ProgressDialog refreshprogress;

    private ImageView ButtonGhant;
    LinearLayout linearAdReplaceView;
    protected ItemListBaseAdapter l1;
    String res_res;

    private RelativeLayout my_dates, cancel, logoutlay, membership;
    RelativeLayout settinglay, invitelay, rateuslay;
    RelativeLayout addhotspotlay, createdatelay, profilelay;
    LinearLayoutManager linearLayoutManager;
    /**
     * Request code passed with the CLEAR_APP_CACHE permission request made in onCreateView.
     */
    private static final int REQUEST_CACHE_PERMISSION = 6221;
    private boolean mIsScrollingUp;
    private int mLastFirstVisibleItem;
    private ProgressDialog chatDialog;
    private BroadcastReceiver counterReceiver;
    private BroadcastReceiver mBuzzCounterBroadcast;
    private String counter_plus;
    RelativeLayout rlsview;
    protected ArrayList<popup_data> data1;
    private ImageView imgViewCloseAd;
    AdView adViewBanner;
    private RelativeLayout relativeSwipeAd;
    private RelativeLayout relativePopupInbox;
    private TextView txtViewMainText;
    private ImageView ivClosePopupInbox;
    private TextView btn_close;
    View app_2;
    SearchView search;

    ArrayList<ItemDetails> image_details;
    private EditText searchField;

    public TextView text;
    private TextView tax;
    private RelativeLayout headerComponentLayout;

    /**
     * List handed to the first Inbox_adapter built in onCreateView; onResume clears it before a
     * forced reload. MyAsyncTask declares its own local list with the same name, so later loads
     * build a new list instead of writing into this field.
     */
    public ArrayList<notification_data> data;
    private MyAsyncTask mAsyncTask;
    int currentpage;
    int totalpages;
    int dbtotcount;
    int h, w, left;
    protected ArrayList<plans> arr;
    protected ArrayList<String> event;
    protected Dialog dialog;
    String temp1, temp2, temp3, temp4;
    JSONArray jars;
    JSONArray jaruser;
    protected String frndid;
    protected String frndname;
    protected String frndimg;
    private AlertDialog alertDialog;
    /**
     * Scratch list that MyAsyncTask clears and refills from the cursor on its background thread.
     * Other callers clear it only when isAsyncRunning is false, so they never empty it while a
     * task is iterating into it.
     */
    public ArrayList<notification_data> data_temp;
    Inbox_adapter inbox_adapter;
    private static final String LOG_TAG = "AddFriend";
    private static final int TYPE_FRIEND_USERNAME = 0;
    private static String mFriendUserNameText;
    private String[] deleteBlockItems;


    private static String val1, val2, val3;
    private static String val1_, val2_, val3_;
    private AlertDialog alertDialogGetListing;

    /**
     * Created in onCreate on the main thread; notifyChatAdapter posts adapter refreshes through it
     * so they run on the UI thread.
     */
    private Handler handler;
    /**
     * A new Timer is made in each onCreateView and cancelled in onDestroyView, so one timer
     * belongs to each inflated view.
     */
    private Timer timer;

    final int minDelta = 300;   // min focus callback delta
    boolean menuOut = false;
    BlockingQueue q = new LinkedBlockingQueue<>();
    String aid = "";
    /**
     * Time of the last accepted focus gain and the view that got it; the focus listener in
     * refreshSearchField uses both to restore focus that is lost within minDelta ms.
     */
    long focusTime = 0;
    View focusTarget = null;
    private boolean isListSearchAnimating = false;

    public InboxPage() {
        // Required empty public constructor

    }

    /**
     * Deletes the app's cache directory tree and swallows any exception, so a failed or partial
     * delete is silent to the caller.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Depth-first delete: each child file or subdirectory is removed before its parent, and the
     * first child that fails makes the whole call return false without trying the remaining
     * children. A null path, or one that is neither a file nor a directory such as a missing path,
     * returns false. Example: for cache/a/b.txt, b.txt is deleted first, then a, then cache
     * itself.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Builds the two long-press menu labels used by showDialogOnLongPress: index 0 is delete and
     * index 1 is block and delete. Creates the main-thread handler that notifyChatAdapter posts
     * to. Resets the ChatMSG isSentMessage flag to false, so the first onResume does not force a
     * second reload on top of the load that onCreateView starts.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deleteBlockItems = new String[]{getString(R.string.delete_chat), getString(R.string.block_delete_chat)};
        handler = new Handler();
        CommonUtilities.showMessage(mFeedPage, "on Create");
        Log.e("check--inbox-", "oncreate");
        SharedPreferences grpclick = baseActivity.getApplicationContext().getSharedPreferences("ChatMSG", 0);
        SharedPreferences.Editor e2grpclick = grpclick.edit();
        e2grpclick.putBoolean("isSentMessage", false);
        e2grpclick.apply();
    }


    private void setSwipeListeners() {
    }


    /**
     * Builds the inbox screen and starts its first data load. initBottomToolbar runs before the
     * toolbar text and image views are restyled. The counter receivers are only created here; they
     * are registered in onResume.
     */
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.inboxpage, container, false);
        // FeedPage.wwwTV is a static view reached through the class. Each time this fragment's
        // view is created, its click listener is replaced so that it refers to the newest inflated
        // layout.
        FeedPage.wwwTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSite(view);
            }
        });
        relativeSwipeAd = (RelativeLayout) view.findViewById(R.id.relativeSwipeAd);
        relativeSwipeAd.setVisibility(View.GONE);
        searchField = (EditText) view.findViewById(R.id.searchField);
        search = (SearchView) view.findViewById(R.id.search);
        search.setActivated(true);
        search.setQueryHint("Type your keyword here");
        search.onActionViewExpanded();
        search.setIconified(false);
        search.clearFocus();
        // Each query change filters the adapter's rows, and returning false keeps the SearchView's
        // default handling. The listener reads the inbox_adapter field on every call, so it
        // filters whichever adapter MyAsyncTask has most recently set.
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                inbox_adapter.getFilter().filter(newText);

                return false;
            }
        });

        appli.appdate_last_open_fragment = 5;
        CommonUtilities.showMessage(mFeedPage, "on View");
        appli.isFromListing = true;
        // On Android 6.0 and later, CLEAR_APP_CACHE is requested only when it is not granted and
        // the system does not ask for a rationale first. The answer comes back tagged with
        // REQUEST_CACHE_PERMISSION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mFeedPage.checkSelfPermission(Manifest.permission.CLEAR_APP_CACHE) != PackageManager.PERMISSION_GRANTED &&
                    !shouldShowRequestPermissionRationale(Manifest.permission.CLEAR_APP_CACHE)) {
                mFeedPage.requestPermissions(new String[]{Manifest.permission.CLEAR_APP_CACHE}, REQUEST_CACHE_PERMISSION);
            }
        }
        initBottomToolbar(view);
        // Restyles the bottom toolbar so the chat label and its counters use the selected color
        // while swipe and interested use the gray color, which marks chat as the active tab.
        swipeText.setTextColor(getResources().getColor(R.color.gray_profile_text_color));
        textViewInterestedOld.setTextColor(getResources().getColor(R.color.gray_profile_text_color));
        textViewBtBuzzCount.setTextColor(getResources().getColor(R.color.choice_selected));
        chatText.setTextColor(getResources().getColor(R.color.choice_selected));
        textviewBTChatCount.setTextColor(getResources().getColor(R.color.choice_selected));
        intiWaveAndSet(view);
        imgViewCloseAd = (ImageView) view.findViewById(R.id.imgViewCloseAd);
        adViewBanner = (AdView) view.findViewById(R.id.adsViewSwipe);
        linearAdReplaceView = (LinearLayout) view.findViewById(R.id.linearAdReplaceView);

        Log.e("timerstrat---23----", "" + isFirstAdLoad);

        Log.e("timerstrat---333----", "" + isFirstAdLoad);

        // The banner request registers a test device ID. The listener below hides the fallback
        // view linearAdReplaceView once an ad loads and shows it again when loading fails; the
        // other callbacks do nothing.
        adViewBanner.loadAd(new AdRequest.Builder()
                .addTestDevice("08DD07911D07320E9DB001A4ED529312")
                .build());
        adViewBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                linearAdReplaceView.setVisibility(View.GONE);
            }

            @Override public void onAdFailedToLoad(int error) {
                linearAdReplaceView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });

        // every five minutes show the swipe ad for a few seconds
        timer = new Timer();
        // Runs on the Timer's background thread, so the view changes are handed to the main thread
        // through zzahn.runOnUiThread. Each run shows the swipe ad only when isFirstAdLoad is
        // true, then starts a 6000 ms CountDownTimer whose onFinish hides the ad. Its 2000 ms
        // ticks do nothing.
        TimerTask hourlyTask = new TimerTask() {
            @Override
            public void run() {
                zzahn.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("timerstrat","timerr");
                        Log.e("timerstrat-------",""+isFirstAdLoad);
                        if (isFirstAdLoad) {
                            relativeSwipeAd.setVisibility(View.VISIBLE);
                        } else {
                            relativeSwipeAd.setVisibility(View.GONE);
                        }
                        new CountDownTimer(1000 * 6, 1 * 2000) {

                            @Override
                            public void onTick(long millisUntilFinished) {


                            }

                            @Override
                            public void onFinish() {
                                Log.e("timerstrat","stopwatch");
                                relativeSwipeAd.setVisibility(View.GONE);
                            }

                        }.start();

                    }
                });
            }
        };
        // The first run comes 2000 ms after scheduling, then one every 1000 * 60 * 5 = 300000 ms.
        // Each run hides the overlay 6000 ms later, whatever the user did in between.
        timer.schedule(hourlyTask, 2000, 1000 * 60 * 5);


        // The close button fades the ad overlay out over 300 ms and sets it GONE only in
        // onAnimationEnd, so the fade plays before the view disappears. The next timer run can
        // show the overlay again.
        imgViewCloseAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YoYo.with(Techniques.FadeOut).duration(300).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        relativeSwipeAd.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).playOn(relativeSwipeAd);


            }
        });

        imageViewBTbuzz.setImageResource(R.drawable.two_hearts_gray);
        imageViewBTbuzz.refreshDrawableState();

        imageViewBTchat.setImageResource(R.drawable.chat_purple);
        imageViewBTchat.refreshDrawableState();
        if (mCommonClass.isHebrew()) {
        }
        imageviewBTOpenDatefeed.refreshDrawableState();
        // Hides the swipe action buttons and shows the open-date-feed button instead, which is the
        // toolbar layout for this page.
        linearBTswipeButtons.setVisibility(View.GONE);
        imageviewBTOpenDatefeed.setVisibility(View.VISIBLE);

        relativePopupInbox = (RelativeLayout) view.findViewById(R.id.relativePopupInbox);
        txtViewMainText = (TextView) view.findViewById(R.id.txtViewMainText);
        ivClosePopupInbox = (ImageView) view.findViewById(R.id.ivClosePopupInbox);

        // The hint text is chosen by the app user's gender.
        if (CommonUtilities.isAppUserMale(mFeedPage)) {
            txtViewMainText.setText(mFeedPage.getString(R.string.tap_and_hold_to_male));
        } else {
            txtViewMainText.setText(mFeedPage.getString(R.string.tap_and_hold_to_female));
        }


        // The hint popup appears while the stored value is true, and the default of true shows it
        // on first use. The close handler below stores false under SHOW_POP_ON_CHAT_LISTING, so
        // once closed it stays hidden on later visits.
        if (getActivity().getApplicationContext().getSharedPreferences("SHOW_POP_ON_CHAT_LISTING", 0).getBoolean("SHOW_POP_ON_CHAT_LISTING", true)) {

            relativePopupInbox.setVisibility(View.VISIBLE);
        } else {
            relativePopupInbox.setVisibility(View.GONE);
        }

        ivClosePopupInbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativePopupInbox.setVisibility(View.GONE);

                SharedPreferences Bid = getActivity().getApplicationContext().getSharedPreferences(
                        "SHOW_POP_ON_CHAT_LISTING", 0);
                SharedPreferences.Editor editorLogin = Bid.edit();
                editorLogin.putBoolean("SHOW_POP_ON_CHAT_LISTING", false);
                editorLogin.apply();
            }
        });

        System.out.println("******onCreateView");
        // StrictMode logs leaked SQLite cursors and databases. This class opens DBHandler
        // instances and cursors in several places, so such leaks show up in the log. The VM policy
        // applies to the whole process, not only to this fragment.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .penaltyLog()
                .build());
        // Recycler setup: change animations are off and the change duration is 0, so the frequent
        // notifyDataSetChanged calls from the tick receiver redraw rows without an animated
        // change. Stable IDs let the RecyclerView match rows across updates.
        try {
            data = new ArrayList<>();
            data_temp = new ArrayList<>();
            recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
            linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerview.setLayoutManager(linearLayoutManager);
            ((DefaultItemAnimator) recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
            inbox_adapter = new Inbox_adapter(mFeedPage, data, flag, this);
            recyclerview.getItemAnimator().setChangeDuration(0);
            inbox_adapter.setHasStableIds(true);
            recyclerview.setAdapter(inbox_adapter);


            // findViews builds the dialog and wires the search field. Any exception in this block
            // is printed and the method carries on, so the receivers and the first load are still
            // set up.
            findViews(view);

        } catch (Exception e) {
            e.printStackTrace();
        }
        setSwipeListeners();
        // Both receivers are registered only between onResume and onPause, so counter updates
        // arrive only while the page is visible. The buzz receiver hides the count view and the
        // animation view before calling setBuzzCount with the new count, which is 0 when the
        // buzz_count extra is missing.
        counterReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                updateChatCounter();

            }
        };


        mBuzzCounterBroadcast = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                activitygif.setVisibility(View.GONE);
                textViewBtBuzzCount.setVisibility(View.GONE);
                mFeedPage.setBuzzCount(intent.getIntExtra("buzz_count", 0), textViewBtBuzzCount, activitygif);
            }

        };

        // The Listing preference fetched turns true once getAllListing has stored a server
        // listing; from then on, visits read only the local database through Get_Dates. Until then
        // the server list is downloaded, but only when the owner's facebook_id is known; with a
        // null id, no load starts here.
        SharedPreferences sp = mFeedPage.getSharedPreferences("Listing", 0);
        appli.isFromListing = false;
        if (!sp.getBoolean("fetched", false)) {
            if (mOwnerDataVO.facebook_id != null) {
                new getAllListing().execute("https://dating-service.example/web-services/user_latest_activity_in_listing.php?userid=" + mOwnerDataVO.facebook_id);
                Log.e("url=", "https://dating-service.example/web-services/user_latest_activity_in_listing.php?userid=" + mOwnerDataVO.facebook_id);
            }
        } else {
            Get_Dates(true);
        }


        return view;
    }

    /**
     * When the ChatMSG isSentMessage flag is set, both lists are cleared and the listing reloads.
     * data_temp is left alone while a load runs, because the background task is filling it, and
     * the MyAsyncTask result clears the flag again. The receivers registered here pair with the
     * unregister calls in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();

        Log.e("check--inbox-", "onresume");
        boolean isSentMessage = getActivity().getApplicationContext().getSharedPreferences("ChatMSG", 0).getBoolean("isSentMessage", false);
        if (isSentMessage) {
            Log.e("check--inbox-", "isSent");
            if (!isAsyncRunning) {
                data_temp.clear();
            }
            data.clear();
            Get_Dates(true);
        }

        mFeedPage.registerReceiver(counterReceiver, new IntentFilter("update_counter"));
        mFeedPage.registerReceiver(mBuzzCounterBroadcast, new IntentFilter("FILTER_BUZZ_COUNTER_UPDATED"));
        updateChatCounter();
        CommonUtilities.showMessage(mFeedPage, "on Resume");
        mFeedPage.registerReceiver(receiverTick,
                new IntentFilter("refresh_tick"));
        // Filtering with an empty string after a return to the page drops any earlier search, and
        // the search field is emptied with its cursor hidden until it is tapped.
        if (inbox_adapter != null) {
            inbox_adapter.getFilter().filter("");
        }
        searchField.setText("");
        searchField.requestFocus();
        searchField.setFocusableInTouchMode(true);
        searchField.setCursorVisible(false);
        Log.e("timerstrat---1----", "" + isFirstAdLoad);
        // Swipe-ad visibility follows the static isFirstAdLoad flag on each resume, as well as on
        // each timer run.
        if (isFirstAdLoad) {
            relativeSwipeAd.setVisibility(View.VISIBLE);
        } else {
            relativeSwipeAd.setVisibility(View.GONE);
        }

    }


    /**
     * Unregisters what onResume registered. receiverTick is wrapped in a try because unregistering
     * a receiver that is not registered throws IllegalArgumentException. The catch sets the field
     * to null, so the null checks here and in onDestroy skip it afterwards.
     */
    @Override
    public void onPause() {
        super.onPause();
        mFeedPage.unregisterReceiver(counterReceiver);
        mFeedPage.unregisterReceiver(mBuzzCounterBroadcast);
        CommonUtilities.showMessage(mFeedPage, "on Pause");
        appli.isFromListing = true;
        try {
            if (receiverTick != null) {
                mFeedPage.unregisterReceiver(receiverTick);
            }
        } catch (IllegalArgumentException e) {
            receiverTick = null;
        }
    }

    /**
     * Cancelling the timer stops further swipe-ad runs once the view is gone; onCreateView makes a
     * new timer for the next view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * onPause runs before this and has already unregistered receiverTick, so this second attempt
     * throws IllegalArgumentException. The exception is caught and the field is set to null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CommonUtilities.showMessage(mFeedPage, "on Destroy");
        try {
            if (receiverTick != null) {
                mFeedPage.unregisterReceiver(receiverTick);
            }
        } catch (IllegalArgumentException e) {
            receiverTick = null;
        }
    }

    /**
     * Resets the page counter, builds a full-screen-style dialog from the dialoginbox layout at
     * the device width, wires the search field through refreshSearchField and cancels the
     * notification with id 0. Any exception is printed and the remaining steps are skipped.
     */
    public void findViews(View view) {

        try {


            currentpage = 0;

            dialog = new Dialog(mFeedPage, R.style.full_screen_dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialoginbox);
            Display display;
            WindowManager wm = (WindowManager) mFeedPage.getSystemService(Context.WINDOW_SERVICE);
            int deviceWidth;
            // Both branches obtain the display width; only the width is later applied to the
            // dialog window.
            if (Build.VERSION.SDK_INT > 8) {
                display = wm.getDefaultDisplay();

                int deviceHeight;

                deviceWidth = display.getWidth();
                deviceHeight = display.getHeight();
            } else {
                Point size = new Point();
                wm.getDefaultDisplay().getSize(size);
                deviceWidth = size.x;
                int deviceHeight = size.y;
            }

            // Copies the dialog window's current attributes before the width is changed, so every
            // other attribute keeps its value.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = deviceWidth;
            dialog.getWindow().setAttributes(lp);
            dialog.setCanceledOnTouchOutside(true);

            tax = (TextView) view.findViewById(R.id.TextView12);

            headerComponentLayout = (RelativeLayout) view.findViewById(R.id.headerComponentLayout);
            refreshSearchField();

            NotificationManager nm = (NotificationManager) mFeedPage
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Removes the notification that was posted with id 0, if one is showing.
            nm.cancel(0);

            if (ConstVal.isNetworkAvailableConnectivity(mFeedPage)) {
                Log.e("Step", "3");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the chat for the adapter row at position. Nothing happens when the row has no id or
     * the network is unavailable. Both launch paths first store the friend id under Friend_Id and
     * FRNDID. When the local database holds no messages for this friend, ChatFromPush gets an
     * extra fromchat flag; otherwise it starts without it. Any exception, such as an invalid
     * position, is swallowed.
     */
    public void clicklistner(int position) {

        try {
            notification_data notificationData = inbox_adapter.getItem(position);
            final String push_id = notificationData.getId();
            if (push_id != null) {

                if (ConstVal.isNetworkAvailable(mFeedPage)) {


                    DBHandler db = new DBHandler(mFeedPage);
                    Cursor c = db.getOldChat(push_id);
                    // loadHistory is true when the cursor holds no rows for this friend; for
                    // example, a count of 0 selects the first branch. The cursor and the database
                    // are closed before any activity starts.
                    boolean loadHistory = c.getCount() <= 0;
                    c.close();
                    db.close();
                    if (loadHistory && ConstVal.isNetworkAvailable(mFeedPage)) {
                        SharedPreferences preferences = mFeedPage.getSharedPreferences("Friend_Id",
                                Context.MODE_PRIVATE);

                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("Friend_Id", push_id);
                        editor.apply();
                        frndid = push_id;
                        try {
                            // If decoding throws, the undecoded name from the row is used instead.
                            frndname = CommonUtilities.decode(notificationData.getFname());
                        } catch (Exception e) {
                            frndname = notificationData.getFname();
                        }
                        frndimg = notificationData.getPic();

                        Intent i = new Intent(mFeedPage, ChatFromPush.class);
                        i.putExtra("fromchat", "fromchat");
                        i.putExtra("id", frndid);
                        SharedPreferences forId = mFeedPage.getSharedPreferences("frndID",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor ed = forId.edit();
                        ed.putString("FRNDID", frndid);
                        // commit writes synchronously, so FRNDID is saved before startActivity
                        // runs.
                        ed.commit();

                        // frndname was already decoded above, so it is sent as it is.
                        i.putExtra("name", frndname);
                        i.putExtra("email", frndid);
                        i.putExtra("gender", notificationData.getGen());
                        i.putExtra("pic", ConstVal.getImageCorrectPath(frndimg));

                        // This replaces the pic extra set just above. A value that already
                        // contains an http or https URL is passed as it is; any other value goes
                        // through ConstVal.getImageCorrectPath.
                        if (frndimg.contains("http://") || frndimg.contains("https://")) {
                            i.putExtra("pic", frndimg);
                        } else {
                            i.putExtra("pic", ConstVal.getImageCorrectPath(frndimg));
                        }
                        i.putExtra("count", notificationData.getCount());
                        i.putExtra("fname", notificationData.getFname());
                        i.putExtra("city", notificationData.getLocation());
                        i.putExtra("age", notificationData.getAge());
                        mFeedPage.startActivity(i);
                        mFeedPage.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        Log.e("ListView Clicked?", "Yes " + frndid);

                    } else if (!loadHistory) {
                        SharedPreferences preferences = mFeedPage.getSharedPreferences("Friend_Id",
                                Context.MODE_PRIVATE);

                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("Friend_Id", push_id);
                        editor.apply();
                        frndid = push_id;
                        try {
                            frndname = CommonUtilities.decode(notificationData.getFname());
                        } catch (Exception e) {
                            frndname = notificationData.getFname();
                        }
                        frndimg = notificationData.getPic();

                        // Same launch as the first branch but without the fromchat extra; it runs
                        // when stored history exists.
                        Intent i = new Intent(mFeedPage, ChatFromPush.class);
                        i.putExtra("id", frndid);
                        SharedPreferences forId = mFeedPage.getSharedPreferences("frndID",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor ed = forId.edit();
                        ed.putString("FRNDID", frndid);
                        ed.commit();


                        i.putExtra("name", frndname);
                        i.putExtra("email", frndid);
                        i.putExtra("gender", notificationData.getGen());
                        if (frndimg.contains("http://") || frndimg.contains("https://")) {
                            i.putExtra("pic", frndimg);
                        } else {
                            i.putExtra("pic", ConstVal.getImageCorrectPath(frndimg));
                        }
                        i.putExtra("count", notificationData.getCount());
                        i.putExtra("fname", notificationData.getFname());
                        i.putExtra("city", notificationData.getLocation());
                        i.putExtra("age", notificationData.getAge());
                        mFeedPage.startActivity(i);
                        mFeedPage.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        Log.e("ListView Clicked?", "Yes " + frndid);


                    } else {
                        // Reached only when there is no stored history and the second network
                        // check fails, for example when the connection drops between the two
                        // checks.
                        Toast.makeText(mFeedPage, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
        }


    }


    /**
     * Wires the search EditText. onTextChanged and afterTextChanged both filter the adapter, so
     * each edit filters twice. When the field becomes empty, the empty-string filter runs after a
     * 250 ms delay. Example: typing one letter filters with it twice; deleting it filters with an
     * empty string twice, 250 ms later.
     */
    private void refreshSearchField() {
        if (searchField != null) {
            searchField.clearFocus();
        }
        // Any earlier field loses focus first. The field is then looked up again from view, so the
        // listeners attach to the EditText in the current layout.
        searchField = (EditText) view.findViewById(R.id.searchField);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {

                if (s.length() > 0) {
                    inbox_adapter.getFilter().filter(s.toString());
                } else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            inbox_adapter.getFilter().filter(s.toString());
                        }
                    }, 250);

                }

            }

            @Override
            public void afterTextChanged(final Editable s) {

                Log.e("Search", s.toString());
                if (s.length() > 0) {

                    inbox_adapter.getFilter().filter(s.toString());

                } else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            inbox_adapter.getFilter().filter(s.toString());
                        }
                    }, 250);

                }

            }
        });

        // Tapping shows the cursor, takes focus and forces the soft keyboard open; onResume hides
        // the cursor again.
        searchField.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchField.setCursorVisible(true);
                searchField.requestFocus();
                searchField.setFocusableInTouchMode(true);

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchField, InputMethodManager.SHOW_FORCED);
            }
        });


        // A focus gain is recorded only if more than minDelta (300) ms have passed since the last
        // recorded gain. A loss on that same view within 300 ms posts requestFocus back to it.
        // Example: focus gained at t and lost at t+120 ms is restored; a loss at t+500 ms is
        // accepted.
        searchField.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                long t = System.currentTimeMillis();
                long delta = t - focusTime;

                if (hasFocus) {
                    // new focus: take note
                    if (delta > minDelta) {
                        focusTime = t;
                        focusTarget = v;
                    }
                } else {
                    // lost focus: restore?
                    if (delta <= minDelta) {
                        // accept loss and queue restore
                        if (v == focusTarget) {
                            focusTarget.post(new Runnable() {
                                @Override
                                public void run() {
                                    focusTarget.requestFocus();
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns a new HashMap holding the two arguments under the keys value1 and value2.
     */
    private Map<String, ?> createRow(String value1, String value2) {
        Map<String, String> row = new HashMap<String, String>();
        row.put("value1", value1);
        row.put("value2", value2);
        return row;
    }

    /**
     * Starts a reload from the local database unless one is already running. isAsyncRunning is set
     * here and cleared in MyAsyncTask.onPostExecute, so calls made during a load are dropped, not
     * queued. An earlier task whose isInProgress is false is cancelled and replaced; with no
     * earlier task, a new one starts. open is only stored in isProgressOpen.
     */
    public void Get_Dates(boolean open) {
        this.isProgressOpen = open;
        if (!isAsyncRunning) {
            isAsyncRunning = true;
            if (mAsyncTask != null && !mAsyncTask.isInProgress) {
                Log.e("check--inbox-", "1");
                mAsyncTask.cancel(true);
                mAsyncTask = new MyAsyncTask();
                mAsyncTask.execute();
            } else if (mAsyncTask == null) {
                Log.e("check--inbox-", "2");
                mAsyncTask = new MyAsyncTask();
                mAsyncTask.execute();
            }
        }
    }


    /**
     * Returns true only when both lists have the same size and their first entries match. When
     * both first entries have a message id, the ids are compared ignoring case; otherwise every
     * listed field and the timestamp must be equal. Two empty lists return false, because the
     * index check fails before any comparison. In the field-by-field path, a null field on the
     * first list throws NullPointerException.
     */
    public boolean compareList(ArrayList<notification_data> ls1, ArrayList<notification_data> ls2) {
        boolean same = false;
        if (ls1.size() == ls2.size()) {
            // only the first entry is compared
            int i = 0;
            if (i < ls1.size()) {
                if (ls1.get(i).getMessageId() == null || ls2.get(i).getMessageId() == null)
                    same = ls1.get(i).getFname().equals(ls2.get(i).getFname())
                            && ls1.get(i).getFname().equals(ls2.get(i).getFname())
                            && ls1.get(i).getAge().equals(ls2.get(i).getAge())
                            && ls1.get(i).getLocation().equals(ls2.get(i).getLocation())
                            && ls1.get(i).getMesg().equals(ls2.get(i).getMesg())
                            && ls1.get(i).getPic().equals(ls2.get(i).getPic())
                            && ls1.get(i).getCount().equals(ls2.get(i).getCount())
                            && ls1.get(i).getId().equals(ls2.get(i).getId())
                            && ls1.get(i).getRead().equals(ls2.get(i).getRead())
                            && ls1.get(i).getActivity().equals(ls2.get(i).getActivity())
                            && ls1.get(i).getEvent().equals(ls2.get(i).getEvent())
                            && ls1.get(i).getTime().equals(ls2.get(i).getTime())
                            && ls1.get(i).getTimeStamp() == ls2.get(i).getTimeStamp();
                else
                    same = ls1.get(i).getMessageId().equalsIgnoreCase(ls2.get(i).getMessageId());
            }
        }
        return same;
    }

    private int logCount = 0;

    /**
     * Shows the two-choice menu built in onCreate for the row at position. Choice 0 asks the
     * adapter to delete the conversation and choice 1 asks it to block the user. On success,
     * data_temp is cleared if no load is running and the listing reloads from the database. A
     * failure does nothing, and the dialog can be dismissed without choosing.
     */
    public void showDialogOnLongPress(final int position) {
        android.support.v7.app.AlertDialog.Builder builder = new
                android.support.v7.app.AlertDialog.Builder(mFeedPage);
        builder.setTitle(getString(R.string.delete_block_title));

        builder.setItems(deleteBlockItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        inbox_adapter.delete_user(position, new onResponse() {
                            @Override
                            public void onSuccess(int responseCode, String message) {
                                try {
                                    if (!isAsyncRunning) {
                                        data_temp.clear();
                                    }
                                } catch (Exception ex) {
                                }
                                Get_Dates(true);
                            }

                            @Override
                            public void onFailure(int responseCode, String message) {

                            }
                        });
                        break;
                    case 1:
                        inbox_adapter.Block_User(position, new onResponse() {
                            @Override
                            public void onSuccess(int responseCode, String message) {
                                try {
                                    if (!isAsyncRunning) {
                                        data_temp.clear();
                                    }
                                } catch (Exception ex) {
                                }
                                Get_Dates(true);
                            }

                            @Override
                            public void onFailure(int responseCode, String message) {

                            }
                        });
                        break;
                }
            }
        });
        android.support.v7.app.AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    private boolean isProgressOpen = false;

    /**
     * Posts the refresh to handler, which onCreate created on the main thread, so the RecyclerView
     * is notified on the UI thread. While handler is null, nothing happens.
     */
    private void notifyChatAdapter() {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (inbox_adapter != null) {


                        inbox_adapter.notifyDataSetChanged();

                    }


                }
            });
        }
    }

    /**
     * Handles refresh_tick broadcasts that carry message_id. It reads that message's tick status
     * from the database and finds the first adapter row whose id matches the status's id, ignoring
     * case. That row gets the stored read status, or 4 when the id is the owner's own; then the
     * adapter refreshes. A broadcast without message_id, an empty adapter or any exception, such
     * as a missing status, changes nothing.
     */
    BroadcastReceiver receiverTick = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("message_id")) {

                String messageId = intent.getStringExtra("message_id");
                DBHandler localStorage = new DBHandler(context);
                notification_data tickStatus = localStorage
                        .getListingTickStatusByMessageId(
                                messageId);
                localStorage.close();
                int j = 0;
                if (inbox_adapter != null && inbox_adapter.getCount() > 0) {
                    ArrayList<notification_data> crunchifyIterator = inbox_adapter
                            .getItemDetailsrrayList();
                    try {
                        for (j = 0; j < crunchifyIterator.size(); j++) {
                            notification_data chat_data = crunchifyIterator
                                    .get(j);
                            if (chat_data.getId() != null
                                    && chat_data.getId().equalsIgnoreCase(
                                    tickStatus.getId())) {
                                if (tickStatus.getId().equalsIgnoreCase(
                                        mOwnerDataVO.facebook_id)) {
                                    chat_data.setRead_status(4);
                                    notifyChatAdapter();
                                    return;
                                }
                                chat_data.setRead_status(tickStatus
                                        .getRead_status());
                                notifyChatAdapter();
                                return;
                            }
                        }
                    } catch (Exception ex) {

                    }
                }
            }


        }
    };


    /**
     * Guard shared by Get_Dates, onResume, the long-press handlers and the listing download. It
     * stays true from Get_Dates until MyAsyncTask.onPostExecute.
     */
    private boolean isAsyncRunning = false;

    /**
     * Rebuilds the inbox rows from the local listing table on a background thread and hands the
     * finished list to the main thread. Each instance opens its own DBHandler when it is
     * constructed and closes it after posting results. Its Handler belongs to the thread that
     * created the task.
     */
    class MyAsyncTask extends AsyncTask<String, String, Void> {

        public boolean isInProgress;
        String result = "";
        private DBHandler localStorage = new DBHandler(mFeedPage);
        private Handler handler = new Handler();

        @Override
        protected Void doInBackground(String... params) {
            Log.e("check--inbox-", "3");
            // With a null cursor the whole body is skipped and nothing is posted to the adapter.
            Cursor cursor = localStorage.getListing(mOwnerDataVO.facebook_id);
            // An empty listing (the last conversation deleted) empties the list on screen too.
            if (cursor != null) {
                cursor.moveToFirst();

                int noOfScorer = 0;
                data_temp.clear();
                // The loop is bounded both by isAfterLast and by the row count, so it stops after
                // cursor.getCount() rows even if moveToNext below fails silently.
                while (!cursor.isAfterLast()
                        && noOfScorer < cursor.getCount()) {
                    noOfScorer++;
                    String message = cursor.getString(cursor
                            .getColumnIndex("message"));
                    // Preview text falls back from message to lastMsg when message is null or
                    // blank. Time falls back from msg_time to time in the same way, and the unix
                    // time from msg_unixtime to unix_time when the first value is not positive.
                    if (message != null && message.trim().length() > 0) {

                    } else {
                        message = cursor.getString(cursor
                                .getColumnIndex("lastMsg"));
                    }
                    boolean read_;
                    // An unread count of 0 gives read true; any other count, for example 3, gives
                    // false. The count itself is also passed to the row as text.
                    if (cursor.getInt(cursor.getColumnIndex("unread")) == 0)
                        read_ = true;
                    else
                        read_ = false;
                    String time = cursor.getString(cursor
                            .getColumnIndex("msg_time"));

                    if (time != null && time.trim().length() > 0) {

                    } else {
                        time = cursor.getString(cursor
                                .getColumnIndex("time"));
                    }
                    long unix_time = cursor.getLong(cursor
                            .getColumnIndex("msg_unixtime"));
                    if (unix_time <= 0) {
                        unix_time = cursor.getLong(cursor
                                .getColumnIndex("unix_time"));
                    }

                    String msgId = cursor.getString(cursor
                            .getColumnIndex("message_id"));
                    // A missing or blank message_id falls back to the unix time as text; for
                    // example, 42 gives "42". This gives compareList an id to compare.
                    if (msgId == null || msgId.trim().length() <= 0) {
                        msgId = unix_time + "";
                    }

                    // Replaces media messages with fixed labels for the preview. The checks run in
                    // order and a later match wins, so a message containing both .mp3 and
                    // facebook.com shows the Facebook label. The image check lowercases first, so
                    // .JPG matches, while the .mp3 check is case-sensitive. A null message becomes
                    // empty.
                    if (message != null) {
                        if (message.contains(".mp3")) {
                            message = "\ud83c\udfa4 Audio";
                        }
                        if (message.contains("facebook.com")) {
                            message = "Facebook Profile";
                        }
                        if (message.toLowerCase().contains(".png")
                                || message.toLowerCase().contains(".jpg")
                                || message.toLowerCase().contains(".jpeg")) {
                            message = "\ud83d\udcf7 Photo";
                        }
                    } else {
                        message = "";
                    }

                    // -4 remains the status when the message_status column is missing or cannot be
                    // read.
                    int messageStatus = -4;
                    try {
                        messageStatus = cursor.getInt(cursor.getColumnIndex("message_status"));
                    } catch (Exception ex) {
                    }

                    try {
                        // Rows whose friendID equals the owner's own id are skipped, so the owner
                        // never appears as a conversation. A row that throws, for example on a
                        // null friendID, is printed and skipped while the loop goes on.
                        if (cursor.getString(cursor.getColumnIndex("friendID"))
                                .equalsIgnoreCase(mOwnerDataVO.facebook_id) == false) {
                            notification_data
                                    mNotification_data = new notification_data(cursor.getString(cursor.getColumnIndex("name")),
                                    // Only the owner's own messages are stored URL-encoded; received ones are stored decoded.
                                    String.valueOf(cursor.getString(cursor.getColumnIndex("sender"))).equalsIgnoreCase(mOwnerDataVO.facebook_id)
                                            ? CommonUtilities.decode(message + "", "UTF-8") : message + "",
                                    cursor.getString(cursor.getColumnIndex("image")),
                                    "0",
                                    cursor.getString(cursor.getColumnIndex("friendID")),
                                    read_ + "", 12 + "", 0 + "",
                                    cursor.getString(cursor.getColumnIndex("gender")),
                                    cursor.getInt(cursor.getColumnIndex("unread")) + "",
                                    cursor.getString(cursor.getColumnIndex("age")),
                                    cursor.getString(cursor.getColumnIndex("location")),
                                    time, unix_time);

                            mNotification_data.setmessageId(msgId);

                            mNotification_data.setRetryCount(cursor.getInt(cursor.getColumnIndex("sending")));

                            // String.valueOf turns a null sender into the text null, and then
                            // fromusr decides. An owner-sent row takes the higher of
                            // message_status and status unless status is 4: message_status 1 with
                            // status 2 gives 2, and status 4 keeps 1. A row whose sender is the
                            // owner uses message_status, and every row from the other person gets
                            // 4.
                            if (String.valueOf(cursor.getString(cursor.getColumnIndex("sender"))).equalsIgnoreCase("null")) {
                                if (String.valueOf(cursor.getString(cursor.getColumnIndex("fromusr"))).equalsIgnoreCase(mOwnerDataVO.facebook_id)) {
                                    try {
                                        int messageStatusProxy = cursor.getInt(cursor.getColumnIndex("status"));
                                        if (messageStatusProxy > messageStatus && messageStatusProxy != 4) {
                                            messageStatus = messageStatusProxy;
                                        }
                                    } catch (Exception ex) {

                                    }
                                    mNotification_data
                                            .setRead_status(messageStatus);
                                } else {
                                    mNotification_data
                                            .setRead_status(4);
                                }
                            } else if (String.valueOf(cursor.getString(cursor.getColumnIndex("sender"))).equalsIgnoreCase(mOwnerDataVO.facebook_id)) {
                                mNotification_data
                                        .setRead_status(messageStatus);
                            } else {
                                mNotification_data
                                        .setRead_status(4);
                            }

                            // Accepted rows are appended to data_temp in cursor order, which is
                            // the order shown on screen.
                            data_temp.add(mNotification_data);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (cursor != null)
                            cursor.moveToNext();
                    } catch (Exception e) {
                    }
                }
                // The cursor is closed after the loop, whether or not any rows were accepted.
                if (cursor != null) {
                    if (!cursor.isClosed()) {
                        try {
                            cursor.close();
                        } catch (Exception e) {
                        }
                    }
                }
                // This local list hides the field data. compareList against it never returns true,
                // since a non-empty data_temp differs in size and two empty lists return false.
                // The result is therefore always posted, even when it is empty.
                ArrayList<notification_data> data = new ArrayList<>();
                if (compareList(data_temp, data)) {
                    return null;
                }
                data.clear();


                // Copies the rows into a new list so the adapter holds its own ArrayList, which
                // the next load's data_temp.clear does not empty.
                for (int i = 0; i < data_temp.size(); i++) {
                    data.add(data_temp.get(i));

                }


                Log.e("check--inbox-", "4-" + data.size());
                // Adapter and RecyclerView work is posted to the task's handler instead of running
                // on the background thread. After a sent message, the existing adapter gets the
                // new rows, the list scrolls to the top and the flag is cleared. Otherwise a new
                // Inbox_adapter is built around the rows and set on the RecyclerView.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("check--inbox-", "5-" + data.size());
                        boolean isSentMessage = baseActivity.getApplicationContext().getSharedPreferences("ChatMSG", 0).getBoolean("isSentMessage", false);
                        if (isSentMessage) {
                            Log.e("check--inbox-", "11");
                            inbox_adapter.setResults(data);

                            recyclerview.scrollToPosition(0);
                            SharedPreferences grpclick = baseActivity.getApplicationContext().getSharedPreferences("ChatMSG", 0);
                            SharedPreferences.Editor e2grpclick = grpclick.edit();
                            e2grpclick.putBoolean("isSentMessage", false);
                            e2grpclick.apply();
                        } else {
                            Log.e("check--inbox-", "22");
                            inbox_adapter = new Inbox_adapter(mFeedPage, data, flag, InboxPage.this);


                            recyclerview.setAdapter(inbox_adapter);


                        }
                    }
                });

                // Closes this task's database once the post is queued; the posted runnable uses
                // only the copied list.
                localStorage.close();


            }

            DebugLog.logE("99999999 , DOIN BK");
            return null;
        }

        /**
         * Runs on the main thread after doInBackground and clears isAsyncRunning, so the next
         * Get_Dates call can start a load.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            DebugLog.logE("99999999 , DOIN BK");

            isAsyncRunning = false;

        }

    }

    /**
     * Downloads the owner's latest listing from the server, stores each conversation in the local
     * database and then reloads the screen through Get_Dates. A blocking dialog covers the page
     * while it runs. On a bad response or a network error, the dialog switches to a retry view
     * that starts a new task.
     */
    public class getAllListing extends AsyncTask<String, Void, Boolean> {
        InputStream inputStream = null;
        String result = "";
        private View dialogView;
        private boolean isDownloaded = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog is shown only when the fragment is attached and no listing dialog is
            // already showing; otherwise this task cancels itself. The dialog cannot be dismissed
            // by touch or back, so the success path or the retry button must close it.
            if (getActivity() != null
                    && (alertDialogGetListing == null || !alertDialogGetListing.isShowing())) {

                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = getActivity().getLayoutInflater();
                dialogView = inflater.inflate(R.layout.custom_chat_msg_dialog, null);
                dialogView.findViewById(R.id.tv_retry).setVisibility(View.GONE);
                dialogView.findViewById(R.id.connection_tv).setVisibility(View.GONE);
                dialog.setView(dialogView);
                alertDialogGetListing = dialog.create();
                alertDialogGetListing.setCanceledOnTouchOutside(false);
                alertDialogGetListing.setCancelable(false);
                alertDialogGetListing.show();
                isDownloaded = false;
            } else {
                try {
                    this.cancel(true);
                } catch (Exception ex) {
                    DebugLog.logE(ex);
                }
            }

        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Only builds and enqueues a Volley GET. Volley calls the listeners later, so this
            // method returns without waiting for the response.
            final String url_select = params[0];
            Log.e("Listing URL", url_select);

            StringRequest postRequest = new StringRequest(Request.Method.GET, url_select,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String strresponse) {
                            // strip a UTF-8 byte order mark read as Latin-1
                            String s = null;
                            if (strresponse.startsWith("\u00ef\u00bb\u00bf"))
                                s = strresponse.substring(3);
                            else
                                s = strresponse;

                            Log.e("Responsedata-11-", strresponse);
                            result = s;
                            JSONArray jArray = null;


                            try {

                                // A body that does not parse as a JSON array shows the retry view
                                // and keeps fetched false, so the next onCreateView tries the
                                // download again.
                                jArray = new JSONArray(result);
                            } catch (Exception e) {
                                Log.e("StringBuilding", "Error converting result " + e.toString());
                                showListingRetry();

                                SharedPreferences.Editor ed = mFeedPage.getSharedPreferences("Listing", 0).edit();
                                ed.putBoolean("fetched", false);
                                ed.apply();
                                return;
                            }

                            DBHandler localStorage = new DBHandler(mFeedPage);
                            Cursor cursor = null;
                            try {
                                Log.e("JSON OBJECT", jArray.toString() + "");
                                Log.e("JSON OBJECT", (jArray.length() - 1 >= 0) + "");
                                // Entries are processed from last to first. Each entry needs
                                // email, fname, message, image, gender, created, age and city; a
                                // missing one throws JSONException, which ends the loop and shows
                                // the retry view, and entries stored before it stay stored.
                                // message_status (default 0), fromusr, tousr and unix_time are
                                // optional.
                                for (int i = jArray.length() - 1; i >= 0; i--) {
                                    JSONObject jo_ = jArray.getJSONObject(i);
                                    Log.e("Listing", i + "");
                                    String id = jo_.getString("email");

                                    String name = jo_.getString("fname");

                                    String message = jo_.getString("message");
                                    String image = jo_.getString("image");
                                    String GENDER = jo_.getString("gender");
                                    String message1 = jo_.getString("message");
                                    String date = jo_.getString("created");
                                    String messageStatus = "0";
                                    if (jo_.has("message_status")) {
                                        messageStatus = jo_.getString("message_status");
                                    }
                                    String fromusr = "";
                                    if (jo_.has("fromusr")) {
                                        fromusr = jo_.getString("fromusr");
                                    }
                                    String tousr = "";
                                    if (jo_.has("tousr")) {
                                        tousr = jo_.getString("tousr");
                                    }

                                    // created is parsed as UTC and reformatted with the same
                                    // pattern in the device's default time zone; for example,
                                    // 12:00:00 UTC is stored as 14:00:00 on a device at UTC+2. An
                                    // unparseable value leaves dateFromServer null, so format
                                    // throws and the outer catch shows the retry view.
                                    Date dateFromServer = null;
                                    SimpleDateFormat sourceFormat = new SimpleDateFormat(
                                            "yyyy-MM-dd HH:mm:ss");

                                    // server time is in UTC
                                    sourceFormat
                                            .setTimeZone(TimeZone.getTimeZone("UTC"));
                                    try {
                                        dateFromServer = sourceFormat.parse(date);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    // convert to System Timezone
                                    final TimeZone tz = TimeZone.getDefault();
                                    SimpleDateFormat destFormat = new SimpleDateFormat(
                                            "yyyy-MM-dd HH:mm:ss");
                                    destFormat.setTimeZone(tz);
                                    String dateToSave = destFormat.format(dateFromServer);

                                    String read = "";
                                    if (jo_.has("read")) {
                                        read = jo_.getString("read");
                                    }
                                    byte[] isoText = null;
                                    String utf8text = null;
                                    isoText = message.getBytes("UTF-8");
                                    utf8text = new String(isoText, "UTF-8");
                                    try {
                                        // If decoding throws IllegalArgumentException, the
                                        // undecoded message is kept.
                                        message = CommonUtilities.decode(message, "UTF-8");
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    }


                                    // Closes the previous entry's cursor before opening one for
                                    // this friend id.
                                    if (cursor != null) {
                                        if (!cursor.isClosed()) {
                                            cursor.close();
                                        }
                                    }
                                    cursor = localStorage.getFriend(id);


                                    // An empty age is stored as 0. A non-numeric age makes
                                    // Integer.parseInt throw, which ends the loop through the
                                    // retry path.
                                    String ageToSave = "0";
                                    if (jo_.getString("age").toString().length() > 0 && !jo_.getString("age").equals("")) {
                                        ageToSave = jo_.getString("age").toString();
                                    }
                                    String unix_time = null;
                                    if (jo_.has("unix_time")) {
                                        unix_time = jo_.getLong("unix_time") + "";
                                    }

                                    // An unknown friend gets a new listing row with every field. A
                                    // known friend only gets its timestamp set to unix_time, which
                                    // is the text null when the entry has no unix_time.
                                    if (cursor.getCount() <= 0) {
                                        localStorage
                                                .insertListingUnixTime(name, Integer.parseInt(ageToSave),
                                                        mOwnerDataVO.facebook_id, jo_.getString("city"), id, image, GENDER, message, dateToSave, unix_time, messageStatus, fromusr, tousr);
                                    } else {
                                        localStorage.setCurrentTimeStamp(id, null, unix_time + "");
                                    }

                                    cursor.close();
                                    localStorage.close();

                                }
                                // Once every entry is stored, the dialog closes. data_temp is
                                // cleared if no load is running and Get_Dates reloads from the
                                // database; if a load is already running, that call is dropped.
                                // fetched is then set true, so later views skip the download.
                                isDownloaded = true;
                                try {
                                    if (alertDialogGetListing != null && alertDialogGetListing.isShowing()) {
                                        alertDialogGetListing.cancel();

                                    }
                                } catch (Exception ex) {

                                    DebugLog.logE(ex);
                                }
                                if (!isAsyncRunning) {
                                    data_temp.clear();
                                }
                                Get_Dates(true);
                                SharedPreferences.Editor ed = mFeedPage.getSharedPreferences("Listing", 0).edit();
                                ed.putBoolean("fetched", true);
                                ed.apply();

                            } catch (Exception e) {
                                e.printStackTrace();
                                showListingRetry();
                            } finally {
                                // Closes the last cursor and the database on both the success and
                                // the failure path.
                                if (cursor != null) {
                                    if (!cursor.isClosed()) {
                                        cursor.close();
                                    }
                                }
                                localStorage.close();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // error
                            Log.e("Error.Response", String.valueOf(error.getLocalizedMessage()));
                            // A network or server error shows the same retry view as a bad
                            // response.
                            showListingRetry();
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    return params;
                }
            };
            // The request goes to the app's shared Volley queue. The retry policy passes an
            // initial timeout of 0 ms, 1 retry and the default backoff multiplier.
            appli.getInstance().addToRequestQueue(postRequest);
            postRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            return isDownloaded;
        }

        /**
         * Reveals the retry and connection views in the dialog built by onPreExecute and marks the
         * download as not done. Retry closes this dialog and starts a new getAllListing, whose
         * onPreExecute shows a fresh dialog because this one is no longer showing.
         */
        private void showListingRetry() {
            isDownloaded = false;
            dialogView.findViewById(R.id.tv_retry).setVisibility(View.VISIBLE);
            dialogView.findViewById(R.id.connection_tv).setVisibility(View.VISIBLE);
            dialogView.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    alertDialogGetListing.cancel();
                    new getAllListing().execute("https://dating-service.example/web-services/user_latest_activity_in_listing.php?userid=" + mOwnerDataVO.facebook_id);
                }
            });
        }

        /**
         * Nothing is done with the result; the response listeners already handle success and
         * failure.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
        }

    }


}
