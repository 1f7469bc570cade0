/*
 * Handles a click on a chat row's download button: it copies a remote image to a file on external
 * storage and then shows it. The constructor fixes the target file once, so every click on the
 * same listener writes to the same path. onClick disables the button and starts an AsyncTask.
 * onPreExecute swaps the button for the progress view, and doInBackground streams the URL into the
 * file and stores the path in DBHandler under the row's message id. onPostExecute then puts the
 * path into the row's chat_data, opens the image viewer and refreshes that row.
 */
package app.date.adaptor;

import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import app.date.chat_data;
import app.date.db.DBHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

class RecyclerChatAdapter$22 implements View.OnClickListener {
    final RecyclerChatAdapter adapter;
    final RecyclerChatAdapter.ViewHolder holder;
    final int position;
    final String pathToImage;
    File storagePath;
    String path;

    RecyclerChatAdapter$22(RecyclerChatAdapter adapter, RecyclerChatAdapter.ViewHolder holder, int position, String pathToImage) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.pathToImage = pathToImage;
        // The folder under the external storage root is named after the app package and must
        // already exist. If it does not, FileOutputStream throws, the catch is reached and the
        // task returns null.
        this.storagePath = new File(Environment.getExternalStorageDirectory(), adapter.context.getPackageName());
        // For example, a currentTimeMillis of 123456 gives a file named userimage123456.jpeg
        // inside that folder.
        this.path = this.storagePath + "/userimage" + System.currentTimeMillis() + ".jpeg";
    }

    public void onClick(View view) {
        final DBHandler db = new DBHandler(adapter.context);
        // Disabling the button keeps further clicks from starting another download while this one
        // runs; onPostExecute enables it again.
        holder.download.setEnabled(false);
        new AsyncTask<String, Integer, String>() {
            protected String doInBackground(String... urls) {
                try {
                    URL url = new URL(urls[0].toString());
                    InputStream input = url.openStream();
                    try {
                        // The bytes come from the openStream above, while this separate connection
                        // is used only to read the content length.
                        URLConnection connection = url.openConnection();
                        connection.connect();
                        // getContentLength returns -1 when the length is unknown, and the check
                        // below then sends no progress updates.
                        int lengthOfFile = connection.getContentLength();
                        OutputStream output = new FileOutputStream(path);
                        long total = 0L;
                        try {
                            byte[] buffer = new byte[1024];
                            for (; ; ) {
                                int bytesRead = input.read(buffer, 0, buffer.length);
                                if (bytesRead < 0) {
                                    break;
                                }
                                output.write(buffer, 0, bytesRead);
                                total += bytesRead;
                                if (lengthOfFile > 0) {
                                    // Multiplying by 100 as a long before dividing keeps integer
                                    // division from truncating. For a 2048-byte file, after the
                                    // first 1024-byte read this gives 100*1024/2048 = 50.
                                    publishProgress(new Integer[]{Integer.valueOf((int) (100L * total / lengthOfFile))});
                                }
                            }
                            // The message id is read from results at this position when copying
                            // ends, so the clicked row must still sit at that index.
                            db.updateImagePath(((chat_data) adapter.results.get(position)).getMsgID(), path);
                        } finally {
                            output.close();
                            // This runs in finally, so the database is closed even if copying
                            // stops partway.
                            db.close();
                        }
                    } finally {
                        input.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                // The path is returned only when the copy completed; a failure returns null above.
                return path;
            }

            // Runs on the UI thread with doInBackground's result, where null means the copy
            // failed.
            protected void onPostExecute(String savedPath) {
                holder.chatProgress.setVisibility(View.GONE);
                // On failure the download button comes back so the user can try again; on success
                // it stays hidden.
                holder.download.setVisibility(savedPath == null ? View.VISIBLE : View.GONE);
                holder.download.setEnabled(true);
                holder.chatProgress.setVisibility(View.GONE);
                if (savedPath == null) {
                    return;
                }
                chat_data data = (chat_data) adapter.results.get(position);
                // The stored message text is replaced by the local file path before the row is
                // redrawn.
                data.setMessge(savedPath);
                adapter.showImageViewer(savedPath);
                adapter.results.set(position, data);
                adapter.notifyItemChanged(position);
            }

            protected void onPreExecute() {
                super.onPreExecute();
                holder.download.setVisibility(View.GONE);
                holder.chatProgress.setVisibility(View.VISIBLE);
            }

            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                holder.chatProgress.setVisibility(View.VISIBLE);
                // values[0] is the percent computed in doInBackground, shown both as progress and
                // as text such as 50%.
                holder.chatProgress.setProgress(values[0]);
                holder.chatProgress.setText(values[0] + "%");
                System.out.println("******** Progress " + values[0]);
            }
        }.execute(new String[]{pathToImage});
    }
}
