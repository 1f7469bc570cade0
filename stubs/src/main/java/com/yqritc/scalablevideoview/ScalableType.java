// Stand-in for ScalableVideoView (com.yqritc.scalablevideoview): not served here; only what the app calls.
package com.yqritc.scalablevideoview;

/**
 * How the video fills the view. CENTER_CROP: scaled to cover the view, centred, overflow cut.
 */
public enum ScalableType {
    CENTER_CROP
}
