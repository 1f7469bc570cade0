/*
 * Builds broadcast PendingIntents that carry a notification id, and cancels that notification
 * through NotificationManager when such a broadcast arrives.
 */
package app.date.broadcaster;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Random;

public class CloseButtonReceiver extends BroadcastReceiver {
	public static final String NOTIFICATION_ID = "NOTIFICATION_ID";
	
    @Override
	public void onReceive(Context context, Intent intent) {
    	// -999 marks an intent without the extra, and such an intent cancels nothing.
    	int NOTIFICATION_ID = intent.getIntExtra("NOTIFICATION_ID", -999);
        if (NOTIFICATION_ID != -999) {
         
           NotificationManager notificationManager =
              (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
           notificationManager.cancel(NOTIFICATION_ID);
        }
    }
    
    public static PendingIntent getPendingIntent(Context context, int notificationID) {
        Intent intent = new Intent(context, CloseButtonReceiver.class);
        intent.putExtra(NOTIFICATION_ID, notificationID);
        Random rand = new Random();
        // nextInt(90000) gives 0 to 89999, so request codes fall between 9000 and 98999. Different
        // codes keep the PendingIntents for separate notifications apart, because extras alone do
        // not distinguish them, and FLAG_CANCEL_CURRENT replaces an earlier one only when a code
        // repeats.
        int requestCode = rand.nextInt(90000) + 9000;
        PendingIntent dismissIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return dismissIntent;
    }
 }
