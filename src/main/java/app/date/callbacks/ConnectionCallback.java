/*
 * Callback contract that reports whether a connection attempt succeeded or failed.
 */
package app.date.callbacks;

public interface ConnectionCallback {
    public void onSuccess();
    public void onFailure();
}
