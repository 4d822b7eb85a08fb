/*
 * Tests for the scraper (lastmurn) and the player (grasmurn). The scraper loads a watch page in a
 * WebView and reads the page's HTML back through a JavaScript bridge named HtmlViewer. It taps
 * server buttons by loading javascript: URLs, collects the media requests passed to its
 * WebViewClient, and then starts the player with parallel "src" and "link" lists. Robolectric's
 * WebView loads nothing, so the tests call the client callbacks and the bridge themselves and move
 * the main looper's clock with idle. Further tests cover how the chrome client answers page
 * dialogs and how the player switches sources.
 */
package com.valdero.murnmov;

import static com.valdero.murnmov.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.VideoView;

import com.movienew.murnmov.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowJsPromptResult;

@RunWith(RobolectricTestRunner.class)
public class ScraperTest {

    /**
     * The test expects the buttons a, b and c to be tapped, in that order, and never the buttons
     * that follow an icon image; the fourth pass over the page opens the player before d is
     * reached.
     */
    static final String PAGE = "<html><body>"
            + "<div class=\"server-wrapper\"><button onclick=\"switchMVSrc('a')\">A</button></div>"
            + "<div class=\"server-wrapper\"><img src=\"https://img.akubebas.com/images/icon-server/oload.png\">"
            + "<button onclick=\"switchMVSrc('oload')\">O</button></div>"
            + "<div class=\"server-wrapper\"><button onclick=\"loadMVSrc('b')\">B</button></div>"
            + "<div class=\"server-extend-wrapper\" id=\"x\"><button onclick=\"loadMVSrc('c')\">C</button></div>"
            + "<div class=\"server-extend-wrapper\" id=\"y\"><img src=\"https://img.akubebas.com/images/icon-server/hardsub.png\">"
            + "<button onclick=\"loadMVSrc('hard')\">H</button></div>"
            + "<div class=\"server-extend-wrapper\" id=\"z\"><button onclick=\"loadMVSrc('d')\">D</button></div>"
            + "</body></html>";

