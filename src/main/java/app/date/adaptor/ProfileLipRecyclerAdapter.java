/*
 * Binds a list of LipVO items into cards inflated from common_datefeed_imagelay, one card per list
 * entry. onBindViewHolder sizes the image, resolves the item's image path through getPath, and
 * loads it with CommonUtilities.loadImage. It then fills in the name, the age and a '#'-prefixed
 * activity label chosen by CommonUtilities.isHebrew. The constructor keeps the caller's list by
 * reference, and getItemCount reads its size, so the caller's changes to that list are what the
 * adapter shows.
 */
package app.date.adaptor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.date.CommonUtilities;
import app.date.ConstVal;
import app.date.R;
import app.utils.LipVO;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

/**
 * Shows one image card per LipVO, with the image height set to the display width.
 */
public class ProfileLipRecyclerAdapter extends RecyclerView.Adapter<ProfileLipRecyclerAdapter.ViewHolderData> {

    private ArrayList<LipVO> mArrayDateFeedLipVO = new ArrayList<>();
    private Activity mActivity;

    private boolean isCalculated = false;

    /**
     * -1 marks that the display width has not been read yet; onBindViewHolder replaces it with the
     * width in pixels.
     */
    private int maxHeight = -1;


    public ProfileLipRecyclerAdapter(ArrayList<LipVO> arrayDateFeedLipVO, Activity activity) {
        mArrayDateFeedLipVO = arrayDateFeedLipVO;
        mActivity = activity;
    }

    public class ViewHolderData extends RecyclerView.ViewHolder {
        RelativeLayout relativeImageDatefeed;
        ImageView imageviewUserDatefeed;
        TextView textViewNameDatefeed, textViewAgeDatefeed, textViewActivityDatefeed, textviewCityDatefeed, textviewCommaDatefeed;


        public ViewHolderData(View view) {
            super(view);

            relativeImageDatefeed = (RelativeLayout) view.findViewById(R.id.relativeImageDatefeed);
            imageviewUserDatefeed = (ImageView) view.findViewById(R.id.imageviewUserDatefeed);
            textViewNameDatefeed = (TextView) view.findViewById(R.id.textViewNameDatefeed);
            textViewAgeDatefeed = (TextView) view.findViewById(R.id.textViewAgeDatefeed);
            textViewActivityDatefeed = (TextView) view.findViewById(R.id.textViewActivityDatefeed);
            textviewCityDatefeed = (TextView) view.findViewById(R.id.textviewCityDatefeed);
            textviewCommaDatefeed = (TextView) view.findViewById(R.id.textviewCommaDatefeed);
        }
    }

    @Override
    public ViewHolderData onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.common_datefeed_imagelay, viewGroup, false);
        return new ViewHolderData(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderData viewHolder, int position) {

        // isCalculated is only read in this class, so its negation is always true and the display
        // size is fetched on each bind.
        if (!isCalculated || maxHeight == -1) {
            Display display = mActivity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            // size.x is the display width in pixels. On a 1080x1920 screen, for example, each
            // card's image becomes 1080 pixels tall.
            maxHeight = size.x;
        }

        // The cast requires the image view's parent in the layout to be a RelativeLayout; other
        // LayoutParams would throw ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.imageviewUserDatefeed.getLayoutParams();
        layoutParams.height = maxHeight;
        viewHolder.imageviewUserDatefeed.setLayoutParams(layoutParams);


        LipVO mDateFeedLipVO = mArrayDateFeedLipVO.get(position);
        CommonUtilities.loadImage(mActivity.getApplicationContext(), viewHolder.imageviewUserDatefeed, getPath(mDateFeedLipVO.getLip_image()), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                // Clearing the bitmap when loading starts keeps a reused card from showing its
                // previous picture while the new one loads.
                if (view != null) {
                    if (view instanceof ImageView) {
                        ((ImageView) view).setImageBitmap(null);
                    }
                }

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });

        viewHolder.textViewNameDatefeed.setText(CommonUtilities.decode(mDateFeedLipVO.getFname()));

        // The age is trimmed before the empty check, so an age of only spaces hides the view. A
        // null age would throw a NullPointerException here.
        if (!mDateFeedLipVO.getAge().trim().equals("")) {
            viewHolder.textViewAgeDatefeed.setVisibility(View.VISIBLE);
            viewHolder.textViewAgeDatefeed.setText(CommonUtilities.decode(mDateFeedLipVO.getAge()));
        } else {
            viewHolder.textViewAgeDatefeed.setVisibility(View.GONE);
        }

        // The Hebrew name is used when isHebrew is true, and the plain name otherwise, each
        // prefixed with '#'. For example, if decode returns Hiking, the label reads #Hiking.
        if (CommonUtilities.isHebrew()) {
            if (!mDateFeedLipVO.getHebrew_name().trim().equals("")) {
                viewHolder.textViewActivityDatefeed.setText("#" + CommonUtilities.decode(mDateFeedLipVO.getHebrew_name()));
            } else {
                viewHolder.textViewActivityDatefeed.setVisibility(View.GONE);
            }
        } else {
            if (!mDateFeedLipVO.getName().trim().equals("")) {
                viewHolder.textViewActivityDatefeed.setText("#" + CommonUtilities.decode(mDateFeedLipVO.getName()));
            } else {
                viewHolder.textViewActivityDatefeed.setVisibility(View.GONE);
            }
        }

        // Comma and city are hidden on every bind, so these cards never show a city.
        viewHolder.textviewCommaDatefeed.setVisibility(View.GONE);
        viewHolder.textviewCityDatefeed.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mArrayDateFeedLipVO.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each position its own view type, so RecyclerView reuses a
        // holder only for the same position; onCreateViewHolder ignores viewType and inflates the
        // same layout.
        return position;
    }


    /**
     * A path with neither 'http:' nor 'https:' anywhere in it goes through
     * ConstVal.getImageCorrectPath; otherwise it is returned unchanged. contains matches anywhere
     * in the string, not only at the start.
     */
    private String getPath(String pathImage) {
        if ((!pathImage.contains("http:")) && (!pathImage.contains("https:"))) {
            pathImage = ConstVal.getImageCorrectPath(pathImage);
        }

        return pathImage;
    }
}
