// SharedPreferencesUtils: one preferences file, values typed by the default.
package com.cg.baseproject.utils.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.galbeno.equation.App;

/**
 * getParam and setParam pick the typed getter or setter from the runtime class of the default or
 * of the value.
 */
public class SharedPreferencesUtils {
    /**
     * Every key shares this one private file.
     */
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads key with the type of defaultObject (String, Integer, Boolean, Float or Long).
     */
    @SuppressWarnings("unchecked")
    public static <T> T getParam(String key, T defaultObject) {
        SharedPreferences sp = prefs();
        Object value;
        // The default picks the getter. getParam("n", 0) reads an int, and a key stored under
        // another type makes SharedPreferences throw ClassCastException.
        if (defaultObject instanceof Integer) {
            value = sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            value = sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            value = sp.getLong(key, (Long) defaultObject);
        } else {
            // Any other default, null included, reads a String. A null default returns null when
            // the key is absent, so the default here must be a String or null.
            value = sp.getString(key, (String) defaultObject);
        }
        return (T) value;
    }

    /**
     * Stores value by its type; a null value removes the key.
     */
    public static void setParam(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        // A null value fails every instanceof test, so it reaches the remove branch.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            // Other objects are stored as their toString, so a Double 1.5 is stored as "1.5" and
            // comes back only through a String default.
            editor.putString(key, value.toString());
        }
        // apply updates memory at once and writes the file later, so the next getParam already
        // sees the value.
        editor.apply();
    }
}
