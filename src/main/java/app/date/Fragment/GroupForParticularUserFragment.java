/*
 * Shows the groups whose ids are listed in a comma-separated "grpid" preference, picked out of the
 * app-wide list appli.groupModelList, with a tab bar that hands navigation back to the FeedPage
 * host. On the first open, when the "isGroupSaved" flag is absent, a Volley POST fetches every
 * group, rebuilds appli.groupModelList, caches it as JSON and sets the flag; later opens reuse the
 * list already held in memory. The inner adapter draws each group with join or leave, invite and
 * open-detail actions. Join and leave first rewrite appli.groupModelList with the new membership
 * flag, then post to the server in an AsyncTask whose reply triggers a full reload. State is
 * shared through several SharedPreferences files and the static fields appli.groupModelList and
 * FeedPage.isOwn.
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
import android.support.v4.app.FragmentTransaction;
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
import app.date.DateFeed;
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
 * The host must be a FeedPage, since onAttach, onCreate, onCreateView and findViews all cast
 * getActivity() to it, and onResume also casts it to BaseActivity.
 */
public class GroupForParticularUserFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds the FeedPage this fragment is attached to. It is reassigned
     * in onAttach, onCreate, onCreateView and findViews.
     */
    private FeedPage mFeedPage;
    private Activity mActivity;
    private Handler mHandler;
    private BroadcastReceiver mBuzzCounterBroadcast;
    protected ListView list;

    protected ArrayList<plans> arr;
    View view;
    RecyclerView GroupRecycler;
    TextView newGroup, myGroup, AllGroup;
    LinearLayout backIMage, AllGroupImage;
    GroupAdapter groupAdapter;
    LinearLayout progressGrpLL;
    /**
     * The rows actually displayed. It is handed to GroupAdapter by reference, so clearing or
     * filling it here changes what that adapter reads on its next bind.
     */
    ArrayList<GroupModel> commonArrList;
    /**
     * Starts true and is set to false once the group list comes back from the server, or at once
     * in findViews when the cached path is taken.
     */
    boolean isSlowNet = true;
    boolean isLoadFirst = false;
    int PageIndex = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        mHandler = new Handler();
        // The cast throws ClassCastException when the fragment is attached to any activity other
        // than FeedPage.
        mFeedPage = (FeedPage) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.group_common_fragment, container, false);
        // Relies on mFeedPage having been set in onAttach, which runs before onCreateView; it does
        // nothing when no view in the host has focus.
        hideSoftKeyboard();
        mFeedPage = (FeedPage) getActivity();
        initBottomToolbar(view);
        findViews(view);

        // Adjusts the shared bottom toolbar for this screen: the swipe buttons are hidden, the
        // open-date-feed button is shown, and the host's group tab label is coloured as selected.
        imageviewBTOpenDatefeed.refreshDrawableState();
        linearBTswipeButtons.setVisibility(View.GONE);
        imageviewBTOpenDatefeed.setVisibility(View.VISIBLE);
        mFeedPage.groupTV.setTextColor(getResources().getColor(R.color.choice_selected));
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
     * Binds the tab bar and the list, wires every click handler, sets the localized labels and
     * then fills the list, either by starting the server fetch or from appli.groupModelList when
     * the cached flag is set. The whole body sits in one try block, so an exception at any step
     * skips all later steps and only prints a stack trace.
     */
    public void findViews(View view) {
        try {
            mFeedPage = (FeedPage) getActivity();
            GroupRecycler=(RecyclerView) view.findViewById(R.id.GroupRecycler);
            newGroup=(TextView)view.findViewById(R.id.newGroup);
            AllGroup=(TextView)view.findViewById(R.id.AllGroup);
            myGroup=(TextView)view.findViewById(R.id.myGroup);
            // "All" starts as the highlighted tab and the other two start grey.
            AllGroup.setTextColor(getResources().getColor(R.color.choice_selected));
            myGroup.setTextColor(baseActivity.getResources().getColor(R.color.dark_grey));
            newGroup.setTextColor(baseActivity.getResources().getColor(R.color.dark_grey));
            // Only this tab recolours the labels before delegating to the host; the All and My
            // Groups handlers change no colours here.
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
                    // FeedPage.isOwn is a static flag set to 0 for all groups and 1 for the user's
                    // own groups just before the host opens the matching screen. AllGroupImage
                    // below opens all groups without touching it, so whatever value was set last
                    // stays.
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
            backIMage=(LinearLayout) view.findViewById(R.id.backIMage);
            backIMage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Going back depends on where the screen was opened from: when the
                    // "FromCommon" value in the MUTUALGROUPID preferences equals "DateFeed"
                    // ignoring case, a new DateFeed replaces this fragment; otherwise, including
                    // when the value is missing, the back stack is popped at once.
                    if(getActivity().getApplicationContext().getSharedPreferences("MUTUALGROUPID", Context.MODE_PRIVATE).getString("FromCommon","").equalsIgnoreCase("DateFeed")){
                        mFeedPage.replaceFragment(new DateFeed(), false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    }
                    else{
                        getFragmentManager().popBackStackImmediate();
                    }

                }
            });
            AllGroupImage=(LinearLayout) view.findViewById(R.id.AllGroupImage);
            AllGroupImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFeedPage.openAllGrp();
                }
            });

            // Labels come in Hebrew or English; only the Hebrew "new group" label also changes
            // with the user's gender as reported by CommonUtilities.isAppUserMale.
            if (CommonUtilities.isHebrew()) {
                AllGroup.setText("כל הקבוצות");
                myGroup.setText("הקבוצות שלי");
                if (CommonUtilities.isAppUserMale(mFeedPage))
                    newGroup.setText("בוא נפתח");
                else newGroup.setText("בואי נפתח");
            }
            else{
                AllGroup.setText("All");
                myGroup.setText("My Groups");
                newGroup.setText("Lets open");

            }

            progressGrpLL=(LinearLayout)view.findViewById(R.id.progressGrpLL);
            // A fresh list on every findViews call, so rows from an earlier view of this fragment
            // are not carried over.
            commonArrList=new ArrayList<GroupModel>();
            // The "isGroupSaved" boolean is written only after a successful fetch and parse in
            // GetUserGroupAsync; a false or missing value means the list must come from the
            // server.
            boolean isGroupSaved=getActivity().getApplicationContext().getSharedPreferences("grpclick", Context.MODE_PRIVATE).getBoolean("isGroupSaved",false);


            // The fetch path leaves the progress view up until the Volley response or error
            // listener hides it.
            if(!isGroupSaved){
                getSubscribationDetailsFromServer();
            }
            else{
                // Cached path: there is no network call, so the progress view is hidden and the
                // list shown at once, built from whatever appli.groupModelList holds in memory.
                isSlowNet=false;
                progressGrpLL.setVisibility(View.GONE);
                GroupRecycler.setVisibility(View.VISIBLE);
              String grpid=  getActivity().getApplicationContext().getSharedPreferences("MUTUALGROUPID", Context.MODE_PRIVATE).getString("grpid", "");
                Log.e("grp--id-",grpid);
              // Each comma-separated id is matched on its own, and rows come out in the order of
              // the ids. For example "12,40" becomes ["12", "40"], adding the group with id 12 and
              // then the one with id 40; a missing preference yields a single empty id.
              String[] array=grpid.split(",");
              for(int k=0; k<array.length;k++){
                  Log.e("grp--id---1-",array[k]);
                  commongroupitemlist(appli.groupModelList,array[k]);
              }
                // A new layout manager and adapter are created here; GetUserGroupAsync does the
                // same after each reload.
                GroupRecycler.setLayoutManager(new LinearLayoutManager(baseActivity));
                groupAdapter = new GroupAdapter(baseActivity, mFeedPage, commonArrList);
                GroupRecycler.setAdapter(groupAdapter);
            }

        } catch (Exception e) {
            // Any failure during setup ends here, and the views already bound stay as they were.
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFeedPage = ((FeedPage) getActivity());

        CommonUtilities.saveSettingsGender(mFeedPage, null, null);
    }

    @Override
    public void onClick(View v) {
    }


    /**
     * Starts GetUserGroupAsync, which loads the group list; the join and leave tasks also call it
     * to reload the list after a server reply.
     */
    private void getSubscribationDetailsFromServer() {

        GetUserGroupAsync mGetUserInfoAsync = new GetUserGroupAsync();
        // Each call creates a new task, since an AsyncTask instance can be executed only once.
        mGetUserInfoAsync.execute();
    }


    /**
     * On each resume the host is cast to BaseActivity and its support action bar is shown, so the
     * host must be a BaseActivity with an action bar set.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity)getActivity()).getSupportActionBar().show();

    }

    /**
     * Closes the soft keyboard through the focused view's window token; with no focused view in
     * the host nothing is done.
     */
    public void hideSoftKeyboard() {
        if (mFeedPage.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) mFeedPage.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(mFeedPage.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Binds GroupModel rows from the list it was given. The join and leave actions, however,
     * rewrite the app-wide appli.groupModelList and then notify through the fragment's
     * groupAdapter field.
     */
    public class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int CUSTOM_CAMERA_CODE = 4545;


        private BaseActivity context;
        private OwnerDataVO mOwnerDataVO;
        private FeedPage mFeedPage;
        private final boolean isRTL;
        OnSuperlikeListener mOnSuperlikeListener;
        /**
         * Replaced by the constructor argument, which is kept by reference, not copied.
         */
        private List<GroupModel> groupModelsList = new ArrayList<GroupModel>();
        GroupForParticularUserFragment fragmentLetsBuzz;
        String GrpID;
        TextView JointGrp;

        GroupModel groupModel;

        /**
         * Reads the owner record from the Paper store and works out whether the host's layout
         * direction is right-to-left. The second read, with a null default, replaces the first, so
         * mOwnerDataVO is null when no "owner_details" entry exists.
         */
        public GroupAdapter(BaseActivity context, FeedPage mFeedPage, List<GroupModel> groupModelsList) {
            this.context = context;
            mOwnerDataVO = Paper.book().read("owner_details");
            this.mFeedPage = mFeedPage;
            Configuration config = mFeedPage.getResources().getConfiguration();
            int isRTLVal = config.getLayoutDirection();
            isRTL = (isRTLVal == View.LAYOUT_DIRECTION_RTL);
            mOwnerDataVO = Paper.book().read("owner_details", null);
            this.groupModelsList = groupModelsList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = null;
            ViewHolderData mViewHolder = null;

            // Every row uses the same group_list layout, whatever viewType is passed.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.group_list, viewGroup, false);
            mViewHolder = new ViewHolderData(view);
            return mViewHolder;

        }

        /**
         * Sets labels, texts and images for the row, then attaches click handlers that capture
         * this position. The handlers read groupModelsList at click time with that captured index.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            final ViewHolderData mViewHolder = (ViewHolderData) viewHolder;


            // Default button labels are set first; the join label is then overwritten from the
            // membership flag below.
            if (CommonUtilities.isHebrew()) {
                mViewHolder.inviteBT.setText("שיתוף חברים");
                mViewHolder.joinBT.setText("הצטרפות");
            } else{
                 mViewHolder.inviteBT.setText("Invite Friends");
                 mViewHolder.joinBT.setText("Join Group");

            }

            // A flag of "1" means the user belongs to the group, so the button offers leaving; any
            // other value offers joining. getIsMember must not return null or the bind throws.
            if (groupModelsList.get(position).getIsMember().equalsIgnoreCase("1")) {
                if (CommonUtilities.isHebrew()) {
                    mViewHolder.joinBT.setText("יציאה");
                } else mViewHolder.joinBT.setText("Leave");
            }else {
                if (CommonUtilities.isHebrew()) {
                    mViewHolder.joinBT.setText("הצטרפות");
                } else mViewHolder.joinBT.setText("Join Group");
            }
            mViewHolder.txtviewGrpName.setText(groupModelsList.get(position).getName());


            // An empty first-story image is taken to mean the group has no stories. Otherwise the
            // count shown comes from the model's member field, which every parser here fills from
            // "Latest_Stories_Total_Count".
            if (CommonUtilities.isHebrew()) {
                if (groupModelsList.get(position).getGrpstoryfirstimg().equalsIgnoreCase("")) {
                    mViewHolder.txtviewTotalstory.setText("עדיין אין סטוריז ");
                } else
                    mViewHolder.txtviewTotalstory.setText(groupModelsList.get(position).getMember() + " סטוריז ");
            }
            else{
                if (groupModelsList.get(position).getGrpstoryfirstimg().equalsIgnoreCase("")) {
                    mViewHolder.txtviewTotalstory.setText("No stories yet");
                } else
                    mViewHolder.txtviewTotalstory.setText(groupModelsList.get(position).getMember() + " Stories ");
            }

            // The group image always loads, with a placeholder. The story image loads into the
            // second view only when a first story exists; otherwise the no-story layout is made
            // visible instead.
            String imageURL = groupModelsList.get(position).getImage();
            Picasso.with(context).load(imageURL).placeholder(R.drawable.place_holder_main).into(mViewHolder.imgviewRawProfile);
            if (groupModelsList.get(position).getGrpstoryfirstimg().equalsIgnoreCase("")) {
                mViewHolder.nostorylayout.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.nostorylayout.setVisibility(View.GONE);
                Picasso.with(context).load(groupModelsList.get(position).getGrpstoryfirstimg()).placeholder(R.drawable.place_holder_main).into(mViewHolder.imgviewRawProfile1);
            }

            mViewHolder.joinBT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View views) {

                    Log.e("join---", mViewHolder.joinBT.getText().toString());
                    // GrpID and JointGrp are adapter-wide fields. The join and leave tasks copy
                    // them when created, so each task keeps the row it was started for.
                    GrpID = groupModelsList.get(position).getId();
                    JointGrp = mViewHolder.joinBT;
                    // The action is chosen from the button's current text, not from the model: the
                    // English or Hebrew join label means join, and any other text means leave.
                    // Labels set anywhere else, including by the join and leave tasks, must match
                    // these strings ignoring case.
                    if (mViewHolder.joinBT.getText().toString().equalsIgnoreCase("Join Group") || mViewHolder.joinBT.getText().toString().equalsIgnoreCase("הצטרפות")) {

                        // Subscribed users join with no limit check.
                        if (CommonUtilities.isSubscribed(mFeedPage))
                        {
                            // The local list is updated and the dialog shown before the server
                            // call. The call is sent only when the network is connected; offline,
                            // JoinYourGroup sets the local change back.
                            itemListToJsonConvertJoinGrop(appli.groupModelList, GrpID);


                            android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(mFeedPage);

                            if (CommonUtilities.isHebrew())
                                alertDialog.setMessage("יש! הצטרפת לקבוצה.");
                            else alertDialog.setMessage("Great. You joined!");

                            alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            alertDialog.show();
                            JoinYourGroup();
                        }

                        else {

                            // Holds the free-group limit as a string under "group_restrict_no".
                            SharedPreferences pref = mFeedPage.getApplicationContext().getSharedPreferences("ForMemberShip", 0); // 0 - for private mode

                            JSONArray jArray = new JSONArray();
                            // Counts the groups in appli.groupModelList the user is already a
                            // member of; the JSON objects built here are used only for their
                            // number.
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
                            Log.e("is_sub--1---", "" + jArray.length());
                            Log.e("is_sub--2---", "" + pref.getString("group_restrict_no", ""));
                            // Non-subscribers are blocked once their current count reaches the
                            // limit. With a limit of "3", a member of 3 groups gets the upgrade
                            // popup and the limit dialog, while a member of 2 can join. When the
                            // key is missing the limit is 0, so every attempt is blocked; a stored
                            // value that is not an integer makes parseInt throw.
                            if (!CommonUtilities.isSubscribed(mFeedPage) && jArray.length() >= Integer.parseInt(pref.getString("group_restrict_no", "0"))) {

                                // Here view resolves to the fragment's root view field, since
                                // neither the adapter nor this listener declares a variable of
                                // that name.
                                showSlPopupNew(view);
                                android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(mFeedPage);


                                if (CommonUtilities.isHebrew())
                                    alertDialog.setMessage("ניצלת את כל הקבוצות החינמיות שלך!");
                                else
                                    alertDialog.setMessage("You have joined all of your free groups!");

                                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                alertDialog.show();

                            } else {
                                // Under the limit the join goes ahead exactly as in the subscribed
                                // branch.
                                itemListToJsonConvertJoinGrop(appli.groupModelList, GrpID);


                                android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(mFeedPage);

                                if (CommonUtilities.isHebrew())
                                    alertDialog.setMessage("יש! הצטרפת לקבוצה.");
                                else alertDialog.setMessage("Great. You joined!");

                                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                alertDialog.show();

                                JoinYourGroup();
                            }
                        }

                    } else {

                        // Leaving asks for confirmation first; only the positive button changes
                        // the local list and posts to the server, and the negative button just
                        // dismisses.
                        if (CommonUtilities.isHebrew()) {
                            AlertDialog.Builder adb = new AlertDialog.Builder(context);
                            adb.setTitle("לצאת מהקבוצה");
                            adb.setMessage("רוצה לצאת מהקבוצה הזו?");
                            adb.setPositiveButton("לצאת מהקבוצה", new AlertDialog.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    itemListToJsonConvertLeaveGrop(appli.groupModelList, GrpID);
                                    LeaveYourGroup();
                                }
                            });
                            adb.setNegativeButton("לא לצאת מהקבוצה", new AlertDialog.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            // The Hebrew dialog is stretched to full width after show(), because
                            // its window is laid out only once the dialog is shown; the English
                            // dialog keeps the default size.
                            adb.show().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        } else {
                            AlertDialog.Builder adb = new AlertDialog.Builder(context);
                            adb.setTitle("Leave Group");
                            adb.setMessage("Do you want to leave this group?");

                            adb.setPositiveButton("Leave Group", new AlertDialog.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    itemListToJsonConvertLeaveGrop(appli.groupModelList, GrpID);
                                    LeaveYourGroup();
                                }
                            });
                            adb.setNegativeButton("Stay in group", new AlertDialog.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            adb.show();
                        }

                    }

                }
            });

            // Shares a localized invitation containing the group name through
            // CommonUtilities.shareContent.
            mViewHolder.inviteBT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("invite---", "click");

                    if (CommonUtilities.isHebrew()) {
                        CommonUtilities.shareContent(context, "\nהי, חשבתי שהקבוצה הזו תעניין אותך , באפליקציית" +
                                "Matchly: " + groupModelsList.get(position).getName() + "\n" +
                                "להורדה: https://link.example/app");
                    }
                    else {
                        CommonUtilities.shareContent(context, "Hi, I think you should join this group on Matchly: " + groupModelsList.get(position).getName()
                                +" Download app here: https://link.example/app");
                    }

                }
            });
            // Opening a group stores its details in SharedPreferences and then swaps
            // GroupDetailFragment into the host's flmain container.
            mViewHolder.rl_buzz_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The selected group id is written under "GROUPID" in a file of the same name.
                    SharedPreferences press = context.getApplicationContext().getSharedPreferences("GROUPID", 0);
                    SharedPreferences.Editor e = press.edit();
                    e.putString("GROUPID", groupModelsList.get(position).getId());

                    e.apply();

                    // Written as the string "true" in the same "grpclick" file that holds the
                    // boolean "isGroupSaved"; the keys differ, so they do not clash.
                    SharedPreferences grpclick = context.getApplicationContext().getSharedPreferences("grpclick", 0);
                    SharedPreferences.Editor e2grpclick = grpclick.edit();
                    e2grpclick.putString("grpclick", "true");
                    e2grpclick.apply();


                    // The row's name, story count, city, description, distance, image and
                    // membership flag are copied as strings into the "GROUPNAME" file.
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

                    // apply() updates the in-memory preferences at once, so the values are
                    // readable before this transaction commits; adding to the back stack lets Back
                    // return to this list.
                    Fragment fragment = new GroupDetailFragment();
                    android.support.v4.app.FragmentManager fragmentManager = context.getSupportFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.flmain, fragment).addToBackStack(null).commit();

                }
            });
        }

        /**
         * Loads an image through Glide after passing the path through
         * ConstVal.getImageCorrectPath. A null or blank path leaves the view unchanged, and load
         * errors are logged rather than thrown.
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
         * Finds the row's views through field initializers; Java runs those right after
         * super(convertView) returns, so itemView is already set when they execute. Only the
         * fields with initializers and imgviewRawProfilefeatured are bound; the rest stay null.
         */
        public class ViewHolderData extends RecyclerView.ViewHolder {
            LinearLayout rl_buzz_data=(LinearLayout) itemView.findViewById(R.id.rl_buzz_data);
            LinearLayout joinGroup =(LinearLayout) itemView.findViewById(R.id.joinGroup);
            ImageView imgviewRawProfile=(ImageView) itemView.findViewById(R.id.imgviewRawProfile);
            ImageView imgviewRawProfile1=(ImageView) itemView.findViewById(R.id.imgviewRawProfile1);

            SimpleDraweeView imgviewRawProfilefeatured;
            LinearLayout linearBuzzFeatured, rl_featured_data;
            RelativeLayout ll_ad_banner, ll_ad_banner_small, onlineLayout;
            TextView descriptionFeatured, textviewBuzzDesc, txtviewAgeFeatued, tvUserNameFeatured, txtViewYouHave, txtSwipingPlayground, txtSwipingPlaygroundOffline, offlineHeaderText;
            ImageView offlineGreenDot;
            AdView adViewBanner, adViewBannerSmall;
            public GifView pbLoading;

            TextView txtviewGrpName=(TextView)itemView.findViewById(R.id.txtviewGrpName);
            TextView txtviewTotalstory=(TextView)itemView.findViewById(R.id.txtviewTotalstory);
            TextView joinBT=(TextView)itemView.findViewById(R.id.joinBT);
            LinearLayout counter;
            LinearLayout nostorylayout =(LinearLayout) itemView.findViewById(R.id.nostorylayout);
            TextView inviteBT =(TextView) itemView.findViewById(R.id.inviteBT);

            @SuppressLint("WrongViewCast")
            public ViewHolderData(View convertView) {

                super(convertView);

                imgviewRawProfilefeatured = (SimpleDraweeView) itemView.findViewById(R.id.imgviewRawProfilefeatured);

            }
        }

        /**
         * Marks one group as joined by rebuilding appli.groupModelList: every entry is copied into
         * a JSON object, with "is_member" forced to "1" when its id equals GrpID ignoring case,
         * and the list is then cleared and refilled from those objects. Callers pass
         * appli.groupModelList itself, which works because all values are copied out before the
         * clear. An unknown id changes no flag but still rebuilds the list.
         */
        public void itemListToJsonConvertJoinGrop(List<GroupModel> list, String GrpID)
        {
            try {
                JSONArray jArray = new JSONArray();

                for (int i = 0; i < list.size(); i++) {
                    JSONObject jGroup = new JSONObject();

                    // GrpID must not be null; every entry with a matching id is marked, duplicates
                    // included.
                    if(GrpID.equalsIgnoreCase(list.get(i).getId())){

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

                    }
                    else
                    {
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
                // A JSONException before this point leaves the original list untouched; one during
                // the refill below leaves it partly rebuilt.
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
                // Notifies whichever adapter the fragment's groupAdapter field holds at this
                // moment, so its rows are rebound.
                groupAdapter.notifyDataSetChanged();
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }

        /**
         * Same rebuild as the join version, but the matching group gets "is_member" set to "0"; it
         * serves both for leaving and for undoing a join made while offline.
         */
        public void itemListToJsonConvertLeaveGrop(List<GroupModel> list, String GrpID)
        {
            try {
                JSONArray jArray = new JSONArray();

                for (int i = 0; i < list.size(); i++) {
                    JSONObject jGroup = new JSONObject();

                    if(GrpID.equalsIgnoreCase(list.get(i).getId())){
                        Log.e("leave-grp-1-",list.get(i).getGrpstoryfirstimg());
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

                    }
                    else
                    {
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
         * Leaving sends nothing when offline, and the caller's change to the local list is set
         * back to member.
         */
        public void LeaveYourGroup(){
            getSubscribationDetailsFromServerLeave();
        }
        private void getSubscribationDetailsFromServerLeave() {

            if(CommonUtilities.isNetworkConnected(context)) {

                LeaveGroupAsync mGetUserInfoAsync = new LeaveGroupAsync();
                mGetUserInfoAsync.execute();
            } else {
                itemListToJsonConvertJoinGrop(appli.groupModelList, GrpID);
            }
        }

        /**
         * Joining likewise sends nothing when offline, and the caller's change to the local list is
         * set back to not a member (the success dialog has already been shown).
         */
        public void JoinYourGroup(){
            getSubscribationDetailsFromServerJoint();

        }
        private void getSubscribationDetailsFromServerJoint() {

            if(CommonUtilities.isNetworkConnected(context)) {
                JointGroupAsync mGetUserInfoAsync = new JointGroupAsync();
                mGetUserInfoAsync.execute();
            } else {
                itemListToJsonConvertLeaveGrop(appli.groupModelList, GrpID);
            }
        }

        /**
         * Shows a two-item chooser: joining as the owner, whose first and last names come from
         * mOwnerDataVO, and Close. mOwnerDataVO must be non-null or building the first item
         * throws.
         */
        public void JoinGroup() {
            final AlertDialog.Builder builderSingle = new AlertDialog.Builder(mFeedPage);
            builderSingle.setTitle("Select");
            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mFeedPage, android.R.layout.simple_list_item_1);

            arrayAdapter.add("Join As " + mOwnerDataVO.getFname() + " " + mOwnerDataVO.getLname());

            arrayAdapter.add("Close");

            builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0: {
                            break;
                        }
                    }
                }
            });
            builderSingle.show();
        }


        /**
         * Paths that contain neither "http:" nor "https:" anywhere are passed through
         * ConstVal.getImageCorrectPath, while full URLs come back unchanged. A null path throws
         * NullPointerException at the contains check.
         */
        private String getPath(String path) {
            String mResultPath = path;

            if (!path.contains("http:") && !path.contains("https:")) {
                mResultPath = ConstVal.getImageCorrectPath(path);
            }
            return mResultPath;
        }


        /**
         * Each position is its own view type, so RecyclerView only reuses a holder for the same
         * position it was created for; onCreateViewHolder ignores the type anyway.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Ids equal positions, so they change whenever rows shift.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A null list counts as empty.
         */
        @Override
        public int getItemCount() {
            return groupModelsList == null ? 0 : groupModelsList.size();
        }

        public void setFragmentBuzz(GroupForParticularUserFragment fragmentLetsBuzz) {
            this.fragmentLetsBuzz = fragmentLetsBuzz;
        }


        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
        }

        /**
         * Posts user_id and group_id to the leave endpoint off the main thread; back on the main
         * thread it reloads the whole group list and relabels the copied button when the server
         * reports success.
         */
        private class LeaveGroupAsync extends AsyncTask<String, String, String> {
            String user_id = "";
            String groupId = GrpID;
            TextView joinButton = JointGrp;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The user id comes from the "FBLogID" preferences, read on the main thread before
                // doInBackground starts; a missing id is sent as an empty value.
                user_id = context.getApplicationContext().getSharedPreferences("FBLogID", Context.MODE_PRIVATE).getString("id", "");
            }

            @Override
            protected String doInBackground(String... strings) {
                CommonClass mCommonClass=new CommonClass();
                FormEncodingBuilder mFormEncodingBuilder=new FormEncodingBuilder();
                // Form-encoded body with exactly two fields, user_id and group_id.
                mFormEncodingBuilder.put("user_id",user_id);
                mFormEncodingBuilder.put("group_id",groupId);
                String Url="https://api.example/web-services/leave_group.php";
                // PostConnection blocks this worker thread until the server answers; its return
                // value becomes result in onPostExecute.
                String mResponse=mCommonClass.PostConnection(Url,mFormEncodingBuilder);
                return mResponse;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                Log.e("group joint.php : ", "" + result);
                // The reload starts before the reply is parsed, whatever the server said, so the
                // list is refreshed even after an error.
                getSubscribationDetailsFromServer();

                try {
                    JSONObject mObject = new JSONObject(result);
                    // Only error_code "0" counts as success and relabels the button. Any other
                    // code, or a body that is not JSON or lacks error_code, leaves the label as it
                    // was, the JSON case being logged.
                    if (mObject.getString("error_code").equalsIgnoreCase("0")) {
                        if (CommonUtilities.isHebrew()) joinButton.setText("הצטרפות");
                        else joinButton.setText("Join Group");
                    }

                } catch (JSONException ex) {
                    DebugLog.logE(ex);
                }
            }
        }

        /**
         * Mirror of LeaveGroupAsync for joining, with the same copies of the shared GrpID and
         * JointGrp fields taken when created.
         */
        private class JointGroupAsync extends AsyncTask<String, String, String> {
            String user_id = "";
            String groupId = GrpID;
            TextView joinButton = JointGrp;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                user_id = context.getApplicationContext().getSharedPreferences("FBLogID", Context.MODE_PRIVATE).getString("id", "");
            }

            @Override
            protected String doInBackground(String... strings) {
                CommonClass mCommonClass=new CommonClass();
                FormEncodingBuilder mFormEncodingBuilder=new FormEncodingBuilder();
                mFormEncodingBuilder.put("user_id",user_id);
                mFormEncodingBuilder.put("group_id",groupId);
                String Url="https://api.example/web-services/join_group.php";
                String mResponse=mCommonClass.PostConnection(Url,mFormEncodingBuilder);
                return mResponse;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                Log.e("group joint.php : ", "" + result);
                getSubscribationDetailsFromServer();

                try {
                    JSONObject mObject = new JSONObject(result);
                    if (mObject.getString("error_code").equalsIgnoreCase("0")) {
                        if (CommonUtilities.isHebrew()) joinButton.setText("יציאה");
                        else joinButton.setText("Leave");
                    }

                } catch (JSONException ex) {
                    DebugLog.logE(ex);
                }
            }
        }

    }

    /**
     * Wraps a Volley request: doInBackground only enqueues it and returns at once, and the work
     * happens in the Volley listeners, which Volley delivers on the main thread so they may touch
     * the views. onPostExecute therefore usually runs before the response arrives and does nothing
     * extra.
     */
    private class GetUserGroupAsync extends AsyncTask<String, String, String> {
        String user_id = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Read in onPreExecute on the main thread; a missing id is sent as an empty value.
            user_id = baseActivity.getApplicationContext().getSharedPreferences("FBLogID", Context.MODE_PRIVATE).getString("id", "");
        }

        @Override
        protected String doInBackground(String... strings) {

            // Posts user_id to the group list endpoint; the reply must be a JSON object whose
            // "result" array holds one object per group.
            StringRequest postRequest = new StringRequest(Request.Method.POST, "https://api.example/web-services/group_lists.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String strresponse) {
                    Log.e("Responsedata-grouplist-",strresponse);
                    isSlowNet=false;
                    // The app-wide list is replaced by a new empty list before parsing, so
                    // references taken earlier to the old list are not updated, and a parse
                    // failure leaves the new one partly filled.
                    appli.groupModelList = new ArrayList<>();

                    // strip a leading UTF-8 byte order mark
                    if(strresponse.startsWith("ï»¿")){
                        strresponse=strresponse.substring(3);
                    }

                    // The progress view is swapped for the list before parsing, so a parse failure
                    // still shows the list, possibly empty.
                    progressGrpLL.setVisibility(View.GONE);
                    GroupRecycler.setVisibility(View.VISIBLE);
                    try {
                        JSONObject object1 = new JSONObject(strresponse);
                        // Every group object must carry each key read below; a missing one throws
                        // JSONException and stops parsing at that group.
                        JSONArray jsonArray = object1.getJSONArray("result");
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
                            // The first entry of "Latest_Stories" supplies the story image through
                            // its "message" field; with no stories the image is set to "", which
                            // the adapter treats as having no stories yet.
                            if(object.getJSONArray("Latest_Stories").length()>0){
                                Log.e("storier----id-",object.getString("id"));

                                Log.e("storier----firstimage-",object.getJSONArray("Latest_Stories").getJSONObject(0).getString("message"));
                                groupModel.setGrpstoryfirstimg(object.getJSONArray("Latest_Stories").getJSONObject(0).getString("message"));
                            }
                            else{
                                groupModel.setGrpstoryfirstimg("");

                            }
                            appli.groupModelList.add(groupModel);

                        }


                        // Rows to show are filtered from the fresh list using the same
                        // comma-separated ids as the cached path in findViews; commonArrList is
                        // cleared first because it may hold rows from an earlier load.
                        String grpid=  baseActivity.getApplicationContext().getSharedPreferences("MUTUALGROUPID", Context.MODE_PRIVATE).getString("grpid", "");
                        Log.e("grp--id-",grpid);
                        commonArrList.clear();
                        String[] array=grpid.split(",");
                        for(int k=0; k<array.length;k++){
                            Log.e("grp--id---1-",array[k]);
                            commongroupitemlist(appli.groupModelList, array[k]);
                        }
                        GroupRecycler.setLayoutManager(new LinearLayoutManager(baseActivity));
                        // A new adapter over commonArrList replaces the previous one and also
                        // becomes the groupAdapter field that the join and leave rebuilds notify.
                        groupAdapter = new GroupAdapter(baseActivity, mFeedPage, commonArrList);
                        GroupRecycler.setAdapter(groupAdapter);


                        // cache the group list as json
                        saveSharedPreferencesLogList(baseActivity, appli.groupModelList);
                        // The flag is written only after the list, the adapter and the cache are
                        // all in place, so a parse failure earlier leaves it unset and the next
                        // open fetches again.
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
                    // Failures are logged, and the progress view is replaced by the list view.
                    Log.e("Error.Response", "" + error.getLocalizedMessage());
                    progressGrpLL.setVisibility(View.GONE);
                    GroupRecycler.setVisibility(View.VISIBLE);
                }
            })
            {
                // Volley calls this when it builds the request body, so the user_id read in
                // onPreExecute is sent form-encoded.
                @Override
                protected Map<String, String> getParams()
                {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("user_id", user_id);
                    return params;
                }
            };
            // The request goes onto the app's shared Volley queue and runs on Volley's own
            // threads, not on this task's worker thread.
            appli.getInstance().addToRequestQueue(postRequest);
            postRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                    1,
                    1));

            // The returned empty string is not used by onPostExecute.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Reads the list that saveSharedPreferencesLogList stored under "myJson" in the "GroupModel"
     * file and turns it back into GroupModel objects with Gson. When nothing is stored the result
     * is a new empty list.
     */
    public static ArrayList<GroupModel> loadSharedPreferencesLogList(Context context) {
        ArrayList<GroupModel> callLog = new ArrayList<GroupModel>();
        final SharedPreferences mPrefs;
        mPrefs = context.getSharedPreferences("GroupModel",Context.MODE_PRIVATE);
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
     * Stores the whole list as one Gson JSON string under "myJson", replacing any earlier value.
     */
    public static void saveSharedPreferencesLogList(Context context,ArrayList<GroupModel> callLog) {
        final SharedPreferences mPrefs;
        mPrefs = context.getSharedPreferences("GroupModel",Context.MODE_PRIVATE);
        final SharedPreferences.Editor prefsEditor = mPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(callLog);
        prefsEditor.putString("myJson", json);
        // commit() writes synchronously on the calling thread, here the main thread inside the
        // Volley listener, and returns whether it succeeded; that result is ignored.
        prefsEditor.commit();
    }

    /**
     * Appends to commonArrList a copy of every group in list whose id equals GrpID ignoring case,
     * with "is_member" forced to "1" in the copy. It is called once per id from the "grpid"
     * preference, so an id repeated there adds the group twice and an id with no match adds
     * nothing. Nothing is cleared here; both callers start from an empty list.
     */
    public void commongroupitemlist(List<GroupModel> list, String GrpID)
    {
        try {
            JSONArray jArray = new JSONArray();

            for (int i = 0; i < list.size(); i++) {
                JSONObject jGroup = new JSONObject();

                if(GrpID.equalsIgnoreCase(list.get(i).getId())){
                    Log.e("leave-grp-1-",list.get(i).getGrpstoryfirstimg());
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

                }

            }

            // Copies go through JSON as in the join and leave rebuilds, so the originals in list
            // are not changed; a null field is dropped by put and then makes getString throw,
            // ending the copies for this id.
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
                commonArrList.add(groupModel);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }
}
