/*
 * Shows a full-screen, non-cancelable dialog while the device is offline and closes the activity
 * once connectivity returns. Three routes lead to finish1: a "com.hello.action" broadcast, a tap
 * on refresh when ConstVal.isNetworkAvailable reports a network, and a runnable that checks
 * Constants.isInternetAvailable every 2000 ms. finish1 unregisters the receiver and finishes.
 * onDestroy stops polling, dismisses the dialog and unregisters again, and it catches any
 * exception from that repeated unregister.
 */
package app.date;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.utils.Constants;

public class Slow_Internet_popup extends Activity {





    /**
     * Created during construction, so its callbacks run on the main thread, where dismissing the
     * dialog is allowed.
     */
    private Handler handler = new Handler();
    private Runnable mRunnable;
    private Dialog dialog;
    private TextView TxtRefresh;
    IntentFilter filter;
    /**
     * Any broadcast matching the filter closes the screen; the intent contents are ignored.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish1();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The UI lives in this separate dialog, not in the activity's own content view.
        dialog = new Dialog(Slow_Internet_popup.this, R.style.full_screen_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_slow__internet_popup);


        WindowManager mWindowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        TxtRefresh  = (TextView) dialog.findViewById(R.id.txtrefresh);
        TxtRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, then shown again if still offline; errors from showing it are
                // ignored.
                dialog.dismiss();
                if (ConstVal.isNetworkAvailable(getApplicationContext())) {
                    dialog.dismiss();
                    finish1();

                } else {
                    try {
                        dialog.show();
                    }
                    catch (Exception e)
                    {

                    }

                }
            }
        });

        int width = 0, height = 0;
        // Below API 13 the display size comes from getWidth and getHeight; from HONEYCOMB_MR2 on,
        // getSize fills a Point.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            width = mWindowManager.getDefaultDisplay().getWidth();
            height = mWindowManager.getDefaultDisplay().getHeight();
        } else {
            Point size = new Point();
            mWindowManager.getDefaultDisplay().getSize(size);
            width = size.x;
            height = size.y;
        }


        // Copies the dialog's current attributes and overrides only width and height, so it covers
        // the whole display.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = width;
        lp.height = height;

        dialog.getWindow().setAttributes(lp);

        // Not cancelable, so a back press doesn't close the dialog; it goes away on refresh,
        // broadcast or polling.
        dialog.setCancelable(false);
        dialog.show();



        filter = new IntentFilter();
        filter.addAction("com.hello.action");

        try {
            registerReceiver(receiver, filter);
        } catch (Exception e) {
            System.out.println(e);
        }


        // Checks the flag every 2000 ms until it is set. onDestroy removes this callback too.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (Constants.isInternetAvailable) {
                    try {

                        // Removes pending copies and returns without reposting, which ends the
                        // polling loop.
                        handler.removeCallbacks(this);
                        dialog.dismiss();


                        finish1();
                    } catch (Exception e) {


                    }
                    return;
                }

                System.out.println("*** No Connection");
                // Reposts itself, so the check repeats until the flag is set or onDestroy removes
                // it.
                handler.postDelayed(this, 2000);
            }
        };

        handler.postDelayed(mRunnable, 2000);


    }


    /**
     * Separate try blocks ensure a failed unregister, such as a second call after the receiver is
     * gone, still lets finish run.
     */
    public void finish1() {
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
        }

        try {
            super.finish();
        } catch (Exception e) {

        }
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    public boolean isNetworkAvailable() {


        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);


        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }

        return false;
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is only logged; handling then falls through to the default.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("back key pressed ");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Removes the polling callback so it can't run against a destroyed activity.
        handler.removeCallbacks(mRunnable);
        if (dialog != null) {
            dialog.dismiss();
        }
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            System.out.println("Error unregister receiver " + e);
        }
        super.onDestroy();
    }
}
