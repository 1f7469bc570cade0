/*
 * Application class that sets up shared libraries when the process starts and keeps app-wide state
 * in public static fields that any screen can read or write. onCreate initializes Paper, Fresco,
 * the image caches and Universal Image Loader, starts a connectivity probe that keeps
 * Constants.isInternetAvailable current, counts launches in preferences, and records the contexts
 * and instance that getAppContext, getMainAppContext and getInstance hand out.
 * sendBroadcastsForPushMessages drains the stored custom-notification list one item per four
 * seconds through a self-rescheduling Handler chain. getRequestQueue lazily builds a single Volley
 * queue whose URLs pass through Constants.backendUrl, and addToRequestQueue tags each request
 * before queueing it.
 */
package app.date;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.support.v4.content.LocalBroadcastManager;

import app.date.Util.ImagesCache;
import app.model.GroupModel;
import app.utils.BuzzModel;
import app.utils.Constants;
import app.utils.CustomNotificationVO;
import app.utils.DateFeedRecyclerVO;
import app.utils.DebugLog;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.github.pwittchen.reactivenetwork.library.ReactiveNetwork;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.drabevan.photoeditor.utils.Foreground;

import io.fabric.sdk.android.Fabric;
import io.paperdb.Paper;

import java.io.File;
import java.util.ArrayList;

