/*
 * Connects the mediation layer's interstitial, inters-page and rewarded-video calls to the
 * AnyThink SDK. Each format follows init, then load, then show. Init validates the activity and
 * starts the SDK at most once. Load either reports a ready cached ad or creates a new SDK ad
 * object keyed by instance id. Show plays the cached ad and drops it from the cache. SDK events
 * reach per-ad inner listeners, which find the current mediation callback by the same instance id
 * and forward the event; on each show event they also record revenue, eCPM and network details
 * into AdScenesManager and ImpressionManager.
 */
package com.mitavio.sdk.mobileads;

import android.app.Activity;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.mitavio.sdk.ImpressionManager;
import com.mitavio.sdk.mediation.AdapterErrorBuilder;
import com.mitavio.sdk.mediation.CustomAdsAdapter;
import com.mitavio.sdk.mediation.IntersPageAdCallback;
import com.mitavio.sdk.mediation.InterstitialAdCallback;
import com.mitavio.sdk.mediation.RewardedVideoCallback;
import com.mitavio.sdk.utils.AdLog;
import com.mitavio.sdk.utils.AdScenesManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * All state lives in six maps, one ad map and one callback map per format, keyed by instance id.
 * Load and show write these maps, and the inner listeners read the callback maps when SDK events
 * arrive.
 */
public class TopOnAdapter extends CustomAdsAdapter {
    /**
     * Prefix used only in the revenue log lines written on show events; the other log lines use
     * the listener class name instead.
     */
    private final String TAG = "Om-" + TopOnAdapter.class.getSimpleName();

    /**
     * Becomes true only after ATSDK.init returns normally. initSDK reads it to skip repeated
     * initialisation from the three init entry points.
     */
    private final AtomicBoolean hasInit = new AtomicBoolean(false);

    /**
     * Instance id to interstitial ad object. An entry is added when a load starts and removed
     * right after show. Availability needs both an entry here and isAdReady on it.
     */
    private ConcurrentMap<String, ATInterstitial> mIsAds = new ConcurrentHashMap<>();
    /**
     * Inters-page ads are kept apart from interstitials, so the same instance id can be used in
     * both formats without one replacing the other.
     */
    private ConcurrentMap<String, ATInterstitial> mIspAds = new ConcurrentHashMap<>();
    /**
     * Rewarded-video ads, with the same add-on-load, remove-on-show life cycle as the interstitial
     * map.
     */
    private ConcurrentMap<String, ATRewardVideoAd> mRvAds = new ConcurrentHashMap<>();

    /**
     * Callbacks are overwritten by load and by show when a non-null callback is given; the shown
     * code never removes them. This is why listener events that arrive after show, such as close
     * or click, still find a callback.
     */
    private ConcurrentMap<String, InterstitialAdCallback> mIsCallbacks = new ConcurrentHashMap<>();
    private ConcurrentMap<String, IntersPageAdCallback> mIspCallbacks = new ConcurrentHashMap<>();
    private ConcurrentMap<String, RewardedVideoCallback> mRvCallbacks = new ConcurrentHashMap<>();


    @Override
    public String getMediationVersion() {
        // Reports the version of the linked AnyThink SDK, which is separate from the fixed adapter
        // version below.
        return ATSDK.getSDKVersionName();
    }

