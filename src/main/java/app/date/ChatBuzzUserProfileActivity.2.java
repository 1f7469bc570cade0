package app.date;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import app.OwnerDataVO;
import app.date.db.DBHandler;
import app.utils.DateFeedRecyclerVO;
import app.utils.DebugLog;
import app.utils.RandVideoVO;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.cunoraz.gifview.library.GifView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.paperdb.Paper;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Profile screen of a chat buzz user: binds views, wires click handlers and loads the profile
 * from the cached record or from the stored date feed, filling the photo and video fields.
 */
public class ChatBuzzUserProfileActivity extends BaseActivity implements View.OnClickListener {

	TextView txt1, txt2, txt3, txt4, txt5;
	MediaPlayer mMediaPlayer;
	private ArrayList<String> mArrayString = new ArrayList<String>();
	ImageView backIV;
	protected String frndimg;
	protected String frndname;
	protected String frndid;
	private ImageView imageviewLikeDatefeed, iv_share_profile;
	private TextView tv_thumbCount;
	private SimpleDraweeView ivVideoThumbExists;
	private LinearLayout list_report, llNoVideoBlack, linearVideoGames, linearAudioPart;
	private TextView my_video_thumb, no_tvplay_seconds;
	private RecyclerView recyclerviewVideos;
	private DBHandler dbHandler;
	private Button buttonRandomVideo, buttonWantToSeeVideo;
	private ImageView ivPlayIconVideo, imageviewQuestion;
	private RelativeLayout rl_new_video_lay_main, superLike_popup;
	private SeekBar seekbarAudioProgress;
	private ImageView imageviewPlayButton;
	Animation anim;
	GifView profile_loader_gif;
	private ImageView user_image, iv_closepopup, user_image_friend;
	LinearLayout backIMage;
	RelativeLayout backLayout;
	private TextView tv_get_vip, tv_send_her, tv_x_attention, textViewTryItFree;
	/**
	 * Static, so it outlives this screen and is overwritten by every profile opened here; fields
	 * set only when a key is present keep whatever the last profile left in them.
	 */
	public static DateFeedRecyclerVO mDateFeedRecyclerVO = new DateFeedRecyclerVO();
	private OwnerDataVO mOwnerDataVO;
	private TextView tvCity, tvDistance;
	private BroadcastReceiver mBroadcastReceiverSharePopupOpen;

	TextView highlyIncome1;
	TextView highlyIncomeDes;
	TextView management1;
	TextView managementDes;
	TextView academic1;
	TextView academicDes;
	TextView performer1;
	TextView performerDes;
	LinearLayout uniqueDataLayout;
	private TextView about_me_tv_detail;
	public String academic = "", management = "", high_income = "", performer = "", religion = "", proffesion = "",
			education = "",
			smoke = "";
	public String academic_description = "", management_description = "", high_income_description = "", performer_description = "";
	boolean isSlowNet = true;
	RelativeLayout loader1, loader2, loader3, loader4, loader5;
	RelativeLayout imageLayout1, imageLayout2, imageLayout3, imageLayout4, imageLayout5;
	private TextView age, names;
	private ImageView imageViewButtonClose;
	ImageView img1, img2, img3, img4, img5;
	ImageView imageviewHeart;
	private Handler handler;
	private NestedScrollView nestedScrollGeneralProfile;
	private LinearLayout imageviewProfileSuperlike;

	private Handler mHandler;
	GetUserInfoAsync myTask = null;
	ImageView ivChatImageBuzz;
	private String userimage_temp = "";
	private String usertemp_age = "";
	private String usertemp_name = "";
	private String usertemp_about_user = "";
	private String usertemp_city = "";
	private String usertemp_lat = "0";
	private String usertemp_lon = "0";
	private String usertemp_video = "";
	private String usertemp_video_thumb = "";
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
	private TextView moreText;

	private String usertemp_status = "";
	private String usertemp_sex_orientation = "";

