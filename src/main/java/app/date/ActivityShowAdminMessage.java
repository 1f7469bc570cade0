/*
 * Shows an admin message passed in the "message" extra beside the current user's profile picture,
 * and offers two exits. Closing goes through onBackPressed, which always starts FeedPage and
 * finishes; it forwards the message when the launching Intent had an "admin_id" extra. The support
 * row opens ChatFromPush, preset with a fixed support identity, after a half-second delay.
 */
package app.date;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class ActivityShowAdminMessage extends BaseActivity {
    ImageView imageViewUserPop, closeDialog;
    TextView textViewPopMessage;
    LinearLayout linaarOpenSupport;
    String message = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_admin_message);
        imageViewUserPop = findViewById(R.id.imageViewUserPop);
        textViewPopMessage = findViewById(R.id.textViewPopMessage);
        linaarOpenSupport = findViewById(R.id.linaarOpenSupport);
        closeDialog = findViewById(R.id.closeDialog);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Without extras the message stays empty and setText is skipped, so the view keeps its
            // layout text.
            message = getIntent().getExtras().getString("message", "");
            textViewPopMessage.setText(message);
        }
        // The picture path comes from the stored preference user_profile_picture_url, empty by
        // default. It goes through ConstVal.getImageCorrectPath before Glide center-crops it into
        // the view.
        Glide.with(getApplicationContext()).
                load(ConstVal.getImageCorrectPath("" + CommonUtilities.getPrefByKey(ActivityShowAdminMessage.this, "user_profile_picture_url", "")))
                .centerCrop()
                .into(imageViewUserPop);

        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        linaarOpenSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent i = new Intent(ActivityShowAdminMessage.this, ChatFromPush.class);
                i.putExtra("id", PushService.SUPPORT_ID);
                i.putExtra("name", "AppDate Team");
                i.putExtra("email", PushService.SUPPORT_ID);
                i.putExtra("pic", ConstVal.getImageCorrectPath("183872511984980_1507722983_ProfileImage_2.png"));
                i.putExtra("age", "30");
                i.putExtra("fname", "AppDate Team");
                i.putExtra("city", "New York City");

                // A Handler created here posts to the main thread's looper, so startActivity runs
                // there 500 ms after the tap; this screen is not finished and stays behind the
                // chat.
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(i);

                    }
                }, 500);

            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(ActivityShowAdminMessage.this, FeedPage.class);
        if (getIntent().getExtras() != null && getIntent().hasExtra("admin_id")) {
            // admin_id is always forwarded as "0". Only the presence of the original extra decides
            // whether the message is passed on.
            i.putExtra("admin_id", "0");
            i.putExtra("message", getIntent().getStringExtra("message"));
        }
        startActivity(i);
        finish();
    }
}
