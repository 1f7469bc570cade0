/*
 * Opens another user's profile from the feed's top card and checks what it shows and what the
 * backend records. Each test signs two users up, signs the first in and follows the profile
 * activity that a tap on the card starts. reportsBy keeps only the report_user events a given user
 * sent, so one report can be counted.
 */
package app.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;


/** Another user's profile opened from the feed, with the report and the FB-link / voice asks. */
public class ProfileTest extends AppHarness {

    private static List<Map<String, String>> reportsBy(String id) {
        List<Map<String, String>> out = backend.store().events("report_user");
        // userbid holds the reporter, so only that user's reports stay; useraid then holds the
        // reported user, as the test checks.
        out.removeIf(e -> !id.equals(e.get("userbid")));
        return out;
    }

    @Test
    public void profileFromFeedShowsUser_asksAndReports() throws Exception {
        String a = signUpUser("Eli", "34", "male", "Haifa");
        String b = signUpUser("Gali", "26", "female", "Tiberias");
        signInAs(a);
        FeedPage feed = openFeed();
        topCard(feed).findViewById(R.id.linearMainLayImage).performClick();
        Activity profile = follow(feed);
        assertTrue(profile instanceof ChatBuzzUserProfileActivity);
        waitFor("B's profile", () -> texts(profile).contains("Gali") && texts(profile).contains("Tiberias"));
        String shown = texts(profile);
        // The message argument prints every shown text if the age or the city is missing.
        assertTrue(shown, shown.contains("26") && shown.contains("Tiberias"));

        profile.findViewById(R.id.ask_see_fb_ll).performClick();
        profile.findViewById(R.id.ask_send_voice_ll).performClick();
        // The wait needs at least one stored event of each ask kind, since the two taps are
        // answered separately.
        waitFor("both asks stored", () -> !backend.store().events("share_fb_link_without_xmpp").isEmpty()
                && !backend.store().events("hear_voice_without_xmpp").isEmpty());
        Map<String, String> ask = backend.store().events("hear_voice_without_xmpp").get(0);
        assertEquals(a, ask.get("sender_id"));
        assertEquals(b, ask.get("receiver_id"));

        // The first report is cancelled with the negative button, so exactly one report may be
        // stored once the second one is confirmed.
        profile.findViewById(R.id.list_report11).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        profile.findViewById(R.id.list_report11).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the report stored", () -> !reportsBy(a).isEmpty());
        assertEquals(1, reportsBy(a).size());
        assertEquals(b, reportsBy(a).get(0).get("useraid"));
        // The toast is waited for too, since it comes only after the backend has answered.
        waitFor("the report answered", () -> "Date Reported SuccessFully".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The looking-for panel's full profile is filled from the feed's card; its chat icon opens the chat with that user. */
    @Test
    public void fullProfileFromTheLookingForPanelChatsWithThatUser() throws Exception {
        String a = signUpUser("Ron", "33", "male", "Haifa");
        String b = signUpUser("Shira", "27", "female", "Haifa");
        signInAs(a);
        FeedPage feed = openFeed();
        // relationStatus opens a dialog, which is dismissed before the static DateFeed.fullProfile
        // view is tapped to open the profile.
        topCard(feed).findViewById(R.id.relationStatus).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        DateFeed.fullProfile.performClick();
        Activity profile = follow(feed);
        waitFor("B's profile", () -> texts(profile).contains("Shira"));
        profile.findViewById(R.id.ivChatImageBuzz).performClick();
        // The chat intent must carry the other user's id under the extra "id".
        assertEquals(b, shadowOf(profile).getNextStartedActivity().getStringExtra("id"));
    }
}
