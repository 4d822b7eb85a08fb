// Stand-in for the Audience Network SDK's Ad interface.
package com.facebook.ads;

public interface Ad {
}
