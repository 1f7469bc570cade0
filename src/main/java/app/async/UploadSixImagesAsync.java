package app.async;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import app.CommonClass;
import app.date.CommonUtilities;
import app.date.appli;
import app.utils.DebugLog;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

/**
 * Uploads the user's six profile pictures that the picture screens keep, Base64 encoded, in the
 * "Images" preferences (slots imageprofile and img1 to img5). Each slot that holds a picture goes
 * to signup_image_edit.php for the user, with image_no 1 to 6 naming the slot. It runs on the
 * caller's thread, which must not be the main thread.
 */
public class UploadSixImagesAsync {

    private static final String[] SLOTS = {"imageprofile", "img1", "img2", "img3", "img4", "img5"};

    private String userId;

    /**
     * userId is the user's login id; when it is empty the stored login id (FBLogID) is used.
     */
    public UploadSixImagesAsync(String userId) {
        this.userId = userId;
    }

    public void uploadImages() {
        Context context = appli.getAppContext();
        if (context == null) {
            return;
        }
        String id = userId;
        if (id == null || id.trim().equals("")) {
            id = context.getSharedPreferences("FBLogID", 0).getString("id", "");
        }
        CommonClass mCommonClass = new CommonClass();
        for (int i = 0; i < SLOTS.length; i++) {
            String data = context.getSharedPreferences("Images", 0).getString(SLOTS[i], "");
            if (data.trim().equals("")) {
                continue;
            }
            File file = new File(context.getCacheDir(), "upload_image" + (i + 1) + ".jpeg");
            try {
                FileOutputStream out = new FileOutputStream(file);
                out.write(Base64.decode(data, Base64.DEFAULT));
                out.close();
                String reply = mCommonClass.uploadImage(file, "https://api.service.example/web-services/signup_image_edit.php?id="
                        + Uri.encode(id) + "&image_no=" + (i + 1));
                DebugLog.logI("image " + (i + 1) + ": " + reply);
                // Photo 1 is the user's own picture: its new address is kept where the app reads it, and the
                // feed asks for its cards, the user's own first, again.
                JSONObject answer = new JSONObject(reply);
                if (i == 0 && answer.has("path")) {
                    CommonUtilities.saveToPref(context, "user_profile_picture_url", answer.getString("path"));
                    appli.isProfileSaved = true;
                }
            } catch (Exception ex) {
                DebugLog.logE(ex);
            } finally {
                file.delete();
            }
        }
    }
}
