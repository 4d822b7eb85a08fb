/*
 * When a network is up, fetches the home JSON on a background task. The answer becomes the static
 * lists and the section extras of the home intent, and dropmurn opens in every case. Parsing
 * builds into locals and assigns the static fields only at the end, so a JSONException leaves the
 * previous values in place. The "ads" settings are written to AppConfig as the last step before
 * that assignment. Each section's items are stored twice: as a home row and as a separate copy.
 */
package com.valdero.murnmov;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.movienew.murnmov.R;
import com.valdero.config.AppConfig;
import com.valdero.model.Banner2;
import com.valdero.model.Category;
import com.valdero.model.ContentItem;
import com.valdero.model.HomeConfig;
import com.valdero.util.HttpClient;
import com.valdero.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher. It loads the home data from the server, fills the lists that HomeFragment,
 * areamurn and gridmurn read, stores the ad settings and opens the home screen. Offline or on a
 * failed load the lists stay empty and the home screen's connection dialog takes over.
 */
public class greatmurn extends Activity {

    /**
     * Section i of the "sections" array puts its title under SECTIONS[i] and its image under "img"
     * plus SECTIONS[i]. For example, index 2 gives "three" and "imgthree".
     */
    static final String[] SECTIONS = {"one", "two", "three", "four", "five", "six", "seven", "eight"};
    /**
     * Copied from the "ads" object into AppConfig. A key missing there is written as null.
     */
    static final String[] AD_KEYS = {"ID", "BANNER", "BANNERFB", "NATIVEFB", "STATUS"};

