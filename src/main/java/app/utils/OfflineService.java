/*
 * A started Service that logs its lifecycle. Each start command launches a background thread that
 * logs and then calls stopSelf, so the service ends itself soon after starting. onStartCommand
 * returns START_STICKY. onBind returns null, so clients cannot bind to it. isRunning is true from
 * onCreate until onDestroy.
 */
package app.utils;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

public class OfflineService extends Service {

	private static final String TAG = "OfflineService";

	private boolean isRunning = false;

	@Override
	public void onCreate() {
		Log.i(TAG, "Service onCreate");

		isRunning = true;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SharedPreferences sharedPreferences = getApplicationContext()
				.getSharedPreferences("FBLogID", 0);
		sharedPreferences.getString("id", "");

		new Thread(new Runnable() {

			@Override
			public void run() {
				Log.i(TAG, "Service onStartCommand");
				stopSelf();
			}
		}).start();

		return Service.START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.i(TAG, "Service onBind");
		return null;
	}

	@Override
	public void onDestroy() {
		isRunning = false;
		Log.i(TAG, "Service onDestroy");
	}

}
