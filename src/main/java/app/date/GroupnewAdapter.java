/*
 * Binds rows straight from the shared static appli.groupModelList and keeps no copy of its own.
 * Code that replaces or changes that list must notify this adapter, or the row count and the bound
 * data can drift apart.
 */
package app.date;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import app.model.GroupModel;

/**
 * One row per group of appli.groupModelList (the last loaded group list): picture and name. No
 * list loaded yet gives no rows.
 */
public class GroupnewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;

    public GroupnewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_group_new, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupViewHolder groupHolder = (GroupViewHolder) holder;
        // The list is read at bind time, so it must still hold at least getItemCount() entries
        // when each row is bound.
        GroupModel groupModel = appli.groupModelList.get(position);
        groupHolder.textViewGroupName.setText(groupModel.getName());
        // The placeholder shows while a recycled row's new picture loads. This keeps the previous
        // group's image from showing under the new name.
        Picasso.with(context)
                .load(groupModel.getImage())
                .placeholder(R.drawable.place_holder_main)
                .into(groupHolder.imageViewGroup);
    }

    @Override
    public int getItemCount() {
        // A null list, before any group list has loaded, gives zero rows rather than an exception.
        return appli.groupModelList == null ? 0 : appli.groupModelList.size();
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageViewGroup;
        final TextView textViewGroupName;

        GroupViewHolder(View itemView) {
            super(itemView);
            imageViewGroup = (ImageView) itemView.findViewById(R.id.imageViewGroupNew);
            textViewGroupName = (TextView) itemView.findViewById(R.id.textViewGroupNew);
        }
    }
}
