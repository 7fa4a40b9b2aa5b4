/*
 * Stand-in for the TopOn (AnyThink) ad SDK: what the network tells of a shown ad.
 */
package com.anythink.core.api;

/**
 * Keeps only four ad values, all set through the constructor; the real ATAdInfo carries more, such
 * as the currency.
 */
public class ATAdInfo {
    private final int networkFirmId;
    private final String networkPlacementId;
    private final double ecpm;
    private final double publisherRevenue;

    public ATAdInfo(int networkFirmId, String networkPlacementId, double ecpm, double publisherRevenue) {
        this.networkFirmId = networkFirmId;
        this.networkPlacementId = networkPlacementId;
        this.ecpm = ecpm;
        this.publisherRevenue = publisherRevenue;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public double getPublisherRevenue() {
        return publisherRevenue;
    }
}
