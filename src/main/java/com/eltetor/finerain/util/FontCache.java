/*
 * Keeps one Typeface per asset path in a static map for the whole process. The lock lets only one
 * caller load a missing font at a time, so a font is never loaded twice.
 */
package com.eltetor.finerain.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads each asset font once; later calls get the same Typeface.
 */
public class FontCache {

    private static Map<String, Typeface> fontCache = new HashMap<>();

    public static synchronized Typeface getTypeface(String fontName, Context context) {
        Typeface typeface = fontCache.get(fontName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), fontName);
            fontCache.put(fontName, typeface);
        }
        return typeface;
    }
}
