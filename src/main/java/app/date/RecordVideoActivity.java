/*
 * Prompts the user to record a profile video, or to skip that step. onCreate fills in the name,
 * age, city and a gender-specific prompt from shared preferences and CommonUtilities, and loads
 * the profile picture with Picasso. The record controls check two permissions in turn, then insert
 * a MediaStore entry, store its path and URI on appli, and launch MaterialCamera. onActivityResult
 * queues the returned path as a pending upload on appli and calls gotoNextScreen. gotoNextScreen
 * marks the audio and video steps complete, then either finishes or moves to the next onboarding
 * screen or FeedPage. The static mRecordVideoActivity points at the live instance until it is
 * destroyed.
 */
package app.date;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialcamera.MaterialCamera;
import com.squareup.picasso.Picasso;

import java.io.File;

public class RecordVideoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code passed to MaterialCamera.start. onActivityResult does not compare against it;
     * it treats every code except 2 as a camera result.
     */
    private int CUSTOM_CAMERA_CODE = 5405;
    private TextView txtviewVideoSkip;
    private RelativeLayout rlVideoRecordOpen;
    private ImageView imag_UserProfile;
    private Handler mHandler;

    private TextView tvAboutNewName,tvAboutNewAge,tvAboutNewLocation,txtviewAddVideoNow,textViewAddVideoText;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_video);
        mHandler = new Handler();
        mRecordVideoActivity = this;



        tvAboutNewName = (TextView) findViewById(R.id.tvAboutNewName);
        tvAboutNewAge = (TextView) findViewById(R.id.tvAboutNewAge);
        tvAboutNewLocation = (TextView) findViewById(R.id.tvAboutNewLocation);
        txtviewAddVideoNow = (TextView) findViewById(R.id.txtviewAddVideoNow);
        textViewAddVideoText = (TextView) findViewById(R.id.textViewAddVideoText);



        SharedPreferences press = getApplicationContext().getSharedPreferences("NextScreenDetails", Context.MODE_PRIVATE);
        String fbname_=press.getString("fbname","");
        tvAboutNewName.setText(fbname_);

        String tempgender = getApplicationContext().getSharedPreferences("NextScreenDetails", Context.MODE_PRIVATE).
                getString("fbgender","All");

