/*
 * Plays one feed video in a looping full-screen player with its question text and background
 * image, and lets the viewer like or superlike the person who posted it. onCreate takes the video
 * path, image and question from the intent extras, but takes the feed item from the static field
 * of RandomVideoCountPlayActivity, so that activity must set it before starting this one. A like
 * marks the item liked and sends SetLikeAsync. A superlike from a non-subscriber only opens an
 * in-layout VIP popup; for a subscriber it also runs onClickOfSuperLike, which may open
 * DateLikeActivity or, for advertiser dates, run likeAdvertiserProfile. likeAdvertiserProfile
 * posts a notification, stores the friend locally and sends a chat message on a background task.
 * onPause and onResume pause and restart the looping video.
 */
package app.date;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.CommonClass;
import app.FormEncodingBuilder;
import app.Fragment_AppDateVip;
import app.async.SetLikeAsync;
import app.date.db.DBHandler;
import app.date.transformations.CircleTransform;
import app.utils.DateFeedRecyclerVO;
import app.utils.DebugLog;
import app.utils.OwnerUserDetailsPreference;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cunoraz.gifview.library.GifView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.yqritc.scalablevideoview.ScalableType;
import com.yqritc.scalablevideoview.ScalableVideoView;

import io.paperdb.Paper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;

public class RandomPlayerActivity extends BaseActivity {

    //--------------------数据-------------------------
    private DateFeedRecyclerVO mDateFeedRecyclerVO;
    /**
     * Used by onClickOfSuperLike to check whether a message from the poster was received before
     * any superlike action runs.
     */
    private DBHandler mDBHandler;
    /**
     * The four string fields are read from the intent extras in onCreate; the "private" extra
     * defaults to "" when absent.
     */
    private String videoPath = "";
    private String bg_image = "";
    private String question = "";
    private String questions_video_public_private = "";

    //--------------------UI-------------------
    private ScalableVideoView player;
    private ImageView imageViewCloseVideoPlay;
    private ImageView imageViewQuestionVideo;
    private ImageView mImageViewLike;
    private ImageView mImageViewSuperLike;
    /**
     * Hidden at start and shown for 2000 ms by showLikeAnimation after each like or subscriber
     * superlike.
     */
    private GifView mImageViewLikesGIF;

    private TextView tv_send_her;
    private ImageView iv_closepopup;
    private TextView tv_get_vip;
    private TextView tv_x_attention;
    private DonutProgress donut_progress;

    /**
     * The retry dialog from likeAdvertiserProfile; an existing one is dismissed before a new one
     * is shown, so only one stays on screen.
     */
    private android.app.AlertDialog alertDialog;
    private ImageView user_image;
    private ImageView user_image_friend;
    /**
     * Read from the "NextScreenDetails" preferences in onCreate and only logged in
     * onClickOfSuperLike.
     */
    private String fbgender_;
    /**
     * Rebuilt from the feed item on each onClickOfSuperLike call and read later by the posted
     * runnable, so the runnable sees the item of the latest call.
     */
    private User_LatestAlbumList dateUser;
    private TextView textViewQuestionText;
    /**
     * The task that sends the advertiser like. Each call of likeAdvertiserProfile creates a new
     * one.
     */
    private AsyncTask<String, String, String> likesAsync;
    private AdView mAdViewSmartBanner;
    private LinearLayout linearPrivateVideoText;
    /**
     * The superlike upsell popup is part of this activity's layout and is toggled by visibility,
     * not shown as a dialog.
     */
    private RelativeLayout superLike_popup;


