/*
 * Binds a list of dating-profile records to the cards of a CardStackView swipe stack, inflating
 * one layout per card and caching its child views in a ViewHolder. getView fills each card from a
 * DateFeedRecyclerVO, stores that record as a keyed view tag, and wires listeners that read it
 * back through getDateFeedbyPosition to open profiles, videos, group fragments or the looking-for
 * overlay. The like and reject buttons animate and swipe whatever card is on top of the stack.
 * Audio previews share one MediaPlayer field, a play-state flag and the last button and progress
 * bar, so a tap while a clip plays stops it instead of starting another. selectRelationDialog
 * fills static views owned by DateFeed and may open SelectRelationDialog through RelationDialog.
 */
package app.async;

import static app.date.CommonUtilities.decode;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.location.Location;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.CommonClass;
import app.OwnerDataVO;
import app.RelationVO;
import app.date.ActivityUnique;
import app.date.ChatBuzzUserProfileActivity;
import app.date.CommonUtilities;
import app.date.ConstVal;
import app.date.DateFeed;
import app.date.EditProfile;
import app.date.FeedPage;
import app.date.Fragment.GroupForParticularUserFragment;
import app.date.Fragment.GroupFragment;
import app.date.R;
import app.date.SelectRelationDialog;
import app.date.VideoCountPlayActivity;
import app.date.appli;
import app.utils.Constants;
import app.utils.DateFeedRecyclerVO;
import app.utils.DebugLog;
import app.utils.OnSuperlikeListener;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cunoraz.gifview.library.GifView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.SwipeDirection;

import de.hdodenhof.circleimageview.CircleImageView;

import io.paperdb.Paper;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Position doubles as item id and indexes mArrayDateFeedRecyclerVO1 directly, so the list must not
 * shrink between getCount and getView, or get(position) throws IndexOutOfBoundsException.
 */
public class SwipeCardAdapter extends BaseAdapter {
    /**
     * Receives video taps and no-video prompts; superlike taps on a card go to
     * DateFeed.onClickOnSuperlike instead.
     */
    private OnSuperlikeListener mOnSuperlikeListener;
    /**
     * The stack this adapter feeds; the like and reject buttons and the touch handler act on its
     * current top view, not on the card view they belong to.
     */
    private CardStackView flingContainer;
    /**
     * Replaced by the caller's list in the constructor, so caller and adapter hold the same list
     * object and getCount sees the caller's changes on its next call.
     */
    public ArrayList<DateFeedRecyclerVO> mArrayDateFeedRecyclerVO1 = new ArrayList<>();
    /**
     * Hosting fragment, used for resources, startActivity and the getActivity() checks before
     * reaching the window or drawables.
     */
    DateFeed context;
    /**
     * Helper instance that opens profile screens, count-play videos and the locked-video dialog
     * for a record.
     */
    public CommonClass mCommonClass = new CommonClass();
    /**
     * Activity used as the Context for inflation, Glide, toasts, intents, preferences and fragment
     * transactions.
     */
    private FeedPage mFeedPage;
    private Typeface mTypeface, mTypefaceThin;
    View rootView;
    /**
     * Longest press, in milliseconds, that the touch listener still counts as a tap.
     */
    private static final int MAX_CLICK_DURATION = 1000;
    /**
     * Farthest movement, in dp as returned by distance(), still counted as a tap; at density 3.0 a
     * 45 px move is 15 dp and stays a tap, while 48 px is 16 dp and cancels it.
     */
    private static final int MAX_CLICK_DISTANCE = 15;
    /**
     * Press state is shared by all cards: written on ACTION_DOWN and read on later MOVE and UP
     * events, so one press is tracked at a time.
     */
    private long pressStartTime;
    private float pressedX;
    private float pressedY;
    private boolean stayedWithinClickDistance;
    /**
     * One player for all cards; created in playsound and released by stopAudio, the completion
     * listener or a prepare failure.
     */
    MediaPlayer mp;
    /**
     * Play button that started the current clip; stopAudio falls back to it when given no view,
     * and onPrepared switches it to the pause icon.
     */
    private View last_item_swipe_play;
    /**
     * Progress bar of the card whose clip is loading; showPlayButton hides it again.
     */
    private View last_item_swipe_play_pb;
    public static boolean FirstTym = false;
    int totalcntimg = 0;

    /**
     * Parameters are stored as references, so the list, stack and views stay the caller's objects.
     */
    public SwipeCardAdapter(View rootView, DateFeed context, FeedPage mFeedPage, OnSuperlikeListener mOnSuperlikeListener, CardStackView flingContainer, ArrayList<DateFeedRecyclerVO> mArrayDateFeedRecyclerVO) {

        this.flingContainer = flingContainer;
        this.context = context;
        this.rootView = rootView;
        this.mFeedPage = mFeedPage;
        this.mOnSuperlikeListener = mOnSuperlikeListener;
        this.mArrayDateFeedRecyclerVO1 = mArrayDateFeedRecyclerVO;
        // Null when "owner_details" is not stored; getView and RelationDialog read fields of this
        // object, so the owner must be stored before any card is bound.
        mOwnerDataVO = Paper.book().read("owner_details", null);

        // createFromAsset throws when a font file is missing from assets, so both fonts must ship
        // with the app for the adapter to be built.
        mTypeface = Typeface.createFromAsset(mFeedPage.getAssets(), "fonts/OpenSans-Bold_0.ttf");
        mTypefaceThin = Typeface.createFromAsset(mFeedPage.getAssets(), "fonts/Assistant-ExtraLight.ttf");

        // The display is reached through the fragment's activity, which is null while the fragment
        // is detached; halfW then keeps its default 0.
        if (context.getActivity() != null) {

            if (context.getActivity().getWindowManager() != null) {
                Display display = context.getActivity().getWindowManager().getDefaultDisplay();
                Point point = new Point();
                display.getSize(point);

                int width = point.x;
                // halfW becomes one twelfth of the screen width: a 1080 px display gives 180 per
                // sixth and 90.0 for halfW; the integer division drops remainders first, so 1085
                // px also gives 180.
                int puxels = width / 6;
                halfW = puxels / 2.0F;
            }
        }
    }

