// Stand-in for the Audience Network SDK's NativeBannerAdView, holding its Type enum under the shrunk names the app calls.
package com.facebook.ads;

public class u {

    public enum a_2 {
        HEIGHT_300
    }
}
