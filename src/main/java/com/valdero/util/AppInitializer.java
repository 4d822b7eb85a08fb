/*
 * A single static entry point that starts the ads SDK with the "ID" setting. Until a home load has
 * stored that setting, it is null.
 */
package com.valdero.util;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.valdero.config.AppConfig;

public class AppInitializer {

    /**
     * Initialises the ad SDK that the screens use (a stand-in under stubs/java) with the stored
     * app ID.
     */
    public static void init(Context context) {
        MobileAds.initialize(context, new AppConfig(context).getValue("ID"));
    }
}
