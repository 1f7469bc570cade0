/*
 * onCreate resolves the friend from the extras, builds the views and makes sure a chat-history row
 * exists. onResume publishes openChatId and listens for "update_list" and "refresh_tick"; onPause
 * undoes both. loadMessages is the single refresh path: it rebuilds the list from the database
 * after every send, broadcast or resume. A text is stored as one's own message and then spooled. A
 * photo or voice message goes through SendMediaTask, which stores or updates the row and spools
 * only after the upload returns an address.
 */
package app.date;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.CommonClass;
import app.date.adaptor.RecyclerChatAdapter;
import app.date.db.DBHandler;
import app.date.manager.ChatBuffer;
import app.utils.DebugLog;
import app.utils.MyArrayList;
import app.utils.RecycleItemLongPressListener;

import com.bumptech.glide.Glide;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The one-to-one chat screen. Extras: "id" (the other user; "frndid" or "email" when absent),
 * "name"/"fname", "pic", "age", "city", "gender"/"GENDER". Messages come from DBHandler and are
 * shown by RecyclerChatAdapter; a message's kind follows from its text as in the inbox (".mp3"
 * audio, "facebook.com" profile link, .png/.jpg/.jpeg image, else text). Texts are stored and sent
 * URL-encoded; photos and voice messages are uploaded first and their address is sent. Sending goes
 * through the PushService spool.
 */
public class ChatFromPush extends BaseActivity implements RecycleItemLongPressListener {
    /**
     * The user whose chat is in front, or null; PushService queues no in-app banner for them.
     */
    public static String openChatId;

    /**
     * The upload request carries the user's own id as the URL-encoded "id" parameter.
     */
    private static final String UPLOAD_URL = "https://service-host.example/web-services/chat_media_upload.php";
    /**
     * Request codes that tell the image-picker result and the microphone permission answer apart
     * from other callbacks.
     */
    private static final int PICK_IMAGE = 5501;
    private static final int PERMISSION_AUDIO = 5502;

