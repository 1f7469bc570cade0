/*
 * Renders a chat conversation in a RecyclerView. Each entry becomes either a message row or a
 * loading row. A message row inflates one layout that holds eight sub-layouts, and
 * onBindViewHolder shows one of them according to the entry's type code and then fills it. Binding
 * loads avatars through Picasso with CircleTransform and images through Glide. It also wires
 * long-press, resend, image download, profile-link and audio handlers, all of which index results
 * by the bind-time position. Downloaded images are saved to external storage and their path is
 * stored through DBHandler, while DownloadAudioFile caches audio that getAudioPath finds again.
 */
package app.date.adaptor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.date.CommonUtilities;
import app.date.ConstVal;
import app.date.PushService;
import app.date.R;
import app.date.appli;
import app.date.chat_data;
import app.date.db.DBHandler;
import app.date.manager.ChatBuffer;
import app.utils.DebugLog;
import app.utils.MyArrayList;
import app.utils.RecycleItemLongPressListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.squareup.picasso.Picasso;

import io.paperdb.Book;
import io.paperdb.Paper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.CharBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import rockerhieu.emojicon.EmojiconTextView;

import uk.co.senab.photoview.PhotoViewAttacher;

public class RecyclerChatAdapter extends RecyclerView.Adapter<RecyclerChatAdapter.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType. An entry whose adapterType is 0 maps to
     * TYPE_MESSAGE, and any other value maps to TYPE_LOAD, which onCreateViewHolder turns into the
     * row_load layout.
     */
    public static final int TYPE_MESSAGE = 0;
    public static final int TYPE_LOAD = 1;

    /**
     * Never assigned in the shown code; onCreateViewHolder takes a fresh inflater from the
     * parent's context instead.
     */
    private LayoutInflater layoutInflater;
    /**
     * Avatar source for the other party, used when no cached file exists under frndImages. The
     * constructor passes it through ConstVal.getImageCorrectPath, while setImageInstantly stores a
     * new value exactly as given.
     */
    private String friendsImage;
    final Context context;
    private final ChatActions actions;
    /**
     * The entries read by position in every bind, click handler and download callback. It holds a
     * clone made in the constructor or in setResult, and the download callbacks write updated
     * entries back into it.
     */
    MyArrayList<chat_data> results;

    /**
     * Resolved once in the constructor. They are shown under an image that Glide fails to load:
     * the upload text for IS rows and the download text for IR rows.
     */
    private String UPLOAD_ERR_STRING, DOWNLOAD_ERR_STRING;
    /**
     * Built by initHourMinuteStamp. hourMinuteFormat renders the row time stamp, and originFormat
     * parses the fallback date string in showDayStamp.
     */
    private SimpleDateFormat hourMinuteFormat, originFormat;
    /**
     * Receives long presses on rows and taps on the profile header. The header taps check it for
     * null, but the long-press handlers call it directly, so it must be set before a text, image,
     * profile-link or audio row is long-pressed.
     */
    public RecycleItemLongPressListener mRecycleItemLongPressListener;
    private int progessCount;
    private boolean registered;
    /**
     * Suffix for the Paper keys read in updateAboutMeInterest, for example CHAT_ABOUTME_ followed
     * by this value.
     */
    private String chatWithUser;
    private LinearLayoutManager layoutManager;
    /**
     * Context passed to every Picasso and Glide request. The other context field is used for
     * inflating views, reading resources and preferences, and building dialogs.
     */
    private Context mGetAppContext;
    /**
     * mp1 plays audio started by tapping a link in the URL holder text. mp2 plays audio started by
     * a row's play button. Each is released before it is replaced, so at most one instance of each
     * exists at a time.
     */
    private MediaPlayer mp1, mp2;
    /**
     * Index of the row whose track mp2 holds. It only counts while playing is true, which is set
     * after a successful start and cleared on completion or on a failed preparation.
     */
    private int audioNumber;
    private boolean playing = false;
    /**
     * Polls mp2 every 500 ms to move the seek bar. A new Timer is created on every start or resume
     * because a cancelled java.util.Timer cannot be scheduled again.
     */
    private Timer seekTimer;
    /**
     * Views of the most recent full-screen image viewer. Every showImageViewer call overwrites all
     * three.
     */
    private ImageView subsamplingScaleImageView;
    private Dialog alertDialogImageViewer;
    private PhotoViewAttacher mAttacher;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the adapter. showImageViewer uses it to delay the image reveal by 500 ms.
     */
    private Handler mHandler = new Handler();
    /**
     * Play buttons seen while binding, used to switch every other button back to the play icon
     * when a new track starts. Recycled holders reuse their buttons, and the contains check keeps
     * each button in the list only once.
     */
    private ArrayList<ImageButton> imageButtons = new ArrayList<>();
    private int positions;

    /**
     * Load-more hooks. The listener and the two flags are set through setLoadMoreListener,
     * setMoreDataAvailable and notifyDataChanged.
     */
    OnLoadMoreListener loadMoreListener;
    boolean isLoading = false, isMoreDataAvailable = true;

    /**
     * Choices in the resend dialog. The index of the tapped item is the case number handled in
     * setResend, so the order here must match those cases.
     */
    final CharSequence[] resendItems = {"Resend message", "Send all failed messages"};

    /**
     * Keeps a clone of the given list and prepares the time formats, error strings and the friend
     * avatar path. The cast requires the clone of results to be a MyArrayList at runtime, or a
     * ClassCastException is thrown here. initHourMinuteStamp runs before any bind can happen, so
     * showDayStamp finds both formats ready.
     */
    public RecyclerChatAdapter(final Context context, ArrayList<chat_data> results, ChatActions actions, final String frndPic,
                               RecycleItemLongPressListener mRecycleItemLongPressListener, String chatWithUser, Context mGetAppContext) {
        this.mGetAppContext = mGetAppContext;
        // The adapter works on this clone, not on the list the caller passed.
        this.results = (MyArrayList<chat_data>) results.clone();
        this.context = context;
        initHourMinuteStamp();
        layoutInflater = LayoutInflater.from(this.context);
        friendsImage = frndPic;
        this.actions = actions;
        UPLOAD_ERR_STRING = context.getString(R.string.image_uploadError);
        DOWNLOAD_ERR_STRING = context.getString(R.string.image_download_Error);
        this.mRecycleItemLongPressListener = mRecycleItemLongPressListener;
        this.chatWithUser = chatWithUser;
        // Replaces the raw picture value assigned above with its corrected form.
        this.friendsImage = ConstVal.getImageCorrectPath(friendsImage);
    }

    /**
     * Locks on the list that is being replaced, then swaps in a clone of the new list. A notify
     * call such as notifyDataChanged is still needed before the RecyclerView redraws.
     */
    public void setResult(ArrayList<chat_data> result) {
        synchronized (results) {
            this.results = (MyArrayList<chat_data>) result.clone();
        }
    }

    public boolean isRegistered() {
        return registered;
    }

    /**
     * Stored for the caller. No method in this class reads it.
     */
    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }


    /**
     * Takes effect on the next bind of a row that falls back to friendsImage. Unlike the
     * constructor, it does not correct the path.
     */
    public void setImageInstantly(String strNewImage) {
        friendsImage = strNewImage;
    }

    /**
     * Returns null instead of throwing when the list is null or the position is at or past its
     * end. A negative position still reaches get and throws.
     */
    public chat_data getItem(int position) {
        if (results != null && results.size() > position) return results.get(position);
        else return null;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it change what the next
     * bind shows.
     */
    public ArrayList<chat_data> getResults() {
        return results;
    }

    /**
     * TYPE_MESSAGE inflates chat_common_item, and any other view type inflates row_load. The
     * ViewHolder constructor tells the two apart by the id of the root view.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_MESSAGE) {
            return new ViewHolder(inflater.inflate(R.layout.chat_common_item, parent, false));
        } else {
            return new ViewHolder(inflater.inflate(R.layout.row_load, parent, false));
        }
    }


    /**
     * Fills a message row in three steps. First it shows the sub-layout for the entry's type code
     * and its tick state. Next it looks up that sub-layout's child views into the holder. Last it
     * sets the text, images, time, day header and handlers. The holder fields are reassigned on
     * every bind because a recycled holder may last have shown a different sub-layout. Every
     * handler captures position, so it acts on whatever entry sits at that index when it runs.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Log.e("chatttttType", "" + results.get(position).getType());
        // Loading rows get nothing bound, because their holder fields are all null.
        if (getItemViewType(position) == TYPE_MESSAGE) {

            String result1;
            // Only the first row carries the profile header. It is left hidden here, but its click
            // targets are still wired to open the profile and its texts are filled from the stored
            // interest data.
            if (position == 0) {
                holder.rl_about_interest.setVisibility(View.GONE);
                holder.rl_about_interest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mRecycleItemLongPressListener != null)
                            mRecycleItemLongPressListener.onOpenProfile();
                    }
                });
                holder.tv_lookingfor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mRecycleItemLongPressListener != null)
                            mRecycleItemLongPressListener.onOpenProfile();
                    }
                });
                holder.tv_about_me.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mRecycleItemLongPressListener != null)
                            mRecycleItemLongPressListener.onOpenProfile();
                    }
                });
                holder.ll_message.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mRecycleItemLongPressListener != null)
                            mRecycleItemLongPressListener.onOpenProfile();
                    }
                });
                holder.etv_lookingfor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mRecycleItemLongPressListener != null)
                            mRecycleItemLongPressListener.onOpenProfile();
                    }
                });
                holder.etv_about_me.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mRecycleItemLongPressListener != null)
                            mRecycleItemLongPressListener.onOpenProfile();
                    }
                });
                // Reads the about-me, looking-for and gender values stored for chatWithUser.
                updateAboutMeInterest(holder);
            } else {
                // Any other position hides the header, so a recycled first-row holder does not
                // carry it along.
                holder.rl_about_interest.setVisibility(View.GONE);
            }
            // Type codes select a sub-layout. S, AS, AR, FS and IS rows also show the send state
            // through updateTicks, and AS, FS and IS first point tick_tv and tvmsgstatus at their
            // own sub-layout. R and any code not listed fall through to the final branch.
            if (results.get(position).getType().equals("S")) {
                setVisible(holder, R.id.chatdetailsview_rght);
                holder.tick_tv = (ImageView) holder.root.findViewById(R.id.chatdetailsview_rght_tick_tv);
                updateTicks(holder.tick_tv, results.get(position).getStatusIndex(), holder.tvmsgstatus, position);
            }
            else if (results.get(position).getType().equals("AS")) {
                setVisible(holder, R.id.audio_l);
                holder.tick_tv = (ImageView) holder.root.findViewById(R.id.audio_l_tick_tv);
                holder.tvmsgstatus = (TextView) holder.root.findViewById(R.id.audio_tvmsgstatus);
                updateTicks(holder.tick_tv, results.get(position).getStatusIndex(), holder.tvmsgstatus, position);
            }
            else if (results.get(position).getType().equals("AR")) {
                setVisible(holder, R.id.audio_r);
                updateTicks(holder.tick_tv, results.get(position).getStatusIndex(), holder.tvmsgstatus, position);
            }
            else if (results.get(position).getType().equals("FR")) {
                setVisible(holder, R.id.fb_layout_r);
            }
            else if (results.get(position).getType().equals("FS")) {
                setVisible(holder, R.id.fb_layout);
                holder.tick_tv = (ImageView) holder.root.findViewById(R.id.fb_layout_tick_tv);
                holder.tvmsgstatus = (TextView) holder.root.findViewById(R.id.tvmsgstatus);
                updateTicks(holder.tick_tv, results.get(position).getStatusIndex(), holder.tvmsgstatus, position);
            }
            else if (results.get(position).getType().equals("IR")) {
                setVisible(holder, R.id.chat_image_r);
            }
            else if (results.get(position).getType().equals("IS")) {
                setVisible(holder, R.id.chat_image);
                holder.tick_tv = (ImageView) holder.root.findViewById(R.id.chat_image_tick_tv);
                holder.tvmsgstatus = (TextView) holder.root.findViewById(R.id.chat_imagetvmsgstatus);
                updateTicks(holder.tick_tv, results.get(position).getStatusIndex(), holder.tvmsgstatus, position);
            }
            else {
                setVisible(holder, R.id.chatdetailsview);
            }

            // Routes the row to one of four fill paths: text for any code other than AS, AR, FR,
            // FS, IR and IS; image for IR and IS; profile link for FR and FS; and audio for AS and
            // AR.
            if (!((results.get(position).getType().equals("AS") || results.get(position).getType().equals("AR")))) {

                if (!((results.get(position).getType().equals("FR") || results.get(position).getType().equals("FS")
                        || results.get(position).getType().equals("IR") || results.get(position).getType().equals("IS")))) {


                    // Hour and minute text for the row, for example "14:05", produced by
                    // showDayStamp.
                    result1 = showDayStamp(results.get(position));
                    // R fills the left text layout and shows the friend's avatar. Every other text
                    // code fills the right text layout and shows the user's own avatar.
                    if (results.get(position).getType().equals("R")) {

                        holder.relativeLayout13 = (RelativeLayout) holder.root.findViewById(R.id.relativeLayout13);
                        holder.txt_bustype = (EmojiconTextView) holder.root.findViewById(R.id.chatdetailsview_textView1);
                        holder.emoji_text = (TextView) holder.root.findViewById(R.id.chatdetailsview_emoji_text);
                        // Sizes emoji glyphs in the text to the pixel value of 18 dp.
                        holder.txt_bustype.setEmojiconSize((int) CommonUtilities.dpToPx(context, 18));
                        // Returning false leaves the touch unhandled, so the text view's normal
                        // click and long-press handling still run.
                        holder.txt_bustype.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent event) {
                                return false;
                            }
                        });
                        holder.img_left = (ImageView) holder.root.findViewById(R.id.chatdetailsview_imageView2);
                        holder.timeStamp = (TextView) holder.root.findViewById(R.id.chatdetailsview_timeStamp);
                        holder.tvsbews = (TextView) holder.root.findViewById(R.id.chatdetailsview_textView2);

                        String msg = results.get(position).getMessge();
                        // A non-null result goes into the separate emoji view, and the paddings
                        // shift to make room for it. A null result hides that view and uses an
                        // even padding of 10 px.
                        SpannableStringBuilder mSpannableStringBuilder = CommonUtilities.getSpannableTextImage(context, msg, 2);
                        if (mSpannableStringBuilder == null) {
                            holder.emoji_text.setVisibility(View.GONE);
                            holder.timeStamp.setPadding(10, 0, 10, 0);
                            holder.txt_bustype.setPadding(10, 0, 10, 0);
                        } else {
                            holder.emoji_text.setVisibility(View.VISIBLE);
                            holder.emoji_text.setText(mSpannableStringBuilder);
                            holder.timeStamp.setPadding(10, 4, 10, 0);
                            holder.txt_bustype.setPadding(0, 0, 10, 0);
                        }
                        // htmlEncode escapes markup characters so the message is shown literally.
                        // Each newline then becomes <br/>, because Html.fromHtml treats raw
                        // newlines as plain spaces. For example, "a<b" followed by a newline and
                        // "c" becomes "a&lt;b<br/>c".
                        msg = TextUtils.htmlEncode(msg).replaceAll("\n", "<br/>");
                        SpannableStringBuilder spannableString = new SpannableStringBuilder();
                        // The processed message is wrapped in a black font tag with a trailing
                        // space before it is rendered as spans.
                        spannableString.append(Html.fromHtml("<font size=\"6\" color=\"black\">" + CommonUtilities.getText(msg) + " </font>"));

                        holder.txt_bustype.setText(spannableString);
                        holder.timeStamp.setText(result1);
                        // Five or more retries mark the message as failed. The avatar slot then
                        // shows the red resend icon, and tapping it opens the resend dialog. Below
                        // five, the slot shows the cached avatar or the remote picture.
                        if (results.get(position).getRetryCount() >= 5) {
                            Picasso.with(mGetAppContext).load(R.drawable.ic_red_resend).transform(new CircleTransform()).into(holder.img_left);
                            setResend(holder.img_left, position);
                        } else {
                            // Cached avatars live under <external
                            // storage>/<package>/frndImages/<id>.jpeg. For left-side rows the id
                            // is appli.frnd.
                            File storagePath = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
                            File userImage = new File(storagePath + "/frndImages/", appli.frnd + ".jpeg");
                            if (userImage.exists()) {
                                if (!userImage.toString().equalsIgnoreCase("")) {
                                    Picasso.with(mGetAppContext).load(userImage).transform(new CircleTransform()).into(holder.img_left);
                                }
                            } else {
                                // Picasso rejects an empty path, so a blank friendsImage skips the
                                // load and the view keeps whatever it showed before.
                                if (!friendsImage.toString().trim().equalsIgnoreCase("")) {
                                    Picasso.with(mGetAppContext).load(friendsImage).transform(new CircleTransform()).into(holder.img_left);
                                }
                            }
                        }
                        // Long presses on the bubble, the text and the emoji view all report the
                        // row position. They return true, so no click follows.
                        holder.relativeLayout13.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                mRecycleItemLongPressListener.onRecyclerItemPress(position);
                                return true;
                            }
                        });
                        holder.txt_bustype.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                mRecycleItemLongPressListener.onRecyclerItemPress(position);
                                return true;
                            }
                        });
                        holder.emoji_text.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                mRecycleItemLongPressListener.onRecyclerItemPress(position);
                                return true;
                            }
                        });
                    } else {
                        // Right-side text layout, used for S and for any code that reaches this
                        // branch without being R.
                        holder.chatdetailsview_rght_chatLay = (RelativeLayout) holder.root.findViewById(R.id.chatdetailsview_rght_chatLay);
                        holder.txt_bustype = (EmojiconTextView) holder.root.findViewById(R.id.chatdetailsview_rght_textView1);
                        holder.emoji_text = (TextView) holder.root.findViewById(R.id.chatdetailsview_rght_emoji_text);
                        holder.txt_bustype.setEmojiconSize((int) CommonUtilities.dpToPx(context, 18));
                        holder.txt_bustype.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent event) {
                                return false;
                            }
                        });
                        holder.img_right = (ImageView) holder.root.findViewById(R.id.chatdetailsview_rght_imageUser);
                        holder.timeStamp = (TextView) holder.root.findViewById(R.id.chatdetailsview_rght_timeStamp);
                        holder.tvsbews = (TextView) holder.root.findViewById(R.id.chatdetailsview_rght_textView2);
                        // The id stored under the FBLogID preferences names the user's own cached
                        // avatar file.
                        SharedPreferences pre = context.getSharedPreferences("FBLogID", 0);
                        String status;
                        status = pre.getString("id", "");
                        String msg = results.get(position).getMessge();
                        SpannableStringBuilder mSpannableStringBuilder = CommonUtilities.getSpannableTextImage(context, msg, 2);

                        if (mSpannableStringBuilder == null) {
                            holder.emoji_text.setVisibility(View.GONE);
                            holder.timeStamp.setPadding(10, 0, 10, 0);
                            holder.txt_bustype.setPadding(10, 0, 10, 0);
                        } else {
                            holder.emoji_text.setVisibility(View.VISIBLE);
                            holder.emoji_text.setText(mSpannableStringBuilder);
                            holder.timeStamp.setPadding(10, 4, 10, 0);
                            holder.txt_bustype.setPadding(0, 0, 10, 0);
                        }
                        // Unlike the R path, this one does not escape markup, and it also
                        // URL-decodes the text as UTF-8. If anything in the block throws, the
                        // catch redraws the row without the decoding step.
                        try {
                            msg = msg.replaceAll("\n", "<br/>");
                            holder.txt_bustype.setText(Html.fromHtml("<font size=\"6\" color=\"white\">" + CommonUtilities.decode(CommonUtilities.getText(msg).toString(), "UTF-8") + " </font>"));
                            holder.timeStamp.setText(result1);
                            if (results.get(position).getRetryCount() >= 5) {
                                Picasso.with(mGetAppContext).load(R.drawable.ic_red_resend).transform(new CircleTransform()).into(holder.img_right);
                                setResend(holder.img_right, position);
                            } else {
                                File storagePath = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
                                File userImage = new File(storagePath + "/frndImages/", status + ".jpeg");
                                if (userImage.exists()) {
                                    Picasso.with(mGetAppContext).load(userImage).transform(new CircleTransform()).into(holder.img_right);
                                } else {
                                    Picasso.with(mGetAppContext).load(CommonUtilities.getUserProfilePictureUrl(mGetAppContext)).transform(new CircleTransform()).into(holder.img_right);
                                }
                            }
                        } catch (Exception e) {
                            msg = results.get(position).getMessge();
                            mSpannableStringBuilder = CommonUtilities.getSpannableTextImage(context, msg, 2);

                            if (mSpannableStringBuilder == null) {
                                holder.emoji_text.setVisibility(View.GONE);
                                holder.timeStamp.setPadding(10, 0, 10, 0);
                                holder.txt_bustype.setPadding(10, 0, 10, 0);
                            } else {
                                holder.emoji_text.setVisibility(View.VISIBLE);
                                holder.emoji_text.setText(mSpannableStringBuilder);
                                holder.timeStamp.setPadding(10, 4, 10, 0);
                                holder.txt_bustype.setPadding(0, 0, 10, 0);
                            }
                            msg = msg.replaceAll("\n", "<br/>");
                            holder.txt_bustype.setText(Html.fromHtml("<font size=\"6\" color=\"white\">" + CommonUtilities.getText(msg) + " </font>"));
                            holder.timeStamp.setText(result1);
                            if (results.get(position).getRetryCount() >= 5) {
                                Picasso.with(mGetAppContext).load(R.drawable.ic_red_resend).transform(new CircleTransform()).into(holder.img_right);
                                setResend(holder.img_right, position);
                            } else {
                                File storagePath = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
                                File userImage = new File(storagePath + "/frndImages/", status + ".jpeg");
                                if (userImage.exists()) {
                                    Picasso.with(mGetAppContext).load(userImage).transform(new CircleTransform()).into(holder.img_right);
                                } else {
                                    String path = CommonUtilities.getUserProfilePictureUrl(mGetAppContext);
                                    // This blank check keeps Picasso from rejecting an empty
                                    // profile URL.
                                    if (path != null && !path.trim().equalsIgnoreCase(""))
                                        Picasso.with(mGetAppContext).load(CommonUtilities.getUserProfilePictureUrl(mGetAppContext)).transform(new CircleTransform()).into(holder.img_right);
                                }
                            }
                        }
                        holder.chatdetailsview_rght_chatLay.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                mRecycleItemLongPressListener.onRecyclerItemPress(position);
                                return true;
                            }
                        });
                        holder.txt_bustype.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                mRecycleItemLongPressListener.onRecyclerItemPress(position);
                                return true;
                            }
                        });
                        holder.emoji_text.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                mRecycleItemLongPressListener.onRecyclerItemPress(position);
                                return true;
                            }
                        });

                    }
                    // Day header. It is shown on the first row and wherever the day text differs
                    // from the previous entry's. For example, day values A, A, B give shown,
                    // hidden, shown.
                    holder.tvsbews.setText(results.get(position).getMdate());
                    if (position > 0) {
                        if (results.get(position).getMdate().equals(results.get(position - 1).getMdate())) {
                            holder.tvsbews.setVisibility(View.GONE);
                        } else {
                            holder.tvsbews.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.tvsbews.setVisibility(View.VISIBLE);
                    }

                } else if (!((results.get(position).getType().equals("FS") || results.get(position).getType().equals("FR")))) {
                    result1 = showDayStamp(results.get(position));
                    // IS fills the chat_image sub-layout. It reads the database row for the
                    // message to choose between the download button and the progress ring.
                    if (results.get(position).getType().equalsIgnoreCase("IS")) {
                        holder.chat_image_relativeLayout15 = (RelativeLayout) holder.root.findViewById(R.id.chat_image_relativeLayout15);
                        holder.chatImage = (ImageView) holder.root.findViewById(R.id.chat_image_chatImage);
                        holder.chatimage_error_tv = (TextView) holder.root.findViewById(R.id.chat_image_chatimage_error_tv);
                        holder.userPic = (ImageView) holder.root.findViewById(R.id.chat_image_userPic);
                        holder.chatProgress = (DonutProgress) holder.root.findViewById(R.id.chat_image_chatProgress);
                        holder.download = (ImageButton) holder.root.findViewById(R.id.chat_image_download);
                        holder.timeStamp = (TextView) holder.root.findViewById(R.id.chat_image_timeStamp);
                        holder.tvsbews = (TextView) holder.root.findViewById(R.id.chat_image_textView2);
                        // The ring starts hidden and only a running download makes it visible.
                        if (holder.chatProgress != null) {
                            holder.chatProgress.setVisibility(View.GONE);
                        }
                        // The message is looked up by its id and by its Unix time as a string.
                        // Column 11 is read as the downloaded flag and column 4 as the stored
                        // path.
                        DBHandler handler = new DBHandler(context);
                        Cursor c = handler.getMsgWithId(results.get(position).getMsgID(), results.get(position).getUnix_time() + "");
                        if (c.getCount() > 0) {
                            int noOfScorer = 0;
                            c.moveToFirst();
                            // Walks every matching row. The counter caps the loop at getCount
                            // iterations, in addition to the isAfterLast test.
                            while (!c.isAfterLast() && noOfScorer < c.getCount()) {
                                noOfScorer++;
                                try {
                                    int downloaded0 = c.getInt(11);
                                    String pathToImage = c.getString(4);
                                    if (downloaded0 == 0) {
                                        // The download button is wired only while the flag is 0
                                        // and the stored path is a chat media address. Otherwise
                                        // the ring shows the progress held on the item.
                                        if (pathToImage.contains("/user_images/personal_image/")) {
                                            if (holder.download != null) {
                                                DBHandler handler1 = new DBHandler(context);
                                                Cursor c1 = handler.getMsgWithId(results.get(position).getMsgID(), results.get(position).getUnix_time() + "");
                                                if (c1.getCount() > 0) {
                                                    int noOfScorer1 = 0;
                                                    c1.moveToFirst();
                                                    while (!c1.isAfterLast() && noOfScorer1 < c1.getCount()) {
                                                        noOfScorer1++;

                                                        try {
                                                            int downloaded = c1.getInt(11);
                                                            // Column 10 is stored as the button's tag, and it
                                                            // becomes the download URL when the button is
                                                            // tapped.
                                                            holder.download.setTag(c1.getString(10));
                                                            if (downloaded == 0) {
                                                                holder.download.setVisibility(View.VISIBLE);
                                                            }

                                                        } catch (Exception e) {
                                                        }
                                                        c1.moveToNext();
                                                    }
                                                }
                                                c1.close();
                                                handler1.close();

                                                // A tap downloads the image from the tag URL in the
                                                // background. On success it saves the path on the
                                                // entry and opens the image full screen.
                                                holder.download.setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View arg0) {
                                                        // Unique file name built from the current time in
                                                        // milliseconds, in the form userimage<millis>.jpeg.
                                                        final String filePath = "userimage" + System.currentTimeMillis() + ".jpeg";
                                                        // Stays disabled until onPostExecute, so a second
                                                        // tap cannot start a parallel download for the same
                                                        // row.
                                                        holder.download.setEnabled(false);
                                                        final DBHandler handler = new DBHandler(context);
                                                        final String imagePath = arg0.getTag().toString();
                                                        new AsyncTask<String, Integer, String>() {
                                                            @Override
                                                            protected String doInBackground(String... params) {
                                                                File mFile = null;
                                                                boolean complete = false;
                                                                try {
                                                                    File root = Environment.getExternalStorageDirectory();
                                                                    // Files go to <external storage>/app.date, which is
                                                                    // created on first use.
                                                                    File dir = new File(root.getAbsolutePath() + "/app.date");
                                                                    if (!dir.exists()) {
                                                                        dir.mkdirs();
                                                                    }
                                                                    mFile = new File(dir, filePath);
                                                                    // createNewFile leaves an existing file in place and
                                                                    // returns false. The exists check lets the copy run
                                                                    // in either case.
                                                                    mFile.createNewFile();
                                                                    if (mFile.exists()) {
                                                                        Response response = null;
                                                                        BufferedSink sink = null;
                                                                        try {
                                                                            // Each tap builds a fresh client with 30-second
                                                                            // connect, write and read timeouts.
                                                                            OkHttpClient.Builder mBuilder = new OkHttpClient.Builder()
                                                                                    .connectTimeout(30, TimeUnit.SECONDS)
                                                                                    .writeTimeout(30, TimeUnit.SECONDS)
                                                                                    .readTimeout(30, TimeUnit.SECONDS);
                                                                            OkHttpClient client = mBuilder.build();
                                                                            Request request = new Request.Builder()
                                                                                    .url(imagePath)
                                                                                    .build();
                                                                            response = client.newCall(request).execute();
                                                                            ResponseBody body = response.body();
                                                                            // contentLength is -1 when the server sends no
                                                                            // length. In that case no progress is published, and
                                                                            // the ring keeps its start value.
                                                                            long contentLength = body.contentLength();
                                                                            BufferedSource source = body.source();

                                                                            sink = Okio.buffer(Okio.sink(mFile));
                                                                            Buffer sinkBuffer = sink.buffer();

                                                                            long totalBytesRead = 0;
                                                                            // Reads at most 8192 bytes per step directly into
                                                                            // the sink's buffer, and emits them to the file
                                                                            // before reading again.
                                                                            int bufferSize = 8 * 1024;
                                                                            for (long bytesRead; (bytesRead = source.read(sinkBuffer, bufferSize)) != -1; ) {
                                                                                sink.emit();
                                                                                totalBytesRead += bytesRead;
                                                                                if (contentLength > 0) {
                                                                                    // Percent done as a whole number, computed in long
                                                                                    // arithmetic so large files cannot overflow. For
                                                                                    // example, 24576 of 40960 bytes gives 60.
                                                                                    int progress = (int) ((totalBytesRead * 100) / contentLength);
                                                                                    publishProgress(progress);
                                                                                }
                                                                            }
                                                                            sink.flush();
                                                                            sink.close();
                                                                            source.close();
                                                                            response.close();
                                                                            body.close();
                                                                            // complete is true only when the whole body was
                                                                            // copied and the status was in the 2xx range. An
                                                                            // IOException skips this line and leaves it false.
                                                                            complete = response.isSuccessful();

                                                                        } catch (IOException e) {
                                                                            e.printStackTrace();
                                                                        } finally {
                                                                            if (sink != null) {
                                                                                try {
                                                                                    sink.close();
                                                                                } catch (IOException e) {
                                                                                    e.printStackTrace();
                                                                                }
                                                                            }
                                                                            if (response != null) {
                                                                                response.close();
                                                                            }
                                                                        }
                                                                    }
                                                                } catch (Exception e) {
                                                                    System.out.println(e);
                                                                }
                                                                // createNewFile leaves a file even when the request
                                                                // later fails, so that file is removed and "" is
                                                                // returned. The stored path is updated only after a
                                                                // complete download.
                                                                if (complete && mFile != null && mFile.exists()) {
                                                                    // Records the new local path in the database for
                                                                    // this message id before returning it.
                                                                    handler.updateImagePath(results.get(position).getMsgID(), mFile.getAbsolutePath());
                                                                    handler.close();
                                                                    return mFile.getAbsolutePath();
                                                                }
                                                                if (mFile != null) {
                                                                    mFile.delete();
                                                                }
                                                                handler.close();
                                                                return "";
                                                            }

                                                            @Override
                                                            protected void onProgressUpdate(Integer... values) {
                                                                super.onProgressUpdate(values);
                                                                holder.chatProgress.setVisibility(View.VISIBLE);
                                                                holder.chatProgress.setProgress(values[0]);
                                                                holder.chatProgress.setText(values[0] + "%");
                                                            }

                                                            @Override
                                                            protected void onPostExecute(String result) {
                                                                holder.chatProgress.setVisibility(View.GONE);
                                                                holder.download.setVisibility(View.GONE);
                                                                holder.chatProgress.setVisibility(View.GONE);
                                                                chat_data data = results.get(position);
                                                                holder.download.setEnabled(true);
                                                                if (result.length() > 0) {
                                                                    data.setMessge(result);
                                                                    showImageViewer(result);
                                                                }
                                                                // Writing the entry back and notifying rebinds the
                                                                // row, so Glide then loads the new local file into
                                                                // the thumbnail.
                                                                results.set(position, data);
                                                                notifyItemChanged(position);

                                                            }

                                                            @Override
                                                            protected void onPreExecute() {
                                                                // Before the download starts, the button is replaced
                                                                // on screen by the ring.
                                                                super.onPreExecute();
                                                                holder.download.setVisibility(View.GONE);
                                                                holder.chatProgress.setVisibility(View.VISIBLE);
                                                            }
                                                        }.execute();
                                                    }
                                                });
                                            }
                                        } else {
                                            // Other paths get no download button, and the ring
                                            // takes the progress stored on the entry.
                                            holder.chatProgress.setProgress(results.get(position).getProgress());
                                        }
                                    } else {
                                        // A non-zero flag means the image is already on the
                                        // device, so the ring is filled and hidden.
                                        holder.chatProgress.setProgress(100);
                                        holder.chatProgress.setVisibility(View.GONE);
                                    }

                                } catch (Exception e) {
                                }
                                c.moveToNext();
                            }
                        }
                        // A full ring is hidden whichever branch set it.
                        if (holder.chatProgress.getProgress() == 100) {
                            holder.chatProgress.setVisibility(View.GONE);
                        }
                        c.close();
                        handler.close();

                        // Reports the row to the listener and returns false, so the press is not
                        // marked as consumed.
                        holder.chat_image_relativeLayout15.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                mRecycleItemLongPressListener.onRecyclerItemPress(position);
                                return false;
                            }
                        });
                    } else {
                        // IR fills the chat_image_r sub-layout. Unlike IS, it wires the download
                        // button for any matching database row, whatever the stored path is.
                        holder.chat_image_r_relativeLayout14 = (RelativeLayout) holder.root.findViewById(R.id.chat_image_r_relativeLayout14);
                        holder.chatImage = (ImageView) holder.root.findViewById(R.id.chat_image_r_chatImage);
                        holder.chatimage_error_tv = (TextView) holder.root.findViewById(R.id.chat_image_r_chatimage_error_tv);
                        holder.userPic = (ImageView) holder.root.findViewById(R.id.chat_image_r_userPic);
                        holder.chatProgress = (DonutProgress) holder.root.findViewById(R.id.chat_image_r_chatProgress);
                        holder.download = (ImageButton) holder.root.findViewById(R.id.chat_image_r_download);
                        holder.timeStamp = (TextView) holder.root.findViewById(R.id.chat_image_r_timeStamp);
                        holder.tvsbews = (TextView) holder.root.findViewById(R.id.chat_image_r_textView2);
                        if (holder.chatProgress != null) {
                            holder.chatProgress.setVisibility(View.GONE);

                        }

                        if (holder.download != null) {
                            DBHandler handler = new DBHandler(context);
                            Cursor c = handler.getMsgWithId(results.get(position).getMsgID(), results.get(position).getUnix_time() + "");
                            if (c.getCount() > 0) {
                                int noOfScorer = 0;
                                c.moveToFirst();
                                while (!c.isAfterLast() && noOfScorer < c.getCount()) {
                                    noOfScorer++;
                                    try {
                                        int downloaded = c.getInt(11);
                                        holder.download.setTag(c.getString(10));
                                        if (downloaded == 0) {
                                            holder.download.setVisibility(View.VISIBLE);
                                        }
                                    } catch (Exception e) {
                                    }
                                    c.moveToNext();
                                }
                            }
                            c.close();
                            handler.close();
                            // Same download flow as the IS button: fetch the tag URL into external
                            // storage, store the path, then rebind the row and open the image.
                            holder.download.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    final String filePath = "userimage" + System.currentTimeMillis() + ".jpeg";
                                    holder.download.setEnabled(false);
                                    final DBHandler handler = new DBHandler(context);
                                    final String imagePath = arg0.getTag().toString();
                                    new AsyncTask<String, Integer, String>() {
                                        @Override
                                        protected String doInBackground(String... params) {
                                            File mFile = null;
                                            boolean complete = false;
                                            try {
                                                File root = Environment.getExternalStorageDirectory();
                                                File dir = new File(root.getAbsolutePath() + "/app.date");
                                                if (!dir.exists()) {
                                                    dir.mkdirs();
                                                }
                                                mFile = new File(dir, filePath);
                                                mFile.createNewFile();
                                                if (mFile.exists()) {
                                                    Response response = null;
                                                    BufferedSink sink = null;
                                                    try {
                                                        OkHttpClient.Builder mBuilder = new OkHttpClient.Builder()
                                                                .connectTimeout(30, TimeUnit.SECONDS)
                                                                .writeTimeout(30, TimeUnit.SECONDS)
                                                                .readTimeout(30, TimeUnit.SECONDS);
                                                        OkHttpClient client = mBuilder.build();
                                                        Request request = new Request.Builder()
                                                                .url(imagePath)
                                                                .build();
                                                        response = client.newCall(request).execute();
                                                        ResponseBody body = response.body();
                                                        long contentLength = body.contentLength();
                                                        BufferedSource source = body.source();

                                                        sink = Okio.buffer(Okio.sink(mFile));
                                                        Buffer sinkBuffer = sink.buffer();

                                                        long totalBytesRead = 0;
                                                        int bufferSize = 8 * 1024;
                                                        for (long bytesRead; (bytesRead = source.read(sinkBuffer, bufferSize)) != -1; ) {
                                                            sink.emit();
                                                            totalBytesRead += bytesRead;
                                                            if (contentLength > 0) {
                                                                int progress = (int) ((totalBytesRead * 100) / contentLength);
                                                                publishProgress(progress);
                                                            }
                                                        }
                                                        sink.flush();
                                                        sink.close();
                                                        source.close();
                                                        response.close();
                                                        body.close();
                                                        complete = response.isSuccessful();

                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    } finally {
                                                        if (sink != null) {
                                                            try {
                                                                sink.close();
                                                            } catch (IOException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                        if (response != null) {
                                                            response.close();
                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {
                                                System.out.println(e);
                                            }
                                            // As above, the path is stored only after a complete
                                            // download, and a file left by a failed one is removed.
                                            if (complete && mFile != null && mFile.exists()) {
                                                handler.updateImagePath(results.get(position).getMsgID(), mFile.getAbsolutePath());
                                                handler.close();
                                                return mFile.getAbsolutePath();
                                            }
                                            if (mFile != null) {
                                                mFile.delete();
                                            }
                                            handler.close();
                                            return "";
                                        }

                                        @Override
                                        protected void onProgressUpdate(Integer... values) {
                                            super.onProgressUpdate(values);
                                            holder.chatProgress.setVisibility(View.VISIBLE);
                                            holder.chatProgress.setProgress(values[0]);
                                            holder.chatProgress.setText(values[0] + "%");
                                        }

                                        @Override
                                        protected void onPostExecute(String result) {
                                            holder.chatProgress.setVisibility(View.GONE);
                                            holder.download.setVisibility(View.GONE);
                                            holder.chatProgress.setVisibility(View.GONE);
                                            chat_data data = results.get(position);

                                            holder.download.setEnabled(true);
                                            if (result.length() > 0) {
                                                data.setMessge(result);
                                                showImageViewer(result);
                                            }
                                            results.set(position, data);
                                            notifyItemChanged(position);
                                        }

                                        @Override
                                        protected void onPreExecute() {
                                            super.onPreExecute();
                                            holder.download.setVisibility(View.GONE);
                                            holder.chatProgress.setVisibility(View.VISIBLE);
                                        }
                                    }.execute();
                                }
                            });
                        }
                        holder.chat_image_r_relativeLayout14.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                mRecycleItemLongPressListener.onRecyclerItemPress(position);
                                return false;
                            }
                        });

                    }
                    // Same day-header rule as for text rows.
                    holder.tvsbews.setText(results.get(position).getMdate());
                    if (position > 0) {
                        if (results.get(position).getMdate().equals(results.get(position - 1).getMdate())) {
                            holder.tvsbews.setVisibility(View.GONE);
                        } else {
                            holder.tvsbews.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.tvsbews.setVisibility(View.VISIBLE);
                    }
                    if (holder.chatProgress != null) {

                    }
                    // The ring's range is 0 to 100, matching the percent the download tasks
                    // publish.
                    holder.chatProgress.setMax(100);
                    holder.timeStamp.setText(result1);
                    // IS shows the user's own avatar. IR, in the else branch, shows the friend's.
                    if (results.get(position).getType().equals("IS")) {
                        SharedPreferences pre = context.getSharedPreferences("FBLogID", 0);
                        String status = pre.getString("id", "");
                        if (results.get(position).getRetryCount() >= 5) {
                            Picasso.with(mGetAppContext).load(R.drawable.ic_red_resend).transform(new CircleTransform()).into(holder.userPic);
                            setResend(holder.userPic, position);
                        } else {
                            File storagePath = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
                            File userImage = new File(storagePath + "/frndImages/", status + ".jpeg");
                            if (userImage.exists()) {
                                Picasso.with(mGetAppContext).load(userImage).transform(new CircleTransform()).into(holder.userPic);
                            } else {
                                if (!CommonUtilities.getUserProfilePictureUrl(mGetAppContext).trim().equals("")) {
                                    Picasso.with(mGetAppContext).load(CommonUtilities.getUserProfilePictureUrl(mGetAppContext)).transform(new CircleTransform()).into(holder.userPic);
                                }
                            }
                        }
                        holder.chatimage_error_tv.setVisibility(View.GONE);
                        // Loads the message field as a local file path into a 200 by 200
                        // center-cropped bitmap. The cache signature is keyed on the path, so a
                        // row whose path changes after a download is not served the previously
                        // cached image.
                        Glide.with(mGetAppContext)
                                .load(new File(results.get(position).getMessge()))
                                .asBitmap()
                                .override(200, 200)
                                .dontAnimate()
                                .centerCrop()
                                .error(R.drawable.ic_black_error)
                                .signature(new StringSignature(results.get(position).getMessge()))
                                .listener(new RequestListener<File, Bitmap>() {
                                    // On failure the upload error text is shown. Returning false
                                    // lets Glide still apply the error drawable.
                                    @Override
                                    public boolean onException(Exception e, File model, Target<Bitmap> target, boolean isFirstResource) {
                                        holder.chatimage_error_tv.setVisibility(View.VISIBLE);
                                        holder.chatimage_error_tv.setText(UPLOAD_ERR_STRING);
                                        return false;
                                    }

                                    // Returning false lets Glide set the bitmap into the view as
                                    // usual.
                                    @Override
                                    public boolean onResourceReady(Bitmap resource, File model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        return false;
                                    }
                                }).into(holder.chatImage);
                    } else {
                        // Avatar for IR rows: the red resend icon after five retries, otherwise
                        // the cached friend file or friendsImage.
                        if (results.get(position).getRetryCount() >= 5) {
                            Picasso.with(mGetAppContext).load(R.drawable.ic_red_resend).transform(new CircleTransform()).into(holder.userPic);
                            setResend(holder.userPic, position);
                        } else {
                            // Picasso throws IllegalArgumentException for an empty path. The catch
                            // repeats the choice and adds a blank check on friendsImage.
                            try {
                                File storagePath = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
                                File userImage = new File(storagePath + "/frndImages/", appli.frnd + ".jpeg");
                                if (userImage.exists()) {
                                    Picasso.with(mGetAppContext).load(userImage).transform(new CircleTransform()).into(holder.userPic);
                                } else {
                                    Picasso.with(mGetAppContext).load(friendsImage).transform(new CircleTransform()).into(holder.userPic);
                                }
                            } catch (IllegalArgumentException e) {
                                File storagePath = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
                                File userImage = new File(storagePath + "/frndImages/", appli.frnd + ".jpeg");
                                if (userImage.exists()) {
                                    Picasso.with(mGetAppContext).load(userImage).transform(new CircleTransform()).into(holder.userPic);
                                } else {

                                    if (friendsImage != null && !friendsImage.trim().equalsIgnoreCase(""))

                                        Picasso.with(mGetAppContext).load(friendsImage).transform(new CircleTransform()).into(holder.userPic);
                                }
                            }
                        }
                        // Shows the download error text when the local file cannot be decoded.
                        if (results.get(position).getType().equals("IR")) {
                            holder.chatimage_error_tv.setVisibility(View.GONE);
                            Glide.with(mGetAppContext)
                                    .load(new File(results.get(position).getMessge()))
                                    .asBitmap()
                                    .dontAnimate()
                                    .override(200, 200)
                                    .centerCrop()
                                    .error(R.drawable.ic_black_error)
                                    .signature(new StringSignature(results.get(position).getMessge()))
                                    .listener(new RequestListener<File, Bitmap>() {
                                        @Override
                                        public boolean onException(Exception e, File model, Target<Bitmap> target, boolean isFirstResource) {
                                            holder.chatimage_error_tv.setVisibility(View.VISIBLE);
                                            holder.chatimage_error_tv.setText(DOWNLOAD_ERR_STRING);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Bitmap resource, File model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                            return false;
                                        }
                                    }).into(holder.chatImage);
                        }
                    }
                    // Tapping the thumbnail opens the entry's current message path full screen.
                    holder.chatImage.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            showImageViewer(results.get(position).getMessge());
                        }
                    });
                } else {

                    // Profile-link rows, FS and FR. Their button passes the message text to
                    // ChatActions.loadFB.
                    result1 = showDayStamp(results.get(position));
                    if (results.get(position).getType().equals("FS")) {
                        holder.fb_layout_relativeLayout16 = (RelativeLayout) holder.root.findViewById(R.id.fb_layout_relativeLayout16);
                        holder.fbButton = (ImageButton) holder.root.findViewById(R.id.fb_layout_fbButton);
                        holder.userPic = (ImageView) holder.root.findViewById(R.id.fb_layout_userPic);
                        holder.timeStamp = (TextView) holder.root.findViewById(R.id.fb_layout_timeStamp);
                        holder.tvsbews = (TextView) holder.root.findViewById(R.id.fb_layout_textView2);
                        // FS uses the user's own avatar, and FR uses the friend's.
                        SharedPreferences pre = context.getSharedPreferences("FBLogID", 0);
                        String status;
                        status = pre.getString("id", "");
                        if (results.get(position).getRetryCount() >= 5) {
                            Picasso.with(mGetAppContext).load(R.drawable.ic_red_resend).transform(new CircleTransform()).into(holder.userPic);
                            setResend(holder.userPic, position);
                        } else {
                            File storagePath = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
                            File userImage = new File(storagePath + "/frndImages/", status + ".jpeg");
                            if (userImage.exists()) {
                                Picasso.with(mGetAppContext).load(userImage).transform(new CircleTransform()).into(holder.userPic);
                            } else {
                                Picasso.with(mGetAppContext).load(CommonUtilities.getUserProfilePictureUrl(mGetAppContext)).transform(new CircleTransform()).into(holder.userPic);
                            }
                        }
                        holder.fb_layout_relativeLayout16.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                mRecycleItemLongPressListener.onRecyclerItemPress(position);
                                return false;
                            }
                        });

                    } else {
                        holder.fb_layout_r_relativeLayout17 = (RelativeLayout) holder.root.findViewById(R.id.fb_layout_r_relativeLayout17);
                        holder.fbButton = (ImageButton) holder.root.findViewById(R.id.fb_layout_r_fbButton);
                        holder.userPic = (ImageView) holder.root.findViewById(R.id.fb_layout_r_userPic);
                        holder.timeStamp = (TextView) holder.root.findViewById(R.id.fb_layout_r_timeStamp);
                        holder.tvsbews = (TextView) holder.root.findViewById(R.id.fb_layout_r_textView2);
                        // If Picasso throws IllegalArgumentException, the catch repeats the same
                        // avatar choice.
                        try {
                            if (results.get(position).getRetryCount() >= 5) {
                                Picasso.with(mGetAppContext).load(R.drawable.ic_red_resend).transform(new CircleTransform()).into(holder.userPic);
                                setResend(holder.userPic, position);
                            } else {
                                File storagePath = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
                                File userImage = new File(storagePath + "/frndImages/", appli.frnd + ".jpeg");
                                if (userImage.exists()) {
                                    Picasso.with(mGetAppContext).load(userImage).transform(new CircleTransform()).into(holder.userPic);
                                } else {
                                    Picasso.with(mGetAppContext).load(friendsImage).transform(new CircleTransform()).into(holder.userPic);
                                }
                            }
                        } catch (IllegalArgumentException e) {
                            if (results.get(position).getRetryCount() >= 5) {
                                Picasso.with(mGetAppContext).load(R.drawable.ic_red_resend).transform(new CircleTransform()).into(holder.userPic);
                                setResend(holder.userPic, position);
                            } else {
                                File storagePath = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
                                File userImage = new File(storagePath + "/frndImages/", appli.frnd + ".jpeg");
                                if (userImage.exists()) {
                                    Picasso.with(mGetAppContext).load(userImage).transform(new CircleTransform()).into(holder.userPic);
                                } else {
                                    Picasso.with(mGetAppContext).load(friendsImage).transform(new CircleTransform()).into(holder.userPic);
                                }
                            }
                        }

                        holder.fb_layout_r_relativeLayout17.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                mRecycleItemLongPressListener.onRecyclerItemPress(position);
                                return false;
                            }
                        });
                    }
                    // Time, day header and the profile-link tap are set for both FS and FR.
                    holder.timeStamp.setText(result1);
                    holder.tvsbews.setText(results.get(position).getMdate());
                    if (position > 0) {
                        if (results.get(position).getMdate().equals(results.get(position - 1).getMdate())) {
                            holder.tvsbews.setVisibility(View.GONE);
                        } else {
                            holder.tvsbews.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.tvsbews.setVisibility(View.VISIBLE);
                    }
                    // Reads the message when the tap happens, so the callback gets the entry that
                    // is at this position at that moment.
                    holder.fbButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            actions.loadFB(results.get(position).getMessge());
                        }
                    });

                }

            } else {
                // Audio rows, AS and AR. The message text is the audio URL, and it is kept both in
                // the play button's tag and in the URL holder text.
                result1 = showDayStamp(results.get(position));

                if (results.get(position).getType().equals("AS")) {
                    holder.audio_l_contentLayout = (RelativeLayout) holder.root.findViewById(R.id.audio_l_contentLayout);
                    holder.audioPlay = (ImageButton) holder.root.findViewById(R.id.audio_l_audioPlay);
                    holder.audioSeek = (SeekBar) holder.root.findViewById(R.id.audio_l_asAudio);

                    // Each play button is added once. The list is only read to reset other
                    // buttons to the play icon when a new track starts.
                    if (!imageButtons.contains(holder.audioPlay))
                        imageButtons.add(holder.audioPlay);

                    if (holder.audioPlay != null) {
                        holder.audioPlay.setTag(results.get(position).getMessge());
                        // The click handler compares the adapter position with audioNumber.
                    } else System.out.println("isNull");
                    holder.urlHolder = (TextView) holder.root.findViewById(R.id.audio_l_urlHolder);
                    // The URL holder's own click handler, set further down, only acts when this
                    // text carries URL spans.
                    holder.urlHolder.setText(results.get(position).getMessge());
                    holder.timeStamp = (TextView) holder.root.findViewById(R.id.audio_l_timeStamp);
                    holder.myImage = (ImageView) holder.root.findViewById(R.id.audio_l_myImage);
                    holder.tvsbews = (TextView) holder.root.findViewById(R.id.audio_l_textView2);
                    // AS rows show the user's own avatar, or the resend icon after five retries.
                    SharedPreferences pre = context.getSharedPreferences("FBLogID", 0);
                    String status;
                    status = pre.getString("id", "");
                    if (results.get(position).getRetryCount() >= 5) {
                        Picasso.with(mGetAppContext).load(R.drawable.ic_red_resend).transform(new CircleTransform()).into(holder.myImage);
                        setResend(holder.myImage, position);
                    } else {
                        File storagePath = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
                        File userImage = new File(storagePath + "/frndImages/", status + ".jpeg");
                        if (userImage.exists()) {
                            Picasso.with(mGetAppContext).load(userImage).transform(new CircleTransform()).into(holder.myImage);
                        } else {
                            Picasso.with(mGetAppContext).load(CommonUtilities.getUserProfilePictureUrl(mGetAppContext)).transform(new CircleTransform()).into(holder.myImage);
                        }
                    }
                    holder.audio_l_contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            mRecycleItemLongPressListener.onRecyclerItemPress(position);
                            return false;
                        }
                    });

                } else {
                    // AR fills the audio_r sub-layout, shows the friend's avatar, and starts
                    // caching the audio as soon as the row binds.
                    holder.audio_r_contentLayout = (RelativeLayout) holder.root.findViewById(R.id.audio_r_contentLayout);
                    holder.audioPlay = (ImageButton) holder.root.findViewById(R.id.audio_r_audioPlay);
                    holder.audioSeek = (SeekBar) holder.root.findViewById(R.id.audio_r_asAudio);
                    if (!imageButtons.contains(holder.audioPlay))
                        imageButtons.add(holder.audioPlay);
                    if (holder.audioPlay != null) {
                        holder.audioPlay.setTag(results.get(position).getMessge());
                    } else System.out.println("isNUll");
                    holder.urlHolder = (TextView) holder.root.findViewById(R.id.audio_r_urlHolder);
                    holder.urlHolder.setText(results.get(position).getMessge());
                    holder.timeStamp = (TextView) holder.root.findViewById(R.id.audio_r_timeStamp);
                    holder.frndImage = (ImageView) holder.root.findViewById(R.id.audio_r_frndImage);
                    holder.tvsbews = (TextView) holder.root.findViewById(R.id.audio_r_textView2);
                    // DownloadAudioFile skips the network when the .mp3 for this URL already
                    // exists.
                    String web_audio_url = holder.urlHolder.getText().toString();
                    if (web_audio_url != null && web_audio_url.length() > 0)
                        new DownloadAudioFile().execute(web_audio_url);
                    if (results.get(position).getRetryCount() >= 5) {
                        Picasso.with(mGetAppContext).load(R.drawable.ic_red_resend).transform(new CircleTransform()).into(holder.frndImage);
                        setResend(holder.frndImage, position);
                    } else {
                        try {
                            File storagePath = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
                            File userImage = new File(storagePath + "/frndImages/", appli.frnd + ".jpeg");
                            if (userImage.exists()) {
                                Picasso.with(mGetAppContext).load(userImage).transform(new CircleTransform()).into(holder.frndImage);
                            } else {
                                Picasso.with(mGetAppContext).load(friendsImage).transform(new CircleTransform()).into(holder.frndImage);
                            }
                        } catch (IllegalArgumentException e) {
                            File storagePath = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
                            File userImage = new File(storagePath + "/frndImages/", appli.frnd + ".jpeg");
                            if (userImage.exists()) {
                                Picasso.with(mGetAppContext).load(userImage).transform(new CircleTransform()).into(holder.frndImage);
                            } else {
                                Picasso.with(mGetAppContext).load(friendsImage).transform(new CircleTransform()).into(holder.frndImage);
                            }
                        }
                    }
                    holder.audio_r_contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            mRecycleItemLongPressListener.onRecyclerItemPress(position);
                            return false;
                        }
                    });
                }
                holder.timeStamp.setText(result1);
                holder.tvsbews.setText(results.get(position).getMdate());
                if (position > 0) {
                    if (results.get(position).getMdate().equals(results.get(position - 1).getMdate())) {
                        holder.tvsbews.setVisibility(View.GONE);
                    } else {
                        holder.tvsbews.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.tvsbews.setVisibility(View.VISIBLE);
                }
                // Queues a cache download for the audio URL of either code. The task does nothing
                // over the network when the file already exists.
                String url = holder.urlHolder.getText().toString();

                if (url.length() > 0) {
                    System.out.println("******** " + url);
                    new DownloadAudioFile().execute(url);
                }
                // Plays the first link in the URL holder text with mp1. It prefers the cached .mp3
                // when getAudioPath finds one, and otherwise uses the link itself.
                holder.urlHolder.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        TextView textView = (TextView) v;
                        // getUrls only returns spans that the text view holds, such as links added
                        // by auto-linking. Plain text gives an empty array, and the tap then does
                        // nothing.
                        URLSpan[] urls = textView.getUrls();
                        if (urls.length > 0) {
                            if (mp1 != null) mp1.release();
                            mp1 = new MediaPlayer();
                            mp1.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    return false;
                                }
                            });
                            boolean prepared = false;
                            try {
                                mp1.reset();
                                mp1.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                // A non-empty result from getAudioPath means the cached .mp3 for
                                // this link exists on storage.
                                if (getAudioPath(urls[0].getURL()) != null && getAudioPath(urls[0].getURL()).length() > 0) {
                                    mp1.setDataSource(getAudioPath(urls[0].getURL()));
                                    System.out.println("+++Playing from URL");
                                } else {
                                    mp1.setDataSource(urls[0].getURL());
                                    System.out.println("+++Playing from Local Storage");
                                }
                                // prepare blocks the main thread until the source is ready,
                                // including while a remote URL is buffered.
                                mp1.prepare();
                                prepared = true;
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // A failed preparation releases the player and sets mp1 to null, so
                            // the next tap starts fresh.
                            if (!prepared) {
                                mp1.release();
                                mp1 = null;
                                return;
                            }
                            mp1.start();

                            mp1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                public void onCompletion(MediaPlayer mp) {

                                }
                            });

                        }
                    }
                });
                // Play-button handler, which drives mp2 together with playing, audioNumber,
                // seekTimer and imageButtons.
                if (holder.audioPlay != null) {
                    holder.audioPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final ImageButton audio = (ImageButton) view;
                            // A tap on the row that owns the current track toggles pause and
                            // resume. Any other tap, or a tap after the track has finished, starts
                            // a new track.
                            if (playing && position == audioNumber) {
                                if (mp2.isPlaying()) {
                                    mp2.pause();
                                    // Pausing stops the seek polling, and resuming needs a new
                                    // Timer because the old one is cancelled.
                                    seekTimer.cancel();
                                    audio.setImageDrawable(context.getResources().getDrawable(R.drawable.audio_player_play));
                                } else {
                                    // Resumes the polling every 500 ms after a 500 ms delay, then
                                    // continues playback from the paused position.
                                    seekTimer = new Timer();
                                    seekTimer.schedule(new TimerTask() {

                                        @Override
                                        public void run() {
                                            int mCurrentPosition = mp2.getCurrentPosition();
                                            holder.audioSeek.setProgress(mCurrentPosition);
                                        }
                                    }, 500, 500);
                                    mp2.start();
                                    audio.setImageDrawable(context.getResources().getDrawable(R.drawable.audio_player_pause));
                                }
                            } else {
                                // Switches this button to pause and every other tracked button to
                                // play before the old track is torn down.
                                audio.setImageDrawable(context.getResources().getDrawable(R.drawable.audio_player_pause));
                                for (int i = 0; i < imageButtons.size(); i++) {
                                    if (imageButtons.get(i) != null && imageButtons.get(i) != view) {

                                        imageButtons.get(i).setImageDrawable(context.getResources().getDrawable(R.drawable.audio_player_play));
                                    }
                                }
                                // Stops and releases the previous track. The seek reset applies to
                                // the tapped row's bar.
                                if (mp2 != null) {
                                    mp2.stop();
                                    holder.audioSeek.setMax(1);
                                    holder.audioSeek.setProgress(0);

                                    seekTimer.cancel();
                                    mp2.release();
                                }

                                // A fresh player for each new track, with an error listener that
                                // reports errors as unhandled.
                                mp2 = new MediaPlayer();
                                mp2.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                        return false;
                                    }
                                });
                                boolean prepared = false;
                                try {
                                    mp2.reset();
                                    mp2.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                    String audio_url = view.getTag().toString();
                                    // Starts caching this URL in the background. The local path is
                                    // checked right away, so until the file exists the player
                                    // streams the URL instead.
                                    new DownloadAudioFile().execute(audio_url);
                                    String localPath = getAudioPath(audio_url);
                                    if (localPath != null && localPath.length() > 0) {
                                        mp2.setDataSource(localPath);
                                        System.out.println("---- Local Path");
                                    } else {
                                        mp2.setDataSource(audio_url);
                                        System.out.println("---- Web URL Path");
                                    }
                                    // Blocks the main thread until the file or stream is ready to
                                    // play.
                                    mp2.prepare();
                                    prepared = true;
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // On failure the icon goes back to play and playing is cleared, so
                                // the next tap tries again from scratch.
                                if (!prepared) {
                                    mp2.release();
                                    mp2 = null;
                                    playing = false;
                                    audio.setImageDrawable(context.getResources().getDrawable(R.drawable.audio_player_play));
                                    return;
                                }

                                mp2.start();
                                audio.setImageDrawable(context.getResources().getDrawable(R.drawable.audio_player_pause));
                                // Records which row owns mp2, so the next tap on that row toggles
                                // playback instead of restarting it.
                                audioNumber = position;
                                playing = true;
                                // The seek range is the track length in milliseconds, for example
                                // 0 to 42000 for a 42-second clip. The timer then moves the bar
                                // every 500 ms after a 500 ms delay.
                                holder.audioSeek.setMax(mp2.getDuration());
                                seekTimer = new Timer();
                                seekTimer.schedule(new TimerTask() {

                                    @Override
                                    public void run() {
                                        int mCurrentPosition = mp2.getCurrentPosition();
                                        holder.audioSeek.setProgress(mCurrentPosition);
                                    }
                                }, 500, 500);

                                // On completion the polling stops, the bar and icon reset, and
                                // playing is cleared, so the next tap restarts from the beginning.
                                mp2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    public void onCompletion(MediaPlayer mp) {
                                        seekTimer.cancel();
                                        holder.audioSeek.setProgress(0);
                                        audio.setImageDrawable(context.getResources().getDrawable(R.drawable.audio_player_play));
                                        playing = false;
                                    }
                                });

                                // Only the tracking callback acts. Starting and stopping a drag
                                // need nothing extra because seeking happens as the bar moves.
                                holder.audioSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                                    @Override
                                    public void onStopTrackingTouch(SeekBar seekBar) {

                                    }

                                    @Override
                                    public void onStartTrackingTouch(SeekBar seekBar) {

                                    }

                                    @Override
                                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                                  boolean fromUser) {
                                        // Only drags by the user seek the player. The timer's own
                                        // progress updates arrive with fromUser false and are
                                        // ignored.
                                        if (mp2 != null && fromUser)
                                            mp2.seekTo(progress);
                                    }
                                });
                            }
                        }
                    });
                }
            }
        }

    }

    /**
     * Fills the first-row header from the Paper book CHAT_BOOK_INTEREST, using keys suffixed with
     * chatWithUser. A blank stored value counts as missing, and a missing value leaves its view
     * untouched. Any exception is swallowed, leaving the header as it was.
     */
    private void updateAboutMeInterest(ViewHolder holder) {
        try {
            Book chatBook = Paper.book("CHAT_BOOK_INTEREST");
            String aboutme = chatBook.read("CHAT_ABOUTME_" + chatWithUser, null);
            // A value that is only whitespace is treated the same as no value.
            if (aboutme != null && aboutme.trim().equalsIgnoreCase("")) {
                aboutme = null;
            }
            String lookingfor = chatBook.read("CHAT_LOOKINGFOR_" + chatWithUser, null);
            if (lookingfor != null && lookingfor.trim().equalsIgnoreCase("")) {
                lookingfor = null;
            }
            if (aboutme != null) {
                holder.etv_about_me.setText(aboutme);
            }
            // A missing or blank gender becomes empty text, which later selects the female label.
            String gender = chatBook.read("CHAT_GENDER_" + chatWithUser, null);
            if (gender == null || gender.trim().equalsIgnoreCase("")) {
                gender = "";
            }
            if (lookingfor != null) {
                // && binds tighter than ||, and gender is never null at this point. So the male
                // label is chosen when gender equals "male" ignoring case, or equals the second
                // literal ignoring case. Anything else, including an empty gender, gets the female
                // label.
                if (gender != null &&
                        gender.equalsIgnoreCase("male") ||
                        gender.equalsIgnoreCase("גבר")) {
                    holder.tv_lookingfor.setText(context.getString(R.string.lookingfor_chat_male));
                    holder.etv_lookingfor.setText(lookingfor);
                } else {
                    holder.tv_lookingfor.setText(context.getString(R.string.lookingfor_chat_female));
                    holder.etv_lookingfor.setText(lookingfor);
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Formats the entry's Unix time, read as milliseconds, as HH:mm in the device zone. For
     * example, 3600000 gives "01:00" on a device set to UTC. If formatting throws, the entry's
     * date string is parsed with yyyy-MM-dd HH:mm:ss and reformatted, and a parse failure returns
     * an empty string.
     */
    private String showDayStamp(chat_data chat) {
        Date parsed = null;
        if (chat != null) {
            long timeInMilli = chat.getUnix_time();
            parsed = new Date(timeInMilli);
        }
        String s;
        try {
            // Any exception from formatting leads to the date-string fallback.
            s = hourMinuteFormat.format(parsed);
        } catch (Exception e) {
            try {
                // originFormat expects text such as "yyyy-MM-dd HH:mm:ss". Other shapes raise
                // ParseException and yield "".
                String date = chat.getDate();
                parsed = originFormat.parse(date);
                s = hourMinuteFormat.format(parsed);
            } catch (ParseException ex) {
                ex.printStackTrace();
                s = "";
            }
        }
        return s;
    }

    /**
     * Both formats use the default locale. originFormat is given no explicit zone, so it also
     * parses in the device zone.
     */
    private void initHourMinuteStamp() {
        hourMinuteFormat = new SimpleDateFormat("HH:mm");
        TimeZone tz = TimeZone.getDefault();
        hourMinuteFormat.setTimeZone(tz);
        originFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Stores the row position as the view's tag and opens a two-item dialog on tap. The first item
     * respools this one message, and the second asks PushService to resend every undelivered
     * message for appli.frnd. Exceptions from building or showing the dialog are swallowed.
     */
    private void setResend(ImageView resend, final int position) {
        resend.setTag(position);
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Reads the position back from the tag set above, which matches the captured
                    // position.
                    int pos = (Integer) view.getTag();
                    final chat_data mChat_data = results.get(pos);
                    if (mChat_data != null) {
                        mChat_data.getMsgID();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Resend failed messages");
                    builder.setItems(resendItems, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the index in resendItems: 0 resends this message, and 1
                            // resends all undelivered ones.
                            switch (which) {
                                case 0: {
                                    // Builds a spool entry from the failed message, carrying its
                                    // id, text, retry count and time. It then queues the entry and
                                    // triggers sending for that id.
                                    final ChatBuffer buffer = new ChatBuffer();
                                    buffer.message_id = mChat_data.getMsgID();
                                    buffer.to = appli.frnd;
                                    // Appends the host suffix when it is missing. A value that
                                    // already contains it is used as is, without trimming.
                                    if (buffer.to != null && !buffer.to.contains("@service-host.example"))
                                        buffer.to = buffer.to.trim() + "@service-host.example";
                                    buffer.messege = mChat_data.getMessge();
                                    buffer.resendCount = mChat_data.getRetryCount();
                                    buffer.unix_time = mChat_data.unix_time;
                                    PushService.addToSpool(buffer);
                                    PushService.sendPoolMsgs(context, mChat_data.getMsgID(), true);
                                    break;
                                }
                                case 1:
                                    // Holds appli.frnd with the host suffix, built the same way as
                                    // in case 0.
                                    String messageid = appli.frnd;
                                    if (messageid != null && !messageid.contains("@service-host.example"))
                                        messageid = messageid.trim() + "@service-host.example";
                                    PushService.sendUndeliveredMsgs(messageid);
                                    break;
                            }
                        }
                    });
                    // The dialog can be dismissed with back or with a tap outside it.
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setCancelable(true);
                    alertDialog.setCanceledOnTouchOutside(true);
                    alertDialog.show();
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * Uses the position as the id, which only matters if stable ids are turned on.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Includes loading entries, because they sit in the same list as messages.
     */
    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * One holder class serves both row kinds. For message rows it finds the header and the eight
     * sub-layout roots once, while the child views of each sub-layout are looked up again on every
     * bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout relativeLayout13, chat_image_r_relativeLayout14, chat_image_relativeLayout15, fb_layout_relativeLayout16;
        public RelativeLayout fb_layout_r_relativeLayout17, audio_l_contentLayout, audio_r_contentLayout, chatdetailsview_rght_chatLay;
        public TextView timing, timeStamp;
        public TextView tvmsgstatus;
        EmojiconTextView txt_bustype;
        public ImageView img_left, img_right, tick_tv;
        public ImageView chatImage;
        LinearLayout mainlays, mainlaysa;
        TextView tvsbews;
        public ImageView userPic, frndImage, myImage;
        ImageButton audioPlay;
        public ImageButton download, fbButton;
        public DonutProgress chatProgress;
        public TextView chatimage_error_tv, emoji_text, urlHolder;
        public RelativeLayout rl_about_interest;
        public LinearLayout ll_message;
        public TextView tv_about_me, tv_lookingfor;
        public EmojiconTextView etv_about_me, etv_lookingfor;
        public SeekBar audioSeek;
        public View root, chatdetailsview_rght, audio_l, audio_r, fb_layout_r, fb_layout, chat_image_r, chat_image, chatdetailsview;


        public ViewHolder(View itemView) {
            super(itemView);
            // A row_load root leaves every field null, so only message rows may reach setVisible
            // or the fill code.
            if (itemView.getId() != R.id.row_load) {
                root = itemView;
                rl_about_interest = (RelativeLayout) itemView.findViewById(R.id.rl_about_interest);
                ll_message = (LinearLayout) itemView.findViewById(R.id.ll_message);
                etv_about_me = (EmojiconTextView) itemView.findViewById(R.id.etv_about_me);
                etv_lookingfor = (EmojiconTextView) itemView.findViewById(R.id.etv_lookingfor);
                tv_about_me = (TextView) itemView.findViewById(R.id.tv_about_me);
                tv_lookingfor = (TextView) itemView.findViewById(R.id.tv_lookingfor);
                tvmsgstatus = (TextView) itemView.findViewById(R.id.tvmsgstatus);
                // Hidden by default. onBindViewHolder fills it for position 0 but does not make it
                // visible.
                rl_about_interest.setVisibility(View.GONE);

                chatdetailsview_rght = itemView.findViewById(R.id.chatdetailsview_rght);
                audio_l = itemView.findViewById(R.id.audio_l);
                audio_r = itemView.findViewById(R.id.audio_r);
                fb_layout_r = itemView.findViewById(R.id.fb_layout_r);
                fb_layout = itemView.findViewById(R.id.fb_layout);
                chat_image_r = itemView.findViewById(R.id.chat_image_r);
                chat_image = itemView.findViewById(R.id.chat_image);
                chatdetailsview = itemView.findViewById(R.id.chatdetailsview);


            }
        }
    }

    /**
     * Callback for profile-link rows. loadFB receives the message text of the tapped row.
     */
    public static abstract class ChatActions {
        public abstract void loadFB(String profileUrl);
    }

    /**
     * Opens a full-screen dialog that shows the image at path with pinch zoom. Nothing happens
     * when context is null.
     */
    final void showImageViewer(final String path) {
        if (context != null) {
            View v = LayoutInflater.from(context).inflate(R.layout.image_viewer, null);
            subsamplingScaleImageView = (ImageView) v.findViewById(R.id.imageToShow);
            mAttacher = new PhotoViewAttacher(subsamplingScaleImageView);
            // Kept transparent until Glide reports that the image is ready.
            subsamplingScaleImageView.setAlpha(0f);
            Glide.with(mGetAppContext)
                    .load(path)
                    .error(ContextCompat.getColor(context, R.color.black))
                    .placeholder(ContextCompat.getColor(context, R.color.black))
                    .signature(new StringSignature(path))
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // After 500 ms it refreshes the zoom attacher for the new drawable and
                            // makes the image opaque, using the field values current at that
                            // moment.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mAttacher.update();
                                    subsamplingScaleImageView.setAlpha(1f);
                                }
                            }, 500);
                            return false;
                        }
                    })
                    .into(subsamplingScaleImageView);
            // Allows zooming up to 150 times the fitted size.
            mAttacher.setMaximumScale(150);
            // Built with the full_screen_dialog style and without a title bar.
            alertDialogImageViewer = new Dialog(context, R.style.full_screen_dialog);
            alertDialogImageViewer.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialogImageViewer.setContentView(v);
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Sizes the dialog window to the display. If either dimension stays 0, the window
            // keeps its default size.
            int width = 0, height = 0;
            if (Build.VERSION.SDK_INT > 8) {
                width = manager.getDefaultDisplay().getWidth(); // deprecated
                height = manager.getDefaultDisplay().getHeight(); // deprecated
            } else {
                Point point = new Point();
                Display defaultDisplay = manager.getDefaultDisplay();
                if (defaultDisplay != null) {
                    defaultDisplay.getSize(point);
                    width = point.x;
                    height = point.y;
                }
            }
            try {
                Window mWindow = alertDialogImageViewer.getWindow();
                if (mWindow != null && width != 0 && height != 0) {
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(mWindow.getAttributes());
                    lp.width = width;
                    lp.height = height;
                    alertDialogImageViewer.getWindow().setAttributes(lp);
                }
            } catch (Exception ex) {

            }
            // Outside taps do not close the viewer. Only outside-touch cancelling is turned off,
            // so back still dismisses it.
            alertDialogImageViewer.setCanceledOnTouchOutside(false);
            alertDialogImageViewer.show();
        }
    }

    /**
     * Maps the image's EXIF orientation to a rotation in degrees: ROTATE_90 gives 90, ROTATE_180
     * gives 180, ROTATE_270 gives 270. Any other value, or an exception while reading, gives 0.
     */
    public int getCameraPhotoOrientation(Context context, Uri imageUri, String imagePath) {
        int rotate = 0;
        try {
            // Notifies content observers of the URI before the EXIF data is read from the given
            // file path.
            context.getContentResolver().notifyChange(imageUri, null);
            File imageFile = new File(imagePath);
            ExifInterface exif = new ExifInterface(
                    imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }
            Log.i("RotateImage", "Exif orientation: " + orientation);
            Log.i("RotateImage", "Rotate value: " + rotate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * Hides all eight sub-layouts, then shows the one whose id is passed. An id not listed in the
     * switch leaves every sub-layout hidden. Hiding first matters because a recycled holder may
     * still show the layout from its last bind.
     */
    private void setVisible(ViewHolder holder, int idVisible) {
        holder.chatdetailsview_rght.setVisibility(View.GONE);
        holder.audio_l.setVisibility(View.GONE);
        holder.audio_r.setVisibility(View.GONE);
        holder.fb_layout_r.setVisibility(View.GONE);
        holder.fb_layout.setVisibility(View.GONE);
        holder.chat_image_r.setVisibility(View.GONE);
        holder.chat_image.setVisibility(View.GONE);
        holder.chatdetailsview.setVisibility(View.GONE);
        switch (idVisible) {
            case R.id.audio_l:
                holder.audio_l.setVisibility(View.VISIBLE);
                break;
            case R.id.audio_r:
                holder.audio_r.setVisibility(View.VISIBLE);
                break;
            case R.id.chat_image:
                holder.chat_image.setVisibility(View.VISIBLE);
                break;
            case R.id.chat_image_r:
                holder.chat_image_r.setVisibility(View.VISIBLE);
                break;
            case R.id.chatdetailsview:
                holder.chatdetailsview.setVisibility(View.VISIBLE);
                break;
            case R.id.chatdetailsview_rght:
                holder.chatdetailsview_rght.setVisibility(View.VISIBLE);
                break;
            case R.id.fb_layout:
                holder.fb_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.fb_layout_r:
                holder.fb_layout_r.setVisibility(View.VISIBLE);
                break;
        }

    }


    /**
     * adapterType 0 marks a message entry, and any other value gives a loading row.
     */
    @Override
    public int getItemViewType(int position) {
        return (results.get(position).adapterType == 0) ? TYPE_MESSAGE : TYPE_LOAD;
    }


    /**
     * Only stores the flag. No method in this class reads it.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * Redraws every row and clears isLoading.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    /**
     * Replaces any previously set listener.
     */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Shows a row's send state: 0 is sent, 1 delivered, 2 read, and any other value is shown as
     * sent without changing the image. States 0 to 2 set the two-tick drawable. Nothing happens
     * when the image view is null, but a non-null image view requires a non-null textView.
     */
    private void updateTicks(ImageView mImageView, int count, TextView textView, int pos) {
        Log.e("tickcount:", count + "," + "Position:" + pos);
        if (mImageView != null) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            switch (count) {
                case 0: {
                    spannableStringBuilder.append(CharBuffer.wrap(Character.toChars(0x2713)));
                    spannableStringBuilder.append(CharBuffer.wrap(Character.toChars(0x2713)));
                    mImageView.setImageResource(R.drawable.two_tick);
                    mImageView.clearColorFilter();
                    mImageView.refreshDrawableState();
                    textView.setText(context.getResources().getString(R.string.sent));
                }
                break;
                case 1: {
                    spannableStringBuilder.append(CharBuffer.wrap(Character.toChars(0x2713)));
                    spannableStringBuilder.append(CharBuffer.wrap(Character.toChars(0x2713)));
                    mImageView.setImageResource(R.drawable.two_tick);
                    mImageView.clearColorFilter();
                    mImageView.refreshDrawableState();
                    textView.setText(context.getResources().getString(R.string.delivered));
                }
                break;
                case 2: {
                    spannableStringBuilder.append(CharBuffer.wrap(Character.toChars(0x2713)));
                    spannableStringBuilder.append(CharBuffer.wrap(Character.toChars(0x2713)));
                    spannableStringBuilder.append(CharBuffer.wrap(Character.toChars(0x2713)));
                    int greenColor = ContextCompat.getColor(context, R.color.orange_tick);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(greenColor), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(greenColor), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(greenColor), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mImageView.setImageResource(R.drawable.two_tick);
                    // Only the read state sets a colour filter. The other cases set the image
                    // resource and clear any existing filter.
                    mImageView.setColorFilter(ContextCompat.getColor(context, R.color.orange_tick), android.graphics.PorterDuff.Mode.MULTIPLY);
                    mImageView.refreshDrawableState();
                    textView.setText(context.getResources().getString(R.string.read));
                }
                break;
                // Unknown counts only set the sent text, so the tick image keeps whatever it
                // showed before.
                default: {
                    spannableStringBuilder.append(CharBuffer.wrap(Character.toChars(0x1F551)));
                    textView.setText(context.getResources().getString(R.string.sent));
                }
                break;
            }
        }
    }

    /**
     * Builds the cache path for an audio URL: the text after the last slash plus ".mp3", under
     * <external storage>/<package>. For example, a URL ending in /clip7 maps to clip7.mp3. Returns
     * the absolute path when that file exists, and an empty string otherwise, including when url
     * is null.
     */
    private String getAudioPath(String url) {
        String s = "";
        try {
            File AudioPath = new File(Environment.getExternalStorageDirectory() + "/" + context.getPackageName() + "/" + url.substring(url.lastIndexOf('/') + 1) + ".mp3");
            s = (AudioPath.exists() ? s = AudioPath.getAbsolutePath().toString() : "");
        } catch (Exception mException) {
        }

        return s;
    }

    /**
     * Picasso transformation that crops a bitmap to its centered square and draws it as a circle.
     * The constant key "circle" identifies the transformation in Picasso's cache keys.
     */
    public class CircleTransform implements com.squareup.picasso.Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            Bitmap bitmap;
            try {
                // Square side and offsets. For example, a 300 by 200 source gives size 200, x 50
                // and y 0.
                int size = Math.min(source.getWidth(), source.getHeight());

                int x = (source.getWidth() - size) / 2;
                int y = (source.getHeight() - size) / 2;

                Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
                bitmap = Bitmap.createBitmap(size, size, source.getConfig());
                // Picasso expects the input to be recycled when a different bitmap is returned.
                // createBitmap may return the source itself when the crop covers it entirely, so
                // the source is recycled only when a new bitmap was made.
                if (squaredBitmap != source) {
                    source.recycle();
                }

                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                BitmapShader shader = new BitmapShader(squaredBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
                paint.setShader(shader);
                paint.setAntiAlias(true);

                // The radius is half the side, so the circle touches all four edges, for example
                // 100 for a 200-pixel square.
                float r = size / 2f;
                canvas.drawCircle(r, r, r, paint);

                squaredBitmap.recycle();
            } catch (Exception ex) {
                // On failure the source bitmap is returned without the circle crop.
                DebugLog.logE(ex);
                bitmap = source;
            }
            return bitmap;
        }

        @Override
        public String key() {
            return "circle";
        }
    }

    /**
     * Caches one audio URL as <external storage>/<package>/<last segment>.mp3 when that file does
     * not exist yet. The player finds the cached file through getAudioPath, not through this
     * task's result.
     */
    private class DownloadAudioFile extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... url) {
            String s = null;
            try {
                int count;
                File storagePath = null;
                System.out.println("Downloading URL " + url[0]);
                // Uses the same file-name rule as getAudioPath, so a finished download is found
                // there.
                File AudioPath = new File(Environment.getExternalStorageDirectory() + "/" + context.getPackageName() + "/" + url[0].substring(url[0].lastIndexOf('/') + 1) + ".mp3");
                // An already cached file skips the network entirely.
                if (!AudioPath.exists()) {
                    URL url2 = new URL(url[0]);
                    URLConnection conexion = url2.openConnection();
                    InputStream input = null;
                    OutputStream output = null;
                    boolean complete = false;
                    try {
                        conexion.connect();
                        conexion.getContentLength();
                        input = new BufferedInputStream(url2.openStream());
                        storagePath = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
                        // Copies in 1024-byte chunks until the stream ends.
                        output = new FileOutputStream(storagePath + "/" + url[0].substring(url[0].lastIndexOf('/') + 1) + ".mp3");
                        byte data[] = new byte[1024];
                        long total = 0;
                        while ((count = input.read(data)) != -1) {
                            total += count;
                            output.write(data, 0, count);
                        }
                        output.flush();
                        output.close();
                        input.close();
                        complete = true;
                    } finally {
                        if (output != null) {
                            try {
                                output.close();
                            } catch (IOException e) {
                            }
                        }
                        if (input != null) {
                            try {
                                input.close();
                            } catch (IOException e) {
                            }
                        }
                        // Disconnects HTTP connections so the connection is released even after an
                        // error.
                        if (conexion instanceof HttpURLConnection) {
                            ((HttpURLConnection) conexion).disconnect();
                        }
                        // A copy that stops early is deleted, so it is not left behind as a cached
                        // file.
                        if (!complete) {
                            AudioPath.delete();
                        }
                    }
                }
                // The path is returned only when this call downloaded the file. An existing file
                // gives "", and an exception leaves null.
                s = (storagePath != null ? storagePath + "/" + url[0].substring(url[0].lastIndexOf('/') + 1) + ".mp3" : "");
            } catch (Exception e) {
                System.out.println("Error Downloading Audio");
            }
            return s;

        }


        /**
         * Nothing is done with the returned path.
         */
        @Override
        protected void onPostExecute(String filePath) {
            super.onPostExecute(filePath);

        }

    }

    /**
     * Sorts in place by Unix time, oldest first. Collections.sort is stable, so entries with the
     * same time keep their relative order.
     */
    public static void sort(MyArrayList<chat_data> results) {
        Collections.sort(results, new Comparator<chat_data>() {
            @Override
            public int compare(chat_data chat_data1, chat_data chat_data3) {
                // Compares explicitly instead of subtracting, which avoids the overflow that
                // subtracting two longs and casting to int could cause.
                return (chat_data1.getUnix_time() < chat_data3.getUnix_time() ? -1 : (chat_data1.getUnix_time() == chat_data3.getUnix_time() ? 0 : 1));
            }
        });
    }

    /**
     * Values containing http: or https: pass through unchanged. Anything else goes through
     * ConstVal.getImageCorrectPath.
     */
    private String getPath(String path) {
        if (path.contains("http:") || path.contains("https:")) return path;
        else return ConstVal.getImageCorrectPath(path);
    }
}
