/*
 * Shows a countdown screen with the poster's name, age, round photo and a banner ad, then hands a
 * question video to RandomPlayerActivity. onCreate reads the link and display extras. It takes the
 * profile record either from the static field of the screen named by "isFrom" or from a parcelable
 * extra. It then looks up a cached local path in Paper, keyed by the link's file name. A cached
 * file that still exists opens at once when "no_delay" is set, or after 2 seconds otherwise.
 * Otherwise DownloadVideoFile saves the video, records its path in Paper and opens the player 250
 * ms later. isGoNext gates each of these hand-offs.
 */
package app.date;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.CommonClass;
import app.date.adaptor.ChatBuzzAdapter;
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

public class RandomVideoCountPlayActivity extends BaseActivity {
    /**
     * Link from the "link" extra. Passed through CommonClass.getFileName, it is the Paper cache
     * key; corrected by ConstVal.getImageCorrectPath, it is the download URL.
     */
    private String videoUrl ="";
    private String bg_image ="";
    private String user_image ="";
    private String question ="";
    private ImageView imgviewCountBack;
    private String user_name = "";

    private String user_age = "";
    private TextView tvPopupName, tvPopupAge;
    /**
     * Cleared by onBackPressed and the back arrow. Paths that would open the player check it, so
     * a back press can stop the hand-off.
     */
    private boolean isGoNext = true;
    /**
     * From the "no_delay" extra. When true, a cached video opens the player immediately instead of
     * after the 2000 ms wait.
     */
    private boolean no_delay = false;
    /**
     * Value of the "private" extra, forwarded unchanged to RandomPlayerActivity on every hand-off.
     */
    private String questions_video_public_private = "";

