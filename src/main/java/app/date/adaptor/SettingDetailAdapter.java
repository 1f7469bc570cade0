/*
 * Lists SettingDetailModel entries as rows, each with a name and an image-based checkbox, and
 * collects the ids of checked rows in selectedStrings for getSelectedString. A row's check state
 * is the tag on its ImageView, either checkbox_check or checkbox_uncheck, and the click handler
 * reads that tag to decide whether to add or remove the row's id. loadedIds records which ids have
 * been bound once, so the initial marks apply only on a row's first bind. The adapter relies on
 * static state in SettingDetailActivity: SettingType picks the preference key, and every row click
 * resets the activity's imageCheckbox to unchecked.
 */
package app.date.adaptor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.date.R;
import app.date.SettingDetailActivity;
import app.model.SettingDetailModel;

import java.util.ArrayList;
import java.util.List;

public class SettingDetailAdapter extends RecyclerView.Adapter<SettingDetailAdapter.MyViewHolder> {

    private Context context;
    private List<SettingDetailModel> settingDetailModels = new ArrayList<>();
    /**
     * Holds the ids of checked rows in the order they were added; getSelectedString returns this
     * same list, not a copy.
     */
    ArrayList<String> selectedStrings = new ArrayList<>();
    /**
     * Holds ids bound at least once; it is never cleared here, so first-bind logic runs once per
     * id for the adapter's lifetime.
     */
    private ArrayList<String> loadedIds = new ArrayList<>();

    /**
     * Keeps the caller's list by reference, replacing the empty list from the field initializer.
     */
    public SettingDetailAdapter(Context context, List<SettingDetailModel> settingDetailModels) {
        this.context = context;
        this.settingDetailModels = settingDetailModels;
    }

