/*
 * Shows a grid of content items for one category named by the launching intent, and adds more
 * items page by page as the user scrolls to the end. The intent's "which" extra picks the source.
 * A fixed code reuses a list already held in a static field of bramurn or greatmurn. Any other
 * value starts a LoadTask, which fetches JSON from a URL built from resource strings, the
 * category, the page number, build and device data and the package name. LoadTask appends the
 * parsed records to the shared items list, and showItems builds a fresh adapter for page 0 or
 * refreshes the existing one for later pages. A banner network is chosen from config, and each
 * failure moves on to the next network.
 */
package com.valdero.murnmov;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.movienew.murnmov.R;
import com.valdero.adapter.ContentAdapter;
import com.valdero.model.ContentItem;
import com.valdero.config.AppConfig;
import com.valdero.util.HttpClient;
import com.valdero.util.OffsetDecoration;
import com.valdero.util.StringUtil;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class areamurn extends AppCompatActivity {

    /**
     * These fields are static, so every instance of this activity shares them and each onCreate
     * overwrites them. category holds the raw "which" extra, and packageName is appended to every
     * request URL.
     */
    public static String category, packageName;
    String image;

    public RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    ContentAdapter adapter;
    /**
     * Holds the list the adapter shows. For the fixed codes this is the same list object stored in
     * another class's static field, so pages appended later go into that list too.
     */
    ArrayList<ContentItem> items;
    private LinearLayout notFoundLayout;
    private SpinKitView spinKit;
    private LinearLayout progressLayout;
    /**
     * Copy of category taken in onCreate. The scroll listener compares against this field, while
     * loadItems and the default URL branch read category.
     */
    String categoryId;
    /**
     * Stops the scroll listener from starting a second fetch. It is set before a page request is
     * sent and cleared in showItems when a later page arrives.
     */
    private boolean loading = false;
    /**
     * Zero stands for the first screenful. The scroll listener increments it before each request,
     * so the first scroll fetch asks for page 1.
     */
    private int page = 0;
    private Handler handler;
    String url;
    String title;

    private AdView adView;
    private AdRequest adRequest;
    private com.facebook.ads.AdView fbBanner;
    private LinearLayout fbBannerLayout;
    private LinearLayout adMobBannerLayout;
    private Banner startAppBanner;
    AppConfig appConfig;
    String adMobBannerId, adMobId, fbBannerId;
    /**
     * Ad network choice read from config: "0" starts with the FB banner, "1" starts with AdMob,
     * and any other value sets up no banner.
     */
    public static String adStatus;

    /**
     * Order matters here: setupBanners needs adStatus and the ad IDs read first, and
     * setLoading(true) runs before loadItems so the spinner shows until showItems hides it.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.twentyonmurn);
        final Intent intent = getIntent();
        category = intent.getStringExtra("which");
        title = intent.getStringExtra("title");
        image = intent.getStringExtra("image");
        appConfig = new AppConfig(getBaseContext());
        adMobBannerId = appConfig.getValue("BANNER");
        adMobId = appConfig.getValue("ID");
        fbBannerId = appConfig.getValue("BANNERFB");
        adStatus = appConfig.getValue("STATUS");
        packageName = getApplicationContext().getPackageName();

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The "09090909" code keeps the default title, and every other category shows the
            // title extra. category must be non-null here, or equals throws.
            if (!category.equals("09090909")) {
                setTitle(title);
            }
        }

        items = new ArrayList<>();
        recyclerView = findViewById(R.id.vertical_courses_list);
        notFoundLayout = findViewById(R.id.lyt_not_found);
        spinKit = findViewById(R.id.spin_kit);
        progressLayout = findViewById(R.id.progrez);
        categoryId = category;
        int columnCount = getResources().getInteger(R.integer.number_col);
        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(this, columnCount);
        recyclerView.setLayoutManager(layoutManager);
        OffsetDecoration itemDecoration = new OffsetDecoration(this, R.dimen.offsets);
        recyclerView.addItemDecoration(itemDecoration);
        handler = new Handler();
        setupBanners();
        setLoading(true);
        Log.w("areamurn", "onCreate: " + category);
        loadItems();
        // Pages further items once the list is scrolled to its end. The next page is appended to
        // the same items list.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                final int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (!loading) {
                    // Triggers when the last item is on screen. For example, with 20 items, first
                    // visible position 14 and 6 visible children, 6 + 14 = 20 ≥ 20, so the next
                    // page is requested. The firstVisibleItemPosition ≥ 0 check skips the -1 that
                    // comes back when nothing is laid out.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0) {
                        // Set before the request so that scroll events during the fetch do
                        // nothing.
                        loading = true;
                        page++;

                        // Codes 0001 to 0008 each use their own base string followed directly by
                        // the page number. Every branch then appends the same tail of build data,
                        // device data and package name.
                        if (Objects.equals(categoryId, "0001")) {
                            url = StringUtil.decode(getString(R.string.getsearmore), "valdero") + page + StringUtil.decode(getString(R.string.javac), "valdero") + BuildInfo.get() + StringUtil.decode(getString(R.string.emu), "valdero") + DeviceInfo.get()+StringUtil.decode(getString(R.string.paknam), "valdero") + packageName;
                        } else if (Objects.equals(categoryId, "0002")) {
                            url = StringUtil.decode(getString(R.string.moredu), "valdero") + page + StringUtil.decode(getString(R.string.javac), "valdero") + BuildInfo.get() + StringUtil.decode(getString(R.string.emu), "valdero") + DeviceInfo.get()+StringUtil.decode(getString(R.string.paknam), "valdero") + packageName;
                        } else if (Objects.equals(categoryId, "0003")) {
                            url = StringUtil.decode(getString(R.string.moretig), "valdero") + page + StringUtil.decode(getString(R.string.javac), "valdero") + BuildInfo.get() + StringUtil.decode(getString(R.string.emu), "valdero") + DeviceInfo.get()+StringUtil.decode(getString(R.string.paknam), "valdero") + packageName;
                        } else if (Objects.equals(categoryId, "0004")) {
                            url = StringUtil.decode(getString(R.string.morepat), "valdero") + page + StringUtil.decode(getString(R.string.javac), "valdero") + BuildInfo.get() + StringUtil.decode(getString(R.string.emu), "valdero") + DeviceInfo.get()+StringUtil.decode(getString(R.string.paknam), "valdero") + packageName;
                        } else if (Objects.equals(categoryId, "0005")) {
                            url = StringUtil.decode(getString(R.string.morelim), "valdero") + page + StringUtil.decode(getString(R.string.javac), "valdero") + BuildInfo.get() + StringUtil.decode(getString(R.string.emu), "valdero") + DeviceInfo.get()+StringUtil.decode(getString(R.string.paknam), "valdero") + packageName;
                        } else if (Objects.equals(categoryId, "0006")) {
                            url = StringUtil.decode(getString(R.string.morenam), "valdero") + page + StringUtil.decode(getString(R.string.javac), "valdero") + BuildInfo.get() + StringUtil.decode(getString(R.string.emu), "valdero") + DeviceInfo.get()+StringUtil.decode(getString(R.string.paknam), "valdero") + packageName;
                        } else if (Objects.equals(categoryId, "0007")) {
                            url = StringUtil.decode(getString(R.string.morejuh), "valdero") + page + StringUtil.decode(getString(R.string.javac), "valdero") + BuildInfo.get() + StringUtil.decode(getString(R.string.emu), "valdero") + DeviceInfo.get()+StringUtil.decode(getString(R.string.paknam), "valdero") + packageName;
                        } else if (Objects.equals(categoryId, "0008")) {
                            url = StringUtil.decode(getString(R.string.morepan), "valdero") + page + StringUtil.decode(getString(R.string.javac), "valdero") + BuildInfo.get() + StringUtil.decode(getString(R.string.emu), "valdero") + DeviceInfo.get()+StringUtil.decode(getString(R.string.paknam), "valdero") + packageName;
                        } else {
                            // Any other code, including 09090909, uses the search base with the
                            // category and a "&p=" page parameter.
                            url = StringUtil.decode(getString(R.string.getsear), "valdero") + category + "&p=" + page + StringUtil.decode(getString(R.string.javac), "valdero") + BuildInfo.get() + StringUtil.decode(getString(R.string.emu), "valdero") + DeviceInfo.get()+StringUtil.decode(getString(R.string.paknam), "valdero") + packageName;
                        }
                        // A new task is made for each request, since an AsyncTask instance can be
                        // executed only once.
                        new LoadTask().execute(url);
                    }
                }
            }
        });
    }

    /**
     * Runs the HTTP GET off the main thread and parses the body back on it. Because it is an inner
     * class, it reads and fills the activity's items list directly.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.w("areamurn", "onPreExecute: ");
            // Shows the spinner for every request, scroll pages included.
            setLoading(true);
        }

        @Override
        protected String doInBackground(String... strings) {
            return fetch(strings);
        }

        /**
         * Only the first URL passed to execute is fetched.
         */
        protected String fetch(String... urls) {
            return HttpClient.get(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            parseResponse(result);
        }

        protected void parseResponse(String result) {
            super.onPostExecute(result);

            // A null or empty body counts as a failed connection. It shows the not-found view and,
            // unless the screen is closing, the retry dialog; nothing is added.
            if (result == null || result.length() == 0) {
                notFoundLayout.setVisibility(View.VISIBLE);
                Log.w("areamurn", "onPostExecute: gagal");
                if (!isFinishing())
                    showConnectionError();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Expects a top-level object with a "kalbe" array, and each element must carry
                    // all seven string keys read below. A missing key or malformed body throws
                    // JSONException. That ends parsing, keeps any records already added, and still
                    // falls through to showItems.
                    JSONArray array = jsonObject.getJSONArray("kalbe");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject record = array.getJSONObject(i);
                        ContentItem item = new ContentItem();
                        item.setId(record.getString("unid"));
                        item.setName(record.getString("unmee"));
                        item.setRating(record.getString("ratun"));
                        item.setContent(record.getString("contun"));
                        item.setThumbnail(record.getString("unthum"));
                        item.setDescription(record.getString("descun"));
                        item.setDetail(record.getString("detum"));
                        // Appends rather than replaces, so each page extends the same list.
                        items.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.w("areamurn", "onPostExecute: " + items);
                // Runs even after a parse error, so the spinner and the paging flag are still
                // reset.
                showItems();
            }
        }
    }

    /**
     * Fixed codes show a list another class already holds, with no request. Objects.equals
     * tolerates a null category, which falls through to the request branch.
     */
    private void loadItems() {
        if (Objects.equals(category, "09090909")) {
            items = bramurn.resultItems;
            showItems();
        } else if (Objects.equals(category, "0001")) {
            items = greatmurn.firstCategoryItems;
            showItems();
        } else if (Objects.equals(category, "0002")) {
            items = greatmurn.secondCategoryItems;
            showItems();
        } else if (Objects.equals(category, "0003")) {
            items = greatmurn.thirdCategoryItems;
            showItems();
        } else if (Objects.equals(category, "0004")) {
            items = greatmurn.fourthCategoryItems;
            showItems();
        } else if (Objects.equals(category, "0005")) {
            items = greatmurn.fifthCategoryItems;
            showItems();
        } else if (Objects.equals(category, "0006")) {
            items = greatmurn.sixthCategoryItems;
            showItems();
        } else if (Objects.equals(category, "0007")) {
            items = greatmurn.seventhCategoryItems;
            showItems();
        } else if (Objects.equals(category, "0008")) {
            items = greatmurn.eighthCategoryItems;
            showItems();
        } else {
            // The first request for other codes uses page 0. The task then calls showItems when it
            // finishes.
            new LoadTask().execute(StringUtil.decode(getString(R.string.getsear), "valdero") + category + "&p=" + page + StringUtil.decode(getString(R.string.javac), "valdero") + BuildInfo.get() + StringUtil.decode(getString(R.string.emu), "valdero") + DeviceInfo.get()+StringUtil.decode(getString(R.string.paknam), "valdero") + packageName);
        }
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way to close it.
     */
    private void showConnectionError() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.connpro));
        alertDialog.setMessage(getString(R.string.checkconn));
        alertDialog.setCancelable(false);
        // OK dismisses the dialog and replaces this activity with a new one for the same intent.
        alertDialog.setPositiveButton("OK", (dialog, which) -> restart(dialog, which));
        alertDialog.create().show();
    }

    /**
     * Uses getIntent, so the new instance gets the same category, title and image extras and
     * repeats the first load. finish after startActivity removes this instance from the back
     * stack.
     */
    private void restart(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        Intent intent = getIntent();
        startActivity(intent);
        finish();
    }

    private void setupFbBanner() {
        fbBannerLayout = findViewById(R.id.bannerss);
        // The FB banner view is built and added to its layout, and its load is started right away.
        fbBanner = new com.facebook.ads.AdView(this, fbBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        fbBannerLayout.addView(fbBanner);
        fbBanner.loadAd();
    }

    /**
     * Builds the AdMob view in code and starts its load at once. The visibility of its layout is
     * changed only later, by a listener.
     */
    private void setupAdMobBanner() {
        adMobBannerLayout = findViewById(R.id.bannerss2);
        adView = new AdView(this);
        adView.setAdUnitId(adMobBannerId);
        adView.setAdSize(AdSize.SMART_BANNER);
        adMobBannerLayout.addView(adView);

        adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    /**
     * The StartApp banner is hidden first. It is shown only through showStartAppBanner's listener,
     * after the configured network and its fallback have both failed.
     */
    private void setupBanners() {

        startAppBanner = findViewById(R.id.startAppBanner1);
        startAppBanner.hideBanner();

        if (Objects.equals(adStatus, "0")) {
            setupFbBanner();
            attachFbListener();
        } else if (Objects.equals(adStatus, "1")) {
            setupAdMobBanner();
            attachAdMobListener();
        }
    }

    /**
     * FB-first chain. On error the FB layout is hidden and AdMob is set up with its own listener,
     * and an AdMob failure moves on to StartApp.
     */
    private void attachFbListener() {
        fbBanner.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
                // Tampilkan AdMob dan sembunyikan FB Banner
                fbBannerLayout.setVisibility(View.GONE);
                // setupAdMobBanner already calls loadAd, so this listener is attached after that
                // load has started.
                setupAdMobBanner();
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Jika AdMob berhasil dimuat, tampilkan layout AdMob
                        adMobBannerLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Jika AdMob gagal, sembunyikan AdMob banner & tampilkan StartApp Banner
                        adMobBannerLayout.setVisibility(View.GONE);
                        showStartAppBanner();
                    }
                });
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Jika Facebook Banner berhasil dimuat, tampilkan layout FB Banner
                fbBannerLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });
    }

    /**
     * AdMob-first chain: the same as attachFbListener with the two networks swapped. The null
     * check matters only when setupAdMobBanner has not run.
     */
    private void attachAdMobListener() {
        if (adView != null) {
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Jika AdMob berhasil dimuat, tampilkan layout AdMob
                    adMobBannerLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Jika AdMob gagal, sembunyikan AdMob banner dan coba tampilkan Facebook Banner
                    adMobBannerLayout.setVisibility(View.GONE);
                    // The FB view is created only at this point, so in this mode fbBanner stays
                    // null until AdMob fails. onDestroy checks for that null.
                    setupFbBanner();
                    // Set listener untuk Facebook Banner
                    fbBanner.setAdListener(new com.facebook.ads.AdListener() {
                        @Override
                        public void onAdClicked(com.facebook.ads.Ad ad) {
                        }

                        @Override
                        public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
                            // Jika Facebook Banner gagal, sembunyikan FB Banner & tampilkan StartApp Banner
                            fbBannerLayout.setVisibility(View.GONE);
                            showStartAppBanner();
                        }

                        @Override
                        public void onAdLoaded(com.facebook.ads.Ad ad) {
                            // Jika Facebook Banner berhasil, tampilkan layout FB Banner
                            fbBannerLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoggingImpression(com.facebook.ads.Ad ad) {

                        }
                    });
                }
            });
        }
    }

    // Fungsi untuk menampilkan StartApp Banner sebagai fallback
    private void showStartAppBanner() {
        // Only installs the listener. The banner is made visible when it reports a received ad,
        // and nothing is shown if it fails.
        startAppBanner.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                startAppBanner.showBanner();
                startAppBanner.setVisibility(View.VISIBLE); // Tampilkan jika StartApp berhasil dimuat
            }

            @Override
            public void onFailedToReceiveAd(View view) {
                // StartApp juga gagal, tidak ada lagi iklan yang ditampilkan.
            }

            @Override
            public void onClick(View view) {
            }
        });
    }


    /**
     * On page 0 it builds a new adapter around items, toggles the not-found view by the item
     * count, hides the spinner and plays the fall-down animation once. For later pages it clears
     * loading at once, so scrolling can request the next page, and delays the adapter refresh by
     * one second.
     */
    private void showItems() {
        if (page == 0) {
            adapter = new ContentAdapter(this, items);
            recyclerView.setAdapter(adapter);
            if (adapter.getItemCount() == 0) {
                notFoundLayout.setVisibility(View.VISIBLE);
            } else {
                notFoundLayout.setVisibility(View.GONE);
            }
            setLoading(false);
            LayoutAnimationController layoutAnimationController =
                    AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);
            recyclerView.setLayoutAnimation(layoutAnimationController);
            adapter.notifyDataSetChanged();
            recyclerView.scheduleLayoutAnimation();
        } else {
            loading = false;
            // Posts refreshItems after 1000 ms. The spinner stays visible until then.
            new Handler().postDelayed(this::refreshItems, 1000);
        }
    }

    private void refreshItems() {
        // Hands the same list back to the adapter and redraws every row, not just the appended
        // range.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        setLoading(false);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.manuutamo, menu);
        final MenuItem menuItem = menu.findItem(R.id.ibalpunsamo);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        // Losing focus collapses the search field and empties it without submitting.
        searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                MenuItemCompat.collapseActionView(menuItem);
                searchView.setQuery("", false);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(final String query) {
                Intent intent = new Intent(areamurn.this, tramurn.class);
                intent.putExtra("ibalpunsamo", query);
                startActivity(intent);
                searchView.clearFocus();
                // Returning false leaves the submit event to SearchView's own handling after the
                // search screen has been started.
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Toggles only the spinner views. The paging flag loading is a separate field and is not
     * changed here.
     */
    private void setLoading(final boolean isLoading) {
        if (isLoading) {
            progressLayout.setVisibility(View.VISIBLE);
            spinKit.setVisibility(View.VISIBLE);
        } else {
            spinKit.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves the same as the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        // Only adView gets pause and resume. The FB view is handled only in onDestroy.
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
    }

    @Override
    public void onDestroy() {
        // Either view may be null, depending on adStatus and which fallbacks ran, hence the
        // checks.
        if (adView != null) adView.destroy();
        if (fbBanner != null) {
            fbBanner.destroy();
            fbBanner = null;
        }
        super.onDestroy();
    }
}
