// Stand-in for the Google Mobile Ads internal helper com.google.android.gms.internal.zzahn: not served here
// (play-services-basement 15.0.1 has no such class); only what the app calls.
package com.google.android.gms.internal;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class zzahn {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private zzahn() {
    }

    public static void runOnUiThread(Runnable runnable) {
        MAIN.post(runnable);
    }
}
