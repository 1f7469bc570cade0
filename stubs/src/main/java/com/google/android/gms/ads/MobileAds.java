// Stand-in for Google Mobile Ads (ad service, not rebuilt): not served here; only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Ad SDK set-up; there is no ad service to set up.
 */
public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
