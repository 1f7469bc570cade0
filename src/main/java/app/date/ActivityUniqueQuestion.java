package app.date;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import app.async.AsyncFunctions;
import app.utils.DebugLog;

/**
 * Application to the "Unique" club, opened from ActivityUnique: the user ticks the criteria they
 * meet (the profile's academic, management, high_income and performer qualifications) and adds
 * details. The app has no web service for it, so the application goes as a chat message to the
 * support account that SupportFragment opens; the club status itself comes from the server.
 */
public class ActivityUniqueQuestion extends BaseActivity {
    private static final String SUPPORT_ID = "183872511984980";
    private CheckBox checkBoxAcademic, checkBoxManagement, checkBoxHighIncome, checkBoxPerformer;
    private EditText etUniqueDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unique_question);
        if (mOwnerDataVO == null) {
            finish();
            return;
        }
        checkBoxAcademic = (CheckBox) findViewById(R.id.checkBoxAcademic);
        checkBoxManagement = (CheckBox) findViewById(R.id.checkBoxManagement);
        checkBoxHighIncome = (CheckBox) findViewById(R.id.checkBoxHighIncome);
        checkBoxPerformer = (CheckBox) findViewById(R.id.checkBoxPerformer);
        etUniqueDetails = (EditText) findViewById(R.id.etUniqueDetails);

        findViewById(R.id.textViewUniqueBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.buttonUniqueSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendApplication();
            }
        });
    }

    private void sendApplication() {
        String criteria = "";
        if (checkBoxAcademic.isChecked()) criteria += "academic, ";
        if (checkBoxManagement.isChecked()) criteria += "management, ";
        if (checkBoxHighIncome.isChecked()) criteria += "high_income, ";
        if (checkBoxPerformer.isChecked()) criteria += "performer, ";
        if (criteria.equals("")) {
            Toast.makeText(this, "Tick at least one", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CommonUtilities.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
            return;
        }
        String message = "Unique application: " + criteria.substring(0, criteria.length() - 2)
                + ". " + etUniqueDetails.getText().toString().trim();
        new SendApplicationAsync(getApplicationContext(), mOwnerDataVO.facebook_id).execute(message);
        Toast.makeText(this, "Sent", Toast.LENGTH_SHORT).show();
        finish();
    }

    private static class SendApplicationAsync extends AsyncTask<String, String, String> {
        private final Context mContext;
        private final String senderId;

        SendApplicationAsync(Context mContext, String senderId) {
            this.mContext = mContext;
            this.senderId = senderId;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                new AsyncFunctions().sendChatMessageToUser("Support Team", "0", "", params[0], SUPPORT_ID, mContext,
                        senderId, SUPPORT_ID + "_ProfileImage.jpeg", "");
            } catch (Exception ex) {
                DebugLog.logE(ex);
            }
            return null;
        }
    }
}
