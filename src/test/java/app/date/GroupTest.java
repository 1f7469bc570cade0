/*
 * Runs the group screens of FeedPage under Robolectric and checks both what the lists show and
 * what the backend store records. Setup goes through call, which posts key and value pairs to a
 * web service the way the app does, while newUser picks who the app acts as. The view helpers read
 * the live view tree: shown waits for a visible TextView with the exact text, row climbs from that
 * text to its RecyclerView row so the row's own joinBT can be read or tapped, and open taps a view
 * and then waits for a fragment class in flmain. galleryPicture and pick together play the
 * gallery's part: the first adds a picture to MediaStore and the second answers the screen's last
 * for-result request with it.
 */
package app.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.facebook.drawee.view.SimpleDraweeView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import app.CommonClass;
import app.FormEncodingBuilder;
import app.date.Fragment.GroupDetailFragment;
import app.date.Fragment.GroupForParticularUserFragment;
import app.date.Fragment.GroupFragment;
import app.date.Fragment.PreviewStoryFragment;

/** The groups, joined and left, made, their stories and their members, from FeedPage. */
@Config(qualifiers = "w360dp-h1600dp")
public class GroupTest extends AppHarness {

    /** A backend call as the app makes it; answers the reply's JSON. */
    private static JSONObject call(String service, String... kv) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        // Pairs are read two at a time as key then value, and the loop needs both i and i + 1 in
        // range, so an odd trailing key is dropped: {"user_id", "7", "group_id"} sends only
        // user_id=7.
        for (int i = 0; i + 1 < kv.length; i += 2) form.put(kv[i], kv[i + 1]);
        try {
            // The service name becomes service.example/web-services/<service>.php; a reply that is
            // not JSON fails the test as an AssertionError, so callers need not declare
            // JSONException.
            return new JSONObject(new CommonClass().PostConnection("https://service.example/web-services/" + service + ".php", form));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** A new unpaid user, signed up and signed in. */
    private static String newUser(String name) throws Exception {
        // Every user made here is 30, female and in Tel Aviv; the returned id is also what the
        // tests pass as user_id to call.
        String id = signUpUser(name, "30", "female", "Tel Aviv");
        signInAs(id);
        return id;
    }

    /** The shown TextView with exactly this text, or null. */
    private static TextView find(View view, String text) {
        // A hidden view hides its whole subtree, because this check comes before the recursion:
        // matching text under a GONE or INVISIBLE parent is not found.
        if (view.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares the characters of any CharSequence, so styled text still matches,
        // but a partial match does not.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The search is depth-first in child order, so when the text appears twice the
                // earliest view in the tree wins.
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static TextView shown(Activity activity, String text) {
        // The condition handed to waitFor only answers true or false, so the view is looked up
        // once more after the wait in order to return it.
        waitFor("'" + text + "' shown", () -> find(activity.getWindow().getDecorView(), text) != null);
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The row of a list (the child of its RecyclerView) that shows this text. */
    private static View row(Activity activity, String text) {
        // The climb stops at the child whose parent is the RecyclerView; text outside any
        // RecyclerView climbs past the decor view, and the cast to View then fails.
        View v = shown(activity, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static String joinLabel(Activity activity, String group) {
        // The joinBT label is the only membership state the tests read from a list: "Join Group"
        // before joining and "Leave" after.
        return ((TextView) row(activity, group).findViewById(R.id.joinBT)).getText().toString();
    }

    private static String dialogText() {
        StringBuilder out = new StringBuilder();
        // Reads the most recent dialog, whichever screen opened it; the text of each TextView in
        // it, buttons included, is gathered one per line.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Unlike find, visibility is not checked here, so the contains checks on dialogText also
        // match hidden text.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Taps the view and waits for the screen of that class in FeedPage. */
    private static void open(FeedPage feed, View tap, Class<?> screen) {
        tap.performClick();
        // isInstance accepts a subclass of the screen class as well, and the fragment is looked up
        // afresh on each check.
        waitFor(screen.getSimpleName(), () -> screen.isInstance(feed.getSupportFragmentManager().findFragmentById(R.id.flmain)));
    }

    private static FeedPage groups() {
        FeedPage feed = launch(FeedPage.class);
        // Tapping Groups lands on GroupFragment, the All list; waiting for Hikers makes sure the
        // list has been fetched before any test reads its rows.
        open(feed, shown(feed, "Groups"), GroupFragment.class);
        shown(feed, "Hikers");
        return feed;
    }

    /** A picture in the device's gallery, a copy of the data file's story picture; answers its address. */
    private static Uri galleryPicture(Activity activity) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "walk.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The insert makes a new MediaStore row; its DATA column gives the file path the row
        // points at, and that file is then filled with the bytes of story.png.
        Uri picture = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor c = activity.getContentResolver().query(picture, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            File file = new File(c.getString(0));
            // Parent folders are made first because Files.copy does not create them; without
            // REPLACE_EXISTING the copy also fails if that file already exists.
            file.getParentFile().mkdirs();
            Files.copy(Paths.get("stubs/backend/data/media/story.png"), file.toPath());
        }
        return picture;
    }

    /** The gallery answers the screen's last pick with this picture. */
    private static void pick(Activity activity, Uri picture) {
        // Takes the next intent the activity started for a result, so this must follow the tap
        // that asks for a picture; it is answered RESULT_OK with the picture's Uri as data.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(picture));
    }

    @Test
    public void listJoinLeave() throws Exception {
        // Book club is group 2 in the backend store, so membership is checked by that id once the
        // list shows the join.
        String me = newUser("Dana");
        FeedPage feed = groups();
        row(feed, "Book club").findViewById(R.id.joinBT).performClick();
        // The success dialog is read at once, right after the tap, without a wait.
        assertTrue(dialogText().contains("Great. You joined!"));
        waitFor("list fetched again", () -> joinLabel(feed, "Book club").equals("Leave"));
        assertTrue(backend.store().group("2").members.contains(me));

        open(feed, shown(feed, "My Groups"), MyGroupFragment.class);
        row(feed, "Book club").findViewById(R.id.joinBT).performClick();
        // button1 is the dialog's positive button, which confirms the leave.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor("left", () -> joinLabel(feed, "Book club").equals("Join Group"));
        assertFalse(backend.store().group("2").members.contains(me));
        // Back in All, Book club must be joinable again after that list is fetched.
        open(feed, shown(feed, "All"), GroupFragment.class);
        waitFor("list fetched again", () -> joinLabel(feed, "Book club").equals("Join Group"));
        open(feed, shown(feed, "My Groups"), MyGroupFragment.class);
        shown(feed, "You have not joined any group yet.");
        // find is used directly rather than shown, so absence is checked at once and does not
        // wait.
        assertEquals(null, find(feed.getWindow().getDecorView(), "Book club"));
    }

    /** Leaving a second group in My Groups keeps the first one shown as left. */
    @Test
    public void leavingTwoGroupsKeepsBothLeft() throws Exception {
        String me = newUser("Yael");
        // Both joins are made through the backend before the app opens, so My Groups starts with
        // Hikers and Book club.
        call("join_group", "user_id", me, "group_id", "1");
        call("join_group", "user_id", me, "group_id", "2");
        FeedPage feed = groups();
        open(feed, shown(feed, "My Groups"), MyGroupFragment.class);
        for (String group : new String[]{"Hikers", "Book club"}) {
            row(feed, group).findViewById(R.id.joinBT).performClick();
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
            waitFor("left " + group, () -> joinLabel(feed, group).equals("Join Group"));
        }
        // Hikers is read again after Book club is left, so the first leave must still show after
        // the second.
        assertEquals("Join Group", joinLabel(feed, "Hikers"));
    }

    @Test
    public void nextUserOnTheDeviceSeesNoneOfTheLastOnesGroups() throws Exception {
        com.facebook.FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());   // as Splash starts it
        newUser("Ada");
        FeedPage feed = groups();
        RecyclerView list = feed.findViewById(R.id.GroupRecycler);
        // The first adapter is kept so the wait below can tell a refetched list from the first
        // one: it needs both a new adapter and the Leave label.
        Object firstList = list.getAdapter();
        row(feed, "Book club").findViewById(R.id.joinBT).performClick();
        waitFor("list fetched again", () -> list.getAdapter() != firstList && joinLabel(feed, "Book club").equals("Leave"));
        // Ada logs out through settings and Bea signs in on the same device; a fresh groups() must
        // then show Book club as Join Group for Bea.
        SettingsTest.openSettings(feed).getView().findViewById(R.id.txtSettingLogout).performClick();
        newUser("Bea");
        assertEquals("Join Group", joinLabel(groups(), "Book club"));
    }

    @Test
    public void unpaidUserPastJoinQuotaGetsPrompt() throws Exception {
        String me = newUser("Gal");
        // Gal joins one group and makes two before the app opens, so the Join tap on Hikers must
        // bring the quota dialog and leave group 1 without Gal.
        call("join_group", "user_id", me, "group_id", "2");
        call("create_group", "user_id", me, "group_name", "Chess " + me);
        call("create_group", "user_id", me, "group_name", "Choir " + me);
        FeedPage feed = groups();
        row(feed, "Hikers").findViewById(R.id.joinBT).performClick();
        assertTrue(dialogText().contains("You have joined all of your free groups!"));
        assertFalse(backend.store().group("1").members.contains(me));
    }

    /** Leaving a group in All groups offline sends nothing, so My Groups still lists it. */
    @Test
    public void offlineLeaveInAllGroupsIsNotKept() throws Exception {
        String me = newUser("Lia");
        call("join_group", "user_id", me, "group_id", "2");
        FeedPage feed = groups();
        // The join made through call must show first, so the leave below starts from a joined row.
        waitFor("joined", () -> joinLabel(feed, "Book club").equals("Leave"));
        // A null active network makes the app see no connection; the confirmed leave must then
        // leave Book club listed in My Groups.
        shadowOf((ConnectivityManager) feed.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        row(feed, "Book club").findViewById(R.id.joinBT).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        open(feed, shown(feed, "My Groups"), MyGroupFragment.class);
        shown(feed, "Book club");
    }

    /** Leaving one of a card's shared groups offline sends nothing, so My Groups still lists it. */
    @Test
    public void offlineLeaveOfASharedGroupIsNotKept() throws Exception {
        String me = signUpUser("Rut", "30", "female", "Tel Aviv");
        // Rut and Shir both join group 1 before Rut signs in; the top card's llmutualText then
        // opens GroupForParticularUserFragment, where Hikers is left offline.
        call("join_group", "user_id", me, "group_id", "1");
        call("join_group", "user_id", signUpUser("Shir", "30", "female", "Tel Aviv"), "group_id", "1");
        signInAs(me);
        FeedPage feed = openFeed();
        open(feed, topCard(feed).findViewById(R.id.llmutualText), GroupForParticularUserFragment.class);
        shadowOf((ConnectivityManager) feed.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        row(feed, "Hikers").findViewById(R.id.joinBT).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        open(feed, shown(feed, "My Groups"), MyGroupFragment.class);
        shown(feed, "Hikers");
    }

    /** The joined flag the app keeps for this group. */
    private static String isMember(String group) {
        // Scans appli.groupModelList by id; null means the group is not in that list, and "0" is
        // what the tests read as not joined.
        for (app.model.GroupModel g : appli.groupModelList) if (g.getId().equals(group)) return g.getIsMember();
        return null;
    }

    /** Past the quota, Join on a member's prompt is refused: the member's profile stays closed and other groups stay unjoined. */
    @Test
    public void refusedJoinFromMembersKeepsProfileClosed() throws Exception {
        // Rina joins Hikers and makes Poets; Gili then fills the free quota as in
        // unpaidUserPastJoinQuotaGetsPrompt, so the join offered on Rina's prompt is refused.
        String rina = signUpUser("Rina", "31", "female", "Tel Aviv");
        call("join_group", "user_id", rina, "group_id", "1");
        // create_group answers the new group's id under result.id, which is kept to check that
        // Poets stays unjoined.
        String poets = call("create_group", "user_id", rina, "group_name", "Poets " + rina).getJSONObject("result").getString("id");
        String me = newUser("Gili");
        call("join_group", "user_id", me, "group_id", "2");
        call("create_group", "user_id", me, "group_name", "Chess " + me);
        call("create_group", "user_id", me, "group_name", "Choir " + me);
        FeedPage feed = groups();
        open(feed, row(feed, "Hikers"), GroupDetailFragment.class);
        // Tapping the title starts the members screen as a new activity, which follow gives back.
        feed.findViewById(R.id.titleTV).performClick();
        Activity members = follow(feed);
        row(members, "Rina").findViewById(R.id.tapLeftProfile1).performClick();
        assertTrue(dialogText().contains("You need to join the group to see this profile"));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // After the positive button, the prompt must close and the app's flag for Hikers, group 1,
        // must come to "0".
        waitFor("the prompt closed", () -> !ShadowDialog.getLatestDialog().isShowing());
        waitFor("the join refused", () -> "0".equals(isMember("1")));
        assertEquals("0", isMember(poets));
        // A second tap on Rina must start no activity and show the same prompt again.
        row(members, "Rina").findViewById(R.id.tapLeftProfile1).performClick();
        assertEquals(null, shadowOf(members).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && dialogText().contains("You need to join the group to see this profile"));
    }

    @Test
    public void createGroup() throws Exception {
        String me = newUser("Maya");
        // READ_EXTERNAL_STORAGE is granted up front, so the gallery pick below is not held up by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        FeedPage feed = groups();
        open(feed, shown(feed, "Lets open"), NewGroupFragment.class);
        // With both fields empty, the create tap only gives the "Please fill all Fields" toast.
        feed.findViewById(R.id.buttonAddGroupCreate).performClick();
        assertEquals("Please fill all Fields", ShadowToast.getTextOfLatestToast());
        String name = "Runners " + me;
        ((EditText) feed.findViewById(R.id.edttxtGroupName)).setText(name);
        ((EditText) feed.findViewById(R.id.edttxtGroupAbout)).setText("Mornings in the park");
        feed.findViewById(R.id.buttonAddGroupCreate).performClick();
        // Filling name and about without a picture still gives a toast: the count of 2 covers the
        // first toast and this one.
        assertEquals(2, ShadowToast.shownToastCount());

        feed.findViewById(R.id.imageviewGroupImageAdd).performClick();
        feed.findViewById(R.id.txtGallery).performClick();
        pick(feed, galleryPicture(feed));
        // With name, about and picture all set, the create tap leads to MyGroupFragment.
        open(feed, feed.findViewById(R.id.buttonAddGroupCreate), MyGroupFragment.class);
        shown(feed, name);
        JSONArray all = call("group_lists", "user_id", me).getJSONArray("result");
        // The new group is taken to be the last entry that group_lists returns for this user.
        JSONObject made = all.getJSONObject(all.length() - 1);
        assertEquals(name, made.getString("group_name"));
        assertEquals("Mornings in the park", made.getString("group_description"));
        assertEquals("1", made.getString("is_member"));
        // An image other than group.png shows the picked picture reached the backend.
        assertFalse(made.getString("group_image").endsWith("/group.png"));
        open(feed, shown(feed, "All"), GroupFragment.class);
        RecyclerView list = feed.findViewById(R.id.GroupRecycler);
        // Scrolling to the last position brings the new group's row into the RecyclerView, since
        // row can only reach children that exist.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertEquals("Leave", joinLabel(feed, name));
    }

    @Test
    public void postAndHideStory() throws Exception {
        String me = newUser("Lior");
        FeedPage feed = groups();
        // Hikers is joined first, then opened in GroupDetailFragment; Admin is read as a sign that
        // the detail screen is showing.
        row(feed, "Hikers").findViewById(R.id.joinBT).performClick();
        waitFor("joined", () -> joinLabel(feed, "Hikers").equals("Leave"));
        open(feed, row(feed, "Hikers"), GroupDetailFragment.class);
        shown(feed, "Admin");

        feed.findViewById(R.id.pickImage).performClick();
        // photo_gallery in the source dialog starts the request that pick answers.
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_gallery).performClick();
        pick(feed, galleryPicture(feed));
        waitFor("preview", () -> feed.getSupportFragmentManager().findFragmentById(R.id.flmain) instanceof PreviewStoryFragment);
        // The picture first shows in PreviewStoryFragment, and buttonPostStory then returns to the
        // detail screen.
        open(feed, feed.findViewById(R.id.buttonPostStory), GroupDetailFragment.class);
        // Tapping the main image of Lior's story row hides it: Lior's name must leave the screen
        // and the backend's story listing must no longer hold Lior's id.
        row(feed, "Lior").findViewById(R.id.imageviewMain).performClick();
        waitFor("story gone", () -> find(feed.getWindow().getDecorView(), "Lior") == null);
        waitFor("hidden at the backend", () -> !call("group_post_story_listing", "user_id", me, "group_id", "1").toString().contains(me));
        shown(feed, "Admin");
    }

    /** The member lists, with the story avatars, the members' photos and a member's "looking for" photo from the backend. */
    @Test
    public void membersListWithAndWithoutMatching() throws Exception {
        String noa = signUpUser("Noa", "32", "female", "Haifa");
        // Noa sets about_me to 1 and Omer, who is 40, sets who_can_see_me_maxage to 25; Noa is
        // then expected in listRV and Omer in listRVWithotMatch.
        call("update_relationship_type", "email", noa, "about_me", "1");
        String omer = signUpUser("Omer", "40", "male", "Eilat");
        call("profile_update", "email", omer, "who_can_see_me_maxage", "25");
        String me = newUser("Tal");
        String group = call("create_group", "user_id", me, "group_name", "Cooks " + me).getJSONObject("result").getString("id");
        call("join_group", "user_id", noa, "group_id", group);
        call("join_group", "user_id", omer, "group_id", group);
        File story = File.createTempFile("story", ".png");
        // REPLACE_EXISTING is needed because createTempFile has already made the empty file.
        Files.copy(Paths.get("stubs/backend/data/media/story.png"), story.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The story is uploaded straight to group_post_story under Noa's id, so the group holds a
        // story from Noa before the app opens.
        new CommonClass().uploadImage(story, "https://service.example/web-services/group_post_story.php?user_id=" + noa + "&group_id=" + group);
        FeedPage feed = groups();
        open(feed, shown(feed, "My Groups"), MyGroupFragment.class);
        open(feed, row(feed, "Cooks " + me), GroupDetailFragment.class);
        shows(row(feed, "Noa").findViewById(R.id.imageuser), 16, photoHeight("Noa"));
        feed.findViewById(R.id.titleTV).performClick();
        Activity details = follow(feed);
        View noaCell = row(details, "Noa");
        // Noa's cell must sit directly in listRV, the list of members who match.
        assertEquals(details.findViewById(R.id.listRV), noaCell.getParent());
        TextView name = (TextView) noaCell.findViewById(R.id.tvUserName);
        View photo = noaCell.findViewById(R.id.imgviewRawProfile);
        // The name has at least the photo's width to show in, and the photo lies inside the cell.
        waitFor("the cell laid out", () -> photo.getWidth() > 0 && ((View) name.getParent()).getWidth() >= photo.getWidth()
                && photo.getRight() <= noaCell.getWidth() && ((SimpleDraweeView) photo).getController() != null);
        shown(details, "Members that don't match your search terms:");
        assertEquals(details.findViewById(R.id.listRVWithotMatch), row(details, "Omer").getParent());
        // Fresco fetches only for views it sees on screen, which the host's rows are not: the row's request is checked.
        String photoUrl = System.getProperty("app.backend") + "/web-services/user_images/party/" + backend.store().user(noa).get("image").replace(".", "_party.");
        // The controller's text carries the request as uri=<address>,; the trailing comma keeps a
        // longer address from matching too.
        assertTrue(String.valueOf(((SimpleDraweeView) photo).getController()).contains("uri=" + photoUrl + ","));
        // tapRightSearching1 opens Noa's looking-for screen, which must show Serious relationship
        // after about_me was set to 1.
        row(details, "Noa").findViewById(R.id.tapRightSearching1).performClick();
        Activity lookingFor = follow(details);
        shown(lookingFor, "Serious relationship");
        // The picture is cropped to the view's square: Glide's own bitmap shows it loaded.
        ImageView picture = lookingFor.findViewById(R.id.userImageDefaultLookingExplain);
        // The picture counts as loaded only once the drawable's current one is Glide's bitmap
        // rather than any other drawable.
        waitFor("Noa's photo", () -> picture.getDrawable() != null && picture.getDrawable().getCurrent() instanceof GlideBitmapDrawable);
    }

    /** A member whose photo name has no extension is listed, with the party photo asked for without one. */
    @Test
    public void memberPhotoWithoutExtension() throws Exception {
        String ori = signUpUser("Ori", "33", "male", "Haifa");
        // The stored image becomes "photo", with no dot, so there is no extension for the party
        // suffix to go before.
        backend.store().user(ori).f.put("image", "photo");
        String me = newUser("Shir");
        String group = call("create_group", "user_id", me, "group_name", "Divers " + me).getJSONObject("result").getString("id");
        call("join_group", "user_id", ori, "group_id", group);
        FeedPage feed = groups();
        open(feed, shown(feed, "My Groups"), MyGroupFragment.class);
        open(feed, row(feed, "Divers " + me), GroupDetailFragment.class);
        feed.findViewById(R.id.titleTV).performClick();
        SimpleDraweeView photo = row(follow(feed), "Ori").findViewById(R.id.imgviewRawProfile);
        waitFor("the photo asked for", () -> photo.getController() != null);
        // With no dot to replace, the request must still end in _party: photo becomes photo_party,
        // followed by the comma of the controller's text.
        assertTrue(String.valueOf(photo.getController()).contains("uri=" + System.getProperty("app.backend") + "/web-services/user_images/party/photo_party,"));
    }
}
