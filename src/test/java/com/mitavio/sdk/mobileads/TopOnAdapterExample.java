/*
 * Runs one pass of each ad format through TopOnAdapter under Robolectric and prints what happens,
 * without assertions. It registers an ad for three placements with ATSDK.serve, then for each
 * format calls init, load and show with a printing HeardCallback, plays viewer actions through the
 * static helpers of ATInterstitial and ATRewardVideoAd, and prints that format's AdScenesManager
 * slot. The calls must stay in this order, because the viewer helpers act on whichever ad was
 * shown last.
 */
package com.mitavio.sdk.mobileads;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.mitavio.sdk.mediation.CustomAdsAdapter;
import com.mitavio.sdk.utils.AdScenesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

/**
 * The start: plays the mediation layer's part for TopOnAdapter on Robolectric, with the stand-in TopOn
 * network in stubs/ serving the ads. Run it with the README's example command.
 */
@RunWith(RobolectricTestRunner.class)
public class TopOnAdapterExample {

    @Test
    public void run() {
        // Sends android.util.Log output, including AdLog's messages, to the console so it
        // interleaves with the printed events.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The key has the appId#appKey form described at CustomAdsAdapter.KEY_APP_KEY;
        // TopOnAdapterTest shows that a key without '#' leaves the SDK unstarted.
        Map<String, Object> params = Map.of(CustomAdsAdapter.KEY_APP_KEY, "a5f1example#k9c2example");
        // ATAdInfo takes firm id, placement id, eCPM and publisher revenue; each revenue here is
        // the eCPM divided by 1000, e.g. 12.5 gives 0.0125.
        ATSDK.serve("is-home", new ATAdInfo(8, "tencent-is-1", 12.5, 0.0125));
        ATSDK.serve("isp-level", new ATAdInfo(15, "tiktok-isp-7", 20.0, 0.02));
        ATSDK.serve("rv-coins", new ATAdInfo(28, "kuaishou-rv-3", 35.0, 0.035));

        TopOnAdapter adapter = new TopOnAdapter();
        System.out.println("mediation version: " + adapter.getMediationVersion());
        System.out.println("ad network id: " + adapter.getAdNetworkId());
        System.out.println("adapter version: " + adapter.getAdapterVersion());

        HeardCallback interstitial = new HeardCallback("[Interstitial] ");
        adapter.initInterstitialAd(activity, params, interstitial);
        adapter.loadInterstitialAd(activity, "is-home", params, interstitial);
        adapter.showInterstitialAd(activity, "is-home", interstitial);
        // Must come after showInterstitialAd: the helpers use the ad last shown, and with nothing
        // on screen they throw a NullPointerException.
        ATInterstitial.viewerClicks();
        ATInterstitial.viewerCloses();
        System.out.println("[Interstitial] recorded: " + AdScenesManager.instance().getInterstitialData());

        HeardCallback intersPage = new HeardCallback("[IntersPage] ");
        adapter.initIntersPageAd(activity, params, intersPage);
        adapter.loadIntersPageAd(activity, "isp-level", params, intersPage);
        // Inters-page ads are shown through ATInterstitial too, so the same viewer helpers drive
        // them.
        adapter.showIntersPageAd(activity, "isp-level", intersPage);
        ATInterstitial.viewerClicks();
        ATInterstitial.viewerCloses();
        System.out.println("[IntersPage] recorded: " + AdScenesManager.instance().getIntersPageData());

        HeardCallback rewarded = new HeardCallback("[Rewarded Video] ");
        adapter.initRewardedVideo(activity, params, rewarded);
        adapter.loadRewardedVideo(activity, "rv-coins", params, rewarded);
        adapter.showRewardedVideo(activity, "rv-coins", rewarded);
        ATRewardVideoAd.viewerClicks();
        // playsToEnd reports the end and then the reward, which the callback hears as ended
        // followed by rewarded.
        ATRewardVideoAd.playsToEnd();
        ATRewardVideoAd.viewerCloses();
        System.out.println("[Rewarded Video] recorded: " + AdScenesManager.instance().getRewardData());
    }
}
