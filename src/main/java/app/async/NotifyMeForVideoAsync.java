/*
 * Posts a receiver id (params[0]) and a sender id (params[1]) to the new-video push service on a
 * background thread. It returns the raw reply, or an empty string if anything throws, including
 * fewer than two params.
 */
package app.async;

import android.os.AsyncTask;

import app.CommonClass;
import app.FormEncodingBuilder;
import app.utils.DebugLog;

public class NotifyMeForVideoAsync extends AsyncTask<String,String,String> {

    @Override
    protected String doInBackground(String... params) {
        String result = "";
        try{
            String url= "https://service.example/web-services/new_video_push.php";
            CommonClass mCommonClass = new CommonClass();
            FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
            mFormEncodingBuilder.put("receiver_id",params[0]);
            mFormEncodingBuilder.put("sender_id",params[1]);
            result = mCommonClass.PostConnection(url,mFormEncodingBuilder);
        }
        catch (Exception e){
            DebugLog.logE(e);
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        // Prefixes the reply with a label before passing it to AsyncTask's base onPostExecute,
        // which does nothing with it.
        super.onPostExecute("******* For Notify : "+result);
    }
}
