/*
 * Stores values in one SharedPreferences file under keys of the form group.key. The constructor
 * writes the static context and file name, so every static save or getObject call uses the file of
 * the most recently constructed helper. Before any helper is constructed, save does nothing and
 * getObject returns null.
 */
package com.selrozo.syslib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 偏好设置存取：构造时记下文件名与上下文，之后按组(group)和键(key)存取。
 * 字符串原样保存，其他对象以 JSON 保存；没有时返回 null。
 */
public class SharedPreferenceHelper {

    private static Context mContext;
    private static String mName;

    public SharedPreferenceHelper(Context context, String name) {
        // Prefers the application context so the static field does not hold on to an activity.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        mName = name;
    }

    private static SharedPreferences prefs() {
        if (mContext == null) {
            return null;
        }
        return mContext.getSharedPreferences(mName, Context.MODE_PRIVATE);
    }

    private static String fullKey(String group, String key) {
        return group + "." + key;
    }

    public static void save(String group, String key, Object object) {
        SharedPreferences sp = prefs();
        if (sp == null) {
            return;
        }
        if (object == null) {
            // Saving null removes the key, so a later getObject for it returns null.
            sp.edit().remove(fullKey(group, key)).commit();
        } else if (object instanceof String) {
            sp.edit().putString(fullKey(group, key), (String) object).commit();
        } else {
            // For example, group "user" and key "info" with a bean is stored as the JSON text
            // under "user.info"; commit() writes synchronously on the calling thread.
            sp.edit().putString(fullKey(group, key), new Gson().toJson(object)).commit();
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getObject(String group, String key, Class<T> clazz) {
        SharedPreferences sp = prefs();
        if (sp == null) {
            return null;
        }
        String value = sp.getString(fullKey(group, key), null);
        if (value == null) {
            return null;
        }
        // A String is returned raw, matching how save stores strings; any other class goes through
        // Gson, and a parse failure yields null.
        if (clazz == String.class) {
            return (T) value;
        }
        try {
            return new Gson().fromJson(value, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
