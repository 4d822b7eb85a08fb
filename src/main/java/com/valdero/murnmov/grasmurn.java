/*
 * Reads the parallel "src" and "link" lists from the intent and shows one row per source, made of
 * the type and the URL. The VideoView plays whichever source is chosen, starting with the first.
 */
package com.valdero.murnmov;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.movienew.murnmov.R;

import java.util.ArrayList;

/**
 * The player: lists the sources handed over by the scraper ("src" types and "link" URLs), plays
 * the first and then the one tapped.
 */
public class grasmurn extends Activity {

    private VideoView videoView;
    private ArrayList<String> links;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grasmurn);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        ArrayList<String> types = getIntent().getStringArrayListExtra("src");
        links = getIntent().getStringArrayListExtra("link");
        videoView = findViewById(R.id.video);

        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0; i < links.size(); i++) {
            labels.add(types.get(i) + "  " + links.get(i));
        }
        ListView sources = findViewById(R.id.sources);
        sources.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        sources.setOnItemClickListener((parent, view, position, id) -> play(position));
        // With no links the list is empty and nothing plays.
        if (!links.isEmpty()) {
            play(0);
        }
    }

    private void play(int position) {
        // Setting a new URI replaces what was playing, so tapping another row switches source.
        videoView.setVideoURI(Uri.parse(links.get(position)));
        videoView.start();
    }
}
