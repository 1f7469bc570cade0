/*
 * Adapter that shows one row per entry of two parallel arrays, an image resource ID and a text.
 * getCount uses images.length, so text must be at least as long. Each getView inflates a fresh
 * fragment_layout row without reusing convertView; getItem returns null and getItemId 0.
 */
package app.date;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class coustam extends BaseAdapter{

	Context c;
	int images[];
	String text[];
	public coustam(Context c,int images[],String text[]){
		this.images=images;
		this.text=text;
		this.c=c;
	}

	@Override
	public int getCount() {
		return images.length;
	}


	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater=(LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v=inflater.inflate(R.layout.fragment_layout, parent,false);
		TextView tv=(TextView) v.findViewById(R.id.tv_content);
		ImageView im=(ImageView) v.findViewById(R.id.imageView1);
		tv.setText(text[position]);
		im.setImageResource(images[position]);
		return v;
	}

}
