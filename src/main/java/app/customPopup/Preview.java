package app.customPopup;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Container that VideoCapturing lays over its camera SurfaceView. It follows that surface through
 * SurfaceHolder.Callback and keeps the screen on while the surface exists and the container asks
 * for it (setKeepScreenOn). VideoCapturing opens the camera and starts the preview itself.
 */
public class Preview extends ViewGroup implements SurfaceHolder.Callback {
    private final SurfaceView mSurfaceView;

    public Preview(Context context, SurfaceView surfaceView) {
        super(context);
        mSurfaceView = surfaceView;
        mSurfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, 0, r - l, b - t);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceView.setKeepScreenOn(getKeepScreenOn());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        requestLayout();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceView.setKeepScreenOn(false);
    }
}
