/*
 * Tests the city list in MainActivity's left drawer: each row's weather and colour, switching the
 * shown city by tapping a row, deleting rows by swiping right, and a row rebound before its first
 * answer arrives. startWithTwoCitiesAndOpenDrawer and openDrawer are static so
 * SearchCityActivityTest can reuse them. Views that fill in later are awaited through
 * Stubs.waitUntil.
 */
package com.eltetor.finerain;

import static com.eltetor.finerain.MainActivityTest.page;
import static com.eltetor.finerain.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.eltetor.finerain.adapter.CitiesAdapter;
import com.eltetor.finerain.data.City;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @After
    public void clearLocation() {
        Stubs.locate(null, null);
    }

    /** Starts located in 海淀 with 徐汇 saved as a second city, and opens the drawer. */
    static MainActivity startWithTwoCitiesAndOpenDrawer() throws Exception {
        Stubs.locate("北京市", "海淀区");
        MainActivity activity = Stubs.startMain();
        // Saved after start, so the rows are the located 海淀 first and 徐汇 second, the order the
        // tests below rely on.
        new City("上海", "shanghai", "310104", "徐汇", "xuhui").save();
        openDrawer(activity);
        return activity;
    }

    static void openDrawer(MainActivity activity) throws Exception {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Closing first and opening without animation leaves the drawer open at once, even if it
        // was open already.
        drawer.closeDrawers();
        drawer.openDrawer(Gravity.LEFT, false);
        RecyclerView cities = activity.findViewById(R.id.drawer_recycler_view);
        // Waits until each adapter item has a laid-out row, so getChildAt(i) is the row for
        // position i.
        Stubs.waitUntil(() -> cities.getAdapter() != null
                && cities.getChildCount() == cities.getAdapter().getItemCount());
    }

    @Test
    public void drawerRowsShowTheirWeatherAndATapSwitchesTheCity() throws Exception {
        MainActivity activity = startWithTwoCitiesAndOpenDrawer();
        RecyclerView cities = activity.findViewById(R.id.drawer_recycler_view);
        // Row 1 fills its weather only when its own answer returns, hence the wait for its
        // temperature.
        View row = cities.getChildAt(1);
        Stubs.waitUntil(() -> "8°".equals(text(row, R.id.drawer_temp_tv)));

        // 徐汇 in the stub: code 10 (阵雨), 8 degrees
        assertEquals("徐汇", text(row, R.id.drawer_location_tv));
        assertEquals("8°", text(row, R.id.drawer_temp_tv));
        assertEquals("阵雨", text(row, R.id.drawer_weather_tv));
        // The row's background is the colour for its weather, read as a plain ColorDrawable.
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.shower),
                ((ColorDrawable) row.findViewById(R.id.drawer_city_relative_layout).getBackground()).getColor());

        // A tap switches both the pages and the forecast list to 徐汇, and each is awaited
        // separately because both reload.
        row.performClick();
        Stubs.waitUntil(() -> "徐汇".equals(text(page(activity, 0), R.id.minimal_location_tv)));
        assertEquals("8°", text(page(activity, 0), R.id.minimal_temp_tv));
        RecyclerView forecast = activity.findViewById(R.id.future_recycler_view);
        Stubs.waitUntil(() -> forecast.getChildCount() > 0);
        assertEquals("阵雨", text(forecast.getChildAt(0), R.id.item_future_weather_tv));
    }

    @Test
    public void swipingRightDeletesARowButNotTheFirst() throws Exception {
        MainActivity activity = startWithTwoCitiesAndOpenDrawer();
        RecyclerView cities = activity.findViewById(R.id.drawer_recycler_view);

        // A full swipe leaves row 0, the located city, in place; the same swipe on row 1 removes
        // it.
        swipeRight(cities, cities.getChildAt(0));
        assertEquals(2, cities.getAdapter().getItemCount());
        swipeRight(cities, cities.getChildAt(1));
        assertEquals(1, cities.getAdapter().getItemCount());

        // After reopening, the list still has only 海淀, and the database holds one city, so the
        // deletion was stored as well.
        openDrawer(activity);
        assertEquals(1, cities.getAdapter().getItemCount());
        assertEquals("海淀", text(cities.getChildAt(0), R.id.drawer_location_tv));
        assertEquals(1, DataSupport.count(City.class));
    }

    @Test
    public void aRowReboundToAnotherTownIgnoresTheEarlierTownsLateAnswer() throws Exception {
        Stubs.weatherData();
        List<Runnable> requests = new ArrayList<>();
        // Every io-scheduler task is queued in requests instead of run, so the test chooses the
        // order in which the two answers arrive.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(requests::add));
        try {
            // The adapter is built directly with the application context and a two-city list,
            // without MainActivity.
            RecyclerView.Adapter adapter = new CitiesAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(
                    new City("北京", "beijing", "110108", "海淀", "haidian"),
                    new City("上海", "shanghai", "310104", "徐汇", "xuhui")));
            RecyclerView.ViewHolder row = adapter.createViewHolder(
                    new FrameLayout(RuntimeEnvironment.getApplication()), 0);
            // Binding the same holder to position 0 and then to position 1 queues the 海淀 request
            // at index 0 and the 徐汇 request at index 1.
            adapter.bindViewHolder(row, 0);
            adapter.bindViewHolder(row, 1);
            // 徐汇's answer comes first, then the one for 海淀 that the row showed before
            requests.get(1).run();
            requests.get(0).run();
            // Idling the main looper delivers both results to the row; the asserts show the late
            // 海淀 answer did not replace 徐汇's 8° and 阵雨.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("8°", text(row.itemView, R.id.drawer_temp_tv));
            assertEquals("阵雨", text(row.itemView, R.id.drawer_weather_tv));
        } finally {
            // Resetting in finally keeps the queuing scheduler out of other tests even when an
            // assert fails.
            RxJavaPlugins.reset();
        }
    }

    /** Drags the row to the right edge of the list and lets go. */
    private static void swipeRight(RecyclerView list, View row) {
        // The vertical middle of the row keeps each event on that row.
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Moves in 20 px steps from x = 30 to the list's width, with the event time rising with x,
        // and then lifts at the right edge.
        for (int x = 30; x <= list.getWidth(); x += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, list.getWidth(), y, 0));
        // One second of looper time lets the swipe's animation and the removal that follows
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
