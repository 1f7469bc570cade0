package app.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.Fragment_AppDateVip;
import app.utils.DateFeedRecyclerVO;
import io.paperdb.Paper;

/**
 * The date feed (J05, J06, J17) and the rate row (J34): cards of other users, hide, like and the match screen,
 * the super-like gate, the "looking for" pick.
 */
public class FeedTest extends AppHarness {

    private static List<String> cardIds() {
        List<String> ids = new ArrayList<>();
        for (DateFeedRecyclerVO card : appli.mArrayDateFeedRecyclerVO) {
            ids.add(card.getUser_id());
        }
        return ids;
    }

    @Test
    public void feedShowsOthersNotSelf_andHiddenUserLeaves() throws Exception {
        String a = signUpUser("Avi", "30", "male", "Haifa");
        String b = signUpUser("Bella", "28", "female", "Eilat");
        signInAs(a);
        FeedPage feed = openFeed();
        assertTrue(cardIds().contains(b));
        assertFalse(cardIds().contains(a));
        assertEquals("Bella", ((TextView) topCard(feed).findViewById(R.id.textViewNameDatefeed)).getText().toString());

        topCard(feed).findViewById(R.id.imageBTReject).performClick();
        waitFor("the hide stored", () -> backend.store().hidden(a, b));
        feed.findViewById(R.id.textViewRefresh).performClick();
        waitFor("the feed again", () -> feed.findViewById(R.id.progressbarLoader).getVisibility() == View.GONE);
        assertFalse(cardIds().contains(b));
    }

    @Test
    public void likeBackOpensMatchScreen() throws Exception {
        String a = signUpUser("Adam", "31", "male", "Haifa");
        String b = signUpUser("Batya", "29", "female", "Eilat");
        signInAs(a);
        FeedPage feed = openFeed();
        topCard(feed).findViewById(R.id.imageBTLike).performClick();
        waitFor("A's like stored", () -> backend.store().liked(a, b));

        signInAs(b);
        FeedPage feedB = openFeed();
        assertEquals(a, cardIds().get(0));
        topCard(feedB).findViewById(R.id.imageBTLike).performClick();
        Activity match = follow(feedB);
        assertTrue(match instanceof DoubleLikeActivity);
        assertTrue(texts(match), texts(match).contains("Adam & you"));
    }

    /** Within the free quota a super-like opens the composer and is sent (past it, the VIP offer: VipTest). */
    @Test
    public void superLikeWithinQuotaIsSent() throws Exception {
        String c = signUpUser("Carmel", "27", "female", "Acre");
        String d = signUpUser("Dov", "33", "male", "Safed");
        signInAs(c);
        FeedPage feed = openFeed();
        topCard(feed).findViewById(R.id.linearSuperlike).performClick();
        Activity composer = follow(feed);
        assertTrue(composer instanceof DateLikeActivity);
        ((EditText) composer.findViewById(R.id.etSuperlikeMessage)).setText("Hi Dov");
        composer.findViewById(R.id.buttonSendSuperlike).performClick();
        waitFor("the super-like stored", () -> backend.store().liked(c, d));
    }

    /** J17: the first "looking for" tap asks for the user's own pick; nothing picked keeps it open, a pick is stored. */
    @Test
    public void lookingForPickIsStored() throws Exception {
        String a = signUpUser("Hila", "30", "female", "Nazareth");
        signUpUser("Itay", "32", "male", "Ashdod");
        signInAs(a);
        FeedPage feed = openFeed();
        topCard(feed).findViewById(R.id.relationStatus).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SelectRelationDialog);
        RecyclerView types = (RecyclerView) dialog.findViewById(R.id.relationRecycler);
        waitFor("the relation types", () -> types.getChildCount() == 4);
        dialog.findViewById(R.id.saveButton).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(feed.getString(R.string.atleastOneRel), ShadowToast.getTextOfLatestToast());

        types.getChildAt(1).findViewById(R.id.checkoxLayout).performClick();
        types.getChildAt(2).findViewById(R.id.checkoxLayout).performClick();
        dialog.findViewById(R.id.saveButton).performClick();
        waitFor("the pick stored", () -> "updated".equals(Paper.book().read("RelationUpdated", "")));
        assertEquals("2_=_3", backend.store().user(a).get("about_me"));
        topCard(feed).findViewById(R.id.relationStatus).performClick();
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }

    /** J34: five stars from the settings' rate row are sent to rate_us and offer the store page. */
    @Test
    public void rateFromSettingsIsSent() throws Exception {
        String a = signUpUser("Keren", "29", "female", "Haifa");
        signInAs(a);
        FeedPage feed = launch(FeedPage.class);
        feed.openSettings();
        waitFor("the settings page", () -> feed.findViewById(R.id.relativeLayout8) != null);
        feed.findViewById(R.id.relativeLayout8).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(5f);
        rate.findViewById(R.id.textViewDilaogSendNow).performClick();
        waitFor("the rating stored", () -> backend.store().events("rate_us").stream().anyMatch(e -> a.equals(e.get("user_id"))));
        assertTrue(backend.store().events("rate_us").stream().anyMatch(e -> a.equals(e.get("user_id")) && "5".equals(e.get("rate"))));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.textViewGotoStore));
    }
}
