/*
 * Shows the app's groups in a RecyclerView and lets the user join, leave, invite friends to or
 * open a group. The first time the list loads, it is fetched from the server by a Volley request
 * that an AsyncTask only queues. The result is cached as Gson JSON in SharedPreferences, and the
 * "isGroupSaved" flag in the "grpclick" preferences is set, so later views load the cache instead.
 * The static appli.groupModelList is shared by the fragment, its current adapter and the join and
 * leave helpers, which rebuild that list in place with one group's is_member value flipped. They
 * then post the change, and when the post returns the whole list is fetched again and the adapter
 * is rebuilt.
 */
package app.date.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.BaseFragment;
import app.CommonClass;
import app.FormEncodingBuilder;
import app.OwnerDataVO;
import app.date.BaseActivity;
import app.date.CommonUtilities;
import app.date.ConstVal;
import com.cunoraz.gifview.library.GifView;
import app.date.FeedPage;
import app.date.R;
import app.date.adaptor.plans;
import app.date.appli;
import app.model.GroupModel;
import app.utils.DebugLog;
import app.utils.OnSuperlikeListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import io.paperdb.Paper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for the group tab of a FeedPage host; its lifecycle methods cast the host activity to
 * FeedPage, so attaching it to any other activity fails with a ClassCastException.
 */
