/*
 * Callback interface with one no-argument method, OnLikeDailyMessage.
 */
package app;

public interface OnLikeDailyMessageAnimation {
    public void OnLikeDailyMessage();
}
