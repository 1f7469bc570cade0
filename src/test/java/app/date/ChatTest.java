/*
 * Runs the app's chat end to end against a real chat server and the local backend: the inbox,
 * one-to-one messages, photos, blocking, search, the support chat and keeping the connection open.
 * Each test signs users up at the backend and signs one of them in as the app. The other side of a
 * conversation is played by Phone, a plain chat client logged in to that user's account. Tests
 * wait on the main looper until the screens or the app's message store show the expected state,
 * and after each test every Phone and the app's own connection are closed.
 */
package app.date;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.ping.PingManager;
import org.jivesoftware.smackx.privacy.PrivacyListManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.jxmpp.jid.impl.JidCreate;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.CommonClass;
import app.FormEncodingBuilder;
import app.date.broadcaster.ConnectionWatchDog;
import app.date.db.DBHandler;

/** One-to-one chat over the chat server (Prosody), the inbox, the support chat and the kept connection. */
public class ChatTest extends AppHarness {
    /**
     * Every Phone opened during the current test registers itself here, so that hangUp can close
     * it.
     */
    private final List<Phone> phones = new ArrayList<>();

    @BeforeClass
    public static void chatServer() throws Exception {
        // Starts the chat server once per JVM and points the app's chat connection at it before
        // any test in this class runs.
        startChatServer();
    }

    @After
    public void hangUp() {
        // Closing both the test clients and the app's service connection keeps one test's sessions
        // from receiving the next test's messages.
        for (Phone phone : phones) {
            phone.c.disconnect();
        }
        PushService.disconnect();
    }

    /** The other user's own phone: a plain chat client on their account that answers delivery receipts. */
    private final class Phone {
        /**
         * The client's own connection, logged in with the user id as both name and password.
         */
        final XMPPTCPConnection c;
        /**
         * Chat messages that arrived for this user, collected on Smack's listener thread and taken
         * off by next().
         */
        final LinkedBlockingQueue<Message> got = new LinkedBlockingQueue<>();

