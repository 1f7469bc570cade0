/*
 * Shows subscription plans in a RecyclerView, one row per VipPlanModel with its month value,
 * per-period price, saving text and total. A tapped plan is reported to the ItemClickListener
 * given to the constructor. setDetails swaps the list and getPlanList returns it; both use the
 * same field that binding reads. The second row gets a stronger background than the others.
 */
package app.date.adaptor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.date.R;
import app.utils.VipPlanModel;

import java.util.ArrayList;

public class VipPlanAdapter extends RecyclerView.Adapter<VipPlanAdapter.myViewHolder> {

    public Context mContext;
    public ItemClickListener mItemClickListener;
    ArrayList<VipPlanModel> mArrayListPlan = new ArrayList<VipPlanModel>();
    myViewHolder mViewHolder = null;

    /**
     * Ids equal positions, so an id names a slot in the list, not a particular plan.
     */
    @Override
    public long getItemId(final int position) {
        return position;
    }


    public VipPlanAdapter(Context mContext, ArrayList<VipPlanModel> mArrayListPlan, ItemClickListener mItemClickListener) {
        this.mContext = mContext;
        this.mArrayListPlan = mArrayListPlan;
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Only replaces the list reference; nothing here notifies the RecyclerView, so rows rebind
     * only when the caller triggers it.
     */
    public void setDetails(ArrayList<VipPlanModel> mArrayListPlan) {
        this.mArrayListPlan = mArrayListPlan;
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vip_plan_row, parent, false);
        return new myViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(myViewHolder holder, final int i) {
        holder.mTextViewMonths.setText(mArrayListPlan.get(i).getMonthValue());
        // Builds the per-period price: perMonthCost "9.99" with date_txt "Month" gives
        // "$9.99/month".
        holder.mTextViewPlanDetails.setText("$" + mArrayListPlan.get(i).getPerMonthCost() + "/" + mArrayListPlan.get(i).getDate_txt().toString().toLowerCase());
        holder.mTextViewSaveDiscount.setText(mArrayListPlan.get(i).getSaveDiscount());
        holder.mTextViewPlanTotal.setText("$" + mArrayListPlan.get(i).getCost());
        holder.mLinearLayoutPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the i captured at bind time, so the listener gets the plan that sat at that
                // index when the row was last bound.
                mItemClickListener.onItemClick(mArrayListPlan.get(i));
            }
        });
        // Index 1, the second plan, gets the darker orange circle; the else branch resets reused
        // holders to the light one.
        if(i == 1){
            holder.price_bg_ll.setBackgroundResource(R.drawable.circle_or_orange);
        }else{
            holder.price_bg_ll.setBackgroundResource(R.drawable.circle_or_orange_light);
        }
        // Shows the period name in its original case, unlike the lower-cased copy in the plan
        // details.
        holder.textViewTimeName.setText(mArrayListPlan.get(i).getDate_txt());
    }

    @Override
    public int getItemCount() {
        return mArrayListPlan.size();
    }

    public class myViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mLinearLayoutPlan;
        public TextView mTextViewMonths, mTextViewPlanDetails, mTextViewSaveDiscount, mTextViewPlanTotal,textViewTimeName;
        private final RelativeLayout price_bg_ll;

        public myViewHolder(View view) {
            super(view);

            mTextViewMonths = (TextView) view.findViewById(R.id.tv_months);
            mTextViewPlanDetails = (TextView) view.findViewById(R.id.tv_plan_details);
            mTextViewSaveDiscount = (TextView) view.findViewById(R.id.tv_plan_save_discount);
            mTextViewPlanTotal = (TextView) view.findViewById(R.id.tv_plan_total);
            mLinearLayoutPlan = (LinearLayout) view.findViewById(R.id.vip_plan_view_ll);
            price_bg_ll = (RelativeLayout)view.findViewById(R.id.price_bg_ll);
            textViewTimeName = (TextView)view.findViewById(R.id.textViewTimeName);
        }
    }

    public interface ItemClickListener {
        public void onItemClick(VipPlanModel plan);
    }

    public ArrayList<VipPlanModel> getPlanList() {
        return mArrayListPlan;
    }

}
