/*
 * Binds a list of StoryModel entries to RecyclerView rows inflated from custom_story, showing the
 * author's avatar, name and city, a main picture, and a heart that is pink or gray depending on
 * the can-open-profile flag. The main picture comes from appli.cache when it is present; otherwise
 * DownloadImageTask fetches the thumbnail in the background and sets it only if the view's tag
 * still points to the same story. Most taps are passed to the four listener interfaces given to
 * the constructor, along with a position, while share and pink-heart taps are handled here.
 */
package app.date.adaptor.group;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.date.BaseActivity;
import app.date.ChatBuzzUserProfileActivity;
import app.date.CommonUtilities;
import app.date.Fragment.GroupDetailFragment;
import app.date.R;
import app.date.appli;
import app.model.StoryModel;

import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;

import io.paperdb.Paper;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class StoryAdapter extends RecyclerView.Adapter<StoryAdapter.MyViewHolder> {
    private BaseActivity baseActivity;
    /**
     * The constructor replaces this with the caller's list reference, so caller and adapter share
     * one list, and getItemCount and every bind read it directly.
     */
    private List<StoryModel> storyModelList = new ArrayList<>();
    public StoryImageAdapterListener onImgClickListener;
    public SLStoryAdapterListener onSLClickListener;
    public GrayHeartAdapterListener onGrayHeartListener;
    public ReportStoryAdapterListener onReportStoryListener;

    /**
     * Overwritten on each bind with the position, post id and tap-hint view of the row just bound,
     * so they describe whichever row was bound last rather than any chosen row.
     */
    int pos = 0;
    String postId;
    TextView textViewTap;

    /**
     * Looks up the row's views once per inflated layout, so later binds reuse them without
     * searching the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageHeartGray, imageHeartPink, imageBTLike, imageuser;
        SimpleDraweeView imageviewMain;
        TextView textViewCity, textViewNameAge, textViewReport, textViewShare, textViewTapStory;

        public MyViewHolder(View convertView) {
            super(convertView);
            imageHeartGray = itemView.findViewById(R.id.imageHeartGray);
            imageHeartPink = itemView.findViewById(R.id.imageHeartPink);
            imageBTLike=itemView.findViewById(R.id.imageBTLike);

            imageviewMain = itemView.findViewById(R.id.imageviewMain);
            imageuser = itemView.findViewById(R.id.imageuser);
            textViewCity = itemView.findViewById(R.id.textViewCity);
            textViewNameAge = itemView.findViewById(R.id.textViewNameAge);
            textViewReport = itemView.findViewById(R.id.textViewReport);
            textViewShare = itemView.findViewById(R.id.textViewShare);

            textViewTapStory = itemView.findViewById(R.id.textViewTapStory);
        }
    }

    /**
     * Stores the four listeners that row taps are forwarded to. None is checked for null, so a tap
     * on a view calls its listener directly.
     */
    public StoryAdapter(BaseActivity context, List<StoryModel> storyModel, ReportStoryAdapterListener report, GrayHeartAdapterListener gray,SLStoryAdapterListener sl, StoryImageAdapterListener imgLoad) {
        Log.e("story-1-", "11");
        baseActivity = context;
        storyModelList = storyModel;
        onImgClickListener = imgLoad;
        onSLClickListener = sl;
        onGrayHeartListener=gray;
        onReportStoryListener=report;
    }

    @Override
    public StoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_story, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    @SuppressLint("NewApi")
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        Log.e("story-canget-", storyModelList.get(position).getCan_open_profile());
        Log.e("record--ffd-pos-", "" + position);
        Log.e("record--ffd-pos---", "" + storyModelList.size());

        // A can-open-profile value of "1", in any case, shows the pink heart, whose tap opens the
        // profile here. Any other value shows the gray heart, whose tap goes to
        // onGrayHeartListener.
        if (storyModelList.get(position).getCan_open_profile().equalsIgnoreCase("1")) {
            holder.imageHeartGray.setVisibility(View.GONE);
            holder.imageHeartPink.setVisibility(View.VISIBLE);
        } else {
            holder.imageHeartGray.setVisibility(View.VISIBLE);
            holder.imageHeartPink.setVisibility(View.GONE);
        }
        pos = position;
        postId = storyModelList.get(position).getPostid();
        textViewTap = holder.textViewTapStory;

        // If the avatar fails to load, place_holder_main is shown instead. A story whose author has
        // no picture has an empty user image, which Picasso refuses as a path, so it loads none.
        String userImage = storyModelList.get(position).getUserimage();
        Picasso.with(baseActivity).load(userImage.equals("") ? null : userImage).error(R.drawable.place_holder_main).into(holder.imageuser);
        if (storyModelList.size() > 0 && storyModelList != null) {
            String img = storyModelList.get(position).getImage();
            // The cache is looked up by the story's image value, but on a miss the thumbnail value
            // is downloaded instead.
            Bitmap bm = appli.cache.getImageFromWarehouse(img);
            // Tagging the view with this exact StoryModel lets DownloadImageTask drop its result
            // if the recycled view has been bound to another story by the time the download ends.
            holder.imageviewMain.setTag(storyModelList.get(position));
            if (bm != null) {
                holder.imageviewMain.setImageBitmap(bm);
            } else {
                // The second argument, the user image, goes to the task as urls[1]. The avatar
                // itself was already requested through Picasso above.
                new DownloadImageTask(holder.imageviewMain, holder.textViewNameAge, holder.textViewCity, holder.imageuser).
                        execute(storyModelList.get(position).getThumbimage(), storyModelList.get(position).getUserimage());
            }
        }
        if (storyModelList != null && storyModelList.size() > 0) {
            holder.textViewNameAge.setText(storyModelList.get(position).getName());
            holder.textViewCity.setText(storyModelList.get(position).getCity());
        }

        // The tap hint shows only while GroupDetailFragment.clickCount is below 10. At 9 it is
        // shown, and from 10 on it is hidden in every row that binds.
        if (GroupDetailFragment.clickCount >= 10) {
            Log.e("story----=--","10 rec");
            textViewTap.setVisibility(View.GONE);
        } else {
            textViewTap.setVisibility(View.VISIBLE);
        }
        holder.imageviewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This passes the position captured at bind time, whereas the other taps read
                // holder.getAdapterPosition() at the moment of the tap.
                onImgClickListener.iconImageViewOnClick(v, position);
            }
        });

        Log.e("record---pos-", "" + GroupDetailFragment.clickCount);
        // Hide the tap hint after three seconds
        final Timer timer = new Timer();
        // Each bind starts its own Timer thread. The task cancels that timer after its single run,
        // so the thread ends, and the captured holder is hidden 3000 ms after this bind even if it
        // has been reused meanwhile.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                Log.e("story----=--","3 second");
                // Views may only be changed on the UI thread, so the hide is posted there from the
                // timer thread.
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        holder.textViewTapStory.setVisibility(View.GONE);

                    }
                });
            }
        }, 3000);

        holder.imageuser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An avatar tap goes to the same listener as the gray heart. The adapter position
                // is passed without a NO_POSITION check.
                onGrayHeartListener.onGrayHeartListener(v,holder.getAdapterPosition());
            }
        });

        holder.textViewReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReportStoryListener.onReportStoryListener(v,holder.getAdapterPosition());
            }
        });

        holder.textViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = holder.getAdapterPosition();
                // NO_POSITION means the row is no longer in the adapter, so there is no story to
                // read.
                if (p == RecyclerView.NO_POSITION) return;
                // The message combines the row's name, age and city in parentheses, followed by a
                // store link, and is handed to CommonUtilities.shareContent.
                String message = "Hi, checkout (" + storyModelList.get(p).getName() + ", " + storyModelList.get(p).getAge() + ", " + storyModelList.get(p).getCity() + ") story on APPdate: https://play.google.com/store/apps/details?id=app.date";
                CommonUtilities.shareContent(baseActivity, message);
            }
        });

        holder.imageBTLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSLClickListener.SLIconImageViewOnClick(v,holder.getAdapterPosition());
            }
        });

        holder.imageHeartGray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGrayHeartListener.onGrayHeartListener(v,holder.getAdapterPosition());
            }
        });

        holder.imageHeartPink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = holder.getAdapterPosition();
                if (p == RecyclerView.NO_POSITION) return;
                // The story's user id is compared, ignoring case, with the id saved under "id" in
                // the FBLogID preferences, which defaults to an empty string. A match means the
                // viewer's own story, which shows a toast instead of opening a profile.
                SharedPreferences pre = baseActivity.getApplicationContext().getSharedPreferences("FBLogID", 0);
                if (storyModelList.get(p).getUSERID().equalsIgnoreCase(pre.getString("id", ""))) {
                    Toast.makeText(baseActivity, "Its Your Profile", Toast.LENGTH_LONG).show();
                } else {
                    // Clears the video_url_play value in Paper storage before the profile screen
                    // opens.
                    Paper.book().write("video_url_play", "");
                    Intent intent = new Intent(baseActivity, ChatBuzzUserProfileActivity.class);
                    // The user id goes in the "emails" extra, and the user image goes in both
                    // "url" and "profile_image".
                    intent.putExtra("emails", storyModelList.get(p).getUSERID());
                    intent.putExtra("url", storyModelList.get(p).getUserimage());
                    intent.putExtra("profile_image", storyModelList.get(p).getUserimage());
                    baseActivity.startActivity(intent);
                }
            }
        });

    }

    /**
     * Downloads and decodes one image off the UI thread, then sets it on the row's main view, or
     * the placeholder on failure. The download is skipped only if the view's tag has changed.
     */
    public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage, userimg;
        TextView textViewnameage, city;
        String url1;
        Bitmap mBitmap1 = null;
        Object tag;

        public DownloadImageTask(ImageView mImage, TextView textViewnameage, TextView city, ImageView userimg) {
            this.bmImage = mImage;
            this.textViewnameage = textViewnameage;
            this.city = city;
            this.userimg = userimg;
            // The tag is read here, on the UI thread at bind time, and compared by reference when
            // the download finishes.
            this.tag = mImage.getTag();
        }

        protected Bitmap doInBackground(String... urls) {
            String url = urls[0];
            Bitmap mBitmap = null;
            try {
                // A failed open or decode is logged and leaves the result null. onPostExecute then
                // shows the place_holder_main placeholder, as for the avatar.
                InputStream in = new java.net.URL(url).openStream();
                try {
                    mBitmap = BitmapFactory.decodeStream(in);
                } finally {
                    // The stream is closed even when decoding throws. decodeStream returns null
                    // for data it cannot decode, and that null reaches onPostExecute the same way
                    // as a network failure.
                    in.close();
                }
            } catch (Exception e) {
                Log.e("Error", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }

            url1 = urls[1];

            return mBitmap;
        }

        protected void onPostExecute(Bitmap result) {

            // A changed tag means the view now shows another story, so the result is dropped and
            // an older download never overwrites the newer row.
            if (bmImage.getTag() == tag) {
                if (result != null) {
                    bmImage.setImageBitmap(result);
                } else {
                    bmImage.setImageResource(R.drawable.place_holder_main);
                }
            }

        }
    }


    @Override
    public int getItemCount() {
        return storyModelList.size();
    }


    /**
     * Downloads and decodes like DownloadImageTask but without a tag check, so the result always
     * lands in the given view, with the placeholder used on failure.
     */
    public class DownloadMainImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;


        public DownloadMainImageTask(ImageView mImage) {
            this.bmImage = mImage;

        }

        protected Bitmap doInBackground(String... urls) {
            String url = urls[0];
            Bitmap mBitmap = null;
            try {
                InputStream in = new java.net.URL(url).openStream();
                try {
                    mBitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                Log.e("Error", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }


            return mBitmap;
        }

        protected void onPostExecute(Bitmap result) {

            if (result != null) {
                bmImage.setImageBitmap(result);
            } else {
                bmImage.setImageResource(R.drawable.place_holder_main);
            }
        }
    }

    /**
     * Receives main-image taps with the position captured when the row was bound.
     */
    public interface StoryImageAdapterListener {

        void iconImageViewOnClick(View v, int position);
    }

    /**
     * Receives like-button taps with the adapter position read at tap time, which is not checked
     * for NO_POSITION.
     */
    public interface SLStoryAdapterListener {

        void SLIconImageViewOnClick(View v, int position);
    }

    /**
     * Receives report taps with the adapter position read at tap time, which is not checked for
     * NO_POSITION.
     */
    public interface ReportStoryAdapterListener {

        void onReportStoryListener(View v, int position);
    }

    /**
     * Called for taps on both the avatar and the gray heart, with the adapter position read at tap
     * time.
     */
    public interface GrayHeartAdapterListener {

        void onGrayHeartListener(View v, int position);
    }
}
