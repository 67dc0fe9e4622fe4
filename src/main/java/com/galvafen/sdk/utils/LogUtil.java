/*
 * Sends debug, info and error messages to android.util.Log under one fixed tag, so all SDK output
 * can be filtered together.
 */
package com.galvafen.sdk.utils;

import android.util.Log;

/**
 * SDK 日志
 */
public class LogUtil {
    private static final String TAG = "GalvaFenSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable throwable) {
        Log.e(TAG, msg, throwable);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
