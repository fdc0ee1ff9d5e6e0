/*
 * A TextView that layouts can declare through its two-argument constructor. setTextFontIcon only
 * sets the string resource as plain text.
 */
package com.zalnerel.fitness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view for the app's icons. There is no icon font, so an icon is the word its string holds.
 */
public class AppIconTextView extends TextView {

    public AppIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextFontIcon(int stringId) {
        setText(stringId);
    }
}
