/*
 * Supplies the one permission list the SDK both requests and checks: camera plus microphone.
 */
package com.zalrotia.sdk2.common;

import android.Manifest;

public class Injection {
    public static String[] injectPermissions() {
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    }
}
