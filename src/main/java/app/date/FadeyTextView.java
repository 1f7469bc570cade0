package app.date;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view of the sign-up screen.
 */
public class FadeyTextView extends TextView {

    public FadeyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
