/*
 * Stand-in for Google Mobile Ads (play-services-ads is not served here): the members the app
 * calls. No ad is ever served: every load reports a failure, which the app already handles.
 */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    /**
     * Has no domain, which the SDK's AdError also carries.
     */
    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
