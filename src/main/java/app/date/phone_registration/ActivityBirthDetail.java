/*
 * Collects a date of birth during phone sign-up, then registers the user and uploads profile
 * images. The label starts with today's date, which onClick treats as "nothing chosen"; onDateSet
 * replaces it only for an age of 18 or more and stores the date in Paper under "dobedit". Next
 * starts LoginActss, which geocodes the saved coordinates, posts a form built from Paper values,
 * saves many reply fields to SharedPreferences and Paper, and starts UploadProfileImageAsync. That
 * upload's reply decides whether FeedPage opens, while LoginActss.onPostExecute uses
 * response_string to either continue the session or log out. The inner tasks share activity fields
 * such as mJsonObject, isRegistered, temp_intrest, res and the city strings.
 */
package app.date.phone_registration;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.CommonClass;
import app.FormEncodingBuilder;
import app.async.UploadSixImagesAsync;
import app.date.CommonUtilities;
import app.date.ConstVal;
import app.date.FeedPage;
import app.date.R;
import app.date.SettingPage;
import app.date.appli;
import app.utils.DebugLog;
import app.utils.ImageDownloadAsync;
import app.utils.onDoneCallback;

import com.bumptech.glide.Glide;
import com.google.firebase.iid.FirebaseInstanceId;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import io.paperdb.Paper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Enter user D.O.B
 */
