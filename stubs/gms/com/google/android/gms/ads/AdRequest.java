/*
 * Stand-in for the ad SDK's AdRequest (com.google.android.gms.ads), which the registry does not
 * serve. A request carries nothing here: there is no ad network to send it to.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    /** The error code that a load reports when no ad could be served. */
    static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
