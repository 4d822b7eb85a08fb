// Stand-in for the Audience Network SDK's AdSize.
package com.facebook.ads;

public class AdSize {
    // Standard 50dp-high banner.
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
