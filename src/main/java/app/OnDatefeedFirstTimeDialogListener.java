/*
 * Callback with two no-argument handlers, onClickYes and onClickNo.
 */
package app;

public interface OnDatefeedFirstTimeDialogListener {

    public void onClickYes();
    public void onClickNo();
}
