/*
 * Downloads downloadUrl, mapped through Constants.backendUrl, to fileName in the app.date folder
 * on external storage, then reports through onDoneCallback. doInBackground returns an empty string
 * on success and null on any exception, and onPostExecute uses that null to choose between
 * retrying and reporting. Each retry is a new task, since an AsyncTask runs only once.
 */
package app.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;

import app.date.CommonUtilities;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Downloads an image into the app directory on external storage,
 * retrying on failure before reporting an error.
 */
public class ImageDownloadAsync extends AsyncTask<String, String, String> {

    private Context context;
    private onDoneCallback mOnDoneCallback;
    private String downloadUrl;
    private String fileName;
    /**
     * A retry builds a new task at 1 and adds the old count through updateRetry, so attempts run
     * with counts 1, 2, 3 and 4.
     */
    int retryCount = 1;

    public ImageDownloadAsync(Context context, @NonNull onDoneCallback mOnDoneCallback, @NonNull String downloadUrl ,@NonNull String fileName ) {
        this.context = context;
        this.mOnDoneCallback = mOnDoneCallback;
        this.downloadUrl = downloadUrl;
        this.fileName = fileName;
    }


    @Override
    protected String doInBackground(String... params) {

        try {
            File root = Environment.getExternalStorageDirectory();

            File dir = new File(root+"/app.date");

            // If the folder cannot be made, opening the file below fails and the attempt returns
            // null.
            if(!dir.exists()) {
                dir.mkdirs();
            }



            // The "app.backend" setting points this download at that machine too, as it does the media.
            URL url = new URL(Constants.backendUrl(downloadUrl));
            File file = new File(dir,fileName);
            System.currentTimeMillis();
            Log.e("DownloadManager","download url:" + url);

            /* Open a connection to that URL. */

            URLConnection ucon = url.openConnection();

            /*
             * Define InputStreams to read from the URLConnection.
             */
            InputStream is = ucon.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);

            /*
             * Read bytes to the Buffer until there is nothing more to read(-1).
             */
            ByteArrayBuffer baf = new ByteArrayBuffer(5000);
            // The whole body is read into memory first, so a failed read leaves no new file from
            // this attempt.
            int current = 0;
            try {
                while ((current = bis.read()) != -1) {
                    baf.append((byte) current);
                }
            } finally {
                bis.close();
            }

            /* Write the downloaded bytes to the file. */
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(baf.toByteArray());
                fos.flush();
            } finally {
                fos.close();
            }

            String urlSave;
            try {
                urlSave = ucon.getURL().toString();

                // Stores the connection's URL when it mentions jpg, jpeg, png or bmp or is not on
                // graph.facebook.com; a failure here still counts as done.
                if (urlSave.contains("jpg") || urlSave.contains("jpeg") || urlSave.contains("png") || urlSave.contains("bmp") || !urlSave.contains("graph.facebook.com"))
                    CommonUtilities.saveToPref(context, "user_profile_picture_url", urlSave);
            }catch (Exception e){

            }

            return "";
        } catch (Exception e) {
            Log.e("DownloadManager", "Error: " + e);
        }

        return  null;
    }

    public  ImageDownloadAsync updateRetry(int count){
        retryCount += count;
        return this;
    }
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // null marks a failed attempt; once a failing task's count exceeds three, onError and then
        // onDone are called.
        if(s==null){
            if(retryCount>3){
                mOnDoneCallback.onError();
                mOnDoneCallback.onDone();
            }else {
                new ImageDownloadAsync(context, mOnDoneCallback, downloadUrl, fileName).updateRetry(retryCount).execute();
            }
        }else{
            mOnDoneCallback.onDone();
        }
    }
}
