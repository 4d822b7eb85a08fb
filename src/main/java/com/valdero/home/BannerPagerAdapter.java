/*
 * Feeds a ViewPager with one center-cropped ImageView per Banner2, built when the pager asks for
 * it and loaded with Glide. The page view itself is the object the pager tracks. instantiateItem,
 * destroyItem and isViewFromObject therefore all rely on the returned object being that same view.
 */
package com.valdero.home;

import android.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valdero.model.Banner2;

import java.util.ArrayList;

/**
 * The home slider: one page per slide, showing its image.
 */
public class BannerPagerAdapter extends PagerAdapter {

    private final ArrayList<Banner2> slides;

    public BannerPagerAdapter(FragmentManager fragmentManager, ArrayList<Banner2> slides) {
        this.slides = slides;
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(container.getContext());
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(container.getContext()).load(slides.get(position).getImage()).into(page);
        // The pager only shows views that instantiateItem attaches, so the page must be added here
        // before it is returned.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object page) {
        // Detaches the view that instantiateItem attached for this position.
        container.removeView((View) page);
    }

    @Override
    public boolean isViewFromObject(View view, Object page) {
        return view == page;
    }
}
