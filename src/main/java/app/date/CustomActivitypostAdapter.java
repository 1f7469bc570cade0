/*
 * Shows Intrest items as rows with a name and a check mark, and the mark appears only for items
 * whose isChecked is true. The adapter keeps the caller's list by reference, so edits to that list
 * appear once the adapter is refreshed. Item ids are simply the positions.
 */
package app.date;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomActivitypostAdapter extends BaseAdapter {
	ArrayList<Intrest> intrestlist = new ArrayList<Intrest>();
	Activity mContext;

	public CustomActivitypostAdapter(ArrayList<Intrest> list, Activity con) {
		this.intrestlist = list;
		this.mContext = con;
	}

	@Override
	public int getCount() {

		return intrestlist.size();
	}

	@Override
	public Object getItem(int position) {

		return intrestlist.get(position);
	}

	@Override
	public long getItemId(int pos) {

		return pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The inflater comes from the parent's context, not the Activity passed to the
		// constructor.
		LayoutInflater inflater = (LayoutInflater) parent.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.custom_intrest_list, null);
			holder = new ViewHolder();
			holder.ivChecked = (ImageView) convertView
					.findViewById(R.id.ivSearchItemCheck);
			holder.tvSearchtext = (TextView) convertView
					.findViewById(R.id.tvSearchtext);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvSearchtext.setText(intrestlist.get(position).getName());
		// GONE removes the check mark from layout rather than just hiding it. Setting visibility
		// in both branches keeps a recycled row from showing the previous item's state.
		if (intrestlist.get(position).isChecked) {
			holder.ivChecked.setVisibility(View.VISIBLE);
		} else {
			holder.ivChecked.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView ivChecked;
		TextView tvSearchtext;
	}
}
