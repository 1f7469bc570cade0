// Stand-in for Crashlytics (crash reporting service, not rebuilt): not served here; only what the app calls.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * The crash reporting kit; it reports nothing.
 */
public class Crashlytics extends Kit {
}
