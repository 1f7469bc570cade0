/*
 * Drives FeedPage's settings fragment and checks each choice both on screen and at the shared
 * backend. signIn starts the Facebook SDK, stores the session and opens FeedPage; openSettings
 * reaches SettingPage through the drawer with real touch events, and tap clicks views inside it.
 * Feeds are read two ways. cards waits for the date feed fragment to finish loading and lists the
 * card names held by appli. feedOf asks the backend directly for any user's feed, which shows how
 * one user's settings change what others see. waitFor is used throughout because saves and loads
 * finish on other threads.
 */
package app.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.CommonClass;
import app.FormEncodingBuilder;
import app.date.db.DBHandler;
import app.utils.DateFeedRecyclerVO;
import io.paperdb.Paper;

/** The settings page of FeedPage, the account and the suspension check. */
public class SettingsTest extends AppHarness {

    /**
     * A random suffix keeps names unique across tests that use the same backend store.
     */
    private static String tag() {
        return UUID.randomUUID().toString().substring(0, 6);
    }

    /** Signs in and opens FeedPage; the Facebook SDK is started as Splash starts it when the app starts. */
    private static FeedPage signIn(String id) throws Exception {
        com.facebook.FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        signInAs(id);
        return launch(FeedPage.class);
    }

    /** Opens the drawer and taps its Settings row the way a finger does (the drawer only watches touches). */
    static SettingPage openSettings(FeedPage feed) {
        feed.findViewById(R.id.imageviewNavIcon).performClick();
        RecyclerView rows = (RecyclerView) feed.findViewById(R.id.drawerList);
        // Rows are attached asynchronously, so index 1 exists only once more than one row is
        // there.
        waitFor("drawer rows", () -> rows.getChildCount() > 1);
        View row = rows.getChildAt(1);
        // The touch lands one pixel inside the row's left edge, at its vertical middle; a row with
        // top 100 and height 60 is hit at y 130.
        float x = row.getLeft() + 1, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down event and an up event 50 ms later at the same point read as a tap to the drawer's
        // touch handling.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor("settings page", () -> settings(feed) != null);
        return settings(feed);
    }

    private static SettingPage settings(FeedPage feed) {
        // flmain holds SettingPage only while settings are open; otherwise this returns null,
        // which openSettings waits on.
        Object page = feed.getSupportFragmentManager().findFragmentById(R.id.flmain);
        return page instanceof SettingPage ? (SettingPage) page : null;
    }

    private static void tap(SettingPage page, int id) {
        page.getView().findViewById(id).performClick();
    }

    /** The names on the cards of the date feed, once it has loaded. */
    private static List<String> cards(FeedPage feed) {
        // The feed is ready once flmain holds DateFeed and the loader is hidden; before that, the
        // card list may still hold the previous feed.
        waitFor("the date feed", () -> feed.getSupportFragmentManager().findFragmentById(R.id.flmain) instanceof DateFeed
                && feed.findViewById(R.id.progressbarLoader).getVisibility() != View.VISIBLE);
        List<String> names = new ArrayList<>();
        // Names come from the shared application list rather than from views, so cards off screen
        // count too.
        for (DateFeedRecyclerVO card : appli.mArrayDateFeedRecyclerVO) {
            names.add(card.getFname());
        }
        return names;
    }

    /** What the backend's date feed answers for this user. */
    private static String feedOf(String id) {
        // Posts user_id as form data and returns the raw response text, which the tests search
        // only for names.
        FormEncodingBuilder form = new FormEncodingBuilder();
        form.put("user_id", id);
        return new CommonClass().PostConnection("https://feed-service.example/web-services/date_feed_for_android_with_rand.php", form);
    }

