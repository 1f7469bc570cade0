package app.date;

import android.app.Activity;
import android.os.Bundle;

/**
 * Date-selection step of the legacy create-a-date flow. InstagramPictures closes it through the
 * static dsel when that flow ends; nothing else is read from it.
 */
public class DateSelection extends BaseActivity {
    public static Activity dsel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dsel = this;
    }

    @Override
    protected void onDestroy() {
        if (dsel == this) {
            dsel = null;
        }
        super.onDestroy();
    }
}
