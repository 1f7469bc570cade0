/*
 * Single-method callback that tells a listener about an emoji back press.
 */
package app.date;

public interface EmojiBackCallback {
    void onEmojiBackpressCallback();
}
