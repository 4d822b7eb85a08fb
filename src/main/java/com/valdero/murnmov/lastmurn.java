package com.valdero.murnmov;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.movienew.murnmov.R;

import java.util.ArrayList;
import java.util.HashSet;

public class lastmurn extends Activity {


    private WebView webView;
    private String url;

    ArrayList<String> loadSources = new ArrayList<>();
    ArrayList<String> switchSources = new ArrayList<>();
    ArrayList<String> sourceTypes = new ArrayList<>();
    ArrayList<String> googleVideoIds = new ArrayList<>();
    ArrayList<String> googleVideoLinks = new ArrayList<>();
    ArrayList<String> driveDocIds = new ArrayList<>();
    ArrayList<String> driveDocLinks = new ArrayList<>();
    ArrayList<String> bioskopLinks = new ArrayList<>();
    ArrayList<String> bioskopServerLinks = new ArrayList<>();
    ArrayList<String> linkTypes = new ArrayList<>();
    ArrayList<String> linkUrls = new ArrayList<>();
    ArrayList<String> subtitleNames = new ArrayList<>();
    ArrayList<String> subtitleUrls = new ArrayList<>();
    String currentScript;
    Handler handler = new Handler();
    boolean sourcesReady = false;
    boolean extendPending = false;
    boolean switchStarted = false;
    boolean switchExhausted = false;
    boolean canLaunch = true;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.eightmurn);

        url = getIntent().getStringExtra("url");
        webView = findViewById(R.id.webView);

        WebView.setWebContentsDebuggingEnabled(true);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        WebSettings webSettings = this.webView.getSettings();
        // Enable JS
        webSettings.setJavaScriptEnabled(true);
        // Allow Pop-up windows
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        // Prefer cached resources when available
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);
        // Enable plugins
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // Allow access to resources in different methods
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        // Use custom WebView clients
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new ScraperWebViewClient());
        webView.setWebChromeClient(new ScraperChromeClient());

        webView.getSettings().setJavaScriptEnabled(true);

        // Expose javascript (JS) interface
        webView.addJavascriptInterface(new JsBridge(), "HtmlViewer");

        // Load the provided webpage url to the viewer
        webView.loadUrl(url);


    }

    public void requestPageHtml() {
        // Expose HTML from javascript
        webView.loadUrl("javascript:window." +
                "HtmlViewer.showHTML" +
                "('<html>'+" +
                "document.getElementsByTagName('html')[0].innerHTML" +
                "+'</html>');");

    }

    static ArrayList<String> dedupe(ArrayList<String> a) {
        ArrayList<String> deduped = new ArrayList<>();
        HashSet<String> seen = new HashSet<>();
        for (String item : a) {
            if (!seen.contains(item)) {
                deduped.add(item);
                seen.add(item);
            }
        }
        return deduped;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resumeTimers();
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.pauseTimers();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (webView != null) webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        webView.destroy();
        finish();
    }

    // Receives the page HTML from javascript and passes it to java code.
    private class JsBridge {

        @JavascriptInterface
        public void showHTML(final String html) {
            handler.post(() -> parseSources(html));
        }

        private void parseSources(final String html) {
            Log.w("webview", "hasilnya " + html);
            if (!switchStarted) {
                String[] serverBlocks = html.split("<div class=\"server-wrapper\">");
                String script;
                for (int i = 1; i < serverBlocks.length; i++) {
                    if (!serverBlocks[i].contains("https://img.akubebas.com/images/icon-server/oload.png") && serverBlocks[i].contains("onclick")) {
                        script = serverBlocks[i].split("onclick")[1];
                        script = script.split("\"")[1];
                        Log.w("webview", "script " + script);
                        if (script.contains("switchMVSrc")) {
                            switchSources.add(script);
                            Log.w("webview", "pisah " + switchSources);
                        } else if (script.contains("loadMVSrc")) {
                            loadSources.add(script);
                            Log.w("webview", "split " + loadSources);
                        }
                    }
                }
            }
            if (extendPending) {
                String[] extendBlocks = html.split("<div class=\"server-extend-wrapper\"");
                String script;
                Log.w("webview", "server extend ");
                for (int i = 1; i < extendBlocks.length; i++) {
                    if (!extendBlocks[i].contains("https://img.akubebas.com/images/icon-server/hardsub.png")) {
                        if (!extendBlocks[i].contains("onclick"))
                            continue;
                        script = extendBlocks[i].split("onclick")[1];
                        script = script.split("\"")[1];

                        loadSources.add(script);
                        Log.w("webview", "split 2 " + loadSources);
                    } else {
                        break;
                    }
                }
            }
            if (!switchExhausted) {
                if (switchSources != null && !switchSources.isEmpty()) {
                    switchStarted = true;
                    extendPending = true;
                    Log.w("webview", "run: switchMVs" + switchSources);
                    currentScript = switchSources.get(0);
                    webView.loadUrl("javascript:" + currentScript);
                    Log.w("webview", "run: click " + currentScript);
                    switchSources.remove(0);
                    Log.w("webview", "run: loadswitchMVs");
                    handler
                            .postDelayed(this::reloadAfterSwitch, 2000);
                } else {
                    Log.w("webview", "run: anu3 true");
                    sourcesReady = true;
                    switchExhausted = true;
                }
            }
            if (sourcesReady) {
                extendPending = false;
                switchStarted = true;
                switchExhausted = true;
                if (loadSources != null && !loadSources.isEmpty()) {
                    webView.loadUrl("javascript:" + loadSources.get(0));
                    Log.w("webview", "run: click " + loadSources.get(0));
                    loadSources.remove(0);
                    handler
                            .postDelayed(this::reloadAfterLoad, 1000);
                } else if (canLaunch && !(googleVideoLinks.isEmpty() && driveDocLinks.isEmpty() && bioskopServerLinks.isEmpty())) {
                    for (int i = 0; i < bioskopServerLinks.size(); i++) {
                        sourceTypes.add("SV");
                        linkTypes.add("one");
                        linkUrls.add(bioskopServerLinks.get(i));
                    }
                    for (int i = 0; i < googleVideoLinks.size(); i++) {
                        sourceTypes.add("VP");
                        linkTypes.add("one");
                        linkUrls.add(googleVideoLinks.get(i));
                    }
                    for (int i = 0; i < driveDocLinks.size(); i++) {
                        sourceTypes.add("DC");
                        linkTypes.add("one");
                        linkUrls.add(driveDocLinks.get(i));
                    }
                    subtitleNames.add("Off");
                    subtitleUrls.add("https://pastebin.com/raw/");

                    Intent intent = new Intent(lastmurn.this, grasmurn.class);
                    intent.putExtra("title", "testing");
                    intent.putExtra("subs", subtitleNames);
                    intent.putExtra("subs_url", subtitleUrls);
                    intent.putExtra("src", sourceTypes);
                    intent.putExtra("type", linkTypes);
                    intent.putExtra("link", linkUrls);
                    startActivity(intent);
                    canLaunch = false;
                    webView.destroy();
                }
            }

        }

        private void reloadAfterSwitch() {
            Log.w("webview", "run: calljav switchMVs ");
            requestPageHtml();
        }

        private void reloadAfterLoad() {
            Log.w("webview", "run: calljav loadmvsrc ");
            requestPageHtml();
        }
    }

    private class ScraperWebViewClient extends WebViewClient {

        ScraperWebViewClient() {
            super();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Set the name of the currently loading page
            setTitle("Loading...");
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            view.post(() -> collectMediaUrls(url));
            return super.shouldInterceptRequest(view, url);
        }

        private void collectMediaUrls(String mediaUrl) {
            Log.w("webview", "run intercept : " + mediaUrl);
            if (mediaUrl.contains("googlevideo.com/videoplayback")) {
                String[] result = mediaUrl.split("driveid=");
                if (result.length > 1)
                    googleVideoIds.add(result[1].split("&mime")[0]);
            }
            if (mediaUrl.contains("docs.googleusercontent.com/")) {
                String[] result = mediaUrl.split("/\\*/");
                if (result.length > 1)
                    driveDocIds.add(result[1].split("\\?")[0]);
            }
            if (mediaUrl.contains("bioskopkeren")) {
                String[] result = mediaUrl.split("mp4&mu=");
                if (result.length > 1 && result[1] != null) {
                    result = result[1].split("&pbc=");
                    if (result[0] != null) {
                        Log.w("webview", "url bioskop : " + result[0]);
                        result[0]=result[0].replace("%3A",":").replace("%2F","/");
                        bioskopLinks.add(result[0]);
                        if (result[0].endsWith("360.MP4")){
                            bioskopLinks.add(result[0].replace("360.MP4", "480" + ".MP4"));
                        }
                        if (result[0].endsWith("360.MP4")){
                            bioskopLinks.add(result[0].replace("360.MP4","720"+".MP4"));
                        }
                    }
                }
            }
            googleVideoLinks = dedupe(googleVideoIds);
            driveDocLinks = dedupe(driveDocIds);
            bioskopServerLinks = dedupe(bioskopLinks);
            Log.w("webview", "url hasil gd: " + googleVideoLinks);
            Log.w("webview", "url hasil dc: " + driveDocLinks);
            Log.w("webview", "url hasil sv: " + bioskopServerLinks);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.w("webview", "onPageFinished: JS");
            handler
                    .postDelayed(this::reloadPageHtml, 3000);
            super.onPageFinished(view, url);
        }

        private void reloadPageHtml() {
            Log.w("webview", "run: loadMVSrcs ");
            requestPageHtml();
        }

    }

    /**
     * Suppresses JavaScript alert, confirm and prompt dialogs.
     */
    private class ScraperChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            result.cancel();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            result.cancel();
            return true;
        }
    }

}
