/*
 * Reports a video view to the server in the background: execute the task with the viewer's user id
 * first and the sender id second, and it form-posts both to the view-counter service and returns
 * the raw reply. The task does nothing further with that reply.
 */
package app.async;

import android.os.AsyncTask;

import app.CommonClass;
import app.FormEncodingBuilder;

public class AddVideoViewCounter extends AsyncTask<String, String, String> {
    /**
     * Endpoint for every view report; the request is a form-encoded POST built in doInBackground.
     */
    String addCounterURL = "https://service-host.example/web-services/video_view_counter.php";

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        String AddCounter = "";
        CommonClass mCommonClass = new CommonClass();
        try {
            FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
            mFormEncodingBuilder.put("user_id", params[0]);
            mFormEncodingBuilder.put("sender_id", params[1]);
            // PostConnection waits for the reply, which is why the call sits in doInBackground and
            // not on the UI thread.
            String string_response = mCommonClass.PostConnection(addCounterURL, mFormEncodingBuilder);
            AddCounter = string_response;
        } catch (Exception ex) {
            System.out.println(ex);
        }
        // Concatenating with "" turns a null reply into the text "null".
        return AddCounter + "";
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute("******* For Service : " + result);
    }
}
