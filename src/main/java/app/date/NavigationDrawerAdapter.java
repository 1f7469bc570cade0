/*
 * Fills the navigation drawer list. Each row gets its title from the NavDrawerItem at that
 * position and its icon from a fixed drawable array at the same index. Row 2 is the notification
 * row: its title shows the owner's notification flag, and tapping the title opens or closes a
 * panel. That panel's button starts ChnageNotificationStatus, which posts the opposite of the
 * current flag. When the server answers "1", the task flips the flag held in mOwnerDataVO and
 * rebinds every row so the new state shows.
 */
package app.date;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.CommonClass;
import app.FormEncodingBuilder;
import app.OwnerDataVO;
import app.utils.DebugLog;

import io.paperdb.Paper;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.MyViewHolder> {

    /**
     * Stays an immutable empty list until the constructor assigns the caller's list; delete needs
     * that list to support removal.
     */
    List<NavDrawerItem> data = Collections.EMPTY_LIST;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Owner details read from Paper once, in the constructor. Row 2 reads its notification flag
     * and ChnageNotificationStatus writes it, with "1" meaning on.
     */
    private OwnerDataVO mOwnerDataVO;

    /**
     * Icons are chosen by row index, so the data list must keep the same order as this array and
     * hold no more than its seven entries.
     */
    private Integer[] mImageSideMenu =
            {
                    R.drawable.search_side_menu,
                    R.drawable.nav_icn_setting,
                    R.drawable.bell_notification,
                    R.drawable.nav_icn_invite,
                    R.drawable.nav_icn_support,
                    R.drawable.nav_gender_icon,
                    R.drawable.nav_icn_hot_spots
            };

    /**
     * Any exception during setup is only printed, leaving fields not yet assigned at their
     * defaults; mOwnerDataVO is null when nothing is stored under "owner_details".
     */
    public NavigationDrawerAdapter(Context context, List<NavDrawerItem> data) {

        try {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.data = data;
            mOwnerDataVO = Paper.book().read("owner_details",null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Removes the item and tells RecyclerView which index went, so only that row animates out and
     * the later rows shift up by one.
     */
    public void delete(int position) {

        data.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.nav_drawer_row, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        NavDrawerItem current = data.get(position);
        holder.title.setText(current.getTitle());
        holder.navImage.setBackgroundResource(mImageSideMenu[position]);
        Log.e("drawer-title", current.getTitle());
        // Order matters for recycled holders: the colour is reset to the layout's default before
        // the orange rule, and both panels are hidden before row 2 may show its own.
        holder.title.setTextColor(holder.titleColors);
        // Advanced search and Settings are matched by title text in English or Hebrew, ignoring
        // case, and drawn in orange.
        if (current.getTitle().equalsIgnoreCase("Advanced search") ||
                current.getTitle().equalsIgnoreCase("חיפוש מתקדם")) {
            holder.title.setTextColor(context.getResources().getColor(R.color.orange));
        }
        if (current.getTitle().equalsIgnoreCase("Settings") ||
                current.getTitle().equalsIgnoreCase("הגדרות")) {
            holder.title.setTextColor(context.getResources().getColor(R.color.orange));
        }
        holder.ll_nav_my_date.setVisibility(View.GONE);
        holder.notifications_ll.setVisibility(View.GONE);
        // Index 2 is taken as the notification row whatever its title. Its title is replaced by
        // the on or off string, and any value other than "1" after trimming counts as off.
        if (position == 2) {
            if (!mOwnerDataVO.notification.trim().equalsIgnoreCase("1")) {
                holder.title.setText(context.getString(R.string.notification_are_off));
            } else {
                holder.title.setText(context.getString(R.string.notification_are_on));
            }
            // Starts the status change only when the network check passes; with no connection the
            // tap does nothing.
            holder.tv_on_off_notification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (position == 2 && CommonUtilities.isNetworkConnected(context)) {
                        new ChnageNotificationStatus().execute();
                    }
                }
            });

            // Listeners stay on a holder after it is recycled to another row, so this checks the
            // holder's current adapter position at tap time. Each opening shows the button and
            // label for the opposite of the current flag, so flag "1" gives turn_off. A second tap
            // hides the panel.
            holder.ll_mainTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.getAdapterPosition() == 2) {
                        if (mOwnerDataVO.notification.trim().equalsIgnoreCase("1")) {
                            holder.tv_on_off_notification.setText(context.getString(R.string.turn_off));
                            holder.tv_on_off_notification_label.setText(context.getString(R.string.notification_off_on));
                        } else {
                            holder.tv_on_off_notification.setText(context.getString(R.string.turn_on));
                            holder.tv_on_off_notification_label.setText(context.getString(R.string.notification_on_off));
                        }
                        if (holder.notifications_ll.getVisibility() == View.VISIBLE) {
                            holder.notifications_ll.setVisibility(View.GONE);
                        } else {
                            holder.notifications_ll.setVisibility(View.VISIBLE);
                        }
                    }

                }
            });
        } else {
            holder.notifications_ll.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the row's views once per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, tv_nav_live, tv_nav_expire;
        ImageView navImage;
        LinearLayout ll_nav_my_date;
        LinearLayout notifications_ll, ll_mainTitle;
        TextView tv_on_off_notification, tv_on_off_notification_label;
        ColorStateList titleColors;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            // Saved before any bind changes the colour, so onBindViewHolder can restore the
            // layout's default on recycled rows.
            titleColors = title.getTextColors();
            tv_nav_live = (TextView) itemView.findViewById(R.id.tv_nav_live);
            tv_nav_expire = (TextView) itemView.findViewById(R.id.tv_nav_expire);
            ll_nav_my_date = (LinearLayout) itemView.findViewById(R.id.ll_nav_my_date);
            navImage = (ImageView) itemView.findViewById(R.id.nav_icon);
            notifications_ll = (LinearLayout) itemView.findViewById(R.id.notifications_ll);
            tv_on_off_notification = (TextView) itemView.findViewById(R.id.tv_on_off_notification);
            ll_mainTitle = (LinearLayout) itemView.findViewById(R.id.ll_mainTitle);
            tv_on_off_notification_label = (TextView) itemView.findViewById(R.id.tv_on_off_notification_label);
            // Live and expired counts come from the first two entries of FragmentDrawer.name and
            // are written only here, when a holder is created, so later changes reach only rows
            // inflated afterwards. With fewer than two entries the texts keep their layout values.
            if (FragmentDrawer.name != null && FragmentDrawer.name.size() > 1) {
                String live = FragmentDrawer.name.get(0);
                String expird = FragmentDrawer.name.get(1);
                tv_nav_live.setText(context.getString(R.string.live) + "(" + live + ")");
                tv_nav_expire.setText(context.getString(R.string.expired) + "(" + expird + ")");
            }


        }
    }

    /**
     * Asks the server to switch the owner's notification setting and mirrors the change in
     * mOwnerDataVO once the server confirms it.
     */
    private class ChnageNotificationStatus extends AsyncTask<String, String, String> {

        boolean isNotification = false;
        int temp = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // temp is the value asked for, the opposite of the current flag. Flag "1" gives
            // isNotification true and temp 0; any other value gives temp 1.
            String mString = mOwnerDataVO.notification.trim();
            isNotification = mString.trim().equalsIgnoreCase("1") ? true : false;
            temp = isNotification ? 0 : 1;
        }

        @Override
        protected String doInBackground(String... sUrl) {

            CommonClass mCommonClass = new CommonClass();
            String res = "";
            FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
            // Posts the owner's facebook_id as userid, together with the requested flag.
            mFormEncodingBuilder.put("userid", mOwnerDataVO.facebook_id);
            mFormEncodingBuilder.put("notification", "" + temp);

            String result = mCommonClass.PostConnection("https://service.example/web-services/check_user_notification.php", mFormEncodingBuilder);
            // Returns the response's "result" string, or "" when the reply is not JSON or lacks
            // that key, which onPostExecute treats as failure.
            try {
                JSONObject jo = new JSONObject(result);
                res = jo.getString("result");
                Log.e("*****", jo.toString());

                if (res.equals("1")) {

                }

            } catch (JSONException e) {
                DebugLog.logE(e);
            } catch (Exception ex) {
                DebugLog.logE(ex);
            }
            return res;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The local flag flips only when the server reports "1", so it ends up matching the
            // value sent in temp.
            if (!"1".equals(result)) {
                return;
            }
            isNotification = isNotification == true ? false : true;
            if (isNotification) {
                mOwnerDataVO.notification = "1";
            } else {
                mOwnerDataVO.notification = "0";
            }
            // Rebinds all rows so row 2's title switches between the on and off strings.
            notifyDataSetChanged();
        }
    }
}
