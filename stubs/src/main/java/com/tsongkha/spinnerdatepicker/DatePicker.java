// Stand-in for SpinnerDatePicker (com.tsongkha.spinnerdatepicker): not served here; only what the app calls.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The platform date picker, always in spinner mode.
 */
public class DatePicker extends android.widget.DatePicker {

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs, 0, android.R.style.Widget_DatePicker);
    }
}
