/*
 * Adapter for a list of chat conversations that draws each row with the name, age and place, the
 * last message, the unread count, delivery ticks, the time and a picture. Rows are sorted newest
 * first when handed in, and a text filter narrows them by name, last message or a matching stored
 * chat message. Two lists are shared: itemDetailsrrayList holds the rows on screen, and
 * unfilteredList is what the filter searches. Delete and block send a background POST, remove the
 * local chat when the reply is accepted, then call the onResponse callback 10 ms later through
 * mhandler.
 */
package app.date;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.CommonClass;
import app.FormEncodingBuilder;
import app.date.db.DBHandler;
import app.utils.DebugLog;
import app.utils.onResponse;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.nio.CharBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import rockerhieu.emojicon.EmojiconTextView;

public class ItemListBaseAdapter extends BaseAdapter implements Filterable
{
	/**
	 * Rows on screen. getCount, getItem, getView and the delete and block helpers index into this
	 * list, and publishResults replaces it with each filter result.
	 */
	private ArrayList<notification_data> itemDetailsrrayList;

	private LayoutInflater l_Inflater;
	/**
	 * Static, so building a new adapter changes the Activity seen by every instance; loaders,
	 * toasts, preferences, DBHandler and Picasso all use it.
	 */
	private static Activity appContext;




	/**
	 * Pattern with milliseconds for parsing getTime strings; mSimpleDateFormat1 below is the same
	 * pattern without milliseconds, tried second.
	 */
	private SimpleDateFormat mSimpleDateFormat;
	private SimpleDateFormat mSimpleDateFormat1;
	/**
	 * HH:mm is used for rows from today, and the MMM dd pattern (month abbreviation and two-digit
	 * day) for older rows.
	 */
	private SimpleDateFormat mHourFormat;
	private SimpleDateFormat mDateFormat;
	private SimpleDateFormat mSimpleDateFormatToday;

	ProgressDialog refreshprogress;
	ChatImageHandler chatdbhandler;
	/**
	 * Copied from the constructor: true shows the remove icon on each row, false hides it.
	 */
	boolean flag;

	/**
	 * Created on the thread that builds the adapter; the delete and block replies post their
	 * delayed callbacks to it.
	 */
	private Handler mhandler = new Handler();
	private ArrayList<notification_data> unfilteredList;
	private BroadcastReceiver mReceiver;
	private static String val1,val2, val3,val1_,val2_, val3_,mFriendUserNameText;
	private static final int TYPE_FRIEND_USERNAME = 0;
	private static final String LOG_TAG = "AddFriend";



	public ItemListBaseAdapter()
	{

	}

	/**
	 * The caller's list is sorted in place and kept by reference, so the caller sees the new order
	 * and any later change to that list.
	 */
	public ItemListBaseAdapter(Activity mAppContext, ArrayList<notification_data> results,boolean flag)
	{

		// Sets the process-wide VM policy, so leaked SQLite objects are logged for the whole app,
		// not only for this adapter.
		StrictMode.VmPolicy mPolicy = new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects()
				.penaltyLog().build();
		StrictMode.setVmPolicy(mPolicy);
		Collections.sort(results ,new Comparator<notification_data>() {
			@Override
			public int compare( notification_data m1,  notification_data m2) {
				// Larger timestamps come first: timestamps 5, 9, 7 sort to 9, 7, 5, and equal ones
				// return 0.
				return m1.getTimeStamp() > m2.getTimeStamp()? -1 : m1.getTimeStamp() ==  m2.getTimeStamp()? 0 : 1;
			}
		});

		// Both fields point at the same list. setResults replaces both, so a filter pass
		// searches the current rows.
		itemDetailsrrayList = results;
		unfilteredList = results;
		l_Inflater = LayoutInflater.from(mAppContext);
		appContext = mAppContext;
		chatdbhandler = new ChatImageHandler(mAppContext);

		this.flag = flag;

		mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
		TimeZone tz = TimeZone.getDefault();
		mSimpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		mHourFormat = new SimpleDateFormat("HH:mm");
		mDateFormat = new SimpleDateFormat("MMM dd");
		mSimpleDateFormatToday = new SimpleDateFormat("yyyy-MM-dd");
		mSimpleDateFormatToday.setTimeZone(tz);
	}

