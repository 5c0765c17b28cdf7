package com.eltetor.finerain.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView type of the layouts' poetry text.
 */
public class PoetryTextView extends TextView {

    public PoetryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
