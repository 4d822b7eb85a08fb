// Stand-in for the support library's AppCompatActivity, under the shrunk name the app calls.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class e extends Activity {

    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public a g() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new a(bar);
    }
}
