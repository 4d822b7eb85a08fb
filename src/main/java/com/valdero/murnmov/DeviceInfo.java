/*
 * Percent-encodes the device model so spaces and symbols survive in a URL.
 */
package com.valdero.murnmov;

import android.net.Uri;
import android.os.Build;

/**
 * The device model, URL-safe, for the query strings.
 */
public class DeviceInfo {

    public static String get() {
        return Uri.encode(Build.MODEL);
    }
}
