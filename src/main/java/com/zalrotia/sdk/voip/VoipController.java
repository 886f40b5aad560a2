/*
 * Static call-control hooks. Each only writes an info line to the log under the class's simple
 * name.
 */
package com.zalrotia.sdk.voip;

import android.util.Log;

public class VoipController {
    private static final String TAG = VoipController.class.getSimpleName();

    public static void callDrop() {
        Log.i(TAG, "call dropped");
    }

    public static void globalStop() {
        Log.i(TAG, "VoIP stopped");
    }
}
