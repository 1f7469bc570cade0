/*
 * Callback for a pressed list position and for opening a profile.
 */
package app.utils;

public interface RecycleItemLongPressListener {
    public void onRecyclerItemPress(int pos);
    public void onOpenProfile();

}
