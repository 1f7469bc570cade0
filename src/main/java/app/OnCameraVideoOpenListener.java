/*
 * Callback interface with one no-argument method, onOpenCamera.
 */
package app;

public interface OnCameraVideoOpenListener {
    public void onOpenCamera();

}
