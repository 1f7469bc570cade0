/*
 * Posts a sender and receiver id pair to the authorization-code service in the background. Once
 * the request finishes, it calls the supplied click listener on the UI thread with a null View,
 * whatever the reply says. Execute it with the sender id first and the receiver id second.
 */
package app.async;

import android.os.AsyncTask;
import android.view.View;

import app.CommonClass;
import app.FormEncodingBuilder;
import app.utils.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class AllowVideoAsync extends AsyncTask<String, String, String> {
    View.OnClickListener mOnClickListener;

    public AllowVideoAsync(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    protected String doInBackground(String... params) {
        CommonClass mCommonClass = new CommonClass();
        String signup_string_reponse;
        FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
        mFormEncodingBuilder.put("sender_id", params[0]);
        mFormEncodingBuilder.put("receiver_id", params[1]);
        // Returns the raw reply body; no exception is caught here, unlike AddVideoViewCounter.
        signup_string_reponse = mCommonClass.PostConnection("https://service-host.example/web-services/send_user_authorization_code.php", mFormEncodingBuilder);
        return signup_string_reponse;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute("******* For Service : " + result);

        try {
            // The listener gets null for its View, so its onClick must not use that argument. It
            // runs before the reply is parsed, so a malformed reply cannot stop it.
            mOnClickListener.onClick(null);
            JSONObject mJson = new JSONObject(result);
        } catch (JSONException e) {
            DebugLog.logE(e);
        }
    }
}
