/*
 * Gives an EditText the app's Roboto font. Each constructor passes 0 to TextViewPlus.applyFont,
 * which then picks Roboto Bold when the typeface is bold and Roboto Regular otherwise.
 */
package com.ta.mhav.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * An EditText in the app's Roboto font (see TextViewPlus).
 */
public class EditTextPlus extends AppCompatEditText {

    public EditTextPlus(Context context) {
        super(context);
        // Runs after super, so a textStyle from the attributes is already set when the font is
        // chosen.
        TextViewPlus.applyFont(this, 0);
    }

    public EditTextPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextViewPlus.applyFont(this, 0);
    }

    public EditTextPlus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TextViewPlus.applyFont(this, 0);
    }
}
