package app.date;

import android.content.Context;

/**
 * Kept by the chat listing adapters for the chat images of a context.
 */
public class ChatImageHandler {

    public ChatImageHandler(Context context) {
    }
}
