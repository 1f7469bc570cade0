/*
 * Contract for recording an emoji as recently used, given a Context.
 */
package rockerhieu.emojicon;

import android.content.Context;

import rockerhieu.emojicon.emoji.Emojicon;

public interface EmojiconRecents {

    public void addRecentEmoji(Context context, Emojicon emojicon);
}
