// Stand-in for the AppLog analytics SDK, which is not served here: hands custom events to AppLog.
package com.ss.android.common.lib;

import android.os.Bundle;

import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppLogNewUtils {
    public static void onEventV3(String event, JSONObject params) {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                values.put(key, params.opt(key));
            }
        }
        AppLog.onEvent(event, values);
    }

    public static void onEventV3Bundle(String event, Bundle params) {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        if (params != null) {
            for (String key : params.keySet()) {
                values.put(key, params.get(key));
            }
        }
        AppLog.onEvent(event, values);
    }
}
