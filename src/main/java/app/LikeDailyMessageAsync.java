/*
 * Sends a message id and a user id as form fields to a fixed endpoint on a background thread and
 * returns the response string CommonClass.PostConnection gives back.
 */
package app;

import android.os.AsyncTask;

public class LikeDailyMessageAsync extends AsyncTask<String, String, String> {
    @Override
    protected String doInBackground(String... param) {

        CommonClass mCommonClass = new CommonClass();

        FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();

        // Expects at least two arguments, message id then user id. Fewer throws
        // ArrayIndexOutOfBoundsException inside doInBackground.
        mFormEncodingBuilder.put("message_id", param[0]);
        mFormEncodingBuilder.put("user_id", param[1]);

        return mCommonClass.PostConnection("https://api.example/web-services/daily_message_likes.php",
                mFormEncodingBuilder);


    }
}
