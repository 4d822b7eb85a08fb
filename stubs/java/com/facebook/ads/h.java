// Stand-in for the Audience Network SDK's AdView (banner), under the shrunk names the app calls; loads answer "no fill".
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class h extends View implements b_2 {
    private e listener;
    private boolean destroyed;

    public h(Context context, String placementId, g size) {
        super(context);
    }

    public void setAdListener(e listener) {
        this.listener = listener;
    }

    // Load: the listener, read when the answer runs, hears "no fill" on a later main-looper turn.
    public void a() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null && !destroyed) {
                listener.a(this, new d(1001, "No fill"));
            }
        });
    }

    // Destroy.
    public void b() {
        destroyed = true;
    }
}
