// Stand-in for Firebase Instance ID: not served here; only what the app calls.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import java.util.List;

/**
 * Base of the app's token service. {@link #notifyTokenRefresh} tells the service that the
 * manifest registers that the token changed, the way the host does.
 */
public class FirebaseInstanceIdService extends Service {

    public static final String ACTION_INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Creates the service registered for {@link #ACTION_INSTANCE_ID_EVENT} in this app's manifest
     * and calls its onTokenRefresh. Returns false when no such service is registered.
     */
    public static boolean notifyTokenRefresh(Context context) {
        Intent intent = new Intent(ACTION_INSTANCE_ID_EVENT).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services.isEmpty()) {
            return false;
        }
        FirebaseInstanceIdService service;
        try {
            service = (FirebaseInstanceIdService) Class.forName(services.get(0).serviceInfo.name, true,
                    FirebaseInstanceIdService.class.getClassLoader()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        service.attachBaseContext(context.getApplicationContext());
        service.onCreate();
        service.onTokenRefresh();
        service.onDestroy();
        return true;
    }
}
