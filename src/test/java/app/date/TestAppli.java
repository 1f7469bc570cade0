package app.date;

import com.facebook.soloader.SoLoader;

/** The host's part: Robolectric gives no native library folder, so SoLoader runs in test mode before appli starts. */
public class TestAppli extends appli {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
