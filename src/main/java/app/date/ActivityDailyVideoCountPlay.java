/*
 * Takes the "video" extra and closes at once when it is missing or blank. Otherwise it downloads
 * the video on an AsyncTask, records the local path in Paper under the URL's file name, and opens
 * VideoPlayerActivity with that path. Pressing back before the download ends stops the player from
 * opening but does not stop the download.
 */
package app.date;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import app.CommonClass;
import app.async.AsyncFunctions;

import io.paperdb.Paper;

/**
 * Daily-message video: fetches the "video" URL into local storage (reusing a stored copy) and
 * hands the local file to VideoPlayerActivity, like VideoCountPlayActivity does for feed videos.
 */
public class ActivityDailyVideoCountPlay extends BaseActivity {
    /**
     * Cleared by back, so a download that finishes afterwards does not open the player.
     */
    private boolean isGoNext = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_video_count_play);
        findViewById(R.id.textViewDailyVideoBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        String video = getIntent().getStringExtra("video");
        if (video == null || video.trim().equals("")) {
            finish();
            return;
        }
        new DownloadVideoAsync().execute(video);
    }

    @Override
    public void onBackPressed() {
        // Cleared before finish so that onPostExecute, which still runs after the screen closes,
        // sees that the user left.
        isGoNext = false;
        finish();
    }

    private class DownloadVideoAsync extends AsyncTask<String, String, String> {
        private String videoUrl;

        @Override
        protected String doInBackground(String... params) {
            videoUrl = params[0];
            return new AsyncFunctions().downloadVideoFile(videoUrl);
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            // A null or empty path means the download gave nothing, so the screen closes without
            // playing.
            if (path == null || path.equals("")) {
                finish();
                return;
            }
            // This write comes before the isGoNext check, so the path is recorded even after back
            // was pressed.
            Paper.book().write(CommonClass.getFileName(videoUrl), path);
            if (isGoNext) {
                Intent mIntent = new Intent(ActivityDailyVideoCountPlay.this, VideoPlayerActivity.class);
                mIntent.putExtra("link", path);
                startActivity(mIntent);
                // Closing here means back from the player skips this loading screen.
                finish();
            }
        }
    }
}
