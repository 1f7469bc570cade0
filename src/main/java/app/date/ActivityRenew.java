/*
 * Prompts the user to renew an expired VIP plan. Every text is picked in a male or female form
 * according to CommonUtilities.isAppUserMale. The plan button opens Fragment_AppDateVip and
 * finishes this screen, while the maybe-later button only finishes it.
 */
package app.date;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.Fragment_AppDateVip;

public class ActivityRenew extends BaseActivity {
    TextView textViewRenewDetails, textViewMaybeLater,textViewPlan;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features can only be requested before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_renew);
        textViewRenewDetails = findViewById(R.id.textViewRenewDetails);
        textViewMaybeLater = findViewById(R.id.textViewMaybeLater);
        textViewPlan = findViewById(R.id.textViewPlan);


        if (CommonUtilities.isAppUserMale(ActivityRenew.this)) {
            // Html.fromHtml renders the inline bold tag, so the product name appears bold between
            // the two localized sentences.
            textViewRenewDetails.setText(Html.fromHtml(getResources().getString(R.string.thank_you_for_male) + " <b>APPdate VIP</b>. " + getResources().getString(R.string.your_plan_is_exp_male)));
            textViewMaybeLater.setText(getResources().getString(R.string.matybe_late_male));
            textViewPlan.setText(getResources().getString(R.string.renew_plan_male));
        } else {
            textViewRenewDetails.setText(Html.fromHtml(getResources().getString(R.string.thank_you_for_female) + " <b>APPdate VIP</b>. " + getResources().getString(R.string.your_plan_is_exp_female)));
            textViewMaybeLater.setText(getResources().getString(R.string.matybe_late_female));
            textViewPlan.setText(getResources().getString(R.string.renew_plan_female));
        }

        textViewPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent mIntent = new Intent(getApplicationContext(), Fragment_AppDateVip.class);
                // The VIP screen receives openMainScreen as true. Finishing removes this prompt
                // from the back stack, so pressing back there does not return to it.
                mIntent.putExtra("openMainScreen",true);
                startActivity(mIntent);
                finish();
            }
        });

        textViewMaybeLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
}
