/*
 * Shows a paged list of daily messages, ad slots and date-feed cards fetched from a web service,
 * under a header row of up to four avatars read from a Paper cache. onCreate wires the views and
 * starts the first fetch; GetDailyMessageListAsync posts the user id and page index, parses the
 * JSON "result" array into DailyMessageVO items appended to one shared list, and hands that list
 * to a DailyMessageAdapter. A scroll listener on the NestedScrollView starts the next page when
 * the bottom is reached, using pageIndex, isAsyncLoading, isPagingEnded and isLoadingFirstTime as
 * shared paging state. Likes play a heart animation, and superlike taps check a free quota in
 * SharedPreferences before opening DateLikeActivity.
 */
package app.date;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.CommonClass;
import app.DailyMessageAdapter;
import app.DailyMessageVO;
import app.FormEncodingBuilder;
import app.OnClickSL;
import app.OnLikeDailyMessageAnimation;
import app.date.db.DBHandler;
import app.utils.BuzzModel;
import app.utils.DailyMessageLikesVO;
import app.utils.DateFeedRecyclerVO;
import app.utils.DebugLog;
import app.utils.OnSuperlikeListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import io.paperdb.Paper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity passes itself to DailyMessageAdapter as three of its listener arguments, so the
 * adapter's like and superlike callbacks arrive here; the callbacks with empty bodies do nothing
 * on this screen.
 */