    private String friendId, friendName, friendPic, friendAge, friendCity, friendGender, ownId;
    private RecyclerView recyclerView;
    private RecyclerChatAdapter adapter;
    private EditText editMessage;
    private Button buttonRecord;
    private MediaRecorder recorder;
    private File recording;
    private BroadcastReceiver chatReceiver;
    /**
     * dayFormat gives each row's day label and is used on the UI thread only; timeFormat fills the
     * stored "time" column and is also used from SendMediaTask's worker thread.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("dd MMM yyyy");
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_from_push);

        // Fallback chain: id, then frndid, then email, then empty; for example, a blank "id" with
        // "email" set to x gives friendId x.
        friendId = extra("id", extra("frndid", extra("email", "")));
        friendName = CommonUtilities.decode(extra("name", extra("fname", "")));
        friendPic = ConstVal.getImageCorrectPath(extra("pic", ""));
        // Defaults to "0"; addFriend later parses it to an int.
        friendAge = extra("age", "0");
        friendCity = extra("city", "");
        friendGender = extra("gender", extra("GENDER", ""));
        // The signed-in user's id, or empty when FBLogID holds none.
        ownId = getSharedPreferences("FBLogID", Context.MODE_PRIVATE).getString("id", "");
        // onDestroy clears appli.frnd only while it still names this friend, so a chat opened
        // later keeps its own value.
        appli.frnd = friendId;

        ((TextView) findViewById(R.id.chatUserName)).setText(friendName);
        ImageView userImage = (ImageView) findViewById(R.id.chatUserImage);
        if (!friendPic.equals("")) {
            Glide.with(getApplicationContext()).load(friendPic).into(userImage);
        }
        findViewById(R.id.chatBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        View.OnClickListener openProfile = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOpenProfile();
            }
        };
        userImage.setOnClickListener(openProfile);
        findViewById(R.id.chatUserName).setOnClickListener(openProfile);

        recyclerView = (RecyclerView) findViewById(R.id.chatRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short chat against the bottom, next to the input.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecyclerChatAdapter(this, new MyArrayList<chat_data>(), new RecyclerChatAdapter.ChatActions() {
            @Override
            public void loadFB(String profileUrl) {
                try {
                    // Stored links are URL-encoded, so they are decoded before parsing; a failure
                    // such as no app to open the link is only logged.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(CommonUtilities.decode(profileUrl))));
                } catch (Exception ex) {
                    DebugLog.logE(ex);
                }
            }
        }, friendPic, this, friendId, getApplicationContext());
        adapter.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        editMessage = (EditText) findViewById(R.id.chatMessage);
        findViewById(R.id.chatSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        findViewById(R.id.chatPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, PICK_IMAGE);
            }
        });
        buttonRecord = (Button) findViewById(R.id.chatRecord);
        buttonRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One button toggles: with no recorder it starts recording, with one it stops and
                // sends.
                if (recorder == null) {
                    startRecording();
                } else {
                    stopRecording(true);
                }
            }
        });

        // The history of this chat is the local one; marking it lets the other screens store
        // messages with this user from now on.
        DBHandler db = new DBHandler(this);
        Cursor old = db.getOldChat(friendId);
        // The history row is inserted only when none exists, so reopening the chat adds no
        // duplicate.
        if (old.getCount() <= 0) {
            db.insertOldHistory(friendId);
        }
        old.close();
        db.close();

        chatReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadMessages();
            }
        };
        PushService.checkDisconnect(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set here and cleared in onPause, so it names the friend only while this screen is in
        // front.
        openChatId = friendId;
        IntentFilter filter = new IntentFilter("update_list");
        filter.addAction("refresh_tick");
        // The receiver is registered only while the screen is resumed; broadcasts missed while
        // paused are covered by the reload just below.
        registerReceiver(chatReceiver, filter);
        loadMessages();
    }

    @Override
    protected void onPause() {
        super.onPause();
        openChatId = null;
        unregisterReceiver(chatReceiver);
        if (recorder != null) {
            // Leaving mid-recording stops the recorder without sending the clip.
            stopRecording(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pushes of this user show again once their chat is closed.
        if (friendId.equals(appli.frnd)) {
            appli.frnd = "";
        }
    }

    private String extra(String key, String fallback) {
        String value = getIntent().getStringExtra(key);
        // A value of only whitespace counts as absent and takes the fallback.
        return value == null || value.trim().equals("") ? fallback : value;
    }

    private String formatTime(long unixTime) {
        // SimpleDateFormat is not thread-safe, and SendMediaTask calls this from a background
        // thread.
        synchronized (timeFormat) {
            return timeFormat.format(new Date(unixTime));
        }
    }

    /**
     * Reads this chat from the database into the adapter, and marks the received messages read
     * (telling their sender).
     */
    void loadMessages() {
        // With no friend id nothing is read and the list stays empty.
        if (friendId.equals("")) {
            return;
        }
        MyArrayList<chat_data> list = new MyArrayList<>();
        ArrayList<String> unread = new ArrayList<>();
        DBHandler db = new DBHandler(this);
        Cursor c = db.getAllMessages(ownId, friendId);
        while (c.moveToNext()) {
            String sender = c.getString(c.getColumnIndex("sender"));
            String message = c.getString(c.getColumnIndex("message"));
            String messageId = c.getString(c.getColumnIndex("message_id"));
            long unixTime = c.getLong(c.getColumnIndex("unix_time"));
            // Direction comes from the sender column: the friend's id means received, and any
            // other sender is shown as sent.
            boolean received = friendId.equals(sender);
            // Only received rows with read 0 are collected, and their ids go into the read notice.
            if (received && c.getInt(c.getColumnIndex("read")) == 0) {
                unread.add(messageId);
            }
            list.add(new chat_data(message, typeOf(message, received), sender, c.getString(c.getColumnIndex("time")),
                    dayFormat.format(new Date(unixTime)), messageId, c.getInt(c.getColumnIndex("status")),
                    c.getInt(c.getColumnIndex("sending")), unixTime));
        }
        c.close();
        if (!unread.isEmpty()) {
            // All of the friend's messages are marked read at once, and receivers of
            // "update_counter" are told to recount.
            db.setReadMessage(friendId);
            PushService.sendReadNotice(friendId, unread);
            sendBroadcast(new Intent("update_counter"));
        }
        db.close();
        // Display order comes from RecyclerChatAdapter.sort, not from the cursor's order.
        RecyclerChatAdapter.sort(list);
        adapter.setResult(list);
        adapter.notifyDataChanged();
        if (list.size() > 0) {
            // Jumps to the newest row after every reload.
            recyclerView.scrollToPosition(list.size() - 1);
        }
    }

