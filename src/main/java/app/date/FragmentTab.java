/*
 * Gives FeedActivity's only tab a blank view.
 */
package app.date;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The single tab that FeedActivity hosts; an empty page.
 */
public class FragmentTab extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each call builds a new, empty FrameLayout; the inflater, the container and the saved
        // state are not used.
        return new FrameLayout(getActivity());
    }
}
