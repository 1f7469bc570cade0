/*
 * Binds a list of daily-message entries into a RecyclerView in which every row comes from one
 * shared layout and shows as one of three kinds. An entry carrying a DateFeedRecyclerVO becomes a
 * date feed row, an entry with isBanner set becomes an ad, and any other entry becomes a daily
 * message with a category, a title and image chosen by language and gender, a like heart and a
 * horizontal strip of up to five likers. The adapter keeps the list, owner data and listeners from
 * its constructor and reads them on every bind. Tapping the heart marks the entry liked, puts the
 * owner at the front of the strip and starts LikeDailyMessageAsync. Tapping the row or its More
 * label opens DailyMessageDetailsActivity with the entry.
 */
package app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.date.CommonUtilities;
import app.date.ConstVal;
import app.date.DailyMessageDetailsActivity;
import app.date.R;
import app.utils.DailyMessageLikesVO;
import app.utils.DateFeedRecyclerVO;
import app.utils.DebugLog;
import app.utils.OnSuperlikeListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * The list passed in is stored by reference, not copied, so changes the caller makes to it show up
 * in getItemCount and in later binds.
 */
public class DailyMessageAdapter extends RecyclerView.Adapter<DailyMessageAdapter.DailyMessageViewHolder> {
    /**
     * Holds the shared date feed filling code used for entries that carry a DateFeedRecyclerVO;
     * isHebrew is called on the class itself rather than on this instance.
     */
    CommonClass mCommonClass = new CommonClass();
    LayoutInflater inflater;
    ArrayList<DailyMessageVO> mArrayDailyMessageVO;
    /**
     * Supplies the id compared with likers' emails, and the name, age and image of the entry added
     * to the strip when the owner likes a message.
     */
    OwnerDataVO mOwnerDataVO;
    Context mContext;
    Activity mActivity;
    /**
     * Not used by this adapter directly; it is passed on to the date feed filling code together
     * with mOnClickSL.
     */
    OnSuperlikeListener mOnSuperlikeListener;
    /**
     * Called on each heart tap made while a network is available.
     */
    OnLikeDailyMessageAnimation mOnLikeDailyMessageAnimation;
    OnClickSL mOnClickSL;

    /**
     * The inflater is taken from mContext once here and reused for every row the list creates.
     */
    public DailyMessageAdapter(Context mContext, Activity mActivity, ArrayList<DailyMessageVO> mArrayDailyMessageVO, OwnerDataVO mOwnerDataVO, OnSuperlikeListener mOnSuperlikeListener, OnLikeDailyMessageAnimation mOnLikeDailyMessageAnimation, OnClickSL mOnClickSL) {
        inflater = LayoutInflater.from(mContext);
        this.mArrayDailyMessageVO = mArrayDailyMessageVO;
        this.mOwnerDataVO = mOwnerDataVO;
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.mOnSuperlikeListener = mOnSuperlikeListener;
        this.mOnLikeDailyMessageAnimation=mOnLikeDailyMessageAnimation;
        this.mOnClickSL=mOnClickSL;
    }

