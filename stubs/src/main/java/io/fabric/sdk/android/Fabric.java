// Stand-in for Fabric (crash reporting service, not rebuilt): not served here; only what the app calls.
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Starts the given kits. The reporting service is not rebuilt: nothing is collected or sent.
 */
public class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
    }
}
