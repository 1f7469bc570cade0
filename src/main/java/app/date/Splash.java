/*
 * Startup screen that chooses the first screen the user sees from stored login and registration
 * state. onCreate initializes the Facebook SDK and keeps any link the app was opened with. It also
 * registers a receiver that reruns routing on an ACTION_MAIN broadcast, then calls
 * checkPermission, which leads to executeSplash and, only with a network, to hasNetworkStep1.
 * Routing reads Paper keys first: a stored phone_no selects the phone registration path, where
 * progress markers are checked in a fixed order. Otherwise the Facebook token, the signup flag,
 * the FBLogID id and the session preference decide. The receiver and tracking are released in
 * onPause.
 */
package app.date;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Window;
import android.view.animation.Animation;

import app.CommonClass;
import app.FormEncodingBuilder;
import app.OwnerDataVO;
import app.async.LoginBackgroundAsync;
import app.date.phone_registration.ActivityBirthDetail;
import app.date.phone_registration.ActivityGender;
import app.date.phone_registration.ActivityProfile;
import app.utils.DateFeedRecyclerVO;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.paperdb.Paper;

import java.io.File;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class Splash extends BaseActivity {
    Animation bounce;
    /**
     * Holds the FBLogID id last read in hasNetworkStep1; PushService is started only when this is
     * non-empty.
     */
    private String status = "";

    @Override
    protected void onDestroy() {
        // Clears the app-wide running flag that hasNetworkStep1 sets after starting PushService.
        appli.appRunning = false;
        super.onDestroy();
        // onPause has usually already unregistered mReceiver, and a second unregister throws
        // IllegalArgumentException; catching it and nulling the field keeps destruction from
        // crashing.
        try {
            if (mReceiver != null) {
                this.unregisterReceiver(mReceiver);
            }

        } catch (IllegalArgumentException e) {
            mReceiver = null;
        }
    }

    private AlertDialog alertDialog;

    /**
     * Gates all routing: executeSplash does nothing when this returns false, so the splash stays
     * on screen with no network.
     */
    @Override
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise check
        // if we are connected
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * True whenever the Facebook SDK holds a current access token; the token's expiry is not
     * looked at here.
     */
    public boolean isLoggedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null;
    }

    /**
     * Has a side effect: when the advertiser has not logged out and signup is completed, it opens
     * the business post screen and finishes Splash before returning true.
     */
    public boolean checkisLoggedViaSignUp() {
        boolean flag = false;
        // Preference values go through String.valueOf and parseBoolean, so only a stored value
        // whose text is "true" in any letter case counts; the false default, null or any other
        // text give false.
        if (!Boolean.parseBoolean(String.valueOf(CommonUtilities.getPrefByKey(Splash.this, "advertiser_loggedOut", false)))) {
            if (Boolean.parseBoolean(String.valueOf(CommonUtilities.getPrefByKey(Splash.this, "signup_completed", false)))) {
                CommonUtilities.moveToBusinessPost(Splash.this, false);
                finish();
                flag = true;
            }
        }
        return flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Tracking starts only after the SDK reports initialization. onPause deactivates it and
        // onResume activates it again.
        FacebookSdk.sdkInitialize(Splash.this, new FacebookSdk.InitializeCallback() {
            @Override
            public void onInitialized() {
                ((appli) getApplication()).activateTracking();
            }
        });
        setContentView(R.layout.activity_main);
        Intent intent = getIntent();
        String action = intent.getAction();
        // Only an intent carrying both an action and data, such as one opened from a link, has its
        // data URI saved under url_link.
        if (action != null && intent.getData() != null) {
            try {
                CommonUtilities.saveToPref(Splash.this, "url_link", intent.getData().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MAIN);
        // Any ACTION_MAIN broadcast reruns the whole permission and routing sequence; the some_msg
        // extra is only logged.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String msg_for_me = intent.getStringExtra("some_msg");
                Log.e("InchooTutorial", String.valueOf(msg_for_me));
                checkPermission();

            }
        };
        this.registerReceiver(mReceiver, intentFilter);

        FirebaseInstanceId.getInstance().getToken();
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "app.date",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
        // Routing starts right away here; the receiver only repeats it later.
        checkPermission();

    }

    /**
     * Registered in onCreate only and unregistered in onPause and onDestroy; it is set to null
     * only when an unregister fails.
     */
    private BroadcastReceiver mReceiver;

    /**
     * Restores the feed list saved as JSON under myJson in the DateFeedRecyclerVO preferences. An
     * absent or empty string yields a new empty list; otherwise Gson parses it, with the TypeToken
     * supplying the element type that erasure would lose. Gson builds an ArrayList for a List
     * target, which keeps the assignment valid, and malformed JSON makes fromJson throw
     * JsonSyntaxException.
     */
    public static ArrayList<DateFeedRecyclerVO> loadSharedPreferencesLogList(Context context) {
        ArrayList<DateFeedRecyclerVO> callLog = new ArrayList<DateFeedRecyclerVO>();
        SharedPreferences mPrefs = context.getSharedPreferences("DateFeedRecyclerVO", 0);
        Gson gson = new Gson();
        String json = mPrefs.getString("myJson", "");
        if (json.isEmpty()) {
            callLog = new ArrayList<DateFeedRecyclerVO>();
        } else {
            Type type = new TypeToken<List<DateFeedRecyclerVO>>() {
            }.getType();
            callLog = gson.fromJson(json, type);

        }
        return callLog;
    }

    /**
     * Both outcomes of the permission check call executeSplash, so routing goes ahead whether or
     * not the permission is granted.
     */
    private void checkPermission() {
        if (CommonUtilities.checkPermission(Splash.this, 6221)) {
            executeSplash();
        } else {
            executeSplash();
        }
    }

    private void executeSplash() {
        if (isNetworkAvailable()) {
            CommonUtilities.uploadSubscription(getApplicationContext(), false);
            SharedPreferences sharedexpand = getApplicationContext().getSharedPreferences("CreateDateDetails", Context.MODE_PRIVATE);
            SharedPreferences.Editor expand = sharedexpand.edit();
            // Every entry in CreateDateDetails is removed on each launch that has a network,
            // before routing begins.
            expand.clear().apply();
            new File(Environment.getExternalStorageDirectory(), getPackageName());
            hasNetworkStep1();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("SPLASH", "RESUMe");
        // If the SDK is still initializing, the callback registered in onCreate activates tracking
        // instead.
        if (FacebookSdk.isInitialized()) {
            ((appli) getApplication()).activateTracking();
        }

    }

    private void hasNetworkStep1() {
        // A phone_no written by VerifyMobileActivity selects the phone registration path; without
        // it the Facebook and signup checks in the else branch decide.
        if (Paper.book().read("phone_no") != null) {
            // PhoneVerify marks a finished phone user, who goes straight to FeedPage.
            if (Paper.book().read("PhoneVerify") != null) {
                CommonUtilities.showMessage(getApplicationContext(), "676");
                Intent i = new Intent(Splash.this, FeedPage.class);
                Log.e("activit---", "feedpage1");
                // Only the presence of admin_id is passed on: the target always receives admin_id
                // "0" together with the original message extra.
                if (getIntent().getExtras() != null) {
                    if (getIntent().hasExtra("admin_id")) {
                        i.putExtra("admin_id", "0");
                        i.putExtra("message", getIntent().getStringExtra("message"));
                    }
                }
                // NEW_TASK with CLEAR_TASK empties the current task, so Back cannot return to
                // Splash; finish() removes it as well.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            } else {
                // phoneWithFb skips the name, birth date and gender screens and starts at the
                // about-me steps.
                if (Paper.book().read("phoneWithFb") != null) {
                    // Markers are tested in order and the first missing one picks the screen.
                    // Example: AboutMe stored but Save_done absent opens PersonalAboutUserActivity
                    // with edit_iam and phone_reg set. These starts do not finish Splash, so it
                    // stays beneath the new screen.
                    if (Paper.book().read("AboutMe") == null) {
                        Intent i = new Intent(Splash.this, PersonalAboutUserActivity.class);
                        startActivity(i);

                    } else {
                        if (Paper.book().read("Save_done") == null) {
                            Intent i = new Intent(Splash.this, PersonalAboutUserActivity.class);
                            i.putExtra("edit_iam", true);
                            i.putExtra("phone_reg", true);
                            startActivity(i);
                        } else {
                            if (Paper.book().read("NEW_ABOUT_ME") == null) {

                                Intent i = new Intent(Splash.this, MoreAboutMeActivity.class);
                                i.putExtra("phone_reg", true);
                                startActivity(i);
                            } else {
                                CommonUtilities.showMessage(getApplicationContext(), "676");
                                Intent i = new Intent(Splash.this, NextScreen.class);
                                Log.e("activit---", "feedpage5");

                                if (getIntent().getExtras() != null) {
                                    if (getIntent().hasExtra("admin_id")) {
                                        i.putExtra("admin_id", "0");
                                        i.putExtra("message", getIntent().getStringExtra("message"));
                                    }
                                }
                                startActivity(i);
                                // Passing 0 for both animations shows NextScreen with no
                                // transition.
                                overridePendingTransition(0, 0);
                            }
                        }
                    }

                } else {
                    // Plain phone users pass NAme_done, dobedit, genderedit, AboutMe, Save_done
                    // and NEW_ABOUT_ME in that order before reaching NextScreen. Example:
                    // NAme_done and dobedit stored but genderedit absent opens ActivityGender.
                    if (Paper.book().read("NAme_done") == null) {
                        Intent i = new Intent(Splash.this, ActivityProfile.class);
                        startActivity(i);
                    } else if (Paper.book().read("dobedit") == null) {
                        Intent i = new Intent(Splash.this, ActivityBirthDetail.class);
                        startActivity(i);
                    } else {
                        if (Paper.book().read("genderedit") == null) {
                            Intent i = new Intent(Splash.this, ActivityGender.class);
                            startActivity(i);

                        } else {
                            if (Paper.book().read("AboutMe") == null) {
                                Intent i = new Intent(Splash.this, PersonalAboutUserActivity.class);
                                startActivity(i);

                            } else {
                                if (Paper.book().read("Save_done") == null) {
                                    Intent i = new Intent(Splash.this, PersonalAboutUserActivity.class);
                                    i.putExtra("edit_iam", true);
                                    i.putExtra("phone_reg", true);
                                    startActivity(i);
                                } else {
                                    if (Paper.book().read("NEW_ABOUT_ME") == null) {

                                        Intent i = new Intent(Splash.this, MoreAboutMeActivity.class);
                                        i.putExtra("phone_reg", true);
                                        startActivity(i);
                                    } else {
                                        Log.e("activit--msg-", "feedpage2");
                                        CommonUtilities.showMessage(getApplicationContext(), "676");
                                        Intent i = new Intent(Splash.this, NextScreen.class);
                                        if (getIntent().getExtras() != null) {
                                            if (getIntent().hasExtra("admin_id")) {
                                                i.putExtra("admin_id", "0");
                                                i.putExtra("message", getIntent().getStringExtra("message"));
                                            }
                                        }
                                        startActivity(i);
                                        overridePendingTransition(0, 0);
                                    }
                                }
                            }
                        }
                    }

                }
            }
        } else {
            // The || short-circuits, so checkisLoggedViaSignUp runs only when there is no Facebook
            // token; when it returns true it has already started the business post screen and
            // finished Splash.
            if (isLoggedIn() || checkisLoggedViaSignUp()) {
                // isUserLoggedIn needs a non-empty FBLogID id; without one the user goes to
                // FacebookActivity.
                if (isUserLoggedIn(Splash.this)) {

                    Boolean isInternetPresent = new ConnectionDetector(getApplicationContext()).isConnectingToInternet(true);
                    if (isUserLoggedIn(Splash.this)) {
                        OwnerDataVO mOwnerDataVO = null;
                        // A missing owner_details entry sends the user through
                        // GetAllDataInPaperAsync, which ends at FacebookActivity; returning here
                        // skips the login refresh and routing below.
                        mOwnerDataVO = Paper.book().read("owner_details", null);
                        if (mOwnerDataVO == null) {
                            new GetAllDataInPaperAsync().execute();
                            return;
                        }
                    }
                    // The background login refresh runs only when there is an internet connection.
                    if (isInternetPresent) {
                        LoginBackgroundAsync mLoginBackgroundAsync = new
                                LoginBackgroundAsync(getApplicationContext());
                        mLoginBackgroundAsync.execute();
                    }
                    Log.e("activit", " activit");
                    // Without a connection this branch starts no screen, so Splash stays open.
                    if (isInternetPresent) {
                        status = getApplicationContext().getSharedPreferences("FBLogID", Context.MODE_PRIVATE).getString("id", "");
                        // PushService starts only for a known id and when appli.ServiceRunning is
                        // false; appRunning is then set, and onDestroy clears it.
                        if (!status.equals("") && status != null && !(appli.ServiceRunning)) {
                            Intent intent = new Intent(
                                    Splash.this,
                                    PushService.class);
                            startService(intent);
                            Log.e("Splash", "Running");
                            appli.appRunning = true;
                        }
                        // With a stored session, checkScreenToOpen gets the first choice of
                        // screen; NextScreen opens here only when it returns false.
                        if (getSharedPreferences("session", Context.MODE_PRIVATE).getBoolean("session", false)) {
                            CommonUtilities.CheckFlags(Splash.this);
                            CommonUtilities.showMessage(getApplicationContext(), "654 start");
                            boolean isSuccess = CommonUtilities.checkScreenToOpen(this, null, true, false);
                            if (isSuccess == false) {
                                Intent mIntent = new Intent(this, NextScreen.class);
                                Log.e("activit---", " activit");

                                CommonUtilities.showMessage(this, "654");
                                if (getIntent().getExtras() != null) {
                                    if (getIntent().hasExtra("admin_id")) {
                                        mIntent.putExtra("admin_id", "0");
                                        mIntent.putExtra("message", getIntent().getStringExtra("message"));
                                    }
                                }
                                startActivity(mIntent);
                                overridePendingTransition(0, 0);
                            }
                        } else {

                            // Without a session, NextScreen replaces the whole task, as in the
                            // FeedPage branch.
                            CommonUtilities.showMessage(getApplicationContext(), "676");
                            Intent i = new Intent(Splash.this, NextScreen.class);
                            Log.e("activit---", "feedpage3");
                            if (getIntent().getExtras() != null) {
                                if (getIntent().hasExtra("admin_id")) {
                                    i.putExtra("admin_id", "0");
                                    i.putExtra("message", getIntent().getStringExtra("message"));

                                }
                            }
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                            finish();
                        }
                    }
                } else {
                    Log.e("not activit", "not activit");
                    CommonUtilities.showMessage(getApplicationContext(), "597");
                    Intent i = new Intent(Splash.this, FacebookActivity.class);
                    if (getIntent().getExtras() != null) {
                        if (getIntent().hasExtra("admin_id")) {
                            i.putExtra("admin_id", "0");

                            i.putExtra("message", getIntent().getStringExtra("message"));


                        }
                    }
                    startActivity(i);
                    finish();
                    overridePendingTransition(0, 0);
                }
            } else {
                // Reached when there is neither a Facebook token nor a completed signup that is
                // still logged in.
                Log.e("not activit", "not activit");
                CommonUtilities.showMessage(getApplicationContext(), "597");
                Intent i = new Intent(Splash.this, FacebookActivity.class);

                if (getIntent().getExtras() != null) {
                    if (getIntent().hasExtra("admin_id")) {
                        i.putExtra("admin_id", "0");

                        i.putExtra("message", getIntent().getStringExtra("message"));


                    }
                }
                startActivity(i);
                finish();
                overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Tracking is deactivated before super.onPause, and onResume turns it back on.
     */
    @Override
    protected void onPause() {
        ((appli) getApplication()).deactivateTracking();
        super.onPause();
        Log.e("SPLASH", "Pause");
        // Unregistering here stops ACTION_MAIN broadcasts from rerouting while Splash is paused;
        // onResume does not register the receiver again.
        try {
            if (mReceiver != null) {
                this.unregisterReceiver(mReceiver);
            }

        } catch (IllegalArgumentException e) {
            mReceiver = null;
        }
    }

    /**
     * Only an empty FBLogID id, which is also the default when the key is missing, counts as
     * logged out; any stored text counts as logged in.
     */
    private boolean isUserLoggedIn(Context mContext) {
        if (String.valueOf(mContext.getSharedPreferences("FBLogID", Context.MODE_PRIVATE).getString("id", "")).equalsIgnoreCase("")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Runs when the owner_details cache is empty: it fetches the user's details, stores them in
     * Paper, then signs out of Facebook and sends the user to FacebookActivity.
     */
    @SuppressLint("StaticFieldLeak")
    private class GetAllDataInPaperAsync extends AsyncTask<String, String, String> {
        String user_id = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Read on the UI thread before the background work starts; doInBackground uses only
            // this captured value.
            user_id = getApplicationContext().getSharedPreferences("FBLogID", Context.MODE_PRIVATE).getString("id", "");
        }

        @Override
        protected String doInBackground(String... strings) {
            FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
            mFormEncodingBuilder.put("user_id", user_id);
            // Posts user_id as a form field to the user details web service; the raw response
            // string is passed to onPostExecute.
            String response = new CommonClass().PostConnection("https://service.example/web-services/get_user_details.php", mFormEncodingBuilder);
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            CommonClass mCommonClass = new CommonClass();
            mCommonClass.saveResponseToPaper(response);
            Intent i = new Intent(Splash.this, FacebookActivity.class);
            if (getIntent().getExtras() != null) {
                if (getIntent().hasExtra("admin_id")) {
                    i.putExtra("admin_id", "0");
                    i.putExtra("message", getIntent().getStringExtra("message"));

                }
            }
            // Logging out clears the current Facebook access token before FacebookActivity opens.
            LoginManager.getInstance().logOut();
            startActivity(i);
            finish();

        }
    }
}