    /**
     * synchronized together with hasInit keeps concurrent init calls from different formats from
     * starting the SDK twice. An empty app key returns without marking init, so a later call with
     * a key set can still initialise.
     */
    private synchronized void initSDK(Activity activity) {
        if (hasInit.get() || TextUtils.isEmpty(mAppKey)) {
            return;
        }
        try {
            // app key format: "<appId>#<appKey>"
            String[] appIdAndKey = mAppKey.split("#");
            // The key is split on '#' into app id and app key; for example "12345#abcdef" gives
            // "12345" and "abcdef", and "a#b#c" uses only "a" and "b". A key without '#' yields
            // one element, so index 1 throws, the catch swallows it, and hasInit stays false,
            // which lets a later call try again.
            ATSDK.init(activity, appIdAndKey[0], appIdAndKey[1]);
            // Set only after init returns, so an exception from split or init leaves the SDK
            // marked as not started.
            hasInit.set(true);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean isIntersPageAdAvailable(String instanceId) {
        // A null or empty id is never available, which also keeps it from reaching the map lookup.
        if (TextUtils.isEmpty(instanceId)) {
            return false;
        }
        ATInterstitial interstitialAd = mIspAds.get(instanceId);
        // The ad object exists from the moment its load starts, so its presence alone is not
        // enough; isAdReady tells whether the SDK has finished loading it.
        return interstitialAd != null && interstitialAd.isAdReady();
    }

    @Override
    public void initIntersPageAd(Activity activity, Map<String, Object> params, IntersPageAdCallback callback) {
        super.initIntersPageAd(activity, params, callback);
        // check returns an error message, and an empty result means the activity passed; only then
        // is the SDK started and success reported.
        String checkError = check(activity);
        if (TextUtils.isEmpty(checkError)) {
            initSDK(activity);
            if (null != callback) {
                callback.onInterstitialAdInitSuccess();
            }
        } else {
            if (null != callback) {
                // The failure carries the format name, the adapter name and the check message, so
                // the mediation layer can tell which format failed.
                callback.onInterstitialAdInitFailed(AdapterErrorBuilder.buildInitError("IntersPage", mAdapterName, checkError));
            }
        }
    }

    @Override
    public void loadIntersPageAd(Activity activity, String instanceId, Map<String, Object> params, IntersPageAdCallback callback) {
        super.loadIntersPageAd(activity, instanceId, params, callback);
        AdLog.getSingleton().LogE( getClass().getName() + "插屏加载中");
        // Validation and cache reuse happen in loadIntersPage before any SDK request is made.
        loadIntersPage(activity, instanceId, callback);
    }

    private void loadIntersPage(Activity activity, String instanceId, IntersPageAdCallback callback) {
        // This check also covers the instance id. An empty result leads to either reuse or a new
        // request; any message is reported as a load-check failure.
        String checkError = check(activity, instanceId);
        if (TextUtils.isEmpty(checkError)) {
            //check ad cache, if has cached ad, callback success.
            if (isIntersPageAdAvailable(instanceId)) {
                if (callback != null) {
                    callback.onInterstitialAdLoadSuccess();
                }
            } else {
                // Reached when no ad object exists yet, when one is still loading, or when one
                // failed; each case starts a fresh load.
                realLoadIntersPage(activity, instanceId, callback);
            }
        } else {
            if (callback != null) {
                callback.onInterstitialAdLoadFailed(AdapterErrorBuilder.buildLoadCheckError("IntersPage", mAdapterName, checkError));
            }
        }
    }

    private void realLoadIntersPage(Activity activity, String instanceId, IntersPageAdCallback callback) {
        if (null != callback) {
            // Stored before the load starts so the listener can find it when the SDK reports a
            // result. A null callback leaves any earlier callback for this id in place.
            mIspCallbacks.put(instanceId, callback);
        }
        // The listener carries only the instance id and looks up the callback at event time, so a
        // callback replaced later by show receives the events.
        InnerIspAdListener innerAdListener = new InnerIspAdListener(instanceId);
        ATInterstitial interstitialAd = new ATInterstitial(activity, instanceId);
        interstitialAd.setAdListener(innerAdListener);
        // Stored before load so availability checks during loading see the object and return false
        // until isAdReady turns true. Any earlier ad object for the same id is replaced.
        mIspAds.put(instanceId, interstitialAd);
        interstitialAd.load();
    }

    @Override
    public void showIntersPageAd(Activity activity, String instanceId, IntersPageAdCallback callback) {
        super.showIntersPageAd(activity, instanceId, callback);
        String checkError = check(activity, instanceId);
        if (TextUtils.isEmpty(checkError)) {
            if (isIntersPageAdAvailable(instanceId)) {
                if (callback != null) {
                    // Replaces the load-time callback, so show, click and close events reach the
                    // caller of show.
                    mIspCallbacks.put(instanceId, callback);
                }
                ATInterstitial interstitialAd = mIspAds.get(instanceId);
                if (null != interstitialAd) {
                    interstitialAd.show(activity);
                }
                // Removing the ad right after show makes the next availability check false and
                // forces the next load to build a new ad object. The callback entry stays, so late
                // events from the shown ad still arrive.
                mIspAds.remove(instanceId);
            } else {
                if (null != callback) {
                    // A missing or unready ad is reported as a show failure instead of being
                    // loaded now.
                    callback.onInterstitialAdShowFailed(AdapterErrorBuilder.buildShowError("IntersPage", mAdapterName, "TopOn IntersPageAd not ready"));
                }
            }
        } else {
            if (callback != null) {
                callback.onInterstitialAdShowFailed(AdapterErrorBuilder.buildShowError("IntersPage", mAdapterName, checkError));
            }
        }
    }

    @Override
    public boolean isInterstitialAdAvailable(String instanceId) {
        if (TextUtils.isEmpty(instanceId)) {
            return false;
        }
        ATInterstitial interstitialAd = mIsAds.get(instanceId);
        // Same availability rule as inters-page: an entry must exist and the SDK must report it
        // ready.
        return interstitialAd != null && interstitialAd.isAdReady();
    }

    @Override
    public void initInterstitialAd(Activity activity, Map<String, Object> params, InterstitialAdCallback callback) {
        super.initInterstitialAd(activity, params, callback);
        String checkError = check(activity);
        if (TextUtils.isEmpty(checkError)) {
            // Shares initSDK with the other formats, so whichever format initialises first starts
            // the SDK for all of them.
            initSDK(activity);
            if (null != callback) {
                callback.onInterstitialAdInitSuccess();
            }
        } else {
            if (null != callback) {
                callback.onInterstitialAdInitFailed(AdapterErrorBuilder.buildInitError("Interstitial", mAdapterName, checkError));
            }
        }
    }

    @Override
    public void loadInterstitialAd(Activity activity, String instanceId, Map<String, Object> params, InterstitialAdCallback callback) {
        super.loadInterstitialAd(activity, instanceId, params, callback);
        AdLog.getSingleton().LogE( getClass().getName() + "插屏加载中");
        loadInterstitial(activity, instanceId, callback);
    }

    private void loadInterstitial(Activity activity, String instanceId, InterstitialAdCallback callback) {
        String checkError = check(activity, instanceId);
        if (TextUtils.isEmpty(checkError)) {
            //check ad cache, if has cached ad, callback success.
            if (isInterstitialAdAvailable(instanceId)) {
                if (callback != null) {
                    callback.onInterstitialAdLoadSuccess();
                }
            } else {
                realLoadInterstitial(activity, instanceId, callback);
            }
        } else {
            if (callback != null) {
                callback.onInterstitialAdLoadFailed(AdapterErrorBuilder.buildLoadCheckError("Interstitial", mAdapterName, checkError));
            }
        }
    }

    private void realLoadInterstitial(Activity activity, String instanceId, InterstitialAdCallback callback) {
        if (null != callback) {
            // Stored before load so InnerIsAdListener can route the load result. A null callback
            // keeps any earlier entry.
            mIsCallbacks.put(instanceId, callback);
        }
        InnerIsAdListener innerAdListener = new InnerIsAdListener(instanceId);
        ATInterstitial interstitialAd = new ATInterstitial(activity, instanceId);
        interstitialAd.setAdListener(innerAdListener);
        // Any earlier interstitial object for this id is replaced, and its listener still routes
        // through the same callback map entry.
        mIsAds.put(instanceId, interstitialAd);
        interstitialAd.load();
    }

    @Override
    public void showInterstitialAd(Activity activity, String instanceId, InterstitialAdCallback callback) {
        super.showInterstitialAd(activity, instanceId, callback);
        String checkError = check(activity, instanceId);
        if (TextUtils.isEmpty(checkError)) {
            if (isInterstitialAdAvailable(instanceId)) {
                if (callback != null) {
                    // Show-time callback replaces the load-time one for the events that follow.
                    mIsCallbacks.put(instanceId, callback);
                }
                ATInterstitial interstitialAd = mIsAds.get(instanceId);
                if (null != interstitialAd) {
                    interstitialAd.show(activity);
                }
                // Dropped after show so the next load creates a fresh object; the callback entry
                // remains for close and click events.
                mIsAds.remove(instanceId);
            } else {
                if (null != callback) {
                    callback.onInterstitialAdShowFailed(AdapterErrorBuilder.buildShowError("Interstitial", mAdapterName, "TopOn InterstitialAd not ready"));
                }
            }
        } else {
            if (null != callback) {
                callback.onInterstitialAdShowFailed(AdapterErrorBuilder.buildShowError("Interstitial", mAdapterName, checkError));
            }
        }
    }

    /**
     * reward video api
     */
    @Override
    public boolean isRewardedVideoAvailable(String instanceId) {
        // A null or empty id returns false before the lookup.
        if (TextUtils.isEmpty(instanceId)) {
            return false;
        }
        ATRewardVideoAd rewardVideoAd = mRvAds.get(instanceId);
        // True only when an ad object exists and the SDK says it has finished loading.
        return rewardVideoAd != null && rewardVideoAd.isAdReady();
    }

    @Override
    public void initRewardedVideo(Activity activity, Map<String, Object> params, RewardedVideoCallback callback) {
        super.initRewardedVideo(activity, params, callback);
        String errorMsg = check(activity);
        if (TextUtils.isEmpty(errorMsg)) {
            // An instance id is not needed here; check only validates the activity.
            initSDK(activity);
            if (null != callback) {
                callback.onRewardedVideoInitSuccess();
            }
        } else {
            if (null != callback) {
                callback.onRewardedVideoInitFailed(AdapterErrorBuilder.buildInitError("Rewarded Video", mAdapterName, errorMsg));
            }
        }
    }

    @Override
    public void loadRewardedVideo(Activity activity, String instanceId, Map<String, Object> params, RewardedVideoCallback callback) {
        super.loadRewardedVideo(activity, instanceId, params, callback);
        // Rewarded video skips the log line the interstitial formats write, and otherwise follows
        // the same path.
        loadRvAd(activity, instanceId, callback);
    }

    private void loadRvAd(Activity activity, String instanceId, RewardedVideoCallback callback) {
        String checkError = check(activity, instanceId);
        if (TextUtils.isEmpty(checkError)) {
            // A ready cached ad counts as loaded. The callback passed here is not stored in this
            // branch.
            if (isRewardedVideoAvailable(instanceId)) {
                if (callback != null) {
                    callback.onRewardedVideoLoadSuccess();
                }
            } else {
                realLoadRvAd(activity, instanceId, callback);
            }
        } else {
            if (callback != null) {
                callback.onRewardedVideoLoadFailed(AdapterErrorBuilder.buildLoadCheckError("Rewarded Video", mAdapterName, checkError));
            }
        }
    }

    private void realLoadRvAd(Activity activity, String instanceId, RewardedVideoCallback callback) {
        if (null != callback) {
            // Stored first so InnerRvAdListener finds it when the load result arrives.
            mRvCallbacks.put(instanceId, callback);
        }
        InnerRvAdListener innerAdListener = new InnerRvAdListener(instanceId);
        ATRewardVideoAd rewardVideo = new ATRewardVideoAd(activity, instanceId);
        rewardVideo.setAdListener(innerAdListener);
        // Stored before load so availability checks while loading return false until isAdReady
        // turns true.
        mRvAds.put(instanceId, rewardVideo);
        rewardVideo.load();
    }

    @Override
    public void showRewardedVideo(Activity activity, String instanceId, RewardedVideoCallback callback) {
        super.showRewardedVideo(activity, instanceId, callback);
        String checkError = check(activity, instanceId);
        if (TextUtils.isEmpty(checkError)) {
            if (isRewardedVideoAvailable(instanceId)) {
                if (callback != null) {
                    // Show-time callback takes over, so play, reward and close events go to this
                    // caller.
                    mRvCallbacks.put(instanceId, callback);
                }
                ATRewardVideoAd rewardVideo = mRvAds.get(instanceId);
                if (null != rewardVideo) {
                    rewardVideo.show(activity);
                }
                // Removed after show, so the next load requests a fresh ad. The callback entry
                // stays for the reward and close events.
                mRvAds.remove(instanceId);
            } else {
                if (null != callback) {
                    // Not ready covers both a missing ad object and one that has not finished
                    // loading.
                    callback.onRewardedVideoAdShowFailed(AdapterErrorBuilder.buildShowError("Rewarded Video", mAdapterName, "TopOn ad not ready"));
                }
            }
        } else {
            if (null != callback) {
                callback.onRewardedVideoAdShowFailed(AdapterErrorBuilder.buildShowError("Rewarded Video", mAdapterName, checkError));
            }
        }
    }

    @Override
    public int getAdNetworkId() {
        // Fixed network id that the mediation layer reads from this adapter.
        return 52;
    }

    @Override
    public String getAdapterVersion() {
        // Version of this adapter, reported separately from the SDK version returned by
        // getMediationVersion.
        return "1.2.0";
    }

    /**
     * One listener is created for each rewarded ad object and is bound to its instance id. Each
     * event looks up mRvCallbacks at the time it fires, so it reaches the most recent callback
     * stored for that id.
     */
    private class InnerRvAdListener implements ATRewardVideoExListener {

        /**
         * This is the mediation instance id used as the map key. It is not the network placement
         * id reported on show.
         */
        private String mAdUnitId;

        private InnerRvAdListener(String instanceId) {
            this.mAdUnitId = instanceId;
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            AdLog.getSingleton().LogE( getClass().getName() + "激励加载成功 : " + mAdUnitId);
            // A null callback entry makes the event a no-op.
            RewardedVideoCallback callback = mRvCallbacks.get(mAdUnitId);
            if (null != callback) {
                callback.onRewardedVideoLoadSuccess();
            }
        }

        @Override
        public void onRewardedVideoAdFailed(AdError adError) {
            AdLog.getSingleton().LogE( getClass().getName() + "激励加载失败 : " + adError.getCode() + "msg:" + adError.getDesc());
            RewardedVideoCallback callback = mRvCallbacks.get(mAdUnitId);
            if (null != callback) {
                // The error text joins code and description with no separator; for example, code
                // 4001 and description "no fill" give "4001no fill".
                callback.onRewardedVideoLoadFailed(AdapterErrorBuilder.buildLoadError("Rewarded Video", mAdapterName, adError.getCode() + adError.getDesc()));
            }
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            AdLog.getSingleton().LogE(getClass().getName() +"激励开始播放");

            // A null entity skips revenue reporting, but the show events below are still
            // forwarded.
            if(entity!=null){
                double pubRevenue = entity.getPublisherRevenue();
                int nwFirmID = entity.getNetworkFirmId();

                // Maps the firm id to a network name. An id that matches none of the branches
                // leaves the name empty, and the empty name is still recorded.
                String adNetworkName="";
                if(nwFirmID==8)//腾讯
                {
                    adNetworkName="TencentAd";
                }
                else if(nwFirmID ==15)//字节
                {
                    adNetworkName="TikTok";
                }
                else if(nwFirmID ==28)//快手
                {
                    adNetworkName="Kuaishou";

                }
                else if(nwFirmID ==29)
                {
                    adNetworkName="Sigmob";
                }
                else if(nwFirmID ==39)//华为
                {
                    adNetworkName="Huawei";
                }
                else if(nwFirmID ==22)//百度
                {
                    adNetworkName="Baidu";
                }
                // This is the placement id on the underlying network. It differs from mAdUnitId,
                // which is the mediation instance id.
                String instanceID=entity.getNetworkPlacementId();//广告id广告位id
                // The eCPM is converted to text; for example, a value of 12.5 is stored as "12.5".
                String eCPM =String.valueOf( entity.getEcpm());

                // These setters write into the shared reward record that AdScenesManager returns,
                // so each show overwrites the values from the previous one.
                AdScenesManager.instance().getRewardData().setPlacementAdType("reward");
                AdScenesManager.instance().getRewardData().setAdNetworkName(adNetworkName);
                AdScenesManager.instance().getRewardData().setInstanceId(instanceID);
                AdScenesManager.instance().getRewardData().setEcpm(eCPM);
                AdScenesManager.instance().getRewardData().setRevenue(pubRevenue);

                // The same publisher revenue is also passed to ImpressionManager, once per
                // play-start event.
                ImpressionManager.onSaveKKBidIns(pubRevenue);
                AdLog.getSingleton().LogE(TAG+ "onRewardedVideoAdPlayStart 激励Show成功" + " adType = " + "reward"+ " revenue = " + pubRevenue + " networkName = " + adNetworkName+" adUnitId = "+instanceID+" eCpm = "+eCPM);

            }

            RewardedVideoCallback callback = mRvCallbacks.get(mAdUnitId);
            if (null != callback) {
                // Play start is the only point that reports show success, and it is followed at
                // once by started; both calls happen in this order.
                callback.onRewardedVideoAdShowSuccess();
                callback.onRewardedVideoAdStarted();
            }
        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            AdLog.getSingleton().LogE( getClass().getName() + "激励播放End");
            RewardedVideoCallback callback = mRvCallbacks.get(mAdUnitId);
            if (null != callback) {
                // The end of play is forwarded separately from the reward, which arrives on
                // onReward and may fire independently of this event.
                callback.onRewardedVideoAdEnded();
            }
        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
            AdLog.getSingleton().LogE( getClass().getName() + "激励播放失败 : " + adError.getCode() + "msg:" + adError.getDesc());
            RewardedVideoCallback callback = mRvCallbacks.get(mAdUnitId);
            if (null != callback) {
                // A play failure after show is reported as a show failure, using the same
                // code-plus-description text as load failures.
                callback.onRewardedVideoAdShowFailed(AdapterErrorBuilder.buildShowError("Rewarded Video", mAdapterName, adError.getCode() + adError.getDesc()));
            }
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo entity) {
            AdLog.getSingleton().LogE( getClass().getName() + "激励关闭");
            RewardedVideoCallback callback = mRvCallbacks.get(mAdUnitId);
            if (null != callback) {
                callback.onRewardedVideoAdClosed();
            }
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            AdLog.getSingleton().LogE( getClass().getName() + "激励点击 " + mAdUnitId);
            RewardedVideoCallback callback = mRvCallbacks.get(mAdUnitId);
            if (null != callback) {
                // Clicks are forwarded using the instance id, so they reach the callback stored at
                // show time.
                callback.onRewardedVideoAdClicked();
            }
        }

        @Override
        public void onReward(ATAdInfo entity) {
            AdLog.getSingleton().LogE( getClass().getName() + "激励得到奖励");
            RewardedVideoCallback callback = mRvCallbacks.get(mAdUnitId);
            if (null != callback) {
                // The reward is forwarded only when the SDK calls onReward. Ending or closing
                // playback alone never grants it.
                callback.onRewardedVideoAdRewarded();
            }
        }

        /**
         * Deeplink results are ignored and never reach the mediation callback.
         */
        @Override
        public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {
        }
    }

    /**
     * Listener for interstitial ads. It routes every event through mIsCallbacks by instance id,
     * and on show it writes revenue into the interstitial record.
     */
    private class InnerIsAdListener implements ATInterstitialExListener {

        private String mAdUnitId;

        InnerIsAdListener(String instanceId) {
            this.mAdUnitId = instanceId;
        }

        @Override
        public void onInterstitialAdLoaded() {
            AdLog.getSingleton().LogE( getClass().getName() + "插屏加载成功");
            InterstitialAdCallback callback = mIsCallbacks.get(mAdUnitId);
            if (null != callback) {
                // Fires when a new load completes. A cached-ad reuse in loadInterstitial reports
                // success directly instead of through this listener.
                callback.onInterstitialAdLoadSuccess();
            }
        }

        @Override
        public void onInterstitialAdLoadFail(AdError adError) {
            AdLog.getSingleton().LogE( getClass().getName() + " 插屏加载失败 msg: = " + adError.getCode() + adError.getDesc());
            InterstitialAdCallback callback = mIsCallbacks.get(mAdUnitId);
            if (null != callback) {
                // The failure is built as a load error, which differs from the load-check errors
                // raised before any request is made.
                callback.onInterstitialAdLoadFailed(AdapterErrorBuilder.buildLoadError("Interstitial", mAdapterName, adError.getCode() + adError.getDesc()));
            }
        }

        @Override
        public void onInterstitialAdClicked(ATAdInfo entity) {
            AdLog.getSingleton().LogE( getClass().getName() + "插屏点击");
            InterstitialAdCallback callback = mIsCallbacks.get(mAdUnitId);
            if (null != callback) {
                callback.onInterstitialAdClick();
            }
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo entity) {
            AdLog.getSingleton().LogE( getClass().getName() + "插屏show");
            // A null entity skips revenue recording but still reports show success below.
            if(entity!=null){
                double pubRevenue = entity.getPublisherRevenue();
                int nwFirmID = entity.getNetworkFirmId();

                // Uses the same firm id to name mapping as the rewarded listener; an id that is
                // not matched leaves the name empty.
                String adNetworkName="";
                if(nwFirmID==8)//腾讯
                {
                    adNetworkName="TencentAd";
                }
                else if(nwFirmID ==15)//字节
                {
                    adNetworkName="TikTok";
                }
                else if(nwFirmID ==28)//快手
                {
                    adNetworkName="Kuaishou";

                }
                else if(nwFirmID ==29)
                {
                    adNetworkName="Sigmob";
                }
                else if(nwFirmID ==39)//华为
                {
                    adNetworkName="Huawei";
                }
                else if(nwFirmID ==22)//百度
                {
                    adNetworkName="Baidu";
                }
                String instanceID=entity.getNetworkPlacementId();//广告id广告位id
                String eCPM =String.valueOf( entity.getEcpm());

                // Writes into the interstitial record with type "inter", separate from the reward
                // and inters-page records.
                AdScenesManager.instance().getInterstitialData().setPlacementAdType("inter");
                AdScenesManager.instance().getInterstitialData().setAdNetworkName(adNetworkName);
                AdScenesManager.instance().getInterstitialData().setInstanceId(instanceID);
                AdScenesManager.instance().getInterstitialData().setEcpm(eCPM);
                AdScenesManager.instance().getInterstitialData().setRevenue(pubRevenue);
                // Revenue goes to ImpressionManager on every interstitial show that has a non-null
                // entity.
                ImpressionManager.onSaveKKBidIns(pubRevenue);
                AdLog.getSingleton().LogE(TAG+ "onInterstitialAdShow 插屏Show成功" + " adType = " + "inter" + " revenue = " + pubRevenue + " networkName = " + adNetworkName+" adUnitId = "+instanceID+" eCpm = "+eCPM);

            }

            InterstitialAdCallback callback = mIsCallbacks.get(mAdUnitId);
            if (null != callback) {
                // For interstitials, show success comes from onInterstitialAdShow, not from a
                // video-start event.
                callback.onInterstitialAdShowSuccess();
            }
        }

        @Override
        public void onInterstitialAdClose(ATAdInfo entity) {
            AdLog.getSingleton().LogE( getClass().getName() + "插屏关闭");
            InterstitialAdCallback callback = mIsCallbacks.get(mAdUnitId);
            if (null != callback) {
                callback.onInterstitialAdClosed();
            }
        }

        /**
         * Video start is ignored because show success is already reported from
         * onInterstitialAdShow.
         */
        @Override
        public void onInterstitialAdVideoStart(ATAdInfo entity) {
        }

        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo entity) {
            // Video end is only logged; closing is reported separately through
            // onInterstitialAdClose.
            AdLog.getSingleton().LogE( getClass().getName() + "插屏结束End");
        }

        @Override
        public void onInterstitialAdVideoError(AdError adError) {
            // A video error is reported as a show failure to the callback stored for this id.
            AdLog.getSingleton().LogE( getClass().getName() + "插屏show失败 msg = " + adError.getCode() + adError.getDesc());
            InterstitialAdCallback callback = mIsCallbacks.get(mAdUnitId);
            if (null != callback) {
                callback.onInterstitialAdShowFailed(AdapterErrorBuilder.buildShowError("Interstitial", mAdapterName, adError.getCode() + adError.getDesc()));
            }
        }

        /**
         * Deeplink results are ignored.
         */
        @Override
        public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {
        }
    }


    /**
     * Listener for inters-page ads. It mirrors InnerIsAdListener but reads mIspCallbacks, builds
     * errors labelled "IntersPage" and records revenue into the inters-page record.
     */
    private class InnerIspAdListener implements ATInterstitialExListener {

        private String mAdUnitId;

        InnerIspAdListener(String instanceId) {
            this.mAdUnitId = instanceId;
        }

        @Override
        public void onInterstitialAdLoaded() {
            AdLog.getSingleton().LogE( getClass().getName() + "插页加载成功");
            IntersPageAdCallback callback = mIspCallbacks.get(mAdUnitId);
            if (null != callback) {
                // Reached only after a fresh load; cached reuse reports success directly from
                // loadIntersPage.
                callback.onInterstitialAdLoadSuccess();
            }
        }

        @Override
        public void onInterstitialAdLoadFail(AdError adError) {
            AdLog.getSingleton().LogE( getClass().getName() + " 插页加载失败 msg: = " + adError.getCode() + adError.getDesc());
            IntersPageAdCallback callback = mIspCallbacks.get(mAdUnitId);
            if (null != callback) {
                // Load failures are labelled "IntersPage" so the mediation layer can tell them
                // apart from interstitial failures.
                callback.onInterstitialAdLoadFailed(AdapterErrorBuilder.buildLoadError("IntersPage", mAdapterName, adError.getCode() + adError.getDesc()));
            }
        }

        @Override
        public void onInterstitialAdClicked(ATAdInfo entity) {
            AdLog.getSingleton().LogE( getClass().getName() + "插页点击");
            IntersPageAdCallback callback = mIspCallbacks.get(mAdUnitId);
            if (null != callback) {
                callback.onInterstitialAdClick();
            }
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo entity) {
            AdLog.getSingleton().LogE( getClass().getName() + "插页show");
            // A null entity skips revenue recording, and show success is still forwarded below.
            if(entity!=null){
                double pubRevenue = entity.getPublisherRevenue();
                int nwFirmID = entity.getNetworkFirmId();

                // Same firm id mapping as the other listeners; an id with no match leaves the name
                // empty.
                String adNetworkName="";
                if(nwFirmID==8)//腾讯
                {
                    adNetworkName="TencentAd";
                }
                else if(nwFirmID ==15)//字节
                {
                    adNetworkName="TikTok";
                }
                else if(nwFirmID ==28)//快手
                {
                    adNetworkName="Kuaishou";

                }
                else if(nwFirmID ==29)
                {
                    adNetworkName="Sigmob";
                }
                else if(nwFirmID ==39)//华为
                {
                    adNetworkName="Huawei";
                }
                else if(nwFirmID ==22)//百度
                {
                    adNetworkName="Baidu";
                }
                String instanceID=entity.getNetworkPlacementId();//广告id广告位id
                String eCPM =String.valueOf( entity.getEcpm());

                // Uses type "interspage" and the inters-page record, so these values never
                // overwrite the interstitial record.
                AdScenesManager.instance().getIntersPageData().setPlacementAdType("interspage");
                AdScenesManager.instance().getIntersPageData().setAdNetworkName(adNetworkName);
                AdScenesManager.instance().getIntersPageData().setInstanceId(instanceID);
                AdScenesManager.instance().getIntersPageData().setEcpm(eCPM);
                AdScenesManager.instance().getIntersPageData().setRevenue(pubRevenue);

                // Revenue is passed on once for each inters-page show that has a non-null entity.
                ImpressionManager.onSaveKKBidIns(pubRevenue);
                AdLog.getSingleton().LogE(TAG+ "onInterstitialAdShow 插页Show成功" + " adType = " + "interspage"+ " revenue = " + pubRevenue + " networkName = " + adNetworkName+" adUnitId = "+instanceID+" eCpm = "+eCPM);

            }


            IntersPageAdCallback callback = mIspCallbacks.get(mAdUnitId);
            if (null != callback) {
                // Show success is reported after the revenue data is written, or right away when
                // the entity is null.
                callback.onInterstitialAdShowSuccess();
            }
        }

        @Override
        public void onInterstitialAdClose(ATAdInfo entity) {
            AdLog.getSingleton().LogE( getClass().getName() + "插页关闭");
            IntersPageAdCallback callback = mIspCallbacks.get(mAdUnitId);
            if (null != callback) {
                callback.onInterstitialAdClosed();
            }
        }

        /**
         * Ignored; show success comes from onInterstitialAdShow.
         */
        @Override
        public void onInterstitialAdVideoStart(ATAdInfo entity) {
        }

        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo entity) {
            // Only logged; close is forwarded through onInterstitialAdClose.
            AdLog.getSingleton().LogE( getClass().getName() + "插页结束End");
        }

        @Override
        public void onInterstitialAdVideoError(AdError adError) {
            AdLog.getSingleton().LogE( getClass().getName() + "插页show失败 msg = " + adError.getCode() + adError.getDesc());
            IntersPageAdCallback callback = mIspCallbacks.get(mAdUnitId);
            if (null != callback) {
                // A video error after show becomes an "IntersPage" show failure with the code and
                // description joined.
                callback.onInterstitialAdShowFailed(AdapterErrorBuilder.buildShowError("IntersPage", mAdapterName, adError.getCode() + adError.getDesc()));
            }
        }

        /**
         * Deeplink results are ignored.
         */
        @Override
        public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {
        }
    }

}
