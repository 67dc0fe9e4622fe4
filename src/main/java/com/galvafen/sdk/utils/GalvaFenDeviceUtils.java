/*
 * Reads device facts for the SDK: network availability, the Wi-Fi MAC, the IMEI with an Android id
 * fallback, the OS release and the clock. Lookups that can throw, such as those needing a
 * permission, return an empty string instead.
 */
package com.galvafen.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息
 */
public class GalvaFenDeviceUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null, which reads as unavailable.
        return info != null && info.isAvailable();
    }

    public static String getLocalMac(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The IMEI when the device tells it, else the Android id.
     */
    public static String getDeviceId(Context context) {
        String imei = getLocalDeviceId(context);
        // The fallback is neither caught nor checked, so whatever Settings.Secure gives, including
        // null, is returned as is.
        return StringUtil.isEmpty(imei) ? getLocalAndroidId(context) : imei;
    }

    /**
     * @return the IMEI, "" when the device won't tell
     */
    @SuppressWarnings("deprecation")
    public static String getLocalDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId throws SecurityException without the phone-state permission, and the
            // catch turns that into an empty string.
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getLocalAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getOsVersionNumber() {
        return Build.VERSION.RELEASE;
    }

    /**
     * @return the local time in milliseconds
     */
    public static long getLocalTime() {
        // Wall-clock milliseconds since the epoch, so the value moves if the user changes the
        // device clock.
        return System.currentTimeMillis();
    }
}
