/*
 * Binds a list of BottomMenuVO entries to text rows in a RecyclerView and passes the tapped entry
 * to an OnBottomMenuClickListener. The label is the Hebrew name when CommonUtilities.isHebrew
 * reports Hebrew, otherwise the English name after CommonUtilities.decode. The list and the
 * listener are held by reference from the constructor, so changes to the list show up only after
 * the adapter is notified.
 */
package app.date.adaptor;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.date.CommonUtilities;
import app.date.R;
import app.utils.BottomMenuVO;
import app.utils.OnBottomMenuClickListener;

import java.util.ArrayList;

public class GotoBottomAdapter extends RecyclerView.Adapter<GotoBottomAdapter.ViewHolderData> {

    private ArrayList<BottomMenuVO> mArrayBottomMenuVO;
    private OnBottomMenuClickListener mOnBottomMenuClickListener;

    public GotoBottomAdapter(ArrayList<BottomMenuVO> mArrayBottomMenuVO, OnBottomMenuClickListener mOnBottomMenuClickListener) {
        this.mArrayBottomMenuVO = mArrayBottomMenuVO;
        this.mOnBottomMenuClickListener = mOnBottomMenuClickListener;
    }

    @Override
    public ViewHolderData onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_goto_bottom_layout, viewGroup, false);
        return new ViewHolderData(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderData viewHolder, final int position) {

        if(CommonUtilities.isHebrew()) {
           viewHolder.textViewItemBottom.setText(mArrayBottomMenuVO.get(position).getHebrew_name());
        }else {
            viewHolder.textViewItemBottom.setText(CommonUtilities.decode(mArrayBottomMenuVO.get(position).getEnglish_name()));
        }

        // The handler captures the position at bind time and looks up the entry when tapped, so
        // the list must still hold that index then.
        viewHolder.textViewItemBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnBottomMenuClickListener.onBottomMenuClick(mArrayBottomMenuVO.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mArrayBottomMenuVO.size();
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView never gives one
     * row's holder to another position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the single label view of a row, looked up once when the holder is created.
     */
    public class ViewHolderData extends RecyclerView.ViewHolder {

        TextView textViewItemBottom;

        public ViewHolderData(View convertView) {
            super(convertView);
            textViewItemBottom = (TextView) convertView.findViewById(R.id.textViewItemBottom);
        }
    }
}
