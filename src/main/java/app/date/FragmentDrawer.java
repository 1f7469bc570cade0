/*
 * Builds the drawer list, turns single taps on its rows into FeedPage actions, and fetches the
 * user's date counts in the background. The five rows are matched to actions by their index in the
 * list, so the order of the titles in getData has to stay in step with the switch in
 * onDrawerItemSelected. The counts are kept in the static name list, which outlives this fragment
 * and is shared with anything else that reads it.
 */
package app.date;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.CommonClass;
import app.FormEncodingBuilder;
import app.utils.DebugLog;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The side drawer of FeedPage: advanced search, settings, notifications, invite and support rows
 * over NavigationDrawerAdapter. Row 2 (notifications) handles its own taps in the adapter.
 */
public class FragmentDrawer extends Fragment {

    /**
     * The live date count at index 0 and the expired count at index 1, from date_count.
     */
    public static ArrayList<String> name = new ArrayList<>();

    /**
     * Held in a field so DateCountAsync can redraw the rows once the counts arrive.
     */
    private NavigationDrawerAdapter mNavigationDrawerAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawer, container, false);
        RecyclerView drawerList = (RecyclerView) view.findViewById(R.id.drawerList);
        mNavigationDrawerAdapter = new NavigationDrawerAdapter(getActivity(), getData());
        drawerList.setLayoutManager(new LinearLayoutManager(getActivity()));
        drawerList.setAdapter(mNavigationDrawerAdapter);

        // Because onSingleTapUp returns true, onTouchEvent reports true only on the lift of a
        // single tap. A scroll or fling therefore never selects a row.
        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
        // Taps are only observed here, so the notification row's own click listeners still get
        // them.
        drawerList.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // A touch on empty space below the rows finds no child and selects nothing.
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null && mGestureDetector.onTouchEvent(e)) {
                    // A child that is still being laid out can give -1 as its adapter position,
                    // and -1 falls to the default case in the switch.
                    onDrawerItemSelected(rv.getChildAdapterPosition(child));
                }
                return false;
            }
        });

        // The count fetch starts only when there is a stored login id and a network connection.
        // Otherwise name keeps whatever an earlier fetch put there.
        String id = getActivity().getSharedPreferences("FBLogID", 0).getString("id", "");
        if (!id.equals("") && CommonUtilities.isNetworkConnected(getActivity())) {
            new DateCountAsync().execute(id);
        }
        return view;
    }

    private ArrayList<NavDrawerItem> getData() {
        String[] titles;
        if (CommonUtilities.isHebrew()) {
            // Five titles in either language. Their positions, not their text, decide what a tap
            // does.
            titles = new String[]{"חיפוש מתקדם", "הגדרות", getString(R.string.notification_are_on), "הזמנת חברים", "תמיכה"};
        } else {
            titles = new String[]{"Advanced search", "Settings", getString(R.string.notification_are_on), "Invite friends", "Support"};
        }
        ArrayList<NavDrawerItem> data = new ArrayList<>();
        for (String title : titles) {
            NavDrawerItem navItem = new NavDrawerItem();
            navItem.setTitle(title);
            data.add(navItem);
        }
        return data;
    }

    private void onDrawerItemSelected(int position) {
        // Any other host activity makes every tap a no-op, since all the actions are FeedPage
        // methods.
        if (!(getActivity() instanceof FeedPage)) {
            return;
        }
        FeedPage mFeedPage = (FeedPage) getActivity();
        switch (position) {
            // Positions 0 and 1 both close the drawer and open settings.
            case 0:
            case 1:
                mFeedPage.closeDrawer();
                mFeedPage.openSettings();
                break;
            case 3:
                mFeedPage.closeDrawer();
                mFeedPage.shareApp();
                break;
            case 4:
                mFeedPage.closeDrawer();
                mFeedPage.openSupport();
                break;
            // Position 2, the notification row, and any out-of-range index such as -1 do nothing
            // here.
            default:
                break;
        }
    }

    /**
     * Reads the live and expired date counts of user_id into name.
     */
    private class DateCountAsync extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... param) {
            FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
            mFormEncodingBuilder.put("user_id", param[0]);
            return new CommonClass().PostConnection("https://dating-service.example/web-services/date_count.php", mFormEncodingBuilder);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject mJsonObject = new JSONObject(result);
                // A new list is built and swapped in only after both keys have parsed. A reply
                // with a missing key therefore leaves the old counts in place rather than
                // half-filled ones.
                ArrayList<String> counts = new ArrayList<>();
                counts.add(mJsonObject.getString("live"));
                counts.add(mJsonObject.getString("expired"));
                name = counts;
                if (mNavigationDrawerAdapter != null) {
                    // The null check covers a reply that arrives when no adapter has been built.
                    mNavigationDrawerAdapter.notifyDataSetChanged();
                }
            } catch (Exception ex) {
                DebugLog.logE(ex);
            }
        }
    }
}
