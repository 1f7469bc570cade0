package app.date;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import io.paperdb.Paper;

/**
 * Last onboarding step that Splash resumes on: the user picks what they are looking for in
 * SelectRelationDialog, which posts the choice as the owner's about_me. Once it closes, Paper
 * "NEW_ABOUT_ME" is written and NextScreen opens, as Splash does when every step is done.
 */
public class MoreAboutMeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog posts with the stored owner's id; without one there is nothing to post to.
        if (mOwnerDataVO == null) {
            moveOn();
            return;
        }
        SelectRelationDialog dialog = new SelectRelationDialog(this, null);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                moveOn();
            }
        });
        dialog.show();
    }

    /**
     * The step counts as passed either way: checkScreenToOpen would otherwise open this screen
     * again from NextScreen, without end when there is no owner to post for.
     */
    private void moveOn() {
        Paper.book().write("NEW_ABOUT_ME", "done");
        CommonUtilities.saveAboutMeComplete(this);
        Intent i = new Intent(this, NextScreen.class);
        startActivity(i);
        overridePendingTransition(0, 0);
        finish();
    }
}
