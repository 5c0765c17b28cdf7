/*
 * Tests SearchCityActivity. A typed name lists matching cities once its 500 ms pause has passed,
 * and picking one returns it to MainActivity, which saves it and shows the drawer with the new
 * row. An unknown name, an already saved city and the back key each end in their own way. search
 * sets the text and advances the main looper's clock by the pause.
 */
package com.eltetor.finerain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.EditText;

import com.eltetor.finerain.data.City;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchCityActivityTest {

    @After
    public void clearLocation() {
        Stubs.locate(null, null);
    }

    /** Types the name and lets the 500 ms pause pass. */
    private static RecyclerView search(SearchCityActivity activity, String name) {
        ((EditText) activity.findViewById(R.id.search_edit_text)).setText(name);
        // Advancing the clock by exactly 500 ms lets the delayed search run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity.findViewById(R.id.search_recycler_view);
    }

    @Test
    public void aPickedCityIsReturnedAndTheMainScreenSavesIt() throws Exception {
        Stubs.locate("北京市", "海淀区");
        MainActivity main = Stubs.startMain();
        DrawerTest.openDrawer(main);
        main.findViewById(R.id.drawer_add_city_bt).performClick();
        // The add button starts the search for a result, and its request intent is kept so the
        // result can be returned against it.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        SearchCityActivity activity = Robolectric.buildActivity(SearchCityActivity.class, request).setup().get();

        RecyclerView results = search(activity, "徐汇");
        // The first match for 徐汇 is in 上海, and tapping it finishes the search with RESULT_OK.
        assertEquals("上海", MainActivityTest.text(results.getChildAt(0), R.id.add_city_province_tv));
        results.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer is closed first, so seeing it open again shows the result was handled.
        drawer.closeDrawers();
        // Hands the search's result intent to MainActivity as the answer to its request.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        Stubs.waitUntil(() -> {
            // computeScroll steps the drawer's slide, so isDrawerOpen can turn true while the test
            // waits.
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.LEFT);
        });
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        RecyclerView cities = main.findViewById(R.id.drawer_recycler_view);
        // The added city is the second row and the second saved record, with town ID 310104.
        assertEquals(2, cities.getAdapter().getItemCount());
        List<City> saved = DataSupport.findAll(City.class);
        assertEquals("310104", saved.get(1).getTownID());
    }

    @Test
    public void anUnknownNameGivesTheToastAndClearsTheField() {
        SearchCityActivity activity = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
        // 深圳 finds no match, so the not-found toast shows and the field is emptied.
        search(activity, "深圳");
        assertEquals("城市不存在，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) activity.findViewById(R.id.search_edit_text)).getText().toString());
    }

    @Test
    public void aSavedCityGivesTheToastAndEmptiesTheList() {
        new City("上海", "shanghai", "310104", "徐汇", "xuhui").save();
        SearchCityActivity activity = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
        RecyclerView results = search(activity, "徐汇");
        // Picking a city already saved shows the exists toast, empties the result list and keeps
        // the screen open.
        results.getChildAt(0).performClick();
        assertEquals("城市已存在", ShadowToast.getTextOfLatestToast());
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals(false, activity.isFinishing());
    }

    @Test
    public void backReturnsNoCity() {
        SearchCityActivity activity = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
        // Back finishes with RESULT_CANCELED and a result intent that has no added_city extra.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent().getSerializableExtra("added_city"));
    }
}
