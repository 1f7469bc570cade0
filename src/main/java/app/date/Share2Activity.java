/*
 * Displays the activity_share2 layout and nothing more.
 */
package app.date;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Share2Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share2);
    }
}
