/*
 * Shows the groups the current user belongs to and lets them join or leave a group, invite
 * friends, or open a group's details. findViews sets up the three tabs and then passes the shared
 * appli.groupModelList to itemListToJsonConvert. That method keeps only the groups flagged as
 * member and gives those copies to GroupAdapter. A join or leave first flips the flag in the
 * shared list and then posts to the server. On success it updates the adapter row and button label
 * and clears the saved-groups flag; on failure it flips the shared flag back. Tapping a row stores
 * the group in SharedPreferences and opens GroupDetailFragment in the flmain container.
 */
package app.date;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.BaseFragment;
import app.CommonClass;
import app.FormEncodingBuilder;
import app.OwnerDataVO;
import app.date.Fragment.GroupDetailFragment;
import app.date.adaptor.plans;
import app.model.GroupModel;
import app.utils.DebugLog;
import app.utils.OnSuperlikeListener;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for the my-groups tab. Its host activity must be a FeedPage: onAttach, onCreate,
 * onCreateView and findViews each cast getActivity() to it, and any other host throws
 * ClassCastException.
 */
public class MyGroupFragment extends BaseFragment implements View.OnClickListener {
    protected ArrayList<plans> arr;
    protected ListView list;
    String res_res;
    GroupAdapter groupAdapter;
    RecyclerView GroupRecycler;
    TextView newGroup,smtxtgender,txtgender,AllGroup,smtxtagerange,txtagerange,txthotdistance,txtvoice,smtxtdistance,txtdistance,txtfriends,myGroup,
    txtSettingPrivacyP,txtSettingContact,txtSettingtOU,txtSettingLogout,txtSettingDeleteAcc;
    String ids;
    JSONArray jars,jaruser;
    /**
     * Member-only copies of the shared group list, rebuilt by itemListToJsonConvert and handed to
     * GroupAdapter. They are new GroupModel objects, so changing one of them does not change
     * appli.groupModelList, and changing the shared list does not change them.
     */
    public List<GroupModel> myGroupModelList ;
    LinearLayout progressGrpLL;
    TextView tvNogrps ;
    private SwipeRefreshLayout swifeRefreshBuzz;
    Button btnfrino,btnfriyes,btnfriall,btng,btngwomen,btngmen,smbtng,smbtngwomen,smbtngmen;
    RelativeLayout relativeLayout7,relativeLayout8,rlsetting1,rlsetting2,rlsetting3,rlview1,rlview2;
    Menu menu;
    ProgressDialog refreshprogress;
    /**
     * Static, so one value is shared by every instance of this fragment. It is set from
     * getActivity() again in onAttach, onCreate, onCreateView and findViews, so it points at the
     * most recent host.
     */
    private static FeedPage mFeedPage;
    private Handler mHandler;
    private Activity mActivity;
    private BroadcastReceiver mBuzzCounterBroadcast;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        mHandler = new Handler();
        mFeedPage = (FeedPage)getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.group_fragment, container, false);
        // Runs before any view lookup and relies on mFeedPage, which onAttach has already set.
        hideSoftKeyboard();
        mFeedPage = (FeedPage)getActivity();
        initBottomToolbar(view);
        findViews(view);
        if (mCommonClass.isHebrew()) {
         }
         // On this screen the bottom toolbar built by initBottomToolbar shows the date-feed button
         // and hides the swipe buttons.
         imageviewBTOpenDatefeed.refreshDrawableState();
         linearBTswipeButtons.setVisibility(View.GONE);
         imageviewBTOpenDatefeed.setVisibility(View.VISIBLE);
      return view;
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
     * Finds the tab and list views, sets the labels and click handlers, then fills the list from
     * the shared group cache. No network request is made here.
     */
    public void findViews(View view) {

        // Every exception during view setup is caught and logged. A failure part-way skips the later
        // steps, such as hiding progressGrpLL and loading the list.
        try {
            mFeedPage = (FeedPage)getActivity();
            GroupRecycler = (RecyclerView)view.findViewById(R.id.GroupRecycler);
            newGroup = (TextView)view.findViewById(R.id.newGroup);
            AllGroup = (TextView)view.findViewById(R.id.AllGroup);
            tvNogrps = (TextView)view.findViewById(R.id.tvNogrps);
            swifeRefreshBuzz = (SwipeRefreshLayout)view.findViewById(R.id.swifeRefreshBuzz) ;
            myGroup = (TextView)view.findViewById(R.id.myGroup);


            // Starts empty, so itemListToJsonConvert still has a list to size if its JSON step
            // fails before replacing this field.
            myGroupModelList = new ArrayList<>();
            Log.e("is_own--", ""+ FeedPage.isOwn);
            // The My Groups tab is coloured as selected and the other two are grey. The colours
            // mark which of the three group screens is showing.
            AllGroup.setTextColor(getResources().getColor(R.color.dark_grey));
            myGroup.setTextColor(baseActivity.getResources().getColor(R.color.choice_selected));
            newGroup.setTextColor(baseActivity.getResources().getColor(R.color.dark_grey));

            if (CommonUtilities.isHebrew()) {
                AllGroup.setText("כל הקבוצות");
                myGroup.setText("הקבוצות שלי");
                // In Hebrew the open-a-group label takes a different verb form depending on
                // whether the app user is male. English has a single label.
                if(CommonUtilities.isAppUserMale(mFeedPage)){
                    newGroup.setText("בוא נפתח");
                }else{
                    newGroup.setText("בואי נפתח");
                }

            } else {
                AllGroup.setText("All");
                myGroup.setText("My Groups");
                newGroup.setText("Lets open");
            }




            // The open-a-group tab recolours all three tabs so it looks selected, then
            // FeedPage.openNewGrp switches the screen.
            newGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                    public void onClick(View v) {
                    newGroup.setTextColor(baseActivity.getResources().getColor(R.color.choice_selected));
                    AllGroup.setTextColor(getResources().getColor(R.color.dark_grey));
                    myGroup.setTextColor(baseActivity.getResources().getColor(R.color.dark_grey));
                    mFeedPage.openNewGrp();
                }
            });

            AllGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // FeedPage.isOwn is a static flag held on FeedPage. It is set to 0 for All
                    // groups and to 1 for My groups, and always before the open call.
                    FeedPage.isOwn=0;
                    mFeedPage.openAllGrp();
                }
            });
            myGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FeedPage.isOwn=1;
                    mFeedPage.openMyGrp();
                }
            });
            // Pull to refresh only stops the spinner and reloads nothing. The list changes only
            // when the views are rebuilt or a join or leave updates it.
            swifeRefreshBuzz.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (swifeRefreshBuzz.isRefreshing()){
                        swifeRefreshBuzz.setRefreshing(false);
                     }
                }
            });
            // The loading bar is hidden straight away because the list comes from memory. No
            // request is made here.
            progressGrpLL = (LinearLayout)view.findViewById(R.id.progressGrpLL);
            progressGrpLL.setVisibility(View.GONE);
            GroupRecycler.setVisibility(View.VISIBLE);

            Log.e("mygrp-1--",""+appli.groupModelList.size());
            // Only the groups in this shared list whose is_member is "1" end up on screen.
            itemListToJsonConvert(appli.groupModelList);
        } catch (Exception e) {
            DebugLog.logE(e);
        }

    }
    /**
     * Builds myGroupModelList by way of a JSONArray. First, each group whose is_member is "1" (any
     * case) is written as a JSONObject. Then each object is read back into a new GroupModel.
     * Example: three groups flagged "1", "0", "1" give two objects and two rows. When no group is
     * flagged, tvNogrps is shown and the recycler is hidden.
     */
    public void itemListToJsonConvert(List<GroupModel> list){
        try {
            JSONArray jArray = new JSONArray();
            Log.e("mygrp-2--",""+appli.groupModelList.size());
            for (int i = 0; i < list.size(); i++) {
                JSONObject jGroup = new JSONObject();
                // Precondition: getIsMember() is non-null for every group, because
                // equalsIgnoreCase is called on its result.
                if (list.get(i).getIsMember().equalsIgnoreCase("1")){
                    jGroup.put("id", list.get(i).getId());
                    jGroup.put("group_name", list.get(i).getName());
                    jGroup.put("group_image", list.get(i).getImage());
                    jGroup.put("group_total_members", list.get(i).getMember());
                    jGroup.put("is_member", list.get(i).getIsMember());
                    jGroup.put("age", list.get(i).getAge());
                    jGroup.put("group_description", list.get(i).getDesc());
                    jGroup.put("group_gender", list.get(i).getGender());
                    jGroup.put("distance", list.get(i).getDistance());
                    jGroup.put("city", list.get(i).getCity());
                    // In org.json, put with a null value removes that key, so a null field makes
                    // the later getString throw JSONException. The catch then leaves
                    // myGroupModelList with only the groups read before the failure.
                    jArray.put(jGroup);
                }
            }
            Log.e("mygrp-3--",""+jArray.length());
            // A new list is assigned rather than the old one cleared, so an adapter built from the
            // previous list keeps its own rows.
            myGroupModelList = new ArrayList<GroupModel>();
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject object = jArray.getJSONObject(i);
                GroupModel groupModel = new GroupModel();
                Log.e("mygrp-4--",object.getString("is_member"));
                // Always true here, because only member groups were written to the array; the
                // check repeats the first filter.
                if (object.getString("is_member").equalsIgnoreCase("1")){
                    groupModel.setId(object.getString("id"));
                    groupModel.setName(object.getString("group_name"));
                    groupModel.setImage(object.getString("group_image"));
                    groupModel.setMember(object.getString("group_total_members"));
                    groupModel.setIsMember(object.getString("is_member"));
                    groupModel.setAge(object.getString("age"));
                    groupModel.setDesc(object.getString("group_description"));
                    groupModel.setGender(object.getString("group_gender"));
                    groupModel.setDistance(object.getString("distance"));
                    groupModel.setCity(object.getString("city"));
                    myGroupModelList.add(groupModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("mygrp-5--",""+myGroupModelList.size());
        // Runs even after a JSONException, so a failed conversion still chooses between the empty
        // message and the list.
        if(myGroupModelList.size() == 0){
            tvNogrps.setVisibility(View.VISIBLE);
            GroupRecycler.setVisibility(View.GONE);

        }else{
            GroupRecycler.setVisibility(View.VISIBLE);
            tvNogrps.setVisibility(View.GONE);
            // A new layout manager and adapter are set on each call, so the recycler shows exactly
            // the list just built.
            GroupRecycler.setLayoutManager(new LinearLayoutManager(baseActivity));
            groupAdapter = new GroupAdapter(baseActivity, mFeedPage, myGroupModelList);
            GroupRecycler.setAdapter(groupAdapter);
        }

    }
    /**
     * Maps a fixed set of words to Hebrew, each in lower-case and capitalised form. Both and all
     * map to the same text. Any other input, including another casing such as "YES", returns an
     * empty string. A null argument throws NullPointerException, because switch on a String calls
     * hashCode.
     */
    private String getHebrewText(String s) {
        String hebrewText = "";
        switch (s) {
            case "no":
            case "No":
                hebrewText = "לא";
                break;
            case "yes":
            case "Yes":
                hebrewText = "כן";
                break;
            case "Male":
            case "male":
                hebrewText = "גברים";
                break;

            case "Female":
            case "female":
                hebrewText = "נשים";
                break;
            case "both":
            case "Both":
                hebrewText = "הכל";
                break;
            case "all":
            case "All":
                hebrewText = "הכל";
                break;
            case "miles":
            case "Miles":
                hebrewText = "ק\"מ";

                break;
            default:
                break;
        }
        return hebrewText;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFeedPage = (FeedPage)getActivity();
        // Called on each create with two null arguments. onAttach has already run, so mFeedPage
        // holds the host activity here.
        CommonUtilities.saveSettingsGender(mFeedPage,null,null);
    }
    /**
     * Every view in findViews has its own anonymous listener, so this fragment-level handler does
     * nothing.
     */
    @Override
    public void onClick(View v) {

    }
    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity) getActivity()).getSupportActionBar().show();
    }
    /**
     * Acts only when some view in the host has focus. That view's window token tells the input
     * manager which window's keyboard to close. Without the null check, getWindowToken would be
     * called on null.
     */
    public void hideSoftKeyboard() {
        if(mFeedPage.getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager) mFeedPage.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(mFeedPage.getCurrentFocus().getWindowToken(), 0);
        }
    }
    /**
     * Reads the system resources, so the value is the display's width in pixels, not this
     * fragment's width.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
    /**
     * Binds each GroupModel to a card with a name, a square image, a join or leave button and an
     * invite button. It also runs the join and leave requests with AsyncTask. The list it shows is
     * the one given to its constructor, and its joins and leaves also rewrite
     * appli.groupModelList.
     */
    public class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int CUSTOM_CAMERA_CODE = 4545;
        /**
         * Replaced by the constructor argument. The adapter keeps that list object itself rather
         * than a copy, so changes made to it show after a notify.
         */
        private List<GroupModel> groupModelsList = new ArrayList<GroupModel>();
        private BaseActivity context;
        private OwnerDataVO mOwnerDataVO;
        private FeedPage mFeedPage;
        GroupModel groupModel;
        /**
         * True when the host's configuration is laid out right to left.
         */
        private final boolean isRTL;
        String GrpID;
        Button JointGrp;
        OnSuperlikeListener mOnSuperlikeListener;

        public GroupAdapter(BaseActivity context, FeedPage mFeedPage, List<GroupModel> groupModelsList) {
            this.context = context;
            // owner_details is read from Paper twice. The second read, which defaults to null,
            // sets the value that is kept.
            mOwnerDataVO = (OwnerDataVO) (Paper.book().read("owner_details"));
            this.mFeedPage = mFeedPage;
            Configuration config = mFeedPage.getResources().getConfiguration();
            isRTL = config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            mOwnerDataVO = Paper.book().read("owner_details", null);
            this.groupModelsList = groupModelsList;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Every row uses the same layout. The view type returned by getItemViewType only
            // affects which holders can be reused.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.group_list, viewGroup, false);
            return new ViewHolderData(view);
        }
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            final ViewHolderData mViewHolder = (ViewHolderData) viewHolder;
            // Only logged. The row image comes from the model's image URL further down.
            String profile_url = "https://api.service.example/web-services/user_images/party/sample_ProfileImage.jpg";
            Log.e("patttthhhhPreety",profile_url);
            if(CommonUtilities.isHebrew()) {
                mViewHolder.inviteBT.setText("שיתוף חברים");
                mViewHolder.joinBT.setText("הצטרפות");
            }else{
                mViewHolder.inviteBT.setText("Invite Friends");
                mViewHolder.joinBT.setText("Join Group");
            }
                // The button label is worked out from the row's is_member flag on every bind. A
                // rebind after notifyDataSetChanged therefore resets the label to what this
                // adapter's model says.
                if (groupModelsList.get(position).getIsMember().equalsIgnoreCase("1")){
                    if(CommonUtilities.isHebrew()) {
                        mViewHolder.joinBT.setText("יציאה מהקבוצה");
                    }else{
                        mViewHolder.joinBT.setText("Leave Group");
                    }
                }else{
                    if(CommonUtilities.isHebrew()) {
                        mViewHolder.joinBT.setText("הצטרפות");
                    }else{
                        mViewHolder.joinBT.setText("Join Group");
                    }
                }
                mViewHolder.txtviewGrpName.setText(groupModelsList.get(position).getName());
                String imageURL =groupModelsList.get(position).getImage();
                // Resized to a square whose side is the screen width, e.g. 1080 by 1080 on a
                // display 1080 pixels wide.
                Picasso.with(context)
                        .load(imageURL)
                        .resize(getScreenWidth(), getScreenWidth())
                        .into(mViewHolder.imgviewRawProfile);
            // position is the value from this bind. A later rebind of the holder replaces all
            // three listeners, so they always use the row's current position.
            mViewHolder.joinBT.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("join---",mViewHolder.joinBT.getText().toString());
                        // GrpID and JointGrp are adapter-wide fields, not per row. The dialog
                        // callbacks read them when they run; both AsyncTasks copy them when they
                        // are created.
                        GrpID = groupModelsList.get(position).getId();
                        JointGrp=mViewHolder.joinBT;
                        // The choice depends on the button's current label, not the model. Only
                        // the English or Hebrew join label (case ignored) starts a join. Any other
                        // label, Leave Group included, asks the user to confirm leaving.
                        if(!mViewHolder.joinBT.getText().toString().equalsIgnoreCase("Join Group") && !mViewHolder.joinBT.getText().toString().equalsIgnoreCase("הצטרפות")) {
                            if(CommonUtilities.isHebrew()){
                                AlertDialog.Builder adb=new AlertDialog.Builder(context);
                                adb.setTitle("לצאת מהקבוצה");
                                adb.setMessage("רוצה לצאת מהקבוצה הזו?");
                                adb.setPositiveButton("לצאת מהקבוצה", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The local membership flag is changed before the request
                                        // is sent. It is restored when there is no network or
                                        // the server does not return error_code 0.
                                        itemListToJsonConvertLeaveGrop(appli.groupModelList, GrpID);
                                        LeaveYourGroup();
                                    }});
                                adb.setNegativeButton("לא לצאת מהקבוצה", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();                    }});
                                Dialog d=adb.show();
                                // Only the Hebrew dialog is widened to full width, and only after
                                // show(), since the dialog's window is ready once shown.
                                d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }else{
                                AlertDialog.Builder adb=new AlertDialog.Builder(context);
                                adb.setTitle("Leave Group");
                                adb.setMessage("Do you want to leave this group?");
                                adb.setPositiveButton("Leave Group", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        itemListToJsonConvertLeaveGrop(appli.groupModelList, GrpID);
                                        LeaveYourGroup();
                                    }});
                                adb.setNegativeButton("Stay in group", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();                    }});
                                adb.show();
                            }

                        }else{
                            // Joining has no confirmation step. The shared flag is set to member
                            // first and the request is sent next; a failure sets the flag back.
                            itemListToJsonConvertJoinGrop(appli.groupModelList,GrpID);
                            JoinYourGroup();
                        }
                    }
                });
                mViewHolder.inviteBT.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("invite---", "click");
                        if(CommonUtilities.isHebrew()) {
                            // The shared text carries this row's group name and a download link.
                            CommonUtilities.shareContent(context,"\nהי, חשבתי שהקבוצה הזו תעניין אותך , באפליקצייתAPPdate: " + groupModelsList.get(position).getName() + "\nלהורדה: http://download.service.example/app");
                        }else{
                            CommonUtilities.shareContent(context,"Hi, I think you should join this group on APPdate: " + groupModelsList.get(position).getName() + " Download app here: http://download.service.example/app");
                        }
                    }});
                // Tapping a row stores its id, a click flag and its details in three
                // SharedPreferences files, then opens the details screen. apply() changes the
                // in-memory values at once and writes to disk later, so the new fragment can read
                // the values just stored.
                mViewHolder.rl_buzz_data.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //---------  Group ID   ----------
                        SharedPreferences press = context.getApplicationContext().getSharedPreferences("GROUPID", Context.MODE_PRIVATE);
                        SharedPreferences.Editor e2 = press.edit();
                        e2.putString("GROUPID", groupModelsList.get(position).getId());
                        e2.apply();
                        //--------------------   Click On Group   -----------
                        SharedPreferences pressgrpclick = context.getApplicationContext().getSharedPreferences("grpclick", Context.MODE_PRIVATE);
                        SharedPreferences.Editor e2grpclick = pressgrpclick.edit();
                        e2grpclick.putString("grpclick", "true");
                        e2grpclick.apply();

                        //---------  Group details   ----------
                        SharedPreferences pressname = context.getApplicationContext().getSharedPreferences("GROUPNAME", Context.MODE_PRIVATE);
                        SharedPreferences.Editor e3 = pressname.edit();
                        e3.putString("Grpname",groupModelsList.get(position).getName());
                        e3.putString("GrpMember",groupModelsList.get(position).getMember());
                        e3.putString("GrpCity",groupModelsList.get(position).getCity());
                        e3.putString("GrpDesc",groupModelsList.get(position).getDesc());
                        e3.putString("GrpDistance",groupModelsList.get(position).getDistance());
                        e3.putString("GrpImage",groupModelsList.get(position).getImage());
                        e3.putString("IsMEMBER",groupModelsList.get(position).getIsMember());

                        e3.apply();


                        // Replaces whatever fills flmain and puts the change on the back stack, so
                        // Back returns to this list.
                        Fragment fragment = new GroupDetailFragment();
                        FragmentTransaction fr = context.getSupportFragmentManager().beginTransaction().replace(R.id.flmain, fragment)
                                .addToBackStack(null);
                        fr.commit();
                    }
                });
        }

        /**
         * Loads an image with Glide after passing the path through ConstVal.getImageCorrectPath.
         * Null, empty or blank paths are skipped and the view is left as it was. Glide errors are
         * logged, not thrown.
         */
        private void setImageInUrl(final String pImagepath, ImageView pImageview) {
            if (pImagepath != null && !pImagepath.trim().equalsIgnoreCase("")) {
                String mImagepath = ConstVal.getImageCorrectPath(pImagepath);
                try {
                    Glide.with(context).load(mImagepath)

                            .into(pImageview);
                } catch (Exception e) {
                    DebugLog.logE(e);
                }
            }
        }
        /**
         * Rebuilds appli.groupModelList with is_member "1" for every group whose id equals groupID
         * (case ignored); all other groups keep their flag. It is used both to join and to undo a
         * failed leave. Example: ids "7" and "9" with groupID "9" leave group 7 unchanged and make
         * group 9 a member.
         */
        public void itemListToJsonConvertJoinGrop(List<GroupModel> list, String groupID){
            try {
                JSONArray jArray = new JSONArray();
                for (int i = 0; i < list.size(); i++) {
                    JSONObject jGroup = new JSONObject();
                    // groupID must not be null, because equalsIgnoreCase is called on it. If
                    // several groups share the id, they all receive the flag.
                    if(groupID.equalsIgnoreCase(list.get(i).getId())){
                        jGroup.put("id",list.get(i).getId());
                        jGroup.put("group_name", list.get(i).getName());
                        jGroup.put("group_image", list.get(i).getImage());
                        jGroup.put("group_total_members", list.get(i).getMember());
                        jGroup.put("is_member", "1");
                        jGroup.put("age", list.get(i).getAge());
                        jGroup.put("group_description", list.get(i).getDesc());
                        jGroup.put("group_gender", list.get(i).getGender());
                        jGroup.put("distance", list.get(i).getDistance());
                        jGroup.put("city", list.get(i).getCity());
                        jArray.put(jGroup);
                    }else {
                        jGroup.put("id", list.get(i).getId());
                        jGroup.put("group_name", list.get(i).getName());
                        jGroup.put("group_image", list.get(i).getImage());
                        jGroup.put("group_total_members", list.get(i).getMember());
                        jGroup.put("is_member", list.get(i).getIsMember());
                        jGroup.put("age", list.get(i).getAge());
                        jGroup.put("group_description", list.get(i).getDesc());
                        jGroup.put("group_gender", list.get(i).getGender());
                        jGroup.put("distance", list.get(i).getDistance());
                        jGroup.put("city", list.get(i).getCity());
                        jArray.put(jGroup);                    }
                }
                // Every caller passes appli.groupModelList itself as list. It may be cleared only
                // here, once every group has been copied into jArray; clearing it earlier would
                // leave nothing to copy.
                appli.groupModelList.clear();
                // If getString throws in this loop, the shared list stays partly refilled, because
                // the clear has already run.
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject object = jArray.getJSONObject(i);
                    GroupModel groupModel = new GroupModel();
                    Log.e("CUSTLIST -Size-",object.getString("is_member"));
                    groupModel.setId(object.getString("id"));
                    groupModel.setName(object.getString("group_name"));
                    groupModel.setImage(object.getString("group_image"));
                    groupModel.setMember(object.getString("group_total_members"));
                    groupModel.setIsMember(object.getString("is_member"));
                    groupModel.setAge(object.getString("age"));
                    groupModel.setDesc(object.getString("group_description"));
                    groupModel.setGender(object.getString("group_gender"));
                    groupModel.setDistance(object.getString("distance"));
                    groupModel.setCity(object.getString("city"));
                    appli.groupModelList.add(groupModel);
                }
                // groupAdapter is the fragment's adapter, and its rows are separate objects from
                // appli.groupModelList. This rebind therefore still draws each label from the
                // adapter's own flags, which setRowMember changes once the server has answered.
                groupAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        /**
         * Mirror of the join conversion: the matching group gets is_member "0". It is used to
         * leave a group and to undo a failed join.
         */
        public void itemListToJsonConvertLeaveGrop(List<GroupModel> list, String groupID){
            try {
                JSONArray jArray = new JSONArray();
                for (int i = 0; i < list.size(); i++) {
                    JSONObject jGroup = new JSONObject();
                    if(groupID.equalsIgnoreCase(list.get(i).getId())){
                        jGroup.put("id",list.get(i).getId());
                        jGroup.put("group_name", list.get(i).getName());
                        jGroup.put("group_image", list.get(i).getImage());
                        jGroup.put("group_total_members", list.get(i).getMember());
                        jGroup.put("is_member", "0");
                        jGroup.put("age", list.get(i).getAge());
                        jGroup.put("group_description", list.get(i).getDesc());
                        jGroup.put("group_gender", list.get(i).getGender());
                        jGroup.put("distance", list.get(i).getDistance());
                        jGroup.put("city", list.get(i).getCity());
                        jArray.put(jGroup);
                    }else {
                        jGroup.put("id", list.get(i).getId());
                        jGroup.put("group_name", list.get(i).getName());
                        jGroup.put("group_image", list.get(i).getImage());
                        jGroup.put("group_total_members", list.get(i).getMember());
                        jGroup.put("is_member", list.get(i).getIsMember());
                        jGroup.put("age", list.get(i).getAge());
                        jGroup.put("group_description", list.get(i).getDesc());
                        jGroup.put("group_gender", list.get(i).getGender());
                        jGroup.put("distance", list.get(i).getDistance());
                        jGroup.put("city", list.get(i).getCity());
                        jArray.put(jGroup);                    }
                }
                // As in the join conversion, the shared list is cleared only after all of it has
                // been copied into jArray.
                appli.groupModelList.clear();
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject object = jArray.getJSONObject(i);
                    GroupModel groupModel = new GroupModel();
                    Log.e("CUSTLIST -Size-",object.getString("is_member"));
                    groupModel.setId(object.getString("id"));
                    groupModel.setName(object.getString("group_name"));
                    groupModel.setImage(object.getString("group_image"));
                    groupModel.setMember(object.getString("group_total_members"));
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
         * Start of the leave request. Called after the shared flag has already been set to
         * not-member.
         */
        public void LeaveYourGroup(){
            getSubscribationDetailsFromServerLeave();
        }
        /**
         * Sets the flag on every adapter row with this id (case ignored) but sends no notify, so
         * callers set the button label themselves. A null groupId throws NullPointerException.
         */
        private void setRowMember(String groupId, String isMember) {
            for (GroupModel row : groupModelsList) {
                if (groupId.equalsIgnoreCase(row.getId())) {
                    row.setIsMember(isMember);
                }
            }
        }
        private void getSubscribationDetailsFromServerLeave() {
            // Without a connection no request is made, the button label stays as it was, and the
            // local flag is set back to member.
            if (CommonUtilities.isNetworkConnected(context)) {
                LeaveGroupAsync mGetUserInfoAsync = new LeaveGroupAsync();
                mGetUserInfoAsync.execute();
            } else {
                itemListToJsonConvertJoinGrop(appli.groupModelList, GrpID);
            }
        }
        private class LeaveGroupAsync extends AsyncTask<String, String, String> {
            final String groupId = GrpID;
            /**
             * The clicked row's button is kept so that the result label is put on that button.
             */
            final Button joinButton = JointGrp;
            CommonClass mCommonClass;
            FormEncodingBuilder mFormEncodingBuilder;
            String url;
            String user_id ="";
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //---------  USER ID  ----------
                SharedPreferences press = context.getApplicationContext().getSharedPreferences("FBLogID", Context.MODE_PRIVATE);
                // Read on the main thread before the background work. A missing id is sent as an
                // empty string.
                user_id = (press.getString("id", ""));
            }
            @Override
            protected String doInBackground(String... strings) {
                mCommonClass = new CommonClass();
                mFormEncodingBuilder = new FormEncodingBuilder();
                mFormEncodingBuilder.put("user_id",user_id);
                // The group id was copied when the task was created, so a click on another row
                // before this runs does not change which group is sent.
                mFormEncodingBuilder.put("group_id",groupId);
                url = "https://api.service.example/web-services/leave_group.php";
                // Runs in doInBackground, off the main thread. The returned string is what
                // onPostExecute receives.
                String response = mCommonClass.PostConnection(url,mFormEncodingBuilder);
                return response;
            }
            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                Log.e("group joint.php : ",""+response);
                try {
                    // Only error_code "0" counts as success. Any other code, a missing error_code
                    // or a body that is not JSON runs the undo, which makes the group a member
                    // again.
                    JSONObject jsonObject = new JSONObject(response);
                    String error_code = jsonObject.getString("error_code");
                    if (error_code.equalsIgnoreCase("0")) {
                        // The membership changed on the server, so All groups fetches the list
                        // again instead of showing the cached one.
                        context.getApplicationContext().getSharedPreferences("grpclick", Context.MODE_PRIVATE).edit().putBoolean("isGroupSaved", false).apply();
                        // The adapter row and the clicked button change only after the server
                        // confirms.
                        setRowMember(groupId, "0");
                        if(CommonUtilities.isHebrew()) {
                            joinButton.setText("הצטרפות");
                        }else{
                            joinButton.setText("Join Group");
                        }
                     } else {
                        itemListToJsonConvertJoinGrop(appli.groupModelList, groupId);
                     }
                } catch (JSONException ex) {
                    DebugLog.logE(ex);
                    itemListToJsonConvertJoinGrop(appli.groupModelList, groupId);
                }
            }
        }
        public void JoinYourGroup(){
            getSubscribationDetailsFromServer();
        }
        /**
         * Mirror of the leave path: without a connection no request is made, and the optimistic
         * join is undone at once by setting the group back to not-member.
         */
        private void getSubscribationDetailsFromServer() {
            if (CommonUtilities.isNetworkConnected(context)) {
                JointGroupAsync mGetUserInfoAsync = new JointGroupAsync();
                mGetUserInfoAsync.execute();
            } else {
                itemListToJsonConvertLeaveGrop(appli.groupModelList, GrpID);
            }
        }
        private class JointGroupAsync extends AsyncTask<String, String, String> {
            final String groupId = GrpID;
            final Button joinButton = JointGrp;
            CommonClass mCommonClass;
            FormEncodingBuilder mFormEncodingBuilder;
            String url;
            String user_id ="";
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //---------  USER ID  ----------
                SharedPreferences press = context.getApplicationContext().getSharedPreferences("FBLogID", Context.MODE_PRIVATE);
                user_id = (press.getString("id", ""));
            }
            @Override
            protected String doInBackground(String... strings) {
                mCommonClass = new CommonClass();
                mFormEncodingBuilder = new FormEncodingBuilder();
                mFormEncodingBuilder.put("user_id",user_id);
                // The group id was copied when the task was created, so it holds the row that
                // started this task.
                mFormEncodingBuilder.put("group_id",groupId);
                url = "https://api.service.example/web-services/join_group.php";
                String response = mCommonClass.PostConnection(url,mFormEncodingBuilder);
                return response;
            }
            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                Log.e("group joint.php : ",""+response);
                try {
                    // Any result other than error_code "0", including a body that cannot be
                    // parsed, undoes the join by setting the group back to not-member.
                    JSONObject jsonObject = new JSONObject(response);
                    String error_code = jsonObject.getString("error_code");
                    if (error_code.equalsIgnoreCase("0")) {
                        // The membership changed on the server, so All groups fetches the list
                        // again instead of showing the cached one.
                        context.getApplicationContext().getSharedPreferences("grpclick", Context.MODE_PRIVATE).edit().putBoolean("isGroupSaved", false).apply();
                        // The adapter row is marked as member, and the clicked button switches to
                        // the leave label only after success.
                        setRowMember(groupId, "1");
                        if(CommonUtilities.isHebrew()) {
                            joinButton.setText("יציאה מהקבוצה");
                        }else{
                            joinButton.setText("Leave Group");
                        }
                    } else {
                        itemListToJsonConvertLeaveGrop(appli.groupModelList, groupId);
                    }
                } catch (JSONException ex) {
                    DebugLog.logE(ex);
                    itemListToJsonConvertLeaveGrop(appli.groupModelList, groupId);
                }
            }
        }
        // Dialog offering to join as the owner
        public void JoinGroup() {
            // Lists a join option named after the owner plus Close. The click handler returns for
            // every index, so either item only closes the dialog. mOwnerDataVO must be set,
            // because its first and last names are read here.
            AlertDialog.Builder builderSingle = new AlertDialog.Builder(mFeedPage);
            builderSingle.setTitle("Select");
            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mFeedPage, android.R.layout.simple_list_item_1);
            arrayAdapter.add("Join As " + mOwnerDataVO.getFname() + " " + mOwnerDataVO.getLname());
            arrayAdapter.add("Close");
            builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        default:
                            return;
                    }
                }
            });
            builderSingle.show();
        }
        /**
         * Absolute URLs pass through unchanged, and anything else goes through
         * ConstVal.getImageCorrectPath. contains is used rather than a prefix test, so "http:"
         * anywhere in the string counts; e.g. "img/http:x" is returned as is.
         */
        private String getPath(String imageUrl) {
            if (imageUrl.contains("http:") || imageUrl.contains("https:")){
                return imageUrl;
            }
            return (ConstVal.getImageCorrectPath(imageUrl));
        }
        /**
         * Every position is its own view type, so RecyclerView never rebinds a holder to a
         * different position and inflates a holder for each new position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
        /**
         * Ids are positions, so a row's id changes when rows are added or removed before it.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }
        /**
         * A null list counts as zero rows.
         */
        @Override
        public int getItemCount() {
            return (groupModelsList == null) ? 0 : groupModelsList.size();
        }
        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
        }
        /**
         * The constructor looks up seven views. The other fields are never assigned here and stay
         * null.
         */
        public class ViewHolderData extends RecyclerView.ViewHolder {
            public com.cunoraz.gifview.library.GifView pbLoading;
            AdView adViewBanner;
            TextView tvUserNameFeatured, textviewBuzzDesc, descriptionFeatured, offlineHeaderText, txtSwipingPlayground,txtviewAgeFeatued,
                    txtSwipingPlaygroundOffline, txtViewYouHave;
            ImageView offlineGreenDot;
            AdView adViewBannerSmall;
            LinearLayout linearBuzzFeatured, linearBuzzTopRowOffline, counter,rl_buzz_data,joinGroup;
            RelativeLayout ll_ad_banner_small, ll_ad_banner, onlineLayout;
            LinearLayout rl_featured_data;
            ImageView imgviewRawProfile;
            SimpleDraweeView imgviewRawProfilefeatured;
            TextView txtviewGrpName;
            Button joinBT,inviteBT;

            /**
             * Turns off lint's cast check for this constructor. A layout whose view types do not
             * match still throws ClassCastException when a holder is built.
             */
            @SuppressLint("WrongViewCast")
            public ViewHolderData(View convertView) {
                super(convertView);
                rl_buzz_data = (LinearLayout) itemView.findViewById(R.id.rl_buzz_data);
                joinGroup = (LinearLayout) itemView.findViewById(R.id.joinGroup);
                imgviewRawProfile = (ImageView) itemView.findViewById(R.id.imgviewRawProfile);
                imgviewRawProfilefeatured = (SimpleDraweeView) itemView.findViewById(R.id.imgviewRawProfilefeatured);
                txtviewGrpName = (TextView) itemView.findViewById(R.id.txtviewGrpName);
                joinBT = (Button) itemView.findViewById(R.id.joinBT);
                inviteBT = (Button) itemView.findViewById(R.id.inviteBT);

            }
        }
    }

}
