/*
 * Walks through app start and every sign-up route with Robolectric. start launches Splash as the
 * launcher does and follows it to the screen it picks, which depends on the state stored in Paper
 * and in preferences. Phone sign-up goes through login, number, name and photo, gender and date of
 * birth, then finishOnboarding's about, I-am, looking-for and video steps, and the tests check
 * what the shared backend stored. Facebook sign-up answers Graph requests through GraphMe and
 * builds the SDK's login result by reflection, and NoCity supplies a geocoder answer. Some tests
 * write Paper keys first, to resume a half-finished sign-up at a given step.
 */
package app.date;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import app.date.phone_registration.ActivityBirthDetail;
import app.date.phone_registration.ActivityGender;
import app.date.phone_registration.ActivityProfile;
import backend.Store;
import io.paperdb.Paper;

/** The start and sign-up: login screen, phone and Facebook sign-up, onboarding, returning user. */
public class SignUpTest extends AppHarness {

    /** The Facebook login outlives the test's application: each test leaves none. */
    @After
    public void uninstall() {
        // Guarded so that tests which never initialized the SDK don't call into it.
        if (FacebookSdk.isInitialized()) {
            AccessToken.setCurrentAccessToken(null);
        }
    }

    /** The screen that from starts next, without opening it. */
    private static String nextScreen(Activity from) {
        // A one-slot array lets the lambda pass the intent out.
        Intent[] next = new Intent[1];
        waitFor("a screen after " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        // The screen is only named, not launched, so the caller decides whether to open it.
        return next[0].getComponent().getClassName();
    }

    private static String newPhone() {
        // The suffix ranges from 10000000 to 99999998, always eight digits, so each call gives a
        // fresh number in the same format.
        return "+9725" + (10000000 + new Random().nextInt(89999999));
    }

    private static Activity start() throws Exception {
        // The launcher action and category, as the home screen sends them, with Splash named
        // explicitly.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("app.date", Splash.class.getName());
        // Splash picks and starts the next screen, and follow returns that screen.
        return follow(Robolectric.buildActivity(Splash.class, launcher).setup().get());
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Depth-first search of the view tree: returns the root itself if it matches, otherwise the
     * first match in child order, or null if there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // Views that are not groups have no children, so the loop body never runs for them.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the date of birth and picks the date in the picker dialog (month zero-based). */
    private static void pickBirthDate(ActivityBirthDetail birth, int year, int month, int day) {
        birth.findViewById(R.id.birthDatePicker).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The DatePicker is found by its class in the dialog's view tree; (1990, 4, 21) means 21
        // May 1990.
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(year, month, day);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work that the OK button queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The photo sheet's camera or gallery pick; the host hands back a picture, then the cropper's result. */
    private static void pickPhoto(ActivityProfile profile, boolean camera) throws Exception {
        // Grants the permissions the photo sheet checks before it opens the camera or the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        // An activity that answers ACTION_IMAGE_CAPTURE with the default category lets the app
        // resolve a camera; without one, the selfie path has no app to start.
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(profile.getPackageManager()).addActivityIfNotPresent(new ComponentName("host.camera", "Camera"));
        shadowOf(profile.getPackageManager()).addIntentFilterForActivity(new ComponentName("host.camera", "Camera"), capture);
        profile.findViewById(R.id.rl_image).performClick();
        profile.findViewById(camera ? R.id.txtSelfie : R.id.txtGallery).performClick();
        // The camera or gallery intent that the screen started for a result.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The camera, another app, gets a content URI and writes through the resolver (a file URI is refused since N).
        Uri output = pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (camera) {
            assertEquals(ContentResolver.SCHEME_CONTENT, output.getScheme());
        }
        // For the gallery, the picture is a file in the cache directory, handed back as its URI.
        // For the camera, the bitmap is written through the resolver to the output URI, and the
        // result intent is empty.
        File picture = new File(profile.getCacheDir(), "gallery.png");
        try (OutputStream out = camera ? profile.getContentResolver().openOutputStream(output) : new FileOutputStream(picture)) {
            // A 40 by 30 PNG is enough for the cropper and for the byte comparison later.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, camera ? new Intent() : new Intent().setData(Uri.fromFile(picture)));
        // crop completes the cropping step that the screen opens after the pick.
        crop(profile);
        // Both were also recorded as plain starts: take them off that list too.
        shadowOf(profile).getNextStartedActivity();
        shadowOf(profile).getNextStartedActivity();
    }

    /** The picture stored at the backend as this user's image. */
    private static byte[] storedPicture(String id) throws Exception {
        // The image field holds a path relative to the backend root, so the bytes are fetched from
        // the local backend port.
        try (InputStream in = new URL("http://127.0.0.1:" + backend.port() + "/" + backend.store().user(id).get("image")).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The onboarding after sign-up: about me, "I am", what I look for, the video skipped; ends on FeedPage. */
    private static void finishOnboarding(Activity about, String id) throws Exception {
        // Each step is reached from the previous one with follow.
        assertTrue(about instanceof PersonalAboutUserActivity);
        type(about, R.id.etAboutMe, "I like the sea");
        about.findViewById(R.id.buttonAboutNext).performClick();
        Activity iAm = follow(about);
        type(iAm, R.id.etStatus, "single");
        iAm.findViewById(R.id.buttonAboutNext).performClick();
        Activity more = follow(iAm);
        assertTrue(more instanceof MoreAboutMeActivity);
        // The looking-for choices open in a dialog over MoreAboutMeActivity.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView relations = dialog.findViewById(R.id.relationRecycler);
        // The relationship types load into the dialog's list, and the first one is picked.
        waitFor("the relationship types", () -> relations.getChildCount() > 0);
        relations.getChildAt(0).findViewById(R.id.checkoxLayout).performClick();
        dialog.findViewById(R.id.saveButton).performClick();
        // Two hops from this screen reach the video step.
        Activity video = follow(follow(more));
        assertTrue(video instanceof RecordVideoActivity);
        video.findViewById(R.id.txtviewVideoSkip).performClick();
        // Skipping the video ends on FeedPage.
        assertEquals(FeedPage.class.getName(), nextScreen(video));
        // about_me turns "1" once what the user looks for has been saved.
        waitFor("what the user looks for, stored", () -> "1".equals(backend.store().user(id).get("about_me")));
        assertEquals("I like the sea", backend.store().user(id).get("user_life_about"));
        assertEquals("single", backend.store().user(id).get("user_status"));
    }

    /** The phone sign-up from the login screen with a camera or gallery photo; returns the phone number. */
    private static String phoneSignUp(boolean camera) throws Exception {
        Activity login = start();
        assertTrue(login instanceof FacebookActivity);
        login.findViewById(R.id.buttonPhoneLogin).performClick();
        Activity verify = follow(login);
        String phone = newPhone();
        type(verify, R.id.edittextMobileNumber, phone);
        verify.findViewById(R.id.buttonGetOtp).performClick();
        // Submitting a number leads straight to the profile screen.
        ActivityProfile profile = (ActivityProfile) follow(verify);
        type(profile, R.id.firstname_edt, "Dana");
        type(profile, R.id.edLastName, "Levi");
        pickPhoto(profile, camera);
        profile.findViewById(R.id.btn_profile).performClick();
        ActivityGender gender = (ActivityGender) follow(profile);
        gender.findViewById(R.id.llfmale).performClick();
        gender.findViewById(R.id.btn_gender_next).performClick();
        ActivityBirthDetail birth = (ActivityBirthDetail) follow(gender);
        // Month 4 is May, so the backend stores 21/05/1990.
        pickBirthDate(birth, 1990, 4, 21);
        birth.findViewById(R.id.btn_birth_next).performClick();
        finishOnboarding(follow(birth), phone);
        // Graph knows no phone user: the sign-up's Facebook picture download is refused, and the own photo stays.
        waitFor("the sign-up's Graph picture task to end", () -> ShadowLog.getLogsForTag("****").stream().anyMatch(l -> l.msg.equals("SIX")));
        // The stored image must match, byte for byte, the photo picked here, whose file path Paper
        // keeps under profiepicedit.
        assertArrayEquals(Files.readAllBytes(Paths.get(Paper.book().<String>read("profiepicedit"))), storedPicture(phone));
        String shown = (String) CommonUtilities.getPrefByKey(RuntimeEnvironment.getApplication(), "user_profile_picture_url", "");
        // The profile picture URL the app shows points at the stored image.
        assertTrue(shown.endsWith("/" + backend.store().user(phone).get("image")));
        return phone;
    }

    @Test
    public void phoneSignUpEndsOnFeed_andTheSameUserStartsThereAgain() throws Exception {
        // false picks the gallery path.
        String phone = phoneSignUp(false);
        Store.User user = backend.store().user(phone);
        assertEquals("Dana", user.get("fname"));
        assertEquals("Levi", user.get("lname"));
        assertEquals("female", user.get("gender"));
        assertEquals("21/05/1990", user.get("dob"));
        assertEquals(phone, user.get("mobile_no"));

        // A second start with the login stored skips the login screen.
        Activity again = start();
        assertTrue(again instanceof NextScreen);
        assertEquals(FeedPage.class.getName(), nextScreen(again));
        signInAs(phone);
        Activity iAm = Robolectric.buildActivity(PersonalAboutUserActivity.class, new Intent().putExtra("edit_iam", true)).setup().get();
        assertEquals("single", ((EditText) iAm.findViewById(R.id.etStatus)).getText().toString());
    }

    @Test
    public void phoneSignUpWithACameraPhotoStoresThatPhoto() throws Exception {
        // The same flow with the camera; all its checks run inside phoneSignUp.
        phoneSignUp(true);
    }

    @Test
    public void cameraPhotoIsCroppedAfterTheHostRecreatedTheScreen() throws Exception {
        // Only the profile screen is needed, with no sign-up state prepared.
        ActivityController<ActivityProfile> profile = Robolectric.buildActivity(ActivityProfile.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(profile.get().getPackageManager()).addActivityIfNotPresent(new ComponentName("host.camera", "Camera"));
        shadowOf(profile.get().getPackageManager()).addIntentFilterForActivity(new ComponentName("host.camera", "Camera"), capture);
        profile.get().findViewById(R.id.rl_image).performClick();
        profile.get().findViewById(R.id.txtSelfie).performClick();
        Intent camera = shadowOf(profile.get()).getNextStartedActivityForResult().intent;
        // The screen is recreated between the camera start and its result, as when the host
        // destroys it while the camera is in front.
        profile.recreate();
        // The new instance, not the one that launched the camera, receives the result and must
        // crop it.
        shadowOf(profile.get()).receiveResult(camera, Activity.RESULT_OK, new Intent());
        crop(profile.get());
    }

    /** Facebook's answer to a Graph request (Facebook can't be reached here): the profile in me. */
    @Implements(GraphRequest.class)
    public static class GraphMe {
        /**
         * The Graph user returned for every request; it must be set before any Graph request runs,
         * because executeAsync reads it.
         */
        static JSONObject me;
        @RealObject
        private GraphRequest request;

        @Implementation
        protected GraphRequestAsyncTask executeAsync() throws ReflectiveOperationException {
            // GraphResponse's constructor is not public, so reflection builds a response with no
            // connection, the raw text and the parsed object.
            Constructor<GraphResponse> answer = GraphResponse.class.getDeclaredConstructor(GraphRequest.class,
                    HttpURLConnection.class, String.class, JSONObject.class);
            answer.setAccessible(true);
            // The callback runs at once on the calling thread, and no task is returned.
            request.getCallback().onCompleted(answer.newInstance(request, null, me.toString(), me));
            return null;
        }
    }

    @Test
    @Config(shadows = GraphMe.class)
    public void facebookLoginGoesToTheSdk_andNextScreenSignsUp_andReturningUserIsRefreshed() throws Exception {
        Activity login = start();
        login.findViewById(R.id.buttonFacebookLogin).performClick();
        // The Facebook button starts the SDK's login activity for a result.
        Intent sdk = shadowOf(login).getNextStartedActivityForResult().intent;
        assertTrue(sdk.getComponent().getClassName().startsWith("com.facebook."));
        // The same start is also recorded as a plain start, and this call drains it.
        shadowOf(login).getNextStartedActivity();

        // The SDK's login screen answers with a token as the SDK does (Facebook can't be reached here).
        String fbid = String.valueOf(100000000000L + new Random().nextInt(999999999));
        // The id has twelve digits, from 100000000000 to 100999999998, so it differs from run to
        // run, and Graph answers with this profile.
        GraphMe.me = new JSONObject().put("id", fbid).put("first_name", "Noa").put("last_name", "Cohen")
                .put("gender", "female").put("birthday", "03/15/1992");
        // A token for that id, of the kind the SDK's login hands back.
        AccessToken token = new AccessToken("token" + fbid, FacebookSdk.getApplicationId(), fbid,
                Collections.singletonList("public_profile"), null, null, null, null, null);
        // The request the SDK started with is taken back from the intent's bundle, so the result
        // can be tied to it.
        Parcelable request = sdk.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // The result parcel comes from the SDK's own factory, called through reflection because it
        // is not public.
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        // Delivered the way the SDK's login screen answers, with the result under the key the SDK
        // reads.
        shadowOf(login).receiveResult(sdk, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token)));
        // Two hops: first the screen after login, then the about step.
        finishOnboarding(follow(follow(login)), fbid);
        assertEquals("Noa", backend.store().user(fbid).get("fname"));
        // The Graph birthday is kept in its month/day/year form.
        assertEquals("03/15/1992", backend.store().user(fbid).get("dob"));
        waitFor("the Facebook picture, stored", () -> !backend.store().user(fbid).get("image").isEmpty());
        // The stored picture must be the file the local backend serves as the Facebook picture.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/data/media/facebook_picture.png")), storedPicture(fbid));
        Context app = RuntimeEnvironment.getApplication();

        // A second start, with the token and the stored user, goes on to FeedPage.
        Activity again = start();
        assertTrue(again instanceof NextScreen);
        assertEquals(FeedPage.class.getName(), nextScreen(again));
        // The background sign-in marks the user as registered.
        waitFor("the background sign-in", () -> "yes".equals(CommonUtilities.getPrefByKey(app, "PRE_USER_REGISTER", "")));
    }

    @Test
    public void returningUserWithoutALocationIsStillSignedIn() throws Exception {
        String id = signUpUser("Maya", "30", "female", "Haifa");
        signInAs(id);
        // An empty latitude stands for a user whose location was never stored.
        backend.store().user(id).f.put("lattitude", "");
        // Removed so that its return proves the background sign-in ran.
        Paper.book().delete("fb_first_name");
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        // A current token makes start treat this user as returning through Facebook.
        AccessToken.setCurrentAccessToken(new AccessToken("token" + id, FacebookSdk.getApplicationId(), id,
                Collections.singletonList("public_profile"), null, null, null, null, null));
        start();
        waitFor("the background sign-in", () -> "Maya".equals(Paper.book().read("fb_first_name")));
    }

    @Test
    public void startClearsTheStoredDateDetails() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A value left over from a date being created.
        app.getSharedPreferences("CreateDateDetails", 0).edit().putString("period", "PM").commit();
        start();
        // Starting the app removes it.
        assertFalse(app.getSharedPreferences("CreateDateDetails", 0).contains("period"));
    }

    @Test
    public void under18IsRefused() throws Exception {
        // A half-registered user (name and photo given) resumes on the date of birth.
        String phone = newPhone();
        Paper.book().write("phone_no", phone);
        Paper.book().write("NAme_done", "done");
        ActivityBirthDetail birth = (ActivityBirthDetail) start();
        // A birth date exactly 17 years before today.
        Calendar seventeen = Calendar.getInstance();
        seventeen.add(Calendar.YEAR, -17);
        pickBirthDate(birth, seventeen.get(Calendar.YEAR), seventeen.get(Calendar.MONTH), seventeen.get(Calendar.DAY_OF_MONTH));
        // Picking it shows the under-age dialog and stores no date.
        assertEquals(birth.getString(R.string.underAge), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(Paper.book().read("dobedit"));
        // Next without a date gives a toast, and no user is created.
        birth.findViewById(R.id.btn_birth_next).performClick();
        assertEquals("Select D.O.B", ShadowToast.getTextOfLatestToast());
        assertNull(backend.store().user(phone));
    }

    @Test
    public void localNumberIsRefusedWithAMessage() {
        VerifyMobileActivity verify = launch(VerifyMobileActivity.class);
        // A number without the leading plus and country code that newPhone uses.
        type(verify, R.id.edittextMobileNumber, "0521234567");
        verify.findViewById(R.id.buttonGetOtp).performClick();
        // Runs the queued work so the failure toast has been shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Phone verification failed", ShadowToast.getTextOfLatestToast());
        // No next screen is started.
        assertNull(shadowOf(verify).getNextStartedActivity());
    }

    /** The host's geocoder, which finds the region of the place but no city. */
    @Implements(Geocoder.class)
    public static class NoCity {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // One address with only the region set and no locality, so the app finds no city.
            Address place = new Address(Locale.getDefault());
            place.setAdminArea("Northern District");
            return Collections.singletonList(place);
        }
    }

    @Test
    @Config(shadows = NoCity.class)
    public void birthDateSignsUpWhereThePlaceHasNoCity_withTheFirstNameAsUserName() throws Exception {
        // A half-registered user (name and photo given) resumes on the date of birth.
        String phone = newPhone();
        Paper.book().write("phone_no", phone);
        Paper.book().write("NAme_done", "done");
        // Firstname is stored so that the sign-up can use it as the username.
        Paper.book().write("Firstname", "Dana");
        ActivityBirthDetail birth = (ActivityBirthDetail) start();
        pickBirthDate(birth, 1990, 4, 21);
        birth.findViewById(R.id.btn_birth_next).performClick();
        // The sign-up still goes through and stores the region as the state.
        waitFor("the sign-up with the region", () -> backend.store().user(phone) != null
                && "Northern District".equals(backend.store().user(phone).get("state")));
        assertEquals("Dana", backend.store().user(phone).get("username"));
    }

    @Test
    public void aboutMeStepWithoutOwnerDetailsMovesOnInsteadOfLooping() throws Exception {
        // A signed-in user whose stored owner record is gone, resuming before "more about me".
        Context app = RuntimeEnvironment.getApplication();
        // Each key gets a value to mark its step as done, while owner_details stays unset.
        for (String key : new String[]{"phone_no", "NAme_done", "dobedit", "genderedit", "AboutMe", "Save_done"}) {
            Paper.book().write(key, "x");
        }
        app.getSharedPreferences("is_user_login", 0).edit().putBoolean("is_user_login", true).commit();
        CommonUtilities.savePersonalAboutUserComplete(app);
        Activity more = start();
        assertTrue(more instanceof MoreAboutMeActivity);
        // With no owner record, this step moves on to NextScreen instead of reopening itself.
        Activity next = follow(more);
        assertTrue(next instanceof NextScreen);
        // The about-me answer is still stored.
        assertNotNull(Paper.book().read("NEW_ABOUT_ME"));
        // NextScreen then sends the user on to the video step.
        assertEquals(RecordVideoActivity.class.getName(), nextScreen(next));
    }
}
