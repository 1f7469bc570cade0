package app.date;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;


/**
 * Application to the "Unique" club, opened from ActivityUnique: the user ticks the criteria they
 * meet (the profile's academic, management, high_income and performer qualifications) and adds
 * details. The app has no web service for it, so the application goes as a chat message to the
 * support account that SupportFragment opens; the club status itself comes from the server.
 */
public class ActivityUniqueQuestion extends BaseActivity {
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
        new DateLikeActivity.SendMessageAsync(getApplicationContext(), mOwnerDataVO.facebook_id)
                .execute("Support Team", "0", "", message, PushService.SUPPORT_ID, PushService.SUPPORT_ID + "_ProfileImage.jpeg", "");
        Toast.makeText(this, "Sent", Toast.LENGTH_SHORT).show();
        finish();
    }
}
