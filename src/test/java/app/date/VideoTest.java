/*
 * Drives the app's video screens under Robolectric and checks what reaches the backend store or
 * the Paper book. Each test signs up users whose names carry a random suffix, signs one in, and
 * walks from screen to screen with the harness's launch, follow and waitFor. Answer videos come
 * from the app's UploadVideoService: uploadAnswer runs it directly with chosen extras, while
 * runUpload runs the one the app itself started. profileOf and firstVideo then read the result
 * back as the first row of a profile's video list.
 */
package app.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.UUID;

import app.CommonClass;
import app.date.services.UploadVideoService;
import app.utils.Constants;
import io.paperdb.Paper;

/** Question videos played and liked, a recorded answer uploaded, the party music list. */
public class VideoTest extends AppHarness {

    /** Runs the upload the app started, as the host runs a started IntentService. */
    static void runUpload() {
        // Robolectric records started services but does not run them, so the queue is read one
        // intent at a time and other services are skipped until the upload's intent is found.
        Intent started;
        do {
            // An empty queue returns null here, so this method must only be called once the app
            // has started the upload.
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!UploadVideoService.class.getName().equals(started.getComponent().getClassName()));
        // The service's intent is handled on the test thread, so the upload is finished when this
        // returns.
        Robolectric.buildIntentService(UploadVideoService.class, started).create().handleIntent();
    }

