package app.date;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.CommonClass;
import app.FormEncodingBuilder;
import app.OnTimeOut;
import app.OwnerDataVO;
import app.utils.DateFeedRecyclerVO;
import app.utils.DebugLog;
import app.utils.RandVideoVO;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.cunoraz.gifview.library.GifView;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This screen shows another user's profile with their photos, qualification flags and question
 * videos. mDateFeedRecyclerVO is static, so it is one instance shared by every instance of this
 * activity and outlives each one.
 */
public class ChatBuzzUserProfileActivity extends BaseActivity implements View.OnClickListener {
    ImageView ivChatImageBuzz;
    ImageView img2, img3, img4, img5;
    RelativeLayout loader2, loader3, loader4, loader5;
    TextView txt2, txt3, txt4, txt5;
    public static DateFeedRecyclerVO mDateFeedRecyclerVO = new DateFeedRecyclerVO();
    public String academic = "";
    public String management = "";
    public String high_income = "";
    public String performer = "";
    public String religion = "";
    public String proffesion = "";
    public String education = "";
    public String smoke = "";
    public String academic_description = "";
    public String management_description = "";
    public String high_income_description = "";
    public String performer_description = "";

    GifView profile_loader_gif;
    /**
     * This starts true and is cleared only in GetUserInfoAsync.onPostExecute.
     */
    boolean isSlowNet = true;
    private OwnerDataVO mOwnerDataVO;
    private String userimage_temp = "";
    private String usertemp_age = "";
    private String usertemp_name = "";
    private String usertemp_about_user = "";
    private String usertemp_city = "";
    /**
     * Latitude and longitude default to "0" as strings, and that value is passed to the VO when
     * the response has no latitude.
     */
    private String usertemp_lat = "0";
    private String usertemp_lon = "0";
    private String usertemp_video = "";
    private String usertemp_video_thumb = "";
    private String usertemp_image2 = "";
    private String usertemp_image3 = "";
    private String usertemp_image4 = "";
    private String usertemp_image5 = "";
    private String usertemp_image6 = "";
    private String usertemp_audio = "";
    private String usertemp_share = "";
    private String usertemp_profile_video = "";
    private String usertemp_user_id = "";
    private String usertemp_Kids = "";
    private String usertemp_status = "";
    private String usertemp_sex_orientation = "";
    private String unique_status = "";
    private String height = "";
    /**
     * This holds image paths in the order they are added, and only non-blank paths.
     */
    private ArrayList<String> mArrayString = new ArrayList<>();
    private String usertemp_gender = "";


    private ImageView imageviewLikeDatefeed;
    private NestedScrollView nestedScrollGeneralProfile;
    private RecyclerView recyclerviewVideos;
    private TextView moreText, names, age;

    LinearLayout uniqueDataLayout;
    TextView academic1, managementDes, highlyIncome1, performer1, highlyIncomeDes, academicDes, performerDes, management1;