	private String unique_status = "";
	private String height = "";
	private TextView iamValue;
	private String usertemp_gender = "";

	/**
	 * Fills the profile from one of two sources: the record cached under "ChatBuzzUserProfile"
	 * when its id matches the "emails" extra, otherwise the matching entry of
	 * appli.mArrayDateFeedRecyclerVO, followed by an async fetch.
	 */
	@SuppressLint({"NewApi", "SimpleDateFormat"})
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, so this has to
		// stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		setContentView(R.layout.activity_general_profile_new);

		moreText = (TextView) findViewById(R.id.moreText);
		// Both branches below append to this list, so without the clear a reopened screen would
		// show the previous profile's videos as well.
		if (mDateFeedRecyclerVO != null) {
			mDateFeedRecyclerVO.getmArrayRandomVideo().clear();
		}
		// Null when nothing has been stored under "owner_details".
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

		ivChatImageBuzz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The friend id is stored in two preference files: "Friend_Id" through apply,
				// which writes in the background, and "frndID" below through commit, which writes
				// before returning.
				SharedPreferences preferences = getSharedPreferences("Friend_Id", MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("Friend_Id", mDateFeedRecyclerVO.getId());
				editor.apply();

				frndid = mDateFeedRecyclerVO.getId();

				try {
					// If decoding throws, the raw name is used as is.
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

				// frndname was already decoded above, so this decodes it a second time; if that
				// throws, the once-decoded name is sent.
				try {
					i.putExtra("name", CommonUtilities.decode(frndname));
				} catch (Exception e) {
					i.putExtra("name", frndname);
				}
				// The "email" extra carries the same id as "id".
				i.putExtra("email", frndid);
				i.putExtra("gender", mDateFeedRecyclerVO.getGender());

				if (frndimg.contains("http://") || frndimg.contains("https://")) {
					i.putExtra("pic", frndimg);
				} else {
					i.putExtra("pic", ConstVal.getImageCorrectPath(frndimg));
				}

				i.putExtra("count", mDateFeedRecyclerVO.getCountlikes());
				i.putExtra("fname", mDateFeedRecyclerVO.getFname());
				i.putExtra("city", mDateFeedRecyclerVO.getLocation());
				i.putExtra("age", mDateFeedRecyclerVO.getAge());
				startActivity(i);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				// This screen is closed, so going back from the chat does not return here.
				finish();
			}
		});

		// May be null; the image load below checks for that. When the JSON later holds a non-empty
		// "image", this field is replaced by it.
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
		// Only Hebrew gets the gendered tap-to-zoom text, chosen by the app user's gender; other
		// languages keep the layout's text.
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

		// Each zoom listener reads its field at click time, so it opens the URL stored by the
		// parsing further down; a slot that never got a URL passes "".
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


		// Only loader1 starts visible; loaders 2 to 5 are switched on just before their own image
		// request further down.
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
		// A null or blank url skips loading img1 entirely.
		if (userimage_temp != null && !userimage_temp.trim().equalsIgnoreCase("")) {
			if (userimage_temp.contains("http://") || userimage_temp.contains("https://")) {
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
						// On failure loader1 stays visible.
						Log.e("onBitmapFailed", "done urlllll");
					}

					// Called before the request starts; it starts a second load of the same URL
					// straight into img1, so whichever of the two finishes first hides loader1.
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

		// txt1 is shown unconditionally, while txt2 to txt5 appear only once their image is ready.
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

		// The popup is shown at most once per "show_popup" flag, because both flags are cleared
		// around the call.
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

		// The list sits inside a NestedScrollView; with nested scrolling off, the outer view
		// scrolls the list and the profile as one.
		recyclerviewVideos.setNestedScrollingEnabled(false);


		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
		handler = new Handler();
		dbHandler = new DBHandler(ChatBuzzUserProfileActivity.this);
		imageviewProfileSuperlike = (LinearLayout) findViewById(R.id.imageviewProfileSuperlike);
		imageviewLikeDatefeed = (ImageView) findViewById(R.id.imageviewLikeDatefeed);

		imageviewLikeDatefeed.setOnClickListener(this);
		imageviewProfileSuperlike.setOnClickListener(this);

		mHandler = new Handler();

		try {
			// Null when the extra is missing; pref_id.equalsIgnoreCase(null) is false, so that
			// case takes the feed branch.
			usertemp_user_id = getIntent().getStringExtra("emails");
		} catch (Exception ex) {
			System.out.println("" + ex);
		}

		mMediaPlayer = new MediaPlayer();
		SharedPreferences preG = getApplicationContext().getSharedPreferences("ChatBuzzUserProfile", Context.MODE_PRIVATE);
		// "" when no profile record has been cached.
		String pref_id = preG.getString("ChatBuzzUserProfileRecordId", "");
		// The cached profile record is used when it belongs to this user; otherwise the stored date feed is searched
		if (pref_id.equalsIgnoreCase(usertemp_user_id)) {
			// Set before parsing, so a parse failure below still leaves isSlowNet false and the
			// loader hidden.
			isSlowNet = false;
			ConstVal.HideLoader(this);

			try {
				JSONObject mJsonObjectNew = new JSONObject(
						preG.getString("ChatBuzzUserProfileRecord", ""));
				// users[0] is read before error_code is checked, so an empty or missing users
				// array throws here and the whole block goes to the catch with no toast.
				JSONArray mArray = mJsonObjectNew.getJSONArray("users");
				JSONObject mJsonObject = mArray.getJSONObject(0);

				// finish() only schedules the close; the parsing below still runs for this record.
				if (mJsonObjectNew.getInt("error_code") == 1) {

					String s = getString(R.string.profile_not_avail);
					if (mJsonObjectNew.has("response_string"))
						s = mJsonObjectNew.getString("response_string");
					showToastOne(s);
					ChatBuzzUserProfileActivity.this.finish();
				} else {
					profile_loader_gif.setVisibility(View.GONE);
				}

				// Only "lattitude", spelled as the key is, is optional here; every plain getString
				// in this block throws JSONException when its key is missing, which abandons the
				// rest of the parse, including the image loads.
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

				// Keys read under has() update the static record only when present, so a missing
				// key leaves the previous profile's value there, while the field on this activity
				// stays "".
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


				// Five values, one per line. Example: religion "x" with the rest empty gives
				// "x\n\n\n\n".
				String more = CommonUtilities.decode(religion) + System.lineSeparator()
						+ CommonUtilities.decode(education) + System.lineSeparator()
						+ CommonUtilities.decode(proffesion) + System.lineSeparator()
						+ CommonUtilities.decode(height) + System.lineSeparator()
						+ CommonUtilities.decode(smoke);

				// Matches only when all five decoded parts are empty and the separator is "\n", as
				// it is on Android.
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

				// The unique section shows only for status 2. A flag of "1" prints yes and its
				// description; any other value prints no and leaves the description view as the
				// layout set it.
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
				// An empty or non-numeric string leaves overlay_image_id at -1; "12" gives 12.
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

				// getInt also accepts a numeric string such as "12"; an empty or non-numeric value
				// throws and keeps -1, which is then passed to setOverlay_image_id.
				int id = -1;

				try {
					id = mJsonObject.getInt("overlay_image_id");
				} catch (Exception ex) {
					DebugLog.logE(ex);
				}


				mDateFeedRecyclerVO.setOverlay_image_id(id);

				int mIsLike = 0;
				try {
					// is_like is read from the top-level object, not from users[0]; absent or
					// unreadable gives 0.
					if (mJsonObjectNew.has("is_like")) {
						mIsLike = mJsonObjectNew.getInt("is_like");
					}
				} catch (Exception ex) {
					DebugLog.logE(ex);
				}
				mDateFeedRecyclerVO.setIs_like(mIsLike);
				mDateFeedRecyclerVO.setId(mJsonObject.getString("email"));

				// mArrayString gathers the non-empty image URLs in the order image to image6, as
				// raw values without getImageCorrectPath.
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

				// "double_likes" shows the chat icon and hides the like icon, and any other
				// non-empty value does the reverse. An empty value changes neither. A missing key
				// shows the like icon and leaves the chat icon as it was.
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

				// Each loader is shown before its URL is checked and is hidden at once for an
				// empty slot. With a URL it stays until the image is ready, so a failed load
				// leaves the loader visible and the caption hidden.
				loader2.setVisibility(View.VISIBLE);
				if (!usertemp_image2.trim().equals("")) {
					Log.e("check--img-111-1-", "check1");
					// Disk and memory caching are off, so every open downloads the image again.
					// The listener returns false, so Glide still puts the image into the view.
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
				// Keys missing from an entry leave the RandVideoVO defaults in place.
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
						// Profile videos go to the front of the list
						if (!mRandVideoVO.profile_video.equalsIgnoreCase("") && mRandVideoVO.profile_video.equalsIgnoreCase("no")) {
							mDateFeedRecyclerVO.mArrayRandomVideo.add(mRandVideoVO);
						} else {
							mDateFeedRecyclerVO.mArrayRandomVideo.add(0, mRandVideoVO);
						}
					}

				}

				ListAllVideosRecyclerAdapter mListAllVideosRecyclerAdapter = new ListAllVideosRecyclerAdapter(ChatBuzzUserProfileActivity.this, mDateFeedRecyclerVO.getmArrayRandomVideo());
				recyclerviewVideos.setAdapter(mListAllVideosRecyclerAdapter);
				// Runs after the video list has had time to lay out, so the page opens at the top
				// rather than where the list's layout left it.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						nestedScrollGeneralProfile.scrollTo(0, 0);
					}
				}, 300);
				// Called last, after all usertemp_ fields and the static record hold this
				// profile's values.
				fillDataInView();

			} catch (Exception ex) {
				DebugLog.logE(ex);
			}

		} else {

			Log.e("chatBuszzRes--1--", usertemp_user_id);
			// There is no break, so every entry whose user id matches runs the whole fill again.
			// With no match, the views keep their layout state.
			for (int i = 0; i < appli.mArrayDateFeedRecyclerVO.size(); i++) {

				DateFeedRecyclerVO currentprofile = appli.mArrayDateFeedRecyclerVO.get(i);

				Log.e("chatBuszzRes--1--", currentprofile.getUserid());

				if (usertemp_user_id.equalsIgnoreCase(currentprofile.getUserid())) {

					// Gson names keys after the record's fields and leaves out null fields by
					// default, so a null fname, age, city, video or image field makes getString
					// throw and drops the rest of this entry.
					String json = new Gson().toJson(currentprofile);
					Log.e("chatBuszzRes----11-", json);

					// Reached only when a feed entry matches the user id.
					isSlowNet = false;
					ConstVal.HideLoader(this);
					try {

						JSONObject mJsonObject = new JSONObject(json);

						Log.e("chatBuszzRes----111-", mJsonObject.toString());

						profile_loader_gif.setVisibility(View.GONE);

						// Unlike the cached branch, these six keys are optional here; from "fname"
						// on they are required.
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
							// Taken from the feed entry itself rather than from the JSON copy.
							mIsLike = currentprofile.getIs_like();
						} catch (Exception ex) {
							DebugLog.logE(ex);
						}
						mDateFeedRecyclerVO.setIs_like(mIsLike);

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
								// Only "no", in any case, is appended at the end; every other
								// value is inserted at index 0, so those come first in reverse
								// order of arrival. Example: A "yes", B "no", C "yes" gives C, A,
								// B.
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

			// Runs whether or not a feed entry matched. Without the stored flag, GetUserInfoAsync
			// runs only when the network is connected; with it, GetUserInfoAsyncDuplicate runs
			// with no network check.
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
}
