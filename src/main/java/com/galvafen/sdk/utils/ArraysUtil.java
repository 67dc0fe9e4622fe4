/*
 * Linear search for a string equal to value, stopping at the first match.
 */
package com.galvafen.sdk.utils;

public class ArraysUtil {

    public static boolean contain(String[] array, String value) {
        for (String item : array) {
            // The items must be non-null; a null value matches nothing.
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
