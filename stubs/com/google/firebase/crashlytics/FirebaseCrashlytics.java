/*
 * Stand-in for FirebaseCrashlytics of the Firebase SDK: there is no crash-report server here, so a recorded
 * exception goes to the log together with the custom keys and log lines set before it.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static FirebaseCrashlytics instance;

    private final Map<String, Object> customKeys = new LinkedHashMap<>();
    /**
     * Unbounded here, unlike Crashlytics, which keeps only the last 64 KB of log.
     */
    private final List<String> logLines = new ArrayList<>();

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    /**
     * No cap here; Crashlytics keeps at most 64 custom keys.
     */
    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public synchronized void setCustomKey(String key, int value) {
        customKeys.put(key, value);
    }

    public synchronized void log(String message) {
        logLines.add(message);
    }

    public synchronized void recordException(Throwable throwable) {
        Log.e(TAG, "non-fatal report, keys " + customKeys + ", log " + logLines, throwable);
        logLines.clear();
    }
}
