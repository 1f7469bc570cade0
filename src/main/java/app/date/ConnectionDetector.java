package app.date;

import android.content.Context;

/**
 * Network check for one context. It hands on to ConstVal, the one network helper of the app.
 */
public class ConnectionDetector {

    private Context mContext;

    public ConnectionDetector(Context context) {
        this.mContext = context;
    }

    /**
     * True when a network is connected and the app-wide internet probe agrees.
     */
    public boolean isConnectingToInternet() {
        return ConstVal.isNetworkAvailable(mContext);
    }

    /**
     * With connectivityOnly, only the active connection counts and the probe is not asked; the
     * launch screen uses this, since it runs before the first probe answer.
     */
    public boolean isConnectingToInternet(boolean connectivityOnly) {
        if (connectivityOnly) {
            return ConstVal.isNetworkAvailableConnectivity(mContext);
        }
        return isConnectingToInternet();
    }
}
