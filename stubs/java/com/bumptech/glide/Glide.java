// Stand-in for Glide: with() gives the request, which loads its URL on a background thread.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.app.Fragment;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Glide {
    private String url;

    private Glide() {
    }

    /**
     * The fragment is ignored, so loads are not cancelled with its lifecycle as in Glide.
     */
    public static Glide with(Fragment fragment) {
        return new Glide();
    }

    public static Glide with(Context context) {
        return new Glide();
    }

    public Glide load(String url) {
        this.url = url;
        return this;
    }

    // Downloads and decodes off the main thread; on failure the view is left as it is.
    public void into(ImageView view) {
        String source = url;
        if (source == null || source.isEmpty()) {
            return;
        }
        // Each call downloads anew at full size on its own thread, with no cache.
        Thread thread = new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                try (InputStream in = connection.getInputStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        view.post(() -> view.setImageBitmap(bitmap));
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                // Leave the view unchanged.
            }
        }, "image-load");
        thread.setDaemon(true);
        thread.start();
    }
}
