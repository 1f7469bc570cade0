/*
 * Static helpers shared across the app: resolving profile image URLs, building file references
 * from stored preference paths or under a package-named folder on external storage, grabbing a
 * frame from a video, checking connectivity, and showing two full-width transparent loading
 * dialogs. The dialogs live in static fields. Each DisplayLoader or DisplayLoader_Audio call is
 * meant to be paired with the matching HideLoader call, which dismisses whichever dialog instance
 * was stored last. Because the shown dialog is shared state, a second DisplayLoader while one is
 * showing adds nothing, and one HideLoader closes it for every caller.
 */
package app.date;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.date.transformations.CircleTransform;
import app.utils.Constants;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.HashMap;

public class ConstVal {

    public static int img_hw = 256;
    public static int img_fb = 512;

    /**
     * Mutable statics shared across the app; they start empty and hold whatever a caller last
     * assigned.
     */
    public static String PICA = "";
    public static String FRIEND_ID = "";
    /**
     * Base URL for user audio files
     */
    public static String audiopath = "https://media.example/web-services/useraudio/";

    /**
     * Prefixes relative image names with the server image folder; absolute URLs are kept.
     *
     * @param imagepath
     * @return image path, or "" for null or blank input
     */
    public static String getImageCorrectPath(String imagepath) {
        String ipath = "https://media.example/web-services/user_images/personal_image/";

        // Whitespace-only input also becomes "". Non-blank input is not trimmed before the prefix
        // is added, so surrounding spaces stay in the URL.
        if (imagepath == null) {
            imagepath = "";
        } else if (imagepath.trim().equals("")) {
            imagepath = "";
        } else if (!imagepath.contains("http://") && !imagepath.contains("https://")) {
            // The media comes from the backend that the "app.backend" setting names, when it is set.
            imagepath = Constants.backendUrl(ipath + imagepath);
        }

        return imagepath;
    }

    /**
     * get local profile picture path stored in preferences
     *
     * @param con
     * @return
     */
    public static File getProfilePicture(Context con) {

        // The path comes from the "user_profile_picture_local" preference. If nothing exists
        // there, its parent folder is created. Any failure is ignored and the File is still
        // returned.
        File path = new File(CommonUtilities.getPrefByKey(con, "user_profile_picture_local", "") + "");

        try {
            if (!path.exists()) {
                path.getParentFile().mkdirs();
            }
        } catch (Exception e) {

        }
        return path;
    }

    /**
     * Works like getProfilePicture but reads the path from the "user_big_image" preference. A
     * missing parent folder is created, any failure is ignored, and the File is returned either
     * way.
     */
    public static File getProfilePictureBig(Context con) {

        File path = new File(CommonUtilities.getPrefByKey(con, "user_big_image", "") + "");

        try {
            if (!path.exists()) {
                path.getParentFile().mkdirs();
            }
        } catch (Exception e) {

        }
        return path;
    }

    /**
     * Builds a file reference in the app folder on external storage without creating the folder.
     *
     * @param con
     * @param filename
     * @return
     */
    public static File getFilesExists(Context con, String filename) {

        // For filename "a.jpg" this gives <external storage root>/<package name>/a.jpg; nothing
        // checks whether the folder or the file exists.
        File path11 = new File(Environment.getExternalStorageDirectory(), con.getPackageName());

        File path = new File(path11, filename);

        return path;
    }

    /**
     * Builds a file reference in the app folder on external storage, creating the folder if needed.
     *
     * @param con
     * @param filename
     * @return
     */
    public static File getFilePath(Context con, String filename) {
        // mkdir creates just the package-named folder under the storage root, and the File is
        // returned whether or not that succeeds.
        File path22 = new File(Environment.getExternalStorageDirectory(), con.getPackageName());
        // Both storage locations are logged at error level on every call.
        Log.e("Directory Internal", con.getFilesDir().toString());
        Log.e("Directory External", Environment.getExternalStorageDirectory().toString());
        if (!path22.exists()) {
            path22.mkdir();
        }

        File path1 = new File(path22, filename);
        return path1;
    }