    @Override
    public DailyMessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every position uses the same layout and the view type argument is ignored;
        // onBindViewHolder decides which of the three sections is visible.
        View mView = inflater.inflate(R.layout.row_daily_message_single, viewGroup, false);
        DailyMessageViewHolder mDailyMessageViewHolder = new DailyMessageViewHolder(mView);
        return mDailyMessageViewHolder;
    }

    @Override
    public void onBindViewHolder(final DailyMessageViewHolder holder, int position) {
        // Gender is read again on every bind and chooses both the Hebrew title and the image.
        final boolean isMale = CommonUtilities.isAppUserMale(mActivity);
        DateFeedRecyclerVO mDateFeedRecyclerVO = mArrayDailyMessageVO.get(position).mDateFeedRecyclerVO;
        // A date feed entry takes priority over the banner flag and over all daily-message fields.
        if (mDateFeedRecyclerVO != null) {
            /*show the date feed row only*/
            DebugLog.logE("NULL mDateFeedRecyclerVO" + position);
            holder.relativeAdViewDaily.setVisibility(View.GONE);
            holder.linearMainDailyMessage.setVisibility(View.GONE);
            holder.relativeDatefeedMain.setVisibility(View.VISIBLE);

            /** call common function there for setting datafeed position**/
            try {
                // The holder itself is passed so the shared code can fill the date feed views
                // found in the holder constructor; if it throws, the error is only logged and the
                // row keeps just the date feed section visible.
                mCommonClass.fillDatePositionInRecyclerView(holder, position, mOnSuperlikeListener, mDateFeedRecyclerVO, mContext, mActivity, mOwnerDataVO,mOnClickSL);
            } catch (Exception ex) {
                DebugLog.logE(ex);
                ex.printStackTrace();
            }
            // Returning here skips the rest of the bind, including the like strip and the row
            // click handler.
            return;
        }
        final DailyMessageVO mDailyMessageVO = mArrayDailyMessageVO.get(position);
        /***********Unique***********/
        holder.imageViewUnique.setVisibility(View.GONE);
        // The badge is hidden first because holders are reused; it is shown only when the status
        // string equals "2", ignoring case.
        if(mDailyMessageVO.getUnique_status().equalsIgnoreCase("2")){
            holder.imageViewUnique.setVisibility(View.VISIBLE);
        }
        /***********Unique***********/
        if (!mDailyMessageVO.isBanner) {
            /*show the daily message row, hide the ad*/
            holder.relativeAdViewDaily.setVisibility(View.GONE);
            holder.linearMainDailyMessage.setVisibility(View.VISIBLE);
            holder.relativeDatefeedMain.setVisibility(View.GONE);
        } else {
            /*ad view set and loding ad*/
            holder.relativeAdViewDaily.setVisibility(View.VISIBLE);
            holder.linearMainDailyMessage.setVisibility(View.GONE);
            holder.relativeDatefeedMain.setVisibility(View.GONE);
            // A new request is built and loaded on every bind of a banner row. The return below
            // skips the likes, titles and row click, although the unique badge above has already
            // been set.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("08DD07911D07320E9DB001A4ED529312").build();
            holder.adViewDaily.loadAd(adRequest);
            return;
        }
        // The loop adds the entry at i, then stops once i reaches 4, so at most five likers are
        // copied. For example, eight likes give the first five, and the More label shows because 8
        // > 5; exactly five likes copy all five and hide More.
        ArrayList<DailyMessageLikesVO> mTempLikeArray = new ArrayList<>();
        for (int i = 0; i < mDailyMessageVO.mArrayDailyMessageLikesVO.size(); i++) {
            mTempLikeArray.add(mDailyMessageVO.mArrayDailyMessageLikesVO.get(i));
            if (i == 4) {
                break;
            }
        }
        final boolean liked;
        // Only the value 1 counts as liked; any other value, for example 0 or 2, shows the outline
        // heart.
        if(mDailyMessageVO.is_daily_message_like==1){
            liked=true;
        }else{
            liked=false;
        }
        // The heart image is set on every bind because a reused holder may still show the previous
        // entry's heart.
        if (liked) {
            holder.imageViewLikeClub.setImageResource(R.drawable.pink_heart);
            holder.imageViewLikeClub.refreshDrawableState();
        } else {
            holder.imageViewLikeClub.setImageResource(R.drawable.ic_heart_line);
            holder.imageViewLikeClub.refreshDrawableState();
        }
        // The item's like flag, heart, animation, list and request only change when a network is
        // available.
        holder.imageViewLikeClub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConstVal.isNetworkAvailable(mActivity)) {
                    // Setting the flag on the entry makes the next bind of this position draw the
                    // pink heart without reloading data.
                    mDailyMessageVO.is_daily_message_like=1;
                    // The animation callback runs before the list check, so it fires on every such
                    // tap, even when the owner is already in the strip.
                    mOnLikeDailyMessageAnimation.OnLikeDailyMessage();
                    holder.imageViewLikeClub.setImageResource(R.drawable.pink_heart);
                    holder.imageViewLikeClub.refreshDrawableState();
                    boolean isAvailable = false;
                    // The search covers only the copied strip entries, comparing each trimmed
                    // email with the trimmed owner id and ignoring case.
                    for (int i = 0; i < mTempLikeArray.size(); i++) {
                        if (mTempLikeArray.get(i).getEmail().trim().equalsIgnoreCase(mOwnerDataVO.facebook_id.trim())) {
                            isAvailable = true;
                            break;
                        }
                    }
                    if (isAvailable == false) {
                        /**set logged in user like at top**/
                        DailyMessageLikesVO mDailyMessageLikesVO = new DailyMessageLikesVO();
                        mDailyMessageLikesVO.fname=mOwnerDataVO.fname;
                        mDailyMessageLikesVO.age=mOwnerDataVO.age;
                        mDailyMessageLikesVO.image=mOwnerDataVO.image;
                        mDailyMessageLikesVO.email=mOwnerDataVO.facebook_id;
                        // Index 0 puts the owner first, so the strip can hold six entries after
                        // this insert.
                        mTempLikeArray.add(0, mDailyMessageLikesVO);
                        // The adapter returned here is the one set below, and it wraps this same
                        // list, so notifying it redraws the strip with the owner added.
                        holder.recyclerViewLiked.getAdapter().notifyDataSetChanged();
                        /**call web service to like the message**/
                        LikeDailyMessageAsync mLikeDailyMessageAsync = new LikeDailyMessageAsync();
                        // The request gets the message id and the owner id. After the first insert
                        // the owner is found in the strip, so further taps on this bind send no
                        // request.
                        mLikeDailyMessageAsync.execute(mDailyMessageVO.id, mOwnerDataVO.facebook_id);
                    }
                }
            }
        });
        // Every bind attaches an adapter holding this item's likes.
        LikePostUsersAdapter mLikePostUsersAdpter = new LikePostUsersAdapter(mActivity, mTempLikeArray);
        // The adapter is attached before any tap can happen, so the click handler above always
        // finds it through getAdapter.
        holder.recyclerViewLiked.setAdapter(mLikePostUsersAdpter);

        // The check uses the full like list, not the copied strip, so More appears only when
        // likers are hidden.
        if (mDailyMessageVO.mArrayDailyMessageLikesVO.size() > 5) {
            holder.textViewMore.setVisibility(View.VISIBLE);
        } else {
            holder.textViewMore.setVisibility(View.GONE);
        }
        holder.textViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // More reuses the row's click handler, so both open the same details screen.
                holder.linearMainDailyMessage.performClick();
            }
        });
        if (CommonClass.isHebrew(mActivity)) {
            try {
                // Hebrew reads the second category entry, so a one-element array hides the label.
                // A null array throws inside the try and is only logged, leaving the label as it
                // was.
                if (mDailyMessageVO.daily_message_category_array.size() > 1) {
                    holder.textViewCategory.setText(mDailyMessageVO.daily_message_category_array.get(1));
                    holder.textViewCategory.setVisibility(View.VISIBLE);
                } else {
                    holder.textViewCategory.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                DebugLog.logE(ex);
            }
            if (isMale) {
                // The Hebrew title has separate male and female texts, while the English branch
                // uses a single title.
                holder.textViewTitleMain.setText(mDailyMessageVO.daily_message_hebrew_male_android);
                // A blank image name skips loading and clears the view.
                if (!mDailyMessageVO.daily_message_image_male.trim().equalsIgnoreCase("")) {
                    // The stored image name goes through ConstVal.getImageCorrectPath, and the
                    // result is loaded by setImage.
                    String imagePath = ConstVal.getImageCorrectPath(mDailyMessageVO.daily_message_image_male);
                    setImage(holder.imageViewDaily, imagePath);
                } else {
                    holder.imageViewDaily.setImageURI((Uri) null);
                }
            } else {
                holder.textViewTitleMain.setText(mDailyMessageVO.daily_message_hebrew_female_android);
                if (!mDailyMessageVO.daily_message_image_female.trim().equalsIgnoreCase("")) {
                    String imagePath = ConstVal.getImageCorrectPath(mDailyMessageVO.daily_message_image_female);
                    setImage(holder.imageViewDaily, imagePath);
                } else {
                    holder.imageViewDaily.setImageURI((Uri) null);
                }
            }
        } else {
            try {
                // The other languages read the first category entry and need at least one.
                if (mDailyMessageVO.daily_message_category_array.size() > 0) {
                    holder.textViewCategory.setText(mDailyMessageVO.daily_message_category_array.get(0));
                    holder.textViewCategory.setVisibility(View.VISIBLE);
                } else {
                    holder.textViewCategory.setVisibility(View.GONE);
                }

            } catch (Exception ex) {
                DebugLog.logE(ex);
            }
            // One English title serves both genders; only the image below still depends on gender.
            holder.textViewTitleMain.setText(mDailyMessageVO.daily_message_english_title_android);
            if (isMale) {
                if (!mDailyMessageVO.daily_message_image_male.trim().equalsIgnoreCase("")) {
                    String imagePath = ConstVal.getImageCorrectPath(mDailyMessageVO.daily_message_image_male);
                    setImage(holder.imageViewDaily, imagePath);
                } else {
                    holder.imageViewDaily.setImageURI((Uri) null);
                }
            } else {
                if (!mDailyMessageVO.daily_message_image_female.trim().equalsIgnoreCase("")) {
                    String imagePath = ConstVal.getImageCorrectPath(mDailyMessageVO.daily_message_image_female);
                    setImage(holder.imageViewDaily, imagePath);
                } else {
                    holder.imageViewDaily.setImageURI((Uri) null);
                }
            }
        }
        holder.linearMainDailyMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole entry is passed as an extra, so DailyMessageVO must be Serializable or
                // Parcelable for this putExtra call to compile.
                Intent mIntent=new Intent(mContext, DailyMessageDetailsActivity.class);
                mIntent.putExtra("mDailyMessageVO",mDailyMessageVO);
                mActivity.startActivity(mIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count includes banner and date feed entries, since they share the same list.
        return mArrayDailyMessageVO.size();
    }

    private void setImage(SimpleDraweeView imageview, String urlimage) {

        // The parsed Uri is handed to the drawee view, which loads the image itself.
        Uri uri = Uri.parse(urlimage);
        if (uri != null) {

            imageview.setImageURI(uri);
        }
    }

    /**
     * As a non-static inner class it reads the adapter's mActivity, which the adapter constructor
     * sets before any holder is created. It holds the views of all three row sections.
     */
    class DailyMessageViewHolder extends RecyclerView.ViewHolder {
        TextView textViewMore, textViewCategory;
        SimpleDraweeView imageViewDaily;
        LinearLayout linearMainDailyMessage;
        RecyclerView recyclerViewLiked;
        TextView textViewTitleMain;
        ImageView imageViewLikeClub;
        RelativeLayout relativeAdViewDaily;
        AdView adViewDaily;
        RelativeLayout relativeDatefeedMain;
        public LinearLayout relativeVideoThumb;
        public SimpleDraweeView imageViewThumb;
        public final RelativeLayout rl_root_view;
        public ImageView imageviewUserDatefeed;
        public TextView about_me_tv_detail1, textViewNameDatefeed, textViewAgeDatefeed, textviewCityDatefeed;
        public LinearLayout linearPlayLayoutDatefeed;
        public TextView anim_view;
        public ImageView imageviewPlayVideo;
        public TextView textViewTopTen;
        public ImageView imageViewDmSuperlike;
        public ImageView imageViewDmLike,imageViewUnique;

        public DailyMessageViewHolder(View mView) {
            super(mView);
            textViewMore = (TextView) mView.findViewById(R.id.textViewMore);
            textViewCategory=(TextView)mView.findViewById(R.id.textViewCategory);
            imageViewDaily = (SimpleDraweeView) mView.findViewById(R.id.imageViewDaily);
            linearMainDailyMessage = (LinearLayout) mView.findViewById(R.id.linearMainDailyMessage);
            recyclerViewLiked = (RecyclerView) mView.findViewById(R.id.recyclerViewLiked);
            textViewTitleMain = (TextView) mView.findViewById(R.id.textViewTitleMain);
            imageViewLikeClub = (ImageView) mView.findViewById(R.id.imageViewLikeClub);
            relativeAdViewDaily = (RelativeLayout) mView.findViewById(R.id.relativeAdViewDaily);
            adViewDaily = (AdView) mView.findViewById(R.id.adViewDaily);
            relativeDatefeedMain = (RelativeLayout) mView.findViewById(R.id.relativeDatefeedMain);
            // The layout manager is set once per holder, while the likers adapter is replaced on
            // every bind. Nested scrolling is turned off so the horizontal strip does not take
            // part in the outer list's scrolling.
            recyclerViewLiked.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            recyclerViewLiked.setNestedScrollingEnabled(false);
            recyclerViewLiked.setFocusable(false);


            // The date feed views are found through itemView, which is the same view as mView;
            // they are filled by CommonClass.fillDatePositionInRecyclerView, which receives this
            // holder.
            relativeVideoThumb = (LinearLayout) itemView.findViewById(R.id.relativeVideoThumb);
            imageViewThumb = (SimpleDraweeView) itemView.findViewById(R.id.imageViewThumb);
            rl_root_view = (RelativeLayout) itemView.findViewById(R.id.rl_root_view);
            imageviewUserDatefeed = (ImageView) itemView.findViewById(R.id.imageviewUserDatefeed);

            about_me_tv_detail1 = (TextView) itemView.findViewById(R.id.about_me_tv_detail1);
            textViewNameDatefeed = (TextView) itemView.findViewById(R.id.textViewNameDatefeed);
            textViewAgeDatefeed = (TextView) itemView.findViewById(R.id.textViewAgeDatefeed);
            textviewCityDatefeed = (TextView) itemView.findViewById(R.id.textviewCityDatefeed);

            linearPlayLayoutDatefeed = (LinearLayout) itemView.findViewById(R.id.linearPlayLayoutDatefeed);
            anim_view = (TextView) itemView.findViewById(R.id.anim_view);
            imageviewPlayVideo = (ImageView) itemView.findViewById(R.id.imageviewPlayVideo);
            textViewTopTen = (TextView) itemView.findViewById(R.id.textViewTopTen);
            imageViewDmSuperlike = (ImageView) itemView.findViewById(R.id.imageViewDmSuperlike);
            imageViewDmLike = (ImageView) itemView.findViewById(R.id.imageViewDmLike);
            // Badge shown or hidden by the unique status check in onBindViewHolder.
            imageViewUnique=(ImageView)itemView.findViewById(R.id.imageViewUnique);

        }
    }
}