    /**
     * The adapter's row type: S/R text, AS/AR audio, FS/FR profile link, IS/IR image (S sent, R
     * received).
     */
    static String typeOf(String message, boolean received) {
        // The checks run in this order, so for example a received "a.mp3" gives "AR" even if it
        // also contains facebook.com; a null message gives plain "R" or "S".
        String side = received ? "R" : "S";
        if (message == null) {
            return side;
        }
        if (message.contains(".mp3")) {
            return "A" + side;
        }
        if (message.contains("facebook.com")) {
            return "F" + side;
        }
        if (PushService.isImage(message)) {
            return "I" + side;
        }
        return side;
    }

    private void sendText() {
        String text = editMessage.getText().toString();
        // A message of only whitespace is not sent, but other text is sent untrimmed.
        if (text.trim().length() == 0) {
            return;
        }
        String message;
        try {
            // Encoded as UTF-8 form data, for example "hi there" becomes "hi+there"; if encoding
            // fails the raw text is used.
            message = URLEncoder.encode(text, "UTF-8");
        } catch (Exception ex) {
            message = text;
        }
        long unixTime = System.currentTimeMillis();
        // The current time in milliseconds serves both as the message id and as its sort time.
        String messageId = unixTime + "";
        DBHandler db = new DBHandler(this);
        addFriend(db, message, unixTime);
        // The row is written before spooling, so the message shows at once, before delivery.
        db.insertMSGSWithDateUnix(ownId, friendId, messageId, message, 0, 1, 1, formatTime(unixTime), "-1", unixTime + "");
        // Moves the conversation's timestamp to this message.
        db.setCurrentTimeStamp(friendId, null, unixTime + "");
        db.close();
        editMessage.setText("");
        spool(messageId, message, unixTime, null);
    }

    // The conversation row of the inbox, made with the first message to this user.
    private void addFriend(DBHandler db, String message, long unixTime) {
        Cursor friend = db.getFriend(friendId);
        if (friend.getCount() <= 0) {
            // An age that does not parse becomes 0; for example, "25 " trims to 25 and "" gives 0.
            int age = 0;
            try {
                age = Integer.parseInt(friendAge.trim());
            } catch (Exception ignored) {
            }
            // The inbox row is created only when none exists for this friend; later messages do
            // not change it here.
            db.insertListingUnixTime(friendName, age, ownId, friendCity, friendId, friendPic, friendGender, message,
                    formatTime(unixTime), unixTime + "", "4");
        }
        friend.close();
    }

