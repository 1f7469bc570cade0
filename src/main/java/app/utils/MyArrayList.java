package app.utils;

import java.util.ArrayList;

/**
 * The chat adapter's message list. clone() keeps this runtime class, so a clone can be cast back.
 */
public class MyArrayList<E> extends ArrayList<E> {
}
