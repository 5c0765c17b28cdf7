/*
 * Checks that settings changed while MainActivity is stopped take effect when it resumes. With the
 * style set to poetry and the lyric page switched off, the pager comes back with two pages, poetry
 * first and minimal second. The test goes from the drawer's settings entry to SettingActivity,
 * sets both preferences and finishes it.
 */
package com.eltetor.finerain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.SwitchPreference;
import android.support.v4.view.ViewPager;

import com.eltetor.finerain.adapter.WeatherAdapter;
import com.eltetor.finerain.fragment.MinimalFragment;
import com.eltetor.finerain.fragment.PoetryFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @After
    public void clearLocation() {
        Stubs.locate(null, null);
    }

    @Test
    public void settingsReorderThePagesOnTheNextLoad() throws Exception {
        Stubs.locate("北京市", "海淀区");
        // launchMain gives the controller, so the test can stop and restart the activity around
        // the settings screen.
        ActivityController<MainActivity> main = Stubs.launchMain();
        main.get().findViewById(R.id.drawer_setting_tv).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());

        // Stopped before the settings open, as it would be while they cover it.
        main.pause().stop();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        ((ListPreference) settings.findPreference("style")).setValue("poetry");
        ((SwitchPreference) settings.findPreference("lyric_switch")).setChecked(false);
        settings.finish();
        main.restart().start().resume();

        ViewPager pager = main.get().findViewById(R.id.main_view_page);
        // The new adapter comes from the reload on resume, so the page count is awaited.
        Stubs.waitUntil(() -> pager.getAdapter().getCount() == 2);
        WeatherAdapter pages = (WeatherAdapter) pager.getAdapter();
        assertEquals(2, pages.getCount());
        assertTrue(pages.getItem(0) instanceof PoetryFragment);
        assertTrue(pages.getItem(1) instanceof MinimalFragment);
    }
}
