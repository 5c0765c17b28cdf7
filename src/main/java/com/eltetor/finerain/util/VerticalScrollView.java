package com.eltetor.finerain.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The vertical scroll view around the pager and the forecast list. MainActivity stops it from
 * taking touch events while the pager is swiped sideways.
 */
public class VerticalScrollView extends ScrollView {

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
