/*
 * Stand-in for the TopOn (AnyThink) ad SDK: a rewarded video of the in-memory network in ATSDK.
 * The static viewer methods act on the video on screen, as a viewer would.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    private static volatile ATRewardVideoAd sOnScreen;

    private final String placementId;
    private ATRewardVideoExListener listener;
    private volatile ATAdInfo ready;
    private ATAdInfo shown;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdError error = ATSDK.loadError(placementId);
        if (error != null) {
            listener.onRewardedVideoAdFailed(error);
            return;
        }
        ready = ATSDK.served(placementId);
        listener.onRewardedVideoAdLoaded();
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
        listener.onRewardedVideoAdPlayStart(shown);
    }

    /** Stand-in only: the viewer clicks the video on screen. */
    public static void viewerClicks() {
        sOnScreen.listener.onRewardedVideoAdPlayClicked(sOnScreen.shown);
    }

    /** Stand-in only: the video on screen plays to its end, which earns the reward. */
    public static void playsToEnd() {
        sOnScreen.listener.onRewardedVideoAdPlayEnd(sOnScreen.shown);
        sOnScreen.listener.onReward(sOnScreen.shown);
    }

    /** Stand-in only: the video on screen fails to play. */
    public static void playFails(AdError adError) {
        sOnScreen.listener.onRewardedVideoAdPlayFailed(adError, sOnScreen.shown);
    }

    /** Stand-in only: the viewer closes the video on screen. */
    public static void viewerCloses() {
        ATRewardVideoAd ad = sOnScreen;
        sOnScreen = null;
        ad.listener.onRewardedVideoAdClosed(ad.shown);
    }
}
