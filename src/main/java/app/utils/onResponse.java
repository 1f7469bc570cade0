/*
 * Callback reporting success or failure with a request code and message.
 */
package app.utils;

public interface onResponse {
    public void onSuccess(int requestCode,String message);
    public void onFailure(int requestCode,String message);
}
