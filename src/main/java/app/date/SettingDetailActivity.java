/*
 * Shows one advanced-search filter category as a checklist, lets the user pick items or toggle a
 * select-all box, and posts the choice to the server as the screen closes. onCreate reads the
 * category from the "AdvSearch" intent extra, fills a SettingDetailModel list from JSON that
 * SettingPage keeps in static fields, and presets the select-all box from the
 * "SettingCheckboxSave" preferences. On back, the selected values are joined into the str field,
 * and SaveAdvSettingAsync sends either that list or "all", chosen by the select-all box's tag
 * string. A successful post starts GetUnhideCount, which fetches the user's stored filters, writes
 * them back into "SettingCheckboxSave" and rewrites SettingPage's summary labels from them.
 */
package app.date;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.date.adaptor.SettingDetailAdapter;
import app.model.SettingDetailModel;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cunoraz.gifview.library.GifView;

import io.paperdb.Paper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One activity class serves all nine categories, and each launch handles exactly one of them. The
 * same extra value selects a branch in onCreate and again in SaveAdvSettingAsync's getParams, and
 * GetUnhideCount refreshes a label for every category. A new category therefore needs a matching
 * branch in both places and a matching label block in the refresh.
 */
public class SettingDetailActivity extends BaseActivity {

    /**
     * View references bound in onCreate from settingdetail_activity; they are only valid after
     * setContentView has run.
     */
    ImageView backIV;
    TextView titleTV;
    RecyclerView recyclerViewStory;
    LinearLayoutManager linearLayoutManager;
    LinearLayout relativeImageStory;
    GifView imageViewLoader;

    /**
     * Rows for the current category, filled once in onCreate. The initial adapter and every
     * adapter rebuilt by a select-all tap wrap this same list instance.
     */
    ArrayList<SettingDetailModel> settingDetailModels;
    /**
     * Comma-joined selected values. The back handler builds it, and SaveAdvSettingAsync's
     * getParams reads it later on the request side. It starts empty, so the first prepend leaves
     * one trailing comma, which is then trimmed.
     */
    String str = "";
    /**
     * Static so the upload task can reach the select-all box. Its tag, checkbox_check or
     * checkbox_uncheck, is the state the upload reads. Each onCreate overwrites this field with
     * the newest screen's view.
     */
    public static ImageView imageCheckbox;
    /**
     * Set to the category name in onCreate. It is public static so any class can read it; this
     * class only writes it.
     */
    public static String SettingType = "";
    /**
     * Set true by any tap on the select-all box. In onCreate it copies whether the saved id for
     * the category is "all". This class only writes it.
     */
    public static boolean checkenotclick = false;
    /**
     * Kept in step with the select-all box: true whenever this class sets the tag to
     * checkbox_check, false whenever it sets checkbox_uncheck.
     */
    public static boolean checkedall = false;
    /**
     * Stays null until a category's JSON array has been read completely. The back handler takes
     * null to mean nothing was loaded and closes without saving.
     */
    private SettingDetailAdapter settingDetailAdapter;
    /**
     * Holds the last hide-dates response parsed by GetUnhideCount's listener. It is also the value
     * that task's doInBackground returns.
     */
    JSONObject mJsonObject;