    /** A user's profile screen, once it shows the first of the user's videos. */
    /** The user's answer to question 1, uploaded by the app's upload service. */
    static void uploadAnswer(String user, boolean isPrivate) throws Exception {
        // A temporary file with a few bytes stands in for the recorded answer, so the upload has a
        // non-empty file to send.
        File answer = File.createTempFile("answer", ".mp4");
        Files.write(answer.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The answer is always to question_id "1", and the private extra decides whether other
        // users see the video locked.
        Intent upload = new Intent(RuntimeEnvironment.getApplication(), UploadVideoService.class).putExtra("user_id", user)
                .putExtra("videoPath", answer.getPath()).putExtra("question_id", "1").putExtra("private", isPrivate);
        // No app screen is involved: the service is built and run at once with this intent.
        Robolectric.buildIntentService(UploadVideoService.class, upload).create().handleIntent();
    }

    /**
     * The profile is opened by putting the user's id in the "emails" extra, and is returned only
     * after its video list has laid out at least one row.
     */
    static Activity profileOf(String user) throws Exception {
        Activity profile = launch(new Intent(RuntimeEnvironment.getApplication(), ChatBuzzUserProfileActivity.class).putExtra("emails", user));
        waitFor("the profile's videos", () -> firstVideo(profile) != null);
        return profile;
    }

    /**
     * Returns null while the list has no laid-out rows, which is what profileOf's wait relies on.
     */
    static View firstVideo(Activity profile) {
        return ((RecyclerView) profile.findViewById(R.id.recyclerviewVideos)).getChildAt(0);
    }

    @Test
    public void recordedAnswerUploadsAndIsListed() throws Exception {
        // The random suffix keeps this user distinct from users made by other tests.
        String me = signUpUser("Rina" + UUID.randomUUID().toString().substring(0, 6), "27", "female", "Eilat");
        signInAs(me);
        VideoCapturing camera = (VideoCapturing) DailyMessageTest.openFromPush(me, "video", 7);
        waitFor("a question to answer", () -> texts(camera).contains("Your perfect weekend?"));
        // This first tap must set up the recorder, because its output path is read on the next
        // line.
        camera.findViewById(R.id.videoCapture).performClick();
        // The camera writes the recording where the recorder was told to.
        Files.write(new File(shadowOf(camera.mediaRecorder).getOutputPath()).toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // A second tap on the same control comes before Done; the file at the output path already
        // has content by then.
        camera.findViewById(R.id.videoCapture).performClick();
        camera.findViewById(R.id.DoneLinear).performClick();
        // Done leads to the screen that offers the upload, which is taken from the camera's
        // started intent.
        Activity done = follow(camera);
        done.findViewById(R.id.buttonDoneUpload).performClick();
        // The upload the app started is run here, so the profile opened next can list the new
        // video.
        runUpload();

        View row = firstVideo(profileOf(me));
        assertEquals("Your perfect weekend?", ((TextView) row.findViewById(R.id.textViewQuestion)).getText().toString());
        // Exactly one video is stored for the new user, so the upload ran once.
        assertEquals(1, backend.store().user(me).videos.size());
    }

    @Test
    public void questionVideoPlaysAfterCountdownAndIsLiked() throws Exception {
        String tag = UUID.randomUUID().toString().substring(0, 6);
        String other = signUpUser("Omer" + tag, "29", "male", "Haifa");
        // The other user's public answer to question 1 gives the profile a playable row.
        uploadAnswer(other, false);

        String me = signUpUser("Maya" + tag, "28", "female", "Haifa");
        signInAs(me);
        Activity profile = profileOf(other);
        firstVideo(profile).findViewById(R.id.imageRowPlay).performClick();
        // Play goes through a countdown screen first, and the countdown then opens the player.
        Activity countdown = follow(profile);
        Activity player = follow(countdown);
        assertEquals("What makes you laugh?", ((TextView) player.findViewById(R.id.textViewQuestionText)).getText().toString());
        // The player view's media player is read through its private field to check that playback
        // began.
        MediaPlayer media = ReflectionHelpers.getField(player.findViewById(R.id.player), "mediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(media).getState());

        // A free user's super-like asks for VIP and sends nothing; the like is stored.
        player.findViewById(R.id.video_imageviewSuperlike).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.rl_root_superlike).getVisibility());
        assertFalse(backend.store().liked(me, other));
        player.findViewById(R.id.video_imageviewLike).performClick();
        // The like reaches the backend asynchronously, so the store is polled until it records the
        // like.
        waitFor("the like at the backend", () -> backend.store().liked(me, other));
    }

    /** A video watched before counts down again; leaving the countdown by its back arrow opens no player. */
    @Test
    public void countdownLeftByItsArrowOpensNoPlayer() throws Exception {
        String tag = UUID.randomUUID().toString().substring(0, 6);
        String other = signUpUser("Gil" + tag, "29", "male", "Haifa");
        uploadAnswer(other, false);

        signInAs(signUpUser("Shira" + tag, "28", "female", "Haifa"));
        Activity profile = profileOf(other);
        firstVideo(profile).findViewById(R.id.imageRowPlay).performClick();
        // The player opened by the first play is finished, so the video counts as watched before
        // the second tap.
        follow(follow(profile)).finish();
        firstVideo(profile).findViewById(R.id.imageRowPlay).performClick();
        Activity countdown = follow(profile);
        countdown.findViewById(R.id.imgviewCountBack).performClick();
        // Three seconds of main-looper time pass, so any delayed start the countdown had scheduled
        // would have been posted by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(countdown).getNextStartedActivity());
    }

    /** A question video the server no longer has closes the countdown: no player, nothing kept as the video. */
    @Test
    public void missingQuestionVideoClosesTheCountdown() throws Exception {
        // A random file name the backend has never stored, so fetching it fails.
        String link = "gone" + UUID.randomUUID().toString().substring(0, 6) + ".mp4";
        Activity countdown = launch(new Intent(RuntimeEnvironment.getApplication(), RandomVideoCountPlayActivity.class).putExtra("link", link));
        waitFor("the countdown to close", countdown::isFinishing);
        assertNull(shadowOf(countdown).getNextStartedActivity());
        // The Paper key built from the link is read with "" as its default, so "" means nothing
        // was saved under it.
        assertEquals("", Paper.book().read(CommonClass.getFileName(link), ""));
    }

    /** B's private question video is locked in B's profile for A, whose tap asks B for access. */
    @Test
    public void privateVideoIsLockedInTheProfile() throws Exception {
        String tag = UUID.randomUUID().toString().substring(0, 6);
        String owner = signUpUser("Noa" + tag, "26", "female", "Haifa");
        // The owner's answer is uploaded with the private flag set.
        uploadAnswer(owner, true);

        signInAs(signUpUser("Eyal" + tag, "30", "male", "Haifa"));
        Activity profile = profileOf(owner);
        View row = firstVideo(profile);
        // The locked row is recognised by the private-video text from the app's resources.
        assertEquals(profile.getString(R.string.private_video_text), ((TextView) row.findViewById(R.id.textViewVideoPrivacy)).getText().toString());
        row.findViewById(R.id.imageRowPlay).performClick();
        // The tap opens a dialog instead of the countdown; it is taken as the latest dialog shown.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("This video is private. Ask her for access?", shadowOf(ask).getMessage().toString());
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void promoPlaysOneClipThenTheNext() throws Exception {
        // The promo screen is launched, and the activity it starts is followed to reach the screen
        // that plays.
        Activity promo = follow(launch(PromoVideoPlayerActivity.class)); // reopened once the clips are downloaded
        MediaPlayer media = ReflectionHelpers.getField(promo.findViewById(R.id.scalableVideoPromoPlayer), "mediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(media).getState());
        // Playback begins with promo1.mp4, judged by the last path segment of the source URI.
        assertEquals("promo1.mp4", shadowOf(media).getSourceUri().getLastPathSegment());
        // The source changes to promo2.mp4 once the first clip is done.
        waitFor("the next clip", () -> "promo2.mp4".equals(shadowOf(media).getSourceUri().getLastPathSegment()));
    }

    @Test
    public void promoClipTheServerLacksIsNotFetchedOverAndOver() throws Exception {
        // URL_LIST is static, so the original list is saved and restored in finally to keep later
        // tests on the real clips.
        String[] clips = Constants.URL_LIST;
        Constants.URL_LIST = new String[]{"https://service.example/web-services/promo/missing.mp4"};
        try {
            Activity promo = launch(PromoVideoPlayerActivity.class);
            // The progress bar going to GONE is how the screen shows that the download has ended.
            waitFor("the failed download", () -> promo.findViewById(R.id.progressbarVideo).getVisibility() == View.GONE);
            // A screen that started nothing after the failure has not reopened itself to fetch the
            // clip again.
            assertNull(shadowOf(promo).getNextStartedActivity());
        } finally {
            Constants.URL_LIST = clips;
        }
    }

    @Test
    public void partyMusicPickIsKept() throws Exception {
        String me = signUpUser("Tal" + UUID.randomUUID().toString().substring(0, 6), "33", "male", "Acre");
        signInAs(me);
        // The party-music screen is reached from a push of type "party".
        Activity music = DailyMessageTest.openFromPush(me, "party", 4);
        RecyclerView list = (RecyclerView) music.findViewById(R.id.listVideo);
        waitFor("the party music", () -> texts(music).contains("Party mix"));
        list.getChildAt(0).findViewById(R.id.mainLAyout).performClick();
        // The pick is kept in the Paper book under "video_url_play", and the screen then finishes.
        assertEquals("party-mix-1", Paper.book().read("video_url_play"));
        assertTrue(music.isFinishing());
    }
}