// checking male or female
        boolean isMale=true;
        // The gender counts as female for "female" or the other literal, ignoring case. Any other
        // value, including the default "All", counts as male.
        if(tempgender.equalsIgnoreCase("female") || tempgender.equalsIgnoreCase("אישה"))
        {
            isMale=false;
        }
        if(isMale)
        {

            textViewAddVideoText.setText(getResources().getString(R.string.add_video_to_your_male));
            txtviewAddVideoNow.setText(getResources().getString(R.string.add_video_now_male));


        }else
        {
            textViewAddVideoText.setText(getResources().getString(R.string.add_video_to_your_female));
            txtviewAddVideoNow.setText(getResources().getString(R.string.add_video_now_female));

        }


        SharedPreferences press1 = getApplicationContext().getSharedPreferences("FBName", Context.MODE_PRIVATE);
        String age = press1.getString("age","");
        // The age row is hidden when the stored age is blank.
        if(age!=null && !age.trim().equals("")) {
            tvAboutNewAge.setText(press1.getString("age", ""));

        }else
        {
            tvAboutNewAge.setVisibility(View.GONE);

        }

        String city = CommonUtilities.getCity(getApplicationContext());
        // The location row is hidden when CommonUtilities.getCity returns null or blank.
        if(city!=null && !city.trim().equals("")) {
            tvAboutNewLocation.setText(city);
        }else
        {
            tvAboutNewLocation.setVisibility(View.GONE);

        }



        if (getIntent() != null && getIntent().hasExtra("edit_prof_key")) {
            // Set from the "edit_prof_key" extra, and -1 when absent. A value of 2 makes
            // gotoNextScreen simply finish.
            screenFor = getIntent().getIntExtra("edit_prof_key",-1);
        }

        txtviewVideoSkip = (TextView) findViewById(R.id.txtviewVideoSkip);
        imag_UserProfile = (ImageView) findViewById(R.id.imag_UserProfile);
        rlVideoRecordOpen = (RelativeLayout) findViewById(R.id.rlVideoRecordOpen);

        SharedPreferences preds = getApplicationContext().getSharedPreferences("FBLogID", Context.MODE_PRIVATE);
        String UserFBIDFromPref=preds.getString("id","");
        String ImageURL="https://graph.facebook.com/"+UserFBIDFromPref+"/picture?type=large&width=400";
        Picasso.with(getApplicationContext())
                .load(CommonUtilities.getUserProfilePictureUrl(getApplicationContext()))
                .into(imag_UserProfile);


        txtviewVideoSkip.setOnClickListener(this);
        rlVideoRecordOpen.setOnClickListener(this);
        txtviewAddVideoNow.setOnClickListener(this);
    }

    private int screenFor = -1;


    /**
     * Both record controls route here. It sets no activity result and only starts the permission
     * check, which leads to the camera.
     */
    private void sendResult() {

        checkOpenVideoRec();

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtviewVideoSkip:
                // Skipping moves on without queuing any upload.
                gotoNextScreen();
                break;

            case R.id.txtviewAddVideoNow:
                sendResult();
                break;


            case R.id.rlVideoRecordOpen:

                sendResult();

                break;

            default:
                break;
        }
    }

    /**
     * Applies the same gender rule as onCreate, reading the activity's own preferences.
     */
    public boolean isAppUserMale() {
        String tempgender = getSharedPreferences("NextScreenDetails", Context.MODE_PRIVATE).getString("fbgender", "All");
        boolean isUserMale = true;
        if (tempgender.equalsIgnoreCase("female") || tempgender.equalsIgnoreCase("אישה")) {
            isUserMale = false;
        }
        return isUserMale;
    }


    private void checkOpenVideoRec() {
        // Permissions 3 and then 253 are checked in order. Each tap requests at most one missing
        // permission, and the camera opens only once both are granted.
        if (!CommonUtilities.checkPermission(RecordVideoActivity.this, 3)) {
            CommonUtilities.askForPermission(3, RecordVideoActivity.this);
        } else if (!CommonUtilities.checkPermission(RecordVideoActivity.this, 253)) {
            CommonUtilities.askForPermission(253, RecordVideoActivity.this);
        } else {
            opencameraForVideo();
        }
    }



    private void opencameraForVideo() {

        // A MediaStore row is inserted before the camera opens. Its resolved path goes to
        // appli.videoPath and its URI to appli.videoUri, while MaterialCamera saves its recording
        // into the AppdateVideo folder.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, "AppDate" + System.currentTimeMillis());
        values.put(MediaStore.Video.Media.DESCRIPTION,"From your Camera");
        Uri mVideoUriLocal = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                values);
        String filePath = getRealPathFromURI(mVideoUriLocal);

        File saveFolder = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "AppdateVideo");
        saveFolder.mkdirs();

        appli.videoPath =  filePath;
        // The camera uses a 9-second countdown, prefers 480-pixel height at 4:3, defaults to the
        // front camera and uses quality profile 0.
        new MaterialCamera(this)
                .saveDir(saveFolder)
                .countdownSeconds(9f)
                .videoPreferredHeight(480)
                .videoPreferredAspect(4f / 3f)
                .defaultToFrontFacing(true)
                .qualityProfile(0)
                .start(CUSTOM_CAMERA_CODE);

        appli.videoUri = mVideoUriLocal;
    }

    /**
     * Resolves a content URI to a file path by reading the DATA column of the first row.
     * managedQuery ties the cursor to this activity's lifecycle.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            String  fbid = getSharedPreferences("FBLogID", Context.MODE_PRIVATE).getString("id", "");

            // Code 2 returns a "videoPath" extra. The value "back" closes the screen without
            // queuing anything; any other path is queued for upload.
            if(requestCode == 2){
                if(data.getStringExtra("videoPath").equals("back")){
                    finish();
                }else{
                    appli.pending_video_upload = true;
                    appli.pending_user_id = fbid;
                    appli.pending_video_Path = data.getStringExtra("videoPath");
                    gotoNextScreen();
                }
            }else{
                // Every other request code takes the path from the result intent's data URI.
                appli.pending_video_upload = true;
                appli.pending_user_id = fbid;
                appli.pending_video_Path = data.getData().getPath();
                gotoNextScreen();
            }
        } catch (Exception e) {
            // Any exception, including a null data intent, only prints a message. The screen stays
            // open and nothing is queued.
            System.out.println("*** no file available");
        }
    }


    private void gotoNextScreen() {

        try {



            // Both steps are marked complete before the branch, so skipping also counts as done.
            CommonUtilities.saveAudioComplete(RecordVideoActivity.this);
            CommonUtilities.saveVideoComplete(RecordVideoActivity.this);

            if (screenFor == 2) {
                finish();
            } else {

                CommonUtilities.saveAudioComplete(RecordVideoActivity.this);
                CommonUtilities.saveVideoComplete(RecordVideoActivity.this);
                // When checkScreenToOpen returns false, this method opens FeedPage itself after a
                // toast.
                boolean isOpenNextScreen = CommonUtilities.checkScreenToOpen(RecordVideoActivity.this, null, true, false);
                if (!isOpenNextScreen) {
                    Toast.makeText(getApplicationContext(), "Finding dates nearby... please wait", Toast.LENGTH_SHORT).show();

                    CommonUtilities.showMessage(getApplicationContext(), "Going to Feedpage 276");
                    Intent i = new Intent(getApplicationContext(), FeedPage.class);
                    if (getIntent() != null && getIntent().getExtras() != null) {
                        // If the launching intent has "admin_id", FeedPage receives "admin_id" set
                        // to "0" along with the original "message".
                        if (getIntent().hasExtra("admin_id")) {
                            i.putExtra("admin_id", "0");
                            i.putExtra("message", getIntent().getStringExtra("message"));
                        }
                    }

                    startActivity(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onDestroy() {
        // The static field is cleared only if it still refers to this instance, so a newer
        // instance is not cleared.
        if (mRecordVideoActivity == this) {
            mRecordVideoActivity = null;
        }
        super.onDestroy();
    }

    public static RecordVideoActivity mRecordVideoActivity;

}
