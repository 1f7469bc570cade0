package app.date;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import app.utils.DebugLog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import io.paperdb.Paper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Static helpers used across the app: the app's own preferences (one SharedPreferences file,
 * PREF_NAME), the onboarding flags and the screen they lead to, the membership state as the server
 * last sent it, permissions, text decoding and small view helpers.
 */
public class CommonUtilities {

    /**
     * The one SharedPreferences file behind saveToPref / getPrefByKey and the flags below.
     */
    private static final String PREF_NAME = "CommonUtilities";

    // Onboarding flags, 1 when the step is done. SettingPage writes -1 to the first one on logout.
    private static final String FLAG_PERSONAL_ABOUT = "complete_aboutUser_me";
    private static final String FLAG_ABOUT_ME = "complete_about_me";
    private static final String FLAG_INTEREST = "complete_select_interest";
    private static final String FLAG_AUDIO = "complete_audio";
    private static final String FLAG_VIDEO = "complete_video";

    private static SharedPreferences getPref(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Boolean, Integer, Long or Float under key; any other value is stored as its
     * text, and null removes the key.
     */
    public static void saveToPref(Context context, String key, Object value) {
        SharedPreferences.Editor mEditor = getPref(context).edit();
        if (value == null) {
            mEditor.remove(key);
        } else if (value instanceof Boolean) {
            mEditor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            mEditor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            mEditor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            mEditor.putFloat(key, (Float) value);
        } else {
            mEditor.putString(key, String.valueOf(value));
        }
        mEditor.apply();
    }

    /**
     * The stored value of key as it was saved (String, Boolean, ...), or defaultValue when the key
     * is not stored.
     */
    public static Object getPrefByKey(Context context, String key, Object defaultValue) {
        Object value = getPref(context).getAll().get(key);
        return value == null ? defaultValue : value;
    }

    /**
     * The value of key in any stored type, as text. NextScreen falls back to it when "age" was
     * stored as a String rather than an int.
     */
    public static String getIntAsString(SharedPreferences preferences, String key, String defaultValue) {
        Object value = preferences.getAll().get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    /**
     * The preference files of the signed-in user that SettingPage's logout and delete do not empty
     * themselves: the session flag, membership quotas, settings choices, groups and chat state.
     */
    private static final String[] USER_PREFS = {"session", "ForMemberShip", "SettingCheckboxSave", "grpclick",
            "GroupModel", "GROUPID", "GROUPNAME", "MUTUALGROUPID", "has_video_uploaded", "ChatMSG", "Previewstory",
            "Friend_Id", "fullctr", "instaclick", "CommaSeprate", "ChatBuzzUserProfile", "ChatBuzzUserDateFeed",
            "friendlist", "filename", "SHOW_POP_ON_CHAT_LISTING", "SECONDTIMEPOPUPS", "EditCity", "DateSelection",
            "DateFeedRecyclerVO"};

    /**
     * Empties the app's preference file and the user's other preference files (USER_PREFS). The
     * local database version is kept on logout, so the schema update is not run again; deleteAll
     * (account deleted) drops it too.
     */
    public static void clearLocalPref(Context context, boolean deleteAll) {
        Object dbVersion = getPrefByKey(context, "db_version", null);
        getPref(context).edit().clear().commit();
        for (String name : USER_PREFS) {
            context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
        }
        if (!deleteAll && dbVersion != null) {
            saveToPref(context, "db_version", dbVersion);
        }
    }

    /**
     * The value of key in json as text, or defaultValue when the key is missing or null.
     */
    public static String getJson(JSONObject json, String key, String defaultValue) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return defaultValue;
        }
        return json.optString(key, defaultValue);
    }

    /**
     * URL-decodes text as the server sends it (UTF-8, "+" for space). A null text gives "". The
     * charset may be written with "_" ("UTF_8"); an unknown one falls back to UTF-8. Text that is
     * not validly encoded is returned as it is.
     */
    public static String decode(String text) {
        return decode(text, "UTF-8");
    }

