/*
 * Exercises the date feed end to end. Users are created through the harness, some backend state is
 * set up by posting directly through call, and then FeedPage is opened and its top card clicked.
 * Results are checked on backend.store(), on the shared card list appli.mArrayDateFeedRecyclerVO
 * read through cardIds, and on the shown views and dialogs. The tests rely on that list holding
 * the signed-in user's own card at index 0 and other users after it. Asynchronous loads are
 * awaited with waitFor before any assertion.
 */
package app.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.CommonClass;
import app.FormEncodingBuilder;
import app.date.Fragment.GroupForParticularUserFragment;
import app.utils.DateFeedRecyclerVO;
import com.google.gson.Gson;
import io.paperdb.Paper;

/**
 * The date feed and the rate row: cards of other users, hide, like and the match screen,
 * the super-like gate, the "looking for" pick.
 */
public class FeedTest extends AppHarness {

    /**
     * Returns the user ids of the application's current card list in list order, so a position in
     * the result is a card's position in the feed.
     */
    private static List<String> cardIds() {
        List<String> ids = new ArrayList<>();
        for (DateFeedRecyclerVO card : appli.mArrayDateFeedRecyclerVO) {
            ids.add(card.getUser_id());
        }
        return ids;
    }

    /** The own card comes first; its Edit Profile opens EditProfile, and a new photo 1 becomes the own card's photo. */
    @Test
    public void ownCardFirst_editProfile_newPhoto() throws Exception {
        String a = signUpUser("Amos", "30", "male", "Haifa");
        signInAs(a);
        FeedPage feed = launch(FeedPage.class);
        waitFor("the feed's cards", () -> topCard(feed) != null);
        assertEquals(a, cardIds().get(0));
        shows(topCard(feed).findViewById(R.id.imageviewUserDatefeed), 16, photoHeight("Amos"));
        topCard(feed).findViewById(R.id.editProfile).performClick();
        waitFor("EditProfile", () -> feed.getSupportFragmentManager().findFragmentById(R.id.flmain) instanceof EditProfile);

        feed.findViewById(R.id.imageEditProfile0).performClick();
        // Item 1 of the photo dialog is chosen. The test then answers a started
        // activity-for-result with a file Uri, so this item must be the one that picks a picture.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        File picture = new File(feed.getCacheDir(), "new.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40x30 JPEG is written to the cache so that the returned Uri points at an
            // image that can be decoded.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ShadowActivity.IntentForResult pick = shadowOf(feed).getNextStartedActivityForResult();
        // The result is delivered with the same intent that was started, which is how the shadow
        // matches it to the pending request.
        shadowOf(feed).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        crop(feed);
        // The stored image name is read before follow, so the wait below sees a change rather than
        // the old value.
        String before = backend.store().user(a).get("image");
        assertTrue(follow(feed) instanceof EditProfile_Activity);
        // The photo counts as stored only when the backend's image field has changed and the
        // locally saved profile URL ends with that same file name.
        waitFor("the new photo stored", () -> !before.equals(backend.store().user(a).get("image"))
                && CommonUtilities.getUserProfilePictureUrl(feed).endsWith("/" + backend.store().user(a).get("image")));

        feed.findViewById(R.id.textViewDates).performClick();
        // Tapping Dates reloads the feed. The wait needs the card stack, a top card and the user's
        // own card first again.
        waitFor("the feed's cards again", () -> feed.findViewById(R.id.cardStackView) != null && topCard(feed) != null && a.equals(cardIds().get(0)));
        shows(topCard(feed).findViewById(R.id.imageviewUserDatefeed), 1, 1);
    }

