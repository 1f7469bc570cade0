/*
 * Runs the suspension check in the background. When the server reports that the account is not
 * suspended, it clears the saved suspension flag and restarts the app at FeedPage. Execute it with
 * the user id as the only argument.
 */
package app.async;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import app.date.CommonUtilities;
import app.date.FeedPage;
import app.utils.DebugLog;

import org.json.JSONObject;

/**
 * Checks whether the user account is in suspension, using the JSON returned from the server
 */
public class CheckUserSuspensionStatusAsync extends AsyncTask<String, String, String> {
    private Context mContext;

    public CheckUserSuspensionStatusAsync(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected String doInBackground(String... params) {
        AsyncFunctions mAsyncFunctions = new AsyncFunctions();
        return mAsyncFunctions.checkIfUserSuspended(params[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute("---Suspension Response : " + result);
        DebugLog.logI(result);
        try {
            JSONObject mJsonObject = new JSONObject(result);
            if (mJsonObject.getInt("error_code") == 0) {
                String suspension_string_response = mJsonObject.getString("result");
                // "result" is read as a string and parsed again, so it may arrive as a nested
                // object or as a JSON-encoded string, for example
                // {"error_code":0,"result":{"is_suspension":0}}.
                JSONObject mJsonObject1 = new JSONObject(suspension_string_response);
                // A nonzero is_suspension, a nonzero error_code or malformed JSON changes nothing;
                // parse errors are only printed.
                if (mJsonObject1.getInt("is_suspension") == 0) {
                    //save suspension information
                    CommonUtilities.saveIsSuspension(mContext, false, "");

                    //restart application
                    Intent mIntent = new Intent(mContext, FeedPage.class);
                    // NEW_TASK allows starting from a Context that is not an Activity, and
                    // CLEAR_TASK removes the task's existing activities so FeedPage becomes its
                    // root.
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(mIntent);
                }
            }
        } catch (Exception ex) {
            System.out.println(ex);
        }

    }
}
