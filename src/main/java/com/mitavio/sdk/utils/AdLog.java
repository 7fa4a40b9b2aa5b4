package com.mitavio.sdk.utils;

import android.util.Log;

/**
 * The mediation SDK's log, written to Android's log.
 */
public class AdLog {
    private static final String TAG = "AdLog";
    private static final AdLog SINGLETON = new AdLog();

    public static AdLog getSingleton() {
        return SINGLETON;
    }

    public void LogE(String message) {
        Log.e(TAG, message);
    }
}
