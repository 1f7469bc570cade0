/*
 * Sets a repeating wakeup alarm that broadcasts back to this receiver. On each firing, it asks
 * PushService to check for a disconnect when the connection is missing or not connected, or when
 * the stored start time is 15 seconds or more in the past.
 */
package app.date.broadcaster;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.date.PushService;

public class ConnectionWatchDog extends BroadcastReceiver {

	private final String REMINDER_BUNDLE = "MyReminderBundle";

	/**
	 * The no-argument constructor lets the system create a receiver instance for each alarm
	 * broadcast.
	 */
	public ConnectionWatchDog() {
		super();
	}

	public ConnectionWatchDog(Context ctx, long timeInMillis, int timeout) {
		super();
		AlarmManager alarmMgr = (AlarmManager) ctx
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(ctx, ConnectionWatchDog.class);
		intent.putExtra(REMINDER_BUNDLE, timeInMillis);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// Cancelling the matching PendingIntent, request code 0 with the same component, leaves
		// only one repeating alarm even if this constructor runs again.
		alarmMgr.cancel(pendingIntent);
		alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, timeInMillis, timeout,
				pendingIntent);
		System.out.println("Time in " + timeInMillis + " ");

	}

	@Override
	public void onReceive(Context ctx, Intent intent) {

		long nowMillis = System.currentTimeMillis();
		// dif is measured from the first trigger time stored in the extra, not from the previous
		// firing. With a 5000 ms interval, the firings at 0, 5 and 10 seconds act only if the
		// connection is down, and every firing from 15 seconds on calls checkDisconnect. A missing
		// extra makes dif 0, so nothing runs.
		long dif = (nowMillis - intent.getLongExtra(REMINDER_BUNDLE, nowMillis));
		System.out.println("Onreceive - " + (dif / 1000) + " sec ");
		if (dif != 0
				&& (PushService.connection == null || !PushService.connection
						.isConnected() || (dif / 1000) >= 15)) {
			System.out.println("Onreceive - " + (dif / 1000)
					+ " sec in condition");
			PushService.checkDisconnect(false);
		}

	}

}
