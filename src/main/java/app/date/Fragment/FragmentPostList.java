package app.date.Fragment;

import android.support.v4.app.Fragment;

/**
 * The post list fragment FeedAdapter keeps a field of; nothing creates one.
 */
public class FragmentPostList extends Fragment {
}
