// Stand-in for the Audience Network SDK's NativeAdsManager; loads answer "no fill".
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdsManager {

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }

    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int count) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    // The listener, read when the answer runs, hears "no fill" on a later main-looper turn.
    public void loadAds(NativeAdBase.MediaCacheFlag mediaCache) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdError(new AdError(1001, "No fill"));
            }
        });
    }
}
