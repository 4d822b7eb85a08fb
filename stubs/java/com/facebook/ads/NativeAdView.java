// Stand-in for the Audience Network SDK's NativeAdView, holding its Type enum.
package com.facebook.ads;

public class NativeAdView {
    public enum Type {
        HEIGHT_300
    }
}
