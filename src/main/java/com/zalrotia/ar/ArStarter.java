/*
 * Asks the package manager whether the device declares the camera AR feature and passes the answer
 * to the callback synchronously, exactly once.
 */
package com.zalrotia.ar;

import com.zalrotia.sdk.LvgApplication;

public class ArStarter {
    public static void checkDeviceSupportAr(ArSupportCallback callback) {
        callback.onResult(LvgApplication.getContext().getPackageManager().hasSystemFeature("android.hardware.camera.ar"));
    }

    public interface ArSupportCallback {
        void onResult(Boolean isSupport);
    }
}
