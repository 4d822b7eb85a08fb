// Stand-in for the Audience Network SDK's NativeAdBase, holding its MediaCacheFlag enum.
package com.facebook.ads;

public class NativeAdBase {
    public enum MediaCacheFlag {
        ALL
    }
}
