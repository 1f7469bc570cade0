package app.date;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.CommonClass;
import app.FormEncodingBuilder;
import app.OwnerDataVO;
import app.utils.DateFeedRecyclerVO;
import app.utils.RandVideoVO;
import com.facebook.drawee.view.SimpleDraweeView;

import io.paperdb.Paper;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatBuzzUserProfileActivity extends BaseActivity implements
        View.OnClickListener {
	private LinearLayout linearAudioPart;
	private TextView iamValue, about_me_tv_detail, my_video_thumb;
	private TextView tvDistance,no_tvplay_seconds;
	private ImageView iv_share_profile;
		private TextView tvCity;
	private SeekBar seekbarAudioProgress;
	private ImageView imageviewPlayButton;
	private ImageView imageviewQuestion;
	private ImageView ivPlayIconVideo;
	private LinearLayout llNoVideoBlack;
	private LinearLayout list_report;
	private boolean Temp_data;
	android.support.v7.app.AlertDialog reportAlertDialog = null;
	private SimpleDraweeView ivVideoThumbExists;
	/**
	 * This field is static, so it is shared by every instance of this screen and outlives it. It
	 * must be filled before fillDataInView reads its audio and random videos.
	 */
	public static DateFeedRecyclerVO mDateFeedRecyclerVO = new DateFeedRecyclerVO();
	private LinearLayout linearVideoGames;
	private RelativeLayout rl_new_video_lay_main;
	private TextView tv_thumbCount;
	private Button buttonWantToSeeVideo;
	private Button buttonRandomVideo;
	private Timer mTimer;
	private boolean isTimerRunning;
	private int gifCounter = 0;
	private OwnerDataVO mOwnerDataVO;
	private Handler mHandlerForAudio;
	MediaPlayer mMediaPlayer;
	private ImageView mPlayImage;
	private SeekBar mSeekbar;
	String temp = "";

	private String userimage_temp = "";
	private String usertemp_name = "";
	private String usertemp_about_user = "";
	private String usertemp_city = "";
	/**
	 * Kept as "0" so the distance check in fillDataInView skips the calculation until real
	 * coordinates are stored.
	 */
	private String usertemp_lat = "0";
	private String usertemp_lon = "0";
	private String usertemp_video_thumb = "";
	private String usertemp_audio = "";
	private String usertemp_share = "";
	private String usertemp_profile_video = "";
	private String usertemp_Kids = "";
	private String usertemp_status = "";
	private String usertemp_sex_orientation = "";
	private String usertemp_gender = "";

	public void fiveStarPopup() {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The dialog cannot be cancelled, so only the two text buttons close it.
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
				// Opens the store as a separate document that is kept out of history, so returning
				// does not land back in the store.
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

	private void fillDataInView() {

		double miles=0.0;
		// The "0" defaults are one character long and fail this test, so a profile without
		// coordinates shows 0 miles. A value such as "32.08" passes and is parsed. The viewer's
		// own position comes from the Paper keys LAT and LONG, which default to 0.0.
		if (usertemp_lat.length()>2&&usertemp_lon.length()>2){
			double distance = calculateDistance(Paper.book().read("LAT", 0.0), Paper.book().read("LONG", 0.0), Double.parseDouble(usertemp_lat), Double.parseDouble(usertemp_lon));
			 miles = (distance  );

			Log.e("mile",""+miles);
			System.out.println("DISTANCE CALCULATED :"+distance);

		}


		try {
			// The int cast truncates toward zero, so 12.9 miles displays as "12" followed by the
			// miles label.
			tvDistance.setText((int)miles+" "
					+ getResources().getString(R.string.miles_m));
		} catch (Exception e1) {
			tvDistance.setText((int)miles+" "
					+ getResources().getString(R.string.miles_m));

		}



		// Joins gender, orientation, status and kids with ", ", skipping empty values. If all four
		// are empty, the label is set to an empty string.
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

		// Trimming leaves the trailing comma as the last character. For example, gender "male"
		// with only status "single" gives "male, single, ", which becomes "male, single," and then
		// "male, single".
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

		// Visibility of the audio section follows the shared VO's audio name, while the play
		// button below follows usertemp_audio.
		if (mDateFeedRecyclerVO.getAudio().trim()
				.equalsIgnoreCase("")) {
			linearAudioPart.setVisibility(View.GONE);
		} else {
			linearAudioPart.setVisibility(View.VISIBLE);
		}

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
								// The loader appears before the network check, so the else branch
								// must hide it again.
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
											// useraid is the profile being viewed. userbid is the
											// viewer's id from NextScreenDetails and is null if it
											// was never stored.
											mFormEncodingBuilder.put("useraid",
													mDateFeedRecyclerVO
															.getUser_id());
											mFormEncodingBuilder.put("userbid",
													pres.getString("fbid", null));
											// The reason is sent already percent-encoded.
											mFormEncodingBuilder.put("reason",
													"User%20profile%20violation");

											String result = mCommonClass
													.PostConnection(url,
															mFormEncodingBuilder);
											try {
												jo = new JSONObject(result);
												res1 = jo.getString("result");
												Log.e("1", jo.toString());
												switch (res1) {
												case "1":

												default:
													break;
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
											return null;
										}

										// Call after completion of background
										// task
										// It can access UI thread.
										@Override
										protected void onPostExecute(String url) {

											// This toast is shown whatever the server returned,
											// including when parsing failed.
											Toast.makeText(
													getApplicationContext(),
													"Date Reported SuccessFully",
													Toast.LENGTH_LONG).show();
											try {
												ConstVal.HideLoader(ChatBuzzUserProfileActivity.this);
											} catch (Exception e) {
											}

										}
									}.execute();
								} else {
									ConstVal.HideLoader(ChatBuzzUserProfileActivity.this);

								}
								// The dialog closes at once while the request continues in the
								// background behind the loader.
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
		iv_share_profile.setVisibility(View.GONE);
		iv_share_profile.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String strDescriptionFacebook = "I found a match for you. Get on Matchly and let me know what you think :)\n" + "http://profiles.example ";

				CommonUtilities.shareContent(ChatBuzzUserProfileActivity.this,strDescriptionFacebook);

			}
		});



		// A literal "null" string counts as no share value, the same as an empty one.
		if (usertemp_share.equalsIgnoreCase("")
                ||usertemp_share.equalsIgnoreCase("null")) {
			iv_share_profile.setVisibility(View.GONE);

		} else {
			iv_share_profile.setVisibility(View.VISIBLE);
		}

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

		// This second check also disables the button for whitespace-only audio, which the
		// equals("") test above lets through.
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

		// The click handler is attached only if the button is still enabled after both audio
		// checks. With no audio, the button never gets a listener.
		if (imageviewPlayButton.isEnabled()) {

			imageviewPlayButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// These are kept in fields so that playsound's prepared and completion
					// callbacks can size and reset this seek bar.
					mPlayImage = imageviewPlayButton;
					mSeekbar = seekbarAudioProgress;
					if (usertemp_audio.equals("")) {
						Toast.makeText(getApplicationContext(),
								"There is no audio added by " + usertemp_name,
								Toast.LENGTH_LONG).show();

					} else {
						// Temp_data becomes true only after playaudio's request finishes, so a tap
						// before that starts another load instead of stopping.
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

		// The video teaser stays hidden when the profile has a thumbnail and is flagged "yes".
		// Otherwise, any random video flagged "yes" also hides it.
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

				// Either literal selects the male wording. Any other value, including an empty
				// one, gets the female wording.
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


		// This runs after the branch above and overrides it. Any random video at all hides the
		// video block, even where the else branch just made it visible, so keep it last.
		if (mDateFeedRecyclerVO.getmArrayRandomVideo().size()>0) {
			rl_new_video_lay_main.setVisibility(View.GONE);
			buttonWantToSeeVideo.setVisibility(View.GONE);

		}

		// Both the thumbnail and the button open the same drawer. They read
		// mOwnerDataVO.facebook_id at click time, so it must be set by then.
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
		// Each call creates a new MediaPlayer and overwrites mMediaPlayer.
		deleteCache(ChatBuzzUserProfileActivity.this);
		temp = "true";
		mMediaPlayer = new MediaPlayer();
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

			mMediaPlayer
					.setDataSource("https://profiles.example/web-services/useraudio/"
							+ mDateFeedRecyclerVO.getAudio());

			// prepareAsync returns immediately. Playback and the seek bar setup happen in
			// onPrepared.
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
							// The first progress update runs one second after playback starts.
							mHandlerForAudio.postDelayed(mRunnableForAudio,
									1000);

						}
					});

		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The completion and error listeners are attached after the try, so they are in place even
		// when setDataSource or prepareAsync threw.
		mMediaPlayer
				.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer arg0) {
						stopAudio(buttonView);
						if (mSeekbar != null) {
							mSeekbar.setProgress(0);
						}
						deleteCache(ChatBuzzUserProfileActivity.this);
						// Stops the periodic progress updates once playback ends.
						mHandlerForAudio.removeCallbacks(mRunnableForAudio);

					}
				});
		// This replaces the error listener set at creation. Returning false makes MediaPlayer also
		// call the completion listener, so on an error stopAudio runs twice and the progress
		// callbacks are removed.
		mMediaPlayer
				.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {

					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						stopAudio(buttonView);
						deleteCache(ChatBuzzUserProfileActivity.this);
						return false;
					}
				});
	}

	// Audio Plays from server start for loading and then it will play
	private void playaudio(final View v, final ImageView buttonView) {
		deleteCache(getApplicationContext());
		ConstVal.DisplayLoader_Audio(ChatBuzzUserProfileActivity.this);



		// The timer fires every 100 ms after a 100 ms delay on a background thread, so image
		// changes are posted to the UI thread.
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

				// gifCounter cycles through 0 to 5 and wraps to 0 on reaching 6.
				gifCounter++;
				if (gifCounter >= 6) {
					gifCounter = 0;
				}

			}
		}, 100, 100);



		// The audio URL is requested first and its response is only logged. Playback starts in
		// onPostExecute after the loader is hidden.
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
				ConstVal.HideLoader_audio(ChatBuzzUserProfileActivity.this);
				// This marks audio as playing, so the next tap on the play button stops it instead
				// of loading again.
				Temp_data = true;
				playsound(v, buttonView);

			}
		}.execute();

	}
}
