package app.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Adapter class to be used with StickyListHeadersListView.
 */
public interface StickyListHeadersAdapter extends ListAdapter {
	/**
	 * This method should return the "section" or "group" id for the item in the
	 * given position.
	 * 
	 * @return the header id.
	 */
	long getHeaderId(int position);

	/**
	 * The method behaves much like {@link android.widget.ListAdapter#getView}
	 * except it's only called when you should inflate a header view. This
	 * happens once for all items with the same id.
	 * 
	 * @return view for the section.
	 */
	View getHeaderView(int position, View convertView, ViewGroup parent);
}
