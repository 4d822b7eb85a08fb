// Stand-in for the Audience Network SDK's NativeAd, under the shrunk names the app calls; loads answer "no fill".
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class q implements b_2 {
    private s listener;
    private boolean destroyed;

    public q(Context context, String placementId) {
    }

    public void a(s listener) {
        this.listener = listener;
    }

    // Load: the listener, read when the answer runs, hears "no fill" on a later main-looper turn.
    public void j() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null && !destroyed) {
                listener.a(this, new d(1001, "No fill"));
            }
        });
    }

    // Unregister views.
    public void z() {
    }

    // Destroy.
    public void k() {
        destroyed = true;
    }

    // Social context; a not-loaded ad has none.
    public String t() {
        return null;
    }

    // Call to action.
    public String s() {
        return null;
    }

    // Has call to action.
    public boolean n() {
        return false;
    }

    // Title.
    public String q() {
        return null;
    }

    // Body.
    public String r() {
        return null;
    }

    // Sponsored label.
    public String u() {
        return null;
    }

    // Register views for interaction.
    public void a(View container, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
    }
}
