package app.date;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import app.CommonClass;
import app.FormEncodingBuilder;
import app.async.CheckUserSuspensionStatusAsync;
import app.date.Fragment.GroupFragment;
import app.date.services.UploadVideoService;
import app.utils.DebugLog;
import app.utils.OnTopMenuListener;

import io.paperdb.Paper;

/**
 * The main hub. Hosts the feed, inbox, group, settings and support fragments in R.id.flmain,
 * owns the top bar and the side drawer, and acts on the extras that pushes and other screens
 * send it.
 */
public class FeedPage extends BaseActivity {

    /**
     * 0 while the group screens show all groups, 1 while they show the user's own groups. The
     * group fragments set it before calling openAllGrp or openMyGrp.
     */
    public static int isOwn = 0;
    public static TextView groupTV;
    public static View wwwTV;
    public static View relativeToolbarSettinglay;
    public static View imageviewBackSettings;
    public static TextView textViewPageName;

    /**
     * Asked first when the nav icon is tapped; a true answer consumes the tap. SettingPage clears
     * it after a save.
     */
    public OnTopMenuListener mOnTopMenuListener;

    private DrawerLayout drawerLayout;
    private View imageviewNavIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_page);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        imageviewNavIcon = findViewById(R.id.imageviewNavIcon);
        groupTV = (TextView) findViewById(R.id.groupTV);
        wwwTV = findViewById(R.id.wwwTV);
        relativeToolbarSettinglay = findViewById(R.id.relativeToolbarSettinglay);
        imageviewBackSettings = findViewById(R.id.imageviewBackSettings);
        textViewPageName = (TextView) findViewById(R.id.textViewPageName);

        imageviewNavIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTopMenuListener != null && mOnTopMenuListener.onTopMenuClick()) {
                    return;
                }
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        findViewById(R.id.textViewDates).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatefeed();
            }
        });
        groupTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOwn = 0;
                openAllGrp();
            }
        });
        findViewById(R.id.textViewChat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChatOpen();
            }
        });

        // The deferred profile video of onboarding (RecordVideoActivity) is uploaded from here.
        if (appli.pending_video_upload) {
            appli.pending_video_upload = false;
            Paper.book().write("file_path", appli.pending_video_Path);
            Paper.book().write("user_id", appli.pending_user_id);
            Intent mIntent = new Intent(getApplicationContext(), UploadVideoService.class);
            mIntent.putExtra("user_id", appli.pending_user_id);
            mIntent.putExtra("videoPath", appli.pending_video_Path);
            getApplicationContext().startService(mIntent);
        }

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.drawerContainer, new FragmentDrawer()).commit();
            openFirstScreen(getIntent().getExtras());
        }
    }

    /**
     * Picks the first fragment from the extras and opens the screen or dialog they ask for. With
     * no extras the date feed opens.
     */
    private void openFirstScreen(Bundle extras) {
        if (extras == null) {
            extras = new Bundle();
        }
        if (extras.getBoolean("opnBuz", false)) {
            openBuzz();
            return;
        }
        if (extras.getBoolean("groupmsg", false)) {
            isOwn = 0;
            openAllGrp();
            return;
        }
        String message = extras.getString("message", "");
        if (!message.trim().equals("") && !extras.containsKey("admin_id")) {
            // ActivityShowAdminMessage comes back to a new FeedPage on back, so this one closes.
            Intent mIntent = new Intent(this, ActivityShowAdminMessage.class);
            mIntent.putExtra("message", message);
            startActivity(mIntent);
            finish();
            return;
        }
        openDatefeed();
        if (!message.trim().equals("")) {
            // A message forwarded with admin_id (after onboarding) shows as a dialog over the feed.
            FragmentDialogAdminMessage mDialog = new FragmentDialogAdminMessage();
            Bundle mBundle = new Bundle();
            mBundle.putString("message", message);
            mDialog.setArguments(mBundle);
            mDialog.show(getSupportFragmentManager(), "admin_message");
        }
        // A suspended account, as the sign-in stored it (saveIsSuspension), is told so on each start.
        if (extras.getBoolean("showViolation", false)
                || Boolean.TRUE.equals(CommonUtilities.getPrefByKey(this, "is_suspension", false))) {
            showViolationDialog(extras.getString("suspention_message", ""));
        }
        if (extras.getBoolean("openShare", false)) {
            shareApp();
        }
        if (extras.getBoolean("Party", false)) {
            startActivity(new Intent(this, VideoListFragment.class));
        }
        if (extras.getBoolean("openDailyMessage", false)) {
            startActivity(new Intent(this, DailyMessageListActivity.class));
        }
        if (extras.getBoolean("openRandomVideo", false)) {
            // Somebody asked for a video: open the question-video recorder.
            startActivity(new Intent(this, VideoCapturing.class));
        }
    }

    /**
     * Shows the suspension message (or the default text). OK asks the server again; when the
     * suspension is lifted CheckUserSuspensionStatusAsync restarts FeedPage; while the account is
     * suspended the message is shown again in front of the feed.
     */
    private void showViolationDialog(String message) {
        if (message == null || message.trim().equals("")) {
            message = getString(R.string.violation_desc);
        }
        final String shown = message;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(CommonUtilities.decode(message));
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String id = getSharedPreferences("FBLogID", 0).getString("id", "");
                new CheckUserSuspensionStatusAsync(getApplicationContext()).execute(id);
                if (Boolean.TRUE.equals(CommonUtilities.getPrefByKey(FeedPage.this, "is_suspension", false))) {
                    showViolationDialog(shown);
                }
            }
        });
        builder.show();
    }

    /**
     * Shares the download link of the app; used by the share push and the drawer's invite row.
     */
    public void shareApp() {
        if (CommonUtilities.isHebrew()) {
            CommonUtilities.shareContent(this, "הי, כדאי לך להצטרף אליי לאפליקציית Sparkly\nלהורדה: http://get.example/app");
        } else {
            CommonUtilities.shareContent(this, "Hi, join me on Sparkly. Download app here: http://get.example/app");
        }
    }

    /**
     * Puts fragment into R.id.flmain with the given transition. With addToBackStack, back returns
     * to the previous fragment.
     */
    public void replaceFragment(Fragment fragment, boolean addToBackStack, int transition) {
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        mFragmentTransaction.setTransition(transition);
        mFragmentTransaction.replace(R.id.flmain, fragment);
        if (addToBackStack) {
            mFragmentTransaction.addToBackStack(null);
        }
        mFragmentTransaction.commitAllowingStateLoss();
    }

    public void openDatefeed() {
        appli.appdate_last_open_fragment = 1;
        replaceFragment(new DateFeed(), false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    }

    /**
     * The likes ("interested") arrive as chat messages, so buzz opens the inbox.
     */
    public void openBuzz() {
        appli.appdate_last_open_fragment = 3;
        replaceFragment(new InboxPage(), false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    }

    public void onChatOpen() {
        replaceFragment(new InboxPage(), false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    }

    public void openAllGrp() {
        replaceFragment(new GroupFragment(), false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    }

    public void openMyGrp() {
        replaceFragment(new MyGroupFragment(), false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    }

    public void openNewGrp() {
        replaceFragment(new NewGroupFragment(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    }

    public void openSettings() {
        replaceFragment(new SettingPage(), false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    }

    public void openSupport() {
        replaceFragment(new SupportFragment(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    public void hideNavIcon() {
        imageviewNavIcon.setVisibility(View.GONE);
    }

    public void showNavIcon() {
        imageviewNavIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Shows count on the badge and the gif beside it; a count of 0 or less hides both.
     */
    public void setBuzzCount(int count, TextView textViewCount, View gif) {
        if (count > 0) {
            textViewCount.setText("" + count);
            textViewCount.setVisibility(View.VISIBLE);
            gif.setVisibility(View.VISIBLE);
        } else {
            textViewCount.setVisibility(View.GONE);
            gif.setVisibility(View.GONE);
        }
    }

    /**
     * The rate dialog of the settings page. The stars (progress 0..10, two per star) are sent to
     * rate_us; five stars then offer the store page.
     */
    public void showPopUsagePopUpSetting() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate_appdate);
        final RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar);
        dialog.findViewById(R.id.textViewDilaogLater).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.textViewDilaogSendNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int value = Math.max(1, ratingBar.getProgress() / 2);
                if (CommonUtilities.isNetworkConnected(FeedPage.this) && mOwnerDataVO != null) {
                    new SendRatingAsync().execute(mOwnerDataVO.facebook_id, "" + value);
                    Toast.makeText(getApplicationContext(), getString(R.string.thank_you_we_love), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
                if (value == 5) {
                    showStorePopup();
                }
            }
        });
        dialog.show();
        Paper.book().write("Rate_app", "true");
    }

    private void showStorePopup() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate_five_starts);
        dialog.findViewById(R.id.textViewLater).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.textViewGotoStore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        dialog.show();
    }

    /**
     * Posts user_id and rate to rate_us.
     */
    private static class SendRatingAsync extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... param) {
            FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
            mFormEncodingBuilder.put("user_id", param[0]);
            mFormEncodingBuilder.put("rate", param[1]);
            return new CommonClass().PostConnection("https://service.example/web-services/rate_us.php", mFormEncodingBuilder);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            DebugLog.logE("rate_us: " + result);
            Paper.book().write("is_dynemic_rate_added_already", true);
        }
    }

    /**
     * Back closes an open drawer, then the delete layers of the settings page, then pops the
     * fragment back stack; with an empty stack it goes to the date feed, and only from the date
     * feed leaves the app.
     */
    @Override
    public void onBackPressed() {
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.flmain);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
        } else if (page instanceof SettingPage && ((SettingPage) page).onBackPress()) {
            // The settings page closed its delete layer.
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0
                || getSupportFragmentManager().findFragmentById(R.id.flmain) instanceof DateFeed) {
            super.onBackPressed();
        } else {
            if (relativeToolbarSettinglay != null) {
                relativeToolbarSettinglay.setVisibility(View.GONE);
            }
            showNavIcon();
            openDatefeed();
        }
    }
}
