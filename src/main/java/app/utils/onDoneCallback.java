/*
 * Callback pair signalling completion or failure without any detail.
 */
package app.utils;

public interface onDoneCallback {

    public void onDone();
    public void onError();

}
