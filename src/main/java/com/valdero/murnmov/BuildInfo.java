/*
 * Percent-encodes the OS release so it can be appended to a request URL.
 */
package com.valdero.murnmov;

import android.net.Uri;
import android.os.Build;

/**
 * The Android version, URL-safe, for the query strings.
 */
public class BuildInfo {

    public static String get() {
        return Uri.encode(Build.VERSION.RELEASE);
    }
}
