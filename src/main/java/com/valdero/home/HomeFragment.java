/*
 * Builds a home screen of up to seven content rows, an image slider and a category grid. The rows
 * are filled from static lists held by greatmurn, and their titles and header image strings come
 * as extras in the host activity's intent. onCreateView reads the extras and any update notice,
 * then posts the setup methods to the UI thread; they run in a fixed order because earlier setups
 * store lists that later ones read. Header buttons share one click listener that opens areamurn
 * with a section code and title, or shows a snackbar when offline. Half a second after the view
 * exists, com.facebook.ads native ads load into two slots, each gated on a content list being
 * non-empty. An update notice can hide the home content, and an empty first list raises a blocking
 * dialog that sends the task to the back and finishes the activity.
 */
package com.valdero.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.MobileAds;
import com.movienew.murnmov.R;
import com.valdero.adapter.CategoryAdapter;
import com.valdero.adapter.ContentAdapter;
import com.valdero.config.AppConfig;
import com.valdero.model.Banner2;
import com.valdero.model.Category;
import com.valdero.model.ContentItem;
import com.valdero.model.HomeConfig;
import com.valdero.murnmov.areamurn;
import com.valdero.murnmov.greatmurn;
import com.valdero.util.HttpClient;
import com.valdero.util.OffsetDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.relex.circleindicator.CircleIndicator;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * The framework Fragment, AsyncTask and Resources.getColor(int) used below are deprecated platform
 * APIs, which this annotation silences.
 */
