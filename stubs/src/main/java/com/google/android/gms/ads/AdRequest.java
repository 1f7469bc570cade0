// Stand-in for Google Mobile Ads (ad service, not rebuilt): not served here; only what the app calls.
package com.google.android.gms.ads;

/**
 * A request for an ad. No ad is ever served, so it carries nothing.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
