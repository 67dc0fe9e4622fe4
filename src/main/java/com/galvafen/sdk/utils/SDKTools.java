/*
 * Reads settings from the application's manifest meta-data and from channel values held by
 * METAINFContent, which must initialise from the context before it answers.
 */
package com.galvafen.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.galvafen.sdk.common.METAINFContent;

import java.util.Map;

public class SDKTools {

    /**
     * @return the application's manifest meta-data value, "" when absent
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey(key)) {
                // String.valueOf turns numeric or boolean meta-data into text, so a manifest value
                // of 10 comes back as "10".
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("getMetaData", e);
        }
        return "";
    }

    /**
     * 渠道包 META-INF/xychannel_* 文件中的 channel，没有时为 ""
     */
    public static String getLogicChannel(Context context) {
        return getLogicValue(context, "channel");
    }

    /**
     * 渠道包 META-INF/xychannel_* 文件中的 flag，没有时为 ""
     */
    public static String getLogicFlag(Context context) {
        return getLogicValue(context, "flag");
    }

    private static String getLogicValue(Context context, String key) {
        // A null context or a false result from initMETAContent gives "" without a lookup;
        // initialisation is requested on every call.
        if (context == null || !METAINFContent.getInstance().initMETAContent(context)) {
            return "";
        }
        Map<String, String> info = METAINFContent.getInstance().getMETAInfo(key);
        // A map that lacks the key still yields null here, not "".
        return info == null ? "" : info.get(key);
    }
}
