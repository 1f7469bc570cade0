/*
 * Startup activity that decides where a launching user goes next. onCreate clears the
 * "Manage_Inbox" preferences, shows the stored profile picture and calls executeOnCreate. When the
 * "is_user_login" flag is already set, the user is sent to FeedPage after 1.5 s, unless
 * CommonUtilities.checkScreenToOpen returns true. Otherwise LoginActss reverse-geocodes the stored
 * coordinates, posts a signup form and copies the server's user record into SharedPreferences and
 * Paper. Its onPostExecute may start a profile picture download and upload, then moves on or logs
 * out. mJsonObject, filled by LoginActss, is later read by onPostExecute and by
 * callAPIGoToNextScreen.
 */
package app.date;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.CommonClass;
import app.FormEncodingBuilder;
import app.async.UploadSixImagesAsync;
import app.date.transformations.CircleTransform;
import app.utils.DebugLog;
import app.utils.ImageDownloadAsync;
import app.utils.onDoneCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.iid.FirebaseInstanceId;

import io.paperdb.Paper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NextScreen extends BaseActivity {
    private static final int FILL_ALL_FIELDS = 0;
    protected static final int TYPE_SAME_PASSWORD_IN_PASSWORD_FIELDS = 1;
    protected static final int USERNAME_AND_PASSWORD_LENGTH_SHORT = 5;
    private static final String SERVER_RES_SIGN_UP_USERNAME_CRASHED = "2";
    /**
     * The code compared with the signup reply's "response_string" in LoginActss.onPostExecute; any
     * other value takes the logout branch.
     */
    private static final String SERVER_RES_RES_SIGN_UP_SUCCESFULL = "1";
    private static final int SIGN_UP_FAILED = 2;
    private static final int SIGN_UP_USERNAME_CRASHED = 3;
    private static final int SIGN_UP_SUCCESSFULL = 4;
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy only while it
     * still points to that same instance, so a newer instance keeps its handle.
     */
    public static Activity nscrnact;
    public static boolean turn = false;
    /**
     * temp_intrest is written by LoginActss as "0" or "1" from the four question fields and passed
     * to checkScreenToOpen; on the logged-in path it holds whatever this process last stored, or
     * null. mem_ex receives the reply's "days" value.
     */
    public static String mem_ex, status, temp_intrest;
    public static int size;
    String ba1;
    JSONArray jaruser;
    JSONArray jars;
    Bitmap myBitmap;
    Animation bounce, bou1;
    FadeyTextView txt1;
    ProgressDialog pDialogd;
    String name, address, fbgender, fblname, fbfname, id, fbupdatedtime, fbverified, city, country, fbage, fbdob;
    ImageView profilePictureView;
    InputStream is;
    String result = null;
    Button invite;
    String url;
    TextView tvname;
    private AutoCompleteTextView serachtxt;
    String chatname, chatid;
    ProgressDialog mProgressDialog, refreshprogress, mProgressDialogn1sq, mProgressDialogn1s;
    /**
     * Filled from the "NextScreenDetails" preference "fbid" inside LoginActss; ImageTaskAsync
     * appends it to its upload URL, so that task must run after LoginActss has set it.
     */
    public String fbid_ = "";
    /**
     * citi, state and countr hold the latest reverse-geocode result and are reset to "" at the
     * start of each LoginActss run before being sent in the signup form.
     */
    public String citi = "";
    public String state = "";
    public String countr = "";
    HttpURLConnection conn = null;
    DataOutputStream dos = null;
    String lineEnd = "\r\n";
    String twoHyphens = "--";
    String boundary = "*****";
    int bytesRead, bytesAvailable, bufferSize;
    byte[] buffer;
    int maxBufferSize = 1 * 1024 * 1024;
    /**
     * Holds the signup reply's "response_string"; if the request or parsing fails before it is
     * assigned, it keeps its previous value, "" on the first run.
     */
    String res = "";
    String res_res, response = "";
    protected int jsonlen;
    private Toolbar mToolbar;
    /**
     * The signup task currently in flight; cancelLogin cancels it before executeOnCreate starts a
     * new one, so at most one runs from this screen.
     */
    private LoginActss mLoginActss;
    /**
     * Trace view that addText appends step markers to, so the path taken through executeOnCreate
     * can be read on screen.
     */
    private TextView txtViewTesting;
    private Handler mHandler;
    /**
     * Read in onCreate from the "FBName" preference "id" ("" when absent) and handed to
     * UploadSixImagesAsync.
     */
    private String userIdFB;
    /**
     * Request codes passed to the permission helpers; of the three, only STORAGE_PERMISSION_WRITE
     * causes any action when its result arrives.
     */
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_GPS = 6221;
    private static final int STORAGE_PERMISSION_READ = 6222;
    private static final int STORAGE_PERMISSION_WRITE = 6223;

    private CommonClass mCommonClass = new CommonClass();

    /**
     * Starts as an empty object, so reading "email" before LoginActss replaces it with the reply's
     * "result" object throws JSONException. Both callers catch that exception.
     */
    private JSONObject mJsonObject = new JSONObject();

    /**
     * True only when the signup reply's "register" equals "yes" ignoring case; while false,
     * onPostExecute starts the profile picture download and upload.
     */
    private boolean isRegistered = false;
    /**
     * Opens an HTTP connection to src and decodes the body as a Bitmap. Returns null on
     * IOException, and also when BitmapFactory cannot decode the data. Blocks the calling thread
     * for the whole transfer.
     */
    public static Bitmap getBitmapFromURL(String src) {
        Bitmap bitmap;
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            URL url = new URL(src);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
             bitmap = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            // Assigned here so bitmap is definitely set on every path that reaches the return.
            bitmap=null;
        } finally {
            // The finally block closes the stream and disconnects on success and failure alike; a
            // close error is ignored so it cannot replace the result.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * Compresses to PNG, where the quality argument of 100 has no effect because PNG is lossless,
     * then Base64-encodes the bytes with flag 0 (DEFAULT), which puts line breaks in long output.
     * A null bitmap throws NullPointerException.
     */
    public static String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream ByteStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, ByteStream);
        byte[] b = ByteStream.toByteArray();
        String temp = Base64.encodeToString(b, 0);
        return temp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nextscreen);
        mHandler = new Handler();

        // Clears every key in "Manage_Inbox" each time the screen is created; executeOnCreate then
        // puts FRAG_VALUE back as -1.
        SharedPreferences sp5 = getSharedPreferences("Manage_Inbox", 0);
        SharedPreferences.Editor edit = sp5.edit();
        findViewById(R.id.container_toolbar).setVisibility(View.GONE);
        edit.clear();
        edit.apply();

        txtViewTesting = (TextView) findViewById(R.id.txtViewTesting);
        // Called after txtViewTesting is assigned; earlier calls would be silently skipped by
        // addText's null check.
        addText("create");

        mToolbar = (Toolbar) findViewById(R.id.toolbar_facebook_activity);
        setSupportActionBar(mToolbar);
        //To remove the title bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        profilePictureView = (ImageView) findViewById(R.id.profilePicture);
        // Empty string when the "FBName" preference has no "id".
        userIdFB = getApplicationContext().getSharedPreferences("FBName", 0).getString("id", "");

        nscrnact = NextScreen.this;
        // The policy is only installed on API levels above 9.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            // allows network calls on the main thread
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

            StrictMode.setThreadPolicy(policy);
        }
        tvname = (TextView) findViewById(R.id.textView2);

        // Loads the stored profile picture URL into profilePictureView, cropped to a circle by
        // CircleTransform, with Glide caching both the source and the transformed result.
        Glide.with(getApplicationContext())
                .load(CommonUtilities.getUserProfilePictureUrl(getApplicationContext()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CircleTransform(this))
                .into(profilePictureView);

        // Starts the routing logic only after all views and the toolbar are set up, because
        // addText and navigation use them.
        checkLogin();
    }

    @Override
    protected void onDestroy() {
        if (nscrnact == this) {
            nscrnact = null;
        }
        super.onDestroy();
    }

    /**
     * Adds a marker and runs executeOnCreate, the same entry point a storage-write permission
     * result uses.
     */
    private void checkLogin() {
        addText("Check login");
        executeOnCreate();
    }

    /**
     * Returns completed years from the given date to today; _month is 0-based as in Calendar.
     * Example: if today is month 2 day 10 and the birth date is 30 years earlier in month 2 day
     * 15, the year difference of 30 drops to 29 because the birthday has not come yet.
     */
    public int getAge(int _year, int _month, int _day) {
        GregorianCalendar cal = new GregorianCalendar();
        int y, m, d, a;

        // Today's fields must be read before cal.set below, because that call overwrites the same
        // calendar with the birth date.
        y = cal.get(Calendar.YEAR);

        m = cal.get(Calendar.MONTH);
        d = cal.get(Calendar.DAY_OF_MONTH);
        // The calendar is lenient by default, so out-of-range month or day values roll over into
        // later months or years rather than failing.
        cal.set(_year, _month, _day);
        a = y - cal.get(Calendar.YEAR);
        // Subtracts one year when today falls before the birthday within the current year: an
        // earlier month, or the same month with an earlier day.
        if ((m < cal.get(Calendar.MONTH))
                || ((m == cal.get(Calendar.MONTH)) && (d < cal
                .get(Calendar.DAY_OF_MONTH)))) {
            --a;
        }
        // A negative result means the given date lies after today, and this is reported as
        // IllegalArgumentException.
        if (a < 0)
            throw new IllegalArgumentException("Age < 0");
        return a;
    }

    /**
     * The GPS and read-storage results are ignored. A write-storage result reruns executeOnCreate
     * whether or not the permission was granted, since grantResults is not checked. Unknown codes
     * go to the superclass.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_ACCESS_GPS: {
                break;
            }

            case STORAGE_PERMISSION_READ: {
                //do nothing
                break;
            }

            case STORAGE_PERMISSION_WRITE: {
                executeOnCreate();
                break;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Routes the user. When offline, only markers are added and a no-op runnable is posted, so
     * neither login nor navigation starts. When online, an existing login leads to FeedPage, and
     * otherwise a fresh LoginActss signup run begins.
     */
    private void executeOnCreate() {
        addText("executeOnCreate");
        new ConnectionDetector(getApplicationContext());
        if (CommonUtilities.isNetworkConnected(getApplicationContext())) {
            addText("0");
            Log.e("inside", "if");
            SharedPreferences loginpref = getApplicationContext().getSharedPreferences("PersonalInfo", 0);
            String about_me = loginpref.getString("about_me", "All");
            String audio = loginpref.getString("audio", "All");
            String intrest = loginpref.getString("intrest", "All");

            SharedPreferences sharedPreferences = getSharedPreferences("Manage_Inbox", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Resets FRAG_VALUE to -1 on every online launch, before any navigation happens.
            editor.putInt("FRAG_VALUE", -1);
            editor.apply();

            // This flag is only written true by LoginActss after the whole signup reply has been
            // parsed, so a failed parse sends the next launch through signup again.
            boolean is_user_login = getApplicationContext().getSharedPreferences("is_user_login", 0).getBoolean("is_user_login", false);

            if (is_user_login) {
                addText("2");
                CommonUtilities.showMessage(getApplicationContext(), "1009");

                // FeedPage is scheduled only when checkScreenToOpen returns false; when it returns
                // true, this screen starts nothing further here.
                if (!CommonUtilities.checkScreenToOpen(NextScreen.this, temp_intrest, false, true)) {
                    Handler handler = new Handler();
                    // The jump to FeedPage runs after 1500 ms on the main thread, and finish then
                    // closes this screen.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent i = new Intent(NextScreen.this, FeedPage.class);
                            Log.e("activit---", "feedpage11");
                            addText("3");
                            i.putExtra("from_start", true);
                            // When the launch intent carries "admin_id", FeedPage receives
                            // "admin_id" as "0" together with the original "message" extra.
                            if (getIntent().getExtras() != null && getIntent().hasExtra("admin_id")) {
                                i.putExtra("admin_id", "0");
                                i.putExtra("message", getIntent().getStringExtra("message"));
                            }
                            // setFlags replaces any earlier flags with CLEAR_TOP; NEW_TASK and
                            // 32768 (FLAG_ACTIVITY_CLEAR_TASK) are then ORed in, so FeedPage
                            // starts a fresh task.
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.addFlags(32768);
                            startActivity(i);
                            finish();
                        }
                    }, 1500L);
                }
            } else {
                // Cancels any earlier signup task before starting a new one, so two runs cannot
                // both write the shared preferences.
                cancelLogin();
                addText("4");
                mLoginActss = new LoginActss();
                // Paper's LAT and LONG default to 0.0, so the task receives "0.0","0.0" when no
                // location has been stored; doInBackground parses these back with
                // Double.parseDouble.
                mLoginActss.execute("" + Paper.book().read("LAT", 0.0d), "" + Paper.book().read("LONG", 0.0d));
                // Logs whole seconds since appli.timeNew, truncated by integer division.
                Log.e("000000 CANCEL LOGIN", "" + ((System.currentTimeMillis() - appli.timeNew) / 1000));
            }

            // Both branches here only add trace markers; neither changes what happens next.
            String fbid = getApplicationContext().getSharedPreferences("FBLogID", 0).getString("id", "");
            if (fbid.equals("")) {
                addText("5");
            } else {
                addText("6");
                if (CommonUtilities.isNetworkConnected(getApplicationContext())) {

                } else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                        }

                    }, 2000L);
                    addText("7");
                }
            }
            addText("8");
        } else {
            addText("9");
            new Handler().postDelayed(new Runnable() {
                public void run() {
                }

            }, 2000L);
        }
        addText("10");
    }

    /**
     * Asks for the GPS permission only when checkPermission reports it missing. The context must
     * be an Activity, because the cast throws otherwise. The result lands in the GPS case of
     * onRequestPermissionsResult, which does nothing.
     */
    private void locationpermission(Context context) {
        if (!CommonUtilities.checkPermission(context, MY_PERMISSIONS_REQUEST_ACCESS_GPS)) {
            CommonUtilities.askForPermission(
                    MY_PERMISSIONS_REQUEST_ACCESS_GPS,
                    (Activity) context
            );
        }
    }

    /**
     * cancel(true) may interrupt the worker thread; any exception raised while cancelling is
     * swallowed. Its marker "10" is the same text executeOnCreate adds at its end.
     */
    private void cancelLogin() {
        addText("10");
        try {
            if (mLoginActss != null) {
                mLoginActss.cancel(true);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Same FeedPage hand-off as the delayed branch in executeOnCreate, but immediate and without
     * task flags, so FeedPage joins the current task.
     */
    private void callSignupApiAfterLatLng() {
        if (!CommonUtilities.checkScreenToOpen(NextScreen.this, temp_intrest, false, true)) {
            Intent i = new Intent(this, FeedPage.class);
            Log.e("activit---", "feedpage22");
            i.putExtra("from_start", true);
            if (getIntent().getExtras() != null && getIntent().hasExtra("admin_id")) {
                i.putExtra("admin_id", "0");
                i.putExtra("message", getIntent().getStringExtra("message"));
            }
            startActivity(i);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        super.onActivityResult(requestCode, resultCode, mIntent);
        // Only a RESULT_OK reply to request 6651 is handled; it supplies "lat", "lon" and "city"
        // extras, defaulting to 0.0, 0.0 and "".
        if ((resultCode == RESULT_OK) && (requestCode == 6651)) {
            if (mIntent != null) {
                double lat = mIntent.getExtras().getDouble("lat", 0.0d);
                double lon = mIntent.getExtras().getDouble("lon", 0.0d);
                String city = mIntent.getExtras().getString("city", "");

                Log.e("prefcity", "city," + city);

                // The chosen city is stored as PREF_CITY_MANUAL before the server update starts,
                // so it persists even if that update fails.
                Paper.book().write("PREF_CITY_MANUAL", city);
                Log.e("prefcity", "city," + city + "," + Paper.book().read("PREF_CITY_MANUAL"));

                callAPIGoToNextScreen(lat, lon, city);
            } else {
                Toast.makeText(getApplicationContext(), "Something went Wrong!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Appends a space and the text to the trace view. Example: after "create" and "Check login",
     * an initially empty view shows " create Check login".
     */
    private void addText(String text) {
        if (txtViewTesting != null) {
            String preText = txtViewTesting.getText().toString();
            txtViewTesting.setText(preText + " " + text);
        }
    }

    /**
     * Stores the coordinates in Paper and, if mJsonObject already has "email", starts
     * UpdateCityAsync with lat, lon, city and that id. If "email" is missing, for example before
     * LoginActss has filled mJsonObject, the JSONException is printed and neither the update nor
     * navigation happens.
     */
    private void callAPIGoToNextScreen(double lat, double lon, String city) {
        Paper.book().write("LAT", lat);
        Paper.book().write("LONG", lon);

        if (mJsonObject != null) {
            try {
                String id = "";

                id = mJsonObject.getString("email");

                UpdateCityAsync updateCityAsync = new UpdateCityAsync();
                updateCityAsync.execute("" + lat, "" + lon, city, id);

                Paper.book().write("LAT", lat);
                Paper.book().write("LONG", lon);
            } catch (Exception ex) {
                System.out.println(ex);
            }
        }
    }

    /**
     * Posts the user id, city and coordinates to the update-city endpoint. Its parameters are
     * ordered lat, lon, city, user id, as passed by callAPIGoToNextScreen.
     */
    private class UpdateCityAsync extends AsyncTask<String, String, String> {
        String updateCoordinates = "";

        @Override
        protected String doInBackground(String... param) {
            updateCoordinates = "https://api.service.example/web-services/updatecity.php";

            Log.e("lat-lon-n-", updateCoordinates + "-" + param[0] + "-" + param[1]);

            CommonClass mCommonClass = new CommonClass();
            FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
            mFormEncodingBuilder.put("userid", param[3]);
            mFormEncodingBuilder.put("city", param[2]);
            mFormEncodingBuilder.put("lat", param[0]);
            mFormEncodingBuilder.put("lon", param[1]);

            // Returns whatever CommonClass.PostConnection yields for the posted form;
            // onPostExecute gets it as result.
            return mCommonClass.PostConnection(updateCoordinates, mFormEncodingBuilder);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            CommonClass mClass = new CommonClass();

            // The reply is stored through saveResponseToPaper before navigation, so the next
            // screen can read it from Paper.
            mClass.saveResponseToPaper(result);

            // Same FeedPage hand-off as callSignupApiAfterLatLng, also without task flags.
            if (!CommonUtilities.checkScreenToOpen(NextScreen.this, temp_intrest, false, true)) {
                Intent i = new Intent(NextScreen.this, FeedPage.class);
                Log.e("activit---", "feedpage33");
                addText("3");
                i.putExtra("from_start", true);
                if (getIntent().getExtras() != null && getIntent().hasExtra("admin_id")) {
                    i.putExtra("admin_id", "0");
                    i.putExtra("message", getIntent().getStringExtra("message"));
                }
                startActivity(i);
                finish();
            }
        }
    }

    /**
     * Uploads a profile picture on a background thread, saves the returned image URL, then uploads
     * the six gallery images with UploadSixImagesAsync in the same thread. If Paper has no
     * "profiepicedit" entry, no profile upload happens and result stays null.
     */
    private class ImageTaskAsync extends AsyncTask<String, String, String> {
        String result;

        @Override
        protected String doInBackground(String... params) {
            // Picks the file to upload. With "profiepicedit" and "phone_no" set but no
            // "phoneWithFb", the edited picture at the "profiepicedit" path is sent; whenever
            // "profiepicedit" is set otherwise, the stored profilepicture.jpeg is sent instead.
            if (Paper.book().read("profiepicedit") != null) {
                if (Paper.book().read("phone_no") != null) {
                    if(Paper.book().read("phoneWithFb")==null) {
                        File file = new File((String) Paper.book().read("profiepicedit"));
                        result = mCommonClass.uploadImage(file, "https://api.service.example/web-services/signup_image.php?id=" + fbid_);
                    }
                    else{
                        result = mCommonClass.uploadImage(ConstVal.getFilePath(getApplicationContext(), "profilepicture.jpeg"), "https://api.service.example/web-services/signup_image.php?id=" + fbid_);
                    }
                } else {
                    result = mCommonClass.uploadImage(ConstVal.getFilePath(getApplicationContext(), "profilepicture.jpeg"), "https://api.service.example/web-services/signup_image.php?id=" + fbid_);
                }
            }

            try {
                // A null or blank upload reply skips parsing, leaving the saved picture URL
                // unchanged.
                if ((result != null) && (!result.trim().equals(""))) {
                    JSONObject mJSONObject = new JSONObject(result);
                    String profilePicture = mJSONObject.getString("image");

                    // The corrected path goes to "user_profile_picture_url", while the raw "image"
                    // value goes to the "FBLogID" preference "fbimage".
                    CommonUtilities.saveToPref(getApplicationContext(), "user_profile_picture_url", ConstVal.getImageCorrectPath(profilePicture));
                    SharedPreferences mSharedPreferences = getApplicationContext().getSharedPreferences("FBLogID", MODE_PRIVATE);
                    SharedPreferences.Editor mEdit = mSharedPreferences.edit();
                    mEdit.putString("fbimage", profilePicture);
                    mEdit.apply();
                }
            } catch (Exception ex) {
                Log.e("****", "ERROR PROFILE");
            }

            Log.e("****", "SIX");
            // Runs whether or not the profile upload succeeded; its exceptions are printed and the
            // task returns null.
            UploadSixImagesAsync mUploadSixImagesAsync = new UploadSixImagesAsync(userIdFB);
            try {
                mUploadSixImagesAsync.uploadImages();
            } catch (Exception ex) {
                System.out.println(ex);

                Log.e("****", "SIX START");
            }

            return null;
        }
    }

    /**
     * Signup task. Its arguments are latitude and longitude as strings. doInBackground
     * reverse-geocodes them, posts the signup form and caches the reply. onPostExecute then
     * chooses between moving on and logging out.
     */
    public class LoginActss extends AsyncTask<String, String, String> {

        String device_info = "";
        private String about_me, register, temp_audio;

        /**
         * Picks a random number from 0 to 49999 as device_info and stores it in Paper as
         * DEVICE_INFO before the request, which sends the same value.
         */
        protected void onPreExecute() {
            Random mRandom = new Random();
            device_info = mRandom.nextInt(50000) + "";
            Paper.book().write("DEVICE_INFO", device_info);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {

            double tlat, tlon;
            List<Address> addresses = new ArrayList<Address>();
            Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());

            // Expects numeric strings; executeOnCreate always passes Paper doubles formatted with
            // "", so "0.0" is the fallback.
            tlat = Double.parseDouble(args[0]);
            tlon = Double.parseDouble(args[1]);
            Log.e("uuu", tlat + "," + tlon);
            try {
                // Asks for one address at most; an IOException leaves the empty list, so the city
                // block below is skipped.
                addresses = geocoder.getFromLocation(tlat, tlon, 1);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // Cleared before use, so an empty geocode result sends empty city, state and country
            // rather than values from an earlier run.
            citi = "";
            state = "";
            countr = "";

            if (addresses != null && addresses.size() > 0) {
                citi = addresses.get(0).getLocality();
                state = addresses.get(0).getAdminArea();
                countr = addresses.get(0).getCountryName();

                // appli.city falls back from locality to admin area to country name to "".
                // Example: locality null, admin area "A" gives appli.city "A", while citi stays
                // null and is still sent as the form's city.
                if (citi == null) {
                    appli.city = "";
                    if (state == null) {
                        appli.city = "";
                        if (countr == null) {
                            appli.city = "";
                        } else {
                            appli.city = countr;
                        }
                    } else {
                        appli.city = state;
                    }

                } else {
                    appli.city = citi;
                }
                // Saves the locality itself, which may be null, not the fallback value in
                // appli.city.
                CommonUtilities.saveCity(NextScreen.this, citi);
                // CityEDit is first set from the locality, then overwritten by appli.city below
                // whenever that is non-empty, so the fallback value is the one kept.
                if (citi != null && citi != "" && (!citi.isEmpty())) {
                    Paper.book().write("CityEDit", citi);
                }
                Log.e("cityUpdate", "" + citi);

                SharedPreferences sp = getApplicationContext().getSharedPreferences("UserDetail", 0);
                SharedPreferences.Editor userEdit = sp.edit();
                Log.e("City in NextScreen", appli.city + " a");
                userEdit.putString("city", appli.city);
                userEdit.apply();

                if (appli.city != null && appli.city != "" && (!appli.city.isEmpty())) {
                    Paper.book().write("CityEDit", appli.city);
                }
            }

            FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
            SharedPreferences pre = getApplicationContext().getSharedPreferences("NextScreenDetails", MODE_PRIVATE);
            SharedPreferences presss = getSharedPreferences("FBName", MODE_PRIVATE);
            String fbname_ = pre.getString("fbname", "");
            String fblname_ = pre.getString("fblname", "");
            String fbage_;
            // getInt throws ClassCastException when "age" is stored as a String, which happens
            // once this task writes the server's age below; the fallback then reads it through
            // getIntAsString with "18" as default.
            try {
                fbage_ = presss.getInt("age", 0) + "";

            } catch (Exception e) {
                fbage_ = CommonUtilities.getIntAsString(presss, "age", "18");
            }
            String fbdob_ = presss.getString("dob", "");
            String fbgender_ = pre.getString("fbgender", "");
            fbid_ = pre.getString("fbid", "");
            String emailid = presss.getString("emailid", "");

            mFormEncodingBuilder.add("username", fbname_);
            mFormEncodingBuilder.add("city", citi);
            mFormEncodingBuilder.add("state", state);
            mFormEncodingBuilder.add("country", countr);
            // The token may be null and is sent as-is; it is cached in Paper only when non-blank,
            // so an earlier cached token is never cleared here.
            String firebase_token = FirebaseInstanceId.getInstance().getToken();
            Log.d("App Firebase", "Token [" + firebase_token + "]");
            System.out.println("******* Token" + firebase_token);
            mFormEncodingBuilder.add("device_token", firebase_token);

            if (firebase_token != null && (!firebase_token.trim().equalsIgnoreCase(""))) {
                Paper.book().write("device_token", firebase_token);
            }

            mFormEncodingBuilder.add("fname", fbname_);
            mFormEncodingBuilder.add("lname", fblname_);
            mFormEncodingBuilder.add("gender", CommonUtilities.getGenderInEnglish(fbgender_));
            mFormEncodingBuilder.add("dob", fbdob_);

            mFormEncodingBuilder.add("age", fbage_);
            mFormEncodingBuilder.add("facebook_id", fbid_);
            mFormEncodingBuilder.add("emailid", emailid);
            // The "email" field carries fbid_ rather than emailid; emailid is sent under
            // "emailid".
            mFormEncodingBuilder.add("email", fbid_);
            mFormEncodingBuilder.add("relationship", "relationship");
            mFormEncodingBuilder.add("interest", "AboutInterest");
            mFormEncodingBuilder.add("platform", "Android");
            mFormEncodingBuilder.add("version", "549");
            mFormEncodingBuilder.add("device_info", device_info);
            Log.e("echo", "" + mFormEncodingBuilder);
            String signupUrl = "https://api.service.example/web-services/signup_fcm.php";
            System.out.println("**** " + signupUrl);

            // All reply handling sits in this one try, so a failed request or a missing
            // "response_string" or "result" stops every step below, including setting
            // is_user_login; res then keeps its old value.
            try {
                String mString = mCommonClass.PostConnection(signupUrl, mFormEncodingBuilder);

                JSONObject job = new JSONObject(mString);
                res = job.getString("response_string");
                JSONObject joss = job.getJSONObject("result");
                // Kept for onPostExecute and callAPIGoToNextScreen, which read its "email" on the
                // main thread.
                mJsonObject = joss;
                CommonClass mCommonClass = new CommonClass();
                mCommonClass.saveResponseToPaper(mString);

                // A non-blank "video" value marks has_video_uploaded true; a blank or absent one
                // leaves the stored flag as it was.
                if (joss.has("video")) {
                    String video_url = joss.getString("video");
                    if ((video_url != null) && (video_url.trim().length() > 0)) {
                        SharedPreferences mSharedPreferences = getApplicationContext().getSharedPreferences("has_video_uploaded", 0);
                        SharedPreferences.Editor editorVideo = mSharedPreferences.edit();
                        editorVideo.putBoolean("has_video_uploaded", true);
                        editorVideo.apply();
                    }
                }

                // Paper's is_register is written as the opposite of isRegistered: false when the
                // reply says "yes" and true otherwise. The profile picture URL is saved only for
                // the "yes" case.
                if (joss.has("register")) {
                    String isReg = joss.getString("register");
                    if ((isReg != null) && (isReg.equalsIgnoreCase("yes"))) {
                        isRegistered = true;

                        Paper.book().write("is_register", false);
                        CommonUtilities.saveToPref(NextScreen.this, "user_profile_picture_url", ConstVal.getImageCorrectPath(joss.optString("image")));
                    } else {
                        Paper.book().write("is_register", true);
                        isRegistered = false;
                    }

                    // With the key present, register takes its value through getJson with "no" as
                    // default; PRE_USER_REGISTER stores it below.
                    register = CommonUtilities.getJson(joss, "register", "no");
                } else {
                    register = "no";
                    isRegistered = false;
                }

                CommonUtilities.saveToPref(NextScreen.this, "PRE_USER_REGISTER", register);

                // Membership fields default to "" and membernotify to "0" when the reply omits
                // them, and all are passed to saveMemberStatus.
                String member_status = "";
                String membership_started = "";
                String membership_fees = "";
                String membership_expiry = "";
                String membernotify = "0";
                String membership_month = "";
                String isProfileHidden = "";

                if (joss.has("member_status")) {
                    member_status = joss.getString("member_status");
                }

                if (joss.has("membership_started")) {
                    membership_started = joss.getString("membership_started");
                }

                if (joss.has("membership_fees")) {
                    membership_fees = joss.getString("membership_fees");
                }

                if (joss.has("membership_expiry")) {
                    membership_expiry = joss.getString("membership_expiry");
                }

                if (joss.has("membernotify")) {
                    membernotify = joss.getString("membernotify");
                }

                if (joss.has("membership_month")) {
                    membership_month = joss.getString("membership_month");
                }

                if (joss.has("isProfileHidden")) {
                    isProfileHidden = joss.getString("isProfileHidden");
                }

                // The trial flag is only ever set true here; a value other than "0" leaves any
                // stored true untouched.
                if (joss.has("tried_vip")) {
                    String vipString = joss.getString("tried_vip");
                    if (vipString.trim().equalsIgnoreCase("0")) {
                        Paper.book().write("show_vip_trial_button", true);
                    }
                }

                // Only "1" marks the profile hidden; any other value, including "" from a missing
                // key, stores false.
                if ((String.valueOf(isProfileHidden)).equalsIgnoreCase("1")) {
                    CommonUtilities.saveToPref(NextScreen.this, "PREF_PROFILE_HIDDEN", true);
                } else {
                    CommonUtilities.saveToPref(NextScreen.this, "PREF_PROFILE_HIDDEN", false);
                }

                // Each present, non-empty field sets isAboutPersonal true, but any absent key
                // resets it to false, so later keys win. Example: a non-empty "user_status"
                // followed by a missing "kids" ends false, and savePersonalAboutUserComplete is
                // not called.
                boolean isAboutPersonal = false;
                if (joss.has("user_status")) {
                    String statusUser = joss.getString("user_status");
                    CommonUtilities.saveToPref(NextScreen.this, "USER_PERSONAL_STATUS", statusUser);
                    if ((statusUser != null) && (statusUser.length() > 0)) {
                        isAboutPersonal = true;
                    }
                } else {
                    isAboutPersonal = false;
                }

                if (joss.has("sex_orientation")) {
                    String sex_orientation = joss.getString("sex_orientation");
                    CommonUtilities.saveToPref(NextScreen.this, "USER_PERSONAL_SEX_ORIENTATION", sex_orientation);
                    if ((sex_orientation != null) && (sex_orientation.length() > 0)) {
                        isAboutPersonal = true;
                    }
                } else {
                    isAboutPersonal = false;
                }

                if (joss.has("user_life_about")) {
                    String user_life_about = joss.getString("user_life_about");
                    CommonUtilities.saveToPref(NextScreen.this, "USER_PERSONAL_LIFE_INFO", user_life_about);
                    if ((user_life_about != null) && (user_life_about.length() > 0)) {
                        isAboutPersonal = true;
                    }
                } else {
                    isAboutPersonal = false;
                }

                if (joss.has("kids")) {
                    String kids = joss.getString("kids");
                    CommonUtilities.saveToPref(NextScreen.this, "USER_PERSONAL_KIDS", kids);
                    if ((kids != null) && (kids.length() > 0)) {
                        isAboutPersonal = true;
                    }
                } else {
                    isAboutPersonal = false;
                }

                if (joss.has("gender")) {
                    String gender = joss.getString("gender");
                    CommonUtilities.saveToPref(NextScreen.this, "USER_PERSONAL_GENDER", gender);
                }

                if (isAboutPersonal) {
                    CommonUtilities.savePersonalAboutUserComplete(NextScreen.this);
                }

                // age and dob stay null when absent and are written to "UserDetail" and "FBName"
                // only when non-blank, so empty values never overwrite stored ones.
                String age = null;
                if (joss.has("age")) {
                    age = joss.getString("age");
                }

                String dob = null;
                if (joss.has("dob")) {
                    dob = joss.getString("dob");
                }

                try {
                    SharedPreferences sp = getSharedPreferences("UserDetail", MODE_PRIVATE);
                    SharedPreferences.Editor userEdit = sp.edit();

                    if (age != null) {
                        try {
                            if (!(age.trim().equalsIgnoreCase(""))) {
                                userEdit.putString("age", age);
                            }
                        } catch (Exception ex) {
                        }
                    }
                    if ((dob != null) && (!(dob.trim().equalsIgnoreCase("")))) {
                        userEdit.putString("dob", dob);
                    }
                    userEdit.apply();
                } catch (Exception ex) {

                }

                try {
                    SharedPreferences pre123 = getSharedPreferences("FBName", MODE_PRIVATE);
                    SharedPreferences.Editor fbEdit = pre123.edit();

                    if (age != null) {
                        try {
                            if (!(age.trim().equalsIgnoreCase(""))) {
                                // Stored as a String, which is why the getInt read of "age"
                                // earlier in this method can throw on a later run.
                                fbEdit.putString("age", age);
                            }
                        } catch (Exception ex) {

                        }
                    }
                    if ((dob != null) && (!(dob.trim().equalsIgnoreCase("")))) {
                        fbEdit.putString("dob", dob);
                    }
                    fbEdit.apply();
                } catch (Exception ex) {

                }

                //default filter settings, i.e. IseeSetting and SeeMeSetting
                String wis_audio = CommonUtilities.getJson(joss, "wis_audio", "All");
                // Absent keys take defaults: gender "both", ages 0 to 120, distances 500.
                String wis_gender = CommonUtilities.getJson(joss, "wis_gender", "both");
                String set_gender = CommonUtilities.getJson(joss, "set_gender", "both");
                String set_agemin = CommonUtilities.getJson(joss, "set_agemin", "0");
                String set_agemax = CommonUtilities.getJson(joss, "set_agemax", "120");

                String set_distance = CommonUtilities.getJson(joss, "set_distance", "500");
                // A distance of "0" is replaced by 500, the same as an absent value.
                if ((String.valueOf(set_distance)).equalsIgnoreCase("0")) {
                    set_distance = "500";
                }

                String distance = CommonUtilities.getJson(joss, "distance", "500");
                if ((String.valueOf(distance)).equalsIgnoreCase("0")) {
                    distance = "500";
                }

                String who_can_see_me_minage = CommonUtilities.getJson(joss, "who_can_see_me_minage", "0");
                String who_can_see_me_maxage = CommonUtilities.getJson(joss, "who_can_see_me_maxage", "120");

                try {
                    // "SeeMeSetting" takes the who_can_see_me ages plus set_distance and
                    // set_gender, while "IseeSetting" takes set_agemin, set_agemax, distance,
                    // wis_gender and wis_audio; the two groups of keys are not interchangeable.
                    SharedPreferences mSharedPreferenceSee = getSharedPreferences("SeeMeSetting", MODE_PRIVATE);
                    SharedPreferences.Editor editorSeeMe = mSharedPreferenceSee.edit();
                    editorSeeMe.putString("agemin", who_can_see_me_minage);
                    editorSeeMe.putString("agemax", who_can_see_me_maxage);
                    editorSeeMe.putString("distance", set_distance);
                    editorSeeMe.putString("gender", set_gender);
                    editorSeeMe.apply();
                } catch (Exception e) {
                }

                try {
                    SharedPreferences mSharedPreferenceIsSee = getSharedPreferences("IseeSetting", MODE_PRIVATE);
                    SharedPreferences.Editor editorIsee = mSharedPreferenceIsSee.edit();
                    editorIsee.putString("agemin", set_agemin);
                    editorIsee.putString("agemax", set_agemax);
                    editorIsee.putString("distance", distance);
                    editorIsee.putString("gender", wis_gender);
                    editorIsee.putString("voice", wis_audio);
                    editorIsee.apply();
                } catch (Exception e) {
                }

                //violation status
                String is_suspension = "";
                if (joss.has("is_suspension")) {
                    is_suspension = joss.getString("is_suspension");
                }

                // Any value other than "0" marks the user suspended with an empty message,
                // including "" when the key is absent.
                if ((is_suspension != null) && (!is_suspension.equalsIgnoreCase("0"))) {
                    CommonUtilities.saveIsSuspension(NextScreen.this, true, "");
                } else {
                    String violation_message = "";
                    if (joss.has("violation_message")) {
                        violation_message = joss.getString("violation_message");
                    }
                    // A blank or missing violation message is replaced by the violation_desc
                    // string resource before it is saved with the non-suspended state.
                    if ((violation_message == null) || (violation_message.trim().length() < 1)) {
                        violation_message = getString(R.string.violation_desc);
                    }
                    CommonUtilities.saveIsSuspension(NextScreen.this, false, violation_message);
                }

                CommonUtilities.saveMemberStatus(NextScreen.this, fbid_, member_status, membership_started, membership_fees, membership_expiry, null, membernotify, membership_month);
                Log.e("hello", "" + res);

                // optString returns "" for a missing key, so mem_ex and countlikes are never null.
                mem_ex = joss.optString("days");
                String sd = joss.optString("image");
                Log.e("image url sd", "" + sd);

                String countlikes = joss.optString("countlikes");

                SharedPreferences sharedPreferences_likes = getSharedPreferences("CountLikes", 0);
                SharedPreferences.Editor editor1 = sharedPreferences_likes.edit();
                editor1.putString("countlikes", countlikes);
                editor1.apply();

                // Copies profilepicture.jpeg to an external-storage file named after fbid_ only
                // when that file does not exist yet, so an existing copy is not refreshed; copy
                // errors are ignored.
                File name_ = ConstVal.getFilePath(getApplicationContext(), "profilepicture.jpeg");
                String UploadFileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/app.date/" + fbid_ + "_ProfileImage.jpeg";
                try {
                    File newUploadFile = new File(UploadFileName);
                    if (!newUploadFile.exists()) {
                        CommonUtilities.copy(name_, newUploadFile);
                    }
                } catch (Exception e) {
                }

                Log.e("000000 PRE LOAD", "" + ((System.currentTimeMillis() - appli.timeNew) / 1000));
                Log.e("000000 POST LOAD", "" + ((System.currentTimeMillis() - appli.timeNew) / 1000));

                // All PersonalInfo changes collect in one editor and are applied together once
                // audio is handled.
                SharedPreferences mSharedPreferences = getSharedPreferences("PersonalInfo", MODE_PRIVATE);
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.putString("about", joss.optString("about_me"));
                editor.putString("interest", joss.optString("interest"));
                editor.putString("image_path", joss.optString("image"));
                Log.e("image url", "" + joss.optString("image"));
                about_me = joss.optString("about_me");
                // A blank about_me marks the section incomplete and stores "0"; otherwise it is
                // saved as USER_PERSONAL_LIFE_INFO too, which replaces the earlier user_life_about
                // value.
                if (about_me.toString().trim().length() == 0) {
                    CommonUtilities.saveAboutMeINComplete(NextScreen.this);

                    editor.putString("about_me", "0");
                } else {
                    CommonUtilities.saveAboutMeComplete(NextScreen.this);
                    CommonUtilities.saveToPref(NextScreen.this, "USER_PERSONAL_LIFE_INFO", about_me);
                    editor.putString("about_me", "1");
                }

                // intrest is "0" only when all four question fields are blank; temp_intrest
                // mirrors it for checkScreenToOpen.
                if ((joss.optString("first_question").trim().length() == 0)
                        && (joss.optString("second_question").trim().length() == 0)
                        && (joss.optString("third_question").trim().length() == 0)
                        && (joss.optString("fourth_question").trim().length() == 0)) {
                    editor.putString("intrest", "0");
                    temp_intrest = "0";
                } else {
                    temp_intrest = "1";
                    editor.putString("intrest", "1");
                    CommonUtilities.saveSelectYourInterestComplete(NextScreen.this);
                }

                // audio is "1" for any non-blank "audio" value, which also marks the audio step
                // complete.
                if ((joss.optString("audio").trim().length() == 0)) {
                    editor.putString("audio", "0");
                    temp_audio = "0";
                } else {
                    editor.putString("audio", "1");
                    temp_audio = "1";
                    CommonUtilities.saveAudioComplete(NextScreen.this);
                }

                editor.apply();

                //saving login to sharedpref
                SharedPreferences is_user_login_preferences = getApplicationContext().getSharedPreferences("is_user_login", 0);
                SharedPreferences.Editor editor_user = is_user_login_preferences.edit();
                // Reached only when every step above succeeded; the next launch then takes the
                // logged-in path in executeOnCreate.
                editor_user.putBoolean("is_user_login", true);
                editor_user.apply();

            } catch (Exception s) {
                s.printStackTrace();
            }

            // Returns response_string, or res's earlier value when the request or parsing failed.
            return res;
        }

        /**
         * Runs on the main thread after doInBackground. Does nothing while offline. When not
         * registered, downloads the picture at width 400 for the reply's "email" id into
         * profilepicture.jpeg; ImageTaskAsync uploads it once the download succeeds. A download
         * error does nothing.
         */
        @Override
        protected void onPostExecute(String res) {
            String user_id = "";
            try {
                // user_id stays "" when mJsonObject lacks "email", for example after a failed
                // request, and the picture URL is then built with an empty id.
                user_id = mJsonObject.getString("email");
            } catch (JSONException ex) {
                DebugLog.logE(ex);
            }

            if (CommonUtilities.isNetworkConnected(getApplicationContext())) {
                try {
                    Log.e("****", "REACHED");
                    if (!isRegistered) {
                        ImageDownloadAsync mDownloadAsync = new ImageDownloadAsync(getApplicationContext(), new onDoneCallback() {
                            @Override
                            public void onDone() {
                                Log.e("****", "DONE");
                                new ImageTaskAsync().execute();
                            }

                            @Override
                            public void onError() {

                            }
                        }, "https://graph.facebook.com/" + user_id + "/picture?type=large&width=400", "profilepicture.jpeg");
                        mDownloadAsync.execute();
                    }

                    // Only "1" proceeds. It resets FRAG_VALUE, calls CheckFlags, shows message
                    // "833" and hands off to callSignupApiAfterLatLng. Any other value, including
                    // "" after a failed request, logs out through SettingPage.logoutOfApp.
                    if (res.equalsIgnoreCase(SERVER_RES_RES_SIGN_UP_SUCCESFULL)) {
                        SharedPreferences sp = getSharedPreferences("Manage_Inbox", 0);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putInt("FRAG_VALUE", -1);
                        editor.apply();

                        CommonUtilities.CheckFlags(NextScreen.this);
                        Log.e("000000 GO NEXT", "" + ((System.currentTimeMillis() - appli.timeNew) / 1000));
                        CommonUtilities.showMessage(getApplicationContext(), "833");

                        callSignupApiAfterLatLng();

                    } else {
                        try {
                            SettingPage.logoutOfApp(NextScreen.this, null);
                        } catch (Exception e) {
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
