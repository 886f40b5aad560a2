/*
 * Tells whether ApplicationType reports the running app as APPRAISALS.
 */
package com.zalrotia.sdk2.utils;

import com.zalrotia.sdk.constants.ApplicationType;

public class SystemUtils {
    public static boolean isAppraisals() {
        return ApplicationType.getApplicationType() == ApplicationType.APPRAISALS;
    }
}
