// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper): not served here; only what the app calls.
package com.theartofdev.edmodo.cropper;

/**
 * Holds the crop options the app names. The stand-in shows no crop window, so there are no
 * guidelines to draw, and a rectangle is the only shape it cuts.
 */
public final class CropImageView {

    public enum Guidelines {
        ON
    }

    public enum CropShape {
        RECTANGLE
    }

    private CropImageView() {
    }
}
