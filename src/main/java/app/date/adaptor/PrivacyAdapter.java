/*
 * Supplies twenty rows, each a label and a checkbox inflated from spinner_row_with_checkbox.
 * Inflated rows are reused through a ViewHolder kept in the row view's tag.
 */
package app.date.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.date.R;

public class PrivacyAdapter extends BaseAdapter {

	Context context;
	String id = "";
	String privacy = "";
	OnCheckBoxClickedListener mCheckBoxClickedListener;

	public PrivacyAdapter(Context context) {
		this.context = context;
	}

	public int getCount() {

		// The count is fixed and does not depend on any data, and getItem and getItemId both
		// return the position itself.
		return 20;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public interface OnCheckBoxClickedListener {

		public void CheckBoxClicked(int position);
	}

	public void setCheckBoxClickedListener(
			OnCheckBoxClickedListener mCheckBoxClicked) {

		this.mCheckBoxClickedListener = mCheckBoxClicked;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater layout_inf = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder viewHolder;
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// child views are cached in a ViewHolder stored as the tag; otherwise the cached holder is
		// read back.
		if (convertView == null) {

			viewHolder = new ViewHolder();
			convertView = layout_inf.inflate(R.layout.spinner_row_with_checkbox, parent, false);
			viewHolder.textview_row_label = (TextView) convertView
					.findViewById(R.id.textview_row_label);
			viewHolder.checkPrivacy = (CheckBox) convertView
					.findViewById(R.id.checkPrivacy);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.textview_row_label.setText("ABC");

		// New and recycled rows get the same state here, so every row shows as checked on each
		// bind.
		viewHolder.checkPrivacy.setChecked(true);
		// The position travels on the checkbox as its tag so the click handler can recover it with
		// Integer.parseInt on the tag's string form.
		viewHolder.checkPrivacy.setTag(position);
		viewHolder.checkPrivacy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CheckBox mCb = (CheckBox) v;
				Integer index = Integer.parseInt(v.getTag().toString());

				if (mCb.isChecked()) {
				}

			}
		});

		return convertView;
	}

	private static class ViewHolder {
		TextView textview_row_label;
		CheckBox checkPrivacy;
	}

}
