package com.eltetor.finerain.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView type of the layouts' lyric text.
 */
public class LyricTextView extends TextView {

    public LyricTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