	/**
	 * Both lists are replaced by the newly sorted list, so any filter result on screen is dropped
	 * and every row shows until the next filter pass.
	 */
	public void setResults(ArrayList<notification_data> results) {
		Collections.sort(results ,new Comparator<notification_data>() {
			@Override
			public int compare( notification_data m1,  notification_data m2) {
				return m1.getTimeStamp() > m2.getTimeStamp()? -1 : m1.getTimeStamp() ==  m2.getTimeStamp()? 0 : 1;
			}
		});
		this.itemDetailsrrayList = results;
		this.unfilteredList = results;
		this.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {

		super.notifyDataSetChanged();
	}

	public int getCount() {
		return itemDetailsrrayList.size();
	}

	public notification_data getItem(int position) {
		// Returns null only for an empty list; a position out of range on a non-empty list still
		// throws from get.
		return itemDetailsrrayList.size() > 0? itemDetailsrrayList.get(position) :null;
	}

	public long getItemId(int position) {
		// The position doubles as the id, so a row's id changes whenever sorting or filtering
		// moves it.
		return position;
	}

	/**
	 * A new row is inflated only when there is no recycled view; otherwise the ViewHolder stored
	 * as its tag is reused. All binding sits inside one try, so if any step throws, the steps
	 * after it are skipped and those views keep what the recycled row held.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder=null;

		if (convertView == null) {
			convertView = l_Inflater.inflate(R.layout.bus_details_view, null);
			holder = new ViewHolder();

			holder.txt_travelsname = (TextView) convertView.findViewById(R.id.travelsname);
			holder.txt_bustype = (EmojiconTextView) convertView.findViewById(R.id.bustype);
			holder.emoji_text = (TextView) convertView.findViewById(R.id.emoji_text);
			holder.txt_unread_counter = (TextView) convertView.findViewById(R.id.txt_unread_counter);
			holder.tick_tv=(TextView)convertView.findViewById(R.id.tick_tv);
			holder.ivTick=(ImageView)convertView.findViewById(R.id.ivTick);
			holder.tvmsgstatus=(TextView)convertView.findViewById(R.id.tvmsgstatus);
			holder.tname = (ImageView) convertView.findViewById(R.id.uerimage);
			holder.remove = (ImageView) convertView.findViewById(R.id.imageView2);
			// block and txt_chat are looked up by the same id, so both hold one view.
			holder.block = (TextView) convertView.findViewById(R.id.button1);
			holder.txt_chat = (TextView) convertView.findViewById(R.id.button1);
			holder.txt_date_time =(TextView)convertView.findViewById(R.id.txt_date_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			final notification_data mNotification_data=itemDetailsrrayList.get(position);
			// Title is name, age in brackets, then location: fname "A", age 30 and location "B"
			// give "A (30), B".
			String contxt = mNotification_data.getFname()+" ("+mNotification_data.getAge()+"), "+mNotification_data.getLocation();
			try{
				// Passed through CommonUtilities.decode; if that throws, the raw text is shown
				// instead.
				holder.txt_travelsname.setText(CommonUtilities.decode(contxt.toString()));
			}catch (Exception e){
				holder.txt_travelsname.setText(contxt.toString());
			}
			holder.block.setText("Delete & Block");
			final ViewHolder holder1 = holder;
			// Tapping the remove icon only makes the "Delete & Block" text visible; no delete or
			// block is started here.
			holder.remove.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					holder1.block.setVisibility(View.VISIBLE);
				}
			});

			// In both branches the block text starts invisible and only the remove icon's click
			// shows it.
			if(flag) {
				holder.block.setVisibility(View.INVISIBLE);
				holder.remove.setVisibility(View.VISIBLE);
			} else {
				holder.remove.setVisibility(View.GONE);
				holder.block.setVisibility(View.INVISIBLE);
			}


			// Strips every ASCII control character, including line breaks and tabs, before the
			// text is rendered.
			String msg = mNotification_data.getMesg().replaceAll("\\p{Cntrl}", "");

			holder.txt_bustype.setEmojiconSize(((int) CommonUtilities.dpToPx(appContext,15)));
			SpannableStringBuilder mSpannableStringBuilder =  CommonUtilities.getSpannableTextImage(appContext, msg, 2);
			// A null result from getSpannableTextImage hides emoji_text; otherwise it shows the
			// returned spans.
			if(mSpannableStringBuilder==null)
			{
				holder.emoji_text.setVisibility(View.GONE);
			}
			else
			{
				holder.emoji_text.setVisibility(View.VISIBLE);
				holder.emoji_text.setText(mSpannableStringBuilder);
			}
			// Read state is a string: exactly "false" gives black text, any other value gray.
			if(mNotification_data.getRead().equals("false")){
				holder.txt_bustype.setTextColor(Color.BLACK);
			}
			else{
				holder.txt_bustype.setTextColor(Color.GRAY);
			}
			// The message is rendered as HTML, so tags in it take effect; API 24 and up use the
			// mode flag, older levels the single-argument call.
			if (Build.VERSION.SDK_INT >= 24) {
				// for 24 api and more
				holder.txt_bustype.setText(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY));
			} else {
				// or for older api

				holder.txt_bustype.setText(Html.fromHtml(msg));
			}

			// The badge is hidden only for the string "0"; any other count text is shown as is.
			if (mNotification_data.getUnread_counter()
					.toString().equalsIgnoreCase("0")) {

				holder.txt_unread_counter.setVisibility(View.GONE);
			} else {
				holder.txt_unread_counter.setVisibility(View.VISIBLE);
				holder.txt_unread_counter
						.setText(mNotification_data
								.getUnread_counter().toString());
			}

			// updateTicks also sets ivTick's image and tvmsgstatus's text as side effects; its
			// return value is the tick glyphs for tick_tv.
			holder.tick_tv.setText(updateTicks(mNotification_data.getRead_status(),holder.ivTick,holder.tvmsgstatus));



			try {
				try {
					// getUnix_time is taken as epoch milliseconds; a message from today at 14:05
					// shows "14:05", an older one shows month and day.
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(mNotification_data.getUnix_time());

		/*
		* In Message screen, incoming chat shows like call log.
		* Just time should be visible for todays chat and date (month & day) for
		* previous chat.
		* */

					if (CommonUtilities.isToday(mNotification_data.getUnix_time())) {
						holder.txt_date_time.setText(mHourFormat
								.format(calendar.getTime()));
					} else {
						holder.txt_date_time.setText(mDateFormat
								.format(calendar.getTime()));
					}

				} catch (Exception e) {
					// Fallback when the first path throws: getTime is parsed with milliseconds,
					// then without. isToday still reads getUnix_time, and if both parses fail the
					// outer catch clears the time text.
					Date dt = null;
					try {
						dt = mSimpleDateFormat.parse(mNotification_data
								.getTime());
						long timestamp = dt.getTime();
					} catch (Exception e1) {
						dt = mSimpleDateFormat1.parse(mNotification_data
								.getTime());
						long timestamp = dt.getTime();
					}
					if (CommonUtilities.isToday(mNotification_data.getUnix_time())) {
						holder.txt_date_time.setText(mHourFormat.format(dt));
					} else {
						holder.txt_date_time.setText(mDateFormat.format(dt));
					}
				}
			} catch (ParseException e) {
				e.printStackTrace();
				holder.txt_date_time.setText("");
			}


			// Picture path is corrected by ConstVal.getImageCorrectPath before loading; tems is a
			// field, so each bound row overwrites it.
			tems = mNotification_data.getPic();
			tems = ConstVal.getImageCorrectPath(tems);
			loadImage(appContext,holder.tname,tems);


		} catch (Exception e) {



		}

		return convertView;
	}
	String tems = "";
	private String cont;
	private String counter_plus;
	/**
	 * Logs and increments appli.callTimes on each call. Picasso is built from appContext and shows
	 * roseimg while loading and ic_no_image if the load fails.
	 */
	private void loadImage(Activity mActivity, ImageView tname, String tems) {
		DebugLog.logE("COUNT"+appli.callTimes+" "+tems);
		appli.callTimes++;
		Picasso.with(appContext).load(tems).placeholder(R.drawable.roseimg).error(R.drawable.ic_no_image).into(tname);
	}


	@Override
	public Filter getFilter() {
		// A new Filter on each call. performFiltering runs on a worker thread and publishResults
		// on the UI thread, so the database lookups below stay off the UI thread.
		Filter f = new Filter() {
			@SuppressLint("DefaultLocale")
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				FilterResults results = new FilterResults();
				final ArrayList<notification_data> FilteredArrList = new ArrayList<notification_data>();
				FilteredArrList.clear();

				// If no source list was set, a copy of the rows on screen becomes the source.
				if (unfilteredList == null) {
					unfilteredList = new ArrayList<notification_data>(
							itemDetailsrrayList); // saves the original data in unfilteredList
				}

				/********
				 *
				 *  If constraint(CharSequence that is received) is null or blank returns the unfilteredList(Original) values
				 *  else does the Filtering and returns FilteredArrList(Filtered)
				 *
				 ********/
				if (constraint == null || constraint.toString().trim().length() == 0) {

					// set the Original result to return
					results.count = unfilteredList.size();
					// A blank query returns the source list object itself, so the rows on screen
					// and the source are the same list again.
					results.values = unfilteredList;

				} else {

					// Lowercased once with the default locale; name and message are lowercased the
					// same way below.
					constraint = constraint.toString().toLowerCase();

					for (int i = 0; i <unfilteredList.size(); i++) {
						final notification_data n =  unfilteredList.get(i);
						String msg = n.getMesg();
						String name = n.getFname();
						// Case-insensitive substring match on name or last message: the query "an"
						// matches the name "Anna".
						if (name.toLowerCase().contains(constraint.toString().toLowerCase()) || msg.toLowerCase().contains(constraint.toString().toLowerCase())) {
							notification_data data =   unfilteredList.get(i);
							FilteredArrList.add(data);
						} else {
							// Rows that fail the text match get a database lookup of their stored
							// messages by conversation id and query, with a DBHandler opened and
							// closed for each such row.
							DBHandler db = new DBHandler(appContext);
							final Cursor c = db.getMessagesFromChat((n.getId()),constraint.toString());
							try {


								if (c.getCount() > 0) {
									int no = 0;
									c.moveToFirst();
									boolean f = true;
									// The body runs once at most: with 3 matching messages, no
									// becomes 1, the row is added, the cursor moves to the last
									// row, no becomes 3, and moveToNext puts it after the last
									// row, ending the loop. Each conversation is therefore added
									// once, however many messages match.
									while ((!c.isAfterLast()) && ((no < c.getCount()) && (f))) {
										no++;
										String uName = c.getString(4);
										notification_data data =  unfilteredList.get(i);
										FilteredArrList.add(data);
										f = false;
										c.moveToLast();
										no = c.getCount();
										c.moveToNext();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							finally {
								// Cursor and database are closed for each row, whether the check
								// succeeds or throws.
								c.close();
								db.close();
							}

						}
					}

					// set the Filtered result to return
					results.count = FilteredArrList.size();
					results.values = FilteredArrList;
				}
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
			                              FilterResults results) {
				// Only the rows on screen are replaced; unfilteredList stays as it was, so the
				// next query searches the full set again.
				itemDetailsrrayList = (ArrayList<notification_data>) results.values;
				notifyDataSetChanged();
			}
		};
		return f;
	}


	/**
	 * Orders by getUnix_time, newest first, unlike the constructor's getTimeStamp key. It does not
	 * call notifyDataSetChanged, so the list shows the new order only after the next notify.
	 */
	public void sort(){
		Collections.sort(itemDetailsrrayList, new Comparator<notification_data>() {
			@Override
			public int compare(notification_data m, notification_data t1) {

				return m.getUnix_time() > t1.getUnix_time() ? -1 : m.getUnix_time() == t1.getUnix_time() ? 0:1;
			}


		});

	}

	/**
	 * Looks up the conversation id at the position; an exception there is swallowed, so no request
	 * is sent and no callback runs.
	 */
	public void delete_user(int position ,final onResponse onResponse) {

		if (itemDetailsrrayList != null){
			try {
				Delete_User(itemDetailsrrayList.get(position).getId(),position,onResponse);

			}
			catch (Exception e){

			}
		}
	}


	/**
	 * Same lookup by position as delete_user, then the block request by id; an exception here is
	 * swallowed the same way.
	 */
	public void Block_User(int position,final onResponse onResponse) {

		if (itemDetailsrrayList != null){

			try {
				Block_User(itemDetailsrrayList.get(position).getId(),position,onResponse);

			}
			catch (Exception e){

			}
		}
	}


	/**
	 * The current user's id is read from preferences before the task starts. The local chat is
	 * deleted once the reply parses as JSON, whatever it contains. The callback runs 10 ms later
	 * on the handler. Any other reply hides the loader and shows a toast.
	 */
	public void Block_User(final String id,final int position,final onResponse onResponse) {
		ConstVal.DisplayLoader(appContext);

		final String status = appContext.getSharedPreferences("FBLogID", 0).getString("id","");

		new AsyncTask<String,String,String>(){
			@Override
			protected String doInBackground(final String... p1) {
				CommonClass mCommonClass = new CommonClass();
				FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
				// user_a is the current user from preferences, user_b the conversation partner,
				// and status is fixed to "blocked".
				mFormEncodingBuilder.put("user_a", status );
				mFormEncodingBuilder.put("user_b", id );
				mFormEncodingBuilder.put("status", "blocked" );
				String url = "https://dating-service.example/web-services/blocked.php";

				return  mCommonClass.PostConnection(url, mFormEncodingBuilder);
			}


			@Override
			protected void onPostExecute(final String s) {
				super.onPostExecute(s);

				try {
					JSONObject mJSONObject = new JSONObject(s);
					ConstVal.HideLoader(appContext);
					DBHandler db = new DBHandler(appContext);
					db.deleteChat(id);
					mhandler.postDelayed(new Runnable() {
						@Override
						public void run() {

							if (onResponse!=null){
								// The privacy-list entry is added only when a callback was given,
								// right before that callback runs.
								PushService.XMPPAddNewPrivacyList(id+"@service-host.example");
								onResponse.onSuccess(position,null);
							}
						}
					},10);

				} catch (JSONException e) {
					ConstVal.HideLoader(appContext);
					showDeleteBlockErrorMessage();
				}

			}


		}.execute();


	}


	/**
	 * The local chat is deleted and the callback fired only when "response" equals "Success",
	 * ignoring case. Any other reply hides the loader and shows a toast.
	 */
	private void Delete_User(final String id,final int postition,final onResponse onResponse) {
		ConstVal.DisplayLoader(appContext);

		final String status = appContext.getSharedPreferences("FBLogID", 0).getString("id","");

		new AsyncTask<String,String,String>(){
			@Override
			protected String doInBackground(final String... p1) {

				FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
				// sender_id is the current user's id from preferences and receiver_id the
				// conversation partner.
				mFormEncodingBuilder.put("sender_id", status );
				mFormEncodingBuilder.put("receiver_id", id );
				String url = "https://dating-service.example/web-services/delete_chat_between_users.php";
				CommonClass mCommonClass = new CommonClass();

				return  mCommonClass.PostConnection(url, mFormEncodingBuilder);
			}


			@Override
			protected void onPostExecute(final String s) {
				super.onPostExecute(s);

				try {
					JSONObject mJSONObject = new JSONObject(s);
					if (mJSONObject!=null){
						if (mJSONObject.has("response")){
							String response = String.valueOf(mJSONObject.getString("response"));
							if (response.equalsIgnoreCase("Success")){
								DBHandler db = new DBHandler(appContext);
								db.deleteChat(id);
								// The hide-loader Runnable is posted without delay, so it runs
								// before this callback, which waits 10 ms.
								mhandler.postDelayed(new Runnable() {
									@Override
									public void run() {

										if (onResponse!=null){
											onResponse.onSuccess(postition,null);
										}
									}
								},10);

								mhandler.post(new Runnable() {
									@Override
									public void run() {
										ConstVal.HideLoader(appContext);
									}
								});
							} else {
								ConstVal.HideLoader(appContext);
								showDeleteErrorMessage();
							}
						} else {
							ConstVal.HideLoader(appContext);
							showDeleteErrorMessage();
						}
					}
				}
				catch (JSONException e) {
					e.printStackTrace();
					// A reply that is not JSON hides the loader and shows the toast through
					// mhandler.
					mhandler.post(new Runnable() {
						@Override
						public void run() {
							ConstVal.HideLoader(appContext);
							showDeleteErrorMessage();
						}
					});
				}

			}
		}.execute();


	}


	private void showDeleteErrorMessage() {
		Toast.makeText(appContext,appContext.getString(R.string.delete_failed),Toast.LENGTH_SHORT).show();
	}

	private void showDeleteBlockErrorMessage() {
		Toast.makeText(appContext,appContext.getString(R.string.delete_block_failed),Toast.LENGTH_SHORT).show();
	}


	/**
	 * Caches each inflated row's view lookups and is stored as the row's tag so getView can rebind
	 * recycled rows without new findViewById calls.
	 */
	static class ViewHolder {
		TextView txt_unread_counter, txt_amount, txt_timing, txt_chat;
		public TextView txt_date_time;
		TextView txt_chatlast,txt_travelsname,block;
		EmojiconTextView txt_bustype;
		public TextView emoji_text;
		ImageView itemImage,tname,remove;
		public TextView tick_tv;
		public ImageView ivTick;
		public TextView tvmsgstatus;





	}

	/**
	 * Turns the string's characters into Latin-1 bytes and, if those bytes form valid UTF-8,
	 * decodes them again as UTF-8. For example "Ã©" gives bytes C3 A9, which pass validUTF8 and
	 * become "é". Text whose bytes do not pass is returned unchanged.
	 */
	public static String fixEncoding(String response) {
		try {
			byte[] u = response.getBytes("ISO-8859-1");
			if (validUTF8(u))
				response = new String(u, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			throw new IllegalStateException("No Latin1 or UTF-8: "
					+ ex.getMessage());
		}
		return response;
	}

	/**
	 * Skips a leading EF BB BF byte-order mark, then checks each multi-byte sequence. A lead byte
	 * gives the sequence length: C3 A9 has C3 & E0 equal to C0, so one trailing byte is needed,
	 * and A9 & C0 equals 80, so it passes. A stray byte from 80 to BF or a byte from F8 up fails,
	 * as does a sequence cut off by the end of the array.
	 */
	public static boolean validUTF8(byte[] input) {
		int i = 0;
		// Check for BOM
		if (input.length >= 3 && (input[0] & 0xFF) == 0xEF
				&& (input[1] & 0xFF) == 0xBB & (input[2] & 0xFF) == 0xBF) {
			i = 3;
		}
		int end;
		for (int j = input.length; i < j; ++i) {
			// The byte is sign-extended to an int, but every test masks the low eight bits, so
			// negative values compare correctly.
			int octet = input[i];
			if ((octet & 0x80) == 0) {
				continue; // ASCII
			}
			// Check for UTF-8 leading byte
			if ((octet & 0xE0) == 0xC0) {
				end = i + 1;
			}
			else if ((octet & 0xF0) == 0xE0) {
				end = i + 2;
			}
			else if ((octet & 0xF8) == 0xF0) {
				end = i + 3;
			}
			else {
				return false;
			}
			if (end >= j) {
				return false;
			}
			while (i < end) {
				i++;
				if ((input[i] & 0xC0) != 0x80) {
					// Not a valid trailing byte
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Maps read_status to tick glyphs. 0 gives two ticks and "sent", 1 gives two ticks and
	 * "delivered", and 2 gives three orange ticks, an orange tint on the image and "read". -1 and
	 * 5 give a red warning sign and leave the image and status text untouched. 4 and any other
	 * value give an empty result.
	 */
	private SpannableStringBuilder updateTicks(final int read_status, ImageView mImageViewTicks, TextView textView) {
		SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();
		switch (read_status) {

			case 0:
				mSpannableStringBuilder.append(CharBuffer.wrap(Character.toChars(0x2713)));
				mSpannableStringBuilder.append(CharBuffer.wrap(Character.toChars(0x2713)));
				mImageViewTicks
						.setImageResource(R.drawable.two_tick);
				mImageViewTicks.refreshDrawableState();
				textView.setText(appContext.getResources().getString(R.string.sent));
				break;
			case 1:
				mSpannableStringBuilder.append(CharBuffer.wrap(Character.toChars(0x2713)));
				mSpannableStringBuilder.append(CharBuffer.wrap(Character.toChars(0x2713)));

				mImageViewTicks
						.setImageResource(R.drawable.two_tick);
				mImageViewTicks.refreshDrawableState();
				textView.setText(appContext.getResources().getString(R.string.delivered));
				break;
			case 2:
				mSpannableStringBuilder.append(CharBuffer.wrap(Character.toChars(0x2713)));
				mSpannableStringBuilder.append(CharBuffer.wrap(Character.toChars(0x2713)));
				mSpannableStringBuilder.append(CharBuffer.wrap(Character.toChars(0x2713)));

				int color = ContextCompat.getColor(appContext, R.color.orange_tick);
				// One span per character, indexes 0 to 2, colours each of the three ticks orange.
				mSpannableStringBuilder.setSpan(new ForegroundColorSpan(color),0,1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mSpannableStringBuilder.setSpan(new ForegroundColorSpan(color),1,2,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mSpannableStringBuilder.setSpan(new ForegroundColorSpan(color),2,3,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				mImageViewTicks
						.setImageResource(R.drawable.two_tick);
				mImageViewTicks.setColorFilter(ContextCompat.getColor(appContext,R.color.orange_tick), PorterDuff.Mode.MULTIPLY);

				mImageViewTicks.refreshDrawableState();
				textView.setText(appContext.getResources().getString(R.string.read));
				break;
			case -1:
				mSpannableStringBuilder.append(CharBuffer.wrap(Character.toChars(0x26A0)));

				color = ContextCompat.getColor(appContext, R.color.red);

				mSpannableStringBuilder.setSpan(new ForegroundColorSpan(color), 0, 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				break;
			case 4:
				mSpannableStringBuilder.append("");

				break;
			case 5:
				mSpannableStringBuilder.append(CharBuffer.wrap(Character.toChars(0x26A0)));

				color = ContextCompat.getColor(appContext, R.color.red);

				mSpannableStringBuilder.setSpan(new ForegroundColorSpan(color), 0, 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				break;
			default:
				break;
		}

		return mSpannableStringBuilder;
	}

	/**
	 * params[0] is the image URL string and params[1] the notification_data whose id names the
	 * file; the image is saved as a .jpeg in frndImages under the package-named folder in external
	 * storage. Any failure ends the task quietly and returns null.
	 */
	class saveUserImage extends AsyncTask<Object, Void, Void>{
		private URL url;
		private notification_data userData;

		@Override
		protected Void doInBackground(Object... params) {

			InputStream input;
			try {
				url = new URL((String) params[0]);
				userData = (notification_data) params[1];
				input = url.openStream();
			}
			catch (Exception e) {return null;}
			try {
				OutputStream output;
				File file =new File(Environment.getExternalStorageDirectory(),
						appContext.getPackageName());
				File file2 = new File(file + "/frndImages/");
				if (!file2.exists()) {
					file2.mkdir();
				}

				output = new FileOutputStream(file + "/frndImages/" + userData.getId() + ".jpeg");
				try {
					byte[] buffer = new byte[1024];
					int bytes;
					// read returns -1 at end of stream, so the loop copies in chunks of up to 1024
					// bytes until then.
					while ((bytes = input.read(buffer, 0, buffer.length)) >= 0) {
						output.write(buffer, 0, bytes);
					}
				} finally {
					output.close();
				}
			}

			catch (Exception e0) {return null;}
			finally {
				try {
					input.close();
				} catch (Exception e1) {}
			}
			return null;

		}
	}

	/**
	 * Returns the list on screen itself, so after a filter pass it holds only the filtered rows.
	 */
	public ArrayList<notification_data> getItemDetailsrrayList()
	{
		return itemDetailsrrayList;
	}


}
