// Stand-in for the Audience Network SDK's NativeAdListener, under the shrunk names the app calls.
package com.facebook.ads;

public interface s extends e {
    // Media downloaded.
    void d(b_2 ad);
}
