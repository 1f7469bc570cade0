package app.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.CommonClass;
import app.FormEncodingBuilder;
import app.async.LoginBackgroundAsync;

import backend.BackendServer;

/** Runs the app under Robolectric against the backend replacement on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppli.class)
public abstract class AppHarness {
    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (backend == null) {
            backend = BackendServer.start(Integer.getInteger("backend.port", 0));
        }
        System.setProperty("app.backend", "http://127.0.0.1:" + backend.port());
    }

    private static boolean chatServerUp;

    /**
     * Starts the chat server once per JVM (stubs/prosody/start.sh), has the backend make the chat
     * account of each user it makes from now on, and points the app's chat connection at it, trusting
     * the certificate that start.sh made for the chat domain.
     */
    protected static void startChatServer() throws Exception {
        if (!chatServerUp) {
            if (new ProcessBuilder("bash", "stubs/prosody/start.sh").inheritIO().start().waitFor() != 0) {
                fail("the chat server did not start");
            }
            chatServerUp = true;
        }
        System.setProperty("PROSODY_REGISTER", new java.io.File("stubs/prosody/register.sh").getAbsolutePath());
        System.setProperty("app.xmpp.host", "127.0.0.1");
        String data = System.getenv().getOrDefault("PROSODY_DATA", "/tmp/chat-prosody");
        System.setProperty("javax.net.ssl.trustStore", data + "/service-host.example.p12");
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
    }

    /** The host installs the app fresh and signed, as a device does. */
    @Before
    public void installSigned() {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("app.date");
        info.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
        // Paper's files outlive the test's application: each test starts as a fresh install.
        io.paperdb.Paper.book().destroy();
        // FileProvider keeps the folders it found in a static cache, but each test's external storage is new.
        org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(
                android.support.v4.content.FileProvider.class, "sCache").clear();
        // The device decodes the app's sounds and videos (Robolectric's player decodes none).
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Runs the main looper (and its clock) until the condition holds, or fails after the timeout. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The height of the 16 pixels wide photo signUpUser gives this name: Robolectric's bitmaps keep their shape, not their pixels. */
    protected static int photoHeight(String name) {
        return 8 + Math.floorMod(name.hashCode(), 8);
    }

    /** Signs a new user up at the backend as the phone sign-up posts it, with a JPEG profile photo; returns the login id (the phone number). */
    protected static String signUpUser(String name, String age, String gender, String city) {
        String phone = "9725" + (10000000 + new Random().nextInt(89999999));
        FormEncodingBuilder form = new FormEncodingBuilder();
        String[] fields = {"username", name, "fname", name, "lname", "", "gender", gender, "dob", "", "age", age,
                "city", city, "state", "", "country", "", "facebook_id", phone, "email", phone, "mobile_no", phone,
                "emailid", "", "relationship", "relationship", "interest", "AboutInterest", "platform", "Android",
                "version", "549", "user_life_about", ""};
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        new CommonClass().PostConnection("https://api.example/web-services/signup_from_phone.php", form);
        try {
            File photo = File.createTempFile("profilepicture", ".jpeg");
            Bitmap picture = Bitmap.createBitmap(16, photoHeight(name), Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            new CommonClass().uploadImage(photo, "https://api.example/web-services/signup_image_edit.php?id=" + phone);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return phone;
    }

    /** Runs the cropper that the screen asked for and hands its result back, as the host does. */
    protected static void crop(Activity screen) {
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadowOf(screen).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** Waits until the view shows a loaded picture of this shape. */
    protected static void shows(ImageView view, int width, int height) {
        waitFor("the picture", () -> {
            Drawable d = view.getDrawable() == null ? null : view.getDrawable().getCurrent();
            Bitmap b = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap()
                    : d instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) d).getBitmap() : null;
            return b != null && b.getWidth() * height == b.getHeight() * width;
        });
    }

    /** Makes id the signed-in user: its login id as sign-up stores it, the rest stored by the app's sign-in task. */
    protected static void signInAs(String id) throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("FBLogID", 0).edit().putString("id", id).commit();
        new LoginBackgroundAsync(RuntimeEnvironment.getApplication()).execute().get(15, TimeUnit.SECONDS);
        DateFeed.resetAllData();
    }

    protected static View topCard(FeedPage feed) {
        return ((com.yuyakaido.android.cardstackview.CardStackView) feed.findViewById(R.id.cardStackView)).getTopView();
    }

    /** Opens the hub, waits for the feed's cards and swipes the user's own first card away to the others'. */
    protected static FeedPage openFeed() {
        FeedPage feed = launch(FeedPage.class);
        waitFor("the feed's cards", () -> topCard(feed) != null);
        topCard(feed).findViewById(R.id.imageBTReject).performClick();
        waitFor("the others' cards", () -> topCard(feed) != null && topCard(feed).findViewById(R.id.mainPopup).getVisibility() != View.VISIBLE);
        return feed;
    }

    /** The VIP offer dialog in view (fails when none is shown). */
    protected static AlertDialog vipOffer() {
        AlertDialog vip = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && shadowOf((AlertDialog) dialog).getMessage().toString().contains("VIP")) {
                vip = (AlertDialog) dialog;
            }
        }
        assertNotNull("VIP offer shown", vip);
        return vip;
    }

    protected static <T extends Activity> T launch(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected static Activity launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits until the screen starts another one, then opens it the way the host would. */
    protected static Activity follow(Activity from) throws ClassNotFoundException {
        final Intent[] next = new Intent[1];
        waitFor("a screen after " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return launch(next[0]);
    }

    /** The texts in view, in layout order. */
    protected static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
