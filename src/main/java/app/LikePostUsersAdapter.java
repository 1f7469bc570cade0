/*
 * RecyclerView adapter showing one row per DailyMessageLikesVO in the list it is given. Glide
 * draws each user's image as a circle, and tapping a row opens ChatBuzzUserProfileActivity for
 * that user. onCreateViewHolder inflates row_club_list_like and the holder looks up its views
 * once; onBindViewHolder then fills them for each position.
 */
package app;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.date.ChatBuzzUserProfileActivity;
import app.date.ConstVal;
import app.date.R;
import app.date.transformations.CircleTransform;
import app.utils.DailyMessageLikesVO;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class LikePostUsersAdapter extends RecyclerView.Adapter<LikePostUsersAdapter.LikePostUsersHolder> {
    LayoutInflater inflater;
    /**
     * Held by reference, not copied, so the caller's later changes appear once the adapter is
     * notified, and getItemCount follows its size.
     */
    ArrayList<DailyMessageLikesVO> mArrayDailyMessageLikesVO;
    Context context;

    public LikePostUsersAdapter(Context context, ArrayList<DailyMessageLikesVO> mArrayDailyMessageLikesVO) {
        inflater = LayoutInflater.from(context);
        this.mArrayDailyMessageLikesVO = mArrayDailyMessageLikesVO;
        this.context = context;
    }

    @Override
    public LikePostUsersHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_club_list_like, parent, false);
        LikePostUsersHolder holder = new LikePostUsersHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(LikePostUsersHolder holder, int position) {

        // Final so the click listener below captures the item of this bind.
        final DailyMessageLikesVO mDailyMessageLikesVO = mArrayDailyMessageLikesVO.get(position);
        // The displayed image goes through ConstVal.getImageCorrectPath, while the tap handler
        // passes the raw image field.
        String imagePath = ConstVal.getImageCorrectPath(mDailyMessageLikesVO.getImage());

        // Only a non-blank path is loaded. A null, empty or whitespace-only path clears the view.
        if (imagePath != null && !imagePath.trim().equalsIgnoreCase("")) {
            Glide.with(context.getApplicationContext()).load(imagePath)
                    .transform(new CircleTransform(context))
                    .into(holder.imageViewUserLike);
        } else {
            // Cancels any Glide load still tied to this recycled view, so an earlier row's image
            // cannot arrive late. setImageDrawable(null) then blanks the view.
            Glide.clear(holder.imageViewUserLike);
            holder.imageViewUserLike.setImageDrawable(null);
        }


        // A new listener is set on every bind, so a recycled row always opens the user currently
        // bound to it.
        holder.linearMainLiked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context.getApplicationContext(), ChatBuzzUserProfileActivity.class);
                // The extras are matched by key string, so renaming "emails" or "url" here needs
                // the same change where they are read.
                intent.putExtra("emails", mDailyMessageLikesVO.email);
                intent.putExtra("url", mDailyMessageLikesVO.image);

                context.startActivity(intent);

            }
        });
    }


    @Override
    public int getItemCount() {
        return mArrayDailyMessageLikesVO.size();
    }

    /**
     * Caches both views so findViewById runs once per inflated row rather than on every bind.
     */
    class LikePostUsersHolder extends RecyclerView.ViewHolder {
        ImageView imageViewUserLike;
        LinearLayout linearMainLiked;

        public LikePostUsersHolder(View mView) {
            super(mView);
            imageViewUserLike = (ImageView) mView.findViewById(R.id.imageViewUserLike);
            linearMainLiked = (LinearLayout) mView.findViewById(R.id.linearMainLiked);
        }
    }


}