    public static String decode(String text, String charset) {
        if (text == null) {
            return "";
        }
        String name = "UTF-8";
        try {
            if (charset != null && Charset.isSupported(charset.trim().replace('_', '-'))) {
                name = charset.trim().replace('_', '-');
            }
        } catch (Exception ex) {
            DebugLog.logE(ex);
        }
        try {
            return URLDecoder.decode(text, name);
        } catch (Exception ex) {
            return text;
        }
    }

    /**
     * True when the device language is Hebrew ("iw" or "he").
     */
    public static boolean isHebrew() {
        return isHebrew(Locale.getDefault());
    }

    /**
     * True when the locale's language is Hebrew ("iw" or "he").
     */
    public static boolean isHebrew(Locale locale) {
        return locale != null && ("iw".equalsIgnoreCase(locale.getLanguage()) || "he".equalsIgnoreCase(locale.getLanguage()));
    }

    /**
     * The app user's gender as sign-up stored it: male unless it reads "female" or "אישה". With
     * nothing stored the user counts as male.
     */
    public static boolean isAppUserMale(Context context) {
        String gender = context.getApplicationContext().getSharedPreferences("NextScreenDetails", 0).getString("fbgender", "");
        if (gender.trim().equals("")) {
            gender = String.valueOf(getPrefByKey(context, "USER_PERSONAL_GENDER", ""));
        }
        if (gender.trim().equals("")) {
            gender = String.valueOf(Paper.book().read("genderedit", ""));
        }
        gender = gender.trim();
        return !(gender.equalsIgnoreCase("female") || gender.equals("אישה"));
    }

    /**
     * Hebrew gender words become "male" / "female"; any other value is returned as it is.
     */
    public static String getGenderInEnglish(String gender) {
        if (gender == null) {
            return "";
        }
        if (gender.trim().equals("גבר")) {
            return "male";
        }
        if (gender.trim().equals("אישה")) {
            return "female";
        }
        return gender;
    }

    /**
     * Fills the "I see" and "who can see me" gender settings. A null argument keeps the stored
     * value; where none is stored, the opposite of the user's own gender is used.
     */
    public static void saveSettingsGender(Context context, String iSeeGender, String seeMeGender) {
        String opposite = isAppUserMale(context) ? "female" : "male";
        SharedPreferences iSee = context.getApplicationContext().getSharedPreferences("IseeSetting", 0);
        SharedPreferences seeMe = context.getApplicationContext().getSharedPreferences("SeeMeSetting", 0);
        iSee.edit().putString("gender", iSeeGender != null ? iSeeGender : iSee.getString("gender", opposite)).apply();
        seeMe.edit().putString("gender", seeMeGender != null ? seeMeGender : seeMe.getString("gender", opposite)).apply();
    }

    public static String getUserName(Context context) {
        String name = context.getApplicationContext().getSharedPreferences("NextScreenDetails", 0).getString("fbname", "");
        if (name.trim().equals("")) {
            name = context.getApplicationContext().getSharedPreferences("FBName", 0).getString("name", "");
        }
        return decode(name);
    }

    /**
     * The user's own picture as a full URL, or "" when none is stored.
     */
    public static String getUserProfilePictureUrl(Context context) {
        return ConstVal.getImageCorrectPath(String.valueOf(getPrefByKey(context, "user_profile_picture_url", "")));
    }

    public static void saveCity(Context context, String city) {
        saveToPref(context, "city", city == null ? "" : city);
    }

    public static String getCity(Context context) {
        return String.valueOf(getPrefByKey(context, "city", ""));
    }

    public static boolean isNetworkConnected(Context context) {
        return ConstVal.isNetworkAvailableConnectivity(context);
    }

    /**
     * Records the suspension state the server sent and the text to show while suspended.
     */
    public static void saveIsSuspension(Context context, boolean isSuspended, String violationMessage) {
        saveToPref(context, "is_suspension", isSuspended);
        saveToPref(context, "violation_message", violationMessage);
    }

