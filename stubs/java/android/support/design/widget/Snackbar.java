// Stand-in for the design library's Snackbar; shows a Toast.
package android.support.design.widget;

import android.view.View;
import android.widget.Toast;

public final class Snackbar {
    public static final int LENGTH_SHORT = -1;

    private final View view;
    private final int resId;
    private final int duration;

    private Snackbar(View view, int resId, int duration) {
        this.view = view;
        this.resId = resId;
        this.duration = duration;
    }

    public static Snackbar make(View view, int resId, int duration) {
        return new Snackbar(view, resId, duration);
    }

    public void show() {
        // Shows a Toast, not a Snackbar bar; other durations become Toast.LENGTH_LONG.
        int length = duration == LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;
        Toast.makeText(view.getContext(), resId, length).show();
    }
}
