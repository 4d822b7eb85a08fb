// Stand-in for the support library's ViewPager: one page at a time, changed by setCurrentItem or a swipe.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private PagerAdapter adapter;
    private int current;
    private Object currentObject;
    private float downX;
    private float downY;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Only the current page is ever instantiated; the library's ViewPager also keeps neighbouring
     * pages, one on each side by default.
     */
    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            if (currentObject != null) {
                this.adapter.destroyItem(this, current, currentObject);
            }
        }
        currentObject = null;
        removeAllViews();
        current = 0;
        this.adapter = adapter;
        if (adapter != null && adapter.getCount() > 0) {
            currentObject = adapter.instantiateItem(this, 0);
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, count - 1));
        if (item == current && currentObject != null) {
            return;
        }
        if (currentObject != null) {
            adapter.destroyItem(this, current, currentObject);
        }
        current = item;
        currentObject = adapter.instantiateItem(this, item);
        // Only onPageSelected is ever called; the library also reports onPageScrolled and
        // onPageScrollStateChanged while pages scroll.
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageSelected(item);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(0, widthSpec), getDefaultSize(0, heightSpec));
        int width = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
        int height = Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        return true;
    }

    // A horizontal swipe of more than a quarter of the width turns the page.
    private boolean track(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                boolean swiping = dx > touchSlop && dx > Math.abs(event.getY() - downY);
                if (swiping && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return swiping;
            case MotionEvent.ACTION_UP:
                float distance = event.getX() - downX;
                if (Math.abs(distance) > getWidth() / 4f) {
                    // The page jumps with no scroll animation; the library animates and also
                    // weighs fling velocity.
                    setCurrentItem(current + (distance < 0 ? 1 : -1));
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
