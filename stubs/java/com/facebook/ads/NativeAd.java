// Stand-in for the Audience Network SDK's NativeAd; loads answer "no fill".
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private NativeAdListener listener;
    private boolean destroyed;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    // The listener, read when the answer runs, hears "no fill" on a later main-looper turn.
    public void loadAd() {
        // Nothing is fetched; every load ends in the no-fill error.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null && !destroyed) {
                listener.onError(this, new AdError(1001, "No fill"));
            }
        });
    }

    public void unregisterView() {
    }

    public void destroy() {
        destroyed = true;
    }

    // A not-loaded ad has no texts and no call to action.
    public String getAdSocialContext() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    /**
     * Does nothing; the SDK binds the ad's media, icon and clicks to these views.
     */
    public void registerViewForInteraction(View container, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
    }
}