@SuppressWarnings("deprecation")
public class HomeFragment extends Fragment {
    /**
     * Section titles read from the intent extras "one" through "eight"; each is sent as the
     * "title" extra when the header button of the same number is clicked, and the row setups also
     * show them as labels.
     */
    String titleOne, titleTwo, titleThree, titleFour, titleFive, titleSix, titleSeven, titleEight;
    /**
     * Update notice fields copied from the first HomeConfig in greatmurn.homeConfigs; a non-null
     * title triggers showUpdateDialog, and updateUrl decides what its OK button does.
     */
    String updateUrl, updateTitle, updateMessage;
    /**
     * Placement id used for both native ad requests, read from AppConfig under "NATIVEFB".
     */
    String nativeAdId;
    /**
     * Filled from the static lists in greatmurn by the setup methods; itemsTwo and itemsFive stay
     * null until those setups run, and loadAds depends on them.
     */
    ArrayList<ContentItem> itemsOne, itemsTwo, itemsThree, itemsFour, itemsFive, itemsSix, itemsEight;
    ArrayList<Banner2> slides;
    ArrayList<Category> categories;
    RecyclerView recyclerOne, recyclerTwo, recyclerThree, recyclerFour, recyclerFive, recyclerSix, categoryGrid, recyclerEight;
    /**
     * One decoration instance, built from R.dimen.offsets in onCreateView and added to every
     * content row and to no other view.
     */
    OffsetDecoration spacingDecoration;
    /**
     * Public and static; written in onCreateView only while the fragment is added to an activity.
     */
    public static String packageName;
    /**
     * Host activity stored in onAttach; onCreateView reads its intent, and rows two to eight pass
     * it to Glide.
     */
    Activity activity;
    boolean adsShown = false;
    int pageIndex = 0;
    AppConfig appConfig;
    String adAppId;
    /**
     * Built once in the constructor and shared by every header button; it routes each click to
     * onButtonClick, which tells the buttons apart by view id.
     */
    private  View.OnClickListener clickListener;
    /**
     * Static copy of greatmurn.homeConfigs taken in onCreateView; only its first entry is read.
     */
    public static ArrayList<HomeConfig> updateInfo;
    /**
     * Header image strings from the intent extras "imgone" through "imgeight", handed to Glide; a
     * null or empty one leaves its row without an image, without the left inset and with nested
     * scrolling off.
     */
    String imageOne, imageTwo, imageThree, imageFour, imageFive, imageSix, imageSeven, imageEight;
    RelativeLayout homeContainer, sliderContainer, relEight, relSix, relFive, relFour, relThree, relTwo, relOne, backOne, backTwo , backThree , backFour , backFive , backSix , backEight;
    TextView labelOne, labelShow, labelTwo, labelThree, labelFour, labelFive, labelSix, labelEight;
    FancyButton  btnOne, btnTwo, btnThree, btnFour, btnFive, btnSix , btnEight ;
    ImageView imgOne, imgTwo, imgThree, imgFour, imgFive, imgSix, imgEight;
    CategoryAdapter categoryAdapter;
    /**
     * The ad whose load is in flight or shown; the load listener compares each callback's ad
     * against it by identity, and onDestroy releases it.
     */
    NativeAd nativeAd;
    /**
     * Looked up in the current view when an ad loads; the inflated ad layout kept in nativeAdView
     * is added to it.
     */
    private LinearLayout nativeAdContainer;
    private LinearLayout nativeAdView;
    ViewPager viewPager;
    BannerPagerAdapter sliderAdapter;
    CircleIndicator pageIndicator;
    /**
     * Manager for the horizontally scrolling ad strip; each call to loadBannerAd replaces it with
     * a new one.
     */
    private NativeAdsManager fbAdBanner;
    private NativeAdScrollView fbAdView;
    FragmentManager fragmentManager;
    /**
     * Root of the current layout, used as the anchor for the offline snackbars in onButtonClick.
     */
    View snackbarView;
    ContentAdapter adapterOne, adapterTwo, adapterThree, adapterFour, adapterFive, adapterSix , adapterEight;
    com.facebook.ads.AdChoicesView adChoicesView;
    private DialogInterface activeDialog;
    /**
     * The platform recreates fragments through a public no-argument constructor, so this one only
     * builds the shared click listener.
     */
    public HomeFragment() {
        clickListener = view -> onButtonClick(view);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * The lint suppression is for the anonymous AsyncTask below, which holds a reference to this
     * fragment while it runs.
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the framework adds the returned view to
        // container itself.
        View root = inflater.inflate(R.layout.elevmurn, container, false);
        snackbarView = root;
        // AppConfig supplies both the ad app id and the native placement id; MobileAds is
        // initialised with the app id before any row is built.
        appConfig = new AppConfig(getContext());
        adAppId = appConfig.getValue("ID");
        nativeAdId = appConfig.getValue("NATIVEFB");
        MobileAds.initialize(getActivity(), adAppId);
        // Reads eight titles and eight image strings from the host's launch intent; an absent
        // extra yields null, which the rows treat as no image and show as an empty label.
        Intent intent = activity.getIntent();
        titleOne = intent.getStringExtra("one");
        titleTwo = intent.getStringExtra("two");
        titleThree = intent.getStringExtra("three");
        titleFour = intent.getStringExtra("four");
        titleFive = intent.getStringExtra("five");
        titleSix = intent.getStringExtra("six");
        titleSeven = intent.getStringExtra("seven");
        titleEight = intent.getStringExtra("eight");
        imageOne = intent.getStringExtra("imgone");
        imageTwo = intent.getStringExtra("imgtwo");
        imageThree = intent.getStringExtra("imgthree");
        imageFour = intent.getStringExtra("imgfour");
        imageFive = intent.getStringExtra("imgfive");
        imageSix = intent.getStringExtra("imgsix");
        imageSeven = intent.getStringExtra("imgseven");
        imageEight = intent.getStringExtra("imgeight");

        // A non-null list must hold at least one entry, because get(0) is called without a size
        // check; when the list is null the three update fields keep their current values, null on
        // a new fragment.
        updateInfo = greatmurn.homeConfigs;
        if (updateInfo != null) {
            HomeConfig config = updateInfo.get(0);
            updateUrl = config.getUpdateUrl();
            updateTitle = config.getUpdateTitle();
            updateMessage = config.getUpdateMessage();
        }
        // Only a non-null title gets here; showUpdateDialog waits one second and then shows the
        // dialog only if the title is also non-empty.
        if (updateTitle != null)
            showUpdateDialog();

        // packageName, fragmentManager and spacingDecoration are set only while the fragment is
        // attached; otherwise they keep their earlier values.
        if (isAdded() && getActivity() != null) {
            packageName = activity.getPackageName();
            fragmentManager = getFragmentManager();
            spacingDecoration = new OffsetDecoration(activity, R.dimen.offsets);
        }

        // Hidden by showDialog while an update notice is on screen.
        homeContainer = root.findViewById(R.id.layhome);
        // doInBackground does no work itself: it posts uiTask to the UI thread, which is busy
        // running this method, so every setup runs after onCreateView has returned the root.
        new AsyncTask<Void, Void, Void>() {
            Runnable uiTask = new Runnable() {
                @Override
                public void run() {


                    // Order matters: setupSliderAndListOne stores itemsTwo, which picks row one's
                    // layout and which setupListTwo reads, and setupListTwo stores itemsThree,
                    // which picks row two's layout and feeds setupListThree.
                    setupSliderAndListOne(root);
                    setupListTwo(root);
                    setupListThree(root);
                    setupListFour(root);
                    setupListFive(root);
                    setupListSix(root);
                    setupListEightAndCategories(root);
                }
            };

            @Override
            protected Void doInBackground(Void... voids) {

                // If the fragment has been detached by then, host is null and no row is built.
                Activity host = getActivity();
                if (host != null)
                    host.runOnUiThread(uiTask);
                return null;
            }

            protected void onPostExecute(Void result) {

                super.onPostExecute(result);
            }
        }.execute();


        return root;
    }