    private class GetUserInfoAsync extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            return null;
        }

        /**
         * This runs on the UI thread and fills both the views and the shared static VO from the
         * getuserinfo response. Any JSON error stops it at that point, and the outer catch takes
         * over.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The flag is cleared as soon as any response arrives, before parsing, so it says
            // nothing about whether the profile loaded.
            isSlowNet = false;
            ConstVal.HideLoader(ChatBuzzUserProfileActivity.this);
            try {

                Log.e("chatBuszzRes---", result.toString());
                // The raw response is cached before any parsing, so even an error response or
                // malformed JSON is stored. The user id is stored with it so a reader can tell
                // whose profile the record holds.
                SharedPreferences grpclick = getApplicationContext().getSharedPreferences("ChatBuzzUserProfile", 0);
                SharedPreferences.Editor e2grpclick = grpclick.edit();
                e2grpclick.putString("ChatBuzzUserProfileRecord", result);
                e2grpclick.putString("ChatBuzzUserProfileRecordId", usertemp_user_id);
                e2grpclick.apply();
                JSONObject mJsonObjectNew = new JSONObject(result);
                JSONArray mArray = mJsonObjectNew.getJSONArray("users");
                // Element 0 is read before error_code is checked, so an empty users array throws
                // here and the error toast below never shows.
                JSONObject mJsonObject = mArray.getJSONObject(0);
                // finish() does not return from this method, so after the toast the rest of the
                // parsing still runs against the same object.
                if (mJsonObjectNew.getInt("error_code") == 1) {
                    String s = getString(R.string.profile_not_avail);
                    if (mJsonObjectNew.has("response_string")) {
                        s = mJsonObjectNew.getString("response_string");
                    }
                    showToastOne(s);
                    finish();
                } else {
                    profile_loader_gif.setVisibility(View.GONE);
                }
                // The server key is spelled "lattitude". When it is absent, the "0" default from
                // the field stays.
                if (mJsonObject.has("lattitude")) {
                    usertemp_lat = mJsonObject.getString("lattitude");
                }

                // These keys are read with getString, which throws if a key is missing. That
                // aborts the rest of the method, including fillDataInView.
                usertemp_lon = mJsonObject.getString("longitude");
                usertemp_Kids = mJsonObject.getString("kids");
                usertemp_sex_orientation = mJsonObject.getString("sex_orientation");

                usertemp_gender = mJsonObject.getString("gender");
                usertemp_status = mJsonObject.getString("user_status");
                usertemp_name = CommonUtilities.decode(mJsonObject.getString("fname"));
                usertemp_age = mJsonObject.getString("age");
                if (CommonUtilities.isHebrew()) {
                    names.setText(usertemp_name);
                    age.setText(", " + usertemp_age);
                } else {
                    names.setText(usertemp_name);
                    age.setText(", " + usertemp_age);
                }
                usertemp_about_user = CommonUtilities.decode(mJsonObject.getString("user_life_about"));
                usertemp_city = CommonUtilities.decode(mJsonObject.getString("city"));
                usertemp_video_thumb = mJsonObject.getString("video_thumnil");
                usertemp_video = mJsonObject.getString("video");
                usertemp_audio = mJsonObject.getString("audio");
                usertemp_share = mJsonObject.getString("user_profile_link");
                usertemp_profile_video = mJsonObject.getString("profile_video");

                if (mJsonObject.has("unique_status")) {

                    // The value is kept as an int on the shared VO and as a string here, for the
                    // comparison with "2" further down.
                    mDateFeedRecyclerVO.unique_status = mJsonObject.getInt("unique_status");
                    unique_status = String.valueOf(mJsonObject.getInt("unique_status"));
                }


                if (mJsonObject.has("academic")) {
                    mDateFeedRecyclerVO.academic = mJsonObject.getString("academic");
                    academic = mJsonObject.getString("academic");
                    mDateFeedRecyclerVO.setAcademic(mJsonObject.getString("academic"));
                }

                if (mJsonObject.has("management")) {
                    mDateFeedRecyclerVO.management = mJsonObject.getString("management");
                    management = mJsonObject.getString("management");
                    mDateFeedRecyclerVO.setManagement(mJsonObject.getString("management"));
                }

                if (mJsonObject.has("high_income")) {
                    mDateFeedRecyclerVO.high_income = mJsonObject.getString("high_income");
                    high_income = mJsonObject.getString("high_income");
                    mDateFeedRecyclerVO.setHigh_income(mJsonObject.getString("high_income"));
                }

                if (mJsonObject.has("performer")) {
                    mDateFeedRecyclerVO.performer = mJsonObject.getString("performer");
                    performer = mJsonObject.getString("performer");
                    mDateFeedRecyclerVO.setPerformer(mJsonObject.getString("performer"));
                }

                // The optional fields are reset to "" when absent, so the text below never carries
                // a value from an earlier response.
                if (mJsonObject.has("education")) {
                    education = mJsonObject.getString("education");
                } else {
                    education = "";
                }
                if (mJsonObject.has("height")) {
                    height = mJsonObject.getString("height");
                } else {
                    height = "";
                }
                if (mJsonObject.has("profession")) {
                    proffesion = mJsonObject.getString("profession");
                } else {
                    proffesion = "";
                }
                if (mJsonObject.has("smoking")) {
                    smoke = mJsonObject.getString("smoking");
                } else {
                    smoke = "";
                }
                if (mJsonObject.has("religion")) {
                    religion = mJsonObject.getString("religion");
                } else {
                    religion = "";
                }
                // The five optional fields are joined by line separators. When every decoded part
                // is empty the string is just four separators, "\n\n\n\n" on Android, which the
                // check below turns into the not-updated text.
                final String more = CommonUtilities.decode(religion) + System.lineSeparator() + CommonUtilities.decode(education) + System.lineSeparator() + CommonUtilities.decode(proffesion) + System.lineSeparator() + CommonUtilities.decode(height) + System.lineSeparator() + CommonUtilities.decode(smoke);
                if (more.equalsIgnoreCase("\n\n\n\n")) {
                    moreText.setText(getResources().getString(R.string.not_update_yet));
                } else {
                    moreText.setText(more);
                }

                if (mJsonObject.has("academic_description")) {
                    mDateFeedRecyclerVO.setAcademic_description(mJsonObject.getString("academic_description"));
                    academic_description = mJsonObject.getString("academic_description");
                    mDateFeedRecyclerVO.academic_description = mJsonObject.getString("academic_description");
                }

                if (mJsonObject.has("management_description")) {
                    mDateFeedRecyclerVO.setManagement_description(mJsonObject.getString("management_description"));
                    management_description = mJsonObject.getString("management_description");
                    mDateFeedRecyclerVO.management_description = mJsonObject.getString("management_description");
                }

                if (mJsonObject.has("high_income_description")) {
                    mDateFeedRecyclerVO.setHigh_income_description(mJsonObject.getString("high_income_description"));
                    high_income_description = mJsonObject.getString("high_income_description");
                    mDateFeedRecyclerVO.high_income_description = mJsonObject.getString("high_income_description");
                }

                if (mJsonObject.has("performer_description")) {
                    mDateFeedRecyclerVO.setPerformer_description(mJsonObject.getString("performer_description"));
                    performer_description = mJsonObject.getString("performer_description");
                    mDateFeedRecyclerVO.performer_description = mJsonObject.getString("performer_description");
                }

                // The extra qualification block is shown only for unique_status "2". If the key is
                // missing, unique_status stays "" and the block is hidden.
                if (unique_status.equalsIgnoreCase("2")) {
                    uniqueDataLayout.setVisibility(View.VISIBLE);

                    // Only "1", ignoring surrounding spaces, counts as yes, and the description is
                    // filled in only in that case.
                    if (academic.trim().equalsIgnoreCase("1")) {
                        academic1.setText(getString(R.string.yes));
                        academicDes.setText(academic_description);
                    } else {
                        academic1.setText(getString(R.string.no));
                    }

                    if (management.trim().equalsIgnoreCase("1")) {
                        management1.setText(getString(R.string.yes));
                        managementDes.setText(management_description);
                    } else {
                        management1.setText(getString(R.string.no));
                    }

                    if (performer.trim().equalsIgnoreCase("1")) {
                        performer1.setText(getString(R.string.yes));
                        performerDes.setText(performer_description);
                    } else {
                        performer1.setText(getString(R.string.no));
                    }

                    if (high_income.trim().equalsIgnoreCase("1")) {
                        highlyIncome1.setText(getString(R.string.yes));
                        highlyIncomeDes.setText(high_income_description);
                    } else {
                        highlyIncome1.setText(getString(R.string.no));
                    }

                } else {
                    uniqueDataLayout.setVisibility(View.GONE);
                }

                mDateFeedRecyclerVO.setFname(usertemp_name);
                mDateFeedRecyclerVO.setLatitude(usertemp_lat);
                mDateFeedRecyclerVO.setLongitude(usertemp_lon);
                mDateFeedRecyclerVO.setAge(usertemp_age);
                mDateFeedRecyclerVO.setUser_life_about(usertemp_about_user);
                mDateFeedRecyclerVO.setLocation(usertemp_city);
                mDateFeedRecyclerVO.setVideo(mJsonObject.getString("video"));
                mDateFeedRecyclerVO.setVideo_thumnil(usertemp_video_thumb);
                mDateFeedRecyclerVO.setOverlay_image(mJsonObject.getString("overlay_image"));
                String overlay_image_id = mJsonObject.getString("overlay_image_id");
                try {
                    // The field is reset to -1 first, so a blank or non-numeric id leaves -1
                    // instead of a value from an earlier profile. The setter call further down
                    // runs after this and gives the value that stays.
                    mDateFeedRecyclerVO.overlay_image_id = -1;
                    if (!overlay_image_id.trim().equalsIgnoreCase("")) {
                        mDateFeedRecyclerVO.overlay_image_id = Integer.parseInt(overlay_image_id);
                    }
                } catch (Exception e) {
                    DebugLog.logE(e);
                }


                mDateFeedRecyclerVO.setUser_id(usertemp_user_id);
                // getInt also accepts a numeric string. If the key can't be read as an int, -1 is
                // kept and passed to the setter.
                int overlay_image_id1 = -1;
                try {
                    overlay_image_id1 = mJsonObject.getInt("overlay_image_id");
                } catch (Exception e) {
                    DebugLog.logE(e);
                }
                mDateFeedRecyclerVO.setOverlay_image_id(overlay_image_id1);
                // is_like is read from the top-level response, not from the user object. If it is
                // missing or not an int, the value is 0.
                int is_like_id = 0;
                try {
                    if (mJsonObjectNew.has("is_like"))
                        is_like_id = mJsonObjectNew.getInt("is_like");
                } catch (Exception e) {
                    DebugLog.logE(e);
                }
                mDateFeedRecyclerVO.setIs_like(is_like_id);
                mDateFeedRecyclerVO.setId(mJsonObject.getString("email"));

                if (!mJsonObject.getString("image").trim().equalsIgnoreCase("")) {
                    userimage_temp = mJsonObject.getString("image");
                    mArrayString.add(userimage_temp);

                }

                if (!mJsonObject.getString("image2").trim().equalsIgnoreCase("")) {
                    usertemp_image2 = mJsonObject.getString("image2");
                    mArrayString.add(usertemp_image2);
                }
                if (!mJsonObject.getString("image3").trim().equalsIgnoreCase("")) {
                    usertemp_image3 = mJsonObject.getString("image3");
                    mArrayString.add(usertemp_image3);
                }
                if (!mJsonObject.getString("image4").trim().equalsIgnoreCase("")) {
                    usertemp_image4 = mJsonObject.getString("image4");
                    mArrayString.add(usertemp_image4);
                }
                if (!mJsonObject.getString("image5").trim().equalsIgnoreCase("")) {
                    usertemp_image5 = mJsonObject.getString("image5");
                    mArrayString.add(usertemp_image5);
                }

                if (!mJsonObject.getString("image6").trim().equalsIgnoreCase("")) {
                    usertemp_image6 = mJsonObject.getString("image6");
                    mArrayString.add(usertemp_image6);
                }

                // "double_likes" shows the chat-buzz icon and hides the like icon. Any other
                // non-blank value does the reverse. A blank value changes neither icon, and a
                // missing key only shows the like icon.
                if (mJsonObject.has("interest_type")) {
                    if (!mJsonObject.getString("interest_type").trim().equalsIgnoreCase("")) {
                        Log.e("chat--kk--", mJsonObject.getString("interest_type"));
                        if (mJsonObject.getString("interest_type").equalsIgnoreCase("double_likes")) {
                            ivChatImageBuzz.setVisibility(View.VISIBLE);
                            imageviewLikeDatefeed.setVisibility(View.GONE);
                        } else {
                            ivChatImageBuzz.setVisibility(View.GONE);
                            imageviewLikeDatefeed.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    imageviewLikeDatefeed.setVisibility(View.VISIBLE);
                }


                Log.e("check--img-111-1-", "" + usertemp_image2.trim());
                Log.e("check--img-111-2-", "" + usertemp_image3.trim());
                Log.e("check--img-111-3-", "" + usertemp_image4.trim());
                Log.e("check--img-111-4-", "" + usertemp_image5.trim());
                Log.e("check--img-111-5-", "" + usertemp_image6.trim());

                // The loader is shown before the request and hidden only in onResourceReady. A
                // failed load returns false from onException, so the loader stays visible.
                loader2.setVisibility(View.VISIBLE);
                if (!(usertemp_image2.trim().equals(""))) {
                    Log.e("check--img-111-1-", "check1");
                    // Both caches are skipped, so each open fetches the image from the network.
                    // The application context ties the request to the app rather than to this
                    // activity.
                    Glide.with(getApplicationContext()).load(ConstVal.getImageCorrectPath(usertemp_image2))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .dontAnimate()
                            .skipMemoryCache(true)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<GlideDrawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    loader2.setVisibility(View.GONE);
                                    txt2.setVisibility(View.VISIBLE);
                                    // Returning false lets Glide go on to put the drawable into
                                    // the ImageView.
                                    return false;
                                }
                            })
                            .into(img2);

                } else {
                    loader2.setVisibility(View.GONE);
                }

                loader3.setVisibility(View.VISIBLE);
                if (!(usertemp_image3.trim().equals(""))) {

                    Log.e("check--img-111-1-", "check2");
                    Glide.with(getApplicationContext()).load(ConstVal.getImageCorrectPath(usertemp_image3))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .dontAnimate()
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<GlideDrawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    loader3.setVisibility(View.GONE);
                                    txt3.setVisibility(View.VISIBLE);
                                    return false;
                                }
                            })
                            .into(img3);
                } else {
                    loader3.setVisibility(View.GONE);
                }

                loader4.setVisibility(View.VISIBLE);
                if (!(usertemp_image4.trim().equals(""))) {

                    Log.e("check--img-111-1-", "check3");
                    Glide.with(getApplicationContext()).load(ConstVal.getImageCorrectPath(usertemp_image4))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .dontAnimate()
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<GlideDrawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    loader4.setVisibility(View.GONE);
                                    txt4.setVisibility(View.VISIBLE);
                                    return false;
                                }
                            })
                            .into(img4);

                } else {
                    loader4.setVisibility(View.GONE);
                }

                loader5.setVisibility(View.VISIBLE);
                if (!(usertemp_image5.trim().equals(""))) {
                    Glide.with(getApplicationContext()).load(ConstVal.getImageCorrectPath(usertemp_image5))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .dontAnimate()
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<GlideDrawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    loader5.setVisibility(View.GONE);
                                    txt5.setVisibility(View.VISIBLE);
                                    return false;
                                }
                            })
                            .into(img5);
                    mArrayString.add(usertemp_image5);
                } else {
                    loader5.setVisibility(View.GONE);
                }

                if (!(usertemp_image6.trim().equals(""))) {
                    mArrayString.add(usertemp_image6);
                }

                // Entries whose profile_video is "no" are appended; any other value, blank
                // included, is inserted at index 0. Those entries therefore lead in reverse server
                // order. For example, A(yes), B(no), C(yes) becomes C, A, B.
                if (mJsonObject.has("rand_video")) {
                    JSONArray mJsonArray = mJsonObject.getJSONArray("rand_video");
                    for (int j = 0; j < mJsonArray.length(); j++) {
                        JSONObject mObject = mJsonArray.getJSONObject(j);
                        RandVideoVO mRandVideoVO = new RandVideoVO();

                        if (mObject.has("created")) {
                            mRandVideoVO.created = mObject.getString("created");
                        }

                        if (mObject.has("question_display_image")) {
                            mRandVideoVO.question_display_image = mObject.getString("question_display_image");
                        }

                        if (mObject.has("user_question_video_link_thumb")) {
                            mRandVideoVO.user_question_video_link_thumb = mObject.getString("user_question_video_link_thumb");
                        }

                        if (mObject.has("user_question_video_link")) {
                            mRandVideoVO.user_question_video_link = mObject.getString("user_question_video_link");
                        }

                        if (mObject.has("question_title")) {
                            mRandVideoVO.question_title = mObject.getString("question_title");
                        }

                        if (mObject.has("question_title_hebrew_male")) {
                            mRandVideoVO.question_title_hebrew_male = mObject.getString("question_title_hebrew_male");
                        }

                        if (mObject.has("question_title_hebrew_female")) {
                            mRandVideoVO.question_title_hebrew_female = mObject.getString("question_title_hebrew_female");
                        }

                        if (mObject.has("id")) {
                            mRandVideoVO.id = mObject.getString("id");
                        }

                        if (mObject.has("questions_video_id")) {
                            mRandVideoVO.questions_video_id = mObject.getString("questions_video_id");
                        }

                        if (mObject.has("profile_video")) {
                            mRandVideoVO.profile_video = mObject.getString("profile_video");
                        }

                        // When the key is absent, the check uses whatever default RandVideoVO
                        // gives profile_video.
                        if (!mRandVideoVO.profile_video.equalsIgnoreCase("")) {
                            if (mRandVideoVO.profile_video.equalsIgnoreCase("no")) {
                                mDateFeedRecyclerVO.mArrayRandomVideo.add(mRandVideoVO);
                            } else {
                                mDateFeedRecyclerVO.mArrayRandomVideo.add(0, mRandVideoVO); //insert first
                            }
                        } else {
                            mDateFeedRecyclerVO.mArrayRandomVideo.add(0, mRandVideoVO); //insert first
                        }
                    }
                }

                // here show user profile videos
                ListAllVideosRecyclerAdapter mListAllVideosRecyclerAdapter = new ListAllVideosRecyclerAdapter(ChatBuzzUserProfileActivity.this, mDateFeedRecyclerVO.getmArrayRandomVideo());
                recyclerviewVideos.setAdapter(mListAllVideosRecyclerAdapter);


                // Nested Scroll View scroll to top
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nestedScrollGeneralProfile.scrollTo(0, 0);
                    }
                }, 300);
                // This is reached only when everything above parsed without an exception.
                // Otherwise the catch below just logs, and the views keep what they had.
                fillDataInView();
            } catch (Exception e) {
                DebugLog.logE(e);
            }
        }

    }

    /**
     * This posts the request for the viewed user's profile. The owner is identified by facebook_id
     * and the viewed user by usertemp_user_id.
     */
    private class GetUserInfoAsyncDuplicate extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("chatBuszzRes--", "preeee");
        }
        @Override
        protected String doInBackground(String... strings) {
            String url = "https://service.example/web-services/getuserinfo.php";
            FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
            mFormEncodingBuilder.put("user1_id", mOwnerDataVO.facebook_id);
            // currentTimeMillis gives milliseconds, for example a 13-digit value, not Unix
            // seconds.
            mFormEncodingBuilder.put("unix_time", "" + System.currentTimeMillis());
            mFormEncodingBuilder.put("user_id", usertemp_user_id);
            // The language parameter follows CommonUtilities.isHebrew(): "hebrew" when it returns
            // true, "en" otherwise.
            if (CommonUtilities.isHebrew()) {
                mFormEncodingBuilder.put("language", "hebrew");
            } else {
                mFormEncodingBuilder.put("language", "en");
            }
            CommonClass mCommonClass = new CommonClass();
            // On a timeout, a new instance of this task is started only while a network connection
            // is reported. Each further timeout starts another one.
            String result = mCommonClass.PostConnection(url, mFormEncodingBuilder, new OnTimeOut() {
                @Override
                public void onTimeOut() {
                    if (CommonUtilities.isNetworkConnected(getApplicationContext())) {
                        GetUserInfoAsyncDuplicate myTaskDupliacate = new GetUserInfoAsyncDuplicate();
                        myTaskDupliacate.execute();
                    }
                }
            });
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }
}
