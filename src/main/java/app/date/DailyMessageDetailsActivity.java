/*
 * Shows one daily message passed in the launching intent and lists the users who liked it.
 * onCreate binds the views, hides ads for subscribed VIP users, marks the like button if the owner
 * already appears among the message's embedded likes, and then fills the title, category, HTML
 * body and image by locale (Hebrew or not) and by the user's gender. Two background tasks talk to
 * the server. GetDailyMessageLikesAsync fetches the likers and installs a LikePostUsersAdapter,
 * and LikeDailyMessageAsync posts a like and then reruns that fetch. Both tasks read
 * mDailyMessageVO and mOwnerDataVO, so they are only started once the message has been read.
 */
package app.date;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.CommonClass;
import app.DailyMessageVO;
import app.FormEncodingBuilder;
import app.date.transformations.CircleTransform;
import app.utils.DailyMessageLikesVO;
import app.utils.DebugLog;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyMessageDetailsActivity extends BaseActivity {

    private SimpleDraweeView imageViewDaily;
    private ImageView imageViewPlayVideo;
    private ImageView imgviewDailyMessageBack;
    private RecyclerView recyclerLikedUser;
    private ImageView imageViewShareClub;
    private ImageView imageViewLikeClub;
    private ImageView imageViewwebClub;
    private WebView webviewDetailDaily;
    private TextView textViewCategory;
    private TextView textViewTitleMain;
    private ImageView imageviewHeart;
    private AdView adViewDailyDetails;

    /**
     * The message on display. It is null until it is read from the intent. The click listeners and
     * both tasks dereference it, so they are only wired up inside the null check further down.
     */
    private DailyMessageVO mDailyMessageVO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView; the framework throws if a window
        // feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_daily_message_details);

        imageViewDaily = (SimpleDraweeView) findViewById(R.id.imageViewDaily);
        imageViewPlayVideo = (ImageView) findViewById(R.id.imageViewPlayVideo);
        imgviewDailyMessageBack = (ImageView) findViewById(R.id.imgviewDailyMessageBack);
        recyclerLikedUser = (RecyclerView) findViewById(R.id.recyclerLikedUser);
        imageViewShareClub = (ImageView) findViewById(R.id.imageViewShareClub);
        imageViewLikeClub = (ImageView) findViewById(R.id.imageViewLikeClub);
        imageViewwebClub = (ImageView) findViewById(R.id.imageViewwebClub);
        webviewDetailDaily = (WebView) findViewById(R.id.webviewDetailDaily);
        textViewCategory = (TextView) findViewById(R.id.textViewCategory);
        textViewTitleMain = (TextView) findViewById(R.id.textViewTitleMain);
        imageviewHeart = (ImageView) findViewById(R.id.imageviewHeart);
        adViewDailyDetails = (AdView) findViewById(R.id.adViewDailyDetails);

        // Any failure while configuring the web view is swallowed so the screen still opens.
        // JavaScript is turned on for the HTML bodies loaded into this view below.
        try {
            WebSettings webSettings = webviewDetailDaily.getSettings();
            webSettings.setDefaultTextEncodingName("UTF-8");

            webSettings.setJavaScriptEnabled(true);
        } catch (Exception ignored) {
        }


        // Ads are hidden only when both checks pass. A subscribed user without VIP payment, or the
        // reverse, still gets a banner that is loaded and shown.
        if (CommonUtilities.isSubscribed(DailyMessageDetailsActivity.this) && CommonUtilities.isVipWithPayment()) {
            adViewDailyDetails.setVisibility(View.GONE);
        } else {
            // A device registered with addTestDevice receives test ads instead of live ones. All
            // other devices get normal ads from this request.
            AdRequest mAdRequest = new AdRequest.Builder().addTestDevice("08DD07911D07320E9DB001A4ED529312").build();
            adViewDailyDetails.loadAd(mAdRequest);
            adViewDailyDetails.setVisibility(View.VISIBLE);
        }

        // With nested scrolling off, the list does not take part in a parent's nested scroll and
        // moves with its container instead.
        recyclerLikedUser.setLayoutManager(new LinearLayoutManager(this));
        recyclerLikedUser.setNestedScrollingEnabled(false);

        // Captured as final so the anonymous listeners below can read it. It selects the male or
        // female variant of the video, title, body and image.
        final boolean isMale = CommonUtilities.isAppUserMale(this);

        Intent mIntent = getIntent();
        if (mIntent != null) {
            // The key must match the one the sender used. If the extra is absent, the field stays
            // null and the activity finishes at the end of onCreate.
            mDailyMessageVO = mIntent.getParcelableExtra("mDailyMessageVO");
        }

        if (mDailyMessageVO != null) {
            // Pre-marks the heart when the owner's facebook_id equals the email of any embedded
            // like, compared trimmed and case-insensitively. For example, " Abc " matches "abc".
            // The scan stops at the first match.
            for (int i = 0; i < mDailyMessageVO.mArrayDailyMessageLikesVO.size(); i++) {
                if (mOwnerDataVO.facebook_id.trim().equalsIgnoreCase(mDailyMessageVO.mArrayDailyMessageLikesVO.get(i).email.trim())) {
                    imageViewLikeClub.setImageResource(R.drawable.pink_heart);
                    imageViewLikeClub.refreshDrawableState();
                    break;
                }
            }

            // The likers list is fetched only when online. Offline, the recycler gets no adapter
            // and stays empty.
            if (CommonUtilities.isNetworkConnected(DailyMessageDetailsActivity.this)) {
                GetDailyMessageLikesAsync mGetDailyMessageLikesAsync = new GetDailyMessageLikesAsync();
                mGetDailyMessageLikesAsync.execute();
            }

            imgviewDailyMessageBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            imageViewPlayVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(getApplicationContext(), ActivityDailyVideoCountPlay.class);
                    // Sends the gender-matching video path. The button is hidden below whenever
                    // that path is blank, so a visible button always carries a non-blank value.
                    mIntent.putExtra("video", isMale ? mDailyMessageVO.daily_message_video_male : mDailyMessageVO.daily_message_video_female);
                    startActivity(mIntent);
                }
            });

            imageViewShareClub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Plain-text ACTION_SEND with a fixed sentence. Nothing from the message
                    // itself is included.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=app.date");
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                }
            });

            imageViewLikeClub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Offline taps do nothing, with no animation and no icon change. Online, the
                    // heart turns pink and tinted before the request is sent, and the task never
                    // changes the icon afterwards.
                    if (CommonUtilities.isNetworkConnected(getApplicationContext())) {
                        playLikeGIF();
                        imageViewLikeClub.setImageResource(R.drawable.pink_heart);
                        imageViewLikeClub.refreshDrawableState();
                        imageViewLikeClub.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.title_color_datefeed), PorterDuff.Mode.MULTIPLY);
                        // The task posts the like and, on completion, reloads the likers list.
                        LikeDailyMessageAsync mLikeDailyMessageAsync = new LikeDailyMessageAsync();
                        mLikeDailyMessageAsync.execute();
                    }
                }
            });

            imageViewwebClub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = mDailyMessageVO.daily_message_url;
                    // A null, empty or whitespace-only URL only shows a toast.
                    if (url == null || url.trim().equalsIgnoreCase("")) {
                        Toast.makeText(getApplicationContext(), "Invalid URL", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!url.startsWith("http://") && !url.startsWith("https://"))
                            url = "http://" + url;
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(browserIntent);
                    }
                }
            });

            // The play button is shown only when the variant for the user's gender is non-blank
            // after trimming.
            if (isMale) {
                if (!mDailyMessageVO.daily_message_video_male.trim().equalsIgnoreCase("")) {
                    imageViewPlayVideo.setVisibility(View.VISIBLE);
                } else {
                    imageViewPlayVideo.setVisibility(View.GONE);
                }
            } else {
                if (!mDailyMessageVO.daily_message_video_female.trim().equalsIgnoreCase("")) {
                    imageViewPlayVideo.setVisibility(View.VISIBLE);
                } else {
                    imageViewPlayVideo.setVisibility(View.GONE);
                }
            }

            if (CommonClass.isHebrew(DailyMessageDetailsActivity.this)) {
                // The Hebrew category name is the second entry of the category array
                try {
                    // The size check guards index 1; an array of one entry hides the category. The
                    // catch also covers a null array, which is logged while the view keeps its
                    // layout visibility.
                    if (mDailyMessageVO.daily_message_category_array.size() > 1) {
                        textViewCategory.setText(mDailyMessageVO.daily_message_category_array.get(1));
                        textViewCategory.setVisibility(View.VISIBLE);
                    } else {
                        textViewCategory.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    DebugLog.logE(ex);
                }


                if (isMale) {
                    textViewTitleMain.setText(mDailyMessageVO.daily_message_hebrew_male_android);
                    // loadDataWithBaseURL takes the HTML as a raw string, so characters such as
                    // '#' need no percent-escaping. A null base URL means relative links are not
                    // resolved against any site.
                    webviewDetailDaily.loadDataWithBaseURL(null, mDailyMessageVO.daily_message_hebrew_male, "text/html", "UTF-8", null);

                    if (!mDailyMessageVO.daily_message_image_male.trim().equalsIgnoreCase("")) {
                        // The stored path goes through ConstVal.getImageCorrectPath before being
                        // shown. When the path is blank, no image is set and the view keeps its
                        // layout default.
                        setImage(imageViewDaily, ConstVal.getImageCorrectPath(mDailyMessageVO.daily_message_image_male));
                    }
                } else {
                    textViewTitleMain.setText(mDailyMessageVO.daily_message_hebrew_female_android);
                    webviewDetailDaily.loadDataWithBaseURL(null, mDailyMessageVO.daily_message_hebrew_female, "text/html", "UTF-8", null);

                    if (mDailyMessageVO.daily_message_image_female != null && !mDailyMessageVO.daily_message_image_female.trim().equalsIgnoreCase("")) {
                        setImage(imageViewDaily, ConstVal.getImageCorrectPath(mDailyMessageVO.daily_message_image_female));
                    }
                }
            } else {
                try {
                    if (mDailyMessageVO.daily_message_category_array.size() > 0) {
                        textViewCategory.setText(mDailyMessageVO.daily_message_category_array.get(0));
                        textViewCategory.setVisibility(View.VISIBLE);
                    } else {
                        textViewCategory.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    DebugLog.logE(ex);
                }

                // Wrap the English message in a minimal XHTML document for the web view
                String head = "<!DOCTYPE html\n" +
                        "        PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\"\n" +
                        "        \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"\n        >\n" +
                        "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n" +
                        "<head>\n" +
                        "    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\" />";

                // Closes the head so the body can be appended after it.
                head = head + " </head>\n\n";

                // The English title field is inserted unescaped, so any markup it contains is
                // rendered as HTML rather than shown as text.
                String body = head + "<body>" + mDailyMessageVO.daily_message_english_title + "</body>\n</html>";

                webviewDetailDaily.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);

                // The plain-text title view uses the separate _android field, not the HTML body.
                textViewTitleMain.setText(mDailyMessageVO.daily_message_english_title_android);
                if (isMale) {
                    if (!mDailyMessageVO.daily_message_image_male.trim().equalsIgnoreCase("")) {
                        setImage(imageViewDaily, ConstVal.getImageCorrectPath(mDailyMessageVO.daily_message_image_male));
                    }
                } else {
                    if (mDailyMessageVO.daily_message_image_female != null && !mDailyMessageVO.daily_message_image_female.trim().equalsIgnoreCase("")) {
                        setImage(imageViewDaily, ConstVal.getImageCorrectPath(mDailyMessageVO.daily_message_image_female));
                    }
                }
            }
        } else {
            // Without a message, the activity closes at once and none of the views above are
            // populated.
            finish();
        }
    }

    /**
     * Parses the path and hands the URI to the drawee view, which fetches and shows the image
     * itself.
     */
    private void setImage(SimpleDraweeView mImage, String path) {
        Uri mUri = Uri.parse(path);
        if (mUri != null) {
            mImage.setImageURI(mUri);
        }
    }

    /**
     * Plays the heart animation shown when the message is liked.
     */
    public void playLikeGIF() {
        makeObjectAnimation(imageviewHeart);
    }

    /**
     * Chains three stages on the heart view: a 400 ms fade-in, then a pulse, then a 500 ms
     * fade-out after which the view is GONE. The pulse scales both axes from 1 to 1.2 over 300 ms
     * and back over another 300 ms, so the sequence takes about 1500 ms in all.
     */
    private void makeObjectAnimation(final ImageView mView) {

        final AnimatorSet mAnimatorSet = new AnimatorSet();

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mView, View.SCALE_Y, 1, 1.2f);
        // REVERSE with one repeat plays 1→1.2 and then 1.2→1, so the view ends at its original
        // size.
        scaleY.setRepeatMode(ObjectAnimator.REVERSE);
        scaleY.setDuration(300);
        scaleY.setRepeatCount(1);
        scaleY.setInterpolator(new LinearInterpolator());

        ObjectAnimator ScaleX = ObjectAnimator.ofFloat(mView, View.SCALE_X, 1, 1.2f);
        ScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        ScaleX.setDuration(300);
        ScaleX.setRepeatCount(1);
        ScaleX.setInterpolator(new LinearInterpolator());

        YoYo.with(Techniques.FadeIn).duration(400).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                mView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                // The scale animators are added to the set only when the fade-in ends, so the
                // pulse always follows a fully visible heart.
                mAnimatorSet.playTogether(scaleY, ScaleX);
                mAnimatorSet.start();
                mView.setVisibility(View.VISIBLE);


            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).playOn(mView);

        // playOn returns right away, so this listener is attached well before the set starts in
        // the fade-in end callback.
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                YoYo.with(Techniques.FadeOut).duration(500).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // GONE hides the heart until the next like replays the sequence.
                        mView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).playOn(mView);
            }
        });
    }

    /**
     * Posts the like for the current message and owner. The server reply is not inspected;
     * completion only triggers a refresh of the likers list.
     */
    private class LikeDailyMessageAsync extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... param) {
            FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
            mFormEncodingBuilder.put("message_id", mDailyMessageVO.getId());
            mFormEncodingBuilder.put("user_id", mOwnerDataVO.facebook_id);
            // Runs on the background thread. PostConnection's return value becomes the
            // onPostExecute argument.
            return mCommonClass.PostConnection("https://api.example/web-services/daily_message_likes.php", mFormEncodingBuilder);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The refresh is chained only if the device is still online when the post finishes.
            if (CommonUtilities.isNetworkConnected(DailyMessageDetailsActivity.this)) {
                GetDailyMessageLikesAsync mGetDailyMessageLikesAsync = new GetDailyMessageLikesAsync();
                mGetDailyMessageLikesAsync.execute();
            }
        }
    }

    /**
     * Fetches the users who liked this message and, on a successful reply, replaces the recycler's
     * adapter with a fresh one.
     */
    private class GetDailyMessageLikesAsync extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
            mFormEncodingBuilder.put("passed_message_id", mDailyMessageVO.id);
            mFormEncodingBuilder.put("user_id", mOwnerDataVO.facebook_id);
            return mCommonClass.PostConnection("https://api.example/web-services/daily_message_user_liked.php", mFormEncodingBuilder);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // The reply must be a JSON object with an integer error_code, and 0 means success.
                // Any other code leaves the current list unchanged.
                JSONObject mJsonObject = new JSONObject(result);
                int errorCode = mJsonObject.getInt("error_code");
                if (errorCode == 0) {
                    // Every element needs all four keys. A single missing key throws
                    // JSONException, which is caught, so the whole new list is dropped and the old
                    // adapter stays.
                    JSONArray mJsonArray = mJsonObject.getJSONArray("Daily_Message");

                    ArrayList<DailyMessageLikesVO> messageLikesVOArrayList = new ArrayList<>();

                    for (int i = 0; i < mJsonArray.length(); i++) {
                        JSONObject mJson = mJsonArray.getJSONObject(i);

                        DailyMessageLikesVO messageLikesVO = new DailyMessageLikesVO();
                        messageLikesVO.fname = mJson.getString("fname");
                        messageLikesVO.age = mJson.getString("age");
                        messageLikesVO.image = mJson.getString("image");
                        messageLikesVO.email = mJson.getString("email");

                        messageLikesVOArrayList.add(messageLikesVO);
                    }
                    // A new adapter is installed on every refresh, so the list is rebuilt in full.
                    // The embedded likes used for the heart pre-mark are not updated.
                    LikePostUsersAdapter mLikePostUsersAdapter = new LikePostUsersAdapter(DailyMessageDetailsActivity.this, messageLikesVOArrayList);
                    recyclerLikedUser.setAdapter(mLikePostUsersAdapter);
                }
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Binds each liker to a row showing name, age and a circular photo; tapping a row opens that
     * user's profile.
     */
    public class LikePostUsersAdapter extends RecyclerView.Adapter<LikePostUsersAdapter.LikePostUsersHolder> {

        LayoutInflater inflater;
        ArrayList<DailyMessageLikesVO> mArrayDailyMessageLikesVO;

        public LikePostUsersAdapter(Context context, ArrayList<DailyMessageLikesVO> mArrayDailyMessageLikesVO) {
            inflater = LayoutInflater.from(context);
            this.mArrayDailyMessageLikesVO = mArrayDailyMessageLikesVO;
        }


        @Override
        public LikePostUsersHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = inflater.inflate(R.layout.row_like_club, parent, false);
            LikePostUsersHolder holder = new LikePostUsersHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(LikePostUsersHolder holder, int position) {
            // Final so that the row's click listener captures the liker bound at this position.
            final DailyMessageLikesVO mDailyMessageLikesVO = mArrayDailyMessageLikesVO.get(position);
            holder.textViewUserName.setText(mDailyMessageLikesVO.fname);
            holder.textViewUserAge.setText(mDailyMessageLikesVO.age);

            // A load is issued only for a non-blank corrected path. Otherwise the row's image view
            // is left as it was.
            String imagePath = ConstVal.getImageCorrectPath(mDailyMessageLikesVO.getImage());
            if (imagePath != null && !imagePath.trim().equalsIgnoreCase("")) {
                // Glide is tied to the application context, so the request follows the app's
                // lifecycle rather than this activity's.
                Glide.with(DailyMessageDetailsActivity.this.getApplicationContext())
                        .load(imagePath)
                        .transform(new CircleTransform(DailyMessageDetailsActivity.this)).into(holder.imageViewUserLike);
            }


            holder.linearMainLiked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the liker's email under "emails" and the raw image value under "url",
                    // without path correction.
                    Intent intent = new Intent(getApplicationContext(), ChatBuzzUserProfileActivity.class);
                    intent.putExtra("emails", mDailyMessageLikesVO.email);
                    intent.putExtra("url", mDailyMessageLikesVO.image);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mArrayDailyMessageLikesVO.size();
        }

        /**
         * Looks up the row's views once when the row is inflated, so binding does no findViewById
         * calls.
         */
        class LikePostUsersHolder extends RecyclerView.ViewHolder {
            ImageView imageViewUserLike;
            TextView textViewUserName;
            TextView textViewUserAge;
            LinearLayout linearMainLiked;

            public LikePostUsersHolder(View mView) {
                super(mView);

                imageViewUserLike = (ImageView) mView.findViewById(R.id.imageViewUserLike);
                textViewUserName = (TextView) mView.findViewById(R.id.textViewUserName);
                textViewUserAge = (TextView) mView.findViewById(R.id.textViewUserAge);
                linearMainLiked = (LinearLayout) mView.findViewById(R.id.linearMainLiked);
            }
        }
    }
}
