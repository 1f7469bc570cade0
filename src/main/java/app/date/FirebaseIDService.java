/*
 * When the push token is refreshed, sends it to a web service together with the stored user id and
 * device info. A stored user id must exist: with no one logged in, nothing is sent and the token
 * is dropped. Errors from the post are printed and not retried.
 */
package app.date;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.CommonClass;
import app.FormEncodingBuilder;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import io.paperdb.Paper;

public class FirebaseIDService extends FirebaseInstanceIdService {

    private static final String TAG = "FirebaseIDService";
    @Override
    public void onTokenRefresh() {

        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        //Noting the refresh on logcat
        Log.d(TAG, "Refreshed token received");

        //Sending the token to the server
        sendRegistrationToServer(refreshedToken);
    }
    /**
     * Reads the user id from the "FBLogID" preferences, builds form fields from the token, a fixed
     * platform string and the Paper "DEVICE_INFO" entry, and posts them.
     */
    private void sendRegistrationToServer(String token) {
        SharedPreferences mSharedPreferences = getApplicationContext().getSharedPreferences("FBLogID", Context.MODE_PRIVATE);
        String user_id  = mSharedPreferences.getString("id", "");
        // An empty or absent id skips the upload entirely; the next upload happens only on a later
        // token refresh.
        if (!String.valueOf(user_id).equalsIgnoreCase("")){
            System.out.println("Updated Token****");

            FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
            mFormEncodingBuilder.put("device_token", token);
            mFormEncodingBuilder.put("platform", "Android");
            // Falls back to an empty string when Paper has no "DEVICE_INFO" entry, so the field is
            // still sent.
            mFormEncodingBuilder.put("deviceid", Paper.book().read("DEVICE_INFO", ""));
            mFormEncodingBuilder.put("userid", user_id);
            try {
                CommonClass mCommonClass = new CommonClass();
                mCommonClass.PostConnection("https://dating-service.example/web-services/updateregid.php",mFormEncodingBuilder);
            } catch (Exception ex) {
                System.out.println(ex);
            }

        }

    }
}
