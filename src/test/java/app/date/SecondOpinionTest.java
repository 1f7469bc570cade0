/*
 * Runs the second-opinion flow end to end. From another user's profile, the signed-in user asks
 * for an opinion and shares the generated link, and the backend records an invitation under the
 * link's code. vote then posts the friend's answer to that link, and a voted push opens the result
 * screen, which must show the tally and the other user's name. Random tags keep names unique in
 * the backend store that the tests share.
 */
package app.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import app.utils.Constants;

/** Ask a friend for a second opinion on a profile, and see the friend's vote. */
public class SecondOpinionTest extends AppHarness {

    /** The friend opens the shared link and votes, as the vote page's form posts it. */
    static void vote(String link, String vote) throws Exception {
        // The shared link is mapped through Constants.backendUrl so that the request reaches the
        // test backend.
        HttpURLConnection page = (HttpURLConnection) new URL(Constants.backendUrl(link)).openConnection();
        // setDoOutput makes HttpURLConnection send a POST carrying the form body written below.
        page.setDoOutput(true);
        try (OutputStream out = page.getOutputStream()) {
            out.write(("vote=" + vote).getBytes("UTF-8"));
        }
        // Reading the response code completes the request, and any code other than 200 fails the
        // test.
        assertEquals(200, page.getResponseCode());
    }

    @Test
    public void inviteGetsACodeAndTheVoteShows() throws Exception {
        // Six characters of a random UUID, so names left from earlier tests in the same store
        // cannot match.
        String tag = UUID.randomUUID().toString().substring(0, 6);
        String other = signUpUser("Noa" + tag, "30", "female", "Haifa");
        String me = signUpUser("Eli" + tag, "32", "male", "Haifa");
        signInAs(me);
        Activity profile = launch(new Intent(RuntimeEnvironment.getApplication(), ChatBuzzUserProfileActivity.class).putExtra("emails", other));
        waitFor("the profile", () -> texts(profile).contains("Noa" + tag));
        profile.findViewById(R.id.ask_for_match_ll).performClick();
        // A one-slot array lets the lambda below hand the started intent back out.
        Intent[] next = new Intent[1];
        waitFor("the second-opinion screen", () -> (next[0] = shadowOf(profile).getNextStartedActivity()) != null);
        ActivityController<GiveOpinionActivity> ask = Robolectric.buildActivity(GiveOpinionActivity.class, next[0]).setup();
        waitFor("both names", () -> texts(ask.get()).contains("Noa" + tag));
        ask.get().findViewById(R.id.txtAskFriend).performClick();
        waitFor("the share popup", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tvWhatsApp) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvWhatsApp).performClick();
        // The share popup's row starts a send intent whose text holds the invite link.
        String text = shadowOf(ask.get()).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        String link = text.substring(text.indexOf("https://"));
        String code = link.substring(link.indexOf("code=") + 5);
        assertEquals(me, backend.store().invitation(code).get("userid"));
        assertEquals(other, backend.store().invitation(code).get("opp_mem_userid"));
        ask.pause().resume(); // back from the share app: the invite is reported
        waitFor("the invite reported", () -> "1".equals(backend.store().invitation(code).get("pushed")));

        vote(link, "yes");
        // A voted push with the same code, sent to the inviter, opens the result screen.
        Activity result = DailyMessageTest.tapPush(me, 5, "voted", "code", code, "opp_fname", "Noa" + tag);
        // One yes and zero no: exactly the single vote posted above.
        waitFor("the vote", () -> "1".equals(((TextView) result.findViewById(R.id.txtYes)).getText().toString()));
        assertEquals("0", ((TextView) result.findViewById(R.id.txtNo)).getText().toString());
        assertEquals(View.VISIBLE, result.findViewById(R.id.btnHeart).getVisibility());
        assertTrue(texts(result).contains("Noa" + tag));
    }
}
