/*
 * Resolves a video URL to a local file in the background, reusing the path cached in Paper when
 * that file still exists and otherwise downloading through AsyncFunctions.downloadVideoFile. It
 * then caches the outcome and broadcasts FILTER_DOWNLOADED_PLAY_VIDEO carrying the user id.
 * Execute it with the video URL as the first argument.
 */
package app.async;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import app.CommonClass;

import io.paperdb.Paper;

import java.io.File;

/**
 * Download Video in background
 */
public class DownloadDFVideoAsync extends AsyncTask<String, String, String> {

    private Context mContext;
    private String user_id = "";
    private String inputPath = "";

    public DownloadDFVideoAsync(Context mContext, String user_id) {
        this.mContext = mContext;
        this.user_id = user_id;
    }

    @Override
    protected String doInBackground(String... param) {
        // Kept in a field so onPostExecute writes to the same Paper key.
        inputPath = param[0];
        String path = Paper.book().read(CommonClass.getFileName(inputPath), "");

        //check if file is already downloaded or not
        if (!path.equalsIgnoreCase("")) {
            File mFile = new File(path);
            if (mFile.exists() && mFile.isFile()) {

            } else {
                // The stale entry is cleared before the download is retried.
                Paper.book().write(CommonClass.getFileName(inputPath), "");
                path = new AsyncFunctions().downloadVideoFile(inputPath);
            }
        } else {
            path = new AsyncFunctions().downloadVideoFile(inputPath);
        }


        return path;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // The result overwrites the cache entry even when it is "", the failure value of
        // downloadVideoFile. The broadcast carries only user_id, so receivers can find the path
        // through this Paper entry, which is written just before.
        Paper.book().write(CommonClass.getFileName(inputPath), result);
        //trigger FILTER_DOWNLOADED_PLAY_VIDEO event
        Intent mIntent = new Intent("FILTER_DOWNLOADED_PLAY_VIDEO");
        mIntent.putExtra("user_id", user_id);
        mContext.sendBroadcast(mIntent);
    }
}
