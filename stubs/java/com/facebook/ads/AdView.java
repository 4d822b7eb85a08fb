// Stand-in for the Audience Network SDK's AdView (banner); loads answer "no fill".
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    // The listener, read when the answer runs, hears "no fill" on a later main-looper turn.
    public void loadAd() {
        // Nothing is fetched; every load ends in the no-fill error, never onAdLoaded.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null && !destroyed) {
                listener.onError(this, new AdError(1001, "No fill"));
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
