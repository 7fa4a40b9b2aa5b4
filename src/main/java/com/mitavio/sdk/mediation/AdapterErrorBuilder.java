package com.mitavio.sdk.mediation;

/**
 * Builds the error text that an adapter hands to the mediation callbacks: the step that failed, the ad
 * format, the adapter and the reason.
 */
public class AdapterErrorBuilder {

    public static String buildInitError(String adType, String adapterName, String reason) {
        return build("Init", adType, adapterName, reason);
    }

    public static String buildLoadCheckError(String adType, String adapterName, String reason) {
        return build("Load check", adType, adapterName, reason);
    }

    public static String buildLoadError(String adType, String adapterName, String reason) {
        return build("Load", adType, adapterName, reason);
    }

    public static String buildShowError(String adType, String adapterName, String reason) {
        return build("Show", adType, adapterName, reason);
    }

    private static String build(String step, String adType, String adapterName, String reason) {
        return step + " failed: " + adType + ", " + adapterName + ", " + reason;
    }
}
