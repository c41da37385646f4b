/* Stand-in for the ActiveAndroid ORM (com.activeandroid), which no registry serves: the base of the stored
 * models. A row is kept in the model's table under the id column ("Id"); save() inserts a new row or updates
 * the row with this id, delete() removes it. Field values are mapped as ActiveAndroid does: numbers and
 * booleans as INTEGER/REAL (true = 1), Date/Calendar as epoch millis, enums by name, a Model field as the
 * referenced row's id. */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.query.Select;
import com.activeandroid.util.Log;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

/**
 * Reads and writes a model's fields by reflection through Cache's table description. Values are
 * mapped by fixed type checks, with no type serializers, which ActiveAndroid lets an app register
 * for other field types.
 */
public abstract class Model {

    private Long mId = null;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    public final Long save() {
        TableInfo info = Cache.getTableInfo(getClass());
        SQLiteDatabase db = Cache.openDatabase();
        ContentValues values = new ContentValues();
        for (Field field : info.getFields()) {
            putValue(values, TableInfo.quote(info.getColumnName(field)), readField(field));
        }
        // When the update touches no row, the values are inserted again under the same id;
        // ActiveAndroid only updates once an id is set.
        if (mId != null) {
            int rows = db.update(TableInfo.quote(info.getTableName()), values,
                    TableInfo.quote(info.getIdName()) + "=?", new String[]{mId.toString()});
            if (rows > 0) {
                return mId;
            }
            // 行已不在（例如被删除），按原 id 重新插入
            values.put(TableInfo.quote(info.getIdName()), mId);
        }
        long id = db.insert(TableInfo.quote(info.getTableName()), null, values);
        // A failed insert keeps the previous id here, while ActiveAndroid stores the -1 that
        // insert returns.
        if (id == -1) {
            Log.e("Could not save " + info.getTableName() + " " + values);
        } else {
            mId = id;
        }
        return mId;
    }

    public final void delete() {
        if (mId == null) {
            return;
        }
        TableInfo info = Cache.getTableInfo(getClass());
        // Only the row is removed; ActiveAndroid also drops the object from its entity cache and
        // notifies content observers of the table.
        Cache.openDatabase().delete(TableInfo.quote(info.getTableName()),
                TableInfo.quote(info.getIdName()) + "=?", new String[]{mId.toString()});
    }

    public static <T extends Model> T load(Class<T> type, long id) {
        TableInfo info = Cache.getTableInfo(type);
        return new Select().from(type).where(TableInfo.quote(info.getIdName()) + "=?", id).executeSingle();
    }

    /** 用当前游标行填充本对象 */
    public final void loadFromCursor(Cursor cursor) {
        TableInfo info = Cache.getTableInfo(getClass());
        int idIndex = cursor.getColumnIndex(info.getIdName());
        if (idIndex >= 0 && !cursor.isNull(idIndex)) {
            mId = cursor.getLong(idIndex);
        }
        for (Field field : info.getFields()) {
            int index = cursor.getColumnIndex(info.getColumnName(field));
            if (index < 0) {
                continue;
            }
            Class<?> t = field.getType();
            try {
                if (cursor.isNull(index)) {
                    if (!t.isPrimitive()) {
                        field.set(this, null);
                    }
                    continue;
                }
                Object value;
                if (t == String.class) {
                    value = cursor.getString(index);
                } else if (t == Integer.class || t == int.class) {
                    value = cursor.getInt(index);
                } else if (t == Long.class || t == long.class) {
                    value = cursor.getLong(index);
                } else if (t == Short.class || t == short.class) {
                    value = cursor.getShort(index);
                } else if (t == Byte.class || t == byte.class) {
                    value = (byte) cursor.getInt(index);
                } else if (t == Boolean.class || t == boolean.class) {
                    value = cursor.getInt(index) != 0;
                } else if (t == Double.class || t == double.class) {
                    value = cursor.getDouble(index);
                } else if (t == Float.class || t == float.class) {
                    value = cursor.getFloat(index);
                } else if (t == Character.class || t == char.class) {
                    String s = cursor.getString(index);
                    value = s.length() > 0 ? s.charAt(0) : null;
                } else if (t == byte[].class) {
                    value = cursor.getBlob(index);
                } else if (t == java.sql.Date.class) {
                    value = new java.sql.Date(cursor.getLong(index));
                } else if (Date.class.isAssignableFrom(t)) {
                    value = new Date(cursor.getLong(index));
                } else if (Calendar.class.isAssignableFrom(t)) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(cursor.getLong(index));
                    value = cal;
                } else if (t.isEnum()) {
                    value = enumValue(t, cursor.getString(index));
                } else if (Model.class.isAssignableFrom(t)) {
                    // A referenced model is loaded with its own query on every read, whereas
                    // ActiveAndroid first looks it up in its entity cache.
                    value = load(t.asSubclass(Model.class), cursor.getLong(index));
                } else {
                    continue;
                }
                if (value != null || !t.isPrimitive()) {
                    field.set(this, value);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> t, String name) {
        try {
            return Enum.valueOf((Class) t, name);
        } catch (IllegalArgumentException e) {
            Log.e("Unknown " + t.getSimpleName() + " value " + name);
            return null;
        }
    }

    private Object readField(Field field) {
        try {
            return field.get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Integer || value instanceof Long || value instanceof Short
                || value instanceof Byte) {
            values.put(column, ((Number) value).longValue());
        } else if (value instanceof Boolean) {
            values.put(column, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof Calendar) {
            values.put(column, ((Calendar) value).getTimeInMillis());
        } else if (value instanceof Enum) {
            values.put(column, ((Enum<?>) value).name());
        } else if (value instanceof Model) {
            Long id = ((Model) value).getId();
            if (id == null) {
                values.putNull(column);
            } else {
                values.put(column, id);
            }
        } else {
            values.put(column, value.toString());
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Model && mId != null) {
            Model other = (Model) obj;
            return getClass() == other.getClass() && mId.equals(other.mId);
        }
        return this == obj;
    }

    @Override
    public int hashCode() {
        return mId != null ? 31 * getClass().hashCode() + mId.hashCode() : super.hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + mId;
    }
}
