package com.mitavio.sdk.mediation;

/**
 * What the mediation layer hears from an adapter about an inters-page ad: the same events as an
 * interstitial ad, kept as its own type so each format has its own callbacks.
 */
public interface IntersPageAdCallback extends InterstitialAdCallback {
}
