/*
 * Returns the value unchanged; the key plays no part in the result.
 */
package com.valdero.util;

public class StringUtil {

    /**
     * The URL strings were hidden in the original and their encoding is not reproduced: the
     * value is returned as given.
     */
    public static String decode(String value, String key) {
        return value;
    }
}
