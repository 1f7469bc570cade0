/*
 * An Android screen that records a short portrait video from the device camera over a live
 * preview, while showing one question image and title at a time fetched from a web service.
 * onCreate loads the stored owner record and closes the screen if none exists; otherwise it binds
 * the views, starts the question download, builds a countdown timer and opens the camera. The
 * capture button's tag ("Start" or "stop") chooses whether a tap starts a MediaRecorder or stops
 * it, and the timer's finish stops it too. Retake deletes the recorded file and reopens the
 * camera; Done asks the media scanner to index the file, releases the camera and opens
 * DoneActivity with the file path, the shown question and the private flag. The camera, recorder,
 * output file and question index are shared fields that the lifecycle callbacks, surface callbacks
 * and click handlers all read and reset.
 */
package app.date;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.CommonClass;
import app.FormEncodingBuilder;
import app.OwnerDataVO;
import app.customPopup.Preview;
import app.utils.DebugLog;
import app.utils.RandomQuestionVO;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.paperdb.Paper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoCapturing extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {
    private FrameLayout mFrameLayout;
    private Camera mCamera;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private ImageView btnStart, videoCapture, actionImage, crossIcon;
    private TextView timertext, text, textViewNextVideo, textViewPreviousVideo, textViewVideoType;
    private RelativeLayout captureDone, captureStart;
    private CountDownTimer timer;
    private LinearLayout DoneLinear, RetakeLinear;
    /**
     * True until the first initCamera call, which builds the Preview and registers the surface
     * callback; later calls skip that and start the preview themselves, because the surface
     * already exists and surfaceCreated will not fire again.
     */
    private boolean isFirstTime = true;
    /**
     * Set only when Done opens DoneActivity; onResume then reopens the camera that onPause
     * released.
     */
    private boolean isBackFromNext = false;
    /**
     * Starts true to match cameraID 1; switchCamera flips both together. It picks the recorder's
     * orientation hint.
     */
    private boolean isFromtCam = true;
    /**
     * Taken from the launching intent; it picks the label text and is passed on to DoneActivity.
     */
    private boolean isPrivate = false;

    private OwnerDataVO mOwnerDataVO;
    /**
     * Replaced with a new list on each successful question response.
     */
    private ArrayList<RandomQuestionVO> mArrayRandomQuestionVO = new ArrayList<RandomQuestionVO>();
    /**
     * Index of the question on screen; showNext and showPrevious wrap it around the list ends.
     */
    private int count = 0;
    private Preview preview;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video_capturing);
        getWindow().setFormat(PixelFormat.UNKNOWN);
        // Reads the "owner_details" entry from the Paper store; without it the screen finishes and
        // none of the setup below runs.
        mOwnerDataVO = Paper.book().read("owner_details", null);
        if (mOwnerDataVO == null) {
            finish();
        } else {
            if (getIntent() != null) {
                // Defaults to false when the extra is absent.
                isPrivate = getIntent().getBooleanExtra("private", false);
            }
            surfaceView = (SurfaceView) findViewById(R.id.firstSurfaceView);
            captureDone = (RelativeLayout) findViewById(R.id.captureDone);
            mFrameLayout = (FrameLayout) findViewById(R.id.layout);
            captureDone.setVisibility(View.GONE);
            captureStart = (RelativeLayout) findViewById(R.id.captureStart);
            captureStart.setVisibility(View.VISIBLE);
            RetakeLinear = (LinearLayout) findViewById(R.id.RetakeLinear);
            textViewPreviousVideo = (TextView) findViewById(R.id.textViewPreviousVideo);
            textViewNextVideo = (TextView) findViewById(R.id.textViewNextVideo);
            textViewVideoType = (TextView) findViewById(R.id.textViewVideoType);
            crossIcon = (ImageView) findViewById(R.id.crossIcon);

            crossIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Goes through onBackPressed so the camera release and timer cancel there also
                    // run for the cross icon.
                    onBackPressed();
                }
            });


            DoneLinear = (LinearLayout) findViewById(R.id.DoneLinear);
            DoneLinear.setOnClickListener(this);
            RetakeLinear.setOnClickListener(this);

            actionImage = (ImageView) findViewById(R.id.actionImage);
            text = (TextView) findViewById(R.id.text);

            // Only starts the asynchronous download; its results reach the UI thread later, after
            // the rest of onCreate has run.
            getNextQuestion();

            btnStart = (ImageView) findViewById(R.id.cameraFlip);
            videoCapture = (ImageView) findViewById(R.id.videoCapture);
            videoCapture.setOnClickListener(this);
            videoCapture.setEnabled(true);
            // "Start" means the next tap begins a recording; onClick compares the tag
            // case-insensitively.
            videoCapture.setTag("Start");
            btnStart.setOnClickListener(this);

            timertext = (TextView) findViewById(R.id.timertext);
            // Counts 11000 ms with 1000 ms ticks and shows the time left minus one second, so the
            // display ends near zero when the timer finishes.
            timer = new CountDownTimer(11000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Minutes come from the remaining milliseconds and seconds are the rest after
                    // whole minutes, less one; for example 10999 ms gives 0 minutes and 10
                    // seconds, shown as "00:09".
                    timertext.setText("" + String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)) - 1));
                }

                // Does the same as the manual stop branch in onClick: shows the Done/Retake panel,
                // resets both button tags and icon, then stops and releases the recorder and
                // camera.
                public void onFinish() {
                    captureDone.setVisibility(View.VISIBLE);
                    captureStart.setVisibility(View.GONE);
                    timertext.setText("00:09");
                    btnStart.setEnabled(true);
                    btnStart.setTag("Start");
                    videoCapture.setTag("Start");
                    videoCapture.setImageDrawable(getResources().getDrawable(R.drawable.video_capturing));
                    try {
                        mediaRecorder.stop();
                        mediaRecorder.release();
                    } catch (Exception ex) {
                        // A failed stop or release is only logged, so the UI reset above still
                        // stands.
                        DebugLog.logE(ex);
                    }
                    // Cleared so the next startRecording builds a fresh recorder.
                    mediaRecorder = null;
                    if (mCamera != null) {
                        // Stopping and releasing here leaves the camera free for Retake's
                        // initCamera to open again.
                        mCamera.stopPreview();
                        mCamera.release();
                    }
                    timer.cancel();
                }
            };
            // First call, so the preview is only built here and surfaceCreated starts it once the
            // surface exists.
            initCamera();
            if (isPrivate) {
                // The label reflects the private flag read from the intent.
                textViewVideoType.setText(getResources().getString(R.string.private_video_text));
            } else {
                textViewVideoType.setText(getResources().getString(R.string.public_video_text));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only reopens after a return from DoneActivity, since onPause released the camera.
        if (isBackFromNext) {
            initCamera();
        }
    }

    /**
     * Opens the camera chosen by cameraID and, on the first call, attaches a Preview view and this
     * activity as the surface callback.
     */
    private void initCamera() {
        try {
            if (isFirstTime) {
                preview = new Preview(this, surfaceView);
                preview.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));
                mFrameLayout.addView(preview);
                preview.setKeepScreenOn(true);
                surfaceHolder = surfaceView.getHolder();
                surfaceHolder.addCallback(VideoCapturing.this);
                // Push buffers are required for camera preview surfaces on older Android versions
                // and ignored on newer ones.
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }
            mCamera = Camera.open(cameraID);
            Camera.Parameters parameters = mCamera.getParameters();
            // Sets the camera's "orientation" parameter by its raw key.
            parameters.set("orientation", "portrait");
            mCamera.setParameters(parameters);

            // On later calls the surface already exists, so the preview is wired and started here;
            // the first call leaves that to surfaceCreated.
            if (!isFirstTime) {
                try {
                    mCamera.setDisplayOrientation(90);
                    mCamera.setPreviewDisplay(surfaceHolder);
                    mCamera.startPreview();
                } catch (IOException ex) {
                    System.out.println(ex);
                }
            } else {
                isFirstTime = false;
            }
        } catch (Exception ex) {
            // Any failure, such as the camera being busy, is only logged, and mCamera may stay
            // null.
            DebugLog.logE(ex);
        }
    }

    @Override
    protected void onStop() {
        // Each cleanup step has its own try so one failure does not skip the ones after it; the
        // timer is cancelled in every case.
        super.onStop();
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
            } catch (Exception ex) {
            }
            try {
                mCamera.release();
            } catch (Exception ex) {
            }
            try {
                videoCapture.setTag("Start");
            } catch (Exception ex) {
            }
            try {
                videoCapture.setImageDrawable(getResources().getDrawable(R.drawable.video_capturing));
            } catch (Exception ex) {
            }
        }
        timer.cancel();
    }

    public void onBackPressed() {
        // The parent call runs first, then the camera and timer are cleaned up.
        super.onBackPressed();
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
            } catch (Exception ex) {
                DebugLog.logE(ex);
            }
            mCamera.release();
            videoCapture.setTag("Start");
            videoCapture.setImageDrawable(getResources().getDrawable(R.drawable.video_capturing));
        }
        timer.cancel();
    }

    /**
     * Output of the latest recording; startRecording assigns it, Retake deletes it and sets it to
     * null, and Done reads its path.
     */
    File file;

    @SuppressLint("NewApi")
    protected void startRecording() throws IOException {
        btnStart.setEnabled(false);
        timer.start();
        if (mCamera == null) {
            CameraOpenHandlerThread mCameraOpenHandlerThread = new CameraOpenHandlerThread();
            mCameraOpenHandlerThread.start();
            return;
        }
        File sdCard = Environment.getExternalStorageDirectory();
        // Videos go to a fixed folder under external storage, created with its parents when
        // missing.
        File dir = new File(sdCard.getAbsolutePath() + "/WWF/WWF Videos");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Date date = new Date();
        // The name is built from the current date text with spaces and colons turned into
        // underscores, so each recording gets its own path.
        String fileName = "/rec" + date.toString().replace(" ", "_").replace(":", "_") + ".mp4";
        file = new File(dir, fileName);
        mediaRecorder = new MediaRecorder();
        mCamera.lock();
        // The camera must be unlocked before MediaRecorder can take it over through setCamera.
        mCamera.unlock();
        mediaRecorder.setCamera(mCamera);
        // MediaRecorder needs this order: sources, then output format, then encoders, all before
        // prepare.
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
        mediaRecorder.setOutputFile(dir + fileName);
        // A hint of 270 for the front camera and 90 for the back one lets players show the
        // portrait video upright.
        if (isFromtCam) {
            mediaRecorder.setOrientationHint(270);
        } else {
            mediaRecorder.setOrientationHint(90);
        }
        // The recorder stops on its own at 9 seconds or 5,000,000 bytes, whichever comes first,
        // while the UI keeps waiting for the timer or a tap.
        mediaRecorder.setMaxDuration(9000); // Set max duration 9 sec.
        mediaRecorder.setMaxFileSize(5000000); // Set max file size 5M
        // An IOException from prepare goes back to the caller; onClick catches it and releases the
        // recorder.
        mediaRecorder.prepare();
        try {
            // If start fails the screen is closed.
            mediaRecorder.start();
        } catch (IllegalStateException ex) {
            DebugLog.logE(ex);
            finish();
        } catch (Exception ex) {
            finish();
        }
    }

    // Opens the camera off the UI thread, then starts recording on the UI thread
    private class CameraOpenHandlerThread extends Thread {

        @Override
        public void run() {
            super.run();
            mCamera = Camera.open(cameraID);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        startRecording();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Asks the media scanner to index the file so gallery apps can list the new video.
     */
    private void refreshGallery(File file) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(file));
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Also sets the field to null, so later null checks open a new camera instead of reusing the
     * released one.
     */
    private void releaseCamera() {

        if (mCamera != null) {
            mCamera.release();        // release the camera for other applications
            mCamera = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseCamera();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int weight, int height) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (mCamera == null) {
                mCamera = Camera.open(cameraID);
                mCamera.setDisplayOrientation(90);
                DebugLog.logE("CAMERA NULL 90");
                try {
                    mCamera.setPreviewDisplay(holder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mCamera.startPreview();
            } else {
                Camera.Parameters params = mCamera.getParameters();
                videoCapture.setTag("Start");
                mCamera.setParameters(params);
                mCamera.setDisplayOrientation(90);
                DebugLog.logE("CAMERA NOT NULL 90");
                try {
                    mCamera.setPreviewDisplay(holder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mCamera.startPreview();
                Log.i("Surface", "Created");
            }
        } catch (Exception ex) {
            DebugLog.logE(ex);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
            } catch (Exception ex) {
            }
            try {
                mCamera.release();
            } catch (Exception ex) {
            }
            try {
                videoCapture.setTag("Start");
            } catch (Exception ex) {
            }

        }
    }


    /**
     * Created with the activity, replaced in each startRecording and set to null after each stop.
     */
    public MediaRecorder mediaRecorder = new MediaRecorder();

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.cameraFlip:

                switchCamera();
                break;
            case R.id.videoCapture:
                // The tag decides the branch; after startRecording returns, even through the
                // background opening path, the icon changes to pause and the tag to "stop".
                if (videoCapture.getTag().toString().equalsIgnoreCase("Start")) {
                    try {
                        startRecording();
                    } catch (IOException e) {
                        // When preparing fails the recorder is released, and the tag below still
                        // becomes "stop".
                        String message = e.getMessage();
                        Log.i(null, "Problem " + message);
                        mediaRecorder.release();
                        e.printStackTrace();
                    }

                    videoCapture.setImageDrawable(getResources().getDrawable(R.drawable.video_pause));
                    videoCapture.setTag("stop");
                } else {
                    // Manual stop, with the same steps as the timer's onFinish.
                    captureDone.setVisibility(View.VISIBLE);
                    captureStart.setVisibility(View.GONE);
                    timertext.setText("00:09");
                    btnStart.setEnabled(true);
                    btnStart.setTag("Start");
                    videoCapture.setTag("Start");
                    videoCapture.setImageDrawable(getResources().getDrawable(R.drawable.video_capturing));
                    try {
                        mediaRecorder.stop();
                        mediaRecorder.release();
                    } catch (Exception ex) {
                        DebugLog.logE(ex);
                    }
                    mediaRecorder = null;
                    if (mCamera != null) {
                        mCamera.stopPreview();
                        mCamera.release();
                    }

                    timer.cancel();
                }
                break;
            case R.id.RetakeLinear:
                // Deletes the file by its canonical path; if it still exists, tries the context's
                // deleteFile with the bare name, which looks only in the app's private files
                // folder.
                if (file.exists()) {
                    try {
                        file.getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (file.exists()) {

                        getApplicationContext().deleteFile(file.getName());

                    }
                }
                file = null;
                videoCapture.setEnabled(true);
                videoCapture.setTag("Start");
                captureStart.setVisibility(View.VISIBLE);
                captureDone.setVisibility(View.GONE);
                // isFirstTime is already false here, so this opens the camera and starts the
                // preview directly.
                initCamera();
                break;
            case R.id.DoneLinear:
                // Restores the capture panel before opening DoneActivity, so the screen is ready
                // when the user comes back.
                captureStart.setVisibility(View.VISIBLE);
                captureDone.setVisibility(View.GONE);
                refreshGallery(file);
                releaseCamera();
                videoCapture.setTag("Start");
                // Makes onResume reopen the camera that releaseCamera just freed.
                isBackFromNext = true;
                Intent i = new Intent(this, DoneActivity.class);
                i.putExtra("fileName", file.getAbsolutePath());
                // Sends the shown question only when count points inside the list, for example not
                // when the download failed and the list is empty.
                if (mArrayRandomQuestionVO.size() > count) {
                    i.putExtra("videoCat", mArrayRandomQuestionVO.get(count));
                }
                i.putExtra("private", isPrivate);
                startActivity(i);
                break;
        }
    }

    private boolean inPreview = false;
    /**
     * Index passed to Camera.open; it starts at 1 and switchCamera moves it between 0 and 1.
     */
    int cameraID = 1;

    @SuppressLint("NewApi")
    public void switchCamera() {
        Log.d("looper", "switch called");

        if (inPreview) {
            mCamera.stopPreview();
        }
        releaseCamera();

        //swap the id of the camera to be used
        isFromtCam = !isFromtCam;
        cameraID = (cameraID + 1) % 2;
        Log.e("cameraID", "" + cameraID);
        mCamera = Camera.open(cameraID);

        try {
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mCamera.startPreview();
    }


    /**
     * Downloads the question list for the user and sets up previous/next navigation through it.
     */
    private class QuetionVideoListingAsync extends AsyncTask<String, String, String> {
        String language = "eng", gender = "male";
        CommonClass mCommonClass = new CommonClass();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ConstVal.DisplayLoader(VideoCapturing.this);

            if (mCommonClass.isRTL(getApplicationContext())) {
                language = "heb";
            } else {
                language = "eng";
            }


            if (CommonUtilities.isAppUserMale(VideoCapturing.this)) {
                gender = "male";
            } else {
                gender = "female";
            }
        }

        @Override
        protected String doInBackground(String... param) {
            FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
            mFormEncodingBuilder.put("user_id", param[0]);
            mFormEncodingBuilder.put("gender", gender);
            mFormEncodingBuilder.put("language", language);

            String mResponse = new CommonClass().PostConnection("https://service.example/web-services/questions_video_listing_android.php", mFormEncodingBuilder);
            return mResponse;
        }

        /**
         * Hides the loader if the task is cancelled, because onPostExecute will not run then.
         */
        protected void onCancelled() {
            super.onCancelled();
            ConstVal.HideLoader(VideoCapturing.this);
        }

        /**
         * Builds the list only when "error" is 0. A missing key or bad JSON throws JSONException,
         * which skips the rest, including the navigation setup.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("ResponseQuestion: ", result);
            ConstVal.HideLoader(VideoCapturing.this);
            try {
                JSONObject mJsonObject = new JSONObject(result);
                if (mJsonObject.getInt("error") == 0) {
                    JSONArray mJsonArray = mJsonObject.getJSONArray("questions_video_listing");
                    mArrayRandomQuestionVO = new ArrayList<RandomQuestionVO>();
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        JSONObject mJson = mJsonArray.getJSONObject(i);
                        RandomQuestionVO mRandomQuestionVO = new RandomQuestionVO();
                        mRandomQuestionVO.id = mJson.getString("id");
                        mRandomQuestionVO.question_overlay_image_id = mJson.getString("question_overlay_image_id");
                        mRandomQuestionVO.question_display_image = mJson.getString("question_display_image");
                        mRandomQuestionVO.question_video = mJson.getString("question_video");
                        mRandomQuestionVO.is_question_video_active = mJson.getString("is_question_video_active");
                        mRandomQuestionVO.question_title = mJson.getString("question_title");
                        mRandomQuestionVO.question_overlay_image = mJson.getString("question_overlay_image");
                        mArrayRandomQuestionVO.add(mRandomQuestionVO);
                    }
                    if (!mArrayRandomQuestionVO.isEmpty()) {
                        // Moves to the next index before showing; with three questions count goes
                        // from 0 to 1, so the second one appears first.
                        showNext();
                    }
                    textViewPreviousVideo.setVisibility(View.VISIBLE);
                    textViewNextVideo.setVisibility(View.VISIBLE);
                    // These listeners are attached only after a successful response, so the
                    // navigation labels do nothing before then.
                    textViewPreviousVideo.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            try {
                                showPrevious();
                            } catch (Exception ex) {
                                DebugLog.logE(ex);
                            }
                        }
                    });
                    textViewNextVideo.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            try {
                                showNext();
                            } catch (Exception ex) {
                                DebugLog.logE(ex);
                            }
                        }
                    });
                }
            } catch (JSONException ex) {
                System.out.println(ex);
            }
        }
    }

    private void getNextQuestion() {
        // Fetches only when a network is connected; otherwise no question is shown and the list
        // stays empty.
        if (CommonUtilities.isNetworkConnected(getApplicationContext())) {
            new QuetionVideoListingAsync().execute(new String[]{mOwnerDataVO.facebook_id, ""});
        }
    }

    /**
     * Moves forward with wrap-around: with three questions, count 2 becomes 3, which is past the
     * last index 2, so it resets to 0.
     */
    private void showNext() {
        count++;
        if (count > mArrayRandomQuestionVO.size() - 1) {
            count = 0;
        }
        showNextQuestion();
    }

    /**
     * Moves back with wrap-around: count 0 becomes -1 and is reset to size minus one, for example
     * 2 with three questions.
     */
    private void showPrevious() {
        count--;
        if (count < 0) {
            count = mArrayRandomQuestionVO.size() - 1;
        }
        showNextQuestion();
    }

    private void showNextQuestion() {
        // Glide loads the image by its display URL into the action image, with the ALL disk cache
        // strategy so both source and resized images are cached; the title goes into the text
        // view.
        Glide.with(getApplicationContext()).load(mArrayRandomQuestionVO.get(count).getQuestion_display_image()).diskCacheStrategy(DiskCacheStrategy.ALL).into(actionImage);
        text.setText(mArrayRandomQuestionVO.get(count).getQuestion_title());
    }


}
