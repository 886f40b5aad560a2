/*
 * Only writes an info log line when a VOIP call stops.
 */
package com.zalrotia.sdk.log.audit3.mobile;

import android.util.Log;

public class AuditMobileConnectivityLog {
    public static void stopVOIPCall() {
        Log.i("AuditMobileConnectivity", "VOIP call stopped");
    }
}
