/*
 * Runs MainActivity end to end against the stub weather data. The tests cover importing cities and
 * picking the shown city from the location fix or the database, the three style pages and the
 * forecast list, and pull-to-refresh with its guard against sideways swipes. They also cover the
 * toast and the closing of the screen on each failure path. Each test sets its fix through
 * Stubs.locate and starts through Stubs.startMain, and clearSettings removes the fix and the
 * hotspot property afterwards. page, text and drawableId read views out of pages and rows;
 * DrawerTest and SearchCityActivityTest reuse page and text.
 */
package com.eltetor.finerain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetor.finerain.adapter.WeatherAdapter;
import com.eltetor.finerain.data.City;
import com.eltetor.finerain.util.PreferenceLoader;
import com.eltetor.finerain.util.VerticalTextHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Application context for the strings, colours and preferences the asserts compare against.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void clearSettings() {
        Stubs.locate(null, null);
        // Clears the hotspot state that hotspotStateOneWarnsAndLocatingGoesOn sets.
        Stubs.set("location.hotspot", null);
    }

    @Test
    public void startImportsTheCitiesAndShowsTheLocatedDistrict() throws Exception {
        Stubs.locate("北京市", "海淀区");
        MainActivity activity = Stubs.startMain();

        // The page shows the district without the 区 that the fix carries.
        assertEquals("海淀", text(page(activity, 0), R.id.minimal_location_tv));
        List<City> saved = DataSupport.findAll(City.class);
        // Only the located district is saved, and import_data is read with true as its default, so
        // a flag that was never written fails the check.
        assertEquals(1, saved.size());
        assertEquals("110108", saved.get(0).getTownID());
        assertFalse(PreferenceLoader.getBoolean(context, "import_data", true));
    }

    @Test
    public void pagesShowTheWeatherInEachStyle() throws Exception {
        Stubs.locate("北京市", "海淀区");
        MainActivity activity = Stubs.startMain();
        ViewPager pager = activity.findViewById(R.id.main_view_page);
        // Default settings give three pages; the checks below read minimal at 0, poetry at 1 and
        // lyric at 2.
        assertEquals(3, pager.getAdapter().getCount());

        // 海淀 in the stub: code 4, 3 degrees, air 良, humidity 43, wind 东北 2
        View minimal = page(activity, 0);
        assertEquals("3°", text(minimal, R.id.minimal_temp_tv));
        assertEquals("良", text(minimal, R.id.minimal_airquality_tv));
        assertEquals("43", text(minimal, R.id.minimal_huminity_tv));
        // Direction and force are shown on two lines, with 风 and 级 added to the stub's values.
        assertEquals("东北风\n2级", text(minimal, R.id.minimal_wind_tv));
        assertEquals(R.drawable.icon_overcast, drawableId(minimal, R.id.minimal_weather_iv));

        View poetry = page(activity, 1);
        // The poem is turned vertical by VerticalTextHelper.getTextHtoV, so the expected text goes
        // through the same conversion.
        assertEquals(VerticalTextHelper.getTextHtoV(context.getString(R.string.poetry_cloudy)),
                text(poetry, R.id.poetry_weather_tv));
        TextView temp = poetry.findViewById(R.id.poetry_temp_air_quality_tv);
        assertEquals("3", temp.getText().toString());
        // The temperature has no degree sign and is coloured for the air quality 良 as
        // air_quality_moderate.
        assertEquals(context.getColor(R.color.air_quality_moderate), temp.getCurrentTextColor());

        // Page 2 may have no view until the pager moves to it, so the test moves there and waits.
        pager.setCurrentItem(2, false);
        Stubs.waitUntil(() -> page(activity, 2) != null);
        View lyric = page(activity, 2);
        assertEquals(context.getString(R.string.lyric_cloudy), text(lyric, R.id.lyrics_weather_tv));
        assertEquals(R.drawable.pic_cloudy, drawableId(lyric, R.id.shadow_iv));
    }

    @Test
    public void forecastRowsShowEachDay() throws Exception {
        Stubs.locate("北京市", "海淀区");
        MainActivity activity = Stubs.startMain();
        RecyclerView forecast = activity.findViewById(R.id.future_recycler_view);
        // One row for each of the stub's three forecast days.
        Stubs.waitUntil(() -> forecast.getChildCount() == 3);

        // The first row is labelled 今天 instead of a weekday.
        assertEquals("今天", text(forecast.getChildAt(0), R.id.item_future_date_tv));
        // second day: 2026-12-18 周五 "阴/小雨", code 9, high 8, low 1
        View row = forecast.getChildAt(1);
        assertEquals("周五", text(row, R.id.item_future_date_tv));
        assertEquals("18", text(row, R.id.item_future_day_tv));
        // Only the part before the slash of 阴/小雨 is shown.
        assertEquals("阴", text(row, R.id.item_future_weather_tv));
        // The cell shows 4° for high 8 and low 1, which matches their integer mean: (8 + 1) / 2 =
        // 4.
        assertEquals("4°", text(row, R.id.item_future_temp_tv));
        assertEquals(context.getColor(R.color.overcast), ((ColorDrawable) row.getBackground()).getColor());
    }

    @Test
    public void pullingDownReloadsAndSidewaysSwipesDoNot() throws Exception {
        Stubs.locate("北京市", "海淀区");
        MainActivity activity = Stubs.startMain();
        SwipeRefreshLayout refresh = activity.findViewById(R.id.activity_main_swipe_refresh_layout);
        View pager = activity.findViewById(R.id.main_view_page);

        // A 200 px drag to the left that starts on the pager turns the refresh layout off while it
        // lasts, and lifting the finger turns it back on.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        assertFalse(refresh.isEnabled());
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 100, 0));
        assertTrue(refresh.isEnabled());

        // The stub's data file is edited in place so that 海淀's temperature reads 25, and finally
        // restores the original bytes for later tests.
        Path data = Stubs.weatherData();
        String original = new String(Files.readAllBytes(data), StandardCharsets.UTF_8);
        try {
            Files.write(data, original.replaceFirst("(\"110108\".*?\"temperature\": )\"3\"", "$1\"25\"")
                    .getBytes(StandardCharsets.UTF_8));
            // pullDown calls the refresh listener directly, so the 25° can only come from the
            // reload it starts.
            pullDown(activity);
            Stubs.waitUntil(() -> "25°".equals(text(page(activity, 0), R.id.minimal_temp_tv)));
            assertEquals("25°", text(page(activity, 0), R.id.minimal_temp_tv));
        } finally {
            Files.write(data, original.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void unmatchedDistrictFallsBackToTheCityAndLaterFixesOverwriteRowOne() throws Exception {
        // 浦东 is not found as a district, so the city 上海 is shown. A second start located in 天河
        // still leaves one saved city, so the located row is replaced rather than a new one added.
        Stubs.locate("上海市", "浦东新区");
        assertEquals("上海", text(page(Stubs.startMain(), 0), R.id.minimal_location_tv));
        Stubs.locate("广州市", "天河区");
        Stubs.startMain();

        List<City> saved = DataSupport.findAll(City.class);
        assertEquals(1, saved.size());
        assertEquals("天河", saved.get(0).getTownName());
    }

    @Test
    public void refreshAndReturningBeforeACityIsSetFetchNothing() throws Exception {
        // without the permission nothing is located, so no city is set
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Refreshing and then leaving and returning with no city set must neither close the screen
        // nor set the pager's adapter.
        pullDown(controller.get());
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(controller.get().isFinishing());
        assertEquals(null, ((ViewPager) controller.get().findViewById(R.id.main_view_page)).getAdapter());
    }

    @Test
    public void noFixOrAFixMissingFromTheDatabaseShowsTheFirstSavedCity() throws Exception {
        // With no fix the saved 徐汇 is shown, and it still is with a fix in 南山 that the database
        // lacks.
        new City("上海", "shanghai", "310104", "徐汇", "xuhui").save();
        assertEquals("徐汇", text(page(Stubs.startMain(), 0), R.id.minimal_location_tv));
        Stubs.locate("深圳市", "南山区");
        assertEquals("徐汇", text(page(Stubs.startMain(), 0), R.id.minimal_location_tv));
    }

    @Test
    public void noFixAndNoSavedCityCloses() throws Exception {
        // No fix and no saved city finishes the screen with the location failure toast.
        assertTrue(Stubs.startMain().isFinishing());
        assertEquals("定位信息获取失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedPermissionCloses() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A denial delivered directly for the fine location permission finishes the screen with
        // the generic error toast.
        activity.onRequestPermissionsResult(1126, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
        assertEquals("发生未知错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedRequestGivesTheToast() throws Exception {
        // A saved city with town ID 000000 makes the request fail, so the network toast shows and
        // no pager adapter is set.
        new City("无", "none", "000000", "无", "none").save();
        MainActivity activity = Stubs.startMain();
        Stubs.waitUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("网络访问错误，请检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((ViewPager) activity.findViewById(R.id.main_view_page)).getAdapter());
    }

    @Test
    public void hotspotStateOneWarnsAndLocatingGoesOn() throws Exception {
        // Hotspot state 1 only adds a warning toast; locating and the first page still go ahead.
        Stubs.set("location.hotspot", "1");
        Stubs.locate("北京市", "海淀区");
        MainActivity activity = Stubs.startMain();
        assertTrue(ShadowToast.showedToast("您已使用移动热点，可能导致定位的失败"));
        assertEquals("海淀", text(page(activity, 0), R.id.minimal_location_tv));
    }

    private static void pullDown(MainActivity activity) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private field mListener, and calling its
        // onRefresh by reflection runs the activity's refresh without a drag.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(
                activity.findViewById(R.id.activity_main_swipe_refresh_layout))).onRefresh();
    }

    /** The view of the pager's page at position, or null while it has none. */
    static View page(MainActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.main_view_page);
        // getItem returns the stored fragment, whose getView is null until the pager has created
        // the page.
        return ((WeatherAdapter) pager.getAdapter()).getItem(position).getView();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int drawableId(View parent, int id) {
        // Robolectric records the resource a drawable was made from, so images are compared by
        // resource ID.
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
