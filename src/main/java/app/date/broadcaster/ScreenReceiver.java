/*
 * Handles screen-off and screen-on broadcasts. Screen off sets wasScreenOn to false and starts
 * MakeUserofflineAsync. Screen on sets it to true and, only when Foreground.isAppRunning, runs
 * ForegroundCheckTask, which then starts MakeUserOnlineAsync or MakeUserofflineAsync depending on
 * whether this app's process has foreground or background importance.
 */
package app.date.broadcaster;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.drabevan.photoeditor.utils.Foreground;

import java.util.List;

public class ScreenReceiver extends BroadcastReceiver {

    /**
     * Static, so the last screen state can be read without a receiver instance. It starts as true.
     */
    public static boolean wasScreenOn = true;
    private Intent mIntent;
    private String status = "";


    Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        mIntent = intent;
        // Kept in a field because ForegroundCheckTask reads mContext rather than its own
        // parameters.
        mContext = context;

        if (mIntent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            wasScreenOn = false;

            // Any exception thrown while starting the task is swallowed, so onReceive still
            // returns normally.
            try {
                new MakeUserofflineAsync().execute();
            } catch (Exception e) {

            }
            System.out.println("***Screeen Receiver calld - Offline");
        } else if (mIntent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            wasScreenOn = true;

            if (Foreground.isAppRunning) {
                System.out.println("***Screeen Receiver calld - Online");

                try {
                    // An empty Context array is passed because doInBackground ignores its
                    // arguments.
                    new ForegroundCheckTask().execute(new Context[0]);
                } catch (Exception e) {

                }
            }
        }

    }

    private void makeUserOnline() {

    }

    private void makeUserOffline() {

    }

    class MakeUserOnlineAsync extends AsyncTask<String, String, String> {

        protected String doInBackground(String... arg0) {
            makeUserOnline();
            return null;
        }
    }

    ;

    class MakeUserofflineAsync extends AsyncTask<String, String, String> {
        protected String doInBackground(String... arg0) {
            makeUserOffline();
            return null;
        }


    }

    ;

    class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Context... params) {
            return isAppOnForeground(mContext);
        }

        @Override
        protected void onPostExecute(Boolean isRunningForeground) {
            super.onPostExecute(isRunningForeground);
            if (isRunningForeground) {
                new MakeUserOnlineAsync().execute();
            } else {
                new MakeUserofflineAsync().execute();
            }
        }

        /**
         * A null process list counts as not running.
         */
        private boolean isAppOnForeground(Context context) {
            final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            final List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                return false;
            }
            final String packageName = context.getPackageName();
            // A process named like this package counts as running at IMPORTANCE_FOREGROUND or
            // IMPORTANCE_BACKGROUND. At IMPORTANCE_SERVICE, for example, it does not count, and
            // the loop goes on to the next process.
            for (final ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if ((appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || appProcess.importance ==
                        ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) && appProcess.processName.equals(packageName)) {
                    return true;
                }
            }
            return false;
        }
    }


}
