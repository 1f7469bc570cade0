package app.date;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import app.CommonClass;
import app.FormEncodingBuilder;
import app.OwnerDataVO;
import app.async.SetLikeAsync;
import app.date.db.DBHandler;
import app.date.services.UploadVideoService;
import app.utils.DateFeedRecyclerVO;
import app.utils.UserDataVo;

import io.paperdb.Paper;
import java.util.Timer;

public class ChatBuzzUserProfileActivity extends BaseActivity implements OnClickListener {
	 private int gifCounter = 0;

	/**
	 * This field is static, so every instance of this screen shares one feed item. It is handed to
	 * SetLikeAsync and written to Paper.
	 */
	public static DateFeedRecyclerVO mDateFeedRecyclerVO = new DateFeedRecyclerVO();

	private DBHandler dbHandler;
	private boolean Temp_data;

	private OwnerDataVO mOwnerDataVO;
	private ImageView imageviewLikeDatefeed;
	private LinearLayout imageviewProfileSuperlike;
	private ImageView mPlayImage;
	private User_LatestAlbumList dateUser;
	private UserDataVo mUserDataVo = new UserDataVo();

	private String userimage_temp = "";
	private String usertemp_age = "";
	private String usertemp_name = "";
	private String usertemp_about_user = "";
	private String usertemp_city = "";

	/**
	 * Coordinates default to "0" rather than an empty string when no location was set.
	 */
	private String usertemp_lat = "0";
	private String usertemp_lon = "0";
	private String usertemp_audio = "";
	private String usertemp_user_id = "";
	private boolean isSlClicked = false;

	private String usertemp_gender = "";

	private Handler mHandler;
	private IntentFilter mIntentFilterSharePopup = new IntentFilter("action_open_share_popup");
	private BroadcastReceiver mBroadcastReceiverSharePopupOpen;
	private AlertDialog alertDialog;

	MediaPlayer mMediaPlayer;
	private Timer mTimer;
	private Handler mHandlerForAudio, handler;

	private boolean isTimerRunning;

