/*
 * Copies the bundled cities database into the app's data directory on first use, opens it, and
 * looks up City rows in its city_code table by town name or by city and town name. importDatabase
 * must run first: it returns the SQLiteDatabase that callers pass into either selectCity, and it
 * sets the db field that closeDatabase closes. Both lookups build one City per matching row and
 * return null, not an empty list, when nothing matches.
 */
package com.eltetor.finerain.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.eltetor.finerain.R;
import com.eltetor.finerain.data.City;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DBManager {

    private static final String TAG = "DBManager";
    private static final String DB_NAME = "cities.db";
    private static final String TABLE_NAME = "city_code";
    /**
     * Set only by importDatabase; the selectCity methods ignore it and use the database passed to
     * them.
     */
    private SQLiteDatabase db;

    /**
     * Copies the bundled cities database out of raw resources only when no file exists yet, then
     * opens it. Returns null if the copy or open fails. An existing file is never overwritten; a
     * failed copy leaves none behind. Synchronized, because the import thread and a location fix
     * can both call it on first launch, and neither may open a file that is still being copied.
     */
    public synchronized SQLiteDatabase importDatabase(){
        try {
            // Because the path is fixed, a later call finds the earlier copy and goes straight to
            // opening it.
            String databaseFilename = MyApplication.getContext().getApplicationInfo().dataDir + "/" + DB_NAME;
            File file = new File(databaseFilename);
            if (!file.exists()) {
                InputStream inputStream = MyApplication.getContext().getResources().openRawResource(R.raw.cities);
                FileOutputStream fileOutputStream = new FileOutputStream(databaseFilename);
                try {
                    byte[] buffer = new byte[10000];
                    int count = 0;
                    // read returns -1 at end of stream, which ends the loop; a 25000-byte
                    // resource, for instance, is written in chunks of 10000, 10000 and 5000 bytes.
                    while ((count = inputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, count);
                    }
                } catch (IOException e) {
                    // A partial copy is removed, so the next call copies again.
                    file.delete();
                    throw e;
                } finally {
                    fileOutputStream.close();
                    inputStream.close();
                }
            }
            // Reached both after a fresh copy and when the file already existed, so every
            // successful call reopens the database and replaces the db field.
            db = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);

            return db;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e(TAG, "importDatabase: File not found", e);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void closeDatabase(){
        db.close();
    }

    /**
     * Matches townName exactly, with the value bound through the ? placeholder; a town name shared
     * by several rows yields several City entries, in the order the query returns them.
     */
    public List<City> selectCity(SQLiteDatabase db, String searchTown) {
        List<City> cities = new ArrayList<>();
        Cursor cursor = db.query(TABLE_NAME, new String[]{"cityName", "cityEN", "townID",
                "townName", "townEN"}, "townName = ?", new String[]{searchTown},
                null, null, null);
        try {
            // Callers must check for null, since no match returns null rather than the empty list
            // built above.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            } else {
                do {
                    String cityName = cursor.getString(cursor.getColumnIndex("cityName"));
                    String cityEN = cursor.getString(cursor.getColumnIndex("cityEN"));
                    String townId = cursor.getString(cursor.getColumnIndex("townID"));
                    String townName = cursor.getString(cursor.getColumnIndex("townName"));
                    String townEN = cursor.getString(cursor.getColumnIndex("townEN"));
                    City city = new City(cityName, cityEN, townId, townName, townEN);
                    cities.add(city);
                } while (cursor.moveToNext());
                return cities;
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Like the single-argument lookup, but cityName and townName must both match, which narrows a
     * town name shared across cities to one city's rows.
     */
    public List<City> selectCity(SQLiteDatabase db, String searchCity, String searchTown) {
        List<City> cities = new ArrayList<>();
        Cursor cursor = db.query(TABLE_NAME, new String[]{"cityName", "cityEN", "townID",
                "townName", "townEN"}, "cityName = ? and townName = ?", new String[]{searchCity, searchTown},
                null, null, null);
        try {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            } else {
                do {
                    String cityName = cursor.getString(cursor.getColumnIndex("cityName"));
                    String cityEN = cursor.getString(cursor.getColumnIndex("cityEN"));
                    String townId = cursor.getString(cursor.getColumnIndex("townID"));
                    String townName = cursor.getString(cursor.getColumnIndex("townName"));
                    String townEN = cursor.getString(cursor.getColumnIndex("townEN"));
                    City city = new City(cityName, cityEN, townId, townName, townEN);
                    cities.add(city);
                } while (cursor.moveToNext());
                return cities;
            }
        } finally {
            cursor.close();
        }
    }
}
