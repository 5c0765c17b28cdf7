/*
 * Checks that DBManager's imported city database resolves a city and district to one town id, a
 * city alone to one town id, and unmatched names to null.
 */
package com.eltetor.finerain.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import com.eltetor.finerain.data.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    @Test
    public void citiesMatchByDistrictOrByTheTownNamedLikeTheCity() {
        DBManager dbManager = new DBManager();
        SQLiteDatabase db = dbManager.importDatabase();

        List<City> district = dbManager.selectCity(db, "北京", "海淀");
        assertEquals(1, district.size());
        assertEquals("110108", district.get(0).getTownID());
        // A district asked under another city gives null rather than an empty list, so a caller
        // must test for null before calling size().
        assertNull(dbManager.selectCity(db, "上海", "海淀"));

        List<City> city = dbManager.selectCity(db, "上海");
        assertEquals(1, city.size());
        assertEquals("310100", city.get(0).getTownID());
        assertNull(dbManager.selectCity(db, "深圳"));
        dbManager.closeDatabase();
    }
}
