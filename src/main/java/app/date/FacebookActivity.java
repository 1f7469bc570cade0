/*
 * Runs a Facebook login in steps. Tapping the button disables it and asks LoginManager for read
 * permissions. The result comes back through onActivityResult into the CallbackManager, whose
 * callback either re-enables the button on cancel or error, or fires a Graph "me" request. A
 * usable profile is written to three preference files, a picture URL and a Paper key, and then
 * NextScreen starts and this screen finishes. The button stays disabled from the tap until a
 * failure path enables it again, so a second login cannot start while one is running.
 */
package app.date;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import app.utils.DebugLog;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import io.paperdb.Paper;

/**
 * Facebook login screen. Splash opens it when no login is stored, and logout lands here. After a
 * successful login the profile is read through the Graph API and stored in the preferences that
 * NextScreen reads for the sign-up (NextScreenDetails, FBName, FBLogID), then NextScreen opens.
 * The other way in is the phone sign-up (VerifyMobileActivity).
 */
public class FacebookActivity extends BaseActivity {
    private CallbackManager mCallbackManager;
    private Button buttonFacebookLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK must be ready before the CallbackManager and LoginManager below are used. A
        // second initialization is skipped.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(getApplicationContext());
        }
        setContentView(R.layout.activity_facebook);

        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                requestProfile(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                // The callbacks only run after a tap on the button, so buttonFacebookLogin, which
                // is assigned further down, is already set by then.
                buttonFacebookLogin.setEnabled(true);
            }

            @Override
            public void onError(FacebookException error) {
                DebugLog.logE(error);
                buttonFacebookLogin.setEnabled(true);
                Toast.makeText(getApplicationContext(), R.string.netconnect, Toast.LENGTH_LONG).show();
            }
        });

        buttonFacebookLogin = (Button) findViewById(R.id.buttonFacebookLogin);
        buttonFacebookLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays disabled until a callback or the Graph failure path enables it again.
                buttonFacebookLogin.setEnabled(false);
                LoginManager.getInstance().logInWithReadPermissions(FacebookActivity.this,
                        Arrays.asList("public_profile", "email", "user_birthday", "user_gender", "user_photos"));
            }
        });

        // The phone sign-up starts here: nothing else opens VerifyMobileActivity.
        findViewById(R.id.buttonPhoneLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FacebookActivity.this, VerifyMobileActivity.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the login screen's result to the SDK. Without this call, none of the callbacks
        // registered in onCreate would fire.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // LoginManager is a singleton, so the callback is removed to stop it calling into this
        // destroyed activity.
        LoginManager.getInstance().unregisterCallback(mCallbackManager);
        super.onDestroy();
    }

    private void requestProfile(AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                // An empty id counts as failure, because every preference written in saveProfile
                // is keyed to it.
                if (object == null || object.optString("id").equals("")) {
                    DebugLog.logE("Graph me request failed: " + response);
                    buttonFacebookLogin.setEnabled(true);
                    Toast.makeText(getApplicationContext(), R.string.netconnect, Toast.LENGTH_LONG).show();
                    return;
                }
                saveProfile(object);
                // The profile is saved first because NextScreen reads these preferences. apply()
                // updates the in-memory values at once, so the next screen already sees them.
                openNextScreen();
            }
        });
        Bundle parameters = new Bundle();
        // The Graph API returns only the fields asked for here.
        parameters.putString("fields", "id,first_name,last_name,gender,email,birthday");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * The Facebook id is the login id: NextScreen sends it as facebook_id and email.
     */
    private void saveProfile(JSONObject object) {
        String id = object.optString("id");
        String firstName = object.optString("first_name");
        String birthday = object.optString("birthday");

        SharedPreferences.Editor details = getSharedPreferences("NextScreenDetails", Context.MODE_PRIVATE).edit();
        details.putString("fbname", firstName);
        details.putString("fblname", object.optString("last_name"));
        details.putString("fbgender", object.optString("gender"));
        details.putString("fbid", id);
        details.apply();

        SharedPreferences.Editor fbName = getSharedPreferences("FBName", Context.MODE_PRIVATE).edit();
        fbName.putString("name", firstName);
        fbName.putString("emailid", object.optString("email"));
        fbName.putString("dob", birthday);
        // When parsing fails, "age" is not written, and any age stored by an earlier login stays.
        String age = getAgeFromBirthday(birthday);
        if (age != null) {
            fbName.putString("age", age);
        }
        fbName.putString("id", id);
        fbName.apply();

        SharedPreferences.Editor logId = getSharedPreferences("FBLogID", Context.MODE_PRIVATE).edit();
        logId.putString("id", id);
        logId.apply();

        CommonUtilities.saveToPref(this, "user_profile_picture_url", "https://graph.facebook.com/" + id + "/picture?type=large&width=400");
        // NextScreen downloads the Facebook picture to profilepicture.jpeg and uploads it when this key is set.
        Paper.book().write("profiepicedit", ConstVal.getFilePath(this, "profilepicture.jpeg").getPath());
    }

    /**
     * Facebook gives the birthday as MM/dd/yyyy. Null when it is missing or has no year.
     */
    private String getAgeFromBirthday(String birthday) {
        try {
            // For example, "07/15/1990" gives year 1990, month 6 (Calendar months start at 0) and
            // day 15, and these go to getAge. A missing birthday arrives as "" from optString and
            // throws here, and so does a value without a year.
            Date date = new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(birthday);
            Calendar dob = Calendar.getInstance();
            dob.setTime(date);
            return "" + CommonUtilities.getAge(dob.get(Calendar.YEAR), dob.get(Calendar.MONTH), dob.get(Calendar.DAY_OF_MONTH));
        } catch (Exception e) {
            DebugLog.logE(e);
            return null;
        }
    }

    private void openNextScreen() {
        Intent i = new Intent(FacebookActivity.this, NextScreen.class);
        // The received admin_id is not copied: the message is forwarded with admin_id set to "0".
        if (getIntent().getExtras() != null && getIntent().hasExtra("admin_id")) {
            i.putExtra("admin_id", "0");
            i.putExtra("message", getIntent().getStringExtra("message"));
        }
        startActivity(i);
        // Finishing keeps back on NextScreen from returning to this login screen.
        finish();
    }
}
