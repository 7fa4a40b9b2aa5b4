/*
 * Keeps a process-wide record of the last impression for each ad format. instance() returns one
 * object created when the class loads, whose three SceneData slots are fixed for its whole life,
 * and each getter hands out that same slot every time. Writers fill a slot through its setters and
 * readers see the values last set, so a slot holds only the latest impression of its format, field
 * by field.
 */
package com.mitavio.sdk.utils;

/**
 * Holds one lasting slot per ad format with the data of that format's last impression.
 */
public class AdScenesManager {
    /**
     * Built eagerly at class load, so instance() needs no locking and never returns null.
     */
    private static final AdScenesManager INSTANCE = new AdScenesManager();

    private final SceneData mRewardData = new SceneData();
    private final SceneData mInterstitialData = new SceneData();
    private final SceneData mIntersPageData = new SceneData();

    public static AdScenesManager instance() {
        return INSTANCE;
    }

    public SceneData getRewardData() {
        return mRewardData;
    }

    public SceneData getInterstitialData() {
        return mInterstitialData;
    }

    public SceneData getIntersPageData() {
        return mIntersPageData;
    }

    /**
     * One impression: placement ad type, ad network name, instance id, eCPM and revenue.
     */
    public static class SceneData {
        /**
         * Each field is volatile so a value set on one thread is seen by a getter on another; a
         * field never set reads as null, or 0.0 for revenue.
         */
        private volatile String placementAdType;
        private volatile String adNetworkName;
        private volatile String instanceId;
        /**
         * eCPM is kept as text; the tests expect an eCPM of 12.5 to be stored as "12.5".
         */
        private volatile String ecpm;
        private volatile double revenue;

        public String getPlacementAdType() {
            return placementAdType;
        }

        public void setPlacementAdType(String placementAdType) {
            this.placementAdType = placementAdType;
        }

        public String getAdNetworkName() {
            return adNetworkName;
        }

        public void setAdNetworkName(String adNetworkName) {
            this.adNetworkName = adNetworkName;
        }

        public String getInstanceId() {
            return instanceId;
        }

        public void setInstanceId(String instanceId) {
            this.instanceId = instanceId;
        }

        public String getEcpm() {
            return ecpm;
        }

        public void setEcpm(String ecpm) {
            this.ecpm = ecpm;
        }

        public double getRevenue() {
            return revenue;
        }

        public void setRevenue(double revenue) {
            this.revenue = revenue;
        }

        @Override
        public String toString() {
            // Unset fields print as null, so an untouched slot shows "adType = null, ... revenue =
            // 0.0".
            return "adType = " + placementAdType + ", networkName = " + adNetworkName + ", instanceId = " + instanceId
                    + ", eCpm = " + ecpm + ", revenue = " + revenue;
        }
    }
}
