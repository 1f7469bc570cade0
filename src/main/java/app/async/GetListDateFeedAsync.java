/*
 * Fetches one page of the date feed from a web service on a background thread and turns the JSON
 * reply into DateFeedRecyclerVO items. doInBackground posts nine caller-supplied filter values
 * plus two fixed ones. It stores the reply's version value and member status fields through
 * CommonUtilities and sets the shared Constants.FEED_COUNT. It then appends one item per
 * User_Dates entry to the list given to the constructor. onPostExecute passes that list to the
 * OnListDateGetSuccessfully listener only when the success code comes back; any exception yields
 * RETRY and no callback.
 */
package app.async;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import app.CommonClass;
import app.FormEncodingBuilder;
import app.OnListDateGetSuccessfully;
import app.OwnerDataVO;
import app.RelationVO;
import app.date.CommonUtilities;
import app.date.appli;
import app.utils.Constants;
import app.utils.DateFeedRecyclerVO;
import app.utils.RandVideoVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asynchronously api call for feeding DateFeed Screen
 */
public class GetListDateFeedAsync extends AsyncTask<String, String, Integer> {

    /**
     * Receives the filled list from onPostExecute. It is not called when the request or parsing
     * throws.
     */
    private OnListDateGetSuccessfully mOnListDateGetSuccessfully;
    /**
     * Context handed to CommonUtilities for storing the version value and the member status. The
     * task holds it for its whole run.
     */
    private Activity mActivity;
    /**
     * Only its facebook_id is read, as the key under which the member status is saved.
     */
    private OwnerDataVO mOwnerDataVO;
    /**
     * Caller-owned list. doInBackground appends to it on the worker thread, and the same list is
     * then passed back to the listener. Nothing here clears it, so if one list is reused across
     * calls, the earlier items stay ahead of the new ones.
     */
    private ArrayList<DateFeedRecyclerVO> mArrayDateFeedRecyclerVO;
    /**
     * Result codes returned by doInBackground. onPostExecute compares the returned Integer only
     * with SUCESSS, so any other value, such as RETRY (-2), produces no callback.
     */
    private int RETRY = -2;
    private int NO_INTERNET = -3;
    private int SUCESSS = 1;
    private boolean isRetryEnabled = false;
    private int retryCount = 1;

    /**
     * Stores references only. No work starts until execute is called with the filter strings.
     */
    public GetListDateFeedAsync(OnListDateGetSuccessfully mOnListDateGetSuccessfully, Activity mActivity, OwnerDataVO ownerDataVO, ArrayList<DateFeedRecyclerVO> mArrayDateFeedRecyclerVO) {
        this.mOnListDateGetSuccessfully = mOnListDateGetSuccessfully;
        this.mActivity = mActivity;
        this.mOwnerDataVO = ownerDataVO;
        this.mArrayDateFeedRecyclerVO = mArrayDateFeedRecyclerVO;
    }