    /**
     * Keeps the Play Store version the server reports, in the FORCE_UPDATE book.
     */
    public static void storeStoreVersion(Activity activity, float version) {
        Paper.book("FORCE_UPDATE").write("store_version", version);
    }

    /**
     * Copies source to destination. A failure is logged and may leave a partial destination.
     */
    public static void copy(File source, File destination) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(destination);
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (Exception ex) {
            DebugLog.logE(ex);
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ex) {
                DebugLog.logE(ex);
            }
        }
    }

    // ---------------------------------------------------------------- membership

    /**
     * Stores the membership state the server sent for userId. member_status "1" means a member;
     * membership_expiry is the date the plan ends, membernotify "1" asks for the renewal prompt
     * once the plan has ended. purchase is what a store purchase would add; no caller has one.
     */
    public static void saveMemberStatus(Context context, String userId, String member_status, String membership_started,
                                        String membership_fees, String membership_expiry, String purchase,
                                        String membernotify, String membership_month) {
        SharedPreferences.Editor mEditor = getPref(context).edit();
        mEditor.putString("member_user_id", String.valueOf(userId));
        mEditor.putString("member_status", member_status == null ? "" : member_status.trim());
        mEditor.putString("membership_started", membership_started == null ? "" : membership_started);
        mEditor.putString("membership_fees", membership_fees == null ? "" : membership_fees);
        mEditor.putString("membership_expiry", membership_expiry == null ? "" : membership_expiry.trim());
        mEditor.putString("membernotify", membernotify == null ? "0" : membernotify.trim());
        mEditor.putString("membership_month", membership_month == null ? "" : membership_month);
        mEditor.apply();
    }

    /**
     * A member is who the server last reported with member_status "1" and a plan that has not
     * ended: an expiry that is set must be a readable date after now. Nothing stored means not
     * subscribed.
     */
    public static boolean isSubscribed(Context context) {
        if (!"1".equals(getPrefByKey(context, "member_status", ""))) {
            return false;
        }
        String expiry = String.valueOf(getPrefByKey(context, "membership_expiry", ""));
        if (expiry.equals("")) {
            return true;
        }
        Date end = parseDate(expiry);
        return end != null && end.after(new Date());
    }

    /**
     * True when a payment was recorded (Paper "PAYMENT_PAID"). Callers combine it with
     * isSubscribed, which is the membership check.
     */
    public static boolean isVipWithPayment() {
        return "paid".equalsIgnoreCase(String.valueOf(Paper.book().read("PAYMENT_PAID", "")));
    }

    /**
     * Shows ActivityRenew when the stored plan has ended (a readable expiry before now) and the
     * server asked for the notice (membernotify "1").
     */
    public static void isExpiryNotify(Context context) {
        String expiry = String.valueOf(getPrefByKey(context, "membership_expiry", ""));
        Date end = parseDate(expiry);
        if (end != null && end.before(new Date()) && "1".equals(getPrefByKey(context, "membernotify", "0"))) {
            Intent mIntent = new Intent(context, ActivityRenew.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        }
    }

    /**
     * Sends a store purchase to the server. There is no billing in the app and the upload address
     * is not known, so there is never a purchase to send; this only logs that.
     */
    public static void uploadSubscription(Context context, boolean isForce) {
        DebugLog.logI("uploadSubscription: no purchase to upload");
    }

    /**
     * Approved members of the unique club: Paper "unique_status" (from login) or the
     * USER_UNIQUE_STATUS preference (from phone sign-up) is 2.
     */
    public static boolean isUniqueUser() {
        Object status = Paper.book().read("unique_status", null);
        if (status != null && String.valueOf(status).trim().equals("2")) {
            return true;
        }
        Context context = appli.getAppContext();
        return context != null && String.valueOf(getPrefByKey(context, "USER_UNIQUE_STATUS", "")).trim().equals("2");
    }

    private static Date parseDate(String text) {
        if (text == null || text.trim().equals("")) {
            return null;
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat mFormat = new SimpleDateFormat(pattern, Locale.US);
                mFormat.setLenient(false);
                return mFormat.parse(text.trim());
            } catch (ParseException ex) {
                // try the next pattern
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- onboarding

    public static void savePersonalAboutUserComplete(Context context) {
        saveToPref(context, FLAG_PERSONAL_ABOUT, 1);
    }

    public static void saveAboutMeComplete(Context context) {
        saveToPref(context, FLAG_ABOUT_ME, 1);
    }

    public static void saveAboutMeINComplete(Context context) {
        saveToPref(context, FLAG_ABOUT_ME, 0);
    }

    public static void saveSelectYourInterestComplete(Context context) {
        saveToPref(context, FLAG_INTEREST, 1);
    }

    public static void saveAudioComplete(Context context) {
        saveToPref(context, FLAG_AUDIO, 1);
    }

    public static void saveVideoComplete(Context context) {
        saveToPref(context, FLAG_VIDEO, 1);
    }

    private static boolean isFlagSet(Context context, String flag) {
        return "1".equals(String.valueOf(getPrefByKey(context, flag, 0)));
    }

    /**
     * Runs after a login or sign-up reply is stored: a profile video the server already has
     * completes the video step, and the "session" flag tells Splash to route through
     * checkScreenToOpen from now on.
     */
    public static void CheckFlags(Context context) {
        if (context.getApplicationContext().getSharedPreferences("has_video_uploaded", 0).getBoolean("has_video_uploaded", false)) {
            saveVideoComplete(context);
        }
        context.getApplicationContext().getSharedPreferences("session", 0).edit().putBoolean("session", true).apply();
    }

    /**
     * Opens the first onboarding step that is not done and finishes the calling screen; returns
     * false, opening nothing, when all are done. The steps in order: PersonalAboutUserActivity
     * (status, orientation, life, kids), MoreAboutMeActivity (about me), then RecordVideoActivity,
     * only when openVideoStep is set and neither videoStepDone nor the stored flag says it is done.
     * interest is the caller's flag of the four interest questions, which no onboarding screen
     * asks. A forwarded "admin_id" is passed on as "0" with its "message", as the other exits of
     * onboarding do.
     */
    public static boolean checkScreenToOpen(AppCompatActivity activity, String interest, boolean videoStepDone, boolean openVideoStep) {
        Class<?> next = null;
        if (!isFlagSet(activity, FLAG_PERSONAL_ABOUT)) {
            next = PersonalAboutUserActivity.class;
        } else if (!isFlagSet(activity, FLAG_ABOUT_ME)) {
            next = MoreAboutMeActivity.class;
        } else if (openVideoStep && !videoStepDone && !isFlagSet(activity, FLAG_VIDEO)) {
            next = RecordVideoActivity.class;
        }
        if (next == null) {
            return false;
        }
        Intent mIntent = new Intent(activity, next);
        Intent current = activity.getIntent();
        if (current != null && current.hasExtra("admin_id")) {
            mIntent.putExtra("admin_id", "0");
            mIntent.putExtra("message", current.getStringExtra("message"));
        }
        activity.startActivity(mIntent);
        activity.finish();
        return true;
    }

    /**
     * Opens the hub for a signed-up advertiser; with newTask the back stack is cleared.
     */
    public static void moveToBusinessPost(Activity activity, boolean newTask) {
        Intent mIntent = new Intent(activity, FeedPage.class);
        if (newTask) {
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        activity.startActivity(mIntent);
    }

    // ---------------------------------------------------------------- permissions

    /**
     * The runtime permissions behind the request codes the screens use: 3 camera, 253 microphone,
     * 6221 location, 6223 storage writing, and 2, 6222 and 5012 reading pictures.
     */
    private static String[] getPermissions(int requestCode) {
        switch (requestCode) {
            case 3:
                return new String[]{Manifest.permission.CAMERA};
            case 253:
                return new String[]{Manifest.permission.RECORD_AUDIO};
            case 6221:
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
            case 6223:
                return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case 2:
            case 6222:
            case 5012:
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            default:
                return new String[]{};
        }
    }

    public static boolean checkPermission(Context context, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : getPermissions(requestCode)) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions of requestCode; the answer comes to the activity's
     * onRequestPermissionsResult with that code. Needs an Activity.
     */
    public static void askForPermission(int requestCode, Context context) {
        String[] permissions = getPermissions(requestCode);
        if (context instanceof Activity && permissions.length > 0) {
            ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
        }
    }

    /**
     * True when external storage has room for a new picture (10 MB).
     */
    public static boolean isMinimumSpace(Context context) {
        File root = Environment.getExternalStorageDirectory();
        if (root == null || !root.exists()) {
            root = context.getFilesDir();
        }
        return root.getUsableSpace() >= 10L * 1024 * 1024;
    }

    // ---------------------------------------------------------------- views and text

    /**
     * Logs a trace message of the screens (the numbers and words they pass are markers, not
     * texts for the user).
     */
    public static void showMessage(Context context, String message) {
        DebugLog.logI(message);
    }

    public static void shareContent(Context context, String text) {
        Intent mIntent = new Intent(Intent.ACTION_SEND);
        mIntent.setType("text/plain");
        mIntent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(mIntent, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    public static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * A text made only of emoji (and spaces) is returned enlarged by scale, for the big-emoji
     * view of a chat row; any other text gives null, and the row shows it as plain text.
     */
    public static SpannableStringBuilder getSpannableTextImage(Context context, String text, double scale) {
        if (!isEmojiOnly(text)) {
            return null;
        }
        SpannableStringBuilder mBuilder = new SpannableStringBuilder(text.trim());
        mBuilder.setSpan(new RelativeSizeSpan((float) scale), 0, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mBuilder;
    }

    /**
     * The text for the plain text view: "" when getSpannableTextImage shows the text instead.
     */
    public static String getText(String text) {
        return isEmojiOnly(text) ? "" : text;
    }

    private static boolean isEmojiOnly(String text) {
        if (text == null || text.trim().equals("")) {
            return false;
        }
        boolean hasEmoji = false;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            int type = Character.getType(cp);
            if (Character.isWhitespace(cp) || cp == 0x200D || cp == 0xFE0F || cp == 0x20E3) {
                continue;
            }
            if (cp >= 0x2000 && (type == Character.OTHER_SYMBOL || type == Character.MODIFIER_SYMBOL)) {
                hasEmoji = hasEmoji || type == Character.OTHER_SYMBOL;
                continue;
            }
            return false;
        }
        return hasEmoji;
    }

    /**
     * True when the time (milliseconds) falls on today's date in the device time zone.
     */
    public static boolean isToday(long timeMillis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        Calendar now = Calendar.getInstance();
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR) && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Age in full years on the given birth date (month zero-based); a date in the future gives a
     * negative age.
     */
    public static int getAge(int year, int month, int day) {
        GregorianCalendar today = new GregorianCalendar();
        int age = today.get(Calendar.YEAR) - year;
        int thisMonth = today.get(Calendar.MONTH);
        if (thisMonth < month || (thisMonth == month && today.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return age;
    }

    public static void hideKeyBoard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        loadImage(context, imageView, url, null);
    }

    /**
     * Shows the picture through Universal-Image-Loader: a local path is read from the file, a
     * server name gets the image folder in front.
     */
    public static void loadImage(Context context, ImageView imageView, String url, ImageLoadingListener listener) {
        String uri = url == null ? "" : url.trim();
        if (uri.startsWith("/")) {
            uri = "file://" + uri;
        } else if (!uri.startsWith("file:") && !uri.startsWith("content:")) {
            uri = ConstVal.getImageCorrectPath(uri);
        }
        ImageLoader.getInstance().displayImage(uri, imageView, listener);
    }
}