    /**
     * Null, or holding at least one entry.
     */
    public static ArrayList<HomeConfig> homeConfigs;
    /**
     * These lists start empty and are only ever replaced by non-null lists. Readers therefore
     * never get null, even offline.
     */
    public static ArrayList<Banner2> slides = new ArrayList<>();
    public static ArrayList<Category> categories = new ArrayList<>();
    // The home rows.
    public static ArrayList<ContentItem> itemsOne = new ArrayList<>(), itemsTwo = new ArrayList<>(),
            itemsThree = new ArrayList<>(), itemsFour = new ArrayList<>(), itemsFive = new ArrayList<>(),
            itemsSix = new ArrayList<>(), itemsEight = new ArrayList<>();
    // The same sections for the "more" lists, which areamurn grows page by page.
    public static ArrayList<ContentItem> firstCategoryItems = new ArrayList<>(), secondCategoryItems = new ArrayList<>(),
            thirdCategoryItems = new ArrayList<>(), fourthCategoryItems = new ArrayList<>(),
            fifthCategoryItems = new ArrayList<>(), sixthCategoryItems = new ArrayList<>(),
            seventhCategoryItems = new ArrayList<>(), eighthCategoryItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // Offline skips the request. dropmurn then opens with no section extras and with the
        // static lists as they already are.
        if (HttpClient.isOnline(this)) {
            // The URL joins the decoded home address with the OS release, the device model and the
            // package name, each placed after its own decoded parameter piece.
            new HomeLoadTask().execute(StringUtil.decode(getString(R.string.home), "valdero") + StringUtil.decode(getString(R.string.javac), "valdero") + BuildInfo.get() + StringUtil.decode(getString(R.string.emu), "valdero") + DeviceInfo.get() + StringUtil.decode(getString(R.string.paknam), "valdero") + getPackageName());
        } else {
            openHome(new Intent(this, dropmurn.class));
        }
    }

    /**
     * Finishing takes the splash out of the back stack, so Back from the home screen does not
     * return here.
     */
    private void openHome(Intent home) {
        startActivity(home);
        finish();
    }

    /**
     * Turns each object of the array into a ContentItem, in order. All seven keys are required:
     * one missing key throws and discards the whole array. An empty array gives an empty list.
     * tramurn also uses this for search results.
     */
    static ArrayList<ContentItem> parseItems(JSONArray array) throws JSONException {
        ArrayList<ContentItem> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            ContentItem item = new ContentItem();
            item.setId(object.getString("unid"));
            item.setName(object.getString("unmee"));
            item.setRating(object.getString("ratun"));
            item.setContent(object.getString("contun"));
            item.setThumbnail(object.getString("unthum"));
            item.setDescription(object.getString("descun"));
            item.setDetail(object.getString("detum"));
            items.add(item);
        }
        return items;
    }

    /**
     * Fills the static fields and the home intent's extras from the home data; nothing is filled
     * when the data does not parse.
     */
    private void parseHome(String response, Intent home) throws JSONException {
        // The "config", "sections", "slides" and "categories" arrays and the "ads" object are all
        // required. If any is missing, the method throws before a static field changes.
        JSONObject json = new JSONObject(response);
        JSONArray configArray = json.getJSONArray("config");
        ArrayList<HomeConfig> configs = new ArrayList<>();
        for (int i = 0; i < configArray.length(); i++) {
            JSONObject config = configArray.getJSONObject(i);
            configs.add(new HomeConfig(config.getString("term"), config.getString("description"),
                    config.getString("update_url"), config.getString("update_title"), config.getString("update_message")));
        }
        JSONArray sectionArray = json.getJSONArray("sections");
        ArrayList<ArrayList<ContentItem>> sections = new ArrayList<>();
        // Always yields exactly eight lists, whatever the length of the server array, so indexes 0
        // to 7 below always exist. For example, a three-entry array fills indexes 0 to 2 and
        // leaves 3 to 7 empty, with no extras for them.
        for (int i = 0; i < SECTIONS.length; i++) {
            // optJSONObject gives null for an index past the end or for an entry that is not an
            // object, and such a slot becomes an empty list.
            JSONObject section = sectionArray.optJSONObject(i);
            if (section == null) {
                sections.add(new ArrayList<>());
            } else {
                // Extras go into the intent as each section is read. A failure later in the parse
                // still leaves the titles and images of the sections already read in the intent
                // that dropmurn receives.
                home.putExtra(SECTIONS[i], section.getString("title"));
                home.putExtra("img" + SECTIONS[i], section.getString("image"));
                sections.add(parseItems(section.getJSONArray("items")));
            }
        }
        ArrayList<Banner2> slideList = new ArrayList<>();
        JSONArray slideArray = json.getJSONArray("slides");
        for (int i = 0; i < slideArray.length(); i++) {
            slideList.add(new Banner2(slideArray.getJSONObject(i).getString("image")));
        }
        ArrayList<Category> categoryList = new ArrayList<>();
        JSONArray categoryArray = json.getJSONArray("categories");
        for (int i = 0; i < categoryArray.length(); i++) {
            JSONObject category = categoryArray.getJSONObject(i);
            categoryList.add(new Category(category.getString("id"), category.getString("name"), category.getString("image")));
        }
        JSONObject ads = json.getJSONObject("ads");
        AppConfig appConfig = new AppConfig(this);
        for (String key : AD_KEYS) {
            // All five keys are written on every run that reaches here. A key absent from this
            // answer is stored as null, which removes any value kept from an earlier launch.
            appConfig.setValue(key, ads.optString(key, null));
        }

        // An empty config array becomes null, not an empty list, which keeps homeConfigs either
        // null or non-empty. AboutTest shows that gridmurn then asks the server for its page.
        homeConfigs = configs.isEmpty() ? null : configs;
        slides = slideList;
        categories = categoryList;
        itemsOne = sections.get(0);
        itemsTwo = sections.get(1);
        itemsThree = sections.get(2);
        itemsFour = sections.get(3);
        itemsFive = sections.get(4);
        itemsSix = sections.get(5);
        // Index 6 has no home row; its items reach only seventhCategoryItems.
        itemsEight = sections.get(7);
        // These are copies, not the same lists, so adding to a category list never changes the
        // matching home row.
        firstCategoryItems = new ArrayList<>(sections.get(0));
        secondCategoryItems = new ArrayList<>(sections.get(1));
        thirdCategoryItems = new ArrayList<>(sections.get(2));
        fourthCategoryItems = new ArrayList<>(sections.get(3));
        fifthCategoryItems = new ArrayList<>(sections.get(4));
        sixthCategoryItems = new ArrayList<>(sections.get(5));
        seventhCategoryItems = new ArrayList<>(sections.get(6));
        eighthCategoryItems = new ArrayList<>(sections.get(7));
    }

    @SuppressLint("StaticFieldLeak")
    private class HomeLoadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            // Runs off the main thread. A null result means the request failed in HttpClient.get.
            return HttpClient.get(urls[0]);
        }

        @Override
        protected void onPostExecute(String response) {
            Intent home = new Intent(greatmurn.this, dropmurn.class);
            // A null body skips parsing and a JSONException is only logged. Either way the home
            // intent keeps whatever extras parsing had added.
            if (response != null) {
                try {
                    parseHome(response, home);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Opened in every case, so a failed load still reaches the home screen.
            openHome(home);
        }
    }
}
