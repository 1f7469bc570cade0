package rockerhieu.emojicon;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that draws the emoji of its text at their own size (setEmojiconSize, in pixels); the
 * rest of the text keeps the view's text size.
 */
public class EmojiconTextView extends TextView {

    private int mEmojiconSize;

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmojiconSize(int pixels) {
        mEmojiconSize = pixels;
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (mEmojiconSize > 0 && text != null && text.length() > 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            for (AbsoluteSizeSpan old : builder.getSpans(0, builder.length(), EmojiconSize.class)) {
                builder.removeSpan(old);
            }
            int i = 0;
            while (i < builder.length()) {
                int codePoint = Character.codePointAt(builder, i);
                int next = i + Character.charCount(codePoint);
                if (Character.getType(codePoint) == Character.OTHER_SYMBOL) {
                    builder.setSpan(new EmojiconSize(mEmojiconSize), i, next, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                i = next;
            }
            text = builder;
        }
        super.setText(text, type);
    }

    // marks the spans this view set, so that a new size replaces them
    private static class EmojiconSize extends AbsoluteSizeSpan {
        EmojiconSize(int size) {
            super(size);
        }
    }
}
