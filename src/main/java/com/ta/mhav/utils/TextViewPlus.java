package com.ta.mhav.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ta.mhav.R;

import java.util.HashMap;
import java.util.Map;

/**
 * A TextView in the app's Roboto font (assets named by R.string.roboto_*): bold text in
 * Roboto Bold, the rest in Roboto Regular.
 */
public class TextViewPlus extends AppCompatTextView {

    private static final Map<String, Typeface> FONTS = new HashMap<>();

    public TextViewPlus(Context context) {
        super(context);
        applyFont(this, 0);
    }

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(this, 0);
    }

    public TextViewPlus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(this, 0);
    }

    /**
     * Sets the font on a view of the Plus family: fontRes if non-zero, else bold or regular after
     * the view's text style. Each font file is loaded once.
     */
    static void applyFont(TextView view, int fontRes) {
        if (view.isInEditMode()) {
            return;
        }
        Typeface current = view.getTypeface();
        if (fontRes == 0) {
            fontRes = current != null && current.isBold() ? R.string.roboto_bold : R.string.roboto_regular;
        }
        String path = view.getResources().getString(fontRes);
        Typeface font;
        synchronized (FONTS) {
            font = FONTS.get(path);
            if (font == null) {
                font = Typeface.createFromAsset(view.getContext().getAssets(), path);
                FONTS.put(path, font);
            }
        }
        view.setTypeface(font);
    }
}
