/*
 * A TextView that sets the futura.ttf typeface, obtained from FontCache, in every constructor, so
 * the font applies whether the view is built in code or inflated from a layout with attributes and
 * a style.
 */
package com.eltetor.finerain.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class NumberTextView extends TextView {

    public NumberTextView(Context context) {
        super(context);
        applyFont(context);
    }

    public NumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public NumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    private void applyFont(Context context) {
        Typeface tf = FontCache.getTypeface("futura.ttf", context);
        setTypeface(tf);
    }

}
