// Stand-in for the Audience Network SDK's AdError, under the shrunk name the app calls.
package com.facebook.ads;

public class d {
    private final int code;
    private final String message;

    public d(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