        Phone(String id) throws Exception {
            // Connects to the local chat server on port 5222 under the app's chat domain, and
            // requires an encrypted connection.
            c = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setXmppDomain(PushService.DOMAIN)
                    .setHostAddress(InetAddress.getByName("127.0.0.1")).setPort(5222)
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.required).setUsernameAndPassword(id, id).build());
            // Answers each receipt request by itself, which is what lets the app show its delivery
            // mark.
            DeliveryReceiptManager.getInstanceFor(c).setAutoReceiptMode(DeliveryReceiptManager.AutoReceiptMode.always);
            c.addAsyncStanzaListener(s -> {
                // Keeps only messages that have a body and a sender with a local part, so receipts
                // and messages from the bare server address never reach the queue.
                if (((Message) s).getBody() != null && s.getFrom().hasLocalpart()) got.add((Message) s);
            }, StanzaTypeFilter.MESSAGE);
            // Logs in before registering, so a Phone in the list is always connected.
            c.connect().login();
            phones.add(this);
        }

        /** Sends a chat message as the app writes one: URL-encoded, with the sender's name and picture, asking for a receipt. */
        void send(String to, String text, String name) throws Exception {
            // The body is URL-encoded, as the app sends it: "hi Anna!" becomes "hi+Anna%21", and
            // the receiving app is expected to show it decoded.
            Message m = new Message(JidCreate.entityBareFrom(to + "@" + PushService.DOMAIN), URLEncoder.encode(text, "UTF-8"));
            m.setType(Message.Type.chat);
            NameExtention n = new NameExtention();
            n.setName(name);
            m.addExtension(n);
            ImageExtention noPicture = new ImageExtention();
            // An empty image value stands for a sender without a picture.
            noPicture.setImage("");
            m.addExtension(noPicture);
            // Asks for a receipt the same way the app does.
            m.addExtension(new DeliveryReceiptRequest());
            c.sendStanza(m);
        }

        Message next() throws InterruptedException {
            // Waits up to 15 seconds and fails the test when nothing has come by then.
            Message m = got.poll(15, TimeUnit.SECONDS);
            assertNotNull("no message came", m);
            return m;
        }
    }

    /** A's app: from the inbox to the chat, a message and a photo out, the answer and the delivery mark in, then delete. */
    @Test
    public void matchChatsFromTheInboxAndDeletesTheConversation() throws Exception {
        String anna = signUpUser("Anna", "28", "female", "Haifa");
        String ben = signUpUser("Ben", "31", "male", "Haifa");
        // Likes in both directions make a match, so each user appears in the other's inbox.
        like(anna, ben);
        like(ben, anna);
        // Ben's client is logged in before Anna's app sends anything, so it can answer with
        // receipts.
        Phone bens = new Phone(ben);
        signInAs(anna);
        ActivityController<FeedPage> feedScreen = Robolectric.buildActivity(FeedPage.class).setup();
        FeedPage feed = feedScreen.get();
        // Opens the inbox tab of the hub.
        feed.findViewById(R.id.textViewChat).performClick();
        waitFor("Ben in Anna's inbox", () -> column(feed.findViewById(R.id.recyclerview), R.id.travelsname).equals("Ben\n"));
        RecyclerView inbox = feed.findViewById(R.id.recyclerview);
        // Drops any screen started earlier, so that follow() picks up the chat opened by the row
        // click.
        shadowOf(feed).clearNextStartedActivities();
        inbox.getChildAt(0).performClick();
        // Pauses the hub as the host would while the chat screen covers it; it is resumed again
        // when the chat is closed.
        feedScreen.pause();
        Activity chat = follow(feed);
        assertTrue(texts(chat).startsWith("Ben\n"));
        View messages = chat.findViewById(R.id.chatRecycler);

        // An empty message goes nowhere: the first message Ben gets is the "hello" typed after it.
        EditText field = chat.findViewById(R.id.chatMessage);
        field.setText("  ");
        chat.findViewById(R.id.chatSend).performClick();
        field.setText("hello");
        chat.findViewById(R.id.chatSend).performClick();
        // The first message to arrive must be "hello": the blank message sent before it was never
        // sent at all.
        Message hello = bens.next();
        assertEquals("hello", hello.getBody());
        assertEquals("Anna", ((NameExtention) hello.getExtension(NameExtention.ELEMENT, NameExtention.NAMESPACE)).getName());
        // The mark appears only after Ben's client has answered the receipt request.
        waitFor("the delivery mark", () -> column(messages, R.id.tvmsgstatus).equals(chat.getString(R.string.delivered) + "\n"));
        bens.send(anna, "hi Anna!", "Ben");
        // Ben sent the text URL-encoded, so this check also shows that the app decodes it before
        // displaying.
        waitFor("Ben's answer in Anna's chat", () -> column(messages, R.id.chatdetailsview_textView1).startsWith("hi Anna!"));

        // A photo is uploaded to the backend and its address sent; Ben fetches it from there.
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        File picked = File.createTempFile("picked", ".jpg");
        // Writes the picked file that the photo picker result will point to.
        Files.write(picked.toPath(), photo);
        chat.findViewById(R.id.chatPhoto).performClick();
        // Answers the picker that the photo button started with the file's address, as a gallery
        // app would.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        waitFor("the photo upload", () -> !bens.got.isEmpty());
        // The photo arrives as a message whose body is the address where the backend keeps the
        // upload.
        String url = bens.next().getBody();
        assertTrue(url, url.endsWith(".jpg"));
        try (InputStream in = new URL(url).openStream()) {
            // The bytes fetched from that address must equal the bytes that were picked.
            assertArrayEquals(photo, in.readAllBytes());
        }

        chat.findViewById(R.id.chatBack).performClick();
        feedScreen.resume();
        // After the hub resumes, the inbox row shows the latest message, which is the photo.
        waitFor("the photo last in the inbox", () -> column(inbox, R.id.bustype).contains("Photo"));
        inbox.getChildAt(0).performLongClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        waitFor("Ben out of Anna's inbox", () -> column(inbox, R.id.travelsname).isEmpty());
        // The backend forgets it too: a fresh inbox listing has no Ben.
        String listing = new CommonClass().PostConnection(
                "https://api.example/web-services/user_latest_activity_in_listing.php?userid=" + anna, new FormEncodingBuilder());
        // Deleting also removes the conversation at the backend, so its listing for Anna comes
        // back as an empty JSON array.
        assertEquals("[]", listing.trim());
    }

    /** B's app: A's message is stored and shown in B's inbox and chat with A's name; B answers, then blocks A. */
    @Test
    public void receivedMessageShowsInInboxAndChatUntilBlocked() throws Exception {
        String anna = signUpUser("Anna", "28", "female", "Haifa");
        String ben = signUpUser("Ben", "31", "male", "Haifa");
        String carl = signUpUser("Carl", "35", "male", "Haifa");
        Phone annas = new Phone(anna);
        Phone carls = new Phone(carl);
        signInAs(ben);
        // Starts the app's chat service, which opens and logs in the connection that receives
        // Anna's messages.
        Robolectric.buildService(PushService.class).create();
        waitFor("Ben's app online", () -> PushService.connection != null && PushService.connection.isAuthenticated());
        annas.send(ben, "+1 for coffee?", "Anna");
        // Waits until the service has written Anna's message into the local message store.
        waitFor("Anna's message stored", () -> !stored(ben, anna).isEmpty());

        ActivityController<FeedPage> feedScreen = Robolectric.buildActivity(FeedPage.class).setup();
        FeedPage feed = feedScreen.get();
        feed.findViewById(R.id.textViewChat).performClick();
        waitFor("Anna in Ben's inbox", () -> column(feed.findViewById(R.id.recyclerview), R.id.travelsname).equals("Anna\n"));
        RecyclerView inbox = feed.findViewById(R.id.recyclerview);
        // The row shows the latest message text decoded.
        assertTrue(column(inbox, R.id.bustype).contains("+1 for coffee?"));
        shadowOf(feed).clearNextStartedActivities();
        inbox.getChildAt(0).performClick();
        feedScreen.pause();
        Activity chat = follow(feed);
        assertTrue(texts(chat).startsWith("Anna\n"));
        assertEquals("+1 for coffee?\n", column(chat.findViewById(R.id.chatRecycler), R.id.chatdetailsview_textView1));
        ((EditText) chat.findViewById(R.id.chatMessage)).setText("hi Anna");
        chat.findViewById(R.id.chatSend).performClick();
        Message answer = annas.next();
        // The app's reply arrives URL-encoded, with the space turned into +.
        assertEquals("hi+Anna", answer.getBody());
        // The reply comes from Ben's own chat account.
        assertEquals(ben, answer.getFrom().getLocalpartOrNull().toString());

        chat.findViewById(R.id.chatBack).performClick();
        feedScreen.resume();
        waitFor("Ben's answer last in his inbox", () -> column(inbox, R.id.bustype).contains("hi Anna"));
        EditText search = feed.findViewById(R.id.searchField);
        search.setText("carl");
        // Carl has not written yet, so a search for him leaves no rows.
        waitFor("the search for Carl", () -> column(inbox, R.id.travelsname).isEmpty());
        search.setText("");
        // Clearing the search brings back every conversation.
        waitFor("the whole inbox again", () -> column(inbox, R.id.travelsname).equals("Anna\n"));
        inbox.getChildAt(0).performLongClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        waitFor("the block stored", () -> backend.store().blocked(ben, anna));
        // The block must also reach the chat server as a default privacy list. Any exception, for
        // example before such a list exists, counts as not yet set.
        waitFor("Anna on Ben's privacy list", () -> {
            try {
                return PrivacyListManager.getInstanceFor(PushService.connection).getDefaultListName() != null;
            } catch (Exception e) {
                return false;
            }
        });
        annas.send(ben, "are you there?", "Anna");
        // The ping's round trip makes sure the server has dealt with Anna's message before Carl's
        // is sent. Once Carl's message is stored, Anna's would have arrived by then if it had been
        // let through.
        PingManager.getInstanceFor(annas.c).pingMyServer();
        carls.send(ben, "hi from Carl", "Carl");
        waitFor("Carl's message, sent after Anna's", () -> !stored(ben, carl).isEmpty());
        // The test expects no message from Anna to be stored at all, neither the earlier one nor
        // the one sent after the block.
        assertEquals("", stored(ben, anna));
    }

    /** A shorter search after a longer one finds the conversations the longer one left out. */
    @Test
    public void inboxSearchLooksThroughAllConversations() throws Exception {
        String me = signUpUser("Eli", "30", "male", "Haifa");
        for (String name : new String[] {"Dana", "Dafna"}) {
            String other = signUpUser(name, "27", "female", "Haifa");
            // Each of the two users is matched with Eli, so both of them appear in his inbox.
            like(me, other);
            like(other, me);
        }
        signInAs(me);
        FeedPage feed = Robolectric.buildActivity(FeedPage.class).setup().get();
        feed.findViewById(R.id.textViewChat).performClick();
        waitFor("both in Eli's inbox", () -> column(feed.findViewById(R.id.recyclerview), R.id.travelsname).split("\n").length == 2);
        RecyclerView inbox = feed.findViewById(R.id.recyclerview);
        EditText search = feed.findViewById(R.id.searchField);
        search.setText("dan");
        // "dan" matches Dana only and leaves Dafna out.
        waitFor("the search for dan", () -> column(inbox, R.id.travelsname).equals("Dana\n"));
        search.setText("da");
        // The shorter search has to look again through every conversation, not only the rows that
        // the longer search left; otherwise Dafna would still be missing.
        waitFor("the search for da", () -> column(inbox, R.id.travelsname).contains("Dafna"));
    }

    /** The support chat opens from the menu's "Support" row, and from the button of an admin message. */
    @Test
    public void supportChatOpensFromTheMenuAndFromAnAdminMessage() throws Exception {
        signInAs(signUpUser("Dana", "26", "female", "Haifa"));
        FeedPage feed = launch(FeedPage.class);
        feed.findViewById(R.id.imageviewNavIcon).performClick();
        RecyclerView menu = feed.findViewById(R.id.drawerList);
        // Waits until the menu has more than four rows, so that the row at index 4 exists.
        waitFor("the menu", () -> menu.getChildCount() > 4);
        View support = menu.getChildAt(4);
        // Taps the centre of the Support row with raw down and up events sent to the list, not
        // with a click on the row.
        float x = support.getX() + support.getWidth() / 2f, y = support.getY() + support.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Activity chat = follow(feed);
        assertTrue(texts(chat), texts(chat).startsWith("Support Team\n"));

        // Opening the hub with a "message" extra leads to the admin message screen, which follow()
        // then opens.
        Activity withMessage = launch(new Intent(feed, FeedPage.class).putExtra("message", "Your photos are approved"));
        Activity admin = follow(withMessage);
        assertTrue(texts(admin).contains("Your photos are approved"));
        admin.findViewById(R.id.linaarOpenSupport).performClick();
        // The support chat that the admin message's button opens shows a first line ending in "
        // Team".
        assertTrue(texts(follow(admin)).split("\n")[0].endsWith(" Team"));
    }

    /** A photo from the other user shows with its download button; downloading stores and shows it. */
    @Test
    public void receivedPhotoDownloads() throws Exception {
        String anna = signUpUser("Anna", "28", "female", "Haifa");
        String ben = signUpUser("Ben", "31", "male", "Haifa");
        Phone annas = new Phone(anna);
        signInAs(ben);
        Robolectric.buildService(PushService.class).create();
        waitFor("Ben's app online", () -> PushService.connection != null && PushService.connection.isAuthenticated());
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 4, 5, 6, (byte) 0xFF, (byte) 0xD9};
        File taken = File.createTempFile("taken", ".jpg");
        Files.write(taken.toPath(), photo);
        // Uploads the photo for Anna the same way the app's chat upload does; the backend's JSON
        // reply gives the stored path.
        String reply = new CommonClass().uploadImage(taken, "https://service-host.example/web-services/chat_media_upload.php?id=" + anna);
        // Anna sends only the path, which is how the app sends a photo.
        annas.send(ben, new org.json.JSONObject(reply).getString("path"), "Anna");
        waitFor("the photo stored", () -> !stored(ben, anna).isEmpty());

        // Opens the chat directly with the extras the push path uses: the other user's id and
        // name.
        Activity chat = launch(new Intent(RuntimeEnvironment.getApplication(), ChatFromPush.class).putExtra("id", anna).putExtra("name", "Anna"));
        // The first row is the photo that has not been downloaded yet.
        View download = ((ViewGroup) chat.findViewById(R.id.chatRecycler)).getChildAt(0).findViewById(R.id.chat_image_r_download);
        assertTrue("no download button", download.isShown());
        download.performClick();
        // A shown dialog means the photo viewer opened, which happens after the download.
        waitFor("the photo shown", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // After the download the stored message is a local file path, and that file holds exactly
        // the uploaded bytes.
        assertArrayEquals(photo, Files.readAllBytes(new File(stored(ben, anna)).toPath()));
    }

    /** A received photo that the server no longer has keeps its address and its download button, and no viewer opens. */
    @Test
    public void photoThatFailsToDownloadStaysToDownload() throws Exception {
        String anna = signUpUser("Anna", "28", "female", "Haifa");
        String ben = signUpUser("Ben", "31", "male", "Haifa");
        Phone annas = new Phone(anna);
        signInAs(ben);
        Robolectric.buildService(PushService.class).create();
        waitFor("Ben's app online", () -> PushService.connection != null && PushService.connection.isAuthenticated());
        // An address on the backend for which no file exists.
        String gone = System.getProperty("app.backend") + "/web-services/user_images/personal_image/gone.jpg";
        annas.send(ben, gone, "Anna");
        waitFor("the photo stored", () -> !stored(ben, anna).isEmpty());

        Activity chat = launch(new Intent(RuntimeEnvironment.getApplication(), ChatFromPush.class).putExtra("id", anna).putExtra("name", "Anna"));
        ViewGroup list = chat.findViewById(R.id.chatRecycler);
        list.getChildAt(0).findViewById(R.id.chat_image_r_download).performClick();
        // Stops waiting at either outcome: a viewer dialog, or the download button shown again.
        waitFor("the download over", () -> ShadowDialog.getLatestDialog() != null
                || list.getChildAt(0).findViewById(R.id.chat_image_r_download).isShown());
        // The failed download leaves the stored message as the original address, so it can be
        // tried again.
        assertEquals(gone, stored(ben, anna));
        assertTrue("no download button", list.getChildAt(0).findViewById(R.id.chat_image_r_download).isShown());
    }

    /** A message from the support chat reaches the support team's account on the chat server; its answer shows in the chat. */
    @Test
    public void supportChatReachesTheSupportTeam() throws Exception {
        String dana = signUpUser("Dana", "26", "female", "Haifa");
        // The test logs in as the support team's account itself, to receive what the app sends to
        // support.
        Phone support = new Phone(PushService.SUPPORT_ID);
        signInAs(dana);
        Activity admin = follow(launch(new Intent(RuntimeEnvironment.getApplication(), FeedPage.class).putExtra("message", "Hi")));
        admin.findViewById(R.id.linaarOpenSupport).performClick();
        Activity chat = follow(admin);
        ((EditText) chat.findViewById(R.id.chatMessage)).setText("my photos?");
        chat.findViewById(R.id.chatSend).performClick();
        Message asked = support.next();
        while (!asked.getFrom().getLocalpartOrNull().toString().equals(dana)) asked = support.next(); // others' tests write too
        // "my photos?" arrives URL-encoded, with the space as + and the question mark as %3F.
        assertEquals("my+photos%3F", asked.getBody());
        support.send(dana, "They are approved", "Support Team");
        waitFor("the answer in the support chat", () -> column(chat.findViewById(R.id.chatRecycler),
                R.id.chatdetailsview_textView1).contains("They are approved"));
    }

    /** The chat service keeps the connection: its alarm, and a network change, bring a dropped connection back. */
    @Test
    public void droppedConnectionComesBack() throws Exception {
        signInAs(signUpUser("Eli", "40", "male", "Haifa"));
        Robolectric.buildService(PushService.class).create();
        waitFor("online", () -> PushService.connection != null && PushService.connection.isAuthenticated());
        Application app = RuntimeEnvironment.getApplication();
        // Starting the service schedules a repeating keep-alive alarm, which is read here from the
        // shadow alarm manager.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertNotNull("no keep-alive alarm", alarm);
        // The alarm repeats every 60000 ms, one minute.
        assertEquals(60000, alarm.interval);

        PushService.connection.disconnect();
        // Moves the clock past the alarm's time, so the receiver treats the alarm as due.
        SystemClock.sleep(5); // the alarm goes off after the time it was set for
        // Delivers the alarm's saved intent to the watchdog receiver, as the system would when the
        // alarm goes off.
        new ConnectionWatchDog().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        waitFor("back online after the alarm", () -> PushService.connection.isAuthenticated());

        PushService.connection.disconnect();
        // A connectivity change broadcast is the second way the dropped connection is brought
        // back.
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        waitFor("back online after a network change", () -> PushService.connection.isAuthenticated());
    }

    /** The messages the app of owner stored from this sender. */
    private static String stored(String owner, String sender) {
        // Joins the texts with no separator, so an empty result means no message from that sender
        // is stored.
        StringBuilder out = new StringBuilder();
        DBHandler db = new DBHandler(RuntimeEnvironment.getApplication());
        // Keeps only rows whose sender column is this sender, so the owner's own replies in the
        // same conversation are left out.
        Cursor c = db.getAllMessages(owner, sender);
        while (c.moveToNext()) {
            if (sender.equals(c.getString(c.getColumnIndex("sender")))) out.append(c.getString(c.getColumnIndex("message")));
        }
        // Closes the cursor before the database that it reads from.
        c.close();
        db.close();
        return out.toString();
    }

    /** The shown text of the view with this id in each row of the list, a line each. */
    private static String column(View list, int id) {
        // Two shown rows reading Dana and Dafna give "Dana\nDafna\n". No rows, a null list, or
        // rows without a shown view give "".
        StringBuilder out = new StringBuilder();
        for (int i = 0; list != null && i < ((ViewGroup) list).getChildCount(); i++) {
            TextView view = ((ViewGroup) list).getChildAt(i).findViewById(id);
            // Rows where the view is missing or hidden are skipped, and text is trimmed before the
            // line break is added.
            if (view != null && view.isShown()) out.append(view.getText().toString().trim()).append('\n');
        }
        return out.toString();
    }

    /** A like as the card screen posts it; two make a match. */
    private static void like(String from, String to) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        form.add("sender_id", from);
        form.add("receiver_id", to);
        // is_superlike 0 marks a plain like, not a super-like.
        form.add("is_superlike", "0");
        new CommonClass().PostConnection("https://api.example/web-services/date_likes_without_xmpp_new.php", form);
    }
}