    /**
     * The "url" extra is the page the scraper loads.
     */
    private static lastmurn scraper(String url) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), lastmurn.class).putExtra("url", url);
        return Robolectric.buildActivity(lastmurn.class, start).setup().get();
    }

    /** Hands the page to the scraper's JavaScript bridge, as the page script does. */
    private static void showHtml(WebView web, String html) throws Exception {
        // The bridge object is fetched under the name the page script uses, and its method is
        // called by reflection; setAccessible allows the call when the bridge class is not public.
        Object bridge = shadowOf(web).getJavascriptInterface("HtmlViewer");
        Method show = bridge.getClass().getMethod("showHTML", String.class);
        show.setAccessible(true);
        show.invoke(bridge, html);
    }

    @Test
    public void scraperClicksServersCollectsMediaAndOpensPlayer() throws Exception {
        String url = "http://localhost:" + Screens.PORT + "/watch/101";
        lastmurn scraper = scraper(url);
        WebView web = scraper.findViewById(R.id.webView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Per the two checks below, the scraper asks for the page HTML between 2900 and 3100 ms
        // after the page finishes.
        client.onPageFinished(web, url);
        idle(2900);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        idle(200);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:window.HtmlViewer.showHTML("));

        // The expected player lists give the rule: the proxy address yields three SV links, 360,
        // 480 and 720, made from its decoded mu parameter. The address with driveid yields VP with
        // DRIVE1. The docs address yields DC with its last path part, DOC1. The repeated first
        // address adds nothing.
        String[] media = {
            "https://r4.googlevideo.com/videoplayback?id=1&driveid=DRIVE1&mime=video/mp4",
            "https://doc-0k-docs.googleusercontent.com/docs/securesc/k/v/*/DOC1?e=download",
            "https://x.bioskopkeren.fun/get?f=a.mp4&mu=https%3A%2F%2Fcdn.example.org%2Fm%2F360.MP4&pbc=1",
            "https://r4.googlevideo.com/videoplayback?id=1&driveid=DRIVE1&mime=video/mp4",
        };
        String[] clicks = {"switchMVSrc('a')", "loadMVSrc('b')", "loadMVSrc('c')"};
        // After each tap the scraper waits 2000 ms after the first and 1000 ms after the others,
        // then asks for the HTML again without opening the player.
        long[] waits = {2000, 1000, 1000};
        for (int i = 0; i < clicks.length; i++) {
            showHtml(web, PAGE);
            idle(0);
            assertEquals("javascript:" + clicks[i], shadowOf(web).getLastLoadedUrl());
            // The media requests are fed in after the second tap, while the scraper is still
            // moving through servers.
            if (i == 1) {
                for (String m : media) {
                    client.shouldInterceptRequest(web, m);
                }
            }
            idle(waits[i]);
            assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:window.HtmlViewer.showHTML("));
            assertNull(shadowOf(scraper).getNextStartedActivity());
        }
        // This fourth pass, with media already collected, must start the player instead of tapping
        // again.
        showHtml(web, PAGE);
        idle(0);
        Intent player = shadowOf(scraper).getNextStartedActivity();
        assertEquals(grasmurn.class.getName(), player.getComponent().getClassName());
        assertEquals(Arrays.asList("SV", "SV", "SV", "VP", "DC"), player.getStringArrayListExtra("src"));
        assertEquals(Arrays.asList("https://cdn.example.org/m/360.MP4", "https://cdn.example.org/m/480.MP4",
                "https://cdn.example.org/m/720.MP4", "DRIVE1", "DOC1"), player.getStringArrayListExtra("link"));
        // The WebView must be destroyed once the player is started.
        assertTrue(shadowOf(web).wasDestroyCalled());
    }

    @Test
    public void serverLinkAloneOpensPlayerPastBlocksAndAddressesItCannotRead() throws Exception {
        // Wrappers with no onclick handler are passed over; as the second pass finds no more
        // servers, it must open the player.
        lastmurn scraper = scraper("about:blank");
        WebView web = scraper.findViewById(R.id.webView);
        String page = "<div class=\"server-wrapper\"><button onclick=\"switchMVSrc('a')\">A</button></div>"
                + "<div class=\"server-wrapper\"><span>no handler</span></div>"
                + "<div class=\"server-extend-wrapper\"><span>no handler</span></div>";
        showHtml(web, page);
        idle(0);
        assertEquals("javascript:switchMVSrc('a')", shadowOf(web).getLastLoadedUrl());
        // Only the proxy address counts here: the playback address has no driveid, and the docs
        // address does not match the DOC1 form above. A mu link with no 360 part yields just
        // itself.
        for (String m : new String[] {"https://r4.googlevideo.com/videoplayback?id=1&mime=video/mp4",
                "https://docs.googleusercontent.com/docs/x", "https://x.bioskopkeren.fun/get?f=a.mp4&mu=https%3A%2F%2Fcdn.example.org%2Fa.MP4&pbc=1"}) {
            shadowOf(web).getWebViewClient().shouldInterceptRequest(web, m);
        }
        showHtml(web, page);
        idle(0);
        Intent player = shadowOf(scraper).getNextStartedActivity();
        assertEquals(Arrays.asList("SV"), player.getStringArrayListExtra("src"));
        assertEquals(Arrays.asList("https://cdn.example.org/a.MP4"), player.getStringArrayListExtra("link"));
    }

    @Test
    public void pageDialogsAreAnsweredSoScriptsGoOn() {
        WebView web = scraper("about:blank").findViewById(R.id.webView);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        List<JsResult> confirmed = new ArrayList<>();
        // Each JsResult reports to the list when it completes, so the list shows which dialogs
        // were confirmed.
        JsResult alert = new JsResult(confirmed::add);
        JsResult confirm = new JsResult(confirmed::add);
        JsPromptResult prompt = ShadowJsPromptResult.newInstance();
        // Every handler must return true, so the page gets an answer: alerts are confirmed, while
        // confirms and prompts are cancelled.
        assertTrue(chrome.onJsAlert(web, "about:blank", "m", alert));
        assertTrue(chrome.onJsConfirm(web, "about:blank", "m", confirm));
        assertTrue(chrome.onJsPrompt(web, "about:blank", "m", "", prompt));
        assertEquals(List.of(alert), confirmed);
        assertTrue(shadowOf(confirm).wasCancelled());
        assertTrue(shadowOf(prompt).wasCancelled());
    }

    @Test
    public void playerPlaysFirstSourceThenTappedOne() {
        // The "src" and "link" lists are parallel, so entry i of each names the same source.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), grasmurn.class)
                .putExtra("title", "testing")
                .putExtra("src", new ArrayList<>(Arrays.asList("SV", "VP")))
                .putExtra("link", new ArrayList<>(Arrays.asList("https://cdn.example.org/a.MP4", "https://cdn.example.org/b.MP4")));
        grasmurn player = Robolectric.buildActivity(grasmurn.class, start).setup().get();
        VideoView video = player.findViewById(R.id.video);
        assertEquals("https://cdn.example.org/a.MP4", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
        ListView sources = player.findViewById(R.id.sources);
        assertEquals(2, sources.getCount());
        // A tap on position 1 must switch the video to the second link and keep it playing.
        sources.performItemClick(null, 1, 1);
        assertEquals("https://cdn.example.org/b.MP4", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
    }
}
