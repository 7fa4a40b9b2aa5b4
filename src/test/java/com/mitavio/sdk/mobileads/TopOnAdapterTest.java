/*
 * Drives TopOnAdapter as the mediation layer would, under Robolectric, and checks the callback
 * events it sends, its availability answers and what it records in AdScenesManager and
 * ImpressionManager. Each test registers ads with ATSDK.serve, runs init, load and show, and plays
 * the viewer through the static helpers of ATInterstitial and ATRewardVideoAd. ATSDK is reset
 * before each test, but AdScenesManager and ImpressionManager are process-wide and are not, so
 * tests compare against values read at their start or rely on their own impression overwriting the
 * slot.
 */
package com.mitavio.sdk.mobileads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.mitavio.sdk.ImpressionManager;
import com.mitavio.sdk.mediation.CustomAdsAdapter;
import com.mitavio.sdk.utils.AdScenesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * The adapter's three ad formats, driven as the mediation layer drives them, on the stand-in network in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class TopOnAdapterTest {
    /**
     * Splits at '#' into appId "app1" and appKey "key1".
     */
    private static final Map<String, Object> PARAMS = Map.of(CustomAdsAdapter.KEY_APP_KEY, "app1#key1");

    private Activity activity;
    private TopOnAdapter adapter;
    private HeardCallback heard;

    @Before
    public void setUp() {
        // Clears the init flag and the served ads left by earlier tests.
        ATSDK.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new TopOnAdapter();
        // A null prefix keeps events without printing them.
        heard = new HeardCallback(null);
    }

    @Test
    public void identity() {
        assertEquals(ATSDK.getSDKVersionName(), adapter.getMediationVersion());
        // Fixed values the adapter reports; the mediation version is expected to be whatever ATSDK
        // reports.
        assertEquals(52, adapter.getAdNetworkId());
        assertEquals("1.2.0", adapter.getAdapterVersion());
    }

    @Test
    public void sdkStartsOnceForAllFormats() {
        adapter.initInterstitialAd(activity, PARAMS, heard);
        // Wipes the SDK's init flag after the first init, so the later load can pass only if the
        // rewarded init starts the SDK again; the expected load failure shows it does not.
        ATSDK.reset();
        ATSDK.serve("rv", new ATAdInfo(8, "p", 1, 0.001));
        // The SDK is started already for this adapter, so the second format's init does not start it again.
        adapter.initRewardedVideo(activity, PARAMS, heard);
        adapter.loadRewardedVideo(activity, "rv", PARAMS, heard);
        assertEquals("init success", heard.events.get(1));
        assertTrue(heard.events.get(2).startsWith("load failed"));
    }

    @Test
    public void interstitialLoadShowClickClose() {
        ATSDK.serve("is", new ATAdInfo(8, "tencent-1", 12.5, 0.0125));
        // The counters are static and shared by all tests, so the test reads them first and checks
        // the change: one more impression and revenue up by 0.0125.
        int impressions = ImpressionManager.getImpressionCount();
        double revenue = ImpressionManager.getRevenueTotal();
        adapter.initInterstitialAd(activity, PARAMS, heard);
        adapter.loadInterstitialAd(activity, "is", PARAMS, heard);
        assertTrue(adapter.isInterstitialAdAvailable("is"));
        adapter.showInterstitialAd(activity, "is", heard);
        ATInterstitial.viewerClicks();
        ATInterstitial.viewerCloses();

        assertEquals(List.of("init success", "load success", "show success", "click", "closed"), heard.events);
        // Showing uses up the loaded ad, so the placement stays unavailable until it is loaded
        // again.
        assertFalse(adapter.isInterstitialAdAvailable("is"));
        // Firm id 8 is expected to be recorded as "TencentAd", and eCPM 12.5 as the text "12.5".
        assertSlot(AdScenesManager.instance().getInterstitialData(), "inter", "TencentAd", "tencent-1", "12.5", 0.0125);
        assertEquals(impressions + 1, ImpressionManager.getImpressionCount());
        assertEquals(revenue + 0.0125, ImpressionManager.getRevenueTotal(), 1e-9);
    }

    @Test
    public void intersPageUsesItsOwnAdsAndSlot() {
        ATSDK.serve("same", new ATAdInfo(15, "tiktok-2", 20, 0.02));
        adapter.initIntersPageAd(activity, PARAMS, heard);
        adapter.loadIntersPageAd(activity, "same", PARAMS, heard);
        assertTrue(adapter.isIntersPageAdAvailable("same"));
        // Loading a placement as an inters-page ad must not make it available as an interstitial,
        // although both formats use ATInterstitial.
        assertFalse(adapter.isInterstitialAdAvailable("same"));
        adapter.showIntersPageAd(activity, "same", heard);
        ATInterstitial.viewerClicks();
        ATInterstitial.viewerCloses();

        assertEquals(List.of("init success", "load success", "show success", "click", "closed"), heard.events);
        assertFalse(adapter.isIntersPageAdAvailable("same"));
        // Firm id 15 is expected as "TikTok"; the int eCPM 20 is widened to double and recorded as
        // "20.0".
        assertSlot(AdScenesManager.instance().getIntersPageData(), "interspage", "TikTok", "tiktok-2", "20.0", 0.02);
    }

    @Test
    public void rewardedVideoPlaysToTheEnd() {
        ATSDK.serve("rv", new ATAdInfo(28, "kuaishou-3", 35, 0.035));
        adapter.initRewardedVideo(activity, PARAMS, heard);
        adapter.loadRewardedVideo(activity, "rv", PARAMS, heard);
        assertTrue(adapter.isRewardedVideoAvailable("rv"));
        adapter.showRewardedVideo(activity, "rv", heard);
        ATRewardVideoAd.playsToEnd();
        ATRewardVideoAd.viewerCloses();

        // No click here; the play start is expected to give both show success and started, and
        // playsToEnd gives ended and rewarded.
        assertEquals(List.of("init success", "load success", "show success", "started", "ended", "rewarded", "closed"),
                heard.events);
        assertFalse(adapter.isRewardedVideoAvailable("rv"));
        // Firm id 28 is expected as "Kuaishou".
        assertSlot(AdScenesManager.instance().getRewardData(), "reward", "Kuaishou", "kuaishou-3", "35.0", 0.035);
    }

    @Test
    public void initAndLoadFailures() {
        // A null activity fails the interstitial init while the rewarded init succeeds, so events
        // 0 to 3 are init failed, init success and two load failures.
        adapter.initInterstitialAd(null, PARAMS, heard);
        adapter.initRewardedVideo(activity, PARAMS, heard);
        // An empty instanceId is stopped by the load check before the SDK is asked; an unserved
        // placement reaches the SDK and fails there, giving "Load failed" instead of "Load check
        // failed".
        adapter.loadRewardedVideo(activity, "", PARAMS, heard);
        adapter.loadRewardedVideo(activity, "nothing-served", PARAMS, heard);

        assertTrue(heard.events.get(0).startsWith("init failed: Init failed: Interstitial"));
        assertTrue(heard.events.get(2).startsWith("load failed: Load check failed: Rewarded Video"));
        assertTrue(heard.events.get(3).startsWith("load failed: Load failed: Rewarded Video"));
    }

    @Test
    public void appKeyWithoutSeparatorLeavesTheSdkUnstarted() {
        ATSDK.serve("isp", new ATAdInfo(8, "p", 1, 0.001));
        // A key without '#' still reports init success, yet the load fails with the SDK's "SDK not
        // initialised" error, so the SDK was never started; the well-formed PARAMS passed to the
        // load do not start it either.
        adapter.initIntersPageAd(activity, Map.of(CustomAdsAdapter.KEY_APP_KEY, "app1key1"), heard);
        adapter.loadIntersPageAd(activity, "isp", PARAMS, heard);

        assertEquals("init success", heard.events.get(0));
        assertTrue(heard.events.get(1).contains("SDK not initialised"));
    }

    @Test
    public void unlistedFirmIdRecordsAnEmptyNetworkName() {
        // Firm id 99 has no name mapping, and the slot is expected to get an empty string, not
        // null.
        ATSDK.serve("is", new ATAdInfo(99, "other-9", 3, 0.003));
        adapter.initInterstitialAd(activity, PARAMS, heard);
        adapter.loadInterstitialAd(activity, "is", PARAMS, heard);
        adapter.showInterstitialAd(activity, "is", heard);

        assertSlot(AdScenesManager.instance().getInterstitialData(), "inter", "", "other-9", "3.0", 0.003);
    }

    @Test
    public void showFailures() {
        ATSDK.serve("ad", new ATAdInfo(8, "p", 1, 0.001));
        adapter.initInterstitialAd(activity, PARAMS, heard);
        // A show before any load is expected to fail at once as event 1; after the load, event 2
        // is load success and event 3 show success.
        adapter.showInterstitialAd(activity, "ad", heard);
        adapter.loadInterstitialAd(activity, "ad", PARAMS, heard);
        adapter.showInterstitialAd(activity, "ad", heard);
        // A video error while the ad is on screen comes back as a show failure whose reason joins
        // code and description with nothing between, e.g. "5001video broke".
        ATInterstitial.videoFails(new AdError("5001", "video broke"));
        // No rewarded init: the SDK started by the interstitial init serves this load, so events 5
        // to 7 are load success, show success and started, and the play failure is event 8.
        adapter.loadRewardedVideo(activity, "ad", PARAMS, heard);
        adapter.showRewardedVideo(activity, "ad", heard);
        ATRewardVideoAd.playFails(new AdError("5002", "playback broke"));

        assertTrue(heard.events.get(1).startsWith("show failed: Show failed: Interstitial"));
        assertEquals("show failed: Show failed: Interstitial, TopOnAdapter, 5001video broke", heard.events.get(4));
        assertEquals("show failed: Show failed: Rewarded Video, TopOnAdapter, 5002playback broke", heard.events.get(8));
    }

    /**
     * Compares every field of a slot, revenue within 1e-9 since it is a double.
     */
    private static void assertSlot(AdScenesManager.SceneData slot, String adType, String networkName, String instanceId,
                                   String ecpm, double revenue) {
        assertEquals(adType, slot.getPlacementAdType());
        assertEquals(networkName, slot.getAdNetworkName());
        assertEquals(instanceId, slot.getInstanceId());
        assertEquals(ecpm, slot.getEcpm());
        assertEquals(revenue, slot.getRevenue(), 1e-9);
    }
}
