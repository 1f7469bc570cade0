/*
 * Shows a list of RelationVO entries as rows, each with a name and a CustomCheckBox, and lets the
 * user toggle a selection flag stored on each RelationVO itself. The list is kept in a static
 * field, so other classes can read the selections through RelationAdapter.mArrayList after the
 * user is done. Tapping the row's layout and changing the checkbox both write the same flag. Two
 * private showUserInfo overloads build an Intent for ChatBuzzUserProfileActivity from profile
 * fields.
 */
package app.date.adaptor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.RelationVO;
import app.date.ChatBuzzUserProfileActivity;
import app.date.CommonUtilities;
import app.date.Likes_Details;
import app.date.R;

import java.util.ArrayList;

import net.igenius.customcheckbox.CustomCheckBox;

public class RelationAdapter extends RecyclerView.Adapter<RelationAdapter.RViewHolder> {
    /**
     * Because the field is static, each new adapter replaces the list seen by every instance,
     * including older ones.
     */
    public static ArrayList<RelationVO> mArrayList;
    RelationVO user_latestAlbumList;

    private Activity activity;

    public RelationAdapter(Activity activity, ArrayList<RelationVO> mArrayList) {
        RelationAdapter.mArrayList = mArrayList;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    @Override
    public RViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.relation_list, parent, false);
        RViewHolder mRViewHolder = new RViewHolder(mView);
        return mRViewHolder;
    }

    @Override
    public void onBindViewHolder(final RViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // The Hebrew text comes from getRt_hebrew when isHebrew is true; otherwise getRelationName
        // is used.
        holder.name.setText(CommonUtilities.isHebrew() ? mArrayList.get(position).getRt_hebrew() : mArrayList.get(position).getRelationName());

        // The box mirrors the model's flag on every bind.
        if (mArrayList.get(position).isSelection()) {
            holder.checkbox.setChecked(true);
        } else {
            holder.checkbox.setChecked(false);
        }

        // A tap on the surrounding layout flips the model flag and sets the box to match, passing
        // true as setChecked's second argument.
        holder.checkoxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mArrayList.get(position).isSelection()) {
                    mArrayList.get(position).setSelection(true);
                    holder.checkbox.setChecked(true, true);
                } else {
                    mArrayList.get(position).setSelection(false);
                    holder.checkbox.setChecked(false, true);
                }
            }
        });

        holder.checkbox.setOnCheckedChangeListener(new CustomCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CustomCheckBox checkBox, boolean isChecked) {
                // Any checked change the box reports is copied into the model at this row's
                // position.
                mArrayList.get(position).setSelection(isChecked);
            }
        });
    }

    /**
     * Puts the model's like, email, age, image and city into the extras like, emails, age, url and
     * city, then starts the profile activity.
     */
    private void showUserInfo(Likes_Details clientModel) {
        Intent i = new Intent(activity, ChatBuzzUserProfileActivity.class);
        i.putExtra("like", clientModel.getLike());
        i.putExtra("emails", clientModel.getEmail());
        i.putExtra("age", clientModel.getAge());
        i.putExtra("url", clientModel.getImage());
        i.putExtra("city", clientModel.getCity());
        activity.startActivity(i);

    }

    public class RViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView name;
        LinearLayout checkoxLayout;
        CustomCheckBox checkbox;

        RViewHolder(View mView) {
            super(mView);
            name = (TextView) mView.findViewById(R.id.username_tv);
            checkoxLayout = (LinearLayout) mView.findViewById(R.id.checkoxLayout);
            checkbox = (CustomCheckBox) mView.findViewById(R.id.checkbox);


            // With holders marked not recyclable, each row keeps its own views and listeners
            // instead of being reused for another position.
            setIsRecyclable(false);
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Builds the same extras as the other overload, but from separate strings and without url.
     */
    private void showUserInfo(String like, String email, String age, String city) {
        Intent i = new Intent(activity, ChatBuzzUserProfileActivity.class);
        i.putExtra("like", like);
        i.putExtra("emails", email);
        i.putExtra("age", age);
        i.putExtra("city", city);
        activity.startActivity(i);

    }
}
