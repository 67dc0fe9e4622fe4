/*
 * Null-or-empty check over any number of strings.
 */
package com.galvafen.sdk.utils;

public class StringUtil {

    /**
     * @return true when any of the strings is null or empty
     */
    public static boolean isEmpty(String... strs) {
        // With no arguments, the loop runs zero times and returns false; whitespace-only text
        // counts as non-empty.
        for (String str : strs) {
            if (str == null || str.length() == 0) {
                return true;
            }
        }
        return false;
    }
}
