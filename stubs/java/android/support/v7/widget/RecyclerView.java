// Stand-in for the support library's RecyclerView (no recycling).
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<RecyclerView> attached = new ArrayList<>();

        // Item count.
        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        // Data changed: every attached RecyclerView rebuilds its children.
        public final void notifyDataSetChanged() {
            // Rebuilds all children at once; the library defers the update to its next layout
            // pass.
            for (RecyclerView recyclerView : new ArrayList<>(attached)) {
                recyclerView.rebuild();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        }
    }

    // Scroll listener: onScrollStateChanged on state changes, onScrolled after a scroll.
    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAGGING = 1;

    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final int touchSlop;
    private Adapter<?> adapter;
    private LinearLayoutManager layout;
    private int[] childLefts = new int[0];
    private int[] childTops = new int[0];
    private int contentWidth;
    private int contentHeight;
    private float downPos;
    private float lastPos;
    private boolean dragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.attached.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.attached.add(this);
        }
        scrollTo(0, 0);
        rebuild();
    }

    public Adapter<?> getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        if (layout != null) {
            layout.recyclerView = null;
        }
        layout = layoutManager;
        if (layoutManager != null) {
            // A manager already attached elsewhere is taken over without a check; the library
            // throws IllegalArgumentException.
            layoutManager.recyclerView = this;
        }
        scrollTo(0, 0);
        rebuild();
    }

    /**
     * Ignored here; the library uses it to avoid full relayouts on adapter changes.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    private void rebuild() {
        removeAllViews();
        if (adapter != null) {
            fill(adapter);
        }
    }

    private <VH extends ViewHolder> void fill(Adapter<VH> source) {
        int count = source.getItemCount();
        for (int position = 0; position < count; position++) {
            // Every item gets its own holder at once and viewType is always 0; the library creates
            // views only as needed, recycles them and passes getItemViewType's value.
            VH holder = source.onCreateViewHolder(this, 0);
            source.onBindViewHolder(holder, position);
            addView(holder.itemView);
        }
    }

    private boolean vertical() {
        return layout == null || layout.orientation == LinearLayoutManager.VERTICAL;
    }

    // Decoration offsets plus the child's margins.
    private Rect insets(View child) {
        Rect sum = new Rect();
        Rect one = new Rect();
        for (ItemDecoration decoration : decorations) {
            one.setEmpty();
            decoration.getItemOffsets(one, child, this);
            sum.left += one.left;
            sum.top += one.top;
            sum.right += one.right;
            sum.bottom += one.bottom;
        }
        if (child.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            sum.left += lp.leftMargin;
            sum.top += lp.topMargin;
            sum.right += lp.rightMargin;
            sum.bottom += lp.bottomMargin;
        }
        return sum;
    }

    // Across the scroll axis a child fills or wraps within its cell.
    private static int crossSpec(int mode, int size, int dimension) {
        if (dimension >= 0) {
            return MeasureSpec.makeMeasureSpec(dimension, MeasureSpec.EXACTLY);
        }
        if (mode == MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        int childMode = dimension == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST;
        return MeasureSpec.makeMeasureSpec(Math.max(0, size), childMode);
    }

    // Along the scroll axis a child takes its own size.
    private static int mainSpec(int mode, int size, int dimension) {
        if (dimension >= 0) {
            return MeasureSpec.makeMeasureSpec(dimension, MeasureSpec.EXACTLY);
        }
        if (dimension == LayoutParams.MATCH_PARENT && mode != MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(Math.max(0, size), mode);
        }
        return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean vertical = vertical();
        int span = layout == null ? 1 : layout.spanCount;
        int padCrossStart = vertical ? getPaddingLeft() : getPaddingTop();
        int padCross = padCrossStart + (vertical ? getPaddingRight() : getPaddingBottom());
        int padMainStart = vertical ? getPaddingTop() : getPaddingLeft();
        int padMain = padMainStart + (vertical ? getPaddingBottom() : getPaddingRight());
        int crossMode = MeasureSpec.getMode(vertical ? widthSpec : heightSpec);
        int mainMode = MeasureSpec.getMode(vertical ? heightSpec : widthSpec);
        int cell = Math.max(0, MeasureSpec.getSize(vertical ? widthSpec : heightSpec) - padCross) / span;
        int mainAvail = MeasureSpec.getSize(vertical ? heightSpec : widthSpec) - padMain;

        int count = getChildCount();
        Rect[] insets = new Rect[count];
        int widest = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            Rect in = insets[i] = insets(child);
            LayoutParams lp = child.getLayoutParams();
            int insCross = vertical ? in.left + in.right : in.top + in.bottom;
            int insMain = vertical ? in.top + in.bottom : in.left + in.right;
            int cross = crossSpec(crossMode, cell - insCross, vertical ? lp.width : lp.height);
            int main = mainSpec(mainMode, mainAvail - insMain, vertical ? lp.height : lp.width);
            child.measure(vertical ? cross : main, vertical ? main : cross);
            widest = Math.max(widest, (vertical ? child.getMeasuredWidth() : child.getMeasuredHeight()) + insCross);
        }
        // An unbounded cross axis sizes the cells by the widest child; filling children then get that size.
        if (crossMode != MeasureSpec.EXACTLY) {
            cell = widest;
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                LayoutParams lp = child.getLayoutParams();
                if ((vertical ? lp.width : lp.height) == LayoutParams.MATCH_PARENT) {
                    Rect in = insets[i];
                    int size = cell - (vertical ? in.left + in.right : in.top + in.bottom);
                    int cross = MeasureSpec.makeMeasureSpec(Math.max(0, size), MeasureSpec.EXACTLY);
                    int main = MeasureSpec.makeMeasureSpec(vertical ? child.getMeasuredHeight() : child.getMeasuredWidth(), MeasureSpec.EXACTLY);
                    child.measure(vertical ? cross : main, vertical ? main : cross);
                }
            }
        }

        childLefts = new int[count];
        childTops = new int[count];
        int position = padMainStart;
        for (int first = 0; first < count; first += span) {
            int line = 0;
            for (int i = first; i < first + span && i < count; i++) {
                View child = getChildAt(i);
                Rect in = insets[i];
                int crossPos = padCrossStart + (i - first) * cell + (vertical ? in.left : in.top);
                int mainPos = position + (vertical ? in.top : in.left);
                childLefts[i] = vertical ? crossPos : mainPos;
                childTops[i] = vertical ? mainPos : crossPos;
                line = Math.max(line, vertical ? child.getMeasuredHeight() + in.top + in.bottom
                        : child.getMeasuredWidth() + in.left + in.right);
            }
            position += line;
        }
        int contentMain = position + padMain - padMainStart;
        int contentCross = padCross + span * cell;
        contentWidth = vertical ? contentCross : contentMain;
        contentHeight = vertical ? contentMain : contentCross;
        setMeasuredDimension(resolveSize(contentWidth, widthSpec), resolveSize(contentHeight, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount() && i < childLefts.length; i++) {
            View child = getChildAt(i);
            child.layout(childLefts[i], childTops[i],
                    childLefts[i] + child.getMeasuredWidth(), childTops[i] + child.getMeasuredHeight());
        }
        // Content may have shrunk: clamp the scroll position again.
        scrollTo(getScrollX(), getScrollY());
    }

    @Override
    public void scrollTo(int x, int y) {
        if (vertical()) {
            super.scrollTo(0, Math.max(0, Math.min(y, contentHeight - getHeight())));
        } else {
            super.scrollTo(Math.max(0, Math.min(x, contentWidth - getWidth())), 0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, l - oldl, t - oldt);
        }
    }

    private void dispatchState(int state) {
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrollStateChanged(this, state);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        track(event);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        return true;
    }

    // A drag along the orientation scrolls by the finger's movement.
    private void track(MotionEvent event) {
        float pos = vertical() ? event.getY() : event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPos = pos;
                lastPos = pos;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(pos - downPos) > touchSlop) {
                    dragging = true;
                    lastPos = pos;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    dispatchState(STATE_DRAGGING);
                }
                if (dragging) {
                    int delta = (int) (lastPos - pos);
                    lastPos -= delta;
                    scrollBy(vertical() ? 0 : delta, vertical() ? delta : 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dragging stops dead on release; the library flings by velocity and reports a
                // settling state.
                if (dragging) {
                    dragging = false;
                    dispatchState(STATE_IDLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return getScrollX();
    }

    @Override
    public int computeHorizontalScrollRange() {
        return contentWidth;
    }

    @Override
    public int computeVerticalScrollOffset() {
        return getScrollY();
    }

    @Override
    public int computeVerticalScrollRange() {
        return contentHeight;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Plain MarginLayoutParams take the place of RecyclerView.LayoutParams, which the library
        // returns.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams lp) {
        return lp instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) lp) : new MarginLayoutParams(lp);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams lp) {
        return lp instanceof MarginLayoutParams;
    }
}
