package com.eltetor.finerain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.eltetor.finerain.data.City;
import com.eltetor.finerain.util.PreferenceLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void clearLocation() {
        Stubs.locate(null, null);
    }

    @Test
    public void startLocatesAndShowsTheDistrictWeather() throws Exception {
        Stubs.locate("北京市", "海淀区");
        MainActivity activity = Stubs.startMain();

        ViewPager pager = activity.findViewById(R.id.main_view_page);
        assertEquals(3, pager.getAdapter().getCount());
        TextView location = pager.findViewById(R.id.minimal_location_tv);
        assertEquals("海淀", location.getText().toString());
        assertEquals("110108", DataSupport.findFirst(City.class).getTownID());
        assertFalse(PreferenceLoader.getBoolean(RuntimeEnvironment.getApplication(), "import_data", true));
    }
}
