// Stand-in for Crashlytics crash reporting (com.crashlytics.android.Crashlytics): logs to logcat.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static void logException(Throwable t) {
        Log.e("Crashlytics", "non-fatal", t);
    }
}
