// Stand-in for the support library's FragmentManager, under the shrunk name the app calls.
package android.support.v4.app;

import android.app.FragmentManager;

@SuppressWarnings("deprecation")
public class m {
    private final FragmentManager manager;

    public m(FragmentManager manager) {
        this.manager = manager;
    }
}
