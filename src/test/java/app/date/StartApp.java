package app.date;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: starts the chat server (stubs/prosody/start.sh) and, in-process, the backend replacement, runs the
 * manifest's Application and launcher activity (Splash) under Robolectric, follows the screens the app opens
 * and prints the one it reaches with the texts in view. Run by the README's start command, not by the test suite.
 */
public class StartApp extends AppHarness {
    @Test
    public void start() throws Exception {
        startChatServer();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("app.date", Splash.class.getName());
        Activity screen = Robolectric.buildActivity(Splash.class, launcher).setup().get();
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                screen = launch(next);
                end = System.currentTimeMillis() + 5000;
            }
            Thread.sleep(20);
        }
        System.out.println("\n=== Screen reached: " + screen.getClass().getName() + " ===\n" + texts(screen));
    }
}
