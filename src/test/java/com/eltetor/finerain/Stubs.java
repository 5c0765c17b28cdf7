package com.eltetor.finerain;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.concurrent.Callable;

import stub.WeatherServer;

/**
 * Does the host's part for the tests and the start: the stub weather server, the location
 * settings, the permission, and the main looper while answers arrive.
 */
public final class Stubs {

    /**
     * Starts the stub weather server once for this JVM, on a copy of its data that a test may
     * change, and points weather.url at it. Returns the copy.
     */
    public static synchronized Path weatherData() throws IOException {
        if (System.getProperty("weather.url") == null) {
            Path data = Files.createTempFile("weather", ".json");
            Files.copy(WeatherServer.DATA, data, StandardCopyOption.REPLACE_EXISTING);
            System.setProperty("weather.data", data.toString());
            System.setProperty("weather.url", new WeatherServer(data).url());
        }
        return Paths.get(System.getProperty("weather.data"));
    }

    /** Sets the location stand-in's fix; a null city gives no fix. */
    public static void locate(String city, String district) {
        set("location.city", city);
        set("location.district", district);
    }

    public static void set(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    public static MainActivity startMain() throws Exception {
        return launchMain().get();
    }

    /**
     * Launches MainActivity with the location permission granted, as Android's dialog would, and
     * waits for its first weather or its close.
     */
    public static ActivityController<MainActivity> launchMain() throws Exception {
        weatherData();
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = controller.get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewPager pager = activity.findViewById(R.id.main_view_page);
                return pager.getAdapter() != null || activity.isFinishing();
            }
        });
        return controller;
    }

    /** Runs the main looper until done holds, for 10 s at most. */
    public static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
