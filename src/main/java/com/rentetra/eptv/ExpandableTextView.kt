/*
 * Animates a text view's maxLines between a collapsed limit and its line count. XML attributes set
 * the limit and timing once, at construction. Each toggle call starts a new animator whose target
 * depends on the current maxLines.
 */
package com.rentetra.eptv

import android.animation.ObjectAnimator
import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet

class ExpandableTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    private var duration = 200
    private var collapsedMaxLines = 5
    private var autoDuration = false

    init {
        // Any attribute missing from the XML keeps the field default passed in: 200 ms, 5 lines,
        // fixed duration.
        val array = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView, 0, 0)
        this.duration = array.getInteger(R.styleable.ExpandableTextView_duration, duration)
        this.autoDuration = array.getBoolean(R.styleable.ExpandableTextView_autoDuration, autoDuration)
        this.collapsedMaxLines = array.getInteger(R.styleable.ExpandableTextView_collapsedMaxLines, collapsedMaxLines)
        array.recycle()
    }

    // Switches between the collapsed line limit and the full text; with autoDuration
    // the animation takes 10 ms per hidden line.
    fun toggle() {
        // Any maxLines other than the collapsed limit collapses. With autoDuration, 12 lines
        // against a limit of 5 gives 70 ms, and fewer lines than the limit gives 0.
        ObjectAnimator.ofInt(this, "maxLines",
                if (maxLines == collapsedMaxLines) lineCount
                else collapsedMaxLines
        ).setDuration(
                if (autoDuration) ((lineCount - collapsedMaxLines) * 10).coerceAtLeast(0).toLong()
                else duration.toLong()
        ).start()
    }

}
