/*
 * Relays broadcasts carrying the ACTION_AppUsage_RECEIVER action to ObservableObject's shared
 * instance by passing the whole Intent to updateValue. getInstance lazily creates one shared
 * receiver. register attaches the receiver it is called on to an activity, and unRegister detaches
 * the shared instance.
 */
package app.date.broadcaster;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class AppUsage extends BroadcastReceiver {
	public static final String ACTION_AppUsage_RECEIVER = "ACTION_AppUsage_RECEIVER";
	private static AppUsage appUsage;

	@Override
	public void onReceive(Context context, Intent intent2) {

		ObservableObject.getInstance().updateValue(intent2);

	}


	public void register(Activity mActivity) {
		if (mActivity != null) {
			// The filter matches broadcasts sent with ACTION_AppUsage_RECEIVER.
			mActivity.registerReceiver(AppUsage.this,
					new IntentFilter(ACTION_AppUsage_RECEIVER));
		}
	}

	public void unRegister(Activity mActivity) {
		if (appUsage != null && mActivity != null) {
			mActivity.unregisterReceiver(appUsage);
		}
	}

	public static AppUsage getInstance(){
		if (appUsage==null){
			appUsage=new AppUsage();
		}
		return appUsage;
	}

}
