/*
 * Compares the free bytes in the app's internal files directory with a 100 MiB limit. True means
 * more than that is free, and exactly 100 MiB gives false.
 */
package com.zalrotia.sdk.utils;

import android.os.StatFs;

import com.zalrotia.sdk.LvgApplication;

public class StorageUtils {
    private static final long LOW_MEMORY_LIMIT_BYTES = 100L * 1024 * 1024;

    public static boolean checkDeviceLowMemoryLimit() {
        return new StatFs(LvgApplication.getContext().getFilesDir().getPath()).getAvailableBytes() > LOW_MEMORY_LIMIT_BYTES;
    }
}
