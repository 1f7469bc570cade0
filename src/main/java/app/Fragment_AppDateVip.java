/*
 * Shows three fixed VIP plans in a vertical list, and any tap on a plan opens the same dialog
 * saying the purchase was not completed. The close label and the system back key both go through
 * onBackPressed. When the caller set "openMainScreen", that method first starts the feed as a
 * fresh task and then closes this screen.
 */
package app;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.date.BaseActivity;
import app.date.FeedPage;
import app.date.R;
import app.date.adaptor.VipPlanAdapter;
import app.utils.VipPlanModel;

import java.util.ArrayList;

/**
 * VIP plan screen, opened from the super-like popups and from ActivityRenew ("openMainScreen":
 * the feed opens when it closes). It only shows the plans: the app has no payment service, so
 * choosing a plan completes no purchase and the account stays unpaid.
 */
public class Fragment_AppDateVip extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_date_vip);

        RecyclerView recyclerViewVipPlans = (RecyclerView) findViewById(R.id.recyclerViewVipPlans);
        recyclerViewVipPlans.setLayoutManager(new LinearLayoutManager(this));
        // The listener ignores which plan was tapped, so every row leads to the same dialog and
        // nothing else changes.
        recyclerViewVipPlans.setAdapter(new VipPlanAdapter(this, getPlans(), new VipPlanAdapter.ItemClickListener() {
            @Override
            public void onItemClick(VipPlanModel plan) {
                showPurchaseNotCompleted();
            }
        }));

        findViewById(R.id.textViewVipClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close delegates to onBackPressed so that the "openMainScreen" check applies to
                // both ways of leaving.
                onBackPressed();
            }
        });
    }

    /**
     * Nothing in the app serves plan prices, so the plans are fixed here.
     */
    private ArrayList<VipPlanModel> getPlans() {
        ArrayList<VipPlanModel> plans = new ArrayList<VipPlanModel>();
        // Arguments are id, per-month price, months, saving label, total and date text; for
        // example, plan 2 is 3 months at 13.33 a month, 39.99 in all.
        plans.add(newPlan("1", "19.99", "1", "", "19.99", "Month"));
        plans.add(newPlan("2", "13.33", "3", "Save 33%", "39.99", "Month"));
        plans.add(newPlan("3", "9.99", "6", "Save 50%", "59.99", "Month"));
        return plans;
    }

    private VipPlanModel newPlan(String id, String perMonthCost, String months, String saveDiscount, String cost, String dateText) {
        // The sixth constructor argument is always passed empty, and the date text is set
        // afterwards through setDate_txt.
        VipPlanModel plan = new VipPlanModel(id, perMonthCost, months, saveDiscount, cost, "");
        plan.setDate_txt(dateText);
        return plan;
    }

    private void showPurchaseNotCompleted() {
        new AlertDialog.Builder(this)
                .setMessage("The purchase could not be completed. Your account stays on the free plan.")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK only closes the dialog; the plan list stays open.
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        // The extra defaults to false, so callers that do not set it simply return to the previous
        // screen.
        if (getIntent().getBooleanExtra("openMainScreen", false)) {
            Intent mIntent = new Intent(this, FeedPage.class);
            // NEW_TASK together with CLEAR_TASK drops the current task's activities, so FeedPage
            // becomes the root and back from the feed cannot reach this screen.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mIntent);
        }
        // Reached in both cases, so this screen always closes.
        finish();
    }
}
