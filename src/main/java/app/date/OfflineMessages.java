/*
 * Listens for network changes, and only while the app package is in the foreground. A change to a
 * connected state becomes a broadcast with action com.hello.action for other receivers to act on,
 * while a report of no connectivity is only logged.
 */
package app.date;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class OfflineMessages extends BroadcastReceiver {
    private Dialog dialog;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Check network connection
        if (appli.isForeground("app.date")) {

            if (intent.getExtras() != null) {
                System.out.println("CONNECTION MANAGER : INTERNET CONNECTIVITY I I F IF");
                // The state comes from the connectivity broadcast's EXTRA_NETWORK_INFO extra. If
                // it is absent or not CONNECTED, only the no-connectivity flag is checked and
                // logged.
                final NetworkInfo ni = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (ni != null && ni.getState() == NetworkInfo.State.CONNECTED) {
                    Intent local = new Intent();
                    local.setAction("com.hello.action");
                    context.sendBroadcast(local);
                    Log.e("app", "Network " + ni.getTypeName() + " connected");

                } else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE)) {
                    Log.e("app", "There's no network connectivity");
                }
            } else {
                System.out.println("CONNECTION MANAGER : INTERNET CONNECTIVITY");
            }
        }

    }
}
