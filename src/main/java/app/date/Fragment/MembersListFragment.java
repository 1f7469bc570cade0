/*
 * Shows the members of a group in two three-column grids: those that match the user's search terms
 * and those that don't, each loaded page by page from its own web service. Page 0 of the matched
 * list is fetched first. If it is empty, the flow goes straight to page 0 of the non-matching
 * list; otherwise the matched grid is filled and, one second later, page 1 is fetched into the
 * same list without being shown. A touch on the load-more label shows that prefetched page with
 * notifyDataSetChanged and requests the next one, so loading always runs one page ahead of the
 * display. When a matched page comes back empty, the non-matching list takes over the same way,
 * chosen by isWithout, and an empty non-matching page hides load-more.
 */
package app.date.Fragment;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.BaseFragment;
import app.RelationVO;
import app.date.CommonUtilities;
import app.date.R;
import app.date.adaptor.group.MembersAdapter;
import app.date.appli;
import app.model.MembersData;
import app.utils.DebugLog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cunoraz.gifview.library.GifView;
import com.google.android.gms.internal.zzahn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MembersListFragment extends BaseFragment {


    int GrpId;
    /**
     * Both counters start at 1 because page 0 is always requested by the 0index tasks with a
     * literal "0". Each counter is read only when getParams builds the request body, and only the
     * touch handler increments it, just before the next paged fetch. Example: page 0 is shown and
     * page 1 is prefetched; the first tap shows page 1, moves the counter to 2 and fetches page 2
     * in the background.
     */
    int pageindexWithout = 1, pageindexwith = 1;
    TextView tvwith, tvwithout, tvMore;
    RecyclerView listRV, listRVWithotMatch;
    GifView listLoader, progressGrp1;

    /**
     * Backing list of the matched adapter; the adapter wraps this same object, so rows appended by
     * a response appear only after a later notifyDataSetChanged.
     */
    public List<MembersData> groupmemberModelList;
    public List<MembersData> groupmemberModelListTemp;
    /**
     * Backing list of adapter1 for the non-matching grid; it fills the same way as the matched
     * list, except that page 0 rows are added straight into it.
     */
    public List<MembersData> groupmemberwithoutModelList;
    private MembersAdapter adapter, adapter1;
    /**
     * Hold the most recently started matched and page-0 tasks; the paged non-matching task is
     * created as a local and not kept.
     */
    GetGroupMemberMatchAsync mGetUserInfoAsync;
    GetGroupMemberMatchAsync0index mGetUserInfoAsync0;
    GetGroupMemberWithoutMatchAsyncoindex getGroupMemberWithoutMatchAsyncoindex;
    /**
     * pre supplies the user id under key "id" and preG the group id under key "GROUPID"; every
     * task reads both in onPreExecute, so each request uses the values current at that moment.
     */
    SharedPreferences pre, preG;
    /**
     * Becomes true once page 0 of the non-matching list has been shown; from then on, taps page
     * the non-matching grid. Nothing in this class sets it back to false.
     */
    boolean isWithout = false;
    private ArrayList<MembersData> arrayList = new ArrayList<>();
    /**
     * Gate for the load-more touch listener. It starts true, a handled touch clears it, and
     * onPreExecute of either paged task sets it true again, so one touch acts per paged request.
     * The page-0 tasks leave it alone.
     */
    boolean isFirstLoading = true;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.members_list,container,false);
        // Mode 0 is Context.MODE_PRIVATE. Both preference files must be opened before initUI,
        // because initUI starts the first fetch and its onPreExecute reads pre and preG.
        pre = getActivity().getApplicationContext().getSharedPreferences("FBLogID", 0);

        preG = getActivity().getApplicationContext().getSharedPreferences("GROUPID", 0);
        initUI(rootView);
        return rootView;
    }


    /**
     * Binds the views, sets the header and load-more labels for the current language, sets up both
     * grids and the empty backing lists, starts the page-0 matched fetch and installs the
     * load-more touch handler.
     */
    private void initUI(View rootView) {
        progressGrp1 = (GifView)rootView.findViewById(R.id.progressGrp1);
        tvwith = (TextView)rootView.findViewById(R.id.tvwith);
        tvMore = (TextView)rootView.findViewById(R.id.tvMore);
        tvwithout = (TextView)rootView.findViewById(R.id.tvwithout);
        listLoader = (GifView)rootView.findViewById(R.id.listLoader);
        listRV = (RecyclerView)rootView.findViewById(R.id.listRV);
        listRVWithotMatch = (RecyclerView)rootView.findViewById(R.id.listRVWithotMatch);
// CommonUtilities.isHebrew chooses between the Hebrew and English label sets; only the Hebrew
// branch reads the stored gender.
if(CommonUtilities.isHebrew()){
     tvwith.setText("חברים שמתאימים להגדרות החיפוש שלך:");
    tvwithout.setText("חברים שלא מתאימים להגדרות החיפוש שלך:");

    // The stored fbgender is compared case-insensitively with "Male" and with the Hebrew value
    // next to it; a match picks the first load-more wording, and any other value, including the
    // empty default, picks the second.
    SharedPreferences pres  = getActivity().getSharedPreferences("NextScreenDetails", 0);
    if(pres.getString("fbgender","").equalsIgnoreCase("Male") || pres.getString("fbgender","").equalsIgnoreCase("גבר")){
        tvMore.setText("טען עוד...");
    }else{
        tvMore.setText("טעני עוד...");
    }

}else{
    tvwith.setText("Members that match your search terms:");
    tvwithout.setText("Members that don't match your search terms:");
    tvMore.setText("Load more...");
}

        // Three-column grids for both lists; gl is used only for the matched grid.
        final GridLayoutManager gl= new GridLayoutManager(baseActivity,3);
        listRV.setLayoutManager(gl);
        listRVWithotMatch.setLayoutManager(new GridLayoutManager(baseActivity,3));
        // The lists must exist before the first fetch, because the response handlers append to
        // them and the adapters are later built around these same objects.
        groupmemberModelList = new ArrayList<MembersData>();
        groupmemberwithoutModelList = new ArrayList<>();


        // Starts the chain: a page-0 matched response either fills the matched grid and schedules
        // page 1, or falls through to page 0 of the non-matching list.
        getSubscribationDetailsFromServer0index();
        // onTouch fires for every MotionEvent of a gesture (down, move, up); the isFirstLoading
        // gate makes only the first event after each paged request do anything.
        tvMore.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // False after a touch has scheduled a load, until the next paged task's
                // onPreExecute sets it true; touches in between are ignored.
                if(isFirstLoading) {



                    // The loader stays visible until a paged response hides it; a network error or
                    // JSON failure leaves it showing.
                    listLoader.setVisibility(View.VISIBLE);
                    Log.e("kkkk--p-", "tttouch----");
                    Handler handler = new Handler();

                    // After a 500 ms delay, the grid selected by isWithout shows the page already
                    // held in its list, then the next page is requested.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // isWithout is only set in the page-0 non-matching success path, so
                            // adapter is used while it is false and adapter1 afterwards. adapter
                            // is assigned only when matched page 0 has rows, and adapter1 only in
                            // setAdapterWithouMatch.
                            if (!isWithout) {
                                // Shows the rows the previous paged response appended to
                                // groupmemberModelList but did not announce.
                                adapter.notifyDataSetChanged();
                                zzahn.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The counter must be incremented before the fetch,
                                        // because getParams reads pageindexwith when the request
                                        // body is built.
                                        pageindexwith += 1;
                                        getSubscribationDetailsFromServer();
                                    }
                                });
                            } else {
                                adapter1.notifyDataSetChanged();
                                zzahn.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Same order for the non-matching side: pageindexWithout
                                        // is incremented first so the request asks for the
                                        // following page.
                                        pageindexWithout += 1;
                                        getSubscribationDetailsFromServerWithoutMatch();
                                    }
                                });

                            }

                        }
                    }, 500);
                    // Cleared right away, in the same touch callback, so later events of this
                    // gesture cannot schedule a second load before the delayed runnable runs.
                    isFirstLoading=false;
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * Starts the page-0 matched task; its response decides whether the matched grid is used at
     * all.
     */
    private void getSubscribationDetailsFromServer0index() {
        mGetUserInfoAsync0 = new GetGroupMemberMatchAsync0index();
        mGetUserInfoAsync0.execute();
    }
    /**
     * Starts a paged matched fetch for the current pageindexwith; it is called after page 0 and
     * from the touch handler.
     */
    private void getSubscribationDetailsFromServer() {
        mGetUserInfoAsync = new GetGroupMemberMatchAsync();
        mGetUserInfoAsync.execute();
    }
    /**
     * Starts the page-0 non-matching task; called when a matched page, the first or a later one,
     * comes back empty.
     */
    private void getSubscribationDetailsFromServerWithoutMatch0index() {

        getGroupMemberWithoutMatchAsyncoindex = new GetGroupMemberWithoutMatchAsyncoindex();
        getGroupMemberWithoutMatchAsyncoindex.execute();
    }
    /**
     * Starts a paged non-matching fetch for the current pageindexWithout, using a new task each
     * time.
     */
    private void getSubscribationDetailsFromServerWithoutMatch() {
        GetGroupMemberWithoutMatchAsync getGroupMemberWithoutMatchAsync = new GetGroupMemberWithoutMatchAsync();
        getGroupMemberWithoutMatchAsync.execute();
    }

    /**
     * Builds adapter1 over the shared non-matching list; adapter1 stays null until this runs, and
     * rows added to the list later show only after notifyDataSetChanged.
     */
    private void setAdapterWithouMatch() {
        adapter1 = new MembersAdapter(baseActivity, groupmemberwithoutModelList);
        listRVWithotMatch.setAdapter(adapter1);
    }



    /**
     * Paged matched fetch. doInBackground only builds and queues a Volley request and returns ""
     * at once; the result is handled in the response listener. Rows are appended without
     * refreshing the grid, so they appear on the next tap.
     */
    private class GetGroupMemberMatchAsync extends AsyncTask<String, String, String> {
        String user_id = "";
        String grp_id = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Re-arms the touch gate as each prefetch starts.
            isFirstLoading=true;
            // Both ids default to "" when missing and are sent as they are.
            user_id = pre.getString("id", "");
            grp_id = preG.getString("GROUPID", "");
        }

        @Override
        protected String doInBackground(String... strings) {

            // A POST whose form body comes from getParams below; the listener and error listener
            // are the only places the response is handled.
            StringRequest postRequest = new StringRequest(Request.Method.POST, "https://api.example/web-services/group_member_listing_with_matching.php",
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String strresponse) {
                            Log.e("Responsedata--", strresponse);
                            Log.e("kkkk--rr-1-", "" + strresponse);
                            try {

                                // drop a UTF-8 byte order mark read as three Latin-1 chars
                                if (strresponse.startsWith("\u00ef\u00bb\u00bf")) {
                                    strresponse = strresponse.substring(3);
                                }
                                // The body must be a JSON object with a "result" array; anything
                                // else throws JSONException, which the catch below logs, and the
                                // page is dropped.
                                JSONObject job = new JSONObject(strresponse);
                                JSONArray jsonArray = job.getJSONArray("result");

                                // An empty matched page ends the matched list and starts page 0 of
                                // the non-matching list; tvMore and the loader are not changed
                                // here.
                                if (jsonArray.length() == 0) {
                                    getSubscribationDetailsFromServerWithoutMatch0index();
                                } else {
                                    // Rows are parsed into a temporary list and added together, so
                                    // a JSONException on any record leaves groupmemberModelList
                                    // without any row from this page.
                                    List<MembersData> myGroupModelListTemp = new ArrayList<MembersData>();
                                    for (int ictr = 0; ictr < jsonArray.length(); ictr++) {
                                        JSONObject jData = jsonArray.getJSONObject(ictr);
                                        MembersData membersClassObj = new MembersData();
                                        // fname, image and userid are required: getString throws
                                        // JSONException when a key is missing, and the whole page
                                        // is discarded.
                                        membersClassObj.setName(jData.getString("fname"));
                                        membersClassObj.setImage(jData.getString("image"));
                                        membersClassObj.setUserid(jData.getString("userid"));
                                        // A record without can_open_profile gets "0".
                                        if (jData.has("can_open_profile")) {
                                            membersClassObj.setCan_open_profile(jData.getString("can_open_profile"));
                                        }
                                        else
                                        {
                                            membersClassObj.setCan_open_profile("0");
                                        }

                                        // The remaining fields are optional and stay unset on the
                                        // model when their key is absent.
                                        if(jData.has("gender"))
                                        {
                                            membersClassObj.setGender(jData.getString("gender"));
                                        }
                                        if(jData.has("set_gender"))
                                            membersClassObj.setSet_gender(jData.getString("set_gender"));
                                        if(jData.has("who_can_see_me_minage"))
                                            membersClassObj.setWho_can_see_me_minage(jData.getString("who_can_see_me_minage"));
                                        if(jData.has("who_can_see_me_maxage"))
                                            membersClassObj.setWho_can_see_me_maxage(jData.getString("who_can_see_me_maxage"));
                                        if(jData.has("ulocation"))
                                            membersClassObj.setUlocation(jData.getString("ulocation"));
                                        // fname is stored a second time through setFname, in
                                        // addition to setName above.
                                        if(jData.has("fname"))
                                            membersClassObj.setFname(jData.getString("fname"));
                                        if(jData.has("age"))
                                            membersClassObj.setAge(jData.getString("age"));
                                        if(jData.has("lattitude"))
                                            membersClassObj.setLattitude(jData.getString("lattitude"));
                                        if(jData.has("longitude"))
                                            membersClassObj.setLongitude(jData.getString("longitude"));

                                        // The getString check passes whenever the key exists;
                                        // getJSONArray then throws if the value is not an array,
                                        // which drops the page. Only non-empty arrays are
                                        // converted with RelationVO.listOf.
                                        if(jData.has("about_me_value")) {
                                            if(jData.getString("about_me_value")!=null) {
                                                JSONArray jsArray = jData.getJSONArray("about_me_value");
                                                if (jsArray.length() > 0) {
                                                    membersClassObj.setInterestList(RelationVO.listOf(jsArray));
                                                }
                                            }
                                        }
                                        myGroupModelListTemp.add(membersClassObj);
                                    }


                                    // Appended without notifying the adapter; the next load-more
                                    // tap calls notifyDataSetChanged and shows these rows.
                                    groupmemberModelList.addAll(myGroupModelListTemp);
                                    // Load-more is shown again once a prefetched page is waiting.
                                    tvMore.setVisibility(View.VISIBLE);

                                    listLoader.setVisibility(View.GONE);
                                    Log.e("kkkk--lodader2-", String.valueOf(listLoader.getVisibility()));
                                    Log.e("kkkk--rr-len-", "" + groupmemberModelList.size());
                                }
                            } catch (JSONException ex) {
                                // A parse failure is only logged; the loader and load-more keep
                                // their current state.
                                DebugLog.logE(ex);
                            }


                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network errors are only logged; the loader stays as it was, and
                    // isFirstLoading, already set true in onPreExecute, lets the user tap again.
                    Log.e("Error.Response", String.valueOf(error.getLocalizedMessage()));
                }
            }
            ) {

                @Override
                protected Map<String, String> getParams() {
                    // Sends user_id, group_id and page_index as form fields.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", user_id);
                    params.put("group_id", grp_id);
                    // Read when Volley builds the body, so it reflects any increment made before
                    // the request was sent.
                    params.put("page_index", "" + pageindexwith);

                    return params;
                }
            };

            // The request is queued first and given its retry policy afterwards.
            appli.getInstance().addToRequestQueue(postRequest);
            // DefaultRetryPolicy arguments are the initial timeout in ms (0), the maximum retries
            // (1) and the backoff multiplier (1.0).
            postRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
            return "";
        }

        /**
         * Receives the "" from doInBackground, which is returned before the network response
         * arrives, so nothing depends on it.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

    }
    /**
     * Paged non-matching fetch. It behaves like the matched paged task, against the non-matching
     * endpoint, with pageindexWithout and groupmemberwithoutModelList, and it ends load-more when
     * a page is empty.
     */
    private class GetGroupMemberWithoutMatchAsync extends AsyncTask<String, String, String> {
        String user_id = "";
        String grp_id = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Re-arms the touch gate for the non-matching prefetch, the same way as on the matched
            // side.
            isFirstLoading=true;
            user_id = pre.getString("id", "");
            grp_id = preG.getString("GROUPID", "");
        }

        @Override
        protected String doInBackground(String... strings) {

            StringRequest postRequest = new StringRequest(Request.Method.POST, "https://api.example/web-services/group_member_listing_without_matching.php",
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String strresponse) {
                            Log.e("Responsedata--", strresponse);
                            Log.e("group without membe: ", "" + strresponse);
                            try {

                                // drop a UTF-8 byte order mark read as three Latin-1 chars
                                if (strresponse.startsWith("\u00ef\u00bb\u00bf")) {
                                    strresponse = strresponse.substring(3);
                                }
                                JSONObject job = new JSONObject(strresponse);
                                // A missing "result" array throws JSONException; the catch logs it
                                // and the loader keeps its state.
                                JSONArray jsonArray = job.getJSONArray("result");

                                // an empty paged without-match result ends load-more by hiding it
                                // and its loader
                                if (jsonArray.length() == 0) {
                                    tvMore.setVisibility(View.GONE);
                                    listLoader.setVisibility(View.GONE);
                                } else {
                                    // Hidden before parsing, so the loader is already gone even if
                                    // a record then fails to parse.
                                    listLoader.setVisibility(View.GONE);
                                    // Parsed into a temporary list first, so a bad record leaves
                                    // groupmemberwithoutModelList unchanged for this page.
                                    List<MembersData> myGroupModelListTemp = new ArrayList<MembersData>();

                                    for (int ictr = 0; ictr < jsonArray.length(); ictr++) {
                                        JSONObject jData = jsonArray.getJSONObject(ictr);
                                        MembersData membersClassObj = new MembersData();
                                        // The same required and optional fields as the matched
                                        // parser: missing fname, image or userid drops the page.
                                        membersClassObj.setName(jData.getString("fname"));
                                        membersClassObj.setImage(jData.getString("image"));
                                        membersClassObj.setUserid(jData.getString("userid"));
                                        if (jData.has("can_open_profile")) {
                                            membersClassObj.setCan_open_profile(jData.getString("can_open_profile"));
                                        }
                                        else
                                        {
                                            membersClassObj.setCan_open_profile("0");
                                        }

                                        if(jData.has("gender"))
                                        {
                                            membersClassObj.setGender(jData.getString("gender"));
                                        }
                                        if(jData.has("set_gender"))
                                            membersClassObj.setSet_gender(jData.getString("set_gender"));
                                        if(jData.has("who_can_see_me_minage"))
                                            membersClassObj.setWho_can_see_me_minage(jData.getString("who_can_see_me_minage"));
                                        if(jData.has("who_can_see_me_maxage"))
                                            membersClassObj.setWho_can_see_me_maxage(jData.getString("who_can_see_me_maxage"));
                                        if(jData.has("ulocation"))
                                            membersClassObj.setUlocation(jData.getString("ulocation"));
                                        if(jData.has("fname"))
                                            membersClassObj.setFname(jData.getString("fname"));
                                        if(jData.has("age"))
                                            membersClassObj.setAge(jData.getString("age"));
                                        if(jData.has("lattitude"))
                                            membersClassObj.setLattitude(jData.getString("lattitude"));
                                        if(jData.has("longitude"))
                                            membersClassObj.setLongitude(jData.getString("longitude"));

                                        // A non-array about_me_value throws and drops the page; an
                                        // empty array leaves the interest list unset.
                                        if(jData.has("about_me_value")) {
                                            if(jData.getString("about_me_value")!=null) {
                                                JSONArray jsArray = jData.getJSONArray("about_me_value");
                                                if (jsArray.length() > 0) {
                                                    membersClassObj.setInterestList(RelationVO.listOf(jsArray));
                                                }
                                            }
                                        }
                                        myGroupModelListTemp.add(membersClassObj);
                                    }

                                    // Appended without notify, so the rows appear on the next tap.
                                    // tvMore is not made visible here because it is already
                                    // visible while isWithout is true.
                                    groupmemberwithoutModelList.addAll(myGroupModelListTemp);
                                }
                            } catch (JSONException ex) {
                                // Only logged; the rows parsed so far are dropped together with
                                // the temporary list.
                                DebugLog.logE(ex);
                            }


                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network failures are only logged.
                    Log.e("Error.Response", String.valueOf(error.getLocalizedMessage()));
                }
            }
            ) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", user_id);
                    params.put("group_id", grp_id);
                    // Uses pageindexWithout, which the touch handler incremented before this
                    // request.
                    params.put("page_index", "" + pageindexWithout);

                    return params;
                }
            };

            appli.getInstance().addToRequestQueue(postRequest);
            // Same retry policy as the other tasks, applied after queueing.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

    }

    /**
     * Page-0 matched fetch, run once from initUI. It decides whether the matched grid is used,
     * creates adapter for it, and schedules the first prefetch. It does not touch isFirstLoading.
     */
    private class GetGroupMemberMatchAsync0index extends AsyncTask<String, String, String> {
        String user_id = "";
        String grp_id = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Read here, before doInBackground, because getParams runs later and uses these
            // copies.
            user_id = pre.getString("id", "");
            grp_id = preG.getString("GROUPID", "");
        }

        @Override
        protected String doInBackground(String... strings) {

            StringRequest postRequest = new StringRequest(Request.Method.POST, "https://api.example/web-services/group_member_listing_with_matching.php",
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String strresponse) {
                            Log.e("Responsedata--", strresponse);
                            Log.e("group member .php : ", "" + strresponse);
                            try {

                                // drop a UTF-8 byte order mark read as three Latin-1 chars
                                if (strresponse.startsWith("\u00ef\u00bb\u00bf")) {
                                    strresponse = strresponse.substring(3);
                                }
                                // The body must be a JSON object holding a "result" array,
                                // otherwise the catch only logs and progressGrp1 stays visible.
                                JSONObject job = new JSONObject(strresponse);
                                JSONArray jsonArray = job.getJSONArray("result");

                                // With no matching members, the progress indicator and the matched
                                // header are hidden and the non-matching list is loaded instead;
                                // adapter is never created in this case.
                                if (jsonArray.length() == 0) {
                                    progressGrp1.setVisibility(View.GONE);
                                    tvwith.setVisibility(View.GONE);
                                    getSubscribationDetailsFromServerWithoutMatch0index();
                                } else {
                                    // Temporary list, so a record that fails to parse leaves the
                                    // shared list empty and the grid hidden.
                                    List<MembersData> myGroupModelListTemp = new ArrayList<MembersData>();
                                for (int ictr = 0; ictr < jsonArray.length(); ictr++) {
                                    JSONObject jData = jsonArray.getJSONObject(ictr);
                                    MembersData membersClassObj = new MembersData();
                                    // fname, image and userid are required here too; a missing key
                                    // throws and the catch logs it.
                                    membersClassObj.setName(jData.getString("fname"));
                                    membersClassObj.setImage(jData.getString("image"));
                                    membersClassObj.setUserid(jData.getString("userid"));
                                    if (jData.has("can_open_profile")) {
                                        membersClassObj.setCan_open_profile(jData.getString("can_open_profile"));
                                    }
                                    else
                                    {
                                        membersClassObj.setCan_open_profile("0");
                                    }

                                    if(jData.has("gender"))
                                    {
                                        membersClassObj.setGender(jData.getString("gender"));
                                    }
                                    if(jData.has("set_gender"))
                                        membersClassObj.setSet_gender(jData.getString("set_gender"));
                                    if(jData.has("who_can_see_me_minage"))
                                        membersClassObj.setWho_can_see_me_minage(jData.getString("who_can_see_me_minage"));
                                    if(jData.has("who_can_see_me_maxage"))
                                        membersClassObj.setWho_can_see_me_maxage(jData.getString("who_can_see_me_maxage"));
                                    if(jData.has("ulocation"))
                                        membersClassObj.setUlocation(jData.getString("ulocation"));
                                    if(jData.has("fname"))
                                        membersClassObj.setFname(jData.getString("fname"));
                                    if(jData.has("age"))
                                        membersClassObj.setAge(jData.getString("age"));
                                    if(jData.has("lattitude"))
                                        membersClassObj.setLattitude(jData.getString("lattitude"));
                                    if(jData.has("longitude"))
                                        membersClassObj.setLongitude(jData.getString("longitude"));

                                    // A non-array about_me_value throws and discards the whole
                                    // first page.
                                    if(jData.has("about_me_value")) {
                                        if(jData.getString("about_me_value")!=null) {
                                            JSONArray jsArray = jData.getJSONArray("about_me_value");
                                            if (jsArray.length() > 0) {
                                                membersClassObj.setInterestList(RelationVO.listOf(jsArray));
                                            }
                                        }
                                    }
                                    myGroupModelListTemp.add(membersClassObj);
                                }

                                    // The header, grid and load-more are shown only when page 0
                                    // has at least one row.
                                    tvMore.setVisibility(View.VISIBLE);
                                    progressGrp1.setVisibility(View.GONE);
                                    tvwith.setVisibility(View.VISIBLE);
                                    listRV.setVisibility(View.VISIBLE);
                                    // The rows are copied into the shared list before the adapter
                                    // is created, so the new adapter shows page 0 without a notify
                                    // call.
                                    for (int i = 0; i < myGroupModelListTemp.size(); i++) {
                                        Log.e("check---", "" + myGroupModelListTemp.get(i));
                                        groupmemberModelList.add(myGroupModelListTemp.get(i));

                                    }

                               // adapter is built once, over groupmemberModelList; later pages
                               // reuse it and only call notifyDataSetChanged.
                               zzahn.runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       adapter = new MembersAdapter(baseActivity, groupmemberModelList);
                                       listRV.setAdapter(adapter);
                                   }
                               });
                                    // After one second, page pageindexwith (1 at this point) is
                                    // prefetched into the list; the rows appear when load-more is
                                    // tapped.
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            getSubscribationDetailsFromServer();
                                        }
                                    }, 1000);

                                }
                            } catch (JSONException ex) {
                                DebugLog.logE(ex);
                            }


                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Error.Response", String.valueOf(error.getLocalizedMessage()));
                }
            }
            ) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", user_id);
                    params.put("group_id", grp_id);
                    // Always requests page "0"; the paged tasks continue from pageindexwith.
                    params.put("page_index", "0");

                    return params;
                }
            };

            appli.getInstance().addToRequestQueue(postRequest);
            // Same retry policy as the other tasks.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

    }
    /**
     * Page-0 non-matching fetch, started when a matched page comes back empty. It fills the
     * non-matching grid, switches load-more over to it, and schedules its first prefetch.
     */
    private class GetGroupMemberWithoutMatchAsyncoindex extends AsyncTask<String, String, String> {
        String user_id = "";
        String grp_id = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Ids are read before doInBackground, as in the other tasks.
            user_id = pre.getString("id", "");
            grp_id = preG.getString("GROUPID", "");
        }

        @Override
        protected String doInBackground(String... strings) {

            StringRequest postRequest = new StringRequest(Request.Method.POST, "https://api.example/web-services/group_member_listing_without_matching.php",
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String strresponse) {
                           Log.e("Responsedata--", strresponse);
                          Log.e("group without membe: ", "" + strresponse);
                            try {

                                // drop a UTF-8 byte order mark read as three Latin-1 chars
                                if (strresponse.startsWith("\u00ef\u00bb\u00bf")) {
                                    strresponse = strresponse.substring(3);
                                }
                                JSONObject job = new JSONObject(strresponse);
                                // A missing "result" array is logged and leaves the non-matching
                                // views as they are.
                                JSONArray jsonArray = job.getJSONArray("result");

                                // no non-matching members: the without-match header, grid,
                                // load-more and its loader all hide
                                if (jsonArray.length() == 0) {

                                    tvMore.setVisibility(View.GONE);
                                    listLoader.setVisibility(View.GONE);
                                    tvwithout.setVisibility(View.GONE);
                                    listRVWithotMatch.setVisibility(View.GONE);
                                } else {
                                // Unlike the other parsers, rows are added straight into the
                                // shared list, so rows parsed before a failing record stay in it.
                                for (int ictr = 0; ictr < jsonArray.length(); ictr++) {
                                    JSONObject jData = jsonArray.getJSONObject(ictr);
                                    MembersData membersClassObj = new MembersData();
                                    // A missing fname, image or userid throws here and stops the
                                    // loop at that record.
                                    membersClassObj.setName(jData.getString("fname"));
                                    membersClassObj.setImage(jData.getString("image"));
                                    membersClassObj.setUserid(jData.getString("userid"));
                                    if (jData.has("can_open_profile")) {
                                        membersClassObj.setCan_open_profile(jData.getString("can_open_profile"));
                                    }
                                    else
                                    {
                                        membersClassObj.setCan_open_profile("0");
                                    }

                                    if(jData.has("gender"))
                                    {
                                        membersClassObj.setGender(jData.getString("gender"));
                                    }
                                    if(jData.has("set_gender"))
                                        membersClassObj.setSet_gender(jData.getString("set_gender"));
                                    if(jData.has("who_can_see_me_minage"))
                                        membersClassObj.setWho_can_see_me_minage(jData.getString("who_can_see_me_minage"));
                                    if(jData.has("who_can_see_me_maxage"))
                                        membersClassObj.setWho_can_see_me_maxage(jData.getString("who_can_see_me_maxage"));
                                    if(jData.has("ulocation"))
                                        membersClassObj.setUlocation(jData.getString("ulocation"));
                                    if(jData.has("fname"))
                                        membersClassObj.setFname(jData.getString("fname"));
                                    if(jData.has("age"))
                                        membersClassObj.setAge(jData.getString("age"));
                                    if(jData.has("lattitude"))
                                        membersClassObj.setLattitude(jData.getString("lattitude"));
                                    if(jData.has("longitude"))
                                        membersClassObj.setLongitude(jData.getString("longitude"));

                                    // A non-array about_me_value throws; earlier records of this
                                    // page are already in the list.
                                    if(jData.has("about_me_value")) {
                                        if(jData.getString("about_me_value")!=null) {
                                            JSONArray jsArray = jData.getJSONArray("about_me_value");
                                            if (jsArray.length() > 0) {
                                                membersClassObj.setInterestList(RelationVO.listOf(jsArray));
                                            }
                                        }
                                    }
                                    groupmemberwithoutModelList.add(membersClassObj);
                                }

                                    // The visibility and adapter changes run only when the page
                                    // had rows.
                                    zzahn.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Set before the adapter exists; from here on, taps
                                            // page the non-matching list.
                                            isWithout = true;
                                            tvMore.setVisibility(View.VISIBLE);
                                            tvwithout.setVisibility(View.VISIBLE);
                                            listRVWithotMatch.setVisibility(View.VISIBLE);

                                            // Creates adapter1 over the list that already holds
                                            // page 0, so the rows show at once.
                                            setAdapterWithouMatch();
                                        }
                                    });

                                    // After one second, page pageindexWithout (1 at this point) is
                                    // prefetched into the list for the next tap.
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            getSubscribationDetailsFromServerWithoutMatch();
                                        }
                                    }, 1000);
                                }
                            } catch (JSONException ex) {
                                DebugLog.logE(ex);
                            }


                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors are only logged; the non-matching views keep their current state.
                    Log.e("Error.Response", String.valueOf(error.getLocalizedMessage()));
                }
            }
            ) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", user_id);
                    params.put("group_id", grp_id);
                    // Always page "0"; the paged task continues from pageindexWithout.
                    params.put("page_index", "0");

                    return params;
                }
            };

            appli.getInstance().addToRequestQueue(postRequest);
            // Same retry policy as the other tasks, set after queueing.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

    }


    /**
     * Only calls the base class implementation; the tasks and posted runnables started above are
     * not referenced here.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
    }
}
