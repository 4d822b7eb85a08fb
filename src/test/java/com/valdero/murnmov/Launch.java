/*
 * Runs the stub server and the launcher, follows the launcher's intent to the home screen, and
 * prints the title and item names of each visible row, then the categories. It asserts nothing; it
 * only fails if a wait times out. ROWS, TITLES and LISTS are parallel, so row i's container, title
 * view and list share an index.
 */
package com.valdero.murnmov;

import static com.valdero.murnmov.Screens.names;
import static com.valdero.murnmov.Screens.until;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.movienew.murnmov.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The start: runs the stub server and the launcher under Robolectric, follows the launcher to
 * the home screen and prints what that screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /**
     * These arrays must stay in the same order, since one index picks a row's container, title and
     * list together.
     */
    static final int[] ROWS = {R.id.rel_one, R.id.rel_two, R.id.rel_three, R.id.rel_four, R.id.rel_five, R.id.rel_six, R.id.rel_eight};
    static final int[] TITLES = {R.id.txt_one, R.id.txt_two, R.id.txt_three, R.id.txt_four, R.id.txt_five, R.id.txt_six, R.id.txt_eight};
    static final int[] LISTS = {R.id.rv_one, R.id.rv_two, R.id.rv_three, R.id.rv_four, R.id.rv_five, R.id.rv_six, R.id.rv_eight};

    @Test
    public void start() throws Exception {
        StubServer.start(Screens.PORT);
        greatmurn launcher = Robolectric.setupActivity(greatmurn.class);
        // The launcher starts the home only after its background load reports back, so the main
        // looper is polled.
        Intent home = until(() -> shadowOf(launcher).getNextStartedActivity());
        System.out.println("greatmurn opened " + home.getComponent().getShortClassName());
        dropmurn screen = Robolectric.buildActivity(dropmurn.class, home).setup().get();
        // The categories load separately from the rows, so waiting for them means every row is
        // bound before printing.
        until(() -> screen.findViewById(R.id.cat_home).getVisibility() == View.VISIBLE);

        System.out.println("Home screen:");
        for (int i = 0; i < ROWS.length; i++) {
            // Hidden rows, such as empty sections or rows above a grid, are left out of the
            // printout.
            if (screen.findViewById(ROWS[i]).getVisibility() == View.VISIBLE) {
                TextView title = screen.findViewById(TITLES[i]);
                System.out.println("  " + title.getText() + ": " + names(screen.findViewById(LISTS[i])));
            }
        }
        System.out.println("  Categories: " + names((RecyclerView) screen.findViewById(R.id.cat_home)));
    }
}
