// Stand-in for the support library's LinearLayoutManager.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    final int orientation;
    final boolean reverseLayout;
    int spanCount = 1;
    RecyclerView recyclerView;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }

    // Children currently intersecting the viewport.
    public int getChildCount() {
        // The library's count covers all attached children, including laid-out ones off screen;
        // this counts only those on screen.
        int count = 0;
        for (int i = 0; recyclerView != null && i < recyclerView.getChildCount(); i++) {
            if (isVisible(recyclerView.getChildAt(i))) {
                count++;
            }
        }
        return count;
    }

    // Adapter item count.
    public int getItemCount() {
        RecyclerView.Adapter<?> adapter = recyclerView == null ? null : recyclerView.getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    // Adapter position of the first visible child, or -1.
    public int findFirstVisibleItemPosition() {
        for (int i = 0; recyclerView != null && i < recyclerView.getChildCount(); i++) {
            if (isVisible(recyclerView.getChildAt(i))) {
                return i;
            }
        }
        return -1;
    }

    private boolean isVisible(View child) {
        int left = recyclerView.getScrollX();
        int top = recyclerView.getScrollY();
        return child.getVisibility() != View.GONE
                && child.getRight() > left && child.getLeft() < left + recyclerView.getWidth()
                && child.getBottom() > top && child.getTop() < top + recyclerView.getHeight();
    }
}
