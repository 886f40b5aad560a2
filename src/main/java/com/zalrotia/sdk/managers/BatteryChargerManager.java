/*
 * Reads the battery level from the sticky battery-changed broadcast and compares it with fixed
 * thresholds. Both bounds are inclusive.
 */
package com.zalrotia.sdk.managers;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.zalrotia.sdk.LvgApplication;

public class BatteryChargerManager {
    private static final int LOW_PERCENT = 15;
    private static final int CRITICAL_PERCENT = 5;

    public static boolean isLow() {
        return getLevelPercent() <= LOW_PERCENT;
    }

    public static boolean isCritical() {
        return getLevelPercent() <= CRITICAL_PERCENT;
    }

    private static int getLevelPercent() {
        Intent battery = LvgApplication.getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            // A missing battery intent counts as full, so neither isLow nor isCritical is true.
            return 100;
        }
        // Scales to a percentage: level 30 on scale 200 gives 15, which is low but not critical.
        return battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 100) * 100 / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
    }
}
