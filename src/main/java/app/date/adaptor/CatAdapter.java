/*
 * Shows a list of CatModel categories in which each row's name is a tap target that toggles that
 * item's selected flag. Rows cycle through four background colors by position, and a check image
 * is shown only for selected items. The selection lives in the CatModel objects themselves, so the
 * caller reads the choices back from the same list it passed in.
 */
package app.date.adaptor;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.date.R;
import app.utils.CatModel;

import java.util.List;

public class CatAdapter extends ArrayAdapter<CatModel> {

    List<CatModel> activityList;
    Context context;
    /**
     * Holds the holder of the most recently bound row; getView overwrites it on every call.
     */
    ViewHolder holder = null;
    Typeface face;
    String activityName;
    int Selpos = 0;
    Clicklistener cli;

    public CatAdapter(Context context, int resource, List<CatModel> activityList) {
        super(context, resource, activityList);
        this.context = context;
        this.activityList = activityList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // Inflating with a null parent means the root layout params from the XML are not
            // applied to the row.
            convertView = mInflater.inflate(R.layout.adapter_place, null);
            holder = new ViewHolder();
            holder.tvActivityName = (TextView) convertView.findViewById(R.id.tvActivityName);
            holder.imgselected = (ImageView) convertView.findViewById(R.id.imgSelect);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both views are tagged with the position they are currently bound to.
        holder.imgselected.setTag(position);
        holder.tvActivityName.setTag(position);

        // Colors repeat every four rows: positions 0, 4 and 8 use list_color1, and position 6
        // gives 6 % 4 = 2 and uses list_color3.
        if (position % 4 == 0) {
            holder.tvActivityName.setBackgroundResource(R.color.list_color1);
        } else if (position % 4 == 1) {
            holder.tvActivityName.setBackgroundResource(R.color.list_color2);
        } else if (position % 4 == 2) {
            holder.tvActivityName.setBackgroundResource(R.color.list_color3);
        } else if (position % 4 == 3) {
            holder.tvActivityName.setBackgroundResource(R.color.list_color4);
        }

        // The check image's visibility is set from the model on every bind, so recycled rows never
        // keep a stale selection mark.
        if (activityList.get(position).isSel()) {
            holder.imgselected.setVisibility(View.VISIBLE);
        } else
            holder.imgselected.setVisibility(View.GONE);

        // A tap flips isSel on the model, then notifyDataSetChanged re-binds the rows so each
        // check image is redrawn from its model's flag.
        holder.tvActivityName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("POsition " + position);
                if (activityList.get(position).isSel()) {
                    activityList.get(position).setSel(false);
                    holder.imgselected.setVisibility(View.GONE);
                } else {
                    activityList.get(position).setSel(true);
                    holder.imgselected.setVisibility(View.VISIBLE);
                }

                CatAdapter.this.notifyDataSetChanged();
            }
        });


        holder.tvActivityName.setText(activityList.get(position).getCatname());

        return convertView;
    }

    private class ViewHolder {
        TextView tvActivityName;

        ImageView imgselected;
    }

    public static interface Clicklistener {
        public void setSelection(int pos);
    }
}
