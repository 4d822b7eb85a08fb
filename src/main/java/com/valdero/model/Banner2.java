/*
 * Holds one immutable image URL, which BannerPagerAdapter loads as its page.
 */
package com.valdero.model;

/**
 * A slide of the home slider.
 */
public class Banner2 {

    private final String image;

    public Banner2(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