    private ImageView userImageRandom;
    /**
     * Starts at 999 and drops by one on each onClickOfSuperLike call; on the 999th call it reaches
     * 0 and only the "No records found" toast is shown.
     */
    private int tempCount = 999;
    private Toast toast;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_random_player);

        // A placeholder; it is replaced by the shared feed item when the intent is present.
        mDateFeedRecyclerVO = new DateFeedRecyclerVO();
        mDBHandler = new DBHandler(this);

        player = (ScalableVideoView) findViewById(R.id.player);

        imageViewCloseVideoPlay = (ImageView) findViewById(R.id.imageViewCloseVideoPlay);

        mAdViewSmartBanner = (AdView) findViewById(R.id.adView_smart_video);
        mImageViewLike = (ImageView) findViewById(R.id.video_imageviewLike);

        mImageViewSuperLike = (ImageView) findViewById(R.id.video_imageviewSuperlike);

        mImageViewLikesGIF = (GifView) findViewById(R.id.video_iv_likes_gif);

        donut_progress = (DonutProgress) findViewById(R.id.donut_progress);

        imageViewQuestionVideo = (ImageView) findViewById(R.id.imageViewQuestionVideo);

        textViewQuestionText = (TextView) findViewById(R.id.textViewQuestionText);

        userImageRandom = (ImageView) findViewById(R.id.userImageRandom);

        linearPrivateVideoText = (LinearLayout) findViewById(R.id.linearPrivateVideoText);

        superLike_popup = (RelativeLayout) findViewById(R.id.rl_root_superlike);

        user_image = (ImageView) findViewById(R.id.user_image);

        user_image_friend = (ImageView) findViewById(R.id.user_image_friend);

        iv_closepopup = (ImageView) findViewById(R.id.iv_closepopup);

        tv_get_vip = (TextView) findViewById(R.id.tvget_vip);

        tv_send_her = (TextView) findViewById(R.id.tv_send_her);

        tv_x_attention = (TextView) findViewById(R.id.tv_x_attention);

        // The private-video notice starts hidden and is shown below only for the owner's own
        // private video.
        linearPrivateVideoText.setVisibility(View.GONE);

        mImageViewLikesGIF.setVisibility(View.INVISIBLE);

        mAdViewSmartBanner.setVisibility(View.VISIBLE);

        String android_id = "08486684D4AE6CB90B7B901BE3B28606";

        AdRequest adRequest = new AdRequest.Builder().addTestDevice(android_id).build();

        mAdViewSmartBanner.loadAd(adRequest);

        // An empty string is the default when the preference has never been written.
        fbgender_ = getApplicationContext().getSharedPreferences("NextScreenDetails", MODE_PRIVATE).getString("fbgender", "");

        Intent mIntent = getIntent();

        if (mIntent != null) {
            // The extras must hold videoPath, bg_image and question; a missing key yields null,
            // and playVideo then skips a null path.
            videoPath = mIntent.getExtras().getString("videoPath");
            // The feed item comes from a static field of the previous activity, not from the
            // intent, so it must already be set there.
            mDateFeedRecyclerVO = RandomVideoCountPlayActivity.mDateFeedRecyclerVO;
            bg_image = mIntent.getExtras().getString("bg_image");
            question = mIntent.getExtras().getString("question");
            questions_video_public_private = mIntent.getExtras().getString("private", "");
        }

        // The "private" extra must equal "0" after trimming, ignoring case; for example " 0 "
        // qualifies, while "" or "1" leaves the notice hidden.
        if (questions_video_public_private != null && questions_video_public_private.trim().equalsIgnoreCase("0")) {
            if (CommonClass.isOwnerId(mDateFeedRecyclerVO.getUser_id().trim())) {
                linearPrivateVideoText.setVisibility(View.VISIBLE);
            }
        }


        // Loading through the application context ties the Glide request to the application
        // lifecycle rather than to this activity.
        Glide.with(getApplicationContext())
                .load(ConstVal.getImageCorrectPath(bg_image))
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageViewQuestionVideo);


        textViewQuestionText.setText(question);

        // is_like of 0 means not yet liked, so both buttons get the active icons; any other value
        // shows the disabled icons and blocks clicks.
        if (mDateFeedRecyclerVO.getIs_like() == 0) {
            mImageViewLike.setImageResource(R.drawable.ic_like_new);
            mImageViewSuperLike.setImageResource(R.drawable.ic_superlike_new);
            mImageViewLike.refreshDrawableState();
            mImageViewSuperLike.refreshDrawableState();
        } else {
            mImageViewLike.setImageResource(R.drawable.ic_like_disable_new);
            mImageViewSuperLike.setImageResource(R.drawable.ic_superlike_disable_new);

            mImageViewLike.refreshDrawableState();
            mImageViewSuperLike.refreshDrawableState();
            mImageViewLike.setClickable(false);
            mImageViewSuperLike.setClickable(false);

        }


        mImageViewLike.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {

                // The owner's own item cannot be liked; the click then does nothing at all, not
                // even the animation.
                if (!CommonClass.isOwnerId(mDateFeedRecyclerVO.getUser_id())) {
                    showLikeAnimation();

                    // A fresh MediaPlayer plays the like sound for each click; it releases itself
                    // on completion, or is released in the catch block if setup fails.
                    MediaPlayer m = new MediaPlayer();
                    AssetFileDescriptor descriptor = null;
                    try {
                        descriptor = getAssets().openFd("feed_like_souund1.mp3");
                        m.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                        // The descriptor can be closed right after setDataSource, and it is set to
                        // null so the catch block does not close it twice.
                        descriptor.close();
                        descriptor = null;

                        m.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                            }
                        });
                        m.prepare();
                        m.start();
                    } catch (Exception e) {
                        System.out.println(e);
                        m.release();
                        if (descriptor != null) {
                            try {
                                descriptor.close();
                            } catch (Exception ignored) {
                            }
                        }
                    }

                    if (mDateFeedRecyclerVO != null && mDateFeedRecyclerVO instanceof DateFeedRecyclerVO) {
                        // false marks a plain like, which SetLikeAsync receives as "0".
                        performLikeClick(mImageViewLike, mImageViewSuperLike, mDateFeedRecyclerVO, false);
                    }
                }
            }
        });

        mImageViewSuperLike.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {


                if (!CommonClass.isOwnerId(mDateFeedRecyclerVO.getUser_id())) {

                    // A non-subscriber only sees the VIP popup; no like is sent and no animation
                    // plays.
                    if (CommonUtilities.isSubscribed(RandomPlayerActivity.this) == false) {
                        showSuperlikePop(mDateFeedRecyclerVO);
                    } else {
                        showLikeAnimation();

                        if (CommonUtilities.isSubscribed(RandomPlayerActivity.this) == false) {

                            if (mDateFeedRecyclerVO != null) {
                                onClickOnSuperlike(mDateFeedRecyclerVO);
                            }
                        } else {

                            // For a subscriber the superlike runs only on an unliked item;
                            // performLikeClick sets is_like to 1 before onClickOnSuperlike runs.
                            if (mDateFeedRecyclerVO.getIs_like() == 0) {

                                if (mDateFeedRecyclerVO != null && mDateFeedRecyclerVO instanceof DateFeedRecyclerVO) {
                                    performLikeClick(mImageViewLike, mImageViewSuperLike, mDateFeedRecyclerVO, true);
                                }
                                onClickOnSuperlike(mDateFeedRecyclerVO);
                            }
                        }
                    }
                }
            }
        });


        // Setting the listeners makes the buttons clickable again, so a liked item disables them here.
        if (mDateFeedRecyclerVO.getIs_like() != 0) {
            mImageViewLike.setClickable(false);
            mImageViewSuperLike.setClickable(false);
        }

        imageViewCloseVideoPlay.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Playback starts only after all listeners are set, so the controls work while the video
        // is already running.
        playVideo(videoPath);

        donut_progress.setVisibility(View.GONE);

        try {
            // A null thumbnail throws here and is caught below, which leaves userImageRandom empty
            // without stopping onCreate.
            String userImage = mDateFeedRecyclerVO.getVideo_thumnil().toString();

            if (userImage != null && !userImage.trim().equalsIgnoreCase("")) {
                Glide.with(getApplicationContext())
                        .load(ConstVal.getImageCorrectPath(userImage))
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(userImageRandom);
            }

        } catch (Exception ex) {
            DebugLog.logE(ex);
        }

    }


    /**
     * Starts looping playback of the given path; a null or empty path leaves the player
     * unprepared, and any setup error is logged.
     */
    private void playVideo(String path) {

        try {
            if (path != null && !path.equalsIgnoreCase("")) {
                player.setDataSource(path);
                // CENTER_CROP fills the view and crops the overflow instead of letterboxing the
                // video.
                player.setScalableType(ScalableType.CENTER_CROP);
                player.setLooping(true);
                // prepare is synchronous, so start runs only after the source is ready.
                player.prepare();
                player.start();
            }
        } catch (Exception ex) {
            DebugLog.logE(ex);
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // Any exception from pausing, such as a player that was never prepared, is logged instead
        // of stopping the lifecycle call.
        try {
            if (player != null) {
                player.pause();
            }
        } catch (Exception ex) {
            DebugLog.logE(ex);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (player != null) {
                // Restarts the looping video after onPause; errors, including those from an
                // unprepared player, are only logged.
                player.start();
            }

        } catch (Exception ex) {
            DebugLog.logE(ex);
        }
    }

    /**
     * Works only while the item is unliked, so a second click sends nothing; both buttons are
     * disabled and is_like is set locally before the request runs.
     */
    private void performLikeClick(ImageView mImageView, ImageView mSuperLikeImageView, DateFeedRecyclerVO mDateFeedRecyclerVO, boolean isSuperlike) {
        if (mDateFeedRecyclerVO.is_like == 0) {
            mImageView.setImageResource(R.drawable.ic_like_disable_new);
            mImageView.refreshDrawableState();

            mSuperLikeImageView.setImageResource(R.drawable.ic_superlike_disable_new);
            mSuperLikeImageView.refreshDrawableState();

            mImageView.setClickable(false);
            mSuperLikeImageView.setClickable(false);

            YoYo.with(Techniques.FadeIn).duration(300).playOn(mImageView);
            // The flag is set at once, so the like counts as done even if the request sent next
            // fails.
            mDateFeedRecyclerVO.is_like = 1;

            SetLikeAsync mSetLikeAsync = new SetLikeAsync(mDateFeedRecyclerVO, null, getApplicationContext());
            // The task receives the poster's user id, "1" for a superlike or "0" for a plain like,
            // and the owner's facebook_id.
            mSetLikeAsync.execute(mDateFeedRecyclerVO.getUser_id(), isSuperlike ? "1" : "0", mOwnerDataVO.facebook_id);
        }
    }


    /**
     * Guards against a null item and passes the call on to onClickOfSuperLike.
     */
    public void onClickOnSuperlike(DateFeedRecyclerVO mDateFeedRecyclerVO) {

        if (mDateFeedRecyclerVO != null && mDateFeedRecyclerVO instanceof DateFeedRecyclerVO) {
            onClickOfSuperLike(mDateFeedRecyclerVO);
        }

    }


    /**
     * Checks run in a fixed order and the first match wins: counter exhausted, already joined for
     * a non-advertiser, own date, and only then the actual superlike.
     */
    public void onClickOfSuperLike(final DateFeedRecyclerVO mDateFeedRecyclerVO) {
        dateUser = getUserLatestAlbumList(mDateFeedRecyclerVO);

        boolean isAdvertiser = false;

        String dateType = dateUser.getDateType();

        if (dateType != null) {
            // A date counts as an advertiser date only when its type equals "advertiser", ignoring
            // case; a null type counts as not advertiser.
            if (dateType.equalsIgnoreCase("advertiser")) {
                isAdvertiser = true;
            }
        }


        tempCount--;

        if (tempCount == 0) {

            toast = Toast.makeText(getApplicationContext(), "No records found", Toast.LENGTH_LONG);
            toast.show();

        } else if (mDateFeedRecyclerVO.getFlag().equals("true") && !isAdvertiser) {

            toast = Toast.makeText(getApplicationContext(), "You have already joined this date", Toast.LENGTH_SHORT);
            toast.show();

        } else if (dateUser.getTwo().equals(mOwnerDataVO.facebook_id)) {

            // The same own-date check gives different wording for advertiser and ordinary dates.
            toast = Toast.makeText(getApplicationContext(), isAdvertiser ? "You can not like your own date" : "You can not join your own date", Toast.LENGTH_LONG);
            toast.show();

        } else {

            ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
            Boolean isInternetPresent = cd.isConnectingToInternet();

            // The poster id falls back to getID when getTwo is null or empty.
            String mFriendId = dateUser.getTwo();// id of person

            if (!(dateUser.getTwo() != null && dateUser.getTwo().length() > 0)) {
                mFriendId = dateUser.getID();
            }

            // Nothing happens unless the local database reports a received message from this id.
            if (mDBHandler.isReceivedMessage(getApplicationContext(), mFriendId)) {

                final boolean finalIsAdvertiser = isAdvertiser;

                Handler handler = new Handler();
                // A delay of 0 runs the action on a later pass of the main loop, after the current
                // click handling has returned.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        // Without a connection neither branch runs, so the superlike is silently
                        // dropped.
                        if (isInternetPresent && !finalIsAdvertiser) {
                            String gender = fbgender_;
                            Log.e("Gender", gender + " " + ("" + gender).equalsIgnoreCase("female"));

                            Intent intent = new Intent(getApplicationContext(), DateLikeActivity.class);
                            intent.putExtra("user", dateUser);
                            // The user and the feed item are also written to Paper storage under
                            // "SL" and "SL2" besides the intent extra.
                            Paper.book().write("SL", dateUser);
                            Paper.book().write("SL2", mDateFeedRecyclerVO);
                            startActivityForResult(intent, appli.OPEN_RESULT);
                        } else if (finalIsAdvertiser) {
                            if (isInternetPresent) {
                                // Each parenthesised part is removed with a non-greedy match; for
                                // example "Anna (Ads)" becomes "Anna ".
                                String user_name = dateUser.getThirteen().replaceAll("\\(.*?\\)", "");
                                String userId = dateUser.getTwo();
                                if (!(userId != null && userId.length() > 0)) {
                                    userId = dateUser.getID();
                                }

                                // The poster id goes into the parameter named email, which
                                // likeAdvertiserProfile uses as the target user id.
                                likeAdvertiserProfile(user_name, dateUser.getdimg(), userId, dateUser.getAge(), dateUser.getCity(), dateUser.getGender());
                            }
                        }
                    }
                }, 0);
            }
        }
    }


    /**
     * Copies the feed item into a User_LatestAlbumList in constructor order; numbers become
     * strings via + "", and the date type is passed twice.
     */
    private User_LatestAlbumList getUserLatestAlbumList(DateFeedRecyclerVO mDateFeedRecyclerVO) {
        User_LatestAlbumList latestAlbumList = new User_LatestAlbumList(mDateFeedRecyclerVO.getId(),
                mDateFeedRecyclerVO.getUser_id(), mDateFeedRecyclerVO.getActivity(), mDateFeedRecyclerVO.getDays_remain() + "", mDateFeedRecyclerVO.getLocation(), mDateFeedRecyclerVO.getPlace(), mDateFeedRecyclerVO.getHotspot_id(),
                mDateFeedRecyclerVO.getFriends(), mDateFeedRecyclerVO.getDate_type(), null, (mDateFeedRecyclerVO.getCreated()), 0, mDateFeedRecyclerVO.getFname(),
                mDateFeedRecyclerVO.getAudio(), mDateFeedRecyclerVO.getLatitude(), mDateFeedRecyclerVO.getLongitude(), mDateFeedRecyclerVO.getDescription(),
                mDateFeedRecyclerVO.getCountlikes() + "", mDateFeedRecyclerVO.getUser_image(), mDateFeedRecyclerVO.getStatus(), "", mDateFeedRecyclerVO.getHotspot_like(), mDateFeedRecyclerVO.getIs_custom_activity() + "",
                mDateFeedRecyclerVO.getGender(), mDateFeedRecyclerVO.getAge(), "", mDateFeedRecyclerVO.getExpiry_date(), mDateFeedRecyclerVO.getMatching() + "", mDateFeedRecyclerVO.getTotal_image_count() + "", mDateFeedRecyclerVO.getFlag(), true, mDateFeedRecyclerVO.getDate_type(), mDateFeedRecyclerVO.getUser_life_about());
        return latestAlbumList;
    }


    /**
     * The city becomes the like message: null or shorter than three characters is replaced by
     * three spaces, and the result is URL-encoded as UTF-8, so "   " becomes "+++" and "New York"
     * becomes "New+York".
     */
    private void likeAdvertiserProfile(final String user_fname, final String uimg1, final String email, final String age, String city, final String gender) {
        if (city == null || city.length() < 3) {
            city = "   ";
        }
        String message = city;
        try {
            message = URLEncoder.encode(city, "UTF-8");

        } catch (UnsupportedEncodingException e1) {
            // On an encoding failure the raw city text is used as the message.
            message = city;
        }
        // The final copies let the background task and the retry listener read these values.
        final String msgToSave = message;
        final String u_id = email;
        final String s = city;
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        Boolean isInternetPresent = cd.isConnectingToInternet();

        if (isInternetPresent) {

            // A new task is created on each call; onPreExecute shows the loader on the main
            // thread, doInBackground does the network and database work, and onPostExecute records
            // the sent message.
            likesAsync = new AsyncTask<String, String, String>() {
                DBHandler localStorage;
                String unix_time = null;

                String packetID = "";

                @Override
                protected String doInBackground(String... args) {

                    // The millisecond timestamp is both the unix_time sent and the packet id used
                    // if building the chat message fails.
                    unix_time = System.currentTimeMillis() + "";

                    packetID = unix_time;

                    FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
                    // The form sends notify=like with the owner as frnd_id and the target as
                    // user_id; the reply is not read.
                    mFormEncodingBuilder.put("notify", "like");

                    mFormEncodingBuilder.put("frnd_id", mOwnerDataVO.facebook_id);

                    mFormEncodingBuilder.put("user_id", u_id);

                    mFormEncodingBuilder.put("message", msgToSave);
                    mFormEncodingBuilder.put("unix_time", unix_time);

                    String url = "https://datingservice.example/web-services/likes.php";
                    // send notification
                    mCommonClass.PostConnection(url, mFormEncodingBuilder);


                    localStorage = new DBHandler(RandomPlayerActivity.this);

                    Date date = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    String formattedDate = sdf.format(date);
                    /*
                     * Adding friend in local database.
                     */

                    Cursor frnd = localStorage.getFriend(u_id);
                    // The friend is inserted only when no local row exists for this id, so
                    // repeated likes do not duplicate the listing.
                    if (frnd.getCount() <= 0) {
                        Log.e("DateActivity", "Running " + u_id);
                        // Integer.parseInt needs age to be a decimal integer string; this call is
                        // outside the try block below.
                        localStorage.insertListingUnixTime(user_fname, Integer.parseInt(age), mOwnerDataVO.facebook_id, s,
                                u_id, uimg1, gender, msgToSave, formattedDate, unix_time, "4");
                    }
                    frnd.close();

                    // Send the like as a chat message
                    try {
                        SharedPreferences press = getSharedPreferences("FBName", Context.MODE_PRIVATE);
                        String to = new String(u_id);
                        // Bare ids get the chat server's domain appended so both ends become full
                        // bare JIDs.
                        if (!String.valueOf(to).contains("@service-host.example"))
                            to += "@service-host.example";
                        String from = mOwnerDataVO.facebook_id;
                        if (!String.valueOf(from).contains("@service-host.example"))
                            from += "@service-host.example";


                        EntityBareJid jid = JidCreate.entityBareFrom(to);
                        CustomMessage m = new CustomMessage(jid, Message.Type.chat);
                        Message message = m.getMessage();
                        message.setTo(jid);
                        message.setType(Message.Type.chat);
                        message.setFrom(JidCreate.entityBareFrom(from));
                        Chat chatt = PushService.getChat(to);

                        m.setImage(String.valueOf(CommonUtilities.getPrefByKey(getApplicationContext(), "user_profile_picture_url", "")));

                        m.addBody("body", msgToSave);

                        NameExtention nameExt;
                        AgeExtention ageExt;
                        LocationExtention locationExt;
                        DateExtention dateExt;
                        UnixDateExtention unixDateExtention;
                        ImageExtention imgExt;

                        nameExt = new NameExtention();
                        ageExt = new AgeExtention();
                        ageExt.setAge(appli.age + "");
                        locationExt = new LocationExtention();
                        locationExt.setLocation(OwnerUserDetailsPreference.getCityLocation(RandomPlayerActivity.this));
                        Log.e("City Name", OwnerUserDetailsPreference.getCityLocation(RandomPlayerActivity.this));
                        dateExt = new DateExtention();
                        dateExt.setDate(formattedDate);
                        unixDateExtention = new UnixDateExtention();
                        unixDateExtention.setDate(unix_time);
                        imgExt = new ImageExtention();
                        imgExt.setImage(String.valueOf(CommonUtilities.getPrefByKey(getApplicationContext(), "user_profile_picture_url", "")));

                        m.setName(CommonUtilities.decode(press.getString("name", ""), "UTF-8"));
                        nameExt.setName(CommonUtilities.decode(press.getString("name", ""), "UTF-8"));

                        m.addExtension(imgExt);
                        m.addExtension(nameExt);
                        m.addExtension(ageExt);
                        m.addExtension(locationExt);
                        m.addExtension(dateExt);
                        m.addExtension(unixDateExtention);

                        // The delivery receipt and the receipt request are attached to the message
                        // before it is sent.
                        DeliveryReceipt deliveryReceipt = new DeliveryReceipt(m.getStanzaId());
                        DeliveryReceiptRequest deliveryReceiptRequest = new DeliveryReceiptRequest();

                        m.addExtension(deliveryReceipt);
                        m.addExtension(deliveryReceiptRequest);
                        // Once the message is built, the packet id becomes its stanza id in place
                        // of the timestamp.
                        packetID = m.getMessage().getStanzaId();

                        // Any exception while building or sending the message is dropped silently,
                        // and the packet id keeps the earlier value.
                        chatt.send(m.toXML());

                    } catch (Exception ex) {

                    }

                    Date date1 = new Date();
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

                    String formattedDate1 = sdf1.format(date1);

                    // The conversation's last timestamp is set to this like's unix_time whether or
                    // not the chat send succeeded.
                    localStorage.setCurrentTimeStamp(u_id, null, unix_time + "");
                    localStorage.close();

                    //To UPDATE CHAT LIST COUNTER
                    Intent updateCounter = new Intent("update_list");
                    // The "update_list" broadcast asks chat list receivers to refresh their
                    // counter.
                    sendBroadcast(updateCounter);

                    return null;
                }

                @Override
                protected void onPostExecute(String result) {
                    // The loader shown in onPreExecute is hidden here once the background work is
                    // done.
                    ConstVal.HideLoader(RandomPlayerActivity.this);

                    Date date1 = new Date();
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    sdf1.setTimeZone(TimeZone.getDefault());
                    String formattedDate1 = sdf1.format(date1);

                    DBHandler db = new DBHandler(RandomPlayerActivity.this);
                    Cursor c = db.getOldChat(u_id);
                    // The sent message is stored locally only if an older chat with this user
                    // already exists; otherwise no message row is written.
                    if (c.getCount() > 0) {
                        // The row uses the packet id and unix_time from doInBackground, so it
                        // refers to the message actually sent.
                        localStorage.insertMSGSWithDateUnix(mOwnerDataVO.facebook_id, u_id, packetID, msgToSave, 1, 1,
                                1, formattedDate1, "0", unix_time);
                    }
                    localStorage.close();
                    c.close();
                    db.close();

                    ConstVal.HideLoader(RandomPlayerActivity.this);

                }

                @Override
                protected void onPreExecute() {
                    ConstVal.DisplayLoader(RandomPlayerActivity.this);
                    localStorage = new DBHandler(RandomPlayerActivity.this);
                    super.onPreExecute();
                }

            };
            likesAsync.execute();

        } else {

            // With no connection, Retry calls likeAdvertiserProfile again with the same values.
            // Any exception from it is printed.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            // The retry dialog appears only when no connection is detected at the start of the
            // call.
            builder.setMessage("Connection is slow, would you like to retry?");

            builder.setNeutralButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    try {
                        likeAdvertiserProfile(user_fname, uimg1, email, age, s, gender);
                    } catch (Exception ex) {
                        System.out.println(ex);
                    }
                }
            });

            if (alertDialog != null) {
                alertDialog.dismiss();
            }

            alertDialog = builder.create();
            alertDialog.show();
        }
    }


    /**
     * Pointer capture changes are ignored here.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Changes visibility only when the popup is not already gone.
     */
    private void hideSuperLikePopup() {
        if (superLike_popup != null && superLike_popup.getVisibility() != View.GONE) {
            superLike_popup.setVisibility(View.GONE);
        }

    }

    /**
     * Fills and shows the popup only when it is not already visible and an item is given, so
     * repeated taps do not reload the images.
     */
    private void showSuperlikePop(final DateFeedRecyclerVO dateFeedRecyclerVO) {

        if (superLike_popup != null && superLike_popup.getVisibility() != View.VISIBLE && dateFeedRecyclerVO != null) {

            Glide.with(getApplicationContext())
                    .load(CommonUtilities.getUserProfilePictureUrl(getApplicationContext()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).transform(new CircleTransform(this)).into(user_image);

            String userimage = "";

            // The poster's picture prefers image1, then user_image; when both are blank the friend
            // image view is left unchanged.
            if (dateFeedRecyclerVO.getImage1() != null && !dateFeedRecyclerVO.getImage1().trim().equalsIgnoreCase("")) {
                userimage = dateFeedRecyclerVO.getImage1();
            } else if (dateFeedRecyclerVO.getUser_image() != null && !dateFeedRecyclerVO.getUser_image().trim().equalsIgnoreCase("")) {
                userimage = dateFeedRecyclerVO.getUser_image();
            }

            if (userimage != null && !userimage.trim().equalsIgnoreCase("")) {
                Glide.with(getApplicationContext())
                        .load(ConstVal.getImageCorrectPath(userimage))
                        .transform(new CircleTransform(this)).into(user_image_friend);
            }

            // A male app user sees the "send him" text, any other user the "send her" text.
            if (CommonUtilities.isAppUserMale(this)) {
                tv_send_her.setText(getString(R.string.send_him));
            } else {
                tv_send_her.setText(getString(R.string.send_her));
            }

            String name = dateFeedRecyclerVO.getFname();

            // String.valueOf turns a null name into "null", so both null and the literal "null"
            // become an empty name.
            if (String.valueOf(name).equalsIgnoreCase("null")) {
                name = "";
            }
            tv_x_attention.setText(String.format(getResources().getString(R.string.get_attention), name));
            superLike_popup.setVisibility(View.VISIBLE);

            iv_closepopup.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {

                    hideSuperLikePopup();
                }
            });

            // Get VIP hides the popup before opening Fragment_AppDateVip as an activity.
            tv_get_vip.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    hideSuperLikePopup();

                    Intent mIntent = new Intent(RandomPlayerActivity.this, Fragment_AppDateVip.class);
                    startActivity(mIntent);
                }
            });

        }
    }


    /**
     * Each call shows the GIF and schedules its own hide after 2000 ms, so with quick repeated
     * taps the first timer hides it early.
     */
    private void showLikeAnimation() {
        if (mImageViewLikesGIF != null) {
            mImageViewLikesGIF.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {


                @Override
                public void run() {
                    try {
                        if (mImageViewLikesGIF != null)
                            mImageViewLikesGIF.setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                        DebugLog.logE(e);
                    }
                }
            }, 2000);
        }
    }

}
