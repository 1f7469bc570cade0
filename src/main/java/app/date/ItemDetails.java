package app.date;

/**
 * An image entry of the inbox; only named as the element type of a list.
 */
public class ItemDetails {
}
