/*
 * Drives the daily-message list end to end under Robolectric. Each test signs up and signs in a
 * user, delivers a server push through FirebaseMessagingService, taps the notification that gets
 * posted and follows the screen it opens. tapPush and openFromPush turn the push into a list
 * activity. row finds a row by its visible title or name, and dialogTexts gathers the messages of
 * shown dialogs. The tests then click likes, super-likes, back and details, and use waitFor before
 * asserting. membershipGates also writes preference and Paper state directly so the user counts as
 * a paying member.
 */
package app.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.UUID;

import app.async.SetLikeAsync;
import app.utils.DateFeedRecyclerVO;
import io.paperdb.Paper;

/** The daily messages and club feed, a like and who liked, the membership gates there. */
public class DailyMessageTest extends AppHarness {

    /** A push as the server sends it to user id (notify and more fields); taps its notification, shown under shownId. */
    static Activity tapPush(String id, int shownId, String notify, String... more) throws Exception {
        // The push is a JSON object sent as the string value of the single "notification" data
        // key, and its fname and price fields are the same for every push.
        Context context = RuntimeEnvironment.getApplication();
        JSONObject push = new JSONObject().put("notify", notify).put("fname", "Team").put("price", "New").put("user_id", id);
        // The varargs are read as key/value pairs. The loop needs i + 1 inside the array, so an
        // odd last key is dropped: three extras give one pair.
        for (int i = 0; i + 1 < more.length; i += 2) push.put(more[i], more[i + 1]);
        FirebaseMessagingService.deliver(context, "server", Collections.singletonMap("notification", push.toString()));
        // The notification is looked up by id in the shadow NotificationManager, so the caller
        // must pass the id the app posts this kind of push under (15 for daily_message in these
        // tests).
        Notification shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(shownId);
        // The Intent saved in the notification's PendingIntent is launched directly, in place of a
        // user tap.
        return launch(shadowOf(shown.contentIntent).getSavedIntent());
    }

    /** The screen FeedPage opens for a push's notification. */
    static Activity openFromPush(String id, String notify, int shownId) throws Exception {
        // tapPush returns the activity the notification starts, and follow then gives the screen
        // that activity starts next.
        return follow(tapPush(id, shownId, notify));
    }

