/*
 * Deletes the chat between two users on the server. Only when the reply's "response" equals
 * "Success", in any letter case, does it remove the local chat with the other user and call the
 * listener half a second later. The ids come from the constructor, so execute it without
 * arguments.
 */
package app.async;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import app.CommonClass;
import app.FormEncodingBuilder;
import app.date.db.DBHandler;
import app.utils.OnDeleteUserSuccess;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteChatUserAsync extends AsyncTask<String, String, String> {
    private String user_id = "";
    private String opposite_user_id = "";
    private Context mContext;
    private OnDeleteUserSuccess mOnDeleteUserSuccess;


    private Handler mHandler;

    public DeleteChatUserAsync(String user_id, String opposite_user_id, Context mContext, OnDeleteUserSuccess mOnDeleteUserSuccess) {
        this.user_id = user_id;
        this.opposite_user_id = opposite_user_id;
        this.mContext = mContext;
        this.mOnDeleteUserSuccess = mOnDeleteUserSuccess;

        // Handler() binds to the Looper of the thread that builds the task, so it must be
        // constructed on a thread that has one, normally the UI thread; the delayed listener call
        // runs there.
        this.mHandler = new Handler();
    }

    @Override
    protected String doInBackground(String... strings) {
        String url = "https://service-host.example/web-services/delete_chat_between_users.php";
        CommonClass mCommonClass = new CommonClass();
        FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
        mFormEncodingBuilder.put("sender_id", user_id);
        mFormEncodingBuilder.put("receiver_id", opposite_user_id);
        return mCommonClass.PostConnection(url, mFormEncodingBuilder);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // A null reply, malformed JSON, or any other "response" value leaves the local database
        // untouched and never calls the listener.
        if (result != null) {
            try {
                JSONObject mJsonObject = new JSONObject(result);

                if (mJsonObject.has("response") && String.valueOf(mJsonObject.getString("response")).equalsIgnoreCase("Success")) {
                    DBHandler localStorage = new DBHandler(mContext);
                    // The local chat is removed only after the server confirms, so a failed server
                    // call keeps both sides in step.
                    localStorage.deleteChat(opposite_user_id);
                    //notify listener after a short delay
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mOnDeleteUserSuccess.OnDeleteUserListsner();
                        }
                    }, 500);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