    /**
     * Binds views, wires the back and select-all handlers, then builds the list for the category
     * named by the AdvSearch extra. The handlers are attached before the list exists, but they
     * only run on taps, after onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects a window feature request once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.settingdetail_activity);

        relativeImageStory = (LinearLayout) findViewById(R.id.relativeImageStory);
        imageViewLoader = (GifView) findViewById(R.id.imageViewLoader);
        imageCheckbox = (ImageView) findViewById(R.id.imageCheckbox);
        backIV = (ImageView) findViewById(R.id.backIV);
        titleTV = (TextView) findViewById(R.id.titleTV);

        recyclerViewStory = (RecyclerView) findViewById(R.id.recyclerViewStory);
        linearLayoutManager = new LinearLayoutManager(this);
        // Gives a vertical list; a RecyclerView lays out no rows without a layout manager.
        recyclerViewStory.setLayoutManager(linearLayoutManager);

        // Back doubles as the save action: it checks that something is selected, builds str,
        // starts the upload and closes.
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null adapter means the category JSON failed to parse or the extra matched no
                // category. With nothing to save, the screen simply closes.
                if (settingDetailAdapter == null) {
                    finish();
                    return;
                }
                settingDetailAdapter.getSelectedString();
                // An empty selection blocks leaving through this button. A toast in Hebrew or
                // English is shown and nothing is sent.
                if (settingDetailAdapter.getSelectedString().size() == 0) {
                    if (CommonUtilities.isHebrew()) {
                        Toast.makeText(SettingDetailActivity.this, "יש לבחור לפחות אחד", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SettingDetailActivity.this, "Please select at least 1 item", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Each value is prepended, so the joined order is reversed. The selections [a,
                    // b, c] give "a,", then "b,a,", then "c,b,a,".
                    for (int i = 0; i < settingDetailAdapter.getSelectedString().size(); i++) {
                        str = settingDetailAdapter.getSelectedString().get(i) + "," + str;
                    }
                    // Drops the trailing comma left by the first prepend, so "c,b,a," becomes
                    // "c,b,a". The length guard keeps substring from getting an end index of -1 on
                    // an empty string.
                    if (str.length() > 0) {
                        str = str.substring(0, str.length() - 1);
                        Log.e("chekbox---", str);
                    }
                    // The task starts before finish(). execute() runs onPreExecute at once on this
                    // thread to read the user id. The request parameters are built later from str
                    // and the static checkbox, so str has to be complete before this call.
                    getSubscribationDetailsFromServer();
                    finish();
                }

            }
        });



        // Toggles select-all for the whole category and rebuilds the list so every row is bound
        // again.
        imageCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any tap marks the box as touched, whichever way it toggles.
                checkenotclick = true;
                // The tag carries the current state as a string. If the view has no tag,
                // String.valueOf gives "null", which falls to the else branch and unchecks the
                // box.
                String backgroundImageName = String.valueOf(view.getTag());
                Log.e("ffsrr---", backgroundImageName);
                // Flips the state, keeping image, tag and checkedall in step, because the upload
                // decides between a list and "all" from the tag alone.
                if (backgroundImageName.equals("checkbox_uncheck")) {
                    imageCheckbox.setImageResource(R.drawable.checkbox_check);
                    imageCheckbox.setTag("checkbox_check");
                    checkedall = true;
                } else {
                    imageCheckbox.setImageResource(R.drawable.checkbox_uncheck);
                    imageCheckbox.setTag("checkbox_uncheck");
                        checkedall = false;
                }
                // A fresh adapter over the same list makes the RecyclerView bind every row again
                // while checkedall holds its new value.
                settingDetailAdapter = new SettingDetailAdapter(SettingDetailActivity.this, settingDetailModels);
                recyclerViewStory.setAdapter(settingDetailAdapter);

            }
        });


        // Created before any branch fills it. It stays empty when the extra matches none of the
        // nine categories.
        settingDetailModels = new ArrayList<>();

        // Holds the server's saved filters, which GetUnhideCount writes. An id of "all" for this
        // category presets the select-all box below.
        SharedPreferences pre = getApplicationContext().getSharedPreferences("SettingCheckboxSave", 0); // 0 - for private mode

        // The branches are separate if statements, so every one is checked. At most one matches,
        // because each compares the same extra, ignoring case, with a different name.
        if (getIntent() != null) {
            // Religion rows come from the "religious" array in SettingPage.mObjnew. Each element
            // supplies "id" as the row id and "rel" as its display name.
            if (getIntent().getStringExtra("AdvSearch").equalsIgnoreCase("Religion")) {
                // A saved id of "all", in any case, starts the box checked and both flags true.
                // Any other value, including a missing key read as "", starts it unchecked.
                if (pre.getString("wic_religion_id", "").equalsIgnoreCase("all")) {
                    imageCheckbox.setImageResource(R.drawable.checkbox_check);
                    imageCheckbox.setTag("checkbox_check");
                    checkedall = true;
                    checkenotclick = true;
                } else {
                    imageCheckbox.setImageResource(R.drawable.checkbox_uncheck);
                    imageCheckbox.setTag("checkbox_uncheck");
                    checkedall = false;
                    checkenotclick = false;
                }


                // Written once per launch; this class never reads it back.
                SettingType = "Religion";
                // Titles, like every user-facing string in this file, follow
                // CommonUtilities.isHebrew().
                if (CommonUtilities.isHebrew()) {
                    titleTV.setText("דת");
                } else {
                    titleTV.setText("Religion");
                }
                // A JSONException from a missing key or a wrong type stops the loop. Rows added
                // before it stay in the list, but no adapter is set, so nothing is shown and back
                // closes without saving.
                try {
                    JSONArray jsonArray = SettingPage.mObjnew.getJSONArray("religious");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        SettingDetailModel settingDetailModel = new SettingDetailModel();
                        settingDetailModel.setId(jsonObject.getString("id"));
                        settingDetailModel.setName(jsonObject.getString("rel"));
                        settingDetailModels.add(settingDetailModel);
                    }

                    // The adapter is built only after the whole array has been read, so it starts
                    // with the complete list.
                    settingDetailAdapter = new SettingDetailAdapter(this, settingDetailModels);
                    recyclerViewStory.setAdapter(settingDetailAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            // Profession rows come from the "profession" array with the same "id" and "rel"
            // fields. The preset reads "wic_profession_id".
            if (getIntent().getStringExtra("AdvSearch").equalsIgnoreCase("Profession")) {
                if (pre.getString("wic_profession_id", "").equalsIgnoreCase("all")) {
                    imageCheckbox.setImageResource(R.drawable.checkbox_check);
                    imageCheckbox.setTag("checkbox_check");
                    checkedall = true;
                    checkenotclick = true;
                } else {
                    imageCheckbox.setImageResource(R.drawable.checkbox_uncheck);
                    imageCheckbox.setTag("checkbox_uncheck");
                    checkedall = false;
                    checkenotclick = false;
                }


                SettingType = "Profession";
                if (CommonUtilities.isHebrew()) {
                    titleTV.setText("מיקצוע");
                } else {
                    titleTV.setText("Profession");
                }
                try {
                    JSONArray jsonArray = SettingPage.mObjnew.getJSONArray("profession");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        SettingDetailModel settingDetailModel = new SettingDetailModel();
                        settingDetailModel.setId(jsonObject.getString("id"));
                        settingDetailModel.setName(jsonObject.getString("rel"));
                        settingDetailModels.add(settingDetailModel);
                    }

                    settingDetailAdapter = new SettingDetailAdapter(this, settingDetailModels);
                    recyclerViewStory.setAdapter(settingDetailAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Education rows come from the "education" array, and the preset checks
            // "wic_education_id" for "all".
            if (getIntent().getStringExtra("AdvSearch").equalsIgnoreCase("Education")) {
                if (pre.getString("wic_education_id", "").equalsIgnoreCase("all")) {
                    imageCheckbox.setImageResource(R.drawable.checkbox_check);
                    imageCheckbox.setTag("checkbox_check");
                    checkedall = true;
                    checkenotclick = true;
                } else {
                    imageCheckbox.setImageResource(R.drawable.checkbox_uncheck);
                    imageCheckbox.setTag("checkbox_uncheck");
                    checkedall = false;
                    checkenotclick = false;
                }


                SettingType = "Education";
                if (CommonUtilities.isHebrew()) {
                    titleTV.setText("השכלה");
                } else {
                    titleTV.setText("Education");
                }
                try {
                    JSONArray jsonArray = SettingPage.mObjnew.getJSONArray("education");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        SettingDetailModel settingDetailModel = new SettingDetailModel();
                        settingDetailModel.setId(jsonObject.getString("id"));
                        settingDetailModel.setName(jsonObject.getString("rel"));
                        settingDetailModels.add(settingDetailModel);
                    }

                    settingDetailAdapter = new SettingDetailAdapter(this, settingDetailModels);
                    recyclerViewStory.setAdapter(settingDetailAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Height rows come from the "height" array. Like the other mObjnew categories, the
            // display text is "rel" and the value is "id".
            if (getIntent().getStringExtra("AdvSearch").equalsIgnoreCase("Height")) {
                if (pre.getString("wic_height_id", "").equalsIgnoreCase("all")) {
                    imageCheckbox.setImageResource(R.drawable.checkbox_check);
                    imageCheckbox.setTag("checkbox_check");
                    checkedall = true;
                    checkenotclick = true;
                } else {
                    imageCheckbox.setImageResource(R.drawable.checkbox_uncheck);
                    imageCheckbox.setTag("checkbox_uncheck");
                    checkedall = false;
                    checkenotclick = false;
                }


                SettingType = "Height";
                if (CommonUtilities.isHebrew()) {
                    titleTV.setText("גובה");
                } else {
                    titleTV.setText("Height");
                }
                try {
                    JSONArray jsonArray = SettingPage.mObjnew.getJSONArray("height");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        SettingDetailModel settingDetailModel = new SettingDetailModel();
                        settingDetailModel.setId(jsonObject.getString("id"));
                        settingDetailModel.setName(jsonObject.getString("rel"));
                        settingDetailModels.add(settingDetailModel);
                    }

                    settingDetailAdapter = new SettingDetailAdapter(this, settingDetailModels);
                    recyclerViewStory.setAdapter(settingDetailAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Smoking rows come from the "smoking" array. The preset reads "wic_smoking_id".
            if (getIntent().getStringExtra("AdvSearch").equalsIgnoreCase("Smoking")) {
                if (pre.getString("wic_smoking_id", "").equalsIgnoreCase("all")) {
                    imageCheckbox.setImageResource(R.drawable.checkbox_check);
                    imageCheckbox.setTag("checkbox_check");
                    checkedall = true;
                    checkenotclick = true;
                } else {
                    imageCheckbox.setImageResource(R.drawable.checkbox_uncheck);
                    imageCheckbox.setTag("checkbox_uncheck");
                    checkedall = false;
                    checkenotclick = false;
                }


                SettingType = "Smoking";
                if (CommonUtilities.isHebrew()) {
                    titleTV.setText("עישון");
                } else {
                    titleTV.setText("Smoking");
                }
                try {
                    JSONArray jsonArray = SettingPage.mObjnew.getJSONArray("smoking");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        SettingDetailModel settingDetailModel = new SettingDetailModel();
                        settingDetailModel.setId(jsonObject.getString("id"));
                        settingDetailModel.setName(jsonObject.getString("rel"));
                        settingDetailModels.add(settingDetailModel);
                    }

                    settingDetailAdapter = new SettingDetailAdapter(this, settingDetailModels);
                    recyclerViewStory.setAdapter(settingDetailAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Relationship alone reads SettingPage.mrelationshipOBJ instead of mObjnew. Its rows
            // come from the "result" array, with "rel_id" as the id and "rel_name" as the display
            // name.
            if (getIntent().getStringExtra("AdvSearch").equalsIgnoreCase("Relationship")) {
                if (pre.getString("wic_relationship_id", "").equalsIgnoreCase("all")) {
                    imageCheckbox.setImageResource(R.drawable.checkbox_check);
                    imageCheckbox.setTag("checkbox_check");
                    checkedall = true;
                    checkenotclick = true;
                } else {
                    imageCheckbox.setImageResource(R.drawable.checkbox_uncheck);
                    imageCheckbox.setTag("checkbox_uncheck");
                    checkedall = false;
                    checkenotclick = false;
                }


                SettingType = "Relationship";
                if (CommonUtilities.isHebrew()) {
                    titleTV.setText("סוג קשר");
                } else {
                    titleTV.setText("Relationship");
                }
                try {
                    JSONArray jsonArray = SettingPage.mrelationshipOBJ.getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        SettingDetailModel settingDetailModel = new SettingDetailModel();
                        settingDetailModel.setId(jsonObject.getString("rel_id"));
                        settingDetailModel.setName(jsonObject.getString("rel_name"));
                        settingDetailModels.add(settingDetailModel);
                    }

                    settingDetailAdapter = new SettingDetailAdapter(this, settingDetailModels);
                    recyclerViewStory.setAdapter(settingDetailAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The extra value is "Status", but the JSON array is "user_status" and the preset key
            // is "wic_user_status_id".
            if (getIntent().getStringExtra("AdvSearch").equalsIgnoreCase("Status")) {
                if (pre.getString("wic_user_status_id", "").equalsIgnoreCase("all")) {
                    imageCheckbox.setImageResource(R.drawable.checkbox_check);
                    imageCheckbox.setTag("checkbox_check");
                    checkedall = true;
                    checkenotclick = true;
                } else {
                    imageCheckbox.setImageResource(R.drawable.checkbox_uncheck);
                    imageCheckbox.setTag("checkbox_uncheck");
                    checkedall = false;
                    checkenotclick = false;
                }


                SettingType = "Status";
                if (CommonUtilities.isHebrew()) {
                    titleTV.setText("סטטוס");
                } else {
                    titleTV.setText("Status");
                }
                try {
                    JSONArray jsonArray = SettingPage.mObjnew.getJSONArray("user_status");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        SettingDetailModel settingDetailModel = new SettingDetailModel();
                        settingDetailModel.setId(jsonObject.getString("id"));
                        settingDetailModel.setName(jsonObject.getString("rel"));
                        settingDetailModels.add(settingDetailModel);
                    }

                    settingDetailAdapter = new SettingDetailAdapter(this, settingDetailModels);
                    recyclerViewStory.setAdapter(settingDetailAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Kids rows come from the "kids" array. The preset reads "wic_kids_id".
            if (getIntent().getStringExtra("AdvSearch").equalsIgnoreCase("Kids")) {
                if (pre.getString("wic_kids_id", "").equalsIgnoreCase("all")) {
                    imageCheckbox.setImageResource(R.drawable.checkbox_check);
                    imageCheckbox.setTag("checkbox_check");
                    checkedall = true;
                    checkenotclick = true;
                } else {
                    imageCheckbox.setImageResource(R.drawable.checkbox_uncheck);
                    imageCheckbox.setTag("checkbox_uncheck");
                    checkedall = false;
                    checkenotclick = false;
                }


                SettingType = "Kids";
                if (CommonUtilities.isHebrew()) {
                    titleTV.setText("ילדים");
                } else {
                    titleTV.setText("Kids");
                }
                try {
                    JSONArray jsonArray = SettingPage.mObjnew.getJSONArray("kids");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        SettingDetailModel settingDetailModel = new SettingDetailModel();
                        settingDetailModel.setId(jsonObject.getString("id"));
                        settingDetailModel.setName(jsonObject.getString("rel"));
                        settingDetailModels.add(settingDetailModel);
                    }

                    settingDetailAdapter = new SettingDetailAdapter(this, settingDetailModels);
                    recyclerViewStory.setAdapter(settingDetailAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The extra value "SexOri" maps to the "sex_orientation" array and the
            // "wic_sex_orientation_id" preset key.
            if (getIntent().getStringExtra("AdvSearch").equalsIgnoreCase("SexOri")) {
                if (pre.getString("wic_sex_orientation_id", "").equalsIgnoreCase("all")) {
                    imageCheckbox.setImageResource(R.drawable.checkbox_check);
                    imageCheckbox.setTag("checkbox_check");
                    checkedall = true;
                    checkenotclick = true;
                } else {
                    imageCheckbox.setImageResource(R.drawable.checkbox_uncheck);
                    imageCheckbox.setTag("checkbox_uncheck");
                    checkedall = false;
                    checkenotclick = false;
                }


                SettingType = "SexOri";
                if (CommonUtilities.isHebrew()) {
                    titleTV.setText("מין אוריינטציה");
                } else {
                    titleTV.setText("Sex Orientation");
                }
                try {
                    JSONArray jsonArray = SettingPage.mObjnew.getJSONArray("sex_orientation");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        SettingDetailModel settingDetailModel = new SettingDetailModel();
                        settingDetailModel.setId(jsonObject.getString("id"));
                        settingDetailModel.setName(jsonObject.getString("rel"));
                        settingDetailModels.add(settingDetailModel);
                    }

                    settingDetailAdapter = new SettingDetailAdapter(this, settingDetailModels);
                    recyclerViewStory.setAdapter(settingDetailAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Must be called on the main thread, as AsyncTask.execute requires. It returns once
     * onPreExecute has run and the background step is scheduled.
     */
    private void getSubscribationDetailsFromServer() {
        SaveAdvSettingAsync mGetUserInfoAsync = new SaveAdvSettingAsync();
        mGetUserInfoAsync.execute();
    }


