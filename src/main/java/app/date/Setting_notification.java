/*
 * Shows whether the owner's push notifications are on and flips them with one button. The state is
 * read from mOwnerDataVO, the owner record inherited from BaseActivity. showStatus paints the
 * label and the button from it on create and again after every server reply. A tap starts
 * ChangeNotificationStatus with the opposite flag, and only a successful reply changes
 * mOwnerDataVO, so the screen never shows a state the server has not accepted.
 */
package app.date;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.CommonClass;
import app.FormEncodingBuilder;
import app.utils.DebugLog;

import io.paperdb.Paper;

import org.json.JSONObject;

/**
 * Push notifications on or off. The owner's "notification" flag ("1" = on) is sent to
 * check_user_notification and kept in owner_details once the server has answered.
 */
public class Setting_notification extends BaseActivity {

    private TextView tv_on_off_notification_label, tv_on_off_notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_notification);
        tv_on_off_notification_label = (TextView) findViewById(R.id.tv_on_off_notification_label);
        tv_on_off_notification = (TextView) findViewById(R.id.tv_on_off_notification);
        findViewById(R.id.ivBackFrom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_on_off_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing owner record gets the same no-internet toast as a missing connection,
                // because the request needs its facebook_id.
                if (mOwnerDataVO != null && CommonUtilities.isNetworkConnected(Setting_notification.this)) {
                    // Sends the inverse of what is shown: when on it sends "0", when off it sends
                    // "1".
                    new ChangeNotificationStatus().execute(isOn() ? "0" : "1");
                } else {
                    Toast.makeText(Setting_notification.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
        showStatus();
    }

    private boolean isOn() {
        // Only the trimmed text "1" counts as on; null, empty or any other value reads as off.
        return mOwnerDataVO != null && mOwnerDataVO.notification != null && mOwnerDataVO.notification.trim().equals("1");
    }

    private void showStatus() {
        if (isOn()) {
            tv_on_off_notification_label.setText(getString(R.string.notification_are_on));
            tv_on_off_notification.setText(getString(R.string.turn_off));
        } else {
            tv_on_off_notification_label.setText(getString(R.string.notification_are_off));
            tv_on_off_notification.setText(getString(R.string.turn_on));
        }
    }

    /**
     * Posts userid and the new flag; a reply with "result" "1" stores the flag.
     */
    private class ChangeNotificationStatus extends AsyncTask<String, String, String> {
        private String value;

        @Override
        protected String doInBackground(String... params) {
            // Kept in a field because onPostExecute runs after doInBackground and needs the value
            // that was sent.
            value = params[0];
            FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
            mFormEncodingBuilder.put("userid", mOwnerDataVO.facebook_id);
            mFormEncodingBuilder.put("notification", value);
            return new CommonClass().PostConnection("https://service.example/web-services/check_user_notification.php", mFormEncodingBuilder);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if ("1".equals(new JSONObject(result).getString("result"))) {
                    mOwnerDataVO.notification = value;
                    // Writes the updated record back so the new flag survives a restart.
                    Paper.book().write("owner_details", mOwnerDataVO);
                }
            } catch (Exception ex) {
                DebugLog.logE(ex);
                // A null or non-JSON reply, or one without "result", lands here, and the flag
                // stays as it was.
                Toast.makeText(Setting_notification.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
            // Runs on success and on failure alike, so the button text always matches mOwnerDataVO
            // afterwards.
            showStatus();
        }
    }
}
