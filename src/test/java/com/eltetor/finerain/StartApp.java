/*
 * Runs with native graphics so that drawing gives real pixels. After the start, each pager page is
 * shown in turn and its text printed depth-first, and then the forecast rows are printed with page
 * 0 shown. Last, the whole window is drawn into a bitmap and saved as PNG. The last toast and
 * whether the screen closed are printed as well, so a failed start still gives output.
 */
package com.eltetor.finerain;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltetor.finerain.adapter.WeatherAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The README's start, not a test: it does the host's part (the stub weather server, the location
 * fix from -Dlocation.city and -Dlocation.district, none where one is empty, the granted
 * permission), launches
 * MainActivity, prints what the screen shows and writes it to target/finerain.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The fix comes from system properties and defaults to 北京市 and 海淀区.
        Stubs.locate(setting("location.city", "北京市"), setting("location.district", "海淀区"));
        MainActivity activity = Stubs.startMain();
        // Three seconds of looper time lets the weather load and any delayed text settle before
        // anything is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        ViewPager pager = activity.findViewById(R.id.main_view_page);
        WeatherAdapter pages = (WeatherAdapter) pager.getAdapter();
        // pages is null when no city was set or the request failed, and then no page is printed.
        for (int i = 0; pages != null && i < pages.getCount(); i++) {
            // A page has a view only once the pager has shown it, so the pager moves there and
            // idles before printing.
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            System.out.println("== page " + (i + 1) + ": " + pages.getItem(i).getClass().getSimpleName());
            print(pages.getItem(i).getView());
        }
        // Back to page 0, so the forecast rows and the screenshot match the first page.
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        RecyclerView forecast = activity.findViewById(R.id.future_recycler_view);
        for (int i = 0; i < forecast.getChildCount(); i++) {
            System.out.println("== forecast row " + (i + 1));
            print(forecast.getChildAt(i));
        }

        View window = activity.getWindow().getDecorView();
        // A bitmap the size of the decor view, which gets real pixels only because of the native
        // graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The target folder must already exist, since FileOutputStream creates no folders.
        try (OutputStream out = new FileOutputStream("target/finerain.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/finerain.png");
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("== last toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (activity.isFinishing()) {
            System.out.println("== the screen closed");
        }
    }

    /** The given setting, its default where it is not given, and no value where it is empty. */
    private static String setting(String key, String otherwise) {
        String value = System.getProperty(key, otherwise);
        // A property given as an empty string becomes null, which means no fix.
        return value.isEmpty() ? null : value;
    }

    /**
     * Walks the view tree depth first and prints each TextView's text in child order; other leaf
     * views print nothing.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