    /**
     * Posts a form straight to a named backend service to set up state without the UI. The varargs
     * pair up as keys and values, and an odd last key is dropped.
     */
    private static void call(String service, String... kv) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        for (int i = 0; i + 1 < kv.length; i += 2) form.put(kv[i], kv[i + 1]);
        new CommonClass().PostConnection("https://api.example/web-services/" + service + ".php", form);
    }

    /** C's card shows what C looks for; B's card B's photo and the group A and B share, B's profile the share icon. */
    @Test
    public void othersCards_lookingFor_photo_sharedGroup_shareIcon() throws Exception {
        String a = signUpUser("Arik", "30", "male", "Haifa");
        String b = signUpUser("Batel", "28", "female", "Haifa");
        String c = signUpUser("Carmela", "29", "female", "Haifa");
        // A and B both join group 1 so that B's card shows a shared group. C's about_me is set to
        // "1", which the "looking for" list then shows as Serious relationship.
        call("join_group", "user_id", a, "group_id", "1");
        call("join_group", "user_id", b, "group_id", "1");
        call("update_relationship_type", "email", c, "about_me", "1");
        signInAs(a);
        FeedPage feed = openFeed();
        // C is expected at index 1, right after A's own card.
        assertEquals(c, cardIds().get(1));
        topCard(feed).findViewById(R.id.relationStatus).performClick();
        assertEquals("Serious relationship", ((ListView) feed.findViewById(R.id.relationList)).getAdapter().getItem(0));

        // The relation dialog is closed before the reject click on the card.
        ShadowDialog.getLatestDialog().dismiss();
        topCard(feed).findViewById(R.id.imageBTReject).performClick();
        // After a reject the stack moves on, so the wait needs B at index 2, the popup hidden and
        // the top card's name changed to B's.
        waitFor("B's card", () -> b.equals(cardIds().get(2)) && topCard(feed).findViewById(R.id.mainPopup).getVisibility() != View.VISIBLE
                && "Batel".contentEquals(((TextView) topCard(feed).findViewById(R.id.textViewNameDatefeed)).getText()));
        shows(topCard(feed).findViewById(R.id.imageviewUserDatefeed), 16, photoHeight("Batel"));
        topCard(feed).findViewById(R.id.linearMainLayImage).performClick();
        Activity profile = follow(feed);
        // The profile screen comes from the image tap, and its share icon is checked only after it
        // turns visible.
        waitFor("the share icon", () -> profile.findViewById(R.id.iv_share_profile11).getVisibility() == View.VISIBLE);

        TextView shared = topCard(feed).findViewById(R.id.mutualText);
        // The group text is also the failure message, so a mismatch shows what the card displayed.
        assertTrue(shared.getText().toString(), shared.getText().toString().startsWith("Hikers"));
        topCard(feed).findViewById(R.id.llmutualText).performClick();
        waitFor("the shared groups", () -> feed.getSupportFragmentManager().findFragmentById(R.id.flmain) instanceof GroupForParticularUserFragment
                && texts(feed).contains("Hikers"));
    }

    @Test
    public void feedShowsOthers_andHiddenUserLeaves() throws Exception {
        String a = signUpUser("Avi", "30", "male", "Haifa");
        String b = signUpUser("Bella", "28", "female", "Eilat");
        signInAs(a);
        FeedPage feed = openFeed();
        assertTrue(cardIds().contains(b));
        assertEquals("Bella", ((TextView) topCard(feed).findViewById(R.id.textViewNameDatefeed)).getText().toString());

        topCard(feed).findViewById(R.id.imageBTReject).performClick();
        // The hide must be stored on the backend before the refresh, so that the refreshed list is
        // built after it.
        waitFor("the hide stored", () -> backend.store().hidden(a, b));
        feed.findViewById(R.id.textViewRefresh).performClick();
        // The loader turning GONE marks the end of the refresh.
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
        // B's own card comes first, so A, who already liked B, is at index 1.
        assertEquals(a, cardIds().get(1));
        topCard(feedB).findViewById(R.id.imageBTLike).performClick();
        // B liking A back completes the pair, and the next screen must be DoubleLikeActivity
        // naming A.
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
        // C has used no super-likes yet, so the click must open the composer.
        topCard(feed).findViewById(R.id.linearSuperlike).performClick();
        Activity composer = follow(feed);
        assertTrue(composer instanceof DateLikeActivity);
        ((EditText) composer.findViewById(R.id.etSuperlikeMessage)).setText("Hi Dov");
        composer.findViewById(R.id.buttonSendSuperlike).performClick();
        // The sent super-like is checked through the same liked record as a plain like.
        waitFor("the super-like stored", () -> backend.store().liked(c, d));
    }

    /** The first "looking for" tap asks for the user's own pick; nothing picked keeps it open, a pick is stored. */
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
        // The relation types load asynchronously, and four rows are expected.
        waitFor("the relation types", () -> types.getChildCount() == 4);
        // Saving with nothing picked must keep the dialog open and show the atleastOneRel toast.
        dialog.findViewById(R.id.saveButton).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(feed.getString(R.string.atleastOneRel), ShadowToast.getTextOfLatestToast());

        // Rows 1 and 2 are checked, and the stored about_me must be "2_=_3": each picked row is
        // stored as its position plus one, joined by "_=_".
        types.getChildAt(1).findViewById(R.id.checkoxLayout).performClick();
        types.getChildAt(2).findViewById(R.id.checkoxLayout).performClick();
        dialog.findViewById(R.id.saveButton).performClick();
        // The Paper entry RelationUpdated holding "updated" marks the save as finished.
        waitFor("the pick stored", () -> "updated".equals(Paper.book().read("RelationUpdated", "")));
        assertEquals("2_=_3", backend.store().user(a).get("about_me"));
        topCard(feed).findViewById(R.id.relationStatus).performClick();
        // A second tap shows no new dialog, since the latest dialog is still the first one.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }

    /** Five stars from the settings' rate row are sent to rate_us and offer the store page. */
    @Test
    public void rateFromSettingsIsSent() throws Exception {
        String a = signUpUser("Keren", "29", "female", "Haifa");
        signInAs(a);
        FeedPage feed = launch(FeedPage.class);
        // The settings page is opened by a direct call, and its rate row is the view
        // relativeLayout8.
        feed.openSettings();
        waitFor("the settings page", () -> feed.findViewById(R.id.relativeLayout8) != null);
        feed.findViewById(R.id.relativeLayout8).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(5f);
        rate.findViewById(R.id.textViewDilaogSendNow).performClick();
        // The wait only needs some rate_us event from this user. The next line checks that its
        // rate field is "5".
        waitFor("the rating stored", () -> backend.store().events("rate_us").stream().anyMatch(e -> a.equals(e.get("user_id"))));
        assertTrue(backend.store().events("rate_us").stream().anyMatch(e -> a.equals(e.get("user_id")) && "5".equals(e.get("rate"))));
        // After sending, the latest dialog must offer the go-to-store view.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.textViewGotoStore));
    }

    /** A card handed to another screen in a Parcel (as the video screens take it) keeps all its values. */
    @Test
    public void cardKeepsItsValuesThroughAParcel() throws Exception {
        String a = signUpUser("Noa", "27", "female", "Haifa");
        String b = signUpUser("Omer", "31", "male", "Eilat");
        // Both users join group 1 so that the card carries group data as well as profile fields.
        call("join_group", "user_id", a, "group_id", "1");
        call("join_group", "user_id", b, "group_id", "1");
        signInAs(a);
        openFeed();
        // Index 1 is the first card after the user's own card.
        DateFeedRecyclerVO card = appli.mArrayDateFeedRecyclerVO.get(1);
        Parcel parcel = Parcel.obtain();
        card.writeToParcel(parcel, 0);
        // The read position must be reset to 0 before createFromParcel, or reading would start at
        // the end of the written data.
        parcel.setDataPosition(0);
        // Comparing the Gson JSON of both objects checks every serialized field without relying on
        // equals in DateFeedRecyclerVO.
        assertEquals(new Gson().toJson(card), new Gson().toJson(DateFeedRecyclerVO.CREATOR.createFromParcel(parcel)));
    }
}
