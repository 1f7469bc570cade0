/*
 * Reads the recording path, question and private flag from the intent, loops the recording in a
 * VideoView and wires two buttons. Retake only finishes, which returns control to the recording
 * screen below. Upload hands the path, owner id, optional question id and flag to
 * UploadVideoService and then finishes.
 */
package app.date;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import app.date.services.UploadVideoService;
import app.utils.RandomQuestionVO;

/**
 * Shown after VideoCapturing's Done: plays back the recorded answer ("fileName") with its question
 * ("videoCat") and either uploads it through UploadVideoService or returns to record again.
 */
public class DoneActivity extends BaseActivity {
    private VideoView videoViewDone;
    private String fileName;
    private RandomQuestionVO mRandomQuestionVO;
    private boolean isPrivate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done);
        fileName = getIntent().getStringExtra("fileName");
        mRandomQuestionVO = getIntent().getParcelableExtra("videoCat");
        isPrivate = getIntent().getBooleanExtra("private", false);
        // Without a path there is nothing to play, and without owner data upload() could not fill
        // user_id, so the screen closes before any view is wired.
        if (fileName == null || mOwnerDataVO == null) {
            finish();
            return;
        }

        TextView textViewDoneQuestion = (TextView) findViewById(R.id.textViewDoneQuestion);
        if (mRandomQuestionVO != null) {
            textViewDoneQuestion.setText(mRandomQuestionVO.getQuestion_title());
        }

        videoViewDone = (VideoView) findViewById(R.id.videoViewDone);
        videoViewDone.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping keeps the answer replaying until the user picks retake or upload.
                mp.setLooping(true);
            }
        });
        videoViewDone.setVideoPath(fileName);
        videoViewDone.start();

        findViewById(R.id.buttonDoneRetake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.buttonDoneUpload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
    }

    private void upload() {
        Intent mIntent = new Intent(this, UploadVideoService.class);
        mIntent.putExtra("user_id", mOwnerDataVO.facebook_id);
        mIntent.putExtra("videoPath", fileName);
        // When no question came with the intent, the service gets no question_id key at all.
        if (mRandomQuestionVO != null) {
            mIntent.putExtra("question_id", mRandomQuestionVO.id);
        }
        mIntent.putExtra("private", isPrivate);
        // The activity finishes on the next line, so the service is started on the application
        // context and runs on without this screen.
        getApplicationContext().startService(mIntent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The view is still null when onCreate returned early, so it is checked before pausing.
        if (videoViewDone != null) {
            videoViewDone.pause();
        }
    }
}
