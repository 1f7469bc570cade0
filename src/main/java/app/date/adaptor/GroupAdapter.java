/*
 * A RecyclerView adapter that shows twenty identical group rows, each inflated from group_list
 * with a default profile picture. The constructor reads the owner's profile from Paper storage and
 * the layout direction from the FeedPage. Binding gives each row's join area a click handler that
 * opens a list dialog labelled with the owner's first and last name. The owner record must be
 * stored before any join click, since the dialog label dereferences it.
 */
package app.date.adaptor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.OwnerDataVO;
import app.date.ConstVal;
import app.date.FeedPage;
import app.date.Fragment.GroupFragment;
import app.date.R;
import app.utils.OnSuperlikeListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdView;

import io.paperdb.Paper;

public class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int CUSTOM_CAMERA_CODE = 4545;
    /**
     * Set once in the constructor; true when the feed page's configuration lays out right to left.
     */
    private final boolean isRTL;
    OnSuperlikeListener mOnSuperlikeListener;
    GroupFragment fragmentLetsBuzz;
    private Context context;
    private OwnerDataVO mOwnerDataVO;
    private FeedPage mFeedPage;
    /**
     * Holds the count passed to the constructor; the row count comes from getItemCount instead.
     */
    int totalBuzzCount = 0;

    public GroupAdapter(Context context, FeedPage mFeedPage, int totalCount) {
        this.context = context;
        this.mOwnerDataVO = (OwnerDataVO) Paper.book().read("owner_details");
        this.mFeedPage = mFeedPage;

        // Reads the configuration from mFeedPage, so the constructor needs a non-null FeedPage.
        Configuration config = mFeedPage.getResources().getConfiguration();
        isRTL = config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

        // Re-reads the same key with a null default, replacing the value from the first read; if
        // nothing is stored, mOwnerDataVO ends up null.
        this.mOwnerDataVO = Paper.book().read("owner_details", null);
        this.totalBuzzCount = totalCount;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int viewType) {

        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving attachment to RecyclerView.
        View view = LayoutInflater.from(
                viewGroup.getContext()).inflate(
                R.layout.group_list, viewGroup, false);

        return new ViewHolderData(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ViewHolderData mViewHolder = (ViewHolderData) viewHolder;

        // The URL is only logged, never loaded into a view.
        String profile_url = "https://media.example/web-services/user_images/party/000000000000_0000000000_ProfileImage.jpg";
        Log.e("patttthhhhSample",profile_url);

        // Holders are reused, so the image is reset on every bind rather than once at creation.
        mViewHolder.imgviewRawProfile.setImageResource(R.drawable.default_user);


        // join Group
        mViewHolder.joinGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View viewParent) {
                JoinGroup();
            }
        });


        mViewHolder.rl_buzz_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View viewParent) {

            }
        });
    }


    /**
     * Builds the dialog on mFeedPage, not the adapter's context, and reads the owner's names, so a
     * null owner record throws here.
     */
    public void JoinGroup() {


        final AlertDialog.Builder builderSingle = new AlertDialog.Builder(mFeedPage);
        builderSingle.setTitle("Select");


        // Item order sets the index the click handler receives: 0 is the join entry, 1 is Close.
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mFeedPage, android.R.layout.simple_list_item_1);
        arrayAdapter.add("Join As " + mOwnerDataVO.getFname() + " " + mOwnerDataVO.getLname());
        arrayAdapter.add("Close");


        builderSingle.setAdapter(
                arrayAdapter,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // With only a default branch, both index 0 and index 1 end at the same
                        // return.
                        switch (which) {

                            default:
                                return;
                        }

                    }
                });
        builderSingle.show();
    }

    /**
     * A picture containing "http:" or "https:" anywhere is returned unchanged; any other string,
     * e.g. a bare file name, goes through ConstVal.getImageCorrectPath. A null picture throws on
     * contains.
     */
    private String getPath(String picture) {
        // check image cotains "http:" or "https:" or not.
        if (picture.contains("http:") || picture.contains("https:")) {

        } else {
            picture = ConstVal.getImageCorrectPath(picture);
        }
        return picture;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so a holder is only reused for the same
        // position; onCreateViewHolder ignores the type.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at 20 whatever totalCount was passed in.
        return 20;
    }

    public void setFragmentBuzz(GroupFragment fragmentLetsBuzz) {
        this.fragmentLetsBuzz = fragmentLetsBuzz;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

    }

    /**
     * Only three of these views are looked up in the constructor; the rest stay null.
     */
    public class ViewHolderData extends RecyclerView.ViewHolder {

        AdView adViewBanner;
        AdView adViewBannerSmall;
        LinearLayout counter;
        TextView descriptionFeatured;
        SimpleDraweeView imgviewRawProfilefeatured;
        LinearLayout linearBuzzFeatured;
        LinearLayout linearBuzzTopRowOffline;
        RelativeLayout ll_ad_banner;
        RelativeLayout ll_ad_banner_small;
        ImageView offlineGreenDot;
        TextView offlineHeaderText;
        RelativeLayout onlineLayout;
        LinearLayout rl_featured_data;
        TextView textviewBuzzDesc;
        TextView tvUserName;
        TextView tvUserNameFeatured;
        TextView txtSwipingPlayground;
        TextView txtSwipingPlaygroundOffline;
        TextView txtViewYouHave;
        TextView txtviewAge;
        TextView txtviewAgeFeatued;

        LinearLayout rl_buzz_data;
        LinearLayout joinGroup;
        SimpleDraweeView imgviewRawProfile;


        public ViewHolderData(View itemView) {
            super(itemView);
            rl_buzz_data = (LinearLayout) itemView.findViewById(R.id.rl_buzz_data);
            joinGroup = (LinearLayout) itemView.findViewById(R.id.joinGroup);
            imgviewRawProfile = (SimpleDraweeView) itemView.findViewById(R.id.imgviewRawProfile);
        }
    }

}