    @Override
    protected Integer doInBackground(String... param) {

        CommonClass mCommonClass = new CommonClass();
        FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();

        // Request keys map to param indexes 0 to 8 in this order: user_id, agemin, agemax,
        // distance, withvoice, gender, page_index, activity, fromdays. The keys withfriends and
        // version are fixed and take no index, so param[4] fills withvoice, not withfriends.
        mFormEncodingBuilder.put("user_id", param[0]);
        mFormEncodingBuilder.put("agemin", param[1]);
        mFormEncodingBuilder.put("agemax", param[2]);
        mFormEncodingBuilder.put("distance", param[3]);
        mFormEncodingBuilder.put("withfriends", "all");
        mFormEncodingBuilder.put("withvoice", param[4]);
        mFormEncodingBuilder.put("gender", param[5]);
        mFormEncodingBuilder.put("page_index", param[6]);
        // The same 549 is written back as the stored version value when the reply lacks
        // android_version or it cannot be read as an integer.
        mFormEncodingBuilder.put("version", "549");
        mFormEncodingBuilder.put("activity", param[7]);
        mFormEncodingBuilder.put("fromdays", param[8]);

        String mUrlNew = "https://feed-service.example/web-services/date_feed_for_android_with_rand.php";
        // Blocking network call, allowed here because doInBackground runs off the UI thread. An
        // empty or malformed reply makes the JSONObject constructor below throw, which ends in the
        // outer catch with RETRY.
        String result = mCommonClass.PostConnection(mUrlNew, mFormEncodingBuilder);

        try {

            JSONObject mJsonObject = new JSONObject(result);

            // Separate try, so a missing or non-integer android_version only falls back to 549
            // instead of aborting the whole feed parse.
            try {

                if (mJsonObject.has("android_version")) {
                    CommonUtilities.storeStoreVersion(mActivity, mJsonObject.getInt("android_version"));
                } else {
                    CommonUtilities.storeStoreVersion(mActivity, 549.0f);
                }
            } catch (Exception ex) {
                CommonUtilities.storeStoreVersion(mActivity, 549.0f);
            }

            // Stays null when User_Dates is absent. The jars.length() call in the log below then
            // throws, and the task returns RETRY.
            JSONArray jars = null;

            if (mJsonObject != null && mJsonObject.has("User_Dates"))
                jars = mJsonObject.getJSONArray("User_Dates");

            // Required key: getInt throws when it is missing or not numeric. It is written to the
            // shared static before any item is parsed, so a later failure in the loop still leaves
            // FEED_COUNT updated.
            Constants.FEED_COUNT = mJsonObject.getInt("User_Dates_total_count");

            // Defaults used when a key is absent: empty strings, and "0" for membernotify.
            String member_status = "";
            String membership_started = "";
            String membership_fees = "";
            String membership_expiry = "";
            String membernotify = "0";
            String membership_month = "";
            if (mJsonObject.has("member_status"))
                member_status = mJsonObject.getString("member_status");
            if (mJsonObject.has("membership_started"))
                membership_started = mJsonObject.getString("membership_started");
            if (mJsonObject.has("membership_fees"))
                membership_fees = mJsonObject.getString("membership_fees");
            if (mJsonObject.has("membership_expiry"))
                membership_expiry = mJsonObject.getString("membership_expiry");
            if (mJsonObject.has("membernotify"))
                membernotify = mJsonObject.getString("membernotify");
            if (mJsonObject.has("membership_month"))
                membership_month = mJsonObject.getString("membership_month");

            // Saved before the item loop, so the member status is stored even if an item later
            // fails to parse and the listener is never called.
            CommonUtilities.saveMemberStatus(mActivity, mOwnerDataVO.facebook_id, member_status, membership_started, membership_fees, membership_expiry, null, membernotify, membership_month);

            Log.e("user count: ", Integer.toString(jars.length()));

            // Each User_Dates entry becomes one DateFeedRecyclerVO, appended in server order. An
            // exception on entry k leaves entries 0 to k-1 already in the caller's list, while the
            // task still returns RETRY.
            for (int i = 0; i < jars.length(); i++) {

                JSONObject mJsonO = jars.getJSONObject(i);
                DateFeedRecyclerVO mDateFeedRecyclerVO = new DateFeedRecyclerVO();

                // Each field is copied only when its key exists, so absent keys keep the value
                // object's defaults. getString also accepts numbers and returns them as text.
                if (mJsonO.has("phone_number"))
                    mDateFeedRecyclerVO.phone_number = mJsonO.getString("phone_number");

                if (mJsonO.has("visible"))
                    mDateFeedRecyclerVO.visible = mJsonO.getString("visible");

                if (mJsonO.has("location"))
                    mDateFeedRecyclerVO.location = mJsonO.getString("location");

                if (mJsonO.has("notification_send"))
                    mDateFeedRecyclerVO.notification_send = mJsonO.getString("notification_send");

                if (mJsonO.has("street_name"))
                    mDateFeedRecyclerVO.street_name = mJsonO.getString("street_name");

                if (mJsonO.has("userid"))
                    mDateFeedRecyclerVO.userid = mJsonO.getString("userid");

                if (mJsonO.has("thumb_image1"))
                    mDateFeedRecyclerVO.thumb_image1 = mJsonO.getString("thumb_image1");

                if (mJsonO.has("partnerid"))
                    mDateFeedRecyclerVO.partnerid = mJsonO.getString("partnerid");

                if (mJsonO.has("timezone"))
                    mDateFeedRecyclerVO.timezone = mJsonO.getString("timezone");

                if (mJsonO.has("time"))
                    mDateFeedRecyclerVO.time = mJsonO.getString("time");

                if (mJsonO.has("friends"))
                    mDateFeedRecyclerVO.friends = mJsonO.getString("friends");

                if (mJsonO.has("user_life_about"))
                    mDateFeedRecyclerVO.user_life_about = mJsonO.getString("user_life_about");

                if (mJsonO.has("updated"))
                    mDateFeedRecyclerVO.updated = mJsonO.getString("updated");

                if (mJsonO.has("created"))
                    mDateFeedRecyclerVO.created = mJsonO.getString("created");

                if (mJsonO.has("description"))
                    mDateFeedRecyclerVO.description = mJsonO.getString("description");

                if (mJsonO.has("interest"))
                    mDateFeedRecyclerVO.interest = mJsonO.getString("interest");

                if (mJsonO.has("age"))
                    mDateFeedRecyclerVO.age = mJsonO.getString("age");

                if (mJsonO.has("freeun2"))
                    mDateFeedRecyclerVO.freeun2 = mJsonO.getString("freeun2");

                if (mJsonO.has("gender"))
                    mDateFeedRecyclerVO.gender = mJsonO.getString("gender");

                if (mJsonO.has("longitude"))
                    mDateFeedRecyclerVO.longitude = mJsonO.getString("longitude");

                if (mJsonO.has("place"))
                    mDateFeedRecyclerVO.place = mJsonO.getString("place");

                if (mJsonO.has("fname"))
                    mDateFeedRecyclerVO.fname = mJsonO.getString("fname");

                if (mJsonO.has("mobile_no"))
                    mDateFeedRecyclerVO.mobile_no = mJsonO.getString("mobile_no");

                if (mJsonO.has("status"))
                    mDateFeedRecyclerVO.status = mJsonO.getString("status");

                if (mJsonO.has("user_type"))
                    mDateFeedRecyclerVO.user_type = mJsonO.getString("user_type");

                if (mJsonO.has("full_location"))
                    mDateFeedRecyclerVO.full_location = mJsonO.getString("full_location");

                if (mJsonO.has("image"))
                    mDateFeedRecyclerVO.image = mJsonO.getString("image");


                if (mJsonO.has("imagee"))
                    mDateFeedRecyclerVO.imagee = mJsonO.getString("imagee");


                if (mJsonO.has("user_profile_link"))
                    mDateFeedRecyclerVO.user_profile_link = mJsonO.getString("user_profile_link");

                if (mJsonO.has("flag"))
                    mDateFeedRecyclerVO.flag = mJsonO.getString("flag");

                // getInt accepts numbers and numeric strings but throws for anything else. So one
                // non-numeric value for matching, is_custom_activity, days_remain, countlikes,
                // total_image_count, is_favorite, is_like or overlay_image_id aborts the whole
                // page. unique_status uses optInt and falls back to 0 instead.
                if (mJsonO.has("matching"))
                    mDateFeedRecyclerVO.matching = mJsonO.getInt("matching");

                if (mJsonO.has("partnername"))
                    mDateFeedRecyclerVO.partnername = mJsonO.getString("partnername");

                if (mJsonO.has("ulocation"))
                    mDateFeedRecyclerVO.ulocation = mJsonO.getString("ulocation");

                if (mJsonO.has("latitude"))
                    mDateFeedRecyclerVO.latitude = mJsonO.getString("latitude");

                if (mJsonO.has("expiry_date"))
                    mDateFeedRecyclerVO.expiry_date = mJsonO.getString("expiry_date");

                if (mJsonO.has("hotspot_id"))
                    mDateFeedRecyclerVO.hotspot_id = mJsonO.getString("hotspot_id");

                if (mJsonO.has("expiry_status"))
                    mDateFeedRecyclerVO.expiry_status = mJsonO.getString("expiry_status");

                if (mJsonO.has("date_type"))
                    mDateFeedRecyclerVO.date_type = mJsonO.getString("date_type");

                if (mJsonO.has("emailid"))
                    mDateFeedRecyclerVO.emailid = mJsonO.getString("emailid");

                if (mJsonO.has("id"))
                    mDateFeedRecyclerVO.id = mJsonO.getString("id");

                if (mJsonO.has("distance"))
                    mDateFeedRecyclerVO.distance = mJsonO.getString("distance");

                if (mJsonO.has("confirm_date"))
                    mDateFeedRecyclerVO.confirm_date = mJsonO.getString("confirm_date");

                if (mJsonO.has("hotspot_like"))
                    mDateFeedRecyclerVO.hotspot_like = mJsonO.getString("hotspot_like");

                if (mJsonO.has("is_custom_activity"))
                    mDateFeedRecyclerVO.is_custom_activity = mJsonO.getInt("is_custom_activity");


                if (mJsonO.has("read"))
                    mDateFeedRecyclerVO.read = mJsonO.getString("read");

                if (mJsonO.has("user_id"))
                    mDateFeedRecyclerVO.user_id = mJsonO.getString("user_id");

                if (mJsonO.has("street_number"))
                    mDateFeedRecyclerVO.street_number = mJsonO.getString("street_number");

                if (mJsonO.has("days_remain"))
                    mDateFeedRecyclerVO.days_remain = mJsonO.getInt("days_remain");

                if (mJsonO.has("activity"))
                    mDateFeedRecyclerVO.activity = mJsonO.getString("activity");

                if (mJsonO.has("user_image"))
                    mDateFeedRecyclerVO.user_image = mJsonO.getString("user_image");

                if (mJsonO.has("audio"))
                    mDateFeedRecyclerVO.audio = mJsonO.getString("audio");

                if (mJsonO.has("countlikes"))
                    mDateFeedRecyclerVO.countlikes = mJsonO.getInt("countlikes");

                if (mJsonO.has("user_status"))
                    mDateFeedRecyclerVO.user_status = mJsonO.getString("user_status");

                if (mJsonO.has("kids"))
                    mDateFeedRecyclerVO.kids = mJsonO.getString("kids");

                if (mJsonO.has("website"))
                    mDateFeedRecyclerVO.website = mJsonO.getString("website");

                if (mJsonO.has("total_image_count"))
                    mDateFeedRecyclerVO.total_image_count = mJsonO.getInt("total_image_count");

                if (mJsonO.has("freeun"))
                    mDateFeedRecyclerVO.freeun = mJsonO.getString("freeun");

                if (mJsonO.has("days_remain_info"))
                    mDateFeedRecyclerVO.days_remain_info = mJsonO.getString("days_remain_info");

                if (mJsonO.has("set_distance"))
                    mDateFeedRecyclerVO.set_distance = mJsonO.getString("set_distance");

                if (mJsonO.has("image1"))
                    mDateFeedRecyclerVO.image1 = mJsonO.getString("image1");

                if (mJsonO.has("is_favorite"))
                    mDateFeedRecyclerVO.is_favorite = mJsonO.getInt("is_favorite");

                if (mJsonO.has("is_like"))
                    mDateFeedRecyclerVO.is_like = mJsonO.getInt("is_like");

                if (mJsonO.has("video"))
                    mDateFeedRecyclerVO.video = mJsonO.getString("video");

                if (mJsonO.has("profile_video"))
                    mDateFeedRecyclerVO.profile_video = mJsonO.getString("profile_video");


                if (mJsonO.has("question_display_image"))
                    mDateFeedRecyclerVO.question_display_image = mJsonO.getString("question_display_image");

                if (mJsonO.has("question_title"))
                    mDateFeedRecyclerVO.question_title = mJsonO.getString("question_title");

                if (mJsonO.has("question_title_hebrew_male"))
                    mDateFeedRecyclerVO.question_title_hebrew_male = mJsonO.getString("question_title_hebrew_male");

                if (mJsonO.has("question_title_hebrew_female"))
                    mDateFeedRecyclerVO.question_title_hebrew_female = mJsonO.getString("question_title_hebrew_female");

                if (mJsonO.has("video_thumnil"))
                    mDateFeedRecyclerVO.video_thumnil = mJsonO.getString("video_thumnil");

                if (mJsonO.has("count_video_views"))
                    mDateFeedRecyclerVO.count_video_views = mJsonO.getString("count_video_views");

                if (mJsonO.has("overlay_image_id"))
                    mDateFeedRecyclerVO.overlay_image_id = mJsonO.getInt("overlay_image_id");

                if (mJsonO.has("overlay_image"))
                    mDateFeedRecyclerVO.overlay_image = mJsonO.getString("overlay_image");

                if (mJsonO.has("image2"))
                    mDateFeedRecyclerVO.image2 = mJsonO.getString("image2");

                if (mJsonO.has("image3"))
                    mDateFeedRecyclerVO.image3 = mJsonO.getString("image3");

                if (mJsonO.has("image4"))
                    mDateFeedRecyclerVO.image4 = mJsonO.getString("image4");

                if (mJsonO.has("image5"))
                    mDateFeedRecyclerVO.image5 = mJsonO.getString("image5");

                if (mJsonO.has("image6"))
                    mDateFeedRecyclerVO.image6 = mJsonO.getString("image6");

                if (mJsonO.has("questions_video_public_private"))
                    mDateFeedRecyclerVO.questions_video_public_private = mJsonO.getString("questions_video_public_private");

                // The card's Unique badge reads unique_status, which this parse never filled in.
                if (mJsonO.has("unique_status"))
                    mDateFeedRecyclerVO.unique_status = mJsonO.optInt("unique_status");

                if (mJsonO.has("common_circle"))
                    mDateFeedRecyclerVO.common_circle = mJsonO.getString("common_circle");

                if (mJsonO.has("common_circle_count"))
                    mDateFeedRecyclerVO.common_circle_count = mJsonO.getString("common_circle_count");

                if (mJsonO.has("common_circle_id"))
                    mDateFeedRecyclerVO.common_circle_id = mJsonO.getString("common_circle_id");

                if (mJsonO.has("circle_count"))
                    mDateFeedRecyclerVO.circle_count = mJsonO.getString("circle_count");

                // "Looking for", read as the group members' lists read it.
                if (mJsonO.has("about_me_value") && mJsonO.getJSONArray("about_me_value").length() > 0)
                    mDateFeedRecyclerVO.setInterestList(RelationVO.listOf(mJsonO.getJSONArray("about_me_value")));

                // When present, rand_video must be an array of objects, otherwise getJSONArray
                // throws. Entries are placed by the ordering rule below, so their order in
                // mArrayRandomVideo differs from server order.
                if (mJsonO.has("rand_video")) {
                    JSONArray mJsonArray = mJsonO.getJSONArray("rand_video");
                    // Example with profile_video values A "no", B "yes", C "no": the list grows as
                    // A, then B, A, then B, A, C. The match on "no" ignores case. Entries not
                    // equal to "no" end up at the front in reverse server order, followed by the
                    // "no" entries in server order.
                    for (int j = 0; j < mJsonArray.length(); j++) {

                        JSONObject mObject = mJsonArray.getJSONObject(j);
                        RandVideoVO mRandVideoVO = new RandVideoVO();

                        if (mObject.has("created"))
                            mRandVideoVO.created = mObject.getString("created");

                        if (mObject.has("question_display_image"))
                            mRandVideoVO.question_display_image = mObject.getString("question_display_image");

                        if (mObject.has("user_question_video_link_thumb"))
                            mRandVideoVO.user_question_video_link_thumb = mObject.getString("user_question_video_link_thumb");

                        if (mObject.has("user_question_video_link"))
                            mRandVideoVO.user_question_video_link = mObject.getString("user_question_video_link");

                        if (mObject.has("question_title"))
                            mRandVideoVO.question_title = mObject.getString("question_title");

                        if (mObject.has("question_title_hebrew_male"))
                            mRandVideoVO.question_title_hebrew_male = mObject.getString("question_title_hebrew_male");

                        if (mObject.has("question_title_hebrew_female"))
                            mRandVideoVO.question_title_hebrew_female = mObject.getString("question_title_hebrew_female");

                        if (mObject.has("id"))
                            mRandVideoVO.id = mObject.getString("id");

                        if (mObject.has("questions_video_id"))
                            mRandVideoVO.questions_video_id = mObject.getString("questions_video_id");

                        if (mObject.has("profile_video"))
                            mRandVideoVO.profile_video = mObject.getString("profile_video");

                        // Defaulted to the empty string, so this field is set for every entry
                        // whether or not the key is present.
                        if (mObject.has("questions_video_public_private"))
                            mRandVideoVO.questions_video_public_private = mObject.getString("questions_video_public_private");
                        else
                            mRandVideoVO.questions_video_public_private = "";

                        // non-profile videos go to the end, all others to the front
                        if (!mRandVideoVO.profile_video.equalsIgnoreCase("") && mRandVideoVO.profile_video.equalsIgnoreCase("no"))
                            mDateFeedRecyclerVO.mArrayRandomVideo.add(mRandVideoVO);
                        else
                            mDateFeedRecyclerVO.mArrayRandomVideo.add(0, mRandVideoVO);

                    }
                }

                // Added only after all fields and random videos are filled. An exception inside
                // the item therefore keeps it out of the caller's list.
                mArrayDateFeedRecyclerVO.add(mDateFeedRecyclerVO);
            }

            // Logs whole seconds elapsed since appli.timeNew. The long division truncates, so
            // 2,500 ms logs 2.
            Log.e("000000 DF BK END", "" + ((System.currentTimeMillis() - appli.timeNew) / 1000L));

            return SUCESSS;

        } catch (Exception ex) {
            // Every exception from the try block ends here, and the method returns RETRY (-2).
            System.out.println(ex);

            if (isRetryEnabled && retryCount < 3) {
                return RETRY;
            } else {
                return RETRY;
            }
        }

    }

    @Override
    protected void onPostExecute(Integer integer) {

        // Runs on the UI thread after doInBackground returns. The Integer is unboxed for the
        // comparison with SUCESSS.
        super.onPostExecute(integer);

        if (integer == SUCESSS) {
            // Hands over the same list the constructor received, which now holds the new items
            // appended after any it already had.
            mOnListDateGetSuccessfully.onDateArrives(mArrayDateFeedRecyclerVO);
        }

    }
}
