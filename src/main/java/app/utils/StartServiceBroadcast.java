/*
 * Broadcast receiver that, for any intent it gets, only prints a line to standard output; context
 * and intent go unread.
 */
package app.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StartServiceBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("*******Service calld");
    }
}
