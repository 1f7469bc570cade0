/*
 * Callbacks for adding, opening the images of, or deleting the item at a list position.
 */
package app.date;

public interface OnAddClickListener {
    void onAddCallback(int pos);

    void onImagesOpen(int pos);

    void onDeleteCallback(int pos);
}
