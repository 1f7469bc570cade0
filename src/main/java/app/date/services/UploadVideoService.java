package app.date.services;

import android.app.IntentService;
import android.content.Intent;

import app.CommonClass;
import app.utils.DebugLog;

import io.paperdb.Paper;

import java.io.File;
import java.net.URLEncoder;

/**
 * Uploads a recorded video in the background, as a multipart upload like the profile pictures.
 * Extras: "user_id" and "videoPath" (the profile screen also keeps both in Paper as "user_id" and
 * "file_path", which are used when the extras are missing); for a question video also
 * "question_id" and "private".
 */
public class UploadVideoService extends IntentService {
    /**
     * The upload endpoint of the videos. No file of the app names one; this follows the service's
     * name and the picture uploads (signup_image.php?id=).
     */
    static final String UPLOAD_VIDEO_URL = "https://service.example/web-services/upload_video.php";

    public UploadVideoService() {
        super("UploadVideoService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String userId = intent != null ? intent.getStringExtra("user_id") : null;
        String videoPath = intent != null ? intent.getStringExtra("videoPath") : null;
        if (userId == null) {
            userId = Paper.book().read("user_id", "");
        }
        if (videoPath == null) {
            videoPath = Paper.book().read("file_path", "");
        }
        File file = new File(videoPath);
        if (userId.equals("") || !file.isFile()) {
            DebugLog.logE("UploadVideoService: no video to upload " + videoPath);
            return;
        }
        try {
            String url = UPLOAD_VIDEO_URL + "?id=" + URLEncoder.encode(userId, "UTF-8");
            String questionId = intent != null ? intent.getStringExtra("question_id") : null;
            if (questionId != null) {
                // As the listings send it: "0" marks a private question video.
                boolean isPrivate = intent.getBooleanExtra("private", false);
                url += "&question_id=" + URLEncoder.encode(questionId, "UTF-8")
                        + "&questions_video_public_private=" + (isPrivate ? "0" : "1");
            }
            String result = new CommonClass().uploadImage(file, url);
            DebugLog.logE("UploadVideoService: " + result);
            if (!result.trim().equals("") && questionId == null) {
                getApplicationContext().getSharedPreferences("has_video_uploaded", 0).edit()
                        .putBoolean("has_video_uploaded", true).apply();
            }
        } catch (Exception ex) {
            DebugLog.logE(ex);
        }
    }
}