    /**
     * Posts the current category's selection. doInBackground only builds and queues a Volley
     * request and returns at once. The network call, getParams and the listeners all run under the
     * request queue, so onPostExecute does not mark the end of the upload.
     */
    private class SaveAdvSettingAsync extends AsyncTask<String, String, String> {

        /**
         * Filled in onPreExecute from the "FBLogID" preferences key "id". It is empty when that
         * key is absent and is sent as the "email" parameter.
         */
        String user_id = "";
        // Taken when the task is created, while the static field still holds this screen's box.
        final ImageView imageCheckbox = SettingDetailActivity.imageCheckbox;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Read on the main thread before the background step starts, so the value is fixed by
            // the time getParams runs.
            user_id = getApplicationContext().getSharedPreferences("FBLogID", 0).getString("id", "");
        }

        @Override
        protected String doInBackground(final String... strings) {
            // Form-encoded POST whose body comes from getParams below.
            StringRequest postRequest = new StringRequest(Request.Method.POST,
                    "https://matchsite.example/web-services/update_wic_education_height_profession_religion_smoking.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String strResponse) {
                            Log.e("Responsedata-advset", strResponse);

                            String strin = strResponse;
                            // When the body starts with this fixed three-character prefix, those
                            // three characters are cut off.
                            if (strResponse.startsWith("\u00ef\u00bb\u00bf")) {
                                strin = strResponse.substring(3);
                            }

                            // Any successful reply, whatever its body, starts GetUnhideCount, so
                            // the stored filters and SettingPage's labels are reloaded from the
                            // server. On an error response nothing is reloaded.
                            GetUnhideCount mGetUnhideCount = new GetUnhideCount();
                            mGetUnhideCount.execute();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Failures are only written to the log. The activity has already
                            // called finish(), and no message is shown to the user.
                            Log.e("Error.Response", "" + error.getLocalizedMessage());
                        }
                    }
            ) {
                // Volley calls this when it builds the request body, after doInBackground has
                // returned. The map holds "email" plus one category key chosen by the AdvSearch
                // extra. Its value is str when the captured box's tag is checkbox_uncheck, and
                // "all" for any other tag.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();

                    params.put("email", user_id);

                    if (getIntent()!=null){

                        if (getIntent().getStringExtra("AdvSearch").equalsIgnoreCase("Religion")) {
                            // With the box unchecked and str "c,b,a", this sends
                            // wic_religion=c,b,a. With the box checked, it sends wic_religion=all
                            // whatever str holds. A missing tag reads as "null" and also sends
                            // "all".
                            if (String.valueOf(imageCheckbox.getTag()).equals("checkbox_uncheck")) {
                                params.put("wic_religion", str);
                            }else {
                                params.put("wic_religion", "all");
                            }
                        }

                        // Profession follows the same rule under the "wic_profession" parameter.
                        if (getIntent().getStringExtra("AdvSearch").equalsIgnoreCase("Profession")) {
                            if (String.valueOf(imageCheckbox.getTag()).equals("checkbox_uncheck")) {
                                params.put("wic_profession", str);
                            }else {
                                params.put("wic_profession", "all");
                            }
                        }

                        if (getIntent().getStringExtra("AdvSearch").equalsIgnoreCase("Education")) {
                            if (String.valueOf(imageCheckbox.getTag()).equals("checkbox_uncheck")) {
                                params.put("wic_education", str);
                            }else {
                                params.put("wic_education", "all");
                            }
                        }

                        // The parameter names match the value keys GetUnhideCount later copies
                        // into preferences, such as "wic_height".
                        if (getIntent().getStringExtra("AdvSearch").equalsIgnoreCase("Height")) {
                            if (String.valueOf(imageCheckbox.getTag()).equals("checkbox_uncheck")) {
                                params.put("wic_height", str);
                            }else {
                                params.put("wic_height", "all");
                            }
                        }

                        if (getIntent().getStringExtra("AdvSearch").equalsIgnoreCase("Smoking")) {
                            if (String.valueOf(imageCheckbox.getTag()).equals("checkbox_uncheck")) {
                                params.put("wic_smoking", str);
                            }else {
                                params.put("wic_smoking", "all");
                            }
                        }


                        // Relationship is posted as "wic_relationship" even though its rows came
                        // from a different JSON source in onCreate.
                        if (getIntent().getStringExtra("AdvSearch").equalsIgnoreCase("Relationship")) {
                            if (String.valueOf(imageCheckbox.getTag()).equals("checkbox_uncheck")) {
                                params.put("wic_relationship", str);
                            }else {
                                params.put("wic_relationship", "all");
                            }
                        }

                        // The "Status" extra posts under "wic_user_status", matching its
                        // preference key.
                        if (getIntent().getStringExtra("AdvSearch").equalsIgnoreCase("Status")) {
                            if (String.valueOf(imageCheckbox.getTag()).equals("checkbox_uncheck")) {
                                params.put("wic_user_status", str);
                            }else {
                                params.put("wic_user_status", "all");
                            }
                        }
                        if (getIntent().getStringExtra("AdvSearch").equalsIgnoreCase("Kids")) {
                            if (String.valueOf(imageCheckbox.getTag()).equals("checkbox_uncheck")) {
                                params.put("wic_kids", str);
                            }else {
                                params.put("wic_kids", "all");
                            }
                        }
                        // "SexOri" posts under "wic_sex_orientation".
                        if (getIntent().getStringExtra("AdvSearch").equalsIgnoreCase("SexOri")) {
                            if (String.valueOf(imageCheckbox.getTag()).equals("checkbox_uncheck")) {
                                params.put("wic_sex_orientation", str);
                            }else {
                                params.put("wic_sex_orientation", "all");
                            }
                        }
                    }

                    Log.e("prrmm---", params.toString());
                    return params;
                }
            };
            // Hands the request to the app-wide queue returned by appli.getInstance();
            // doInBackground does not wait for a reply.
            appli.getInstance().addToRequestQueue(postRequest);
            // The policy arguments are an initial timeout of 0 ms, one retry and a backoff
            // multiplier of 1.0.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
            // The empty result goes to onPostExecute, which only calls super.
            return "";
        }

        @Override
        protected void onPostExecute(String strin) {
            super.onPostExecute(strin);
        }
    }


    /**
     * Reloads the user's saved filters from a second endpoint after a save. It stores them in
     * "SettingCheckboxSave" and rewrites SettingPage's nine summary TextViews. On its first run,
     * while the push connection is up, it also asks for the welcome message once.
     */
    public class GetUnhideCount extends AsyncTask<Void, String, JSONObject> {

        @Override
        protected void onPreExecute() {
            // Paper returns the default true when the flag was never written, so the first run on
            // a device qualifies.
            boolean isFirstRun = Paper.book().read("isFirstRun", true);
            // The flag is cleared only after the welcome request is made. If the push connection
            // is null or not connected, the flag stays true and a later run tries again.
            if (isFirstRun) {
                if (PushService.connection != null && PushService.connection.isConnected()) {
                    PushService.getWelcomeMessageFromServer();
                    // updating this value so that this shouldn't be called again
                    Paper.book().write("isFirstRun", false);
                }
            }
        }

        @Override
        protected JSONObject doInBackground(Void... params) {

            try {

                // Local time formatted as yyyy-MM-dd HH:mm:ss. It is sent as the date only when
                // Paper holds no last_Call_date, and it is final so the anonymous getParams can
                // capture it.
                Date currentDate = new Date();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                final String formattedDate = formatter.format(currentDate);

                String url_hidedates = "https://matchsite.example/web-services/hide_dates_counter.php";
                // As in the save task, this method only queues the request. The listener below
                // runs when the reply arrives, after doInBackground has returned.
                StringRequest postRequest = new StringRequest(Request.Method.POST, url_hidedates,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String strResponse) {
                                Log.e("Responsedata-hidedates-", strResponse);

                                String strin = strResponse;
                                // Same three-character prefix check as the save task. The
                                // remaining text is what gets parsed below.
                                if (strResponse.startsWith("\u00ef\u00bb\u00bf")) {
                                    strin = strResponse.substring(3);
                                }

                                try {
                                    // A body that is not a JSON object throws JSONException, which
                                    // is caught at the end. In that case no stored filter or label
                                    // changes.
                                    mJsonObject = new JSONObject(strin);
                                    Log.e("devlog--1--3-", "" + mJsonObject.toString());


                                    // All eighteen strings are put before apply(): an id and a
                                    // display value for each of nine categories. getString throws
                                    // if any key is absent, so a missing key saves none of them
                                    // and also skips the label refresh below, because both share
                                    // this try.
                                    if (mJsonObject.has("user_detail")) {
                                        Log.e("pre-11", mJsonObject.getJSONObject("user_detail").getString("wic_religion_id"));
                                        SharedPreferences pres1 = getApplicationContext().getSharedPreferences("SettingCheckboxSave", 0); // 0 - for private mode
                                        SharedPreferences.Editor edit1 = pres1.edit();

                                        edit1.putString("wic_religion_id", mJsonObject.getJSONObject("user_detail").getString("wic_religion_id"));
                                        edit1.putString("wic_profession_id", mJsonObject.getJSONObject("user_detail").getString("wic_profession_id"));
                                        edit1.putString("wic_education_id", mJsonObject.getJSONObject("user_detail").getString("wic_education_id"));
                                        edit1.putString("wic_height_id", mJsonObject.getJSONObject("user_detail").getString("wic_height_id"));
                                        edit1.putString("wic_smoking_id", mJsonObject.getJSONObject("user_detail").getString("wic_smoking_id"));
                                        edit1.putString("wic_relationship_id", mJsonObject.getJSONObject("user_detail").getString("wic_relationship_id"));
                                        edit1.putString("wic_kids_id", mJsonObject.getJSONObject("user_detail").getString("wic_kids_id"));
                                        edit1.putString("wic_user_status_id", mJsonObject.getJSONObject("user_detail").getString("wic_user_status_id"));
                                        edit1.putString("wic_sex_orientation_id", mJsonObject.getJSONObject("user_detail").getString("wic_sex_orientation_id"));

                                        edit1.putString("wic_religion", mJsonObject.getJSONObject("user_detail").getString("wic_religion"));
                                        edit1.putString("wic_profession", mJsonObject.getJSONObject("user_detail").getString("wic_profession"));
                                        edit1.putString("wic_education", mJsonObject.getJSONObject("user_detail").getString("wic_education"));
                                        edit1.putString("wic_height", mJsonObject.getJSONObject("user_detail").getString("wic_height"));
                                        edit1.putString("wic_smoking", mJsonObject.getJSONObject("user_detail").getString("wic_smoking"));
                                        edit1.putString("wic_relationship", mJsonObject.getJSONObject("user_detail").getString("wic_relationship"));
                                        edit1.putString("wic_kids", mJsonObject.getJSONObject("user_detail").getString("wic_kids"));
                                        edit1.putString("wic_user_status", mJsonObject.getJSONObject("user_detail").getString("wic_user_status"));
                                        edit1.putString("wic_sex_orientation", mJsonObject.getJSONObject("user_detail").getString("wic_sex_orientation"));
                                        // apply() updates the in-memory preferences at once and
                                        // writes to disk later, so the reads just below already
                                        // see the new values.
                                        edit1.apply();
                                    }

                                    // The labels are rebuilt from preferences rather than from the
                                    // response. When user_detail is absent, they show whatever was
                                    // stored before.
                                    SharedPreferences pre = getApplicationContext().getSharedPreferences("SettingCheckboxSave", 0); // 0 - for private mode

                                    {
                                        // Every category label follows one rule. An id of "all"
                                        // shows All or its Hebrew form, and an empty id clears the
                                        // label. Otherwise a non-empty value list shows its first
                                        // item plus a count of the rest. A non-empty id with an
                                        // empty value list leaves the label unchanged.
                                        if (pre.getString("wic_religion_id", "").equalsIgnoreCase("all")) {
                                            if (CommonUtilities.isHebrew()) {
                                                SettingPage.advanceSearchReligionTxt.setText("הכל");
                                            } else {
                                                SettingPage.advanceSearchReligionTxt.setText("All");
                                            }
                                        } else if (pre.getString("wic_religion_id", "").equalsIgnoreCase("")) {
                                            SettingPage.advanceSearchReligionTxt.setText("");
                                        } else if (pre.getString("wic_religion", "").length() > 0) {
                                            // The loop leaves totalValue at the last index, which
                                            // equals the number of items after the first. "x,y,z"
                                            // splits into 3 parts, so totalValue is 2 and the
                                            // label reads "x +2".
                                            String[] responseList = pre.getString("wic_religion", "").split(",");
                                            Log.e("religion---", responseList.length + "");
                                            int totalValue = 0;
                                            for (int i = 0; i < responseList.length; i++) {
                                                totalValue = i;
                                            }

                                            // A single item gives totalValue 0 and shows the whole
                                            // stored string. Because split drops trailing empty
                                            // parts, "x," also gives one part and shows "x," as
                                            // stored.
                                            if (totalValue == 0) {
                                                SettingPage.advanceSearchReligionTxt.setText(pre.getString("wic_religion", ""));
                                            } else {
                                                SettingPage.advanceSearchReligionTxt.setText(responseList[0] + " +" + totalValue);
                                            }

                                        }


                                        // Profession uses the same rule with "wic_profession_id"
                                        // and "wic_profession" and writes
                                        // advanceSearchProfessionTxt.
                                        if (pre.getString("wic_profession_id", "").equalsIgnoreCase("all")) {
                                            if (CommonUtilities.isHebrew()) {
                                                SettingPage.advanceSearchProfessionTxt.setText("הכל");
                                            } else {
                                                SettingPage.advanceSearchProfessionTxt.setText("All");
                                            }
                                        } else if (pre.getString("wic_profession_id", "").equalsIgnoreCase("")) {
                                            SettingPage.advanceSearchProfessionTxt.setText("");
                                        } else if (pre.getString("wic_profession", "").length() > 0) {
                                            String[] responseList = pre.getString("wic_profession", "").split(",");
                                            Log.e("religion---", responseList.length + "");
                                            int totalValue = 0;
                                            for (int i = 0; i < responseList.length; i++) {
                                                totalValue = i;
                                            }

                                            if (totalValue == 0) {
                                                SettingPage.advanceSearchProfessionTxt.setText(pre.getString("wic_profession", ""));
                                            } else {
                                                SettingPage.advanceSearchProfessionTxt.setText(responseList[0] + " +" + totalValue);
                                            }
                                        }


                                        Log.e("wic--edu--", pre.getString("wic_education_id", ""));
                                        Log.e("wic--edu----", pre.getString("wic_education", ""));
                                        // Education compares "wic_education_id" and splits
                                        // "wic_education", the two values logged just above.
                                        if (pre.getString("wic_education_id", "").equalsIgnoreCase("all")) {
                                            if (CommonUtilities.isHebrew()) {
                                                SettingPage.advanceSearchEducationTxt.setText("הכל");
                                            } else {
                                                SettingPage.advanceSearchEducationTxt.setText("All");
                                            }

                                        } else if (pre.getString("wic_education_id", "").equalsIgnoreCase("")) {
                                            SettingPage.advanceSearchEducationTxt.setText("");
                                        } else if (pre.getString("wic_education", "").length() > 0) {
                                            String[] responseList = pre.getString("wic_education", "").split(",");
                                            Log.e("religion---", responseList.length + "");
                                            int totalValue = 0;
                                            for (int i = 0; i < responseList.length; i++) {
                                                totalValue = i;
                                            }

                                            if (totalValue == 0) {
                                                SettingPage.advanceSearchEducationTxt.setText(pre.getString("wic_education", ""));
                                            } else {
                                                SettingPage.advanceSearchEducationTxt.setText(responseList[0] + " +" + totalValue);
                                            }
                                        }

                                        // Height applies the rule to "wic_height_id" and
                                        // "wic_height".
                                        if (pre.getString("wic_height_id", "").equalsIgnoreCase("all")) {
                                            if (CommonUtilities.isHebrew()) {
                                                SettingPage.advanceSearchHeightTxt.setText("הכל");
                                            } else {
                                                SettingPage.advanceSearchHeightTxt.setText("All");
                                            }
                                        } else if (pre.getString("wic_height_id", "").equalsIgnoreCase("")) {
                                            SettingPage.advanceSearchHeightTxt.setText("");
                                        } else if (pre.getString("wic_height", "").length() > 0) {
                                            String[] responseList = pre.getString("wic_height", "").split(",");
                                            Log.e("religion---", responseList.length + "");
                                            int totalValue = 0;
                                            for (int i = 0; i < responseList.length; i++) {
                                                totalValue = i;
                                            }

                                            if (totalValue == 0) {
                                                SettingPage.advanceSearchHeightTxt.setText(pre.getString("wic_height", ""));
                                            } else {
                                                SettingPage.advanceSearchHeightTxt.setText(responseList[0] + " +" + totalValue);
                                            }
                                        }


                                        // Smoking writes advanceSearchSmockingTxt from
                                        // "wic_smoking_id" and "wic_smoking".
                                        if (pre.getString("wic_smoking_id", "").equalsIgnoreCase("all")) {
                                            if (CommonUtilities.isHebrew()) {
                                                SettingPage.advanceSearchSmockingTxt.setText("הכל");
                                            } else {
                                                SettingPage.advanceSearchSmockingTxt.setText("All");
                                            }
                                        } else if (pre.getString("wic_smoking_id", "").equalsIgnoreCase("")) {
                                            SettingPage.advanceSearchSmockingTxt.setText("");
                                        } else if (pre.getString("wic_smoking", "").length() > 0) {
                                            String[] responseList = pre.getString("wic_smoking", "").split(",");
                                            int totalValue = 0;
                                            for (int i = 0; i < responseList.length; i++) {
                                                totalValue = i;
                                            }


                                            if (totalValue == 0) {
                                                SettingPage.advanceSearchSmockingTxt.setText(pre.getString("wic_smoking", ""));
                                            } else {
                                                SettingPage.advanceSearchSmockingTxt.setText(responseList[0] + " +" + totalValue);
                                            }

                                        }


                                        // Relationship reads "wic_relationship_id" and
                                        // "wic_relationship" into advanceSearchRelationShipTxt.
                                        if (pre.getString("wic_relationship_id", "").equalsIgnoreCase("all")) {
                                            if (CommonUtilities.isHebrew()) {
                                                SettingPage.advanceSearchRelationShipTxt.setText("הכל");
                                            } else {
                                                SettingPage.advanceSearchRelationShipTxt.setText("All");
                                            }
                                        } else if (pre.getString("wic_relationship_id", "").equalsIgnoreCase("")) {
                                            SettingPage.advanceSearchRelationShipTxt.setText("");
                                        } else if (pre.getString("wic_relationship", "").length() > 0) {
                                            String[] responseList = pre.getString("wic_relationship", "").split(",");
                                            int totalValue = 0;
                                            for (int i = 0; i < responseList.length; i++) {
                                                totalValue = i;
                                            }

                                            if (totalValue == 0) {
                                                SettingPage.advanceSearchRelationShipTxt.setText(pre.getString("wic_relationship", ""));
                                            } else {
                                                SettingPage.advanceSearchRelationShipTxt.setText(responseList[0] + " +" + totalValue);
                                            }

                                        }


                                        // Status uses the "wic_user_status" keys, matching the
                                        // parameter sent by the save task.
                                        if (pre.getString("wic_user_status_id", "").equalsIgnoreCase("all")) {
                                            if (CommonUtilities.isHebrew()) {
                                                SettingPage.advanceSearchStatusTxt.setText("הכל");
                                            } else {
                                                SettingPage.advanceSearchStatusTxt.setText("All");
                                            }
                                        } else if (pre.getString("wic_user_status_id", "").equalsIgnoreCase("")) {
                                            SettingPage.advanceSearchStatusTxt.setText("");
                                        } else if (pre.getString("wic_user_status", "").length() > 0) {
                                            String[] responseList = pre.getString("wic_user_status", "").split(",");
                                            int totalValue = 0;
                                            for (int i = 0; i < responseList.length; i++) {
                                                totalValue = i;
                                            }

                                            if (totalValue == 0) {
                                                SettingPage.advanceSearchStatusTxt.setText(pre.getString("wic_user_status", ""));
                                            } else {
                                                SettingPage.advanceSearchStatusTxt.setText(responseList[0] + " +" + totalValue);
                                            }

                                        }


                                        // Kids follows the same three cases with the "wic_kids"
                                        // keys.
                                        if (pre.getString("wic_kids_id", "").equalsIgnoreCase("all")) {
                                            if (CommonUtilities.isHebrew()) {
                                                SettingPage.advanceSearchKidsTxt.setText("הכל");
                                            } else {
                                                SettingPage.advanceSearchKidsTxt.setText("All");
                                            }
                                        } else if (pre.getString("wic_kids_id", "").equalsIgnoreCase("")) {
                                            SettingPage.advanceSearchKidsTxt.setText("");
                                        } else if (pre.getString("wic_kids", "").length() > 0) {
                                            String[] responseList = pre.getString("wic_kids", "").split(",");
                                            int totalValue = 0;
                                            for (int i = 0; i < responseList.length; i++) {
                                                totalValue = i;
                                            }

                                            if (totalValue == 0) {
                                                SettingPage.advanceSearchKidsTxt.setText(pre.getString("wic_kids", ""));
                                            } else {
                                                SettingPage.advanceSearchKidsTxt.setText(responseList[0] + " +" + totalValue);
                                            }

                                        }


                                        // Sex orientation is the last label refreshed, from the
                                        // "wic_sex_orientation" keys.
                                        if (pre.getString("wic_sex_orientation_id", "").equalsIgnoreCase("all")) {
                                            if (CommonUtilities.isHebrew()) {
                                                SettingPage.advanceSearchSexOriTxt.setText("הכל");
                                            } else {
                                                SettingPage.advanceSearchSexOriTxt.setText("All");
                                            }
                                        } else if (pre.getString("wic_sex_orientation_id", "").equalsIgnoreCase("")) {
                                            SettingPage.advanceSearchSexOriTxt.setText("");
                                        } else if (pre.getString("wic_sex_orientation", "").length() > 0) {
                                            String[] responseList = pre.getString("wic_sex_orientation", "").split(",");
                                            int totalValue = 0;
                                            for (int i = 0; i < responseList.length; i++) {
                                                totalValue = i;
                                            }
                                            if (totalValue == 0) {
                                                SettingPage.advanceSearchSexOriTxt.setText(pre.getString("wic_sex_orientation", ""));
                                            } else {
                                                SettingPage.advanceSearchSexOriTxt.setText(responseList[0] + " +" + totalValue);
                                            }

                                        }
                                    }

                                } catch (final JSONException e1) {
                                    // Only JSON errors are caught here. The listener runs outside
                                    // doInBackground, so that method's catch never sees exceptions
                                    // thrown in this callback.
                                    e1.printStackTrace();
                                }


                            }

                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Errors are only logged; stored filters and labels stay as they
                                // were.
                                Log.e("Error.Response", "" + error.getLocalizedMessage());
                            }
                        }
                ) {
                    // Sends the owner's facebook_id as user_id, the device OS release and model, a
                    // language code of he or en, the hide ids from the "CommaSeprate" preferences,
                    // a fixed app-version string and a date.
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();

                        params.put("user_id", mOwnerDataVO.facebook_id);
                        Log.e("app-version--", "549");

                        params.put("device_os", "" + Build.VERSION.RELEASE);
                        params.put("device_model", "" + Build.MODEL);


                        if (CommonUtilities.isHebrew()) {
                            params.put("language", "he");
                        } else {
                            params.put("language", "en");
                        }


                        // A missing "CommaSeprateID" sends an empty hide_date_id.
                        SharedPreferences pre = getApplicationContext().getSharedPreferences("CommaSeprate", 0); // 0 - for private mode
                        String CommaSeprateIDNew = pre.getString("CommaSeprateID", "");
                        params.put("hide_date_id", CommaSeprateIDNew);
                        params.put("user_app_version", "549");
                        // Uses the last_Call_date stored in Paper when one exists, otherwise the
                        // timestamp taken when doInBackground ran. This task never writes
                        // last_Call_date itself.
                        if (Paper.book().read("last_Call_date") == null) {
                            params.put("date", formattedDate);
                        } else {
                            params.put("date", (String) Paper.book().read("last_Call_date"));
                        }
                        Log.e("param--", params.toString());
                        return params;
                    }
                };
                // Queued on the same app-wide queue as the save request, with the same retry
                // arguments set next.
                appli.getInstance().addToRequestQueue(postRequest);
                postRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));


                // onPostExecute only calls super, so this returned object is not used any further.
                return mJsonObject;
            } catch (Exception e) {
                System.out.println(e);
            }

            return null;
        }

        /**
         * Nothing is done with the result here; the labels are updated in the response listener
         * instead.
         */
        @Override
        protected void onPostExecute(JSONObject result) {

            super.onPostExecute(result);
        }

    }

}
