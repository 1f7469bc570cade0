package app.date;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.CommonClass;
import app.FormEncodingBuilder;
import app.Fragment_AppDateVip;
import app.OnTimeOut;
import app.OwnerDataVO;
import app.async.TryMembershipAsync;
import app.date.transformations.CircleTransform;
import app.utils.DateFeedRecyclerVO;
import app.utils.DebugLog;
import app.utils.RandVideoVO;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import io.paperdb.Paper;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatBuzzUserProfileActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout superLike_popup;
	private ImageView iv_closepopup;
	private ImageView user_image_friend;
	private TextView tv_send_her;
	private TextView tv_x_attention;
	private TextView tv_get_vip;
	GetUserInfoAsync myTask = null;

	public static DateFeedRecyclerVO mDateFeedRecyclerVO = new DateFeedRecyclerVO();

	private OwnerDataVO mOwnerDataVO;

	ImageView imageviewHeart;

	Animation anim;

	private View animView;

	private TextView names;

	private TextView age;

	private ImageView user_image;

	private String userimage_temp = "";

	private String usertemp_age = "";

	private String usertemp_name = "";

	private String usertemp_city = "";

	private String usertemp_video = "";

	private String usertemp_user_id = "";

	private TextView textViewTryItFree;

	private void hideSuperLikePopup() {
		if (superLike_popup != null) {
			if (superLike_popup.getVisibility() != View.GONE)
				superLike_popup.setVisibility(View.GONE);
		}
	}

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
							TryMembershipAsync mTryMembershipAsync = new TryMembershipAsync(ChatBuzzUserProfileActivity.this);
							mTryMembershipAsync.execute(mOwnerDataVO.facebook_id);
							Paper.book().write("PAYMENT_PAID", "paid");
							onSlButtonClick();
							hideSuperLikePopup();
						}

					}
				});

				Boolean paperVal = (Boolean) Paper.book().read("show_vip_trial_button", false);

				if (paperVal) {
					textViewTryItFree.setVisibility(View.VISIBLE);
				} else {
					textViewTryItFree.setVisibility(View.GONE);
				}

			}
		}
	}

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

	public void playLikeGIF() {
		makeAnimate(imageviewHeart);

	}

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

			mFormEncodingBuilder.put("user1_id", mOwnerDataVO.facebook_id);
			mFormEncodingBuilder.put("unix_time", Long.toString(System.currentTimeMillis()));
			mFormEncodingBuilder.put("user_id", usertemp_user_id);

			if (CommonUtilities.isHebrew()) {
				mFormEncodingBuilder.put("language", "hebrew");
			} else {
				mFormEncodingBuilder.put("language", "en");
			}

			CommonClass mCommonClass = new CommonClass();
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

	}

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

			if (result == null) {
				Toast.makeText(ChatBuzzUserProfileActivity.this.getApplicationContext(), "Response Error", Toast.LENGTH_SHORT).show();

			} else if (result != null) {

				Log.e("responc", "" + result);

			} else {
				showErrorDialog();
			}

		}
	}

	private class SendRatingAsync extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			String server_url = "https://service.example/web-services/rate_us.php";
			FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
			mFormEncodingBuilder.put("user_id", params[0]);
			mFormEncodingBuilder.put("rate", params[1]);

			String responseString = new CommonClass().PostConnection(server_url, mFormEncodingBuilder);

			return responseString;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			Log.e("Response: ", result);

			Paper.book().write("is_dynemic_rate_added_already", true);

		}
	}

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

				if (mRandVideoVO.questions_video_public_private.trim().equalsIgnoreCase("0")) {

					// Private video: show a blurred thumbnail
					ImageRequest request = ImageRequestBuilder.newBuilderWithSource(mUriImage).setPostprocessor(new IterativeBoxBlurPostProcessor(20)).build();

					DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(mVideoViewHolder.imageRowVideoThumb.getController()).build();
					mVideoViewHolder.imageRowVideoThumb.setController(controller);

					mVideoViewHolder.textViewVideoPrivacy.setText(getResources().getString(R.string.private_video_text));
					mVideoViewHolder.imageRowPlay.setImageResource(R.drawable.ic_lock_new);
					mVideoViewHolder.imageRowPlay.refreshDrawableState();
					mVideoViewHolder.imageRowPlay.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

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

}
