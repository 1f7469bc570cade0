package app.utils;

import android.content.Context;

import app.date.ConstVal;

/**
 * Connectivity text for the no-network dialog.
 */
public class NetworkUtilNew {

    /**
     * Returns null while a network is connected, otherwise the text that the no-network dialog
     * shows.
     */
    public static String getConnectivityStatusString(Context context) {
        if (ConstVal.isNetworkAvailableConnectivity(context)) {
            return null;
        }
        return "Not connected to Internet";
    }
}