    private ImageView imgViewUser;
    /**
     * Static, so it holds whatever record the last onCreate assigned. The download hand-off
     * forwards it as "datefeedVO".
     */
    public static DateFeedRecyclerVO mDateFeedRecyclerVO;
    private AdView adView_smart_video_count;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random_video_count_play);

        tvPopupName = (TextView) findViewById(R.id.tvPopupName);
        tvPopupAge = (TextView) findViewById(R.id.tvPopupAge);
        adView_smart_video_count = (AdView) findViewById(R.id.adView_smart_video_count);

        imgViewUser = (ImageView) findViewById(R.id.imgViewUser);
        imgviewCountBack = findViewById(R.id.imgviewCountBack);
        Intent mIntent = getIntent();
        if (mIntent != null) {

            videoUrl = mIntent.getExtras().getString("link");
            bg_image = mIntent.getExtras().getString("bg_image");
            user_image = mIntent.getExtras().getString("user_image");
            question = mIntent.getExtras().getString("question");

            try {
                // If this read fails, the failure is only logged and the field keeps its empty
                // default.
                questions_video_public_private = mIntent.getExtras().getString("private");
            } catch (Exception ex) {
                DebugLog.logE(ex);
            }

            no_delay = mIntent.getExtras().getBoolean("no_delay", false);

            // "isFrom" names the launching screen, and the record is copied from that screen's
            // static mDateFeedRecyclerVO. A name matching none of the four branches leaves the
            // field at whatever it last held.
            if (mIntent.hasExtra("isFrom")) {
                String isFrom = mIntent.getExtras().getString("isFrom");
                assert isFrom != null;
                Log.e("isFrom ---", isFrom);
                if (isFrom.equalsIgnoreCase("NewGeneralProfileActivity"))
                    mDateFeedRecyclerVO = NewGeneralProfileActivity.mDateFeedRecyclerVO;
                else if (isFrom.equalsIgnoreCase("ChatBuzzUserProfileActivity"))
                    mDateFeedRecyclerVO = ChatBuzzUserProfileActivity.mDateFeedRecyclerVO;
                else if (isFrom.equalsIgnoreCase("ChatBuzzAdapter"))
                    mDateFeedRecyclerVO = ChatBuzzAdapter.mDateFeedRecyclerVO;
                else if (isFrom.equalsIgnoreCase("EditProfile"))
                    mDateFeedRecyclerVO = EditProfile.mDateFeedRecyclerVO;
            } else {
                // Without "isFrom", the record must arrive as the parcelable "datefeedVO" extra.
                // If that extra is absent the field becomes null and fillDataInView does nothing.
                mDateFeedRecyclerVO = mIntent.getParcelableExtra("datefeedVO");
            }
        }

        // check and play cached video
        String localPath = Paper.book().read(CommonClass.getFileName(videoUrl), "");
        // A video counts as cached only if Paper holds a non-empty path and that file still
        // exists. A cached entry whose file was deleted falls through to the download branch.
        if (!localPath.equalsIgnoreCase("") && new File(localPath).exists()) {
            if (no_delay) {
                if (!isGoNext) {
                    return;
                }
                Intent mIntentRandom = new Intent(RandomVideoCountPlayActivity.this, RandomPlayerActivity.class);
                mIntentRandom.putExtra("videoPath", localPath);
                mIntentRandom.putExtra("bg_image", bg_image);
                mIntentRandom.putExtra("question", question);
                mIntentRandom.putExtra("private", questions_video_public_private);
                startActivity(mIntentRandom);
                // finish() removes the countdown screen, so going back from the player does not
                // return here.
                finish();
            } else {
                // Cached videos still wait 2000 ms so the countdown stays on screen. The runnable
                // re-reads isGoNext when it fires, so a back press during the wait cancels the
                // hand-off.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isGoNext) {
                            Intent mIntentRandom = new Intent(RandomVideoCountPlayActivity.this, RandomPlayerActivity.class);
                            mIntentRandom.putExtra("videoPath", localPath);
                            mIntentRandom.putExtra("bg_image", bg_image);
                            mIntentRandom.putExtra("question", question);
                            mIntentRandom.putExtra("private", questions_video_public_private);
                            startActivity(mIntentRandom);
                            finish();
                        }
                    }
                }, 2000);
            }
        } else {
            // download file and play
            if (CommonUtilities.isNetworkConnected(getApplicationContext())) {
                // The download starts only when a network is connected. Offline, no player is
                // launched and the screen stays until the user leaves it.
                mDownloadVideoFile = new DownloadVideoFile();
                // doInBackground stores this corrected URL in the task's own videoUrl, and
                // onPostExecute builds the Paper key from that value.
                mDownloadVideoFile.execute(ConstVal.getImageCorrectPath(videoUrl));
            }
        }

        // The back arrow behaves like onBackPressed: it clears isGoNext so any pending hand-off
        // returns early.
        imgviewCountBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isGoNext = false;
                finish();
            }
        });


        try {
            // A failure while filling views is only logged, so the video still plays.
            fillDataInView(mDateFeedRecyclerVO);
        } catch (Exception ex) {
            DebugLog.logE(ex);
        }

        assert mIntent != null;
        // These extras are applied after fillDataInView, so they override the name and age taken
        // from the record.
        if (mIntent.hasExtra("user_name")) {
            tvPopupName.setText(mIntent.getExtras().getString("user_name", ""));
        }

        if (mIntent.hasExtra("user_age")) {
            tvPopupAge.setText(mIntent.getExtras().getString("user_age", ""));
        }

        // The "image" extra is loaded into the same ImageView as user_image, so it replaces that
        // avatar. Both loads skip Glide's memory and disk caches and crop to a circle.
        if (mIntent.hasExtra("image")) {
            Glide.with(getApplicationContext()).load(ConstVal.getImageCorrectPath(mIntent.getExtras().getString("image"))).
                    diskCacheStrategy(DiskCacheStrategy.NONE).
                    skipMemoryCache(true).transform(new CircleTransform(RandomVideoCountPlayActivity.this)).
                    into(imgViewUser);
        }

    }


    /**
     * Does nothing for a null record. Otherwise it shows the record's first name and age through
     * CommonUtilities.decode, loads the avatar from the user_image extra, and shows and loads the
     * banner ad.
     */
    private void fillDataInView(DateFeedRecyclerVO mDateFeedRecyclerVO) {
        if (mDateFeedRecyclerVO != null) {
            Intent mIntent = getIntent();
            if (mIntent != null) {
                tvPopupName.setText(CommonUtilities.decode(mDateFeedRecyclerVO.getFname()));
                tvPopupAge.setText(CommonUtilities.decode(mDateFeedRecyclerVO.getAge()));
            }
            if (mDateFeedRecyclerVO.getImage1() != null && !mDateFeedRecyclerVO.getImage1().trim().equalsIgnoreCase("") ||
                    mDateFeedRecyclerVO.getUser_image() == null || mDateFeedRecyclerVO.getUser_image().trim().equalsIgnoreCase("")) {

            }

            if (user_image != null && !user_image.trim().equalsIgnoreCase("")) {
                Glide.with(getApplicationContext()).load(ConstVal.getImageCorrectPath(user_image)).
                        diskCacheStrategy(DiskCacheStrategy.NONE).
                        skipMemoryCache(true).
                        transform(new CircleTransform(RandomVideoCountPlayActivity.this)).
                        into(imgViewUser);


            }


            // The ad is made visible and requested only here, so with no record it keeps its
            // layout visibility and loads nothing.
            AdRequest adRequest = new AdRequest.Builder().build();
            adView_smart_video_count.setVisibility(View.VISIBLE);
            adView_smart_video_count.loadAd(adRequest);


        }

    }

    /**
     * Assigned only on the download branch of onCreate.
     */
    private DownloadVideoFile mDownloadVideoFile;

    /**
     * Runs one download on a background thread and returns the saved File, or null on failure.
     * onPostExecute then runs on the main thread to cache the path and open the player.
     */
    public class DownloadVideoFile extends AsyncTask<String, Integer, File> {
        /**
         * Shadows the activity's videoUrl. doInBackground sets it and onPostExecute reads it for
         * the cache key.
         */
        String videoUrl = "";

        @Override
        protected void onPostExecute(final File file) {
            super.onPostExecute(file);
            if (file != null) {
                file.setReadable(true);
            }
            // A null result from a failed download, or a path that is not a regular file, shows a
            // toast and closes the screen.
            if (file != null && file.isFile() && file.exists()) {

                // Stores the absolute path so a later visit with the same link finds the file
                // through the lookup in onCreate and skips the download.
                Paper.book().write(CommonClass.getFileName(videoUrl), file.getAbsolutePath());


                // isGoNext is checked before posting and again when the 250 ms runnable fires.
                if (isGoNext) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isGoNext) {
                                return;
                            }
                            Intent mIntent = new Intent(RandomVideoCountPlayActivity.this, RandomPlayerActivity.class);
                            // Only this hand-off forwards the record as "datefeedVO" and sets
                            // "isPrivateVideo" to false. The cached paths send only the path,
                            // background, question and "private".
                            mIntent.putExtra("datefeedVO", mDateFeedRecyclerVO);
                            mIntent.putExtra("videoPath", file.getAbsolutePath());
                            mIntent.putExtra("bg_image", bg_image);
                            mIntent.putExtra("question", question);

                            mIntent.putExtra("private", questions_video_public_private);

                            mIntent.putExtra("isPrivateVideo", false);
                            // If starting the player throws, the trace is printed and the screen
                            // still finishes.
                            try {
                                startActivity(mIntent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                                finish();
                            }
                        }
                    }, 250);
                }


            } else {
                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                DebugLog.logE("Something went wrong");
                finish();
            }


        }

        @Override
        protected File doInBackground(String... f_url) {
            videoUrl = f_url[0];
            File mFile = null;
            try {
                String mExternalStorageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                // The name comes from CommonClass.getFileName plus ".mp4", inside
                // Downloads/AppdateVideos, so the same URL always maps to the same file.
                String mFileNameToSave = CommonClass.getFileName(f_url[0]) + ".mp4";
                String mFilePath = mExternalStorageDirectory + "/AppdateVideos";
                File mFolder = new File(mFilePath);
                if (!mFolder.exists()) {
                    mFolder.mkdirs();
                }
                mFile = new File(mFolder, mFileNameToSave);
                // A file that already exists under that name is returned as is, with no request
                // made.
                if (mFile.exists()) {
                    return mFile;
                }

                // Output stream
                BufferedSink sink = null;
                // Download file
                BufferedSource source = null;
                OkHttpClient client = null;
                Request request = null;
                Response response = null;
                ResponseBody body = null;
                try {
                    // Connect, write and read each allow up to two minutes before failing with an
                    // IOException.
                    client = new OkHttpClient.Builder()
                            .connectTimeout(2, TimeUnit.MINUTES)
                            .writeTimeout(2, TimeUnit.MINUTES)
                            .readTimeout(2, TimeUnit.MINUTES)
                            .build();
                    request = new okhttp3.Request.Builder().url(f_url[0]).build();
                    response = client.newCall(request).execute();
                    // A non-2xx status becomes an IOException. The catch below then deletes the
                    // file and returns null.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected response code " + response.code());
                    }
                    body = response.body();
                    long contentLength = body.contentLength();
                    source = body.source();
                    sink = Okio.buffer(Okio.sink(mFile));
                    Buffer sinkBuffer = sink.buffer();
                    long totalBytesRead = 0;
                    int bufferSize = 8 * 1024;
                    long bytesRead;
                    // Each pass reads up to 8 KiB straight into the sink's buffer, and emit()
                    // pushes it to the file, so memory use stays bounded however large the video
                    // is.
                    while ((bytesRead = source.read(sinkBuffer, bufferSize)) != -1) {
                        sink.emit();
                        totalBytesRead += bytesRead;
                        // Percentage from the running total. For example, 500,000 bytes read out
                        // of 2,000,000 gives 500000*100/2000000 = 25.
                        int progress = (int) ((totalBytesRead * 100) / contentLength);
                        publishProgress(progress);
                    }
                    try {
                        sink.flush();
                    } catch (Exception ex) {
                        DebugLog.logE(ex);
                    }
                    try {
                        sink.close();
                    } catch (Exception ex) {
                        DebugLog.logE(ex);
                    }
                    try {
                        source.close();
                    } catch (Exception ex) {
                        DebugLog.logE(ex);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // The partially written file is deleted and the result nulled, so
                    // onPostExecute reports failure.
                    mFile.delete();
                    mFile = null;
                } finally {
                    // sink, source, body and response are closed on every path. Failures while
                    // closing are only logged.
                    try {
                        // A reference still null because the request failed earlier throws here
                        // too, and that exception is absorbed by the same catch.
                        sink.close();
                    } catch (Exception ex) {
                        DebugLog.logE(ex);
                    }
                    try {
                        source.close();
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

            } catch (Exception e) {
                // Exceptions other than IOException end up here. They are only printed, and mFile
                // is returned as it stands.
                System.out.println(e);
            }
            return mFile;
        }

        /**
         * Progress is only printed to standard output; no view shows it.
         */
        protected void onProgressUpdate(Integer... progress) {
            // setting progress percentage
            super.onProgressUpdate(progress);
            System.out.println("***Video Load Progress: " + progress[0]);
        }
    }

    @Override
    public void onBackPressed() {
        // This does not cancel a running download. Its onPostExecute still writes the Paper entry,
        // but it skips the hand-off.
        isGoNext = false;
        finish();
    }

}