	@SuppressLint("NewApi")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel(true) may interrupt the task's worker thread. onPostExecute is then skipped in
		// favour of onCancelled.
		if (myTask != null) {
			Log.e("chatBuszzRes----=--", "ff");
			myTask.cancel(true);
		}

	}

	// Posts the user's app rating to the server
	private class SendRatingAsync extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... param) {
			FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
			mFormEncodingBuilder.put("user_id", param[0]);
			mFormEncodingBuilder.put("rate", param[1]);

			// This call blocks, so it must stay inside doInBackground, off the main thread.
			String mData = new CommonClass().PostConnection("https://service.example/web-services/rate_us.php",
					mFormEncodingBuilder);

			return mData;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			Log.e("Response: ", result);
			// The flag is written once the request finishes, whatever the server answered.
			Paper.book().write("is_dynemic_rate_added_already", true);
		}
	}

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

	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		super.onPause();
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

		boolean isScreenOn = powerManager.isScreenOn();

		// The shared web view is paused only when the screen is off, but onResume resumes it
		// whenever it exists.
		if (!isScreenOn) {
			if (NewOnlineFragmentActivity.viewWeb != null) {
				NewOnlineFragmentActivity.viewWeb.onPause();
			}

			System.out.println("SCREEN TURNED OFF");
		}

		// This must stay paired with the registerReceiver call in onResume. Unregistering a
		// receiver that is not registered throws IllegalArgumentException.
		unregisterReceiver(mBroadcastReceiverSharePopupOpen);

		if (mHandlerForAudio != null) {
			mHandlerForAudio.removeCallbacks(mRunnableForAudio);
		}
		if (mPlayImage != null) {
			mPlayImage.setImageResource(R.drawable.audio_player_play);
			mPlayImage.refreshDrawableState();

		}
		try {
			// The player is only stopped and reset here, not released, so it can be prepared again
			// after the pause.
			if ((mMediaPlayer != null) && (mMediaPlayer.isPlaying())) {
				mMediaPlayer.stop();
				mMediaPlayer.reset();
			}
		} catch (Exception ex) {
			System.out.println(ex);
		}
	}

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

		// Both dialog methods share the alertDialog field. The previous dialog is dismissed before
		// the field is replaced, so only one stays on screen.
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

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.imageviewLikeDatefeed:
			if (usertemp_user_id.equals("")) {
				if (!CommonClass.isOwnerId(usertemp_user_id)) {
					Log.e("onClick: ", "like button click");
					SetLikeAsync mSetLikeAsync = new SetLikeAsync(mDateFeedRecyclerVO, null, getApplicationContext());
					mSetLikeAsync.execute(new String[] { usertemp_user_id, "0", mOwnerDataVO.facebook_id });
					// The button is greyed out and made unclickable after one tap, so the like is
					// sent once per visit to this screen.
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

			// Both counts are stored as strings and parsed here, so a non-numeric value throws
			// NumberFormatException. With neither key stored, 0 >= 0 holds and an unsubscribed
			// user is blocked at once. With count 3 and limit 3, the user is also blocked.
			if (!CommonUtilities.isSubscribed(this)
					&& Integer.parseInt(pref.getString("sl_count", "0")) >= Integer
							.parseInt(pref.getString("sl_restrict_no", "0"))) {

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

				// Every tap posts its own reset. The reset from the first tap clears the flag 2500
				// ms after that tap, even if later taps came in between.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						isSlClicked = false;
					}
				}, 2500);

			}
			break;
		case R.id.iv_share_profile11:
            String message = "I found a match for you. Get on AppDate and let me know what you think :)\nhttp://service.example ";
            CommonUtilities.shareContent(this, message);
            break;

		default:
			break;
		}

	}

	public void onClickOfSuperLike(UserDataVo mUserDataVo) {
		dateUser = getUserLatestAlbumListFromTemp();
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		cd.isConnectingToInternet();

		String mFriendId;
		// The friend id falls back to getID() when getTwo() is null or empty.
		if (dateUser.getTwo() != null && dateUser.getTwo().length() > 0) {
			mFriendId = dateUser.getTwo();
		} else {
			mFriendId = dateUser.getID();
		}
		DBHandler mDBHandler = new DBHandler(this);

		// The like screen opens only when isReceivedMessage is true for this friend id. Otherwise
		// the tap does nothing further.
		if (mDBHandler.isReceivedMessage(this, mFriendId)) {

			// A zero delay still defers the launch until the current click handling has returned
			// on mHandler's thread.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(ChatBuzzUserProfileActivity.this, DateLikeActivity.class);
					// The user goes both in the intent and in Paper under "SL", with the shared
					// feed item under "SL2". All of this is written before the activity starts.
					intent.putExtra("user", dateUser);
					Paper.book().write("SL", dateUser);
					Paper.book().write("SL2", mDateFeedRecyclerVO);
					startActivity(intent);
				}
			}, 0);
		}
	}

	private User_LatestAlbumList getUserLatestAlbumListFromTemp() {

		User_LatestAlbumList user_latestAlbumList = new User_LatestAlbumList(usertemp_user_id, usertemp_user_id, "", "", usertemp_city, "", "", "",
				"", null, "", 0, usertemp_name, usertemp_audio, usertemp_lat,
				usertemp_lon, usertemp_about_user, "",	userimage_temp, "", "", "", "",usertemp_gender,
				usertemp_age, "", "", "", "", "", true, "", usertemp_about_user);
		return user_latestAlbumList;
	}

	private void stopAudio(final ImageView buttonView) {
		// Only this flag is cleared when no audio is active. The rest runs only while Temp_data is
		// set.
		isTimerRunning = false;
		if (Temp_data) {
			gifCounter = 101;
			// A cancelled Timer cannot be scheduled again, and the player is released and nulled,
			// so the next playback must create both anew.
			mTimer.cancel();
			mMediaPlayer.stop();
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;

			Temp_data = false;

			// The play icon is restored 275 ms later on handler, not immediately.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					buttonView.setImageResource(R.drawable.audio_player_play);
					buttonView.refreshDrawableState();

				}
			}, 275);

		}

	}

	private void updateSocialButtonFromTemp() {
		LinearLayout ask_for_match_ll = (LinearLayout) findViewById(R.id.ask_for_match_ll);
		LinearLayout ask_see_fb_ll = (LinearLayout) findViewById(R.id.ask_see_fb_ll);
		LinearLayout ask_send_voice_ll = (LinearLayout) findViewById(R.id.ask_send_voice_ll);

		OnClickListener onClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {

				switch (v.getId()) {
				case R.id.ask_for_match_ll:

					// Each of these actions runs 275 ms after the tap, on handler.
					handler.postDelayed(new Runnable() {
						public void run() {

							// Matching is refused when the shown user id equals the owner's
							// facebook_id.
							if (usertemp_user_id.equals(mOwnerDataVO.facebook_id))
								Toast.makeText(ChatBuzzUserProfileActivity.this, "You can not match your self",
										Toast.LENGTH_SHORT).show();
							else {
								if (dbHandler.isReceivedMessage(ChatBuzzUserProfileActivity.this, usertemp_user_id)) {

									// The profile is saved to "CurrentProf" before
									// GiveOpinionActivity starts. apply() updates the in-memory
									// values at once, so readers in the same process see them,
									// while the disk write finishes later.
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
							ShareFBAsync mShareFBAsync = new ShareFBAsync();
							// The request task always runs, but the confirmation toast appears
							// only when isReceivedMessage is true.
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

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(mBroadcastReceiverSharePopupOpen, mIntentFilterSharePopup);

		if (NewOnlineFragmentActivity.viewWeb != null) {
			NewOnlineFragmentActivity.viewWeb.onResume();
			System.out.println("SCREEN TURNED OFF");
		}

	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null intent or null data URI throws inside the try and is only logged, so no upload
		// starts.
		if (requestCode == 5405) {
			if (resultCode == RESULT_OK) {
				try {
					Intent mIntent = new Intent(ChatBuzzUserProfileActivity.this, UploadVideoService.class);
					// The file path is kept both in Paper and in the service intent extras,
					// alongside the owner id.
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

	public void showPopUsagePopUp() {
		// The dialog appears only when "Rate_app" already holds a value. Writing "true" after
		// showing keeps that key set.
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
						if (CommonUtilities.isNetworkConnected(getApplicationContext())) {
							new SendRatingAsync().execute(
									new String[] { mOwnerDataVO.facebook_id, "" + ratingBar.getProgress() / 2 });
							Toast.makeText(getApplicationContext(),
									getResources().getString(R.string.thank_you_we_love), Toast.LENGTH_SHORT).show();
						}
						// The five-star popup is shown even when there is no network and nothing
						// was sent.
						fiveStarPopup();
					} else {
						if (CommonUtilities.isNetworkConnected(getApplicationContext())) {
							// Progress is halved with integer division, so 7 becomes 3 and 1
							// becomes 0. A zero is raised to 1 below, which keeps the sent rate
							// between 1 and 5.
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

	GetUserInfoAsync myTask = null;

}
