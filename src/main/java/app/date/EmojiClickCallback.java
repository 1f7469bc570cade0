/*
 * Single-method callback that hands a chosen Emojicon to its listener.
 */
package app.date;

import rockerhieu.emojicon.emoji.Emojicon;

public interface EmojiClickCallback {
    void onEmojiCallBackListner(Emojicon emojicon);
}
