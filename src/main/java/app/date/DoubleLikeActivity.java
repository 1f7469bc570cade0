/*
 * Shows a match popup with the owner's picture and the other person's picture and name. The
 * owner's profile comes from Paper storage and the other person's details come from the starting
 * intent's extras. "Keep swiping" just closes the popup. "Start chat" fills an intent for
 * ChatFromPush with the other person's details, closes the popup at once, and starts the chat
 * screen 500 ms later from a Handler.
 */
package app.date;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.OwnerDataVO;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;
import io.paperdb.Paper;

public class DoubleLikeActivity extends BaseActivity {
    Button buttonStartChat, buttonKeepSwiping;
    TextView textViewDlPersons;
    CircleImageView imageViewOwnerImage, imageViewOppositeImage;

    /**
     * These empty defaults survive only when there is no intent, because getStringExtra returns
     * null for any missing extra, so after onCreate each of these can be null.
     */
    String opp_name = "";
    String opp_age = "";
    String opp_city = "";
    String opp_gender = "";
    String opp_pic = "";
    String opp_id = "";
    private OwnerDataVO mOwnerDataVO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_double_like);

        imageViewOwnerImage = findViewById(R.id.imageViewOwnerImage);
        imageViewOppositeImage = findViewById(R.id.imageViewOppositeImage);
        textViewDlPersons = findViewById(R.id.textViewDlPersons);
        buttonStartChat = findViewById(R.id.buttonStartChat);
        buttonKeepSwiping = findViewById(R.id.buttonKeepSwiping);

        // The owner profile is read under the key "owner_details", with null when nothing is
        // stored; its image is loaded at once below.
        mOwnerDataVO = Paper.book().read("owner_details", null);
        if (getIntent() != null) {
            opp_name = getIntent().getStringExtra("opp_name");
            opp_age = getIntent().getStringExtra("opp_age");
            opp_city = getIntent().getStringExtra("opp_city");
            opp_gender = getIntent().getStringExtra("opp_gender");
            opp_pic = getIntent().getStringExtra("opp_pic");
            opp_id = getIntent().getStringExtra("opp_id");
        }
        Glide.with(getApplicationContext()).load(ConstVal.getImageCorrectPath(mOwnerDataVO.getImage())).centerCrop().into(imageViewOwnerImage);
        Glide.with(getApplicationContext()).load(ConstVal.getImageCorrectPath(opp_pic)).centerCrop().into(imageViewOppositeImage);
        // The raw opp_name is shown here, while the chat extras carry the decoded form; an
        // opp_name of "X" gives "X & you".
        textViewDlPersons.setText(opp_name + " & you");

        buttonKeepSwiping.setOnClickListener(view -> finish());

        buttonStartChat.setOnClickListener(v -> {

            // ChatFromPush receives every opp_* value; the "count" extra is always empty.
            final Intent i = new Intent(DoubleLikeActivity.this, ChatFromPush.class);
            i.putExtra("id", opp_id);
            // If decode throws, the exception is dropped and no "name" extra is set.
            try {
                i.putExtra("name", CommonUtilities.decode(opp_name));
            } catch (Exception e) {
            }
            i.putExtra("age", opp_age);
            // opp_id is sent under both "id" and "email".
            i.putExtra("email", opp_id);
            i.putExtra("gender", opp_gender);
            i.putExtra("pic", opp_pic);
            i.putExtra("count", "");
            i.putExtra("city", opp_city);
            i.putExtra("fname", CommonUtilities.decode(opp_name));
            // The Handler uses the current thread's looper, so the start runs on that thread 500
            // ms after this click. finish() below runs first, so the popup closes before the chat
            // screen opens, and the runnable keeps this activity only to call startActivity.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    startActivity(i);
                }
            }, 500);
            finish();

        });
    }

}
