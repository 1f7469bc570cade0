/*
 * Sends a video-access request. doInBackground posts params[0] as sender and params[1] as receiver
 * and returns the raw reply. onPostExecute logs the reply and tries to parse it as JSON, which
 * only reports a malformed reply through DebugLog.
 */
package app.async;

import android.os.AsyncTask;

import app.CommonClass;
import app.FormEncodingBuilder;
import app.utils.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SendRequestAsync extends AsyncTask<String,String,String> {

    private CommonClass mCommonClass;

    /**
     * The CommonClass is built on the thread that creates the task and later used on the
     * background thread.
     */
    public SendRequestAsync(){
        this.mCommonClass = new CommonClass();
    }

    @Override
    protected String doInBackground(String... params) {

        String url = "https://service.example/web-services/send_request_to_access_video.php";
        DebugLog.logE("REQUEST " + url);
        FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
        mFormEncodingBuilder.put("sender_id", params[0]);
        mFormEncodingBuilder.put("receiver_id", params[1]);

        return mCommonClass.PostConnection(url, mFormEncodingBuilder);
    }

    @Override
    protected void onPostExecute(String s) {
        DebugLog.logE("RESPONSE " + s);
        super.onPostExecute(s);
        try {
            JSONObject jObj = new JSONObject(s);
        } catch (JSONException e) {
            DebugLog.logE(e);
        }
    }
}
