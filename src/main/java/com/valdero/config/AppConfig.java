/*
 * Reads and writes string settings in the private "appconfig" preferences file, so every instance
 * over the same app sees the same values.
 */
package com.valdero.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad settings ID, BANNER, BANNERFB, NATIVEFB and STATUS ("0" Facebook first, "1" AdMob
 * first), kept in SharedPreferences; greatmurn writes them from the home data.
 */
public class AppConfig {

    private final SharedPreferences preferences;

    public AppConfig(Context context) {
        preferences = context.getSharedPreferences("appconfig", Context.MODE_PRIVATE);
    }

    public String getValue(String key) {
        // A key that was never written yields null.
        return preferences.getString(key, null);
    }

    public void setValue(String key, String value) {
        // apply persists in the background, but later reads see the new value at once.
        preferences.edit().putString(key, value).apply();
    }
}
