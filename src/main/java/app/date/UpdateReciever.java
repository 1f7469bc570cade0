/*
 * Broadcast receiver that checks mobile and Wi-Fi state on each call and then sends one
 * RESTART_XMPP broadcast. All four connectivity combinations send the same broadcast, so the
 * network state changes only what is logged under the SMACK tag.
 */
package app.date;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class UpdateReciever extends BroadcastReceiver {
    /**
     * Action string of the broadcast sent from onReceive; any receiver registered for this action
     * gets one broadcast per onReceive call.
     */
    public static final String RESTART_XMPP = "restart_xmpp";

    @Override
    public void onReceive(Context context, Intent intent) {

        ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo returns null when the device has no network of that type. Null counts as
        // not connected, while a network that is still connecting counts as connected through
        // isConnectedOrConnecting.
        NetworkInfo activeNetwork = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean isMobileConnected = activeNetwork != null
                && activeNetwork.isConnectedOrConnecting();
        if (isMobileConnected) {

            Log.i("SMACK", "connecte" + isMobileConnected);
            NetworkInfo activeWIFINetwork = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean isWIFIConnected = activeWIFINetwork != null
                    && activeWIFINetwork.isConnectedOrConnecting();
            if (isWIFIConnected) {
                Log.i("SMACK", "connecte" + isWIFIConnected);
                Intent in = new Intent(RESTART_XMPP);
                context.sendBroadcast(in);
            } else {
                Log.i("SMACK", "not connecte" + isWIFIConnected);
                Intent in = new Intent(RESTART_XMPP);
                context.sendBroadcast(in);
            }
        } else {
            Log.i("SMACK", "not connecte" + isMobileConnected);
            NetworkInfo activeWIFINetwork = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean isWIFIConnected = activeWIFINetwork != null
                    && activeWIFINetwork.isConnectedOrConnecting();
            if (isWIFIConnected) {
                Log.i("SMACK", "connecte" + isWIFIConnected);
                Intent in = new Intent(RESTART_XMPP);
                context.sendBroadcast(in);
            } else {
                Log.i("SMACK", "not connecte" + isWIFIConnected);
                Intent in = new Intent(RESTART_XMPP);
                context.sendBroadcast(in);
            }
        }
    }


}
