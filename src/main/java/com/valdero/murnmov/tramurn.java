/*
 * Sends the "ibalpunsamo" text to the search address and parses the "kalbe" array of the answer
 * with greatmurn.parseItems. It then stores the list and opens areamurn. A failed request or an
 * answer that does not parse stores an empty list, so areamurn still opens.
 */
package com.valdero.murnmov;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.movienew.murnmov.R;
import com.valdero.model.ContentItem;
import com.valdero.util.HttpClient;
import com.valdero.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search: asks the server for the items matching the "ibalpunsamo" extra, keeps them in
 * bramurn.resultItems and shows them in areamurn under "09090909".
 */
public class tramurn extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        String query = getIntent().getStringExtra("ibalpunsamo");
        // The query is percent-encoded, so "iron age" is sent as "iron%20age". Only page 0 is
        // requested here.
        new SearchTask().execute(StringUtil.decode(getString(R.string.getsear), "valdero") + Uri.encode(query) + "&p=0" + StringUtil.decode(getString(R.string.javac), "valdero") + BuildInfo.get() + StringUtil.decode(getString(R.string.emu), "valdero") + DeviceInfo.get() + StringUtil.decode(getString(R.string.paknam), "valdero") + getPackageName());
    }

    @SuppressLint("StaticFieldLeak")
    private class SearchTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            return HttpClient.get(urls[0]);
        }

        @Override
        protected void onPostExecute(String response) {
            // Starts empty so that a failure still replaces the previous search's results instead
            // of leaving them.
            ArrayList<ContentItem> results = new ArrayList<>();
            if (response != null) {
                try {
                    results = greatmurn.parseItems(new JSONObject(response).getJSONArray("kalbe"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Must be stored before areamurn starts, because areamurn reads this list for
            // "09090909".
            bramurn.resultItems = results;
            Intent intent = new Intent(tramurn.this, areamurn.class);
            intent.putExtra("which", "09090909");
            startActivity(intent);
            // Finishing keeps the waiting screen out of the back stack, so Back from the results
            // skips it.
            finish();
        }
    }
}
