/*
 * Stand-in for Google Mobile Ads (play-services-ads is not served here): the members the app
 * calls. No ad is ever served: every load reports a failure, which the app already handles.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
