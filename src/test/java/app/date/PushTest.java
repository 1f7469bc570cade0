/*
 * Checks how the app turns Firebase data messages into notifications and how it sends its device
 * token to the backend. Each test signs a user in through the shared harness. push then builds a
 * JSON payload from key/value pairs, clears the shown notifications, hands the payload to the
 * messaging service and returns the one notification Robolectric's notification manager recorded.
 * Helpers read that notification's title, text and the intent kept in its content PendingIntent,
 * and some tests launch that intent to check the screen it opens. Foreground.isAppInForeground and
 * appli.frnd are static and outlive a test, so tests that change them set them back.
 */
package app.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.drabevan.photoeditor.utils.Foreground;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

import io.paperdb.Paper;

/** Pushes: each kind of data message becomes the notification that opens its screen; the token reaches the backend. */
public class PushTest extends AppHarness {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Reads the shadow's list of notifications that were posted and not cancelled, so each call
     * reflects the cancelAll in push.
     */
    private static List<Notification> shown() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Clears the shade, delivers one push as the host does and returns the notification it shows (null for none). */
    private static Notification push(String... fields) throws Exception {
        // Arguments alternate key and value, so an odd count fails with
        // ArrayIndexOutOfBoundsException on the last key; push("notify", "share") builds
        // {"notify":"share"}.
        JSONObject payload = new JSONObject();
        for (int i = 0; i < fields.length; i += 2) {
            payload.put(fields[i], fields[i + 1]);
        }
        ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // The payload goes as a JSON string under the "notification" key of the data map; a true
        // return only means the message was taken, whether or not it showed anything.
        assertTrue(FirebaseMessagingService.deliver(app(), "sender", Collections.singletonMap("notification", payload.toString())));
        // Because the shade was cleared first, anything shown here comes from this push, and more
        // than one notification would mean the push posted several.
        assertTrue(shown().size() <= 1);
        return shown().isEmpty() ? null : shown().get(0);
    }

