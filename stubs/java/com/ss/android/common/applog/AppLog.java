// Stand-in for the AppLog analytics SDK, which is not served here: after init it keeps every
// event, tagged with the app's aid and channel, in order; nothing is sent anywhere.
package com.ss.android.common.applog;

import android.content.Context;

import com.ss.android.common.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppLog {
    private static final List<String> EVENTS = new ArrayList<String>();
    private static AppContext appContext;
    private static boolean debug;

    public static synchronized void init(Context context, AppContext app) {
        appContext = app;
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static synchronized void setDebug(boolean enable) {
        debug = enable;
    }

    public static void setHeaderInfo(Map<String, Object> header) {
    }

    public static void setUserUniqueID(String id) {
    }

    // Kept as "aid=<aid> channel=<channel> <event> {<name>=<value>, ...}"; dropped before init.
    public static synchronized void onEvent(String event, Map<String, Object> values) {
        if (appContext == null) {
            return;
        }
        String line = "aid=" + appContext.getAid() + " channel=" + appContext.getChannel() + " "
                + event + " " + values;
        EVENTS.add(line);
        if (debug) {
            System.out.println("AppLog " + line);
        }
    }

    /** The events kept so far, oldest first. */
    public static synchronized List<String> events() {
        return new ArrayList<String>(EVENTS);
    }
}