    private void spool(String messageId, String message, long unixTime, String path) {
        ChatBuffer buffer = new ChatBuffer();
        buffer.to = friendId;
        buffer.message_id = messageId;
        buffer.messege = message;
        buffer.unix_time = unixTime;
        buffer.path = path;
        // The message is queued first, and sendPoolMsgs is then given its id to send.
        PushService.addToSpool(buffer);
        PushService.sendPoolMsgs(this, messageId);
        // The inbox reloads its list when it comes back.
        getApplicationContext().getSharedPreferences("ChatMSG", 0).edit().putBoolean("isSentMessage", true).apply();
        sendBroadcast(new Intent("update_list"));
        // Reloads so the new row and its state show without waiting for a broadcast.
        loadMessages();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a confirmed pick that carries a content URI.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            new SendMediaTask(data.getData(), null).execute();
        }
    }

    private File mediaFile(String extension) {
        // getExternalFilesDir returns null when shared storage is unavailable, so the app's
        // internal files dir is used instead.
        File dir = getExternalFilesDir("chat");
        if (dir == null) {
            dir = new File(getFilesDir(), "chat");
        }
        dir.mkdirs();
        // Files are named by the current millisecond plus the given extension.
        return new File(dir, "chat_" + System.currentTimeMillis() + extension);
    }

    private void startRecording() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Recording waits for the permission answer; onRequestPermissionsResult starts it when
            // access is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_AUDIO);
            return;
        }
        recording = mediaFile(".mp3");
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recording.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            buttonRecord.setText(R.string.chat_stop_record);
        } catch (Exception ex) {
            DebugLog.logE(ex);
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
        }
    }

    private void stopRecording(boolean send) {
        try {
            // MediaRecorder.stop throws when no valid audio was captured, for example when stopped
            // right after starting; that clip is then not sent.
            recorder.stop();
        } catch (Exception ex) {
            DebugLog.logE(ex);
            send = false;
        }
        recorder.release();
        recorder = null;
        buttonRecord.setText(R.string.chat_record);
        if (send) {
            new SendMediaTask(null, recording).execute();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A granted permission starts recording right away, so the user does not have to tap
        // again.
        if (requestCode == PERMISSION_AUDIO && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startRecording();
        }
    }

    /**
     * Uploads a picked image (shown at once as a sent image with its upload ring) or a recorded
     * voice message with CommonClass.uploadImage, then sends the address the backend answers.
     */
    private class SendMediaTask extends AsyncTask<Void, Void, String> {
        private final Uri image;
        private File file;
        /**
         * Fixed when the task is created on the UI thread; the message id below comes from the
         * same value.
         */
        private final long unixTime = System.currentTimeMillis();
        private final String messageId = unixTime + "";

        SendMediaTask(Uri image, File audio) {
            this.image = image;
            this.file = audio;
        }

        @Override
        protected String doInBackground(Void... params) {
            DBHandler db = new DBHandler(ChatFromPush.this);
            try {
                if (image != null) {
                    file = mediaFile(".jpg");
                    // The picked content URI is copied into a local file, because uploadImage
                    // takes a File.
                    try (InputStream in = getContentResolver().openInputStream(image);
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int length;
                        while ((length = in.read(buffer)) > 0) {
                            out.write(buffer, 0, length);
                        }
                    }
                    // The local path is stored as the message first, and publishProgress reloads
                    // so the picture shows during the upload.
                    addFriend(db, file.getAbsolutePath(), unixTime);
                    db.insertMSGSWithDateAndImage(ownId, friendId, messageId, file.getAbsolutePath(), 0, 1, 1,
                            formatTime(unixTime), null, "-1", unixTime + "");
                    publishProgress();
                }
                String reply = new CommonClass().uploadImage(file, UPLOAD_URL + "?id=" + URLEncoder.encode(ownId, "UTF-8"));
                String url = new JSONObject(reply).optString("path", "");
                // A reply without "path" counts as failure; a picked image then keeps its row with
                // the local path.
                if (url.equals("")) {
                    return "";
                }
                if (image != null) {
                    // A photo's existing row gets its upload address; a voice message's row is
                    // inserted only now, so a failed recording upload leaves no row.
                    db.updateImagePathUpload(messageId, null, 1, url);
                } else {
                    addFriend(db, url, unixTime);
                    db.insertMSGSWithDateUnix(ownId, friendId, messageId, url, 0, 1, 1,
                            formatTime(unixTime), "-1", unixTime + "");
                }
                db.setCurrentTimeStamp(friendId, null, unixTime + "");
                return url;
            } catch (Exception ex) {
                DebugLog.logE(ex);
                return "";
            } finally {
                // The database is closed on every path, including failures.
                db.close();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            loadMessages();
        }

        @Override
        protected void onPostExecute(String url) {
            if (url.equals("")) {
                Toast.makeText(ChatFromPush.this, R.string.image_uploadError, Toast.LENGTH_SHORT).show();
                loadMessages();
                return;
            }
            // The uploaded address is what gets sent, and the local file's path goes along in the
            // spool entry.
            spool(messageId, url, unixTime, file.getAbsolutePath());
        }
    }

    /**
     * A long press copies the message text.
     */
    @Override
    public void onRecyclerItemPress(int pos) {
        chat_data item = adapter.getItem(pos);
        // Rows with no item or no text are ignored.
        if (item == null || item.getMessge() == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Texts are stored URL-encoded, so the copied text is decoded first.
        clipboard.setPrimaryClip(ClipData.newPlainText("message", CommonUtilities.decode(item.getMessge())));
        Toast.makeText(this, R.string.chat_copied, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onOpenProfile() {
        Intent intent = new Intent(this, ChatBuzzUserProfileActivity.class);
        // The profile screen receives the friend's id under the "emails" key.
        intent.putExtra("emails", friendId);
        startActivity(intent);
    }
}
