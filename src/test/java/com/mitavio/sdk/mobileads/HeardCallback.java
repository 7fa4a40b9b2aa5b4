/*
 * Records callback events for the tests: every method of both callback interfaces goes through
 * heard, which appends a short event name to events and prints it when a prefix was given.
 * Interstitial and rewarded events share names such as "init success", "click" and "closed", so
 * one instance can serve several formats and the list reads as one timeline that the tests index
 * by position. Implementing IntersPageAdCallback also makes it an InterstitialAdCallback.
 */
package com.mitavio.sdk.mobileads;

import com.mitavio.sdk.mediation.IntersPageAdCallback;
import com.mitavio.sdk.mediation.RewardedVideoCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The mediation layer's side of the callbacks: keeps each event it hears, in order, and prints it when
 * given a prefix.
 */
class HeardCallback implements IntersPageAdCallback, RewardedVideoCallback {
    /**
     * Package-visible so tests compare it directly; events are appended in the order the callbacks
     * arrive and are never removed.
     */
    final List<String> events = new ArrayList<>();
    /**
     * Null turns printing off; TopOnAdapterTest passes null and TopOnAdapterExample passes a label
     * such as "[Interstitial] ".
     */
    private final String printPrefix;

    HeardCallback(String printPrefix) {
        this.printPrefix = printPrefix;
    }

    private void heard(String event) {
        events.add(event);
        if (printPrefix != null) {
            System.out.println(printPrefix + event);
        }
    }

    @Override public void onInterstitialAdInitSuccess() { heard("init success"); }
    /**
     * Failure events keep the adapter's error text after a fixed prefix, e.g. "init failed: Init
     * failed: Interstitial, ...", which the tests match with startsWith.
     */
    @Override public void onInterstitialAdInitFailed(String error) { heard("init failed: " + error); }
    @Override public void onInterstitialAdLoadSuccess() { heard("load success"); }
    @Override public void onInterstitialAdLoadFailed(String error) { heard("load failed: " + error); }
    @Override public void onInterstitialAdShowSuccess() { heard("show success"); }
    @Override public void onInterstitialAdShowFailed(String error) { heard("show failed: " + error); }
    @Override public void onInterstitialAdClick() { heard("click"); }
    @Override public void onInterstitialAdClosed() { heard("closed"); }
    @Override public void onRewardedVideoInitSuccess() { heard("init success"); }
    @Override public void onRewardedVideoInitFailed(String error) { heard("init failed: " + error); }
    @Override public void onRewardedVideoLoadSuccess() { heard("load success"); }
    @Override public void onRewardedVideoLoadFailed(String error) { heard("load failed: " + error); }
    @Override public void onRewardedVideoAdShowSuccess() { heard("show success"); }
    @Override public void onRewardedVideoAdShowFailed(String error) { heard("show failed: " + error); }
    /**
     * Started, ended and rewarded have no interstitial counterpart, so only rewarded flows add
     * them.
     */
    @Override public void onRewardedVideoAdStarted() { heard("started"); }
    @Override public void onRewardedVideoAdEnded() { heard("ended"); }
    @Override public void onRewardedVideoAdRewarded() { heard("rewarded"); }
    @Override public void onRewardedVideoAdClicked() { heard("click"); }
    @Override public void onRewardedVideoAdClosed() { heard("closed"); }
}
