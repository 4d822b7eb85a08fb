// Stand-in for the Audience Network SDK's AdListener, under the shrunk names the app calls.
package com.facebook.ads;

public interface e {
    // Error.
    void a(b_2 ad, d error);

    // Loaded.
    void a(b_2 ad);

    // Clicked.
    void b(b_2 ad);

    // Impression logged.
    void c(b_2 ad);
}
