package com.eltetor.finerain.util;

import android.app.Application;
import android.content.Context;

import org.litepal.LitePal;

/**
 * Holds the application context for the classes that have none of their own, and sets up LitePal.
 */
public class MyApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        LitePal.initialize(context);
    }

    public static Context getContext() {
        return context;
    }
}