    /**
     * @param videoPath
     * @return bitmap Bitmap
     * @throws Throwable videoPath
     */
    public static Bitmap retriveVideoFrameFromVideo(String videoPath) throws Throwable {
        // The retriever is released in finally, so it is freed on success and on failure. Any
        // Exception is rethrown as a Throwable whose message carries the original one, and a
        // normal return can still give null when no frame could be read.
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // On API 14 and up the overload that takes a header map is used, here with an empty
            // map; older releases use the plain path form.
            if (Build.VERSION.SDK_INT >= 14)
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            else
                mediaMetadataRetriever.setDataSource(videoPath);
            // With no time argument the retriever picks a representative frame instead of one at a
            // given timestamp.
            bitmap = mediaMetadataRetriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)" + e.getMessage());
        } finally {
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }

    /**
     * Returns true only for an active, connected network and when the app-wide
     * Constants.isInternetAvailable flag is also true. isNetworkAvailableConnectivity below checks
     * the system state alone.
     */
    public static boolean isNetworkAvailable(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(c.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected() && Constants.isInternetAvailable;
    }

    public static boolean isNetworkAvailableConnectivity(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(c.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }


    /**
     * The single profile-picture loader, shared by DisplayLoader, HideLoader and isDialogShowing.
     * It is package-private, so other classes in app.date can reach it too.
     */
    static Dialog dialog;
    private static ProgressBar progressBar;
    private static ImageView profilePictureView;
    private static Dialog dialog1;

    /**
     * Returns false before the first DisplayLoader call, because no dialog exists yet.
     */
    public static boolean isDialogShowing() {
        if (dialog != null)
            return dialog.isShowing();
        else
            return false;
    }

    /**
     * Holds the view from the latest DisplayLoader call, even when that view never gets attached
     * because a loader was already showing.
     */
    private static View v;

    /**
     * A fresh view is inflated on every call. If a loader is already showing, nothing else
     * happens. Every newly shown loader loads the profile picture.
     */
    public static void DisplayLoader(final Context c) {

        LayoutInflater layoutInflater = (LayoutInflater)
                c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        v = layoutInflater.inflate(R.layout.custom_pd, null);
        profilePictureView = (ImageView) v.findViewById(R.id.profilePicture);

        // A dialog that exists but is hidden is not reused; a new Dialog replaces it and the old
        // reference is dropped. Both branches below then repeat the same setup.
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog = new Dialog(c, R.style.Theme_Transparent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
                // Loads the picture URL from CommonUtilities, crops it with CircleTransform, and
                // puts it into the image view of the newly inflated layout. DiskCacheStrategy.ALL
                // caches both the source and the transformed result.
                Glide.with(c).load(CommonUtilities.getUserProfilePictureUrl(c))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new CircleTransform(c))
                        .into(profilePictureView);
                dialog.setContentView(v);

                WindowManager manager = (WindowManager) c.getSystemService(Activity.WINDOW_SERVICE);
                int width;
                int height;
                if (Build.VERSION.SDK_INT > 8) {
                    width = manager.getDefaultDisplay().getWidth();
                    height = manager.getDefaultDisplay().getHeight();
                } else {
                    Point point = new Point();
                    manager.getDefaultDisplay().getSize(point);
                    width = point.x;
                    height = point.y;
                }
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                // copyFrom keeps the dialog's current window attributes, so only the width
                // changes. Setting it to the screen width makes the transparent dialog span the
                // display while its height stays as copied.
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = width;
                dialog.getWindow().setAttributes(lp);
                dialog.setCanceledOnTouchOutside(true);
                // With cancelable false, the back key does not close the loader, so HideLoader is
                // the way to dismiss it.
                dialog.setCancelable(false);
                dialog.show();
            }
        } else if (dialog == null) {
            dialog = new Dialog(c, R.style.Theme_Transparent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
            Glide.with(c).load(CommonUtilities.getUserProfilePictureUrl(c))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new CircleTransform(c))
                    .into(profilePictureView);

            dialog.setContentView(v);

            WindowManager manager = (WindowManager) c.getSystemService(Activity.WINDOW_SERVICE);
            int width;
            int height;
            if (Build.VERSION.SDK_INT > 8) {
                width = manager.getDefaultDisplay().getWidth();
                height = manager.getDefaultDisplay().getHeight();
            } else {
                Point point = new Point();
                manager.getDefaultDisplay().getSize(point);
                width = point.x;
                height = point.y;
            }
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = width;
            dialog.getWindow().setAttributes(lp);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(false);
            if (dialog != null && !dialog.isShowing() && c != null)
                dialog.show();
        }


    }

    /**
     * Same flow as DisplayLoader, but it uses dialog1 with the fixed custom_pd_audio layout and no
     * profile picture. A showing audio loader is left alone, and a hidden one is replaced by a new
     * Dialog.
     */
    public static void DisplayLoader_Audio(final Context c) {
        if (dialog1 != null) {
            if (!dialog1.isShowing()) {
                dialog1 = new Dialog(c, R.style.Theme_Transparent);
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog1.setContentView(R.layout.custom_pd_audio);

                WindowManager manager = (WindowManager) c.getSystemService(Activity.WINDOW_SERVICE);
                int width;
                int height;
                if (Build.VERSION.SDK_INT > 8) {
                    width = manager.getDefaultDisplay().getWidth();
                    height = manager.getDefaultDisplay().getHeight();
                } else {
                    Point point = new Point();
                    manager.getDefaultDisplay().getSize(point);
                    width = point.x;
                    height = point.y;
                }
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog1.getWindow().getAttributes());
                lp.width = width;
                dialog1.getWindow().setAttributes(lp);
                dialog1.setCanceledOnTouchOutside(true);
                dialog1.setCancelable(false);
                dialog1.show();
            }
        } else {
            dialog1 = new Dialog(c, R.style.Theme_Transparent);
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog1.setContentView(R.layout.custom_pd_audio);

            WindowManager manager = (WindowManager) c.getSystemService(Activity.WINDOW_SERVICE);
            int width;
            int height;
            if (Build.VERSION.SDK_INT > 8) {
                width = manager.getDefaultDisplay().getWidth();
                height = manager.getDefaultDisplay().getHeight();
            } else {
                Point point = new Point();
                manager.getDefaultDisplay().getSize(point);
                width = point.x;
                height = point.y;
            }
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog1.getWindow().getAttributes());
            lp.width = width;
            dialog1.getWindow().setAttributes(lp);
            dialog1.setCanceledOnTouchOutside(true);
            dialog1.setCancelable(false);
            dialog1.show();
        }
    }

    /**
     * Dismisses dialog1 only when c is non-null; c is not used otherwise. Any exception is
     * swallowed, including the one raised when no audio loader was ever created.
     */
    public static void HideLoader_audio(final Context c) {
        if (c != null) {
            try {
                dialog1.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same as HideLoader_audio, but for the profile-picture loader held in dialog.
     */
    public static void HideLoader(final Context c) {
        if (c != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }


}
