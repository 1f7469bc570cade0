package app.utils;

/**
 * Callback with a single no-argument method invoked as a click handler.
 */
public interface OnPositiveButtonClickListener {
    void OnClicklistener();
}
