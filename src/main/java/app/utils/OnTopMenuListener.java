package app.utils;

/**
 * A single click callback that returns a boolean to its caller.
 */
public interface OnTopMenuListener {
    boolean onTopMenuClick();
}
