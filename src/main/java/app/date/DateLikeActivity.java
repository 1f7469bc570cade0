/*
 * Everything happens in onCreate and sendSuperlike: onCreate fills the receiver fields from either
 * form of extras and settles on one DateFeedRecyclerVO, and sendSuperlike starts SetLikeAsync and
 * SendMessageAsync with those fields and then raises the super-like count. Both tasks get the
 * application context, so they and their toast can finish after this screen closes.
 * SendMessageAsync reports only failure, as a toast.
 */
package app.date;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.async.AsyncFunctions;
import app.async.SetLikeAsync;
import app.utils.DateFeedRecyclerVO;
import app.utils.DebugLog;

import com.bumptech.glide.Glide;

import io.paperdb.Paper;

/**
 * Super-like screen: a personal message to another user. The user comes either as the "user"
 * extra (User_LatestAlbumList, with the feed card in Paper "SL2") or, from group stories, as the
 * extras UserIDReceiver, Userimg, UserName and UserAge. Sending posts the super-like, sends the
 * message as a chat message and counts it against the free super-likes (ForMemberShip sl_count).
 */
public class DateLikeActivity extends BaseActivity {
    private String receiverId = "", name = "", age = "", city = "", gender = "", image = "";
    private DateFeedRecyclerVO mDateFeedRecyclerVO;
    private EditText etSuperlikeMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_like);
        // sendSuperlike sends as mOwnerDataVO.facebook_id, so without the owner data the screen
        // closes at once.
        if (mOwnerDataVO == null) {
            finish();
            return;
        }

        Intent intent = getIntent();
        User_LatestAlbumList user = (User_LatestAlbumList) intent.getSerializableExtra("user");
        if (user != null) {
            // A non-empty getTwo() wins; only an empty or null one falls back to getID().
            receiverId = (user.getTwo() != null && user.getTwo().length() > 0) ? user.getTwo() : user.getID();
            name = user.getThirteen();
            age = user.getAge();
            city = user.getCity();
            gender = user.getGender();
            image = user.getdimg();
            // "SL2" keeps whatever card was written last, possibly from an earlier launch, so it
            // is checked against the receiver below.
            mDateFeedRecyclerVO = Paper.book().read("SL2", null);
        } else {
            receiverId = intent.getStringExtra("UserIDReceiver");
            image = intent.getStringExtra("Userimg");
            name = intent.getStringExtra("UserName");
            age = intent.getStringExtra("UserAge");
        }
        // The extras path never sets city or gender, and any extra may be missing; turning nulls
        // into "" lets the trim, equals and concatenation below run without a null check.
        receiverId = receiverId == null ? "" : receiverId;
        name = name == null ? "" : name;
        age = age == null ? "" : age;
        city = city == null ? "" : city;
        gender = gender == null ? "" : gender;
        image = image == null ? "" : image;

        // The card written to "SL2" is used only when it is this user's; otherwise one is made
        // from the extras for SetLikeAsync.
        if (mDateFeedRecyclerVO == null || !receiverId.equals(mDateFeedRecyclerVO.getUser_id())) {
            mDateFeedRecyclerVO = new DateFeedRecyclerVO();
            mDateFeedRecyclerVO.setUser_id(receiverId);
            mDateFeedRecyclerVO.setFname(name);
            mDateFeedRecyclerVO.setAge(age);
            mDateFeedRecyclerVO.setLocation(city);
            mDateFeedRecyclerVO.setGender(gender);
            mDateFeedRecyclerVO.setUser_image(image);
        }

        ImageView imageViewDateLikeUser = (ImageView) findViewById(R.id.imageViewDateLikeUser);
        if (!image.trim().equals("")) {
            Glide.with(getApplicationContext()).load(ConstVal.getImageCorrectPath(image)).into(imageViewDateLikeUser);
        }
        TextView textViewDateLikeName = (TextView) findViewById(R.id.textViewDateLikeName);
        // With age "30" the label reads the decoded name followed by ", 30"; a blank age shows the
        // name alone.
        textViewDateLikeName.setText(age.trim().equals("") ? CommonUtilities.decode(name) : CommonUtilities.decode(name) + ", " + age);
        etSuperlikeMessage = (EditText) findViewById(R.id.etSuperlikeMessage);

        findViewById(R.id.textViewDateLikeClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button buttonSendSuperlike = (Button) findViewById(R.id.buttonSendSuperlike);
        buttonSendSuperlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSuperlike();
            }
        });
    }

    /**
     * Nothing is sent or counted until both checks pass; after that, both tasks start before the
     * count is raised.
     */
    private void sendSuperlike() {
        // A message of only spaces trims to empty and is refused like an empty one.
        String message = etSuperlikeMessage.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(this, "Write a message first", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CommonUtilities.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
            return;
        }
        // The "1" here sets this apart from the "0" that DateFeed passes for a right-swipe like.
        new SetLikeAsync(mDateFeedRecyclerVO, null, getApplicationContext())
                .execute(receiverId, "1", mOwnerDataVO.facebook_id);
        new SendMessageAsync(getApplicationContext(), mOwnerDataVO.facebook_id)
                .execute(name, age, city, message, receiverId, image, gender);

        // DateFeed compares this sl_count with sl_restrict_no to decide whether a free user may
        // open this screen again.
        SharedPreferences pref = getSharedPreferences("ForMemberShip", Context.MODE_PRIVATE);
        int count = 0;
        try {
            // An unreadable count is taken as 0, so it is stored as "1"; a stored "2" becomes "3".
            count = Integer.parseInt(pref.getString("sl_count", "0"));
        } catch (NumberFormatException ex) {
            DebugLog.logE(ex);
        }
        // The count is raised as soon as the tasks start, before either of them reports a result.
        pref.edit().putString("sl_count", "" + (count + 1)).apply();

        // The caller sees RESULT_OK once the tasks are started, not once the message is delivered.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Sends the message over XMPP and records the conversation, off the main thread. The
     * parameters follow AsyncFunctions.sendChatMessageToUser: name, age, city, message, receiver
     * id, image, gender.
     */
    static class SendMessageAsync extends AsyncTask<String, String, String> {
        /**
         * This is the application context passed in from the activity, so the toast in
         * onPostExecute does not depend on the finished screen.
         */
        private final Context mContext;
        private final String senderId;

        SendMessageAsync(Context mContext, String senderId) {
            this.mContext = mContext;
            this.senderId = senderId;
        }

        @Override
        protected String doInBackground(String... p) {
            try {
                new AsyncFunctions().sendChatMessageToUser(p[0], p[1], p[2], p[3], p[4], mContext, senderId, p[5], p[6]);
            } catch (Exception ex) {
                DebugLog.logE(ex);
                // Any exception from the send becomes the non-null result that triggers the
                // failure toast.
                return "failed";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null result means the send raised no exception, so nothing is shown on success.
            if (result != null) {
                Toast.makeText(mContext, "Your message could not be sent", Toast.LENGTH_LONG).show();
            }
        }
    }
}
