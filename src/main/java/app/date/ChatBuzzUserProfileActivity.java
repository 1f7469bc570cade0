/*
 * Shows another member's profile and lets the app user like, superlike, open a chat, report the
 * member, rate the app and play the member's audio and videos. onCreate binds the views, then
 * fills the usertemp_* fields from one of three sources: a response cached in shared preferences,
 * a matching item of the in-memory date feed, or the server through GetUserInfoAsync. Each path
 * copies the values into the static mDateFeedRecyclerVO and ends in fillDataInView, which builds
 * the remaining sections from them. ListAllVideosRecyclerAdapter draws the VO's video list.
 * playaudio, playsound and stopAudio share mMediaPlayer, mTimer and Temp_data, which onPause and
 * onDestroy stop or release.
 */
package app.date;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.StrictMode;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import app.CommonClass;
import app.FormEncodingBuilder;
import app.Fragment_AppDateVip;
import app.OnTimeOut;
import app.OwnerDataVO;
import app.async.SetLikeAsync;
import app.async.TryMembershipAsync;
import app.date.adaptor.plans;
import app.date.db.DBHandler;
import app.date.services.UploadVideoService;
import app.date.transformations.CircleTransform;
import app.utils.Constants;
import app.utils.DateFeedRecyclerVO;
import app.utils.DebugLog;
import app.utils.RandVideoVO;
import app.utils.UserDataVo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.cunoraz.gifview.library.GifView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.paperdb.Paper;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Profile screen of a chat buzz user: binds views, wires click handlers and loads the profile
 * from the cached record or from the stored date feed, filling the photo and video fields.
 */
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
    /**
     * The view last passed to makeAnimate or makeObjectAnimation. The delayed hide acts on
     * whatever view this field holds when it fires. So if a second call comes within 500 ms, the
     * first call's hide acts on the second view instead.
     */
    private View animView;
    LinearLayout uniqueDataLayout;
    /**
     * Request code that onActivityResult matches before it hands a recorded clip to the upload
     * service.
     */
    private static final int CUSTOM_CAMERA_CODE = 5405;
    /**
     * Filter for the share-popup broadcast. mBroadcastReceiverSharePopupOpen is registered with it
     * in onResume and unregistered in onPause.
     */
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
    /**
     * Created anew by each playaudio call to switch the play button icon every 100 ms. Cancelled
     * by stopAudio and by onDestroy.
     */
    private Timer mTimer;
    /**
     * Read on the timer thread to choose between the pause and play icons. playaudio sets it true
     * and stopAudio sets it false.
     */
    private boolean isTimerRunning;
    MediaPlayer mps;
    private User_LatestAlbumList dateUser;
    ImageView imageviewHeart;
    /**
     * Player for the member's audio. playsound replaces it on each play, and stopAudio and
     * onDestroy release it and set it to null, which also ends the seek-bar runnable's reposting.
     */
    MediaPlayer mMediaPlayer;
    /**
     * The seek bar that playback updates. It stays null until the play button is first tapped, so
     * the prepared callback and the runnable skip it until then.
     */
    private SeekBar mSeekbar;
    private SeekBar seekbarAudioProgress;
    /**
     * Created in playsound's prepared callback. It is null before the first playback starts, which
     * is why onPause and the completion listener check it before removing callbacks.
     */
    private Handler mHandlerForAudio;
    private RelativeLayout rl_new_video_lay_main;
    private ImageView ivPlayIconVideo;
    private TextView textViewTryItFree;
    private NestedScrollView nestedScrollGeneralProfile;

    GifView profile_loader_gif;
    /**
     * mHandler posts the superlike navigation, while handler delays the social-button actions and
     * the icon reset in stopAudio.
     */
    private Handler mHandler;
    private Handler handler;
    /**
     * Shows the rating dialog when a share-popup broadcast arrives while this screen is resumed.
     */
    private BroadcastReceiver mBroadcastReceiverSharePopupOpen;

    //Get Distance
    private TextView tvDistance;

    private TextView tvCity;

    boolean isSlowNet = true;
    /**
     * The latest GetUserInfoAsync. A timeout retry replaces it with the new task, so onDestroy
     * cancels the attempt that is still current.
     */
    GetUserInfoAsync myTask = null;
    private int page_index = -1;
    /**
     * Cycles 0 to 5 on each timer tick, and the pause icon is set only while it is in that range.
     * Example: after stopAudio left it at 101, the first tick of the next play sets no icon and
     * wraps it to 0, and later ticks set the pause icon.
     */
    private int gifCounter = 0;

    // Keeps the audio seek bar in step with playback, checking once a second
    Runnable mRunnableForAudio = new Runnable() {
        @Override
        public void run() {
            // The loop keeps reposting while the player is paused or preparing. It ends only when
            // mMediaPlayer or mSeekbar is null, so once stopAudio nulls the player the next tick
            // does not reschedule.
            if (mMediaPlayer != null && mSeekbar != null) {
                if (mMediaPlayer.isPlaying()) {
                    try {
                        mSeekbar.setProgress(mMediaPlayer.getCurrentPosition());
                    } catch (Exception ex) {
                        DebugLog.logE(ex);
                    }
                }
                // Relies on mHandlerForAudio being set, which holds because the first post of this
                // runnable comes from playsound's prepared callback.
                mHandlerForAudio.postDelayed(ChatBuzzUserProfileActivity.this.mRunnableForAudio, 1000L);
            }
        }
    };

    /**
     * Returns the straight-line distance between two coordinates in miles, or in kilometres when
     * the app language is Hebrew. Location.distanceBetween writes metres into results[0]. Metres
     * times 0.000621371192 gives miles, and the extra factor 1.609344 turns the miles into
     * kilometres. Example: 2500 m gives about 1.55 miles, or about 2.5 km. A distance under one
     * metre returns 0, and so does a failure that leaves results[0] at zero.
     */
    public static double calculateDistance(double fromLatitude, double fromLongitude, double toLatitude, double toLongitude) {
        float[] results = new float[1];
        try {
            Location.distanceBetween(fromLatitude, fromLongitude, toLatitude, toLongitude, results);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Truncated only for the sign test. The returned value is computed from the unrounded
        // float.
        int dist = (int) results[0];
        float d = 0;
        if (dist > 0) {
            System.out.println("FLOAT DISTANCE : " + results[0]);
            DecimalFormat df = new DecimalFormat("#.##");
            if (CommonUtilities.isHebrew()) {
                d = (float) (0.000621371192 * results[0] * 1.609344);
            } else {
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
     * Empties the app's cache directory before each audio play and after each completion or error.
     * Failures are printed and otherwise ignored.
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
     * Deletes a file, or a directory tree depth-first, and returns true only when everything was
     * removed, the given directory included. It stops at the first child that cannot be deleted
     * and returns false, leaving the rest in place. A null or non-existent path returns false.
     * Example: a cache directory holding one folder with two files loses both files, then the
     * folder, then the cache directory itself.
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

    public static Activity genpro;
    private RecyclerView recyclerviewVideos;


    private TextView iamValue;

    private RelativeLayout superLike_popup;

    private ImageView iv_share_profile;



    private LinearLayout list_report;


    /**
     * This is static, so it is shared by every instance of this activity and outlives any single
     * one.
	 * Static, so it outlives this screen and is overwritten by every profile opened here; fields
	 * set only when a key is present keep whatever the last profile left in them.
	 * This field is static, so every instance of this screen shares one feed item. It is handed to
	 * SetLikeAsync and written to Paper.
	 * This field is static, so it is shared by every instance of this screen and outlives it. It
	 * must be filled before fillDataInView reads its audio and random videos.
     */
    public static DateFeedRecyclerVO mDateFeedRecyclerVO = new DateFeedRecyclerVO();

    private TextView names;
    private TextView age;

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
	 * Coordinates default to "0" rather than an empty string when no location was set.
	 * Kept as "0" so the distance check in fillDataInView skips the calculation until real
	 * coordinates are stored.
     * Latitude and longitude default to "0" as strings, and that value is passed to the VO when
     * the response has no latitude.
     */
    private String usertemp_lat = "0";
    private String usertemp_lon = "0";
    private String usertemp_video = "";
    private String usertemp_video_thumb = "";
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
    /**
     * Set on a superlike tap that is let through and cleared 2.5 s later, so taps in between do
     * not start another superlike.
     */
    private boolean isSlClicked = false;
    private String usertemp_gender = "";
    private AdRequest mAdRequest;
    private LinearLayout llNoVideoBlack;
    /**
     * True from the moment playaudio's request returns and playback is handed to playsound, until
     * stopAudio runs. The play button uses it to choose between stopping and starting, and
     * stopAudio does nothing while it is false.
     */
    private boolean Temp_data;

	/**
	 * Binds every view, wires the click handlers, starts loading the main photo from the url extra
	 * and then fills the profile. If the record cached under ChatBuzzUserProfile was saved for the
	 * same id as the emails extra, it is parsed and shown with no request. Otherwise the date feed
	 * held by appli is searched for that id, and after that a profile request is started, with the
	 * ChatBuzzUserDateFeedRecord flag choosing which kind.
	 */
	@SuppressLint({"NewApi", "SimpleDateFormat"})
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// permitAll turns off every thread-policy check for this thread, so disk or network work
		// on the main thread is neither reported nor penalised.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		setContentView(R.layout.activity_general_profile_new);

		moreText = (TextView) findViewById(R.id.moreText);
		// The static feed item outlives earlier profiles, so its video list is emptied before this
		// profile adds its own rand_video entries.
		if (mDateFeedRecyclerVO != null) {
			mDateFeedRecyclerVO.getmArrayRandomVideo().clear();
		}
		// The owner record is read once here. Later requests and clicks read its facebook_id, so
		// they expect a record to have been stored under owner_details.
		mOwnerDataVO = Paper.book().read("owner_details", null);
		no_tvplay_seconds = (TextView) findViewById(R.id.no_play_seconds_tv);
		iv_share_profile = (ImageView) findViewById(R.id.iv_share_profile11);
		seekbarAudioProgress = (SeekBar) findViewById(R.id.seekbarAudioProgress);
		imageviewPlayButton = (ImageView) findViewById(R.id.imageviewPlayButton);
		linearAudioPart = (LinearLayout) findViewById(R.id.linearAudioPart);
		list_report = (LinearLayout) findViewById(R.id.list_report11);
		linearVideoGames = (LinearLayout) findViewById(R.id.linearVideoGames);
		ivVideoThumbExists = (SimpleDraweeView) findViewById(R.id.ivVideoThumbExists);
		tv_thumbCount = (TextView) findViewById(R.id.tv_thumbCount);
		llNoVideoBlack = (LinearLayout) findViewById(R.id.llNoVideoBlack);
		my_video_thumb = (TextView) findViewById(R.id.my_video_thumb);
		ivPlayIconVideo = (ImageView) findViewById(R.id.ivPlayIconVideo);
		buttonWantToSeeVideo = (Button) findViewById(R.id.buttonWantToSeeVideo);
		imageviewQuestion = (ImageView) findViewById(R.id.imageviewQuestion);
		buttonRandomVideo = (Button) findViewById(R.id.buttonRandomVideo);
		academic1 = (TextView) findViewById(R.id.academic);
		academicDes = (TextView) findViewById(R.id.academicDes);
		management1 = (TextView) findViewById(R.id.management);
		managementDes = (TextView) findViewById(R.id.managementDes);
		highlyIncome1 = (TextView) findViewById(R.id.highlyIncome);
		highlyIncomeDes = (TextView) findViewById(R.id.highlyIncomeDes);
		performer1 = (TextView) findViewById(R.id.performer);
		performerDes = (TextView) findViewById(R.id.performerDes);
		uniqueDataLayout = (LinearLayout) findViewById(R.id.uniqueDataLayout);
		nestedScrollGeneralProfile = (NestedScrollView) findViewById(R.id.nestedScrollGeneralProfile);
		rl_new_video_lay_main = (RelativeLayout) findViewById(R.id.rl_new_video_lay_main);
		about_me_tv_detail = (TextView) findViewById(R.id.about_me_tv_detail);
		age = (TextView) findViewById(R.id.age);
		names = (TextView) findViewById(R.id.name);
		tvCity = (TextView) findViewById(R.id.tvcity);
		tvDistance = (TextView) findViewById(R.id.tvDistance);
		imageViewButtonClose = (ImageView) findViewById(R.id.imageViewButtonClose);
		img1 = (ImageView) findViewById(R.id.img1);
		img2 = (ImageView) findViewById(R.id.img2);
		img3 = (ImageView) findViewById(R.id.img3);
		img4 = (ImageView) findViewById(R.id.img4);
		img5 = (ImageView) findViewById(R.id.img5);
		imageviewHeart = (ImageView) findViewById(R.id.imageviewHeart);
		ivChatImageBuzz = (ImageView) findViewById(R.id.ivChatImageBuzz);

		// Opens the chat with this member and closes the profile. The member id is written to two
		// preference files. The image extra keeps an absolute http or https path as it is and
		// turns any other path into a full one through ConstVal.getImageCorrectPath.
		ivChatImageBuzz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				SharedPreferences preferences = getSharedPreferences("Friend_Id", MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("Friend_Id", mDateFeedRecyclerVO.getId());
				editor.apply();

				frndid = mDateFeedRecyclerVO.getId();

				try {
					// If decoding throws, the raw stored name is used, so the chat still opens
					// with a name.
					frndname = CommonUtilities.decode(mDateFeedRecyclerVO.getFname());
				} catch (Exception ex) {
					frndname = mDateFeedRecyclerVO.getFname();
				}

				frndimg = userimage_temp;
				Intent i = new Intent(ChatBuzzUserProfileActivity.this, ChatFromPush.class);

				i.putExtra("id", frndid);

				SharedPreferences forId = getSharedPreferences("frndID", MODE_PRIVATE);

				// Creating editor to store values to shared preferences
				SharedPreferences.Editor ed = forId.edit();

				// Adding values to editor
				ed.putString("FRNDID", frndid);

				// Saving values to editor
				ed.commit();

				// frndname was already decoded above, so it is sent as it is.
				i.putExtra("name", frndname);
				i.putExtra("email", frndid);
				i.putExtra("gender", mDateFeedRecyclerVO.getGender());

				if (frndimg.contains("http://") || frndimg.contains("https://")) {
					i.putExtra("pic", frndimg);
				} else {
					i.putExtra("pic", ConstVal.getImageCorrectPath(frndimg));
				}

				i.putExtra("count", mDateFeedRecyclerVO.getCountlikes());
				// fname is sent as stored, without the decoding that was applied to the name
				// extra.
				i.putExtra("fname", mDateFeedRecyclerVO.getFname());
				i.putExtra("city", mDateFeedRecyclerVO.getLocation());
				i.putExtra("age", mDateFeedRecyclerVO.getAge());
				startActivity(i);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				// finish follows the start, so going back from the chat does not return to this
				// profile.
				finish();
			}
		});

		// Photo path from the caller. It may be an absolute URL or a relative server path, and a
		// null or blank value skips the first photo load below.
		userimage_temp = getIntent().getStringExtra("url");
		txt1 = (TextView) findViewById(R.id.txt1);
		txt1.setVisibility(View.GONE);
		txt2 = (TextView) findViewById(R.id.txt2);
		txt3 = (TextView) findViewById(R.id.txt3);
		txt4 = (TextView) findViewById(R.id.txt4);
		txt5 = (TextView) findViewById(R.id.txt5);
		txt2.setVisibility(View.GONE);
		txt3.setVisibility(View.GONE);
		txt4.setVisibility(View.GONE);
		txt5.setVisibility(View.GONE);
		// In Hebrew, the tap-to-zoom captions follow the app user's gender, not the profile's.
		if (CommonUtilities.isHebrew()) {
			if (CommonUtilities.isAppUserMale(ChatBuzzUserProfileActivity.this)) {
				txt1.setText(getResources().getString(R.string.taptoZoomMale));
				txt2.setText(getResources().getString(R.string.taptoZoomMale));
				txt3.setText(getResources().getString(R.string.taptoZoomMale));
				txt4.setText(getResources().getString(R.string.taptoZoomMale));
				txt5.setText(getResources().getString(R.string.taptoZoomMale));
			} else {
				txt1.setText(getResources().getString(R.string.taptoZoomFemale));
				txt2.setText(getResources().getString(R.string.taptoZoomFemale));
				txt3.setText(getResources().getString(R.string.taptoZoomFemale));
				txt4.setText(getResources().getString(R.string.taptoZoomFemale));
				txt5.setText(getResources().getString(R.string.taptoZoomFemale));
			}

		}

		// Each photo opens in ZoomImageActivity with the path its field holds at tap time, so
		// paths filled in later from the profile data are the ones used. A slot whose path is
		// still empty passes an empty string.
		img1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("ZoomaClick", "Clickinggg");
				Intent i = new Intent(ChatBuzzUserProfileActivity.this, ZoomImageActivity.class);
				i.putExtra("imageUrl", userimage_temp);
				startActivity(i);
			}
		});

		img2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("ZoomaClick", "Clickinggg");
				Intent i = new Intent(ChatBuzzUserProfileActivity.this, ZoomImageActivity.class);
				i.putExtra("imageUrl", usertemp_image2);
				startActivity(i);
			}
		});

		img3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("ZoomaClick", "Clickinggg");
				Intent i = new Intent(ChatBuzzUserProfileActivity.this, ZoomImageActivity.class);
				i.putExtra("imageUrl", usertemp_image3);
				startActivity(i);
			}
		});

		img4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("ZoomaClick", "Clickinggg");
				Intent i = new Intent(ChatBuzzUserProfileActivity.this, ZoomImageActivity.class);
				i.putExtra("imageUrl", usertemp_image4);
				startActivity(i);
			}
		});
		img5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("ZoomaClick", "Clickinggg");
				Intent i = new Intent(ChatBuzzUserProfileActivity.this, ZoomImageActivity.class);
				i.putExtra("imageUrl", usertemp_image5);
				startActivity(i);
			}
		});


		// Only the first photo's loader starts visible. The other four are shown later, just
		// before their photo loads start.
		loader1 = (RelativeLayout) findViewById(R.id.loader1);
		loader1.setVisibility(View.VISIBLE);
		loader2 = (RelativeLayout) findViewById(R.id.loader2);
		loader2.setVisibility(View.GONE);
		loader3 = (RelativeLayout) findViewById(R.id.loader3);
		loader3.setVisibility(View.GONE);
		loader4 = (RelativeLayout) findViewById(R.id.loader4);
		loader4.setVisibility(View.GONE);
		loader5 = (RelativeLayout) findViewById(R.id.loader5);
		loader5.setVisibility(View.GONE);
		if (userimage_temp != null && !userimage_temp.trim().equalsIgnoreCase("")) {
			if (userimage_temp.contains("http://") || userimage_temp.contains("https://")) {
				// The Target receives the bitmap and clears loader1. onPrepareLoad also starts a
				// second load straight into img1, whose callback clears the loader as well, so
				// either path can hide it. A failed load leaves the loader showing.
				Picasso.with(getApplicationContext()).load(userimage_temp).into(new Target() {

					@Override
					public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
						img1.setImageBitmap(bitmap);
						if (loader1.getVisibility() == View.VISIBLE) {
							loader1.setVisibility(View.GONE);
						}
					}

					@Override
					public void onBitmapFailed(Drawable errorDrawable) {
						Log.e("onBitmapFailed", "done urlllll");
					}

					@Override
					public void onPrepareLoad(Drawable placeHolderDrawable) {
						Log.e("onPrepareLoad11", "onPrepareLoad");
						Picasso.with(getApplicationContext()).load(userimage_temp)
								.into(img1, new com.squareup.picasso.Callback() {

									@Override
									public void onSuccess() {
										loader1.setVisibility(View.GONE);

									}

									@Override
									public void onError() {

									}
								});
					}

				});
			} else {
				// Relative paths are turned into full server paths first
				userimage_temp = ConstVal.getImageCorrectPath(userimage_temp);
				Picasso.with(getApplicationContext()).load(userimage_temp).into(new Target() {

					@Override
					public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
						img1.setImageBitmap(bitmap);
						if (loader1.getVisibility() == View.VISIBLE) {
							loader1.setVisibility(View.GONE);
						}
					}

					@Override
					public void onBitmapFailed(Drawable errorDrawable) {
						Log.e("onBitmapFailed", "done urlllll");
					}

					@Override
					public void onPrepareLoad(Drawable placeHolderDrawable) {
						Log.e("onPrepareLoad11", "onPrepareLoad");
						Picasso.with(getApplicationContext()).load(userimage_temp)
								.into(img1, new com.squareup.picasso.Callback() {

									@Override
									public void onSuccess() {
										loader1.setVisibility(View.GONE);

									}

									@Override
									public void onError() {

									}
								});
					}

				});
			}
		}

		// The first caption is shown without waiting for the photo. The other captions appear only
		// once their own photo has loaded.
		txt1.setVisibility(View.VISIBLE);
		imageLayout1 = (RelativeLayout) findViewById(R.id.imageLayout1);
		imageLayout2 = (RelativeLayout) findViewById(R.id.imageLayout2);
		imageLayout3 = (RelativeLayout) findViewById(R.id.imageLayout3);
		imageLayout4 = (RelativeLayout) findViewById(R.id.imageLayout4);
		imageLayout5 = (RelativeLayout) findViewById(R.id.imageLayout5);

		superLike_popup = (RelativeLayout) findViewById(R.id.rl_root_superlike);
		user_image = (ImageView) findViewById(R.id.user_image);
		user_image_friend = (ImageView) findViewById(R.id.user_image_friend);
		iv_closepopup = (ImageView) findViewById(R.id.iv_closepopup);
		tv_get_vip = (TextView) findViewById(R.id.tvget_vip);
		tv_send_her = (TextView) findViewById(R.id.tv_send_her);
		tv_x_attention = (TextView) findViewById(R.id.tv_x_attention);
		textViewTryItFree = (TextView) findViewById(R.id.textViewTryItFree);
		iamValue = (TextView) findViewById(R.id.iamValue);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("");
		setSupportActionBar(toolbar);
		getSupportActionBar();

		profile_loader_gif = (GifView) findViewById(R.id.profile_loader_gif);

		backLayout = (RelativeLayout) findViewById(R.id.backLayout);
		// The back layout, back icon, back image and close button all just finish the screen.
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				ChatBuzzUserProfileActivity.this.finish();
			}
		});
		backIV = (ImageView) findViewById(R.id.backIV);
		backIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				ChatBuzzUserProfileActivity.this.finish();
			}
		});
		backIMage = (LinearLayout) findViewById(R.id.backIMage);
		backIMage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				ChatBuzzUserProfileActivity.this.finish();
			}
		});

		imageViewButtonClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// Acts only when the show_popup flag is set. It clears open_share_popup before showing the
		// rating dialog and show_popup after, so one broadcast shows the dialog once.
		mBroadcastReceiverSharePopupOpen = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {

				boolean openShare = Paper.book().read("show_popup", false);
				if (openShare) {
					Paper.book().write("open_share_popup", false);
					showPopUsagePopUp();
					Paper.book().write("show_popup", false);
				}

			}
		};

		recyclerviewVideos = (RecyclerView) findViewById(R.id.recyclerviewVideos);
		recyclerviewVideos.setLayoutManager(new LinearLayoutManager(this));

		// With nested scrolling off, the list scrolls together with the enclosing NestedScrollView
		// instead of on its own.
		recyclerviewVideos.setNestedScrollingEnabled(false);


		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
		handler = new Handler();
		dbHandler = new DBHandler(ChatBuzzUserProfileActivity.this);
		imageviewProfileSuperlike = (LinearLayout) findViewById(R.id.imageviewProfileSuperlike);
		imageviewLikeDatefeed = (ImageView) findViewById(R.id.imageviewLikeDatefeed);

		// Only the like and superlike views are routed to this activity's onClick. The other views
		// get their own listeners.
		imageviewLikeDatefeed.setOnClickListener(this);
		imageviewProfileSuperlike.setOnClickListener(this);

		mHandler = new Handler();

		try {
			// The member id comes from the emails extra. It is matched against the cache and the
			// feed, and it is sent in every profile, like and report request.
			usertemp_user_id = getIntent().getStringExtra("emails");
		} catch (Exception ex) {
			System.out.println("" + ex);
		}

		// A player is created up front so the first playsound call has one to release.
		mMediaPlayer = new MediaPlayer();
		SharedPreferences preG = getApplicationContext().getSharedPreferences("ChatBuzzUserProfile", Context.MODE_PRIVATE);
		// Empty when no profile has been cached yet.
		String pref_id = preG.getString("ChatBuzzUserProfileRecordId", "");
		// The cached profile record is used when it belongs to this user; otherwise the stored date feed is searched
		if (pref_id.equalsIgnoreCase(usertemp_user_id)) {
			// The loader is hidden and isSlowNet cleared because the data is already at hand.
			isSlowNet = false;
			ConstVal.HideLoader(this);

			try {
				JSONObject mJsonObjectNew = new JSONObject(
						preG.getString("ChatBuzzUserProfileRecord", ""));
				JSONArray mArray = mJsonObjectNew.getJSONArray("users");
				// Only the first entry of the users array is shown. A missing or empty array
				// throws, and the whole cached branch ends in the catch at the bottom with the
				// screen unfilled.
				JSONObject mJsonObject = mArray.getJSONObject(0);

				// error_code 1 means the profile cannot be shown: the server's response_string, or
				// a local default, is shown as a toast and the screen finishes. finish does not
				// stop this method, so the parsing below still runs.
				if (mJsonObjectNew.getInt("error_code") == 1) {

					String s = getString(R.string.profile_not_avail);
					if (mJsonObjectNew.has("response_string"))
						s = mJsonObjectNew.getString("response_string");
					showToastOne(s);
					ChatBuzzUserProfileActivity.this.finish();
				} else {
					profile_loader_gif.setVisibility(View.GONE);
				}

				// lattitude is read only when present and otherwise keeps its "0" default.
				// Longitude and the fields after it are required, and a missing one throws into
				// the catch.
				if (mJsonObject.has("lattitude")) {
					usertemp_lat = mJsonObject.getString("lattitude");
				}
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

				// unique_status is kept as text here and as an int in the VO. The text stays empty
				// unless the key is present, and an empty value keeps the unique block hidden
				// below.
				if (mJsonObject.has("unique_status")) {
					mDateFeedRecyclerVO.unique_status = mJsonObject.getInt("unique_status");
					unique_status = String.valueOf(mJsonObject.getInt("unique_status"));
				}
				// Each flag is written to both the public field and the setter of the shared VO,
				// and to this activity's own field for the block below. An absent key leaves the
				// VO with the value from the last profile shown.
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

				// A missing key resets these five fields to empty, unlike the flags above.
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


				// Joins the five decoded values one per line. When all five decode to empty, the
				// text is just four newline characters, and the not-updated message is shown in
				// its place.
				String more = CommonUtilities.decode(religion) + System.lineSeparator()
						+ CommonUtilities.decode(education) + System.lineSeparator()
						+ CommonUtilities.decode(proffesion) + System.lineSeparator()
						+ CommonUtilities.decode(height) + System.lineSeparator()
						+ CommonUtilities.decode(smoke);

				if (more.equalsIgnoreCase("\n\n\n\n")) {
					moreText.setText(getResources().getString(R.string.not_update_yet));
				} else {
					moreText.setText(more);
				}

				// A description is read only when its key is present, and it is shown only for a
				// flag equal to 1.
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

				// Status "2" shows the unique block. Each flag shows yes plus its description when
				// it trims to "1". Any other value shows no, and the description view is left as
				// it was.
				if (unique_status.equalsIgnoreCase("2")) {
					uniqueDataLayout.setVisibility(View.VISIBLE);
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

				// Copies the profile into the static VO that the like, superlike, report and video
				// handlers read later.
				mDateFeedRecyclerVO.setFname(usertemp_name);
				mDateFeedRecyclerVO.setLatitude(usertemp_lat);
				mDateFeedRecyclerVO.setLongitude(usertemp_lon);
				mDateFeedRecyclerVO.setAge(usertemp_age);
				mDateFeedRecyclerVO.setUser_life_about(usertemp_about_user);
				mDateFeedRecyclerVO.setLocation(usertemp_city);
				mDateFeedRecyclerVO.setVideo(mJsonObject.getString("video"));
				mDateFeedRecyclerVO.setVideo_thumnil(usertemp_video_thumb);
				mDateFeedRecyclerVO.setOverlay_image(mJsonObject.getString("overlay_image"));
				// overlay_image_id is read twice. The string is parsed into the public field,
				// which stays -1 when blank or not an integer, and getInt feeds the setter, which
				// also falls back to -1. Example: "12" gives 12 in both, and "" gives -1 in both.
				String overlay_image_id = mJsonObject.getString("overlay_image_id");
				try {
					mDateFeedRecyclerVO.overlay_image_id = -1;
					if (!overlay_image_id.trim().equalsIgnoreCase("")) {
						mDateFeedRecyclerVO.overlay_image_id = Integer.parseInt(overlay_image_id);
					}
				} catch (Exception ex) {
					DebugLog.logE(ex);
				}
				mDateFeedRecyclerVO.setUser_id(usertemp_user_id);

				int id = -1;

				try {
					id = mJsonObject.getInt("overlay_image_id");
				} catch (Exception ex) {
					DebugLog.logE(ex);
				}


				mDateFeedRecyclerVO.setOverlay_image_id(id);

				// is_like is taken from the top-level response, not from the user object, and
				// stays 0 when absent or not an int.
				int mIsLike = 0;
				try {
					if (mJsonObjectNew.has("is_like")) {
						mIsLike = mJsonObjectNew.getInt("is_like");
					}
				} catch (Exception ex) {
					DebugLog.logE(ex);
				}
				mDateFeedRecyclerVO.setIs_like(mIsLike);
				// The email value becomes the VO id, which the chat button later sends as the
				// member id.
				mDateFeedRecyclerVO.setId(mJsonObject.getString("email"));

				// Each non-blank image slot replaces the field's earlier path, the intent's one
				// included for the main photo, and is added to mArrayString. A blank slot leaves
				// its field as it was.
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

				// double_likes shows the chat button in place of the like button. Any other
				// non-blank type shows the like button, a blank type leaves both as they were, and
				// a missing key shows the like button.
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

				// Each extra photo follows the same pattern. The loader is shown first. It is
				// hidden at once if the slot is empty, or hidden with the caption shown once Glide
				// delivers the image, and a failed load leaves it visible.
				loader2.setVisibility(View.VISIBLE);
				if (!usertemp_image2.trim().equals("")) {
					Log.e("check--img-111-1-", "check1");
					// Disk and memory caching are both off, so each visit fetches the photo again.
					// The listener returns false, so Glide still places the image in the view
					// itself.
					Glide.with(getApplicationContext())
							.load(ConstVal.getImageCorrectPath(usertemp_image2))
							.diskCacheStrategy(DiskCacheStrategy.NONE)
							.dontAnimate()
							.skipMemoryCache(true)
							.listener(new RequestListener<String, GlideDrawable>() {
								@Override
								public boolean onException(Exception e, String model,
														   com.bumptech.glide.request.target.Target<GlideDrawable> target,
														   boolean isFirstResource) {
									return false;
								}

								@Override
								public boolean onResourceReady(GlideDrawable resource, String model,
															   com.bumptech.glide.request.target.Target<GlideDrawable> target,
															   boolean isFromMemoryCache, boolean isFirstResource) {
									loader2.setVisibility(View.GONE);
									txt2.setVisibility(View.VISIBLE);
									return false;
								}
							})
							.into(img2);
				} else {
					loader2.setVisibility(View.GONE);
				}

				loader3.setVisibility(View.VISIBLE);
				if (!usertemp_image3.trim().equals("")) {
					Log.e("check--img-111-1-", "check2");
					Glide.with(getApplicationContext())
							.load(ConstVal.getImageCorrectPath(usertemp_image3))
							.diskCacheStrategy(DiskCacheStrategy.NONE)
							.skipMemoryCache(true)
							.dontAnimate()
							.listener(new RequestListener<String, GlideDrawable>() {
								@Override
								public boolean onException(Exception e, String model,
														   com.bumptech.glide.request.target.Target<GlideDrawable> target,
														   boolean isFirstResource) {
									return false;
								}

								@Override
								public boolean onResourceReady(GlideDrawable resource, String model,
															   com.bumptech.glide.request.target.Target<GlideDrawable> target,
															   boolean isFromMemoryCache, boolean isFirstResource) {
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
				if (!usertemp_image4.trim().equals("")) {
					Log.e("check--img-111-1-", "check3");
					Glide.with(getApplicationContext())
							.load(ConstVal.getImageCorrectPath(usertemp_image4))
							.diskCacheStrategy(DiskCacheStrategy.NONE)
							.skipMemoryCache(true)
							.dontAnimate()
							.listener(new RequestListener<String, GlideDrawable>() {
								@Override
								public boolean onException(Exception e, String model,
														   com.bumptech.glide.request.target.Target<GlideDrawable> target,
														   boolean isFirstResource) {
									return false;
								}

								@Override
								public boolean onResourceReady(GlideDrawable resource, String model,
															   com.bumptech.glide.request.target.Target<GlideDrawable> target,
															   boolean isFromMemoryCache, boolean isFirstResource) {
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
				if (!usertemp_image5.trim().equals("")) {

					Glide.with(getApplicationContext())
							.load(ConstVal.getImageCorrectPath(usertemp_image5))
							.diskCacheStrategy(DiskCacheStrategy.NONE)
							.skipMemoryCache(true)
							.dontAnimate()
							.listener(new RequestListener<String, GlideDrawable>() {
								@Override
								public boolean onException(Exception e, String model,
														   com.bumptech.glide.request.target.Target<GlideDrawable> target,
														   boolean isFirstResource) {
									return false;
								}

								@Override
								public boolean onResourceReady(GlideDrawable resource, String model,
															   com.bumptech.glide.request.target.Target<GlideDrawable> target,
															   boolean isFromMemoryCache, boolean isFirstResource) {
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

				if (!usertemp_image6.trim().equals("")) {
					mArrayString.add(usertemp_image6);
				}
				// Each rand_video entry becomes a RandVideoVO in the shared VO's list. Fields
				// absent from an entry keep the RandVideoVO defaults.
				if (mJsonObject.has("rand_video")) {
					JSONArray mJsonArray = mJsonObject.getJSONArray("rand_video");
					for (int j = 0; j < mJsonArray.length(); j++) {
						JSONObject mObject = mJsonArray.getJSONObject(j);
						RandVideoVO mRandVideoVO = new RandVideoVO();
						if (mObject.has("created")) {
							mRandVideoVO.created = mObject.getString("created");
						}
						if (mObject.has("question_display_image")) {
							mRandVideoVO.question_display_image = mObject
									.getString("question_display_image");
						}

						if (mObject.has("user_question_video_link_thumb")) {
							mRandVideoVO.user_question_video_link_thumb = mObject
									.getString("user_question_video_link_thumb");
						}

						if (mObject.has("user_question_video_link")) {
							mRandVideoVO.user_question_video_link = mObject
									.getString("user_question_video_link");
						}

						if (mObject.has("question_title")) {
							mRandVideoVO.question_title = mObject.getString("question_title");
						}

						if (mObject.has("question_title_hebrew_male")) {
							mRandVideoVO.question_title_hebrew_male = mObject
									.getString("question_title_hebrew_male");
						}
						if (mObject.has("question_title_hebrew_female")) {
							mRandVideoVO.question_title_hebrew_female = mObject
									.getString("question_title_hebrew_female");
						}

						if (mObject.has("id")) {
							mRandVideoVO.id = mObject.getString("id");
						}

						if (mObject.has("questions_video_id")) {
							mRandVideoVO.questions_video_id = mObject
									.getString("questions_video_id");
						}

						if (mObject.has("profile_video")) {
							mRandVideoVO.profile_video = mObject
									.getString("profile_video");
						}

						if (mObject.has("questions_video_public_private")) {
							mRandVideoVO.questions_video_public_private = mObject
									.getString("questions_video_public_private");
						}
						// Profile videos go to the front of the list
						if (!mRandVideoVO.profile_video.equalsIgnoreCase("") && mRandVideoVO.profile_video.equalsIgnoreCase("no")) {
							// Entries marked no are appended in order, and every other entry is
							// inserted at index 0, so those end up in reverse order ahead of the
							// rest. Example: A(no), B(yes), C(yes) gives C, B, A.
							mDateFeedRecyclerVO.mArrayRandomVideo.add(mRandVideoVO);
						} else {
							mDateFeedRecyclerVO.mArrayRandomVideo.add(0, mRandVideoVO);
						}
					}

				}

				// The adapter keeps the VO's list itself, so it draws whatever that list holds
				// when it binds.
				ListAllVideosRecyclerAdapter mListAllVideosRecyclerAdapter = new ListAllVideosRecyclerAdapter(ChatBuzzUserProfileActivity.this, mDateFeedRecyclerVO.getmArrayRandomVideo());
				recyclerviewVideos.setAdapter(mListAllVideosRecyclerAdapter);
				// The scroll to the top waits 300 ms so it runs after the new content has been
				// laid out, and the screen opens at its top.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						nestedScrollGeneralProfile.scrollTo(0, 0);
					}
				}, 300);
				// fillDataInView reads the usertemp fields and the VO filled above, so it has to
				// come last.
				fillDataInView();

			} catch (Exception ex) {
				DebugLog.logE(ex);
			}

		} else {

			// Feed branch. Every feed item whose user id matches is turned into JSON with Gson and
			// parsed like a server user object, so the keys read here are the VO's serialized
			// field names.
			Log.e("chatBuszzRes--1--", usertemp_user_id);
			for (int i = 0; i < appli.mArrayDateFeedRecyclerVO.size(); i++) {

				DateFeedRecyclerVO currentprofile = appli.mArrayDateFeedRecyclerVO.get(i);

				Log.e("chatBuszzRes--1--", currentprofile.getUserid());

				if (usertemp_user_id.equalsIgnoreCase(currentprofile.getUserid())) {

					// Serializing to JSON lets the same key-based parsing as the server branches
					// run over the feed item.
					String json = new Gson().toJson(currentprofile);
					Log.e("chatBuszzRes----11-", json);

					isSlowNet = false;
					ConstVal.HideLoader(this);
					try {

						JSONObject mJsonObject = new JSONObject(json);

						Log.e("chatBuszzRes----111-", mJsonObject.toString());

						profile_loader_gif.setVisibility(View.GONE);

						// Unlike the cached branch, these location and profile-detail keys are
						// optional and keep their earlier values when absent. fname, age and the
						// media keys below are still required.
						if (mJsonObject.has("lattitude")) {
							usertemp_lat = mJsonObject.getString("lattitude");
						}

						if (mJsonObject.has("longitude")) {
							usertemp_lon = mJsonObject.getString("longitude");
						}

						if (mJsonObject.has("kids")) {
							usertemp_Kids = mJsonObject.getString("kids");
						}

						if (mJsonObject.has("sex_orientation")) {
							usertemp_sex_orientation = mJsonObject.getString("sex_orientation");
						}

						if (mJsonObject.has("gender")) {
							usertemp_gender = mJsonObject.getString("gender");
						}

						if (mJsonObject.has("user_status")) {
							usertemp_status = mJsonObject.getString("user_status");
						}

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

						String more = CommonUtilities.decode(religion) + System.lineSeparator()
								+ CommonUtilities.decode(education) + System.lineSeparator()
								+ CommonUtilities.decode(proffesion) + System.lineSeparator()
								+ CommonUtilities.decode(height) + System.lineSeparator()
								+ CommonUtilities.decode(smoke);

						if (more.equalsIgnoreCase("\n\n\n\n")) {
							moreText.setText(getResources().getString(R.string.not_update_yet));
						} else {
							moreText.setText(more);

						}

						Log.e("chatBuszzRes--10-", more);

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

						if (unique_status.equalsIgnoreCase("2")) {
							uniqueDataLayout.setVisibility(View.VISIBLE);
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
						Log.e("chatBuszzRes--10-", "over");

						try {
							mDateFeedRecyclerVO.overlay_image_id = -1;
							if (!overlay_image_id.trim().equalsIgnoreCase("")) {
								mDateFeedRecyclerVO.overlay_image_id = Integer.parseInt(overlay_image_id);
							}
						} catch (Exception ex) {
							DebugLog.logE(ex);
						}
						mDateFeedRecyclerVO.setUser_id(usertemp_user_id);

						int id = -1;

						try {
							id = mJsonObject.getInt("overlay_image_id");
						} catch (Exception ex) {
							DebugLog.logE(ex);
						}


						mDateFeedRecyclerVO.setOverlay_image_id(id);

						int mIsLike = 0;
						try {
							// is_like and the id come straight from the feed item rather than from
							// the JSON.
							mIsLike = currentprofile.getIs_like();
						} catch (Exception ex) {
							DebugLog.logE(ex);
						}
						mDateFeedRecyclerVO.setIs_like(mIsLike);
						mDateFeedRecyclerVO.setId(currentprofile.getId());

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

						Log.e("check--img-111-1-", "" + usertemp_image2.trim());
						Log.e("check--img-111-2-", "" + usertemp_image3.trim());
						Log.e("check--img-111-3-", "" + usertemp_image4.trim());
						Log.e("check--img-111-4-", "" + usertemp_image5.trim());
						Log.e("check--img-111-5-", "" + usertemp_image6.trim());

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

						loader2.setVisibility(View.VISIBLE);
						if (!usertemp_image2.trim().equals("")) {
							Log.e("check--img-111-1-", "check1");
							Glide.with(getApplicationContext())
									.load(ConstVal.getImageCorrectPath(usertemp_image2))
									.diskCacheStrategy(DiskCacheStrategy.NONE)
									.dontAnimate()
									.skipMemoryCache(true)
									.listener(new RequestListener<String, GlideDrawable>() {
										@Override
										public boolean onException(Exception e, String model,
																   com.bumptech.glide.request.target.Target<GlideDrawable> target,
																   boolean isFirstResource) {
											return false;
										}

										@Override
										public boolean onResourceReady(GlideDrawable resource, String model,
																	   com.bumptech.glide.request.target.Target<GlideDrawable> target,
																	   boolean isFromMemoryCache, boolean isFirstResource) {
											loader2.setVisibility(View.GONE);
											txt2.setVisibility(View.VISIBLE);
											return false;
										}
									})
									.into(img2);
						} else {
							loader2.setVisibility(View.GONE);
						}

						loader3.setVisibility(View.VISIBLE);
						if (!usertemp_image3.trim().equals("")) {
							Log.e("check--img-111-1-", "check2");
							Glide.with(getApplicationContext())
									.load(ConstVal.getImageCorrectPath(usertemp_image3))
									.diskCacheStrategy(DiskCacheStrategy.NONE)
									.skipMemoryCache(true)
									.dontAnimate()
									.listener(new RequestListener<String, GlideDrawable>() {
										@Override
										public boolean onException(Exception e, String model,
																   com.bumptech.glide.request.target.Target<GlideDrawable> target,
																   boolean isFirstResource) {
											return false;
										}

										@Override
										public boolean onResourceReady(GlideDrawable resource, String model,
																	   com.bumptech.glide.request.target.Target<GlideDrawable> target,
																	   boolean isFromMemoryCache, boolean isFirstResource) {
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
						if (!usertemp_image4.trim().equals("")) {
							Log.e("check--img-111-1-", "check3");
							Glide.with(getApplicationContext())
									.load(ConstVal.getImageCorrectPath(usertemp_image4))
									.diskCacheStrategy(DiskCacheStrategy.NONE)
									.skipMemoryCache(true)
									.dontAnimate()
									.listener(new RequestListener<String, GlideDrawable>() {
										@Override
										public boolean onException(Exception e, String model,
																   com.bumptech.glide.request.target.Target<GlideDrawable> target,
																   boolean isFirstResource) {
											return false;
										}

										@Override
										public boolean onResourceReady(GlideDrawable resource, String model,
																	   com.bumptech.glide.request.target.Target<GlideDrawable> target,
																	   boolean isFromMemoryCache, boolean isFirstResource) {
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
						if (!usertemp_image5.trim().equals("")) {

							Glide.with(getApplicationContext())
									.load(ConstVal.getImageCorrectPath(usertemp_image5))
									.diskCacheStrategy(DiskCacheStrategy.NONE)
									.skipMemoryCache(true)
									.dontAnimate()
									.listener(new RequestListener<String, GlideDrawable>() {
										@Override
										public boolean onException(Exception e, String model,
																   com.bumptech.glide.request.target.Target<GlideDrawable> target,
																   boolean isFirstResource) {
											return false;
										}

										@Override
										public boolean onResourceReady(GlideDrawable resource, String model,
																	   com.bumptech.glide.request.target.Target<GlideDrawable> target,
																	   boolean isFromMemoryCache, boolean isFirstResource) {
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

						if (!usertemp_image6.trim().equals("")) {
							mArrayString.add(usertemp_image6);
						}


						if (mJsonObject.has("rand_video")) {
							JSONArray mJsonArray = mJsonObject.getJSONArray("rand_video");
							for (int j = 0; j < mJsonArray.length(); j++) {
								JSONObject mObject = mJsonArray.getJSONObject(j);
								RandVideoVO mRandVideoVO = new RandVideoVO();
								if (mObject.has("created")) {
									mRandVideoVO.created = mObject.getString("created");
								}
								if (mObject.has("question_display_image")) {
									mRandVideoVO.question_display_image = mObject
											.getString("question_display_image");
								}

								if (mObject.has("user_question_video_link_thumb")) {
									mRandVideoVO.user_question_video_link_thumb = mObject
											.getString("user_question_video_link_thumb");
								}

								if (mObject.has("user_question_video_link")) {
									mRandVideoVO.user_question_video_link = mObject
											.getString("user_question_video_link");
								}

								if (mObject.has("question_title")) {
									mRandVideoVO.question_title = mObject.getString("question_title");
								}

								if (mObject.has("question_title_hebrew_male")) {
									mRandVideoVO.question_title_hebrew_male = mObject
											.getString("question_title_hebrew_male");
								}
								if (mObject.has("question_title_hebrew_female")) {
									mRandVideoVO.question_title_hebrew_female = mObject
											.getString("question_title_hebrew_female");
								}

								if (mObject.has("id")) {
									mRandVideoVO.id = mObject.getString("id");
								}

								if (mObject.has("questions_video_id")) {
									mRandVideoVO.questions_video_id = mObject
											.getString("questions_video_id");
								}

								if (mObject.has("profile_video")) {
									mRandVideoVO.profile_video = mObject
											.getString("profile_video");
								}

								if (mObject.has("questions_video_public_private")) {
									mRandVideoVO.questions_video_public_private = mObject
											.getString("questions_video_public_private");
								}
								if (!mRandVideoVO.profile_video.equalsIgnoreCase("") && mRandVideoVO.profile_video.equalsIgnoreCase("no")) {
									mDateFeedRecyclerVO.mArrayRandomVideo.add(mRandVideoVO);
								} else {
									mDateFeedRecyclerVO.mArrayRandomVideo.add(0, mRandVideoVO);
								}
							}

						}
						ListAllVideosRecyclerAdapter mListAllVideosRecyclerAdapter = new ListAllVideosRecyclerAdapter(ChatBuzzUserProfileActivity.this, mDateFeedRecyclerVO.getmArrayRandomVideo());
						recyclerviewVideos.setAdapter(mListAllVideosRecyclerAdapter);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								nestedScrollGeneralProfile.scrollTo(0, 0);
							}
						}, 300);
						fillDataInView();

					} catch (Exception ex) {
						DebugLog.logE(ex);
					}
				}
			}

			// After the feed search a request is made in every case. With no
			// ChatBuzzUserDateFeedRecord flag and a connection, GetUserInfoAsync fetches, caches
			// and redraws the profile. With the flag set, GetUserInfoAsyncDuplicate sends the same
			// request, and its response is not applied to the screen. Without the flag and
			// offline, nothing is fetched.
			SharedPreferences preDateFeed = getApplicationContext().getSharedPreferences("ChatBuzzUserDateFeed", Context.MODE_PRIVATE);
			boolean previousDateFeedExits = preDateFeed.getBoolean("ChatBuzzUserDateFeedRecord", false);
			if (!previousDateFeedExits) {
				if (CommonUtilities.isNetworkConnected(getApplicationContext())) {
					myTask = new GetUserInfoAsync();
					myTask.execute();
				}
			} else {
				GetUserInfoAsyncDuplicate myTaskDupliacate = new GetUserInfoAsyncDuplicate();
				myTaskDupliacate.execute();
			}

		}

	}

	/**
	 * Cancels the latest profile request, stops the icon timer and releases the audio player.
	 * Setting mMediaPlayer to null also ends the seek-bar runnable's reposting.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (myTask != null) {
			Log.e("chatBuszzRes----=--", "ff");
			myTask.cancel(true);
		}
		if (mTimer != null) {
			mTimer.cancel();
		}
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}

	}

	// Posts the user's app rating to the server
	private class SendRatingAsync extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... param) {
			// param[0] is the owner id and param[1] the star count, as the rating dialog passes
			// them.
			FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
			mFormEncodingBuilder.put("user_id", param[0]);
			mFormEncodingBuilder.put("rate", param[1]);

			String mData = new CommonClass().PostConnection("https://service.example/web-services/rate_us.php",
					mFormEncodingBuilder);

			return mData;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			Log.e("Response: ", result);
			// The flag is written once the request returns, whatever the server answered.
			Paper.book().write("is_dynemic_rate_added_already", true);
		}
	}

	/**
	 * The toolbar home item finishes the screen. All other items go to the base class.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

	/**
	 * Pauses NewOnlineFragmentActivity's shared web view only when the screen has gone off,
	 * unregisters the share receiver and stops any audio. The play icon and seek-bar updates are
	 * reset first. Stop is followed by reset, which returns the player to its idle state.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		super.onPause();
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

		boolean isScreenOn = powerManager.isScreenOn();

		if (!isScreenOn) {
			if (NewOnlineFragmentActivity.viewWeb != null) {
				NewOnlineFragmentActivity.viewWeb.onPause();
			}

			System.out.println("SCREEN TURNED OFF");
		}

		// This call relies on onResume having registered the receiver, so the two calls must stay
		// paired.
		unregisterReceiver(mBroadcastReceiverSharePopupOpen);

		if (mHandlerForAudio != null) {
			mHandlerForAudio.removeCallbacks(mRunnableForAudio);
		}
		if (mPlayImage != null) {
			mPlayImage.setImageResource(R.drawable.audio_player_play);
			mPlayImage.refreshDrawableState();

		}
		try {
			if ((mMediaPlayer != null) && (mMediaPlayer.isPlaying())) {
				mMediaPlayer.stop();
				mMediaPlayer.reset();
			}
		} catch (Exception ex) {
			System.out.println(ex);
		}
	}

	/**
	 * Shows a non-cancelable slow-connection dialog. Any dialog already held in alertDialog is
	 * dismissed first so only one stays open, and the button dismisses the new one.
	 */
	public void showErrorDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage("Connection is slow, would you like to retry?");
		dialog.setCancelable(false);

		dialog.setNeutralButton("Retry", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					if (alertDialog != null) {
						alertDialog.dismiss();

					}

				} catch (Exception ex) {
					System.out.println(ex);
				}

			}
		});

		if (alertDialog != null) {
			alertDialog.dismiss();

		}

		alertDialog = dialog.create();
		try {
			alertDialog.show();
		} catch (Exception ex) {
			System.out.println(ex);
		}
	}

	/**
	 * Follows the same single-dialog pattern as showErrorDialog, with the message chosen by the
	 * app language.
	 */
	public void showSlowNetDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);

		if (CommonUtilities.isHebrew()) {
			dialog.setMessage("החיבור שלך לאינטרנט חלש...");
		} else {
			dialog.setMessage("Your internet connection is slow...");
		}

		dialog.setCancelable(false);

		dialog.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					if (alertDialog != null) {
						alertDialog.dismiss();

					}

				} catch (Exception ex) {
					System.out.println(ex);
				}

			}
		});

		if (alertDialog != null) {
			alertDialog.dismiss();

		}

		alertDialog = dialog.create();
		try {
			alertDialog.show();
		} catch (Exception ex) {
			System.out.println(ex);
		}
	}

	/**
	 * Handles the like and superlike views. A like is sent only when CommonClass.isOwnerId does
	 * not match the member id, and the empty-id test leads to the same steps either way.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.imageviewLikeDatefeed:
			if (usertemp_user_id.equals("")) {
				if (!CommonClass.isOwnerId(usertemp_user_id)) {
					Log.e("onClick: ", "like button click");
					SetLikeAsync mSetLikeAsync = new SetLikeAsync(mDateFeedRecyclerVO, null, getApplicationContext());
					// SetLikeAsync gets the shared VO, the member id, "0" and the owner id. The
					// button is disabled at once, so a second tap cannot send another like while
					// this screen lives.
					mSetLikeAsync.execute(new String[] { usertemp_user_id, "0", mOwnerDataVO.facebook_id });
					imageviewLikeDatefeed.setImageResource(R.drawable.ic_like_disable_new);
					imageviewLikeDatefeed.refreshDrawableState();
					imageviewLikeDatefeed.setClickable(false);
					playLikeGIF();
				}
			} else {
				if (!CommonClass.isOwnerId(usertemp_user_id)) {
					SetLikeAsync mSetLikeAsync = new SetLikeAsync(mDateFeedRecyclerVO, null, getApplicationContext());
					mSetLikeAsync.execute(new String[] { usertemp_user_id, "0", mOwnerDataVO.facebook_id });
					imageviewLikeDatefeed.setImageResource(R.drawable.ic_like_disable_new);
					imageviewLikeDatefeed.refreshDrawableState();
					imageviewLikeDatefeed.setClickable(false);
					playLikeGIF();
				}

			}

			break;
		case R.id.imageviewProfileSuperlike:

			SharedPreferences pref = getApplicationContext()
					.getSharedPreferences("ForMemberShip", Context.MODE_PRIVATE);

			Log.e("is_sub--1---", pref.getString("sl_count", "0"));
			Log.e("is_sub--2---", pref.getString("sl_restrict_no", "0"));

			// Unsubscribed users are blocked once sl_count reaches sl_restrict_no. Both default to
			// "0", so with nothing stored, 0 >= 0 blocks at once. A non-numeric stored value makes
			// Integer.parseInt throw.
			if (!CommonUtilities.isSubscribed(this)
					&& Integer.parseInt(pref.getString("sl_count", "0")) >= Integer
							.parseInt(pref.getString("sl_restrict_no", "0"))) {

				// The VIP popup and the used-up alert are shown together.
				showSuperlikePop();

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				if (CommonUtilities.isHebrew()) {
					alertDialog.setMessage("נצלת את כל ההודעות האישיות החינמיות שלך !");
				} else {
					alertDialog.setMessage("You have used all of your free Superlikes!");
				}

				alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alertDialog.show();

			} else {

				// Debounce: ignore repeated taps for a short while
				if (!isSlClicked) {

					onSlButtonClick();
					isSlClicked = true;

				}

				// Every tap schedules its own reset, so a reset from an earlier tap can clear the
				// flag early. Example: taps at 0 ms and 2000 ms leave the flag cleared at 2500 ms
				// by the first tap's reset.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						isSlClicked = false;
					}
				}, 2500);

			}
			break;
		case R.id.iv_share_profile11:
            // Shares a fixed invitation text through CommonUtilities.shareContent.
            String message = "I found a match for you. Get on AppDate and let me know what you think :)\nhttp://service.example ";
            CommonUtilities.shareContent(this, message);
            break;

		default:
			break;
		}

	}

	/**
	 * Builds the member's record from the usertemp fields. When DBHandler.isReceivedMessage holds
	 * for the chosen friend id, it opens DateLikeActivity with that record.
	 */
	public void onClickOfSuperLike(UserDataVo mUserDataVo) {
		dateUser = getUserLatestAlbumListFromTemp();
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		cd.isConnectingToInternet();

		String mFriendId;
		// getTwo() is used when it is non-empty, and getID() otherwise.
		if (dateUser.getTwo() != null && dateUser.getTwo().length() > 0) {
			mFriendId = dateUser.getTwo();
		} else {
			mFriendId = dateUser.getID();
		}
		DBHandler mDBHandler = new DBHandler(this);

		if (mDBHandler.isReceivedMessage(this, mFriendId)) {

			// A delay of 0 runs the navigation on a later turn of the main loop, after this click
			// returns. The record and the shared VO are also written to Paper under SL and SL2.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(ChatBuzzUserProfileActivity.this, DateLikeActivity.class);
					intent.putExtra("user", dateUser);
					Paper.book().write("SL", dateUser);
					Paper.book().write("SL2", mDateFeedRecyclerVO);
					startActivity(intent);
				}
			}, 0);
		}
	}

	/**
	 * Fills the album-list record from the current usertemp fields. The member id goes in both of
	 * the first two positions and the about text in two places; the other slots are empty, null, 0
	 * or true.
	 */
	private User_LatestAlbumList getUserLatestAlbumListFromTemp() {

		User_LatestAlbumList user_latestAlbumList = new User_LatestAlbumList(usertemp_user_id, usertemp_user_id, "", "", usertemp_city, "", "", "",
				"", null, "", 0, usertemp_name, usertemp_audio, usertemp_lat,
				usertemp_lon, usertemp_about_user, "",	userimage_temp, "", "", "", "",usertemp_gender,
				usertemp_age, "", "", "", "", "", true, "", usertemp_about_user);
		return user_latestAlbumList;
	}

	private void stopAudio(final ImageView buttonView) {
		isTimerRunning = false;
		// Acts only after playaudio has handed playback over; otherwise nothing is released.
		// mTimer is not null here, because playaudio creates it before Temp_data can become true.
		if (Temp_data) {
			// 101 lies outside the 0 to 5 range that sets the pause icon.
			gifCounter = 101;
			mTimer.cancel();
			mMediaPlayer.stop();
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;

			Temp_data = false;

			// The icon reset waits 275 ms so it lands after any icon change the timer had already
			// posted to the main thread.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					buttonView.setImageResource(R.drawable.audio_player_play);
					buttonView.refreshDrawableState();

				}
			}, 275);

		}

	}

	/**
	 * Wires the three request buttons. Each action runs 275 ms after its tap, through handler.
	 */
	private void updateSocialButtonFromTemp() {
		LinearLayout ask_for_match_ll = (LinearLayout) findViewById(R.id.ask_for_match_ll);
		LinearLayout ask_see_fb_ll = (LinearLayout) findViewById(R.id.ask_see_fb_ll);
		LinearLayout ask_send_voice_ll = (LinearLayout) findViewById(R.id.ask_send_voice_ll);

		OnClickListener onClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {

				switch (v.getId()) {
				case R.id.ask_for_match_ll:

					handler.postDelayed(new Runnable() {
						public void run() {

							// The owner cannot ask about their own profile. For another member,
							// the current profile is stored under CurrentProf and
							// GiveOpinionActivity opens, but only when DBHandler.isReceivedMessage
							// holds for the member.
							if (usertemp_user_id.equals(mOwnerDataVO.facebook_id))
								Toast.makeText(ChatBuzzUserProfileActivity.this, "You can not match your self",
										Toast.LENGTH_SHORT).show();
							else {
								if (dbHandler.isReceivedMessage(ChatBuzzUserProfileActivity.this, usertemp_user_id)) {

									SharedPreferences pr = getApplicationContext().getSharedPreferences("CurrentProf",
											Context.MODE_PRIVATE);
									SharedPreferences.Editor e;
									e = pr.edit();
									e.putString("imageprof", userimage_temp);
									e.putString("namess", usertemp_name);
									e.putString("namessid", usertemp_user_id);
									e.apply();

									Intent ope = new Intent(ChatBuzzUserProfileActivity.this,
											GiveOpinionActivity.class);
									ope.putExtra("hide_title", true);
									ope.putExtra("emails", mOwnerDataVO.facebook_id);
									startActivity(ope);

								}
							}
						}
					}, 275);

					break;
				case R.id.ask_see_fb_ll:
					handler.postDelayed(new Runnable() {
						public void run() {
							// The request is always sent. Only the confirmation toast depends on
							// isReceivedMessage.
							ShareFBAsync mShareFBAsync = new ShareFBAsync();
							mShareFBAsync.execute(new String[] { usertemp_user_id });

							if (dbHandler.isReceivedMessage(ChatBuzzUserProfileActivity.this, usertemp_user_id)) {
								Toast.makeText(ChatBuzzUserProfileActivity.this,
										getString(R.string.request_sent_new), Toast.LENGTH_SHORT).show();
							}
						}
					}, 275);

					break;
				case R.id.ask_send_voice_ll:
					handler.postDelayed(new Runnable() {
						public void run() {
							HearVoiceAsync mHearVoiceAsync = new HearVoiceAsync();
							mHearVoiceAsync.execute(new String[] { usertemp_user_id });
							if (dbHandler.isReceivedMessage(ChatBuzzUserProfileActivity.this, usertemp_user_id)) {
								Toast.makeText(ChatBuzzUserProfileActivity.this,
										getString(R.string.request_sent_new), Toast.LENGTH_SHORT).show();
							}
						}
					}, 275);

					break;

				default:
					break;
				}

			}
		};
		ask_for_match_ll.setOnClickListener(onClickListener);
		ask_see_fb_ll.setOnClickListener(onClickListener);
		ask_send_voice_ll.setOnClickListener(onClickListener);
	}

	/**
	 * Registers the share-popup receiver that onPause unregisters, and resumes the shared web view
	 * whenever one exists.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(mBroadcastReceiverSharePopupOpen, mIntentFilterSharePopup);

		if (NewOnlineFragmentActivity.viewWeb != null) {
			NewOnlineFragmentActivity.viewWeb.onResume();
			System.out.println("SCREEN TURNED OFF");
		}

	}

	/**
	 * Back finishes the screen without setting a result.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * For a successful camera result, the clip path from the returned data and the owner id are
	 * written to Paper and passed to UploadVideoService. A missing data intent or Uri throws and
	 * is caught, and nothing is uploaded.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CUSTOM_CAMERA_CODE) {
			if (resultCode == RESULT_OK) {
				try {
					Intent mIntent = new Intent(ChatBuzzUserProfileActivity.this, UploadVideoService.class);
					Paper.book().write("file_path", data.getData().getPath());

					Paper.book().write("user_id", mOwnerDataVO.facebook_id);

					mIntent.putExtra("user_id", mOwnerDataVO.facebook_id);

					mIntent.putExtra("videoPath", data.getData().getPath());

					getApplicationContext().startService(mIntent);

				} catch (Exception e) {
					System.out.println("*** no file available");
				}
			}
		}
	}

	/**
	 * Starts the superlike flow only for a member other than the owner and only while a network is
	 * connected. The empty-id test leads to the same steps either way.
	 */
	private void onSlButtonClick() {

		if (usertemp_user_id.equals("")) {
			if (!CommonClass.isOwnerId(usertemp_user_id)) {
				if (CommonUtilities.isNetworkConnected(this)) {
					onClickOfSuperLike(mUserDataVo);
				}
			}
		} else {
			if (!CommonClass.isOwnerId(usertemp_user_id)) {
				if (CommonUtilities.isNetworkConnected(this)) {
					onClickOfSuperLike(mUserDataVo);
				}
			}
		}

	}

	/**
	 * Shows the rating dialog only when Paper already holds a Rate_app value, and writes Rate_app
	 * again after showing it.
	 */
	public void showPopUsagePopUp() {
		if (Paper.book().read("Rate_app") != null) {
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(false);
			dialog.setContentView(R.layout.dialog_rate_appdate);
			final TextView textViewDilaogLater = (TextView) dialog.findViewById(R.id.textViewDilaogLater);
			final TextView textViewDilaogSendNow = (TextView) dialog.findViewById(R.id.textViewDilaogSendNow);

			final RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar);

			textViewDilaogLater.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			textViewDilaogSendNow.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Progress runs 0..10 in half-star steps; 10 means five stars
					if (ratingBar.getProgress() == 10) {
						// A full rating sends 5 when connected, and then opens the store prompt
						// even when offline.
						if (CommonUtilities.isNetworkConnected(getApplicationContext())) {
							new SendRatingAsync().execute(
									new String[] { mOwnerDataVO.facebook_id, "" + ratingBar.getProgress() / 2 });
							Toast.makeText(getApplicationContext(),
									getResources().getString(R.string.thank_you_we_love), Toast.LENGTH_SHORT).show();
						}
						fiveStarPopup();
					} else {
						if (CommonUtilities.isNetworkConnected(getApplicationContext())) {
							// Integer division maps the progress to whole stars and rounds down,
							// and 0 is raised to 1. Example: progress 7 sends 3, and progress 1
							// sends 1.
							int value = (ratingBar.getProgress() / 2);
							if (value == 0) {
								value = 1;
							}
							new SendRatingAsync().execute(new String[] { mOwnerDataVO.facebook_id, "" + value });
							Toast.makeText(getApplicationContext(),
									getResources().getString(R.string.thank_you_we_love), Toast.LENGTH_SHORT).show();
						}
					}

					dialog.dismiss();
				}
			});
			ratingBar.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {

				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				}
			});
			dialog.show();
			Paper.book().write("Rate_app", "true");
		}
	}

	/**
	 * Offers the store page. The market intent is tried first, and when no app handles it, an http
	 * store page is opened instead. Either button closes the dialog.
	 */
	public void fiveStarPopup() {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.dialog_rate_five_starts);

		final TextView textViewGotoStore = (TextView) dialog
				.findViewById(R.id.textViewGotoStore);
		TextView textViewLater = (TextView) dialog
				.findViewById(R.id.textViewLater);
		textViewLater.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				dialog.dismiss();

			}
		});
		textViewGotoStore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Uri uri = Uri
						.parse("market://details?id="
								+ getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				// NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT with
				// MULTIPLE_TASK opens it as a separate task.
				goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
						| Intent.FLAG_ACTIVITY_NEW_DOCUMENT
						| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
									+ getPackageName())));

				}

				dialog.dismiss();

			}
		});
		dialog.show();

	}

	/**
	 * Builds the sections that depend on the loaded profile: distance, the I-am line, about text
	 * and city, audio controls, report and share handlers, social buttons and the video request
	 * block. It reads only the usertemp fields and the static VO, so it has to run after one of
	 * the loaders has filled them.
	 */
	private void fillDataInView() {

		double miles=0.0;
		// Coordinates of two characters or fewer, such as the "0" default, skip the calculation
		// and show 0, while "32.08" passes. The app user's own position is read from Paper under
		// LAT and LONG, with 0.0 when absent.
		if (usertemp_lat.length()>2&&usertemp_lon.length()>2){
			double distance = calculateDistance(Paper.book().read("LAT", 0.0), Paper.book().read("LONG", 0.0), Double.parseDouble(usertemp_lat), Double.parseDouble(usertemp_lon));
			 miles = (distance  );

			Log.e("mile",""+miles);
			System.out.println("DISTANCE CALCULATED :"+distance);

		}


		try {
			// The value is truncated, not rounded, so 1.9 shows as 1. The try and the catch set
			// the same text.
			tvDistance.setText((int)miles+" "
					+ getResources().getString(R.string.miles_m));
		} catch (Exception e1) {
			tvDistance.setText((int)miles+" "
					+ getResources().getString(R.string.miles_m));

		}



		// Joins the non-empty gender, orientation, status and kids values with ", ", then trims
		// and drops the last comma. Example: male and 2 give "male, 2, ", then "male, 2," and
		// finally "male, 2".
		String valueandTotalSteps = "";
		if(usertemp_gender
				.length() > 0){
			valueandTotalSteps +=usertemp_gender
					+ ", ";
		}
		if(usertemp_sex_orientation
				.length() > 0){
			valueandTotalSteps +=usertemp_sex_orientation
					+ ", ";
		}
		if(usertemp_status
				.length() > 0){
			valueandTotalSteps +=usertemp_status
					+ ", ";
		}

		if(usertemp_Kids
				.length() > 0){
			valueandTotalSteps +=usertemp_Kids
					+ ", ";
		}

		valueandTotalSteps=valueandTotalSteps.trim();
		// drop the trailing comma left by the last appended item
		if (valueandTotalSteps!=null&&valueandTotalSteps.length()>0&&valueandTotalSteps.trim().charAt(valueandTotalSteps.length() - 1)==',') {
			valueandTotalSteps = valueandTotalSteps.substring(0, valueandTotalSteps.length()-1);
		}
		iamValue.setText(valueandTotalSteps);

		linearVideoGames.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		try {
			about_me_tv_detail.setText(usertemp_about_user);
			tvCity.setText(usertemp_city);

		} catch (Exception e3) {
			e3.printStackTrace();
		}

		// The audio section's visibility follows the audio held in the shared VO, while the play
		// button below follows usertemp_audio.
		if (mDateFeedRecyclerVO.getAudio().trim()
				.equalsIgnoreCase("")) {
			linearAudioPart.setVisibility(View.GONE);
		} else {
			linearAudioPart.setVisibility(View.VISIBLE);
		}

		// Asks for confirmation, then reports the member. The loader is shown, and with a network
		// connection a request sends the VO's user id as useraid and the fbid stored under
		// NextScreenDetails as userbid. Without a connection, the loader is hidden again at once.
		list_report.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(
						ChatBuzzUserProfileActivity.this);
				// set message
				alertDialogBuilder
						.setMessage(getResources().getString(R.string.report_question));
				// set positive button: Yes message
				alertDialogBuilder.setPositiveButton(
						getResources().getString(R.string.report_user),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								ConstVal.DisplayLoader(ChatBuzzUserProfileActivity.this);
								if (ConstVal
										.isNetworkAvailable(ChatBuzzUserProfileActivity.this)) {
									new AsyncTask<String, String, String>() {
										private CommonClass mCommonClass;
										private String res1;
										private JSONObject jo;

										@Override
										protected String doInBackground(
												String... args) {
											SharedPreferences pres = getApplicationContext()
													.getSharedPreferences(
															"NextScreenDetails",
															MODE_PRIVATE);
											mCommonClass = new CommonClass();
											String url = "https://profiles.example/web-services/report_user.php";
											FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
											mFormEncodingBuilder.put("useraid",
													mDateFeedRecyclerVO
															.getUser_id());
											mFormEncodingBuilder.put("userbid",
													pres.getString("fbid", null));
											mFormEncodingBuilder.put("reason",
													"User%20profile%20violation");

											String result = mCommonClass
													.PostConnection(url,
															mFormEncodingBuilder);
											try {
												// res1 stays null if the request or the JSON parsing
												// fails, and that selects the error toast below.
												jo = new JSONObject(result);
												res1 = jo.getString("result");
												Log.e("1", jo.toString());
												switch (res1) {
												case "1":

												default:
													break;
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
											return null;
										}

										// Call after completion of background
										// task
										// It can access UI thread.
										@Override
										protected void onPostExecute(String url) {

											// The success toast is shown only when the server's
											// answer was parsed; otherwise an error toast is shown.
											if (res1 != null) {
												Toast.makeText(
														getApplicationContext(),
														"Date Reported SuccessFully",
														Toast.LENGTH_LONG).show();
											} else {
												Toast.makeText(
														getApplicationContext(),
														"Response Error",
														Toast.LENGTH_LONG).show();
											}
											try {
												ConstVal.HideLoader(ChatBuzzUserProfileActivity.this);
											} catch (Exception e) {
											}

										}
									}.execute();
								} else {
									ConstVal.HideLoader(ChatBuzzUserProfileActivity.this);

								}
								// The confirmation dialog closes right away while the request
								// finishes in the background.
								reportAlertDialog.dismiss();
							}

						});// end positive button: Yes

				// set negative dialog : No
				alertDialogBuilder.setNegativeButton(
						getResources()
								.getString(R.string.cancel_report),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int id) {
								reportAlertDialog.dismiss();
							}
						});// end negative dialog : No

				reportAlertDialog = alertDialogBuilder.create();

				reportAlertDialog.show();

			}
		});


		updateSocialButtonFromTemp();
		// The share icon starts hidden and is shown below only when user_profile_link is neither
		// empty nor the text null.
		iv_share_profile.setVisibility(View.GONE);
		// Sharing sends a fixed invitation text, not the member's profile link.
		iv_share_profile.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String strDescriptionFacebook = "I found a match for you. Get on Matchly and let me know what you think :)\n" + "http://profiles.example ";

				CommonUtilities.shareContent(ChatBuzzUserProfileActivity.this,strDescriptionFacebook);

			}
		});



		if (usertemp_share.equalsIgnoreCase("")
                ||usertemp_share.equalsIgnoreCase("null")) {
			iv_share_profile.setVisibility(View.GONE);

		} else {
			iv_share_profile.setVisibility(View.VISIBLE);
		}

		// An empty audio value hides and disables the play button. The seconds text is visible in
		// every case.
		if (usertemp_audio.equals("")) {
			imageviewPlayButton
					.setImageResource(R.drawable.ic_play_audio_new);
			imageviewPlayButton.setEnabled(false);
			imageviewPlayButton.setVisibility(View.GONE);
			no_tvplay_seconds.setVisibility(View.VISIBLE);
			Log.e("Visible", "Visible");
		} else {
			imageviewPlayButton.setEnabled(true);
			imageviewPlayButton.setVisibility(View.VISIBLE);
			no_tvplay_seconds.setVisibility(View.VISIBLE);

		}

		// A blank but non-empty audio value such as a single space passes the test above, and is
		// hidden and disabled here.
		if (usertemp_audio!=null&&usertemp_audio.trim().length()>=1) {
			no_tvplay_seconds.setVisibility(View.VISIBLE);

		} else {
			imageviewPlayButton.setEnabled(false);
			imageviewPlayButton.setVisibility(View.GONE);
			no_tvplay_seconds.setVisibility(View.VISIBLE);

		}

		// the seek bar only shows progress; user dragging is blocked
		seekbarAudioProgress.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return true;
			}
		});

		// The listener is attached only while the button is enabled, so a profile without audio
		// gets no play handler. Each tap points mPlayImage and mSeekbar at these controls and then
		// toggles on Temp_data: true stops playback and resets the bar, false starts playaudio.
		if (imageviewPlayButton.isEnabled()) {

			imageviewPlayButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mPlayImage = imageviewPlayButton;
					mSeekbar = seekbarAudioProgress;
					if (usertemp_audio.equals("")) {
						Toast.makeText(getApplicationContext(),
								"There is no audio added by " + usertemp_name,
								Toast.LENGTH_LONG).show();

					} else {
						if (Temp_data) {
							stopAudio(imageviewPlayButton);
							seekbarAudioProgress.setProgress(0);
						} else {
							playaudio(v, imageviewPlayButton);

						}

					}

				}
			});
		}



		buttonRandomVideo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});

		// The video request block is hidden when the member has a video thumbnail with
		// profile_video set to yes, or when any rand_video item is a profile video. Otherwise it
		// is shown with the main photo as background and a prompt worded by the member's gender.
		if (usertemp_video_thumb != null && !usertemp_video_thumb.trim().equals("") && usertemp_profile_video.trim().equalsIgnoreCase("yes")) {

			rl_new_video_lay_main.setVisibility(View.GONE);
			buttonWantToSeeVideo.setVisibility(View.GONE);
		} else {

			ArrayList<RandVideoVO> mRandVideoArray = mDateFeedRecyclerVO
					.getmArrayRandomVideo();


			boolean flag_temp = false;
			for (int i = 0; i < mRandVideoArray.size(); i++) {
				if (mRandVideoArray.get(i).getProfile_video().equalsIgnoreCase("yes")) {
					flag_temp = true;
				}
			}
			if (flag_temp) {
				rl_new_video_lay_main.setVisibility(View.GONE);
				buttonWantToSeeVideo.setVisibility(View.GONE);
			} else {

				rl_new_video_lay_main.setVisibility(View.VISIBLE);

				ivVideoThumbExists.setImageURI(Uri.parse(ConstVal
						.getImageCorrectPath(userimage_temp)));
				ivVideoThumbExists.setVisibility(View.VISIBLE);
				tv_thumbCount.setVisibility(View.GONE);
				my_video_thumb.setVisibility(View.VISIBLE);
				llNoVideoBlack.setVisibility(View.VISIBLE);

				// Either of the two male gender values selects the male wording. Anything else,
				// empty included, gets the female wording.
				if (usertemp_gender.equals("male") || usertemp_gender.equals("גבר")) {
					my_video_thumb.setText(getResources().getString(
							R.string.want_to_see_male));
					buttonWantToSeeVideo.setText(getResources().getString(
							R.string.want_to_see_male));
				} else {
					my_video_thumb.setText(getResources().getString(
							R.string.want_to_see_female));
					buttonWantToSeeVideo.setText(getResources().getString(
							R.string.want_to_see_female));
				}

				ivPlayIconVideo.setVisibility(View.GONE);
				buttonWantToSeeVideo.setVisibility(View.VISIBLE);
				imageviewQuestion.setVisibility(View.GONE);
			}

		}


		// Any item in the video list hides the block, whatever the checks above decided.
		if (mDateFeedRecyclerVO.getmArrayRandomVideo().size()>0) {
			rl_new_video_lay_main.setVisibility(View.GONE);
			buttonWantToSeeVideo.setVisibility(View.GONE);

		}

		// The thumbnail and the button both open the same notify drawer with the member's details
		// and the owner id.
		ivVideoThumbExists.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				View rootView = ChatBuzzUserProfileActivity.this.getWindow().getDecorView().getRootView();

				CommonClass mCommonClass = new CommonClass();
				mCommonClass.openNotifyDrawerOpenNew(mDateFeedRecyclerVO
						.getGender(), mDateFeedRecyclerVO.getFname(), mDateFeedRecyclerVO.getAge(), mDateFeedRecyclerVO.getUser_id(), userimage_temp, rootView, ChatBuzzUserProfileActivity.this,mOwnerDataVO.facebook_id);

			}
		});
		buttonWantToSeeVideo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				View rootView = ChatBuzzUserProfileActivity.this.getWindow().getDecorView().getRootView();
				CommonClass mCommonClass = new CommonClass();
				mCommonClass.openNotifyDrawerOpenNew(mDateFeedRecyclerVO
						.getGender(), mDateFeedRecyclerVO.getFname(), mDateFeedRecyclerVO.getAge(), mDateFeedRecyclerVO.getUser_id(), userimage_temp, rootView, ChatBuzzUserProfileActivity.this,mOwnerDataVO.facebook_id);

			}
		});



	}

	// Streams the user's audio from the server and starts it once prepared.
	// Sets the max value of SeekBar
	// Handler is used to update duration from starting to end
	private void playsound(final View v, final ImageView buttonView) {
		// Each call releases any existing MediaPlayer and stores a new one in mMediaPlayer.
		deleteCache(ChatBuzzUserProfileActivity.this);
		temp = "true";
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
		}
		mMediaPlayer = new MediaPlayer();
		// This error listener is replaced by the one set at the end of the method, because a
		// MediaPlayer keeps only one error listener.
		mMediaPlayer.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {

				return false;
			}
		});
		try {

			mMediaPlayer.reset();
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			Log.e("audio for date feed",
					"https://profiles.example/web-services/useraudio/"
							+ mDateFeedRecyclerVO.getAudio());

			// The audio path from the VO is appended to the audio folder address and passed
			// through Constants.backendUrl before use.
			mMediaPlayer
					.setDataSource(Constants.backendUrl("https://profiles.example/web-services/useraudio/"
							+ mDateFeedRecyclerVO.getAudio()));

			// prepareAsync returns at once. The prepared listener set next starts playback and the
			// seek-bar loop.
			mMediaPlayer.prepareAsync();

			mMediaPlayer
					.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {

						@Override
						public void onPrepared(MediaPlayer arg0) {

							// Starting Playing Media
							arg0.start();
							if (mSeekbar != null) {
								// The seek bar spans the whole audio duration
								mSeekbar.setMax(arg0.getDuration());
								mSeekbar.setProgress(0);
							}
							// Schedules the periodic progress updates.
							mHandlerForAudio = new Handler();
							mHandlerForAudio.postDelayed(mRunnableForAudio,
									1000);

						}
					});

		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On completion, stopAudio releases the player and resets the icon, the seek bar goes back
		// to 0 and the progress runnable is removed.
		mMediaPlayer
				.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer arg0) {
						stopAudio(buttonView);
						if (mSeekbar != null) {
							mSeekbar.setProgress(0);
						}
						deleteCache(ChatBuzzUserProfileActivity.this);
						if (mHandlerForAudio != null) {
							mHandlerForAudio.removeCallbacks(mRunnableForAudio);
						}

					}
				});
		mMediaPlayer
				.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {

					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						// Returning false makes MediaPlayer also call the completion listener, so
						// stopAudio runs a second time. By then Temp_data is false, so that second
						// call does nothing.
						stopAudio(buttonView);
						deleteCache(ChatBuzzUserProfileActivity.this);
						return false;
					}
				});
	}

	// Audio Plays from server start for loading and then it will play
	private void playaudio(final View v, final ImageView buttonView) {
		// Clears the cache, shows the audio loader, starts the icon timer and then sends a request
		// to the audio address. Temp_data is set and playsound called only after that request
		// returns, so a stop tap before then finds Temp_data false.
		deleteCache(getApplicationContext());
		ConstVal.DisplayLoader_Audio(ChatBuzzUserProfileActivity.this);



		// Starts the first tick after 100 ms and repeats every 100 ms until stopAudio or onDestroy
		// cancels it.
		mTimer = new Timer();

		isTimerRunning = true;

		// Switches the play button image while the timer is running.
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				if (isTimerRunning) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// While isTimerRunning is true, the pause icon is set on ticks where
							// gifCounter is 0 to 5. Because the counter wraps from 6 to 0, every
							// tick sets it once the counter is back in range.
							if (gifCounter > -1 && gifCounter < 6) {

								((ImageView) v)
										.setImageDrawable(getResources()
												.getDrawable(
														R.drawable.audio_player_pause));
							}

						}
					});
				} else {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							((ImageView) v)
									.setImageDrawable(getResources()
											.getDrawable(
													R.drawable.audio_player_play));
						}
					});
				}

				gifCounter++;
				if (gifCounter >= 6) {
					gifCounter = 0;
				}

			}
		}, 100, 100);



		// The response is only logged. Playback starts after this request completes.
		new AsyncTask<String, String, String>() {
			private CommonClass mCommonClass;

			@Override
			protected String doInBackground(String... args) {
				mCommonClass = new CommonClass();
				String url = "https://profiles.example/web-services/useraudio/"
						+ mDateFeedRecyclerVO.getAudio();
				FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
				String result = mCommonClass.PostConnection(url,
						mFormEncodingBuilder);
				Log.e("adio account", "" + result);
				return null;
			}

			// Call after completion of background task
			// It can access UI thread.
			@Override
			protected void onPostExecute(String url) {
				// Temp_data becomes true only here, which arms both the stop tap and stopAudio.
				ConstVal.HideLoader_audio(ChatBuzzUserProfileActivity.this);
				Temp_data = true;
				playsound(v, buttonView);

			}
		}.execute();

	}

	private void hideSuperLikePopup() {
		if (superLike_popup != null) {
			if (superLike_popup.getVisibility() != View.GONE)
				superLike_popup.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills and shows the superlike popup, and does nothing while it is already visible. The
	 * owner's picture is cached to disk and shown as a circle, next to the member's circular
	 * picture. The wording follows the app user's gender and the member's name.
	 */
	private void showSuperlikePop() {
		if (superLike_popup != null) {
			if (superLike_popup.getVisibility() != View.VISIBLE) {

				Glide.with(getApplicationContext())
						.load(CommonUtilities.getUserProfilePictureUrl(getApplicationContext())).diskCacheStrategy(DiskCacheStrategy.ALL)
						.transform(new CircleTransform(this)).into(user_image);

				if (userimage_temp != null && !userimage_temp.trim().equalsIgnoreCase("")) {
					Glide.with(getApplicationContext()).load(ConstVal.getImageCorrectPath(userimage_temp))
					   .transform(new CircleTransform(this))
					   .into(user_image_friend);
				}

				if (CommonUtilities.isAppUserMale(this))
					tv_send_her.setText(getString(R.string.send_him));
				else
					tv_send_her.setText(getString(R.string.send_her));

				String name_txt = usertemp_name;

				// String.valueOf turns a null name into "null", so a null name and a literal null
				// text both give an empty name.
				if (String.valueOf(usertemp_name).equalsIgnoreCase("null"))
					name_txt = "";

				tv_x_attention.setText(String.format(getResources().getString(R.string.get_attention), name_txt));

				superLike_popup.setVisibility(View.VISIBLE);

				iv_closepopup.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						hideSuperLikePopup();
					}
				});

				tv_get_vip.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						hideSuperLikePopup();

						Intent mIntent = new Intent(ChatBuzzUserProfileActivity.this, Fragment_AppDateVip.class);
						startActivity(mIntent);
					}
				});

				textViewTryItFree.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						if (ConstVal.isNetworkAvailable(ChatBuzzUserProfileActivity.this)) {
							// The popup hides as soon as the trial request starts. If the result
							// is granted, the superlike flow runs again through onSlButtonClick.
							new TryMembershipAsync(ChatBuzzUserProfileActivity.this) {
								@Override
								protected void onPostExecute(String result) {
									super.onPostExecute(result);
									if (isGranted(result)) {
										onSlButtonClick();
									}
								}
							}.execute(mOwnerDataVO.facebook_id);
							hideSuperLikePopup();
						}

					}
				});

				// The trial button shows only when Paper's show_vip_trial_button flag is true, and
				// the flag defaults to false.
				Boolean paperVal = (Boolean) Paper.book().read("show_vip_trial_button", false);

				if (paperVal) {
					textViewTryItFree.setVisibility(View.VISIBLE);
				} else {
					textViewTryItFree.setVisibility(View.GONE);
				}

			}
		}
	}

	/**
	 * Opens a question video in RandomVideoCountPlayActivity with a fresh local VO built from the
	 * usertemp fields; it shadows the static VO, which stays untouched. The question text follows
	 * the app language and, in Hebrew, the app user's gender. user_age is read from the age view,
	 * so it keeps the leading comma, as in ", 27".
	 */
	private void openRandomVideo(RandVideoVO randVideoVO) {

		DateFeedRecyclerVO mDateFeedRecyclerVO = new DateFeedRecyclerVO();
		mDateFeedRecyclerVO.setFname(usertemp_name);
		mDateFeedRecyclerVO.setVideo(usertemp_video);
		mDateFeedRecyclerVO.setAge(usertemp_age);
		mDateFeedRecyclerVO.setUser_image(userimage_temp);
		mDateFeedRecyclerVO.setUser_id(usertemp_user_id);
		mDateFeedRecyclerVO.setLocation(usertemp_city);

		Intent mIntent = new Intent(this, RandomVideoCountPlayActivity.class);
		mIntent.putExtra("link", randVideoVO.user_question_video_link);
		mIntent.putExtra("bg_image", randVideoVO.question_display_image);

		if (CommonUtilities.isHebrew()) {
			if (CommonUtilities.isAppUserMale(this)) {

				mIntent.putExtra("question", randVideoVO.question_title_hebrew_male);
			} else {

				mIntent.putExtra("question", randVideoVO.getQuestion_title_hebrew_female());
			}
		} else {
			mIntent.putExtra("question", randVideoVO.question_title);
		}

		mIntent.putExtra("image", userimage_temp);
		mIntent.putExtra("user_name", names.getText().toString());
		mIntent.putExtra("user_age", age.getText().toString());
		mIntent.putExtra("is_from", "ChatBuzzUserProfileActivity");
		mIntent.putExtra("datefeedVO", mDateFeedRecyclerVO);
		mIntent.putExtra("isRandomVideo", true);

		startActivity(mIntent);
	}

	/**
	 * Plays the heart animation after a like.
	 */
	public void playLikeGIF() {
		makeAnimate(imageviewHeart);

	}

	/**
	 * Shows the view, starts the fade_combo animation on it and hides it again 500 ms later.
	 */
	private void makeAnimate(View mView) {
		animView = mView;
		if (animView != null) {
			if (animView.getVisibility() == View.GONE) {
				animView.setVisibility(View.VISIBLE);
			}
		}
		if (animView != null)
			animView.startAnimation(AnimationUtils.loadAnimation(this, app.date.R.anim.fade_combo));

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				if (animView != null)
					animView.setVisibility(View.GONE);
			}
		}, 500);
	}

	/**
	 * Works like makeAnimate, but always sets the view visible and loads the animation with the
	 * application context.
	 */
	private void makeObjectAnimation(View mView) {
		animView = mView;

		if (animView != null) {
			animView.setVisibility(View.VISIBLE);
		}

		if (mView != null)
			mView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), app.date.R.anim.fade_combo));

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (animView != null)
					animView.setVisibility(View.GONE);
			}
		}, 500);
	}

	/**
	 * Fetches this member's profile and renders it. The raw response and the member id are saved
	 * under ChatBuzzUserProfile before parsing, so the next visit to the same member takes the
	 * cached branch of onCreate, even when the response was an error.
	 */
	private class GetUserInfoAsync extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.e("chatBuszzRes--", "preeee");
		}

		@Override
		protected String doInBackground(String... params) {

			String urlString = "https://service.example/web-services/getuserinfo.php";
			FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();

			// user1_id is the owner and user_id the member. unix_time is milliseconds since the
			// epoch.
			mFormEncodingBuilder.put("user1_id", mOwnerDataVO.facebook_id);
			mFormEncodingBuilder.put("unix_time", Long.toString(System.currentTimeMillis()));
			mFormEncodingBuilder.put("user_id", usertemp_user_id);

			if (CommonUtilities.isHebrew()) {
				mFormEncodingBuilder.put("language", "hebrew");
			} else {
				mFormEncodingBuilder.put("language", "en");
			}

			CommonClass mCommonClass = new CommonClass();
			// On a timeout with a live connection, a new task is started and stored in myTask, so
			// onDestroy cancels the newest attempt.
			String response = mCommonClass.PostConnection(urlString, mFormEncodingBuilder, new OnTimeOut() {

				@Override
				public void onTimeOut() {
					// Retry the request when it timed out but the network is still up
					if (CommonUtilities.isNetworkConnected(getApplicationContext())) {
						myTask = new GetUserInfoAsync();
						myTask.execute();
					}

				}
			});
			return response;

		}

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            isSlowNet = false;
            ConstVal.HideLoader(ChatBuzzUserProfileActivity.this);
            try {

                Log.e("chatBuszzRes---", result.toString());
                // Saved with apply before parsing, so a response that then fails to parse is
                // cached as well.
                SharedPreferences grpclick = getApplicationContext().getSharedPreferences("ChatBuzzUserProfile", 0);
                SharedPreferences.Editor e2grpclick = grpclick.edit();
                e2grpclick.putString("ChatBuzzUserProfileRecord", result);
                e2grpclick.putString("ChatBuzzUserProfileRecordId", usertemp_user_id);
                e2grpclick.apply();
                JSONObject mJsonObjectNew = new JSONObject(result);
                JSONArray mArray = mJsonObjectNew.getJSONArray("users");
                JSONObject mJsonObject = mArray.getJSONObject(0);
                // Errors are handled as in the cached branch: a toast and finish, while the
                // parsing continues.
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
                if (mJsonObject.has("lattitude")) {
                    usertemp_lat = mJsonObject.getString("lattitude");
                }

                // As in the cached branch, longitude and the fields after it are required keys.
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

                if (unique_status.equalsIgnoreCase("2")) {
                    uniqueDataLayout.setVisibility(View.VISIBLE);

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
                    mDateFeedRecyclerVO.overlay_image_id = -1;
                    if (!overlay_image_id.trim().equalsIgnoreCase("")) {
                        mDateFeedRecyclerVO.overlay_image_id = Integer.parseInt(overlay_image_id);
                    }
                } catch (Exception e) {
                    DebugLog.logE(e);
                }


                mDateFeedRecyclerVO.setUser_id(usertemp_user_id);
                int overlay_image_id1 = -1;
                try {
                    overlay_image_id1 = mJsonObject.getInt("overlay_image_id");
                } catch (Exception e) {
                    DebugLog.logE(e);
                }
                mDateFeedRecyclerVO.setOverlay_image_id(overlay_image_id1);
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

                loader2.setVisibility(View.VISIBLE);
                if (!(usertemp_image2.trim().equals(""))) {
                    Log.e("check--img-111-1-", "check1");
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

                        if (mObject.has("questions_video_public_private")) {
                            mRandVideoVO.questions_video_public_private = mObject.getString("questions_video_public_private");
                        }

                        // Here the empty case is written out separately, but the order rule is the
                        // same as in onCreate: no appends to the end, and anything else goes
                        // first.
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
                // Runs last, after the fields and the shared VO are filled, and wires the handlers
                // again on each response.
                fillDataInView();
            } catch (Exception e) {
                DebugLog.logE(e);
            }
        }

    }

	/**
	 * Asks the server to send a hear-voice request from the owner to the member id given in
	 * params[0]. A reply that is not JSON leaves the result null and shows the error toast; any
	 * parsed reply is only logged.
	 */
	@SuppressLint("StaticFieldLeak")
	public class HearVoiceAsync extends AsyncTask<String, String, JSONObject> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected JSONObject doInBackground(String... params) {
			CommonClass mCommonClass = new CommonClass();
			FormEncodingBuilder mFormBuilder = new FormEncodingBuilder();
			mFormBuilder.put("sender_id", mOwnerDataVO.facebook_id);
			mFormBuilder.put("receiver_id", params[0]);
			String urlString = "https://service.example/web-services/hear_voice_without_xmpp.php";

			String result = mCommonClass.PostConnection(urlString, mFormBuilder);

			JSONObject mJsonObjectGetData = null;
			try {
				mJsonObjectGetData = new JSONObject(result);

			} catch (JSONException e) {
				DebugLog.logE(e);
			}
			return mJsonObjectGetData;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);

			// The first two tests cover every result, so showErrorDialog is never reached from
			// here.
			if (result == null) {
				Toast.makeText(ChatBuzzUserProfileActivity.this.getApplicationContext(), "Response Error", Toast.LENGTH_SHORT).show();

			} else if (result != null) {

				Log.e("responc", "" + result);

			} else {
				showErrorDialog();
			}

		}
	}

	/**
	 * Sends the share-link request from the owner to the member id given in params[0], and handles
	 * the reply the same way as HearVoiceAsync.
	 */
	public class ShareFBAsync extends AsyncTask<String, String, JSONObject> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected JSONObject doInBackground(String... params) {

			JSONObject mJsonObjectGetData = null;

			String urlString = "https://service.example/web-services/share_fb_link_without_xmpp.php";

			FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();

			mFormEncodingBuilder.put("sender_id", mOwnerDataVO.facebook_id);
			mFormEncodingBuilder.put("receiver_id", params[0]);

			try {
				String response = mCommonClass.PostConnection(urlString, mFormEncodingBuilder);
				mJsonObjectGetData = new JSONObject(response);

			} catch (JSONException e) {
				DebugLog.logE(e);
			}
			return mJsonObjectGetData;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);

			if (result == null) {
				Toast.makeText(ChatBuzzUserProfileActivity.this.getApplicationContext(), "Response Error", Toast.LENGTH_SHORT).show();

			} else if (result != null) {

				Log.e("responc", "" + result);

			} else {
				showErrorDialog();
			}

		}
	}

	/**
	 * Draws one row per RandVideoVO of the list it was given, which is the shared VO's list
	 * itself. Items whose profile_video is no become question rows, and every other item becomes a
	 * profile-video row.
	 */
	private class ListAllVideosRecyclerAdapter extends RecyclerView.Adapter<ListAllVideosRecyclerAdapter.VideoViewHolder> {

		private final Activity mActivity;
		private final ArrayList<RandVideoVO> mArrayRandVideoVO;

		public ListAllVideosRecyclerAdapter(Activity mActivity, ArrayList<RandVideoVO> arrayQuestionVO) {

			this.mActivity = mActivity;

			this.mArrayRandVideoVO = arrayQuestionVO;

		}

		@Override
		public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
			View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(app.date.R.layout.row_video_profile_big, viewGroup, false);
			return new VideoViewHolder(itemView);
		}

		@Override
		public long getItemId(int position) {
			// Item ids equal positions, so they change whenever items move.
			return position;
		}

		@Override
		public int getItemCount() {
			return mArrayRandVideoVO.size();
		}

		@Override
		public void onBindViewHolder(VideoViewHolder mVideoViewHolder, int position) {

			mVideoViewHolder.imageRowVideoDelete.setVisibility(View.GONE);

			RandVideoVO mRandVideoVO = mArrayRandVideoVO.get(position);

			if (mRandVideoVO.getProfile_video().trim().equalsIgnoreCase("no")) {

				mVideoViewHolder.relativeProfileVideo.setVisibility(View.GONE);

				if (CommonUtilities.isHebrew()) {
					if (CommonUtilities.isAppUserMale(ChatBuzzUserProfileActivity.this)) {
						mVideoViewHolder.textViewQuestion.setText(mRandVideoVO.getQuestion_title_hebrew_male());
					} else {
						mVideoViewHolder.textViewQuestion.setText(mRandVideoVO.getQuestion_title_hebrew_female());
					}
				} else {
					mVideoViewHolder.textViewQuestion.setText(mRandVideoVO.getQuestion_title());
				}

				Glide.with(getApplicationContext()).load(ConstVal.getImageCorrectPath(mRandVideoVO.question_display_image)).centerCrop().into(mVideoViewHolder.imageRowQuestionImage);

				Uri mUriImage = Uri.parse(ConstVal.getImageCorrectPath(mRandVideoVO.user_question_video_link_thumb));

				// A privacy value of 0 means a private video. The thumbnail is blurred through
				// Fresco with an IterativeBoxBlurPostProcessor of blur radius 20, and the play
				// icon turns into a lock.
				if (mRandVideoVO.questions_video_public_private.trim().equalsIgnoreCase("0")) {

					// Private video: show a blurred thumbnail
					ImageRequest request = ImageRequestBuilder.newBuilderWithSource(mUriImage).setPostprocessor(new IterativeBoxBlurPostProcessor(20)).build();

					// The old controller is passed in so Fresco can reuse it when the row is bound
					// again.
					DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(mVideoViewHolder.imageRowVideoThumb.getController()).build();
					mVideoViewHolder.imageRowVideoThumb.setController(controller);

					mVideoViewHolder.textViewVideoPrivacy.setText(getResources().getString(R.string.private_video_text));
					mVideoViewHolder.imageRowPlay.setImageResource(R.drawable.ic_lock_new);
					mVideoViewHolder.imageRowPlay.refreshDrawableState();
					mVideoViewHolder.imageRowPlay.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // Only when the VO's user id is the owner's does the locked video open
                            // directly. Anyone else gets CommonClass.showLockedDialog with the
                            // member's gender.
                            if (CommonClass.isOwnerId(mDateFeedRecyclerVO.getUser_id())) {
                                openRandomVideo(mRandVideoVO);
                                return;
                            }

                            CommonClass mCommonClass = new CommonClass();

                            mCommonClass.showLockedDialog(ChatBuzzUserProfileActivity.this, mOwnerDataVO.facebook_id,
                                    mDateFeedRecyclerVO.getUser_id(),
                                    CommonClass.isGenderMale(mDateFeedRecyclerVO.getGender()), null);

                        }
                    });
				} else {
					Glide.with(getApplicationContext()).load(ConstVal.getImageCorrectPath(mRandVideoVO.user_question_video_link_thumb)).centerCrop().into(mVideoViewHolder.imageRowVideoThumb);
					mVideoViewHolder.textViewVideoPrivacy.setText(getResources().getString(R.string.public_video_text));
					mVideoViewHolder.imageRowPlay.setImageResource(R.drawable.play_video);
					mVideoViewHolder.imageRowPlay.refreshDrawableState();

					mVideoViewHolder.imageRowPlay.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							openRandomVideo(mRandVideoVO);
						}
					});
				}

			} else {

				mVideoViewHolder.textViewVideoPrivacy.setVisibility(View.GONE);
				mVideoViewHolder.relativeProfileVideo.setVisibility(View.VISIBLE);

				Glide.with(getApplicationContext())
						.load(ConstVal.getImageCorrectPath(mRandVideoVO.user_question_video_link_thumb))
						.centerCrop()
						.into(mVideoViewHolder.imageviewProfileVideo);

				// The profile-video tap first writes the usertemp fields into the shared VO, then
				// passes that VO with the video link to VideoCountPlayActivity.
				mVideoViewHolder.imageviewProfileVideoPlay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent mIntent = new Intent(ChatBuzzUserProfileActivity.this, VideoCountPlayActivity.class);

						mDateFeedRecyclerVO.setFname(usertemp_name);
						mDateFeedRecyclerVO.setVideo(usertemp_video);
						mDateFeedRecyclerVO.setAge(usertemp_age);
						mDateFeedRecyclerVO.setUser_image(userimage_temp);
						mDateFeedRecyclerVO.setUser_id(usertemp_user_id);
						mDateFeedRecyclerVO.setLocation(usertemp_city);

						mIntent.putExtra("datefeedVO", mDateFeedRecyclerVO);
						mIntent.putExtra("user_name", usertemp_name);
						mIntent.putExtra("user_age", usertemp_age);
						mIntent.putExtra("image", userimage_temp);
						mIntent.putExtra("link", mRandVideoVO.user_question_video_link);
						startActivity(mIntent);
					}
				});
			}

		}

		/**
		 * Holds the views of both row kinds. onBindViewHolder hides relativeProfileVideo for
		 * question rows and hides the privacy text for profile-video rows.
		 */
		public class VideoViewHolder extends RecyclerView.ViewHolder {

			private TextView textViewQuestion;
			private ImageView imageRowQuestionImage;
			private ImageView imageRowVideoDelete;
			private SimpleDraweeView imageRowVideoThumb;
			private ImageView imageRowPlay;
			private TextView textViewVideoPrivacy;

			private RelativeLayout relativeProfileVideo;
			private ImageView imageviewProfileVideo;
			private ImageView imageviewProfileVideoPlay;

			public VideoViewHolder(View convertView) {
				super(convertView);

				textViewQuestion = (TextView) convertView.findViewById(R.id.textViewQuestion);
				imageRowQuestionImage = (ImageView) convertView.findViewById(R.id.imageRowQuestionImage);

				imageRowVideoDelete = (ImageView) convertView.findViewById(R.id.imageRowVideoDelete);

				imageRowVideoThumb = (SimpleDraweeView) convertView.findViewById(R.id.imageRowVideoThumb);
				imageRowPlay = (ImageView) convertView.findViewById(R.id.imageRowPlay);
				textViewVideoPrivacy = (TextView) convertView.findViewById(R.id.textViewVideoPrivacy);

				// Profile Video Attached
				relativeProfileVideo = (RelativeLayout) convertView.findViewById(R.id.relativeProfileVideo);
				imageviewProfileVideo = (ImageView) convertView.findViewById(R.id.imageviewProfileVideo);
				imageviewProfileVideoPlay = (ImageView) convertView.findViewById(R.id.imageviewProfileVideoPlay);

			}
		}
	}

    /**
     * Sends the same profile request as GetUserInfoAsync and retries with a fresh task after a
     * timeout while connected. Its onPostExecute does nothing with the response, so the screen is
     * not refilled and nothing is cached.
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
            mFormEncodingBuilder.put("unix_time", "" + System.currentTimeMillis());
            mFormEncodingBuilder.put("user_id", usertemp_user_id);
            if (CommonUtilities.isHebrew()) {
                mFormEncodingBuilder.put("language", "hebrew");
            } else {
                mFormEncodingBuilder.put("language", "en");
            }
            CommonClass mCommonClass = new CommonClass();
            String result = mCommonClass.PostConnection(url, mFormEncodingBuilder, new OnTimeOut() {
                @Override
                public void onTimeOut() {
                    if (CommonUtilities.isNetworkConnected(getApplicationContext())) {
                        GetUserInfoAsyncDuplicate myTaskDupliacate = new GetUserInfoAsyncDuplicate();
                        // The retry is not stored in myTask, and onDestroy cancels only myTask.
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
