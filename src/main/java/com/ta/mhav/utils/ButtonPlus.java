/*
 * Gives a button the Roboto Medium font: each constructor lets AppCompatButton apply the XML
 * attributes first, then passes that explicit font resource to TextViewPlus.applyFont.
 */
package com.ta.mhav.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.ta.mhav.R;

/**
 * A Button in Roboto Medium (see TextViewPlus).
 */
public class ButtonPlus extends AppCompatButton {

    public ButtonPlus(Context context) {
        super(context);
        // Done after super, so the bold or regular text style never picks the font here.
        TextViewPlus.applyFont(this, R.string.roboto_medium);
    }

    public ButtonPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextViewPlus.applyFont(this, R.string.roboto_medium);
    }

    public ButtonPlus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TextViewPlus.applyFont(this, R.string.roboto_medium);
    }
}