    /**
     * Converts the metres from Location.distanceBetween into miles, or kilometres for Hebrew; an
     * exception from distanceBetween leaves the result at 0 and returns 0.0. Example: 1609.344 m
     * times 0.000621371192 is about 1.0 mile, and the Hebrew branch multiplies that by 1.609344 to
     * about 1.609.
     */
    public static double calculateDistance(double fromLatitude, double fromLongitude, double toLatitude, double toLongitude) {
        float result[] = new float[1];
        try {
            Location.distanceBetween(fromLatitude, fromLongitude, toLatitude, toLongitude, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The int cast truncates, so any distance under one metre, including identical points,
        // returns 0.0.
        if ((int) result[0] <= 0) {
            return 0.0;

        } else {
            System.out.println("FLOAT DISTANCE : " + result[0]);
            DecimalFormat decfor = new DecimalFormat("#.##");
            float distanceInMiles;
            if (CommonUtilities.isHebrew()) {
                // Hebrew users get the distance in kilometres
                distanceInMiles =   (float) ((result[0]) * 0.000621371192 * 1.609344);

            } else {
                // Convert to miles
                distanceInMiles = (float) ((result[0]) * 0.000621371192);
            }

            System.out.println(" DISTANCE IN MILES : " + distanceInMiles);
            Log.e("d", String.valueOf(distanceInMiles));
            return distanceInMiles;
        }
    }

    /**
     * A null list and an empty list both report zero cards.
     */
    @Override
    public int getCount() {
        if (mArrayDateFeedRecyclerVO1 == null) {
            Log.e("sipe--1-", "111");
            return 0;
        } else if (mArrayDateFeedRecyclerVO1.size() == 0) {

            return 0;
        } else {

            Log.e("sipe--1-", "222-" + mArrayDateFeedRecyclerVO1.size());
            return mArrayDateFeedRecyclerVO1.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return mArrayDateFeedRecyclerVO1.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a card's id changes when earlier items are removed from the list.
        return position;
    }


    /**
     * Set true once any card binds a profile video; getView never sets it back to false.
     */
    boolean showAnimation = false;
    /**
     * True from the start of playsound until playback is stopped, completes or fails to prepare;
     * playAudio uses it to choose between stopping and starting.
     */
    boolean Temp_date = false;
    String imageStr1;
    String imageStr2;
    String imageStr3;
    String imageStr4;
    String imageStr5;

    @Override
    public View getView(int position, View contentview, final ViewGroup parent) {
        ViewHolder holder;
        // A fresh view stores its holder as the plain tag; the record is later stored under
        // R.id.view_position, a keyed tag that does not replace the holder.
        if (contentview == null) {
            LayoutInflater inflater = LayoutInflater.from(mFeedPage);
            contentview = inflater.inflate(R.layout.content_datefeed, parent, false);
            holder = new ViewHolder(contentview);
            contentview.setTag(holder);
            Log.e("load-dates--1-", "1");
        } else {
            Log.e("load-dates--1-", "2");
            holder = (ViewHolder) contentview.getTag();
        }
        final DateFeedRecyclerVO mDateFeedRecyclerVO;
        try {
            mArrayDateFeedRecyclerVO1.get(position);
        } catch (IllegalStateException e) {
            DebugLog.logE(e);
        }
        // Throws IndexOutOfBoundsException if the list has shrunk below position since getCount.
        mDateFeedRecyclerVO = mArrayDateFeedRecyclerVO1.get(position);

        // Button labels are chosen on every bind from the current language, so a recycled card
        // follows a language change.
        if (CommonUtilities.isHebrew()) {
            holder.startSwip.setText("התחל/י לדפדף");
            holder.editProfile.setText("עריכת פרופיל");

        } else {
            holder.startSwip.setText("Start Swipping");
            holder.editProfile.setText("Edit Profile");
        }
        holder.linearSuperlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Superlikes on the owner's own card are ignored.
                if (!CommonClass.isOwnerId(mDateFeedRecyclerVO.user_id)) {
                    context.onClickOnSuperlike(mDateFeedRecyclerVO);
                }
            }
        });
        // Opens the looking-for overlay for this card's user.
        holder.relationStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectRelationDialog(mDateFeedRecyclerVO);
            }
        });

        imageStr1 = null;
        imageStr2 = null;
        imageStr3 = null;
        imageStr4 = null;
        imageStr5 = null;


        Log.e("load-dates--1-", "2" + mDateFeedRecyclerVO.image2);
        Log.e("check--img-11-1-", "" + mDateFeedRecyclerVO.image2);
        Log.e("check--img-11-2-", "" + mDateFeedRecyclerVO.image3);
        Log.e("check--img-11-3-", "" + mDateFeedRecyclerVO.image4);
        Log.e("check--img-11-4-", "" + mDateFeedRecyclerVO.image5);
        Log.e("check--img-11-5-", "" + mDateFeedRecyclerVO.image6);

        // Collects image URLs for image2 to image6 in order, skipping blank names; with only
        // image2 and image4 set the list holds two URLs, the badge shows "2" and img1 loads the
        // first of them.
        ArrayList<String> mylist = new ArrayList<>();
        if (!mDateFeedRecyclerVO.image2.trim().equalsIgnoreCase("")) {
            String mUrl2 = Constants.backendUrl("https://media-host.example/web-services/user_images/personal_image/" + mDateFeedRecyclerVO.image2);
            mylist.add(mUrl2);
        }
        if (!mDateFeedRecyclerVO.image3.trim().equalsIgnoreCase("")) {

            String mUrl2 = Constants.backendUrl("https://media-host.example/web-services/user_images/personal_image/" + mDateFeedRecyclerVO.image3);
            mylist.add(mUrl2);
        }
        if (!mDateFeedRecyclerVO.image4.trim().equalsIgnoreCase("")) {

            String mUrl2 = Constants.backendUrl("https://media-host.example/web-services/user_images/personal_image/" + mDateFeedRecyclerVO.image4);
            mylist.add(mUrl2);
        }
        if (!mDateFeedRecyclerVO.image5.trim().equalsIgnoreCase("")) {

            String mUrl2 = Constants.backendUrl("https://media-host.example/web-services/user_images/personal_image/" + mDateFeedRecyclerVO.image5);
            mylist.add(mUrl2);
        }
        if (!mDateFeedRecyclerVO.image6.trim().equalsIgnoreCase("")) {

            String mUrl2 = Constants.backendUrl("https://media-host.example/web-services/user_images/personal_image/" + mDateFeedRecyclerVO.image6);
            mylist.add(mUrl2);
        }


        // The badge is hidden and the counter reset first, so a recycled card does not keep the
        // previous record's count.
        holder.totalimg.setVisibility(View.GONE);
        totalcntimg = 0;
        if (mylist.size() > 0) {


            holder.img1.setVisibility(View.VISIBLE);
            Log.e("check--img1-id-", "" + mDateFeedRecyclerVO.user_id);
            Log.e("check--img1-img-", "" + mylist.get(0));
            // Both caches are skipped, so this small image is fetched again on every bind; both
            // callbacks return false, so Glide still sets the result or the error itself.
            Glide.with(mFeedPage.getApplicationContext()).load(ConstVal.getImageCorrectPath("" + mylist.get(0))).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().skipMemoryCache(true).listener(new RequestListener<String,GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean b) {
                            return false;

                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean b, boolean b1) {
                            return false;

                        }
                    }).
                    into(holder.img1);
            holder.totalimg.setVisibility(View.VISIBLE);
            holder.totalimg.setText("" + mylist.size());

        } else {

            holder.totalimg.setVisibility(View.GONE);
            holder.img1.setVisibility(View.GONE);

        }

        // img1 is visible only when an extra image exists, but the listener is set either way.
        holder.img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDateFeedRecyclerVO != null) {
                    mCommonClass.showProfileScreenFromDatefeed(mDateFeedRecyclerVO, mFeedPage);
                }
            }
        });


        String more = decode(mDateFeedRecyclerVO.religion) + "<br/><b>" + decode(mDateFeedRecyclerVO.profession) + "</b><br/>" + decode(mDateFeedRecyclerVO.education) + "<br/><b>" + decode(mDateFeedRecyclerVO.height) + "</b><br/>" + decode(mDateFeedRecyclerVO.smoking);
        Log.e("moretext--", more);
        if (decode(mDateFeedRecyclerVO.religion).equalsIgnoreCase("")) {
            holder.moreText1.setVisibility(View.GONE);
        } else {
            holder.moreText1.setVisibility(View.GONE);
            holder.moreText1.setText(decode(mDateFeedRecyclerVO.religion));
        }
        if (decode(mDateFeedRecyclerVO.profession).equalsIgnoreCase("")) {
            holder.moreText2.setVisibility(View.GONE);
        } else {
            holder.moreText2.setVisibility(View.GONE);
            holder.moreText2.setText(decode(mDateFeedRecyclerVO.profession));
        }
        if (decode(mDateFeedRecyclerVO.education).equalsIgnoreCase("")) {
            holder.moreText3.setVisibility(View.GONE);
        } else {
            holder.moreText3.setVisibility(View.GONE);
            holder.moreText3.setText(decode(mDateFeedRecyclerVO.education));
        }
        if (decode(mDateFeedRecyclerVO.height).equalsIgnoreCase("")) {
            holder.moreText4.setVisibility(View.GONE);
        } else {
            holder.moreText4.setVisibility(View.GONE);
            holder.moreText4.setText(decode(mDateFeedRecyclerVO.height));
        }
        if (decode(mDateFeedRecyclerVO.smoking).equalsIgnoreCase("")) {
            holder.moreText5.setVisibility(View.GONE);
        } else {
            holder.moreText5.setVisibility(View.GONE);
            holder.moreText5.setText(decode(mDateFeedRecyclerVO.smoking));
        }


        Log.e("blnk-1111--", mDateFeedRecyclerVO.common_circle + "-");
        // With no named common circle the card falls back to circle_count; "" and the literal
        // "null" hide the row, zero hides it too, and any other value must parse as an integer or
        // parseInt throws NumberFormatException. Example: count "3" on a male card in English
        // shows "Find him in 3" and "dating circles" on the next line.
        if (decode(mDateFeedRecyclerVO.common_circle).equalsIgnoreCase("")) {
            if (!mDateFeedRecyclerVO.circle_count.equalsIgnoreCase("") && !mDateFeedRecyclerVO.circle_count.equalsIgnoreCase("null")) {
                if (Integer.parseInt(mDateFeedRecyclerVO.circle_count) == 0) {
                    holder.llmutualText.setVisibility(View.GONE);
                } else {
                    Log.e("blnk-111--", mDateFeedRecyclerVO.circle_count);

                    holder.llmutualText.setVisibility(View.VISIBLE);
                    holder.mutualTextStatic.setVisibility(View.GONE);
                    // One of four Hebrew wordings is chosen from the card user's gender and the
                    // app user's gender together.
                    if (CommonUtilities.isHebrew()) {
                        if (CommonClass.isGenderMale(mDateFeedRecyclerVO.getGender()) && !CommonUtilities.isAppUserMale(mFeedPage))
                            holder.mutualText.setText("מצאי אותו\nמעגלים " + mDateFeedRecyclerVO.circle_count + "ב-");
                        if (CommonClass.isGenderMale(mDateFeedRecyclerVO.getGender()) && CommonUtilities.isAppUserMale(mFeedPage))
                            holder.mutualText.setText("מצא אותו\nמעגלים " + mDateFeedRecyclerVO.circle_count + "ב-");
                        if (!CommonClass.isGenderMale(mDateFeedRecyclerVO.getGender()) && CommonUtilities.isAppUserMale(mFeedPage))
                            holder.mutualText.setText("מצא אותה\nמעגלים " + mDateFeedRecyclerVO.circle_count + "ב-");
                        if (!CommonClass.isGenderMale(mDateFeedRecyclerVO.getGender()) && !CommonUtilities.isAppUserMale(mFeedPage))
                            holder.mutualText.setText("מצאי אותה\nמעגלים " + mDateFeedRecyclerVO.circle_count + "ב-");
                    } else {
                        if (CommonClass.isGenderMale(mDateFeedRecyclerVO.getGender()))
                            holder.mutualText.setText("Find him in " + mDateFeedRecyclerVO.circle_count + "\ndating circles");
                        else
                            holder.mutualText.setText("Find her in " + mDateFeedRecyclerVO.circle_count + "\ndating circles");
                    }

                    // apply() updates the in-memory preferences at once, so the circle id and
                    // source are already readable when the fragment transaction runs.
                    holder.llmutualText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SharedPreferences grpclick = mFeedPage.getApplicationContext().getSharedPreferences("MUTUALGROUPID", Context.MODE_PRIVATE);
                            SharedPreferences.Editor e2grpclick = grpclick.edit();
                            e2grpclick.putString("grpid", decode(mDateFeedRecyclerVO.common_circle_id));
                            e2grpclick.putString("FromCommon", "DateFeed");
                            e2grpclick.apply();
                            Fragment fragment = new GroupFragment();
                            mFeedPage.getSupportFragmentManager().beginTransaction().replace(R.id.flmain, fragment).addToBackStack(null).commit();
                        }
                    });
                }
            } else {
                holder.llmutualText.setVisibility(View.GONE);
            }
        } else {
            // With a named circle the name is shown with the extra count appended: "Runners" and
            // count "3" give "Runners +3", cut in the middle past two lines.
            Log.e("blnk-1--", mDateFeedRecyclerVO.circle_count);

            holder.llmutualText.setVisibility(View.VISIBLE);
            holder.mutualTextStatic.setVisibility(View.VISIBLE);
            if (decode(mDateFeedRecyclerVO.common_circle_count).equalsIgnoreCase("")) {
                holder.mutualText.setText(decode(mDateFeedRecyclerVO.common_circle));
            } else {
                holder.mutualText.setText(decode(mDateFeedRecyclerVO.common_circle) + " +" + decode(mDateFeedRecyclerVO.common_circle_count));
            }
            holder.mutualText.setMaxLines(2);
            holder.mutualText.setEllipsize(TextUtils.TruncateAt.MIDDLE);

            holder.llmutualText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences grpclick = mFeedPage.getApplicationContext().getSharedPreferences("MUTUALGROUPID", Context.MODE_PRIVATE);
                    SharedPreferences.Editor e2grpclick = grpclick.edit();
                    e2grpclick.putString("grpid", decode(mDateFeedRecyclerVO.common_circle_id));
                    e2grpclick.putString("FromCommon", "DateFeed");
                    e2grpclick.apply();
                    // Stores the same values as the count case, but this branch opens
                    // GroupForParticularUserFragment.
                    Fragment fragment = new GroupForParticularUserFragment();
                    mFeedPage.getSupportFragmentManager().beginTransaction().replace(R.id.flmain, fragment).addToBackStack(null).commit();
                }
            });
        }

        // Kept under a keyed tag so click and touch handlers, which receive only a view, can fetch
        // the record with getDateFeedbyPosition.
        contentview.setTag(R.id.view_position, mDateFeedRecyclerVO);

        holder.cityName.setText(mDateFeedRecyclerVO.getLocation());

        @SuppressLint("SimpleDateFormat") final Calendar c = Calendar.getInstance();
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date and the first ten characters of created are compared as yyyy-MM-dd strings;
        // equal values show the online-today text and green dot, anything else the other text and
        // the blue dot.
        final String getCurrentDateTime = sdf.format(c.getTime());
        final String getMyTime = mDateFeedRecyclerVO.getCreated().substring(0, 10);


        Log.d("getCurrentDateTime", getCurrentDateTime + "::::" + getMyTime);
        if (getCurrentDateTime.equalsIgnoreCase(getMyTime)) {
            if (CommonUtilities.isHebrew()) {
                if (CommonClass.isGenderMale(mDateFeedRecyclerVO.getGender())) {
                    holder.online.setText(R.string.onlineTodayMale);
                } else {
                    holder.online.setText(R.string.onlineTodayFeMale);
                }
            } else {
                holder.online.setText(R.string.onlineTodayMale);
            }
            // Fragment.getResources() throws while the fragment is detached, so the dot is only
            // set while it has an activity.
            if (context.getActivity() != null)
                holder.onlineImage.setImageDrawable(context.getResources().getDrawable(R.drawable.green_circle));
        } else {

            if (context.getActivity() != null) {
                holder.onlineImage.setImageDrawable(context.getResources().getDrawable(R.drawable.blue_circle));
            }
            if (CommonUtilities.isHebrew()) {

                if (CommonClass.isGenderMale(mDateFeedRecyclerVO.getGender())) {
                    holder.online.setText(R.string.onlineTomMale);
                } else {

                    holder.online.setText(R.string.onlineTomFeMale);
                }
            } else {
                holder.online.setText(R.string.onlineTomFeMale);
            }

            Log.d("Return", "getMyTime older than getCurrentDateTime ");

        }


        Log.e("citynameSSSS", mDateFeedRecyclerVO.getLocation());

        // The welcome popup appears only on the card whose user id matches the owner's
        // facebook_id, the owner's own card.
        if (mDateFeedRecyclerVO.getUser_id().equalsIgnoreCase(mOwnerDataVO.getFacebook_id())) {
            holder.mainPopup.setVisibility(View.VISIBLE);
        } else {
            holder.mainPopup.setVisibility(View.GONE);
        }
        // Each of these views carries the record so its handler can find it from the view alone.
        holder.relativeVideoThumb.setTag(R.id.view_position, mDateFeedRecyclerVO);
        holder.linearMainLayImage.setTag(R.id.view_position, mDateFeedRecyclerVO);
        holder.imageViewUnique.setTag(R.id.view_position, mDateFeedRecyclerVO);
        holder.anim_view.setTag(R.id.view_position, mDateFeedRecyclerVO);
        holder.textViewNameDatefeed.setText(decode(mDateFeedRecyclerVO.getFname()));
        // Waits 500 ms, then tilts the top card 10 degrees over 100 ms while moving it 2000 px
        // right and 500 px down over 400 ms, and hands that set to swipe with
        // SwipeDirection.Right.
        holder.imageBTLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View view = flingContainer.getTopView();
                        ValueAnimator rotateAnimation = ObjectAnimator.ofPropertyValuesHolder(view,
                                PropertyValuesHolder.ofFloat("rotation", 10f));
                        rotateAnimation.setDuration(100);
                        ValueAnimator moveAnimationX = ObjectAnimator.ofPropertyValuesHolder(view,
                                PropertyValuesHolder.ofFloat("translationX", 0f, 2000f));
                        ValueAnimator moveAnimationY = ObjectAnimator.ofPropertyValuesHolder(view,
                                PropertyValuesHolder.ofFloat("translationY", 0f, 500f));
                        moveAnimationX.setStartDelay(0);
                        moveAnimationY.setStartDelay(0);
                        moveAnimationX.setDuration(400);
                        moveAnimationY.setDuration(400);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(rotateAnimation, moveAnimationX, moveAnimationY);
                        flingContainer.swipe(SwipeDirection.Right, animatorSet);
                    }
                }, 500);
            }
        });
        // Mirrors the like button without the delay: -10 degrees, 2000 px left, and
        // SwipeDirection.Left.
        holder.imageBTReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View view = flingContainer.getTopView();
                ValueAnimator rotateAnimation = ObjectAnimator.ofPropertyValuesHolder(view,
                        PropertyValuesHolder.ofFloat("rotation", -10f));
                rotateAnimation.setDuration(100);
                ValueAnimator moveAnimationX = ObjectAnimator.ofPropertyValuesHolder(view,
                        PropertyValuesHolder.ofFloat("translationX", 0f, -2000f));
                ValueAnimator moveAnimationY = ObjectAnimator.ofPropertyValuesHolder(view,
                        PropertyValuesHolder.ofFloat("translationY", 0f, 500f));
                moveAnimationX.setStartDelay(0);
                moveAnimationY.setStartDelay(0);
                moveAnimationX.setDuration(400);
                moveAnimationY.setDuration(400);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(rotateAnimation, moveAnimationX, moveAnimationY);
                flingContainer.swipe(SwipeDirection.Left, animatorSet);
            }
        });
        // Final copy so the anonymous listeners below can reach this call's holder.
        final ViewHolder holder1 = holder;
        // The close icon and the start button both only hide the owner's popup.
        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder1.mainPopup.setVisibility(View.GONE);
            }
        });
        holder.startSwip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder1.mainPopup.setVisibility(View.GONE);
            }
        });
        holder.editProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before EditProfile replaces the current fragment.
                appli.fromDateFeed = false;
                mFeedPage.replaceFragment(new EditProfile(), false, 4097);
            }
        });

        // Age is trimmed before the test, so a value of only spaces hides the age view.
        if (!mDateFeedRecyclerVO.getAge().trim().equals("")) {
            holder.textViewAgeDatefeed.setVisibility(View.VISIBLE);
            holder.textViewAgeDatefeed.setText(decode(mDateFeedRecyclerVO.getAge()));
        } else {
            holder.textViewAgeDatefeed.setVisibility(View.GONE);
        }
        if (!mDateFeedRecyclerVO.getLocation().trim().equals("")) {
            holder.textviewCityDatefeed.setText(decode(mDateFeedRecyclerVO.getLocation()));
        } else {
            holder.textviewCityDatefeed.setText(mFeedPage.getString(R.string.my_city_data));
        }

        holder.textviewCityDatefeed.setText("");

        // Newlines are removed before display, so a multi-line about text appears as one run.
        if (!mDateFeedRecyclerVO.getUser_life_about().trim().equalsIgnoreCase("")) {
            String userLifeAbour = mDateFeedRecyclerVO.getUser_life_about();
            userLifeAbour = userLifeAbour.replace("\n", "");
            holder.about_me_tv_detail1.setVisibility(View.VISIBLE);
            holder.about_me_tv_detail1.setText(userLifeAbour);
            Log.e("userDetali", userLifeAbour);
        } else {
            holder.about_me_tv_detail1.setVisibility(View.GONE);
        }

        Log.e("uniquestatussss", "" + mOwnerDataVO.unique_status);

        // The badge appears only for unique_status 2.
        if (mDateFeedRecyclerVO.getUnique_status() == 2) {
            holder.imageViewUnique.setVisibility(View.VISIBLE);
        } else {
            holder.imageViewUnique.setVisibility(View.GONE);
        }
        holder.imageViewUnique.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the owner's stored status: a non-zero value opens the tapped card's
                // profile, while zero or no stored value opens ActivityUnique instead.
                if (Paper.book().read("unique_status") != null) {
                    Integer unique_status = Paper.book().read("unique_status");
                    if (unique_status != 0) {
                        DateFeedRecyclerVO mDateFeedRecyclerVO = getDateFeedbyPosition(v);
                        if (mDateFeedRecyclerVO != null) {
                            mCommonClass.showProfileScreenFromDatefeed(mDateFeedRecyclerVO, mFeedPage);
                        }
                    } else {
                        Intent mIntent = new Intent(mFeedPage, ActivityUnique.class);
                        mFeedPage.startActivity(mIntent);
                    }
                } else {
                    Intent mIntent = new Intent(mFeedPage, ActivityUnique.class);
                    mFeedPage.startActivity(mIntent);
                }
            }
        });

        // Prefers image1, then user_image; when both are null or blank, userimage stays empty and
        // only the loader is hidden.
        String userimage = "";
        if (mDateFeedRecyclerVO.getImage1() != null && !mDateFeedRecyclerVO.getImage1().trim().equalsIgnoreCase("")) {
            userimage = mDateFeedRecyclerVO.getImage1();
        } else {
            if (mDateFeedRecyclerVO.getUser_image() != null && !mDateFeedRecyclerVO.getUser_image().trim().equalsIgnoreCase("")) {
                userimage = mDateFeedRecyclerVO.getUser_image();
            }
        }
        if (userimage != null && !userimage.trim().equalsIgnoreCase("")) {
            final Uri uri = Uri.parse(ConstVal.getImageCorrectPath(userimage));
            // Paper maps an image's file name to a local path; when a path is stored the file is
            // decoded directly without Glide, and the bitmap is set only if that file still
            // exists.
            final String localPath = Paper.book().read(CommonClass.getFileName(ConstVal.getImageCorrectPath(userimage)), "");
            if (localPath != null && !localPath.trim().equalsIgnoreCase("")) {
                File imgFile = new File(localPath);
                if (imgFile.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    holder.imageviewUserDatefeed.setImageBitmap(myBitmap);
                }
            } else {
                // The loader gif is hidden before the network load starts.
                holder.imageViewDfLoader.setVisibility(View.GONE);
                loadImageInDatefeed(mDateFeedRecyclerVO, holder, uri, holder.imageviewUserDatefeed, holder.imageViewDfLoader, position);
            }
        } else {
            holder.imageViewDfLoader.setVisibility(View.GONE);
        }

        // The play button carries the audio name as its tag; with no audio both it and the dark
        // bottom strip are hidden.
        if (mDateFeedRecyclerVO.getAudio().trim().equals("")) {
            holder.imagebuttonPlayDatefeed.setVisibility(View.GONE);
            holder.linearBottomDark.setVisibility(View.GONE);
        } else {
            holder.linearBottomDark.setVisibility(View.VISIBLE);
            holder.imagebuttonPlayDatefeed.setVisibility(View.VISIBLE);
            holder.imagebuttonPlayDatefeed.setTag(mDateFeedRecyclerVO.getAudio());
        }

        // If a clip is playing, stopAudio stops it and this tap ends there, so a second tap acts
        // as stop; otherwise this button is hidden, this card's progress bar shown and the tagged
        // name passed to playAudio. A missing tag becomes the string "null" through String.valueOf
        // and is skipped.
        holder.imagebuttonPlayDatefeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (last_item_swipe_play == null || !stopAudio(last_item_swipe_play)) {
                    last_item_swipe_play = v;
                    last_item_swipe_play.setVisibility(View.GONE);
                    last_item_swipe_play_pb = holder1.item_swipe_play_pb;
                    last_item_swipe_play_pb.setVisibility(View.VISIBLE);
                    final String link = String.valueOf(v.getTag());
                    if (link != null && !link.trim().equalsIgnoreCase("") && !link.trim().equalsIgnoreCase("null")) {
                        playAudio(v, link);
                    }
                }
            }
        });

        Log.e("video-check--1-", "11");

        // A card counts as having a video only when video and thumbnail are both non-blank; the
        // thumb click handler and showVideoInterestText repeat the same test.
        if (!mDateFeedRecyclerVO.getVideo().trim().equals("") && !mDateFeedRecyclerVO.getVideo_thumnil().trim().equals("")) {

            // Profile videos show their thumbnail and, on tap, a progress dialog kept in
            // appli.dialog1 before VideoCountPlayActivity starts.
            if (mDateFeedRecyclerVO.profile_video.equalsIgnoreCase("yes")) {
                Log.e("video-check--2-", "" + mDateFeedRecyclerVO.getVideo());
                holder.relativeVideoThumb.setVisibility(View.VISIBLE);
                holder.mainFrame.setVisibility(View.VISIBLE);
                holder.imageViewThumb.setImageURI(Uri.parse(ConstVal.getImageCorrectPath(mDateFeedRecyclerVO.getVideo_thumnil())));
                showAnimation = true;
                holder.imageViewThumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // runOnUiThread runs the block at once when called on the UI thread, as a
                        // click handler is.
                        mFeedPage.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                appli.dialog1 = new ACProgressFlower.Builder(mFeedPage).direction(ACProgressConstant.DIRECT_CLOCKWISE).themeColor(Color.WHITE).fadeColor(Color.DKGRAY).build();
                                appli.dialog1.show();
                                Intent mIntent = new Intent(mFeedPage, VideoCountPlayActivity.class);
                                mIntent.putExtra("link", mDateFeedRecyclerVO.getVideo());
                                mIntent.putExtra("user_name", mDateFeedRecyclerVO.fname);
                                mIntent.putExtra("user_age", mDateFeedRecyclerVO.age);
                                mIntent.putExtra("image", mDateFeedRecyclerVO.image);
                                // The whole record travels as an extra, which needs
                                // DateFeedRecyclerVO to be Parcelable or Serializable.
                                mIntent.putExtra("datefeedVO", mDateFeedRecyclerVO);
                                mFeedPage.startActivity(mIntent);
                            }
                        });

                    }
                });
                holder.imageviewPlayVideo.setImageResource(R.drawable.ic_if_youtube_191274);
                holder.imageviewPlayVideo.refreshDrawableState();
            } else {
                Log.e("video-check--33-", "" + mDateFeedRecyclerVO.getVideo());
                holder.mainFrame.setVisibility(View.VISIBLE);
                holder.relativeVideoThumb.setVisibility(View.VISIBLE);

                Uri mUriImage = Uri.parse(ConstVal.getImageCorrectPath(mDateFeedRecyclerVO.getVideo_thumnil()));
                // Question videos marked "0" get a box blur of radius 20 and the lock icon; any
                // other value shows the plain thumbnail and play icon.
                if (mDateFeedRecyclerVO.questions_video_public_private.trim().equalsIgnoreCase("0")) {
                    // Private video: show a blurred thumbnail with a lock icon
                    ImageRequest request = ImageRequestBuilder
                            .newBuilderWithSource(mUriImage)
                            .setPostprocessor(new IterativeBoxBlurPostProcessor(20))
                            .build();
                    // Passing the old controller lets Fresco reuse the recycled view's controller
                    // when building the new one.
                    DraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setImageRequest(request)
                            .setOldController(holder.imageViewThumb.getController())
                            .build();
                    holder.imageViewThumb.setController(controller);
                    holder.imageviewPlayVideo.setImageResource(R.drawable.ic_lock_new);
                    // Only the card's owner can play the private video from here; anyone else gets
                    // the locked dialog with both ids and the card user's gender.
                    holder.imageViewThumb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (CommonClass.isOwnerId(mDateFeedRecyclerVO.getUser_id())) {
                                mCommonClass.openCountPlayRandomActivityFromDatefeed(mDateFeedRecyclerVO, mFeedPage);
                            } else {
                                mCommonClass.showLockedDialog(mFeedPage, mOwnerDataVO.facebook_id, mDateFeedRecyclerVO.getUser_id(), CommonClass.isGenderMale(mDateFeedRecyclerVO.getGender()), null);
                            }
                        }
                    });
                } else {
                    // Public question videos show the plain thumbnail and open the count-play
                    // activity on tap.
                    holder.imageViewThumb.setImageURI(mUriImage);
                    holder.imageviewPlayVideo.setImageResource(R.drawable.ic_if_youtube_191274);
                    holder.imageViewThumb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCommonClass.openCountPlayRandomActivityFromDatefeed(mDateFeedRecyclerVO, mFeedPage);


                        }
                    });
                }
                holder.imageviewPlayVideo.refreshDrawableState();
            }

            showVideoInterestText(holder, mDateFeedRecyclerVO);
        } else {

            holder.relativeVideoThumb.setVisibility(View.GONE);

            showVideoInterestText(holder, mDateFeedRecyclerVO);
        }

        // With a video the tap goes to onVideoClick; without one, appli.notifydialog guards
        // onNoVideoClickNew, and since the flag is set before the call, further taps do nothing
        // while it stays true.
        holder.relativeVideoThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateFeedRecyclerVO datefeedvo = getDateFeedbyPosition(view);

                if (datefeedvo != null) {
                    if (!datefeedvo.getVideo().trim().equals("") && !datefeedvo.getVideo_thumnil().trim().equals("")) {

                        mOnSuperlikeListener.onVideoClick(datefeedvo);

                    } else if (!appli.notifydialog) {
                        appli.notifydialog = true;
                        mOnSuperlikeListener.onNoVideoClickNew(datefeedvo);
                    }
                }
            }
        });

        holder.linearMainLayImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateFeedRecyclerVO datefeedvo = getDateFeedbyPosition(view);
                if (datefeedvo != null) {
                    mCommonClass.showProfileScreenFromDatefeed(datefeedvo, mFeedPage);
                }
            }
        });
        // A short touch that stays near its start point opens the profile; every touch is also passed to the top card
        holder.linearMainLayImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // The start time and point are saved so the MOVE and UP events can judge
                        // whether the gesture is still a tap.
                        pressStartTime = System.currentTimeMillis();
                        pressedX = event.getX();
                        pressedY = event.getY();
                        stayedWithinClickDistance = true;
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // Once the finger passes MAX_CLICK_DISTANCE the press can no longer count
                        // as a tap, even if it moves back.
                        if (stayedWithinClickDistance
                                && distance(pressedX, pressedY, event.getX(), event.getY()) > MAX_CLICK_DISTANCE) {
                            stayedWithinClickDistance = false;
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        // A tap must end within 1000 ms without ever leaving the click distance;
                        // UP is the last case, so its missing break only leads to the code after
                        // the switch.
                        if (pressDuration < MAX_CLICK_DURATION && stayedWithinClickDistance) {
                            DateFeedRecyclerVO datefeedvo = getDateFeedbyPosition(view);
                            if (datefeedvo != null) {
                                mCommonClass.showProfileScreenFromDatefeed(datefeedvo, mFeedPage);
                            }
                        }
                    }
                }
                // Every event, tap or not, is replayed on the stack's top view and its answer
                // becomes this listener's result; if that throws, the stack is redrawn and false
                // returned.
                boolean result = false;
                try {
                    if (flingContainer != null)
                        return flingContainer.getTopView().onTouchEvent(event);
                } catch (Exception ignored) {

                }
                flingContainer.invalidate();
                return result;
            }
        });

        Log.e("view-check--1-", "done");
        return contentview;
    }

    /**
     * Euclidean distance between two touch points converted to dp: points 30 px and 40 px apart on
     * the axes are 50 px, or 25 dp at density 2.0.
     */
    private float distance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        float distanceInPx = (float) Math.sqrt(dx * dx + dy * dy);
        return pxToDp(distanceInPx);
    }

    /**
     * Divides by the display density, so 90 px is 30 dp at density 3.0.
     */
    private float pxToDp(float px) {
        return px / mFeedPage.getResources().getDisplayMetrics().density;
    }

    private float halfW;

    /**
     * Toggles playback: while Temp_date is set it stops the player and restores the play icon,
     * otherwise it starts the clip through playsound; a blank name only shows a toast.
     */
    public void playAudio(View vi, String audio) {

        if (audio != null && !audio.trim().equals("")) {


            if (Temp_date) {

                // The player is stopped and released only when it is playing; during preparation
                // it is left as is, while Temp_date is still cleared.
                if (mp != null) {

                    if (mp.isPlaying()) {
                        mp.stop();
                        mp.reset();
                        mp.release();
                        mp = null;
                    }
                }

                Temp_date = false;
                ((ImageView) vi).setImageResource(R.drawable.play);
                showPlayButton(vi);
            } else {
                playsound(vi, audio);
            }

        } else {
            Toast.makeText(mFeedPage, "There is no audio added to Play", Toast.LENGTH_LONG).show();

        }
    }


    /**
     * Returns true only when a clip was playing and has been stopped and released; the click
     * handler reads false as nothing playing. The play icon is restored on vi, or on
     * last_item_swipe_play when vi is null, and any exception, such as a failed cast, is swallowed
     * and reported as false.
     */
    public boolean stopAudio(View vi) {

        try {
            if (mp != null)
                if (mp.isPlaying()) {
                    mp.stop();
                    mp.reset();
                    mp.release();
                    if (mFeedPage != null) {
                        if (vi != null) {
                            ((ImageView) vi).setImageResource(R.drawable.play);
                            showPlayButton(vi);
                        } else if (last_item_swipe_play != null) {
                            ((ImageView) last_item_swipe_play).setImageResource(R.drawable.play);
                            showPlayButton(last_item_swipe_play);
                        }
                    }

                    Temp_date = false;
                    return true;
                }
        } catch (Exception ignored) {

        }
        return false;
    }

    /**
     * Swaps the shared loading bar for the given button; exceptions are ignored.
     */
    private void showPlayButton(View v) {
        try {
            last_item_swipe_play_pb.setVisibility(View.GONE);
            v.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }
    }


    /**
     * Streams the named clip from the backend's user-audio path: Temp_date is set first, the
     * player prepares asynchronously, and onPrepared swaps the loader for the button with a pause
     * icon before starting playback.
     */
    private void playsound(final View v, String audio) {

        if (audio != null && !audio.trim().equals("")) {
            Temp_date = true;
            mp = new MediaPlayer();
            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    try {
                        if (mFeedPage != null) {
                            ((ImageView) v).setImageResource(R.drawable.play);
                            showPlayButton(v);
                        }
                    } catch (Exception ignored) {

                    }
                    // Returning false tells MediaPlayer the error was not handled, which makes it
                    // call the completion listener, where the player is released and Temp_date
                    // cleared.
                    return false;
                }
            });
            try {
                mp.reset();
                // The stream type and data source must be set before prepareAsync; setDataSource
                // throws IOException for a bad source, handled below by releasing the player and
                // restoring the button.
                mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mp.setDataSource(Constants.backendUrl("http://media-host.example/web-services/useraudio/" + audio));
                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        showPlayButton(v);
                        ((ImageView) last_item_swipe_play).setImageResource(R.drawable.pause);
                        mp.start();
                    }
                });
                mp.prepareAsync();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                mp.release();
                Temp_date = false;
                showPlayButton(v);
            } catch (IOException e) {
                e.printStackTrace();
                mp.release();
                Temp_date = false;
                showPlayButton(v);
            }

            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {


                    // The parameter shadows the field, so this releases the player that finished,
                    // whatever the field holds now.
                    if (mp != null) {
                        try {
                            mp.release();
                        } catch (Exception ignored) {

                        }
                    }
                    try {
                        if (mFeedPage != null) {
                            ((ImageView) v).setImageResource(R.drawable.play);
                            showPlayButton(v);
                        }
                    } catch (Exception ignored) {

                    }
                    Temp_date = false;
                }
            });
        }
    }


    /**
     * Reads the record stored under R.id.view_position; a null view, no tag or a tag of another
     * type gives null instead of an exception.
     */
    public DateFeedRecyclerVO getDateFeedbyPosition(
            final View vi) {
        if (vi != null)
            try {
                return (DateFeedRecyclerVO) vi
                        .getTag(R.id.view_position);
            } catch (Exception ignored) {

            }
        return null;

    }

    /**
     * Shows the no-video prompt when the card lacks a video or thumbnail and hides it otherwise;
     * the owner check runs last, so the owner's own card never shows it. Nothing happens when the
     * layout has no such view.
     */
    private void showVideoInterestText(final ViewHolder holder, final DateFeedRecyclerVO mDateFeedRecyclerVO) {
        if (holder.relativeNoVideoInterestText != null) {
            if (!mDateFeedRecyclerVO.getVideo().trim().equals("") && !mDateFeedRecyclerVO.getVideo_thumnil().trim().equals("")) {
                holder.relativeNoVideoInterestText.setVisibility(View.GONE);
            } else {
                holder.relativeNoVideoInterestText.setVisibility(View.VISIBLE);
            }
            if (CommonClass.isGenderMale(mDateFeedRecyclerVO.getGender())) {
            }

            holder.relativeNoVideoInterestText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mOnSuperlikeListener.onNoVideoClickNew(mDateFeedRecyclerVO);
                }
            });
            if (CommonClass.isOwnerId(Uri.encode(mDateFeedRecyclerVO.getUser_id()))) {
                holder.relativeNoVideoInterestText.setVisibility(View.GONE);
            }
        }
    }

    public OwnerDataVO mOwnerDataVO;

    /**
     * Loads the main photo as a bitmap in RGB_565, two bytes per pixel instead of four, caching
     * both source and result on disk, into the holder's main image view.
     */
    private void loadImageInDatefeed(final DateFeedRecyclerVO mDateFeedRecyclerVO, final ViewHolder holder, final Uri url, final SimpleDraweeView mSimpleDraweeView, final GifView imageView, final int position) {

        Glide.with(mFeedPage.getApplicationContext()).load(url).asBitmap().format(DecodeFormat.PREFER_RGB_565).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Uri, Bitmap>() {
            @Override
            public boolean onException(Exception e, Uri model, Target<Bitmap> target, boolean isFirstResource) {
                // A failure is not requested again here.
                // Returning false leaves the target's error handling to Glide.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Uri model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {

                return false;

            }
        }).
                into(holder.imageviewUserDatefeed);
    }

    /**
     * Holds the owner's about_me as last read by RelationDialog.
     */
    String lookingForSelected;

    /**
     * Fills DateFeed's static looking-for overlay with this card's details; the relation dialog is
     * considered only while "RelationUpdated" is not stored in Paper.
     */
    private void selectRelationDialog(final DateFeedRecyclerVO dateFeedRecyclerVO) {

        DateFeed.userLoookingFor.setVisibility(View.VISIBLE);

        if (Paper.book().read("RelationUpdated") == null) {

            RelationDialog(dateFeedRecyclerVO);

        }
        // Gender is matched in its English or Hebrew form; any other value uses the male text.
        if (dateFeedRecyclerVO.getGender().equalsIgnoreCase("female") || dateFeedRecyclerVO.getGender().equalsIgnoreCase("אישה")) {

            DateFeed.tapLeftText.setText(context.getResources().getString(R.string.lookinforFemale));
        } else {
            DateFeed.tapLeftText.setText(context.getResources().getString(R.string.lookinforMale));
        }
        // Inserts "_party" before the first dot of the image name, so "abc.jpg" becomes
        // "abc_party.jpg"; a name without a dot makes index 1 throw, and "a.b.jpg" keeps only the
        // first two parts, giving "a_party.b".
        String splitUrlName = dateFeedRecyclerVO.getImage().split("\\.")[0] + "_party";
        String insert = splitUrlName;
        String profile_url1 = insert + "." + dateFeedRecyclerVO.getImage().split("\\.")[1];
        String profile_url = Constants.backendUrl("https://media-host.example/web-services/user_images/party/" + profile_url1);
        Log.e("patttthhhhPreety", profile_url);
        // Glide.with(Fragment) ties the request to the fragment's lifecycle.
        Glide.with(context).load(profile_url).into(DateFeed.userImageDefaultLooking);
        // Hides the overlay, clears the stored video url, sets ChatBuzzUserDateFeedRecord and
        // opens the profile activity; the email goes under "like" and the user id under "emails".
        DateFeed.fullProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DateFeed.userLoookingFor.setVisibility(View.GONE);
                Paper.book().write("video_url_play", "");
                SharedPreferences grpclick = mFeedPage.getSharedPreferences("ChatBuzzUserDateFeed", Context.MODE_PRIVATE);

                SharedPreferences.Editor e2grpclick = grpclick.edit();
                e2grpclick.putBoolean("ChatBuzzUserDateFeedRecord", true);
                e2grpclick.apply();


                Intent intent = new Intent(mFeedPage, ChatBuzzUserProfileActivity.class);
                intent.putExtra("like", dateFeedRecyclerVO.getEmailid());
                intent.putExtra("emails", dateFeedRecyclerVO.getUserid());
                intent.putExtra("age", dateFeedRecyclerVO.getAge());
                intent.putExtra("url", dateFeedRecyclerVO.getImage());
                intent.putExtra("profile_image", dateFeedRecyclerVO.getImage());
                intent.putExtra("profile_name", decode(dateFeedRecyclerVO.getFname()));
                intent.putExtra("profile_age", dateFeedRecyclerVO.getAge());
                context.startActivity(intent);


            }
        });


        // Shows whom the card user is interested in; a set_gender matching none of the English or
        // Hebrew forms leaves the previous text.
        if (dateFeedRecyclerVO.getSet_gender().toString().equalsIgnoreCase("Male") || dateFeedRecyclerVO.getSet_gender().toString().equalsIgnoreCase("גבר")) {
            Log.e("userInterest", context.getResources().getString(R.string.man));
            DateFeed.userInterest.setText(context.getResources().getString(R.string.man));
        } else if (dateFeedRecyclerVO.getSet_gender().toString().equalsIgnoreCase("Female") || dateFeedRecyclerVO.getSet_gender().toString().equalsIgnoreCase("אישה")) {

            Log.e("userInterest", context.getResources().getString(R.string.woman));
            DateFeed.userInterest.setText(context.getResources().getString(R.string.woman));
        } else if (dateFeedRecyclerVO.getSet_gender().toString().equalsIgnoreCase("Both") || dateFeedRecyclerVO.getSet_gender().toString().equalsIgnoreCase("הכל")) {
            Log.e("userInterest", context.getResources().getString(R.string.manNwoman));
            DateFeed.userInterest.setText(context.getResources().getString(R.string.manNwoman));
        }


        double miles = 0;
        // Coordinates of two characters or fewer count as missing and leave miles at 0; the
        // owner's position defaults to 0,0 when LAT or LONG is not stored, and a longer
        // non-numeric value makes parseDouble throw.
        if (dateFeedRecyclerVO.getLattitude().length() > 2 && dateFeedRecyclerVO.getLongitude().length() > 2) {
            miles = calculateDistance(Paper.book().read("LAT", 0d), Paper.book().read("LONG", 0d), Double.parseDouble(dateFeedRecyclerVO.getLattitude()), Double.parseDouble(dateFeedRecyclerVO.getLongitude()));
            Log.e("mile", "" + miles);
            System.out.println("DISTANCE CALCULATED :" + miles);
        }
        try {
            // Distances below one unit show "0-1"; larger ones are truncated, so 7.8 shows "0-7"
            // followed by the unit, "from" and the location.
            if (miles > .5 && miles < 1) {
                DateFeed.userCity.setText("0-1 " + context.getResources().getString(R.string.miles_m) + " " + context.getResources().getString(R.string.from) + " " + dateFeedRecyclerVO.getLocation());
            } else if (miles < .5) {
                DateFeed.userCity.setText("0-1 " + context.getResources().getString(R.string.miles_m) + " " + context.getResources().getString(R.string.from) + " " + dateFeedRecyclerVO.getLocation());
            } else {
                DateFeed.userCity.setText("0-" + (int) miles + " " + context.getResources().getString(R.string.miles_m) + " " + context.getResources().getString(R.string.from) + " " + dateFeedRecyclerVO.getLocation());
            }
        } catch (Exception e) {
            if (miles > .5 && miles < 1) {
                DateFeed.userCity.setText("0-1 " + context.getResources().getString(R.string.miles_m) + " " + context.getResources().getString(R.string.from) + " " + dateFeedRecyclerVO.getLocation());
            } else if (miles < .5) {
                DateFeed.userCity.setText("0-1 " + context.getResources().getString(R.string.miles_m) + " " + context.getResources().getString(R.string.from) + " " + dateFeedRecyclerVO.getLocation());
            } else {
                DateFeed.userCity.setText("0-" + (int) miles + " " + context.getResources().getString(R.string.miles_m) + " " + context.getResources().getString(R.string.from) + " " + dateFeedRecyclerVO.getLocation());
            }
        }
        // Shows the card user's who-can-see-me range; min 25 and max 35 give "25-35".
        DateFeed.userAggge.setText(dateFeedRecyclerVO.getWho_can_see_me_minage() + "-" + dateFeedRecyclerVO.getWho_can_see_me_maxage());


        if (dateFeedRecyclerVO.getFname() != null && !dateFeedRecyclerVO.getFname().trim().equals("")) {
            DateFeed.tvUserNameExplain.setText(decode(dateFeedRecyclerVO.getFname()));
        } else {
            DateFeed.tvUserNameExplain.setText("");
        }
        if (dateFeedRecyclerVO.getAge() != null && !dateFeedRecyclerVO.getAge().trim().equals("")) {
            DateFeed.txtviewAgeExplain.setVisibility(View.VISIBLE);
            DateFeed.txtviewAgeExplain.setText(dateFeedRecyclerVO.getAge() + ",");
        } else {
            DateFeed.txtviewAgeExplain.setVisibility(View.GONE);
        }

        // isOnline is checked after isOffline, so it wins when both are set; with neither set the
        // dot keeps its last visibility.
        if (dateFeedRecyclerVO.isOffline) {
            DateFeed.offlineGreenDotExplain.setVisibility(View.GONE);
        }

        if (dateFeedRecyclerVO.isOnline) {
            DateFeed.offlineGreenDotExplain.setVisibility(View.VISIBLE);
        }


        // A null interest list shows a single no-relation entry, while an empty one leaves the
        // list's previous adapter in place.
        if (dateFeedRecyclerVO.getInterestList() != null) {
            ArrayList<RelationVO> arrayOfUsers = dateFeedRecyclerVO.getInterestList();
            if (arrayOfUsers.size() > 0) {
                List<String> stringArrayList = new ArrayList<>();
                for (int i = 0; i < arrayOfUsers.size(); i++) {
                    if (CommonUtilities.isHebrew()) {
                        stringArrayList.add(arrayOfUsers.get(i).getRt_hebrew());
                    } else {
                        stringArrayList.add(arrayOfUsers.get(i).getRelationName());
                    }

                }
                // Relation names are shown in Hebrew or English, in the record's list order.
                ArrayAdapter<String> itemsAdapter = new ArrayAdapter<>(mFeedPage, R.layout.simple_list_item, stringArrayList);
                DateFeed.relationList.setAdapter(itemsAdapter);
            }
        } else {
            List<String> stringArrayList = new ArrayList<>();

            stringArrayList.add(context.getResources().getString(R.string.no_relation));
            ArrayAdapter<String> itemsAdapter = new ArrayAdapter<>(mFeedPage, R.layout.simple_list_item, stringArrayList);
            DateFeed.relationList.setAdapter(itemsAdapter);
        }


    }

    /**
     * Builds a SelectRelationDialog that can be closed neither by back nor by an outside touch,
     * and shows it unless the owner's about_me already names a relation. about_me is split on
     * "_=_" with surrounding spaces: "Dating _=_ Friends" gives two items, so "updated" is written
     * to RelationUpdated and later calls from selectRelationDialog skip the dialog. about_me must
     * be non-null for the split.
     */
    private void RelationDialog(final DateFeedRecyclerVO dateFeedRecyclerVO) {

        final SelectRelationDialog dialog = new SelectRelationDialog(mFeedPage, dateFeedRecyclerVO);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        lookingForSelected = mOwnerDataVO.getAbout_me();


        // An empty about_me gives one empty item and shows the dialog; a string of only separators
        // gives no items, because String.split drops trailing empty strings, and reaches the last
        // else, which also shows it.
        List<String> items = Arrays.asList(lookingForSelected.split("\\s*_=_\\s*"));
        Log.e("preetyPaper", "" + String.valueOf((Object) Paper.book().read("RelationUpdated")));
        // When a value is stored, anything other than "updated" shows the dialog, and "updated"
        // goes through the same about_me test as the branch below.
        if (Paper.book().read("RelationUpdated") != null) {
            if (!Paper.book().read("RelationUpdated").toString().equalsIgnoreCase("updated")) {
                dialog.show();
            } else {
                if (Paper.book().read("RelationUpdated").toString().trim().isEmpty()) {
                    dialog.show();
                } else if (items.size() > 0) {
                    if (items.get(0).isEmpty()) {
                        dialog.show();
                    } else {
                        Paper.book().write("RelationUpdated", "updated");
                    }
                }
            }


        } else if (items.size() > 0) {
            if (items.get(0).isEmpty()) {
                dialog.show();
            } else {
                Paper.book().write("RelationUpdated", "updated");
            }
        } else {
            dialog.show();
        }


    }


    public class ViewHolder {

        /**
         * Looks up the child views once per inflated layout; ids missing from the layout leave
         * their fields null, which is why the no-video prompt is null-checked before use.
         */
        public ViewHolder(View view) {
            img1 = (CircleImageView) view.findViewById(R.id.img1);
            linearBottomDark = (LinearLayout) view.findViewById(R.id.linearBottomDark);
            llmutualText = (LinearLayout) view.findViewById(R.id.llmutualText);

            relationStatus = (ImageView) view.findViewById(R.id.relationStatus);
            deleteLayout = (ImageView) view.findViewById(R.id.deleteLayout);
            editProfile = (TextView) view.findViewById(R.id.editProfile);
            relativeVideoThumb = (LinearLayout) view.findViewById(R.id.relativeVideoThumb);
            imageViewThumb = (SimpleDraweeView) view.findViewById(R.id.imageViewThumb);
            mainFrame = (FrameLayout) view.findViewById(R.id.mainFrame);
            startSwip = (TextView) view.findViewById(R.id.startSwip);
            imageBTReject = (ImageView) view.findViewById(R.id.imageBTReject);
            imageBTLike = (ImageView) view.findViewById(R.id.imageBTLike);
            mainPopup = (RelativeLayout) view.findViewById(R.id.mainPopup);
            cityName = (TextView) view.findViewById(R.id.cityName);
            onlineImage = (ImageView) view.findViewById(R.id.onlineImage);
            online = (TextView) view.findViewById(R.id.online);
            linearMainLayImage = (RelativeLayout) view.findViewById(R.id.linearMainLayImage);
            rl_root_view = (RelativeLayout) view.findViewById(R.id.rl_root_view);
            imageviewUserDatefeed = (SimpleDraweeView) view.findViewById(R.id.imageviewUserDatefeed);
            about_me_tv_detail1 = (TextView) view.findViewById(R.id.about_me_tv_detail1);
            imagebuttonPlayDatefeed = (ImageView) view.findViewById(R.id.imagebuttonPlayDatefeed);
            textViewNameDatefeed = (TextView) view.findViewById(R.id.textViewNameDatefeed);
            textViewAgeDatefeed = (TextView) view.findViewById(R.id.textViewAgeDatefeed);
            textviewCityDatefeed = (TextView) view.findViewById(R.id.textviewCityDatefeed);
            linearPlayLayoutDatefeed = (LinearLayout) view.findViewById(R.id.linearPlayLayoutDatefeed);
            anim_view = (TextView) view.findViewById(R.id.anim_view);
            imageViewDfLoader = (GifView) view.findViewById(R.id.imageViewDfLoader);
            relativeNoVideoInterestText = (RelativeLayout) view.findViewById(R.id.relativeNoVideoInterestText);
            // The click handler copies this bar into last_item_swipe_play_pb, so the loader
            // belongs to whichever card last started a clip.
            item_swipe_play_pb = (ProgressBar) view.findViewById(R.id.progressbarAudioDatefeed);
            linearBTswipeButtons = (RelativeLayout) view.findViewById(R.id.linearBTswipeButtons);
            linearSuperlike = (LinearLayout) view.findViewById(R.id.linearSuperlike);

            moreText = (TextView) view.findViewById(R.id.moreText);
            moreText1 = (TextView) view.findViewById(R.id.moreText1);
            moreText2 = (TextView) view.findViewById(R.id.moreText2);
            moreText3 = (TextView) view.findViewById(R.id.moreText3);
            moreText4 = (TextView) view.findViewById(R.id.moreText4);
            moreText5 = (TextView) view.findViewById(R.id.moreText5);

            mutualText = (TextView) view.findViewById(R.id.mutualText);
            mutualTextStatic = (TextView) view.findViewById(R.id.mutualTextStatic);
            totalimg = (TextView) view.findViewById(R.id.totalimg);
            imageviewPlayVideo = (ImageView) view.findViewById(R.id.imageviewPlayVideo);
            imageViewUnique = (ImageView) view.findViewById(R.id.imageViewUnique);

        }

        CircleImageView img1;
        LinearLayout linearBottomDark;
        LinearLayout llmutualText;
        ImageView relationStatus;
        public ImageView deleteLayout;
        private TextView editProfile;
        private LinearLayout relativeVideoThumb;
        private SimpleDraweeView imageViewThumb;
        FrameLayout mainFrame;
        private TextView startSwip;
        ImageView imageBTReject;
        ImageView imageBTLike;
        public RelativeLayout mainPopup;
        TextView cityName;
        ImageView onlineImage;
        TextView online;
        private RelativeLayout linearMainLayImage;
        private final RelativeLayout rl_root_view;
        private SimpleDraweeView imageviewUserDatefeed;
        private TextView about_me_tv_detail1;
        private ImageView imagebuttonPlayDatefeed;
        private TextView textViewNameDatefeed;
        private TextView textViewAgeDatefeed;
        private TextView textviewCityDatefeed;
        private LinearLayout linearPlayLayoutDatefeed;
        public TextView anim_view;
        public GifView imageViewDfLoader;
        private TextView textViewWantToSeeVideo;
        private RelativeLayout relativeNoVideoInterestText;
        ProgressBar item_swipe_play_pb;
        RelativeLayout linearBTswipeButtons;
        LinearLayout linearSuperlike;
        private float halfW;
        TextView moreText;
        TextView moreText1;
        TextView moreText2;
        TextView moreText3;
        TextView moreText4;
        TextView moreText5;
        TextView mutualText;
        TextView mutualTextStatic;
        TextView totalimg;
        public ImageView imageviewPlayVideo;
        public ImageView imageViewUnique;


    }

}
