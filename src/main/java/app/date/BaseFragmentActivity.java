/*
 * Simpler FragmentActivity counterpart of the shared activity base: it loads the stored owner
 * record and shows the in-app push banner for local "CUSTOM_NOTIFICATION" broadcasts. The receiver
 * built in onCreate is registered only from onResume to onPause, so only the foreground activity
 * reacts. Title and description are shown exactly as received, with no tap action, sound or text
 * rewriting, and there is no network or keyboard handling.
 */
package app.date;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.CommonClass;
import app.OwnerDataVO;
import app.utils.CustomNotificationVO;
import app.utils.DebugLog;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import io.paperdb.Paper;

public class BaseFragmentActivity extends FragmentActivity {

    public CommonClass mCommonClass;
    public OwnerDataVO mOwnerDataVO;
    private BroadcastReceiver mBroadcastReceiverForCustomPush;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the owner record stored under "owner_details", or null if none was saved.
        mOwnerDataVO = Paper.book().read("owner_details", null);
        mCommonClass = new CommonClass();
        mBroadcastReceiverForCustomPush = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts that lack a "custom_notif" parcelable extra are ignored.
                if (intent != null) {

                    CustomNotificationVO mCustomNotificationVO = intent.getParcelableExtra("custom_notif");
                    if (mCustomNotificationVO != null) {
                        showCustomNotification(mCustomNotificationVO);
                    }
                }
            }
        };
    }

    /**
     * The current layout must contain all four banner views, otherwise the setText calls throw a
     * NullPointerException.
     */
    public void showCustomNotification(CustomNotificationVO mCustomNotificationVO) {
        final LinearLayout linearCustomNotification = (LinearLayout) findViewById(R.id.linearCustomNotification);
        TextView textViewCustTitle = (TextView) findViewById(R.id.textViewCustTitle);
        TextView textViewCustDesc = (TextView) findViewById(R.id.textViewCustDesc);
        ImageView imageViewCustUserImage = (ImageView) findViewById(R.id.imageViewCustUserImage);

        setImageInUrl(mCustomNotificationVO.getUserImage(), imageViewCustUserImage);
        textViewCustTitle.setText(mCustomNotificationVO.getTitle());
        textViewCustDesc.setText(mCustomNotificationVO.getDesc());
        Log.e("nnn-", "nnn---");


        // Fades the banner in over 300 ms, forcing it VISIBLE at both start and end so it shows
        // even if it began GONE.
        YoYo.with(Techniques.FadeIn).duration(300).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                linearCustomNotification.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                linearCustomNotification.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(linearCustomNotification);

        // About 3 s after the fade-in starts, a 300 ms fade-out runs and the banner is set GONE
        // when it ends; each call posts its own hide.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                YoYo.with(Techniques.FadeOut).duration(300).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        linearCustomNotification.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).playOn(linearCustomNotification);

            }
        }, 3000);


    }

    /**
     * Null or blank paths are skipped; other paths are rewritten by ConstVal.getImageCorrectPath
     * before Glide loads them, and exceptions thrown here are only logged.
     */
    private void setImageInUrl(String imagepath, ImageView imageView) {
        if (imagepath != null && !imagepath.trim().equalsIgnoreCase("")) {
            String newPath = ConstVal.getImageCorrectPath(imagepath);
            try {
                Glide.with(getApplicationContext()).load(newPath).into(imageView);
            } catch (Exception ex) {
                DebugLog.logE(ex);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps banners to the foreground activity
        // and avoids registering the receiver twice.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiverForCustomPush, new IntentFilter("CUSTOM_NOTIFICATION"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiverForCustomPush);
    }


}
