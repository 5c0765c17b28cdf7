/*
 * Stand-in for LitePal's DataSupport (org.litepal), which no registry here serves: a small working
 * replacement over Android's own SQLite with the members FineRain calls. Each subclass is kept in
 * a table of its own, named after the class, with a row id and a text column for each of the
 * subclass's own String fields.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DataSupport {

    private long id;

    /**
     * Inserts this object as a new row and keeps the row id that it got.
     */
    public boolean save() {
        id = database(getClass()).insert(table(getClass()), null, values());
        return id != -1;
    }

    /**
     * Writes this object's fields into the row with the given id.
     */
    public int update(long id) {
        return database(getClass()).update(table(getClass()), values(), "id = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Deletes the row that this object was saved as or loaded from.
     */
    public int delete() {
        return database(getClass()).delete(table(getClass()), "id = ?",
                new String[]{String.valueOf(id)});
    }

    public static <T extends DataSupport> List<T> findAll(Class<T> modelClass) {
        return find(modelClass, null);
    }

    public static <T extends DataSupport> T findFirst(Class<T> modelClass) {
        List<T> models = find(modelClass, "1");
        return models.isEmpty() ? null : models.get(0);
    }

    public static int count(Class<?> modelClass) {
        return (int) DatabaseUtils.queryNumEntries(database(modelClass), table(modelClass));
    }

    private static <T extends DataSupport> List<T> find(Class<T> modelClass, String limit) {
        List<T> models = new ArrayList<>();
        Cursor cursor = database(modelClass).query(table(modelClass), null, null, null, null,
                null, "id", limit);
        try {
            while (cursor.moveToNext()) {
                T model = modelClass.newInstance();
                ((DataSupport) model).id = cursor.getLong(cursor.getColumnIndex("id"));
                for (Field field : fields(modelClass)) {
                    field.set(model, cursor.getString(cursor.getColumnIndex(field.getName())));
                }
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return models;
    }

    private ContentValues values() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(getClass())) {
                values.put(field.getName(), (String) field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            if (field.getType() == String.class && !Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.ROOT);
    }

    /**
     * The database, with the model's table created on first use.
     */
    private static SQLiteDatabase database(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(table(modelClass)).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields(modelClass)) {
            sql.append(", ").append(field.getName()).append(" TEXT");
        }
        SQLiteDatabase database = LitePal.getDatabase();
        database.execSQL(sql.append(")").toString());
        return database;
    }
}
