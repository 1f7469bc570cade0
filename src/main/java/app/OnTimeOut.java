/*
 * Callback interface with one no-argument method, onTimeOut.
 */
package app;

public interface OnTimeOut {
    public void onTimeOut();
}
