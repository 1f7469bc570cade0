/*
 * Uses the same row layout as CustomActivitypostAdapter, but the check image stays visible. It
 * switches between the btn_chk and btn_unchk drawables according to each Intrest's isChecked. Rows
 * reuse a ViewHolderLocal kept in the view tag, and item ids are positions.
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

public class CustomIntrestAdapter extends BaseAdapter {
	ArrayList<Intrest> intrestlist = new ArrayList<Intrest>();
	Activity mContext;

	public CustomIntrestAdapter(ArrayList<Intrest> list, Activity con) {
		// The list is kept by reference, so the caller's later changes to it show up after the
		// adapter is refreshed.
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
		ViewHolderLocal holder = null;
		LayoutInflater inflater = (LayoutInflater) parent.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.custom_intrest_list, null);
			holder = new ViewHolderLocal();
			holder.ivChecked = (ImageView) convertView
					.findViewById(R.id.ivSearchItemCheck);
			holder.tvSearchtext = (TextView) convertView
					.findViewById(R.id.tvSearchtext);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderLocal) convertView.getTag();
		}
		holder.tvSearchtext.setText(intrestlist.get(position).getName());
		// Every bind sets one of the two drawables, so a recycled row never keeps the previous
		// item's image. Because the image is never hidden, rows keep the same shape whether
		// checked or not.
		if (intrestlist.get(position).isChecked) {
			holder.ivChecked.setImageResource(R.drawable.btn_chk);
		} else {
			holder.ivChecked.setImageResource(R.drawable.btn_unchk);
		}
		return convertView;
	}

	class ViewHolderLocal {
		ImageView ivChecked;
		TextView tvSearchtext;
	}
}
