package app.date;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.CommonClass;
import app.FormEncodingBuilder;
import io.paperdb.Paper;

/**
 * Onboarding steps that Splash resumes on. Without "edit_iam" it asks for the about-me text and
 * stores it in Paper "AboutMe" (ActivityBirthDetail sends it as user_life_about). With "edit_iam"
 * it asks for the "I am" details (orientation, status, kids), posts them with the about-me text
 * under the names sign-in reads back, then writes Paper "Save_done". Each step goes on to the
 * screen Splash would pick next.
 */
public class PersonalAboutUserActivity extends BaseActivity {
    /**
     * Set once in onCreate. It hides one group of fields and picks the branch that saveAndContinue
     * takes.
     */
    private boolean isEditIam;
    private EditText etAboutMe, etSexOrientation, etStatus, etKids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_about_user);
        isEditIam = getIntent().getBooleanExtra("edit_iam", false);

        TextView textViewAboutTitle = (TextView) findViewById(R.id.textViewAboutTitle);
        LinearLayout llIam = (LinearLayout) findViewById(R.id.llIam);
        etAboutMe = (EditText) findViewById(R.id.etAboutMe);
        etSexOrientation = (EditText) findViewById(R.id.etSexOrientation);
        etStatus = (EditText) findViewById(R.id.etStatus);
        etKids = (EditText) findViewById(R.id.etKids);

        if (isEditIam) {
            textViewAboutTitle.setText("I am");
            etAboutMe.setVisibility(View.GONE);
            // The fields are pre-filled from preferences written by an earlier run, so going
            // through this step again shows the last answers, or empty text when there are none.
            etSexOrientation.setText(String.valueOf(CommonUtilities.getPrefByKey(this, "USER_PERSONAL_SEX_ORIENTATION", "")));
            etStatus.setText(String.valueOf(CommonUtilities.getPrefByKey(this, "USER_PERSONAL_STATUS", "")));
            etKids.setText(String.valueOf(CommonUtilities.getPrefByKey(this, "USER_PERSONAL_KIDS", "")));
        } else {
            textViewAboutTitle.setText("About me");
            llIam.setVisibility(View.GONE);
            // Reading back the Paper value restores text typed on an earlier visit.
            String aboutMe = Paper.book().read("AboutMe", "");
            etAboutMe.setText(aboutMe);
        }

        Button buttonAboutNext = (Button) findViewById(R.id.buttonAboutNext);
        buttonAboutNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndContinue();
            }
        });
    }

    private void saveAndContinue() {
        Intent next;
        if (isEditIam) {
            // The trimmed answers go to preferences before the post, so the next visit pre-fills
            // them even if the upload fails.
            CommonUtilities.saveToPref(this, "USER_PERSONAL_SEX_ORIENTATION", etSexOrientation.getText().toString().trim());
            CommonUtilities.saveToPref(this, "USER_PERSONAL_STATUS", etStatus.getText().toString().trim());
            CommonUtilities.saveToPref(this, "USER_PERSONAL_KIDS", etKids.getText().toString().trim());
            CommonUtilities.savePersonalAboutUserComplete(this);
            final FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
            // The stored login id is sent under the name "email".
            mFormEncodingBuilder.put("email", getSharedPreferences("FBLogID", MODE_PRIVATE).getString("id", ""));
            mFormEncodingBuilder.put("user_life_about", Paper.book().read("AboutMe", ""));
            mFormEncodingBuilder.put("user_status", etStatus.getText().toString().trim());
            mFormEncodingBuilder.put("sex_orientation", etSexOrientation.getText().toString().trim());
            mFormEncodingBuilder.put("kids", etKids.getText().toString().trim());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    new CommonClass().PostConnection("https://api.example/web-services/update_about_me.php", mFormEncodingBuilder);
                }
            }).start();
            // Written whatever the post's outcome; this marks the step as finished.
            Paper.book().write("Save_done", "done");
            next = new Intent(this, MoreAboutMeActivity.class);
        } else {
            String aboutMe = etAboutMe.getText().toString().trim();
            // Text that trims to empty, for example "   ", keeps the user on this form with a
            // toast, and nothing is saved.
            if (TextUtils.isEmpty(aboutMe)) {
                Toast.makeText(this, "Please write a few words about you", Toast.LENGTH_SHORT).show();
                return;
            }
            Paper.book().write("AboutMe", aboutMe);
            CommonUtilities.saveToPref(this, "USER_PERSONAL_LIFE_INFO", aboutMe);
            next = new Intent(this, PersonalAboutUserActivity.class);
            next.putExtra("edit_iam", true);
        }
        // Both next screens receive phone_reg.
        next.putExtra("phone_reg", true);
        startActivity(next);
        finish();
    }
}
