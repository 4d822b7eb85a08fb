// Stand-in for the Audience Network SDK's Ad interface, under the shrunk name the app calls.
package com.facebook.ads;

public interface b_2 {
}
