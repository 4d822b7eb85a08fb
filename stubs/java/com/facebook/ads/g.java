// Stand-in for the Audience Network SDK's AdSize, under the shrunk names the app calls.
package com.facebook.ads;

public class g {
    // Standard 50dp-high banner.
    public static final g c = new g();

    private g() {
    }
}
