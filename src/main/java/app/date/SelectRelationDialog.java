/*
 * Shows a dialog listing relationship types loaded from a web service, lets the user pick some,
 * and posts the picked ids to an update service. onCreate binds the recycler to relationArray and
 * starts GetRelationship. Its background step calls getRelation, which clears the list and fetches
 * the language-specific URL. Its UI step fills the list and refreshes the adapter. On save,
 * getCommaRelation joins the selected ids from RelationAdapter's static mArrayList with "_=_", and
 * RelationAsync sends them. On the expected reply it stores the joined ids as the owner's about_me
 * and writes a "RelationUpdated" flag to Paper.
 */
package app.date;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import app.CommonClass;
import app.FormEncodingBuilder;
import app.OwnerDataVO;
import app.RelationVO;
import app.date.adaptor.RelationAdapter;
import app.utils.DateFeedRecyclerVO;
import app.utils.DebugLog;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectRelationDialog extends Dialog implements View.OnClickListener
{
    /**
     * The activity is the context for the adapter, the layout manager and the toasts.
     */
    public Activity activity;
    DateFeedRecyclerVO dateFeedRecyclerVO;
    TextView saveButton;
    OwnerDataVO mOwnerDataVO;

    RecyclerView relationRecycler;
    RelationAdapter relationAdapter;
    /**
     * Last joined id string; RelationAsync.onPostExecute reads it after the request, so it holds
     * whatever save produced most recently.
     */
    String CommaSeperation = "";
    /**
     * Shared with the adapter: cleared on the background thread in getRelation, filled on the UI
     * thread in GetRelationship.onPostExecute.
     */
    ArrayList<RelationVO> relationArray = new ArrayList<>();


    public SelectRelationDialog(Activity activity, DateFeedRecyclerVO dateFeedRecyclerVO)
    {
        super(activity);
        this.activity = activity;
        this.dateFeedRecyclerVO = dateFeedRecyclerVO;
    }

    /**
     * The int argument is accepted but not used; FeedPage serves both as the dialog's context and
     * as the stored activity.
     */
    public SelectRelationDialog(FeedPage mFeedPage, DateFeedRecyclerVO dateFeedRecyclerVO, int theme_Black_NoTitleBar_Fullscreen) {
        super(mFeedPage);
        this.activity = mFeedPage;
        this.dateFeedRecyclerVO = dateFeedRecyclerVO;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.looking_for_dialog);

        relationRecycler = (RecyclerView) findViewById(R.id.relationRecycler);
        RecyclerView.LayoutManager relationlayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        relationRecycler.setLayoutManager(relationlayoutManager);
        // The adapter starts with the empty list and only shows rows after the fetch completes and
        // notifyDataSetChanged runs.
        relationAdapter = new RelationAdapter(activity, relationArray);
        relationRecycler.setAdapter(relationAdapter);

        GetRelationship getRelationship = new GetRelationship();
        getRelationship.execute();

        saveButton = (TextView) findViewById(R.id.saveButton);

        saveButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {

            case R.id.saveButton:

                mOwnerDataVO = Paper.book().read("owner_details", null);
                CommaSeperation = getCommaRelation();

                // drop the trailing separator left when the last selected item is not the last in the list
                if (CommaSeperation.endsWith("_=_"))
                    CommaSeperation = CommaSeperation.substring(0, CommaSeperation.length() - 3);

                Log.e("commaSeperationValue", CommaSeperation);

                // With nothing selected, only a toast is shown and the dialog stays open.
                if (CommaSeperation.trim().isEmpty())
                    Toast.makeText(activity, activity.getResources().getString(R.string.atleastOneRel), Toast.LENGTH_SHORT).show();
                else {
                    // The dialog is dismissed before the request starts, and RelationAsync still
                    // handles the reply afterwards.
                    dismiss();
                    // The facebook_id is sent in the "email" form field and the joined ids in
                    // "about_me".
                    new RelationAsync().execute(mOwnerDataVO.facebook_id, CommaSeperation);
                }
                break;
        }
    }

    /**
     * Joins the relation ids of selected items, adding "_=_" after each except the last list
     * position. With ids a, b, c: selecting a and c gives "a_=_c"; selecting a and b gives
     * "a_=_b_=_", which onClick trims. Any exception is swallowed and the text built so far is
     * returned.
     */
    private String getCommaRelation() {

        String commatext = "";
        try {
            List<RelationVO> mArray = RelationAdapter.mArrayList;
            // A null adapter list is treated as empty, so the result is "" and onClick shows the
            // toast.
            if (mArray == null) {
                mArray = new ArrayList<RelationVO>();
            }
            for (int i = 0; i < mArray.size(); i++) {
                Log.e("comma selection", mArray.get(i).isSelection() + "," + commatext);
                if (mArray.get(i).isSelection()) {
                    if (mArray.size() - 1 == i)
                        commatext += mArray.get(i).getRelatio_id();
                    else
                        commatext += mArray.get(i).getRelatio_id() + "_=_";
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commatext;
    }

    private class GetRelationship extends AsyncTask<String, String, String>
    {
        boolean isRetryEnabled = false;

        public GetRelationship() {
        }

        public GetRelationship(boolean isRetryEnabled) {
            this.isRetryEnabled = isRetryEnabled;
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params)
        {

            // A null object stringifies to "null". Parsing that in onPostExecute throws
            // JSONException, so the list stays empty.
            JSONObject mJsonObject = getRelation();

            return "" + mJsonObject;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject mJsonObject = new JSONObject(result);
                // Without a "result" key nothing is added and the adapter is not notified.
                if (mJsonObject.has("result")) {
                    JSONArray jsonArray = mJsonObject.getJSONArray("result");

                    if (jsonArray.length() > 0) {
                        for (int i = 0;
                             i < jsonArray.length();
                             i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String rel_name = object.getString("rel_name");
                            String rel_id = object.getString("rel_id");

                            // Hebrew puts the name in RelationVO's second constructor argument,
                            // otherwise the first; each item starts unselected.
                            if (CommonUtilities.isHebrew())
                                relationArray.add(new RelationVO("", rel_name, false, rel_id));
                            else
                                relationArray.add(new RelationVO(rel_name, "", false, rel_id));
                        }
                    }

                    relationAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();

                e.printStackTrace();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    private JSONObject getRelation() {
        // Clearing before each request keeps repeated fetches from duplicating rows.
        relationArray.clear();
        JSONObject mJsonObject = null;

        try {
            String url = "";

            // Only the language query parameter differs; the posted form is empty.
            if (CommonUtilities.isHebrew())
                url = "https://dating-api.example/web-services/relationship_type.php?language=heb";
            else
                url = "https://dating-api.example/web-services/relationship_type.php?language=en";
            FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();

            HashMap<String, String> isTimeOut = new HashMap<String, String>();

            String result = new CommonClass().PostConnection(url, mFormEncodingBuilder);

            // The raw response is cached in Paper under "video_list_data" before it is parsed.
            Paper.book().write("video_list_data", result);

            mJsonObject = new JSONObject(result);
            System.out.println("Relation response: " + mJsonObject);
            if (mJsonObject != null || isTimeOut.containsKey("isTimeOut")) {
                return mJsonObject;
            } else {
                return mJsonObject;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays null when the request or the parsing throws.
        return mJsonObject;
    }

    public class RelationAsync extends AsyncTask<String, String, String> {

        @Override

        protected String doInBackground(String... params) {
            // Stays empty if the request throws. Parsing "" in onPostExecute then throws a
            // JSONException, which is caught.
            String str_response = "";
            try {
                String url = "https://dating-api.example/web-services/update_relationship_type.php";
                CommonClass mCommonClass = new CommonClass();
                FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
                mFormEncodingBuilder.put("email", params[0]);
                mFormEncodingBuilder.put("about_me", params[1]);

                Log.e("params", params[0] + "," + params[1]);

                str_response = mCommonClass.PostConnection(url, mFormEncodingBuilder);
            } catch (Exception e) {
                DebugLog.logE(e);

            }

            return str_response;
        }

        @Override

        protected void onPostExecute(String result) {
            super.onPostExecute("******* For RelationBooster : " + result);
            Log.e("boooooststter", result.toString());


            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("response_string")) {
                    // Success is recognised only by this exact text, ignoring case; any other
                    // reply leaves the owner data untouched.
                    if (jsonObject.getString("response_string").equalsIgnoreCase("User Detail updated")) {

                        // Updates the owner object read at save time with the same joined ids that
                        // were sent.
                        mOwnerDataVO.setAbout_me(CommaSeperation);
                        Paper.book().write("RelationUpdated", "updated");

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }
}
