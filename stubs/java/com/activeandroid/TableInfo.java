/* Stand-in for the ActiveAndroid ORM (com.activeandroid), which no registry serves: the table description
 * of a Model class, read from its @Table annotation and the @Column fields of the class and its superclasses. */
package com.activeandroid;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TableInfo {

    private final Class<? extends Model> mType;
    private final String mTableName;
    private final String mIdName;
    private final Map<Field, String> mColumnNames = new LinkedHashMap<Field, String>();

    TableInfo(Class<? extends Model> type) {
        mType = type;
        Table table = type.getAnnotation(Table.class);
        if (table != null) {
            mTableName = table.name();
            mIdName = table.id();
        } else {
            mTableName = type.getSimpleName();
            mIdName = "Id";
        }
        // 父类的列在前
        List<Class<?>> chain = new ArrayList<Class<?>>();
        for (Class<?> c = type; c != null && c != Model.class && c != Object.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        for (Class<?> c : chain) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                // Any type outside the fixed list in sqlType throws here, so the whole class
                // cannot be described; ActiveAndroid instead looks such a field type up among its
                // registered type serializers and stores the serialized value.
                sqlType(field.getType()); // 不支持的类型在此报错
                field.setAccessible(true);
                String name = column.name().length() > 0 ? column.name() : field.getName();
                mColumnNames.put(field, name);
            }
        }
    }

    public Class<? extends Model> getType() {
        return mType;
    }

    public String getTableName() {
        return mTableName;
    }

    public String getIdName() {
        return mIdName;
    }

    public Collection<Field> getFields() {
        return mColumnNames.keySet();
    }

    public String getColumnName(Field field) {
        return mColumnNames.get(field);
    }

    String createTableSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(mTableName))
                .append(" (").append(quote(mIdName)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<Field, String> e : mColumnNames.entrySet()) {
            Field field = e.getKey();
            Column column = field.getAnnotation(Column.class);
            sb.append(", ").append(quote(e.getValue())).append(' ').append(sqlType(field.getType()));
            if (column.notNull()) {
                sb.append(" NOT NULL");
            }
            if (column.unique()) {
                sb.append(" UNIQUE");
            }
            if (Model.class.isAssignableFrom(field.getType())) {
                TableInfo ref = field.getType() == mType ? this
                        : Cache.describe(field.getType().asSubclass(Model.class));
                sb.append(" REFERENCES ").append(quote(ref.getTableName()))
                        .append('(').append(quote(ref.getIdName())).append(')')
                        .append(" ON DELETE ").append(column.onDelete().name().replace('_', ' '))
                        .append(" ON UPDATE ").append(column.onUpdate().name().replace('_', ' '));
            }
        }
        return sb.append(')').toString();
    }

    static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /** Java 字段类型对应的 SQLite 列类型 */
    static String sqlType(Class<?> t) {
        if (t == String.class || t == Character.class || t == char.class || t.isEnum()) {
            return "TEXT";
        }
        if (t == Integer.class || t == int.class || t == Long.class || t == long.class
                || t == Short.class || t == short.class || t == Byte.class || t == byte.class
                || t == Boolean.class || t == boolean.class
                || java.util.Date.class.isAssignableFrom(t) || java.util.Calendar.class.isAssignableFrom(t)
                || Model.class.isAssignableFrom(t)) {
            return "INTEGER";
        }
        if (t == Double.class || t == double.class || t == Float.class || t == float.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        throw new IllegalArgumentException("ActiveAndroid stand-in: unsupported column type " + t.getName());
    }
}