public class DailyMessageListActivity extends BaseActivity implements OnSuperlikeListener, OnLikeDailyMessageAnimation ,OnClickSL{
    private RecyclerView recyclerDailyMessage;
    /**
     * One list grows across all pages; the adapter keeps this same reference, so appending items
     * and calling notifyDataSetChanged is enough to show a new page.
     */
    private ArrayList<DailyMessageVO> mArrayDailyMessageVO = new ArrayList<>();
    /**
     * Sent to the server as "index"; it only advances after a response parses and contains a
     * "result" array, so a failed page is requested again with the same index.
     */
    private int pageIndex = 0;
    /**
     * Set true by the scroll listener right after it starts a page request and cleared in
     * onPostExecute; while true, further scroll events start nothing, so page requests never
     * overlap from that path.
     */
    private boolean isAsyncLoading = false;
    /**
     * Becomes true when a page returns fewer than 5 entries and is never reset in this class, so
     * once set, scrolling loads nothing more.
     */
    private boolean isPagingEnded = false;
    private TextView imgviewDailyMessageBack;
    /**
     * Chooses which spinner onPreExecute shows: the large progressDailyMessage for the first
     * request, the bottom progressbarLoader for later pages.
     */
    private boolean isLoadingFirstTime = true;
    private TextView textViewDailyWelcome;
    private NestedScrollView nestedScrollviewDailyList;
    private LinearLayout linearLayoutNoUse;
    private ProgressBar progressbarLoader,progressDailyMessage;
    private ImageView imageviewHeart,iv_club_logo;
    /**
     * Only broadcasts with this exact action string reach mBroadcastReceiverPlayGif.
     */
    private IntentFilter mIntentFilterForPlayGIF = new IntentFilter("PLAY_LIKE_GIF_FOR_DM");
    BroadcastReceiver mBroadcastReceiverPlayGif;
    de.hdodenhof.circleimageview.CircleImageView img1;
    de.hdodenhof.circleimageview.CircleImageView img2;
    de.hdodenhof.circleimageview.CircleImageView img3;
    de.hdodenhof.circleimageview.CircleImageView img4;
    RelativeLayout relativeTopListMessage;
    /**
     * Cached feed cards read in onCreate; it is null when nothing is stored under that key, and
     * only its first four entries are used, for the avatars.
     */
    ArrayList<DateFeedRecyclerVO> mArrayDateFeedRecyclerVO;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws at this call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_daily_message_list);
        // The null default means a missing key yields null rather than an empty list, which is why
        // the avatar code checks for null first.
        mArrayDateFeedRecyclerVO = Paper.book("CARD_Array").read("CARD_ARRAYLIST", null);
        Paper.book().write("video_url_play", "");

        recyclerDailyMessage = findViewById(R.id.recyclerDailyMessage);
        // Together with the requestFocus on linearLayoutNoUse below, this keeps the RecyclerView
        // from taking focus when items bind, so focus lands on the placeholder layout instead.
        recyclerDailyMessage.setFocusable(false);
        textViewDailyWelcome = findViewById(R.id.textViewDailyWelcome);
        imgviewDailyMessageBack = findViewById(R.id.imgviewDailyMessageBack);
        nestedScrollviewDailyList = findViewById(R.id.nestedScrollviewDailyList);
        linearLayoutNoUse = findViewById(R.id.linearLayoutNoUse);
        progressbarLoader = findViewById(R.id.progressbarLoader);
        imageviewHeart = findViewById(R.id.imageviewHeart);
        progressDailyMessage = findViewById(R.id.progressDailyMessage);
        iv_club_logo = findViewById(R.id.iv_club_logo);
        // The logo, each avatar and the back text all just finish the activity, returning to the
        // previous screen.
        iv_club_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DailyMessageListActivity.this.finish();
            }
        });
        img1 = (de.hdodenhof.circleimageview.CircleImageView) findViewById(R.id.img1);
        img2 = (de.hdodenhof.circleimageview.CircleImageView) findViewById(R.id.img2);
        img3 = (de.hdodenhof.circleimageview.CircleImageView) findViewById(R.id.img3);
        img4 = (de.hdodenhof.circleimageview.CircleImageView) findViewById(R.id.img4);
        // Avatars fill in list order: for example a cache of 2 cards loads img1 and img2, and img3
        // and img4 keep what the layout gives them; with 5 or more cards only the first four are
        // shown.
        if(mArrayDateFeedRecyclerVO!=null) {
            if (mArrayDateFeedRecyclerVO.size() >= 4) {
                loadImageInDatefeed(Uri.parse(ConstVal.getImageCorrectPath(mArrayDateFeedRecyclerVO.get(0).getUser_image())), img1);
                loadImageInDatefeed(Uri.parse(ConstVal.getImageCorrectPath(mArrayDateFeedRecyclerVO.get(1).getUser_image())), img2);
                loadImageInDatefeed(Uri.parse(ConstVal.getImageCorrectPath(mArrayDateFeedRecyclerVO.get(2).getUser_image())), img3);
                loadImageInDatefeed(Uri.parse(ConstVal.getImageCorrectPath(mArrayDateFeedRecyclerVO.get(3).getUser_image())), img4);
            } else if (mArrayDateFeedRecyclerVO.size() == 3) {
                loadImageInDatefeed(Uri.parse(ConstVal.getImageCorrectPath(mArrayDateFeedRecyclerVO.get(0).getUser_image())), img1);
                loadImageInDatefeed(Uri.parse(ConstVal.getImageCorrectPath(mArrayDateFeedRecyclerVO.get(1).getUser_image())), img2);
                loadImageInDatefeed(Uri.parse(ConstVal.getImageCorrectPath(mArrayDateFeedRecyclerVO.get(2).getUser_image())), img3);
            } else if (mArrayDateFeedRecyclerVO.size() == 2) {
                loadImageInDatefeed(Uri.parse(ConstVal.getImageCorrectPath(mArrayDateFeedRecyclerVO.get(0).getUser_image())), img1);
                loadImageInDatefeed(Uri.parse(ConstVal.getImageCorrectPath(mArrayDateFeedRecyclerVO.get(1).getUser_image())), img2);
            } else if (mArrayDateFeedRecyclerVO.size() == 1) {
                loadImageInDatefeed(Uri.parse(ConstVal.getImageCorrectPath(mArrayDateFeedRecyclerVO.get(0).getUser_image())), img1);
            }
        }
        relativeTopListMessage = findViewById(R.id.relativeTopListMessage);
        // Unlike the avatar loading above, these listeners are attached regardless of how many
        // cached cards there are.
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DailyMessageListActivity.this.finish();
            }
        });
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DailyMessageListActivity.this.finish();
            }
        });
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DailyMessageListActivity.this.finish();
            }
        });
        img4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DailyMessageListActivity.this.finish();
            }
        });

        recyclerDailyMessage.setLayoutManager(new LinearLayoutManager(DailyMessageListActivity.this));
        // With nested scrolling off, the outer NestedScrollView does all the scrolling and the
        // RecyclerView lays out every item, so the paging listener measures the scroll view rather
        // than the list.
        recyclerDailyMessage.setNestedScrollingEnabled(false);
        linearLayoutNoUse.requestFocus();
        // The fetch runs asynchronously, so the welcome text below is set before any list data
        // arrives.
        getAllDailyMessageListing();

        // Four welcome strings are picked by gender and the unique flag; unique users also get the
        // alternate logo image.
        if (CommonUtilities.isAppUserMale(this)) {
            if (CommonUtilities.isUniqueUser()) {
                iv_club_logo.setImageResource(R.drawable.text_appdate_unique);
                textViewDailyWelcome.setText(getResources().getString(R.string.welcome_to_membership_male_unique));
            } else textViewDailyWelcome.setText(getResources().getString(R.string.welcome_to_membership_male));
        } else {
            if (CommonUtilities.isUniqueUser()) {
                iv_club_logo.setImageResource(R.drawable.text_appdate_unique);
                textViewDailyWelcome.setText(getResources().getString(R.string.welcome_to_membership_female_unique));
            } else textViewDailyWelcome.setText(getResources().getString(R.string.welcome_to_membership_female));
        }

        imgviewDailyMessageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

          /* !!!!!!!!!!!!!!!!!! THIS BROADCAST RECEIVER TRIGGER WHEN USER LIKE DAILY MESSAGE IMAGE !!!!!!!!!!!!!!!!!!!! */
        mBroadcastReceiverPlayGif = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                playLikeGIF();
            }
        };
    }

    private void getAllDailyMessageListing() {
        // Without a connection nothing is requested, no spinner appears and no retry is scheduled,
        // so the list stays empty until a later scroll-triggered load.
        if (CommonUtilities.isNetworkConnected(DailyMessageListActivity.this)) {
            GetDailyMessageListAsync mGetDailyMessageListAsync = new GetDailyMessageListAsync();
            mGetDailyMessageListAsync.execute();
        }
    }

    // Loads the avatar and shows the error image when the load fails
    private void loadImageInDatefeed(final Uri url, final de.hdodenhof.circleimageview.CircleImageView mSimpleDraweeView) {
        // Returning false from both callbacks lets Glide continue its normal handling, so the
        // error drawable still appears.
        Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ic_no_image).listener(new RequestListener<Uri, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        }).into(mSimpleDraweeView);
    }

    /**
     * Required by the listener interfaces the adapter uses; these callbacks take no action on this
     * screen.
     */
    @Override
    public void onClickOnSuperlike(Object mObject) {
    }

    @Override
    public void onVideoClick(DateFeedRecyclerVO mDateFeedRecyclerVO) {
    }

    @Override
    public void onDeleteMedia(View vi) {

    }

    @Override
    public void onRecordVideo(View vi) {

    }

    @Override
    public void onNoVideoClickNew(DateFeedRecyclerVO mArraymDateFeedRecyclerVO) {

    }

    @Override
    public void onNoVideoClickBuzz(ArrayList<BuzzModel> modelArrayList, int pos) {

    }

    /**
     * Network work runs in doInBackground off the main thread; onPreExecute and onPostExecute run
     * on the main thread and read and write the activity's paging fields directly.
     */
    private class GetDailyMessageListAsync extends AsyncTask<String, String, String> {
        int isPaidUser = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isLoadingFirstTime)
                progressDailyMessage.setVisibility(View.VISIBLE);
            else progressbarLoader.setVisibility(View.VISIBLE);
            // Evaluated on the main thread before the request starts: 1 for a subscribed user, 0
            // otherwise.
            isPaidUser = CommonUtilities.isSubscribed(DailyMessageListActivity.this) ? 1 : 0;
        }

        @Override
        protected String doInBackground(String... strings) {
            CommonClass mCommonClass = new CommonClass();
            FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
            // The request carries the owner's facebook_id, a fixed "is_paid" value of "0" and the
            // current page number.
            mFormEncodingBuilder.put("user_id", mOwnerDataVO.facebook_id);
            mFormEncodingBuilder.put("is_paid", "0");
            // The page index goes out as text, for example "0" on the first call and "1" after one
            // successful page.
            mFormEncodingBuilder.put("index", pageIndex + "");
            String URL="https://api.example/web-services/";
            // The endpoint depends on the unique-user flag; both share the same base URL and
            // differ only in the script name.
            if( CommonUtilities.isUniqueUser()){
                URL=URL+"unique_feed_android.php";
            }else URL=URL+"featured_date_clubing_android.php";

            // The raw response text is returned and delivered to onPostExecute on the main thread.
            return mCommonClass.PostConnection(URL, mFormEncodingBuilder);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The first-load spinner is hidden one second later rather than at once, so it stays
            // visible while the list binds; any exception from hiding it is logged instead of
            // thrown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        progressDailyMessage.setVisibility(View.GONE);
                    }catch (Exception ex){
                        DebugLog.logE(ex);
                    }

                }
            }, 1000);

            // Flags are cleared before parsing, so even a response that fails to parse re-enables
            // scroll loading and lets the same page be retried.
            isLoadingFirstTime = false;
            progressbarLoader.setVisibility(View.GONE);
            isAsyncLoading = false;
            DailyMessageVO mDailyMessageVO;

            try {
                JSONObject mJsonObject = new JSONObject(result);
                JSONArray mJsonArray = mJsonObject.getJSONArray("result");
                // Runs only after getJSONArray succeeds; if "result" is missing, the JSONException
                // jumps to the catch and pageIndex stays unchanged.
                pageIndex++;
                // A short page marks the end: 3 entries ends paging, while exactly 5 still allows
                // one more request, which may return 0 entries and then ends it.
                if (mJsonArray.length() < 5)
                    isPagingEnded = true;
                // Each entry is classified by its keys: a daily message if it has
                // "daily_message_english_title", an ad slot if "featured_type" equals "ad" in any
                // letter case, otherwise a date-feed card.
                for (int i = 0; i < mJsonArray.length(); i++) {
                    JSONObject mObj = mJsonArray.getJSONObject(i);
                    // Every getString and getInt in this branch requires its key, so one missing
                    // field throws and abandons the rest of the page; entries already appended
                    // stay in the list, but the adapter notification below is skipped for this
                    // page.
                    if (mObj.has("daily_message_english_title")) {
                        mDailyMessageVO = new DailyMessageVO();
                        /** Set values in DailyMessageVO **/
                        mDailyMessageVO.id = mObj.getString("id");
                        mDailyMessageVO.daily_message_english_title = mObj.getString("daily_message_english_title");
                        mDailyMessageVO.daily_message_hebrew_male = mObj.getString("daily_message_hebrew_male");
                        mDailyMessageVO.daily_message_hebrew_female = mObj.getString("daily_message_hebrew_female");
                        mDailyMessageVO.daily_message_image_male = mObj.getString("daily_message_image_male");
                        mDailyMessageVO.daily_message_image_female = mObj.getString("daily_message_image_female");
                        mDailyMessageVO.daily_message_video_male = mObj.getString("daily_message_video_male");
                        mDailyMessageVO.daily_message_video_female = mObj.getString("daily_message_video_female");
                        mDailyMessageVO.daily_message_url = mObj.getString("daily_message_url");
                        mDailyMessageVO.daily_message_hide_unhide = mObj.getString("daily_message_hide_unhide");
                        mDailyMessageVO.daily_message_country = mObj.getString("daily_message_country");
                        mDailyMessageVO.daily_message_created = mObj.getString("daily_message_created");
                        // Read as an integer, unlike the other message fields, which are all read
                        // as strings.
                        mDailyMessageVO.is_daily_message_like = mObj.getInt("is_daily_message_like");
                        mDailyMessageVO.daily_message_english_title_android = mObj.getString("daily_message_english_title_android");
                        mDailyMessageVO.daily_message_hebrew_male_android = mObj.getString("daily_message_hebrew_male_android");
                        mDailyMessageVO.daily_message_hebrew_female_android = mObj.getString("daily_message_hebrew_female_android");
                        // "unique_status" is optional and only copied when present.
                        if(mObj.has("unique_status")) mDailyMessageVO.setUnique_status( mObj.getString("unique_status"));

                        // FOR DAILY MESSAGE CATEGORY ARRAY LIST //
                        JSONArray mJArray = mObj.getJSONArray("daily_message_category");
                        for (int j = 0; j < mJArray.length(); j++) {
                            mDailyMessageVO.daily_message_category_array.add(mJArray.getString(j));
                        }
                        // FOR DAILY MESSAGE LIKES //
                        JSONArray mArray = mObj.getJSONArray("daily_message_likes");
                        for (int j = 0; j < mArray.length(); j++) {
                            JSONObject mObjectLike = mArray.getJSONObject(j);
                            DailyMessageLikesVO mDailyMessageLikesVO = new DailyMessageLikesVO();
                            /** Set values in DailyMessageLikesVO**/
                            mDailyMessageLikesVO.fname = mObjectLike.getString("fname");
                            mDailyMessageLikesVO.age = mObjectLike.getString("age");
                            mDailyMessageLikesVO.image = mObjectLike.getString("image");
                            mDailyMessageLikesVO.email = mObjectLike.getString("email");
                            mDailyMessageVO.mArrayDailyMessageLikesVO.add(mDailyMessageLikesVO);
                        }


                        mArrayDailyMessageVO.add(mDailyMessageVO);
                    } else if (mObj.has("featured_type") && mObj.getString("featured_type").equalsIgnoreCase("ad")) {
                        mDailyMessageVO = new DailyMessageVO();
                        Log.e("contains", "ads");
                        // An ad slot carries no content, only the isBanner flag, so the adapter
                        // can tell it apart from message and card items.
                        mDailyMessageVO.isBanner = true;
                        mArrayDailyMessageVO.add(mDailyMessageVO);

                    } else {
                        mDailyMessageVO = new DailyMessageVO();
                        // A date-feed card wraps a DateFeedRecyclerVO built by CommonClass from
                        // the same JSON object.
                        mDailyMessageVO.mDateFeedRecyclerVO = mCommonClass.getArrayFromJsonDatefeedRecyclerVO(mObj);
                        mArrayDailyMessageVO.add(mDailyMessageVO);
                    }
                }
                // The first successful page creates the adapter around the shared list; later
                // pages only notify, because the adapter already holds that list.
                if (recyclerDailyMessage.getAdapter() == null) {
                    DailyMessageAdapter messageAdapter = new DailyMessageAdapter(getApplicationContext(), DailyMessageListActivity.this, mArrayDailyMessageVO, mOwnerDataVO, DailyMessageListActivity.this, DailyMessageListActivity.this, DailyMessageListActivity.this);
                    recyclerDailyMessage.setAdapter(messageAdapter);
                    recyclerDailyMessage.getAdapter().notifyDataSetChanged();
                } else {
                    recyclerDailyMessage.getAdapter().notifyDataSetChanged();
                }

                // A listener is added after every successful page; within one scroll event, the
                // first listener to pass the check sets isAsyncLoading, so the others see it and
                // start nothing.
                nestedScrollviewDailyList.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        // diff is the last child's bottom minus the visible bottom: with a bottom
                        // of 3000, a height of 1000 and scrollY 2000 it is 0 and the next page
                        // loads, while at scrollY 1990 it is 10 and nothing happens.
                        View view = nestedScrollviewDailyList.getChildAt(nestedScrollviewDailyList.getChildCount() - 1);
                        int diff = (view.getBottom() - (nestedScrollviewDailyList.getHeight() + nestedScrollviewDailyList.getScrollY()));
                        if (diff == 0 && !isAsyncLoading && !isPagingEnded) {
                            if (CommonUtilities.isNetworkConnected(DailyMessageListActivity.this)) {
                                GetDailyMessageListAsync mGetDailyMessageListAsync = new GetDailyMessageListAsync();
                                mGetDailyMessageListAsync.execute();
                                // execute runs onPreExecute synchronously, and the flag is set
                                // before the background result can arrive, so no second request
                                // starts in between.
                                isAsyncLoading = true;
                            }
                        }
                    }
                });
            } catch (JSONException mJSONException) {
                // A parse failure is only logged; the list and the adapter stay as they were
                // before this page.
                DebugLog.logE(mJSONException);
            }
        }
    }

    /**
     * Called both by the like broadcast receiver and by the OnLikeDailyMessage callback, so either
     * path plays the same heart animation.
     */
    public void playLikeGIF() {
        makeObjectAnimation(imageviewHeart);
    }

    /**
     * Plays a fade-in of 400 ms that shows the view, then a pulse of X and Y scale together, then
     * a fade-out of 500 ms that sets the view to GONE; a fresh AnimatorSet is built on every call.
     */
    private void makeObjectAnimation(final ImageView mView) {
        final AnimatorSet mAnimatorSet = new AnimatorSet();
        // ScaleXHide drives SCALE_Y and ScaleXShow drives SCALE_X, so together they scale the
        // heart evenly in both directions.
        final ObjectAnimator ScaleXHide = ObjectAnimator.ofFloat(mView, View.SCALE_Y, 1f, 1.2f);
        ScaleXHide.setRepeatMode(ObjectAnimator.REVERSE);
        ScaleXHide.setDuration(300);
        // One repeat in REVERSE mode plays 1 to 1.2 and back to 1, taking 600 ms in total and
        // leaving the view at its normal size.
        ScaleXHide.setRepeatCount(1);
        ScaleXHide.setInterpolator(new LinearInterpolator());
        final ObjectAnimator ScaleXShow = ObjectAnimator.ofFloat(mView, View.SCALE_X, 1f, 1.2f);
        ScaleXShow.setRepeatMode(ObjectAnimator.REVERSE);
        ScaleXShow.setDuration(300);
        ScaleXShow.setRepeatCount(1);
        ScaleXShow.setInterpolator(new LinearInterpolator());
        YoYo.with(Techniques.FadeIn).duration(400).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The pulse starts only when the fade-in ends, so the scale change begins once the
                // heart is fully visible.
                mAnimatorSet.playTogether(ScaleXHide, ScaleXShow);
                mAnimatorSet.start();

                mView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(mView);
        // Attached right after playOn returns, before the fade-in ends, so the listener is already
        // in place when the set is started from the fade-in callback.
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
                        // Setting GONE after the fade-out keeps the hidden heart from taking
                        // layout space until the next like makes it VISIBLE again.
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

    /* ########################################## THIS METHOD TRIGGER WHEN CLICK ON LIKE IMAGE ##############################*/
    @Override
    public void OnLikeDailyMessage() {
        playLikeGIF();
    }

    @Override
    public void onClickTryFreeMembership(DateFeedRecyclerVO mDateFeedRecyclerVO) {

    }

    @Override
    public void onClickSlNew(final DateFeedRecyclerVO mDateFeedRecyclerVO) {
        // The quota values are stored as strings under "ForMemberShip", so they are parsed to
        // integers before comparing; a non-numeric value makes parseInt throw
        // NumberFormatException.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ForMemberShip", MODE_PRIVATE);
        Log.e("is_sub--1---", pref.getString("sl_count", "0"));
        Log.e("is_sub--2---", pref.getString("sl_restrict_no", "0"));
        // Non-subscribers are blocked once sl_count reaches sl_restrict_no: count "3" with limit
        // "3" blocks, and when both keys are missing, the defaults 0 and 0 also block.
        if (!CommonUtilities.isSubscribed(DailyMessageListActivity.this) && (Integer.parseInt(pref.getString("sl_count", "0")) >= Integer.parseInt(pref.getString("sl_restrict_no", "0")))) {
            // The popup is offered only for another user's card, and its try-free-membership
            // callback goes on to onOpenSlScreen.
            if (mDateFeedRecyclerVO != null && !CommonClass.isOwnerId(mDateFeedRecyclerVO.user_id)) {
                mCommonClass.showSuperlikePopup(getWindow().getDecorView().getRootView(), this, mDateFeedRecyclerVO, mOwnerDataVO, new OnClickSL() {
                    @Override
                    public void onClickTryFreeMembership(DateFeedRecyclerVO mDateFeedRecyclerVO) {
                        onOpenSlScreen(mDateFeedRecyclerVO);
                    }

                    @Override
                    public void onClickSlNew(DateFeedRecyclerVO mAlbumArrayList) {

                    }
                });
            }

            // In this branch the dialog is shown whether or not the popup was shown, with its
            // message language chosen by isHebrew.
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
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
            // Subscribed users, and users under the quota, go straight to the superlike screen,
            // except on their own card.
            if (mDateFeedRecyclerVO != null && !CommonClass.isOwnerId(mDateFeedRecyclerVO.user_id)) {
                onOpenSlScreen(mDateFeedRecyclerVO);
            }
        }

    }

    /**
     * Opens DateLikeActivity only when the card's user differs from the owner after trimming and
     * ignoring case, and DBHandler reports a received message for the friend id; the card must be
     * non-null here, because getUser_id is called on it.
     */
    public void onOpenSlScreen(final DateFeedRecyclerVO mDateFeedRecyclerVO) {
        Handler mHandler = new Handler();
        DBHandler mDBHandler = new DBHandler(this);
        if (!mOwnerDataVO.facebook_id.trim().equalsIgnoreCase(mDateFeedRecyclerVO.getUser_id().trim())) {
            final User_LatestAlbumList dateUser = getUserLatestAlbumList(mDateFeedRecyclerVO);

            ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
            Boolean isInternetPresent = cd.isConnectingToInternet();
            String mFriendId;
            // The friend id comes from getTwo when it is non-empty, and from getID otherwise.
            if (dateUser.getTwo() != null && dateUser.getTwo().length() > 0) {
                mFriendId = dateUser.getTwo();
            } else {
                mFriendId = dateUser.getID();
            }
            if (mDBHandler.isReceivedMessage(this, mFriendId)) {
                // A delay of 0 queues the launch on the main looper, so it runs after the current
                // call returns rather than inside it.
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(DailyMessageListActivity.this, DateLikeActivity.class);
                        intent.putExtra("user", dateUser);
                        // Besides the intent extra, both the built user and the original card are
                        // written to Paper under "SL" and "SL2" for the next screen to read.
                        Paper.book().write("SL", dateUser);
                        Paper.book().write("SL2", mDateFeedRecyclerVO);
                        startActivityForResult(intent, 5412);
                    }

                }, 0);

            }
        }
    }

    /**
     * Maps a feed card onto the User_LatestAlbumList constructor by position, so the argument
     * order must match that constructor exactly. Numeric fields become strings through + "",
     * several slots get fixed values (null, 0, "", true), and getDate_type is passed twice.
     */
    private User_LatestAlbumList getUserLatestAlbumList(DateFeedRecyclerVO arraymDateFeedRecyclerVO) {
        User_LatestAlbumList mUser_latestAlbumList = new User_LatestAlbumList(arraymDateFeedRecyclerVO.getId(), arraymDateFeedRecyclerVO.getUser_id(), arraymDateFeedRecyclerVO.getActivity(),
                arraymDateFeedRecyclerVO.getDays_remain() + "", arraymDateFeedRecyclerVO.getLocation(), arraymDateFeedRecyclerVO.getPlace(), arraymDateFeedRecyclerVO.getHotspot_id(),
                arraymDateFeedRecyclerVO.getFriends(), arraymDateFeedRecyclerVO.getDate_type(), null, arraymDateFeedRecyclerVO.getCreated(), 0, arraymDateFeedRecyclerVO.getFname(), arraymDateFeedRecyclerVO.getAudio(),
                arraymDateFeedRecyclerVO.getLatitude(), arraymDateFeedRecyclerVO.getLongitude(), arraymDateFeedRecyclerVO.getDescription(), arraymDateFeedRecyclerVO.getCountlikes() + "", arraymDateFeedRecyclerVO.getUser_image(),
                arraymDateFeedRecyclerVO.getStatus(), "", arraymDateFeedRecyclerVO.getHotspot_like(), arraymDateFeedRecyclerVO.getIs_custom_activity() + "", arraymDateFeedRecyclerVO.getGender(), arraymDateFeedRecyclerVO.getAge(),
                "", arraymDateFeedRecyclerVO.getExpiry_date(), arraymDateFeedRecyclerVO.getMatching() + "", arraymDateFeedRecyclerVO.getTotal_image_count() + "", arraymDateFeedRecyclerVO.getFlag(), true, arraymDateFeedRecyclerVO.getDate_type(), arraymDateFeedRecyclerVO.getUser_life_about());
        return mUser_latestAlbumList;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps the pair balanced; unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        registerReceiver(mBroadcastReceiverPlayGif, mIntentFilterForPlayGIF);

    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mBroadcastReceiverPlayGif);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