    @Test
    public void genderAndAgeRangeChangeTheFeed() throws Exception {
        String t = tag();
        signUpUser("Anna" + t, "25", "female", "Haifa");
        signUpUser("Ben" + t, "28", "male", "Haifa");
        signUpUser("Carla" + t, "45", "female", "Haifa");
        String me = signUpUser("Me" + t, "30", "male", "Haifa");
        FeedPage feed = signIn(me);
        // All three others match before any filter is set, so later exclusions come from the
        // settings alone.
        assertTrue(cards(feed).containsAll(List.of("Anna" + t, "Ben" + t, "Carla" + t)));

        tap(openSettings(feed), R.id.button4b);          // I see: women
        FeedPage.imageviewBackSettings.performClick();     // back saves and returns to the feed
        List<String> women = cards(feed);
        // With women only, both women remain and the man is gone.
        assertTrue(women.toString(), women.containsAll(List.of("Anna" + t, "Carla" + t)) && !women.contains("Ben" + t));

        SettingPage page = openSettings(feed);
        ((Spinner) page.getView().findViewById(R.id.minimum_age_spinner)).setSelection(30 - 18);
        // Position 12 of a list that starts at 18 is 30; waiting for agemin "30" confirms the
        // choice was saved in preferences before going back.
        waitFor("age picked", () -> "30".equals(feed.getSharedPreferences("IseeSetting", 0).getString("agemin", "")));
        FeedPage.imageviewBackSettings.performClick();
        List<String> older = cards(feed);
        // With a minimum age of 30, the 25-year-old drops out and the 45-year-old stays.
        assertTrue(older.toString(), older.contains("Carla" + t) && !older.contains("Anna" + t));
        // Both choices also reach the user's backend record.
        assertEquals("female", backend.store().user(me).get("wis_gender"));
        assertEquals("30", backend.store().user(me).get("set_agemin"));
    }

    @Test
    public void whoCanSeeMeDecidesWhoseFeedsShowMe() throws Exception {
        String t = tag();
        String man = signUpUser("Nir" + t, "34", "male", "Haifa");
        String woman = signUpUser("Ofra" + t, "34", "female", "Haifa");
        FeedPage feed = signIn(signUpUser("Pnina" + t, "32", "female", "Haifa"));
        tap(openSettings(feed), R.id.button4bq);          // who can see me: women
        FeedPage.imageviewBackSettings.performClick();
        // Once the fragment has left flmain, the save done on back has run.
        waitFor("saved", () -> !(feed.getSupportFragmentManager().findFragmentById(R.id.flmain) instanceof SettingPage));
        // Who-can-see-me is checked from the other side: only the woman's feed lists this user.
        assertFalse(feedOf(man).contains("Pnina" + t));
        assertTrue(feedOf(woman).contains("Pnina" + t));
    }

    @Test
    public void advancedSearchListComesFromTheBackendAndFiltersTheFeed() throws Exception {
        String t = tag();
        // The religion field is set directly on the backend records, with a different value for
        // each user so the filter can separate them.
        backend.store().user(signUpUser("Secular" + t, "33", "male", "Haifa")).f.put("religion", "1");
        backend.store().user(signUpUser("Religious" + t, "33", "male", "Haifa")).f.put("religion", "3");
        String me = signUpUser("Dana" + t, "33", "female", "Haifa");
        FeedPage feed = signIn(me);
        SettingPage page = openSettings(feed);
        // Waits until the search lists from the backend are stored in the static mObjnew, before
        // the religion row is tapped.
        waitFor("search lists", () -> SettingPage.mObjnew != null);
        tap(page, R.id.advanceSearchReligion);
        // follow opens the detail screen that the tap started from FeedPage.
        Activity detail = follow(feed);
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.recyclerViewStory);
        // The religion list from the backend has three rows.
        waitFor("the religion list", () -> list.getChildCount() == 3);
        assertTrue(texts(detail), texts(detail).contains("Religious"));

        // Checking only the third row saves "3", and the backend feed then lists only the
        // religious user.
        list.getChildAt(2).findViewById(R.id.imageCheckbox).performClick();
        detail.findViewById(R.id.backIV).performClick();
        waitFor("saved at the backend", () -> backend.store().user(me).get("wic_religion").equals("3"));
        // The label is a static view on SettingPage and must now show the chosen name.
        waitFor("the label", () -> SettingPage.advanceSearchReligionTxt.getText().toString().equals("Religious"));
        assertTrue(feedOf(me).contains("Religious" + t) && !feedOf(me).contains("Secular" + t));

