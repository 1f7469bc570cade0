/*
 * Backs a list that mixes two kinds of rows from one list of AddLipVO items. An item's
 * isImagePosition flag makes it either a labeled add row or an image row. Each row's views are
 * cached in a ViewHolder stored as the view tag, so recycled rows skip the lookups. Taps are
 * passed to the OnAddClickListener with the row position: the add icon, the row body and the close
 * icon each have their own callback. The image row height is computed once from the screen width,
 * and the same layout params object is reused for later image rows.
 */
package app.date.adaptor;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.date.CommonUtilities;
import app.date.FeedPage;
import app.date.OnAddClickListener;
import app.date.R;
import app.utils.AddLipVO;

import java.util.ArrayList;

public class AddLipMomentAdapter extends BaseAdapter {

    /**
     * The empty initial list is replaced by the caller's list in the constructor. The adapter
     * reads that list live in getCount and getView, so changes the caller makes show up only after
     * updateData.
     */
    ArrayList<AddLipVO> mArrayAddLipVO = new ArrayList<>();
    /**
     * Holds the computed image row height once the first image row is bound, and stays -1 until
     * then.
     */
    int imageHeight = -1;
    /**
     * Layout params shared by every image row once the first one is bound; null means the height
     * has not been computed yet.
     */
    RelativeLayout.LayoutParams params = null;
    Context mContext;
    FeedPage mFeedPage;
    private OnAddClickListener mOnAddClickListener;

    /**
     * mFeedPage serves as the Context for image loading and as the activity for inflater, display
     * and color lookups, so it must be a live activity.
     */
    public AddLipMomentAdapter(FeedPage mFeedPage, ArrayList<AddLipVO> mArrayAddLipVO, OnAddClickListener mOnAddClickListener) {

        this.mContext = mFeedPage;
        this.mArrayAddLipVO = mArrayAddLipVO;
        this.mFeedPage = mFeedPage;
        this.mOnAddClickListener = mOnAddClickListener;
    }

    /**
     * Re-binds all visible rows; call this after changing the list passed to the constructor.
     */
    public void updateData() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mArrayAddLipVO.size();
    }

    /**
     * Returns null for every position; getView reads items straight from the list by position
     * instead, and getItemId returns 0 for all.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View mView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A new view is inflated only when no recycled view is offered; otherwise the holder saved
        // in its tag is reused.
        if (mView == null) {
            viewHolder = new ViewHolder();

            LayoutInflater mLayoutInflater = (LayoutInflater) mFeedPage.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mView = mLayoutInflater.inflate(R.layout.row_lip_add_moment, parent, false);

            viewHolder.relativeRowAdd = (RelativeLayout) mView.findViewById(R.id.relativeRowAdd);
            viewHolder.rowTxtviewMoment = (TextView) mView.findViewById(R.id.rowTxtviewMoment);
            viewHolder.imageviewAdd = (ImageView) mView.findViewById(R.id.imageviewAdd);
            viewHolder.relativeImageview = (RelativeLayout) mView.findViewById(R.id.relativeImageview);
            viewHolder.imageViewAddedImage = (ImageView) mView.findViewById(R.id.imageViewAddedImage);
            viewHolder.imageViewClose = (ImageView) mView.findViewById(R.id.imageViewClose);

            mView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) mView.getTag();
        }

        // Image rows hide the add row and show the image container, and the add branch below does
        // the reverse. A recycled view of either kind is therefore reset on each bind.
        if (mArrayAddLipVO.get(position).isImagePosition) {
            viewHolder.relativeRowAdd.setVisibility(View.GONE);
            viewHolder.relativeImageview.setVisibility(View.VISIBLE);

            // the image row is square: its height is set once to the screen width and reused
            if (params == null) {
                params = (RelativeLayout.LayoutParams) viewHolder.relativeImageview.getLayoutParams();
                params.height = getMaxWidthHeight();
                imageHeight = params.height;
                viewHolder.relativeImageview.setLayoutParams(params);
            } else {
                viewHolder.relativeImageview.setLayoutParams(params);
            }
            // The listener is set again on every bind, so a recycled view reports its current
            // position and not the one it was created for.
            viewHolder.imageViewClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddClickListener.onDeleteCallback(position);
                }
            });

            // Within image rows, showPositionInList decides whether the container is shown; a
            // hidden item still takes a row but shows no content.
            if (mArrayAddLipVO.get(position).showPositionInList) {
                viewHolder.relativeImageview.setVisibility(View.VISIBLE);

                // Paths that are blank or only whitespace skip the image load.
                if (!mArrayAddLipVO.get(position).lip_image.trim().equals("")) {
                    CommonUtilities.loadImage(mContext, viewHolder.imageViewAddedImage, mArrayAddLipVO.get(position).lip_image);
                }
            } else {
                viewHolder.relativeImageview.setVisibility(View.GONE);
            }

        } else {

            viewHolder.relativeRowAdd.setVisibility(View.VISIBLE);
            viewHolder.relativeImageview.setVisibility(View.GONE);
            // The label is the name followed by the image count in parentheses. For example, name
            // A with imagesCount 3 shows A(3).
            viewHolder.rowTxtviewMoment.setText(mArrayAddLipVO.get(position).name + "(" + mArrayAddLipVO.get(position).imagesCount + ")");

            // The add icon and the row body are separate targets: the icon calls onAddCallback and
            // the row body calls onImagesOpen.
            viewHolder.imageviewAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddClickListener.onAddCallback(position);
                }
            });

            viewHolder.relativeRowAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddClickListener.onImagesOpen(position);
                }
            });

            // In add rows the same flag only changes the background: light grey when set, white
            // otherwise.
            if (mArrayAddLipVO.get(position).showPositionInList)
                viewHolder.relativeRowAdd.setBackgroundColor(ContextCompat.getColor(mFeedPage, R.color.light_grey));
            else
                viewHolder.relativeRowAdd.setBackgroundColor(ContextCompat.getColor(mFeedPage, R.color.white));
        }
        return mView;
    }

    /**
     * Returns the width in pixels of the activity window's default display; the caller uses it as
     * the image row height.
     */
    private int getMaxWidthHeight() {
        Display display = mFeedPage.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    class ViewHolder {

        RelativeLayout relativeRowAdd, relativeImageview;
        TextView rowTxtviewMoment;
        ImageView imageviewAdd, imageViewAddedImage, imageViewClose;

    }
}
