package app.date;

import android.os.AsyncTask;
import android.os.Bundle;

import app.async.UploadSixImagesAsync;
import app.utils.DebugLog;

/**
 * FBPictures opens this after cropping a photo into one of the six profile slots. It uploads the
 * slot photos and shows them in EditProfile.
 */
public class EditProfile_Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frameEditProfile, new EditProfile()).commit();
            new UploadPhotosAsync().execute(getSharedPreferences("FBLogID", 0).getString("id", ""));
        }
    }

    private static class UploadPhotosAsync extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                new UploadSixImagesAsync(params[0]).uploadImages();
            } catch (Exception ex) {
                DebugLog.logE(ex);
            }
            return null;
        }
    }
}
