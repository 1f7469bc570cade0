package app.utils;

/**
 * Callback that receives the BottomMenuVO of a clicked bottom menu item.
 */
public interface OnBottomMenuClickListener {
    void onBottomMenuClick(BottomMenuVO botomMenuVO);
}
