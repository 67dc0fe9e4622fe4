/*
 * Finds resource ids by name and type in the app's own package through getIdentifier, so names are
 * resolved at run time rather than through R constants.
 */
package com.galvafen.sdk.utils;

import android.content.Context;

/**
 * 按名字查找资源 id，找不到为 0
 */
public class GalvaFenResourceUtil {

    private static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getDrawable(Context context, String name) {
        return getResId(context, name, "drawable");
    }

    public static int getId(Context context, String name) {
        return getResId(context, name, "id");
    }

    public static int getLayout(Context context, String name) {
        return getResId(context, name, "layout");
    }

    public static int getString(Context context, String name) {
        return getResId(context, name, "string");
    }

    public static int getStyle(Context context, String name) {
        return getResId(context, name, "style");
    }

    public static String getStrValue(Context context, String name) {
        // A name that matches no string gives id 0, and getString(0) then throws
        // Resources.NotFoundException.
        return context.getString(getString(context, name));
    }
}
