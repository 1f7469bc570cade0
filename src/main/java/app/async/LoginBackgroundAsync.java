/*
 * Posts the user id saved under FBLogID to the signup service and caches the server's profile
 * reply on the device. On the UI thread, onPreExecute reads the device info from Paper and the
 * saved id from FBLogID into fields. doInBackground posts these fields with the Firebase token,
 * then spreads the reply's result object over many SharedPreferences files, Paper keys and
 * app-wide fields. It returns "1" once the whole reply is stored. It returns "0" when the server
 * reports an error or a JSON read fails, and any preferences written before the failing read stay
 * written.
 */
package app.async;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import app.CommonClass;
import app.FormEncodingBuilder;
import app.OnTimeOut;
import app.date.CommonUtilities;
import app.date.ConstVal;
import app.date.R;
import app.date.appli;
import app.utils.DebugLog;

import com.google.firebase.iid.FirebaseInstanceId;

import io.paperdb.Paper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBackgroundAsync extends AsyncTask<String, String, String> {
    /**
     * Saved user id, sent as the email form field and used to name the copied profile image and
     * the member status record. It is read once before the request, so the id written back near
     * the end does not change it for this run.
     */
    private String FB_USER_ID = "";
    /**
     * Device info from Paper, empty when none is stored. It is filled in onPreExecute before
     * doInBackground builds the form.
     */
    String device_info = "";
    private Context mContext;
    /**
     * The context is kept for preference, resource and file access from the background thread.
     */
    public LoginBackgroundAsync(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        device_info = Paper.book().read("DEVICE_INFO","");
        FB_USER_ID = mContext.getSharedPreferences("FBLogID", 0).getString("id", "");
    }

    @Override
    protected String doInBackground(String... param) {
        CommonClass mCommonClass = new CommonClass();
        String url = "https://service.example/" + "web-services/signup_android.php";

        String firebase_token = FirebaseInstanceId.getInstance().getToken();

        FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
        mFormEncodingBuilder.add("device_token", firebase_token);
        mFormEncodingBuilder.add("device_info", device_info);
        mFormEncodingBuilder.put("platform", "Android");
        mFormEncodingBuilder.add("email", FB_USER_ID);
        mFormEncodingBuilder.add("version", "549");
        // Blocking POST on this background thread; the reply string is parsed right below.
        String result = mCommonClass.PostConnection(url,mFormEncodingBuilder,
                new OnTimeOut() {
                    @Override
                    public void onTimeOut() {

                    }
                });

        Log.e("signup-check-2-" , result);
        try {
            JSONObject job = new JSONObject(result);
            // An error_code of 1 is the server's failure signal and makes the task return "0"
            // without storing anything. A missing error_code throws JSONException and also ends in
            // "0".
            if (job.getInt("error_code") == 1) {
                return "0";
            } else {
                // The whole raw reply goes to saveResponseToPaper before any single field is read.
                new CommonClass().saveResponseToPaper(result);
                JSONObject joss = job.getJSONObject("result");
                Log.e("tester--1--1-", joss.toString());
                String video_url = null;
                if (joss.has("video")) {
                    video_url = joss.getString("video");
                    // Only a non-blank video URL sets has_video_uploaded. Nothing in this task
                    // ever sets it back to false.
                    if(video_url!=null && video_url.trim().length()>0){
                        SharedPreferences.Editor editorVideo = mContext.getApplicationContext().getSharedPreferences("has_video_uploaded", 0).edit();
                        editorVideo.putBoolean("has_video_uploaded", true);
                        editorVideo.apply();
                    }
                }

                CommonUtilities.saveToPref(mContext, "PRE_USER_REGISTER", "yes");
                Paper.book().write("is_register",false);

                SharedPreferences.Editor editorForMemberShip = mContext.getApplicationContext().getSharedPreferences("ForMemberShip", 0).edit();

                // Each membership value is copied only when its key is present, so an absent key
                // keeps the value from an earlier login. The two counters are read with getInt, so
                // a value that is not a number throws and the task returns "0".
                if(joss.has("Buzz_Counter_Without_Settings"))
                    editorForMemberShip.putInt("Buzz_Counter_Without_Settings",joss.getInt("Buzz_Counter_Without_Settings"));

                if(joss.has("User_Dates_total_count"))
                    editorForMemberShip.putInt("User_Dates_total_count",joss.getInt("User_Dates_total_count"));
                if(joss.has("group_restrict_no"))
                    editorForMemberShip.putString("group_restrict_no",joss.getString("group_restrict_no"));
                if(joss.has("sl_restrict_no"))
                    editorForMemberShip.putString("sl_restrict_no",joss.getString("sl_restrict_no"));
                if(joss.has("activity_restrict_no"))
                    editorForMemberShip.putString("activity_restrict_no",joss.getString("activity_restrict_no"));

                if(joss.has("sl_count"))
                    editorForMemberShip.putString("sl_count",joss.getString("sl_count"));
                if(joss.has("buzz_open"))
                    editorForMemberShip.putString("buzz_open",joss.getString("buzz_open"));
                editorForMemberShip.apply();

                // Defaults used when a key is absent. membernotify falls back to "0" rather than
                // to an empty string.
                String member_status = "";
                String membership_started = "";
                String membership_fees = "";
                String membership_expiry = "";
                String membernotify = "0";

                String membership_month = "";
                String isProfileHidden ="";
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
                // A tried_vip of "0", spaces ignored, turns the trial button flag on. Any other
                // value leaves the earlier Paper value as it was.
                if(joss.has("tried_vip")){
                    if(joss.getString("tried_vip").trim().equalsIgnoreCase("0")){
                        Paper.book().write("show_vip_trial_button",true);
                    }
                }

                // Only "1" hides the profile. The empty default and every other value store false.
                if(String.valueOf(isProfileHidden).equalsIgnoreCase("1")){
                    CommonUtilities.saveToPref(mContext,"PREF_PROFILE_HIDDEN",true);
                } else{
                    CommonUtilities.saveToPref(mContext,"PREF_PROFILE_HIDDEN",false);
                }
                boolean isAboutPersonal = false;
                if (joss.has("user_status")) {
                    String user_status = joss.getString("user_status");
                    CommonUtilities.saveToPref(mContext, "USER_PERSONAL_STATUS", user_status);
                    if(user_status!=null && user_status.length()>0){
                        isAboutPersonal = true;
                    }
                }
                else{
                    isAboutPersonal = false;
                }

                if (joss.has("sex_orientation")) {
                    String sex_orientation = joss.getString("sex_orientation");
                    CommonUtilities.saveToPref(mContext, "USER_PERSONAL_SEX_ORIENTATION", sex_orientation);
                    if(sex_orientation!=null && sex_orientation.length()>0){
                        isAboutPersonal = true;
                    }
                }
                else{
                    isAboutPersonal = false;
                }

                // getInt accepts numbers and numeric strings; anything else throws JSONException
                // and the task returns "0".
                if (joss.has("unique_status")) {
                    int unique_status = joss.getInt("unique_status");
                    Paper.book().write("unique_status",unique_status);
                }

                if (joss.has("user_life_about")) {
                    String user_life_about = joss.getString("user_life_about");
                    CommonUtilities.saveToPref(mContext, "USER_PERSONAL_LIFE_INFO", user_life_about);
                    if(user_life_about!=null && user_life_about.length()>0){
                        isAboutPersonal = true;
                    }
                }
                else{
                    isAboutPersonal = false;
                }

                if (joss.has("kids")) {
                    String kids = joss.getString("kids");
                    CommonUtilities.saveToPref(mContext, "USER_PERSONAL_KIDS", kids);
                    if(kids!=null && kids.length()>0){
                        isAboutPersonal = true;
                    }
                }
                else{
                    isAboutPersonal = false;
                }

                if (joss.has("gender")) {
                    String gender = joss.getString("gender");
                    CommonUtilities.saveToPref(mContext, "USER_PERSONAL_GENDER", gender);

                }

                if(isAboutPersonal){
                    CommonUtilities.savePersonalAboutUserComplete(mContext);
                }
                String age = null;
                if (joss.has("age")) {
                     age = joss.getString("age");
                }
                String dob = null;
                if (joss.has("dob")) {
                    dob = joss.getString("dob");
                }

                // Age and dob go to UserDetail only when non-blank, and the outer catch keeps a
                // preference failure from ending the task. UserDetail's age is rewritten further
                // down with the raw reply value, blank or not.
                try {
                    SharedPreferences.Editor editorUserDetail = mContext.getSharedPreferences("UserDetail", 0).edit();
                    if (age != null) {
                        try {
                            if (!age.trim().equalsIgnoreCase(""))
                            {
                                editorUserDetail.putString("age", age);
                            }
                        } catch (Exception e) {
                            DebugLog.logE(e);
                        }
                    }
                    if (dob != null && !dob.trim().equalsIgnoreCase("")) {
                        editorUserDetail.putString("dob", dob);
                    }
                    editorUserDetail.apply();
                } catch (Exception e) {
                    DebugLog.logE(e);
                }

                // Same non-blank rule for FBName. Its age and dob are also rewritten
                // unconditionally further down.
                try {
                    SharedPreferences.Editor edito10 = mContext.getSharedPreferences("FBName", 0).edit();
                    if (age != null) {
                        try {
                            if (!age.trim().equalsIgnoreCase("")) {
                                edito10.putString("age", age);
                            }
                        } catch (Exception e) {
                            DebugLog.logE(e);
                        }
                    }
                    if (dob != null && !dob.trim().equalsIgnoreCase("")) {
                        edito10.putString("dob", dob);
                    }
                    edito10.apply();
                } catch (Exception e) {
                    DebugLog.logE(e);
                }
                // Filter settings from the reply, each read with the default given to getJson; for
                // example, the age range defaults to 0 to 120.
                String wis_audio = CommonUtilities.getJson(joss, "wis_audio", "All");
                String wis_gender = CommonUtilities.getJson(joss, "wis_gender", "both");
                String set_gender = CommonUtilities.getJson(joss, "set_gender", "both");
                String set_agemin = CommonUtilities.getJson(joss, "set_agemin", "0");

                String set_agemax = CommonUtilities.getJson(joss, "set_agemax", "120");
                String set_distance = CommonUtilities.getJson(joss, "set_distance", "500");
                // A distance of "0" is replaced by "500", the same as the default. For example,
                // "0" becomes "500" while "25" is kept.
                if (String.valueOf(set_distance).equalsIgnoreCase("0")) {
                    set_distance = "500";
                }
                String distance = CommonUtilities.getJson(joss, "distance", "500");
                if (String.valueOf(distance).equalsIgnoreCase("0")) {
                    distance = "500";
                }
                String who_can_see_me_minage = CommonUtilities.getJson(joss, "who_can_see_me_minage", "0");
                String who_can_see_me_maxage = CommonUtilities.getJson(joss, "who_can_see_me_maxage", "120");

                // SeeMeSetting receives the who_can_see_me ages, set_distance and set_gender.
                // IseeSetting receives set_agemin, set_agemax, distance, wis_gender and wis_audio.
                // A failure in either block is swallowed and the task continues.
                try {
                    SharedPreferences.Editor editorSeeMe = mContext.getSharedPreferences("SeeMeSetting", 0).edit();
                    editorSeeMe.putString("agemin", who_can_see_me_minage);
                    editorSeeMe.putString("agemax", who_can_see_me_maxage);
                    editorSeeMe.putString("distance", set_distance);
                    editorSeeMe.putString("gender", set_gender);
                    editorSeeMe.apply();
                } catch (Exception e) {

                }
                try {
                    SharedPreferences.Editor editorISeeSetting = mContext.getSharedPreferences("IseeSetting", 0).edit();
                    editorISeeSetting.putString("agemin", set_agemin);
                    editorISeeSetting.putString("agemax", set_agemax);
                    editorISeeSetting.putString("distance", distance);
                    editorISeeSetting.putString("gender", wis_gender);
                    editorISeeSetting.putString("voice", wis_audio);
                    editorISeeSetting.apply();
                } catch (Exception e) {

                }


                if (joss.has("is_suspension")) {
                    is_suspension = joss.getString("is_suspension");
                }
                // Any is_suspension value other than "0" is saved as a suspension with an empty
                // message. Otherwise the server's violation_message is saved, or the localized
                // violation_desc text when that message is blank.
                if (is_suspension != null && !is_suspension.equalsIgnoreCase("0")) {
                    CommonUtilities.saveIsSuspension(mContext, true, "");

                } else {
                    String violation_message = "";
                    if (joss.has("violation_message")) {
                        violation_message = joss.getString("violation_message");
                    }
                    if (violation_message == null || violation_message.trim().length() < 1) {
                        violation_message = mContext.getResources().getString(R.string.violation_desc);
                    }
                    CommonUtilities.saveIsSuspension(mContext, false, violation_message);
                }
                // Member status is keyed by the id read in onPreExecute, not by the email returned
                // in this reply.
                CommonUtilities.saveMemberStatus(mContext, FB_USER_ID, member_status, membership_started, membership_fees, membership_expiry, null, membernotify, membership_month);

                // From here on, keys are read with getString without a has check. So an absent
                // image, countlikes, about_me or similar key throws JSONException and ends the
                // task with "0" after the earlier writes.
                String sd = joss.getString("image");
                Log.e("image url sd", "" + sd);

                String sdt = joss.getString("countlikes");
                SharedPreferences.Editor edit1112 = mContext.getSharedPreferences("CountLikes", 0).edit();
                edit1112.putString("countlikes", sdt);
                edit1112.apply();
                // Copies the cached profilepicture.jpeg to external storage as
                // <id>_ProfileImage.jpeg only when that file does not exist yet; copy errors are
                // ignored.
                File name_ = ConstVal.getFilePath(mContext, "profilepicture.jpeg");
                String UploadFileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/app.date/" + FB_USER_ID + "_ProfileImage.jpeg";
                try {
                    File newUploadFile = new File(UploadFileName);
                    if (!newUploadFile.exists()) {
                        CommonUtilities.copy(name_, newUploadFile);
                    }
                } catch (Exception e) {

                }

                // Logs whole seconds since appli.timeNew; for example, 4500 ms logs 4.
                Log.e("000000 PRE LOAD", "" + (System.currentTimeMillis() - appli.timeNew) / 1000);
                Log.e("000000 POST LOAD", "" + (System.currentTimeMillis() - appli.timeNew) / 1000);

                SharedPreferences.Editor edit111 = mContext.getSharedPreferences("PersonalInfo", 0).edit();
                edit111.putString("about", joss.getString("about_me"));
                edit111.putString("interest", joss.getString("interest"));
                edit111.putString("image_path", joss.getString("image"));
                Log.e("image url", "" + joss.getString("image"));
                String about_me = joss.getString("about_me");
                // A blank about_me marks that step incomplete and stores "0". Otherwise it marks
                // the step complete, stores "1" and overwrites the USER_PERSONAL_LIFE_INFO saved
                // from user_life_about above.
                if (about_me.toString().trim().length() == 0) {
                    CommonUtilities.saveAboutMeINComplete(mContext);
                    edit111.putString("about_me", "0");
                } else {
                    CommonUtilities.saveAboutMeComplete(mContext);
                    CommonUtilities.saveToPref(mContext, "USER_PERSONAL_LIFE_INFO", about_me);

                    edit111.putString("about_me", "1");
                }
                // The intrest flag is "1" when any of the four questions is non-blank, and only
                // then is the interest step marked complete.
                if (joss.getString("first_question").trim().length() == 0 && joss.getString("second_question").trim().length() == 0 && joss.getString("third_question").trim().length() == 0 && joss.getString("fourth_question").trim().length() == 0) {
                    edit111.putString("intrest", "0");
                } else {
                    edit111.putString("intrest", "1");
                    CommonUtilities.saveSelectYourInterestComplete(mContext);
                }
                // Same pattern for audio: a non-blank value stores "1" and marks the audio step
                // complete.
                if (joss.getString("audio").trim().length() == 0) {
                    edit111.putString("audio", "0");
                } else {
                    edit111.putString("audio", "1");

                    CommonUtilities.saveAudioComplete(mContext);
                }
                edit111.apply();

                String lattitude = joss.getString("lattitude");
                String longitude = joss.getString("longitude");
                double lat,lon;
                // A value that is not numeric (no location) keeps LAT and LONG as they were.
                try {
                    lat= Double.parseDouble(lattitude);
                    lon= Double.parseDouble(longitude);
                    Paper.book().write("LAT",lat);
                    Paper.book().write("LONG",lon);
                } catch (Exception e) {

                }

                // The login flag is set only after every field above has been read and stored
                // (LAT and LONG only when numeric).
                final SharedPreferences.Editor editor = mContext.getApplicationContext().getSharedPreferences("is_user_login", 0).edit();
                editor.putBoolean("is_user_login", true);
                editor.apply();

                Paper.book().write("fb_first_name",joss.getString("fname"));
                CommonUtilities.saveToPref(mContext, "current_gender",joss.getString("gender"));
                CommonUtilities.saveToPref(mContext, "user_profile_picture_url",joss.getString("image"));

                // Rewrites UserDetail age with the raw reply value, even when it is blank.
                SharedPreferences.Editor editor3 = mContext.getSharedPreferences("UserDetail", 0).edit();
                editor3.putString("age", "" + joss.getString("age"));
                editor3.apply();

                // appli.age changes only for a numeric age. A blank age is skipped, and a
                // non-numeric one is logged and the previous value kept.
                String age_temp = joss.getString("age");
                if (age_temp != null && !age_temp.trim().equalsIgnoreCase("")) {
                    try {
                        appli.age = Integer.parseInt(age_temp);
                    } catch (Exception e) {
                        DebugLog.logE("ERROR in AGE" + e);
                    }
                }

                final SharedPreferences.Editor ed = mContext.getSharedPreferences("FBLogID", 0).edit();
                ed.putString("fbimage", ConstVal.getImageCorrectPath(joss.getString("image")));
                // The reply's email replaces the FBLogID id, the same value onPreExecute reads, so
                // the next run posts this one.
                ed.putString("id", joss.getString("email"));
                ed.apply();

                SharedPreferences.Editor edit_ = mContext.getSharedPreferences("session", 0).edit();
                edit_.putString("id", joss.getString("email"));
                edit_.apply();


                // Name, id and gender for later screens are kept in their own preference file.
                final SharedPreferences.Editor eds = mContext.getApplicationContext().getSharedPreferences("NextScreenDetails", 0).edit();
                eds.putString("fbname", joss.getString("fname"));
                eds.putString("fblname", joss.getString("lname"));
                eds.putString("fbid", joss.getString("email"));
                eds.putString("fbgender", joss.getString("gender"));
                eds.apply();


                SharedPreferences.Editor mEditor = mContext.getSharedPreferences("FBName", 0).edit();
                mEditor.putString("name", joss.getString("fname"));
                mEditor.putString("emailid", joss.getString("email"));
                mEditor.putString("age", ""+joss.getString("age"));
                mEditor.putString("dob" , joss.getString("dob"));
                mEditor.putString("id", joss.getString("email"));
                mEditor.apply();

                // Called after every preference above has been applied, so their in-memory values
                // are already visible to it.
                CommonUtilities.CheckFlags(mContext);

                return "1";
            }
        } catch (JSONException e) {
            DebugLog.logE(e);
            return "0";
        }
    }
}
