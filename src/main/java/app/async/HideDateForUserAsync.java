package app.async;

import android.os.AsyncTask;

/**
 * Hides a single date for a user in the background.
 */
public class HideDateForUserAsync extends AsyncTask<String, String, String> {

    @Override
    protected String doInBackground(String... param) {
        // Needs exactly two parameters. Any other count skips the request and returns null.
        if (param.length == 2) {
            return new AsyncFunctions().hideSingleDate(param[0], param[1]);
        } else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute("---Hide Date Response : " + s);
    }
}
