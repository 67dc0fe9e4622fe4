/*
 * Wraps one private SharedPreferences file, named by SP_NAME, in static typed getters and setters,
 * so all callers read and write one shared store. Every writer builds an Editor and ends with
 * commit. Most methods open the file through the application context. contains and remove use the
 * given context directly, but both still name the same file.
 */
package com.weltazo.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class GalvaFenSharedPUtils {

    /**
     * Every method opens this one name, so renaming it leaves all previously stored values
     * unreachable.
     */
    private static final String SP_NAME = "galvafen_sp_storage";

    /**
     * 清除存储信息
     */
    public static void clear(Context context) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.clear();
        // commit writes synchronously on the calling thread and returns only after the store is
        // updated, so calling it from the main thread blocks that thread.
        edit.commit();
    }

    /**
     * is contain SharedPreferences
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return preferences.contains(key);
    }

    /**
     * get SharedPreferences Boolean
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Returns defValue when the key is absent. A key stored under a different type makes
        // getBoolean throw ClassCastException.
        return preferences.getBoolean(key, defValue);
    }

    /**
     * get SharedPreferences Float
     */
    public static float getFloat(Context context, String key, float defValue) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Same lookup rule as getBoolean: a missing key gives defValue, and a key of another type
        // throws.
        return preferences.getFloat(key, defValue);
    }

    /**
     * get SharedPreferences Int
     */
    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // An int stored with putFloat or putString is not converted and throws instead of
        // returning defValue.
        return preferences.getInt(key, defValue);
    }

    /**
     * get SharedPreferences String
     */
    public static String getString(Context context, String key, String defValue) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // defValue may be null, in which case a missing key returns null.
        return preferences.getString(key, defValue);
    }

    /**
     * put SharedPreferences Boolean
     */
    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    /**
     * put SharedPreferences Float
     */
    public static void putFloat(Context context, String key, float value) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putFloat(key, value);
        edit.commit();
    }

    /**
     * put SharedPreferences Int
     */
    public static void putInt(Context context, String key, int value) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(key, value);
        // Overwrites any earlier value under the same key, whatever its type.
        edit.commit();
    }

    /**
     * put SharedPreferences String
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        // A null value makes SharedPreferences remove the key, so a later getString returns the
        // default.
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * removeSharedPreferences
     */
    public static void remove(Context context, String key) {
        // Removing a key that is not present leaves the store unchanged, though commit still runs.
        SharedPreferences preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.remove(key);
        edit.commit();
    }
}
