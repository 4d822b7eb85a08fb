/*
 * Converts a dimension resource to pixels once, at construction, and gives every item that inset
 * on all four sides. Two neighbouring items therefore sit twice the offset apart.
 */
package com.valdero.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces every item by the given dimension on each side.
 */
public class OffsetDecoration extends RecyclerView.ItemDecoration {

    private final int offset;

    public OffsetDecoration(Context context, int dimenRes) {
        // getDimensionPixelSize rounds to whole pixels and keeps any non-zero size at least 1.
        offset = context.getResources().getDimensionPixelSize(dimenRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        outRect.set(offset, offset, offset, offset);
    }
}
