/*
 * Stand-in for Google Mobile Ads (play-services-ads is not served here): the members the app
 * calls. No ad is ever served: every load reports a failure, which the app already handles.
 */
package com.google.android.gms.ads.initialization;

/**
 * Holds no adapter statuses, unlike the SDK's interface of the same name.
 */
public class InitializationStatus {
}
