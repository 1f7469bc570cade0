/*
 * Explains who may join and leads into ActivityUniqueQuestion. The description is a Hebrew or
 * English literal chosen by CommonClass.isHebrew. The join label is a male or female string chosen
 * by CommonUtilities.isAppUserMale. Tapping the join row starts the questionnaire and finishes
 * this screen, while the back icon only finishes it.
 */
package app.date;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.CommonClass;

public class ActivityUnique extends BaseActivity {
    private LinearLayout linearUniqueJoin;
    private ImageView imageViewBackUniqueDetails;
    private TextView textViewCanJoin, textViewJoinNow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_unique);

        textViewCanJoin = findViewById(R.id.textViewCanJoin);
        linearUniqueJoin = findViewById(R.id.linearUniqueJoin);
        imageViewBackUniqueDetails = findViewById(R.id.imageViewBackUniqueDetails);
        textViewJoinNow = findViewById(R.id.textViewJoinNow);

        // The language is checked through CommonClass here, while the gender check below goes
        // through CommonUtilities; both are called statically.
        if (CommonClass.isHebrew(this))
            textViewCanJoin.setText("אקדמאים/ות מעל גיל 25, מנהלים/ות בכירים/ות, בעלי/ות הכנסה גבוהה, אומנים, דוגמנים/יות  ובעלי/ות עיסוק ייחודי שמתייחסים/ות ברצינות ליחסים ומחפשים/ות קשר משמעותי");
        else
            textViewCanJoin.setText("Only matches that take relationships seriously and have unique quality can join: Academic degree owners 25+, executives, senior management, high income and artists.");

        linearUniqueJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(getApplicationContext(), ActivityUniqueQuestion.class);
                startActivity(mIntent);
                // Finishing here means that pressing back from the questionnaire skips this
                // screen.
                finish();
            }
        });

        imageViewBackUniqueDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        if (CommonUtilities.isAppUserMale(ActivityUnique.this)) {
            textViewJoinNow.setText(getResources().getString(R.string.join_now_free_male));
        } else {
            textViewJoinNow.setText(getResources().getString(R.string.join_now_free_female));
        }

    }
}
