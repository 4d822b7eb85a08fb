// Stand-in for the Audience Network SDK's NativeAdScrollView, under the shrunk name the app calls.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class t extends View {

    public t(Context context, w manager, u.a_2 type) {
        super(context);
    }
}
