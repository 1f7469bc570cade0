/*
 * Shows a pre-roll screen with a profile's name, age, round picture and a banner ad, then opens
 * VideoPlayerActivity with a local path to the video. onCreate looks up a stored local path in
 * Paper under CommonClass.getFileName of the link; if that file still exists it opens the player
 * at once or after two seconds, otherwise DownloadVideoFile fetches the video in the background.
 * After a successful download the path is written to Paper under the same key, so the next visit
 * takes the stored-file branch. The isGoNext flag is shared by the delayed runnable, the download
 * callback and the back handlers, and it decides whether the player is started.
 */
package app.date;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.CommonClass;
import app.date.transformations.CircleTransform;
import app.utils.DateFeedRecyclerVO;
import app.utils.DebugLog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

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

public class VideoCountPlayActivity extends BaseActivity {
     /**
      * Starts as the id stored under "FBLogID" in shared preferences and is replaced by the feed
      * item's user id when one is passed in.
      */
     String userId = "";
     private String videoPath = "";
    private ImageView imgViewUser;
    private TextView tvPopupName, tvPopupAge;
    /**
     * Static, so it is shared by every instance of this activity; each onCreate overwrites it from
     * the "datefeedVO" extra, and onPostExecute reads it to choose between storing and playing or
     * just closing.
     */
    public static DateFeedRecyclerVO mDateFeedRecyclerVO;
    private AdView adView_smart_video_count;
    private ImageView imgviewCountBack;
    /**
     * Cleared by onBackPressed and the back arrow; each path that starts the player checks it, so
     * pressing back during the wait or the download stops the player from opening.
     */
    private boolean isGoNext=true;
    /**
     * The initial true is always overwritten in onCreate by the extra, whose default is false, so
     * without a "no_delay" extra the two-second wait is used.
     */
    private boolean no_delay=true;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_count_play);
        // Closes the application-level dialog if it is still showing before this screen takes
        // over.
        if (appli.dialog1 != null && appli.dialog1.isShowing()) {
            appli.dialog1.dismiss();
        }
        tvPopupName = (TextView) findViewById(R.id.tvPopupName);
        tvPopupAge = (TextView) findViewById(R.id.tvPopupAge);
        adView_smart_video_count = (AdView) findViewById(R.id.adView_smart_video_count);
        imgViewUser = (ImageView) findViewById(R.id.imgViewUser);
        imgviewCountBack = (ImageView) findViewById(R.id.imgviewCountBack);
        userId = getApplicationContext().getSharedPreferences("FBLogID", 0).getString("id", "");

        Intent mIntent = getIntent();
        if (mIntent != null) {
            mDateFeedRecyclerVO = mIntent
                    .getParcelableExtra("datefeedVO");
             // The "link" extra is the remote URL: it is both the download source and, through
             // CommonClass.getFileName, the key for the stored local path.
             videoPath = mIntent.getExtras().getString("link");
             no_delay=mIntent.getExtras().getBoolean("no_delay",false);
            if (mDateFeedRecyclerVO != null) {
                userId = mDateFeedRecyclerVO.getUser_id();
                // look up a previously downloaded copy of the video
                final String localPath = Paper.book().read(CommonClass.getFileName(videoPath), "");
                // All three checks must pass; a stored path whose file has since been deleted
                // falls through to the download branch and is downloaded again.
                if (localPath != null && !localPath.equalsIgnoreCase("") && new File(localPath).exists()) {
                    // The popup is filled before either branch so the profile is visible during
                    // the wait or the download.
                    showVideoCountdownPopup(mDateFeedRecyclerVO);
                    if(no_delay) {
                        if(!isGoNext)
                            return;
                        Intent mIntentNew = new Intent(VideoCountPlayActivity.this, VideoPlayerActivity.class);
                        mIntentNew.putExtra("link", "" + localPath);
                        startActivity(mIntentNew);
                        VideoCountPlayActivity.this.finish();
                    }else {
                        // move to video activity
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // move to video activity
                                if(isGoNext) {
                                    Intent mIntentNew = new Intent(VideoCountPlayActivity.this, VideoPlayerActivity.class);
                                    mIntentNew.putExtra("link", "" + localPath);
                                    startActivity(mIntentNew);
                                    VideoCountPlayActivity.this.finish();
                                }
                            }
                        }, 2000);
                    }
                } else {
                    // download video
                    showVideoCountdownPopup(mDateFeedRecyclerVO);
                    // The same getFileName key is used as the base name of the saved file, to
                    // which doInBackground appends ".mp4".
                    DownloadVideoFile mDownloadVideoFile = new DownloadVideoFile(CommonClass.getFileName(videoPath));
                    mDownloadVideoFile.execute(videoPath);
                }
            }

            // These extras run after showVideoCountdownPopup, so when present they replace the
            // name, age and image set from the feed item.
            if (mIntent.hasExtra("user_name")) {
                tvPopupName.setText(mIntent.getExtras().getString("user_name"));
            }

            if (mIntent.hasExtra("user_age")) {
                tvPopupAge.setText(mIntent.getExtras().getString("user_age"));
            }

            if (mIntent.hasExtra("image")) {
                // Loaded with both disk and memory caching turned off and cropped to a circle.
                Glide.with(this.getApplicationContext())
                        .load(ConstVal.getImageCorrectPath(mIntent.getExtras().getString("image")))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .transform(new CircleTransform(this))
                        .into(imgViewUser);


            }
        }

        imgviewCountBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isGoNext=false;
                finish();
            }
        });
    }

    /**
     * Does nothing for a null item; otherwise shows the decoded hotspot_id as the name and the
     * decoded age, picks image1 and falls back to user_image, skipping blank or whitespace-only
     * values, and requests a new banner ad on each call.
     */
    private void showVideoCountdownPopup(DateFeedRecyclerVO mDateFeedRecyclerVO) {
        if (mDateFeedRecyclerVO != null) {
            tvPopupName.setText(CommonUtilities.decode(mDateFeedRecyclerVO.hotspot_id));
            tvPopupAge.setText(CommonUtilities.decode(mDateFeedRecyclerVO.getAge()));
            String userimage = "";
            if (mDateFeedRecyclerVO.getImage1() != null && !mDateFeedRecyclerVO.getImage1().trim().equalsIgnoreCase("")) {
                userimage = mDateFeedRecyclerVO.getImage1();
            } else if (mDateFeedRecyclerVO.getUser_image() != null && !mDateFeedRecyclerVO.getUser_image().trim().equalsIgnoreCase("")) {
                userimage = mDateFeedRecyclerVO.getUser_image();
            }
            if (userimage != null && !userimage.trim().equalsIgnoreCase("")) {
                Glide.with(this.getApplicationContext())
                        .load(ConstVal.getImageCorrectPath(userimage))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .transform(new CircleTransform(this))
                        .into(imgViewUser);

            }
            AdRequest adRequest = new AdRequest.Builder().build();
            adView_smart_video_count.setVisibility(View.VISIBLE);
            adView_smart_video_count.loadAd(adRequest);
        }
    }

    /**
     * Saves to Downloads/AppdateVideos/<name>.mp4 and returns that file. If the file already
     * exists, no request is made. Returns null when the download fails.
     */
    public class DownloadVideoFile extends AsyncTask<String, Integer,File > {
        String fileName = "";
        String localPath = "";

        DownloadVideoFile(String fileName) {
            this.fileName = fileName;
        }

        @Override
        protected File doInBackground(String... f_url) {
            // Kept for onPostExecute, which derives the Paper key from this URL.
            localPath = f_url[0];
            File mFile = null;
            try {
                String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                // For example a key "clip42" becomes "clip42.mp4" inside the AppdateVideos folder.
                fileName = fileName + ".mp4";
                String path = root + "/AppdateVideos";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                mFile = new File(dir, fileName);
                if (!mFile.exists()) {
                    BufferedSink sink = null;
                    Response response = null;
                    ResponseBody body = null;
                    try {
                        // Connect, read and write each get a two-minute timeout.
                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(2, TimeUnit.MINUTES)
                                .writeTimeout(2, TimeUnit.MINUTES)
                                .readTimeout(2, TimeUnit.MINUTES)
                                .build();
                        Request request = new Request.Builder().url(f_url[0]).build();
                        response = client.newCall(request).execute();
                        // A non-2xx status is turned into an IOException so the catch below
                        // deletes the file and returns null.
                        if (!response.isSuccessful()) {
                            throw new IOException("Unexpected response code " + response.code());
                        }
                        body = response.body();
                        final long contentLength = body.contentLength();
                        BufferedSource source = body.source();
                        // The sink opens the target file for writing, replacing any content.
                        sink = Okio.buffer(Okio.sink(mFile));
                        Buffer sinkBuffer = sink.buffer();
                        long totalBytesRead = 0;
                        int bufferSize = 8 * 1024;
                        long bytesRead;
                        // Each pass reads up to 8 KiB straight into the sink's buffer and emit
                        // writes it out to the file, so memory use stays around one chunk.
                        while ((bytesRead = source.read(sinkBuffer, bufferSize)) != -1) {
                            sink.emit();
                            totalBytesRead += bytesRead;
                            // Long arithmetic keeps the multiply from overflowing; for example
                            // 4,194,304 bytes read of 16,777,216 gives 419,430,400 / 16,777,216 =
                            // 25 percent.
                            int progress = (int) ((totalBytesRead * 100) / contentLength);
                            publishProgress(progress);
                        }
                        sink.flush();
                        sink.close();
                        source.close();
                        response.close();
                        body.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Removes the partial file so a later run does not see it through exists()
                        // and skip the download.
                        mFile.delete();
                        return null;
                    } finally {
                        // Runs on success and failure alike; each close is wrapped so one failing
                        // close only logs and does not stop the others.
                        if (sink != null) {
                            try {
                                sink.close();
                            } catch (Exception e) {
                                DebugLog.logE(e);
                            }
                        }
                        if (body != null) {
                            try {
                                body.close();
                            } catch (Exception e) {
                                DebugLog.logE(e);
                            }
                        }
                        if (response != null) {
                            try {
                                response.close();
                            } catch (Exception e) {
                                DebugLog.logE(e);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                System.out.println(e);
                return null;
            }
            return mFile;
        }

        /**
         * Progress values are only printed and are not shown on screen.
         */
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            System.out.println("***Video Load Progress: " + progress[0]);
        }


        @Override
        protected void onPostExecute(File file1) {
            super.onPostExecute(file1);
            if (file1 != null) {
                if (mDateFeedRecyclerVO != null) {
                    // Written before the isGoNext check, so the path is stored even when the user
                    // has already backed out and the next visit uses the local copy.
                    Paper.book().write(CommonClass.getFileName(localPath), file1.getAbsolutePath());
                    if(isGoNext)
                    {
                        Intent mIntent = new Intent(VideoCountPlayActivity.this, VideoPlayerActivity.class);
                        mIntent.putExtra("link", "" + file1.getAbsolutePath());
                        startActivity(mIntent);
                        VideoCountPlayActivity.this.finish();
                    }
                } else {
                    VideoCountPlayActivity.this.finish();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                VideoCountPlayActivity.this.finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Clearing the flag before finishing stops a pending delayed launch or download callback
        // from opening the player.
        isGoNext=false;
        finish();
    }

}
