/*
 * Callback with one method, OnQuoteClick, which receives an int amount.
 */
package app;

public interface OnQuoteClickListener {
    public void OnQuoteClick(int amount);
}
