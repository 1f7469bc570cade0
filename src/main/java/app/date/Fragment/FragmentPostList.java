package app.date.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.date.R;
import app.date.adaptor.FeedAdapter;

/**
 * The post list that FeedAdapter belongs to: a list of its rows.
 */
public class FragmentPostList extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_post_list, container, false);
        listView.setAdapter(new FeedAdapter(getActivity()));
        return listView;
    }
}
