/*
 * Lists videos in a RecyclerView, one row per VideoListVO showing a thumbnail, a title and an HTML
 * description, and records the chosen video when a row is tapped. A tap writes the row's video id
 * to Paper storage under "video_url_play" and then finishes the fragment handed in through
 * setFragmentBuzz, so that setter must run before any row is clicked. The constructor also reads
 * the layout direction and the stored owner details.
 */
package app.date.adaptor;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.OwnerDataVO;
import app.date.ConstVal;
import app.date.R;
import app.date.VideoListFragment;
import app.utils.OnlinePartyVO;
import app.utils.VideoListVO;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdRequest;

import io.paperdb.Paper;

import java.util.ArrayList;

/**
 * Adapter for the video list; selecting a row stores its video id and closes the fragment.
 */

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public MediaPlayer mp;
    private onItemClickListener onItemClickListener;
    private final boolean isRTL;
    private static final int CUSTOM_CAMERA_CODE = 4545;
    private Context context;
    private ArrayList<VideoListVO> mArrayListOnlinePartyVO = new ArrayList<>();
    private VideoListFragment fragmentLetsBuzz;
    private OwnerDataVO mOwnerDataVO;
    private AdRequest adRequest;
    private int INVALID = -1;
    private int gifCounter = 0;
    int totalBuzzCount = 0;

    public interface onItemClickListener {
        void onImageClick(OnlinePartyVO detailsVO);

        void onChatClick(OnlinePartyVO detailsVO);

        /**
         * Besides the row item, this callback receives the tapped view and a visibility value.
         */
        void onLikeClick(OnlinePartyVO detailsVO, View v, int currentVisibility);

        void onClickSuperlike(OnlinePartyVO detailsVO);

        void onInviteClick(OnlinePartyVO detailsVO);
    }

    public VideoListAdapter(Context context, ArrayList<VideoListVO> mArrayListOnlinePartyVO) {
        this.context = context;
        this.mArrayListOnlinePartyVO = mArrayListOnlinePartyVO;
        android.content.res.Configuration config = context.getResources().getConfiguration();
        // Configuration.getLayoutDirection returns 1 for right-to-left
        // (View.LAYOUT_DIRECTION_RTL), so isRTL is true only when the layout direction is
        // right-to-left.
        isRTL = config.getLayoutDirection() == 1;
        // Reads the owner record stored under "owner_details"; the field stays null if nothing was
        // written under that key.
        mOwnerDataVO = Paper.book().read("owner_details", null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_list, viewGroup, false);
        return new ViewHolderData(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        final ViewHolderData mViewHolder = (ViewHolderData) viewHolder;

        // Html.fromHtml turns the description's markup into styled text, so tags show as
        // formatting rather than literally.
        mViewHolder.description.setText(Html.fromHtml(mArrayListOnlinePartyVO.get(position).getYoutuber_description()));
        mViewHolder.heading.setText(mArrayListOnlinePartyVO.get(position).getYoutuber_title());

        // Glide centre-crops the thumbnail so it fills the image view.
        Glide.with(context).load(mArrayListOnlinePartyVO.get(position).getVideo_thumb())
                .centerCrop()
                .into(mViewHolder.imageRowVideoThumb);


        mViewHolder.mainLAyout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is written before finish(), so it is already stored when the
                        // fragment closes. The captured position stays correct because each
                        // position has its own view type.
                        Paper.book().write("video_url_play", mArrayListOnlinePartyVO.get(position).getVideo_id());
                        fragmentLetsBuzz.finish();
                    }
                });

    }


    /**
     * Resolves a relative image path to a full one; absolute http(s) paths are returned unchanged.
     *
     * @param image image path
     * @return path
     */
    private String getPath(String image) {
        // image must be non-null. For example, "a/b.jpg" goes through
        // ConstVal.getImageCorrectPath, while a value containing "https:" anywhere is returned
        // untouched.
        if (!image.contains("http:") && !image.contains("https:")) {
            image = ConstVal.getImageCorrectPath(image);
        }
        return image;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView only reuses a
        // holder for the same position and never shares holders between rows.
        return position;
    }

    @Override
    public int getItemCount() {
        return mArrayListOnlinePartyVO.size();
    }

    /**
     * Must be called before any row is tapped, because the click handler calls finish on this
     * fragment.
     */
    public void setFragmentBuzz(VideoListFragment fragmentLetsBuzz) {
        this.fragmentLetsBuzz = fragmentLetsBuzz;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    public class ViewHolderData extends RecyclerView.ViewHolder {


        TextView description, heading;
        private SimpleDraweeView imageRowVideoThumb;
        LinearLayout mainLAyout;

        /**
         * Finds the thumbnail, the two text views and the row layout once per inflated row; the
         * row layout is the click target.
         */
        public ViewHolderData(View convertView) {
            super(convertView);
            imageRowVideoThumb = (SimpleDraweeView) convertView.findViewById(R.id.imageRowVideoThumb);
            description = convertView.findViewById(R.id.description);
            heading = convertView.findViewById(R.id.heading);
            mainLAyout = convertView.findViewById(R.id.mainLAyout);
        }
    }
}
