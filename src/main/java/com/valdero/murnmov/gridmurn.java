package com.valdero.murnmov;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.github.ybq.android.spinkit.SpinKitView;
import com.movienew.murnmov.R;
import com.valdero.model.HomeConfig;
import com.valdero.util.HttpClient;
import com.valdero.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class gridmurn extends AppCompatActivity {

    public static String packageName;
    public ArrayList<HomeConfig> items;
    WebView webView;
    String termHtml;
    String descriptionHtml;
    private SpinKitView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.formurn);
        packageName = getApplicationContext().getPackageName();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.sibuabua));

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        webView = findViewById(R.id.webView);
        loadingView = findViewById(R.id.spin_kit);

        if (greatmurn.homeConfigs != null && !greatmurn.homeConfigs.isEmpty()) {
            items = greatmurn.homeConfigs;
        }

        if (items != null) {
            HomeConfig homeConfig = items.get(0);
            termHtml = homeConfig.getTermHtml();
            descriptionHtml = homeConfig.getDescriptionHtml();
            renderDescription();
        } else {
            if (HttpClient.isOnline(this)) {
                new DescriptionLoadTask().execute(StringUtil.decode(getString(R.string.about), "valdero") + StringUtil.decode(getString(R.string.javac), "valdero") + BuildInfo.get() + StringUtil.decode(getString(R.string.emu), "valdero") + DeviceInfo.get() + StringUtil.decode(getString(R.string.paknam), "valdero") + packageName);
            }
        }
    }

    private void renderDescription() {
        final String mimeType = "text/html;charset=UTF-8";
        final String encoding = "utf-8";

        // Render text justification.
        final String text = "<html><head>"
                + "<style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/Nunito-Regular.ttf\")}body{font-family: MyFont;color: #ffffff;text-align:justify;background: #181818} a{color:#00B8D4; text-decoration:none; font-weight:bold;}</style>"
                + "</head><body>"
                + descriptionHtml
                + "</body></html>";

        if (termHtml != null && !termHtml.isEmpty()) {
            webView.setWebViewClient(new WebViewClient() {

                @Override
                @SuppressLint("NewApi")
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    if (url.contains("/privacy_valdero/term.html")) {

                        final String text = "<html><head>"
                                + "<style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/DesIcMat.ttf\")}body{font-family: MyFont;color: #ffffff;text-align:justify;background: #181818} a{color:#00B8D4; text-decoration:none; font-weight:bold;}</style>"
                                + "</head><body>"
                                + termHtml
                                + "</body></html>";
                        view.loadDataWithBaseURL(null, text, null, null, null);

                    } else if (url.contains("/privacy_valdero/index.html")) {

                        final String text = "<html><head>"
                                + "<style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/DesIcMat.ttf\")}body{font-family: MyFont;color: #ffffff;text-align:justify;background: #181818} a{color:#00B8D4; text-decoration:none; font-weight:bold;}</style>"
                                + "</head><body>"
                                + descriptionHtml
                                + "</body></html>";
                        view.loadDataWithBaseURL(null, text, null, null, null);

                    } else if (url.contains("youtube.com")) {

                        final String text = "<html><head>"
                                + "<style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/DesIcMat.ttf\")}body{font-family: MyFont;color: #ffffff;text-align:justify;background: #181818} a{color:#00B8D4; text-decoration:none; font-weight:bold;}</style>"
                                + "</head><body>"
                                + descriptionHtml
                                + "</body></html>";
                        view.loadDataWithBaseURL(null, text, null, null, null);

                    } else {
                        // Otherwise allow the OS to handle it
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                    return true;
                }
            });
            webView.loadDataWithBaseURL(null, text, null, null, null);
        } else {
            webView.loadDataWithBaseURL(null, text, mimeType, encoding, null);
        }
    }

    public void showToast(String error) {
        Toast.makeText(gridmurn.this, error, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Intent back = new Intent(gridmurn.this, dropmurn.class);
        back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(back);
    }

    @SuppressLint("StaticFieldLeak")
    private class DescriptionLoadTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            return fetchDescription(params);
        }

        @Override
        protected void onPostExecute(String response) {
            parseResponse(response);
        }

        protected String fetchDescription(String... params) {
            String url = params[0];
            return HttpClient.get(url);
        }

        protected void parseResponse(String response) {
            super.onPostExecute(response);
            loadingView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            if (response != null && response.length() != 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("kalbe");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject aboutItem = jsonArray.getJSONObject(i);
                        descriptionHtml = aboutItem.getString("mayaprive");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.connpro));
                    return;
                }
                renderDescription();
            } else {
                showToast(getString(R.string.kipehden));
            }
        }
    }
}
