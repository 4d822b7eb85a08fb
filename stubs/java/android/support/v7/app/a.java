// Stand-in for the support library's ActionBar, under the shrunk name the app calls.
package android.support.v7.app;

import android.app.ActionBar;

public class a {
    private final ActionBar bar;

    public a(ActionBar bar) {
        this.bar = bar;
    }

    public void c(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }

    public void b(boolean enabled) {
        bar.setDisplayShowHomeEnabled(enabled);
    }
}
