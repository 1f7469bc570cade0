/*
 * Untitled dialog that shows the user_looking_for layout for one profile record. onClick dismisses
 * it whichever view is clicked. The stored activity and record are not read by anything here.
 */
package app.date;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.utils.DateFeedRecyclerVO;

public class RelationDailog extends Dialog implements android.view.View.OnClickListener {
    public Activity activity;
    DateFeedRecyclerVO dateFeedRecyclerVO;
    public RelationDailog() {
        super(null);
    }

    public RelationDailog(Activity activity, DateFeedRecyclerVO dateFeedRecyclerVO) {
        super(activity);
        this.activity = activity;
        this.dateFeedRecyclerVO = dateFeedRecyclerVO;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_looking_for);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
        dismiss();
    }
}
