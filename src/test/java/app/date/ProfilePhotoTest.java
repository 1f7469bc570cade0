/*
 * Checks the first photo slot of EditProfile_Activity: each test signs a new user in, taps the
 * slot and picks a source item in its alert dialog. Item 1 leads to a chooser, answered with a
 * made-up JPEG, then crop and a new image name at the backend; item 0 leads to FBPicAlbum.
 */
package app.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The owner's profile photos: a picture from the phone, cropped, uploaded and shown; the Facebook albums. */
public class ProfilePhotoTest extends AppHarness {

    /** Opens the photo screen and picks the source for the first slot. */
    private static Activity chooseForFirstSlot(int source) {
        Activity screen = launch(EditProfile_Activity.class);
        screen.findViewById(R.id.imageEditProfile0).performClick();
        // clickOnItem takes the list position: these tests pass 0 for the albums and 1 for the
        // phone.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
        return screen;
    }

    @Test
    public void phonePictureReplacesTheProfilePhoto() throws Exception {
        String me = signUpUser("Hila", "28", "female", "Haifa");
        signInAs(me);
        // The stored name is kept so the wait below can tell when the upload has replaced it.
        String before = backend.store().user(me).get("image");
        Activity screen = chooseForFirstSlot(1);

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank 300 by 200 bitmap written as JPEG at quality 90 gives the crop a real
            // picture to decode.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        crop(screen);

        Activity shown = follow(screen);
        assertTrue(shown instanceof EditProfile_Activity);
        waitFor("the photo at the backend", () -> !before.equals(backend.store().user(me).get("image")));
        waitFor("the photo on the profile", () -> ((ImageView) shown.findViewById(R.id.imageEditProfile0)).getDrawable() != null);
    }

    /** The albums come from Facebook's SDK, which cannot reach Facebook here: the screen opens and stays empty. */
    @Test
    public void albumsChoiceOpensTheFacebookAlbums() throws Exception {
        signInAs(signUpUser("Rotem", "30", "male", "Haifa"));
        Activity screen = chooseForFirstSlot(0);
        // Choosing albums must have written "0" under values in fbclick; the "" default fails this
        // check if nothing was written.
        assertEquals("0", screen.getSharedPreferences("fbclick", 0).getString("values", ""));
        Activity albums = follow(screen);
        assertTrue(albums instanceof FBPicAlbum);
        assertFalse(albums.isFinishing());
        assertNull(((ListView) albums.findViewById(R.id.listView1)).getAdapter());
    }
}
