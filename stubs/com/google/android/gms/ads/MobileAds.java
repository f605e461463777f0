/*
 * Stand-in for Google Mobile Ads (play-services-ads is not served here): the members the app
 * calls. No ad is ever served: every load reports a failure, which the app already handles.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private MobileAds() {
    }

    /** Tells the listener on the main thread that initialisation is done (there is nothing to set up). */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Sets nothing up and hands back an empty status, whereas the real SDK first starts its
        // adapters and reports each one's state.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }
}
