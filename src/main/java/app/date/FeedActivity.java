/*
 * Hosts the feed screen: it inflates its layout and places a new FragmentTab into the content
 * container. The other lifecycle callbacks only log, and back presses keep the default behaviour.
 */
package app.date;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

public class FeedActivity extends FragmentActivity {

    private Fragment fragment = null;
    private FragmentManager fm = null;

    private FragmentTransaction ft = null;

    static int value=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_feed);
        // Runs on every onCreate, including after a configuration change, so a fresh FragmentTab
        // replaces whatever fragment was in the container instead of being stacked on top of it.
        fragment = new FragmentTab();
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        ft.replace(R.id.activity_main_content_fragment, fragment);
        // The transaction is not added to the back stack, so Back finishes the activity rather
        // than removing the tab.
        ft.commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("", "Main_Activity  onResume()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("", "Main_Activity  onResume()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("", "Main_Activity  onDestroy()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("", "Main_Activity  onStop()");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
