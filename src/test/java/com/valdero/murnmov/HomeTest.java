/*
 * Robolectric tests for the path from launcher to home screen and on to the screens the home
 * opens. The launcher (greatmurn) loads the catalogue from the stub server, fills its static lists
 * and starts the home (dropmurn) with section titles and images as intent extras. The home then
 * reads those static lists. These fields are shared between the two activities and between tests,
 * so reset clears them first. Most tests go through launch and then home, or fill the lists
 * directly and build the home alone. They then tap views and move the looper clock with idle to
 * reach the delayed ad request and the update dialog.
 */
package com.valdero.murnmov;

import static com.valdero.murnmov.Screens.names;
import static com.valdero.murnmov.Screens.idle;
import static com.valdero.murnmov.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.movienew.murnmov.R;
import com.valdero.model.ContentItem;
import com.valdero.model.HomeConfig;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * KEYS, WHICH and BUTTONS are parallel and indexed together: KEYS[i] is the extra holding row
     * i's title, BUTTONS[i] is that row's more button, and WHICH[i] is the "which" code that
     * button must send. There is no "seven" entry: index 6 is row eight.
     */
    static final String[] KEYS = {"one", "two", "three", "four", "five", "six", "eight"};
    static final String[] WHICH = {"0001", "0002", "0003", "0004", "0005", "0006", "0008"};
    static final int[] BUTTONS = {R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four, R.id.btn_five, R.id.btn_six, R.id.btn_eight};

    @Before
    public void reset() {
        // Each test starts from a null update config and empty lists; tests that skip the launcher
        // put their own data in these fields before building the home.
        greatmurn.homeConfigs = null;
        greatmurn.slides = new ArrayList<>();
        greatmurn.categories = new ArrayList<>();
        greatmurn.itemsOne = new ArrayList<>();
        greatmurn.itemsTwo = new ArrayList<>();
        greatmurn.itemsThree = new ArrayList<>();
        greatmurn.itemsFour = new ArrayList<>();
        greatmurn.itemsFive = new ArrayList<>();
        greatmurn.itemsSix = new ArrayList<>();
        greatmurn.itemsEight = new ArrayList<>();
    }

    /**
     * Makes count items named T0, T1, and so on, with content page0, page1, and so on, so that
     * rows can be filled without the server.
     */
    static ArrayList<ContentItem> items(int count) {
        ArrayList<ContentItem> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ContentItem item = new ContentItem();
            item.setName("T" + i);
            item.setContent("page" + i);
            list.add(item);
        }
        return list;
    }

    /** Starts the launcher against the stub server and returns the intent it sends. */
    static Intent launch() throws Exception {
        // The server must be running before the launcher is created, because the launcher's
        // catalogue load goes to localhost on Screens.PORT.
        StubServer.start(Screens.PORT);
        greatmurn launcher = Robolectric.setupActivity(greatmurn.class);
        // The launcher loads in the background and starts the home only once its result reaches
        // the main looper, so the test polls instead of reading the intent at once.
        return until(() -> shadowOf(launcher).getNextStartedActivity());
    }

    static dropmurn home(Intent intent) {
        dropmurn screen = Robolectric.buildActivity(dropmurn.class, intent).setup().get();
        // Row one becoming visible is taken as the sign that the home has bound its data.
        until(() -> screen.findViewById(R.id.rel_one).getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void launcherOpensHomeWithCatalogue() throws Exception {
        Intent intent = launch();
        assertEquals(dropmurn.class.getName(), intent.getComponent().getClassName());
        assertEquals("Popular", intent.getStringExtra("one"));
        assertEquals("Science Fiction", intent.getStringExtra("seven"));
        assertEquals("Late Night Thrills", intent.getStringExtra("eight"));
        assertEquals("http://localhost:" + Screens.PORT + "/img/sec_popular.png", intent.getStringExtra("imgone"));
        // An empty extra, not a missing one, is expected for a section with no image.
        assertEquals("", intent.getStringExtra("imgeight"));

        dropmurn screen = home(intent);
        int[] titles = {R.id.txt_one, R.id.txt_two, R.id.txt_three, R.id.txt_four, R.id.txt_five, R.id.txt_six, R.id.txt_eight};
        for (int i = 0; i < KEYS.length; i++) {
            assertEquals(intent.getStringExtra(KEYS[i]), ((TextView) screen.findViewById(titles[i])).getText().toString());
        }
        // Strip mode: page 0 of "Popular" holds 20, the row shows 15.
        assertEquals(20, greatmurn.itemsOne.size());
        RecyclerView one = screen.findViewById(R.id.rv_one);
        assertEquals(15, one.getChildCount());
        assertEquals("Emberfall", names(one).get(0));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_one).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ContainerSlider).getVisibility());
        // The slider's adapter count of 3 is the number of slides the catalogue gives.
        assertEquals(3, ((ViewPager) screen.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cat_home).getVisibility());
        assertEquals(Arrays.asList("Action", "Drama", "Comedy", "All Movies"), names((RecyclerView) screen.findViewById(R.id.cat_home)));

        // Ads are asked for after 500 ms and answer "no ad": nothing is shown.
        idle(500);
        assertEquals(View.GONE, screen.findViewById(R.id.native_ad_container).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.hscroll).getVisibility());
        // This moves the clock a further 1000 ms, to 1500 ms in all, which is past the point where
        // the update dialog would appear.
        idle(1000);
        // The catalogue's update title is empty: no dialog, the content stays.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layhome).getVisibility());
    }

    @Test
    public void tapsOpenTheirScreens() throws Exception {
        Intent intent = launch();
        dropmurn screen = home(intent);
        // The categories arrive on their own load, later than row one, so the test waits for them
        // too.
        until(() -> screen.findViewById(R.id.cat_home).getVisibility() == View.VISIBLE);

        ((RecyclerView) screen.findViewById(R.id.rv_one)).getChildAt(0).performClick();
        Intent scraper = shadowOf(screen).getNextStartedActivity();
        assertEquals(lastmurn.class.getName(), scraper.getComponent().getClassName());
        assertEquals("http://localhost:" + Screens.PORT + "/watch/129", scraper.getStringExtra("url"));

        ((RecyclerView) screen.findViewById(R.id.cat_home)).getChildAt(3).performClick();
        Intent category = shadowOf(screen).getNextStartedActivity();
        assertEquals(areamurn.class.getName(), category.getComponent().getClassName());
        assertEquals("21", category.getStringExtra("which"));
        assertEquals("All Movies", category.getStringExtra("title"));
        assertEquals("http://localhost:" + Screens.PORT + "/img/cat_all.png", category.getStringExtra("image"));

        // Each more button must open the category screen with its own WHICH code and the row title
        // the launcher sent under KEYS[i].
        for (int i = 0; i < BUTTONS.length; i++) {
            screen.findViewById(BUTTONS[i]).performClick();
            Intent more = shadowOf(screen).getNextStartedActivity();
            assertEquals(areamurn.class.getName(), more.getComponent().getClassName());
            assertEquals(WHICH[i], more.getStringExtra("which"));
            assertEquals(intent.getStringExtra(KEYS[i]), more.getStringExtra("title"));
        }

        // RoboMenu lets the test build the options menu with no toolbar; the first item must open
        // gridmurn.
        RoboMenu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        assertTrue(screen.onOptionsItemSelected(menu.getItem(0)));
        assertEquals(gridmurn.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // With no active network, a tap on a more button must start nothing and show the kipehden
        // toast.
        shadowOf(screen.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        screen.findViewById(R.id.btn_one).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(screen.getString(R.string.kipehden), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sectionOneIsGridWhenSectionTwoEmpty() {
        // Only section one has data here, because reset emptied the others; the test expects row
        // one to switch to a grid of all 20 items, with its header, the slider and the categories
        // hidden.
        greatmurn.itemsOne = items(20);
        dropmurn screen = home(new Intent().putExtra("one", "Grid").putExtra("imgone", "x"));

        assertEquals(20, ((RecyclerView) screen.findViewById(R.id.rv_one)).getChildCount());
        assertEquals(View.GONE, screen.findViewById(R.id.txt_one).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_one).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.img_one).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rel_two).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ContainerSlider).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.cat_home).getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void nullSectionsTwoAndThreeAreSkipped() {
        greatmurn.itemsOne = items(3);
        // Null lists, not just empty ones, must be passed over without a crash.
        greatmurn.itemsTwo = null;
        greatmurn.itemsThree = null;
        dropmurn screen = home(new Intent());
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.rv_one)).getChildCount());
        assertEquals(View.GONE, screen.findViewById(R.id.rel_two).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rel_three).getVisibility());
    }

    @Test
    public void nativeAdLoadedAfterTheScreenClosedIsDropped() {
        greatmurn.itemsOne = items(1);
        greatmurn.itemsTwo = items(1);
        ActivityController<dropmurn> controller = Robolectric.buildActivity(dropmurn.class, new Intent()).setup();
        until(() -> controller.get().findViewById(R.id.rel_two).getVisibility() == View.VISIBLE);
        // The ad request is posted 500 ms after start, so the fragment has its nativeAd only after
        // this.
        idle(500);
        Fragment fragment = controller.get().getFragmentManager().findFragmentById(R.id.container);
        // Private fields are read by name, so renaming nativeAd or listener breaks this test.
        NativeAd ad = ReflectionHelpers.getField(fragment, "nativeAd");
        NativeAdListener listener = ReflectionHelpers.getField(ad, "listener");
        // The load callback is delivered only after destroy; the test passes when this throws
        // nothing, as nothing is asserted.
        controller.pause().stop().destroy();
        listener.onAdLoaded(ad);
    }

    /** Opens the home with an update config and presses OK on the dialog that shows after 1000 ms. */
    static dropmurn pressUpdateOk(String url) {
        greatmurn.itemsOne = items(1);
        // The only config carries the given url, and "Update" is the dialog title the test reads
        // back.
        greatmurn.homeConfigs = new ArrayList<>(Arrays.asList(new HomeConfig("", "", url, "Update", "New version")));
        // The clock is read before home(), so the two checks can land just before and just after
        // the 1000 ms mark. For example, if start is 0 and home() leaves the clock at 0, idle(999)
        // runs to 999 with no dialog, then idle(1000) passes 1000. Math.max keeps the wait from
        // going below zero if home() has already moved the clock on.
        long start = SystemClock.uptimeMillis();
        dropmurn screen = home(new Intent());
        idle(Math.max(0, start + 999 - SystemClock.uptimeMillis()));
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(before == null || !before.isShowing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layhome).getVisibility());
        idle(1000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Update", shadowOf(dialog).getTitle().toString());
        // While the dialog shows, the home's content must be hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.layhome).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle(0) runs the dismissal posted by the click without moving the clock.
        idle(0);
        assertFalse(dialog.isShowing());
        return screen;
    }

    @Test
    public void updateDialogOkClosesOrOpensUrl() {
        // A url of "*" must only close the dialog; a real address must open it with ACTION_VIEW.
        assertNull(shadowOf(pressUpdateOk("*")).getNextStartedActivity());

        Intent view = shadowOf(pressUpdateOk("http://example.com/app")).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://example.com/app"), view.getData());
    }

    @Test
    public void offlineLauncherEndsInConnectionDialog() {
        // With no network from the start, the launcher must still open the home, but with no
        // extras.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        greatmurn launcher = Robolectric.setupActivity(greatmurn.class);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(dropmurn.class.getName(), intent.getComponent().getClassName());
        assertNull(intent.getStringExtra("one"));

        dropmurn screen = Robolectric.buildActivity(dropmurn.class, intent).setup().get();
        // With no network, the home must show the connpro dialog and keep row one hidden; OK must
        // finish the screen.
        AlertDialog dialog = until(ShadowAlertDialog::getLatestAlertDialog);
        assertEquals(screen.getString(R.string.connpro), shadowOf(dialog).getTitle().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.rel_one).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(screen.isFinishing());
    }
}
