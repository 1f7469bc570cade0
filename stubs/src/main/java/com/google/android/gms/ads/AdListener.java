// Stand-in for Google Mobile Ads (ad service, not rebuilt): not served here; only what the app calls.
package com.google.android.gms.ads;

/**
 * Ad events; every one does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