    /**
     * Each case has the same shape: online check, then the "which" code and section title as
     * extras, then startActivity(intent). When offline, a snackbar appears on the root view
     * instead. The "which" codes 0001 to 0008 must stay paired with the button of the same number.
     */
    private void onButtonClick(View view) {

        // requireNonNull throws NullPointerException at once when getActivity() is null, before the
        // view id is checked.
        Intent intent = new Intent(Objects.requireNonNull(getActivity()).getApplicationContext(), areamurn.class);
        switch (view.getId()) {
            case R.id.btn_one:
                if (HttpClient.isOnline(getActivity())) {
                    intent.putExtra("which", "0001");
                    intent.putExtra("title", titleOne);
                    startActivity(intent);
                } else Snackbar.make(snackbarView, R.string.kipehden, Snackbar.LENGTH_SHORT).show();
                break;
            case R.id.btn_two:
                if (HttpClient.isOnline(getActivity())) {
                    intent.putExtra("which", "0002");
                    intent.putExtra("title", titleTwo);
                    startActivity(intent);
                } else Snackbar.make(snackbarView, R.string.kipehden, Snackbar.LENGTH_SHORT).show();
                break;
            case R.id.btn_three:
                if (HttpClient.isOnline(getActivity())) {
                    intent.putExtra("which", "0003");
                    intent.putExtra("title", titleThree);
                    startActivity(intent);
                } else Snackbar.make(snackbarView, R.string.kipehden, Snackbar.LENGTH_SHORT).show();
                break;
            case R.id.btn_four:
                if (HttpClient.isOnline(getActivity())) {
                    intent.putExtra("which", "0004");
                    intent.putExtra("title", titleFour);
                    startActivity(intent);
                } else Snackbar.make(snackbarView, R.string.kipehden, Snackbar.LENGTH_SHORT).show();
                break;
            case R.id.btn_five:
                if (HttpClient.isOnline(getActivity())) {
                    intent.putExtra("which", "0005");
                    intent.putExtra("title", titleFive);
                    startActivity(intent);
                } else Snackbar.make(snackbarView, R.string.kipehden, Snackbar.LENGTH_SHORT).show();
                break;
            case R.id.btn_six:
                if (HttpClient.isOnline(getActivity())) {
                    intent.putExtra("which", "0006");
                    intent.putExtra("title", titleSix);
                    startActivity(intent);
                } else Snackbar.make(snackbarView, R.string.kipehden, Snackbar.LENGTH_SHORT).show();
                break;
            case R.id.btn_seven:
                if (HttpClient.isOnline(getActivity())) {
                    intent.putExtra("which", "0007");
                    intent.putExtra("title", titleSeven);
                    startActivity(intent);
                } else Snackbar.make(snackbarView, R.string.kipehden, Snackbar.LENGTH_SHORT).show();
                break;
            case R.id.btn_eight:
                if (HttpClient.isOnline(getActivity())) {
                    intent.putExtra("which", "0008");
                    intent.putExtra("title", titleEight);
                    startActivity(intent);
                } else Snackbar.make(snackbarView, R.string.kipehden, Snackbar.LENGTH_SHORT).show();
                break;
            // Any other view id does nothing, and the intent built above is dropped.
            default:
                break;
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Handler runs on the main thread; loadAds checks itemsTwo and itemsFive, which only
        // the posted setups assign, so if they have not run within these 500 ms both are null and
        // no ad is requested.
        new Handler().postDelayed(() -> loadAds(), 500);

    }

    private void loadAds() {
        // The native ad slot needs list two and the scrolling strip needs list five; a null or
        // empty list skips that request.
        if (itemsTwo != null && !itemsTwo.isEmpty())
            loadNativeAd();
        if (itemsFive != null  && !itemsFive.isEmpty())
            loadBannerAd();
    }

    private void loadNativeAd() {

        if (getActivity() != null) {

            // A new NativeAd replaces the field on each call; its listener fills a fresh copy of
            // native_ads_layout with the ad's text and registers it for clicks.
            nativeAd = new NativeAd(getActivity(), nativeAdId);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    // Ignore callbacks for any ad other than the current one
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }

                    // Clears any earlier registration before the views are registered again at the
                    // end of this callback.
                    nativeAd.unregisterView();

                    // If the view was destroyed before the ad arrived there is nothing to attach
                    // to, so the ad is left unshown.
                    if (getView() != null) {
                        nativeAdContainer = getView().findViewById(R.id.native_ad_container);
                        nativeAdContainer.setVisibility(View.VISIBLE);
                    } else {
                        return;
                    }
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    // Inflated without attaching so the call returns the ad layout's own root,
                    // which the LinearLayout cast expects; it is then added by hand.
                    nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ads_layout, nativeAdContainer, false);
                    nativeAdContainer.addView(nativeAdView);

                    LinearLayout adChoicesContainer = getView().findViewById(R.id.ad_choices_container);
                    // The null check keeps a repeat load from adding a second AdChoices view.
                    // onDestroyView() clears the field so a recreated view gets a fresh one.
                    if (adChoicesView == null && adChoicesContainer != null) {
                        adChoicesView = new com.facebook.ads.AdChoicesView(getActivity(), nativeAd, true);
                        adChoicesContainer.addView(adChoicesView, 0);
                    }


                    // Create native UI using the ad metadata.
                    AdIconView adIcon = nativeAdView.findViewById(R.id.native_ad_icon);
                    TextView titleView = nativeAdView.findViewById(R.id.native_ad_title);
                    TextView bodyView = nativeAdView.findViewById(R.id.native_ad_body);
                    MediaView mediaView = nativeAdView.findViewById(R.id.native_ad_media);
                    TextView sponsoredLabelView = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
                    TextView socialContextView = nativeAdView.findViewById(R.id.native_ad_social_context);
                    Button callToActionView = nativeAdView.findViewById(R.id.native_ad_call_to_action);

                    // Set the Text.
                    socialContextView.setText(nativeAd.getAdSocialContext());
                    callToActionView.setText(nativeAd.getAdCallToAction());

                    // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                    // shift when an ad has no call to action.
                    callToActionView.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                    // The title view shows the advertiser name, not a headline.
                    titleView.setText(nativeAd.getAdvertiserName());
                    bodyView.setText(nativeAd.getAdBodyText());
                    sponsoredLabelView.setText(nativeAd.getSponsoredTranslation());

                    // Register the title and call-to-action views with the ad.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(titleView);
                    clickableViews.add(callToActionView);
                    // The whole container is the registered ad view while clicks are taken only
                    // from the two listed views; mediaView and adIcon are passed so the SDK can
                    // place the ad's media and icon in them.
                    nativeAd.registerViewForInteraction(nativeAdContainer, mediaView, adIcon, clickableViews);
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                    // Logs only for the current ad; a callback for a replaced ad is ignored.
                    if (nativeAd == ad) {
                        Log.d("ContentValues", "onMediaDownloaded");
                    }

                }
            });

            // Request an ad
            nativeAd.loadAd();
        }
    }


    /**
     * Asks for up to five ads for the same placement id and, once they load, shows them together
     * in one horizontally scrolling view.
     */
    public void loadBannerAd() {

        if (getActivity() != null) {
            fbAdBanner = new NativeAdsManager(getActivity(), nativeAdId, 5);

            NativeAdsManager.Listener adListener = new NativeAdsManager.Listener() {

                @Override
                public void onAdsLoaded() {
                    // Nothing is added when getActivity() is null: the ad view below is built from it.
                    if (getActivity() == null)
                        return;

                    // Show the ad view in the horizontal scroll container
                    fbAdView = new NativeAdScrollView(getActivity(), fbAdBanner, NativeAdView.Type.HEIGHT_300);
                    // When the view is gone the scroll view is still created but never attached.
                    if (getView() != null) {
                        getView().findViewById(R.id.hscroll).setVisibility(View.VISIBLE);
                        ((LinearLayout) getView().findViewById(R.id.hscrollContainer)).addView(fbAdView);
                    }
                }

                @Override
                public void onAdError(com.facebook.ads.AdError adError) {
                }


            };

            fbAdBanner.setListener(adListener);
            // MediaCacheFlag.ALL asks the SDK to pre-cache the ads' media as part of the load.
            fbAdBanner.loadAds(NativeAdBase.MediaCacheFlag.ALL);

        }
    }

    /**
     * Raised when list one is empty; being non-cancelable with a single OK button, the only way
     * past it is onErrorDismiss, which leaves the app.
     */
    private void showConnectionError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setTitle(R.string.connpro);
        builder.setMessage(R.string.checkconn);
        builder.setCancelable(false);
        builder.setPositiveButton("OK",(dialog, which) -> onErrorDismiss(dialog, which));
        builder.show();

    }

    private void onErrorDismiss(DialogInterface dialog, int which) {
        dialog.dismiss();
        // requireNonNull throws if the fragment has been detached; otherwise the whole task is
        // sent to the back first, and then this activity is finished.
        Objects.requireNonNull(getActivity()).moveTaskToBack(true);
        getActivity().finish();
    }

    /**
     * Dims a header image from 0.4 toward 0.15 as its row scrolls: alpha = 0.4 - 0.25 * offset /
     * range. For offset 500 and range 2000 that is 0.4 - 0.0625 = 0.3375. Callers use it only for
     * a non-zero offset and set alpha 1 at offset 0, so leaving the start jumps from 1 to just
     * under 0.4.
     */
    private float parallaxAlpha(RecyclerView recyclerView) {

        int scrollX = recyclerView.computeHorizontalScrollOffset();

        float width = recyclerView.computeHorizontalScrollRange();

        float alpha = 0.4f + (scrollX * (-0.25f / width));

        return alpha;
    }


    /**
     * Besides row one, stores itemsOne and itemsTwo and fills the banner slider; slides and
     * itemsOne must be non-null, since isEmpty() is called on them directly.
     */
    private void setupSliderAndListOne(View root) {

        itemsOne = greatmurn.itemsOne;
        itemsTwo = greatmurn.itemsTwo;
        slides = greatmurn.slides;

        viewPager = root.findViewById(R.id.viewPager);
        pageIndicator = root.findViewById(R.id.indicator_unselected_background);
        sliderContainer = root.findViewById(R.id.ContainerSlider);

        if (!slides.isEmpty()) {
            sliderContainer.setVisibility(View.VISIBLE);
            sliderAdapter = new BannerPagerAdapter(getChildFragmentManager(), slides);
            viewPager.setAdapter(sliderAdapter);
            // Bound after setAdapter so the indicator sees the pager's pages.
            pageIndicator.setViewPager(viewPager);
        } else {
            Log.d("ContentValues", "data: slide empty");
            sliderContainer.setVisibility(View.GONE);
        }


        if (!itemsOne.isEmpty()) {

            recyclerOne = root.findViewById(R.id.rv_one);
            relOne = root.findViewById(R.id.rel_one);
            imgOne = root.findViewById(R.id.img_one);
            backOne = root.findViewById(R.id.rl_back1);
            labelOne = root.findViewById(R.id.txt_one);
            btnOne = root.findViewById(R.id.btn_one);

            adapterOne = new ContentAdapter(getActivity(), itemsOne);
            // With list two present, row one is a horizontal strip with header image, title and
            // button; without it, row one becomes a three-column grid with its header hidden and a
            // darker background.
            if (itemsTwo != null && !itemsTwo.isEmpty()) {
                recyclerOne.setNestedScrollingEnabled(true);
                recyclerOne.setHasFixedSize(false);

                backOne.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                // Without an image the row keeps its normal start and nested scrolling is turned
                // off again; with one, a 440 px left padding and clipToPadding false make the
                // first card start to the right of the image while scrolled cards can still draw
                // over that space.
                if (imageOne == null || imageOne.isEmpty()) {
                    recyclerOne.setNestedScrollingEnabled(false);
                } else {
                    Glide.with(this).load(imageOne).into(imgOne);
                    recyclerOne.setClipToPadding(false);

                    recyclerOne.setPadding(440, 0, 0, 0);
                }

                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                recyclerOne.setLayoutManager(layoutManager);
                // Caps the strip at 15 items; the grid branch never calls setItemLimit.
                adapterOne.setItemLimit(15);

                //title and button
                labelOne.setText(titleOne);
                btnOne.setOnClickListener(clickListener);

                //scroll listener
                recyclerOne.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // At offset 200 the image goes from (0.1 - 200) * 0.1 = -19.99 to 200 px;
                        // with zero duration and fill-after it simply lands at x = 200, following
                        // the scroll one to one while parallaxAlpha dims it.
                        if (recyclerView.computeHorizontalScrollOffset() != 0) {

                            Animation animation = new TranslateAnimation((0.1f - recyclerView.computeHorizontalScrollOffset()) * 0.1f, (float) recyclerView.computeHorizontalScrollOffset(), 0, 0);
                            animation.setFillAfter(true);
                            animation.setDuration(0);

                            imgOne.startAnimation(animation);

                            imgOne.setAlpha(parallaxAlpha(recyclerView));
                        } else {

                            imgOne.setAlpha(1);
                        }

                    }
                });
            } else {
                recyclerOne.setNestedScrollingEnabled(false);
                recyclerOne.setClipToPadding(false);
                recyclerOne.setHasFixedSize(true);

                // Three columns, laid out vertically.
                GridLayoutManager grid = new GridLayoutManager(getActivity(), 3);
                recyclerOne.setLayoutManager(grid);

                labelOne.setVisibility(View.GONE);
                btnOne.setVisibility(View.GONE);
                imgOne.setVisibility(View.GONE);

                backOne.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                relOne.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            }

            //data and decoration
            recyclerOne.addItemDecoration(spacingDecoration);
            relOne.setVisibility(View.VISIBLE);
            recyclerOne.setAdapter(adapterOne);
        } else {
            Log.d("ContentValues", "getdata: listone empty");
            // An empty first list skips row one and raises the blocking connection dialog.
            showConnectionError();
        }

    }

    /**
     * Stores itemsThree before the check so setupListThree can use it even when row two is
     * skipped. Row two's layout follows row three: a non-null but empty itemsThree gives a
     * three-column grid, while a null or non-empty one gives the horizontal strip.
     */
    private void setupListTwo(View root) {
        itemsThree = greatmurn.itemsThree;
        if (itemsTwo != null && !itemsTwo.isEmpty()) {

            labelTwo = root.findViewById(R.id.txt_two);
            btnTwo = root.findViewById(R.id.btn_two);
            recyclerTwo = root.findViewById(R.id.rv_two);
            relTwo = root.findViewById(R.id.rel_two);
            imgTwo = root.findViewById(R.id.img_two);
            backTwo = root.findViewById(R.id.rl_back2);
            labelShow = root.findViewById(R.id.txt_show);

            if (itemsThree != null && itemsThree.isEmpty()) {

                // In grid mode the title goes to the txt_show label, and the header label and
                // button are hidden.
                labelShow.setText(titleTwo);

                recyclerTwo.setHasFixedSize(true);
                recyclerTwo.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                btnTwo.setVisibility(View.GONE);
                labelTwo.setVisibility(View.GONE);
                labelShow.setVisibility(View.VISIBLE);
                relTwo.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            } else {

                recyclerTwo.setNestedScrollingEnabled(true);

                recyclerTwo.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        if (recyclerView.computeHorizontalScrollOffset() != 0) {

                            // Rows two to eight move the image the other way and more slowly: at
                            // offset 200 it lands at (0 - 200) * 0.1 = -20 px, one tenth of the
                            // scroll, to the left.
                            Animation animation = new TranslateAnimation((0.1f - recyclerView.computeHorizontalScrollOffset()) * 0.1f, (0 - recyclerView.computeHorizontalScrollOffset()) * 0.1f, 0, 0);
                            animation.setFillAfter(true);
                            animation.setDuration(0);

                            imgTwo.startAnimation(animation);

                            imgTwo.setAlpha(parallaxAlpha(recyclerView));
                        } else {

                            imgTwo.setAlpha(1);
                        }

                    }
                });

                backTwo.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                if (imageTwo == null || imageTwo.isEmpty()) {
                    recyclerTwo.setNestedScrollingEnabled(false);
                } else {
                    Glide.with(activity).load(imageTwo).into(imgTwo);
                    recyclerTwo.setClipToPadding(false);

                    recyclerTwo.setPadding(440, 0, 0, 0);
                }

                labelTwo.setText(titleTwo);
                labelShow.setVisibility(View.GONE);
                recyclerTwo.setHasFixedSize(false);
                recyclerTwo.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            }

            // Set in both layouts, though in grid mode the button is hidden.
            btnTwo.setOnClickListener(clickListener);

            //Decoration
            recyclerTwo.addItemDecoration(spacingDecoration);
            relTwo.setVisibility(View.VISIBLE);

            // Both layouts cap the adapter at 15 items.
            adapterTwo = new ContentAdapter(getActivity(), itemsTwo);
            adapterTwo.setItemLimit(15);
            recyclerTwo.setAdapter(adapterTwo);

        } else {
            Log.d("ContentValues", "data: listone empty");
        }

    }

    /**
     * Uses itemsThree as stored by setupListTwo, so it must run after it; a null or empty list
     * only logs, and row three is never made visible.
     */
    private void setupListThree(View root) {
        if (itemsThree != null && !itemsThree.isEmpty()) {
            imgThree = root.findViewById(R.id.img_three);
            labelThree = root.findViewById(R.id.txt_three);
            relThree = root.findViewById(R.id.rel_three);
            btnThree = root.findViewById(R.id.btn_three);
            recyclerThree = root.findViewById(R.id.rv_three);
            backThree = root.findViewById(R.id.rl_back3);

            // Enabled first and turned off again below when there is no header image.
            recyclerThree.setNestedScrollingEnabled(true);

            recyclerThree.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (recyclerView.computeHorizontalScrollOffset() != 0) {
                        Animation animation = new TranslateAnimation((0.1f - recyclerView.computeHorizontalScrollOffset()) * 0.1f, (0 - recyclerView.computeHorizontalScrollOffset()) * 0.1f, 0, 0);
                        animation.setFillAfter(true);
                        animation.setDuration(0);
                        imgThree.startAnimation(animation);
                        imgThree.setAlpha(parallaxAlpha(recyclerView));
                    } else {

                        imgThree.setAlpha(1);
                    }
                }
            });
            backThree.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            // Same header rule as the other strips: no image means no inset and no nested
            // scrolling, while an image adds the 440 px left inset.
            if (imageThree == null || imageThree.isEmpty()) {
                recyclerThree.setNestedScrollingEnabled(false);

            } else {
                Glide.with(activity).load(imageThree).into(imgThree);
                recyclerThree.setClipToPadding(false);
                recyclerThree.setPadding(440, 0, 0, 0);
            }


            labelThree.setText(titleThree);
            btnThree.setOnClickListener(clickListener);

            //recyclerview
            recyclerThree.setHasFixedSize(false);
            recyclerThree.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

            //Decoration
            recyclerThree.addItemDecoration(spacingDecoration);
            relThree.setVisibility(View.VISIBLE);

            //recyclerview data
            adapterThree = new ContentAdapter(getActivity(), itemsThree);
            adapterThree.setItemLimit(15);
            recyclerThree.setAdapter(adapterThree);
        } else Log.d("ContentValues", "getdata: list 3 empty");

    }

    /**
     * Reads itemsFour directly from greatmurn; the list must be non-null because isEmpty() is
     * called without a null check.
     */
    private void setupListFour(View root) {
        itemsFour = greatmurn.itemsFour;
        if (!itemsFour.isEmpty()) {
            recyclerFour = root.findViewById(R.id.rv_four);
            imgFour = root.findViewById(R.id.img_four);
            backFour = root.findViewById(R.id.rl_back4);
            labelFour = root.findViewById(R.id.txt_four);
            relFour = root.findViewById(R.id.rel_four);
            btnFour = root.findViewById(R.id.btn_four);

            recyclerFour = root.findViewById(R.id.rv_four);

            recyclerFour.setNestedScrollingEnabled(true);

            recyclerFour.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (recyclerView.computeHorizontalScrollOffset() != 0) {
                        Animation animation = new TranslateAnimation((0.1f - recyclerView.computeHorizontalScrollOffset()) * 0.1f, (0 - recyclerView.computeHorizontalScrollOffset()) * 0.1f, 0, 0);
                        animation.setFillAfter(true);
                        animation.setDuration(0);

                        imgFour.startAnimation(animation);

                        imgFour.setAlpha(parallaxAlpha(recyclerView));
                    } else {

                        imgFour.setAlpha(1);
                    }

                }
            });

            backFour.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            if (imageFour == null || imageFour.isEmpty()) {
                recyclerFour.setNestedScrollingEnabled(false);

            } else {
                Glide.with(activity).load(imageFour).into(imgFour);
                recyclerFour.setClipToPadding(false);

                recyclerFour.setPadding(440, 0, 0, 0);
            }


            labelFour.setText(titleFour);
            btnFour.setOnClickListener(clickListener);

            //recyclerview
            recyclerFour.setHasFixedSize(false);
            recyclerFour.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

            //Decoration
            recyclerFour.addItemDecoration(spacingDecoration);
            relFour.setVisibility(View.VISIBLE);

            //recyclerview data
            adapterFour = new ContentAdapter(getActivity(), itemsFour);
            adapterFour.setItemLimit(15);
            recyclerFour.setAdapter(adapterFour);
        } else Log.d("ContentValues", "getdata: list 4 empty");
    }

    /**
     * itemsFive also decides whether loadAds requests the scrolling ad strip, so this setup has to
     * run before the 500 ms ad delay ends for that strip to appear.
     */
    private void setupListFive(View root) {
        itemsFive = greatmurn.itemsFive;
        if (!itemsFive.isEmpty()) {
            imgFive = root.findViewById(R.id.img_five);
            backFive = root.findViewById(R.id.rl_back5);
            labelFive = root.findViewById(R.id.txt_five);
            relFive = root.findViewById(R.id.rel_five);
            btnFive = root.findViewById(R.id.btn_five);
            recyclerFive = root.findViewById(R.id.rv_five);
            recyclerFive.setNestedScrollingEnabled(true);

            recyclerFive.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (recyclerView.computeHorizontalScrollOffset() != 0) {

                        Animation animation = new TranslateAnimation((0.1f - recyclerView.computeHorizontalScrollOffset()) * 0.1f, (0 - recyclerView.computeHorizontalScrollOffset()) * 0.1f, 0, 0);
                        animation.setFillAfter(true);
                        animation.setDuration(0);

                        imgFive.startAnimation(animation);

                        imgFive.setAlpha(parallaxAlpha(recyclerView));
                    } else {

                        imgFive.setAlpha(1);
                    }

                }
            });

            backFive.setBackgroundColor(getResources().getColor(R.color.colorPrimary));


            if (imageFive == null || imageFive.isEmpty()) {
                recyclerFive.setNestedScrollingEnabled(false);

            } else {
                Glide.with(activity).load(imageFive).into(imgFive);
                recyclerFive.setClipToPadding(false);
                recyclerFive.setPadding(440, 0, 0, 0);
            }


            labelFive.setText(titleFive);
            btnFive.setOnClickListener(clickListener);

            //recyclerview
            recyclerFive.setHasFixedSize(false);
            recyclerFive.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

            //Decoration
            recyclerFive.addItemDecoration(spacingDecoration);
            relFive.setVisibility(View.VISIBLE);

            //recyclerview data
            adapterFive = new ContentAdapter(getActivity(), itemsFive);
            adapterFive.setItemLimit(15);
            recyclerFive.setAdapter(adapterFive);
        } else Log.d("ContentValues", "getdata: list 5 empty");
    }

    /**
     * Same strip setup as rows three to five, fed by greatmurn.itemsSix, which must be non-null.
     */
    private void setupListSix(View root) {
        itemsSix = greatmurn.itemsSix;
        if (!itemsSix.isEmpty()) {
            backSix = root.findViewById(R.id.rl_back6);
            imgSix = root.findViewById(R.id.img_six);
            labelSix = root.findViewById(R.id.txt_six);
            relSix = root.findViewById(R.id.rel_six);
            btnSix = root.findViewById(R.id.btn_six);
            recyclerSix = root.findViewById(R.id.rv_six);
            recyclerSix.setNestedScrollingEnabled(true);
            recyclerSix.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (recyclerView.computeHorizontalScrollOffset() != 0) {

                        Animation animation = new TranslateAnimation((0.1f - recyclerView.computeHorizontalScrollOffset()) * 0.1f, (0 - recyclerView.computeHorizontalScrollOffset()) * 0.1f, 0, 0);
                        animation.setFillAfter(true);
                        animation.setDuration(0);

                        imgSix.startAnimation(animation);

                        imgSix.setAlpha(parallaxAlpha(recyclerView));
                    } else {

                        imgSix.setAlpha(1);
                    }

                }
            });
            backSix.setBackgroundColor(getResources().getColor(R.color.colorPrimary));



            if (imageSix == null || imageSix.isEmpty()) {
                recyclerSix.setNestedScrollingEnabled(false);

            } else {
                Glide.with(activity).load(imageSix).into(imgSix);
                recyclerSix.setClipToPadding(false);
                recyclerSix.setPadding(440, 0, 0, 0);
            }


            labelSix.setText(titleSix);
            btnSix.setOnClickListener(clickListener);

            //recyclerview
            recyclerSix.setHasFixedSize(false);
            recyclerSix.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

            //Decoration
            recyclerSix.addItemDecoration(spacingDecoration);
            relSix.setVisibility(View.VISIBLE);

            //recyclerview data
            adapterSix = new ContentAdapter(getActivity(), itemsSix);
            adapterSix.setItemLimit(15);
            recyclerSix.setAdapter(adapterSix);

        } else Log.d("ContentValues", "getdata: list 6 empty");
    }

    /**
     * Builds row eight and then the category grid; the two are independent, so an empty itemsEight
     * still lets the categories show.
     */
    private void setupListEightAndCategories(View root) {

        itemsEight = greatmurn.itemsEight;
        if (!itemsEight.isEmpty()) {
            backEight = root.findViewById(R.id.rl_back8);
            imgEight = root.findViewById(R.id.img_eight);
            labelEight = root.findViewById(R.id.txt_eight);
            relEight = root.findViewById(R.id.rel_eight);
            btnEight = root.findViewById(R.id.btn_eight);
            recyclerEight = root.findViewById(R.id.rv_eight);
            recyclerEight.setNestedScrollingEnabled(true);
            recyclerEight.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (recyclerView.computeHorizontalScrollOffset() != 0) {

                        Animation animation = new TranslateAnimation((0.1f - recyclerView.computeHorizontalScrollOffset()) * 0.1f, (0 - recyclerView.computeHorizontalScrollOffset()) * 0.1f, 0, 0);
                        animation.setFillAfter(true);
                        animation.setDuration(0);

                        imgEight.startAnimation(animation);

                        imgEight.setAlpha(parallaxAlpha(recyclerView));
                    } else {

                        imgEight.setAlpha(1);
                    }

                }
            });
            backEight.setBackgroundColor(getResources().getColor(R.color.colorPrimary));



            if (imageEight == null || imageEight.isEmpty()) {
                recyclerEight.setNestedScrollingEnabled(false);

            } else {
                Glide.with(activity).load(imageEight).into(imgEight);
                recyclerEight.setClipToPadding(false);

                recyclerEight.setPadding(440, 0, 0, 0);
            }


            labelEight.setText(titleEight);
            btnEight.setOnClickListener(clickListener);

            //recyclerview
            recyclerEight.setHasFixedSize(false);
            recyclerEight.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

            //Decoration
            recyclerEight.addItemDecoration(spacingDecoration);
            relEight.setVisibility(View.VISIBLE);

            //recyclerview data
            adapterEight = new ContentAdapter(getActivity(), itemsEight);
            adapterEight.setItemLimit(15);
            recyclerEight.setAdapter(adapterEight);

        } else Log.d("ContentValues", "getdata: list 8 empty");


        //CATEGORY
        categories = greatmurn.categories;
        // categories must be non-null; when it is empty the grid keeps its layout visibility.
        if (!categories.isEmpty()) {
            categoryGrid = root.findViewById(R.id.cat_home);
            categoryGrid.setHasFixedSize(false);
            categoryGrid.setNestedScrollingEnabled(false);
            // Span count 2 with horizontal orientation gives two rows that scroll sideways; for 5
            // categories the columns hold 2, 2 and 1.
            categoryGrid.setLayoutManager(new GridLayoutManager(getActivity(), 2,
                    GridLayoutManager.HORIZONTAL, false));

            categoryGrid.setVisibility(View.VISIBLE);

            categoryAdapter = new CategoryAdapter(getActivity(), categories);
            categoryGrid.setAdapter(categoryAdapter);
        } else Log.d("ContentValues", "getdata: mcatlist empty");


    }

    /**
     * Builds a non-cancelable dialog from the update fields, with OK handled by
     * UpdateClickListener.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setMessage(updateMessage);
        builder.setCancelable(false);
        builder.setTitle(updateTitle);
        builder.setPositiveButton("OK", new UpdateClickListener());
        // The one-second delay runs after onCreateView has finished, so homeContainer is assigned
        // by the time showDialog uses it.
        new Handler().postDelayed(() -> {
            showDialog(builder);
        }, 1000);
    }

    /**
     * An empty title is dropped here; the home content is hidden only when the dialog is actually
     * shown, and no other line here makes it visible again.
     */
    private void showDialog(AlertDialog.Builder builder) {
        if (updateTitle != null && !updateTitle.isEmpty()) {
            homeContainer.setVisibility(View.GONE);
            builder.show();
        }
    }

    /**
     * A missing updateUrl or one of "*" means there is no link: OK just closes the dialog. Any
     * other value is parsed as a URI and opened with ACTION_VIEW.
     */
    class UpdateClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (updateUrl == null || updateUrl.equals("*")) {
                dialog.dismiss();
            } else {
                // Any other value opens in whichever app handles ACTION_VIEW for it; if no app
                // can, startActivity throws ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(updateUrl));
                startActivity(intent);
            }

        }
    }

    @Override
    public void onDestroyView() {

        // nativeAdView belongs to the destroyed hierarchy, so it is dropped; the next onAdLoaded
        // inflates a new one.
        nativeAdView = null;
        adChoicesView = null;

        super.onDestroyView();
    }

    /**
     * Dismisses and forgets activeDialog, if one is set, before super.onPause().
     */
    @Override
    public void onPause() {
        if (activeDialog != null) {
            activeDialog.dismiss();
            activeDialog = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * The current native ad, if any, gets unregisterView() and then destroy() before
     * super.onDestroy(). Later callbacks for it are ignored by the identity check in the load
     * listener.
     */
    @Override
    public void onDestroy() {

        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();

        }
        super.onDestroy();
    }

}