    /** The row of the message (or date card) whose title (or name) starts with title, once the list shows it. */
    static View row(Activity list, String title) {
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerDailyMessage);
        View[] found = new View[1];
        // A one-element array carries the match out of the lambda, because a lambda can only
        // capture effectively final locals.
        waitFor("row " + title, () -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                // Each row is checked for both a message title and a date-card name, so either
                // kind of row can be found. Only shown text views count, and a later matching row
                // overwrites an earlier one.
                for (int id : new int[]{R.id.textViewTitleMain, R.id.textViewNameDatefeed}) {
                    TextView t = (TextView) rows.getChildAt(i).findViewById(id);
                    if (t.isShown() && t.getText().toString().startsWith(title)) found[0] = rows.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void likeShowsAmongLikersOnce() throws Exception {
        // A random six-character suffix keeps the name unique among users on the shared backend,
        // so the likers on the details screen can be searched for this exact name.
        String name = "Dana" + UUID.randomUUID().toString().substring(0, 6);
        String me = signUpUser(name, "31", "female", "Haifa");
        signInAs(me);
        Activity list = openFromPush(me, "daily_message", 15);
        View tip = row(list, "Tip of the day");
        // The heart is clicked twice, and the row's likers must still hold a single entry
        // afterwards.
        tip.findViewById(R.id.imageViewLikeClub).performClick();
        tip.findViewById(R.id.imageViewLikeClub).performClick();
        RecyclerView shownLikers = (RecyclerView) tip.findViewById(R.id.recyclerViewLiked);
        waitFor("own like in the row", () -> shownLikers.getChildCount() > 0);
        // The count comes from the adapter, not the child views, so it includes likers the small
        // row does not lay out.
        assertEquals(1, shownLikers.getAdapter().getItemCount());

        tip.findViewById(R.id.linearMainDailyMessage).performClick();
        Activity details = follow(list);
        RecyclerView likers = (RecyclerView) details.findViewById(R.id.recyclerLikedUser);
        waitFor("likers from the backend", () -> texts(details).contains(name));
        // The old adapter is kept so that the wait below can tell when the screen has replaced it
        // after the second like.
        RecyclerView.Adapter<?> before = likers.getAdapter();
        details.findViewById(R.id.imageViewLikeClub).performClick(); // liked again: still one like
        // Waiting for a new adapter, rather than for a count, avoids reading the old list before
        // the reload.
        waitFor("likers reloaded", () -> likers.getAdapter() != before);
        assertEquals(1, likers.getAdapter().getItemCount());

        // The message is shared with the app's store link.
        details.findViewById(R.id.imageViewShareClub).performClick();
        // The share click starts an Intent whose EXTRA_TEXT must hold the package's store path.
        assertTrue(shadowOf(details).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).contains("details?id=app.date"));
    }

    @Test
    public void aReusedRowShowsItsOwnMessagesLikersAndNoOfflineLike() throws Exception {
        String me = signUpUser("Tal" + UUID.randomUUID().toString().substring(0, 6), "29", "female", "Haifa");
        signInAs(me);
        Activity list = openFromPush(me, "daily_message", 15);
        View tip = row(list, "Tip of the day"), video = row(list, "Short video");
        tip.findViewById(R.id.imageViewLikeClub).performClick();
        // Clearing the active network makes the video's like click run with no connection. The
        // video's liker count read next is the value the rebound row must show.
        shadowOf((ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        video.findViewById(R.id.imageViewLikeClub).performClick();     // offline: nothing is sent
        int videoLikers = ((RecyclerView) video.findViewById(R.id.recyclerViewLiked)).getAdapter().getItemCount();

        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerDailyMessage);
        // Binding the tip's view holder at the video's position imitates RecyclerView reusing a
        // row on scroll, so the row must now show the video's state.
        rows.getAdapter().bindViewHolder(rows.getChildViewHolder(tip), rows.getChildAdapterPosition(video)); // the tip's row scrolled back as the video's
        ImageView heart = (ImageView) tip.findViewById(R.id.imageViewLikeClub);
        // The outline heart means not liked: neither the tip's earlier like nor the offline click
        // may show on the rebound row.
        assertEquals(R.drawable.ic_heart_line, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals(videoLikers, ((RecyclerView) tip.findViewById(R.id.recyclerViewLiked)).getAdapter().getItemCount());
    }

    @Test
    public void backAboveTheAvatarsClosesTheList() throws Exception {
        String me = signUpUser("Noam" + UUID.randomUUID().toString().substring(0, 6), "31", "male", "Haifa");
        signInAs(me);
        Activity list = openFromPush(me, "daily_message", 15);
        // The tap goes through the decor view, not back.performClick, so any view laid above the
        // back button would take the touch and the test would fail.
        View back = list.findViewById(R.id.imgviewDailyMessageBack), window = list.getWindow().getDecorView();
        int[] at = new int[2];
        back.getLocationInWindow(at);
        // The touch point is the centre of the back view in window coordinates: a view at (10,20)
        // that is 40x40 gives (30,40).
        float x = at[0] + back.getWidth() / 2f, y = at[1] + back.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The pressed state right after ACTION_DOWN shows that the back view itself, not a view on
        // top of it, received the touch.
        assertTrue("the touch reaches Back", back.isPressed());
        // An ACTION_UP at the same point 50 ms later completes the tap.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor("the list closed", list::isFinishing);
    }

    /** The messages of the dialogs shown so far. */
    static String dialogTexts() {
        StringBuilder out = new StringBuilder();
        // Dialogs with no android.R.id.message view add nothing. Each message ends with a newline,
        // so a contains check cannot match across two messages.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = (TextView) d.findViewById(android.R.id.message);
            if (message != null) out.append(message.getText()).append('\n');
        }
        return out.toString();
    }

    /** Super-likes from the club feed: free ones while under the daily quota, then the VIP offer; ads hide only for paying users. */
    @Test
    public void membershipGates() throws Exception {
        // One shared suffix ties both users to this run and lets the other user's row be found by
        // name.
        String tag = UUID.randomUUID().toString().substring(0, 6);
        String other = signUpUser("Gil" + tag, "34", "male", "Haifa");
        String me = signUpUser("Lea" + tag, "30", "female", "Haifa");
        signInAs(me);
        Activity list = openFromPush(me, "daily_message", 15);
        // The first super-like is within the free quota, so it must start DateLikeActivity.
        row(list, "Gil" + tag).findViewById(R.id.imageViewDmSuperlike).performClick();
        waitFor("the super-like screen", () -> {
            Intent next = shadowOf(list).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(DateLikeActivity.class.getName());
        });

        // get() blocks until the task has finished, so the backend holds this super-like before
        // the list is opened again.
        new SetLikeAsync(new DateFeedRecyclerVO(), null, list).execute(other, "1", me).get(); // today's free super-like is used
        signInAs(me);
        // A fresh list is opened so that its rows are built after the quota is used.
        Activity again = openFromPush(me, "daily_message", 15);
        row(again, "Gil" + tag).findViewById(R.id.imageViewDmSuperlike).performClick();
        waitFor("the VIP offer", () -> dialogTexts().contains("Upgrade to VIP"));
        assertTrue(dialogTexts().contains("You have used all of your free Superlikes!"));
        // No activity was started: past the quota the dialog replaces the composer.
        assertNull(shadowOf(again).getNextStartedActivity());

        row(again, "Tip of the day").findViewById(R.id.linearMainDailyMessage).performClick();
        // The details Intent is taken once and launched twice, so the two launches differ only in
        // the membership state written in between.
        Intent details = shadowOf(again).getNextStartedActivity();
        assertEquals(View.VISIBLE, launch(details).findViewById(R.id.adViewDailyDetails).getVisibility());
        CommonUtilities.saveToPref(again, "member_status", "1"); // a paying member: set by the test only
        // Both the preference and the Paper entry are written before the second launch, which must
        // hide the ad view.
        Paper.book().write("PAYMENT_PAID", "paid");
        assertEquals(View.GONE, launch(details).findViewById(R.id.adViewDailyDetails).getVisibility());
    }
}
