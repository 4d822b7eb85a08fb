/*
 * Static network helpers: a connectivity check run before requests, and a blocking GET that
 * returns the whole body as UTF-8 text or null.
 */
package com.valdero.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpClient {

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as offline; AboutTest's offline
        // case relies on this.
        return info != null && info.isConnected();
    }

    /**
     * Returns the body of the answer, or null when the request fails.
     */
    public static String get(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and each read may each wait up to 15000 ms before an IOException ends the
            // call with null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // getInputStream throws for HTTP error statuses such as 400, and the catch below turns
            // that into null.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                // All bytes are collected first and decoded once, so a multi-byte character split
                // across two reads stays whole.
                return body.toString(StandardCharsets.UTF_8.name());
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
