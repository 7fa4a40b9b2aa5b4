package com.mitavio.sdk.mediation;

/**
 * What the mediation layer hears from an adapter about a rewarded video. The errors are the texts that
 * AdapterErrorBuilder builds.
 */
public interface RewardedVideoCallback {
    void onRewardedVideoInitSuccess();

    void onRewardedVideoInitFailed(String error);

    void onRewardedVideoLoadSuccess();

    void onRewardedVideoLoadFailed(String error);

    void onRewardedVideoAdShowSuccess();

    void onRewardedVideoAdShowFailed(String error);

    void onRewardedVideoAdStarted();

    void onRewardedVideoAdEnded();

    void onRewardedVideoAdRewarded();

    void onRewardedVideoAdClicked();

    void onRewardedVideoAdClosed();
}