public class ActivityBirthDetail extends AppCompatActivity
        implements
        View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private RelativeLayout rl_root_birth, rl_user_image;
    private Button btn_birth_back;
    private TextView btn_birth_next;

    /**
     * Shows the picture whose path is stored in Paper under "profiepicedit", the same file
     * UploadProfileImageAsync later sends.
     */
    private ImageView img_birth_user;
    private TextView birthDatePicker;

    /**
     * Today's date as MM/dd/yyyy, set once in initView; onClick compares the label against it to
     * tell whether a date has been accepted yet.
     */
    String formattedDate;
    private int year, month, date;
    private MediaPlayer mp;
    private Button btn_gender_back;
    private TextView btn_gender_next;
    private RelativeLayout rl_root_gender;
    private ImageView imgMale;
    private ImageView imgFemale;
    private ImageView img_gender_user;
    private boolean isGender = false;
    /**
     * Holds the most recent sign-up task; each Next tap after an accepted date creates and runs a
     * new one.
     */
    private LoginActss mLoginActss;

    /**
     * Set from the reply's "response_string" on the worker thread and returned to onPostExecute,
     * which compares it with "1"; it stays null if the reply failed before that key was read.
     */
    private String res,
            fbname_,fblname_;
    /**
     * The reply's "result" object, written on the worker thread and read in onPostExecute to
     * choose the user id.
     */
    private JSONObject mJsonObject;

    /**
     * True only when the reply's "register" value is "yes" in any case; while false, onPostExecute
     * fetches and uploads a profile picture.
     */
    private boolean isRegistered = false;
    private View rootView;
    /**
     * Years computed in onDateSet, written even when under 18; onClick stores it in Paper as a
     * string.
     */
    private int age;
    /**
     * Filled only by updateLocation; the sign-up itself uses the Paper coordinates passed from
     * onClick.
     */
    private double network_lat = 0.0, network_lon = 0.0;
    private String network_city = "";
    private CommonClass mCommonClass = new CommonClass();
    /**
     * Id chosen in LoginActss.onPostExecute and read later by ImageTaskAsync for the six-image
     * upload.
     */
    private String userIdFB;
    /**
     * "0" when all four question fields in the reply are blank, "1" otherwise;
     * UploadProfileImageAsync passes it to checkScreenToOpen.
     */
    private String temp_intrest;
    /**
     * Parts of the first geocoder address, reset to "" before each lookup; each can end up null
     * when the address lacks that part, and is sent in the form unchanged.
     */
    private String citi,state,countr;

    LoginActss mLoginActssl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_birth_detail);
        initView();
    }

    /**
     * Frees the click-sound player made in initView before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        if (mp != null) {
            mp.release();
            mp = null;
        }
        super.onDestroy();
    }

    /**
     * Binds views, seeds the label with today's date, shows the saved picture and wires clicks; it
     * must run after setContentView because every lookup here reads that layout.
     */
    private void initView() {
        mp = MediaPlayer.create(getApplicationContext(), R.raw.push_click);
        rl_user_image = (RelativeLayout) findViewById(R.id.rl_user_image);
        rl_root_birth = (RelativeLayout) findViewById(R.id.rl_root_birth);
        btn_birth_back = (Button) findViewById(R.id.btn_birth_back);
        img_birth_user = (ImageView) findViewById(R.id.img_birth_user);
        birthDatePicker = (TextView) findViewById(R.id.birthDatePicker);
        btn_birth_next = (TextView) findViewById(R.id.btn_birth_next);

        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        // Until onDateSet accepts a date, the label text equals formattedDate, which is how
        // onClick knows nothing was chosen.
        formattedDate = df.format(c);
        birthDatePicker.setText(formattedDate);
        Glide.with(getApplicationContext()).load((Object) Paper.book().read("profiepicedit")).into(img_birth_user);
        birthDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The time passed here does not decide where the picker opens; showBirthDayPopup
                // always uses its fixed default.
                showBirthDayPopup(System.currentTimeMillis(), birthDatePicker);

            }
        });

        // Sets the image area's height to the screen width, so a display 1080 pixels wide gives a
        // 1080-pixel-tall area.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                rl_user_image.getLayoutParams();
        params.height = getMaxWidthHeight();
        rl_user_image.setLayoutParams(params);

        btn_birth_next.setOnClickListener(this);
        btn_birth_back.setOnClickListener(this);
        rl_root_birth.setOnClickListener(this);
    }

    /**
     * Opens the spinner picker at a fixed starting date; the choice comes back through onDateSet,
     * not through mTextView.
     */
    private void showBirthDayPopup(long selected_time, final TextView mTextView) {
        SimpleDateFormat newDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Calendar newCalendar = Calendar.getInstance();

        if (selected_time != -1)
            newCalendar.setTimeInMillis(selected_time);

        // Month index 0 is the first month, since months count from zero here; the picker starts
        // on day 1 of that month in 1980.
        showDate(1980, 0, 1, R.style.NumberPickerStyle);

    }

    /**
     * Builds and shows the spinner picker with this activity as callback, so the user's choice
     * lands in onDateSet; monthOfYear counts from zero.
     */
    void showDate(int year, int monthOfYear, int dayOfMonth, int spinnerTheme) {
        new SpinnerDatePickerDialogBuilder()
                .context(this)
                .callback(this)
                .spinnerTheme(spinnerTheme)
                .defaultDate(year, monthOfYear, dayOfMonth)
                .build()
                .show();
    }

    /**
     * Reads the display size in pixels and returns its width, which initView uses as a height.
     */
    private int getMaxWidthHeight() {
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point.x;
    }


    /**
     * Checks the picked date by age and, for 18 or more, shows it with the age and saves it. Any
     * exception inside the try leaves the label and "dobedit" as they were.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        // Day/month/year, unlike formattedDate's month/day/year; with the age suffix added, an
        // accepted label can never equal formattedDate.
        SimpleDateFormat dateFormatter = new SimpleDateFormat(
                "dd/MM/yyyy", Locale.US);
        new GregorianCalendar(year, monthOfYear,
                dayOfMonth);
        try {


            Calendar newDate = Calendar.getInstance();

            // monthOfYear is zero-based like Calendar's own months, so it goes in unchanged; for
            // example monthOfYear 4 and day 9 format as "09/05/" plus the year.
            newDate.set(year, monthOfYear, dayOfMonth);
            String mmddyyDob = dateFormatter.format(newDate.getTime());
            // The limit below is inclusive: an age of exactly 18 is accepted.
            age = CommonUtilities.getAge(year, monthOfYear, dayOfMonth);

            // Under 18 shows an alert and leaves both the label and "dobedit" untouched, though
            // the age field already holds the new value.
            if (age < 18) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityBirthDetail.this);
                alertDialog.setTitle(getString(R.string.underAgeTitle));
                alertDialog.setMessage(getString(R.string.underAge));
                alertDialog.setIcon(R.drawable.icon_underage);
                alertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                alertDialog.show();

            } else {
                if (birthDatePicker != null) {
                    birthDatePicker.setText(mmddyyDob + " (" + getString(R.string.age) + " " + age + ")");
                    // LoginActss reads this key back and sends it as the form's "dob".
                    Paper.book().write("dobedit",mmddyyDob);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Back plays the click and closes; Next starts sign-up only once a date has been accepted.
     * rl_root_birth is also registered here but has no case, so its taps do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_birth_back:
                mp.start();
                finish();

                break;

            case R.id.btn_birth_next:

                // A label still equal to formattedDate means no date was accepted, so a toast asks
                // for one instead.
                if (!birthDatePicker.getText().toString().equalsIgnoreCase(formattedDate)) {
                    // Stored as text, such as 25 becoming "25"; LoginActss reads this key back and
                    // sends it as the form's "age".
                    Paper.book().write("age", age + "");

                    mLoginActss = new LoginActss();
                    // Passes the Paper coordinates as strings, defaulting to 0.0 each, which
                    // doInBackground parses back into doubles.
                    mLoginActss.execute(Paper.book().read("LAT",0.0) + "", Paper.book().read("LONG",0.0) + "");

                } else
                    Toast.makeText(this, "Select D.O.B", Toast.LENGTH_SHORT).show();

                break;


        }
    }

    /**
     * Stores a non-null location's coordinates and resolves its city in the background; that
     * lookup then starts the profile image upload. A null location changes nothing.
     */
    private void updateLocation(Location location) {

        if (location != null) {
            network_lat = location.getLatitude();
            network_lon = location.getLongitude();

            new GetCityFromCoordinatesAsync().execute(network_lat, network_lon);
        }
    }

    /**
     * Uploads the file whose path is under "profiepicedit"; the "signup_image_edit" key both names
     * the endpoint script and selects the success branch in onPostExecute.
     */
    private void callSignupApiAfterLatLng() {
        UploadProfileImageAsync mUploadProfileImageAsync = new UploadProfileImageAsync(new File((String) Paper.book().read("profiepicedit")));
        mUploadProfileImageAsync.execute("signup_image_edit");
    }

    /**
     * Uploads one file and, when the reply's status is 1 for the "signup_image_edit" key, saves
     * the returned path and reply and may open FeedPage. key is copied from the first execute
     * argument.
     */
    private class UploadProfileImageAsync extends AsyncTask<String, String, String> {
        String key = "";
        File mFile = null;
        String user_id = "";

        public UploadProfileImageAsync(File file) {
            this.mFile = file;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Read on the UI thread before the upload; an empty string when "FBLogID" has no "id".
            SharedPreferences sp = getApplicationContext().getSharedPreferences("FBLogID", Context.MODE_PRIVATE);
            user_id = sp.getString("id", "");
        }

        @Override
        protected String doInBackground(String... params) {

            key = params[0];
            CommonClass mCommonClass = new CommonClass();

            // The script name is params[0] plus ".php", with the stored user id as the "id" query
            // parameter.
            return mCommonClass.uploadImage(mFile, "https://api.example/web-services/" + params[0] + ".php?id=" + user_id);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            Log.e("result--11--", result);

            // The loader is hidden before parsing, so a malformed reply does not leave it on
            // screen.
            ConstVal.HideLoader(ActivityBirthDetail.this);

            try {
                JSONObject mJsonObject = new JSONObject(result);
                // Any other status does nothing; a parse error or missing key goes to the catch,
                // which only logs.
                if (mJsonObject.getInt("status") == 1) {
                    if (key.equalsIgnoreCase("signup_image_edit")) {
                        CommonUtilities.saveToPref(getApplicationContext(), "user_profile_picture_url",
                                mJsonObject.getString("path"));

                        // Stores this upload's whole reply with the same helper LoginActss used
                        // for the sign-up reply.
                        new CommonClass().saveResponseToPaper(result);
                        // check which screen to open
                        boolean openScreen = CommonUtilities.checkScreenToOpen(ActivityBirthDetail.this, temp_intrest, false, true);
                        // When checkScreenToOpen returns true this task does nothing more; only
                        // false opens FeedPage here.
                        if (!openScreen) {
                            Intent i = new Intent(ActivityBirthDetail.this, FeedPage.class);
                            // NEW_TASK with CLEAR_TASK starts FeedPage in a fresh task, so Back
                            // cannot return to the sign-up screens.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            if(getIntent().getExtras()!=null ) {
                                // Only when the launch intent had "admin_id" are the extras
                                // forwarded, with "admin_id" replaced by "0" and "message" copied
                                // as is.
                                if (getIntent().hasExtra("admin_id")) {
                                    i.putExtra("admin_id", "0");
                                    i.putExtra("message", getIntent().getStringExtra("message"));
                                }
                            }

                            startActivity(i);
                            finish();
                        }
                    }
                }
            } catch (Exception mE) {
                DebugLog.logE(mE);
            }


        }
    }

    /**
     * Resolves a city name from latitude and longitude off the UI thread, then on the UI thread
     * stores it in network_city and starts the profile upload, so the upload always follows the
     * lookup.
     */
    private class GetCityFromCoordinatesAsync extends AsyncTask<Double, String, String> {

        @Override
        protected String doInBackground(Double... params) {
            // params[0] is latitude and params[1] longitude, the order updateLocation passes them.
            return new CommonClass().getCityFromLatLng(ActivityBirthDetail.this, params[0], params[1]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            network_city = result;
            Log.e("networkCity", network_city);
            callSignupApiAfterLatLng();

        }
    }



    /**
     * Runs the phone sign-up: geocode, post the form, save reply fields, start the image upload,
     * then in onPostExecute choose the next step from response_string. Expects two string
     * arguments, latitude then longitude.
     */
    public class LoginActss extends AsyncTask<String, String, String> {

        private String about_me;
        /**
         * The number read from "phone_no"; it is sent as facebook_id, email and mobile_no, and
         * later names the upload and the external profile file.
         */
        private String fbid_;
        private String register;
        private String temp_audio;
        String device_info = "";

        @Override
        protected void onPreExecute() {
            // The loader stays up until UploadProfileImageAsync.onPostExecute hides it, or until
            // onPostExecute below when the reply never parsed.
            ConstVal.DisplayLoader(ActivityBirthDetail.this);
            Random mRandom = new Random();
            // A random number from 0 to 49999 as text, for example "31245", kept in Paper and sent
            // as "device_info".
            device_info = mRandom.nextInt(50000) + "";
            Paper.book().write("DEVICE_INFO", device_info);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... mStrings) {

            // Starts empty so a geocoder IOException leaves it empty and the address block below
            // is skipped.
            List<Address> addresses = new ArrayList<Address>();
            Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
            // Parses the strings passed from onClick, so "0.0" becomes 0.0.
            double tlat=Double.parseDouble(mStrings[0]);
            double tlon=Double.parseDouble(mStrings[1]);
            Log.e("uuu",tlat+","+tlon);

            try {
                  // Asks for at most one address; only the first is read below.
                  addresses = geocoder.getFromLocation(tlat,tlon, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Cleared so values from an earlier run do not carry over when no address is found.
            citi = "";
            state = "";
            countr = "";
            // The fallback order for appli.city is locality, then admin area, then country, then
            // "". For example, no locality but an admin area gives the admin area. Only appli.city
            // and the "UserDetail" pref use this fallback. The raw locality, which may be null, is
            // what is sent as "city", and only a non-null one is stored under "CityEDit".
            if (addresses != null && addresses.size() > 0) {
                citi = addresses.get(0).getLocality();
                state = addresses.get(0).getAdminArea();
                countr = addresses.get(0).getCountryName();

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
                // This call passes the raw locality, which may be null; the later call passes the
                // fallback city from appli.city.
                CommonUtilities.saveCity(ActivityBirthDetail.this, citi);
                if (citi != null) Paper.book().write("CityEDit",citi);
                Log.e("cityUpdate",citi + "");

                // "UserDetail" gets the fallback city, never the raw locality.
                SharedPreferences sp = getApplicationContext().getSharedPreferences("UserDetail", Context.MODE_PRIVATE);
                SharedPreferences.Editor userEdit = sp.edit();

                Log.e("City in NextScreen", appli.city + " a");

                userEdit.putString("city", appli.city);
                userEdit.apply();

                CommonUtilities.saveCity(getApplicationContext(), appli.city);

                if (citi != null) Paper.book().write("CityEDit",citi);
                Log.e("cityUpdate",citi + "");
            }

            FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
            // "username" and "fname" both take the first name read from Paper.
            fbname_ = (String) Paper.book().read("Firstname");
            mFormEncodingBuilder.add("username", fbname_);
            mFormEncodingBuilder.add("city", citi);
            mFormEncodingBuilder.add("state", state);
            mFormEncodingBuilder.add("country", countr);

            // Sent even when null; only a non-blank token is cached in Paper under "device_token".
            String firebase_token = FirebaseInstanceId.getInstance().getToken();
            mFormEncodingBuilder.add("device_token", firebase_token);

            if (firebase_token != null && !firebase_token.trim().equalsIgnoreCase("")) {
                Paper.book().write("device_token", firebase_token);
            }

            fbname_ = (String) Paper.book().read("Firstname");
            fblname_ = (String) Paper.book().read("lastname");
            mFormEncodingBuilder.add("fname", fbname_);
            mFormEncodingBuilder.add("lname", fblname_);
            fbid_ = (String) Paper.book().read("phone_no");
            // Gender, dob and age come from Paper keys; "dobedit" is written in onDateSet and
            // "age" in onClick.
            mFormEncodingBuilder.add("gender", (String) Paper.book().read("genderedit"));
            mFormEncodingBuilder.add("dob",(String) Paper.book().read("dobedit"));
            mFormEncodingBuilder.add("age", (String) Paper.book().read("age"));
            mFormEncodingBuilder.add("facebook_id", fbid_);
            mFormEncodingBuilder.add("emailid", "");
            mFormEncodingBuilder.add("email", fbid_);
            mFormEncodingBuilder.add("relationship", "relationship");
            mFormEncodingBuilder.add("interest", "AboutInterest");
            mFormEncodingBuilder.add("platform", "Android");
            mFormEncodingBuilder.add("version", "549");
            mFormEncodingBuilder.add("device_info", device_info);
            mFormEncodingBuilder.add("mobile_no", fbid_);

            // A missing "AboutMe" value is sent as an empty string.
            if (Paper.book().read("AboutMe") != null) {
                mFormEncodingBuilder.add("user_life_about", (String) Paper.book().read("AboutMe"));

            } else {
                mFormEncodingBuilder.add("user_life_about", "");
            }

            Log.e("echo", mFormEncodingBuilder + "");

            String signupUrl = "";
            signupUrl = "https://api.example/web-services/signup_from_phone.php";

            // Whatever text comes back is parsed below; anything unparsable falls to the final
            // catch.
            String mString = mCommonClass.PostConnection(signupUrl, mFormEncodingBuilder);

            try {
                // A missing "response_string" or "result" jumps to the catch at the end, skipping
                // every save below, including the login flag; res is kept only if
                // "response_string" was read first.
                JSONObject job = new JSONObject(mString);
                res = job.getString("response_string");

                JSONObject joss = job.getJSONObject("result");


                Log.e("debug--1--4-", joss.toString());
                // Kept for onPostExecute, which reads the user id from it.
                mJsonObject = joss;


                new CommonClass().saveResponseToPaper(mString);

                // The video flag is set only for a non-blank "video"; otherwise the stored flag is
                // not touched.
                if (joss.has("video")) {
                    String video_url = joss.getString("video");
                    if (video_url != null && video_url.trim().length() > 0) {
                        SharedPreferences.Editor editorVideo = getApplicationContext().getSharedPreferences("has_video_uploaded", Context.MODE_PRIVATE).edit();
                        editorVideo.putBoolean("has_video_uploaded", true);
                        editorVideo.apply();
                    }
                }

                // Paper "is_register" is written as the opposite of isRegistered: false for "yes",
                // true for anything else.
                if (joss.has("register")) {

                    String isReg = joss.getString("register");

                    Log.e("isregGaya",isReg);

                    if (isReg != null && isReg.equalsIgnoreCase("yes")) {
                        isRegistered = true;
                        Paper.book().write("is_register", false);
                        // The reply's "image" is stored after getImageCorrectPath only for
                        // registered users.
                        CommonUtilities.saveToPref(ActivityBirthDetail.this, "user_profile_picture_url",
                                ConstVal.getImageCorrectPath(joss.optString("image")));

                    } else {
                        Paper.book().write("is_register", true);
                        isRegistered = false;
                    }

                    // Re-reads the same key through getJson, defaulting to "no".
                    register = CommonUtilities.getJson(joss, "register", "no");

                } else {
                    register = "no";
                    isRegistered = false;
                }

                // Saves "yes", "no" or whatever the reply holds under "PRE_USER_REGISTER".
                CommonUtilities.saveToPref(ActivityBirthDetail.this, "PRE_USER_REGISTER", register);



                // Starts the same upload as callSignupApiAfterLatLng; its reply, not this task's,
                // decides whether FeedPage opens.
                UploadProfileImageAsync mUploadProfileImageAsync = new UploadProfileImageAsync(new File((String) Paper.book().read("profiepicedit")));
                mUploadProfileImageAsync.execute("signup_image_edit");


                // Each counter is copied only when present, so absent keys keep their earlier
                // stored values; a non-integer in a getInt key throws and skips everything after
                // it.
                SharedPreferences.Editor editorForMemberShip = getApplicationContext().getSharedPreferences("ForMemberShip", Context.MODE_PRIVATE).edit();

                if (joss.has("Buzz_Counter_Without_Settings")) {
                    editorForMemberShip.putInt("Buzz_Counter_Without_Settings", joss.getInt("Buzz_Counter_Without_Settings"));
                }
                if (joss.has("User_Dates_total_count")) {
                    editorForMemberShip.putInt("User_Dates_total_count", joss.getInt("User_Dates_total_count"));
                }

                if (joss.has("group_restrict_no")) {
                    editorForMemberShip.putString("group_restrict_no", joss.getString("group_restrict_no"));
                }

                if (joss.has("sl_restrict_no")) {
                    editorForMemberShip.putString("sl_restrict_no", joss.getString("sl_restrict_no"));
                }

                if (joss.has("activity_restrict_no")) {
                    editorForMemberShip.putString("activity_restrict_no", joss.getString("activity_restrict_no"));
                }

                if (joss.has("sl_count")) {
                    editorForMemberShip.putString("sl_count", joss.getString("sl_count"));
                }

                if (joss.has("buzz_open")) {
                    editorForMemberShip.putString("buzz_open", joss.getString("buzz_open"));
                }


                editorForMemberShip.apply();

                // Empty defaults for absent keys, except membernotify, which defaults to "0".
                String member_status = "";
                String membership_started = "";
                String membership_fees = "";
                String membership_expiry = "";
                String membernotify = "0";
                String membership_month = "";
                String isProfileHidden = "";
                String is_suspension = "";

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

                // Only a "tried_vip" of "0" sets the trial flag; other values leave it as stored.
                if (joss.has("tried_vip")) {
                    String strTriedVip = joss.getString("tried_vip");
                    if (strTriedVip.trim().equalsIgnoreCase("0")) {
                        Paper.book().write("show_vip_trial_button", true);
                    }
                }

                // "1" hides the profile; a missing key or any other value stores false.
                if (String.valueOf(isProfileHidden).equalsIgnoreCase("1")) {
                    CommonUtilities.saveToPref(ActivityBirthDetail.this, "PREF_PROFILE_HIDDEN", true);
                } else {
                    CommonUtilities.saveToPref(ActivityBirthDetail.this, "PREF_PROFILE_HIDDEN", false);
                }

                // Status, orientation, life info, kids and gender are stored exactly as the reply
                // gives them.
                if (joss.has("user_status")) {
                    String user_status = joss.getString("user_status");
                    CommonUtilities.saveToPref(ActivityBirthDetail.this, "USER_PERSONAL_STATUS", user_status);
                    if (user_status != null && user_status.length() > 0) {
                    }
                }

                if (joss.has("unique_status")) {
                    String unique_status = joss.getString("unique_status");
                    CommonUtilities.saveToPref(ActivityBirthDetail.this, "USER_UNIQUE_STATUS", unique_status);

                }

                if (joss.has("sex_orientation")) {
                    String sex_orientation = joss.getString("sex_orientation");
                    CommonUtilities.saveToPref(ActivityBirthDetail.this, "USER_PERSONAL_SEX_ORIENTATION", sex_orientation);
                    if (sex_orientation != null && sex_orientation.length() > 0) {
                    }
                }

                if (joss.has("user_life_about")) {
                    String user_life_about = joss.getString("user_life_about");
                    CommonUtilities.saveToPref(ActivityBirthDetail.this, "USER_PERSONAL_LIFE_INFO", user_life_about);
                    if (user_life_about != null && user_life_about.length() > 0) {
                    }
                }

                if (joss.has("kids")) {
                    String kids = joss.getString("kids");
                    CommonUtilities.saveToPref(ActivityBirthDetail.this, "USER_PERSONAL_KIDS", kids);
                    if (kids != null && kids.length() > 0) {
                    }
                }

                if (joss.has("gender")) {
                    String gender = joss.getString("gender");

                    CommonUtilities.saveToPref(ActivityBirthDetail.this, "USER_PERSONAL_GENDER", gender);
                    // Reads back the gender just saved, only to log it.
                    String mPrefGender = String.valueOf(CommonUtilities.getPrefByKey(ActivityBirthDetail.this, "USER_PERSONAL_GENDER", ""));
                    Log.e("mPrefGender", mPrefGender);
                }

                // This local hides the activity's age field; only the reply's value is used below.
                String age = null;
                if (joss.has("age")) {
                    age = joss.getString("age");
                }

                String dob = null;
                if (joss.has("dob")) {
                    dob = joss.getString("dob");
                }

                try {

                    SharedPreferences.Editor userEdit = ActivityBirthDetail
                            .this.getSharedPreferences("UserDetail",
                            Context.MODE_PRIVATE).edit();

                    // Age and dob go to "UserDetail" only when non-blank, so a blank reply value
                    // keeps the stored one; "FBName" follows the same rule below.
                    if (age != null && !age.trim().equalsIgnoreCase("")) {
                        try {
                            userEdit.putString("age", age);
                        } catch (Exception e) {
                        }
                    }

                    if (dob != null && !dob.trim().equalsIgnoreCase("")) {
                        userEdit.putString("dob", dob);
                    }

                    userEdit.apply();

                } catch (Exception ex) {
                }

                try {

                    SharedPreferences.Editor fbEdit = ActivityBirthDetail.this.getSharedPreferences("FBName",
                            Context.MODE_PRIVATE).edit();

                    if (age != null && !age.trim().equalsIgnoreCase("")) {
                        try {
                            fbEdit.putString("age", age);
                        } catch (Exception e) {
                        }
                    }

                    if (dob != null && !dob.trim().equalsIgnoreCase("")) {
                        fbEdit.putString("dob", dob);
                    }

                    fbEdit.apply();

                } catch (Exception ex) {
                }

                // getJson fills absent keys with these defaults: "All" for audio, "both" for
                // genders, 0 to 120 for ages and "500" for distances.
                String wis_audio = CommonUtilities.getJson(joss, "wis_audio",
                        "All");
                String wis_gender = CommonUtilities.getJson(joss, "wis_gender",
                        "both");


                String set_gender = CommonUtilities.getJson(joss, "set_gender",
                        "both");

                String set_agemin = CommonUtilities.getJson(joss, "set_agemin",
                        "0");

                String set_agemax = CommonUtilities.getJson(joss,
                        "set_agemax", "120");

                String set_distance = CommonUtilities.getJson(joss,
                        "set_distance", "500");

                // A distance of "0" counts as unset and becomes "500"; the same applies to
                // distance below.
                if (String.valueOf(set_distance).equalsIgnoreCase("0"))
                    set_distance = "500";

                String distance = CommonUtilities.getJson(joss,
                        "distance", "500");

                if (String.valueOf(distance).equalsIgnoreCase("0"))
                    distance = "500";


                String who_can_see_me_minage = CommonUtilities.getJson(joss,
                        "who_can_see_me_minage", "0");

                String who_can_see_me_maxage = CommonUtilities.getJson(joss,
                        "who_can_see_me_maxage", "120");

                // "SeeMeSetting" pairs the who_can_see_me ages with set_distance and set_gender,
                // while "IseeSetting" below uses set_agemin, set_agemax, distance, wis_gender and
                // wis_audio.
                try {

                    SharedPreferences.Editor userEditSeeMe = ActivityBirthDetail
                            .this.getSharedPreferences("SeeMeSetting",
                            Context.MODE_PRIVATE).edit();

                    userEditSeeMe.putString("agemin",
                            who_can_see_me_minage);
                    userEditSeeMe.putString("agemax",
                            who_can_see_me_maxage);
                    userEditSeeMe.putString("distance", set_distance);
                    userEditSeeMe.putString("gender", set_gender);
                    userEditSeeMe.apply();

                } catch (Exception ex) {
                }

                try {

                    SharedPreferences.Editor userEditIsee = ActivityBirthDetail
                            .this.getSharedPreferences("IseeSetting",
                            Context.MODE_PRIVATE).edit();

                    userEditIsee.putString("agemin",
                            set_agemin);
                    userEditIsee.putString("agemax", set_agemax);
                    userEditIsee.putString("distance", distance);
                    userEditIsee.putString("gender", wis_gender);
                    userEditIsee.putString("voice", wis_audio);

                    userEditIsee.apply();


                } catch (Exception ex) {
                }


                if (joss.has("is_suspension")) {
                    is_suspension = joss.getString("is_suspension");
                }

                // Any value other than "0", including the empty default when the key is absent,
                // stores a suspension with an empty message.
                if (is_suspension != null && !is_suspension.
                        equalsIgnoreCase("0")) {
                    CommonUtilities.saveIsSuspension(ActivityBirthDetail.this, true, "");
                } else {

                    String violation_message = "";

                    if (joss.has("violation_message")) {
                        violation_message = joss.getString("violation_message");
                    }

                    // A blank or missing violation message is replaced by the app's own
                    // description text.
                    if (violation_message == null || violation_message.trim().length() < 1) {
                        violation_message = getString(R.string.violation_desc);
                    }

                    CommonUtilities.saveIsSuspension(ActivityBirthDetail.this, false, violation_message);
                }

                // Stores the membership fields under fbid_, with one argument passed as null.
                CommonUtilities.saveMemberStatus(
                        ActivityBirthDetail.this, fbid_, member_status, membership_started,
                        membership_fees, membership_expiry, null, membernotify, membership_month);

                Log.e("hello", res + "");
                // From here on, a missing image, countlikes, about_me, interest, question or audio
                // key reads as "".
                String sd = joss.optString("image");
                Log.e("image url sd", sd + "");


                // Kept as text; an absent key stores "".
                String countlikes = joss.optString("countlikes");

                SharedPreferences.Editor e = ActivityBirthDetail
                        .this.getSharedPreferences(
                        "CountLikes", MODE_PRIVATE).edit();
                e.putString("countlikes", countlikes);
                e.apply();

                // Copies the local profilepicture.jpeg to an external path named after fbid_ only
                // when that file does not exist yet; any copy failure is ignored.
                File name_ = ConstVal.getFilePath(getApplicationContext(), "profilepicture.jpeg");

                String UploadFileName = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/app.date/" + fbid_ + "_ProfileImage.jpeg";

                try {
                    File newUploadFile = new File(UploadFileName);
                    if (!newUploadFile.exists()) {
                        CommonUtilities.copy(name_, newUploadFile);
                    }
                } catch (Exception ex) {
                }

                // Both logs print whole seconds since appli.timeNew, so 2500 milliseconds shows as
                // 2.
                Log.e("000000 PRE LOAD",
                        ((System.currentTimeMillis() - appli.timeNew) / 1000)
                                + "");
                Log.e("000000 POST LOAD",
                        ((System.currentTimeMillis() - appli.timeNew) / 1000)
                                + "");

                SharedPreferences.Editor e5 = getSharedPreferences(
                        "PersonalInfo", MODE_PRIVATE)
                        .edit();


                // Absent keys are stored as "" in "PersonalInfo".
                e5.putString("about", joss.optString("about_me"));
                e5.putString("interest", joss.optString("interest"));
                e5.putString("image_path", joss.optString("image"));
                Log.e("image url", joss.optString("image") + "");

                about_me = joss.optString("about_me");
                // A blank about_me marks that step incomplete and stores "0"; otherwise it is
                // marked complete, copied to "USER_PERSONAL_LIFE_INFO" and "1" is stored.
                if (about_me.toString().trim().length() == 0) {
                    CommonUtilities.saveAboutMeINComplete(ActivityBirthDetail.this);
                    e5.putString("about_me", "0");
                } else {
                    CommonUtilities.saveAboutMeComplete(ActivityBirthDetail.this);
                    CommonUtilities.saveToPref(ActivityBirthDetail.this, "USER_PERSONAL_LIFE_INFO", about_me);
                    e5.putString("about_me", "1");
                }

                // Any non-blank question answer counts as interests done; only all four blank
                // gives "0".
                if (joss.optString("first_question").trim().length() == 0
                        && joss.optString("second_question").trim().length() == 0
                        && joss.optString("third_question").trim().length() == 0
                        && joss.optString("fourth_question").trim().length() == 0) {
                    e5.putString("intrest", "0");
                    temp_intrest = "0";
                } else {

                    temp_intrest = "1";
                    e5.putString("intrest", "1");
                    CommonUtilities.saveSelectYourInterestComplete(ActivityBirthDetail.this);
                }


                // A non-blank "audio" marks the audio step complete and stores "1".
                if ((joss.optString("audio").trim()).length() == 0) {
                    e5.putString("audio", "0");
                    temp_audio = "0";
                } else {
                    e5.putString("audio", "1");
                    temp_audio = "1";
                    CommonUtilities.saveAudioComplete(ActivityBirthDetail.this);
                }

                e5.apply();

                // The login flag is written last, so it is set only when the reply parsed.
                SharedPreferences.Editor e6 = getApplicationContext()
                        .getSharedPreferences("is_user_login",
                                Context.MODE_PRIVATE).edit();
                e6.putBoolean("is_user_login", true);
                e6.apply();


            } catch (Exception e) {
                e.printStackTrace();
            }


            return res;
        }

        /**
         * Hides the loader only for a null result, picks the user id, then either continues after
         * a "1" reply or logs out.
         */
        @Override
        protected void onPostExecute(final String done) {

            if (done == null) ConstVal.HideLoader(ActivityBirthDetail.this);
            String user_id = "";


            try {
                // The checks run email, user_id, userid, each overwriting the last, so userid wins
                // over user_id and user_id over email; with no result object the id stays "".
                if (mJsonObject != null) {
                    if (mJsonObject.has("email")) {
                        user_id = mJsonObject.getString("email");

                    }
                    if (mJsonObject.has("user_id")) {
                        user_id = mJsonObject.getString("user_id");

                    }
                    if (mJsonObject.has("userid")) {
                        user_id = mJsonObject.getString("userid");
                    }

                }
            } catch (JSONException e) {
                DebugLog.logE(e);
            }
            userIdFB = user_id;

            // Without a network nothing below runs, neither the picture download nor the logout.
            if (CommonUtilities.isNetworkConnected(getApplicationContext())) {
                try {

                    Log.e("****", "REACHED");

                    // For unregistered users, downloads a large profile picture for user_id into
                    // profilepicture.jpeg, then ImageTaskAsync uploads it; a download error does
                    // nothing.
                    if (!isRegistered) {
                        new ImageDownloadAsync(getApplicationContext(), new onDoneCallback() {
                            @Override
                            public void onDone() {

                                Log.e("****", "DONE");

                                //Now Upload a Profile HIGH QUANLITY IMG. & UPLOAD to servere with  "signup_image.php"
                                new ImageTaskAsync().execute();
                            }

                            @Override
                            public void onError() {

                            }
                        }, "https://graph.facebook.com/" + user_id + "/picture?type=large&width=400", "profilepicture.jpeg").execute();


                    }


                    // A null done throws NullPointerException here, which the outer catch absorbs,
                    // so neither branch runs; "1" in any case counts as success.
                    if (done.equalsIgnoreCase("1")) {

                        SharedPreferences sp = getSharedPreferences("Manage_Inbox",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        // Stores -1 under "FRAG_VALUE" in "Manage_Inbox" before the flags are
                        // checked.
                        edit.putInt("FRAG_VALUE", -1);
                        edit.apply();

                        CommonUtilities.CheckFlags(ActivityBirthDetail.this);


                        Log.e(
                                "000000 GO NEXT",
                                ((System.currentTimeMillis() - appli.timeNew) / 1000)
                                        + "");
                        CommonUtilities.showMessage(getApplicationContext(), "833");



                    } else {

                        try {
                            // Any other response_string logs out of the app, and exceptions from
                            // that call are ignored.
                            SettingPage.logoutOfApp(ActivityBirthDetail.this, null);
                        } catch (Exception mE) {
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * On one worker thread, uploads profilepicture.jpeg under fbid_, saves the returned image
         * path, then uploads six images for userIdFB. It returns null and adds no UI step.
         */
        private class ImageTaskAsync extends AsyncTask<String, String, String> {

            @Override
            protected String doInBackground(String... params) {
                String result = mCommonClass.uploadImage(ConstVal.getFilePath(getApplicationContext(), "profilepicture.jpeg"), "https://api.example/web-services/signup_image.php?id=" + fbid_);

                // A null or blank reply skips the save, but the six-image upload below still runs.
                if (result != null)
                    try {
                        if (!result.trim().equals("")) {
                            JSONObject job = new JSONObject(result);

                            // A reply without "image" throws here and only logs, leaving both
                            // stored paths unchanged.
                            String profilePicture = job.getString("image");

                            CommonUtilities.saveToPref(getApplicationContext(),
                                    "user_profile_picture_url",
                                    ConstVal.getImageCorrectPath(profilePicture));

                            SharedPreferences mSharedPreferences = getApplicationContext()
                                    .getSharedPreferences("FBLogID", MODE_PRIVATE);
                            SharedPreferences.Editor mEdit = mSharedPreferences
                                    .edit();

                            // The raw path goes to "fbimage", while the preference above gets the
                            // getImageCorrectPath form.
                            mEdit.putString("fbimage", profilePicture);
                            mEdit.apply();

                        }
                    } catch (Exception ex) {
                        Log.e("****", "ERROR PROFILE");
                    }

                Log.e("****", "SIX");

                // userIdFB was set in onPostExecute before this task was created, so it holds the
                // id chosen there.
                UploadSixImagesAsync mUploadSixImagesAsync = new UploadSixImagesAsync(userIdFB);

                try {
                    // uploadImages runs directly on this worker thread; a failure is printed and
                    // logged and the task still returns null.
                    mUploadSixImagesAsync.uploadImages();
                } catch (Exception e) {
                    System.out.println(e);
                    Log.e("****", "SIX START");

                }
                return null;
            }
        }
    }

}
