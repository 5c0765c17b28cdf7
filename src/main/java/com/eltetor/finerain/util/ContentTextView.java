package com.eltetor.finerain.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView type of the layouts' content text.
 */
public class ContentTextView extends TextView {

    public ContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
