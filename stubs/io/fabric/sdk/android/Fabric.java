// Stand-in for Fabric (io.fabric.sdk.android.Fabric), which starts crash reporting kits: logs them.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    public static void with(Context context, Object... kits) {
        for (Object kit : kits) Log.i("Fabric", "kit " + kit.getClass().getSimpleName());
    }
}
