/*
 * Binds album entries to rows that show the album name, a count followed by " pictures", and a
 * cover image loaded with Glide. Tapping a row opens FBPictures and passes the entry's getThree()
 * value as the "id" extra. Rows are recycled through a UserHolder stored as the view's tag. The
 * context must be an Activity, because getView casts it to get the layout inflater.
 */
package app.date;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CustAda_FBAlbums extends ArrayAdapter<User_LatestAlbumList> {

    static String user_id;
    static String user_type;
    String uid;
    String sid;
    String uid_;
    String umail;
    String cse_id;
    String lid;
    String umail_;
    int layoutResourceId;
    ProgressDialog pDialog;
    String jresultmsg;
    String jresult;
    String lat, lon;
    String stringLatitude;
    String stringLongitude;
    Boolean isInternetPresent = false;
    int test = 0;
    ArrayList<User_LatestAlbumList> userArray = new ArrayList<User_LatestAlbumList>();
    ArrayList<User_LatestAlbumList> data = new ArrayList<User_LatestAlbumList>();
    Context context;

    public CustAda_FBAlbums(Context context, int layoutResourceId,
                            ArrayList<User_LatestAlbumList> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        // getView reads rows from this list by position; it is the same list the superclass was
        // given.
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        UserHolder holder = null;

        // New rows are inflated and their three views looked up once. Recycled rows reuse the
        // holder kept in their tag.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new UserHolder();
            holder.text1 = (TextView) row.findViewById(R.id.cust_text2);
            holder.text2 = (TextView) row.findViewById(R.id.custom_Flag);
            holder.cust_img1 = (ImageView) row.findViewById(R.id.cust_img1);

            row.setTag(holder);
        } else {
            holder = (UserHolder) row.getTag();
        }

        final User_LatestAlbumList user = data.get(position);
        Log.e("Position", user + "");

        holder.text1.setText(user.getOne());
        holder.text2.setText(user.getTwo() + " pictures");
        // The cover comes from the albumCover field directly, while the name and count come from
        // getOne and getTwo.
        Glide.with(context).load(user.albumCover).into(holder.cust_img1);
        Log.e("2picture", user.getTwo() + " pictures");
        Log.e("3picture", user.getThree() + "");


        // A new listener is set on every bind, so a recycled row opens the album now at its
        // position, not the one it showed before.
        row.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent in = new Intent(context, FBPictures.class);
                in.putExtra("id", user.getThree());
                context.startActivity(in);
            }
        });

        return row;

    }

    static class UserHolder {
        TextView text2, text1;
        ImageView cust_img1;

    }
}
