package com.mitavio.sdk.mediation;

/**
 * What the mediation layer hears from an adapter about an interstitial ad. The errors are the texts
 * that AdapterErrorBuilder builds.
 */
public interface InterstitialAdCallback {
    void onInterstitialAdInitSuccess();

    void onInterstitialAdInitFailed(String error);

    void onInterstitialAdLoadSuccess();

    void onInterstitialAdLoadFailed(String error);

    void onInterstitialAdShowSuccess();

    void onInterstitialAdShowFailed(String error);

    void onInterstitialAdClick();

    void onInterstitialAdClosed();
}
