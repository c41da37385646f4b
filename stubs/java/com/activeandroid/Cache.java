/* Stand-in for the ActiveAndroid ORM (com.activeandroid), which no registry serves: holds the open database
 * and the table description of each Model class, and creates a model's table the first time it is used
 * (CREATE TABLE IF NOT EXISTS, then ALTER TABLE ADD COLUMN for columns a model gained since). */
package com.activeandroid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import com.activeandroid.util.Log;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Keeps one SQLiteOpenHelper for the app context and a TableInfo per model class. Unlike
 * ActiveAndroid, which creates every table when the database is created and upgrades through
 * migration scripts, this stub creates a table, and adds any missing columns, the first time
 * getTableInfo is asked for that model.
 */
public final class Cache {

    static final String DEFAULT_DB_NAME = "Application.db";

    private static Context sContext;
    private static SQLiteOpenHelper sHelper;
    private static final Map<Class<?>, TableInfo> sTableInfos = new HashMap<Class<?>, TableInfo>();
    /** 本次打开数据库后已确认存在的表 */
    private static final java.util.Set<Class<?>> sReadyTables = new HashSet<Class<?>>();

    private Cache() {
    }

    static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext();
        app = app != null ? app : context;
        if (sHelper != null) {
            // Called again with a different application context, this stub closes the old database
            // and reopens; ActiveAndroid returns on any repeat call once it is initialized.
            if (app == sContext) {
                Log.d("ActiveAndroid already initialized.");
                return;
            }
            // 新的 Application（即新的进程）打开它自己的数据库，不沿用上一个的连接
            dispose();
        }
        sContext = app;
        Bundle meta = null;
        try {
            ApplicationInfo info = sContext.getPackageManager()
                    .getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA);
            meta = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Could not read meta-data.", e);
        }
        String name = DEFAULT_DB_NAME;
        int version = 1;
        if (meta != null) {
            Object n = meta.get("AA_DB_NAME");
            if (n != null && n.toString().length() > 0) {
                name = n.toString();
            }
            Object v = meta.get("AA_DB_VERSION");
            if (v != null) {
                try {
                    version = Integer.parseInt(v.toString().trim());
                } catch (NumberFormatException e) {
                    Log.e("Bad AA_DB_VERSION: " + v);
                }
            }
        }
        sHelper = new SQLiteOpenHelper(sContext, name, null, Math.max(version, 1)) {
            @Override
            public void onConfigure(SQLiteDatabase db) {
                db.setForeignKeyConstraintsEnabled(true);
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                // 表在首次使用模型时创建
            }

            // Runs no migration scripts, unlike ActiveAndroid's helper, which executes the
            // numbered SQL files in assets/migrations; dropped or retyped columns stay as they
            // were, and only missing columns are added later.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // 缺少的列在首次使用时补上
            }
        };
        Log.d("ActiveAndroid initialized: " + name + " v" + version);
    }

    static synchronized void dispose() {
        if (sHelper != null) {
            sHelper.close();
        }
        sHelper = null;
        sReadyTables.clear();
        sContext = null;
    }

    public static synchronized boolean isInitialized() {
        return sHelper != null;
    }

    public static synchronized Context getContext() {
        return sContext;
    }

    public static synchronized SQLiteDatabase openDatabase() {
        if (sHelper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize(Context) has not been called");
        }
        return sHelper.getWritableDatabase();
    }

    /** 取模型的表信息，并确保其表已建好 */
    public static synchronized TableInfo getTableInfo(Class<? extends Model> type) {
        TableInfo info = describe(type);
        if (!sReadyTables.contains(type)) {
            SQLiteDatabase db = openDatabase();
            sReadyTables.add(type);
            try {
                // 先建被引用的表，外键才有目标
                for (Field field : info.getFields()) {
                    Class<?> ft = field.getType();
                    if (Model.class.isAssignableFrom(ft) && ft != type) {
                        getTableInfo(ft.asSubclass(Model.class));
                    }
                }
                createOrUpdateTable(db, info);
            } catch (RuntimeException e) {
                sReadyTables.remove(type);
                throw e;
            }
        }
        return info;
    }

    public static String getTableName(Class<? extends Model> type) {
        return getTableInfo(type).getTableName();
    }

    static synchronized TableInfo describe(Class<? extends Model> type) {
        TableInfo info = sTableInfos.get(type);
        if (info == null) {
            info = new TableInfo(type);
            sTableInfos.put(type, info);
        }
        return info;
    }

    private static void createOrUpdateTable(SQLiteDatabase db, TableInfo info) {
        String createSql = info.createTableSql();
        Log.d(createSql);
        db.execSQL(createSql);
        java.util.Set<String> existing = new HashSet<String>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + TableInfo.quote(info.getTableName()) + ")", null);
        try {
            int nameIndex = c.getColumnIndex("name");
            while (c.moveToNext()) {
                existing.add(c.getString(nameIndex).toLowerCase(java.util.Locale.US));
            }
        } finally {
            c.close();
        }
        for (Field field : info.getFields()) {
            String column = info.getColumnName(field);
            if (!existing.contains(column.toLowerCase(java.util.Locale.US))) {
                String alter = "ALTER TABLE " + TableInfo.quote(info.getTableName()) + " ADD COLUMN "
                        + TableInfo.quote(column) + " " + TableInfo.sqlType(field.getType());
                Log.d(alter);
                db.execSQL(alter);
            }
        }
    }
}
