/*
 * Stand-in for the TopOn (AnyThink) ad SDK: an interstitial ad of the in-memory network in ATSDK.
 * The static viewer methods act on the ad on screen, as a viewer would.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private static volatile ATInterstitial sOnScreen;

    private final String placementId;
    private ATInterstitialExListener listener;
    private volatile ATAdInfo ready;
    private ATAdInfo shown;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdError error = ATSDK.loadError(placementId);
        if (error != null) {
            listener.onInterstitialAdLoadFail(error);
            return;
        }
        ready = ATSDK.served(placementId);
        listener.onInterstitialAdLoaded();
    }

    public boolean isAdReady() {
        return ready != null;
    }

    public void show(Activity activity) {
        if (ready == null) {
            return;
        }
        shown = ready;
        ready = null;
        sOnScreen = this;
        listener.onInterstitialAdShow(shown);
    }

    /** Stand-in only: the viewer clicks the ad on screen. */
    public static void viewerClicks() {
        sOnScreen.listener.onInterstitialAdClicked(sOnScreen.shown);
    }

    /** Stand-in only: the viewer closes the ad on screen. */
    public static void viewerCloses() {
        ATInterstitial ad = sOnScreen;
        sOnScreen = null;
        ad.listener.onInterstitialAdClose(ad.shown);
    }

    /** Stand-in only: the video of the ad on screen fails to play. */
    public static void videoFails(AdError adError) {
        sOnScreen.listener.onInterstitialAdVideoError(adError);
    }
}
