/*
 * Full-screen video player. The close button or the end of playback finishes the activity, and a
 * blank link finishes it before anything is prepared.
 */
package app.date;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video whose local path or URL comes in the "link" extra, then closes.
 */
public class VideoPlayerActivity extends BaseActivity {
    private VideoView videoViewPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        videoViewPlayer = (VideoView) findViewById(R.id.videoViewPlayer);
        findViewById(R.id.textViewVideoClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String link = getIntent().getStringExtra("link");
        // A null or whitespace-only link closes the screen at once. The view is already bound, so
        // onPause can still call it.
        if (link == null || link.trim().equals("")) {
            finish();
            return;
        }
        videoViewPlayer.setMediaController(new MediaController(this));
        videoViewPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        videoViewPlayer.setVideoPath(link);
        videoViewPlayer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing keeps the video from playing on while the activity is in the background.
        videoViewPlayer.pause();
    }
}