import org.jivesoftware.smack.SmackConfiguration;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class appli extends Application {
    /**
     * Set in onCreate to an empty dates response: error_code 0, response_string "1", an empty
     * User_Dates array and a total count of 0.
     */
    public static JSONObject old_Jo;
    public static boolean ServiceRunning=false;
    public static boolean isFromListing=false;
    public static boolean fromChatPush=false;
    public static boolean fromDateFeed=true;
    public static boolean isDateLoad=false;
    public static String loginResult="";
    public static int imageIncrementer=0;
    public static int totalUnreadMsgs=0;
    public static int age=0;
    public static int totalCount;
    public static String city="";
    static boolean appRunning=false;
    public static String dateByWhen="";
    public static String dateByWhat="";
    public static String wic_religion="";
    public static String city_by_coordinates="";
    public static boolean isSubscribed=false;
    public static boolean finishActivity=false;
    public static boolean isSharePopup=false;
    public static boolean firstTime=true;
    public static Handler mhandler;
    public static boolean promo_4_video_loading=false;
    public static boolean channel_10_video_loading=false;
    public static boolean isFromSetting=false;
    public static boolean isFromFirstTimeDateLoad=true;
    public static boolean isCalledAsCreate=false;
    public static boolean openPaymentPage=false;
    public static boolean inbox_open=false;
    public static int appdate_last_open_fragment=1;
    public static boolean isOpenFromFeed=false;
    public static long timeNew=0;
    public static boolean notifydialog=false;
    public static String frnd="";
    public static ImagesCache cache=null;
    public static ArrayList<DateFeedRecyclerVO> mArrayDateFeedRecyclerVO=null;
    public static ArrayList<BuzzModel> mBuzzModelArrayList=new ArrayList<>();
    public static Context mContext=null;
    public static Uri videoUri=null;
    public static String videoPath="";
    public static boolean isProfileSaved=false;
    public static boolean showSupportPop=false;
    public static boolean pending_video_upload=false;
    public static String pending_video_Path="";
    public static String pending_user_id="";
    public static boolean addedVideoFromProfile=false;
    public static ACProgressFlower dialog1;
    public static boolean isNoLikePopup=false;
    public static boolean isFirstTimeLikeScreen=true;
    private static final int CUSTOM_CAMERA_CODE=5405;
    public static int OPEN_RESULT=76;

    public static int RECONNECTING_STATUS=2;
    public static boolean fromSettingShowLoader=false;
    public static int callTimes=0;
    public static ArrayList<GroupModel> groupModelList;
    public static boolean isFirstTimeAPP=true;

    /**
     * Built on the first getRequestQueue call and reused for the rest of the process lifetime.
     */
    private RequestQueue mRequestQueue;
    public static boolean searchResult;
    /**
     * Assigned the application context near the end of onCreate; getAppContext returns null before
     * that, and isForeground then falls into its catch and returns false.
     */
    private static Context context;
    /**
     * Assigned at the very start of onCreate, before any library setup, so getMainAppContext has a
     * value earlier than getAppContext does.
     */
    public static Context ContextForGCM;
    public static Context getAppContext() {
        return appli.context;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public static Context getMainAppContext() {
        return appli.ContextForGCM;
    }

    @Override
    public void onCreate() {

        // Paper must be initialized before the Paper.book() reads and writes in
        // sendBroadcastsForPushMessages, and Foreground provides the isAppInForeground flag that
        // method checks.
        Foreground.init(this);
        Paper.init(this);
        Fresco.initialize(this);
        // Application.onCreate runs on the main thread, so mhandler posts to the main looper.
        mhandler = new Handler();
        appRunning = true;

        appli.ContextForGCM=getApplicationContext();
        SmackConfiguration.DEBUG = true;
        PushService.checkDisconnect(true);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        mArrayDateFeedRecyclerVO=new ArrayList<DateFeedRecyclerVO>();
        // initialize the singleton
        mInstance = this;
        DateFeed.resetAllData();
        cache = ImagesCache.getInstance();
        cache.initializeCache();

        // Resets "isGroupSaved" to false in the private "grpclick" preferences on every process
        // start, so that flag never survives a restart; apply writes to disk asynchronously.
        SharedPreferences grpclick = getApplicationContext().getSharedPreferences("grpclick", 0);
        SharedPreferences.Editor e2grpclick = grpclick.edit();
        e2grpclick.putBoolean("isGroupSaved",false);
        e2grpclick.apply();
        // Universal Image Loader must be configured once before any ImageLoader.getInstance()
        // display call.
        initImageLoader(getApplicationContext());

        // Probes the host on port 80 every 2000 ms with a 2000 ms timeout; each result is stored
        // in Constants.isInternetAvailable on the main thread.
        // The probe goes to the backend that the "app.backend" setting names, when it is set. The
        // library's check is a plain HTTP request for /generate_204 (a bare host would get https).
        java.net.URI probe = java.net.URI.create(Constants.backendUrl("http://www.meetup-service.example:80/generate_204"));
        String probeHost = probe.getScheme() + "://" + probe.getHost() + probe.getPath();
        // The returned subscription is not kept, so the probe keeps running for the life of the
        // process.
        ReactiveNetwork.observeInternetConnectivity(2000, probeHost, probe.getPort(), 2000).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override public void call(Boolean aBoolean) {
                Constants.isInternetAvailable = aBoolean;
                System.out.println("App Network- change:" + aBoolean + " ");
            }

        });


        super.onCreate();

        Fabric.with(this, new Crashlytics());
        // Only from here on does getAppContext return a non-null value, which the delayed
        // broadcast chain and the Glide preloading depend on.
        appli.context = getApplicationContext();
        isSubscribed=CommonUtilities.isSubscribed(this);
        appli.context.sendBroadcast(new Intent("com.google.android.intent.action.GTALK_HEARTBEAT"));
        appli.context.sendBroadcast(new Intent("com.google.android.intent.action.MCS_HEARTBEAT"));

        CommonUtilities.isSubscribed(this);
        CommonUtilities.isExpiryNotify(this);


        SharedPreferences presharepopup= getApplicationContext().getSharedPreferences("SECONDTIMEPOPUPS", 0);
        SharedPreferences.Editor editsharepopup=presharepopup.edit();
        // Launch counter: reads "isSecondTime" with default 0 and stores it plus one, so
        // totalCount is 1 on the first launch, 2 on the second, and so on.
        totalCount=presharepopup.getInt("isSecondTime",0);
        totalCount+=1;
        editsharepopup.putInt("isSecondTime",totalCount);
        editsharepopup.apply();

        dialog1 = new ACProgressFlower.Builder(getApplicationContext())
                .direction(100)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY).build();


        try {
            // org.json accepts single-quoted names and strings, so this literal parses; a
            // JSONException would only be printed and leave old_Jo null.
            old_Jo=new JSONObject("{'error_code':0,'response_string':'1','User_Dates':[],'User_Dates_total_count':0}");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Configuration for  ImageLoader , initialize com.nostra13.universalimageloder.imagloader
     * @param context : application context
     */
    public static void initImageLoader(Context context) {
        // Loader threads run at NORM_PRIORITY - 2, which is 3. Only one decoded size per image is
        // kept in memory, disk-cache file names are MD5 hashes of the image URI, the disk cache
        // holds 50 * 1024 * 1024 = 52,428,800 bytes, and queued loads run first in, first out.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.FIFO).writeDebugLogs() // Remove for release app
                .build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
    }

    /**
     * Compares the package of the top activity in the most recent running task with myPackage. Any
     * exception, such as a null context before onCreate or an empty task list, is caught, printed
     * and reported as false.
     */
    public static boolean isForeground(String myPackage) {
        boolean isForeground;
        try {
            ComponentName componentInfo = ((android.app.ActivityManager.RunningTaskInfo) ((android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0)).topActivity;
           isForeground = componentInfo.getPackageName().equals(myPackage);
        }
        catch (Exception ex ) {
            isForeground=false;
            System.out.println(ex);
        }
        return isForeground;
    }

    /**
     * Exceptions from the Facebook event logger are swallowed, so tracking failures never reach
     * the caller; deactivateTracking does the same for deactivateApp.
     */
    public void activateTracking() {
        try {
            AppEventsLogger.activateApp(this);
        } catch (Exception e) {
        }
    }

    public void deactivateTracking() {
        try {
            AppEventsLogger.deactivateApp(this);
        } catch (Exception e) {
        }

    }

    /**
     * Deletes everything in the app's data directory except the lib folder
     */
    public void clearApplicationData() {
        File cacheDirectory = getCacheDir();
        // The parent of getCacheDir is the app's own data directory, so each of its entries other
        // than "lib" is handed to deleteFile.
        File applicationDirectory = new File(cacheDirectory.getParent());
        if (applicationDirectory.exists()) {
            String[] fileNames = applicationDirectory.list();
            for (String fileName : fileNames) {
                if (!fileName.equals("lib")) {
                    deleteFile(new File(applicationDirectory, fileName));
                }
            }
        }
    }

    /**
     * Works depth first. Plain files are deleted; directories are emptied but not removed
     * themselves. The recursive call sits before && so a failed child doesn't skip its siblings:
     * with children a (deleted) and b (failing), both are tried and the result is false. A null
     * file counts as success.
     */
    public static boolean deleteFile(File file) {
        boolean deletedAll = true;
        if (file != null) {
            if (file.isDirectory()) {
                String[] children = file.list();
                for (int i = 0; i < children.length; i++) {
                    deletedAll = deleteFile(new File(file, children[i])) && deletedAll;
                }
            } else {
                deletedAll = file.delete();
            }
        }

        return deletedAll;
    }

    /**
     * Set on entry and cleared only in the delayed runnable just before it calls back in, so a
     * call made while a pass is pending does nothing.
     */
    public static boolean isSendingCustomPush=false;
    /**
     * Needs a Looper on the calling thread, since new Handler() binds to it and every later pass
     * runs on that same thread. Each pass reads the stored list (empty when absent), handles at
     * most its first item and schedules the next pass 4000 ms later, so the chain keeps polling
     * for the process lifetime.
     */
    public static void sendBroadcastsForPushMessages() {
        if(!isSendingCustomPush) {
            isSendingCustomPush = true;
            final ArrayList<CustomNotificationVO> mArrayListCustomNotificationVO = Paper.book().read("ARRAY_CUSTOM_NOTIFICATION", new ArrayList<CustomNotificationVO>());
            // The loop body always returns during its first iteration, so only index 0 is handled
            // per pass.
            if (mArrayListCustomNotificationVO.size() > 0) {
                for (int i = 0; i < mArrayListCustomNotificationVO.size(); i++) {
                    // In the background nothing is sent or removed; the item stays stored and is
                    // retried on the next pass.
                    if (Foreground.isAppInForeground) {
                        Intent mIntent1 = new Intent("CUSTOM_NOTIFICATION");
                        mIntent1.putExtra("custom_notif", mArrayListCustomNotificationVO.get(i));
                        LocalBroadcastManager.getInstance(appli.getAppContext()).sendBroadcast(mIntent1);
                        // Removing and writing back right away keeps the stored list in step, so a
                        // sent notification isn't broadcast again on a later pass or after a
                        // restart.
                        mArrayListCustomNotificationVO.remove(i);
                        Paper.book().write("ARRAY_CUSTOM_NOTIFICATION", mArrayListCustomNotificationVO);
                    }
                    // after waiting for some time sending the next broadcast
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                isSendingCustomPush=false;
                                sendBroadcastsForPushMessages();
                                // Runs after the next pass has already started, preloading images
                                // for the items this pass left in its own copy of the list.
                                loadImagesInGlide(mArrayListCustomNotificationVO);
                            } catch (Exception ex) {DebugLog.logE(ex);}
                        }
                    }, 4000);
                    return;
                }
            }
            else {
                // With nothing stored the chain still reschedules itself every 4000 ms to pick up
                // new items.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            isSendingCustomPush=false;
                            sendBroadcastsForPushMessages();
                        } catch (Exception ex) {DebugLog.logE(ex);}
                    }
                }, 4000);
            }
        }
    }

    // preloads the user images of the pending custom notifications into the glide cache
    private static void loadImagesInGlide(ArrayList<CustomNotificationVO> mArrayListCustomNotificationVO) {
        try {
            if (mArrayListCustomNotificationVO!=null && mArrayListCustomNotificationVO.size()>0) {
                for (int i=0;i<mArrayListCustomNotificationVO.size();i++) {
                    // Skips entries whose userImage is null or whose string form is blank after
                    // trimming.
                    if (mArrayListCustomNotificationVO.get(i).userImage != null && !mArrayListCustomNotificationVO.get(i).userImage.toString().trim().equalsIgnoreCase("")) {
                        // Preloads at 150 x 150 pixels into Glide's cache, so later loads at that
                        // size can be served from it.
                        Glide.with(getAppContext().getApplicationContext()).load(mArrayListCustomNotificationVO.get(i).userImage).preload(150, 150);
                    }
                }
            }
        } catch (Exception ex) {DebugLog.logE(ex);}
    }

    /**
     * Set in onCreate, so getInstance returns null before the Application has been created.
     */
    static appli mInstance;
    public static synchronized appli getInstance() {
        return  appli.mInstance;
    }

    public RequestQueue getRequestQueue() {
        // Volley.newRequestQueue also starts the queue's dispatcher threads, so the queue is built
        // once and reused rather than per request.
        if (mRequestQueue == null) {
            // Requests go to the backend that the "app.backend" setting names, as the form posts do.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new com.android.volley.toolbox.HurlStack(new com.android.volley.toolbox.HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    return Constants.backendUrl(originalUrl);
                }
            }));
        }
        return mRequestQueue;
    }
    public <T> void addToRequestQueue(Request<T> req) {
        // every request gets the same default tag
        req.setTag("TAG");
        // Because the tag is shared, cancelAll("TAG") on this queue would cancel every request
        // added through this method.
        getRequestQueue().add(req);
    }

}