    /** What tapping the notification opens. */
    private static Intent opens(Notification notification) {
        // The shadow of the PendingIntent keeps the Intent it wraps, which is what a tap on the
        // notification would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private static String title(Notification n) {
        // String.valueOf turns a missing title into the text "null" instead of throwing, so a
        // failing assertion shows that text.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    /** The title after the app's name. */
    private static String titleEnd(Notification n) {
        // Keeps everything after the first space: for "X Double Like!" it returns "Double Like!".
        // With no space, indexOf gives -1 and the whole title comes back.
        return title(n).substring(title(n).indexOf(' ') + 1);
    }

    @Test
    public void chatPushOpensTheChatWithThatUser() throws Exception {
        signInAs(signUpUser("Omer", "31", "male", "Haifa"));
        String dana = signUpUser("Dana", "29", "female", "Eilat");
        Foreground.isAppInForeground = false; // no screen in front: a chat push becomes a notification
        // The message body travels in the price field, and the other fields describe the sender
        // for the chat screen.
        Notification shown = push("notify", "chat", "user_id", dana, "fname", "Dana", "price", "Hi%20there", "age", "29",
                "city", "Eilat", "gender", "female", "image", "");
        assertTrue(title(shown).endsWith(" message!"));
        assertEquals(ChatFromPush.class.getName(), opens(shown).getComponent().getClassName());
        // The chat partner is passed in the "id" extra as the sender's user id.
        assertEquals(dana, opens(shown).getStringExtra("id"));
        // Launching the saved intent proves the chat screen really renders the sender's name, not
        // only that the intent points to it.
        Activity chat = launch(opens(shown));
        assertEquals("Dana", ((TextView) chat.findViewById(R.id.chatUserName)).getText().toString());
    }

    /** Once the chat with a user is closed and the app is in the background, that user's next push shows. */
    @Test
    public void closedChatLetsThatUsersPushesShow() throws Exception {
        signInAs(signUpUser("Adi", "30", "female", "Haifa"));
        String ben = signUpUser("Ben", "31", "male", "Eilat");
        // Opens the chat with the second user through create, start and resume, as a tap on a
        // notification would.
        ActivityController<ChatFromPush> chat = Robolectric.buildActivity(ChatFromPush.class,
                new Intent(app(), ChatFromPush.class).putExtra("id", ben).putExtra("name", "Ben")).setup();
        // The chat is left through its own back control and its lifecycle is then ended; the test
        // relies on this to release the open-chat state for that user.
        chat.get().findViewById(R.id.chatBack).performClick();
        chat.pause().stop().destroy();
        Foreground.isAppInForeground = false;
        assertNotNull(push("notify", "chat", "user_id", ben, "fname", "Ben", "price", "Hi"));
    }

    @Test
    public void adminPushOpensTheFeedWithTheMessage() throws Exception {
        String me = signUpUser("Noa", "27", "female", "Haifa");
        signInAs(me);
        // Admin messages open the feed rather than a screen of their own, and the feed passes the
        // text on.
        Intent open = opens(push("notify", "admin", "user_id", me, "fname", "Team", "price", "Welcome to the club"));
        assertEquals(FeedPage.class.getName(), open.getComponent().getClassName());
        // follow opens the screen that FeedPage starts from the extra, and that screen must show
        // the admin text.
        Activity message = follow(launch(open));
        assertTrue(message instanceof ActivityShowAdminMessage);
        assertTrue(texts(message).contains("Welcome to the club"));
    }

    @Test
    public void votedPushOpensTheSecondOpinionWithTheCode() throws Exception {
        String me = signUpUser("Yael", "33", "female", "Haifa");
        signInAs(me);
        // A voted push takes its title from opp_fname and carries the invite code.
        Notification shown = push("notify", "voted", "user_id", me, "opp_fname", "Gil", "price", "Your friend voted", "code", "ABC123");
        assertEquals("Gil", title(shown));
        assertEquals(SecondOpinionActivity.class.getName(), opens(shown).getComponent().getClassName());
        assertEquals("ABC123", opens(shown).getStringExtra("InviteCode"));
        // isFinishing is false when the second-opinion screen accepted the code and stayed open.
        assertFalse(launch(opens(shown)).isFinishing());
    }

    @Test
    public void refreshedTokenReachesTheBackend() throws Exception {
        String id = signUpUser("Tom", "35", "male", "Haifa");
        signInAs(id);
        // Acts as if Firebase had issued a new token; the service should then post it for the
        // signed-in user.
        assertTrue(FirebaseInstanceIdService.notifyTokenRefresh(app()));
        // The backend record must hold exactly the token the instance id reports now.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), backend.store().user(id).get("device_token"));
    }

    /** Every other kind opens the feed with its own extra; a payment push sets only its flag and makes nobody a member. */
    @Test
    public void eachKindOpensTheFeedWithItsExtra() throws Exception {
        String me = signUpUser("Lior", "30", "male", "Haifa");
        signInAs(me);
        // Each pair gives a push kind and the boolean extra FeedPage should receive; null means
        // the kind is only checked to show a notification and open the feed.
        String[][] kinds = {{"interested", "opnBuz"}, {"share", "openShare"}, {"party", "Party"},
                {"suspended", "showViolation"}, {"video", "openRandomVideo"}, {"daily_message", "openDailyMessage"},
                {"groups", "groupmsg"}, {"no_interest", null}, {"user_payment", null}};
        for (String[] kind : kinds) {
            // A distinct text for each kind lets a wrong notification be told apart by its
            // EXTRA_TEXT.
            Notification shown = push("notify", kind[0], "user_id", me, "fname", "Team", "price", "about " + kind[0]);
            assertNotNull(kind[0], shown);
            assertEquals(kind[0], "about " + kind[0], shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertEquals(kind[0], FeedPage.class.getName(), opens(shown).getComponent().getClassName());
            // kind[0] is the assertion message, so a failure names the kind that broke.
            assertTrue(kind[0], kind[1] == null || opens(shown).getBooleanExtra(kind[1], false));
        }
        // A suspension push also passes its text, taken from the price field, in the
        // suspention_message extra.
        assertEquals("about suspended", opens(push("notify", "suspended", "user_id", me, "price", "about suspended"))
                .getStringExtra("suspention_message"));
        // The loop above has already delivered the user_payment push, which must have written this
        // flag and left the subscription off.
        assertEquals("Paid", Paper.book().read("PAYMENT_PAID"));
        assertFalse(CommonUtilities.isSubscribed(app()));
    }

    /** A notification still shown opens its own screen after a push of another kind arrives. */
    @Test
    public void olderNotificationKeepsItsOwnScreen() throws Exception {
        String me = signUpUser("Shir", "28", "female", "Haifa");
        signInAs(me);
        // Kept so that it can be checked after the second push.
        Notification buzz = push("notify", "interested", "user_id", me, "fname", "Team", "price", "someone likes you");
        push("notify", "share", "user_id", me, "fname", "Team", "price", "share the app");
        // If the later push's PendingIntent had replaced the earlier one's extras, buzz would lose
        // opnBuz and gain openShare.
        assertTrue(opens(buzz).getBooleanExtra("opnBuz", false));
        assertFalse(opens(buzz).getBooleanExtra("openShare", false));
    }

    /** Nothing shows before sign-in, nor for an unknown, missing or unreadable kind; none of them crashes. */
    @Test
    public void pushesWithNoKnownKindShowNothing() throws Exception {
        String me = signUpUser("Gal", "29", "male", "Haifa");
        Paper.book().delete("owner_details"); // as on a fresh install (Paper's book outlives a test in this JVM)
        // With no stored owner record the user counts as signed out, so even an admin push is
        // dropped.
        assertNull(push("notify", "admin", "user_id", me, "price", "before sign-in"));
        signInAs(me);
        // First an unknown kind, then a payload with no notify field at all.
        assertNull(push("notify", "lottery", "user_id", me, "price", "x"));
        assertNull(push("user_id", me, "price", "no kind"));
        // A payload that is not valid JSON must still be accepted without an exception and must
        // show nothing.
        assertTrue(FirebaseMessagingService.deliver(app(), "sender", Collections.singletonMap("notification", "{notify")));
        assertTrue(shown().isEmpty());
    }

    /** A chat push titles double and super likes; none is shown for the user whose chat is open, nor while a screen is in front. */
    @Test
    public void chatPushKinds_andTheOpenChatIsSilent() throws Exception {
        signInAs(signUpUser("Ron", "32", "male", "Haifa"));
        String maya = signUpUser("Maya", "26", "female", "Eilat");
        Foreground.isAppInForeground = false;
        // With both flags set, the double like wins over the super like.
        assertEquals("Double Like!", titleEnd(push("notify", "chat", "user_id", maya, "fname", "Maya", "price", "x",
                "is_doublelike", "1", "is_superlike", "1")));
        assertEquals("SuperLike!", titleEnd(push("notify", "chat", "user_id", maya, "fname", "Maya", "price", "x",
                "is_superlike", "1")));
        // Marks this user's chat as the open one, which silences that user's pushes.
        appli.frnd = maya;
        assertNull(push("notify", "chat", "user_id", maya, "fname", "Maya", "price", "x"));
        appli.frnd = "";
        // A screen in front also silences chat pushes, even for a user whose chat is not open.
        Foreground.isAppInForeground = true;
        assertNull(push("notify", "chat", "user_id", maya, "fname", "Maya", "price", "x"));
        // Set back to false, the state the chat tests start from, because the flag is static.
        Foreground.isAppInForeground = false;
    }
}
