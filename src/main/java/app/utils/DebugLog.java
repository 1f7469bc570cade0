package app.utils;

import android.util.Log;

/**
 * Log helpers shared by the whole app. Everything goes to the Android log under one tag.
 */
public class DebugLog {

    private static final String TAG = "app.date";

    /**
     * A Throwable is logged with its stack trace; anything else, null included, as its text.
     */
    public static void logE(Object message) {
        if (message instanceof Throwable) {
            Log.e(TAG, String.valueOf(((Throwable) message).getMessage()), (Throwable) message);
        } else {
            Log.e(TAG, String.valueOf(message));
        }
    }

    public static void logI(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
