/*
 * Shows a sorted, filterable list of chat conversations in a RecyclerView and runs delete and
 * block requests for them. The constructor and setResults sort the incoming list newest first by
 * time stamp and keep it in two fields: itemDetailsrrayList is what rows bind from, and mData is
 * the unfiltered source that ValueFilter searches. onBindViewHolder fills each Viewholder row with
 * name, age and location, the last message, an unread badge, status ticks from updateTicks, a time
 * label and a Picasso-loaded picture, and forwards clicks and long presses to the InboxPage
 * fragment. delete_user and Block_User post to a web service on an AsyncTask, delete the local
 * chat on an accepted reply and report back through onResponse after a short delay.
 */
package app.date.adaptor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.CommonClass;
import app.FormEncodingBuilder;
import app.date.ChatImageHandler;
import app.date.CommonUtilities;
import app.date.ConstVal;
import app.date.InboxPage;
import app.date.PushService;
import app.date.R;
import app.date.appli;
import app.date.db.DBHandler;
import app.date.notification_data;
import app.utils.DebugLog;
import app.utils.onResponse;

import com.squareup.picasso.Picasso;

import java.nio.CharBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import rockerhieu.emojicon.EmojiconTextView;

public class Inbox_adapter extends RecyclerView.Adapter<Inbox_adapter.Viewholder> {
    private LayoutInflater l_Inflater;
    /**
     * The list rows are bound from. The filter replaces it with its result, so positions passed to
     * the fragment, delete_user and Block_User index this list, not mData.
     */
    private ArrayList<notification_data> itemDetailsrrayList;
    /**
     * Unfiltered source for ValueFilter. After the constructor or setResults it is the same list
     * object as itemDetailsrrayList until a non-empty filter swaps the displayed list.
     */
    private ArrayList<notification_data> mData;
    private String cont;
    ChatImageHandler chatdbhandler;
    private Activity ccc;
    private SimpleDateFormat mSimpleDateFormat, mSimpleDateFormat1;
    /**
     * When false, rows hide the remove icon, so the delete-and-block label cannot be revealed by
     * tapping.
     */
    boolean flag;
    private SimpleDateFormat mHourFormat, mDateFormat;
    private SimpleDateFormat mSimpleDateFormatToday;
    ValueFilter valueFilter;
    /**
     * Holds the image path of the row bound most recently; each bind overwrites it just before
     * loadImage.
     */
    String tems = "";
    boolean flagFilter = false;
    private String counter_plus;
    private ArrayList<notification_data> ti;
    InboxPage fragment;
    ProgressDialog refreshprogress;
    /**
     * Created on the thread that builds the adapter, so the delayed callbacks in Block_User and
     * Delete_User run on that thread's looper.
     */
    private Handler mhandler=new Handler();
    private BroadcastReceiver mReceiver;
    public Inbox_adapter(Activity context,
                         ArrayList<notification_data> results, boolean flag, InboxPage frag) {

        // Replaces the process-wide VM policy on every construction so that SQLite cursors and
        // databases finalized without being closed are reported to the log.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .penaltyLog()
                .build());

        fragment = frag;

        // Newest first: a larger getTimeStamp sorts earlier, so stamps 300, 100 and 200 end up as
        // 300, 200, 100. Equal stamps compare as 0 and keep their input order. The caller's list
        // is sorted in place.
        Collections.sort(results, new Comparator<notification_data>() {
            @Override
            public int compare(notification_data lhs, notification_data rhs) {
                return lhs.getTimeStamp() > rhs.getTimeStamp() ? -1 : (lhs.getTimeStamp() == rhs.getTimeStamp()) ? 0 : 1;
            }
        });
        // Both fields point at the same list object, so the displayed and unfiltered lists start
        // identical.
        itemDetailsrrayList = results;
        mData=results;
        Log.e("fillterr11",mData.size()+":::" +" "+itemDetailsrrayList.size());
        l_Inflater = LayoutInflater.from(context);
        // It holds the Activity passed to this adapter.
        ccc = context;
        chatdbhandler = new ChatImageHandler(context);
        this.flag = flag;
        // Two textual formats, with and without milliseconds, tried in that order when the unix
        // time cannot be used.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        TimeZone tz;

        tz = TimeZone.getDefault();

        mSimpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Times from today show as hours and minutes such as 14:05; older ones show a month
        // abbreviation and a two-digit day.
        mHourFormat = new SimpleDateFormat("HH:mm");
        mDateFormat = new SimpleDateFormat("MMM dd");

        mSimpleDateFormatToday=new SimpleDateFormat("yyyy-MM-dd");
        mSimpleDateFormatToday.setTimeZone(tz);
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup viewHolder, int viewPos) {
        LayoutInflater inflater = LayoutInflater.from(viewHolder.getContext());
        // Inflating with the parent but attachToRoot false applies the row layout's
        // parent-relative parameters while leaving attachment to RecyclerView.
        return new Viewholder(inflater.inflate(R.layout.bus_details_view, viewHolder, false));
    }

    @Override
    public void onBindViewHolder(Viewholder holder, final int position) {
        try {
            // Rows bind from itemDetailsrrayList, so after filtering the position refers to the
            // filtered list.
            notification_data mNotification_data = itemDetailsrrayList
                    .get(position);
            // Age in parentheses, then location: age 25 and location London give "(25) ,London".
            String contxt = "(" + mNotification_data.getAge() + ") ," + mNotification_data.getLocation();
            // The listener passes the position captured when this row was bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.clicklistner(position);
                }
            });
            try {
                Log.e("name", contxt.toString());
                // The name goes through CommonUtilities.decode; if that throws, the raw first name
                // is shown instead, while the age line is decoded in both branches.
                holder.txt_travelsname.setText(CommonUtilities.decode(mNotification_data.getFname()));
                holder.tvage.setText(CommonUtilities.decode(contxt.toString()));
            } catch (Exception e) {
                holder.txt_travelsname.setText(mNotification_data.getFname());
                holder.tvage.setText(CommonUtilities.decode(contxt.toString()));
            }

            // Each bind resets the label text and hides it below, so a recycled row never keeps a
            // label revealed for another item.
            holder.block.setText("Delete & Block");


            // Tapping the remove icon only reveals the label; nothing is deleted here.
            holder.remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.block.setVisibility(View.VISIBLE);
                }
            });

            if (!flag) {
                holder.remove.setVisibility(View.GONE);
                holder.block.setVisibility(View.INVISIBLE);
            } else {
                holder.block.setVisibility(View.INVISIBLE);
                holder.remove.setVisibility(View.VISIBLE);
            }

            // Strips control characters such as newlines and tabs before the text is logged,
            // measured for emoji and parsed as HTML.
            String msg = mNotification_data.getMesg().replaceAll("\\p{Cntrl}", "");
            Log.e("check--inbox-ada", msg);
            holder.txt_bustype.setEmojiconSize((int) CommonUtilities.dpToPx(ccc, 15));

            // When the helper returns null the extra emoji_text view is hidden; otherwise it shows
            // the built spannable.
            SpannableStringBuilder mSpannableStringBuilder = CommonUtilities.getSpannableTextImage(ccc, msg, 2.0);
            if (mSpannableStringBuilder == null) {
                holder.emoji_text.setVisibility(View.GONE);
            } else {
                holder.emoji_text.setVisibility(View.VISIBLE);
                holder.emoji_text.setText(mSpannableStringBuilder);
            }

            // The read flag is a string: only exactly "false" gives black text, anything else,
            // including "False" or empty, gives gray.
            if (mNotification_data.getRead().equals("false")) {
                holder.txt_bustype.setTextColor(Color.BLACK);
            } else {
                holder.txt_bustype.setTextColor(Color.GRAY);
            }

            // API 24 and above take the flags argument; older releases use the one-argument
            // Html.fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // When the message contains the first name, a space is appended after every
                // occurrence, so "Annasent" becomes "Anna sent" before parsing.
                if (msg.contains(mNotification_data.getFname())) {
                    holder.txt_bustype.setText(Html.fromHtml(msg.replace(mNotification_data.getFname(), mNotification_data.getFname() + " "), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    holder.txt_bustype.setText(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY));
                }
            } else {
                if (msg.contains(mNotification_data.getFname())) {
                    holder.txt_bustype.setText(Html.fromHtml(msg.replace(mNotification_data.getFname(), mNotification_data.getFname() + " ")));
                } else {
                    holder.txt_bustype.setText(Html.fromHtml(msg));
                }
            }
            // A counter whose string form is "0" hides the badge; any other value is shown as its
            // text.
            if (mNotification_data.getUnread_counter().toString().equalsIgnoreCase("0")) {
                holder.txt_unread_counter.setVisibility(View.GONE);
            } else {
                holder.txt_unread_counter.setVisibility(View.VISIBLE);
                holder.txt_unread_counter.setText(mNotification_data.getUnread_counter().toString());
            }

            // The long press hands the bind-time position to the fragment's dialog.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    fragment.showDialogOnLongPress(position);
                    // Returning true consumes the long press, so on release the row's click
                    // listener does not run.
                    return true;
                }
            });
            // tick_tv gets the returned status marks, while ivTick and tvmsgstatus are changed by
            // updateTicks itself.
            holder.tick_tv.setText(updateTicks(mNotification_data.getRead_status(), holder.ivTick, holder.tvmsgstatus));
            try {
                // The unix time is tried first. If that path throws, the inner catch parses the
                // textual time instead; a ParseException from the second format reaches the outer
                // catch, which blanks the label.
                Calendar calendar;
                try {
                    calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(mNotification_data.getUnix_time());
                    // Today is judged by CommonUtilities.isToday on the unix time in both the main
                    // path and the fallback.
                    if (CommonUtilities.isToday(mNotification_data.getUnix_time())) {
                        holder.txt_date_time.setText(mHourFormat.format(calendar.getTime()));
                    } else {
                        holder.txt_date_time.setText(mDateFormat.format(calendar.getTime()));
                    }

                } catch (Exception ex) {
                    // Fall back to parsing the textual time stamp in either known format
                    Date mDate;
                    try {
                        mDate = mSimpleDateFormat.parse(mNotification_data.getTime());
                        mDate.getTime();
                    } catch (Exception e) {
                        mDate = mSimpleDateFormat1.parse(mNotification_data.getTime());
                        mDate.getTime();
                    }

                    if (CommonUtilities.isToday(mNotification_data.getUnix_time())) {
                        holder.txt_date_time.setText(mHourFormat.format(mDate));
                    } else {
                        holder.txt_date_time.setText(mDateFormat.format(mDate));
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
                holder.txt_date_time.setText("");
            }
            // The stored picture value passes through ConstVal.getImageCorrectPath and the result
            // is what Picasso loads.
            tems = ConstVal.getImageCorrectPath(mNotification_data.getPic());
            loadImage(ccc, holder.tname, tems);

        } catch (Exception ex) {
        }
    }


    @Override
    public int getItemCount() {
        // Counts the displayed list, so it shrinks while a filter is active.
        return itemDetailsrrayList.size();
    }

    public long getItemId(int position) {
        // The id string must parse as a decimal long; any other value throws
        // NumberFormatException.
        return Long.parseLong(itemDetailsrrayList.get(position).getId());
    }

    public void setResults(ArrayList<notification_data> results) {
        // Same newest-first order as the constructor; then both fields point at the new list and
        // every row rebinds, which also drops any filtered result.
        Collections.sort(results, new Comparator<notification_data>() {
            @Override
            public int compare(notification_data lhs, notification_data rhs) {
                return lhs.getTimeStamp() > rhs.getTimeStamp() ? -1 : (lhs.getTimeStamp() == rhs.getTimeStamp()) ? 0 : 1;
            }
        });
        itemDetailsrrayList = results;
        mData = results;
        notifyDataSetChanged();
    }

    public notification_data getItem(int position) {
        // An empty list gives null; on a non-empty list an out-of-range position still throws.
        if (itemDetailsrrayList.size() > 0) {
            return itemDetailsrrayList.get(position);
        } else
            return null;
    }


    /**
     * Caches a row's child views once per inflated row so binding does no view lookups.
     */
    public class Viewholder extends RecyclerView.ViewHolder {
        TextView txt_travelsname, txt_timing, txt_amount, txt_chatlast;
        EmojiconTextView txt_bustype;
        public TextView emoji_text;
        public ImageView ivTick;
        public TextView tick_tv, tvmsgstatus;
        ImageView tname, remove;
        TextView block;
        public TextView tvage, txt_date_time;
        TextView txt_chat, txt_unread_counter;
        ImageView itemImage;

        public Viewholder(View itemView) {
            super(itemView);

            txt_travelsname = (TextView) itemView.findViewById(R.id.travelsname);
            txt_bustype = (EmojiconTextView) itemView.findViewById(R.id.bustype);
            emoji_text = (TextView) itemView.findViewById(R.id.emoji_text);
            txt_unread_counter = (TextView) itemView.findViewById(R.id.txt_unread_counter);
            tick_tv = (TextView) itemView.findViewById(R.id.tick_tv);
            ivTick = (ImageView) itemView.findViewById(R.id.ivTick);
            tvmsgstatus = (TextView) itemView.findViewById(R.id.tvmsgstatus);
            tname = (ImageView) itemView.findViewById(R.id.uerimage);
            tvage = (TextView) itemView.findViewById(R.id.tvage);
            remove = (ImageView) itemView.findViewById(R.id.imageView2);
            // block and txt_chat look up the same id, so both name one view.
            block = (TextView) itemView.findViewById(R.id.button1);
            txt_chat = (TextView) itemView.findViewById(R.id.button1);
            txt_date_time = (TextView) itemView.findViewById(R.id.txt_date_time);


        }
    }

    // Builds the status marks for a message and updates the tick icon and status label
    private SpannableStringBuilder updateTicks(int mTick_Type, ImageView ivTick, TextView textStatus) {
        // The icon's color filter is cleared before the switch so a recycled row does not keep the
        // orange read tint.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        Log.e("count",""+mTick_Type);
        // -1 and 5 show a red warning mark (U+26A0) with no icon or label. 0 and 1 show two check
        // marks (U+2713) with "sent" or "delivered". 2 shows three orange marks, a tinted icon and
        // "read". 4 shows nothing and hides the label. Any other value returns an empty builder
        // and leaves icon and label unchanged.
        ivTick.clearColorFilter();
        switch (mTick_Type) {
            case -1:
                // Character.toChars gives the code point as UTF-16 chars and CharBuffer.wrap makes
                // them appendable; the span from 0 to 1 covers that single mark.
                spannableStringBuilder.append(CharBuffer.wrap(Character.toChars(0x26A0)));
                int colorwarning = ContextCompat.getColor(ccc, R.color.red);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(colorwarning),
                        0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ivTick.setImageDrawable(null);
                textStatus.setVisibility(View.GONE);
                break;
            case 0:
                spannableStringBuilder.append(CharBuffer.wrap(Character.toChars(0x2713)));
                spannableStringBuilder.append(CharBuffer.wrap(Character.toChars(0x2713)));
                ivTick.setImageResource(R.drawable.two_tick);
                ivTick.refreshDrawableState();
                textStatus.setVisibility(View.VISIBLE);
                textStatus.setText(ccc.getResources().getString(R.string.sent));
                break;
            case 1:
                spannableStringBuilder.append(CharBuffer.wrap(Character.toChars(0x2713)));
                spannableStringBuilder.append(CharBuffer.wrap(Character.toChars(0x2713)));
                ivTick.setImageResource(R.drawable.two_tick);
                ivTick.refreshDrawableState();
                textStatus.setVisibility(View.VISIBLE);
                textStatus.setText(ccc.getResources().getString(R.string.delivered));
                break;
            case 2:
                spannableStringBuilder.append(CharBuffer.wrap(Character.toChars(0x2713)));
                spannableStringBuilder.append(CharBuffer.wrap(Character.toChars(0x2713)));
                spannableStringBuilder.append(CharBuffer.wrap(Character.toChars(0x2713)));
                int color = ContextCompat.getColor(ccc, R.color.orange_tick);
                // Three spans each color one mark; together they cover indices 0 to 3.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(color),
                        0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(color),
                        1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(color),
                        2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ivTick.setImageResource(R.drawable.two_tick);
                // MULTIPLY blends the icon's pixels with orange, matching the colored text marks.
                ivTick.setColorFilter(ContextCompat.getColor(ccc, R.color.orange_tick), android.graphics.PorterDuff.Mode.MULTIPLY);
                ivTick.refreshDrawableState();
                textStatus.setVisibility(View.VISIBLE);
                textStatus.setText(ccc.getResources().getString(R.string.read));
                break;
            case 4:
                spannableStringBuilder.append("");
                textStatus.setVisibility(View.GONE);
                break;
            case 5:
                spannableStringBuilder.append(CharBuffer.wrap(Character.toChars(0x26A0)));
                int color2 = ContextCompat.getColor(ccc, R.color.red);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(color2),
                        0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ivTick.setImageDrawable(null);
                textStatus.setVisibility(View.GONE);
                break;
        }

        return spannableStringBuilder;
    }

    /**
     * Each call logs and increments the shared appli.callTimes counter, then Picasso shows the
     * placeholder while loading and the error image if loading fails.
     */
    private void loadImage(final Activity mActivity, ImageView tname, String tems) {
        DebugLog.logE("COUNT" + appli.callTimes + " " + tems);
        appli.callTimes++;
        Picasso.with(ccc)
                .load(tems)
                .placeholder(R.drawable.roseimg)
                .error(R.drawable.ic_no_image)
                .into(tname);
    }

    public Filter getFilter() {

        // Created once and reused, so every getFilter call returns the same filter.
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }

    private class ValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            // A non-empty constraint keeps rows whose first name contains it, ignoring case. It
            // searches mData, the unfiltered list. A null or empty constraint restores mData.
            if (constraint != null && constraint.length() > 0) {

                List<notification_data> filterList = new ArrayList<notification_data>();
                // Example: constraint "an" matches "Anna" and "Dan" but not "Bob".
                for (int i = 0; i < mData.size(); i++) {

                    if ((mData.get(i).getFname()
                            .toUpperCase())
                            .contains(constraint.toString().toUpperCase())) {

                        filterList.add(mData.get(i));
                    }
                }

                results.count = filterList.size();
                results.values = filterList;
                Log.e("fillterr",results.count+" ");
            } else {
                // The empty case returns mData itself, not a copy, so publishing makes both fields
                // the same object again.
                results.count = mData.size();
                results.values = mData;
                Log.e("fillterrba",results.count+" ");
            }
            return results;
        }


        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // The cast holds because both branches store an ArrayList.
            itemDetailsrrayList = (ArrayList<notification_data>) results.values;
            notifyDataSetChanged();
        }

        }


    public void sort(){
        // Sorts the displayed list in place by unix time, newest first, unlike the constructor and
        // setResults, which use getTimeStamp. It does not notify, so the caller must refresh the
        // view; when both fields share one object, mData is reordered too.
        Collections.sort(this.itemDetailsrrayList, new Comparator<notification_data>() {
            @Override
            public int compare(notification_data lhs, notification_data rhs) {

                return lhs.getUnix_time()>rhs.getUnix_time()?-1:lhs.getUnix_time()==rhs.getUnix_time()?0:1;
            }
        });
    }

    public  void delete_user(int position, onResponse onResponse) {

        if (itemDetailsrrayList != null) {
            try {
                // The id comes from the displayed list at position; any exception, such as an
                // out-of-range position, is swallowed and no request starts.
                Delete_User(itemDetailsrrayList.get(position).getId(), position, onResponse);
            }catch (Exception ex){

            }
        }
    }
    public void Block_User(int position, onResponse onResponse) {
        if (itemDetailsrrayList != null) {
            try {
                // Same lookup as delete_user: a failing position is swallowed and no block request
                // starts.
                Block_User(itemDetailsrrayList.get(position).getId(), position, onResponse);
            }catch (Exception ex){}

        }
    }

    /**
     * Posts user_a (own id from the "FBLogID" preferences, "" if absent), user_b and status
     * "blocked". Any reply that parses as JSON hides the loader and deletes the local chat. After
     * 10 ms it updates the XMPP privacy list and calls onSuccess, and both happen only when
     * onResponse is non-null. Any other reply hides the loader and shows a toast.
     */
    public void Block_User(final String id, final int position, final onResponse onResponse) {

        // The loader is shown on the calling thread before the task starts; the reply paths below
        // hide it.
        ConstVal.DisplayLoader(ccc);
        final String status = ccc.getSharedPreferences("FBLogID", Context.MODE_PRIVATE)
                .getString("id", "");

        AsyncTask<String, String, String> mAsyncTask = new AsyncTask<String, String, String>() {

            @Override
            protected String doInBackground(String... arg0) {
                CommonClass mCommonClass = new CommonClass();
                FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
                mFormEncodingBuilder.put("user_a", status);
                mFormEncodingBuilder.put("user_b", id);
                mFormEncodingBuilder.put("status", "blocked");

                String url = "https://service.example/web-services/blocked.php";
                return mCommonClass.PostConnection(url, mFormEncodingBuilder);
            }

            @Override
            protected void onPostExecute(String mString) {
                super.onPostExecute(mString);

                try {
                    JSONObject mJsonObject = new JSONObject(mString);

                    ConstVal.HideLoader(ccc);
                    DBHandler dbHandler = new DBHandler(ccc);
                    dbHandler.deleteChat(id);
                    mhandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (onResponse != null) {
                                // The privacy-list entry is the id with a fixed domain appended.
                                PushService.XMPPAddNewPrivacyList(id + "@service-host.example");
                                onResponse.onSuccess(position, null);
                            }
                        }
                    }, 10);

                } catch (JSONException ex) {
                    ConstVal.HideLoader(ccc);
                    Toast.makeText(ccc, ccc.getString(R.string.delete_block_failed), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // An AsyncTask instance runs only once, so each call builds a new one.
        mAsyncTask.execute();

    }

    /**
     * Posts sender_id (own id) and receiver_id. Only a "response" equal to "Success", ignoring
     * case, deletes the local chat and notifies the caller. Any other reply hides the loader and
     * shows a toast.
     */
    private void Delete_User(final String id, final int postition, final onResponse onResponse) {
        // Shown before the request; each reply branch below hides it.
        ConstVal.DisplayLoader(ccc);
        final String status = ccc.getSharedPreferences("FBLogID", Context.MODE_PRIVATE)
                .getString("id", "");

        AsyncTask<String, String, String> mAsyncTask = new AsyncTask<String, String, String>() {

            @Override
            protected String doInBackground(String... arg0) {
                FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
                mFormEncodingBuilder.put("sender_id", status);
                mFormEncodingBuilder.put("receiver_id", id);

                String url = "https://service.example/web-services/delete_chat_between_users.php";
                CommonClass mCommonClass = new CommonClass();
                return mCommonClass.PostConnection(url, mFormEncodingBuilder);
            }

            @Override
            protected void onPostExecute(String mString) {
                super.onPostExecute(mString);
                JSONObject mJsonObject = null;
                try {
                    mJsonObject = new JSONObject(mString);
                    if (mJsonObject != null) {
                        if (mJsonObject.has("response")) {
                            // The match ignores case, so "success" or "SUCCESS" also count, while
                            // a reply such as "ok" falls to the error toast.
                            if (String.valueOf(mJsonObject.getString("response")).equalsIgnoreCase("Success")) {
                                DBHandler dbHandler = new DBHandler(ccc);
                                dbHandler.deleteChat(id);
                                mhandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (onResponse != null) {
                                            onResponse.onSuccess(postition, null);
                                        }
                                    }
                                }, 10);

                                // This post has no delay, so it is queued ahead of the 10 ms
                                // callback and the loader is hidden before onSuccess runs.
                                mhandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ConstVal.HideLoader(ccc);
                                    }
                                });
                            } else {
                                ConstVal.HideLoader(ccc);
                                showDeleteErrorMessage();
                            }
                        } else {
                            ConstVal.HideLoader(ccc);
                            showDeleteErrorMessage();
                        }
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                    // Hiding and the toast are posted to mhandler, so they run after the current
                    // message finishes.
                    mhandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ConstVal.HideLoader(ccc);
                            showDeleteErrorMessage();
                        }
                    });

                }
            }
        };
        mAsyncTask.execute();

    }

    /**
     * Uses the delete_failed string, unlike the delete_block_failed toast in Block_User.
     */
    private void showDeleteErrorMessage() {
        Toast.makeText(ccc, ccc.getString(R.string.delete_failed), Toast.LENGTH_SHORT).show();
    }

    public int getCount() {
        // Returns the displayed count, the same value as getItemCount.
        return itemDetailsrrayList.size();
    }

    public ArrayList<notification_data> getItemDetailsrrayList() {
        // Returns the live displayed list, not a copy; changes to it appear after the next notify.
        return itemDetailsrrayList;
    }
}
