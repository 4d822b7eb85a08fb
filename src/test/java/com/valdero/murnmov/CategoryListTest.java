/*
 * Robolectric tests of areamurn, the list screen behind categories and search, run against the
 * local stub server. They cover a held section shown straight from greatmurn's static list, and a
 * server category that loads page 0 and appends page 1 on scroll. They also check the empty and
 * failed loads with their retry dialog, and the banner fallback order chosen by STATUS. A last
 * test follows a search through tramurn back into areamurn.
 */
package com.valdero.murnmov;

import static com.valdero.murnmov.Screens.names;
import static com.valdero.murnmov.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.movienew.murnmov.R;
import com.valdero.config.AppConfig;
import com.valdero.model.ContentItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CategoryListTest {

    /**
     * The static lists survive between tests, so the two this class reads are replaced with empty
     * ones before each test.
     */
    @Before
    public void setUp() throws Exception {
        StubServer.start(Screens.PORT);
        greatmurn.firstCategoryItems = new ArrayList<>();
        bramurn.resultItems = new ArrayList<>();
    }

    /**
     * Carries the same "which" and "title" extras that CategoryAdapter sends, without the image.
     */
    private static Intent intent(String which, String title) {
        return new Intent(RuntimeEnvironment.getApplication(), areamurn.class)
                .putExtra("which", which).putExtra("title", title);
    }

    /**
     * setup drives the activity through create, start and resume, so its views and options menu
     * exist on return.
     */
    private static areamurn open(Intent intent) {
        return Robolectric.buildActivity(areamurn.class, intent).setup().get();
    }

    private static RecyclerView list(areamurn screen) {
        return screen.findViewById(R.id.vertical_courses_list);
    }

    private static int shown(areamurn screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    /**
     * Id "0001" selects firstCategoryItems, and the two names added here are all that areamurn
     * shows.
     */
    @Test
    public void heldSectionShowsItsStaticListAtOnce() {
        for (String name : new String[] {"Emberfall", "Salt and Ember"}) {
            ContentItem item = new ContentItem();
            item.setName(name);
            greatmurn.firstCategoryItems.add(item);
        }
        areamurn screen = open(intent("0001", "Popular"));
        // No background load: the list is there as soon as the screen is set up.
        assertEquals(Arrays.asList("Emberfall", "Salt and Ember"), names(list(screen)));
        assertEquals("Popular", screen.getTitle().toString());
        assertEquals(View.GONE, shown(screen, R.id.progrez));
        assertEquals(View.GONE, shown(screen, R.id.lyt_not_found));
    }

    @Test
    public void serverCategoryShowsPageZeroAndAppendsPageOneAtTheEnd() {
        // Id "21" is fetched from the server. Its page 0 holds 20 items, starting with The Lantern
        // Keeper.
        areamurn screen = open(intent("21", "All Movies"));
        RecyclerView list = list(screen);
        until(() -> list.getChildCount() > 0);
        List<String> first = names(list);
        assertEquals(20, first.size());
        assertEquals("The Lantern Keeper", first.get(0));
        assertEquals(View.GONE, shown(screen, R.id.progrez));

        // Idling lets layout give the list a height, which scrolling needs.
        Screens.idle(100);
        assertTrue(list.getHeight() > 0);
        // Scrolling far past the end reaches the last row, which requests page 1. That page grows
        // screen.items from 20 to 30.
        list.scrollBy(0, 100000);
        until(() -> screen.items.size() == 30);
        // Page 1 is in, but the list refreshes only after 1000 ms; the spinner shows meanwhile.
        assertEquals(20, list.getChildCount());
        assertEquals(View.VISIBLE, shown(screen, R.id.progrez));
        // After the delay all 30 rows show, and the first 20 are unchanged.
        Screens.idle(1000);
        List<String> all = names(list);
        assertEquals(30, all.size());
        assertEquals(first, all.subList(0, 20));
        assertEquals("The Lighthouse Choir", all.get(29));
        assertEquals(View.GONE, shown(screen, R.id.progrez));
    }

    @Test
    public void emptyPageShowsNotFoundAndFailedLoadAlsoOffersRetry() {
        // Titles hold no digits, so the server answers category "99" with an empty page.
        areamurn empty = open(intent("99", "None"));
        // The spinner hides when the load has ended.
        until(() -> empty.findViewById(R.id.progrez).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, shown(empty, R.id.lyt_not_found));
        // A successful but empty page shows not-found without the retry dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The id goes into the URL unencoded: the server rejects a lone "%" with 400, so
        // HttpClient.get returns null.
        Intent failing = intent("%", "Broken");
        areamurn screen = open(failing);
        // The dialog comes from the failed load. Its title is the connpro string, and Back cannot
        // cancel it.
        AlertDialog dialog = until(ShadowAlertDialog::getLatestAlertDialog);
        assertEquals(View.VISIBLE, shown(screen, R.id.lyt_not_found));
        assertEquals(0, list(screen).getChildCount());
        assertEquals(screen.getString(R.string.connpro), shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        // The positive button closes the dialog and starts areamurn again with the same "which"
        // and "title" extras.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Intent again = shadowOf(screen).getNextStartedActivity();
        assertEquals(areamurn.class.getName(), again.getComponent().getClassName());
        assertEquals("%", again.getStringExtra("which"));
        assertEquals("Broken", again.getStringExtra("title"));

        // Left before the load failed: no dialog on the closed screen.
        List<Runnable> loads = new ArrayList<>();
        // Loads are queued instead of run, so one can be made to finish after the screen has
        // closed.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        areamurn left = open(failing);
        left.finish();
        // The failure arrives only now, after finish.
        loads.forEach(Runnable::run);
        until(() -> left.findViewById(R.id.lyt_not_found).getVisibility() == View.VISIBLE);
        // The latest dialog is still the one from before, so no new dialog opened.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * STATUS is stored before the screen is created, and only create runs. The banner state can
     * then be checked right after create and again after idling.
     */
    private static areamurn banners(String status) {
        new AppConfig(RuntimeEnvironment.getApplication()).setValue("STATUS", status);
        ActivityController<areamurn> controller =
                Robolectric.buildActivity(areamurn.class, intent("0001", "Popular")).create();
        return controller.get();
    }

    private static ViewGroup layout(areamurn screen, int id) {
        return screen.findViewById(id);
    }

    /**
     * After idling, both containers are hidden but keep their ad views: the Facebook one in
     * bannerss and the AdMob one in bannerss2. The startAppBanner1 view has a listener set but
     * stays hidden, so every step was tried and none is shown.
     */
    private static void assertChainEnded(areamurn screen) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, shown(screen, R.id.bannerss));
        assertEquals(View.GONE, shown(screen, R.id.bannerss2));
        assertTrue(layout(screen, R.id.bannerss).getChildAt(0) instanceof com.facebook.ads.AdView);
        assertTrue(layout(screen, R.id.bannerss2).getChildAt(0) instanceof AdView);
        View startApp = screen.findViewById(R.id.startAppBanner1);
        assertNotNull(ReflectionHelpers.getField(startApp, "listener"));
        assertEquals(View.GONE, startApp.getVisibility());
    }

    @Test
    public void facebookFirstFallsBackToAdMobThenStartApp() {
        // STATUS "0": right after create only the Facebook container holds a view. The AdMob view
        // is added when the first step fails.
        areamurn screen = banners("0");
        assertEquals(1, layout(screen, R.id.bannerss).getChildCount());
        assertEquals(0, layout(screen, R.id.bannerss2).getChildCount());
        assertChainEnded(screen);
    }

    @Test
    public void adMobFirstFallsBackToFacebookThenStartApp() {
        // STATUS "1" reverses the order: right after create only the AdMob container holds a view.
        areamurn screen = banners("1");
        assertEquals(0, layout(screen, R.id.bannerss).getChildCount());
        assertEquals(1, layout(screen, R.id.bannerss2).getChildCount());
        assertChainEnded(screen);
    }

    @Test
    public void otherStatusSetsUpNoBanner() {
        // Null STATUS, as before any home load: neither container gets a view, and startAppBanner1
        // gets no listener.
        areamurn screen = banners(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, layout(screen, R.id.bannerss).getChildCount());
        assertEquals(0, layout(screen, R.id.bannerss2).getChildCount());
        assertEquals(View.GONE, shown(screen, R.id.startAppBanner1));
        assertNull(ReflectionHelpers.getField(screen.findViewById(R.id.startAppBanner1), "listener"));
    }

    @Test
    public void searchFromMenuShowsMatchingItems() {
        areamurn screen = open(intent("0001", "Popular"));
        Menu menu = shadowOf(screen).getOptionsMenu();
        // The search action view sits under the menu item with id ibalpunsamo. Submitting it
        // starts tramurn with the text in the extra of that same name.
        SearchView search = (SearchView) menu.findItem(R.id.ibalpunsamo).getActionView();
        search.setQuery("iron", true);
        Intent query = shadowOf(screen).getNextStartedActivity();
        assertEquals(tramurn.class.getName(), query.getComponent().getClassName());
        assertEquals("iron", query.getStringExtra("ibalpunsamo"));

        // tramurn runs against the server and finishes itself after starting areamurn.
        tramurn searching = Robolectric.buildActivity(tramurn.class, query).setup().get();
        Intent results = until(() -> shadowOf(searching).getNextStartedActivity());
        assertEquals("09090909", results.getStringExtra("which"));
        assertTrue(searching.isFinishing());
        areamurn found = open(results);
        List<String> names = names(list(found));
        // Only the server's two matches for "iron" come back, in the server's order.
        assertEquals(Arrays.asList("Cold Iron Road", "Iron Lullaby"), names);
        // bramurn holds exactly the items that areamurn showed.
        assertEquals(2, bramurn.resultItems.size());
    }
}
