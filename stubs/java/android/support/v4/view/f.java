// Stand-in for the support library's MenuItemCompat, under the shrunk name the app calls.
package android.support.v4.view;

import android.view.MenuItem;
import android.view.View;

public final class f {

    private f() {
    }

    public static View a(MenuItem item) {
        return item.getActionView();
    }

    public static boolean b(MenuItem item) {
        return item.collapseActionView();
    }
}
