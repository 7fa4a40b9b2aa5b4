package com.mitavio.sdk;

import com.mitavio.sdk.utils.AdLog;

/**
 * Keeps the revenue of each ad impression: how many there were and their running total.
 */
public class ImpressionManager {
    private static int sImpressionCount;
    private static double sRevenueTotal;

    public static synchronized void onSaveKKBidIns(double revenue) {
        sImpressionCount++;
        sRevenueTotal += revenue;
        AdLog.getSingleton().LogE("ImpressionManager impression " + sImpressionCount + " revenue = " + revenue
                + " total = " + sRevenueTotal);
    }

    public static synchronized int getImpressionCount() {
        return sImpressionCount;
    }

    public static synchronized double getRevenueTotal() {
        return sRevenueTotal;
    }
}
