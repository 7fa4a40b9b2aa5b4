/*
 * Stand-in for the TopOn (AnyThink) ad SDK, which can't be had here: a plain in-memory ad network.
 * What it serves for a placement is set with serve(); nothing goes over the network.
 */
package com.anythink.core.api;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ATSDK {
    private static volatile boolean sInited;
    private static final Map<String, ATAdInfo> sServed = new ConcurrentHashMap<>();

    public static void init(Context context, String appId, String appKey) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException("empty app id or app key");
        }
        sInited = true;
    }

    public static String getSDKVersionName() {
        return "stand-in-1.0";
    }

    /** Stand-in only: the ad that the network serves for a placement from now on. */
    public static void serve(String placementId, ATAdInfo adInfo) {
        sServed.put(placementId, adInfo);
    }

    /** Stand-in only: forgets the init and all that is served, as a fresh app start. */
    public static void reset() {
        sInited = false;
        sServed.clear();
    }

    /** Stand-in only: the ad served for a placement, or null. */
    public static ATAdInfo served(String placementId) {
        return sServed.get(placementId);
    }

    /** Stand-in only: why a load of this placement fails, or null when an ad is served. */
    public static AdError loadError(String placementId) {
        if (!sInited) {
            return new AdError("2001", "SDK not initialised");
        }
        return served(placementId) == null ? new AdError("4001", "no ad served for " + placementId) : null;
    }
}
