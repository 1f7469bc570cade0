// Stand-in for Fabric (crash reporting service, not rebuilt): not served here; only what the app calls.
package io.fabric.sdk.android;

/**
 * A Fabric add-on, such as Crashlytics.
 */
public abstract class Kit {
}
