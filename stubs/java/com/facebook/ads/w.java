// Stand-in for the Audience Network SDK's NativeAdsManager, under the shrunk names the app calls; loads answer "no fill".
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class w {

    public interface a_2 {
        // Ads loaded.
        void a();

        // Error.
        void a(d error);
    }

    private a_2 listener;

    public w(Context context, String placementId, int count) {
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    // Load: the listener, read when the answer runs, hears "no fill" on a later main-looper turn.
    public void a(r.b_2 mediaCache) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.a(new d(1001, "No fill"));
            }
        });
    }
}
