package app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Toast;

import app.async.NotifyMeForVideoAsync;
import app.async.SendRequestAsync;
import app.async.SetLikeAsync;
import app.async.TryMembershipAsync;
import app.date.BaseActivity;
import app.date.ChatBuzzUserProfileActivity;
import app.date.CommonUtilities;
import app.date.ConstVal;
import app.date.FeedPage;
import app.date.R;
import app.date.RandomVideoCountPlayActivity;
import app.utils.Constants;
import app.utils.DateFeedRecyclerVO;
import app.utils.DebugLog;
import app.utils.OnSuperlikeListener;
import app.utils.RandVideoVO;

import com.bumptech.glide.Glide;

import io.paperdb.Paper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared helpers that screens create with new CommonClass(): the form POST and upload to the
 * backend, the owner record in Paper, the notification builders, and the dialogs and screens
 * opened from a date card.
 */
public class CommonClass {

    private static final String CHANNEL_ID = "app_date";
    private static final int CONNECT_TIMEOUT = 20000;
    private static final int READ_TIMEOUT = 30000;

    private MediaPlayer mMediaPlayer;

    // ---------------------------------------------------------------- backend

    public String PostConnection(String url, FormEncodingBuilder form) {
        return PostConnection(url, form, null);
    }

    /**
     * POSTs the fields as application/x-www-form-urlencoded (UTF-8, a null value sent empty) to
     * Constants.backendUrl(url) and returns the reply body, an error status's body included. When
     * the request fails or times out, onTimeOut (if any) is called and "" is returned, so callers
     * that parse the reply get a JSONException rather than a null.
     */
    public String PostConnection(String url, FormEncodingBuilder form, OnTimeOut onTimeOut) {
        HttpURLConnection connection = null;
        try {
            StringBuilder body = new StringBuilder();
            if (form != null) {
                for (Map.Entry<String, String> entry : form.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
            }
            byte[] bytes = body.toString().getBytes("UTF-8");
            connection = open(url);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setFixedLengthStreamingMode(bytes.length);
            connection.getOutputStream().write(bytes);
            return readReply(connection);
        } catch (Exception ex) {
            DebugLog.logE("PostConnection " + url + " " + ex);
            if (onTimeOut != null) {
                onTimeOut.onTimeOut();
            }
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Uploads the file as multipart/form-data in the field "file" to Constants.backendUrl(url) and
     * returns the reply body; "" when the file is missing or the request fails.
     */
    public String uploadImage(File file, String url) {
        if (file == null || !file.isFile()) {
            return "";
        }
        HttpURLConnection connection = null;
        String boundary = "----formboundary" + System.currentTimeMillis();
        try {
            connection = open(url);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                    + file.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
            } finally {
                in.close();
            }
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.flush();
            return readReply(connection);
        } catch (Exception ex) {
            DebugLog.logE("uploadImage " + url + " " + ex);
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private HttpURLConnection open(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(Constants.backendUrl(url)).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT);
        connection.setReadTimeout(READ_TIMEOUT);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        return connection;
    }

    private String readReply(HttpURLConnection connection) throws Exception {
        InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream mBytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int length;
        while ((length = in.read(buffer)) > 0) {
            mBytes.write(buffer, 0, length);
        }
        in.close();
        return mBytes.toString("UTF-8");
    }

    /**
     * Stores the user record of a server reply as the owner in Paper ("owner_details"). The record
     * is the reply's "result" object, or the reply itself when it carries "email" or
     * "facebook_id". Keys present overwrite the stored owner's fields; a reply without a record
     * changes nothing.
     */
    public void saveResponseToPaper(String response) {
        try {
            JSONObject root = new JSONObject(response);
            JSONObject user = root.optJSONObject("result");
            if (user == null && (root.has("email") || root.has("facebook_id"))) {
                user = root;
            }
            if (user == null) {
                return;
            }
            OwnerDataVO owner = Paper.book().read("owner_details", new OwnerDataVO());
            String id = CommonUtilities.getJson(user, "email", "");
            if (id.trim().equals("")) {
                id = CommonUtilities.getJson(user, "facebook_id", "");
            }
            if (!id.trim().equals("")) {
                owner.facebook_id = id.trim();
            }
            owner.email = CommonUtilities.getJson(user, "email", owner.email);
            owner.fname = CommonUtilities.getJson(user, "fname", owner.fname);
            owner.lname = CommonUtilities.getJson(user, "lname", owner.lname);
            owner.age = CommonUtilities.getJson(user, "age", owner.age);
            owner.gender = CommonUtilities.getJson(user, "gender", owner.gender);
            owner.image = CommonUtilities.getJson(user, "image", owner.image);
            owner.about_me = CommonUtilities.getJson(user, "about_me", owner.about_me);
            owner.unique_status = CommonUtilities.getJson(user, "unique_status", owner.unique_status);
            owner.notification = CommonUtilities.getJson(user, "notification", owner.notification);
            Paper.book().write("owner_details", owner);
        } catch (Exception ex) {
            DebugLog.logE(ex);
        }
    }

    /**
     * The value of key in json as text; "" when it is missing or null.
     */
    public String fromJson(JSONObject json, String key) {
        return CommonUtilities.getJson(json, key, "");
    }

    /**
     * A date card from one feed item: every field of DateFeedRecyclerVO whose name is a key of the
     * item, and the "rand_video" list (profile videos first, like GetListDateFeedAsync orders it).
     */
    public DateFeedRecyclerVO getArrayFromJsonDatefeedRecyclerVO(JSONObject item) {
        DateFeedRecyclerVO mDateFeedRecyclerVO = new DateFeedRecyclerVO();
        fillFromJson(mDateFeedRecyclerVO, item);
        JSONArray videos = item.optJSONArray("rand_video");
        for (int i = 0; videos != null && i < videos.length(); i++) {
            RandVideoVO mRandVideoVO = new RandVideoVO();
            fillFromJson(mRandVideoVO, videos.optJSONObject(i));
            if ("no".equalsIgnoreCase(mRandVideoVO.profile_video)) {
                mDateFeedRecyclerVO.mArrayRandomVideo.add(mRandVideoVO);
            } else {
                mDateFeedRecyclerVO.mArrayRandomVideo.add(0, mRandVideoVO);
            }
        }
        return mDateFeedRecyclerVO;
    }

    private static void fillFromJson(Object target, JSONObject json) {
        if (json == null) {
            return;
        }
        for (Field field : target.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName()) || json.isNull(field.getName())) {
                continue;
            }
            try {
                if (field.getType() == String.class) {
                    field.set(target, json.optString(field.getName()));
                } else if (field.getType() == int.class) {
                    field.setInt(target, json.optInt(field.getName()));
                }
            } catch (IllegalAccessException ex) {
                DebugLog.logE(ex);
            }
        }
    }

    // ---------------------------------------------------------------- owner, language, files

    /**
     * True when id is the signed-in user's id (the stored owner's, else the login id), ignoring
     * case and surrounding spaces.
     */
    public static boolean isOwnerId(String id) {
        if (id == null) {
            return false;
        }
        String ownerId = "";
        OwnerDataVO owner = Paper.book().read("owner_details", null);
        if (owner != null && owner.facebook_id != null) {
            ownerId = owner.facebook_id;
        } else if (app.date.appli.getAppContext() != null) {
            ownerId = app.date.appli.getAppContext().getSharedPreferences("FBLogID", 0).getString("id", "");
        }
        return !ownerId.trim().equals("") && ownerId.trim().equalsIgnoreCase(id.trim());
    }

    /**
     * True for "male" in any case, or its Hebrew word.
     */
    public static boolean isGenderMale(String gender) {
        return gender != null && (gender.trim().equalsIgnoreCase("male") || gender.trim().equals("גבר"));
    }

    public boolean isHebrew() {
        return CommonUtilities.isHebrew();
    }

    /**
     * True when the context's configuration is Hebrew.
     */
    public static boolean isHebrew(Context context) {
        return CommonUtilities.isHebrew(context.getResources().getConfiguration().locale);
    }

    public boolean isRTL(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * The last path segment of url without query and extension, usable as a Paper key and a
     * file name: ".../videos/abc.mp4?x=1" gives "abc". The same url always gives the same name.
     */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        String name = url.trim();
        int cut = name.indexOf('?');
        if (cut >= 0) name = name.substring(0, cut);
        cut = name.indexOf('#');
        if (cut >= 0) name = name.substring(0, cut);
        name = name.substring(name.lastIndexOf('/') + 1);
        cut = name.lastIndexOf('.');
        if (cut > 0) name = name.substring(0, cut);
        return name.replaceAll("[^A-Za-z0-9_\\-]", "_");
    }

    /**
     * True when the permission of requestCode (see CommonUtilities.checkPermission) is granted;
     * otherwise it is asked for and false is returned, and the screen carries on in
     * onRequestPermissionsResult.
     */
    public static boolean checkPermission(Context context, int requestCode) {
        if (CommonUtilities.checkPermission(context, requestCode)) {
            return true;
        }
        CommonUtilities.askForPermission(requestCode, context);
        return false;
    }

    public void hideSoftKeyboard(Context context) {
        if (context instanceof Activity) {
            CommonUtilities.hideKeyBoard((Activity) context);
        }
    }

    /**
     * The display width in pixels, used as the side of square pictures.
     */
    public int getMaxWidthHeight(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size.x;
    }

    /**
     * The place name of the coordinates (locality, else region, else country), or "" when the
     * geocoder knows none. It blocks, so callers run it off the main thread.
     */
    public String getCityFromLatLng(Context context, Double lat, Double lon) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(lat, lon, 1);
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                if (address.getLocality() != null) return address.getLocality();
                if (address.getAdminArea() != null) return address.getAdminArea();
                if (address.getCountryName() != null) return address.getCountryName();
            }
        } catch (Exception ex) {
            DebugLog.logE(ex);
        }
        return "";
    }

    // ---------------------------------------------------------------- notifications

    /**
     * A notification with the title in bold and the message as (expandable) text, both
     * URL-decoded, opening intent when tapped. kind is the callers' code for the kind of push
     * (1 chat, 9 vote, 12 general, 15 daily message); all kinds look the same.
     */
    public Notification generateNotificationSpannable(Context context, String title, String message, PendingIntent intent,
                                                      int smallIcon, Bitmap largeIcon, int kind) {
        SpannableString mTitle = new SpannableString(CommonUtilities.decode(title));
        mTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, mTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String text = CommonUtilities.decode(message);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setContentTitle(mTitle)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(intent)
                .setAutoCancel(true);
        if (largeIcon != null) {
            mBuilder.setLargeIcon(largeIcon);
        }
        return mBuilder.build();
    }

    /**
     * Posts the notification under id, creating the app's channel first on Android 8 and later.
     */
    public void notifyNotification(NotificationManager manager, Notification notification, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(id, notification);
    }

    /**
     * Notifies a new match: tapping it opens the chat screen target with the other user, as a chat
     * push does.
     */
    public void sendNotification(Context context, Class<?> target, int smallIcon, String receiverId, String name, String age,
                                 String city, String gender, String message, String pic) {
        Intent mIntent = new Intent(context, target);
        mIntent.putExtra("id", receiverId);
        mIntent.putExtra("frndid", receiverId);
        mIntent.putExtra("pic", ConstVal.getImageCorrectPath(pic));
        mIntent.putExtra("name", name);
        mIntent.putExtra("fname", name);
        mIntent.putExtra("age", age);
        mIntent.putExtra("city", city);
        mIntent.putExtra("GENDER", gender);
        mIntent.putExtra("From", "Push");
        mIntent.putExtra("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        mIntent.putExtra("info", message);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int code = new Random().nextInt(500);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, code, mIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notifyNotification(manager, generateNotificationSpannable(context, name, message, pendingIntent, smallIcon, null, 1), code);
    }

    /**
     * Asks the open screens for the rate-us popup, 3 seconds later: the Paper flags "show_popup"
     * and "open_share_popup" are set and "action_open_share_popup" is broadcast.
     */
    public void showRateUsPopupWithDelay(final Context context) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Paper.book().write("show_popup", true);
                Paper.book().write("open_share_popup", true);
                Intent mIntent = new Intent("action_open_share_popup");
                mIntent.setPackage(context.getPackageName());
                context.sendBroadcast(mIntent);
            }
        }, 3000);
    }

    // ---------------------------------------------------------------- date card actions

    /**
     * Opens the full profile of the card's user.
     */
    public void showProfileScreenFromDatefeed(DateFeedRecyclerVO mDateFeedRecyclerVO, FeedPage mFeedPage) {
        openProfile(mFeedPage, mDateFeedRecyclerVO);
    }

    private void openProfile(Activity activity, DateFeedRecyclerVO mDateFeedRecyclerVO) {
        Paper.book().write("video_url_play", "");
        String userId = mDateFeedRecyclerVO.getUserid() == null || mDateFeedRecyclerVO.getUserid().trim().equals("")
                ? mDateFeedRecyclerVO.getUser_id() : mDateFeedRecyclerVO.getUserid();
        String image = mDateFeedRecyclerVO.getImage1() == null || mDateFeedRecyclerVO.getImage1().trim().equals("")
                ? mDateFeedRecyclerVO.getUser_image() : mDateFeedRecyclerVO.getImage1();
        Intent mIntent = new Intent(activity, ChatBuzzUserProfileActivity.class);
        mIntent.putExtra("emails", userId);
        mIntent.putExtra("age", mDateFeedRecyclerVO.getAge());
        mIntent.putExtra("url", image);
        mIntent.putExtra("profile_image", image);
        mIntent.putExtra("profile_name", CommonUtilities.decode(mDateFeedRecyclerVO.getFname()));
        mIntent.putExtra("profile_age", mDateFeedRecyclerVO.getAge());
        activity.startActivity(mIntent);
    }

    /**
     * Plays the card's question video through the count-down screen, with the question in the
     * app's language (Hebrew by the app user's gender).
     */
    public void openCountPlayRandomActivityFromDatefeed(DateFeedRecyclerVO mDateFeedRecyclerVO, FeedPage mFeedPage) {
        String question = mDateFeedRecyclerVO.getQuestion_title();
        if (CommonUtilities.isHebrew()) {
            question = CommonUtilities.isAppUserMale(mFeedPage) ? mDateFeedRecyclerVO.getQuestion_title_hebrew_male()
                    : mDateFeedRecyclerVO.getQuestion_title_hebrew_female();
        }
        Intent mIntent = new Intent(mFeedPage, RandomVideoCountPlayActivity.class);
        mIntent.putExtra("link", mDateFeedRecyclerVO.getVideo());
        mIntent.putExtra("bg_image", mDateFeedRecyclerVO.question_display_image);
        mIntent.putExtra("question", question);
        mIntent.putExtra("private", mDateFeedRecyclerVO.questions_video_public_private);
        mIntent.putExtra("image", mDateFeedRecyclerVO.getUser_image());
        mIntent.putExtra("user_name", CommonUtilities.decode(mDateFeedRecyclerVO.getFname()));
        mIntent.putExtra("user_age", mDateFeedRecyclerVO.getAge());
        mIntent.putExtra("datefeedVO", mDateFeedRecyclerVO);
        mIntent.putExtra("isRandomVideo", true);
        mFeedPage.startActivity(mIntent);
    }

    /**
     * Tells the user the video is private and offers to ask its owner for access
     * (SendRequestAsync from ownerId to userId); onRequested, if given, runs after asking.
     */
    public void showLockedDialog(final BaseActivity activity, final String ownerId, final String userId, boolean isMale,
                                 final Runnable onRequested) {
        final boolean hebrew = CommonUtilities.isHebrew();
        String message;
        if (hebrew) {
            message = isMale ? "הסרטון פרטי. לבקש ממנו גישה?" : "הסרטון פרטי. לבקש ממנה גישה?";
        } else {
            message = isMale ? "This video is private. Ask him for access?" : "This video is private. Ask her for access?";
        }
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.private_video_text))
                .setMessage(message)
                .setPositiveButton(hebrew ? "לבקש גישה" : "Ask", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new SendRequestAsync().execute(ownerId, userId);
                        Toast.makeText(activity, hebrew ? "הבקשה נשלחה" : "Request sent", Toast.LENGTH_SHORT).show();
                        if (onRequested != null) {
                            onRequested.run();
                        }
                    }
                })
                .setNegativeButton(hebrew ? "ביטול" : "Cancel", null)
                .show();
    }

    /**
     * For a user without a profile video: offers to tell them the owner wants to see one
     * (NotifyMeForVideoAsync to userId from ownerId).
     */
    public void openNotifyDrawerOpenNew(String gender, String fname, String age, final String userId, String image, View rootView,
                                        final Activity activity, final String ownerId) {
        String message = activity.getString(isGenderMale(gender) ? R.string.want_to_see_male : R.string.want_to_see_female);
        new AlertDialog.Builder(activity)
                .setTitle(CommonUtilities.decode(fname))
                .setMessage(message)
                .setPositiveButton(CommonUtilities.isHebrew() ? "כן" : "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new NotifyMeForVideoAsync().execute(userId, ownerId);
                    }
                })
                .setNegativeButton(CommonUtilities.isHebrew() ? "לא" : "No", null)
                .show();
    }

    /**
     * The superlike quota is used up: offers VIP, and the free trial while the server offers one.
     * listener.onClickTryFreeMembership runs only after the server granted the trial.
     */
    public void showSuperlikePopup(View rootView, Activity activity, final DateFeedRecyclerVO mDateFeedRecyclerVO, OwnerDataVO mOwnerDataVO,
                                   final OnClickSL listener) {
        showVipPopup(activity, mOwnerDataVO == null ? "" : mOwnerDataVO.facebook_id, new Runnable() {
            @Override
            public void run() {
                listener.onClickTryFreeMembership(mDateFeedRecyclerVO);
            }
        });
    }

    /**
     * The VIP offer: "VIP" opens Fragment_AppDateVip; "Try it free" (only while Paper
     * "show_vip_trial_button" is set) asks the server for the trial and runs onTrialGranted only
     * when the server grants it.
     */
    void showVipPopup(final Activity activity, final String ownerId, final Runnable onTrialGranted) {
        boolean hebrew = CommonUtilities.isHebrew();
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity)
                .setMessage(hebrew ? "שדרגו ל-VIP כדי להמשיך" : "Upgrade to VIP to continue")
                .setPositiveButton("VIP", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(activity, Fragment_AppDateVip.class));
                    }
                })
                .setNegativeButton(hebrew ? "אחר כך" : "Later", null);
        if (Paper.book().read("show_vip_trial_button", false)) {
            mBuilder.setNeutralButton(hebrew ? "נסו בחינם" : "Try it free", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    new TryMembershipAsync(activity) {
                        @Override
                        protected void onPostExecute(String result) {
                            super.onPostExecute(result);
                            if (isGranted(result) && onTrialGranted != null) {
                                onTrialGranted.run();
                            }
                        }
                    }.execute(ownerId);
                }
            });
        }
        mBuilder.show();
    }

    /**
     * Fills the date-card part of a daily message row: name, age, city, about text, picture,
     * unique badge, voice, video thumbnail, and the like, superlike and profile taps.
     */
    public void fillDatePositionInRecyclerView(final DailyMessageAdapter.DailyMessageViewHolder holder, int position,
                                               final OnSuperlikeListener mOnSuperlikeListener, final DateFeedRecyclerVO vo,
                                               final Context mContext, final Activity mActivity, final OwnerDataVO mOwnerDataVO,
                                               final OnClickSL mOnClickSL) {
        holder.textViewNameDatefeed.setText(CommonUtilities.decode(vo.getFname()));
        holder.textViewAgeDatefeed.setVisibility(vo.getAge().trim().equals("") ? View.GONE : View.VISIBLE);
        holder.textViewAgeDatefeed.setText(CommonUtilities.decode(vo.getAge()));
        holder.textviewCityDatefeed.setText(CommonUtilities.decode(vo.getLocation()));
        String about = vo.getUser_life_about().replace("\n", "");
        holder.about_me_tv_detail1.setVisibility(about.trim().equals("") ? View.GONE : View.VISIBLE);
        holder.about_me_tv_detail1.setText(CommonUtilities.decode(about));
        holder.imageViewUnique.setVisibility(vo.getUnique_status() == 2 ? View.VISIBLE : View.GONE);
        holder.textViewTopTen.setVisibility(View.GONE);
        holder.anim_view.setVisibility(View.GONE);

        String image = vo.getImage1().trim().equals("") ? vo.getUser_image() : vo.getImage1();
        if (!image.trim().equals("")) {
            Glide.with(mActivity).load(ConstVal.getImageCorrectPath(image)).into(holder.imageviewUserDatefeed);
        }

        holder.linearPlayLayoutDatefeed.setVisibility(vo.getAudio().trim().equals("") ? View.GONE : View.VISIBLE);
        holder.linearPlayLayoutDatefeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio(vo.getAudio());
            }
        });

        if (!vo.getVideo().trim().equals("") && !vo.getVideo_thumnil().trim().equals("")) {
            holder.relativeVideoThumb.setVisibility(View.VISIBLE);
            holder.imageViewThumb.setImageURI(Uri.parse(ConstVal.getImageCorrectPath(vo.getVideo_thumnil())));
            holder.imageviewPlayVideo.setImageResource(R.drawable.ic_if_youtube_191274);
            holder.relativeVideoThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnSuperlikeListener.onVideoClick(vo);
                }
            });
        } else {
            holder.relativeVideoThumb.setVisibility(View.GONE);
        }

        holder.imageViewDmLike.setImageResource(vo.getIs_like() == 1 ? R.drawable.ic_like_disable_new : R.drawable.ic_heart_line);
        holder.imageViewDmLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vo.getIs_like() != 1 && !isOwnerId(vo.getUser_id()) && mOwnerDataVO != null) {
                    vo.setIs_like(1);
                    new SetLikeAsync(vo, null, mContext).execute(vo.getUser_id(), "0", mOwnerDataVO.facebook_id);
                    holder.imageViewDmLike.setImageResource(R.drawable.ic_like_disable_new);
                }
            }
        });
        holder.imageViewDmSuperlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickSL.onClickSlNew(vo);
            }
        });
        holder.rl_root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile(mActivity, vo);
            }
        });
    }

    /**
     * Plays a user's voice (a file of the audio folder); a second tap while it plays stops it.
     */
    private void playAudio(String audio) {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            return;
        }
        try {
            String url = audio.startsWith("http://") || audio.startsWith("https://") ? audio : ConstVal.audiopath + audio;
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(Constants.backendUrl(url));
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    mMediaPlayer = null;
                }
            });
            mMediaPlayer.prepareAsync();
        } catch (Exception ex) {
            DebugLog.logE(ex);
            mMediaPlayer = null;
        }
    }
}
