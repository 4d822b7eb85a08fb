// Stand-in for the Audience Network SDK's AdChoicesView, under the shrunk name the app calls.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class c extends View {

    public c(Context context, q ad, boolean expandable) {
        super(context);
    }
}
