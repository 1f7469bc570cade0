/*
 * Shows the outcome of a second-opinion vote for the invite code passed in the launching intent. A
 * background task posts that code to a web service, stores the yes/no counts and both members' ids
 * and names in fields, and then fills the two avatars, names and counts. The heart button shows
 * only when yes votes outnumber no votes. "Ask another friend" posts those stored fields to the
 * same endpoint to get a fresh unique code. That code goes into a full-screen popup whose share
 * channels each send one link built from it, so that task relies on the vote fetch having finished
 * first.
 */
package app.date;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Telephony;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.CommonClass;
import app.FormEncodingBuilder;
import app.date.adaptor.PlaceAdapter;
import app.date.adaptor.plans;
import app.utils.DebugLog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecondOpinionActivity extends BaseActivity {
	static final int CUSTOM_DIALOG_ID = 0;
	static final int CUSTOM_DIALOG_TIME = 1;
	private CircularImageView ivMy,ivOpp;
	private Toolbar mToolbar;
	private Intent intent;
	String KEY_TEXTPSS = "TEXTPSS";
	/**
	 * Read from the "InviteCode" intent extra in onCreate and sent as the "code" field when vote
	 * details are fetched; it stays null if the extra is absent.
	 */
	private String InviteCode;
	private TextView txtMy,txtOPP,txtNO,txtYES,txtAskOtherFrnd,txtCLOSE;
	private TextView tax;
	private String VotedYes,VotedNo;
	private String User_ID;
	private String User_Name;
	private Button btnHeart;
	private Calendar calendar;
	private int day;
	private int month;
	private int year;
	/* Sharing Popup */
	private TextView txtShareWhatsApp,txtShareFB,txtShareTwitter,txtShareEmail,txtShareSMS,txtShareCancle;
	private ShareDialog shareDialog;
	String imgOpp,nameOpp;
	protected ArrayList<plans> arr;
	JSONArray jars;
	JSONArray jaruser;
	String res_res;
	String dat;
	List<String> activityList;
	PlaceAdapter placeAdapter;
	protected ListView list;
	/**
	 * Both ids are set only by GetInviteVOted's background step. The profile click listeners and
	 * GetInviteCode read them when they run, so they hold null until that fetch succeeds.
	 */
	private String userIdMe;
	private String userIdOpp;
	/**
	 * Holds the most recent sharing popup; each OpenSharingPopUp call replaces it, and the cancel
	 * button dismisses whichever one is current.
	 */
	Dialog dialog = null;

	/**
	 * Reads the stored login id ("FBLogID"/"id", empty string when absent) and hands it to
	 * InvitationAddAsync, which posts it to the date count service.
	 */
	void  initpage(){
		SharedPreferences sp1 = getApplicationContext().getSharedPreferences("Images", 0);

		String status= sp1.getString("imageprofile", "");

		SharedPreferences sp = getApplicationContext().getSharedPreferences("FBLogID", 0);

		String status1= sp.getString("id", "");

		InvitationAddAsync mInvitationAddAsync = new InvitationAddAsync();
		mInvitationAddAsync.execute(status1);


	}
	ProgressDialog refreshprogress;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Tracking is turned on only once the Facebook SDK reports it is initialized; onPause
		// turns it off and onResume on again.
		FacebookSdk.sdkInitialize(this, new FacebookSdk.InitializeCallback() {

			@Override
			public void onInitialized() {
				((appli) getApplication()).activateTracking();

			}
		});

		// The layout must be set before any findViewById call below, or those lookups return null.
		setContentView(R.layout.activity_result_screen);
		// Clears the whole app cache directory every time this screen is created; deleteCache
		// swallows any failure, so creation continues regardless.
		SecondOpinionActivity.deleteCache(this);

		SharedPreferences sp = getApplicationContext().getSharedPreferences("FBLogID", 0);
		// The same login id that initpage reads; it becomes the "emails" extra when the user's own
		// avatar or name is tapped.
		User_ID = sp.getString("id", "");
		shareDialog = new ShareDialog(this);

		mToolbar = (Toolbar) findViewById(R.id.toolbar_date_slection_activity);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		Drawable upArrow = getResources().getDrawable(R.drawable.back);
		upArrow.setColorFilter(getResources().getColor(R.color.lightorange), PorterDuff.Mode.SRC_ATOP);
		getSupportActionBar().setHomeAsUpIndicator(upArrow);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Toolbar back closes the screen with a reverse slide, mirroring the enter animation set
		// just after.
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.pull_in_left, R.anim.pull_in_right);
			}
		});
		overridePendingTransition ( R.anim.slide_in_right, R.anim.slide_out_left);


		activityList = new ArrayList<>();
		initpage();



		intent = getIntent();
		InviteCode = intent.getStringExtra("InviteCode");

		ivMy = (CircularImageView)findViewById(R.id.imgMy);
		ivOpp = (CircularImageView)findViewById(R.id.imgOpp);

		txtMy = (TextView)findViewById(R.id.textMy);
		txtOPP = (TextView)findViewById(R.id.txtOpp);
		txtNO = (TextView)findViewById(R.id.txtNo);
		txtYES = (TextView)findViewById(R.id.txtYes);
		
		txtAskOtherFrnd = (TextView)findViewById(R.id.txtAskAnohterFrnd);
		txtCLOSE = (TextView)findViewById(R.id.txtCloseResult);
		btnHeart = (Button)findViewById(R.id.btnHeart);
		// Each tap starts its own GetInviteCode request, which on success opens a new sharing
		// popup.
		txtAskOtherFrnd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new GetInviteCode().execute();
			}
		});
		txtCLOSE.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Runs last so that every view its onPostExecute writes into is already bound.
		getVoteDetails();


	}
	/**
	 * Errors are caught and ignored, and deleteDir's boolean result is dropped.
	 */
	public static void deleteCache(Context context) {
		try {
			File dir = context.getCacheDir();
			SecondOpinionActivity.deleteDir(dir);
		} catch (Exception e) { }
	}
	/**
	 * Deletes depth-first: children first, then the directory itself, since a non-empty directory
	 * cannot be deleted. It stops at the first child that fails and returns false, leaving later
	 * children in place. A null or nonexistent path returns false. Example: a directory holding
	 * files a and b deletes a, then b, then returns the directory's own delete result.
	 */
	public static boolean deleteDir(File dir) {
		boolean response=false;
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
			return response;
		}
	}

	public void getVoteDetails(){
		new GetInviteVOted().execute();



	}

	/**
	 * Fetches vote details and hands them to onPostExecute through the activity's fields, not
	 * through the task result.
	 */
	private class GetInviteVOted extends AsyncTask<String,Void,String>{


		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {
			FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
			mFormEncodingBuilder.add("code",InviteCode);
			// The value sent under "unix_time" is in milliseconds, as returned by
			// currentTimeMillis.
			mFormEncodingBuilder.add("unix_time",""+ System.currentTimeMillis());
			mFormEncodingBuilder.add("fetch_deatils","1");

			String url = "https://dating-service.example/web-services/invitaion_add.php";

			String response = "";

			try {
				// If the post throws, response stays "", so the JSONArray parse below fails and
				// the fields keep their previous values.
				response = mCommonClass.PostConnection(url, mFormEncodingBuilder);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try{



				// Only element 0 is read. getString throws on a missing key, so fields assigned
				// before that key keep their new values and later ones keep old values.
				JSONArray json = new JSONArray(response);
				VotedYes = json.getJSONObject(0).getString("yes");
				VotedNo = json.getJSONObject(0).getString("no");
				imgOpp = json.getJSONObject(0).getString("opp_mem_userid_profile");
				nameOpp = json.getJSONObject(0).getString("opp_mem_fname");

				userIdMe = json.getJSONObject(0).getString("userid");
				userIdOpp = json.getJSONObject(0).getString("opp_mem_userid");
				Log.e("opppppppppppppp",""+userIdOpp);

			}catch (JSONException e){
				e.printStackTrace();
			}catch (Exception ex){
				DebugLog.logE(ex);
			}


			System.out.println(" YES = "+VotedYes+ " \n No = "+VotedNo);
			System.out.println("IMAG OF OPP MEMBER "+imgOpp);

			// The returned string is constant and unused; onPostExecute reads the fields instead.
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {

			// One try covers every UI step, so the first exception skips all the remaining ones.
			// Example: with VotedYes "3" and VotedNo "1", both counts are shown and the heart
			// appears. If VotedYes is still null, the texts read "null", parseInt throws, and the
			// name and heart steps never run.
			try {
				SharedPreferences sp = getApplicationContext().getSharedPreferences("FBLogID", 0);
				sp.getString("id", "");
				String ImamgeURL = CommonUtilities.getUserProfilePictureUrl(getApplicationContext());
				new Handler();
				// Loads the user's own picture with full disk caching. On a failed load, the
				// listener below starts a second load of the same URL with an error placeholder.
				Glide.with(getApplicationContext())
						.load(ImamgeURL)
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.listener(new RequestListener<String, GlideDrawable>() {
							@Override
							public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

								Glide.with(getApplicationContext())
										.load(CommonUtilities.getUserProfilePictureUrl(getApplicationContext()))
										.diskCacheStrategy(DiskCacheStrategy.ALL)
										.error(R.drawable.ic_no_image)
										.into(ivMy);
								// Returning false leaves Glide to handle the failure itself.
								return false; // important to return false so the error placeholder can be placed
							}

							@Override
							public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
								return false;
							}
						})
						.into(ivMy);
				// The own avatar and own name both open the profile screen with User_ID as the
				// "emails" extra.
				ivMy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent in = new Intent(SecondOpinionActivity.this, ChatBuzzUserProfileActivity.class);
						in.putExtra("emails",""+User_ID);
						startActivity(in);
					}
				});

				txtMy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent in = new Intent(SecondOpinionActivity.this, ChatBuzzUserProfileActivity.class);
						in.putExtra("emails",""+User_ID);
						startActivity(in);
					}
				});

				System.out.println("IMAGE OF OTHER PERSON  :"+ConstVal.getImageCorrectPath(imgOpp));
				// The other member's avatar and name pass userIdOpp, read at click time.
				ivOpp.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent in = new Intent(SecondOpinionActivity.this, ChatBuzzUserProfileActivity.class);
						in.putExtra("emails",userIdOpp);
						startActivity(in);
					}
				});
				txtOPP.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent in = new Intent(SecondOpinionActivity.this, ChatBuzzUserProfileActivity.class);
						in.putExtra("emails",userIdOpp);
						startActivity(in);
					}
				});
				SharedPreferences pres = getApplicationContext().getSharedPreferences("FBName",0);
				User_Name = pres.getString("name","");
				txtMy.setText(User_Name);

				// Both memory and network caching are turned off, so the other member's picture is
				// fetched fresh on every load.
				Picasso.with(SecondOpinionActivity.this)
						.load(ConstVal.getImageCorrectPath(imgOpp))
						.memoryPolicy(MemoryPolicy.NO_CACHE)
						.networkPolicy(NetworkPolicy.NO_CACHE)
						.into(ivOpp);
				System.out.println("IMAGE OF OTHER PERSON  :"+ConstVal.getImageCorrectPath(imgOpp));
				txtYES.setText(""+VotedYes);
				txtNO.setText(""+VotedNo);
				int yesCOunt = Integer.parseInt(VotedYes);
				int NoCOunt = Integer.parseInt(VotedNo);
				System.out.println("VOTES :"+yesCOunt+"    NOVOTES :"+NoCOunt);
				try {
					// The name is decoded as UTF-8 by CommonUtilities.decode. A failure here is
					// caught locally, leaving the text unset without stopping the heart step.
					txtOPP.setText(CommonUtilities.decode(nameOpp,"UTF-8"));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// Ties hide the heart: 2 yes and 2 no gives GONE.
				if(yesCOunt > NoCOunt){
					btnHeart.setVisibility(View.VISIBLE);
				}else{
					btnHeart.setVisibility(View.GONE);
				}

			}catch (Exception e){
				e.printStackTrace();
			}
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}
	}
    /**
     * Blocking download: it must run off the main thread, since Android rejects network calls
     * there. It returns null on any IOException, or when the bytes cannot be decoded. The stream
     * is closed and the connection disconnected in the finally blocks on every path.
     */
    public static Bitmap getBitmapFromURL(String src) {
	    HttpURLConnection connection = null;
	    try {
	    	URL url = new URL(src);
	        connection = (HttpURLConnection) url.openConnection();
	        connection.setDoInput(true);
	        connection.connect();
	        InputStream input = connection.getInputStream();
	        try {
	            Bitmap myBitmap = BitmapFactory.decodeStream(input);
	            return myBitmap;
	        } finally {
	            input.close();
	        }
	    } catch (IOException e) {
	        return null;
	    } finally {
	        if (connection != null) {
	            connection.disconnect();
	        }
	    }
	}
	/**
	 * Requests a new invite code for the same pair of members. The loader shown in onPreExecute is
	 * hidden in onPostExecute whatever the outcome.
	 */
	private class GetInviteCode extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			ConstVal.DisplayLoader(SecondOpinionActivity.this);
		}
		@Override
		protected String doInBackground(String... strings) {
			String response = null;
			try {
				FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
				// All four values come from GetInviteVOted and the stored name; before that fetch
				// completes they are null.
				mFormEncodingBuilder.put("userid",userIdMe);
				mFormEncodingBuilder.put("opp_mem_userid",userIdOpp);
				mFormEncodingBuilder.put("user_fname", User_Name);
				mFormEncodingBuilder.put("opp_mem_fname",nameOpp);
				mFormEncodingBuilder.put("unix_time",""+System.currentTimeMillis());


				String url = "https://dating-service.example/web-services/invitaion_add.php";
				url = url.replace(" ", "");
				Log.e("url","callijmng "+url);
				CommonClass mCommonClass = new CommonClass();
				response = mCommonClass.PostConnection(url, mFormEncodingBuilder);


			} catch (Exception e) {
				e.printStackTrace();
			}
			// Null when the post throws, which makes onPostExecute skip parsing and show no popup.
			return response;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			ConstVal.HideLoader(SecondOpinionActivity.this);
			if(s != null){
				try{
					// Expects a JSON object with "unique_code"; a missing key or invalid JSON is
					// logged and no popup opens.
					JSONObject mJsonObject = new JSONObject(s);
					System.out.println("UNOQUE CODE :"+mJsonObject.getString("unique_code"));
					OpenSharingPopUp(mJsonObject.getString("unique_code"));
				}catch (JSONException E){
					DebugLog.logE(E);
				}
			}
		}
	}
	/*Code For Sharing Popup */
	public void OpenSharingPopUp(final String UniCode){

		dialog=new Dialog(SecondOpinionActivity.this,R.style.full_screen_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_sharing_invite);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int int_Width = 0;
		int int_Height = 0;
		if (android.os.Build.VERSION.SDK_INT > 8) {
			int_Width = wm.getDefaultDisplay().getWidth();
			int_Height = wm.getDefaultDisplay().getHeight();
		} else {
			Point point = new Point();
			wm.getDefaultDisplay().getSize(point);
			int_Width = point.x;
			int_Height = point.y;
		}
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// Copying the current attributes keeps the dialog's other window settings and overrides
		// only width and height.
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = int_Width;
		lp.height = int_Height;
		dialog.getWindow().setAttributes(lp);
		dialog.setCanceledOnTouchOutside(true);

		dialog.show();
		txtShareWhatsApp = (TextView) dialog.findViewById(R.id.tvWhatsApp);
		txtShareFB = (TextView) dialog.findViewById(R.id.tvFB);
		txtShareTwitter = (TextView) dialog.findViewById(R.id.tvTwitter);
		txtShareEmail = (TextView) dialog.findViewById(R.id.tvEmail);
		txtShareSMS = (TextView) dialog.findViewById(R.id.tvSMS);
		txtShareCancle = (TextView) dialog.findViewById(R.id.tvCancelInvite);


		txtShareWhatsApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent Intent1 = new Intent();
				// The share is pinned to one fixed package. When that package is not installed,
				// startActivity throws ActivityNotFoundException and a toast is shown instead.
				Intent1.setAction(android.content.Intent.ACTION_SEND);
				Intent1.setPackage("com.whatsapp");
				Intent1.putExtra(
						Intent.EXTRA_TEXT,
						"Hi, I found a great date on Xingles app, but really want your opinion : is it a match or not?\n https://dating-service.example/2nd.opinion.php?code="+UniCode);
				Intent1.setType("text/plain");

				ConstVal.HideLoader(SecondOpinionActivity.this);
				try {
					startActivity(Intent1);

				} catch (ActivityNotFoundException ex) {
					Toast.makeText(SecondOpinionActivity.this, "Whatsapp not installed.", Toast.LENGTH_LONG).show();
				}
			}
		});
		/*FB SHARE*/
		txtShareFB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Posts a link share through the ShareDialog created in onCreate; the title and
				// description travel with the link.
				ShareLinkContent linkContent = new ShareLinkContent.Builder()
						.setContentTitle("app.date on Google Play Store")
						.setContentDescription("Hi, I found a great date on app.date app, but really want your opinion : is it a match or not?\"")
				.setContentUrl(Uri.parse("https://dating-service.example/2nd.opinion.php?code="+UniCode))
						.build();

				shareDialog.show(linkContent);
			}
		});
		/*TWITTER SHARE*/

		txtShareTwitter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = "https://twitter.com/intent/tweet?text=%s&url=%s";
				String text = "Hi, I found a great date on app.date app, but really want your opinion : is it a match or not?";
				String url1 = "https://dating-service.example/2nd.opinion.php?code="+UniCode;
				// Text and link are URL-encoded separately before being placed in the tweet intent
				// URL. Example: spaces in the text become "+".
				String tweetUrl = String.format(url, urlEncode(text), urlEncode(url1));
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tweetUrl));

				List<ResolveInfo> matches = getPackageManager().queryIntentActivities(intent, 0);
				// Pins the intent to an installed app whose package starts with "com.twitter", the
				// last such match winning. With no match, any handler of the https URL, such as a
				// browser, opens it.
				for (ResolveInfo info : matches) {
					if (info.activityInfo.packageName.toLowerCase().startsWith("com.twitter")) {
						intent.setPackage(info.activityInfo.packageName);
					}
				}

				startActivity(intent);
			}
		});
		txtShareEmail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A mailto URI with an empty address limits handlers to email apps; the chooser
				// lets the user pick one.
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
						"mailto","", null));
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "app.date");
				emailIntent.putExtra(Intent.EXTRA_TEXT, "Hi, I found a great date on app.date app, but really want your opinion : is it a match or not?\n https://dating-service.example/2nd.opinion.php?code="+UniCode);
				startActivity(Intent.createChooser(emailIntent, "Send Email..."));
			}
		});
		txtShareSMS.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// From API 19 on, the text is sent through the default SMS app when one is set,
				// otherwise through any ACTION_SEND handler. Older versions use the "sms_body"
				// extra with the MMS-SMS type instead.
				if (Build.VERSION.SDK_INT >= 19) {
					String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(SecondOpinionActivity.this);
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.setType("text/plain");
					sendIntent.putExtra(Intent.EXTRA_TEXT,"Hi, I found a great date on app.date app, but really want your opinion : is it a match or not?\n https://dating-service.example/2nd.opinion.php?code="+UniCode);

					if (defaultSmsPackageName != null)
					{
						sendIntent.setPackage(defaultSmsPackageName);
					}
					startActivity(sendIntent);

				}
				else
				{
					Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW);
					String smsBody = "Hi, I found a great date on app.date app, but really want your opinion : is it a match or not?\n https://dating-service.example/2nd.opinion.php?code="+UniCode;
					smsIntent.putExtra("sms_body",smsBody);
					smsIntent.setType("vnd.android-dir/mms-sms");
					startActivity(smsIntent);
				}
			}
		});
		txtShareCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}
	/**
	 * Exact, case-sensitive match against every installed application's package name, scanned
	 * linearly.
	 */
	public boolean isPackageExisted(String targetPackage){
		PackageManager pm=getPackageManager();
		List<ApplicationInfo> packages = pm.getInstalledApplications(0);
		for (ApplicationInfo packageInfo : packages) {
			if(packageInfo.packageName.equals(targetPackage))
				return true;
		}
		return false;
	}
	/**
	 * Applies form encoding, so spaces become "+". UTF-8 is a charset every Java platform must
	 * support, so the catch only wraps the checked exception in an unchecked one.
	 */
	public static String urlEncode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log.wtf("hi hello", "UTF-8 should always be supported", e);
			throw new RuntimeException("URLEncoder.encode() failed for " + s);
		}
	}

	public void shareTutorialonFB(View view,String UniCode) {


	}


	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Tracking is switched off while the screen is paused.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		((appli)getApplication()).deactivateTracking();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// It is re-enabled only once the SDK is initialized; before that, the onInitialized
		// callback set in onCreate turns it on.
		if (FacebookSdk.isInitialized()) {
			((appli)getApplication()).activateTracking();
		}
	}

	/**
	 * Posts the login id to the date count service. It parses "expired" and "live" as integers,
	 * and any parse or network error is only logged.
	 */
	private class InvitationAddAsync extends AsyncTask<String, String, String>{


		@Override
		protected String doInBackground(String... param) {
			String response="";
			CommonClass mCommonClass = new CommonClass();
			FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
			// param[0] is the login id initpage read, which is the empty string when none is
			// stored.
			mFormEncodingBuilder.put("user_id",param[0]);
			response = mCommonClass.PostConnection("https://dating-service.example/web-services/date_count.php", mFormEncodingBuilder);
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONObject mJsonObject = new JSONObject(result);
				String expiresdates = mJsonObject.getString("expired");
				String billieverdates = mJsonObject.getString("live");
				int expirdate = Integer.parseInt(expiresdates);
				int billiedate = Integer.parseInt(billieverdates);
				int totalDate = billiedate + expirdate;

				String TotalMatches = "<font color='#006400'>Live ("+billieverdates+")</font> <font color='red'>Exp ("+expiresdates+")</font";



			} catch (Exception e1) {
				Log.e("error","e1",e1);
				e1.printStackTrace();
			}

		}
	}
}
