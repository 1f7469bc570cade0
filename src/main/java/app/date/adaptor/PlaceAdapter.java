/*
 * Shows a list of strings as single-text rows in an ArrayAdapter list, with row backgrounds
 * cycling through four colors.
 */
package app.date.adaptor;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.date.R;

import java.util.List;

public class PlaceAdapter extends ArrayAdapter<String> {

    Context context;
    List<String> activityList;
    String activityName;
    Typeface face;


    /**
     * The holder of the row bound last; each getView overwrites it.
     */
    ViewHolder holder = null;


    public PlaceAdapter(Context context, int resourceId,
                        List<String> activityList) {
        super(context, resourceId, activityList);

        this.context = context;
        this.activityList = activityList;

    }

    /**
     * A new row is inflated with its TextView cached in a ViewHolder tag; a recycled convertView
     * reads that tag back instead.
     */
    public View getView(final int position, View v, final ViewGroup parent) {

        activityName = activityList.get(position);

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        if (v == null) {
            // Inflating with a null parent means the layout root's parent-relative parameters from
            // XML are not applied.
            v = mInflater.inflate(R.layout.adapter_place, null);
            holder = new ViewHolder();
            holder.tvActivityName = (TextView) v
                    .findViewById(R.id.tvActivityName);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }


        // Backgrounds repeat every four rows: positions 0, 4 and 8 use list_color1, and position 5
        // uses list_color2.
        if (position % 4 == 0) {
            holder.tvActivityName.setBackgroundResource(R.color.list_color1);
        } else if (position % 4 == 1) {
            holder.tvActivityName.setBackgroundResource(R.color.list_color2);
        } else if (position % 4 == 2) {
            holder.tvActivityName.setBackgroundResource(R.color.list_color3);
        } else if (position % 4 == 3) {
            holder.tvActivityName.setBackgroundResource(R.color.list_color4);
        }


        holder.tvActivityName.setText(activityName);
        return (v);

    }


    private class ViewHolder {
        TextView tvActivityName;
    }
}
