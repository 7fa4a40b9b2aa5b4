package com.mitavio.sdk.mediation;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Map;

/**
 * Base of every ad network adapter. The mediation layer creates the adapter, hands each format's init
 * the params that hold the app key, and then calls load, show and availability per instanceId.
 */
public abstract class CustomAdsAdapter {
    /** Key of the app key in the init params; its value has the form "<appId>#<appKey>". */
    public static final String KEY_APP_KEY = "AppKey";

    protected String mAppKey;
    protected String mAdapterName = getClass().getSimpleName();

    public abstract String getMediationVersion();

    public abstract int getAdNetworkId();

    public abstract String getAdapterVersion();

    public abstract boolean isIntersPageAdAvailable(String instanceId);

    public abstract boolean isInterstitialAdAvailable(String instanceId);

    public abstract boolean isRewardedVideoAvailable(String instanceId);

    public void initIntersPageAd(Activity activity, Map<String, Object> params, IntersPageAdCallback callback) {
        mAppKey = (String) params.get(KEY_APP_KEY);
    }

    public void initInterstitialAd(Activity activity, Map<String, Object> params, InterstitialAdCallback callback) {
        mAppKey = (String) params.get(KEY_APP_KEY);
    }

    public void initRewardedVideo(Activity activity, Map<String, Object> params, RewardedVideoCallback callback) {
        mAppKey = (String) params.get(KEY_APP_KEY);
    }

    // Load and show have nothing shared to do; each adapter does the work in its override.
    public void loadIntersPageAd(Activity activity, String instanceId, Map<String, Object> params, IntersPageAdCallback callback) {
    }

    public void loadInterstitialAd(Activity activity, String instanceId, Map<String, Object> params, InterstitialAdCallback callback) {
    }

    public void loadRewardedVideo(Activity activity, String instanceId, Map<String, Object> params, RewardedVideoCallback callback) {
    }

    public void showIntersPageAd(Activity activity, String instanceId, IntersPageAdCallback callback) {
    }

    public void showInterstitialAd(Activity activity, String instanceId, InterstitialAdCallback callback) {
    }

    public void showRewardedVideo(Activity activity, String instanceId, RewardedVideoCallback callback) {
    }

    /**
     * @return an error text when the activity is missing, else an empty string
     */
    protected String check(Activity activity) {
        return activity == null ? "activity is null" : "";
    }

    /**
     * @return an error text when the activity is missing or the instanceId is empty, else an empty string
     */
    protected String check(Activity activity, String instanceId) {
        if (TextUtils.isEmpty(instanceId)) {
            return "instanceId is empty";
        }
        return check(activity);
    }
}
