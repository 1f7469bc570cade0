/*
 * Four distinct int codes, 0 to 3, for item view types.
 */
package app.utils;

public class ItemViewType {
    public static final int VIEW_CONTENT = 0;
    public static final int VIEW_HEDER = 1;
    public static final int VIEW_AD = 2;
    public static final int OWN_CONTENT = 3;
}
