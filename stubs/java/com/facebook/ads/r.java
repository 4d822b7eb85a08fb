// Stand-in for the Audience Network SDK's NativeAdBase, holding its MediaCacheFlag enum under the shrunk names the app calls.
package com.facebook.ads;

public class r {

    public enum b_2 {
        ALL
    }
}
