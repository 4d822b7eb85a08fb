/*
 * Robolectric tests of the gridmurn about screen. Offline it loads nothing and hides the spinner,
 * and with the stub server stopped it shows the kipehden toast. When homeConfigs is set, it shows
 * the description and swaps pages on term and index links, while other links open a VIEW intent.
 * When homeConfigs is null, it shows the server's page.
 */
package com.valdero.murnmov;

import static com.valdero.murnmov.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.movienew.murnmov.R;
import com.valdero.model.HomeConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /**
     * homeConfigs is static and survives between tests. It is cleared first so the server path
     * runs unless a test sets it.
     */
    @Before
    public void reset() {
        greatmurn.homeConfigs = null;
    }

    /**
     * Returns the data of the last loadDataWithBaseURL call, or null when the WebView never
     * received HTML that way.
     */
    static String shown(gridmurn about) {
        WebView web = about.findViewById(R.id.webView);
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? null : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void offlineLoadsNothingAndNoAnswerShowsToast() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the second half can bring the network back.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        gridmurn offline = Robolectric.setupActivity(gridmurn.class);
        assertEquals(View.GONE, offline.findViewById(R.id.spin_kit).getVisibility());
        assertNull(shown(offline));

        shadowOf(cm).setActiveNetworkInfo(online);
        // With the server stopped the request fails. The finally block restarts the server so
        // later tests still have one.
        StubServer.stop();
        try {
            gridmurn failed = Robolectric.setupActivity(gridmurn.class);
            // The toast follows the background load, so it is waited for rather than read at once.
            assertEquals(failed.getString(R.string.kipehden), until(ShadowToast::getTextOfLatestToast));
            assertNull(shown(failed));
        } finally {
            StubServer.start(Screens.PORT);
        }
    }

    @Test
    public void homeConfigIsShownWithTermLinksInPlace() {
        // The update fields are empty; only the terms and the description matter here.
        greatmurn.homeConfigs = new ArrayList<>(List.of(new HomeConfig("<p>TERMS</p>", "<p>DESC</p>", "", "", "")));
        gridmurn about = Robolectric.setupActivity(gridmurn.class);
        WebView web = about.findViewById(R.id.webView);
        assertTrue(shown(about).contains("<p>DESC</p>"));
        assertEquals(View.GONE, about.findViewById(R.id.spin_kit).getVisibility());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // A URL ending in term.html under privacy_valdero is intercepted and swaps in the terms
        // HTML.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://h/privacy_valdero/term.html"));
        assertTrue(shown(about).contains("<p>TERMS</p>"));
        // index.html swaps back to the description, and neither link starts an activity.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://h/privacy_valdero/index.html"));
        assertTrue(shown(about).contains("<p>DESC</p>"));
        assertNull(shadowOf(about).getNextStartedActivity());

        // Any other URL is also intercepted but handed to a VIEW intent, and the page shown stays
        // the description.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://example.org/page"));
        Intent out = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://example.org/page", out.getDataString());
        assertTrue(shown(about).contains("<p>DESC</p>"));
    }

    @Test
    public void withoutHomeConfigTheServerAnswerIsShown() throws Exception {
        StubServer.start(Screens.PORT);
        gridmurn about = Robolectric.setupActivity(gridmurn.class);
        // homeConfigs is null after reset, so the page comes from the server's answer.
        String page = until(() -> shown(about));
        assertTrue(page, page.contains("A small movie catalogue served by a local test server."));
        assertEquals(View.GONE, about.findViewById(R.id.spin_kit).getVisibility());
        assertEquals(View.VISIBLE, about.findViewById(R.id.webView).getVisibility());
        // No toast means the load reported no failure.
        assertNull(ShadowToast.getLatestToast());
    }
}
