/*
 * Writes and reads named boolean flags, such as the IMPORT_DATA key, in the app's default
 * SharedPreferences. putBoolean uses apply, which updates memory at once and saves to disk in the
 * background; getBoolean returns defaultValue for an unset key.
 */
package com.eltetor.finerain.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceLoader {

    public static final String IMPORT_DATA = "import_data";

    public static void putBoolean(Context context, String name, boolean flag) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(name, flag);
        editor.apply();
    }

    public static Boolean getBoolean(Context context, String name, boolean defaultValue) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(name, defaultValue);
    }
}
