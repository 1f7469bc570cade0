package com.afollestad.materialcamera;

import android.app.Activity;
import android.content.Intent;
import android.media.CamcorderProfile;
import android.provider.MediaStore;

import java.io.File;

/**
 * Stand-in for the MaterialCamera library (not served by a registry): records a video through the
 * device's own camera app (MediaStore.ACTION_VIDEO_CAPTURE), started for the caller's request
 * code; the result comes back to the caller's onActivityResult with the video's Uri as data.
 * The camera app picks the folder and the frame size, so saveDir and the preferred height and
 * aspect are taken and not handed on.
 */
public class MaterialCamera {

    private final Activity activity;
    private float countdownSeconds;
    private int qualityProfile = CamcorderProfile.QUALITY_HIGH;
    private boolean defaultToFrontFacing;

    public MaterialCamera(Activity activity) {
        this.activity = activity;
    }

    public MaterialCamera saveDir(File dir) {
        return this;
    }

    /**
     * The longest recording, in seconds.
     */
    public MaterialCamera countdownSeconds(float seconds) {
        this.countdownSeconds = seconds;
        return this;
    }

    public MaterialCamera videoPreferredHeight(int height) {
        return this;
    }

    public MaterialCamera videoPreferredAspect(float ratio) {
        return this;
    }

    public MaterialCamera defaultToFrontFacing(boolean frontFacing) {
        this.defaultToFrontFacing = frontFacing;
        return this;
    }

    /**
     * A CamcorderProfile quality: QUALITY_LOW records in low quality, any other in high quality.
     */
    public MaterialCamera qualityProfile(int profile) {
        this.qualityProfile = profile;
        return this;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (countdownSeconds > 0) {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, (int) Math.ceil(countdownSeconds));
        }
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, qualityProfile == CamcorderProfile.QUALITY_LOW ? 0 : 1);
        if (defaultToFrontFacing) {
            // asks camera apps that know this extra to open the front camera
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
