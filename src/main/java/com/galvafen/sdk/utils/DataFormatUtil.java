/*
 * Converts between text and numbers, and uses fastjson to test whether text parses as a JSON
 * object; failures become -1 or false instead of exceptions.
 */
package com.galvafen.sdk.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class DataFormatUtil {

    /**
     * @return the number, or -1 when the text is not one
     */
    public static int formatInt(String str) {
        try {
            // Trims first, so " 42 " gives 42. A null string or "4.2" lands in the catch and gives
            // -1, just as the text "-1" does.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * @return the number, or -1 when the text is not one
     */
    public static long formatLong(String str) {
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    public static String formatString(long number) {
        return String.valueOf(number);
    }

    /**
     * @return true when the text is a JSON object
     */
    public static boolean strToObj(String str) {
        try {
            return JSON.parse(str) instanceof JSONObject;
        } catch (Exception e) {
            return false;
        }
    }
}
