/*
 * Lists purchase plans in a ListView, building one row per plan with its months, points and price.
 */
package app.date.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.date.R;

import java.util.ArrayList;

public class Listadaptor extends BaseAdapter {
	/**
	 * Instance fields. They point at the views of the most recently built row of this adapter.
	 */
	public TextView points,duration,amount;
	Context con;
	ArrayList<plans> arr=new ArrayList<plans>();
	Integer amnt[];
	ArrayList<String> dur;
	

	public Listadaptor(ArrayList<plans> arr){

	// Keeps the caller's list object; the field's initial empty list is replaced.
	this.arr=arr;

}
	@Override
	public int getCount() {
		return arr.size();
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed; callers read plans from their own list.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

	    LayoutInflater mInflater = (LayoutInflater)
	    parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	     View v = mInflater.inflate(R.layout.list_adatpor_layout, parent, false);
	     amount=(TextView)v.findViewById(R.id.textView1);
	     duration=(TextView)v.findViewById(R.id.textView2);
	     points=(TextView)v.findViewById(R.id.textView3);
	     duration.setText(arr.get(position).getMonths()+" Months");
	     points.setText("Get "+arr.get(position).getPoints()+"Points");
	     amount.setText("$"+arr.get(position).getCost());
		return v;
	}

}
