/* Stand-in for the ActiveAndroid ORM (com.activeandroid), which no registry serves: runs the SQL that the
 * query classes build, binding each "?" argument with its own type (null, number, text, blob) through
 * Android's android.database.sqlite API, and turns result rows into model objects. */
package com.activeandroid.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;

import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class SQLiteUtils {

    private SQLiteUtils() {
    }

    public static void execSql(String sql, Object... args) {
        Log.d(sql);
        SQLiteDatabase db = Cache.openDatabase();
        if (args == null || args.length == 0) {
            db.execSQL(sql);
        } else {
            // Arguments pass through toSqlValues before execSQL, whereas ActiveAndroid hands its
            // bind arguments to execSQL as given.
            db.execSQL(sql, toSqlValues(args));
        }
    }

    public static <T extends Model> List<T> rawQuery(Class<? extends Model> type, String sql, Object... args) {
        Log.d(sql);
        Cursor cursor = query(sql, args);
        try {
            return processCursor(type, cursor);
        } finally {
            cursor.close();
        }
    }

    public static <T extends Model> T rawQuerySingle(Class<? extends Model> type, String sql, Object... args) {
        List<T> list = rawQuery(type, sql, args);
        return list.isEmpty() ? null : list.get(0);
    }

    /** 查询并按参数类型绑定 "?" */
    public static Cursor query(String sql, Object... args) {
        final Object[] values = toSqlValues(args == null ? new Object[0] : args);
        // The cursor factory binds each value by its Java type before the query runs, whereas
        // ActiveAndroid passes string arguments to rawQuery, so there every value is bound as
        // text.
        return Cache.openDatabase().rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
                                    SQLiteQuery query) {
                bind(query, values);
                return new SQLiteCursor(driver, editTable, query);
            }
        }, sql, null, null);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Model> List<T> processCursor(Class<? extends Model> type, Cursor cursor) {
        List<T> entities = new ArrayList<T>();
        try {
            java.lang.reflect.Constructor<? extends Model> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (cursor.moveToNext()) {
                // A new object is built for every row; ActiveAndroid first looks the row's id up
                // in its entity cache and reuses an object that is already loaded.
                Model entity = ctor.newInstance();
                entity.loadFromCursor(cursor);
                entities.add((T) entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName()
                    + " (a model needs a no-argument constructor)", e);
        }
        return entities;
    }

    /** 把参数转成 SQLite 能存的值：布尔为 1/0，日期为毫秒，枚举为名字，模型为其 id */
    public static Object[] toSqlValues(Object[] args) {
        Object[] out = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            Object a = args[i];
            if (a instanceof Boolean) {
                a = ((Boolean) a) ? 1L : 0L;
            } else if (a instanceof Integer || a instanceof Short || a instanceof Byte) {
                a = ((Number) a).longValue();
            } else if (a instanceof Float) {
                a = ((Float) a).doubleValue();
            } else if (a instanceof Date) {
                a = ((Date) a).getTime();
            } else if (a instanceof Calendar) {
                a = ((Calendar) a).getTimeInMillis();
            } else if (a instanceof Enum) {
                a = ((Enum<?>) a).name();
            } else if (a instanceof Model) {
                a = ((Model) a).getId();
            } else if (a != null && !(a instanceof Long) && !(a instanceof Double)
                    && !(a instanceof String) && !(a instanceof byte[])) {
                a = a.toString();
            }
            out[i] = a;
        }
        return out;
    }

    private static void bind(SQLiteProgram program, Object[] values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            int index = i + 1;
            if (v == null) {
                program.bindNull(index);
            } else if (v instanceof Long) {
                program.bindLong(index, (Long) v);
            } else if (v instanceof Double) {
                program.bindDouble(index, (Double) v);
            } else if (v instanceof byte[]) {
                program.bindBlob(index, (byte[]) v);
            } else {
                program.bindString(index, v.toString());
            }
        }
    }
}
