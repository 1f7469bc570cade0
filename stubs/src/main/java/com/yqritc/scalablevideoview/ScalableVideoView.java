// Stand-in for ScalableVideoView (com.yqritc.scalablevideoview): not served here; only what the app calls.
package com.yqritc.scalablevideoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * A TextureView that plays one video through a MediaPlayer and scales it by its ScalableType.
 */
public class ScalableVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private ScalableType scalableType;

    public ScalableVideoView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public ScalableVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    private MediaPlayer player() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        return mediaPlayer;
    }

    public void setDataSource(String path) throws IOException {
        player().setDataSource(path);
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        player().setDataSource(context, uri);
    }

    public void setScalableType(ScalableType scalableType) {
        this.scalableType = scalableType;
        scaleVideo();
    }

    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    public void prepare() throws IOException {
        mediaPlayer.prepare();
        // Scaling here runs after prepare and on surface changes, whereas the library rescales
        // from the player's video-size-changed callback.
        scaleVideo();
    }

    public void start() {
        mediaPlayer.start();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mediaPlayer.setOnCompletionListener(listener);
    }

    /** A TextureView stretches the video over the view; this undoes the stretch for CENTER_CROP. */
    private void scaleVideo() {
        // Any type other than CENTER_CROP, or none, leaves the transform untouched here; the
        // library also handles its many other scalable types.
        if (mediaPlayer == null || scalableType != ScalableType.CENTER_CROP) {
            return;
        }
        float videoWidth = mediaPlayer.getVideoWidth(), videoHeight = mediaPlayer.getVideoHeight();
        float viewWidth = getWidth(), viewHeight = getHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float scale = Math.max(viewWidth / videoWidth, viewHeight / videoHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(videoWidth * scale / viewWidth, videoHeight * scale / viewHeight,
                viewWidth / 2, viewHeight / 2);
        setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
        scaleVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        scaleVideo();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
