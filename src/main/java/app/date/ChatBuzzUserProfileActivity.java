package app.date;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import app.OwnerDataVO;
import app.date.adaptor.plans;
import app.date.db.DBHandler;
import app.utils.DateFeedRecyclerVO;
import app.utils.DebugLog;
import app.utils.UserDataVo;
import com.cunoraz.gifview.library.GifView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONArray;

public class ChatBuzzUserProfileActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout backIMage;
    ImageView backIV;
    RelativeLayout backLayout;
    private ImageView imageviewPlayButton;
    private ImageView imageViewButtonClose;
    public static final int OPEN_RESULT = 76;


    //Public class variables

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


    ////////////////////public class variables end here/////////////////////////////////////////////


    android.support.v7.app.AlertDialog reportAlertDialog = null;
    private AlertDialog alertDialog;

    ProgressDialog refreshprogress;
    int tempstate = 0;
    TextView academic1, management1, highlyIncome1, performer1, highlyIncomeDes, academicDes, managementDes, performerDes;
    TextView txt1, txt2, txt3, txt4, txt5;
    JSONArray jars, jaruser;
    int[] flag;
    int profileCount;
    String[] country;
    ImageView img1, img2, img3, img4, img5;
    String res_res;
    String new_flag = "";
    RelativeLayout imageLayout1, imageLayout2;
    String temp = "";
    RelativeLayout imageLayout3, imageLayout4, imageLayout5;
    RelativeLayout loader1, loader2, loader3, loader4, loader5;
    String[] flags;
    String[] flags_;
    Animation anim;
    private View animView;
    LinearLayout uniqueDataLayout;
    private static final int CUSTOM_CAMERA_CODE = 5405;
    private IntentFilter mIntentFilterSharePopup = new IntentFilter("action_open_share_popup");

    private ImageView imageviewLikeDatefeed;
    private LinearLayout imageviewProfileSuperlike;
    private ImageView imageviewQuestion;
    LinearLayout AllGroupImage;
    protected String frndimg;
    protected String frndname;
    protected String frndid;
    protected ArrayList<plans> arr;
    private ImageView user_image;
    private ImageView user_image_friend;
    private SimpleDraweeView ivVideoThumbExists;
    private LinearLayout linearAudioPart;
    private LinearLayout linearVideoGames;
    private TextView no_tvplay_seconds;
    private TextView my_video_thumb;
    PagerAdapter adapter;

    private OwnerDataVO mOwnerDataVO;
    private DBHandler dbHandler;
    private Timer mTimer;
    private boolean isTimerRunning;
    MediaPlayer mps;
    private User_LatestAlbumList dateUser;
    ImageView imageviewHeart;
    MediaPlayer mMediaPlayer;
    private SeekBar mSeekbar;
    private SeekBar seekbarAudioProgress;
    private Handler mHandlerForAudio;
    private RelativeLayout rl_new_video_lay_main;
    private ImageView ivPlayIconVideo;
    private TextView textViewTryItFree;
    private NestedScrollView nestedScrollGeneralProfile;

    GifView profile_loader_gif;
    private Handler mHandler;
    private Handler handler;
    private BroadcastReceiver mBroadcastReceiverSharePopupOpen;

    //Get Distance
    private TextView tvDistance;

    private TextView tvCity;

    boolean isSlowNet = true;
    GetUserInfoAsync myTask = null;
    private int page_index = -1;
    private int gifCounter = 0;

    // Keeps the audio seek bar in step with playback, checking once a second
    Runnable mRunnableForAudio = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null && mSeekbar != null) {
                if (mMediaPlayer.isPlaying()) {
                    try {
                        mSeekbar.setProgress(mMediaPlayer.getCurrentPosition());
                    } catch (Exception ex) {
                        DebugLog.logE(ex);
                    }
                }
                // Reschedules even while paused, so the loop keeps running until mMediaPlayer or
                // mSeekbar becomes null. mHandlerForAudio must be non-null before the first post.
                mHandlerForAudio.postDelayed(ChatBuzzUserProfileActivity.this.mRunnableForAudio, 1000L);
            }
        }
    };

    /**
     * Returns the distance between two points as a float widened to double. It is in kilometres
     * when CommonUtilities.isHebrew() is true and in miles otherwise. It returns 0 when the points
     * are under one metre apart.
     */
    public static double calculateDistance(double fromLatitude, double fromLongitude, double toLatitude, double toLongitude) {
        float[] results = new float[1];
        try {
            Location.distanceBetween(fromLatitude, fromLongitude, toLatitude, toLongitude, results);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Location.distanceBetween writes metres into results[0]. Truncating to int means anything
        // under 1 m counts as 0 and skips the conversion. If the call throws, results[0] keeps its
        // initial 0, so the method also returns 0.
        int dist = (int) results[0];
        float d = 0;
        if (dist > 0) {
            System.out.println("FLOAT DISTANCE : " + results[0]);
            DecimalFormat df = new DecimalFormat("#.##");
            if (CommonUtilities.isHebrew()) {
                // Metres to miles, then miles to kilometres. For example, 1000 m gives 0.621
                // miles, and 0.621 × 1.609344 gives about 1.0 km.
                d = (float) (0.000621371192 * results[0] * 1.609344);
            } else {
                // Metres to miles only. For example, 5000 m gives about 3.107 miles.
                d = (float) (0.000621371192 * results[0] );
            }
            System.out.println(" DISTANCE IN MILES : " + d);
            Log.e("d", String.valueOf(d));
            return d;
        }
        return 0;
    }




    private TextView tv_send_her;
    private TextView tv_get_vip;
    private TextView tv_x_attention;


    /**
     * Removes the app cache directory itself as well as its contents. Any exception is printed and
     * swallowed, so callers get no signal of failure.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth-first, so a directory is removed only after all its children are gone. It
     * returns false on the first child that cannot be deleted and leaves the remaining entries in
     * place. It also returns false for null or for a path that is neither a file nor a directory.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }




    private TextView about_me_tv_detail;
    ImageView ivChatImageBuzz;
    private ImageView mPlayImage;

    private Button buttonRandomVideo;
    private Button buttonWantToSeeVideo;
    private TextView moreText;
    private TextView tv_thumbCount;
    private ImageView iv_closepopup;

    /**
     * This static reference to an Activity lives beyond that activity unless it is cleared.
     */
    public static Activity genpro;
    private RecyclerView recyclerviewVideos;


    private TextView iamValue;

    private RelativeLayout superLike_popup;

    private ImageView iv_share_profile;



    private LinearLayout list_report;


    /**
     * This is static, so it is shared by every instance of this activity and outlives any single
     * one.
     */
    public static DateFeedRecyclerVO mDateFeedRecyclerVO = new DateFeedRecyclerVO();

    private TextView names;
    private TextView age;

    /**
     * This static list is shared across instances of the activity.
     */
    static ArrayList<User_UsersListNew> mMemberList;
    private UserDataVo mUserDataVo = new UserDataVo();

    private String userimage_temp = "";
    private String usertemp_age = "";
    private String usertemp_name = "";
    private String usertemp_about_user = "";
    private String usertemp_city = "";
    /**
     * Coordinates default to "0" rather than empty, so they still parse as numbers before real
     * data arrives.
     */
    private String usertemp_lat = "0";
    private String usertemp_lon = "0";
    private String usertemp_video = "";
    private String usertemp_video_thumb = "";
    /**
     * Defaults to "0" for the same reason: it stays parseable as a count.
     */
    private String usertemp_video_count = "0";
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
    private ArrayList<String> mArrayString = new ArrayList<>();
    private boolean isSlClicked = false;
    private String usertemp_gender = "";
    private AdRequest mAdRequest;
    private LinearLayout llNoVideoBlack;
    private boolean Temp_data;






}
