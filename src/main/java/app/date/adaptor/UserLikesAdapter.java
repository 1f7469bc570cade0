/*
 * Shows one row per like in a RecyclerView, with the liker's name, age and photo, and opens a
 * profile screen when the name or photo is tapped. The constructor takes the like list from the
 * album object, and getItemCount and onBindViewHolder both index into that list. Each bind stores
 * the row position as a tag on the two views. The click listeners read that tag back to pick the
 * entry passed to showUserInfo, which packs the entry's fields into an Intent.
 */
package app.date.adaptor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.date.ChatBuzzUserProfileActivity;
import app.date.CommonUtilities;
import app.date.ConstVal;
import app.date.Likes_Details;
import app.date.R;
import app.date.User_LatestAlbumList;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class UserLikesAdapter extends
        RecyclerView.Adapter<UserLikesAdapter.RViewHolder> {

    ArrayList<Likes_Details> mArrayList;
    private Activity activity;
    User_LatestAlbumList user_latestAlbumList;


    public UserLikesAdapter(Activity activity, User_LatestAlbumList user_latestAlbumList) {

        this.user_latestAlbumList = user_latestAlbumList;
        // The list is fetched once here, so if the album object later holds a different list, this
        // adapter does not see it; getItemCount also needs it to be non-null.
        this.mArrayList = user_latestAlbumList.getTotal_likes_details();
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    @Override
    public RViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_likes_item, parent, false);
        RViewHolder mRViewHolder = new RViewHolder(mView);
        return mRViewHolder;
    }

    @Override
    public void onBindViewHolder(RViewHolder holder, final int position) {

        // Name and age each go through CommonUtilities.decode with UTF-8; if either call throws,
        // the row shows the raw values, joined the same way as "name, age".
        try {
            holder.name.setText(CommonUtilities.decode(mArrayList.get(position).getFname(), "UTF-8") + ", "
                    + CommonUtilities.decode(mArrayList.get(position).getAge(), "UTF-8"));
        } catch (Exception e) {
            holder.name.setText(mArrayList.get(position).getFname() + ", "
                    + mArrayList.get(position).getAge());
        }

        // Both cache policies are NO_CACHE, so each bind loads the photo again instead of reading
        // it from Picasso's memory or disk cache.
        Picasso
                .with(activity)
                .load(ConstVal.getImageCorrectPath(mArrayList.get(position).getImage()))
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(holder.imageView);


        // The tag is rewritten on every bind, so when a holder is reused for another row the
        // listeners read the new position.
        holder.name.setTag(position);
        holder.imageView.setTag(position);

        holder.name.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The tag holds an Integer, which the cast unboxes into the index for
                        // mArrayList.
                        int pos = (int) v.getTag();
                        showUserInfo(mArrayList.get(pos));
                    }
                });

        holder.imageView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = (int) v.getTag();
                        showUserInfo(mArrayList.get(pos));

                    }
                });

    }


    /**
     * Starts the profile activity with the like's id, email, age, image path and city under the
     * keys "like", "emails", "age", "url" and "city"; the receiving activity must read these same
     * keys.
     */
    private void showUserInfo(final Likes_Details likes_details) {
        Intent intent1 = new Intent(activity, ChatBuzzUserProfileActivity.class);
        intent1.putExtra("like", likes_details.getLike());
        intent1.putExtra("emails", likes_details.getEmail());
        intent1.putExtra("age", likes_details.getAge());
        intent1.putExtra("url", likes_details.getImage());
        intent1.putExtra("city", likes_details.getCity());
        activity.startActivity(intent1);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    public class RViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        ImageView imageView;

        /**
         * Looks up the name and photo views once per inflated row, so binding does not search the
         * layout again.
         */
        RViewHolder(View mView) {
            super(mView);
            name = (TextView) mView.findViewById(R.id.username_tv);
            imageView = (ImageView) mView.findViewById(R.id.userimage_iv);
        }
    }

    /**
     * Same launch as the Likes_Details overload, but built from separate strings and with no "url"
     * extra.
     */
    private void showUserInfo(final String likedId, String email, String age,String city) {
        Intent intent1 = new Intent(activity, ChatBuzzUserProfileActivity.class);
        intent1.putExtra("like", likedId);
        intent1.putExtra("emails", email);
        intent1.putExtra("age", age);
        intent1.putExtra("city", city);
        activity.startActivity(intent1);
    }

}