    @Override
    public SettingDetailAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_setting_detail, parent, false);
        return new SettingDetailAdapter.MyViewHolder(view);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The static SettingDetailActivity.checkenotclick chooses the mode. When false, marks start
        // from saved preferences. When true, the select-all flag checkedall decides each row's
        // first bind.
        if (!SettingDetailActivity.checkenotclick) {

            // Saved selections are comma-separated ids under one key per setting type in the
            // SettingCheckboxSave preferences.
            SharedPreferences pre = context.getApplicationContext().getSharedPreferences("SettingCheckboxSave", Context.MODE_PRIVATE);

            String[] ssplit;
            // SettingType is matched ignoring case, and any value not listed falls through to the
            // wic_sex_orientation_id key. For example, a saved value of 3,7 splits into 3 and 7,
            // so rows with those ids start checked.
            if (SettingDetailActivity.SettingType.equalsIgnoreCase("Religion")) {
                ssplit = pre.getString("wic_religion_id", "").split(",");
            } else if (SettingDetailActivity.SettingType.equalsIgnoreCase("Profession")) {
                ssplit = pre.getString("wic_profession_id", "").split(",");
            } else if (SettingDetailActivity.SettingType.equalsIgnoreCase("Education")) {
                ssplit = pre.getString("wic_education_id", "").split(",");
            } else if (SettingDetailActivity.SettingType.equalsIgnoreCase("Height")) {
                ssplit = pre.getString("wic_height_id", "").split(",");
            } else if (SettingDetailActivity.SettingType.equalsIgnoreCase("Smoking")) {
                ssplit = pre.getString("wic_smoking_id", "").split(",");
            } else if (SettingDetailActivity.SettingType.equalsIgnoreCase("Relationship")) {
                ssplit = pre.getString("wic_relationship_id", "").split(",");
            } else if (SettingDetailActivity.SettingType.equalsIgnoreCase("Status")) {
                ssplit = pre.getString("wic_user_status_id", "").split(",");
            } else if (SettingDetailActivity.SettingType.equalsIgnoreCase("Kids")) {
                ssplit = pre.getString("wic_kids_id", "").split(",");
            } else {

                ssplit = pre.getString("wic_sex_orientation_id", "").split(",");
            }


            // Saved ids join the selection on a row's first bind only, so a rebind keeps the
            // user's uncheck.
            if (!loadedIds.contains(settingDetailModels.get(position).getId())) {
                loadedIds.add(settingDetailModels.get(position).getId());
                for (int i = 0; i < ssplit.length; i++) {
                    // Ids are compared ignoring case, and the contains check keeps an id that
                    // appears twice in the saved string from being added twice.
                    if (settingDetailModels.get(position).getId().equalsIgnoreCase(ssplit[i])) {
                        if (!selectedStrings.contains(settingDetailModels.get(position).getId())) {
                            selectedStrings.add(settingDetailModels.get(position).getId());
                        }
                    }
                }
            }
            // The image and tag are always set together, because the click handler reads the tag
            // to learn the current state.
            if (selectedStrings.contains(settingDetailModels.get(position).getId())) {
                holder.imageCheckbox.setImageResource(R.drawable.checkbox_check);
                holder.imageCheckbox.setTag("checkbox_check");
            } else {
                holder.imageCheckbox.setImageResource(R.drawable.checkbox_uncheck);
                holder.imageCheckbox.setTag("checkbox_uncheck");
            }

            holder.textViewName.setText(settingDetailModels.get(position).getName());

            holder.imageCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every row click first resets the activity's static imageCheckbox, both image
                    // and tag, to unchecked.
                    SettingDetailActivity.imageCheckbox.setImageResource(R.drawable.checkbox_uncheck);
                    SettingDetailActivity.imageCheckbox.setTag("checkbox_uncheck");

                    // v is this holder's imageCheckbox, so its tag reflects the last bind or
                    // click. String.valueOf turns a null tag into null, which takes the else
                    // branch.
                    if (String.valueOf(v.getTag()).equals("checkbox_uncheck")) {
                        holder.imageCheckbox.setImageResource(R.drawable.checkbox_check);
                        holder.imageCheckbox.setTag("checkbox_check");
                        selectedStrings.add(settingDetailModels.get(position).getId());
                    } else {
                        holder.imageCheckbox.setImageResource(R.drawable.checkbox_uncheck);
                        holder.imageCheckbox.setTag("checkbox_uncheck");
                        // ArrayList.remove(Object) drops only the first entry equal to this id.
                        selectedStrings.remove(settingDetailModels.get(position).getId());

                    }
                }
            });
        } else {

            // Logs a fixed message under tag story-1- each time a row binds in this mode.
            Log.e("story-1-", "1q1");


            // Only rows that get bound are changed here, so ids of rows never scrolled into view
            // are not added or removed. The select-all flag applies on a row's first bind only, so
            // a rebind keeps the user's toggle of that row.
            if (!loadedIds.contains(settingDetailModels.get(position).getId())) {
                loadedIds.add(settingDetailModels.get(position).getId());
                // For example, with checkedall true and three of ten rows bound on screen,
                // selectedStrings gains just those three ids.
                if (SettingDetailActivity.checkedall) {
                    if (!selectedStrings.contains(settingDetailModels.get(position).getId())) {
                        selectedStrings.add(settingDetailModels.get(position).getId());
                    }
                } else {
                    selectedStrings.remove(settingDetailModels.get(position).getId());
                }
            }
            // Drawn from selectedStrings, as in the saved-preferences mode.
            if (selectedStrings.contains(settingDetailModels.get(position).getId())) {
                holder.imageCheckbox.setImageResource(R.drawable.checkbox_check);
                holder.imageCheckbox.setTag("checkbox_check");
            } else {
                holder.imageCheckbox.setImageResource(R.drawable.checkbox_uncheck);
                holder.imageCheckbox.setTag("checkbox_uncheck");
            }

            holder.textViewName.setText(settingDetailModels.get(position).getName());

            // Same toggle as in the saved-preferences mode, including the reset of the activity's
            // box.
            holder.imageCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SettingDetailActivity.imageCheckbox.setImageResource(R.drawable.checkbox_uncheck);
                    SettingDetailActivity.imageCheckbox.setTag("checkbox_uncheck");

                    if (String.valueOf(v.getTag()).equals("checkbox_uncheck")) {
                        holder.imageCheckbox.setImageResource(R.drawable.checkbox_check);
                        holder.imageCheckbox.setTag("checkbox_check");
                        selectedStrings.add(settingDetailModels.get(position).getId());
                    } else {
                        holder.imageCheckbox.setImageResource(R.drawable.checkbox_uncheck);
                        holder.imageCheckbox.setTag("checkbox_uncheck");
                        selectedStrings.remove(settingDetailModels.get(position).getId());

                    }
                }
            });

        }

    }

    /**
     * Returns the live list, so later clicks keep changing what the caller holds.
     */
    public ArrayList<String> getSelectedString() {
        return selectedStrings;
    }

    @Override
    public int getItemCount() {
        return settingDetailModels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textViewName;
        ImageView imageCheckbox;

        public MyViewHolder(View itemView) {
            super(itemView);

            imageCheckbox = (ImageView) itemView.findViewById(R.id.imageCheckbox);
            textViewName = (TextView) itemView.findViewById(R.id.textViewName);


        }
    }
}
