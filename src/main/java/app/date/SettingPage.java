/*
 * Runs the settings screen hosted by FeedPage: match preferences for whom the user sees and who
 * may see them, advanced-search filters, city, profile hiding, logout and account deletion. Each
 * control writes its value at once into SharedPreferences files such as IseeSetting, SeeMeSetting
 * and DistanceSetting. SaveSettings later reads those files to post the profile, so the files are
 * the state shared between the widgets and the network code. Requests go out as Volley
 * StringRequests or through CommonClass.PostConnection off the main thread. Logout and deletion
 * clear preferences, database tables, Paper books and stored files, then restart at
 * FacebookActivity in a new task.
 */
package app.date;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.CommonClass;
import app.FormEncodingBuilder;
import app.date.adaptor.plans;
import app.date.db.DBHandler;
import app.utils.DebugLog;
import app.utils.OwnerUserDetailsPreference;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.login.LoginManager;

import io.paperdb.Paper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that is also the click listener for the delete-account views, the who-can-see-me row,
 * the hide-profile rows and the show/hide text; onClick dispatches on the view id. The host must
 * be a FeedPage, because onAttach, onCreate and onCreateView cast getActivity() to that type, and
 * any other host throws ClassCastException.
 */
public class SettingPage extends Fragment implements View.OnClickListener {

    private FragmentTransaction fragmentTransaction;
    /**
     * Static so that the static logoutOfApp and deleteFolder can reach the host. It holds the last
     * FeedPage that a SettingPage attached to. deleteFolder dereferences it with no check, so a
     * SettingPage must have attached at least once before either static cleanup runs.
     */
    private static FeedPage mFeedPage;
    private Activity mActivity;
    /**
     * User id read from the id key of the FBLogID file at the start of logout and delete_account;
     * it is "" when no id is stored.
     */
    private String status = "";
    /**
     * Counts consecutive empty replies to SaveSettings. Each empty reply starts a fresh
     * SaveSettings while the count is below 2; after that a toast is shown and the count goes back
     * to 0. It lives on the fragment, so every SaveSettings run shares it.
     */
    private int retryCount = 0;
    /**
     * Set in onCreate when the arguments contain the key is_default_setting; onCreateView then
     * opens the first settings panel.
     */
    private boolean is_default_setting;
    TextView txtSettingContact, txtSettingPrivacyP, txtSettingtOU, txtSettingLogout, txtSettingDeleteAcc;
    private ViewGroup layout, smlayout;
    Button btng, btngmen, btngwomen, btnfriyes, btnfrino, btnfriall, smbtng, smbtngmen, smbtngwomen;
    Button _optionButtons, _optionsButton;
    RelativeLayout relativeLayout7, relativeLayout8, rlview1, rlsetting1, rlview2, rlsetting2, rlsetting3;
    ImageView arrow1, arrow2;
    protected ListView list;
    protected ArrayList<plans> arr;
    JSONArray jars, jaruser;
    String jsonres_, ids, res_res;
    ProgressDialog pDialog,refreshprogress;
    TextView smtxtgender, smtxtagerange, smtxtdistance;
    TextView txtgender, txtagerange, txtdistance, txtfriends, txthotdistance;
    private TextView txtVersion;
    private TextView tv_live, tv_expired;
    ProgressDialog mProgressDialog1;
    String hotdistance;
    String strgender, stragemin, stragemax, strcategory, strdistance, strdaysfrom, strfriends;
    String smstrgender, smstragemin, smstragemax, smstrdistance;
    CharSequence[] _options, _optionss;
    protected boolean[] _selections, _selectionss;
    String dat, activity_url;
    private AlertDialog.Builder builder;
    private AppCompatSpinner minimum_age_spinner;
    private AppCompatSpinner maximum_age_spinner;
    private AppCompatSpinner minimum_age_spinner_see_me;
    private AppCompatSpinner maximum_age_spinner_see_me;
    /**
     * Last parsed replies of the settings-options request and the relationship-type request. They
     * are static, so they outlive this fragment. A reply that fails to parse leaves the previous
     * object in place.
     */
    public static JSONObject mObjnew, mrelationshipOBJ;
    private MenuItem menuDoneItem;
    /**
     * Cached hidden-profile flag. It is read from PREF_PROFILE_HIDDEN in onCreateView and again at
     * each hideDates call, and hideDates flips it after its request returns.
     */
    private Boolean isProfileHidden;
    Menu menu;
    private SeekBar hotseekbars, smseekBars, seekBars;
    private Handler mHandler;
    private String fbid;
    JSONObject mJsonObject;
    protected Dialog dialog;
    private TextView show_hide_tv, show_hide_details_tv;
    private LinearLayout user_setting_who_can_ll, user_setting_hide_profile_ll;
    private RelativeLayout hide_show_profile, hide_show_profile_content;
    private TextView cancel_tv, delete_account_tv, delete_myaccount_tv, close;
    private EditText reason_edt;
    TextView textviewCity;
    /**
     * isLetsBuzz records the argument of the most recent openCanSeeMe call.
     */
    public boolean isLip,isLetsBuzz;
    private View root_delete_account, root_delete_account_confirm;
    /**
     * Guards against repeated taps. isDeleteInProcess turns true when delete_account starts and
     * stops onClick from starting a second deletion. isHideInProgress is true while a hideDates
     * thread is running.
     */
    private boolean isDeleteInProcess, isHideInProgress;
    RelativeLayout RelativeLayoutCity;
    LinearLayout advanceSearchReligion,advanceSearchProfession,advanceSearchEducation,advanceSearchHeight,advanceSearchSmocking,advanceSearchRelationShip,advanceSearchStatus,advanceSearchKids,advanceSearchSexOri;
    /**
     * Static summary labels, one per advanced-search filter. onCreateView fills them from
     * SettingCheckboxSave, and the GetUnhideCount reply listener redraws them.
     */
    public static TextView advanceSearchReligionTxt,advanceSearchProfessionTxt,advanceSearchEducationTxt,advanceSearchHeightTxt,advanceSearchSmockingTxt,advanceSearchRelationShipTxt,advanceSearchStatusTxt,advanceSearchKidsTxt,advanceSearchSexOriTxt;
    TextView advanceSearchClearAll;
    /**
     * Set in onCreate when the arguments contain is_date; like is_default_setting, it makes
     * onCreateView open the first panel.
     */
    private boolean isdate;
    String[] ActivityArr,ActivityArrs;
    /**
     * Gets the host activity in onCreateView so that other code can reach it through a static
     * field.
     */
    public static Activity settingact;


