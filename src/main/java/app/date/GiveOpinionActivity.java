/*
 * Shows the current user's picture and name beside another member's, and lets the user ask friends
 * for an opinion on that match through a link carrying an invitation code. LoadIMages fills the
 * two profile views and stores both members' ids and names in fields. GetInviteCode posts those
 * fields to a web service. When the reply holds a non-empty code, OpenSharingPopUp offers several
 * apps to share the link through. That popup also keeps the code in uniCode, and AddInvitation
 * posts it once and clears it on the next onResume or onActivityResult, so coming back from a
 * sharing app reports the invitation.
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
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.CommonClass;
import app.FormEncodingBuilder;
import app.date.adaptor.PlaceAdapter;
import app.date.adaptor.plans;
import app.utils.DebugLog;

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

public class GiveOpinionActivity extends BaseActivity {

	protected ArrayList<plans> arr;
	protected ListView list;

	private Calendar calendar;
	private int year;
	private int month;
	private int day;
	static final int CUSTOM_DIALOG_ID = 0, CUSTOM_DIALOG_TIME = 1;
	PlaceAdapter placeAdapter;
	JSONArray jars;
	JSONArray jaruser;

	ProgressDialog refreshprogress;
	String res_res;

	List<String> activityList;

	String dat;
	String KEY_TEXTPSS = "TEXTPSS";
	/**
	 * Holds the current sharing popup so every share handler can dismiss it before launching
	 * another app; each OpenSharingPopUp call replaces it.
	 */
	Dialog dialog = null;
	private boolean isHideTitle;
	/**
	 * Set in onCreate only when the SDK is already initialized; otherwise the share handler
	 * creates it on the first tap.
	 */
	private ShareDialog shareDialog;
	private CircularImageView imgUser, imgOther;
	private TextView txtUser, txtOther, txtAskFriend;
	private String UserIdOrEmail;
	private TextView txtCLoseInvite;
	private TextView tax;

	/**
	 * Convert URL to bitmap in android
	 */
	public static Bitmap getBitmapFromURL(
			String src) {
		// Decodes the response body of src as a bitmap, closing the stream and the connection in
		// finally blocks even after the return. Any IOException, including a malformed URL, yields
		// null, and decodeStream also returns null when the body is not an image. It does network
		// I/O, so it is called from a background task.
		try {
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			try {
				connection.setDoInput(true);
				connection.connect();
				InputStream input = connection.getInputStream();
				try {
					Bitmap myBitmap = BitmapFactory.decodeStream(input);
					return myBitmap;
				} finally {
					try {
						input.close();
					} catch (IOException ignored) {
					}
				}
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
	}

	private Toolbar mToolbar;

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_invite);
		// Empties the app's cache directory each time the activity is created; deleteCache
		// swallows any failure.
		deleteCache(GiveOpinionActivity.this);

		// The flag is read only when the extra is present, and otherwise stays false.
		if (getIntent().hasExtra("hide_title")) {
			isHideTitle = getIntent().getBooleanExtra("hide_title", false);

		}

		// When the SDK is not ready yet, initialization starts here and tracking is switched on in
		// its callback, leaving shareDialog null until a share tap needs it.
		if (FacebookSdk.isInitialized()) {
			shareDialog = new ShareDialog(this);
		} else {
			FacebookSdk.sdkInitialize(this,
					new FacebookSdk.InitializeCallback() {
						@Override
						public void onInitialized() {
							((appli) getApplication())
									.activateTracking();
						}
					});
		}
		mToolbar = (Toolbar) findViewById(R.id.toolbar_date_slection_activity);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		final Drawable upArrow = getResources().getDrawable(R.drawable.back);
		// SRC_ATOP keeps the arrow's shape and replaces its color with lightorange.
		upArrow.setColorFilter(getResources()
				.getColor(R.color.lightorange), PorterDuff.Mode.SRC_ATOP);
		getSupportActionBar().setHomeAsUpIndicator(upArrow);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.pull_in_left,
						R.anim.pull_in_right);
			}
		});

		activityList = new ArrayList<String>();

		UserIdOrEmail = getIntent().getStringExtra("emails");
		imgUser = (CircularImageView) findViewById(R.id.ImgUser);
		imgOther = (CircularImageView) findViewById(R.id.ImgOther);
		txtUser = (TextView) findViewById(R.id.txtUser);
		txtOther = (TextView) findViewById(R.id.txtOther);
		txtAskFriend = (TextView) findViewById(R.id.txtAskFriend);
		txtCLoseInvite = (TextView) findViewById(R.id.txtCloseInvite);
		// Starts as soon as the views are bound; it shows the loader and later fills the ids and
		// names that GetInviteCode sends.
		new LoadIMages().execute();

		txtAskFriend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap starts a new request, and a reply with a non-empty code opens the
				// sharing popup.
				new GetInviteCode().execute();
			}
		});

		txtCLoseInvite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.pull_in_left,
						R.anim.pull_in_right);
			}
		});

	}

	public static void deleteCache(Context context) {
		try {
			File dir = context.getCacheDir();
			deleteDir(dir);
		} catch (Exception e) {
		}
	}

	/**
	 * Deletes depth first, because File.delete fails on a non-empty directory: for cache/a/b.txt
	 * it removes b.txt, then a, then cache. It stops at the first child that can't be deleted and
	 * returns false, leaving the rest. It also returns false for null or for a path that is
	 * neither a file nor a directory.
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

	public void OpenSharingPopUp(final String UniCode) {
		// Keeps the code pending so AddInvitation can report it when the user comes back from the
		// chosen app.
		uniCode = UniCode;

		dialog = new Dialog(this, R.style.full_screen_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_sharing_invite);

		int mDeviceWidth = 0;
		int mDeviceHeight = 0;

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		// Both branches read the default display's size, and the dialog window is then stretched
		// to that full width and height.
		if (Build.VERSION.SDK_INT > 8) {
			mDeviceWidth = wm.getDefaultDisplay().getWidth();
			mDeviceHeight = wm.getDefaultDisplay().getHeight();
		} else {
			Point point = new Point();
			wm.getDefaultDisplay().getSize(point);
			mDeviceWidth = point.x;
			mDeviceHeight = point.y;
		}

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

		// Copies the dialog's current window attributes first so only the width and height change.
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = mDeviceWidth;
		lp.height = mDeviceHeight;

		dialog.getWindow().setAttributes(lp);
		dialog.setCanceledOnTouchOutside(true);

		if (!dialog.isShowing())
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
				// The intent is pinned to one package. If that app is missing, startActivity
				// throws ActivityNotFoundException and a toast reports it. The popup is dismissed
				// before the attempt, so it closes either way.
				Intent Intent1 = new Intent();
				Intent1.setAction(Intent.ACTION_SEND);
				Intent1.setPackage("com.whatsapp");
				Intent1.putExtra(
						Intent.EXTRA_TEXT,
						"Hi, I found a great date on App.date app, but really want your opinion : is it a match or not?"
								+ "\n "
								+ "https://dating.example/2nd.opinion.php?code="
								+ UniCode);
				Intent1.setType("text/plain");
				Intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				try {
					dialog.dismiss();
					startActivity(Intent1);
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(GiveOpinionActivity.this,
							"Whatsapp not installed.", Toast.LENGTH_LONG)
							.show();
				}

			}

		});

		txtShareFB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds a link share pointing at the opinion page for this code. Nothing happens
				// until the SDK has finished initializing, and any exception from showing the
				// dialog is only printed.
				ShareLinkContent content = new ShareLinkContent.Builder()
						.setContentTitle("app.date on Google Play Store")
						.setContentDescription(
								"Hi, I found a great date on AppDate app, but really want your opinion : is it a match or not?\"")
						.setContentUrl(
								Uri.parse("https://dating.example/2nd.opinion.php?code="
										+ UniCode)).build();

				if (FacebookSdk.isInitialized()) {

					try {
						if (shareDialog == null) {
							shareDialog = new ShareDialog(
									GiveOpinionActivity.this);
							shareDialog.show(content);
						} else {
							shareDialog.show(content);

						}

					} catch (Exception e) {
						System.out.println(e);
					}
				}

			}

		});

		txtShareTwitter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both the text and the link are URL-encoded so they survive as query values; for
				// example, the link's ?code= becomes %3Fcode%3D.
				String tweetUrl = String
						.format("https://twitter.com/intent/tweet?text=%s&url=%s",
								urlEncode("Hi, I found a great date on AppDate app, but really want your opinion : is it a match or not?"),
								urlEncode("https://dating.example/2nd.opinion.php?code="
										+ UniCode));

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(tweetUrl));

				// Narrow down to official Twitter app, if available:
				List<ResolveInfo> matches = getPackageManager()
						.queryIntentActivities(intent, 0);
				// Among several matching handlers, the last one whose lowercased package name has
				// the prefix wins. With no match, the intent stays open to any handler of the web
				// URL.
				for (ResolveInfo info : matches) {
					if (info.activityInfo.packageName.toLowerCase().startsWith(
							"com.twitter")) {
						intent.setPackage(info.activityInfo.packageName);
					}
				}
				dialog.dismiss();
				startActivity(intent);

			}
		});

		txtShareEmail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The mailto URI has an empty address, so the user fills in the recipient; the
				// chooser lets them pick a mail app.
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
						Uri.fromParts("mailto", "", null));
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "App.Date");
				emailIntent
						.putExtra(
								Intent.EXTRA_TEXT,
								"Hi, I found a great date on AppDate app, but really want your opinion : is it a match or not?"
										+ "\n "
										+ "https://dating.example/2nd.opinion.php?code="
										+ UniCode);
				dialog.dismiss();
				startActivity(Intent.createChooser(emailIntent, "Send Email..."));

			}
		});

		txtShareSMS.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				if (Build.VERSION.SDK_INT >= 19) {
					// At least KitKat
					String defaultSmsPackageName = Telephony.Sms
							.getDefaultSmsPackage(GiveOpinionActivity.this); // Needs API 19

					// A plain-text ACTION_SEND, pinned to the default SMS app only when the system
					// reports one.
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent
							.setType("text/plain");
					sendIntent
							.putExtra(
									Intent.EXTRA_TEXT,
									"Hi, I found a great date on AppDate app, but really want your opinion : is it a match or not?"
											+ "\n "
											+ "https://dating.example/2nd.opinion.php?code="
											+ UniCode);

					if (defaultSmsPackageName != null)// Can be null in case
														// that there is no
														// default, then the user
														// would be able to
														// choose
					// any app that support this intent.
					{
						sendIntent.setPackage(defaultSmsPackageName);
					}
					dialog.dismiss();
					startActivity(sendIntent);

				} else // For early versions, use the MMS/SMS view intent.
				{
					String smsBody = "Hi, I found a great date on Xingles app, but really want your opinion : is it a match or not?"
							+ "\n "
							+ "https://dating.example/2nd.opinion.php?code="
							+ UniCode;
					// The older branch puts the message in the sms_body extra of a view intent
					// typed for the messaging app.
					Intent sendIntent = new Intent(Intent.ACTION_VIEW);
					sendIntent.putExtra("sms_body", smsBody);
					sendIntent
							.setType("vnd.android-dir/mms-sms");
					startActivity(sendIntent);
				}

			}
		});

		txtShareCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing without sharing leaves uniCode set, so the next onResume still posts it
				// through AddInvitation.
				dialog.dismiss();

			}
		});

	}

	private TextView txtShareWhatsApp, txtShareFB, txtShareTwitter, txtShareEmail,
			txtShareSMS, txtShareCancle;

	/**
	 * Scans every installed application for an exact package-name match, and returns false when
	 * none matches.
	 */
	public boolean isPackageExisted(String targetPackage) {
		PackageManager pm = getPackageManager();
		List<ApplicationInfo> packages = pm.getInstalledApplications(0);
		for (ApplicationInfo packageInfo : packages) {
			if (packageInfo.packageName.equals(targetPackage))
				return true;
		}
		return false;
	}

	/**
	 * Encodes in form style, where a space becomes + and reserved characters become %XX, so "a b?"
	 * gives "a+b%3F". UTF-8 is a required charset, so the checked exception is turned into an
	 * unchecked one.
	 */
	public static String urlEncode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log.wtf("hi hello", "UTF-8 should always be supported", e);
			throw new RuntimeException("URLEncoder.encode() failed for " + s);
		}
	}

	public void shareTutorialonFB(View v, String uniCode) {

	}

	@Override
	protected void onResume() {

		super.onResume();
		// Tracking is switched on only once the SDK is ready. AddInvitation then runs on every
		// resume, but it posts only when a code is pending.
		if (FacebookSdk.isInitialized()) {
			((appli) getApplication()).activateTracking();
		}
		new AddInvitation().execute();
	}

	@Override
	protected void onPause() {
		super.onPause();
		((appli) getApplication()).deactivateTracking();
	}

	/**
	 * Pending invitation code: OpenSharingPopUp sets it and AddInvitation posts it and resets it;
	 * an empty value means nothing to report.
	 */
	private String uniCode = "";

	private class AddInvitation extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			// Trimming makes a whitespace-only code count as empty. The reset after posting keeps
			// a later resume from sending the same code again.
			if (uniCode.trim().length() != 0) {
				CommonClass mCommonClass = new CommonClass();

				String url = "https://dating.example/web-services/invitation_add_push.php";
				FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
				mFormEncodingBuilder
						.put("code", uniCode);
				mFormEncodingBuilder.put("unix_time",
						"" + System.currentTimeMillis());
				// The reply is not read, and uniCode is cleared once PostConnection returns.
				mCommonClass.PostConnection(url, mFormEncodingBuilder);

				uniCode = "";
			}
			return null;

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Also runs when a launched activity returns a result, so the pending code is reported on
		// that path too.
		new AddInvitation().execute();

	}

	/**
	 * Shows the loader, then decodes both pictures and reads names and ids off the main thread. It
	 * binds images, texts and click listeners on the main thread and hides the loader at the end.
	 */
	private class LoadIMages extends AsyncTask<Void, Void, Void> {

		private String imagePath = "";
		private Bitmap bmp, bmp1;

		@Override
		protected void onPreExecute() {
			ConstVal.DisplayLoader(GiveOpinionActivity.this);
			SharedPreferences pre = getApplicationContext()
					.getSharedPreferences("CurrentProf", Context.MODE_PRIVATE);
			imagePath = pre.getString("imageprof", "");

			// A stored value that already contains http: or https: is kept as it is, while a
			// relative path or an empty string goes through ConstVal.getImageCorrectPath.
			if (imagePath == null
					|| ((!imagePath.contains("http:"))
					&& (!imagePath.contains("https:"))))
				imagePath = ConstVal.getImageCorrectPath(imagePath);
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			try {
				// The user's own picture comes from a local file and the other member's from the
				// network. An exception here stops the remaining reads and leaves those fields as
				// they were.
				bmp = BitmapFactory.decodeFile(ConstVal
						.getProfilePicture(getApplicationContext()).toString());
				SharedPreferences pre = getApplicationContext()
						.getSharedPreferences("CurrentProf",
								Context.MODE_PRIVATE);
				Other_Name = pre.getString("namess", "");
				Other_ID = pre.getString("namessid", "");
				System.out.println("IMAGE OF OTHER PERSON  :" + imagePath);
				bmp1 = getBitmapFromURL(imagePath);
			} catch (Exception ex) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			SharedPreferences pre1 = getApplicationContext()
					.getSharedPreferences("FBLogID", Context.MODE_PRIVATE);
			// The click listeners below read User_ID and Other_ID when tapped. The user's picture
			// or name opens the user's profile, and the other member's picture or name opens
			// theirs.
			User_ID = pre1.getString("id", "");

			imgUser.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent in = new Intent(GiveOpinionActivity.this,
							ChatBuzzUserProfileActivity.class);
					in.putExtra("emails", User_ID);
					startActivity(in);

				}
			});

			txtUser.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent in = new Intent(GiveOpinionActivity.this,
							ChatBuzzUserProfileActivity.class);
					in.putExtra("emails", User_ID);
					startActivity(in);

				}
			});

			imgOther.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent in = new Intent(GiveOpinionActivity.this,
							ChatBuzzUserProfileActivity.class);
					in.putExtra("emails", Other_ID);
					startActivity(in);

				}
			});

			txtOther.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent in = new Intent(GiveOpinionActivity.this,
							ChatBuzzUserProfileActivity.class);
					in.putExtra("emails", Other_ID);
					startActivity(in);

				}
			});

			// Everything below shares one try block, so any exception skips the remaining steps,
			// HideLoader among them.
			try {
				BitmapDrawable mOtherDraw = new BitmapDrawable(getResources(),
						bmp);
				Functions fun = new Functions();
				SharedPreferences preID = getApplicationContext()
						.getSharedPreferences("FBLogID", Context.MODE_PRIVATE);
				String idss = preID.getString("id", "");
				// Loads the user's picture from its URL while bypassing Picasso's memory and
				// network caches, so a changed photo is fetched again.
				Picasso.with(GiveOpinionActivity.this)
						.load(CommonUtilities
								.getUserProfilePictureUrl(getApplicationContext()))
						.memoryPolicy(MemoryPolicy.NO_CACHE)
						.networkPolicy(NetworkPolicy.NO_CACHE).into(imgUser);
				// USER

				SharedPreferences pres = getSharedPreferences(
						"NextScreenDetails", Context.MODE_PRIVATE);
				User_Name = pres.getString("fbname", "");
				txtUser.setText(User_Name);
				Drawable d1 = new BitmapDrawable(getResources(), bmp1);
				Functions fun1 = new Functions();
				// The downloaded bitmap is wrapped and passed through Functions.getMenuImage, and
				// its result is what is shown.
				imgOther.setImageDrawable(fun1.getMenuImage(d1));

				try {
					// The name is decoded with CommonUtilities.decode only for display;
					// GetInviteCode sends the raw stored value.
					txtOther.setText(CommonUtilities.decode(Other_Name, "UTF-8"));

				} catch (Exception ex) {
					ex.printStackTrace();
				}

				ConstVal.HideLoader(GiveOpinionActivity.this);
			} catch (Exception ex) {
			}
		}
	}

	private String User_ID, Other_ID;
	private String User_Name, Other_Name;
	private String unique_code = "";

	/**
	 * Posts both members' ids and names with a millisecond timestamp and reads unique_code from
	 * the JSON reply. Because unique_code is a field, a failed request keeps any earlier code, and
	 * onPostExecute would reopen the popup with it.
	 */
	private class GetInviteCode extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {

			ConstVal.DisplayLoader(GiveOpinionActivity.this);

		}

		@Override
		protected String doInBackground(String... args) {

			try {
				FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
				mFormEncodingBuilder.put("userid", User_ID);
				mFormEncodingBuilder.put("opp_mem_userid", Other_ID);
				mFormEncodingBuilder.put("user_fname", User_Name);
				mFormEncodingBuilder.put("opp_mem_fname", Other_Name);
				mFormEncodingBuilder.put("unix_time",
						"" + System.currentTimeMillis());
				String url = "https://dating.example/web-services/invitaion_add.php";
				System.out.println(url);

				System.out.println("Request User_ID" + User_ID);
				System.out.println("Request Other_ID" + Other_ID);
				System.out.println("Request User_Name" + User_Name);
				System.out.println("Request Other_Name" + Other_Name);

				CommonClass mCommonClass = new CommonClass();
				String result = mCommonClass.PostConnection(url,
						mFormEncodingBuilder);

				// A reply that is not JSON throws to the outer catch. A reply without unique_code
				// is caught inside, and the field keeps its value.
				JSONObject response = new JSONObject(result);
				try {
					unique_code = response.getString("unique_code");
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} catch (Exception ex) {
				DebugLog.logE(ex);
			}
			return unique_code;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {
				// Wrapped so that a loader failure can't stop the popup from opening.
				ConstVal.HideLoader(GiveOpinionActivity.this);
			} catch (Exception ex) {
				System.out.println("Error in Loader" + ex);
			}

			// Reads the field rather than result, though both hold the same value here; an empty
			// or blank code opens no popup.
			if (!unique_code.trim().equalsIgnoreCase("")) {
				OpenSharingPopUp(unique_code);
			}

		}
	}

}
