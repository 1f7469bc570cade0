/*
 * Plays a fixed list of promo clips full screen, one after another, from files cached in external
 * storage. playNextVideo looks up each clip's saved path in the Paper key-value store, under a key
 * derived from its URL. If the clip is cached it plays, and the completion listener moves on to
 * the next one. If a clip is missing, a background task downloads every uncached clip with OkHttp,
 * records each saved path, and then relaunches the activity, which starts again from the first
 * clip. playVideoCount and isBackPressed are shared between the UI callbacks and that task.
 */
package app.date;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.CommonClass;
import app.utils.Constants;
import app.utils.DebugLog;

import com.yqritc.scalablevideoview.ScalableType;
import com.yqritc.scalablevideoview.ScalableVideoView;

import io.paperdb.Paper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class PromoVideoPlayerActivity extends BaseActivity {

    /**
     * Index into Constants.URL_LIST of the clip to play next. It goes up only after a clip starts,
     * so when a download is needed it still points at the missing clip that onPostExecute checks.
     */
    private int playVideoCount = 0;
    private ScalableVideoView scalableVideoPromoPlayer;
    private ProgressBar progressbarVideo;
    /**
     * Set when the user leaves through the close image or back. The download task reads it so it
     * does not relaunch the player after the user has gone.
     */
    private boolean isBackPressed = false;
    private ImageView imageViewPromoVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_promo_video_player);

        scalableVideoPromoPlayer = (ScalableVideoView) findViewById(R.id.scalableVideoPromoPlayer);
        progressbarVideo = (ProgressBar) findViewById(R.id.progressbarVideo);
        imageViewPromoVideo = (ImageView) findViewById(R.id.imageViewPromoVideo);
        imageViewPromoVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isBackPressed = true;
                onBackPressed();
            }
        });

        // On a first run with nothing cached, this starts the download instead of playback.
        playNextVideo();
    }

    private void playNextVideo() {

        // Once the index passes the last URL, the activity closes itself through onBackPressed.
        // For example, with a three-entry list, this happens after the third clip completes.
        if (playVideoCount < Constants.URL_LIST.length) {

            String videoUrl = Constants.URL_LIST[playVideoCount];

            String path = Paper.book().read(CommonClass.getFileName(videoUrl), "");
            // The exists check also catches a file that was deleted from storage after its path
            // was saved.
            if (!path.trim().equalsIgnoreCase("") && (new java.io.File(path)).exists()) {
                playVideo(path);
                // Goes up after playVideo, so the completion listener's next call reads the
                // following URL.
                playVideoCount++;
            } else {
                // Not cached yet: download all videos, then restart the player if this one is cached
                DownloadAsync mDownloadAsync = new DownloadAsync();
                mDownloadAsync.execute();
            }
        } else
            onBackPressed();
    }

    private void playVideo(String path) {

        try {
            // Any failure below is only logged, so playback stops there with no completion
            // callback and no advance to the next clip.
            progressbarVideo.setVisibility(View.GONE);
            scalableVideoPromoPlayer.setDataSource(this, Uri.fromFile(new File(path)));
            scalableVideoPromoPlayer.setScalableType(ScalableType.CENTER_CROP);
            scalableVideoPromoPlayer.prepare();
            scalableVideoPromoPlayer.start();
            scalableVideoPromoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playNextVideo();
                }
            });
        } catch (Exception ex) {
            DebugLog.logE(ex);
        }
    }

    /**
     * A fresh instance resets playVideoCount to zero and runs onCreate again, so playback restarts
     * from the first clip using the newly cached files. finish removes the current instance from
     * the back stack.
     */
    private void restartActivity() {

        Intent mIntent = new Intent(PromoVideoPlayerActivity.this, PromoVideoPlayerActivity.class);
        startActivity(mIntent);
        finish();
    }

    private class DownloadAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressbarVideo.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... param) {

            // Downloads run one after another on the background thread, so onPostExecute runs only
            // after every missing clip has been attempted.
            for (int i = 0; i < Constants.URL_LIST.length; i++) {

                String temp = Paper.book().read(CommonClass.getFileName(Constants.URL_LIST[i]), "");
                File mFile = new File(temp);
                // A stored path that does not point to an existing file is treated as not cached.
                if (mFile == null || !mFile.exists()) {
                    // The stored path is cleared before downloading. If the download fails, the
                    // path stays empty and the video counts as not cached.
                    Paper.book().write(CommonClass.getFileName(Constants.URL_LIST[i]), "");
                    downloadVideo(Constants.URL_LIST[i]);
                }
            }

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressbarVideo.setVisibility(View.GONE);
            // Skip the restart once the user has left, so a finished download does not reopen the
            // player, and when the clip to play is still not cached, so a failed download does not
            // start the player (and the download) again.
            if (!isBackPressed && new File(Paper.book().read(CommonClass.getFileName(Constants.URL_LIST[playVideoCount]), "")).exists())
                restartActivity();
        }
    }

    /**
     * Saves the clip into an AppdateVideos folder under the public Downloads directory, named from
     * the URL-derived key plus .mp4. The absolute path is stored under that key only if the file
     * exists at the end. A file already on disk is not fetched again, but its path is still
     * recorded.
     */
    private void downloadVideo(String urlForVideo) {

        OkHttpClient client = null;
        File mFile = null;
        Request request = null;
        String fileName = CommonClass.getFileName(urlForVideo);
        ResponseBody body = null;
        Response response = null;
        BufferedSink sink = null;

        try {
            String filepath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

            fileName = fileName + ".mp4";

            String strDirectoryName = filepath + "/AppdateVideos";
            File file = new File(strDirectoryName);
            if (!file.exists()) {
                file.mkdirs();
            }
            mFile = new File(strDirectoryName, fileName);

            if (!mFile.exists()) {
                try {

                    client = new OkHttpClient.Builder().connectTimeout(2, TimeUnit.MINUTES).writeTimeout(2, TimeUnit.MINUTES).readTimeout(2, TimeUnit.MINUTES).build();

                    // The request goes to Constants.backendUrl applied to the list entry, not to
                    // the raw entry.
                    request = new Request.Builder().url(Constants.backendUrl(urlForVideo)).build();

                    response = client.newCall(request).execute();
                    // A non-success status becomes an IOException, so the catch below clears mFile
                    // and no path is stored.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected response code " + response.code());
                    }

                    body = response.body();

                    long contentLength = body.contentLength();

                    BufferedSource source = body.source();

                    sink = Okio.buffer(Okio.sink(mFile));
                    Buffer sinkBuffer = sink.buffer();

                    long totalBytesRead = 0;
                    int bufferSize = 8 * 1024;
                    // Each read moves up to 8 KiB from the response into the sink's own buffer,
                    // and emit writes those bytes to the file right away, so the whole video is
                    // never held in memory.
                    for (long bytesRead; (bytesRead = source.read(sinkBuffer, bufferSize)) != -1; ) {
                        sink.emit();
                        totalBytesRead += bytesRead;
                        // Used only for the log line. For example, 4096000 of 8192000 bytes read
                        // gives 50.
                        int progress = (int) ((totalBytesRead * 100) / contentLength);
                        DebugLog.logE("//// PROMO PROGRESS " + progress);
                    }

                    sink.flush();
                    sink.close();
                    source.close();
                    response.close();
                    body.close();

                } catch (IOException e) {
                    e.printStackTrace();
                    // The partial file is deleted and mFile set to null, so the final check does
                    // not record a path for a truncated video.
                    mFile.delete();
                    mFile = null;
                } finally {
                    // Closes each resource again in case an exception skipped the earlier closes.
                    // Each close has its own catch, so a failing or null resource does not stop
                    // the others from closing.
                    try {
                        sink.close();
                    } catch (Exception ex) {
                        DebugLog.logE(ex);
                    }
                    try {
                        body.close();
                    } catch (Exception ex) {
                        DebugLog.logE(ex);
                    }

                    try {
                        response.close();
                    } catch (Exception ex) {
                        DebugLog.logE(ex);
                    }
                }
            }
        } catch (Exception ex) {
            DebugLog.logE(ex);
        }

        // The path is written only on success. doInBackground already cleared the key, so a failed
        // download leaves it empty.
        if (mFile != null && mFile.exists()) {
            Paper.book().write(CommonClass.getFileName(urlForVideo), mFile.getAbsolutePath());
            DebugLog.logE("**** File Exist" + mFile.getAbsolutePath());
        } else {

            DebugLog.logE("**** File Not Exist");
        }
    }

    @Override
    public void onBackPressed() {
        // Also reached from playNextVideo when the list is finished and from the close image. The
        // player is released after the activity is finished, so sound stops with it.
        super.onBackPressed();
        isBackPressed = true;
        try {
            if (scalableVideoPromoPlayer != null)
                scalableVideoPromoPlayer.release();
        } catch (Exception ex) {
            System.out.println(ex);
        }
    }
}
