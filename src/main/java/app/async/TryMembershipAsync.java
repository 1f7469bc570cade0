package app.async;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import app.CommonClass;
import app.FormEncodingBuilder;
import app.date.CommonUtilities;
import app.date.appli;
import app.utils.DebugLog;

import io.paperdb.Paper;

import org.json.JSONObject;

/**
 * Asks the server for the free VIP trial of the user id given to execute. Only a reply with
 * error_code 0 grants it: then the membership the reply carries ("result", or the reply itself) is
 * stored, PAYMENT_PAID is set to "paid" and the trial offer is taken away. Any other reply leaves
 * everything as it was and shows the server's response_string.
 */
public class TryMembershipAsync extends AsyncTask<String, String, String> {

    private Activity mActivity;
    private String user_id = "";

    public TryMembershipAsync(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        user_id = params[0];
        FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
        mFormEncodingBuilder.put("user_id", user_id);
        return new CommonClass().PostConnection("https://service.example/web-services/try_membership.php", mFormEncodingBuilder);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            if (isGranted(result)) {
                JSONObject reply = new JSONObject(result);
                JSONObject member = reply.optJSONObject("result") != null ? reply.optJSONObject("result") : reply;
                CommonUtilities.saveMemberStatus(mActivity, user_id,
                        CommonUtilities.getJson(member, "member_status", ""),
                        CommonUtilities.getJson(member, "membership_started", ""),
                        CommonUtilities.getJson(member, "membership_fees", ""),
                        CommonUtilities.getJson(member, "membership_expiry", ""), null,
                        CommonUtilities.getJson(member, "membernotify", "0"),
                        CommonUtilities.getJson(member, "membership_month", ""));
                Paper.book().write("PAYMENT_PAID", "paid");
                Paper.book().write("show_vip_trial_button", false);
                appli.isSubscribed = CommonUtilities.isSubscribed(mActivity);
            } else {
                String message = "";
                try {
                    message = new JSONObject(result).optString("response_string", "");
                } catch (Exception ex) {
                    DebugLog.logE(ex);
                }
                if (!message.trim().equals("")) {
                    Toast.makeText(mActivity, CommonUtilities.decode(message), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception ex) {
            DebugLog.logE(ex);
        }
    }

    /**
     * True only for a JSON reply with error_code 0.
     */
    public static boolean isGranted(String reply) {
        try {
            JSONObject mJsonObject = new JSONObject(reply);
            return mJsonObject.has("error_code") && mJsonObject.getInt("error_code") == 0;
        } catch (Exception ex) {
            return false;
        }
    }
}