    /**
     * Logs the user out, wipes local data and restarts at the login screen. The user id is read
     * first because deleteFolder and later steps clear FBLogID. When a SettingPage is passed, the
     * server logout goes through its logout method. With null, it goes through logoutAsyncNoUI on
     * a bare thread. Neither path waits for the server, so cleanup and navigation go on whatever
     * the reply is. deleteFolder needs the static mFeedPage to be set.
     */
    public static void logoutOfApp(Context context, SettingPage mSettingPage) {
        SharedPreferences pre = context.getSharedPreferences("FBLogID", 0);
        String user_id = pre.getString("id","");
        SharedPreferences prefLogin = context.getApplicationContext().getSharedPreferences ("is_user_login", 0);
        SharedPreferences.Editor editorLogin = prefLogin.edit();
        // apply() writes to disk in the background, but the in-memory value changes at once, so
        // any later read in this process already sees false.
        editorLogin.putBoolean("is_user_login",false);
        editorLogin.apply();

        // clearLocalPref gets false here and true in delete_account. deleteFolder then empties a
        // fixed list of named preference files through the host activity.
        CommonUtilities.clearLocalPref(context,false);
        deleteFolder();

        SharedPreferences sp = context.getSharedPreferences("Manage_Inbox", 0);
        SharedPreferences.Editor editor12 = sp.edit();
        // These writes come after deleteFolder has cleared Manage_Inbox and Listing, so the files
        // hold an inbox tab of -1 and fetched=false instead of having no keys.
        editor12.putInt("FRAG_VALUE", -1);
        editor12.apply();

        SharedPreferences sps = context.getSharedPreferences("Listing", 0);
        SharedPreferences.Editor ed = sps.edit();
        ed.putBoolean("fetched", false);
        ed.apply();

        // The tables are dropped through a fresh handler, which is closed straight away because
        // nothing else here uses it.
        DBHandler handler = new DBHandler(context);
        handler.dropTables();
        handler.close();
        // user_id was captured before deleteFolder cleared FBLogID, so the server request still
        // carries the id of the user who is leaving.
        if (mSettingPage !=null) {
           mSettingPage.logout(user_id);
        }else {
            logoutAsyncNoUI(context, user_id);
        }
        // Ends the Facebook SDK session; LoginManager.logOut clears the SDK's current access token
        // and profile.
        LoginManager.getInstance().logOut();

        SharedPreferences fbe = context.getApplicationContext().getSharedPreferences("FBLogID", 0);
        SharedPreferences.Editor efbe = fbe.edit();
        // Writes an empty id and a loginval of "0" into files that deleteFolder has just cleared,
        // so later readers find explicit logged-out values.
        efbe.putString("id", "");
        efbe.apply();

        SharedPreferences elogstate = context.getApplicationContext().getSharedPreferences("loginval", 0);
        SharedPreferences.Editor ee = elogstate.edit();
        ee.putString("loginval", "0");
        ee.apply();

        // Clears the preference file named after the package, which is not one of the named files
        // that deleteFolder handles.
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();

        SharedPreferences predd = context.getApplicationContext().getSharedPreferences("FBName", 0);
        SharedPreferences.Editor rd = predd.edit();
        rd.apply();

        // Removes the cached profile picture from the package-named folder on external storage.
        // File.delete returns false instead of throwing when the file is missing, so the catch
        // covers only other failures.
        String fileName = "profilepicture.jpeg";
        File path = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
        File file = new File(path, fileName);
        try {
            file.delete();
        }catch (Exception e) {
            e.printStackTrace();
        }

        // Paper delete
        clearPapers();


        // Second copy of the profile picture, kept in the app.date folder on external storage.
        String mLocalUrl = Environment.getExternalStorageDirectory() + "/app.date/" + "profilepicture.jpeg";

        File fdelete = new File(mLocalUrl);
        try {
            fdelete.delete();

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Removes the whole Xingles folder tree. For a missing folder deleteDirectory returns
        // false, and the result is ignored.
        File root1 = Environment.getExternalStorageDirectory();
        File dir1 = new File(root1.getAbsolutePath() + "/Xingles");
        deleteDirectory(dir1);
        // setFlags replaces every flag set so far, CLEAR_TOP included, so the intent carries only
        // NEW_TASK and CLEAR_TASK. Together they start FacebookActivity as the root of a new task,
        // with the old activities removed.
        Intent in = new Intent(context, FacebookActivity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(in);
        // Only an Activity context is finished. An application context can still start the intent
        // because NEW_TASK is set.
        if(context instanceof Activity){
            ((Activity) context).finish();
        }

        // deleteFolder already removed the plain files directly inside app.date; this call takes
        // the rest of the tree, subfolders included.
        File root = Environment.getExternalStorageDirectory();
        File dir = new File(root.getAbsolutePath() + "/app.date");
        deleteDirectory(dir);
        Log.e("finsdh", "sucesss");
    }

    /**
     * Deletes path and everything under it, children first, because File.delete removes only empty
     * directories. It returns the result of deleting path itself, so a path that does not exist
     * gives false. If path exists but listFiles gives null (a plain file or an unreadable folder),
     * it returns true at once without deleting path. A child that cannot be deleted is not
     * reported here; it makes the final delete of its parent fail, and the method then returns
     * false.
     */
    public static boolean deleteDirectory(File path) {
        if (path.exists()) {
            File[] files = path.listFiles();
            // listFiles returns null, not an empty array, when path is not a directory or an I/O
            // error occurs.
            if (files == null) {
                return true;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    // Recursion empties each subfolder before this level reaches path.delete().
                    deleteDirectory(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return (path.delete());
    }



    /**
     * Destroys the default Paper book and nine named books, in the order listed. An exception
     * stops the destroys that remain but is swallowed, so logout and deletion carry on.
     */
    private static void clearPapers() {
        try {
            Paper.book().destroy();
            Paper.book("lip").destroy();
            Paper.book("CARD_Array").destroy();
            Paper.book("datefeed_items").destroy();
            Paper.book("FORCE_UPDATE").destroy();
            Paper.book("menu_items").destroy();
            Paper.book("CHAT_BOOK_INTEREST").destroy();
            Paper.book("DATEFEED_JAVA").destroy();
            Paper.book("letsbuzz").destroy();
            Paper.book("datefeed_seen_items").destroy();
        } catch (Exception ex) {
        }
    }

    /**
     * Sends the server logout on a new thread when no SettingPage instance is available. It then
     * resets about_me, intrest and audio to "0" in PersonalInfo and clears the login flag. The
     * network part and the preference part have separate try blocks, so a failed request does not
     * skip the resets. The caller does not wait for the thread.
     */
    private static void logoutAsyncNoUI(final Context context, final String user_id) {
        // Resets the shared interest marker in NextScreen, as the instance logout does.
        NextScreen.temp_intrest = "0";
        context.getApplicationContext().getSharedPreferences("FBLogID", 0).getString("id", "");

        Thread thread = new Thread(new Runnable(){
            @Override
            public void run() {
                try {
                    final FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
                    mFormEncodingBuilder.put("userid", user_id);
                    // The device token comes from the default Paper book and is "" when none is
                    // stored.
                    mFormEncodingBuilder.put("device_token", (String) Paper.book().read("device_token", ""));
                    String url = "https://backend.example/web-services/logout.php";
                    CommonClass mCommonClass = new CommonClass();
                    mCommonClass.PostConnection(url, mFormEncodingBuilder);
                } catch (Exception ex) {
                    DebugLog.logE(ex);
                }

                // Runs even when the request above threw, because the first try catches
                // everything.
                try {
                    SharedPreferences pred = context.getSharedPreferences("PersonalInfo", 0);
                    SharedPreferences.Editor e5 = pred.edit();
                    e5.putString("about_me", "0");
                    e5.putString("intrest", "0");
                    e5.putString("audio", "0");
                    e5.apply();
                    SharedPreferences prefLogin = context.getApplicationContext().getSharedPreferences("is_user_login", 0);
                    SharedPreferences.Editor editorLogin = prefLogin.edit();
                    editorLogin.putBoolean("is_user_login", false);
                    editorLogin.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("erroorr", "" + e);
                }

            }
        });
        thread.start();
    }

    /**
     * Disconnects the push service and clears a fixed list of named preference files through the
     * host. It then clears Glide's caches and deletes the plain files directly inside the app.date
     * folder. Everything runs on the calling thread. It reads the static mFeedPage, so a
     * SettingPage must have attached before it is called.
     */
    private static void deleteFolder() {
        // logOut always runs. disconnectCall runs only when a connection object exists and reports
        // that it is connected.
        PushService.logOut();
        if (PushService.connection != null && PushService.connection.isConnected()) {
            PushService.disconnectCall();
        }

        // Each clear().apply() empties the file in memory at once and writes to disk in the
        // background. Clearing a file that is already empty changes nothing.
        mFeedPage.getSharedPreferences("CreateDateDetails", 0).edit().clear().apply();
        mFeedPage.getSharedPreferences("TempDateDetail", 0).edit().clear().apply();
        mFeedPage.getSharedPreferences("DateStatus", 0).edit().clear().apply();
        mFeedPage.getSharedPreferences("camclick", 0).edit().clear().apply();
        mFeedPage.getSharedPreferences("galclick", 0).edit().clear().apply();
        mFeedPage.getSharedPreferences("fbclick", 0).edit().clear().apply();
        mFeedPage.getSharedPreferences("userarraydetails", 0).edit().clear().apply();
        mFeedPage.getSharedPreferences("Images", 0).edit().clear().apply();
        mFeedPage.getSharedPreferences("DateStatus", 0).edit().clear().apply();
        mFeedPage.getSharedPreferences("frndID", 0).edit().clear().apply();
        mFeedPage.getSharedPreferences("CurrentProf", 0).edit().clear().apply();
        mFeedPage.getSharedPreferences("FBName", 0).edit().clear().apply();
        mFeedPage.getSharedPreferences("FBLogID", 0).edit().clear().apply();
        mFeedPage.getSharedPreferences("NextScreenDetails", 0).edit().clear().apply();
        mFeedPage.getSharedPreferences("SeeMeSetting", 0).edit().clear().apply();
        mFeedPage.getSharedPreferences("Manage_Inbox", 0).edit().clear().apply();
        mFeedPage.getSharedPreferences("UserDetail", 0).edit().clear().apply();


        mFeedPage.getSharedPreferences("notification_status", 0).edit().clear().apply();
        mFeedPage.getSharedPreferences("IseeSetting", 0).edit().clear().apply();
        mFeedPage.getSharedPreferences("CountLikes", 0).edit().clear().apply();
        mFeedPage.getSharedPreferences("PersonalInfo", 0).edit().clear().apply();
        mFeedPage.getSharedPreferences("Manage_Inbox", 0).edit().clear().apply();
        mFeedPage.getSharedPreferences("Manage_Inbox", 0).edit().clear().apply();
        mFeedPage.getSharedPreferences("Listing", 0).edit().clear().apply();
        mFeedPage.getSharedPreferences("MyPref", 0).edit().clear().apply();
        mFeedPage.getSharedPreferences("loginval", 0).edit().clear().apply();
        mFeedPage.getSharedPreferences("from_setting_popups", 0).edit().clear().apply();
        mFeedPage.getSharedPreferences("DistanceSetting", 0).edit().clear().apply();


        // Cache clearing has its own try, so a Glide failure does not stop the file deletion below
        // it.
        try {
            Glide.get(mFeedPage).clearDiskCache();
            Glide.get(mFeedPage).clearMemory();


        } catch (Exception ex) {
            System.out.println(ex);
        }

        // Only the direct children of the folder are deleted. File.delete fails on a subfolder
        // that is not empty, so such subfolders stay until deleteDirectory removes the whole tree
        // during logout or deletion. If list() returns null because of an I/O error, the general
        // catch absorbs the resulting exception.
        try {
            File dir = new File(Environment.getExternalStorageDirectory() + "/app.date");
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    new File(dir, children[i]).delete();
                }
            }
        } catch (SecurityException ex) {
            System.out.println("******** Deleting Data: " + ex);
        } catch (Exception ex) {
            System.out.println("******** Deleting Data: " + ex);
        }

    }


    /**
     * Stores the host activity, creates a Handler on the main thread and sets the static
     * mFeedPage. onAttach runs before onCreate, so these fields are ready for every later
     * lifecycle step.
     */
    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        this.mActivity = activity;

        mHandler = new Handler();

        mFeedPage = (FeedPage) getActivity();
    }


    /**
     * Inflates the layout and wires the delete-account views, the city row, the advanced-search
     * summary labels, the toolbar save actions and the hide-profile texts. It then starts the two
     * background loads that fill mObjnew and mrelationshipOBJ, and opens the first panel when the
     * arguments asked for it. Listeners that depend on saved match preferences are attached later,
     * in onActivityCreated, which runs after this method returns.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.settingpage, container, false);
        // Set again here because the view can be recreated while the fragment stays alive. The
        // cast fails if the host is not a FeedPage.
        mFeedPage = (FeedPage) getActivity();
        user_setting_who_can_ll = (LinearLayout) view.findViewById(R.id.user_setting_who_can_ll);
        user_setting_hide_profile_ll = (LinearLayout) view.findViewById(R.id.user_setting_hide_profile_ll);
        reason_edt = (EditText) view.findViewById(R.id.reason_edt);
        cancel_tv = (TextView) view.findViewById(R.id.cancel_tv);
        delete_myaccount_tv = (TextView) view.findViewById(R.id.delete_myaccount_tv);
        delete_account_tv = (TextView) view.findViewById(R.id.delete_account_tv);
        hide_show_profile = (RelativeLayout) view.findViewById(R.id.hide_show_profile);
        hide_show_profile_content = (RelativeLayout) view.findViewById(R.id.hide_show_profile_content);
        show_hide_tv = (TextView) view.findViewById(R.id.show_hide_tv);
        show_hide_details_tv = (TextView) view.findViewById(R.id.show_hide_details_tv);
        textviewCity = (TextView) view.findViewById(R.id.textviewCity);
        advanceSearchClearAll = (TextView) view.findViewById(R.id.advanceSearchClearAll);
        // Clear All resets every advanced filter on the server through SaveAdvSettingAsync. The
        // labels change only when GetUnhideCount, started from that reply, gets its own reply.
        advanceSearchClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSaveSeting();
            }
        });

        // Shows the city saved by OwnerUserDetailsPreference; onActivityResult updates both the
        // label and that saved value.
        textviewCity.setText(OwnerUserDetailsPreference.getCityLocation(mFeedPage));
        root_delete_account = view.findViewById(R.id.root_delete_account);
        root_delete_account_confirm = view.findViewById(R.id.root_delete_account_confirm);
        hide_show_profile.setOnClickListener(this);
        root_delete_account_confirm.setOnClickListener(this);

        user_setting_who_can_ll.setOnClickListener(this);
        user_setting_hide_profile_ll.setOnClickListener(this);
        reason_edt.setOnClickListener(this);
        cancel_tv.setOnClickListener(this);
        delete_myaccount_tv.setOnClickListener(this);
        delete_account_tv.setOnClickListener(this);
        RelativeLayoutCity = (RelativeLayout) view.findViewById(R.id.RelativeLayoutCity);
        // The picker result comes back through onActivityResult with request code 6651, where the
        // chosen city is read from the extras.
        RelativeLayoutCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ActivityPickLocation.class);
                startActivityForResult(intent, 6651);
            }
        });

        advanceSearchReligionTxt = (TextView) view.findViewById(R.id.advanceSearchReligionTxt);
        advanceSearchProfessionTxt = (TextView) view.findViewById(R.id.advanceSearchProfessionTxt);
        advanceSearchEducationTxt = (TextView) view.findViewById(R.id.advanceSearchEducationTxt);
        advanceSearchHeightTxt = (TextView) view.findViewById(R.id.advanceSearchHeightTxt);
        advanceSearchSmockingTxt = (TextView) view.findViewById(R.id.advanceSearchSmockingTxt);
        advanceSearchRelationShipTxt = (TextView) view.findViewById(R.id.advanceSearchRelationShipTxt);
        advanceSearchStatusTxt = (TextView) view.findViewById(R.id.advanceSearchStatusTxt);
        advanceSearchKidsTxt = (TextView) view.findViewById(R.id.advanceSearchKidsTxt);
        advanceSearchSexOriTxt = (TextView) view.findViewById(R.id.advanceSearchSexOriTxt);

        // Advanced-search summaries. Each filter stores an id key and a names key in
        // SettingCheckboxSave. An id of "all" (any case) shows the All label, in Hebrew when
        // CommonUtilities.isHebrew is true. An empty id clears the label. Any other id shows a
        // label built from the comma-separated names.
        SharedPreferences pre = mFeedPage.getApplicationContext().getSharedPreferences("SettingCheckboxSave", 0);

        if (pre.getString("wic_religion_id", "").equalsIgnoreCase("all")) {
            if (CommonUtilities.isHebrew()) {
                advanceSearchReligionTxt.setText("הכל");
            } else {
                advanceSearchReligionTxt.setText("All");
            }
        } else if (pre.getString("wic_religion_id", "").equalsIgnoreCase("")) {
            advanceSearchReligionTxt.setText("");
        } else {
            // Worked example: names "A,B,C" split into three values, and the loop leaves
            // totalValue at the last index, 2, so the label reads "A +2". A single name "A" gives
            // totalValue 0, and the whole string is shown. An empty names string skips the block,
            // so the label keeps the text from the layout.
            if(pre.getString("wic_religion","").length()>0) {
                String[] values = pre.getString("wic_religion", "").split(",");
                Log.e("religion---", "" + values.length);
                int totalValue = 0;
                // The loop keeps only the last index, so totalValue ends as values.length - 1.
                for (int i = 0; i < values.length; i++) {
                    totalValue = i;
                }
                if (totalValue == 0) {
                    advanceSearchReligionTxt.setText("" + pre.getString("wic_religion", ""));
                } else {
                    advanceSearchReligionTxt.setText(values[0] + " " + "+" + totalValue);
                }
            }
        }

        // The eight blocks that follow repeat the same three-way rule for profession, education,
        // height, smoking, relationship, user status, kids and sexual orientation. Each uses its
        // own _id and names keys and its own label.
        if (pre.getString("wic_profession_id", "").equalsIgnoreCase("all")) {
            if (CommonUtilities.isHebrew()) {
                advanceSearchProfessionTxt.setText("הכל");
            } else {
                advanceSearchProfessionTxt.setText("All");
            }
        } else if (pre.getString("wic_profession_id", "").equalsIgnoreCase("")) {
            advanceSearchProfessionTxt.setText("");
        } else {
            if(pre.getString("wic_profession","").length()>0) {
                String[] values = pre.getString("wic_profession", "").split(",");
                Log.e("religion---", "" + values.length);
                int totalValue = 0;
                for (int i = 0; i < values.length; i++) {
                    totalValue = i;
                }
                if (totalValue == 0) {
                    advanceSearchProfessionTxt.setText("" + pre.getString("wic_profession", ""));
                } else {
                    advanceSearchProfessionTxt.setText(values[0] + " " + "+" + totalValue);
                }
            }
        }

        if (pre.getString("wic_education_id", "").equalsIgnoreCase("all")) {
            if (CommonUtilities.isHebrew()) {
                advanceSearchEducationTxt.setText("הכל");
            } else {
                advanceSearchEducationTxt.setText("All");
            }
        } else if (pre.getString("wic_education_id", "").equalsIgnoreCase("")) {
            advanceSearchEducationTxt.setText("");
        } else {
            if(pre.getString("wic_education","").length()>0) {
                String[] values = pre.getString("wic_education", "").split(",");
                Log.e("religion---", "" + values.length);
                int totalValue = 0;
                for (int i = 0; i < values.length; i++) {
                    totalValue = i;
                }
                if (totalValue == 0) {
                    advanceSearchEducationTxt.setText("" + pre.getString("wic_education", ""));
                } else {
                    advanceSearchEducationTxt.setText(values[0] + " " + "+" + totalValue);
                }
            }
        }

        if (pre.getString("wic_height_id", "").equalsIgnoreCase("all")) {
            if (CommonUtilities.isHebrew()) {
                advanceSearchHeightTxt.setText("הכל");
            } else {
                advanceSearchHeightTxt.setText("All");
            }
        } else if (pre.getString("wic_height_id", "").equalsIgnoreCase("")) {
            advanceSearchHeightTxt.setText("");
        } else {
            if(pre.getString("wic_height","").length()>0) {
                String[] values = pre.getString("wic_height", "").split(",");
                Log.e("religion---", "" + values.length);
                int totalValue = 0;
                for (int i = 0; i < values.length; i++) {
                    totalValue = i;
                }
                if (totalValue == 0) {
                    advanceSearchHeightTxt.setText("" + pre.getString("wic_height", ""));
                } else {
                    advanceSearchHeightTxt.setText(values[0] + " " + "+" + totalValue);
                }
            }
        }

        if (pre.getString("wic_smoking_id", "").equalsIgnoreCase("all")) {
            if (CommonUtilities.isHebrew()) {
                advanceSearchSmockingTxt.setText("הכל");
            } else {
                advanceSearchSmockingTxt.setText("All");
            }
        } else if (pre.getString("wic_smoking_id", "").equalsIgnoreCase("")) {
            advanceSearchSmockingTxt.setText("");
        } else {
            if(pre.getString("wic_smoking","").length()>0) {
                String[] values = pre.getString("wic_smoking", "").split(",");
                int totalValue = 0;
                for (int i = 0; i < values.length; i++) {
                    totalValue = i;
                }
                if (totalValue == 0) {
                    advanceSearchSmockingTxt.setText("" + pre.getString("wic_smoking", ""));
                } else {
                    advanceSearchSmockingTxt.setText(values[0] + " " + "+" + totalValue);
                }
            }
        }

        if (pre.getString("wic_relationship_id", "").equalsIgnoreCase("all")) {
            if (CommonUtilities.isHebrew()) {
                advanceSearchRelationShipTxt.setText("הכל");
            } else {
                advanceSearchRelationShipTxt.setText("All");
            }
        } else if (pre.getString("wic_relationship_id", "").equalsIgnoreCase("")) {
            advanceSearchRelationShipTxt.setText("");
        } else {
            if(pre.getString("wic_relationship","").length()>0) {
                String[] values = pre.getString("wic_relationship", "").split(",");
                int totalValue = 0;
                for (int i = 0; i < values.length; i++) {
                    totalValue = i;
                }
                if (totalValue == 0) {
                    advanceSearchRelationShipTxt.setText("" + pre.getString("wic_relationship", ""));
                } else {
                    advanceSearchRelationShipTxt.setText(values[0] + " " + "+" + totalValue);
                }
            }
        }

        if (pre.getString("wic_user_status_id", "").equalsIgnoreCase("all")) {
            if (CommonUtilities.isHebrew()) {
                advanceSearchStatusTxt.setText("הכל");
            } else {
                advanceSearchStatusTxt.setText("All");
            }
        } else if (pre.getString("wic_user_status_id", "").equalsIgnoreCase("")) {
            advanceSearchStatusTxt.setText("");
        } else {
            if(pre.getString("wic_user_status","").length()>0) {
                String[] values = pre.getString("wic_user_status", "").split(",");
                int totalValue = 0;
                for (int i = 0; i < values.length; i++) {
                    totalValue = i;
                }
                if (totalValue == 0) {
                    advanceSearchStatusTxt.setText("" + pre.getString("wic_user_status", ""));
                } else {
                    advanceSearchStatusTxt.setText(values[0] + " " + "+" + totalValue);
                }
            }
        }

        if (pre.getString("wic_kids_id", "").equalsIgnoreCase("all")) {
            if (CommonUtilities.isHebrew()) {
                advanceSearchKidsTxt.setText("הכל");
            } else {
                advanceSearchKidsTxt.setText("All");
            }
        } else if (pre.getString("wic_kids_id", "").equalsIgnoreCase("")) {
            advanceSearchKidsTxt.setText("");
        } else {
            if(pre.getString("wic_kids","").length()>0) {
                String[] values = pre.getString("wic_kids", "").split(",");
                int totalValue = 0;
                for (int i = 0; i < values.length; i++) {
                    totalValue = i;
                }
                if (totalValue == 0) {
                    advanceSearchKidsTxt.setText("" + pre.getString("wic_kids", ""));
                } else {
                    advanceSearchKidsTxt.setText(values[0] + " " + "+" + totalValue);
                }
            }
        }

        if (pre.getString("wic_sex_orientation_id", "").equalsIgnoreCase("all")) {
            if (CommonUtilities.isHebrew()) {
                advanceSearchSexOriTxt.setText("הכל");
            } else {
                advanceSearchSexOriTxt.setText("All");
            }
        } else if (pre.getString("wic_sex_orientation_id", "").equalsIgnoreCase("")) {
            advanceSearchSexOriTxt.setText("");
        } else {
            if(pre.getString("wic_sex_orientation","").length()>0) {
                String[] values = pre.getString("wic_sex_orientation", "").split(",");
                int totalValue = 0;
                for (int i = 0; i < values.length; i++) {
                    totalValue = i;
                }
                if (totalValue == 0) {
                    advanceSearchSexOriTxt.setText("" + pre.getString("wic_sex_orientation", ""));
                } else {
                    advanceSearchSexOriTxt.setText(values[0] + " " + "+" + totalValue);
                }
            }
        }

        // Shows the settings toolbar and hides the navigation icon. SaveSettings and
        // sendUserToLastPage undo both when the user leaves settings.
        FeedPage.relativeToolbarSettinglay.setVisibility(View.VISIBLE);
        mFeedPage.hideNavIcon();

        // The back arrow and the page title both act as save-and-leave. With a connection they run
        // SaveSettings, which hides this toolbar, and they set appli.isFromSetting. Without a
        // connection they only show a toast, and nothing is sent.
        if(FeedPage.imageviewBackSettings != null){
            FeedPage.imageviewBackSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonUtilities.isNetworkConnected(mFeedPage)) {
                        onClickOnSave();
                        appli.isFromSetting = true;
                    } else if (mFeedPage != null) {
                        Toast.makeText(mFeedPage, mFeedPage.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        if(FeedPage.textViewPageName != null){
            FeedPage.textViewPageName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonUtilities.isNetworkConnected(mFeedPage)) {
                        onClickOnSave();
                        appli.isFromSetting = true;
                    } else if (mFeedPage != null) {
                        Toast.makeText(mFeedPage, mFeedPage.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        // The value from getPrefByKey is turned into text and parsed, so only the text "true" (in
        // any case) gives true. Any other value, or an exception, counts as visible.
        try {
            isProfileHidden = Boolean.valueOf(String.valueOf(CommonUtilities.getPrefByKey(getActivity(), "PREF_PROFILE_HIDDEN", false)));
        } catch (Exception e) {
            isProfileHidden = false;
        }
        // The two texts offer the action opposite to the current state, as hideDates does after
        // each toggle.
        if (isProfileHidden) {
            show_hide_tv.setText(getString(R.string.unhide_my_profile_new));
            show_hide_details_tv.setText(getString(R.string.unhide_my_profile_details_new));
        } else {
            show_hide_tv.setText(getString(R.string.hide_my_profile_new));
            show_hide_details_tv.setText(getString(R.string.hide_my_profile_details_new));
        }

        show_hide_tv.setOnClickListener(this);

        fbid = mActivity.getSharedPreferences("FBLogID", 0).getString("id", "");
        // findViews and the version label share one try. An exception there is printed,
        // setHasOptionsMenu is skipped, and the view is still returned.
        try {

            settingact=mActivity;
            findViews(view);
            txtVersion.setText(mFeedPage.getString(R.string.version) + " " + "5.49");

            setHasOptionsMenu(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both requests are queued without waiting. Their replies go into the static mObjnew and
        // mrelationshipOBJ and do not change this view.
        getSubscribationDetailsFromServer();
        getSubscribationDetailsFromServerRelationship();
        // is_date and is_default_setting have the same effect. Both come from argument keys that
        // onCreate checks by presence.
        if (isdate) {
            arrow1.setImageResource(R.drawable.arr_down);
            rlsetting1.setVisibility(View.VISIBLE);
        }

        if (is_default_setting) {
            arrow1.setImageResource(R.drawable.arr_down);
            rlsetting1.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Starts GetSettingAsync. That task only queues a Volley request, and the reply goes into
     * mObjnew.
     */
    private void getSubscribationDetailsFromServer() {
        GetSettingAsync mGetUserInfoAsync = new GetSettingAsync();
        mGetUserInfoAsync.execute();
    }

    /**
     * Starts GetRelationShipAsync. That task only queues a Volley request, and the reply goes into
     * mrelationshipOBJ.
     */
    private void getSubscribationDetailsFromServerRelationship() {
        GetRelationShipAsync mGetUserInfoAsync = new GetRelationShipAsync();
        mGetUserInfoAsync.execute();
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
     * Checks the connection again when the task is about to start. With no connection nothing is
     * sent, and the caller's toast is the only feedback.
     */
    private void onClickOnSave() {
        if (CommonUtilities.isNetworkConnected(mFeedPage)) {
            new SaveSettings().execute();
        }
    }

    /**
     * Binds the panel headers and bodies, the age spinners, the distance seek bars, the gender and
     * friends buttons and the text links. It then attaches click handlers that open other screens
     * or start logout and deletion. A failure inside the first try is swallowed, and each view
     * bound before the failing line keeps its value.
     */
    public void findViews(View view) {

        try {
            txtVersion = (TextView) view.findViewById(R.id.txtVersion);
            txtSettingContact = (TextView) view.findViewById(R.id.txtSettingContact);
            txtSettingPrivacyP = (TextView) view.findViewById(R.id.txtSettingPrivacyP);
            txtSettingtOU = (TextView) view.findViewById(R.id.txtSettingtOU);
            txtSettingLogout = (TextView) view.findViewById(R.id.txtSettingLogout);
            txtSettingDeleteAcc = (TextView) view.findViewById(R.id.txtSettingDeleteAcc);
            relativeLayout7 = (RelativeLayout) view.findViewById(R.id.relativeLayout7);
            relativeLayout8 = (RelativeLayout) view.findViewById(R.id.relativeLayout8);


            layout = (ViewGroup) view.findViewById(R.id.RelativeLayout01);
            smlayout = (ViewGroup) view.findViewById(R.id.RelativeLayout01q);

            minimum_age_spinner = (AppCompatSpinner) view.findViewById(R.id.minimum_age_spinner);
            maximum_age_spinner = (AppCompatSpinner) view.findViewById(R.id.maximum_age_spinner);

            minimum_age_spinner_see_me = (AppCompatSpinner) view.findViewById(R.id.minimum_age_spinner_see_me);
            maximum_age_spinner_see_me = (AppCompatSpinner) view.findViewById(R.id.maximum_age_spinner_see_me);


            seekBars = (SeekBar) view.findViewById(R.id.seekBar1);
            smseekBars = (SeekBar) view.findViewById(R.id.seekBar1q);

            txtgender = (TextView) view.findViewById(R.id.textView5);
            txtagerange = (TextView) view.findViewById(R.id.textView3);
            txtdistance = (TextView) view.findViewById(R.id.textView4);
            txtfriends = (TextView) view.findViewById(R.id.textView6);
            txthotdistance = (TextView) view.findViewById(R.id.textView8);

            smtxtgender = (TextView) view.findViewById(R.id.textView5q);
            smtxtagerange = (TextView) view.findViewById(R.id.textView3q);
            smtxtdistance = (TextView) view.findViewById(R.id.textView4q);

            smbtngmen = (Button) view.findViewById(R.id.button1bq);
            smbtngwomen = (Button) view.findViewById(R.id.button4bq);
            smbtng = (Button) view.findViewById(R.id.button5bq);

            btngmen = (Button) view.findViewById(R.id.button1b);
            btngwomen = (Button) view.findViewById(R.id.button4b);
            btng = (Button) view.findViewById(R.id.button5b);
            btnfriyes = (Button) view.findViewById(R.id.button1);
            btnfrino = (Button) view.findViewById(R.id.button4);
            btnfriall = (Button) view.findViewById(R.id.button5);

            rlview1 = (RelativeLayout) view.findViewById(R.id.relativeLayout2);
            rlsetting1 = (RelativeLayout) view.findViewById(R.id.setting1);
            rlview2 = (RelativeLayout) view.findViewById(R.id.relativeLayout4);
            rlsetting2 = (RelativeLayout) view.findViewById(R.id.setting2);
            rlsetting3 = (RelativeLayout) view.findViewById(R.id.newset);

            arrow1 = (ImageView) view.findViewById(R.id.imageView2);
            arrow2 = (ImageView) view.findViewById(R.id.ImageView07);

            hotseekbars = (SeekBar) view.findViewById(R.id.SeekBar01);

            tv_live = (TextView) view.findViewById(R.id.tv_live);
            tv_expired = (TextView) view.findViewById(R.id.tv_expird);

            // The live and expired counts come from the first two entries of FragmentDrawer.name.
            // With fewer entries, get throws and the catch skips both labels, but every lookup
            // above has already run by then.
            String live = FragmentDrawer.name.get(0);
            String expird = FragmentDrawer.name.get(1);
            tv_live.setText("Live(" + live + ")");
            tv_expired.setText("Expired(" + expird + ")");
        }catch (Exception e){

        }

        // Each advanced-search row opens SettingDetailActivity with AdvSearch set to one of
        // Religion, Profession, Education, Height, Smoking, Relationship, Status, Kids or SexOri.
        advanceSearchReligion = (LinearLayout) view.findViewById(R.id.advanceSearchReligion);
        advanceSearchProfession = (LinearLayout) view.findViewById(R.id.advanceSearchProfession);
        advanceSearchEducation = (LinearLayout) view.findViewById(R.id.advanceSearchEducation);
        advanceSearchHeight = (LinearLayout) view.findViewById(R.id.advanceSearchHeight);
        advanceSearchSmocking = (LinearLayout) view.findViewById(R.id.advanceSearchSmocking);
        advanceSearchRelationShip = (LinearLayout) view.findViewById(R.id.advanceSearchRelationShip);
        advanceSearchStatus = (LinearLayout) view.findViewById(R.id.advanceSearchStatus);
        advanceSearchKids = (LinearLayout) view.findViewById(R.id.advanceSearchKids);
        advanceSearchSexOri = (LinearLayout) view.findViewById(R.id.advanceSearchSexOri);

        advanceSearchReligion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mFeedPage, SettingDetailActivity.class);
                intent.putExtra("AdvSearch", "Religion");
                startActivity(intent);
            }
        });