        tap(page, R.id.advanceSearchReligion);
        Activity again = follow(feed);
        SettingDetailActivity.imageCheckbox.performClick();                  // all
        RecyclerView rows = (RecyclerView) again.findViewById(R.id.recyclerViewStory);
        // Select-all marks every row; the first row's checkbox tag turning to checkbox_check shows
        // the list was redrawn.
        waitFor("all picked", () -> rows.getChildCount() == 3
                && "checkbox_check".equals(rows.getChildAt(0).findViewById(R.id.imageCheckbox).getTag()));
        again.findViewById(R.id.backIV).performClick();
        // Select-all is saved as the word all, and the feed then lists both users.
        waitFor("all saved", () -> backend.store().user(me).get("wic_religion").equals("all"));
        assertTrue(feedOf(me).contains("Religious" + t) && feedOf(me).contains("Secular" + t));
    }

    @Test
    public void rowUncheckedAfterSelectAllStaysUncheckedWhenScrolledBack() throws Exception {
        String me = signUpUser("Rina" + tag(), "33", "female", "Haifa");
        FeedPage feed = signIn(me);
        SettingPage page = openSettings(feed);
        waitFor("search lists", () -> SettingPage.mObjnew != null);
        tap(page, R.id.advanceSearchReligion);
        Activity detail = follow(feed);
        SettingDetailActivity.imageCheckbox.performClick();                  // all
        RecyclerView rows = (RecyclerView) detail.findViewById(R.id.recyclerViewStory);
        waitFor("all picked", () -> rows.getChildCount() == 3
                && "checkbox_check".equals(rows.getChildAt(0).findViewById(R.id.imageCheckbox).getTag()));
        // Row 0 is held so that the same view can be rebound after it is unchecked.
        View secular = rows.getChildAt(0);
        secular.findViewById(R.id.imageCheckbox).performClick();            // all but Secular
        rows.getAdapter().bindViewHolder(rows.getChildViewHolder(secular), 0); // the row scrolled off and back
        // Rebinding must read the unchecked state from the adapter's data rather than restore
        // select-all.
        assertEquals("checkbox_uncheck", secular.findViewById(R.id.imageCheckbox).getTag());
        detail.findViewById(R.id.backIV).performClick();
        // The two rows still checked are saved as "3,2".
        waitFor("saved at the backend", () -> backend.store().user(me).get("wic_religion").equals("3,2"));
    }

    @Test
    public void newCityIsStoredAndShown() throws Exception {
        String me = signUpUser("Eli" + tag(), "40", "male", "Haifa");
        FeedPage feed = signIn(me);
        SettingPage page = openSettings(feed);
        tap(page, R.id.RelativeLayoutCity);
        // The city picker is only recorded as started, so the test launches it itself.
        Intent pick = shadowOf(feed).getNextStartedActivity();
        Activity picker = launch(pick);
        ((EditText) picker.findViewById(R.id.edittextCity)).setText("Eilat");
        picker.findViewById(R.id.textViewPickCity).performClick();
        // Picking a city finishes the picker with a result.
        waitFor("a city picked", picker::isFinishing);
        // Robolectric does not pass results between activities, so the picker's result code and
        // intent are handed to FeedPage by hand.
        shadowOf(feed).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The new city must appear at the backend, on the settings label and in the stored city.
        waitFor("city at the backend", () -> backend.store().user(me).get("city").equals("Eilat"));
        assertEquals("Eilat", ((TextView) page.getView().findViewById(R.id.textviewCity)).getText().toString());
        assertEquals("Eilat", CommonUtilities.getCity(feed));
    }

    @Test
    public void hiddenProfileLeavesOtherFeeds() throws Exception {
        String t = tag();
        String other = signUpUser("Gil" + t, "35", "male", "Haifa");
        FeedPage feed = signIn(signUpUser("Hila" + t, "33", "female", "Haifa"));
        // Before hiding, the other user's feed lists her.
        assertTrue(feedOf(other).contains("Hila" + t));

        SettingPage page = openSettings(feed);
        tap(page, R.id.user_setting_hide_profile_ll);
        waitFor("hidden", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(feed.getString(R.string.great_your_profile), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A hidden profile leaves the other feed at once.
        assertFalse(feedOf(other).contains("Hila" + t));

        // Dismissed so that the show control underneath can be tapped.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        tap(page, R.id.show_hide_tv);
        // A toast confirms the profile is visible again, and the other feed lists her again.
        waitFor("shown", () -> feed.getString(R.string.profile_visible_message).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(feedOf(other).contains("Hila" + t));
    }

    @Test
    public void notificationsOffIsStoredAndTheDrawerTurnsThemOn() throws Exception {
        String me = signUpUser("Ira" + tag(), "29", "female", "Haifa");
        FeedPage feed = signIn(me);
        // This row leads to the notifications screen, which follow opens.
        tap(openSettings(feed), R.id.relativeLayout7);
        Activity screen = follow(feed);
        screen.findViewById(R.id.tv_on_off_notification).performClick();
        waitFor("notifications off", () -> texts(screen).contains(screen.getString(R.string.notification_are_off)));
        // The backend stores "off" as "0".
        assertEquals("0", backend.store().user(me).get("notification"));

        // A fresh FeedPage builds its drawer from the stored state.
        FeedPage again = launch(FeedPage.class);
        again.findViewById(R.id.imageviewNavIcon).performClick();
        RecyclerView rows = (RecyclerView) again.findViewById(R.id.drawerList);
        // The third row is the notification row and must exist before it is read.
        waitFor("drawer rows", () -> rows.getChildCount() > 2);
        View row = rows.getChildAt(2);
        // The row's title shows the off state.
        assertEquals(again.getString(R.string.notification_are_off), ((TextView) row.findViewById(R.id.title)).getText().toString());
        // The row's title is tapped and then its toggle, in that order, and the backend must then
        // hold "1".
        row.findViewById(R.id.ll_mainTitle).performClick();
        row.findViewById(R.id.tv_on_off_notification).performClick();
        waitFor("notifications on", () -> "1".equals(backend.store().user(me).get("notification")));
    }

    @Test
    public void logoutLeavesNothingOfTheUserAndClosesTheChat() throws Exception {
        // Starts the local XMPP server that the chat connection logs into.
        startChatServer();
        String me = signUpUser("Jon" + tag(), "31", "male", "Haifa");
        FeedPage feed = signIn(me);
        // Asks the service to connect; the wait below holds until the connection is authenticated.
        PushService.checkDisconnect(true);
        waitFor("the chat connection", () -> PushService.connection != null && PushService.connection.isAuthenticated());
        // Kept in a local because logout may clear PushService.connection, and the test must still
        // see the old connection close.
        org.jivesoftware.smack.tcp.XMPPTCPConnection chat = PushService.connection;
        // A file in the app's external folder, a chat history row and the device token are each
        // set up here and must all be gone after logout.
        File own = new File(Environment.getExternalStorageDirectory(), "app.date/pic.jpg");
        own.getParentFile().mkdirs();
        assertTrue(own.createNewFile());
        new DBHandler(feed).insertOldHistory("friend");
        assertFalse(backend.store().user(me).get("device_token").isEmpty());

        tap(openSettings(feed), R.id.txtSettingLogout);
        // Logout returns to the login screen.
        assertEquals(FacebookActivity.class.getName(), shadowOf(feed).getNextStartedActivity().getComponent().getClassName());
        assertLocalStateGone(feed);
        // Logout also closes the chat connection and blanks the token at the backend.
        waitFor("the chat closed", () -> !chat.isConnected());
        waitFor("logout at the backend", () -> backend.store().user(me).get("device_token").isEmpty());
    }

    /**
     * Checks every per-user store these tests know of: the login id, the settings, the hidden
     * flag, the owner record, the session and group preferences, the chat history and the external
     * folder.
     */
    private static void assertLocalStateGone(Activity screen) {
        assertEquals("", screen.getSharedPreferences("FBLogID", 0).getString("id", ""));
        assertTrue(screen.getSharedPreferences("IseeSetting", 0).getAll().isEmpty());
        assertNull(CommonUtilities.getPrefByKey(screen, "PREF_PROFILE_HIDDEN", null));
        assertNull(Paper.book().read("owner_details"));
        // Each named preference file must be empty as a whole, not just missing one key.
        for (String name : new String[]{"session", "ForMemberShip", "SettingCheckboxSave", "grpclick", "GroupModel"}) {
            assertTrue(name, screen.getSharedPreferences(name, 0).getAll().isEmpty());
        }
        assertEquals(0, new DBHandler(screen).getOldChat("friend").getCount());
        // The whole folder must be deleted, not only pic.jpg.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "app.date").exists());
    }

    @Test
    public void deleteNeedsAReasonOfSevenCharacters() throws Exception {
        String me = signUpUser("Kim" + tag(), "27", "female", "Haifa");
        FeedPage feed = signIn(me);
        SettingPage page = openSettings(feed);
        tap(page, R.id.txtSettingDeleteAcc);
        feed.onBackPressed();                             // back closes the delete screen, not the settings
        waitFor("delete screen closed", () -> page.getView().findViewById(R.id.root_delete_account).getVisibility() == View.GONE);
        // Same instance: going back did not replace the settings fragment.
        assertTrue(settings(feed) == page);
        tap(page, R.id.txtSettingDeleteAcc);
        feed.getSharedPreferences("is_user_login", 0).edit().putBoolean("is_user_login", true).commit(); // as the login leaves it
        ((EditText) page.getView().findViewById(R.id.reason_edt)).setText("bored!");
        tap(page, R.id.delete_myaccount_tv);
        // "bored!" has six characters, one short of the required seven, so this tap only shows the
        // delete_limit toast.
        tap(page, R.id.delete_account_tv);
        assertEquals(feed.getString(R.string.delete_limit), ShadowToast.getTextOfLatestToast());
        // The account still exists and the login flag is untouched.
        assertTrue(backend.store().user(me) != null);
        assertTrue("still signed in", feed.getSharedPreferences("is_user_login", 0).getBoolean("is_user_login", false));

        ((EditText) page.getView().findViewById(R.id.reason_edt)).setText("I met someone");
        tap(page, R.id.delete_account_tv);
        // A successful delete ends at the login screen.
        waitFor("back at the login", () -> {
            Intent next = shadowOf(feed).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(FacebookActivity.class.getName());
        });
        assertNull(backend.store().user(me));
        // The last delete_user event logged at the backend carries the reason.
        assertEquals("I met someone", backend.store().events("delete_user").get(backend.store().events("delete_user").size() - 1).get("reason"));
        assertLocalStateGone(feed);
    }

    @Test
    public void contactPrivacyAndTermsOpenTheirPages() throws Exception {
        FeedPage feed = signIn(signUpUser("Lea" + tag(), "26", "female", "Haifa"));
        SettingPage page = openSettings(feed);
        // All three rows are tapped first, and then every start FeedPage recorded is drained.
        for (int id : new int[]{R.id.txtSettingContact, R.id.txtSettingPrivacyP, R.id.txtSettingtOU}) {
            tap(page, id);
        }
        List<String> opened = new ArrayList<>();
        // getNextStartedActivity removes each intent it returns, so the loop stops at null once
        // all have been read.
        for (Intent open; (open = shadowOf(feed).getNextStartedActivity()) != null; ) {
            // replaceAll keeps only what follows the last slash: a data string ending in
            // /terms.php becomes terms.php.
            opened.add(open.getAction() + " " + open.getDataString().replaceAll(".*/", ""));
        }
        assertTrue(opened.toString(), opened.containsAll(List.of(Intent.ACTION_VIEW + " contact.php",
                Intent.ACTION_VIEW + " privacy.php", Intent.ACTION_VIEW + " terms.php")));
    }

    @Test
    public void suspendedUserIsToldAndLetInOnceLifted() throws Exception {
        String me = signUpUser("Mor" + tag(), "36", "male", "Haifa");
        backend.store().user(me).f.put("is_suspension", "1");    // as an admin would
        FeedPage feed = signIn(me);
        // The suspension dialog appears after sign-in.
        waitFor("the suspension message", () -> ShadowDialog.getLatestDialog() != null);
        android.support.v7.app.AlertDialog told = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(feed.getString(R.string.violation_desc), ((TextView) told.findViewById(android.R.id.message)).getText().toString());

        told.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the OK tap queued, so the check below sees its outcome.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.support.v7.app.AlertDialog still = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue("still suspended: the message stays in front of the feed", still.isShowing());

        backend.store().user(me).f.put("is_suspension", "0");    // lifted; OK asks the backend again
        still.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("FeedPage again", () -> {
            // The start is read from the application's shadow, where this start is recorded.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(FeedPage.class.getName());
        });
        // After the suspension is lifted, the stored suspension flag is false.
        assertEquals(false, CommonUtilities.getPrefByKey(feed, "is_suspension", null));
    }
}
