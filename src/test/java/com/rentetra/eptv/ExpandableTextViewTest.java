/*
 * Robolectric tests of ExpandableTextView's toggle animation. The view helper builds a view
 * limited to three collapsed lines, fills it with numbered lines and lays it out 1000 pixels wide.
 * idle advances the main looper in 10 ms steps so maxLines can be sampled part-way through the
 * animation.
 */
package com.rentetra.eptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View.MeasureSpec;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class ExpandableTextViewTest {

    @Before
    public void frameByFrame() {
        // Frames follow the clock that idleFor moves, instead of running the animation at once.
        ShadowChoreographer.setPaused(true);
    }

    static ExpandableTextView view(boolean autoDuration, int lines) {
        ExpandableTextView v = new ExpandableTextView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.collapsedMaxLines, "3")
                .addAttribute(R.attr.autoDuration, String.valueOf(autoDuration))
                .addAttribute(android.R.attr.maxLines, "3")
                .build());
        // The lines are short and separated by newlines, so at a width of 1000 pixels each entry
        // stays one text line and getLineCount equals lines.
        StringBuilder text = new StringBuilder("line 1");
        for (int i = 2; i <= lines; i++) {
            text.append("\nline ").append(i);
        }
        v.setText(text);
        v.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, 1000, v.getMeasuredHeight());
        return v;
    }

    /**
     * Small steps give each paused frame its turn. ms is rounded up to a multiple of 10, so 95
     * runs ten steps, or 100 ms.
     */
    static void idle(long ms) {
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void toggleExpandsToLineCountAndCollapsesBack() {
        ExpandableTextView v = view(false, 10);
        assertEquals(10, v.getLineCount());
        v.toggle();
        idle(100);
        // At 100 ms the value lies strictly between the collapsed 3 and the full 10. By 300 ms in
        // total the expansion has ended at the full line count.
        assertTrue(String.valueOf(v.getMaxLines()), v.getMaxLines() > 3 && v.getMaxLines() < 10);
        idle(200);
        assertEquals(10, v.getMaxLines());
        v.toggle();
        idle(300);
        assertEquals(3, v.getMaxLines());
    }

    @Test
    public void autoDurationTakesTenMsPerHiddenLineAndZeroForShortText() {
        // 43 lines less the 3 collapsed leaves 40 hidden lines. At 10 ms each that is 400 ms, so
        // the animation is still running at 300 ms and has ended at 450 ms.
        ExpandableTextView v = view(true, 43);
        v.toggle();
        idle(300);
        assertTrue(String.valueOf(v.getMaxLines()), v.getMaxLines() < 43);
        idle(150);
        assertEquals(43, v.getMaxLines());

        ExpandableTextView shortText = view(true, 2);
        shortText.toggle();
        // Two lines fit inside the collapsed three, so nothing is hidden and the duration is zero:
        // the change shows without any idling.
        assertEquals(2, shortText.getMaxLines());
    }
}
