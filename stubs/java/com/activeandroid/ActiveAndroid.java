/* Stand-in for the ActiveAndroid ORM (com.activeandroid), which no registry serves. Entry point: opens the
 * app's SQLite database through Android's own API (android.database.sqlite). The database name and version
 * come from the manifest meta-data AA_DB_NAME / AA_DB_VERSION as in ActiveAndroid (defaults "Application.db", 1);
 * each Model table is created from its @Table/@Column annotations on first use. */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.util.Log;

public final class ActiveAndroid {

    private ActiveAndroid() {
    }

    public static void initialize(Context context) {
        Cache.initialize(context);
    }

    public static void setLoggingEnabled(boolean enabled) {
        Log.setEnabled(enabled);
    }

    public static SQLiteDatabase getDatabase() {
        return Cache.openDatabase();
    }

    public static void beginTransaction() {
        Cache.openDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        Cache.openDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        Cache.openDatabase().endTransaction();
    }

    public static boolean inTransaction() {
        return Cache.openDatabase().inTransaction();
    }

    /** 关闭数据库；之后需再次 initialize */
    public static void dispose() {
        Cache.dispose();
    }
}