public class GroupFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance; it is set again in onAttach, onCreate,
     * onCreateView and findViews, so it ends up pointing at the activity that attached most
     * recently.
     */
    private static FeedPage mFeedPage;
    View view;
    RecyclerView GroupRecycler;
    TextView newGroup, AllGroup, myGroup;
    private Handler mHandler;
    private Activity mActivity;
    private SwipeRefreshLayout swifeRefreshBuzz;
    protected ListView list;
    protected ArrayList<plans> arr;
    LinearLayout progressGrpLL;
    /**
     * isSlowNet starts true and is set to false once a group list has been loaded, either from the
     * cache or from the server response.
     */
    boolean isSlowNet = true, isLoadFirst = false;
    int PageIndex = 0;

    /**
     * Replaced with a new adapter each time the list is loaded. Because GroupAdapter is an inner
     * class, its join and leave helpers notify this field, which means the fragment's current
     * adapter, not necessarily the adapter whose button was pressed.
     */
    GroupFragment.GroupAdapter groupAdapter;

    private BroadcastReceiver mBuzzCounterBroadcast;

    /**
     * onAttach runs before onCreate and onCreateView, so mActivity and mFeedPage are set before
     * hideSoftKeyboard reads mFeedPage. The Handler is created on the calling thread, which for
     * lifecycle callbacks is the main thread.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        mHandler = new Handler();
        mFeedPage = (FeedPage) getActivity();
    }

    /**
     * Inflates the layout and adjusts the shared FeedPage header and bottom toolbar. findViews
     * then binds the tabs and starts loading the list, from the cache or from the server.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.group_fragment, container, false);
        // Needs mFeedPage, which onAttach has already set; without a focused view it does nothing.
        hideSoftKeyboard();
        mFeedPage = (FeedPage) getActivity();
        initBottomToolbar(view);
        findViews(view);
        // The toolbar views used here are not declared in this class. The group screen hides the
        // swipe buttons and shows the date-feed button instead.
        imageviewBTOpenDatefeed.refreshDrawableState();
        linearBTswipeButtons.setVisibility(View.GONE);
        imageviewBTOpenDatefeed.setVisibility(View.VISIBLE);
        // groupTV is a static view on FeedPage, and colouring it marks the group tab as the
        // selected one in the host's header.
        FeedPage.groupTV.setTextColor(getResources().getColor(R.color.choice_selected));

        // The listener passes this fragment's root view to showSite, so the popup is anchored to
        // the group screen.
        FeedPage.wwwTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSite(view);
            }
        });
        // The share popup appears only when appli.totalCount is exactly 2; any other count, higher
        // or lower, skips it.
        if (appli.totalCount == 2) {
            showSharePopup(view);
        }
        return view;

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Binds the three header tabs and the list, wires their listeners and sets their labels, then
     * fills the list. Any exception along the way is caught and printed, which leaves every later
     * step in this method undone.
     */
    public void findViews(View view) {
        try {
            mFeedPage = (FeedPage) getActivity();
            GroupRecycler = (RecyclerView) view.findViewById(R.id.GroupRecycler);
            newGroup = (TextView) view.findViewById(R.id.newGroup);
            AllGroup = (TextView) view.findViewById(R.id.AllGroup);
            myGroup = (TextView) view.findViewById(R.id.myGroup);
            // The "All" tab starts out highlighted and the other two tabs grey. baseActivity is
            // not declared in this class.
            AllGroup.setTextColor(getResources().getColor(R.color.choice_selected));
            myGroup.setTextColor(baseActivity.getResources().getColor(R.color.dark_grey));
            newGroup.setTextColor(baseActivity.getResources().getColor(R.color.dark_grey));
            swifeRefreshBuzz = (SwipeRefreshLayout) view.findViewById(R.id.swifeRefreshBuzz);
            // This tab recolours itself as selected before handing over to FeedPage. Unlike the
            // other two tabs it does not set FeedPage.isOwn, so the previous value stays.
            newGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AllGroup.setTextColor(getResources().getColor(R.color.dark_grey));
                    myGroup.setTextColor(baseActivity.getResources().getColor(R.color.dark_grey));
                    newGroup.setTextColor(baseActivity.getResources().getColor(R.color.choice_selected));
                    mFeedPage.openNewGrp();
                }
            });

            AllGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // FeedPage.isOwn is a static flag: 0 is set before opening all groups and 1
                    // before opening the user's own groups.
                    FeedPage.isOwn = 0;
                    mFeedPage.openAllGrp();
                }
            });

            myGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FeedPage.isOwn = 1;
                    mFeedPage.openMyGrp();
                }
            });

            // Labels come from CommonUtilities.isHebrew(); only the Hebrew "new group" label also
            // depends on whether the app user is male.
            if (CommonUtilities.isHebrew()) {
                AllGroup.setText("כל הקבוצות");
                myGroup.setText("הקבוצות שלי");
                if (CommonUtilities.isAppUserMale(mFeedPage)) {
                    newGroup.setText("בוא נפתח");
                } else {
                    newGroup.setText("בואי נפתח");
                }
            } else {
                AllGroup.setText("All");
                myGroup.setText("My Groups");
                newGroup.setText("Lets open");
            }

            // Pull-to-refresh only stops the spinner; it does not reload the group list.
            swifeRefreshBuzz.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (swifeRefreshBuzz.isRefreshing()) {
                        swifeRefreshBuzz.setRefreshing(false);
                    }
                }
            });
            progressGrpLL = (LinearLayout) view.findViewById(R.id.progressGrpLL);

            // isGroupSaved becomes true after the first server load succeeds. From then on this
            // method always reads the cached list, and the server is queried again only when a
            // join or leave request returns.
            boolean isGroupSaved = getActivity().getApplicationContext().getSharedPreferences("grpclick", 0).getBoolean("isGroupSaved", false);
            if (!isGroupSaved) {
                getSubscribationDetailsFromServer();
            } else {
                isSlowNet=false;

                // The empty list is replaced straight away; loadSharedPreferencesLogList returns
                // an empty list itself when nothing has been cached yet.
                appli.groupModelList = new ArrayList<>();

                appli.groupModelList = loadSharedPreferencesLogList(baseActivity);

                progressGrpLL.setVisibility(View.GONE);
                GroupRecycler.setVisibility(View.VISIBLE);
                // The adapter is given the very list object held in appli.groupModelList. That is
                // why the join and leave helpers, which clear and refill that list in place, show
                // up in this adapter after notifyDataSetChanged.
                GroupRecycler.setLayoutManager(new LinearLayoutManager(baseActivity));
                groupAdapter = new GroupFragment.GroupAdapter(baseActivity, mFeedPage, appli.groupModelList);
                GroupRecycler.setAdapter(groupAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * getActivity() is already set here because onAttach runs before onCreate. saveSettingsGender
     * is called with two null values each time the fragment is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFeedPage = (FeedPage) getActivity();
        CommonUtilities.saveSettingsGender(mFeedPage, null, null);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * GetUserGroupAsync only queues a Volley request, so the list and views are updated later in
     * the Volley callbacks on the main thread, not in the task's onPostExecute.
     */
    private void getSubscribationDetailsFromServer() {
        GetUserGroupAsync mGetUserInfoAsync = new GetUserGroupAsync();
        mGetUserInfoAsync.execute();
    }

    /**
     * Assumes the host is also a BaseActivity that has a support action bar, and shows that bar
     * every time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity) getActivity()).getSupportActionBar().show();
    }

    /**
     * Uses the window token of whichever view has focus in the host. When nothing has focus the
     * keyboard is left as it is.
     */
    public void hideSoftKeyboard() {
        if (mFeedPage.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) mFeedPage.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(mFeedPage.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Reads the list that saveSharedPreferencesLogList wrote under key "myJson" in the
     * "GroupModel" preferences. An empty string means nothing is cached and gives an empty list.
     * Otherwise Gson rebuilds the list using a TypeToken, because the element type of a generic
     * List is not available at runtime.
     */
    public static ArrayList<GroupModel> loadSharedPreferencesLogList(Context context) {
        ArrayList<GroupModel> callLog = new ArrayList<GroupModel>();
        SharedPreferences mPrefs = context.getSharedPreferences("GroupModel", 0);
        Gson gson = new Gson();

        String json = mPrefs.getString("myJson", "");
        if (json.isEmpty()) {
            callLog = new ArrayList<GroupModel>();
        } else {
            Type type = new TypeToken<List<GroupModel>>() {
            }.getType();
            callLog = gson.fromJson(json, type);
        }
        return callLog;
    }

    /**
     * Writes the whole list as one JSON string under the same file and key that
     * loadSharedPreferencesLogList reads. commit() writes synchronously, so the cache is on disk
     * when this returns.
     */
    public static void saveSharedPreferencesLogList(Context context, ArrayList<GroupModel> callLog) {
        SharedPreferences mPrefs = context.getSharedPreferences("GroupModel", 0);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(callLog);
        prefsEditor.putString("myJson", json);
        prefsEditor.commit();
    }

    /**
     * RecyclerView adapter for group rows. It binds names, story counts and images, and handles
     * join, leave, invite and open-detail clicks. Its helpers rewrite the shared
     * appli.groupModelList, so the list it displays must be that same object for changes to show.
     */
    public class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Replaced in the constructor by the caller's list; both callers in this class pass
         * appli.groupModelList.
         */
        private List<GroupModel> groupModelsList = new ArrayList<>();
        private BaseActivity context;
        private OwnerDataVO mOwnerDataVO;
        private FeedPage mFeedPage;
        /**
         * True when the host's configuration lays text out right-to-left; it is read once, when
         * the adapter is built.
         */
        private final boolean isRTL;
        private static final int CUSTOM_CAMERA_CODE = 4545;
        GroupModel groupModel;
        String GrpID;
        TextView JointGrp;

        OnSuperlikeListener mOnSuperlikeListener;

        /**
         * Reads "owner_details" from Paper twice; the second read, which has a null default,
         * decides what mOwnerDataVO finally holds.
         */
        public GroupAdapter(BaseActivity context, FeedPage mFeedPage, List<GroupModel> groupModelsList) {
            this.context = context;
            this.mOwnerDataVO = Paper.book().read("owner_details");
            this.mFeedPage = mFeedPage;
            Configuration config = mFeedPage.getResources().getConfiguration();
            this.isRTL = config.getLayoutDirection() == android.util.LayoutDirection.RTL;
            mOwnerDataVO = Paper.book().read("owner_details", null);
            this.groupModelsList = groupModelsList;

        }

        /**
         * Every row uses the same layout and holder type, so the view-type argument is not used
         * here.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.group_list, viewGroup, false);
            return new ViewHolderData(view);
        }

        /**
         * Sets the labels, story line, images and click listeners for one row. The listeners
         * capture the position from this bind, so a click acts on the group that was at that
         * position when the row was bound.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            final ViewHolderData mViewHolder = (ViewHolderData) viewHolder;

            if (CommonUtilities.isHebrew()) {
                mViewHolder.inviteBT.setText("שיתוף חברים");
                mViewHolder.joinBT.setText("הצטרפות");
            } else {
                mViewHolder.inviteBT.setText("Invite Friends");
                mViewHolder.joinBT.setText("Join Group");
            }

            // is_member "1" means the user is a member and gives the Leave label; any other value
            // gives the Join label. The join click handler chooses between join and leave by
            // comparing this label's text, so the strings here must match the ones it checks.
            if (groupModelsList.get(position).getIsMember().equalsIgnoreCase("1")) {
                if (CommonUtilities.isHebrew()) {
                    mViewHolder.joinBT.setText("יציאה");
                } else {
                    mViewHolder.joinBT.setText("Leave");
                }
            } else {
                if (CommonUtilities.isHebrew()) {
                    mViewHolder.joinBT.setText("הצטרפות");
                } else {
                    mViewHolder.joinBT.setText("Join Group");
                }
            }

            mViewHolder.txtviewGrpName.setText(groupModelsList.get(position).getName());
            if (CommonUtilities.isHebrew()) {
                // An empty first-story image stands for a group without stories. Otherwise the
                // count shown is getMember(), which the list parsing fills from
                // Latest_Stories_Total_Count; for example, a value of "5" shows as "5 Stories ".
                if(groupModelsList.get(position).getGrpstoryfirstimg().equalsIgnoreCase("")){
                    mViewHolder.txtviewTotalstory.setText("עדיין אין סטוריז ");
                }
                else {
                    mViewHolder.txtviewTotalstory.setText(groupModelsList.get(position).getMember() + " סטוריז ");
                }
            } else {
                if(groupModelsList.get(position).getGrpstoryfirstimg().equalsIgnoreCase("")){
                    mViewHolder.txtviewTotalstory.setText("No stories yet");
                }
                else {
                    mViewHolder.txtviewTotalstory.setText(groupModelsList.get(position).getMember() + " Stories ");
                }
            }


            // Picasso shows the placeholder until the group image arrives.
            String imageURL = groupModelsList.get(position).getImage();
            Picasso.with(context)
                    .load(imageURL)
                    .placeholder(R.drawable.place_holder_main)
                    .into(mViewHolder.imgviewRawProfile);

            // Both branches set the no-story layout's visibility, so a reused row does not keep
            // the state of the group it showed before.
            if(groupModelsList.get(position).getGrpstoryfirstimg().equalsIgnoreCase("")){
                mViewHolder.nostorylayout.setVisibility(View.VISIBLE);
            }
            else {
                mViewHolder.nostorylayout.setVisibility(View.GONE);
                Picasso.with(context)
                        .load(groupModelsList.get(position).getGrpstoryfirstimg())
                        .placeholder(R.drawable.place_holder_main)
                        .into(mViewHolder.imgviewRawProfile1);
            }

            // Handles both join and leave on one button; the branch is chosen by the button's
            // current text, not by the model's is_member.
            mViewHolder.joinBT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View views) {

                    Log.e("join---", mViewHolder.joinBT.getText().toString());
                    // GrpID and JointGrp are shared by every row. Each join or leave task copies
                    // them when it is created, so it acts on the row that started it.
                    GrpID = groupModelsList.get(position).getId();
                    JointGrp = mViewHolder.joinBT;
                    // Either the English or the Hebrew join label leads to the join path; any
                    // other label, such as Leave, leads to the leave confirmation.
                    if (mViewHolder.joinBT.getText().toString().equalsIgnoreCase("Join Group")
                            || mViewHolder.joinBT.getText().toString().equalsIgnoreCase("הצטרפות")) {
                        // Subscribed users join with no limit check, and the success dialog
                        // appears before the server has answered.
                        if (CommonUtilities.isSubscribed(mFeedPage)) {
                            // The local list is marked as joined before the server call. If the
                            // device is offline, JoinYourGroup sends nothing and sets the change
                            // back.
                            itemListToJsonConvertJoinGrop(appli.groupModelList, GrpID);
                            android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(mFeedPage);
                            if (CommonUtilities.isHebrew()) {
                                alertDialog.setMessage("יש! הצטרפת לקבוצה.");
                            } else {
                                alertDialog.setMessage("Great. You joined!");
                            }
                            alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            alertDialog.show();

                            JoinYourGroup();
                        } else {
                            // Unsubscribed users may join only while they belong to fewer groups
                            // than the "group_restrict_no" value stored in the "ForMemberShip"
                            // preferences.
                            SharedPreferences pref = mFeedPage.getApplicationContext().getSharedPreferences("ForMemberShip", 0); // 0 - for private mode

                            // collect the groups the user already belongs to, to check the free-group limit
                            JSONArray jArray = new JSONArray();
                            // Only groups with is_member "1" are added, and only the length of the
                            // array is used later. For example, with 2 joined groups and a stored
                            // limit of "3", 2 < 3 lets the join go ahead; with a limit of "2" the
                            // join is refused.
                            for (int i = 0; i < appli.groupModelList.size(); i++) {
                                JSONObject jGroup = new JSONObject();
                                if (appli.groupModelList.get(i).getIsMember().equalsIgnoreCase("1")) {
                                    try {
                                        jGroup.put("id", appli.groupModelList.get(i).getId());
                                        jGroup.put("group_name", appli.groupModelList.get(i).getName());
                                        jGroup.put("group_image", appli.groupModelList.get(i).getImage());
                                        jGroup.put("group_total_members", appli.groupModelList.get(i).getMember());
                                        jGroup.put("is_member", appli.groupModelList.get(i).getIsMember());
                                        jGroup.put("age", appli.groupModelList.get(i).getAge());
                                        jGroup.put("group_description", appli.groupModelList.get(i).getDesc());
                                        jGroup.put("group_gender", appli.groupModelList.get(i).getGender());
                                        jGroup.put("distance", appli.groupModelList.get(i).getDistance());
                                        jGroup.put("city", appli.groupModelList.get(i).getCity());


                                        jArray.put(jGroup);
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }

                                }
                            }

                            Log.e("is_sub--1---", jArray.length() + "");

                            Log.e("is_sub--2---", pref.getString("group_restrict_no", "") + "");

                            // If no limit has been stored it counts as "0", and since no count is
                            // below zero, every unsubscribed join is refused until a limit is
                            // saved.
                            if ((CommonUtilities.isSubscribed(mFeedPage))
                                    || jArray.length() < Integer.parseInt(pref.getString("group_restrict_no", "0"))) {
                                itemListToJsonConvertJoinGrop(appli.groupModelList, GrpID);
                                android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(mFeedPage);

                                if (CommonUtilities.isHebrew()) {
                                    alertDialog.setMessage("יש! הצטרפת לקבוצה.");
                                } else {
                                    alertDialog.setMessage("Great. You joined!");
                                }
                                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                alertDialog.show();

                                JoinYourGroup();
                            } else {
                                // When the free limit is reached, showSlPopupNew is shown and an
                                // alert dialog is shown over it; nothing is joined and the list is
                                // left unchanged.
                                showSlPopupNew(view);

                                android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(mFeedPage);

                                if (CommonUtilities.isHebrew()) {
                                    alertDialog.setMessage("נצלת את כל הקבוצות החינמיות שלך!");
                                } else {
                                    alertDialog.setMessage("You have joined all of your free groups!");
                                }
                                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                alertDialog.show();
                            }

                        }
                    } else {

                        // Leaving always asks for confirmation first. Only the positive button
                        // changes the local list and sends the request, and the Hebrew dialog is
                        // stretched to full screen width.
                        if (CommonUtilities.isHebrew()) {
                            AlertDialog.Builder adb = new AlertDialog.Builder(context);
                            adb.setTitle("לצאת מהקבוצה");
                            adb.setMessage("רוצה לצאת מהקבוצה הזו?");
                            adb.setPositiveButton("לצאת מהקבוצה", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    itemListToJsonConvertLeaveGrop(appli.groupModelList, GrpID);
                                    LeaveYourGroup();
                                }
                            });
                            adb.setNegativeButton("לא לצאת מהקבוצה", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            adb.show().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                        else {
                            AlertDialog.Builder adb = new AlertDialog.Builder(context);
                            adb.setTitle("Leave Group");
                            adb.setMessage("Do you want to leave this group?");
                            adb.setPositiveButton("Leave Group", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    itemListToJsonConvertLeaveGrop(appli.groupModelList, GrpID);
                                    LeaveYourGroup();
                                }
                            });
                            adb.setNegativeButton("Stay in group", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            adb.show();
                        }

                    }
                }
            });
            // Shares a text that includes this row's group name through
            // CommonUtilities.shareContent; the membership state plays no part.
            mViewHolder.inviteBT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("invite---", "click");
                    if (CommonUtilities.isHebrew()){
                        CommonUtilities.shareContent(context,"\n" + "הי, חשבתי שהקבוצה הזו תעניין אותך , באפליקציית"+"Sparkly: "+groupModelsList.get(position).getName()+"\n" +"להורדה: http://get.example/app");
                    }
                    else {
                        CommonUtilities.shareContent(context,"Hi, I think you should join this group on Sparkly: "+groupModelsList.get(position).getName()+" Download app here: http://get.example/app");
                    }

                }
            });

            // Opening a group stores its id, an opened flag and its details in separate preference
            // files, which GroupDetailFragment can read. apply() updates the in-memory preferences
            // at once, so they are available before the fragment is shown, even though the disk
            // write happens later.
            mViewHolder.rl_buzz_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences press = context.getApplicationContext().getSharedPreferences("GROUPID", 0);
                    SharedPreferences.Editor e2 = press.edit();
                    e2.putString("GROUPID", groupModelsList.get(position).getId());

                    e2.apply();

                    SharedPreferences grpclick = context.getApplicationContext().getSharedPreferences("grpclick", 0);
                    SharedPreferences.Editor e2grpclick = grpclick.edit();
                    // Stored as the string "true" under key "grpclick"; it sits in the same file
                    // as the boolean "isGroupSaved" but under a different key.
                    e2grpclick.putString("grpclick", "true");
                    e2grpclick.apply();

                    SharedPreferences pressname = context.getApplicationContext().getSharedPreferences("GROUPNAME", 0);
                    SharedPreferences.Editor e3 = pressname.edit();
                    e3.putString("Grpname", groupModelsList.get(position).getName());
                    e3.putString("GrpMember", groupModelsList.get(position).getMember());
                    e3.putString("GrpCity", groupModelsList.get(position).getCity());
                    e3.putString("GrpDesc", groupModelsList.get(position).getDesc());
                    e3.putString("GrpDistance", groupModelsList.get(position).getDistance());
                    e3.putString("GrpImage", groupModelsList.get(position).getImage());
                    e3.putString("IsMEMBER", groupModelsList.get(position).getIsMember());
                    e3.apply();
                    // The detail screen replaces the content of R.id.flmain and is added to the
                    // back stack, so pressing back returns to this list.
                    Fragment fragment = new GroupDetailFragment();
                    context.getSupportFragmentManager().beginTransaction().replace(R.id.flmain, fragment).addToBackStack(null).commit();

                }
            });
        }

        /**
         * Skips null or blank paths. Other paths go through ConstVal.getImageCorrectPath, and any
         * error Glide raises while starting the load is logged rather than thrown.
         */
        private void setImageInUrl(String imagepath, ImageView imageView) {
            if (imagepath != null && !imagepath.trim().equalsIgnoreCase("")) {
                String newPath = ConstVal.getImageCorrectPath(imagepath);
                try {
                    Glide.with(context).load(newPath).placeholder(R.drawable.place_holder_main).into(imageView);
                } catch (Exception ex) {
                    DebugLog.logE(ex);
                }
            }
        }


        /**
         * Marks the group whose id equals GrpID, ignoring case, as joined ("1") and copies every
         * other group unchanged. The list is copied into a JSONArray first because the caller
         * passes appli.groupModelList itself, which is then cleared and rebuilt from that copy.
         * For example, with ids "4" and "9" and GrpID "9", only the second group changes to
         * is_member "1". The rebuilt list is not written to the preferences cache.
         */
        public void itemListToJsonConvertJoinGrop(List<GroupModel> list, String GrpID) {
            try {
                JSONArray jArray = new JSONArray();

                for (int i = 0; i < list.size(); i++) {

                    JSONObject jGroup = new JSONObject();
                    // An id that matches no group makes no change, and every row is copied as it
                    // is.
                    if (GrpID.equalsIgnoreCase(list.get(i).getId())) {

                        jGroup.put("id", list.get(i).getId());
                        jGroup.put("group_name", list.get(i).getName());
                        jGroup.put("group_image", list.get(i).getImage());
                        jGroup.put("Latest_Stories_Total_Count", list.get(i).getMember());
                        jGroup.put("story_image", list.get(i).getGrpstoryfirstimg());
                        jGroup.put("is_member", "1");
                        jGroup.put("age", list.get(i).getAge());
                        jGroup.put("group_description", list.get(i).getDesc());
                        jGroup.put("group_gender", list.get(i).getGender());
                        jGroup.put("distance", list.get(i).getDistance());
                        jGroup.put("city", list.get(i).getCity());

                        jArray.put(jGroup);
                    } else {

                        jGroup.put("id", list.get(i).getId());
                        jGroup.put("group_name", list.get(i).getName());
                        jGroup.put("group_image", list.get(i).getImage());
                        jGroup.put("Latest_Stories_Total_Count", list.get(i).getMember());
                        jGroup.put("story_image", list.get(i).getGrpstoryfirstimg());
                        jGroup.put("is_member", list.get(i).getIsMember());
                        jGroup.put("age", list.get(i).getAge());
                        jGroup.put("group_description", list.get(i).getDesc());
                        jGroup.put("group_gender", list.get(i).getGender());
                        jGroup.put("distance", list.get(i).getDistance());
                        jGroup.put("city", list.get(i).getCity());
                        jArray.put(jGroup);


                    }
                }
                // From here on the JSON copy is the only source. org.json's put drops a key whose
                // value is null, so getString throws for that field, and the catch then leaves the
                // list holding only the groups rebuilt before it.
                appli.groupModelList.clear();
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject object = jArray.getJSONObject(i);
                    GroupModel groupModel = new GroupModel();
                    Log.e("CUSTLIST -Size-", object.getString("is_member"));
                    groupModel.setId(object.getString("id"));
                    groupModel.setName(object.getString("group_name"));
                    groupModel.setImage(object.getString("group_image"));
                    groupModel.setMember(object.getString("Latest_Stories_Total_Count"));
                    groupModel.setGrpstoryfirstimg(object.getString("story_image"));
                    groupModel.setIsMember(object.getString("is_member"));
                    groupModel.setAge(object.getString("age"));
                    groupModel.setDesc(object.getString("group_description"));
                    groupModel.setGender(object.getString("group_gender"));
                    groupModel.setDistance(object.getString("distance"));
                    groupModel.setCity(object.getString("city"));

                    appli.groupModelList.add(groupModel);

                }
                // Notifies the fragment's current adapter, which is this one as long as the list
                // has not been reloaded in the meantime.
                groupAdapter.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Mirrors the join helper but sets is_member to "0" for the group matching GrpID. It is
         * used both to leave a group and to undo a join when the device is offline.
         */
        public void itemListToJsonConvertLeaveGrop(List<GroupModel> list, String GrpID) {
            try {
                JSONArray jArray = new JSONArray();

                for (int i = 0; i < list.size(); i++) {

                    JSONObject jGroup = new JSONObject();
                    if (GrpID.equalsIgnoreCase(list.get(i).getId())) {
                        Log.e("leave-grp-1-", list.get(i).getGrpstoryfirstimg());
                        jGroup.put("id", list.get(i).getId());
                        jGroup.put("group_name", list.get(i).getName());
                        jGroup.put("group_image", list.get(i).getImage());
                        jGroup.put("Latest_Stories_Total_Count", list.get(i).getMember());
                        jGroup.put("story_image", list.get(i).getGrpstoryfirstimg());
                        jGroup.put("is_member", "0");
                        jGroup.put("age", list.get(i).getAge());
                        jGroup.put("group_description", list.get(i).getDesc());
                        jGroup.put("group_gender", list.get(i).getGender());
                        jGroup.put("distance", list.get(i).getDistance());
                        jGroup.put("city", list.get(i).getCity());
                        jArray.put(jGroup);
                    } else {

                        jGroup.put("id", list.get(i).getId());
                        jGroup.put("group_name", list.get(i).getName());
                        jGroup.put("group_image", list.get(i).getImage());
                        jGroup.put("Latest_Stories_Total_Count", list.get(i).getMember());
                        jGroup.put("story_image", list.get(i).getGrpstoryfirstimg());
                        jGroup.put("is_member", list.get(i).getIsMember());
                        jGroup.put("age", list.get(i).getAge());
                        jGroup.put("group_description", list.get(i).getDesc());
                        jGroup.put("group_gender", list.get(i).getGender());
                        jGroup.put("distance", list.get(i).getDistance());
                        jGroup.put("city", list.get(i).getCity());
                        jArray.put(jGroup);


                    }
                }
                // Same in-place rebuild as in the join helper; the list is emptied before the
                // copies are read back from the JSON array.
                appli.groupModelList.clear();
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject object = jArray.getJSONObject(i);
                    GroupModel groupModel = new GroupModel();
                    Log.e("CUSTLIST -Size-", object.getString("is_member"));
                    groupModel.setId(object.getString("id"));
                    groupModel.setName(object.getString("group_name"));
                    groupModel.setImage(object.getString("group_image"));
                    groupModel.setMember(object.getString("Latest_Stories_Total_Count"));
                    groupModel.setGrpstoryfirstimg(object.getString("story_image"));
                    groupModel.setIsMember(object.getString("is_member"));
                    groupModel.setAge(object.getString("age"));
                    groupModel.setDesc(object.getString("group_description"));
                    groupModel.setGender(object.getString("group_gender"));
                    groupModel.setDistance(object.getString("distance"));
                    groupModel.setCity(object.getString("city"));


                    appli.groupModelList.add(groupModel);

                }
                groupAdapter.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        /**
         * Does nothing more than pass on to the network check below, which either starts the
         * request or restores the local list.
         */
        public void LeaveYourGroup() {
            getSubscribationDetailsFromServerLeave();
        }

        /**
         * Posts user_id and the GrpID copied at creation to leave_group.php, then updates the
         * button copied at creation.
         */
        private class LeaveGroupAsync extends AsyncTask<String, String, String> {

            String user_id = "";
            private final String groupId = GrpID;
            private final TextView joinButton = JointGrp;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the main thread before the request starts. An id missing from "FBLogID"
                // sends an empty user_id.
                user_id = context.getApplicationContext().getSharedPreferences("FBLogID", 0).getString("id", "");
            }

            @Override
            protected String doInBackground(String... strings) {
                // Runs on a background thread; PostConnection posts the form and returns the
                // response body as the task's result.
                CommonClass mCommonClass = new CommonClass();
                FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
                mFormEncodingBuilder.put("user_id", user_id);
                mFormEncodingBuilder.put("group_id", groupId);
                String url = "https://service.example/web-services/leave_group.php";
                String json = mCommonClass.PostConnection(url, mFormEncodingBuilder);
                return json;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                Log.e("group joint.php : ", "" + result);
                // Starts a full reload of the list before the result is parsed. That reload
                // replaces appli.groupModelList, the adapter and the cache, whatever the result
                // turns out to be.
                getSubscribationDetailsFromServer();

                try {
                    // Only error_code "0" restores the join label. A body that is not JSON or has
                    // no error_code is logged, and the label stays as it was.
                    JSONObject oUserDate = new JSONObject(result);
                    String error_code = oUserDate.getString("error_code");
                    if (error_code.equalsIgnoreCase("0")) {
                        if (CommonUtilities.isHebrew()) {
                            joinButton.setText("הצטרפות");
                        }else {
                            joinButton.setText("Join Group");
                        }
                    }
                } catch (JSONException ex) {
                    DebugLog.logE(ex);
                }
            }
        }

        private void getSubscribationDetailsFromServerLeave() {
            // When there is no network the leave request is skipped, and the local list is set
            // back to member.
            if (CommonUtilities.isNetworkConnected(context)) {
                // A new task is created on each call, because an AsyncTask can be executed only
                // once.
                LeaveGroupAsync mGetUserInfoAsync = new LeaveGroupAsync();
                mGetUserInfoAsync.execute();
            } else {
                itemListToJsonConvertJoinGrop(appli.groupModelList, GrpID);
            }
        }

        public void JoinYourGroup() {
            getSubscribationDetailsFromServerJoint();
        }

        /**
         * Posts user_id and the GrpID copied at creation to join_group.php, then updates the
         * button copied at creation.
         */
        private class JointGroupAsync extends AsyncTask<String, String, String> {

            String user_id = "";
            private final String groupId = GrpID;
            private final TextView joinButton = JointGrp;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Same user id lookup as the leave task, done on the main thread.
                user_id = context.getApplicationContext().getSharedPreferences("FBLogID", 0).getString("id", "");
            }

            @Override
            protected String doInBackground(String... strings) {
                CommonClass mCommonClass = new CommonClass();
                FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
                mFormEncodingBuilder.put("user_id", user_id);
                // Sends the group id that was copied when this task was created, so a later click
                // on another row does not change it.
                mFormEncodingBuilder.put("group_id", groupId);
                String url = "https://service.example/web-services/join_group.php";
                String json = mCommonClass.PostConnection(url, mFormEncodingBuilder);
                return json;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                Log.e("group joint.php : ", "" + result);
                // As with leaving, the whole list is fetched again and the adapter is rebuilt from
                // the server's view of membership.
                getSubscribationDetailsFromServer();

                try {
                    JSONObject oUserDate = new JSONObject(result);
                    String error_code = oUserDate.getString("error_code");
                    // On error_code "0" the saved button is changed to the Leave label, which the
                    // click handler then reads as "already a member".
                    if (error_code.equalsIgnoreCase("0")) {
                        if (CommonUtilities.isHebrew()) {
                            joinButton.setText("יציאה");
                        } else {
                            joinButton.setText("Leave");
                        }
                    }
                } catch (JSONException ex) {
                    DebugLog.logE(ex);
                }
            }
        }

        private void getSubscribationDetailsFromServerJoint() {
            // When there is no network the join request is skipped, and the local list is set back
            // to not joined.
            if (CommonUtilities.isNetworkConnected(context)) {
                // The task saves GrpID and JointGrp when it is created, that is, just before
                // execute.
                JointGroupAsync mGetUserInfoAsync = new JointGroupAsync();
                mGetUserInfoAsync.execute();
            } else {
                itemListToJsonConvertLeaveGrop(appli.groupModelList, GrpID);
            }
        }

        /**
         * Builds a two-entry dialog headed by the owner's first and last name. Choosing an entry
         * only closes the dialog, because the switch takes no action for either one.
         */
        public void JoinGroup() {
            AlertDialog.Builder builderSingle = new AlertDialog.Builder(mFeedPage);
            builderSingle.setTitle("Select");
            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(mFeedPage, android.R.layout.simple_list_item_1);
            arrayAdapter.add("Join As " + mOwnerDataVO.getFname() + " " + mOwnerDataVO.getLname());
            arrayAdapter.add("Close");
            builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            break;
                    }
                }
            });
            builderSingle.show();
        }

        /**
         * Paths containing "http:" or "https:" anywhere are returned unchanged; all others are
         * passed through ConstVal.getImageCorrectPath.
         */
        private String getPath(String path) {
            if (path.contains("http:") || path.contains("https:")) {
                return path;
            }
            return ConstVal.getImageCorrectPath(path);
        }

        /**
         * Each position gets its own view type, so RecyclerView only reuses a holder for the same
         * position; onCreateViewHolder builds the same layout for every type.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Item ids are simply the row positions, so an id follows the position and not the group.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows instead of throwing.
            return groupModelsList == null ? 0 : groupModelsList.size();
        }

        GroupFragment fragmentLetsBuzz;

        /**
         * Stores a fragment reference on the adapter; nothing in this class calls this setter.
         */
        public void setFragmentBuzz(GroupFragment fragmentLetsBuzz) {
            this.fragmentLetsBuzz = fragmentLetsBuzz;
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
        }

        /**
         * Holds one row's views. Only the views looked up in the constructor are assigned; the
         * other fields stay null.
         */
        public class ViewHolderData extends RecyclerView.ViewHolder {
            LinearLayout rl_buzz_data, joinGroup;
            ImageView imgviewRawProfile, imgviewRawProfile1, offlineGreenDot;

            public GifView pbLoading;
            LinearLayout counter, nostorylayout;
            RelativeLayout ll_ad_banner, ll_ad_banner_small;
            TextView txtviewGrpName, txtviewTotalstory, joinBT, inviteBT;
            AdView adViewBanner, adViewBannerSmall;
            LinearLayout linearBuzzFeatured;
            LinearLayout rl_featured_data;
            TextView txtSwipingPlayground;
            SimpleDraweeView imgviewRawProfilefeatured;
            TextView txtviewAgeFeatued, tvUserNameFeatured, textviewBuzzDesc, descriptionFeatured, offlineHeaderText, txtSwipingPlaygroundOffline, txtViewYouHave;

            RelativeLayout onlineLayout;

            /**
             * Lint's WrongViewCast warning is suppressed for the casts of the looked-up row views
             * below.
             */
            @SuppressLint("WrongViewCast")
            public ViewHolderData(View convertView) {
                super(convertView);

                rl_buzz_data = (LinearLayout) itemView.findViewById(R.id.rl_buzz_data);

                joinGroup = (LinearLayout) itemView.findViewById(R.id.joinGroup);
                imgviewRawProfile = (ImageView) itemView.findViewById(R.id.imgviewRawProfile);
                imgviewRawProfile1 = (ImageView) itemView.findViewById(R.id.imgviewRawProfile1);
                imgviewRawProfilefeatured = (SimpleDraweeView) itemView.findViewById(R.id.imgviewRawProfilefeatured);

                txtviewGrpName = (TextView) itemView.findViewById(R.id.txtviewGrpName);
                txtviewTotalstory = (TextView) itemView.findViewById(R.id.txtviewTotalstory);
                joinBT = (TextView) itemView.findViewById(R.id.joinBT);
                nostorylayout = (LinearLayout) itemView.findViewById(R.id.nostorylayout);
                inviteBT = (TextView) itemView.findViewById(R.id.inviteBT);
            }
        }

    }


    /**
     * Loads the full group list for the logged-in user. doInBackground only builds and queues a
     * Volley request and returns at once; parsing and every view update happen in the Volley
     * listeners, which Volley calls on the main thread.
     */
    private class GetUserGroupAsync extends AsyncTask<String, String, String> {

        String user_id = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The user id is read on the main thread before the request is built, and getParams
            // reads it when Volley sends the request.
            user_id = baseActivity.getApplicationContext().getSharedPreferences("FBLogID", 0).getString("id", "");
        }

        @Override
        protected String doInBackground(String... strings) {

            // A form POST whose only parameter is user_id, added in getParams.
            StringRequest postRequest = new StringRequest(Request.Method.POST, "https://service.example/web-services/group_lists.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String strresponse) {
                            // response
                            Log.e("Responsedata-grouplist-", strresponse);
                            isSlowNet = false;
                            // A new list object is assigned before parsing, so adapters built
                            // earlier keep pointing at the old list; the adapter created below
                            // uses the new one.
                            appli.groupModelList = new ArrayList<>();
                            // strip a UTF-8 byte order mark that was decoded as Latin-1
                            if (strresponse.startsWith("ï»¿")) {
                                strresponse = strresponse.substring(3);
                            }

                            // The progress layout is hidden before parsing, so a response that
                            // fails to parse still shows an empty or partly filled list area.
                            progressGrpLL.setVisibility(View.GONE);
                            GroupRecycler.setVisibility(View.VISIBLE);
                            try {
                                // Expects an object with a "result" array. Each element must have
                                // every field read below, because getString throws for a missing
                                // field and that skips the adapter set-up, the cache write and the
                                // saved flag.
                                JSONObject oUserDate = new JSONObject(strresponse);
                                JSONArray jsonArray = oUserDate.getJSONArray("result");
                                {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        GroupModel groupModel = new GroupModel();
                                        groupModel.setId(object.getString("id"));
                                        groupModel.setName(object.getString("group_name"));
                                        groupModel.setImage(object.getString("group_image"));
                                        groupModel.setMember(object.getString("Latest_Stories_Total_Count"));
                                        groupModel.setIsMember(object.getString("is_member"));
                                        groupModel.setAge(object.getString("age"));
                                        groupModel.setDesc(object.getString("group_description"));
                                        groupModel.setGender(object.getString("group_gender"));
                                        groupModel.setDistance(object.getString("distance"));
                                        groupModel.setCity(object.getString("city"));
                                        Log.e("storier---",object.getJSONArray("Latest_Stories").toString());
                                        // The first entry's "message" in Latest_Stories is used as
                                        // the row's story image. An empty array stores "", and the
                                        // rows read that as "no stories yet".
                                        if(object.getJSONArray("Latest_Stories").length()>0){
                                            Log.e("storier----id-",object.getString("id"));
                                            Log.e("storier----firstimage-", object.getJSONArray("Latest_Stories").getJSONObject(0).getString("message")+"");
                                            groupModel.setGrpstoryfirstimg(object.getJSONArray("Latest_Stories").getJSONObject(0).getString("message"));
                                        }

                                        else {
                                            groupModel.setGrpstoryfirstimg("");
                                        }

                                        appli.groupModelList.add(groupModel);
                                    }

                                }

                                // A new layout manager and adapter are created on every successful
                                // load, and the adapter is given appli.groupModelList itself.
                                GroupRecycler.setLayoutManager(new LinearLayoutManager(baseActivity));
                                groupAdapter = new GroupFragment.GroupAdapter(baseActivity, mFeedPage, appli.groupModelList);
                                GroupRecycler.setAdapter(groupAdapter);
               // The cache is written before isGroupSaved is set. Once the flag is true, findViews
               // reads this cache instead of contacting the server.
               saveSharedPreferencesLogList(baseActivity,appli.groupModelList);
                SharedPreferences grpclick = baseActivity.getApplicationContext().getSharedPreferences("grpclick", 0);
                SharedPreferences.Editor e2grpclick = grpclick.edit();
                e2grpclick.putBoolean("isGroupSaved", true);
                e2grpclick.apply();
            } catch (JSONException ex) {
                DebugLog.logE(ex);
            }
        }
    }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Failures are logged, and the progress layout is replaced by the list.
            Log.e("Error.Response", "" + error.getLocalizedMessage() );
            progressGrpLL.setVisibility(View.GONE);
            GroupRecycler.setVisibility(View.VISIBLE);
        }
    }

    ) {
        // Volley calls getParams when it builds the request body, by which point onPreExecute has
        // already set user_id.
        @Override
        protected Map<String, String> getParams() {
            Map<String, String> params = new HashMap<String, String>();

            params.put("user_id",user_id);

            return params;
        }

    };
    // Volley takes the request from the app-wide queue, and the retry policy sets a zero initial
    // timeout with Volley's default retry count and backoff.
    appli.getInstance().addToRequestQueue(postRequest);
            postRequest.setRetryPolicy(new DefaultRetryPolicy(
            0,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The empty string is returned as soon as the request is queued; the server's response
            // arrives only in the listeners above.
            return "";
}

    /**
     * Runs right after the request is queued, before any response has arrived, so there is nothing
     * to handle here.
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

    }
        }


        }
