/*
 * Tracks the app's lifecycle across its activities by registering a single callback object with
 * the Application and keeping two static flags that other code can read. When an activity starts,
 * the stored user id is loaded into a shared static field. When an activity resumes, the
 * foreground flags are set. When an activity is destroyed, a background task checks whether any of
 * the app's processes is still in the foreground, and if none is, it starts an offline service
 * with that stored id. init must run before get returns anything but null.
 */
package com.drabevan.photoeditor.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;

import app.date.appli;
import app.utils.DebugLog;
import app.utils.OfflineService;

import java.util.List;

public class Foreground implements Application.ActivityLifecycleCallbacks {
    /**
     * Set true in the start, resume, pause and stop callbacks, and cleared only when an activity
     * is destroyed.
     */
    public static boolean isAppRunning = false;
    /**
     * True from onActivityResumed until the next onActivityPaused.
     */
    public static boolean isAppInForeground = false;

    public static void init(Application app) {
        // Only the first call creates and registers the instance; later calls do nothing, so the
        // callbacks are never registered twice.
        if (instance == null) {
            instance = new Foreground();
            app.registerActivityLifecycleCallbacks(instance);
        }
    }

    public static Foreground get() {
        return instance;
    }

    private static Foreground instance;

    private Activity mActivity;

    private Foreground() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        try {
            appli.sendBroadcastsForPushMessages();
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logE(e);
        }

    }

    /**
     * Last user id read from the FBLogID preferences, or empty if none was stored; this is the
     * value the offline service receives.
     */
    private static volatile String status = "";

    @Override
    public void onActivityStarted(Activity activity) {
        SharedPreferences shp = activity.getApplicationContext().getSharedPreferences("FBLogID", Activity.MODE_PRIVATE);
        status = shp.getString("id", "");
        isAppRunning = true;

        System.out.println("*****Online");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        System.out.println("*****Online");
        isAppRunning = true;
        isAppInForeground = true;
        new MakeUserOnlineAsync().execute();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        isAppRunning = true;
        isAppInForeground = false;

    }

    @Override
    public void onActivityStopped(Activity activity) {
        isAppRunning = true;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        System.out.println("*****onActivityDestroyed");

        isAppRunning = false;
        // Kept so the background check can still reach a Context after this callback returns.
        mActivity = activity;
        new ForegroundCheckTask().execute();

    }

    private void makeUserOnline() {
    }


    private void makeUserOffline(Context c, String status) {
        try {
            Intent offlineIntent = new Intent(c, OfflineService.class);
            offlineIntent.putExtra("status", status);
            c.startService(offlineIntent);

        } catch (Exception e) {
            System.out.println("Error in Screen Receiver" + e);
        }
    }

    /**
     * Runs the process check off the main thread and acts on the result in onPostExecute, which
     * runs on the main thread.
     */
    class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Context... contexts) {

            return isAppOnForeground(mActivity);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (!aBoolean) {
                System.out.println("*****Offline " + status);
                makeUserOffline(mActivity, status);
            } else {
                System.out.println("*****Offline-Online");
            }
        }

        /**
         * Returns true only if a process whose name equals the package name has foreground
         * importance; a null process list counts as not in the foreground.
         */
        private boolean isAppOnForeground(Context context) {
            boolean isOnForeground = false;
            ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses =
                    activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                return isOnForeground;
            }
            final String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.importance ==
                        ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                        appProcess.processName.equals(packageName)) {
                    isOnForeground = true;
                    break;
                }
            }
            return isOnForeground;
        }
    }

    class MakeUserofflineAsync extends AsyncTask<String, String, String> {

        protected String doInBackground(String... params) {
            makeUserOffline(mActivity, status);
            return null;
        }
    }

    class MakeUserOnlineAsync extends AsyncTask<String, String, String> {

        protected String doInBackground(String... params) {
            makeUserOnline();
            return null;
        }
    }
}
