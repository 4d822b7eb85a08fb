/*
 * Helpers shared by the tests. until polls the main looper for results posted by background loads,
 * idle moves the looper's simulated clock to run delayed tasks, and names reads the item titles a
 * RecyclerView shows. PORT ties the stub server to the addresses the tests expect.
 */
package com.valdero.murnmov;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.movienew.murnmov.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Test helpers: waits for the app's background loads and reads what a list shows.
 */
public final class Screens {

    /**
     * Both the stub server and the tests' expected addresses use this port, so a change here moves
     * both.
     */
    public static final int PORT = 8765;

    private Screens() {
    }

    /**
     * Runs the main looper until the value is non-null and not false: background tasks post their
     * results back to it.
     */
    public static <T> T until(Supplier<T> value) {
        // The deadline is on the wall clock, because background threads run in real time, not on
        // the looper's simulated clock.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // idle() runs only the tasks already due, without moving the simulated clock.
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            // Rejecting Boolean.FALSE lets a boolean condition be passed in; in that case
            // Boolean.TRUE is returned.
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The short sleep gives background threads time to post before the next poll.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Moves the main looper's clock on, running what was posted with a delay.
     */
    public static void idle(long ms) {
        // idle(0) runs only what is due now; a larger value also runs tasks delayed up to that
        // many milliseconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The item names a list shows, in order.
     */
    public static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // This counts the children laid out, not the adapter's count, so it gives the items on
        // screen; each child must have a TextView with id name.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }
}
