/*
 * Shows a long toast from any thread by posting the call to the main looper.
 */
package com.galvafen.sdk.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast 工具，总在UI线程显示
 */
public class GalvaFenToast {

    public static void showToastLong(final Context context, final String msg) {
        // A new main-thread Handler is made on each call, and the context stays referenced until
        // the posted toast runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