        advanceSearchProfession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mFeedPage, SettingDetailActivity.class);
                intent.putExtra("AdvSearch", "Profession");
                startActivity(intent);
            }
        });

        advanceSearchEducation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mFeedPage, SettingDetailActivity.class);
                intent.putExtra("AdvSearch", "Education");
                startActivity(intent);
            }
        });

        advanceSearchHeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mFeedPage, SettingDetailActivity.class);
                intent.putExtra("AdvSearch", "Height");
                startActivity(intent);
            }
        });

        advanceSearchSmocking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mFeedPage, SettingDetailActivity.class);
                intent.putExtra("AdvSearch", "Smoking");
                startActivity(intent);
            }
        });

        advanceSearchRelationShip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mFeedPage, SettingDetailActivity.class);
                intent.putExtra("AdvSearch", "Relationship");
                startActivity(intent);
            }
        });


        advanceSearchStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mFeedPage, SettingDetailActivity.class);
                intent.putExtra("AdvSearch", "Status");
                startActivity(intent);
            }
        });

        advanceSearchKids.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mFeedPage, SettingDetailActivity.class);
                intent.putExtra("AdvSearch", "Kids");
                startActivity(intent);
            }
        });

        advanceSearchSexOri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mFeedPage, SettingDetailActivity.class);
                intent.putExtra("AdvSearch", "SexOri");
                startActivity(intent);
            }
        });

        // Notification settings open in their own activity, and a slide-from-right transition is
        // applied to the host.
        relativeLayout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(mActivity, Setting_notification.class);
                mFeedPage.startActivity(i);
                mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });

        // This row opens a pop-up that FeedPage owns and shows.
        relativeLayout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFeedPage.showPopUsagePopUpSetting();
            }
        });


        // The contact, privacy and terms rows open backend pages with ACTION_VIEW. This needs an
        // installed app that handles web links; without one, startActivity throws
        // ActivityNotFoundException.
        txtSettingContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://backend.example/contact.php"));
                mFeedPage.startActivity(browserIntent);
                mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });

        txtSettingPrivacyP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://backend.example/privacy.php"));
                mFeedPage.startActivity(browserIntent);
                mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });

        txtSettingtOU.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://backend.example/terms.php"));
                mFeedPage.startActivity(browserIntent);
                mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });

        // Logout stores -1 under complete_aboutUser_me and sets the last-open fragment to 1. It
        // passes this fragment to logoutOfApp, so the server call goes through the instance logout
        // and not through the bare thread.
        txtSettingLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtilities.saveToPref(mFeedPage, "complete_aboutUser_me", -1);
                appli.appdate_last_open_fragment = 1;
                logoutOfApp(mActivity,SettingPage.this);
            }
        });

        // The delete row collapses the second panel and slides in the reason screen. The deletion
        // itself starts only from delete_account_tv in onClick, once a reason long enough has been
        // typed.
        txtSettingDeleteAcc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appli.appdate_last_open_fragment = 1;
                rlsetting2.setVisibility(View.GONE);
                arrow2.setImageResource(R.drawable.arr_right);
                showDeleteScreen();
            }
        });
    }

    /**
     * Posts the deletion request with the user id and the reason in the background. Then, on the
     * main thread, it wipes local state and restarts at FacebookActivity. The cleanup in
     * onPostExecute runs whatever the server returns, an empty result after a network failure
     * included. isDeleteInProcess is set first, so onClick will not start a second request from
     * this instance.
     */
    private void delete_account(final String reason) {
        isDeleteInProcess = true;
        // The id is read before onPostExecute clears FBLogID, and doInBackground sends this copy.
        status = mActivity.getApplicationContext().getSharedPreferences("FBLogID", 0).getString("id", "");
        Log.e("Idddddddddddd", "" + status);
        mActivity.setProgressBarIndeterminateVisibility(true);
        new AsyncTask<String, String, String>() {

            @Override
            protected void onPreExecute() {

                super.onPreExecute();
                if (getActivity() != null) {
                    // The loader is shown only while the fragment is attached, and onPostExecute
                    // hides it under the same check.
                    ConstVal.DisplayLoader(getActivity());
                }
            }

            @Override
            protected String doInBackground(String[] args) {
                final CommonClass mCommonClass = new CommonClass();
                String result = "";
                try {
                    final FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
                    mFormEncodingBuilder.put("userid", status);
                    // The reason is URL-encoded as UTF-8 before it goes into the form. Java always
                    // supports UTF-8, so the UnsupportedEncodingException branch is not reached.
                    mFormEncodingBuilder.put("reason", URLEncoder.encode(reason, "UTF-8"));
                    result = mCommonClass.PostConnection("https://backend.example/web-services/delete_user.php", mFormEncodingBuilder);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    DebugLog.logE(e);
                }
                Log.e("delete account", "" + result);
                return result;
            }


            // Runs on the main thread after the request has returned. It repeats most of
            // logoutOfApp's teardown, but with commit(), which writes each file to disk
            // synchronously before the next step.
            @Override
            protected void onPostExecute(String result) {

                // deleteFolder uses the static mFeedPage; the preference calls that follow use
                // mActivity.
                deleteFolder();
                // Passes true to clearLocalPref, where logoutOfApp passes false.
                CommonUtilities.clearLocalPref(getActivity(), true);

                // Written after deleteFolder has cleared these files, so the inbox tab is -1 and
                // the listing is marked not fetched.
                SharedPreferences sp = mActivity.getSharedPreferences("Manage_Inbox", 0);
                SharedPreferences.Editor editor12 = sp.edit();
                editor12.putInt("FRAG_VALUE", -1);
                editor12.commit();

                SharedPreferences sps = mActivity.getSharedPreferences("Listing", 0);
                SharedPreferences.Editor ed = sps.edit();
                ed.putBoolean("fetched", false);
                ed.commit();


                // FBName is set back to isFirsttime=true, and the NextScreen interest marker is
                // reset.
                SharedPreferences pres1 = mActivity.getSharedPreferences("FBName", 0);
                pres1.getBoolean("isFirsttime", true);
                NextScreen.temp_intrest = "0";
                SharedPreferences.Editor edit1 = pres1.edit();
                edit1.putBoolean("isFirsttime", true);
                edit1.commit();
                LoginManager.getInstance().logOut();

                SharedPreferences pref = mActivity.getApplicationContext().getSharedPreferences("MyPref", 0);
                pref.edit();

                // The id is emptied and loginval set to "0", as in logoutOfApp.
                SharedPreferences fbstate = mActivity.getApplicationContext().getSharedPreferences("FBLogID", 0);
                SharedPreferences.Editor fbe = fbstate.edit();
                fbe.putString("id", "");
                fbe.commit();


                SharedPreferences logstate = mActivity.getApplicationContext().getSharedPreferences("loginval", 0);
                SharedPreferences.Editor elogstate = logstate.edit();
                elogstate.putString("loginval", "0");
                elogstate.commit();

                // getPreferences opens the activity's own private file, which is not the
                // package-named file that logoutOfApp clears.
                SharedPreferences preferences = mActivity.getPreferences(Context.MODE_PRIVATE);
                SharedPreferences.Editor editor6 = preferences.edit();
                editor6.clear();
                editor6.commit();

                SharedPreferences predd = mActivity.getApplicationContext().getSharedPreferences("FBName", 0);
                SharedPreferences.Editor rd = predd.edit();
                rd.commit();
                String fileName = "profilepicture.jpeg";


                // Same file deletions as logout: the picture in the package folder, then the
                // app.date and Xingles trees.
                File path = new File(Environment.getExternalStorageDirectory(), mActivity.getPackageName());
                File file = new File(path, fileName);
                file.delete();

                File root1 = Environment.getExternalStorageDirectory();
                File dir1 = new File(root1.getAbsolutePath() + "/app.date");
                deleteDirectory(dir1);


                File root = Environment.getExternalStorageDirectory();
                File dir = new File(root.getAbsolutePath() + "/Xingles");
                deleteDirectory(dir);
                // PersonalInfo fields go back to "0", as the instance logout sets them.
                SharedPreferences pred = mActivity.getSharedPreferences("PersonalInfo", 0);
                SharedPreferences.Editor e5 = pred.edit();
                e5.putString("about_me", "0");
                e5.putString("intrest", "0");
                e5.putString("audio", "0");
                e5.commit();

                // The login flag was already cleared in onClick when the delete was accepted; it
                // is written again here after the rest of the cleanup.
                SharedPreferences prefLogin = mActivity.getApplicationContext().getSharedPreferences ("is_user_login", 0);
                SharedPreferences.Editor editorLogin = prefLogin.edit();
                editorLogin.putBoolean("is_user_login",false);
                editorLogin.apply();

                // Dropping the database and disconnecting the push service share one try, so a
                // database failure skips the disconnect but not the navigation below.
                try {
                    DBHandler handler = new DBHandler(mActivity);
                    handler.dropTables();

                    handler.close();

                    PushService.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("erroorr", "" + e);
                }

                if (getActivity() != null) {
                    ConstVal.HideLoader(getActivity());
                }
                Log.e("deletedone", "domnnnneeee");
                // dialog is a protected field and is dismissed only when it is set.
                if (dialog != null) {
                    dialog.dismiss();
                }

                clearPapers();

                // Marks the app-wide service flag as stopped before the restart.
                appli.ServiceRunning = false;

                // Starts the intent through the fragment's startActivity, which needs the fragment
                // to still be attached. As in logoutOfApp, the flags make FacebookActivity the
                // root of a new task.
                Intent in = new Intent(mActivity.getApplicationContext(), FacebookActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
                mActivity.finish();


            }
        }.execute();

    }

    /**
     * Instance-side server logout used by logoutOfApp. It clears the login flag, resets the
     * interest marker and the PersonalInfo fields, and posts the logout request from an AsyncTask
     * whose reply is ignored. user_id is passed in because deleteFolder has already cleared
     * FBLogID by the time logoutOfApp calls this; status is read again only for the log line.
     */
    private void logout(final String user_id) {
        SharedPreferences prefLogin = mActivity.getApplicationContext().getSharedPreferences("is_user_login", 0);
        SharedPreferences.Editor editorLogin = prefLogin.edit();
        editorLogin.putBoolean("is_user_login",false);
        editorLogin.apply();

        NextScreen.temp_intrest = "0";
        status = mActivity.getApplicationContext().getSharedPreferences("FBLogID", 0).getString("id", "");
        Log.e("Idddddddddddd", "" + status);

        // The PersonalInfo reset has its own try, so a failure there still lets the request start.
        try {
            SharedPreferences pred = mActivity.getSharedPreferences("PersonalInfo", 0);
            SharedPreferences.Editor e5 = pred.edit();
            e5.putString("about_me", "0");
            e5.putString("intrest", "0");
            e5.putString("audio", "0");
            e5.apply();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("erroorr", "" + e);
        }

        mActivity.setProgressBarIndeterminateVisibility(true);
        // Runs the request on the AsyncTask worker thread. doInBackground returns null, and no
        // onPostExecute override exists, so nothing runs after the post.
        new AsyncTask<String, String, String>() {

            @Override
            protected String doInBackground(String[] args) {
                final FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
                mFormEncodingBuilder.put("userid", user_id);
                mFormEncodingBuilder.put("device_token", (String) Paper.book().read("device_token", ""));
                String url = "https://backend.example/web-services/logout.php";
                CommonClass mCommonClass = new CommonClass();
                mCommonClass.PostConnection(url, mFormEncodingBuilder);
                return null;
            }

        }.execute();
    }

    /**
     * Turns the two panel headers into an accordion. A tap closes the tapped panel if it is
     * showing. Otherwise it opens that panel, closes the other two and sets both arrows. isShown
     * is true only when the panel and all its parents are visible, so a panel inside a hidden
     * parent counts as closed, and a tap opens it.
     */
    public void setListeners() {

        // rlview1 and rlview2 stay null if findViews failed before binding them. The
        // NullPointerException is caught, and the remaining header gets no listener.
        try {
            rlview1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    if (rlsetting1.isShown()) {
                        rlsetting1.setVisibility(View.GONE);
                        arrow1.setImageResource(R.drawable.arr_right);
                    } else {
                        rlsetting1.setVisibility(View.VISIBLE);
                        rlsetting2.setVisibility(View.GONE);
                        rlsetting3.setVisibility(View.GONE);
                        arrow1.setImageResource(R.drawable.arr_down);
                        arrow2.setImageResource(R.drawable.arr_right);
                    }
                }
            });

            rlview2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (rlsetting2.isShown()) {
                        rlsetting2.setVisibility(View.GONE);
                        arrow2.setImageResource(R.drawable.arr_right);
                    } else {
                        rlsetting2.setVisibility(View.VISIBLE);
                        rlsetting1.setVisibility(View.GONE);
                        rlsetting3.setVisibility(View.GONE);
                        arrow2.setImageResource(R.drawable.arr_down);
                        arrow1.setImageResource(R.drawable.arr_right);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the stored English gender, yes/no, all/both and Miles keys to Hebrew display words.
     * Lower-case and capitalised spellings are both listed because the buttons store "male" and
     * "female" but also "All", "Both", "Yes" and "No". Any other key, a value already in Hebrew
     * included, gives "", so the label shows empty brackets.
     */
    private String getHebrewText(String key) {

        String value = "";
        switch (key) {
            case "male":
                value = "גברים";
                break;
            case "Male":
                value = "גברים";
                break;
            case "female":
                value = "נשים";
                break;
            case "Female":
                value = "נשים";
                break;
            case "all":
                value = "הכל";
                break;
            case "All":
                value = "הכל";
                break;
            case "miles":
                value = "ק\"מ";
                break;
            case "Miles":
                value = "ק\"מ";
                break;
            case "both":
                value = "הכל";
                break;
            case "Both":
                value = "הכל";
                break;
            case "no":
                value = "לא";
                break;
            case "No":
                value = "לא";
                break;
            case "yes":
                value = "כן";
                break;
            case "Yes":
                value = "כן";
                break;
        }
        return value;
    }

    /**
     * Loads the saved match preferences into the labels, the gender and friends buttons, the age
     * spinners and the distance seek bars. It then attaches listeners that write each change
     * straight back to the preference files. Everything sits in one try. An exception, for example
     * parseInt throwing on a stored age or distance that is not a number, is printed, and every
     * widget after that point keeps its layout state and gets no listener.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {

            // A Setting_tag of "true" in from_setting_popups opens the first panel once. The file
            // is cleared straight away, so the next visit opens normally.
            SharedPreferences prfs = mActivity.getSharedPreferences("from_setting_popups", 0);
            String Astatus = prfs.getString("Setting_tag", "");

            if ("true".equals(Astatus)) {

                rlsetting1.setVisibility(View.VISIBLE);
                SharedPreferences.Editor editor = mActivity.getSharedPreferences("from_setting_popups", 0).edit();
                editor.clear();
                editor.commit();
            }

            // Header listeners are attached here because findViews has already bound the panels in
            // onCreateView.
            setListeners();

            strgender = "All";
            stragemin = "18";
            stragemax = "120";
            strfriends = "All";
            smstrgender = "All";
            smstragemin = "18";
            smstragemax = "120";
            hotdistance = "1000";


            // Hot distance comes from its own file, DistanceSetting, and defaults to "1000".
            SharedPreferences pdistance = mActivity.getApplicationContext().getSharedPreferences("DistanceSetting", 0);
            hotdistance = pdistance.getString("distance", "1000");
            SharedPreferences pre = mActivity.getApplicationContext().getSharedPreferences("IseeSetting", 0);
            SharedPreferences pres = mActivity.getApplicationContext().getSharedPreferences("NextScreenDetails", 0);

            // With no stored gender, the default is the opposite of the user's own gender from
            // NextScreenDetails. "female" (any case) or the Hebrew female value gives "male";
            // anything else gives "female". For example, fbgender "Female" with nothing stored
            // gives strgender "male".
            String gender = pres.getString("fbgender", "All");

            if (gender.equalsIgnoreCase("female") || (gender.equalsIgnoreCase("אישה"))) {
                strgender = pre.getString("gender", "male");
            } else {
                strgender = pre.getString("gender", "female");
            }
            // Ages default to 18 and 120 and the distance to 500. strcategory and strdaysfrom
            // default to "all" and are only read here.
            stragemin = pre.getString("agemin", "18");
            stragemax = pre.getString("agemax", "120");
            strcategory = pre.getString("category", "all");
            strdistance = pre.getString("distance", "500");

            strdaysfrom = pre.getString("daysfrom", "all");
            strfriends = pre.getString("friends", "All");

            // The who-can-see-me values follow the same rules but are read from SeeMeSetting.
            SharedPreferences seeMeSettingsPref = mActivity.getApplicationContext().getSharedPreferences("SeeMeSetting", 0);
            if (gender.equalsIgnoreCase("female") || (gender.equalsIgnoreCase("אישה"))) {
                smstrgender = seeMeSettingsPref.getString("gender", "male");
            } else {
                smstrgender = seeMeSettingsPref.getString("gender", "female");
            }
            smstragemin = seeMeSettingsPref.getString("agemin", "18");
            smstragemax = seeMeSettingsPref.getString("agemax", "120");
            smstrdistance = seeMeSettingsPref.getString("distance", "500");


            // The labels switch to getHebrewText when any one of three locale checks matches: the
            // display name, the ISO3 code "heb" or the display language. The seek bar listeners
            // below use CommonUtilities.isHebrew instead.
            if (Locale.getDefault().getDisplayName().equals("עברית (ישראל)") || Locale.getDefault().getISO3Language().equals("heb") || Locale.getDefault().getDisplayLanguage().equals("עברית")) {

                txtgender.setText("( " + getHebrewText(strgender) + " )");
                txtdistance.setText(strdistance + " " + getHebrewText("Miles"));
                txtfriends.setText("( " + getHebrewText(strfriends) + " )");
                txthotdistance.setText(hotdistance + " " + getHebrewText("Miles"));
                smtxtgender.setText("( " + getHebrewText(smstrgender) + " )");
                smtxtdistance.setText(smstrdistance + " " + getHebrewText("Miles"));
            } else {

                txtgender.setText("( " + strgender + " )");
                txtdistance.setText(strdistance + " Miles");
                txtfriends.setText("( " + strfriends + " )");
                txthotdistance.setText(hotdistance + " Miles");
                smtxtgender.setText("( " + smstrgender + " )");
                smtxtdistance.setText(smstrdistance + " Miles");
            }

            // Age ranges are shown as "( min - max )", for example "( 18 - 120 )" when nothing is
            // stored.
            txtagerange.setText("( " + stragemin + " - " + stragemax + " )");
            smtxtagerange.setText("( " + smstragemin + " - " + smstragemax + " )");

            // Exactly one of the three buttons gets the selected background. The first matches
            // male or the Hebrew male value, the second female or the Hebrew female value, and the
            // third any other value, such as All or Both.
            if (smstrgender.equalsIgnoreCase("male") || (smstrgender.equalsIgnoreCase("גבר"))) {
                smbtngmen.setBackgroundResource(R.drawable.b_sele);
                smbtngwomen.setBackgroundResource(R.drawable.b_notsele);
                smbtng.setBackgroundResource(R.drawable.b_notsele);
            } else if (smstrgender.equalsIgnoreCase("female") || (smstrgender.equalsIgnoreCase("אישה"))) {
                smbtngmen.setBackgroundResource(R.drawable.b_notsele);
                smbtngwomen.setBackgroundResource(R.drawable.b_sele);
                smbtng.setBackgroundResource(R.drawable.b_notsele);
            } else {
                smbtngmen.setBackgroundResource(R.drawable.b_notsele);
                smbtngwomen.setBackgroundResource(R.drawable.b_notsele);
                smbtng.setBackgroundResource(R.drawable.b_sele);
            }

            // Same three-way highlight for the first gender trio, driven by strgender.
            if (strgender.equalsIgnoreCase("male") || (strgender.equalsIgnoreCase("גבר"))) {
                btngmen.setBackgroundResource(R.drawable.b_sele);
                btngwomen.setBackgroundResource(R.drawable.b_notsele);
                btng.setBackgroundResource(R.drawable.b_notsele);
            } else if (strgender.equalsIgnoreCase("female") || (strgender.equalsIgnoreCase("אישה"))) {
                btngmen.setBackgroundResource(R.drawable.b_notsele);
                btngwomen.setBackgroundResource(R.drawable.b_sele);
                btng.setBackgroundResource(R.drawable.b_notsele);
            } else {
                btngmen.setBackgroundResource(R.drawable.b_notsele);
                btngwomen.setBackgroundResource(R.drawable.b_notsele);
                btng.setBackgroundResource(R.drawable.b_sele);
            }


            // Friends matching is case-sensitive. Only "Yes" or "No" exactly selects those
            // buttons; anything else, "yes" included, selects All.
            if (strfriends.equals("Yes")) {
                btnfriyes.setBackgroundResource(R.drawable.b_sele);
                btnfrino.setBackgroundResource(R.drawable.b_notsele);
                btnfriall.setBackgroundResource(R.drawable.b_notsele);
            } else if (strfriends.equals("No")) {
                btnfriyes.setBackgroundResource(R.drawable.b_notsele);
                btnfrino.setBackgroundResource(R.drawable.b_sele);
                btnfriall.setBackgroundResource(R.drawable.b_notsele);
            } else {
                btnfriyes.setBackgroundResource(R.drawable.b_notsele);
                btnfrino.setBackgroundResource(R.drawable.b_notsele);
                btnfriall.setBackgroundResource(R.drawable.b_sele);
            }

            // Each gender or friends button repaints its trio, updates the label and saves the new
            // value into IseeSetting or SeeMeSetting at once. Nothing is sent here; SaveSettings
            // reads these files when the user leaves.
            btngmen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btngmen.setBackgroundResource(R.drawable.b_sele);
                    btngwomen.setBackgroundResource(R.drawable.b_notsele);
                    btng.setBackgroundResource(R.drawable.b_notsele);
                    strgender = "male";

                    if (Locale.getDefault().getDisplayName().equals("עברית (ישראל)") || Locale.getDefault().getISO3Language().equals("heb") || Locale.getDefault().getDisplayLanguage().equals("עברית")) {

                        txtgender.setText("( " + getHebrewText(strgender) + " )");
                    } else {
                        txtgender.setText("( " + strgender + " )");

                    }
                    SharedPreferences press = mActivity.getApplicationContext().getSharedPreferences("IseeSetting", 0);
                    SharedPreferences.Editor e2 = press.edit();
                    // commit() writes synchronously, while several other buttons use apply(),
                    // which writes in the background. Both make the value visible to later reads
                    // in this process at once.
                    e2.putString("gender", strgender);
                    e2.commit();
                }
            });

            btngwomen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btngmen.setBackgroundResource(R.drawable.b_notsele);
                    btngwomen.setBackgroundResource(R.drawable.b_sele);
                    btng.setBackgroundResource(R.drawable.b_notsele);
                    strgender = "female";

                    if (Locale.getDefault().getDisplayName().equals("עברית (ישראל)") || Locale.getDefault().getISO3Language().equals("heb") || Locale.getDefault().getDisplayLanguage().equals("עברית")) {
                        txtgender.setText("( " + getHebrewText(strgender) + " )");
                    } else {
                        txtgender.setText("( " + strgender + " )");

                    }
                    SharedPreferences press = mActivity.getApplicationContext().getSharedPreferences("IseeSetting", 0);
                    SharedPreferences.Editor e2 = press.edit();
                    e2.putString("gender", strgender);
                    e2.commit();
                }
            });

            btng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btngmen.setBackgroundResource(R.drawable.b_notsele);
                    btngwomen.setBackgroundResource(R.drawable.b_notsele);
                    btng.setBackgroundResource(R.drawable.b_sele);
                    // The third button of this trio stores "All", while the matching button of the
                    // SeeMeSetting trio stores "Both". SaveSettings turns both into "both".
                    strgender = "All";

                    if (Locale.getDefault().getDisplayName().equals("עברית (ישראל)") || Locale.getDefault().getISO3Language().equals("heb") || Locale.getDefault().getDisplayLanguage().equals("עברית")) {
                        txtgender.setText("( " + getHebrewText(strgender) + " )");
                    } else {
                        txtgender.setText("( " + strgender + " )");

                    }
                    SharedPreferences press = mActivity.getApplicationContext().getSharedPreferences("IseeSetting", 0);
                    SharedPreferences.Editor e2 = press.edit();
                    e2.putString("gender", strgender);
                    e2.commit();
                }
            });


            // Same pattern for the SeeMeSetting trio: repaint, relabel and save the gender.
            smbtngmen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    smbtngmen.setBackgroundResource(R.drawable.b_sele);
                    smbtngwomen.setBackgroundResource(R.drawable.b_notsele);
                    smbtng.setBackgroundResource(R.drawable.b_notsele);
                    smstrgender = "male";

                    if (Locale.getDefault().getDisplayName().equals("עברית (ישראל)") || Locale.getDefault().getISO3Language().equals("heb") || Locale.getDefault().getDisplayLanguage().equals("עברית")) {
                        smtxtgender.setText("( " + getHebrewText(smstrgender) + " )");
                    } else {
                        smtxtgender.setText("( " + smstrgender + " )");

                    }
                    SharedPreferences seeMeSettingsPref = mActivity.getApplicationContext().getSharedPreferences("SeeMeSetting", 0);
                    SharedPreferences.Editor e2 = seeMeSettingsPref.edit();
                    e2.putString("gender", smstrgender);
                    e2.commit();
                }
            });


            smbtngwomen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    smbtngmen.setBackgroundResource(R.drawable.b_notsele);
                    smbtngwomen.setBackgroundResource(R.drawable.b_sele);
                    smbtng.setBackgroundResource(R.drawable.b_notsele);
                    smstrgender = "female";
                    if (Locale.getDefault().getDisplayName().equals("עברית (ישראל)") || Locale.getDefault().getISO3Language().equals("heb") || Locale.getDefault().getDisplayLanguage().equals("עברית")) {
                        smtxtgender.setText("( " + getHebrewText(smstrgender) + " )");
                    } else {
                        smtxtgender.setText("( " + smstrgender + " )");

                    }

                    SharedPreferences seeMeSettingsPref = mActivity.getApplicationContext().getSharedPreferences("SeeMeSetting", 0);
                    SharedPreferences.Editor e2 = seeMeSettingsPref.edit();
                    e2.putString("gender", smstrgender);
                    e2.apply();
                }
            });

            smbtng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    smbtngmen.setBackgroundResource(R.drawable.b_notsele);
                    smbtngwomen.setBackgroundResource(R.drawable.b_notsele);
                    smbtng.setBackgroundResource(R.drawable.b_sele);
                    smstrgender = "Both";
                    if (Locale.getDefault().getDisplayName().equals("עברית (ישראל)") || Locale.getDefault().getISO3Language().equals("heb") || Locale.getDefault().getDisplayLanguage().equals("עברית")) {
                        smtxtgender.setText("( " + getHebrewText(smstrgender) + " )");
                    } else {
                        smtxtgender.setText("( " + smstrgender + " )");

                    }

                    SharedPreferences seeMeSettingsPref = mActivity.getApplicationContext().getSharedPreferences("SeeMeSetting", 0);
                    SharedPreferences.Editor e2 = seeMeSettingsPref.edit();
                    e2.putString("gender", smstrgender);
                    e2.apply();
                }
            });


            // The friends trio stores exactly "Yes", "No" or "All", the spellings that the
            // highlight check above expects.
            btnfriyes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnfriyes.setBackgroundResource(R.drawable.b_sele);
                    btnfrino.setBackgroundResource(R.drawable.b_notsele);
                    btnfriall.setBackgroundResource(R.drawable.b_notsele);
                    strfriends = "Yes";
                    if (Locale.getDefault().getDisplayName().equals("עברית (ישראל)") || Locale.getDefault().getISO3Language().equals("heb") || Locale.getDefault().getDisplayLanguage().equals("עברית")) {
                        txtfriends.setText("( " + getHebrewText(strfriends) + " )");
                    } else {
                        txtfriends.setText("( " + strfriends + " )");

                    }
                    SharedPreferences press = mActivity.getApplicationContext().getSharedPreferences("IseeSetting", 0);
                    SharedPreferences.Editor e2 = press.edit();
                    e2.putString("friends", strfriends);
                    e2.apply();
                }
            });

            btnfrino.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnfriyes.setBackgroundResource(R.drawable.b_notsele);
                    btnfrino.setBackgroundResource(R.drawable.b_sele);
                    btnfriall.setBackgroundResource(R.drawable.b_notsele);
                    strfriends = "No";
                    if (Locale.getDefault().getDisplayName().equals("עברית (ישראל)") || Locale.getDefault().getISO3Language().equals("heb") || Locale.getDefault().getDisplayLanguage().equals("עברית")) {
                        txtfriends.setText("( " + getHebrewText(strfriends) + " )");
                    } else {
                        txtfriends.setText("( " + strfriends + " )");

                    }
                    SharedPreferences press = mActivity.getApplicationContext().getSharedPreferences("IseeSetting", 0);
                    SharedPreferences.Editor e2 = press.edit();
                    e2.putString("friends", strfriends);
                    e2.apply();
                }
            });

            btnfriall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnfriyes.setBackgroundResource(R.drawable.b_notsele);
                    btnfrino.setBackgroundResource(R.drawable.b_notsele);
                    btnfriall.setBackgroundResource(R.drawable.b_sele);
                    strfriends = "All";
                    if (Locale.getDefault().getDisplayName().equals("עברית (ישראל)") || Locale.getDefault().getISO3Language().equals("heb") || Locale.getDefault().getDisplayLanguage().equals("עברית")) {
                        txtfriends.setText("( " + getHebrewText(strfriends) + " )");
                    } else {
                        txtfriends.setText("( " + strfriends + " )");

                    }
                    SharedPreferences press = mActivity.getApplicationContext().getSharedPreferences("IseeSetting", 0);
                    SharedPreferences.Editor e2 = press.edit();
                    e2.putString("friends", strfriends);
                    e2.apply();
                }
            });

            // Parsed before any listener is attached. A stored age that is not a number throws
            // here and skips all the setup that follows.
            int agemin = Integer.parseInt(stragemin);
            int agemax = Integer.parseInt(stragemax);

            // The minimum-age spinner uses the age_array resource. The setSelection call below
            // treats position p as age 18 + p.
            mySpinnerAdapter adapter1 = new mySpinnerAdapter(mFeedPage, R.layout.spinner_dropdown, getResources().getStringArray(R.array.age_array));
            (minimum_age_spinner).setAdapter(adapter1);
            // Choosing a minimum saves it, redraws the range with the stored maximum, and rebuilds
            // the maximum list so that it starts at the new minimum. Example: minimum 30 with a
            // stored maximum of 25 builds a list that starts at 30. The value 25 is not found, so
            // position 0 (30) is selected, and the maximum spinner's listener then saves 30.
            minimum_age_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String ageMin = String.valueOf(adapterView.getAdapter().getItem(i));
                    SharedPreferences press = mActivity.getApplicationContext().getSharedPreferences("IseeSetting", 0);
                    SharedPreferences.Editor e2 = press.edit();
                    e2.putString("agemin", ageMin + "");
                    e2.apply();
                    // The stored maximum is parsed inside the callback, which is outside the setup
                    // try, so a value that is not a number throws while the callback runs.
                    int maxAge = Integer.parseInt(press.getString("agemax", "120"));
                    int minAge = Integer.parseInt(ageMin);
                    txtagerange.setText("( " + ageMin  + " - " + maxAge + " )");
                    setAgeMaxAdapter(minAge, maxAge);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Builds the maximum list from the stored values before its listener is attached.
            setAgeMaxAdapter(agemin, agemax);

            // Choosing a maximum saves it and redraws the range. The minimum is read back from
            // IseeSetting, with "120" used when the key is absent.
            maximum_age_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String ageMax = String.valueOf(adapterView.getAdapter().getItem(i));
                    SharedPreferences press = mActivity.getApplicationContext().getSharedPreferences("IseeSetting", 0);
                    SharedPreferences.Editor e2 = press.edit();
                    e2.putString("agemax", ageMax + "");
                    e2.apply();
                    txtagerange.setText("( " + press.getString("agemin", "120") + " - " + ageMax + " )");
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Example: a stored minimum of 25 selects position 7. Values outside 18 to 138 are not
            // applied, and the spinner stays at position 0. The selection is reported to the
            // listener above, which saves the age again and rebuilds the maximum list.
            if ((agemin - 18 >= 0) && (agemin - 18 <= 120)) {
                try {
                    minimum_age_spinner.setSelection(agemin - 18);
                } catch (Exception e) {
                }
            }


            // Same setup for the SeeMeSetting spinners; agemin and agemax are reused for the
            // see-me ages.
            agemin = Integer.parseInt(smstragemin);
            agemax = Integer.parseInt(smstragemax);

            mySpinnerAdapter adapter2 = new mySpinnerAdapter(mFeedPage, R.layout.spinner_dropdown, getResources().getStringArray(R.array.age_array));
            minimum_age_spinner_see_me.setAdapter(adapter2);

            // Mirror of the minimum listener above, working on SeeMeSetting and the see-me maximum
            // spinner.
            minimum_age_spinner_see_me.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String ageMin = String.valueOf(adapterView.getAdapter().getItem(i));
                    SharedPreferences seeMeSettingsPref = mActivity.getApplicationContext().getSharedPreferences("SeeMeSetting", 0);
                    SharedPreferences.Editor e2 = seeMeSettingsPref.edit();
                    e2.putString("agemin", ageMin + "");
                    e2.apply();
                    int maxAge = Integer.parseInt(seeMeSettingsPref.getString("agemax", "120"));
                    int minAge = Integer.parseInt(ageMin);
                    smtxtagerange.setText("( " + ageMin + " - " + maxAge + " )");
                    setAgeMaxSeeMeAdapter(minAge, maxAge);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            // Builds the see-me maximum list before its listener is attached, as for the
            // IseeSetting pair.
            setAgeMaxSeeMeAdapter(agemin, agemax);

            maximum_age_spinner_see_me.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String ageMax = String.valueOf(adapterView.getAdapter().getItem(i));
                    SharedPreferences seeMeSettingsPref = mActivity.getApplicationContext().getSharedPreferences("SeeMeSetting", 0);
                    SharedPreferences.Editor e2 = seeMeSettingsPref.edit();
                    e2.putString("agemax", ageMax + "");
                    e2.apply();
                    smtxtagerange.setText("( " + seeMeSettingsPref.getString("agemin", "120") + " - " + ageMax + " )");
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Same range rule as above: a see-me minimum of 25 selects position 7.
            if ((agemin - 18 >= 0) && (agemin - 18 <= 120)) {
                minimum_age_spinner_see_me.setSelection(agemin - 18);

            }


            // The progress is set before the listener is attached, so loading does not write the
            // value back. SeekBar clamps a value above its maximum.
            seekBars.setProgress(Integer.parseInt(strdistance));

            // The editor is created once, with the listener, and reused for every change. Each
            // change applies at once, so a drag writes many times.
            seekBars.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                int progress = 0;
                SharedPreferences press = mActivity.getApplicationContext().getSharedPreferences("IseeSetting", 0);
                final SharedPreferences.Editor e2 = press.edit();
                boolean isHebrew = CommonUtilities.isHebrew();
                @Override
                public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                    progress = progresValue;
                    // The distance never goes below 1. Progress 0 or 1 stores and shows 1;
                    // progress 40 stores "40".
                    if (progress <= 1) {
                        e2.putString("distance", "1");
                        if (isHebrew) {
                            txtdistance.setText(1 + " " + getHebrewText("Miles"));
                        } else {
                            txtdistance.setText(1 + " " + "Miles");
                        }

                    } else {
                        e2.putString("distance", progress + "");
                        if (isHebrew) {
                            txtdistance.setText(progress + " " + getHebrewText("Miles"));
                        } else {
                            txtdistance.setText(progress + " " + "Miles");
                        }
                    }
                    e2.apply();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });


            // The hot-distance bar writes to DistanceSetting and has no lower limit, so progress 0
            // stores "0".
            hotseekbars.setProgress(Integer.parseInt(hotdistance));
            hotseekbars.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                int progress = 0;
                // As with the distance bar, one editor is created with the listener and reused for
                // every change.
                SharedPreferences press = mActivity.getApplicationContext().getSharedPreferences("DistanceSetting", 0);
                final SharedPreferences.Editor e2 = press.edit();
                boolean isHebrew = CommonUtilities.isHebrew();

                @Override
                public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                    progress = progresValue;

                    e2.putString("distance", progress + "");
                    e2.apply();
                    if (isHebrew) {
                        txthotdistance.setText(progress + " " + getHebrewText("Miles"));
                    } else {
                        txthotdistance.setText(progress + " " + "Miles");
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });


            // The SeeMeSetting distance bar keeps the same lower limit of 1 mile as the
            // IseeSetting bar.
            smseekBars.setProgress(Integer.parseInt(smstrdistance));

            smseekBars.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                int progress = 0;
                SharedPreferences seeMeSettingsPref = mActivity.getApplicationContext().getSharedPreferences("SeeMeSetting", 0);
                final SharedPreferences.Editor mEditseeMeSettingsPref = seeMeSettingsPref.edit();
                boolean isHebrew = CommonUtilities.isHebrew();
                @Override
                public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                    progress = progresValue;
                    if (progress <= 1) {
                        mEditseeMeSettingsPref.putString("distance", "1");
                        if (isHebrew) {
                            smtxtdistance.setText(1 + " " + getHebrewText("Miles"));
                        } else {
                            smtxtdistance.setText(1 + " " + "Miles");
                        }

                    } else {
                        mEditseeMeSettingsPref.putString("distance", progress + "");
                        if (isHebrew) {
                            smtxtdistance.setText(progress + " " + getHebrewText("Miles"));
                        } else {
                            smtxtdistance.setText(progress + " " + "Miles");
                        }
                    }
                    mEditseeMeSettingsPref.apply();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            new ConnectionDetector(mActivity.getApplicationContext()).isConnectingToInternet();

            List<String> alists = new ArrayList<String>();
            alists.add("Select");

            // Panels two and three start closed; panel one was already opened or left closed by
            // onCreateView or the Setting_tag check above.
            rlsetting2.setVisibility(View.GONE);
            rlsetting3.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Fills the maximum-age spinner with ages from ageMin to 120 and selects ageMax. count tracks
     * the index of each age added, so ageMaxPos becomes ageMax - ageMin when ageMax is in range.
     * Example: ageMin 25 and ageMax 40 give 96 entries and position 15. An ageMax outside the
     * list, or -1, selects position 0, which is ageMin itself. An ageMin above 120 gives an empty
     * list.
     */
    private void setAgeMaxAdapter(int ageMin, int ageMax) {
        ArrayList<String> arrayMax = new ArrayList<>();
        int count = -1, ageMaxPos = 0;
        for (int i = ageMin; i <= 120; i++) {
            arrayMax.add(i + "");
            count = count + 1;
            if (ageMax == i) {
                ageMaxPos = count;
            }
        }
        mySpinnerAdapter adapter2 = new mySpinnerAdapter(mFeedPage, R.layout.spinner_dropdown, arrayMax.toArray());
        maximum_age_spinner.setAdapter(adapter2);
        try {
            // ageMaxPos is already 0 when ageMax is -1, so both branches pick the first entry in
            // that case.
            if (ageMax == -1) {
                maximum_age_spinner.setSelection(0);
            } else {
                maximum_age_spinner.setSelection(ageMaxPos);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same as setAgeMaxAdapter, but for the who-can-see-me maximum spinner.
     */
    private void setAgeMaxSeeMeAdapter(int ageMin, int ageMax) {
        ArrayList<String> arrayMax = new ArrayList<>();
        int count = -1, ageMaxPos = 0;
        for (int i = ageMin; i <= 120; i++) {
            arrayMax.add(i + "");
            count = count + 1;
            if (ageMax == i) {
                ageMaxPos = count;
            }
        }
        mySpinnerAdapter adapter2 = new mySpinnerAdapter(mFeedPage, R.layout.spinner_dropdown, arrayMax.toArray());
        maximum_age_spinner_see_me.setAdapter(adapter2);
        try {
            if (ageMax == -1) {
                maximum_age_spinner_see_me.setSelection(0);
            } else {
                maximum_age_spinner_see_me.setSelection(ageMaxPos);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets mFeedPage early and calls saveSettingsGender with two nulls before any view exists. It
     * then reads two flags from the arguments by key presence only. The stored values are ignored,
     * so is_date mapped to false still opens the first panel.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        mFeedPage = (FeedPage) getActivity();
        CommonUtilities.saveSettingsGender(mFeedPage, null, null);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("is_date")) {
            isdate = true;
        } else {
            isdate = false;
        }

        if (bundle != null && bundle.containsKey("is_default_setting")) {
           is_default_setting = true;
        } else {
            is_default_setting = false;
        }
    }

    /**
     * Dispatches clicks for the views that onCreateView registered with this fragment as listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Who-can-see-me hides the keyboard, closes the delete screen with no animation and
            // toggles the second panel through openCanSeeMe. If that panel is already open, the
            // simulated tap closes it.
            case R.id.user_setting_who_can_ll:
                CommonUtilities.hideKeyBoard(getActivity());
                hideDeleteAccountScreen(true);
                openCanSeeMe(true);
                break;
            // This row and show_hide_tv both call hideDates, which ignores taps while a request is
            // running.
            case R.id.user_setting_hide_profile_ll:
                hideDates();
                break;
            // Cancel slides the delete screen out with the normal 300 ms animation.
            case R.id.cancel_tv:
                hideDeleteAccountScreen(false);

                break;
            // Shows the confirmation overlay; the delete request waits for delete_account_tv.
            case R.id.delete_myaccount_tv:

                  showDeleteConfirmScreen();
                break;
            // A tap on the confirmation overlay fades it out and hides the soft keyboard.
            case R.id.root_delete_account_confirm:
                hideDeleteConfirmScreen(false);
                 CommonClass mCommonClass = new CommonClass();
                 mCommonClass.hideSoftKeyboard(mFeedPage);
                break;
            case R.id.delete_account_tv:
                // The reason must be longer than 6 characters. "bye" is refused with a toast,
                // while "moving on" (9) is accepted. The login flag is cleared on every accepted
                // tap, even when a deletion is already running and this tap starts nothing.
                if(reason_edt.getText().toString().length()>6){
                    SharedPreferences prefLogin = mActivity.getApplicationContext().getSharedPreferences ("is_user_login", 0);
                    SharedPreferences.Editor editorLogin = prefLogin.edit();
                    editorLogin.putBoolean("is_user_login",false);
                    editorLogin.apply();
                    if (!isDeleteInProcess) {
                        delete_account(reason_edt.getText().toString());
                    }
                }else{
                    Toast.makeText(mActivity, getString(R.string.delete_limit), Toast.LENGTH_SHORT).show();
                }

                break;
            // Expands or collapses the hide-profile details; it sends nothing.
            case R.id.hide_show_profile:
                showHideProfile();
                break;
            case R.id.show_hide_tv:
                hideDates();
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the details between VISIBLE and GONE. INVISIBLE counts as hidden, so a tap makes the
     * details VISIBLE.
     */
    private void showHideProfile() {
        if(hide_show_profile_content!=null){
            hide_show_profile_content.setVisibility(hide_show_profile_content.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
        }
    }

    /**
     * Lets the host send back presses here. The confirmation overlay closes first, then the delete
     * screen, one layer per press. Returns true when a layer was closed, so the caller can skip
     * its own back handling, and false when neither is showing.
     */
    public boolean onBackPress() {
        boolean isHandle = false;
        if (root_delete_account_confirm != null&&root_delete_account_confirm.getVisibility() == View.VISIBLE) {
            hideDeleteConfirmScreen(false);
            isHandle = true;
        } else
        if (root_delete_account != null && root_delete_account.getVisibility() == View.VISIBLE) {
            hideDeleteAccountScreen(false);
            isHandle = true;
        }

        return isHandle;
    }

    /**
     * Restores the toolbar back arrow and hides both delete overlays with no animation. Each view
     * is null-checked, so this can run before onCreateView.
     */
    public void reset() {
        if(FeedPage.imageviewBackSettings != null) {
            FeedPage.imageviewBackSettings.setVisibility(View.VISIBLE);
        }
        if (root_delete_account != null) root_delete_account.setVisibility(View.GONE);
        if (root_delete_account_confirm != null) root_delete_account_confirm.setVisibility(View.GONE);
    }


    /**
     * Joins the selected entries of _options into a list with a trailing comma and saves it as
     * category in IseeSetting; with nothing selected it saves "all". _options and _selections must
     * both be set, with _selections at least as long, or the loop throws. Example: options A, B, C
     * with selections true, false, true save "A,C,".
     */
    protected void saveSelectedCategories() {
        String s = "";
        for (int i = 0; i < _options.length; i++) {
            Log.i("ME", _options[i] + " selected: " + _selections[i]);
            if (_selections[i]) {
                s += _options[i] + ",";
            }
        }
        // The emptiness check removes the commas and trims, so a selection made only of blank
        // entries also falls back to "all".
        String temp = s;
        temp = temp.replace(",", "").trim();
        if (temp.equals("")) {
            SharedPreferences press = mActivity.getApplicationContext().getSharedPreferences("IseeSetting", 0);
            SharedPreferences.Editor e2 = press.edit();
            e2.putString("category", "all");
            e2.apply();

        } else {
            SharedPreferences press = mActivity.getApplicationContext().getSharedPreferences("IseeSetting", 0);
            SharedPreferences.Editor e2 = press.edit();
            e2.putString("category", s);
            e2.apply();

        }
    }

    /**
     * Follows the same rules as saveSelectedCategories, but for daysfrom, using _optionss and
     * _selectionss.
     */
    protected void saveSelectedDaysFrom() {
        String s = "";
        for (int i = 0; i < _optionss.length; i++) {
            Log.i("ME", _optionss[i] + " selected: " + _selectionss[i]);
            if (_selectionss[i]) {
                s += _optionss[i] + ",";
            }
        }

        String temp = s;
        temp = temp.replace(",", "").trim();
        // Example: only the second entry, named X, is selected, so "X," is saved; with nothing
        // selected "all" is saved.
        if (temp.equals("")) {


            SharedPreferences press = mActivity.getApplicationContext().getSharedPreferences("IseeSetting", 0);
            SharedPreferences.Editor e2 = press.edit();
            e2.putString("daysfrom", "all");
            e2.apply();

        } else {
            SharedPreferences press = mActivity.getApplicationContext().getSharedPreferences("IseeSetting", 0);
            SharedPreferences.Editor e2 = press.edit();
            e2.putString("daysfrom", s);
            e2.apply();

        }
    }

    /**
     * Records the flag and simulates a tap on the second panel's header, which runs the accordion
     * toggle from setListeners. Before findViews has bound the header, the null check makes this
     * do nothing.
     */
    public void openCanSeeMe(boolean isLetsBuzz) {
        this.isLetsBuzz = isLetsBuzz;
       if (rlview2 != null) {
           rlview2.performClick();
       }
    }

    /**
     * Hides the toolbar back arrow, which hideDeleteAccountScreen and reset restore. The delete
     * screen is made visible before the 300 ms slide-in so the animation has a visible view to
     * move.
     */
    private void showDeleteScreen() {
        if(FeedPage.imageviewBackSettings != null) {
            FeedPage.imageviewBackSettings.setVisibility(View.GONE);
        }
        root_delete_account.setVisibility(View.VISIBLE);
        if (root_delete_account != null) {
            YoYo.with(Techniques.SlideInRight)
                    .duration(300)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    })
                    .playOn(root_delete_account);
        }
    }

    /**
     * Restores the back arrow and the settings title, then slides the delete screen out. The
     * screen becomes GONE only in onAnimationEnd, so it stays on screen during the slide.
     * isInstant gives a 0 ms animation. When the screen is not visible, only the toolbar is
     * touched.
     */
    private void hideDeleteAccountScreen(boolean isInstant) {
        if(FeedPage.imageviewBackSettings != null) {
            FeedPage.imageviewBackSettings.setVisibility(View.VISIBLE);
            // The title is reset only when the back arrow exists, because both sit in the same
            // null check.
            FeedPage.textViewPageName.setText(mFeedPage.getResources().getString(R.string.settings_name));
        }
        if (root_delete_account != null&&root_delete_account.getVisibility() == View.VISIBLE) {
            YoYo.with(Techniques.SlideOutRight)
                    .duration(isInstant ? 0 : 300)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            root_delete_account.setVisibility(View.GONE);

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    })
                    .playOn(root_delete_account);
        }
    }

    /**
     * Makes the confirmation overlay visible, then fades it in over 300 ms.
     */
    private void showDeleteConfirmScreen() {
        root_delete_account_confirm.setVisibility(View.VISIBLE);
        if (root_delete_account_confirm != null) {
            YoYo.with(Techniques.FadeIn)
                    .duration(300)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    })
                    .playOn(root_delete_account_confirm);
        }
    }

    /**
     * Fades the confirmation overlay out and makes it GONE when the fade ends. isInstant uses 10
     * ms instead of 300. Nothing happens when it is not visible.
     */
    private void hideDeleteConfirmScreen(boolean isInstant) {
        if (root_delete_account_confirm != null&&root_delete_account_confirm.getVisibility() == View.VISIBLE) {
            YoYo.with(Techniques.FadeOut)
                    .duration(isInstant ? 10 : 300)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            root_delete_account_confirm.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    })
                    .playOn(root_delete_account_confirm);
        }
    }




    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Toggles the hidden-profile state. It shows a loader, reads the current flag and posts it
     * with the user id on a background thread. It then flips the flag, saves it to
     * PREF_PROFILE_HIDDEN and updates the texts on the UI thread. The value posted is the flag as
     * it was before the flip. isHideInProgress drops taps that arrive while the thread runs.
     */
    private void hideDates() {

        if (!isHideInProgress) {
            ConstVal.DisplayLoader(mFeedPage);
            isHideInProgress = true;
            // Read again from preferences rather than taken from the cached field, so the request
            // starts from the saved state.
            isProfileHidden = Boolean.valueOf(String.valueOf(CommonUtilities.getPrefByKey(getActivity(), "PREF_PROFILE_HIDDEN", false)));
            final String status = mActivity.getApplicationContext().getSharedPreferences("FBLogID", 0).getString("id", "");
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        String isHide;
                        if (isProfileHidden) {
                            isHide = "1";
                        } else {
                            isHide = "0";
                        }

                        final String url = "https://backend.example/web-services/hide_user_profile.php";
                        final FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
                        mFormEncodingBuilder.put("userid", "" + status);
                        mFormEncodingBuilder.put("isProfileHidden", "" + isHide);
                        CommonClass mCommonClass = new CommonClass();
                        mCommonClass.PostConnection(url, mFormEncodingBuilder);

                        // The PostConnection reply is not checked. The flag is flipped and saved
                        // whenever the call returns without throwing.
                        isProfileHidden = !isProfileHidden;
                        CommonUtilities.saveToPref(getContext(), "PREF_PROFILE_HIDDEN", isProfileHidden);

                        // Views may only be touched on the UI thread, so the loader, the dialog
                        // and the texts are updated through runOnUiThread.
                        if (mFeedPage != null) {
                            mFeedPage.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (mFeedPage != null) {
                                        ConstVal.HideLoader(mFeedPage);
                                    }

                                    // Becoming hidden shows a dialog; becoming visible shows a
                                    // toast. The texts then offer the opposite action.
                                    if (isProfileHidden) {
                                        showDialogForHide();
                                    } else {

                                        Toast.makeText(mActivity, mFeedPage.getString(R.string.profile_visible_message), Toast.LENGTH_SHORT).show();
                                    }
                                    if (isProfileHidden) {
                                        show_hide_tv.setText(getString(R.string.show_my_profile));
                                        show_hide_details_tv.setText(getString(R.string.show_profile_details));
                                    } else {
                                        show_hide_tv.setText(getString(R.string.hide_my_profile));
                                        show_hide_details_tv.setText(getString(R.string.hide_profile_details));
                                    }
                                }
                            });
                        }

                    } catch (Exception e) {
                        // On failure the loader is hidden and the flag is not flipped, so the next
                        // tap sends the same state again.
                        if (mFeedPage != null) {
                            ConstVal.HideLoader(mFeedPage);
                        }
                        isHideInProgress = false;

                    }
                    // Cleared once the UI update has been posted, which can be before that update
                    // runs.
                    isHideInProgress = false;
                }
            });
            thread.start();

        }
    }


    /**
     * Leaves settings. It hides the settings toolbar, shows the navigation icon and opens the
     * screen stored in appli.appdate_last_open_fragment: 1 for the date feed, 3 for buzz, 5 for
     * chat. Any other value leaves the current screen in place.
     */
    private void sendUserToLastPage() {
        if(FeedPage.relativeToolbarSettinglay != null)
        FeedPage.relativeToolbarSettinglay.setVisibility(View.GONE);
        mFeedPage.showNavIcon();

        switch (appli.appdate_last_open_fragment) {
            case 1:
                mFeedPage.openDatefeed();
                break;
            case 3:
                mFeedPage.openBuzz();
                break;
            case 5:
                mFeedPage.onChatOpen();
                break;
            default:
                break;
        }
    }

    /**
     * Confirmation dialog shown after the profile is hidden; its only button dismisses it.
     */
    private void showDialogForHide() {

        AlertDialog alertDialog = new AlertDialog.Builder(mFeedPage).create();
        alertDialog.setTitle("AppDate");
        alertDialog.setMessage(mFeedPage.getResources().getString(R.string.great_your_profile));
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }



    /**
     * Handles only the city picker (request 6651) when it returns RESULT_OK. A city extra is
     * shown, saved locally and sent to the server through RetrieveFeedTask. A result extra, when
     * present, then replaces the label and the saved city and is sent in a second request.
     * Example: with both extras present, two requests go out and the label ends with the result
     * value.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("capture iumage", "doneeee");

        if (requestCode == 6651) {

            // Make sure the request was successful

            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Bundle mBundle = data.getExtras();
                    String city = mBundle.getString("city", "");
                    textviewCity.setText(city);
                    OwnerUserDetailsPreference.saveCityLocation(mFeedPage,city);
                    new RetrieveFeedTask().execute(city);
                    Log.e("city---1-",city);
                }else{
                    // With no data, a toast is shown, and neither the label nor the saved city
                    // changes.
                    Toast.makeText(mFeedPage, "Something went Wrong!", Toast.LENGTH_SHORT).show();
                }
                if (data != null && data.hasExtra("result")) {
                    textviewCity.setText(data.getStringExtra("result"));
                    OwnerUserDetailsPreference.saveCityLocation(mFeedPage,data.getStringExtra("result"));
                    Log.e("city---2-",data.getStringExtra("result"));
                    new RetrieveFeedTask().execute(data.getStringExtra("result"));
                }
            }
        }
    }

    /**
     * Resets every advanced-search filter to all on the server; the labels change only after
     * GetUnhideCount, started from the reply, gets its own reply.
     */
    private void getSaveSeting() {
        SaveAdvSettingAsync mGetUserInfoAsync = new SaveAdvSettingAsync();
        mGetUserInfoAsync.execute();
    }

    /**
     * Queues the hide-dates-counter request. From the reply it copies the user's advanced-search
     * selections into SettingCheckboxSave and redraws the nine summary labels. Volley delivers the
     * reply on the main thread, so the listener touches views directly. It is started after a
     * successful SaveSettings reply and after any SaveAdvSettingAsync reply.
     */
    public class GetUnhideCount extends AsyncTask<Void, String, JSONObject> {

        @Override
        protected void onPreExecute() {
            // Asks the push service for the welcome message on the first run. isFirstRun is
            // cleared only when the connection is up, so a first run without a connection tries
            // again the next time this task runs.
            boolean isFirstRun = Paper.book().read("isFirstRun", true);
            if (isFirstRun) {
                if (PushService.connection != null) {
                    if (PushService.connection.isConnected()) {
                        PushService.getWelcomeMessageFromServer();
                        Paper.book().write("isFirstRun", false);
                    }
                }
            }
        }

        @Override
        protected JSONObject doInBackground(Void... params) {

            try {
                // The current time, formatted yyyy-MM-dd HH:mm:ss in the default locale, is the
                // date sent when Paper has no last_Call_date.
                Date date = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                final String formattedDate = sdf.format(date);
                String hide_dates_counter_url = "https://backend.example/web-services/hide_dates_counter.php";

                StringRequest postRequest = new StringRequest(Request.Method.POST, hide_dates_counter_url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.e("Responsedata-hidedates-", response);

                                // With last fragment 1, the user leaves settings for the date feed
                                // as soon as any reply arrives, before it is parsed.
                                if (appli.appdate_last_open_fragment == 1) {
                                    sendUserToLastPage();
                                }

                                if (response.startsWith("\u00ef\u00bb\u00bf")) {
                                    // Strip byte-order mark
                                    response = response.substring(3);
                                }

                                try {
                                    // The parsed reply is kept in mJsonObject, which
                                    // doInBackground returns on a later run.
                                    mJsonObject = new JSONObject(response);

                                    Log.e("tester--1--3-",mJsonObject.toString());

                                    // Copies each filter's id and names from user_detail. A
                                    // missing key makes getString throw JSONException before
                                    // apply, so nothing from this reply is saved and the labels
                                    // are not redrawn.
                                    if(mJsonObject.has("user_detail")) {
                                        Log.e("pre-11",mJsonObject.getJSONObject("user_detail").getString("wic_religion_id"));
                                        SharedPreferences pres1 = mFeedPage.getApplicationContext().getSharedPreferences("SettingCheckboxSave", 0);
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
                                        edit1.apply();
                                    }

                                    // Labels are redrawn from the stored file, not from the reply,
                                    // so without user_detail they show what was saved before.
                                    SharedPreferences pre = mFeedPage.getApplicationContext().getSharedPreferences("SettingCheckboxSave", 0);



                                    // Same three-way rule as in onCreateView, except that a single
                                    // selected name (totalValue 0) leaves the label unchanged. An
                                    // empty names string also splits into one value, so it too
                                    // leaves the label alone.
                                    if(pre.getString("wic_religion_id","").equalsIgnoreCase("all")){
                                        if (CommonUtilities.isHebrew()) {
                                            advanceSearchReligionTxt.setText("הכל");
                                        }else{
                                            advanceSearchReligionTxt.setText("All");
                                        }
                                    }else if(pre.getString("wic_religion_id","").equalsIgnoreCase("")){
                                        advanceSearchReligionTxt.setText("");
                                    }else{
                                        String[] values = pre.getString("wic_religion", "").split(",");
                                        int totalValue = 0;
                                        for (int i = 0; i < values.length; i++) {
                                            totalValue = i;
                                        }
                                        if (totalValue != 0) {
                                            advanceSearchReligionTxt.setText(values[0] + " " + "+" + totalValue);
                                        }
                                    }

                                    // The remaining eight filters follow the same rule with their
                                    // own keys and labels.
                                    if(pre.getString("wic_profession_id","").equalsIgnoreCase("all")){
                                        if (CommonUtilities.isHebrew()) {
                                            advanceSearchProfessionTxt.setText("הכל");
                                        }else{
                                            advanceSearchProfessionTxt.setText("All");
                                        }
                                    }else if(pre.getString("wic_profession_id","").equalsIgnoreCase("")){
                                        advanceSearchProfessionTxt.setText("");
                                    }else{
                                        String[] values = pre.getString("wic_profession", "").split(",");
                                        int totalValue = 0;
                                        for (int i = 0; i < values.length; i++) {
                                            totalValue = i;
                                        }
                                        if (totalValue != 0) {
                                            advanceSearchProfessionTxt.setText(values[0] + " " + "+" + totalValue);
                                        }
                                    }

                                    if(pre.getString("wic_education_id","").equalsIgnoreCase("all")){
                                        if (CommonUtilities.isHebrew()) {
                                            advanceSearchEducationTxt.setText("הכל");
                                        }else{
                                            advanceSearchEducationTxt.setText("All");
                                        }
                                    }else if(pre.getString("wic_education_id","").equalsIgnoreCase("")){
                                        advanceSearchEducationTxt.setText("");
                                    }else{
                                        String[] values = pre.getString("wic_education", "").split(",");
                                        int totalValue = 0;
                                        for (int i = 0; i < values.length; i++) {
                                            totalValue = i;
                                        }
                                        if (totalValue != 0) {
                                            advanceSearchEducationTxt.setText(values[0] + " " + "+" + totalValue);
                                        }
                                    }

                                    if(pre.getString("wic_height_id","").equalsIgnoreCase("all")){
                                        if (CommonUtilities.isHebrew()) {
                                            advanceSearchHeightTxt.setText("הכל");
                                        }else{
                                            advanceSearchHeightTxt.setText("All");
                                        }
                                    }else if(pre.getString("wic_height_id","").equalsIgnoreCase("")){
                                        advanceSearchHeightTxt.setText("");
                                    }else{
                                        String[] values = pre.getString("wic_height", "").split(",");
                                        int totalValue = 0;
                                        for (int i = 0; i < values.length; i++) {
                                            totalValue = i;
                                        }
                                        if (totalValue != 0) {
                                            advanceSearchHeightTxt.setText(values[0] + " " + "+" + totalValue);
                                        }
                                    }

                                    if(pre.getString("wic_smoking_id","").equalsIgnoreCase("all")){
                                        if (CommonUtilities.isHebrew()) {
                                            advanceSearchSmockingTxt.setText("הכל");
                                        }else{
                                            advanceSearchSmockingTxt.setText("All");
                                        }
                                    }else if(pre.getString("wic_smoking_id","").equalsIgnoreCase("")){
                                        advanceSearchSmockingTxt.setText("");
                                    }else{
                                        String[] values = pre.getString("wic_smoking", "").split(",");
                                        int totalValue = 0;
                                        for (int i = 0; i < values.length; i++) {
                                            totalValue = i;
                                        }
                                        if (totalValue != 0) {
                                            advanceSearchSmockingTxt.setText(values[0] + " " + "+" + totalValue);
                                        }
                                    }

                                    if(pre.getString("wic_relationship_id","").equalsIgnoreCase("all")){
                                        if (CommonUtilities.isHebrew()) {
                                            advanceSearchRelationShipTxt.setText("הכל");
                                        }else{
                                            advanceSearchRelationShipTxt.setText("All");
                                        }
                                    }else if(pre.getString("wic_relationship_id","").equalsIgnoreCase("")){
                                        advanceSearchRelationShipTxt.setText("");
                                    }else{
                                        String[] values = pre.getString("wic_relationship", "").split(",");
                                        int totalValue = 0;
                                        for (int i = 0; i < values.length; i++) {
                                            totalValue = i;
                                        }
                                        if (totalValue != 0) {
                                            advanceSearchRelationShipTxt.setText(values[0] + " " + "+" + totalValue);
                                        }
                                    }

                                    if(pre.getString("wic_user_status_id","").equalsIgnoreCase("all")){
                                        if (CommonUtilities.isHebrew()) {
                                            advanceSearchStatusTxt.setText("הכל");
                                        }else{
                                            advanceSearchStatusTxt.setText("All");
                                        }
                                    }else if(pre.getString("wic_user_status_id","").equalsIgnoreCase("")){
                                        advanceSearchStatusTxt.setText("");
                                    }else{
                                        String[] values = pre.getString("wic_user_status", "").split(",");
                                        int totalValue = 0;
                                        for (int i = 0; i < values.length; i++) {
                                            totalValue = i;
                                        }
                                        if (totalValue != 0) {
                                            advanceSearchStatusTxt.setText(values[0] + " " + "+" + totalValue);
                                        }
                                    }

                                    if(pre.getString("wic_kids_id","").equalsIgnoreCase("all")){
                                        if (CommonUtilities.isHebrew()) {
                                            advanceSearchKidsTxt.setText("הכל");
                                        }else{
                                            advanceSearchKidsTxt.setText("All");
                                        }
                                    }else if(pre.getString("wic_kids_id","").equalsIgnoreCase("")){
                                        advanceSearchKidsTxt.setText("");
                                    }else{
                                        String[] values = pre.getString("wic_kids", "").split(",");
                                        int totalValue = 0;
                                        for (int i = 0; i < values.length; i++) {
                                            totalValue = i;
                                        }
                                        if (totalValue != 0) {
                                            advanceSearchKidsTxt.setText(values[0] + " " + "+" + totalValue);
                                        }
                                    }

                                    if(pre.getString("wic_sex_orientation_id","").equalsIgnoreCase("all")){
                                        if (CommonUtilities.isHebrew()) {
                                            advanceSearchSexOriTxt.setText("הכל");
                                        }else{
                                            advanceSearchSexOriTxt.setText("All");
                                        }
                                    }else if(pre.getString("wic_sex_orientation_id","").equalsIgnoreCase("")){
                                        advanceSearchSexOriTxt.setText("");
                                    }else{
                                        String[] values = pre.getString("wic_sex_orientation", "").split(",");
                                        int totalValue = 0;
                                        for (int i = 0; i < values.length; i++) {
                                            totalValue = i;
                                        }
                                        if (totalValue != 0) {
                                            advanceSearchSexOriTxt.setText(values[0] + " " + "+" + totalValue);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("Error.Response", "" + error.getLocalizedMessage());
                            }
                        }
                ) {
                    // Volley calls getParams when it sends the request, so the user id and the
                    // hidden-date ids are read at send time.
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        String status = mFeedPage.getApplicationContext().getSharedPreferences("FBLogID", 0).getString("id", "");
                        params.put("user_id", status);
                        Log.e("app-version--","549");
                        // The device OS release and model come from Build, and the language code
                        // is he or en according to CommonUtilities.isHebrew.
                        params.put("device_os", "" + Build.VERSION.RELEASE);
                        params.put("device_model", "" + Build.MODEL);
                        if (CommonUtilities.isHebrew()) {
                            params.put("language", "he");
                        } else {
                            params.put("language", "en");
                        }

                        // hide_date_id carries the comma-separated ids stored in the CommaSeprate
                        // file, or "" when there are none.
                        String CommaSeprateIDNew = mFeedPage.getApplicationContext().getSharedPreferences("CommaSeprate", 0).getString("CommaSeprateID", "");
                        params.put("hide_date_id", CommaSeprateIDNew);
                        params.put("user_app_version", "549");

                        // Paper returns null for a key that was never written, and then the
                        // current time is sent.
                        if(Paper.book().read("last_Call_date") == null){
                            params.put("date", formattedDate);
                        }else{
                            params.put("date", (String) Paper.book().read("last_Call_date"));
                        }

                        Log.e("param--",params.toString());
                        return params;
                    }
                };
                appli.getInstance().addToRequestQueue(postRequest);
                postRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                // Returns at once with whatever mJsonObject held before this request. The new
                // reply is handled only in the listener, and onPostExecute does nothing with the
                // value.
                return mJsonObject;
            } catch (Exception e) {
                System.out.println(e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
        }
    }

    /**
     * Posts "all" for all nine advanced filters, with the user id sent in the field named email.
     * On any reply it starts GetUnhideCount to reload and redraw the selections. Errors are only
     * logged.
     */
    private class SaveAdvSettingAsync extends AsyncTask<String, String, String> {

        String user_id = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Read in onPreExecute on the main thread; getParams later uses this copy.
            user_id = mFeedPage.getApplicationContext().getSharedPreferences("FBLogID", 0).getString("id", "");
        }

        @Override
        protected String doInBackground(String[] args) {

            StringRequest postRequest = new StringRequest(Request.Method.POST, "https://backend.example/web-services/update_wic_education_height_profession_religion_smoking.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("Responsedata-advset", response);
                            if (response.startsWith("\u00ef\u00bb\u00bf")) {
                                // Strip byte-order mark
                                response = response.substring(3);
                            }
                            // The reply body itself is not parsed; its arrival alone triggers the
                            // reload.
                            GetUnhideCount mGetUnhideCount = new GetUnhideCount();
                            mGetUnhideCount.execute();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("Error.Response", "" + error.getLocalizedMessage());
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("email", user_id);
                    params.put("wic_religion", "all");
                    params.put("wic_profession", "all");
                    params.put("wic_education", "all");
                    params.put("wic_height", "all");
                    params.put("wic_smoking", "all");
                    params.put("wic_relationship", "all");
                    params.put("wic_user_status", "all");
                    params.put("wic_kids", "all");
                    params.put("wic_sex_orientation", "all");
                    return params;
                }
            };
            appli.getInstance().addToRequestQueue(postRequest);
            postRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }


    /**
     * Posts the chosen city with the user id and the stored latitude and longitude. An exception
     * while the form is being filled is swallowed, and whatever was already added is still sent.
     * The reply is returned, but nothing reads it.
     */
    class RetrieveFeedTask extends AsyncTask<String, Void, String> {

        Bitmap bmp;

        @Override
        protected String doInBackground(String... params) {

                final String status = mFeedPage.getApplicationContext().getSharedPreferences("FBLogID", 0).getString("id", "");
                String url = "https://backend.example/web-services/updatecity.php";
                FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
                 try {
                    mFormEncodingBuilder.put("userid", status);
                    mFormEncodingBuilder.put("city", params[0]);
                    // Coordinates come from the default Paper book. When none are stored,
                    // String.valueOf gives "0.0".
                    mFormEncodingBuilder.put("lat", ""+String.valueOf(Paper.book().read("LAT", 0.0)));
                    mFormEncodingBuilder.put("lon", ""+String.valueOf(Paper.book().read("LONG", 0.0)));

                 } catch (Exception e) {
                 }

                CommonClass mCommonClass = new CommonClass();
                final String result = mCommonClass.PostConnection(url, mFormEncodingBuilder);
                return result;
            }



    }

    /**
     * Loads the settings option lists for the current language and user. The parsed reply replaces
     * the static mObjnew, and a parse failure keeps the previous value.
     */
    private class GetSettingAsync extends AsyncTask<String, String, String> {

        String user_id = "", GrpID = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The user id is read on the main thread before the worker starts and is sent from
            // getParams.
            user_id = mFeedPage.getApplicationContext().getSharedPreferences("FBLogID", 0).getString("id", "");
        }

        @Override
        protected String doInBackground(String[] args) {

            StringRequest postRequest = new StringRequest(Request.Method.POST, "https://backend.example/web-services/education_height_profession_religion_smoking_different_gender.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("Responsedata-setting-", response);
                            if (response.startsWith("\u00ef\u00bb\u00bf")) {
                                // Strip byte-order mark
                                response = response.substring(3);
                            }
                            try {
                                // The static field is replaced only when the whole reply parses as
                                // a JSON object.
                                mObjnew = new JSONObject(response);
                            } catch (JSONException ex) {
                                DebugLog.logE(ex);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("Error.Response", "" + error.getLocalizedMessage());
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    if (CommonUtilities.isHebrew()) {
                        params.put("language", "he");
                    } else {
                        params.put("language", "en");
                    }
                    params.put("user_id", user_id);
                    return params;
                }
            };
            appli.getInstance().addToRequestQueue(postRequest);
            postRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

    }

    /**
     * Loads relationship types for the current language into the static mrelationshipOBJ. Unlike
     * GetSettingAsync, it sends no user id.
     */
    private class GetRelationShipAsync extends AsyncTask<String, String, String> {

        String user_id = "", GrpID = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            user_id = mFeedPage.getApplicationContext().getSharedPreferences("FBLogID", 0).getString("id", "");
        }

        @Override
        protected String doInBackground(String[] args) {

            StringRequest postRequest = new StringRequest(Request.Method.POST, "https://backend.example/web-services/relationship_type.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            Log.e("Responsedata-relation", response);

                            if (response.startsWith("\u00ef\u00bb\u00bf")) {
                                // Strip byte-order mark
                                response = response.substring(3);
                            }

                            try {
                                // A reply that fails to parse leaves the previous mrelationshipOBJ
                                // in place.
                                mrelationshipOBJ = new JSONObject(response);

                            } catch (JSONException ex) {
                                DebugLog.logE(ex);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("Error.Response", "" + error.getLocalizedMessage());
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    if (CommonUtilities.isHebrew()) {
                        params.put("language", "he");
                    } else {
                        params.put("language", "en");
                    }
                    return params;
                }
            };
            appli.getInstance().addToRequestQueue(postRequest);
            postRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

    }


    /**
     * Collects both preference files in onPreExecute on the main thread and posts them to the
     * profile-update endpoint. Volley delivers the reply on the main thread. Empty replies are
     * retried up to two more times through retryCount. A reply with error_code 0 resets the
     * category and days-from filters and the inbox tab, then runs GetUnhideCount. Any other reply
     * shows the no-internet toast.
     */
    class SaveSettings extends AsyncTask<String, String, String> {

        private String email;
        private String set_gender;
        private String set_agemin;
        private String set_agemax;
        private String set_distance;
        private String wis_gender;
        private String distance;
        private String voice;
        private String who_can_see_me_minage;
        private String who_can_see_me_maxage;
        String url = "";

        FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            // Leaving settings starts here: the toolbar is hidden and the navigation icon restored
            // before the request is sent, whatever its outcome.
            if(FeedPage.relativeToolbarSettinglay != null) {
                FeedPage.relativeToolbarSettinglay.setVisibility(View.GONE);
            }
            mFeedPage.showNavIcon();

            // The user id goes out in the field named email.
            email = mActivity.getApplicationContext().getSharedPreferences("FBLogID",
                    0).getString("id", "");

            SharedPreferences pred = mActivity.getApplicationContext().getSharedPreferences("SeeMeSetting", 0);

            set_gender = pred.getString("gender", "");

            // Gender becomes female, male or both. The English or Hebrew values map to the first
            // two; anything else, such as All, Both or an empty string, becomes both.
            if (set_gender.equalsIgnoreCase("female") || (set_gender.equalsIgnoreCase("אישה"))) {
                set_gender = "female";
            } else if (set_gender.equalsIgnoreCase("male") || (set_gender.equalsIgnoreCase("גבר"))) {
                set_gender = "male";
            } else {
                set_gender = "both";
            }

            // The see-me ages default to 18 and 120 and the see-me distance to 1000 when nothing
            // is stored.
            who_can_see_me_minage = pred.getString("agemin", "18");
            who_can_see_me_maxage = pred.getString("agemax", "120");
            set_distance = pred.getString("distance", "1000");

            SharedPreferences pre = mActivity.getApplicationContext().getSharedPreferences("IseeSetting", 0);

            wis_gender = pre.getString("gender", "");

            // The IseeSetting gender is turned into female, male or both by the same rules.
            if (wis_gender.equalsIgnoreCase("female") || (wis_gender.equalsIgnoreCase("אישה"))) {
                wis_gender = "female";
            } else if (wis_gender.equalsIgnoreCase("male") || (wis_gender.equalsIgnoreCase("גבר"))) {
                wis_gender = "male";
            } else {
                wis_gender = "both";
            }


            // set_agemin and set_agemax are read from IseeSetting, like wis_gender and distance.
            // The voice value, defaulting to "All", is sent as wis_audio.
            set_agemin = pre.getString("agemin", "18");
            set_agemax = pre.getString("agemax", "120");

            distance = pre.getString("distance", "1000");
            voice = pre.getString("voice", "All");

            url = "https://backend.example/web-services/profile_update.php";
        }

        @Override
        protected String doInBackground(String... params) {
            StringRequest postRequest = new StringRequest(Request.Method.POST, "https://backend.example/web-services/profile_update.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("Responsedata--", response);
                            Log.e("group without membe: ", "" + response);
                            if (response.startsWith("\u00ef\u00bb\u00bf")) {
                                // Strip byte-order mark
                                response = response.substring(3);
                            }
                            // Example: three empty replies in a row. The first two each start a
                            // new SaveSettings (retryCount 1, then 2), and the third shows the
                            // toast and sets the count back to 0. A non-empty reply does not reset
                            // the count.
                            if (response.trim().equalsIgnoreCase("")) {
                                if (retryCount < 2) {
                                    retryCount++;
                                    new SaveSettings().execute();
                                } else {
                                    retryCount = 0;
                                    Toast.makeText(mFeedPage, mFeedPage.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                boolean isSuccess = false;
                                try {
                                    // Success needs valid JSON with error_code 0. Invalid JSON or
                                    // a missing code counts as failure, and the toast is shown.
                                    if (new JSONObject(response).getInt("error_code") == 0) {
                                        isSuccess = true;
                                    }
                                } catch (Exception ex) {
                                    System.out.println(ex);
                                }
                                if (isSuccess) {
                                    // Marks the profile as saved for the rest of the app and drops
                                    // the host's top-menu listener.
                                    appli.isProfileSaved = true;

                                    mFeedPage.mOnTopMenuListener = null;
                                    // reset category and days from
                                    SharedPreferences sharedPreferences = mFeedPage.getSharedPreferences("IseeSetting", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor e2 = sharedPreferences.edit();
                                    e2.putString("category", "all");
                                    e2.putString("daysfrom", "all");
                                    e2.apply();

                                    // The saved inbox tab goes back to -1, as in logout.
                                    SharedPreferences sp = mActivity.getSharedPreferences("Manage_Inbox", 0);
                                    SharedPreferences.Editor editor2 = sp.edit();
                                    editor2.putInt("FRAG_VALUE", -1);
                                    editor2.apply();

                                    // GetUnhideCount reloads the advanced selections and, when the
                                    // last fragment is 1, returns to the date feed.
                                    GetUnhideCount mGetUnhideCount = new GetUnhideCount();
                                    mGetUnhideCount.execute();
                                } else {
                                    Toast.makeText(mFeedPage, mFeedPage.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("Error.Response", "" + error.getLocalizedMessage());
                        }
                    }
            ) {
                // Built when Volley sends the request, from the values that onPreExecute
                // collected.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("set_gender", set_gender);
                    params.put("who_can_see_me_maxage", who_can_see_me_maxage);
                    params.put("email", email);
                    params.put("set_distance", set_distance);
                    params.put("who_can_see_me_minage", who_can_see_me_minage);
                    params.put("wis_audio", voice);
                    params.put("set_agemin", set_agemin);
                    params.put("set_agemax", set_agemax);
                    params.put("wis_gender", wis_gender);
                    params.put("distance", distance);
                    return params;
                }
            };
            appli.getInstance().addToRequestQueue(postRequest);
            postRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }


    /**
     * ArrayAdapter whose positions can be marked disabled. isEnabled returns false for those and
     * defers to ArrayAdapter for the rest. Each constructor passes its arguments straight to
     * ArrayAdapter.
     */
    class mySpinnerAdapter extends ArrayAdapter {
        HashSet<Integer> disabledItems = new HashSet<Integer>();

        public mySpinnerAdapter(Context context, int resource) {
            super(context, resource);
        }

        public mySpinnerAdapter(Context context, int resource, int textViewResourceId) {
            super(context, resource, textViewResourceId);
        }

        public mySpinnerAdapter(Context context, int resource, int textViewResourceId, List objects) {
            super(context, resource, textViewResourceId, objects);
        }

        public mySpinnerAdapter(Context context, int resource, int textViewResourceId, Object[] objects) {
            super(context, resource, textViewResourceId, objects);
        }

        public mySpinnerAdapter(Context context, int resource, List objects) {
            super(context, resource, objects);
        }

        public mySpinnerAdapter(Context context, int resource, Object[] objects) {
            super(context, resource, objects);
        }

        @Override
        public boolean isEnabled(int position) {
            if (disabledItems.contains(position)) return false;
            return super.isEnabled(position);
        }

        // Disables every position below pos
        public void setDisabledItems(int pos) {
            // Replaces the previous set. Example: pos 3 disables positions 0, 1 and 2; pos 0 or
            // below enables every position.
            disabledItems.clear();
            for (int i = 0; i < pos; i++) {
                disabledItems.add(i);
            }
            this.notifyDataSetChanged();
            this.notifyDataSetInvalidated();
        }
    }

    public class ButtonClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View view) {
        }
    }


    public class ButtonClickHandlers implements View.OnClickListener {
        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Only logs each toggle of the category list; saving happens when the positive button runs
     * saveSelectedCategories.
     */
    public class DialogSelectionClickHandler implements DialogInterface.OnMultiChoiceClickListener {
        @Override
        public void onClick(DialogInterface dialog, int clicked, boolean selected) {
            Log.i("ME", _options[clicked] + " selected: " + selected);
        }
    }

    /**
     * Saves the category selection on the positive button; other buttons do nothing.
     */
    public class DialogButtonClickHandler implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int clicked) {
            switch (clicked) {
                case DialogInterface.BUTTON_POSITIVE:
                    saveSelectedCategories();
                    break;
            }
        }
    }

    /**
     * Logs each toggle of the days-from list, which reads its labels from _optionss.
     */
    public class DialogSelectionClickHandlers implements DialogInterface.OnMultiChoiceClickListener {
        @Override
        public void onClick(DialogInterface dialog, int clicked, boolean selected) {

            Log.i("ME", _optionss[clicked] + " selected: " + selected);
        }
    }

    /**
     * Saves the days-from selection on the positive button; other buttons do nothing.
     */
    public class DialogButtonClickHandlers implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int clicked) {
            switch (clicked) {
                case DialogInterface.BUTTON_POSITIVE:
                    saveSelectedDaysFrom();
                    break;
            }
        }
    }
}
